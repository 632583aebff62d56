/*
 * Keeps app-wide settings in storage reached through cryptographyUtil and offers store and
 * update-dialog helpers. prepare must run before the stored values are used: it initializes
 * cryptographyUtil, then compares the installed version name with the last saved one to set
 * needReloadConfig, and only then saves the new version. The running state and the reload flag are
 * read from and written to storage on every property access, while the launch fields live only in
 * memory. The dialogs post to the UI thread and both lead to openStorePage.
 */
package com.seldedex.ma2.apputil

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusCore

@Suppress("kotlin:S107")
object AppSettings : NautilusCore by NautilusApp {
    /**
     * Each key is prefixed with this object's canonical class name, so the entries do not clash
     * with other keys in the same store.
     */
    private val KEY_LATEST_APP_VERSION = javaClass.canonicalName + ".LATEST_APP_VERSION"
    private val KEY_APP_RUNNING_STATE = javaClass.canonicalName + ".APP_RUNNING_STATE"
    private val KEY_NEED_RELOAD_CONFIG = javaClass.canonicalName + ".NEED_RELOAD_CONFIG"

    enum class AppLaunchType {
        PUSH_NOTIFICATION, URL_SCHEME
    }

    fun prepare(context: Context) {
        // initialize cryptography util
        cryptographyUtil.initialize(context)

        // compare version and set flag
        val currentVersion = getVersionName(context)
        // The comparison must read the previously saved version before saveLatestAppVersion
        // overwrites it; swapping these two calls would make every check see equal versions.
        checkReloadConfig(currentVersion)
        saveLatestAppVersion(currentVersion)
    }

    val latestAppVersion: String?
        get() {
            var latestAppVersion: String? = null
            // If the load throws UninitializedPropertyAccessException (a lateinit property read
            // before it was set), the getter returns null instead of failing.
            try {
                latestAppVersion = cryptographyUtil.load(KEY_LATEST_APP_VERSION)
            } catch (e: UninitializedPropertyAccessException) {

            }
            return latestAppVersion
        }

    private fun checkReloadConfig(currentVersion: String?) {
        // A missing version name leaves the stored reload flag as it is.
        if (currentVersion == null) return

        val storedIsReload = cryptographyUtil.getRawBoolean(KEY_NEED_RELOAD_CONFIG, false)
        val latestAppVersion = latestAppVersion
        // With saved "1.0" and current "1.1" the flag becomes true; with "1.1" saved it becomes
        // false, clearing an earlier true; with nothing saved the stored flag, false by default,
        // is kept.
        val isReload = latestAppVersion?.run { latestAppVersion != currentVersion } ?: storedIsReload
        needReloadConfig = isReload
    }

    private fun saveLatestAppVersion(currentVersion: String?) {
        if (currentVersion == null) return
        cryptographyUtil.save(KEY_LATEST_APP_VERSION, currentVersion)

    }

    /**
     * Returns null when the package manager cannot find this package, which makes prepare skip
     * both the check and the save.
     */
    private fun getVersionName(context: Context): String? {
        var name: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            name = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {

        }
        return name
    }

    /**
     * Each read and write goes to storage, converting through the state's progressValue.
     */
    var runningState: AppRunningState
        get() = loadRunningState()
        set(appRunningState) = saveRunningState(appRunningState)

    private fun saveRunningState(appRunningState: AppRunningState) {
        cryptographyUtil.save(KEY_APP_RUNNING_STATE, appRunningState.progressValue)
    }

    private fun loadRunningState(): AppRunningState {
        val stateValue = cryptographyUtil.load(KEY_APP_RUNNING_STATE)
        return AppRunningState.fromProgressValue(stateValue)
    }

    /**
     * These launch details are plain fields, so they are kept only while the process lives and
     * start as null.
     */
    var appLaunchType: AppLaunchType? = null
    var appLaunchPushIdType: String? = null
    var appLaunchPushId: String? = null
    var appLaunchPushTitle: String? = null
    var appLaunchPushCommand: String? = null
    var appLaunchUrl: Uri? = null


    /**
     * Backed by a raw boolean entry that reads as false until it has been written.
     */
    var needReloadConfig: Boolean
        get() = cryptographyUtil.getRawBoolean(KEY_NEED_RELOAD_CONFIG, false)
        set(needReloadConfig) = cryptographyUtil.putRawBoolean(KEY_NEED_RELOAD_CONFIG, needReloadConfig)

    val defaultDevelopmentEnvironment: DevelopmentEnvironment
        get() = getDefaultDeploymentEnvironment()

    private const val MARKET_DETAIL_URI = "market://details?id=%s"

    private const val GOOGLE_PLAY_DETAIL_URL =
            "https://play.google.com/store/apps/details?id=%s"

    /**
     * ストアを開くページ
     * @param context コンテキスト
     */
    fun openStorePage(context: Context) {
        // The market URI is tried first; if no activity can handle it, the web store URL is opened
        // instead, and a failure there is not caught.
        val packageName = context.packageName
        try {
            val uri = Uri.parse(String.format(MARKET_DETAIL_URI, packageName))
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse(String.format(GOOGLE_PLAY_DETAIL_URL, packageName))
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

    }

    /**
     * アプリが最新でない場合に表示するダイアログを表示する。
     * 本メソッドのみで表示でき、ダイアログの表示文言・ボタンラベルを変更することもできる。
     *
     * 表示文言・ボタンラベルを変更する場合にはコンフィグ設定が必要。
     * app_update_required_message アプリが最新でない場合に表示する文言
     * app_update_via_store_button アプリが最新でない場合のボタンラベル
     *
     * @param activity アクティビティ
     */
    fun showUpdateRequiredDialog(activity: Activity) {
        // Building the dialog is posted to the UI thread, so this can be called from any thread.
        activity.runOnUiThread {
            val dialog = AlertDialog.Builder(activity)
                .setMessage(
                    NautilusConfig.getValueForKey(
                        "app_update_required_message",
                        "アプリが更新されています。アプリを引き続きご利用するには、アプリの更新が必要です。"
                    ).stringValue
                )
                .setPositiveButton(
                    NautilusConfig.getValueForKey(
                        "app_update_via_store_button",
                        "更新する"
                    ).stringValue
                ) { dialog, which -> openStorePage(activity) }
                .create()

            // Back presses and outside touches cannot close the dialog, so the store button is the
            // only way out.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            dialog.show()
        }
    }

    /**
     * Callbacks for the update-available dialog: one for choosing the store, one for the decline
     * button or a cancel.
     */
    interface UpdateAvailableDialogListener {
        fun onOpenStorePage()
        fun onCancel()
    }

    /**
     * アプリ更新可能ダイアログを表示する。
     *
     * 文言を変更する場合にはコンフィグ設定が必要。
     *
     * app_update_available_message アプリ更新可能の場合に表示する文言
     * app_update_via_store_button アプリ更新のボタンラベル
     * app_update_cancel 更新しない場合のボタンラベル
     *
     * @param activity アクティビティ
     * @param listener UpdateAvailableDialogListener
     */
    fun showUpdateAvailableDialog(activity: Activity, listener: UpdateAvailableDialogListener? = null) {
        // Here the back key, an outside touch and the decline button all end up in onCancel, and
        // the listener may be null.
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setMessage(
                    NautilusConfig.getValueForKey(
                        "app_update_available_message",
                        "アプリが更新されています。ストアからアプリの更新をしますか？"
                    ).stringValue
                )
                .setPositiveButton(
                    NautilusConfig.getValueForKey(
                        "app_update_via_store_button",
                        "更新する"
                    ).stringValue
                ) { dialog, which ->
                    listener?.onOpenStorePage()
                    // The listener is told before the store opens, so it still runs if starting
                    // the store activity throws.
                    openStorePage(activity)
                }
                .setNegativeButton(
                    NautilusConfig.getValueForKey(
                        "app_update_cancel",
                        "更新しない"
                    ).stringValue) { _, _ -> listener?.onCancel() }
                .setOnCancelListener { listener?.onCancel() }
                .show()
        }
    }
}
