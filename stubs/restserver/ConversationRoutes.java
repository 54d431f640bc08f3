// Part of the REST server stand-in (RestServer): the APIs of one post,
// its comments and replies, reactions on both and who gave them.
package restserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ConversationRoutes {
    private static final String[] REACTIONS = {"LIKE", "LOVE", "HAHA", "WOW", "SAD", "ANGRY", "DISLIKE", "UPVOTE", "DOWNVOTE"};

    private final Store store;
    /** Comments and replies by id, oldest first; a reply has parentCommentId. */
    private final Map<String, JSONObject> comments = new LinkedHashMap<>();
    /** Who opened each post, once a view, by stream id. */
    private final Map<String, List<String>> viewers = new LinkedHashMap<>();
    /** The posts that each user keeps to read later, by user id. */
    private final Map<String, List<String>> readLater = new LinkedHashMap<>();
    /** Each user's reminders to read a post kept for later (the time as picked: year-month-date hour:min), by user id and stream id. */
    private final Map<String, Map<String, String>> reminders = new LinkedHashMap<>();
    /** Who read each must-read post (the post's "isMustRead" and "mustRead" say it is one), by stream id. */
    private final Map<String, List<String>> mustReaders = new LinkedHashMap<>();
    /** Who of those yet to read each must-read post its author reminded, by stream id. */
    private final Map<String, List<String>> reminded = new LinkedHashMap<>();
    /** The best answer of each question, by stream id. */
    private final Map<String, String> bestAnswers = new LinkedHashMap<>();
    /** Reactions by post or comment id: user id -> reaction type. */
    private final Map<String, Map<String, String>> reactions = new LinkedHashMap<>();

    private ConversationRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) {
        ConversationRoutes routes = new ConversationRoutes(store);
        server.route("singleStream", (user, params, body) -> {
            routes.viewers.computeIfAbsent(params.getOrDefault("streamId", ""), k -> new ArrayList<>()).add(user);
            return answer("singleStream", routes.post(user, params.get("streamId")), "stream");
        });
        // the app reads the viewers under the key that it names the list by
        server.route("viewCountStream", (user, params, body) -> routes.viewedUsers(params.get("streamId"), params));
        server.route("allComments", routes::allComments);
        server.route("streamPrivateComments", routes::privateComments);
        server.route("updateBestComment", routes::updateBestComment);
        server.route("markAsMustRead", routes::markAsMustRead);
        server.route("unMarkAsMustRead", routes::markAsMustRead);
        server.route("markStreamAsRead", routes::markStreamAsRead);
        server.route("mustReadPosts", routes::mustReadPosts);
        server.route("mustReadUsers", routes::mustReadUsers);
        server.route("remindMustReadUsers", routes::remindMustReadUsers);
        server.route("addComment", routes::addComment);
        server.route("updateComment", routes::updateComment);
        server.route("deleteComment", routes::deleteComment);
        server.route("likeStream", (user, params, body) -> routes.react("likeStream", user, params.get("streamId"), params.get("likeType")));
        server.route("unlikeStream", (user, params, body) -> routes.react("unlikeStream", user, params.get("streamId"), null));
        server.route("likeComment", (user, params, body) -> routes.react("likeComment", user, params.get("commentId"), params.get("likeType")));
        server.route("unlikeComment", (user, params, body) -> routes.react("unlikeComment", user, params.get("commentId"), null));
        server.route("pinComment", (user, params, body) -> routes.pinComment("pinComment", params.get("commentId"), true));
        server.route("unPinComment", (user, params, body) -> routes.pinComment("unPinComment", params.get("commentId"), false));
        // post actions: each sets the post's flag that its rows and menu read
        String[][] flags = {{"followStream", "isFollowingFeed", "true"}, {"unfollowStream", "isFollowingFeed", "false"},
                {"lockStream", "isLocked", "true"}, {"unlockStream", "isLocked", "false"},
                {"pinPost", "isPinnedPost", "true"}, {"unPinPost", "isPinnedPost", "false"},
                {"bookmarkStream", "isBookmarked", "true"}, {"unbookmarkStream", "isBookmarked", "false"},
                {"disableStreamNotification", "isNotifDisabled", "true"}, {"enableStreamNotification", "isNotifDisabled", "false"},
                {"enableAnonymousComments", "isAnonymousEnabled", "true"}, {"disableAnonymousComments", "isAnonymousEnabled", "false"},
                {"disablePoll", "isPollDisabled", "true"}, {"enablePoll", "isPollDisabled", "false"}, {"hideStream", "isHidden", "true"}};
        for (String[] flag : flags) {
            server.route(flag[0], (user, params, body) -> routes.setFlag(flag[0], params.get("streamId"), flag[1], Boolean.parseBoolean(flag[2])));
        }
        // the feed reads the undo of a hidden post under the hiding's name
        server.route("unhideStream", (user, params, body) -> routes.setFlag("hideStream", params.get("streamId"), "isHidden", false));
        server.route("markAsReadLater", (user, params, body) -> routes.readLater("markAsReadLater", user, params.get("streamId"), true));
        server.route("unMarkAsReadLater", (user, params, body) -> routes.readLater("unMarkAsReadLater", user, params.get("streamId"), false));
        server.route("readLaterPosts", routes::readLaterPosts);
        server.route("setPostReminder", routes::setPostReminder);
        server.route("deleteStreamFile", routes::deleteStreamFile);
        server.route("shareStream", routes::shareStream);
        server.route("moveStream", routes::moveStream);
        server.route("addVoting", routes::addVoting);
        server.route("votedMembers", (user, params, body) -> answer("votedMembers", routes.voters(params), "usersDetails"));
        server.route("canAllowReportSpam", (user, params, body) -> new JSONObject().put("canAllowReportSpamModel",
                routes.reportRefusal(user, params) == null ? new JSONObject().put("result", "success")
                        : new JSONObject().put("result", "failure").put("reason", routes.reportRefusal(user, params))));
        server.route("reportEntity", routes::reportEntity);
        server.route("streamLikedMembers", (user, params, body) -> routes.reactedUsers("streamLikedMembers", params.get("streamId")));
        server.route("commentLikedMembers", (user, params, body) -> routes.reactedUsers("commentLikedMembers", params.get("commentId")));
        // the colours that a must-read post may take (its "color" is 1 + the key), as six hex digits
        RestServer.Route details = server.routeOf("userDetails");
        server.route("userDetails", (user, params, body) -> details.handle(user, params, body)
                .put("mandatoryReadColorCodes", new JSONObject("{'0':'e53935','1':'1e88e5','2':'43a047','3':'fb8c00'}")));
        // a feed's posts carry their reactions and a question its best answer, as the user sees them
        for (String feed : new String[]{"recentStreams", "partitionStreams", "tagStreams", "bookmarkedStreams", "userStreams"}) {
            RestServer.Route streams = server.routeOf(feed);
            server.route(feed, (user, params, body) -> routes.feedRows(user, streams.handle(user, params, body), feed));
        }
        TranslateRoutes.register(server, store, routes.comments);
    }

    private JSONObject feedRows(String user, JSONObject answer, String feed) throws JSONException {
        JSONArray streams = answer.getJSONObject(feed).getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            withReactions(user, streams.getJSONObject(i).getString("id"), streams.getJSONObject(i));
            JSONObject best = comments.get(bestAnswers.getOrDefault(streams.getJSONObject(i).getString("id"), ""));
            streams.getJSONObject(i).put("bestCommentId", best == null ? "0" : best.getString("id")).put("bestComment", best == null ? null : comment(user, best, false));
        }
        return answer;
    }

    /** {apiName: {result: success, key: value}}, or a failure when value is null. */
    private static JSONObject answer(String apiName, Object value, String key) throws JSONException {
        JSONObject inner = value == null ? new JSONObject().put("result", "failure").put("reason", "No such post or comment")
                : new JSONObject().put("result", "success").put(key, value);
        return new JSONObject().put(apiName, inner);
    }

    /** The post as the user sees it: its comment count, reactions and rights. */
    private JSONObject post(String user, String streamId) throws JSONException {
        JSONObject post = streamId == null ? null : store.posts.get(streamId);
        if (post == null) {
            return null;
        }
        int count = 0;
        int answers = 0;
        for (JSONObject comment : comments.values()) {
            count += streamId.equals(comment.getString("streamId")) && !comment.optBoolean("isPrivate") ? 1 : 0;
            answers += streamId.equals(comment.getString("streamId")) && comment.has("commentType") && !comment.has("parentCommentId") ? 1 : 0;
        }
        // a question's answers are counted apart from the comments on the question itself
        JSONObject best = comments.get(bestAnswers.getOrDefault(streamId, ""));
        post.put("answersCount", answers).put("directCommentsCount", count - answers).put("bestComment", best == null ? null : comment(user, best, false));
        List<String> views = viewers.getOrDefault(streamId, new ArrayList<>());
        post.put("commentCount", count).put("privateCommentCount", privateComments(user, streamId).size()).put("viewCount", views.size()).put("uniqueViewCount", new java.util.HashSet<>(views).size());
        withReactions(user, streamId, post);
        // the post's time, under the key that the single post's model reads
        post.put("formatedTime", post.optString("formatedTime", post.optString("formattedTime")));
        if (!post.has("reason")) {
            // who wrote it, named by the key that the message holds
            post.put("reason", new JSONObject().put("msg", "*^$@_USERNAME_*^$@_0").put("items", new JSONObject().put("*^$@_USERNAME_*^$@_0", post.getJSONObject("userDetails"))));
        }
        // a must-read post: its author may change it and sees how many read it; the others read it once
        boolean author = user.equals(post.getJSONObject("userDetails").optString("id"));
        List<String> read = mustReaders.getOrDefault(streamId, new ArrayList<>());
        boolean mustRead = post.optBoolean("isMustRead");
        post.put("canMarkAsMustRead", author).put("mustReadPostViewCount", mustRead && author ? read.size() : null)
                .put("canShowMustRead", mustRead && !author && !read.contains(user)).put("canShowMustReadSuccess", mustRead && read.contains(user));
        post.put("isReadLater", readLater.getOrDefault(user, new ArrayList<>()).contains(streamId))
                .put("isLocked", post.optBoolean("isLocked")).put("isFollowingFeed", post.optBoolean("isFollowingFeed")).put("isNotifDisabled", post.optBoolean("isNotifDisabled"))
                .put("canFollow", true).put("canMarkAsReadLater", true).put("canVoteReact", true)
                .put("canLock", author).put("canShare", true).put("canMove", author);
        return store.withRights(user, post);
    }

    private void withReactions(String user, String id, JSONObject item) throws JSONException {
        Map<String, String> given = reactions.getOrDefault(id, new LinkedHashMap<>());
        item.put("likeCount", given.size()).put("isLiked", given.containsKey(user))
                .put("isCurrentUserLiked", given.containsKey(user)).put("reactions", reactionCounts(given));
        if (given.containsKey(user)) {
            item.put("reactionType", given.get(user));
        } else {
            item.remove("reactionType");
        }
    }

    private static JSONArray reactionCounts(Map<String, String> given) throws JSONException {
        JSONArray counts = new JSONArray();
        for (String type : REACTIONS) {
            int count = 0;
            for (String reaction : given.values()) {
                count += type.equals(reaction) ? 1 : 0;
            }
            if (count > 0) {
                counts.put(new JSONObject().put("type", type).put("count", count));
            }
        }
        return counts;
    }

    /** A comment as the user sees it, with its replies when thread is set. */
    private JSONObject comment(String user, JSONObject stored, boolean thread) throws JSONException {
        JSONObject comment = new JSONObject(stored.toString());
        boolean own = user.equals(stored.getJSONObject("userDetails").getString("id"));
        comment.put("canEdit", own).put("canDelete", own).put("canLike", true).put("canComment", true)
                .put("canPinComment", true).put("isReply", stored.has("parentCommentId"))
                .put("canTranslate", false).put("isTranslateDetected", false).put("isApproved", true);
        withReactions(user, stored.getString("id"), comment);
        boolean best = stored.getString("id").equals(bestAnswers.get(stored.getString("streamId")));
        comment.put("bestAnswer", best);
        if (stored.has("commentType") && user.equals(store.posts.get(stored.getString("streamId")).getJSONObject("userDetails").optString("id"))) {
            // the question's author may make any answer the best one, or unmake the best
            comment.put("canMakeAsBestComment", !best);
        }
        if (stored.optBoolean("isPrivate")) {
            // the row's header names the author and, as a link to the list of them, the members
            int members = stored.getJSONArray("sharedMembers").length();
            comment.put("replyReason", new JSONObject().put("msg", "*^$@_USER_*^$@ commented privately with *^$@_USERCOUNT_*^$@")
                    .put("items", new JSONObject().put("*^$@_USER_*^$@", stored.getJSONObject("userDetails"))
                            .put("*^$@_USERCOUNT_*^$@", members + (members == 1 ? " member" : " members"))));
        }
        JSONArray replies = new JSONArray();
        for (JSONObject reply : comments.values()) {
            if (stored.getString("id").equals(reply.optString("parentCommentId"))) {
                replies.put(comment(user, reply, false));
            }
        }
        comment.put("replyCount", replies.length());
        if (thread) {
            comment.put("replies", replies);
        }
        return comment;
    }

    /** Whether comments can go on the stream: a post, or a manual's article, by its id. */
    private boolean hasStream(String streamId) throws JSONException {
        return store.posts.containsKey(streamId) || KnowledgeRoutes.article(store, streamId) != null || store.tasks.byStream(streamId) != null;
    }

    private JSONObject allComments(String user, Map<String, String> params, String body) throws JSONException {
        if (!hasStream(params.getOrDefault("streamId", ""))) {
            return answer("allComments", null, "comments");
        }
        boolean thread = !"false".equals(params.get("isThread"));
        List<JSONObject> shown = new ArrayList<>();
        JSONArray pinned = new JSONArray();
        for (JSONObject stored : comments.values()) {
            if (stored.getString("streamId").equals(params.get("streamId")) && !stored.optBoolean("isPrivate")
                    && !(thread && stored.has("parentCommentId")) && stored.optString("commentType").equals(params.getOrDefault("commentType", ""))) {
                shown.add(comment(user, stored, thread));
                if (stored.optBoolean("isPinnedComment")) {
                    pinned.put(comment(user, stored, thread));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < shown.size(); i++) {
            list.put(shown.get("true".equals(params.get("isRecent")) ? shown.size() - 1 - i : i));
        }
        JSONObject answer = answer("allComments", list, "comments");
        answer.getJSONObject("allComments").put("pinnedComments", pinned)
                .put("privateCommentCount", privateComments(user, params.get("streamId")).size());
        return answer;
    }

    /** The post's private comments that the user wrote or was made a member of, oldest first. */
    private List<JSONObject> privateComments(String user, String streamId) throws JSONException {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject stored : comments.values()) {
            if (stored.getString("streamId").equals(streamId) && stored.optBoolean("isPrivate") && !stored.has("parentCommentId")
                    && (user.equals(stored.getJSONObject("userDetails").getString("id")) || stored.getJSONArray("sharedMembers").toString().contains("\"" + user + "\""))) {
                shown.add(comment(user, stored, true));
            }
        }
        return shown;
    }

    private JSONObject privateComments(String user, Map<String, String> params, String body) throws JSONException {
        String streamId = params.getOrDefault("streamId", "");
        return answer("streamPrivateComments", store.posts.containsKey(streamId) ? new JSONArray(privateComments(user, streamId)) : null, "comments");
    }

    /** The members of a private comment, from the ids, comma-separated, that the app sends. */
    private JSONArray members(String ids) throws JSONException {
        JSONArray members = new JSONArray();
        for (String id : ids.split(",")) {
            if (store.users.containsKey(id)) {
                members.put(new JSONObject(store.users.get(id).toString()));
            }
        }
        return members;
    }

    private static JSONArray content(String text) throws JSONException {
        return new JSONArray().put(new JSONObject().put("text", text == null ? "" : text));
    }

    private JSONObject addComment(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject parent = comments.get(params.getOrDefault("parentCommentId", ""));
        String streamId = parent != null ? parent.getString("streamId") : params.getOrDefault("streamId", "");
        if (!hasStream(streamId) || (params.containsKey("parentCommentId") && parent == null)) {
            return answer("addComment", null, "comment");
        }
        JSONObject author = store.users.get(user);
        JSONObject comment = new JSONObject().put("id", store.nextId()).put("streamId", streamId)
                .put("content", content(params.get("commentContent"))).put("formatedTime", "Just now")
                .put("userDetails", new JSONObject().put("id", user).put("zuid", user).put("name", author.getString("name")))
                .put("isPrivate", "true".equals(params.get("isPrivate")))
                .put("sharedMembers", members(params.getOrDefault("commentMembers", "")));
        if ("true".equals(params.get("isAnswer"))) {
            comment.put("commentType", "ANSWER");
        }
        if (parent != null) {
            comment.put("parentCommentId", parent.getString("id"));
        }
        // the uploaded files given: images apart from the other files, as the comment's row shows them
        for (String fileId : params.getOrDefault("fileIds", "").split(",")) {
            JSONObject file = store.files.get(fileId.trim());
            if (file != null) {
                String key = file.getString("contentType").startsWith("image") ? "images" : "attachments";
                comment.put(key, comment.optJSONArray(key) == null ? new JSONArray().put(file) : comment.getJSONArray(key).put(file));
            }
        }
        comments.put(comment.getString("id"), comment);
        JSONObject answer = answer("addComment", comment(user, comment, true), "comment");
        JSONObject post = post(user, streamId);
        answer.getJSONObject("addComment").put("commentCount", post == null ? null : post.getInt("commentCount"));
        return answer;
    }

    private JSONObject updateComment(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject stored = comments.get(params.getOrDefault("commentId", ""));
        if (stored == null || !user.equals(stored.getJSONObject("userDetails").getString("id"))) {
            return answer("updateComment", null, "comment");
        }
        if (params.containsKey("commentContent")) {
            stored.put("content", content(params.get("commentContent")));
        }
        if (params.containsKey("commentMembers")) {
            stored.put("sharedMembers", members(params.get("commentMembers")));
        }
        return answer("updateComment", comment(user, stored, true), "comment");
    }

    private JSONObject deleteComment(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject stored = comments.get(params.getOrDefault("commentId", ""));
        if (stored == null || !user.equals(stored.getJSONObject("userDetails").getString("id"))) {
            return answer("deleteComment", null, "commentId");
        }
        comments.values().removeIf(c -> c == stored || stored.optString("id").equals(c.optString("parentCommentId")));
        post(user, stored.getString("streamId"));
        return answer("deleteComment", stored.getString("id"), "commentId");
    }

    /** Likes (with the reaction likeType) or unlikes a post or comment; answers the new counts. */
    private JSONObject react(String apiName, String user, String id, String likeType) throws JSONException {
        boolean stream = apiName.endsWith("Stream");
        if (id == null || !(stream ? store.posts.containsKey(id) || store.blogs.containsKey(id) : comments.containsKey(id))) {
            return answer(apiName, null, "likeCount");
        }
        Map<String, String> given = reactions.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (apiName.startsWith("unlike")) {
            given.remove(user);
        } else {
            int type = likeType == null ? 0 : Integer.parseInt(likeType);
            given.put(user, REACTIONS[type >= 0 && type < REACTIONS.length ? type : 0]);
        }
        JSONObject item = new JSONObject();
        withReactions(user, id, item);
        item.put("result", "success");
        return new JSONObject().put(apiName, item);
    }

    /** Who reacted to a post or comment, each with the reaction. */
    private JSONObject reactedUsers(String apiName, String id) throws JSONException {
        JSONArray users = new JSONArray();
        for (Map.Entry<String, String> given : reactions.getOrDefault(id, new LinkedHashMap<>()).entrySet()) {
            JSONObject user = store.users.get(given.getKey());
            users.put(new JSONObject(user.toString()).put("id", given.getKey()).put("reactionType", given.getValue()));
        }
        return answer(apiName, users, "usersDetails");
    }

    /** Makes the answer the question's best one, or, without a commentId, leaves it with none. */
    private JSONObject updateBestComment(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        JSONObject answer = comments.get(params.getOrDefault("commentId", ""));
        if (post == null || !user.equals(post.getJSONObject("userDetails").optString("id"))
                || (params.containsKey("commentId") && (answer == null || !answer.has("commentType")))) {
            return answer("updateBestComment", null, "streamId");
        }
        if (answer == null) {
            bestAnswers.remove(params.get("streamId"));
        } else {
            bestAnswers.put(params.get("streamId"), answer.getString("id"));
        }
        return answer("updateBestComment", params.get("streamId"), "streamId");
    }

    /** Makes the author's post a must-read with its text, button and colour, or (unMarkAsMustRead) an ordinary one. */
    private JSONObject markAsMustRead(String user, Map<String, String> params, String body) throws JSONException {
        String apiName = params.containsKey("buttonText") ? "markAsMustRead" : "unMarkAsMustRead";
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        if (post == null || !user.equals(post.getJSONObject("userDetails").optString("id"))) {
            return answer(apiName, null, "mustRead");
        }
        JSONObject mustRead = apiName.equals("markAsMustRead") ? new JSONObject().put("description", params.get("description"))
                .put("buttonText", params.get("buttonText")).put("color", Integer.parseInt(params.getOrDefault("color", "0"))) : null;
        post.put("isMustRead", mustRead != null).put("mustRead", mustRead);
        mustReaders.remove(params.get("streamId"));
        reminded.remove(params.get("streamId"));
        return answer(apiName, mustRead == null ? new JSONObject() : mustRead, "mustRead");
    }

    private JSONObject markStreamAsRead(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        if (post == null || !post.optBoolean("isMustRead")) {
            return answer("markStreamAsRead", null, "streamId");
        }
        List<String> read = mustReaders.computeIfAbsent(params.get("streamId"), k -> new ArrayList<>());
        if (!read.contains(user)) {
            read.add(user);
        }
        return answer("markStreamAsRead", params.get("streamId"), "streamId");
    }

    /** The must-read posts, newest first: all of them, or ("unread") those that the user has yet to read. */
    private JSONObject mustReadPosts(String user, Map<String, String> params, String body) throws JSONException {
        List<String> ids = new ArrayList<>(store.posts.keySet());
        java.util.Collections.reverse(ids);
        JSONArray streams = new JSONArray();
        for (String id : ids) {
            JSONObject post = post(user, id);
            if (post.optBoolean("isMustRead") && (!"unread".equals(params.get("filter")) || post.optBoolean("canShowMustRead"))) {
                streams.put(post);
            }
        }
        JSONObject answer = answer("mustReadPosts", streams, "streams");
        answer.getJSONObject("mustReadPosts").put("modifiedTime", "0");
        return answer;
    }

    /** Who read the must-read post ("readusers") or has yet to ("unreadusers"): the network's other members. */
    private JSONObject mustReadUsers(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        if (post == null || !post.optBoolean("isMustRead")) {
            return answer("mustReadUsers", null, "users");
        }
        List<String> read = mustReaders.getOrDefault(params.get("streamId"), new ArrayList<>());
        JSONArray members = store.networks.get(post.getString("scopeId")).getJSONArray("members");
        JSONArray users = new JSONArray();
        int unread = 0;
        for (int i = 0; i < members.length(); i++) {
            String member = members.getString(i);
            if (!member.equals(post.getJSONObject("userDetails").optString("id"))) {
                unread += read.contains(member) ? 0 : 1;
                if (read.contains(member) == "readusers".equals(params.get("type"))) {
                    users.put(new JSONObject(store.users.get(member).toString())
                            .put("notified", reminded.getOrDefault(params.get("streamId"), new ArrayList<>()).contains(member)));
                }
            }
        }
        JSONObject answer = answer("mustReadUsers", users, "users");
        answer.getJSONObject("mustReadUsers").put("readCount", read.size()).put("unreadCount", unread);
        return answer;
    }

    /** The author reminds the member "userId", or without one each member, yet to read the must-read post. */
    private JSONObject remindMustReadUsers(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        if (post == null || !post.optBoolean("isMustRead") || !user.equals(post.getJSONObject("userDetails").optString("id"))) {
            return answer("remindMustReadUsers", null, "streamId");
        }
        List<String> read = mustReaders.getOrDefault(params.get("streamId"), new ArrayList<>());
        List<String> notified = reminded.computeIfAbsent(params.get("streamId"), k -> new ArrayList<>());
        JSONArray members = store.networks.get(post.getString("scopeId")).getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            String member = members.getString(i);
            if (!member.equals(user) && !read.contains(member) && !notified.contains(member) && params.getOrDefault("userId", member).equals(member)) {
                notified.add(member);
            }
        }
        return answer("remindMustReadUsers", params.get("streamId"), "streamId");
    }

    private JSONObject pinComment(String apiName, String commentId, boolean pinned) throws JSONException {
        JSONObject stored = comments.get(commentId == null ? "" : commentId);
        if (stored == null) {
            return answer(apiName, null, "commentId");
        }
        stored.put("isPinnedComment", pinned);
        return answer(apiName, commentId, "commentId");
    }

    private JSONObject setFlag(String apiName, String streamId, String flag, boolean value) throws JSONException {
        JSONObject post = streamId == null ? null : store.posts.get(streamId);
        if (post == null) {
            return answer(apiName, null, "streamId");
        }
        post.put(flag, value);
        return answer(apiName, streamId, "streamId");
    }

    private JSONObject readLater(String apiName, String user, String streamId, boolean add) throws JSONException {
        if (streamId == null || !store.posts.containsKey(streamId)) {
            return answer(apiName, null, "streamId");
        }
        List<String> kept = readLater.computeIfAbsent(user, k -> new ArrayList<>());
        kept.remove(streamId);
        reminders.getOrDefault(user, new LinkedHashMap<>()).remove(streamId);
        if (add) {
            kept.add(0, streamId);
        }
        return answer(apiName, streamId, "streamId");
    }

    /** The user's read-later posts, newest first. */
    private JSONObject readLaterPosts(String user, Map<String, String> params, String body) throws JSONException {
        JSONArray streams = new JSONArray();
        for (String streamId : readLater.getOrDefault(user, new ArrayList<>())) {
            streams.put(post(user, streamId).put("readLaterReminderTime", reminders.getOrDefault(user, new LinkedHashMap<>()).get(streamId)));
        }
        return answer("readLaterPosts", streams, "streams");
    }

    /** Reminds the user at the picked time to read the post that they keep for later. */
    private JSONObject setPostReminder(String user, Map<String, String> params, String body) throws JSONException {
        String streamId = params.getOrDefault("streamId", "");
        if (!readLater.getOrDefault(user, new ArrayList<>()).contains(streamId)) {
            return answer("setPostReminder", null, "reminderTime");
        }
        String time = params.get("createdYear") + "-" + params.get("createdMonth") + "-" + params.get("createdDate") + " "
                + params.get("createdHour") + ":" + params.get("createdMin");
        reminders.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(streamId, time);
        return answer("setPostReminder", time, "reminderTime");
    }

    private static JSONObject partition(JSONObject group) throws JSONException {
        return new JSONObject().put("id", group.getString("id")).put("name", group.getString("name")).put("type", "GROUP");
    }

    /** A new post of the user in the group "partitionId" that shares the post "streamId" with the message "content". */
    private JSONObject shareStream(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject shared = store.posts.get(params.getOrDefault("streamId", ""));
        JSONObject group = store.groups.get(params.getOrDefault("partitionId", ""));
        if (shared == null || group == null) {
            return answer("shareStream", null, "stream");
        }
        String id = store.nextId();
        String now = String.valueOf(System.currentTimeMillis());
        JSONObject post = new JSONObject().put("id", id).put("type", "SHARED").put("scopeId", shared.getString("scopeId"))
                .put("content", content(params.get("content"))).put("createdTime", now).put("modifiedTime", now).put("formattedTime", "Just now")
                .put("userDetails", new JSONObject().put("id", user).put("zuid", user).put("name", store.users.get(user).getString("name")))
                .put("partition", partition(group)).put("sharedStream", new JSONObject(shared.toString()));
        store.posts.put(id, post);
        return answer("shareStream", post, "stream");
    }

    /** Removes the file "fileId" from the attachments of the user's own post that holds it. */
    private JSONObject deleteStreamFile(String user, Map<String, String> params, String body) throws JSONException {
        for (JSONObject post : store.posts.values()) {
            JSONArray files = post.optJSONArray("attachments");
            for (int i = 0; files != null && i < files.length(); i++) {
                if (files.getJSONObject(i).optString("fileId").equals(params.get("fileId")) && user.equals(post.getJSONObject("userDetails").optString("id"))) {
                    files.remove(i);
                    return answer("deleteStreamFile", params.get("fileId"), "fileId");
                }
            }
        }
        return answer("deleteStreamFile", null, "fileId");
    }

    /** Moves the author's post "streamId" into the group "partitionId". */
    private JSONObject moveStream(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        JSONObject group = store.groups.get(params.getOrDefault("partitionId", ""));
        if (post == null || group == null || !user.equals(post.getJSONObject("userDetails").optString("id"))) {
            return answer("moveStream", null, "streamId");
        }
        post.put("partition", partition(group));
        return answer("moveStream", params.get("streamId"), "streamId");
    }

    /** The user's vote for ("isSelected") or against the poll's option; in a poll of one choice the vote leaves the other options. */
    private JSONObject addVoting(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        JSONArray options = post == null ? null : post.optJSONArray("pollOptions");
        if (options == null || post.optBoolean("isPollDisabled")) {
            return answer("addVoting", null, "polls");
        }
        boolean multiple = post.optBoolean("pollOptionsMultiple");
        int total = 0;
        JSONArray shown = new JSONArray();
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            boolean chosen = option.getString("id").equals(params.get("optionId"));
            JSONArray voters = option.optJSONArray("voters") == null ? new JSONArray() : option.getJSONArray("voters");
            JSONArray kept = new JSONArray();
            for (int v = 0; v < voters.length(); v++) {
                if (!voters.getString(v).equals(user) || !(chosen || !multiple)) {
                    kept.put(voters.getString(v));
                }
            }
            if (chosen && "true".equals(params.get("isSelected"))) {
                kept.put(user);
            }
            option.put("voters", kept).put("voteCount", kept.length());
            total += kept.length();
        }
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i).put("percentage", total == 0 ? 0 : options.getJSONObject(i).getInt("voteCount") * 100 / total);
            shown.put(new JSONObject(option.toString()).put("selected", option.getJSONArray("voters").toString().contains("\"" + user + "\"")));
        }
        post.put("totalVote", total);
        return answer("addVoting", new JSONObject().put("options", shown).put("totalVote", total)
                .put("allowmultiple", multiple).put("canShowResult", true), "polls");
    }

    /** Who voted for the poll's option "optionId". */
    private JSONArray voters(Map<String, String> params) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        JSONArray options = post == null ? new JSONArray() : post.optJSONArray("pollOptions");
        for (int i = 0; options != null && i < options.length(); i++) {
            if (options.getJSONObject(i).getString("id").equals(params.get("optionId"))) {
                JSONArray voters = options.getJSONObject(i).optJSONArray("voters");
                return members(voters == null ? "" : voters.join(",").replace("\"", ""));
            }
        }
        return null;
    }

    /**
     * The users who opened the post, each once, in the order of their first view; sortByType
     * "byTime" puts the latest first unless isAscSort, "byAlpha" orders them by name (Z to A unless
     * isAscSort).
     */
    private JSONObject viewedUsers(String streamId, Map<String, String> params) throws JSONException {
        List<JSONObject> viewed = new ArrayList<>();
        for (String user : new java.util.LinkedHashSet<>(viewers.getOrDefault(streamId == null ? "" : streamId, new ArrayList<>()))) {
            viewed.add(store.users.get(user));
        }
        boolean ascending = Boolean.parseBoolean(params.get("isAscSort"));
        if ("byAlpha".equals(params.get("sortByType"))) {
            viewed.sort(java.util.Comparator.comparing(viewer -> viewer.optString("name")));
        }
        if (params.containsKey("sortByType") && !ascending) {
            java.util.Collections.reverse(viewed);
        }
        JSONArray users = new JSONArray(viewed);
        return answer("streamViewUniqueUsers", store.posts.containsKey(streamId == null ? "" : streamId) ? users : null, "usersDetails");
    }

    /** Why the user may not report the entity: it is gone, or the user reported it already; null if they may. */
    private String reportRefusal(String user, Map<String, String> params) throws JSONException {
        String id = params.getOrDefault("entityId", "");
        if (!store.posts.containsKey(id) && !comments.containsKey(id) && !store.users.containsKey(id)) {
            return "This item is no longer available";
        }
        JSONObject report = store.more.reports.get(id);
        for (int i = 0; report != null && i < report.getJSONArray("reportedUsers").length(); i++) {
            if (report.getJSONArray("reportedUsers").getJSONObject(i).getString("id").equals(user)) {
                return "You have already reported this";
            }
        }
        return null;
    }

    private JSONObject reportEntity(String user, Map<String, String> params, String body) throws JSONException {
        String refusal = reportRefusal(user, params);
        if (refusal == null && !params.getOrDefault("message", "").trim().isEmpty()) {
            report(user, params.get("entityId"), params.get("type"), params.get("message"));
        }
        return new JSONObject().put("reportEntityModel", refusal == null ? new JSONObject().put("result", "success")
                : new JSONObject().put("result", "failure").put("reason", refusal));
    }

    /** Adds the user's report to the reports that moderation lists (MoreRoutes.reports): one an entity, with each reporter. */
    private void report(String user, String id, String type, String message) throws JSONException {
        JSONObject comment = comments.get(id);
        JSONObject item = comment != null ? comment : store.posts.get(id);
        String streamId = comment != null ? comment.getString("streamId") : item != null ? id : null;
        JSONObject author = item == null ? store.users.get(id) : item.getJSONObject("userDetails");
        StringBuilder text = new StringBuilder();
        JSONArray content = item == null ? null : item.optJSONArray("content");
        for (int i = 0; content != null && i < content.length(); i++) {
            text.append(content.getJSONObject(i).optString("text"));
        }
        String reporter = store.users.get(user).optString("name");
        if (!store.more.reports.containsKey(id)) {
            store.more.reports.put(id, new JSONObject().put("id", id).put("type", "REPORT_" + type).put("stream_Id", streamId)
                    .put("comment_id", comment == null ? null : id).put("streamType", streamId == null ? null : store.posts.get(streamId).optString("type"))
                    .put("partitionType", streamId == null ? null : store.posts.get(streamId).optJSONObject("partition") == null ? null : store.posts.get(streamId).getJSONObject("partition").optString("type"))
                    .put("content", text.toString()).put("formattedTime", "Just now").put("name", author.optString("name"))
                    .put("zuid", author.optString("zuid")).put("userDetails", author).put("userReportedDetails", author).put("reportedUsers", new JSONArray())
                    .put("reason", new JSONObject().put("msg", "Reported by " + reporter).put("items", new JSONObject())));
        }
        store.more.reports.get(id).getJSONArray("reportedUsers").put(new JSONObject().put("id", user).put("name", reporter)
                .put("reportedMessage", message).put("formattedReportedTime", "Just now"));
    }
}
