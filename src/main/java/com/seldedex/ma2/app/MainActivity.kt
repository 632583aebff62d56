package com.seldedex.ma2.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.navigation.CoreAppNavigationRoute
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.CustomAnalyticsEvent
import com.seldedex.ma2.util.DialogUtil
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * MAアプリ用メイン画面アクティビティ。
 *
 * Five bottom tabs: 0 top, 1 coupons, 2 shop search, 3 product search, 4 contents. A tab's screen
 * replaces whatever is in home_main_content_view; the product search tab only opens the goods
 * search page and stays on the current tab.
 */
@RuntimePermissions
class MainActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }

    private lateinit var bottomNavigation: BottomNavigationView

    /**
     * Whether the splash was started from a notification ("__ma2_notification_launch").
     */
    var launchFromNotification: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // A missing extra reads as false, which means an ordinary launch.
        launchFromNotification = intent.getBooleanExtra(MAApplication.INTENT_NOTIFICATION_LAUNCH_KEY, false)

        bottomNavigation = ActivityCompat.requireViewById(this, R.id.main_bottom_navigation)
        // The listener is set before selectTab(0) because setting selectedItemId runs it. That run
        // is what creates the first tab screen.
        bottomNavigation.setOnItemSelectedListener { onTabSelected(it) }

        // On re-creation the tab screen and the selection are restored by the system.
        if (savedInstanceState == null) {
            selectTab(0)
            // The permission is asked for only on first creation, so a rotation or restore does
            // not ask again.
            requestLocationWithPermissionCheck()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The generated helper needs the result too. It is what calls requestLocation or one of
        // the denial callbacks below.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Selects the tab at index (0..4), as if it had been tapped.
     */
    fun selectTab(index: Int) {
        // index must be within the menu (0..4), otherwise getItem throws. Setting the id runs
        // onTabSelected, so a false return leaves the selection unchanged.
        bottomNavigation.selectedItemId = bottomNavigation.menu.getItem(index).itemId
    }

    fun showTabBadge(index: Int, visible: Boolean) {
        // The badge is created on the first call. Passing false only hides it, so the same badge
        // object is reused later.
        bottomNavigation.getOrCreateBadge(bottomNavigation.menu.getItem(index).itemId).isVisible = visible
    }

    /**
     * Returns whether the tab becomes the selected one.
     */
    private fun onTabSelected(item: MenuItem): Boolean {
        val fragment: Fragment? = when (item.itemId) {
            R.id.main_tab_top -> NautilusNavigation.createFragment("top")
            R.id.main_tab_coupon -> CoreAppNavigationRoute.CouponList.handler.createFragment(emptyMap())
            R.id.main_tab_shop_search -> CoreAppNavigationRoute.ShopSearch.handler.createFragment(emptyMap())
            R.id.main_tab_content -> CoreAppNavigationRoute.ContentList.handler.createFragment(emptyMap())
            else -> {
                // 商品を探すタブ: the page opens outside this screen, so the current tab stays.
                CustomAnalyticsEvent.TapProductSearch(CustomAnalyticsEvent.TapProductSearch.From.TAB).send()
                NautilusWebHelper.launchUrl(
                    this,
                    Uri.parse(getString(R.string.gp_url_goods_search)),
                    URLBrowseType.CHROME_CUSTOM_TABS
                )
                return false
            }
        }
        // A handler that yields no fragment leaves the previous tab selected and its screen in
        // place.
        fragment ?: return false
        // Screens the previous tab pushed (articles, details, web pages) are dropped with it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The tab screen is replaced and not added to the back stack, so back from a tab screen
        // leaves the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_main_content_view, fragment)
            .commit()
        return true
    }

    /**
     * The generated helper calls this only when both permissions are granted.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun requestLocation() {
        // The location itself is read by the screens that need it (shop search); here the
        // permission is only obtained.
        Plank.d("requestLocation: location permission granted")
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun showRationaleForLocation(request: PermissionRequest) {
        // proceed asks the system again. Cancel and dismissing the dialog both lead to
        // onLocationDenied.
        DialogUtil.showSelectDialog(
            this,
            title = getString(R.string.main_location_rationale_title),
            message = getString(R.string.main_location_rationale_message),
            positiveButtonListener = { _, _ -> request.proceed() },
            negativeButtonListener = { _, _ -> request.cancel() },
            cancelListener = { request.cancel() }
        )
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onLocationDenied() {
        Plank.d("onLocationDenied")
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun onLocationNeverAskAgain() {
        // The system prompt no longer appears, so only the settings screen can grant the
        // permission now.
        DialogUtil.showSettingDialog(this, getString(R.string.main_location_settings_message))
    }
}
