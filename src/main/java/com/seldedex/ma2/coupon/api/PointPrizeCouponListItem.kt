/*
 * Maps one point-prize coupon JSON object, via Moshi's @Json key names, onto the shared
 * CouponApiCommonCouponNormalResponse interface, so it can be handled like any other coupon. It
 * adds one field of its own, requirePoint, which is not part of that interface. Constructor
 * parameters typed non-null, such as couponId and couponText, need a value, while the nullable
 * ones allow null.
 */
package com.seldedex.ma2.coupon.api

import com.squareup.moshi.Json

data class PointPrizeCouponListItem(
    @Json(name = "coupon_id")
    override val couponId: Int,
    @Json(name = "coupon_manage_title")
    override val couponManageTitle: String,
    @Json(name = "coupon_title")
    override val couponTitle: String?,
    @Json(name = "coupon_text")
    override val couponText: String,
    @Json(name = "notice_text")
    override val noticeText: String?,
    @Json(name = "publish_start_datetime")
    override val publishStartDatetime: String,
    @Json(name = "publish_end_datetime")
    override val publishEndDatetime: String?,
    @Json(name = "use_start_datetime")
    override val useStartDatetime: String?,
    @Json(name = "use_end_datetime")
    override val useEndDatetime: String?,
    @Json(name = "barcode")
    override val barcode: String?,
    @Json(name = "barcode_image_path")
    override val barcodeImagePath: String?,
    @Json(name = "coupon_code")
    override val couponCode: String?,
    @Json(name = "max_sheet")
    override val maxSheet: Int?,
    @Json(name = "use_type")
    override val useType: Int?,
    @Json(name = "use_limit")
    override val useLimit: Int?,
    @Json(name = "category_ids")
    override val categoryIds: List<Int>?,
    @Json(name = "sort_no")
    override val sortNo: Int?,
    @Json(name = "searchword")
    override val searchWord: String?,
    @Json(name = "coupon_image_list")
    override val couponImageList: List<CouponImage>?,
    @Json(name = "use_datetime")
    override val useDatetime: String?,
    @Json(name = "coupon_type")
    override val couponType: Int?,
    @Json(name = "flg_favorite")
    override val flagFavorite: Boolean?,
    @Json(name = "use_count")
    override val useCount: Int?,
    @Json(name = "alias")
    override val alias: String?,
    @Json(name = "require_point")
    val requirePoint: Int?,
) : CouponApiCommonCouponNormalResponse {
    // Declared in the class body, not the constructor, so the data class leaves it out of equals,
    // hashCode, copy and toString; it starts as null, and with a private setter nothing in this
    // class assigns it.
    override var exchangeId: Int? = null
        private set
}
