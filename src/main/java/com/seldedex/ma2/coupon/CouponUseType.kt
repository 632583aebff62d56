package com.seldedex.ma2.coupon

/**
 * How often a coupon can be used, as the API's use_type value.
 */
enum class CouponUseType(val typeValue: Int) {
    ONCE(1),
    LIMITED(2),
    UNLIMITED(3);

    /**
     * Callers must handle null for a use_type value not listed here.
     */
    companion object {
        /**
         * An unknown value gives null.
         */
        fun fromTypeValue(value: Int): CouponUseType? = entries.firstOrNull { it.typeValue == value }
    }
}
