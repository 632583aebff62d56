package com.seldedex.ma2.app

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Exposes the launcher that starts the introduction screen for a result.
 */
interface IntroductionActivityLauncher {
    /**
     * Callers only launch the returned launcher; the implementer's callback receives the result.
     */
    fun getStartIntroductionForResult(): ActivityResultLauncher<Intent>
}
