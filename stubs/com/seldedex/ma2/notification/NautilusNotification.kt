// Stand-in for the vendor SDK's notification API: device registrations are recorded in the stand-in
// server document ("user"."notificationDevice"), and the messages come from its "notifications"
// section. "errors"."notifications" fails the message calls, "errors"."notification_device" the
// registration.
package com.seldedex.ma2.notification

import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.feature_ui.StandInDateTime
import com.seldedex.ma2.feature_ui.optText
import com.seldedex.ma2.notification.api.NautilusRemoteMessage
import org.json.JSONObject
import java.io.IOException

object NautilusNotification {

    interface NotificationDeviceRegistrationResponseListener {
        fun onSuccess()
        fun onFailure(throwable: Throwable)
    }

    interface RemoteMessageListListener {
        fun onSuccess(results: List<NautilusRemoteMessage>)
        fun onFailure(error: Exception)
        fun onApiProcessFailure(error: NotificationApiError)
    }

    /**
     * Records this device's registration: the time of the latest one and how many were made.
     * Answers on the calling thread.
     */
    fun registerNotificationDevice(listener: NotificationDeviceRegistrationResponseListener) {
        try {
            NautilusServer.errorOf("notification_device")?.let { throw IOException(it) }
            NautilusServer.update { document ->
                val user = document.optJSONObject("user") ?: JSONObject().also { document.put("user", it) }
                val device = user.optJSONObject("notificationDevice") ?: JSONObject()
                device.put("registeredAt", StandInDateTime.now())
                device.put("registrationCount", device.optInt("registrationCount") + 1)
                user.put("notificationDevice", device)
            }
        } catch (e: Exception) {
            listener.onFailure(e)
            return
        }
        listener.onSuccess()
    }

    /**
     * Answers the messages sent after since, newest first, page by page (page 0 first, size
     * messages a page), on the calling thread.
     */
    fun getRemoteNotifications(
        page: Int,
        size: Int,
        since: NautilusZonedDateTime,
        listener: RemoteMessageListListener
    ) {
        val results = try {
            NautilusServer.errorOf("notifications")?.let {
                listener.onApiProcessFailure(NotificationApiError(it))
                return
            }
            val sinceMilli = StandInDateTime.epochMilli(since.dateTimeString)
            readMessages()
                .filter { StandInDateTime.epochMilli(it.sentDatetime) > sinceMilli }
                .drop(page * size)
                .take(size)
        } catch (e: Exception) {
            listener.onFailure(e)
            return
        }
        listener.onSuccess(results)
    }

    /** Every message of the document, newest first. */
    internal fun readMessages(): List<NautilusRemoteMessage> {
        val messages = NautilusServer.read().optJSONArray("notifications") ?: return emptyList()
        return (0 until messages.length())
            .map { index ->
                val json = messages.getJSONObject(index)
                NautilusRemoteMessage(
                    messageId = json.getInt("messageId"),
                    title = json.optText("title"),
                    body = json.optText("body"),
                    sentDatetime = json.getString("sentDatetime"),
                    transitionParameter = json.optText("transitionParameter")
                )
            }
            .sortedByDescending { StandInDateTime.epochMilli(it.sentDatetime) }
    }
}
