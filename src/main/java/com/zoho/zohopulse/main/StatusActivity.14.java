package com.zoho.zohopulse.main;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MentionUserAndGroupAsync;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UtilityFunctions;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compose screen for statuses, comments, replies, answers, tasks, ideas, announcements and
 * townhall posts. Content is written into a WebView rich editor through javascript: URLs, and
 * attachments are added after the matching runtime permissions are granted.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {


    TownhallStreamModel townhallStreamModel;
    private EditorType editorType;
    public String activityType;
    public String from;

    JSONArray clientUsersArray;
    boolean isTitleMandatory;
    JSONObject boardDetails;
    CommentsModel commentsModel;
    boolean isFromSharedContent;
    WebView webViewEditor;
    Activity activity;
    AlertDialog dialog;
    Boolean isEditor;
    boolean isComment;
    String selectedItemJsonString;
    int requestCameraEmbed;
    int requestGalleryEmbed;
    int requestFolderEmbed;
    String link_title;
    JSONArray savedContentArray;
    JSONArray mentionUsersArray;
    /**
     * Only STATUS allows a link preview, as checked in isLinkPreviewAllowed.
     */
    public static enum EditorType {
        STATUS, ANNOUNCEMENT, QUESTION, COMMENT, IDEA,REPLY
    }


    public void loadDataInEditor() {
        try {
            runOnUiThread(() -> {
                try {
                    // A null or empty selection is parsed as "{}", so editStatus gets an empty
                    // object instead of the parse throwing.
                    JSONObject selectedObject = new JSONObject(TextUtils.isEmpty(selectedItemJsonString) ? "{}" : selectedItemJsonString);
                    // The outer runnable already runs on the UI thread, so this nested
                    // runOnUiThread runs at once. The editor content is therefore set before the
                    // mention-user loading below starts.
                    runOnUiThread(() -> {
                        try {
                            // Editor mode wins over every other branch. Because isEditor is a
                            // Boolean, a null value throws on unboxing; the exception is logged
                            // below and no content is loaded.
                            if (isEditor) {
                                editContent();
                            } else if (townhallStreamModel != null && !StringUtils.isEmpty(townhallStreamModel.getCommentType()) &&
                                    (townhallStreamModel.getCommentType().equals("COMMENT") || townhallStreamModel.getCommentType().equals("REPLY") || townhallStreamModel.getCommentType().equals("ANSWER"))) {
                                editStatus(townhallStreamModel, false, true, true);
                            } else if (commentsModel != null && !StringUtils.isEmpty(commentsModel.getCommentType()) &&
                                    (commentsModel.getCommentType().equals("COMMENT") || commentsModel.getCommentType().equals("REPLY") || commentsModel.getCommentType().equals("ANSWER"))) {
                                editStatus(commentsModel, false, true, true);
                            }

                            else if ((activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("Update_Answer"))) {
                                // For these activity types a townhall model takes priority over a
                                // comments model. When neither model applies, the raw selected
                                // JSON is used.
                                if ((townhallStreamModel != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("Update_Answer")))) {
                                    editStatus(townhallStreamModel, false, true, true);
                                } else if (commentsModel != null && (activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("Update_Answer"))) {
                                    editStatus(commentsModel, false, true, true);
                                } else {
                                    // "task", and any listed type whose model is missing, lands
                                    // here with the raw selected JSON.
                                    editStatus(selectedObject, false, true, true);
                                }

                            } else if (activityType != null && (activityType.equalsIgnoreCase("Update_Status") ||  from.equalsIgnoreCase("isFromShareContent"))) {
                                // Shared items use the same flags as comments; a plain status
                                // update passes all three flags as false.
                                if(getIntent().hasExtra("isSharedType") && getIntent().getBooleanExtra("isSharedType",false)){
                                    editStatus(selectedObject, false, true, true);

                                }else{
                                    editStatus(selectedObject, false, false, false);
                                }
                            } else if (activityType != null && (activityType.equalsIgnoreCase("updateAnnouncement"))) {
                                editStatus(selectedObject, true, true, false);
                            } else if (activityType != null && (activityType.equalsIgnoreCase("updateQuestion"))) {
                                editStatus(selectedObject, true, true, false);
                            } else if (activityType != null && activityType.equalsIgnoreCase("task")) {
                                editStatus(selectedObject, false, true, false);
                            } else if (activityType != null && (activityType.equalsIgnoreCase("QUESTION")
                                    || activityType.equalsIgnoreCase("ANNOUNCEMENT"))) {
                                editStatus(selectedObject, true, true, false);
                            }else if (activityType != null && (activityType.equalsIgnoreCase("createIDEA")
                                    || activityType.equalsIgnoreCase("updateIDEA"))) {
                                editStatus(selectedObject, true, true, false);
                            } else if (activity != null && townhallStreamModel != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_QUESTION") ||
                                    activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT"))) {
                                editStatus(townhallStreamModel, true, false, false);
                            } else if (activityType != null && (activityType.equals("NEW_TOWNHALL_QUESTION") || activityType.equals("newTownhallAnnouncement"))) {
                                editStatus(townhallStreamModel, false, true, true);
                            } else {
                                // Nothing matched, so this is new content. The sources are tried
                                // in order: shared content, saved content, a local draft, then an
                                // empty editor.
                                SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFS_DRAFT_CONTENT, MODE_PRIVATE);
                                // A value of 0 means no draft time was ever stored, so the draft
                                // branch is skipped.
                                long savedTime = prefs.getLong("createdTime", 0);

                                if (isFromSharedContent) {
                                    String sharedContentString = loadSharedContentString();
                                    JSONArray draftArray = null;
                                    if (!TextUtils.isEmpty(sharedContentString)) {
                                        draftArray = UtilityFunctions.INSTANCE.convertTextToArrayList(sharedContentString);
                                    }
                                    // The content is passed in a double-quoted literal and the
                                    // link title in a single-quoted one; escapeJsString covers
                                    // both. isTitleMandatory is passed as a quoted string,
                                    // followed by two false flags and the activity type.
                                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(draftArray == null ? new JSONArray() : draftArray, isComment, isEditor))
                                            + "\",'" + escapeJsString(link_title) + "','" + isTitleMandatory + "'," + false + "," + false + ",'"
                                            + activityType + "')");
                                } else if ((savedContentArray != null && savedContentArray.length() > 0)) {
                                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(savedContentArray == null ? new JSONArray() : savedContentArray, isComment, isEditor)) + "\",'" + escapeJsString(link_title) + "','" + isTitleMandatory + "'," + false + "," + false + ",'" + activityType + "')");
                                } else if (savedTime != 0 && !CommonUtils.checkHourDiffExpired(6, savedTime)) {
                                    // A locally saved draft is restored only while it is less than 6 hours old
                                    String text = prefs.getString(PreferenceConstants.DRAFT_CONTENT, "");
                                    if (!TextUtils.isEmpty(text))
                                        webViewEditor.loadUrl("javascript:setContentInEditor" + "(\"" + escapeJsString(text) + "\"" + "," + "''" + "," + isTitleMandatory + "" + "," + false + ")");
                                    else
                                        webViewEditor.loadUrl("javascript:setContentInEditor" + "(" + "''" + "," + "''" + "," + isTitleMandatory + "" + "," + false + ")");
                                } else {
                                    // The empty-editor call passes empty strings in the last three
                                    // argument positions.
                                    webViewEditor.loadUrl("javascript:setContentInEditor" + "(" + "''" + "," + "''" + "," + isTitleMandatory + "" + "," + "''" + "," + "''" + "," + "''" + ")");
                                }


                            }


                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

                // getMentionUserAsync runs exactly once on every path. When user details are not
                // yet fetched, or a user or group fetch failed, loadPeopleListToDB runs first.
                boolean isAlreadyFetched = false;
                if (!AppController.errorUserDetailFetched && !AppController.errorGroupDetailFetched && AppController.isUserDetailFetched) {
                    isAlreadyFetched = true;
                    getMentionUserAsync();
                } else {
                    loadPeopleListToDB();
                }
                if (!isAlreadyFetched)
                    getMentionUserAsync();
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    // Escapes a value placed inside a quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // A null value is returned as null, and string concatenation then writes the four letters
        // null into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, He said "hi" becomes He said \"hi\", and a\b becomes
        // a\\b. Both quote kinds are escaped, so the result can go inside either a double-quoted
        // or a single-quoted literal.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Preview is allowed only outside editor mode, only for the STATUS editor type, and only when
     * activityType is set and is none of the listed comment, reply, answer, task, townhall,
     * announcement or question types. Any exception leaves it false.
     */
    public boolean isLinkPreviewAllowed() {
        boolean isPreviewAllowed = false;

        try {
            if (!isEditor && editorType != null && editorType.equals(EditorType.STATUS) && (activityType != null && (!activityType.equalsIgnoreCase("updateComment") &&
                    !activityType.equalsIgnoreCase("Update_reply") && !activityType.equalsIgnoreCase("Comment")
                    && !activityType.equalsIgnoreCase("Reply") && !activityType.equalsIgnoreCase("task") &&
                    !activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") && !activityType.equalsIgnoreCase("NEW_TOWNHALL_QUESTION")
                    && !activityType.equalsIgnoreCase("UPDATE_TOWNHALL_QUESTION") && !activityType.equalsIgnoreCase("newTownhallAnnouncement") &&
                    !activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT") && !activityType.equalsIgnoreCase("TownhallReply") &&
                    !activityType.equalsIgnoreCase("Answer") && !activityType.equalsIgnoreCase("Update_Answer") && !activityType.equalsIgnoreCase("Announcement") &&
                    !activityType.equalsIgnoreCase("updateAnnouncement") && !activityType.equalsIgnoreCase("QUESTION") &&
                    !activityType.equalsIgnoreCase("updateQuestion")))) {
                isPreviewAllowed = true;
            } else {
                isPreviewAllowed = false;
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return isPreviewAllowed;
    }




    public void loadMentionUserFromPref() {
        new MentionUserAndGroupAsync(result -> {
            try {
                // If the result is not valid JSON, the exception is logged, the previous
                // mentionUsersArray is kept, and loadReportingAndDepartmentMemberAtFirst is not
                // called.
                mentionUsersArray = new JSONArray(result);

                // Client users are appended after the fetched users, and board details go last.
                if (clientUsersArray != null && clientUsersArray.length() > 0) {
                    for (int j = 0; j < clientUsersArray.length(); j++) {
                        mentionUsersArray.put(clientUsersArray.getJSONObject(j));
                    }
                }

                if (boardDetails != null) {
                    mentionUsersArray.put(boardDetails);
                }

                loadReportingAndDepartmentMemberAtFirst(mentionUsersArray.toString());


            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }).execute();
    }

    public void addLink(String title, String link) {
        try {
            // Escape values placed inside single-quoted JavaScript string literals
            String safeTitle = title == null ? null : title.replace("\\", "\\\\").replace("'", "\\'");
            String safeLink = link == null ? null : link.replace("\\", "\\\\").replace("'", "\\'");
            webViewEditor.loadUrl("javascript:addLink('" + safeTitle + "','" + safeLink + "')");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void changeLinkUrl(String link) {
        try {
            // Escaped the same way as in addLink, because the link goes inside a single-quoted
            // JavaScript literal.
            String safeLink = link == null ? null : link.replace("\\", "\\\\").replace("'", "\\'");
            webViewEditor.loadUrl("javascript:changeLinkUrl('" + safeLink + "')");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void requestForFolderGallery() {
        // On Android 13 and later, granular media permissions are checked instead of external
        // storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openFolder();
        } else {
            // The request code here is the fixed value 17, not requestFolderEmbed, so the
            // permission result must be matched against 17.
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, 17);
        }

    }

    private void requestForCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The result arrives under requestCameraEmbed, the same code the pre-13 camera path
            // uses.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCameraEmbed);
        }

    }

    private void requestImagePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            openGalleryEmbed();
        } else {
            // The result arrives under requestGalleryEmbed, shared with the pre-13 gallery
            // request.
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, requestGalleryEmbed);
        }
    }

    public void fileUpload() {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity,R.style.AlertDialogStyle);
            View dialogView1 = activity.getLayoutInflater().inflate(R.layout.open_image_gallery_dialog, null, false);
            builder1.setView(dialogView1);
            // The dialog field is replaced on each call, and the click handlers below dismiss
            // whichever dialog the field holds at that moment.
            dialog = builder1.show();
            final LinearLayout embed_url = (LinearLayout) dialogView1.findViewById(R.id.embed_video_url_layout);
            final LinearLayout url_upload = (LinearLayout) dialogView1.findViewById(R.id.embed_video_gallery_layout);
            CustomTextView open_camera = (CustomTextView) dialogView1.findViewById(R.id.open_camera);
            CustomTextView open_gallery = (CustomTextView) dialogView1.findViewById(R.id.open_gallery);
            CustomTextView open_folder = (CustomTextView) dialogView1.findViewById(R.id.open_folder);
            CustomTextView open_link_video = (CustomTextView) dialogView1.findViewById(R.id.open_link_video);
            CustomTextView open_video_embed = (CustomTextView) dialogView1.findViewById(R.id.open_video_embed);

            // Editor mode hides both video embed sections, leaving only camera, gallery and
            // folder.
            if (isEditor) {
                embed_url.setVisibility(View.GONE);
                url_upload.setVisibility(View.GONE);
            }

            open_link_video.setOnClickListener(v -> {
                dialog.dismiss();
                embedUploadVideoLink();
            });

            open_video_embed.setOnClickListener(v -> {
                dialog.dismiss();
                videoEmbedUpload();
            });

            open_folder.setOnClickListener(view -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    if (PulseConstants.isTiramisuPlus()) {
                        requestForFolderGallery();
                    }
                    else {
                        /**
                         * Runtime permission check for the folder on API > 22
                         */
                        if (Build.VERSION.SDK_INT <= 22) {
                            // On API 22 and lower, permissions are granted at install time, so no
                            // runtime check is needed.
                            openFolder();
                        } else {
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openFolder();
                            } else {
                                // The rationale toast appears only when both permissions call for
                                // a rationale. The request is made either way.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(getResources().getString(R.string.read_permission_preview));
                                }

                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, requestFolderEmbed);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            open_camera.setOnClickListener(view -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // The restriction is checked before any permission prompt, so a restricted
                    // camera never triggers a request.
                    if (RestrictionsManagerUtils.INSTANCE.isActionRestricted(getApplicationContext(), "restrict.camera")) {
                        CommonUtilUI.showToast(getApplicationContext().getResources().getString(R.string.restrict_camera_toast));
                    } else {
                        if (PulseConstants.isTiramisuPlus()) {
                            requestForCamera();
                        } else if (Build.VERSION.SDK_INT <= 22) {
                            openCamera();
                        } else {
                            // Before Android 13, the camera path also needs storage read and write
                            // permissions, since the captured file is stored.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                                openCamera();
                            } else {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(getResources().getString(R.string.camera_permission_capture));
                                }
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, requestCameraEmbed);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            });
            open_gallery.setOnClickListener(v -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (PulseConstants.isTiramisuPlus()) {
                        requestImagePermission();
                    } else {
                        if (Build.VERSION.SDK_INT <= 22) {
                            openGalleryEmbed();
                        } else {
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openGalleryEmbed();
                            } else {
                                // Same rationale rule as the folder path: the toast appears only
                                // if both permissions call for it.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(getResources().getString(R.string.read_permission_preview));
                                }
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestGalleryEmbed);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


}
