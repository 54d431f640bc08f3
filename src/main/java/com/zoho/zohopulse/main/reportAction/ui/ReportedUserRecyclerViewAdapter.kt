/*
 * Shows the paged reported users in a RecyclerView and binds each row through data binding. The
 * Paging library passes pages to the adapter, and DIFF_CHECKER decides which rows changed.
 * onCreateViewHolder inflates the row layout. onBindViewHolder then passes the item and the shared
 * view model to the holder, which sets both on the binding.
 */
package com.zoho.zohopulse.main.reportAction.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.toyota.mithra.R
import com.zoho.zohopulse.databinding.ReportedUserItemLayoutBinding
import com.zoho.zohopulse.main.reportAction.model.ReportedUsers

open class ReportedUserRecyclerViewAdapter(
    private val viewModel: ViewModel
) : PagingDataAdapter<ReportedUsers, ReportedUserRecyclerViewAdapter.ReportEntityViewHolder>(
    DIFF_CHECKER
) {

    override fun onBindViewHolder(holder: ReportEntityViewHolder, position: Int) {
        // getItem can return null for a placeholder, so bind accepts a nullable user.
        holder.bind(getItem(holder.bindingAdapterPosition), viewModel, holder.bindingAdapterPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportEntityViewHolder {
        val binding: ReportedUserItemLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.reported_user_item_layout,
            parent, false
        )
        return ReportEntityViewHolder(binding)
    }

    // adding static variable in adapter
    companion object {
        /**
         * Rows with the same id count as the same user, so a refreshed page updates them in place;
         * their contents are compared with ReportedUsers' equals, and any difference found causes
         * a rebind.
         */
        private val DIFF_CHECKER = object : DiffUtil.ItemCallback<ReportedUsers>() {
            override fun areItemsTheSame(
                oldItem: ReportedUsers,
                newItem: ReportedUsers
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ReportedUsers,
                newItem: ReportedUsers
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ReportEntityViewHolder(private val reportEntityItemLayoutBinding: ReportedUserItemLayoutBinding) :
        RecyclerView.ViewHolder(reportEntityItemLayoutBinding.root) {
        fun bind(
            users: ReportedUsers?, viewModel: ViewModel,
            position: Int
        ) {
            // data binding variable ids for the reported user and the view model
            reportEntityItemLayoutBinding.setVariable(105, users)
            reportEntityItemLayoutBinding.setVariable(187, viewModel)
            // Binding at once, not on the next frame, keeps a recycled row from briefly showing
            // the previous user's data.
            reportEntityItemLayoutBinding.executePendingBindings()
        }
    }
}
