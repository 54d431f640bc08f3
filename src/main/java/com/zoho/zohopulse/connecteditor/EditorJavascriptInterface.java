/*
 * Runs a rich-text editor page inside a WebView and connects it to a native formatting toolbar and
 * to attachment pickers. loadEditor must run first: it stores the context, web view, flags and
 * toolbar views, registers a JavasciptIf bridge under the name JSIf, and loads a bundled HTML
 * template after filling its placeholders. Once the page calls loaded(), the stored content array
 * is rendered into it. Toolbar taps flip flags in a shared RichEditorModel, retint the buttons and
 * send each button's tag to the page. The page reports the selection's formats back through
 * selectedViews and disableTags, which update the same model and buttons. Attachment choices pass
 * permission checks before system pickers start with request codes 14 to 17, the host Activity
 * hands picker results to onUploadFile for a multipart upload on a worker thread, and uploads and
 * link previews place a spinner keyed by a millisecond timestamp that is later replaced or removed
 * by that same key.
 */
package com.zoho.zohopulse.connecteditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.audioRecord.AudioRecordBottomSheet;
import com.zoho.zohopulse.audioRecord.recorder.OndataReceived;
import com.zoho.zohopulse.callback.AlertDialogSingleActionCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.OAuthCompatWebViewClient;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorModel;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import com.zoho.zohopulse.volley.AppController;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared by the page bridge, the toolbar listener, the pickers and the upload
 * thread. Nearly every method reads context and webViewEditor, which stay null until loadEditor
 * runs. Many paths also cast context to Activity, so the context given to loadEditor must be an
 * Activity for dialogs, pickers and UI-thread posts to work.
 */
public class EditorJavascriptInterface {
    /**
     * Set by loadEditor. Every native-to-page call goes through it as a javascript: URL, including
     * the calls made from the upload and link-preview callbacks.
     */
    WebView webViewEditor;
    /**
     * Set to true as the first step of loadEditor, before anything else in it can fail. It
     * therefore means only that loadEditor was entered, not that the page was loaded.
     */
    public boolean isInitialized;
    /**
     * Kept up to date by ClientWebView: it is false from the start of each page load until that
     * load finishes.
     */
    public boolean onPageLoaded;
    /**
     * Mirrors which formats are active at the caret. Toolbar taps toggle it and the page's
     * selectedViews reports overwrite it. updateRichEditorButton reads it to decide each button's
     * tint.
     */
    RichEditorModel richEditorModel = new RichEditorModel();
    /**
     * initView gives these buttons tags that double as the command names sent to the page. Note
     * the pairing: highLightImg carries "code" and codeImg carries "snippet".
     */
    ImageView italicImg, boldImg, underlineImg, blockQuoteImg, strikeImg, linkImg, codeImg, highLightImg;
    ImageView bulletImg, numberImg, embedFile,privateMemberInviteImg,attachmentBtn;
    /**
     * Receives events forwarded from the page and the recorder. Some bridge methods check it for
     * null and others call it directly.
     */
    EditorActionCallBack editorActionCallBack;
    /**
     * A private copy of the content to show, made by re-parsing the caller's array. Later edits to
     * the caller's array therefore do not change what loaded() or loadContent sends to the page. A
     * null value renders as an empty array.
     */
    JSONArray contentArray;
    boolean isComment;
    boolean isTitleMandatory, removePlusSymbol, removeTitle;
    String title, activityType;
    AudioRecordBottomSheet audioRecordBottomSheet;
    /**
     * The MediaStore row created by openCamera for the camera to write into. onUploadFile uploads
     * from this field for request code 15 instead of from the uri it is handed.
     */
    private Uri mCapturedImageURI;
    ImageView voiceRecordBtn;
    /**
     * Read once from preferences in loadEditor. mentionCall filters this snapshot, so changes made
     * to the preferences afterwards are not seen until loadEditor runs again.
     */
    JSONArray mentionUsersArray;
    /**
     * Invoked by ClientWebView when a page load finishes. It is optional.
     */
    OnPageFinishCallback onPageFinishCallback;
    /**
     * Must be set with setEditor before loadEditor. loadEditor reads it to choose toolbar
     * visibility and the template's embed class, and disableTags, fileUpload and the content
     * parser read it later.
     */
    private boolean isEditor;
    Context context;

    /**
     * Only records the flag; views that were already laid out are not updated. The flag takes
     * effect the next time loadEditor, disableTags or fileUpload reads it.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    /**
     * Finds the toolbar views in rootView and tags them with their page command names. It runs
     * only from loadEditor, after activityType has been stored, because optionVisibilityCheck
     * reads it. If any looked-up id is missing, setTag throws and loadEditor's outer catch ends
     * setup before the web view is configured.
     */
    private void initView(View rootView) {
        privateMemberInviteImg = rootView.findViewById(R.id.private_member_btn);
        attachmentBtn = rootView.findViewById(R.id.attachement_post);
        italicImg = rootView.findViewById(R.id.italic_img);
        italicImg.setTag("italic");
        boldImg = rootView.findViewById(R.id.bold_img);
        boldImg.setTag("bold");
        underlineImg = rootView.findViewById(R.id.underline_img);
        underlineImg.setTag("underline");
        blockQuoteImg = rootView.findViewById(R.id.quote_img);
        blockQuoteImg.setTag("blockquote");
        strikeImg = rootView.findViewById(R.id.strike_img);
        strikeImg.setTag("strike");
        linkImg = rootView.findViewById(R.id.link_img);
        linkImg.setTag("link");
        codeImg = rootView.findViewById(R.id.code_embed_img);
        codeImg.setTag("snippet");
        highLightImg = rootView.findViewById(R.id.highlight_img);
        highLightImg.setTag("code");
        bulletImg = rootView.findViewById(R.id.bullet_img);
        bulletImg.setTag("bullet");
        numberImg = rootView.findViewById(R.id.number_img);
        numberImg.setTag("number");
        voiceRecordBtn = rootView.findViewById(R.id.audio_record);
        voiceRecordBtn.setTag("voiceRecord");
        embedFile = rootView.findViewById(R.id.attachment_embed_img);
        // Must come after the voice button is found and after activityType is set. A null
        // activityType makes this step throw, and the exception reaches loadEditor's outer catch.
        optionVisibilityCheck();
        // As in StatusActivity, a web view without these features still gets its editor.
        try {
            setDarkWebview();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void optionVisibilityCheck() {
        // Voice notes are shown only when CommonUtils allows them and the activity type is not
        // EVENT_NOTES, compared without regard to case. For example, "event_notes" hides the
        // button.
        if(CommonUtils.canShowVoiceNote() && !activityType.equalsIgnoreCase("EVENT_NOTES")){
            voiceRecordBtn.setVisibility(View.VISIBLE);
        }else {
            voiceRecordBtn.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setDarkWebview(){
        WebView.setWebContentsDebuggingEnabled(false);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webViewEditor.getSettings(), true);
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)){
            // Masking keeps only the night bits of uiMode, so the switch ignores the other mode
            // flags. For example, night-yes combined with a normal screen-type bit still matches
            // UI_MODE_NIGHT_YES.
            int nightModeFlags =context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    // In night mode the page is forced dark. Where the strategy feature exists,
                    // only the page's own dark theme is used, with no automatic color inversion.
                    WebSettingsCompat.setForceDark(webViewEditor.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)){
                        WebSettingsCompat.setForceDarkStrategy(webViewEditor.getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
                    }
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    // Day mode and an undefined mode both turn forced darkening off.
                    WebSettingsCompat.setForceDark(webViewEditor.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                    break;
            }
        }
    }

    /**
     * Routes every formatting, embed and voice button to the one shared editorOptionClick
     * listener, which dispatches on view id. privateMemberInviteImg and attachmentBtn get no
     * listener here; loadEditor only changes their visibility.
     */
    private void initClick() {
        italicImg.setOnClickListener(editorOptionClick);
        boldImg.setOnClickListener(editorOptionClick);
        underlineImg.setOnClickListener(editorOptionClick);
        blockQuoteImg.setOnClickListener(editorOptionClick);
        strikeImg.setOnClickListener(editorOptionClick);
        highLightImg.setOnClickListener(editorOptionClick);
        bulletImg.setOnClickListener(editorOptionClick);
        numberImg.setOnClickListener(editorOptionClick);
        embedFile.setOnClickListener(editorOptionClick);
        linkImg.setOnClickListener(editorOptionClick);
        codeImg.setOnClickListener(editorOptionClick);
        voiceRecordBtn.setOnClickListener(editorOptionClick);
    }

    public void setOnPageFinishCallback(OnPageFinishCallback onPageFinishCallback) {
        this.onPageFinishCallback = onPageFinishCallback;
    }
    /**
     * Sets up the editor and starts the page load. It stores the configuration, copies the
     * content, finds and wires the toolbar, configures the web view, and loads the HTML template
     * with placeholders filled. The content itself is not inserted here; the page asks for it by
     * calling loaded() once its script is ready. A failure at any step is logged, and later steps
     * are skipped.
     */
    public void loadEditor(boolean isMandatory, Context context, String titleHolder, String editorHolder, String phColor, JSONArray contentArray, WebView webViewEditor, boolean isComment, boolean isTitleMandatory, boolean removePlusSymbol, boolean removeTitle, String title, String activityType, View rootView, EditorActionCallBack editorActionCallBack) {
        try {
            this.isInitialized = true;
            this.context = context;
            this.webViewEditor = webViewEditor;
            this.isComment = isComment;
            this.isTitleMandatory = isTitleMandatory;
            this.removePlusSymbol = removePlusSymbol;
            this.removeTitle = removeTitle;
            this.title = title;
            this.activityType = activityType;
            this.editorActionCallBack = editorActionCallBack;
            // Mentions are filtered from this one snapshot for the life of the editor.
            this.mentionUsersArray = CommonUtils.getMentionUsersListFromPrefs();
            if (contentArray != null) {
                // The round trip through a string produces an independent copy. An invalid array
                // would throw JSONException here, and the outer catch would skip the rest of
                // setup.
                this.contentArray = new JSONArray(contentArray.toString());
            } else {
                this.contentArray = null;
            }
            initView(rootView);
            // In editor mode the private-member and attachment buttons are hidden. Otherwise both
            // are shown.
            if (isEditor){
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.GONE);
            }else {
                privateMemberInviteImg.setVisibility(View.VISIBLE);
                attachmentBtn.setVisibility(View.VISIBLE);
            }
            initClick();
            try {
                // Script must be enabled because the page's editor logic and the JSIf bridge both
                // depend on it. File access is turned off for the page.
                this.webViewEditor.getSettings().setJavaScriptEnabled(true);
                this.webViewEditor.getSettings().setAllowFileAccess(false);
                // The page reaches native code through the global name JSIf. Only JavasciptIf
                // methods annotated with @JavascriptInterface are callable from script.
                this.webViewEditor.addJavascriptInterface(new JavasciptIf(), "JSIf");
                // The alert override only defers to the default WebChromeClient handling.
                // Installing a WebChromeClient at all makes the web view route page alerts through
                // it.
                this.webViewEditor.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });

                // ClientWebView keeps onPageLoaded current and notifies onPageFinishCallback when
                // a load finishes.
                this.webViewEditor.setWebViewClient(new ClientWebView());

                // This path is relative to the app's assets folder. If the asset is missing, open
                // throws, the inner catch logs it, and no page is loaded.
                String exampleUrl = "js/editor.html";
                InputStream stream = context.getAssets().open(exampleUrl);
                StringBuffer data = new StringBuffer();
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(stream));
                String str = null;
                // The RTL decision selects both the stylesheet name and the text direction that
                // are written into the template.
                boolean isRTL = (CommonUtils.isRTLLanguage()) ? true : false;
                String styleFile = (isRTL) ? "styles-rtl" : "style";
                String direction = (isRTL) ? "rtl" : "ltr";
                String embedClass= "";
                // Only editor mode sets an embed class. Otherwise the placeholder is replaced with
                // an empty string.
                if (isEditor){
                    embedClass = "richtext_task_event";
                }
                // readLine drops line terminators, so each line is re-terminated with a newline
                // and the template keeps its line structure.
                while ((str = bufferReader.readLine()) != null) {
                    data.append(str + "\n");
                }
                // Fills each $name$ placeholder in the template. The accent color may come back as
                // a nine-character #AARRGGBB value; when it is longer than seven characters, "#ff"
                // is removed, so an opaque "#ff2196f3" becomes "#2196f3". The values are inserted
                // as given. A null titleHolder, editorHolder or phColor makes replace throw, and
                // then no page is loaded.
                this.webViewEditor.loadDataWithBaseURL("", data.toString().replace("$userIAMImg$", CommonUtils.getContactUrl()).replace("$NIGHT_MODE_HTML$", String.valueOf(context.getResources().getBoolean(R.bool.is_night_mode))).replace("$color$", CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent).length() > 7 ? CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent).replace("#ff", "#") : CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent)).replace("$userConnectImg$", CommonUtils.getConnectUrl()).replace("$PHColor$", phColor).replace("$direction$", direction)
                        .replace("$embedclass$", embedClass).replace("$styleFile$", styleFile).replace("$scopeID$", AppController.getInstance().currentScopeId).replace("$titleHolder$", titleHolder).replace("$editorHolder$", editorHolder).replace("$baseDomain$", BuildConstants.pULSE_API_URL), "text/html", "UTF-8", null);
                bufferReader.close();
                // The web view takes focus only for mandatory editors, so other editors do not
                // claim focus when they open.
                if (isMandatory) {
                    this.webViewEditor.requestFocus();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Replaces the stored content and pushes it to the page right away. Unlike loaded(), it runs
     * on the caller's thread and does not wait for the page. If webViewEditor is still null, only
     * the copy is kept, and loaded() will send it later.
     */
    public void loadContent(JSONArray contentArray) {
        try {
            if (contentArray != null) {
                this.contentArray = new JSONArray(contentArray.toString());
            } else {
                this.contentArray = null;
            }
        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);
        }
        if (webViewEditor != null) {
            // The HTML goes into a double-quoted literal, so after escapeJs the double quotes are
            // escaped as well; the other text arguments are single-quoted. isTitleMandatory is
            // sent as the string 'true' or 'false', while removePlusSymbol and removeTitle are
            // sent as bare booleans. A null title becomes the text 'null'.
            webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJs(RichEditorParser.getRichEditorHtmlContent((this.contentArray == null) ? new JSONArray() : this.contentArray, this.isComment, isEditor)).replace("\"", "\\\"") + "\",'" + escapeJs(this.title) + "','" + this.isTitleMandatory + "'," + this.removePlusSymbol + "," + this.removeTitle + ",'" + escapeJs(activityType) + "')");
        }

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value is returned as null, and concatenating it into a script produces the
        // literal text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, C:\a's becomes C:\\a\'s. A line feed becomes a backslash
        // followed by n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * The object the page calls through JSIf. WebView invokes its annotated methods on a
     * background bridge thread, not on the UI thread. For that reason loaded, selectedViews and
     * disableTags post their view work with runOnUiThread, while the plain forwarding methods call
     * the callback directly on the bridge thread.
     */
    public class JavasciptIf {

        public void trigger(String tag) {
            try {
                if (editorActionCallBack != null) {
                    editorActionCallBack.trigger(tag);
                }
                webViewEditor.loadUrl("javascript:triggerRichEdit('" + tag + "')");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public String mentionCall(String searchText) {
            // The ampersand is escaped first so the entities added next are not escaped twice. For
            // example, a<b&c becomes a&lt;b&amp;c.
            return new EditorCommonUtils().getFilteredResults(mentionUsersArray, searchText).toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }

        @JavascriptInterface
        public void getTitle(String value) {
            if (editorActionCallBack != null) {
                editorActionCallBack.getTitle(value);
            }
        }

        @JavascriptInterface
        public void mustRead() {
            if (editorActionCallBack != null) {
                editorActionCallBack.mustRead();
            }
            CommonUtilUI.hideKeyboard((Activity) context);

        }

        @JavascriptInterface
        public void appFocused() {
            if (editorActionCallBack != null) {
                editorActionCallBack.appFocused();
            }

        }

        @JavascriptInterface
        public void scroll(int y) {
            if (editorActionCallBack != null) {
                editorActionCallBack.scroll(y);
            }
        }

        @JavascriptInterface
        public void loaded() {
            try {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> {
                        if (editorActionCallBack != null) {
                            editorActionCallBack.loaded();
                        }
                        // Builds the same call as loadContent, so the argument order and quoting
                        // must stay in step with it and with the page's setContentInEditor.
                        webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJs(RichEditorParser.getRichEditorHtmlContent(((contentArray == null) ? new JSONArray() : contentArray), isComment, isEditor)).replace("\"", "\\\"") + "\",'" + escapeJs(title) + "','" + isTitleMandatory + "'," + removePlusSymbol + "," + removeTitle + ",'" + escapeJs(activityType) + "')");
                    });
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public void openKeyboard() {
            if (editorActionCallBack != null) {
                editorActionCallBack.openKeyboard();
            }

        }

        @JavascriptInterface
        public String getEditorData(String editorData){
            return editorData;
        }


        @JavascriptInterface
        public boolean isEditorEmpty(boolean isEmpty){
            return isEmpty;
        }

        @JavascriptInterface
        public void selectedViews(final String[] array) {
            if (array != null) {
                try {
                    // Arrays.toString joins the names as "[a, b]", and each check below is a
                    // substring test on that text. For example, ["strong", "bullet"] sets bold and
                    // bullet, and every other flag is cleared.
                    String viewElements = (Arrays.toString(array));
                    boolean isStrike = viewElements.contains("strike");
                    boolean isBold = viewElements.contains("strong");
                    boolean isItalic = viewElements.contains("em");
                    boolean isNumber = viewElements.contains("number");
                    boolean isBullet = viewElements.contains("bullet");
                    boolean isCode = viewElements.contains("code");
                    boolean isUnderline = viewElements.contains("underline");
                    boolean isBlockQuote = viewElements.contains("blockquote");
                    boolean isCodeSnippet = viewElements.contains("snippet");
                    richEditorModel.setStrike(isStrike);
                    richEditorModel.setBold(isBold);
                    richEditorModel.setItalic(isItalic);
                    richEditorModel.setNumber(isNumber);
                    richEditorModel.setBullet(isBullet);
                    // The names map onto the model as the tags do: "code" drives the highlight
                    // flag, and "snippet" drives the code flag.
                    richEditorModel.setHighlight(isCode);
                    richEditorModel.setUnderline(isUnderline);
                    richEditorModel.setBlockQuote(isBlockQuote);
                    richEditorModel.setCode(isCodeSnippet);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateRichEditorButton();
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

        }

        @JavascriptInterface
        public void disableTags(String type, String[] array) {
            try {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any other mode, or a null array, leaves the buttons untouched.
                            if (type.equalsIgnoreCase("enable")) {
                                if (array != null) {
                                    // The same substring matching as selectedViews, over the same
                                    // "[a, b]" text.
                                    String viewElements = (Arrays.toString(array));
                                    boolean isStrike = viewElements.contains("strike");
                                    boolean isBold = viewElements.contains("strong");
                                    boolean isItalic = viewElements.contains("em");
                                    boolean isNumber = viewElements.contains("number");
                                    boolean isBullet = viewElements.contains("bullet");
                                    boolean isHighlight = viewElements.contains("code");
                                    boolean isUnderline = viewElements.contains("underline");
                                    boolean isBlockQuote = viewElements.contains("blockquote");
                                    boolean isLink = viewElements.contains("link");
                                    boolean isCode = viewElements.contains("snippet");
                                    boolean isEmbedImage = viewElements.contains("embedImageIcon");
                                    strikeImg.setEnabled(isStrike);
                                    blockQuoteImg.setEnabled(isBlockQuote);
                                    numberImg.setEnabled(isNumber);
                                    bulletImg.setEnabled(isBullet);
                                    boldImg.setEnabled(isBold);
                                    highLightImg.setEnabled(isHighlight);
                                    italicImg.setEnabled(isItalic);
                                    underlineImg.setEnabled(isUnderline);
                                    linkImg.setEnabled(isLink);
                                    codeImg.setEnabled(isCode);
                                    // Editor mode hides block quote and highlight, and other modes
                                    // show them. The code button is hidden in both branches.
                                    if(isEditor){
                                        blockQuoteImg.setVisibility(View.GONE);
                                        highLightImg.setVisibility(View.GONE);
                                        codeImg.setVisibility(View.GONE);
                                    }else {
                                        blockQuoteImg.setVisibility(View.VISIBLE);
                                        highLightImg.setVisibility(View.VISIBLE);
                                        codeImg.setVisibility(View.GONE);
                                    }
                                    // Only buttons that were just disabled are tinted here.
                                    // Enabled buttons keep the tint set by updateRichEditorButton
                                    // or the tap handler.
                                    if (!isStrike){
                                        CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isBold){
                                        CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isItalic){
                                        CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isNumber){
                                        CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isBullet){
                                        CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isHighlight){
                                        CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isUnderline){
                                        CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    if (!isBlockQuote){
                                        CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }
                                    // The link button has no on or off state in the model, so it
                                    // is tinted either disabled grey or normal grey.
                                    if (!isLink){
                                        CommonUtils.setTintColor(linkImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_disable_color), null);
                                    }else {
                                        CommonUtils.setTintColor(linkImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color), null);
                                    }
                                    if (!isCode){
                                        CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color), null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }

        @JavascriptInterface
        public void addStream(final String circleName, final String circleLogoURL) {
            try {
                editorActionCallBack.addStream(circleName, circleLogoURL);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public void getLinkCallback(String value) {
            try {
                editorActionCallBack.getLinkCallback(value);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }

        @JavascriptInterface
        public void showAddLinkPopup() {
            editorActionCallBack.showAddLinkPopup();
        }

        @JavascriptInterface
        public void changeLinkPopup(String value) {
            editorActionCallBack.changeLinkPopup(value);
            showLinkDialog(true, value);
        }

        @JavascriptInterface
        public void openEmbedAudioFile(String fileId, String fileName) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fileId",fileId);
                jsonObject.put("name",fileName);
                jsonObject.put("contentType","audio");
                jsonObject.put("type","audioEmbed");
                new AttachmentUtils(context,isComment).imageViewer(new JSONArray().put(jsonObject),0,null,true);
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        @JavascriptInterface
        public void openEmbedTempAudioFile(String filePath) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("filePath",filePath);
                jsonObject.put("name","Voice note.mp3");
                jsonObject.put("isfrom","locallySaved");
                jsonObject.put("contentType","audio");
                jsonObject.put("type","audioEmbed");
                new AttachmentUtils(context,isComment).imageViewer(new JSONArray().put(jsonObject),0,null,true);
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Shared by fileUpload and embedUploadVideoLink, each of which overwrites it. Their listeners
     * dismiss whichever dialog the field holds when they are clicked.
     */
    AlertDialog dialog;
    /*dynamic view click callback */
    public View.OnClickListener editorOptionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int viewId = v.getId();
                if (viewId == R.id.bold_img) {
                    // The expression is the negation of the current flag. For example, a false
                    // flag becomes true, and the button is tinted accent.
                    richEditorModel.setBold(!richEditorModel.isBold() ? true : false);
                    if (!richEditorModel.isBold()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                    // A fresh bridge object is used just to reach trigger. The object holds no
                    // state of its own and reads the outer fields, so it behaves like the
                    // registered instance.
                    JavasciptIf javasciptIf = new JavasciptIf();
                    // Concatenating with an empty string turns the Object tag into the command
                    // string, for example "bold".
                    javasciptIf.trigger("" + v.getTag());
                } else if (viewId == R.id.italic_img) {
                    richEditorModel.setItalic(!richEditorModel.isItalic() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isItalic()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.underline_img) {
                    richEditorModel.setUnderline(!richEditorModel.isUnderline() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isUnderline()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.quote_img) {
                    richEditorModel.setBlockQuote(!richEditorModel.isBlockQuote() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isBlockQuote()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.link_img) {
                    // Opens the dialog in add mode with an empty field. The link is inserted only
                    // after the user confirms a non-empty value.
                    showLinkDialog(false, "");
                } else if (viewId == R.id.strike_img) {
                    richEditorModel.setStrike(!richEditorModel.isStrike() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isStrike()) {
                        CommonUtils.setTintColor(((ImageView) (v)), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) (v)), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.code_embed_img) {
                    // The code-snippet tap changes the flag and sends the command but does not
                    // tint here. Its tint is applied by updateRichEditorButton.
                    richEditorModel.setCode(!richEditorModel.isCode() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                } else if (viewId == R.id.highlight_img) {
                    richEditorModel.setHighlight(!richEditorModel.isHighlight() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isHighlight()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.bullet_img) {
                    richEditorModel.setBullet(!richEditorModel.isBullet() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isBullet()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.number_img) {
                    richEditorModel.setNumber(!richEditorModel.isNumber() ? true : false);
                    JavasciptIf javasciptIf = new JavasciptIf();
                    javasciptIf.trigger("" + v.getTag());
                    if (!richEditorModel.isNumber()) {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                    } else {
                        CommonUtils.setTintColor(((ImageView) v), CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                    }
                } else if (viewId == R.id.attachment_embed_img) {
                    // Opens the attachment chooser dialog. The chooser decides which picker and
                    // permission path follows.
                    fileUpload();
                }else if(viewId == R.id.audio_record){
                    // Opens the recorder and logs the tap as an analytics event.
                    openAudioRecord(context);
                    JanalyticsUtil.trackEvent("Voice_notes_click", "VoiceNotes");
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };

    /**
     * Shows the voice recorder as a bottom sheet. This requires context to be an AppCompatActivity
     * for its fragment manager. The sheet is not cancelable, so only its own controls close it. A
     * finished recording's path and voice flag go to the callback and are logged; with no callback
     * set, the result is dropped.
     */
    private void openAudioRecord(Context context) {
        audioRecordBottomSheet = new AudioRecordBottomSheet(new OndataReceived() {
            @Override
            public void filePath(String filePath, boolean isVoiceRecord) {
                if(editorActionCallBack != null){
                    editorActionCallBack.onAudioRecordValueReceived(isVoiceRecord,filePath);
                    JanalyticsUtil.trackEvent("Voice_notes_as_embed", "VoiceNotes");
                }
            }
        },false);
        audioRecordBottomSheet.setCancelable(false);
        audioRecordBottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "MyBottomSheetDialogFragment");
    }

    /**
     * The link dialog currently showing. It is assigned on the UI thread when the dialog is
     * created, and the keyboard Done handler dismisses it.
     */
    AlertDialog optionDialog = null;

    /**
     * Builds the add-or-change link dialog. Both the keyboard Done action and the OK button act
     * only on a non-empty trimmed value. Change mode replaces the selected link's URL; add mode
     * inserts a link with an empty type. Creating and showing the dialog is posted to the UI
     * thread.
     */
    private void showLinkDialog(final boolean isChange, String value) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            final View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_link, null, false);
            final EditText edit = layout.findViewById(R.id.edit);
            edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME Done action is handled. Returning false leaves the key event to
                    // the default handling as well.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            CommonUtilUI.hideKeyboard((Activity) context);
                            String link = edit.getText().toString().trim();
                            if (!TextUtils.isEmpty(link)) {
                                if (isChange) {
                                    changeLinkUrl(link);
                                } else {
                                    addLink("", edit.getText().toString().trim());
                                }
                            }
                            // The Done path dismisses the dialog even when the field is empty. The
                            // OK button instead returns early and relies on the dialog closing
                            // itself after a button click.
                            optionDialog.dismiss();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    return false;
                }
            });
            if (isChange) {
                // In change mode the cursor is placed after the prefilled text. A null value
                // throws on length(), the outer catch logs it, and no dialog is shown.
                edit.setText(value);
                edit.setSelection(value.length());
                edit.requestFocus();
            }
            builder.setView(layout);
            builder.setTitle(R.string.dialog_title);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String link = edit.getText().toString().trim();
                        // An empty value does nothing. The dialog still closes, because
                        // AlertDialog dismisses itself after a button click.
                        if (TextUtils.isEmpty(link)) {
                            return;
                        }
                        if (isChange) {
                            changeLinkUrl(link);
                        } else {
                            addLink("", edit.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            ((Activity) context).runOnUiThread(() -> {
                try {
                    optionDialog = builder.create();
                    // Touching outside the dialog does not close it, but the back key does.
                    optionDialog.setCanceledOnTouchOutside(false);
                    optionDialog.setCancelable(true);
                    optionDialog.show();
                    CommonUtilUI.showOnlyKeyboard((Activity) context, edit);

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Both arguments are escaped for single-quoted literals. The link dialog always passes an
     * empty type.
     */
    public void addLink(String type, String value) {
        try {
            webViewEditor.loadUrl("javascript:addLink('" + escapeJs(type) + "','" + escapeJs(value) + "')");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Replaces the URL of the link the page has selected. The value is escaped like addLink's
     * arguments.
     */
    public void changeLinkUrl(String value) {
        try {
            webViewEditor.loadUrl("javascript:changeLinkUrl('" + escapeJs(value) + "')");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Asks the page to collect its text. loadUrl returns nothing, so any result has to come back
     * through the bridge methods.
     */
    public void getContentAndTitle() {
        if (webViewEditor != null) {
            webViewEditor.loadUrl("javascript:ConnectEditor.getText()");
        }
    }

    /**
     * Repaints the nine format buttons from the model: accent when a flag is on, grey when it is
     * off. The link button is not touched. It changes views, so it must run on the UI thread,
     * which is why selectedViews posts it.
     */
    public void updateRichEditorButton() {
        try {
            if (richEditorModel != null) {
                if (richEditorModel.isBold()) {
                    CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isItalic()) {
                    CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isUnderline()) {
                    CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isStrike()) {
                    CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isBullet()) {
                    CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isNumber()) {
                    CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isBlockQuote()) {
                    CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isHighlight()) {
                    CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
                if (richEditorModel.isCode()) {
                    CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent),null);
                } else {
                    CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(context, R.color.editor_icon_grey_color),null);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the attachment chooser with camera, gallery, file, video-link and video-gallery rows.
     * Each row hides the keyboard and closes the chooser before continuing. The file, camera and
     * gallery rows each follow three permission paths: the media-permission path when
     * PulseConstants.isTiramisuPlus() holds, a direct open on API 22 and below, and otherwise a
     * check of the legacy storage permissions. Permission answers go to the host Activity under
     * codes 13, 15 and 16, and nothing here retries after the user answers.
     */
    public void fileUpload() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            final View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.open_image_gallery_dialog, null, false);
            builder.setView(layout);
            // builder.show() both creates and shows the dialog, and stores it in the shared field
            // that the row listeners dismiss.
            dialog = builder.show();
            LinearLayout embedUrlLayout = (LinearLayout) layout.findViewById(R.id.embed_video_url_layout);
            LinearLayout embedGalleryLayout = (LinearLayout) layout.findViewById(R.id.embed_video_gallery_layout);
            CustomTextView openCamera = (CustomTextView) layout.findViewById(R.id.open_camera);
            CustomTextView openGallery = (CustomTextView) layout.findViewById(R.id.open_gallery);
            CustomTextView openFolder = (CustomTextView) layout.findViewById(R.id.open_folder);
            CustomTextView openLinkVideo = (CustomTextView) layout.findViewById(R.id.open_link_video);
            CustomTextView openVideoGallery = (CustomTextView) layout.findViewById(R.id.open_video_embed);
            // In editor mode both video rows are hidden, so only camera, gallery and file remain.
            if(isEditor){
                embedUrlLayout.setVisibility(View.GONE);
                embedGalleryLayout.setVisibility(View.GONE);
            }
            // Closes the chooser and then opens the video-link dialog, which stores itself in the
            // same shared field.
            openLinkVideo.setOnClickListener((View view) -> {
                if (context instanceof Activity) {
                    CommonUtilUI.hideKeyboard((Activity) context);
                }
                dialog.dismiss();
                embedUploadVideoLink();
            });
            openVideoGallery.setOnClickListener((View view) -> {
                if (context instanceof Activity) {
                    CommonUtilUI.hideKeyboard((Activity) context);
                }
                dialog.dismiss();
                videoEmbedUpload();
            });
            openFolder.setOnClickListener((v) -> {
                try {
                    if (context instanceof Activity) {
                        CommonUtilUI.hideKeyboard((Activity) context);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // On API 22 and below, permissions are granted at install time, so the picker
                    // opens without a runtime check.
                    if (PulseConstants.isTiramisuPlus()) {
                        requestForFolderGallery();
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        openFolder();
                    } else {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openFolder();
                        } else {
                            // The explanation toast appears only when the system asks for a
                            // rationale for both permissions. The request itself is made either
                            // way.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                CommonUtilUI.showToast(context.getResources().getString(R.string.read_permission_preview));
                            }
                            // Code 13 marks a file-picker permission request. The host must map it
                            // back to openFolder, because the picker itself reports under code 17.
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            openCamera.setOnClickListener((v) -> {
                try {
                    if (context instanceof Activity) {
                        CommonUtilUI.hideKeyboard((Activity) context);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // A camera restriction is checked before any permission work. When it applies,
                    // the user gets a toast and nothing else happens.
                    if(!RestrictionsManagerUtils.INSTANCE.isActionRestricted(context, "restrict.camera")){
                        if (PulseConstants.isTiramisuPlus()) {
                            requestForCamera();
                        }
                        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            openCamera();
                        } else {
                            // On API 23 to 32 the camera path needs the camera permission and both
                            // storage permissions. If any one is missing, all three are requested
                            // under code 15.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openCamera();
                            } else {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(context.getResources().getString(R.string.camera_permission_capture));
                                }
                                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 15);
                            }
                        }
                    }else {
                        CommonUtilUI.showToast(context.getResources().getString(R.string.restrict_camera_toast));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            openGallery.setOnClickListener((v) -> {
                try {
                    if (context instanceof Activity) {
                        CommonUtilUI.hideKeyboard((Activity) context);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (PulseConstants.isTiramisuPlus()) {
                        requestImagePermission();
                    }else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        openGalleryEmbed();
                    } else {
                        // The gallery path needs both storage permissions on these versions. If
                        // either is missing, both are requested under code 16.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openGalleryEmbed();
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                CommonUtilUI.showToast(context.getResources().getString(R.string.read_permission_preview));
                            }
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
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

    /**
     * The file path on newer versions checks media permissions and, when any is missing, requests
     * them under the same code 13 as the legacy storage request.
     */
    private void requestForFolderGallery() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                openFolder();
            } else {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, 13);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * On newer versions the camera path needs only the camera permission. It is requested under
     * code 15, the same code the camera capture uses.
     */
    private void requestForCamera() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CAMERA}, 15);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The gallery path on newer versions needs only image-read permission, requested under code
     * 16.
     */
    private void requestImagePermission() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                openGalleryEmbed();
            } else {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 16);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The video path on newer versions needs only video-read permission, requested under code 14.
     */
    private void requestVideoPermission() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                openEmbedVideoFolder(false);
            } else {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_MEDIA_VIDEO}, 14);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs the same three permission paths as the chooser rows. On API 23 to 32 both storage
     * permissions are required, and a request uses code 14, the same code the video picker reports
     * under.
     */
    private void videoEmbedUpload() {
        if (PulseConstants.isTiramisuPlus()) {
            requestVideoPermission();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            openEmbedVideoFolder(false);
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openEmbedVideoFolder(false);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(((Activity) context), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    CommonUtilUI.showToast(context.getResources().getString(R.string.read_permission_files));
                }
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 14);
            }
        }
    }

    /**
     * Lets the host read the camera output uri after a code-15 result.
     */
    public Uri getmCapturedImageURI() {
        return mCapturedImageURI;
    }


    /**
     * Opens a system picker for a single video from openable sources and reports the result under
     * code 14. Without any app able to handle the request, a toast asks for a file manager. The
     * keyboard is hidden first so it does not stay over the picker.
     */
    public void openEmbedVideoFolder(boolean isMultiSelect) {
        try {
            if (context instanceof Activity) {
                CommonUtilUI.hideKeyboard((Activity) context);
            }
            Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoIntent.setType("video/*");
            photoIntent.addCategory(Intent.CATEGORY_OPENABLE);
            if (isMultiSelect) {
                photoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            }
            try {
                ((Activity) context).startActivityForResult(Intent.createChooser(photoIntent, context.getString(R.string.select_a_file_upload)), 14);
            } catch (android.content.ActivityNotFoundException ex) {
                CommonUtilUI.showToast(context.getResources().getString(R.string.install_file_manager));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Starts the camera after creating a new MediaStore image row, titled with a millisecond
     * timestamp plus .jpg, for the photo to be written into. The row's uri is stored in
     * mCapturedImageURI, because onUploadFile uploads from that field for code 15. Sets the shared
     * AppLockUtils.isFromAttachment flag before the camera opens.
     */
    public void openCamera() {
        try {
            AppLockUtils.isFromAttachment = true;
            if (context instanceof Activity) {
                CommonUtilUI.hideKeyboard((Activity) context);
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, Long.toString(System.currentTimeMillis()) + ".jpg");
            mCapturedImageURI = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            ((Activity) context).startActivityForResult(cameraIntent, 15);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens a single-file picker for any content type and reports the result under code 17. The
     * type string is different for one device manufacturer. With a non-Activity context nothing is
     * launched.
     */
    public void openFolder() {
        try {
            Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                photoIntent.setType("*//*");
            } else {
                photoIntent.setType("*/*");
            }
            photoIntent.addCategory(Intent.CATEGORY_OPENABLE);
            photoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            try {
                if (context instanceof Activity) {
                    CommonUtilUI.hideKeyboard((Activity) context);
                    ((Activity) context).startActivityForResult(Intent.createChooser(photoIntent, context.getString(R.string.select_a_file_upload)), 17);
                }
            } catch (android.content.ActivityNotFoundException ex) {
                CommonUtilUI.showToast(context.getResources().getString(R.string.install_file_manager));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Picks a single image and reports the result under code 16. When CommonUtils reports the
     * photo app as installed, it sends a pick intent straight to that app's matching activity; if
     * none of the resolved activities belongs to that package, nothing is launched. Otherwise it
     * falls back to a system chooser over openable image sources.
     */
    public void openGalleryEmbed() {
        try {
            AppLockUtils.isFromAttachment = true;
            if (context instanceof Activity) {
                CommonUtilUI.hideKeyboard((Activity) context);
            }
            if (CommonUtils.isGooglePhotosInstalled(context)) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
                // Scans the activities able to handle the pick intent, launches the first one
                // whose package matches, and then stops the scan.
                for (int i = 0; i < list.size(); i++) {
                    ResolveInfo info = list.get(i);
                    if (info != null) {
                        String packageName = list.get(i).activityInfo.packageName;
                        if ("com.google.android.apps.photos".equals(packageName)) {
                            intent.setComponent(new ComponentName(packageName, list.get(i).activityInfo.name));
                            ((Activity) context).startActivityForResult(intent, 16);
                            break;
                        }
                    }
                }
            } else {
                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoIntent.setType("image/*");
                photoIntent.addCategory(Intent.CATEGORY_OPENABLE);
                photoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                try {
                    ((Activity) context).startActivityForResult(Intent.createChooser(photoIntent, context.getString(R.string.select_image)), 16);
                } catch (android.content.ActivityNotFoundException ex) {
                    CommonUtilUI.showToast(context.getResources().getString(R.string.install_file_manager));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /*Open embed link for video*/
    public void embedUploadVideoLink() {
        try {
            if (context instanceof Activity) {
                CommonUtilUI.hideKeyboard((Activity) context);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            final View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_link_video, null, false);
            final EditText edit = (EditText) layout.findViewById(R.id.edit);
            builder.setView(layout);
            builder.setTitle(context.getString(R.string.dialog_title));
            // builder.show() creates the dialog and stores it in the shared field, replacing the
            // chooser that was stored there.
            dialog = builder.show();
            CustomTextView ok_btn = (CustomTextView) layout.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener((view) -> {
                if (context instanceof Activity) {
                    CommonUtilUI.hideKeyboard((Activity) context);
                }
                String actualEditUrl = edit.getText().toString().trim();
                if (!StringUtils.isEmpty(actualEditUrl)) {
                    if (URLUtil.isValidUrl(actualEditUrl)) {
                        if ((actualEditUrl.startsWith("https://") && actualEditUrl.length() > 8) || (actualEditUrl.startsWith("http://") && actualEditUrl.length() > 7)) {
                            loadLinkPreviewDetails(actualEditUrl);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                }
            });
            CustomTextView cancel_btn = (CustomTextView) layout.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener((view) -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /*Load file details by link*/
    public void loadLinkPreviewDetails(String extractedLink) {
        // Places a spinner in the page and asks the server for link details. A response whose link
        // container has a video id replaces the spinner with a video embed. A container without a
        // video id, or a link info without a container, removes the spinner and shows a
        // not-available toast. The request is sent only when the network is reachable.
        try {
            // The millisecond timestamp is the spinner's key. The later addEmbedLinkVideo or
            // removeEmbedLinkVideo call passes the same value to find it.
            final Long timeMill = Calendar.getInstance().getTimeInMillis();
            webViewEditor.loadUrl("javascript:loadSpinner('" + timeMill + "');");
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            bundle.putString("linkUrl", extractedLink);
            // ConnectAPIHandler builds the request parameters from the bundle's scope id and link.
            String params = ConnectAPIHandler.INSTANCE.linkInfo(bundle);
            if (NetworkUtil.isInternetavailable(context)) {
                JsonRequest jsonRequest = new JsonRequest();
                RestRequestCallback listener = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null && response.toString().startsWith("{")) {
                            try {
                                if (response.has("linkInfo")) {
                                    if (response.getJSONObject("linkInfo").has("linkContainer")) {
                                        JSONObject linkContainerJson = response.getJSONObject("linkInfo").getJSONObject("linkContainer");
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String videoUrl = linkContainerJson.optString("videoUrl");
                                                    String videoType = linkContainerJson.optString("videoType");
                                                    String videoId = linkContainerJson.optString("videoId");
                                                    String videoTitle = linkContainerJson.optString("title");
                                                    String imgUrl = linkContainerJson.optString("imgUrl");
                                                    // An empty or missing video id counts as no video,
                                                    // so the spinner is removed.
                                                    if (!StringUtils.isEmpty(videoId)) {
                                                        // The timestamp is a number and goes in unescaped.
                                                        // The text fields from the server are escaped for
                                                        // single-quoted literals.
                                                        webViewEditor.loadUrl("javascript:addEmbedLinkVideo('" + String.valueOf(timeMill) + "','" + escapeJs(videoType) + "','" + escapeJs(videoId) + "','" + escapeJs(videoTitle) + "','" + escapeJs(imgUrl) + "')");
                                                    } else {
                                                        webViewEditor.loadUrl("javascript:removeEmbedLinkVideo('" + String.valueOf(timeMill) + "')");
                                                        Toast.makeText(context, context.getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        });
                                    } else {
                                        webViewEditor.loadUrl("javascript:removeEmbedLinkVideo('" + String.valueOf(timeMill) + "')");
                                        Toast.makeText(context, context.getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                };
                // The request is a POST under the linkInfo name. The listener above handles the
                // reply.
                jsonRequest.requestPost(context, "linkInfo", params, listener);
            } else {
                CommonUtilUI.showToast(context.getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Called by the host with a picker result. Only codes 15, 16, 17 and 21 upload; any other code
     * is ignored. The method fetches an access token, builds the authorization header, and uploads
     * to the uploadFiles address. For code 15 it uploads the camera's stored uri instead of
     * fileLocation. A failed token fetch shows a generic error toast.
     */
    public void onUploadFile(Context context, Uri fileLocation, int requestCode, boolean isVoiceRecord) {
        if (requestCode == 16 || requestCode == 15 ||
                requestCode == 17 || requestCode == 21) {
            /*Upload large file*/
            if (CommonUtils.canAllowBiggerAttachment()) {
                IAMSDKUtils.getAccessToken(context, new IAMSupportCallback() {
                    @Override
                    public void onTokenFetchCompleted(Bundle bundle) {
                        try {
                            // The header value is a fixed scheme word followed by the token taken
                            // from the bundle.
                            String authToken = "Zoho-oauthtoken " + bundle.getString("authtoken");
                            uploadFile((requestCode == 15) ? mCapturedImageURI : fileLocation,
                                    CommonUtils.getConnectAPIURL("uploadFiles?scopeID=$scopeID$"),
                                    webViewEditor, authToken, requestCode, isVoiceRecord);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onTokenFetchFailed(Exception e, String errorCode, String errorMessage) {
                        CommonUtilUI.showToast(context.getResources().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onTokenFetchInitiated() {

                    }
                });
            } else {
                IAMSDKUtils.getAccessToken(context, new IAMSupportCallback() {
                    @Override
                    public void onTokenFetchCompleted(Bundle bundle) {
                        try {
                            String authToken = "Zoho-oauthtoken " + bundle.getString("authtoken");
                            uploadFile((requestCode == 15) ? mCapturedImageURI : fileLocation,
                                    CommonUtils.getConnectAPIURL("uploadFiles?scopeID=$scopeID$"),
                                    webViewEditor, authToken, requestCode, isVoiceRecord);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onTokenFetchFailed(Exception e, String errorCode, String errorMessage) {
                        CommonUtilUI.showToast(context.getResources().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onTokenFetchInitiated() {

                    }
                });
            }
        }
    }

    /**
     * Places a spinner in the page on the calling thread, then runs the network upload on a new
     * thread, because Android does not allow network I/O on the main thread. The timestamp is
     * shared with the worker, which uses it to replace the spinner. Errors on the worker thread
     * are handled there, not here.
     */
    public void uploadFile(Uri uri, String uploadFileLocation, WebView targetWebView, String authToken, int requestCode, boolean isVoiceRecord) throws IOException {
        try {
            final Long timeMill = Calendar.getInstance().getTimeInMillis();
            webViewEditor.loadUrl("javascript:loadSpinner('" + timeMill + "');");
            Thread thread = new Thread(() -> {
                setHttpsURLConnection(uri, uploadFileLocation, targetWebView, timeMill, authToken, requestCode, isVoiceRecord);
            });
            thread.start();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends the file as a single-part multipart POST over HTTPS and puts the result into the page.
     * A voice note is added as an audio item, a code-17 upload as a file card, and any other
     * upload as an image with its pixel size. On a non-200 reply only the PATTERN_NOT_MATCHED
     * error code produces a dialog. The streams are closed in finally whichever way the method
     * exits.
     */
    public void setHttpsURLConnection(Uri uri, String url, WebView targetWbeview, long timeMill, String authToken, int requestCode, boolean isVoiceRecord) {
        InputStream inputStream = null;
        DataOutputStream outputStream = null;
        String attachmentName = "previewFile";
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // With this boundary the body is: "--*****" CRLF, the Content-Disposition line, a blank
        // line, the file bytes, then CRLF and "--*****--" CRLF. The header's boundary value must
        // match it exactly.
        String boundary = "*****";
        // The width and height stay 0 when no bitmap can be decoded, so non-image files report a
        // size of 0 by 0.
        int bytesRead, bytesAvailable, bufferSize, outheight = 0, outwidth = 0, maxBufferSize = 1 * 1024 * 1024;
        URL url1;
        try {
            inputStream = CommonUtils.getInputStream(uri);
            String fileName = CommonUtils.getFileName(AppController.getInstance(), uri);
            // The file is decoded only to read its dimensions for the image insert. The upload
            // itself streams the raw bytes.
            Bitmap bitmap = getBitmapFromUri(uri);
            if (bitmap != null) {
                outwidth = bitmap.getWidth();
                outheight = bitmap.getHeight();
            }
            url1 = new URL(url);
            // The cast requires an https URL, because an http URL yields a plain
            // HttpURLConnection. The ClassCastException would be caught and logged below, and
            // nothing would be uploaded.
            HttpsURLConnection connection = (HttpsURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("Authorization", authToken);
            // Client-portal builds add the portal id and the scope id as headers, but only when
            // each value is non-empty.
            if (CommonUtils.isClientPortalApp()) {
                if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""))) {
                    connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                }
                if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                    connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                }
            }
            if(isVoiceRecord)
                connection.setRequestProperty("isVoiceNote","true");
            // Custom headers are applied after the earlier ones, and setRequestProperty replaces a
            // header with the same name. User-Agent is set afterwards, so it always overrides a
            // custom User-Agent.
            HashMap<String, String> additionalHeader = IAMSDKUtils.getCustomHeaders();
            if(additionalHeader != null && !additionalHeader.isEmpty()){
                for (String key: additionalHeader.keySet()){
                    String header = additionalHeader.get(key);
                    connection.setRequestProperty(key,header);
                }
            }
            connection.setRequestProperty("User-Agent", ApiUtils.getUserAgent());
            // Opening the output stream starts the request, so every header must be set before
            // this line.
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName + "\";filename=" + "\"" + fileName + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            bytesAvailable = inputStream.available();
            // Each chunk is capped at 1 * 1024 * 1024 = 1048576 bytes, and reading continues until
            // the stream ends.
            bufferSize = maxBufferSize;
            byte[] buffer = new byte[bufferSize];
            bytesRead = inputStream.read(buffer, 0, bufferSize);
            // Copies in chunks until read returns -1. For example, a 2.5 MiB stream is read in
            // pieces of at most 1048576 bytes each, such as 1048576, 1048576 and 524288, before -1
            // is returned.
            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer, 0, bufferSize);
            }
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            // Reading the response code completes the request and waits for the server's reply.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuffer strBuffer = CommonUtils.readInputStream(connection.getInputStream());
                // The dimensions are copied into effectively final locals so the lambda below can
                // capture them.
                int finalOutwidth = outwidth;
                int finalOutheight = outheight;
                ((Activity) context).runOnUiThread(() -> {
                    try {
                        JSONObject jsonObj = new JSONObject(strBuffer.toString());
                        // Takes the first id from uploadFiles.uploadedFiles. If uploadFiles is
                        // missing, getJSONObject throws, and the catch leaves the spinner in place
                        // with nothing inserted.
                        String resFileId = jsonObj.getJSONObject("uploadFiles").optJSONArray("uploadedFiles").optString(0);
                        String fileExtFrmUrl = MimeTypeMap.getFileExtensionFromUrl(fileName);
                        // Despite its name, this variable holds the MIME type looked up from the
                        // file name's extension. For example, report.pdf gives pdf and then
                        // application/pdf. An unknown extension falls back to a wildcard type.
                        String fileExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtFrmUrl);
                        if (fileExtension == null) {
                            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                fileExtension = "*//*";
                            } else {
                                fileExtension = "*/*";
                            }
                        }
                        // The voice-note check comes first, so a voice recording is added as audio
                        // whatever its request code. Code 17 gets a file card with an icon chosen
                        // from the name and MIME type. Codes 15, 16 and 21 fall through to the
                        // image branch.
                        if(isVoiceRecord){
                            webViewEditor.loadUrl("javascript: addAudioRecordFileAtPos('" + timeMill + "','" + resFileId + "'," +
                                    "'" + escapeJs(fileName) + "','" + AttachmentHelperUtil.readableFileSize(CommonUtils.getFileSize(uri.toString())) + "'," +
                                    "'" + fileExtension + "','" + fileExtFrmUrl + "','"+ CommonUtils.getUserId() +"','"+ escapeJs(uri.toString()) +"')");
                            JanalyticsUtil.trackEvent("Voice_notes_uploaded", "VoiceNotes");
                        }else if (requestCode == 17) {
                            webViewEditor.loadUrl("javascript: addEmbFileAtPos('" + timeMill + "','" + resFileId + "'," +
                                    "'" + escapeJs(fileName) + "','" + AttachmentHelperUtil.readableFileSize(CommonUtils.getFileSize(uri.toString())) + "'," +
                                    "'" + fileExtension + "','" + fileExtFrmUrl + "','" + CommonUtils.getAssertFileIconUsingExtension(fileName, fileExtension) + "',true)");
                        } else {
                            // The image insert passes the file id, scope, API base URL and decoded
                            // dimensions, which the page needs to build the image.
                            webViewEditor.loadUrl("javascript:addEmbImgAtPos('" + timeMill + "','" + resFileId + "','" +
                                    AppController.getInstance().currentScopeId + "','" + BuildConstants.pULSE_API_URL + "','" + finalOutwidth + "','" + finalOutheight + "')");
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            } else {
                // A non-200 reply is read from the error stream and parsed as JSON. Text that is
                // not JSON throws here and is logged.
                StringBuffer strBuffer = CommonUtils.readInputStream(connection.getErrorStream());
                JSONObject jsonObj = new JSONObject(strBuffer.toString());
                String errorCode = jsonObj.getJSONObject("uploadFiles").optString("errorCode");
                // Only this error code gets user feedback: a dialog titled with the file name
                // saying it has unsupported characters. It is shown on the UI thread.
                if(errorCode.equalsIgnoreCase("PATTERN_NOT_MATCHED")){
                    ((Activity) context).runOnUiThread(() -> {
                        CommonUtils.showAlertSingleDialog(context, fileName, context.getString(R.string.error_unsupported_char), context.getString(R.string.dialog_button_ok), true, new AlertDialogSingleActionCallback() {
                            @Override
                            public void positiveCallback() {

                            }
                        });
                    });
                }
            }
            // Closes both streams on the success path. outputStream is then set to null so finally
            // does not close it a second time.
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            outputStream = null;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
    }

    // Decodes the image behind the uri from its file path
    private Bitmap getBitmapFromUri(Uri uri) {
        // Looks up the file path in the provider's DATA column and decodes that file. It returns
        // null when the query, column lookup or decode fails, or when the path is empty. A null
        // result only leaves the upload's dimensions at 0.
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getApplicationContext().getContentResolver().query(uri, filePathColumn, null, null, null);
            // getColumnIndexOrThrow throws when the provider's result has no DATA column. The
            // catch turns that into a null result.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imgDecodableString = cursor.getString(columnIndex);
            Bitmap bitmap;
            if (!StringUtils.isEmpty(imgDecodableString)) {
                File file = new File(imgDecodableString);
                bitmap = CommonUtils.decodeFile(file, 0);
                cursor.close();
                return bitmap;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return null;
    }

    /**
     * Tracks the page-load state for the editor. Inheriting from OAuthCompatWebViewClient keeps
     * that class's handling, and each override calls super first.
     */
    class ClientWebView extends OAuthCompatWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load clears the flag, so a reload reads as not loaded until it finishes.
            onPageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the page as loaded, then notifies the callback if one is set. A null callback
            // is skipped.
            onPageLoaded = true;
            if (onPageFinishCallback != null) {
                onPageFinishCallback.onLoadCompleted();
            }
        }
    }

}
