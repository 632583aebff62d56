// Stand-in for the vendor SDK's banner carousel: a horizontal row of the banners (the image, over
// a coloured box with the title); a tap is counted and its link handed to the app's listener, or
// opened here when the listener leaves it.
package com.seldedex.ma2.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.feature_ui.dp
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType

@SuppressLint("ViewConstructor")
class NautilusBannerCarouselView internal constructor(
    context: Context,
    private val banners: List<Banner>
) : HorizontalScrollView(context) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    private var listener: NautilusBannerViewActionListener? = null

    init {
        addView(row)
        setCurrentBannerCategory(null)
    }

    /** Shows the banners of this category and those without one; null shows every banner. */
    fun setCurrentBannerCategory(category: String?) {
        row.removeAllViews()
        banners.filter { category == null || it.category == null || it.category == category }
            .forEach { row.addView(cell(it)) }
    }

    fun setBannerActionListener(listener: NautilusBannerViewActionListener) {
        this.listener = listener
    }

    private fun cell(banner: Banner) = FrameLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(context.dp(280), context.dp(120)).apply {
            setMargins(context.dp(8), context.dp(8), context.dp(8), context.dp(8))
        }
        setBackgroundColor(COLORS[Math.floorMod(banner.bannerId, COLORS.size)])
        addView(TextView(context).apply {
            text = banner.title
            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        banner.imageUrl?.let { uri ->
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(uri).target(image).build())
        }
        setOnClickListener { onBannerClick(banner) }
    }

    private fun onBannerClick(banner: Banner) {
        NautilusBanner.recordTap(banner.bannerId)
        banner.externalLink?.let { link ->
            if (listener?.onClickBannerExternalLink(banner, link) != true) {
                NautilusWebHelper.launchUrl(context, link.url, URLBrowseType.EXTERNAL_APP)
            }
        }
        banner.internalLink?.let { link ->
            if (listener?.onClickBannerInternalLink(banner, link) != true) {
                NautilusWebHelper.launchUrl(context, link.url, URLBrowseType.WEB_VIEW)
            }
        }
        banner.appLink?.let { link ->
            listener?.onClickBannerInAppLink(banner, link)
            NautilusNavigation.navigate(link.path)
        }
    }

    private companion object {
        val COLORS = intArrayOf(
            Color.rgb(0x15, 0x65, 0xC0),
            Color.rgb(0x2E, 0x7D, 0x32),
            Color.rgb(0xC6, 0x28, 0x28),
            Color.rgb(0x6A, 0x1B, 0x9A)
        )
    }
}
