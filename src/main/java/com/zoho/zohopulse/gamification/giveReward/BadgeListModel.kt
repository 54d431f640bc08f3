package com.zoho.zohopulse.gamification.giveReward

import com.zoho.zohopulse.gamification.rewardBadges.BadgesModel

/** A result with the badges that can be given. */
class BadgeListModel {
    var result: String? = null
    var badges: List<BadgesModel>? = null
}
