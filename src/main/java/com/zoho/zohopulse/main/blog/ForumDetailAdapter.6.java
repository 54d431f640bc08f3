package com.zoho.zohopulse.main.blog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    private Context mContext;
    JSONArray pulseJsonArray;
    boolean isFromModeration = false;
    String moderationType;
    RecyclerView list;

    private void notModerationView(ViewHolder holder) {
        try {
            holder.replyCommentLl.setVisibility(View.VISIBLE);
            if ((pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getInt("viewType") == 17) && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("canDelete") && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getBoolean("canDelete")) {
                holder.commentStreamOption.setVisibility(View.VISIBLE);
            } else {
                if (pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("htmlContent") && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("htmlContent").length() > 0) {
                    holder.commentStreamOption.setVisibility(View.VISIBLE);
                } else
                    holder.commentStreamOption.setVisibility(View.GONE);
            }
            holder.moderationLay.setVisibility(View.GONE);
            holder.moderationActionLay.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    private void setModerationAction(View moderationActionFooterLay, View moderationAcceptTV, View moderationDeclineTV, View moderationUserEditTV, ViewHolder holder, JSONObject itemObj) {
        try {
            moderationActionFooterLay.setVisibility(View.VISIBLE);
            moderationAcceptTV.setVisibility(View.VISIBLE);
            moderationUserEditTV.setVisibility(View.GONE);
            if (itemObj.has("canModerate") && itemObj.getBoolean("canModerate")) {
                moderationAcceptTV.setVisibility(View.VISIBLE);
                moderationAcceptTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = 0;
                        try {
                            position = holder.getBindingAdapterPosition();
                            JSONObject clickedObj = pulseJsonArray.getJSONObject(position);
                            int viewType = itemObj.optInt("viewType");
                            if (viewType != 16 && viewType != 17) {
                                Bundle params = new Bundle();
                                params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                params.putString("streamId", clickedObj.getString("id"));
                                String streamModeration = ConnectAPIHandler.INSTANCE.approveStream(params);
                                executeModerationActionAPI(position, "approveStream", streamModeration, clickedObj.getString("id"));
                            } else {
                                Bundle params = new Bundle();
                                params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                params.putString("commentId", clickedObj.getString("id"));
                                String commentModeration = ConnectAPIHandler.INSTANCE.approveComment(params);
                                executeModerationActionAPI(position, "approveComment", commentModeration, clickedObj.getString("id"));
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);

                        }
                    }
                });
            } else {
                if ((itemObj.has("canEdit") && itemObj.getBoolean("canEdit")) || (moderationType != null && moderationType.equalsIgnoreCase("userModerationItems")) || isFromUpdateModeration()) {
                    moderationUserEditTV.setVisibility(View.VISIBLE);
                    moderationUserEditTV.setOnClickListener(view -> editPost(itemObj, holder.getBindingAdapterPosition()));
                } else {
                    moderationUserEditTV.setVisibility(View.GONE); // no edit option, so hide it
                }
                moderationAcceptTV.setVisibility(View.GONE);
            }
            moderationDeclineTV.setOnClickListener(v -> {
                try {
                    int position = holder.getBindingAdapterPosition();
                    int viewType = pulseJsonArray.getJSONObject(position).getInt("viewType");
                    if (viewType == 16 || viewType == 17) {
                        moderationPrivateAlert(mContext.getResources().getString(R.string.comment_delete_warning_msg), position, mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getResources().getString(R.string.comment)));

                    } else {
                        moderationPrivateAlert(mContext.getResources().getString(R.string.delete_warning_msg), position, mContext.getResources().getString(R.string.delete_post_title));

                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    boolean isFromUpdateModeration() {
        return mContext instanceof ForumDetailActivity && !TextUtils.isEmpty(((ForumDetailActivity) mContext).getModerationType());
    }

    private void executeModerationActionAPI(int position, String apiName, String params, String streamID) {
        ApiUtils.commonExecutionAPIMethod(mContext, "", params, new RestRequestCallback() {
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.has(apiName)) {
                        JSONObject actionObj = response.getJSONObject(apiName);
                        if (actionObj.has("result") && actionObj.getString("result").equalsIgnoreCase("success")) {
                            if (isFromModeration) {
                                removeItemUsingPos(position);
                            } else if (!isFromModeration && (apiName.equalsIgnoreCase("deleteUnapprovedComment") || apiName.equalsIgnoreCase("deleteUnapprovedStream"))) {
                                if (mContext instanceof ForumDetailActivity) {
                                    removeItemUsingType(streamID);
                                }
                                removeItemUsingPos(position);
                            } else if (mContext instanceof ForumDetailActivity) {
                                ((ForumDetailActivity) mContext).pullRefresh();
                            } else {
                                pulseJsonArray.getJSONObject(position).put("isApproved", true);
                                pulseJsonArray.getJSONObject(position).put("canModerate", false);
                                notifyDataSetChanged();
                            }
                            if (mContext instanceof ForumDetailActivity) {
                                removeItemUsingType(streamID);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

        });

    }

    private void removeItemUsingType(String streamID) {
        String moderationType = ((ForumDetailActivity) mContext).getModerationType();
        if (!TextUtils.isEmpty(moderationType)) {
            if (moderationType.equalsIgnoreCase("moderationItems")) {
                AppController.getInstance().addRemovedModerationId(streamID);
            } else if (moderationType.equalsIgnoreCase("userModerationItems")) {
                AppController.getInstance().addUserRemovedModerationId(streamID);
            }
        }
    }

    private void removeItemUsingPos(int position) {
        pulseJsonArray.remove(position);
        notifyItemRemovedWithHandler(position);
    }

    public List<String> moreBottomOption(JSONObject item, int position) {
        try {
            List<String> optionList = new ArrayList<>();

            if (AppController.canShowTask && item.optBoolean("canAddTask", false)) {
                optionList.add(mContext.getResources().getString(R.string.add_task));
            }
            if (item.optBoolean("canShare", false)) {
                optionList.add(mContext.getResources().getString(R.string.share_post));
            }
            return optionList;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    public void setCommentHeaderVisibility(ViewHolder holder, JSONObject obj, int position) {
        try {
            if (obj.has("commenttvNo") && obj.getInt("commenttvNo") > 0 && getItemCount() > 1) {
                holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                holder.commentHeadingLayout.setVisibility(View.VISIBLE);
                holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));

            } else {
                holder.commentHeaderLayout.setVisibility(View.GONE);
                holder.commentHeadingLayout.setVisibility(View.GONE);
                if (pulseJsonArray.getJSONObject(0).optInt("privateCommentCount", 0) > 0) {
                    holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white));

                } else {
                    holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                }
            }
            privateCommentViewLayout(holder);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void privateCommentViewLayout(ViewHolder holder) {
        try {
            if (pulseJsonArray != null && pulseJsonArray.getJSONObject(0) != null) {
                int privateCommentCount = pulseJsonArray.getJSONObject(0).optInt("privateCommentCount", 0);
                if (privateCommentCount > 0) {
                    holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                    holder.commentHeaderBottomLine.setVisibility(View.VISIBLE);
                    holder.privateCommentView.setVisibility(View.VISIBLE);
                    holder.privateCommentView.setText(mContext.getString(R.string.private_txt) + " - " + privateCommentCount);
                    holder.privateCommentView.setOnClickListener(v -> {
                        //for navigate to private commentPage
                        try {
                            Intent intent = new Intent(mContext, PrivateCommentsActivity.class);
                            intent.putExtra("activity_type", "PRIVATE_COMMENT");
                            intent.putExtra("streamType", pulseJsonArray.getJSONObject(0).optString("type"));
                            intent.putExtra("streamId", pulseJsonArray.getJSONObject(0).optString("id"));
                            if (pulseJsonArray.getJSONObject(0).has("userDetails")) {
                                intent.putExtra("userDetails", pulseJsonArray.getJSONObject(0).optJSONObject("userDetails").toString());
                            }
                            ((Activity) mContext).startActivityForResult(intent, 48);
                            JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");
                        } catch (JSONException err) {
                            throw new RuntimeException(err);
                        }
                    });
                } else {
                    holder.privateCommentView.setVisibility(View.GONE);
                    holder.commentHeaderBottomLine.setVisibility(View.GONE);
                }
            } else {
                holder.privateCommentView.setVisibility(View.GONE);
                holder.commentHeaderBottomLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setTitle(ViewHolder holder, JSONObject obj, int position) {
        try {
            if (holder.titleFeedsText != null) {
                if (obj.has("title") && obj.getString("title").trim().length() > 0) {
                    try {
                        holder.titleFeedsText.setVisibility(View.VISIBLE);
                        holder.titleFeedsText.setText(obj.getString("title"));
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else {
                    holder.titleFeedsText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void commonCodeForUserDetailAndBottomView(ViewHolder holder, JSONObject obj, int position) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.streamParentLay.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.setMarginStart(0);
            params.setMarginEnd(0);
            if (obj.has("viewType") && obj.getString("viewType").equalsIgnoreCase("16")) {
                if (position == getItemCount() - 1) {
                    holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, Utils.int2dp(mContext, 16));
                } else {
                    holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, 0);
                }
                if (obj.optBoolean("isPinnedList", false)) {
                    holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, 0);
                    if (obj.optBoolean("isLastPinComment", false)) {
                        holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Handle Thread Views
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                    //Thread lines according to moderation
                    if (obj.has("isApproved") && !obj.getBoolean("isApproved")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else if (obj.has("isThread") && obj.getBoolean("isThread")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                        if (obj.has("repliesCount") && obj.getInt("repliesCount") > 0) {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (position == getItemCount() - 1 && (mContext instanceof WebViewActivity)) {
                            holder.commentListViewLine.setVisibility(View.GONE);
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (obj.has("viewType") && obj.getString("viewType").equalsIgnoreCase("17")) {
                if (obj.optBoolean("isPinnedList", false)) {
                    if (obj.optBoolean("isLastPinComment", false)) {
                        holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (obj.has("isApproved") && !obj.getBoolean("isApproved")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else if (obj.has("isThread") && obj.getBoolean("isThread")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                        if (obj.has("isLastReply")) {
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                        }
                        if (position == getItemCount() - 1) {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 56), Utils.int2dp(mContext, 24), 0, Utils.int2dp(mContext, 16));
                        } else {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 56), Utils.int2dp(mContext, 24), 0, 0);
                        }
                    } else {
                        if (position == getItemCount() - 1 && (mContext instanceof WebViewActivity)) {
                            holder.commentListViewLine.setVisibility(View.GONE);
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                        if (position == getItemCount() - 1) {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, Utils.int2dp(mContext, 16));
                        } else {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, 0);
                        }
                    }
                }
            }
            holder.streamParentLay.setLayoutParams(params);
            holder.streamParentLay.setTag(position);
            if (obj.has("isApproved") && !obj.getBoolean("isApproved")) {
                if (TextUtils.isEmpty(moderationType)) {
                    setColorToView(holder.itemView, R.color.comment_selected_color);
                } else {
                    setColorToView(holder.streamParentLay, R.color.feed_white_bg);
                    setColorToView(holder.itemView, R.color.comment_background);
                }
            } else if (!obj.optBoolean("isPinnedList", false) && pulseJsonArray.getJSONObject(0).has("highlightCommentId")) {
                Handler commentHighlightViewHandler = new Handler();
                if (obj.has("id") && obj.getString("id").equalsIgnoreCase(pulseJsonArray.getJSONObject(0).getString("highlightCommentId"))) {
                    setColorToView(holder.itemView, R.color.comment_selected_color);
                }
                commentHighlightViewHandler.postDelayed(() -> {
                    setColorToView(holder.itemView, R.color.comment_background);
                }, 2000);


            } else if (obj.has("viewType") && (obj.getString("viewType").equalsIgnoreCase("16") || obj.getString("viewType").equalsIgnoreCase("17"))) {
                setColorToView(holder.streamParentLay, R.color.comment_background);
                setColorToView(holder.itemView, R.color.comment_background);

            } else {
                setColorToView(holder.itemView, R.color.comment_background);

            }
            hideFooterAndOptions(holder);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setColorToView(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(mContext.getResources().getColor(color, null));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(color));
        }
    }

    public void bindQualifyingLayout(ViewHolder holder, JSONObject obj, int position) {
        try {
            holder.qualifyingLay.setVisibility(View.VISIBLE);
            holder.qualifyingLine.setVisibility(View.VISIBLE);
            if (mContext instanceof ForumDetailActivity) {
                holder.qualifyingLay.setVisibility(View.GONE);
                holder.qualifyingLine.setVisibility(View.GONE);
            } else {
                if (obj.has("qualifyReason")) {
                    holder.qualifyingLay.setVisibility(View.VISIBLE);
                    String qualifyingText = obj.has("qualifyingText") ? obj.getString("qualifyingText") : "";
                    holder.qualifyingTxt.setText(shareClickableSpan(position, qualifyingText, pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()), true), TextView.BufferType.SPANNABLE);
                    holder.qualifyingTxt.setTag(position);
                    holder.qualifyingTxt.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.qualifyingLay.setVisibility(View.GONE);
                    holder.qualifyingLine.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
