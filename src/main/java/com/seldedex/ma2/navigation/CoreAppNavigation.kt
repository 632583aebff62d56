/*
 * Lists the app's navigation destinations, each paired with a path pattern. A ${name} placeholder
 * in the pattern stands for a value that the entry carries, such as a url, coupon id or shop id.
 * List entries carry a bare key, while most detail entries add a colon and one id placeholder
 * after a key.
 */
package com.seldedex.ma2.navigation

enum class CoreAppNavigation(val path: String) {
    /**
     * The backslash keeps ${url} as literal text rather than a Kotlin template, so the pattern
     * holds the placeholder itself. This entry's whole path is that placeholder.
     */
    URL                         ("\${url}"),
    REDIRECTOR                  ("web:\${redirect_key}"),
    COUPON_LIST                 ("common_coupon"),
    /**
     * This shares the common_coupon key with COUPON_LIST and differs only by the :${coupon_id}
     * suffix. A path with an id therefore selects the detail entry, while the bare key selects the
     * list.
     */
    COUPON_DETAIL               ("common_coupon:\${coupon_id}"),
    PERSONALIZED_COUPON_DETAIL  ("individual_coupon:\${coupon_id}"),
    SHOP_COUPON_DETAIL          ("coupon_store:\${coupon_id}"),
    PRIZE_COUPON_DETAIL         ("individual_active_coupon:\${coupon_id}"),
    FAVORITE_COUPON_LIST        ("favorite_coupon"),
    SHOP_SEARCH                 ("shop_search"),
    SHOP_DETAIL                 ("shop_detail:\${shop_id}"),
    FAVORITE_SHOP               ("shop_favorite"),
    SHOP_LIST                   ("shop_list"),
    CONTENT_LIST                ("content"),
    COMMON_CONTENT_DETAIL       ("content:\${content_id}"),
    PERSONALIZED_CONTENT_DETAIL ("private_content:\${content_id}"),
    SHOP_CONTENT_DETAIL         ("favorite_shop_content:\${content_id}"),
    FAVORITE_CONTENT_LIST       ("favorite_content"),
    NOTIFICATION_LIST           ("pushbox"),
    LOTTERY_LIST                ("lottery"),
    LOTTERY_DETAIL              ("lottery:\${lottery_id}"),
    STAMP_LIST                  ("stamp"),
    STAMP_DETAIL                ("stamp:\${stamp_id}"),
    OSS_LICENSES                ("oss_licenses"),
    STAMP_RALLY_LIST            ("stamp_rally"),
    STAMP_RALLY_DETAIL          ("stamp_rally:\${stamp_rally_id}")
}
