package com.zoho.zohopulse.reportPostAndUser.model

/** Whether the user may report this post or user: result "success", or a reason. */
class AllowReportSpamModel {
    var canAllowReportSpamModel: AllowReportSpam? = null

    class AllowReportSpam {
        var result: String? = null
        var reason: String? = null
    }
}
