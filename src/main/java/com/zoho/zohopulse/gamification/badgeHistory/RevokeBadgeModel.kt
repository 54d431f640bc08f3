package com.zoho.zohopulse.gamification.badgeHistory

/** The revokeBadge response; revokeModel.result is "success" once the badge is revoked. */
class RevokeBadgeModel {
    var revokeModel: RevokeModel? = null
}

class RevokeModel {
    var result: String? = null
}
