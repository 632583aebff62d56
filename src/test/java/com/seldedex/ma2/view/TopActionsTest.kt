/*
 * Tests what taps on the top screen open and which analytics events they record, each test on a
 * TopScreen rule that resets the database and the recorded events and serves the feed and portal
 * pages. A tapped article opens its detail fragment and logs its id. Tapped clipped contents open
 * ContentDetailActivity with each item's id and type. Repeated visits to the other screen show how
 * the show-top-page events depend on the notification permission and its rationale.
 */
package com.seldedex.ma2.view

import android.Manifest
import android.app.Application
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.Screens
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.app.ShowTopPageUtil
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.view.ContentDetailActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.databinding.FragmentDetailBinding
import com.seldedex.ma2.view.alba.DetailFragment
import com.seldedex.ma2.view.other.OtherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The top screen's actions (issue 11). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TopActionsTest {
    @get:Rule
    val topScreen = TopScreen()

    @Test
    fun articleTapOpensItsDetail() {
        // A single article numbered 101, so the alba list has one row and its detail title is
        // built from that number.
        topScreen.serve(rssFeed(rssNews("101", "2024/05/01")))
        val screens = Screens()
        val main = topScreen.start(screens)
        val top = topScreen.top(main)
        Screens.until { top.albaContents.root.isShown }

        // listItem binds a fresh holder through the list's own adapter, so the click reaches the
        // adapter's listener whether or not the row has been laid out.
        listItem(top.albaContents.recyclerView, 0).performClick()
        screens.settle()
        val detail = topScreen.content(main) as DetailFragment
        val shown = DataBindingUtil.getBinding<FragmentDetailBinding>(detail.requireView())!!
        Screens.until { shown.textViewTitle.text.toString() == "記事101" }
        // The last tap event of this name carries the tapped content's id as a property.
        assertEquals("101", NautilusAnalyticsAmplitudePlugin.recordedEvents.last { it.name == "tap alba details" }.properties["コンテンツID"])

        // Back pops the detail fragment and returns the tab container to the top fragment.
        screens.back()
        assertTrue(topScreen.content(main) is TopFragment)
    }

    @Test
    fun clippedContentOpensTheDetailRouteOfItsType() {
        // The third content in the document is made a favourite before start, so it is among the
        // clipped rows.
        NautilusServer.update { it.getJSONArray("contents").getJSONObject(2).put("favorite", true) }
        val screens = Screens()
        val top = topScreen.top(topScreen.start(screens))
        Screens.until { top.clipContentsContents.root.isShown }

        // Each row is opened and closed in turn, and each detail's id and type are recorded; ids
        // come out as 2, 1, 3, which is the clipped list's order rather than id order.
        val opened = (0..2).map { position ->
            listItem(top.clipContentsContents.recyclerView, position).performClick()
            val detail = screens.settle() as ContentDetailActivity
            screens.back()
            detail.contentId to detail.contentType
        }
        assertEquals(listOf(2 to ContentType.PRIVATE, 1 to ContentType.COMMON, 3 to ContentType.FAVORITE_SHOP), opened)
    }

    @Test
    fun showTopPageEventFollowsTheNotificationPermission() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val screens = Screens()
        val top = topScreen.top(topScreen.start(screens))
        // Each visit sends the app's event, and the SDK's one only when the check allows it.
        fun visit(): Int {
            // Clearing first means the count covers only this visit's events.
            NautilusAnalyticsAmplitudePlugin.clearRecordedEvents()
            top.otherButton.performClick()
            assertTrue(screens.settle() is OtherActivity)
            screens.back()
            return names().count { it == "show top page" }
        }
        // Not granted: the first visit without a rationale holds the SDK's event back, later ones send it.
        assertEquals(1, names().count { it == "show top page" })
        // Each later visit sends both events.
        assertEquals(2, visit())
        // The button tap is recorded as its own event as well.
        assertTrue("tap other" in names())

        // A first visit with the permission granted, or with a rationale to show, sends both.
        ShowTopPageUtil.initialize()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(2, visit())
        ShowTopPageUtil.initialize()
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Denied, but with a rationale to show.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        assertEquals(2, visit())
    }

    /**
     * Names of every event recorded since the last clear.
     */
    private fun names() = NautilusAnalyticsAmplitudePlugin.recordedEvents.map { it.name }
}
