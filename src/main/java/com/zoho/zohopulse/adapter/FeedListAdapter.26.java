package com.zoho.zohopulse.adapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;

/**
 * Adapter for feed items. ViewHolder is an inner class because its setup reads this adapter's
 * context and item count.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    /**
     * Drives the per-screen layout choice in setBottomView and is passed along when styling the
     * action buttons. It is not assigned in this class, so it must be set before any holder runs
     * setBottomView.
     */
    private Context mContext;

    // Holds the views of a feed item (question, best answer, task, event, poll,
    // profile details, bottom actions).
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * findViewById returns null when the inflated layout lacks an id, so any of these fields
         * can stay null for an item type that does not include that section.
         */
        LinearLayout aboutLl,acceptModeration,additionalInfoLl,bestAnTranslateViewLayout,bestAnsLayout
                ,bestAnsLikeActionLayout,bestAnsLikeCountLayout,bestAnsReactionViewLay,bestAnsReplyLayout
                ,contentLayout,dateOfBirthLl,deleteModeration,downVoteIdeaVoteLayout,editModeration
                ,eventCalendarBox,eventLayout,eventLocationLayout,extnNoLl,ideaVoteLayout,interestsLl
                ,likeReactionCount,locationLl,moderationLay,phoneNumberLl,pollContainerLayout,pollLayout
                ,profileDetailLl,questionBgLayout,questionViewRl,reactionViewLay,seatLocationLl,skillsLl
                ,socialLl,streamBottomView,timeZoneLl,translateView,upVoteIdeaVoteLayout;
        CustomTextView aboutTxt,addAnsView,answerCountsText,bestAnsFeedText,bestAnsLikeCount,bestAnsLikeTxt
                ,bestAnsMoreText,bestAnsOptionTxt,bestAnsTimeTxt,bestAnsUserName,commentCountsText,dateOfBirthTxt
                ,disablePollMsgTxt,downVoteCountTxt,eventDate,eventLocation,eventMonth,eventRsvpOption
                ,eventStatusText,eventTime,eventTitle,likesCountsText,locationTxt,mandatoryDescText
                ,mandatoryReadAcknowledgeMessage,pollVoteCount,postViewCount,questionDesc,questionLabel
                ,questionTitle,seeMoreQuestionText,submitMandatoryRead,taskContent,taskTitle,timeZoneTxt
                ,upVoteCountTxt,userExtnNoTxt,userMobileNoTxt,userSeatNoTxt;
        FlexboxLayout additionalInfoList,interestListFlexBox,skillListFlexBox,socialMediaList;
        ImageView bestAnsLikeImg,downVoteIdeaImg,eventTimerIcon,likeBtn,privateCommentImg,showTimeIcon,upVoteIdeaImg;
        ImageButton commentBtn,moreBtn;
        ShapeableImageView bestAnsProfileImg;
        ReactionViewMenu bestAnsReactionViewMenu,reactionViewMenu;
        CustomCheckBox checkIconMandatoryRead;
        View commentLikeDivider,commentLikeDividerNew,conversationCommentLine;
        RelativeLayout commentLikeMainLay,mandatoryReadBackgroundLayout,mandatoryReadSubmitLayout,touchRelative;
        ConstraintLayout likeCommentActionLayout;

        /**
         * Each set*View method fills only its own section's fields, so a holder can run just the
         * ones that match its layout. A lookup whose view type does not match the field throws
         * ClassCastException. The catch logs it, and every field after that point in the same
         * method stays null.
         */
        private void setQuestionView(View view){
            try{
                questionBgLayout = view.findViewById(R.id.question_bg_layout);
                questionLabel = view.findViewById(R.id.question_label);
                questionTitle = view.findViewById(R.id.question_title);
                questionDesc = view.findViewById(R.id.question_desc);
                questionViewRl = view.findViewById(R.id.question_feed_rl);
                seeMoreQuestionText = view.findViewById(R.id.question_more_text);
                contentLayout = view.findViewById(R.id.content_layout);
                translateView =  view.findViewById(R.id.translate_view_layout);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        private void setBestAnswerView(View view){
            try{
                // Created before the lookups so the menu exists even if a later lookup in this
                // method throws. Each holder gets its own instance.
                bestAnsReactionViewMenu = new ReactionViewMenu();
                bestAnsLayout = view.findViewById(R.id.best_ans_layout);
                bestAnsProfileImg = view.findViewById(R.id.best_ans_profile_img);
                bestAnsUserName = view.findViewById(R.id.best_ans_username);
                bestAnsFeedText = view.findViewById(R.id.best_ans_feed_text);
                bestAnsMoreText = view.findViewById(R.id.best_ans_more_txt);
                bestAnsTimeTxt = view.findViewById(R.id.best_ans_time_txt);
                bestAnsLikeActionLayout = view.findViewById(R.id.best_ans_like_action_layout);
                bestAnsLikeTxt = view.findViewById(R.id.best_ans_like_txt);
                bestAnsReactionViewLay = view.findViewById(R.id.best_ans_reaction_view);
                bestAnsReplyLayout = view.findViewById(R.id.best_ans_reply_action_layout);
                bestAnsLikeCount = view.findViewById(R.id.best_ans_like_count_txt);
                bestAnsOptionTxt = view.findViewById(R.id.best_ans_option_txt);
                bestAnsLikeCountLayout = view.findViewById(R.id.best_ans_like_count_layout);
                bestAnsLikeImg = view.findViewById(R.id.best_ans_like_img);
                bestAnTranslateViewLayout = view.findViewById(R.id.best_ans_translate_view_layout);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        private void setTaskView(View view){
            try{
                taskTitle = view.findViewById(R.id.task_title);
                taskContent = view.findViewById(R.id.task_desc);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setEventView(View view){
            try{
                eventTitle = view.findViewById(R.id.event_title);
                eventLayout = view.findViewById(R.id.event_layout);
                eventTime = view.findViewById(R.id.event_time);
                eventCalendarBox = view.findViewById(R.id.event_calendar_box);
                eventTimerIcon = view.findViewById(R.id.event_timer_icon);
                showTimeIcon = view.findViewById(R.id.presentation_image);
                eventLocationLayout = view.findViewById(R.id.event_location_layout);
                eventLocation = view.findViewById(R.id.event_location);
                eventDate = view.findViewById(R.id.event_date);
                eventMonth = view.findViewById(R.id.event_month);
                eventStatusText = view.findViewById(R.id.event_status_text);
                eventRsvpOption = view.findViewById(R.id.event_rsvp_option);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setPollView(View view){
            try{
                pollContainerLayout = view.findViewById(R.id.poll_container_layout);
                pollLayout = view.findViewById(R.id.poll_layout);
                pollVoteCount = view.findViewById(R.id.total_vote_count);
                disablePollMsgTxt = view.findViewById(R.id.poll_disable_msg);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }


        private void setProfileDetailView(View view){
            try{
                userSeatNoTxt = view.findViewById(R.id.user_seat_no_txt);
                userExtnNoTxt = view.findViewById(R.id.user_extn_no_txt);
                userMobileNoTxt = view.findViewById(R.id.user_mobile_no_txt);
                aboutTxt = view.findViewById(R.id.about_txt);
                locationTxt = view.findViewById(R.id.location_txt);
                timeZoneTxt = view.findViewById(R.id.time_zone_txt);
                dateOfBirthTxt = view.findViewById(R.id.date_of_birth_txt);
                aboutLl = view.findViewById(R.id.about_ll);
                locationLl = view.findViewById(R.id.location_ll);
                timeZoneLl = view.findViewById(R.id.timezone_ll);
                dateOfBirthLl = view.findViewById(R.id.date_of_birth_ll);
                socialLl = view.findViewById(R.id.social_media_ll);
                additionalInfoLl = view.findViewById(R.id.additional_info_ll);
                skillsLl = view.findViewById(R.id.skills_ll);
                interestsLl = view.findViewById(R.id.interests_ll);
                socialMediaList = view.findViewById(R.id.social_media_list_lay);
                additionalInfoList = view.findViewById(R.id.additional_info_list_flexbox);
                interestListFlexBox = view.findViewById(R.id.interest_list_flexbox);
                skillListFlexBox = view.findViewById(R.id.skill_list_flexbox);
                profileDetailLl = view.findViewById(R.id.profile_detail_ll);
                seatLocationLl = view.findViewById(R.id.seat_location_ll);
                extnNoLl = view.findViewById(R.id.extn_no_ll);
                phoneNumberLl = view.findViewById(R.id.phone_number_ll);


            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        private void setBottomView(View view){
            try{
                // Created first for the same reason as the best-answer menu: it survives a failing
                // lookup further down.
                reactionViewMenu = new ReactionViewMenu();
                likeBtn = view.findViewById(R.id.like_img);
                privateCommentImg = view.findViewById(R.id.private_comment_img);
                touchRelative = view.findViewById(R.id.touch_relative);
                addAnsView = view.findViewById(R.id.add_ans_view);
                commentBtn = view.findViewById(R.id.comment_img);
                moreBtn = view.findViewById(R.id.more_img);
                likeCommentActionLayout = view.findViewById(R.id.like_cmnt_img_l);
                streamBottomView = view.findViewById(R.id.stream_bottom_view_layout);
                commentLikeDivider = view.findViewById(R.id.comment_like_divider);
                commentLikeDividerNew = view.findViewById(R.id.comment_like_divider_new);
                commentLikeMainLay = view.findViewById(R.id.comment_like_main_lay);
                reactionViewLay = view.findViewById(R.id.reaction_view);
                likeReactionCount = view.findViewById(R.id.like_reaction_count);
                postViewCount = view.findViewById(R.id.post_view_count);
                likesCountsText = view.findViewById(R.id.like_count_text);
                commentCountsText = view.findViewById(R.id.comment_text);
                answerCountsText = view.findViewById(R.id.answer_text);
                conversationCommentLine = view.findViewById(R.id.conversation_comment_line);
                mandatoryReadSubmitLayout = view.findViewById(R.id.mandatory_read_submit_layout);
                mandatoryReadBackgroundLayout = view.findViewById(R.id.background_layout);
                checkIconMandatoryRead = view.findViewById(R.id.check_icon);
                mandatoryDescText = view.findViewById(R.id.mandatory_desc_text);
                submitMandatoryRead = view.findViewById(R.id.submit_mandatory_read);
                mandatoryReadAcknowledgeMessage = view.findViewById(R.id.mandatory_read_acknowledge_message);

                ideaVoteLayout = view.findViewById(R.id.idea_vote_layout);
                upVoteIdeaVoteLayout = view.findViewById(R.id.up_vote_idea_ll);
                downVoteIdeaVoteLayout = view.findViewById(R.id.down_vote_idea_ll);
                upVoteIdeaImg = view.findViewById(R.id.up_vote_idea_img);
                downVoteIdeaImg = view.findViewById(R.id.down_vote_idea_img);
                upVoteCountTxt = view.findViewById(R.id.up_vote_count_txt);
                downVoteCountTxt = view.findViewById(R.id.down_vote_count_txt);

                // In the conversation screen the divider is hidden and the comment line shows only when there are more items
                if(mContext instanceof ConversationActivity){
                    // This runs straight after the lookups with no null check. If either line view
                    // is missing from the layout, the NullPointerException is caught below, and
                    // the moderation lookups and button backgrounds after this block are skipped.
                    commentLikeDivider.setVisibility(View.GONE);
                    // The count is read once, when the holder's views are set up. If items are
                    // added or removed afterwards, the line keeps its old visibility until this
                    // method runs again. With exactly one item the line is hidden.
                    if(getItemCount() > 1){
                        conversationCommentLine.setVisibility(View.VISIBLE);
                    }else{
                        conversationCommentLine.setVisibility(View.GONE);
                    }

                }else{
                    commentLikeDivider.setVisibility(View.VISIBLE);
                    conversationCommentLine.setVisibility(View.GONE);
                }
                // Moderation views are looked up after the visibility block, so they depend on
                // that block not throwing.
                moderationLay = view.findViewById(R.id.moderation_layout);
                deleteModeration = view.findViewById(R.id.delete_moderation);
                acceptModeration = view.findViewById(R.id.accept_moderation);
                editModeration = view.findViewById(R.id.edit_moderation);
                // Applied last, after every lookup, so all four buttons have been found by this
                // point. A null button here is passed through as it is.
                CommonUtils.setItemSelectableBackground(mContext, likeBtn);
                CommonUtils.setItemSelectableBackground(mContext, commentBtn);
                CommonUtils.setItemSelectableBackground(mContext, privateCommentImg);
                CommonUtils.setItemSelectableBackground(mContext, moreBtn);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        // Enables or disables the view and, recursively, all of its children
        public void enableDisableView(View view, boolean enabled) {
            try{
                // The view itself is updated before its children, so a parent is always switched
                // even if a child fails.
                view.setEnabled(enabled);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup)view;

                    // Every descendant gets the same flag, so any earlier per-child enabled state
                    // is overwritten. Each recursive call has its own try, so one failing child
                    // does not stop its siblings. A null view throws inside the try and changes
                    // nothing.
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
