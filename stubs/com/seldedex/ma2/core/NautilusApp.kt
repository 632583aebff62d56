// Stand-in for the vendor SDK's core: initializes the SDK for the host app (server document,
// cryptography check, remote config, the modules found through ServiceLoader) and serves the
// NautilusCore members.
package com.seldedex.ma2.core

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtil
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.runBlocking
import java.util.Locale
import java.util.ServiceLoader

object NautilusApp : NautilusCore {
    /** The stand-in's own settings: the key and the app id this app is registered under. */
    private const val API_KEY = "ma2-stand-in-api-key"
    private const val SHOP_ACCOUNT_APP_ID = 1

    private lateinit var application: Application
    private lateinit var appConfig: NautilusAppConfig
    private var logLevel: LogLevel = LogLevel.None

    /** True once the core is set up; modules check it before they initialize. */
    @Volatile
    var initialized: Boolean = false
        private set

    override val cryptographyUtil: CoreCryptographyUtil = CoreCryptographyUtil()

    override lateinit var nautilusGlobalEventListener: NautilusGlobalEventListener

    fun setLogLevel(level: LogLevel) {
        logLevel = level
        Plank.setLogLevel(level)
    }

    /**
     * Sets the SDK up and reports the result to [listener] on the main thread, after the caller
     * has returned. A later call replaces everything an earlier one set.
     *
     * Modules initialize on the calling thread (runBlocking); the point module does its work on
     * Dispatchers.IO, so waiting for it does not need the main looper.
     */
    fun initialize(application: Application, config: NautilusAppConfig, listener: NautilusGlobalEventListener) {
        NautilusServer.attach(application)
        this.application = application
        appConfig = config
        nautilusGlobalEventListener = listener
        initialized = false
        NautilusConfig.fetch()

        // Data stored by an earlier run must still decode, or the app cannot be used.
        try {
            cryptographyUtil.initialize(application)
            cryptographyUtil.checkStoredData()
        } catch (e: NautilusCryptoException) {
            report { listener.onNautilusInitializeFailed(e) }
            return
        }

        initialized = true

        val failure: Throwable? = try {
            runBlocking {
                ServiceLoader.load(NautilusModuleProvider::class.java, NautilusModuleProvider::class.java.classLoader)
                    .sortedBy { it.initializePriority.ordinal }
                    .forEach { it.provideNautilusModule().initialize() }
            }
            null
        } catch (e: IllegalStateException) {
            NautilusIllegalStateException(e)
        } catch (e: Exception) {
            e
        }
        report {
            if (failure == null) listener.onNautilusInitialized() else listener.onNautilusInitializeFailed(failure)
        }
    }

    private fun report(result: () -> Unit) {
        Handler(Looper.getMainLooper()).post(result)
    }

    /**
     * Registers an initialized module for the app's activity callbacks; registering the same
     * module again keeps one registration.
     */
    fun addModule(module: NautilusModule) {
        application.unregisterActivityLifecycleCallbacks(module)
        application.registerActivityLifecycleCallbacks(module)
    }

    override val nautilusApiKey: String
        get() = API_KEY

    override val shopAccountAppId: Int
        get() = SHOP_ACCOUNT_APP_ID

    override val nautilusDeviceInfo: NautilusDeviceInfo
        get() = NautilusDeviceInfo(model = Build.MODEL, osVersion = Build.VERSION.RELEASE)

    override val applicationContext: Context
        get() = application

    override val nautilusLogLevel: LogLevel
        get() = logLevel

    override val nautilusConfig: NautilusAppConfig
        get() = appConfig

    override val nautilusAppInfo: NautilusAppInfo
        get() {
            val packageName = application.packageName
            val appVersion = application.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            val osVersion = Build.VERSION.RELEASE
            return NautilusAppInfo(
                appVersion = appVersion,
                appLocale = Locale.getDefault().toLanguageTag(),
                osVersion = osVersion,
                userAgent = "$packageName/$appVersion (Android $osVersion; ${Build.MODEL})"
            )
        }
}
