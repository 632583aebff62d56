package com.seldedex.ma2.content.view

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import coil.ImageLoader
import com.seldedex.ma2.content.config.NautilusContentConfig

/**
 * Base of the content list adapters: keeps the list through DiffUtil and exposes the loader, the
 * config and both listeners under the names the subclasses' view holders read.
 */
abstract class AbstractContentListAdapter(
    diffCallback: DiffUtil.ItemCallback<ContentForView>,
    val imageLoader: ImageLoader,
    val config: NautilusContentConfig,
    val onListItemClickListener: OnListItemClickListener<ContentForView>,
    val onFavoriteButtonClickListener: OnFavoriteButtonClickListener<ContentForView>
) : ListAdapter<ContentForView, ContentListViewHolder>(diffCallback)
