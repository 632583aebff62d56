// Stand-in for the vendor SDK's logger: writes through Timber to a NautilusDebugTree that it plants
// when the log level is not None. Each method calls Timber directly, so the tree's fixed stack
// depth (CALLER_INFO_STACK_INDEX = 6) lands on the line that called Plank.
package com.seldedex.ma2.tools.logging

import timber.log.Timber

object Plank {
    private var logLevel: LogLevel = LogLevel.None

    private var tree: NautilusDebugTree? = null

    /** Plants a NautilusDebugTree for any level but None, replacing the one planted before. */
    @Synchronized
    internal fun setLogLevel(level: LogLevel) {
        logLevel = level
        tree?.let { if (it in Timber.forest()) Timber.uproot(it) }
        tree = null
        if (level != LogLevel.None) {
            tree = NautilusDebugTree().also { Timber.plant(it) }
        }
    }

    /** Debug message, at level Debug. */
    fun d(message: String) {
        if (logLevel >= LogLevel.Debug) Timber.d(message)
    }

    /** Detailed debug message, at level Verbose. */
    fun dd(message: String) {
        if (logLevel >= LogLevel.Verbose) Timber.d(message)
    }

    /** Warning, at level Warning. */
    fun w(message: String) {
        if (logLevel >= LogLevel.Warning) Timber.w(message)
    }

    /** Error with its stack trace, at level Error. */
    fun e(t: Throwable) {
        if (logLevel >= LogLevel.Error) Timber.e(t)
    }

    /** Error with a message, at level Error. */
    fun e(t: Throwable, message: String) {
        if (logLevel >= LogLevel.Error) Timber.e(t, message)
    }

    /** Error that only matters while debugging, at level Debug. */
    fun de(t: Throwable) {
        if (logLevel >= LogLevel.Debug) Timber.e(t)
    }
}
