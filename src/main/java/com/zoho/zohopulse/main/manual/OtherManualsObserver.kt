/*
 * Pushes each new other-manuals result into the fragment's binding and its others adapter.
 */
package com.zoho.zohopulse.main.manual

import androidx.lifecycle.Observer
import com.zoho.zohopulse.main.manual.viewmodel.DashboardViewModel
import com.zoho.zohopulse.volley.FollowingManualsModel

/**
 * Shows the dashboard's other manuals in their list.
 */
class OtherManualsObserver(
    private val viewModel: DashboardViewModel,
    private val fragment: DashboardManualFragment
) : Observer<FollowingManualsModel?> {

    override fun onChanged(value: FollowingManualsModel?) {
        // A null result passes null to both the binding and the adapter.
        fragment.binding.othersList = value?.manuals
        fragment.othersAdapter?.setItemsList(value?.manuals)
        // The adapter is redrawn as a whole after its list changes.
        fragment.othersAdapter?.notifyDataSetChanged()
    }
}
