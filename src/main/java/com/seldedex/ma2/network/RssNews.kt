/*
 * Holds one feed entry as strings and can be passed between Android components as a Parcelable;
 * isAvailable is true only when del is exactly "0".
 */
package com.seldedex.ma2.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RssNews(
    val id: String,
    val date: String,
    val time: String,
    val title: String,
    val article: String,
    val photo: String,
    val del: String,
) : Parcelable{ val isAvailable get() = del == "0" }
