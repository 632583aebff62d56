// Stand-in for the vendor SDK's in-app browser: a screen with a WebView that loads one URL, with
// the JavaScript interfaces added through NautilusWebHelper.addJavascriptInterface.
package com.seldedex.ma2.view.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

class NautilusWebViewActivity : Activity() {

    companion object {
        fun createIntent(context: Context, uri: Uri): Intent =
            Intent(context, NautilusWebViewActivity::class.java).setData(uri)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links inside the page stay in this screen.
        webView.webViewClient = WebViewClient()
        NautilusWebHelper.registeredJavascriptInterfaces.forEach {
            webView.addJavascriptInterface(it, it.interfaceName)
        }
        setContentView(webView)
        webView.loadUrl(intent.data.toString())
    }
}
