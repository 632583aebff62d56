/*
 * Fetches the point history total over Retrofit and picks the host from the development
 * environment. Each call builds a PointApi with the injected OkHttpClient and a Moshi converter.
 * It then passes the stage, API version, user agent and API key as arguments beside the request.
 * NetworkUtil.callApi wraps the call and is told to read error bodies as
 * PointApiCommonErrorResponse.
 */
package com.seldedex.ma2.point.api

import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusAppInfo
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class PointApiClientImpl(
    override val apiKey: String,
    override val developmentEnvironment: DevelopmentEnvironment,
    override val appInfo: NautilusAppInfo,
    private val okHttpClient: OkHttpClient
) : PointApiClient {

    companion object {
        private const val API_BASE_URL_IM5 = "https://api-staging.example/"
        private const val API_BASE_URL_PRODUCTION = "https://api.example/"
        /**
         * Sent as the apiVersion argument on every request made here.
         */
        private const val API_VERSION = "1"
    }

    /**
     * Sandbox environments go to the staging host and public ones go to production, so
     * PUBLIC_STAGING still reaches API_BASE_URL_PRODUCTION.
     */
    private fun getBaseUrl(): String {
        return when (developmentEnvironment) {
            DevelopmentEnvironment.SANDBOX_STAGING,
            DevelopmentEnvironment.SANDBOX_PRODUCTION ->
                API_BASE_URL_IM5
            DevelopmentEnvironment.PUBLIC_STAGING,
            DevelopmentEnvironment.PUBLIC_PRODUCTION ->
                API_BASE_URL_PRODUCTION
        }
    }

    /**
     * A new Retrofit and Moshi pair is built on every call, and KotlinJsonAdapterFactory lets
     * Moshi read Kotlin classes by reflection.
     */
    private fun getPointApi(): PointApi {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(getBaseUrl())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .addLast(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .build()
            .create(PointApi::class.java)
    }

    override suspend fun getPointHistoryTotal(
        request: GetPointHistoryTotalRequest
    ): GetPointHistoryTotalResponse {
        return NetworkUtil.callApi<GetPointHistoryTotalResponse, PointApiCommonErrorResponse> {
            getPointApi().getPointHistoryTotal(
                baasStage = developmentEnvironment.baasStage,
                apiVersion = API_VERSION,
                userAgent = appInfo.userAgent,
                apiKey = apiKey,
                request = request
            )
        }
    }
}
