/*
 * Moshi model of the point API's error body, exposing date, message and code through
 * MaBaasApiErrorResponse plus an optional pid.
 */
package com.seldedex.ma2.point.api

import com.seldedex.ma2.util.network.MaBaasApiErrorResponse
import com.squareup.moshi.Json

internal data class PointApiCommonErrorResponse(
    @Json(name = "date")
    override val date: String,

    @Json(name = "error_msg")
    override val errorMessage: String,

    @Json(name = "error_code")
    override val errorCode: Int,

    @Json(name = "pid")
    val pId: String?
) : MaBaasApiErrorResponse
