package com.seldedex.ma2.content.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holds one bound list cell; the subclass fills the cell's views from the item in bind.
 */
abstract class ContentListViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * content may be null, and the subclass must handle a null item.
     */
    abstract fun bind(content: ContentForView?)
}
