package com.zoho.zohopulse.main.blog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.CallBackLikeType;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.OnOneOffClickListener;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the rows of a forum thread from pulseJsonArray, one JSON object per row, with the layout
 * chosen by its "viewType".
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {
    private Context mContext;
    JSONArray pulseJsonArray;
    RecyclerView list;
    WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Static, so it is shared by every adapter instance and outlives this one. It holds the row
     * whose comment button was tapped last.
     */
    public static JSONObject pulseItemObj;

    private JSONObject feedJsonObj;

    /**
     * Finds the rows tied to one comment: the comment itself (matched by "id") and, when
     * isNeedToTakeChild is set, every row whose "parentCommentId" matches. Returns the matching
     * indices in array order, plus the pin position (-1 if none was found) and the child count.
     * All matches are case-insensitive.
     */
    private Pair<ArrayList<Integer>, Pair<Integer, Integer>> getChildAndPinCommentPosition(String parentEmoComId, String pinCommentId, boolean isNeedToTakeChild, boolean isNeedToGetPinCommentPosition) {
        ArrayList<Integer> allPositionList = new ArrayList<>();
        int totalChildComments = 0;
        int pinCommentPosition = -1;
        for (int i = 0; i < pulseJsonArray.length(); i++) {
            try {

                if (isNeedToGetPinCommentPosition) {
                    if (pinCommentPosition == -1) {
                        if (!StringUtils.isEmpty(pinCommentId)) {
                            if (pinCommentId.equalsIgnoreCase(parentEmoComId)) {
                                pinCommentPosition = i;
                            }
                        }
                    }
                }

                if ((isNeedToTakeChild &&
                        pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(parentEmoComId))
                        || pulseJsonArray.getJSONObject(i).optString("id", "").equalsIgnoreCase(parentEmoComId)) {
                    if (isNeedToTakeChild) {
                        if (pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(parentEmoComId)) {
                            // Pinned-list copies are still added to the position list, but they
                            // are not counted as children. A reply shown both in place and in the
                            // pinned list therefore counts once.
                            if (!pulseJsonArray.getJSONObject(i).optBoolean("isPinnedList", false)) {
                                totalChildComments += 1;
                            }
                        }
                    }
                    allPositionList.add(i);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
        return Pair.create(allPositionList, Pair.create(pinCommentPosition, totalChildComments));
    }

    // Removes the comment or reply at the given position
    private void deleteComment(int pos) {
        try {
            if (pulseJsonArray != null && pulseJsonArray.length() > 0) {
                // An out-of-range position, or an empty or null array, leaves the data unchanged.
                if (pos >= 0 && pos < pulseJsonArray.length()) {

                    // When the last pinned comment is removed, the previous pinned comment becomes the last one
                    if (pulseJsonArray.getJSONObject(pos).optBoolean("isPinnedList", false)
                            && pulseJsonArray.getJSONObject(pos).optBoolean("isLastPinComment", false)) {
                        int nPreviousPosition = pos - 1;
                        if (nPreviousPosition >= 0 && nPreviousPosition < pulseJsonArray.length()) {
                            if (pulseJsonArray.getJSONObject(nPreviousPosition).optInt("viewType") == 16 || pulseJsonArray.getJSONObject(nPreviousPosition).optInt("viewType") == 17) {
                                if (pulseJsonArray.getJSONObject(nPreviousPosition).optBoolean("isPinnedList", false)) {
                                    pulseJsonArray.getJSONObject(nPreviousPosition).put("isLastPinComment", true);
                                }
                            }
                        }
                    }

                    // This shifts every later row up by one. The adapter is not notified here, so
                    // the caller has to refresh the list.
                    pulseJsonArray.remove(pos);
                }

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setLikeResult(final ViewHolder holder, final JSONObject pulseObject, final int position) {
        try {
            // "thumbtvNo" wins over "likeCount". For example, {"likeCount":3} gives 3,
            // {"thumbtvNo":5,"likeCount":3} gives 5, and neither key gives 0.
            int likeCount = pulseObject.optInt("thumbtvNo", pulseObject.optInt("likeCount", 0));
            Boolean liked = pulseObject.optBoolean("liketv", false);
            final int commentCount = pulseObject.optInt("commenttvNo", 0);

            JSONObject dataObj = new JSONObject();
            dataObj.put("name", "Comment");
            dataObj.put("position", position);

            // Comment rows (viewType 16 or 17) use the comment like controls. Everything else, and
            // every row when the feed's PROF_TYPE is NEW_COMMENT, uses the post footer branch
            // below. If feedJsonObj is null, the exception is caught and the whole like section is
            // left unbound.
            if (pulseObject.has("viewType") && (pulseObject.getInt("viewType") == 16 || pulseObject.getInt("viewType") == 17)
                    && (!feedJsonObj.has("PROF_TYPE") || !(feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")))) {
                holder.commentLikeActionLayout.setTag(dataObj);
                holder.commentLikeTxt.setTag(dataObj);
                if (liked) {
                    holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                    holder.commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                    holder.commentLikeImg.setImageResource(2131231659);
                } else {
                    holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                    holder.commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                    holder.commentLikeImg.setImageResource(2131231658);
                }

                if (AppController.canShowReactions) {
                    holder.reactionViewLay.setVisibility(View.VISIBLE);
                    holder.commentLikeImg.setVisibility(View.GONE);

                    if (pulseObject.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);

                        holder.commentLikeCount.setTag(pulseObject.optString("id", ""));
                        holder.commentLikeCount.setOnClickListener(likedMemberListClick);

                        holder.reactionViewLay.setTag(pulseObject.optString("id", ""));
                        holder.reactionViewLay.setOnClickListener(likedMemberListClick);

                        // The reactions value is read through getString and reparsed. This works
                        // whether it is stored as a JSON string or as an array, and a value that
                        // is not a valid array throws and aborts the rest of this binding.
                        JSONArray reactionArray = new JSONArray(pulseObject.getString("reactions"));
                        if (reactionArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(reactionArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else {
                        holder.reactionViewLay.setVisibility(View.GONE);
                    }
                     /*
                     * Set Specific Reaction Type
                     */
                    if (pulseObject.has("reactionType") && liked) {
                        String reactionType = pulseObject.getString("reactionType");
                        if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                            holder.commentLikeTxt.setText(reactionType.equalsIgnoreCase("like") ? mContext.getString(R.string.liked): CommonUtils.capitalize(reactionType.toLowerCase()));
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                        } else {
                            holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                        holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("default", mContext));
                    }

                    holder.commentLikeTxt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            try {
                                // Scrolling is frozen while the reaction popup is open. The popup
                                // turns it back on through scrollEnableRecyclerView.
                                if (linearLayoutManager != null)
                                    linearLayoutManager.setScrollEnabled(false);
                                /*
                                 * Set Reaction Menu options
                                 */
                                holder.reactionViewMenu.showPopup(view, false, holder, mContext, new CallBackLikeType() {
                                    @Override
                                    public void actionType(int pos, RecyclerView.ViewHolder viewHolder) {
                                        try {
                                            likeReactionView(view, holder, pulseObject, position, pos);
                                        }catch (Exception exception){
                                            PrintStackTrack.printStackTrack(exception);
                                        }
                                    }

                                    @Override
                                    public void scrollEnableRecyclerView(boolean scroll) {
                                        if (linearLayoutManager != null)
                                            linearLayoutManager.setScrollEnabled(scroll);
                                    }
                                });
                                final Handler handler = new Handler();
                                // After one second, touches on the label are forwarded to the
                                // reaction menu. Returning false leaves them unconsumed, so normal
                                // touch handling still runs. Each long press installs a fresh
                                // listener over the previous one.
                                handler.postDelayed(() ->
                                        holder.commentLikeTxt.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                                holder.reactionViewMenu.onTouchMotion(motionEvent);
                                                return false;
                                            }
                                        }), 1000);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                            // Returning false leaves the long press unconsumed, so the framework
                            // can still deliver the click listener below on release.
                            return false;
                        }
                    });

                } else {
                    holder.reactionViewLay.setVisibility(View.GONE);
                    holder.commentLikeImg.setVisibility(View.VISIBLE);
                    if (likeCount > 0) {
                        holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                        holder.commentLikeCount.setText(likeCount + "");
                        holder.commentLikeCountLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Only a ForumDetailActivity host can open the liked-members
                                    // list. Under any other context the tap does nothing.
                                    if (mContext instanceof ForumDetailActivity) {
                                        ((ForumDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), "commentLikedMembers");
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else {
                        holder.commentLikeCountLayout.setVisibility(View.GONE);
                    }
                    holder.commentLikeActionLayout.setOnClickListener((view) ->
                            likeStreamAction(view, holder, pulseObject, position, -1));
                }

                // This runs for both reaction modes. With reactions enabled, the count layout is
                // set only here.
                if (likeCount > 0) {
                    // show count text beside icon
                    holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                    holder.commentLikeCount.setText(likeCount + "");
                } else {
                    holder.commentLikeCountLayout.setVisibility(View.GONE);
                }

                holder.commentLikeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        likeStreamAction(view, holder, pulseObject, position, -1);

                    }
                });

            } else {
                // Post footer branch. The tag marks the button as "common" rather than "Comment"
                // so shared handlers can tell the two apart.
                holder.likeBtn.setVisibility(View.VISIBLE);

                /*
                 * Set specific action type
                 */
                JSONObject dataObjSample = new JSONObject();
                dataObjSample.put("name", "common");
                dataObjSample.put("position", position);
                holder.likeBtn.setTag(dataObjSample);

                if (liked) {
                    holder.likeBtn.setImageResource(2131231657);
                } else {

                    holder.likeBtn.setImageResource(2131231656);
                }

                /*
                 * Set Reaction View.
                 */
                if (AppController.canShowReactions) {
                    /*
                     * Set Specific Reaction Type
                     */
                    if (pulseObject.has("reactionType")) {
                        String reactionType = pulseObject.getString("reactionType");
                        // The trailing 4 is passed to ReactionViewMenu unchanged, the same as in
                        // the selection callback below.
                        ReactionViewMenu.setReactionType(holder.likeBtn, reactionType, mContext, 4);
                    }

                    /*
                     * Set Reaction Users or members
                     */
                    if (pulseObject.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);
                        JSONArray reactionArray = new JSONArray(pulseObject.getString("reactions"));

                        holder.reactionViewLay.setOnClickListener((view) -> {
                            try {
                                //moving to another activity
                                Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"));
                                intent.putExtra("action_type", "streamLikedMembers");
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }


                        });

                        if (reactionArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(reactionArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else {
                        holder.reactionViewLay.setVisibility(View.GONE);
                    }
                    /*
                     * set reaction menu click event
                     */
                    holder.likeBtn.setOnLongClickListener((view) -> {
                        try {
                            if (linearLayoutManager != null)
                                linearLayoutManager.setScrollEnabled(false);

                            /*
                             * Set Reaction Menu options
                             */
                            holder.reactionViewMenu.showPopup(view, true, holder, mContext, new CallBackLikeType() {
                                @Override
                                public void actionType(int pos, RecyclerView.ViewHolder viewHolder) {
                                    try {
                                        AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
                                        String selectedReactionType = holder.reactionViewMenu.reactionTypeUsingPos(pos, mContext);
                                        // The selected type is upper-cased before being applied,
                                        // matching the form used for stored reaction types.
                                        ReactionViewMenu.setReactionType((ImageView) view, selectedReactionType.toUpperCase(), mContext, 4);
                                        likeReactionView(view, holder, pulseObject, position, pos);
                                    }catch (Exception exception){
                                        PrintStackTrack.printStackTrack(exception);
                                    }
                                }

                                @Override
                                public void scrollEnableRecyclerView(boolean scroll) {
                                    if (linearLayoutManager != null)
                                        linearLayoutManager.setScrollEnabled(scroll);
                                }
                            });
                            final Handler handler = new Handler();
                            handler.postDelayed(() ->
                                    holder.likeBtn.setOnTouchListener((view1, motionEvent) -> {
                                        holder.reactionViewMenu.onTouchMotion(motionEvent);
                                        return false;
                                    }), 1000);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // Returning true consumes the long press, so the like click does not also
                        // fire when the finger lifts.
                        return true;
                    });
                }

                if (likeCount > 0) {
                    holder.likesCountsText.setVisibility(View.VISIBLE);
                    String formatLikeCount = likeCount + "";
                    // Without reactions the count carries a word, for example 1 gives "1 like" and
                    // 3 gives "3 likes", and gets 16dp start padding. With reactions only the
                    // number is shown, with 5dp.
                    if (!AppController.canShowReactions) {
                        holder.reactionViewLay.setVisibility(View.GONE);
                        if (likeCount == 1) {
                            formatLikeCount += " " + mContext.getString(R.string.like);
                        } else {
                            formatLikeCount += " " + mContext.getString(R.string.likes);
                        }
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 16), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());
                    } else {
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 5), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());
                    }

                    Spannable spannable = new SpannableString(formatLikeCount);
                    // getColor(int, Theme) exists only from API 23. Older releases use the
                    // single-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, formatLikeCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, formatLikeCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.likesCountsText.setText(spannable);
                } else {
                    holder.likesCountsText.setVisibility(View.GONE);
                }
                if (commentCount > 0) {
                    holder.commentCountsText.setVisibility(View.VISIBLE);
                    String commentText = commentCount + "";
                    // A count of 1 uses the singular string, and any larger count uses the plural,
                    // for example "2 comments".
                    if (commentCount == 1) {
                        commentText += " " + mContext.getString(R.string.comment);
                    } else {
                        commentText += " " + mContext.getString(R.string.comments);
                    }
                    Spannable spannable = new SpannableString(commentText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.commentCountsText.setText(spannable);
                } else {
                    holder.commentCountsText.setVisibility(View.GONE);
                }
                // The count bar and its divider are hidden only when both counts are zero.
                if (commentCount > 0 || likeCount > 0) {
                    holder.commentLikeMainLay.setVisibility(View.VISIBLE);
                    holder.commentLikeDividerNew.setVisibility(View.VISIBLE);
                } else {
                    holder.commentLikeMainLay.setVisibility(View.GONE);
                    holder.commentLikeDividerNew.setVisibility(View.GONE);

                }

                holder.likeBtn.setOnClickListener((View view) -> {
                    try {
                        ((ImageView) view).setImageResource(2131232144);
                        likeStreamAction(view, holder, pulseObject, position, -1);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                });

                holder.likesCountsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // With reactions enabled, the liked list opens as its own activity.
                            // Otherwise it goes through the host activity, and only when that host
                            // is a ForumDetailActivity.
                            if (AppController.getInstance().canShowReactions) {
                                Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"));
                                intent.putExtra("action_type", "streamLikedMembers");
                                mContext.startActivity(intent);
                            } else {
                                if (mContext instanceof ForumDetailActivity) {
                                    ((ForumDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), "streamLikedMembers");

                                }
                            }
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }

                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setCommentAction(final ViewHolder holder, final JSONObject pulseObject, final int pos) {
        try {
            // The button shows only when "canComment" is present and true. A missing key hides it.
            if (pulseObject.has("canComment") && pulseObject.getBoolean("canComment")) {
                holder.commentBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setTag(pos);
                holder.commentBtn.setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View view) {
                        if (mContext instanceof ForumDetailActivity) {
                            try {
                                // The row is read at tap time through the binding position, since
                                // rows may have shifted since binding.
                                pulseItemObj = pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition());
                                // A locked row opens no comment entry. Rows without "isLocked"
                                // count as unlocked, and a missing "namestream" is passed as an
                                // empty string.
                                if (!pulseItemObj.has("isLocked") || !pulseItemObj.getBoolean("isLocked")) {
                                    ((ForumDetailActivity) mContext).replyAndCmntBtnClick("Comment", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "", pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), holder.getBindingAdapterPosition());
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        // reset() runs after every tap, whether or not the comment entry opened.
                        reset();
                    }
                });
            } else {
                holder.commentBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
