package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.FeedsTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    private JSONObject feedJsonObj;

    private Context mContext;

    //viewholder start
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView viewInThreadTag;
        Group singleGroupView, moreViewGroup;
        LinearLayout moreUserViewAddLay;
        ImageView singleRewardedUserImg, singleRewardBadgeImg, moreItemRewardImg;
        CustomTextView singleFeedText;
        ConstraintLayout rewardBadgeParentLayout;

        CustomTextView bestAnsActionText, bestAnsMark;
        ImageView bookMarkBtn;
        View cardBottomShadow, cardTopShadow;
        CustomTextView changeIdeaStatusTxt;
        ShapeableImageView commentGuestImg;
        View commentHeaderBottomLine;
        LinearLayout commentHeaderLayout;
        RelativeLayout commentHeadingLayout;
        CustomTextView commentLabel;
        LinearLayout commentLikeActionLayout;
        CustomTextView commentLikeCount;
        LinearLayout commentLikeCountLayout;
        ImageView commentLikeImg;
        CustomTextView commentLikeTxt;
        View commentListViewLine;
        ImageView commentOldestFirstViewIcon, commentPanelistBadge;
        CustomTextView commentPostedTimeBeforeText;
        CircularImageView commentProfileImg;
        ImageView commentRecentFirstViewIcon;
        LinearLayout commentReplyActionLayout;
        CustomTextView commentReplyTxt;
        ImageView commentStreamOption;
        LinearLayout commentStreamParentLay;
        ImageView commentThreadViewIcon;
        View commentThreadViewLine;
        CustomTextView commentUserNameText;
        LinearLayout customMessageLay;
        FeedsTextView feedsText;
        CustomTextView feedsTextShared;
        ShapeableImageView guestImg;
        FlexboxLayout ideaCategories;
        CustomTextView mandatoryReadTop, mandatoryReadUsers;
        ImageView pinCommentIcon;
        CustomTextView pinCommentTag, pinnedPostTxt, postedTimeBeforeText, privateCommentView;
        ImageView privateMsgIcon;
        CircularImageView profileImg;
        RelativeLayout qualifyingLay;
        View qualifyingLine;
        CustomTextView qualifyingTxt;
        LinearLayout reactionViewLay;
        ReactionViewMenu reactionViewMenu;
        LinearLayout schedulePostLay;
        CustomTextView scheduledPostTime, seeMoreText, seeMoreTextCustomMsg, seeMoreTextShared, sharedTitleFeedsText;
        CustomTextView socialCampaignTop;
        LinearLayout statusChangeIdeaViewLl;
        ImageView streamOption;
        LinearLayout streamParentLay;
        CustomTextView titleFeedsText;
        LinearLayout translateView;
        RelativeLayout userInfoRl;
        LinearLayout userNameLL;
        CustomTextView userNameText, viewIdeaStatusTxt;

        /**
         * Binds the comment sub-header and its three view-mode icons. Exactly one icon is tinted
         * colorAccent and the other two feed_bottom_footer_content_color. Thread view wins;
         * otherwise recent or oldest follows isCommentDetailRecentView. For example, thread false
         * and recent true gives recent accented, thread and oldest grey.
         */
        private void setCommentViewVisibility(View itemView) {
            // Any exception is logged and the rest of this method is skipped. A missing header
            // layout therefore leaves the icon fields null and no click listeners set.
            try {
                // sub header
                commentHeaderLayout = (LinearLayout) itemView.findViewById(R.id.comment_header_layout);
                commentHeadingLayout = (RelativeLayout) itemView.findViewById(R.id.comment_heading_layout);
                commentHeaderLayout.setVisibility(View.VISIBLE);
                commentLabel = (CustomTextView) itemView.findViewById(R.id.comment_title);
                privateCommentView = (CustomTextView) itemView.findViewById(R.id.private_comment_view);
                commentHeaderBottomLine = (View) itemView.findViewById(R.id.comment_header_bottom_line);

                commentThreadViewIcon = (ImageView) itemView.findViewById(R.id.thread_view_icon);
                commentRecentFirstViewIcon = (ImageView) itemView.findViewById(R.id.recent_first_icon);
                commentOldestFirstViewIcon = (ImageView) itemView.findViewById(R.id.old_first_icon);

                CommonUtils.setItemSelectableBackground(mContext, commentThreadViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentRecentFirstViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentOldestFirstViewIcon);

                // Initial tints are applied only inside ConversationActivity. Other hosts keep
                // whatever tint the layout gives.
                if (mContext instanceof ConversationActivity) {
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

                // The listeners cast mContext to ConversationActivity without the instanceof check
                // used above. The AppController flags are read after the activity call, so the
                // tints show whatever state that call leaves behind.
                commentThreadViewIcon.setOnClickListener(v -> {
                    ((ConversationActivity) mContext).setThreadView();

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

                // The recent-first and oldest-first icons both call setRecentCommentView and pass
                // the tapped view. The view passed is the only thing that differs between the two
                // listeners.
                commentRecentFirstViewIcon.setOnClickListener(v -> {
                    ((ConversationActivity) mContext).setRecentCommentView(v);

                    // This is the same three-way tint rule as the initial setup, applied again
                    // after the state may have changed.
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

                commentOldestFirstViewIcon.setOnClickListener(v -> {
                    ((ConversationActivity) mContext).setRecentCommentView(v);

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
         * Called at the end of setFeedContentView. If an earlier lookup there throws, these two
         * fields are never assigned.
         */
        private void setCustomMessageView(View view) {
            try {
                customMessageLay = (LinearLayout) view.findViewById(R.id.custom_message_lay);
                seeMoreTextCustomMsg = (CustomTextView) view.findViewById(R.id.more_text_custom_msg);
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
            }
        }

        /**
         * These lookups have no casts; the field types drive findViewById's generic return type.
         */
        private void setRewardBadgeView(View view) {
            try {
                rewardBadgeParentLayout = view.findViewById(R.id.reward_badge_parent_layout);
                singleRewardBadgeImg = view.findViewById(R.id.single_reward_img);
                singleRewardedUserImg = view.findViewById(R.id.single_rewarded_user_img);
                singleGroupView = view.findViewById(R.id.single_group);
                singleFeedText = view.findViewById(R.id.single_feed_text);
                moreUserViewAddLay = view.findViewById(R.id.more_user_view_add_lay);
                moreItemRewardImg = view.findViewById(R.id.more_item_reward_img);
                moreViewGroup = view.findViewById(R.id.more_view_group);
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
            }
        }

        private void setFeedContentView(View view) {
            try {
                titleFeedsText = (CustomTextView) view.findViewById(R.id.title_feed_text);
                // AppController.enableCopy is read once, when this runs. Changing the flag later
                // does not affect holders that are already bound.
                titleFeedsText.setTextIsSelectable(AppController.enableCopy);
                seeMoreText = (CustomTextView) view.findViewById(R.id.more_text);
                feedsText = (FeedsTextView) view.findViewById(R.id.feed_text);
                ideaCategories = (FlexboxLayout) view.findViewById(R.id.idea_categories_flexbox);
                translateView = (LinearLayout) view.findViewById(R.id.translate_view_layout);
                //customMessageView
                setCustomMessageView(view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setIdeaStatusView(View view) {
            try {
                statusChangeIdeaViewLl = (LinearLayout) view.findViewById(R.id.status_change_idea_view_ll);
                viewIdeaStatusTxt = (CustomTextView) view.findViewById(R.id.view_idea_status);
                changeIdeaStatusTxt = (CustomTextView) view.findViewById(R.id.change_idea_status);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setSharedFeedContentView(View view) {
            try {
                /* Shared Feed Content */
                sharedTitleFeedsText = (CustomTextView) view.findViewById(R.id.shared_title_feed_text);
                // setTextIsSelectable also sets focusable and focusable-in-touch-mode to the
                // flag's value. The two calls below force both back to true, so the view stays
                // focusable even when enableCopy is false.
                sharedTitleFeedsText.setTextIsSelectable(AppController.enableCopy);
                sharedTitleFeedsText.setFocusable(true);
                sharedTitleFeedsText.setFocusableInTouchMode(true);
                // This nested try keeps a failure in the shared body lookups from affecting the
                // shared title, which is already assigned by this point.
                try {
                    feedsTextShared = (CustomTextView) view.findViewById(R.id.shared_feed_text);
                    feedsTextShared.setTextIsSelectable(AppController.enableCopy);
                    feedsTextShared.setFocusable(true);
                    feedsTextShared.setFocusableInTouchMode(true);
                    seeMoreTextShared = (CustomTextView) view.findViewById(R.id.shared_more_text);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setCommentSectionDetailView(View view) {
            try {
                // Each holder gets its own ReactionViewMenu instance; instances are not shared
                // across rows.
                reactionViewMenu = new ReactionViewMenu();

                // setUserDetailView assigns streamParentLay from the same id. Both resolve against
                // the same item view, so the call order does not change the result.
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);

                commentStreamParentLay = (LinearLayout) view.findViewById(R.id.comment_stream_parent_lay);
                commentListViewLine = (View) view.findViewById(R.id.comment_list_view);
                commentThreadViewLine = (View) view.findViewById(R.id.comment_thread_view);
                commentProfileImg = (CircularImageView) view.findViewById(R.id.comment_profile_img);
                commentGuestImg = (ShapeableImageView) view.findViewById(R.id.comment_guest_img);
                bestAnsActionText = (CustomTextView) view.findViewById(R.id.best_ans_option);
                bestAnsMark = (CustomTextView) view.findViewById(R.id.best_ans_mark);
                commentUserNameText = (CustomTextView) view.findViewById(R.id.comment_user_name_text);
                commentStreamOption = (ImageView) view.findViewById(R.id.comment_stream_option);
                commentPanelistBadge = (ImageView) view.findViewById(R.id.panelist_badge);
                // The option icon gets the selectable background after lookup, so it needs a
                // non-null commentStreamOption.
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
                pinCommentIcon = view.findViewById(R.id.pin_icon);
                pinCommentTag = view.findViewById(R.id.pin_comment_tag);
                viewInThreadTag  = view.findViewById(R.id.view_in_thread_label);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setUserDetailView(View view) {
            try {
                bookMarkBtn = (ImageView) view.findViewById(R.id.bookmark_img);
                mandatoryReadTop = (CustomTextView) view.findViewById(R.id.mandatory_read_top);
                mandatoryReadUsers = (CustomTextView) view.findViewById(R.id.mandatory_read_users);
                socialCampaignTop = (CustomTextView) view.findViewById(R.id.social_campaign_top);
                scheduledPostTime = (CustomTextView) view.findViewById(R.id.scheduled_post_time_text);
                schedulePostLay = (LinearLayout) view.findViewById(R.id.schedule_post_lay);
                pinnedPostTxt = (CustomTextView) view.findViewById(R.id.pinned_post);
                privateMsgIcon = (ImageView) view.findViewById(R.id.private_msg_icon);
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);
                cardTopShadow = view.findViewById(R.id.custom_cardview);
                cardBottomShadow = view.findViewById(R.id.bottom_line_view);
                // The card shadows are hidden only inside ConversationActivity. The inner try
                // keeps a missing shadow view from skipping the profile and name lookups that
                // follow.
                if (mContext instanceof ConversationActivity) {
                    try {
                        cardTopShadow.setVisibility(View.GONE);
                        cardBottomShadow.setVisibility(View.GONE);
                    } catch (Exception exception) {
                        PrintStackTrack.printStackTrack(exception);
                    }
                }
                userInfoRl = (RelativeLayout) view.findViewById(R.id.user_info_rl);
                profileImg = (CircularImageView) view.findViewById(R.id.profile_img);
                guestImg = (ShapeableImageView) view.findViewById(R.id.guest_img);
                userNameText = (CustomTextView) view.findViewById(R.id.user_name_text);
                // Same enableCopy rule as the feed title: selectability is fixed when this runs.
                userNameText.setTextIsSelectable(AppController.enableCopy);
                postedTimeBeforeText = (CustomTextView) view.findViewById(R.id.time_txt);
                streamOption = (ImageView) view.findViewById(R.id.stream_option);
                CommonUtils.setItemSelectableBackground(mContext, streamOption);

                userNameLL = (LinearLayout) view.findViewById(R.id.user_name_ll);
                qualifyingTxt = (CustomTextView) view.findViewById(R.id.qualifying_txt);
                qualifyingTxt.setTextIsSelectable(AppController.enableCopy);
                qualifyingLay = (RelativeLayout) view.findViewById(R.id.qualifying_lay);
                qualifyingLine = (View) view.findViewById(R.id.qualifying_line);

                // Only ProfileDetailActivity gives the avatar the transition name "profile"; in
                // every other host it has none.
                if (mContext instanceof ProfileDetailActivity) {
                    profileImg.setTransitionName("profile");
                }

                // This runs last, so every field above is assigned before enableDisableView sees
                // the item view. Its own try keeps a JSON failure (including a null feedJsonObj)
                // from reaching the outer catch.
                try {
                    // has() is checked first, so feeds without the key never throw here.
                    // getBoolean accepts a boolean or the strings "true" and "false"
                    // (case-insensitive); any other value throws and is logged.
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
    }
}
