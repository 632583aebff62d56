// Stand-in for the vendor SDK's core.datetime: a date-time text that does not match its format.
package com.seldedex.ma2.core.datetime

class NautilusDateTimeParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
