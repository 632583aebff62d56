// Stand-in for the vendor SDK's push registration worker: no WorkManager here, so the device
// registration runs once on a background thread and its result is dropped.
package com.seldedex.ma2.notification

import android.content.Context
import kotlin.concurrent.thread

object NautilusMessagingWorkerManager {

    /** Starts the registration and returns the thread doing it. */
    fun enqueueRegistrationWorker(context: Context): Thread = thread(name = "NautilusRegistration") {
        NautilusNotification.registerNotificationDevice(
            object : NautilusNotification.NotificationDeviceRegistrationResponseListener {
                override fun onSuccess() {}

                override fun onFailure(throwable: Throwable) {}
            }
        )
    }
}
