/*
 * Hosts the Other screen's navigation graph. onCreate inflates the view binding, then finds the
 * NavHostFragment and caches its NavController, which the up and menu handlers rely on. Up
 * navigation goes through NavigationUI. Selecting an options item while at otherFragment finishes
 * the activity, and the item is still passed to the superclass.
 */
package com.seldedex.ma2.view.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.ActivityOhterBinding

/**
 * 「Other」画面用アクティビティ
 */
class OtherActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, OtherActivity::class.java)
    }

    private lateinit var binding: ActivityOhterBinding
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOhterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if nav_host_fragment is absent or not a NavHostFragment. These lateinit
        // fields must be set here before either handler below runs.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
    }

    override fun onSupportNavigateUp(): Boolean {
        // With no drawer passed, this only pops the back stack and returns false when there is
        // nothing to go up to.
        return NavigationUI.navigateUp(navController, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null current destination falls through to the else branch.
        when (navHostFragment.findNavController().currentDestination?.id) {
            // 「Other」画面であればActivityを破棄する
            R.id.otherFragment -> this.finish()
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }
}
