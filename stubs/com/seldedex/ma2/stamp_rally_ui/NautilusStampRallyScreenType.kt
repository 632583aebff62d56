// Stand-in for the vendor SDK's stamp rally UI: the screens the app supplies.
package com.seldedex.ma2.stamp_rally_ui

enum class NautilusStampRallyScreenType {
    QR_CODE_READER,
    STAMP_RALLY_SPOT_LIST
}
