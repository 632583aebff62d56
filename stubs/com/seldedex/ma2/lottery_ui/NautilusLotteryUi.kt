// Stand-in for the vendor SDK's lottery UI settings: the app hands in the intent creator that the
// lottery list uses to open a lottery's detail.
package com.seldedex.ma2.lottery_ui

import com.seldedex.ma2.lottery_ui.view.NautilusLotteryDetailActivityIntentCreator

object NautilusLotteryUi {
    private var creator: NautilusLotteryDetailActivityIntentCreator? = null

    /** The creator set last, or null before the app sets one. */
    val lotteryDetailActivityIntentCreator: NautilusLotteryDetailActivityIntentCreator?
        get() = creator

    fun setLotteryDetailActivityIntentCreator(creator: NautilusLotteryDetailActivityIntentCreator) {
        this.creator = creator
    }
}
