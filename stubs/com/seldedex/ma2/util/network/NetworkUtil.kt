// Stand-in for the vendor SDK's network helpers: the SDK's OkHttp client and the API call wrapper
// that turns an error status into MaBaasApiInvalidStatusCodeException with the parsed body.
package com.seldedex.ma2.util.network

import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

object NetworkUtil {
    private var logLevel: LogLevel = LogLevel.None

    private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    /** A client with the settings' timeouts; it logs each call when the log level is Debug. */
    fun okHttpClient(settings: NetworkClientSettings): OkHttpClient {
        val timeout = settings.timeout.toLong()
        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .apply {
                if (logLevel >= LogLevel.Debug) {
                    addInterceptor { chain ->
                        val request = chain.request()
                        Plank.d("--> ${request.method} ${request.url}")
                        chain.proceed(request).also { Plank.d("<-- ${it.code} ${request.url}") }
                    }
                }
            }
            .build()
    }

    /**
     * Runs [block]; an HTTP error status becomes MaBaasApiInvalidStatusCodeException carrying the
     * error body parsed as [E] (null if it does not parse). Other failures pass unchanged.
     */
    suspend inline fun <T, reified E : MaBaasApiErrorResponse> callApi(block: suspend () -> T): T =
        try {
            block()
        } catch (e: HttpException) {
            throw MaBaasApiInvalidStatusCodeException(e.code(), parseErrorBody(e, E::class.java), e)
        }

    @PublishedApi
    internal fun <E : MaBaasApiErrorResponse> parseErrorBody(e: HttpException, type: Class<E>): E? {
        val body = e.response()?.errorBody()?.string() ?: return null
        return try {
            moshi.adapter(type).fromJson(body)
        } catch (x: IOException) {
            null
        } catch (x: JsonDataException) {
            null
        }
    }
}
