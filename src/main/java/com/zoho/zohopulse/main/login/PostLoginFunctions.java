package com.zoho.zohopulse.main.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Request;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

/**
 * What follows a sign-in: the server URLs for the user's domain and the push registration.
 */
public class PostLoginFunctions {
    // static preference: whether this device is registered for the user's push messages
    private static final String CHAT_REGISTERED = "chat_registered";

    /**
     * Points every server URL at the given base domain; a non-empty custom domain replaces the
     * connect host.
     */
    public void setPrefixAndChangeUrl(String baseDomain, String customDomain) {
        BuildConstants.setBaseDomainUrl(baseDomain);
        BuildConstants.setCustomDomain(customDomain);
        BuildConstants.setBuildUrls(baseDomain);
    }

    public static boolean isChatRegistered() {
        return PreferenceUtils.INSTANCE.getAppStaticPreference().getBoolean(CHAT_REGISTERED, false);
    }

    public static void storeChatRegStatus(boolean isRegistered) {
        PreferenceUtils.INSTANCE.saveToStaticPreference(CHAT_REGISTERED, isRegistered);
    }

    /**
     * An unregister call carries unregister=true on the registration URL.
     */
    public static boolean isNormalUnregisterCallForRebrand(String url) {
        return !StringUtils.isEmpty(url) && Uri.parse(url).getBooleanQueryParameter("unregister", false);
    }

    /**
     * Registers this device's push token with the server for the signed-in user.
     */
    public static void pushNotificationRegistration(Context context) {
        if (StringUtils.isEmpty(AppController.fcmRegisterToken)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("token", AppController.fcmRegisterToken);
        new JsonRequest().requestPost(context, "registerPushNotification", new JSONObject(), Request.Method.POST,
                ConnectAPIHandler.INSTANCE.getPushNotificationRegisterUrl(params), new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        storeChatRegStatus(true);
                    }

                    @Override
                    public void onError(String errorResponse) {
                        storeChatRegStatus(false);
                    }
                });
    }
}
