package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.OnOneOffClickListener;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over pulseJsonArray. Click handlers and network callbacks change the item JSONObjects in
 * place and then refresh rows, so the array is the only source of row state.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    /**
     * Static, so it is shared by every adapter instance. Click handlers set it to the tapped item
     * before starting the next screen.
     */
    public static JSONObject pulseItemObj;
    public JSONArray pulseJsonArray;
    ClickCallBack clickCallBack;
    private RestRequestCallback restRequestCallback = null;
    private Context mContext;

    /**
     * The icon shows only when privateCommentCount is above 0. The listener uses the itemObj
     * passed at bind time, not a fresh read from pulseJsonArray.
     */
    private void setPrivateComment(ViewHolder holder, JSONObject itemObj, int position) {
        if (itemObj.optInt("privateCommentCount", 0) > 0) {
            holder.privateCommentImg.setVisibility(View.VISIBLE);
            holder.privateCommentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PrivateCommentsActivity.class);
                    intent.putExtra("activity_type", "PRIVATE_COMMENT");
                    intent.putExtra("streamType", itemObj.optString("type"));
                    intent.putExtra("streamId", itemObj.optString("id"));
                    if (itemObj.has("userDetails"))
                        intent.putExtra("userDetails", itemObj.optJSONObject("userDetails").toString());

                    ((Activity) mContext).startActivityForResult(intent, 48);
                    // Tracked after the activity is started. Private comments use request code 48;
                    // answers and comments use 24.
                    JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");

                }
            });
        } else {
            // GONE rather than leaving it alone, so a recycled holder does not keep the icon from
            // an earlier row.
            holder.privateCommentImg.setVisibility(View.GONE);

        }
    }

    /**
     * QUESTION items get the add-answer view instead of the comment button. When canComment is
     * missing or false, only commentBtn is hidden.
     */
    private void setCommentAction(ViewHolder holder, JSONObject object, int position) {
        try {
            if (object.has("canComment") && object.getBoolean("canComment")) {
                if (object.has("type") && object.getString("type").equalsIgnoreCase("QUESTION")) {
                    holder.addAnsView.setVisibility(View.VISIBLE);
                    holder.commentBtn.setVisibility(View.GONE);
                    holder.addAnsView.setOnClickListener(v -> {
                        try {
                            // The item is read again by adapter position at click time, so edits
                            // made after binding are seen. A click while the position is pending
                            // gives -1, which JSONArray.get rejects with a JSONException that is
                            // logged.
                            pulseItemObj = (JSONObject) pulseJsonArray.get(holder.getAdapterPosition());
                            Intent intent = new Intent(mContext, StatusActivity.class);
                            intent.putExtra("activity_type", "Answer");
                            intent.putExtra("hintMessage", mContext.getResources().getString(R.string.answer_hint));
                            intent.putExtra("streamType", pulseItemObj.optString("type", ""));
                            intent.putExtra("streamId", pulseItemObj.getString("id"));
                            // The flag is sent only when the fragment container currently holds
                            // FeedMainActivity.
                            if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity)
                                intent.putExtra("from feed list", true);
                            // isAnonymousEnabled wins over canAnonymousComment. If neither key is
                            // present, anonymous commenting is false.
                            if (pulseItemObj.has("isAnonymousEnabled")) {
                                intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("isAnonymousEnabled", false));
                            } else {
                                intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("canAnonymousComment", false));
                            }
                            ((Activity) mContext).startActivityForResult(intent, 24);
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                } else {
                    holder.addAnsView.setVisibility(View.GONE);
                    holder.commentBtn.setVisibility(View.VISIBLE);
                    holder.commentBtn.setTag(position);
                    holder.commentBtn.setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onOneClick(View view) {
                            // Inside ConversationActivity the reply is handed to the activity
                            // instead of opening StatusActivity.
                            if (mContext instanceof ConversationActivity) {
                                try {
                                    pulseItemObj = pulseJsonArray.getJSONObject(holder.getAbsoluteAdapterPosition());
                                    // A missing isLocked counts as unlocked. Locked items ignore
                                    // the tap.
                                    if (!pulseItemObj.has("isLocked") || !pulseItemObj.getBoolean("isLocked"))
                                        ((ConversationActivity) mContext).replyAndCmntBtnClick("Comment", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), holder.getAdapterPosition(), pulseItemObj);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } else {
                                try {
                                    pulseItemObj = (JSONObject) pulseJsonArray.get(holder.getBindingAdapterPosition());
                                    Intent intent = new Intent(mContext, StatusActivity.class);
                                    intent.putExtra("activity_type", "Comment");
                                    intent.putExtra("hintMessage", mContext.getResources().getString(R.string.comment_section_hint));
                                    intent.putExtra("streamType", pulseItemObj.optString("type", ""));
                                    // Blogs are keyed by blogId. Every other type uses streamId.
                                    if (pulseItemObj.optString("type", "").equalsIgnoreCase("blog"))
                                        intent.putExtra("blogId", pulseItemObj.getString("id"));
                                    else
                                        intent.putExtra("streamId", pulseItemObj.getString("id"));
                                    if (pulseItemObj != null && pulseItemObj.has("userDetails")) {
                                        intent.putExtra("userDetails", pulseItemObj.getJSONObject("userDetails").toString());
                                    }
                                    // && binds tighter than ||. This reads as (feed fragment
                                    // shown) or GroupDetailTabActivity or ProfileDetailActivity.
                                    if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity || mContext instanceof GroupDetailTabActivity || mContext instanceof ProfileDetailActivity) {
                                        intent.putExtra("from feed list", true);
                                    }
                                    // isPrivatePost is sent only when the key exists and the type,
                                    // compared without case, is not Event, MEETING_EVENT,
                                    // SHOWTIME_EVENT, BROADCAST or TASK.
                                    if (pulseItemObj.has("isPrivate") && !pulseItemObj.optString("type", "").equalsIgnoreCase("Event") && !pulseItemObj.optString("type", "").equalsIgnoreCase("MEETING_EVENT") && !pulseItemObj.optString("type", "").equalsIgnoreCase("SHOWTIME_EVENT") && !pulseItemObj.optString("type", "").equalsIgnoreCase("BROADCAST") && !pulseItemObj.optString("type", "").equalsIgnoreCase("TASK")) {
                                        intent.putExtra("isPrivatePost", pulseItemObj.optBoolean("isPrivate", false));
                                    }
                                    if (pulseItemObj.has("isAnonymousEnabled")) {
                                        intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("isAnonymousEnabled", false));
                                    } else {
                                        intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("canAnonymousComment", false));
                                    }
                                    ((Activity) mContext).startActivityForResult(intent, 24);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                            // Runs after both branches, including when an exception was caught.
                            reset();
                        }
                    });
                }
            } else {
                holder.commentBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows a blocking dialog while the vote is posted. Offline, the dialog is dismissed, no
     * request is sent and nothing is shown to the user. pos is used as given when the response
     * arrives; the item is not looked up again by id.
     */
    public void pollSelection(String streamType, String streamId, int pos) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.ProgressDialogStyle);
            progressDialog.setTitle("");
            progressDialog.setMessage(mContext.getString(R.string.voting));
            progressDialog.show();

            JsonRequest request = new JsonRequest();
            if (NetworkUtil.isInternetavailable(mContext)) {

                // Replaces any earlier callback held in the field. Only the latest request's
                // callback is kept there.
                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            if (progressDialog.isShowing()) progressDialog.dismiss();

                            if (jsonObject.has("addVoting")) {
                                JSONObject feedJson = jsonObject.getJSONObject("addVoting");
                                if (feedJson.getString("result").equalsIgnoreCase("success")) {

                                    if (feedJson.has("polls")) {
                                        // polls is read as a string and parsed. This works whether
                                        // the server sends an object or JSON-encoded text.
                                        JSONObject pollObj = new JSONObject(feedJson.getString("polls"));
                                        // Missing keys default to false or 0. options has no
                                        // default: if it is absent, the JSONException is caught
                                        // after the dialog is gone and the row is not refreshed.
                                        pulseJsonArray.getJSONObject(pos).put("canShowResult", pollObj.has("canShowResult") ? pollObj.getBoolean("canShowResult") : false);
                                        pulseJsonArray.getJSONObject(pos).put("voteDisplayType", pollObj.has("voteDisplayType") ? pollObj.getInt("voteDisplayType") : 0);
                                        pulseJsonArray.getJSONObject(pos).put("pollOptions", pollObj.getJSONArray("options"));
                                        pulseJsonArray.getJSONObject(pos).put("totalVote", pollObj.has("totalVote") ? pollObj.getInt("totalVote") : 0);
                                        pulseJsonArray.getJSONObject(pos).put("pollOptionsMultiple", pollObj.has("allowmultiple") ? pollObj.getBoolean("allowmultiple") : false);
                                    }
                                    pulseJsonArray.put(pos, pulseJsonArray.getJSONObject(pos));
                                    notifyItemChangedWithHandler(pos);
                                } else {
                                    // On failure the row is rebound from its unchanged data, then
                                    // the server reason is shown, or a generic message if there is
                                    // none.
                                    notifyItemChangedWithHandler(pos);
                                    CommonUtilUI.showToast(feedJson.has("reason") ? feedJson.getString("reason") : mContext.getResources().getString(R.string.something_went_wrong));
                                }
                            } else {
                                // A response without addVoting still rebinds the row, with no
                                // message.
                                notifyItemChangedWithHandler(pos);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error the dialog is dismissed and the row is left as it was.
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                };
                request.requestPost(mContext, streamType, streamId, restRequestCallback);
            } else {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Every path re-enables v: success, error, offline and exception. This keeps the like control
     * from staying disabled.
     */
    public void updateLikes(String streamType, String streamId, ViewHolder holder, JSONObject itemObj, int position, View v) {
        try {
            JsonRequest request = new JsonRequest();
            if (NetworkUtil.isInternetavailable(mContext)) {
                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            v.setEnabled(true);
                            // The response key tells like from unlike, and stream from comment.
                            if (jsonObject.has("likeStream") || jsonObject.has("likeComment")) {
                                JSONObject likeObj = new JSONObject();
                                boolean isStream;
                                if (jsonObject.has("likeStream")) {
                                    likeObj = jsonObject.getJSONObject("likeStream");
                                    isStream = true;
                                } else {
                                    likeObj = jsonObject.getJSONObject("likeComment");
                                    isStream = false;
                                }
                                if (likeObj != null && likeObj.has("result") && likeObj.getString("result").equalsIgnoreCase("success")) {
                                    // liketv and thumbtvNo are set here only when the item was not
                                    // already liked. An item already marked liked keeps its count
                                    // until likeReactionResultUpdate.
                                    if (!itemObj.optBoolean("liketv", false)) {
                                        itemObj.put("liketv", true);
                                        if (likeObj.has("likeCount")) {
                                            int likeCount = likeObj.getInt("likeCount");
                                            itemObj.put("thumbtvNo", likeCount);
                                        }
                                    }
                                    likeReactionResultUpdate(likeObj, itemObj, position, isStream, holder);
                                }
                            } else if (jsonObject.has("unlikeStream") || jsonObject.has("unlikeComment")) {
                                JSONObject likeObj = new JSONObject();
                                boolean isStream;

                                if (jsonObject.has("unlikeStream")) {
                                    likeObj = jsonObject.getJSONObject("unlikeStream");
                                    isStream = true;
                                } else {
                                    likeObj = jsonObject.getJSONObject("unlikeComment");
                                    isStream = false;
                                }
                                if (likeObj != null && likeObj.has("result") && likeObj.getString("result").equalsIgnoreCase("success")) {
                                    // On unlike a missing likeCount resets the count to 0. liketv
                                    // is not cleared here.
                                    if (likeObj.has("likeCount")) {
                                        int likeCount = likeObj.getInt("likeCount");
                                        itemObj.put("thumbtvNo", likeCount);
                                    } else {
                                        itemObj.put("thumbtvNo", 0);
                                    }
                                    likeReactionResultUpdate(likeObj, itemObj, position, isStream, holder);
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        v.setEnabled(true);
                    }
                };
                request.requestPost(mContext, streamType, streamId, restRequestCallback);
            } else {
                v.setEnabled(true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            v.setEnabled(true);
        }
    }

    /**
     * Merges reactionType and reactions from the response into itemObj, redraws the reaction strip
     * and label, and mirrors the change to the other copy of a pinned comment.
     */
    public void likeReactionResultUpdate(JSONObject likeObj, JSONObject itemObj, int position, boolean isStream, RecyclerView.ViewHolder holder) {
        try {
            // Starts as a single space, so when neither the response nor the item has
            // reactionType, TextUtils.isEmpty sees it as non-empty. Only removing an existing
            // reactionType gives "" and the plain Like label.
            String reactionType = " ";
            if (likeObj.has("reactionType")) {
                reactionType = likeObj.getString("reactionType");
                itemObj.put("reactionType", reactionType);
            } else if (itemObj.has("reactionType")) {
                itemObj.remove("reactionType");
                reactionType = "";
            }

            if (likeObj.has("reactions")) {
                JSONArray reactionsArray = new JSONArray(likeObj.getString("reactions"));
                // The best-answer layout is used for viewType 16 or 17 on a QUESTION row. In
                // ConversationActivity this applies only at position 0; elsewhere it applies at
                // any position. The type is read from pulseJsonArray, so position must be a valid
                // index.
                if ((itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17)
                        && pulseJsonArray.getJSONObject(position).optString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof ConversationActivity && position == 0) || !(mContext instanceof ConversationActivity))) {
                    // An empty array leaves the layout as it was. It is neither hidden nor
                    // cleared.
                    if (reactionsArray.length() > 0) {
                        ((ViewHolder) holder).bestAnsReactionViewLay.setVisibility(View.VISIBLE);
                        ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, ((ViewHolder) holder).bestAnsReactionViewLay, mContext);
                    }
                } else {
                    if (reactionsArray.length() > 0) {
                        ((ViewHolder) holder).reactionViewLay.setVisibility(View.VISIBLE);
                        ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, ((ViewHolder) holder).reactionViewLay, mContext);
                    }
                }
                itemObj.put("reactions", reactionsArray);
            } else if (itemObj.has("reactions")) {
                itemObj.remove("reactions");
                if ((itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17)
                        && pulseJsonArray.getJSONObject(position).optString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof ConversationActivity && position == 0) || !(mContext instanceof ConversationActivity))) {
                    ((ViewHolder) holder).bestAnsReactionViewLay.removeAllViews();
                    ((ViewHolder) holder).bestAnsReactionViewLay.invalidate();
                } else {
                    ((ViewHolder) holder).reactionViewLay.removeAllViews();
                    ((ViewHolder) holder).reactionViewLay.invalidate();
                }
            }
            // The write-back is skipped for an out-of-range position, such as -1.
            if (position >= 0 && position < pulseJsonArray.length())
                pulseJsonArray.put(position, itemObj);
            // Labels are updated here only for comments. Stream rows rely on setLikeResult below.
            if (!isStream) {
                if ((itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17)
                        && pulseJsonArray.getJSONObject(position).optString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof ConversationActivity && position == 0) || !(mContext instanceof ConversationActivity))) {
                    if (!TextUtils.isEmpty(reactionType)) {
                        // The literal text "null" is shown as a plain like.
                        if (!StringUtils.isEmpty(reactionType) && (!reactionType.equals("null"))) {
                            ((ViewHolder) holder).bestAnsLikeTxt.setText(CommonUtils.capitalize(reactionType.toLowerCase()));
                            ((ViewHolder) holder).bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                        } else {
                            ((ViewHolder) holder).bestAnsLikeTxt.setText(mContext.getString(R.string.liked));
                            ((ViewHolder) holder).bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        ((ViewHolder) holder).bestAnsLikeTxt.setText(mContext.getString(R.string.like));
                        ((ViewHolder) holder).bestAnsLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                    }
                } else {
                    if (!TextUtils.isEmpty(reactionType)) {
                        if (!StringUtils.isEmpty(reactionType) && (!reactionType.equals("null"))) {
                            ((ViewHolder) holder).commentLikeTxt.setText(reactionType.equalsIgnoreCase("like") ? mContext.getString(R.string.liked) : CommonUtils.capitalize(reactionType.toLowerCase()));
                            ((ViewHolder) holder).commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                        } else {
                            ((ViewHolder) holder).commentLikeTxt.setText(mContext.getString(R.string.liked));
                            ((ViewHolder) holder).commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        ((ViewHolder) holder).commentLikeTxt.setText(mContext.getString(R.string.like));
                        ((ViewHolder) holder).commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                    }
                }

            }

            // A pinned comment appears twice in the list. The like state is copied to the other
            // occurrence found by id so both rows agree.
            if (itemObj.optBoolean("isPinnedComment", false)) {
                int pinindex = getCommentPosition(itemObj.optString("id", ""), position);
                if (pinindex != -1) {
                    pulseJsonArray.getJSONObject(pinindex).put("reactionType", itemObj.optString("reactionType", ""));
                    pulseJsonArray.getJSONObject(pinindex).put("reactions", itemObj.optJSONArray("reactions"));
                    pulseJsonArray.getJSONObject(pinindex).put("liketv", itemObj.optBoolean("liketv", false));
                    pulseJsonArray.getJSONObject(pinindex).put("thumbtvNo", itemObj.optInt("thumbtvNo", 0));
                    pulseJsonArray.getJSONObject(pinindex).put("likes", itemObj.optJSONArray("likes"));
                    notifyItemChangedWithHandler(pinindex);
                }
                if (clickCallBack != null) {
                    // isPinnedList marks which copy itemObj is. Each copy is reported to its own
                    // callback with its own index.
                    if (itemObj.optBoolean("isPinnedList", false)) {
                        clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(pinindex), pinindex);
                        clickCallBack.onPinCommentChange(itemObj, position);

                    } else {
                        clickCallBack.onCommentChange(itemObj, position);
                        clickCallBack.onPinCommentChange(pulseJsonArray.getJSONObject(pinindex), pinindex);
                    }
                }

            }
            // Uses the holder's current binding position, not the position argument, which may be
            // stale.
            setLikeResult((ViewHolder) holder, itemObj, ((ViewHolder) holder).getBindingAdapterPosition());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hides the shared wrapper and every content section, so a recycled holder shows none of its
     * previous content. Failures are only logged.
     */
    public void hideAllViewsForSharedLayout(ViewHolder holder) {
        try {
            holder.sharedLay.setVisibility(View.GONE);
            holder.imageAttachmentView.setVisibility(View.GONE);
            holder.fileAttachmentView.setVisibility(View.GONE);
            holder.linkSmallCardView.setVisibility(View.GONE);
            holder.linkLargeCardView.setVisibility(View.GONE);
            holder.pollLayout.setVisibility(View.GONE);
            holder.announcementFeedMainRl.setVisibility(View.GONE);
            holder.questionViewRl.setVisibility(View.GONE);
            holder.recentCommentLay.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
