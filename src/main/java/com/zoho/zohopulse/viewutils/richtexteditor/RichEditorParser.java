package com.zoho.zohopulse.viewutils.richtexteditor;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.zoho.zohopulse.apiUtils.ApiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a stored content array into the editor's HTML. Each part is text ("text"), a link
 * ("linkUrl", "linkText"), a mention ("zuid" or "partitionId", "name"), a tag ("tag") or an image
 * ("fileId"), and may start or end a style: "b", "i", "u", "s", "c" (code), "bq" (quote),
 * "ol" and "ul" (lists), each "start" or "end".
 */
public class RichEditorParser {
    private static final String[][] STYLES = {{"b", "b"}, {"i", "i"}, {"u", "u"}, {"s", "s"}, {"c", "code"}, {"bq", "blockquote"}, {"ol", "ol"}, {"ul", "ul"}};

    public static String getRichEditorHtmlContent(JSONArray contents, boolean isComment, boolean isEditor) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; contents != null && i < contents.length(); i++) {
            JSONObject part = contents.optJSONObject(i);
            if (part == null) {
                html.append(escape(contents.optString(i)));
                continue;
            }
            for (String[] style : STYLES) {
                if ("start".equals(part.optString(style[0]))) {
                    html.append('<').append(style[1]).append('>');
                }
            }
            html.append(partHtml(part, isComment));
            for (int s = STYLES.length - 1; s >= 0; s--) {
                if ("end".equals(part.optString(STYLES[s][0]))) {
                    html.append("</").append(STYLES[s][1]).append('>');
                }
            }
        }
        return html.toString();
    }

    /**
     * The HTML as styled text for the text view that shows it.
     */
    public static Spanned fromHtml(String html, Context context, TextView textView) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    private static String partHtml(JSONObject part, boolean isComment) {
        if (!TextUtils.isEmpty(part.optString("linkUrl"))) {
            String url = part.optString("linkUrl");
            String text = part.optString("linkText", url);
            return "<a href=\"" + escape(url) + "\">" + escape(TextUtils.isEmpty(text) ? url : text) + "</a>";
        }
        if (!TextUtils.isEmpty(part.optString("zuid")) || !TextUtils.isEmpty(part.optString("partitionId"))) {
            String id = part.optString("zuid", part.optString("partitionId"));
            String attribute = part.has("zuid") ? "data-zuid" : "data-partition";
            return "<span class=\"mention\" " + attribute + "=\"" + escape(id) + "\">@" + escape(part.optString("name")) + "</span>";
        }
        if (!TextUtils.isEmpty(part.optString("tag"))) {
            return "<span class=\"tag\">#" + escape(part.optString("tag")) + "</span>";
        }
        if (!TextUtils.isEmpty(part.optString("fileId"))) {
            String fileId = part.optString("fileId");
            return "<img data-fileid=\"" + escape(fileId) + "\" src=\"" + escape(ApiUtils.getImageUrl(fileId, isComment)) + "\"/>";
        }
        return escape(part.optString("text"));
    }

    private static String escape(String text) {
        return TextUtils.htmlEncode(text == null ? "" : text).replace("\n", "<br>");
    }
}
