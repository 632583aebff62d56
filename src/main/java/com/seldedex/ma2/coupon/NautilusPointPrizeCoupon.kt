package com.seldedex.ma2.coupon

import android.net.Uri

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.api.PointPrizeCouponListItem

/**
 * The nautilus point prize coupon.
 *
 * @property couponId The coupon identification number.
 * @property couponManageTitle The coupon management title.
 * @property couponTitle The coupon title.
 * @property couponText The coupon text.
 * @property noticeText The coupon notice text.
 * @property publishStartDateTime The coupon publish start date-time.
 * @property publishEndDateTime The coupon publish end date-time.
 * @property useStartDateTime The coupon use start date-time.
 * @property useEndDateTime The coupon use end date-time.
 * @property barcodeText The barcode text, it's null if no barcode use.
 * @property barcodeImageUrl The barcode image url, it's null if no barcode use.
 * @property couponCode The coupon code, it's null if no code use.
 * @property maxSheet The max sheet, it's null if has no limitation.
 * @property useType The coupon use type.
 * @property useLimit The coupon use limit times.
 * @property categoryIds The category of the coupon.
 * @property sortNumber The sorting number of the coupon.
 * @property searchWord The search word of the coupon.
 * @property couponImages The image use in the coupon, it's null if there isn't.
 * @property couponUseDateTime The coupon use date-time, it's null if the coupon isn't use.
 * @property couponType The flag used to distinguish couponType.
 * @property isFavorited Is the coupon is favorited.
 * @property useCount The coupon use count.
 * @property alias The alias of the coupon.
 * @property requirePoint The coupon required point.
 */
data class NautilusPointPrizeCoupon(
    public val couponId: Int,
    internal val couponManageTitle: String,
    public val couponTitle: String?,
    public val couponText: String,
    public val noticeText: String?,
    public val publishStartDateTime: NautilusZonedDateTime,
    public val publishEndDateTime: NautilusZonedDateTime?,
    public val useStartDateTime: NautilusZonedDateTime?,
    public val useEndDateTime: NautilusZonedDateTime?,
    public val barcodeText: String?,
    public val barcodeImageUrl: Uri?,
    public val couponCode: String?,
    public val maxSheet: Int?,
    public val useType: CouponUseType?,
    public val useLimit: Int?,
    public val categoryIds: List<Int>?,
    public val sortNumber: Int?,
    public val searchWord: String?,
    public val couponImages: List<CouponImage>?,
    public val couponUseDateTime: NautilusZonedDateTime?,
    public val couponType: CouponType?,
    public val isFavorited: Boolean?,
    public val useCount: Int?,
    public val alias: String?,
    public val requirePoint: Int?
) {
    /**
     * Building from API data stays in this module because parse is internal. Other code receives
     * finished instances.
     */
    public companion object {
        /**
         * The mapping is one long constructor call, one argument for each field, so the length
         * rule is suppressed instead of splitting it.
         */
        @Suppress("LongMethod")
        internal fun parse(data: PointPrizeCouponListItem): NautilusPointPrizeCoupon {
            // Only the publish start date-time is always converted. Every other date-time, the
            // barcode URL and the type codes go through let, so a null field stays null instead of
            // failing.
            return NautilusPointPrizeCoupon(
                couponId = data.couponId,
                couponManageTitle = data.couponManageTitle,
                couponTitle = data.couponTitle,
                couponText = data.couponText,
                noticeText = data.noticeText,
                publishStartDateTime = NautilusZonedDateTime(data.publishStartDatetime),
                publishEndDateTime = data.publishEndDatetime?.let { NautilusZonedDateTime(it) },
                useStartDateTime = data.useStartDatetime?.let { NautilusZonedDateTime(it) },
                useEndDateTime = data.useEndDatetime?.let { NautilusZonedDateTime(it) },
                barcodeText = data.barcode,
                barcodeImageUrl = data.barcodeImagePath?.let { Uri.parse(it) },
                couponCode = data.couponCode,
                maxSheet = data.maxSheet,
                useLimit = data.useLimit,
                useType = data.useType?.let { CouponUseType.fromTypeValue(it.toInt()) },
                categoryIds = data.categoryIds,
                sortNumber = data.sortNo,
                searchWord = data.searchWord,
                couponImages = data.couponImageList?.mapNotNull { image ->
                    val uri = image.imagePath?.let { Uri.parse(it) }
                    // The aspect ratio and sort number arrive in a form that needs converting
                    // here, and a missing value stays null so the check below can drop the image.
                    val aspectRatio = image.aspectRatio?.toFloat()
                    // The converted sort number is passed to CouponImage as it is. Images are not
                    // reordered here.
                    val sortNo = image.sortNo?.toInt()
                    // An image is kept only when its path, aspect ratio and sort number are all
                    // present. If any one is missing, mapNotNull drops that image without an
                    // error. A list whose entries are all incomplete becomes empty, while a
                    // missing list stays null.
                    if (uri != null && aspectRatio != null && sortNo != null) {
                        CouponImage(uri, aspectRatio, sortNo)
                    } else {
                        null
                    }
                },
                couponUseDateTime = data.useDatetime?.let { NautilusZonedDateTime(it) },
                couponType = data.couponType?.let { CouponType.fromTypeValue(it.toInt()) },
                isFavorited = data.flagFavorite,
                useCount = data.useCount,
                alias = data.alias,
                requirePoint = data.requirePoint
            )
        }
    }
}
