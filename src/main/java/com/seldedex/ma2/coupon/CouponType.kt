package com.seldedex.ma2.coupon

/**
 * Kind of coupon, as the API's coupon_type value.
 */
enum class CouponType(val typeValue: Int) {
    COMMON(0),
    PERSONALIZED(1),
    SHOP(2),
    PRIZE(3);

    /**
     * Callers must handle null for a coupon_type value not listed here.
     */
    companion object {
        /**
         * An unknown value gives null.
         */
        fun fromTypeValue(value: Int): CouponType? = entries.firstOrNull { it.typeValue == value }
    }
}
