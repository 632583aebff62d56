package com.seldedex.ma2.app

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class MainActivityRequestLocationPermissionRequest(target: MainActivity) : PermissionRequest {
    /**
     * A weak reference, so a pending rationale dialog does not keep a finished activity alive.
     */
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        // Does nothing if the activity has already been collected.
        val target = weakTarget.get() ?: return
        // 3: 位置情報パーミッションのリクエストコード
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, 3)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onLocationDenied()
    }
}
