// Stand-in for the vendor SDK's analytics: the SDK's own events; each puts its constructor values
// into its properties.
package com.seldedex.ma2.analytics

sealed class NautilusBasicAnalyticsEvent : NautilusAnalyticsEvent() {

    enum class StartupTrigger {
        PUSH_NOTIFICATION, URL_SCHEME, OTHER
    }

    enum class StartupState {
        INITIAL_LAUNCH, UPGRADED_LAUNCH, USUALLY_LAUNCH
    }

    /** The app came to the foreground; push and URL values are only written when given. */
    class MoveAppForeground(
        private val startupTrigger: StartupTrigger,
        private val pushId: String?,
        private val pushTitle: String?,
        private val pushCommand: String?,
        private val urlSchemeUrl: String?,
        private val startupState: StartupState,
        private val isStartApp: Boolean
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName: String = "move app foreground"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId?
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            _eventProperties["startup_trigger"] = startupTrigger.name
            pushId?.let { _eventProperties["push_id"] = it }
            pushTitle?.let { _eventProperties["push_title"] = it }
            pushCommand?.let { _eventProperties["push_command"] = it }
            urlSchemeUrl?.let { _eventProperties["url_scheme_url"] = it }
            _eventProperties["startup_state"] = startupState.name
            _eventProperties["is_start_app"] = isStartApp
        }
    }

    class MoveAppBackground : NautilusBasicAnalyticsEvent() {
        override val eventName: String = "move app background"
    }

    class ShowTopPage : NautilusBasicAnalyticsEvent() {
        override val eventName: String = "show top page"
    }

    class TapTermsOfUseOK : NautilusBasicAnalyticsEvent() {
        override val eventName: String = "tap terms of use ok"
    }

    class ShowTermsOfUse : NautilusBasicAnalyticsEvent() {
        override val eventName: String = "show terms of use"
    }
}
