/*
 * Reports a tap on a list-type item, either as the fragment to show or as its tab model.
 */
package com.zoho.zohopulse.callback.listorganizers;

import androidx.fragment.app.Fragment;

import com.zoho.zohopulse.main.model.SecondaryTabsModel;

public interface OnListTypeItemClickListener {
    void onItemClicked(Fragment fragment);

    void onClickedItem(SecondaryTabsModel secondaryTabsModel);
}
