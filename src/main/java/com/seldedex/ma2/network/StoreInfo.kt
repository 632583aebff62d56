/*
 * Builds one shared Retrofit client for the store site whose responses arrive as plain strings
 * through the scalars converter; storeService is created on first access and reused.
 */
package com.seldedex.ma2.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object StoreInfo {
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().also {
            // BODY level logs full request and response bodies.
            it.level = HttpLoggingInterceptor.Level.BODY
        })
        .build()
    internal val retrofit= Retrofit.Builder()
        .baseUrl("https://www.shop-portal.example")
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
    val storeService: StoreService by lazy {retrofit.create(StoreService::class.java) }
}
