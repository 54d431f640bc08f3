// Stand-in part of the sign-in SDK's networking: a Volley request that sends form parameters and
// headers and hands the answer to a SuccessListener.
package com.zoho.accounts.externalframework.networking;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

public class IAMAsyncRequest extends Request<IAMResponse> {
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final SuccessListener successListener;

    public IAMAsyncRequest(int method, String url, Map<String, String> params, Map<String, String> headers, Response.ErrorListener errorListener, SuccessListener successListener) {
        super(method, url, errorListener);
        this.params = params;
        this.headers = headers;
        this.successListener = successListener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<IAMResponse> parseNetworkResponse(NetworkResponse response) {
        String body = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)));
        return Response.success(new IAMResponse(response.statusCode, body), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(IAMResponse response) {
        successListener.onSuccess(response);
    }
}
