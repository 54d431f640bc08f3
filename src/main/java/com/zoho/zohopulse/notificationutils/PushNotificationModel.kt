package com.zoho.zohopulse.notificationutils

import androidx.core.app.NotificationCompat

/**
 * A push message made ready for the notification tray: its channel, texts, author, network
 * (scope), the ids that group and identify it, and the inbox style of its group.
 */
class PushNotificationModel {
    var channelId: String? = null
    var channelName: String? = null
    var title: String? = null
    var content: String? = null
    var authorName: String? = null
    var streamType: String? = null
    var streamContent: String? = null
    var commentContent: String? = null
    var hasCustomImg: Boolean? = null
    var scopeId: String? = null
    var scopeName: String? = null
    var zuid: String? = null
    var rfid: String? = null
    var groupById: String? = null
    var addInfo: String? = null
    var notificationId: Long? = null
    var notifyId: Int? = null
    var inboxStyle: NotificationCompat.InboxStyle? = null
}
