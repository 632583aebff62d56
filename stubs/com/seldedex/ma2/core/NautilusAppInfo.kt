// Stand-in for the vendor SDK's core: the host app's version, locale, OS version and user agent.
package com.seldedex.ma2.core

data class NautilusAppInfo(
    val appVersion: String,
    val appLocale: String,
    val osVersion: String,
    val userAgent: String
)
