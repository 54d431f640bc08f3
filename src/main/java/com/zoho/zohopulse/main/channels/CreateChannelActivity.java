/*
 * Runs a form screen that creates a private channel, or edits an existing one when started with
 * the "isEditMode" extra. onCreate inflates the layout into parentContainer, binds the views,
 * works out how many member avatars fit in one row and wires the listeners. onCreateOptionsMenu
 * then reads the intent; in edit mode it fetches fresh channel info, and that info fills the form.
 * Members are picked in UserPartitionActivity, and its result fills addedMembers and userIds,
 * which are then drawn as a row of avatars. The tick menu item calls createChannel, and the
 * visibility of progressLayout doubles as the guard against a second submit while a request is
 * running.
 */
package com.zoho.zohopulse.main.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextInputEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateChannelActivity extends ParentActivity {
    CustomTextView channelMembersLabel, toolbarTitle, loadingText;
    CustomTextInputEditText channelName, channelDesc;
    Typeface boldTypeFace;
    View membersLineView;
    Toolbar newGrpToolbar;
    LinearLayout memberImagesLayout;
    RelativeLayout memberImagesParent;
    /**
     * Upper bound on how many tiles the avatar row shows, including the "+N" tile;
     * calculateMemberImageCount sets it from the screen width.
     */
    int memberImagesMaxCount;
    TextInputLayout partitionNameLayout, partitionDescLayout;
    ImageView addMemButton, nameIcon, memIcon, descIcon;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout scrollChildRel, newGroupRel, channelMembersLayout, progressLayout;
    ScrollView newGrpScroll;
    /**
     * zuids of the selected members, kept in the same order as addedMembers so that index i points
     * at the same person in both.
     */
    ArrayList<String> userIds = new ArrayList<String>();
    int flag = 0;
    /**
     * Held from onCreateOptionsMenu onward; until then setGroupMenuIcon hits a null here and the
     * exception is caught.
     */
    Menu newGrpMenu;
    FrameLayout fragmentContainer;
    /**
     * Stays false until getIntentData runs from onCreateOptionsMenu, so any logic that runs
     * earlier treats the screen as create mode.
     */
    boolean isEditMode;
    /**
     * Request code for the member picker; onActivityResult acts only on results carrying it.
     */
    int addMemberCode = 8;
    /**
     * Assigned in onCreate after initViewIDs and before calculateMemberImageCount, which needs it
     * for Utils.int2dp.
     */
    Context context;
    /**
     * JSON objects for the selected members, each read for "zuid" and an optional "hasCustomImg";
     * it is passed back to the picker as the current selection.
     */
    JSONArray addedMembers = new JSONArray();
    /**
     * Starts empty and is replaced by the intent's channel or by server responses; its "id" is
     * needed for updates and edit-mode member picking.
     */
    JSONObject channelObj = new JSONObject();

    /**
     * The usable row width is the screen width minus the left margin, the add-icon margin and
     * size, and a vertical-margin dimension; it is then divided by the width Utils.int2dp gives
     * for 27. Example: a usable width of 810 and an avatar width of 81 give 10 through integer
     * division. On failure the count stays 0.
     */
    public void calculateMemberImageCount () {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int totalWidth = metrics.widthPixels - (int)getResources().getDimension(R.dimen.new_group_margin_left) - (int)getResources().getDimension(R.dimen.add_mem_icon_left_margin) - (int)getResources().getDimension(R.dimen.add_mem_icon_size) - (int)getResources().getDimension(R.dimen.activity_vertical_margin);
            int singleImageWidth = Utils.int2dp(context, 27);
            int maxCount = totalWidth/singleImageWidth;
            setMemberImagesMaxCount(maxCount);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public int getMemberImagesMaxCount () {
        return memberImagesMaxCount;
    }

    public void setMemberImagesMaxCount (int maxCount) {
        memberImagesMaxCount = maxCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getLayoutInflater().inflate(R.layout.create_channel_layout, parentContainer);
            initViewIDs();
            context = this;
            calculateMemberImageCount();
            setListeners();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }
    /**
     * Stores a new list, so later changes to the caller's list do not affect userIds.
     */
    public void setUserIds(ArrayList<String> ids) {
        userIds = new ArrayList<>(ids);
    }

    @Override
    public void onBackPressed() {
        previousActivity();
    }

    /**
     * Keeps the given array itself as addedMembers and rebuilds userIds from it, which keeps the
     * two aligned by index.
     */
    public void parseAddedMemberArray (JSONArray addedArray) {
        try {
            addedMembers = addedArray;
            setUserIds(getIdsFromArray(addedArray));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The try wraps the whole loop, so the first element without a "zuid" ends the scan and
     * returns only the ids gathered before it; a null array gives an empty list.
     */
    public ArrayList<String> getIdsFromArray (JSONArray array) {
        ArrayList<String> ids = new ArrayList<String>();
        try {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getJSONObject(i).getString("zuid"));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return  ids;
    }

    /**
     * Only swaps the icon of the menu's second item, black when enabled-looking and gray
     * otherwise; the submit path checks the name length again by itself.
     */
    void setGroupMenuIcon(boolean isCreate) {
        MenuItem item;
        int resId = isCreate ? R.drawable.ic_tick_black : R.drawable.ic_tick_gray;
        try {
            item = newGrpMenu.getItem(1);
            item.setIcon(getResources().getDrawable(resId, null));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The label, the add icon and the whole members row all open the same picker. The length
     * limits for name and description come from string resources through Integer.parseInt.
     */
    void setListeners() {
        try {
            channelMembersLabel.setOnClickListener(addMembers);
            addMemButton.setOnClickListener(addMembers);
            channelMembersLayout.setOnClickListener(addMembers);
            channelName.addTextChangedListener(nameWatcher);
            CommonUtilUI.setMaxLengthEditText(channelName, Integer.parseInt(getString(R.string.channel_title_limit)));
            CommonUtilUI.setMaxLengthEditText(channelDesc, Integer.parseInt(getString(R.string.channel_desc_limit)));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Enabling the up arrow makes the toolbar raise android.R.id.home, which onOptionsItemSelected
     * sends to previousActivity().
     */
    public void initToolbar() {
        try {
            newGrpToolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbarTitle = (CustomTextView) findViewById(R.id.toolbar_title);
            toolbarTitle.setText("New Channel");
            setSupportActionBar(newGrpToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hiding progressLayout here matters: createChannel refuses to submit unless it is GONE.
     */
    void initViewIDs() {
        try {
            initToolbar();
            boldTypeFace = TypeFaceUtil.getFontFromAssets(this, getResources().getString(R.string.bold_font));
            loadingText = findViewById(R.id.loading_text);
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.new_grp_coordinator);
            newGroupRel = (RelativeLayout) findViewById(R.id.create_group_layout);
            scrollChildRel = (RelativeLayout) findViewById(R.id.scroll_child_rel);
            channelMembersLayout = findViewById(R.id.channel_members_layout);
            progressLayout = findViewById(R.id.progress_layout);
            progressLayout.setVisibility(View.GONE);
            newGrpScroll = (ScrollView) findViewById(R.id.create_grp_scrollview);
            addMemButton = findViewById(R.id.channel_add_mem_view);
            channelMembersLabel = findViewById(R.id.members_label);

            nameIcon = findViewById(R.id.name_icon);
            memIcon = findViewById(R.id.new_group_member_icon);
            descIcon = findViewById(R.id.desc_icon);
            membersLineView = findViewById(R.id.channel_members_view);

            channelName = (CustomTextInputEditText) findViewById(R.id.partition_name);
            channelDesc = (CustomTextInputEditText) findViewById(R.id.partition_desc);
            partitionNameLayout = (TextInputLayout) findViewById(R.id.partition_name_layout);
            partitionNameLayout.setTypeface(boldTypeFace);

            partitionDescLayout = (TextInputLayout) findViewById(R.id.partition_desc_layout);
            partitionDescLayout.setTypeface(boldTypeFace);

            partitionNameLayout.setHint("Channel Name");
            partitionDescLayout.setHint("Channel Description");

            memberImagesLayout = findViewById(R.id.channel_mem_ll);
            memberImagesParent = findViewById(R.id.member_images_parent);
            fragmentContainer = findViewById(R.id.fragment_container);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with AppController on every resume.
        AppController.getInstance().setCurrentActivity(this);
    }

    /**
     * The tick icon looks enabled once the trimmed name is longer than 3 characters, so "abc"
     * stays gray and "abcd" turns black. onTextChanged runs after beforeTextChanged with the new
     * text, so the final icon follows the new value.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setGroupMenuIcon(charSequence.toString().trim().length() > 3);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setGroupMenuIcon(charSequence.toString().trim().length() > 3);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.create_event_menu, menu);
            menu.getItem(0).setVisible(false);
            newGrpMenu = menu;
            getIntentData();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    
    /**
     * The screen leaves without asking only when name and description are both empty and no member
     * is selected; a name of only spaces still counts as input. Otherwise a dialog appears: the
     * positive button finishes with RESULT_CANCELED and the negative one keeps the form.
     */
    void previousActivity () {
        try {
            if (TextUtils.isEmpty(channelName.getText().toString()) && TextUtils.isEmpty(channelDesc.getText().toString()) && (userIds == null || userIds.size() <= 0) ) {
                previousActivity(Activity.RESULT_CANCELED);
            } else {
                CommonUtils.showAlertDialog(this, getString(R.string.alert_msg), null, getString(R.string.yes), getString(R.string.dialog_button_cancel), false, new AlertDialogCallback () {
                    @Override
                    public void negativeCallback() {
                    }

                    @Override
                    public void positiveCallback() {
                        try {
                            previousActivity(Activity.RESULT_CANCELED);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    @Override
    public  boolean  onOptionsItemSelected(MenuItem  item)  {
        try {
            CommonUtilUI.hideKeyboard(this);
            int id = item.getItemId();

            if (id == R.id.completed_action) {
                createChannel();
            }
            else if (id == android.R.id.home) {
                previousActivity();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return  super.onOptionsItemSelected(item);
    }

    /**
     * The trimmed name is URL-encoded as UTF-8, and the minimum-length check runs on that encoded
     * string: "a b" becomes "a+b", length 3, and is rejected. The description is encoded only when
     * the raw text is non-empty. A submit is dropped without any message while progressLayout is
     * visible, which means a request is already running.
     */
    void createChannel () {
        try {
            String requestBody, apiName;
            String cName = URLEncoder.encode(channelName.getText().toString().trim(), "UTF-8");
            String desc = null;
            if (channelDesc.getText() != null && channelDesc.getText().toString().length() > 0) {
                desc = URLEncoder.encode(channelDesc.getText().toString().trim(), "UTF-8");
            }
            if (cName == null || cName.length() < 4 || progressLayout.getVisibility() != View.GONE) {
                return;
            }
            CommonUtilUI.hideKeyboard(this);
            if (!isEditMode) {
                loadingText.setText(getString(R.string.creating_channel));
                // ArrayList.toString gives "[a, b]"; taking out the brackets and spaces yields
                // "a,b", and an empty list yields "".
                String members = userIds.toString().replace("[", "").replace("]", "");
                members = members.replace(" ", "");
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("name", cName);
                if (!TextUtils.isEmpty(desc)) bundle.putString("desc", desc);
                bundle.putBoolean("isPrivate", true);
                bundle.putString("userIds", members);

                requestBody = ConnectAPIHandler.INSTANCE.addChannel(bundle);

                apiName = "addChannel";
            } else {
                loadingText.setText(getString(R.string.updatinging_channel));
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("name", cName);
                if (!TextUtils.isEmpty(desc)) bundle.putString("desc", desc);
                bundle.putBoolean("isPrivate", true);
                bundle.putString("channelId", channelObj.getString("id"));

                requestBody = ConnectAPIHandler.INSTANCE.updateChannel(bundle);

                apiName = "updateChannel";
            }

            // When offline, only a snackbar is shown; progressLayout stays GONE, so the user can
            // submit again.
            if (NetworkUtil.isInternetavailable(context)) {
                progressLayout.setVisibility(View.VISIBLE);
                String finalApiName = apiName;
                // The response keeps its payload under a key equal to the API name, so the
                // callback reads it through finalApiName.
                new JsonRequest().requestPost(this, apiName, requestBody, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A "failure" result is reported as an analytics event. The reason
                            // falls back from devReason to reason to errorCode to a generic
                            // message. On failure the progress layout is hidden so the user can
                            // submit again, and the steps below are skipped.
                            if (response != null && response.has(finalApiName) && response.getJSONObject(finalApiName).has("result") && response.getJSONObject(finalApiName).getString("result").equalsIgnoreCase("failure")) {
                                    addAnalyticsEvent(response.getJSONObject(finalApiName).optString("devReason",response.getJSONObject(finalApiName).optString("reason",response.getJSONObject(finalApiName).optString("errorCode",getString(R.string.something_went_wrong)))));
                                    progressLayout.setVisibility(View.GONE);
                                    snackBar(getString(R.string.something_went_wrong));
                                    return;
                            }
                            // Edit mode finishes with RESULT_OK; create mode reads
                            // response[apiName].channel and opens the chat for it.
                            if (isEditMode) {
                                previousActivity(Activity.RESULT_OK);
                            } else {
                                setChannelObj(response.getJSONObject(finalApiName).getJSONObject("channel"));
                                showCreatedMessage();
                            }

                        } catch (Exception e) {
                            // Hiding the progress layout after a parse error lets the user submit
                            // again.
                            PrintStackTrack.printStackTrack(e);
                            progressLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String responseString) {
                        // A transport error finishes the screen with RESULT_CANCELED and no
                        // confirmation, so the form input is lost.
                        previousActivity(Activity.RESULT_CANCELED);
                    }
                });
            } else {
                snackBar(getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Passes the channel to ChannelChatActivity as a JSON string extra, then sets RESULT_OK and
     * finishes, so pressing back in the chat does not return to this form.
     */
    void showCreatedMessage() {
        try {
            Intent intent = new Intent(this, ChannelChatActivity.class);
            intent.putExtra("channelObj", channelObj.toString());
            startActivity(intent);
            setResult(Activity.RESULT_OK);
            finish();
         } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * The progress layout is hidden in its own try, so a failure there still lets the screen set
     * its result, finish and play the slide-out animation.
     */
    void previousActivity (int result) {
        try {
            progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        try {
            setResult(result);
            finish();
            overridePendingTransition(0, R.anim.push_right_out);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == addMemberCode) {
                    try {
                        parseAddedMemberArray(data.hasExtra("userDetails") ? new JSONArray(data.getStringExtra("userDetails")) : new JSONArray());
                        addMemberImages(userIds);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The picker opens in create mode when the add icon was tapped or no member is selected yet.
     * The current selection goes along as {"userDetails": [...]} only when it is non-empty, and
     * the channel id goes along only in edit mode.
     */
    View.OnClickListener addMembers = new View.OnClickListener () {
        @Override
        public void onClick(View v) {
            try {
                CommonUtilUI.hideKeyboard(CreateChannelActivity.this);
                Intent intent = new Intent(CreateChannelActivity.this, UserPartitionActivity.class);
                intent.putExtra("usersListType", UserPartitionActivity.Type.CHANNEL.toString());
                intent.putExtra("isCreateMode", v.getId() == R.id.channel_add_mem_view || getUserIds().size() == 0);
                intent.putExtra("isEditMode", isEditMode);
                if (isEditMode) intent.putExtra("channelId", channelObj.getString("id"));
                intent.putExtra("isAdmin", true);
                if (addedMembers.length() > 0) intent.putExtra("countObject", new JSONObject().put("userDetails", addedMembers).toString());
                startActivityForResult(intent, addMemberCode);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    /**
     * Clears the row before redrawing. There is overflow when the list is longer than the maximum
     * count; for example, 15 ids against a maximum of 10 means overflow. A null list draws nothing
     * and only moves the divider to a 2 top margin.
     */
    public void addMemberImages(ArrayList<String> userIds) {
        try {
            memberImagesLayout.removeAllViews();
            boolean isMoreMember = userIds != null && userIds.size() > getMemberImagesMaxCount() ? true : false;
            if (userIds != null) {
                drawMembersImages(userIds, isMoreMember);
            } else {
                RelativeLayout.LayoutParams indivisualParams = (RelativeLayout.LayoutParams) membersLineView.getLayoutParams();
                indivisualParams.setMargins(Utils.int2dp(context, 56), Utils.int2dp(context, 2), Utils.int2dp(context, 16), 0);
                indivisualParams.setMarginStart(Utils.int2dp(context, 56));
                indivisualParams.setMarginEnd(Utils.int2dp(context, 16));
                membersLineView.setLayoutParams(indivisualParams);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * On overflow one slot is kept for the "+N" tile. With a maximum of 10 and 15 users, 9 avatars
     * are drawn and the tile reads "+6". Every avatar after the first gets a negative left margin
     * derived from -5, so the avatars overlap.
     */
    public void drawMembersImages (ArrayList<String> userIds, boolean isMoreMemers) {
        try {
            int loopCount = isMoreMemers ? getMemberImagesMaxCount()-1 : userIds.size();
            int margin = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Utils.dp2px(getResources(), -5.0F), getResources().getDisplayMetrics()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, 0, 0, 0);
                params.setMarginStart(margin);
                params.setMarginEnd(0);
            int borderWidth = Utils.int2dp(this, 2);
            for (int i = 0; i < loopCount; i++) {
                // Sets the divider's top margin to 8 while avatars are present, unlike the 2 used
                // for an empty list; this runs only when loopCount is above 0.
                RelativeLayout.LayoutParams indivisualParams = (RelativeLayout.LayoutParams) membersLineView.getLayoutParams();
                    indivisualParams.setMargins(Utils.int2dp(context, 56), Utils.int2dp(context, 8), Utils.int2dp(context, 16), 0);
                    indivisualParams.setMarginStart(Utils.int2dp(context, 56));
                    indivisualParams.setMarginEnd(Utils.int2dp(context, 16));
                    membersLineView.setLayoutParams(indivisualParams);
                // An entry for which the == comparison with CommonUtils.getUserId() holds gets no
                // avatar, but i still advances, so the addedMembers lookups below stay aligned.
                if (userIds.get(i) == CommonUtils.getUserId()) {
                    continue;
                }
                View imageView = getLayoutInflater().inflate(R.layout.channel_member_image, null, false);

                // The first avatar keeps its inflated layout params, so it has no negative offset.
                if (i > 0) imageView.setLayoutParams(params);

                try {
                    CircularImageView memberImage = (CircularImageView) imageView.findViewById(R.id.member_image);
                    memberImage.setPaddingRelative(borderWidth, borderWidth, borderWidth, borderWidth);
                    // Reads addedMembers at the same index as userIds; this relies on both coming
                    // from one array through parseAddedMemberArray.
                    boolean hasCustomImage = addedMembers.getJSONObject(i).optBoolean("hasCustomImg", false);

                    if (hasCustomImage) {
                        ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(addedMembers.getJSONObject(i).getString("zuid")), memberImage, R.drawable.no_img, R.drawable.no_img, false, null);
                    } else {
                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(addedMembers.getJSONObject(i).getString("zuid")), memberImage, R.drawable.no_img, R.drawable.no_img, false, null);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                memberImagesLayout.addView(imageView);
            }

            // The overflow tile hides its image and shows "+" followed by the number of users not
            // drawn, computed as size minus loopCount.
            if (isMoreMemers) {
                View imageView = getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                imageView.setLayoutParams(params);
                imageView.findViewById(R.id.member_image).setVisibility(View.GONE);
                int textCount = userIds.size() - loopCount;
                CustomTextView moreMemberCount = (CustomTextView) imageView.findViewById(R.id.more_member_count);
                moreMemberCount.setText("+" + textCount);
                moreMemberCount.setVisibility(View.VISIBLE);
                memberImagesLayout.addView(imageView);
            }

            // The row is hidden when nothing was added, for example when the only selected entry
            // was skipped as the current user.
            memberImagesParent.setVisibility(memberImagesLayout.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Edit mode needs a "channelObj" JSON string extra. Its id is used to fetch fresh info, and
     * false makes that result fill the form instead of opening the chat.
     */
    void getIntentData() {
        try {
            isEditMode = getIntent().getBooleanExtra("isEditMode", false);
            if (isEditMode) {
                setChannelObj(new JSONObject(getIntent().getStringExtra("channelObj")));
                fetchChannelInfo(channelObj.getString("id"), false);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The cursor goes to the end of the name and the name takes focus. The description and members
     * are applied only when present, and the members are redrawn through the same path as picker
     * results.
     */
    void fillChannelInfo () {
        try {
            channelName.setText(channelObj.getString("name"));
            channelName.setSelection(channelName.getText().length());
            channelName.requestFocus();
            if (channelObj.has("desc")) {
                channelDesc.setText(channelObj.getString("desc"));
            }
            if (channelObj != null && channelObj.has("members")) {
                parseAddedMemberArray(channelObj.getJSONArray("members"));
                addMemberImages(getUserIds());
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void snackBar(String message) {
        try {
            Utils.toastMsgSnackBar(message, coordinatorLayout);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The response is expected as {"channel":{"channel":{...}}}. When the inner object exists, it
     * replaces channelObj and then either opens the chat or fills the form. When it is missing, or
     * on error, setActivityResult decides what happens. Offline, the form is filled from the
     * channelObj that came with the intent.
     */
    public void fetchChannelInfo(String channelId, boolean isCreatedChannel) {
        try {
            String requestBody;
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            bundle.putString("channelId", channelId);

            requestBody = ConnectAPIHandler.INSTANCE.channel(bundle);

            if (NetworkUtil.isInternetavailable(context)) {
                progressLayout.setVisibility(View.VISIBLE);
                loadingText.setText(getString(R.string.loading_channel_info));
                new JsonRequest().requestPost(this, "channel", requestBody, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject responseObject) {
                        try {
                            progressLayout.setVisibility(View.GONE);
                            JSONObject response = responseObject.getJSONObject("channel");
                            if (response.has("channel")) {
                                setChannelObj(response.getJSONObject("channel"));
                                if (isCreatedChannel) {
                                    showCreatedMessage();
                                } else {
                                    fillChannelInfo();
                                }
                            } else {
                                setActivityResult(Activity.RESULT_OK, isCreatedChannel);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String responseString) {
                        setActivityResult(Activity.RESULT_CANCELED, isCreatedChannel);
                    }
                });
            } else {
                fillChannelInfo();
                snackBar(getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * For a newly created channel the screen finishes with the given result; otherwise the form is
     * filled from whatever channelObj holds, which after a failed fetch is still the copy from the
     * intent.
     */
    void setActivityResult(int resultValue, boolean isCreatedChannel) {
        try {
            progressLayout.setVisibility(View.GONE);
            if (isCreatedChannel) {
                previousActivity(resultValue);
            } else {
                fillChannelInfo();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Logs a "Create"/"Channel" event, and adds the "Error" property only when a message is given.
     */
    void addAnalyticsEvent(String errorMessage) {
        try {
            JSONObject properties = new JSONObject();
            if(!StringUtils.isEmpty(errorMessage)){
                properties.put("Error", errorMessage);
            }
            JanalyticsUtil.trackEvent("Create", "Channel", properties);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public void setChannelObj (JSONObject obj) {
        channelObj = obj;
    }
}
