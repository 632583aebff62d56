/*
 * Tests the in-app web screen, WebServiceFragment. They cover opening it from a store news row,
 * going back through the web view's history, hiding the view after a failed page load, branching
 * on link schemes, and saving data URLs as images. open places the fragment in the main screen's
 * tab container with a back-stack entry, so back returns to TopFragment. The web view client is
 * taken from Robolectric's shadow, and its callbacks are called directly with hand-built requests
 * and errors. Screens.unhandled collects the intents a link started, and package-manager shadows
 * install handlers so that scheme resolution can be checked.
 */
package com.seldedex.ma2.view

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.R
import com.seldedex.ma2.Screens
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.databinding.FragmentWebServiceBinding
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The in-app web screen (issue 13). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebServiceTest {
    @get:Rule
    val topScreen = TopScreen()
    /**
     * The application context, used for package-manager shadows and for the file the saved image
     * is written to.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun storeNewsRowLoadsItsPage() {
        // Only the news page is served, with one row whose shop link and news link differ.
        topScreen.serve(news = portalPage(storeNewsItem("ginza")))
        val screens = Screens()
        val main = topScreen.start(screens)
        val top = topScreen.top(main)
        Screens.until { top.newsContent.root.isShown }

        // Tapping the store news row opens the web screen in the tab container.
        listItem(top.newsContent.recyclerView, 0).performClick()
        screens.settle()
        // The web view loads the row's shop link, not its news link.
        assertEquals("https://www.shop.example/ginza/", shadowOf(webView(topScreen.content(main))).lastLoadedUrl)
        screens.back()
        assertTrue(topScreen.content(main) is TopFragment)
    }

    @Test
    fun backGoesThroughThePagesFirst() {
        val screens = Screens()
        val fragment = open(screens)
        val main = fragment.requireActivity() as MainActivity
        val web = webView(fragment)
        // A link followed: two pages in the web view's history.
        listOf("https://www.shop.example/", "https://www.shop.example/news/").forEach { shadowOf(web).pushEntryToHistory(it) }
        // With two history entries, back moves the web view to the previous page and leaves the
        // fragment in place.
        screens.back()
        assertEquals("https://www.shop.example/", web.url)
        assertSame(fragment, topScreen.content(main))
        // At the first page, back pops the fragment.
        screens.back()
        assertTrue(topScreen.content(main) is TopFragment)
    }

    @Test
    fun onlyAFailedPageIsHidden() {
        val web = webView(open(Screens()))
        val client = shadowOf(web).webViewClient
        // A page load; [failed]: whose load fails, the page's own (true) or one of its images (false).
        fun page(url: String, failed: Boolean? = null) {
            // Each simulated load starts, optionally fails, then finishes, in the order a real
            // load reports them.
            client.onPageStarted(web, url, null)
            failed?.let { mainFrame ->
                client.onReceivedError(web, object : WebResourceRequest {
                    // A failure outside the main frame is reported for an image URL under the
                    // page.
                    override fun getUrl() = Uri.parse(if (mainFrame) url else "$url/icon.png")
                    override fun isForMainFrame() = mainFrame
                    override fun isRedirect() = false
                    override fun hasGesture() = false
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                }, object : WebResourceError() {
                    // A host lookup failure.
                    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                    override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
                })
            }
            client.onPageFinished(web, url)
        }
        page("https://www.shop.example/a", failed = false)
        // A failed image leaves the view visible and shows no toast.
        assertEquals(View.VISIBLE to 0, web.visibility to ShadowToast.shownToastCount())
        page("https://www.shop.example/b", failed = true)
        // A failed main frame hides the view and shows a toast.
        assertEquals(View.GONE to "通信できませんでした", web.visibility to ShadowToast.getTextOfLatestToast())
        page("https://www.shop.example/c")
        // The next load, without an error, shows the view again; the toast count stays at one.
        assertEquals(View.VISIBLE to 1, web.visibility to ShadowToast.shownToastCount())
    }

    @Test
    fun urlSchemeBranches() {
        val screens = Screens()
        val web = webView(open(screens))
        val client = shadowOf(web).webViewClient
        // What the page's link started: "<action> <data>".
        fun load(url: String): String? {
            // Only intents started during this load are counted.
            val before = screens.unhandled.size
            // Every URL passed here must be taken over by the client rather than loaded in the web
            // view.
            assertTrue(url, client.shouldOverrideUrlLoading(web, url))
            screens.settle()
            // A started intent is described by the last segment of its action plus its data; null
            // means nothing was started.
            return screens.unhandled.drop(before).singleOrNull()?.let { "${it.action!!.substringAfterLast('.')} ${it.dataString}" }
        }
        // A file URL is taken over but starts nothing.
        assertNull(load("file:///data/data/com.seldedex.ma2/files/nautilus-server.json"))
        assertEquals("VIEW tel:0312345678", load("tel:0312345678"))
        assertEquals("SENDTO mailto:info@shop.example", load("mailto:info@shop.example"))

        // intent: and mylexus: URLs open their app, or its store page when nothing handles them.
        shadowOf(app).checkActivities(true)
        // A store app that handles market links, so the fallback has somewhere to go.
        install("market", "com.android.vending")
        // An intent URL that names the golf scheme and its package.
        val intentUrl = "intent://open#Intent;scheme=golf;package=com.example.golf;end"
        // With no golf handler, the package's store page opens.
        assertEquals("VIEW market://details?id=com.example.golf", load(intentUrl))
        assertEquals("VIEW market://details?id=jp.co.toyota.mylexus", load("mylexus://open"))
        // Once handlers exist, both links open their own apps directly.
        install("golf", "com.example.golf")
        install("mylexus", "jp.co.toyota.mylexus")
        assertEquals("VIEW golf://open", load(intentUrl))
        assertEquals("VIEW mylexus://open", load("mylexus://open"))

        // Plain https links stay in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.shop.example/news/"))
    }

    @Test
    fun downloadBlobSavesOnlyJpegAndPng() {
        val fragment = open(Screens())
        val main = fragment.requireActivity()
        // A data URL with a text type is refused with a toast and no save dialog.
        fragment.downloadBlob("data:text/plain;base64,aGVsbG8=")
        assertEquals("画像のダウンロードに失敗しました。", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivityForResult)

        fragment.downloadBlob("data:image/jpeg;base64,/9j/4A==")
        // A JPEG data URL opens a save dialog whose suggested title ends in .jpg.
        assertTrue(shadowOf(main).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TITLE)!!.endsWith(".jpg"))
        val png = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)
        fragment.downloadBlob("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP))
        val save = shadowOf(main).nextStartedActivityForResult.intent
        // The save goes through the document-creation picker with the PNG type.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT to "image/png", save.action to save.type)
        val file = File(app.filesDir, "saved.png")
        // The picker's result carries a file URI under filesDir, and the fragment writes the
        // decoded bytes there.
        shadowOf(main).receiveResult(save, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertArrayEquals(png, file.readBytes())
        assertTrue(ShadowToast.showedToast("画像をダウンロードしました。"))
    }

    /** The web screen on the top tab, as the top screen's rows open it. */
    private fun open(screens: Screens) = WebServiceFragment.newInstance("https://www.shop.example/", "店舗").also {
        // Replacing the tab container's fragment with a back-stack entry lets back return to the
        // top screen.
        topScreen.start(screens).supportFragmentManager.beginTransaction()
            .replace(R.id.home_main_content_view, it).addToBackStack(null).commit()
        screens.settle()
    }

    private fun webView(fragment: Fragment?) =
        FragmentWebServiceBinding.bind(fragment!!.requireView()).webviewParent.getChildAt(0) as WebView

    /** Installs an app that opens [scheme] URLs. */
    private fun install(scheme: String, packageName: String) {
        // A component in the package with an arbitrary activity name.
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // A VIEW filter with the DEFAULT and BROWSABLE categories and the scheme, which is what a
        // link's intent resolves against.
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme(scheme)
        })
    }
}
