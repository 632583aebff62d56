/*
 * Adapts a fixed list of News items to RecyclerView rows. Each row shows the shop name, date and
 * title. A tap hands that row's whole News item, including storeUrl, to the click listener, which
 * is looked up only when the tap happens.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.databinding.CustomRowdataTopNewsBinding

/**
 * ニュース表示用Adapter.
 */
class NewsAdapter(
    private val context: Context,
    private val dataList: List<News>,
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    /**
     * Wraps a Kotlin lambda in an ItemClickListener and replaces any listener set before.
     */
    fun setItemClickListener(l: (News) -> Unit) { itemClickListener = object : ItemClickListener { override fun onClick(news: News) = l(news) } }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding =
            CustomRowdataTopNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class NewsViewHolder(private val binding: CustomRowdataTopNewsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(news: News) {
            binding.shopNameTextView.text = news.shopName
            binding.dateTextView.text = news.date
            binding.titleTextView.text = news.title
            // The listener is read when the row is tapped, so one set after binding still takes
            // effect; with none set the tap does nothing.
            binding.root.setOnClickListener {
                itemClickListener?.let {
                    it.onClick(news)
                }
            }
        }
    }

    interface ItemClickListener {
        fun onClick(news: News)
    }

    /**
     * storeUrl is not shown in the row; it only reaches the click listener.
     */
    data class News(
        val shopName: String,
        val date: String,
        val title: String,
        val storeUrl: String,
    )
}
