/*
 * Hands the whole changed partition list to its listener, together with the list-organizer type it
 * belongs to.
 */
package com.zoho.zohopulse.callback.listorganizers;

import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

public interface OnPartitionListChangedListener {
    void onPartitionListChanged(ArrayList<PartitionMainModel> list, StringConstants.ListOrganizersType type);
}
