// Stand-in for the vendor SDK's app navigation: the plain screen that shows a route's fragment
// when its handler gives no intent.
package com.seldedex.ma2.appnavigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class NautilusNavigationHostActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_PATH = "com.seldedex.ma2.appnavigation.PATH"

        fun createIntent(context: Context, path: String): Intent =
            Intent(context, NautilusNavigationHostActivity::class.java).putExtra(EXTRA_PATH, path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return
        val fragment = intent.getStringExtra(EXTRA_PATH)?.let { NautilusNavigation.createFragment(it) }
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit()
    }
}
