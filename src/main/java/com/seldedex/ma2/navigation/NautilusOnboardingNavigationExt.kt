/*
 * Maps the app's current running state to the intent for the next onboarding screen, or to null
 * when no onboarding step follows.
 */
package com.seldedex.ma2.navigation

import android.content.Intent

import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppRunningState

/**
 * The when has no else branch, so adding a value to AppRunningState stops compilation until that
 * value is handled here.
 */
fun NautilusOnboardingNavigation.navigate(state: AppRunningState): Intent? = when (state) {
    AppRunningState.INITIAL_LAUNCH -> navigateIntroduction()
    AppRunningState.INTRODUCTION_SHOWING -> navigateRegistration()
    AppRunningState.TERMS_OF_USE_SHOWING -> navigateRegistration()
    // Registration and every later or custom state return null, so the onboarding chain ends
    // there.
    AppRunningState.MEMBER_REGISTRATION_SHOWING -> null
    AppRunningState.VERSION_UP -> null
    AppRunningState.NORMAL_LAUNCH -> null
    AppRunningState.CUSTOM_INITIAL_ENTRY_1 -> null
    AppRunningState.CUSTOM_INITIAL_ENTRY_2 -> null
    AppRunningState.CUSTOM_VERSION_UP_ENTRY_1 -> null
    AppRunningState.CUSTOM_VERSION_UP_ENTRY_2 -> null
}
