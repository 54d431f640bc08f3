/*
 * Sends POST requests through one shared Volley queue, either asynchronously with callbacks or by
 * blocking on a future. getInstance creates the single instance and its queue on the first call,
 * and both post methods then enqueue onto that queue, so getInstance must run before any post.
 */
package com.zoho.accounts.externalframework.networking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetworkingUtil {
    private static NetworkingUtil networkingUtil;
    private static RequestQueue requestQueue;

    public static synchronized NetworkingUtil getInstance(Context context) {
        // A null context on this first call leaves requestQueue unset, and because the instance is
        // then cached, later calls with a real context never create a queue.
        if (networkingUtil == null) {
            networkingUtil = new NetworkingUtil(context);
        }
        return networkingUtil;
    }

    private NetworkingUtil(Context context) {
        if (context != null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    public void post(final String url, final Map<String, String> params, final Map<String, String> requestheaders, SuccessListener successListener, Response.ErrorListener errorListener) {
        requestQueue.add(new IAMAsyncRequest(Request.Method.POST, url, params, requestheaders, errorListener, successListener));
    }

    public IAMResponse post(final String url, final Map<String, String> params, final Map<String, String> requestheaders) {
        // The request is handed this future, and get blocks for up to three minutes. An interrupt,
        // a request failure or a timeout is printed and yields null, so callers must handle a null
        // result. This is not for the main thread, because the default queue delivers results
        // there and the wait would then end only by timeout.
        final RequestFuture<IAMResponse> requestFuture = RequestFuture.newFuture();
        requestQueue.add(new IAMSyncRequest(Request.Method.POST, url, params, requestheaders, requestFuture));

        try {
            return requestFuture.get(3, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;
    }
}
