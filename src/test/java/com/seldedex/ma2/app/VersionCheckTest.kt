/*
 * Tests of how the splash and the application react to the server's version check and to
 * initialization failures. Each test writes versions, errors or config into NautilusServer, starts
 * the launcher through Screens, and inspects the newest AlertDialog that Robolectric tracks: its
 * title, message and buttons. store is the store path shared by the market link and the web link,
 * and the tests check which of the two gets fired depending on which one can be handled. Several
 * tests then move to another screen, restart, or leave and come back, to check that a dialog is
 * shown again rather than merely kept.
 */
package com.seldedex.ma2.app

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation.NautilusOnboardingNavigationListener
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusIllegalStateException
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.introduction.view.NautilusIntroductionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VersionCheckTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * A getter, so it reads the application the rule holds at the time of use.
     */
    private val app get() = launch.app
    private val screens = Screens()
    /**
     * Path and query shared by both store links; the tests prefix either the market scheme or the
     * web store address.
     */
    private val store = "details?id=com.seldedex.ma2"

    /**
     * Fails at once if the latest dialog was created but has already been dismissed.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog().also { assertTrue(it.isShowing) }

    /**
     * A null title or message becomes the text "null" in the template, so a missing value still
     * compares without an exception.
     */
    private fun AlertDialog.texts() = listOf(shadowOf(this).title, shadowOf(this).message).map { "$it" }

    /**
     * Latest 6.1.0 with required 6.0.0 leads to the optional offer below; both at 6.1.0 lead to
     * the blocking dialog.
     */
    private fun versions(latest: String, required: String) =
        NautilusServer.update { it.put("versions", JSONObject().put("latest", latest).put("required", required)) }

    @Test
    fun updateAvailableOpensTheStoreOrResumesOnboarding() {
        versions("6.1.0", "6.0.0")
        NautilusServer.update {
            it.getJSONObject("config").put("app_update_available_message", "新しい版があります")
                .put("app_update_via_store_button", "ストアへ").put("app_update_cancel", "あとで")
        }
        // Reloads so the custom message and button texts are in the config before the splash reads
        // them.
        NautilusConfig.reload()
        screens.start(launch.launcher)
        val offer = dialog()
        assertEquals(listOf("新しい版があります", "ストアへ", "あとで"),
            listOf("${shadowOf(offer).message}", "${offer.getButton(BUTTON_POSITIVE).text}", "${offer.getButton(BUTTON_NEGATIVE).text}"))
        offer.getButton(BUTTON_POSITIVE).performClick()
        screens.settle()
        // The positive button fires the market link; distinct collapses repeated starts of the
        // same intent.
        assertEquals(listOf("market://$store"), screens.unhandled.map { it.dataString }.distinct())
        // Started again, the splash checks by itself; cancel goes on with onboarding.
        screens.start(launch.launcher)
        dialog().getButton(BUTTON_NEGATIVE).performClick()
        // Cancel resumes onboarding, and the introduction comes next.
        assertTrue(screens.settle() is NautilusIntroductionActivity)
    }

    @Test
    fun updateRequiredBlocksAndComesBackOnResume() {
        versions("6.1.0", "6.1.0")
        // Nothing handles market: links; a browser handles the web page.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("browser.example", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // An https VIEW filter makes the web link resolve while the market link still does not.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        screens.start(launch.launcher)
        val required = dialog()
        assertEquals("アプリが更新されています。アプリを引き続きご利用するには、アプリの更新が必要です。", "${shadowOf(required).message}")
        // The required dialog cannot be dismissed with back or an outside tap.
        assertFalse(shadowOf(required).isCancelable)
        required.getButton(BUTTON_POSITIVE).performClick()
        screens.settle()
        // With no market handler, the same store path is opened as a web page instead.
        assertEquals(listOf("https://play.google.com/store/apps/$store"), screens.unhandled.map { it.dataString }.distinct())
        screens.start(TermsOfUseActivity.createIntent(app))
        screens.back()
        // Going to another screen and back shows a new required dialog, so the block is checked
        // again on resume.
        assertNotSame(required, dialog())
    }

    @Test
    fun checkFailureClosesTheScreen() {
        // Makes the versions request fail with this message.
        NautilusServer.update { it.put("errors", JSONObject().put("versions", "メンテナンス中です")) }
        val splash = screens.start(launch.launcher) as AppCompatActivity
        // The failure is not stored in the splash view model's errorState.
        assertNull(ViewModelProvider(splash)[SplashViewModel::class.java].errorState.value)
        (splash as NautilusOnboardingNavigationListener).showUpdateCheckFailedDialog(null)
        Screens.idle()
        val dialogs = splash.supportFragmentManager.fragments.map { (it as DialogFragment).requireDialog() as AlertDialog }
        // Shared start and end of the failure message; when the server supplies text, it goes
        // between them after a colon.
        val (failed, later) = "アプリのアップデートチェックに失敗しました" to "\nしばらく経ってからもう一度アプリを起動してください"
        assertEquals(listOf(listOf("アップデートチェック失敗", "$failed:メンテナンス中です$later"),
            listOf("アップデートチェック失敗", "$failed$later")), dialogs.map { it.texts() })
        // Confirming closes the splash, leaving nothing on screen.
        dialogs[0].getButton(BUTTON_POSITIVE).performClick()
        assertNull(screens.settle())
        // Back in the foreground on another screen: checked again, MAApplication shows the failure.
        launch.leave(screens)
        val main = screens.start(MainActivity.createIntent(app)) as AppCompatActivity
        // Main shows the failure under the tag UPDATE_CHECK_FAILED, with the same texts the splash
        // used.
        val again = (main.supportFragmentManager.findFragmentByTag("UPDATE_CHECK_FAILED") as DialogFragment).requireDialog() as AlertDialog
        assertEquals(dialogs[0].texts(), again.texts())
        again.getButton(BUTTON_POSITIVE).performClick()
        assertNull(screens.settle())
    }

    @Test
    fun unreadableStoredDataMakesTheAppUnavailable() {
        screens.start(launch.launcher)
        // Writes a value that is not encrypted into the encrypted preferences file, so reading it
        // back fails.
        app.getSharedPreferences("com.seldedex.ma2.tools.cryptography.encrypted", Context.MODE_PRIVATE).edit()
            .putString("damaged", "not encrypted").commit()
        // Initializing again with a default config makes the stored data be read again.
        NautilusApp.initialize(app, NautilusAppConfig.Builder().build(), app as MAApplication)
        Screens.idle()
        val unavailable = listOf(R.string.ma2_app_unavailable_error_dialog_title,
            R.string.ma2_app_unavailable_error_dialog_message).map { app.getString(it) }
        assertEquals(unavailable, dialog().texts())
        val terms = screens.start(TermsOfUseActivity.createIntent(app))!!
        // The unavailable dialog also appears on any screen started afterwards.
        assertEquals(unavailable, dialog().texts())
        dialog().getButton(BUTTON_POSITIVE).performClick()
        Screens.idle()
        // Confirming moves the task to the back.
        assertTrue(shadowOf(terms).isTaskMovedToBack)
    }

    @Test
    fun illegalModuleStateRestrictsAndRestarts() {
        val introduction = screens.start(launch.launcher)!!
        (app as MAApplication).onNautilusInitializeFailed(NautilusIllegalStateException(IllegalStateException("module")))
        // Lets the failure callback post its dialog.
        Screens.idle()
        val restricted = dialog()
        assertEquals(listOf(R.string.ma2_app_restricted_error_dialog_title, R.string.ma2_app_restricted_error_dialog_message)
            .map { app.getString(it) }, restricted.texts())
        restricted.getButton(BUTTON_POSITIVE).performClick()
        // Confirming restarts into a screen that implements the onboarding listener, and the old
        // introduction finishes.
        assertTrue(screens.settle() is NautilusOnboardingNavigationListener)
        assertTrue(introduction.isFinishing)
        // Still restricted: the restarted splash shows it again.
        assertNotSame(restricted, dialog())
    }

    @Test
    fun illegalModuleStateBeforeAnyActivityRestrictsTheFirstScreen() {
        (app as MAApplication).onNautilusInitializeFailed(NautilusIllegalStateException(IllegalStateException("module")))
        // A failure reported before any activity exists is shown on the first one started.
        screens.start(launch.launcher)
        assertEquals(listOf(R.string.ma2_app_restricted_error_dialog_title, R.string.ma2_app_restricted_error_dialog_message)
            .map { app.getString(it) }, dialog().texts())
    }
}
