package com.zoho.zohopulse.main;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.UserGroupListAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Editor screen for status, announcement, question and idea posts. Which layout is inflated and
 * which editor mode is used both depend on activityType. It also receives the pin-to-top date from
 * the date dialog.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {

    ImageView privateMemberInviteImg, moreOptionBtn, addPindateBtn;
    CustomEditText searchEditText;
    UserGroupListAdapter groupsAdapter;
    ArrayList<String> groupIds, userIds;
    private StatusActivity.EditorType editorType;
    Boolean isEditor;
    Toolbar toolbar;
    CustomTextView toolbarTitle, pinToTopText, hintToTopText;
    WebView webViewEditor;
    CustomTextView groupsText, sendBtn;
    CardView groupSelectionFrame;
    RelativeLayout toolbarTitleLay;
    public String activityType;
    Boolean isEditMode;
    int privateMember;
    boolean canSchedulePost;
    List<String> listItem;
    boolean isGuest;
    JSONObject currentGroup;
    boolean isUpdateMode;
    boolean canMarkAsMustRead, canPostAnonymous, isIdeaPost;
    /**
     * Starts true, so pickers opened before any change are told this is create mode.
     */
    Boolean isCreateMode = true;
    View.OnClickListener pinToDateClick;
    /**
     * Day, month and year of the pin expiry, kept as unpadded numeric strings, or empty until a
     * date is chosen.
     */
    String expiryDate, expiryMonth, expiryYear;
    boolean isTitleMandatory;

    // idea post views
    CustomTextView selectCategory;
    CustomEditText ideaCategorySearchEdit;
    RelativeLayout ideaCategoryLay;
    RecyclerView ideaCategoryList;
    UserGroupListAdapter ideaCategoryAdapter;

    // question posts view
    CustomCheckBox guestCheck, privateCommentCheck;
    LinearLayout guestCommentLay,privateCommentLay;
    String partitionName, partitionId;

    public enum EditorType {
        STATUS, ANNOUNCEMENT, QUESTION, COMMENT, IDEA, REPLY
    }

    private void addParticipantEditTxtClick() {
        try {
            Intent intent = new Intent(this, UserPartitionActivity.class);
            // The picker is opened in STATUS mode. isAdmin is always passed as true.
            intent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
            intent.putExtra("isCreateMode", isCreateMode);
            intent.putExtra("isEditMode", isEditMode);
            intent.putExtra("isAdmin", true);

            // already selected users and groups are excluded from the picker
            ArrayList<String> outOfListIds = new ArrayList<>();
            if (userIds != null) {
                outOfListIds.addAll(userIds);
            }
            if (groupIds != null) {
                outOfListIds.addAll(groupIds);
            }
            intent.putExtra("outOfListIds", outOfListIds);
            // privateMember is the request code, so the picker's result comes back tagged with
            // that value.
            startActivityForResult(intent, privateMember);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onFinishDialog(Date date) {
        try {
            if (date != null) {
                // Formatted with the default locale and time zone.
                final String selectedDate = new SimpleDateFormat(PulseConstants.dateFormat).format(date);
                // The fullscreen flag is cleared both when a date is picked and when the dialog
                // returns null.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                try {
                    // Cleared first, so a failure in the calendar block leaves empty strings
                    // instead of the values from an earlier pick.
                    expiryDate = "";
                    expiryMonth = "";
                    expiryYear = "";
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.MONTH counts from 0, so March gives 2 and is stored as "3". Day and
                    // month are not zero-padded, so day 5 is stored as "5".
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int year = calendar.get(Calendar.YEAR);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    expiryDate = day + "";
                    expiryMonth = month + "";
                    expiryYear = year +"";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                // The hint appears only once a date has been chosen.
                hintToTopText.setVisibility(View.VISIBLE);
                pinToTopText.setText(selectedDate);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initIdeaSearchCategory() {
        try {
            ideaCategorySearchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Filter.filter works asynchronously. The filtered rows are published when
                        // it finishes, not by the notify call on the next line.
                        ideaCategoryAdapter.getFilter().filter(s);
                        ideaCategoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initPostViews() {
        try {
            if (isEditor) {
                sendBtn.setText(getString(R.string.done));
            } else {
                sendBtn.setText(getString(R.string.share));
            }


            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Same asynchronous filtering as in initIdeaSearchCategory, applied to the
                        // group list.
                        groupsAdapter.getFilter().filter(s);
                        groupsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            toolbar.setOnClickListener(view -> {
                try {
                    groupSelectionFrame.setVisibility(View.GONE);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            toolbarTitleLay.setOnClickListener(view -> {
                try {
                    if (groupSelectionFrame.getVisibility() == View.GONE) {
                        getSelectionDropdown("userGroups");
                        // The bottom sheet is collapsed 400 ms after the dropdown is requested.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    collapseBottomSheet();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }, 400);

                    } else {
                        goneGroupListAndOpenEditorReq();
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void goneGroupListAndOpenEditorReq() {
        try {
            groupSelectionFrame.setVisibility(View.GONE);
            openEditorWithDelay();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void goneIdeaListAndOpenEditorReq() {
        try {
            ideaCategoryLay.setVisibility(View.GONE);
            openEditorWithDelay();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void openEditorWithDelay() {
        // new Handler() binds to the calling thread's looper, so this must be called from the UI
        // thread. The keyboard is requested 200 ms later.
        new Handler().postDelayed(() -> {
            try {
                CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }, 200);
    }

    /**
     * Keep these branches in step with setContentViewUsingActivityType. The announcement branch
     * uses addPindateBtn, which only the announcement and question layouts set.
     */
    private void loadEditorUsingActivityType() {
        try {
            if (activityType != null && (activityType.equalsIgnoreCase("ANNOUNCEMENT") || activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT") || activityType.equalsIgnoreCase("newTownhallAnnouncement"))) {
                editorType = StatusActivity.EditorType.ANNOUNCEMENT;
                loadEditor();
                toolbarTitle.setText(R.string.announcement);
                // A title is required for every type except plain status.
                isTitleMandatory = true;
                privateMemberInviteImg.setVisibility(View.GONE);
                // Only announcements get the pin date click here, even though the question layout
                // also looks up addPindateBtn.
                addPindateBtn.setOnClickListener(pinToDateClick);

            } else if (activityType != null && (activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("updateQuestion"))) {
                editorType = StatusActivity.EditorType.QUESTION;
                loadEditor();
                toolbarTitle.setText(R.string.question);
                isTitleMandatory = true;
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
                privateMemberInviteImg.setVisibility(View.GONE);
            } else if (activityType != null && (activityType.equalsIgnoreCase("createIDEA") || activityType.equalsIgnoreCase("updateIDEA"))) {
                editorType = StatusActivity.EditorType.IDEA;
                loadEditor();
                isTitleMandatory = true;
                privateMemberInviteImg.setVisibility(View.GONE);
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
            } else if (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("NEW_TOWNHALL_QUESTION")) {
                isTitleMandatory = true;
                editorType = StatusActivity.EditorType.QUESTION;
                loadEditor();
                toolbarTitle.setText(R.string.question);
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
            } else {
                editorType = StatusActivity.EditorType.STATUS;
                loadEditor();
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
                isTitleMandatory = false;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void initCommonViewForAnmtAndQues() {
        try {
            addPindateBtn = findViewById(R.id.add_pindate_btn);
            pinToTopText = findViewById(R.id.pinned_to_top_select);
            hintToTopText = findViewById(R.id.hint_pin_to_top);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Must run before any of the view fields are used. Each branch looks up only the views its
     * layout has, so the idea views stay null except in the last branch, and the pin views stay
     * null outside announcement and question.
     */
    private void setContentViewUsingActivityType() {
        if (activityType != null && (activityType.equalsIgnoreCase("ANNOUNCEMENT") || activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT") || activityType.equalsIgnoreCase("newTownhallAnnouncement"))) {
            getLayoutInflater().inflate(R.layout.announcement_layout, parentContainer);
            initCommonViewForAnmtAndQues();
        } else if (activityType != null && (activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("updateQuestion"))) {
            getLayoutInflater().inflate(R.layout.question_layout, parentContainer);
            initCommonViewForAnmtAndQues();
            initPrivateAndGuestView();
        } else if (activityType != null && (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("NEW_TOWNHALL_QUESTION"))) {
            getLayoutInflater().inflate(R.layout.activity_status, parentContainer);
            initPrivateAndGuestView();
        } else {
            getLayoutInflater().inflate(R.layout.activity_status, parentContainer);
            initIdeaView();
            initPrivateAndGuestView();
        }
    }

    public void initPrivateAndGuestView() {
        try {
            guestCheck = findViewById(R.id.guest_comment_check);
            guestCommentLay  = findViewById(R.id.guest_comment_lay);
            privateCommentCheck = findViewById(R.id.private_comment_check);
            privateCommentLay = findViewById(R.id.private_comment_lay);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initIdeaView() {
        try {
            ideaCategoryLay = findViewById(R.id.idea_category_card_lay);
            ideaCategorySearchEdit = (CustomEditText) findViewById(R.id.idea_category_search_edit_text);
            ideaCategoryList = (RecyclerView) findViewById(R.id.idea_category_list);
            selectCategory = findViewById(R.id.select_category);
            selectCategory.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(this, R.color.idea_category_bg_color), CommonUtils.getHtmlColorCodeFromColor(this, R.color.idea_category_bg_stroke), 1));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void onGroupSelected(JSONObject currentGroup) {
        try {
            this.currentGroup = currentGroup;
            // Anonymous posting is allowed only for new posts in a group whose anonymousPref is
            // POSTS or POSTS_COMMENTS. A missing key reads as NONE, so the answer is false.
            if (!isEditMode) {
                canPostAnonymous = (currentGroup.optString("anonymousPref", "NONE").equals("POSTS_COMMENTS") || currentGroup.optString("anonymousPref", "NONE").equals("POSTS"));
            } else {
                canPostAnonymous = false;
            }
            loadAnonymousCmtProvision();
            goneGroupListAndOpenEditorReq();
            // Clearing the search text fires the TextWatcher, which clears the group filter.
            searchEditText.setText("");

            try {
                toolbarTitle.setVisibility(View.VISIBLE);
                // A missing id becomes "-1". A missing name becomes "", which
                // setPartNameAsGroupText shows as the select-group prompt.
                partitionId = currentGroup.optString("id", "-1");
                partitionName = currentGroup.has("name") ? currentGroup.getString("name") : "";
                setSpecialOptions(currentGroup);
                if (isIdeaPost) {
                    // Idea categories are loaded for each selected group.
                    getIdeaCategoryValueFromApi(partitionId);
                }
                setPartNameAsGroupText();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setSpecialOptions(JSONObject currentGroup) {
        // Nothing changes when either is null, so listItem and both flags keep their previous
        // values.
        if (currentGroup != null && moreOptionBtn != null) {
            // Rebuilt on each call. It holds at most the schedule option.
            listItem = new ArrayList<>();
            // Guests and update mode never get scheduling or must-read, whatever the group allows.
            if (currentGroup.has("canSchedule") && currentGroup.optBoolean("canSchedule") && !isGuest) {
                if (!isUpdateMode) {
                    canSchedulePost = true;
                    listItem.add(getString(R.string.schedule_post));
                    moreOptionBtn.setOnClickListener(this);
                } else {
                    canSchedulePost = false;
                }
            } else {
                canSchedulePost = false;
            }

            if (currentGroup.has("canMarkAsMustRead") && currentGroup.optBoolean("canMarkAsMustRead") && !isGuest) {
                if (!isUpdateMode) {
                    // Calls a script function in the editor page, so it only takes effect once
                    // that page has loaded.
                    webViewEditor.loadUrl("javascript:showMustRead(true)");
                    canMarkAsMustRead = true;
                } else {
                    webViewEditor.loadUrl("javascript:showMustRead(false)");
                    canMarkAsMustRead = false;
                }
            } else {
                webViewEditor.loadUrl("javascript:showMustRead(false)");
                canMarkAsMustRead = false;
            }

            // Button visibility follows the same conditions as canSchedulePost above. The click
            // listener is only registered in the schedulable case.
            if (currentGroup.has("canSchedule") && currentGroup.optBoolean("canSchedule") && !isGuest) {
                if (!isUpdateMode) {
                    moreOptionBtn.setVisibility(View.VISIBLE);
                } else {
                    moreOptionBtn.setVisibility(View.GONE);
                }
            } else {
                moreOptionBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds a {name, id} object for a wall target. If put fails, the partly filled object is
     * still returned.
     */
    JSONObject getUserWallObj(String name, String id) {
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("name", name);
            userObj.put("id", id);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return userObj;
    }

    ArrayList<JSONObject> addAllGroups(ArrayList<JSONObject> arrayList) {
        try {
            JSONArray groupsArray = null;
            // Announcements list the user's groups from prefs; every other type uses the general
            // group list.
            if (activityType != null && (activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("ANNOUNCEMENT"))) {
                groupsArray = CommonUtils.getUserGroupsFromPrefs(false);
            } else {
                groupsArray = CommonUtils.getGroupsList(false);
            }

            if (groupsArray != null && groupsArray.length() > 0) {
                for (int i = 0; i < groupsArray.length(); i++) {
                    // CATEGORY entries are never offered. A group with no canPost or
                    // canPostAnnouncement key counts as allowed.
                    if (!groupsArray.getJSONObject(i).optString("type", "").equalsIgnoreCase("CATEGORY")) {
                        if (activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("ANNOUNCEMENT")) {
                            if (groupsArray.getJSONObject(i).optBoolean("canPostAnnouncement", true)) {
                                arrayList.add(groupsArray.getJSONObject(i));
                            }
                        } else if (groupsArray.getJSONObject(i).optBoolean("canPost", true)) {
                            arrayList.add(groupsArray.getJSONObject(i));
                        }
                        // When partitionId was set before the list loads, the group with that id
                        // is selected on the UI thread. The id match ignores case. It runs whether
                        // or not the group passed the posting permission check above.
                        if (!TextUtils.isEmpty(partitionId) && groupsArray.getJSONObject(i).has("id") && groupsArray.getJSONObject(i).getString("id").equalsIgnoreCase(partitionId)) {
                            final JSONObject pGroupObj = groupsArray.getJSONObject(i);
                            runOnUiThread(() -> {
                                try {
                                    onGroupSelected(pGroupObj);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        }
                    }
                }
            }

            final JSONArray groupsLlistArray = groupsArray;
            // The UI changes are posted, so the list is returned before they are applied.
            runOnUiThread(() -> {
                try {
                    // With no postable group, the group label is hidden and tapping the title does
                    // nothing.
                    if (arrayList.size() == 0) {
                        groupsText.setVisibility(View.GONE);
                        toolbarTitleLay.setOnClickListener(null);
                    } else if (arrayList.size() == 1 && (groupsLlistArray == null || groupsLlistArray.length() <= 0)) {
                        groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        toolbarTitleLay.setOnClickListener(null);
                    } else {
                        // Update flows show no dropdown arrow. No new click handler is attached
                        // here, so any earlier one stays in place.
                        if ((activityType != null && (activityType.equalsIgnoreCase("Update_Status") || activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("updateQuestion")))) {
                            groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        } else {
                            groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(StatusActivity.this, R.drawable.arrow_drop_down_icon), null);
                            // This replaces the title click handler set in initPostViews. It hides
                            // the keyboard before opening the dropdown and shows it at once when
                            // closing.
                            toolbarTitleLay.setOnClickListener(view -> {
                                try {
                                    if (groupSelectionFrame.getVisibility() == View.GONE) {
                                        CommonUtilUI.hideKeyboard(StatusActivity.this);
                                        getSelectionDropdown("userGroups");
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                try {
                                                    collapseBottomSheet();
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        }, 400);
                                    } else {
                                        CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
                                        groupSelectionFrame.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return arrayList;
    }

    void setPartNameAsGroupText() {
        try {
            this.runOnUiThread(() -> {
                // Posted to the UI thread because the caller may be on a background thread, as in
                // addAllGroups.
                if (!StringUtils.isEmpty(partitionName)) {
                    groupsText.setText(partitionName);

                } else {
                    groupsText.setText(getString(R.string.select_group));
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
