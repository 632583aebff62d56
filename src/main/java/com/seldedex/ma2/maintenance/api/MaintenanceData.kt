/*
 * One maintenance notice parsed from JSON by Moshi, with each field renamed from its JSON key;
 * only the start time and the message are non-null.
 */
package com.seldedex.ma2.maintenance.api

import com.squareup.moshi.Json

internal data class MaintenanceData(
    @Json(name = "from") val fromDatetime: String,
    @Json(name = "to") val toDatetime: String?,
    @Json(name = "title") val maintenanceTitle: String?,
    @Json(name = "message") val maintenanceMessage: String,
    @Json(name = "ext_data") val extData: String?
)
