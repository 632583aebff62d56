/*
 * Shows a fixed list of Content rows in a RecyclerView: each row is inflated through view binding,
 * gets its title and an image loaded by Coil, and reports taps on its card to itemClickListener.
 * The listener is read when a tap happens, not when the row is bound, so it can be set or replaced
 * after the adapter is attached.
 */
package com.seldedex.ma2.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.seldedex.ma2.R
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.databinding.CustomRowdataTopContentBinding

class ContentAdapter(private val contentList: List<Content>) : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {

    data class Content(
        val id: String?,
        val title: String,
        val imageUrl: Uri?,
        val contentUrl: String? = null,
        val contentType: ContentType? = null
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val binding = CustomRowdataTopContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(contentList[position])
    }

    override fun getItemCount(): Int = contentList.size

    inner class ContentViewHolder(private val binding: CustomRowdataTopContentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: Content) {
            binding.textView.text = content.title
            val imageView = binding.imageView
            val imageUrl = content.imageUrl
            // Placeholder and error share one drawable, so a slow load and a failed load both show
            // it in the row.
            Coil.imageLoader(binding.imageView.context).enqueue(ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .placeholder(R.drawable.no_article_image)
                .error(R.drawable.no_article_image)
                .target(imageView)
                .build()
            )

            binding.cardView.setOnClickListener {
                itemClickListener?.onClick(content)
            }
        }
    }

    interface ItemClickListener {
        fun onClick(content: Content)
    }

    var itemClickListener: ItemClickListener? = null

    /**
     * Wraps the lambda in an ItemClickListener so callers can pass a plain function; it replaces
     * any listener set before.
     */
    fun setItemClickListener(l: (Content) -> Unit) { itemClickListener = object : ItemClickListener { override fun onClick(content: Content) = l(content) } }
}
