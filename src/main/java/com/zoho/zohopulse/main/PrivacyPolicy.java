/*
 * Shows either the terms of service or the privacy policy in a WebView, chosen by the "content"
 * intent extra. onCreate sets the layout, binds the views and toolbar, and applies dark-mode
 * WebView settings before it picks a title and URL and loads it. A private WebViewClient keeps
 * every navigation inside the WebView and shows the progress bar while a page loads. It also swaps
 * in a bundled error page when the main URL fails. The toolbar's up arrow and a back button click
 * both leave the screen.
 */
package com.zoho.zohopulse.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class PrivacyPolicy extends ParentActivity implements View.OnClickListener {

    ImageView downloadFile;
    Toolbar toolbar;
    String url;
    CustomTextView titleName;
    ProgressBar progressBar;
    WebView webView;
    /**
     * Default is the privacy policy; only the exact value "TOS" switches to the terms of service.
     */
    String content = "PrivacyPolicy";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_files);
        // An extra that is present but null sets content to null, which the null check in
        // loadPrivacyPolicy routes to the privacy policy.
        if (getIntent() != null && getIntent().hasExtra("content"))
            content = getIntent().getStringExtra("content");
        initView();
        initListener();
        loadPrivacyPolicy();
    }


    /**
     * Algorithmic darkening is allowed wherever it is supported, and force-dark then follows the
     * device's night mode; calling this before loadUrl means the first page already uses these
     * settings.
     */
    @SuppressLint("RestrictedApi")
    private void setDarkWebview() {
        // Algorithmic darkening, where supported
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), true);
        }

        // Force dark, following the current night mode
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            // The mask keeps only the night-mode bits of uiMode, so other UI mode bits such as
            // device type do not affect the switch.
            int nightModeFlags = getResources().getConfiguration().uiMode &
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK;

            switch (nightModeFlags) {
                case android.content.res.Configuration.UI_MODE_NIGHT_YES:
                    // Dark mode is ON → Force dark always
                    WebSettingsCompat.setForceDark(webView.getSettings(),
                            WebSettingsCompat.FORCE_DARK_ON);

                    // Control which darkening strategy is used
                    if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                        // This strategy is set only in the night-mode branch, so darkening comes
                        // from the WebView's own user-agent darkening.
                        WebSettingsCompat.setForceDarkStrategy(
                                webView.getSettings(),
                                WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY
                        );
                    }
                    break;

                case android.content.res.Configuration.UI_MODE_NIGHT_NO:
                case android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED:
                    // Light mode → Ensure dark is off
                    WebSettingsCompat.setForceDark(webView.getSettings(),
                            WebSettingsCompat.FORCE_DARK_OFF);
                    break;
            }
        }
    }

    private void initView() {
        try {
            downloadFile = findViewById(R.id.download_file);
            webView = (WebView) findViewById(R.id.web_view);
            titleName = findViewById(R.id.title_name);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            // The download icon from the shared layout is hidden on this screen.
            downloadFile.setVisibility(View.GONE);
            toolbar = findViewById(R.id.tool_bar_rl);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
setDarkWebview();
        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);
        }
    }

    private void loadPrivacyPolicy() {
        // The comparison is exact and case-sensitive, so "tos" or "Tos" shows the privacy policy.
        if (content != null && content.equals("TOS")) {
            titleName.setText(getString(R.string.terms_of_service));
            url = getTosURL();
        } else {
            titleName.setText(getString(R.string.privacy_policy));
            url = getPrivacyURL();
        }
        // The chosen URL is kept in the url field so that onReceivedError can tell a failure of
        // the main page from a failure of a sub-resource.
        setPrivacyUrl(url);
    }

    private String getPrivacyURL() {
        String url = BuildConstants.getPrivacyPolicyUrl();
        // The base domain is put in place of every "%s" only when this string resource equals the
        // literal; otherwise the URL from BuildConstants is returned unchanged.
        if ("com.toyota.mithra".equals(getString(R.string.toyota_mithra))) {
            url = url.replace("%s", BuildConstants.getBaseDomain());
        }
        return url;
    }

    private String getTosURL() {
        String url = BuildConstants.getTOSUrl();
        // The same "%s" substitution happens if any one of these six string resources equals the
        // literal.
        if ("com.toyota.mithra".equals(getString(R.string.zoho_connect)) ||
                "com.toyota.mithra".equals(getString(R.string.zoho_connect_debug)) || "com.toyota.mithra".equals(getString(R.string.zoho_connect_client)) ||
                "com.toyota.mithra".equals(getString(R.string.zoho_connect_client_debug)) || "com.toyota.mithra".equals(getString(R.string.j_connect)) ||
                "com.toyota.mithra".equals(getString(R.string.j_connect_debug))) {
            url = url.replace("%s", BuildConstants.getBaseDomain());
        }
        return url;
    }


    @Override
    public void onClick(View v) {
        // A click on back_btn closes the screen; other ids do nothing.
        switch (v.getId()) {
            case R.id.back_btn: {
                finish();
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After onBackPressed the method still falls through to super and returns its result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets scrolling, wide viewport, zoom and multiple-window support and then loads the page; the
     * client is attached before loadUrl so its callbacks also cover the first load.
     */
    private void setPrivacyUrl(String url) {
        webView.setScrollContainer(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new SignInWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
    }

    private void initListener() {
    }

    private class SignInWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // The progress bar is shown from onPageStarted until this callback, and each new
                // navigation shows it again.
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                // The url here is the activity's field, so only a failure of the main policy page
                // shows the error page; for example, a failed image on that page does not match
                // and is ignored.
                if (request.getUrl() != null && !TextUtils.isEmpty(url) && request.getUrl().toString().equals(url)) {
                    // Loads a bundled error page from the app's assets in place of the page that
                    // failed.
                    view.loadUrl("file:///android_asset/myerrorpage.html");
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
