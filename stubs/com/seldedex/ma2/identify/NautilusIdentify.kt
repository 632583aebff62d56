// Stand-in for the vendor SDK's identify module: the user's ids from the stand-in server
// document's "identify" section. Its module status is the licence state: UNAVAILABLE (the vendor
// contract is unpaid) unless a test sets another status itself.
package com.seldedex.ma2.identify

import androidx.annotation.VisibleForTesting
import com.seldedex.ma2.core.NautilusModuleStatus
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.optText

object NautilusIdentify : NautilusIdentifyModule {

    var moduleStatus: NautilusModuleStatus = NautilusModuleStatus.UNAVAILABLE
        @VisibleForTesting internal set

    /** "identify"."cId", or "" when the document has none. */
    override val cId: String
        get() = NautilusServer.read().optJSONObject("identify")?.optText("cId") ?: ""

    /** "identify"."pId", or null when the document has none. */
    override val pId: String?
        get() = NautilusServer.read().optJSONObject("identify")?.optText("pId")
}
