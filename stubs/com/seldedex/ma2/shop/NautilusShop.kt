// Stand-in for the vendor SDK's shop module settings: the app's provider of shop pin images.
package com.seldedex.ma2.shop

import com.seldedex.ma2.shop.view.NautilusShopPinImageProvider

object NautilusShop {
    private var provider: NautilusShopPinImageProvider? = null

    /** The provider set last, or null before the app sets one. */
    val shopPinImageProvider: NautilusShopPinImageProvider?
        get() = provider

    fun setShopPinImageProvider(provider: NautilusShopPinImageProvider) {
        this.provider = provider
    }
}
