package com.zoho.zohopulse.apiUtils;

import android.content.Context;

import com.zoho.zohopulse.callback.RestRequestCallback;

/**
 * Requests that a screen starts with its own context.
 */
public class ApiRequests {
    private final Context context;

    public ApiRequests(Context context) {
        this.context = context;
    }

    public void getAllScopesRequest(RestRequestCallback callback) {
        new ApiUtils().getAllScopes(context, callback);
    }
}
