/*
 * Exposes point-feature settings read by key from a shared NautilusConfig; the one setting is a
 * network timeout defaulting to 60.
 */
package com.seldedex.ma2.point.config

import com.seldedex.ma2.config.NautilusConfig

class NautilusPointConfig(private val config: NautilusConfig) {

    private enum class Key(val configValueName: String) {
        NETWORK_TIMEOUT_TIME("ma_point_network_timeout_time"),
    }

    internal val networkTimeoutTime: Int
        get() = config.getValueForKey(Key.NETWORK_TIMEOUT_TIME.configValueName, 60).intValue!!
}
