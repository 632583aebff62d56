/*
 * Checks what the app hands its analytics plugins and Firebase Analytics, running the app through
 * Screens under AppTestRunner with AppLaunch as each test's rule. Tests read launch.events, which
 * AppLaunch empties before every test, and strip the common properties with launch.own so only
 * each event's own properties are compared. The foreground tests start the launcher activity, the
 * custom event test sends events directly, and the web bridge test turns bridging on in the server
 * config, opens a web page activity and calls the JavaScript interface it registers. After each
 * test the interfaces NautilusWebHelper holds are cleared, because that object keeps them beyond
 * the test.
 */
package com.seldedex.ma2.analytics

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.Screens
import com.seldedex.ma2.app.AppLaunch
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.util.CustomAnalyticsEvent
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.NautilusWebViewActivity
import com.seldedex.ma2.view.in_app_browser.NautilusAnalyticsJavaScriptInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnalyticsTest {
    /**
     * A fresh AppLaunch per test: the fixed hosts answer 404 and the recorded events start empty.
     */
    @get:Rule
    val launch = AppLaunch()
    /**
     * Created before the test body runs, so it is already in the list of Screens that
     * AppTestRunner ends after the test.
     */
    private val screens = Screens()

    /**
     * The own properties of each "move app foreground" event, in order; for example, one plain
     * first start yields a single map whose startup_state is INITIAL_LAUNCH.
     */
    private fun foregrounds() = launch.events.filter { it.name == "move app foreground" }.map { launch.own(it.properties) }

    /**
     * Empties the javascriptInterfaces map through reflection; without this, the Bridge interface
     * registered in webBridgeAndFirebasePlugin would still be there in later tests.
     */
    @After
    fun forgetBridges() {
        (NautilusWebHelper::class.java.getDeclaredField("javascriptInterfaces").apply { isAccessible = true }
            .get(NautilusWebHelper) as MutableMap<*, *>).clear()
    }

    @Test
    fun foregroundEventReachesThePlugins() {
        screens.start(launch.launcher)
        // Exactly one foreground event: trigger OTHER, INITIAL_LAUNCH, and is_start_app true.
        assertEquals(listOf(mapOf("startup_trigger" to "OTHER", "startup_state" to "INITIAL_LAUNCH", "is_start_app" to true)),
            foregrounds())
    }

    @Test
    fun laterForegroundsAndBackground() {
        // VERSION_UP makes the first foreground an UPGRADED_LAUNCH; the return after leave reports
        // USUALLY_LAUNCH with is_start_app false, so coming back from the background is not
        // counted as an app start.
        AppSettings.runningState = AppRunningState.VERSION_UP
        screens.start(launch.launcher)
        launch.leave(screens) // sees "move app background"
        screens.start(launch.launcher)
        assertEquals(listOf("UPGRADED_LAUNCH" to true, "USUALLY_LAUNCH" to false),
            foregrounds().map { it["startup_state"] to it["is_start_app"] })
    }

    @Test
    fun customEventProperties() {
        // Queued main looper work runs before the sends; the assertion below expects exactly the
        // six events these calls produce, in order.
        Screens.idle()
        // The expected map for this call has no 性別 key, 生年月 as null, and 都道府県 as 大阪府 from the
        // answers map rather than the 東京都 argument, so the map's entries take precedence.
        CustomAnalyticsEvent.TapSurveyAnswer(null, null, "東京都", mapOf("都道府県" to "大阪府", "ゴルフ歴" to "1年未満")).send()
        CustomAnalyticsEvent.TapSurveyAnswer("女性", "1990/04", null).send()
        CustomAnalyticsEvent.TapAlbaDetails("n1", "記事", "https://news.example/1").send()
        CustomAnalyticsEvent.TapNewOpenStore("s1", "新店", "https://shop.example/1").send()
        // The From values reach the plugins as labels: TAB as 画面下部タブ and OTHER as その他画面.
        CustomAnalyticsEvent.TapProductSearch(CustomAnalyticsEvent.TapProductSearch.From.TAB).send()
        CustomAnalyticsEvent.TapAboutPointCard(CustomAnalyticsEvent.TapAboutPointCard.From.OTHER).send()
        assertEquals(listOf(mapOf("生年月" to null, "都道府県" to "大阪府", "ゴルフ歴" to "1年未満"),
            mapOf("性別" to "女性", "生年月" to "1990/04", "都道府県" to null),
            mapOf("コンテンツID" to "n1", "コンテンツタイトル" to "記事", "遷移先" to "https://news.example/1"),
            mapOf("コンテンツID" to "s1", "コンテンツタイトル" to "新店", "遷移先" to "https://shop.example/1"),
            mapOf("タップ箇所" to "画面下部タブ"), mapOf("タップ箇所" to "その他画面")),
            launch.events.map { launch.own(it.properties) })
    }

    /** Records what the served Firebase Analytics is handed. */
    @Implements(FirebaseAnalytics::class, isInAndroidSdk = false)
    class ShadowFirebaseAnalytics {
        /**
         * Companion lists are shared across instances and tests; the test clears calls itself, but
         * reads only the last entry of events.
         */
        companion object {
            val events = mutableListOf<Pair<String?, Bundle?>>()
            val calls = mutableListOf<String>()
        }

        @Implementation
        fun logEvent(name: String?, params: Bundle?) {
            events += name to params
        }

        @Implementation
        fun setUserProperty(name: String?, value: String?) {
            // Stored as name=value, so a removed property shows up as name=null.
            calls += "$name=$value"
        }

        @Implementation
        fun setUserId(id: String?) {
            calls += "id $id"
        }
    }

    @Test
    @Config(shadows = [ShadowFirebaseAnalytics::class])
    fun webBridgeAndFirebasePlugin() {
        // Turns bridging on and names the interface Bridge; reload and idle apply this before the
        // page activity opens and registers the interface under that name.
        NautilusServer.update {
            it.getJSONObject("config").put("app_enable_inappbrowser_analytics_web_bridging", true)
                .put("app_android_inappbrowser_analytics_js_interface_name", "Bridge")
        }
        NautilusConfig.reload()
        Screens.idle()
        val page = screens.start(NautilusWebViewActivity.createIntent(launch.app, Uri.parse("https://www.shop.example/")))!!
        // The content view's first child is cast to the WebView, and sendEvent is called on its
        // Bridge interface the way a page script would call it.
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        (shadowOf(webView).getJavascriptInterface("Bridge") as NautilusAnalyticsJavaScriptInterface)
            .sendEvent("view (top)-page", """{"item-id 1": 5}""")
        Screens.idle()
        // The plugins get the name and keys unchanged, with the value parsed as the number 5.
        assertEquals(mapOf("item-id 1" to 5), launch.own(launch.events.last().properties))
        val (name, params) = ShadowFirebaseAnalytics.events.last()
        // Firebase gets each space, hyphen and parenthesis turned into an underscore ("view
        // (top)-page" becomes "view__top__page", "item-id 1" becomes "item_id_1"), and the value
        // arrives as the string "5".
        assertEquals("view__top__page" to "5", name to params!!.getString("item_id_1"))

        // User properties wait for sendUserProperty.
        val plugin = AnalyticsFirebasePlugin("test").apply { setup(NautilusAnalytics) }
        // Cleared so the checks below see only this plugin's calls.
        ShadowFirebaseAnalytics.calls.clear()
        // setUserProperty and removeUserProperty only stage changes; nothing reaches Firebase
        // until sendUserProperty.
        plugin.setUserProperty("member-rank (web)", 3)
        plugin.setUserProperty("old key", "x")
        plugin.removeUserProperty("old key")
        assertEquals(emptyList<String>(), ShadowFirebaseAnalytics.calls)
        // Sends the staged properties: 3 becomes "3" under the rewritten key "member_rank__web_",
        // and the removed key is sent as null. Id calls go straight through, and removeUserId
        // sends null.
        plugin.sendUserProperty()
        plugin.setUserId("u-1")
        plugin.removeUserId()
        assertEquals(listOf("member_rank__web_=3", "old_key=null", "id u-1", "id null"), ShadowFirebaseAnalytics.calls)
    }
}
