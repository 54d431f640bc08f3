/*
 * Activity screen that creates a new board or, in edit mode, loads and updates an existing one,
 * collecting a name, an optional description and a member list. onCreate reads intent extras,
 * binds views, sizes the avatar row and wires listeners; in edit mode it then fetches the board
 * sections, which feed fillBoardDetails. Member picking is handed to UserPartitionActivity through
 * startActivityForResult, and its result replaces addedMembers and userIds, which drive the avatar
 * row. The done menu item posts an add or update request and, on success, either opens the new
 * board's sections screen or finishes with RESULT_OK.
 */
package com.zoho.zohopulse.main.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextInputEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateBoardActivity extends ParentActivity {
    RelativeLayout progressLayout, newGroupRel, scrollChildRel, boardMembersLayout, memberImagesParent;
    Menu newGrpMenu;
    CoordinatorLayout coordinatorLayout;
    ScrollView newGrpScroll;
    ImageView addMemButton;
    CustomTextInputEditText boardName, boardDesc;
    Toolbar newBoardToolbar;
    CustomTextView toolbarTitle;
    Context context;
    CustomTextView progressText, boardMembersLabel;
    LinearLayout memberImagesLayout;
    TextInputLayout partitionNameLayout, partitionDescLayout;
    /**
     * True when the screen edits an existing board; set from the intent before views are bound,
     * and it decides both the request type in createBoard and whether fields stay editable.
     */
    boolean isEditMode;
    /**
     * Number of avatar slots that fit in the member row, computed once in onCreate and read when
     * deciding whether the "+N" bubble is needed.
     */
    int memberImagesMaxCount;
    /**
     * Value of the "from" extra; after a successful create, "BoardListingActivity" here makes the
     * screen open the new board instead of just returning.
     */
    String previousActivity = "";
    /**
     * Member ids in the same order as addedMembers, rebuilt from it by parseAddedMemberArray;
     * joined into the memberIds parameter when creating.
     */
    ArrayList<String> userIds = new ArrayList<>();
    /**
     * addMemberCode is the request code used to launch the member picker and matched again in
     * onActivityResult.
     */
    int flag = 0, addMemberCode = 8, updateFinish = 10;
    /**
     * Member objects, each read for "zuid" and optionally "hasCustomImg"; drawMembersImages reads
     * this and userIds by the same index, so the two must stay in the same order.
     */
    JSONArray addedMembers = new JSONArray();
    /**
     * Board payload; setBoardObj unwraps a "boardSections" wrapper, so callers read "board" and
     * "members" straight from this object.
     */
    JSONObject boardObj = new JSONObject();
    /**
     * Depends on context having been set by intentValues, so onCreate calls it after that step.
     */
    public void calculateMemberImageCount() {
        try{
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int marLeft = (int) getResources().getDimension(R.dimen.new_group_margin_left);
            int imgLayout = (int) getResources().getDimension(R.dimen.add_mem_icon_left_margin);
            int imgSize = (int) getResources().getDimension(R.dimen.add_mem_icon_size);
            int margin = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
            // How many member avatars fit in the remaining row width
            setMemberImagesMaxCount((width - marLeft - imgLayout - imgSize - margin)/Utils.int2dp(context, 27));
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends a Create/Board analytics event; success paths pass "" so no "Error" property is added,
     * while failure paths pass the server's reason.
     */
    void addAnalyticsEvent(String errorMsg) {
        try{
            JSONObject mahObj = new JSONObject();
            if(!StringUtils.isEmpty(errorMsg)) {
                mahObj.put("Error", errorMsg);
            }
            JanalyticsUtil.trackEvent("Create", "Board", mahObj);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setMemberImagesMaxCount(int memberImagesMaxCount) {
        this.memberImagesMaxCount = memberImagesMaxCount;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: intentValues sets context and isEditMode, views must exist before sizing
        // and listeners, and the edit-mode fetch needs both the views and the board id from the
        // intent.
        try{
            int layout = R.layout.create_board_layout;
            // Content is inflated into the container provided by ParentActivity rather than set
            // with setContentView.
            getLayoutInflater().inflate(layout, parentContainer);
            intentValues();
            initViewIDs();
            calculateMemberImageCount();
            setListeners();
            if(isEditMode){
                fetchBoardInfo();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * context is set first because later steps such as calculateMemberImageCount and the network
     * checks read the field.
     */
    void intentValues(){
        try{
            context = this;
            getIntentData();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void getIntentData(){
        try{
            // Missing "isEditMode" means create mode; a "boardObj" extra that fails to parse is
            // logged and boardObj stays the empty default object.
            isEditMode = getIntent().getBooleanExtra("isEditMode", false);
            if(getIntent().hasExtra("boardObj") && getIntent().getStringExtra("boardObj") != null) {
                try {
                    setBoardObj(new JSONObject(getIntent().getStringExtra("boardObj")));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            if(getIntent().hasExtra("from")){
                previousActivity = getIntent().getStringExtra("from");
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Accepts either a bare payload or a server reply; for example
     * {"boardSections":{"board":{...},"members":[...]}} is stored as the inner object, while an
     * object without that key is stored as given.
     */
    void setBoardObj(JSONObject object) {
        try{
            boardObj = object.has("boardSections") ? object.getJSONObject("boardSections") : object;
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void fillBoardDetails(){
        try{
            // Replaces the "new board" title set by initToolbar, so edit mode shows a different
            // heading once details arrive.
            toolbarTitle.setText("Board Info");
            if(boardObj.has("board")) {
                // This local boardObj shadows the field only inside this block and holds the
                // nested board object carrying name, desc and isAdmin.
                JSONObject boardObj = getBoardInfo();
                boardName.setText(boardObj.has("name") ? boardObj.getString("name") : "");
                // Moves the cursor to the end of the prefilled name before focusing it.
                boardName.setSelection(boardName.getText().length());
                boardName.requestFocus();
                if(boardObj.has("desc")) {
                    boardDesc.setText(boardObj.getString("desc"));
                }
            }
            // Outside the block boardObj is the field again, so members come from the sections
            // payload rather than from the nested board.
            if(boardObj != null && boardObj.has("members")){
                parseAddedMemberArray(boardObj.getJSONArray("members"));
                addMemberImages(getUserIds());
            }
            // Create mode is always editable; edit mode is editable only when the board marks the
            // user as admin.
            setEditableFields(!isEditMode || isAdmin());
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns false outside edit mode, when "isAdmin" is absent, or when reading it throws, for
     * instance because getBoardInfo returned null.
     */
    boolean isAdmin() {
        boolean isEnabled = false;
        try {
            if (isEditMode && getBoardInfo().has("isAdmin")) {
                isEnabled = getBoardInfo().getBoolean("isAdmin");
            }
        } catch (Exception e) {
            isEnabled = false;
        }
        return isEnabled;
    }

    /**
     * Hides the add-member button and disables both text fields when isEnabled is false.
     */
    void setEditableFields(boolean isEnabled){
        try{
            addMemButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
            boardName.setEnabled(isEnabled);
            boardDesc.setEnabled(isEnabled);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initToolbar() {
        try{
            newBoardToolbar = findViewById(R.id.tool_bar);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.new_board));
            setSupportActionBar(newBoardToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void initViewIDs(){
        try{
            initToolbar();
            coordinatorLayout = findViewById(R.id.new_grp_coordinator);
            newGroupRel = findViewById(R.id.create_group_layout);
            scrollChildRel = findViewById(R.id.scroll_child_rel);
            boardMembersLayout = findViewById(R.id.board_members_layout);
            progressLayout = findViewById(R.id.progress_layout);
            // Starts hidden; createBoard treats a visible progress layout as a request in flight
            // and ignores further taps.
            progressLayout.setVisibility(View.GONE);
            newGrpScroll = findViewById(R.id.create_grp_scrollview);
            addMemButton = findViewById(R.id.board_add_mem_view);
            progressText = findViewById(R.id.loading_text);
            boardMembersLabel = findViewById(R.id.members_label);
            boardName = findViewById(R.id.partition_name);
            // Keeps the board name to a single line of plain text input.
            boardName.setMaxLines(1);
            boardName.setInputType(InputType.TYPE_CLASS_TEXT);
            boardDesc = findViewById(R.id.partition_desc);
            partitionNameLayout = findViewById(R.id.partition_name_layout);
            partitionDescLayout = findViewById(R.id.partition_desc_layout);
            partitionNameLayout.setHint(getString(R.string.board_name));
            partitionDescLayout.setHint(getString(R.string.description));
            partitionDescLayout.setTypeface(TypeFaceUtil.getFontFromAssets(this, getResources().getString(R.string.bold_font)));
            memberImagesLayout = findViewById(R.id.board_mem_ll);
            memberImagesParent = findViewById(R.id.member_images_parent);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Returns null when there is no nested board or no "id", which fetchBoardInfo uses to skip the
     * request.
     */
    String getBoardId(){
        try{
            return getBoardInfo().getString("id");
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Posts a boardSections request for the current scope and board; success unwraps the reply and
     * fills the form, while an error still fills the form from the intent's payload and shows a
     * retry snackbar.
     */
    void fetchBoardInfo(){
        try{
            if(NetworkUtil.isInternetavailable(context) && getBoardId() != null) {
                progressText.setText(getString(R.string.loading_events));
                progressLayout.setVisibility(View.VISIBLE);
                Bundle requestParams = new Bundle();
                requestParams.putString("scopeID", AppController.getInstance().currentScopeId);
                requestParams.putString("boardId", getBoardId());
                String url = ConnectAPIHandler.INSTANCE.boardSections(requestParams);
                new JsonRequest().requestPost(this, "boardSections", url, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try{
                            setBoardObj(response);
                            fillBoardDetails();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // Hidden after the try block so the spinner clears even when parsing or
                        // filling throws.
                        progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {
                        fillBoardDetails();
                        snackBar(getResources().getString(R.string.something_went_wrong));
                    }
                });
            } else {
                // Reached when offline or when no board id was found; the message distinguishes
                // the two, and the snackbar's retry calls this method again.
                snackBar(!NetworkUtil.isInternetavailable(context) ? getResources().getString(R.string.network_not_available) : getResources().getString(R.string.something_went_wrong));
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Its retry action re-runs fetchBoardInfo, so it belongs to the loading path; it also hides
     * the progress layout before showing the message.
     */
    public void snackBar(String message) {
        try{
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchBoardInfo();
                }
            };
            progressLayout.setVisibility(View.GONE);
            Utils.snackBarNoNetwork(message, getString(R.string.retry), onClickListener::onClick, coordinatorLayout);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Used by the create/update path, where a repeat attempt is made through the done button
     * rather than a retry action.
     */
    public void snackBarWithoutRetry(String message) {
        try{
            progressLayout.setVisibility(View.GONE);
            Utils.toastMsgSnackBar(message, coordinatorLayout);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns null when boardObj has no "board" object; callers rely on their own exception
     * handling for that case.
     */
    JSONObject getBoardInfo(){
        try{
            return boardObj.getJSONObject("board");
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    /**
     * Stores a new list built from the argument, so later changes to the caller's list do not
     * reach this field.
     */
    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = new ArrayList<String>(userIds);
    }

    /**
     * Keeps the given array as addedMembers and rebuilds userIds from it in the same order.
     */
    public void parseAddedMemberArray(JSONArray array) {
        try {
            addedMembers = array;
            setUserIds(getIdsFromArray(addedMembers));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Stops at the first entry without "zuid" and keeps what was collected; for three members
     * where the second lacks it, the result holds one id.
     */
    public ArrayList<String> getIdsFromArray(JSONArray array) {
        ArrayList<String> tempArray = new ArrayList<String>();
        try {
            for (int i = 0; i < array.length(); i++) {
                tempArray.add(array.getJSONObject(i).getString("zuid"));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return tempArray;
    }

    /**
     * Switches the done icon between active and inactive as the name changes; onTextChanged sees
     * the new text, so the final icon matches the field's trimmed content.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            setGroupMenuIcon(s.toString().trim().length() > 0);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try{
                setGroupMenuIcon(s.toString().trim().length() > 0);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The label, the add button and the members layout all open the same picker listener.
     */
    void setListeners(){
        try{
            boardMembersLabel.setOnClickListener(addMembers);
            addMemButton.setOnClickListener(addMembers);
            boardMembersLayout.setOnClickListener(addMembers);
            boardName.addTextChangedListener(nameWatcher);
            // Length limits come from string resources parsed as integers.
            CommonUtilUI.setMaxLengthEditText(boardName , Integer.parseInt(getString(R.string.board_title_limit)));
            CommonUtilUI.setMaxLengthEditText(boardDesc , Integer.parseInt(getString(R.string.board_desc_limit)));
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the member picker for boards with the current state, using addMemberCode so
     * onActivityResult can match the reply.
     */
    View.OnClickListener addMembers = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CommonUtilUI.hideKeyboard(CreateBoardActivity.this);
                Intent addiIntent = new Intent(CreateBoardActivity.this, UserPartitionActivity.class);
                addiIntent.putExtra("usersListType", UserPartitionActivity.Type.BOARD.toString());
                // Create mode in the picker when the add button itself was tapped or there are no
                // members yet; tapping the label or layout with existing members passes false.
                addiIntent.putExtra("isCreateMode", v.getId() == R.id.board_add_mem_view || getUserIds().size() == 0);
                addiIntent.putExtra("isEditMode", isEditMode);
                if(isEditMode){
                    // In edit mode the nested board must have an id; otherwise the exception is
                    // logged and the picker is not opened.
                    addiIntent.putExtra("boardId", getBoardInfo().getString("id"));
                }
                addiIntent.putExtra("isAdmin", isAdmin());
                // Existing members travel as a JSON string {"userDetails":[...]} under
                // "countObject"; the extra is left out when the list is empty.
                if (addedMembers.length() > 0) {
                    JSONObject addedObj = new JSONObject();
                    addedObj.put("userDetails", addedMembers);
                    addiIntent.putExtra("countObject", addedObj.toString());
                }
                startActivityForResult(addiIntent, addMemberCode);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one with AppController each time it returns to
        // the foreground.
        AppController.getInstance().setCurrentActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.create_event_menu, menu);
            this.newGrpMenu = menu;
            this.newGrpMenu.getItem(0).setVisible(false);
            // Re-reads the intent extras, resetting isEditMode, boardObj and previousActivity from
            // the launching intent.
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
     * Asks for confirmation before leaving; "yes" finishes with RESULT_CANCELED and cancel leaves
     * the screen open.
     */
    void previousActivity(){
        try{
            String msg = getResources().getString(R.string.exit_alert);
            CommonUtils.showAlertDialog(this,msg,null,getString(R.string.yes),getString(R.string.dialog_button_cancel),false,new AlertDialogCallback(){
                @Override
                public void positiveCallback(){
                    try{
                        previousActivity(RESULT_CANCELED);
                    } catch(Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                @Override
                public void negativeCallback(){
                }
            });
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            // Hides the keyboard and clears field focus before handling home or done, so any
            // pending text is committed from the views.
            CommonUtilUI.hideKeyboard(this);
            scrollChildRel.setFocusable(true);
            boardDesc.clearFocus();
            boardName.clearFocus();
            switch(item.getItemId()) {
                case android.R.id.home:
                    previousActivity();
                    break;
                case R.id.completed_action:
                    createBoard();
                    break;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and posts either an addBoard or an updateBoards request from the form; nothing is
     * sent when the name is empty or a request is already running.
     */
    void createBoard(){
        try{
            // The trimmed name is URL-encoded as UTF-8 before the length check, so a name of only
            // spaces encodes to "" and the method does nothing.
            String boardTitle = URLEncoder.encode(boardName.getText().toString().trim(), "UTF-8");
            // Description is null when empty; a description of only spaces trims and encodes to
            // "", which the later length checks also leave out.
            String boardDescription = boardDesc.getText() != null && boardDesc.getText().toString().length() > 0 ? URLEncoder.encode(boardDesc.getText().toString().trim(), "UTF-8") : null;
            if (boardTitle != null && boardTitle.length() > 0) {
                if (progressLayout.getVisibility() == View.GONE) {
                    CommonUtilUI.hideKeyboard(this);
                    String url = "";
                    Bundle reqParams = new Bundle();
                    String api = "";
                    reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    if (!isEditMode) {
                        // List.toString gives "[a, b]"; stripping brackets and spaces turns it
                        // into "a,b" for the memberIds parameter.
                        String ids = userIds.toString();
                        reqParams.putString("name", boardTitle);
                        if (boardDescription != null && boardDescription.length() > 0) {
                            reqParams.putString("desc", boardDescription);
                        }
                        api = "addBoard";
                        if (userIds.size() > 0) {
                            reqParams.putString("memberIds", ids.replace("[", "").replace("]", "").replace(" ", ""));
                        }
                        url = ConnectAPIHandler.INSTANCE.getAddBoardUrl(reqParams);
                    }else{
                        // The update request sends the board id from the nested board object, the
                        // name and the optional description, but no member ids.
                        reqParams.putString("boardId", getBoardInfo().getString("id"));
                        reqParams.putString("name", boardTitle);
                        if (boardDescription != null && boardDescription.length() > 0) {
                            reqParams.putString("desc", boardDescription);
                        }
                        api = "updateBoards";
                        url = ConnectAPIHandler.INSTANCE.getUpdateBoardsUrl(reqParams);
                    }
                    // The URL is built before the network check; offline, the message is shown
                    // without a retry action and the progress layout stays hidden.
                    if (NetworkUtil.isInternetavailable(context)) {
                        progressLayout.setVisibility(View.VISIBLE);
                        new JsonRequest().requestPost(this, api, url, new RestRequestCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    progressLayout.setVisibility(View.GONE);
                                    // The reply is read under its "addBoard" key: a "result" field
                                    // decides success or failure, otherwise a "board" object is
                                    // taken as success.
                                    if(response.getJSONObject("addBoard").has("result")){
                                        if(response.getJSONObject("addBoard").getString("result").equalsIgnoreCase("success")){
                                            addAnalyticsEvent("");
                                            previousActivity(RESULT_OK);
                                        }else{
                                            // The analytics error prefers devReason, then reason,
                                            // then errorCode, then a generic string, while the
                                            // user sees reason or the generic string.
                                            addAnalyticsEvent(response.getJSONObject("addBoard").optString("devReason", response.getJSONObject("addBoard").optString("reason", response.getJSONObject("addBoard").optString("errorCode", getString(R.string.something_went_wrong)))));
                                            snackBarWithoutRetry(response.getJSONObject("addBoard").optString("reason", getString(R.string.something_went_wrong)));
                                        }
                                    }else {
                                        addAnalyticsEvent("");
                                        if(response.getJSONObject("addBoard").has("board")) {
                                            // When launched from the board list, the new board's
                                            // sections screen is opened with
                                            // FLAG_ACTIVITY_FORWARD_RESULT so that screen answers
                                            // this activity's caller, and this one finishes.
                                            if (previousActivity != null && previousActivity.equalsIgnoreCase("BoardListingActivity")) {
                                                Intent in = new Intent(CreateBoardActivity.this, BoardSectionsActivity.class);
                                                in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                                JSONObject object = response.getJSONObject("addBoard").getJSONObject("board");
                                                in.putExtra("boardObj", object.toString());
                                                in.putExtra("id", object.getString("id"));
                                                in.putExtra("name", object.getString("name"));
                                                in.putExtra("from", "CreateBoardActivity");
                                                startActivity(in);
                                                finish();
                                            } else {
                                                previousActivity(RESULT_OK);
                                            }
                                        }else{
                                            snackBarWithoutRetry(getResources().getString(R.string.something_went_wrong));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any missing key or type mismatch in the reply ends here and
                                    // shows the generic error.
                                    PrintStackTrack.printStackTrack(e);
                                    snackBarWithoutRetry(getResources().getString(R.string.something_went_wrong));
                                }

                            }

                            @Override
                            public void onError(String error) {
                                snackBarWithoutRetry(getResources().getString(R.string.something_went_wrong));
                            }
                        });
                    } else {
                        snackBarWithoutRetry(getResources().getString(R.string.network_not_available));
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sets the given result, finishes, and plays the slide-out animation with no enter animation.
     */
    void previousActivity(int resultCode) {
        try{
            setResult(resultCode);
            finish();
            overridePendingTransition(0, R.anim.push_right_out);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled picker leaves the current members
        // untouched.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == updateFinish) {
                    setResult(RESULT_OK);
                    finish();
                }
                if (requestCode == addMemberCode) {
                    try{
                        // A picker reply without "userDetails" becomes an empty array, which
                        // clears both member lists and the avatar row.
                        parseAddedMemberArray(data.hasExtra("userDetails") ? new JSONArray(data.getStringExtra("userDetails")) : new JSONArray());
                        addMemberImages(userIds);
                    } catch(Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Clears the row first so repeated calls do not stack avatars; overflow is chosen when there
     * are more ids than slots.
     */
    public void addMemberImages(ArrayList<String> userIds) {
        try{
            memberImagesLayout.removeAllViews();
            if(userIds != null)
                drawMembersImages(userIds, userIds.size() > getMemberImagesMaxCount());
        } catch(Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public int getMemberImagesMaxCount() {
        return memberImagesMaxCount;
    }


    /**
     * With overflow, maxCount-1 avatars are drawn and the last slot shows "+N"; for 6 slots and 10
     * members, 5 avatars are drawn and the bubble reads "+5".
     */
    public void drawMembersImages(ArrayList<String> userIds, boolean isOverFlow) {
        try {
            int maxCount = isOverFlow ? getMemberImagesMaxCount() - 1 : userIds.size();
            // A negative start margin makes each avatar after the first overlap the one before it.
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Utils.dp2px(getResources(), -5), getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(rightMargin,0,0,0);
            layoutParams.setMarginStart(rightMargin);
            layoutParams.setMarginEnd(0);
            int paddingBetweenImage = Utils.int2dp(this, 2);
            for (int i=0;i<maxCount;i++) {
                // Entries equal by reference (==) to CommonUtils.getUserId() are skipped without
                // drawing.
                if (userIds.get(i) == CommonUtils.getUserId())
                    continue;
                final View postProfileDetails = getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                // The first avatar keeps its default layout params, so only later ones get the
                // overlapping margin.
                if(i > 0) {
                    postProfileDetails.setLayoutParams(layoutParams);
                }
                try {
                    CircularImageView selImageView = postProfileDetails.findViewById(R.id.member_image);
                    selImageView.setPaddingRelative(paddingBetweenImage, paddingBetweenImage, paddingBetweenImage, paddingBetweenImage);
                    // The same index i reads addedMembers, so it must match userIds; hasCustomImg
                    // chooses which helper builds the image address from the member's zuid.
                    if (addedMembers.getJSONObject(i).optBoolean("hasCustomImg",false))
                        ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(addedMembers.getJSONObject(i).getString("zuid")), selImageView, -1, R.drawable.no_img, false, null, false);
                    else
                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(addedMembers.getJSONObject(i).getString("zuid")), selImageView, -1, R.drawable.no_img, false, null, false);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                memberImagesLayout.addView(postProfileDetails);
            }
            // Trailing "+N" bubble for members that did not fit
            if (isOverFlow) {
                final View postProfileDetails = getLayoutInflater().inflate(R.layout.channel_member_image, null, false);
                postProfileDetails.setLayoutParams(layoutParams);
                postProfileDetails.findViewById(R.id.member_image).setVisibility(View.GONE);
                // rem counts every member not given a slot, including skipped entries within the
                // first maxCount.
                int rem = userIds.size() - maxCount;
                ((CustomTextView) postProfileDetails.findViewById(R.id.more_member_count)).setText("+" + rem);
                postProfileDetails.findViewById(R.id.more_member_count).setVisibility(View.VISIBLE);
                memberImagesLayout.addView(postProfileDetails);
            }
            // The parent is hidden when nothing was drawn, for example after an empty picker
            // reply.
            memberImagesParent.setVisibility(memberImagesLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    // Done icon: active when a board name is entered, inactive otherwise
    void setGroupMenuIcon(boolean flag) {
        int icon = flag ? R.drawable.ic_done_active : R.drawable.ic_done_inactive;
        try {
            // Position 1 is the done item; before onCreateOptionsMenu runs newGrpMenu is null, so
            // the call throws and is only logged.
            int position = 1;
            newGrpMenu.getItem(position).setIcon(getResources().getDrawable(icon, null));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
