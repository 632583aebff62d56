/*
 * A RecyclerView adapter that turns each ContentForView into one list row built from the content
 * list item layout. onCreateViewHolder inflates the row binding, and onBindViewHolder hands the
 * item at the position to the holder's bind, which fills the thumbnail, favorite checkbox, publish
 * date and title. Thumbnails are loaded asynchronously through the Coil imageLoader from the base
 * class, and taps go to the item and favorite listeners held there. Because holders are recycled,
 * bind sets visibility, text and listeners on each call so a row keeps nothing from its previous
 * item.
 */
package com.seldedex.ma2.content.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import coil.ImageLoader
import coil.request.ImageRequest
import com.seldedex.ma2.content.R
import com.seldedex.ma2.content.config.NautilusContentConfig
import com.seldedex.ma2.content.databinding.ViewContentListItemBinding
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.imaging.ImagingUtil
import com.seldedex.ma2.view.NautilusView
import com.seldedex.ma2.view.ktx.applyVerticalBaseDimensionRatio

internal class ContentLinearListAdapter internal constructor(
    diffCallback: DiffUtil.ItemCallback<ContentForView>,
    imageLoader: ImageLoader,
    config: NautilusContentConfig,
    itemClickListener: OnListItemClickListener<ContentForView>,
    favoriteButtonClickListener: OnFavoriteButtonClickListener<ContentForView>
) : AbstractContentListAdapter(diffCallback, imageLoader, config, itemClickListener, favoriteButtonClickListener) {
    // アダプター・データのバインド対象で有るView(レイアウトXML)を親ViewのLayoutInflaterから生成
    // レイアウトXMLをインフレートし, バインディング済Viewオブジェクトとして保持
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return ContentListItemBindingHolder(ViewContentListItemBinding.inflate(inflater, parent, false))
    }

    /**  Bind data to a ViewHolder
     */
    override fun onBindViewHolder(holder: ContentListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Holder for bind data to ViewElement
    inner class ContentListItemBindingHolder(
        private val binding: ViewContentListItemBinding
    ) : ContentListViewHolder(binding) {
        override fun bind(content: ContentForView?) {
            // A null item returns early, leaving the recycled views showing whatever the previous
            // bind set.
            if (content == null) return
            binding.constraint.setBackgroundColor(NautilusView.color.foundation)
            binding.constraint.applyVerticalBaseDimensionRatio(binding.imageViewContent, 1.0f)
            // 表示画像は, コンテンツに設定されたsortNoが最小の画像とする
            val thumbnail = content.contentImageList?.minByOrNull { it.sortNo }
            // thumbnail is null when the image list is null or empty, so the request gets null
            // data.
            binding.imageViewContent.also { view ->
                imageLoader.enqueue(
                    ImageRequest.Builder(view.context)
                        .data(thumbnail?.imagePath)
                        .target(view)
                        .apply {
                            // Placeholder and error share one drawable, so the no-image cell shows
                            // while loading and also when the path is null or the load fails.
                            placeholder(R.drawable.ma_contents_list_cell_no_image)
                            error(R.drawable.ma_contents_list_cell_no_image)
                        }
                        .build()
                )
            }
            // お気に入りボタン
            binding.checkboxFavorite.apply {
                visibility = if (config.useFavorite) View.VISIBLE else View.GONE
                if (visibility == View.VISIBLE) {
                    // The state drawable is rebuilt on every bind from two drawable name and
                    // resource id pairs.
                    buttonDrawable = ImagingUtil.createCheckboxStateListDrawable(
                        binding.root.context,
                        R.drawable::class.java,
                        "ma_contents_list_cell_remove_favorite_button",
                        R.drawable.ma_contents_list_cell_remove_favorite_button,
                        "ma_contents_list_cell_add_favorite_button",
                        R.drawable.ma_contents_list_cell_add_favorite_button
                    )
                    // Clearing the listener first keeps the isChecked assignment below from firing
                    // the previous item's listener.
                    setOnCheckedChangeListener(null) // 前のチェック状態を変更せず再利用しないように null を渡す
                    // A null flagFavorite is shown as not a favorite.
                    isChecked = content.flagFavorite ?: false
                    // Writing newState back into content lets a later rebind of the same item show
                    // the toggled state before the listener is told.
                    setOnCheckedChangeListener { _, newState ->
                        // データ上の値も変更しておく
                        content.flagFavorite = newState
                        isChecked = newState
                        onFavoriteButtonClickListener.onClick(this, content, newState)
                    }
                }
            }
            // 公開日
            binding.textViewPublishStartDatetime.apply {
                text = DatetimeUtil.changeFormat(
                    content.publishStartDatetimeText,
                    outputFormat = config.listCellPublishDatetimeFormat
                )
                setTextColor(NautilusView.color.onFoundationModestText)
            }
            // コンテンツタイトル
            val contentTitle = content.contentTitle
            // A blank title such as "  " counts as missing, so the title view is removed from the
            // layout.
            if (contentTitle.isNullOrBlank()) {
                // contentTitle 設定なし
                binding.textViewTitle.text = null
                binding.textViewTitle.visibility = View.GONE
            } else {
                binding.textViewTitle.text = contentTitle
                binding.textViewTitle.setTextColor(NautilusView.color.onFoundation)
                binding.textViewTitle.visibility = View.VISIBLE
            }
            // The listener is replaced on each bind so it captures the current content rather than
            // a recycled row's old item.
            binding.root.setOnClickListener {
                Plank.dd("onItemClick:$absoluteAdapterPosition")
                onListItemClickListener.onItemClick(it, content)
            }
        }
    }
}
