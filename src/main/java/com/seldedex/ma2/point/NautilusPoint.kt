/*
 * The singleton point module plugs into the shared app framework. Its initialize step must run
 * after NautilusApp is initialized; it registers the module and builds a point API client from the
 * shared app's key, environment, app info and an HTTP client using the configured timeout. Most
 * properties forward to NautilusApp or NautilusIdentify, and getModuleStatus combines this
 * module's own flag with the identify status and NautilusConfig.isActive. getPointHistoryTotal
 * depends on the client built by initialize and reports through a listener from a background
 * coroutine, routing failures through parseError.
 */
package com.seldedex.ma2.point

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusAppInfo
import com.seldedex.ma2.core.NautilusCore
import com.seldedex.ma2.core.NautilusDeviceInfo
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleStatus
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.identify.NautilusIdentifyModule
import com.seldedex.ma2.point.api.GetPointHistoryTotalRequest
import com.seldedex.ma2.point.api.PointApiClient
import com.seldedex.ma2.point.api.PointApiClientImpl
import com.seldedex.ma2.point.config.NautilusPointConfig
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtil
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object NautilusPoint : NautilusModule, NautilusCore, NautilusIdentifyModule {
    private val nautilusApp : NautilusApp = NautilusApp
    private val nautilusIdentify : NautilusIdentify = NautilusIdentify

    private lateinit var config: NautilusPointConfig

    /**
     * Only execInitialize writes this, and only as UNINITIALIZED or SUCCESS; the RESTRICTED and
     * UNAVAILABLE values reach callers solely through getModuleStatus.
     */
    private var _moduleStatus : NautilusModuleStatus = NautilusModuleStatus.UNINITIALIZED

    /**
     * The branches are checked in order, so an UNAVAILABLE identify module wins even before
     * initialize has run. For example, after initialize with identify SUCCESS but
     * NautilusConfig.isActive false, the result is RESTRICTED.
     */
    override fun getModuleStatus(): NautilusModuleStatus {
        return when {
            // Identify自体の滞納はエラーとする
            nautilusIdentify.moduleStatus == NautilusModuleStatus.UNAVAILABLE -> NautilusModuleStatus.UNAVAILABLE
            // 初期化が走っていなければ未初期化
            _moduleStatus == NautilusModuleStatus.UNINITIALIZED -> NautilusModuleStatus.UNINITIALIZED
            // 初期化が走っていて、Identify、conifgが問題なければ成功
            nautilusIdentify.moduleStatus == NautilusModuleStatus.SUCCESS && NautilusConfig.isActive -> NautilusModuleStatus.SUCCESS
            // それ以外であれば制限付き成功
            else -> NautilusModuleStatus.RESTRICTED
        }
    }

    /**
     * 初期化処理
     */
    override suspend fun initialize() {
        execInitialize()
    }

    /**
     * Serializes concurrent initialize calls so that only one builds the config and client; a
     * caller waiting on the lock then sees SUCCESS, logs a warning and returns.
     */
    private val initializeMutex: Mutex = Mutex()
    private suspend fun execInitialize() {
        withContext(Dispatchers.IO) {
            initializeMutex.withLock {
                // A missing NautilusApp initialization resets the status and throws out of
                // initialize, leaving apiClient unassigned.
                if (!nautilusApp.initialized) {
                    _moduleStatus = NautilusModuleStatus.UNINITIALIZED
                    throw IllegalStateException("NautilusPoint:NautilusApp is not initialized in this process. call \"NautilusApp.initialize(Context, NautilusConfig)\" first in Application.onCreate().}")
                }
                // This runs before the already-initialized check, so every initialize call,
                // repeats included, passes the module to addModule.
                nautilusApp.addModule(this@NautilusPoint)
                if (_moduleStatus == NautilusModuleStatus.SUCCESS) {
                    Plank.w("initialize abort:already initialized")
                    return@withContext
                }

                // The config has to exist before the HTTP client, because the client's timeout
                // comes from config.networkTimeoutTime.
                config = NautilusPointConfig(NautilusConfig)
                NetworkUtil.setLogLevel(nautilusLogLevel)

                val environment = nautilusConfig.environment
                val appInfo = nautilusAppInfo
                val client = NetworkUtil.okHttpClient(NetworkClientSettings(config.networkTimeoutTime))
                apiClient = PointApiClientImpl(
                    nautilusApiKey,
                    environment,
                    appInfo,
                    client)
                // SUCCESS is set only after apiClient is assigned; if any earlier step throws, the
                // status keeps its previous value.
                _moduleStatus = NautilusModuleStatus.SUCCESS
            }
        }
    }

    override val nautilusApiKey: String
        get() = nautilusApp.nautilusApiKey

    override val nautilusDeviceInfo: NautilusDeviceInfo
        get() = nautilusApp.nautilusDeviceInfo

    override val cryptographyUtil: CoreCryptographyUtil
        get() = nautilusApp.cryptographyUtil

    override val configFileName: String
        get() = "moduleapps-point.json"

    override val applicationContext: Context
        get() = nautilusApp.applicationContext

    override var nautilusGlobalEventListener: NautilusGlobalEventListener
        get() = nautilusApp.nautilusGlobalEventListener
        set(listener) { nautilusApp.nautilusGlobalEventListener = listener }

    override val shopAccountAppId: Int
        get() = nautilusApp.shopAccountAppId

    override val nautilusLogLevel: LogLevel
        get() = nautilusApp.nautilusLogLevel

    /**
     * Read from the identify module on each access, so a request built later picks up the current
     * identifiers.
     */
    override val cId: String
        get() = nautilusIdentify.cId

    /**
     * May be null; it is passed to the request unchanged.
     */
    override val pId: String?
        get() = nautilusIdentify.pId

    override val nautilusConfig: NautilusAppConfig
        get() = nautilusApp.nautilusConfig

    override val nautilusAppInfo: NautilusAppInfo
        get() = nautilusApp.nautilusAppInfo

    override fun onResume() {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // do nothing
    }

    /**
     * Assigned only by execInitialize; reading it before then throws, and inside
     * getPointHistoryTotal that exception reaches the listener through the coroutine handler.
     */
    internal lateinit var apiClient: PointApiClient

    /**
     * Chooses exactly one callback: a throwable that NautilusPointApiError.parse turns into an API
     * error goes to onApiProcessFailure, any other Exception goes to onFailure as is.
     */
    private fun parseError(throwable: Throwable, onApiProcessFailure: (error: NautilusPointApiError) -> Unit, onFailure: (error: Exception) -> Unit) {
        // apiError にパースできた場合は apiError エンドポイントで返却
        NautilusPointApiError.parse(throwable)?.let {
            onApiProcessFailure(it)
            return
        }
        if (throwable is Exception) {
            onFailure(throwable)
            return
        }
        // Non-Exception throwables such as Errors are wrapped in a new Exception so onFailure can
        // still receive them.
        onFailure(Exception("Unexpected!!:$throwable"))
    }

    /**
     * ポイント 取得
     */
    interface NautilusGetPointHistoryTotalResponseListener {
        /**
         * 成功
         * @param pointBalance pointBalance
         */
        fun onSuccess(pointBalance: Int, pointNewestExpiration: NautilusPointNewestExpiration?)

        /**
         * API処理不良(レスポンスあり)
         * @param error ApiErrorValue
         */
        fun onApiProcessFailure(error: NautilusPointApiError)

        /**
         * 失敗
         * @param exception 単一のどのシステムエラーか判別できない種別
         */
        fun onFailure(exception: Exception)
    }

    @JvmStatic
    fun getPointHistoryTotal(responseListener: NautilusGetPointHistoryTotalResponseListener) {
        // Each call creates its own scope that is neither kept nor cancelled, so calls run
        // independently of one another and of any lifecycle.
        val scope = CoroutineScope(Dispatchers.IO)
        // Catches anything thrown in the launched coroutine, including request building, the API
        // call and an exception thrown by onSuccess itself, which would then be reported a second
        // time through the failure callbacks.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Plank.de(throwable)
            parseError(throwable, { responseListener.onApiProcessFailure(it) }, { responseListener.onFailure(it) })
        }
        // All listener callbacks run on an IO dispatcher thread, not the main thread, so callers
        // touching UI must switch threads themselves.
        scope.launch(handler) {
            // call point api
            val getPointHistoryTotalResponse = withContext(Dispatchers.IO) {
                // The request is assembled at call time from app info, the shop account app id and
                // the identify values.
                val request = GetPointHistoryTotalRequest(appVersion = nautilusAppInfo.appVersion, appLocale = nautilusAppInfo.appLocale, osVersion = nautilusAppInfo.osVersion, shopAccountAppId = shopAccountAppId, cId = cId, pId = pId)
                apiClient.getPointHistoryTotal(request)
            }
            // result
            responseListener.onSuccess(getPointHistoryTotalResponse.pointBalance, NautilusPointNewestExpiration.parse(getPointHistoryTotalResponse.pointNewestExpiration))
        }
    }

}
