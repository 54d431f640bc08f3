/*
 * Shows and edits per-app permission settings for one partition inside a module settings screen.
 * onViewCreated shows a loading view and posts a request for the partition's members and
 * permission list. parseResponse stores the members, and setPermissionDetails inflates one row per
 * enabled item, checks its saved access level and attaches click listeners. Views are found again
 * later by string tags that embed the app type and level value, while selectedLevels and
 * selectedUsers hold the last confirmed state per app type. A radio click or a return from the
 * user picker sends an update request; success commits the new state and failure restores the
 * stored one.
 */
package com.zoho.zohopulse.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.EnumSet;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionFragment extends SettingsFragment{
    /**
     * With isClosed and isPrivate at their default false, every row takes the else branch in
     * setPermissionDetailsLayout.
     */
    boolean isClosed;
    boolean isPrivate;
    /**
     * Holds -1 until onCreate copies the activity's type.
     */
    int type = -1;
    ModuleSettingsActivity activity;
    boolean isAdmin;
    /**
     * Passed back to the activity with each scroll change; onCreate replaces it with the
     * "position" argument, and Bundle.getInt gives 0 if that argument is missing.
     */
    int position = 4;
    /**
     * Set through setMaxImageCount, which stores one less than the number of avatar slots that
     * fit.
     */
    int maxImageCount = 0;
    /**
     * Remembers which app type opened the user picker, because onActivityResult reads only the
     * returned users and not the app type.
     */
    int curSelectedApp = 0;
    JSONArray partitionMembers = new JSONArray();
    /**
     * Last level confirmed for each app type; revertAppPermission reads it back to undo an unsent
     * or rejected change.
     */
    HashMap<Integer,Integer> selectedLevels = new HashMap<>();
    /**
     * Last user list stored for each app type, including an empty array when a non-selected-user
     * level was committed.
     */
    HashMap<Integer,JSONArray> selectedUsers = new HashMap<>();
    String partitionId = null;
    /**
     * The value of each constant is the number placed in view tags and sent as accessLevel.
     * MEMBERS_OF_GROUP and EVERYONE_IN_NETWORK_POST share 0, so both resolve to the same tag.
     */
    enum AccessLevel
    {
        MEMBERS_OF_GROUP(0),
        MEMBERS_OF_GROUP_POST(5),
        EVERYONE_IN_NETWORK_POST(0),
        ADMIN_ONLY(1),
        SELECTED_USER(2),
        ;

        /**
         * Read directly by the fragment when building tags, URLs and comparisons.
         */
        private int value;
        private AccessLevel(int value) {
            this.value = value;
        }
    }
    String name = null;
    String desc = null;
    /**
     * Prefix for radio button tags, shaped as accessLevel_<appType>_<level>, for example
     * accessLevel_1_2 for the selected-user button of app type 1.
     */
    String tagAccessLevel="accessLevel_";
    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Takes the hosting activity, its type and partition id, and the position argument, then sizes
     * the avatar strip. It runs before the views exist, and the cast assumes the host is a
     * ModuleSettingsActivity; any failure is only logged.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activity = (ModuleSettingsActivity) getActivity();
            setType(activity.getType());
            setPartitionId(activity.getPartitionId());
            Bundle bundle = getArguments();
            position = bundle.getInt("position");
            // Needs activity to be set first, because the screen width comes from its window
            // manager.
            calculateMemberImageCount();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Looks up the two containers before the fetch starts, since the request callback fills
     * permissionSettingsLayout and hides loadingLayout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissionSettingsLayout = view.findViewById(R.id.permission_setting_layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        onActivityCreated();
    }
    /**
     * Shows the loading view and starts the partition fetch.
     */
    public void onActivityCreated() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            fetchPartitionInfo();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Works out how many 33+5 unit avatar slots fit in the screen width minus 72 pixels. For
     * example, on a 1080-pixel screen where the two int2dp calls return 99 and 15, (1080 - 72) /
     * 114 = 8, and setMaxImageCount stores 7.
     */
    public void calculateMemberImageCount()
    {
        try
        {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int countLayoutWidth = width - (24 * 3);
            setMaxImageCount(countLayoutWidth / (Utils.int2dp(activity,33)+Utils.int2dp(activity,5)));
        }
        catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Inflates one permission row from an item and adds it to permissionSettingsLayout. The title
     * and description are set only when non-empty. Which radio buttons appear, and their labels,
     * depend on isClosed, isPrivate, appType and canShowMembersOnly. The row's tags, which all
     * later lookups use, are set only when appType is present; a null item hides the whole
     * container instead.
     */
    private void setPermissionDetailsLayout(JSONObject jsonObject) {
        try {
            if(jsonObject != null) {
                if(jsonObject.optBoolean("appStatus",true)) {
                    View permissionLayout = LayoutInflater.from(getContext()).inflate(R.layout.permission_item_layout, null, false);
                    if (permissionLayout != null) {
                        CustomTextView permissionTitle = permissionLayout.findViewById(R.id.permission_title);
                        CustomTextView permissionDesc = permissionLayout.findViewById(R.id.permission_desc);
                        RadioGroup radioGroupButton = permissionLayout.findViewById(R.id.privacy_radio_group);
                        CustomRadioButton everyOneInNetworkAccess = permissionLayout.findViewById(R.id.everyone_button);
                        CustomRadioButton membersOfGroupAccess = permissionLayout.findViewById(R.id.members_only_button);
                        CustomRadioButton adminOnlyAccess = permissionLayout.findViewById(R.id.admin_button);
                        CustomRadioButton selectedUserAccess = permissionLayout.findViewById(R.id.selected_user_button);
                        RelativeLayout parentMemberLayout = permissionLayout.findViewById(R.id.member_images_parent);
                        LinearLayout groupMemberLayout = permissionLayout.findViewById(R.id.group_mem_ll);
                        if (!StringUtils.isEmpty(jsonObject.optString("displayName", ""))) {
                            permissionTitle.setText(jsonObject.optString("displayName", ""));
                        }
                        if (!StringUtils.isEmpty(jsonObject.optString("description", ""))) {
                            permissionDesc.setText(jsonObject.optString("description", ""));
                        }
                        // The selected-user option appears only when the partition has members to
                        // pick from, so parseResponse must store the members before rows are
                        // built.
                        if(getPartitionMembers() !=null && getPartitionMembers().length() > 0) {
                            selectedUserAccess.setVisibility(View.VISIBLE);
                        } else {
                            selectedUserAccess.setVisibility(View.GONE);
                        }
                        // Only a closed, non-private setup lets the first button read differently
                        // by appType and can offer the members-only option.
                        if (isClosed && !isPrivate) {
                            if(jsonObject.optInt("appType",0) == 0) {
                                everyOneInNetworkAccess.setText(getString(R.string.permission_everyone_in_network));
                            } else {
                                everyOneInNetworkAccess.setText(getString(R.string.only_group_members));
                            }
                            if (jsonObject.optBoolean("canShowMembersOnly", false)) {
                                membersOfGroupAccess.setVisibility(View.VISIBLE);
                            } else {
                                membersOfGroupAccess.setVisibility(View.GONE);
                            }
                        } else {
                            everyOneInNetworkAccess.setText(getString(R.string.group_members_option));
                            membersOfGroupAccess.setVisibility(View.GONE);
                        }
                        if (!StringUtils.isEmpty(jsonObject.optString("appType", ""))) {
                            permissionTitle.setTag("name_" + jsonObject.getString("appType"));
                            permissionDesc.setTag("desc_" + jsonObject.getString("appType"));
                            radioGroupButton.setTag("appType_" + jsonObject.getString("appType"));
                            // The first button is tagged with value 0, and the members-only button
                            // with 5.
                            everyOneInNetworkAccess.setTag(tagAccessLevel + jsonObject.getString("appType") + "_" + AccessLevel.MEMBERS_OF_GROUP.value);
                            adminOnlyAccess.setTag(tagAccessLevel + jsonObject.getString("appType") + "_" + AccessLevel.ADMIN_ONLY.value);
                            selectedUserAccess.setTag(tagAccessLevel + jsonObject.getString("appType") + "_" + AccessLevel.SELECTED_USER.value);
                            membersOfGroupAccess.setTag(tagAccessLevel + jsonObject.getString("appType") + "_" + AccessLevel.MEMBERS_OF_GROUP_POST.value);
                            parentMemberLayout.setTag("member_parent_" + jsonObject.getString("appType"));
                            groupMemberLayout.setTag("members_" + jsonObject.getString("appType"));
                        }
                    }
                    // The row is added even when appType is empty, but it then carries no tags, so
                    // no listener or saved level can be applied to it.
                    permissionSettingsLayout.addView(permissionLayout);
                }
            } else {
                permissionSettingsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public int getMaxImageCount() {
        return maxImageCount;
    }

    /**
     * Subtracts one, so getMaxImageCount returns one less than the slots calculateMemberImageCount
     * found.
     */
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount-1;
    }

    /**
     * Hooks the scroll listener onto the nested scroll view so pull-to-refresh follows the scroll
     * position.
     */
    void initAllViews(View view)
    {
        try {
            scrollView = view.findViewById(R.id.permission_layout_parent);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Inflates the layout and keeps it as rootView, which every findViewWithTag lookup searches.
     * If inflation throws, null is returned; a failure in initAllViews alone still returns the
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try {
            view = inflater.inflate(R.layout.permission_settings_layout, container, false);
            rootView = view;
            try {
                initAllViews(view);
            }catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
            view = null;
        }
        return view;
    }
    @Override
    public boolean isRefreshEnabled() {
        return super.isRefreshEnabled();
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        super.setRefreshEnabled(refreshEnabled);
    }
    View rootView;
    /**
     * Turns refresh on only while the list is scrolled fully to the top (scrollY 0). The same
     * state goes to the activity along with this fragment's position.
     */
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            try
            {
                setRefreshEnabled(scrollView.getScrollY() == 0);
                activity.setRefreshEnabled(scrollView.getScrollY() == 0,position);
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    /**
     * Posts the scope and partition id to the permission-details endpoint. A successful response
     * goes to parseResponse; when offline, only a snackbar is shown, and the loading view stays as
     * it was.
     */
    void fetchPartitionInfo() {
        try
        {
            CommonUtilUI.hideKeyboard(activity);
            if(NetworkUtil.isInternetavailable (activity))
            {
                Bundle queryBundle = new Bundle();
                queryBundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                queryBundle.putString("partitionId", getPartitionId());
                String partitionGroupApi = ConnectAPIHandler.INSTANCE.getPartitionPermissionDetailsUrl(queryBundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback callback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(@NotNull JSONObject responseJSON) {
                        try {
                            parseResponse(responseJSON);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(@Nullable String errorResponse) {

                    }
                };
                request.requestPost(requireContext(), "partitionPermissionDetails", partitionGroupApi, callback);
            }
            else
            {
                activity.snackBar(getString(R.string.network_not_available));
            }
        } catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setPartitionMembers(JSONArray partitionMembers)
    {
        this.partitionMembers = partitionMembers;
    }
    JSONArray getPartitionMembers()
    {
        return partitionMembers;
    }
    /**
     * Reads partitionPermissionDetails. Members are stored before the detail rows are built
     * because setPermissionDetailsLayout shows the selected-user option from them. A missing key
     * throws, and the exception is only logged.
     */
    void parseResponse(JSONObject responseObject)
    {
        try
        {
            JSONObject jsonObject = responseObject.getJSONObject("partitionPermissionDetails");
            setPartitionMembers(jsonObject.getJSONArray("groupMemberDetails"));
            setPermissionDetails(jsonObject.getJSONArray("permissionDetails"));
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }
    LinearLayout permissionSettingsLayout, loadingLayout;
    NestedScrollView scrollView;
    /**
     * Clears earlier rows so a second response does not duplicate them, then handles each item
     * whose appStatus is missing or true.
     */
    void setPermissionDetails(JSONArray permissionDetailArray) {
            try {
                permissionSettingsLayout.removeAllViews();
                for (int itemPos = 0; itemPos < permissionDetailArray.length(); itemPos++) {
                    JSONObject jsonObject = permissionDetailArray.getJSONObject(itemPos);
                    if (jsonObject.optBoolean("appStatus", true)) {
                        int appType = jsonObject.getInt("appType");
                        // The row must be inflated and tagged before setAppPermission and
                        // setAppTypeLis, since both find its views by tag under rootView.
                        setPermissionDetailsLayout(jsonObject);
                        // A missing users key is treated as an empty list, so the member strip
                        // stays hidden.
                        setAppPermission(appType, jsonObject.getInt("accessLevel"), jsonObject.has("users") ? jsonObject.getJSONArray("users") : new JSONArray());
                        setAppTypeLis(appType);
                        // Hidden after the first enabled item is rendered; if no item is enabled,
                        // the loading view keeps the visibility set in onActivityCreated.
                        loadingLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
    }
    /**
     * Handles the picker started by addMembers with request code 0. The app type comes from
     * curSelectedApp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The picker returns its selection as a JSON array string under userDetails; with no
            // data, an empty array is used.
            JSONArray selUsers = data != null && data.hasExtra("userDetails") ? new JSONArray(data.getStringExtra("userDetails")) : new JSONArray();
            if (requestCode == 0) {
                int appType = curSelectedApp;
                // On RESULT_OK the returned users are sent. Otherwise the stored list for that app
                // type is sent again, and an empty or null list makes getPartitionUpdateUrl return
                // null, which reverts the radio.
                checkAndUpdatePermission(appType,AccessLevel.SELECTED_USER.value, resultCode == RESULT_OK ? selUsers : getSelUsersForAppType(appType));
                if(appType == 0) {
                    // App type 1 follows the selection made for app type 0
                    checkAndUpdatePermission(1,AccessLevel.SELECTED_USER.value, resultCode == RESULT_OK ? selUsers : getSelUsersForAppType(appType));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the user picker for one app type. It passes the partition members and admin flag and,
     * when a selection exists, the current users wrapped as {"userDetails": [...]} in countObject.
     * The result comes back through onActivityResult with request code 0.
     */
    void addMembers(int appType)
    {
        try {
            // Must be stored before the picker starts, because the result handler uses it to know
            // which row to update.
            curSelectedApp = appType;
            Intent intent = new Intent(activity, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.SETTINGS.toString());
            intent.putExtra("isCreateMode", true);
            intent.putExtra("isAdmin", isAdmin());
            intent.putExtra("partitionMembers", getPartitionMembers().toString());
            if (getSelUsersForAppType(appType) != null && getSelUsersForAppType(appType).length() > 0) {
                try {
                    JSONObject usersJsonData = new JSONObject();
                    usersJsonData.put("userDetails", getSelUsersForAppType(appType));
                    intent.putExtra("countObject", usersJsonData.toString());
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Detaches click listeners from the radio tags with level values 0, 1 and 2 of one app type
     * while its update request is in flight. setAppTypeLis restores them on success or revert.
     */
    public void nullifyAppTypeLis(int appType) {
        try {
            for(int i=0; i<3;i++) {
                if (rootView.findViewWithTag(tagAccessLevel+appType+"_"+i) != null) {
                    rootView.findViewWithTag(tagAccessLevel+appType+"_"+i).setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Attaches updatePermissionLis to each access-level radio of the app type, and addMemberLis to
     * its member strip. Tags that are not found are skipped; the shared value 0 resolves to the
     * same button twice.
     */
    public void setAppTypeLis(int appType) {
        try {
            for(AccessLevel level : EnumSet.allOf(AccessLevel.class)) {
                if (rootView.findViewWithTag(tagAccessLevel+appType+"_"+level.value) != null) {
                    rootView.findViewWithTag(tagAccessLevel+appType+"_"+level.value).setOnClickListener(updatePermissionLis);
                }
            }
            if(rootView.findViewWithTag("member_parent_"+appType) != null) {
                rootView.findViewWithTag("member_parent_"+appType).setOnClickListener(addMemberLis);
            }
        }catch (NullPointerException nullException){
            PrintStackTrack.printStackTrack(nullException);
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Decodes the clicked radio's tag. For example, accessLevel_1_5 splits into accessLevel, 1 and
     * 5, giving app type 1 and level 5. Any level other than selected-user is sent at once with no
     * users; selected-user opens the picker, and the update waits for its result.
     */
    View.OnClickListener updatePermissionLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                String tags[] = view.getTag().toString().split("_");
                int appType = Integer.parseInt(tags[1]);
                int level = Integer.parseInt(tags[2]);
                if (level != AccessLevel.SELECTED_USER.value) {
                    checkAndUpdatePermission(appType, level, new JSONArray());
                } else {
                    addMembers(appType);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    /**
     * Member strip tags have the form member_parent_<appType>, so the split gives member, parent
     * and the app type at index 2.
     */
    View.OnClickListener addMemberLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                String tags[] = view.getTag().toString().split("_");
                int appType = Integer.parseInt(tags[2]);
                addMembers(appType);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Unboxing a missing entry throws NullPointerException, which is logged, and 0 is returned.
     */
    public int getSelLevelForAppType(int appType) {
        try {
            int selectedLevel = selectedLevels.get(appType);
            return selectedLevel;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return 0;
    }
    /**
     * HashMap.get returns null for an app type never stored, so callers can receive null; the
     * empty array at the end is returned only if the lookup throws.
     */
    JSONArray getSelUsersForAppType(int appType) {
        try {
            JSONArray users = selectedUsers.get(appType);
            return users;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return new JSONArray();
    }
    /**
     * Checks the radio for the given level and records it in selectedLevels, then stores the users
     * and shows or hides the strip. jumpDrawablesToCurrentState skips the check animation. A
     * NullPointerException, for example when rootView is not set, is swallowed silently.
     */
    public void setAppPermission(int appType, int selectedLevel, JSONArray users) {
        try {
            if(rootView.findViewWithTag(tagAccessLevel+appType+"_"+selectedLevel) instanceof RadioButton) {
                ((RadioButton) rootView.findViewWithTag(tagAccessLevel+appType+"_"+selectedLevel)).setChecked(true);
                ((RadioButton) rootView.findViewWithTag(tagAccessLevel+appType+"_"+selectedLevel)).jumpDrawablesToCurrentState();
            }
            selectedLevels.put(appType, selectedLevel);
            checkAndSetSelMembers(appType, selectedLevel, users);
        }catch (NullPointerException nullException){

       }
        catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Reapplies the last stored level and users of an app type, which undoes a radio change the
     * server has not confirmed.
     */
    public void setAppPermission(int appType) {
        try {
            int selectedLevel = getSelLevelForAppType(appType);
            JSONArray users = getSelUsersForAppType(appType);
            setAppPermission(appType, selectedLevel, users);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Fills the member strip of an app type when both tagged views exist. With users it draws
     * avatars, using the overflow form when the count exceeds getMaxImageCount and an overlap
     * margin of -5 from dp2px. With no users it shows an add-members label. Either way the strip
     * is made visible.
     */
    void showSelMembers(int appType, JSONArray users) {
        try {
            if(rootView.findViewWithTag("members_"+appType) instanceof LinearLayout && rootView.findViewWithTag("member_parent_"+appType) instanceof RelativeLayout) {
                LinearLayout groupMem = (LinearLayout) rootView.findViewWithTag("members_" + appType);
                RelativeLayout parentLayout = (RelativeLayout) rootView.findViewWithTag("member_parent_" + appType);
                groupMem.removeAllViews();
                if (users.length() > 0) {
                    drawMembersImages(users, users.length() > getMaxImageCount(), Utils.dp2px(getResources(), -5.0f), groupMem);
                } else {
                    CustomTextView textView = new CustomTextView(getContext());
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setText(getContext().getString(R.string.add_members));
                    groupMem.addView(textView);
                }
                parentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Hides the member strip of an app type when its tagged parent exists.
     */
    void hideSelMembers(int appType) {
        try {
            if(rootView.findViewWithTag("member_parent_"+appType) instanceof RelativeLayout) {
                RelativeLayout parentLayout = (RelativeLayout) rootView.findViewWithTag("member_parent_" + appType);
                parentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Stores the users before deciding visibility, so a later revert sees them. The strip is shown
     * only for the selected-user level with a non-empty list; any exception still hides it.
     */
    void checkAndSetSelMembers(int appType, int selectedLevel, JSONArray users) {
        try {
            selectedUsers.put(appType, users);
            boolean check = selectedLevel == AccessLevel.SELECTED_USER.value & users != null;
            if (check && users.length() > 0) {
                showSelMembers(appType, users);
            } else {
                hideSelMembers(appType);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            hideSelMembers(appType);
        }
    }
    /**
     * Adds one avatar per member up to a limit, skipping the signed-in user. In overflow mode, a
     * final view shows the remaining count. For example, with getMaxImageCount 7 and 10 members, j
     * = 6, indices 0 to 5 are drawn, and "+4" is added.
     */
    public void drawMembersImages(JSONArray members,boolean isMoreThanMaxImageCount,int marginDp,LinearLayout memberContainerLayout)
    {
        try
        {
            int j=0;
            // In overflow mode one slot is left for the count view, so j is one less than
            // getMaxImageCount.
            if(isMoreThanMaxImageCount)
            {
                j = getMaxImageCount() - 1;
            }
            else
            {
                j = members.length();
            }
            int dp = marginDp;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same params are shared by every avatar after the first, so each overlaps the
            // previous one by the negative margin.
            params.setMargins(dp, 0, 0, 0);
            params.setMarginStart(dp);
            params.setMarginEnd(0);
            for(int i=0;i<j;i++)
            {
                try
                {
                    String zuid=members.getJSONObject(i).getString("zuid");
                    boolean hasCustomImg = members.getJSONObject(i).optBoolean("hasCustomImg", false);
                    // The signed-in user is left out but still uses up one of the j indices, so
                    // fewer avatars can appear.
                    if(!zuid.equals(CommonUtils.getUserId()))
                    {
                        View avatar=activity.getLayoutInflater().inflate(R.layout.channel_member_image,null,false);
                        // The first avatar keeps its inflated params, so it gets no overlap
                        // margin.
                        if(i>0) {
                            avatar.setLayoutParams(params);
                        }
                        try
                        {
                            CircularImageView zmenImage=avatar.findViewById(R.id.member_image);
                            if(hasCustomImg) {
                                // The image URL depends on whether the member has a custom
                                // picture; no_img is used while loading and on error.
                                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(zuid), zmenImage, R.drawable.no_img, R.drawable.no_img, false, null);
                            }
                            else
                            {
                                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(zuid), zmenImage, R.drawable.no_img, R.drawable.no_img, false, null);
                            }
                        } catch (Exception e)
                        {
                            PrintStackTrack.printStackTrack(e);
                        }
                        memberContainerLayout.addView(avatar);
                    }
                } catch (Exception e)
                {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            if(isMoreThanMaxImageCount)
            {
                try
                {
                    View avatar=activity.getLayoutInflater().inflate(R.layout.channel_member_image,null,false);
                    avatar.setLayoutParams(params);
                    avatar.findViewById(R.id.member_image).setVisibility(View.GONE);
                    // The count covers every index past j, including the signed-in user if they
                    // fall there.
                    int moremember=(members.length()-j);
                    CustomTextView countView = avatar.findViewById(R.id.more_member_count);
                    countView.setText("+"+moremember);
                    avatar.findViewById(R.id.more_member_count).setVisibility(View.VISIBLE);
                    memberContainerLayout.addView(avatar);
                } catch (Exception e)
                {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        catch (IllegalStateException e)
        {
         // IllegalStateException is ignored
        }  catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the update URL from the scope, partition, app type and level. For the selected-user
     * level, the users' zuids are added as a comma list, so users 11 and 22 give &userIds=11,22.
     * Selected-user with no users returns null, which the caller treats as nothing to send.
     */
    public String getPartitionUpdateUrl(int appType, int selectedLevel, JSONArray users) {
        try {
            String url = null;
            Bundle queryBundle = new Bundle();
            queryBundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            queryBundle.putString("partitionId", getPartitionId());
            queryBundle.putInt("partitionPermissionType", appType);
            queryBundle.putInt("accessLevel", selectedLevel);
            url = ConnectAPIHandler.INSTANCE.getPartitionPermissionPrivilegeUrl(queryBundle);
            if (selectedLevel != AccessLevel.SELECTED_USER.value) {
            } else if (selectedLevel == AccessLevel.SELECTED_USER.value && users != null && users.length() > 0) {
                // Each zuid is followed by a comma, and the last one is trimmed below.
                url += "&userIds=";
                for (int i = 0; i < users.length(); i++) {
                    url += users.getJSONObject(i).getString("zuid")+",";
                }
                url = url.substring(0, url.length() - 1);
            } else {
                return null;
            }
            return url;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }
    /**
     * Sends one permission change. When offline it restores the stored state and shows a snackbar.
     * Otherwise it detaches the row's listeners to block repeat clicks, then posts the URL; a null
     * URL reverts without a message.
     */
    public void checkAndUpdatePermission(final int appType, final int selectedLevel, final JSONArray users) {
        try {
            CommonUtilUI.hideKeyboard(activity);
            if (!NetworkUtil.isInternetavailable(activity)) {
                revertAppPermission(appType, getString(R.string.network_not_available));
                return;
            }
            // Listeners come back only through setAppTypeLis in the success or revert paths.
            nullifyAppTypeLis(appType);
            String url = getPartitionUpdateUrl(appType, selectedLevel, users);
            if (url != null) {
                JsonRequest request = new JsonRequest();
                request.requestPost(requireContext(), "addPartitionPermissionPrivilege", url, getUpdateCallback(appType, selectedLevel, users));
            } else {
                revertAppPermission(appType);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Restores the stored level, users and listeners, then shows the message.
     */
    public void revertAppPermission(int appType, String message) {
        try {
            revertAppPermission(appType);
            activity.snackBar(message);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Used after a rejected, failed or unsent change, because the clicked radio is already checked
     * on screen while selectedLevels still holds the old value.
     */
    public void revertAppPermission(int appType) {
        try {
            setAppPermission(appType);
            setAppTypeLis(appType);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Builds the callback for one update, capturing its app type, level and users. Only a result
     * equal to success, ignoring case, commits them to the stored state; any other result, a parse
     * error or a request error restores the earlier state with a generic message.
     */
    public RestRequestCallback getUpdateCallback(final int appType, final int selectedLevel, final JSONArray users) {
        try {
            return new RestRequestCallback() {
                @Override
                public void onSuccess(@NotNull JSONObject jsonObject) {
                    try {
                        JSONObject responseObject = jsonObject.getJSONObject("addPartitionPermissionPrivilege");
                        // The stored state changes only here, after the server confirms, which is
                        // what lets revertAppPermission undo anything else.
                        if(responseObject.getString("result").equalsIgnoreCase("success")) {
                            setAppPermission(appType, selectedLevel, users);
                            setAppTypeLis(appType);
                        } else {
                            revertAppPermission(appType, getResources().getString(R.string.something_went_wrong));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                        revertAppPermission(appType, activity.getResources().getString(R.string.something_went_wrong));
                    }
                }
                @Override
                public void onError(@Nullable String errorResponse) {
                    revertAppPermission(appType, activity.getResources().getString(R.string.something_went_wrong));
                }
            };
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }
}
