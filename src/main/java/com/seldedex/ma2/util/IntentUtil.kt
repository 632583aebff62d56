package com.seldedex.ma2.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentUtil {
    /**
     * Opens the URL (e.g. "tel:…") in whichever app handles it.
     */
    fun callViewActionIntent(context: Context, url: String) {
        // If no installed app handles the scheme, startActivity throws ActivityNotFoundException
        // to the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens a mail app addressed to the given address (anything after "mailto:").
     */
    fun callEMailIntent(context: Context, address: String) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
    }

    /**
     * Opens the system details screen of this app, where its permissions can be changed.
     */
    fun callAppSettingIntent(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        )
    }
}
