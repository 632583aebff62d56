// Stand-in for the vendor SDK's banner module: the app's handler of banner taps.
package com.seldedex.ma2.banner

interface NautilusBannerViewActionListener {
    /** True when the app opened the link; false lets the carousel open it in an external app. */
    fun onClickBannerExternalLink(banner: Banner, link: BannerWebLink): Boolean

    /** True when the app opened the link; false lets the carousel open it in the in-app web view. */
    fun onClickBannerInternalLink(banner: Banner, link: BannerWebLink): Boolean

    /** Called before the carousel navigates to the link's path. */
    fun onClickBannerInAppLink(banner: Banner, link: BannerAppLink)
}
