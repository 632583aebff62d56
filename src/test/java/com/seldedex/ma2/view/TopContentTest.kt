/*
 * Tests how the top screen fills its sections from the served feed and portal pages, stores them
 * with an hourly refresh, and shows clipped contents, the banner and badges. Each test serves
 * responses through the TopScreen rule and starts MainActivity. Rows are then read by binding
 * every adapter position with listTexts instead of relying on layout. Source fetches are counted
 * by draining the mock server's request queue, so each count covers only the requests since the
 * previous drain. shown starts a fresh top screen on every call, which is how caching and the
 * refresh rules are checked across visits.
 */
package com.seldedex.ma2.view

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.databinding.FragmentTopBinding
import com.seldedex.ma2.util.PreferencesManager
import com.seldedex.ma2.util.SharedPreferencesUtil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The top screen's content (issue 10): the fetched sections, clipped contents, banners, badges. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TopContentTest {
    @get:Rule
    val topScreen = TopScreen()

    @Test
    fun servedFeedAndPagesFillTheSections() {
        // The two portal pages carry one open shop and one store news row.
        topScreen.serve(rssFeed(rssNews("101", "2024/05/01")), portalPage(openShopItem("201", "2024/05/02")),
            portalPage(storeNewsItem("ginza")))
        val top = topScreen.top(topScreen.start(Screens()))
        Screens.until { filled(top) }

        // Each row's texts come out in view-tree order.
        assertEquals(listOf(listOf("記事101")), listTexts(top.albaContents.recyclerView))
        assertEquals(listOf(listOf("店舗201")), listTexts(top.newOpenShopContents.recyclerView))
        // A store news row shows the shop name, the date and the news title.
        assertEquals(listOf(listOf("ginza", "2024/05/01", "ginzaのお知らせ")), listTexts(top.newsContent.recyclerView))
        // With their images.
        val requested = mutableSetOf<String?>()
        // Requests are drained into a set until both image paths appear; the feed and page
        // requests are collected too but not checked.
        Screens.until { requests().forEach { requested += it.path }; requested.containsAll(listOf("/101.jpg", "/img/201.jpg")) }
    }

    @Test
    fun sourceRulesAndHourlyRefresh() {
        // Articles: deleted and undated entries dropped, newest day and time first, 10 shown.
        val articles = listOf(rssNews("d", "2024/05/12", del = "1"), rssNews("u", ""), rssNews("t", "2024/05/12", "")) +
            (1..10).shuffled().map { rssNews("$it", "2024/05/%02d".format(it)) } + rssNews("10b", "2024/05/10", "18:00")
        // Open shops newest first, 10 shown; store news by shop name, 7 shown.
        val shops = (1..12).shuffled().map { openShopItem("3$it", "2024/04/%02d".format(it)) }
        // Nine shops in scrambled letter order; sorted by name, the first seven are a to g.
        val news = "gciaebhdf".map { storeNewsItem("shop-$it") }
        topScreen.serve(rssFeed(*articles.toTypedArray()), portalPage(*shops.toTypedArray()), portalPage(*news.toTypedArray()))
        val screens = Screens()
        // Twelve articles survive the filter and ten are shown, ending at 2; of the twelve shops
        // the newest ten are 12 down to 3.
        val expected = Triple(
            listOf("10b", "10", "9", "8", "7", "6", "5", "4", "3", "2").map { listOf("記事$it") },
            (12 downTo 3).map { listOf("店舗3$it") },
            ('a'..'g').map { "shop-$it" })
        assertEquals(expected, shown(screens))
        // The first start fetches each of the three sources once.
        assertEquals(3, sourceFetches())

        // Refreshed less than an hour ago: nothing is fetched again.
        assertEquals(expected, shown(screens))
        assertEquals(0, sourceFetches())

        // Over an hour: fetched again; an empty feed and failing pages keep the stored rows.
        val hourAgo = System.currentTimeMillis() - 61 * 60 * 1000
        // Backdating each source's stored refresh time makes the next start fetch all three again.
        listOf("key_article_refresh_time", "key_open_store_refresh_time", "key_store_news_refresh_time")
            .forEach { SharedPreferencesUtil.setLong(it, hourAgo) }
        // An empty feed, a 500 and a 503; the shown rows must still equal the stored ones.
        topScreen.serve(rssFeed(), MockResponse().setResponseCode(500), MockResponse().setResponseCode(503))
        assertEquals(expected, shown(screens))
        assertEquals(3, sourceFetches())
    }

    @Test
    fun clippedContentsBannerAndBadges() {
        // The check times are old enough that both the push badge and the contents badge show.
        PreferencesManager.setPushBoxCheckedTime("2024-05-06T00:00:00+09:00")
        PreferencesManager.setContentCheckedTime("2024-05-05T00:00:00+09:00")
        val screens = Screens()
        val main = topScreen.start(screens)
        val top = topScreen.top(main)
        Screens.until { top.clipContentsContents.root.isShown }
        assertEquals(listOf(listOf("会員様限定セールのご案内"), listOf("新作ドライバー入荷のお知らせ")),
            listTexts(top.clipContentsContents.recyclerView))
        // Exactly one banner view is added to the top container.
        assertEquals(1, top.containerBannerTop.childCount)
        assertEquals(View.VISIBLE, top.pushBadge.visibility)
        assertTrue(contentsBadge(main))

        // Back on the screen with nothing clipped and nothing newer than the last checks.
        NautilusServer.update { document ->
            val contents = document.getJSONArray("contents")
            // Unclips every content in the server document.
            for (i in 0 until contents.length()) contents.getJSONObject(i).put("favorite", false)
        }
        // Both check times move later, so nothing counts as new.
        PreferencesManager.setPushBoxCheckedTime("2024-05-10T10:00:00+09:00")
        PreferencesManager.setContentCheckedTime("2024-05-10T09:00:00+09:00")
        // Leaving for the other screen and coming back makes the top screen reload, after which
        // the clipped section is hidden and both badges are gone.
        top.otherButton.performClick()
        screens.settle()
        screens.back()
        assertFalse(top.clipContentsContents.root.isShown)
        assertEquals(View.GONE, top.pushBadge.visibility)
        assertFalse(contentsBadge(main))
    }

    /**
     * True once all three sections are shown.
     */
    private fun filled(top: FragmentTopBinding) =
        top.albaContents.root.isShown && top.newOpenShopContents.root.isShown && top.newsContent.root.isShown

    /** The three sections of a newly started top screen, once filled (store news: shop names). */
    private fun shown(screens: Screens): Triple<List<List<String>>, List<List<String>>, List<String>> {
        val top = topScreen.top(topScreen.start(screens))
        Screens.until { filled(top) }
        return Triple(listTexts(top.albaContents.recyclerView), listTexts(top.newOpenShopContents.recyclerView),
            listTexts(top.newsContent.recyclerView).map { it.first() })
    }

    /**
     * takeRequest with a zero timeout returns null on an empty queue, ending the sequence; each
     * request it yields is removed, so a later drain does not see it.
     */
    private fun requests() = generateSequence { topScreen.server!!.takeRequest(0, TimeUnit.SECONDS) }

    /** The feed and page requests since the last call (not the images). */
    private fun sourceFetches() =
        requests().count { it.path in listOf("/albanews.xml", "/include/index/open_store.php", "/data/info_store.php") }

    /**
     * True only when the content tab has a badge and it is visible; no badge counts as false.
     */
    private fun contentsBadge(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        .getBadge(R.id.main_tab_content)?.isVisible == true
}
