/*
 * Tests of the point module's history-total call against a MockWebServer that MockHttps starts
 * with a map from path to response. Each test puts a response into routes under the API path, then
 * calls total, which keeps the first of the three callbacks the listener can receive. It then
 * checks either the parsed result or the request the server recorded. serve and stop set
 * NautilusIdentify's status around every test, because the point module's status follows it. The
 * last two tests need no server answer: one covers the module status rules, the other the parsing
 * of prize coupon list items from JSON.
 */
package com.seldedex.ma2.point

import android.net.Uri
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.MockHttps
import com.seldedex.ma2.Screens
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusErrorCode
import com.seldedex.ma2.core.NautilusModuleStatus.RESTRICTED
import com.seldedex.ma2.core.NautilusModuleStatus.SUCCESS
import com.seldedex.ma2.core.NautilusModuleStatus.UNAVAILABLE
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.CouponImage
import com.seldedex.ma2.coupon.NautilusPointPrizeCoupon
import com.seldedex.ma2.coupon.api.PointPrizeCouponListItem
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.atomic.AtomicReference
import com.seldedex.ma2.coupon.api.CouponImage as ApiCouponImage

/**
 * The point module as MAApplication's NautilusApp.initialize set it up, against the point API
 * served from this machine (public production environment: api.example, stage "production").
 */
@RunWith(AppTestRunner::class)
class PointTest {
    /**
     * Key into routes: the host plus the path of the history-total endpoint.
     */
    private val api = "api.example/api/production/1/get_point_history_total"
    /**
     * Responses keyed by path; tests replace the entry before each call.
     */
    private val routes = mutableMapOf<String, MockResponse>()
    private lateinit var server: MockWebServer

    @Before
    fun serve() {
        server = MockHttps.start(routes)
        // The licence check passes only in tests, by this call.
        NautilusIdentify.moduleStatus = SUCCESS
    }

    @After
    fun stop() {
        server.shutdown()
        // Reset after each test so the SUCCESS set here does not carry over into other tests.
        NautilusIdentify.moduleStatus = UNAVAILABLE
    }

    /** What getPointHistoryTotal's listener received first. */
    private fun total(): Any {
        // AtomicReference makes the result visible across threads, and compareAndSet from null
        // keeps only the first callback.
        val result = AtomicReference<Any>()
        NautilusPoint.getPointHistoryTotal(object : NautilusPoint.NautilusGetPointHistoryTotalResponseListener {
            override fun onSuccess(pointBalance: Int, pointNewestExpiration: NautilusPointNewestExpiration?) {
                result.compareAndSet(null, pointBalance to pointNewestExpiration)
            }
            override fun onApiProcessFailure(error: NautilusPointApiError) { result.compareAndSet(null, error) }
            override fun onFailure(exception: Exception) { result.compareAndSet(null, exception) }
        })
        // Blocks until any of the callbacks has set the result.
        Screens.until { result.get() != null }
        return result.get()
    }

    @Test
    fun balanceReachesOnSuccess() {
        NautilusServer.update { it.put("identify", JSONObject().put("cId", "c-42").put("pId", "p-42")) }
        routes[api] = MockHttps.body("""{"date": "2024-05-01T10:00:00+09:00", "pid": "p-42", "point_balance": 1200,
            "point_newest_expiration": {"point_count": 300, "point_expiration_date": "2024-12-31T23:59:59+09:00"}}""")
        // Balance and newest expiration come from the JSON; date and pid are not part of the
        // success result.
        assertEquals(1200 to NautilusPointNewestExpiration(300, NautilusZonedDateTime("2024-12-31T23:59:59+09:00")), total())

        // The first recorded request, which is the one total just made.
        val request = server.takeRequest()
        val info = NautilusApp.nautilusAppInfo
        // The headers carry the app's user agent and its API key.
        assertEquals(listOf(info.userAgent, NautilusApp.nautilusApiKey),
            listOf(request.getHeader("User-Agent"), request.getHeader("X-DearOne-Secret")))
        val body = JSONObject(request.body.readUtf8())
        // The body sends app info, the shop account app id, and the cId and pId seeded into
        // identify above.
        assertEquals(listOf(info.appVersion, info.appLocale, info.osVersion, NautilusApp.shopAccountAppId, "c-42", "p-42"),
            listOf("a_app_version", "a_app_locale", "a_os_version", "n_shop_account_app_id", "a_cid", "a_pid").map { body.get(it) })
    }

    /** An error status with the common body, one without it, and a total without expiration. */
    @Test
    fun errorBranches() {
        // A 400 with the common error body becomes onApiProcessFailure, carrying its date,
        // message, mapped error code and pid.
        routes[api] = MockResponse().setResponseCode(400).setBody(
            """{"date": "2024-05-01T10:00:00+09:00", "error_msg": "会員が見つかりません", "error_code": 2001, "pid": "p-0001"}""")
        assertEquals(NautilusPointApiError(NautilusZonedDateTime("2024-05-01T10:00:00+09:00"), "会員が見つかりません",
            NautilusErrorCode.fromValue(2001), "p-0001"), total())

        routes[api] = MockResponse().setResponseCode(503).setBody("maintenance")
        // A 503 without that body becomes onFailure, with an exception that carries the status.
        assertEquals(503, (total() as MaBaasApiInvalidStatusCodeException).statusCode)

        routes[api] = MockHttps.body("""{"date": "2024-05-01T10:00:00+09:00", "pid": "p-0001", "point_balance": 0}""")
        // A missing point_newest_expiration gives null, and a zero balance is still a success.
        assertEquals(0 to null, total())
    }

    /** UNAVAILABLE (the unpaid licence) wins; SUCCESS needs identify SUCCESS and active config. */
    @Test
    fun moduleStatusRules() {
        // Lets startup work finish before the status is changed.
        Screens.idle()
        assertEquals(listOf(UNAVAILABLE, SUCCESS, RESTRICTED),
            listOf(UNAVAILABLE, SUCCESS, RESTRICTED).map { NautilusIdentify.moduleStatus = it; NautilusPoint.getModuleStatus() })
        NautilusConfig.fetch()
        NautilusIdentify.moduleStatus = SUCCESS
        // After the config is fetched, identify SUCCESS no longer yields SUCCESS for points.
        assertEquals(RESTRICTED, NautilusPoint.getModuleStatus())
    }

    /** An image needs path, ratio and sort number; absent date-times and image lists stay null. */
    @Test
    fun prizeCouponParse() {
        // Moshi with the reflective Kotlin adapter, so defaults and nullability come from the data
        // class.
        val item = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(PointPrizeCouponListItem::class.java)
            .fromJson("""{"coupon_id": 5, "coupon_manage_title": "管理用", "coupon_title": "500円引き", "coupon_text": "本文",
                "publish_start_datetime": "2024-05-01T10:00:00+09:00", "coupon_image_list": [
                {"image_path": "https://img.example/a.png", "aspect_ratio": 1.5, "sort_no": 2},
                {"aspect_ratio": 1.0, "sort_no": 1}, {"image_path": "https://img.example/c.png", "sort_no": 3},
                {"image_path": "https://img.example/d.png", "aspect_ratio": 1.0}]}""")!!
        val coupon = NautilusPointPrizeCoupon.parse(item)
        // Of the four images, only the first has path, ratio and sort number, so only it is kept,
        // with 1.5 as a float ratio.
        assertEquals(listOf(CouponImage(Uri.parse("https://img.example/a.png"), 1.5f, 2)), coupon.couponImages)
        assertEquals("500円引き", coupon.couponTitle)
        // Date-times absent from the JSON stay null.
        assertEquals(listOf(null, null, null, null),
            listOf(coupon.publishEndDateTime, coupon.useStartDateTime, coupon.useEndDateTime, coupon.couponUseDateTime))
        assertEquals(emptyList<CouponImage>(),
            NautilusPointPrizeCoupon.parse(item.copy(couponImageList = listOf(ApiCouponImage(null, 1.0, 1.0)))).couponImages)
        // A null image list stays null.
        assertNull(NautilusPointPrizeCoupon.parse(item.copy(couponImageList = null)).couponImages)
    }
}
