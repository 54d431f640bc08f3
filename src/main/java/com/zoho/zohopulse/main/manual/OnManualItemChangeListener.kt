/*
 * Receives a clicked manual and its position in the list.
 */
package com.zoho.zohopulse.main.manual

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel

interface OnManualItemChangeListener {
    fun onManualClicked(partitionMainModel: PartitionMainModel, position: Int)
}
