// Stand-in for the vendor SDK's introduction module: launches the introduction intent and answers
// true only when the user went through to the last page and finished it.
package com.seldedex.ma2.introduction.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class IntroductionResultContract : ActivityResultContract<Intent, Boolean>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
