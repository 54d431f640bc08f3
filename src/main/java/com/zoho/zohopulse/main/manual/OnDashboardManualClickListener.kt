/*
 * Receives a tapped manual with its position, parent position and list type.
 */
package com.zoho.zohopulse.main.manual

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel

interface OnDashboardManualClickListener {
    fun onManualItemClicked(position: Int, parentPosition: Int, listType: String, manual: PartitionMainModel)
}
