package com.zoho.zohopulse.apiUtils;

import com.zoho.zohopulse.callback.ReplyCallBAck;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a post or comment of the server's answers into the row that the feed adapters show: the
 * server's object with the keys that the rows read (author, date, group, counts, content), and
 * for comments their row type. A comment's replies follow it as rows of their own.
 */
public class FeedResponseParser {
    // row types of the feed adapters for a comment and for a reply
    private static final int COMMENT_VIEW = 16;
    private static final int REPLY_VIEW = 17;
    private static final String USERNAME = "*^$@_USERNAME_*^$@";

    public JSONObject loadData(String mode, JSONObject item, ReplyCallBAck replyCallBack, int viewType) {
        return loadData(true, mode, item, replyCallBack, viewType);
    }

    public JSONObject loadData(boolean fromApi, String mode, JSONObject item, ReplyCallBAck replyCallBack, int viewType) {
        return loadData(fromApi, mode, item, replyCallBack, viewType, false, null);
    }

    /**
     * For an edit, the row shown so far keeps its own keys (its place in the list, pinned state)
     * and takes the edited item's. For a comment with replies the callback gets, in order, each
     * reply but the last (with the comment's row before the first), and the last reply's row is
     * returned, so the comment and its replies end up in order; with one reply, the callback gets
     * the comment's row and the reply, and null is returned.
     */
    public JSONObject loadData(boolean fromApi, String mode, JSONObject item, ReplyCallBAck replyCallBack, int viewType, boolean isEdit, JSONObject shownRow) {
        try {
            JSONObject row = isEdit && shownRow != null ? new JSONObject(shownRow.toString()) : new JSONObject();
            JSONArray names = item.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                row.put(names.getString(i), item.get(names.getString(i)));
            }
            fillRowKeys(mode, row, viewType);
            JSONArray replies = item.optJSONArray("replies");
            if (viewType != COMMENT_VIEW || replyCallBack == null || replies == null || replies.length() == 0) {
                return row;
            }
            if (replies.length() == 1) {
                // the comment's row still goes before its only reply
                replyCallBack.onReply(replies.getJSONObject(0), row);
                return null;
            }
            for (int i = 0; i < replies.length() - 1; i++) {
                replyCallBack.onReply(replies.getJSONObject(i), i == 0 ? row : null);
            }
            return loadData(fromApi, mode, replies.getJSONObject(replies.length() - 1), null, REPLY_VIEW);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * The header line: the server's "reason" message with each placeholder of its "items" replaced
     * by the name, which links to the user or group (postReasonMap); else the author's name.
     */
    private void fillReason(JSONObject row, JSONObject user) throws Exception {
        JSONObject reason = row.optJSONObject("reason");
        if (reason == null && user == null) {
            return;
        }
        String message = reason != null ? reason.optString("msg") : USERNAME + "_0";
        JSONObject items = reason != null ? reason.optJSONObject("items") : new JSONObject().put(USERNAME + "_0", user);
        List<String> keys = new ArrayList<>();
        for (int i = 0; items != null && items.names() != null && i < items.names().length(); i++) {
            keys.add(items.names().getString(i));
        }
        // "*^$@_USERNAME_*^$@" is a prefix of "*^$@_USERNAME_*^$@_0": the longer keys go first
        keys.sort((a, b) -> b.length() - a.length());
        HashMap<String, String> reasonMap = new HashMap<>();
        for (String key : keys) {
            JSONObject item = items.optJSONObject(key);
            String name = item != null ? item.optString("name") : items.getString(key);
            if (item != null) {
                reasonMap.put(name + (key.contains("PARTITION") ? "$group" : "$username"), item.optString("id", item.optString("zuid")));
            }
            message = message.replace(key, name);
        }
        row.put("postProfileReason", message);
        row.put("postReasonMap", reasonMap);
    }

    private void fillRowKeys(String mode, JSONObject row, int viewType) throws Exception {
        if (row.has("content")) {
            row.put("htmlContent", row.get("content"));
        }
        JSONObject user = row.optJSONObject("userDetails");
        if (user != null) {
            String userId = user.optString("id", user.optString("zuid"));
            row.put("namestream", user.optString("name"));
            row.put("authorId", userId);
            row.put("imgstream", user.optBoolean("hasCustomImg") ? ConnectAPIHandler.INSTANCE.getUserConnectImageUrl(userId) : ConnectAPIHandler.INSTANCE.getUserContactsImageUrl(userId));
        }
        fillReason(row, user);
        String time = row.optString("formattedTime", row.optString("formatedTime"));
        if (!time.isEmpty()) {
            row.put("datestream", time);
        }
        JSONObject partition = row.optJSONObject("partition");
        if (partition != null) {
            row.put("partitionstream", partition.optString("name"));
            row.put("partitionstreamId", partition.optString("id"));
            row.put("partitionstreamType", partition.optString("type"));
        }
        row.put("liketv", row.optBoolean("isLiked", row.optBoolean("isCurrentUserLiked")));
        row.put("thumbtvNo", row.optInt("likeCount"));
        row.put("commenttvNo", row.optInt("commentCount", row.optInt("replyCount")));
        if ("fromSearchManual".equals(mode)) {
            row.put("type", mode);
        }
        if (viewType == COMMENT_VIEW || viewType == REPLY_VIEW) {
            row.put("viewType", String.valueOf(viewType));
            row.put("isComment", true);
        }
        // a shared post's row shows the post that it shares with the same keys
        if (row.optJSONObject("sharedStream") != null) {
            fillRowKeys(mode, row.getJSONObject("sharedStream"), viewType);
        }
        // a question's best answer shows in its row, with its own like, as a comment's row does
        if (row.optJSONObject("bestComment") != null) {
            fillRowKeys(mode, row.getJSONObject("bestComment"), COMMENT_VIEW);
        }
    }
}
