/*
 * Fills each row from a TagPeople item and gives it a click listener that calls onItemClick with
 * that item. onItemClick either hands the item to an added SearchFilterFragment of the hosting
 * activity or starts the board, group or profile screen. The list can be swapped with
 * updateAdapterValues, which redraws every row. setIsFromAssignee must be called before taps to
 * send a tapped person to the filter's assignee field rather than its search-by field.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.fragment.SearchFilterFragment;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.model.TagPeople;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;

import java.util.ArrayList;

/**
 * Rows of people, groups and boards in the search screens. A tap opens the person's profile, the
 * group or the board; while the search filter is open, it picks the person, assignee, group or
 * board for the filter instead. The search screen's previews (isPreview) show the first four rows.
 */
public class UserSelectionAdapter extends RecyclerView.Adapter<UserSelectionAdapter.ViewHolder> {
    /**
     * Cap on the number of rows in preview mode: 10 results with isPreview give getItemCount
     * min(10, 4) = 4, and 2 results give 2.
     */
    private static final int PREVIEW_ROWS = 4;

    /**
     * Replaced whole by updateAdapterValues; a null list becomes an empty one here and in the
     * constructor, so getItemCount never sees null.
     */
    public ArrayList<TagPeople> arrayDataList;
    private final Context context;
    private final int layoutResourceId;
    private final boolean isPreview;
    /**
     * Only the value "fromSearchList" has an effect: it turns off the filter lookup, so taps
     * always open a screen. The four-argument constructor passes null, which keeps the lookup.
     */
    private final String from;
    /**
     * Consulted only for a person tapped while the filter is open; a group goes to setSearchIn
     * before this flag is checked.
     */
    private boolean isFromAssignee;

    public UserSelectionAdapter(Context context, int layoutResourceId, ArrayList<TagPeople> arrayDataList, boolean isPreview) {
        this(context, layoutResourceId, arrayDataList, isPreview, null);
    }

    public UserSelectionAdapter(Context context, int layoutResourceId, ArrayList<TagPeople> arrayDataList, boolean isPreview, String from) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.arrayDataList = arrayDataList != null ? arrayDataList : new ArrayList<>();
        this.isPreview = isPreview;
        this.from = from;
    }

    public void updateAdapterValues(ArrayList<TagPeople> arrayDataList) {
        this.arrayDataList = arrayDataList != null ? arrayDataList : new ArrayList<>();
        // The whole list is swapped rather than single items, so every row is redrawn.
        notifyDataSetChanged();
    }

    public void setIsFromAssignee(boolean isFromAssignee) {
        this.isFromAssignee = isFromAssignee;
    }

    @Override
    public int getItemCount() {
        return isPreview ? Math.min(arrayDataList.size(), PREVIEW_ROWS) : arrayDataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the one layout passed in, so that layout must hold the userImage,
        // userName and icon_group_cap views that ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any failure while binding is logged, and the row keeps whatever it showed before.
        try {
            TagPeople tagPeople = arrayDataList.get(position);
            holder.userName.setText(tagPeople.getName());
            // A group without an image shows its logo letters on its colour; everything else shows
            // the image, or the placeholder when there is none.
            if (tagPeople.getIsGroup() == 1 && StringUtils.isEmpty(tagPeople.getImgUrl()) && !StringUtils.isEmpty(tagPeople.getLogo())) {
                holder.userImage.setVisibility(View.GONE);
                holder.groupIconCap.setVisibility(View.VISIBLE);
                holder.groupIconCap.setText(tagPeople.getLogo());
                // mutate() gives this row its own drawable state, so tinting one group's colour
                // does not recolour other rows that share the background.
                holder.groupIconCap.setBackground(CommonUtils.changeDrawableBgColor(context, holder.groupIconCap.getBackground().mutate(), tagPeople.getBgColor()));
            } else {
                holder.groupIconCap.setVisibility(View.GONE);
                holder.userImage.setVisibility(View.VISIBLE);
                // A recycled row drops the image it showed before the new load begins.
                holder.userImage.setImageResource(R.drawable.no_img);
                ApiUtils.setBitmapImage(tagPeople.getImgUrl(), holder.userImage, R.drawable.no_img, R.drawable.no_img, false);
            }
            // The listener captures the TagPeople bound here, so a tap acts on this item and not
            // on whatever sits at the position later.
            holder.itemView.setOnClickListener(v -> onItemClick(tagPeople));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void onItemClick(TagPeople tagPeople) {
        try {
            // A filter fragment counts only while it is added. If there is none, or from is
            // "fromSearchList", the tap falls through to opening a screen.
            SearchFilterFragment filterFragment = "fromSearchList".equals(from) ? null : getSearchFilterFragment();
            if (filterFragment != null) {
                // Inside the filter, a group becomes the search scope. A person fills either the
                // assignee or the search-by id and name.
                if (tagPeople.getIsGroup() == 1) {
                    filterFragment.setSearchIn(tagPeople.getName(), tagPeople.getUserId());
                } else if (isFromAssignee) {
                    filterFragment.setAssigneeData(tagPeople.getName(), tagPeople.getUserId());
                } else {
                    filterFragment.setSearchById(tagPeople.getUserId());
                    filterFragment.setSearchBy(tagPeople.getName());
                }
                // The filter selection is the tap's only effect; no screen is started.
                return;
            }
            Intent intent;
            // Board is checked before group, so an item with both flags opens the board screen.
            // Every kind passes getUserId as its id, under a different extra key.
            if (tagPeople.getIsBoard() == 1) {
                intent = new Intent(context, BoardSectionsActivity.class);
                intent.putExtra("id", tagPeople.getUserId());
                intent.putExtra("name", tagPeople.getName());
            } else if (tagPeople.getIsGroup() == 1) {
                intent = new Intent(context, GroupDetailTabActivity.class);
                intent.putExtra("activity_type", "group");
                intent.putExtra("partitionstreamId", tagPeople.getUserId());
            } else {
                intent = new Intent(context, ProfileDetailActivity.class);
                intent.putExtra("user_id", tagPeople.getUserId());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private SearchFilterFragment getSearchFilterFragment() {
        // Only a FragmentActivity context can hold the filter; any other context gives null. The
        // first added SearchFilterFragment in the activity's top-level fragment list is used, and
        // child fragment managers are not searched.
        if (context instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SearchFilterFragment && fragment.isAdded()) {
                    return (SearchFilterFragment) fragment;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the three views once per inflated row; onBindViewHolder swaps the visibility of the
     * image and the group letters.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView userImage;
        final TextView userName;
        final TextView groupIconCap;

        ViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            userName = itemView.findViewById(R.id.userName);
            groupIconCap = itemView.findViewById(R.id.icon_group_cap);
        }
    }
}
