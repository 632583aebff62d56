/*
 * Moshi model pairing a point count with its expiration date, where either value may be null.
 */
package com.seldedex.ma2.point.api

import com.squareup.moshi.Json

data class PointNewestExpiration(
    /**
     * ポイントカウント
     */
    @Json(name = "point_count")
    val pointCount: Int?,
    /**
     * ポイント失効日
     */
    @Json(name = "point_expiration_date")
    val pointExpirationDate: String?
)
