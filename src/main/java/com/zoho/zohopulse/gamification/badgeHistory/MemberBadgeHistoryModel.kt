package com.zoho.zohopulse.gamification.badgeHistory

import com.zoho.zohopulse.gamification.BadgesModel

/** The memberBadgeHistory response: its result and the badges given to the member. */
class MemberBadgeHistoryModel {
    var memberBadgeHistory: MemberBadgeHistory? = null
}

class MemberBadgeHistory {
    var result: String? = null
    var badges: List<BadgesModel>? = null
}
