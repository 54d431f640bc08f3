/*
 * Shows and edits one group's moderation settings inside ModuleSettingsActivity: whether
 * moderation is on, whether everyone or only outside members are moderated, and who the moderators
 * are. After onCreateView binds the views, onActivityCreated posts a partitionModerationDetails
 * request. Its response is cached in moderationDetails and partitionMembers and drawn by
 * setModerationDetailsUI. Switch touches and radio clicks each post a change request, and the
 * screen takes the new state only once the server answers; isEveryoneChecked holds the last
 * confirmed radio choice to fall back to. The moderators row opens UserPartitionActivity, whose
 * result replaces the cached moderators and asks the members page in the activity's pager to
 * reload.
 */
package com.zoho.zohopulse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupModerationFragment extends SettingsFragment {
    Switch moderationSwitch;
    NestedScrollView scrollView;
    ModuleSettingsActivity activity;
    RadioGroup moderationRadioGroup;
    RadioButton everyoneButton, outsideMemberButton;
    LinearLayout moderationRadioGroupParent, moderationEnabledLayout;
    LinearLayout addModeratorsParent, addModeratorText;
    RelativeLayout memberImagesParent;
    LinearLayout membersLayout;

    int type = -1;

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    String partitionId;
    /**
     * Page index reported to the activity together with the refresh state; 2 holds only until
     * onCreate reads the "position" argument.
     */
    int position = 2;
    /**
     * Number of avatar slots across the screen, already reduced by 2 in setMaxImageCount; it stays
     * 0 if calculateMemberImageCount never completes.
     */
    int maxImageCount = 0;
    JSONObject moderationDetails = new JSONObject();
    JSONArray partitionMembers = new JSONArray();
    JSONArray moderators = new JSONArray();
    /**
     * Last radio choice confirmed by the server or by fetched details, and the value the radio
     * group is reset to after a failed or rejected type update.
     */
    boolean isEveryoneChecked = true;
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast requires the host to be ModuleSettingsActivity. All steps share one try, so
            // any failure here, such as a missing arguments bundle, skips everything after it,
            // including calculateMemberImageCount, which leaves maxImageCount at 0.
            activity = (ModuleSettingsActivity) getActivity();
            setType(activity.getType());
            setPartitionId(activity.getPartitionId());
            position = getArguments().getInt("position");
            calculateMemberImageCount();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    void enableModeration() {
        try {
            moderationSwitch.setChecked(true);
            moderationEnabledLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void disableModeration() {
        try {
            moderationSwitch.setChecked(false);
            moderationEnabledLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stands in for a click listener because initAllViews makes the switch non-clickable. It asks
     * for the opposite of the switch's current checked state and returns false, so the event is
     * not consumed.
     */
    View.OnTouchListener switchClickLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (NetworkUtil.isInternetavailable(activity)) {
                    changeGroupModerationStatus(!moderationSwitch.isChecked());
                } else {
                    activity.snackBar();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return false;
        }
    };

    /**
     * Posts the requested on/off state with the current scope id and partition id. On success,
     * updateModerationDetails writes isenable from this argument into the cache, not a value read
     * back from the response, and re-renders, so the switch shows the requested state. On error
     * nothing on screen changes.
     */
    void changeGroupModerationStatus(boolean isenable) {
        try {
            CommonUtilUI.hideKeyboard(activity);

            if (NetworkUtil.isInternetavailable(activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("partitionId", getPartitionId());
                bundle.putBoolean("isenable", isenable);

                String paramaters = ConnectAPIHandler.INSTANCE.getGroupModStatus(bundle);
                JsonRequest jsonRequest = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            updateModerationDetails(response, isenable);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                };
                jsonRequest.requestPost(requireContext(), "changeGroupModerationStatus", paramaters, restRequestCallback);
            } else {
                activity.snackBar(getString(R.string.no_network_connection));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * moderateType 0 means everyone and 1 means outside members, as mapped in updateModTypeLis.
     * The tapped radio button is already checked on screen before this runs, so every path that is
     * not a confirmed success, including no network, calls
     * setModerationRadioGroup(isEveryoneChecked) to put the old choice back.
     */
    void updateGroupModerationType(int moderateType) {
        try {
            CommonUtilUI.hideKeyboard(activity);

            if (NetworkUtil.isInternetavailable(activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("partitionId", getPartitionId());
                bundle.putInt("moderationType", moderateType);

                String paramaters = ConnectAPIHandler.INSTANCE.getUpdateGroupModType(bundle);

                JsonRequest jsonRequest = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Example: with isEveryoneChecked true, tapping outside members sends
                            // 1; a result of "success" in any letter case sets isEveryoneChecked
                            // to false and shows a toast, while any other result or a missing key
                            // checks everyone again.
                            if (response.getJSONObject("updateGroupModerationType").getString("result").equalsIgnoreCase("success")) {
                                setModerationRadioGroup(moderateType == 0 ? true : false);
                                CommonUtilUI.showToast(getResources().getString(R.string.moderation_changed));
                            } else {
                                setModerationRadioGroup(isEveryoneChecked);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                            setModerationRadioGroup(isEveryoneChecked);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        setModerationRadioGroup(isEveryoneChecked);
                    }
                };
                jsonRequest.requestPost(requireContext(), "updateGroupModerationType", paramaters, restRequestCallback);
            } else {
                activity.snackBar(getResources().getString(R.string.network_not_available));
                setModerationRadioGroup(isEveryoneChecked);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            fetchModerationInfo();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Wires the whole screen. Scroll changes drive refresh, switch touches go to switchClickLis,
     * both radio buttons share updateModTypeLis, and the add-moderators row, like each avatar
     * later drawn, opens the member picker through viewMembers.
     */
    void initAllViews(View view) {
        try {
            scrollView = view.findViewById(R.id.moderation_settings_parent);
            scrollView.scrollTo(0, 0);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            moderationSwitch = view.findViewById(R.id.moderation_switch);
            moderationSwitch.setOnTouchListener(switchClickLis);
            moderationSwitch.setClickable(false);
            moderationRadioGroupParent = view.findViewById(R.id.moderation_radio_group_parent);

            moderationEnabledLayout = view.findViewById(R.id.moderation_enabled_layout);
            moderationRadioGroup = view.findViewById(R.id.moderation_radio_group);
            everyoneButton = view.findViewById(R.id.everyone_button);
            outsideMemberButton = view.findViewById(R.id.outside_members_button);
            everyoneButton.setOnClickListener(updateModTypeLis);
            outsideMemberButton.setOnClickListener(updateModTypeLis);

            addModeratorsParent = view.findViewById(R.id.add_moderators_parent);
            addModeratorText = view.findViewById(R.id.add_moderator_text);
            addModeratorsParent.setOnClickListener(viewMembers);
            membersLayout = view.findViewById(R.id.group_mem_ll);
            memberImagesParent = view.findViewById(R.id.member_images_parent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moderation_settings_layout, container, false);
        try {
            initAllViews(view);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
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

    /**
     * Pull-to-refresh is allowed only at the very top. A scroll offset of 0 enables it both here
     * and in the activity for this page's position; any other offset disables both.
     */
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            try {
                setRefreshEnabled(scrollView.getScrollY() == 0 ? true : false);
                activity.setRefreshEnabled(scrollView.getScrollY() == 0 ? true : false, position);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };

    View.OnClickListener updateModTypeLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The everyone button maps to 0, and any other view wired to this listener, which
                // is only the outside-members button, maps to 1.
                int moderateType = v.getId() == everyoneButton.getId() ? 0 : 1;
                // Only send an update when the selection actually changes
                if (!(moderateType == 0 && isEveryoneChecked) && !(moderateType == 1 && !isEveryoneChecked))
                    updateGroupModerationType(moderateType);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        // Stores two fewer slots than given, so an input of 11 becomes 9.
        this.maxImageCount = maxImageCount - 2;
    }

    /**
     * Screen width minus twice a 16dp dimension, divided by an avatar step of 33dp less 5dp of
     * overlap. The int cast applies before the doubling. Example: width 1080 and a dimension of
     * 48.0 give a margin of 96; if the step comes to 84, then 984 / 84 = 11 by integer division,
     * and 9 is stored.
     */
    public void calculateMemberImageCount() {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int display_width = outMetrics.widthPixels;
            int margin = (int) getResources().getDimension(R.dimen.text_size_16dp) * 2;
            int image_width = Utils.int2dp(activity, 33) - Utils.int2dp(activity, 5);
            setMaxImageCount((display_width - margin) / (image_width));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Called from onActivityCreated. With no network it only shows a snackbar and loads nothing; a
     * request error is ignored, so the screen keeps its layout defaults.
     */
    public void fetchModerationInfo() {
        try {
            CommonUtilUI.hideKeyboard(activity);

            if (NetworkUtil.isInternetavailable(activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("partitionId", getPartitionId());

                String paramaters = ConnectAPIHandler.INSTANCE.getPartitionModDetails(bundle);

                JsonRequest jsonRequest = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            parseResponse(response);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                };
                jsonRequest.requestPost(requireContext(), "partitionModerationDetails", paramaters, restRequestCallback);
            } else activity.snackBar(getString(R.string.network_not_available));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The outer partitionModerationDetails key is required; if it is missing, the call throws and
     * is caught. Both inner keys are optional. Without moderationDetails the cached empty object
     * and the screen stay as they are, and member details are only stored for the picker, not
     * drawn.
     */
    void parseResponse(JSONObject response) {
        try {
            response = response.getJSONObject("partitionModerationDetails");
            if (response.has("moderationDetails"))
                setModerationDetails(response.getJSONObject("moderationDetails"));
            if (response.has("groupMemberDetails"))
                setPartitionMembers(response.getJSONArray("groupMemberDetails"));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Swaps the cached reference before redrawing. updateModerationDetails passes back the same
     * cached object after editing it.
     */
    void setModerationDetails(JSONObject moderationDetails) {
        try {
            this.moderationDetails = moderationDetails;
            setModerationDetailsUI(moderationDetails);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setPartitionMembers(JSONArray partitionMembers) {
        this.partitionMembers = partitionMembers;
    }

    public JSONObject getModerationDetails() {
        return moderationDetails;
    }

    JSONArray getPartitionMembers() {
        return partitionMembers;
    }

    /**
     * The incoming object is the change-status response, and the parameter name is then reused for
     * the cached details. The cached details are changed in place, so moderateEveryone and
     * moderators keep their values from the last fetch, or the moderators from the last pick. A
     * missing canShowWhomToModerate is treated as false.
     */
    void updateModerationDetails(JSONObject moderationDetails, boolean isenable) {
        try {
            JSONObject response = moderationDetails.getJSONObject("changeGroupModerationStatus");
            moderationDetails = getModerationDetails();
            moderationDetails.put("isModerationEnable", isenable);
            moderationDetails.put("canShowWhomToModerate", (!response.has("canShowWhomToModerate")) ? false : response.getBoolean("canShowWhomToModerate"));
            setModerationDetails(moderationDetails);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * isModerationEnable is required: if it is missing, getBoolean throws and nothing below runs,
     * not even the moderators row. When moderation is on, showHideModerationLayout first resets
     * the radio to everyone, and then, only for privacy 1, moderateEveryone picks the choice,
     * defaulting to true.
     */
    void setModerationDetailsUI(JSONObject moderationDetails) {
        try {
            boolean isModerationEnable = moderationDetails.getBoolean("isModerationEnable");
            showHideModerationLayout(isModerationEnable);
            if (isModerationEnable) {
                if (activity.getPrivacy() == 1) {
                    setModerationRadioGroup((!moderationDetails.has("moderateEveryone")) ? true : moderationDetails.getBoolean("moderateEveryone"));
                    moderationRadioGroupParent.setVisibility(View.VISIBLE);
                } else {
                    moderationRadioGroupParent.setVisibility(View.GONE);
                }
                // This sets the same moderationRadioGroupParent as the privacy branch above, so
                // canShowWhomToModerate, false when absent, decides its final visibility.
                showHideModerators((!moderationDetails.has("canShowWhomToModerate")) ? false : moderationDetails.getBoolean("canShowWhomToModerate"));
            }

            // Moderators are drawn whether or not moderation is on; a missing key passes null,
            // which shows the add-moderator text.
            setModerators(moderationDetails.has("moderators") ? moderationDetails.getJSONArray("moderators") : null);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void showHideModerationLayout(boolean show) {
        try {
            if (show) {
                setModerationRadioGroup(true);
                enableModeration();
            } else
                disableModeration();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void showHideModerators(boolean show) {
        try {
            moderationRadioGroupParent.setVisibility(show ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Records the choice as confirmed state before touching the buttons, so later reverts in
     * updateGroupModerationType return to this value.
     */
    void setModerationRadioGroup(boolean isEveryOne) {
        try {
            isEveryoneChecked = isEveryOne;
            moderationRadioGroup.clearCheck();
            RadioButton radioButton = isEveryOne ? everyoneButton : outsideMemberButton;
            radioButton.setChecked(true);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Keeps the given array, which may be null; viewMembersActivity checks for null before using
     * it. The "+N" tile is needed only when there are more moderators than maxImageCount, and the
     * -5dp start margin makes neighbouring avatars overlap.
     */
    void setModerators(JSONArray jsonArray) {
        try {
            moderators = jsonArray;
            if (jsonArray == null || jsonArray.length() == 0) {
                addModeratorText.setVisibility(View.VISIBLE);
                memberImagesParent.setVisibility(View.GONE);
            } else {
                addModeratorText.setVisibility(View.GONE);
                memberImagesParent.setVisibility(View.VISIBLE);
                drawMembersImages(jsonArray, jsonArray.length() > getMaxImageCount(), Utils.dp2px(getResources(), -5.0F), membersLayout);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Example: with maxImageCount 9 and 12 moderators, showMoreCount is true, so indexes 0 to 7
     * are tried and a final "+4" tile (12 - 8) follows. With 5 moderators, all 5 are tried and no
     * count tile is added.
     */
    public void drawMembersImages(JSONArray membersArray, boolean showMoreCount, int marginValue, LinearLayout memberView) {
        try {
            memberView.removeAllViews();
            int totalImageCount = showMoreCount ? (getMaxImageCount() - 1) : membersArray.length();
            int addMarginValue = marginValue;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(addMarginValue, 0, 0, 0);
            layoutParams.setMarginStart(addMarginValue);
            layoutParams.setMarginEnd(0);

            int padding = Utils.int2dp(getActivity(), 2);
            for (int eachImageCount = 0; eachImageCount < totalImageCount; eachImageCount++) {
                try {
                    String memberId = membersArray.getJSONObject(eachImageCount).getString("zuid");
                    // An entry matching the signed-in user is left out, so that index draws
                    // nothing and the row shows one avatar fewer.
                    if (!memberId.equals(CommonUtils.getUserId())) {
                        View memberImageView = activity.getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                        // Only tiles after index 0 get the shared negative-margin params, so the
                        // row starts without an offset; every later tile uses the same
                        // LayoutParams object.
                        if (eachImageCount > 0)
                            memberImageView.setLayoutParams(layoutParams);
                        try {
                            CircularImageView memberImage = memberImageView.findViewById(R.id.member_image);
                            memberImage.setPaddingRelative(padding, padding, padding, padding);
                            // hasCustomImg, false when absent, chooses which image address is
                            // built from the member's zuid.
                            if (membersArray.getJSONObject(eachImageCount).optBoolean("hasCustomImg", false))
                                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(memberId), memberImage, R.drawable.no_img, R.drawable.no_img, false, null);
                            else
                                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(memberId), memberImage, R.drawable.no_img, R.drawable.no_img, false, null);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        memberImageView.setOnClickListener(viewMembers);
                        memberView.addView(memberImageView);
                    }
                } catch (Exception e) {
                    // Each member has its own catch, so one malformed entry does not stop the rest
                    // of the row.
                    PrintStackTrack.printStackTrack(e);
                }
            }

            if (showMoreCount) {
                View memberImageView = activity.getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                memberImageView.setLayoutParams(layoutParams);
                memberImageView.findViewById(R.id.member_image).setVisibility(View.GONE);
                // Counts every member past the slots tried, so the avatars plus this number add up
                // to the array length, apart from any skipped signed-in user.
                int show_more = membersArray.length() - totalImageCount;
                ((CustomTextView) memberImageView.findViewById(R.id.more_member_count)).setText("+" + show_more);
                memberImageView.findViewById(R.id.more_member_count).setVisibility(View.VISIBLE);
                memberView.addView(memberImageView);
            }
        } catch (IllegalStateException e) {
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    View.OnClickListener viewMembers = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                viewMembersActivity();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Opens the picker in edit mode with the partition members as a JSON string. Current
     * moderators are sent wrapped as {"userDetails": [...]} only when there is at least one. The
     * request code 0 is not checked in onActivityResult.
     */
    void viewMembersActivity() {
        try {
            Intent intent = new Intent(activity, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.MODERATION_SETTING.toString());
            intent.putExtra("isCreateMode", false);
            intent.putExtra("isEditMode", true);
            intent.putExtra("isAdmin", true);
            intent.putExtra("partitionMembers", getPartitionMembers().toString());
            intent.putExtra("partitionId", getPartitionId());

            if (moderators != null && moderators.length() > 0)
                try {
                    intent.putExtra("countObject", new JSONObject().put("userDetails", moderators).toString());
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }


            startActivityForResult(intent, 0);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any returned Intent, whatever its request or result code, replaces the moderators. A
            // missing userDetails extra yields an empty array, which clears them and brings back
            // the add-moderator text. The cached details are changed in place, so a later switch
            // toggle keeps the new list.
            if (data != null) {
                JSONArray userDetails = data.hasExtra("userDetails") ? new JSONArray(data.getStringExtra("userDetails")) : new JSONArray();
                getModerationDetails().put("moderators", userDetails);
                setModerators(userDetails);
                // All of these checks must pass before the pager is touched; otherwise only this
                // page is updated.
                if (getContext() != null && getContext() instanceof ModuleSettingsActivity &&
                        ((ModuleSettingsActivity) getContext()).viewPager != null && ((ModuleSettingsActivity) getContext()).viewPager.getAdapter() != null && ((ModuleSettingsActivity) getContext()).viewPager.getAdapter().getCount() > 0) {
                    // Refresh the members page so it reflects the updated moderators
                    Fragment membersFrag = null;
                    // Calls instantiateItem on each page in order and stops at the first
                    // MembersFragment, which then reloads its partition info; if none is found, no
                    // reload happens.
                    for (int i = 0; i < ((ModuleSettingsActivity) getContext()).viewPager.getAdapter().getCount(); i++) {
                        if (((ModuleSettingsActivity) getContext()).viewPager.getAdapter().instantiateItem(((ModuleSettingsActivity) getContext()).viewPager, i) instanceof MembersFragment) {
                            membersFrag = (Fragment) ((ModuleSettingsActivity) getContext()).viewPager.getAdapter().instantiateItem(((ModuleSettingsActivity) getContext()).viewPager, i);
                            break;
                        }
                    }
                    if (membersFrag instanceof MembersFragment)
                        ((MembersFragment) membersFrag).fetchPartitionInfo();
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
