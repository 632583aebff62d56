package com.seldedex.ma2.app

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Exposes the launcher that starts the terms of use screen for a result.
 */
interface TermsOfUseActivityLauncher {
    /**
     * Callers launch the returned launcher; the implementing screen handles the result.
     */
    fun getStartTermsOfUseForResult(): ActivityResultLauncher<Intent>
}
