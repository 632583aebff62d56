// Stand-in for the vendor SDK's notification module: one message the device was sent, read from
// the stand-in server document's "notifications" section.
package com.seldedex.ma2.notification.api

data class NautilusRemoteMessage(
    val messageId: Int,
    val title: String?,
    val body: String?,
    /** ISO-8601 with offset, e.g. "2024-05-01T10:00:00+09:00". */
    val sentDatetime: String,
    /** An http(s) URL, "pushbox", or a navigation path; null when the message opens nothing. */
    val transitionParameter: String?
)
