/*
 * Reacts to the read action of a notification by sending markNotificationAsRead with the intent's
 * "scopeID" and "notificationId" extras, then cancelling the tray entry whose id is in "notifyId".
 * The cancel happens straight after the request is queued, without waiting for an answer, and both
 * callbacks ignore the outcome.
 */
package com.zoho.zohopulse.notificationutils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import org.json.JSONObject

/**
 * The "mark as read" action of a push notification: tells the server that the notification was
 * read and takes it off the tray.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions end here, with no request sent and nothing cancelled.
        if (intent.action != "com.zoho.zohopulse.NOTIFICATION_READ") {
            return
        }
        val bundle = Bundle()
        bundle.putString("scopeID", intent.getStringExtra("scopeID"))
        bundle.putString("notificationId", intent.getStringExtra("notificationId"))
        JsonRequest().requestPost(context, "markNotificationAsRead",
            ConnectAPIHandler.getMarkAsReadUnReadUrl("markNotificationAsRead", bundle), object : RestRequestCallback {
                override fun onSuccess(response: JSONObject?) {}

                override fun onError(errorResponse: String?) {}
            })
        // Without a "notifyId" extra, -1 is passed to cancel as is.
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("notifyId", -1))
    }
}
