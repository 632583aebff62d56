/*
 * Builds the introduction pages from the "app_introduction_list" config array of drawable names.
 * Each name is resolved to a resource id, and an unknown name falls back to the system light
 * background, so the page count always matches the config. The pages are wrapped as items, and the
 * introduction activity is started with them.
 */
package com.seldedex.ma2.app

import android.app.Activity
import com.seldedex.ma2.R
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.introduction.NautilusIntroduction
import com.seldedex.ma2.introduction.entity.NautilusIntroductionList
import com.seldedex.ma2.introduction.entity.NautilusIntroductionListItem
import com.seldedex.ma2.util.imaging.ImagingUtil

fun NautilusIntroduction.startIntroduction(activity: Activity) {
    val item =
        NautilusConfig.getStringArrayValueForKey(
            "app_introduction_list",
            emptyList<String>()
        )
            .stringArrayValue
            ?.map { ImagingUtil.getResourceId(R.drawable::class.java, it) ?: android.R.drawable.screen_background_light }
            ?.map { NautilusIntroductionListItem(null, it) }
            ?: emptyList()
    activity.startActivity(
        NautilusIntroduction.createIntroductionIntent(
            activity.applicationContext,
            NautilusIntroductionList(item)
        )
    )
}
