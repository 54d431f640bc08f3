package com.zoho.zohopulse;

import android.app.Activity;
import android.app.NotificationManager;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zoho.zohopulse.callback.ListenerWMS;
import com.zoho.zohopulse.commonUtils.LoggerUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.notificationutils.NotificationBuilder;
import com.zoho.zohopulse.notificationutils.PushNotificationModel;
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
     * A push message: its data ("msg", "rfid", "addInfo") becomes a notification in its channel.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            PushNotificationModel model = NotificationBuilder.Companion.setNotificationFieldValues(this, new JSONObject(remoteMessage.getData()));
            if (model != null) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(NotificationBuilder.Companion.createNotificationChannel(model.getChannelId(), model.getChannelName()));
                manager.notify(model.getNotifyId(), NotificationBuilder.Companion.setPushNotification(this, model));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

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
