// Stand-in for the vendor SDK's notification UI: one row of the notification list.
package com.seldedex.ma2.notification_ui.view

import com.seldedex.ma2.notification.api.NautilusRemoteMessage

data class RemoteMessageForView(
    val messageId: Int,
    val title: String?,
    val body: String?,
    val sentDatetime: String,
    /** An http(s) URL, "pushbox", or a navigation path; null when the message opens nothing. */
    val transitionParameter: String?
) {
    internal constructor(message: NautilusRemoteMessage) : this(
        message.messageId,
        message.title,
        message.body,
        message.sentDatetime,
        message.transitionParameter
    )
}
