/*
 * Gson fills each property from the JSON key named in its SerializedName annotation, not from the
 * property name.
 */
package com.seldedex.ma2.domain

import com.google.gson.annotations.SerializedName

data class AlbaNews(
    @SerializedName(value = "news_title")
    val title: String,

    @SerializedName(value = "photo_image_path")
    val imageUrl: String,

    @SerializedName(value = "news_number")
    val id: String
)
