// Stand-in for the vendor SDK's content list screen behind the "content" and "favorite_content"
// routes: hosts ContentListFragment.
package com.seldedex.ma2.content.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ContentListActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_FAVORITE_ONLY = "favorite_only"

        /** favoriteOnly lists only the favourite contents ("favorite_content"), else all ("content"). */
        fun createIntent(context: Context, favoriteOnly: Boolean): Intent =
            Intent(context, ContentListActivity::class.java).putExtra(EXTRA_FAVORITE_ONLY, favoriteOnly)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val favoriteOnly = intent.getBooleanExtra(EXTRA_FAVORITE_ONLY, false)
        title = if (favoriteOnly) "お気に入りコンテンツ" else "コンテンツ"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ContentListFragment.newInstance(favoriteOnly))
                .commit()
        }
    }
}
