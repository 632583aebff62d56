package com.seldedex.ma2.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.MockHttps
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.databinding.FragmentTopBinding
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.rules.ExternalResource

/**
 * Per test of the top screen: the app's Room singleton (it would outlive the test's application)
 * dropped before and after (not closed: the app's background work may still be using it), no analytics events recorded, the RSS feed and the two shop portal
 * pages served (empty until [serve] names them); [start] opens MainActivity as the splash does.
 */
class TopScreen : ExternalResource() {
    /**
     * This is replaced on every call to serve.
     */
    var server: MockWebServer? = null

    override fun before() {
        resetDatabase()
        NautilusAnalyticsAmplitudePlugin.clearRecordedEvents()
        // Empty responses by default, so a test that serves nothing still gets answers from the
        // mock server.
        serve()
    }

    override fun after() {
        server?.shutdown()
        resetDatabase()
    }

    fun serve(feed: MockResponse = rssFeed(), shops: MockResponse = portalPage(), news: MockResponse = portalPage()) {
        // Shuts down the previous server before starting the next one.
        server?.shutdown()
        server = MockHttps.start(mapOf("news-bucket.example/albanews.xml" to feed,
            "www.shop-portal.example/include/index/open_store.php" to shops,
            "www.shop-portal.example/data/info_store.php" to news))
    }

    /**
     * CLEAR_TOP together with NEW_TASK, as used when the splash opens the main screen.
     */
    fun start(screens: Screens, fromNotification: Boolean = false) = screens.start(
        MainActivity.createIntent(ApplicationProvider.getApplicationContext())
            .putExtra("__ma2_notification_launch", fromNotification)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)) as MainActivity

    /** What the main screen's tab container shows. */
    fun content(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.home_main_content_view)

    fun top(main: MainActivity): FragmentTopBinding = DataBindingUtil.getBinding(content(main)!!.requireView())!!

    private fun resetDatabase() {
        // Reads the static field of the class that holds the file-level singleton, and makes it
        // accessible to write.
        val instance = Class.forName("com.seldedex.ma2.database.RoomKt").getDeclaredField("INSTANCE")
            .apply { isAccessible = true }
        // A null receiver sets the static field; the instance itself is not closed.
        instance.set(null, null)
    }
}

/** A feed entry; its title is "記事[no]". */
internal fun rssNews(no: String, day: String, time: String = "10:00", del: String = "0") =
    "<news no=\"$no\" del=\"$del\"><day>$day</day><time>$time</time><title>記事$no</title>" +
        "<article>本文$no</article><photo>https://news-bucket.example/$no.jpg</photo></news>"

/** The feed as its server sends it, in Shift_JIS. */
internal fun rssFeed(vararg news: String): MockResponse = MockResponse().setBody(Buffer().write(
    "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<albanews>${news.joinToString("")}</albanews>"
        .toByteArray(charset("Shift_JIS"))))

/** An open shop: its link "/[id]/", open date, name "店舗[id]" and image. */
internal fun openShopItem(id: String, date: String) =
    "<li><a href=\"/$id/\"><dl><dd class=\"storedate\">$date</dd><dd class=\"storename\">店舗$id</dd>" +
        "</dl><img src=\"/img/$id.jpg\"></a></li>"

/** A store news row: date, the shop's name and page, the news title and its page. */
internal fun storeNewsItem(shop: String) =
    "<li><dl><dt>2024/05/01</dt><dd><strong><a href=\"https://www.shop.example/$shop/\">$shop</a>" +
        "</strong><p><a href=\"https://www.shop.example/$shop/news/\">${shop}のお知らせ</a></p></dd></dl></li>"

/**
 * A page with the given items inside a single list.
 */
internal fun portalPage(vararg items: String): MockResponse =
    MockResponse().setBody("<html><body><ul>${items.joinToString("")}</ul></body></html>")

/** The list's item at [position], bound through the list's own adapter (laid out or not). */
@Suppress("UNCHECKED_CAST")
internal fun listItem(list: RecyclerView, position: Int): View {
    // The unchecked cast allows createViewHolder and bindViewHolder to be called with the
    // adapter's own holder type.
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // The holder is not attached to the list; its click listeners come from binding alone.
    return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
}

/** The texts of each item of the list. */
internal fun listTexts(list: RecyclerView): List<List<String>> =
    (0 until list.adapter!!.itemCount).map { texts(listItem(list, it)) }

/**
 * Collects texts depth-first in child order. Views that are not text views and have no children
 * add nothing.
 */
private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
