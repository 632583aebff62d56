/*
 * Contract for the suspending point-history-total call, which also exposes the environment, app
 * info and API key.
 */
package com.seldedex.ma2.point.api

import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusAppInfo

internal interface PointApiClient {
    val developmentEnvironment: DevelopmentEnvironment
    val appInfo: NautilusAppInfo
    val apiKey: String

    suspend fun getPointHistoryTotal(request: GetPointHistoryTotalRequest): GetPointHistoryTotalResponse
}
