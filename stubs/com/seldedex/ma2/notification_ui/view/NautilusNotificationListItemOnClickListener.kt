// Stand-in for the vendor SDK's notification UI: the app's handler of a tapped notification.
package com.seldedex.ma2.notification_ui.view

interface NautilusNotificationListItemOnClickListener {
    /** True when the app handled the tap. */
    fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean
}
