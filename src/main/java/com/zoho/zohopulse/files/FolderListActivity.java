/*
 * Runs a folder browser: it reads the launch extras, sets up the header for normal or move/copy
 * mode, and hosts a RecentFilesFragment in folder_container that lists one folder at a time.
 * Outside "folders" mode, a breadcrumb row in a FlexboxLayout records the path, and tapping a
 * crumb trims the row back to it. Each change of folder (adding or tapping a crumb, creating a
 * folder, duplicating a file) first sets folderID and then calls loadFoldersFile, which builds a
 * fresh fragment from the current fields. Folder creation, duplication and uploads all target the
 * shared folderID and partitionId. Uploads pass through request code 18: picker request,
 * permission result, activity result, then one upload per chosen Uri.
 */
package com.zoho.zohopulse.files;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.components.UploadVideoAsync;
import com.zoho.zohopulse.files.fragment.RecentFilesFragment;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FolderListActivity extends ParentActivity implements View.OnClickListener {

    /**
     * folderID is the folder shown now and the target of create, copy and upload calls. from equal
     * to "folders" (any case) selects the root folder list with no breadcrumb row.
     */
    String folderName, fileId, partitionId, from, folderID;
    LayoutInflater layoutInflater;
    ImageView backBtn, addFolder, uploadFile;

    FlexboxLayout folderListPath;
    HorizontalScrollView horizontalScrollView;
    boolean canMove, canCopy;
    CustomTextView titleName, fileDropdown;
    RecentFilesFragment recentFilesFragment;
    RelativeLayout flexRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the container that ParentActivity provides, not set
        // with setContentView.
        getLayoutInflater().inflate(R.layout.files_list_layout, parentContainer);
        AppController.getInstance().setCurrentActivity(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Intent values must be read before setIntentValue and loadFolder, which branch on
        // canMove, canCopy, from and folderID.
        getIntentValue();
        initView();
        setIntentValue();
        // This runs after setIntentValue, so both action buttons start hidden whatever mode was
        // chosen, until enableActionButtons or a later setIntentValue call shows them.
        disableActionButtons();
        initListener();
        loadFolder();
    }

    /**
     * In move or copy mode the create and upload buttons are hidden, and the title is "folder"
     * only when both folderID and fileId are non-empty, otherwise "select destination". Normal
     * mode shows both buttons.
     */
    public void setIntentValue(){
        if(canMove || canCopy){
            uploadFile.setVisibility(View.GONE);
            addFolder.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(folderID) && !TextUtils.isEmpty(fileId)){
                titleName.setText(getString(R.string.folder));
            }else{
                titleName.setText(getString(R.string.select_destination));
            }
        }else{
            uploadFile.setVisibility(View.VISIBLE);
            addFolder.setVisibility(View.VISIBLE);
            titleName.setText(getString(R.string.folder));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume points AppController back at this screen after another
        // activity has replaced it.
        AppController.getInstance().setCurrentActivity(this);


    }

    /**
     * Each missing extra becomes "" or false, so from.equalsIgnoreCase and the isEmpty checks do
     * not meet a null for an absent key.
     */
    private void getIntentValue() {
        Intent intent = getIntent();
        folderID = intent.hasExtra("folderID") ? intent.getStringExtra("folderID") : "";
        fileId = intent.hasExtra("fileId") ? intent.getStringExtra("fileId") : "";
        partitionId = intent.hasExtra("partitionId") ? intent.getStringExtra("partitionId") : "";
        folderName = intent.hasExtra("folderName") ? intent.getStringExtra("folderName") : "";
        from = intent.hasExtra("from") ? intent.getStringExtra("from") : "";
        canMove = intent.hasExtra("canMove") ? intent.getBooleanExtra("canMove", false) : false;
        canCopy = intent.hasExtra("canCopy") ? intent.getBooleanExtra("canCopy", false) : false;
    }

    /**
     * Any from other than "folders", including "", shows the breadcrumb bar and seeds it with one
     * crumb for the passed folder; addViewToPath then loads that folder. In "folders" mode the
     * root list is loaded and the bar is hidden.
     */
    private void loadFolder() {
        if (!from.equalsIgnoreCase("folders")) {
            flexRl.setVisibility(View.VISIBLE);
            FileModel fileModel = new FileModel(null);
            fileModel.setFileId(folderID);
            fileModel.setFileName(folderName);
            addViewToPath(fileModel);
        } else {
            loadFoldersFile();
            flexRl.setVisibility(View.GONE);
        }
    }

    /**
     * A new fragment is made on every call and gets the current field values, so folderID must
     * already point at the wanted folder. The fragment uses the "folders" API only in "folders"
     * mode and "folderFiles" otherwise.
     */
    public void loadFoldersFile() {
        recentFilesFragment = new RecentFilesFragment();
        if (from.equalsIgnoreCase("folders")) {
            recentFilesFragment.setApiName("folders");
        } else {
            recentFilesFragment.setApiName("folderFiles");
        }
        recentFilesFragment.setFolderId(folderID);
        recentFilesFragment.setFileID(fileId);
        recentFilesFragment.setPartitionId(partitionId);
        recentFilesFragment.setCanMove(canMove);
        recentFilesFragment.setCanCopy(canCopy);
        // switchFragment replaces whatever fragment was shown, so the old listing is dropped.
        switchFragment(recentFilesFragment);
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        folderListPath = findViewById(R.id.folder_list_path);
        horizontalScrollView = findViewById(R.id.scroll_view_list);
        titleName = findViewById(R.id.title_member_list);
        addFolder = findViewById(R.id.add_folder);
        uploadFile = findViewById(R.id.upload_file);
        flexRl = findViewById(R.id.flex_rl);
        fileDropdown = findViewById(R.id.file_dropdown);
    }

    /**
     * Appends a crumb for fileModel, makes it the current folder and loads it. Tags let the shared
     * click handler learn which crumb was tapped.
     */
    public void addViewToPath(FileModel fileModel) {
        try {
            View view = layoutInflater.inflate(R.layout.folder_path_list_item, null, false);
            // tag1 holds the 1-based position of this entry in the breadcrumb path
            if (folderListPath != null) {
                // Example: with two crumbs already present, the new crumb is tagged 3.
                view.setTag(R.id.tag1, folderListPath.getChildCount() + 1);
            }
            view.setTag(R.id.tag2, fileModel);
            CustomTextView customTextView = view.findViewById(R.id.folder_name);
            customTextView.setText(fileModel.getFileName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tapping crumb 2 when four exist: the loop removes index 3 at i=4 and
                        // index 2 at i=3, then stops at i=2, leaving two crumbs. Tapping the last
                        // crumb removes nothing but still reloads the folder.
                        int pos = (int) v.getTag(R.id.tag1);
                        FileModel fileModel = (FileModel) v.getTag(R.id.tag2);
                        // folderID must change before loadFoldersFile, which reads it.
                        folderID = fileModel.getFileId();
                        loadFoldersFile();
                        if (pos < folderListPath.getChildCount()) {
                            for (int i = folderListPath.getChildCount(); pos < i; i--) {
                                folderListPath.removeViewAt(i - 1);
                            }

                            folderListPath.requestLayout();
                        }
                        setSelectedHighlight(folderListPath);

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            folderListPath.addView(view);
            // Re-colouring after each addition keeps only the new last crumb styled as current.
            setSelectedHighlight(folderListPath);
            // loadFoldersFile reads folderID, so it is set to the new crumb's folder before the
            // reload.
            folderID= fileModel.getFileId();
            loadFoldersFile();
            // The 100 ms delay lets the row lay out with the new crumb before scrolling right, so
            // the newest crumb is in view.
            horizontalScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 100L);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The first crumb hides its separator arrow. The last crumb (the current folder) gets the
     * editor grey colour on text, icon and arrow. Every earlier crumb gets the folder_diable
     * colour.
     */
    public void setSelectedHighlight(FlexboxLayout flexboxLayout) {
        try {
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                CustomTextView customTextView = flexboxLayout.getChildAt(i).findViewById(R.id.folder_name);
                ImageView folderIcon = flexboxLayout.getChildAt(i).findViewById(R.id.folder_icon);
                ImageView breadcrumbImgVw = flexboxLayout.getChildAt(i).findViewById(R.id.breadcrums_img);
                if (i==0){
                    breadcrumbImgVw.setVisibility(View.GONE);
                }else {
                    breadcrumbImgVw.setVisibility(View.VISIBLE);
                }
                if (i == flexboxLayout.getChildCount() - 1) {
                    customTextView.setTextColor(CommonUtils.getColor(this, R.color.editor_icon_grey_color));
                    CommonUtils.setTintColor(folderIcon, CommonUtils.getHtmlColorCodeFromColor(this, R.color.editor_icon_grey_color), null);
                    CommonUtils.setTintColor(breadcrumbImgVw, CommonUtils.getHtmlColorCodeFromColor(this, R.color.editor_icon_grey_color), null);

                }
                else {
                    customTextView.setTextColor(CommonUtils.getColor(this, R.color.folder_diable));
                    CommonUtils.setTintColor(folderIcon, CommonUtils.getHtmlColorCodeFromColor(this, R.color.folder_diable), null);
                    CommonUtils.setTintColor(breadcrumbImgVw, CommonUtils.getHtmlColorCodeFromColor(this, R.color.folder_diable), null);

                }
            }


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void initListener() {
        backBtn.setOnClickListener(this);
        fileDropdown.setOnClickListener(this);
        addFolder.setOnClickListener(this);
        uploadFile.setOnClickListener(this);
    }

    public void enableActionButtons() {
        try {
            addFolder.setVisibility(View.VISIBLE);
            uploadFile.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void disableActionButtons() {
        try {
            addFolder.setVisibility(View.GONE);
            uploadFile.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Uses add when folder_container is empty and replace when it already holds a fragment. The
     * commit runs asynchronously, and any exception the transaction throws is only logged.
     */
    public void switchFragment(RecentFilesFragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment1 = manager.findFragmentById(R.id.folder_container);
            if (fragment1 == null) {
                transaction.add(R.id.folder_container, fragment);
            } else {
                transaction.replace(R.id.folder_container, fragment);
            }

            transaction.commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.file_dropdown) {
            // The dropdown belongs to the fragment, so a tap before the first load does nothing.
            if(recentFilesFragment != null){
                recentFilesFragment.showDropDown();
            }
        } else if (id == R.id.add_folder) {
            CommonUtils.getInstance().addFolderDialog(this, new ApiCallStatusCallBack() {
                @Override
                public void onApiCallSuccess(String responseString) {
                    CommonUtilUI.hideKeyboard(FolderListActivity.this);
                    // The string passed to onApiCallSuccess is used as the new folder's name.
                    addFolder(responseString);
                }

                @Override
                public void onApiCallError(String errorMessage, String responseString) {
                    CommonUtilUI.hideKeyboard(FolderListActivity.this);
                }
            });
        } else if (id == R.id.upload_file) {
            // Request code 18 links this picker request to onRequestPermissionsResult and
            // onActivityResult.
            CommonUtils.getInstance().uploadFilesList(this, 18, true);
        }
    }

    public void setFilterName(String fileFilterName, boolean isVisible){
        fileDropdown.setText(fileFilterName);
        fileDropdown.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the screen to move mode for another item in place. from is cleared, so loadFolder
     * takes the breadcrumb branch and appends a crumb to the current row. canCopy keeps its
     * earlier value.
     */
    public void openFolderMoveList(String folderId, String fileId, String folderName, String partitionId, boolean canMove) {
        this.folderID = folderId;
        this.fileId = fileId;
        this.partitionId = partitionId;
        this.folderName = folderName;
        this.canMove = canMove;
        this.from = "";
        setIntentValue();
        loadFolder();
    }

    /**
     * Does nothing when folderID is empty; offline only shows a toast. The name is trimmed and
     * URL-encoded as UTF-8 before it is sent.
     */
    public void addFolder(String folderName) {
        if (NetworkUtil.isInternetavailable(FolderListActivity.this)) {
            if (!TextUtils.isEmpty(folderID)) {
                try {
                    Bundle parameters = new Bundle();
                    parameters.putString("scopeID", AppController.getInstance().currentScopeId);
                    parameters.putString("partitionId", partitionId);
                    parameters.putString("folderName", URLEncoder.encode(folderName.trim(), "utf-8"));
                    parameters.putString("folderId", folderID);

                    ApiUtils.commonExecutionAPIMethod(this, "createFolder", ConnectAPIHandler.INSTANCE.createFolder(parameters), new RestRequestCallback() {
                        @Override
                        public void onSuccess(JSONObject responseObj) {
                            try {
                                CommonUtilUI.hideKeyboard(FolderListActivity.this);
                                // Only a fileAction.response of "success" (any case) reloads the
                                // listing; other responses show a toast. A reply with no
                                // fileAction key is ignored silently.
                                if(responseObj.has("fileAction")){
                                    JSONObject fileActionObj =  responseObj.getJSONObject("fileAction");
                                    if(fileActionObj.has("response") && fileActionObj.getString("response").equalsIgnoreCase("success")){
                                        loadFoldersFile();
                                    }else{
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            CommonUtilUI.hideKeyboard(FolderListActivity.this);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to copy the file into the current folder with action "copy". Nothing is sent
     * if the file id or folderID is empty, and success reloads the listing.
     */
    public void duplicateFile(FileModel fileModel){
        if (NetworkUtil.isInternetavailable(FolderListActivity.this)) {
            if (!TextUtils.isEmpty(fileModel.getFileId()) && !TextUtils.isEmpty(folderID)) {
                Bundle parameters = new Bundle();
                parameters.putString("scopeID", AppController.getInstance().currentScopeId);
                parameters.putString("partitionId", partitionId);
                parameters.putString("fileId", fileModel.getFileId());
                parameters.putString("folderId", folderID);
                parameters.putString("action", "copy");
                ApiUtils.commonExecutionAPIMethod(this, "fileAction", ConnectAPIHandler.INSTANCE.fileAction(parameters), new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject responseObj) {
                        try {
                            if(responseObj.has("fileAction")){
                                JSONObject fileActionObj =  responseObj.getJSONObject("fileAction");
                                if(fileActionObj.has("response") && fileActionObj.getString("response").equalsIgnoreCase("success")){
                                    loadFoldersFile();
                                }else{
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 18) {
            // On Android 13 and above all three results must be granted. If any is not, the second
            // test is false, because it requires pre-13, so the else branch opens the picker
            // anyway. Before 13, fewer than two results or any denial leads to the settings
            // dialog.
            if(PulseConstants.isTiramisuPlus() && (grantResults.length > 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED)){
                    CommonUtils.getInstance().openFolder(true, this, 18);
            } else if (!PulseConstants.isTiramisuPlus() && (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                CommonUtilUI.sendToSettingsDialog(FolderListActivity.this, getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
            } else{
                CommonUtils.getInstance().openFolder(true, this, 18);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 18 triggers uploads; every result still goes
        // to super.
        if (resultCode == RESULT_OK && requestCode == 18) {
            try {
                uploadSelectedFiles(data);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A multi-select result arrives as ClipData and is checked first; a single pick comes through
     * getData. More than ten items rejects the whole selection: with 11 picked, none are uploaded.
     * Null item Uris are skipped.
     */
    public void uploadSelectedFiles(Intent data) {
        if (data != null) {
            Uri fileUri = data.getData();
            try {
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    int count = clipData.getItemCount();
                    if (count > 10) {
                        Toast.makeText(getApplicationContext(), getString(R.string.file_limit_exceeded), Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < count; i++) {
                            Uri item = clipData.getItemAt(i).getUri();
                            if (item != null) {
                                uploadFile(item);
                            }
                        }
                    }
                } else if (fileUri != null) {
                    uploadFile(fileUri);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Each Uri gets its own UploadVideoAsync against a URL built from the current scope, partition
     * and folderID, and each one shows its own progress toast.
     */
    public void uploadFile(Uri fileUri) {
        Bundle parameters = new Bundle();
        parameters.putString("scopeID", AppController.getInstance().currentScopeId);
        parameters.putString("partitionId", partitionId);
        parameters.putString("folderId", folderID);

        String url = ConnectAPIHandler.INSTANCE.uploadFile(parameters);
        UploadVideoAsync uploadVideoAsync = new UploadVideoAsync(this, fileUri);
        uploadVideoAsync.execute(url);
        Toast.makeText(getApplicationContext(), getString(R.string.updating_progress), Toast.LENGTH_LONG).show();
        CommonUtilUI.hideKeyboard(FolderListActivity.this);
    }
}
