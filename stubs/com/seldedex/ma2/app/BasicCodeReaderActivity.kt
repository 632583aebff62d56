// Stand-in for the app's QR code reader (a camera screen registered on the stamp card and stamp
// rally routers): no camera here, so the code is typed; reading it sends DoneScanQrcode and
// returns the code as the result.
package com.seldedex.ma2.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.feature_ui.NautilusScreenRouter
import com.seldedex.ma2.feature_ui.textView
import com.seldedex.ma2.feature_ui.verticalLayout
import com.seldedex.ma2.util.CustomAnalyticsEvent

class BasicCodeReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "QRコード読み取り"
        val codeInput = EditText(this).apply { hint = "QRコードの内容" }
        val readButton = Button(this).apply {
            text = "読み取る"
            setOnClickListener {
                val code = codeInput.text.toString()
                // An empty code is not a scan: the screen stays open.
                if (code.isNotEmpty()) {
                    CustomAnalyticsEvent.DoneScanQrcode().send()
                    setResult(Activity.RESULT_OK, Intent().putExtra(NautilusScreenRouter.EXTRA_QR_CODE, code))
                    finish()
                }
            }
        }
        setContentView(verticalLayout().apply {
            addView(textView("読み取るコードを入力してください"))
            addView(codeInput)
            addView(readButton)
        })
    }
}
