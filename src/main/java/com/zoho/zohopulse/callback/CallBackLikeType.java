/*
 * Reports an action at a list row, and switches the list's scrolling on or off.
 */
package com.zoho.zohopulse.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface CallBackLikeType {
    void actionType(int position, RecyclerView.ViewHolder viewHolder);

    void scrollEnableRecyclerView(boolean enable);
}
