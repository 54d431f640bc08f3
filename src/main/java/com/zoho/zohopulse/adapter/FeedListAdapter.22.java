package com.zoho.zohopulse.adapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds rows from pulseJsonArray, which is edited in place by the delete and best-answer actions.
 * In ConversationActivity, index 0 is the parent post and indices from 1 upward are its comments.
 * The best-answer code relies on that layout.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Row positions index straight into this array. Anyone changing it from outside must notify
     * the adapter.
     */
    public JSONArray pulseJsonArray;

    public void openDialog(String progressString, int pos, String streamId) {
        try {

            String description = "";
            String title = "";
            String positiveBtn = mContext.getString(R.string.yes);
            String negativeBtn = mContext.getString(R.string.no);

            if (progressString.equals(mContext.getResources().getString(R.string.delete))) {
                title = mContext.getString(R.string.delete_post_title);
                positiveBtn = mContext.getString(R.string.delete);
                negativeBtn = mContext.getString(R.string.dialog_button_cancel);
                description = mContext.getResources().getString(R.string.delete_warning_msg);
            } else {
                description = progressString;
            }
            CommonUtils.showAlertDialog(mContext, description, title, positiveBtn, negativeBtn, false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    String apiMethod = "";
                    String requestUrl = "";
                    ProgressDialog deleteDialog = null;

                    try {
                        // The network check comes before the progress dialog, so offline taps only
                        // show a toast.
                        if (NetworkUtil.isInternetavailable(mContext)) {
                            // The dialog can be shown with any message, but confirming only does
                            // work for the delete string. For any other progressString the
                            // positive button does nothing.
                            if (progressString.equals(mContext.getResources().getString(R.string.delete))) {
                                String strProgStr = "";
                                if (progressString.equals(mContext.getResources().getString(R.string.delete))) {
                                    strProgStr = mContext.getResources().getString(R.string.deleting);
                                } else {
                                    strProgStr = progressString;
                                }
                                deleteDialog = CommonUtilUI.showProgressDialog(mContext, true, null, strProgStr);

                                try {
                                    // Events are deleted by the id stored on the row itself.
                                    // Comments and other posts use the streamId argument instead.
                                    if (pulseJsonArray.getJSONObject(pos).has("type") && pulseJsonArray.getJSONObject(pos).getString("type").equalsIgnoreCase("EVENT")) {
                                        Bundle bundleEvent = new Bundle();
                                        bundleEvent.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                        bundleEvent.putString("streamId", pulseJsonArray.getJSONObject(pos).getString("id"));
                                        requestUrl = ConnectAPIHandler.INSTANCE.getDeleteEventUrl(bundleEvent);
                                        apiMethod = "deleteEvent";
                                    } else {
                                        Bundle bundleStream = new Bundle();
                                        bundleStream.putString("scopeID", AppController.getInstance().currentScopeId);
                                        // view types 16 and 17 are comment rows
                                        if (pulseJsonArray.getJSONObject(pos).has("viewType") && (pulseJsonArray.getJSONObject(pos).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(pos).getInt("viewType") == 17)) {
                                            bundleStream.putString("commentId", streamId);
                                            requestUrl = ConnectAPIHandler.INSTANCE.deleteComment(bundleStream);
                                            apiMethod = "deleteComment";
                                        } else {
                                            bundleStream.putString("streamId", streamId);
                                            requestUrl = ConnectAPIHandler.INSTANCE.deleteStream(bundleStream);
                                            apiMethod = "deleteStream";
                                        }
                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                                // deleteDialog is assigned after its declaration, so it is not
                                // effectively final and cannot be captured by the anonymous
                                // callback. This final copy is what the callback uses to dismiss
                                // the progress dialog.
                                ProgressDialog finalDeleteDialog = deleteDialog;
                                apiCallMethod(apiMethod, requestUrl, new RestRequestCallback() {
                                    @Override
                                    public void onSuccess(JSONObject jb) {
                                        // Success is detected by a substring match on the
                                        // serialized response, so it relies on the compact form
                                        // JSONObject.toString produces, with no spaces around the
                                        // colon. Any other result value, or a missing one, goes to
                                        // the error toast.
                                        if (jb.toString().contains("\"result\":\"success\"")) {
                                            CommonUtilUI.hideProgressDialog(finalDeleteDialog);

                                            // In the conversation screen the deleted row is not
                                            // removed here. Instead the screen finishes with
                                            // result code 11 and isDeleted. It forwards the
                                            // position it was launched with, when present, so the
                                            // caller can update its own list.
                                            if (mContext instanceof ConversationActivity) {
                                                Intent intent = new Intent();
                                                intent.putExtra("isDeleted", true);
                                                if (((ConversationActivity) mContext).getIntent() != null && ((ConversationActivity) mContext).getIntent().hasExtra("position")) {
                                                    intent.putExtra("position", ((ConversationActivity) mContext).getIntent().getIntExtra("position", -1));
                                                }
                                                ((ConversationActivity) mContext).setResult(11, intent);
                                                ((ConversationActivity) mContext).finish();
                                            } else {

                                                // pos is the index captured when the dialog was
                                                // opened. The removal assumes no rows were inserted
                                                // or removed before the server replied. Otherwise a
                                                // different row is dropped.
                                                pulseJsonArray.remove(pos);

                                                if (pulseJsonArray.length() == 0) {
                                                    if (mContext instanceof BaseActivity) {
                                                        ((BaseActivity) mContext).toolbarAnimateShow();
                                                        ((BaseActivity) mContext).translateShowToolbar();
                                                    } else if (mContext instanceof MyScheduledPostActivity) {
                                                        ((MyScheduledPostActivity) mContext).updateFilterData();
                                                    } else if (mContext instanceof GroupDetailTabActivity) {
                                                        ((GroupDetailTabActivity) mContext).onDeleteStream(pulseJsonArray);
                                                    }
                                                }
                                                // A full refresh is used because every row after pos
                                                // has shifted down by one. It also covers the
                                                // empty-list case handled just above.
                                                notifyDataSetChanged();
                                            }


                                        } else {
                                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                            CommonUtilUI.hideProgressDialog(finalDeleteDialog);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                        CommonUtilUI.hideProgressDialog(finalDeleteDialog);
                                    }
                                });
                            }
                        } else {
                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void negativeCallback() {

                }
            });

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }

    }

    private void setReplyAction(ViewHolder PH, JSONObject jsonObject, int position) {

        try {
            if (jsonObject.optBoolean("isPinnedList", false)) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            } else if (jsonObject.has("isReply") && jsonObject.getBoolean("isReply")) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            } else if (mContext instanceof ConversationActivity && !pulseJsonArray.getJSONObject(0).optBoolean("canComment", true)) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            }else if (mContext instanceof ConversationActivity && pulseJsonArray.getJSONObject(0).optString("type", "").equalsIgnoreCase("QUESTION")) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            } else {
                PH.commentReplyActionLayout.setVisibility(View.VISIBLE);
            }

            // The holder is stored as the tag so the shared replyCommentListener can find which
            // row was tapped.
            PH.commentReplyActionLayout.setTag(PH);
            PH.commentReplyTxt.setTag(PH);
            PH.commentReplyActionLayout.setOnClickListener(replyCommentListener);
            PH.commentReplyTxt.setOnClickListener(replyCommentListener);


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindCommentSectionDetailView(ViewHolder PH, JSONObject object, int position) {

        try {

            // view types 16 and 17 are comment rows
            if (object.has("viewType") && (object.getInt("viewType") == 16 || object.getInt("viewType") == 17)) {

                    PH.streamParentLay.setVisibility(View.VISIBLE);
                    String timeBefore = "";
                    String imgStreamURL = "";

                    if (object.has("imgstream"))
                        imgStreamURL = object.getString("imgstream");

                    PH.commentProfileImg.setTag(R.id.tag1, position);
                    // Resetting to the placeholder first keeps a recycled view from showing the
                    // previous row's avatar while the new one loads.
                    PH.commentProfileImg.setImageResource(R.drawable.no_img);
                    PH.commentProfileImg.setOnClickListener(v -> {

                        try {
                            // The row is read again from the array at click time through the
                            // stored position. The profile opens only when authorId is present,
                            // non-empty and not "-1", and namestream is non-empty.
                            int pos = (int) v.getTag(R.id.tag1);
                            if (pulseJsonArray.getJSONObject(pos).has("authorId") && !pulseJsonArray.getJSONObject(pos).getString("authorId").equalsIgnoreCase("-1") && !StringUtils.isEmpty(pulseJsonArray.getJSONObject(pos).getString("authorId"))) {
                                if (pulseJsonArray.getJSONObject(pos).has("namestream") && !StringUtils.isEmpty(pulseJsonArray.getJSONObject(pos).getString("namestream"))) {
                                    loadProfileActivity(pulseJsonArray.getJSONObject(pos).getString("authorId"), pulseJsonArray.getJSONObject(pos).getString("namestream"), v);
                                }
                            }
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    });

                    if (object.optBoolean("isGuest", false)) {
                        PH.commentGuestImg.setVisibility(View.VISIBLE);
                        PH.commentProfileImg.setVisibility(View.GONE);

                        if (object.has("guest_bgcolor")) {
                            // guest_bgcolor is stored without the leading hash. A value parseColor
                            // rejects throws. The outer catch then skips the rest of this row's
                            // binding.
                            PH.commentGuestImg.setBackgroundColor(Color.parseColor("#" + object.getString("guest_bgcolor")));
                        }
                    } else {
                        // An authorId of "-1" marks a non-member author, drawn without a border. A
                        // bot uses its imgstream when present, and any other such author gets the
                        // generic guest icon.
                        if (!StringUtils.isEmpty(object.optString("authorId", "")) && object.optString("authorId", "").equalsIgnoreCase("-1")) {
                            PH.commentGuestImg.setVisibility(View.GONE);
                            PH.commentProfileImg.setVisibility(View.VISIBLE);
                            PH.commentProfileImg.setBorderColor(ContextCompat.getColor(mContext, R.color.transparent));
                            PH.commentProfileImg.setBorderWidth(Utils.int2dp(mContext, 0));

                            if (object.has("isBot") && object.getBoolean("isBot")) {
                                if (!StringUtils.isEmpty(imgStreamURL)) {
                                    ApiUtils.setBitmapImage(imgStreamURL, PH.commentProfileImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
                                } else {
                                    PH.commentProfileImg.setImageResource(R.drawable.no_img);
                                }
                            } else {
                                PH.commentProfileImg.setImageResource(R.drawable.ic_guest_default);
                            }
                        } else if (!StringUtils.isEmpty(object.optString("authorId", "")) && !object.optString("authorId", "").equalsIgnoreCase("-1") && !StringUtils.isEmpty(imgStreamURL)) {
                            PH.commentGuestImg.setVisibility(View.GONE);
                            PH.commentProfileImg.setVisibility(View.VISIBLE);

                            PH.commentProfileImg.setBorderColor(ContextCompat.getColor(mContext, R.color.view_bg));
                            PH.commentProfileImg.setBorderWidth(Utils.int2dp(mContext, 1));
                            ApiUtils.setBitmapImage(imgStreamURL, PH.commentProfileImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
                        } else {
                            PH.commentGuestImg.setVisibility(View.GONE);
                            PH.commentProfileImg.setVisibility(View.VISIBLE);

                            PH.commentProfileImg.setBorderColor(ContextCompat.getColor(mContext, R.color.view_bg));
                            PH.commentProfileImg.setBorderWidth(Utils.int2dp(mContext, 1));
                            PH.commentProfileImg.setImageResource(R.drawable.no_img);
                        }
                    }

                    if (object.has("postProfileReason")) {
                        PH.commentUserNameText.setText(shareClickableSpan(position, object.has("postProfileReason") ? object.getString("postProfileReason") : "", object, false));
                    } else {
                        PH.commentUserNameText.setText(object.has("namestream") ? object.getString("namestream") : "");
                    }

                    if (object.has("authorRole") && object.optString("authorRole", "").equals("PANEL_MEMBER")) {
                        //Set  panelist badge
                        PH.commentPanelistBadge.setVisibility(View.VISIBLE);
                    } else {
                        PH.commentPanelistBadge.setVisibility(View.GONE);
                    }
                    // Required for the clickable spans from shareClickableSpan to respond to taps.
                    PH.commentUserNameText.setMovementMethod(LinkMovementMethod.getInstance());

                    if (object.has("datestream")) {
                        PH.commentPostedTimeBeforeText.setText(object.getString("datestream"));
                    } else {
                        // timeBefore is always empty, so rows without datestream clear text left
                        // over from a recycled view.
                        PH.commentPostedTimeBeforeText.setText(timeBefore);
                    }

                    setPinComment(PH, object, position);

                    setLikeResult(PH, object, position);

                    setReplyAction(PH, object, position);

                    // The options button, which leads to delete, appears only for comment rows the
                    // server marks as deletable.
                    if ((object.getInt("viewType") == 16 || object.getInt("viewType") == 17) && object.has("canDelete") && object.getBoolean("canDelete")) {
                        PH.commentStreamOption.setVisibility(View.VISIBLE);
                    } else {
                        PH.commentStreamOption.setVisibility(View.GONE);
                    }

                    PH.commentStreamOption.setTag(R.id.tag1, position);
                    PH.commentStreamOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                showPopup(v);
                            } catch (Exception ex) {
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    });


                    // The last row draws no divider or thread line below it.
                    if (position == getItemCount() - 1) {
                        PH.commentListViewLine.setVisibility(View.GONE);
                        PH.commentThreadViewLine.setVisibility(View.GONE);
                    }

            } else {
                PH.streamParentLay.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    private void bindCommentBestAnswerAction(ViewHolder holder, JSONObject likeResultObj) {
        try {

            // The mark starts hidden on every bind so a recycled view does not keep it. The
            // branches below show it again only where it applies.
            holder.bestAnsMark.setVisibility(View.GONE);

            if (holder.bestAnsMark.getLayoutParams() != null && holder.bestAnsMark.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.bestAnsMark.getLayoutParams();
                // Thread replies, view type 17, get an 8dp top margin in the detail thread view.
                // All other rows get none.
                if (AppController.isCommentDetailThreadView && likeResultObj.optInt("viewType", -1) == 17) {
                    lp.topMargin = (Utils.int2dp(mContext, 8));
                } else {
                    lp.topMargin = 0;
                }
                holder.bestAnsMark.setLayoutParams(lp);
            }

            // Best-answer controls exist only when the parent post at index 0 is a question.
            if (pulseJsonArray.getJSONObject(0).has("type") && pulseJsonArray.getJSONObject(0).getString("type").equalsIgnoreCase("QUESTION")) {

                if (likeResultObj.has("canMakeAsBestComment")) {
                    holder.bestAnsActionText.setVisibility(View.VISIBLE);
                    // canMakeAsBestComment true means this comment can be chosen. False means it
                    // is the current best answer, so the mark shows and the action offers to unset
                    // it.
                    if (likeResultObj.getBoolean("canMakeAsBestComment")) {
                        holder.bestAnsActionText.setText(mContext.getString(R.string.best_ans_townhall));
                        holder.bestAnsActionText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        holder.bestAnsActionText.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_best_answer), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent)), null, null, null);
                        holder.bestAnsActionText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 50, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.comment_selected_color), "", 0));

                    } else {

                        holder.bestAnsActionText.setText(mContext.getString(R.string.not_best_ans_townhall));
                        holder.bestAnsActionText.setTextColor(ContextCompat.getColor(mContext, R.color.feed_time));
                        holder.bestAnsActionText.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_outline_questionnaire_mark), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_time)), null, null, null);
                        holder.bestAnsActionText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 50, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white), "", 0));

                        holder.bestAnsMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mContext instanceof ConversationActivity) {
                        if (likeResultObj.optString("id", "").equals(pulseJsonArray.getJSONObject(0).optString("bestCommentId", ""))) {
                            holder.bestAnsMark.setVisibility(View.VISIBLE);
                        } else {
                            holder.bestAnsMark.setVisibility(View.GONE);
                        }
                    }
                }

                holder.bestAnsActionText.setOnClickListener(v -> {

                    try {
                        // The position is read at click time, so it reflects the row's current
                        // place rather than the one it was bound at.
                        updateBestAnswerList(holder.getAdapterPosition(), likeResultObj);
                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }

                });

            } else {
                holder.bestAnsActionText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void updateBestAnswerList(int adapterPosition, JSONObject likeResultObj) {
        try {

            // Toggles the choice: a comment that can be made best becomes best, and otherwise the
            // best answer is cleared.
            if (likeResultObj.has("canMakeAsBestComment") && likeResultObj.getBoolean("canMakeAsBestComment")) {
                changeAdBest(adapterPosition);
            } else {
                changeRemoveBest(adapterPosition);
            }

            notifyDataSetChangedWithHandler();
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void changeAdBest(int bestCommentPosition) {
        try {

            if (mContext instanceof ConversationActivity) {
                // Starts at 1 because index 0 is the parent post. Every other comment becomes
                // selectable again, so at most one comment is best. Nothing happens outside
                // ConversationActivity.
                for (int i = 1; i < pulseJsonArray.length(); i++) {
                    if (i != bestCommentPosition) {
                        pulseJsonArray.getJSONObject(i).put("canMakeAsBestComment", true);
                    } else {
                        try {
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(i);
                            jsonObject.put("canMakeAsBestComment", false);
                            // The parent keeps both a copy of the chosen comment and its id. The
                            // request is sent once, from the matching index only. If
                            // bestCommentPosition is 0 or out of range, no request is made and
                            // every comment becomes selectable.
                            pulseJsonArray.getJSONObject(0).put("bestComment", jsonObject);
                            pulseJsonArray.getJSONObject(0).put("bestCommentId", jsonObject.getString("id"));
                            pulseJsonArray.getJSONObject(i).put("canMakeAsBestComment", false);
                            updateBestCommentApi(true, jsonObject.getString("id"), pulseJsonArray.getJSONObject(0).getString("id"));
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void changeRemoveBest(int bestCommentPosition) {
        try {
            if (mContext instanceof ConversationActivity) {
                for (int i = 1; i < pulseJsonArray.length(); i++) {
                    pulseJsonArray.getJSONObject(i).put("canMakeAsBestComment", true);
                }

                // "0" is the bestCommentId meaning no best answer. An empty commentId tells
                // updateBestCommentApi to send the clear request.
                pulseJsonArray.getJSONObject(0).put("bestCommentId", "0");
                pulseJsonArray.getJSONObject(0).remove("bestComment");

                updateBestCommentApi(false, "", pulseJsonArray.getJSONObject(0).getString("id"));
            } else {
                // Outside the conversation screen the row at the given position is itself treated
                // as the post. Its best comment becomes an empty object and its id becomes "0".
                pulseJsonArray.getJSONObject(bestCommentPosition).put("bestComment", new JSONObject());
                pulseJsonArray.getJSONObject(bestCommentPosition).put("bestCommentId", "0");
                updateBestCommentApi(false, "", pulseJsonArray.getJSONObject(bestCommentPosition).getString("id"));
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    private void updateBestCommentApi(boolean isUpdateBestComment, String commentId, String streamId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
            bundle.putString("streamId", streamId);
            // The URL without a commentId clears the best answer. When setting one, the URL is
            // rebuilt after commentId is added so it carries that id.
            String requestUrl = ConnectAPIHandler.INSTANCE.updateBestComment(bundle);

            if (isUpdateBestComment) {
                bundle.putString("commentId", commentId);
                requestUrl = ConnectAPIHandler.INSTANCE.updateBestComment(bundle);
            }

            // The local array was already changed before this call, and neither callback reverts
            // it. A failed request leaves the screen showing the new choice.
            apiCallMethod("updateBestComment", requestUrl, new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {

                    String strRes = response.toString();

                }

                @Override
                public void onError(String error) {

                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private String copyText(JSONArray copyArray) {

        String message = "";


        try {

            // Each segment adds its text, then linkUrl, then mailto, in that order. For example,
            // the segments {"text":"A"} and {"text":"B","linkUrl":"C"} give "ABC".
            for (int i = 0; i < copyArray.length(); i++) {

                JSONObject eachText = copyArray.optJSONObject(i);

                if (eachText.has("text")) {

                    message = message + eachText.getString("text");

                }

                if (eachText.has("linkUrl")) {

                    message = message + eachText.getString("linkUrl");

                }

                if (eachText.has("mailto")) {

                    message = message + eachText.getString("mailto");

                }
            }

        } catch (Exception e) {

            // On any failure the text gathered up to that point is returned. An empty array
            // returns an empty string.
            PrintStackTrack.printStackTrack(e);
        }

        return message;

    }
}
