package com.seldedex.ma2.content.view

import android.net.Uri
import com.seldedex.ma2.content.ContentType

/**
 * A content as the list cells and the detail intent creators see it. flagFavorite is mutable so a
 * cell can write a toggled favourite back into its item.
 */
data class ContentForView(
    val contentId: Int,
    val contentType: ContentType?,
    val contentTitle: String? = null,
    /** ISO-8601 with offset, e.g. "2024-05-01T10:00:00+09:00". */
    val publishStartDatetimeText: String = "",
    val contentImageList: List<Image>? = null,
    var flagFavorite: Boolean? = null
) {
    /**
     * One image of the content; the cell shows the one with the smallest sortNo.
     */
    data class Image(val imagePath: Uri?, val sortNo: Int)
}
