package com.seldedex.ma2.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.notification.api.NautilusRemoteMessage
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

/**
 * Remembers when the user last saw the notifications and the contents, and tells whether anything
 * new has arrived since. With no time saved yet, "since" is now, so nothing counts as new.
 */
object NautilusChecker {
    /**
     * uuuu is the proleptic year and XXX an offset with a colon, such as +09:00 or Z for UTC.
     */
    private const val ISO8601_FORMAT = "uuuu-MM-dd'T'HH:mm:ssXXX"

    fun saveNotificationLastCheckTime() {
        // Stored as ISO 8601 text. checkNewContent parses the content time back with
        // ISO8601_FORMAT, so the two formats must agree.
        PreferencesManager.setPushBoxCheckedTime(DateTimeUtil.getISO8601FormattedDate(Date()))
    }

    fun saveNewContentsLastCheckTime() {
        PreferencesManager.setContentCheckedTime(DateTimeUtil.getISO8601FormattedDate(Date()))
    }

    /**
     * The callback gets true when a notification was sent after the last check. It runs on the
     * main thread, and only while the owner is not destroyed; failures give no callback.
     */
    fun checkNewNotification(owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        // Read once before the request, so a check time saved while the request runs does not
        // affect this result.
        val lastCheckTime = PreferencesManager.getPushBoxCheckedTime()
        // Page 0 with size 1 is enough: only whether any message exists since the last check
        // matters.
        NautilusNotification.getRemoteNotifications(
            0,
            1,
            lastCheckTime,
            listener = object : NautilusNotification.RemoteMessageListListener {
                override fun onSuccess(results: List<NautilusRemoteMessage>) {
                    owner.lifecycleScope.launch { callback(results.isNotEmpty()) }
                }

                override fun onFailure(error: Exception) {
                    // no event
                }

                override fun onApiProcessFailure(error: NotificationApiError) {
                    // no event
                }
            }
        )
    }

    /**
     * The callback gets the number of contents published after the last check, on the main thread
     * and only while the owner is not destroyed; failures give no callback.
     */
    fun checkNewContent(owner: LifecycleOwner, callback: (Int) -> Unit) {
        // Parsed once up front and compared in milliseconds against each content's publish start.
        val lastCheckTime = DatetimeUtil.getEpochMilli(
            PreferencesManager.getContentCheckedTime().dateTimeString,
            ISO8601_FORMAT,
            Locale.JAPAN
        )
        NautilusContent.getContentList(object : NautilusContent.ContentListResponseListener {
            override fun onSuccess(result: List<Content>) {
                val count = result.count {
                    // Strictly later only. A content published at exactly the saved instant does
                    // not count as new.
                    DatetimeUtil.getEpochMilli(it.publishStartDatetime, ISO8601_FORMAT, Locale.JAPAN) > lastCheckTime
                }
                // Launched on the owner's scope, so nothing is delivered after the owner is
                // destroyed.
                owner.lifecycleScope.launch { callback(count) }
            }

            override fun onApiProcessFailure(error: ContentApiError) {
                // no event
            }

            override fun onFailure(exception: Exception) {
                // no event
            }
        })
    }
}
