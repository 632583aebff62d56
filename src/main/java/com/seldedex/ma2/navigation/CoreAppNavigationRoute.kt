/*
 * Ties navigation paths to handlers that build the screen for each one, and registers them with
 * NautilusNavigation. Each route object pairs a CoreAppNavigation path with one of four handler
 * kinds. FeatureScreenHandler delegates to a FeatureScreen, ContentListHandler opens the content
 * list, ContentDetailHandler builds a detail intent from a content_id parameter, and
 * ActivityHandler wraps a function that builds an intent. addRoutesFromNautilus walks a fixed list
 * of the core routes, then the MA1-compatible ones, and finally Url and Redirector, registering
 * each path with its handler. Handlers that can only open an activity throw on the fragment calls.
 */
package com.seldedex.ma2.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.get
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.view.ContentForView
import com.seldedex.ma2.content.view.ContentListFragment
import com.seldedex.ma2.content.view.ContentListActivity
import com.seldedex.ma2.feature_ui.FeatureScreen
import com.seldedex.ma2.feature_ui.FeatureScreenFragment
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListViewActivity
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType

/**
 * The SDK's screens as navigation routes, registered by addRoutesFromNautilus. Each path is the
 * matching CoreAppNavigation path; its "${...}" values reach the handler as parameters.
 */
sealed class CoreAppNavigationRoute(val path: String, val handler: NautilusNavigation.Handler) {
    /**
     * Each object builds its handler when it is first used, and that one instance then serves
     * every navigation to its path.
     */
    object CouponList : CoreAppNavigationRoute(CoreAppNavigation.COUPON_LIST.path, FeatureScreenHandler(FeatureScreen.COUPON_LIST))
    object CouponDetail : CoreAppNavigationRoute(CoreAppNavigation.COUPON_DETAIL.path, FeatureScreenHandler(FeatureScreen.COUPON_DETAIL))
    object PersonalizedCouponDetail : CoreAppNavigationRoute(CoreAppNavigation.PERSONALIZED_COUPON_DETAIL.path, FeatureScreenHandler(FeatureScreen.PERSONALIZED_COUPON_DETAIL))
    object ShopCouponDetail : CoreAppNavigationRoute(CoreAppNavigation.SHOP_COUPON_DETAIL.path, FeatureScreenHandler(FeatureScreen.SHOP_COUPON_DETAIL))
    object PrizeCouponDetail : CoreAppNavigationRoute(CoreAppNavigation.PRIZE_COUPON_DETAIL.path, FeatureScreenHandler(FeatureScreen.PRIZE_COUPON_DETAIL))
    object FavoriteCouponList : CoreAppNavigationRoute(CoreAppNavigation.FAVORITE_COUPON_LIST.path, FeatureScreenHandler(FeatureScreen.FAVORITE_COUPON_LIST))
    object ShopSearch : CoreAppNavigationRoute(CoreAppNavigation.SHOP_SEARCH.path, FeatureScreenHandler(FeatureScreen.SHOP_SEARCH))
    object ShopDetail : CoreAppNavigationRoute(CoreAppNavigation.SHOP_DETAIL.path, FeatureScreenHandler(FeatureScreen.SHOP_DETAIL))
    object FavoriteShopList : CoreAppNavigationRoute(CoreAppNavigation.FAVORITE_SHOP.path, FeatureScreenHandler(FeatureScreen.FAVORITE_SHOP))
    object ShopList : CoreAppNavigationRoute(CoreAppNavigation.SHOP_LIST.path, FeatureScreenHandler(FeatureScreen.SHOP_LIST))
    /**
     * ContentList and FavoriteContentList differ only in the favoriteOnly flag given to
     * ContentListHandler.
     */
    object ContentList : CoreAppNavigationRoute(CoreAppNavigation.CONTENT_LIST.path, ContentListHandler(favoriteOnly = false))
    /**
     * The three detail routes differ only in the ContentType that goes into ContentForView.
     */
    object CommonContentDetail : CoreAppNavigationRoute(CoreAppNavigation.COMMON_CONTENT_DETAIL.path, ContentDetailHandler(ContentType.COMMON))
    object PersonalizedContentDetail : CoreAppNavigationRoute(CoreAppNavigation.PERSONALIZED_CONTENT_DETAIL.path, ContentDetailHandler(ContentType.PRIVATE))
    object ShopContentDetail : CoreAppNavigationRoute(CoreAppNavigation.SHOP_CONTENT_DETAIL.path, ContentDetailHandler(ContentType.FAVORITE_SHOP))
    object FavoriteContentList : CoreAppNavigationRoute(CoreAppNavigation.FAVORITE_CONTENT_LIST.path, ContentListHandler(favoriteOnly = true))
    /**
     * Parameters are ignored, so every call yields an intent for the notification list activity.
     */
    object NotificationList : CoreAppNavigationRoute(CoreAppNavigation.NOTIFICATION_LIST.path, ActivityHandler { context, _ ->
        Intent(context, NautilusNotificationListViewActivity::class.java)
    })
    object LotteryList : CoreAppNavigationRoute(CoreAppNavigation.LOTTERY_LIST.path, FeatureScreenHandler(FeatureScreen.LOTTERY_LIST))
    object StampList : CoreAppNavigationRoute(CoreAppNavigation.STAMP_LIST.path, FeatureScreenHandler(FeatureScreen.STAMP_LIST))
    object StampDetail : CoreAppNavigationRoute(CoreAppNavigation.STAMP_DETAIL.path, FeatureScreenHandler(FeatureScreen.STAMP_DETAIL))
    /**
     * Parameters are ignored; the intent always opens the licenses menu activity from Play
     * services.
     */
    object OssLicenses : CoreAppNavigationRoute(CoreAppNavigation.OSS_LICENSES.path, ActivityHandler { context, _ ->
        Intent(context, OssLicensesMenuActivity::class.java)
    })
    object StampRallyList : CoreAppNavigationRoute(CoreAppNavigation.STAMP_RALLY_LIST.path, FeatureScreenHandler(FeatureScreen.STAMP_RALLY_LIST))
    object StampRallyDetail : CoreAppNavigationRoute(CoreAppNavigation.STAMP_RALLY_DETAIL.path, FeatureScreenHandler(FeatureScreen.STAMP_RALLY_DETAIL))

    /**
     * Any other text is taken as a URL and opened in a custom tab.
     */
    object Url : CoreAppNavigationRoute(CoreAppNavigation.URL.path, ActivityHandler { context, parameters ->
        parameters["url"]?.let { NautilusWebHelper.createIntent(context, Uri.parse(it), URLBrowseType.CHROME_CUSTOM_TABS) }
    })

    /**
     * Opens the URL the redirect key resolves to; an unknown key opens nothing.
     */
    object Redirector : CoreAppNavigationRoute(CoreAppNavigation.REDIRECTOR.path, ActivityHandler { context, parameters ->
        parameters["redirect_key"]
            ?.let { NautilusWebHelper.redirectUri(it) }
            ?.let { NautilusWebHelper.createIntent(context, it, URLBrowseType.CHROME_CUSTOM_TABS) }
    })
}

/**
 * A feature screen, both as an activity and as a fragment (a tab or a nav destination).
 */
internal class FeatureScreenHandler(private val screen: FeatureScreen) : NautilusNavigation.Handler {
    /**
     * Path parameters go straight to the FeatureScreen, which builds the fragment.
     */
    override fun createFragment(parameters: Map<String, String>): Fragment = screen.createFragment(parameters)

    /**
     * The destination always names FeatureScreenFragment, whatever the screen. destId is the id
     * the graph assigns, and the provider lookup fetches the graph's FragmentNavigator.
     */
    override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {
        navGraphBuilder.destination(
            FragmentNavigatorDestinationBuilder(
                navGraphBuilder.provider[FragmentNavigator::class],
                destId,
                FeatureScreenFragment::class
            )
        )
    }

    /**
     * Can return null, as FeatureScreen.createIntent's return type allows.
     */
    override fun createIntent(context: Context, parameters: Map<String, String>): Intent? =
        screen.createIntent(context, parameters)
}

/**
 * The content list (all contents, or the favourite ones only).
 */
internal class ContentListHandler(private val favoriteOnly: Boolean) : NautilusNavigation.Handler {
    /**
     * Path parameters are ignored; only favoriteOnly chooses which list is shown.
     */
    override fun createFragment(parameters: Map<String, String>): Fragment = ContentListFragment.newInstance(favoriteOnly)

    override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {
        navGraphBuilder.destination(
            FragmentNavigatorDestinationBuilder(
                navGraphBuilder.provider[FragmentNavigator::class],
                destId,
                ContentListFragment::class
            )
        )
    }

    /**
     * Uses the same favoriteOnly choice as the fragment form.
     */
    override fun createIntent(context: Context, parameters: Map<String, String>): Intent? =
        ContentListActivity.createIntent(context, favoriteOnly)
}

/**
 * The detail of one content of the given type, opened through CoreAppIntentCreatorDispatcher; a
 * content_id that is not a number opens nothing.
 */
internal class ContentDetailHandler(contentType: ContentType) : ActivityHandler({ context, parameters ->
    parameters["content_id"]?.toIntOrNull()?.let {
        // Example: content_id "42" gives ContentForView(contentId = 42) with this handler's type.
        // "abc" or a missing key makes the lambda return null, so no intent is built.
        CoreAppIntentCreatorDispatcher.createContentDetailActivityIntent(context, ContentForView(contentId = it, contentType = contentType))
    }
})

/**
 * A screen that exists only as an activity, so it has no fragment form.
 */
internal open class ActivityHandler(
    private val intentCreator: (Context, Map<String, String>) -> Intent?
) : NautilusNavigation.Handler {
    // Throws instead of returning a fragment, so these routes can only be opened through
    // createIntent.
    override fun createFragment(parameters: Map<String, String>): Fragment =
        throw UnsupportedOperationException("This route opens an activity only")

    override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) =
        throw UnsupportedOperationException("This route opens an activity only")

    // Returns null whenever the creator finds no usable parameter, as the Url and Redirector
    // lambdas do.
    override fun createIntent(context: Context, parameters: Map<String, String>): Intent? =
        intentCreator(context, parameters)
}

/**
 * Registers in list order. The MA1 ContentList and the three MA1 detail routes call register again
 * with the same path and handler as their core twins, and Url and Redirector are registered last.
 */
fun MAApplication.addRoutesFromNautilus() {
    listOf(
        CoreAppNavigationRoute.CouponList,
        CoreAppNavigationRoute.CouponDetail,
        CoreAppNavigationRoute.PersonalizedCouponDetail,
        CoreAppNavigationRoute.ShopCouponDetail,
        CoreAppNavigationRoute.PrizeCouponDetail,
        CoreAppNavigationRoute.FavoriteCouponList,
        CoreAppNavigationRoute.ShopSearch,
        CoreAppNavigationRoute.ShopDetail,
        CoreAppNavigationRoute.FavoriteShopList,
        CoreAppNavigationRoute.ShopList,
        CoreAppNavigationRoute.ContentList,
        CoreAppNavigationRoute.CommonContentDetail,
        CoreAppNavigationRoute.PersonalizedContentDetail,
        CoreAppNavigationRoute.ShopContentDetail,
        CoreAppNavigationRoute.FavoriteContentList,
        CoreAppNavigationRoute.NotificationList,
        CoreAppNavigationRoute.LotteryList,
        CoreAppNavigationRoute.StampList,
        CoreAppNavigationRoute.StampDetail,
        CoreAppNavigationRoute.OssLicenses,
        CoreAppNavigationRoute.StampRallyList,
        CoreAppNavigationRoute.StampRallyDetail,

        MA1CompatibleNavigationRoute.ContentList,
        MA1CompatibleNavigationRoute.CommonContentDetail,
        MA1CompatibleNavigationRoute.PersonalizedContentDetail,
        MA1CompatibleNavigationRoute.ShopContentDetail,
        MA1CompatibleNavigationRoute.ScratchList,

        CoreAppNavigationRoute.Url,
        CoreAppNavigationRoute.Redirector
    )
    .forEach { route -> NautilusNavigation.register(route.path, route.handler) }
}
