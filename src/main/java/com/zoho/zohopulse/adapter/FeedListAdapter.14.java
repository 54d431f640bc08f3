package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadUsersList;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.socialcampaign.SocialCampaignBottomSheetFragment;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds feed rows from the JSON objects in pulseJsonArray. Holders are recycled, so every optional
 * view is set to both its shown and hidden state, leaving nothing from the previous row. Click
 * handlers read the tags set here or the item at the holder's current adapter position.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    public JSONArray pulseJsonArray;
    ConnectContentBuilder connectContentBuilder;
    boolean isFromShare;

    /**
     * Any exception is logged and stops binding at that step, so later views in this row keep
     * their recycled state. For example, a non-boolean isBookmarked makes getBoolean throw before
     * the later flags are applied.
     */
    public void bindUserDetailView(ViewHolder holder, final JSONObject pulseObj , final int position) {
        try {
            // For shared previews the whole item tree is disabled so nothing inside reacts to
            // taps. This only happens when the layout has streamParentLay.
            if(holder.streamParentLay != null) {
                if (isFromShare) {
                    holder.itemView.setEnabled(false);
                    holder.itemView.setClickable(false);
                    holder.enableDisableView(holder.itemView,false);
                } else {
                    holder.enableDisableView(holder.itemView,true);
                    holder.itemView.setEnabled(true);
                    holder.itemView.setClickable(true);
                }
            }
            if (mContext instanceof GroupDetailTabActivity && holder.cardTopShadow !=null){
                // Inside a group detail screen, only the first row hides its top shadow.
                if (holder.getAdapterPosition() == 0){
                    holder.cardTopShadow.setVisibility(View.GONE);
                }else {
                    holder.cardTopShadow.setVisibility(View.VISIBLE);
                }
            }
            holder.userInfoRl.setVisibility(View.VISIBLE);

            if (pulseObj.has("isBookmarked") && pulseObj.getBoolean("isBookmarked")){
                holder.bookMarkBtn.setVisibility(View.VISIBLE);
            }else {
                holder.bookMarkBtn.setVisibility(View.GONE);
            }
            if (pulseObj.has("isMustRead") && pulseObj.getBoolean("isMustRead")) {
                holder.mandatoryReadTop.setVisibility(View.VISIBLE);
            } else {
                holder.mandatoryReadTop.setVisibility(View.GONE);
            }
            // The read-count line is not shown when the context is a BaseActivity. The click
            // listener captures this pulseObj as it was at bind time.
            if (pulseObj.has("mustReadPostViewCount") && !(mContext instanceof BaseActivity)) {
                holder.mandatoryReadUsers.setVisibility(View.VISIBLE);
                holder.mandatoryReadUsers.setText(mContext.getString(R.string.read_users) + " : " + pulseObj.optString("mustReadPostViewCount"));
                holder.mandatoryReadUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mandatoryUserActivity = new Intent(mContext, MandatoryReadUsersList.class);
                        mandatoryUserActivity.putExtra("streamId", pulseObj.optString("id"));
                        mContext.startActivity(mandatoryUserActivity);
                    }
                });
            } else {
                holder.mandatoryReadUsers.setVisibility(View.GONE);
            }
            if (pulseObj.has("type") && pulseObj.getString("type").equalsIgnoreCase("CAMPAIGN")) {
                holder.socialCampaignTop.setVisibility(View.VISIBLE);
            } else {
                holder.socialCampaignTop.setVisibility(View.GONE);
            }
            // A scheduled post needs both the status and formatedTime. Without formatedTime the
            // schedule row stays hidden.
            if (pulseObj.has("status") && pulseObj.getString("status").equalsIgnoreCase("SCHEDULED") && pulseObj.has("formatedTime")) {
                holder.schedulePostLay.setVisibility(View.VISIBLE);
                final String schedulePre = mContext.getString(R.string.scheduled_for);
                String schedulePostTime = pulseObj.optString("formatedTime");
                // With a 13-character prefix, the span covers indices 0 to 13, so the time after
                // it keeps the default colour.
                SpannableString ss = new SpannableString(schedulePre + " " + schedulePostTime);
                // Colour only the "scheduled for" prefix and the following space
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.schedule_on_color)), 0, schedulePre.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.scheduledPostTime.setText(ss);
            } else {
                holder.schedulePostLay.setVisibility(View.GONE);
            }
            if((mContext instanceof GroupDetailTabActivity) && pulseObj.has("isPinnedPost") && pulseObj.getBoolean("isPinnedPost")) {
                holder.pinnedPostTxt.setVisibility(View.VISIBLE);
            } else {
                holder.pinnedPostTxt.setVisibility(View.GONE);
            }

            // Guests get guestImg in place of the profile image. The guest background colour below
            // is applied whether or not the row is a guest.
            if (pulseObj.optBoolean("isGuest", false)) {
                holder.profileImg.setVisibility(View.GONE);
                holder.guestImg.setVisibility(View.VISIBLE);
            } else {
                holder.profileImg.setVisibility(View.VISIBLE);
                holder.guestImg.setVisibility(View.GONE);

                String profileImg = pulseObj.has("imgstream") ? pulseObj.getString("imgstream") : "";
                if(!StringUtils.isEmpty(profileImg)) {
                    // A failed load falls back to no_img so a recycled holder never shows another
                    // user's picture.
                    ApiUtils.setBitmapImage(profileImg, holder.profileImg, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            holder.profileImg.setImageResource(R.drawable.no_img);
                        }
                    }, false);
                } else {
                    holder.profileImg.setImageResource(R.drawable.no_img);
                }
            }
            if(pulseObj.has("guest_bgcolor")) {
                // parseColor needs six or eight hex digits after the "#". Other values throw
                // IllegalArgumentException, and the remaining steps of this row are skipped.
                holder.guestImg.setBackgroundColor(Color.parseColor("#" + pulseObj.getString("guest_bgcolor")));
            }
            if (pulseObj.has("postProfileReason")) {
                holder.userNameText.setVisibility(View.VISIBLE);
                holder.userNameText.setText(shareClickableSpan(position, pulseObj.getString("postProfileReason"), pulseObj, false));
            } else {
                // INVISIBLE rather than GONE keeps the name row's space, so the layout does not
                // shift.
                holder.userNameText.setVisibility(View.INVISIBLE);
            }
            if(pulseObj.has("isPrivate") && pulseObj.getBoolean("isPrivate")){
                holder.privateMsgIcon.setVisibility(View.VISIBLE);
                // Event posts and other private posts use different icon resources.
                if (pulseObj.has("type") && pulseObj.getString("type").equalsIgnoreCase("EVENT")){
                    holder.privateMsgIcon.setImageResource(2131231662);
                }else {
                    holder.privateMsgIcon.setImageResource(2131231663);
                }
            }else {
                holder.privateMsgIcon.setVisibility(View.GONE);
            }
            // Needed for the clickable spans from shareClickableSpan to receive taps.
            holder.userNameText.setMovementMethod(LinkMovementMethod.getInstance());
            if(pulseObj.has("datestream") && !StringUtils.isEmpty(pulseObj.getString("datestream"))) {
                holder.postedTimeBeforeText.setVisibility(View.VISIBLE);
                holder.postedTimeBeforeText.setText(pulseObj.getString("datestream"));
            } else {
                holder.postedTimeBeforeText.setVisibility(View.GONE);
            }

            // The listener is set before the checks below, which may still hide the button.
            holder.streamOption.setOnClickListener(v -> {
                try {
                    showPopup(v);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            // When the option button is hidden, 16dp of end padding is applied. Otherwise padding
            // is reset to zero for recycled holders.
            if (pulseObj.has("mentionedType")){
                holder.streamOption.setVisibility(View.GONE);
                int pad16 = Utils.int2dp(mContext, 16);
                holder.userNameLL.setPaddingRelative(0, 0, pad16, 0);
            }else {
                holder.streamOption.setVisibility(View.VISIBLE);
                holder.userNameLL.setPaddingRelative(0, 0, 0, 0);
            }

            // userProfileClick reads this tag to find the row.
            holder.profileImg.setTag(R.id.tag1, position);
            holder.profileImg.setOnClickListener(userProfileClick);

            // A hidden option button does not get a new tag and keeps whatever tag the recycled
            // holder had.
            if (isFromShare || (pulseObj.has("isApproved") && !pulseObj.getBoolean("isApproved"))) {
                holder.streamOption.setVisibility(View.GONE);
            }else {
                holder.streamOption.setTag(R.id.tag1, position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Binds the header of the shared post. An image load failure is caught on its own, so the name
     * and date still bind.
     */
    public void bindSharedUserDetailView(ViewHolder holder, final JSONObject pulseObj , final int position) {
        try {
            holder.sharedUserInfoLayout.setVisibility(View.VISIBLE);
            String profileImg = pulseObj.has("imgstream") ? pulseObj.getString("imgstream") : "";
            try {
                ApiUtils.setBitmapImage(profileImg, holder.profileImgShared, R.drawable.no_img, R.drawable.no_img, false, null, false);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            holder.userNameTextShared.setText(pulseObj.has("namestream") ? pulseObj.getString("namestream") : "");

            if (pulseObj.has("datestream")) {
                holder.postedTimeBeforeTextShared.setVisibility(View.VISIBLE);
                // The inner has check always passes here. The raw datestream goes through
                // splitDateFormat before display.
                holder.postedTimeBeforeTextShared.setText(splitDateFormat(pulseObj.has("datestream") ? pulseObj.getString("datestream") : ""));
            } else {
                holder.postedTimeBeforeTextShared.setVisibility(View.GONE);
            }

            holder.profileImgShared.setTag(R.id.tag1, position);
            holder.userNameTextShared.setTag(R.id.tag1, position);
            holder.profileImgShared.setOnClickListener(userProfileSharedClick);
            holder.userNameTextShared.setOnClickListener(userProfileSharedClick);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindSharedContentView(final ViewHolder holder, final JSONObject pulseObj , int position) {
        try {
            // htmlContent must hold a JSON array string. If it does not parse, the catch skips the
            // rest, so feedsTextShared and seeMoreTextShared keep their recycled state.
            if(pulseObj.has("htmlContent") && new JSONArray(pulseObj.getString("htmlContent").trim()).length() != 0) {
                if (mContext instanceof ConversationActivity) {
                    holder.seeMoreTextShared.setVisibility(View.GONE);
                }
                holder.feedsTextShared.setVisibility(View.VISIBLE);
                holder.seeMoreTextShared.setTag(position);
                holder.seeMoreTextShared.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = Integer.parseInt(view.getTag().toString());
                            // The tag supplies the position to refresh, but the data is looked up
                            // by the holder's current adapter position. If the holder is unbound
                            // that position is -1, getJSONObject throws and the click is only
                            // logged.
                            JSONObject pulseObj = pulseJsonArray.getJSONObject(holder.getAdapterPosition());
                            JSONObject shareObj = pulseObj.getJSONObject("sharedStream");
                            // Mutates the item inside pulseJsonArray, so the flag survives
                            // rebinding. It is stored as the string "true", not a boolean.
                            shareObj.put("seemorehide", "true");
                            pulseObj.put("sharedStream", shareObj);
                            notifyItemChangedWithHandler(position);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                holder.feedsTextShared.setText(connectContentBuilder.updateContent(pulseObj.getJSONArray("htmlContent"), holder.feedsTextShared, 32, false, mContext, this, "", null), TextView.BufferType.SPANNABLE);
                holder.feedsTextShared.setTag(position);
                holder.feedsTextShared.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.feedsTextShared.setVisibility(View.GONE);
            }
            // seeMoreTextShared ends hidden on every path that reaches here, whichever branch ran
            // above.
            holder.seeMoreTextShared.setVisibility(View.GONE);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Tapping the shared block or any of its children opens the shared stream. QUESTION types open
     * StreamQuestionActivity and others open conversation details. streamId is null when shareObj
     * has no sharedStream.
     */
    public void commonCodeForUserDetailAndBottomViewShare(ViewHolder holder, final JSONObject shareObj , final int pos) {
        try {
            View.OnClickListener viewStream = view -> {
                try {
                    if (shareObj.optString("type", "").equalsIgnoreCase("QUESTION")) {
                        Intent question = new Intent(mContext, StreamQuestionActivity.class);
                        question.putExtra("streamId", shareObj.has("sharedStream") ? shareObj.getJSONObject("sharedStream").getString("id") : null);
                        mContext.startActivity(question);
                    } else {
                        Intent update = new Intent(mContext, ConversationActivity.class);
                        update.putExtra("viewType", "Details");
                        update.putExtra("streamId", shareObj.has("sharedStream") ? shareObj.getJSONObject("sharedStream").getString("id") : null);
                        mContext.startActivity(update);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            };
            holder.sharedLay.setTag(pos);
            holder.sharedLay.setEnabled(true);
            holder.sharedLay.setVisibility(View.VISIBLE);
            holder.sharedLay.setOnClickListener(viewStream);
            // Children get the same listener because setting a click listener makes a view
            // clickable. Otherwise a child could take the tap without opening the stream.
            setLisToChildren(holder.sharedLay, viewStream);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    // Applies the listener to every descendant of the group, recursively
    public void setLisToChildren(ViewGroup view, View.OnClickListener listener) {
        // Replaces any listener a descendant already had. An exception stops the walk, leaving
        // later siblings without the listener.
        try {
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View sub = view.getChildAt(i);
                sub.setOnClickListener(listener);
                if (sub instanceof ViewGroup)
                    setLisToChildren((ViewGroup) sub, listener);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * An item counts as a comment by viewType, by PROF_TYPE or by having a commentId. A
     * non-numeric viewType throws, and the result is then false.
     */
    private boolean isComment(JSONObject pulseObj) {

        try {
            // View types 16 and 17 are comment items
            return (pulseObj.has("viewType") && (pulseObj.getInt("viewType")==16 || pulseObj.getInt("viewType")==17)) ||
                    (pulseObj.has("PROF_TYPE") && pulseObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")) ||
                    pulseObj.has("commentId");
        } catch(Exception e) {
            PrintStackTrack.printStackTrack(e);
            return false;
        }

    }

    public void bindImageAttachments(ViewHolder holder, int position, final JSONObject pulseObj , View attachmentsLayout) {
        try {
            // The layout is shown when either streamImages or images holds a non-empty JSON array
            // string. An empty string or an unparsable value hides or skips it.
            if ((pulseObj.has("streamImages") && !pulseObj.getString("streamImages").equals("") && (new JSONArray(pulseObj.getString("streamImages")).length() > 0)) || (pulseObj.has("images") && !pulseObj.getString("images").equals("") && (new JSONArray(pulseObj.getString("images")).length() > 0))) {
                attachmentsLayout.setVisibility(View.VISIBLE);
                boolean isComment = isComment(pulseObj);

                try {
                    // attachmentsLayout must be a LinearLayout whose first child is a
                    // LinearLayout. A failed cast is caught and the layout stays visible with no
                    // images added.
                    final LinearLayout images = (LinearLayout) (((LinearLayout) attachmentsLayout).getChildAt(0));
                    // When both keys exist, streamImages is used.
                    if (pulseObj.has("streamImages")) {
                        // mContext is cast to Activity here and in the link click handlers.
                        new AttachmentUtils((Activity) mContext, isComment).showAttachedImages(pulseObj.getJSONArray("streamImages"), images);
                    } else if (pulseObj.has("images")) {
                        new AttachmentUtils((Activity) mContext, isComment).showAttachedImages(pulseObj.getJSONArray("images"), images);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else {
                attachmentsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The share sheet only opens when the context is a ParentActivity. Without campaignDetails it
     * is shown with no arguments.
     */
    public void bindCampaignLayout(ViewHolder campignLayout, final JSONObject jb) {
        try {
            if (jb.has("type") && jb.optString("type").equalsIgnoreCase("CAMPAIGN")){
                campignLayout.campignShareLay.setVisibility(View.VISIBLE);
                campignLayout.campignShareLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof ParentActivity){
                            try {
                                SocialCampaignBottomSheetFragment addSocialCampaignBottomSheet = SocialCampaignBottomSheetFragment.newInstance();
                                if (jb.has("campaignDetails")){
                                    Bundle args = new Bundle();
                                    args.putString("campaignDetails", jb.getJSONObject("campaignDetails").toString());
                                    addSocialCampaignBottomSheet.setArguments(args);
                                }
                                addSocialCampaignBottomSheet.show(((ParentActivity)mContext).getSupportFragmentManager(), "add_social_camp_share_dialog_fragment");
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                });
            }else {
                campignLayout.campignShareLay.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * link_url decides whether any link card is shown. linkImages with imgWidth chooses between
     * the small and large card. linkImages alone always gives the small card with an image, and no
     * linkImages gives the small card without one.
     */
    public void bindLinkView(ViewHolder holder, final JSONObject jb , int pos) {
        try {
            if (jb.has("link_url")){
                if (jb.has("link_title") && !jb.getString("link_title").equalsIgnoreCase("")){
                    holder.linkTitleText.setVisibility(View.VISIBLE);
                    holder.linkTitleText.setText(jb.getString("link_title"));
                }else {
                    holder.linkTitleText.setVisibility(View.GONE);
                }
                if (jb.has("desc") && !jb.getString("desc").equals("")) {
                    holder.linkShortDesc.setVisibility(View.VISIBLE);
                    holder.linkShortDesc.setText(jb.getString("desc"));
                }else {
                    holder.linkShortDesc.setVisibility(View.GONE);
                }
                String link_url = jb.has("link_url") ? jb.getString("link_url") : "";
                String domainName = CommonUtils.getDomainName(link_url);
                if (domainName != null && !domainName.equalsIgnoreCase("")){
                    holder.linkAddress.setText(domainName);
                    holder.linkAddress.setVisibility(View.VISIBLE);
                }else {
                    holder.linkAddress.setVisibility(View.GONE);
                }

                if (jb.has("linkImages")){
                    if (jb.has("imgWidth")){
                        int width = mContext.getResources().getDisplayMetrics().widthPixels;
                        int imageWidth = Integer.parseInt(jb.getString("imgWidth"));
                        // Integer percent of screen width, truncated. On a 1080px screen, imgWidth
                        // 200 gives 20000 / 1080 = 18, so the small card is used, while 300 gives
                        // 27 and the large card. A non-numeric imgWidth throws
                        // NumberFormatException, and the outer catch then leaves the link cards as
                        // they were.
                        int imgWidthPercent = (imageWidth * 100 ) / width;
                        String videoType = jb.optString("videoType","");
                        // The play button shows only for a non-empty videoType outside
                        // NON_VIDEO_TYPE.
                        if (!TextUtils.isEmpty(videoType) && !CommonUtils.isArrayPresentInType(StringConstants.NON_VIDEO_TYPE, videoType)) {
                            holder.linkVideoLargeImgBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.linkVideoLargeImgBtn.setVisibility(View.GONE);
                        }
                        // Images narrower than a quarter of the screen use the small card
                        if (imgWidthPercent < 25) {
                            bindSmallLinkData(holder, jb);
                        } else {
                            holder.linkSmallCardView.setVisibility(View.GONE);
                            holder.linkLargeCardView.setVisibility(View.VISIBLE);
                            if (jb.has("link_title") && !jb.getString("link_title").equalsIgnoreCase("")) {
                                // FROM_HTML_MODE_COMPACT needs API 24. Older versions use the
                                // single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    holder.linkTitleLargeText.setText(Html.fromHtml(jb.getString("link_title"), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    holder.linkTitleLargeText.setText(Html.fromHtml(jb.getString("link_title")));
                                }
                                holder.linkTitleLargeText.setVisibility(View.VISIBLE);
                            }else {
                                holder.linkTitleLargeText.setVisibility(View.GONE);
                            }
                            holder.linkLargeCardView.setOnClickListener(view -> {
                                try {
                                    CommonUtilUI.loadDeepLinking(jb.getString("link_url"), (Activity)mContext);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                            if (jb.has("desc") && !jb.getString("desc").equals("")) {
                                holder.linkShortDescLargeText.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    holder.linkShortDescLargeText.setText(Html.fromHtml(jb.getString("desc"), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    holder.linkShortDescLargeText.setText(Html.fromHtml(jb.getString("desc")));
                                }
                            }else {
                                holder.linkShortDescLargeText.setVisibility(View.GONE);
                            }

                            if (domainName != null && !domainName.equalsIgnoreCase("")){
                                holder.linkAddressLargeTxt.setText(domainName);
                                holder.linkAddressLargeTxt.setVisibility(View.VISIBLE);
                            }else {
                                holder.linkAddressLargeTxt.setVisibility(View.GONE);
                            }

                            try {
                                // -1 is passed for both placeholder and error resources.
                                ApiUtils.setBitmapImage(jb.getString("linkImages"), holder.linkLargeImg, -1, -1, false, null);
                            }catch(Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                            if (jb.has("embedUrl")){
                                holder.linkVideoSmallImgBtn.setVisibility(View.VISIBLE);
                            }else {
                                holder.linkVideoSmallImgBtn.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        bindSmallLinkData(holder, jb);
                    }
                    // videoId is read from the item at the current adapter position when tapped,
                    // not from the jb captured at bind time.
                    holder.linkVideoLargeImgBtn.setOnClickListener(view -> {
                        try {
                            if (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("videoId")){
                                CommonUtils.openYoutubeLink(mContext, pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("videoId"));
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                }else {
                    holder.linkSmallCardView.setOnClickListener(view -> {
                        try {
                            CommonUtilUI.loadDeepLinking(jb.getString("link_url"), (Activity)mContext);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                    holder.linkSmallCardView.setVisibility(View.VISIBLE);
                    holder.linkLargeCardView.setVisibility(View.GONE);
                    holder.linkImgRl.setVisibility(View.GONE);
                }
            }else {
                holder.linkSmallCardView.setVisibility(View.GONE);
                holder.linkLargeCardView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the small card with its image and hides the large one. Only the image load is guarded,
     * so other exceptions reach the caller's catch.
     */
    public void bindSmallLinkData(ViewHolder holder, final JSONObject jb) {
        holder.linkSmallCardView.setVisibility(View.VISIBLE);
        holder.linkLargeCardView.setVisibility(View.GONE);
        holder.linkSmallCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CommonUtilUI.loadDeepLinking(jb.getString("link_url"), (Activity)mContext);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });
        holder.linkImgRl.setVisibility(View.VISIBLE);
        try {
            ApiUtils.setBitmapImage(jb.getString("linkImages"), holder.linkImg, -1, -1, false, null);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
}
