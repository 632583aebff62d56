// Stand-in for the vendor SDK's stamp rally UI: the router of the screens the app supplies.
package com.seldedex.ma2.stamp_rally_ui

import com.seldedex.ma2.feature_ui.NautilusScreenRouter

object NautilusStampRallyUI {
    val router = NautilusScreenRouter<NautilusStampRallyScreenType>()
}
