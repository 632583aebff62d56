// Stand-in for the vendor SDK's remote config: values from the server document's "config"
// section, fetched by NautilusApp.initialize and served once activated; the caller's default
// stands in for an absent key.
package com.seldedex.ma2.config

import com.seldedex.ma2.core.NautilusServer
import org.json.JSONArray
import org.json.JSONObject

object NautilusConfig {
    @Volatile
    private var fetched: JSONObject? = null

    @Volatile
    private var active: JSONObject? = null

    /** True once the values are fetched. */
    @get:JvmName("isReadyValue")
    val isReady: Boolean
        get() = fetched != null

    /** True once the values are fetched. */
    fun isReady(): Boolean = fetched != null

    /** True once fetched values are activated; until then every key gives its default. */
    val isActive: Boolean
        get() = active != null

    /** Reads the config section afresh; nothing is active until activate. */
    internal fun fetch() {
        fetched = NautilusServer.read().optJSONObject("config") ?: JSONObject()
        active = null
    }

    fun activate() {
        active = fetched
    }

    /** Reads the config section again and serves it at once. */
    fun reload() {
        fetched = NautilusServer.read().optJSONObject("config") ?: JSONObject()
        active = fetched
    }

    fun getValueForKey(key: String, default: String): NautilusConfigValue = NautilusConfigValue(valueOf(key) ?: default)

    fun getValueForKey(key: String, default: Boolean): NautilusConfigValue = NautilusConfigValue(valueOf(key) ?: default)

    fun getValueForKey(key: String, default: Int): NautilusConfigValue = NautilusConfigValue(valueOf(key) ?: default)

    fun getStringArrayValueForKey(key: String, default: List<String>): NautilusConfigArrayValue {
        val array = valueOf(key) as? JSONArray
            ?: return NautilusConfigArrayValue(default)
        return NautilusConfigArrayValue((0 until array.length()).map { array.getString(it) })
    }

    private fun valueOf(key: String): Any? =
        active?.opt(key)?.takeUnless { it == JSONObject.NULL }
}

/** One config value, read in the form the caller asks for; null when it has no such form. */
class NautilusConfigValue internal constructor(private val value: Any) {
    val stringValue: String?
        get() = value.toString()

    val boolean: Boolean?
        get() = value as? Boolean ?: value.toString().toBooleanStrictOrNull()

    val intValue: Int?
        get() = (value as? Number)?.toInt() ?: value.toString().toIntOrNull()
}

/** A config value that is a list of strings. */
class NautilusConfigArrayValue internal constructor(val stringArrayValue: List<String>?)
