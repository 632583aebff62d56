/*
 * Timber tree that tags each log line with the calling file's name, minus its extension, and
 * appends the caller's location to every message. Both the tag and the location come from a fresh
 * stack trace at the fixed index 6, not from the element Timber passes in. They therefore depend
 * on how many frames lie between the app's logging call and these methods.
 */
package com.seldedex.ma2.tools.logging

import timber.log.Timber

class NautilusDebugTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String? {
        val stackTrace = Throwable().stackTrace
        return if (stackTrace.size <= CALLER_INFO_STACK_INDEX) {
            EMPTY
        } else {
            // Example: a caller in TopFragment.kt gives the tag TopFragment, while a trace of six
            // frames or fewer gives an empty tag.
            stackTrace[CALLER_INFO_STACK_INDEX].fileName.substringBeforeLast(DOT)
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The caller's class, file and line are appended to every message; the base tree splits
        // long messages into logcat-sized lines.
        val enhancedMessage = message + getCallerInfo()
        super.log(priority, tag, enhancedMessage, t)
    }

    private fun getCallerInfo(): String {
        val stackTrace = Throwable().stackTrace
        return if (stackTrace.size <= CALLER_INFO_STACK_INDEX) {
            EMPTY
        } else {
            val element: StackTraceElement = stackTrace[CALLER_INFO_STACK_INDEX]
            String.format(
                CALLER_INFO_FORMAT,
                element.className.substringBeforeLast(DOT),
                element.fileName,
                element.lineNumber
            )
        }
    }

    companion object {
        private const val CALLER_INFO_FORMAT = " at %s(%s:%s)"
        private const val CALLER_INFO_STACK_INDEX = 6
        private const val EMPTY = ""
        private const val DOT = "."
    }
}
