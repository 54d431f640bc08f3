/*
 * Fills a vertical layout with one message, first clearing whatever it held, in a fixed order: the
 * bold title, the plain text, the rich content rendered through ConnectContentBuilder into a
 * single TextView, then one accent-coloured line per link. A part that is empty or absent adds no
 * view, so a message with none of them leaves the layout empty.
 */
package com.zoho.zohopulse.commonUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a custom (bot or app) message in the given layout: its "title", its "text", its rich
 * "content" array, and its "links" ({"text", "url"}) as tappable lines.
 */
public class CustomMessageBuilder {

    public void BuildCustomMessage(Context context, JSONObject message, LinearLayout layout, Object feedAdapter, boolean isComment) {
        // Clearing first lets the same layout be reused for another message without stacking the
        // old views under the new ones.
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        String title = message.optString("title", "");
        if (!title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(titleView);
        }
        String text = message.optString("text", "");
        if (!text.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        JSONArray content = message.optJSONArray("content");
        if (content != null && content.length() > 0) {
            TextView contentView = new TextView(context);
            contentView.setText(new ConnectContentBuilder().updateContent(content, contentView, 0, isComment, context, feedAdapter, "", null));
            layout.addView(contentView);
        }
        JSONArray links = message.optJSONArray("links");
        // The null check sits in the loop condition, so a missing "links" array adds no lines;
        // items that are not objects are skipped.
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject link = links.optJSONObject(i);
            if (link == null) {
                continue;
            }
            TextView linkView = new TextView(context);
            // A link without "text" shows its url instead.
            linkView.setText(link.optString("text", link.optString("url")));
            linkView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            String url = link.optString("url");
            linkView.setOnClickListener(view -> {
                // The deep link opens only when the context is an Activity; otherwise the tap does
                // nothing.
                if (context instanceof Activity) {
                    CommonUtilUI.loadDeepLinking(url, (Activity) context);
                }
            });
            layout.addView(linkView);
        }
    }
}
