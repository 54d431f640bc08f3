package com.zoho.zohopulse.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds one JSONArray of feed items to rows by view type. The adapter itself edits those items
 * (removing viewType, setting getSharedStream, fromShareFragment and allowFooter), so these edits
 * outlive the bind.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    /**
     * One JsonRequest instance serves every request this adapter sends.
     */
    private final JsonRequest jsonRequest = new JsonRequest();
    private RestRequestCallback restRequestCallback = null;
    /**
     * Public and edited in place by this adapter, so anyone holding it sees the changes made
     * during binding and on undo.
     */
    public JSONArray pulseJsonArray;
    /**
     * Shared by all binds. Each case reassigns it through setFeedJsonObj(position) before reading
     * it, and a nested bind overwrites it.
     */
    private JSONObject feedJsonObj;
    private Context mContext;
    private int currentViewType;
    ConnectContentBuilder connectContentBuilder;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every exception is logged and swallowed. A binder that throws leaves the rest of its
        // case unbound, and the row keeps part of whatever the holder showed before.
        try {
            // Runs on every bind inside ConversationActivity, before the empty-data guard, and
            // again for the nested shared-stream bind.
            if (mContext instanceof ConversationActivity) {
                ((ConversationActivity) mContext).itemChangelistener();
            }
            // A null holder or a null or empty list binds nothing, leaving the recycled views as
            // they were.
            if (holder != null && pulseJsonArray != null && pulseJsonArray.length() > 0) {
                holder.itemView.setTag(position);
                // currentViewType is a field, so the nested bind in the shared-stream case
                // overwrites it.
                currentViewType = getItemViewType(position);
                switch (currentViewType) {
                    case 4:
                    case 28:
                    case 31:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        bindLinkView(holder, feedJsonObj, position);
                        bindCampaignLayout(holder, feedJsonObj);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 5:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        // A shared copy of this type (fromShareFragment true) gets only its title.
                        // The empty branch leaves the rest of the layout as the holder had it.
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            bindBlogOrForumOrWikiView(holder, feedJsonObj);
                        }
                        break;
                    case 2:
                        holder.progressBar.setIndeterminate(true);
                        break;
                    case 1:
                        // Unhides a hidden stream and asks the server to do the same
                        holder.undoLay.setEnabled(false);
                        // The listener reads holder.getAdapterPosition() at click time, not the
                        // bound position, so it follows the item if rows above were inserted or
                        // removed. If the holder no longer has a position, getJSONObject throws,
                        // the catch below logs it and no request is sent.
                        holder.undoTxtBtn.setOnClickListener(view -> {
                            if (NetworkUtil.isInternetavailable(mContext)) {
                                try {
                                    // The row goes back to its normal type before the server
                                    // answers. A failed request shows a toast but does not put
                                    // viewType back.
                                    pulseJsonArray.getJSONObject(holder.getAdapterPosition()).remove("viewType");
                                    notifyItemChangedWithHandler(holder.getAdapterPosition());
                                    String streamId = pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id");
                                    Bundle parameters = new Bundle();
                                    parameters.putString("scopeID", AppController.getInstance().currentScopeId);
                                    parameters.putString("streamId", streamId);
                                    String requestParams = ConnectAPIHandler.INSTANCE.unhideStream(parameters);
                                    // Each click replaces this field, so it only ever holds the
                                    // callback of the latest request.
                                    restRequestCallback = new RestRequestCallback() {
                                        @Override
                                        public void onSuccess(JSONObject data) {
                                            try {
                                                // The unhide response is read under "hideStream".
                                                // Without that key the callback does nothing, and
                                                // with any result other than "success" the result
                                                // text itself is shown as the toast.
                                                if (data.has("hideStream")) {
                                                    if (data.getJSONObject("hideStream").getString("result").equals("success")) {
                                                        // The position is read again when the response
                                                        // arrives. Removing an absent key does nothing, so
                                                        // repeating the removal already done at the click is
                                                        // harmless.
                                                        pulseJsonArray.getJSONObject(holder.getAdapterPosition()).remove("viewType");
                                                        notifyItemChangedWithHandler(holder.getAdapterPosition());
                                                    } else {
                                                        CommonUtilUI.showToast(data.getJSONObject("hideStream").getString("result"));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                        }
                                    };
                                    jsonRequest.requestPost(mContext, "unhideStream", requestParams, restRequestCallback);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } else {
                                CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                            }
                        });
                        break;
                    case 9:
                    case 26:
                    case 29:
                    case 34:
                    case 35:
                    case 36:
                        setFeedJsonObj(position);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindEventView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            // && binds tighter than ||, so the fragment_container check applies
                            // only to BaseActivity hosts. ProfileDetailActivity,
                            // GroupDetailTabActivity and SearchResultActivity qualify on their
                            // own. In any other host these types skip
                            // commonCodeForUserDetailAndBottomView.
                            if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity || mContext instanceof ProfileDetailActivity || mContext instanceof GroupDetailTabActivity || mContext instanceof SearchResultActivity) {
                                commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            }
                        }
                        break;
                    case 11:
                        setFeedJsonObj(position);
                        // Both branches set pollContainerLayout visibility, since a recycled
                        // holder may still carry the previous item's state.
                        if (feedJsonObj.has("pollOptions")) {
                            bindPollView(holder, feedJsonObj, position);
                            holder.pollContainerLayout.setVisibility(VISIBLE);
                        } else {
                            holder.pollContainerLayout.setVisibility(GONE);
                        }
                        // The disabled-poll message shows only when isPollDisabled is true and
                        // canLock is absent or false. For example, isPollDisabled true with
                        // canLock true hides it.
                        if (feedJsonObj.has("isPollDisabled") && feedJsonObj.getBoolean("isPollDisabled")) {
                            if (feedJsonObj.has("canLock") && feedJsonObj.getBoolean("canLock")) {
                                holder.disablePollMsgTxt.setVisibility(GONE);
                            } else {
                                holder.disablePollMsgTxt.setVisibility(VISIBLE);
                            }
                        } else {
                            holder.disablePollMsgTxt.setVisibility(GONE);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 12:
                        setFeedJsonObj(position);
                        bindUserDetailView(holder, feedJsonObj, position);
                        bindUserFollowLayout(holder, feedJsonObj, position);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        // Hidden after commonCodeForUserDetailAndBottomView, so this is the last
                        // visibility written for streamOption in this case.
                        holder.streamOption.setVisibility(GONE);
                        break;
                    case 13:
                        setFeedJsonObj(position);
                        setTypeProfileDetail(holder, feedJsonObj, position);
                        break;
                    case 14:
                        setFeedJsonObj(position);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindAnnouncementView(holder, feedJsonObj, position);
                        bindLinkView(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 15:
                        setFeedJsonObj(position);
                        bindQuestionView(holder, feedJsonObj, position);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindLinkView(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        // The best answer shows only when both keys exist and bestCommentId is
                        // non-empty and neither "0" nor "-1"; for example, "0" hides it. Its
                        // attachments come from the nested bestComment object and go to the
                        // separate bestAns views.
                        if (feedJsonObj.has("bestCommentId") && feedJsonObj.has("bestComment") && !StringUtils.isEmpty(feedJsonObj.getString("bestCommentId")) && !feedJsonObj.getString("bestCommentId").equalsIgnoreCase("0") && !feedJsonObj.getString("bestCommentId").equalsIgnoreCase("-1")) {
                            holder.bestAnsLayout.setVisibility(VISIBLE);
                            bindBestAnswerView(holder, feedJsonObj, position);
                            bindImageAttachments(holder, position, feedJsonObj.getJSONObject("bestComment"), holder.bestAnsImageAttachmentView);
                            bindFileAttachments(holder, feedJsonObj.getJSONObject("bestComment"), position, holder.bestAnsFileAttachmentView);
                        } else {
                            if (holder.bestAnsLayout != null) {
                                holder.bestAnsLayout.setVisibility(GONE);
                            }
                        }
                        break;
                    case 16:
                        setFeedJsonObj(position);
                        bindContentView(holder, feedJsonObj, position);
                        bindCommentSectionDetailView(holder, feedJsonObj, position);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindCommentBestAnswerAction(holder, feedJsonObj);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        setModerationCommentView(holder, feedJsonObj, position);
                        break;
                    // Cases 16 and 17 bind the same views and differ only in whether the comment
                    // section or the content binds first.
                    case 17:
                        setFeedJsonObj(position);
                        bindCommentSectionDetailView(holder, feedJsonObj, position);
                        bindContentView(holder, feedJsonObj, position);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindCommentBestAnswerAction(holder, feedJsonObj);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        setModerationCommentView(holder, feedJsonObj, position);
                        break;
                    case 18:
                        setFeedJsonObj(position);
                        bindUserDetailView(holder, feedJsonObj, position);
                        bindQualifyingLayout(holder, feedJsonObj, position);
                        bindContentView(holder, feedJsonObj, position);
                        setCommentHeaderVisibility(holder, feedJsonObj, position);
                        hideAllViewsForSharedLayout(holder);
                        bindBottomView(holder, feedJsonObj, position);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        try {
                            if (feedJsonObj.has("sharedStream")) {
                                commonCodeForUserDetailAndBottomViewShare(holder, feedJsonObj, position);
                                // Binds the shared stream into the same holder, then clears the flag
                                pulseJsonArray.getJSONObject(position).put("getSharedStream", true);
                                // This is written on the shared stream object and is not cleared
                                // anywhere here. Every later bind of that object therefore takes
                                // the shared branches (bindSharedUserDetailView and the like)
                                // instead of the full ones.
                                pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").put("fromShareFragment", true);
                                // Binds the shared stream into this same holder and position. The
                                // nested call reads getItemViewType(position) again while
                                // getSharedStream is true, and it must not resolve to 18 again. If
                                // it did, the recursion would run until the stack overflows, and
                                // none of the catch blocks here handle that. The nested call also
                                // overwrites currentViewType and, through setFeedJsonObj,
                                // feedJsonObj, so nothing after it in this case may rely on the
                                // outer values.
                                onBindViewHolder(holder, position);
                                // The nested bind catches its own exceptions, so this reset runs
                                // even when binding the shared stream fails. Leaving the flag true
                                // would carry it into every later bind of this item.
                                pulseJsonArray.getJSONObject(position).put("getSharedStream", false);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        break;
                    case 21:

                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            // optString yields "" when "from" is missing, so the content stays
                            // visible. The comparison ignores case.
                            if (feedJsonObj.optString("from").equalsIgnoreCase("fromArticle")) {
                                holder.contentLay.setVisibility(GONE);
                            } else {
                                holder.contentLay.setVisibility(VISIBLE);
                            }

                            bindBlogOrForumOrWikiView(holder, feedJsonObj);
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 6:
                    case 8:

                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            // Inside ConversationActivity the forum gets its detail content;
                            // everywhere else it gets the shared blog, forum or wiki summary.
                            if (this.mContext instanceof ConversationActivity) {
                                bindForumDetailContent(holder, feedJsonObj);
                            } else {
                                bindBlogOrForumOrWikiView(holder, feedJsonObj);
                            }
                        }
                        break;
                    case 22:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            bindBlogOrForumOrWikiView(holder, feedJsonObj);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 7:
                        setFeedJsonObj(position);
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first row gets no top margin and every later row gets 8 passed
                        // through Utils.int2dp. Fresh params on each bind replace whatever a
                        // recycled holder carried.
                        if (position == 0) {
                            layoutParams.setMargins(0, 0, 0, 0);
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);
                        } else {
                            layoutParams.setMargins(0, Utils.int2dp(mContext, 8), 0, 0);
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);
                        }
                        holder.streamParentLay.setLayoutParams(layoutParams);

                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            hideFooterAndOptions(holder);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            // Without a "task" key, taskTitle and taskContent keep whatever
                            // visibility and text the recycled holder had.
                            if (feedJsonObj.has("task")) {
                                JSONObject taskData = feedJsonObj.getJSONObject("task");
                                if (taskData.has("title")) {
                                    try {
                                        holder.taskTitle.setVisibility(VISIBLE);
                                        // Created on the first task title and reused by every
                                        // later bind.
                                        if (connectContentBuilder == null) {
                                            connectContentBuilder = new ConnectContentBuilder();
                                        }
                                        // The title is JSON array text parsed here. If it does not
                                        // parse, the view has already been made visible and keeps
                                        // its previous text.
                                        holder.taskTitle.setText(connectContentBuilder.updateContent(new JSONArray(taskData.getString("title")), holder.feedsText, getViewTypeDimen(holder.getAdapterPosition()), false, mContext, this, "", null), TextView.BufferType.SPANNABLE);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                } else {
                                    holder.taskTitle.setVisibility(GONE);
                                }
                                if (taskData.has("taskCreatorName")) {
                                    holder.taskContent.setVisibility(VISIBLE);
                                    // Example: creator X in partition Y gives the created_by
                                    // string, then X, the in string and Y, separated by spaces.
                                    // Without partitionName the text ends after the name.
                                    holder.taskContent.setText(mContext.getResources().getString(R.string.created_by) + " " + taskData.getString("taskCreatorName") + (taskData.has("partitionName") ? (" " + mContext.getResources().getString(R.string.in) + " " + taskData.getString("partitionName")) : ""));
                                } else {
                                    holder.taskContent.setVisibility(GONE);
                                }
                            }


                            // The click handler finds its item through this tag, written at bind
                            // time. The row must be rebound whenever its index changes, or the
                            // click opens the task at the old index.
                            holder.streamParentLay.setTag(holder.getAdapterPosition());
                            holder.streamParentLay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject streamObj = pulseJsonArray.getJSONObject((int) view.getTag());
                                        Intent singleTaskIntent = new Intent(mContext, ConnectSingleTaskActivity.class);
                                        singleTaskIntent.putExtra("createMode", false);
                                        singleTaskIntent.putExtra("streamId", streamObj.getString("id"));
                                        JSONObject taskObj = streamObj.getJSONObject("task");
                                        singleTaskIntent.putExtra("taskId", taskObj.getString("taskId"));
                                        // Each task click needs "id", "taskId" and "sectionId".
                                        // getString throws on a missing key, the catch logs it and
                                        // no activity starts. An empty sectionId is allowed and is
                                        // simply left out of the intent.
                                        if (!TextUtils.isEmpty(taskObj.getString("sectionId"))) {
                                            singleTaskIntent.putExtra("sectionId", taskObj.getString("sectionId"));

                                        }
                                        mContext.startActivity(singleTaskIntent);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        }

                        break;
                    case 30:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        // Only a draft shown in ConversationActivity loses its footer. The flag is
                        // written into the item before bindBottomView and the binders after it
                        // run.
                        if (mContext instanceof ConversationActivity && feedJsonObj.optBoolean("isDraft", false)) {
                            feedJsonObj.put("allowFooter", false);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);

                            bindSurveyView(holder, feedJsonObj);
                        }
                        break;
                    case 32:
                        setFeedJsonObj(position);
                        // Attachment failures are logged here so the remaining binders still run.
                        // In cases without this try, a failing attachment binder ends the whole
                        // bind at the outer catch.
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            setTitle(holder, feedJsonObj, position);
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindIdeaStatusView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    case 25:
                        setFeedJsonObj(position);
                        bindDataForManualSearchDetail(holder, feedJsonObj, position);
                        break;
                    case 20:
                        setFeedJsonObj(position);
                        bindGroupBotView(holder, feedJsonObj, position);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        break;
                    case 27:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // Without "filefeed", fileFeedAttachmentView is left untouched.
                        if (feedJsonObj.has("filefeed")) {
                            bindFilesList(holder, feedJsonObj, position, holder.fileFeedAttachmentView);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            setTitle(holder, feedJsonObj, position);
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    case 10:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            setTitle(holder, feedJsonObj, position);
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindLinkView(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    case 23:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 33:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            setBadgesReward(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
