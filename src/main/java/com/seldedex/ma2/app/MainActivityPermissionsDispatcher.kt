/*
 * Drives the location permission flow for MainActivity. If both fine and coarse location are
 * already held, requestLocation runs at once. Otherwise the activity either shows a rationale,
 * passing a request object, or asks the system directly. The answer comes back through
 * onRequestPermissionsResult under request code 3. The activity must call that function for the
 * flow to end in requestLocation, onLocationNeverAskAgain or onLocationDenied.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package com.seldedex.ma2.app

import android.Manifest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * The same code is used for requesting and for matching results, so both must stay equal.
 */
private const val REQUEST_REQUESTLOCATION = 3

internal val PERMISSION_REQUESTLOCATION =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)



internal fun MainActivity.requestLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTLOCATION)) {
        requestLocation()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
            showRationaleForLocation(MainActivityRequestLocationPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION)
        }
    }
}

internal fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REQUESTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestLocation()
            } else {
                // If no rationale may be shown after a denial, the denial is treated as "never ask
                // again".
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
                    onLocationNeverAskAgain()
                } else {
                    onLocationDenied()
                }
            }
        }
    }
}

internal class MainActivityRequestLocationPermissionRequest(target: MainActivity) : PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding a destroyed activity, and if the
     * activity is gone, proceed and cancel do nothing.
     */
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onLocationDenied()
    }
}
