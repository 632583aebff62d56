// Stand-in for the vendor SDK's feature screens that this tree does not hold (coupons, shops,
// lottery, stamp card, stamp rally, scratch): each is the one plain screen naming it and its
// route parameters.
package com.seldedex.ma2.feature_ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

enum class FeatureScreen(val title: String) {
    COUPON_LIST("クーポン一覧"),
    COUPON_DETAIL("クーポン詳細"),
    PERSONALIZED_COUPON_DETAIL("個別クーポン詳細"),
    SHOP_COUPON_DETAIL("店舗クーポン詳細"),
    PRIZE_COUPON_DETAIL("ポイント交換クーポン詳細"),
    FAVORITE_COUPON_LIST("お気に入りクーポン"),
    SHOP_SEARCH("店舗検索"),
    SHOP_DETAIL("店舗詳細"),
    FAVORITE_SHOP("お気に入り店舗"),
    SHOP_LIST("店舗一覧"),
    LOTTERY_LIST("抽選一覧"),
    LOTTERY_DETAIL("抽選詳細"),
    STAMP_LIST("スタンプカード一覧"),
    STAMP_DETAIL("スタンプカード詳細"),
    STAMP_RALLY_LIST("スタンプラリー一覧"),
    STAMP_RALLY_DETAIL("スタンプラリー詳細"),
    SCRATCH_LIST("スクラッチ一覧");

    /** This screen as an activity, showing the route's parameters. */
    fun createIntent(context: Context, parameters: Map<String, String>): Intent =
        FeatureScreenActivity.fillIntent(Intent(context, FeatureScreenActivity::class.java), this, parameters)

    /** This screen as a fragment (for a tab), showing the route's parameters. */
    fun createFragment(parameters: Map<String, String>): Fragment =
        FeatureScreenFragment.newInstance(this, parameters)
}
