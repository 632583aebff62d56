// Stand-in for the vendor SDK's analytics plugin API: an event as the plugins receive it.
package com.seldedex.ma2.analytics.plugin

data class NautilusAnalyticsEventPayload(
    val eventName: String,
    val eventProperties: Map<String, Any?>?
)
