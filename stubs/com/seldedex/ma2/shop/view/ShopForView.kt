// Stand-in for the vendor SDK's shop UI: a shop as its screens show it.
package com.seldedex.ma2.shop.view

data class ShopForView(
    val shopId: Int,
    val shopName: String?,
    /** The shop's search tags, first the main one; null when it has none. */
    val shopSearchTagIdList: List<Int>?
)
