package com.zoho.zohopulse.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.UserGroupListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.MandatoryReadCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack;
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single compose screen whose title, visible controls and editor setup all depend on activityType
 * or isEditor.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {
    public String activityType;

    ArrayList<JSONObject> arrayList;

    boolean isExecutedOnce;

    RelativeLayout ideaCategoryLay;
    CardView groupSelectionFrame;
    CustomTextView groupsText;
    Boolean isEditor, isEditMode;
    Activity activity;
    FrameLayout parentFrameWork;
    CustomEditText ideaCategorySearchEdit;
    String selectedCategoryId;
    UserGroupListAdapter ideaCategoryAdapter;
    WebView webViewEditor;
    CustomTextView selectCategory;
    ImageView addPindateBtn;
    ImageView attachmentBtn;
    CustomTextView toolbarTitle;
    RelativeLayout toolbarTitleLay;

    private void mandatoryReadClick() {
        try {
            runOnUiThread(() -> {
                try {
                    MandatoryReadDialogFragment dialog = new MandatoryReadDialogFragment();

                    dialog.setIsEnabled(isMarkAsReadEnabled);

                    // The dialog gets a preset only when both the message and the button text are
                    // non-empty. Otherwise it opens without one.
                    if (!TextUtils.isEmpty(acknowledgeMessageTxt) && !TextUtils.isEmpty(buttonTxt)) {
                        JSONObject obj = new JSONObject();
                        obj.put("description", acknowledgeMessageTxt);
                        obj.put("buttonText", buttonTxt);
                        obj.put("color", colorCode);

                        dialog.setMustReadObj(obj);
                    }

                    // The callback writes the user's choices back into this activity, so reopening
                    // the dialog shows the last saved values.
                    dialog.setMandatoryCallBack(new MandatoryReadCallBack() {
                        @Override
                        public void onMandatoryReadSaved(String acknowledgeMessage, String buttonText, int colorCode) {
                            acknowledgeMessageTxt = acknowledgeMessage;
                            buttonTxt = buttonText;
                            StatusActivity.this.colorCode = colorCode;
                            CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
                        }

                        @Override
                        public void isMarkAsReadEnabled(boolean enabled) {
                            StatusActivity.this.isMarkAsReadEnabled = enabled;
                        }
                    });

                    // The dialog is added over R.id.content with a "mandatory_read" back stack
                    // entry, so Back closes it.
                    getSupportFragmentManager().beginTransaction().add(R.id.content, dialog).addToBackStack("mandatory_read").commit();
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Mandatory-read state is kept across dialog openings. It is empty until the dialog first
     * saves.
     */
    boolean isMarkAsReadEnabled;
    String acknowledgeMessageTxt;
    String buttonTxt;
    int colorCode;
    /**
     * Scheduling is a two-step chain. The date picker opens first and cannot go before now. Its
     * callback then sets the time picker's lower bound and shows it.
     */
    private void schedulePostClick() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setCancelable(true);
        fragment.setMinDate(Calendar.getInstance().getTimeInMillis());
        TimePickerDialogFragment pickerDialogFragment = new TimePickerDialogFragment();
        pickerDialogFragment.setCancelable(true);
        pickerDialogFragment.positiveButtonText(getString(R.string.schedule));
        fragment.setDatePickerCallBack(new DateDialogCallBack() {
            @Override
            public void onFinishDialog(Date dateTime) {
                if (dateTime != null){
                    Calendar c = Calendar.getInstance();
                    c.setTime(dateTime);

                    int year = c.get(Calendar.YEAR);
                    // Calendar.MONTH counts from zero, so January becomes "1". All date parts are
                    // kept as unpadded strings: the 5th is "5", not "05".
                    int month = c.get(Calendar.MONTH) + 1;
                    int date = c.get(Calendar.DATE);

                    createdYear = year + "";
                    createdMonth = month + "";
                    createdDate = date + "";

                    boolean isToday = DateUtils.isToday(dateTime.getTime());
                    if (isToday){
                        // For today, the earliest allowed time is the next whole minute, so at
                        // 14:37 the picker starts at 14:38 and a time in the past cannot be
                        // chosen.
                        int min = (Calendar.getInstance().get(Calendar.MINUTE) == 59) ? 0 : Calendar.getInstance().get(Calendar.MINUTE) + 1;
                        pickerDialogFragment.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), min);
                    }
                    else {
                        // Any later day allows times from midnight on.
                        pickerDialogFragment.setMinTime(0, 0);
                    }

                    // The same picker instance is reused on every date pick, so it is shown only
                    // when not already added.
                    if (!pickerDialogFragment.isAdded()){
                        pickerDialogFragment.show(getSupportFragmentManager(), "Time_picker");
                    }
                }
                else {
                    // A null date clears all five schedule fields together, not just the date
                    // parts.
                    createdYear = "";
                    createdMonth = "";
                    createdDate = "";
                    createdHour = "";
                    createdMin = "";
                }
            }
            @Override
            public void onClearDialog() {}
        });

        pickerDialogFragment.setTimePickerCallBack(new TimeDialogCallBack() {
            @Override
            public void onFinishDialog(String pickerDate) {
                // Expects "H:M" text from the time picker. "9:05" is stored as hour "9" and minute
                // "5". A null value or "error" counts as a cancel.
                if (pickerDate != null && !pickerDate.equalsIgnoreCase("error")){
                    int hour = Integer.parseInt(pickerDate.split(":")[0]);
                    int min = Integer.parseInt(pickerDate.split(":")[1]);

                    createdHour = hour + "";
                    createdMin = min + "";

                    groupSelectionFrame.setVisibility(View.GONE);
                    // All five schedule fields are filled only at this point, and only then is the
                    // editor asked for its text.
                    webViewEditor.loadUrl("javascript:ConnectEditor.getText()");
                }
                else {
                    // A cancelled or failed time pick clears the date chosen a step earlier as
                    // well, so a half-filled schedule never remains.
                    createdYear = "";
                    createdMonth = "";
                    createdDate = "";
                    createdHour = "";
                    createdMin = "";
                }
            }
        });

        openCalenderDialog(fragment);
    }

    /**
     * Schedule parts are null before any pick, empty strings after a cancel, and decimal strings
     * after a full date and time pick.
     */
    String createdDate, createdMonth, createdYear, createdHour, createdMin;

    /**
     * The picker is reset to the current moment on each open, and the keyboard is hidden so it
     * does not cover the dialog.
     */
    public void openCalenderDialog(DatePickerDialogFragment fragment) {
        try {
            fragment.setCurrentDate(Calendar.getInstance().getTimeInMillis());
            if (!fragment.isAdded()) {
                fragment.show(getSupportFragmentManager(), "Date_picker");
            }
            CommonUtilUI.hideKeyboard(StatusActivity.this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * These steps run in order. Rendering reads activityType, isEditor and the views, so the
     * intent values and views must be set up before it, and idea category wiring comes after
     * rendering.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            isExecutedOnce = true;
            AppController.getInstance().setCurrentActivity(this);

            getIntentValue();
            setContentViewUsingActivityType();
            initView();
            initBottomSheetAttachment();
            renderViewUsingActivityType();
            loadEditorUsingActivityType();

            visibleIdeaCategory();

            // Remembers the visible height the first time the keyboard shrinks the window
            parentFrameWork.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Visible height is the frame's bottom plus its top. With a 2400 px display,
                    // bottom 1500 and top 80, this gives 1580, which is below 2400 and is stored
                    // once.
                    int screenHeight = r.bottom + r.top;
                    if (screenHeight < getResources().getDisplayMetrics().heightPixels){
                        if (keyboardHeight == 0) {
                            keyboardHeight = screenHeight;
                        }
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Category selection is wired up only for idea posts. For other posts the category label is
     * hidden.
     */
    private void visibleIdeaCategory(){
        try {
            if (isIdeaPost) {
                ideaCategoryLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtilUI.hideKeyboard(StatusActivity.this);
                        // The 300 ms delay lets the keyboard finish hiding before the bottom sheet
                        // collapses.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    collapseBottomSheetwithGroupList();
                                    ideaCategoryLay.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }, 300);
                    }
                });

                selectCategory.setVisibility(View.VISIBLE);
                selectCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ideaCategoryLay.getVisibility() == View.GONE) {
                                // A partition id of "-1" counts as no group chosen. The category
                                // list stays closed and a reminder is shown.
                                if (!TextUtils.isEmpty(partitionId) && partitionId.equals("-1")) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.group_selection_reminder), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The category list opens only after categories have loaded.
                                // Otherwise the tap just hides the keyboard.
                                if (arrayList != null && arrayList.size() > 0) {
                                    ideaCategoryLay.setVisibility(View.VISIBLE);
                                }
                                CommonUtilUI.hideKeyboard(StatusActivity.this);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            collapseBottomSheetwithGroupList();
                                            if (arrayList != null && arrayList.size() > 0) {
                                                ideaCategorySearchEdit.setFocusable(true);
                                                CommonUtilUI.showKeyboard(StatusActivity.this, ideaCategorySearchEdit);
                                            }
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }
                                }, 300);
                            } else {
                                // A second tap closes the list and returns the keyboard to the
                                // editor.
                                ideaCategoryLay.setVisibility(View.GONE);
                                CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
                            }
                        }
                        catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                // Only text that starts with "{" and ends with "}" is parsed. The first category
                // of the item being edited is held until the category list loads.
                if (!TextUtils.isEmpty(partitionId) && !TextUtils.isEmpty(selectedItemJsonString) && selectedItemJsonString.startsWith("{") && selectedItemJsonString.endsWith("}")) {
                    JSONObject json = new JSONObject(selectedItemJsonString);
                    if (json.has("categories") && json.getJSONArray("categories").length() > 0) {
                        selectedCategoryUpdate = json.getJSONArray("categories").getJSONObject(0);
                    }
                }
            }
            else {
                if (selectCategory != null) selectCategory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    RestRequestCallback restRequestCallback;

    private void getIdeaCategoryValueFromApi(String partId) {
        try {
            Bundle bodyParams = new Bundle();
            bodyParams.putString("partitionId", partId);
            bodyParams.putString("scopeID", AppController.getInstance().currentScopeId);
            bodyParams.putBoolean("canPost", true);

            String apiName = ConnectAPIHandler.INSTANCE.ideaCategories(bodyParams);

            JsonRequest jsonRequest = new JsonRequest();
            // Each call starts with a new empty list and a cleared selection, and the adapter
            // shows that empty list while the request runs.
            arrayList = new ArrayList<>();

            selectedCategoryId = "";

            selectCategory.setText(getString(R.string.loading_events));

            // With no network no request is sent, so the label keeps the loading text and the list
            // stays empty.
            if (NetworkUtil.isInternetavailable(StatusActivity.this)) {
                if(ideaCategoryAdapter != null){
                    ideaCategoryAdapter.setFilterArray(arrayList);
                    ideaCategoryAdapter.notifyDataSetChanged();
                }

                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response.has("ideaCategories")) {
                                JSONObject responseObj = response.getJSONObject("ideaCategories");
                                if (responseObj.has("categories")) {
                                    JSONArray categoryArr = responseObj.getJSONArray("categories");
                                    if (categoryArr.length() > 0) {
                                        for (int start = 0; start < categoryArr.length(); start++) {
                                            arrayList.add(categoryArr.optJSONObject(start));
                                        }

                                        ideaCategoryAdapter.setFilterArray(arrayList);
                                        ideaCategoryAdapter.notifyDataSetChanged();

                                        // The pending category is applied once and then cleared,
                                        // so later reloads show the plain prompt instead.
                                        if(selectedCategoryUpdate != null){
                                            selectCategory.setText(selectedCategoryUpdate.optString("name"));
                                            selectedCategoryId = selectedCategoryUpdate.optString("id", "");
                                            selectedCategoryUpdate = null;
                                        }
                                        else {
                                            selectCategory.setText(getString(R.string.select_category));
                                        }
                                    } else {
                                        selectCategory.setText(getString(R.string.no_category));
                                    }
                                } else {
                                    selectCategory.setText(getString(R.string.no_category));
                                }
                            } else {
                                selectCategory.setText(getString(R.string.no_category));
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        selectCategory.setText(getString(R.string.no_category));
                    }
                };
                // The request body is an empty object. The partition, scope and canPost values
                // travel in apiName, which is built from bodyParams.
                jsonRequest.requestPost(StatusActivity.this, "ideaCategories", new JSONObject(), 0, apiName, restRequestCallback);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setValueIfExceptionCaught() {
        // On a crash, flags it and asks the editor for its text on the main thread
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            isUncaughtException = true;

            // WebView calls must run on the main thread, and the crashing thread may be any
            // thread, so the call is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> webViewEditor.loadUrl("javascript:ConnectEditor.getText()"));
        });
    }

    private JSONObject selectedCategoryUpdate;
    /**
     * isEditor is checked before activityType and overrides it. An activityType that matches no
     * branch leaves the layout as inflated. Only the update types call editSetValue to load
     * existing content.
     */
    private void renderViewUsingActivityType() {
        try {
            if (isEditor) {
                toolbarTitle.setText(getString(R.string.task_notes));
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.GONE);
            } else if (activityType != null && activityType.equalsIgnoreCase("Update_Status")) {
                groupsText.setVisibility(View.VISIBLE);
                setPartNameAsGroupText();
                toolbarTitle.setText(getString(R.string.conversation));
                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("updateComment")
                    || activityType.equalsIgnoreCase("Update_reply")
                    || activityType.equalsIgnoreCase("task")
                    || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT")
                    || activityType.equalsIgnoreCase("Update_Answer"))) {
                // Updates to comments, replies and answers switch to private mode and hide the
                // group label.
                isPrivateMode = true;

                if (activityType.equals("Update_Answer")) {
                    toolbarTitle.setText(getString(R.string.update_answer));
                } else {
                    toolbarTitle.setText(getString(R.string.update_comment));
                }

                groupsText.setVisibility(View.GONE);
                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("Comment")
                    || activityType.equalsIgnoreCase("Reply")
                    || activityType.equalsIgnoreCase("Answer")
                    || activityType.equalsIgnoreCase("TownhallReply"))) {
                isPrivateMode = true;
                toolbarTitleLay.setEnabled(false);
                if (activityType.equalsIgnoreCase("Answer")){
                    toolbarTitle.setText(getString(R.string.answer));
                }
                else {
                    toolbarTitle.setText(getString(R.string.comment));
                }
                this.groupsText.setVisibility(View.GONE);
                privateMemberInviteImg.setVisibility(View.GONE);
            } else if (activityType != null && activityType.equalsIgnoreCase("updateAnnouncement")) {
                addPindateBtn.setVisibility(View.GONE);
                groupsText.setVisibility(View.GONE);
                toolbarTitle.setText(getString(R.string.announcement));
                editSetValue();
            } else if (activityType != null && activityType.equalsIgnoreCase("updateQuestion")) {
                addPindateBtn.setVisibility(View.GONE);
                groupsText.setVisibility(View.GONE);
                toolbarTitle.setText(getString(R.string.question));
                editSetValue();
            } else if (activityType != null && activityType.equalsIgnoreCase("createIDEA")) {
                groupsText.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.new_idea));
            } else if (activityType != null && activityType.equalsIgnoreCase("updateIDEA")) {
                groupsText.setVisibility(View.VISIBLE);
                setPartNameAsGroupText();
                toolbarTitle.setText(getString(R.string.update_idea));
                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_QUESTION")
                    || activityType.equalsIgnoreCase("NEW_TOWNHALL_QUESTION"))) {
                groupsText.setVisibility(View.GONE);
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.question));
                // Townhall questions and announcements do not require a title.
                isTitleMandatory = false;

                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT")
                    || activityType.equalsIgnoreCase("newTownhallAnnouncement"))) {
                groupsText.setVisibility(View.GONE);
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.announcement));
                isTitleMandatory = false;

                addPindateBtn.setVisibility(View.GONE);
                editSetValue();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    boolean isIdeaPost;
    boolean isTitleMandatory;
    boolean isUncaughtException;
    String selectedItemJsonString;

    int privateMember;
    ImageView privateMemberInviteImg;

    /**
     * Picks users and groups for a private post. Ids already chosen are passed as outOfListIds,
     * and a null list adds nothing. The result returns under the privateMember request code.
     */
    private void privateMemberFlexClick() {
        try {
            Intent intent = new Intent(this, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
            intent.putExtra("countObject", countObj);
            intent.putExtra("userIds", userIds);
            intent.putExtra("groupIds", groupIds);

            ArrayList<Object> objects = new ArrayList<>();
            if(userIds != null) objects.addAll(userIds);
            if(groupIds != null) objects.addAll(groupIds);

            intent.putExtra("outOfListIds", objects);
            intent.putExtra("isCreateMode", isCreateMode);
            intent.putExtra("isEditMode", isEditMode);
            intent.putExtra("isAdmin", true);
            startActivityForResult(intent, privateMember);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    String countObj, partitionId;
    int keyboardHeight;
    /**
     * isCreateMode starts true. isPrivateMode stays null until a comment, reply or answer type
     * sets it.
     */
    Boolean isCreateMode = true, isPrivateMode;
    ArrayList<String> userIds, groupIds;
}
