// Part of the REST server stand-in (RestServer): the composer's APIs: posts added
// and edited (Store.posts, in the feed's shape), files uploaded for them, and the users that can be
// mentioned.
package restserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ComposerRoutes {
    /** A mention or a tag as the editor writes it, or any other tag (left out of the text). */
    private static final Pattern NODE = Pattern.compile(
            "<span class=\"mention\" data-zuid=\"([^\"]*)\">@([^<]*)</span>|<span class=\"tag\">#([^<]*)</span>|<br\\s*/?>|<[^>]*>");

    private final Store store;

    private ComposerRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) {
        ComposerRoutes routes = new ComposerRoutes(store);
        server.route("addStream", (user, params, body) -> routes.addStream(user, params));
        server.route("updateStream", (user, params, body) -> routes.updateStream(user, params));
        server.route("uploadFiles", (user, params, body) -> routes.uploadFiles(user, params, body));
        server.route("renameFile", (user, params, body) -> routes.renameFile(user, params));
        server.route("mentionUsers", (user, params, body) -> routes.mentionUsers(params));
        server.route("ideaCategories", (user, params, body) -> routes.ideaCategories(params));
        server.route("v1/linkInfo", (user, params, body) -> linkInfo(params.getOrDefault("linkUrl", "")));
    }

    private static JSONObject failure(String apiName, String reason) throws JSONException {
        return new JSONObject().put(apiName, new JSONObject().put("result", "failure").put("reason", reason));
    }

    /** A new post of "streamType" (STATUS when none) by the user, in the group "partitionID". */
    private JSONObject addStream(String user, Map<String, String> params) throws JSONException {
        String type = params.getOrDefault("streamType", "STATUS").toUpperCase(Locale.ROOT);
        if (params.getOrDefault("streamContent", "").isEmpty() && params.getOrDefault("streamTitle", "").isEmpty()
                && params.getOrDefault("fileIds", "").isEmpty()) {
            return failure("addStream", "The post is empty");
        }
        if (type.equals("POLL") && new JSONArray(params.getOrDefault("pollOptions", "[]")).length() < 2) {
            return failure("addStream", "A poll needs two options");
        }
        String id = store.nextId();
        long now = System.currentTimeMillis();
        JSONObject author = store.users.get(user);
        JSONObject post = new JSONObject().put("id", id).put("type", type).put("scopeId", params.get("scopeID"))
                .put("userDetails", new JSONObject().put("id", user).put("zuid", user).put("name", author.getString("name")))
                .put("createdTime", String.valueOf(now)).put("likeCount", 0).put("commentCount", 0)
                .put("isPrivate", Boolean.parseBoolean(params.get("isPrivate"))).put("isGuest", Boolean.parseBoolean(params.get("isGuest")));
        JSONObject group = store.groups.get(params.getOrDefault("partitionID", ""));
        if (group != null) {
            post.put("partition", new JSONObject().put("id", group.getString("id")).put("name", group.getString("name")).put("type", "GROUP"));
        }
        JSONArray members = new JSONArray();
        for (String member : params.getOrDefault("streamMembers", "").split(",")) {
            if (store.users.containsKey(member)) {
                members.put(new JSONObject(store.users.get(member).toString()));
            }
        }
        post.put("sharedMembers", members);
        if (type.equals("IDEA")) {
            JSONArray categories = new JSONArray();
            for (JSONObject category : categories(group)) {
                if (category.getString("id").equals(params.get("categoryIds[]"))) {
                    categories.put(category);
                }
            }
            post.put("categories", categories);
        }
        if (type.equals("POLL")) {
            JSONArray options = new JSONArray(params.get("pollOptions"));
            JSONArray pollOptions = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                pollOptions.put(new JSONObject().put("id", store.nextId()).put("option", options.getString(i)).put("voteCount", 0));
            }
            post.put("pollOptions", pollOptions).put("totalVote", 0).put("pollOptionsMultiple", false);
        }
        if (type.equals("CAMPAIGN")) {
            JSONObject campaign = new JSONObject();
            for (String key : new String[] {"campaignUrl", "campaignContent", "isFacebookEnabled", "isTwitterEnabled", "isLinkedInEnabled"}) {
                campaign.put(key, key.startsWith("is") ? (Object) Boolean.parseBoolean(params.get(key)) : params.getOrDefault(key, ""));
            }
            post.put("campaignDetails", campaign);
        }
        if (params.containsKey("mustReadButtonText")) {
            post.put("isMustRead", true).put("mustRead", new JSONObject().put("description", params.get("mustReadDescription"))
                    .put("buttonText", params.get("mustReadButtonText")).put("color", Integer.parseInt(params.getOrDefault("mustReadColor", "0"))));
        }
        write(post, params, now);
        store.posts.put(id, post);
        return new JSONObject().put("addStream", new JSONObject().put("result", "success").put("stream", store.withRights(user, post)));
    }

    /** The user's own post "streamId" with its new title, content and attachments. */
    private JSONObject updateStream(String user, Map<String, String> params) throws JSONException {
        JSONObject post = store.posts.get(params.getOrDefault("streamId", ""));
        if (post == null || !post.getJSONObject("userDetails").getString("zuid").equals(user)) {
            return failure("updateStream", "No post of yours has this id");
        }
        post.remove("title");
        write(post, params, System.currentTimeMillis());
        return new JSONObject().put("updateStream", new JSONObject().put("result", "success").put("stream", store.withRights(user, post)));
    }

    /** The idea categories ({"id", "name"}) of the group, which its "ideaCategories" holds. */
    private static List<JSONObject> categories(JSONObject group) throws JSONException {
        List<JSONObject> categories = new ArrayList<>();
        JSONArray held = group == null ? null : group.optJSONArray("ideaCategories");
        for (int i = 0; held != null && i < held.length(); i++) {
            categories.add(held.getJSONObject(i));
        }
        return categories;
    }

    /** The idea categories of the group "partitionId". */
    private JSONObject ideaCategories(Map<String, String> params) throws JSONException {
        return new JSONObject().put("ideaCategories", new JSONObject().put("result", "success")
                .put("categories", new JSONArray(categories(store.groups.get(params.getOrDefault("partitionId", ""))))));
    }

    /** The page at the link: its title, description and first image, read from its HTML. */
    private static JSONObject linkInfo(String link) throws JSONException {
        JSONObject container = new JSONObject().put("linkURL", link);
        try (InputStream in = new URL(link).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher image = Pattern.compile("<meta property=\"og:image\" content=\"([^\"]*)\"").matcher(html);
            container.put("result", "success").put("PageTitle", first(html, "<title>([^<]*)</title>"))
                    .put("description", first(html, "<meta name=\"description\" content=\"([^\"]*)\""))
                    .put("images", image.find() ? new JSONArray().put(image.group(1)) : new JSONArray());
        } catch (IOException | IllegalArgumentException notAPage) {
            container.put("result", "success").put("isNotLink", true);
        }
        return new JSONObject().put("linkInfo", new JSONObject().put("linkContainer", container));
    }

    private static String first(String html, String regex) {
        Matcher m = Pattern.compile(regex).matcher(html);
        return m.find() ? unescape(m.group(1)) : "";
    }

    /** Sets the post's title, content and attachments from the request, and its modified time. */
    private void write(JSONObject post, Map<String, String> params, long now) throws JSONException {
        if (params.containsKey("streamTitle")) {
            post.put("title", params.get("streamTitle"));
        }
        String content = params.getOrDefault("streamContent", "");
        // a poll's question is its content, where the feed's row reads it
        post.put("content", content(content.isEmpty() && post.getString("type").equals("POLL") ? params.getOrDefault("streamTitle", "") : content));
        JSONArray attachments = new JSONArray();
        for (String fileId : params.getOrDefault("fileIds", "").split(",")) {
            if (store.files.containsKey(fileId.trim())) {
                attachments.put(store.files.get(fileId.trim()));
            }
        }
        post.put("attachments", attachments).put("modifiedTime", String.valueOf(now))
                .put("formattedTime", new SimpleDateFormat("MMM d, h:mm a", Locale.ENGLISH).format(new Date(now)));
    }

    /** The editor's HTML as content nodes: text, mentions ({"zuid", "name"}) and tags. */
    static JSONArray content(String html) throws JSONException {
        JSONArray nodes = new JSONArray();
        StringBuilder text = new StringBuilder();
        Matcher m = NODE.matcher(html);
        int at = 0;
        while (m.find()) {
            text.append(html, at, m.start());
            at = m.end();
            if (m.group().startsWith("<br")) {
                text.append('\n');
            } else if (m.group(1) != null || m.group(3) != null) {
                addText(nodes, text);
                nodes.put(m.group(1) != null ? new JSONObject().put("zuid", m.group(1)).put("name", unescape(m.group(2)))
                        : new JSONObject().put("tag", unescape(m.group(3))));
            }
        }
        text.append(html.substring(at));
        addText(nodes, text);
        return nodes;
    }

    private static void addText(JSONArray nodes, StringBuilder text) throws JSONException {
        if (text.length() > 0) {
            nodes.put(new JSONObject().put("text", unescape(text.toString())));
            text.setLength(0);
        }
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Keeps each part of a multipart body as the user's file, a voice note when so flagged, and answers their ids. */
    private JSONObject uploadFiles(String user, Map<String, String> params, String body) throws JSONException {
        JSONArray ids = new JSONArray();
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"\r\n(?:Content-Type: ([^\r\n]*)\r\n)?\r\n").matcher(body);
        while (m.find()) {
            String id = store.nextId();
            String name = m.group(1);
            String extension = name.replaceAll(".*\\.", "").toLowerCase(Locale.ROOT);
            String contentType = m.group(2) != null ? m.group(2) : extension.matches("png|jpe?g|gif") ? "image/" + extension
                    : extension.matches("m4a|mp3|aac") ? "audio/" + extension : "application/octet-stream";
            int end = body.indexOf("\r\n--", m.end());
            store.files.put(id, new JSONObject().put("fileId", id).put("name", name).put("contentType", contentType)
                    .put("size", String.valueOf((end < 0 ? body.length() : end) - m.end())).put("uploadedBy", user)
                    .put("isVoiceNote", Boolean.parseBoolean(params.get("isVoiceNote"))));
            ids.put(id);
        }
        if (ids.length() == 0) {
            return failure("uploadFiles", "No file was sent");
        }
        return new JSONObject().put("uploadFiles", new JSONObject().put("result", "success").put("uploadedFiles", ids));
    }

    /** Gives the user's uploaded file, and so the attachment that holds it, the name "fileName". */
    private JSONObject renameFile(String user, Map<String, String> params) throws JSONException {
        JSONObject file = store.files.get(params.getOrDefault("fileId", ""));
        String name = params.getOrDefault("fileName", "").trim();
        boolean renamed = file != null && file.getString("uploadedBy").equals(user) && !name.isEmpty();
        if (renamed) {
            file.put("name", name);
        }
        return new JSONObject().put("renameFile", new JSONObject().put("response", renamed ? "success" : "failure"));
    }

    /** The members of the network, who can be mentioned. */
    private JSONObject mentionUsers(Map<String, String> params) throws JSONException {
        JSONArray users = new JSONArray();
        JSONObject network = store.networks.get(params.getOrDefault("scopeID", ""));
        JSONArray members = network != null ? network.getJSONArray("members") : new JSONArray();
        for (int i = 0; i < members.length(); i++) {
            users.put(store.users.get(members.getString(i)));
        }
        return new JSONObject().put("mentionUsers", new JSONObject().put("users", users));
    }
}
