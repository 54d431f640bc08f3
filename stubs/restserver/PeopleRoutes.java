// Part of the REST server stand-in (RestServer): the people APIs: profiles,
// following, birthdays, search and badges.
package restserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
        server.route("updateUserProfile", routes::updateUserProfile);
        server.route("followUser", (user, params, body) -> routes.follow(user, params, "followUser", true));
        server.route("unfollowUser", (user, params, body) -> routes.follow(user, params, "unfollowUser", false));
        server.route("userFollowers", (user, params, body) -> routes.follows(user, params.get("userId"), "userFollowers"));
        server.route("userFollowings", (user, params, body) -> routes.follows(user, params.get("userId"), "userFollowings"));
        server.route("searchStreams", routes::searchStreams);
        server.route("memberBadges", (user, params, body) -> new JSONObject().put("memberBadges",
                routes.badgesOf(params.get("memberId")).put("result", "success")));
        server.route("memberBadgeHistory", routes::memberBadgeHistory);
        server.route("memberRewardableBadges", routes::rewardableBadges);
        server.route("rewardBadge", routes::rewardBadge);
        server.route("revokeBadge", routes::revokeBadge);
        server.route("badgeFeed", routes::badgeFeed);
        RestServer.Route upcomingEvents = server.routeOf("upcomingEvents");
        server.route("myFeedWidgets", (user, params, body) -> new JSONObject().put("myFeedWidgets",
                new JSONObject().put("result", "success").put("widgets", routes.widgets(upcomingEvents.handle(user,
                        Map.of("startTime", String.valueOf(System.currentTimeMillis())), body).getJSONObject("upcomingEvents").getJSONArray("events")))));
    }

    /**
     * The feed's widgets: BIRTHDAY_BUDDIES, the users whose "birthday" ("MM-dd") is today, and
     * UPCOMING_EVENTS, the events not yet over, each if any.
     */
    private JSONArray widgets(JSONArray upcomingEvents) throws JSONException {
        String today = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        JSONArray buddies = new JSONArray();
        for (JSONObject user : store.users.values()) {
            if (today.equals(user.optString("birthday"))) {
                buddies.put(user);
            }
        }
        JSONArray widgets = new JSONArray();
        if (buddies.length() > 0) {
            widgets.put(new JSONObject().put("widgetType", "BIRTHDAY_BUDDIES").put("userDetails", buddies));
        }
        if (upcomingEvents.length() > 0) {
            widgets.put(new JSONObject().put("widgetType", "UPCOMING_EVENTS").put("events", upcomingEvents));
        }
        return widgets;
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
     * Who follows the user ("userFollowers") or whom the user follows ("userFollowings"), each
     * with whether the signed-in user follows them.
     */
    private JSONObject follows(String user, String zuid, String api) throws JSONException {
        JSONObject of = store.users.get(zuid);
        if (of == null) {
            return new JSONObject().put(api, new JSONObject().put("result", "failure"));
        }
        JSONArray shown = new JSONArray();
        for (JSONObject other : store.users.values()) {
            boolean listed = api.equals("userFollowers") ? has(followers(of), other.getString("zuid"))
                    : has(followers(other), zuid);
            if (listed) {
                shown.put(new JSONObject(other.toString()).put("isFollowing", has(followers(other), user)));
            }
        }
        return new JSONObject().put(api, new JSONObject().put("result", "success").put("usersDetails", shown));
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
        JSONObject badges = badgesOf(zuid);
        profile.put("badges", badges.get("badges")).put("points", badges.get("points")).put("canAssignBadge", !zuid.equals(user))
                .put("canReportSpam", !zuid.equals(user));
        profile.remove("rewards");
        if (!profile.has("profileFields")) {
            profile.put("profileFields", new JSONArray());
        }
        return new JSONObject().put("userProfile", profile);
    }

    /** One's own editable profile fields given their new "value"s; a multi-select keeps the options picked (ids, comma-separated) as its "values". */
    private JSONObject updateUserProfile(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject found = store.users.get(params.getOrDefault("userId", user));
        if (found == null || !params.getOrDefault("userId", user).equals(user)) {
            return new JSONObject().put("updateUserProfile", new JSONObject().put("result", "failure").put("reason", "Only one's own profile may be edited"));
        }
        JSONArray edited = new JSONArray(params.getOrDefault("profileFields", "[]"));
        JSONArray fields = found.optJSONArray("profileFields") != null ? found.getJSONArray("profileFields") : new JSONArray();
        for (int i = 0; i < edited.length(); i++) {
            for (int j = 0; j < fields.length(); j++) {
                JSONObject field = fields.getJSONObject(j);
                if (!field.optBoolean("isEditable") || !field.getString("id").equals(edited.getJSONObject(i).getString("id"))) {
                    continue;
                }
                String value = edited.getJSONObject(i).optString("value");
                field.put("value", value);
                if ("MULTI_SELECTBOX".equals(field.optString("type"))) {
                    JSONArray picked = new JSONArray();
                    JSONArray options = field.optJSONArray("options") != null ? field.getJSONArray("options") : new JSONArray();
                    for (int k = 0; k < options.length(); k++) {
                        if (("," + value + ",").contains("," + options.getJSONObject(k).getString("id") + ",")) {
                            picked.put(options.getJSONObject(k));
                        }
                    }
                    field.put("values", picked);
                }
            }
        }
        return new JSONObject().put("updateUserProfile", new JSONObject().put("result", "success"));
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

    private JSONArray rewards(String zuid) throws JSONException {
        JSONObject user = store.users.get(zuid);
        if (user != null && !user.has("rewards")) {
            user.put("rewards", new JSONArray());
        }
        return user == null ? new JSONArray() : user.getJSONArray("rewards");
    }

    /** The badges that the user holds, each with how many times it was given, and their points. */
    private JSONObject badgesOf(String zuid) throws JSONException {
        Map<String, JSONObject> held = new java.util.LinkedHashMap<>();
        int points = 0;
        JSONArray rewards = rewards(zuid);
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject badge = store.badges.get(rewards.getJSONObject(i).getString("badgeId"));
            JSONObject shown = held.computeIfAbsent(badge.getString("id"), id -> new JSONObject());
            shown.put("id", badge.getString("id")).put("name", badge.getString("name")).put("count", shown.optInt("count") + 1);
            points += badge.optInt("points");
        }
        return new JSONObject().put("badges", new JSONArray(held.values())).put("points", new JSONObject().put("point", String.valueOf(points)));
    }

    /** Each time the badge in "badgeId" was given to the member: who gave it, and the badge. */
    private JSONObject memberBadgeHistory(String user, Map<String, String> params, String body) throws JSONException {
        JSONArray given = new JSONArray();
        JSONArray rewards = rewards(params.get("memberId"));
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.getJSONObject(i);
            if (reward.getString("badgeId").equals(params.get("badgeId"))) {
                given.put(new JSONObject().put("id", reward.getString("id")).put("name", store.users.get(reward.getString("by")).getString("name"))
                        .put("badgeName", reward.getString("name")));
            }
        }
        return new JSONObject().put("memberBadgeHistory", new JSONObject().put("result", "success").put("badges", given));
    }

    private JSONObject rewardableBadges(String user, Map<String, String> params, String body) throws JSONException {
        JSONArray badges = new JSONArray();
        for (JSONObject badge : store.badges.values()) {
            badges.put(new JSONObject().put("id", badge.getString("id")).put("name", badge.getString("name")));
        }
        String result = store.users.containsKey(params.get("memberId")) ? "success" : "failure";
        return new JSONObject().put("memberBadgeHistory", new JSONObject().put("result", result).put("badges", badges));
    }

    /**
     * Gives the badge to the member, from the signed-in user, with the message; the reward is
     * posted to the network's feed as a BADGE_REWARD post under the reward's id.
     */
    private JSONObject rewardBadge(String user, Map<String, String> params, String body) throws JSONException {
        JSONObject badge = store.badges.get(params.get("badgeId"));
        if (badge == null || !store.users.containsKey(params.get("memberId")) || user.equals(params.get("memberId"))) {
            return new JSONObject().put("memberBadgeHistory", new JSONObject().put("result", "failure").put("reason", "This badge can't be given"));
        }
        String id = store.nextId();
        String message = params.getOrDefault("message", "");
        rewards(params.get("memberId")).put(new JSONObject().put("id", id).put("badgeId", badge.getString("id"))
                .put("name", badge.getString("name")).put("by", user).put("message", message));
        JSONObject member = store.users.get(params.get("memberId"));
        JSONObject giver = store.users.get(user);
        String time = String.valueOf(System.currentTimeMillis());
        store.posts.put(id, new JSONObject().put("id", id).put("type", "BADGE_REWARD").put("scopeId", params.get("scopeID"))
                .put("content", new JSONArray().put(new JSONObject().put("text", message)))
                .put("userDetails", new JSONObject().put("id", user).put("zuid", user).put("name", giver.getString("name")))
                .put("createdTime", time).put("modifiedTime", time).put("formattedTime", "now")
                .put("badgeDetails", new JSONObject().put("badge", new JSONObject().put("id", badge.getString("id")).put("name", badge.getString("name")))
                        .put("members", new JSONArray().put(new JSONObject().put("id", member.getString("zuid")).put("name", member.getString("name"))))
                        .put("praiseMessage", new JSONArray().put(new JSONObject().put("text", message)))));
        if (params.get("partitionId") != null) {
            // given in a group: the reward is posted in that group
            store.posts.get(id).put("partition", new JSONObject().put("id", params.get("partitionId")));
        }
        return new JSONObject().put("memberBadgeHistory", new JSONObject().put("result", "success").put("badges", new JSONArray()));
    }

    /** Takes back the given badge whose id is "badgeId". */
    private JSONObject revokeBadge(String user, Map<String, String> params, String body) throws JSONException {
        for (JSONObject member : store.users.values()) {
            JSONArray rewards = rewards(member.getString("zuid"));
            for (int i = 0; i < rewards.length(); i++) {
                if (rewards.getJSONObject(i).getString("id").equals(params.get("badgeId"))) {
                    rewards.remove(i);
                    store.posts.remove(params.get("badgeId"));
                    return new JSONObject().put("revokeModel", new JSONObject().put("result", "success"));
                }
            }
        }
        return new JSONObject().put("revokeModel", new JSONObject().put("result", "failure"));
    }

    /**
     * The network's badge rewards, newest first: all of them ("allBadges"), those given to the
     * user ("achievedBadges") or those the user gave ("assignedBadges").
     */
    private JSONObject badgeFeed(String user, Map<String, String> params, String body) throws JSONException {
        String viewType = params.getOrDefault("viewType", "allBadges");
        JSONArray streams = new JSONArray();
        List<JSONObject> posts = new ArrayList<>(store.posts.values());
        for (int i = posts.size() - 1; i >= 0; i--) {
            JSONObject post = posts.get(i);
            if (!post.optString("type").equals("BADGE_REWARD") || !post.optString("scopeId").equals(params.get("scopeID"))) {
                continue;
            }
            boolean achieved = post.getJSONObject("badgeDetails").getJSONArray("members").getJSONObject(0).getString("id").equals(user);
            boolean assigned = post.getJSONObject("userDetails").getString("zuid").equals(user);
            if (viewType.equals("achievedBadges") ? achieved : !viewType.equals("assignedBadges") || assigned) {
                streams.put(post);
            }
        }
        return new JSONObject().put("badgeFeed", new JSONObject().put("streams", streams).put("modifiedTime", "0"));
    }
}
