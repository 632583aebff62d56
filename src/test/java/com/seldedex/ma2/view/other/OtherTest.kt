package com.seldedex.ma2.view.other

import android.app.Application
import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.app.UserAttributeActivity
import com.seldedex.ma2.core.NautilusServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OtherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Recomputed on each read: the names of recorded events starting with "tap", with other events
     * left out.
     */
    private val taps get() = NautilusAnalyticsAmplitudePlugin.recordedEvents.map { it.name }.filter { it.startsWith("tap") }

    /**
     * The recorded events would otherwise carry over from earlier tests in the same process.
     */
    @Before
    fun clearEvents() = NautilusAnalyticsAmplitudePlugin.clearRecordedEvents()

    @Test
    fun questionnaireRowOpensUserAttribute() {
        val screens = Screens()
        val other = screens.start(OtherActivity.createIntent(app))!!
        Screens.tap(other.window.decorView, app.getString(R.string.other_item_questionnaire))
        screens.settle()
        // The questionnaire row opens the user attribute screen on top.
        assertTrue(screens.top is UserAttributeActivity)
        // The row's tap is the only tap event recorded.
        assertEquals(listOf("tap questionnaire"), taps)
    }

    @Test
    fun inquiryChoicesAndSettingsIntent() {
        // Sets the "faq" redirect in the server document, which the fifth inquiry choice opens.
        NautilusServer.update { it.put("redirects", JSONObject().put("faq", "https://www.shop.example/faq-page/")) }
        val screens = Screens()
        val other = screens.start(OtherActivity.createIntent(app)) as AppCompatActivity
        // The title comes from the title_other string.
        assertEquals(app.getString(R.string.title_other), other.supportActionBar!!.title)
        // Opened as the task root with nothing on the back stack: no up arrow.
        assertEquals(0, other.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)

        (0..4).forEach { choice ->
            Screens.tap(other.window.decorView, app.getString(R.string.other_item_inquiry))
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, choice, choice.toLong())
            // Lets the chosen intent go out before the dialog is opened again.
            screens.settle()
        }
        // Choices 0 to 4 give these five targets in order, the last being the redirect set above.
        assertEquals(listOf("https://www.shop.example/inquiry/pointcard/", "https://www.shop.example/inquiry/online/",
            "mailto:app-support@shop.example", "https://www.shop.example/inquiry/other/",
            "https://www.shop.example/faq-page/"), screens.unhandled.map { it.dataString })
        // Only the mailto choice (index 2) lacks the Custom Tabs session extra, so the other four
        // open through CustomTabsIntent.
        assertEquals(listOf(true, true, false, true, true),
            screens.unhandled.map { it.hasExtra(CustomTabsIntent.EXTRA_SESSION) })

        Screens.tap(other.window.decorView, app.getString(R.string.other_item_notification_settings))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog opens the system's details page for this app.
        screens.settle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screens.unhandled.last().action)
        // The data is a "package:" URI naming this app.
        assertEquals("package:${app.packageName}", screens.unhandled.last().dataString)
        // One inquiry tap for each of the five passes, then the settings tap. The dialog's item
        // clicks add no tap events.
        assertEquals(List(5) { "tap inquiry" } + "tap notification function setting", taps)

        shadowOf(other).clickMenuItem(android.R.id.home)
        // The home item finishes the screen even though no up arrow is shown.
        assertTrue(other.isFinishing)
    }
}
