package com.zoho.zohopulse.adapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.FeedsTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import java.util.ArrayList;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder>
{
    private Context mContext;

    private void bindForumDetailContent(ViewHolder holder, JSONObject jData)
    {
    }

    /**
     * This is an inner class rather than a static one because the constructor reads the adapter's
     * mContext. mContext therefore has to be set before the first holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout aboutLl;
        CustomTextView aboutTxt;
        CustomTextView acceptActionModeration;
        LinearLayout acceptModeration;
        CustomTextView addAnsView;
        FlexboxLayout additionalInfoList;
        LinearLayout additionalInfoLl;
        LinearLayout announcementBgLayout;
        CustomTextView announcementDesc;
        RelativeLayout announcementFeedMainRl;
        CustomTextView announcementLabel;
        CustomTextView announcementTitle;
        CustomTextView answerCountsText;
        LinearLayout bestAnTranslateViewLayout;
        CustomTextView bestAnsActionText;
        CustomTextView bestAnsFeedText;
        View bestAnsFileAttachmentView;
        View bestAnsImageAttachmentView;
        LinearLayout bestAnsLayout;
        LinearLayout bestAnsLikeActionLayout;
        CustomTextView bestAnsLikeCount;
        LinearLayout bestAnsLikeCountLayout;
        ImageView bestAnsLikeImg;
        CustomTextView bestAnsLikeTxt;
        CustomTextView bestAnsMark;
        CustomTextView bestAnsMoreText;
        CustomTextView bestAnsOptionTxt;
        ShapeableImageView bestAnsProfileImg;
        LinearLayout bestAnsReactionViewLay;
        ReactionViewMenu bestAnsReactionViewMenu;
        LinearLayout bestAnsReplyLayout;
        CustomTextView bestAnsTimeTxt;
        CustomTextView bestAnsUserName;
        LinearLayout blogCardView;
        FlexboxLayout blogCategories;
        ImageView bookMarkBtn;
        RelativeLayout campignShareLay;
        ImageView canFollowImg;
        View cardBottomShadow;
        View cardTopShadow;
        CustomTextView changeIdeaStatusTxt;
        CustomCheckBox checkIconMandatoryRead;
        ImageButton commentBtn;
        CustomTextView commentCountsText;
        ShapeableImageView commentGuestImg;
        View commentHeaderBottomLine;
        LinearLayout commentHeaderLayout;
        RelativeLayout commentHeadingLayout;
        CustomTextView commentLabel;
        LinearLayout commentLikeActionLayout;
        CustomTextView commentLikeCount;
        LinearLayout commentLikeCountLayout;
        View commentLikeDivider;
        View commentLikeDividerNew;
        ImageView commentLikeImg;
        RelativeLayout commentLikeMainLay;
        CustomTextView commentLikeTxt;
        View commentListViewLine;
        ImageView commentOldestFirstViewIcon;
        ImageView commentPanelistBadge;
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
        LinearLayout contentLayout;
        View conversationCommentLine;
        LinearLayout customMessageLay;
        LinearLayout dateOfBirthLl;
        CustomTextView dateOfBirthTxt;
        CustomTextView deleteActionModeration;
        LinearLayout deleteModeration;
        CustomTextView disablePollMsgTxt;
        CustomTextView downVoteCountTxt;
        ImageView downVoteIdeaImg;
        LinearLayout downVoteIdeaVoteLayout;
        CustomTextView editActionModeration;
        LinearLayout editModeration;
        LinearLayout eventCalendarBox;
        CustomTextView eventDate;
        LinearLayout eventLayout;
        CustomTextView eventLocation;
        LinearLayout eventLocationLayout;
        CustomTextView eventMonth;
        CustomTextView eventRsvpOption;
        CustomTextView eventStatusText;
        CustomTextView eventTime;
        ImageView eventTimerIcon;
        CustomTextView eventTitle;
        LinearLayout extnNoLl;
        FeedsTextView feedsText;
        CustomTextView feedsTextShared;
        View fileAttachmentView;
        View fileFeedAttachmentView;
        LinearLayout followUserLayout;
        RelativeLayout groupBotBgLayout;
        ImageView groupBotBgType;
        CircularImageView groupBotDp;
        CustomTextView groupBotText;
        CustomTextView groupBotTimeTxt;
        ShapeableImageView guestImg;
        FlexboxLayout ideaCategories;
        LinearLayout ideaVoteLayout;
        View imageAttachmentView;
        FlexboxLayout interestListFlexBox;
        LinearLayout interestsLl;
        boolean isMul;
        ImageView likeBtn;
        ConstraintLayout likeCommentActionLayout;
        LinearLayout likeReactionCount;
        CustomTextView likesCountsText;
        CustomTextView linkAddress;
        CustomTextView linkAddressLargeTxt;
        ImageView linkImg;
        RelativeLayout linkImgRl;
        LinearLayout linkLargeCardView;
        ImageView linkLargeImg;
        CustomTextView linkShortDesc;
        CustomTextView linkShortDescLargeText;
        LinearLayout linkSmallCardView;
        CustomTextView linkTitleLargeText;
        CustomTextView linkTitleText;
        ImageButton linkVideoLargeImgBtn;
        ImageButton linkVideoSmallImgBtn;
        LinearLayout locationLL;
        LinearLayout locationLl;
        CustomTextView locationTxt;
        CustomTextView mandatoryDescText;
        CustomTextView mandatoryReadAcknowledgeMessage;
        RelativeLayout mandatoryReadBackgroundLayout;
        RelativeLayout mandatoryReadSubmitLayout;
        CustomTextView mandatoryReadTop;
        CustomTextView mandatoryReadUsers;
        LinearLayout moderationActionLay;
        LinearLayout moderationLay;
        ImageButton moreBtn;
        ImageView moreItemRewardImg;
        LinearLayout moreUserViewAddLay;
        Group moreViewGroup;
        LinearLayout phoneNumberLl;
        ImageView pinCommentIcon;
        CustomTextView pinCommentTag;
        CustomTextView pinnedPostTxt;
        LinearLayout pollContainerLayout;
        ArrayList<String> pollImageList;
        RelativeLayout pollItemMainLayout;
        LinearLayout pollLayout;
        CustomCheckBox pollOptionCheckIcon;
        CustomTextView pollOptionCount;
        RelativeLayout pollOptionIconLayout;
        ImageView pollOptionImage;
        RelativeLayout pollOptionLayout;
        FrameLayout pollOptionOuterLayout;
        CustomRadioButton pollOptionRadioIcon;
        CustomTextView pollOptionText;
        ProgressBar pollProgressbar;
        CustomTextView pollVoteCount;
        CustomTextView postViewCount;
        CustomTextView postedTimeBeforeText;
        CustomTextView postedTimeBeforeTextShared;
        ImageView privateCommentImg;
        CustomTextView privateCommentView;
        ImageView privateMsgIcon;
        LinearLayout profileDetailLl;
        CircularImageView profileImg;
        CircularImageView profileImgShared;
        RelativeLayout qualifyingLay;
        View qualifyingLine;
        CustomTextView qualifyingTxt;
        LinearLayout questionBgLayout;
        CustomTextView questionDesc;
        CustomTextView questionLabel;
        CustomTextView questionTitle;
        LinearLayout questionViewRl;
        LinearLayout reactionViewLay;
        ReactionViewMenu reactionViewMenu;
        RelativeLayout recentCommentLay;
        CircularImageView recentCommentUserImg;
        CustomTextView recentCommentUserName;
        LinearLayout replyCommentLl;
        ConstraintLayout rewardBadgeParentLayout;
        LinearLayout schedulePostLay;
        CustomTextView scheduledPostTime;
        LinearLayout seatLocationLl;
        CustomTextView seeMoreAnnouncementText;
        CustomTextView seeMoreQuestionText;
        CustomTextView seeMoreText;
        CustomTextView seeMoreTextCustomMsg;
        CustomTextView seeMoreTextShared;
        LinearLayout sharedLay;
        CustomTextView sharedTitleFeedsText;
        RelativeLayout sharedUserInfoLayout;
        CustomTextView shortDescText;
        ImageView showTimeIcon;
        CustomTextView singleFeedText;
        Group singleGroupView;
        ImageView singleRewardBadgeImg;
        ImageView singleRewardedUserImg;
        FlexboxLayout skillListFlexBox;
        LinearLayout skillsLl;
        CustomTextView socialCampaignTop;
        LinearLayout socialLl;
        FlexboxLayout socialMediaList;
        LinearLayout statusChangeIdeaViewLl;
        LinearLayout streamBottomView;
        ImageView streamOption;
        LinearLayout streamParentLay;
        ImageView streamTypeImg;
        CustomTextView submitMandatoryRead;
        RelativeLayout tagPplLayout;
        CustomTextView taskContent;
        CustomTextView taskTitle;
        LinearLayout timeZoneLl;
        CustomTextView timeZoneTxt;
        CustomTextView titleFeedsText;
        CustomTextView titleText;
        RelativeLayout touchRelative;
        LinearLayout translateView;
        CustomTextView upVoteCountTxt;
        ImageView upVoteIdeaImg;
        LinearLayout upVoteIdeaVoteLayout;
        CustomTextView userExtnNoTxt;
        RelativeLayout userInfoRl;
        CustomTextView userMobileNoTxt;
        LinearLayout userNameLL;
        CustomTextView userNameText;
        CustomTextView userNameTextShared;
        CustomTextView userSeatNoTxt;
        CustomTextView viewIdeaStatusTxt;
        CustomTextView viewInThreadTag;
        /**
         * Every new holder starts with this false, and no case in the constructor changes it.
         */
        boolean isProgressLoaded = false;
        LinearLayout contentLay;
        ProgressBar progressBar;
        LinearLayout undoLay;
        CustomTextView undoTxtBtn;

        /**
         * Looks up only the views that this viewType's layout uses. Every other field stays null,
         * so bind code must read only the fields that the same viewType filled. A viewType with no
         * case here, such as 3, 19 or 24, gets no lookups at all. Each case catches and logs its
         * own exception, so a failure partway through leaves that case's later fields null instead
         * of failing holder creation.
         */
        public ViewHolder(View view,int viewType)
        {
            super(view);

            switch (viewType)
            {

                case 1: // undo

                    try
                    {
                        undoLay = (LinearLayout)view.findViewById(R.id.undo_lay);
                        undoTxtBtn = (CustomTextView)view.findViewById(R.id.hide_post_undo_txt);
                        // This needs a non-null mContext. If it is null, the exception is caught
                        // below, setEnabled(false) is skipped, and undoLay stays as the layout
                        // left it. Upper-casing uses the user's language locale, so the letter
                        // mapping follows that language rather than the device default.
                        undoTxtBtn.setText(mContext.getString(R.string.undo).toUpperCase(CommonUtils.getLocaleWithUserLanguage()));
                        // The undo row starts disabled, and nothing in this constructor enables it
                        // again.
                        undoLay.setEnabled(false);

                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                case 2: // loading progress

                    try
                    {
                        // Only type 2 assigns progressBar; for every other type it stays null.
                        progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                case 11: // poll

                    try
                    {

                       setPollView(view);
                       setUserDetailView(view);
                       setFeedContentView(view);
                       setBottomView(view);
                       // instanceof is false for a null mContext. Comment-visibility setup
                       // therefore runs only inside ConversationActivity and is skipped everywhere
                       // else, including while mContext is unset.
                       if (mContext instanceof ConversationActivity)
                       {
                           setCommentViewVisibility(view);
                       }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;

                // Types 4, 28 and 31 share one set of lookups: link, attachments, user detail,
                // content, recent comment and bottom sections.
                case 4:
                case 28:
                case 31:
                    try
                    {

                        setLinkView(view);
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                // Unlike type 6, types 5 and 30 never set comment visibility, even inside
                // ConversationActivity.
                case 5:
                case 30:
                    try
                    {

                        setUserDetailView(view);
                        setBottomView(view);
                        setForumView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                case 6:
                    try
                    {

                        setUserDetailView(view);
                        setBottomView(view);
                        setForumView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 8:
                case 22:
                    try
                    {

                        setUserDetailView(view);
                        setBottomView(view);
                        setForumView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                // Only the task, user-detail and comment-visibility setters run. No bottom-view
                // lookup happens, so the bottom-bar fields stay null for this type.
                case 7: // task

                    try
                    {

                        setTaskView(view);
                        setUserDetailView(view);
                       if (mContext instanceof ConversationActivity)
                       {
                           setCommentViewVisibility(view);

                       }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                case 21:
                    try
                    {

                        setUserDetailView(view);
                        setFeedContentView(view);
                        setBottomView(view);
                        setForumView(view);
                        // contentLay (content_lay) is a separate field from contentLayout
                        // (content_layout, assigned in setAnnouncementView). Only type 21 assigns
                        // contentLay.
                        contentLay = (LinearLayout) view.findViewById(R.id.content_lay);
                        if (mContext instanceof ConversationActivity)
                        {
                            // This inner catch logs a failure here separately. Because this is the
                            // last step of the case, the other fields end up the same either way.
                            try
                            {
                                setCommentViewVisibility(view);

                            }
                            catch (Exception e)
                            {
                                PrintStackTrack.printStackTrack(e);

                            }
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }
                    break;
                // The event types never set comment visibility, even inside ConversationActivity.
                case 9:
                case 26:
                case 29:
                case 34:
                case 35:
                case 36: // event

                    try
                    {
                        setAttachmentsView(view);
                        setEventView(view);
                        setBottomView(view);
                        setUserDetailView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }
                    break;
                case 10: // custom message
                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setLinkView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        setCustomMessageView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                case 12: // follow ship
                    try
                    {

                        setUserDetailView(view);
                        setFollowUser(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                // Only the profile detail views are looked up, so every feed-related field stays
                // null for this type.
                case 13: // profile
                    try
                    {

                        setProfileDetailView(view);

                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;

                // Beyond the usual sections, this type adds the best-answer and shared-attachment
                // lookups.
                case 15:
                    try
                    {
                        setAttachmentsView(view);
                        setLinkView(view);
                        setQuestionView(view); // view of question
                        setUserDetailView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        setBestAnswerView(view);
                        setSharedAttachmentsView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch(Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }


                    break;

                case 23:
                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }
                    break;

                // This is the only case that calls setFileAttachmentsView, in addition to the
                // regular attachment lookups.
                case 27:
                    try
                    {

                        setAttachmentsView(view);
                        setFileAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 16:
                    try
                    {
                        // Types 16 and 17 run the same setters in the same order. They use
                        // setCommentSectionDetailView instead of setUserDetailView, and they add
                        // the moderation lookups.
                        setCommentSectionDetailView(view);
                        setFeedContentView(view);
                        setAttachmentsView(view);
                        setModerationView(view);
                        setModerationActionView(view);
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 17:
                    try
                    {
                        setCommentSectionDetailView(view);
                        setFeedContentView(view);
                        setAttachmentsView(view);
                        setModerationView(view);
                        setModerationActionView(view);
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 18: // shared feed

                    try
                    {

                        // Looks up views for both the sharing user and the shared post, plus the
                        // poll, announcement, question and best-answer sections. The holder then
                        // carries a field for any of these that the layout provides, and null for
                        // the rest.
                        setUserDetailView(view);
                        setSharedUserDetailView(view);
                        setFeedContentView(view);
                        setSharedFeedContentView(view);
                        setAttachmentsView(view);
                        setLinkView(view);
                        setPollView(view);
                        setAnnouncementView(view);
                        setQuestionView(view); // view of question
                        setBestAnswerView(view); // best answer
                        setRecentCommentView(view);
                        setBottomView(view);

                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch(Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 14: // announcement
                    try
                    {
                        setAttachmentsView(view);
                        setLinkView(view);
                        setAnnouncementView(view); // view of announcement
                        setUserDetailView(view);
                        setRecentCommentView(view);
                        setBottomView(view);

                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch(Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 32: // idea status change

                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setIdeaStatusView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        setCustomMessageView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                // Only the group bot views are looked up. User-detail and bottom-bar fields stay
                // null for this type.
                case 20: // group bot
                    try
                    {
                        setGroupBotView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                case 33: // reward badge
                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setRecentCommentView(view);
                        setRewardBadgeView(view);
                        setBottomView(view);
                        setCustomMessageView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                // Only the manual search views are looked up. Feed, user and bottom fields stay
                // null.
                case 25: // manual search
                    try
                    {
                        setManualSearchDetailView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

            }

        }


        /**
         * Looks up both the small and the large link card. findViewById returns null for an id
         * missing from the layout, and casting null does not throw, so a layout with only one card
         * leaves the other card's fields null.
         */
        private void setLinkView(View view)
        {
            try
            {
                // link

                linkSmallCardView = (LinearLayout)view.findViewById(R.id.link_ll);
                linkLargeCardView = (LinearLayout)view.findViewById(R.id.link_view_large_ll);
                linkAddressLargeTxt = (CustomTextView)view.findViewById(R.id.link_Address_large_txt);
                linkTitleLargeText = (CustomTextView)view.findViewById(R.id.link_title_large_text);
                linkShortDescLargeText = (CustomTextView)view.findViewById(R.id.link_short_desc_large_text);
                linkLargeImg = (ImageView)view.findViewById(R.id.link_large_img);
                linkVideoLargeImgBtn = (ImageButton)view.findViewById(R.id.video_play_large_btn);

                linkImgRl = (RelativeLayout)view.findViewById(R.id.link_img_rl);
                linkVideoSmallImgBtn = (ImageButton)view.findViewById(R.id.video_play_btn);
                linkAddress = (CustomTextView)view.findViewById(R.id.link_Address);
                linkTitleText = (CustomTextView)view.findViewById(R.id.link_title_text);
                linkShortDesc = (CustomTextView)view.findViewById(R.id.link_short_desc_text);
                linkImg = (ImageView) view.findViewById(R.id.link_img);
                campignShareLay = (RelativeLayout)view.findViewById(R.id.campign_share_lay);
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }

        }

        /**
         * Besides the announcement widgets, this also assigns contentLayout and translateView.
         * Types 14 and 18 call it.
         */
        private void setAnnouncementView(View view)
        {
            try
            {
                // The generic findViewById takes its type from the field being assigned. A layout
                // view of a different class fails with ClassCastException at the assignment, and
                // the catch below logs it.
                announcementBgLayout=view.findViewById(R.id.announcement_bg_layout);
                announcementLabel=view.findViewById(R.id.announcement_label);
                announcementTitle=view.findViewById(R.id.announcement_title);
                announcementDesc=view.findViewById(R.id.announcement_desc);
                seeMoreAnnouncementText=view.findViewById(R.id.announcement_more_text);
                announcementFeedMainRl=view.findViewById(R.id.announcement_feed_main_rl);
                contentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
                translateView = (LinearLayout)view.findViewById(R.id.translate_view_layout);
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
