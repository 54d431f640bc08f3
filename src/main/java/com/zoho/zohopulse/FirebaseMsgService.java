package com.zoho.zohopulse;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zoho.zohopulse.callback.ListenerWMS;
import com.zoho.zohopulse.commonUtils.LoggerUtil;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.volley.AppController;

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

    @Override
    public void onMessage(String message) {
        LoggerUtil.largeLogger(TAG, message);
    }
}
