/*
 * Holds shared constants: base URLs for the news feed, the article and column pages and the shop
 * host with its paths, plus the string keys under which refresh times and review-prompt state are
 * stored.
 */
package com.seldedex.ma2

object Const {
    private const val ALBA_HOST = "https://www.alba.co.jp"
    const val ALBA_RSS_URL = "https://news-feed.example/albanews.xml"
    /**
     * This value ends at "no=", so it is a complete article URL only once a number is appended.
     */
    const val ALBA_WEB_URL = "https://www.alba.co.jp/tour/news/article/no="
    const val ALBA_WEB_URL_COLUMN = "https://www.alba.co.jp/trend/column/article?id="
    const val GP_HOST = "https://www.shop.example"
    const val GP_DOMAIN = "shop.example"
    const val GP_HOST_NAME = "www.shop-jp.example"
    const val SHOP_PATH = "/shop"
    const val SHOP_PATH_STG = "/stg2/shop"


    const val KEY_ARTICLE_REFRESH_TIME = "key_article_refresh_time"
    const val KEY_STORE_NEWS_REFRESH_TIME = "key_store_news_refresh_time"
    const val KEY_OPEN_STORE_REFRESH_TIME = "key_open_store_refresh_time"
    const val KEY_APPEAL_REVIEW_TERM = "key_appeal_review_term"
    const val KEY_APPEAL_REVIEW_COUNT = "key_appeal_review_count"
    const val KEY_APPEAL_REVIEW_DONE = "key_appeal_review_done"
}
