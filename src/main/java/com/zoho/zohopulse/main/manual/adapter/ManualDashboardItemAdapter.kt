/*
 * Shows one list of manuals in a RecyclerView, drawing each row through bindManualItem and
 * reporting taps to the listener along with this list's type. The adapter keeps its own copy of
 * the items, and setItemsList replaces that copy. The paging adapter uses the same bindManualItem,
 * so both kinds of list draw a manual row alike.
 */
package com.zoho.zohopulse.main.manual.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.ManualItemLayoutBinding
import com.zoho.zohopulse.main.manual.OnDashboardManualClickListener
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel

/**
 * One row of the manuals dashboard (featured, favourites, others, or a group's manuals). A tap
 * reports the manual, its position, the list type and, inside a group, the group's position.
 */
class ManualDashboardItemAdapter(
    items: ArrayList<PartitionMainModel>?,
    private val listType: String,
    private val onDashboardManualClickListener: OnDashboardManualClickListener?
) : RecyclerView.Adapter<ManualDashboardItemAdapter.ManualItemHolder>() {

    /**
     * This is a copy of the given list, so later changes to the caller's list never reach the
     * adapter; a null list gives an empty one.
     */
    val itemsList: ArrayList<PartitionMainModel> = ArrayList(items ?: arrayListOf())

    /**
     * Replaces the contents in place without notifying RecyclerView, so the caller must notify the
     * adapter itself afterwards; null leaves the list empty.
     */
    fun setItemsList(items: ArrayList<PartitionMainModel>?) {
        itemsList.clear()
        items?.let { itemsList.addAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ManualItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.manual_item_layout, parent, false))

    override fun onBindViewHolder(holder: ManualItemHolder, position: Int) = holder.bind(itemsList[position])

    override fun getItemCount() = itemsList.size

    inner class ManualItemHolder(private val binding: ManualItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PartitionMainModel) {
            bindManualItem(binding, item)
            binding.root.setOnClickListener {
                val parent = itemView.parent as? View
                // The row's parent is the RecyclerView that shows this list. If that view's tag is
                // a ViewHolder, its position is reported as the group's position; otherwise -1 is
                // reported.
                val parentPosition = (parent?.tag as? RecyclerView.ViewHolder)?.bindingAdapterPosition ?: -1
                onDashboardManualClickListener?.onManualItemClicked(bindingAdapterPosition, parentPosition, listType, itemsList[bindingAdapterPosition])
            }
        }
    }
}

/** Draws a manual's logo, name and article count into a manual row. */
internal fun bindManualItem(binding: ManualItemLayoutBinding, item: PartitionMainModel?) {
    item?.bgColor?.let { binding.setBgColor(it) }
    // The manual's own logo comes first; when logoUrl is null or empty, partitionLogoUrl is used.
    binding.setImageUrl(if (!item?.logoUrl.isNullOrEmpty()) item?.logoUrl else item?.partitionLogoUrl)
    binding.setLogo(item?.logo)
    binding.setPartitionMainModel(item)
    binding.setCanShowSampleImage(true)
    val articlesCount = item?.articleCount ?: 0
    binding.articleCount.visibility = if (articlesCount > 0) View.VISIBLE else View.GONE
    binding.articleCount.text = articlesCount.toString()
}
