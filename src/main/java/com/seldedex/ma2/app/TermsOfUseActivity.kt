/*
 * Shows the terms of use text read from assets, with a button that returns RESULT_OK and closes
 * the screen. The isOnboarding extra, set by createOnboardingIntent, decides whether the toolbar
 * gets a back arrow and whether back aborts onboarding through NautilusOnboardingNavigation. If
 * NautilusConfig is not ready, the application is asked to restart the activity and the screen is
 * never built.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.MaterialToolbar
import com.seldedex.ma2.R
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApplicationInterface
import com.seldedex.ma2.view.NautilusView

/**
 * MAアプリ用利用規約画面アクティビティ。
 */
class TermsOfUseActivity : AppCompatActivity() {
    /**
     * Read in onCreate before setup runs, because setup uses it to decide whether to show the back
     * arrow.
     */
    private var isOnboarding: Boolean = false

    companion object {
        /**
         * 利用規約アクティビティ起動用のIntentを生成します
         *
         * @param context
         * @return 生成したIntent
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TermsOfUseActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, false)
            }
        }

        /**
         * 利用規約アクティビティ起動用のIntentを生成します(オンボーディングで使う場合)
         *
         * @param context
         * @return 生成したIntent
         */
        fun createOnboardingIntent(context: Context): Intent {
            return Intent(context, TermsOfUseActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, true)
            }
        }

        private const val TERMS_OF_USE_ASSETS_FILE_NAME = "terms_of_use.txt"

        /**
         * Key shared by both factories and onCreate. A missing extra reads as false, the same as
         * createIntent.
         */
        private const val EXTRA_IS_ONBOARDING = "isOnboarding"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!NautilusConfig.isReady) {
            (application as? NautilusApplicationInterface)?.onActivityForceRestart(this)
            // Returning here skips the layout and every view lookup below.
            return
        }

        setContentView(R.layout.activity_terms_of_use)

        isOnboarding = intent.getBooleanExtra(EXTRA_IS_ONBOARDING, false)

        window.statusBarColor = NautilusView.color.statusBar
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setup(toolbar)

        // 利用規約テキストの設定
        val textView = findViewById<TextView>(R.id.terms_of_use_text_view)
        // The whole file is read into one string, and use closes the reader. A missing asset makes
        // open throw.
        val text = assets.open(TERMS_OF_USE_ASSETS_FILE_NAME).bufferedReader().use {
            it.readText()
        }
        textView.text = text

        val button = findViewById<TextView>(R.id.confirm_terms_of_use_button)
        button.text = button.resources.getString(R.string.terms_of_use_button)
        button.setOnClickListener {
            NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.TapTermsOfUseOK())

            // The result carries an empty Intent, so only the result code tells the caller the
            // terms were confirmed.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        // During onboarding, back aborts the whole flow, not just this screen.
        onBackPressedDispatcher.addCallback(this) {
            if (isOnboarding) NautilusOnboardingNavigation.abortOnboaring()
            isEnabled = false
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // 利用規約画面表示のイベントログ送信
        NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.ShowTermsOfUse())
    }

    /**
     * Direct calls to the deprecated onBackPressed land here. When isOnboarding is set,
     * abortOnboaring runs after super returns.
     */
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
        if (isOnboarding) NautilusOnboardingNavigation.abortOnboaring()
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish runs first, so the activity closes whatever the superclass returns.
        finish()
        return super.onSupportNavigateUp()
    }

    private fun setup(toolbar: MaterialToolbar) {
        toolbar.title = toolbar.resources.getString(R.string.terms_of_use_title)
        toolbar.setBackgroundColor(NautilusView.color.topBar)
        toolbar.setTitleTextColor(NautilusView.color.onTopBar)

        // During onboarding the arrow is hidden, leaving back and the confirm button as the only
        // ways out.
        if (!isOnboarding) {
            // 戻るボタン設定
            val drawable = ResourcesCompat.getDrawable(
                toolbar.resources,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material,
                null
            )
            drawable?.also {
                DrawableCompat.wrap(it)
                // The arrow gets the same color as the title, so it stays visible on the topBar
                // background.
                DrawableCompat.setTint(it, NautilusView.color.onTopBar)
            }
            toolbar.navigationIcon = drawable
            toolbar.setNavigationOnClickListener {
                onSupportNavigateUp()
            }
        }
    }
}
