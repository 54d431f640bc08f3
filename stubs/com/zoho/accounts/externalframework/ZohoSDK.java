// Stand-in for the sign-in SDK: a plain local sign-in service, not the real accounts server.
// presentLoginScreen signs in the user named by the Java system property "signin.user" (e.g.
// "1001") and hands on a token; with no user set it refuses with user_cancelled. The signed-in
// user, the current token and the granted scopes persist in the stand-in's own SharedPreferences
// file (NewSharedPref.FILE), so a signed-in user stays signed in across restarts; tokens come from
// IssuedTokens, which the REST server and messaging stand-ins check.
package com.zoho.accounts.externalframework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zoho.accounts.externalframework.prefsutil.NewSharedPref;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZohoSDK {
    public interface OnLogoutListener {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    private final SharedPreferences preferences;

    private ZohoSDK(Context context) {
        preferences = context.getSharedPreferences(NewSharedPref.FILE, Context.MODE_PRIVATE);
    }

    public static ZohoSDK getInstance(Context context) {
        return new ZohoSDK(context.getApplicationContext());
    }

    public void init(String clientId, String clientSecret, String accountsUrl, String scopes, boolean isMultiAccount) {
        // The stand-in signs users in locally and needs none of the client's registration values.
    }

    public boolean isUserSignedIn() {
        return preferences.contains("user");
    }

    /**
     * The signed-in user's token, refreshed when it has expired or was revoked; null when no user
     * is signed in.
     */
    public ZohoToken getToken() {
        String user = preferences.getString("user", null);
        if (user == null) {
            return null;
        }
        String token = preferences.getString("token", null);
        if (IssuedTokens.userOf(token) == null) {
            token = IssuedTokens.issue(user);
            preferences.edit().putString("token", token).apply();
        }
        return new ZohoToken(token, IssuedTokens.expiryOf(token) - System.currentTimeMillis(), ZohoErrorCodes.ok);
    }

    public void getToken(ZohoTokenCallback callback) {
        ZohoToken token = getToken();
        if (token == null) {
            callback.onTokenFetchFailed(ZohoErrorCodes.user_not_signed_in);
        } else {
            callback.onTokenFetchComplete(token);
        }
    }

    public void getTokenForWMS(ZohoTokenCallback callback) {
        getToken(callback);
    }

    /**
     * Signs in the user named by "signin.user", replacing any earlier session, and reports the
     * result on the main thread as a sign-in screen would.
     */
    public void presentLoginScreen(Context context, ZohoTokenCallback callback, Map<String, String> customParams) {
        callback.onTokenFetchInitiated();
        String user = System.getProperty("signin.user", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user.isEmpty()) {
                callback.onTokenFetchFailed(ZohoErrorCodes.user_cancelled);
                return;
            }
            signOut();
            preferences.edit().putString("user", user).apply();
            callback.onTokenFetchComplete(getToken());
        });
    }

    public void handleRedirection(Activity activity) {
        // The stand-in's sign-in finishes inside presentLoginScreen, so no redirect is left over.
    }

    /**
     * Grants the comma-separated scopes with a new token, or answers scope_already_enhanced when
     * all of them are granted already.
     */
    public void checkAndEnhanceToken(String scopes, int themeColor, ZohoTokenCallback callback) {
        if (!isUserSignedIn()) {
            callback.onTokenFetchFailed(ZohoErrorCodes.user_not_signed_in);
            return;
        }
        Set<String> granted = new HashSet<>(preferences.getStringSet("scopes", Collections.emptySet()));
        List<String> requested = Arrays.asList(scopes.split(","));
        if (granted.containsAll(requested)) {
            callback.onTokenFetchFailed(ZohoErrorCodes.scope_already_enhanced);
            return;
        }
        callback.onTokenFetchInitiated();
        granted.addAll(requested);
        IssuedTokens.revoke(preferences.getString("token", null));
        preferences.edit().putStringSet("scopes", granted).remove("token").apply();
        callback.onTokenFetchComplete(getToken());
    }

    public void revoke(OnLogoutListener listener) {
        if (!isUserSignedIn()) {
            listener.onLogoutFailed();
            return;
        }
        signOut();
        listener.onLogoutSuccess();
    }

    private void signOut() {
        IssuedTokens.revoke(preferences.getString("token", null));
        preferences.edit().clear().apply();
    }
}
