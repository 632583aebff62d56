// Stand-in for the vendor SDK's lottery UI: the app-supplied factory of lottery detail intents.
package com.seldedex.ma2.lottery_ui.view

import android.content.Context
import android.content.Intent

interface NautilusLotteryDetailActivityIntentCreator {
    fun createLotteryDetailActivityIntent(context: Context, lotteryId: Int): Intent
}
