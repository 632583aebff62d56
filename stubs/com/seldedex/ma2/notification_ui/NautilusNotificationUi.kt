// Stand-in for the vendor SDK's notification UI settings: the app's handler of taps in the
// notification list; the listener set last handles every tap.
package com.seldedex.ma2.notification_ui

import com.seldedex.ma2.notification_ui.view.NautilusNotificationListItemOnClickListener

object NautilusNotificationUi {
    private var listener: NautilusNotificationListItemOnClickListener? = null

    /** The listener set last, or null before the app sets one. */
    val notificationListItemOnClickListener: NautilusNotificationListItemOnClickListener?
        get() = listener

    fun setNotificationListItemOnClickListener(listener: NautilusNotificationListItemOnClickListener) {
        this.listener = listener
    }
}
