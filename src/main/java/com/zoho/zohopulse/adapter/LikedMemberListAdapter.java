/*
 * Shows a RecyclerView list of people and groups taken from a JSONArray. Each row shows a name, an
 * avatar, an optional reaction icon, an optional read time, and either a follow toggle or a
 * send-reminder button; an optional progress footer can follow the last row. Two arrays are kept:
 * likedMemberArrayObj is what is on screen and copyArrayObj is the full list. The filter always
 * searches the full list and writes its result into the on-screen array through
 * updateAdapterValues(..., true). Row taps open a profile or a group screen depending on
 * "isPartition". Follow and reminder taps change the JSON entries in place, refresh the rows, and
 * then post a request.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.callback.FollowUnFollowCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses two view types: person rows (listItem, 0) and a progress footer (1), which is added only
 * when setFooterEnabled(true) was called.
 */
public class LikedMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {


    /**
     * One request helper, shared by every follow/unfollow call that followOrUnfollowApi makes.
     */
    final JsonRequest jsonRequest = new JsonRequest();
    public CallBackJSONObject callBackJSONObject;
    /**
     * likedMemberArrayObj is the list shown now, possibly filtered; copyArrayObj is the unfiltered
     * source that performFiltering reads and that updateFollowStateInFullList keeps in step.
     */
    public JSONArray likedMemberArrayObj, copyArrayObj;
    Context context;
    /**
     * When true, the follow icon stays hidden even for entries that allow following.
     */
    public boolean isViewUsersList;
    //Follow / unfollow callback
    public FollowUnFollowCallBack followUnFollowCallBack;
    /**
     * An empty actionType puts rows in follow mode; "unreadusers" puts them in reminder mode. The
     * first constructor never sets it, so that constructor always gives follow mode.
     */
    public String actionType;
    public String streamId;
    /**
     * Read by getItemCount and getItemViewType, so callers must refresh the adapter after changing
     * it.
     */
    private boolean canEnableFooter;
    /**
     * View type of person rows; any other value from getItemViewType creates a footer.
     */
    private static int listItem = 0;


    public void setFollowUnFollowCallBack(FollowUnFollowCallBack followUnFollowCallBack) {
        this.followUnFollowCallBack = followUnFollowCallBack;
    }

    /**
     * Follow-mode constructor; the callback receives {"isEmpty": ...} after each filter pass. Both
     * arrays start out as the same object until updateAdapterValues replaces them.
     */
    public LikedMemberListAdapter(JSONArray likedMemberArrayObj, Context context, CallBackJSONObject mCallBackJSONObject, boolean isViewUsersList) {
        this.callBackJSONObject = mCallBackJSONObject;
        this.likedMemberArrayObj = likedMemberArrayObj;
        this.copyArrayObj = likedMemberArrayObj;
        this.context = context;
        this.isViewUsersList = isViewUsersList;
        // Stable ids come from getItemId, which returns the position, so an id follows a slot
        // rather than a particular person.
        this.setHasStableIds(true);
    }

    /**
     * Reminder-mode constructor; streamId is sent with every remind request.
     */
    public LikedMemberListAdapter(JSONArray likedMemberArrayObj, Context context, String actionType, String streamId) {
        this.actionType = actionType;
        this.streamId = streamId;
        this.likedMemberArrayObj = likedMemberArrayObj;
        this.copyArrayObj = likedMemberArrayObj;
        this.context = context;
        this.setHasStableIds(true);
    }

    /**
     * Adds or removes the trailing progress row; the count change shows only after the caller
     * notifies the adapter.
     */
    public void setFooterEnabled(boolean value) {
        canEnableFooter = value;
    }

    /**
     * Replaces the shown list with a fresh parse of peopleArray, so later edits to the caller's
     * array are not seen here. With isFiltering false the full list is replaced as well. Nothing
     * is notified here; callers must do it.
     */
    public void updateAdapterValues(JSONArray peopleArray, boolean isFiltering) {
        try {
            likedMemberArrayObj = new JSONArray(peopleArray.toString());
            if (!isFiltering) {
                // Kept separate from likedMemberArrayObj, so that narrowing the shown list by a
                // filter never shrinks the list the next filter searches.
                copyArrayObj = new JSONArray(peopleArray.toString());
            }
        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it reads copyArrayObj at filter time, so it always
        // sees the latest full list.
        return new Filter() {

            @NonNull
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                JSONArray filterResult_loc = new JSONArray();
                try {
                    // A null or empty query returns a copy of the whole list; anything else keeps
                    // the entries whose name or emailId matches.
                    if (charSequence != null && !charSequence.toString().isEmpty()) {
                        {
                            //filtering by name or emailId
                            for (int i = 0; i < copyArrayObj.length(); i++) {
                                if (charSequence.toString().equalsIgnoreCase(copyArrayObj.getJSONObject(i).optString("name", "")) ||
                                        copyArrayObj.getJSONObject(i).optString("name", "").toLowerCase().contains(charSequence.toString().toLowerCase())||
                                        charSequence.toString().equalsIgnoreCase(copyArrayObj.getJSONObject(i).optString("emailId", "")) ||
                                        copyArrayObj.getJSONObject(i).optString("emailId", "").toLowerCase().contains(charSequence.toString().toLowerCase()) )
                                {
                                    filterResult_loc.put(copyArrayObj.getJSONObject(i));
                                }
                            }
                        }

                    } else {
                        filterResult_loc = new JSONArray(copyArrayObj.toString());
                    }
                } catch (Exception e) {
                    // If an entry can't be read, the loop stops here and the entries matched so
                    // far are still returned.
                    PrintStackTrack.printStackTrack(e);
                }

                // count drives the isEmpty report in publishResults; values holds the JSONArray of
                // matches.
                FilterResults fr = new FilterResults();
                fr.count = filterResult_loc.length();
                fr.values = filterResult_loc;
                return fr;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null && (filterResults.values instanceof JSONArray)) {
                    try {
                        // Only the shown list is replaced, because of isFiltering true; the full
                        // list stays intact for the next query.
                        updateAdapterValues(new JSONArray(((JSONArray) filterResults.values).toString()), true);
                        notifyDataSetChanged();

                        // Tells the host whether the filter left nothing, for example so it can
                        // show an empty state.
                        JSONObject eachObj = new JSONObject();
                        eachObj.put("isEmpty", filterResults.count == 0);
                        callBackJSONObject.getStringValue(eachObj);
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                } else {
                    // If the results are missing or not a JSONArray, the full list is shown again.
                    updateAdapterValues(copyArrayObj, true);
                    notifyDataSetChanged();
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Inflates a person row for type 0; every other type gets the progress footer layout.
        if (i == listItem) {
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.people_list_view, viewGroup, false);
            holder = new Holder(rowView);
        } else {
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_footer_progress, viewGroup, false);
            holder = new ProgressHolder(rowView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try {
            // The instanceof check guards against a footer holder arriving at a list position;
            // footer positions fall to the else branch.
            if (this.getItemViewType(i) == listItem && holder instanceof Holder) {

                JSONObject eachObj = likedMemberArrayObj.getJSONObject(i);
                // "id" is preferred and "zuid" is the fallback. If neither key exists, getString
                // throws and the outer catch leaves this row only partly bound.
                String id = eachObj.has("id") ? eachObj.getString("id") : eachObj.getString("zuid");
                boolean isFollowing = eachObj.has("isFollowing") && eachObj.getBoolean("isFollowing");
                String userName = eachObj.has("name") ? eachObj.getString("name") : "";
                String reaction = eachObj.has("reactionType") ? eachObj.getString("reactionType") : "";

                ((Holder) holder).userName.setTag(R.id.tag1, id);
                ((Holder) holder).userName.setTag(R.id.tag2, userName);
                ((Holder) holder).userName.setTag(R.id.tag3, eachObj);

                ((Holder) holder).userImage.setTag(R.id.tag1, id);
                ((Holder) holder).userImage.setTag(R.id.tag2, userName);
                ((Holder) holder).userImage.setTag(R.id.tag3, eachObj);

                ((Holder) holder).peopleOuterLayout.setTag(R.id.tag1, id);
                ((Holder) holder).peopleOuterLayout.setTag(R.id.tag2, userName);
                ((Holder) holder).peopleOuterLayout.setTag(R.id.tag3, eachObj);

                // The dot appears on every row after the first, but only when the first entry has
                // "isOrganiser" set.
                boolean enablePanelistDot = i > 0 && likedMemberArrayObj.getJSONObject(0).optBoolean("isOrganiser");

                ((Holder) holder).panelistDot.setVisibility(enablePanelistDot ? View.VISIBLE : View.GONE);

                // Compares both client string resources with a fixed identifier. When either one
                // matches, the type badge is always hidden.
                boolean isThinaiVirtualWorkplace = "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.zoho_connect_client_debug)) ||
                        "com.toyota.mithra".equals(AppController.getInstance().getString(R.string.zoho_connect_client));

                // Type "CL" and type "RC" each show their own badge image; any other type hides
                // the badge.
                if (!isThinaiVirtualWorkplace) {
                    if (eachObj.optString("type", "").equals("CL")) {
                        ((Holder) holder).guestImage.setImageResource(R.drawable.cust_connect_logo);
                        ((Holder) holder).guestImage.setVisibility(View.VISIBLE);
                    } else if (eachObj.optString("type", "").equals("RC")) {
                        ((Holder) holder).guestImage.setImageResource(R.drawable.ic_redirect_logo);
                        ((Holder) holder).guestImage.setVisibility(View.VISIBLE);
                    } else {
                        ((Holder) holder).guestImage.setVisibility(View.GONE);
                    }
                } else {
                    ((Holder) holder).guestImage.setVisibility(View.GONE);
                }

                ((Holder) holder).userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The id, name and entry come from the tags set during binding, so the
                            // listener uses the data of the row it is currently bound to.
                            String partitionId = view.getTag(R.id.tag1).toString();
                            String name = view.getTag(R.id.tag2).toString();
                            // The tag holds the entry itself; it is re-parsed from its string form
                            // here, so aboutObj is a separate object from the list entry.
                            JSONObject aboutObj = new JSONObject(view.getTag(R.id.tag3).toString());

                            // Users open their profile; partitions open the group screen, with the
                            // entry's "type" sent as the activity type (default "GROUP").
                            if (!aboutObj.optBoolean("isPartition")) {
                                loadProfileActivity(partitionId, name);
                            } else {
                                redirectingToSelectedGroup(aboutObj.optString("type", "GROUP"), partitionId, name);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                });

                ((Holder) holder).userImage.setOnClickListener(v -> {
                    try {
                        String partitionId = v.getTag(R.id.tag1).toString();
                        String name = v.getTag(R.id.tag2).toString();
                        JSONObject aboutObj = new JSONObject(v.getTag(R.id.tag3).toString());

                        if (!aboutObj.optBoolean("isPartition")) {
                            loadProfileActivity(partitionId, name);
                        } else {
                            redirectingToSelectedGroup(aboutObj.optString("type", "GROUP"), partitionId, name);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                ((Holder) holder).peopleOuterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String partitionId = view.getTag(R.id.tag1).toString();
                            String name = view.getTag(R.id.tag2).toString();
                            JSONObject eachObj = new JSONObject(view.getTag(R.id.tag3).toString());

                            if (!eachObj.optBoolean("isPartition")) {
                                loadProfileActivity(partitionId, name);
                            } else {
                                redirectingToSelectedGroup(eachObj.optString("type", "GROUP"), partitionId, name);
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });


                // A reaction icon is shown only when reactions are enabled app-wide and the entry
                // has a reaction other than UPVOTE or DOWNVOTE.
                if (AppController.canShowReactions && !TextUtils.isEmpty(reaction) &&
                        !reaction.equals("UPVOTE") && !reaction.equals("DOWNVOTE")) {
                    ((Holder) holder).reactionImg.setVisibility(View.VISIBLE);
                    ReactionViewMenu.setReactionType(((Holder) holder).reactionImg, reaction, context,0);
                } else {
                    ((Holder) holder).reactionImg.setVisibility(View.GONE);
                }

                ((Holder) holder).userImage.setImageResource(R.drawable.no_img);
                ((Holder) holder).userName.setText(userName);

                ((Holder) holder).userName.setTag(i);
                // The plain setTag(i) just above stores the position in the view's unkeyed tag
                // slot; the keyed tags tag1 to tag3 stay unchanged.
                String imageString;
                int fallback = R.drawable.no_img;
                // Partitions use the partition image with the no_grp fallback. Users are looked up
                // by "zuid", not by the id shown above, and hasCustomImg picks between the custom
                // image and the default one.
                if (likedMemberArrayObj.getJSONObject(i).optBoolean("isPartition")) {
                    imageString = CommonUtils.getPartitionImage(id);
                    fallback = R.drawable.no_grp;
                } else {
                    imageString = (likedMemberArrayObj.getJSONObject(i).optBoolean("hasCustomImg", false)) ?
                            CommonUtils.getCustomUserImage(likedMemberArrayObj.getJSONObject(i).optString("zuid")) :
                            CommonUtils.getZohoUserImage(likedMemberArrayObj.getJSONObject(i).optString("zuid"));
                }

                try {
                    ((Holder) holder).userImage.setVisibility(View.VISIBLE);
                    ((Holder) holder).groupLogoText.setVisibility(View.GONE);
                    // The image view is reset to visible and the text logo to gone first, because
                    // a recycled holder may still show a group's text logo from an earlier bind.
                    ApiUtils.setBitmapImage(imageString, ((Holder) holder).userImage, fallback, fallback, false, new EmptyCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            try {
                                // The load finishes later, so the current adapter position is read
                                // here instead of i. A failed partition image is replaced by a
                                // text logo built from userName. If the holder has been detached
                                // (position -1), getJSONObject throws and the swap is skipped.
                                if (likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).optBoolean("isPartition")) {
                                    ((Holder) holder).userImage.setVisibility(View.GONE);
                                    ((Holder) holder).groupLogoText.setVisibility(View.VISIBLE);
                                    ((Holder) holder).groupLogoText.setText(CommonUtils.getNameLogo(userName));
                                }
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }

                        }
                    });
                } catch (Exception v) {
                    PrintStackTrack.printStackTrack(v);
                }

                // Follow mode: the reminder button is hidden and the follow icon is set up.
                if (TextUtils.isEmpty(actionType)) {
                    ((Holder) holder).setReminder.setVisibility(View.GONE);
                    if (likedMemberArrayObj.getJSONObject(i).optBoolean("canFollow", false)) {

                        // The follow icon appears only if the entry has canFollow set, is not the
                        // signed-in user, is not a partition, and the list is not in view-users
                        // mode.
                        if (!CommonUtils.getUserId().equalsIgnoreCase(id) && !likedMemberArrayObj.getJSONObject(i).optBoolean("isPartition", false)) {
                            if (!isViewUsersList)
                                ((Holder) holder).canFollowImg.setVisibility(View.VISIBLE);
                            else
                                ((Holder) holder).canFollowImg.setVisibility(View.GONE);
                        } else {
                            ((Holder) holder).canFollowImg.setVisibility(View.GONE);
                        }

                    } else {
                        ((Holder) holder).canFollowImg.setVisibility(View.GONE);
                    }
                    // The icon is the tick when "isFollowing" is true; otherwise, or when the key
                    // is missing, it is the add icon.
                    if (likedMemberArrayObj.getJSONObject(i).has("isFollowing")) {
                        if (likedMemberArrayObj.getJSONObject(i).getBoolean("isFollowing"))
                            ((Holder) holder).canFollowImg.setImageResource(R.drawable.tick_fill_white);
                        else
                            ((Holder) holder).canFollowImg.setImageResource(R.drawable.address_book_plus);
                    } else {
                        ((Holder) holder).canFollowImg.setImageResource(R.drawable.address_book_plus);
                    }
                    ((Holder) holder).canFollowImg.setOnClickListener(view -> {
                        try {
                            // isFollow means the tap is a follow. The current state is read at tap
                            // time from the holder's present position, flipped in the entry, and
                            // the row is redrawn at once.
                            boolean isFollow = true;
                            if (likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).has("isFollowing")) {
                                if (likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).getBoolean("isFollowing")) {
                                    isFollow = false;
                                    likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).put("isFollowing", false);
                                } else {
                                    likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).put("isFollowing", true);
                                }
                            } else {
                                likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).put("isFollowing", true);
                            }
                            notifyItemChanged(holder.getAdapterPosition());
                            // Mirrors the new state into the full list, so clearing or changing
                            // the filter does not bring back the old value.
                            updateFollowStateInFullList(id, isFollow);

                            // Also stores the new state under the lowercase key "isfollowing" in
                            // the entry returned for this id. If that call gives null, the put
                            // throws and no request is sent.
                            CommonUtils.getEntryFromMentionUsersListPrefs(id).put("isfollowing",isFollow);

                            String action = "followUser";

                            Bundle data = new Bundle();
                            data.putString("scopeID", AppController.getInstance().currentScopeId);
                            data.putString("userId", id);

                            String requestBody;
                            // The request type and the +1/-1 counter callback come from
                            // isFollowing as read when the row was bound, not from the toggled
                            // value above.
                            if (isFollowing) {
                                if (followUnFollowCallBack != null) followUnFollowCallBack.followUnFollowCount(-1);
                                action = "unfollowUser";
                                requestBody = ConnectAPIHandler.INSTANCE.unfollowUser(data);
                            } else {
                                if (followUnFollowCallBack != null) followUnFollowCallBack.followUnFollowCount(1);
                                requestBody = ConnectAPIHandler.INSTANCE.followUser(data);
                            }
                            // The action name is also the key that followOrUnfollowApi looks for
                            // in the response.
                            followOrUnfollowApi(action, requestBody);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                } else {
                    //Follow Button must be GONE always when it was set as 'unseen users' , since
                    // 'unseen users' are also listed in this same class.
                    ((Holder) holder).canFollowImg.setVisibility(View.GONE);
                    // In reminder mode both buttons are hidden unless actionType is "unreadusers",
                    // ignoring case; then the reminder button shows.
                    if (actionType.equalsIgnoreCase("unreadusers")) {
                        ((Holder) holder).setReminder.setVisibility(View.VISIBLE);
                        // Entries already marked "notified" show the notified label and lose their
                        // listener, so a recycled row can't send a second reminder.
                        if (likedMemberArrayObj.getJSONObject(i).has("notified") && likedMemberArrayObj.getJSONObject(i).optBoolean("notified", false)) {
                            ((Holder) holder).setReminder.setOnClickListener(null);
                            ((Holder) holder).setReminder.setText(context.getString(R.string.notified));
                        } else {
                            ((Holder) holder).setReminder.setText(context.getString(R.string.send_reminder));
                            ((Holder) holder).setReminder.setOnClickListener(v -> {
                                try {
                                    Bundle data = new Bundle();
                                    data.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    data.putString("streamId", streamId);
                                    // The user is taken from the bind-time position i, which this
                                    // lambda captures.
                                    data.putString("userId", likedMemberArrayObj.getJSONObject(i).optString("zuid"));

                                    String requestBody = ConnectAPIHandler.INSTANCE.remindMustReadUsers(data);
                                    JsonRequest jsonRequest = new JsonRequest();

                                    // When offline only a toast is shown; nothing is sent and the
                                    // label stays "send reminder".
                                    if (NetworkUtil.isInternetavailable(context)) {
                                        RestRequestCallback restRequestCallback = new RestRequestCallback() {
                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                try {
                                                    // Success means the response holds
                                                    // "remindMustReadUsers" with result "success",
                                                    // ignoring case. Any other response, and every
                                                    // onError, leaves the row unchanged.
                                                    if (jsonObject.has("remindMustReadUsers") &&
                                                            jsonObject.getJSONObject("remindMustReadUsers")
                                                                    .optString("result", "").equalsIgnoreCase("success")) {
                                                        ((Holder) holder).setReminder.setText(context.getString(R.string.notified));
                                                        // The entry is marked "notified", so the next bind
                                                        // shows the notified label without a listener.
                                                        likedMemberArrayObj.getJSONObject(holder.getAdapterPosition()).put("notified",true);
                                                        Utils.toastMsgSnackBarPinPost(context, context.getString(R.string.user_notified),
                                                                context instanceof ParentActivity ? ((ParentActivity) context).parentContainer : null,
                                                                R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, R.drawable.tick_circle_white);
                                                        // Rebinds every row so that this row's listener is
                                                        // removed on the next bind.
                                                        notifyDataSetChanged();
                                                    }
                                                } catch (Exception e) {
                                                    try {
                                                        PrintStackTrack.printStackTrack(e);
                                                    } catch (Exception aE) {
                                                        PrintStackTrack.printStackTrack(aE);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(String errorCode) {

                                            }
                                        };
                                        jsonRequest.requestPost(context, "remindMustReadUsers", new JSONObject(), 1, requestBody, restRequestCallback);
                                    } else {
                                        CommonUtilUI.showToast(context.getResources().getString(R.string.network_not_available));
                                    }
                                } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        }
                    } else {
                        ((Holder) holder).setReminder.setVisibility(View.GONE);
                    }
                }

                // The read time, if the entry has one, goes into the secondary line; otherwise
                // that line is hidden, which clears a value left by an earlier bind.
                if (likedMemberArrayObj.getJSONObject(i).has("formattedReadTime")) {
                    ((Holder) holder).subItem.setVisibility(View.VISIBLE);
                    ((Holder) holder).subItem.setText(likedMemberArrayObj.getJSONObject(i).getString("formattedReadTime"));
                } else {
                    ((Holder) holder).subItem.setVisibility(View.GONE);
                }

            } else {
                ((ProgressHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    @Override
    public int getItemCount() {
        try {
            // With the footer on, the count is the list length plus one, for example 10 entries
            // give 11. A null list with the footer on still gives 1 for the spinner alone.
            if (canEnableFooter)
                return likedMemberArrayObj != null ? likedMemberArrayObj.length() + 1 : 0 + 1;
            else
                return likedMemberArrayObj != null ? likedMemberArrayObj.length() : 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions at or past the list length are footers; with the footer on and 10
        // entries, only position 10 returns 1.
        if (canEnableFooter && (position >= likedMemberArrayObj.length())) {
            return 1;
        } else {
            return listItem;
        }
    }

    /**
     * An inner class, so it can reach the adapter's context while styling panelistDot.
     */
    public class Holder extends RecyclerView.ViewHolder {

        RelativeLayout peopleOuterLayout;
        public TextView groupName, userName;
        public TextView subItem;
        ImageView userImage;
        ImageView guestImage;
        CustomTextView groupLogoText;
        ImageView panelistDot;
        ImageView reactionImg;
        ImageView canFollowImg;
        CustomTextView setReminder;


        /**
         * If any lookup throws, the fields after it stay null and later binds on this holder fail
         * inside onBindViewHolder's catch.
         */
        Holder(View view) {
            super(view);
            try {
                peopleOuterLayout = (RelativeLayout) view.findViewById(R.id.tagPplLayout);
                groupName = (TextView) view.findViewById(R.id.userDesignation);
                subItem = (TextView) view.findViewById(R.id.designation);
                userName = (TextView) view.findViewById(R.id.userName);
                userImage = (ImageView) view.findViewById(R.id.userImage);
                guestImage = (ImageView) view.findViewById(R.id.guest_img);
                groupLogoText = view.findViewById(R.id.icon_group_cap);

                panelistDot = view.findViewById(R.id.panelist_dot);
                // The dot is drawn as a circle filled with the panelist colour, with a 1dp white
                // border. It starts hidden until onBindViewHolder decides whether to show it.
                panelistDot.setBackground(CommonUtils.customBackgroundDrawable("circle",0, CommonUtils.getHtmlColorCodeFromColor(context,R.color.panelist_color),
                        CommonUtils.getHtmlColorCodeFromColor(context,R.color.white),Utils.int2dp(context,1)));
                panelistDot.setVisibility(View.GONE);
                reactionImg = view.findViewById(R.id.reaction_img);
                canFollowImg = view.findViewById(R.id.can_follow_img);
                setReminder = view.findViewById(R.id.set_reminder_img);

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

    }

    /**
     * Footer row; onBindViewHolder only turns on indeterminate mode for it.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Sends the follow or unfollow request. When offline it returns silently, and the icon and
     * counter changed in the click handler stay as they are.
     */
    private void followOrUnfollowApi(String action, String requestBody) {
        try {
            if (NetworkUtil.isInternetavailable(context)) {

                RestRequestCallback callback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The toast is picked by which action key is in the response and
                            // whether its result is "success"; failures and onError show nothing.
                            if (response.has("followUser") && response.getJSONObject("followUser").optString("result", "").equals("success")) {
                                Toast.makeText(context, context.getString(R.string.follow_user), Toast.LENGTH_SHORT).show();
                            } else if (response.has("unfollowUser") && response.getJSONObject("unfollowUser").optString("result", "").equals("success")) {
                                Toast.makeText(context, context.getString(R.string.unfollow_user), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String errorCode) {

                    }
                };
                jsonRequest.requestPost(context, action, requestBody, callback);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the group screen with the partition id, name and type as extras. The cast happens
     * after startActivity, so if context is not an Activity the screen still opens and the catch
     * only skips the zoom transition.
     */
    public void redirectingToSelectedGroup(String activityType, String partitionId, String partitionName) {
        try {
            Intent intent = new Intent(context, GroupDetailTabActivity.class);
            intent.putExtra("partitionstreamId", partitionId);
            intent.putExtra("partitionstream", partitionName);
            intent.putExtra("activity_type", activityType);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }


    }

    private void loadProfileActivity(String userId, String selectedPartitionName) {
        try {
            // An id of "-1" is treated as having no profile, and nothing opens.
            if (userId.equals("-1")) {
                return;
            }

            Intent intent = new Intent(context, ProfileDetailActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("selectedPartitionName", selectedPartitionName);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Finds every entry in the full list whose "id" (or "zuid" when "id" is missing) equals id,
     * using the same rule as binding, and sets its "isFollowing". Entries that are not objects are
     * skipped.
     */
    private void updateFollowStateInFullList(String id, boolean following) throws JSONException {
        if (copyArrayObj == null) return;
        for (int i = 0; i < copyArrayObj.length(); i++) {
            JSONObject obj = copyArrayObj.optJSONObject(i);
            if (obj == null) continue;
            String objId = obj.has("id") ? obj.optString("id") : obj.optString("zuid");
            if (id.equals(objId)) obj.put("isFollowing", following);
        }
    }

    /**
     * Marks every shown entry as notified and then rebinds, so each row shows the notified label
     * with no click listener; copyArrayObj is changed only when it is the same array as the shown
     * list. An empty or null list does nothing.
     */
    public void setReminderNotifyAll() {
        if (likedMemberArrayObj!=null && likedMemberArrayObj.length() > 0){
            for (int i=0;i<likedMemberArrayObj.length();i++){
                try {
                    likedMemberArrayObj.getJSONObject(i).put("notified",true);
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            notifyDataSetChanged();
        }
    }

}
