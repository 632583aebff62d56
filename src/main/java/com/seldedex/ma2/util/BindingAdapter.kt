/*
 * Data Binding adapters let layouts set an image from a URL, HTML text with clickable links, and a
 * reformatted date through the photoUrl, htmlString and formatDate attributes. Each adapter does
 * nothing when its bound value is null, so the view keeps whatever it showed before.
 */
package com.seldedex.ma2.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import coil.Coil
import coil.request.ImageRequest

import com.seldedex.ma2.R
import com.seldedex.ma2.tools.logging.Plank

@BindingAdapter("photoUrl")
fun bindImage(imageView: ImageView, photoUrl: String?) {
    photoUrl?.let {
        val imgUri = Uri.parse(it)
            .buildUpon()
            .scheme("https")
            .build()

        // The spinner is the request's placeholder; Coil stops it when the image or the error
        // drawable replaces it.
        val circularProgressDrawable = CircularProgressDrawable(imageView.context).apply {
            strokeWidth = 5f
            centerRadius = 35f
            colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(imageView.context, R.color.custom_background_yellow_F3CE00),
                PorterDuff.Mode.SRC_IN
            )
            start()
        }

        // The load runs asynchronously on the shared Coil loader; a failure shows no_article_image.
        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(imgUri)
            .target(imageView)
            .placeholder(circularProgressDrawable)
            .error(R.drawable.no_article_image)
            .build()

        loader.enqueue(request)
    }
}

@BindingAdapter("htmlString")
fun bindHtmlText(textView: TextView, htmlString: String?) {
    htmlString?.let {
        textView.text = fromHtml(htmlString)
        textView.setLinksClickable(true)
        // LinkMovementMethod makes the URL spans produced from the HTML react to taps; without it
        // the links are drawn but do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

@BindingAdapter("formatDate")
fun formattedDate(textView: TextView, rawDate: String?) {
    rawDate?.let {
        // When the conversion returns null, the inner let is skipped and the text stays unchanged.
        val date = MADateTimeUtil.convertFromJSTyyyyMMddWithSlash(it)
        date?.let {
            textView.text = MADateTimeUtil.convertToJSTDateString(date)
        }
    }
}

private fun fromHtml(html: String?): Spanned? {
    // Raw newlines become <br /> because HTML collapses line breaks. The angle-bracketed label in
    // the third replace is escaped so that it is shown as literal text instead of being parsed as
    // an unknown tag and dropped.
    return html?.let { html ->
        val replaceStr = html.replace(
            "\n", "<br />"
        ).replace(
            "\r\n", "<br />"
        ).replace(
            Regex("<ゴルフ情報ALBA.Net>"), "&lt;ゴルフ情報ALBA.Net&gt;"
        )
        Plank.d("replace: $replaceStr")
        // Compact mode separates block elements with single newlines rather than blank lines.
        HtmlCompat.fromHtml(replaceStr, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
