// Part of the REST server stand-in (RestServer): the APIs of the app's "people" part: profiles,
// following, birthdays, search and badges.
package restserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PeopleRoutes {
    private final Store store;

    private PeopleRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) {
        PeopleRoutes routes = new PeopleRoutes(store);
        server.route("v1/userProfile", routes::userProfile);
        server.route("followUser", (user, params, body) -> routes.follow(user, params, "followUser", true));
        server.route("unfollowUser", (user, params, body) -> routes.follow(user, params, "unfollowUser", false));
        server.route("searchStreams", routes::searchStreams);
        server.route("myFeedWidgets", (user, params, body) -> new JSONObject().put("myFeedWidgets",
                new JSONObject().put("result", "success").put("widgets", new JSONArray())));
    }

    /** The zuids that follow the user: its "followers" in the store. */
    private static JSONArray followers(JSONObject user) throws JSONException {
        if (!user.has("followers")) {
            user.put("followers", new JSONArray());
        }
        return user.getJSONArray("followers");
    }

    private static boolean has(JSONArray ids, String zuid) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(zuid)) {
                return true;
            }
        }
        return false;
    }

    private int following(String zuid) throws JSONException {
        int count = 0;
        for (JSONObject other : store.users.values()) {
            count += has(followers(other), zuid) ? 1 : 0;
        }
        return count;
    }

    /**
     * The user's profile: the store's user fields (with its "profileFields", the custom fields,
     * and "followers", the zuids that follow it) and the follow counts as the signed-in user sees them.
     */
    private JSONObject userProfile(String user, Map<String, String> params, String body) throws JSONException {
        String zuid = params.getOrDefault("userId", user);
        JSONObject found = store.users.get(zuid);
        if (found == null) {
            return new JSONObject().put("userProfile", new JSONObject().put("result", "failure"));
        }
        JSONObject profile = new JSONObject(found.toString()).put("result", "success")
                .put("isLoginUser", zuid.equals(user)).put("isFollowing", has(followers(found), user))
                .put("followerCount", followers(found).length()).put("followingCount", following(zuid));
        if (!profile.has("profileFields")) {
            profile.put("profileFields", new JSONArray());
        }
        return new JSONObject().put("userProfile", profile);
    }

    private JSONObject follow(String user, Map<String, String> params, String api, boolean in) throws JSONException {
        JSONObject followed = store.users.get(params.get("userId"));
        if (followed == null || user.equals(params.get("userId"))) {
            return new JSONObject().put(api, new JSONObject().put("result", "failure"));
        }
        JSONArray ids = followers(followed);
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (ids.getString(i).equals(user)) {
                ids.remove(i);
            }
        }
        if (in) {
            ids.put(user);
        }
        return new JSONObject().put(api, new JSONObject().put("result", "success"));
    }

    /**
     * The network's posts, newest first, whose text holds the "query" (in any case), by the
     * author in "userId" and in the group in "partitionId" when given; "limit" of them on page
     * "pageIndex".
     */
    private JSONObject searchStreams(String user, Map<String, String> params, String body) throws JSONException {
        String query = URLDecoder.decode(params.getOrDefault("query", ""), StandardCharsets.UTF_8).toLowerCase();
        String author = params.get("userId");
        String group = params.get("partitionId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : store.posts.values()) {
            StringBuilder text = new StringBuilder();
            JSONArray content = post.optJSONArray("content");
            for (int i = 0; content != null && i < content.length(); i++) {
                text.append(content.getJSONObject(i).optString("text")).append(' ');
            }
            if (post.optString("scopeId").equals(params.get("scopeID")) && text.toString().toLowerCase().contains(query)
                    && (author == null || post.getJSONObject("userDetails").optString("zuid").equals(author))
                    && (group == null || post.has("partition") && post.getJSONObject("partition").optString("id").equals(group))) {
                found.add(0, post);
            }
        }
        int limit = Integer.parseInt(params.getOrDefault("limit", "10"));
        int from = Integer.parseInt(params.getOrDefault("pageIndex", "0")) * limit;
        JSONArray streams = new JSONArray();
        for (int i = from; i < found.size() && i < from + limit; i++) {
            streams.put(found.get(i));
        }
        return new JSONObject().put("searchStreams", new JSONObject().put("streams", streams));
    }
}
