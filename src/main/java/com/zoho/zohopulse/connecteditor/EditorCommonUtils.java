package com.zoho.zohopulse.connecteditor;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the rich text editors' script bridges.
 */
public class EditorCommonUtils {

    /**
     * The users and groups whose name or email holds the typed mention text, ignoring case; all of
     * them when nothing is typed yet.
     */
    public JSONArray getFilteredResults(JSONArray mentionUsers, String searchText) {
        JSONArray filtered = new JSONArray();
        if (mentionUsers == null) {
            return filtered;
        }
        String text = searchText == null ? "" : searchText.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < mentionUsers.length(); i++) {
            JSONObject entry = mentionUsers.optJSONObject(i);
            if (entry != null && (entry.optString("name").toLowerCase(Locale.ROOT).contains(text)
                    || entry.optString("emailId").toLowerCase(Locale.ROOT).contains(text))) {
                filtered.put(entry);
            }
        }
        return filtered;
    }
}
