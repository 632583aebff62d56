/*
 * Gson builds this record from JSON, reading each property from the key given in its annotation.
 */
package com.seldedex.ma2.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson skips Kotlin's null checks, so a key missing from the JSON leaves its String property null
 * despite the non-null type.
 */
data class OpenStore(
    @SerializedName(value = "open_news_no")
    val id: String,

    @SerializedName(value = "open_date")
    val date: String,

    @SerializedName(value = "open_shop_name")
    val name: String,

    @SerializedName(value = "open_shop_image_path")
    val imageUrl: String,

    @SerializedName(value = "open_shop_path")
    val storeUrl: String
)
