// Part of the REST server stand-in (RestServer): its in-memory data, seeded with one network and
// two users. Tests may read and change it through RestServer.getStore().
package restserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    /**
     * Users by zuid: zuid, userId, name, emailId, photoUrl, optional "birthday" ("MM-dd") and
     * optional permissions in the network ({canCreateTownhall, ...}).
     */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Networks by id: id, name, url, isDefault, clientPortalId, "members", an array of zuids, and optional "permissions" (such as {"canAddPrivateComment": true}). */
    public final Map<String, JSONObject> networks = new LinkedHashMap<>();

    /**
     * Posts by stream id, oldest first, each in the JSON shape that the feed's rows read (ShellRoutes
     * lists them; ComposerRoutes adds them; the other routes read and change them):
     * "id", "type" (STATUS, QUESTION, IDEA, ANNOUNCEMENT, POLL, EVENT, TASK, FORUM, BLOG, LINK,
     * SHARED ...), "scopeId" (the network's id), "content" (an array of content nodes, such as
     * {"text": "..."}, {"tag": "name"}, {"zuid": "1001", "name": "..."}), "userDetails" (the
     * author's {"id", "zuid", "name"}), "createdTime" and "modifiedTime" (ms as strings; the
     * feed's paging cursor), "formattedTime", optional "partition" ({"id", "name", "type"}) of a
     * group post, "likeCount", "commentCount", "isBookmarked", "isFeatured", and the type's own object: "event",
     * "task", "pollOptions", "link", "attachments" or "sharedStream" (the shared post).
     */
    public final Map<String, JSONObject> posts = new LinkedHashMap<>();
    /** Files uploaded for posts and comments by id: fileId, name, contentType, size. */
    public final Map<String, JSONObject> files = new LinkedHashMap<>();
    /**
     * Groups (partitions) by id (GroupRoutes serves them): id, name, desc, isPrivate,
     * isOpenMembership, isRequestPrivate, isRequestPublic, the settings' fields, and members,
     * admins and requests (arrays of zuids: who is in it, who runs it, who asked to join).
     */
    public final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /**
     * Manuals by id (KnowledgeRoutes serves them): id, name, type "MANUAL", group
     * {id, name}, featured, followers and favouriteOf (arrays of zuids), and chapter, an array of
     * {id, type "CHAPTER", originalName, article: [{id, type "ARTICLE", name, content, attachments}]}.
     */
    public final Map<String, JSONObject> manuals = new LinkedHashMap<>();
    /**
     * The network's badges by id (PeopleRoutes gives them): id, name and points. A
     * user's "rewards" hold the badges given: {id, badgeId, name, by (the giver's zuid), message}.
     */
    public final Map<String, JSONObject> badges = new LinkedHashMap<>();
    /**
     * Forum topics (blogs) by id: id, title, content, userDetails {id, name}, categories, followers
     * and bookmarkedBy (arrays of zuids), and comments, oldest first, each {id, content (an
     * array of {text}), userDetails, parentCommentId for a reply}.
     */
    public final Map<String, JSONObject> blogs = new LinkedHashMap<>();
    /**
     * Townhalls by id: id, name, desc, author {id, name}, sessionStatus (LIVE, UPCOMING or
     * COMPLETED), startTime, isPrivate.
     */
    public final Map<String, JSONObject> townhalls = new LinkedHashMap<>();
    /**
     * The network's modules (ShellRoutes' appLeftMenu gives them): name, type, id ...; those of
     * the bottom bar (up to three; a DASHBOARD's "url" is its page's path) and those that the More
     * tab lists.
     */
    public final JSONArray bottomMenu = new JSONArray(), moreApps = new JSONArray();
    /** The tasks' and boards' data (TaskRoutes), set when its routes are registered. */
    public TaskRoutes tasks;
    /** The data of surveys, channels, notifications, reports ... (MoreRoutes), set when its routes are registered. */
    public MoreRoutes more;
    private long lastId = 106000000000000L;
    /** The server's host and port, for the URLs that answers carry. */
    public final String host;

    /** A new id, unique in this store. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    Store(String host) throws JSONException {
        this.host = host;
        addUser("1001", "Alex Doe", "alex@example.com");
        addUser("1002", "Sam Roe", "sam@example.com");
        networks.put("105000000000001", new JSONObject()
                .put("id", "105000000000001")
                .put("name", "Stand-in Network")
                .put("url", "https://connect." + host + "/standinnetwork")
                .put("isDefault", true)
                .put("clientPortalId", "205000000000001")
                .put("members", new JSONArray().put("1001").put("1002")));
    }

    private JSONObject addUser(String zuid, String name, String emailId) throws JSONException {
        JSONObject user = new JSONObject().put("zuid", zuid).put("id", zuid).put("userId", zuid).put("name", name)
                .put("emailId", emailId).put("photoUrl", "");
        users.put(zuid, user);
        return user;
    }

    /**
     * The post with the rights that its menu reads, as the user who asks has them: its author may
     * edit and delete it, the others may report it, and an admin of its group may pin it.
     */
    JSONObject withRights(String user, JSONObject post) throws JSONException {
        boolean author = user.equals(post.getJSONObject("userDetails").optString("id"));
        JSONObject group = post.has("partition") ? groups.get(post.getJSONObject("partition").optString("id")) : null;
        boolean admin = group != null && group.optJSONArray("admins") != null && group.getJSONArray("admins").toString().contains("\"" + user + "\"");
        return post.put("canEdit", author).put("canDelete", author).put("canReportSpam", !author).put("canPinPost", admin)
                .put("canLike", true).put("canComment", !post.optBoolean("isLocked"));
    }

    /** The networks that the user is a member of, in the order they were added. */
    List<JSONObject> networksOf(String zuid) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject network : networks.values()) {
            JSONArray members = network.getJSONArray("members");
            for (int i = 0; i < members.length(); i++) {
                if (zuid.equals(members.getString(i))) {
                    found.add(network);
                }
            }
        }
        return found;
    }
}
