package com.seldedex.ma2.navigation

import com.seldedex.ma2.AppTestRunner
import com.seldedex.ma2.Screens
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.view.ContentDetailActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.FeatureScreen
import com.seldedex.ma2.feature_ui.FeatureScreenActivity
import com.seldedex.ma2.view.TopFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The routes MAApplication registers, navigated as a notification or banner path is. */
@RunWith(AppTestRunner::class)
class RoutesTest {
    private val screens = Screens()

    /** A content detail path opens the detail through CoreAppIntentCreatorDispatcher with its id. */
    @Test
    fun contentDetailPathOpensItsScreen() {
        // The detail screen reads its content from the server, so content id 7 must exist there.
        NautilusServer.update {
            it.put("contents", JSONArray().put(JSONObject(mapOf("contentId" to 7, "contentType" to "PRIVATE",
                "contentTitle" to "会員様限定セール", "contentText" to "本文", "publishStartDatetime" to "2024-05-10T09:00:00+09:00"))))
        }
        // navigate returns true only when a registered route matched the path.
        assertTrue(NautilusNavigation.navigate("private_content:7"))
        val screen = screens.settle() as ContentDetailActivity
        assertEquals(7 to ContentType.PRIVATE, screen.contentId to screen.contentType)
        assertTrue("会員様限定セール" in Screens.texts(screen.window.decorView))
    }

    /**
     * A ${...} value (colons too) becomes the parameter; "top" reaches TopFragment and "web:<key>"
     * the redirector rather than the catch-all ${url}, which opens any other text as a URL; an
     * empty path matches nothing.
     */
    @Test
    fun patternMatching() {
        // Only the first colon separates the route, so "S:9" reaches shop_id whole.
        assertTrue(NautilusNavigation.navigate("shop_detail:S:9"))
        val shop = screens.settle() as FeatureScreenActivity
        assertEquals(FeatureScreen.SHOP_DETAIL to mapOf("shop_id" to "S:9"), shop.screen to shop.parameters)

        assertTrue(NautilusNavigation.createFragment("top") is TopFragment)
        // "web:sale" is resolved through this redirect entry to its URL.
        NautilusServer.update { it.getJSONObject("redirects").put("sale", "https://www.shop.example/app/sale/") }
        assertTrue(NautilusNavigation.navigate("web:sale"))
        screens.settle()
        // This text matches no named route, so the catch-all opens it as a URL.
        assertTrue(NautilusNavigation.navigate("https://www.shop.example/news/"))
        screens.settle()
        assertEquals(listOf("https://www.shop.example/app/sale/", "https://www.shop.example/news/"),
            screens.unhandled.map { it.dataString })

        // An empty path matches nothing, not even the catch-all, so navigate returns false.
        assertFalse(NautilusNavigation.navigate(""))
    }
}
