/*
 * Displays a list of BadgesModel items in a RecyclerView. Each row is inflated from
 * member_badge_list_recycler and bound through data binding to the shared view model and to its
 * own badge. The list is null until updateData supplies one, and each call to updateData redraws
 * every row.
 */
package com.zoho.zohopulse.gamification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.MemberBadgeListRecyclerBinding

class MemberBadgeAdapter(private val viewModel: ViewModel) : RecyclerView.Adapter<MemberBadgeAdapter.BadgesViewHolder>() {
    private var badgesModelList: List<BadgesModel>? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound before updateData is called.
        return badgesModelList?.size?:0
    }

    inner class BadgesViewHolder(private val recyclerviewBadgeBinding: MemberBadgeListRecyclerBinding) :
        RecyclerView.ViewHolder(recyclerviewBadgeBinding.root) {
        fun bind(post: BadgesModel?, viewModel: ViewModel, layoutPosition: Int) {
            // generated binding variable ids for the view model and the badge model
            recyclerviewBadgeBinding.setVariable(6, viewModel)
            recyclerviewBadgeBinding.setVariable(7, post)
            // Bindings are applied at once so a recycled row shows its new badge before it is
            // drawn.
            recyclerviewBadgeBinding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BadgesViewHolder {
        // The inflated binding is cast to the generated type for this layout.
        return BadgesViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.member_badge_list_recycler, parent, false) as MemberBadgeListRecyclerBinding)
    }

    fun updateData(badgesModelList: List<BadgesModel>?) {
        this.badgesModelList = badgesModelList
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }
    fun getBadgesModelList(): List<BadgesModel>? {
        return badgesModelList
    }

    override fun onBindViewHolder(holder: BadgesViewHolder, i: Int) {
        val  position = i
        holder.bind(badgesModelList?.get(position), viewModel, holder.adapterPosition)
    }
}
