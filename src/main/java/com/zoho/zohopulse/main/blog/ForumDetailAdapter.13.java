package com.zoho.zohopulse.main.blog;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    public boolean enableListener = true;
    String userId="";
    private Context mContext;


     // Bridge called from the web view's JavaScript
     public class JavasciptIf {
        JavasciptIf() {

        }

        @JavascriptInterface
        public void loadImg(String postedStream) {
            // Only JSON object payloads are handled; any other string is ignored without a
            // message.
            if (postedStream.startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(postedStream);
                    String currentImgUrl = jsonObject.optString("currentImgUrl", "");

                    if (jsonObject.has("imgArray"))
                        if (jsonObject.getJSONArray("imgArray").length() > 0) {

                            // Only the first entry is checked: if it lacks fileId, every entry's
                            // fileId is taken from its src query string, and entries with no such
                            // parameter stay unchanged.
                            if (!jsonObject.getJSONArray("imgArray").getJSONObject(0).has("fileId")) {
                                // File id available in src
                                for (int i = 0; i < jsonObject.getJSONArray("imgArray").length(); i++) {
                                    JSONObject selectedFileObj = jsonObject.getJSONArray("imgArray").getJSONObject(i);

                                    if (!StringUtils.isEmpty(selectedFileObj.optString("src", ""))) {
                                        Uri uri = Uri.parse(selectedFileObj.getString("src"));
                                        if (uri.getQueryParameter("fileId") != null) {
                                            String fileId = uri.getQueryParameter("fileId");
                                            String downloadUrl = ApiUtils.getOriginalImageUrl(fileId, false);
                                            // Edits the array inside jsonObject in place, so the
                                            // fileArray read below already carries fileId and
                                            // downloadUrl.
                                            jsonObject.getJSONArray("imgArray").getJSONObject(i).put("fileId", fileId);
                                            jsonObject.getJSONArray("imgArray").getJSONObject(i).put("downloadUrl", downloadUrl);
                                        }
                                    }
                                }
                            }
                        }

                    JSONArray fileArray = jsonObject.optJSONArray("imgArray");
                    if (fileArray != null && fileArray.length() > 0) {
                        int index = getPostUsingString(currentImgUrl, fileArray);
                        // mContext must be an Activity; otherwise the cast throws and the catch
                        // below only logs it.
                        new AttachmentUtils((Activity) mContext).imageViewer(fileArray, index, null, false);
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }

        @JavascriptInterface
        public void loadVideo(String currentPostedUrl) {
            if (currentPostedUrl.startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(currentPostedUrl);
                    String currentVideoUrl = jsonObject.optString("currentVideoUrl", "");
                    JSONArray fileArray = jsonObject.optJSONArray("videoArray");
                    if (fileArray != null && fileArray.length() > 0) {
                        int index = getPostUsingString(currentVideoUrl, fileArray);
                        // Same viewer as images, with the last flag set to true for videos.
                        new AttachmentUtils((Activity) mContext).imageViewer(fileArray, index, null, true);
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        @JavascriptInterface
        public void copyCodeText(String copiedText) {
            // Empty text neither touches the clipboard nor shows the toast.
            if (!StringUtils.isEmpty(copiedText)) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", copiedText);
                    clipboard.setPrimaryClip(clip);
                    CommonUtilUI.showToast(mContext.getString(R.string.code_copy_msg));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView titleText, shortDescText;
        ImageView streamTypeImg;
        FlexboxLayout blogCategories;
        LinearLayout blogCardView,contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the card's child views. A failed cast is logged and leaves that field and the
         * ones after it null.
         */
        private void setForumView(View itemView) {
            try {
                blogCategories = (FlexboxLayout) itemView.findViewById(R.id.categories_flexbox);
                blogCardView = (LinearLayout) itemView.findViewById(R.id.blog_card_view);
                titleText = (CustomTextView) itemView.findViewById(R.id.title_text);
                shortDescText = (CustomTextView) itemView.findViewById(R.id.short_desc_text);
                streamTypeImg = (ImageView) itemView.findViewById(R.id.stream_type_img);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    /**
     * Clickable span whose mode picks which of its string fields holds the target id.
     */
    class InternalURLSpan extends ClickableSpan {
        private String mode, usersIdMap, text, clickableType,mentionedUsersMap,
        mentionedTagsMap, mentionedGroupsMap, mentionedLinkMap,shareMentionedGroupsMap;

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span keeps the text's own color and only drops the
            // underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            try {
                // A null or unknown mode does nothing. Any exception, including a null target
                // field, is logged, not rethrown.
                if (mode != null && mode.equals("mentionedLinkMap")) {
                    // enableListener is cleared only for link, tag and group mentions; the other
                    // modes leave it as it is.
                    ForumDetailAdapter.this.enableListener = false;
                    CommonUtilUI.loadDeepLinking(mentionedLinkMap, (Activity) mContext);
                } else if (mode != null && mode.equals("mentionedTagsMap")) {
                    ForumDetailAdapter.this.enableListener = false;
                    redirectToTagStream(mentionedTagsMap);
                } else if (mode != null && mode.equals("mentionedGroupsMap")) {
                    ForumDetailAdapter.this.enableListener = false;
                    // With the default empty userId, this only skips ids that are empty.
                    if (!mentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, mentionedGroupsMap, text);
                    }
                } else if (mode != null && mode.equals("shareMentionedGroupsMap")) {
                    // Unlike the mentioned-group branch, this one leaves enableListener unchanged.
                    if (!shareMentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, shareMentionedGroupsMap, text);
                    }
                } else if (mode != null && (mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("status"))) {
                    Intent intent = new Intent(mContext, ForumDetailActivity.class);
                    intent.putExtra("viewType", "Details");
                    intent.putExtra("streamId", usersIdMap);
                    intent.putExtra("singleStreamType", "My feed");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
                } else if (mode != null && mode.equalsIgnoreCase("username")) {
                    // The user's own id and the placeholder "-1" open no profile.
                    if (!usersIdMap.equalsIgnoreCase(userId) && !usersIdMap.equalsIgnoreCase("-1")) {
                        loadProfileActivity(usersIdMap, text, widget);
                    }
                } else if (mode != null && mode.equalsIgnoreCase("mentionedUsersMap")) {
                    // No own-id check here, unlike the username branch.
                    loadProfileActivity(mentionedUsersMap, text, widget);
                } else if (mode != null && mode.equalsIgnoreCase("group")) {
                    if(!usersIdMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, usersIdMap, text);
                    }
                }else if(mode != null && mode.equalsIgnoreCase("count")){
                    // Liked-list loading works only when hosted in ForumDetailActivity; other
                    // hosts ignore the click.
                    if(mContext instanceof ForumDetailActivity) {
                        ((ForumDetailActivity) mContext).loadLikedListMembers(usersIdMap, clickableType);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }


}
