package com.zoho.zohopulse.main.blog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;
import org.json.JSONObject;

/**
 * Adapter for the forum detail screen. Its holders read feedJsonObj and mContext while they are
 * being constructed, so both must be set before any holder is created.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {
    private JSONObject feedJsonObj;
    private Context mContext;

    /**
     * This is an inner class so it can reach the adapter's feedJsonObj and mContext. Each holder
     * binds all view groups up front, whether or not a row uses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout userInfoRl;
        CircularImageView profileImg;
        CustomTextView userNameText;
        CustomTextView postedTimeBeforeText;
        LinearLayout userNameLL;
        ImageView streamOption;
        LinearLayout streamParentLay, reactionViewLay, commentStreamParentLay;
        RelativeLayout qualifyingLay;
        ReactionViewMenu reactionViewMenu;

        LinearLayout feedUserDetailLayout;//feed UserInfo Layout

        View imageAttachmentView, fileAttachmentView;

        LinearLayout customMessageLay;
        CustomTextView seeMoreText, feedsText, seeMoreTextCustomMsg, titleFeedsText;
        LinearLayout replyCommentLl;

        ImageView pinCommentIcon;
        CustomTextView pinCommentTag;

        LinearLayout translateView;
        //comment section detail view
        View commentListViewLine, commentThreadViewLine;
        CircularImageView commentProfileImg;
        ShapeableImageView guestImage;
        CustomTextView commentUserNameText;
        ImageView privateMsgIcon;
        ImageView commentStreamOption;
        CustomTextView commentPostedTimeBeforeText;
        ImageView commentLikeImg;
        LinearLayout commentLikeActionLayout, commentReplyActionLayout, commentLikeCountLayout;
        CustomTextView commentLikeTxt, commentReplyTxt;
        CustomTextView commentLikeCount;

        CustomTextView viewInThreadTag;

        LinearLayout commentHeaderLayout;
        RelativeLayout commentHeadingLayout;
        CustomTextView commentLabel;
        CustomTextView privateCommentView;
        View commentHeaderBottomLine;

        ImageView commentThreadViewIcon, commentRecentFirstViewIcon, commentOldestFirstViewIcon;
        ImageView bookMarkBtn;

        LinearLayout acceptModeration, editModeration, deleteModeration;

        CustomTextView bestAnsActionText;
        CustomTextView bestAnsMark;

        CustomTextView acceptActionModeration, editActionModeration, deleteActionModeration;
        LinearLayout moderationLay, moderationActionLay;

        CustomTextView qualifyingTxt;
        View qualifyingLine;

        //To show mandatory read User/Group name
        CustomTextView mandatoryReadTop, mandatoryReadUsers;

        View cardTopShadow, cardBottomShadow;


        ///Blog Content
        WebView blogWebview;
        ProgressBar blogProgressBar;
        CustomTextView blogTitle;

        /**
         * The order matters. setForumContentView runs first and calls setDarkWebview, which needs
         * blogWebview and mContext. Every step has its own try/catch, so a failure in one group is
         * logged and only that group's later fields stay null. The other groups are still bound.
         */
        public ViewHolder(View view) {
            super(view);
            setForumContentView(view);
            setFeedContentView(view);
            setCommentViewVisibility(view);
            setUserDetailView(view);
            setCommentSectionDetailView(view);
            setAttachmentsView(view);
            setModerationView(view);
            setCustomMessageView(view);
            setModerationActionView(view);

        }


        private void setCustomMessageView(View view) {
            try {
                customMessageLay = (LinearLayout) view.findViewById(R.id.custom_message_lay);
                seeMoreTextCustomMsg = (CustomTextView) view.findViewById(R.id.more_text_custom_msg);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setFeedContentView(View view) {
            try {
                titleFeedsText = (CustomTextView) view.findViewById(R.id.title_feed_text);
                // Focusable in touch mode lets the title take focus from a touch, not only from
                // key navigation.
                titleFeedsText.setFocusable(true);
                titleFeedsText.setFocusableInTouchMode(true);
                seeMoreText = (CustomTextView) view.findViewById(R.id.more_text);
                feedsText = (CustomTextView) view.findViewById(R.id.feed_text);
                translateView = view.findViewById(R.id.translate_view_layout);
                feedsText.setFocusable(true);
                feedsText.setFocusableInTouchMode(true);
                // This repeats the lookup done by the constructor's own setCustomMessageView call,
                // so both custom-message fields are assigned twice with the same views.
                setCustomMessageView(view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setForumContentView(View view) {
            try {
                // This uses itemView rather than the view parameter. It works only because
                // super(view) has already stored the same view as itemView.
                blogTitle = itemView.findViewById(R.id.forum_title);
                blogWebview = itemView.findViewById(R.id.forum_content);
                blogProgressBar = itemView.findViewById(R.id.progress_bar);
                // This is a static, process-wide switch that applies to every WebView in the app.
                // It runs again for each holder created.
                WebView.setWebContentsDebuggingEnabled(false);
                setDarkWebview();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Configures dark rendering for the blog WebView. It needs blogWebview and mContext to be
         * set already.
         */
        @SuppressLint("RestrictedApi")
        private void setDarkWebview() {
            // Algorithmic darkening is allowed whenever the feature exists, whatever the current
            // night mode. The force-dark block below runs separately on WebViews that support it.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(blogWebview.getSettings(), true);

            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // uiMode packs several fields, so only the night bits are compared. For example,
                // uiMode 0x21 masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES. The night
                // setting is read once, when the holder is built, so a holder created in day mode
                // keeps force-dark off until it is created again.
                switch (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    // Day mode has no statements and falls through to the undefined case, so both
                    // turn force-dark off. Any other value matches no case and leaves the
                    // WebView's default in place.
                    case Configuration.UI_MODE_NIGHT_NO:
                        // Day mode
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        // Unknown mode
                        WebSettingsCompat.setForceDark(blogWebview.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        // Night mode
                        WebSettingsCompat.setForceDark(blogWebview.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                        // The strategy is only set on the night path and only where supported.
                        // Otherwise force-dark runs with the WebView's default strategy.
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                            WebSettingsCompat.setForceDarkStrategy(blogWebview.getSettings(), WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY);
                        }
                        break;
                }
            }
        }

        private void setCommentViewVisibility(View view) {
            try {
                commentHeaderLayout = (LinearLayout) view.findViewById(R.id.comment_header_layout);
                commentHeadingLayout = (RelativeLayout) view.findViewById(R.id.comment_heading_layout);
                // The header is always shown when the holder is built. Any per-row hiding has to
                // happen after construction.
                commentHeaderLayout.setVisibility(View.VISIBLE);
                commentLabel = (CustomTextView) view.findViewById(R.id.comment_title);
                privateCommentView = (CustomTextView) view.findViewById(R.id.private_comment_view);
                commentHeaderBottomLine = view.findViewById(R.id.comment_header_bottom_line);
                commentThreadViewIcon = view.findViewById(R.id.thread_view_icon);
                commentRecentFirstViewIcon = view.findViewById(R.id.recent_first_icon);
                commentOldestFirstViewIcon = view.findViewById(R.id.old_first_icon);
                CommonUtils.setItemSelectableBackground(mContext, commentThreadViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentRecentFirstViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentOldestFirstViewIcon);
                // The initial tint is applied only inside ForumDetailActivity. In any other
                // context the icons keep their layout colours until clicked.
                if (mContext instanceof ForumDetailActivity) {
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                }
                // The click listeners cast mContext to ForumDetailActivity with no instanceof
                // check. That check only guards the initial tint above. The cast runs at click
                // time, outside this try/catch, so the holder must only be clicked inside that
                // activity.
                commentThreadViewIcon.setOnClickListener(view1 -> {
                    ((ForumDetailActivity) mContext).setThreadView();
                    // The flags are read after the activity call, so the tint follows whatever
                    // state that call leaves. Thread view wins over the recent flag. Exactly one
                    // of the three icons gets the accent colour and the other two get the footer
                    // colour.
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                });
                // The recent and oldest icons call the same activity method. The clicked view is
                // passed so the activity can tell which icon was pressed.
                commentRecentFirstViewIcon.setOnClickListener(view12 -> {
                    ((ForumDetailActivity) mContext).setRecentCommentView(view12);
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                });
                commentOldestFirstViewIcon.setOnClickListener(view13 -> {
                    ((ForumDetailActivity) mContext).setRecentCommentView(view13);
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Binds the comment row views. A new ReactionViewMenu is created per holder, so holders
         * never share menu state.
         */
        private void setCommentSectionDetailView(View view) {
            try {
                pinCommentIcon = view.findViewById(R.id.pin_icon);
                pinCommentTag = view.findViewById(R.id.pin_comment_tag);
                viewInThreadTag = view.findViewById(R.id.view_in_thread_label);
                reactionViewMenu = new ReactionViewMenu();
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);
                commentStreamParentLay = view.findViewById(R.id.comment_stream_parent_lay);
                commentListViewLine = view.findViewById(R.id.comment_list_view);
                commentThreadViewLine = view.findViewById(R.id.comment_thread_view);
                commentProfileImg = (CircularImageView) view.findViewById(R.id.comment_profile_img);
                guestImage = view.findViewById(R.id.comment_guest_img);
                bestAnsActionText = (CustomTextView) view.findViewById(R.id.best_ans_option);
                bestAnsMark = view.findViewById(R.id.best_ans_mark);
                commentUserNameText = (CustomTextView) view.findViewById(R.id.comment_user_name_text);
                commentStreamOption = (ImageView) view.findViewById(R.id.comment_stream_option);
                CommonUtils.setItemSelectableBackground(mContext, commentStreamOption);
                commentPostedTimeBeforeText = (CustomTextView) view.findViewById(R.id.comment_time_txt);
                commentLikeActionLayout = (LinearLayout) view.findViewById(R.id.comment_like_action_layout);
                commentLikeTxt = (CustomTextView) view.findViewById(R.id.comment_like_txt);
                commentReplyActionLayout = (LinearLayout) view.findViewById(R.id.comment_reply_action_layout);
                commentReplyTxt = (CustomTextView) view.findViewById(R.id.comment_reply_txt);
                commentLikeCount = (CustomTextView) view.findViewById(R.id.comment_like_count_txt);
                commentLikeCountLayout = (LinearLayout) view.findViewById(R.id.comment_like_count_layout);
                commentLikeImg = (ImageView) view.findViewById(R.id.comment_like_img);
                reactionViewLay = (LinearLayout) view.findViewById(R.id.reaction_view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setUserDetailView(View view) {
            try {
                feedUserDetailLayout = view.findViewById(R.id.feed_user_detail_layout);
                bookMarkBtn = view.findViewById(R.id.bookmark_img);
                mandatoryReadTop = view.findViewById(R.id.mandatory_read_top);
                mandatoryReadUsers = view.findViewById(R.id.mandatory_read_users);
                privateMsgIcon = (ImageView) view.findViewById(R.id.private_msg_icon);
                // streamParentLay is looked up here as well as in setCommentSectionDetailView,
                // with the same id. The later assignment wins.
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);
                cardTopShadow = view.findViewById(R.id.custom_cardview);
                cardBottomShadow = view.findViewById(R.id.bottom_line_view);
                // The inner try keeps a layout without these shadow views from aborting the
                // remaining lookups in this method. Without it, the outer catch would leave
                // userInfoRl, profileImg and the rest null.
                if (mContext instanceof ForumDetailActivity) {
                    try {
                        cardTopShadow.setVisibility(View.GONE);
                        cardBottomShadow.setVisibility(View.GONE);
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                userInfoRl = (RelativeLayout) view.findViewById(R.id.user_info_rl);
                profileImg = (CircularImageView) view.findViewById(R.id.profile_img);
                userNameText = (CustomTextView) view.findViewById(R.id.user_name_text);
                postedTimeBeforeText = (CustomTextView) view.findViewById(R.id.time_txt);
                streamOption = (ImageView) view.findViewById(R.id.stream_option);
                CommonUtils.setItemSelectableBackground(mContext, streamOption);
                userNameLL = (LinearLayout) view.findViewById(R.id.user_name_ll);
                qualifyingTxt = (CustomTextView) view.findViewById(R.id.qualifying_txt);
                qualifyingLay = (RelativeLayout) view.findViewById(R.id.qualifying_lay);
                qualifyingLine = view.findViewById(R.id.qualifying_line);
                // A shared-element transition pairs views by transition name, so "profile" must
                // match the name on the other side of the transition.
                if (mContext instanceof ProfileDetailActivity)
                    profileImg.setTransitionName("profile");
                try {
                    // has() is checked first because getBoolean throws when the key is absent. A
                    // null feedJsonObj is caught by the inner try, which skips only the disabling.
                    // The rest of the user views are already bound.
                    if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                        enableDisableView(view, false);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }

        /**
         * Only the attachment container views are bound here. Their contents are not touched
         * during construction.
         */
        private void setAttachmentsView(View view) {
            try {
                imageAttachmentView = view.findViewById(R.id.image_attachment_view);
                fileAttachmentView = view.findViewById(R.id.file_attachment_view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setModerationView(View view) {
            try {
                moderationLay = view.findViewById(R.id.moderation_layout);
                deleteModeration = view.findViewById(R.id.delete_moderation);
                acceptModeration = view.findViewById(R.id.accept_moderation);
                editModeration = view.findViewById(R.id.edit_moderation);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setModerationActionView(View view) {
            try {
                moderationActionLay = view.findViewById(R.id.moderation_action_lay);
                acceptActionModeration = view.findViewById(R.id.approve_txt);
                deleteActionModeration = view.findViewById(R.id.delete_txt);
                editActionModeration = view.findViewById(R.id.edit_txt);
                replyCommentLl = (LinearLayout) view.findViewById(R.id.reply_comment_rl);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

    }
}
