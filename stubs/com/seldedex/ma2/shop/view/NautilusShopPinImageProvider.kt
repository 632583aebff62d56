// Stand-in for the vendor SDK's shop UI: the app's choice of a shop's map pin image.
package com.seldedex.ma2.shop.view

import androidx.annotation.DrawableRes

interface NautilusShopPinImageProvider {
    @DrawableRes
    fun provideShopPinImageResource(shopInfo: ShopForView): Int
}
