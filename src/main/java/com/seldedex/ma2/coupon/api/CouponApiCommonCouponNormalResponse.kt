/*
 * Declares the fields a normal coupon response exposes: ids, counts and types as Int, and
 * datetimes as strings.
 */
package com.seldedex.ma2.coupon.api

/**
 * Fields shared by every normal coupon the API returns.
 */
interface CouponApiCommonCouponNormalResponse {
    /**
     * Only couponId, couponManageTitle, couponText and publishStartDatetime are non-null, so
     * implementers must always supply them.
     */
    val couponId: Int
    val couponManageTitle: String
    val couponTitle: String?
    val couponText: String
    val noticeText: String?
    val publishStartDatetime: String
    val publishEndDatetime: String?
    val useStartDatetime: String?
    val useEndDatetime: String?
    val barcode: String?
    val barcodeImagePath: String?
    val couponCode: String?
    val maxSheet: Int?
    val useType: Int?
    val useLimit: Int?
    val categoryIds: List<Int>?
    val sortNo: Int?
    val searchWord: String?
    val couponImageList: List<CouponImage>?
    val useDatetime: String?
    val couponType: Int?
    val flagFavorite: Boolean?
    val useCount: Int?
    val alias: String?
    val exchangeId: Int?
}
