// Stand-in for the vendor SDK's analytics: the common values NautilusAnalytics hands to every
// event's buildEventProperties.
package com.seldedex.ma2.analytics

/** Name of the event sent before this one; null for the first event. */
data class PreviousEvent(val eventName: String?)

/** Last known latitude; null when unknown. */
data class Latitude(val value: Double?)

/** Last known longitude; null when unknown. */
data class Longitude(val value: Double?)

/** Start time (epoch milliseconds) of the current analytics session. */
data class SessionId(val value: Long)

/** When the event was sent, as "uuuu-MM-dd'T'HH:mm:ssXXX". */
data class EventDateTime(val value: String)

/** The user's segment. */
data class SegmentId(val value: String)
