package com.zoho.zohopulse.main;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.OAuthCompatWebViewClient;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.connecteditor.OnPageFinishCallback;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.viewutils.CustomTextView;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {
    Activity activity;
    boolean isUncaughtException;
    String contentData;
    boolean onBackPressed;
    boolean forSave;
    CustomTextView sendBtn;
    Boolean isEditor;
    public String activityType;

    boolean onPageLoaded;


    boolean isLinkPreview;

    boolean isComment;


    public class JavasciptIf {
        @JavascriptInterface
        public void showAddLinkPopup() {

        }

        @JavascriptInterface
        public void addStream(String output, String appKey) {
            try {
                // The three flags are one-shot and checked in this order. Each swallows exactly
                // one addStream callback and is cleared here. An uncaught-exception callback
                // stores the content as a draft stamped with the current time instead of posting
                // it.
                if (isUncaughtException) {
                    isUncaughtException = false;
                    setPrefDraftValue(output, System.currentTimeMillis());
                } else {
                    contentData = "";
                    contentData = output;

                    // forSave and onBackPressed mean the content was only requested, not sent, so
                    // neither case posts or finishes.
                    if (!forSave) {
                        if (!onBackPressed) {
                            if (NetworkUtil.isInternetavailable(getApplicationContext())) {
                                // JavascriptInterface methods run on a WebView background thread,
                                // so finishing, posting and view work are moved to the UI thread.
                                StatusActivity.this.runOnUiThread(() -> {
                                    try {
                                        if (isEditor) {
                                            Intent intent = new Intent();

                                            String tempStr = processContent(output).toString();
                                            intent.putExtra("streamContent", tempStr);

                                            // The matcher walks the string contentData held when
                                            // it was created. The replacements below build new
                                            // strings, so they never shift the positions it is
                                            // scanning.
                                            Matcher m = StringConstants.NATIVE_APP_LINK.matcher(contentData);

                                            while (m.find()) {
                                                String linkString = m.group();
                                                if (m.group().startsWith("<img") && m.group().contains("fileId=")) {
                                                    // Cuts from "width='" through the quote closing the
                                                    // height value plus one more character. For
                                                    // "width='40' height='30' src" this removes
                                                    // "width='40' height='30' ". Both attributes must be
                                                    // present with width first, or substring throws and
                                                    // the catch below skips setResult and finish.
                                                    String imgIntialStr = linkString.substring(m.group().indexOf("width='"), (m.group().indexOf("'", m.group().indexOf("height='") + 8) + 2));
                                                    linkString = linkString.replace(imgIntialStr, "");
                                                    contentData = contentData.replace(m.group(), linkString);
                                                }
                                            }
                                            intent.putExtra("rawHtml", contentData);
                                            // Result code 111 carries the token array as
                                            // "streamContent" and the HTML with image sizes
                                            // stripped as "rawHtml".
                                            setResult(111, intent);
                                            finish();
                                        } else {
                                            postStatus(output, appKey);
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });

                            } else {
                                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                            }
                        } else {
                            onBackPressed = false;
                        }
                    } else {
                        forSave = false;
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }


        @JavascriptInterface
        public void loaded() {

        }

        @JavascriptInterface
        public void appFocused() {

        }

        @JavascriptInterface
        public void openKeyboard() {

        }

        @JavascriptInterface
        public String getEditorData(String key) {
            // Echoes the key back unchanged.
            return key;
        }

        @JavascriptInterface
        public void getTitle(String title) {

        }

        @JavascriptInterface
        public void getLinkCallback(String link) {
            try {
                // Skipped while isLinkPreview is set or link previews are not allowed.
                if (!isLinkPreview && isLinkPreviewAllowed()) {
                    loadURLLinkPreviewDetails(link);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public void openEmbedAudioFile(String fileId, String fileName) {
            // A server audio file is opened as a one-item list shown at index 0. canEdit is set
            // here but not for the local variant.
            JSONObject tempObj = new JSONObject();
            try {

                tempObj.put("fileId", fileId);
                tempObj.put("name", fileName);
                tempObj.put("contentType", "audio");
                tempObj.put("type", "audioEmbed");
                tempObj.put("canEdit", true);
                AttachmentUtils attachmentUtils = new AttachmentUtils(StatusActivity.this, isComment);
                JSONArray imageArr = new JSONArray();
                imageArr.put(tempObj);
                attachmentUtils.imageViewer(imageArr, 0, null, true);
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }

        }

        @JavascriptInterface
        public void openEmbedTempAudioFile(String file) {
            // A local file is given by path, marked locallySaved, with its name taken from the
            // path.
            JSONObject tempObj = new JSONObject();
            try {
                String fileName = CommonUtils.getFileName(file);
                tempObj.put("filePath", file);
                tempObj.put("name", fileName);
                tempObj.put("isfrom", "locallySaved");
                tempObj.put("contentType", "audio");
                tempObj.put("type", "audioEmbed");
                AttachmentUtils attachmentUtils = new AttachmentUtils(StatusActivity.this, isComment);
                JSONArray imageArr = new JSONArray();
                imageArr.put(tempObj);
                attachmentUtils.imageViewer(imageArr, 0, null, true);
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public void changeLinkPopup(String link) {
            showLinkDialog(true, link);
        }

        @JavascriptInterface
        public boolean isEditorEmpty(boolean isEditorEmpty) {
            try {
                // The colour change is only posted, so the return value is the argument echoed
                // back before the UI updates.
                StatusActivity.this.runOnUiThread(() -> {
                    try {
                        // A null activityType counts as an ordinary type. Announcement and
                        // question screens leave the send button colour untouched.
                        if (activityType == null || !activityType.equalsIgnoreCase("ANNOUNCEMENT") && !activityType.equalsIgnoreCase("updateAnnouncement") && !activityType.equalsIgnoreCase("updateQuestion") && !activityType.equalsIgnoreCase("QUESTION")) {
                            if (!isEditorEmpty) {
                                sendBtn.setTextColor(CommonUtils.getColor(getApplicationContext(), R.color.share_btn_selector));
                            } else {
                                sendBtn.setTextColor(CommonUtils.getColor(getApplicationContext(), R.color.share_btn));
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);

                    }

                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return isEditorEmpty;
        }


        /**
         * Splits editor HTML into an ordered JSON array. It emits a {"text": ...} entry for each
         * run between NATIVE_APP_LINK matches, one object per match, and the trailing text last. A
         * null output yields an empty array.
         */
        public JSONArray processContent(String output) {
            int lastIndex = 0;
            // Set by both ordered lists and code snippets
            boolean isNumberedList = false;
            boolean isList = false;
            JSONArray jsonArray = new JSONArray();
            String tempString = "";
            try {
                if (output != null) {
                    Matcher m = StringConstants.NATIVE_APP_LINK.matcher(output);
                    while (m.find()) {
                        try {
                            JSONObject tempObj = new JSONObject();
                            // With a match spanning 2 to 5 in a 6-character output, characters
                            // 0..1 become a text entry. lastIndex then becomes 5, and character 5
                            // is emitted later as trailing text.
                            String tempName = output.substring(lastIndex, m.start());
                            if (tempName != null && !tempName.isEmpty()) {
                                JSONObject textObj = new JSONObject();
                                textObj.put("text", tempName);
                                jsonArray.put(textObj);
                            }
                            // Advanced before any parsing, so if parsing this match throws, its
                            // source text is lost while the preceding text is kept.
                            lastIndex = m.end();

                            String linkUrl = m.group(9);
                            String altName = m.group(11);
                            String tagName = m.group(20);
                            String fileId = m.group(25);
                            boolean isNewFile = false;
                            int width = 0;
                            int height = 0;

                            if (m.group().startsWith("<img")) {
                                if (!StringUtils.isEmpty(fileId)) {
                                } else if (m.group().contains("fileId=")) {
                                    // The offsets 8, 7 and 8 are the lengths of "fileId='",
                                    // "width='" and "height='". Integer.parseInt throws on a
                                    // non-numeric size, which drops only this match via the inner
                                    // catch.
                                    fileId = m.group().substring(m.group().indexOf("fileId='") + 8, m.group().indexOf("'", m.group().indexOf("fileId='") + 8));
                                    width = Integer.parseInt(m.group().substring(m.group().indexOf("width='") + 7, m.group().indexOf("'", m.group().indexOf("width='") + 7)));
                                    height = Integer.parseInt(m.group().substring(m.group().indexOf("height='") + 8, m.group().indexOf("'", m.group().indexOf("height='") + 8)));
                                    // isNewFile is false only when the src starts with the
                                    // viewFile.do path.
                                    isNewFile = !m.group().startsWith("<img src='/connect/viewFile.do?");
                                }
                            }

                            // Priority is link, then image, then formatting tag, so each match
                            // yields exactly one kind of object.
                            if (!CommonUtils.isEmpty(linkUrl)) {
                                // Strips one trailing single quote the link group can carry.
                                // linkText is added only when the visible text differs from the
                                // URL.
                                String editedLinkUrl = linkUrl.replaceFirst("'$", "");
                                tempObj.put("linkUrl", editedLinkUrl);
                                if (altName != null && !altName.equals(editedLinkUrl)) {
                                    tempObj.put("linkText", altName);
                                }
                            } else if (!CommonUtils.isEmpty(fileId)) {
                                tempObj.put("fileId", fileId);
                                tempObj.put("width", width);
                                tempObj.put("height", height);
                                tempObj.put("name", "image.jpg");
                                tempObj.put("type", "image");
                                tempObj.put("isEditor", true);
                                tempObj.put("isNewFile", isNewFile);
                            } else if (tagName != null) {
                                switch (tagName) {
                                    case "b":
                                        tempObj.put("b", "start");
                                        break;
                                    case "/b":
                                        tempObj.put("b", "end");
                                        break;
                                    case "u":
                                        tempObj.put("u", "start");
                                        break;
                                    case "/u":
                                        tempObj.put("u", "end");
                                        break;
                                    case "i":
                                        tempObj.put("i", "start");
                                        break;
                                    case "/i":
                                        tempObj.put("i", "end");
                                        break;
                                    case "strike":
                                        tempObj.put("s", "start");
                                        break;
                                    case "/strike":
                                        tempObj.put("s", "end");
                                        break;
                                    case "blockquote":
                                        tempObj.put("bq", "start");
                                        break;
                                    case "/blockquote":
                                        tempObj.put("bq", "end");
                                        break;
                                    case "li":
                                    case "label class='cm-s-default'":
                                        // ul wins when both flags are set. An li outside any list
                                        // produces an empty object.
                                        if (isList)
                                            tempObj.put("ul", "start");
                                        else if (isNumberedList)
                                            tempObj.put("ol", "start");
                                        break;
                                    case "/li":
                                    case "/label":
                                        if (isList)
                                            tempObj.put("ul", "end");
                                        else if (isNumberedList)
                                            tempObj.put("ol", "end");
                                        break;
                                    // These are flags, not depth counters: a closing tag clears
                                    // its flag even if an outer list of the same kind is still
                                    // open.
                                    case "ul":
                                        isList = true;
                                        break;
                                    case "ol":
                                        isNumberedList = true;
                                        break;
                                    case "/ul":
                                        isList = false;
                                        break;
                                    case "/ol":
                                        isNumberedList = false;
                                        break;
                                    case "pre class='zc-editorCode'":
                                        tempObj.put("snippet", "true");
                                        // Code snippets reuse the ordered-list flag, so each label
                                        // line inside a pre block emits ol start and end markers.
                                        isNumberedList = true;
                                        break;
                                    case "/pre":
                                        tempObj.put("snippet", "end");
                                        isNumberedList = false;
                                        break;
                                    case "code":
                                        tempObj.put("c", "start");
                                        break;
                                    case "/code":
                                        tempObj.put("c", "end");
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // Added even when empty, as for unknown tags and list open/close tags,
                            // so every match leaves exactly one entry.
                            jsonArray.put(tempObj);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                } else {
                    output = "";
                }
                // Adds the text after the last match, or the whole output when nothing matched.
                if (lastIndex >= 0) {
                    tempString = output.substring(lastIndex);
                    if (!tempString.isEmpty()) {
                        JSONObject temp = new JSONObject();
                        temp.put("text", tempString);
                        jsonArray.put(temp);
                    }
                } else if (lastIndex == 0) {
                    tempString = output;
                    if (!tempString.isEmpty()) {
                        JSONObject temp = new JSONObject();
                        temp.put("text", tempString);
                        jsonArray.put(temp);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return jsonArray;
        }
    }

    class ClientWebView extends OAuthCompatWebViewClient {
        OnPageFinishCallback onPageFinishCallback;

        public void setOnPageFinishCallback(OnPageFinishCallback onPageFinishCallback1) {
            onPageFinishCallback = onPageFinishCallback1;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // onPageLoaded stays false from the start of each load until it finishes.
            onPageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded = true;
            // The callback is optional and fires only after onPageLoaded is already true.
            if (onPageFinishCallback != null) {
                onPageFinishCallback.onLoadCompleted();
            }
        }
    }

    public enum EditorType {

        STATUS,
        ANNOUNCEMENT,
        QUESTION,
        COMMENT,
        IDEA,
        REPLY,
    }
}
