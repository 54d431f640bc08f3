// Part of the REST server stand-in (RestServer): the APIs of the app's "tasks" part.
package restserver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRoutes {
    /** Tasks by id, each in the shape of a task post's "task" object (title as text parts). */
    public final Map<String, JSONObject> tasks = new LinkedHashMap<>();
    private final Store store;

    private TaskRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) {
        TaskRoutes routes = new TaskRoutes(store);
        store.tasks = routes;
        server.route("tasks", (user, params, body) -> routes.list("tasks", user, params));
        server.route("privateTasksAssignedToMe", (user, params, body) -> routes.list("privateTasksAssignedToMe", user, params));
        server.route("privateTasksAssignedToOthers", (user, params, body) -> routes.list("privateTasksAssignedToOthers", user, params));
    }

    /** A task of the user's, assigned to the given users, with its status and priority names. */
    public JSONObject addTask(String createdBy, String title, boolean isPrivate, String priority, String... assignees) throws JSONException {
        String id = store.nextId();
        JSONArray assigneeList = new JSONArray();
        for (String assignee : assignees) {
            assigneeList.put(store.users.get(assignee));
        }
        JSONObject task = new JSONObject().put("id", id).put("streamId", store.nextId())
                .put("title", new JSONArray().put(new JSONObject().put("text", title)))
                .put("createdBy", createdBy).put("isPrivate", isPrivate).put("assignees", assigneeList)
                .put("taskStatus", status("Open"))
                .put("taskPriority", new JSONObject().put("id", priority).put("name", priority).put("colorType", String.valueOf(PRIORITIES.indexOf(priority) / 7)));
        tasks.put(id, task);
        return task;
    }

    private static final String PRIORITIES = "None   Low    Medium High";

    private static JSONObject status(String name) throws JSONException {
        return new JSONObject().put("id", name).put("name", name).put("mappingType", name.equals("Closed") ? "CLOSED" : "OPEN");
    }

    private static boolean assignedTo(JSONObject task, String user) throws JSONException {
        JSONArray assignees = task.getJSONArray("assignees");
        for (int i = 0; i < assignees.length(); i++) {
            if (assignees.getJSONObject(i).getString("zuid").equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** One page of the user's tasks of that kind, narrowed by the "filters" (key -> option ids). */
    private JSONObject list(String kind, String user, Map<String, String> params) throws JSONException {
        JSONObject filters = new JSONObject(params.getOrDefault("filters", "{}"));
        JSONArray found = new JSONArray();
        for (JSONObject task : tasks.values()) {
            boolean mine = kind.equals("privateTasksAssignedToOthers")
                    ? task.getString("createdBy").equals(user) && !assignedTo(task, user) : assignedTo(task, user);
            boolean matches = mine && task.getBoolean("isPrivate") == kind.startsWith("private")
                    && (!filters.has("priority") || filters.getJSONArray("priority").toString().contains('"' + task.getJSONObject("taskPriority").getString("id") + '"'))
                    && (!filters.has("status") || filters.getJSONArray("status").toString().contains('"' + task.getJSONObject("taskStatus").getString("id") + '"'));
            if (matches) {
                found.put(new JSONObject().put("id", task.getString("id")).put("streamId", task.getString("streamId"))
                        .put("title", task.getJSONArray("title").getJSONObject(0).getString("text"))
                        .put("isPrivate", task.getBoolean("isPrivate")).put("taskPriority", task.getJSONObject("taskPriority"))
                        .put("isCompleted", task.getJSONObject("taskStatus").getString("mappingType").equals("CLOSED"))
                        .put("formattedEndDate", task.optString("formattedDueDate", "")).put("canComplete", true));
            }
        }
        // one page with every task, dated or not
        return new JSONObject().put(kind, new JSONObject().put("tasks", found).put("fetchMore", false)
                .put("noDueTask", false).put("todayFormattedDate", ""));
    }
}
