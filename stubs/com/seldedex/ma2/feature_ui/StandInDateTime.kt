// Stand-in for the vendor SDK's date handling inside its feature modules: the stand-in server
// document keeps dates as ISO-8601 with offset, e.g. "2024-05-01T10:00:00+09:00".
package com.seldedex.ma2.feature_ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object StandInDateTime {
    private const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

    /** Epoch milliseconds of an ISO-8601 text; a null or malformed text throws ParseException. */
    fun epochMilli(text: String?): Long =
        SimpleDateFormat(ISO_PATTERN, Locale.US).parse(text ?: "")!!.time

    /** The current time as ISO-8601 in the device's zone. */
    fun now(): String = SimpleDateFormat(ISO_PATTERN, Locale.US).format(Date())

    /** An ISO-8601 text shown in pattern, or the text itself when it does not parse. */
    fun format(text: String, pattern: String): String =
        runCatching { SimpleDateFormat(pattern, Locale.JAPAN).format(Date(epochMilli(text))) }
            .getOrDefault(text)
}
