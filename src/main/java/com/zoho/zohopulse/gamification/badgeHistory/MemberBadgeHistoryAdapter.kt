/*
 * Shows a member's badges in a RecyclerView, one data-bound swipe_badge_lay row per BadgesModel,
 * with every row also bound to the shared view model. The whole list arrives through updateData.
 * revokeBadgeUpdate then shrinks it one item at a time: it finds the row by id, removes it, and
 * reports the new count or the empty state back through the view model's LiveData.
 */
package com.zoho.zohopulse.gamification.badgeHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.SwipeBadgeLayBinding

class MemberBadgeHistoryAdapter(private val viewModel: UsersBadgesHistoryListViewModel) :
    RecyclerView.Adapter<MemberBadgeHistoryAdapter.BadgesViewHolder>() {
    /**
     * Null until updateData runs. The adapter keeps the caller's list object itself, so removals
     * here change that same list.
     */
    private var badgesModelList: MutableList<BadgesModel>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgesViewHolder {
        val binding: SwipeBadgeLayBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.swipe_badge_lay, parent, false
        ) as SwipeBadgeLayBinding
        return BadgesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (badgesModelList != null) badgesModelList!!.size else 0
    }

    fun updateData(badgesModelList: MutableList<BadgesModel>?) {
        this.badgesModelList = badgesModelList
        notifyDataSetChanged()
    }

    fun revokeBadgeUpdate(badgesModel: BadgesModel) {
        val data = badgesModelList
        // Needs updateData to have set a non-null list first. A badge whose id is absent leaves
        // the list and the view model untouched.
        val index = findIndex(data!!, badgesModel)
        if (index != -1) {
            badgesModelList!!.removeAt(index)
            notifyItemRemoved(index)
            // Removing the last row sets the count to 0 and raises noItemAvailable, so the screen
            // switches to its empty message.
            if (badgesModelList != null && badgesModelList!!.size == 0) {
                viewModel.countChange.setValue(0)
                viewModel.noItemAvailable.setValue(true)
                notifyDataSetChanged()
            } else {
                viewModel.countChange.setValue(if (badgesModelList != null) badgesModelList!!.size else null)
            }
        }
    }

    /**
     * Linear search on id that returns the first match. For ids [a, b, c] and an item with id b it
     * returns 1; with no match it returns -1.
     */
    fun findIndex(arr: List<BadgesModel>, item: BadgesModel): Int {
        for (i in arr.indices) {
            if (arr[i].id == item.id) {
                return i
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: BadgesViewHolder, position: Int) {
        holder.recyclerviewBadgeBinding.setBadgesModel(badgesModelList?.get(position))
        holder.recyclerviewBadgeBinding.setViewModel(viewModel)
    }

    inner class BadgesViewHolder(recyclerviewBadgeBinding: SwipeBadgeLayBinding) :
        RecyclerView.ViewHolder(recyclerviewBadgeBinding.getRoot()) {
        val recyclerviewBadgeBinding: SwipeBadgeLayBinding

        init {
            this.recyclerviewBadgeBinding = recyclerviewBadgeBinding
        }
    }
}
