/*
 * Shows paged manuals from a PagingSource, drawing each row with the shared bindManualItem and
 * sending taps to the listener. DiffUtil matches rows by id. It treats their contents as unchanged
 * while the name stays the same, so a change to other fields alone does not count as a content
 * change.
 */
package com.zoho.zohopulse.main.manual.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.ManualItemLayoutBinding
import com.zoho.zohopulse.main.manual.OnManualItemChangeListener
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel

/** A paged list of manuals (or articles) of one kind, "apiName"; a tap opens the manual. */
class ManualListingPagingAdapter(
    val apiName: String?,
    private val onManualItemChangeListener: OnManualItemChangeListener?
) : PagingDataAdapter<PartitionMainModel, ManualListingPagingAdapter.ManualHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PartitionMainModel>() {
            override fun areItemsTheSame(oldItem: PartitionMainModel, newItem: PartitionMainModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PartitionMainModel, newItem: PartitionMainModel) = oldItem.name == newItem.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ManualHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.manual_item_layout, parent, false))

    override fun onBindViewHolder(holder: ManualHolder, position: Int) {
        // getItem can return null for a position that is not loaded yet; bindManualItem then draws
        // a row with the count hidden.
        val item = getItem(position)
        bindManualItem(holder.binding, item)
        holder.binding.root.setOnClickListener {
            // The item is looked up again at tap time by the holder's current position, so a row
            // that moved after binding reports what it now shows.
            getItem(holder.bindingAdapterPosition)?.let { onManualItemChangeListener?.onManualClicked(it, holder.bindingAdapterPosition) }
        }
    }

    class ManualHolder(val binding: ManualItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
