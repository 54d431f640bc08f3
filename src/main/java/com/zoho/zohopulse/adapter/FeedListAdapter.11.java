package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.ModerationActivity;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a JSONArray of feed items. On a ConversationActivity, the item at index 0 is the
 * head post; it carries privateCommentCount, type, id, userDetails and highlightCommentId, which
 * the rows below read.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    public JSONArray pulseJsonArray;
    private Context mContext;
    public boolean canClick = true;
    RecyclerView list;
    String moderationType;


    /*OnClickListener for article title*/
    private View.OnClickListener conversationListener = view -> {
        // When canClick is false, one click is swallowed and the flag is set back to true, so only
        // that single click is ignored.
        try {
            if (canClick) {
                feedItemClickAction((int) view.getTag());
            } else {
                canClick = true;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };



    /*Records the removed item id for the current moderation type*/
    private void removeItemUsingType(String id) {
        // This local shadows the field of the same name. The cast means the method may only run
        // while mContext is a ConversationActivity.
        String moderationType =  ((ConversationActivity) mContext).moderationType;
        if (!TextUtils.isEmpty(moderationType)) {
            // Matching ignores case. An empty value or any other type records nothing.
            if (moderationType.equalsIgnoreCase("moderationItems")) {
                AppController.getInstance().addRemovedModerationId(id);
            } else if (moderationType.equalsIgnoreCase("userModerationItems")) {
                AppController.getInstance().addUserRemovedModerationId(id);
            }
        }
    }


    /*Removes the item at the given position and updates the list*/
    private void removeItemUsingPos(int pos) {
        // JSONArray.remove shifts every later item down by one, so the removal notice must use the
        // same pos before any other index is read.
        pulseJsonArray.remove(pos);
        notifyItemRemovedWithHandler(pos);
    }



    /*Adds the BottomOptionValues into the List
      and Return the List*/
    public List<String> moreBottomOption(JSONObject jsonObject, int position) {
        // Order of options is add task first, then share. If neither applies, the list is empty;
        // null comes back only when an exception was caught.
        try {
            List<String> bottomOptionList = new ArrayList<>();
            if (AppController.canShowTask && jsonObject.optBoolean("canAddTask", false)) {
                bottomOptionList.add(mContext.getResources().getString( R.string.add_task));

            }
            if (jsonObject.optBoolean("canShare", false)) {
                bottomOptionList.add(mContext.getResources().getString(R.string.share_post));
            }

            return bottomOptionList;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }



    /*Set the CommentHeaderVisibility if CommentList is not Empty*/
    public void setCommentHeaderVisibility(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (mContext instanceof ConversationActivity) {
                if (jsonObject.has("commenttvNo") && jsonObject.getInt("commenttvNo") > 0) {
                    // A count above 1 means at least one row besides the head item at index 0.
                    if (getItemCount() > 1) {
                        holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                        holder.commentHeadingLayout.setVisibility(View.VISIBLE);
                        holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                    } else {
                        holder.commentHeaderLayout.setVisibility(View.GONE);
                        holder.commentHeadingLayout.setVisibility(View.GONE);
                        // A white header background marks that private comments exist on the head
                        // item; otherwise comment_background is used.
                        int privateCommentCount =  pulseJsonArray.getJSONObject(0).optInt("privateCommentCount",0);
                        if(privateCommentCount> 0){
                            holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white) );
                        }else {
                            holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                        }
                    }
                } else {
                    holder.commentHeaderLayout.setVisibility(View.GONE);
                    holder.commentHeadingLayout.setVisibility(View.GONE);
                    int privateCommentCount =  pulseJsonArray.getJSONObject(0).optInt("privateCommentCount",0);
                    if(privateCommentCount> 0){
                        holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white) );
                    }else {
                        holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                    }
                }
                // Runs last so it can show commentHeaderLayout again when the head item has
                // private comments, overriding the GONE set in the branches above.
                privateCommentViewLayout(holder);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /*Set  privateComment Layout Visibility*/
    private void privateCommentViewLayout(ViewHolder holder) {
        try {
            if (mContext instanceof ConversationActivity) {
                // On an empty array, getJSONObject(0) throws JSONException; the catch below leaves
                // the views as they were.
                if(pulseJsonArray != null && pulseJsonArray.getJSONObject(0) != null){
                    int privateCommentCount = pulseJsonArray.getJSONObject(0).optInt("privateCommentCount", 0);
                    if (privateCommentCount > 0) {
                        holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                        holder.commentHeaderBottomLine.setVisibility(View.VISIBLE);
                        holder.privateCommentView.setVisibility(View.VISIBLE);
                        holder.privateCommentView.setText(mContext.getString(R.string.private_txt) + " - " + privateCommentCount);
                        // The listener reads pulseJsonArray when clicked, not when bound, so it
                        // sends the head item current at click time.
                        holder.privateCommentView.setOnClickListener(view -> {
                            try {
                                Intent intent = new Intent(mContext, PrivateCommentsActivity.class);
                                intent.putExtra("activity_type", "PRIVATE_COMMENT");
                                intent.putExtra("streamType", pulseJsonArray.getJSONObject(0).optString("type"));
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(0).optString("id"));
                                 if(pulseJsonArray.getJSONObject(0).has("userDetails"))
                                     intent.putExtra("userDetails", pulseJsonArray.getJSONObject(0).optJSONObject("userDetails").toString());
                                ((Activity) mContext).startActivityForResult(intent, 48);
                                JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");
                            } catch (JSONException jsonException) {
                                // The lambda cannot throw a checked exception, so JSONException is
                                // rethrown unchecked.
                                throw new RuntimeException(jsonException);
                            }
                        });
                    }else {
                        holder.privateCommentView.setVisibility(View.GONE);
                        holder.commentHeaderBottomLine.setVisibility(View.GONE);
                    }
                }else {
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


    /*Bind the group bot view for member join or leave updates*/
    private void bindGroupBotView(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (jsonObject.has("type")) {
                try {
                    // Any type other than STATUS_FOR_MEMBER_LEFT gets the join background.
                    if (jsonObject.getString("type").equalsIgnoreCase("STATUS_FOR_MEMBER_LEFT"))
                        holder.groupBotBgType.setImageResource(R.drawable.bg_leavebot);
                    else holder.groupBotBgType.setImageResource(R.drawable.bg_joinbot);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                // With no imgstream the link is empty and the no_img placeholder is shown.
                String dpLink = jsonObject.has("imgstream") ? jsonObject.getString("imgstream") : "";
                ApiUtils.setBitmapImage(dpLink, holder.groupBotDp, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        holder.groupBotDp.setImageResource((R.drawable.no_img));
                    }
                });
                // getString throws if postProfileReason is absent; the outer catch then skips the
                // time text as well.
                holder.groupBotText.setText(shareClickableSpan(position, jsonObject.getString("postProfileReason"), jsonObject, false));
                holder.groupBotText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.groupBotTimeTxt.setText(splitDateFormat(jsonObject.has("datestream") ? jsonObject.getString("datestream") : ""));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }



    /*To set the Title to the Stream*/
    public void setTitle(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (holder.titleFeedsText != null) {
                // A title of only whitespace counts as absent and hides the view.
                if (jsonObject.has("title") && jsonObject.getString("title").trim().length() > 0) {
                    try {
                        holder.titleFeedsText.setVisibility(View.VISIBLE);
                        holder.titleFeedsText.setText(jsonObject.getString("title"));
                        // The tag holds the adapter position that conversationListener reads on
                        // click.
                        holder.titleFeedsText.setTag(position);
                        holder.titleFeedsText.setOnClickListener(conversationListener);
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



    /*To Set Common Features to UserDetailsView and BottomView*/
    public void commonCodeForUserDetailAndBottomView(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            // Holders are recycled, so margins are reset before any branch sets its own; params
            // are applied only at the end.
            LinearLayout.LayoutParams streamParentLayParams = (LinearLayout.LayoutParams) holder.streamParentLay.getLayoutParams();
            streamParentLayParams.setMargins(0, 0, 0, 0);
            streamParentLayParams.setMarginStart(0);
            streamParentLayParams.setMarginEnd(0);
            if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {

                  if (jsonObject.has("viewType") && jsonObject.getString("viewType").equalsIgnoreCase("16")) {
                      // Only the last row gets 16dp bottom padding.
                      if(position == getItemCount()-1){
                          holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, Utils.int2dp(mContext,16) );
                      }else { holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0);
                      }
                    // A pinned item overrides the padding set just above, so a pinned last row
                    // also has no bottom padding.
                    if (jsonObject.optBoolean("isPinnedList",false)){
                        holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0 );
                        // The thread line marks the last pinned comment; other pinned comments
                        // show the list line.
                        if(jsonObject.optBoolean("isLastPinComment",false)){
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                            holder.commentListViewLine.setVisibility(View.GONE);
                        }else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                            }
                    } else {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved"))
                            holder.commentListViewLine.setVisibility(View.GONE);
                        else if (jsonObject.has("isThread") && jsonObject.getBoolean("isThread")) {
                            holder.commentListViewLine.setVisibility(View.GONE);
                                // A thread with replies hides the thread line; one with none shows
                                // it.
                                if(jsonObject.has("repliesCount") && jsonObject.getInt("repliesCount") > 0)
                                    holder.commentThreadViewLine.setVisibility(View.GONE);
                                else
                                    holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                    }
                    // The last row never shows either connector line, whatever was set above.
                    if (position == getItemCount() - 1 ) {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    }
                } else if (jsonObject.has("viewType") && jsonObject.getString("viewType").equalsIgnoreCase("17")) {
                    if (jsonObject.optBoolean("isPinnedList",false)){
                        holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0  );
                        if(jsonObject.optBoolean("isLastPinComment",false)){
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                            holder.commentListViewLine.setVisibility(View.GONE);
                        }else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved"))
                            holder.commentListViewLine.setVisibility(View.GONE);
                        else if (jsonObject.has("isThread") && jsonObject.getBoolean("isThread")) {
                            if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {
                                holder.commentListViewLine.setVisibility(View.GONE);
                                if (jsonObject.has("isLastReply"))
                                    holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                                else
                                    holder.commentThreadViewLine.setVisibility(View.GONE);

                            }
                            if(position == getItemCount()-1){
                                // Thread replies are indented 56dp at the start, with 24dp at the
                                // top.
                                holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,56), Utils.int2dp(mContext,24), 0, Utils.int2dp(mContext,16) );
                            }else {holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,56), Utils.int2dp(mContext,24), 0, 0); }
                        } else {
                            if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {
                                holder.commentThreadViewLine.setVisibility(View.GONE);
                                holder.commentListViewLine.setVisibility(View.VISIBLE);
                            }
                            if(position == getItemCount()-1 ){
                                holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, Utils.int2dp(mContext,16) );
                            }else { holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0);
                            }
                        }
                    }
                    if (position == getItemCount() - 1 ) {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    }
                }

            }

            else if (mContext instanceof GroupDetailTabActivity && position == 0) {
                streamParentLayParams.setMargins(0, 0, 0, 0);
                streamParentLayParams.setMarginStart(0);
                streamParentLayParams.setMarginEnd(0);
                // Items with allowFooter, or a type containing STATUS_FOR, get no padding;
                // otherwise 16dp bottom padding is added only when the bottom view is hidden.
                if ((jsonObject.has("allowFooter") && jsonObject.getBoolean("allowFooter")) || (jsonObject.has("type") && jsonObject.getString("type").contains("STATUS_FOR"))) {
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else if (holder.streamBottomView != null && holder.streamBottomView.getVisibility() == View.VISIBLE) {
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, Utils.int2dp(mContext, 16));
            }
            else {
                holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                if (position == 0) {
                    streamParentLayParams.setMargins(0, 0, 0, 0);
                    streamParentLayParams.setMarginStart(0);
                    streamParentLayParams.setMarginEnd(0);
                } else {
                    // Rows after the first get an 8dp top margin to separate them; the first row
                    // has none.
                    streamParentLayParams.setMargins(0, Utils.int2dp(mContext, 8), 0, 0);
                    streamParentLayParams.setMarginStart(0);
                    streamParentLayParams.setMarginEnd(0);
                }
                if ((jsonObject.has("allowFooter") && jsonObject.getBoolean("allowFooter")) || (jsonObject.has("type") && jsonObject.getString("type").contains("STATUS_FOR"))) {

                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else if (holder.streamBottomView != null && holder.streamBottomView.getVisibility() == View.VISIBLE) {
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved")) {
                    if (mContext instanceof ModerationActivity) {
                        // Unapproved "16" and "17" items on moderation screens get 16dp horizontal
                        // and 8dp vertical padding, on a background that differs per screen.
                        if (jsonObject.has("viewType") && (jsonObject.getString("viewType").equalsIgnoreCase("16") || jsonObject.getString("viewType").equalsIgnoreCase("17"))) {
                            holder.commentStreamParentLay.setBackgroundColor(CommonUtils.getColor(mContext, R.color.feed_white_bg));
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8));
                        }
                    } else if (mContext instanceof AllModerationActivity) {
                        if (jsonObject.has("viewType") && (jsonObject.getString("viewType").equalsIgnoreCase("16") || jsonObject.getString("viewType").equalsIgnoreCase("17"))) {
                            holder.commentStreamParentLay.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white));
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8));
                        }
                    } else {
                        holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                    }
                } else
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
            }
            holder.streamParentLay.setLayoutParams(streamParentLayParams);
            // The tag is set on every bind, so a recycled holder reports its current position on
            // click.
            holder.streamParentLay.setTag(position);
            holder.streamParentLay.setOnClickListener(view -> {
                // Unlike conversationListener, a click ignored here leaves canClick false.
                if (canClick) {
                    feedItemClickAction((int) view.getTag());
                }
            });

            if (mContext instanceof ProfileDetailActivity) {
                setColorToView(holder.streamParentLay, R.color.feed_white_bg);
                setColorToView(holder.itemView, R.color.feed_white_bg);
            }
            else
                if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved")) {
                // Reads the field moderationType, not the value from ConversationActivity used in
                // removeItemUsingType.
                if (TextUtils.isEmpty(moderationType))
                    setColorToView(holder.itemView, R.color.comment_selected_color);
                else {
                    setColorToView(holder.streamParentLay, R.color.feed_white_bg);
                    setColorToView(holder.itemView, R.color.comment_background);
                }
            } else if (!jsonObject.optBoolean("isPinnedList",false) &&  pulseJsonArray.getJSONObject(0).has("highlightCommentId") ) {

                Handler handler = new Handler();
                // Only the row whose id matches highlightCommentId, ignoring case, gets the
                // selected colour.
                if (jsonObject.has("id") && jsonObject.getString("id").equalsIgnoreCase(pulseJsonArray.getJSONObject(0).getString("highlightCommentId"))) {
                    setColorToView(holder.streamParentLay, R.color.comment_selected_color);
                }
                 pulseJsonArray.getJSONObject(0).remove("highlightCommentId");
                 // After 2000 ms the row goes back to comment_background. The lambda keeps this
                 // holder, so it recolours whatever row the holder shows by then.
                 handler.postDelayed(() -> setColorToView(holder.streamParentLay, R.color.comment_background), 2000);

            } else if (jsonObject.has("viewType") && (jsonObject.getString("viewType").equalsIgnoreCase("16") || jsonObject.getString("viewType").equalsIgnoreCase("17"))) {
                setColorToView(holder.streamParentLay, R.color.comment_background);
                setColorToView(holder.itemView, R.color.comment_background);
            }
            else {
                setColorToView(holder.itemView, R.color.comment_background);
            }
            hideFooterAndOptions(holder);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /* common Function to set the color to view*/
    public void setColorToView(View view,int colorResID){
         // getColor(int, Theme) exists from API 23 (M); older devices use the single-argument
         // form. A null theme resolves the colour without theme attributes.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
             view.setBackgroundColor(mContext.getResources().getColor(colorResID,null));
         }
         else {
             view.setBackgroundColor(mContext.getResources().getColor(colorResID));
         }
    }


}
