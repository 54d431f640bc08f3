package com.zoho.zohopulse

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zoho.zohopulse.apiUtils.ApiUtils

/**
 * Told when the user swipes a push notification away: drops the stored pushes of its group, so
 * the next push of that group starts a new inbox list.
 */
class NotificationCancellation : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "notification_cancelled") {
            ApiUtils.removeNotificationFromList(intent.getStringExtra("groupById"))
        }
    }
}
