/*
 * Drives the main activity through the TopScreen rule and Screens. One test follows the bottom
 * navigation from the top page's shop search button to the product search tab. The other walks
 * every branch of the location permission request. Permission results and rationale answers are
 * fed in by hand, through onRequestPermissionsResult and the alert dialogs Robolectric records,
 * and the only trace each callback leaves is a log line, which logs() picks out.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.feature_ui.FeatureScreen
import com.seldedex.ma2.feature_ui.FeatureScreenFragment
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.view.TopFragment
import com.seldedex.ma2.view.TopScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The main screen (issue 9): its tabs and the location permission. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    /**
     * The test's rule; its start opens the main activity through the Screens it is given, and
     * content and top reach the fragment shown in it.
     */
    @get:Rule
    val topScreen = TopScreen()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after every test, so the Debug level set in locationPermissionBranches does not carry
     * over into later tests.
     */
    @After
    fun tearDown() = NautilusApp.setLogLevel(LogLevel.None)

    @Test
    fun topScreenButtonSwitchesToShopSearchTab() {
        val screens = Screens()
        // fromNotification = true makes the resulting activity report launchFromNotification.
        val main = topScreen.start(screens, fromNotification = true)
        val tabs = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        assertTrue(main.launchFromNotification)
        assertTrue(topScreen.content(main) is TopFragment)

        // The shop search button selects the shop search tab and shows a FeatureScreenFragment for
        // SHOP_SEARCH; settle first runs the work the click queued.
        topScreen.top(main).searchShopButton.root.performClick()
        screens.settle()
        assertEquals(R.id.main_tab_shop_search, tabs.selectedItemId)
        assertEquals(FeatureScreen.SHOP_SEARCH, (topScreen.content(main) as FeatureScreenFragment).screen)

        // The product search tab opens the goods search page and stays on the current tab.
        tabs.findViewById<View>(R.id.main_tab_product_search).performClick()
        screens.settle()
        // The goods search URL leaves the app: no activity of this app resolves it, so Screens
        // records it in unhandled. The tap is logged with タップ箇所 画面下部タブ, and the selected tab stays
        // on shop search.
        assertEquals(main.getString(R.string.gp_url_goods_search), screens.unhandled.last().dataString)
        assertEquals("画面下部タブ", NautilusAnalyticsAmplitudePlugin.recordedEvents.last().properties["タップ箇所"])
        assertEquals(R.id.main_tab_shop_search, tabs.selectedItemId)
    }

    @Test
    fun locationPermissionBranches() {
        // The callbacks' only trace is their log line.
        NautilusApp.setLogLevel(LogLevel.Debug)
        // Sets whether the rationale should be shown for fine location; the activity picks its
        // branch from this answer.
        val rationale = { show: Boolean ->
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(LOCATION[0], show)
        }
        // Two denials, one for each permission in LOCATION.
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        val screens = Screens()

        // No rationale: the system is asked; granted and denied answers reach their callbacks.
        val main = topScreen.start(screens)
        // Starting without the permission asks for both location permissions, in LOCATION's order,
        // with request code 3.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(3 to LOCATION, request.requestCode to request.requestedPermissions.toList())
        // intArrayOf(0, 0) is two PERMISSION_GRANTED answers, so the granted branch logs GRANTED;
        // a denial while a rationale is due logs only DENIED and shows no dialog.
        main.onRequestPermissionsResult(3, request.requestedPermissions, intArrayOf(0, 0))
        rationale(true)
        main.onRequestPermissionsResult(3, request.requestedPermissions, denied)
        assertEquals(listOf(GRANTED, DENIED), logs())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Never ask again: the settings dialog, whose button opens this app's settings.
        rationale(false)
        // A denial with no rationale due is treated as never ask again, and the settings dialog is
        // shown.
        main.onRequestPermissionsResult(3, request.requestedPermissions, denied)
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.main_location_settings_message), shadowOf(settings).message)
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.settle()
        // The positive button starts this package's app details settings, which Screens records as
        // unhandled.
        val opened = screens.unhandled.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.seldedex.ma2", opened.action to opened.dataString)

        // A rationale first: its dialog's OK asks the system, Cancel ends in onLocationDenied.
        rationale(true)
        // With a rationale due, a fresh main screen shows the rationale dialog instead of asking;
        // OK then asks with request code 3.
        val proceeding = topScreen.start(Screens())
        answerRationale(DialogInterface.BUTTON_POSITIVE)
        assertEquals(3, shadowOf(proceeding).lastRequestedPermission.requestCode)
        // Cleared so that logs() sees only the cancelling run; Cancel asks nothing and ends in
        // onLocationDenied.
        ShadowLog.clear()
        val cancelling = topScreen.start(Screens())
        answerRationale(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(cancelling).lastRequestedPermission)
        assertEquals(listOf(DENIED), logs())

        // Granted already: requestLocation at once, nothing asked.
        ShadowLog.clear()
        // With both permissions granted before start, no request is made and only GRANTED is
        // logged.
        shadowOf(app).grantPermissions(*LOCATION.toTypedArray())
        assertNull(shadowOf(topScreen.start(Screens())).lastRequestedPermission)
        assertEquals(listOf(GRANTED), logs())
    }

    /**
     * Checks by its title that the latest dialog is the rationale, presses the given button, and
     * idles so the button's work runs.
     */
    private fun answerRationale(button: Int) = ShadowAlertDialog.getLatestAlertDialog().let {
        assertEquals(app.getString(R.string.main_location_rationale_title), shadowOf(it).title)
        it.getButton(button).performClick()
        Screens.idle()
    }

    /**
     * Keeps only the two callback messages, cut at " at " so whatever follows is ignored; for
     * example, "onLocationDenied at X" counts as DENIED.
     */
    private fun logs() = ShadowLog.getLogs().map { it.msg.substringBefore(" at ") }.filter { it == GRANTED || it == DENIED }

    private companion object {
        /**
         * The request's permission list is compared to this list as is, so the order matters.
         */
        val LOCATION = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        const val GRANTED = "requestLocation: location permission granted"
        const val DENIED = "onLocationDenied"
    }
}
