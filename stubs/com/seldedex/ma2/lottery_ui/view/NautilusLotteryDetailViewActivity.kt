// Stand-in for the vendor SDK's lottery detail screen: the plain feature screen for one lottery,
// naming it by its id and its title in the stand-in server document's "lotteries".
package com.seldedex.ma2.lottery_ui.view

import android.content.Context
import android.content.Intent
import com.seldedex.ma2.feature_ui.FeatureScreen
import com.seldedex.ma2.feature_ui.FeatureScreenActivity

class NautilusLotteryDetailViewActivity : FeatureScreenActivity() {

    companion object {
        fun createIntent(context: Context, lotteryId: Int): Intent =
            FeatureScreenActivity.fillIntent(
                Intent(context, NautilusLotteryDetailViewActivity::class.java),
                FeatureScreen.LOTTERY_DETAIL,
                mapOf("lottery_id" to lotteryId.toString())
            )
    }
}
