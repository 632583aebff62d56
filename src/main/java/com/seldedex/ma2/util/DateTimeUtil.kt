/*
 * Static date helpers build NautilusZonedDateTime values and format or parse java.util.Date
 * objects using Japanese-locale patterns.
 */
package com.seldedex.ma2.util

import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeUtil {
    companion object {
        @JvmStatic
        fun getNautilusZonedDateTimeFromString(dateStr: String?): NautilusZonedDateTime  {
            // Null or empty input falls back to the current time instead of failing.
            return if (dateStr.isNullOrEmpty()) {
                NautilusZonedDateTime(DatetimeUtil.now())
            } else {
                NautilusZonedDateTime(dateStr)
            }
        }

        @JvmStatic
        fun getFormattedDate(date: Date, format: String): String {
            // A new SimpleDateFormat is built on each call because instances of that class are not
            // thread-safe.
            val formatter = SimpleDateFormat(format, Locale.JAPAN)
            return formatter.format(date)
        }

        @JvmStatic
        fun getISO8601FormattedDate(date: Date): String {
            // The XXX pattern writes the offset as +09:00, or Z at UTC, and a null result from
            // DatetimeUtil becomes an empty string.
            return DatetimeUtil.getDateTimeString(date.time, "uuuu-MM-dd'T'HH:mm:ssXXX") ?: ""
        }

        /**
         * A ParseException is thrown when the start of dateStr does not match format; trailing
         * text after a match is ignored.
         */
        @Throws(ParseException::class)
        fun getDateFromString(dateStr: String, format: String): Date? {
            val formatter = SimpleDateFormat(format, Locale.JAPAN)
            return formatter.parse(dateStr)
        }
    }
}
