package com.zoho.zohopulse.main.manual

import androidx.lifecycle.Observer
import com.zoho.zohopulse.main.manual.viewmodel.DashboardViewModel

/**
 * Loads the dashboard's groups page by page: while the server names a next group index, that page
 * is asked for, and the view model appends its groups.
 */
class GroupIndexObserver(
    private val viewModel: DashboardViewModel,
    private val fragment: DashboardManualFragment
) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        if (value != null && value >= 0 && fragment.isAdded) {
            viewModel.callDashboardApi(fragment.requireContext(), value)
        }
    }
}
