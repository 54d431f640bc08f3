package com.zoho.zohopulse.adapter;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    public JSONArray pulseJsonArray;
    private Context mContext;
    RecyclerView list;

    /**
     * Builds the "privately shared" reason for the feed item at pos. It only acts on items that
     * already have a "reason" and on a non-empty sharedPeople.
     */
    public void addPrivateSharedList(int pos, JSONObject sharedPeople) {
        try {
            if (pulseJsonArray.getJSONObject(pos).has("reason") && !StringUtils.isEmpty(sharedPeople.toString())) {
                // Users and groups are counted together. For example, 2 users and 1 group give 3,
                // and the caption shows the count instead of a name.
                int totalCount = 0;
                if (sharedPeople.has("userCount")) {
                    totalCount += sharedPeople.getInt("userCount");
                }
                if (sharedPeople.has("groupCount")) {
                    totalCount += sharedPeople.getInt("groupCount");
                }
                // Users are stored first, then partitions, in the item's "sharedPeople".
                JSONArray sharedPeopleArray = new JSONArray();
                for (int i = 0; i < sharedPeople.getJSONArray("userDetails").length(); i++) {
                    sharedPeopleArray.put(sharedPeople.getJSONArray("userDetails").getJSONObject(i));
                }
                for (int i = 0; i < sharedPeople.getJSONArray("partitions").length(); i++) {
                    sharedPeopleArray.put(sharedPeople.getJSONArray("partitions").getJSONObject(i));
                }
                pulseJsonArray.getJSONObject(pos).put("sharedPeople", sharedPeopleArray);
                if (totalCount >= 0) {
                    String likerListCaption = "";
                    HashMap<String, String> feedReasonHashMap = new HashMap<>();
                    if (totalCount == 1) {
                        // With one recipient, a single user gets a name placeholder keyed by their
                        // zuid. Otherwise the one group is stored under the partition key.
                        if (sharedPeople.getInt("userCount") == 1) {
                            likerListCaption = "*^$@_USERNAME_*^$@_" + pulseJsonArray.getJSONObject(pos).getString("authorId") + " " + mContext.getString(R.string.has_privately_shared_with) + " " + "*^$@_USERNAME_*^$@_" + sharedPeople.getJSONArray("userDetails").getJSONObject(0).getString("zuid");
                            pulseJsonArray.getJSONObject(pos).getJSONObject("reason").getJSONObject("items").put("*^$@_USERNAME_*^$@_" + sharedPeople.getJSONArray("userDetails").getJSONObject(0).getString("zuid"), sharedPeople.getJSONArray("userDetails").getJSONObject(0));
                        } else {
                            pulseJsonArray.getJSONObject(pos).getJSONObject("reason").getJSONObject("items").put("*^$@_PARTITION_*^$@", sharedPeople.getJSONArray("partitions").getJSONObject(0));
                        }
                    } else if (totalCount == 0) {
                        likerListCaption = "*^$@_USERNAME_*^$@_" + pulseJsonArray.getJSONObject(pos).getString("authorId") + " " + mContext.getString(R.string.has_privately_shared_post);
                    } else {
                        likerListCaption = "*^$@_USERNAME_*^$@_" + pulseJsonArray.getJSONObject(pos).getString("authorId") + " " + mContext.getString(R.string.has_privately_shared_with) + " " + "*^$@_USERCOUNT_*^$@";
                        // The count is joined directly to the "people" string with no space in
                        // between, so 3 gives "3" followed by that text.
                        pulseJsonArray.getJSONObject(pos).getJSONObject("reason").getJSONObject("items").put("*^$@_USERCOUNT_*^$@", totalCount + mContext.getString(R.string.people));
                    }
                    pulseJsonArray.getJSONObject(pos).getJSONObject("reason").put("msg", likerListCaption);

                    JSONObject feedItemsObject = pulseJsonArray.getJSONObject(pos).getJSONObject("reason").optJSONObject("items");
                    if (feedItemsObject != null) {
                        boolean likeByCurrentUser = false;
                        // Matches user placeholders followed by a numeric id
                        Pattern namePattern = Pattern.compile("(\\*\\^\\$\\@\\_USERNAME\\_\\*\\^\\$\\@\\_)[0-9]+");
                        Matcher nameMatcher = namePattern.matcher(likerListCaption);
                        StringBuffer messageBuuffer = new StringBuffer();
                        // Each placeholder followed by digits is replaced by the "name" of the
                        // items entry keyed by the whole match. It also records name+"$username"
                        // -> id. A missing entry throws, which ends the method through the catch
                        // after "sharedPeople" and "msg" have already been written.
                        while (nameMatcher.find()) {
                            likeByCurrentUser = true;
                            nameMatcher.appendReplacement(messageBuuffer, ((JSONObject) feedItemsObject.getJSONObject(nameMatcher.group())).getString("name"));
                            feedReasonHashMap.put(((JSONObject) feedItemsObject.getJSONObject(nameMatcher.group())).getString("name") + "$username", ((JSONObject) feedItemsObject.getJSONObject(nameMatcher.group())).getString("id"));
                        }
                        // appendTail is only needed when at least one match was appended.
                        // Otherwise the caption is left unchanged.
                        if (likeByCurrentUser) {
                            nameMatcher.appendTail(messageBuuffer);
                            likerListCaption = messageBuuffer.toString();
                        }
                        JSONObject userLikeNameObject = null;
                        if (feedItemsObject.has("*^$@_USERNAME_*^$@_0")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_USERNAME_*^$@_0");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.has("id") ? userLikeNameObject.getString("id") : userLikeNameObject.getString("zuid"));
                            likerListCaption = likerListCaption.replace("*^$@_USERNAME_*^$@_0", userLikeNameObject.getString("name"));
                        }
                        if (feedItemsObject.has("*^$@_USERNAME_*^$@_1")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_USERNAME_*^$@_1");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.has("id") ? userLikeNameObject.getString("id") : userLikeNameObject.getString("zuid"));
                            likerListCaption = likerListCaption.replace("*^$@_USERNAME_*^$@_1", userLikeNameObject.getString("name"));
                        }

                        // This bare placeholder is a prefix of the _0 and _1 placeholders, so it
                        // has to be replaced after them. Replacing it first would leave a stray
                        // "_0" or "_1" behind the name.
                        if (feedItemsObject.has("*^$@_USERNAME_*^$@")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_USERNAME_*^$@");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.has("id") ? userLikeNameObject.getString("id") : userLikeNameObject.getString("zuid"));
                            likerListCaption = likerListCaption.replace("*^$@_USERNAME_*^$@", userLikeNameObject.getString("name"));
                        }
                        if (feedItemsObject.has("*^$@_BADGENAME_*^$@")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_BADGENAME_*^$@");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.getString("id"));
                            likerListCaption = likerListCaption.replace("*^$@_BADGENAME_*^$@", userLikeNameObject.getString("name"));
                        }
                        // The count span maps to the post id only on private posts.
                        if (feedItemsObject.has("*^$@_USERCOUNT_*^$@")) {
                            likerListCaption = likerListCaption.replace("*^$@_USERCOUNT_*^$@", feedItemsObject.getString("*^$@_USERCOUNT_*^$@"));
                            if (pulseJsonArray.getJSONObject(pos).has("isPrivate") && pulseJsonArray.getJSONObject(pos).getBoolean("isPrivate"))
                                feedReasonHashMap.put(feedItemsObject.getString("*^$@_USERCOUNT_*^$@") + "$count", pulseJsonArray.getJSONObject(pos).getString("id"));
                        }
                        if (feedItemsObject.has("*^$@_IDEASTATUS_*^$@")) {
                            likerListCaption = likerListCaption.replace("*^$@_IDEASTATUS_*^$@", feedItemsObject.getString("*^$@_IDEASTATUS_*^$@"));
                        }
                        // Group spans are keyed with "$group" and user spans with "$username", so
                        // the two kinds of name can be told apart in postReasonMap.
                        if (feedItemsObject.has("*^$@_PARTITION_*^$@")) {
                            feedReasonHashMap.put(feedItemsObject.getJSONObject("*^$@_PARTITION_*^$@").getString("name") + "$group", feedItemsObject.getJSONObject("*^$@_PARTITION_*^$@").getString("id"));
                            likerListCaption = likerListCaption.replace("*^$@_PARTITION_*^$@", feedItemsObject.getJSONObject("*^$@_PARTITION_*^$@").getString("name"));
                        }
                        // Both derived fields are stored before the row at pos is notified.
                        pulseJsonArray.getJSONObject(pos).put("postReasonMap", feedReasonHashMap);
                        pulseJsonArray.getJSONObject(pos).put("postProfileReason", likerListCaption);
                        notifyItemChangedWithHandler(pos);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or lookup failure is only logged. Fields set before the failure remain on
            // the item.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * deleteFlag changes the buttons from Yes/No to Delete/Cancel. The action itself is the same
     * either way.
     */
    private void moderationPrivateAlert(String msg, int pos, boolean deleteFlag, String title) {
        String positiveText = mContext.getString(R.string.yes);
        String negativeText = mContext.getString(R.string.no);
        if (deleteFlag) {
            positiveText = mContext.getString(R.string.delete);
            negativeText = mContext.getString(R.string.dialog_button_cancel);
        }
        CommonUtils.showAlertDialog(mContext, msg, title, positiveText, negativeText, false, new AlertDialogCallback() {
            @Override
            public void positiveCallback() {
                try {
                    // The item is read when the button is pressed, so pos must still index the
                    // same entry at that time.
                    JSONObject postObject = pulseJsonArray.getJSONObject(pos);
                    int viewType = postObject.getInt("viewType");
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    String unApproveMsg;
                    // View types 16 and 17 are comment items; everything else is a stream
                    if (viewType == 16 || viewType == 17) {
                        bundle.putString("commentId", postObject.getString("id"));
                        unApproveMsg = ConnectAPIHandler.INSTANCE.deleteUnApprovedComment(bundle);
                        executeModerationActionAPI(pos, "deleteUnapprovedComment", unApproveMsg, postObject.getString("id"));
                    } else {
                        bundle.putString("streamId", postObject.getString("id"));
                        unApproveMsg = ConnectAPIHandler.INSTANCE.deleteUnApprovedStream(bundle);
                        executeModerationActionAPI(pos, "deleteUnapprovedStream", unApproveMsg, postObject.getString("id"));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void negativeCallback() {

            }
        });

    }

    private void deleteCommentOrRelpy(int pos, JSONObject itemJSON) {
        try {
            // The generic delete title carries an app-type placeholder, which is filled with the
            // word for "comment".
            CommonUtils.showAlertDialog(mContext, mContext.getResources().getString(R.string.comment_delete_warning_msg), mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getString(R.string.comment)), mContext.getString(R.string.delete), mContext.getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        bundle.putString("commentId", itemJSON.optString("id"));
                        ApiUtils.commonExecutionAPIMethod(mContext, "deleteComment", ConnectAPIHandler.INSTANCE.deleteComment(bundle), new CallBackString() {
                            @Override
                            public void getStringValue(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only a "success" result, compared case-insensitively, counts
                                    // as deleted. Any other reply shows the generic error toast.
                                    if (jsonObject.has("deleteComment") && jsonObject.getJSONObject("deleteComment").has("result") && jsonObject.getJSONObject("deleteComment").getString("result").equalsIgnoreCase("success")) {

                                        int cmtPos = 0;
                                        int commentCount = 0;
                                        // The id and view type are read from the list entry at
                                        // pos, not from itemJSON. Both must refer to the same
                                        // comment.
                                        String commentId = pulseJsonArray.getJSONObject(pos).optString("id");
                                        ArrayList<Integer> list = new ArrayList<>();
                                        Pair<ArrayList<Integer>, Pair<Integer, Integer>> delPositionPair = getChildAndPinCommentPosition(commentId, pulseJsonArray.getJSONObject(pos).optString("parentCommentId"), pulseJsonArray.getJSONObject(pos).getInt("viewType") == 16, pulseJsonArray.getJSONObject(pos).getInt("viewType") == 17
                                        );
                                        // With no result the defaults apply: cmtPos 0, no extra
                                        // comments and an empty removal list.
                                        if (delPositionPair != null) {
                                            list = (ArrayList<Integer>) delPositionPair.first;
                                            cmtPos = (int) delPositionPair.second.first;
                                            commentCount = (int) delPositionPair.second.second;
                                        }

                                        if (mContext instanceof ConversationActivity) {
                                            // Index 0 holds the conversation's post, and its count
                                            // is stored as a string. It loses the deleted comment
                                            // plus commentCount more, so 10 with commentCount 2
                                            // becomes 7. A count of 0 or less is set to 0.
                                            pulseJsonArray.getJSONObject(0).put("commenttvNo", Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) > 0 ? Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) - commentCount - 1 : 0);
                                        }
                                        // The counters are adjusted before any rows are removed,
                                        // because cmtPos and index 0 are positions in the list as
                                        // it was before the delete.
                                        if (cmtPos >= 0 && pulseJsonArray.getJSONObject(cmtPos).optInt("repliesCount", 0) > 0) {
                                            pulseJsonArray.getJSONObject(cmtPos).put("repliesCount", pulseJsonArray.getJSONObject(cmtPos).optInt("repliesCount") - commentCount);
                                        }
                                        if (list != null) {
                                            // Removing from the last entry backwards keeps the
                                            // remaining indices valid, as long as the list is in
                                            // ascending order.
                                            for (int i = list.size() - 1; i >= 0; i--) {
                                                deleteComment(list.get(i));
                                            }
                                        }
                                        // Only these two hosts get the delayed refresh. Other
                                        // contexts get no refresh call here.
                                        if (mContext instanceof ConversationActivity)
                                            ((ConversationActivity) mContext).delayCallNotify();
                                        else if (mContext instanceof ArticlesCommentListActivity)
                                            ((ArticlesCommentListActivity) mContext).delayCallNotify();
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.comment_deleted_msg));
                                    } else {
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void negativeCallback() {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
