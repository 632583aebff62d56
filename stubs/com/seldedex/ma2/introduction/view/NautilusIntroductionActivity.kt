// Stand-in for the vendor SDK's introduction screen: one page per image with a next button; the
// last page's button finishes with RESULT_OK (leaving any other way gives RESULT_CANCELED).
package com.seldedex.ma2.introduction.view

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.feature_ui.textView
import com.seldedex.ma2.feature_ui.verticalLayout

class NautilusIntroductionActivity : AppCompatActivity() {

    companion object {
        internal const val EXTRA_IMAGES = "introduction_images"
        internal const val EXTRA_TITLES = "introduction_titles"
        private const val STATE_PAGE = "page"
    }

    private val images: IntArray by lazy { intent.getIntArrayExtra(EXTRA_IMAGES) ?: IntArray(0) }

    private val titles: Array<out String?> by lazy {
        intent.getStringArrayExtra(EXTRA_TITLES) ?: arrayOfNulls<String>(images.size)
    }

    /** The page shown, from 0. */
    var page = 0
        private set

    private lateinit var imageView: ImageView
    private lateinit var titleView: TextView
    private lateinit var indicatorView: TextView
    private lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        page = savedInstanceState?.getInt(STATE_PAGE) ?: 0
        imageView = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        titleView = textView(null, 16f).apply { gravity = Gravity.CENTER }
        indicatorView = textView(null, 12f).apply { gravity = Gravity.CENTER }
        button = Button(this).apply { setOnClickListener { next() } }
        setContentView(verticalLayout().apply {
            addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(titleView)
            addView(indicatorView)
            addView(button)
        })
        showPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_PAGE, page)
    }

    private fun next() {
        if (page < images.size - 1) {
            page++
            showPage()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showPage() {
        if (images.isNotEmpty()) {
            imageView.setImageResource(images[page])
            titleView.text = titles.getOrNull(page)
            indicatorView.text = "${page + 1} / ${images.size}"
        }
        button.text = if (page < images.size - 1) "次へ" else "はじめる"
    }
}
