// Stand-in for the vendor SDK's notification list screen ("pushbox"): lists the stand-in server
// document's notifications, newest first; a tapped row goes to the listener the app registered
// on NautilusNotificationUi.
package com.seldedex.ma2.notification_ui.view

import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.StandInDateTime
import com.seldedex.ma2.feature_ui.dp
import com.seldedex.ma2.feature_ui.textView
import com.seldedex.ma2.feature_ui.verticalLayout
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification_ui.NautilusNotificationUi
import java.io.IOException

class NautilusNotificationListViewActivity : AppCompatActivity() {

    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "お知らせ"
        list = verticalLayout()
        setContentView(ScrollView(this).apply { addView(list) })
    }

    override fun onResume() {
        super.onResume()
        list.removeAllViews()
        val messages = try {
            NautilusServer.errorOf("notifications")?.let { throw IOException(it) }
            NautilusNotification.readMessages()
        } catch (e: Exception) {
            list.addView(textView(e.message ?: e.toString()))
            return
        }
        if (messages.isEmpty()) {
            list.addView(textView("お知らせはありません"))
        }
        messages.map { RemoteMessageForView(it) }.forEach { message ->
            list.addView(row(message))
        }
    }

    private fun row(message: RemoteMessageForView) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(0, dp(8), 0, dp(8))
        addView(textView(StandInDateTime.format(message.sentDatetime, "yyyy/MM/dd HH:mm"), 12f))
        addView(textView(message.title, 16f).apply { setTypeface(typeface, Typeface.BOLD) })
        addView(textView(message.body))
        setOnClickListener {
            NautilusNotificationUi.notificationListItemOnClickListener?.onClickNotification(message)
        }
    }
}
