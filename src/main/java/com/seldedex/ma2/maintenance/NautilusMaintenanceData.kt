/*
 * Holds maintenance details: the start time and message are required, while the end time, title
 * and extData may each be null.
 */
package com.seldedex.ma2.maintenance

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class NautilusMaintenanceData (
    val fromDatetime: NautilusZonedDateTime,
    val toDatetime: NautilusZonedDateTime?,
    val maintenanceTitle: String?,
    val maintenanceMessage: String,
    val extData: String?
)
