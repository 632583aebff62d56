/*
 * Follows the app's push notification paths: the list opened from the top screen's push button,
 * the badge that showing the list clears, the click and in-app transition listeners the app
 * installs, the intent a notification launch builds, and device registration. Each test starts
 * with runningState NORMAL_LAUNCH. Screens settles after every action, so the activity left on top
 * can be cast and checked, and intents that no activity of the app handles collect in
 * screens.unhandled.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.content.Intent
import android.view.View
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.content.view.ContentDetailActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.notification_ui.NautilusNotificationUi
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListViewActivity
import com.seldedex.ma2.notification_ui.view.RemoteMessageForView
import com.seldedex.ma2.util.PreferencesManager
import com.seldedex.ma2.view.browser.NautilusWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationTest {
    @get:Rule
    val launch = AppLaunch()
    private val screens = Screens()

    @Before
    fun onboarded() {
        // The casts of a launcher start to MainActivity rely on the state set here before each
        // test.
        AppSettings.runningState = AppRunningState.NORMAL_LAUNCH
    }

    /** The top screen's push button. */
    private fun openList(main: MainActivity = screens.start(launch.launcher) as MainActivity): NautilusNotificationListViewActivity {
        // By default the list is opened from a fresh launcher start; a caller that already holds
        // the main activity passes it in so it can watch that activity's badge.
        main.findViewById<View>(R.id.push_button).performClick()
        // The cast fails if anything other than the list activity ends up on top after settling.
        return screens.settle() as NautilusNotificationListViewActivity
    }

    @Test
    fun tappedNotificationOpensItsRoute() {
        // Tapping the row titled 新作ドライバー入荷 opens content 1.
        Screens.tap(openList().window.decorView, "新作ドライバー入荷")
        assertEquals(1, (screens.settle() as ContentDetailActivity).contentId)
    }

    @Test
    fun showingTheListClearsThePushBadge() {
        // An early checked time makes the badge show; until keeps the looper and background work
        // running until it does.
        PreferencesManager.setPushBoxCheckedTime("2024-01-01T00:00:00+09:00")
        val main = screens.start(launch.launcher) as MainActivity
        val badge = main.findViewById<View>(R.id.push_badge)
        Screens.until { badge.visibility == View.VISIBLE }
        val titles = listOf("新作ドライバー入荷", "キャンペーン開催中", "お知らせ一覧")
        assertTrue(Screens.texts(openList(main).window.decorView).containsAll(titles))
        // Back returns to main, and the badge hides only after the list has been shown.
        screens.back()
        Screens.until { badge.visibility == View.GONE }
    }

    @Test
    fun clicksAndInAppTransitionsBranch() {
        val list = openList()
        // Listeners the app installs; !! fails the test if either one is missing.
        val click = NautilusNotificationUi.notificationListItemOnClickListener!!
        val transition = NautilusMessaging.transactionListener!!
        // A message in which only the route parameter varies.
        fun message(parameter: String) = RemoteMessageForView(9, "題", "本文", "2024-05-01T10:00:00+09:00", parameter)
        // "pushbox" opens nothing on the list itself, the list from elsewhere.
        assertFalse(click.onClickNotification(message("pushbox")))
        transition.invokeInAppTransition("pushbox")
        assertSame(list, screens.settle())
        Screens.tap(list.window.decorView, "キャンペーン開催中")
        assertEquals("https://www.shop.example/app/campaign/", (screens.settle() as NautilusWebViewActivity).intent.dataString)
        // From the campaign web page, a pushbox click returns true and opens the list again.
        assertTrue(click.onClickNotification(message("pushbox")))
        assertTrue(screens.settle() is NautilusNotificationListViewActivity)
        // Anything else is a route.
        assertTrue(click.onClickNotification(message("content:2")))
        assertEquals(2, (screens.settle() as ContentDetailActivity).contentId)
        transition.invokeInAppTransition("content:3")
        assertEquals(3, (screens.settle() as ContentDetailActivity).contentId)
        // The URL leaves the app as an intent with a custom tabs session extra, which Screens
        // records as unhandled.
        transition.transactUrl(URL("https://www.shop.example/sale/"))
        screens.settle()
        val tab = screens.unhandled.last()
        assertEquals("https://www.shop.example/sale/", tab.dataString)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun notificationIntentRecordsTheLaunchAndReachesMain() {
        // provideIntent stores the four push details in AppSettings before any screen opens;
        // AppLaunch clears them after the test.
        val intent = (launch.app as MAApplication).provideIntent("content:1", "p-1", "campaign", "新作入荷")
        assertEquals(listOf("content:1", "p-1", "campaign", "新作入荷"),
            with(AppSettings) { listOf(appLaunchPushCommand, appLaunchPushId, appLaunchPushIdType, appLaunchPushTitle) })
        assertEquals("com.seldedex.ma2.app.SplashActivity", intent.component!!.className)
        // Only these two bits are compared, so other flags may be set as well.
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        assertEquals(flags, intent.flags and flags)
        // The launch settles on MainActivity marked as from a notification, with launch type
        // PUSH_NOTIFICATION; the single foreground event carries the push id, title and command.
        assertTrue((screens.start(intent) as MainActivity).launchFromNotification)
        assertEquals(AppSettings.AppLaunchType.PUSH_NOTIFICATION, AppSettings.appLaunchType)
        assertEquals(listOf(mapOf("startup_trigger" to "PUSH_NOTIFICATION", "push_id" to "p-1", "push_title" to "新作入荷",
            "push_command" to "content:1", "startup_state" to "USUALLY_LAUNCH", "is_start_app" to true)),
            launch.events.filter { it.name == "move app foreground" }.map { launch.own(it.properties) })
    }

    @Test
    fun deviceIsRegisteredAtStartAndEachForeground() {
        // The registration count the server holds for this device, or 0 while it has no
        // notificationDevice.
        fun registrations() = NautilusServer.read().getJSONObject("user").optJSONObject("notificationDevice")
            ?.optInt("registrationCount") ?: 0
        screens.start(launch.launcher)
        // One registration at start. After leaving and granting POST_NOTIFICATIONS, the next
        // foreground registers again, which until waits for because it happens in the background.
        assertEquals(1, registrations())
        launch.leave(screens)
        shadowOf(launch.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screens.start(launch.launcher)
        Screens.until { registrations() == 2 }
    }
}
