// Stand-in for the vendor SDK's backend server, which can't be had here. The stand-ins read and
// write one JSON document: seeded from stubs/nautilus-server.json (or the file named by the system
// property "nautilus.server.data"), kept in the app's files dir once written. A run or a test puts
// its own document at NautilusServer.file(context) to give the stand-ins its input.
package com.seldedex.ma2.core

import android.content.Context
import org.json.JSONObject
import java.io.File

object NautilusServer {
    const val FILE_NAME = "nautilus-server.json"

    private lateinit var context: Context

    fun attach(context: Context) {
        this.context = context.applicationContext
    }

    fun file(context: Context): File = File(context.filesDir, FILE_NAME)

    /** The whole document, read fresh on every call. */
    @Synchronized
    fun read(): JSONObject {
        val stored = file(context)
        val text = when {
            stored.exists() -> stored.readText()
            System.getProperty("nautilus.server.data") != null ->
                File(System.getProperty("nautilus.server.data")!!).readText()
            else -> NautilusServer::class.java.getResourceAsStream("/$FILE_NAME")!!
                .bufferedReader().use { it.readText() }
        }
        return JSONObject(text)
    }

    @Synchronized
    fun write(document: JSONObject) {
        file(context).writeText(document.toString(2))
    }

    /** Reads, changes and stores the document in one step. */
    @Synchronized
    fun update(change: (JSONObject) -> Unit) {
        val document = read()
        change(document)
        write(document)
    }

    /** An "error" entry of a section makes the API answer with a failure carrying its text. */
    fun errorOf(section: String): String? =
        read().optJSONObject("errors")?.optString(section)?.takeIf { it.isNotEmpty() }
}
