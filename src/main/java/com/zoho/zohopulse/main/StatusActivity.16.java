package com.zoho.zohopulse.main;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.connecteditor.EditorCommonUtils;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorModel;
import com.zoho.zohopulse.volley.AppController;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen built around a WebView rich-text editor. Script calls back through JavasciptIf to report
 * selection and toolbar state, keep the caret in view and ask for mention suggestions. This class
 * pushes link previews and embeds into the page through javascript: URLs.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener{

    WebView webViewEditor;

    RestRequestCallback restRequestCallback;

    final JsonRequest jsonRequest;

    /**
     * Holds reporting members followed by mention users; mentionCall reads it.
     */
    JSONArray mentionUsersArray;

    RichEditorModel richEditorModel;

    ImageView linkImg, strikeImg, underlineImg, boldImg, italicImg, blockQuoteImg, numberImg, bulletImg, codeImg,highLightImg;

    /**
     * In pixels; scroll subtracts it from the screen height.
     */
    int keyboardHeight;

    Activity activity;

    AlertDialog dialog;

    RichEditorScroll scrollView;

    Boolean isEditor;

    Toolbar toolbar;

    private void textChangeListener() {
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '.' || c == '-' || c == '_' || c == ',' || c == ':' || c == '/') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public void loadLinkPreviewDetails(String url){
        try{
            // The timestamp identifies this request's placeholder in the editor. The same id goes
            // to addEmbedLinkVideo or removeEmbedLinkVideo when the answer arrives. It is numeric,
            // so it goes into the script unescaped.
            Long spinnerId = Calendar.getInstance().getTimeInMillis();

            webViewEditor.loadUrl("javascript:loadSpinner('"+spinnerId+"');");
            Bundle param=new Bundle();
            param.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            param.putString("linkUrl",url);

            String params=ConnectAPIHandler.INSTANCE.linkInfo(param);
            if(NetworkUtil.isInternetavailable(getApplicationContext())){
                new JsonRequest().requestPost(this, "linkInfo", params, new RestRequestCallback() {
                    @Override
                    public void onSuccess(final JSONObject result) {
                        if (result != null && result.toString().startsWith("{")) {
                            try {
                                if (result.has("linkInfo")) {
                                    if (result.getJSONObject("linkInfo").has("linkContainer")) {
                                        JSONObject linkInfo = result.getJSONObject("linkInfo").getJSONObject("linkContainer");
                                        // WebView calls must run on the UI thread, and this
                                        // callback may arrive elsewhere.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String videoType = linkInfo.optString("videoType");
                                                    String videoId = linkInfo.optString("videoId");
                                                    String pageTitle = linkInfo.optString("PageTitle");
                                                    String imgUrl = linkInfo.optString("imgUrl");
                                                    // A missing videoId means the link cannot be
                                                    // embedded, so the placeholder is removed and a
                                                    // toast shown instead.
                                                    if (!StringUtils.isEmpty(videoId)) {
                                                        webViewEditor.loadUrl("javascript:addEmbedLinkVideo('"+String.valueOf(spinnerId)+"','"+escapeJsString(videoType)+"','"+escapeJsString(videoId)+"','" + escapeJsString(pageTitle) + "','"+escapeJsString(imgUrl)+"')");
                                                    } else {
                                                        webViewEditor.loadUrl("javascript:removeEmbedLinkVideo('"+String.valueOf(spinnerId)+"')");
                                                        Toast.makeText(getApplicationContext(), getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
                                                    }
                                                }catch (Exception e){
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        });
                                    } else {
                                        webViewEditor.loadUrl("javascript:removeEmbedLinkVideo('"+String.valueOf(spinnerId)+"')");
                                        Toast.makeText(getApplicationContext(), getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }else{
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void loadURLLinkPreviewDetails(final String url){
        String urlStr= ApiUtils.generateUrl(getApplicationContext(), "v1/", "linkInfo"+"?linkUrl="+url,"");
        if(NetworkUtil.isInternetavailable(getApplicationContext())){
            restRequestCallback=new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Only a "success" result without an "isNotLink" key fills in the link
                    // details. Every other response is dropped silently.
                    if (result != null && result.toString().startsWith("{")) {
                        try {
                            if (result.has("linkInfo")) {
                                if (result.getJSONObject("linkInfo").has("linkContainer")) {
                                    JSONObject linkInfo = result.getJSONObject("linkInfo").getJSONObject("linkContainer");
                                    if(linkInfo.has("result")){
                                        String res=linkInfo.getString("result");
                                        if(res.equals("success")){
                                            if(!linkInfo.has("isNotLink")) {
                                                CommonUtilUI.hideKeyboard(StatusActivity.this);
                                                setLinkDetails(linkInfo, "fromApi");
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {

                }
            };
            jsonRequest.requestPost(StatusActivity.this,urlStr, restRequestCallback);
        }else
            Toast.makeText(getApplicationContext(),getString(R.string.network_not_available),Toast.LENGTH_SHORT).show();
    }

    public void embedUploadVideoLink() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AlertDialogStyle);
            View convertView = (View) activity.getLayoutInflater().inflate(R.layout.dialog_link_video, null, false);
            final EditText embedVideoLink = convertView.findViewById(R.id.edit);
            builder.setView(convertView);
            builder.setTitle(getString(R.string.dialog_title));
            // show() returns the live dialog, which is kept in the field so the OK and cancel
            // handlers can dismiss it.
            dialog = builder.show();
            final CustomTextView okButton = convertView.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = embedVideoLink.getText().toString().trim();
                    if (StringUtils.isEmpty(url)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                    } else {
                        if (URLUtil.isValidUrl(url)) {
                            if (url.startsWith("https://") && url.length() > 8 || url.startsWith("http://") && url.length() > 7) {
                                loadLinkPreviewDetails(url);
                                // The dialog closes only after a valid link. On invalid input it
                                // stays open with a toast so the text can be corrected.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            final CustomTextView cancelButton = convertView.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                }
                catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            });

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }


    /**
     * Fetches the reporting members and puts them ahead of the mention list, which is passed in as
     * JSON array text. mentionUsersArray changes only when both lists are non-empty and the
     * mention text is bracketed.
     */
    public void loadReportingAndDepartmentMemberAtFirst(final String mentionResultString){
        try{

            String urlStr= BuildConstants.pULSE_API_URL +"reportingMembersDetails?scopeID="+AppController.getInstance().currentScopeId;

            if(NetworkUtil.isInternetavailable(getApplicationContext())){
                // Posts an empty JSON body; the scope travels in the query string.
                new JsonRequest().requestPost(this,"reportingMembersDetails",new JSONObject(),0,urlStr,new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            String resultString = result.toString();
                            if (resultString.startsWith("{") && resultString.endsWith("}")) {
                                JSONArray reportingUsers = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(resultString);

                                    if(jsonObject.has("reportingMembersDetails")) {
                                        if(jsonObject.getJSONObject("reportingMembersDetails").has("reportingUserIds")) {
                                            reportingUsers = jsonObject.getJSONObject("reportingMembersDetails").getJSONArray("reportingUserIds");
                                            if (!TextUtils.isEmpty(mentionResultString) && mentionResultString.startsWith("[") && mentionResultString.endsWith("]")) {
                                                // Example of the textual join: reporting [{"a":1}]
                                                // and mentions [{"b":2}] become [{"a":1}, +
                                                // {"b":2}], i.e. [{"a":1},{"b":2}]. Reporting users
                                                // always come first.
                                                if (reportingUsers != null && reportingUsers.length() > 0) {
                                                    // Join both JSON arrays textually into one array
                                                    String updatedUserString = reportingUsers.toString().replaceFirst("]", ",");
                                                    updatedUserString = updatedUserString + mentionResultString.replace("[", "");
                                                    try {
                                                        mentionUsersArray = new JSONArray(updatedUserString);
                                                    } catch (Exception e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException exc) {
                                    // Fallback merge when parsing fails. It copies the reporting
                                    // users and appends each mention entry as an object. A
                                    // non-object entry throws and leaves mentionUsersArray
                                    // unchanged.
                                    if (!TextUtils.isEmpty(mentionResultString) && mentionResultString.startsWith("[") && mentionResultString.endsWith("]")) {
                                        try {
                                            if (reportingUsers != null && reportingUsers.length() > 0) {
                                                JSONArray userArray = new JSONArray(mentionResultString);
                                                if( userArray.length()!=0 ) {
                                                    JSONArray mulCatArray = new JSONArray(reportingUsers.toString());
                                                    for (int i = 0; i < userArray.length(); i++) {
                                                        mulCatArray.put(userArray.getJSONObject(i));
                                                    }
                                                    mentionUsersArray = mulCatArray;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }
                                    PrintStackTrack.printStackTrack(exc);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }else{
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public class JavasciptIf {
        public JavasciptIf() {

        }

        /**
         * This method is not annotated, so on API 17 and later page script cannot call it. Java
         * callers use it to pass a path to triggerRichEdit, escaped.
         */
        public void trigger(final String filePathFromNative){
            try{
                webViewEditor.loadUrl("javascript:triggerRichEdit('"+escapeJsString(filePathFromNative)+"')");
            }
            catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Page script calls this with the typed mention text, and it filters whatever
         * loadReportingAndDepartmentMemberAtFirst last stored. Bridge methods run on a WebView
         * background thread, not the UI thread.
         */
        @android.webkit.JavascriptInterface
        public String mentionCall(String mentionText) {
            JSONArray filteredJsonArray = new EditorCommonUtils().getFilteredResults(mentionUsersArray,mentionText);
            String filteredString = filteredJsonArray.toString();
            // Ampersands are replaced first. Doing it after the angle brackets would turn the
            // "&lt;" and "&gt;" just written into "&amp;lt;" and "&amp;gt;". Example: a<b>&
            // becomes a&lt;b&gt;&amp;. Quotes are left alone, so the result is still JSON text.
            filteredString = filteredString.replace("&","&amp;");
            filteredString = filteredString.replace("<","&lt;");
            filteredString = filteredString.replace(">","&gt;");
            return filteredString;
        }

        // Keeps the element at the given editor offset visible above the toolbar and keyboard
        @JavascriptInterface
        public void scroll(final int y){
            int JsElemOffsetFromParentTop = scrollView.computeVerticalScrollOffset();
            Resources r = getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            // halfScreenPx starts as the full screen height in px. It is then reduced by 62dp when
            // the toolbar is visible (10dp otherwise) and by keyboardHeight, leaving the band
            // above the keyboard.
            int halfScreenPx=r.getDisplayMetrics().heightPixels;
            int webviewElemOffsetFromParentTopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,y,
                    metrics);
            halfScreenPx=halfScreenPx-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,toolbar.getVisibility() == View.VISIBLE ? 62 : 10,
                    metrics);
            halfScreenPx = halfScreenPx - keyboardHeight;
            // The element is above the current scroll offset, so scroll until it sits at the top.
            if ((webviewElemOffsetFromParentTopPx - JsElemOffsetFromParentTop) < 0) {
                scrollView.scrollToPos(webviewElemOffsetFromParentTopPx);
                scrollView.computeVerticalScrollOffset();
            } else if (halfScreenPx <= (webviewElemOffsetFromParentTopPx - JsElemOffsetFromParentTop)) {
                int delta = webviewElemOffsetFromParentTopPx - JsElemOffsetFromParentTop;
                scrollView.scrollToPos(webviewElemOffsetFromParentTopPx - delta / 2);
                scrollView.computeVerticalScrollOffset();
            }
        }

        @android.webkit.JavascriptInterface
        public void selectedViews(String[] viewNames) {
            if(viewNames != null){
                try{
                    // Flags come from substring tests on the joined text, such as "[strong, em]".
                    // Any name that contains "em" or "code" therefore also sets that flag. "code"
                    // drives the highlight state, and "snippet" drives the code button.
                    String selectedTags = Arrays.toString(viewNames);
                    boolean strike = selectedTags.contains("strike");
                    boolean bold = selectedTags.contains("strong");
                    boolean italic = selectedTags.contains("em");
                    boolean number = selectedTags.contains("number");
                    boolean bullet = selectedTags.contains("bullet");
                    boolean highLight = selectedTags.contains("code");
                    boolean under = selectedTags.contains("underline");
                    boolean blockquote = selectedTags.contains("blockquote");
                    boolean codeIcon = selectedTags.contains("snippet");

                    richEditorModel.setStrike(strike);
                    richEditorModel.setBold(bold);
                    richEditorModel.setItalic(italic);
                    richEditorModel.setNumber(number);
                    richEditorModel.setBullet(bullet);
                    richEditorModel.setHighlight(highLight);
                    richEditorModel.setUnderline(under);
                    richEditorModel.setBlockQuote(blockquote);
                    richEditorModel.setCode(codeIcon);

                    // The model is updated on the bridge thread. The buttons are redrawn on the UI
                    // thread because views may only be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                updateRichEditorButton();
                            }
                            catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    });

                }
                catch(Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void disableTags(final String action, final String[] viewNames) {
            try{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Only the "enable" action changes anything. Any other action, or a
                            // null viewNames, leaves the toolbar as it is. A null action throws
                            // inside the try and is only logged.
                            if(action.equalsIgnoreCase("enable")) {
                                if (viewNames != null) {
                                    String selectedTags = Arrays.toString(viewNames);
                                    boolean strike = selectedTags.contains("strike");
                                    boolean bold = selectedTags.contains("strong");
                                    boolean italic = selectedTags.contains("em");
                                    boolean number = selectedTags.contains("number");
                                    boolean bullet = selectedTags.contains("bullet");
                                    boolean highLight = selectedTags.contains("code");
                                    boolean under = selectedTags.contains("underline");
                                    boolean blockquote = selectedTags.contains("blockquote");
                                    boolean linkIcon = selectedTags.contains("link");
                                    boolean codeIcon = selectedTags.contains("snippet");

                                    strikeImg.setEnabled(strike);
                                    blockQuoteImg.setEnabled(blockquote);
                                    numberImg.setEnabled(number);
                                    bulletImg.setEnabled(bullet);
                                    boldImg.setEnabled(bold);
                                    highLightImg.setEnabled(highLight);
                                    italicImg.setEnabled(italic);
                                    underlineImg.setEnabled(under);
                                    linkImg.setEnabled(linkIcon);
                                    codeImg.setEnabled(codeIcon);

                                    // isEditor is unboxed here, and true hides the blockquote and
                                    // highlight buttons. A null value throws and skips every tint
                                    // update below.
                                    if(isEditor)
                                    {
                                        blockQuoteImg.setVisibility(View.GONE);
                                        highLightImg.setVisibility(View.GONE);
                                        codeImg.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        blockQuoteImg.setVisibility(View.VISIBLE);
                                        highLightImg.setVisibility(View.VISIBLE);
                                        codeImg.setVisibility(View.VISIBLE);
                                    }

                                    // Only buttons whose tag is missing get the disabled grey, and
                                    // enabled ones keep their current tint. The link button is the
                                    // exception: its tint is set both ways.
                                    if (!strike)
                                        CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!bold)
                                        CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!italic)
                                        CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!number)
                                        CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!bullet)
                                        CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!highLight)
                                        CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!under)
                                        CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!blockquote)
                                        CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!linkIcon)
                                        CommonUtils.setTintColor(linkImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    else
                                        CommonUtils.setTintColor(linkImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_color), null);
                                    if (!codeIcon)
                                        CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_color), null);
                                }
                            }
                        }
                        catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            }
            catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        }

        @android.webkit.JavascriptInterface
        public void mustRead(){
            CommonUtilUI.hideKeyboard(StatusActivity.this);
            mandatoryReadClick();
        }

    }

    public void updateSelectedText(int tag){
    }

    public void enableSendIcon(boolean isEnabled){

    }

    @Override
    public void onClearDialog() {

    }
}
