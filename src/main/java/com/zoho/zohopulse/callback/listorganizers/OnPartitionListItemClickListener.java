/*
 * Reports a tapped partition with its position and organizer type; a nested list also passes the
 * position of its parent.
 */
package com.zoho.zohopulse.callback.listorganizers;

import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

public interface OnPartitionListItemClickListener {
    void onPartitionClicked(PartitionMainModel partitionMainModel, Integer position, StringConstants.ListOrganizersType type, Integer parentPosition);

    // a list that is not nested in another has no parent position
    default void onPartitionClicked(PartitionMainModel partitionMainModel, Integer position, StringConstants.ListOrganizersType type) {
        // Forwards to the four-argument form with a null parent position, so implementers need
        // handle only that one method.
        onPartitionClicked(partitionMainModel, position, type, null);
    }
}
