/*
 * Tests of the user attribute and questionnaire screen and of the terms of use screen, run against
 * user data held by NautilusServer. setUp clears the recorded analytics events and seeds the data:
 * gender, birth date and prefecture, two enquete groups whose groups and items are stored out of
 * display order, and one existing answer. start opens the Other screen, taps the questionnaire
 * item and waits until the enquete container has children, because the container is filled after
 * the activity starts. The tests then check what is written back to the server, the order the
 * screen shows, the month picker, and which analytics events each button records.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.Screens.Companion.texts
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.view.other.OtherActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UserAttributeTest {
    /**
     * The Robolectric application context, used to build intents and to read strings and assets.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * A getter, so each use reads the recorded events again instead of keeping an early snapshot.
     */
    private val events get() = NautilusAnalyticsAmplitudePlugin.recordedEvents

    @Before
    fun setUp() {
        // Without this, events from earlier tests would be counted by the name filters below.
        NautilusAnalyticsAmplitudePlugin.clearRecordedEvents()
        // Groups and items stored out of their displayIndex order.
        NautilusServer.update { it.put("user", JSONObject("""{
            "attribute": {"gender": "女性", "birthDate": "1990/04/01", "prefecture": "東京都"},
            "enquete": [
              {"groupId": 2, "displayIndex": 2, "title": "よく利用するお店", "items": [
                {"itemId": 21, "displayIndex": 2, "text": "駅前店"}, {"itemId": 20, "displayIndex": 1, "text": "本店"}]},
              {"groupId": 1, "displayIndex": 1, "title": "ゴルフ歴", "items": [
                {"itemId": 12, "displayIndex": 3, "text": "10年以上"}, {"itemId": 10, "displayIndex": 1, "text": "1年未満"},
                {"itemId": 11, "displayIndex": 2, "text": "1〜10年"}]}],
            "enqueteAnswers": [{"groupId": 1, "itemId": 11}]}""")) }
    }

    /** Opens the questionnaire from the Other screen. */
    private fun start(): AppCompatActivity {
        val screens = Screens()
        val other = screens.start(OtherActivity.createIntent(app))!!
        // Taps the view whose text matches the localized questionnaire label.
        Screens.tap(other.window.decorView, app.getString(R.string.other_item_questionnaire))
        return (screens.settle() as UserAttributeActivity).also {
            // Waits until the container holds its first child before the activity is returned.
            Screens.until { it.findViewById<ViewGroup>(R.id.enquete_container).childCount > 0 }
        }
    }

    /**
     * optString does not throw on a missing key, so a dropped field shows up as a mismatch in the
     * comparison.
     */
    private fun storedAttribute() = NautilusServer.read().getJSONObject("user").getJSONObject("attribute")
        .let { attribute -> listOf("gender", "birthDate", "prefecture").map { attribute.optString(it) } }

    @Test
    fun registerUploadsAttributeAndAnswers() {
        val activity = start()
        // Index 1 of the gender spinner is 男性, as the stored attribute checked below shows.
        activity.findViewById<Spinner>(R.id.user_gender_spinner_group).setSelection(1)
        // Picks 本店, which is itemId 20 in group 2; the seeded answer, item 11 in group 1, stays
        // selected.
        Screens.tap(activity.findViewById(R.id.enquete_container), "本店")
        activity.findViewById<View>(R.id.register_user_attribute_button).performClick()
        // Registration finishes the activity later, so the test waits for that before checking
        // results.
        Screens.until { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("男性", "1990/04/01", "東京都"), storedAttribute())
        // One answer per group, in group order: group 1 keeps item 11 and group 2 gains item 20.
        assertEquals("""[{"groupId":1,"itemId":11},{"groupId":2,"itemId":20}]""",
            NautilusServer.read().getJSONObject("user").getJSONArray("enqueteAnswers").toString())
        // single fails unless exactly one answer event was recorded.
        val answer = events.single { it.name == "tap survey answer" }.properties
        // The birth date is reported as year and month only, and each group's answer appears under
        // the group's title.
        assertEquals(listOf("男性", "1990/04", "東京都", "1〜10年", "本店"),
            listOf("性別", "生年月", "都道府県", "ゴルフ歴", "よく利用するお店").map { answer[it] })
    }

    @Test
    fun enqueteOrderPickerMonthsAndCancel() {
        val activity = start()
        // Groups and their items are shown sorted by displayIndex, with each title before its
        // items, whatever the stored order.
        assertEquals(listOf("ゴルフ歴", "1年未満", "1〜10年", "10年以上", "よく利用するお店", "本店", "駅前店"),
            texts(activity.findViewById(R.id.enquete_container)))

        val birthday = activity.findViewById<TextView>(R.id.user_birthday_picker_group)
        assertEquals("1990年4月", birthday.text.toString())
        birthday.performClick()
        // Lets the dialog fragment be added before it is looked up by tag.
        Screens.idle()
        val picker = (activity.supportFragmentManager.findFragmentByTag("MONTH_YEAR_PICKER") as DialogFragment)
            .requireDialog() as AlertDialog
        val month = picker.findViewById<NumberPicker>(R.id.picker_month)!!
        val year = picker.findViewById<NumberPicker>(R.id.picker_year)!!
        // The month starts at the stored 4 within 1 to 12, and the year range ends at the current
        // calendar year, so this check follows the machine's clock.
        assertEquals(listOf(4, 1, 12), listOf(month.value, month.minValue, month.maxValue))
        assertEquals(listOf(1990, 1900, Calendar.getInstance().get(Calendar.YEAR)),
            listOf(year.value, year.minValue, year.maxValue))
        month.value = 12
        year.value = 1985
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        // Confirming only updates the displayed text; nothing is uploaded yet.
        assertEquals("1985年12月", birthday.text.toString())

        activity.findViewById<View>(R.id.cancel_user_attribute_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("tap survey cancel"), events.map { it.name }.filter { "survey" in it })
        // Cancel uploads nothing: the server still holds 1990/04/01, not the picked 1985/12, and
        // the cancel event is the only survey event.
        assertEquals(listOf("女性", "1990/04/01", "東京都"), storedAttribute())
    }

    /** The onboarding activity: records an abort. */
    class OnboardingHost : Activity(), NautilusOnboardingNavigation.NautilusOnboardingNavigationListener {
        /**
         * Set by abortOnboaring; the test reads it to see whether back on the terms screen aborted
         * onboarding.
         */
        var aborted = false
        /**
         * The remaining listener callbacks are not exercised here and do nothing.
         */
        override fun showAppUpdateDialog(type: NautilusAppUpdateType) = Unit
        override fun showUpdateCheckFailedDialog(message: String?) = Unit
        override fun resumeOnboarding() = Unit
        override fun abortOnboaring() {
            aborted = true
        }
    }

    @Test
    fun termsBackAbortsOnlyDuringOnboardingAndOkReturnsResult() {
        val host = Robolectric.buildActivity(OnboardingHost::class.java).setup().get()
        // Makes the host the listener that NautilusOnboardingNavigation calls.
        NautilusOnboardingNavigation.registerActivity(host)
        val screens = Screens()
        val terms = screens.start(TermsOfUseActivity.createIntent(app))!!
        val text = app.assets.open("terms_of_use.txt").bufferedReader().use { it.readText() }
        // The screen must show the asset text unchanged.
        assertEquals(text, terms.findViewById<TextView>(R.id.terms_of_use_text_view).text.toString())
        // Opened normally, the toolbar has a navigation icon; the onboarding intent removes it.
        assertNotNull(terms.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        screens.back()
        assertTrue(terms.isFinishing)
        // Outside onboarding, back only finishes the screen.
        assertFalse(host.aborted)

        val onboarding = screens.start(TermsOfUseActivity.createOnboardingIntent(app))!!
        assertNull(onboarding.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        screens.back()
        assertTrue(onboarding.isFinishing)
        // In onboarding mode, back finishes the screen and also calls abortOnboaring on the
        // registered host.
        assertTrue(host.aborted)
        host.finish()

        val ok = screens.start(TermsOfUseActivity.createIntent(app))!!
        ok.findViewById<View>(R.id.confirm_terms_of_use_button).performClick()
        // OK sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(ok).resultCode)
        assertTrue(ok.isFinishing)
        // Each of the three starts records one show event, and only the last one adds an OK tap.
        assertEquals(List(3) { "show terms of use" } + "tap terms of use ok",
            events.map { it.name }.filter { "terms" in it })
    }
}
