// Part of the REST server stand-in (RestServer): the language of a post or comment, told by the
// served language detector (com.optimaize.languagedetector), and a stand-in for the server's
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
            String into = store.more == null ? "en" : store.more.languages.getOrDefault(user, "en");
            JSONArray content = new JSONArray().put(new JSONObject().put("text", "[" + params.get("langCode") + " → " + into + "] "));
            JSONArray original = item.optJSONArray("content");
            for (int i = 0; original != null && i < original.length(); i++) {
                content.put(original.get(i));
            }
            return new JSONObject().put("translateContent", new JSONObject().put("result", "success")
                    .put("title", item.has("title") ? "[" + params.get("langCode") + " → " + into + "] " + item.getString("title") : null)
                    .put("contentArray", content));
        });
    }

    /** The post (streamId) or comment (commentId) asked about, or null. */
    private JSONObject item(Map<String, String> params) {
        return params.containsKey("commentId") ? comments.get(params.get("commentId")) : store.posts.get(params.getOrDefault("streamId", ""));
    }

    /** The language code of the item's title and text, or null when the detector can't tell. */
    private String language(JSONObject item) throws JSONException {
        if (item == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(item.optString("title"));
        JSONArray content = item.optJSONArray("content");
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
