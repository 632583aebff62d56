// Stand-in for the vendor SDK's core: the shared members every module reads from the host app.
package com.seldedex.ma2.core

import android.content.Context
import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtil
import com.seldedex.ma2.tools.logging.LogLevel

interface NautilusCore {
    val nautilusApiKey: String
    val nautilusDeviceInfo: NautilusDeviceInfo
    val cryptographyUtil: CoreCryptographyUtil
    val applicationContext: Context
    var nautilusGlobalEventListener: NautilusGlobalEventListener
    val shopAccountAppId: Int
    val nautilusLogLevel: LogLevel
    val nautilusConfig: NautilusAppConfig
    val nautilusAppInfo: NautilusAppInfo

    /**
     * The environment an app uses when it does not choose one: the public production servers.
     */
    fun getDefaultDeploymentEnvironment(): DevelopmentEnvironment = DevelopmentEnvironment.PUBLIC_PRODUCTION
}
