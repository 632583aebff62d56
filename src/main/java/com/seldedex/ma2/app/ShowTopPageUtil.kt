package com.seldedex.ma2.app

import android.Manifest
import android.os.Build

object ShowTopPageUtil {

    /**
     * permission の TopPage 表示時に onb ダイアログを表示したかどうかマップ。
     * 初期状態では false。
     */
    internal val shownPermissionDialogOnTopPageMap = mutableMapOf<String, Boolean>()

    /**
     * 初期化
     */
    internal fun initialize() {
        // Only POST_NOTIFICATIONS is tracked, and only on API 33 and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shownPermissionDialogOnTopPageMap[Manifest.permission.POST_NOTIFICATIONS] = false
        }
    }
}
