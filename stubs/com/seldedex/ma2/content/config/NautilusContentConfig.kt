// Stand-in for the vendor SDK's content module settings: how the content list cells look.
package com.seldedex.ma2.content.config

data class NautilusContentConfig(
    /** Whether the list cells show the favourite button. */
    val useFavorite: Boolean = true,
    /** The output pattern of a cell's publish date. */
    val listCellPublishDatetimeFormat: String = "yyyy/MM/dd"
)
