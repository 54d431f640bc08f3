// Part of the REST server stand-in (RestServer): the feeds
// (recent, group, hashtag, bookmarked and a user's posts) out of Store.posts, and the side menu's
// tabs, bottom bar and More tab's modules, the dashboard's widgets (also as the home dashboard's
// page, nativeDashboard.do) and featured posts; invitations to a network.
package restserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShellRoutes {
    private final Store store;
    /** The portal's modules that the side menu lists: name, id and type. */
    private final JSONArray leftMenuTabs = new JSONArray();
    /** The dashboard's widgets: a name and the quick links ({"linkName", "url", "streamType"}) each shows. */
    private final JSONArray widgets = new JSONArray();
    /** How many featured posts a page of the featured list holds. */
    private static final int FEATURED_PAGE = 10;

    private ShellRoutes(Store store) throws JSONException {
        this.store = store;
        String[][] tabs = {{"My Feed", "MY_FEED"}, {"Read Later", "READ_LATER_TAB"}, {"Scheduled Posts", "SCHEDULED_POST_TAB"},
                {"Mandatory Reads", "MUST_READ_POST_TAB"}, {"My Schedule", "MY_SCHEDULE"}};
        for (String[] tab : tabs) {
            leftMenuTabs.put(new JSONObject().put("name", tab[0]).put("id", store.nextId()).put("type", tab[1]));
        }
        String[][] modules = {{"Groups", "GROUPS"}, {"Events", "EVENTS"}, {"Tasks", "TASKS"}, {"Manuals", "MANUALS"}, {"Files", "FILES"},
                {"Town Halls", "TOWNHALL"}, {"Channels", "CHANNELS"}, {"People", "PEOPLE"}, {"Custom Apps", "COMPONENT_APP_GROUP"},
                {"Intranet", "WEBTAB"}, {"Forums", "BLOGS"}, {"Surveys", "SURVEY"}, {"Push Notifications", "PUSH_NOTIFICATION"},
                {"Badges", "GAMIFICATION"}, {"Feedback", "FEEDBACK"}, {"Privacy", "PRIVACY_POLICY"}, {"Dark Mode", "darkModeSetting"},
                {"Language", "LANGUAGE_SETTINGS"}, {"Downloads", "download"}, {"Logs", "logs"}, {"Sign Out", "SIGN_OUT"}};
        for (String[] module : modules) {
            store.moreApps.put(new JSONObject().put("name", module[0]).put("id", store.nextId()).put("type", module[1]));
        }
        store.bottomMenu.put(new JSONObject().put("name", "Groups").put("type", "GROUPS")).put(new JSONObject().put("name", "People").put("type", "PEOPLE"));
        store.moreApps.getJSONObject(9).put("configurationId", "501").put("iframeUrl", "https://example.com/intranet");
        widgets.put(new JSONObject().put("widgetName", "Quick Links").put("quickLinksModelArrayList", new JSONArray()
                .put(new JSONObject().put("linkName", "Employee Handbook").put("url", "https://example.com/handbook").put("streamType", "PAGE"))
                .put(new JSONObject().put("linkName", "Holiday List").put("url", "https://example.com/holidays").put("streamType", "PAGE"))));
    }

    static void register(RestServer server, Store store) throws JSONException {
        ShellRoutes routes = new ShellRoutes(store);
        server.route("appLeftMenu", (user, params, body) -> new JSONObject().put("appLeftMenu", store.more.reportCounts(
                new JSONObject().put("result", "success").put("secondaryTabs", routes.leftMenuTabs).put("menu", store.bottomMenu).put("moreApps", store.moreApps))));
        server.route("acceptInvitationToNetwork", (user, params, body) -> new JSONObject().put("acceptInvitationToNetwork", routes.acceptInvitation(user, params)));
        server.route("dashboardWidgets", (user, params, body) -> {
            JSONObject featured = routes.featuredPage(params.get("scopeID"), 0);
            JSONArray widgets = new JSONArray();
            if (featured.getJSONArray("quickLinksModelArrayList").length() > 0) {
                widgets.put(featured.put("widgetName", "Featured").put("featuredWidget", true));
            }
            for (int i = 0; i < routes.widgets.length(); i++) {
                widgets.put(routes.widgets.get(i));
            }
            return new JSONObject().put("dashboardWidgets", new JSONObject().put("result", "success").put("widgets", widgets));
        });
        server.fileRoute("nativeDashboard.do", (user, params, body) -> {
            StringBuilder page = new StringBuilder("<html><body>");
            for (int i = 0; i < routes.widgets.length(); i++) {
                JSONObject widget = routes.widgets.getJSONObject(i);
                page.append("<h3>").append(widget.getString("widgetName")).append("</h3>");
                JSONArray links = widget.getJSONArray("quickLinksModelArrayList");
                for (int l = 0; l < links.length(); l++) {
                    page.append("<p><a href=\"").append(links.getJSONObject(l).getString("url")).append("\">")
                            .append(links.getJSONObject(l).getString("linkName")).append("</a></p>");
                }
            }
            return page.append("</body></html>").toString();
        });
        server.route("featuredPosts", (user, params, body) -> new JSONObject().put("featuredPosts",
                routes.featuredPage(params.get("scopeID"), Math.max(0, Integer.parseInt(params.getOrDefault("pageIndex", "-1"))))));
        server.route("recentStreams", (user, params, body) -> routes.streams(user, "recentStreams", params, post -> true));
        server.route("partitionStreams", (user, params, body) -> routes.streams(user, "partitionStreams", params,
                post -> post.has("partition") && post.getJSONObject("partition").getString("id").equals(params.get("partitionId"))));
        server.route("tagStreams", (user, params, body) -> routes.streams(user, "tagStreams", params,
                post -> post.optJSONArray("content") != null && post.getJSONArray("content").toString()
                        .contains(new JSONObject().put("tag", params.getOrDefault("tagName", "")).toString())));
        server.route("bookmarkedStreams", (user, params, body) -> routes.streams(user, "bookmarkedStreams", params,
                post -> post.optBoolean("isBookmarked")));
        server.route("userStreams", (user, params, body) -> routes.streams(user, "userStreams", params,
                post -> post.getJSONObject("userDetails").getString("zuid").equals(params.getOrDefault("userId", user))));
    }

    /** The invited user ("em", who must be the signed-in one) joins the network "scopeId". */
    private JSONObject acceptInvitation(String user, Map<String, String> params) throws JSONException {
        JSONObject network = store.networks.get(params.get("scopeId"));
        if (network == null || !store.users.get(user).getString("emailId").equalsIgnoreCase(params.getOrDefault("em", ""))) {
            return new JSONObject().put("result", "failure").put("reason", "This invitation is not for you");
        }
        if (!network.getJSONArray("members").toString().contains("\"" + user + "\"")) {
            network.getJSONArray("members").put(user);
        }
        return new JSONObject().put("result", "success").put("scopeId", network.getString("id"));
    }

    /**
     * A page (FEATURED_PAGE links) of the network's featured posts ("isFeatured"), newest first, as
     * links to the posts; "pageIndex" is the next page's, -1 after the last.
     */
    private JSONObject featuredPage(String scopeId, int page) throws JSONException {
        List<JSONObject> featured = new ArrayList<>();
        for (JSONObject post : store.posts.values()) {
            if (post.optString("scopeId").equals(scopeId) && post.optBoolean("isFeatured")) {
                featured.add(post);
            }
        }
        featured.sort((a, b) -> Long.compare(Long.parseLong(b.optString("modifiedTime")), Long.parseLong(a.optString("modifiedTime"))));
        JSONArray links = new JSONArray();
        for (int i = page * FEATURED_PAGE; i < featured.size() && i < (page + 1) * FEATURED_PAGE; i++) {
            JSONObject post = featured.get(i);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < post.getJSONArray("content").length(); c++) {
                text.append(post.getJSONArray("content").getJSONObject(c).optString("text"));
            }
            links.put(new JSONObject().put("linkName", text).put("streamType", post.getString("type"))
                    .put("url", store.networks.get(scopeId).getString("url") + "/posts/" + post.getString("id"))
                    .put("likeCount", post.optInt("likeCount")).put("commentCount", post.optInt("commentCount")));
        }
        return new JSONObject().put("quickLinksModelArrayList", links)
                .put("pageIndex", featured.size() > (page + 1) * FEATURED_PAGE ? page + 1 : -1);
    }

    interface PostFilter {
        boolean matches(JSONObject post) throws JSONException;
    }

    /**
     * The network's posts that pass the filter and the "streamType" asked for, newest first,
     * "streamLimit" of them older than the "modifiedTime" cursor; the answer's "modifiedTime" is
     * the cursor of the next page, "0" when there is none.
     */
    private JSONObject streams(String user, String apiName, Map<String, String> params, PostFilter filter) throws JSONException {
        long before = Long.parseLong(params.getOrDefault("modifiedTime", String.valueOf(Long.MAX_VALUE)));
        int limit = Integer.parseInt(params.getOrDefault("streamLimit", "20"));
        String type = params.getOrDefault("streamType", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : store.posts.values()) {
            if (post.optString("scopeId").equals(params.get("scopeID")) && Long.parseLong(post.getString("modifiedTime")) < before
                    && (type.isEmpty() || type.equalsIgnoreCase(post.getString("type"))) && !post.optBoolean("isHidden") && filter.matches(post)) {
                found.add(post);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.optString("modifiedTime")), Long.parseLong(a.optString("modifiedTime"))));
        JSONArray streams = new JSONArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            streams.put(store.withRights(user, found.get(i)).put("canHide", true));
        }
        String next = found.size() > limit ? found.get(limit - 1).getString("modifiedTime") : "0";
        return new JSONObject().put(apiName, new JSONObject().put("streams", streams).put("modifiedTime", next));
    }
}
