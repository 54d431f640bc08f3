package com.zoho.zohopulse.adapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.ModerationActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds feed items held as JSON objects, including idea up/down votes and moderation actions for
 * posts and comments.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    /**
     * Set only through setIsFromModerationFeed; nothing here sets it back to false.
     */
    boolean isFromModeration = false;
    String moderationType;
    private Context mContext;
    /**
     * Rows are bound from this array, and the click handlers write vote and moderation state
     * straight into its entries.
     */
    public JSONArray pulseJsonArray;

    private void setIdeaView(ViewHolder holder, JSONObject itemObj, int i) {
        try {
            // The vote row is shown only when canVoteReact is true. A missing key counts as false.
            if (itemObj.optBoolean("canVoteReact", false)) {
                holder.ideaVoteLayout.setVisibility(View.VISIBLE);
                // tag1 holds the row index and tag2 the item object. Both vote click handlers read
                // them back.
                holder.upVoteIdeaImg.setTag(R.id.tag1, i);
                holder.upVoteIdeaImg.setTag(R.id.tag2, itemObj);

                holder.downVoteIdeaImg.setTag(R.id.tag1, i);
                holder.downVoteIdeaImg.setTag(R.id.tag2, itemObj);


                // A likeType other than UPVOTE or DOWNVOTE matches neither branch. Icons and
                // colors then stay as the recycled holder last had them.
                if (itemObj.has("likeType")) {
                    if (itemObj.optString("likeType").equalsIgnoreCase("DOWNVOTE")) {
                        holder.downVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote_filled));
                        holder.upVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote));
                        holder.upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                        holder.downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                    } else if (itemObj.optString("likeType").equalsIgnoreCase("UPVOTE")) {
                        holder.downVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote));
                        holder.upVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote_filled));
                        holder.upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                        holder.downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                    }
                } else {
                    holder.upVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote));
                    holder.upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                    holder.downVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote));
                    holder.downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                }
                holder.upVoteCountTxt.setText(itemObj.has("upvoteCount") ? itemObj.getString("upvoteCount") : "0");
                holder.downVoteCountTxt.setText(itemObj.has("downvoteCount") ? itemObj.getString("downvoteCount") : "0");
                holder.upVoteCountTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The member list opens only when the count is above zero, so tapping a
                        // zero count does nothing. Both counts open the same streamLikedMembers
                        // list.
                        if (itemObj.optInt("upvoteCount", 0) > 0)
                            loadReactionVoteMembers(holder);
                    }
                });
                holder.downVoteCountTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemObj.optInt("downvoteCount", 0) > 0)
                            loadReactionVoteMembers(holder);
                    }
                });
                holder.upVoteIdeaImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The row index and item object are read from the view tags set at
                            // bind time.
                            JSONObject tagObj = (JSONObject) view.getTag(R.id.tag2);
                            int position = (int) view.getTag(R.id.tag1);
                            View rootView = view.getRootView();
                            ImageView imgView = rootView.findViewById(R.id.up_vote_idea_img);
                            CustomTextView upVoteCountTxt = rootView.findViewById(R.id.up_vote_count_txt);
                            int upVoteCount = 0;
                            // Counts are worked out from itemObj, the object captured when this
                            // row was bound, and they match the toggle below. With likeType UPVOTE
                            // and upvoteCount 5, the result is 4 and an unlike. With no likeType
                            // and 5, it is 6 and a like. With likeType DOWNVOTE and downvoteCount
                            // 3, upvotes rise by one and downvotes drop to 2, because the new
                            // UPVOTE replaces the downvote.
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("UPVOTE")) {
                                // The count is lowered only while it is above zero. An upvote with
                                // upvoteCount 0 or missing stays at 0 instead of going to -1.
                                if (itemObj.optInt("upvoteCount", -1) > 0)
                                    upVoteCount = itemObj.optInt("upvoteCount") - 1;
                            } else {
                                upVoteCount = itemObj.optInt("upvoteCount", 0) + 1;
                            }

                            // An upvote click changes the downvote count only when the current
                            // vote is DOWNVOTE. Otherwise the stored value is kept, and -1 marks
                            // that the key is missing.
                            int downVoteCount = 0;
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("DOWNVOTE")) {
                                if (itemObj.optInt("downvoteCount", -1) > 0)
                                    downVoteCount = itemObj.optInt("downvoteCount", -1) - 1;
                            } else {
                                downVoteCount = itemObj.optInt("downvoteCount", -1);
                            }


                            // downVoteCount is -1 only when downvoteCount was missing. The
                            // fallback then stores itemObj.optInt("downvoteCount"), which is 0, so
                            // the array never receives -1. For example, no downvoteCount key gives
                            // -1 here and 0 in the entry.
                            pulseJsonArray.getJSONObject(position).put("upvoteCount", upVoteCount != -1 ? upVoteCount : itemObj.optInt("upvoteCount"));
                            pulseJsonArray.getJSONObject(position).put("downvoteCount", downVoteCount == -1 ? itemObj.optInt("downvoteCount") : downVoteCount);
                            upVoteCountTxt.setText(String.valueOf(upVoteCount));
                            Bundle bundle = new Bundle();
                            bundle.putString("streamId", tagObj.optString("id"));
                            String requestURL = "";
                            String requestFrom = "";
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("UPVOTE")) {
                                requestFrom = "unlikeStream";
                                requestURL = ConnectAPIHandler.INSTANCE.getUnLikeStreamUrl(bundle);
                                pulseJsonArray.getJSONObject(position).remove("likeType");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote));
                                upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                            } else {
                                bundle.putInt("likeType", ReactionViewMenu.reactionTypeUsingName("UPVOTE"));
                                requestURL = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(bundle);
                                requestFrom = "likeStream";
                                pulseJsonArray.getJSONObject(position).put("likeType", "UPVOTE");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote_filled));
                                upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                            }

                            // The array entry, icon and count text are all changed before this
                            // request is made. onSuccess only reads the response and onError is
                            // empty, so the shown vote stays as set whatever the request returns.
                            apiCallMethod(requestFrom, requestURL, new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    try {
                                        String responseString = jsonObject.toString();
                                        if (jsonObject.has("likeStream")) {
                                            JSONObject responseObj = jsonObject.optJSONObject("likeStream");
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                            notifyItemChangedWithHandler(position);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
                holder.downVoteIdeaImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject jsonObject = (JSONObject) view.getTag(R.id.tag2);
                            int position = (int) view.getTag(R.id.tag1);
                            View rootView = view.getRootView();
                            ImageView imgView = rootView.findViewById(R.id.down_vote_idea_img);
                            CustomTextView downVoteCountTxt = rootView.findViewById(R.id.down_vote_count_txt);
                            int upVoteCount = 0;
                            // This works like the upvote handler in reverse: an existing UPVOTE
                            // loses one when the vote switches to DOWNVOTE. With likeType UPVOTE,
                            // upvoteCount 2 and downvoteCount 0, the counts become 1 and 1.
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("UPVOTE")) {
                                if (itemObj.optInt("upvoteCount") > 0)
                                    upVoteCount = itemObj.optInt("upvoteCount") - 1;
                            } else {
                                upVoteCount = itemObj.optInt("upvoteCount");
                            }

                            int downVoteCount = 0;
                            // Clicking an existing DOWNVOTE removes it. A downvoteCount of 1
                            // becomes 0 and an unlikeStream request is sent. Counts are not
                            // lowered below zero.
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("DOWNVOTE")) {
                                if (itemObj.optInt("downvoteCount") > 0)
                                    downVoteCount = itemObj.optInt("downvoteCount") - 1;
                            } else {
                                downVoteCount = itemObj.optInt("downvoteCount") + 1;
                            }
                            pulseJsonArray.getJSONObject(position).put("upvoteCount", upVoteCount != -1 ? upVoteCount : itemObj.optInt("upvoteCount"));
                            pulseJsonArray.getJSONObject(position).put("downvoteCount", downVoteCount == -1 ? itemObj.optInt("downvoteCount") : downVoteCount);
                            downVoteCountTxt.setText(String.valueOf(downVoteCount));
                            Bundle bundle = new Bundle();
                            bundle.putString("streamId", jsonObject.optString("id"));
                            String requestURL = "";
                            String requestFrom = "";
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("DOWNVOTE")) {
                                requestFrom = "unlikeStream";
                                pulseJsonArray.getJSONObject(position).remove("likeType");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote));
                                downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                                requestURL = ConnectAPIHandler.INSTANCE.getUnLikeStreamUrl(bundle);
                            } else {
                                requestFrom = "likeStream";
                                bundle.putInt("likeType", ReactionViewMenu.reactionTypeUsingName("DOWNVOTE"));
                                requestURL = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(bundle);
                                pulseJsonArray.getJSONObject(position).put("likeType", "DOWNVOTE");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote_filled));
                                downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                            }
                            apiCallMethod(requestFrom, requestURL, new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    try {
                                        String responseString = jsonObject.toString();
                                        if (jsonObject.has("likeStream")) {
                                            JSONObject responseObj = jsonObject.optJSONObject("likeStream");
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                            notifyItemChangedWithHandler(position);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            } else {
                holder.ideaVoteLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }
    /**
     * The stream id is read from the item at the holder's adapter position at click time. Any
     * exception, such as a holder without a position, is caught and nothing opens.
     */
    public void loadReactionVoteMembers(ViewHolder holder){
        try {
            Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
            intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
            intent.putExtra("action_type", "streamLikedMembers");
            mContext.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The moderation panel is shown only when isApproved is present and false. A missing key, or
     * true, hides it.
     */
    private void setModerationView(FeedListAdapter.ViewHolder holder, JSONObject itemObj, int i) {
        try {
            if (itemObj.has("isApproved")) {
                if (!itemObj.getBoolean("isApproved")) {
                    setModerationAction(holder.moderationLay, holder.acceptModeration,
                            holder.deleteModeration, holder.editModeration, holder, itemObj);
                } else {
                    holder.moderationLay.setVisibility(View.GONE);
                }
            } else {
                holder.moderationLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * When isApproved is present, the option menu and reply row are hidden first; unapproved
     * comments then get one of the two moderation layouts. Approved items and items without the
     * key go back to the normal comment row.
     */
    private void setModerationCommentView(FeedListAdapter.ViewHolder holder, JSONObject itemObj, int i) {
        try {
            holder.commentUserNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (itemObj.has("isApproved")) {
                holder.commentStreamOption.setVisibility(View.GONE);
                holder.replyCommentLl.setVisibility(View.GONE);
                if (!itemObj.getBoolean("isApproved")) {
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                    int viewType = itemObj.optInt("viewType");
                    // Inside the moderation feed, viewType 16 or 17 uses the full moderation
                    // layout; every other case uses the compact action layout. Each branch hides
                    // the other layout, so a recycled holder never shows both.
                    if (isFromModeration && (viewType == 16 || viewType == 17)) {
                        holder.moderationLay.setVisibility(View.VISIBLE);
                        holder.moderationActionLay.setVisibility(View.GONE);
                        setModerationAction(holder.moderationLay, holder.acceptModeration,
                                holder.deleteModeration, holder.editModeration, holder, itemObj);
                    } else {
                        holder.moderationLay.setVisibility(View.GONE);
                        holder.moderationActionLay.setVisibility(View.VISIBLE);
                        setModerationAction(holder.moderationActionLay, holder.acceptActionModeration,
                                holder.deleteActionModeration, holder.editActionModeration, holder, itemObj);
                    }

                } else {
                    notModerationView(holder);
                }
            } else {
                notModerationView(holder);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Restores the normal comment row: the reply row is visible and both moderation layouts are
     * hidden. The option menu shows for viewType 16 or 17 with canDelete true, or when htmlContent
     * is a non-empty array. Any exception ends the method quietly, so the steps after it do not
     * run.
     */
    private void notModerationView(FeedListAdapter.ViewHolder holder) {
        try {
            holder.replyCommentLl.setVisibility(View.VISIBLE);
            if ((pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getInt("viewType") == 17)
                    && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("canDelete")
                    && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getBoolean("canDelete")) {
                holder.commentStreamOption.setVisibility(View.VISIBLE);
            } else if (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("htmlContent") && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).optJSONArray("htmlContent").length() > 0) {
                holder.commentStreamOption.setVisibility(View.VISIBLE);
            } else {
                holder.commentStreamOption.setVisibility(View.GONE);
            }
            holder.moderationLay.setVisibility(View.GONE);
            holder.moderationActionLay.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Both the full and the compact moderation layouts use this method, each passing its own
     * accept, delete and edit views. Delete always gets a listener; accept gets one only when
     * canModerate is true.
     */
    private void setModerationAction(View moderationLay, View acceptModeration, View deleteModeration, View editModeration, FeedListAdapter.ViewHolder holder, JSONObject itemObj) {
        try {
            moderationLay.setVisibility(View.VISIBLE);
            acceptModeration.setVisibility(View.VISIBLE);
            editModeration.setVisibility(View.GONE);
            if (itemObj.has("canModerate") && itemObj.getBoolean("canModerate")) {
                acceptModeration.setVisibility(View.VISIBLE);
                acceptModeration.setOnClickListener(v -> {
                    try {
                        // The position is taken at click time, so approval targets the row's
                        // current index. viewType still comes from itemObj as it was at bind.
                        int position = holder.getAdapterPosition();
                        JSONObject moderationObj = pulseJsonArray.getJSONObject(position);
                        int viewType = itemObj.optInt("viewType");
                        Bundle bundle = new Bundle();
                        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        // viewType 16 and 17 take the comment path, using commentId and
                        // approveComment. All other types go through the stream calls.
                        if (viewType == 16 || viewType == 17) {
                            bundle.putString("commentId", moderationObj.getString("id"));
                            executeModerationActionAPI(position, "approveComment",
                                    ConnectAPIHandler.INSTANCE.approveComment(bundle),moderationObj.getString("id"));
                        } else {
                            bundle.putString("streamId", moderationObj.getString("id"));
                            executeModerationActionAPI(position, "approveStream",
                                    ConnectAPIHandler.INSTANCE.approveStream(bundle),moderationObj.getString("id"));
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            } else {
                // BLOG items never get the edit action. Other items get it when canEdit is true,
                // when the moderation type is userModerationItems, or when the host is a
                // ConversationActivity opened with a moderation type.
                if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("BLOG")) {
                    editModeration.setVisibility(View.GONE);
                } else if (!((itemObj.has("canEdit") && itemObj.getBoolean("canEdit")) || (moderationType != null && moderationType.equalsIgnoreCase("userModerationItems")) || isFromUpdateModeration())) {
                    editModeration.setVisibility(View.GONE);
                } else {
                    editModeration.setVisibility(View.VISIBLE);
                    editModeration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editPost(itemObj, holder.getAdapterPosition());
                        }
                    });
                }
                acceptModeration.setVisibility(View.GONE);
            }
            deleteModeration.setOnClickListener(v -> {
                try {
                    int position = holder.getAdapterPosition();
                    int viewType = pulseJsonArray.getJSONObject(position).getInt("viewType");
                    if (viewType == 16 || viewType == 17) {
                        String message = mContext.getResources().getString(R.string.comment_delete_warning_msg);
                        // The placeholder token in the general delete title is replaced with the
                        // localized word for comment.
                        String title = mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getString(R.string.comment));
                        moderationPrivateAlert(message, position, true, title);
                    } else {
                        String message = mContext.getResources().getString(R.string.delete_warning_msg);
                        String title = mContext.getResources().getString(R.string.delete_post_title);
                        moderationPrivateAlert(message, position, true, title);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * True only when the host is a ConversationActivity whose moderationType is non-empty.
     */
    boolean isFromUpdateModeration() {
        return mContext instanceof ConversationActivity && !TextUtils.isEmpty(((ConversationActivity) mContext).moderationType);
    }

    public void setIsFromModerationFeed() {
        this.isFromModeration = true;
    }

    public void setModerationType(String moderationType) {
        this.moderationType = moderationType;
    }

    /**
     * An action counts as a success only when the response holds a key named after the action and
     * its result is "success". Any other response, and onError, leave the list unchanged.
     */
    private void executeModerationActionAPI(int position, String action, String url,String streamId) {
        ApiUtils.commonExecutionAPIMethod(mContext, action, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    if (responseObj.has(action)) {
                        JSONObject reactionResponse = responseObj.getJSONObject(action);
                        if (reactionResponse.has("result") && reactionResponse.getString("result").equalsIgnoreCase("success")) {
                            // In the moderation feed, every successful action, approve or delete,
                            // removes the row and lowers both pending counters by one.
                            if (isFromModeration) {
                                AppController.awaitingModerationPostCount--;
                                AppController.awaitingModerationCount--;
                                if(mContext instanceof AllModerationActivity) {
                                    ((AllModerationActivity) mContext).setTabText();
                                }
                                removeItemUsingPos(position);
                                notifyDataSetChanged();
                            } else {
                                if (!isFromModeration && ((action.equalsIgnoreCase("deleteUnapprovedComment") || (action.equalsIgnoreCase("deleteUnapprovedStream"))))
                                ) {
                                    // Deleting an unapproved stream does something here only
                                    // inside a ConversationActivity, where the item is removed and
                                    // the activity is finished.
                                    if (action.equalsIgnoreCase("deleteUnapprovedStream")) {
                                        if (mContext instanceof ConversationActivity) {
                                            removeItemUsingType(streamId);
                                            ((ConversationActivity) mContext).finish();
                                        }
                                    } else {
                                        if (mContext instanceof ConversationActivity) {
                                            removeItemUsingType(streamId);
                                        }
                                        removeItemUsingPos(position);
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    // For approvals, a conversation reloads from the server. Other
                                    // screens mark the item approved and no longer moderatable, so
                                    // the next bind hides the moderation panel.
                                    if (mContext instanceof ConversationActivity) {
                                        ((ConversationActivity) mContext).pullRefresh();
                                    } else {
                                        pulseJsonArray.getJSONObject(position).put("isApproved", true);
                                        pulseJsonArray.getJSONObject(position).put("canModerate", false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            // This runs for every successful action, after the branches above.
                            if (mContext instanceof ConversationActivity) {
                                removeItemUsingType(streamId);
                            }
                            // Moderation screens refresh their own item list and the pending count
                            // for moderationType.
                            if (mContext instanceof ModerationActivity) {
                                ((ModerationActivity) mContext).updateModerationItemFromAdapter();
                                AppController.getInstance().updateModerationCount(moderationType);
                            }
                            else if (mContext instanceof AllModerationActivity) {
                                ((AllModerationActivity) mContext).updateModerationItemFromAdapter();
                                AppController.getInstance().updateModerationCount(moderationType);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

}
