// Stand-in for the vendor SDK's introduction module: builds the intent of the introduction screen
// for the given pages.
package com.seldedex.ma2.introduction

import android.content.Context
import android.content.Intent
import com.seldedex.ma2.introduction.entity.NautilusIntroductionList
import com.seldedex.ma2.introduction.view.NautilusIntroductionActivity

object NautilusIntroduction {

    fun createIntroductionIntent(context: Context, list: NautilusIntroductionList): Intent =
        Intent(context, NautilusIntroductionActivity::class.java)
            .putExtra(NautilusIntroductionActivity.EXTRA_IMAGES, list.items.map { it.imageResourceId }.toIntArray())
            .putExtra(NautilusIntroductionActivity.EXTRA_TITLES, list.items.map { it.title }.toTypedArray())
}
