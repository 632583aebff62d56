// Stand-in for the vendor SDK's analytics: builds each event's properties (previous event,
// location, session, time) and hands the payload to every registered plugin.
package com.seldedex.ma2.analytics

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.seldedex.ma2.analytics.plugin.NautilusAnalyticsEventPayload
import com.seldedex.ma2.analytics.plugin.NautilusAnalyticsPlugin
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.datetime.DatetimeUtil

object NautilusAnalytics {
    /** A session ends after this long without events. */
    private const val SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L

    private val plugins = LinkedHashMap<String, NautilusAnalyticsPlugin>()

    private var previousEventName: String? = null
    private var sessionStartMillis = 0L
    private var lastEventMillis = 0L

    /** Adds [plugin], replacing one with the same name, and sets it up. */
    @Synchronized
    fun addPlugin(plugin: NautilusAnalyticsPlugin) {
        plugins[plugin.name] = plugin
        plugin.setup(this)
    }

    @Synchronized
    fun sendEvent(event: NautilusAnalyticsEvent) {
        val now = System.currentTimeMillis()
        if (now - lastEventMillis > SESSION_TIMEOUT_MILLIS) {
            sessionStartMillis = now
        }
        lastEventMillis = now

        val location = lastKnownLocation()
        event.buildEventProperties(
            PreviousEvent(previousEventName),
            Latitude(location?.latitude),
            Longitude(location?.longitude),
            SessionId(sessionStartMillis),
            EventDateTime(DatetimeUtil.now()),
            null
        )
        val payload = NautilusAnalyticsEventPayload(event.eventName, event.eventProperties.toMap())
        plugins.values.forEach { it.sendEvent(payload) }
        previousEventName = event.eventName
    }

    /** The device's last known location when the app holds the fine location permission. */
    private fun lastKnownLocation(): Location? {
        if (!NautilusApp.initialized) return null
        val context = NautilusApp.applicationContext
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val locationManager = context.getSystemService(LocationManager::class.java) ?: return null
        return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
    }
}
