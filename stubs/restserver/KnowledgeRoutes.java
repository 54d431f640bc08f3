// Part of the REST server stand-in (RestServer): the APIs of manuals
// (Store.manuals) with their chapters, articles, followers and favourites; forum topics
// (Store.blogs) with their comments and replies; townhalls (Store.townhalls), with the questions
// and posts in them (Store.posts whose partition is the townhall), their votes and answers.
package restserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class KnowledgeRoutes {
    /** Manuals are listed 30 to a page, as the app's pager asks for them. */
    private static final int PAGE_SIZE = 30;

    private final Store store;
    /** The ids of the comments that answer a townhall's question. */
    private final List<String> answers = new ArrayList<>();

    private KnowledgeRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) {
        KnowledgeRoutes routes = new KnowledgeRoutes(store);
        RestServer.Route otherMenus = server.routeOf("appLeftMenu");
        server.route("appLeftMenu", (userId, params, body) -> "MANUALS".equals(params.get("type"))
                ? routes.manualsMenu(userId) : handOn(otherMenus, "appLeftMenu", userId, params, body));
        RestServer.Route otherFavourites = server.routeOf("myFavourites");
        server.route("myFavourites", (userId, params, body) -> "MANUALS".equals(params.get("type"))
                ? new JSONObject().put("myFavourites", success().put("favourites", routes.list(userId, "FAVORITE", null)))
                : handOn(otherFavourites, "myFavourites", userId, params, body));
        server.route("getManualDashboard", routes::dashboard);
        server.route("manualsList", routes::manualsList);
        server.route("manualArticles", routes::manualArticles);
        for (String apiName : new String[] {"followManual", "unfollowManual", "followTownhall", "unfollowTownhall"}) {
            server.route(apiName, (userId, params, body) -> routes.follow(userId, apiName.endsWith("Manual")
                    ? store.manuals.get(params.getOrDefault("manualId", "")) : store.townhalls.get(params.getOrDefault("partitionId", "")),
                    apiName, apiName.startsWith("follow")));
        }
        server.route("articleContent", routes::articleContent);
        server.route("exportArticleAsPdf", routes::exportArticleAsPdf);
        server.route("blogs", routes::blogs);
        server.route("forumDetail", routes::forumDetail);
        server.route("addCommentToBlog", routes::addCommentToBlog);
        server.route("blogCategories", routes::blogCategories);
        server.route("townhallDashboard", routes::townhallDashboard);
        for (String status : new String[] {"LIVE", "UPCOMING", "COMPLETED"}) {
            String apiName = status.toLowerCase() + "Townhalls";
            server.route(apiName, (userId, params, body) -> new JSONObject().put(apiName,
                    success().put("townhalls", routes.townhalls(userId, status))));
        }
        server.route("createTownhall", (userId, params, body) -> routes.saveTownhall(userId, params, "createTownhall"));
        server.route("updateTownhall", (userId, params, body) -> routes.saveTownhall(userId, params, "updateTownhall"));
        server.route("infoAboutTownhall", routes::infoAboutTownhall);
        server.route("changeTownhallStatus", routes::changeTownhallStatus);
        RestServer.Route addStream = server.routeOf("addStream");
        server.route("addStream", (userId, params, body) -> routes.inTownhall(addStream.handle(userId, params, body), params));
        RestServer.Route partitionStreams = server.routeOf("partitionStreams");
        server.route("partitionStreams", (userId, params, body) -> {
            JSONObject answer = partitionStreams.handle(userId, params, body);
            if (store.townhalls.containsKey(params.getOrDefault("partitionId", ""))) {
                answer.getJSONObject("partitionStreams").put("result", "success");
            }
            return answer;
        });
        for (String apiName : new String[] {"singleStream", "likeStream", "unlikeStream"}) {
            RestServer.Route other = server.routeOf(apiName);
            server.route(apiName, (userId, params, body) -> routes.votes(userId, other.handle(userId, params, body), apiName, params));
        }
        RestServer.Route addComment = server.routeOf("addComment");
        server.route("addComment", (userId, params, body) -> {
            JSONObject answer = addComment.handle(userId, params, body);
            JSONObject comment = answer.getJSONObject("addComment").optJSONObject("comment");
            if (comment != null && "true".equals(params.get("isAnswer"))) {
                routes.answers.add(comment.getString("id"));
            }
            return answer;
        });
        RestServer.Route allComments = server.routeOf("allComments");
        server.route("allComments", (userId, params, body) -> routes.ofType(allComments.handle(userId, params, body), params.get("commentType")));
        server.route("editTownhall", (userId, params, body) -> {
            JSONObject townhall = store.townhalls.get(params.getOrDefault("partitionId", ""));
            return new JSONObject().put("editTownhall", townhall == null
                    ? new JSONObject().put("result", "failure").put("reason", "No such townhall")
                    : success().put("partition", routes.townhallView(userId, townhall)));
        });
    }

    private static JSONObject handOn(RestServer.Route other, String apiName, String userId, Map<String, String> params,
            String body) throws JSONException {
        return other != null ? other.handle(userId, params, body)
                : new JSONObject().put(apiName, new JSONObject().put("result", "failure").put("reason", "Unknown type"));
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("result", "success");
    }

    private static boolean has(JSONObject object, String arrayName, String value) {
        JSONArray array = object.optJSONArray(arrayName);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** A manual as the lists show it to the user. */
    private JSONObject view(String userId, JSONObject manual) throws JSONException {
        JSONObject group = manual.optJSONObject("group");
        int articles = 0;
        JSONArray chapters = manual.optJSONArray("chapter");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONArray chapterArticles = chapters.getJSONObject(i).optJSONArray("article");
            articles += chapterArticles == null ? 0 : chapterArticles.length();
        }
        return new JSONObject().put("id", manual.getString("id")).put("name", manual.getString("name"))
                .put("desc", manual.optString("desc")).put("type", "MANUAL")
                .put("partitionId", group == null ? null : group.optString("id"))
                .put("isFavourite", has(manual, "favouriteOf", userId))
                .put("isFollowing", has(manual, "followers", userId)).put("canFollow", true)
                .put("articleCount", articles);
    }

    /** The user's manuals of one kind (FOLLOWING, FAVORITE, FEATURED, GROUP, OTHERS). */
    private JSONArray list(String userId, String type, String partitionId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject manual : store.manuals.values()) {
            JSONObject group = manual.optJSONObject("group");
            boolean listed;
            switch (type) {
                case "FOLLOWING":
                    listed = has(manual, "followers", userId);
                    break;
                case "FAVORITE":
                    listed = has(manual, "favouriteOf", userId);
                    break;
                case "FEATURED":
                    listed = manual.optBoolean("featured");
                    break;
                case "GROUP":
                    listed = group != null && group.optString("id").equals(partitionId);
                    break;
                case "OTHERS":
                    listed = group == null;
                    break;
                default:
                    listed = false;
            }
            if (listed) {
                list.put(view(userId, manual));
            }
        }
        return list;
    }

    /** The groups that hold manuals, in the order their first manual was added. */
    private List<JSONObject> groups() {
        List<JSONObject> groups = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JSONObject manual : store.manuals.values()) {
            JSONObject group = manual.optJSONObject("group");
            if (group != null && !ids.contains(group.optString("id"))) {
                ids.add(group.optString("id"));
                groups.add(group);
            }
        }
        return groups;
    }

    private JSONObject manualsMenu(String userId) throws JSONException {
        JSONArray groups = new JSONArray();
        for (JSONObject group : groups()) {
            groups.put(new JSONObject().put("id", group.getString("id")).put("name", group.getString("name")).put("type", "GROUP")
                    .putOpt("logoUrl", group.opt("logoUrl")));
        }
        JSONArray tabs = new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "Dashboard").put("type", "DASHBOARD"))
                .put(new JSONObject().put("id", "2").put("name", "Following").put("type", "FOLLOWING_MANUALS")
                        .put("count", list(userId, "FOLLOWING", null).length()))
                .put(new JSONObject().put("id", "3").put("name", "Featured").put("type", "FEATURED_MANUALS"));
        return new JSONObject().put("appLeftMenu", success().put("secondaryTabs", tabs).put("groups", groups));
    }

    private JSONObject dashboard(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray groups = new JSONArray();
        StringBuilder groupIds = new StringBuilder();
        for (JSONObject group : groups()) {
            groups.put(new JSONObject().put("group", new JSONObject().put("id", group.getString("id"))
                    .put("name", group.getString("name")).put("manuals", list(userId, "GROUP", group.getString("id")))
                    .put("fetchMore", false)));
            groupIds.append(groupIds.length() == 0 ? "" : ",").append(group.getString("id"));
        }
        return new JSONObject().put("getManualDashboard", success()
                .put("featured", list(userId, "FEATURED", null)).put("favourites", list(userId, "FAVORITE", null))
                .put("otherManuals", list(userId, "OTHERS", null)).put("groups", groups)
                .put("manualGroupIds", groupIds.toString()).put("fetchMoreFavorites", false)
                .put("fetchMoreOtherManuals", false));
    }

    /** One page ("page", from 0) of one kind of manuals. */
    private JSONObject manualsList(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray all = list(userId, params.getOrDefault("type", ""), params.get("partitionId"));
        int from = Integer.parseInt(params.getOrDefault("page", "0")) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + PAGE_SIZE); i++) {
            page.put(all.get(i));
        }
        return new JSONObject().put("manualsList", success().put("manuals", page));
    }

    private JSONObject manualArticles(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject manual = store.manuals.get(params.getOrDefault("manualId", ""));
        if (manual == null) {
            return new JSONObject().put("manualArticles", new JSONObject().put("result", "failure").put("reason", "No such manual"));
        }
        JSONArray chapters = new JSONArray();
        JSONArray given = manual.optJSONArray("chapter");
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject chapter = given.getJSONObject(i);
            JSONArray articles = new JSONArray();
            JSONArray chapterArticles = chapter.optJSONArray("article");
            for (int j = 0; chapterArticles != null && j < chapterArticles.length(); j++) {
                JSONObject article = chapterArticles.getJSONObject(j);
                articles.put(new JSONObject().put("id", article.getString("id")).put("type", "ARTICLE")
                        .put("name", article.getString("name"))
                        .put("nativeUrl", "/articleContent?articleId=" + article.getString("id")));
            }
            chapters.put(new JSONObject().put("id", chapter.getString("id")).put("type", "CHAPTER")
                    .put("originalName", chapter.getString("originalName")).put("article", articles));
        }
        return new JSONObject().put("manualArticles", success().put("partition", view(userId, manual)).put("chapter", chapters));
    }

    /** The user follows or stops following a manual or a townhall. */
    private JSONObject follow(String userId, JSONObject item, String apiName, boolean follow) throws JSONException {
        if (item == null) {
            return new JSONObject().put(apiName, new JSONObject().put("result", "failure").put("reason", "Not found"));
        }
        JSONArray followers = new JSONArray();
        JSONArray given = item.optJSONArray("followers");
        for (int i = 0; given != null && i < given.length(); i++) {
            if (!userId.equals(given.getString(i))) {
                followers.put(given.getString(i));
            }
        }
        item.put("followers", follow ? followers.put(userId) : followers);
        return new JSONObject().put(apiName, success());
    }

    /** The article of that id in any manual's chapters, or null. */
    static JSONObject article(Store store, String id) throws JSONException {
        for (JSONObject manual : store.manuals.values()) {
            JSONArray chapters = manual.optJSONArray("chapter");
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                JSONArray articles = chapters.getJSONObject(i).optJSONArray("article");
                for (int j = 0; articles != null && j < articles.length(); j++) {
                    if (articles.getJSONObject(j).getString("id").equals(id)) {
                        return articles.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }

    /** An article's content with its attachments and images. */
    private JSONObject articleContent(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject article = article(store, params.get("articleId"));
        if (article == null) {
            return new JSONObject().put("articleContent", new JSONObject().put("result", "failure").put("reason", "No such article"));
        }
        // the article's comments go by its own id (ConversationRoutes)
        return new JSONObject().put("articleContent", success().put("streamId", article.getString("id"))
                .put("eachArticle", new JSONObject().put("id", article.getString("id")).put("type", "ARTICLE").put("name", article.getString("name")))
                .put("content", article.optString("content"))
                .put("attachments", article.optJSONArray("attachments") == null ? new JSONArray() : article.getJSONArray("attachments"))
                .put("images", new JSONArray()));
    }

    /** Starts an article's export as a PDF; the file is announced later, so the answer only says that it started. */
    private JSONObject exportArticleAsPdf(String userId, Map<String, String> params, String body) throws JSONException {
        return new JSONObject().put("exportArticleAsPdf", article(store, params.get("articleId")) == null
                ? new JSONObject().put("result", "failure").put("reason", "NoResource") : success());
    }

    /** A forum topic as the lists show it: without its comments, with their count. */
    private static JSONObject blogView(JSONObject blog) throws JSONException {
        JSONObject view = new JSONObject(blog.toString());
        view.remove("comments");
        JSONArray comments = blog.optJSONArray("comments");
        return view.put("commentCount", comments == null ? 0 : comments.length()).put("likeCount", 0).put("cssURL", "")
                .put("viewCount", 0).put("canComment", true)
                .put("categories", blog.optJSONArray("categories") == null ? new JSONArray() : blog.getJSONArray("categories"));
    }

    /** Recent forum topics ("type" recentBlogs), those the user follows or bookmarked, of one category. */
    private JSONObject blogs(String userId, Map<String, String> params, String body) throws JSONException {
        String type = params.getOrDefault("type", "recentBlogs");
        List<JSONObject> blogs = new ArrayList<>();
        for (JSONObject blog : store.blogs.values()) {
            boolean inCategory = !params.containsKey("categoryId");
            JSONArray categories = blog.optJSONArray("categories");
            for (int i = 0; categories != null && i < categories.length(); i++) {
                inCategory |= categories.getJSONObject(i).optString("id").equals(params.get("categoryId"));
            }
            if (inCategory && (type.equals("recentBlogs") || (type.equals("blogPostsIFollow") && has(blog, "followers", userId))
                    || (type.equals("bookmarkedBlogs") && has(blog, "bookmarkedBy", userId)))) {
                blogs.add(0, blogView(blog));
            }
        }
        return new JSONObject().put(type, success().put("blogs", new JSONArray(blogs)));
    }

    /** The categories that the forum topics are in, each once. */
    private JSONObject blogCategories(String userId, Map<String, String> params, String body) throws JSONException {
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        for (JSONObject blog : store.blogs.values()) {
            JSONArray given = blog.optJSONArray("categories");
            for (int i = 0; given != null && i < given.length(); i++) {
                categories.put(given.getJSONObject(i).getString("id"), given.getJSONObject(i));
            }
        }
        return new JSONObject().put("blogCategories", success().put("categories", new JSONArray(categories.values())));
    }

    private JSONObject forumDetail(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject blog = store.blogs.get(params.getOrDefault("blogId", ""));
        if (blog == null) {
            return new JSONObject().put("singleBlog", new JSONObject().put("result", "failure").put("reason", "No such topic"));
        }
        JSONArray comments = blog.optJSONArray("comments");
        return new JSONObject().put("singleBlog", success().put("blog", blogView(blog)
                .put("comments", comments == null ? new JSONArray() : comments)));
    }

    /** A comment on a forum topic ("content"), or a reply to one of its comments ("parentCommentId"). */
    private JSONObject addCommentToBlog(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject blog = store.blogs.get(params.getOrDefault("blogId", ""));
        String content = params.getOrDefault("content", "").trim();
        if (blog == null || content.isEmpty()) {
            return new JSONObject().put("addCommentToBlog", new JSONObject().put("result", "failure")
                    .put("reason", blog == null ? "No such topic" : "The comment is empty"));
        }
        JSONObject user = store.users.get(userId);
        JSONObject comment = new JSONObject().put("id", store.nextId())
                .put("content", new JSONArray().put(new JSONObject().put("text", content))).put("formatedTime", "Just now")
                .put("userDetails", new JSONObject().put("id", userId).put("name", user == null ? "" : user.optString("name")));
        if (params.containsKey("parentCommentId")) {
            comment.put("parentCommentId", params.get("parentCommentId"));
        }
        if (blog.optJSONArray("comments") == null) {
            blog.put("comments", new JSONArray());
        }
        blog.getJSONArray("comments").put(comment);
        return new JSONObject().put("addCommentToBlog", success().put("comment", comment));
    }

    /** A townhall as the lists show it to the user. */
    private JSONObject townhallView(String userId, JSONObject townhall) throws JSONException {
        boolean own = userId.equals(townhall.optJSONObject("author") == null ? null : townhall.getJSONObject("author").optString("id"));
        return new JSONObject(townhall.toString()).put("partitionUrl", "townhall/" + townhall.getString("id"))
                .put("userDetails", townhall.optJSONObject("author")).put("isPublic", !townhall.optBoolean("isPrivate"))
                .put("whoCanAnswer", townhall.optInt("whoCanAnswer")).put("canPost", true).put("canManage", own).put("canDelete", own)
                .put("isFollowing", has(townhall, "followers", userId)).put("canFollow", true)
                .put("canStart", own && "UPCOMING".equals(townhall.optString("sessionStatus")))
                .put("canStop", own && "LIVE".equals(townhall.optString("sessionStatus")));
    }

    /** What the user may do in the townhall "partitionId", with its counts of questions and answers. */
    private JSONObject infoAboutTownhall(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject townhall = store.townhalls.get(params.getOrDefault("partitionId", ""));
        if (townhall == null) {
            return new JSONObject().put("infoAboutTownhall", new JSONObject().put("result", "failure").put("reason", "No such townhall"));
        }
        int questions = 0;
        int answered = 0;
        for (JSONObject post : store.posts.values()) {
            JSONObject partition = post.optJSONObject("partition");
            if (partition != null && partition.optString("id").equals(townhall.getString("id")) && "QUESTION".equals(post.optString("type"))) {
                questions++;
                answered += post.optInt("answersCount") > 0 ? 1 : 0;
            }
        }
        return new JSONObject().put("infoAboutTownhall", success().put("partition", townhallView(userId, townhall)
                .put("streamsCount", questions).put("answeredStreamsCount", answered)));
    }

    /** The organizer starts ("start"), stops ("stop") or restarts ("restart") the townhall's session. */
    private JSONObject changeTownhallStatus(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject townhall = store.townhalls.get(params.getOrDefault("partitionId", ""));
        String action = params.getOrDefault("action", "");
        if (townhall == null || !userId.equals(townhall.getJSONObject("author").optString("id"))
                || !(action.equals("start") || action.equals("stop") || action.equals("restart"))) {
            return new JSONObject().put("changeTownhallStatus", new JSONObject().put("result", "failure")
                    .put("reason", "Only the townhall's organizer starts or stops it"));
        }
        townhall.put("sessionStatus", action.equals("stop") ? "COMPLETED" : "LIVE");
        return new JSONObject().put("changeTownhallStatus", success().put("partition", townhallView(userId, townhall)));
    }

    /** A post added to a townhall ("partitionID") is one of the townhall's. */
    private JSONObject inTownhall(JSONObject answer, Map<String, String> params) throws JSONException {
        JSONObject townhall = store.townhalls.get(params.getOrDefault("partitionID", ""));
        JSONObject post = answer.getJSONObject("addStream").optJSONObject("stream");
        if (townhall != null && post != null) {
            post.put("partition", new JSONObject().put("id", townhall.getString("id")).put("name", townhall.getString("name"))
                    .put("type", "TOWNHALL"));
        }
        return answer;
    }

    /**
     * A post's votes: the counts of its UPVOTE and DOWNVOTE reactions; a townhall's question is
     * approved, and answered by anyone or, if the townhall says so (whoCanAnswer 1), by its organizer;
     * commented on unless locked, moderated by the organizer, edited by its author and deleted by either.
     */
    private JSONObject votes(String userId, JSONObject answer, String apiName, Map<String, String> params) throws JSONException {
        JSONObject item = answer.optJSONObject(apiName);
        item = item != null && item.has("stream") ? item.getJSONObject("stream") : item;
        if (item == null) {
            return answer;
        }
        int up = 0;
        int down = 0;
        JSONArray reactions = item.optJSONArray("reactions");
        for (int i = 0; reactions != null && i < reactions.length(); i++) {
            String type = reactions.getJSONObject(i).optString("type");
            up += type.equals("UPVOTE") ? reactions.getJSONObject(i).getInt("count") : 0;
            down += type.equals("DOWNVOTE") ? reactions.getJSONObject(i).getInt("count") : 0;
        }
        item.put("upvoteCount", up).put("downvoteCount", down);
        JSONObject townhall = store.townhalls.get(item.has("partition") ? item.getJSONObject("partition").optString("id") : "");
        if (townhall != null) {
            boolean organizer = userId.equals(townhall.getJSONObject("author").optString("id"));
            boolean author = userId.equals(item.getJSONObject("userDetails").optString("id"));
            item.put("isApproved", item.optBoolean("isApproved", true)).put("canAnswer", townhall.optInt("whoCanAnswer") == 0 || organizer)
                    .put("canComment", !item.optBoolean("isLocked")).put("canModerate", organizer).put("canEdit", author).put("canDelete", author || organizer);
        }
        return answer;
    }

    /** The comments of one commentType: ANSWER (those that answer the question) or COMMENT (the others). */
    private JSONObject ofType(JSONObject answer, String commentType) throws JSONException {
        JSONArray comments = answer.getJSONObject("allComments").optJSONArray("comments");
        if (commentType == null || comments == null) {
            return answer;
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < comments.length(); i++) {
            if (answers.contains(comments.getJSONObject(i).optString("id")) == commentType.equals("ANSWER")) {
                kept.put(comments.get(i));
            }
        }
        answer.getJSONObject("allComments").put("comments", kept);
        return answer;
    }

    /** The townhalls in one session status, the newest first. */
    private JSONArray townhalls(String userId, String status) throws JSONException {
        List<JSONObject> townhalls = new ArrayList<>();
        for (JSONObject townhall : store.townhalls.values()) {
            if (status.equals(townhall.optString("sessionStatus"))) {
                townhalls.add(0, townhallView(userId, townhall));
            }
        }
        return new JSONArray(townhalls);
    }

    private JSONObject townhallDashboard(String userId, Map<String, String> params, String body) throws JSONException {
        return new JSONObject().put("townhallDashboard", success().put("liveTownhalls", townhalls(userId, "LIVE"))
                .put("upcomingTownhalls", townhalls(userId, "UPCOMING")).put("completedTownhalls", townhalls(userId, "COMPLETED"))
                .put("hasMoreLive", false).put("hasMoreUpcoming", false).put("hasMoreCompleted", false));
    }

    /** Creates a townhall, or updates "partitionId": its title and description; a title is needed. */
    private JSONObject saveTownhall(String userId, Map<String, String> params, String apiName) throws JSONException {
        String title = params.getOrDefault("title", "").trim();
        JSONObject townhall = apiName.equals("createTownhall") ? new JSONObject().put("id", store.nextId())
                .put("sessionStatus", "UPCOMING").put("startTime", System.currentTimeMillis())
                .put("author", new JSONObject().put("id", userId).put("name", store.users.get(userId).optString("name")))
                : store.townhalls.get(params.getOrDefault("partitionId", ""));
        if (townhall == null || title.isEmpty()) {
            return new JSONObject().put(apiName, new JSONObject().put("result", "failure")
                    .put("reason", townhall == null ? "No such townhall" : "The title is empty"));
        }
        townhall.put("name", title).put("desc", params.getOrDefault("desc", "")).put("isPrivate", "false".equals(params.get("isPublic")))
                .put("isAnonymousEnabled", "true".equals(params.get("enableAnonymous"))).put("whoCanAnswer", "false".equals(params.get("anyoneCanAnswer")) ? 1 : 0);
        store.townhalls.put(townhall.getString("id"), townhall);
        return new JSONObject().put(apiName, success().put("partition", townhallView(userId, townhall)));
    }
}
