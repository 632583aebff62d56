package com.seldedex.ma2.coupon.api

import com.squareup.moshi.Json

/**
 * Coupon image as the API sends it; numbers arrive as JSON numbers of any kind, so they are read
 * as Double and converted by the caller.
 */
data class CouponImage(
    @Json(name = "image_path")
    val imagePath: String?,
    @Json(name = "aspect_ratio")
    val aspectRatio: Double?,
    @Json(name = "sort_no")
    val sortNo: Double?,
)
