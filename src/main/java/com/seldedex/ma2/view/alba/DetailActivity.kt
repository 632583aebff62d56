/*
 * Opens a single article. createIntent stores the article number in the intent under
 * INTENT_KEY_ARTICLE_NO. onCreate reads it back and passes it to DetailFragment.newInstance inside
 * nav_host_fragment, with the layout set through DataBindingUtil.
 */
package com.seldedex.ma2.view.alba

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityDetailBinding

private const val INTENT_KEY_ARTICLE_NO = "intent_key_article_no"

class DetailActivity : AppCompatActivity() {

    private var newsNo: String? = null
    companion object {
        fun createIntent(context: Context, articleNo: String): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra(INTENT_KEY_ARTICLE_NO, articleNo)
            // With CLEAR_TOP, activities above an existing DetailActivity in the task are cleared
            // rather than another one being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail)
        // newsNo stays null when the extra is missing. It is read on every create, including
        // recreation, though it is only used on the first.
        newsNo = intent.getStringExtra(INTENT_KEY_ARTICLE_NO)
        // After recreation the restored fragment is kept, so it is added on the first create only.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(R.id.nav_host_fragment, DetailFragment.newInstance(newsNo ?: ""))
            }.commit()
        }
    }
}
