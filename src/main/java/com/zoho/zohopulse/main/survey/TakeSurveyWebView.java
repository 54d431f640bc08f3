/*
 * Shows the page named by the "link_url" extra in a full-screen WebView so the survey can be taken
 * in the app.
 */
package com.zoho.zohopulse.main.survey;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zoho.zohopulse.ParentActivity;

/**
 * Shows a survey's public page ("link_url") so the user can take it in the app.
 */
public class TakeSurveyWebView extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript and DOM storage are turned on for the survey page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        parentContainer.addView(webView);
        String url = getIntent().getStringExtra("link_url");
        // A missing or empty URL leaves the view blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }
}
