package com.seldedex.ma2.navigation

import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation

/**
 * Binds each onboarding step to its adapter's intent factory.
 */
fun MAApplication.addOnboardingNavigation() {
    NautilusOnboardingNavigation.registerIntroduction(NautilusOnboardingNavigationAdapter.Introduction.createIntent)
    NautilusOnboardingNavigation.registerTermsOfUse(NautilusOnboardingNavigationAdapter.TermsOfUse.createIntent)
    NautilusOnboardingNavigation.registerRegistration(NautilusOnboardingNavigationAdapter.Registration.createIntent)
}
