package com.seldedex.ma2.app

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Exposes the launcher that starts the user info (attribute) screen for a result.
 */
interface UserInfoActivityLauncher {
    fun getStartUserInfoForResult(): ActivityResultLauncher<Intent>
}
