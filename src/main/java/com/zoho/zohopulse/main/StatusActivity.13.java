package com.zoho.zohopulse.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.PartitionMembersAPIParser;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.OAuthCompatWebViewClient;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UtilityFunctions;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.connecteditor.OnPageFinishCallback;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.volley.AppController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen hosting a WebView rich-text editor for status, announcement, question, idea, comment and
 * reply content, with mention-user loading.
 */
public class StatusActivity extends ParentActivity implements
        DatePickerDialogFragment.DateDialogListener, View.OnClickListener {

    WebView webViewEditor;
    Boolean isEditor;
    Activity activity;
    PartitionMembersAPIParser partitionMembersAPIParser;
    private PopupWindow popupWindow;
    private View popUpView;
    JSONObject boardDetails;
    JSONArray mentionUsersArray;
    private EditorType editorType;
    public String activityType;
    String contentData;
    JSONArray savedContentArray;

    public enum EditorType {
        STATUS,
        ANNOUNCEMENT,
        QUESTION,
        COMMENT,
        IDEA,
        REPLY;
    }
    /**
     * WebView client that tracks page load state and runs an optional callback once loading
     * finishes.
     */
    class ClientWebView extends OAuthCompatWebViewClient {
        OnPageFinishCallback onPageFinishCallback;
        public void setOnPageFinishCallback(OnPageFinishCallback onPageFinishCallback) {
            this.onPageFinishCallback = onPageFinishCallback;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Marks the page as not ready until onPageFinished sets the flag back.
            onPageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded = true;

            if(onPageFinishCallback!=null){
                onPageFinishCallback.onLoadCompleted();
            }
        }
    }

    private void loadEditor() {
        try {
            activity = this;
            webViewEditor.getSettings().setJavaScriptEnabled(true);
            webViewEditor.getSettings().setAllowFileAccess(false);
            // Registered before the page is loaded so the page script can reach it as "JSIf" from
            // its first load.
            webViewEditor.addJavascriptInterface(new JavasciptIf(), "JSIf");
            webViewEditor.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webview, String url, String message, final JsResult result) {
                    return super.onJsAlert(webview, url, message, result);
                }
            });
            ClientWebView webViewClient = new ClientWebView();
            // Content is loaded into the editor only after the page finishes, so the page's script
            // exists before data is pushed into it.
            webViewClient.setOnPageFinishCallback(StatusActivity.this::loadDataInEditor);
            webViewEditor.setWebViewClient(webViewClient);

            StringBuffer stringBuffer = new StringBuffer();
            InputStream is;
            is = getAssets().open("js/editor.html");
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String str;
            String styleFile = "style";
            String direction = "ltr";
            if (CommonUtils.isRTLLanguage()) {
                styleFile = "styles-rtl";
                direction = "rtl";
            }
            String embedclass = "";

            // isEditor is unboxed here, so it must be set before this runs. A null value throws,
            // and the catch skips loading the editor.
            if(isEditor)
                embedclass = "richtext_task_event";

            while (true) {
                if (!((str = in.readLine()) != null)) break;
                // readLine strips line terminators, so one is added back to keep the HTML line
                // structure.
                stringBuffer.append(str + "\n");
            }
            String titleHolder = "";
            String editorPlaceholder = "";

            // editorType must be non-null. Types other than ANNOUNCEMENT, QUESTION and IDEA fall
            // through to activityType, which must then be non-null.
            if (editorType.equals(EditorType.ANNOUNCEMENT)) {
                titleHolder = getString(R.string.announcement_title_hint);
                editorPlaceholder = getString(R.string.announcement_hint);
            } else if (editorType.equals(EditorType.QUESTION)) {
                titleHolder = getString(R.string.ask_question);
                editorPlaceholder = getString(R.string.question_hint);
            } else if (editorType.equals(EditorType.IDEA)) {
                titleHolder = getString(R.string.idea_title_holder);
                editorPlaceholder = getString(R.string.idea_content_holder);
            } else {
                if(activityType.equals("Comment")||activityType.equals("Reply")||activityType.equals("TownhallReply")){
                    // The intent hint is HTML-encoded because it is inserted as raw text into the
                    // page markup.
                    editorPlaceholder = getIntent().hasExtra("hintMessage")?TextUtils.htmlEncode(getIntent().getStringExtra("hintMessage")):"";
                }
                else if (activityType.equals("Answer")||activityType.equals("Update_Answer")) {
                    editorPlaceholder = getIntent().hasExtra("hintMessage")?TextUtils.htmlEncode(getIntent().getStringExtra("hintMessage")):getString(R.string.answer_hint);
                }
                else
                {
                    titleHolder = getString(R.string.add_title);
                    editorPlaceholder = getString(R.string.wats_on_your_mind_now);
                }

            }

            // An accent color longer than "#rrggbb" carries an alpha part, which is dropped here
            webViewEditor.loadDataWithBaseURL("",
                    stringBuffer.toString()
                            .replace("$userIAMImg$", CommonUtils.getContactUrl())
                            .replace("$userConnectImg$", CommonUtils.getConnectUrl())
                            .replace("$direction$", direction)
                            .replace("$styleFile$", styleFile)
                            .replace("$NIGHT_MODE_HTML$", String.valueOf(getResources().getBoolean(R.bool.is_night_mode)))
                            .replace("$embedclass$", embedclass)
                            .replace("$color$", CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent).length() > 7 ? CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent).replace("#ff", "#")  : CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent))
                            .replace("$scopeID$", AppController.getInstance().currentScopeId)
                            .replace("$titleHolder$", titleHolder)
                            .replace("$editorHolder$", editorPlaceholder)
                            .replace("$baseDomain$", BuildConstants.pULSE_API_URL)
                    , "text/html", "UTF-8", null);
            in.close();
            webViewEditor.requestFocus();
            webViewEditor.requestFocusFromTouch();


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    @SuppressLint("RestrictedApi")
    private void setDarkWebview() {
        // This switch is static and applies to every WebView in the process, not only this editor.
        WebView.setWebContentsDebuggingEnabled(false);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // Setting the WebView to Algorithmic Darkening if available.
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webViewEditor.getSettings(), true);
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Forcing the web content into dark or light mode depending on the current night mode.
            switch (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    WebSettingsCompat.setForceDark(webViewEditor.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(webViewEditor.getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
                    }
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    WebSettingsCompat.setForceDark(webViewEditor.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                    break;
            }
        }
    }

    /**
     * Splits contentData into a flat JSON array. Plain text between regex matches becomes {"text":
     * ...}, and each match becomes a link, image, file embed or formatting marker object. The
     * result is stored in savedContentArray.
     */
    void convert() {
        try {
            JSONArray jsonArray = new JSONArray();
            int startIndex = 0;
            if (contentData != null) {
                Matcher m = StringConstants.NATIVE_APP_LINK.matcher(contentData);
                boolean isUL = false;
                boolean isOL = false;
                boolean isNewImageFormat = false;

                while (m.find()) {
                    JSONObject object = new JSONObject();

                    int index = m.start();
                    // Text between the previous match end and this match start. It is empty when
                    // two matches are adjacent, and then it is not added.
                    String text = contentData.substring(startIndex, index);
                    if (text != null && !text.isEmpty()) {
                        JSONObject textObject = new JSONObject();
                        textObject.put("text", text);
                        jsonArray.put(textObject);
                    }

                    startIndex = m.end();
                    String linkUrl = m.group(9);
                    String linkText = m.group(11);
                    String tag = m.group(20);
                    String imageFileId = m.group(25);
                    String fileEmbedFileId = m.group(34);
                    int imageWidth, imageHeight;
                    String fileTitle, fileSize, fileType, fileContentType;
                    if(m.group().startsWith("<img")&&(StringUtils.isEmpty(imageFileId)&&m.group().contains("fileId="))){
                        // Each attribute value sits after its "name='" prefix and runs to the next
                        // quote. The added offsets are the prefix lengths, e.g. 8 for "fileId='"
                        // and 7 for "width='". If an attribute is absent, indexOf gives -1 and the
                        // substring covers the wrong span.
                        imageFileId = m.group().substring(m.group().indexOf("fileId='")+8,m.group().indexOf("'",m.group().indexOf("fileId='")+8));
                        // A width or height that is not a plain integer throws here, and the catch
                        // below leaves savedContentArray as it was before this call.
                        imageWidth = Integer.parseInt(m.group().substring(m.group().indexOf("width='")+7,m.group().indexOf("'",m.group().indexOf("width='")+7)));
                        imageHeight = Integer.parseInt(m.group().substring(m.group().indexOf("height='")+8,m.group().indexOf("'",m.group().indexOf("height='")+8)));
                        // Images whose src does not start with "/connect/viewFile.do?" are marked
                        // as the new file format.
                        isNewImageFormat = !m.group().startsWith("<img src='/connect/viewFile.do?");
                        fileTitle=fileType=fileContentType=fileSize="";
                    }
                    else if (m.group().startsWith("<fileEmbed")&&m.group().contains("fileId=")) {
                        fileEmbedFileId = m.group().substring(m.group().indexOf("fileId='")+8,m.group().indexOf("'",m.group().indexOf("fileId='")+8));
                        fileTitle = m.group().substring(m.group().indexOf("fileName='")+10,m.group().indexOf("'",m.group().indexOf("fileName='")+10));
                        fileSize = m.group().substring(m.group().indexOf("fileSize='")+10,m.group().indexOf("'",m.group().indexOf("fileSize='")+10));
                        fileType = m.group().substring(m.group().indexOf("extension='")+11,m.group().indexOf("'",m.group().indexOf("extension='")+11));
                        fileContentType = m.group().substring(m.group().indexOf("contentType='")+13,m.group().indexOf("'",m.group().indexOf("contentType='")+13));
                        imageWidth=imageHeight=0;
                        isNewImageFormat=false;
                    } else {
                        fileTitle=fileType=fileContentType=fileSize="";
                        imageWidth=imageHeight=0;
                        isNewImageFormat=false;
                    }
                    if (!CommonUtils.isEmpty(linkUrl)) {
                        // Drops one trailing single quote that the captured URL can include.
                        linkUrl = linkUrl.replaceFirst("'$","");
                        object.put("linkUrl", linkUrl);
                        if(linkText!=null && linkText!=linkUrl){
                            object.put("linkText", linkText);
                        }
                    } else if (!CommonUtils.isEmpty(imageFileId)) {
                        object.put("fileId", imageFileId);
                        object.put("width", imageWidth);
                        object.put("height", imageHeight);
                        object.put("name", "image.jpg");
                        object.put("type", "image");
                        object.put("isEditor", true);
                        object.put("isNewFile",isNewImageFormat);
                    } else if (!CommonUtils.isEmpty(fileEmbedFileId)) {
                        object.put("vfileId", fileEmbedFileId);
                        object.put("id", fileEmbedFileId);
                        object.put("title", fileTitle);
                        object.put("fileSize", fileSize);
                        object.put("contentType", fileContentType);
                        object.put("isEditor", true);
                        object.put("extension", fileType);
                        object.put("type", "fileEmbed");
                        object.put("isNewFile",isNewImageFormat);
                    } else if (tag != null) {

                        // Tags are compared as exact strings, so a tag with any extra or
                        // differently quoted attribute matches no case.
                        switch (tag) {
                            case "strike":
                                object.put("s", "start");
                                break;
                            case "/strike":
                                object.put("s", "end");
                                break;
                            case "u":
                                object.put("u", "start");
                                break;
                            case "/u":
                                object.put("u", "end");
                                break;
                            case "i":
                                object.put("i", "start");
                                break;
                            case "/i":
                                object.put("i", "end");
                                break;
                            case "b":
                                object.put("b", "start");
                                break;
                            case "/b":
                                object.put("b", "end");
                                break;
                            case "code":
                                object.put("c", "start");
                                break;
                            case "/code":
                                object.put("c", "end");
                                break;
                            case "ol":
                                isOL = true;
                                break;
                            case "/ol":
                                isOL = false;
                                break;
                            case "ul":
                                isUL = true;
                                break;
                            case "/ul":
                                isUL = false;
                                break;
                            case "blockquote":
                                object.put("bq", "start");
                                break;
                            case "/blockquote":
                                object.put("bq", "end");
                                break;
                            case "/pre":
                                object.put("snippet", "end");
                                isOL = false;
                                break;
                            // The code snippet block reuses the ordered-list flag, so its "label
                            // class='cm-s-default'" lines are emitted as "ol" start and end
                            // entries until "/pre" clears it.
                            case "pre class='zc-editorCode'":
                                object.put("snippet", "true");
                                isOL = true;
                                break;
                            case "li": {
                                // "ul" is checked before "ol", so if both flags are set the item
                                // is reported as unordered.
                                if (isUL)
                                    object.put("ul", "start");
                                else if (isOL)
                                    object.put("ol", "start");

                                break;
                            }
                            case "/li":
                            case "/label":
                                if (isUL)
                                    object.put("ul", "end");
                                else if (isOL)
                                    object.put("ol", "end");

                                break;
                            case "label class='cm-s-default'":
                                if (isUL)
                                    object.put("ul", "start");
                                else if (isOL)
                                    object.put("ol", "start");
                                break;
                        }
                    }

                    // An object is appended for every match, including "ol", "ul" and unrecognised
                    // tags that put no key. The output therefore keeps one entry per matched
                    // token.
                    jsonArray.put(object);
                }
            } else {
                // A null contentData becomes "" so the tail step below can run, and the result is
                // an empty array.
                contentData = "";
            }
            // Adds whatever follows the last match, or the whole content when nothing matched.
            if (startIndex >= 0) {
                String text = contentData.substring(startIndex);
                if (!text.isEmpty()) {
                    JSONObject object = new JSONObject();
                    object.put("text", text);
                    jsonArray.put(object);
                }
            } else if (startIndex == 0 && !StringUtils.isEmpty(contentData)) {
                JSONObject object = new JSONObject();
                object.put("text", contentData);
                jsonArray.put(object);
            }
            // Stored as a copy parsed from text, separate from the working array.
            savedContentArray = new JSONArray(jsonArray.toString());

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void setPopupWindow() {
        try {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popUpView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
            // Failures are ignored here, so popupWindow and popUpView can stay null.
            popupWindow = CommonUtilUI.getPopupWindow(this, popUpView);
        } catch (Exception e) {
        }
    }
    public void getMentionUserAsync() {
        try {

            // With a non-empty "manualId" extra, mention users come only from that partition's
            // members, and boardDetails is not added.
            if(getIntent()!=null&&getIntent().hasExtra("manualId")&&!StringUtils.isEmpty(getIntent().getStringExtra("manualId"))) {

                getManualMembers();
            }

            else {

                if (mentionUsersArray == null)
                    mentionUsersArray = new JSONArray();

                if (boardDetails != null)
                    mentionUsersArray.put(boardDetails);

                if (mentionUsersArray != null && mentionUsersArray.length() > 0)
                    loadReportingAndDepartmentMemberAtFirst(mentionUsersArray.toString());
                else
                    StatusActivity.this.loadMentionUserFromPref();

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void getManualMembers(){
        try {
            if(partitionMembersAPIParser==null){
                partitionMembersAPIParser = new PartitionMembersAPIParser();
                // The request is made only once per activity, because the parser is non-null
                // afterwards. The callback only replaces mentionUsersArray and starts no user load
                // itself.
                partitionMembersAPIParser.getPartitionMembers(this, getIntent().getStringExtra("manualId"), model -> {
                    try {
                        // A null or empty member list leaves mentionUsersArray unchanged.
                        if(model!=null&& model.getUsersDetails()!=null&& !model.getUsersDetails().isEmpty()){
                            mentionUsersArray = UtilityFunctions.INSTANCE.convertListToJsonArray(model.getUsersDetails());
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


}
