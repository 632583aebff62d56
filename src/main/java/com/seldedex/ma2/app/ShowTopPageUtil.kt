/*
 * Decides whether to post the ShowTopPage analytics event, based on the notification permission.
 * initialize marks POST_NOTIFICATIONS as tracked on API 33 and above. checkPermission then lets
 * the event through if the permission is granted. The first time the permission is found
 * ungranted, it lets the event through only if a rationale can be shown, and after that it always
 * lets it through.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.fragment.app.Fragment
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.tools.logging.Plank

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
        // Below API 33, the map stays empty, and checkPermission skips the permission by its SDK
        // range anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shownPermissionDialogOnTopPageMap[Manifest.permission.POST_NOTIFICATIONS] = false
        }
    }
}

/**
 * permission をチェックして TopPage 表示の event を post する
 */
internal fun Fragment.postShowTopPageEventWithCheckPermission() {
    var ref = true

    // SDK_INT >= 33:POST_NOTIFICATIONS パーミッションチェック
    ref = checkPermission(
        ref = ref,
        Manifest.permission.POST_NOTIFICATIONS,
        Build.VERSION_CODES.TIRAMISU,
    )

    // Example on API 33 with notifications denied and no rationale: the first call returns false
    // and nothing is sent, and the second call finds the flag true and sends.
    if (ref) {
        NautilusAnalytics.sendEvent(
            NautilusBasicAnalyticsEvent.ShowTopPage()
        )
    }
}

/**
 * SDK 範囲内でパーミッションが未許可の場合に限り、ダイアログが表示されたかチェックする
 */
private fun Fragment.checkPermission(
    ref: Boolean,
    permission: String,
    sdkMin: Int?,
    sdkMax: Int? = null,
): Boolean = try {
    // get sdk range
    val sdkMinCheck = sdkMin?.let { Build.VERSION.SDK_INT >= it } ?: true
    // A null bound means no limit on that side.
    val sdkMaxCheck = sdkMax?.let { Build.VERSION.SDK_INT <= it } ?: true
    // check sdk range
    if (sdkMinCheck && sdkMaxCheck) {
        if (ref) {
            if (requireActivity().checkSelfPermission(permission) == PERMISSION_GRANTED) {
                true
            } else {
                // A permission missing from the map (for example, if initialize never ran) keeps
                // the result that was passed in and logs a warning.
                if (ShowTopPageUtil.shownPermissionDialogOnTopPageMap[permission] == null) {
                    Plank.w("permission[${permission}] を監視対象としていないため判断保留")
                    ref
                } else {
                    // The flag is set before the rationale check, so only the first ungranted
                    // visit can block the event.
                    if (ShowTopPageUtil.shownPermissionDialogOnTopPageMap[permission] == false) {
                        ShowTopPageUtil.shownPermissionDialogOnTopPageMap[permission] = true
                        shouldShowRequestPermissionRationale(permission)
                    } else {
                        ref
                    }
                }
            }
        } else {
            ref
        }

    } else {
        ref
    }
} catch (t: Throwable) {
    // Any failure, such as requireActivity on a detached fragment, returns the result that was
    // passed in, which lets the event through.
    ref
}
