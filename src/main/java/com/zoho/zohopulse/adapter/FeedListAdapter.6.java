package com.zoho.zohopulse.adapter;

import android.app.Activity;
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
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over pulseJsonArray, a mixed list of post and comment rows told apart by "viewType".
 * Rows are JSONObjects, and some methods here edit or remove them in place.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter. It is set to the tapped row on
     * comment-count and answer-count taps.
     */
    public static JSONObject pulseItemObj;
    public JSONArray pulseJsonArray;
    WrapContentLinearLayoutManager linearLayoutManager;
    RecyclerView list;
    private Context mContext;
    private JSONObject feedJsonObj;

    /**
     * Collects the indexes of the comment with the passed commentId and, optionally, of its child comments
     * (those whose parentCommentId matches it).
     *
     * @param commentId            id of the comment to look up
     * @param pinnedCommentId      id of the pinned comment, used for the pin index
     * @param isParentChildIndexes whether child comment indexes are collected and counted too
     * @param isPinIndex           whether the pin index is calculated
     * @return the list of indexes, paired with the pin index (-1 if none) and the count of non-pinned child comments
     */
    private Pair<ArrayList<Integer>, Pair<Integer, Integer>> getChildAndPinCommentPosition(String commentId, String pinnedCommentId, boolean isParentChildIndexes, boolean isPinIndex) {
        ArrayList<Integer> resultIndexList = new ArrayList<>();
        int pinIndex = -1;
        int lastCountComment = 0;
        // Indexes are appended in ascending order. An empty array gives an empty list, pin index
        // -1 and count 0.
        for (int i = 0; i < pulseJsonArray.length(); i++) {
            try {
                if (isPinIndex && pinIndex == -1 && !StringUtils.isEmpty(pinnedCommentId) && pinnedCommentId.equalsIgnoreCase(commentId))
                    pinIndex = i;
                // Since && binds tighter than ||, a row whose own id equals commentId is always
                // collected. Rows matched only by parentCommentId are collected just when
                // isParentChildIndexes is true.
                if (isParentChildIndexes && pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(commentId) || pulseJsonArray.getJSONObject(i).optString("id", "").equalsIgnoreCase(commentId)) {
                    // Only child rows outside the pinned list add to the count. The comment's own
                    // row and pinned copies are collected but not counted. Example: rows [A, A1
                    // child of A, A2 child of A with isPinnedList], with commentId A and both
                    // flags true, give indexes [0, 1, 2] and a count of 1.
                    if (isParentChildIndexes && pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(commentId) && !pulseJsonArray.getJSONObject(i).optBoolean("isPinnedList", false))
                        lastCountComment = lastCountComment + 1;
                    resultIndexList.add(i);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        return Pair.create(resultIndexList, Pair.create(pinIndex, lastCountComment));
    }

    /**
     * Removes the row at position from pulseJsonArray. A null or empty array, or an out-of-range
     * position, makes this a no-op. Nothing is notified here, so the list only reflects the change
     * once the caller notifies the adapter. Exceptions are logged and swallowed.
     */
    private void deleteComment(int position) {
        try {
            if (pulseJsonArray != null && pulseJsonArray.length() > 0 && position >= 0 && position < pulseJsonArray.length()) {
                // checking whether last pin comment is deleted or not
                if (pulseJsonArray.getJSONObject(position).optBoolean("isPinnedList", false) && pulseJsonArray.getJSONObject(position).optBoolean("isLastPinComment", false)) {
                    // When the last pinned comment goes, the row just above inherits
                    // isLastPinComment. This happens only if that row is itself a pinned comment
                    // row of view type 16 or 17. Example: pinned comments at 4 and 5 with 5 marked
                    // last; deleting 5 marks 4.
                    int commentPositionToUpdate = position - 1;
                    if (commentPositionToUpdate >= 0 && commentPositionToUpdate < pulseJsonArray.length() && (pulseJsonArray.getJSONObject(commentPositionToUpdate).optInt("viewType") == 16 || pulseJsonArray.getJSONObject(commentPositionToUpdate).optInt("viewType") == 17) && pulseJsonArray.getJSONObject(commentPositionToUpdate).optBoolean("isPinnedList", false))
                        pulseJsonArray.getJSONObject(commentPositionToUpdate).put("isLastPinComment", true);
                }
                // The flags are read before removal because remove shifts every later row down by
                // one index; the row above keeps its index. JSONArray.remove needs API level 19 or
                // higher.
                pulseJsonArray.remove(position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Binds the like, reaction and count views for one row. The item and position captured here
     * are what likeStreamAction and likeReactionView receive from every listener set below, until
     * the row is bound again. Some other listeners instead re-read the row by adapter position at
     * click time.
     */
    private void setLikeResult(ViewHolder holder, JSONObject item, int position) {
        try {
            // Missing counts default to 0, which hides the matching count view.
            int likescount = item.optInt("thumbtvNo", 0);
            int commentCount = item.optInt("commenttvNo", 0);
            Boolean liketv = item.optBoolean("liketv", false);
            int answersCount = item.optInt("answersCount", 0);
            JSONObject tagObj = new JSONObject();
            tagObj.put("name", "Comment");
            tagObj.put("position", position);
            // Comment rows (view type 16 or 17) take the comment layouts unless feedJsonObj has
            // PROF_TYPE NEW_COMMENT. All other rows, and comment rows in that case, use the post
            // footer in the else branch. A null feedJsonObj throws here, and the outer catch skips
            // the whole binding.
            if (item.has("viewType") && (item.getInt("viewType") == 16 || item.getInt("viewType") == 17) && (!feedJsonObj.has("PROF_TYPE") || !feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {
                JSONArray conversationArray;
                // The best-answer layout is used only for QUESTION comment rows. These must be
                // shown either under a FeedMainActivity fragment in fragment_container or as the
                // first row (position 0) of ConversationActivity.
                if (item.has("type") && item.getString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) || (mContext instanceof ConversationActivity && position == 0))) {
                    tagObj.put("id", item.optString("id"));
                    holder.bestAnsLikeActionLayout.setTag(tagObj);
                    holder.bestAnsLikeTxt.setTag(tagObj);
                    if (liketv) {
                        holder.bestAnsLikeTxt.setText(mContext.getString(R.string.liked));
                        holder.bestAnsLikeImg.setImageResource(2131231659);
                    } else {
                        holder.bestAnsLikeTxt.setText(mContext.getString(R.string.like));
                        holder.bestAnsLikeImg.setImageResource(2131231658);
                    }
                    AppController.getInstance();
                    // canShowReactions is read once per bind, so rows already bound keep the mode
                    // they were bound in until they are bound again.
                    if (AppController.canShowReactions) {
                        holder.bestAnsReactionViewLay.setVisibility(View.VISIBLE);
                        holder.bestAnsLikeImg.setVisibility(View.GONE);
                        if (item.has("reactions")) {
                            holder.bestAnsReactionViewLay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                        intent.putExtra("streamId", item.optString("id", ""));
                                        intent.putExtra("action_type", "commentLikedMembers");
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                            // Reactions are stored as a JSON string and parsed on every bind. A
                            // malformed string throws JSONException, and the outer catch abandons
                            // the rest of this row's binding.
                            JSONArray getLikeReactionArray = new JSONArray(item.getString("reactions"));
                            if (getLikeReactionArray.length() > 0) {
                                holder.bestAnsReactionViewLay.setVisibility(View.VISIBLE);
                                ReactionViewMenu.addViewToLayLikeReaction(getLikeReactionArray, holder.bestAnsReactionViewLay, mContext);
                            } else {
                                holder.bestAnsReactionViewLay.setVisibility(View.GONE);
                                holder.bestAnsReactionViewLay.removeAllViews();
                            }
                        } else
                            holder.bestAnsReactionViewLay.setVisibility(View.GONE);
                        if (item.has("reactionType")) {
                            String reactionType = item.getString("reactionType");
                            // A literal "null" string is treated like an empty type and falls back
                            // to the plain liked label and LIKE colour.
                            if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                                holder.bestAnsLikeTxt.setText(CommonUtils.capitalize(reactionType.toLowerCase()));
                                holder.bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                            } else {
                                holder.bestAnsLikeTxt.setText(mContext.getString(R.string.liked));
                                holder.bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                            }
                        }
                        holder.bestAnsLikeActionLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                try {
                                    // Scrolling is stopped while the reaction popup is up; the
                                    // popup turns it back on through scrollEnableRecyclerView.
                                    if (linearLayoutManager != null)
                                        linearLayoutManager.setScrollEnabled(false);

                                    holder.bestAnsReactionViewMenu.showPopup(view, false, holder, mContext,
                                            new CallBackLikeType() {
                                                @Override
                                                public void actionType(int position_type, RecyclerView.ViewHolder viewHolder) {
                                                    try {
                                                        likeReactionView(view, holder, item, position, position_type);
                                                    } catch (Exception e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }
                                                }

                                                @Override
                                                public void scrollEnableRecyclerView(boolean check) {
                                                    if (linearLayoutManager != null)
                                                        linearLayoutManager.setScrollEnabled(check);
                                                }
                                            });
                                    // The touch forwarder is attached one second after the popup
                                    // opens, on the looper of the binding thread. It returns
                                    // false, so the layout's own touch handling still runs.
                                    new Handler().postDelayed(() -> {
                                        holder.bestAnsLikeActionLayout.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent event) {
                                                holder.bestAnsReactionViewMenu.onTouchMotion(event);
                                                return false;
                                            }
                                        });
                                    }, 1000);

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                                // Returning false leaves the long press unconsumed, so on release
                                // the click listener on bestAnsLikeActionLayout fires as well.
                                return false;
                            }
                        });
                    } else {
                        holder.bestAnsReactionViewLay.setVisibility(View.GONE);
                        holder.bestAnsLikeImg.setVisibility(View.VISIBLE);
                        if (likescount != 0) {
                            holder.bestAnsLikeCountLayout.setVisibility(View.VISIBLE);
                            holder.bestAnsLikeCount.setText(likescount + " ");
                            holder.bestAnsLikeCountLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (mContext instanceof ConversationActivity)
                                            ((ConversationActivity) mContext).loadLikedListMembers(item.optString("id", ""), "commentLikedMembers");
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        } else
                            holder.bestAnsLikeCountLayout.setVisibility(View.GONE);
                        holder.bestAnsLikeActionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                likeStreamAction(view, holder, item, position, -1);
                            }
                        });
                    }
                    // This runs after both the reactions branch and the plain branch. The count is
                    // therefore shown whenever likescount is non-zero, and this click listener
                    // replaces the one set in the plain branch.
                    if (likescount != 0) {
                        holder.bestAnsLikeCountLayout.setVisibility(View.VISIBLE);
                        holder.bestAnsLikeCount.setText(likescount + " ");
                    } else
                        holder.bestAnsLikeCountLayout.setVisibility(View.GONE);
                    holder.bestAnsLikeActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            likeStreamAction(view, holder, item, position, -1);
                        }
                    });
                    // Returning here keeps the generic comment-layout code below from also binding
                    // this row.
                    return;
                }
                holder.commentLikeActionLayout.setTag(tagObj);
                holder.commentLikeTxt.setTag(tagObj);
                if (liketv) {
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
                    if (item.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);
                        // The count view and the reaction strip both carry the comment id as their
                        // tag and share likedMemberListClick.
                        holder.commentLikeCount.setTag(item.optString("id", ""));
                        holder.commentLikeCount.setOnClickListener(likedMemberListClick);
                        holder.reactionViewLay.setTag(item.optString("id", ""));
                        holder.reactionViewLay.setOnClickListener(likedMemberListClick);
                        conversationArray = new JSONArray(item.getString("reactions"));
                        if (conversationArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(conversationArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else
                        holder.reactionViewLay.setVisibility(View.GONE);


                    // A reaction name is shown only when liketv is true. With liketv false, the
                    // text resets to the plain like label and default colour even if reactionType
                    // is set.
                    if (item.has("reactionType") && liketv) {
                        String reactionType = item.getString("reactionType");
                        if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                            String reactionTypeTitle = "";
                            // "like" maps to the localized liked string. Any other type is
                            // lower-cased and passed through CommonUtils.capitalize.
                            if (reactionType.equalsIgnoreCase("like"))
                                reactionTypeTitle = mContext.getString(R.string.liked);
                            else
                                reactionTypeTitle = CommonUtils.capitalize(reactionType.toLowerCase());
                            holder.commentLikeTxt.setText(reactionTypeTitle);
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));

                        } else {
                            holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                        holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("default", mContext));
                    }

                    holder.commentLikeTxt.setOnLongClickListener(view -> {

                        try {
                            if (linearLayoutManager != null)
                                linearLayoutManager.setScrollEnabled(false);

                            holder.reactionViewMenu.showPopup(view, false, holder, mContext,
                                    new CallBackLikeType() {
                                        @Override
                                        public void actionType(int position_type, RecyclerView.ViewHolder viewHolder) {
                                            try {
                                                likeReactionView(view, holder, item, position, position_type);
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                        @Override
                                        public void scrollEnableRecyclerView(boolean check) {
                                            if (linearLayoutManager != null)
                                                linearLayoutManager.setScrollEnabled(check);
                                        }
                                    });
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.commentLikeTxt.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent event) {
                                            holder.reactionViewMenu.onTouchMotion(event);
                                            return false;
                                        }
                                    });
                                }
                            }, 1000);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                        // As with the best-answer layout, false leaves the long press unconsumed,
                        // so the click listener set on commentLikeTxt below also runs when the
                        // finger lifts.
                        return false;
                    });
                } else {
                    holder.reactionViewLay.setVisibility(View.GONE);
                    holder.commentLikeImg.setVisibility(View.VISIBLE);
                    if (likescount > 0) {
                        holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                        holder.commentLikeCount.setText(likescount + " ");

                        holder.commentLikeCountLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (mContext instanceof ConversationActivity)
                                        ((ConversationActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "commentLikedMembers");
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else
                        holder.commentLikeCountLayout.setVisibility(View.GONE);

                    holder.commentLikeActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            likeStreamAction(view, holder, item, position, -1);
                        }
                    });
                }
                // Like the best-answer case, this runs after both branches, so the count is shown
                // whenever likescount is above 0.
                if (likescount > 0) {
                    holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                    holder.commentLikeCount.setText(likescount + " ");
                } else
                    holder.commentLikeCountLayout.setVisibility(View.GONE);
                // Set after the branches, so in both modes a tap on commentLikeTxt calls
                // likeStreamAction with the bind-time item and position.
                holder.commentLikeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        likeStreamAction(view, holder, item, position, -1);
                    }
                });
            } else {
                // SHOWTIME_EVENT posts hide the like button and like count; every other type shows
                // both.
                if (item.optString("type", "").equalsIgnoreCase("SHOWTIME_EVENT")) {
                    holder.likeBtn.setVisibility(View.GONE);
                    holder.likesCountsText.setVisibility(View.GONE);
                } else {
                    holder.likeBtn.setVisibility(View.VISIBLE);
                    holder.likesCountsText.setVisibility(View.VISIBLE);
                }
                // Post rows carry the tag name "common" where comment rows carry "Comment";
                // position is the bind-time index.
                tagObj.put("name", "common");
                tagObj.put("position", position);
                holder.likeBtn.setTag(tagObj);
                if (liketv)
                    holder.likeBtn.setImageResource(2131231657);
                else
                    holder.likeBtn.setImageResource(2131231656);
                if (AppController.canShowReactions) {
                    if (item.has("reactionType")) {
                        String reactionType = item.getString("reactionType");
                        // Runs after the like/unlike image above is set, so any image it sets on
                        // likeBtn takes precedence.
                        ReactionViewMenu.setReactionType(holder.likeBtn, reactionType, mContext, 4);
                    }
                    if (item.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);
                        JSONArray conversationArray = new JSONArray(item.getString("reactions"));
                        holder.reactionViewLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                    intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                    intent.putExtra("action_type", "streamLikedMembers");
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                        if (conversationArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(conversationArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else
                        holder.reactionViewLay.setVisibility(View.GONE);

                    holder.likeBtn.setOnLongClickListener(view -> {

                        try {
                            if (linearLayoutManager != null)
                                linearLayoutManager.setScrollEnabled(false);

                            holder.reactionViewMenu.showPopup(view, true, holder, mContext,
                                    new CallBackLikeType() {
                                        @Override
                                        public void actionType(int position_type, RecyclerView.ViewHolder viewHolder) {
                                            try {
                                                AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
                                                String reactionType = holder.reactionViewMenu.reactionTypeUsingPos(position_type, mContext);
                                                // The long-pressed view is likeBtn, which this
                                                // binding uses as an ImageView, so the cast holds.
                                                // The chosen type is upper-cased before it is
                                                // applied.
                                                ReactionViewMenu.setReactionType((ImageView) view, reactionType.toUpperCase(), mContext, 4);
                                                likeReactionView(view, holder, item, position, position_type);
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                        @Override
                                        public void scrollEnableRecyclerView(boolean check) {
                                            if (linearLayoutManager != null)
                                                linearLayoutManager.setScrollEnabled(check);
                                        }
                                    });
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.likeBtn.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent event) {
                                            holder.reactionViewMenu.onTouchMotion(event);
                                            return false;
                                        }
                                    });
                                }
                            }, 1000);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                        // Unlike the comment rows, the post like button returns true here, so
                        // lifting after a long press does not also trigger the like click set
                        // below.
                        return true;
                    });
                }
                if (likescount > 0) {
                    holder.likesCountsText.setVisibility(View.VISIBLE);
                    // Example: 3 likes with reactions off gives "3" plus a space and the plural
                    // likes string, with a start padding of 16 through Utils.int2dp. With
                    // reactions on, the text is just "3" with a padding of 5.
                    String likeTxt = likescount + "";
                    if (!AppController.canShowReactions) {
                        holder.reactionViewLay.setVisibility(View.GONE);
                        if (likescount == 1)
                            likeTxt += " " + mContext.getString(R.string.like);
                        else
                            likeTxt += " " + mContext.getString(R.string.likes);
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 16), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());
                    } else
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 5), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());

                    Spannable spann = new SpannableString(likeTxt);
                    // Resources.getColor(int, Theme) exists from API 23; older versions use the
                    // one-argument form. The span covers the whole text, from 0 to its length.
                    if (Build.VERSION.SDK_INT >= 23)
                        spann.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, likeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    else
                        spann.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, likeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.likesCountsText.setText(spann);
                } else
                    holder.likesCountsText.setVisibility(View.GONE);
                if (commentCount > 0) {
                    holder.commentCountsText.setVisibility(View.VISIBLE);
                    String commentTxtVal = commentCount + "";
                    // Exactly 1 takes the singular string; 0 never reaches here because the count
                    // view is hidden instead.
                    if (commentCount == 1)
                        commentTxtVal += " " + mContext.getString(R.string.comment);
                    else
                        commentTxtVal += " " + mContext.getString(R.string.comments);
                    Spannable spannrply = new SpannableString(commentTxtVal);
                    if (Build.VERSION.SDK_INT >= 23)
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, commentTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    else
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, commentTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.commentCountsText.setText(spannrply);
                } else
                    holder.commentCountsText.setVisibility(View.GONE);

                // answers count is shown only for question posts
                if (item.optString("type", "").equalsIgnoreCase("QUESTION") && answersCount > 0) {
                    holder.answerCountsText.setVisibility(View.VISIBLE);
                    String answerTxtVal = answersCount + "";
                    if (answersCount == 1)
                        answerTxtVal += " " + mContext.getString(R.string.answer);
                    else
                        answerTxtVal += " " + mContext.getString(R.string.answers);
                    Spannable spannrply = new SpannableString(answerTxtVal);
                    if (Build.VERSION.SDK_INT >= 23)
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, answerTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    else
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, answerTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.answerCountsText.setText(spannrply);
                } else
                    holder.answerCountsText.setVisibility(View.GONE);

                // The footer stays visible when any count is positive, or when canVoteReact is
                // true even with all counts at 0.
                if (commentCount > 0 || likescount > 0 || answersCount > 0) {
                    holder.commentLikeMainLay.setVisibility(View.VISIBLE);
                    holder.commentLikeDividerNew.setVisibility(View.VISIBLE);
                } else if (item.has("canVoteReact") && item.getBoolean("canVoteReact")) {
                    holder.commentLikeMainLay.setVisibility(View.VISIBLE);
                    holder.commentLikeDividerNew.setVisibility(View.VISIBLE);
                } else {
                    holder.commentLikeMainLay.setVisibility(View.GONE);
                    holder.commentLikeDividerNew.setVisibility(View.GONE);
                }
                holder.likeBtn.setOnClickListener(view -> {
                    try {
                        ((ImageView) view).setImageResource(2131232144);
                        likeStreamAction(view, holder, item, position, -1);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                holder.likesCountsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // With reactions on, the list opens in ReactionLikedListActivity.
                            // Otherwise the host screen loads it, and hosts other than these four
                            // ignore the tap.
                            if (AppController.canShowReactions) {
                                Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                intent.putExtra("action_type", "streamLikedMembers");
                                mContext.startActivity(intent);
                            } else {
                                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                } else if (mContext instanceof ProfileDetailActivity) {
                                    ((ProfileDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                } else if (mContext instanceof GroupDetailTabActivity) {
                                    ((GroupDetailTabActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                } else if (mContext instanceof ConversationActivity) {
                                    ((ConversationActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
                holder.commentCountsText.setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        try {
                            // pulseItemObj is static, so this overwrites the value seen by every
                            // adapter instance. It holds the row tapped last, looked up by the
                            // holder's position at tap time.
                            pulseItemObj = pulseJsonArray.getJSONObject(holder.getAdapterPosition());
                            // The has("type") check guards only the EVENT and SHOWTIME_EVENT
                            // tests. For an item without "type", the later getString calls throw
                            // JSONException, the catch below logs it, and the tap does nothing.
                            if (pulseItemObj.has("type") && (pulseItemObj.getString("type").equalsIgnoreCase("EVENT") || pulseItemObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")) || pulseItemObj.getString("type").equalsIgnoreCase("BROADCAST") || pulseItemObj.getString("type").equalsIgnoreCase("MSMEETING") || pulseItemObj.getString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeedEvent("commentDetails", holder.getAdapterPosition(), false);
                                } else if (mContext instanceof ProfileDetailActivity) {
                                    ((ProfileDetailActivity) mContext).startActivityForResultUpdateFeedEvent("commentDetails", holder.getAdapterPosition(), false);
                                } else if (mContext instanceof GroupDetailTabActivity) {
                                    ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeedEvent("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof SearchResultActivity) {
                                    ((SearchResultActivity) mContext).startActivityForResultUpdateFeedEvent(pulseItemObj.optString("id", ""), pulseItemObj.optString("type", ""), holder.getAdapterPosition(), false, pulseItemObj.optJSONObject("broadcast"));
                                }
                            } else if (pulseItemObj.getString("type").equalsIgnoreCase("MEETING_EVENT")) {
                                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startMeetingActivity("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof ProfileDetailActivity) {
                                    ((ProfileDetailActivity) mContext).startMeetingActivity("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof GroupDetailTabActivity) {
                                    ((GroupDetailTabActivity) mContext).startMeetingActivity("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof SearchResultActivity) {
                                    ((SearchResultActivity) mContext).startMeetingActivity("commentDetails", pulseItemObj.optString("id", ""), holder.getAdapterPosition());
                                }
                            } else if (pulseItemObj.getString("type").equalsIgnoreCase("BLOG")) {
                                // BLOG items open ForumDetailActivity with plain startActivity, so
                                // no result comes back to this list.
                                Intent intent = new Intent(mContext, ForumDetailActivity.class);
                                intent.putExtra("blogId", pulseItemObj.optString("id", ""));
                                intent.putExtra("type", "commentDetails");
                                intent.putExtra("from", "My feed");
                                mContext.startActivity(intent);
                            } else if (pulseItemObj.getString("type").equalsIgnoreCase("QUESTION")) {
                                Intent intent = new Intent(mContext, StreamQuestionActivity.class);
                                intent.putExtra("position", holder.getAdapterPosition());
                                intent.putExtra("streamId", pulseItemObj.optString("id", ""));
                                intent.putExtra("viewType", "commentDetails");
                                ((Activity) mContext).startActivityForResult(intent, 108);
                            } else if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeed("commentDetails", holder.getAdapterPosition());
                            } else if (mContext instanceof ProfileDetailActivity) {
                                ((ProfileDetailActivity) mContext).redirectingToDetail("commentDetails", holder.getAdapterPosition());
                            } else if (mContext instanceof BadgeFeedListActivity) {
                                ((BadgeFeedListActivity) mContext).redirectToDetail("commentDetails", holder.getAdapterPosition());
                            } else if (mContext instanceof GroupDetailTabActivity) {
                                ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeed("commentDetails", holder.getAdapterPosition());
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // reset() sits outside the try, so it runs even when routing threw.
                        reset();
                    }
                });
                // The holder itself is stored as the tag, so the listener reads the row's current
                // adapter position at click time rather than the bind-time position.
                holder.answerCountsText.setTag(holder);
                holder.answerCountsText.setOnClickListener(view -> {
                    if (view.getTag() != null && view.getTag() instanceof ViewHolder) {
                        try {
                            pulseItemObj = pulseJsonArray.getJSONObject(((ViewHolder) view.getTag()).getAdapterPosition());
                            // Only QUESTION rows respond; other types are ignored.
                            if (pulseItemObj.getString("type").equalsIgnoreCase("QUESTION")) {
                                Intent intent = new Intent(mContext, StreamQuestionActivity.class);
                                intent.putExtra("position", ((ViewHolder) view.getTag()).getAdapterPosition());
                                intent.putExtra("streamId", pulseItemObj.optString("id", ""));
                                intent.putExtra("viewType", "answerDetails");
                                ((Activity) mContext).startActivityForResult(intent, 108);
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any exception stops binding midway. Views not yet set keep whatever an earlier bind
            // left in them, since holders are recycled.
            PrintStackTrack.printStackTrack(e);
        }
    }
}
