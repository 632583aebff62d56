/*
 * Moshi model of the point-history-total reply, where date, pid and balance are non-null and the
 * newest-expiration block may be null.
 */
package com.seldedex.ma2.point.api

import com.squareup.moshi.Json

internal data class GetPointHistoryTotalResponse(
    @Json(name = "date") val date: String,
    @Json(name = "pid") val pId: String,
    @Json(name = "point_balance") val pointBalance: Int,
    @Json(name = "point_newest_expiration") val pointNewestExpiration: PointNewestExpiration?
)
