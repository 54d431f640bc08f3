/*
 * Loads a user's profile, renders its custom fields as editable controls and posts the edited
 * values back. onCreate reads "user_id", adds a Save item and calls loadProfile;
 * customFieldsProfileBuilder turns the response into views in fieldsLayout and keeps the field
 * models and the isChanged flag that saveProfile reads. For file fields,
 * addUploadFileForCustomFields stores the field and its list in pickingFor and pickingAdapter
 * before opening a picker. onActivityResult then uploads the chosen file, and the upload writes
 * the returned file id into the field.
 */
package com.zoho.zohopulse.main.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.customFieldsTask.CustomFieldsModel;
import com.zoho.zohopulse.customFieldsTask.CustomFieldsProfileBuilder;
import com.zoho.zohopulse.customFieldsTask.CustomFileUploadCallBack;
import com.zoho.zohopulse.fileupload.PhotoAdapter;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edits the user's profile: the profile ("userProfile") is shown with its editable fields open,
 * Save sends the fields ("updateUserProfile") and returns RESULT_OK, which reloads the profile.
 */
public class EditProfile extends ParentActivity {
    /**
     * Request code that onActivityResult matches to recognise results from the file picker.
     */
    private static final int PICK_FILE = 1;
    private final CustomFieldsProfileBuilder customFieldsProfileBuilder = new CustomFieldsProfileBuilder();
    private LinearLayout fieldsLayout;
    private View progress;
    private String userId;
    /**
     * Set when an upload text is tapped and read when the picker returns; only the most recently
     * tapped field is remembered.
     */
    private CustomFieldsModel pickingFor;
    private PhotoAdapter pickingAdapter;
    /**
     * The latest upload started; saveProfile asks it whether its thread is still alive before
     * sending anything.
     */
    private GalleryRecAdapter uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);
        fieldsLayout = findViewById(R.id.edit_profile_fields);
        progress = findViewById(R.id.edit_profile_progress);
        userId = getIntent().getStringExtra("user_id");
        Toolbar toolbar = findViewById(R.id.edit_profile_toolbar);
        toolbar.setTitle(R.string.profile);
        toolbar.getMenu().add(R.string.save).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The listener ignores which item was tapped, so any toolbar menu item saves.
        toolbar.setOnMenuItemClickListener(item -> {
            saveProfile();
            return true;
        });
        loadProfile();
    }

    private void loadProfile() {
        String url = ApiUtils.generateUrl(this, "v1", "/userProfile?version=1&userId=", userId);
        new JsonRequest().requestPost(this, "userProfile", url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                progress.setVisibility(View.GONE);
                JSONObject userProfile = response == null ? null : response.optJSONObject("userProfile");
                // The spinner is already hidden on every outcome; a null response, a missing
                // userProfile object or a result equal to failure in any case ends in a toast,
                // while a profile with no result key is treated as loaded.
                if (userProfile == null || userProfile.optString("result").equalsIgnoreCase("failure")) {
                    CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                    return;
                }
                customFieldsProfileBuilder.customFieldParseAndSetValue(EditProfile.this, fieldsLayout,
                        new CommonUtils().constructEditProfileModel(userProfile, true), true, true, userId);
            }

            @Override
            public void onError(String errorResponse) {
                progress.setVisibility(View.GONE);
                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Sends the editable fields with their values; with nothing changed the screen just closes.
     * While a picked file is still uploading, the user is told so and nothing is sent yet.
     */
    private void saveProfile() {
        try {
            // The upload check comes first, so a Save during an upload cannot send a file field
            // before its new file id has arrived.
            if (uploader != null && uploader.checkThreadAlive()) {
                CommonUtilUI.showToast(getString(R.string.file_upload_progress));
                return;
            }
            // With nothing edited, no request is made and the screen closes without setting a
            // result.
            if (!customFieldsProfileBuilder.isChanged) {
                finish();
                return;
            }
            JSONArray fields = new JSONArray();
            for (CustomFieldsModel field : customFieldsProfileBuilder.customFieldsModelArrayList) {
                // Only editable fields are sent, each as an id and value pair; a field whose type
                // is SELECTBOX, in any case, sends its option id instead of its value, so one with
                // option id 7 sends 7 whatever getValue holds.
                if (field.isEditable()) {
                    fields.put(new JSONObject().put("id", field.getId()).put("value", field.getType().equalsIgnoreCase("SELECTBOX") ? field.getOptionID() : field.getValue()));
                }
            }
            Bundle params = new Bundle();
            params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            params.putString("userId", userId);
            // The array is URL-encoded as UTF-8 because it travels inside the request URL built
            // below; this call and the puts above can throw, and the outer catch logs that before
            // the spinner is ever shown.
            params.putString("profileFields", URLEncoder.encode(fields.toString(), "UTF-8"));
            progress.setVisibility(View.VISIBLE);
            new JsonRequest().requestPost(this, "updateUserProfile", ConnectAPIHandler.INSTANCE.buildUrl("updateUserProfile", params), new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    progress.setVisibility(View.GONE);
                    JSONObject result = response == null ? null : response.optJSONObject("updateUserProfile");
                    // Any result other than failure, including a missing result key, counts as
                    // saved.
                    if (result != null && !result.optString("result").equalsIgnoreCase("failure")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CommonUtilUI.showToast(result != null ? result.optString("reason", getString(R.string.something_went_wrong)) : getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onError(String errorResponse) {
                    progress.setVisibility(View.GONE);
                    CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A file field shows its file in the list; its upload text picks another, which is uploaded
     * and whose file id takes the field's place until Save.
     */
    public void addUploadFileForCustomFields(RecyclerView recyclerView, CustomTextView uploadText, CustomFieldsModel customFieldsModel) {
        ArrayList<CustomGallery> files = new ArrayList<>();
        // An existing file is shown only when the field already has a file name, and the field's
        // value is used as that file's id.
        if (!StringUtils.isEmpty(customFieldsModel.getFileName())) {
            CustomGallery file = new CustomGallery();
            file.setFileId(customFieldsModel.getValue());
            file.setName(customFieldsModel.getFileName());
            file.setContentType(customFieldsModel.getContentType());
            file.setFromProfileField(true);
            files.add(file);
        }
        PhotoAdapter adapter = new PhotoAdapter(this, files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The tap records which field and list the picker is for, because the result arrives later
        // in onActivityResult and not here.
        uploadText.setOnClickListener(v -> {
            pickingFor = customFieldsModel;
            pickingAdapter = adapter;
            new CommonUtils().uploadFilesList(this, PICK_FILE, false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request, a missing Uri or no remembered field
        // leaves everything unchanged.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null && pickingFor != null) {
            Uri uri = data.getData();
            CustomGallery file = new CustomGallery();
            file.setSdcardPath(uri.toString());
            file.setName(uri.getLastPathSegment());
            file.setContentType(getContentResolver().getType(uri));
            file.setLocal(true);
            file.setFromProfileField(true);
            ArrayList<CustomGallery> files = new ArrayList<>();
            files.add(file);
            pickingAdapter.setData(files);
            pickingAdapter.notifyDataSetChanged();
            // Name, type and local flag change at once, but the field's value keeps its old file
            // id until the upload reports the new one.
            pickingFor.setFileName(file.getName());
            pickingFor.setContentType(file.getContentType());
            pickingFor.setLocal(true);
            // the file goes to the server; the id it answers is the field's value
            PhotoAdapter shown = pickingAdapter;
            uploader = new GalleryRecAdapter(this, null, null, true, null, pickingFor, new CustomFileUploadCallBack() {
                @Override
                public void uploadedFileId(String fileId, CustomFieldsModel field, View view) {
                    field.setValue(fileId);
                    // Hands the field, now holding its new file id, to the builder's update list.
                    customFieldsProfileBuilder.checkAndAddInUpdateList(field);
                    // shown was fixed when this pick returned, so the update lands in this pick's
                    // list even if another upload text is tapped meanwhile; the row is found by
                    // the CustomGallery object made above.
                    shown.completePhotoUpload(shown.getData().indexOf(file), fileId);
                }

                @Override
                public void uploadedFileDetails(String fileDetails, CustomFieldsModel field) {
                }

                @Override
                public void onDeleted(String fileId, CustomFieldsModel field, View view) {
                }

                @Override
                public void visibleUploadFile() {
                }
            }, null, null, null);
            // The upload starts from the picker's Intent; uploader keeps this instance, so a Save
            // made while it runs is held back.
            uploader.onPickFileResultCode(data);
        }
    }
}
