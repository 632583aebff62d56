// Stand-in for the vendor SDK's content module API: contents and their favourite flags are read
// from and stored into the stand-in server document's "contents" section; an "errors"."contents"
// entry makes the list calls answer with an API failure.
package com.seldedex.ma2.content

import android.net.Uri
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.StandInDateTime
import com.seldedex.ma2.feature_ui.optText
import org.json.JSONObject

object NautilusContent {

    interface ContentListResponseListener {
        fun onSuccess(result: List<Content>)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    /**
     * Answers the favourite contents, newest publish date first, on the calling thread.
     */
    fun getFavoriteContentList(listener: ContentListResponseListener) {
        answer(listener) { it.flagFavorite }
    }

    /**
     * Answers every content, newest publish date first, on the calling thread.
     */
    fun getContentList(listener: ContentListResponseListener) {
        answer(listener) { true }
    }

    /**
     * Stores a content's favourite flag; an id the document does not hold changes nothing.
     */
    fun setFavorite(contentId: Int, favorite: Boolean) {
        NautilusServer.update { document ->
            val contents = document.optJSONArray("contents") ?: return@update
            for (i in 0 until contents.length()) {
                val json = contents.getJSONObject(i)
                if (json.optInt("contentId") == contentId) {
                    json.put("favorite", favorite)
                }
            }
        }
    }

    /** The content with this id, or null when the document holds none. */
    internal fun findContent(contentId: Int): Content? =
        readContents().firstOrNull { it.contentId == contentId }

    private fun answer(listener: ContentListResponseListener, filter: (Content) -> Boolean) {
        val result = try {
            NautilusServer.errorOf("contents")?.let {
                listener.onApiProcessFailure(ContentApiError(it))
                return
            }
            readContents()
                .filter(filter)
                .sortedByDescending { StandInDateTime.epochMilli(it.publishStartDatetime) }
        } catch (e: Exception) {
            listener.onFailure(e)
            return
        }
        listener.onSuccess(result)
    }

    private fun readContents(): List<Content> {
        val contents = NautilusServer.read().optJSONArray("contents") ?: return emptyList()
        return (0 until contents.length()).map { parse(contents.getJSONObject(it)) }
    }

    private fun parse(json: JSONObject): Content {
        val images = json.optJSONArray("images")?.let { array ->
            (0 until array.length()).map { index ->
                val image = array.getJSONObject(index)
                ContentImage(
                    imageUrl = image.optText("imageUrl")?.let { Uri.parse(it) },
                    sortNo = image.optInt("sortNo", index)
                )
            }
        }
        return Content(
            contentId = json.getInt("contentId"),
            contentType = ContentType.valueOf(json.optString("contentType", ContentType.COMMON.name)),
            contentTitle = json.optText("contentTitle"),
            contentText = json.optText("contentText"),
            publishStartDatetime = json.getString("publishStartDatetime"),
            contentImages = images,
            flagFavorite = json.optBoolean("favorite", false)
        )
    }
}

