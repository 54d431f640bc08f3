/*
 * Shows badges in a RecyclerView, one data-bound row per badge. Each row is bound to both its
 * badge and a shared view model, so the row layout can route clicks back to the view model. The
 * list is empty until updateData supplies one, and each call replaces it and redraws every row.
 */
package com.zoho.zohopulse.gamification.rewardBadges

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.RewardBadgeListRecyclerBinding

class RewardBadgeAdapter(private val viewModel: ViewModel) :
    RecyclerView.Adapter<RewardBadgeAdapter.BadgesViewHolder>() {
    private var badgesModelList: List<BadgesModel>? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound before data arrives.
        return if (badgesModelList == null) 0 else badgesModelList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgesViewHolder {
        val recyclerviewRewardBadgeBinding =  DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.reward_badge_list_recycler, parent, false
        ) as RewardBadgeListRecyclerBinding
        return BadgesViewHolder(recyclerviewRewardBadgeBinding)
    }

    fun updateData(badgesModelList: List<BadgesModel>?) {
        // Replaces the reference rather than copying, then redraws all rows because no per-item
        // change is known.
        this.badgesModelList = badgesModelList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BadgesViewHolder, position: Int) {
        holder.bind(badgesModelList?.get(position), viewModel)
    }

    inner class BadgesViewHolder(private val recyclerviewRewardBadgeBinding: RewardBadgeListRecyclerBinding
    ) :
        RecyclerView.ViewHolder(recyclerviewRewardBadgeBinding.root) {
        fun bind(badgesModel: BadgesModel?, untyped: ViewModel) {
            // data binding variable ids of the view model and the badge model
            recyclerviewRewardBadgeBinding.setVariable(64, untyped)
            recyclerviewRewardBadgeBinding.setVariable(65, badgesModel)
            // Applies the bindings immediately, so a recycled row does not briefly show the
            // previous badge.
            recyclerviewRewardBadgeBinding.executePendingBindings()
        }
    }
}
