/*
 * Builds authenticated Volley requests and sends their results back through a RestRequestCallback.
 * Every requestPost overload except the one taking a headers map goes through
 * getHeadersValueAndProceed. That method fetches an access token asynchronously, builds the header
 * map and then calls the headers overload, so a request is queued only after the token callback
 * completes. The headers overload builds a JsonObjectRequest when params is a JSONObject, or a
 * StringRequest when params is a String, tags it with requestTag and adds it to the shared
 * AppController queue. Success results are labelled with requestTag and fragName before reaching
 * onSuccess; failures go to onError either wrapped as JSON or as the raw message.
 */
package com.zoho.zohopulse.apiUtils;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.login.PostLoginFunctions;
import com.zoho.zohopulse.volley.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonRequest {
    /**
     * A request callback that names its failure onFailure.
     */
    public interface OnRestRequestCallback extends RestRequestCallback {
        void onFailure(String error);

        /**
         * Implementers only write onFailure, because this default passes every error string to it
         * unchanged.
         */
        default void onError(String errorResponse) {
            onFailure(errorResponse);
        }
    }

    /**
     * Holds the latest JSON request built by this instance; each JSON call to the headers overload
     * replaces it.
     */
    public JsonObjectRequest jsonObjReq = null;

    /**
     * This function is to make post request
     */
    public void requestPost(final Context context, String url, final RestRequestCallback restRequestCallback) {
        try {
            // The empty JSONObject only selects the JSON request path; the tag and fragName are
            // left empty.
            getHeadersValueAndProceed(context, new JSONObject(), Request.Method.POST, "", "", url, restRequestCallback);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * This function is to make any request
     */
    public void requestPost(final Context context, String requestTag, Object params, final int method, String url, final RestRequestCallback restRequestCallback) {
        // params picks the request type downstream: a JSONObject gives a JSON request, a String
        // gives a string request, and any other type queues nothing.
        getHeadersValueAndProceed(context, params, method, requestTag, "", url, restRequestCallback);
    }

    /**
     * This function is to make post request with tag
     */
    public void requestPost(final Context context, String requestTag, String url, final RestRequestCallback onJsonAsnycResponse) {
        // The tag is set on the request for later cancellation and is also written into the
        // success JSON.
        getHeadersValueAndProceed(context, new JSONObject(), Request.Method.POST, requestTag, "", url, onJsonAsnycResponse);

    }

    /**
     * This function is to make post request with fragName
     */
    public void requestPost(final Context context, String requestTag, String fragName, String url, final RestRequestCallback onJsonAsnycResponse) {
        // fragName is copied into the success JSON under the key fragName, so the receiver can
        // tell which screen made the call.
        getHeadersValueAndProceed(context, new JSONObject(), Request.Method.POST, requestTag, fragName, url, onJsonAsnycResponse);

    }

    /**
     * This function is to make a request
     */
    public void requestPost(final Context context, Object params, final int method, String requestTag, String fragName, String url, final RestRequestCallback onJsonAsnycResponse, Map<String, String> headers) {
        try {
                // A null map is replaced so that User-Agent can still be added; a map the caller
                // passes in is changed in place.
                if (headers == null) {
                    headers = new HashMap<>();
                }

            // Put after every other header, so it replaces any User-Agent entry that arrived
            // through the SDK custom headers.
            headers.put("User-Agent",ApiUtils.getUserAgent());
                // Effectively final copy, so the anonymous getHeaders overrides below can capture
                // it.
                final Map<String, String> requestHeaders = headers;
                if (params instanceof JSONObject) {
                    // The body argument is null, so params is not sent; it only chose this branch.
                    jsonObjReq = new JsonObjectRequest(method, url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // When the sub-object named by the tag reports result failure, the
                                // error handler shows its message, but the response still reaches
                                // onSuccess afterwards.
                                if (!StringUtils.isEmpty(requestTag)) {
                                    if (response.has(requestTag) && response.get(requestTag) instanceof JSONObject) {
                                        if (response.getJSONObject(requestTag).optString("result", "").equalsIgnoreCase("failure")) {
                                            new APIErrorHandler(context).handleErrorAndShowMessage(response.getJSONObject(requestTag));
                                        }
                                    }

                                    // A comma-separated tag is labelled with its second part, e.g.
                                    // "feed,like" gives requestTag "like"; a tag without a comma
                                    // is copied as is.
                                    if (requestTag.contains(",")) {
                                        response.put("requestTag", requestTag.split(",")[1]);
                                    } else {
                                        response.put("requestTag", requestTag);
                                    }
                                }
                                if (!StringUtils.isEmpty(fragName)) {
                                    response.put("fragName", fragName);
                                }

                                onJsonAsnycResponse.onSuccess(response );

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                //volley when request failed
                                JSONObject sendErrorObj = new JSONObject();
                                // Transport failures are reshaped to look like a server failure,
                                // e.g. for tag "feed,like":
                                // {"requestTag":"like","feed,like":{"result":"failure","reason":<message>,"errorCode":"pec-102"}},
                                // sent to onError as a string.
                                JSONObject errorObj = new JSONObject();
                                errorObj.put("result", "failure");
                                errorObj.put("reason", error.getMessage());
                                errorObj.put("errorCode", "pec-102");

                                if (requestTag.contains(",")) {
                                    sendErrorObj.put("requestTag", requestTag.split(",")[1]);
                                } else {
                                    sendErrorObj.put("requestTag", requestTag);
                                }

                                sendErrorObj.put(requestTag, errorObj);

                                onJsonAsnycResponse.onError(sendErrorObj.toString());

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return requestHeaders;
                        }
                    };
                    // The tag is what cancelJsonRequest passes to AppController to find this
                    // request.
                    jsonObjReq.setTag(requestTag);

                    // Volley's DefaultRetryPolicy adds the current timeout times the multiplier on
                    // each retry. With 120000 ms, 2 retries and a multiplier of 1, up to three
                    // attempts wait 120 s, 240 s and 480 s.
                    jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1f)); // Custom timeout is set
                    AppController.getInstance().addToRequestQueue(jsonObjReq, url);
                } else if (params instanceof String) {
                    // stringRequest is a field declared further down; like jsonObjReq, it keeps
                    // only the latest request.
                    stringRequest = new StringRequest(method, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    JSONObject jsonObject;
                                    // Only a body that both starts with { and ends with } is
                                    // parsed. Anything else, such as plain text ok, becomes
                                    // {"value":"ok"}.
                                    try {
                                        // Non-JSON responses are wrapped as {"value": response}
                                        if (response.startsWith("{") && response.endsWith("}")) {
                                            jsonObject = new JSONObject(response);
                                        } else {
                                            jsonObject = new JSONObject();
                                            jsonObject.put("value", response);
                                        }


                                        // Unlike the JSON path, the full tag is stored here
                                        // without splitting on commas.
                                        if (!StringUtils.isEmpty(requestTag)) {
                                            jsonObject.put("requestTag", requestTag);
                                        }
                                        if (!StringUtils.isEmpty(fragName)) {
                                            jsonObject.put("fragName", fragName);
                                        }

                                        onJsonAsnycResponse.onSuccess(jsonObject);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    try {
                                        // Unlike the JSON path, the bare Volley message is passed
                                        // on, not a JSON envelope.
                                        onJsonAsnycResponse.onError(error.getMessage());

                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return requestHeaders;
                        }
                    };
                    // Tagged the same way as the JSON request, so one cancel call covers both
                    // kinds.
                    stringRequest.setTag(requestTag);

                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1f)); // Custom timeout is set
                    AppController.getInstance().addToRequestQueue(stringRequest, url);
                }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Cancel a specific json request
     */
    public void cancelJsonRequest(String cancelTag) {
        try {
            // Passes the same tag that requestPost set on the request through to AppController.
            AppController.getInstance().cancelRequest(cancelTag);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Cancel all json request
     */
    public void cancelAllJsonRequest() {
        try {
            // Passes an empty tag to the same cancel path; how that is matched is decided inside
            // AppController.cancelRequest.
            cancelJsonRequest("");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Latest StringRequest built by the headers overload; it is replaced on each call with String
     * params.
     */
    private StringRequest stringRequest = null;

    /**
     * Asks IAMSDKUtils for an access token and returns at once. The header map is filled and the
     * request is queued only inside onTokenFetchCompleted, so the caller learns the outcome only
     * through onJsonAsnycResponse.
     */
    public void getHeadersValueAndProceed(Context context, Object params, int method, String requestTag, String fragName, String url, RestRequestCallback onJsonAsnycResponse) {
        HashMap<String, String> getApiHeaders = new HashMap<>();
        IAMSDKUtils.getAccessToken(context, new IAMSupportCallback() {
            @Override
            public void onTokenFetchInitiated() {

            }

            @Override
            public void onTokenFetchFailed(Exception ex, String errorCode, String message) {
                // A token failure is reported through onSuccess, not onError, as
                // {<tag>:{result:failure, reason, errorCode}} with no requestTag field. For a
                // comma tag only the first part is used as the key, e.g. "feed,like" gives "feed".
                try {
                    JSONObject sendErrorObj = new JSONObject();
                    JSONObject errorObj = new JSONObject();
                    errorObj.put("result", "failure");
                    errorObj.put("reason", message);
                    errorObj.put("errorCode", errorCode);

                    if (requestTag.contains(",")) {
                        sendErrorObj.put(requestTag.split(",")[0], errorObj);
                    } else {
                        sendErrorObj.put(requestTag, errorObj);
                    }

                    onJsonAsnycResponse.onSuccess(sendErrorObj);
                } catch (Exception ex1) {
                    PrintStackTrack.printStackTrack(ex1);
                }
            }

            @Override
            public void onTokenFetchCompleted(Bundle bundle) {
                try {
                    // Client-portal builds add clientZaid from preferences and scopeID from the
                    // current scope, each only when it is non-empty.
                    if(CommonUtils.isClientPortalApp()) {
                        if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""))) {
                            getApiHeaders.put("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                        }
                        if(!StringUtils.isEmpty(AppController.getInstance().currentScopeId)){
                            getApiHeaders.put("scopeID",AppController.getInstance().currentScopeId);
                        }
                    }
                    // The token from the bundle becomes the Authorization value, e.g. token T
                    // gives "Zoho-oauthtoken T".
                    getApiHeaders.put("Authorization", "Zoho-oauthtoken " + bundle.getString("authtoken"));
                    // Rebrand headers are added only for URLs under the push-notification register
                    // URL, and not when PostLoginFunctions treats the URL as a normal unregister
                    // call.
                    if(!PostLoginFunctions.isNormalUnregisterCallForRebrand(url)
                            && url.startsWith(ConnectAPIHandler.INSTANCE.getPushNotificationRegisterUrl(null))){
                        getApiHeaders.put("isRebrandApp", "true");
                        getApiHeaders.put("rebrandId", AppController.getInstance().currentScopeId);
                    }
                    // SDK custom headers are copied last, so any key they share with the entries
                    // above replaces them.
                    HashMap<String, String> sdkCustomHeaders = IAMSDKUtils.getCustomHeaders();
                    if (sdkCustomHeaders != null && !sdkCustomHeaders.isEmpty()) {
                        for (String key : sdkCustomHeaders.keySet()) {
                            getApiHeaders.put(key, sdkCustomHeaders.get(key));
                        }
                    }
                    // Hands off to the headers overload, which adds User-Agent and queues the
                    // request.
                    requestPost(context, params, method, requestTag, fragName, url, onJsonAsnycResponse, getApiHeaders);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
        });
    }
}
