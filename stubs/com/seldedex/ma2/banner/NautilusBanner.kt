// Stand-in for the vendor SDK's banner module: the carousel shows the stand-in server document's
// "banners"; each tap is counted in its banner's "unsentTaps" until flushBannerActionLog reports
// and clears them. An "errors"."banners" entry fails both calls.
package com.seldedex.ma2.banner

import android.content.Context
import android.net.Uri
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.optText
import java.io.IOException

object NautilusBanner {

    interface SendBannerLogResponseListener {
        /** isStock is true when taps had been stocked since the last flush; bannerIds are their banners. */
        fun onSuccessFulFlushActionLog(isStock: Boolean, bannerIds: Set<Int>)
        fun onFailureFlushActionLog(isStock: Boolean, error: Throwable)
    }

    /**
     * Reports the banners tapped since the last flush and clears their counts, on the calling
     * thread.
     */
    fun flushBannerActionLog(listener: SendBannerLogResponseListener) {
        val bannerIds = mutableSetOf<Int>()
        try {
            NautilusServer.errorOf("banners")?.let { throw IOException(it) }
            NautilusServer.update { document ->
                val banners = document.optJSONArray("banners") ?: return@update
                for (i in 0 until banners.length()) {
                    val json = banners.getJSONObject(i)
                    if (json.optInt("unsentTaps") > 0) {
                        bannerIds.add(json.getInt("bannerId"))
                        json.put("unsentTaps", 0)
                    }
                }
            }
        } catch (e: Exception) {
            listener.onFailureFlushActionLog(false, e)
            return
        }
        listener.onSuccessFulFlushActionLog(bannerIds.isNotEmpty(), bannerIds)
    }

    /**
     * A carousel of the document's banners, or null when there are none or the call fails.
     */
    suspend fun getBannerCarouselView(context: Context): NautilusBannerCarouselView? {
        val banners = try {
            if (NautilusServer.errorOf("banners") != null) return null
            readBanners()
        } catch (e: Exception) {
            return null
        }
        if (banners.isEmpty()) return null
        return NautilusBannerCarouselView(context, banners)
    }

    /** Counts one tap of the banner. */
    internal fun recordTap(bannerId: Int) {
        NautilusServer.update { document ->
            val banners = document.optJSONArray("banners") ?: return@update
            for (i in 0 until banners.length()) {
                val json = banners.getJSONObject(i)
                if (json.optInt("bannerId") == bannerId) {
                    json.put("unsentTaps", json.optInt("unsentTaps") + 1)
                }
            }
        }
    }

    private fun readBanners(): List<Banner> {
        val banners = NautilusServer.read().optJSONArray("banners") ?: return emptyList()
        return (0 until banners.length()).map { index ->
            val json = banners.getJSONObject(index)
            Banner(
                bannerId = json.getInt("bannerId"),
                title = json.optText("title"),
                imageUrl = json.optText("imageUrl")?.let { Uri.parse(it) },
                category = json.optText("category"),
                externalLink = json.optText("externalUrl")?.let { BannerWebLink(Uri.parse(it)) },
                internalLink = json.optText("internalUrl")?.let { BannerWebLink(Uri.parse(it)) },
                appLink = json.optText("appPath")?.let { BannerAppLink(it) }
            )
        }
    }
}
