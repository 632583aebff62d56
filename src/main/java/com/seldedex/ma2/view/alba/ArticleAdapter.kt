/*
 * Shows a list of RssNews in a RecyclerView. ListAdapter diffs each submitted list against the
 * previous one with DiffCallback and rebinds only the rows that changed. Each row is an
 * ArticleViewItemBinding whose article variable is set in bind. Row taps reach the caller through
 * ArticleClickListener, which wraps a lambda.
 */
package com.seldedex.ma2.view.alba

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.databinding.ArticleViewItemBinding
import com.seldedex.ma2.network.RssNews

class ArticleAdapter(val articleClickListener: ArticleClickListener) :
    ListAdapter<RssNews, ArticleAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(private val binding: ArticleViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(rssNews: RssNews) {
            binding.apply {
                article = rssNews
                // Applies the binding now rather than on the next frame, so a recycled row shows
                // the new article within this bind pass.
                executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ArticleViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = getItem(position)
        // The listener is set again on every bind because holders are recycled. It captures this
        // position's article, not whatever the holder showed before.
        holder.itemView.setOnClickListener {
            articleClickListener.onClick(article)
        }
        holder.bind(article)
    }

    companion object DiffCallback: DiffUtil.ItemCallback<RssNews>() {
        override fun areItemsTheSame(oldItem: RssNews, newItem: RssNews): Boolean {
            // Rows are matched by id. For example, an item with the same id but a changed title
            // keeps its row and is only rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: RssNews, newItem: RssNews): Boolean {
            // Uses RssNews.equals, so a matched row is rebound only when the two items differ by
            // that comparison.
            return oldItem == newItem
        }
    }

    class ArticleClickListener(val listener: (article: RssNews) -> Unit) {
        fun onClick(article: RssNews) = listener(article)
    }
}
