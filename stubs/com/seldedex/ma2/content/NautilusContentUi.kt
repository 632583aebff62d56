// Stand-in for the vendor SDK's content UI settings: the app hands in the intent creator that the
// content list uses to open a tapped content's detail.
package com.seldedex.ma2.content

import com.seldedex.ma2.content.view.ContentDetailActivityIntentCreator

object NautilusContentUi {
    private var creator: ContentDetailActivityIntentCreator? = null

    /** The creator set last, or null before the app sets one. */
    val contentDetailActivityIntentCreator: ContentDetailActivityIntentCreator?
        get() = creator

    fun setContentDetailActivityIntentCreator(creator: ContentDetailActivityIntentCreator) {
        this.creator = creator
    }
}
