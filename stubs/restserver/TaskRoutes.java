// Part of the REST server stand-in (RestServer): the tasks and boards APIs.
package restserver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRoutes {
    /** Tasks by id, each in the shape of a task post's "task" object (title as text parts). */
    public final Map<String, JSONObject> tasks = new LinkedHashMap<>();
    /** Boards by id: id, name, desc, type "BOARD", "members" (users) and "sections". */
    public final Map<String, JSONObject> boards = new LinkedHashMap<>();
    /** Time logs by id: id, taskId, userId, startTime, endTime, timeDiff (ms) and their display forms. */
    public final Map<String, JSONObject> timeLogs = new LinkedHashMap<>();
    /** Tags by id: id, name, colorCode, and the board or the user ("partitionId") that holds them. */
    public final Map<String, JSONObject> tags = new LinkedHashMap<>();
    /** Dependencies, each the ids of the task that comes first and of the one that waits for it. */
    public final java.util.List<String[]> links = new java.util.ArrayList<>();
    /** The start (ms) of each running timer, by task id and user id joined with ":". */
    public final Map<String, Long> timers = new LinkedHashMap<>();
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
        RestServer.Route details = server.routeOf("userDetails");
        server.route("userDetails", (user, params, body) -> details.handle(user, params, body)
                .put("taskItems", new JSONObject(TASK_ITEMS)).put("colorCodes", new JSONObject("{'0':'9e9e9e','1':'4caf50','2':'ff9800','3':'f44336'}")));
        RestServer.Route posts = server.routeOf("singleStream");
        server.route("singleStream", (user, params, body) -> {
            JSONObject task = routes.byStream(params.get("streamId"));
            if (task == null) {
                return posts != null ? posts.handle(user, params, body) : new JSONObject().put("singleStream", failure("No such post"));
            }
            routes.timeSheet(task, task, user);
            JSONObject board = task.has("partition") ? routes.boards.get(task.getJSONObject("partition").getString("id")) : null;
            if (board != null && board.has("customFields")) {
                task.put("customFields", board.getJSONArray("customFields")).put("customRecords", task.optJSONObject("customRecords") != null ? task.getJSONObject("customRecords") : new JSONObject());
            }
            task.put("links", new JSONObject().put("parent", routes.linked(task, 0, 1)).put("child", routes.linked(task, 1, 0)));
            task.put("following", task.optJSONArray("followers") != null && task.getJSONArray("followers").toString().contains("\"zuid\":\"" + user + '"'));
            return new JSONObject().put("singleStream", new JSONObject().put("result", "success").put("stream", routes.stream(task)));
        });
        RestServer.Route otherMenus = server.routeOf("appLeftMenu");
        server.route("appLeftMenu", (user, params, body) -> !"TASKS".equals(params.get("type")) && otherMenus != null
                ? otherMenus.handle(user, params, body) : new JSONObject().put("appLeftMenu", new JSONObject().put("result", "success")
                .put("secondaryTabs", new JSONArray("[{type:'MY_TASKS',name:'My tasks'},{type:'PRIVATE_TASKS',name:'Private tasks'}]"))));
        server.route("myBoards", (user, params, body) -> {
            JSONArray mine = new JSONArray();
            for (JSONObject board : routes.boards.values()) {
                if (board.getJSONArray("members").toString().contains("\"zuid\":\"" + user + '"')) {
                    mine.put(board);
                }
            }
            // and the tags the user made for private tasks (in the user's own partition)
            JSONArray privateTags = new JSONArray();
            for (JSONObject tag : routes.tags.values()) {
                if (tag.optString("partitionId").equals(user)) {
                    privateTags.put(tag);
                }
            }
            return new JSONObject().put("myBoards", new JSONObject().put("result", "success").put("boards", mine)).put("privateUserTags", privateTags);
        });
        server.route("addBoard", (user, params, body) -> {
            String name = params.getOrDefault("name", "").trim();
            if (name.isEmpty()) {
                return new JSONObject().put("addBoard", failure("A board needs a name"));
            }
            JSONObject board = routes.addBoard(name, user);
            board.put("desc", params.getOrDefault("desc", ""));
            for (String member : params.getOrDefault("memberIds", "").split(",")) {
                if (!member.isEmpty()) {
                    board.getJSONArray("members").put(store.users.get(member));
                }
            }
            return new JSONObject().put("addBoard", new JSONObject().put("board", board));
        });
        server.route("updateBoards", (user, params, body) -> {
            JSONObject board = routes.boards.get(params.get("boardId"));
            String name = params.getOrDefault("name", "").trim();
            if (board != null && !name.isEmpty()) {
                board.put("name", name).put("desc", params.getOrDefault("desc", ""));
            }
            // the board screen reads the answer to an edit under "addBoard", as it does a new board's
            return new JSONObject().put("addBoard", board == null || name.isEmpty() ? failure(board == null ? "No such board" : "A board needs a name")
                    : new JSONObject().put("result", "success"));
        });
        server.route("boardSections", (user, params, body) -> {
            JSONObject board = routes.boards.get(params.get("boardId"));
            return new JSONObject().put("boardSections", board == null ? failure("No such board") : new JSONObject().put("result", "success")
                    .put("board", board).put("sections", board.getJSONArray("sections")).put("members", board.getJSONArray("members")));
        });
        server.route("addTaskTimer", (user, params, body) -> new JSONObject().put("addTaskTimer", routes.timer(user, params)));
        server.route("taskTimeSheet", (user, params, body) -> {
            JSONArray logs = new JSONArray();
            for (JSONObject log : routes.timeLogs.values()) {
                if (log.getString("taskId").equals(params.get("taskId")) && log.getString("userId").equals(params.get("userId"))) {
                    logs.put(log);
                }
            }
            return new JSONObject().put("taskTimeSheet", new JSONObject().put("result", "success").put("timeSheet", logs));
        });
        server.route("addTimeLog", (user, params, body) -> new JSONObject().put("addTimeLog",
                routes.log(new JSONObject().put("id", store.nextId()).put("taskId", params.get("taskId"))
                        .put("userId", params.getOrDefault("userId", "").isEmpty() ? user : params.get("userId")), params, user)));
        server.route("updateTimeLog", (user, params, body) -> {
            JSONObject log = routes.timeLogs.get(params.get("timeLogId"));
            return new JSONObject().put("updateTimeLog", log == null ? failure("No such time log") : routes.log(new JSONObject(log.toString()), params, user));
        });
        server.route("deleteTimeLog", (user, params, body) -> new JSONObject().put("deleteTimeLog",
                routes.timeLogs.remove(params.get("timeLogId")) == null ? failure("No such time log") : new JSONObject().put("result", "success")));
        server.route("addPartitionTag", (user, params, body) -> {
            String name = params.getOrDefault("tagName", "").trim();
            // a board's tag, or one of the user's own (their partition is their id)
            String partition = params.getOrDefault("partitionId", user);
            if (name.isEmpty() || !routes.boards.containsKey(partition) && !partition.equals(user)) {
                return new JSONObject().put("addPartitionTag", failure(name.isEmpty() ? "A tag needs a name" : "No such board"));
            }
            JSONObject tag = new JSONObject().put("id", store.nextId()).put("name", name)
                    .put("colorCode", Integer.parseInt(params.getOrDefault("colourType", "0")));
            routes.tags.put(tag.getString("id"), tag.put("partitionId", partition));
            return new JSONObject().put("addPartitionTag", new JSONObject().put("result", "success").put("tag", tag));
        });
        server.route("addCustomFieldRecord", (user, params, body) -> new JSONObject().put("addCustomFieldRecord", routes.record(params, true)));
        server.route("updateCustomFieldRecord", (user, params, body) -> new JSONObject().put("updateCustomFieldRecord", routes.record(params, true)));
        server.route("deleteCustomFieldRecord", (user, params, body) -> new JSONObject().put("deleteCustomFieldRecord", routes.record(params, false)));
        server.route("addTaskTag", (user, params, body) -> new JSONObject().put("addTaskTag", routes.tag(params, true)));
        server.route("removeTaskTag", (user, params, body) -> new JSONObject().put("removeTaskTag", routes.tag(params, false)));
        server.route("taskLinkSuggestion", (user, params, body) -> {
            JSONObject task = routes.tasks.get(params.get("taskId"));
            JSONArray found = new JSONArray();
            for (JSONObject other : routes.tasks.values()) {
                if (task != null && other != task && !other.getBoolean("isPrivate") && !routes.linked(task, 0, 1).toString().contains('"' + other.getString("id") + '"')
                        && !routes.linked(task, 1, 0).toString().contains('"' + other.getString("id") + '"')) {
                    found.put(routes.dependency(other));
                }
            }
            return new JSONObject().put("taskLinkSuggestion", task == null ? failure("No such task") : new JSONObject().put("result", "success").put("tasks", found));
        });
        server.route("addTaskLink", (user, params, body) -> new JSONObject().put("addTaskLink", routes.link(params.get("fromTaskIds"), params.get("toTaskIds"))));
        server.route("addParentDependency", (user, params, body) -> new JSONObject().put("addParentDependency", routes.link(params.get("taskIds"), params.get("taskId"))));
        server.route("addChildDependency", (user, params, body) -> new JSONObject().put("addChildDependency", routes.link(params.get("taskId"), params.get("taskIds"))));
        server.route("deleteTaskLink", (user, params, body) -> new JSONObject().put("deleteTaskLink",
                routes.links.removeIf(link -> link[0].equals(params.get("fromTaskId")) && link[1].equals(params.get("toTaskId")))
                        ? new JSONObject().put("result", "success") : failure("No such dependency")));
        server.route("addTask", (user, params, body) -> new JSONObject().put("addTask", routes.create(user, params)));
        server.route("convertSubTaskToTask", (user, params, body) -> {
            // the checklist item becomes a task of the board's section given, or a private one, and leaves its list
            Map<String, String> task = new LinkedHashMap<>(params);
            task.put("title", params.getOrDefault("content", ""));
            if (params.containsKey("partitionId")) {
                task.put("boardId", params.get("partitionId"));
            }
            JSONObject made = routes.item(params.get("subTaskId")) == null ? failure("No such checklist item") : routes.create(user, task);
            if (made.has("stream")) {
                routes.delete(params.get("subTaskId"));
            }
            return new JSONObject().put("convertSubTaskToTask", made);
        });
        server.route("moveTask", (user, params, body) -> new JSONObject().put("moveTask", routes.move(params)));
        server.route("moveTaskToBoard", (user, params, body) -> new JSONObject().put("moveTaskToBoard", routes.move(params)));
        server.route("sectionTasks", (user, params, body) -> {
            JSONArray found = new JSONArray();
            for (JSONObject task : routes.tasks.values()) {
                if (task.has("section") && task.getJSONObject("section").getString("id").equals(params.get("sectionId")) && !task.optBoolean("isArchived")) {
                    found.put(task);
                }
            }
            return new JSONObject().put("sectionTasks", new JSONObject().put("result", "success").put("tasks", found).put("fetchMore", false));
        });
        server.route("archiveCompletedSectionTasks", (user, params, body) -> {
            for (JSONObject task : routes.tasks.values()) {
                if (task.has("section") && task.getJSONObject("section").getString("id").equals(params.get("sectionId"))
                        && task.getJSONObject("taskStatus").getString("mappingType").equals("4")) {
                    task.put("isArchived", true);
                }
            }
            return new JSONObject().put("archiveCompletedSectionTasks", new JSONObject().put("result", "success"));
        });
        server.route("updateBoardSection", (user, params, body) -> {
            JSONObject section = routes.section(params.get("sectionId"));
            if (section != null && params.containsKey("name")) {
                section.put("name", params.get("name").trim());
            }
            if (section != null && params.containsKey("colourType")) {
                section.put("colourType", Integer.parseInt(params.get("colourType")));
            }
            return new JSONObject().put("updateBoardSection", section == null ? failure("No such section") : new JSONObject().put("result", "success"));
        });
        server.route("deleteBoardSection", (user, params, body) -> {
            for (JSONObject board : routes.boards.values()) {
                JSONArray sections = board.getJSONArray("sections");
                for (int i = 0; i < sections.length(); i++) {
                    if (sections.getJSONObject(i).getString("id").equals(params.get("sectionId"))) {
                        sections.remove(i);
                        // its tasks go with it
                        routes.tasks.values().removeIf(task -> task.has("section") && task.optJSONObject("section").optString("id").equals(params.get("sectionId")));
                        return new JSONObject().put("deleteBoardSection", new JSONObject().put("result", "success"));
                    }
                }
            }
            return new JSONObject().put("deleteBoardSection", failure("No such section"));
        });
        server.route("updateTask", (user, params, body) -> new JSONObject().put("updateTask", routes.update(params)));
        server.route("addTaskCheckListItem", (user, params, body) -> new JSONObject().put("addTaskCheckListItem", routes.addItem(params)));
        server.route("completeTask", (user, params, body) -> new JSONObject().put("completeTask", routes.complete(params.get("taskId"), true)));
        server.route("reopenTask", (user, params, body) -> new JSONObject().put("reopenTask", routes.complete(params.get("taskId"), false)));
        server.route("deleteTask", (user, params, body) -> new JSONObject().put("deleteTask", routes.delete(params.get("taskId"))));
        RestServer.Route deleteStream = server.routeOf("deleteStream");
        server.route("deleteStream", (user, params, body) -> {
            JSONObject task = routes.byStream(params.get("streamId"));
            if (task == null) {
                return deleteStream != null ? deleteStream.handle(user, params, body) : new JSONObject().put("deleteStream", failure("No such post"));
            }
            return new JSONObject().put("deleteStream", routes.delete(task.getString("id")));
        });
        server.route("addTaskRepetition", (user, params, body) -> new JSONObject().put("addTaskRepetition", routes.repeat(params, false)));
        server.route("updateTaskRepetition", (user, params, body) -> new JSONObject().put("updateTaskRepetition", routes.repeat(params, true)));
        server.route("deleteTaskRepetition", (user, params, body) -> {
            JSONObject task = routes.byRepetition(params.get("streamId"));
            if (task == null) {
                return new JSONObject().put("deleteTaskRepetition", failure("No such repetition"));
            }
            task.remove("repetition");
            task.put("canAddRepetition", true).put("canUpdateRepetition", false).put("canDeleteRepetition", false);
            return new JSONObject().put("deleteTaskRepetition", new JSONObject().put("result", "success"));
        });
        server.route("followTask", (user, params, body) -> new JSONObject().put("followTask", routes.follow(user, params.get("taskId"), true)));
        server.route("unfollowTask", (user, params, body) -> new JSONObject().put("unfollowTask", routes.follow(user, params.get("taskId"), false)));
        server.route("getTaskFollowers", (user, params, body) -> {
            JSONObject task = routes.find(params.get("taskId"));
            return new JSONObject().put("taskFollowers", task == null ? failure("No such task") : new JSONObject().put("result", "success")
                    .put("followers", task.optJSONArray("followers") != null ? task.getJSONArray("followers") : new JSONArray()).put("defaultFollowers", new JSONArray()));
        });
    }

    /** A board with its members. */
    public JSONObject addBoard(String name, String... members) throws JSONException {
        JSONArray users = new JSONArray();
        for (String member : members) {
            users.put(store.users.get(member));
        }
        JSONObject board = new JSONObject().put("id", store.nextId()).put("name", name).put("type", "BOARD")
                .put("canCreateTask", true).put("canCreateSection", true).put("members", users).put("sections", new JSONArray());
        boards.put(board.getString("id"), board);
        return board;
    }

    /** A section of the board. */
    public JSONObject addSection(JSONObject board, String name) throws JSONException {
        JSONObject section = new JSONObject().put("id", store.nextId()).put("name", name);
        board.getJSONArray("sections").put(section);
        return section;
    }

    /** A task in a board's section. */
    public JSONObject addTask(JSONObject board, JSONObject section, String title, String... assignees) throws JSONException {
        return addTask(assignees.length > 0 ? assignees[0] : "1001", title, false, "None", assignees)
                .put("partition", new JSONObject().put("id", board.getString("id")).put("name", board.getString("name"))).put("section", section)
                .put("canMoveInsideBoard", true).put("canAddTaskLink", true);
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
                .put("createdBy", createdBy).put("isPrivate", isPrivate).put("assignees", assigneeList).put("assigneesCount", assigneeList.length())
                .put("taskStatus", item("defaultStatus", "0")).put("canEdit", true).put("canDelete", true).put("canFollow", true)
                .put("canUpdateStatus", true).put("canManageTags", true).put("canAddRepetition", true).put("canFileTimeSheet", true)
                .put("taskPriority", item("defaultPriority", priority));
        tasks.put(id, task);
        return task;
    }

    /** Puts the task's time sheet into the answer: each user's total, the overall total and the user's, and the user's running timer. */
    private JSONObject timeSheet(JSONObject answer, JSONObject task, String user) throws JSONException {
        Map<String, Long> totals = new LinkedHashMap<>();
        long overall = 0;
        for (JSONObject log : timeLogs.values()) {
            if (log.getString("taskId").equals(task.getString("id"))) {
                totals.merge(log.getString("userId"), log.getLong("timeDiff"), Long::sum);
                overall += log.getLong("timeDiff");
            }
        }
        JSONArray users = new JSONArray();
        for (Map.Entry<String, Long> total : totals.entrySet()) {
            JSONObject person = store.users.get(total.getKey());
            users.put(new JSONObject().put("id", total.getKey()).put("zuid", total.getKey()).put("name", person == null ? "" : person.optString("name"))
                    .put("formattedTimeSheet", duration(total.getValue())));
        }
        Long started = timers.get(task.getString("id") + ":" + user);
        return answer.put("timeSheet", users).put("overallFormattedTimeSheet", duration(overall))
                .put("overallUserFormattedTimeSheet", duration(totals.getOrDefault(user, 0L))).put("timeSheetStartTime", started);
    }

    private static String duration(long millis) {
        return millis / 3_600_000 + "h " + millis / 60_000 % 60 + "m";
    }

    /** Starts the user's timer on the task, or stops it and logs the time since it started. */
    private JSONObject timer(String user, Map<String, String> params) throws JSONException {
        JSONObject task = tasks.get(params.get("taskId"));
        if (task == null || !task.optBoolean("canFileTimeSheet")) {
            return failure(task == null ? "No such task" : "No time sheet on this task");
        }
        String key = task.getString("id") + ":" + user;
        if (Boolean.parseBoolean(params.get("isEnd"))) {
            Long started = timers.remove(key);
            if (started == null) {
                return failure("No timer is running");
            }
            long now = System.currentTimeMillis();
            JSONObject log = new JSONObject().put("id", store.nextId()).put("taskId", task.getString("id")).put("userId", user);
            timeLogs.put(log.getString("id"), times(log, started, now));
        } else {
            timers.putIfAbsent(key, System.currentTimeMillis());
        }
        return timeSheet(new JSONObject().put("result", "success"), task, user);
    }

    private static JSONObject times(JSONObject log, long start, long end) throws JSONException {
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("MMM d, hh:mm a", java.util.Locale.ENGLISH);
        return log.put("startTime", start).put("endTime", end).put("timeDiff", end - start).put("formattedStartTime", time.format(start))
                .put("formattedEndTime", time.format(end)).put("formattedLabelDate", new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.ENGLISH).format(start));
    }

    /** Sets the log's start and end from the call's date parts and keeps it; the end must come after the start. */
    private JSONObject log(JSONObject log, Map<String, String> params, String user) throws JSONException {
        JSONObject task = tasks.get(log.optString("taskId"));
        long start = instant(params, "start");
        long end = instant(params, "end");
        if (task == null || start < 0 || end <= start) {
            return failure(task == null ? "No such task" : "The end must come after the start");
        }
        timeLogs.put(log.getString("id"), times(log, start, end));
        return timeSheet(new JSONObject(log.toString()).put("result", "success"), task, user);
    }

    /** The moment that the call's year, month, date, hour and minute of that prefix give, or -1. */
    private static long instant(Map<String, String> params, String prefix) {
        try {
            return java.time.LocalDateTime.of(Integer.parseInt(params.get(prefix + "Year")), Integer.parseInt(params.get(prefix + "Month")),
                    Integer.parseInt(params.get(prefix + "Date")), Integer.parseInt(params.get(prefix + "Hour")), Integer.parseInt(params.get(prefix + "Minute")))
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Fills the task's custom field (one of its board's "customFields") with the call's value, or empties it. */
    private JSONObject record(Map<String, String> params, boolean fill) throws JSONException {
        JSONObject task = tasks.get(params.get("taskId"));
        JSONObject board = task != null && task.has("partition") ? boards.get(task.getJSONObject("partition").getString("id")) : null;
        if (board == null || !board.optJSONArray("customFields").toString().contains("\"id\":\"" + params.get("fieldId") + '"')) {
            return failure(task == null ? "No such task" : "No such field");
        }
        if (!task.has("customRecords")) {
            task.put("customRecords", new JSONObject());
        }
        if (!fill) {
            task.getJSONObject("customRecords").remove(params.get("fieldId"));
            return new JSONObject().put("result", "success");
        }
        JSONObject record = new JSONObject().put("id", store.nextId()).put("value", params.getOrDefault("recordValue", ""));
        // a choice's record carries its option's name, which the screens show
        JSONArray fields = board.getJSONArray("customFields");
        for (int i = 0; i < fields.length(); i++) {
            JSONArray options = fields.getJSONObject(i).getString("id").equals(params.get("fieldId")) ? fields.getJSONObject(i).optJSONArray("options") : null;
            for (int j = 0; options != null && j < options.length(); j++) {
                if (options.getJSONObject(j).getString("id").equals(record.getString("value"))) {
                    record.put("optionName", options.getJSONObject(j).getString("name"));
                }
            }
        }
        task.getJSONObject("customRecords").put(params.get("fieldId"), record);
        return new JSONObject().put("result", "success").put("customRecord", record);
    }

    /** Puts the tag on the task (by its stream id) or takes it off. */
    private JSONObject tag(Map<String, String> params, boolean add) throws JSONException {
        JSONObject task = byStream(params.get("streamId"));
        JSONObject tag = tags.get(params.get("tagId"));
        if (task == null || tag == null) {
            return failure(task == null ? "No such task" : "No such tag");
        }
        JSONArray kept = new JSONArray();
        JSONArray before = task.optJSONArray("tags");
        for (int i = 0; before != null && i < before.length(); i++) {
            if (!before.getJSONObject(i).getString("id").equals(tag.getString("id"))) {
                kept.put(before.getJSONObject(i));
            }
        }
        task.put("tags", add ? kept.put(tag) : kept);
        return new JSONObject().put("result", "success");
    }

    /** The task as one end of a dependency. */
    private JSONObject dependency(JSONObject task) throws JSONException {
        String title = task.getJSONArray("title").getJSONObject(0).getString("text");
        return new JSONObject().put("id", task.getString("id")).put("taskId", task.getString("id")).put("streamId", task.getString("streamId"))
                .put("title", title).put("taskTitle", title).put("sectionName", task.has("section") ? task.getJSONObject("section").getString("name") : "")
                .put("isCompleted", false).put("isSelected", false).put("isViewable", true);
    }

    /** The tasks at the other end of the task's dependencies: those it waits for (0, 1) or those that wait for it (1, 0). */
    private JSONArray linked(JSONObject task, int other, int self) throws JSONException {
        JSONArray found = new JSONArray();
        for (String[] link : links) {
            if (link[self].equals(task.getString("id")) && tasks.containsKey(link[other])) {
                found.put(dependency(tasks.get(link[other])));
            }
        }
        return found;
    }

    /** Makes each of the tasks "to" (comma-separated ids) wait for each of the tasks "from". */
    private JSONObject link(String from, String to) throws JSONException {
        if (from == null || to == null) {
            return failure("No tasks to link");
        }
        for (String first : from.split(",")) {
            for (String then : to.split(",")) {
                if (!tasks.containsKey(first) || !tasks.containsKey(then) || first.equals(then)) {
                    return failure("No such task");
                }
            }
        }
        for (String first : from.split(",")) {
            for (String then : to.split(",")) {
                links.add(new String[] {first, then});
            }
        }
        return new JSONObject().put("result", "success");
    }

    /** The task as a post of the feed's shape. */
    private JSONObject stream(JSONObject task) throws JSONException {
        return new JSONObject().put("id", task.getString("streamId")).put("streamId", task.getString("streamId")).put("type", "TASK")
                .put("userDetails", store.users.get(task.getString("createdBy"))).put("task", task);
    }

    /** A task made by the user: a private one, or one in the board's section given. */
    private JSONObject create(String user, Map<String, String> params) throws JSONException {
        String title = params.getOrDefault("title", "").trim();
        JSONObject board = boards.get(params.getOrDefault("boardId", ""));
        JSONObject section = board == null ? null : section(board, params.get("sectionId"));
        if (title.isEmpty() || params.containsKey("boardId") && section == null) {
            return failure(title.isEmpty() ? "A task needs a title" : "No such board or section");
        }
        String assignees = params.getOrDefault("userIds", "");
        JSONObject task = addTask(user, title, board == null, params.getOrDefault("taskPriority", "None"),
                assignees.isEmpty() ? new String[0] : assignees.split(","));
        if (board != null) {
            task.put("partition", new JSONObject().put("id", board.getString("id")).put("name", board.getString("name"))).put("section", section)
                    .put("canMoveInsideBoard", true).put("canAddTaskLink", true);
        }
        if (params.containsKey("desc")) {
            task.put("desc", new JSONArray().put(new JSONObject().put("text", params.get("desc"))));
        }
        // the new task's custom fields, each filled as its own call would
        JSONArray fields = new JSONArray(params.getOrDefault("customFields", "[]"));
        for (int i = 0; i < fields.length(); i++) {
            if (fields.getJSONObject(i).has("recordValue")) {
                record(Map.of("taskId", task.getString("id"), "fieldId", fields.getJSONObject(i).optString("fieldId"), "recordValue", fields.getJSONObject(i).getString("recordValue")), true);
            }
        }
        return new JSONObject().put("result", "success").put("stream", stream(task));
    }

    private static JSONObject section(JSONObject board, String id) throws JSONException {
        JSONArray sections = board.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("id").equals(id)) {
                return sections.getJSONObject(i);
            }
        }
        return null;
    }

    /** The section with that id, of any board, or null. */
    private JSONObject section(String id) throws JSONException {
        for (JSONObject board : boards.values()) {
            JSONObject section = section(board, id);
            if (section != null) {
                return section;
            }
        }
        return null;
    }

    /** Moves a board's task to a section of its board, or of the board given. */
    private JSONObject move(Map<String, String> params) throws JSONException {
        JSONObject task = tasks.get(params.get("taskId"));
        JSONObject board = task == null ? null : boards.get(params.getOrDefault("boardId",
                task.has("partition") ? task.getJSONObject("partition").getString("id") : ""));
        JSONObject section = board == null ? null : section(board, params.get("sectionId"));
        if (section == null) {
            return failure(task == null ? "No such task" : "No such section");
        }
        task.put("partition", new JSONObject().put("id", board.getString("id")).put("name", board.getString("name")))
                .put("section", section).put("isPrivate", false);
        return new JSONObject().put("result", "success");
    }

    JSONObject byStream(String streamId) throws JSONException {
        for (JSONObject task : tasks.values()) {
            if (task.getString("streamId").equals(streamId)) {
                return task;
            }
        }
        return null;
    }

    /** The task with that id or stream id. */
    private JSONObject find(String id) throws JSONException {
        return tasks.containsKey(id) ? tasks.get(id) : byStream(id);
    }

    /** The checklist item with that id and the task that holds it, or null. */
    private JSONObject[] item(String id) throws JSONException {
        for (JSONObject task : tasks.values()) {
            JSONArray items = task.optJSONArray("subTasks");
            for (int i = 0; items != null && i < items.length(); i++) {
                if (items.getJSONObject(i).getString("id").equals(id)) {
                    return new JSONObject[] {task, items.getJSONObject(i)};
                }
            }
        }
        return null;
    }

    private JSONObject addItem(Map<String, String> params) throws JSONException {
        JSONObject task = tasks.get(params.get("parentTaskId"));
        String content = params.getOrDefault("content", "").trim();
        if (task == null || content.isEmpty()) {
            return failure(task == null ? "No such task" : "The item is empty");
        }
        JSONObject item = new JSONObject().put("id", store.nextId()).put("parentTaskId", task.getString("id")).put("title", content)
                .put("content", new JSONArray().put(new JSONObject().put("text", content)))
                .put("canEdit", true).put("canComplete", true).put("isCompleted", false);
        if (!task.has("subTasks")) {
            task.put("subTasks", new JSONArray());
        }
        task.getJSONArray("subTasks").put(item);
        task.put("subTaskCount", task.getJSONArray("subTasks").length());
        return new JSONObject().put("result", "success").put("task", item);
    }

    private JSONObject complete(String id, boolean completed) throws JSONException {
        JSONObject[] item = tasks.containsKey(id) ? new JSONObject[] {tasks.get(id), tasks.get(id)} : item(id);
        if (item == null) {
            return failure("No such task or checklist item");
        }
        item[1].put("isCompleted", completed);
        return new JSONObject().put("result", "success");
    }

    /** Deletes a task, or a checklist item from its task. */
    private JSONObject delete(String id) throws JSONException {
        JSONObject[] item = item(id);
        if (item != null) {
            JSONArray items = item[0].getJSONArray("subTasks");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i) == item[1]) {
                    items.remove(i);
                }
            }
            item[0].put("subTaskCount", items.length());
        } else if (tasks.remove(id) == null) {
            return failure("No such task");
        }
        return new JSONObject().put("result", "success");
    }

    private JSONObject byRepetition(String streamId) throws JSONException {
        for (JSONObject task : tasks.values()) {
            if (task.has("repetition") && task.getJSONObject("repetition").getString("repetitionStreamId").equals(streamId)) {
                return task;
            }
        }
        return null;
    }

    /** Sets the task's repetition (found by the task's stream id, or by the repetition's on update). */
    private JSONObject repeat(Map<String, String> params, boolean update) throws JSONException {
        JSONObject task = update ? byRepetition(params.get("streamId")) : byStream(params.get("streamId"));
        if (task == null || !params.containsKey("repetitionType")) {
            return failure(task == null ? "No such task" : "No repetition type");
        }
        JSONObject repetition = new JSONObject().put("repetitionStreamId", update ? params.get("streamId") : store.nextId())
                .put("repetitionType", Integer.parseInt(params.get("repetitionType")))
                .put("howOftenRepetition", Integer.parseInt(params.getOrDefault("howOften", "1")))
                .put("isNeverEndRepetition", !params.containsKey("endYear"));
        for (String[] key : new String[][] {{"dayOfMonth", "repetitionDayOfMonth"}, {"monthOfYear", "repetitionMonthOfYear"},
                {"weekType", "repetitionWeekType"}, {"endYear", "repetitionEndYear"}, {"endMonth", "repetitionEndMonth"}, {"endDate", "repetitionEndDate"}}) {
            if (params.containsKey(key[0])) {
                repetition.put(key[1], Integer.parseInt(params.get(key[0])));
            }
        }
        if (params.containsKey("daysOfWeek")) {
            repetition.put("repetitionDaysOfWeek", new JSONArray("[" + params.get("daysOfWeek") + "]"));
        }
        task.put("repetition", EventRoutes.withMessage(repetition)).put("canAddRepetition", false).put("canUpdateRepetition", true).put("canDeleteRepetition", true);
        return new JSONObject().put("result", "success").put("repetition", repetition);
    }

    private JSONObject follow(String user, String id, boolean follow) throws JSONException {
        JSONObject task = find(id);
        if (task == null) {
            return failure("No such task");
        }
        JSONArray followers = new JSONArray();
        JSONArray before = task.optJSONArray("followers");
        for (int i = 0; before != null && i < before.length(); i++) {
            if (!before.getJSONObject(i).getString("zuid").equals(user)) {
                followers.put(before.getJSONObject(i));
            }
        }
        if (follow) {
            followers.put(store.users.get(user));
        }
        task.put("followers", followers);
        return new JSONObject().put("result", "success");
    }

    private static JSONObject failure(String reason) throws JSONException {
        return new JSONObject().put("result", "failure").put("reason", reason);
    }

    /** Sets what the call gives of the task's title, description, assignees, status, priority and dates. */
    private JSONObject update(Map<String, String> params) throws JSONException {
        JSONObject task = tasks.get(params.get("taskId"));
        if (task == null) {
            return failure("No such task");
        }
        if (params.containsKey("title")) {
            task.put("title", new JSONArray().put(new JSONObject().put("text", params.get("title"))));
        }
        if (params.containsKey("desc")) {
            task.put("desc", new JSONArray().put(new JSONObject().put("text", params.get("desc"))));
        }
        if (params.containsKey("userIds")) {
            JSONArray assignees = new JSONArray();
            for (String assignee : params.get("userIds").split(",")) {
                if (store.users.containsKey(assignee)) {
                    assignees.put(store.users.get(assignee));
                }
            }
            task.put("assignees", assignees).put("assigneesCount", assignees.length());
        }
        if (params.containsKey("statusId")) {
            task.put("taskStatus", item("defaultStatus", params.get("statusId")));
        }
        if (params.containsKey("priorityId")) {
            task.put("taskPriority", item("defaultPriority", params.get("priorityId")));
        }
        JSONObject answer = new JSONObject().put("result", "success");
        for (String[] date : new String[][] {{"due", "endDate", "formattedDueDateTime", "clearDueDate"}, {"start", "startDate", "formattedStartDate", "clearStartDate"}}) {
            long at = instant(new java.util.HashMap<>(java.util.Map.of(date[0] + "Year", params.getOrDefault(date[0] + "Year", ""), date[0] + "Month",
                    params.getOrDefault(date[0] + "Month", ""), date[0] + "Date", params.getOrDefault(date[0] + "Date", ""),
                    date[0] + "Hour", params.getOrDefault(date[0] + "Hour", ""), date[0] + "Minute", params.getOrDefault(date[0] + "Minute", ""))), date[0]);
            if (at >= 0) {
                String shown = new java.text.SimpleDateFormat("MMM d, yyyy, hh:mm a", java.util.Locale.ENGLISH).format(at);
                task.put(date[1], new JSONObject().put("year", Integer.parseInt(params.get(date[0] + "Year"))).put("month", Integer.parseInt(params.get(date[0] + "Month")))
                        .put("date", Integer.parseInt(params.get(date[0] + "Date"))).put("hour", Integer.parseInt(params.get(date[0] + "Hour")))
                        .put("minute", Integer.parseInt(params.get(date[0] + "Minute")))).put(date[2], shown);
                if (date[0].equals("due")) {
                    answer.put(date[2], shown);
                }
            } else if (Boolean.parseBoolean(params.get(date[3]))) {
                task.remove(date[1]);
                task.remove(date[2]);
            }
        }
        return answer;
    }

    /** The network's task statuses (id, name, mappingType: "4" completes) and priorities. */
    static final String TASK_ITEMS = "{defaultStatus:[{id:'0',name:'Open',mappingType:'1',colorType:'0'},"
            + "{id:'50',name:'In Progress',mappingType:'2',colorType:'2'},{id:'100',name:'Completed',mappingType:'4',colorType:'1'}],defaultPriority:[{id:'None',name:'None',colorType:'0'},"
            + "{id:'Low',name:'Low',colorType:'1'},{id:'Medium',name:'Medium',colorType:'2'},{id:'High',name:'High',colorType:'3'}]}";

    private static JSONObject item(String list, String id) throws JSONException {
        JSONArray items = new JSONObject(TASK_ITEMS).getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new JSONException("No " + list + " " + id);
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
                        .put("isCompleted", task.getJSONObject("taskStatus").getString("mappingType").equals("4"))
                        .put("formattedEndDate", task.optString("formattedDueDate", "")).put("canComplete", true));
            }
        }
        // one page with every task, dated or not
        return new JSONObject().put(kind, new JSONObject().put("tasks", found).put("fetchMore", false)
                .put("noDueTask", false).put("todayFormattedDate", ""));
    }
}
