// Stand-in for the vendor SDK's browser helper: opens URLs in a Custom Tab, the in-app web view
// screen or an external app; redirect keys resolve through the server document's "redirects".
package com.seldedex.ma2.view.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.in_app_browser.NautilusAnalyticsJavaScriptInterface

object NautilusWebHelper {

    /** Added to every in-app web view screen, by interface name. */
    private val javascriptInterfaces = LinkedHashMap<String, NautilusAnalyticsJavaScriptInterface>()

    internal val registeredJavascriptInterfaces: List<NautilusAnalyticsJavaScriptInterface>
        @Synchronized get() = javascriptInterfaces.values.toList()

    /** The intent that opens [uri] the way [browseType] names. */
    fun createIntent(context: Context, uri: Uri, browseType: URLBrowseType): Intent = when (browseType) {
        URLBrowseType.CHROME_CUSTOM_TABS -> CustomTabsIntent.Builder().build().intent.setData(uri)
        URLBrowseType.WEB_VIEW -> NautilusWebViewActivity.createIntent(context, uri)
        URLBrowseType.EXTERNAL_APP -> Intent(Intent.ACTION_VIEW, uri)
    }

    fun launchUrl(context: Context, uri: Uri, browseType: URLBrowseType) {
        val intent = createIntent(context, uri, browseType)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The URL the server document's "redirects" gives for [redirectKey], or null. */
    fun redirectUri(redirectKey: String): Uri? =
        NautilusServer.read().optJSONObject("redirects")?.optString(redirectKey)
            ?.takeIf { it.isNotEmpty() }
            ?.let { Uri.parse(it) }

    /** Opens the URL [redirectKey] resolves to in a Custom Tab; an unknown key opens nothing. */
    fun launchUrl(context: Context, redirectKey: String) {
        val uri = redirectUri(redirectKey)
        if (uri == null) {
            Plank.w("unknown redirect key: $redirectKey")
            return
        }
        launchUrl(context, uri, URLBrowseType.CHROME_CUSTOM_TABS)
    }

    /** Adds [jsInterface] to the in-app web view screens opened from now on. */
    @Synchronized
    fun addJavascriptInterface(jsInterface: NautilusAnalyticsJavaScriptInterface) {
        javascriptInterfaces[jsInterface.interfaceName] = jsInterface
    }
}
