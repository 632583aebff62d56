// Stand-in for the vendor SDK's core: how NautilusApp.initialize reports its result (main thread).
package com.seldedex.ma2.core

interface NautilusGlobalEventListener {
    fun onNautilusInitialized()

    /**
     * [throwable] is a NautilusCryptoException when stored data cannot be decoded, a
     * NautilusIllegalStateException when a module's initialize threw IllegalStateException, or
     * what else a module threw.
     */
    fun onNautilusInitializeFailed(throwable: Throwable)
}
