// Stand-in for the vendor SDK's content list (the contents tab and the content list screens):
// lists the stand-in server document's contents with ContentLinearListAdapter, stores favourite
// toggles into the document and opens a tapped content through the app's intent creator.
package com.seldedex.ma2.content.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.content.NautilusContentUi
import com.seldedex.ma2.content.config.NautilusContentConfig
import com.seldedex.ma2.feature_ui.textView

class ContentListFragment : Fragment() {

    companion object {
        private const val ARG_FAVORITE_ONLY = "favorite_only"

        /** favoriteOnly lists only the favourite contents ("favorite_content"), else all ("content"). */
        fun newInstance(favoriteOnly: Boolean): ContentListFragment =
            ContentListFragment().apply { arguments = bundleOf(ARG_FAVORITE_ONLY to favoriteOnly) }

        private val DIFF = object : DiffUtil.ItemCallback<ContentForView>() {
            override fun areItemsTheSame(oldItem: ContentForView, newItem: ContentForView) =
                oldItem.contentId == newItem.contentId

            override fun areContentsTheSame(oldItem: ContentForView, newItem: ContentForView) =
                oldItem == newItem
        }
    }

    private val favoriteOnly: Boolean
        get() = arguments?.getBoolean(ARG_FAVORITE_ONLY) ?: false

    private lateinit var adapter: ContentLinearListAdapter

    private lateinit var messageView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        adapter = ContentLinearListAdapter(
            DIFF,
            Coil.imageLoader(context),
            NautilusContentConfig(),
            OnListItemClickListener { view, item ->
                NautilusContentUi.contentDetailActivityIntentCreator
                    ?.createContentDetailActivityIntent(view.context, item)
                    ?.let { startActivity(it) }
            },
            OnFavoriteButtonClickListener { _, item, isChecked ->
                NautilusContent.setFavorite(item.contentId, isChecked)
            }
        )
        messageView = context.textView(null).apply { gravity = Gravity.CENTER }
        return FrameLayout(context).apply {
            addView(RecyclerView(context).also {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            })
            addView(messageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    /** Reloads on every resume, so toggles made on other screens show here. */
    override fun onResume() {
        super.onResume()
        val listener = object : NautilusContent.ContentListResponseListener {
            override fun onSuccess(result: List<Content>) {
                show(result.map { it.toContentForView() }, if (result.isEmpty()) "コンテンツはありません" else null)
            }

            override fun onApiProcessFailure(error: ContentApiError) {
                show(emptyList(), error.errorMessage)
            }

            override fun onFailure(exception: Exception) {
                show(emptyList(), exception.message ?: exception.toString())
            }
        }
        if (favoriteOnly) {
            NautilusContent.getFavoriteContentList(listener)
        } else {
            NautilusContent.getContentList(listener)
        }
    }

    private fun show(contents: List<ContentForView>, message: String?) {
        adapter.submitList(contents)
        messageView.text = message
        messageView.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    private fun Content.toContentForView() = ContentForView(
        contentId = contentId,
        contentType = contentType,
        contentTitle = contentTitle,
        publishStartDatetimeText = publishStartDatetime,
        contentImageList = contentImages?.map { ContentForView.Image(it.imageUrl, it.sortNo) },
        flagFavorite = flagFavorite
    )
}
