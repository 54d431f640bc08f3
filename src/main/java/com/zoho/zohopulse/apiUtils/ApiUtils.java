/*
 * Gathers the app's server helpers. It builds file and API URLs and attaches the OAuth token and
 * server headers to raw HttpURLConnection fetches for web views and to Glide image loads. It runs
 * JSON calls through JsonRequest, with adapters that hand the answer to JSONObject or string
 * callbacks. It also keeps fetched lists (scopes, boards, mention users) and notification records
 * in preferences. getServerResource and getImageModel share isServerUrl and getServerHeaders, so
 * only addresses under the server URL carry credentials. The setBitmapImage overloads fill in
 * defaults and all end in the single load method.
 */
package com.zoho.zohopulse.apiUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zoho.zohopulse.GlideApp;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.ApiConstants;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Mostly static. An instance is needed only for getDashboardWebResourceResponse,
 * apiCallUsingHttpsConnectionForMentionUsers, getAllScopes and sequenceCall, and it holds no state
 * of its own.
 */
public class ApiUtils {
    // app preference holding the last "myBoards" answer, read back by CommonUtils.getBoardsListFromPrefs
    public static final String BOARDS_LIST = "boards_list";

    /**
     * Told when an image has been shown; a load failure is ignored.
     */
    public interface ImageLoadListener extends EmptyCallback {
        void onImageLoaded();

        /**
         * Routes the load's generic onSuccess to onImageLoaded, so an implementer needs to write
         * only that one method.
         */
        default void onSuccess() {
            onImageLoaded();
        }

        default void onError() {
        }
    }

    /**
     * Gets the loaded bitmap, or a failure with whether the caller may show its own default image.
     */
    public interface BitmapImageCallBack extends ImageLoadListener {
        void onImgBitmapLoaded(Bitmap bitmap, Context context);

        void onImgBitmapLoadFailure(boolean canShowDefaultImage, Object[]... elements);

        /**
         * Empty here because the bitmap arrives through onImgBitmapLoaded, which load() calls
         * before onSuccess.
         */
        default void onImageLoaded() {
        }

        /**
         * A failed load reports canShowDefaultImage as true, with no extra elements.
         */
        default void onError() {
            onImgBitmapLoadFailure(true);
        }
    }

    public static String getUserAgent() {
        return ApiConstants.USER_AGENT_LOG_VALUE;
    }

    public static void setUserAgent(WebView webView, WebSettings webSettings) {
        // Appends to the web view's existing agent string instead of replacing it: an agent "X"
        // becomes "X " followed by the app's value.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + getUserAgent());
    }

    /**
     * The headers that the server needs with every call beside the OAuth token: the client
     * portal's headers and the sign-in SDK's own headers.
     */
    private static Map<String, String> getServerHeaders() {
        // Built fresh on each call, so the current scope and client portal id are read at request
        // time.
        Map<String, String> headers = new HashMap<>();
        // In client portal builds only, the portal id and scope headers are added, and each only
        // when it is not empty.
        if (CommonUtils.isClientPortalApp()) {
            String clientZaid = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "");
            if (!StringUtils.isEmpty(clientZaid)) {
                headers.put("clientZaid", clientZaid);
            }
            if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                headers.put("scopeID", AppController.getInstance().currentScopeId);
            }
        }
        HashMap<String, String> customHeaders = IAMSDKUtils.getCustomHeaders();
        if (customHeaders != null) {
            // SDK headers are put after the portal's, so a same-named SDK header replaces the
            // portal one. User-Agent is put last and overrides both.
            headers.putAll(customHeaders);
        }
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    // fetched blocking, so not on the main thread
    private static String getAuthorization(Context context) {
        // The prefix plus the token forms the Authorization value used by both the web view
        // fetches and the Glide loads.
        return "Zoho-oauthtoken " + new IAMSDKUtils(context).getToken(context);
    }

    private static boolean isServerUrl(String url) {
        // A plain prefix check. With pULSE_URL empty, no address counts as the server's, and no
        // credentials are attached anywhere.
        return !StringUtils.isEmpty(BuildConstants.pULSE_URL) && url.startsWith(BuildConstants.pULSE_URL);
    }

    /**
     * The server's own pages and files, fetched with the user's headers for a web view; null for
     * any other address, which the web view then loads itself.
     */
    public static WebResourceResponse getWebResourceResponse(String url) throws Exception {
        // Uses GET with no web view headers; it must run off the main thread, because both the
        // token fetch and the connection block.
        return getServerResource(url, "GET", new HashMap<>());
    }

    /**
     * A dashboard page's request, sent by the given method with the web view's own headers and the
     * user's; null for any other address.
     */
    public WebResourceResponse getDashboardWebResourceResponse(String url, String method, Map<String, String> requestHeaders) throws Exception {
        return getServerResource(url, method, requestHeaders);
    }

    /**
     * Fetches the users that can be mentioned ("mentionUsers") and keeps them for the mention
     * list; blocking, so not on the main thread.
     */
    public void apiCallUsingHttpsConnectionForMentionUsers(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("scopeID", AppController.getInstance().currentScopeId);
            // Goes through getServerResource, so it carries the same token and server headers as
            // web view fetches. A null answer means the built URL is not under the server address.
            WebResourceResponse answer = getServerResource(ConnectAPIHandler.INSTANCE.buildUrl("mentionUsers", params), "POST", new HashMap<>());
            if (answer == null) {
                return;
            }
            // The \A delimiter makes Scanner return the whole stream as one token. An empty body
            // gives no token and is read as {}.
            java.util.Scanner scanner = new java.util.Scanner(answer.getData(), "UTF-8").useDelimiter("\\A");
            JSONObject mention = new JSONObject(scanner.hasNext() ? scanner.next() : "{}").optJSONObject("mentionUsers");
            JSONArray users = mention != null ? mention.optJSONArray("users") : null;
            // The stored list is replaced only when the answer holds a users array; otherwise the
            // previous list stays.
            if (users != null) {
                PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_MENTION_LIST, users.toString());
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private static WebResourceResponse getServerResource(String url, String method, Map<String, String> requestHeaders) throws Exception {
        // This guard comes first, so no token is fetched or sent for an address outside the
        // server.
        if (url == null || !isServerUrl(url)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Caller headers are set first. Authorization and the server headers are set after them
        // and replace any caller header with the same name.
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setRequestProperty("Authorization", getAuthorization(AppController.getInstance()));
        for (Map.Entry<String, String> header : getServerHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Reading the content type sends the request, so every header must be set before this
        // line.
        String contentType = connection.getContentType();
        // Example: "text/html; charset=ISO-8859-1" gives mime "text/html" and encoding
        // "ISO-8859-1". With no content type, the answer is treated as text/html in UTF-8.
        String mimeType = contentType == null ? "text/html" : contentType.split(";")[0].trim();
        String encoding = contentType != null && contentType.contains("charset=") ? contentType.substring(contentType.indexOf("charset=") + 8).trim() : "UTF-8";
        // getInputStream throws on an HTTP error status, and the throws clause passes that to the
        // caller. Otherwise the open stream is handed over unread.
        return new WebResourceResponse(mimeType, encoding, connection.getInputStream());
    }

    public static String generateUrl(Context context, String version, String apiPath, String value) {
        // Plain concatenation, with scopeID joined by "&": version "v1", path "/x" and value
        // "?a=1" give the API base followed by "v1/x?a=1&scopeID=" and the scope.
        return BuildConstants.pULSE_API_URL + version + apiPath + value + "&scopeID=" + AppController.getInstance().currentScopeId;
    }

    public static String getUploadServerUrl() {
        Bundle params = new Bundle();
        params.putString("scopeID", AppController.getInstance().currentScopeId);
        return ConnectAPIHandler.INSTANCE.uploadFile(params);
    }

    /**
     * Shared by the three file URL methods below, so the view, file and download addresses differ
     * only in the ConnectAPIHandler call.
     */
    private static Bundle getFileParams(String fileId, boolean isComment) {
        Bundle params = new Bundle();
        params.putString("scopeID", AppController.getInstance().currentScopeId);
        params.putString("fileId", fileId);
        params.putBoolean("isComment", isComment);
        return params;
    }

    public static String getImageUrl(String fileId, boolean isComment) {
        return ConnectAPIHandler.INSTANCE.viewImage(getFileParams(fileId, isComment));
    }

    public static String getFileUrl(String fileId, boolean isComment) {
        return ConnectAPIHandler.INSTANCE.viewFile(getFileParams(fileId, isComment));
    }

    // the file as uploaded, not the scaled image that viewImage gives
    public static String getOriginalImageUrl(String fileId, boolean isComment) {
        return ConnectAPIHandler.INSTANCE.downloadFile(getFileParams(fileId, isComment));
    }

    /**
     * Text smileys standing alone, such as ":)", shown as their emoji.
     */
    public static String parseSmileys(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        String[][] smileys = {{":)", "\uD83D\uDE42"}, {":(", "\uD83D\uDE41"}, {":D", "\uD83D\uDE03"}, {";)", "\uD83D\uDE09"}, {":P", "\uD83D\uDE1B"}, {"<3", "\u2764\uFE0F"}};
        for (String[] smiley : smileys) {
            // The lookarounds let a smiley match only between the start, the end or whitespace:
            // "hi :) there" changes, while "a:)" and ":))" stay. Pattern.quote keeps the brackets
            // literal.
            text = text.replaceAll("(?<=^|\\s)" + java.util.regex.Pattern.quote(smiley[0]) + "(?=\\s|$)", smiley[1]);
        }
        return text;
    }

    /**
     * Drops the stored pushes of one group (the post or item they are about) and takes their
     * notifications off the tray, once the user has opened it.
     */
    public static void removeNotificationFromList(String groupById) {
        try {
            if (StringUtils.isEmpty(groupById)) {
                return;
            }
            // Records live in the static preference file as a JSON array of objects carrying
            // groupById and notifyId.
            SharedPreferences prefs = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE);
            String stored = prefs.getString(PreferenceConstants.NOTIFICATION_LIST, null);
            if (StringUtils.isEmpty(stored)) {
                return;
            }
            JSONArray notifications = new JSONArray(stored);
            JSONArray kept = new JSONArray();
            NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < notifications.length(); i++) {
                JSONObject notification = notifications.getJSONObject(i);
                // Each matching record is cancelled by its notifyId and dropped; the rest are
                // written back. Three records with one match leave two.
                if (groupById.equals(notification.optString("groupById"))) {
                    manager.cancel(notification.optInt("notifyId"));
                } else {
                    kept.put(notification);
                }
            }
            // The list is rewritten even when nothing matched.
            prefs.edit().putString(PreferenceConstants.NOTIFICATION_LIST, kept.toString()).apply();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fetches the user's networks again ("userScopes", under the request tag "allScopes"), keeps
     * them as the app's scope list and hands the answer on.
     */
    public void getAllScopes(Context context, RestRequestCallback callback) {
        // Sent as a GET with an empty JSON body; the user-scopes URL is built with no extra
        // parameters.
        new JsonRequest().requestPost(context, "allScopes", new JSONObject(), Request.Method.GET, ConnectAPIHandler.INSTANCE.getUserScopes(null), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject body = response.optJSONObject("userScopes");
                JSONArray scopes = body != null ? body.optJSONArray("scopes") : null;
                // An answer without userScopes.scopes becomes an error carrying the whole answer
                // text, so callers see a failure and not a success.
                if (scopes == null) {
                    callback.onError(response.toString());
                    return;
                }
                // The in-memory scope list and the static preference copy are both replaced before
                // the callback runs, so the callback reads the new list.
                AppController.scopeObj = scopes;
                PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, scopes.toString());
                callback.onSuccess(response);
            }

            @Override
            public void onError(String errorResponse) {
                callback.onError(errorResponse);
            }
        });
    }

    /**
     * A client portal's start, after its user's details: fetches and keeps the user's networks.
     */
    public void sequenceCall(Context context) {
        // Success needs no action here because getAllScopes has already stored the scopes; errors
        // are only logged.
        getAllScopes(context, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(String errorResponse) {
                PrintStackTrack.printStackTrack(new Throwable(errorResponse));
            }
        });
    }

    public static void commonExecutionAPIMethod(Context context, String apiName, String url, RestRequestCallback callback) {
        // Every commonExecutionAPIMethod form sends an empty JSON body; only the method, name, URL
        // and callback type differ.
        new JsonRequest().requestPost(context, apiName, new JSONObject(), Request.Method.POST, url, callback);
    }

    public static void commonExecutionAPIMethod(Context context, String apiName, String url, CallBackString callback) {
        commonExecutionAPIMethod(context, apiName, url, Request.Method.POST, callback);
    }

    public static void commonExecutionAPIMethod(Context context, String apiName, String url, CallBackJSONObject callback) {
        // Errors reach the same callback as successes. The error text is parsed as JSON; text that
        // is not JSON, or null, is logged and the callback is not called.
        commonExecutionAPIMethod(context, apiName, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.getStringValue(response);
            }

            @Override
            public void onError(String errorResponse) {
                try {
                    callback.getStringValue(new JSONObject(errorResponse));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });
    }

    public static void commonExecutionAPIGetMethod(Context context, String apiName, String url, CallBackString callback) {
        commonExecutionAPIMethod(context, apiName, url, Request.Method.GET, callback);
    }

    private static void commonExecutionAPIMethod(Context context, String apiName, String url, int method, CallBackString callback) {
        // String callers get success and error alike as text, so they must tell the two apart from
        // the content.
        new JsonRequest().requestPost(context, apiName, new JSONObject(), method, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.getStringValue(response.toString());
            }

            @Override
            public void onError(String errorResponse) {
                callback.getStringValue(errorResponse);
            }
        });
    }

    /**
     * The user's boards, kept in the app preferences for the screens that pick a board; the
     * callback, if any, runs once they are stored.
     */
    public static void getBoards(Context context, CallBackJSONObject callback) {
        Bundle params = new Bundle();
        params.putString("scopeID", AppController.getInstance().currentScopeId);
        // The cast picks the CallBackJSONObject overload, so an error answer that is JSON also
        // reaches this lambda. Such an answer has no myBoards, and only the callback runs.
        commonExecutionAPIMethod(context, "myBoards", ConnectAPIHandler.INSTANCE.buildUrl("myBoards", params), (CallBackJSONObject) response -> {
            JSONObject boards = response.optJSONObject("myBoards");
            // The stored list changes only when the answer has myBoards.boards. It is kept under
            // BOARDS_LIST in the app preferences.
            if (boards != null && boards.has("boards")) {
                PreferenceUtils.INSTANCE.getAppPreference().edit().putString(BOARDS_LIST, boards.optJSONArray("boards").toString()).apply();
            }
            if (callback != null) {
                callback.getStringValue(response);
            }
        });
    }

    // the groups in which the app of the given type is on, and those of the app's own list
    public static void getAppEnabledGroups(Context context, int appType, CallBackString callback) {
        getAppGroups(context, "appEnabledGroups", appType, callback);
    }

    public static void getAppGroups(Context context, int appType, CallBackString callback) {
        getAppGroups(context, "appGroups", appType, callback);
    }

    private static void getAppGroups(Context context, String apiName, int appType, CallBackString callback) {
        Bundle params = new Bundle();
        params.putString("scopeID", AppController.getInstance().currentScopeId);
        params.putInt("appType", appType);
        // Reads the answer under the key equal to apiName, e.g. "appGroups" for getAppGroups. When
        // that key is missing, the callback gets "" rather than null.
        commonExecutionAPIMethod(context, apiName, ConnectAPIHandler.INSTANCE.buildUrl(apiName, params), (CallBackJSONObject) response -> {
            JSONObject groups = response.optJSONObject(apiName);
            callback.getStringValue(groups == null ? "" : groups.toString());
        });
    }

    /**
     * The image at the URL for a Glide load: the server's own images carry the user's headers,
     * made on Glide's worker thread.
     */
    private static Object getImageModel(Context context, String url) {
        // A blank URL gives a null model, which Glide handles as a failed load.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(url.trim())) {
            return null;
        }
        if (!isServerUrl(url)) {
            return url;
        }
        // A header factory, not a value: getAuthorization runs only when Glide builds the request
        // headers.
        LazyHeaders.Builder headers = new LazyHeaders.Builder().setHeader("Authorization", () -> getAuthorization(context));
        for (Map.Entry<String, String> header : getServerHeaders().entrySet()) {
            headers.setHeader(header.getKey(), header.getValue());
        }
        return new GlideUrl(url, headers.build());
    }

    private static <T> void load(RequestBuilder<T> request, String url, ImageView imageView, int placeholder, int error, int width, int height, boolean centerCrop, EmptyCallback callback, boolean skipMemoryCache) {
        // With skipMemoryCache true, the load bypasses Glide's in-memory cache; the disk cache
        // still applies.
        request = request.load(getImageModel(imageView.getContext(), url)).skipMemoryCache(skipMemoryCache);
        // Values of zero or below mean none; the overloads pass -1 for placeholder, error, width
        // and height.
        if (placeholder > 0) {
            request = request.placeholder(placeholder);
        }
        if (error > 0) {
            request = request.error(error);
        }
        // Size is overridden only when both sides are positive; a single positive side is ignored.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (centerCrop) {
            request = request.centerCrop();
        }
        if (callback != null) {
            request = request.listener(new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                    callback.onError();
                    // Returning false lets Glide go on to show the error drawable in the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                    // Only drawable loads that yield a plain bitmap reach onImgBitmapLoaded. A GIF
                    // or another drawable type skips it but still gets onSuccess.
                    if (callback instanceof BitmapImageCallBack && resource instanceof BitmapDrawable) {
                        ((BitmapImageCallBack) callback).onImgBitmapLoaded(((BitmapDrawable) resource).getBitmap(), imageView.getContext());
                    }
                    callback.onSuccess();
                    return false;
                }
            });
        }
        // Loading into the view cancels any earlier load into it, so a recycled row shows only its
        // latest image.
        request.into(imageView);
    }

    public static void setBitmapImage(String url, ImageView imageView, int placeholder, int error, int width, int height, boolean centerCrop, EmptyCallback callback, boolean skipMemoryCache) {
        load(GlideApp.with(imageView.getContext()).asDrawable(), url, imageView, placeholder, error, width, height, centerCrop, callback, skipMemoryCache);
    }

    public static void setBitmapImage(String url, ImageView imageView, int placeholder, int error, boolean centerCrop, EmptyCallback callback, boolean skipMemoryCache) {
        // -1 for both width and height leaves sizing to Glide.
        setBitmapImage(url, imageView, placeholder, error, -1, -1, centerCrop, callback, skipMemoryCache);
    }

    public static void setBitmapImage(String url, ImageView imageView, int placeholder, int error, boolean centerCrop, EmptyCallback callback) {
        setBitmapImage(url, imageView, placeholder, error, centerCrop, callback, false);
    }

    public static void setBitmapImage(String url, ImageView imageView, int placeholder, int error, boolean centerCrop) {
        setBitmapImage(url, imageView, placeholder, error, centerCrop, null);
    }

    public static void setGifImage(String url, ImageView imageView, int placeholder, int error, boolean centerCrop) {
        load(GlideApp.with(imageView.getContext()).asGif(), url, imageView, placeholder, error, -1, -1, centerCrop, null, false);
    }

    public static void loadImgOrGif(boolean isGif, String url, ImageView imageView) {
        if (isGif) {
            // With placeholder and error at -1, no drawable is shown while loading or after a
            // failure.
            setGifImage(url, imageView, -1, -1, false);
        } else {
            setBitmapImage(url, imageView, -1, -1, false);
        }
    }
}
