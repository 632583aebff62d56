/*
 * Robolectric tests for the article screens: the top screen's "more" link into the list and
 * detail, the refresh of ArticleActivity, the detail menu links, fragments surviving recreation,
 * and the photo, date and HTML binding adapters. The TopScreen rule gives each test an empty Room
 * database and a feed server. `store` fills the database off the main thread before a screen
 * starts. `refreshedAt` marks the sources as refreshed so the screen skips a fetch. `Screens`
 * starts and steps the activities, and `until` waits for each asynchronous result before a test
 * reads it.
 */
package com.seldedex.ma2.view.alba

import android.app.Application
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.Screens.Companion.texts
import com.seldedex.ma2.Screens.Companion.until
import com.seldedex.ma2.database.DatabaseAlbaNews
import com.seldedex.ma2.database.getDatabase
import com.seldedex.ma2.util.SharedPreferencesUtil
import com.seldedex.ma2.util.bindHtmlText
import com.seldedex.ma2.util.bindImage
import com.seldedex.ma2.util.formattedDate
import com.seldedex.ma2.view.TopScreen
import com.seldedex.ma2.view.rssFeed
import com.seldedex.ma2.view.rssNews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleTest {
    /**
     * The application context, used for the database, the strings and the drawables.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A fresh Room database and the feed's server, empty until a test serves a feed. */
    @get:Rule
    val top = TopScreen()

    /** Stores articles of these days of May 2024 (Room refuses the main thread). */
    private fun store(days: IntRange, id: (Int) -> String = { "n$it" }) = thread {
        // Each day d becomes one row, e.g. day 9 gives id "n9" (by default), date "2024/05/09"
        // (zero-padded), title "記事9", body "本文9" and a photo URL ending "/9.jpg".
        getDatabase(app).dao.insertAll(*days.map {
            DatabaseAlbaNews(id(it), "2024/05/%02d".format(it), "10:00", "記事$it", "本文$it",
                "http://news-bucket.example/$it.jpg")
        }.toTypedArray())
    }.join()

    /** Marks the top screen's sources as refreshed at [millis]. */
    private fun refreshedAt(millis: Long) = listOf("key_article_refresh_time", "key_open_store_refresh_time",
        "key_store_news_refresh_time").forEach { SharedPreferencesUtil.setLong(it, millis) }

    /**
     * The fragment now shown in home_main_content_view; the !! fails the test when none is shown.
     */
    private fun content(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.home_main_content_view)!!.requireView()

    @Test
    fun topScreenMoreOpensListAndTappedArticle() {
        // Stores 31 articles, one more than the 30 rows the list shows.
        store(1..31)
        // Marks all three sources as refreshed now, so the top screen shows the stored rows rather
        // than fetching.
        refreshedAt(System.currentTimeMillis())
        val screens = Screens()
        val main = top.start(screens)
        until { main.findViewById<View>(R.id.alba_contents).isShown }
        Screens.tap(main.findViewById(R.id.alba_contents), app.getString(R.string.top_contents_more))
        screens.settle()
        val list = content(main).findViewById<RecyclerView>(R.id.recycler_view)
        // The newest article, day 31, comes first: the first row's title and body are the first
        // two texts.
        until { list.adapter!!.itemCount == 30 && texts(list).take(2) == listOf("記事31", "本文31") }
        // Photos load over https; a missing one shows the placeholder.
        until { top.server!!.takeRequest(10, TimeUnit.MILLISECONDS)?.path == "/31.jpg" }
        // Each getDrawable call gives a new drawable, so the test compares the shared constant
        // state rather than the instances.
        val placeholder = ContextCompat.getDrawable(app, R.drawable.no_article_image)!!.constantState
        until { list.getChildAt(0).findViewById<ImageView>(R.id.image_view_photo).drawable.constantState == placeholder }

        // Taps the second row, the article of day 30.
        Screens.tap(list, "記事30")
        // The stored date "2024/05/30" is shown formatted.
        until { "2024年5月30日" in texts(content(main)) }
        assertEquals("グリーン記事詳細", main.supportActionBar!!.title)
        shadowOf(main).clickMenuItem(R.id.alba_icon)
        screens.settle()
        // The article id "n30" goes after "no=" in the news URL.
        assertEquals("https://www.golfnews.example/tour/news/article/no=n30", screens.unhandled.last().dataString)

        // The up arrow returns to the list.
        shadowOf(main).clickMenuItem(android.R.id.home)
        screens.settle()
        Screens.tap(content(main), "記事29")
        until { "2024年5月29日" in texts(content(main)) }
        // Back from the second detail returns to the list.
        screens.back()
        until { "記事31" in texts(content(main)) }
        // Its third view: the observers of the two views before it are gone.
        val model = ViewModelProvider(main.supportFragmentManager.findFragmentById(R.id.home_main_content_view)!!)[ArticleViewModel::class.java]
        // If the earlier views' observers were kept, each count would be 3 instead of 1.
        assertEquals(listOf(1, 1), listOf(model.articles, model.showRefreshEvent).map { observers(it) })
        screens.back()
        // A second back leaves the list, and the top screen's section is shown again.
        assertTrue(main.findViewById<View>(R.id.alba_contents).isShown)
    }

    @Test
    fun articleActivityRefreshesOnResumeAndPull() {
        store(9..9)
        top.serve(rssFeed(rssNews("1", "2024/05/01")))
        // More than an hour since the last refresh: resuming fetches the feed.
        SharedPreferencesUtil.setLong("key_article_refresh_time", System.currentTimeMillis() - 2 * 3600_000)
        val screens = Screens()
        val activity = screens.start(ArticleActivity.createIntent(app)) as AppCompatActivity
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Waits for both the fetched rows and the stopped spinner.
        until { texts(swipe) == listOf("記事1", "本文1") && !swipe.isRefreshing }

        // A pull fetches again and stops the spinner. Robolectric draws nothing, so the pull's
        // spinner animation never ends: its call to the listener is made here.
        top.serve(rssFeed(rssNews("1", "2024/05/01"), rssNews("2", "2024/05/02")))
        // Turns the spinner on by hand, as a pull would, so the test can check that the refresh
        // turns it off.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Article 2, dated later, now leads the list.
        until { texts(swipe).firstOrNull() == "記事2" && !swipe.isRefreshing }

        Screens.tap(swipe, "記事1")
        until { "2024年5月1日" in texts(activity.window.decorView) }
        // Back closes the detail, then the screen.
        assertSame(activity, screens.back())
        assertNull(screens.back())
    }

    @Test
    fun detailMenuOpensColumnOrNewsUrl() {
        // The id function gives "c7" instead of the default "n7".
        store(7..7) { "c$it" }
        val screens = Screens()
        val column = screens.start(DetailActivity.createIntent(app, "c7"))!!
        until { "記事7" in texts(column.window.decorView) }
        shadowOf(column).clickMenuItem(R.id.alba_icon)
        screens.settle()
        shadowOf(screens.start(DetailActivity.createIntent(app, "7"))).clickMenuItem(R.id.alba_icon)
        screens.settle()
        // The id "c7" opens the column URL with id=7. The bare id "7" opens the news URL with
        // no=7.
        assertEquals(listOf("https://www.golfnews.example/trend/column/article?id=7",
            "https://www.golfnews.example/tour/news/article/no=7"), screens.unhandled.map { it.dataString })
        assertNull(screens.back())
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun recreatedScreensKeepOneFragment() {
        store(7..7)
        listOf(DetailActivity.createIntent(app, "n7"), ArticleActivity.createIntent(app)).forEach { intent ->
            val screen = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
            // recreate() destroys the activity and rebuilds it from its saved state. The check
            // below then fails if onCreate adds a second fragment next to the restored one.
            val controller = Robolectric.buildActivity(screen, intent).setup().recreate()
            assertEquals(1, controller.get().supportFragmentManager.fragments.size)
            controller.close()
        }
    }

    @Test
    fun photoShowsASpinnerUntilItsImageFails() {
        // No article "n0" is stored. The activity only gives the image view a window.
        val activity = Screens().start(DetailActivity.createIntent(app, "n0"))!!
        val image = ImageView(activity).also { activity.addContentView(it, ViewGroup.LayoutParams(100, 100)) }
        bindImage(image, "http://news-bucket.example/missing.jpg")
        // Right after binding, before the load fails, the drawable is the spinner.
        val spinner = image.drawable as CircularProgressDrawable
        assertTrue(spinner.isRunning)
        val placeholder = ContextCompat.getDrawable(app, R.drawable.no_article_image)!!.constantState
        until { image.drawable.constantState == placeholder }
        // The spinner is stopped once the placeholder replaces it.
        assertFalse(spinner.isRunning)
    }

    /** How many observers [data] has, active or not. */
    private fun observers(data: LiveData<*>) =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()

    @Test
    fun dateAndHtmlBindingAdapters() {
        val view = TextView(app)
        // Leading zeros are dropped: "05" becomes 5 and "01" becomes 1.
        formattedDate(view, "2024/05/01")
        assertEquals("2024年5月1日", view.text.toString())
        // A null date, an unpadded date and month 13 each leave the earlier text as it was.
        listOf(null, "2024/5/1", "2024/13/01").forEach { formattedDate(view, it) }
        assertEquals("2024年5月1日", view.text.toString())

        bindHtmlText(view, "一行目 <a href=\"https://www.golfnews.example/a\">リンク</a>\n<ゴルフ情報ALBA.Net>")
        // The anchor becomes its link text and the newline is kept. The angle-bracketed text that
        // is no tag stays as written.
        assertEquals("一行目 リンク\n<ゴルフ情報ALBA.Net>", view.text.toString())
        val spans = (view.text as Spanned).getSpans(0, view.text.length, URLSpan::class.java)
        assertEquals(listOf("https://www.golfnews.example/a"), spans.map { it.url })
        // The movement method lets taps reach the URL spans.
        assertTrue(view.movementMethod is LinkMovementMethod)
    }
}
