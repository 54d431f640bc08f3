// Part of the REST server stand-in (RestServer): the files APIs. Files and
// folders are kept with their bytes; the lists, the file actions and the comments work on them, and
// downloadFile, viewFile and viewImage send a file's bytes. A small image, PDF, video, text file and
// archive, made here in code, and a folder holding a second text file are there from the start.
package restserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FileRoutes {
    private final Store store;
    /**
     * Files and folders by id, newest last: id, name, type ("folder", "image", "pdf", "video",
     * "audio", "text" or "file"), extension, partitionId, folderId (the parent folder, "" at the
     * top), userDetails, formattedTime and favoriteOf (an array of zuids).
     */
    private final Map<String, JSONObject> files = new LinkedHashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    /** The comments of each file, by file id. */
    private final Map<String, JSONArray> comments = new HashMap<>();

    private FileRoutes(Store store) {
        this.store = store;
    }

    static void register(RestServer server, Store store) throws JSONException {
        FileRoutes routes = new FileRoutes(store);
        routes.seed();
        for (String api : new String[]{"recentFiles", "favoriteFiles", "folders", "folderFiles", "searchFiles"}) {
            server.route(api, (user, params, body) -> routes.list(api, user, params));
        }
        server.route("favoriteFile", (user, params, body) -> routes.favorite("favoriteFile", user, params, true));
        server.route("unfavoriteFile", (user, params, body) -> routes.favorite("unfavoriteFile", user, params, false));
        // files that are not the Files tab's (a post's attachments) are renamed by the route before
        RestServer.Route otherRenames = server.routeOf("renameFile");
        server.route("renameFile", (user, params, body) -> otherRenames == null || routes.files.containsKey(params.getOrDefault("fileId", ""))
                ? routes.rename(user, params, body) : otherRenames.handle(user, params, body));
        server.route("deleteFile", routes::delete);
        server.route("fileAction", routes::fileAction);
        server.route("createFolder", routes::createFolder);
        server.route("fileComments", routes::fileComments);
        server.route("addFileComment", routes::addFileComment);
        server.route("deleteFileComment", routes::deleteFileComment);
        for (String api : new String[]{"downloadFile", "viewFile", "viewImage"}) {
            server.fileRoute(api, (user, params, body) -> routes.contents.get(params.getOrDefault("fileId", "")));
        }
        server.fileRoute("uploadFile", routes::upload);
    }

    private static JSONObject response(String api, boolean success) throws JSONException {
        return new JSONObject().put(api, new JSONObject().put("response", success ? "success" : "failure"));
    }

    private static String kind(String extension) {
        if (extension.matches("png|jpe?g|gif|bmp|webp|heic")) {
            return "image";
        } else if (extension.matches("mp4|3gp|mkv|webm|mov|avi")) {
            return "video";
        } else if (extension.matches("mp3|wav|aac|m4a|ogg|amr")) {
            return "audio";
        } else if (extension.matches("txt|html?|xml|json")) {
            return "text";
        }
        return extension.equals("pdf") ? "pdf" : "file";
    }

    /** Whether the file is of the kind that the files menu picked (none picked: every file and folder). */
    private static boolean ofKind(JSONObject file, String filterType) throws JSONException {
        String extension = file.optString("extension");
        switch (filterType) {
            case "":
                return true;
            case "DOCUMENTS":
                return extension.matches("docx?|odt|rtf|txt");
            case "SPREADSHEETS":
                return extension.matches("xlsx?|ods|csv");
            case "PRESENTATIONS":
                return extension.matches("pptx?|odp");
            case "IMAGES":
                return file.getString("type").equals("image");
            default:
                return file.getString("type").equalsIgnoreCase(filterType);
        }
    }

    private static boolean has(JSONArray ids, String id) {
        for (int i = 0; i < ids.length(); i++) {
            if (id.equals(ids.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject add(String userId, String name, String partitionId, String folderId, byte[] bytes) throws JSONException {
        String id = store.nextId();
        int dot = name.lastIndexOf('.');
        String extension = bytes == null || dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        JSONObject user = store.users.get(userId);
        JSONObject file = new JSONObject().put("id", id).put("name", name).put("extension", extension)
                .put("type", bytes == null ? "folder" : kind(extension))
                .put("partitionId", partitionId).put("folderId", folderId).put("formattedTime", "Just now")
                .put("userDetails", new JSONObject().put("zuid", userId).put("name", user != null ? user.getString("name") : ""))
                .put("favoriteOf", new JSONArray());
        files.put(id, file);
        if (bytes != null) {
            contents.put(id, bytes);
        }
        return file;
    }

    private void seed() throws JSONException {
        try {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, i % 8 < 4 ? 0x1E88E5 : 0xFDD835);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("readme.txt"));
                out.write("Packed notes".getBytes(StandardCharsets.UTF_8));
            }
            // an MP4 file type box: the start of a video file
            byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            add("1002", "photo.png", "", "", png.toByteArray());
            add("1002", "guide.pdf", "", "", pdf("Stand-in guide"));
            add("1002", "clip.mp4", "", "", video);
            add("1002", "notes.txt", "", "", "Meeting notes\nShip the files screens.".getBytes(StandardCharsets.UTF_8));
            add("1002", "archive.zip", "", "", zip.toByteArray());
            String folder = add("1002", "Projects", "", "", null).getString("id");
            add("1002", "plan.txt", "", folder, "The plan".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }

    /** A one-page PDF that shows the text. */
    private static byte[] pdf(String text) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + (text.length() + 30) + " >>\nstream\nBT /F1 12 Tf 20 50 Td (" + text + ") Tj ET\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The file as the lists show it to the user, with the URLs of its bytes. */
    private JSONObject view(JSONObject file, String userId) throws JSONException {
        String query = "?scopeID=" + store.networks.keySet().iterator().next() + "&fileId=" + file.getString("id");
        String api = "https://connect." + store.host + "/pulse/nativeapi/";
        boolean own = userId.equals(file.getJSONObject("userDetails").getString("zuid"));
        return new JSONObject().put("id", file.getString("id")).put("name", file.getString("name"))
                .put("type", file.getString("type")).put("extension", file.getString("extension"))
                .put("previewUrl", api + (file.getString("type").equals("image") ? "viewImage" : "viewFile") + query)
                .put("downloadUrl", api + "downloadFile" + query)
                .put("formattedTime", file.getString("formattedTime")).put("userDetails", file.getJSONObject("userDetails"))
                .put("canEdit", own).put("canDelete", own).put("isFavorite", has(file.getJSONArray("favoriteOf"), userId));
    }

    /**
     * recentFiles: all files and folders, newest first; favoriteFiles: the favourite files; folders: the top
     * folders; folderFiles: what the folder holds; searchFiles: the files whose names hold the
     * query. Only those of the partition asked for, or of none.
     */
    private JSONObject list(String api, String userId, Map<String, String> params) throws JSONException {
        String partitionId = params.getOrDefault("partitionId", "");
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject file : files.values()) {
            boolean folder = file.getString("type").equals("folder");
            String in = file.getString("partitionId");
            boolean shown;
            switch (api) {
                case "folders":
                    shown = folder && file.getString("folderId").isEmpty();
                    break;
                case "folderFiles":
                    shown = file.getString("folderId").equals(params.getOrDefault("folderId", ""));
                    break;
                case "favoriteFiles":
                    shown = !folder && has(file.getJSONArray("favoriteOf"), userId);
                    break;
                case "searchFiles":
                    shown = !folder && file.getString("name").toLowerCase(Locale.ROOT).contains(query);
                    break;
                default:
                    shown = true;
            }
            if (shown && (in.isEmpty() || api.equals("searchFiles") || in.equals(partitionId)) && ofKind(file, params.getOrDefault("filterType", ""))) {
                found.add(0, view(file, userId));
            }
        }
        return new JSONObject().put(api, new JSONObject().put("files", new JSONArray(found))
                .put("pageIndex", -1).put("canCreate", true));
    }

    private JSONObject favorite(String api, String userId, Map<String, String> params, boolean on) throws JSONException {
        JSONObject file = files.get(params.getOrDefault("fileId", ""));
        if (file == null) {
            return response(api, false);
        }
        JSONArray ids = file.getJSONArray("favoriteOf");
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (userId.equals(ids.optString(i))) {
                ids.remove(i);
            }
        }
        if (on) {
            ids.put(userId);
        }
        return response(api, true);
    }

    private JSONObject rename(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject file = files.get(params.getOrDefault("fileId", ""));
        String name = params.getOrDefault("fileName", "").trim();
        if (file == null || name.isEmpty()) {
            return response("renameFile", false);
        }
        file.put("name", name);
        return response("renameFile", true);
    }

    private JSONObject delete(String userId, Map<String, String> params, String body) throws JSONException {
        String id = params.getOrDefault("fileId", "");
        if (files.remove(id) == null) {
            return response("deleteFile", false);
        }
        contents.remove(id);
        comments.remove(id);
        return response("deleteFile", true);
    }

    /** Moves the file into folderId, or copies it there (into its own folder when none is given). */
    private JSONObject fileAction(String userId, Map<String, String> params, String body) throws JSONException {
        JSONObject file = files.get(params.getOrDefault("fileId", ""));
        if (file == null) {
            return response("fileAction", false);
        }
        String folderId = params.getOrDefault("folderId", file.getString("folderId"));
        if ("move".equals(params.get("action"))) {
            file.put("folderId", folderId);
        } else {
            add(userId, file.getString("name"), file.getString("partitionId"), folderId, contents.get(file.getString("id")));
        }
        return response("fileAction", true);
    }

    private JSONObject createFolder(String userId, Map<String, String> params, String body) throws JSONException {
        String name = params.getOrDefault("folderName", "").trim();
        if (name.isEmpty()) {
            return response("fileAction", false);
        }
        add(userId, name, params.getOrDefault("partitionId", ""), params.getOrDefault("folderId", ""), null);
        return response("fileAction", true);
    }

    private JSONObject fileComments(String userId, Map<String, String> params, String body) throws JSONException {
        String fileId = params.getOrDefault("fileId", "");
        if (!files.containsKey(fileId)) {
            return new JSONObject().put("fileComments", new JSONObject().put("result", "failure").put("reason", "No such file"));
        }
        return new JSONObject().put("fileComments", new JSONObject().put("comments", comments.getOrDefault(fileId, new JSONArray())));
    }

    private JSONObject addFileComment(String userId, Map<String, String> params, String body) throws JSONException {
        String fileId = params.getOrDefault("fileId", "");
        String content = params.getOrDefault("comment", "").trim();
        if (!files.containsKey(fileId) || content.isEmpty()) {
            return new JSONObject().put("addFileComment", new JSONObject().put("result", "failure"));
        }
        JSONObject user = store.users.get(userId);
        JSONObject comment = new JSONObject().put("id", store.nextId()).put("content", content).put("formattedTime", "Just now")
                .put("userDetails", new JSONObject().put("zuid", userId).put("name", user != null ? user.getString("name") : ""));
        comments.computeIfAbsent(fileId, id -> new JSONArray()).put(comment);
        return new JSONObject().put("addFileComment", new JSONObject().put("result", "success").put("comment", comment));
    }

    /** Removes the comment commentId from the file fileId. */
    private JSONObject deleteFileComment(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray list = comments.getOrDefault(params.getOrDefault("fileId", ""), new JSONArray());
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(params.get("commentId"))) {
                list.remove(i);
                return new JSONObject().put("deleteFileComment", new JSONObject().put("response", "success"));
            }
        }
        return new JSONObject().put("deleteFileComment", new JSONObject().put("result", "failure").put("reason", "No such comment"));
    }

    /** A multipart upload of one file into the folder folderId of partitionId. */
    private Object upload(String userId, Map<String, String> params, byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headersEnd = text.indexOf("\r\n\r\n");
        int nameStart = text.indexOf("filename=\"");
        if (!text.startsWith("--") || headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
            return new JSONObject().put("uploadFile", new JSONObject().put("result", "failure").put("reason", "No file"));
        }
        String delimiter = "\r\n" + text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf(delimiter, headersEnd + 4);
        String name = new String(text.substring(nameStart + 10, text.indexOf('"', nameStart + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        JSONObject file = add(userId, name, params.getOrDefault("partitionId", ""), params.getOrDefault("folderId", ""),
                Arrays.copyOfRange(body, headersEnd + 4, end < 0 ? body.length : end));
        return new JSONObject().put("uploadFile", view(file, userId).put("result", "success"));
    }
}
