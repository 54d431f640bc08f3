package com.zoho.zohopulse.commonUtils;

// The rest of CommonUtils: members whose types (files, models, workers, screens) are still out of
// the build. Move them into CommonUtils.java when the cycle comes into the build, then delete this
// piece.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.files.ViewFilesInWebView;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.comment.CommentActivity;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.FileDownloadedStatusCallBack;
import com.zoho.zohopulse.files.viewallfiles.FileViewPagerActivity;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.model.EditProfModel;
import com.zoho.zohopulse.main.model.GroupsListModel;
import com.zoho.zohopulse.workmanager.GroupsListFetchWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtils {

    public static GroupsListModel convertJSONToGroupModel(JSONObject group) {
        GroupsListModel model = new GroupsListModel();
        model.setItemId(group.optString("id"));
        model.setItemType(group.optString("type"));
        model.setType(group.optString("type"));
        model.setName(group.optString("name"));
        model.setGroupDesc(group.optString("desc"));
        model.setLogo(group.optString("logo", null));
        model.setLogoUrl(group.optString("logoUrl", null));
        model.setBgColor(group.optString("bgColor", null));
        model.setMemberCount(group.optInt("memberCount", 0));
        model.setCanJoin(group.optBoolean("canJoin", false));
        model.setCanPost(group.optBoolean("canPost", false));
        model.setIsJoined(group.optBoolean("isMember", group.optBoolean("isJoined", false)));
        model.setIsPrivate(group.optBoolean("isPrivate", false));
        model.setIsClosed(group.optBoolean("isClosed", false));
        model.setIsUserGroup(true);
        return model;
    }

    /**
     * The profile as the profile screens hold it.
     */
    public EditProfModel constructEditProfileModel(JSONObject userProfile, boolean isEdit) {
        return new Gson().fromJson(userProfile.toString(), EditProfModel.class);
    }

    public void fetchGroupsList(Context context) {
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(GroupsListFetchWorker.class).build());
    }

    /**
     * Downloads the attachment ("id", "name") into the app's download folder.
     */
    public static void downloadFile(Context context, JSONObject fileObj, boolean isComment) {
        String fileId = fileObj.optString("id", fileObj.optString("fileId"));
        new DownloadManagerFile().downloadFile(fileId, ApiUtils.getFileUrl(fileId, isComment), fileObj.optString("name", fileId), context);
    }

    /**
     * Fetches the file and shows it in the file screens (PDF, document, media or text, else another app).
     */
    public void openFilesUsingExtension(FileModel fileModel, Context context, ProgressBar progressBar) {
        new DownloadManagerFile().downloadFileData(context, fileModel, progressBar, null);
    }

    /**
     * Fetches the file and hands its local path (or, for text, its HTML) to the callback.
     */
    public void openFileUsingExtensionFeed(FileModel fileModel, Activity activity, ProgressBar progressBar, FileDownloadedStatusCallBack callBack) {
        new DownloadManagerFile().downloadFileData(activity, fileModel, progressBar, callBack);
    }

    /**
     * Images, videos and audio open in the file viewer; other files in the web view screen.
     */
    public static void openFileUsingExtension(FileModel fileModel, Context context) {
        String extension = fileModel.getExtension();
        if (isTypePresentInArray(StringConstants.IMAGE_SUPPORTED_FILES, extension) || isTypePresentInArray(StringConstants.VIDEO_SUPPORTED_FILES, extension)
                || isTypePresentInArray(StringConstants.AUDIO_SUPPORTED_FILES, extension)) {
            openVideoImgGif(fileModel, context, false);
        } else {
            Intent intent = new Intent(context, ViewFilesInWebView.class);
            intent.putExtra("fileModel", fileModel);
            context.startActivity(intent);
        }
    }

    public static void openVideoImgGif(FileModel fileModel, Context context, boolean isDownloaded) {
        try {
            JSONObject file = new JSONObject()
                    .put("id", fileModel.getFileId())
                    .put("name", fileModel.getFileName())
                    .put("extension", fileModel.getExtension())
                    .put("contentType", fileModel.getFileType());
            if (isDownloaded && fileModel.getFileLocalPath() != null) {
                file.put("localPath", fileModel.getFileLocalPath());
            }
            Intent intent = new Intent(context, FileViewPagerActivity.class);
            intent.putExtra("streamFilesArr", new JSONArray().put(file).toString());
            intent.putExtra("position", 0);
            context.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Asks for a folder name; the name goes to the callback.
     */
    public void addFolderDialog(Activity activity, ApiCallStatusCallBack callBack) {
        EditText nameText = new EditText(activity);
        nameText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(R.string.folder)
                .setView(nameText)
                .setPositiveButton(R.string.create, (dialog, which) -> {
                    String name = nameText.getText().toString().trim();
                    if (name.isEmpty()) {
                        callBack.onApiCallError("", activity.getString(R.string.something_went_wrong));
                    } else {
                        callBack.onApiCallSuccess(name);
                    }
                })
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Uploads the file with the comment (the URL carries it), then refreshes the comments.
     */
    public static void uploadFile(Uri uri, String url, CommentActivity activity) {
        IAMSDKUtils.getAccessToken(activity, new IAMSupportCallback() {
            @Override
            public void onTokenFetchInitiated() {
            }

            @Override
            public void onTokenFetchCompleted(Bundle bundle) {
                new Thread(() -> {
                    try {
                        String boundary = "----" + System.currentTimeMillis();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Authorization", "Zoho-oauthtoken " + bundle.getString("authtoken"));
                        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream()); InputStream in = getInputStream(uri)) {
                            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + getFileName(activity, uri)
                                    + "\"\r\nContent-Type: " + getMimeType(activity, uri) + "\r\n\r\n");
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            out.writeBytes("\r\n--" + boundary + "--\r\n");
                        }
                        int code = connection.getResponseCode();
                        activity.runOnUiThread(() -> {
                            if (code >= 200 && code < 300) {
                                activity.pullRefresh();
                            } else {
                                activity.onApiCallError(String.valueOf(code), connection.toString());
                            }
                        });
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                        activity.runOnUiThread(() -> activity.onApiCallError("", e.toString()));
                    }
                }).start();
            }

            @Override
            public void onTokenFetchFailed(Exception exception, String errorCode, String reason) {
                activity.onApiCallError(errorCode, reason);
            }
        });
    }
}
