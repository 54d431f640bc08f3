package com.zoho.zohopulse.main.reportAction.model

import com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel

/**
 * The reportedEntity response and its body, which has the same shape: the result or reason, the
 * reported entity, and one page of the users who reported it.
 */
class ReportedEntityModel {
    var reportedEntity: ReportedEntityModel? = null
    var result: String? = null
    var reason: String? = null
    var reportEntity: ReportEntityModel? = null
    var reportedUsers: List<ReportedUsers>? = null
}
