// Part of the REST server stand-in (RestServer): the APIs of the app's "more" part.
package restserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreRoutes {
    /**
     * Surveys by id: id, name, partitionName, formattedTime, surveyEndDate, isEnded, published,
     * canPublish, canDelete, uniqueUrl and userDetails {name, zuid, hasCustomImg}.
     */
    public final Map<String, JSONObject> surveys = new LinkedHashMap<>();
    /** Channels by id: id, chatId, name, desc, logo, bgColor, role and members [{zuid, name}]. */
    public final Map<String, JSONObject> channels = new LinkedHashMap<>();
    /** Each user's language key, "en" until one is saved. */
    public final Map<String, String> languages = new LinkedHashMap<>();

    private MoreRoutes() {
    }

    static void register(RestServer server, Store store) {
        MoreRoutes routes = new MoreRoutes();
        store.more = routes;
        server.route("surveys", (user, params, body) -> new JSONObject().put("surveys", routes.surveys(params.getOrDefault("filter", "all"))));
        server.route("channels", (user, params, body) -> new JSONObject().put("channels",
                new JSONObject().put("result", "success").put("channels", new JSONArray(routes.channels.values()))));
        server.route("channel", (user, params, body) -> new JSONObject().put("channel", routes.channels.containsKey(params.get("channelId"))
                ? new JSONObject().put("result", "success").put("channel", routes.channels.get(params.get("channelId")))
                : new JSONObject().put("result", "failure").put("reason", "No such channel")));
        server.route("addChannel", (user, params, body) -> {
            String id = store.nextId();
            String name = URLDecoder.decode(params.get("name"), StandardCharsets.UTF_8);
            JSONArray members = new JSONArray().put(new JSONObject().put("zuid", user).put("name", store.users.get(user).optString("name")));
            for (String member : params.getOrDefault("userIds", "").split(",")) {
                if (!member.isEmpty()) {
                    members.put(new JSONObject().put("zuid", member).put("name", store.users.get(member).optString("name")));
                }
            }
            JSONObject channel = new JSONObject().put("id", id).put("chatId", "CT_" + id).put("name", name)
                    .put("desc", URLDecoder.decode(params.getOrDefault("desc", ""), StandardCharsets.UTF_8)).put("logo", name.substring(0, 1))
                    .put("bgColor", "#3F7FBF").put("role", "admin").put("members", members);
            routes.channels.put(id, channel);
            return new JSONObject().put("addChannel", new JSONObject().put("result", "success").put("channel", channel));
        });
        server.route("accountPreferences", (user, params, body) -> routes.accountPreferences(user));
        server.route("saveAccountPreferences", (user, params, body) -> {
            routes.languages.put(user, params.get("language"));
            return routes.accountPreferences(user);
        });
    }

    /** The user's language and the languages to choose from. */
    private JSONObject accountPreferences(String user) throws JSONException {
        JSONArray options = new JSONArray();
        String[][] languages = {{"en", "English"}, {"fr", "Français"}, {"de", "Deutsch"}};
        for (String[] language : languages) {
            options.put(new JSONObject().put("key", language[0]).put("value", language[1]));
        }
        return new JSONObject().put("getAccountPreferences", new JSONObject().put("result", "success")
                .put("language", new JSONObject().put("languageId", this.languages.getOrDefault(user, "en")).put("options", options)));
    }

    /** The surveys of one state (all, published, closed, draft), newest first, in one page. */
    private JSONObject surveys(String filter) throws JSONException {
        List<JSONObject> all = new ArrayList<>(surveys.values());
        Collections.reverse(all);
        JSONArray list = new JSONArray();
        for (JSONObject survey : all) {
            boolean ended = survey.getBoolean("isEnded");
            boolean published = survey.getBoolean("published");
            if (filter.equals("all") || (filter.equals("published") && published && !ended)
                    || (filter.equals("closed") && ended) || (filter.equals("draft") && !published && !ended)) {
                list.put(survey);
            }
        }
        return new JSONObject().put("surveys", list).put("pageIndex", -1);
    }
}
