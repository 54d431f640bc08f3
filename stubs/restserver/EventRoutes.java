// Part of the REST server stand-in (RestServer): the events APIs. Events are
// posts of type EVENT, MEETING_EVENT or SHOWTIME_EVENT in Store.posts, with startTime and endTime
// in milliseconds; the date fields that the app's screens read are worked out from those.
package restserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventRoutes {
    private static final String[] RSVP_ARRAYS = {"", "yesUsersArray", "noUsersArray", "maybeUsersArray"};

    private final Store store;
    /** The network's event types: one, whose every field may be filled in. */
    private final JSONArray eventTypes = new JSONArray();

    private EventRoutes(Store store) throws JSONException {
        this.store = store;
        JSONObject fields = new JSONObject();
        for (String field : new String[]{"EndTime", "Location", "Desc", "Invitees", "Rsvp", "Assistant", "Reminder", "Repetition"}) {
            fields.put("canAdd" + field, true);
        }
        eventTypes.put(new JSONObject().put("id", "1").put("name", "Event").put("colorType", "2E7D32")
                .put("fieldPermission", fields.put("canAttachment", true)));
    }

    static void register(RestServer server, Store store) throws JSONException {
        EventRoutes routes = new EventRoutes(store);
        server.route("eventTypes", (userId, params, body) -> new JSONObject().put("eventTypes", new JSONObject().put("customEventTypes", routes.eventTypes)));
        server.route("upcomingEvents", routes::upcomingEvents);
        RestServer.Route posts = server.routeOf("singleStream");
        server.route("singleStream", (userId, params, body) -> {
            JSONObject post = store.posts.get(params.get("streamId"));
            if (post != null && isEvent(post) && posts != null) {
                // an event is liked and commented on as any post is: its likes, reactions and rights to like and comment come from the posts' answer
                JSONObject answer = routes.singleStream(userId, params, body);
                JSONObject likes = posts.handle(userId, params, body).getJSONObject("singleStream").getJSONObject("stream");
                answer.getJSONObject("singleStream").getJSONObject("stream").put("likeCount", likes.opt("likeCount")).put("reactions", likes.opt("reactions"))
                        .put("canLike", likes.opt("canLike")).put("canComment", likes.opt("canComment"));
                return answer;
            }
            return post != null && isEvent(post) || posts == null ? routes.singleStream(userId, params, body) : posts.handle(userId, params, body);
        });
        server.route("rsvpEvent", routes::rsvpEvent);
        server.route("mySchedule", routes::mySchedule);
        server.route("addEvent", routes::addEvent);
        server.route("updateEvent", routes::updateEvent);
        server.route("deleteEvent", routes::deleteEvent);
        server.route("addEventRepetition", (userId, params, body) -> routes.setRepetition("addEventRepetition", params));
        server.route("updateEventRepetition", (userId, params, body) -> routes.setRepetition("updateEventRepetition", params));
        server.route("deleteEventRepetition", routes::deleteRepetition);
        server.route("addEventReminder", (userId, params, body) -> routes.remind("addEventReminder", params, true));
        server.route("deleteEventReminder", (userId, params, body) -> routes.remind("deleteEventReminder", params, false));
        server.route("changeEventType", routes::changeEventType);
        server.route("broadcastUserDetails", routes::broadcastUserDetails);
        server.route("startScheduledBroadcast", routes::startScheduledBroadcast);
    }

    private static boolean isEvent(JSONObject post) {
        return post.optString("type").matches("EVENT|MEETING_EVENT|SHOWTIME_EVENT");
    }

    private static JSONObject failure(String reason) throws JSONException {
        return new JSONObject().put("result", "failure").put("reason", reason);
    }

    /** The event as the user sees it: its date fields, and the user's own answer as status. */
    private JSONObject view(JSONObject event, String userId) throws JSONException {
        JSONObject shown = new JSONObject(event.toString());
        for (String side : new String[]{"start", "end"}) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(event.getLong(side + "Time"));
            shown.put(side + "TimeLong", time.getTimeInMillis()).put(side + "Date", time.get(Calendar.DATE))
                    .put(side + "Month", time.get(Calendar.MONTH) + 1).put(side + "Year", time.get(Calendar.YEAR))
                    .put(side + "Hour", time.get(Calendar.HOUR_OF_DAY)).put(side + "Min", time.get(Calendar.MINUTE))
                    .put("formatted" + Character.toUpperCase(side.charAt(0)) + side.substring(1) + "Time",
                            String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));
        }
        JSONObject author = event.optJSONObject("userDetails");
        boolean own = author != null && author.optString("id").equals(userId);
        shown.put("eventExpired", event.getLong("endTime") < System.currentTimeMillis()).put("status", 0)
                .put("canEditStream", own).put("canDeleteStream", own);
        if (!event.has("eventTypeObject")) {
            shown.put("eventTypeObject", eventTypes.getJSONObject(0));
        }
        for (int status = 1; status < RSVP_ARRAYS.length; status++) {
            JSONArray users = event.optJSONArray(RSVP_ARRAYS[status]);
            for (int i = 0; users != null && i < users.length(); i++) {
                if (users.getJSONObject(i).getString("zuid").equals(userId)) {
                    shown.put("status", status);
                }
            }
        }
        return shown;
    }

    /** The events that overlap startTime..endTime, in a group if partitionId is given, by start. */
    private JSONObject upcomingEvents(String userId, Map<String, String> params, String body) throws JSONException {
        long from = Long.parseLong(params.getOrDefault("startTime", "0"));
        long to = Long.parseLong(params.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : store.posts.values()) {
            if (isEvent(post) && post.getLong("endTime") >= from && post.getLong("startTime") <= to
                    && (!params.containsKey("partitionId") || params.get("partitionId").equals(post.optString("partitionId")))) {
                found.add(view(post, userId));
            }
        }
        found.sort((a, b) -> Long.compare(a.optLong("startTime"), b.optLong("startTime")));
        return new JSONObject().put("upcomingEvents", new JSONObject().put("events", new JSONArray(found)));
    }

    private JSONObject singleStream(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject post = store.posts.get(params.get("streamId"));
        if (post == null) {
            return new JSONObject().put("singleStream", failure("This post was deleted"));
        }
        return new JSONObject().put("singleStream", new JSONObject().put("result", "success")
                .put("stream", isEvent(post) ? view(post, userId) : post));
    }

    /** Moves the user to the list of eventStatus: 1 going, 2 not going, 3 may go. */
    private JSONObject rsvpEvent(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject event = store.posts.get(params.get("streamId"));
        int status = Integer.parseInt(params.getOrDefault("eventStatus", "0"));
        if (event == null || !isEvent(event) || status < 1 || status > 3) {
            return new JSONObject().put("rsvpEvent", failure("The event or answer is not valid"));
        }
        for (int i = 1; i < RSVP_ARRAYS.length; i++) {
            JSONArray users = event.optJSONArray(RSVP_ARRAYS[i]);
            for (int j = users == null ? -1 : users.length() - 1; j >= 0; j--) {
                if (users.getJSONObject(j).getString("zuid").equals(userId)) {
                    users.remove(j);
                }
            }
        }
        if (!event.has(RSVP_ARRAYS[status])) {
            event.put(RSVP_ARRAYS[status], new JSONArray());
        }
        event.getJSONArray(RSVP_ARRAYS[status]).put(store.users.get(userId));
        return new JSONObject().put("rsvpEvent", new JSONObject().put("result", "success"));
    }

    private static long time(Map<String, String> params, String side) {
        Calendar time = Calendar.getInstance();
        time.set(Integer.parseInt(params.get(side + "Year")), Integer.parseInt(params.get(side + "Month")) - 1,
                Integer.parseInt(params.get(side + "Date")), Integer.parseInt(params.get(side + "Hour")),
                Integer.parseInt(params.get(side + "Min")), 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    private static String text(Map<String, String> params, String field) {
        return java.net.URLDecoder.decode(params.getOrDefault(field, ""), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * A new event by the user from the form's fields: title, location, description, start and
     * end, RSVP, all day, its group or invited members and groups, its type. It is a post of the
     * feed too, whose "event" is what the feed's row shows. An event with no title is refused.
     */
    private JSONObject addEvent(String userId, Map<String, String> params, String body) throws JSONException {
        if (text(params, "title").isBlank()) {
            return new JSONObject().put("addEvent", failure("The event needs a title"));
        }
        String id = store.nextId();
        long now = System.currentTimeMillis();
        long start = params.containsKey("startYear") ? time(params, "start") : now;
        JSONObject event = new JSONObject().put("id", id).put("streamId", id).put("type", "EVENT").put("streamType", "EVENT")
                .put("title", text(params, "title")).put("location", text(params, "location")).put("desc", text(params, "desc"))
                .put("startTime", start).put("endTime", params.containsKey("endYear") ? time(params, "end") : start)
                .put("scopeId", params.get("scopeID"))
                .put("userDetails", store.users.get(userId)).put("streamAuthorId", userId)
                .put("streamAuthorName", store.users.get(userId).getString("name"))
                .put("createdTime", String.valueOf(now)).put("modifiedTime", String.valueOf(now))
                .put("formattedTime", new java.text.SimpleDateFormat("MMM d, h:mm a", java.util.Locale.ENGLISH).format(new java.util.Date(now)))
                .put("RSVPAllowed", params.containsKey("isRsvp")).put("canRsvp", params.containsKey("isRsvp"))
                .put("allDay", Boolean.parseBoolean(params.get("allDay")));
        invite(event, userId, params);
        for (int i = 0; i < eventTypes.length(); i++) {
            if (eventTypes.getJSONObject(i).getString("id").equals(params.get("eventTypeId"))) {
                event.put("eventTypeObject", eventTypes.getJSONObject(i));
            }
        }
        // the feed's row offers an RSVP where its "event" may take one
        store.posts.put(id, event.put("event", view(event, userId).put("canRSVP", event.getBoolean("canRsvp"))));
        return new JSONObject().put("addEvent", new JSONObject().put("result", "success").put("stream", view(event, userId)));
    }

    /**
     * Who the event invites, from what the form sends: members or groups (CUSTOM), a group's
     * partitionId (GROUP), the user's own partitionId (PRIVATE), else the network (EVERYONE).
     */
    private void invite(JSONObject event, String userId, Map<String, String> params) throws JSONException {
        String partition = params.getOrDefault("partitionId", "");
        JSONArray members = new JSONArray();
        JSONArray groups = new JSONArray();
        for (String member : params.getOrDefault("invitedMembers", "").split(",")) {
            if (store.users.containsKey(member)) {
                members.put(store.users.get(member));
            }
        }
        for (String group : (params.getOrDefault("invitedGroups", "") + "," + partition).split(",")) {
            if (store.groups.containsKey(group)) {
                groups.put(new JSONObject().put("id", group).put("name", store.groups.get(group).getString("name")));
            }
        }
        String type = params.containsKey("invitedMembers") || params.containsKey("invitedGroups") ? "CUSTOM"
                : groups.length() > 0 ? "GROUP" : partition.equals(userId) ? "PRIVATE" : "EVERYONE";
        event.put("partitionId", partition).put("eventInviteType", type).put("privateEvent", type.equals("PRIVATE"))
                .put("invitedMembersArray", members).put("invitedGroupsArray", groups);
    }

    /**
     * Changes the title, location, description, times and invitees that are sent; an end before
     * the start is refused.
     */
    private JSONObject updateEvent(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject event = store.posts.get(params.get("streamId"));
        if (event == null || !isEvent(event)) {
            return new JSONObject().put("updateEvent", failure("This event was deleted"));
        }
        long start = params.containsKey("startYear") ? time(params, "start") : event.getLong("startTime");
        long end = params.containsKey("endYear") ? time(params, "end") : Math.max(start, event.getLong("endTime"));
        if (end < start) {
            return new JSONObject().put("updateEvent", failure("The end time must be after the start time"));
        }
        for (String field : new String[]{"title", "location", "desc"}) {
            if (params.containsKey(field)) {
                event.put(field, text(params, field));
            }
        }
        if (params.containsKey("partitionId") || params.containsKey("invitedMembers") || params.containsKey("invitedGroups")) {
            invite(event, userId, params);
        }
        event.put("startTime", start).put("endTime", end);
        return new JSONObject().put("updateEvent", new JSONObject().put("result", "success").put("stream", view(event, userId)));
    }

    private JSONObject deleteEvent(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject event = store.posts.get(params.get("streamId"));
        if (event == null || !isEvent(event)) {
            return new JSONObject().put("deleteEvent", failure("This event was deleted"));
        }
        store.posts.remove(params.get("streamId"));
        return new JSONObject().put("deleteEvent", new JSONObject().put("result", "success"));
    }

    /** The event whose own id or repetition's id is streamId. */
    private JSONObject eventOfRepetition(String streamId) throws JSONException {
        for (JSONObject post : store.posts.values()) {
            JSONObject repetition = post.optJSONObject("repetitionObject");
            if (post.optString("streamId").equals(streamId) || repetition != null && repetition.optString("repetitionStreamId").equals(streamId)) {
                return post;
            }
        }
        return null;
    }

    /** Adds or replaces the event's repetition: frequency, every howOftenRepetition, until repeatEnd*. */
    private JSONObject setRepetition(String api, Map<String, String> params) throws JSONException {
        JSONObject event = eventOfRepetition(params.get("streamId"));
        if (event == null || !params.containsKey("frequency")) {
            return new JSONObject().put(api, failure("The event or repetition is not valid"));
        }
        JSONObject repetition = new JSONObject()
                .put("repetitionStreamId", event.has("repetitionObject") ? event.getJSONObject("repetitionObject").getString("repetitionStreamId") : store.nextId())
                .put("repetitionType", Integer.parseInt(params.get("frequency")))
                .put("howOftenRepetition", Integer.parseInt(params.getOrDefault("howOftenRepetition", "1")))
                .put("isNeverEndRepetition", !params.containsKey("repeatEndYear"));
        for (String field : new String[]{"EndYear", "EndMonth", "EndDate"}) {
            if (params.containsKey("repeat" + field)) {
                repetition.put("repetition" + field, Integer.parseInt(params.get("repeat" + field)));
            }
        }
        event.put("repetitionObject", withMessage(repetition));
        return new JSONObject().put(api, new JSONObject().put("result", "success").put("repetition", repetition));
    }

    /** Words the repetition's type and howOftenRepetition as its repetitionMessage, e.g. "Every 2 weeks". */
    static JSONObject withMessage(JSONObject repetition) throws JSONException {
        int every = repetition.getInt("howOftenRepetition");
        return repetition.put("repetitionMessage", "Every " + every + " " + new String[]{"day", "week", "month", "year"}[Math.floorMod(repetition.getInt("repetitionType"), 4)] + (every > 1 ? "s" : ""));
    }

    private JSONObject deleteRepetition(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject event = eventOfRepetition(params.get("streamId"));
        if (event == null || event.remove("repetitionObject") == null) {
            return new JSONObject().put("deleteEventRepetition", failure("The event does not repeat"));
        }
        return new JSONObject().put("deleteEventRepetition", new JSONObject().put("result", "success"));
    }

    /** Gives the event another of the network's event types. */
    private JSONObject changeEventType(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject event = store.posts.get(params.get("streamId"));
        for (int i = 0; event != null && isEvent(event) && i < eventTypes.length(); i++) {
            if (eventTypes.getJSONObject(i).getString("id").equals(params.get("eventTypeId"))) {
                event.put("eventTypeObject", eventTypes.getJSONObject(i));
                return new JSONObject().put("changeEventType", new JSONObject().put("result", "success"));
            }
        }
        return new JSONObject().put("changeEventType", failure("The event or its type is not valid"));
    }

    /** Sets the event's reminder, so many days, hours or minutes before it, or takes it off. */
    private JSONObject remind(String api, Map<String, String> params, boolean set) throws JSONException {
        JSONObject event = store.posts.get(params.get("streamId"));
        if (event == null || !isEvent(event)) {
            return new JSONObject().put(api, failure("This event was deleted"));
        }
        event.put("hasReminder", set).put("intervalDay", Integer.parseInt(params.getOrDefault("intervalDay", "-1")))
                .put("interValHour", Integer.parseInt(params.getOrDefault("intervalHour", "0")))
                .put("intervalMinute", Integer.parseInt(params.getOrDefault("intervalMinute", "0")));
        return new JSONObject().put(api, new JSONObject().put("result", "success"));
    }

    /** The broadcast post of streamId, or null. */
    private JSONObject broadcast(Map<String, String> params) {
        JSONObject post = store.posts.get(params.get("streamId"));
        return post == null ? null : post.optJSONObject("broadcast");
    }

    /** Who the user joins the broadcast's meeting as: the user's id and a new one-time password. */
    private JSONObject broadcastUserDetails(String userId, Map<String, String> params, String body) throws JSONException {
        if (broadcast(params) == null) {
            return new JSONObject().put("broadcastUserDetails", failure("This broadcast was deleted"));
        }
        return new JSONObject().put("broadcastUserDetails", new JSONObject().put("result", "success")
                .put("userId", userId).put("userOTP", java.util.UUID.randomUUID().toString()));
    }

    /** Starts a scheduled broadcast for its host: it gets its conference key. */
    private JSONObject startScheduledBroadcast(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject broadcast = broadcast(params);
        if (broadcast == null || !broadcast.optBoolean("canEndConference") || broadcast.has("confkey")) {
            return new JSONObject().put("startScheduledBroadcast", failure("This broadcast can't be started"));
        }
        broadcast.put("confkey", store.nextId()).put("isScheduledConference", false).put("hasStarted", true);
        return new JSONObject().put("startScheduledBroadcast", new JSONObject().put("result", "success")
                .put("confkey", broadcast.getString("confkey")));
    }

    /**
     * The user's events and tasks (by due date) between startTime and endTime, of the kinds in
     * entityTypes (all when none are given), with the days that have any, and how many tasks are
     * overdue. Each is given as the schedule's rows show it: id (a task's stream id), title, type
     * and time.
     */
    private JSONObject mySchedule(String userId, Map<String, String> params, String body) throws JSONException {
        long from = Long.parseLong(params.getOrDefault("startTime", "0"));
        long to = Long.parseLong(params.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
        List<String> kinds = java.util.Arrays.asList(params.getOrDefault("entityTypes", "EVENT,TASK").split(","));
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("MMM d, h:mm a", java.util.Locale.ENGLISH);
        JSONArray events = new JSONArray();
        JSONArray tasks = new JSONArray();
        java.util.Set<String> dates = new java.util.TreeSet<>();
        for (JSONObject post : kinds.contains("EVENT") ? store.posts.values() : List.<JSONObject>of()) {
            if (isEvent(post) && post.getLong("endTime") >= from && post.getLong("startTime") <= to) {
                events.put(new JSONObject().put("id", post.getString("id")).put("title", post.optString("title"))
                        .put("type", post.getString("type")).put("time", shown.format(post.getLong("startTime"))));
                dates.add(new java.sql.Date(Math.max(from, post.getLong("startTime"))).toLocalDate().toString());
            }
        }
        int overdue = 0;
        for (JSONObject task : kinds.contains("TASK") && store.tasks != null ? store.tasks.tasks.values() : List.<JSONObject>of()) {
            JSONObject dueDate = task.optJSONObject("endDate");
            if (dueDate != null) {
                Calendar due = Calendar.getInstance();
                due.clear();
                due.set(dueDate.getInt("year"), dueDate.getInt("month") - 1, dueDate.getInt("date"), dueDate.optInt("hour"), dueDate.optInt("minute"));
                // a task is overdue once its due time has passed while its status does not complete it
                if (due.getTimeInMillis() < System.currentTimeMillis() && !"4".equals(task.getJSONObject("taskStatus").optString("mappingType"))) {
                    overdue++;
                }
                if (due.getTimeInMillis() >= from && due.getTimeInMillis() <= to) {
                    tasks.put(new JSONObject().put("id", task.getString("streamId")).put("title", task.getJSONArray("title").getJSONObject(0).getString("text"))
                            .put("type", "TASK").put("time", shown.format(due.getTimeInMillis())));
                    dates.add(new java.sql.Date(due.getTimeInMillis()).toLocalDate().toString());
                }
            }
        }
        return new JSONObject().put("mySchedule", new JSONObject().put("eventScheduledEntities", events)
                .put("taskScheduledEntities", tasks).put("scheduledDates", new JSONArray(dates))
                .put("overDueCount", new JSONObject().put("taskCount", overdue)));
    }
}
