/*
 * Decides where a launch goes. It records how the app was opened, starts a version check, and
 * walks the onboarding steps before handing over to MainActivity. Progress is stored in
 * AppSettings.runningState: resumeOnboarding reads it to pick the next step, and each result
 * callback advances it before launching the next screen. Introduction or terms lead into user
 * info, which leads back to resumeOnboarding and on to the main screen. Update-check errors pass
 * through the view model's errorState, so the failure dialog is shown by the observer set up in
 * onCreate.
 */
package com.seldedex.ma2.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.appversioning.NautilusVersioning
import com.seldedex.ma2.introduction.view.IntroductionResultContract
import com.seldedex.ma2.navigation.navigate
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.NautilusChecker
import com.seldedex.ma2.view.NautilusErrorDialogFragment
import com.seldedex.ma2.view.buildNautilusErrorDialogFragment

/**
 * MAアプリ用スプラッシュ 画面アクティビティ。
 */
internal class SplashActivity : AppCompatActivity(),
    SplashActivityInterface,
    IntroductionActivityLauncher,
    TermsOfUseActivityLauncher,
    UserInfoActivityLauncher,
    NautilusOnboardingNavigation.NautilusOnboardingNavigationListener {

    // プッシュ通知からの起動かどうか
    private var launchFromNotification: Boolean = false

    // バージョンアップ必須ダイアログの表示中かどうか
    private var isShowUpdateRequiredDialog: Boolean = false

    private val viewModel: SplashViewModel by viewModels()

    // アプリ紹介画面(Introduction)型遷移
    // Activity 結果フロー
    // 1. アプリ紹介画面(IntroductionActivity)
    private val startIntroductionForResult =
        registerForActivityResult(IntroductionResultContract()) { finished ->

            if (finished) {
                // When the introduction is finished, the state is advanced and user info is
                // launched with the Intent from navigate. If navigate returns null, nothing is
                // launched and the state stays unchanged.
                NautilusOnboardingNavigation.navigate(AppRunningState.INTRODUCTION_SHOWING)?.also { intent ->
                    Plank.dd("step:startIntroductionForResult finish")
                    AppSettings.runningState = AppRunningState.INTRODUCTION_SHOWING
                    startUserInfoForResult.launch(intent)
                }
            } else {
                // An unfinished introduction closes the splash, so no later onboarding step runs.
                finish()
            }
        }

    // 2. 利用規約画面(Terms of Use)
    private val startTermsOfUseForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            // This callback ignores the result code, so leaving the terms screen either way moves
            // on to user info.
            NautilusOnboardingNavigation.navigate(AppRunningState.TERMS_OF_USE_SHOWING)?.also { intent ->
                Plank.dd("step:startTermsOfUseForResult finish")
                AppSettings.runningState = AppRunningState.TERMS_OF_USE_SHOWING
                startUserInfoForResult.launch(intent)
            }
        }

    // 3. ユーザ情報登録/同意画面(UserInfo)
    private val startUserInfoForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            // The Intent returned here is not used. The state set below maps in resumeOnboarding
            // to NORMAL_LAUNCH and then to the main screen.
            NautilusOnboardingNavigation.navigate(AppRunningState.MEMBER_REGISTRATION_SHOWING)
            Plank.dd("step:startUserInfoForResult finish")
            AppSettings.runningState = AppRunningState.MEMBER_REGISTRATION_SHOWING
            resumeOnboarding()
        }

    /** @see IntroductionActivityLauncher.getStartIntroductionForResult */
    override fun getStartIntroductionForResult(): ActivityResultLauncher<Intent> = startIntroductionForResult

    /** @see TermsOfUseActivityLauncher.getStartTermsOfUseForResult */
    override fun getStartTermsOfUseForResult(): ActivityResultLauncher<Intent> = startTermsOfUseForResult

    /** @see UserInfoActivityLauncher.getStartUserInfoForResult */
    override fun getStartUserInfoForResult(): ActivityResultLauncher<Intent> = startUserInfoForResult

    /**
     * The error observer and the navigation registration come first. The launch type is then
     * worked out from the intent, and only a fresh start runs the version check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // 起動時のバージョンチェックエラー
        viewModel.errorState.observe(this) { errorState ->
            if(errorState != null && errorState.first) {
                // With a detail in second, for example "timeout", the text puts ":timeout" after
                // the failure sentence and before the retry advice. Without a detail, that part is
                // left out.
                val message = errorState.second?.let { "アプリのアップデートチェックに失敗しました:${errorState.second}\nしばらく経ってからもう一度アプリを起動してください"
                } ?: "アプリのアップデートチェックに失敗しました\nしばらく経ってからもう一度アプリを起動してください"
                val errorDialogFragment = UpdateFailedDialogFragment().buildNautilusErrorDialogFragment(
                    "アップデートチェック失敗",
                    message,
                    "アプリを終了する"
                )
                // Dismissing this dialog finishes the activity through
                // UpdateFailedDialogFragment.dismiss, so onboarding never continues.
                errorDialogFragment.show(supportFragmentManager, "UPDATE_CHECK_FAILED")
                viewModel.fixed()
            }
        }

        NautilusOnboardingNavigation.registerActivity(this)

        // AppSettingsの初期化
        AppSettings.prepare(applicationContext)

        // URL Scheme による起動経路
        intent?.also {
            val action = it.action
            val uri = it.data
            val ma2UrlScheme = getString(R.string.ma2_app_url_scheme_name)
            // Only a VIEW intent whose data URI uses the scheme named by ma2_app_url_scheme_name
            // counts. Any other intent leaves the launch type unchanged.
            if (Intent.ACTION_VIEW == action && uri != null && uri.scheme == ma2UrlScheme) {
                val path = uri.path
                // A URI without a path is ignored, so appLaunchType and appLaunchUrl are set
                // together or not at all.
                if (path != null) {
                    // URL Scheme による外部起動
                    AppSettings.appLaunchType = AppSettings.AppLaunchType.URL_SCHEME
                    AppSettings.appLaunchUrl = uri
                }
            }
        }

        // プッシュ通知からの起動を判定
        launchFromNotification = intent.getBooleanExtra(MAApplication.INTENT_NOTIFICATION_LAUNCH_KEY, false)
        // This is checked after the URL scheme, so an intent carrying both marks ends up as
        // PUSH_NOTIFICATION.
        if (launchFromNotification) {
            AppSettings.appLaunchType = AppSettings.AppLaunchType.PUSH_NOTIFICATION
        }

        // On recreation the launch type above is refreshed, but the version check is not repeated.
        if (savedInstanceState != null) {
            return
        }

        // アプリの初期化が済んでいたら最新バージョンのチェックを実行する
        checkVersionIfInitialized()
    }

    override fun onResume() {
        super.onResume()
        // バージョンアップ必須ダイアログがすでに表示されていた場合には再度表示する
        showUpdateRequiredDialogIfAlreadyShown()
    }

    /**
     * Passes the notification flag on to MainActivity and finishes the splash, so back from the
     * main screen does not return here.
     */
    override fun transitFromSplash() {
        val nextIntent = MainActivity.createIntent(this@SplashActivity)
        nextIntent.putExtra(MAApplication.INTENT_NOTIFICATION_LAUNCH_KEY, launchFromNotification)
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(nextIntent)
        finish()
    }

    // SplashActivityInterface#showAppUpdateDialog
    override fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        // REQUIRED never resumes onboarding. AVAILABLE resumes only on cancel, and opening the
        // store leaves the splash waiting. Any other type resumes at once.
        when(type) {
            NautilusAppUpdateType.REQUIRED -> showUpdateRequiredDialog()
            NautilusAppUpdateType.AVAILABLE -> AppSettings.showUpdateAvailableDialog(
                this,
                object: AppSettings.UpdateAvailableDialogListener {
                    override fun onOpenStorePage() {
                        // ストアを開く
                        AppSettings.openStorePage(this@SplashActivity)
                    }

                    override fun onCancel() {
                        // オンボーディング再開
                        resumeOnboarding()
                    }
                }
            )
            else -> resumeOnboarding()
        }
    }

    // SplashActivityInterface#resumeOnboarding
    override fun resumeOnboarding() {
        val runningState = AppSettings.runningState
        // The Intent is computed before the branch, even for states that never use it.
        val intent = NautilusOnboardingNavigation.navigate(runningState)

        when(runningState) {
            // These states are one-shot: they are reset to NORMAL_LAUNCH before going to the main
            // screen, so the next launch takes the normal path.
            AppRunningState.CUSTOM_INITIAL_ENTRY_1,
            AppRunningState.CUSTOM_INITIAL_ENTRY_2,
            AppRunningState.CUSTOM_VERSION_UP_ENTRY_1,
            AppRunningState.CUSTOM_VERSION_UP_ENTRY_2,
            AppRunningState.VERSION_UP -> {
                AppSettings.runningState = AppRunningState.NORMAL_LAUNCH
                completeOnboarding()
            }

            AppRunningState.NORMAL_LAUNCH -> completeOnboarding()

            // A first launch stores the notification and new-contents check times, then starts the
            // introduction, whose callback continues the chain.
            AppRunningState.INITIAL_LAUNCH -> {
                // 新着情報と通知の初回チェック有無判定用情報を保存
                NautilusChecker.saveNotificationLastCheckTime()
                NautilusChecker.saveNewContentsLastCheckTime()
                getStartIntroductionForResult().launch(intent)
            }

            // Resuming after the introduction or the terms screen goes straight to user info.
            AppRunningState.INTRODUCTION_SHOWING -> getStartUserInfoForResult().launch(intent)

            AppRunningState.TERMS_OF_USE_SHOWING -> getStartUserInfoForResult().launch(intent)

            AppRunningState.MEMBER_REGISTRATION_SHOWING -> {
                AppSettings.runningState = AppRunningState.NORMAL_LAUNCH
                completeOnboarding()
            }

            else -> {}
        }
    }

    // SplashActivityInterface#completeOnboarding
    override fun completeOnboarding() {
        transitFromSplash()
    }

    // SplashActivityInterface#abortOnboaring
    override fun abortOnboaring() {
        finish()
    }

    // アップデートチェックがエラーの場合
    override fun showUpdateCheckFailedDialog(message: String?) {
        // The error goes through the view model so that the dialog comes from the observer
        // registered in onCreate.
        viewModel.onError(message)
    }

    /**
     * The check runs only when the application is an MAApplication whose isInitialized() flag is
     * set. Otherwise nothing happens here.
     */
    private fun checkVersionIfInitialized() {
        (application as? MAApplication)?.let {
            if (it.isInitialized().get()) {
                NautilusVersioning.checkVersion(it)
            }
        }
    }

    // バージョンアップ必須ダイアログを表示する
    private fun showUpdateRequiredDialog() {
        AppSettings.showUpdateRequiredDialog(this)
        // The flag is never cleared, so every later onResume shows the dialog again.
        isShowUpdateRequiredDialog = true
    }

    private fun showUpdateRequiredDialogIfAlreadyShown() {
        if (isShowUpdateRequiredDialog) {
            showUpdateRequiredDialog()
        }
    }

    /** アップデートチェックがエラーの場合のダイアログ */
    class UpdateFailedDialogFragment: NautilusErrorDialogFragment() {
        /**
         * Every call to dismiss finishes the host activity. requireActivity throws if the fragment
         * is detached.
         */
        override fun dismiss() {
            super.dismiss()
            // ダイアログが消えたらアプリを終了する
            requireActivity().finish()
        }
    }
}
