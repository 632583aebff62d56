// Stand-in for the app's stamp rally spot map (registered on the stamp rally router): no map here,
// so the spots of the rally (or of every rally when none is given) are listed from the stand-in
// server document's "stampRallies".
package com.seldedex.ma2.app

import android.graphics.Typeface
import android.os.Bundle
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.core.NautilusServer
import com.seldedex.ma2.feature_ui.NautilusScreenRouter
import com.seldedex.ma2.feature_ui.optText
import com.seldedex.ma2.feature_ui.textView
import com.seldedex.ma2.feature_ui.verticalLayout

class BasicStampRallySpotListViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "スポット一覧"
        val rallyId = intent.getStringExtra(NautilusScreenRouter.EXTRA_STAMP_RALLY_ID)?.toIntOrNull()
        val body = verticalLayout()
        val rallies = NautilusServer.read().optJSONArray("stampRallies")
        var spotCount = 0
        for (i in 0 until (rallies?.length() ?: 0)) {
            val rally = rallies!!.getJSONObject(i)
            if (rallyId != null && rally.optInt("stampRallyId") != rallyId) continue
            body.addView(textView(rally.optText("title"), 18f).apply { setTypeface(typeface, Typeface.BOLD) })
            val spots = rally.optJSONArray("spots") ?: continue
            for (j in 0 until spots.length()) {
                val spot = spots.getJSONObject(j)
                body.addView(textView(spot.optText("name"), 16f))
                spot.optText("address")?.let { body.addView(textView(it, 12f)) }
                spotCount++
            }
        }
        if (spotCount == 0) {
            body.addView(textView("スポットはありません"))
        }
        setContentView(ScrollView(this).apply { addView(body) })
    }
}
