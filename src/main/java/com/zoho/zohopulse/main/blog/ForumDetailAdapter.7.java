package com.zoho.zohopulse.main.blog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.CustomMessageBuilder;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.translate.TranslateContent;
import com.zoho.zohopulse.main.translate.TranslateContentCallBack;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder>{
    private Context mContext;
    JSONArray pulseJsonArray;
    ConnectContentBuilder connectContentBuilder;
    CustomMessageBuilder customMessageBuilder;
    boolean isTranslateLoadedFirstTime = false;

    public void bindContentView(ViewHolder holder, JSONObject object,int position){

        try{
            if(object.has("htmlContent") && new JSONArray(object.getString("htmlContent").trim()).length() > 0) {
                holder.feedsText.setVisibility(View.VISIBLE);

                if (holder.customMessageLay != null)
                    holder.customMessageLay.setVisibility(View.GONE);

                if(mContext instanceof ForumDetailActivity) {
                    holder.seeMoreText.setVisibility(View.GONE);
                    holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                }

                holder.feedsText.setVisibility(View.VISIBLE);

                if (connectContentBuilder == null)
                    connectContentBuilder = new ConnectContentBuilder();

                boolean isCommentsOrReplies = false;
                try {
                    if (pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).optInt("viewType", -1) == 16 || pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).optInt("viewType", -1) == 17
                            || (pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("PROF_TYPE")
                            && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")) || pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("commentId"))
                        isCommentsOrReplies = true;
                }catch (Exception e){PrintStackTrack.printStackTrack(e);}

                holder.feedsText.setOnLongClickListener(v -> AppController.enableCopy ?false:true);
                holder.feedsText.setText(connectContentBuilder.updateContent(object.getJSONArray("htmlContent"),holder.feedsText, getViewTypeDimen(holder.getBindingAdapterPosition()),isCommentsOrReplies,mContext,this,"",object.optJSONObject("userDetails")), TextView.BufferType.SPANNABLE);
                holder.feedsText.invalidate();
                try {
                    if (mContext instanceof ForumDetailActivity || isComment(object)) {
                        holder.seeMoreText.setVisibility(View.GONE);
                        holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        int lineCount = holder.feedsText.getLineCount();
                        if(lineCount == 0){
                            holder.feedsText.measure(0,0);
                            lineCount = holder.feedsText.getLineCount();
                        }
                        if (lineCount > 5 && (!object.has("seemorehide") || !object.getBoolean("seemorehide"))) {
                            holder.seeMoreText.setVisibility(View.VISIBLE);
                            holder.feedsText.setMaxLines(5);
                        } else {
                            holder.seeMoreText.setVisibility(View.GONE);
                            holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                }catch (Exception e){PrintStackTrack.printStackTrack(e);}
                if(holder.feedsText.getText().toString().trim().length() == 0){
                    holder.feedsText.setVisibility(View.GONE);
                    holder.seeMoreText.setVisibility(View.GONE);
                }else {
                    holder.feedsText.setTag(position);
                    holder.feedsText.setMovementMethod(LinkMovementMethod.getInstance());

                    holder.seeMoreText.setTag(R.id.tag1,position);
                    holder.seeMoreText.setTag(R.id.tag2, holder.feedsText);

                    holder.seeMoreText.setOnClickListener(view -> {
                        try {
                            int pos = Integer.parseInt(view.getTag(R.id.tag1).toString());
                            ((CustomTextView)view.getTag(R.id.tag2)).setMaxLines(Integer.MAX_VALUE);
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(pos);
                            jsonObject.put("seemorehide","true");
                            pulseJsonArray.put(pos,jsonObject);
                            view.setVisibility(View.GONE);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                    if (object.has("viewType") && (object.getInt("viewType") == 16 || object.getInt("viewType") == 17)) {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.comment_content_size));
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.comment_line_space),mContext.getResources().getDisplayMetrics()),1.0f);
                    } else {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_content_size));
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.feed_line_space),mContext.getResources().getDisplayMetrics()),1.0f);
                    }
                }
            }else if(object.has("customMessageContent") && object.getJSONObject("customMessageContent").length()> 0){
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.VISIBLE);
                if(customMessageBuilder == null)customMessageBuilder = new CustomMessageBuilder();
                customMessageBuilder.BuildCustomMessage(mContext,object.getJSONObject("customMessageContent"),holder.customMessageLay,this,isComment(object));
                try{
                    holder.customMessageLay.measure(0,0);
                    int height = holder.customMessageLay.getMeasuredHeight();
                    int heightDP = Utils.px2dp(mContext,height);
                    if(heightDP>300 && (!object.has("seemorehide") || !object.getBoolean("seemorehide"))) {
                        setLayoutParamCustomMessage(holder.customMessageLay,  ViewGroup.LayoutParams.MATCH_PARENT, Utils.int2dp(mContext, 300));
                        holder.seeMoreTextCustomMsg.setVisibility(View.VISIBLE);
                        holder.seeMoreTextCustomMsg.setOnClickListener(view -> {
                            try{
                                setLayoutParamCustomMessage(holder.customMessageLay,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

                                JSONObject jsonObject = pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition());
                                jsonObject.put("seemorehide","true");
                                pulseJsonArray.put(holder.getBindingAdapterPosition(),jsonObject);
                                view.setVisibility(View.GONE);
                            }catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        });
                    }else{
                        setLayoutParamCustomMessage(holder.customMessageLay,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.seeMoreTextCustomMsg.setVisibility(View.GONE);
                    }
                }catch (Exception e){PrintStackTrack.printStackTrack(e);}
            }else{
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.GONE);
                holder.seeMoreTextCustomMsg.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindViewIfIsTranslated(ViewHolder holder, JSONObject object, int position) {
        try {
            if(object.has("isTranslated") && object.getBoolean("isTranslated")) {
                holder.translateView.setVisibility(View.VISIBLE);
                addTranslateView(mContext,holder.translateView,object,holder.getAbsoluteAdapterPosition());
            }else {
                holder.translateView.setVisibility(View.GONE);
                bindTranslateView(holder, object,position);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindTranslateView(ViewHolder holder, JSONObject object, int position) {
        try{
            if(object.optBoolean("canTranslate")) {
                if(object.optBoolean("isTranslateDetected")){
                    String langCode = object.optString("translateLangCode","");
                    if(!TextUtils.isEmpty(langCode) && !langCode.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                        holder.translateView.setVisibility(View.VISIBLE);
                        addTranslateView(mContext,holder.translateView,object,holder.getAbsoluteAdapterPosition());
                    } else holder.translateView.setVisibility(View.GONE);
                } else holder.translateView.setVisibility(View.GONE);
            }else{
                if(!isTranslateLoadedFirstTime)translateViewCallUsingPos(position);
                holder.translateView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void addTranslateView(Context mContext, ViewGroup viewContent, JSONObject jsonObject,int pos) {
        try {
            new TranslateContent().translateViewAdding(viewContent, mContext, jsonObject, new TranslateContentCallBack() {
                @Override
                public void onCloseTranslate(String streamId) {
                    try {
                        int currentPostion = getPosUsingStreamId(streamId);
                        if(currentPostion != -1) {
                                pulseJsonArray.getJSONObject(currentPostion).put("isTranslated", false);
                                pulseJsonArray.getJSONObject(currentPostion).remove("translatedContent");
                                pulseJsonArray.getJSONObject(currentPostion).remove("translatedTitle");
                                notifyItemChanged(currentPostion);
                            }
                    }catch (JSONException e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onLanguageContentTranslated(String translatedContent, String translatedTitle, String streamId) {
                    try{
                        int currentPostion = getPosUsingStreamId(streamId);
                        if(currentPostion != -1) {
                                pulseJsonArray.getJSONObject(currentPostion).put("isTranslated", true);
                                pulseJsonArray.getJSONObject(currentPostion).put("translatedContent", translatedContent);
                                pulseJsonArray.getJSONObject(currentPostion).put("translatedTitle", translatedTitle);
                                notifyItemChanged(currentPostion);
                            }
                    }catch (JSONException e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            },pos,null,null,null);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public int getPosUsingStreamId(String id){
        if(pulseJsonArray!=null && pulseJsonArray.length()>0) {
            for (int i = 0; i < pulseJsonArray.length(); i++) {
                try {
                    JSONObject currentObj = pulseJsonArray.getJSONObject(i);
                        if (currentObj.has("id") && currentObj.getString("id").equalsIgnoreCase(id))
                            return i;
                }catch (JSONException e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        return -1;
    }

    private void setLayoutParamCustomMessage(ViewGroup v, int width, int height){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void bindForumContentView(ViewHolder holder, JSONObject jsonObject, int position) {
        try{
            holder.blogWebview.setVisibility(View.VISIBLE);
            WebSettings webSettings = holder.blogWebview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            holder.blogWebview.addJavascriptInterface(new JavasciptIf(), "JSIf");
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            ApiUtils.setUserAgent(holder.blogWebview, webSettings);
            holder.blogWebview.setOnTouchListener((v, event) -> {
                try {
                    if (!NetworkUtil.isInternetavailable(mContext)) {
                        holder.blogWebview.reload();
                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                return false;
            });

            if (jsonObject.has("htmlContent")) {
                String html = "<html>" +
                        "<head>" +
                        "<link type='text/css'  rel='stylesheet' href='file:///android_asset/style.css' />" +
                        "<script type='text/javascript'>" +
                        "                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n" +
                        "                 obj.currentImgUrl = img.getAttribute('src'); \n" +
                        "                 var imgArray = []; \n" +
                        "                 for(var i=0;i<imgs.length;i++){ \n" +
                        "                     var newImg = imgs[i];var imgObj = {}; \n" +
                        "                     imgObj.src = newImg.getAttribute('src'); \n" +
                        "                     if(newImg.getAttribute('alt')!=null&&newImg.getAttribute('alt').endsWith(\".gif\")){                     imgObj.contentType=\"gif\";}\n" +
                        "                     imgObj.name = newImg.getAttribute('alt'); \n" +
                        "                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";" +
                        "                     imgObj.top = newImg.offsetTop; \n" +
                        "                     imgObj.height = newImg.height; \n" +
                        "                     imgObj.width = newImg.width; \n" +
                        "                     imgArray.push(imgObj) \n" +
                        "                 }" +
                        "                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));" +
                        "             }" +
                        "                      function imgHeight()" +
                        "                      {                 var imgs = document.getElementsByTagName(\"img\");                 for(var i=0;i<imgs.length;i++){ \n" +
                        "                 var newImg = imgs[i];                 if(newImg.getAttribute('height')!=null&&newImg.getAttribute('height')<24){                     newImg.style.height=newImg.getAttribute('height')+'px';                    }                 }}" +
                        "                      function sendVideo(video)             {" +
                        "                 var videoMainObj = {}; \n" +
                        "                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n" +
                        "                 videoMainObj.contentType = video.getAttribute('contentType'); \n" +
                        "                 var videoArray = []; \n" +
                        "                 var videoObj = {}; \n" +
                        "                 videoObj.src = video.getAttribute('src'); \n" +
                        "                 videoObj.contentType = video.getAttribute('contentType'); \n" +
                        "                 videoArray.push(videoObj) \n" +
                        "                 videoMainObj.videoArray = videoArray;" +
                        " JSIf.loadVideo(JSON.stringify(videoMainObj));             }" +
                        "function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;console.log(textToCopy);JSIf.copyCodeText(textToCopy);}" +
                        "   </script>" +
                        "</head>" +
                        "<body>";
                html = html.replaceFirst("file:///android_asset/style.css", jsonObject.getString("cssURL"));
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    html = html.replaceFirst("<html>", "<html dir='rtl'>");
                    html = html.replaceAll("zc-editorCodeCont", "zc-editorCodeCont zc-rtl");//For RTL Code Style
                }
                if (mContext.getResources().getBoolean(R.bool.is_night_mode)) {
                    String nightModeStyle = CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.white_reverse);
                    if (!StringUtils.isEmpty(nightModeStyle) && nightModeStyle.length() > 7) {
                        nightModeStyle = nightModeStyle.substring(nightModeStyle.length() - 6);
                    }
                }
                if(!AppController.enableCopy){
                    if (jsonObject.optJSONArray("htmlContent").length() > 0) {
                        String bodyContent = jsonObject.optJSONArray("htmlContent").getJSONObject(0).getString("text");
                        bodyContent=bodyContent.replaceAll("<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>", "");
                        jsonObject.optJSONArray("htmlContent").getJSONObject(0).put("text",bodyContent);
                    }

                }
                String body = (jsonObject.optJSONArray("htmlContent").length() > 0) ? (jsonObject.optJSONArray("htmlContent").getJSONObject(0).getString("text").replaceAll("purpose='copyCode'", "purpose='copyCode' onClick='copyCodeText(this)'").replace("<img ", "<img onload=imgHeight() onclick='sendImgs(this)' ").replace("<video ", "<video  onclick='sendVideo(this)' onplay='sendVideo(this)' ") + "</body></html>") : "";
                body = html + body;
                holder.blogWebview.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
            }

            webViewSettingsHandle(holder);

            if (!jsonObject.has("viewType") || jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.comment_background, null));
                else
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.comment_background));
            } else {
                if (jsonObject.has("title")) {
                    holder.blogTitle.setText(jsonObject.getString("title"));
                    holder.blogTitle.setVisibility(View.VISIBLE);
                }else
                    holder.blogTitle.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.white, null));
                else
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                if (jsonObject.has("categories") && jsonObject.getJSONArray("categories").length() > 0) {
                    holder.blogCategories.setVisibility(View.VISIBLE);
                    holder.blogCategories.removeAllViews();
                    setCategoriesInFlexBox(jsonObject, holder.blogCategories);
                } else {
                    holder.blogCategories.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setCategoriesInFlexBox(JSONObject jsonObject, FlexboxLayout categoriesFlexbox) {
        try {
            for (int i = 0; i < jsonObject.getJSONArray("categories").length(); i++) {
                categoriesFlexbox.setVisibility(View.VISIBLE);
                CustomTextView textView = new CustomTextView(mContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name"), Html.FROM_HTML_MODE_COMPACT).toString().toUpperCase());
                } else
                    textView.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name")).toString().toUpperCase());
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 8), 0);
                params.setMarginStart(0);
                params.setMarginEnd(Utils.int2dp(mContext, 8));
                textView.setLayoutParams(params);
                textView.setPaddingRelative(Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3), Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3));
                if (jsonObject.getJSONArray("categories").getJSONObject(i).has("bgColor")) {
                    textView.setTextColor(Color.parseColor("#" + jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor")));
                    textView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.flex_bg), "#" + jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor"), 1));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    textView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.flex_bg), CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.colorAccent), 1));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.flex_categories_size));
                categoriesFlexbox.addView(textView);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
