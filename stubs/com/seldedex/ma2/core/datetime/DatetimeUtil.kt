// Stand-in for the vendor SDK's core.datetime: date-time texts in ISO-8601 with offset
// ("uuuu-MM-dd'T'HH:mm:ssXXX" unless a format is given), computed with java.time.
package com.seldedex.ma2.core.datetime

import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

object DatetimeUtil {
    const val DEFAULT_FORMAT = "uuuu-MM-dd'T'HH:mm:ssXXX"

    /** The current time in the device's zone. */
    fun now(): String = ZonedDateTime.now().format(DateTimeFormatter.ofPattern(DEFAULT_FORMAT))

    /**
     * Reads [dateTime] in [inputFormat] and writes it in [outputFormat].
     */
    @Throws(NautilusDateTimeParseException::class)
    fun changeFormat(dateTime: String, inputFormat: String = DEFAULT_FORMAT, outputFormat: String): String =
        parse(dateTime, inputFormat).format(DateTimeFormatter.ofPattern(outputFormat))

    /**
     * Reads [dateTime] in the default format and writes it in [outFormat].
     */
    @Throws(NautilusDateTimeParseException::class)
    fun changeFormat(dateTime: String, outFormat: String): String =
        changeFormat(dateTime, DEFAULT_FORMAT, outFormat)

    /**
     * Replaces the date of [dateTime] (month one-based), keeping its time and offset.
     */
    @Throws(NautilusDateTimeParseException::class)
    fun modifyDatetime(dateTime: String, year: Int, month: Int, day: Int): String =
        parse(dateTime, DEFAULT_FORMAT)
            .with(LocalDate.of(year, month, day))
            .format(DateTimeFormatter.ofPattern(DEFAULT_FORMAT))

    @Throws(NautilusDateTimeParseException::class)
    fun getEpochMilli(dateTime: String, pattern: String, locale: Locale): Long =
        parse(dateTime, pattern, locale).toInstant().toEpochMilli()

    /**
     * Formats [epochMilli] in the device's zone; null when [pattern] cannot format it.
     */
    fun getDateTimeString(epochMilli: Long, pattern: String): String? = try {
        Instant.ofEpochMilli(epochMilli).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern))
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: DateTimeException) {
        null
    }

    internal fun parse(dateTime: String, pattern: String, locale: Locale = Locale.getDefault()): ZonedDateTime = try {
        ZonedDateTime.parse(dateTime, DateTimeFormatter.ofPattern(pattern, locale))
    } catch (e: DateTimeParseException) {
        throw NautilusDateTimeParseException("\"$dateTime\" does not match \"$pattern\"", e)
    }
}
