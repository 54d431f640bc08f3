// Part of the REST server stand-in (RestServer): the APIs of the app's "more" part.
package restserver;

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

    private MoreRoutes() {
    }

    static void register(RestServer server, Store store) {
        MoreRoutes routes = new MoreRoutes();
        store.more = routes;
        server.route("surveys", (user, params, body) -> new JSONObject().put("surveys", routes.surveys(params.getOrDefault("filter", "all"))));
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
