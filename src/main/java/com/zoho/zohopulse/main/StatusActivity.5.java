package com.zoho.zohopulse.main;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.UserGroupListAdapter;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.callback.CallBackGroupSelected;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {

    int requestGalleryEmbed;
    String partitionName, partitionId;
    boolean canPostAnonymous;
    boolean canPostAnonymousComment;
    boolean isIdeaPost;
    String selectedCategoryId;
    RecyclerView userGroupList, ideaCategoryList;

    CustomTextView groupsText;
    UserGroupListAdapter groupsAdapter, ideaCategoryAdapter;
    CardView groupSelectionFrame;

    String countObj;
    Menu menuItem;
    JSONObject currentGroup;
    CustomCheckBox guestCheck, privateCommentCheck;

    LinearLayout privateCommentLay, guestCommentLay;
    RelativeLayout privateLayout, guestPostLayout;

    Boolean isEditor, isEditMode, isFromPrivateCommentFrag;
    boolean isAnonymousEnabled, forTownhall, isPrivatePost;
    boolean isGuest, isPrivateComment;
    JSONObject countObject;
    ArrayList<String> userIds;
    CustomTextView selectCategory, toolbarTitle;
    public String activityType;
    WebView webViewEditor;
    PopupTooltip popupTooltip;

    boolean onBackPressed;
    CustomEditText searchEditText;
    RecyclerView.OnScrollListener scrollGroupsLis;
    AlertDialog optionDialog;

    /**
     * Builds the destination list (own wall, company partition, groups) and picks a default
     * partitionId. Views are touched only through runOnUiThread. Editor and townhall modes get no
     * list: townhall only applies the specialPostOptions extra. An empty result hides groupsText.
     */
    void setGroupsList() {
        try {
            ArrayList<JSONObject> array = null;
            try {
                array = new ArrayList<>();
                // isEditor is a boxed Boolean. If it is null, unboxing throws, and the catch below
                // returns without touching the list.
                if (isEditor || forTownhall) {
                    // no partition choice in editor or townhall mode
                    if (forTownhall && getIntent() != null && getIntent().hasExtra("specialPostOptions") && !StringUtils.isEmpty(getIntent().getStringExtra("specialPostOptions"))) {
                        JSONObject specialOptionObj = new JSONObject(getIntent().getStringExtra("specialPostOptions"));
                        runOnUiThread(() -> setSpecialOptions(specialOptionObj));
                    }
                } else {
                    try {
                        JSONObject partitionObject = CommonUtils.getCurrentUserPartition();
                        // A partition without a canPost key counts as postable. The own wall is
                        // never offered for idea posts or announcements.
                        if (!isIdeaPost && partitionObject != null && partitionObject.optBoolean("canPost", true) && (activityType == null || !activityType.equalsIgnoreCase("ANNOUNCEMENT"))) {
                            array.add(getUserWallObj(getString(R.string.on_your_wall), CommonUtils.getCurrentUserPartitionId()));

                            if (StringUtils.isEmpty(partitionId) || partitionId.equalsIgnoreCase("-1") || partitionId.equalsIgnoreCase(partitionObject.optString("id"))) {
                                partitionName = getString(R.string.on_your_wall);
                                partitionId = partitionObject.optString("id");
                            }

                        }
                        JSONObject company = CommonUtils.getCompanyPartition();
                        if (company != null && company.optBoolean("canPost", true)) {
                            array.add(company);
                            // Because the own-wall entry is checked first, it becomes the default
                            // when nothing was preselected: with partitionId "-1" and a postable
                            // wall, partitionId becomes the wall id, and the company entry then
                            // wins only if its id matches. If the wall is skipped, the company
                            // entry becomes the default.
                            if (StringUtils.isEmpty(partitionId) || partitionId.equalsIgnoreCase("-1") || partitionId.equalsIgnoreCase(company.optString("id"))) {
                                partitionName = company.optString("name");
                                partitionId = company.optString("id");
                            }
                        }
                        setPartNameAsGroupText();

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                    if (!forTownhall) {
                        array = addAllGroups(array);
                    }
                }

            } catch (Exception e) {
                // On failure the adapter keeps its previous data.
                PrintStackTrack.printStackTrack(e);
                return;
            }
            // Effectively final copy for the lambda, since array is reassigned above.
            ArrayList<JSONObject> finalArray = array;
            runOnUiThread(() -> {
                try {
                    if (finalArray != null && finalArray.size() > 0) {
                        groupsAdapter.setFilterArray(finalArray);
                        groupsAdapter.notifyDataSetChanged();

                    } else {
                        groupsText.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Preselects the single user from the userDetails extra as the private comment participant.
     * The id comes from "id", falling back to "zuid", then "". The current user is skipped unless
     * the id is "-1". Each call replaces userIds and countObject rather than appending, so
     * userCount is always 1. Without the extra, the earlier state is left as it is.
     */
    void checkAndAddPrivateCommentsUserDetails() {
        try {
            if (getIntent().hasExtra("userDetails")) {
                JSONObject userObj = new JSONObject(getIntent().getStringExtra("userDetails"));
                if (!userObj.optString("id", userObj.optString("zuid", "")).equalsIgnoreCase(CommonUtils.getUserId()) || userObj.optString("id", userObj.optString("zuid", "")).equalsIgnoreCase("-1")) {
                    userIds = new ArrayList<>();
                    countObject = new JSONObject();
                    JSONArray userDetails = new JSONArray();

                    userObj.put("isGroup", false);
                    userObj.put("canDelete", false);
                    userObj.put("imageurl", userObj.optBoolean("hasCustomImg", false) ? CommonUtils.getCustomUserImage(userObj.optString("id", userObj.optString("zuid", ""))) : CommonUtils.getZohoUserImage(userObj.optString("id", userObj.optString("zuid", ""))));
                    userDetails.put(userObj);
                    userIds.add(userObj.optString("id", userObj.optString("zuid", "")));
                    countObject.put("userCount", userIds != null ? userIds.size() : 0);
                    countObject.put("userDetails", userDetails);
                    countObj = countObject.toString();
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Coming from the private comment fragment, the checkbox row is hidden and private mode is
     * forced on. The title uses the update text when activityType contains "update" in any case.
     * Otherwise only a plain "Comment" gets the toggle. Any reply type, or a private post, hides
     * it. In that branch activityType must be non-null, or the throw is caught and the row keeps
     * its prior visibility.
     */
    void loadPrivateCommentProvision() {
        try {
            if(isFromPrivateCommentFrag){
                privateCommentLay.setVisibility(View.GONE);
                privateCommentCheckClickHandle(true);
                if (activityType != null && activityType.toLowerCase().contains("update")){
                    toolbarTitle.setText(getString(R.string.update_private_comment));
                }else{
                    toolbarTitle.setText(getString(R.string.comment_as_private));
                }
            }
            else if (!isPrivatePost && CommonUtils.canAddPrivateComment() && !activityType.equalsIgnoreCase("Reply") && !activityType.equalsIgnoreCase("TownhallReply") && !activityType.equalsIgnoreCase("Update_reply")) {
                if (activityType.equalsIgnoreCase("Comment")) {
                    privateCommentLay.setVisibility(View.VISIBLE);
                    // setChecked(true) runs before the listener below is attached, so it does not
                    // reach privateCommentCheckClickHandle. That is why the participant details
                    // and invite are set up directly here.
                    if(isPrivateComment){
                        privateCommentCheck.setChecked(true);
                        checkAndAddPrivateCommentsUserDetails();
                        setPrivateMemberInvite();

                    }
                    privateCommentCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> privateCommentCheckClickHandle(isChecked));

                    privateCommentLay.setOnClickListener(v -> privateCommentCheck.setChecked(!privateCommentCheck.isChecked()));
                } else {
                    privateCommentLay.setVisibility(View.GONE);
                }
            } else {
                privateCommentLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * isPrivateComment must be set first, because both calls below read it.
     */
    void privateCommentCheckClickHandle(boolean isChecked) {

        isPrivateComment = isChecked;

        privateCommentParticipantsAddView();
        textForParticipantAdd();
    }

    void privateCommentParticipantsAddView() {

        if (isPrivateComment) {
            // A null activityType, or any type containing "reply" in any case, keeps the
            // participant layout hidden.
            if (activityType == null || activityType.toLowerCase().contains("Reply".toLowerCase())) {
                privateLayout.setVisibility(View.GONE);
            } else {
                privateLayout.setVisibility(View.VISIBLE);
            }
            guestPostLayout.setVisibility(View.GONE);

            // Unchecking guest fires the guest listener, if it is attached, with false. Since
            // isPrivateComment is already true, that listener shows privateLayout for non-reply
            // types and hides guestPostLayout.
            guestCheck.setChecked(false);

            checkAndAddPrivateCommentsUserDetails();
            setPrivateMemberInvite();
        } else {
            privateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The guest option is considered only outside edit mode and announcements. In those cases the
     * row visibility is left as laid out. Any one of the three flags enables it.
     */
    void loadAnonymousCmtProvision() {
        try {
            if (!isEditMode && !activityType.equalsIgnoreCase("updateAnnouncement") && !activityType.equalsIgnoreCase("ANNOUNCEMENT")) {
                if (canPostAnonymousComment || canPostAnonymous || isAnonymousEnabled) {
                    guestCommentLay.setVisibility(View.VISIBLE);

                    guestCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        if (isChecked) {
                            // The tooltip is built once and reused, so its text follows
                            // activityType at the first check. "NEW_TOWNHALL_QUESTION" and
                            // "Answer" match case-sensitively. An empty type, question or idea
                            // gets the post warning. Anything else keeps the comment warning.
                            if (popupTooltip == null) {

                                String tooltip_desc = getString(R.string.guest_comment_warning_msg);
                                if (activityType.equals("NEW_TOWNHALL_QUESTION")) {
                                    tooltip_desc = getString(R.string.guest_question_warning_msg);
                                } else {
                                    if (activityType.equals("Answer")) {
                                        tooltip_desc = getString(R.string.guest_answer_warning_msg);
                                    } else {
                                        if (activityType.isEmpty() || activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("createIDEA")) {
                                            tooltip_desc = getString(R.string.guest_post_warning_msg);
                                        }
                                    }
                                }
                                popupTooltip = new PopupTooltip.Builder(this)
                                        .ignoreOverlay(false)
                                        .dismissOnOutsideTouch(false)
                                        .dismissOnInsideTouch(false)
                                        .overlayMatchParent(true)
                                        .transparentOverlay(true)
                                        .modal(true)
                                        .anchorView(guestCheck)
                                        .backgroundColor(R.color.tooltip_background)
                                        .arrowColor(R.color.tooltip_background)
                                        .setWidth(CommonUtils.getScreenWidth(this))
                                        .arrowDirection(3)
                                        .gravity(Gravity.TOP)
                                        .text(tooltip_desc)
                                        .build();
                            }
                            popupTooltip.show();
                            isGuest = true;
                        } else {
                            isGuest = false;
                        }

                        // setSpecialOptions is re-run with currentGroup after isGuest changes.
                        setSpecialOptions(currentGroup);
                        // Guest and private are exclusive. Checking guest unchecks the private
                        // box, which fires its listener with false and hides privateLayout.
                        if (isPrivateComment) {
                            if (isChecked) {
                                privateLayout.setVisibility(View.GONE);
                                privateCommentCheck.setChecked(false);
                                guestPostLayout.setVisibility(View.VISIBLE);

                            } else {
                                if (activityType != null && !activityType.toLowerCase().contains("Reply".toLowerCase())) {
                                    privateLayout.setVisibility(View.VISIBLE);
                                }
                                guestPostLayout.setVisibility(View.GONE);
                            }


                        }
                    });

                    guestCommentLay.setOnClickListener(v -> guestCheck.setChecked(!guestCheck.isChecked()));

                } else {
                    guestCommentLay.setVisibility(View.GONE);

                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The adapter starts with null data, and setGroupsList fills it later. scrollGroupsLis is
     * shared with the idea list.
     */
    void initRecyclerView() {
        try {
            userGroupList = findViewById(R.id.user_group_list);
            userGroupList.addOnScrollListener(scrollGroupsLis);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            userGroupList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            groupsAdapter = new UserGroupListAdapter(StatusActivity.this, null);
            userGroupList.setAdapter(groupsAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * ideaCategoryList must already be bound, since it is not looked up here. If it is null, the
     * throw is caught and the list gets no adapter.
     */
    void initIdeaRecyclerView() {
        try {
            ideaCategoryList.addOnScrollListener(scrollGroupsLis);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            ideaCategoryList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            ideaCategoryAdapter = new UserGroupListAdapter(StatusActivity.this, null, new CallBackGroupSelected() {
                @Override
                public void onGroupSelected(JSONObject selectedCat) {
                    try {
                        goneIdeaListAndOpenEditorReq();
                        if (selectedCat != null) {
                            String categoryName = selectedCat.has("name") ? selectedCat.getString("name") : getString(R.string.no_category);
                            // A category without "id" is stored as "", and one without "name"
                            // shows the no-category label. A null selection keeps the previous
                            // category but still reopens the editor.
                            selectedCategoryId = selectedCat.has("id")?selectedCat.getString("id"):"";
                            selectCategory.setText(categoryName);
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            });
            ideaCategoryList.setAdapter(ideaCategoryAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A null location does nothing, and no network shows a toast. The upload starts only after the
     * token arrives asynchronously.
     */
    private void uploadEmbedFile(Uri location, Integer requestCode, boolean isAudioRecord) {
        if (location != null) {
            try {
                if (NetworkUtil.isInternetavailable(this)) {
                    IAMSDKUtils.getAccessToken(this, new IAMSupportCallback() {
                        @Override
                        public void onTokenFetchCompleted(Bundle bundle) {
                            try {
                                String oauthToken = "Zoho-oauthtoken " + bundle.getString("authtoken");
                                // Matching is by substring, so "image/jpeg" matches "jpeg". A null
                                // MIME type keeps the caller's requestCode.
                                String mimeType = CommonUtils.getMimeType(StatusActivity.this, location);
                                // images are uploaded with the gallery request code
                                int reqCode = mimeType != null && (mimeType.contains("jpg") || mimeType.contains("jpeg")
                                        || mimeType.contains("png") || mimeType.contains("gif")
                                        || mimeType.contains("bmp") || mimeType.contains("x-ms-bmp")
                                        || mimeType.contains("webp")) ? requestGalleryEmbed : requestCode;
                                uploadFile(location, CommonUtils.getConnectAPIURL("uploadFiles?scopeID=$scopeID$"), webViewEditor, oauthToken, reqCode, isAudioRecord);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onTokenFetchFailed(Exception e, String errorCode, String errorMessage) {
                            // A token failure only shows a generic toast, and nothing is uploaded.
                            CommonUtilUI.showToast(getResources().getString(R.string.something_went_wrong));
                        }

                        @Override
                        public void onTokenFetchInitiated() {
                        }
                    });
                } else {
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.status_menu, menu);


            // The menu is kept in menuItem for later access.
            menuItem = menu;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The toolbar home arrow shares the back handling and still falls through to
                // super.
                case android.R.id.home:
                    backPressAction();
                    break;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always goes through backPressAction. super.onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        backPressAction();
    }

    private void openImgGallery() {
        try {
            AppLockUtils.isFromAttachment = true;
            Intent localGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            localGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            // Single image only. The result comes back with request code 5.
            startActivityForResult(Intent.createChooser(localGalleryIntent, "Select Image"), 5);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Shows the selection frame and focuses its search field with the keyboard.
     */
    void getSelectionDropdown(String viewType) {
        try {
            groupSelectionFrame.setVisibility(View.VISIBLE);
            searchEditText.setFocusable(true);
            CommonUtilUI.showKeyboard(this, searchEditText);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Strips all whitespace from the input, so "a b.com" becomes "ab.com". Empty input does
     * nothing. When canEdit is true, linkUrl must be non-null for the prefill and changeLinkUrl is
     * used. Otherwise addLink gets empty text.
     */
    private void showLinkDialog(boolean canEdit, String linkUrl) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
            builder.setCancelable(false);
            View viewInflated = getLayoutInflater().inflate(R.layout.dialog_link, (ViewGroup) null, false);
            final EditText editText = viewInflated.findViewById(R.id.edit);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            CommonUtilUI.hideKeyboard(StatusActivity.this);
                            String text = editText.getText().toString().replaceAll("\\s+", "").trim();
                            if (!TextUtils.isEmpty(text)) {
                                if (canEdit) {
                                    changeLinkUrl(text);
                                } else {
                                    addLink("", text);
                                }
                            }
                            // The Done key is not a dialog button, so the dialog is dismissed
                            // here. The OK button below repeats the same handling.
                            optionDialog.dismiss();

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                    // Returning false leaves the IME free to run its default Done handling.
                    return false;
                }
            });


            if (canEdit) {
                editText.setText(linkUrl);
                editText.setSelection(linkUrl.length());
            }

            CommonUtilUI.showKeyboard(this, editText);
            builder.setView(viewInflated);
            //Set the dialog title
            builder.setTitle(R.string.dialog_title);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String text = editText.getText().toString().replaceAll("\\s+", "").trim();
                        if (!TextUtils.isEmpty(text)) {
                            if (canEdit) {
                                changeLinkUrl(text);
                            } else {
                                addLink("", text);
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            // optionDialog is assigned only here, so the Done handler can rely on it once the
            // dialog is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        optionDialog = builder.create();
                        optionDialog.setCanceledOnTouchOutside(false);
                        // This overrides setCancelable(false) on the builder: back cancels the
                        // dialog, an outside touch does not.
                        optionDialog.setCancelable(true);
                        optionDialog.show();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
