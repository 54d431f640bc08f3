/*
 * Lists members in a RecyclerView on a settings screen and filters them by a search string. The
 * adapter keeps two lists. finalFilteredArray holds the full member list and is what each filter
 * pass searches. userArray holds what is currently shown and is what binding, the item count and
 * the click handlers read. setUserArray points both fields at the same list, and the Filter
 * afterwards replaces only userArray with its matches. Rows carry their position as a tag so the
 * listeners can find the member in the shown list. From there they open a profile or group screen,
 * or hand the position to MembersFragment for its pop-up.
 */
package com.zoho.zohopulse.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.fragment.MembersFragment;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MemberFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    ModuleSettingsActivity activity;
    /**
     * Members currently displayed; each filter result replaces this list.
     */
    private ArrayList<JSONObject> userArray = new ArrayList<JSONObject>();
    /**
     * Full member list that filtering searches, so a narrower query after a broader one still
     * starts from every member.
     */
    private ArrayList<JSONObject> finalFilteredArray = new ArrayList<JSONObject>();
    MembersFragment fragment;

    public MemberFragmentAdapter(ModuleSettingsActivity activity, MembersFragment fragment, ArrayList<JSONObject> membersArray) {
        this.activity = activity;
        this.fragment = fragment;
        setUserArray(membersArray);
    }


    /**
     * Both fields get the same list without a copy, so the adapter shows the caller's list
     * unfiltered until a filter runs.
     */
    public void setUserArray(ArrayList<JSONObject> userArray) {
        this.userArray = userArray;
        this.finalFilteredArray = userArray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_member_item, parent, false);
            viewHolder = new MemberViewHolder(view);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            setMemberDetails((MemberViewHolder) holder, position);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setMemberDetails(MemberViewHolder holder, int position) {
        try {
            JSONObject member = getUserArray().get(position);
            // The role is upper-cased, so "admin" and "Admin" both match. A missing role becomes
            // "", falls to the default case and hides the label.
            String roleName = member.optString("role", "").toUpperCase();
            switch (roleName) {
                case "ADMIN":
                    String adminRole = activity.getResources().getString(R.string.admin_text);
                    holder.memberRole.setText(adminRole);
                    holder.memberRole.setVisibility(View.VISIBLE);
                    break;
                case "MODERATOR":
                    String modRole = activity.getResources().getString(R.string.moderator_text);
                    holder.memberRole.setText(modRole);
                    holder.memberRole.setVisibility(View.VISIBLE);
                    break;
                case "CONTRIBUTOR":
                    String contriRole = activity.getResources().getString(R.string.contributor);
                    holder.memberRole.setText(contriRole);
                    holder.memberRole.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.memberRole.setText("");
                    holder.memberRole.setVisibility(View.GONE);
                    break;
            }
            // Positions are stored as Integer tags and parsed back from toString() in the
            // listeners. They index userArray, so they point into the filtered list being shown.
            holder.memberItemParent.setTag(position);
            holder.memberInfoLayout.setTag(position);
            holder.memberItemParent.setOnClickListener(userProfileViewLis);
            holder.memberInfoLayout.setOnClickListener(userProfileViewLis);
            holder.memberName.setText(member.getString("name"));
            // The options icon appears only when the screen reports admin rights and the member is
            // not the signed-in user. The member's id is read from "zuid", falling back to "id",
            // then "".
            holder.memberOptions.setVisibility(activity.isAdmin() && !member.optString("zuid", member.optString("id", "")).equalsIgnoreCase(CommonUtils.getUserId()) ? View.VISIBLE : View.GONE);
            holder.memberOptions.setTag(position);
            holder.memberOptions.setOnClickListener(roleChangeLis);
            // hasCustomImg chooses between the custom image and the default user image. Both are
            // keyed by the same zuid-or-id value as above.
            if (member.optBoolean("hasCustomImg",false)) {
                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(member.optString("zuid", member.optString("id", ""))), holder.memberImage,
                        R.drawable.no_img, R.drawable.no_img, false, null);
            } else {
                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(member.optString("zuid", member.optString("id", ""))), holder.memberImage,
                        R.drawable.no_img, R.drawable.no_img, false, null);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Reachable only on rows whose options icon is visible. The tag's position is passed on
     * unchanged, so it indexes the shown list.
     */
    private View.OnClickListener roleChangeLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                fragment.setAndShowPopUp(v, activity, Integer.parseInt(v.getTag().toString()));
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    private View.OnClickListener userProfileViewLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject member = getUserArray().get(Integer.parseInt(v.getTag().toString()));
                // Group-type members are marked by memberType PARTITION or type G, in any letter
                // case. They open the group detail screen using their id and name; all other
                // members go to a profile.
                if ((member.has("memberType") && member.getString("memberType").toUpperCase().equals("PARTITION"))
                        || (member.has("type") && member.getString("type").toUpperCase().equals("G"))){
                    Intent intent = new Intent(activity, GroupDetailTabActivity.class);
                    intent.putExtra("partitionstreamId", member.optString("id", ""));
                    intent.putExtra("partitionstream", member.optString("name", ""));
                    activity.startActivity(intent);
                } else {
                    // A zuid of "-1" opens nothing. A missing zuid makes getString throw, which is
                    // logged, so nothing opens then either.
                    if (member.getString("zuid").equals("-1"))
                        return;
                    Intent intent = new Intent(activity, ProfileDetailActivity.class);
                    intent.putExtra("user_id", member.getString("zuid"));
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering this is the number of matches.
        return getUserArray() != null ? getUserArray().size() : 0;
    }

    private ArrayList<JSONObject> getUserArray() {
        return userArray;
    }

    @Override
    public Filter getFilter() {
        try {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<JSONObject> tempArrayFiltered = new ArrayList<>();
                    // An empty or null query returns the full list itself, restoring every member.
                    if (constraint == null || constraint.length() == 0) {
                        tempArrayFiltered = finalFilteredArray;
                    } else {
                        // Matching is case-insensitive and keeps the original order. A member
                        // qualifies if its name starts with or contains the query, or its "mailId"
                        // contains it. For query "an", "Anvil" (prefix) and "Banner" (substring)
                        // both match, in list order.
                        for (int i = 0; i < finalFilteredArray.size(); i++) {
                            try {
                                if (finalFilteredArray.get(i).getString("name").toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                    tempArrayFiltered.add(finalFilteredArray.get(i));
                                else if (!finalFilteredArray.get(i).getString("name").toLowerCase().startsWith(constraint.toString().toLowerCase())
                                        && finalFilteredArray.get(i).getString("name").toLowerCase().contains(constraint.toString().toLowerCase()))
                                    tempArrayFiltered.add(finalFilteredArray.get(i));
                                else if (finalFilteredArray.get(i).has("mailId")
                                        && finalFilteredArray.get(i).getString("mailId").toLowerCase().contains(constraint.toString().toLowerCase()))
                                    tempArrayFiltered.add(finalFilteredArray.get(i));
                            } catch (Exception e) {
                                // A member without a "name" throws before the mailId check and is
                                // skipped, so it never appears in a non-empty search.
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                    FilterResults result = new FilterResults();
                    result.values = tempArrayFiltered;
                    // tempArrayFiltered is never null here, so count is the number of matches.
                    result.count = tempArrayFiltered != null ? tempArrayFiltered.size() : 0;
                    return result;

                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    notifyResults(filterResults);
                }

                void notifyResults(FilterResults results) {
                    try {
                        // No match empties userArray while finalFilteredArray keeps every member,
                        // so clearing the query later brings them back. With 5 rows shown and no
                        // match, removedCount is 5 and rows 0 to 4 are removed.
                        if (results == null || results.count <= 0) {
                            // Clear the shown list so the item count matches the removal
                            int removedCount = getItemCount();
                            userArray = new ArrayList<>();
                            notifyItemRangeRemoved(0, removedCount);
                        } else {
                            // The matches replace the shown list and everything is redrawn, since
                            // the new set may differ at any position.
                            userArray = (ArrayList<JSONObject>) results.values;
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            };
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Holds one member row's views. Tags and listeners are set in setMemberDetails on each bind,
     * not here.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout memberItemParent;
        CircularImageView memberImage;
        LinearLayout memberInfoLayout;
        CustomTextView memberName;
        CustomTextView memberRole;
        ImageView memberOptions;

        public MemberViewHolder(View itemView) {
            super(itemView);
            try {
                memberItemParent = (RelativeLayout) itemView.findViewById(R.id.member_item_layout);
                memberImage = (CircularImageView) itemView.findViewById(R.id.member_image);
                // Each row starts on the placeholder image until setMemberDetails requests the
                // member's picture.
                memberImage.setImageResource(R.drawable.no_img);
                memberInfoLayout = (LinearLayout) itemView.findViewById(R.id.member_info_layout);
                memberName = (CustomTextView) itemView.findViewById(R.id.member_name);
                memberRole = (CustomTextView) itemView.findViewById(R.id.member_role);
                memberOptions = (ImageView) itemView.findViewById(R.id.member_options);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
