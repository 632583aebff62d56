package com.seldedex.ma2.navigation

import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.feature_ui.FeatureScreen

/**
 * Routes kept for links written for the previous app (MA1). They reuse the paths and handlers of
 * their CoreAppNavigationRoute twins; the scratch list has no twin.
 */
sealed class MA1CompatibleNavigationRoute(path: String, handler: NautilusNavigation.Handler) :
    CoreAppNavigationRoute(path, handler) {
    /**
     * Shares the twin's handler instance, so both routes behave identically, including the
     * favourite flag and content type.
     */
    object ContentList : MA1CompatibleNavigationRoute(CoreAppNavigationRoute.ContentList.path, CoreAppNavigationRoute.ContentList.handler)
    object CommonContentDetail : MA1CompatibleNavigationRoute(CoreAppNavigationRoute.CommonContentDetail.path, CoreAppNavigationRoute.CommonContentDetail.handler)
    object PersonalizedContentDetail : MA1CompatibleNavigationRoute(CoreAppNavigationRoute.PersonalizedContentDetail.path, CoreAppNavigationRoute.PersonalizedContentDetail.handler)
    object ShopContentDetail : MA1CompatibleNavigationRoute(CoreAppNavigationRoute.ShopContentDetail.path, CoreAppNavigationRoute.ShopContentDetail.handler)
    /**
     * The one path given as a literal rather than taken from CoreAppNavigation.
     */
    object ScratchList : MA1CompatibleNavigationRoute("scratch", FeatureScreenHandler(FeatureScreen.SCRATCH_LIST))
}
