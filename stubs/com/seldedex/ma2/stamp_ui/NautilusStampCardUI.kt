// Stand-in for the vendor SDK's stamp card UI: the router of the screens the app supplies.
package com.seldedex.ma2.stamp_ui

import com.seldedex.ma2.feature_ui.NautilusScreenRouter

object NautilusStampCardUI {
    val router = NautilusScreenRouter<NautilusStampCardScreenType>()
}
