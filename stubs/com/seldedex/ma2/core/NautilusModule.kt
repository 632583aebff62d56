// Stand-in for the vendor SDK's core: a feature module that NautilusApp initializes.
package com.seldedex.ma2.core

import android.app.Application

interface NautilusModule : Application.ActivityLifecycleCallbacks {
    /** Name of the module's settings file. */
    val configFileName: String

    fun getModuleStatus(): NautilusModuleStatus

    /**
     * Called by NautilusApp.initialize once the core is initialized; an IllegalStateException
     * thrown here reaches the app as NautilusIllegalStateException.
     */
    suspend fun initialize()

    fun onResume()

    fun onPause()
}
