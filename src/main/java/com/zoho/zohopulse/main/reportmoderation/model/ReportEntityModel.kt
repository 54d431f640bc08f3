package com.zoho.zohopulse.main.reportmoderation.model

import com.zoho.zohopulse.main.model.ReplyReasonModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/**
 * A reported post, comment or user as the moderators see it: what was reported, by whom and
 * why, and the reported user (name, zuid) with the user details of both sides.
 */
class ReportEntityModel {
    var id: String? = null
    var type: String? = null
    var streamType: String? = null
    var stream_Id: String? = null
    var comment_id: String? = null
    var partitionType: String? = null
    var content: String? = null
    var formattedTime: String? = null
    var msg: String? = null
    var notifier: String? = null
    var reason: ReplyReasonModel? = null
    var name: String? = null
    var zuid: String? = null
    var userDetails: UserDetailsMainModel? = null
    var userReportedDetails: UserDetailsMainModel? = null
}
