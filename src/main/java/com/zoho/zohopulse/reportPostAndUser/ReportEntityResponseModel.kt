package com.zoho.zohopulse.reportPostAndUser

/**
 * The answer to reporting a post or user (and to the moderators' actions on a report): the
 * result, or a reason, and the reported posts and users still waiting.
 */
open class ReportEntityResponseModel {
    var reportEntityModel: ReportEntityResult? = null

    class ReportEntityResult {
        var result: String? = null
        var reason: String? = null
        var reportPostsCount: Int? = null
        var reportUsersCount: Int? = null
    }
}
