// Stand-in for the vendor SDK's push notification handler: keeps the app's intent provider for
// notification taps and answers whether the app may post notifications.
package com.seldedex.ma2.notification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object NautilusNotificationHandler {

    interface NotificationIntentProvider {
        fun provideIntent(command: String, pushId: String?, pushIdType: String?, pushTitle: String?): Intent
    }

    private var provider: NotificationIntentProvider? = null

    /** The provider set last, which builds the intent a notification tap starts. */
    val notificationIntentProvider: NotificationIntentProvider?
        get() = provider

    fun setNotificationIntentProvider(provider: NotificationIntentProvider) {
        this.provider = provider
    }

    /**
     * On Android 13 and later the POST_NOTIFICATIONS permission decides; before that, whether the
     * user left the app's notifications enabled.
     */
    fun hasNotificationPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
}
