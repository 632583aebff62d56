/*
 * Gates the camera action and the external-storage write action of WebServiceFragment behind
 * runtime permission checks. Each WithPermissionCheck function runs the action at once if the
 * permission is held, and otherwise asks for it with its own request code. The fragment must pass
 * the permission result to onRequestPermissionsResult, which matches that code and either runs the
 * action or calls the matching denial handler.
 */
@file:JvmName("WebServiceFragmentPermissionsDispatcher")

package com.seldedex.ma2.view

import permissions.dispatcher.PermissionUtils

private val PERMISSION_REQUESTCAMERA = arrayOf("android.permission.CAMERA")

/**
 * This code links a camera request to its result, so it must differ from the storage request code.
 */
private const val REQUEST_REQUESTCAMERA = 4

private val PERMISSION_REQUESTWRITEEXTERNALSTORAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

private const val REQUEST_REQUESTWRITEEXTERNALSTORAGE = 5

fun WebServiceFragment.requestCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_REQUESTCAMERA)) {
        requestCamera()
    } else {
        requestPermissions(PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA)
    }
}

fun WebServiceFragment.requestWriteExternalStorageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_REQUESTWRITEEXTERNALSTORAGE)) {
        requestWriteExternalStorage()
    } else {
        requestPermissions(PERMISSION_REQUESTWRITEEXTERNALSTORAGE, REQUEST_REQUESTWRITEEXTERNALSTORAGE)
    }
}

/**
 * A request code that matches neither case is ignored, and no callback runs. The decision rests
 * only on grantResults, because no permissions array is passed in.
 */
fun WebServiceFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_REQUESTCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestCamera()
            } else {
                // A false rationale flag after a denial leads to the never-ask-again handler. A
                // true flag leads to the plain denial handler.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTCAMERA)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraPermissionDenied()
                }
            }
        }
        REQUEST_REQUESTWRITEEXTERNALSTORAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestWriteExternalStorage()
            } else {
                // This mirrors the camera branch, using the storage permission and its two denial
                // handlers.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTWRITEEXTERNALSTORAGE)) {
                    onWriteExternalStorageNeverAskAgain()
                } else {
                    onWriteExternalStoragePermissionDenied()
                }
            }
        }
    }
}
