package com.zoho.zohopulse.main;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.UtilityFunctions;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener,
        View.OnClickListener {
    GalleryRecAdapter galleryRecAdapter;
    String commentId;
    Boolean isEditor;
    WebView webViewEditor;
    JSONObject countObject;
    boolean isComment;
    public ArrayList<CustomGallery> imageUploadModelArray;
    String countObj;
    ArrayList<String> userIds;
    private RecyclerView imgUploadRecyclerView;
    boolean isFromSharedContent;
    int imageUploadIndex;
    public String activityType;

    /**
     * Prefills the editor and the attachment list from an existing comment or post; each failure
     * is logged and stops only the step it occurs in.
     */
    private void editStatus(CommentsModel commentsModel, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        try {
            if (commentsModel != null) {
                // commentId falls back to an empty string when the model has no id.
                commentId = commentsModel.getId() != null ? commentsModel.getId() : "";
                // Only these four update types fill the editor from the saved content; any other
                // type, or an empty content list, gets an empty editor.
                if (commentsModel.getContent() != null && commentsModel.getContent().size() > 0 && (activityType.equals("UPDATE_TOWNHALL_COMMENT") || activityType.equals("Update_Answer") || activityType.equals("updateComment") || activityType.equals("Update_reply"))) {
                    countObject = new JSONObject();
                    JSONObject jsonObject = UtilityFunctions.INSTANCE.toJSONObject(commentsModel);
                    JSONArray tempContentArray = jsonObject.optJSONArray("content");
                    String editorContent = JSONObject.quote(RichEditorParser.getRichEditorHtmlContent(tempContentArray, isComment, isEditor)).replace("%", "\\u0025");
                    // firstFlag is passed quoted as a string, while secondFlag and thirdFlag are
                    // passed as bare booleans, so the script gets mixed types.
                    webViewEditor.loadUrl("javascript:setContentInEditor(" + editorContent + ",'','" + firstFlag + "'," + secondFlag + "," + thirdFlag + ",'" + activityType + "')");

                    if (jsonObject.has("isPrivate")) {
                        JSONArray userArr = null;
                        if (jsonObject.has("sharedMembers")) {
                            userIds = new ArrayList<>();
                            userArr = new JSONArray();
                            for (int i = 0; i < jsonObject.getJSONArray("sharedMembers").length(); i++) {
                                JSONObject object = jsonObject.getJSONArray("sharedMembers").getJSONObject(i);
                                object.put("isGroup", false);
                                // The current user and the "-1" member are marked as not
                                // removable; for example, a member with id "-1" gets canDelete
                                // false.
                                object.put("canDelete", canDeletePartitionMember(object));
                                // The image lookup prefers "id" over "zuid", while the userIds
                                // entry below prefers "zuid" over "id", so the two can use
                                // different keys for the same member.
                                object.put("imageurl", object.optBoolean("hasCustomImg", false) ? CommonUtils.getCustomUserImage(object.optString("id", object.optString("zuid", ""))) : CommonUtils.getZohoUserImage(object.optString("id", object.optString("zuid", ""))));
                                userArr.put(object);
                                userIds.add(jsonObject.getJSONArray("sharedMembers").getJSONObject(i).optString("zuid", jsonObject.getJSONArray("sharedMembers").getJSONObject(i).optString("id", "")));
                            }
                        }
                        // userCount is 0 when userIds was never set; if there are no
                        // sharedMembers, userArr is null and org.json's put drops the userDetails
                        // key.
                        countObject.put("userCount", userIds != null ? userIds.size() : 0);
                        countObject.put("userDetails", userArr);
                        countObj = countObject.toString();
                        setPrivateMemberInvite();
                    }

                } else {
                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + RichEditorParser.getRichEditorHtmlContent(new JSONArray(), isComment, isEditor) + "\",'','" + firstFlag + "'," + secondFlag + "," + thirdFlag + ",'" + activityType + "')");
                }
            } else {
                webViewEditor.loadUrl("javascript:setContentInEditor(\"" + RichEditorParser.getRichEditorHtmlContent(new JSONArray(), isComment, isEditor) + "\",'','" + firstFlag + "'," + secondFlag + "," + thirdFlag + ",'" + activityType + "')");
            }

            // Images and attachments are loaded only for types other than Answer, TownhallReply
            // and Comment.
            if (commentsModel != null && activityType != null && !activityType.equals("Answer") && !activityType.equals("TownhallReply") && !activityType.equals("Comment")) {
                if (commentsModel.getImages() != null && commentsModel.getImages().size() > 0) {
                    JSONArray imagesCount = new JSONArray(new Gson().toJson(commentsModel.getImages()));
                    if (imagesCount.length() > 0) {
                        imageUploadModelArray = new ArrayList<>();
                        for (int i = 0; i < imagesCount.length(); i++) {
                            try {
                                JSONObject obj = imagesCount.getJSONObject(i);
                                CustomGallery imageUploadModel = new CustomGallery();
                                if (activityType != null && (activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Update_Answer"))) {
                                    String fileId = obj.optString("fileId");
                                    imageUploadModel.setSdcardPath(getImageUrl(fileId, true));
                                } else {
                                    // getString throws when fileId is missing, and the inner catch
                                    // then skips just this image; the branch above uses optString
                                    // and gets an empty id instead.
                                    imageUploadModel.setSdcardPath(getImageUrl(imagesCount.getJSONObject(i).getString("fileId"), false));
                                }
                                // These entries describe files already on the server, so they are
                                // marked as not local and as finished uploading, with no retry.
                                imageUploadModel.setLocal(false);
                                imageUploadModel.setUploadId(obj.optString("fileId"));
                                imageUploadModel.setFileId(obj.optString("fileId"));
                                imageUploadModel.setName(obj.optString("name"));
                                imageUploadModel.setSize(obj.optString("size"));
                                imageUploadModel.setContentType(obj.optString("contentType"));
                                imageUploadModel.setRetry(false);
                                imageUploadModel.setProgressCompleted(true);
                                imageUploadModel.setProgress(0);
                                if (obj.has("tpService"))
                                    imageUploadModel.setServiceType(obj.getJSONObject("tpService").optString("type"));
                                imageUploadModel.setTpUrl(obj.optString("tpUrl", ""));
                                // Any tpUrl key marks the file as coming from a drive, even when
                                // its value is empty.
                                if (obj.has("tpUrl"))
                                    imageUploadModel.setFromDrive(true);
                                // Counts every image and attachment added, carrying on from the
                                // field's current value rather than starting again at zero.
                                imageUploadIndex++;
                                imageUploadModelArray.add(imageUploadModel);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                }
                if (commentsModel.getAttachments() != null && commentsModel.getAttachments().size() > 0) {
                    // A failure while reading attachments still lets the already loaded images be shown
                    try {
                        JSONArray attachFileCount = new JSONArray(new Gson().toJson(commentsModel.getAttachments()));
                        if (attachFileCount.length() > 0) {
                            for (int i = 0; i < attachFileCount.length(); i++) {
                                try {
                                    JSONObject obj = attachFileCount.getJSONObject(i);
                                    CustomGallery imageUploadModel = new CustomGallery();
                                    // Attachments get no preview path, unlike images, which get a
                                    // URL built from their fileId.
                                    imageUploadModel.setSdcardPath("");
                                    imageUploadModel.setLocal(false);
                                    imageUploadModel.setName(obj.optString("name"));
                                    imageUploadModel.setUploadId(obj.optString("fileId"));
                                    imageUploadModel.setFileId(obj.optString("fileId"));
                                    imageUploadModel.setContentType(obj.optString("contentType"));
                                    imageUploadModel.setSize(obj.optString("size"));
                                    imageUploadModel.setRetry(false);
                                    imageUploadModel.setProgressCompleted(true);
                                    imageUploadModel.setProgress(0);
                                    if (obj.has("tpService"))
                                        imageUploadModel.setServiceType(obj.getJSONObject("tpService").optString("type"));
                                    imageUploadModel.setTpUrl(obj.optString("tpUrl", ""));
                                    if (obj.has("tpUrl"))
                                        imageUploadModel.setFromDrive(true);
                                    imageUploadIndex++;
                                    imageUploadModelArray.add(imageUploadModel);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
            // The upload list is shown only when at least one image or attachment was loaded.
            if (imageUploadModelArray != null && imageUploadModelArray.size() > 0) {
                imgUploadRecyclerView.setVisibility(View.VISIBLE);
                loadPhotoAdapter();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }


    public void checkAndLoadSharedFiles() {
        try {
            if (isFromSharedContent) {
                // On API 22 and below, storage permissions are granted at install, so no runtime
                // check is needed.
                if (Build.VERSION.SDK_INT <= 22) {
                    loadSharedContentFile();
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    loadSharedContentFile();
                } else {
                    // The rationale toast is shown only when both permissions report that a
                    // rationale should be shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StatusActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(StatusActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommonUtilUI.showToast(getResources().getString(R.string.read_permission_preview));
                    }
                    // The permission result callback must check this same request code before it
                    // calls loadSharedContentFile.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                }
            }
        } catch (Exception e) {

        }
    }



    /**
     * Returns null unless the intent is ACTION_SEND with a text MIME type such as "text/plain" and
     * a non-null EXTRA_TEXT.
     */
    private String loadSharedContentString() {
        String sharedString = null;
        try {
            Intent intent = getIntent();
            String action = getIntent().getAction();
            String type = getIntent().getType();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.contains("text")) {
                    if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                        sharedString = intent.getStringExtra(Intent.EXTRA_TEXT);
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return sharedString;
    }



    /**
     * Compares ids without regard to case; "id" is used first, then "zuid", then an empty string.
     */
    private boolean canDeletePartitionMember(JSONObject jsonObject) {
        return !(jsonObject.optString("id", jsonObject.optString("zuid", "")).equalsIgnoreCase(CommonUtils.getUserId()) || jsonObject.optString("id", jsonObject.optString("zuid", "")).equalsIgnoreCase("-1"));
    }

    private void loadSharedContentFile() {
        try {
            Intent intent = getIntent();
            String action = getIntent().getAction();
            String type = getIntent().getType();
            ArrayList<Uri> shareFileUris = new ArrayList<>();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                // A single ACTION_SEND share carries one stream URI, and it is added only when
                // present.
                if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
                    shareFileUris.add((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                // getParcelableArrayListExtra may return null, and the size check below covers
                // that case.
                shareFileUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            }
            if (shareFileUris != null && shareFileUris.size() > 0) {
                galleryRecAdapter.onPickFileSharedResultCode(shareFileUris);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
