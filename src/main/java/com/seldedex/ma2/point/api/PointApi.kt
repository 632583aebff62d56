/*
 * Retrofit declaration of the point endpoint that fills stage and version into the URL path, sends
 * user agent and API key as headers, and POSTs the request as the body.
 */
package com.seldedex.ma2.point.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface PointApi {
    @POST("/api/{stage}/{version}/get_point_history_total")
    suspend fun getPointHistoryTotal(
        @Path("stage") baasStage: String,
        @Path("version") apiVersion: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-DearOne-Secret") apiKey: String,
        @Body request: GetPointHistoryTotalRequest
    ): GetPointHistoryTotalResponse
}
