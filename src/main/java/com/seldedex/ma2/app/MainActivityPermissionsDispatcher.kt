@file:JvmName("MainActivityPermissionsDispatcher")

package com.seldedex.ma2.app

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * The request class passes the literal 3 in proceed(); both must stay equal or results go
 * unhandled.
 */
private const val REQUEST_REQUESTLOCATION = 3

internal val PERMISSION_REQUESTLOCATION =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)



internal fun MainActivity.requestLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTLOCATION)) {
        requestLocation()
    } else {
        // The rationale is shown only when the system says so; otherwise the system dialog is
        // requested directly.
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
            // Fails when any result is denied, and also on an empty array from a cancelled
            // request.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestLocation()
            } else {
                // After a denial, no rationale means the user chose not to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
                    onLocationNeverAskAgain()
                } else {
                    onLocationDenied()
                }
            }
        }
    }
}
