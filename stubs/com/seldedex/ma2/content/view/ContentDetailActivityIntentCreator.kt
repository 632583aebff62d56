// Stand-in for the vendor SDK's content UI: the app-supplied factory of content detail intents,
// used by the content list when a content is tapped.
package com.seldedex.ma2.content.view

import android.content.Context
import android.content.Intent

interface ContentDetailActivityIntentCreator {
    /** The detail intent for this content, or null when it has no detail screen. */
    fun createContentDetailActivityIntent(context: Context, content: ContentForView): Intent?
}
