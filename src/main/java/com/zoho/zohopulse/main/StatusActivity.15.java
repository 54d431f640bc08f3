package com.zoho.zohopulse.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.callback.AlertDialogSingleActionCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener,View.OnClickListener {
    Boolean isEditor;
    String partitionId;
    GalleryRecAdapter galleryRecAdapter;
    WebView webViewEditor;
    boolean isExecutedOnce;


    int requestGalleryEmbed;
    int requestCameraEmbed;
    int requestFolderEmbed;


    Uri mCapturedImageURI;
    public String activityType;
    Activity activity;
    boolean forSave;
    String contentData;
    boolean isIdeaPost;
    CustomTextView groupsText;

    public void openCamera() {

        try {
            AppLockUtils.isFromAttachment=true;
            Intent captureBtn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // The title is the current millis plus ".jpg". The inserted row's URI is kept in a
            // field because the camera writes there, and the result need not carry it.
            values.put(MediaStore.Images.Media.TITLE, Long.toString(System.currentTimeMillis()) + ".jpg");
            mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            captureBtn.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            startActivityForResult(captureBtn, requestCameraEmbed);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void openFolder() {
        try {
            AppLockUtils.isFromAttachment=true;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Xiaomi devices get a different wildcard type string than other devices.
            if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
                intent.setType("*//*");
            } else {
                intent.setType("*/*");
            }
            try {
                // The chooser has no handler when there is no file manager, and that shows an
                // install hint.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_a_file_upload)),17);
            } catch (ActivityNotFoundException ex) {
                CommonUtilUI.showToast(getResources().getString(R.string.install_file_manager));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Opening Gallery
     */
    private void openGalleryEmbed() {
        try {
            AppLockUtils.isFromAttachment=true;
            // If no resolved activity belongs to the Google Photos package, the method returns
            // without launching any picker.
            if (CommonUtils.isGooglePhotosInstalled(this)) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");

                // adding filter to pick image only from Google Photos application
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, 0);
                for (int i = 0; i < resInfoList.size(); i++) {
                    if (resInfoList.get(i) != null) {
                        String packageName = resInfoList.get(i).activityInfo.packageName;
                        if ("com.google.android.apps.photos".equals(packageName)) {
                            intent.setComponent(new ComponentName(packageName, resInfoList.get(i).activityInfo.name));
                            startActivityForResult(intent, requestGalleryEmbed);
                            return;
                        }
                    }
                }

            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // This fallback picks a single image from local storage only.
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);
                try {
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), requestGalleryEmbed);
                } catch (ActivityNotFoundException ex) {
                    CommonUtilUI.showToast(getResources().getString(R.string.install_file_manager));
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Uploads a file for the webview editor on a background thread, showing a spinner meanwhile.
     */
    public void uploadFile(final Uri uri, final String urlString, final WebView wv, final String authKey, int requestCode, boolean isVoiceNote) throws IOException {
        try {
            // This timestamp identifies the spinner. The same value goes into every later
            // add...AtPos call, so the page replaces that exact placeholder.
            Long tsLong = Calendar.getInstance().getTimeInMillis();

            // The spinner is inserted on the calling thread before the upload thread starts.
            wv.loadUrl("javascript:loadSpinner('" + tsLong + "');");
            // Each upload gets its own thread, so several can run at once, each with its own
            // spinner ID.
            Thread t = new Thread(() -> {
                setHttpsURLConnection(uri,urlString,wv,tsLong,authKey, requestCode, isVoiceNote);
            });
            t.start();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs on the worker thread started by uploadFile. It sends the file as the only part
     * ("previewFile") of a multipart POST. On a 200 response it tells the editor page to swap the
     * spinner named by tsLong for the uploaded item. On any other code it reads the body and may
     * show an alert.
     */
    public void setHttpsURLConnection(final Uri uri, final String urlString, final WebView wv, long tsLong, final String authKey, int requestCode, boolean isVoiceNote) {
        InputStream inputStream = null;
        DataOutputStream outputStream = null;
        try {
            inputStream = CommonUtils.getInputStream(uri);

            String lineEnd = "\r\n";
            String twoHyphens = "--";
            // The boundary must match the Content-Type header. The body is framed as
            // "--*****\r\n", then the part headers and a blank line, then the bytes, then
            // "\r\n--*****--\r\n".
            String boundary = "*****";
            final String fileName = CommonUtils.getFileName(getApplicationContext(), uri);
            URL url = new URL(urlString);
            // Each read takes at most 1 MiB (1024 * 1024 = 1,048,576 bytes).
            final int maxBufferSize = 1024 * 1024;

            final int width;
            final int height;

            // Unboxing isEditor throws if it is null, so it must be set before any upload. Only
            // the editor measures the image, using the MediaStore DATA path. Otherwise 0 x 0 is
            // passed to the page.
            if (isEditor) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getApplicationContext().getContentResolver().query(uri, filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                String filePath = cursor.getString(columnIndex);
                final Bitmap bitmapImg = CommonUtils.decodeFile(new File(filePath),0);
                height = bitmapImg.getHeight();
                width = bitmapImg.getWidth();
                cursor.close();
            } else {
                width = 0;
                height = 0;
            }


            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("Authorization", authKey);
            // Client-portal headers are added only when their values are non-empty.
            if(CommonUtils.isClientPortalApp()){
                if(!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,""))){
                    connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,""));
                }
                if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                    connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                }
            }

            if (isVoiceNote) {
                connection.setRequestProperty("isVoiceNote", "true");
            }

            // Custom headers are set before User-Agent, so a User-Agent among them is replaced by
            // the value from ApiUtils.
            HashMap<String,String> customHeaders = IAMSDKUtils.getCustomHeaders();
            if(customHeaders != null && !customHeaders.isEmpty()) {
                for (String key: customHeaders.keySet()) {
                    connection.setRequestProperty(key, customHeaders.get(key));
                }
            }
            connection.setRequestProperty("User-Agent", ApiUtils.getUserAgent());

            outputStream =new DataOutputStream(connection.getOutputStream());

            outputStream.writeBytes(twoHyphens + boundary + lineEnd);

            outputStream.writeBytes("Content-Disposition: form-data; name=\"previewFile\";filename=\"" + fileName + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            // The chunk size is min(available, 1 MiB). For example, 300 KB available gives a 300
            // KB buffer, and 5 MB available gives 1 MiB. The loop ends once a read returns 0 or
            // -1.
            int bytesAvailable = inputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // Read file
            int bytesRead = inputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead);
                bytesAvailable = inputStream.available();

                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = inputStream.read(buffer, 0, bufferSize);
            }

            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            int serverResponseCode = connection.getResponseCode();
            if (serverResponseCode == 200) {
                final StringBuffer result = CommonUtils.readInputStream(connection.getInputStream());
                // WebView must be called on the UI thread, so the response is handled there.
                activity.runOnUiThread(() -> {
                    try {

                        JSONObject responseJSON = new JSONObject(result.toString());
                        JSONObject uploadFiles = responseJSON.getJSONObject("uploadFiles");
                        String fileId = uploadFiles.optJSONArray("uploadedFiles").optString(0);
                        // The picker request codes and 14 take the typed branch. Any other code
                        // falls through to the four-argument image embed below, which has no size.
                        if (requestCode == requestFolderEmbed || requestCode == requestGalleryEmbed || requestCode == requestCameraEmbed || requestCode == 14) {
                            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileName);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                            // An unknown extension gets a wildcard type. Xiaomi devices get the
                            // same alternate string as in openFolder.
                            if (mimeType == null) {
                                if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                    mimeType = "*//*";
                                } else {
                                    mimeType = "*/*";
                                }
                            }
                            // The editor and image picks embed an image with its size. Folder
                            // picks and voice notes become file or audio cards.
                            if (isEditor || requestCode == requestGalleryEmbed || requestCode == requestCameraEmbed) {
                                wv.loadUrl("javascript:addEmbImgAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + toJsString(AppController.getInstance().currentScopeId) + "','" + BuildConstants.pULSE_API_URL + "','" + width + "','" + height + "')");
                            } else {
                                // The values go into quoted JavaScript strings
                                String jsFileName = toJsString(fileName);
                                String jsFileSize = toJsString(String.valueOf(AttachmentHelperUtil.readableFileSize(CommonUtils.getFileSize(uri.toString()))));
                                if (isVoiceNote) {
                                    wv.loadUrl("javascript: addAudioRecordFileAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + jsFileName + "','" + jsFileSize + "','" + toJsString(mimeType) + "','" + toJsString(fileExtension) + "','" + toJsString(String.valueOf(CommonUtils.getUserId())) + "','" + toJsString(uri.toString()) + "')");
                                } else {
                                    wv.loadUrl("javascript: addEmbFileAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + jsFileName + "','" + jsFileSize + "','" + toJsString(mimeType) + "','" + toJsString(fileExtension) + "','" + toJsString(String.valueOf(CommonUtils.getAssertFileIconUsingExtension(fileName, mimeType))) + "')");
                                }
                            }
                        } else {
                            wv.loadUrl("javascript:addEmbImgAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + toJsString(AppController.getInstance().currentScopeId) + "','" + BuildConstants.pULSE_API_URL + "')");
                        }

                        if(isVoiceNote) {
                            JanalyticsUtil.trackEvent("Voice_notes_uploaded", "VoiceNotes");
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            }else {
                final StringBuffer result = CommonUtils.readInputStream(connection.getInputStream());
                JSONObject jsonObject = new JSONObject(result.toString());

                jsonObject = jsonObject.getJSONObject("uploadFiles");
                // Only PATTERN_NOT_MATCHED shows an alert, titled with the file name. The callback
                // is empty, so OK just dismisses it.
                if(jsonObject.optString("errorCode").equalsIgnoreCase("PATTERN_NOT_MATCHED")) {
                    CommonUtils.showAlertSingleDialog(this, fileName, getString(R.string.error_unsupported_char), getString(R.string.dialog_button_ok), true, new AlertDialogSingleActionCallback() {
                        @Override
                        public void positiveCallback() {

                        }
                    });
                }
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();

        } catch (final Exception e) {
            PrintStackTrack.printStackTrack(e);

        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
        }
    }

    /**
     * Escapes a value so it can sit inside a single-quoted JavaScript string in a javascript: URL.
     * It escapes backslash, both quote marks, CR, LF and the line separators U+2028 and U+2029,
     * which end a line in older JavaScript engines. '%' becomes \x25 so a sequence such as %27
     * cannot turn into a quote if the URL is percent-decoded. For example, it's 5%.png becomes
     * it\'s 5\x25.png. A null value returns null, which then shows up in the script as the text
     * null.
     */
    private static String toJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '%': out.append("\\x25"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Joins the IDs of newly added attachments with commas. A null ID is skipped, and an empty ID
     * is sent as "0". For example, new items "12", "" and "34" give "12,0,34". A null list or any
     * failure returns "".
     */
    private String getFileIds(ArrayList<CustomGallery> selectedAttachment) {
        if(selectedAttachment != null) {
            String fileIds = "";
            try {
                for (int i = 0; i < selectedAttachment.size(); i++) {
                    if (selectedAttachment.get(i).isAddedNew()) {
                        String fileId = selectedAttachment.get(i).getFileId();
                        if (fileId != null) {
                            if (fileId.equalsIgnoreCase("")) {
                                fileId = "0";
                            }
                            try {
                                if (i == selectedAttachment.size() - 1) {
                                    fileIds += fileId;
                                } else {
                                    fileIds = fileIds + fileId + ",";
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
                return "";
            }
            return fileIds;
        }
        return "";
    }


    /**
     * super.onPause() runs first. forSave is set before the editor is asked for its text, and any
     * failure is only logged so pausing still completes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            forSave = true;
            webViewEditor.loadUrl("javascript:ConnectEditor.getText()");

            CommonUtilUI.hideKeyboard(this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Content is saved only when present. On restore, convert() re-renders it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && contentData != null)
            outState.putString("content", contentData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey("content")) {
                contentData = savedInstanceState.getString("content");
                convert();
            }
        }
    }

    /**
     * message must be non-null, because startsWith runs outside the try. Only text starting with
     * "{" is parsed. Embeds (isembed true) go to the editor; other messages with a fileId update
     * the adapter, paired with fileindex.
     */
    public void receiveMessageFromWMS(String message){
        if(message.startsWith("{"))
        {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if(jsonObject.has("isembed") && jsonObject.getBoolean("isembed")){
                    loadEmbedVideoImageUsingSpinnerID(jsonObject);
                }else {
                    if(jsonObject.has("fileId")) {
                        if (galleryRecAdapter != null) {
                            galleryRecAdapter.checkAndSetUploadIdFromWms(jsonObject.optString("fileId",""), jsonObject.optString("fileindex",""));
                        }
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * The variable fileName holds the "fileId" value, and fileI holds "fileName". The spinner ID
     * comes from "fileindex".
     */
    private void loadEmbedVideoImageUsingSpinnerID(JSONObject jsonObject) {
        try {
            // WebView calls must run on the UI thread.
            activity.runOnUiThread(() -> {
                try {
                    String fileName = jsonObject.optString("fileId");
                    String fileI = jsonObject.optString("fileName");
                    String spinnerId = jsonObject.optString("fileindex");
                    String metricFile = CommonUtils.getImagePreviewUrl(fileName);
                    // The values go into quoted JavaScript strings
                    webViewEditor.loadUrl("javascript:addEmbVideoAtPos('" + toJsString(spinnerId) + "','" + toJsString(fileName) + "','" + toJsString(fileI) + "','" + toJsString(AppController.getInstance().currentScopeId) + "','" + toJsString(String.valueOf(metricFile)) + "')");

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * commit() writes synchronously, so the draft and its createdTime are on disk when this
     * returns.
     */
    private void setPrefDraftValue(String strDraft, long  mlsecforthis) {
        SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFS_DRAFT_CONTENT, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceConstants.DRAFT_CONTENT, strDraft);
        editor.putLong("createdTime",mlsecforthis);
        editor.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before setup, so later resumes skip this whole block.
        if(isExecutedOnce){
            isExecutedOnce = false;

            initBottomCode();
            initRecyclerView();
            if(isIdeaPost){
                initIdeaRecyclerView();
                initIdeaSearchCategory();
            }
            initClick();
            initPostViews();
            textChangeListener();
            // updateIDEA loads categories for a non-empty partitionId and removes the groups
            // field's icons. Every other type builds the groups list on a background thread.
            if(activityType != null && activityType.equalsIgnoreCase("updateIDEA")){
                if(!TextUtils.isEmpty(partitionId)) {
                    getIdeaCategoryValueFromApi(partitionId);
                }
                groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            }
            else {
                Thread thread = new Thread(this::setGroupsList);
                thread.start();
            }
            checkAndLoadSharedFiles();
            setValueIfExceptionCaught();
            AppController.getInstance().setCurrentActivity(this);
        }
    }

    /**
     * This is reached only on the Tiramisu-plus branch, where Activity.requestPermissions exists.
     */
    private void requestVideoPermission(){
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
            openVideoEmbed();
        } else {
            // Request the permission directly using the new permission string for Tiramisu (API 33) and above
            requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 14);
        }
    }

    /**
     * On the Tiramisu-plus branch, READ_MEDIA_VIDEO is requested. API 22 and below grants
     * permissions at install, so the picker opens directly. Between those levels both storage
     * permissions are required. Every request uses code 14.
     */
    private void videoEmbedUpload(){
        if(PulseConstants.isTiramisuPlus()){
            requestVideoPermission();
        } else if (Build.VERSION.SDK_INT<=22){
            openVideoEmbed();
        }else if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
               == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE")
               == PackageManager.PERMISSION_GRANTED)
                openVideoEmbed();
        else {
            // The explanation toast appears only when a rationale is due for both permissions. The
            // request is made either way.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,"android.permission.READ_EXTERNAL_STORAGE")) {
                CommonUtilUI.showToast(getResources().getString(R.string.read_permission_files));
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                       "android.permission.READ_EXTERNAL_STORAGE"}, 14);
        }
    }

    private void openVideoEmbed(){
        try {
            galleryRecAdapter.openEmbedVideoFolder(false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
