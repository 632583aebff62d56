// Stand-in for the vendor SDK's core: the device the app runs on.
package com.seldedex.ma2.core

data class NautilusDeviceInfo(
    val model: String,
    val osVersion: String
)
