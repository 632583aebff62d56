/*
 * Robolectric tests of the app's first and later launches, each driven through a Screens helper
 * that starts activities, lets them settle and exposes the activity on top. The AppLaunch rule
 * supplies the launcher intent, the application and the recorded analytics events. After each
 * flow, the tests read AppSettings to check the stored running state, launch type and config
 * version. finishIntroduction walks the introduction until another activity replaces it, so tests
 * can compare the page images it collects with what the config lists.
 */
package com.seldedex.ma2.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.introduction.view.NautilusIntroductionActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Fixes the emulated screen at 360 by 640 dp, xhdpi, for every test in the class.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingTest {
    @get:Rule
    val launch = AppLaunch()
    private val screens = Screens()

    /** Pages through the introduction on top to its end; each page's image. */
    private fun finishIntroduction(): List<Int> {
        // The cast fails unless the introduction is already on top, so callers must start the
        // launcher first.
        val introduction = screens.top as NautilusIntroductionActivity
        // The root layout of the introduction; the loop uses child 0 as the page image and child 3
        // as the control that advances.
        val page = introduction.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val images = mutableListOf<Int>()
        // Identity check: the loop ends once any other activity, or none, takes this instance's
        // place on top.
        while (screens.top === introduction) {
            // Robolectric records the resource id each drawable was created from, so pages are
            // compared by id.
            images += shadowOf((page.getChildAt(0) as ImageView).drawable).createdFromResId
            page.getChildAt(3).performClick()
            // Lets each page change finish before the loop checks the top again.
            screens.settle()
        }
        return images
    }

    @Test
    fun firstLaunchGoesThroughIntroductionAndAttributesToMain() {
        screens.start(launch.launcher)
        // Starting the launcher must have initialized the application by the time the introduction
        // shows.
        assertTrue((launch.app as MAApplication).isInitialized().get())
        assertEquals(listOf(R.drawable.introduction_page_1, R.drawable.introduction_page_2, R.drawable.introduction_page_3),
            finishIntroduction())
        val attributes = screens.top as UserAttributeActivity
        // false is the default when the extra is missing, so a start without the onboarding flag
        // fails here.
        assertTrue(attributes.intent.getBooleanExtra("isOnboarding", false))
        attributes.findViewById<View>(R.id.cancel_user_attribute_button).performClick()
        // Cancelling the attributes still ends onboarding: main opens on the top tab and the state
        // becomes NORMAL_LAUNCH.
        val main = screens.settle() as MainActivity
        assertEquals(R.id.main_tab_top, main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId)
        assertEquals(AppRunningState.NORMAL_LAUNCH, AppSettings.runningState)
    }

    @Test
    fun leavingTheIntroductionClosesTheSplash() {
        screens.start(launch.launcher)
        // Back from the introduction leaves no activity, and the state stays INITIAL_LAUNCH.
        assertNull(screens.back())
        assertEquals(AppRunningState.INITIAL_LAUNCH, AppSettings.runningState)
    }

    @Test
    fun anotherStoredVersionReloadsTheConfigOnce() {
        // The config changed after the start fetched it: a known and an unknown image.
        NautilusServer.update {
            it.getJSONObject("config").put("app_introduction_list", JSONArray(listOf("introduction_page_2", "no_such_image")))
        }
        // Stores an older version under the key AppSettings uses, built from its class's canonical
        // name, so the start sees a different stored version.
        AppSettings.cryptographyUtil.save("${AppSettings::class.java.canonicalName}.LATEST_APP_VERSION", "6.0.5")
        screens.start(launch.launcher)
        // The reloaded list is used; the unknown name falls back to the platform's light screen
        // background.
        assertEquals(listOf(R.drawable.introduction_page_2, android.R.drawable.screen_background_light), finishIntroduction())
        // The reload flag is cleared after that one reload.
        assertFalse(AppSettings.needReloadConfig)
        screens.start(launch.launcher)
        // A second start records the current version, 6.0.6, and does not set the flag again.
        assertEquals("6.0.6", AppSettings.latestAppVersion)
        assertFalse(AppSettings.needReloadConfig)
    }

    @Test
    fun laterLaunchFromALinkGoesStraightToMain() {
        // Marks onboarding as done so the link launch skips the introduction.
        AppSettings.runningState = AppRunningState.NORMAL_LAUNCH
        // Left by an earlier notification launch of the process.
        AppSettings.appLaunchPushId = "p-0"
        AppSettings.appLaunchPushTitle = "以前のお知らせ"
        AppSettings.appLaunchPushCommand = "pushbox"
        val link = Uri.parse("ma2gp://open/top")
        assertTrue(screens.start(Intent(Intent.ACTION_VIEW, link)) is MainActivity)
        // The launch is classified from the intent's data, not from the notification fields left
        // behind.
        assertEquals(AppSettings.AppLaunchType.URL_SCHEME to link, AppSettings.appLaunchType to AppSettings.appLaunchUrl)
        // Exactly one foreground event is expected, and after launch.own its properties hold only
        // the link trigger, with none of the stale notification values.
        assertEquals(listOf(mapOf("startup_trigger" to "URL_SCHEME", "url_scheme_url" to "$link",
            "startup_state" to "USUALLY_LAUNCH", "is_start_app" to true)),
            launch.events.filter { it.name == "move app foreground" }.map { launch.own(it.properties) })
    }
}
