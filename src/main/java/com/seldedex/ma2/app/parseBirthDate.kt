/*
 * Parses a slash-separated year/month/day string such as "1990/04/01" into a Date.
 */
package com.seldedex.ma2.app

import java.text.SimpleDateFormat
import java.util.Date

fun parseBirthDate(birth: String): Date {
    val format = SimpleDateFormat("yyyy/MM/dd")
    return format.parse(birth)
}
