/*
 * Implements both intent-creator interfaces in one singleton, so a single object can be handed to
 * callers of either. Each request is passed straight to the matching activity's createIntent
 * factory.
 */
package com.seldedex.ma2.navigation

import android.content.Context
import android.content.Intent

import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.view.ContentDetailActivity
import com.seldedex.ma2.content.view.ContentDetailActivityIntentCreator
import com.seldedex.ma2.content.view.ContentForView
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailActivityIntentCreator
import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailViewActivity

object CoreAppIntentCreatorDispatcher : ContentDetailActivityIntentCreator, NautilusLotteryDetailActivityIntentCreator {
    override fun createContentDetailActivityIntent(context: Context, content: ContentForView): Intent? {
        val contentId = content.contentId
        // Returns null when the content has no type, and so never calls
        // ContentDetailActivity.createIntent; otherwise the type is passed on with the content id.
        return content.contentType?.let { ContentDetailActivity.createIntent(context, contentId, it) }
    }

    override fun createLotteryDetailActivityIntent(context: Context, lotteryId: Int): Intent {
        return NautilusLotteryDetailViewActivity.createIntent(context, lotteryId)
    }
}
