// Stand-in for the vendor SDK's app versioning: compares the app's versionName with the server
// document's "versions" {latest, required}; an "errors" entry for "versions" is an API failure.
package com.seldedex.ma2.appversioning

import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusServer

object NautilusVersioning {

    /** Receives the result of checkVersion, on the main thread. */
    interface Callback {
        fun onNoUpdateAvailable()

        fun onAppUpdateRequired()

        fun onAppUpdateAvailable()

        fun onApiProcessFailureCheckAppVersion(error: VersioningApiError)

        fun onFailureCheckAppVersion(exception: Exception)
    }

    /**
     * A required version above the app's asks for the update, else a latest version above it
     * offers one, else no update; versions compare numerically part by part ("6.0.10" > "6.0.9").
     */
    fun checkVersion(callback: Callback) {
        val result: () -> Unit = try {
            val errorMessage = NautilusServer.errorOf("versions")
            if (errorMessage != null) {
                { callback.onApiProcessFailureCheckAppVersion(VersioningApiError(errorMessage)) }
            } else {
                val versions = NautilusServer.read().getJSONObject("versions")
                val current = NautilusApp.nautilusAppInfo.appVersion
                when {
                    compare(versions.getString("required"), current) > 0 -> callback::onAppUpdateRequired
                    compare(versions.getString("latest"), current) > 0 -> callback::onAppUpdateAvailable
                    else -> callback::onNoUpdateAvailable
                }
            }
        } catch (e: Exception) {
            { callback.onFailureCheckAppVersion(e) }
        }
        Handler(Looper.getMainLooper()).post(result)
    }

    /** Throws NumberFormatException when a part is not a number. */
    private fun compare(left: String, right: String): Int {
        val leftParts = left.split(".").map { it.toInt() }
        val rightParts = right.split(".").map { it.toInt() }
        for (i in 0 until maxOf(leftParts.size, rightParts.size)) {
            val difference = leftParts.getOrElse(i) { 0 }.compareTo(rightParts.getOrElse(i) { 0 })
            if (difference != 0) return difference
        }
        return 0
    }
}
