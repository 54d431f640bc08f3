/*
 * Shows group cards from a JSONArray and lets the user join or leave a group from each card.
 * onCreateViewHolder picks a card layout by list type, and DiscoverGroupsHolder finds the views
 * that layout contains. onBindViewHolder sizes the card, fills icon, name, count and join label,
 * and stores four keyed tags on the card that groupClickListener later reads to open the group
 * detail. The join and leave handlers send a request through ApiUtils and update the item's
 * "isJoined" flag and the cached all-groups entry. A successful join also removes the item from
 * the list 300 ms later and tells the listener. groupsArray is shared by binding, both click
 * handlers and the delayed removal, and both binding and clicks change it in place.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.GroupListActivity;
import com.zoho.zohopulse.main.groups.GroupListAdapter;
import com.zoho.zohopulse.main.model.GroupsListModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter whose behaviour depends on discoverGroupType. ACTIVE_GROUPS uses the active
 * card layout, a CardView outer layout and joinBtn as the click target. The other types use the
 * discover layout, a RelativeLayout outer layout and joinBtnLayout as the click target.
 */
public class DiscoverGroupsRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Held by reference, so the removals and "isJoined"/"groupUrl" writes made here are visible to
     * whoever passed the array in.
     */
    private JSONArray groupsArray;
    /**
     * Fixed for the adapter's lifetime; every layout, tag and listener choice in this class
     * branches on it.
     */
    StringConstants.GroupListType discoverGroupType;
    /**
     * Filled during each bind with either the logo URL or a small logo/colour JSON, then written
     * into that item as "groupUrl". It is not reset between binds.
     */
    private String groupUrl = "";
    /**
     * Called after a successful join or leave with the group model, its index and the list type;
     * may be null, in which case no call is made.
     */
    private GroupListAdapter.OnGroupListItemClickListener groupListItemClickListener;


    /**
     * Fallback card colours, picked by position in getGroupColorAtIndex; stays null if loading the
     * resource array fails.
     */
    private int[] colorList;

    /**
     * Loads the colour palette at construction so it is ready before the first bind.
     */
    public DiscoverGroupsRecAdapter(Context ctx, StringConstants.GroupListType groupListType, JSONArray items, GroupListAdapter.OnGroupListItemClickListener groupListItemClickListener){
        this.mContext = ctx;
        this.groupsArray = items;
        this.discoverGroupType = groupListType;
        this.groupListItemClickListener = groupListItemClickListener;
        setColorList();
    }

    /**
     * Reads the article_icon_colors integer array from AppController's resources. On any exception
     * it logs and leaves colorList unchanged.
     */
    public void setColorList() {
        try {
            colorList = AppController.getInstance().getResources().getIntArray(R.array.article_icon_colors);
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Cycles through the palette by position, for example with 5 colours pos 7 gives index 7 % 5 =
     * 2. A negative pos, a null palette or an empty palette (modulo by zero throws, and the
     * exception is caught) all fall back to R.color.article_1.
     */
    public int getGroupColorAtIndex(Context context, int pos) {
        if (pos > -1) {
            try {
                return getArticleColors()[pos % getArticleColors().length];
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
        return context.getResources().getColor(R.color.article_1);
    }

    /**
     * Returns the palette array itself, so changes by a caller affect later colour picks.
     */
    public int[] getArticleColors() {
        return colorList;
    }
    /**
     * Only swaps the reference; it does not notify the RecyclerView, so the caller must trigger a
     * refresh.
     */
    public void setGroupsArray(JSONArray groupsArray) {
        this.groupsArray = groupsArray;
    }

    /**
     * The viewType argument is ignored; the layout depends only on discoverGroupType. The
     * inflation before the try is what the holder gets if the branch below throws.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discover_groups_list_layout, viewGroup, false);

        try {

            // RECENT_GROUPS, MOST_POPULATED_GROUPS and POPULAR_GROUPS share the discover layout;
            // any other type, ACTIVE_GROUPS included, gets the active layout.
            if (discoverGroupType.equals(StringConstants.GroupListType.RECENT_GROUPS) || discoverGroupType.equals(StringConstants.GroupListType.MOST_POPULATED_GROUPS) || discoverGroupType.equals(StringConstants.GroupListType.POPULAR_GROUPS)) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discover_groups_list_layout, viewGroup, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activegroups_list_layout, viewGroup, false);
            }
        }

        catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        // The list type is passed so the holder looks up only the views that exist in the chosen
        // layout.
        final DiscoverGroupsHolder viewholder = new DiscoverGroupsHolder(view, discoverGroupType);

        return viewholder;
    }

    /**
     * Rebuilds the whole card from groupsArray[pos] on each bind. Any exception is caught and
     * logged, so one malformed item leaves its card partly filled instead of crashing the list.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int pos) {
        try {
            final DiscoverGroupsHolder holderGroup = (DiscoverGroupsHolder) viewHolder;
            ViewGroup.MarginLayoutParams layoutParams;
            if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {

                // With more than one item each card takes the fixed width for its type. With one
                // item, or none, it takes the screen width less int2dp(32), which leaves room for
                // the 16-unit start and end margins set for the single-item case.
                if (groupsArray.length() > 1) {
                    layoutParams = new FrameLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.active_groups_layout_width), FrameLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new FrameLayout.LayoutParams((CommonUtils.getScreenWidth(mContext) - Utils.int2dp(mContext, 32)), FrameLayout.LayoutParams.WRAP_CONTENT);
                }

            } else {
                if (groupsArray.length() > 1) {
                    layoutParams = new FrameLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.discover_groups_layout_width), FrameLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new FrameLayout.LayoutParams((CommonUtils.getScreenWidth(mContext) - Utils.int2dp(mContext, 32)), FrameLayout.LayoutParams.WRAP_CONTENT);
                }
            }

            // Margins depend on the item's place in the row. A lone card gets 16 on both sides.
            // The first card gets 16 at the start and 0 at the end, the last gets 12 at the start
            // and 16 at the end, and middle cards get 12 at the start only. This keeps a 12 gap
            // between cards and 16 at the outer edges.
            if (groupsArray.length() == 1) {
                layoutParams.setMargins(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 12), Utils.int2dp(mContext, 16), 0);
                // Relative start/end margins are set as well as left/right so the same spacing
                // resolves in either layout direction.
                layoutParams.setMarginStart(Utils.int2dp(mContext, 16));
                layoutParams.setMarginEnd(Utils.int2dp(mContext, 16));
            } else if (pos == 0) {
                layoutParams.setMargins(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 12), 0, 0);
                layoutParams.setMarginStart(Utils.int2dp(mContext, 16));
                layoutParams.setMarginEnd(0);
            } else if (pos  == (groupsArray.length() - 1)) {
                layoutParams.setMargins(Utils.int2dp(mContext, 12), Utils.int2dp(mContext, 12), Utils.int2dp(mContext, 16), 0);
                layoutParams.setMarginStart((Utils.int2dp(mContext, 12)));
                layoutParams.setMarginEnd(Utils.int2dp(mContext, 16));
            } else {
                layoutParams.setMargins(Utils.int2dp(mContext, 12), Utils.int2dp(mContext, 12), 0, 0);
                layoutParams.setMarginStart(Utils.int2dp(mContext, 12));
                layoutParams.setMarginEnd(0);
            }

            // Only the outer layout matching the list type was looked up by the holder; the other
            // field is null.
            if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                holderGroup.activeGroupOuterLayout.setLayoutParams(layoutParams);
            } else {
                holderGroup.discoverGroupsOuterLayout.setLayoutParams(layoutParams);
            }


            int bgColor;
            if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {

                // "bgColor" is stored without '#', so it is prefixed before parsing. An unparsable
                // value makes Color.parseColor throw, and the outer catch then skips the rest of
                // this bind.
                if (groupsArray.getJSONObject(pos).has("bgColor")) {
                    bgColor = Color.parseColor("#" + (groupsArray.getJSONObject(pos).getString("bgColor")));
                } else {
                    bgColor = getGroupColorAtIndex(mContext, pos);
                }
                holderGroup.activeGroupsBG.setBackgroundColor(bgColor);

            }
            Bitmap bitmapTemp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_img);

            RoundedBitmapDrawable roundedDrawableTemp = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmapTemp);
            roundedDrawableTemp.setCircular(true);
            try {


                // A non-empty "logoUrl" shows the round image and hides the letter cap. Otherwise
                // the cap is shown and the image hidden.
                if (groupsArray.getJSONObject(pos).has("logoUrl") && !StringUtils.isEmpty(groupsArray.getJSONObject(pos).getString("logoUrl"))) {

                    holderGroup.groupIcon.setVisibility(View.VISIBLE);
                    holderGroup.groupIconCap.setVisibility(View.GONE);
                    groupUrl = groupsArray.getJSONObject(pos).getString("logoUrl");
                    // Tags on the outer card hold pos, the icon view to use, the list type and a
                    // JSON snapshot of the item. groupClickListener reads these back.
                    holderGroup.setTags(discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS) ? holderGroup.activeGroupOuterLayout : holderGroup.discoverGroupsOuterLayout, pos, holderGroup.groupIcon, discoverGroupType, groupsArray.getJSONObject(pos).toString());
                    // Loads the logo into groupIcon, with no_img used as both the placeholder and
                    // the error image.
                    ApiUtils.setBitmapImage(groupsArray.getJSONObject(pos).getString("logoUrl"),
                            holderGroup.groupIcon,
                            R.drawable.no_img, R.drawable.no_img, true, null);

                } else {

                    // Same tags as the image branch, except the letter-cap view is the icon passed
                    // on to the detail screen.
                    holderGroup.setTags(discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS) ? holderGroup.activeGroupOuterLayout : holderGroup.discoverGroupsOuterLayout, pos, holderGroup.groupIconCap, discoverGroupType, groupsArray.getJSONObject(pos).toString());
                    holderGroup.groupIcon.setVisibility(View.GONE);
                    holderGroup.groupIconCap.setVisibility(View.VISIBLE);

                    // With no "logo" the cap keeps whatever text and colour it had, and groupUrl
                    // keeps its earlier value.
                    if (groupsArray.getJSONObject(pos).has("logo") && !StringUtils.isEmpty(groupsArray.getJSONObject(pos).getString("logo"))) {
                        holderGroup.groupIconCap.setText(groupsArray.getJSONObject(pos).getString("logo"));
                        holderGroup.groupIconCap.setBgColor(Color.parseColor((groupsArray.getJSONObject(pos).has("bgColor") ? "#" + groupsArray.getJSONObject(pos).getString("bgColor") : CommonUtilUI.getPrimaryColorString())));
                        JSONObject jsonUrl = new JSONObject();
                        jsonUrl.put("logo", groupsArray.getJSONObject(pos).getString("logo"));
                        // groupUrl becomes a small JSON string. For example logo "AB" with bgColor
                        // "1E88E5" gives {"logo":"AB","bgColor":"#1E88E5"}, and with no bgColor
                        // the primary colour string is used instead.
                        jsonUrl.put("bgColor", groupsArray.getJSONObject(pos).has("bgColor") ? "#" + groupsArray.getJSONObject(pos).getString("bgColor") : CommonUtilUI.getPrimaryColorString());
                        groupUrl = jsonUrl.toString();
                    }
                }

                // Writes into the shared item itself. This runs after setTags took its snapshot,
                // so the tag4 JSON from this bind lacks "groupUrl"; only a later bind's snapshot
                // would have it.
                groupsArray.getJSONObject(pos).put("groupUrl", groupUrl);


                if (groupsArray.getJSONObject(pos).has("name")) {
                    holderGroup.groupName.setVisibility(View.VISIBLE);
                    // Names may contain HTML markup. FROM_HTML_MODE_COMPACT is only available from
                    // API 24; older devices use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holderGroup.groupName.setText(Html.fromHtml(groupsArray.getJSONObject(pos).getString("name"), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        holderGroup.groupName.setText(Html.fromHtml(groupsArray.getJSONObject(pos).getString("name")));
                    }
                } else {
                    holderGroup.groupName.setVisibility(View.GONE);
                }

                // ACTIVE_GROUPS and POPULAR_GROUPS show "<postsCount> Posts", while
                // MOST_POPULATED_GROUPS and RECENT_GROUPS show "<membersCount> Members" (for
                // example 42 gives "42 Members"). A missing count leaves the string empty and
                // hides the view.
                String countValue = "";
                if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS) || discoverGroupType.equals(StringConstants.GroupListType.POPULAR_GROUPS)) {
                    if (groupsArray.getJSONObject(pos).has("postsCount")) {
                        countValue = groupsArray.getJSONObject(pos).getString("postsCount") + " Posts";
                    }
                } else if (discoverGroupType.equals(StringConstants.GroupListType.MOST_POPULATED_GROUPS) || discoverGroupType.equals(StringConstants.GroupListType.RECENT_GROUPS)) {
                    if (groupsArray.getJSONObject(pos).has("membersCount")) {
                        countValue = groupsArray.getJSONObject(pos).getString("membersCount") + " Members";
                    }
                }

                if (!StringUtils.isEmpty(countValue)) {
                    holderGroup.memCount.setVisibility(View.VISIBLE);
                    holderGroup.memCount.setText(countValue);
                } else {
                    holderGroup.memCount.setVisibility(View.GONE);
                }

                // When "canJoin" is absent or false the button is made INVISIBLE rather than GONE,
                // so the card keeps its height. Clicks are switched off on joinBtn for active
                // cards and on joinBtnLayout for the others, whichever view carries the listener.
                if (groupsArray.getJSONObject(pos).has("canJoin") && groupsArray.getJSONObject(pos).getBoolean("canJoin")) {
                    holderGroup.joinBtn.setVisibility(View.VISIBLE);
                    if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                        holderGroup.joinBtn.setClickable(true);
                    } else {
                        holderGroup.joinBtnLayout.setClickable(true);
                    }

                } else {
                    holderGroup.joinBtn.setVisibility(View.INVISIBLE);
                    if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                        holderGroup.joinBtn.setClickable(false);
                    } else {
                        holderGroup.joinBtnLayout.setClickable(false);
                    }
                }

                // "isJoined" defaults to false when missing. The click handlers tell join from
                // leave by comparing this label with "JOIN", so the text also serves as the button
                // state.
                if(groupsArray.getJSONObject(pos).optBoolean("isJoined")){
                    holderGroup.joinBtn.setText(mContext.getString(R.string.joined));
                }
              else{
                    holderGroup.joinBtn.setText(mContext.getString(R.string.join));
                }

                // The plain tag holds pos and tag1 holds the list type; the click handler reads
                // both back from the clicked view.
                if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                    holderGroup.joinBtn.setTag(pos);
                    holderGroup.joinBtn.setTag(R.id.tag1, discoverGroupType);
                    // Active cards only handle the join case; a click while the label reads
                    // anything other than "JOIN" does nothing. The label switches to "joined"
                    // before the request is sent and goes back to "join" if the server reports
                    // failure.
                    holderGroup.joinBtn.setOnClickListener(v -> {
                        try {
                            if ((((CustomTextView) v).getText().toString()).equalsIgnoreCase("JOIN")) {
                                // The position is read once at click time and the group object is
                                // kept by reference, so the delayed removal can find it by
                                // identity even after indices shift.
                                final int position = Integer.parseInt(v.getTag().toString());
                                final JSONObject group = groupsArray.getJSONObject(position);
                                Bundle queryParams = new Bundle();
                                queryParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                queryParams.putString("partitionId", groupsArray.getJSONObject(position).getString("id"));
                                String URL = ConnectAPIHandler.INSTANCE.getJoinGroupUrl(queryParams);
                                ((CustomTextView) v).setText(mContext.getString(R.string.joined));
                                // The response must have a "joinGroup" object whose "result"
                                // equals "success" (any case); anything else counts as failure.
                                ApiUtils.commonExecutionAPIMethod(mContext, "joinGroup", URL, (CallBackJSONObject) response -> {
                                    try {
                                        JSONObject joinGroupResult = response.getJSONObject("joinGroup");
                                        if (joinGroupResult.has("result") && joinGroupResult.getString("result").equalsIgnoreCase("success")) {
                                            group.put("isJoined", true);
                                            group.getString("id");
                                            // A Handler made with no arguments posts to the looper
                                            // of the thread running this callback.
                                            Handler handler = new Handler();
                                            handler.postDelayed(() -> {
                                                try {
                                                    // Runs 300 ms after the success response. It removes
                                                    // the joined group from where it stands now (a group
                                                    // joined before it may have left the list meanwhile),
                                                    // and the removed object is what gets turned into the
                                                    // model passed to the listener.
                                                    int current = position;
                                                    while (current >= 0 && groupsArray.opt(current) != group) {
                                                        current--;
                                                    }
                                                    // If the group is no longer in the array the search
                                                    // ends at -1, remove returns null, and the model
                                                    // conversion below throws and is logged.
                                                    final JSONObject removedItem = (JSONObject) groupsArray.remove(current);
                                                    notifyDataSetChanged();
                                                    // Removal and notifyDataSetChanged happen
                                                    // regardless; the listener is only told when the
                                                    // container fragment is a GroupListActivity. The
                                                    // cast assumes mContext is a BaseActivity, and
                                                    // otherwise the exception is caught.
                                                    Fragment fragmentId = ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                                    if (fragmentId instanceof GroupListActivity) {

                                                        StringConstants.GroupListType discoverGroupType = (v.getTag(R.id.tag1) != null) ? (StringConstants.GroupListType) v.getTag(R.id.tag1) : null;
                                                        if (groupListItemClickListener != null && discoverGroupType != null) {
                                                            // The removed JSON is mapped with Gson to
                                                            // PartitionMainModel, and the listener gets the
                                                            // index it was removed from, which may be less than
                                                            // the clicked position.
                                                            PartitionMainModel groupslistModelTemp = new Gson().fromJson(removedItem.toString(), PartitionMainModel.class);
                                                            groupListItemClickListener.onGroupItemClick(groupslistModelTemp, current, discoverGroupType,null);
                                                        }


                                                    }
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }, 300);

                                            // The cached all-groups entry, when present, is marked
                                            // joined and as a user group. These flags are stored
                                            // as the strings "true", not as booleans.
                                            JSONObject groupObj = CommonUtils.getEntryFromAllGroupsListPrefs(group.getString("id"));
                                            if (groupObj != null) {
                                                groupObj.put("isJoined", "true");
                                                groupObj.put("isUserGroup", "true");
                                                CommonUtils.updateAllGroupsListFromPrefs(groupObj);
                                            }

                                        } else {
                                            ((CustomTextView) v).setText(mContext.getString(R.string.join));
                                            // getString throws if "reason" is missing; the catch
                                            // then skips the notifyItemChanged below, so the card
                                            // is not rebound.
                                            CommonUtilUI.showToast(joinGroupResult.getString("reason"));
                                        }
                                        // Rebinds the clicked slot right away. After a success the
                                        // item is still in the list for the next 300 ms, so the
                                        // rebind shows the joined label from "isJoined".
                                        notifyItemChanged(position);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });


                } else {
                    // For discover types the whole button layout is the click target, and its
                    // first child is the label text view.
                    holderGroup.joinBtnLayout.setTag(R.id.tag1, discoverGroupType);
                    holderGroup.joinBtnLayout.setTag(pos);
                    holderGroup.joinBtnLayout.setOnClickListener(v -> {

                        try {
                            LinearLayout ll = (LinearLayout) v;
                            CustomTextView btnText=(CustomTextView)ll.getChildAt(0);
                            // The join path matches the active-card one, except that the listener
                            // is notified without checking which fragment is shown, and a missing
                            // "reason" falls back to a generic message.
                            if ((btnText.getText().toString()).equalsIgnoreCase("JOIN")) {
                                final int position = Integer.parseInt(v.getTag().toString());
                                final JSONObject group = groupsArray.getJSONObject(position);
                                Bundle queryparams = new Bundle();
                                queryparams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                queryparams.putString("partitionId", groupsArray.getJSONObject(position).getString("id"));
                                String URL = ConnectAPIHandler.INSTANCE.getJoinGroupUrl(queryparams);
                                ((CustomTextView) ll.getChildAt(0)).setText(mContext.getString(R.string.joined));
                                ApiUtils.commonExecutionAPIMethod(mContext, "joinGroup", URL, (CallBackJSONObject) response -> {
                                    try {
                                        JSONObject joinGroupResult = response.getJSONObject("joinGroup");
                                        if (joinGroupResult.has("result") && joinGroupResult.getString("result").equalsIgnoreCase("success")) {
                                            group.put("isJoined", true);
                                            group.getString("id");
                                            Handler handler = new Handler();
                                            handler.postDelayed(() -> {
                                                try {
                                                    int current = position;
                                                    while (current >= 0 && groupsArray.opt(current) != group) {
                                                        current--;
                                                    }
                                                    final JSONObject removedItem = (JSONObject) groupsArray.remove(current);
                                                    notifyDataSetChanged();

                                                    StringConstants.GroupListType discoverGroupType = (v.getTag(R.id.tag1) != null) ? (StringConstants.GroupListType) v.getTag(R.id.tag1) : null;
                                                    if (groupListItemClickListener != null && discoverGroupType != null) {
                                                        PartitionMainModel groupslistModelTemp = new Gson().fromJson(removedItem.toString(), PartitionMainModel.class);
                                                        groupListItemClickListener.onGroupItemClick(groupslistModelTemp, current, discoverGroupType,null);

                                                    }

                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }, 300);

                                            JSONObject groupObj = CommonUtils.getEntryFromAllGroupsListPrefs(group.getString("id"));
                                            if (groupObj != null) {
                                                groupObj.put("isJoined", "true");
                                                groupObj.put("isUserGroup", "true");
                                                CommonUtils.updateAllGroupsListFromPrefs(groupObj);
                                            }

                                        } else {
                                            btnText.setText(mContext.getString(R.string.join));
                                            CommonUtilUI.showToast(joinGroupResult.optString("reason",mContext.getString(R.string.something_went_wrong)));

                                        }
                                        notifyItemChanged(position);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });
                            } else {
                                // Any label other than "JOIN" means leave. The label changes to
                                // "join" at once and goes back to "joined" if the server refuses.
                                final int position = Integer.parseInt(v.getTag().toString());
                                Bundle queryparams = new Bundle();
                                queryparams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                queryparams.putString("partitionId", groupsArray.getJSONObject(position).getString("id"));
                                String URL = ConnectAPIHandler.INSTANCE.getLeaveGroupUrl(queryparams);
                                ((CustomTextView) ll.getChildAt(0)).setText(mContext.getString(R.string.join));
                                // The leave response is read from "leaveGroup". On success the
                                // item stays in the list with "isJoined" false. The item is looked
                                // up by the clicked index when the response arrives, not by object
                                // identity.
                                ApiUtils.commonExecutionAPIMethod(mContext, "leaveGroup", URL, (CallBackJSONObject) response -> {
                                    try {
                                        JSONObject joinGroupResult = response.getJSONObject("leaveGroup");
                                        if (joinGroupResult.has("result")&&joinGroupResult.getString("result").equalsIgnoreCase("success")) {
                                            groupsArray.getJSONObject(position).put("isJoined", false);

                                            StringConstants.GroupListType discoverGroupType = (v.getTag(R.id.tag1) != null) ? (StringConstants.GroupListType) v.getTag(R.id.tag1) : null;
                                            if (groupListItemClickListener != null && discoverGroupType != null) {
                                                PartitionMainModel groupslistModelTemp = new Gson().fromJson(groupsArray.getJSONObject(position).toString(), PartitionMainModel.class);
                                                // The listener gets the current item and the clicked
                                                // index, since leaving removes nothing.
                                                groupListItemClickListener.onGroupItemClick(groupslistModelTemp, position, discoverGroupType,null);

                                            }
                                            JSONObject groupObj = CommonUtils.getEntryFromAllGroupsListPrefs(groupsArray.getJSONObject(position).getString("id"));
                                            if (groupObj != null) {
                                                // Clears the joined and user-group flags in the
                                                // cached entry, again as strings.
                                                groupObj.put("isJoined", "false");
                                                groupObj.put("isUserGroup", "false");
                                                CommonUtils.updateAllGroupsListFromPrefs(groupObj);
                                            }

                                        } else {
                                            ((CustomTextView) ll.getChildAt(0)).setText(mContext.getString(R.string.joined));
                                            CommonUtilUI.showToast(joinGroupResult.optString("reason",mContext.getString(R.string.something_went_wrong)));
                                        }
                                        // Rebinds the slot so the label and clickability follow
                                        // the item's updated flags.
                                        notifyItemChanged(position);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });
                            }
                        }
                        catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                }
                // One shared listener instance serves every card; it finds the item only through
                // the card's keyed tags.
                if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                    holderGroup.activeGroupOuterLayout.setOnClickListener(groupClickListener);
                } else {
                    holderGroup.discoverGroupsOuterLayout.setOnClickListener(groupClickListener);
                }


            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }


        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }

    }

    /**
     * Opens the group detail for a card. It reads tag1 (position), tag2 (the icon view), tag3
     * (list type) and tag4 (item JSON, turned into a GroupsListModel), all set by setTags during
     * bind. The id and name come from groupsArray at that position, not from the snapshot. Nothing
     * happens unless mContext is a BaseActivity whose container fragment is a GroupListActivity.
     */
    View.OnClickListener groupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {

                final int pos = Integer.parseInt(view.getTag(R.id.tag1).toString());

                View v = (View) view.getTag(R.id.tag2);

                StringConstants.GroupListType discoverGroupType = (StringConstants.GroupListType) view.getTag(R.id.tag3);
                GroupsListModel groupModel= CommonUtils.convertJSONToGroupModel(new JSONObject(view.getTag(R.id.tag4).toString()));
                if (mContext instanceof BaseActivity) {
                    Fragment fragmentId = ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    if (fragmentId instanceof GroupListActivity) {
                        if(groupsArray.length()>=pos)
                          ((GroupListActivity)fragmentId).onActivityGroupDetail(v, groupsArray.getJSONObject(pos).getString("id"),groupsArray.getJSONObject(pos).getString("name"), discoverGroupType,pos,false,groupModel);
                    }

                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }

        }
    };

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return (groupsArray != null) ? groupsArray.length() : 0;
    }


    /**
     * Holds only the views present in the layout chosen for the list type. activeGroupOuterLayout
     * and activeGroupsBG are set only for ACTIVE_GROUPS, while discoverGroupsOuterLayout and
     * joinBtnLayout are set only for the other types, so the rest stay null.
     */
    class DiscoverGroupsHolder extends RecyclerView.ViewHolder {

        CardView activeGroupOuterLayout;
        RelativeLayout discoverGroupsOuterLayout;
        CircularImageView groupIcon;
        CustomTextView groupIconCap, groupName, joinBtn, memCount;
        LinearLayout joinBtnLayout;
        View activeGroupsBG;

        public DiscoverGroupsHolder(@NonNull View itemView, StringConstants.GroupListType listType) {
            super(itemView);
            try {
                // This check reads the adapter's type while the later one reads listType;
                // onCreateViewHolder passes the adapter's own field, so both agree.
                if (discoverGroupType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                    // The same view id is assigned to a CardView field or a RelativeLayout field
                    // depending on the type, so each layout must use the matching view class for
                    // that id.
                    activeGroupOuterLayout = itemView.findViewById(R.id.discover_groups_layout);
                } else {
                    discoverGroupsOuterLayout = itemView.findViewById(R.id.discover_groups_layout);
                }
                groupIcon = itemView.findViewById(R.id.discovergroups_icon);
                groupIconCap = itemView.findViewById(R.id.discovergroups_icon_cap);
                groupName = itemView.findViewById(R.id.discovergroups_name);
                memCount = itemView.findViewById(R.id.discovergroups_mem_cnt);
                joinBtn = itemView.findViewById(R.id.discovergroups_join_btn);
                if (listType.equals(StringConstants.GroupListType.ACTIVE_GROUPS)) {
                    activeGroupsBG = itemView.findViewById(R.id.active_groups_bg);
                } else {
                    joinBtnLayout = itemView.findViewById(R.id.discovergroups_join_btn_layout);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }


        /**
         * Keyed tags (tag1 to tag4) are used so they don't overwrite the plain tag that join
         * buttons use for the position.
         */
        public void setTag1(View view, Object tag) {
            try {
                view.setTag(R.id.tag1, tag);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }

        public void setTag2(View view, Object tag) {
            try {
                view.setTag(R.id.tag2, tag);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }

        public void setTag3(View view, Object tag) {
            try {
                view.setTag(R.id.tag3, tag);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }

        public void setTag4(View view, Object tag) {
            try {
                view.setTag(R.id.tag4, tag);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }

        /**
         * Stores the four values groupClickListener reads: position, icon view, list type and item
         * JSON. Each setter catches its own exception, so a failure in one does not stop the rest.
         */
        public void setTags(View view, Object tag1, Object tag2, Object tag3, Object tag4) {
            try {
                setTag1(view, tag1);
                setTag2(view, tag2);
                setTag3(view, tag3);
                setTag4(view, tag4);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    }


}
