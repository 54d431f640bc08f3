package com.zoho.zohopulse.main.blog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadUsersList;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    private Context mContext;
    private JSONObject feedJsonObj;
    JSONArray pulseJsonArray;
    RecyclerView list;

    public void imageViewerEmbed(JSONArray jsonArray, int currentPosition, View animatingView, boolean isComment) {
        try {
            JSONArray newImages = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Each image object is changed in place. contentType is derived from name, and a
                // missing name counts as empty.
                jsonObj.put("contentType", CommonUtils.getMimeType(jsonObj.optString("name", ""), mContext));
                newImages.put(jsonObj);
            }
            // This opens nothing if mContext is not an Activity, since the cast failure is caught
            // and only logged.
            AttachmentUtils attachmentUtils = new AttachmentUtils(((Activity) mContext), isComment);
            attachmentUtils.imageViewer(newImages, currentPosition, animatingView, false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindTranslateContentToView(ViewHolder contentHolder, JSONObject jsonObj) {
        try {
            if (jsonObj.has("translatedContent")) {
                final Locale currentLocale = Locale.getDefault();
                String encodingvalue = "UTF-8";
                int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale);
                // getLayoutDirectionFromLocale returns 0 for left-to-right. The result is mapped
                // onto the View constants compared below.
                if (layoutDirection == 0) {
                    layoutDirection = View.LAYOUT_DIRECTION_LTR;
                } else {
                    layoutDirection = View.LAYOUT_DIRECTION_RTL;
                }
                String mimeType = "text/html";
                // Taps inside the page reach the app only through JSIf.loadImg, JSIf.loadVideo and
                // JSIf.copyCodeText, each passed a JSON string. That works only when an object is
                // exposed under the name JSIf on this WebView. sendImgs writes frame as
                // "{{left,top},{width,height}}". For example, an image at offset 10,20 sized
                // 100x50 gives "{{10,20},{100,50}}".
                String htmlStart = "<html><head><link type='text/css'  rel='stylesheet' href='file:///android_asset/style.css' /><script type='text/javascript'>                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n                 obj.currentImgUrl = img.getAttribute('src'); \n                 var imgArray = []; \n                 for(var i=0;i<imgs.length;i++){ \n                     var newImg = imgs[i];var imgObj = {}; \n                     imgObj.src = newImg.getAttribute('src'); \n                     if(newImg.getAttribute('alt')!=null&&newImg.getAttribute('alt').endsWith(\".gif\")){                     imgObj.contentType=\"gif\";}\n                     imgObj.name = newImg.getAttribute('alt'); \n                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";                     imgObj.top = newImg.offsetTop; \n                     imgObj.height = newImg.height; \n                     imgObj.width = newImg.width; \n                     imgArray.push(imgObj) \n                 }                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));             }                      function imgHeight()                      {                 var imgs = document.getElementsByTagName(\"img\");                 for(var i=0;i<imgs.length;i++){ \n                 var newImg = imgs[i];                 if(newImg.getAttribute('height')!=null&&newImg.getAttribute('height')<24){                     newImg.style.height=newImg.getAttribute('height')+'px';                    }                 }}                      function sendVideo(video)             {                 var videoMainObj = {}; \n                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n                 videoMainObj.contentType = video.getAttribute('contentType'); \n                 var videoArray = []; \n                 var videoObj = {}; \n                 videoObj.src = video.getAttribute('src'); \n                 videoObj.contentType = video.getAttribute('contentType'); \n                 videoArray.push(videoObj) \n                 videoMainObj.videoArray = videoArray; JSIf.loadVideo(JSON.stringify(videoMainObj));             }function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;console.log(textToCopy);JSIf.copyCodeText(textToCopy);}   </script></head><body>".replaceFirst("file:///android_asset/style.css", jsonObj.getString("cssURL"));
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    htmlStart = htmlStart.replaceFirst("<html>", "<html dir='rtl'>").replaceAll("zc-editorCodeCont", "zc-editorCodeCont zc-rtl");
                }
                // This rewrites translatedContent inside jsonObj itself, so later binds of the
                // same item also lack the Copy span.
                if (!AppController.enableCopy&&jsonObj.has("translatedContent")) {
                    jsonObj.put("translatedContent", jsonObj.getString("translatedContent").replaceAll("<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>", ""));
                }
                // This runs after the Copy span removal, so only remaining copyCode elements get
                // the click handler. String.replace changes every img and video tag, not just the
                // first. An empty translatedContent adds nothing after the body tag.
                htmlStart = htmlStart + (jsonObj.optString("translatedContent").length() > 0 ? jsonObj.getString("translatedContent").replaceAll("purpose='copyCode'", "purpose='copyCode' onClick='copyCodeText(this)'").replace("<img ", "<img  onclick='sendImgs(this)' ").replace("<video ", "<video  onclick='sendVideo(this)' onplay='sendVideo(this)' ") + "</body></html>" : "");
                contentHolder.blogWebview.loadDataWithBaseURL(null, htmlStart, mimeType, encodingvalue, null);
            }
            // WebView settings and the client are applied even when there is no translatedContent
            // to load.
            webViewSettingsHandle(contentHolder);
            // Without translatedTitle the title keeps its current text and visibility.
            if (jsonObj.has("translatedTitle")) {
                contentHolder.blogTitle.setText(jsonObj.getString("translatedTitle"));
                contentHolder.blogTitle.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void webViewSettingsHandle(ViewHolder contentHolder) {
        // Returning true consumes the long press, so no text selection menu appears while copy is
        // disabled.
        contentHolder.blogWebview.setOnLongClickListener(view -> {
            // Disable selection menu
            return !AppController.enableCopy;
        });
        contentHolder.blogWebview.setLongClickable(AppController.enableCopy);
        ApiUtils.setUserAgent(contentHolder.blogWebview, contentHolder.blogWebview.getSettings());
        contentHolder.blogWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is handed to the deep-link handler, and returning true stops the
                // WebView from navigating on its own. mContext must be an Activity.
                CommonUtilUI.loadDeepLinking(url, (Activity) mContext);
                return true;
            }

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                try {
                    contentHolder.blogProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = null;
                try {
                    if (request != null) {
                        response = ApiUtils.getWebResourceResponse(request.getUrl().toString());
                    }
                } catch (Exception e) {
                    try {
                        PrintStackTrack.printStackTrack(e);
                    } catch (Exception e1) {
                        PrintStackTrack.printStackTrack(e1);
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                return response;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                try {
                    // Handle the error
                    contentHolder.blogProgressBar.setVisibility(View.GONE);
                    // The bundled error page replaces the whole post content.
                    contentHolder.blogWebview.loadUrl("file:///android_asset/myerrorpage.html");
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    public void bindUserDetailView(ViewHolder holder, JSONObject itemObj, int position) {
        // Any exception ends the rest of the binding and is only logged. Views not reached yet
        // keep whatever a recycled holder showed before.
        try {
            if (holder.streamParentLay != null) {
                holder.enableDisableView(holder.itemView, true);
                holder.itemView.setEnabled(true);
                holder.itemView.setClickable(true);
            }
            // Every flag sets both its visible and hidden state, because holders are reused for
            // other items.
            holder.userInfoRl.setVisibility(View.VISIBLE);
            if (itemObj.has("isBookmarked") && itemObj.getBoolean("isBookmarked")) {
                holder.bookMarkBtn.setVisibility(View.VISIBLE);
            } else {
                holder.bookMarkBtn.setVisibility(View.GONE);
            }
            if (itemObj.has("isMustRead") && itemObj.getBoolean("isMustRead")) {
                holder.mandatoryReadTop.setVisibility(View.VISIBLE);
            } else {
                holder.mandatoryReadTop.setVisibility(View.GONE);
            }

            if (itemObj.has("mustReadPostViewCount")) {
                holder.mandatoryReadUsers.setVisibility(View.VISIBLE);
                holder.mandatoryReadUsers.setText(mContext.getString(R.string.read_users) + " : " + itemObj.optString("mustReadPostViewCount"));
                holder.mandatoryReadUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mandatoryUsersList = new Intent(mContext, MandatoryReadUsersList.class);
                        mandatoryUsersList.putExtra("streamId", itemObj.optString("id"));
                        mContext.startActivity(mandatoryUsersList);
                    }
                });
            } else {
                holder.mandatoryReadUsers.setVisibility(View.GONE);
            }
            // The placeholder is set before the async load, so a reused row never shows the
            // previous user's picture.
            holder.profileImg.setImageResource(R.drawable.no_img);
            String profileUrl = "";
            if (itemObj.has("imgstream"))
                profileUrl = itemObj.getString("imgstream");
            if (!StringUtils.isEmpty(profileUrl)) {
                ApiUtils.setBitmapImage(profileUrl, holder.profileImg, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                    @Override
                    public void onError() {
                        holder.profileImg.setImageResource(R.drawable.no_img);
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, false);
            } else {
                holder.profileImg.setImageResource(R.drawable.no_img);
            }
            if (itemObj.has("postProfileReason")) {
                holder.userNameText.setVisibility(View.VISIBLE);
                holder.userNameText.setText(shareClickableSpan(position, itemObj.getString("postProfileReason"), itemObj, false));
            } else {
                // INVISIBLE keeps the name line's space in the layout, where GONE would not.
                holder.userNameText.setVisibility(View.INVISIBLE);

            }
            if (itemObj.has("isPrivate") && itemObj.getBoolean("isPrivate")) {
                holder.privateMsgIcon.setVisibility(View.VISIBLE);
                // EVENT posts get a different private icon from every other type.
                if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("EVENT")) {
                    holder.privateMsgIcon.setImageResource(2131231662);
                } else {
                    holder.privateMsgIcon.setImageResource(2131231663);
                }
            } else {
                holder.privateMsgIcon.setVisibility(View.GONE);
            }
            if (itemObj.has("isMustRead") && itemObj.getBoolean("isMustRead")) {
                holder.mandatoryReadTop.setVisibility(View.VISIBLE);
            } else {
                holder.mandatoryReadTop.setVisibility(View.GONE);
            }

            if (itemObj.has("mustReadPostViewCount")) {
                holder.mandatoryReadUsers.setVisibility(View.VISIBLE);
                holder.mandatoryReadUsers.setText(mContext.getString(R.string.read_users) + " : " + itemObj.optString("mustReadPostViewCount"));
                holder.mandatoryReadUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mandatoryUsersList = new Intent(mContext, MandatoryReadUsersList.class);
                        mandatoryUsersList.putExtra("streamId", itemObj.optString("id"));
                        mContext.startActivity(mandatoryUsersList);
                    }
                });
            } else {
                holder.mandatoryReadUsers.setVisibility(View.GONE);
            }
            // Clickable spans in the name text respond to taps only with a link movement method.
            holder.userNameText.setMovementMethod(LinkMovementMethod.getInstance()); // Making TextView clickable
            if (itemObj.has("datestream") && !StringUtils.isEmpty(itemObj.getString("datestream"))) {
                holder.postedTimeBeforeText.setVisibility(View.VISIBLE);
                holder.postedTimeBeforeText.setText(itemObj.getString("datestream"));
            } else {
                holder.postedTimeBeforeText.setVisibility(View.GONE);
            }
            holder.streamOption.setOnClickListener(view -> {
                try {
                    showPopup(view);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            // Options are hidden for mention items and for a NEW_COMMENT feed. The 16dp end
            // padding keeps the name off the edge where the button would be.
            if (itemObj.has("mentionedType") || (feedJsonObj.has("PROF_TYPE") && feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {
                holder.streamOption.setVisibility(View.GONE);
                holder.userNameLL.setPaddingRelative(0, 0, Utils.int2dp(mContext, 16), 0);
            } else {
                holder.streamOption.setVisibility(View.VISIBLE);
                holder.userNameLL.setPaddingRelative(0, 0, 0, 0);
            }
            // userProfileClick reads the row position from this tag.
            holder.profileImg.setTag(R.id.tag1, position);
            holder.profileImg.setOnClickListener(userProfileClick);
            // Unapproved items never show options, and their option tag is left as it was.
            if (itemObj.has("isApproved") && !itemObj.getBoolean("isApproved")) {
                holder.streamOption.setVisibility(View.GONE);
            } else {
                holder.streamOption.setTag(R.id.tag1, position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * This is true for view types 16 or 17, a NEW_COMMENT feed, or any item carrying commentId. A
     * non-numeric viewType throws and yields false.
     */
    private boolean isComment(JSONObject feedObj) {
        try {
            return feedObj.has("viewType") && ((feedObj.getInt("viewType") == 16 || feedObj.getInt("viewType") == 17)) || (feedObj.has("PROF_TYPE") && feedObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")) || feedObj.has("commentId");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    public void bindImageAttachments(ViewHolder holder, int position, JSONObject itemObj, View imageView) {
        try {
            // Images are shown only when streamImages or images holds a non-empty JSON array.
            // getString returns array values as text, so both array and text values can be parsed
            // here.
            if ((itemObj.has("streamImages") && (!itemObj.getString("streamImages").equals("")) && new JSONArray(itemObj.getString("streamImages")).length() > 0) || (itemObj.has("images") && (!itemObj.getString("images").equals("")) && new JSONArray(itemObj.getString("images")).length() > 0)) {
                imageView.setVisibility(View.VISIBLE);
                boolean isComment = isComment(itemObj);
                try {
                    // imageView must be a LinearLayout whose first child is a LinearLayout. A
                    // failure here is logged and leaves imageView visible.
                    LinearLayout imgView = ((LinearLayout) ((LinearLayout) imageView).getChildAt(0));
                    if (itemObj.has("streamImages")) {
                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                        attachmentUtils.showAttachedImages(itemObj.getJSONArray("streamImages"), imgView);
                    } else if (itemObj.has("images")) {
                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                        attachmentUtils.showAttachedImages(itemObj.getJSONArray("images"), imgView);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void moderationPrivateAlert(String title, int pos, String message) {
        String positiveNotification = mContext.getString(R.string.delete);
        String negativeButtonTag = mContext.getString(R.string.dialog_button_cancel);
        CommonUtils.showAlertDialog(mContext, title, message, positiveNotification, negativeButtonTag, false, new AlertDialogCallback() {
            @Override
            public void positiveCallback() {
                try {
                    JSONObject jsonObj = pulseJsonArray.getJSONObject(pos);
                    // The item at pos is read when the user confirms. Types 16 and 17 use the
                    // unapproved-comment delete and all others the unapproved-stream delete.
                    if (jsonObj.getInt("viewType") == 16 || jsonObj.getInt("viewType") == 17) {
                        Bundle params = new Bundle();
                        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        params.putString("streamId", jsonObj.getString("id"));
                        String apiRequest = ConnectAPIHandler.INSTANCE.deleteUnApprovedComment(params);
                        executeModerationActionAPI(pos, "deleteUnapprovedComment", apiRequest, jsonObj.getString("id"));
                    } else {
                        Bundle params = new Bundle();
                        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        params.putString("streamId", jsonObj.getString("id"));
                        String apiRequest = ConnectAPIHandler.INSTANCE.deleteUnApprovedStream(params);
                        executeModerationActionAPI(pos, "deleteUnapprovedStream", apiRequest, jsonObj.getString("id"));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void negativeCallback() {
            }
        });
    }

    private void deleteCommentOrRelpy(int pos, JSONObject commentItem) {
        try {
            // String.replace is literal, so the placeholder's $, ^ and * are not read as regex
            // symbols.
            CommonUtils.showAlertDialog(mContext, mContext.getResources().getString(R.string.comment_delete_warning_msg), mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getResources().getString(R.string.comment)), mContext.getString(R.string.delete), mContext.getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {

                @Override
                public void positiveCallback() {
                    try {
                        Bundle params = new Bundle();
                        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        params.putString("commentId", commentItem.optString("id"));
                        ApiUtils.commonExecutionAPIMethod(mContext, "deleteComment", ConnectAPIHandler.INSTANCE.deleteComment(params), new CallBackString() {
                            @Override
                            public void getStringValue(String data) {
                                try {
                                    JSONObject jsonObj = new JSONObject(data);
                                    // Only a deleteComment.result of "success", in any case,
                                    // counts as deleted. Anything else just shows a generic error
                                    // toast.
                                    if (jsonObj.has("deleteComment") && jsonObj.getJSONObject("deleteComment").has("result") && jsonObj.getJSONObject("deleteComment").getString("result").equalsIgnoreCase("success")) {
                                        // Both ids are read from pulseJsonArray at pos when the
                                        // response arrives, not when the dialog was opened.
                                        String parentUserId = pulseJsonArray.getJSONObject(pos).optString("id");
                                        String replyUserId = pulseJsonArray.getJSONObject(pos).optString("parentCommentId");
                                        ArrayList<Integer> commentPositions = new ArrayList<>();
                                        int totalDeleteComment = 0, pinPosition = 0;
                                        // Rows 16 and 17 are told apart here. The result supplies
                                        // the rows to drop, the pinned row and the number of child
                                        // comments removed with this one.
                                        Pair<ArrayList<Integer>, Pair<Integer, Integer>> pair = getChildAndPinCommentPosition(parentUserId, replyUserId, pulseJsonArray.getJSONObject(pos).getInt("viewType") == 16, pulseJsonArray.getJSONObject(pos).getInt("viewType") == 17);
                                        if (pair != null) {
                                            commentPositions = pair.first;
                                            pinPosition = pair.second.first;
                                            totalDeleteComment = pair.second.second;
                                        }
                                        JSONObject firstObj = pulseJsonArray.getJSONObject(0);
                                        // commenttvNo on the first item drops by the removed
                                        // replies plus the deleted comment itself. For example, 10
                                        // with 2 replies removed becomes 10 - 2 - 1 = 7. A count
                                        // of 0 or less is written back as 0. The value is stored
                                        // as an int, but getString still reads it as text next
                                        // time.
                                        firstObj.put("commenttvNo", Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) > 0 ? (Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) - totalDeleteComment - 1) : 0);
                                        // A negative pinPosition skips this step. When the pair is
                                        // null, pinPosition stays 0, so the first item is checked.
                                        // repliesCount is only reduced while it is above zero.
                                        if (pinPosition >= 0 && pulseJsonArray.getJSONObject(pinPosition).optInt("repliesCount", 0) > 0) {
                                            pulseJsonArray.getJSONObject(pinPosition).put("repliesCount", (pulseJsonArray.getJSONObject(pinPosition).optInt("repliesCount") - totalDeleteComment));
                                        }
                                        if (commentPositions != null) {
                                            // Removing from the highest index down keeps the
                                            // remaining stored positions valid, as long as the
                                            // list is in ascending order. Removing low indexes
                                            // first would shift every later row.
                                            for (int i = commentPositions.size() - 1; i >= 0; i--) {
                                                deleteComment((commentPositions.get(i)));
                                            }
                                        }
                                        // Only a ForumDetailActivity host is asked to refresh. Any
                                        // other host shows the toast alone.
                                        if (mContext instanceof ForumDetailActivity) {
                                            ((ForumDetailActivity) mContext).delayCallNotify();
                                        }
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.comment_deleted_msg));
                                    } else {
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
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

                @Override
                public void negativeCallback() {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
