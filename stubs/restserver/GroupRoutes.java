// Part of the REST server stand-in (RestServer): the groups APIs: the lists, joining and leaving,
// a group's details, settings, members, permissions and join requests, and moderation.
package restserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupRoutes {
    private final Store store;

    private GroupRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) {
        GroupRoutes routes = new GroupRoutes(store);
        RestServer.Route otherMenus = server.routeOf("appLeftMenu");
        server.route("appLeftMenu", (user, params, body) -> "GROUPS".equals(params.get("type")) || otherMenus == null
                ? routes.appLeftMenu(user, params, body) : otherMenus.handle(user, params, body));
        server.route("userPartitions", routes::userPartitions);
        server.route("userGroups", (user, params, body) -> routes.list("userGroups", user, "joined"));
        server.route("publicGroups", (user, params, body) -> routes.list("publicGroups", user, "public"));
        server.route("discoverGroups", routes::discoverGroups);
        server.route("joinGroup", (user, params, body) -> routes.join(user, params, "joinGroup", "members", true));
        server.route("leaveGroup", (user, params, body) -> routes.join(user, params, "leaveGroup", "members", false));
        server.route("requestToJoinGroup", (user, params, body) -> routes.join(user, params, "requestToJoinGroup", "requests", true));
        RestServer.Route streams = server.routeOf("partitionStreams");
        server.route("partitionStreams", (user, params, body) -> routes.partitionStreams(streams, user, params, body));
        RestServer.Route addStream = server.routeOf("addStream");
        if (addStream != null) {
            server.route("addStream", (user, params, body) -> routes.hold(addStream.handle(user, params, body), user));
        }
        server.route("infoAboutPartition", (user, params, body) -> routes.detail("infoAboutPartition", user, params));
        server.route("partitionPrivilegeOfUser", (user, params, body) -> routes.detail("partitionPrivilegeOfUser", user, params));
        server.route("groupTabs", (user, params, body) -> routes.detail("getGroupTabs", user, params));
        server.route("groupMembers", (user, params, body) -> routes.detail("groupMembers", user, params));
        server.route("addGroup", routes::addGroup);
        server.route("partitionGeneralInfo", routes::generalInfo);
        server.route("updatePartition", (user, params, body) -> routes.update("updatePartition", user, params, "name", "desc"));
        server.route("updatePartitionType", (user, params, body) -> routes.update("updatePartitionType", user, params, "isPrivate", "isClosed"));
        server.route("partitionMembers", (user, params, body) -> routes.detail("partitionMembers", user, params));
        server.route("changeUserRoleInPartition", routes::changeRole);
        server.route("removeUserFromPartition", routes::removeUser);
        server.route("partitionPermissionDetails", routes::permissions);
        server.route("addPartitionPermissionPrivilege", routes::setPermission);
        server.route("partitionAdvancedInfo", routes::advancedInfo);
        server.route("changePartitionStatus", routes::changeStatus);
        server.route("deletePartition", routes::delete);
        server.route("addUsersToPartition", routes::addUsers);
        server.route("getGroupJoinRequests", routes::joinRequests);
        server.route("acceptAllGroupJoinRequest", (user, params, body) -> routes.answerRequests(user, params, "acceptAllGroupJoinRequest", true));
        server.route("rejectAllGroupJoinRequest", (user, params, body) -> routes.answerRequests(user, params, "rejectAllGroupJoinRequest", false));
        server.route("moderationItems", routes::moderationItems);
        server.route("userModerationItems", routes::userModerationItems);
        server.route("approveStream", (user, params, body) -> routes.moderate(user, params, "approveStream", true));
        server.route("deleteUnapprovedStream", (user, params, body) -> routes.moderate(user, params, "deleteUnapprovedStream", false));
        server.route("partitionModerationDetails", routes::moderationDetails);
        server.route("changeGroupModerationStatus", (user, params, body) -> routes.setModeration(user, params, "changeGroupModerationStatus"));
        server.route("updateGroupModerationType", (user, params, body) -> routes.setModeration(user, params, "updateGroupModerationType"));
        server.route("cancelGroupJoinRequest", (user, params, body) -> routes.join(user, params, "cancelGroupJoinRequest", "requests", false));
    }

    private static JSONObject result(String api, String failure) throws JSONException {
        JSONObject answer = failure == null ? new JSONObject().put("result", "success")
                : new JSONObject().put("result", "failure").put("reason", failure);
        return new JSONObject().put(api, answer);
    }

    private static boolean has(JSONObject group, String list, String userId) throws JSONException {
        JSONArray ids = group.getJSONArray(list);
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static void set(JSONObject group, String list, String userId, boolean in) throws JSONException {
        JSONArray ids = group.getJSONArray(list);
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (ids.getString(i).equals(userId)) {
                ids.remove(i);
            }
        }
        if (in) {
            ids.put(userId);
        }
    }

    /** The group as the user sees it: its own fields and the user's standing in it (may post and schedule; as an admin, announce and mark must-read). */
    private JSONObject view(JSONObject group, String userId) throws JSONException {
        JSONObject shown = new JSONObject(group.toString());
        shown.remove("members");
        shown.remove("admins");
        shown.remove("requests");
        boolean joined = has(group, "members", userId);
        boolean requestable = group.optBoolean("isRequestPublic") || group.optBoolean("isRequestPrivate");
        return shown.put("type", "GROUP").put("isJoined", joined).put("isAdmin", has(group, "admins", userId))
                .put("role", has(group, "admins", userId) ? "ADMIN" : joined ? "MEMBER" : "")
                .put("isRequested", has(group, "requests", userId))
                .put("canJoin", !joined && group.optBoolean("isOpenMembership"))
                .put("canRequestToJoin", !joined && requestable).put("isFavourite", group.optBoolean("isFavourite"))
                .put("groupMembersCount", group.getJSONArray("members").length())
                .put("canPost", allowed(group, 0, userId)).put("canSchedule", allowed(group, 0, userId))
                .put("canPostAnnouncement", has(group, "admins", userId)).put("canMarkAsMustRead", has(group, "admins", userId));
    }

    /**
     * The groups that the user is in ("joined"), all public ones ("public"), or those that the
     * user may see and is not in ("others": public ones, and private ones that take requests).
     */
    private JSONArray groups(String userId, String which) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject group : store.groups.values()) {
            boolean member = has(group, "members", userId);
            boolean listed = which.equals("joined") ? member : which.equals("public") ? !group.optBoolean("isPrivate")
                    : !member && (!group.optBoolean("isPrivate") || group.optBoolean("isRequestPrivate"));
            if (listed) {
                found.put(view(group, userId));
            }
        }
        return found;
    }

    /** The groups app's tabs, with the number of groups each lists. */
    private JSONObject appLeftMenu(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray tabs = new JSONArray();
        if ("GROUPS".equals(params.get("type"))) {
            tabs.put(new JSONObject().put("type", "MY_GROUPS").put("name", "My Groups").put("count", groups(userId, "joined").length()))
                    .put(new JSONObject().put("type", "DISCOVER_GROUPS").put("name", "Discover Groups").put("count", 0))
                    .put(new JSONObject().put("type", "PUBLIC_GROUPS").put("name", "Public Groups").put("count", groups(userId, "public").length()));
        }
        return new JSONObject().put("appLeftMenu", new JSONObject().put("result", "success").put("secondaryTabs", tabs));
    }

    private JSONObject userPartitions(String userId, Map<String, String> params, String body) throws JSONException {
        return new JSONObject().put("userPartitions", new JSONObject().put("result", "success")
                .put("userGroups", groups(userId, "joined")).put("publicGroups", groups(userId, "public")));
    }

    private JSONObject list(String api, String userId, String which) throws JSONException {
        return new JSONObject().put(api, new JSONObject().put("result", "success").put("groups", groups(userId, which)));
    }

    /** The groups that the user is not in, newest first. */
    private JSONObject discoverGroups(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray others = groups(userId, "others");
        JSONArray recent = new JSONArray();
        for (int i = others.length() - 1; i >= 0; i--) {
            recent.put(others.get(i));
        }
        return new JSONObject().put("discoverGroups", new JSONObject().put("result", "success")
                .put("grpDiscoverDetail", new JSONObject().put("recentGroups", recent)));
    }

    /**
     * Adds the user to, or takes the user out of, the group's members or join requests. Joining
     * needs open membership and asking needs requests allowed; a pending request ends on joining.
     */
    private JSONObject join(String userId, Map<String, String> params, String api, String list, boolean in) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null) {
            return result(api, "No such group");
        }
        boolean requestable = group.optBoolean("isRequestPublic") || group.optBoolean("isRequestPrivate");
        if (in && (list.equals("members") ? !group.optBoolean("isOpenMembership") : !requestable)) {
            return result(api, list.equals("members") ? "This group needs a request to join" : "This group takes no requests");
        }
        set(group, list, userId, in);
        if (list.equals("members")) {
            set(group, "requests", userId, false);
            if (!in) {
                set(group, "admins", userId, false);
            }
        }
        return result(api, null);
    }

    /** The users whose zuids the group's list holds, each with the role in the group. */
    private JSONArray users(JSONObject group, String list) throws JSONException {
        JSONArray users = new JSONArray();
        JSONArray ids = group.getJSONArray(list);
        for (int i = 0; i < ids.length(); i++) {
            JSONObject user = store.users.get(ids.getString(i));
            if (user != null) {
                users.put(new JSONObject(user.toString()).put("id", user.getString("zuid"))
                        .put("role", has(group, "admins", user.getString("zuid")) ? "ADMIN"
                                : group.has("moderators") && has(group, "moderators", user.getString("zuid")) ? "MODERATOR" : "MEMBER"));
            }
        }
        return users;
    }

    /**
     * The group's posts (ShellRoutes lists them), with the group as the user sees it; a
     * private group's posts only for its members.
     */
    private JSONObject partitionStreams(RestServer.Route streams, String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.getOrDefault("partitionId", ""));
        if (group != null && group.optBoolean("isPrivate") && !has(group, "members", userId)) {
            return new JSONObject().put("partitionStreams", new JSONObject().put("result", "success").put("streams", new JSONArray())
                    .put("partition", view(group, userId)).put("canShowPrivateRequestJoin", group.optBoolean("isRequestPrivate")));
        }
        JSONObject answer = streams != null ? streams.handle(userId, params, body)
                : new JSONObject().put("partitionStreams", new JSONObject().put("streams", new JSONArray()));
        if (group != null) {
            answer.getJSONObject("partitionStreams").put("result", "success").put("partition", view(group, userId));
        }
        JSONArray posts = answer.getJSONObject("partitionStreams").optJSONArray("streams");
        for (int i = posts == null ? -1 : posts.length() - 1; i >= 0; i--) {
            JSONObject post = posts.getJSONObject(i);
            if (!post.optBoolean("isApproved", true) && moderatedGroup(post, userId) == null && !author(post, userId)) {
                posts.remove(i);
            }
        }
        return answer;
    }

    /** A post to a group whose posts are moderated awaits a moderator's approval: everyone's but the moderators', or only outsiders'. */
    private JSONObject hold(JSONObject answer, String userId) throws JSONException {
        JSONObject post = answer.getJSONObject("addStream").optJSONObject("stream");
        JSONObject partition = post == null ? null : post.optJSONObject("partition");
        JSONObject group = partition == null ? null : store.groups.get(partition.optString("id"));
        if (group != null && group.optBoolean("isModerated") && moderatedGroup(post, userId) == null
                && (group.optBoolean("moderateEveryone", true) || !has(group, "members", userId))) {
            post.put("isApproved", false);
        }
        return answer;
    }

    /** The group's information, the user's privileges in it, its tabs or its members. */
    private JSONObject detail(String api, String userId, Map<String, String> params) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null) {
            return result(api, "No such group");
        }
        boolean member = has(group, "members", userId);
        boolean admin = has(group, "admins", userId);
        JSONObject answer = new JSONObject().put("result", "success");
        switch (api) {
            case "infoAboutPartition":
                answer.put("description", group.optString("desc")).put("adminUsersDetails", users(group, "admins"));
                break;
            case "partitionPrivilegeOfUser":
                answer.put("permissionInfo", new JSONObject().put("canAddPost", allowed(group, 0, userId)).put("canCreateEvent", allowed(group, 2, userId))
                        .put("canCreateTask", member).put("canPostAnnouncement", admin));
                break;
            case "getGroupTabs":
                // the group's apps ("tabs": appname, name), active unless the group says otherwise; its members create in them
                JSONArray tabs = new JSONArray();
                JSONArray apps = group.optJSONArray("tabs") != null ? group.getJSONArray("tabs") : new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    tabs.put(new JSONObject(app.toString()).put("id", group.getString("id") + "-" + app.getString("appname"))
                            .put("status", app.optString("status", "ACTIVE")).put("canCreateNew", member)
                            .put("boardList", app.optJSONArray("boardList") != null ? app.getJSONArray("boardList") : new JSONArray()));
                }
                answer.put("tabs", tabs);
                break;
            default:
                answer.put("usersDetails", users(group, "members"));
        }
        return new JSONObject().put(api, answer);
    }

    /** A member adds the users named (comma-separated zuids) to the group. */
    private JSONObject addUsers(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null || !has(group, "members", userId)) {
            return result("addUsersToPartition", "Only the group's members may add others");
        }
        for (String member : params.getOrDefault("userIds", "").split(",")) {
            if (store.users.containsKey(member)) {
                set(group, "members", member, true);
                set(group, "requests", member, false);
            }
        }
        return result("addUsersToPartition", null);
    }

    /** The groups that the user is an admin of and that the ids name (all such groups when none are named). */
    private JSONArray moderated(String userId, Map<String, String> params) throws JSONException {
        String ids = "," + params.getOrDefault("partitionIds", "") + ",";
        JSONArray groups = new JSONArray();
        for (JSONObject group : store.groups.values()) {
            if (has(group, "admins", userId) && (ids.equals(",,") || ids.contains("," + group.getString("id") + ","))) {
                groups.put(group);
            }
        }
        return groups;
    }

    /** The requests to join the groups that the user is an admin of, and those groups. */
    private JSONObject joinRequests(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray requests = new JSONArray();
        JSONArray partitions = new JSONArray();
        JSONArray groups = moderated(userId, params);
        for (int i = 0; i < groups.length(); i++) {
            JSONArray users = users(groups.getJSONObject(i), "requests");
            for (int j = 0; j < users.length(); j++) {
                requests.put(users.getJSONObject(j).put("partitionId", groups.getJSONObject(i).getString("id")));
            }
            partitions.put(view(groups.getJSONObject(i), userId));
        }
        return new JSONObject().put("getGroupJoinRequests", new JSONObject().put("result", "success")
                .put("requestMembers", requests).put("partitions", partitions));
    }

    /** Every request to join the groups named (or all that the user is an admin of) accepted, or rejected. */
    private JSONObject answerRequests(String userId, Map<String, String> params, String api, boolean accept) throws JSONException {
        JSONArray groups = moderated(userId, params);
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray requests = group.getJSONArray("requests");
            for (int j = 0; accept && j < requests.length(); j++) {
                set(group, "members", requests.getString(j), true);
            }
            group.put("requests", new JSONArray());
        }
        return result(api, null);
    }

    /**
     * Whether the group's posts await a moderator's approval, everyone's or only those of people
     * outside it (a choice that only a public group that one joins on request offers), and its
     * moderators.
     */
    private JSONObject moderationDetails(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null) {
            return result("partitionModerationDetails", "No such group");
        }
        JSONObject details = new JSONObject().put("isModerationEnable", group.optBoolean("isModerated"))
                .put("moderateEveryone", group.optBoolean("moderateEveryone", true)).put("canShowWhomToModerate", whomToModerate(group))
                .put("moderators", group.has("moderators") ? users(group, "moderators") : new JSONArray());
        return new JSONObject().put("partitionModerationDetails", new JSONObject().put("result", "success")
                .put("moderationDetails", details).put("groupMemberDetails", nonAdmins(group)));
    }

    /** The members whom the admins may make moderators. */
    private JSONArray nonAdmins(JSONObject group) throws JSONException {
        JSONArray members = users(group, "members");
        for (int i = members.length() - 1; i >= 0; i--) {
            if (members.getJSONObject(i).getString("role").equals("ADMIN")) {
                members.remove(i);
            }
        }
        return members;
    }

    private static boolean whomToModerate(JSONObject group) {
        return !group.optBoolean("isPrivate") && !group.optBoolean("isOpenMembership");
    }

    /** An admin turns moderation on or off ("isenable"), or picks whose posts it holds ("moderationType": 0 everyone's, 1 outsiders'). */
    private JSONObject setModeration(String userId, Map<String, String> params, String api) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null || !has(group, "admins", userId)) {
            return result(api, "Only the group's admins may change its moderation");
        }
        if (params.containsKey("isenable")) {
            group.put("isModerated", Boolean.parseBoolean(params.get("isenable")));
        } else {
            group.put("moderateEveryone", "0".equals(params.get("moderationType")));
        }
        JSONObject answer = result(api, null);
        answer.getJSONObject(api).put("canShowWhomToModerate", whomToModerate(group));
        return answer;
    }

    /** The group of a post, when the user is its admin or moderator. */
    private JSONObject moderatedGroup(JSONObject post, String userId) throws JSONException {
        JSONObject partition = post.optJSONObject("partition");
        JSONObject group = partition == null ? null : store.groups.get(partition.optString("id"));
        boolean moderator = group != null && (has(group, "admins", userId) || group.has("moderators") && has(group, "moderators", userId));
        return moderator ? group : null;
    }

    /** The posts awaiting approval in the groups that the user moderates. */
    private JSONObject moderationItems(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject post : store.posts.values()) {
            if (!post.optBoolean("isApproved", true) && moderatedGroup(post, userId) != null) {
                items.put(new JSONObject(post.toString()).put("canModerate", true));
            }
        }
        return new JSONObject().put("moderationItems", new JSONObject().put("result", "success").put("items", items));
    }

    /** The user's own posts awaiting approval. */
    private JSONObject userModerationItems(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject post : store.posts.values()) {
            if (!post.optBoolean("isApproved", true) && author(post, userId)) {
                items.put(new JSONObject(post.toString()).put("canEdit", true));
            }
        }
        return new JSONObject().put("userModerationItems", new JSONObject().put("result", "success").put("items", items));
    }

    private static boolean author(JSONObject post, String userId) {
        return post.optJSONObject("userDetails") != null && userId.equals(post.optJSONObject("userDetails").optString("zuid"));
    }

    /** A moderator approves a post awaiting approval, or deletes it; its author may delete it too. */
    private JSONObject moderate(String userId, Map<String, String> params, String api, boolean approve) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        if (post == null || post.optBoolean("isApproved", true) || moderatedGroup(post, userId) == null && (approve || !author(post, userId))) {
            return result(api, "Only the group's moderators may moderate its posts");
        }
        if (approve) {
            post.put("isApproved", true);
        } else {
            store.posts.remove(params.get("streamId"));
        }
        return result(api, null);
    }

    /** An admin makes a member an admin, a moderator or a plain member again. */
    private JSONObject changeRole(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        String member = params.getOrDefault("userId", "");
        String role = params.getOrDefault("role", "");
        if (group == null || !has(group, "admins", userId) || !has(group, "members", member) || !role.matches("ADMIN|MODERATOR|MEMBER")) {
            return result("changeUserRoleInPartition", "Only the group's admins may change a member's role");
        }
        if (!group.has("moderators")) {
            group.put("moderators", new JSONArray());
        }
        set(group, "admins", member, role.equals("ADMIN"));
        set(group, "moderators", member, role.equals("MODERATOR"));
        return result("changeUserRoleInPartition", null);
    }

    /** An admin takes a member out of the group (the app reads the answer under "removeuserfromPartition"). */
    private JSONObject removeUser(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        String member = params.getOrDefault("userId", "");
        if (group == null || !has(group, "admins", userId) || !has(group, "members", member)) {
            return result("removeuserfromPartition", "Only the group's admins may remove a member");
        }
        set(group, "members", member, false);
        set(group, "admins", member, false);
        if (group.has("moderators")) {
            set(group, "moderators", member, false);
        }
        return result("removeuserfromPartition", null);
    }

    /** Who may post (app type 0), comment (1) and create events (2) in the group: members (level 0), admins (1) or the users named (2). */
    private JSONArray permissionList(JSONObject group) throws JSONException {
        if (!group.has("permissions")) {
            JSONArray list = new JSONArray();
            String[] names = {"Posts", "Comments", "Events"};
            for (int appType = 0; appType < names.length; appType++) {
                list.put(new JSONObject().put("appType", appType).put("displayName", names[appType]).put("accessLevel", 0).put("users", new JSONArray()));
            }
            group.put("permissions", list);
        }
        return group.getJSONArray("permissions");
    }

    /** Whether the group's permission for the app type lets the user use it. */
    private boolean allowed(JSONObject group, int appType, String userId) throws JSONException {
        JSONObject permission = permissionList(group).getJSONObject(appType);
        int level = permission.getInt("accessLevel");
        return has(group, "admins", userId) || level == 0 && has(group, "members", userId)
                || level == 2 && permission.getJSONArray("users").toString().contains("\"zuid\":\"" + userId + "\"");
    }

    private JSONObject permissions(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null) {
            return result("partitionPermissionDetails", "No such group");
        }
        JSONObject answer = new JSONObject().put("result", "success").put("groupMemberDetails", users(group, "members"))
                .put("permissionDetails", new JSONArray(permissionList(group).toString()));
        return new JSONObject().put("partitionPermissionDetails", answer);
    }

    /** An admin sets who may use one of the group's apps; the users named must be its members. */
    private JSONObject setPermission(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null || !has(group, "admins", userId)) {
            return result("addPartitionPermissionPrivilege", "Only the group's admins may change its permissions");
        }
        int level = Integer.parseInt(params.getOrDefault("accessLevel", "0"));
        JSONArray users = new JSONArray();
        for (String member : params.getOrDefault("userIds", "").split(",")) {
            if (has(group, "members", member) && store.users.containsKey(member)) {
                users.put(new JSONObject(store.users.get(member).toString()));
            }
        }
        JSONArray list = permissionList(group);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("appType").equals(params.get("partitionPermissionType"))) {
                if (level == 2 && users.length() == 0) {
                    break;
                }
                list.getJSONObject(i).put("accessLevel", level).put("users", users);
                return result("addPartitionPermissionPrivilege", null);
            }
        }
        return result("addPartitionPermissionPrivilege", "No such permission");
    }

    /** Whether the group is locked, archived and hidden from search; its admins may change these. */
    private JSONObject advancedInfo(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null) {
            return result("partitionAdvancedInfo", "No such group");
        }
        boolean admin = has(group, "admins", userId);
        return new JSONObject().put("partitionAdvancedInfo", new JSONObject().put("result", "success").put("partitionType", 2)
                .put("isLocked", group.optBoolean("isLocked")).put("isArchived", group.optBoolean("isArchived"))
                .put("isDisabled", group.optBoolean("isDisabled")).put("canShowLock", admin).put("canShowArchive", admin).put("canShowDelete", admin));
    }

    private JSONObject changeStatus(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null || !has(group, "admins", userId)) {
            return result("changePartitionStatus", "Only the group's admins may change it");
        }
        boolean archived = Boolean.parseBoolean(params.get("isarchive"));
        group.put("isLocked", Boolean.parseBoolean(params.get("islock"))).put("isArchived", archived)
                .put("isDisabled", archived && Boolean.parseBoolean(params.get("isdisable")));
        return result("changePartitionStatus", null);
    }

    private JSONObject delete(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null || !has(group, "admins", userId)) {
            return result("deletePartition", "Only the group's admins may delete it");
        }
        store.groups.remove(params.get("partitionId"));
        return result("deletePartition", null);
    }

    /** A new group with its creator as its admin and the members named. */
    private JSONObject addGroup(String userId, Map<String, String> params, String body) throws JSONException {
        String name = params.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            return result("addGroup", "A group needs a name");
        }
        JSONArray members = new JSONArray().put(userId);
        for (String member : params.getOrDefault("members", "").split(",")) {
            if (store.users.containsKey(member) && !member.equals(userId)) {
                members.put(member);
            }
        }
        String id = store.nextId();
        store.groups.put(id, new JSONObject().put("id", id).put("name", name).put("desc", params.getOrDefault("desc", ""))
                .put("isPrivate", Boolean.parseBoolean(params.get("isPrivate")))
                .put("isOpenMembership", Boolean.parseBoolean(params.get("isOpenMembership")))
                .put("isRequestPublic", Boolean.parseBoolean(params.get("isRequestPublic")))
                .put("isRequestPrivate", Boolean.parseBoolean(params.get("isRequestPrivate")))
                .put("members", members).put("admins", new JSONArray().put(userId)).put("requests", new JSONArray()));
        JSONObject answer = result("addGroup", null);
        answer.getJSONObject("addGroup").put("id", id);
        return answer;
    }

    /** The group's name, description and privacy for its settings (a group's partition type is 2). */
    private JSONObject generalInfo(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null) {
            return result("partitionGeneralInfo", "No such group");
        }
        JSONObject partition = view(group, userId).put("isClosed", !group.optBoolean("isPrivate") && !group.optBoolean("isOpenMembership"));
        return new JSONObject().put("partitionGeneralInfo", new JSONObject().put("result", "success")
                .put("isAdmin", has(group, "admins", userId)).put("partitionType", 2).put("partition", partition));
    }

    /**
     * An admin's change of the group's name and description, or of its privacy (private, or public
     * and closed: joined only on request, or public and open).
     */
    private JSONObject update(String api, String userId, Map<String, String> params, String first, String second) throws JSONException {
        JSONObject group = store.groups.get(params.get("partitionId"));
        if (group == null || !has(group, "admins", userId)) {
            return result(api, "Only the group's admins may change it");
        }
        if (first.equals("name")) {
            group.put("name", params.getOrDefault("name", group.getString("name"))).put("desc", params.getOrDefault("desc", group.optString("desc")));
        } else {
            boolean isPrivate = Boolean.parseBoolean(params.get("isPrivate"));
            boolean closed = Boolean.parseBoolean(params.get("isClosed"));
            group.put("isPrivate", isPrivate).put("isOpenMembership", !isPrivate && !closed).put("isRequestPublic", closed);
        }
        return result(api, null);
    }
}
