/*
 * Tests of three helpers: the store prompt that DialogUtil shows after a notice closes, the
 * isWhiteList domain check, and Plank logging. The prompt test keeps the decline count in
 * SharedPreferencesUtil under key_appeal_review_count and the last decline time under
 * key_appeal_review_term, and rewrites both to simulate time passing. Its closeNotice helper
 * reports whether a prompt followed the notice. The log test switches NautilusApp's log level and
 * restores it in finally, so other tests keep level None.
 */
package com.seldedex.ma2.util

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(AppTestRunner::class)
class UtilTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun reviewPromptAfterDialogCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Milliseconds the given number of days before now; 20 days reaches 1,728,000,000 ms back.
        fun daysAgo(days: Int) = System.currentTimeMillis() - days * 24 * 3600_000L
        /** Shows a notice, presses its OK and answers the review prompt that follows, if any. */
        fun closeNotice(answer: Int): Boolean {
            DialogUtil.onDissmissShowDialog(activity, "登録しました", { _, _ -> }, true)
            val notice = ShadowDialog.getLatestDialog() as AlertDialog
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Screens.idle()
            // If the latest dialog is still the notice, no prompt was shown.
            val prompt = (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== notice } ?: return false
            assertEquals(app.getString(R.string.induction_review_message),
                prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // answer is a DialogInterface button constant: negative declines, positive goes to the
            // store.
            prompt.getButton(answer).performClick()
            Screens.idle()
            return true
        }

        assertTrue(closeNotice(DialogInterface.BUTTON_NEGATIVE))
        // A decline adds one to the count and stamps a time within the last day.
        assertEquals(1, SharedPreferencesUtil.getInt("key_appeal_review_count"))
        assertTrue(SharedPreferencesUtil.getLong("key_appeal_review_term", 0) > daysAgo(1))
        SharedPreferencesUtil.setLong("key_appeal_review_term", daysAgo(20))
        assertFalse(closeNotice(DialogInterface.BUTTON_NEGATIVE))   // declined less than a month ago
        SharedPreferencesUtil.setLong("key_appeal_review_term", daysAgo(32))
        SharedPreferencesUtil.setInt("key_appeal_review_count", 2)
        // After 32 days with two earlier declines, the prompt appears a third time.
        assertTrue(closeNotice(DialogInterface.BUTTON_NEGATIVE))
        SharedPreferencesUtil.setLong("key_appeal_review_term", daysAgo(32))
        assertFalse(closeNotice(DialogInterface.BUTTON_NEGATIVE))   // declined three times

        SharedPreferencesUtil.setInt("key_appeal_review_count", 0)
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Registers a handler for the store link so the positive answer can start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.example"; name = "Store" }
        })
        assertTrue(closeNotice(DialogInterface.BUTTON_POSITIVE))
        // The positive answer starts the store link for this package.
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
        assertFalse(closeNotice(DialogInterface.BUTTON_POSITIVE))   // done
    }

    @Test
    fun whiteListIsTheDomainAndItsSubdomains() {
        // Only the domain and its subdomains pass, and the host is matched without regard to case;
        // a host that merely ends in the same letters, the domain used as leading labels of
        // another host, an empty string and null all fail.
        assertEquals(listOf(true, true, false, false, false, false), listOf("https://retailer.example/a",
            "https://shop.Retailer.example/", "https://xretailer.example/", "https://retailer.example.evil.example/",
            "", null).map { isWhiteList(it) })
    }

    @Test
    fun plankLogsWithCallingLine() {
        // Clears earlier logs so the filter sees only this test's lines.
        ShadowLog.clear()
        // Logged at level None, so nothing should appear.
        Plank.d("plank at level None")
        NautilusApp.setLogLevel(LogLevel.Debug)
        val line = try {
            // dd is verbose and is dropped at Debug.
            Plank.dd("plank verbose at level Debug")
            // The line number is read on the same source line as the call, so the expected
            // location matches.
            Plank.d("plank debug"); Throwable().stackTrace[0].lineNumber
        } finally {
            NautilusApp.setLogLevel(LogLevel.None)
        }
        // Only the debug line appears, tagged with the calling class and ending with package, file
        // and line.
        assertEquals(listOf("UtilTest" to "plank debug at com.seldedex.ma2.util(UtilTest.kt:$line)"),
            ShadowLog.getLogs().filter { it.msg.startsWith("plank") }.map { it.tag to it.msg })
    }
}
