package com.zoho.zohopulse.main;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {
    Activity activity;
    CustomTextView addParticipantEditTxt;
    GalleryRecAdapter galleryRecAdapter;
    RecyclerView galleryRecView;
    ArrayList<String> groupIds;
    ArrayList<Thread> isAliveThreadArray;
    LinearLayout linkPreviewLl;
    Uri mCapturedImageURI;
    RelativeLayout privateLayout;
    FlexboxLayout privateMembersFlex;
    RichEditorScroll scrollView;
    JSONObject selectedMemberObj;
    ArrayList<String> userIds;
    WebView webViewEditor;
    String countObj;
    int privateMember;
    int requestCameraEmbed;
    int requestGalleryEmbed;
    int requestFolderEmbed;
    String link_title, link_desc, link_url, ImageUrl;
    boolean adapterLoaded;
    public ArrayList<CustomGallery> imageUploadModelArray;
    boolean isLinkPreview;
    int userCount, groupCount;
    public String activityType;

    private void setLinkDetails(JSONObject linkObject, String mode) {
        try {
            // The preview flag is set even when parsing the fields below fails.
            isLinkPreview = true;
            try {
                // Two payload shapes are accepted: PageTitle, description and linkURL, or
                // link_title, desc and link_url. A missing key in both shapes gives "".
                link_title = linkObject.has("PageTitle")? linkObject.getString("PageTitle") : linkObject.optString("link_title","");
                link_desc = linkObject.has("description")? linkObject.getString("description") : linkObject.optString("desc","");
                link_url = linkObject.has("linkURL")? linkObject.getString("linkURL") : linkObject.optString("link_url","");

                // In edit mode the image is always cleared, so the image area is hidden further
                // down.
                if (mode.equalsIgnoreCase("edit")) {
                    ImageUrl = "";
                } else {
                    JSONArray imagesArray = null;
                    if (linkObject.has("images")) {
                        imagesArray = linkObject.getJSONArray("images");
                    }

                    if (imagesArray != null && imagesArray.length() > 0) {
                        ImageUrl = imagesArray.get(0).toString();
                    } else {
                        ImageUrl = "";
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }


            linkPreviewLl.setVisibility(View.VISIBLE);
            linkPreviewLl.removeAllViews();
            // After removeAllViews the count is always 0, so the preview is always rebuilt.
            if (linkPreviewLl.getChildCount() == 0) {
                // Inflating with linkPreviewLl as the root attaches the layout and returns
                // linkPreviewLl, so the lookups below search it.
                View addView = getLayoutInflater().inflate(R.layout.link_preview, linkPreviewLl);
                ImageView link_img = addView.findViewById(R.id.link_img);
                CustomTextView link_address = addView.findViewById(R.id.link_Address);
                CustomTextView link_desc_text = addView.findViewById(R.id.link_short_desc_text);
                CustomTextView link_title_text = addView.findViewById(R.id.link_title_text);
                ImageView close_link = addView.findViewById(R.id.close_link);
                RelativeLayout image_layout = addView.findViewById(R.id.image_link_rl);


                if (!TextUtils.isEmpty(link_title)) {
                    link_title_text.setVisibility(View.VISIBLE);
                    link_title_text.setText(link_title);
                } else {
                    link_title_text.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(link_desc)) {
                    link_desc_text.setVisibility(View.VISIBLE);
                    link_desc_text.setText(link_desc);
                } else {
                    link_desc_text.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(link_url)) {
                    link_address.setVisibility(View.VISIBLE);
                    link_address.setText(link_url);
                } else {
                    link_address.setVisibility(View.GONE);
                }

                // The image area is hidden only when there is no URL. A failed image load leaves
                // it visible.
                if (!StringUtils.isEmpty(ImageUrl)) {
                    try {
                        ApiUtils.setBitmapImage(ImageUrl, link_img, -1, -1, false, null);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else {
                    image_layout.setVisibility(View.GONE);
                }

                // Closing the preview clears the flag and all four link fields, so nothing stale
                // is sent later.
                close_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            isLinkPreview = false;

                            linkPreviewLl.setVisibility(View.GONE);
                            linkPreviewLl.removeAllViews();

                            link_title = "";
                            link_desc = "";
                            link_url = "";
                            ImageUrl = "";
                        } catch (Exception et) {
                            PrintStackTrack.printStackTrack(et);

                        }
                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMentionCall();
    }

    private void cancelMentionCall() {
        try {
            // Mention work is queued under two tags for the current scope, one with the "parse/"
            // prefix and one without. Both are cancelled.
            WorkManager.getInstance(this).cancelAllWorkByTag("parse/" + AppController.getInstance().currentScopeId + "/" + PreferenceConstants.PREFS_MENTION_USER);
            WorkManager.getInstance(this).cancelAllWorkByTag(AppController.getInstance().currentScopeId + "/" + PreferenceConstants.PREFS_MENTION_USER);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /*
     * This method is used to load the people list used for mentions
     */
    public void loadPeopleListToDB(){
        try {
            CommonUtils commonUtils = new CommonUtils();
            commonUtils.fetchMentionUsersList(StatusActivity.this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /*
    * This method is used check any threads are alive
    */
    public boolean checkThreadAlive() {
        try {
            // Returns true if any tracked thread is still running. A null or empty list gives
            // false.
            if (isAliveThreadArray != null && isAliveThreadArray.size() > 0) {
                for (int i = 0; i < isAliveThreadArray.size(); i++) {
                    if (isAliveThreadArray.get(i).isAlive()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    /*
    * This method is used for activity result for the requested intent from onClick
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored entirely.
        if (resultCode == Activity. RESULT_OK) {

            try {
                // Branches are tested in order. If privateMember or an embed request field equals
                // 1, 2 or 3, the literal branch above it wins.
                if (requestCode == 3) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    moveToPos();
                    galleryRecAdapter.onPickFileResultCode(data);
                } else if (requestCode == 2) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    moveToPos();
                    galleryRecAdapter.onCaptureImageResult(data);
                } else if (requestCode == 1) {
                    // This branch scrolls before hiding the keyboard, unlike requests 2 and 3. All
                    // three then hand the result to the gallery adapter.
                    moveToPos();
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    galleryRecAdapter.onPickFileResultCode(data);
                } else if (requestCode == privateMember) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    userIds = data.getStringArrayListExtra("userIds");
                    groupIds = data.getStringArrayListExtra("groupIds");
                    countObj = data.getStringExtra("countObject");
                    setPrivateMemberInvite();
                } else if (requestCode == 20) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    // Request 20 replaces only userIds. groupIds keeps whatever it held before.
                    userIds = data.getStringArrayListExtra("userIds");
                    countObj = data.getStringExtra("countObject");
                    setPrivateMemberInvite();
                }

                //uploading file to embed..
                else if (requestCode == requestCameraEmbed || requestCode == requestFolderEmbed || requestCode == requestGalleryEmbed) {
                    try {
                        // For camera embeds the image comes from mCapturedImageURI, not the result
                        // Intent. Gallery and folder embeds use data.getData().
                        uploadEmbedFile(requestCode == requestCameraEmbed ? mCapturedImageURI : data.getData(), requestCode, false);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                } else if (requestCode == 14) {
                    uploadVideoEmbed(data.getData());
                }

                else if(requestCode==12){
                   loadSharedContentFile();
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        }
    }

    /**
     * This method is used to upload the video into the editor
     * @param fileUri - Selected VideoUri
     */
    /*For adding Video and uploading to server*/
    public void uploadVideoEmbed(Uri fileUri) {
        try {
            // This millisecond timestamp is sent to loadSpinner and as the fileindex and upload-id
            // headers, so the editor spinner and the upload share one id. Two uploads started in
            // the same millisecond would share it too.
            final long fileIndex = Calendar.getInstance().getTimeInMillis();

            webViewEditor.loadUrl("javascript:loadSpinner('" + fileIndex + "');");
            String uploadServerUrl = ApiUtils.getUploadServerUrl();

            HttpsURLConnection connection;

            URL url = new URL(uploadServerUrl);
            // openConnection does not connect yet, so headers can still be added in the token
            // callback below.
            connection = (HttpsURLConnection) url.openConnection();

            /** Fetch Authtoken from the IAM SDK */
            IAMSDKUtils.getAccessToken(StatusActivity.this, new IAMSupportCallback() {
                @Override
                public void onTokenFetchInitiated() {

                }

                @Override
                public void onTokenFetchCompleted(Bundle bundle) {
                    try {
                        String authToken= bundle.getString("authtoken");
                        // The token is sent as "Zoho-oauthtoken <token>" in the Authorization
                        // header.
                        String auth = "Zoho-oauthtoken " + authToken;
                        connection.setRequestProperty("Authorization", auth);
                        // Client-portal headers are added only when the stored portal id or the
                        // current scope id is non-empty.
                        if (CommonUtils.isClientPortalApp()) {
                            if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""))) {
                                connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                            }
                            if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                                connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                            }
                        }
                        HashMap<String, String> customHeaders = IAMSDKUtils.getCustomHeaders();
                        if (customHeaders != null && !customHeaders.isEmpty()) {
                            for (String headerKey : customHeaders.keySet()) {
                                connection.setRequestProperty(headerKey, customHeaders.get(headerKey));
                            }
                        }
                        // The upload runs on its own thread because network I/O on the main thread
                        // throws NetworkOnMainThreadException. Every header above has to be set
                        // before connectionUpload calls connect().
                        new Thread(() -> {
                            connectionUpload(connection, fileUri, fileIndex);
                        }).start();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onTokenFetchFailed(Exception exception, String s, String s1) {
                    CommonUtilUI.showToast(getResources().getString(R.string.something_went_wrong));
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }

    }

    public void connectionUpload(HttpsURLConnection connection , Uri fileUri , long fileIndex) {
        try {
            String mineType;
            String fileName;
            String pathName;
            String fileExtn;
            String strVideoType ;

            String userAgent = ApiUtils.getUserAgent();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply is not read here and the connection is
            // simply disconnected.
            connection.setInstanceFollowRedirects(false);
            // The size string is reused for the streaming length and for the x-content-length and
            // content-length headers.
            String contentLength = CommonUtils.getFileSizeAsString(fileUri.toString());
            connection.setReadTimeout(30 * 1000);
            // Fixed-length streaming must be set before connect(), and exactly this many bytes
            // must then be written. Integer.parseInt throws for a non-numeric size or for a file
            // over Integer.MAX_VALUE bytes. The outer catch then drops the upload.
            connection.setFixedLengthStreamingMode(Integer.parseInt(String.valueOf(contentLength)));
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("x-content-length", contentLength);
            connection.setRequestProperty("charset", "UTF-8");


            mineType = CommonUtils.getMimeType(StatusActivity.this, fileUri);
            strVideoType = checkAndReturnVideoType(mineType);
            connection.setRequestProperty("x-content_type", strVideoType);
            connection.setRequestProperty("content_type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("x-streammode", "1");
            connection.setRequestProperty("x-service", "CNT");
            connection.setRequestProperty("scopeid", AppController.getInstance().currentScopeId);
            connection.setRequestProperty("content-length", contentLength);
            connection.setRequestProperty("isembed", "true");
            connection.setRequestProperty("ismobile", "true");

            pathName = fileUri.getPath();
            connection.setRequestProperty("acsAccessFrom", "AND");
            connection.setRequestProperty("x-path", pathName);
            connection.setRequestProperty("fileindex", fileIndex + "");

            fileName = CommonUtils.getFileName(StatusActivity.this, fileUri);
            connection.setRequestProperty("x-filename", fileName);
            connection.setRequestProperty("upload-id", fileIndex + "");
            connection.setRequestProperty("computer-id", "YOUR_COMPUTER_ID");
            connection.setRequestProperty("oauth-service", "ZohoPulse");
            connection.setRequestProperty("oauth-scope", "attachments");
            fileExtn = CommonUtils.getMimeType(StatusActivity.this, fileUri);
            connection.setRequestProperty("file-extn", fileExtn);

            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            InputStream attachments = CommonUtils.getInputStream(fileUri);
            int c;

            byte[] buf = new byte[2048];

            try {
                // Only the c bytes actually read are written, so the last partial 2048-byte chunk
                // is not padded.
                while ((c = attachments.read(buf)) != -1) {
                    outputStream.write(buf, 0, c);
                }

                outputStream.flush();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            } finally {
                try {
                    outputStream.close();
                    attachments.close();
                    // The response body is read only for HTTP 200. Any other code just
                    // disconnects. getResponseCode runs after the request body is closed.
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        CommonUtils.readInputStream(inputStream);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Matches bare file extensions, ignoring case. Anything else, including a full MIME string
     * such as "video/mp4", yields plain "video". A null type throws, and the caller's catch
     * absorbs it.
     */
    private String checkAndReturnVideoType(String type) {
        String strType = "video";
        if (type.equalsIgnoreCase("ogv")) {

            strType = "video/ogg";
        } else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("m4v")) {

            strType = "video/mp4";
        } else if (type.equalsIgnoreCase("webm")) {

            strType = "video/webm";
        } else if (type.equalsIgnoreCase("mov")) {

            strType = "video/quicktime";
        } else {
            strType = "video";
        }

        return strType;
    }

    private void setPrivateMemberInvite() {
        try {
            // Reply activities never show private members. A null activityType is skipped the same
            // way.
            if(activityType!=null && !activityType.toLowerCase().contains("Reply".toLowerCase())){
                if(countObj != null){
                    // When countObj is null, the selectedMemberObj from the previous call is
                    // reused.
                    selectedMemberObj = new JSONObject(countObj);
                }
                if (selectedMemberObj !=null && selectedMemberObj.length() > 0) {
                    userCount = selectedMemberObj.has("userCount") ? selectedMemberObj.getInt("userCount") : 0;
                    groupCount = selectedMemberObj.has("groupCount") ? selectedMemberObj.getInt("groupCount") : 0;


                    privateMembersFlex.removeAllViews();
                    privateMembersFlex.setVisibility(View.VISIBLE);
                    addParticipantEditTxt.setVisibility(View.GONE);

                    if (userCount > 0 || groupCount > 0) {
                        privateLayout.setVisibility(View.VISIBLE);
                        // More than one item shows a count label, e.g. "3 " plus the people
                        // string. Exactly one shows the first name from userDetails or partitions.
                        if (userCount > 1) {
                            privateMembersFlex.addView(generateFlexBoxTextView(userCount + " " + getString(R.string.people), privateMembersFlex));
                        } else if (userCount > 0) {
                            privateMembersFlex.addView(generateFlexBoxTextView(selectedMemberObj.getJSONArray("userDetails").getJSONObject(0).getString("name"), privateMembersFlex));
                        }
                        if (groupCount > 1) {
                            privateMembersFlex.addView(generateFlexBoxTextView(groupCount + " " + getString(R.string.group), privateMembersFlex));
                        } else if (groupCount > 0) {
                            privateMembersFlex.addView(generateFlexBoxTextView(selectedMemberObj.getJSONArray("partitions").getJSONObject(0).getString("name"), privateMembersFlex));
                        }
                    }
                    // No users and no groups put the add-participant field back in place of the
                    // chips.
                    if (userCount == 0 && groupCount == 0) {
                        removeFlexView();
                    }
                }
                else{
                    // An empty or missing selection clears countObj, but privateLayout stays
                    // visible.
                    countObj= null;
                    privateLayout.setVisibility(View.VISIBLE);
                    removeFlexView();
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void removeFlexView() {
        try {
            if (privateMembersFlex != null) {
                privateMembersFlex.removeAllViews();
                privateMembersFlex.setVisibility(View.GONE);
                addParticipantEditTxt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void moveToPos(){
        int scrollToPos = 0;
        // Measuring with UNSPECIFIED gives the editor's full content height rather than its
        // on-screen height.
        webViewEditor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if(galleryRecView != null)
            scrollToPos = (galleryRecView.getHeight());
        // The target is the gallery height plus the editor height. For example, 300 px and 800 px
        // give 1100, and Utils.int2dp(10) is added before scrolling.
        int newScrollY = scrollToPos + (webViewEditor.getMeasuredHeight());
        scrollView.scrollToPos(newScrollY + Utils.int2dp(StatusActivity.this,10));
        scrollView.computeVerticalScrollOffset();
    }

    public void loadPhotoAdapter() {
        try {
            // The flag is set even when no adapter exists yet. The array is pushed in only when
            // the adapter is present.
            adapterLoaded = true;
            if (galleryRecAdapter != null) {
                galleryRecAdapter.setImageUploadModelArray(imageUploadModelArray);
                galleryRecAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
