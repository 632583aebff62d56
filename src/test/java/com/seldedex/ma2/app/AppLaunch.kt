package com.seldedex.ma2.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.seldedex.ma2.MockHttps
import com.seldedex.ma2.Screens
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.apputil.AppSettings
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertNull
import org.junit.rules.ExternalResource

/**
 * Per test: the code's fixed hosts answer (404), no analytics events recorded; afterwards the
 * launch details that AppSettings keeps in memory (a process-wide object here) are forgotten.
 */
class AppLaunch : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Computed on each access from the current application's package manager.
     */
    val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** What NautilusAnalytics handed the plugins (the amplitude stand-in records it). */
    val events get() = NautilusAnalyticsAmplitudePlugin.recordedEvents

    /** An event's own properties, without the common ones. */
    fun own(properties: Map<String, Any?>) = properties.filterKeys {
        // Properties every event carries; left out so assertions compare only what differs.
        it !in setOf("previous_event", "latitude", "longitude", "session_id", "event_datetime", "segment_id")
    }

    private lateinit var server: MockWebServer

    override fun before() {
        // No routes: every request to the fixed hosts gets a 404.
        server = MockHttps.start(emptyMap())
        NautilusAnalyticsAmplitudePlugin.clearRecordedEvents()
    }

    override fun after() {
        // Shut down so the next test can bind port 443 again.
        server.shutdown()
        with(AppSettings) {
            // AppSettings outlives the test; a push launch left here would otherwise show in the
            // next test's foreground event.
            appLaunchType = null
            appLaunchUrl = null
            appLaunchPushCommand = null
            appLaunchPushId = null
            appLaunchPushIdType = null
            appLaunchPushTitle = null
        }
    }

    /** Backs out of every screen and lets the app go to the background. */
    fun leave(screens: Screens) {
        // At most five Backs; a screen still open after them fails the assertion below.
        repeat(5) { if (screens.top != null) screens.back() }
        assertNull(screens.top)
        // Background is reported later, off this call, so the looper runs until the event arrives.
        Screens.until { events.lastOrNull()?.name == "move app background" }
    }
}
