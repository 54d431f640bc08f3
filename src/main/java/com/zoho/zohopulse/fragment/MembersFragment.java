/*
 * Shows and edits the member list of one partition inside the ModuleSettingsActivity settings
 * screen. onCreate copies the type, partition id and permission flags from the host activity.
 * onCreateView builds the search box, the add button and the recycler view, and onActivityCreated
 * then fetches the members from the server into userArray, which MemberFragmentAdapter is handed
 * by reference. setAndShowPopUp stores a row index in currentlySelectedUser; the role-change and
 * removal calls later read that index to pick the entry they post for and then patch it in place.
 * Adding members goes through UserPartitionActivity, and the list it returns replaces userArray
 * wholesale.
 */
package com.zoho.zohopulse.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.MemberFragmentAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.zoho.zohopulse.commonUtils.PrintStackTrack.printStackTrack;

/**
 * Fragment for one settings tab whose state is copied from the host activity once in onCreate and
 * is not re-read afterwards.
 */
public class MembersFragment extends SettingsFragment {
    RecyclerView membersRecyclerView;
    CustomEditText searchEditText;
    ImageView addMembersImg;
    LinearLayout parentLayout;
    /**
     * The list the adapter displays and every index-based operation uses; setUserArray swaps the
     * reference, while the role and removal callbacks mutate it in place.
     */
    ArrayList<JSONObject> userArray = new ArrayList<>();
    MemberFragmentAdapter memberAdapter;
    /**
     * Stays -1 until onCreate copies it from the activity; the values 2, 3, 4, 5 and 10 pick the
     * add-members settings type and the popup layout.
     */
    int type = -1;
    /**
     * Overwritten from the "position" fragment argument in onCreate; if the arguments are missing,
     * the exception is caught and it stays 1.
     */
    int position = 1;
    /**
     * Index into userArray of the row whose popup was opened last; -1 means no row has been chosen
     * yet.
     */
    int currentlySelectedUser = -1;
    String partitionId = null;
    ModuleSettingsActivity activity;
    LinearLayoutManager layoutManager;
    boolean isAdmin, canAddMembers;
    String name = null, desc = null;
    /**
     * Created anew on each showPopUpAtLoc; the popup root click, changeRole and deleteUser all
     * dismiss whichever instance is current.
     */
    PopupWindow popup;

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean canAddMembers() {
        return canAddMembers;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setCanAddMembers(boolean canAddMembers) {
        this.canAddMembers = canAddMembers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast requires the host to be ModuleSettingsActivity; if it fails, or if there
            // are no arguments, the remaining assignments are skipped and the fields keep their
            // defaults (type -1, partitionId null, both flags false).
            activity = (ModuleSettingsActivity) getActivity();
            setType(activity.getType());
            setPartitionId(activity.getPartitionId());
            setAdmin(activity.isAdmin());
            setCanAddMembers(activity.getCanAddMembers());
            position = getArguments().getInt("position");
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after onCreateView, so by the time the response calls updateAdapter the adapter
            // field has already been set.
            fetchPartitionInfo();
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    public void setUserArray(ArrayList<JSONObject> userArr) {
        try {
            // Keeps the caller's list itself rather than a copy, so later in-place edits by the
            // caller show up here too.
            this.userArray = userArr;
            updateAdapter();
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Pushes the current list into the adapter and redraws; if onCreateView has not run yet,
     * memberAdapter is null and the resulting exception is only logged.
     */
    public void updateAdapter() {
        try {
            memberAdapter.setUserArray(userArray);
            memberAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Converts the server's JSON array into a list and then goes through the list overload, so the
     * adapter is refreshed as well.
     */
    public void setUserArray(JSONArray members) {
        try {
            setUserArray(getListFromArray(members));
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Wires the search field's clear-icon touch handler and filter watcher, then sets add-button
     * visibility before the recycler view is built.
     */
    void initAllViews(View v) {
        try {
            searchEditText = (CustomEditText) v.findViewById(R.id.search_edit_text);
            searchEditText.setOnTouchListener(clearTextLis);
            searchEditText.addTextChangedListener(memberSearchLis);
            addMembersImg = (ImageView) v.findViewById(R.id.add_members);
            parentLayout = (LinearLayout) v.findViewById(R.id.member_settings_layout);

            // Type 2 shows the add button by canAddMembers and every other type by isAdmin; for
            // example, type 2 with canAddMembers false hides it even for an admin.
            addMembersImg.setVisibility((getType() == 2) ? (canAddMembers() ? View.VISIBLE : View.GONE) : (isAdmin() ? View.VISIBLE : View.GONE));
            addMembersImg.setOnClickListener(addMembersLis);

            initRecyclerView(v);
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_member_list, container, false);
        try {
            initAllViews(v);
        } catch (Exception ex) {
            printStackTrack(ex);
        }
        return v;
    }

    /**
     * Stores layoutManager in a field because memberScrollLis asks it for the first fully visible
     * row.
     */
    public void initRecyclerView(View v) {
        try {

            membersRecyclerView = (RecyclerView) v.findViewById(R.id.members_list_recycler_view);

            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            membersRecyclerView.setLayoutManager(layoutManager);
            membersRecyclerView.addOnScrollListener(memberScrollLis);

            setRecyclerViewAdapter();

        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Links the list's scroll position to the pull-to-refresh switch inherited from
     * SettingsFragment.
     */
    RecyclerView.OnScrollListener memberScrollLis = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            try {
                // Refresh is enabled only once scrolling stops with row 0 fully visible, i.e. at
                // the top; any drag, fling, or stop further down turns it off.
                setRefreshEnabled((newState == RecyclerView.SCROLL_STATE_IDLE && (layoutManager.findFirstCompletelyVisibleItemPosition() == 0)));
            } catch (Exception ex) {
                printStackTrack(ex);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    TextWatcher memberSearchLis = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs after each edit: it updates the icons and then reapplies the adapter's filter to
        // the new query.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Shows the clear icon in the end slot only while there is text; clearTextLis
                // relies on that end drawable being present.
                searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_promo_18, 0, (s.length() > 0) ? R.drawable.ic_clear_promo_18 : 0, 0);
                memberAdapter.getFilter().filter(s);
                memberAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                printStackTrack(ex);
            }
        }
    };


    /**
     * Treats an ACTION_UP over the end drawable as a tap on the clear icon; other touches are
     * passed through.
     */
    View.OnTouchListener clearTextLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                int[] position = new int[2];
                v.getLocationOnScreen(position);
                // Index 2 of the relative drawables is the end slot, which afterTextChanged fills
                // only for non-empty text, so an empty field never reaches the hit test.
                if (((EditText) v).getCompoundDrawablesRelative()[2] != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (CommonUtils.isRTLLanguage()) {
                            // In RTL the end icon sits on the left, so the tap must fall at or
                            // left of the view's screen x plus end padding, icon width and the
                            // converted 10 margin; e.g. 0 + 16 + 48 + 20 lets taps up to x 84
                            // clear.
                            if (event.getRawX() <= (position[0] + v.getPaddingEnd() + ((EditText) v).getCompoundDrawablesRelative()[2].getBounds().width() + Utils.int2dp(v.getContext(), 10))) {
                                searchEditText.setText("");
                                // Returning true consumes the tap so the field does not also place
                                // the cursor or open the keyboard from it.
                                return true;
                            }
                        } else {
                            // In LTR the tap counts when its raw x is at least getRight() minus
                            // the icon width; e.g. right 1000 and width 48 accept x from 952.
                            if (event.getRawX() >= (v.getRight() - ((EditText) v).getCompoundDrawablesRelative()[2].getBounds().width())) {
                                searchEditText.setText("");
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                printStackTrack(ex);
            }
            // Any touch off the icon, or any non-UP action, is left to the EditText's own
            // handling.
            return false;
        }
    };

    /**
     * Copies the array element by element; an empty array gives an empty list, and any element
     * that is not an object makes the method log and return null.
     */
    ArrayList<JSONObject> getListFromArray(JSONArray usersArr) {
        try {
            ArrayList<JSONObject> arr = new ArrayList<>();
            for (int i = 0; i < usersArr.length(); i++) {
                arr.add(usersArr.getJSONObject(i));
            }
            return arr;
        } catch (Exception ex) {
            printStackTrack(ex);
        }
        return null;
    }

    /**
     * Builds the adapter over the current userArray; before the fetch returns that is the empty
     * list created with the field.
     */
    void setRecyclerViewAdapter() {
        try {
            // updateAdapter later relies on the field.
            memberAdapter = new MemberFragmentAdapter(activity, this, getUserArray());
            membersRecyclerView.setAdapter(memberAdapter);
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Returns the live list, not a copy, so callers such as deleteUserAPI and updateRoleInList
     * change what the adapter shows.
     */
    public ArrayList<JSONObject> getUserArray() {
        return userArray;
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        super.setRefreshEnabled(refreshEnabled);
    }

    @Override
    public boolean isRefreshEnabled() {
        return super.isRefreshEnabled();
    }

    /**
     * Hides the keyboard first; with a connection it posts for the partition's members, and
     * without one it only shows a snackbar.
     */
    public void fetchPartitionInfo() {
        try {
            CommonUtilUI.hideKeyboard(activity);
            if (NetworkUtil.isInternetavailable(activity)) {

                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                // The bundle key for the partition id comes from the activity, so this one
                // fragment can serve whichever kind of partition the activity represents.
                bundle.putString(activity.getPartitionIdParam(), getPartitionId());
                String apiUrl = ConnectAPIHandler.INSTANCE.getPartitionMembersUrl(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback callback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Expects the response shape
                            // {"partitionMembers":{"usersDetails":[...]}}; any other shape throws
                            // here and the current list is kept.
                            JSONObject partitionInfoDict = response.getJSONObject("partitionMembers");
                            setUserArray(partitionInfoDict.getJSONArray("usersDetails"));
                        } catch (Exception ex) {
                            printStackTrack(ex);
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                };
                // requireContext throws if the fragment is detached; the outer catch logs that and
                // no request is sent.
                request.requestPost(requireContext(), "partitionMembers", apiUrl, callback);
            } else {
                activity.snackBar(getString(R.string.network_not_available));
            }
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Tapping the add button opens the member picker through addMembers.
     */
    View.OnClickListener addMembersLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                addMembers();
            } catch (Exception ex) {
                printStackTrack(ex);
            }
        }
    };

    /**
     * Opens UserPartitionActivity in members-setting mode, passing the partition, the admin flag
     * and the current members so the picker can leave them out and count them.
     */
    void addMembers() {
        try {
            Intent addMembersIntent = new Intent(activity, UserPartitionActivity.class);
            addMembersIntent.putExtra("usersListType", UserPartitionActivity.Type.MEMBERS_SETTING.toString());
            // Maps type 4 to CHANNEL, 5 to BOARD, 3 to MANUAL, 2 to GROUP and 10 to TOWNHALL; any
            // other type sends no settingsType extra.
            switch (getType()) {
                case 4:
                    addMembersIntent.putExtra("settingsType", UserPartitionActivity.SettingsType.CHANNEL.toString());
                    break;
                case 5:
                    addMembersIntent.putExtra("settingsType", UserPartitionActivity.SettingsType.BOARD.toString());
                    break;
                case 3:
                    addMembersIntent.putExtra("settingsType", UserPartitionActivity.SettingsType.MANUAL.toString());
                    break;
                case 2:
                    addMembersIntent.putExtra("settingsType", UserPartitionActivity.SettingsType.GROUP.toString());
                    break;
                case 10:
                    addMembersIntent.putExtra("settingsType", UserPartitionActivity.SettingsType.TOWNHALL.toString());
                    break;
            }
            addMembersIntent.putExtra("isCreateMode", true);
            addMembersIntent.putExtra("isEditMode", true);
            addMembersIntent.putExtra("isAdmin", isAdmin());
            addMembersIntent.putExtra("partitionId", getPartitionId());
            if (getUserArray() != null && getUserArray().size() > 0) {
                ArrayList<String> userIdArray = new ArrayList<>();
                for (int i = 0; i < getUserArray().size(); i++) {
                    // Uses zuid when present, otherwise id, otherwise an empty string; for example
                    // {"id":"42"} contributes "42".
                    userIdArray.add(getUserArray().get(i).optString("zuid", getUserArray().get(i).optString("id", "")));
                }
                addMembersIntent.putExtra("outOfListIds", userIdArray);
            }
            if (getUserArray().size() > 0) {
                try {
                    // Sends the whole member list as the string {"userDetails":[...]}; if
                    // serialising fails, only this extra is dropped and the activity still starts.
                    addMembersIntent.putExtra("countObject", new JSONObject().put("userDetails", getJSONArrayFromList(getUserArray())).toString());
                } catch (Exception ex) {
                    printStackTrack(ex);
                }
            }
            // Request code 0 is the only code onActivityResult acts on.
            startActivityForResult(addMembersIntent, 0);
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked; any non-null data with request code 0 replaces the list,
        // and data without "userDetails" replaces it with an empty one.
        if (data != null) {
            try {
                JSONArray addedMembers;
                if (data.hasExtra("userDetails")) {
                    addedMembers = new JSONArray(data.getStringExtra("userDetails"));
                } else {
                    addedMembers = new JSONArray();
                }

                if (requestCode == 0) {
                    // The picker's result replaces userArray entirely instead of being appended to
                    // it.
                    setUserArray(addedMembers);
                }
            } catch (Exception ex) {
                printStackTrack(ex);
            }
        }
    }

    /**
     * Records the index before building the popup so that changeRole and deleteUser later act on
     * this row; an out-of-range index is caught and no popup appears.
     */
    public void setAndShowPopUp(View itemView, Activity context, int position) {
        try {
            setCurrentlySelectedUser(position);
            JSONObject user = userArray.get(position);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.user_role_popup_settings, null);
            initPopupLayout(popupView, user);
            showPopUpAtLoc(popupView);
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    public void setCurrentlySelectedUser(int position) {
        this.currentlySelectedUser = position;
    }

    public int getCurrentlySelectedUser() {
        return currentlySelectedUser;
    }

    /**
     * Sets view tags that changeRole later turns into role names, then marks the user's current
     * role; any exception is caught here, so showPopUpAtLoc still runs.
     */
    public void initPopupLayout(View popupView, JSONObject jsonObject) {
        try {
            // A tap on the popup's full-screen root, outside its rows, dismisses it.
            popupView.findViewById(R.id.user_popup_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        popup.dismiss();
                    } catch (Exception ex) {
                        printStackTrack(ex);
                    }
                }
            });
            // For type 3 the moderator row is re-tagged as contributor, so picking it yields
            // "contributorLayout", which changeRole turns into CONTRIBUTOR.
            if (getType() == 3) {
                CustomTextView moderatorTextView = (CustomTextView) popupView.findViewById(R.id.moderator);
                moderatorTextView.setTag("contributor");
                moderatorTextView.setText(getString(R.string.contributor));

                popupView.findViewById(R.id.moderator_layout).setTag("contributorLayout");
                popupView.findViewById(R.id.moderator_tick).setTag("contributor_tick");
            } else {
                if (getType() == 5 || getType() == 4) {
                    // Types 4 and 5 have no moderator option, so that row is hidden.
                    popupView.findViewById(R.id.moderator_layout).setVisibility(View.GONE);
                } else if (getType() == 10) {
                    popupView.findViewById(R.id.admin_layout).setVisibility(View.GONE);

                    CustomTextView memberTv = (CustomTextView) popupView.findViewById(R.id.member);
                    memberTv.setTag("member");
                    // For type 10 the member row works as a toggle: a PANEL_MEMBER gets tag
                    // "memberLayout" (role MEMBER), and a MEMBER gets "panel_memberLayout" (role
                    // PANEL_MEMBER).
                    if (jsonObject.getString("role").equals("PANEL_MEMBER")) {
                        memberTv.setText(getString(R.string.remove_panel_member));
                        popupView.findViewById(R.id.member_layout).setTag("memberLayout");
                    } else if (jsonObject.getString("role").equals("MEMBER")) {
                        memberTv.setText(getString(R.string.make_panel_member));
                        popupView.findViewById(R.id.member_layout).setTag("panel_memberLayout");
                    }

                    CustomTextView removeUserTv = (CustomTextView) popupView.findViewById(R.id.remove_user);
                    removeUserTv.setTag("removeUser");
                    removeUserTv.setText(getString(R.string.remove_from_townhall));
                    popupView.findViewById(R.id.remove_user_layout).setTag("removeUserLayout");
                    popupView.findViewById(R.id.moderator_layout).setVisibility(View.GONE);
                }
            }
            // Outside type 10 the lower-cased role must match a view tag; e.g. role "CONTRIBUTOR"
            // finds "contributor" and "contributor_tick". With no match, findViewWithTag returns
            // null and the exception ends the marking.
            if (getType() != 10) {
                String tag = jsonObject.getString("role").toLowerCase();
                popupView.findViewWithTag(tag + "_tick").setVisibility(View.VISIBLE);
                popupView.findViewWithTag(tag).setSelected(true);
            }

        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    void showPopUpAtLoc(View v) {
        try {
            // A focusable, MATCH_PARENT popup covers the window and takes input until it is
            // dismissed.
            popup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Set content view
            popup.setContentView(v);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            // With outside touches enabled and a background drawable set, the popup can be
            // dismissed by touches outside it and by the back key.
            popup.setBackgroundDrawable(new BitmapDrawable());

            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            // Set location
            popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Before recording a role change locally, refreshes the moderation tab if the host's view
     * pager contains one.
     */
    public void updateRoleInList(int currentlySelectedUser, String role) {
        try {
            // The pager search runs only when the context is ModuleSettingsActivity and its pager
            // has a non-empty adapter; otherwise only the local entry is updated.
            if (getContext() != null && getContext() instanceof ModuleSettingsActivity && ((ModuleSettingsActivity) getContext()).viewPager != null && ((ModuleSettingsActivity) getContext()).viewPager.getAdapter() != null && ((ModuleSettingsActivity) getContext()).viewPager.getAdapter().getCount() > 0) {
                Fragment moderationInfoFragment = null;
                for (int fragmentIndex = 0; fragmentIndex < ((ModuleSettingsActivity) getContext()).viewPager.getAdapter().getCount(); fragmentIndex++) {
                    // instantiateItem returns the page fragment for each index; the loop stops at
                    // the first GroupModerationFragment.
                    if (((ModuleSettingsActivity) getContext()).viewPager.getAdapter().instantiateItem(((ModuleSettingsActivity) getContext()).viewPager, fragmentIndex) instanceof GroupModerationFragment) {
                        moderationInfoFragment = (Fragment) ((ModuleSettingsActivity) getContext()).viewPager.getAdapter().instantiateItem(((ModuleSettingsActivity) getContext()).viewPager, fragmentIndex);
                        break;
                    }
                }
                if (moderationInfoFragment instanceof GroupModerationFragment) {
                    ((GroupModerationFragment) moderationInfoFragment).fetchModerationInfo();
                }
            }
            // Writes the role into the selected entry in upper case; e.g. "panel_member" is stored
            // as "PANEL_MEMBER".
            getUserArray().get(currentlySelectedUser).put("role", role.toUpperCase());
            updateAdapter();
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Derives the role from the tapped row's tag and posts it for the selected user; the list
     * changes only after the server reports success.
     */
    public void changeRole(View view) {
        try {
            popup.dismiss();
            CommonUtilUI.hideKeyboard(activity);
            // Drops "Layout" and upper-cases the rest; e.g. "panel_memberLayout" becomes
            // "PANEL_MEMBER" and "contributorLayout" becomes "CONTRIBUTOR".
            String role = view.getTag().toString().replace("Layout", "").toUpperCase();
            if (NetworkUtil.isInternetavailable(activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                bundle.putString(activity.getPartitionIdParam(), getPartitionId());
                // The selected entry must carry "zuid"; without it getString throws, the outer
                // catch logs it, and nothing is sent.
                bundle.putString("userId", getUserArray().get(getCurrentlySelectedUser()).getString("zuid"));
                bundle.putString("role", role);
                String apiUrl = ConnectAPIHandler.INSTANCE.getChangeUserRoleInPartitionUrl(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback callback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject resultDict = response.getJSONObject("changeUserRoleInPartition");
                            // Accepts "success" in any letter case; any other result leaves the
                            // list unchanged and shows nothing.
                            if (resultDict.getString("result").equalsIgnoreCase("success")) {
                                // The index is read when the response arrives, so the entry
                                // updated is whichever row is selected at that moment.
                                updateRoleInList(getCurrentlySelectedUser(), role);
                            }
                        } catch (Exception ex) {
                            activity.snackBar(getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        activity.snackBar(getResources().getString(R.string.something_went_wrong));
                    }
                };
                request.requestPost(requireContext(), "changeUserRoleInPartition", apiUrl, callback);
            } else {
                activity.snackBar(getString(R.string.network_not_available));
            }
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Posts the removal of userId; on success it drops the selected row from the list and sets the
     * activity's isChanged flag.
     */
    public void deleteUserAPI(String userId) {
        try {
            if (NetworkUtil.isInternetavailable(activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                bundle.putString(activity.getPartitionIdParam(), getPartitionId());
                bundle.putString("userId", userId);
                String apiUrl = ConnectAPIHandler.INSTANCE.getRemoveUserFromPartitionUrl(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback callback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Expects {"removeuserfromPartition":{"result":...}}; a missing key or
                            // a non-string result lands in the catch and shows the error snackbar.
                            JSONObject resultDict = response.getJSONObject("removeuserfromPartition");
                            if (resultDict.getString("result").equalsIgnoreCase("success")) {
                                // remove(int) removes by position, so the row taken out is the
                                // current selection, not necessarily the one userId names.
                                getUserArray().remove(getCurrentlySelectedUser());
                                updateAdapter();
                                if (activity != null) {
                                    activity.isChanged = true;
                                }
                            } else {
                                // A response that parses but does not report success gives a toast
                                // rather than a snackbar.
                                CommonUtilUI.showToast(getContext().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception ex) {
                            activity.snackBar(getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        activity.snackBar(getResources().getString(R.string.something_went_wrong));
                    }
                };
                request.requestPost(requireContext(), "removeuserfromPartition", apiUrl, callback);
            } else {
                activity.snackBar(getString(R.string.network_not_available));
            }
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Asks for confirmation before removal, with the user's name put into the alert text and shown
     * in bold.
     */
    public void deleteUser(View view) {
        try {
            popup.dismiss();
            CommonUtilUI.hideKeyboard(activity);
            JSONObject user = getUserArray().get(getCurrentlySelectedUser());
            String userName = user.getString("name");
            // Replaces the name placeholder in the resource string; for example a result of
            // "Remove Kim now" puts the name at index 7.
            String fullString = getResources().getString(R.string.member_remove_alert).replace("*^$@_USERNAME_*^$@", userName);
            SpannableString spannableString = new SpannableString(fullString);
            // Bolds from the first occurrence of the name; for "Remove Kim now" that is 7 to 10.
            // If the name is not in the text, indexOf gives -1, setSpan throws and no dialog
            // appears.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), fullString.indexOf(userName), fullString.indexOf(userName) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogInterface.OnClickListener cancelClickLis = (dialogInterface, i) -> {
                if (dialogInterface != null) {
                    try {
                        dialogInterface.dismiss();
                    } catch (Exception ex) {
                        printStackTrack(ex);
                    }
                }
            };
            // Uses the zuid of the user captured when the dialog was built, not one looked up
            // again when confirmed.
            DialogInterface.OnClickListener yesClickLis = (dialogInterface, i) -> {
                try {
                    deleteUserAPI(user.getString("zuid"));
                } catch (Exception ex) {
                    printStackTrack(ex);
                }

            };
            // The callback calls the listeners with a null dialog, so the cancel listener's
            // dismiss branch is skipped.
            CommonUtils.showAlertDialog(activity, spannableString, null, getString(R.string.yes), getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    yesClickLis.onClick(null, 0);
                }

                @Override
                public void negativeCallback() {
                    cancelClickLis.onClick(null, 0);
                }
            });
        } catch (Exception ex) {
            printStackTrack(ex);
        }
    }

    /**
     * Round-trips through ArrayList.toString, which joins each JSONObject's JSON text inside
     * brackets; an empty list gives an empty array, and a parse failure returns null.
     */
    public JSONArray getJSONArrayFromList(ArrayList<JSONObject> userJsonArr) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(userJsonArr.toString());
        } catch (Exception ex) {
            printStackTrack(ex);
        }
        return jsonArray;
    }

}
