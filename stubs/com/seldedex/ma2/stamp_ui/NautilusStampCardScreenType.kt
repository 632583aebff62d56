// Stand-in for the vendor SDK's stamp card UI: the screens the app supplies.
package com.seldedex.ma2.stamp_ui

enum class NautilusStampCardScreenType {
    QR_CODE_READER
}
