package com.zoho.zohopulse.main.blog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.translate.DetectLanguageCallBack;
import com.zoho.zohopulse.main.translate.TranslateContent;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data for the list. Item 0 is read as the main post: its stream type, user details and
 * highlighted comment id are always taken from index 0.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {
    private Context mContext;
    JSONArray pulseJsonArray;

    /**
     * Picks one of three states for the must-read strip. The submit form wins when canShowMustRead
     * is true, even if canShowMustReadSuccess is also set. Any parse error leaves the views as
     * they were.
     */
    private void setMandatoryReadView(ViewHolder holder, JSONObject itemObj) {
        try {
            if (itemObj.has("canShowMustRead") && itemObj.getBoolean("canShowMustRead")) {
                // A one-element final array, so the checkbox listener can change the flag that the
                // click listener reads. It starts false on every bind, so each bind needs a fresh
                // tick before submit.
                final boolean isRadioButtonChecked[] = {false};
                holder.mandatoryReadAcknowledgeMessage.setVisibility(View.GONE);
                holder.mandatoryReadSubmitLayout.setVisibility(View.VISIBLE);
                if (itemObj.has("mustRead")) {
                    JSONObject mandatoryObj = itemObj.getJSONObject("mustRead");
                    if (mandatoryObj.has("buttonText")) {
                        holder.submitMandatoryRead.setText(mandatoryObj.getString("buttonText"));
                    }
                    if (mandatoryObj.has("description")) {
                        holder.mandatoryDescText.setText(mandatoryObj.getString("description"));
                    }

                    JSONObject colorJsonObject = CommonUtils.getMandatoryReadColorCodes();
                    if (mandatoryObj.has("color")) {
                        try {
                            // Color index is 1-based in the response, 0-based in the color table
                            String colorCode = "" + (mandatoryObj.optInt("color", 0) - 1);
                            // For example, a response color of 3 looks up key "2" in the table. An
                            // unknown key throws into the catch below and the default colors stay.
                            colorCode = colorJsonObject.getString(colorCode);
                            // This prepends an alpha byte to form #AARRGGBB: E6 (230 of 255) for
                            // the button and 30 (48 of 255) for the background tint. It parses
                            // only if the table entry is six hex digits with no '#'.
                            int oppaque = Color.parseColor("#E6" + colorCode);
                            int transparent = Color.parseColor("#30" + colorCode);
                            holder.mandatoryReadBackgroundLayout.setBackgroundColor(transparent);
                            holder.submitMandatoryRead.setBgColor(oppaque);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
                // The listener is replaced on every bind, so a recycled holder does not report to
                // an earlier row's flag.
                holder.checkIconMandatoryRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        isRadioButtonChecked[0] = b;
                    }
                });
                holder.submitMandatoryRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isRadioButtonChecked[0]) {

                            Bundle bundle = new Bundle();
                            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                            bundle.putString("streamId", itemObj.optString("id"));
                            String connectUrl = ConnectAPIHandler.INSTANCE.markStreamAsRead(bundle);
                            ApiUtils.commonExecutionAPIMethod(mContext, "markStreamAsRead", connectUrl, (CallBackString) response -> {
                                try {
                                    // Only a body that looks like a JSON object is parsed. Any
                                    // other reply is ignored with no message to the user.
                                    if (response.startsWith("{") && response.endsWith("}")) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        try {
                                            if (jsonObject.has("markStreamAsRead")) {
                                                String message = jsonObject.getJSONObject("markStreamAsRead").optString("result", "");
                                                if (message.equalsIgnoreCase("success")) {

                                                    // The row is found again by stream id, not by the
                                                    // bound position, because the list may have shifted
                                                    // while the request was running.
                                                    int position = getPosUsingStreamId(itemObj.optString("id"));
                                                    if (position >= 0) {
                                                        if (pulseJsonArray != null && pulseJsonArray.length() > 0) {
                                                            // Both flags are flipped so the next bind takes the
                                                            // acknowledge branch and hides the submit form.
                                                            pulseJsonArray.getJSONObject(position).put("canShowMustReadSuccess", true);
                                                            pulseJsonArray.getJSONObject(position).put("canShowMustRead", false);
                                                            notifyItemChangedWithHandler(position);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.please_select_check_box), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } else if (itemObj.has("canShowMustReadSuccess") && itemObj.getBoolean("canShowMustReadSuccess")) {
                holder.mandatoryReadAcknowledgeMessage.setVisibility(View.VISIBLE);
                holder.mandatoryReadSubmitLayout.setVisibility(View.GONE);
            } else {
                // Holders built for view types 16 and 17 never call setBottomView, so their
                // must-read views are null.
                if (holder.mandatoryReadAcknowledgeMessage != null) {
                    holder.mandatoryReadAcknowledgeMessage.setVisibility(View.GONE);
                    holder.mandatoryReadSubmitLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The id is stored on the main post (item 0), but the row refreshed is pos, which can be a
     * different row.
     */
    public void setAndHighlightComment(String id, int pos) {
        try {
            pulseJsonArray.getJSONObject(0).put("highlightCommentId", id);
            notifyItemChangedWithHandler(pos);
        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Language detection runs once per row. canTranslate is set as soon as a result arrives, so
     * later calls for the same row skip it.
     */
    public void translateViewCallUsingPos(int pos) {
        if (pos == -1) {
            return;
        }
        try {
            if (pulseJsonArray == null) {
                return;
            }
            // Non-object entries in the array are skipped without detection.
            if (pulseJsonArray.get(pos) instanceof JSONObject && !pulseJsonArray.getJSONObject(pos).optBoolean("canTranslate")) {
                new TranslateContent().detectContentLanguageForPost(mContext, pulseJsonArray.getJSONObject(pos), new DetectLanguageCallBack() {
                    @Override
                    public void onLanguageDetected(String language, String streamId) {
                        try {
                            // The row is looked up again by stream id because detection finishes
                            // asynchronously and the position may have changed.
                            int position = getPosUsingStreamId(streamId);
                            if (position == -1) {
                                return;
                            }
                            // This is set before the language check, so an empty or "null" result
                            // still stops detection from repeating.
                            pulseJsonArray.getJSONObject(position).put("canTranslate", true);
                            if (!TextUtils.isEmpty(language) && !language.equalsIgnoreCase("null")) {
                                pulseJsonArray.getJSONObject(position).put("isTranslateDetected", true);
                                pulseJsonArray.getJSONObject(position).put("translateLangCode", language);
                                // The row is redrawn only when the detected language differs from
                                // the user's language. A match stores the code without a refresh.
                                if (!language.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                                    notifyItemChanged(position);
                                }
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onTranslationNotNeeded(String streamId) {
                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The private-comment icon shows only when privateCommentCount is above zero. A missing or
     * non-numeric count hides it.
     */
    private void setPrivateComment(ViewHolder holder, JSONObject itemObj, int position) {
        try {
            if (itemObj.has("privateCommentCount") && itemObj.optInt("privateCommentCount", 0) > 0) {
                holder.privateCommentImg.setVisibility(View.VISIBLE);
                holder.privateCommentImg.setOnClickListener(v -> {
                    try {
                        Intent privateCommentIntent = new Intent(mContext, PrivateCommentsActivity.class);
                        // Stream type and user details come from the main post (item 0), while the
                        // stream id comes from the tapped row.
                        privateCommentIntent.putExtra("streamType", pulseJsonArray.getJSONObject(0).optString("type"));
                        privateCommentIntent.putExtra("streamId", itemObj.optString("id"));
                        if (pulseJsonArray.getJSONObject(0).has("userDetails")) {
                            privateCommentIntent.putExtra("userDetails", pulseJsonArray.getJSONObject(0).optJSONObject("userDetails").toString());
                        }
                        ((Activity) mContext).startActivityForResult(privateCommentIntent, 48);
                        JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");
                    } catch (Exception exe) {
                        PrintStackTrack.printStackTrack(exe);
                    }
                });
            } else {
                holder.privateCommentImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Which fields get bound depends on the view type. Any field not looked up for that type stays
     * null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView streamOption, bookMarkBtn;
        CircularImageView profileImg;
        LinearLayout streamParentLay, likeReactionCount, feedBottomLayout;
        ImageView streamTypeImg;
        CustomTextView userNameText;
        CustomTextView postedTimeBeforeText;
        CustomTextView shortDescText;
        LinearLayout userNameLL;
        RelativeLayout userInfoRl;
        LinearLayout streamBottomView;
        CustomTextView postViewCount;
        ProgressBar progressBar;
        View fileAttachmentView;
        View imageAttachmentView;
        LinearLayout feedUserDetailLayout;
        CustomTextView titleFeedsText;
        LinearLayout contentLayout;
        FlexboxLayout blogCategories;
        CustomTextView feedsText;
        LinearLayout reactionViewLay;
        LinearLayout commentReplyActionLayout;
        LinearLayout commentLikeActionLayout;
        CircularImageView commentProfileImg;
        CustomTextView commentReplyTxt;
        CustomTextView commentLikeTxt;
        RelativeLayout commentLikeMainLay;
        CustomTextView commentPostedTimeBeforeText;
        CustomTextView commentUserNameText;
        View conversationCommentLine;
        CustomTextView commentLabel;
        View commentLikeDivider;
        View commentLikeDividerNew;
        RelativeLayout mandatoryReadSubmitLayout;
        CustomCheckBox checkIconMandatoryRead;
        CustomTextView mandatoryDescText;
        CustomTextView submitMandatoryRead;
        RelativeLayout mandatoryReadBackgroundLayout;
        CustomTextView mandatoryReadAcknowledgeMessage;


        LinearLayout commentLikeCountLayout;
        CustomTextView commentLikeCount;
        ReactionViewMenu reactionViewMenu;
        CustomTextView titleText;
        CustomTextView blogTitle;
        WebView blogWebview;
        ProgressBar blogProgressBar;
        LinearLayout blogCardView;
        LinearLayout commentStreamParentLay;
        LinearLayout acceptModeration;
        LinearLayout deleteModeration;
        LinearLayout editModeration;
        LinearLayout moderationLay;
        LinearLayout moderationActionLay;
        CustomTextView acceptActionModeration;
        CustomTextView deleteActionModeration;
        CustomTextView editActionModeration;
        LinearLayout translateView;

        ImageView commentStreamOption, pinCommentIcon;
        CustomTextView qualifyingTxt, bestAnsMark, bestAnsActionText, pinCommentTag, privateCommentView;
        ConstraintLayout likeCommentActionLayout;
        View qualifyingLine;
        RelativeLayout qualifyingLay;
        LinearLayout commentHeaderLayout;
        RelativeLayout commentHeadingLayout;
        LinearLayout replyCommentLl, customMessageLay;
        CustomTextView seeMoreText, seeMoreTextCustomMsg;
        ImageButton commentBtn, moreBtn;
        ImageView likeBtn, privateCommentImg, commentLikeImg;
        RelativeLayout touchRelative;
        ImageView privateMsgIcon, commentOldestFirstViewIcon, commentRecentFirstViewIcon, commentThreadViewIcon;
        CustomTextView mandatoryReadTop;
        CustomTextView mandatoryReadUsers;
        CustomTextView commentCountsText;

        CustomTextView viewInThreadTag;
        CustomTextView likesCountsText;
        View commentHeaderBottomLine;
        View cardTopShadow, cardBottomShadow, commentThreadViewLine, commentListViewLine;
        ShapeableImageView guestImage;

        public ViewHolder(View itemView, int itemViewType){

            super(itemView);
            try {
                // Type 1 is the main post and types 16 and 17 are comment rows. Any other type
                // binds no views at all.
                switch (itemViewType) {
                    case 1:
                        setUserDetailView(itemView);
                        setBottomView(itemView);
                        setModerationActionView(itemView);
                        // The forum detail screen gets the full content, attachments, categories
                        // and translate views. Other hosts get the compact forum view instead.
                        if (mContext instanceof ForumDetailActivity) {
                            setForumContentView(itemView);
                            setAttachmentsView(itemView);
                            blogCategories =  itemView.findViewById(R.id.forum_categories_flex_layout);
                            translateView = (LinearLayout) itemView.findViewById(R.id.translate_view_layout);
                            setCommentViewVisibility(itemView);
                        } else {
                            setForumView(itemView);
                        }
                        break;

                    case 16:
                    case 17:
                        setCommentSectionDetailView(itemView);
                        setFeedContentView(itemView);
                        setAttachmentsView(itemView);
                        setModerationView(itemView);
                        setModerationActionView(itemView);
                        break;

                    default:
                        break;
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * This also looks up the must-read views, so only holders that run it can show the
         * must-read strip.
         */
        private void setBottomView(View rootView) {
            try {
                reactionViewMenu = new ReactionViewMenu();
                feedBottomLayout = (LinearLayout) rootView.findViewById(R.id.feed_bottom_layout);
                likeBtn = (ImageView) rootView.findViewById(R.id.like_img);
                privateCommentImg = (ImageView) rootView.findViewById(R.id.private_comment_img);
                touchRelative = (RelativeLayout) rootView.findViewById(R.id.touch_relative);
                commentBtn = (ImageButton) rootView.findViewById(R.id.comment_img);
                moreBtn = (ImageButton) rootView.findViewById(R.id.more_img);

                likeCommentActionLayout = (ConstraintLayout) rootView.findViewById(R.id.like_cmnt_img_l);
                streamBottomView = (LinearLayout) rootView.findViewById(R.id.stream_bottom_view_layout);
                commentLikeDivider = rootView.findViewById(R.id.comment_like_divider);
                commentLikeDividerNew = rootView.findViewById(R.id.comment_like_divider_new);
                commentLikeMainLay = (RelativeLayout) rootView.findViewById(R.id.comment_like_main_lay);
                reactionViewLay = (LinearLayout) rootView.findViewById(R.id.reaction_view);
                likeReactionCount = (LinearLayout) rootView.findViewById(R.id.like_reaction_count);
                postViewCount = (CustomTextView) rootView.findViewById(R.id.post_view_count);
                likesCountsText = (CustomTextView) rootView.findViewById(R.id.like_count_text);
                commentCountsText = (CustomTextView) rootView.findViewById(R.id.comment_text);
                conversationCommentLine = rootView.findViewById(R.id.conversation_comment_line);
                if (mContext instanceof ForumDetailActivity) {
                    commentLikeDivider.setVisibility(View.GONE);
                    // A count above 1 means comment rows follow the post, so the connecting line
                    // is shown. This check runs only once, when the holder is created, and is not
                    // repeated on rebind.
                    if(getItemCount() > 1){
                        conversationCommentLine.setVisibility(View.VISIBLE);
                    }else{
                        conversationCommentLine.setVisibility(View.GONE);
                    }
                } else {
                    commentLikeDivider.setVisibility(View.VISIBLE);
                    conversationCommentLine.setVisibility(View.GONE);
                }

                moderationLay = (LinearLayout) rootView.findViewById(R.id.moderation_layout);
                deleteModeration = (LinearLayout) rootView.findViewById(R.id.delete_moderation);
                acceptModeration = (LinearLayout) rootView.findViewById(R.id.accept_moderation);
                editModeration = (LinearLayout) rootView.findViewById(R.id.edit_moderation);

                CommonUtils.setItemSelectableBackground(mContext, likeBtn);
                CommonUtils.setItemSelectableBackground(mContext, commentBtn);
                CommonUtils.setItemSelectableBackground(mContext, moreBtn);
                CommonUtils.setItemSelectableBackground(mContext, privateCommentImg);

                mandatoryReadSubmitLayout = rootView.findViewById(R.id.mandatory_read_submit_layout);
                mandatoryReadBackgroundLayout = rootView.findViewById(R.id.background_layout);
                checkIconMandatoryRead = rootView.findViewById(R.id.check_icon);
                mandatoryDescText = rootView.findViewById(R.id.mandatory_desc_text);
                submitMandatoryRead = rootView.findViewById(R.id.submit_mandatory_read);
                mandatoryReadAcknowledgeMessage = rootView.findViewById(R.id.mandatory_read_acknowledge_message);

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Sets the enabled state on the view and, recursively, on every descendant. Recursion
         * depth follows the depth of the view tree.
         */
        public void enableDisableView(View view, boolean enabled) {
            try{
                view.setEnabled(enabled);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int idx = 0; idx < group.getChildCount(); idx++) {
                        enableDisableView(group.getChildAt(idx), enabled);
                    }
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
