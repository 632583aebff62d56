// Stand-in for the vendor SDK's analytics: an event; its properties are built when it is sent.
package com.seldedex.ma2.analytics

abstract class NautilusAnalyticsEvent {
    abstract val eventName: String

    /** Filled by buildEventProperties: the common properties first, then the event's own. */
    protected val _eventProperties: MutableMap<String, Any?> = mutableMapOf()

    val eventProperties: Map<String, Any?>
        get() = _eventProperties

    /**
     * Starts the property map afresh with the common properties; subclasses call this first and
     * then add their own keys. Unknown values (null) are left out.
     */
    open fun buildEventProperties(
        previousEvent: PreviousEvent,
        latitude: Latitude,
        longitude: Longitude,
        sessionId: SessionId,
        eventDateTime: EventDateTime,
        segmentId: SegmentId?
    ) {
        _eventProperties.clear()
        previousEvent.eventName?.let { _eventProperties["previous_event"] = it }
        latitude.value?.let { _eventProperties["latitude"] = it }
        longitude.value?.let { _eventProperties["longitude"] = it }
        _eventProperties["session_id"] = sessionId.value
        _eventProperties["event_datetime"] = eventDateTime.value
        segmentId?.let { _eventProperties["segment_id"] = it.value }
    }
}
