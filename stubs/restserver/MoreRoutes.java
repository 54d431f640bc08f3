// Part of the REST server stand-in (RestServer): the APIs of surveys, channels,
// notifications and their settings, reports, the network's users, custom apps and account
// preferences.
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
    /** Channels by id: id, chatId, name, desc, logo, bgColor, role ("ADMIN") and members [{zuid, name, role: ADMIN or MEMBER}]. */
    public final Map<String, JSONObject> channels = new LinkedHashMap<>();
    /**
     * Each user's notifications (by zuid), by notificationId, newest last: notificationId, id,
     * type, msg, usersDetails, ptype, streamType, stream_Id, partitionId, formatedTime and isUnread.
     */
    public final Map<String, Map<String, JSONObject>> notifications = new LinkedHashMap<>();
    /** Each user's mobile notification settings (preference type -> value); NO_MORE_EMAILS false until set. */
    public final Map<String, Map<String, Boolean>> notificationSettings = new LinkedHashMap<>();
    /**
     * Reported posts and users by entity id (a post's stream_Id, a user's id): id, type (REPORT_POST
     * or REPORT_USER), stream_Id, streamType, partitionType, content, msg, name, zuid, formattedTime, userDetails,
     * userReportedDetails (the reported user or author) and reportedUsers [{id, name,
     * reportedMessage, formattedReportedTime}].
     */
    public final Map<String, JSONObject> reports = new LinkedHashMap<>();
    /** Users disabled in the network by a moderator. */
    public final List<String> disabledUsers = new ArrayList<>();
    /** The portal's custom apps: id, customAppId, appName, creatorLinkUrl, favourite and partitionId (a group's, or none). */
    public final List<JSONObject> customApps = new ArrayList<>();
    /** Each user's language key, "en" until one is saved. */
    public final Map<String, String> languages = new LinkedHashMap<>();

    private MoreRoutes() {
    }

    static void register(RestServer server, Store store) {
        MoreRoutes routes = new MoreRoutes();
        store.more = routes;
        server.route("surveys", (user, params, body) -> new JSONObject().put("surveys", routes.surveys(params.getOrDefault("filter", "all"))));
        server.route("publishSurvey", (user, params, body) -> {
            JSONObject survey = routes.surveys.get(params.get("surveyId"));
            if (survey == null) {
                return new JSONObject().put("publishSurvey", new JSONObject().put("result", "failure").put("reason", "No such survey"));
            }
            survey.put("published", true).put("canPublish", false).put("isEnded", false)
                    .put("uniqueUrl", "https://connect." + store.host + "/survey/" + survey.getString("id"));
            return new JSONObject().put("publishSurvey", new JSONObject().put("result", "success")
                    .put("uniqueUrl", survey.getString("uniqueUrl")).put("surveyEndDate", survey.optString("surveyEndDate")));
        });
        server.route("deleteSurvey", (user, params, body) -> new JSONObject().put("deleteSurvey",
                new JSONObject().put("result", routes.surveys.remove(params.get("surveyId")) != null ? "success" : "failure")));
        server.route("channels", (user, params, body) -> new JSONObject().put("channels",
                new JSONObject().put("result", "success").put("channels", new JSONArray(routes.channels.values()))));
        server.route("channel", (user, params, body) -> new JSONObject().put("channel", routes.channels.containsKey(params.get("channelId"))
                ? new JSONObject().put("result", "success").put("channel", routes.channels.get(params.get("channelId")))
                : new JSONObject().put("result", "failure").put("reason", "No such channel")));
        server.route("addChannel", (user, params, body) -> {
            String id = store.nextId();
            String name = URLDecoder.decode(params.get("name"), StandardCharsets.UTF_8);
            JSONArray members = new JSONArray().put(new JSONObject().put("zuid", user).put("name", store.users.get(user).optString("name")).put("role", "ADMIN"));
            for (String member : params.getOrDefault("userIds", "").split(",")) {
                if (!member.isEmpty()) {
                    members.put(new JSONObject().put("zuid", member).put("name", store.users.get(member).optString("name")).put("role", "MEMBER"));
                }
            }
            JSONObject channel = new JSONObject().put("id", id).put("chatId", "CT_" + id).put("name", name)
                    .put("desc", URLDecoder.decode(params.getOrDefault("desc", ""), StandardCharsets.UTF_8)).put("logo", name.substring(0, 1))
                    .put("bgColor", "#3F7FBF").put("role", "ADMIN").put("members", members);
            routes.channels.put(id, channel);
            return new JSONObject().put("addChannel", new JSONObject().put("result", "success").put("channel", channel));
        });
        server.route("updateChannel", (user, params, body) -> {
            JSONObject channel = routes.channels.get(params.get("channelId"));
            if (channel == null) {
                return new JSONObject().put("updateChannel", new JSONObject().put("result", "failure").put("reason", "No such channel"));
            }
            channel.put("name", URLDecoder.decode(params.get("name"), StandardCharsets.UTF_8))
                    .put("desc", URLDecoder.decode(params.getOrDefault("desc", ""), StandardCharsets.UTF_8));
            return new JSONObject().put("updateChannel", new JSONObject().put("result", "success").put("channel", channel));
        });
        server.route("notifications", (user, params, body) -> {
            List<JSONObject> newestFirst = new ArrayList<>(routes.notifications.getOrDefault(user, Collections.emptyMap()).values());
            Collections.reverse(newestFirst);
            JSONArray list = new JSONArray();
            for (JSONObject notification : newestFirst) {
                if (!"true".equals(params.get("unreadOnly")) || notification.optBoolean("isUnread")) {
                    list.put(notification);
                }
            }
            return new JSONObject().put("notifications", new JSONObject().put("result", "success").put("notifications", list));
        });
        server.route("markNotificationAsRead", (user, params, body) -> {
            JSONObject notification = routes.notifications.getOrDefault(user, Collections.emptyMap()).get(params.get("notificationId"));
            if (notification != null) {
                notification.put("isUnread", false);
            }
            return new JSONObject().put("markNotificationAsRead", new JSONObject().put("result", notification != null ? "success" : "failure"));
        });
        server.route("mobileNotificationSettings", (user, params, body) -> {
            boolean stopped = routes.notificationSettings.getOrDefault(user, Collections.emptyMap()).getOrDefault("NO_MORE_EMAILS", false);
            return new JSONObject().put("mobileNotificationSettings", new JSONObject().put("result", "success").put("notifications", new JSONObject()
                    .put("notification", new JSONObject().put("notifTitle", "Notify me on this device"))
                    .put("noNotification", new JSONObject().put("doNotNotify", new JSONArray()
                            .put(new JSONObject().put("msg", "Notifications").put("NO_MORE_EMAILS", stopped))))));
        });
        server.route("updateMobileNotifSetting", (user, params, body) -> {
            routes.notificationSettings.computeIfAbsent(user, key -> new LinkedHashMap<>())
                    .put(params.get("preferenceType"), Boolean.parseBoolean(params.get("preferenceValue")));
            return new JSONObject().put("updateMobileNotifSetting", new JSONObject().put("result", "success"));
        });
        server.route("reportEntities", (user, params, body) -> {
            JSONArray entities = new JSONArray();
            for (JSONObject report : routes.reports.values()) {
                if ("0".equals(params.getOrDefault("page", "0")) && report.getString("type").equals("REPORT_" + params.get("type"))) {
                    entities.put(report);
                }
            }
            return new JSONObject().put("reportEntities", new JSONObject().put("result", "success").put("entities", entities));
        });
        server.route("reportedEntity", (user, params, body) -> {
            JSONObject report = routes.reports.get(params.get("entityId"));
            JSONObject answer = report == null ? new JSONObject().put("result", "failure").put("reason", "No such report")
                    : new JSONObject().put("result", "success").put("reportEntity", report)
                    .put("reportedUsers", "0".equals(params.getOrDefault("page", "0")) ? report.getJSONArray("reportedUsers") : new JSONArray());
            return new JSONObject().put("reportedEntity", answer);
        });
        server.route("approveReportedEntity", (user, params, body) -> routes.settleReport(params.get("entityId")));
        server.route("deleteReportedEntity", (user, params, body) -> {
            store.posts.remove(params.get("entityId"));
            return routes.settleReport(params.get("entityId"));
        });
        server.route("manageUsersInNetwork", (user, params, body) -> {
            routes.disabledUsers.add(params.get("userId"));
            return routes.settleReport(params.get("userId"));
        });
        server.route("customApps", (user, params, body) -> {
            JSONArray apps = new JSONArray();
            for (JSONObject app : routes.customApps) {
                if (params.getOrDefault("partitionId", "").equals(app.optString("partitionId"))) {
                    apps.put(app);
                }
            }
            return new JSONObject().put("customApps", new JSONObject().put("result", "success").put("customApps", apps));
        });
        for (String apiName : new String[] {"favouriteCustomApp", "unFavouriteCustomApp"}) {
            server.route(apiName, (user, params, body) -> {
                String result = "failure";
                for (JSONObject app : routes.customApps) {
                    if (app.optString("customAppId").equals(params.get("tabId"))) {
                        app.put("favourite", apiName.equals("favouriteCustomApp"));
                        result = "success";
                    }
                }
                return new JSONObject().put(apiName, new JSONObject().put("result", result));
            });
        }
        server.route("accountPreferences", (user, params, body) -> routes.accountPreferences(user));
        server.route("saveAccountPreferences", (user, params, body) -> {
            routes.languages.put(user, params.get("language"));
            return routes.accountPreferences(user);
        });
    }

    /** A report dealt with leaves the list; the answer counts the reports still waiting. */
    private JSONObject settleReport(String entityId) throws JSONException {
        boolean found = reports.remove(entityId) != null;
        return new JSONObject().put("reportEntityModel", reportCounts(new JSONObject().put("result", found ? "success" : "failure")));
    }

    /** Puts the counts of the posts and of the users reported and still waiting into the answer. */
    JSONObject reportCounts(JSONObject answer) throws JSONException {
        int users = 0;
        for (JSONObject report : reports.values()) {
            users += report.getString("type").equals("REPORT_USER") ? 1 : 0;
        }
        return answer.put("reportPostsCount", reports.size() - users).put("reportUsersCount", users);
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
