// Stand-in part of the sign-in SDK's networking: the request of NetworkingUtil's blocking post,
// whose answer or error completes a RequestFuture.
package com.zoho.accounts.externalframework.networking;

import com.android.volley.toolbox.RequestFuture;

import java.util.Map;

public class IAMSyncRequest extends IAMAsyncRequest {
    public IAMSyncRequest(int method, String url, Map<String, String> params, Map<String, String> headers, RequestFuture<IAMResponse> future) {
        super(method, url, params, headers, future, future::onResponse);
    }
}
