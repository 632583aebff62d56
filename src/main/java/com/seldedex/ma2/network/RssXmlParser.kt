/*
 * Downloads an XML news feed over HTTP on the IO dispatcher and turns it into a list of RssNews.
 * loadFromNetwork calls download and then parse, which descends from the root albanews element
 * through readFeed into each news element via readEntry. readTag and readText pull out child text,
 * and skip passes over unknown subtrees. Download and parse failures are logged and end as an
 * empty list, so callers cannot tell a failure from an empty feed.
 */
package com.seldedex.ma2.network

import android.util.Xml
import com.seldedex.ma2.tools.logging.Plank
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RssXmlParser{
    private val ns: String? = null  // We don't use namespaces
    suspend fun loadFromNetwork():List<RssNews> {
        var articleList = listOf<RssNews>()
        withContext(Dispatchers.IO) {
            download()
                ?.let { articleList = it.use { stream -> parse(stream) } }
        }
        return articleList
    }
    internal fun download(): InputStream? {
        var connection : HttpURLConnection? = null
        return try {
            connection = (URL("https://news-bucket.example/albanews.xml").openConnection() as? HttpURLConnection)
            connection?.run {
                // Both timeouts are in milliseconds, 30 seconds each.
                readTimeout = 30000
                connectTimeout = 30000
                requestMethod = "GET"
                doInput = true
                connect()
                // On success the connection is left open and the response stream is returned;
                // whoever reads the stream must close it.
                inputStream
            }
        } catch (e:Exception){
            // Any failure yields null, which loadFromNetwork turns into an empty list; the opened
            // connection is released.
            connection?.disconnect()
            Plank.d("[network error] ${e.message}")
            e.printStackTrace()
            null
        }
    }

    internal fun parse(inputStream: InputStream): List<RssNews> {
        return try {
            inputStream.use {
                val pullParser = Xml.newPullParser()
                pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                // Decodes the feed bytes as Shift_JIS rather than relying on the server's declared
                // encoding.
                pullParser.setInput(it, "SHIFT_JIS")
                // Moves past the prolog to the root start tag, which readFeed then requires to be
                // albanews.
                pullParser.nextTag()
                readFeed(pullParser)
            }
        } catch (e: Exception) {
            Plank.d("[parse error] ${e.message}")
            emptyList()
        }
    }
    private fun readEntry(parser: XmlPullParser): RssNews {
        var day = ""
        var time = ""
        var title = ""
        var article = ""
        var photo = ""
        parser.require(XmlPullParser.START_TAG, ns, "news")
        // getAttributeValue gives null for a missing attribute, and assigning that to a non-null
        // String throws; parse catches it and returns an empty list for the whole feed.
        val id: String = parser.getAttributeValue(ns,"no")
        val del: String = parser.getAttributeValue(ns,"del")
        // Ends at the news element's own end tag, because readTag and skip consume each nested
        // child completely; any child that never appears keeps its empty-string default.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType!= XmlPullParser.START_TAG) continue
            when (parser.name){
                "day" -> day =readTag(parser, "day")
                "time" -> time =readTag(parser, "time")
                "title" -> title =readTag(parser, "title")
                "article" -> article =readTag(parser, "article")
                "photo" -> photo =readTag(parser, "photo")
                else -> skip(parser)
            }
        }
        return RssNews(
            id = id,
            date = day,
            time = time,
            title = title,
            article = article,
            photo = photo,
            del = del
        )
    }
    private fun readTag(parser: XmlPullParser, tag: String): String{
        parser.require(XmlPullParser.START_TAG, ns, tag)
        val text = readText(parser)
        parser.require(XmlPullParser.END_TAG, ns, tag)
        return text
    }
    /**
     * For an empty element such as <title/>, the next event is END_TAG, so the result stays empty
     * and the parser already sits where readTag expects; otherwise nextTag steps past the text to
     * the end tag.
     */
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    private fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        // Counts nesting from the current start tag: for <a><b/></a> depth goes 1, 2, 1, 0, and
        // the loop stops on a's end tag.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
    @Throws(XmlPullParserException::class, IOException::class)
    private fun readFeed(parser: XmlPullParser): List<RssNews> {
        val entries = mutableListOf<RssNews>()

        parser.require(XmlPullParser.START_TAG, ns, "albanews")
        // Stops at the root's end tag; children other than news are skipped whole.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.name == "news") {
                entries.add(readEntry(parser))
            } else {
                skip(parser)
            }
        }
        return entries
    }
}
