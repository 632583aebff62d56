// Stand-in for the vendor SDK's analytics plugin API: what an analytics service adapter
// implements to receive NautilusAnalytics' events.
package com.seldedex.ma2.analytics.plugin

import com.seldedex.ma2.analytics.NautilusAnalytics

interface NautilusAnalyticsPlugin {
    /** One plugin per name; adding another with the same name replaces it. */
    val name: String

    /** Called once, when the plugin is added. */
    fun setup(analytics: NautilusAnalytics)

    fun sendEvent(payload: NautilusAnalyticsEventPayload): NautilusAnalyticsEventPayload

    fun sendUserProperty()

    fun removeUserProperty(propertyName: String)

    fun setUserId(userId: String)

    fun removeUserId()

    fun setUserProperty(propertyName: String, value: Any?)
}
