package com.zoho.zohopulse.commonUtils;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zoho.zohopulse.apiUtils.ApiUtils;

/**
 * A web view client that loads the server's own pages and files with the signed-in user's
 * authorization; other addresses load as usual.
 */
public class OAuthCompatWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            WebResourceResponse response = ApiUtils.getWebResourceResponse(request.getUrl().toString());
            if (response != null) {
                return response;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return super.shouldInterceptRequest(view, request);
    }
}
