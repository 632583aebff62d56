// Stand-in for the vendor SDK's introduction module: one introduction page.
package com.seldedex.ma2.introduction.entity

import androidx.annotation.DrawableRes

data class NautilusIntroductionListItem(
    /** Text shown under the image; null shows none. */
    val title: String? = null,
    @param:DrawableRes val imageResourceId: Int
)
