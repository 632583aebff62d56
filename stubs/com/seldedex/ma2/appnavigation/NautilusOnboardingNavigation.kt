// Stand-in for the vendor SDK's app navigation: the onboarding flow's steps, acting on the
// onboarding activity registered with registerActivity (held weakly).
package com.seldedex.ma2.appnavigation

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference

object NautilusOnboardingNavigation {

    /** Implemented by the onboarding activity; the flow's steps are forwarded to it. */
    interface NautilusOnboardingNavigationListener {
        fun showAppUpdateDialog(type: NautilusAppUpdateType)

        fun showUpdateCheckFailedDialog(message: String?)

        fun resumeOnboarding()

        fun abortOnboaring()
    }

    private var activity: WeakReference<Activity>? = null

    private var introduction: ((Activity, Map<String, String>) -> Intent)? = null
    private var termsOfUse: ((Activity, Map<String, String>) -> Intent)? = null
    private var registration: ((Activity, Map<String, String>) -> Intent)? = null

    /** The registered activity while it is alive. */
    private val currentActivity: Activity?
        get() = activity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    private val listener: NautilusOnboardingNavigationListener?
        get() = currentActivity as? NautilusOnboardingNavigationListener

    /** Registers the onboarding activity; it receives the flow's steps if it is a listener. */
    fun registerActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun registerIntroduction(createIntent: (Activity, Map<String, String>) -> Intent) {
        introduction = createIntent
    }

    fun registerTermsOfUse(createIntent: (Activity, Map<String, String>) -> Intent) {
        termsOfUse = createIntent
    }

    fun registerRegistration(createIntent: (Activity, Map<String, String>) -> Intent) {
        registration = createIntent
    }

    /** The introduction screen's intent; null without a registered activity or factory. */
    fun navigateIntroduction(): Intent? = currentActivity?.let { introduction?.invoke(it, emptyMap()) }

    /** The registration screen's intent; null without a registered activity or factory. */
    fun navigateRegistration(): Intent? = currentActivity?.let { registration?.invoke(it, emptyMap()) }

    fun startOnboarding() {
        listener?.resumeOnboarding()
    }

    fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        listener?.showAppUpdateDialog(type)
    }

    fun showUpdateCheckFailedDialog(message: String?) {
        listener?.showUpdateCheckFailedDialog(message)
    }

    fun abortOnboaring() {
        listener?.abortOnboaring()
    }
}
