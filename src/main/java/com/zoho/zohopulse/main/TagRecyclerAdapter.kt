/*
 * Shows the tags held in a shared TagsListVM as RecyclerView rows. Each row inflates tag_item
 * through data binding and receives the view model, its own JSON tag object and its position as
 * binding variables. Item count and row data are read from tagsListVM.tagsArray on every call.
 * When the view model replaces that array, a notifyDataSetChanged is enough to show the new list.
 * Rows hosted by the task screen get a different, tinted close icon.
 */
package com.zoho.zohopulse.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.databinding.TagItemBinding
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity

class TagRecyclerAdapter(var tagsListVM: TagsListVM) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null argument leaves the view model's canManage flag unchanged, so it keeps its last
     * value.
     */
    fun canManageTags(canManage: Boolean?) {
        if (canManage != null) {
            tagsListVM.canManage.value = canManage
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mBinding = DataBindingUtil.inflate<TagItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.tag_item,
                parent,
                false
        )
        return TagsItemHolder(mBinding)
    }

    override fun getItemCount(): Int {
        // Reads the array through the view model each time, so a replaced tagsArray is picked up
        // after the adapter is notified.
        return tagsListVM.tagsArray.length()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagRecyclerAdapter.TagsItemHolder) {
            holder.tagItemBinding.viewmodel = tagsListVM
            // getJSONObject throws if the entry at this index is not a JSON object.
            holder.tagItemBinding.jsonobject = tagsListVM.tagsArray.getJSONObject(position)
            holder.tagItemBinding.position = position
            // The close view is styled only when the binding holds one.
            if (holder.tagItemBinding.closeView != null) {
                // The task screen shows its own close icon, tinted as an inactive dot
                if (holder.tagItemBinding.closeView.context is ConnectSingleTaskActivity) {
                    holder.tagItemBinding.closeView.setImageResource(R.drawable.single_stream_cancel)
                    // The color resource is turned into an HTML color string and parsed back, then
                    // used as a single-state tint.
                    holder.tagItemBinding.closeView.imageTintList = ColorStateList.valueOf(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(holder.tagItemBinding.closeView.context, R.color.nonactive_dot)))
                }
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can set its variables without looking views up again.
     */
    class TagsItemHolder(binding: TagItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val tagItemBinding = binding
    }

}
