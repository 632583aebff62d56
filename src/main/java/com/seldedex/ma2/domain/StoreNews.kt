/*
 * Gson fills these five String properties from the JSON keys in their annotations, so renaming a
 * property does not change which key it reads.
 */
package com.seldedex.ma2.domain

import com.google.gson.annotations.SerializedName

data class StoreNews(
    @SerializedName(value = "news_date")
    val date: String,

    @SerializedName(value = "shop_name")
    val storeName: String,

    @SerializedName(value = "shop_news_title")
    val title: String,

    @SerializedName(value = "shop_path")
    val storeUrl: String,

    @SerializedName(value = "news_path")
    val newsUrl: String
)
