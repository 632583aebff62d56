/*
 * Shows a list of label and action pairs in a RecyclerView. Each row displays the pair's string
 * and runs its lambda when tapped, and the row count equals the list size.
 */
package com.seldedex.ma2.view.other

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.databinding.ItemOtherListBinding

/**
 * 「Other」画面: リストアダプタ
 */
class OtherListAdapter(
    private val otherList: List<Pair<String, () -> Unit>>
) : RecyclerView.Adapter<OtherListAdapter.OtherListViewHolder>() {

    class OtherListViewHolder(var view: ItemOtherListBinding) : RecyclerView.ViewHolder(view.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherListViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        val binding = ItemOtherListBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        return OtherListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OtherListViewHolder, position: Int) {
        val item = otherList[position]
        holder.view.textOtherName.text = item.first

        // The listener is replaced on every bind, so a recycled row runs the action of the item it
        // now shows.
        holder.itemView.setOnClickListener {
            item.second.invoke()
        }
    }

    override fun getItemCount(): Int {
        return otherList.size
    }
}
