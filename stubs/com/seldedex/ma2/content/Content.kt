// Stand-in for the vendor SDK's content module: one content as its API answers it, read from the
// stand-in server document's "contents" section.
package com.seldedex.ma2.content

import android.net.Uri

data class Content(
    val contentId: Int,
    val contentType: ContentType,
    val contentTitle: String?,
    val contentText: String?,
    /** ISO-8601 with offset, e.g. "2024-05-01T10:00:00+09:00". */
    val publishStartDatetime: String,
    val contentImages: List<ContentImage>?,
    val flagFavorite: Boolean
)

/**
 * One image of a content; the smallest sortNo is its main image.
 */
data class ContentImage(val imageUrl: Uri?, val sortNo: Int)
