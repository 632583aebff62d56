/*
 * Builds and immediately shows AlertDialogs on the given context, so none of them returns the
 * dialog to the caller. Title and message default to empty strings. showSettingDialog is a preset
 * of showConfirmDialog: its positive button passes the same context to
 * IntentUtil.callAppSettingIntent.
 */
package com.seldedex.ma2.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object DialogUtil {
    /**
     * The OK button's empty lambda only adds a button; the dialog closes on the tap either way.
     */
    fun showAlertDialog(activityContext: Context, title: String = "", message: String = "") {
        AlertDialog.Builder(activityContext)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton("OK") { _, _ -> }
            .create()
            .show()
    }

    /**
     * Only the positive button reaches the caller through okListener; the negative button just
     * closes the dialog.
     */
    fun showConfirmDialog(
                activityContext: Context,
                title: String = "",
                message: String = "",
                positiveButtonText: String = "OK",
                negativeButtonText: String = "キャンセル",
                okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activityContext)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, okListener)
            .setNegativeButton(negativeButtonText) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Unlike showConfirmDialog, all three outcomes reach the caller. cancelListener fires when the
     * dialog is cancelled, for example by the back key, not when either button is tapped.
     */
    fun showSelectDialog(
                activityContext: Context,
                title: String = "",
                message: String = "",
                positiveButtonText: String = "OK",
                negativeButtonText: String = "キャンセル",
                positiveButtonListener: DialogInterface.OnClickListener,
                negativeButtonListener: DialogInterface.OnClickListener,
                cancelListener: DialogInterface.OnCancelListener) {
        AlertDialog.Builder(activityContext)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, positiveButtonListener)
            .setNegativeButton(negativeButtonText, negativeButtonListener)
            .setOnCancelListener(cancelListener)
            .create()
            .show()
    }

    /**
     * The title stays empty.
     */
    fun showSettingDialog(activityContext: Context, message: String) {
        DialogUtil.showConfirmDialog(
            activityContext,
            message = message,
            positiveButtonText = "設定画面へ",
            negativeButtonText = "許可しない"
        ) { _, _ ->
            IntentUtil.callAppSettingIntent(activityContext)
        }
    }
}
