// Stand-in for the vendor SDK's UI routers (stamp card, stamp rally): the activities the app
// registered for the screens the SDK leaves to it, e.g. the QR code reader.
package com.seldedex.ma2.feature_ui

import android.app.Activity

class NautilusScreenRouter<T : Enum<T>> internal constructor() {

    companion object {
        /** Result extra of a QR code reader: the code read. */
        const val EXTRA_QR_CODE = "qr_code"

        /** Extra of the stamp rally spot list: the rally's id; absent for every rally. */
        const val EXTRA_STAMP_RALLY_ID = "stamp_rally_id"
    }

    private val activities = mutableMapOf<T, Class<out Activity>>()

    /** A later registration of the same screen replaces the earlier one. */
    fun register(screenType: T, activityClass: Class<out Activity>) {
        activities[screenType] = activityClass
    }

    /** The activity registered for this screen, or null when the app registered none. */
    fun activityClassOf(screenType: T): Class<out Activity>? = activities[screenType]
}
