package com.zoho.zohopulse;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zoho.zohopulse.callback.ListenerWMS;
import com.zoho.zohopulse.commonUtils.LoggerUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.volley.AppController;
import com.zoho.zohopulse.wms.HandleWithActivityTypeAction;

import org.json.JSONObject;

/**
 * Receives the app's push messages and, while the app runs, the real-time messages of the
 * signed-in user.
 */
public class FirebaseMsgService extends FirebaseMessagingService implements ListenerWMS {
    private static final String TAG = "FirebaseMsgService";

    /**
     * Opens the real-time connection for the signed-in user.
     */
    public void connectToWMS(String userId) {
        if (!StringUtils.isEmpty(userId)) {
            new IAMSDKUtils(AppController.getInstance()).initializeWMS(this);
        }
    }

    @Override
    public void onConnect() {
        LoggerUtil.largeLogger(TAG, "real-time connection open");
    }

    /**
     * A real-time message is JSON with its "activityType"; the screen now shown handles it on
     * the main thread.
     */
    @Override
    public void onMessage(String message) {
        LoggerUtil.largeLogger(TAG, message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            Activity activity = AppController.getInstance().getCurrentActivity();
            if (activity != null) {
                HandleWithActivityTypeAction action = new HandleWithActivityTypeAction(jsonObject, activity, jsonObject.optString("activityType"), message);
                activity.runOnUiThread(action::invoke);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
