// Stand-in for the vendor SDK's user info API: the attribute and the enquete answers are stored
// into, and read with the enquete from, the stand-in server document's "user" section. An
// "errors"."user" entry makes every call throw an IOException with its message.
package com.seldedex.ma2.userinfo

import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.optText
import com.seldedex.ma2.userinfo.entity.NautilusUserAttribute
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteAnswer
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteGroup
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteItem
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

object NautilusUserInfo {

    /** Replaces the stored attribute; null fields are stored as absent. */
    suspend fun uploadUserAttribute(attribute: NautilusUserAttribute) {
        updateUser { user ->
            user.put("attribute", JSONObject().apply {
                put("gender", attribute.gender)
                put("birthDate", attribute.birthDate)
                put("prefecture", attribute.prefecture)
            })
        }
    }

    /** Replaces all stored answers with these. */
    suspend fun uploadUserEnquete(answers: List<NautilusUserEnqueteAnswer>) {
        updateUser { user ->
            user.put("enqueteAnswers", JSONArray().apply {
                answers.forEach { put(JSONObject().put("groupId", it.groupId).put("itemId", it.itemId)) }
            })
        }
    }

    /** The stored attribute; fields never stored are null. */
    suspend fun getUserAttribute(): NautilusUserAttribute {
        val attribute = readUser().optJSONObject("attribute") ?: JSONObject()
        return NautilusUserAttribute(
            gender = attribute.optText("gender"),
            birthDate = attribute.optText("birthDate"),
            prefecture = attribute.optText("prefecture")
        )
    }

    /** The enquete's groups with their items, in the document's order (not sorted). */
    suspend fun getUserEnqueteGroups(): List<NautilusUserEnqueteGroup> {
        val groups = readUser().optJSONArray("enquete") ?: return emptyList()
        return (0 until groups.length()).map { index ->
            val group = groups.getJSONObject(index)
            val items = group.optJSONArray("items") ?: JSONArray()
            NautilusUserEnqueteGroup(
                groupId = group.getInt("groupId"),
                displayIndex = group.getInt("displayIndex"),
                title = group.getString("title"),
                items = (0 until items.length()).map { itemIndex ->
                    val item = items.getJSONObject(itemIndex)
                    NautilusUserEnqueteItem(
                        itemId = item.getInt("itemId"),
                        displayIndex = item.getInt("displayIndex"),
                        text = item.getString("text")
                    )
                }
            )
        }
    }

    /** The stored answers, one per chosen item. */
    suspend fun getUserEnqueteAnswers(): List<NautilusUserEnqueteAnswer> {
        val answers = readUser().optJSONArray("enqueteAnswers") ?: return emptyList()
        return (0 until answers.length()).map { index ->
            val answer = answers.getJSONObject(index)
            NautilusUserEnqueteAnswer(answer.getInt("groupId"), answer.getInt("itemId"))
        }
    }

    private fun readUser(): JSONObject {
        NautilusServer.errorOf("user")?.let { throw IOException(it) }
        return NautilusServer.read().optJSONObject("user") ?: JSONObject()
    }

    private fun updateUser(change: (JSONObject) -> Unit) {
        NautilusServer.errorOf("user")?.let { throw IOException(it) }
        NautilusServer.update { document ->
            val user = document.optJSONObject("user") ?: JSONObject().also { document.put("user", it) }
            change(user)
        }
    }
}
