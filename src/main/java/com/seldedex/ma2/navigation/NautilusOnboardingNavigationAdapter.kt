/*
 * Supplies the intent factories for the three onboarding steps and registers them with
 * NautilusOnboardingNavigation. Each object of the sealed class carries a lambda that takes the
 * current activity and a string map. None of the lambdas shown here read the map.
 * addOnboardingNavigation hands each object's lambda to the matching register call.
 */
package com.seldedex.ma2.navigation

import android.app.Activity
import android.content.Intent

import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.introduction.NautilusIntroduction
import com.seldedex.ma2.introduction.entity.NautilusIntroductionList
import com.seldedex.ma2.introduction.entity.NautilusIntroductionListItem
import com.seldedex.ma2.util.imaging.ImagingUtil

import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.app.UserAttributeActivity

sealed class NautilusOnboardingNavigationAdapter(
    val createIntent: (Activity, Map<String, String>) -> Intent
) {
    /**
     * The image names come from the config key app_introduction_list, and each name turns into one
     * page. When the config has no string array for that key, the introduction gets an empty list.
     */
    object Introduction : NautilusOnboardingNavigationAdapter({ activity, _ ->
        NautilusIntroduction.createIntroductionIntent(
            activity.applicationContext,
            NautilusIntroductionList(
                NautilusConfig.getStringArrayValueForKey(
                    "app_introduction_list",
                    emptyList()
                ).stringArrayValue
                    ?.map { name ->
                        // Unknown drawable names fall back to a plain background
                        ImagingUtil.getResourceId(R.drawable::class.java, name)
                            ?: android.R.drawable.screen_background_light
                    }
                    ?.map {
                        // Each resolved drawable id becomes one page item, in the same order as
                        // the names in the config array.
                        NautilusIntroductionListItem(imageResourceId = it)
                    } ?: emptyList()
            )
        )
    })

    /**
     * Returns a bare Intent with no component or action set.
     */
    object TermsOfUse : NautilusOnboardingNavigationAdapter({ _, _ ->
        Intent()
    })

    object Registration : NautilusOnboardingNavigationAdapter({ activity, _ ->
        UserAttributeActivity.createOnBoardingIntent(activity)
    })
}

/**
 * Registers the factories for the introduction, terms of use and registration steps, in that
 * order.
 */
fun MAApplication.addOnboardingNavigation() {
    NautilusOnboardingNavigation.registerIntroduction(NautilusOnboardingNavigationAdapter.Introduction.createIntent)
    NautilusOnboardingNavigation.registerTermsOfUse(NautilusOnboardingNavigationAdapter.TermsOfUse.createIntent)
    NautilusOnboardingNavigation.registerRegistration(NautilusOnboardingNavigationAdapter.Registration.createIntent)
}
