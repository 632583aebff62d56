// Stand-in for the vendor SDK's core: the error code a server error body carries.
package com.seldedex.ma2.core

data class NautilusErrorCode(val value: Int) {
    companion object {
        fun fromValue(value: Int): NautilusErrorCode = NautilusErrorCode(value)
    }
}
