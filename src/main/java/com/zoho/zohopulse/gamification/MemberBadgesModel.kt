package com.zoho.zohopulse.gamification

/** The memberBadges response: its result, the member's points and the badges held. */
class MemberBadgesModel {
    var memberBadges: MemberBadges? = null
}

class MemberBadges {
    var result: String? = null
    var points: PointsModel? = null
    var badges: List<BadgesModel>? = null
}
