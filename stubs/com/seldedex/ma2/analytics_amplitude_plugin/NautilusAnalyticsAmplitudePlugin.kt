// Stand-in for the vendor SDK's Amplitude analytics plugin: no Amplitude SDK is served here, so
// the events, the user id and the sent user properties are recorded in memory for the process
// (as the Amplitude client is a process-wide singleton) instead of reaching Amplitude.
package com.seldedex.ma2.analytics_amplitude_plugin

import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.plugin.NautilusAnalyticsEventPayload
import com.seldedex.ma2.analytics.plugin.NautilusAnalyticsPlugin

class NautilusAnalyticsAmplitudePlugin(private val apiKey: String) : NautilusAnalyticsPlugin {

    /** One event as it would have been sent to Amplitude under apiKey. */
    data class RecordedEvent(val apiKey: String, val name: String, val properties: Map<String, Any?>)

    companion object {
        private val events = mutableListOf<RecordedEvent>()

        /** The events sent so far, oldest first. */
        val recordedEvents: List<RecordedEvent>
            @Synchronized get() = events.toList()

        /** The user id set last, or null when none is set. */
        var userId: String? = null
            private set

        /** The user properties as last sent by sendUserProperty. */
        var userProperties: Map<String, Any?> = emptyMap()
            private set

        @Synchronized
        fun clearRecordedEvents() {
            events.clear()
        }

        @Synchronized
        private fun record(event: RecordedEvent) {
            events.add(event)
        }
    }

    override val name: String = "NautilusAnalyticsAmplitudePlugin"

    /** Properties wait here until sendUserProperty. */
    private val pendingUserProperties = mutableMapOf<String, Any?>()

    override fun setup(analytics: NautilusAnalytics) {}

    override fun sendEvent(payload: NautilusAnalyticsEventPayload): NautilusAnalyticsEventPayload {
        record(RecordedEvent(apiKey, payload.eventName, payload.eventProperties ?: emptyMap()))
        return payload
    }

    override fun sendUserProperty() {
        userProperties = (userProperties + pendingUserProperties).filterValues { it != null }
        pendingUserProperties.clear()
    }

    override fun removeUserProperty(propertyName: String) {
        pendingUserProperties[propertyName] = null
    }

    override fun setUserId(userId: String) {
        Companion.userId = userId
    }

    override fun removeUserId() {
        userId = null
    }

    override fun setUserProperty(propertyName: String, value: Any?) {
        pendingUserProperties[propertyName] = value
    }
}
