package com.seldedex.ma2.app

import com.seldedex.ma2.appnavigation.NautilusAppUpdateType

/**
 * Steps of the splash screen's startup and onboarding flow.
 */
interface SplashActivityInterface {
    fun transitFromSplash()

    fun showAppUpdateDialog(type: NautilusAppUpdateType)

    fun resumeOnboarding()

    fun completeOnboarding()

    fun abortOnboaring()

    /**
     * message may be null when the failure carried no text.
     */
    fun showUpdateCheckFailedDialog(message: String?)
}
