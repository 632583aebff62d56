/*
 * Sets up the process-wide application object. onCreate registers analytics plugins, notification
 * and messaging handlers, navigation routes and lifecycle observers, then starts the Nautilus SDK,
 * whose callbacks drive the rest. On success, remote config is activated, the first version check
 * runs with this object as callback, and the device is registered for notifications. On failure,
 * availability flags are set, and the activity callbacks read them on every start to show blocking
 * dialogs. A weak reference to the resumed activity is shared by navigation, dialog and browser
 * code. Each foreground sends an analytics event, and after the first check it repeats the version
 * check.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.get
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.seldedex.ma2.R
import com.seldedex.ma2.analytics.AnalyticsFirebasePlugin
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.appversioning.NautilusVersioning
import com.seldedex.ma2.appversioning.VersioningApiError
import com.seldedex.ma2.banner.NautilusBanner
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.content.NautilusContentUi
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusApplicationInterface
import com.seldedex.ma2.core.NautilusCryptoException
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.core.NautilusIllegalStateException
import com.seldedex.ma2.lottery_ui.NautilusLotteryUi
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.messaging.NautilusMessagingEventListener
import com.seldedex.ma2.messaging.NautilusTransactionListener
import com.seldedex.ma2.navigation.CoreAppIntentCreatorDispatcher
import com.seldedex.ma2.navigation.CoreAppNavigation
import com.seldedex.ma2.navigation.addOnboardingNavigation
import com.seldedex.ma2.navigation.addRoutesFromNautilus
import com.seldedex.ma2.notification.NautilusMessagingWorkerManager
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NautilusNotificationHandler
import com.seldedex.ma2.notification_ui.NautilusNotificationUi
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListItemOnClickListener
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListViewActivity
import com.seldedex.ma2.notification_ui.view.RemoteMessageForView
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.view.NautilusShopPinImageProvider
import com.seldedex.ma2.shop.view.ShopForView
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.NautilusChecker
import com.seldedex.ma2.util.PreferencesManager
import com.seldedex.ma2.view.NautilusErrorDialogFragment
import com.seldedex.ma2.view.TopFragment
import com.seldedex.ma2.view.buildNautilusErrorDialogFragment
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.seldedex.ma2.view.in_app_browser.NautilusAnalyticsJavaScriptInterface

import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import net.danlew.android.joda.JodaTimeAndroid

/**
 * One object serves as the SDK's global event, in-app message, application, notification-intent
 * and versioning callback, so each registration in onCreate passes `this`.
 */
class MAApplication : Application(),
        NautilusGlobalEventListener,
        NautilusMessagingEventListener,
        NautilusApplicationInterface,
        NautilusNotificationHandler.NotificationIntentProvider,
        NautilusVersioning.Callback {

    companion object {
        /**
         * Boolean extra that provideIntent sets to true on every intent it returns, marking that
         * launch as coming from a notification.
         */
        const val INTENT_NOTIFICATION_LAUNCH_KEY = "__ma2_notification_launch"
    }

    /**
     * Weak so a finished activity is not kept alive. It is set in onActivityResumed and cleared by
     * pause, stop or destroy only when it still points at that same activity. Between screens it
     * is null, so every reader has to cope with a missing activity.
     */
    private var currentActivity: WeakReference<Activity>? = null

    /**
     * Plain var, set by each of the five initial versioning callbacks. Until it is true, onStart
     * skips the repeat check, so the first foreground does not start a second check alongside the
     * one launched from onNautilusInitialized.
     */
    private var initialVersionCheckFinished = false

    /**
     * True only after onNautilusInitialized and reset to false on init failure. onStart reads it
     * to decide whether to register the notification device again.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Starts true. Only a NautilusCryptoException during init sets it false. After that, onStart
     * returns early with no version check or analytics, and every activity start shows the
     * unavailable dialog.
     */
    private val appAvailable = AtomicBoolean(true)

    /**
     * Set by an init NautilusIllegalStateException and by processNautilusIllegalState, and never
     * cleared in this class, so once it is true every activity start repeats the restricted flow.
     */
    private val sdkRestricted = AtomicBoolean(false)

    /**
     * True until the first sendMoveAppForegroundEvent reports it and clears it, so only the first
     * foreground event of the process is flagged as the app start.
     */
    private var isStartApp = true

    /**
     * Error dialog used when the update check fails. Dismissing it also finishes the hosting
     * activity, so its single button closes the screen as well as the dialog.
     */
    class UpdateFailedDialogFragment: NautilusErrorDialogFragment() {
        override fun dismiss() {
            super.dismiss()

            // Runs after super.dismiss, so the dialog is dismissed before its activity is told to
            // finish.
            requireActivity().finish()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Crash collection is switched per build by a boolean resource, and this happens before
        // any other setup runs.
        Firebase.crashlytics
                .setCrashlyticsCollectionEnabled(resources.getBoolean(R.bool.ma2_use_firebase_crashlytics))
        ShowTopPageUtil.initialize()

        // Set before NautilusApp.initialize, so the level already applies while the SDK
        // initializes.
        NautilusApp.setLogLevel(LogLevel.None)

        Plank.d("onCreate")

        // 利用するアナリティクスSDKのプラグイン登録もアプリ側で行う
        if (resources.getBoolean(R.bool.ma2_use_amplitude_plugin)) {
            // The plugin is built only when the resource flag is on, and its API key comes from a
            // string resource. Plugins are added in onCreate, before the first foreground event
            // can be sent from onStart.
            val apiKey = getString(R.string.ma2_amplitude_api_key)
            val amplitudePlugin = NautilusAnalyticsAmplitudePlugin(apiKey)
            NautilusAnalytics.addPlugin(amplitudePlugin)
        }
        if (resources.getBoolean(R.bool.ma2_use_firebase_plugin)) {
            NautilusAnalytics.addPlugin(AnalyticsFirebasePlugin("AnalyticsFirebasePlugin"))
        }

        NautilusNotificationHandler.setNotificationIntentProvider(this)

        // Handles taps on notification list items. An http or https parameter opens in Custom Tabs
        // from the resumed activity and counts as handled. A parameter equal to the notification
        // list's own path is reported handled without navigating. Anything else returns the result
        // of NautilusNavigation.navigate, and a null parameter returns false. The same setter is
        // called again further down with a different listener.
        NautilusNotificationUi.setNotificationListItemOnClickListener(
            object: NautilusNotificationListItemOnClickListener {
                override fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean {
                    remoteMessage.transitionParameter?.let { transitionParams ->
                        if (URLUtil.isHttpUrl(transitionParams) or URLUtil.isHttpsUrl(transitionParams)) {
                            Uri.parse(transitionParams)?.let {
                                // The `!!` throws if no activity is currently resumed, because
                                // currentActivity is cleared on pause.
                                NautilusWebHelper.launchUrl(
                                    currentActivity?.get()!!,
                                    it,
                                    URLBrowseType.CHROME_CUSTOM_TABS
                                )
                            }
                            return true
                        } else {
                            if (transitionParams == CoreAppNavigation.NOTIFICATION_LIST.path) {
                                return true
                            } else {
                                return NautilusNavigation.navigate(transitionParams)
                            }
                        }
                    }
                    return false
                }
            }
        )

        // The environment comes from AppSettings. initialize receives this config plus `this` as
        // listener, and reports back through onNautilusInitialized or onNautilusInitializeFailed.
        val appConfig = NautilusAppConfig.Builder()
            .setEnvironment(AppSettings.defaultDevelopmentEnvironment)
            .build()
        NautilusApp.initialize(this, appConfig, this)

        // Navigation must be initialized before any routes are added. SDK routes go in first, then
        // the app's own screens and the "top" route.
        NautilusNavigation.initialize(this)
        addRoutesFromNautilus()
        addRoutesFromApp()
        // Content and lottery detail screens get their intents from the shared dispatcher instead
        // of SDK defaults.
        NautilusContentUi.setContentDetailActivityIntentCreator(CoreAppIntentCreatorDispatcher)
        NautilusLotteryUi.setLotteryDetailActivityIntentCreator(CoreAppIntentCreatorDispatcher)

        // Routes in-app transitions coming from messaging. "pushbox" navigates only when the
        // notification list is not already the current screen, which avoids stacking a second
        // list. Every other parameter navigates directly.
        NautilusMessaging.setTransactionListener(object: NautilusTransactionListener {
            override fun invokeInAppTransition(transitionParams: String) {
                if (transitionParams == "pushbox") {
                    // `let` is called without `?.`, so `it` can be null. A null activity also
                    // passes the `!is` check, so with no resumed screen the list still opens.
                    currentActivity?.get().let {
                        if (it !is NautilusNotificationListViewActivity) {
                            // 通知一覧画面の起動処理
                            NautilusNavigation.navigate(transitionParams)
                        }
                    }
                } else {
                    NautilusNavigation.navigate(transitionParams)
                }
            }

            // Every messaging URL opens in Custom Tabs from the resumed activity. Like the tap
            // handler above, the `!!` throws when no activity is resumed.
            override fun transactUrl(url: URL) {
                NautilusWebHelper.launchUrl(currentActivity?.get()!!,
                        Uri.parse(url.toString()), URLBrowseType.CHROME_CUSTOM_TABS)
            }

            // Returns true for every URL, telling the messaging SDK that the app handles them
            // through transactUrl.
            override fun isAppHandlingTransactUrl(url: URL) = true
        })

        // Second list-item listener with the same shape as the first. Here http and https open in
        // a WebView, and "pushbox" follows the messaging rule. It returns the navigate result
        // unless the notification list is already showing, in which case it returns false.
        NautilusNotificationUi.setNotificationListItemOnClickListener(
            object: NautilusNotificationListItemOnClickListener {
                override fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean {
                    remoteMessage.transitionParameter?.let { transitionParams ->
                        if (URLUtil.isHttpUrl(transitionParams) or URLUtil.isHttpsUrl(transitionParams)) {
                            Uri.parse(transitionParams)?.let {
                                NautilusWebHelper.launchUrl(
                                    currentActivity?.get()!!,
                                    it,
                                    URLBrowseType.WEB_VIEW
                                )
                            }
                            return true
                        } else {
                            if (transitionParams == "pushbox") {
                                currentActivity?.get().let {
                                    if (it !is NautilusNotificationListViewActivity) {
                                        // 通知一覧画面の起動処理
                                        return NautilusNavigation.navigate(transitionParams)
                                    }
                                    return false
                                }
                            } else {
                                return NautilusNavigation.navigate(transitionParams)
                            }
                        }
                    }
                    return false
                }
            }
        )

        // Chooses the map pin by comparing only the shop's first search tag with an integer
        // resource. With the resource at 5, a tag list of [5, 2] gives the fg pin. Lists [2, 5],
        // empty or null give the gp pin.
        NautilusShop.setShopPinImageProvider(
            object : NautilusShopPinImageProvider {
                override fun provideShopPinImageResource(shopInfo: ShopForView): Int {
                    val megahitTagId: Int = resources.getInteger(R.integer.gp_shop_tag_id_fb)
                    return if (shopInfo.shopSearchTagIdList?.firstOrNull() == megahitTagId)
                        R.drawable.ma_shop_map_pin_image_fg
                    else R.drawable.ma_shop_map_pin_image_gp
                }
            }
        )

        // Onboarding routes are added last, after the SDK and app routes.
        addOnboardingNavigation()

        // バージョンチェックListener
        val onForegroundVersioningCheckCallback = object : NautilusVersioning.Callback {
            override fun onNoUpdateAvailable() {
                // Do nothing
            }

            override fun onAppUpdateRequired() {
                Plank.d("onAppUpdateRequired:${currentActivity?.get().toString()}")
                // ActivityがNautilusOnboardingNavigationListenerを実装している場合は、Activityに委譲
                val activity: Activity? = this@MAApplication.currentActivity?.get()
                (activity as? NautilusOnboardingNavigation.NautilusOnboardingNavigationListener)?.run {
                    showAppUpdateDialog(NautilusAppUpdateType.REQUIRED)
                    return
                }

                // フォールバック
                (this@MAApplication.currentActivity?.get() as? FragmentActivity)?.run {
                    // Qualified to reach this class's private two-argument overload, with the
                    // activity as the dialog host.
                    this@MAApplication.showAppUpdateDialog(
                        this,
                        NautilusAppUpdateType.REQUIRED
                    )
                }
            }

            override fun onAppUpdateAvailable() {
                Plank.d("onAppUpdateAvailable:${currentActivity?.get().toString()}")
                // ActivityがNautilusOnboardingNavigationListenerを実装している場合は、Activityに委譲
                val activity: Activity? = this@MAApplication.currentActivity?.get()
                (activity as? NautilusOnboardingNavigation.NautilusOnboardingNavigationListener)?.run {
                    showAppUpdateDialog(NautilusAppUpdateType.AVAILABLE)
                    return
                }

                // フォールバック
                (this@MAApplication.currentActivity?.get() as? FragmentActivity)?.run {
                    this@MAApplication.showAppUpdateDialog(
                        this,
                        NautilusAppUpdateType.AVAILABLE
                    )
                }
            }

            override fun onApiProcessFailureCheckAppVersion(error: VersioningApiError) {
                Plank.d("onApiProcessFailureCheckAppVersion:${currentActivity?.get().toString()}")
                // ActivityがNautilusOnboardingNavigationListenerを実装している場合は、Activityに委譲
                val activity: Activity? = this@MAApplication.currentActivity?.get()
                (activity as? NautilusOnboardingNavigation.NautilusOnboardingNavigationListener)?.run {
                    // errorMessage may be null. The fallback dialog then shows the generic text
                    // without a detail line.
                    showUpdateCheckFailedDialog(error.errorMessage)
                    return
                }

                // フォールバック
                (this@MAApplication.currentActivity?.get() as? FragmentActivity)?.run {
                    this@MAApplication.showUpdateCheckFailedDialog(this, error.errorMessage)
                }
            }

            override fun onFailureCheckAppVersion(exception: Exception) {
                Plank.d("onFailureCheckAppVersion:${currentActivity?.get().toString()}")
                // ActivityがNautilusOnboardingNavigationListenerを実装している場合は、Activityに委譲
                val activity: Activity? = this@MAApplication.currentActivity?.get()
                (activity as? NautilusOnboardingNavigation.NautilusOnboardingNavigationListener)?.run {
                    showUpdateCheckFailedDialog(exception.message)
                    return
                }

                // フォールバック
                (this@MAApplication.currentActivity?.get() as? FragmentActivity)?.run {
                    this@MAApplication.showUpdateCheckFailedDialog(this, exception.message)
                }
            }
        }

        // Observes the whole process, not single screens. onStart fires when the app comes to the
        // foreground, including the first launch, and onStop fires when it goes to the background.
        val processLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Plank.d("onStart")

                // When the app is marked unavailable, the whole foreground handling is skipped,
                // including the analytics event.
                if (!appAvailable.get()) {
                    return
                }

                // 初回バージョンチェック後のみ
                if (initialVersionCheckFinished) {
                    // Passes the foreground callback rather than `this`, so a repeat check never
                    // starts onboarding again.
                    NautilusVersioning.checkVersion(onForegroundVersioningCheckCallback)
                }

                sendMoveAppForegroundEvent()

                // If SDK init has not yet succeeded, registration is left to
                // onNautilusInitialized. Later foregrounds register the device again here.
                if (this@MAApplication.isInitialized().get()) {
                    // Nautilus SDKの初期化が既に済んでいる場合にはフォアグランド時に
                    // 通知側のデバイス登録も済ませる
                    registerNotificationDevice()
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                // Sent on every process stop, with no guard on availability or initialization.
                NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.MoveAppBackground())
            }
        }

        // Tracks which activity is in front, and blocks every screen as it starts while either
        // failure flag is set.
        val activityLifecycleCallBacks = object: ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // The two checks are independent, so one start can raise both dialogs. Because
                // this runs on every start, the dialog comes back each time the user returns.
                if (!appAvailable.get()) {
                    showAppUnavailableDialog(activity)
                }
                if (sdkRestricted.get()) {
                    processNautilusIllegalState(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                Plank.d("onActivityResumed")
                // The previous reference is cleared before it is replaced, so nothing reads the
                // outgoing activity through the old object.
                currentActivity?.let {
                    if (it.get() != null) {
                        it.clear()
                    }
                }

                currentActivity = WeakReference(activity)

                // Opening the notification list counts as checking it, so the last-check time is
                // saved on every resume of that screen.
                if (activity is NautilusNotificationListViewActivity) {
                    NautilusChecker.saveNotificationLastCheckTime()
                }
            }

            // The equality check matters because an outgoing activity is stopped after the
            // incoming one has resumed. Without it, A's pause, stop or destroy would wipe the
            // reference to B.
            override fun onActivityPaused(activity: Activity) {
                Plank.d("onActivityPaused")
                currentActivity?.let {
                    if (it.get() != null) {
                        if (it.get() == activity) {
                            it.clear()
                        }
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                Plank.d("onActivityStopped")
                currentActivity?.let {
                    if (it.get() != null) {
                        if (it.get() == activity) {
                            it.clear()
                        }
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                Plank.d("onActivityDestroyed")
                currentActivity?.let {
                    if (it.get() != null) {
                        if (it.get() == activity) {
                            it.clear()
                        }
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }

        JodaTimeAndroid.init(this)
        // PreferencesManager keeps the application context until onTerminate sets it back to null.
        PreferencesManager.init(applicationContext)

        // 初回起動も含むフォアグランド化の監視を行う Observer を登録する
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        // Registered at the end of onCreate. The process observer still receives the first start,
        // because that start is dispatched only when the first activity starts.
        registerActivityLifecycleCallbacks(activityLifecycleCallBacks)
    }

    /**
     * Registers the screens the app supplies itself: the QR reader for stamp cards and stamp
     * rallies, the rally spot list, and the "top" route.
     */
    private fun addRoutesFromApp() {
        // アプリ側で実装した画面をNavigationに登録する
        NautilusStampCardUI.router.register(NautilusStampCardScreenType.QR_CODE_READER, BasicCodeReaderActivity::class.java)
        NautilusStampRallyUI.router.register(NautilusStampRallyScreenType.QR_CODE_READER, BasicCodeReaderActivity::class.java)
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_SPOT_LIST,
            BasicStampRallySpotListViewActivity::class.java,
        )

        // トップ画面への遷移URIはアプリ側で提供している
        NautilusNavigation.register("top", object : NautilusNavigation.Handler {
            // The "top" route is fragment-only. It creates TopFragment and adds it as a fragment
            // destination with the given id. createIntent returns null, so it provides no activity
            // intent.
            override fun createFragment(parameters: Map<String, String>): Fragment {
                return TopFragment.newInstance()
            }
            override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {
                navGraphBuilder.destination(
                    FragmentNavigatorDestinationBuilder(
                        navGraphBuilder.provider[FragmentNavigator::class],
                        destId,
                        TopFragment::class
                    )
                )
            }

            override fun createIntent(context: Context, parameters: Map<String, String>): Intent? = null
        })

    }

    override fun onTerminate() {
        Plank.d("onTerminate")
        // Drops the context held by PreferencesManager before the base call.
        PreferencesManager.context = null
        super.onTerminate()
    }

    /**
     * The single-argument helpers hand dialogs and onboarding to NautilusOnboardingNavigation, and
     * the initial version-check callbacks use them. The FragmentActivity overloads below draw the
     * dialogs directly and are used only as the foreground fallback.
     */
    private fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        Plank.d("showAppUpdateDialog")
        NautilusOnboardingNavigation.showAppUpdateDialog(type)
    }
    private fun executeOnboarding() = NautilusOnboardingNavigation.startOnboarding()
    private fun showUpdateCheckFailedDialog(message: String?) =
            NautilusOnboardingNavigation.showUpdateCheckFailedDialog(message)

    /**
     * REQUIRED shows the required-update dialog with no listener. AVAILABLE offers the store page,
     * and cancelling it does nothing.
     */
    private fun showAppUpdateDialog(activity: FragmentActivity, type: NautilusAppUpdateType) {
        when (type) {
            NautilusAppUpdateType.REQUIRED -> AppSettings.showUpdateRequiredDialog(activity)
            NautilusAppUpdateType.AVAILABLE -> {
                AppSettings.showUpdateAvailableDialog(
                    activity,
                    object : AppSettings.UpdateAvailableDialogListener {
                        override fun onOpenStorePage() = AppSettings.openStorePage(activity)
                        override fun onCancel() = Unit
                    }
                )
            }
        }
    }

    private fun showUpdateCheckFailedDialog(activity: FragmentActivity, message: String?) {
        // A null message gives the generic text. Otherwise the detail is placed after the colon in
        // the first line. The dialog uses UpdateFailedDialogFragment, so its "close app" button
        // also finishes the activity.
        val displayMessage = message?.let { "アプリのアップデートチェックに失敗しました:${message}\nしばらく経ってからもう一度アプリを起動してください" }
                ?: "アプリのアップデートチェックに失敗しました\nしばらく経ってからもう一度アプリを起動してください"
        val dialog = buildNautilusErrorDialogFragment(
            UpdateFailedDialogFragment(), "アップデートチェック失敗", displayMessage, "アプリを終了する")
        dialog.show(activity.supportFragmentManager, "UPDATE_CHECK_FAILED")
    }

    private fun showAppUnavailableDialog(activity: Activity) {
        // Posted to the UI thread so it can be called from SDK callbacks on any thread.
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                    .setTitle(R.string.ma2_app_unavailable_error_dialog_title)
                    .setMessage(R.string.ma2_app_unavailable_error_dialog_message)
                    .setPositiveButton(R.string.ma2_app_unavailable_error_dialog_button) { dialog, _ ->
                        dialog.dismiss()
                        // The dialog cannot be cancelled, and the button only moves the task to
                        // the back. The process stays alive, and appAvailable stays false, so the
                        // dialog shows again on the next start.
                        activity.moveTaskToBack(true)
                    }
                    .setCancelable(false)
                    .show()
        }
    }

    /**
     * Dialog that cannot be cancelled. The callback runs only after the button dismisses it.
     */
    private fun showAppRestrictedDialog(activity: Activity, callback: () -> Unit) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.ma2_app_restricted_error_dialog_title)
                .setMessage(R.string.ma2_app_restricted_error_dialog_message)
                .setPositiveButton(R.string.ma2_app_restricted_error_dialog_button) { dialog, _ ->
                    dialog.dismiss()
                    callback()
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Returns the shared AtomicBoolean itself, not a copy, so callers see live changes and can
     * also change it.
     */
    fun isInitialized(): AtomicBoolean = initialized

    /**
     * All six in-app message hooks are empty, so in-app message events have no effect in this
     * class.
     */
    override fun beforeDisplayInAppMessage(messageId: Int?) {}

    override fun afterDisplayInAppMessage(messageId: Int?) {}

    override fun beforeCloseInAppMessage(messageId: Int?) {}

    override fun afterCloseInAppMessage(messageId: Int?) {}

    override fun onClickActionButtonInAppMessage(messageId: Int?, buttonId: Int) {}

    override fun onClickCloseButtonInAppMessage(messageId: Int?) {}

    /**
     * Runs on SDK init success. The flag is set first, because onStart uses it to decide on device
     * registration. Then config is activated and reloaded once if requested. Next the first
     * version check starts with `this` as callback, which later leads to onboarding. Device
     * registration, the optional analytics JS bridge, the banner log flush and the OSS screen
     * title follow.
     */
    override fun onNautilusInitialized() {
        Plank.d("onNautilusInitialized")
        initialized.set(true)
        // Nautilus initialized
        NautilusConfig.activate()

        // AppSettings からの NautilusConfig リロード
        if (AppSettings.needReloadConfig) {
            // Clearing the flag after the reload keeps later activations, including the one in
            // processNautilusIllegalState, from reloading again.
            NautilusConfig.reload()
            AppSettings.needReloadConfig = false
        }

        // バージョンチェック実行（ 初回のみ、かつ NautilusSDK の初期化後に実施する ）
        NautilusVersioning.run {
            // リモートコンフィグ反映後に実行する
            checkVersion(this@MAApplication)
        }

        // First device registration. Later foregrounds register again from onStart, because
        // initialized is now true.
        registerNotificationDevice()

        // アナリティクス イベント送信機能のブリッジ設定(remote_configで有効化出来るようにする）
        val needToUseWebCallBridge: Boolean = NautilusConfig.getValueForKey(
            "app_enable_inappbrowser_analytics_web_bridging",
            false,
        ).boolean!!
        // The remote config flag defaults to false. When it is true, the interface name comes from
        // a second key that defaults to "AnalyticsInterface", and that interface is added to
        // in-app browser pages.
        if (needToUseWebCallBridge) {
            var jsInterfaceName: String = NautilusConfig.getValueForKey(
                "app_android_inappbrowser_analytics_js_interface_name",
                "AnalyticsInterface",
            ).stringValue!!
            NautilusWebHelper.addJavascriptInterface(
                NautilusAnalyticsJavaScriptInterface(this@MAApplication, jsInterfaceName)
            )
        }

        // バナーのアクションログを送信する
        NautilusBanner.flushBannerActionLog(object : NautilusBanner.SendBannerLogResponseListener {
            // Success only logs, and it logs the banner IDs only when some were sent. Failure is
            // logged as an error with no retry.
            override fun onSuccessFulFlushActionLog(
                isStock: Boolean,
                bannerIds: Set<Int>
            ) {
                Plank.d("(onSuccessFulFlushActionLog))")
                if (bannerIds.isNotEmpty()) {
                    Plank.d("広告バナーIDリスト: $bannerIds")
                }
            }

            override fun onFailureFlushActionLog(isStock: Boolean, error: Throwable) {
                Plank.e(error, "(onFailureFlushActionLog)")
            }
        })

        // The key defaults to an empty string. The title is set only for a non-empty value,
        // otherwise the library's own title stays.
        NautilusConfig.getValueForKey(
            "app_oss_licenses_screen_title",
            "",
        ).stringValue.let {
            if (!it.isNullOrEmpty()) {
                OssLicensesMenuActivity.setActivityTitle(it)
            }
        }
    }

    /**
     * From API 33, notification permission is granted at runtime. With it, registration runs
     * through a queued worker. Without it, the SDK registers directly, and both results are
     * ignored. Below 33 the worker is always used.
     */
    private fun registerNotificationDevice() {
        // Android 13以降は通知権限の有無で登録方法を切り替える
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (NautilusNotificationHandler.hasNotificationPermission(this@MAApplication)) {
                NautilusMessagingWorkerManager.enqueueRegistrationWorker(this@MAApplication)
            } else {
                NautilusNotification.registerNotificationDevice(
                    object : NautilusNotification.NotificationDeviceRegistrationResponseListener {
                        override fun onSuccess() {}

                        override fun onFailure(throwable: Throwable) {}
                    }
                )
            }
        } else {
            NautilusMessagingWorkerManager.enqueueRegistrationWorker(this@MAApplication)
        }
    }

    /**
     * A crypto failure marks the app unavailable. It shows the dialog now if an activity is
     * resumed, otherwise onActivityStarted shows it later. An illegal state starts the restricted
     * flow the same way. Any other throwable only clears the initialized flag and shows nothing.
     */
    override fun onNautilusInitializeFailed(throwable: Throwable) {
        Plank.d("onNautilusInitializeFailed")
        initialized.set(false)
        if (throwable is NautilusCryptoException) {
            appAvailable.set(false)
            currentActivity?.get()?.let { showAppUnavailableDialog(it) }
        } else if (throwable is NautilusIllegalStateException) {
            // Set here too, so onActivityStarted shows the dialog when no activity has resumed yet.
            sdkRestricted.set(true)
            currentActivity?.get()?.let { processNautilusIllegalState(it) }
        }
    }

    /**
     * Marks the SDK as restricted. If remote config is ready, it is activated and reloaded once as
     * after a normal init. The restricted dialog's button then relaunches the app. If there is no
     * currentActivity reference or no launch intent, pressing the button only closes the dialog.
     */
    private fun processNautilusIllegalState(activity: Activity) {
        sdkRestricted.set(true)
        if (NautilusConfig.isReady()) {
            NautilusConfig.activate()

            // AppSettings からの NautilusConfig リロード
            if (AppSettings.needReloadConfig) {
                NautilusConfig.reload()
                AppSettings.needReloadConfig = false
            }
        }
        showAppRestrictedDialog(activity) {
            // Only checks that the reference object exists. Inside, startActivity and
            // packageManager resolve to this Application, not to the referenced activity.
            currentActivity?.run {
                val packageManager: PackageManager = applicationContext.packageManager
                val intent: Intent? = packageManager
                    .getLaunchIntentForPackage(applicationContext.packageName)
                intent?.run {
                    // Assigning flags replaces any flags the launch intent had. NEW_TASK is
                    // required because the start comes from the application context, not from an
                    // activity.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.finishAndRemoveTask()
                    startActivity(this)
                }
            }
        }
    }

    /**
     * Same relaunch as the restricted dialog: a fresh launcher intent in a new task, after
     * finishing and removing the given activity's task.
     */
    override fun onActivityForceRestart(activity: Activity) {
        val packageManager: PackageManager = applicationContext.packageManager
        val intent: Intent? = packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        intent?.run {
            // NEW_TASK is needed because startActivity is called on the application context.
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.finishAndRemoveTask()
            startActivity(this)
        }
    }

    /**
     * Initial check only. Every outcome sets initialVersionCheckFinished, so the next foreground
     * checks again. Only "no update" goes on to onboarding.
     */
    override fun onNoUpdateAvailable() {
        Plank.d("onNoUpdateAvailable")
        initialVersionCheckFinished = true
        executeOnboarding()
    }

    override fun onAppUpdateRequired() {
        Plank.d("onAppUpdateRequired")
        initialVersionCheckFinished = true
        // Each of the other initial outcomes shows a dialog through onboarding navigation instead
        // of starting onboarding.
        showAppUpdateDialog(NautilusAppUpdateType.REQUIRED)
    }

    override fun onAppUpdateAvailable() {
        Plank.d("onAppUpdateAvailable")

        initialVersionCheckFinished = true
        showAppUpdateDialog(NautilusAppUpdateType.AVAILABLE)
    }

    override fun onApiProcessFailureCheckAppVersion(error: VersioningApiError) {
        Plank.d("onApiProcessFailureCheckAppVersion")

        initialVersionCheckFinished = true
        showUpdateCheckFailedDialog(error.errorMessage)
    }

    override fun onFailureCheckAppVersion(exception: Exception) {
        Plank.d("onFailureCheckAppVersion")

        initialVersionCheckFinished = true
        showUpdateCheckFailedDialog(exception.message)
    }

    /**
     * 通知からの起動情報をAppSettingsに保存し、
     * CLEAR_TOPとNEW_TASKでSplashActivityを起動するIntentを提供する
     */
    override fun provideIntent(command: String,
                               pushId: String?,
                               pushIdType: String?,
                               pushTitle: String?): Intent {
        // sendMoveAppForegroundEvent reports these fields only while AppSettings.appLaunchType is
        // PUSH_NOTIFICATION.
        AppSettings.also {
            it.appLaunchPushCommand = command
            it.appLaunchPushId = pushId
            it.appLaunchPushIdType = pushIdType
            it.appLaunchPushTitle = pushTitle
        }

        // The same intent is returned for every command. The push details travel through
        // AppSettings, and the only extra is the notification flag.
        return Intent(this, SplashActivity::class.java).apply {
            putExtra(INTENT_NOTIFICATION_LAUNCH_KEY, true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Builds the foreground analytics event from launch state in AppSettings. For example, with
     * launch type URL_SCHEME and running state VERSION_UP, the trigger is URL_SCHEME and the push
     * id, title and command are null. The URL is sent as a string and the state is
     * UPGRADED_LAUNCH. isStartApp is true only on the first call.
     */
    private fun sendMoveAppForegroundEvent() {
        // プッシュなど起動トリガーの判別は、アプリ起動時(AppLaunchType経由で取得可)のみ
        val launchType = AppSettings.appLaunchType
        // Types other than push or URL scheme count as OTHER; the push id, title and command and
        // the URL are only sent for their own launch type.
        val startupTrigger = when(launchType) {
            AppSettings.AppLaunchType.PUSH_NOTIFICATION -> NautilusBasicAnalyticsEvent.StartupTrigger.PUSH_NOTIFICATION
            AppSettings.AppLaunchType.URL_SCHEME -> NautilusBasicAnalyticsEvent.StartupTrigger.URL_SCHEME
            else -> NautilusBasicAnalyticsEvent.StartupTrigger.OTHER
        }

        // プッシュid/title 参照元 AppSettings#appLaunchPushId, appLaunchPushTitle
        val pushId = AppSettings.appLaunchPushId.takeIf { launchType == AppSettings.AppLaunchType.PUSH_NOTIFICATION }
        val pushTitle = AppSettings.appLaunchPushTitle.takeIf { launchType == AppSettings.AppLaunchType.PUSH_NOTIFICATION }

        // コマンド/URLも起動時(AppLaunchType経由で取得可)のみ
        val appLaunchPushCommand = when(launchType){
            AppSettings.AppLaunchType.PUSH_NOTIFICATION -> AppSettings.appLaunchPushCommand
            else -> null
        }
        val appLaunchUrlSchemeUrl = when(launchType){
            AppSettings.AppLaunchType.URL_SCHEME -> AppSettings.appLaunchUrl?.toString()
            else -> null
        }

        // INITIAL_LAUNCH and VERSION_UP map to their own states.
        val prevVersionCodeState = AppSettings.runningState
        val startupState = when(prevVersionCodeState) {
            AppRunningState.INITIAL_LAUNCH -> NautilusBasicAnalyticsEvent.StartupState.INITIAL_LAUNCH
            AppRunningState.VERSION_UP -> NautilusBasicAnalyticsEvent.StartupState.UPGRADED_LAUNCH
            // それ以外はUSUALLY_LAUNCHとする
            else -> NautilusBasicAnalyticsEvent.StartupState.USUALLY_LAUNCH
        }
        NautilusAnalytics.sendEvent(
            NautilusBasicAnalyticsEvent.MoveAppForeground(
                startupTrigger = startupTrigger,
                pushId = pushId,
                pushTitle = pushTitle,
                pushCommand = appLaunchPushCommand,
                urlSchemeUrl = appLaunchUrlSchemeUrl,
                startupState = startupState,
                isStartApp = isStartApp
            )
        )

        // Cleared after sending, so every later foreground in this process reports isStartApp as
        // false.
        isStartApp = false
    }
}
