package com.zoho.zohopulse.main.reportAction.model

/** A user who reported a post or user, with the message and when it was sent. */
class ReportedUsers {
    var id: String? = null
    var name: String? = null
    var reportedMessage: String? = null
    var formattedReportedTime: String? = null
}
