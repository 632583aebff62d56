// Stand-in for the vendor SDK's core.datetime: a date-time with offset, kept as its ISO-8601 text
// ("uuuu-MM-dd'T'HH:mm:ssXXX").
package com.seldedex.ma2.core.datetime

data class NautilusZonedDateTime @Throws(NautilusDateTimeParseException::class) constructor(
    val dateTimeString: String
) {
    init {
        // Other text is refused here, so every instance holds a readable date-time.
        DatetimeUtil.parse(dateTimeString, DatetimeUtil.DEFAULT_FORMAT)
    }
}
