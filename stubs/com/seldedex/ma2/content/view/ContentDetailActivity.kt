// Stand-in for the vendor SDK's content detail screen: shows the title, publish date, main image
// and text of one content of the stand-in server document.
package com.seldedex.ma2.content.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import coil.Coil
import coil.request.ImageRequest
import com.seldedex.ma2.R
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.feature_ui.StandInDateTime
import com.seldedex.ma2.feature_ui.dp
import com.seldedex.ma2.feature_ui.textView
import com.seldedex.ma2.feature_ui.verticalLayout

class ContentDetailActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_CONTENT_ID = "content_id"
        const val EXTRA_CONTENT_TYPE = "content_type"

        fun createIntent(context: Context, contentId: Int, contentType: ContentType): Intent =
            Intent(context, ContentDetailActivity::class.java)
                .putExtra(EXTRA_CONTENT_ID, contentId)
                .putExtra(EXTRA_CONTENT_TYPE, contentType.name)
    }

    /** The id this screen was opened with. */
    val contentId: Int
        get() = intent.getIntExtra(EXTRA_CONTENT_ID, 0)

    /** The type this screen was opened with. */
    val contentType: ContentType?
        get() = intent.getStringExtra(EXTRA_CONTENT_TYPE)?.let { ContentType.valueOf(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = verticalLayout()
        val content = NautilusContent.findContent(contentId)
        if (content == null) {
            body.addView(textView("コンテンツが見つかりません (ID: $contentId)"))
        } else {
            title = content.contentTitle ?: ""
            content.contentImages?.minByOrNull { it.sortNo }?.imageUrl?.let { uri ->
                val image = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                body.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(240)))
                Coil.imageLoader(this).enqueue(
                    ImageRequest.Builder(this)
                        .data(uri)
                        .target(image)
                        .placeholder(R.drawable.ma_contents_list_cell_no_image)
                        .error(R.drawable.ma_contents_list_cell_no_image)
                        .build()
                )
            }
            body.addView(textView(StandInDateTime.format(content.publishStartDatetime, "yyyy/MM/dd HH:mm"), 12f))
            body.addView(textView(content.contentTitle, 20f).apply { setTypeface(typeface, Typeface.BOLD) })
            body.addView(textView(content.contentText, 16f))
        }
        setContentView(ScrollView(this).apply { addView(body) })
    }
}
