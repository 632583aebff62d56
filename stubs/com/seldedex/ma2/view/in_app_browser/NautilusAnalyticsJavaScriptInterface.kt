// Stand-in for the vendor SDK's in-app browser analytics bridge: the page calls
// <interfaceName>.sendEvent(eventName, propertiesJson) and the event goes to NautilusAnalytics.
package com.seldedex.ma2.view.in_app_browser

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import com.seldedex.ma2.analytics.EventDateTime
import com.seldedex.ma2.analytics.Latitude
import com.seldedex.ma2.analytics.Longitude
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusAnalyticsEvent
import com.seldedex.ma2.analytics.PreviousEvent
import com.seldedex.ma2.analytics.SegmentId
import com.seldedex.ma2.analytics.SessionId
import org.json.JSONObject

class NautilusAnalyticsJavaScriptInterface(
    private val context: Context,
    val interfaceName: String
) {
    /** An event sent by a web page, with the page's properties after the common ones. */
    private class WebAnalyticsEvent(
        override val eventName: String,
        private val pageProperties: Map<String, Any?>
    ) : NautilusAnalyticsEvent() {
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            _eventProperties.putAll(pageProperties)
        }
    }

    /**
     * Called by the page (on the WebView's bridge thread); [eventProperties] is a JSON object or
     * null. The event is sent on the main thread.
     */
    @JavascriptInterface
    fun sendEvent(eventName: String, eventProperties: String?) {
        val json = eventProperties?.let { JSONObject(it) } ?: JSONObject()
        val properties = json.keys().asSequence()
            .associateWith { key -> json.opt(key).takeUnless { it == JSONObject.NULL } }
        Handler(context.mainLooper).post {
            NautilusAnalytics.sendEvent(WebAnalyticsEvent(eventName, properties))
        }
    }
}
