package com.seldedex.ma2.coupon

import android.net.Uri

/**
 * One image of a coupon; images are shown by ascending sortNo.
 */
data class CouponImage(
    val uri: Uri,
    val aspectRatio: Float,
    val sortNo: Int
)
