/*
 * Hosts an ArticleFragment in the nav_host_fragment container and starts an article refresh on
 * every resume for which needsRefresh returns true for the article refresh key. The activity and
 * the fragment each build an ArticleViewModel through the same Factory. They pass different owners
 * to ViewModelProvider, so each gets its own instance.
 */
package com.seldedex.ma2.view.alba

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.seldedex.ma2.Const
import com.seldedex.ma2.R
import com.seldedex.ma2.util.needsRefresh

class ArticleActivity: AppCompatActivity() {

    /**
     * Lazy, so the view model is built on the first resume, after the activity is attached to its
     * application.
     */
    private val viewModel: ArticleViewModel by lazy {
        val viewModelFactory = ArticleViewModel.Factory(application)
        ViewModelProvider(this, viewModelFactory)[ArticleViewModel::class.java]
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ArticleActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        val fragment = ArticleFragment()
        // After recreation the restored fragment is kept, so it is added on the first create only.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(R.id.nav_host_fragment, fragment)
            }.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only the first, so returning to this screen can also trigger a
        // reload.
        if(needsRefresh(Const.KEY_ARTICLE_REFRESH_TIME)) {
            viewModel.refresh()
        }
    }
}
