/*
 * Sends analytics to Firebase. setup must run first to bind the Firebase instance. After that,
 * events are logged immediately, while user properties are held in a local map until
 * sendUserProperty pushes them. Event names, parameter keys and property names all have hyphens,
 * whitespace and parentheses replaced with underscores.
 */
package com.seldedex.ma2.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.seldedex.ma2.analytics.plugin.NautilusAnalyticsEventPayload
import com.seldedex.ma2.analytics.plugin.NautilusAnalyticsPlugin

/**
 * Firebase Analytics プラグイン
 *
 */
class AnalyticsFirebasePlugin(override val name: String) : NautilusAnalyticsPlugin {

    companion object {
        /**
         * Each matched character becomes one underscore, for example "Show Top-Page (A)" becomes
         * "Show_Top_Page__A_".
         */
        private val REPLACEMENT_REGEX = Regex("-|\\s|\\(|\\)")
        private const val UNDERSCORE = "_"
    }

    /**
     * Any method that uses this before setup has run throws UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Entries stay in the map after a flush, so every later sendUserProperty sends them again,
     * null values included.
     */
    private val userProperties = mutableMapOf<String, String?>()

    override fun setup(analytics: NautilusAnalytics) {
        firebaseAnalytics = Firebase.analytics
    }

    override fun sendEvent(payload: NautilusAnalyticsEventPayload): NautilusAnalyticsEventPayload {
        val eventName = payload.eventName
            .replace(REPLACEMENT_REGEX, UNDERSCORE)

        val bundle = ParametersBuilder().apply {
            // A null property map gives an empty bundle, and every value is sent as its toString
            // text.
            payload.eventProperties?.forEach { (key, value) ->
                param(
                    key.replace(REPLACEMENT_REGEX, UNDERSCORE),
                    value.toString()
                )
            }
        }.bundle

        firebaseAnalytics.logEvent(eventName, bundle)

        return payload
    }

    override fun sendUserProperty() {
        userProperties.forEach { (propertyName, value) ->
            firebaseAnalytics.setUserProperty(propertyName, value)
        }
    }

    override fun removeUserProperty(propertyName: String) {
        // The entry is stored as null rather than removed, so the next flush clears the property
        // in Firebase.
        userProperties[propertyName.replace(REPLACEMENT_REGEX, UNDERSCORE)] = null
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun removeUserId() {
        firebaseAnalytics.setUserId(null)
    }

    override fun setUserProperty(propertyName: String, value: Any?) {
        // A null value clears the property on the next flush, as removeUserProperty does.
        userProperties[propertyName.replace(REPLACEMENT_REGEX, UNDERSCORE)] =
            value?.toString()
    }
}
