// Stand-in for the vendor SDK's screen layouts: the stand-in screens build their few views in
// code with these helpers.
package com.seldedex.ma2.feature_ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** Pixels of a dp value on this context's display. */
internal fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** A vertical LinearLayout with the stand-in screens' padding. */
internal fun Context.verticalLayout(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dp(16), dp(16), dp(16), dp(16))
}

/** A TextView of the given size in sp. */
internal fun Context.textView(text: CharSequence?, sizeSp: Float = 14f): TextView = TextView(this).apply {
    this.text = text
    textSize = sizeSp
    setPadding(0, dp(4), 0, dp(4))
}
