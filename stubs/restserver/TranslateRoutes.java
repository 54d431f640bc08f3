// Part of the REST server stand-in (RestServer): the language of a post, comment or article, told
// by the served language detector (com.optimaize.languagedetector), and a stand-in for the server's
// machine translation, which no package serves: it does not translate, it gives the text back as
// it is, marked with the language it is in and the user's language it was asked into.
package restserver;

import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TranslateRoutes {
    private static LanguageDetector detector;

    private final Store store;
    private final Map<String, JSONObject> comments;

    private TranslateRoutes(Store store, Map<String, JSONObject> comments) {
        this.store = store;
        this.comments = comments;
    }

    static void register(RestServer server, Store store, Map<String, JSONObject> comments) {
        TranslateRoutes routes = new TranslateRoutes(store, comments);
        server.route("detectContentLanguage", (user, params, body) -> {
            String language = routes.language(routes.item(params));
            return new JSONObject().put("detectContentLanguage", language == null
                    ? new JSONObject().put("result", "failure").put("reason", "Nothing to translate")
                    : new JSONObject().put("result", "success").put("langCode", language));
        });
        server.route("translateContent", (user, params, body) -> {
            JSONObject item = routes.item(params);
            if (item == null) {
                return new JSONObject().put("translateContent", new JSONObject().put("result", "failure").put("reason", "No such post or comment"));
            }
            String marker = routes.marker(user, params);
            return new JSONObject().put("translateContent", new JSONObject().put("result", "success")
                    .put("title", item.has("title") ? marker + item.getString("title") : null)
                    .put("contentArray", marked(marker, item.optJSONArray("content"))));
        });
        // an article's (articleId) or a forum post's (streamId) title, and its HTML or content array as text
        server.route("translateArticleContent", (user, params, body) -> {
            JSONObject item = routes.item(params);
            if (item == null) {
                return new JSONObject().put("translateContent", new JSONObject().put("result", "failure").put("reason", "No such post or article"));
            }
            String marker = routes.marker(user, params);
            String title = item.optString("title", item.optString("name", null));
            JSONArray content = item.optJSONArray("content");
            return new JSONObject().put("translateContent", new JSONObject().put("result", "success")
                    .put("title", title == null ? null : marker + title)
                    .put("content", content == null ? marker + item.optString("content") : marked(marker, content).toString()));
        });
    }

    /** "[from → to] ": the language the item is in and the user's language. */
    private String marker(String user, Map<String, String> params) {
        String into = store.more == null ? "en" : store.more.languages.getOrDefault(user, "en");
        return "[" + params.get("langCode") + " → " + into + "] ";
    }

    /** The content array led by the marker. */
    private static JSONArray marked(String marker, JSONArray original) throws JSONException {
        JSONArray content = new JSONArray().put(new JSONObject().put("text", marker));
        for (int i = 0; original != null && i < original.length(); i++) {
            content.put(original.get(i));
        }
        return content;
    }

    /** The post (streamId), comment (commentId) or article (articleId) asked about, or null. */
    private JSONObject item(Map<String, String> params) throws JSONException {
        return params.containsKey("commentId") ? comments.get(params.get("commentId"))
                : params.containsKey("articleId") ? KnowledgeRoutes.article(store, params.get("articleId")) : store.posts.get(params.getOrDefault("streamId", ""));
    }

    /** The language code of the item's title and text, or null when the detector can't tell. */
    private String language(JSONObject item) throws JSONException {
        if (item == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(item.optString("title", item.optString("name")));
        JSONArray content = item.optJSONArray("content");
        if (content == null) { // an article's HTML
            text.append(' ').append(item.optString("content").replaceAll("<[^>]*>", " "));
        }
        for (int i = 0; content != null && i < content.length(); i++) {
            text.append(' ').append(content.getJSONObject(i).optString("text"));
        }
        Optional<LdLocale> found = detector().detect(CommonTextObjectFactories.forDetectingShortCleanText().forText(text));
        return found.isPresent() ? found.get().getLanguage() : null;
    }

    private static synchronized LanguageDetector detector() {
        if (detector == null) {
            try {
                detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                        .withProfiles(new LanguageProfileReader().readAllBuiltIn()).build();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return detector;
    }
}
