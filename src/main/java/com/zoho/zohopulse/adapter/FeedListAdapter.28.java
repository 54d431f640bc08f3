package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds feed rows. Each row type fills only the ViewHolder fields its setters look up, and spans
 * inside the text route taps through mContext.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    public boolean enableListener = true;
    /**
     * Clicked ids are compared with this case-insensitively to skip the current user or group. The
     * empty default matches no non-empty id.
     */
    String userId = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView canFollowImg;
        /**
         * Each setter binds only its own group of views. The catch logs a failed lookup instead of
         * letting it escape, and fields not yet assigned stay null.
         */
        private void setManualSearchDetailView(View view) {
            try {
                profileImg = view.findViewById(R.id.userImage);
                userNameText = view.findViewById(R.id.userName);
                canFollowImg = view.findViewById(R.id.can_follow_img);
                tagPplLayout = view.findViewById(R.id.tagPplLayout_parent);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        CircularImageView profileImg;
        CustomTextView userNameText;
        RelativeLayout tagPplLayout;

        private void setSharedUserDetailView(View view) {
                    try {
                        sharedLay = view.findViewById(R.id.shared_lay);
                        sharedUserInfoLayout = view.findViewById(R.id.shared_user_info_rl);
                        profileImgShared = view.findViewById(R.id.shared_profile_img);
                        userNameTextShared = view.findViewById(R.id.shared_user_name_text);
                        postedTimeBeforeTextShared = view.findViewById(R.id.shared_time_txt);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                View imageAttachmentView, fileAttachmentView;
                LinearLayout deleteModeration,acceptModeration,editModeration;
        LinearLayout replyCommentLl;
                CustomTextView acceptActionModeration,deleteActionModeration,editActionModeration;
                View fileFeedAttachmentView;
                View bestAnsImageAttachmentView;
                View bestAnsFileAttachmentView;
                CircularImageView profileImgShared;
                ImageView streamTypeImg;
                CustomTextView userNameTextShared,postedTimeBeforeTextShared;
                RelativeLayout sharedUserInfoLayout;
                LinearLayout sharedLay;
                RelativeLayout recentCommentLay;
                LinearLayout moderationLay,moderationActionLay;
                CircularImageView recentCommentUserImg;
                CustomTextView recentCommentUserName;
                FlexboxLayout blogCategories;
                LinearLayout followUserLayout, contentLayout;
                LinearLayout blogCardView;
                CustomTextView titleText, shortDescText;


        private void setForumView(View v) {
            try {
                // findViewById returns null for ids missing from the inflated layout, so fields
                // stay null for row types that lack them. A failing cast here stops the rest of
                // this method, leaving the later fields unassigned.
                blogCategories = (FlexboxLayout) v.findViewById(R.id.categories_flexbox);
                blogCardView = (LinearLayout) v.findViewById(R.id.blog_card_view);
                titleText = (CustomTextView) v.findViewById(R.id.title_text);
                shortDescText = (CustomTextView) v.findViewById(R.id.short_desc_text);
                streamTypeImg = (ImageView)v.findViewById(R.id.stream_type_img);
                contentLayout = (LinearLayout)v.findViewById(R.id.content_layout);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        LinearLayout streamParentLay;
        View cardTopShadow;
        View cardBottomShadow;
        RelativeLayout groupBotBgLayout;
        ImageView groupBotBgType;
        CircularImageView groupBotDp;
        CustomTextView groupBotText, groupBotTimeTxt;

        private void setGroupBotView(View view) {
            try {
                streamParentLay = view.findViewById(R.id.stream_parent_lay);
                cardTopShadow = view.findViewById(R.id.custom_cardview);
                cardBottomShadow = view.findViewById(R.id.bottom_line_view);
                groupBotBgLayout = view.findViewById(R.id.group_bot_bg_layout);
                groupBotBgType = view.findViewById(R.id.bot_type_img);
                groupBotDp = view.findViewById(R.id.group_bot_dp);
                groupBotText = view.findViewById(R.id.group_bot_text);
                groupBotTimeTxt = view.findViewById(R.id.group_time_txt);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }



        private void setAttachmentsView(View view) {
            try {
                        imageAttachmentView = view.findViewById(R.id.image_attachment_view);
                        fileAttachmentView = view.findViewById(R.id.file_attachment_view);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                private void setFileAttachmentsView(View view) {
                    try {
                        fileFeedAttachmentView = view.findViewById(R.id.file_feed_view);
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
                        replyCommentLl = view.findViewById(R.id.reply_comment_rl);



                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                private void setSharedAttachmentsView(View view) {
                    try {
                        bestAnsImageAttachmentView = view.findViewById(R.id.best_ans_image_attachment_view);
                        bestAnsFileAttachmentView = view.findViewById(R.id.best_ans_file_attachment_view);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                private void setRecentCommentView(View view) {
                    try {
                        recentCommentLay = view.findViewById(R.id.recent_comment_rl);
                        recentCommentUserName = view.findViewById(R.id.recent_comment_user_name);
                        recentCommentUserImg = view.findViewById(R.id.recent_comment_user_img);

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                private void setFollowUser(View view) {
                    try {
                        followUserLayout = view.findViewById(R.id.follow_user_layout);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

    }

    /**
     * Draws its text inside a rounded, stroked box in the event_started colour. Its width comes
     * from the text measured in getSize.
     */
    public static class BorderedSpan extends ReplacementSpan {
        final Paint mPaintBorder = new Paint();
        final Paint mPaintBackground = new Paint();
        int mWidth;
        Resources r;
        int mTextColor;

        public BorderedSpan(Context context) {
            try {
                mPaintBorder.setStyle(Paint.Style.STROKE);
                mPaintBorder.setStrokeWidth(4);
                mPaintBorder.setAntiAlias(true);
                mPaintBackground.setStyle(Paint.Style.STROKE);
                mPaintBackground.setAntiAlias(true);
                r = context.getResources();

                // getColor with a theme argument exists from API 23 (M). Older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPaintBackground.setColor(r.getColor(R.color.event_started_color, null));
                    mPaintBorder.setColor(r.getColor(R.color.event_started_color, null));
                    mTextColor = r.getColor(R.color.event_started_color, null);
                } else {
                    mPaintBorder.setColor(r.getColor(R.color.event_started_color));
                    mTextColor = r.getColor(R.color.event_started_color);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }


        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            try {
                // The measured width is kept in mWidth, and draw reuses it as the right edge of
                // the border. If measuring throws, the previous width is returned, which is 0
                // before the first measure. fm is left untouched, so the span keeps the line's
                // normal height.
                mWidth = (int) paint.measureText(text, start, end);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return mWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                                      int start, int end, float x,
                                      int top, int y, int bottom, Paint paint) {
            try{
            // The box starts 10px right of the span origin and the text starts at 15px, leaving
            // 5px of inner padding on the left. Drawing at y-2 lifts the baseline slightly inside
            // the border.
            canvas.drawRoundRect(x + 10, top, x + mWidth, bottom, 2, 2, mPaintBorder);
            canvas.drawRoundRect(x + 10, top, x + mWidth, bottom, 2, 2, mPaintBackground);
            // This changes the Paint the layout passes in, so the colour and label size set here
            // are what this span's text is drawn with.
            paint.setColor(mTextColor);
            paint.setTextSize(r.getDimensionPixelSize(R.dimen.comment_label_size));
            canvas.drawText(text, start, end, x + 15, y-2, paint);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * A tap target inside feed text. mode selects which of the id fields is read and where the tap
     * leads.
     */
    class InternalURLSpan extends ClickableSpan {
        private int pos;
        private String mode;
        private String text;
        private String clickableType;
        private String usersIdMap;
        private String mentionedUsersMap;
        private String mentionedGroupsMap;
        private String mentionedLinkMap;
        private String mentionedTagsMap;
        private String mentionedOrgUserMap;
        private String shareMentionedGroupsMap;
        private String botLinkUrl;
        private String itemObj;


        // Dispatches the click according to the kind of span (link, tag, group, user, count, manual)
        @Override
        public void onClick(View view) {
            try {
                // enableListener is cleared only for link, tag and group-mention taps. The other
                // modes leave it unchanged.
                if (mode != null && mode.equals("mentionedLinkMap")) {
                    enableListener = false;
                    // mContext must be an Activity. Otherwise the cast throws and the outer catch
                    // logs it, so the link does not open.
                    CommonUtilUI.loadDeepLinking(mentionedLinkMap, (Activity) mContext);
                } else if (mode != null && mode.equals("mentionedTagsMap")) {
                    enableListener = false;
                    redirectToTagStream(mentionedTagsMap);
                } else if (mode != null && mode.equals("mentionedGroupsMap")) {
                    enableListener = false;

                    // A group id equal to userId is ignored, so the tap does nothing.
                    if (!mentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, mentionedGroupsMap, text);
                    }
                } else if (mode != null && mode.equals("shareMentionedGroupsMap")) {

                    // Same rule as for mentioned groups: an id equal to userId opens nothing.
                    if (!shareMentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, shareMentionedGroupsMap, text);
                    }
                } else if (mode != null && (mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("status"))) {
                    // In poll and status mode, usersIdMap carries the stream id rather than a user
                    // id.
                    Intent intent = new Intent(mContext, ConversationActivity.class);
                    intent.putExtra("viewType", "Details");
                    intent.putExtra("streamId", usersIdMap);
                    intent.putExtra("singleStreamType", "My feed");
                    // mContext must be an Activity for this cast. The conversation screen is
                    // already started before the cast, so a failure here loses only the
                    // transition, and the outer catch logs it.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
                } else if (mode != null && mode.equalsIgnoreCase("username")) {
                    // A name whose id equals the current userId, or is "-1", opens nothing.
                    if (!usersIdMap.equalsIgnoreCase(userId) && !usersIdMap.equalsIgnoreCase("-1")) {
                        loadProfileActivity(usersIdMap, text, view);
                    }
                } else if (mode != null && mode.equalsIgnoreCase("mentionedUsersMap")) {
                    loadProfileActivity(mentionedUsersMap, text, view);
                } else if (mode != null && mode.equalsIgnoreCase("group")) {
                    if (!usersIdMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType,usersIdMap, text);
                    }
                } else if (mode != null && mode.equalsIgnoreCase("count")) {
                    // The target is chosen by the type of the hosting context, checked in this
                    // order. A context that matches none of them ignores the tap.
                    if (mContext instanceof GroupDetailTabActivity){
                        ((GroupDetailTabActivity) mContext).loadLikedListMembers(usersIdMap,clickableType);
                    } else if (mContext instanceof BadgeFeedListActivity){
                        try {
                            // An empty itemObj skips the load. A missing badgeDetails or members
                            // entry throws and is logged by this inner catch.
                            if(!TextUtils.isEmpty(itemObj)) {
                                JSONObject badgeListObject = new JSONObject(itemObj);
                                JSONObject badgeObj = badgeListObject.optJSONObject("badgeDetails");
                                JSONArray memberArrayObj = badgeObj.optJSONArray("members");
                                ((BadgeFeedListActivity) mContext).loadLikedListMembers(memberArrayObj.toString(),"badgemembers");
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    else if (mContext instanceof BaseActivity
                            && ((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(usersIdMap, clickableType);
                    } else if (mContext instanceof ConversationActivity){
                        ((ConversationActivity) mContext).loadLikedListMembers(usersIdMap,clickableType);
                    }
                } else if (mode.equalsIgnoreCase("manual")) {
                    // In manual mode, usersIdMap holds the text of a JSON object. Malformed JSON
                    // throws, and the click is only logged.
                    JSONObject expertObj = new JSONObject(usersIdMap);
                    redirectingToSelectedManual(expertObj);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // super is not called, so ClickableSpan's default link colour is not applied either.
            // Only the underline is switched off, and the text keeps the colour given by the view
            // or other spans.
            textPaint.setUnderlineText(false);
        }
    }
}
