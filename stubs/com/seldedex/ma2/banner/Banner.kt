// Stand-in for the vendor SDK's banner module: one banner of the stand-in server document's
// "banners" section and its link (at most one of the three).
package com.seldedex.ma2.banner

import android.net.Uri

data class Banner(
    val bannerId: Int,
    val title: String?,
    val imageUrl: Uri?,
    /** The category the carousel filters by; null shows the banner in every category. */
    val category: String?,
    /** A web page opened outside the app ("externalUrl"). */
    val externalLink: BannerWebLink?,
    /** A web page opened inside the app ("internalUrl"). */
    val internalLink: BannerWebLink?,
    /** An app screen ("appPath", a navigation path). */
    val appLink: BannerAppLink?
)

data class BannerWebLink(val url: Uri)

data class BannerAppLink(val path: String)
