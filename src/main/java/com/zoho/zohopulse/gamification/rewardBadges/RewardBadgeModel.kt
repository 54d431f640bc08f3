package com.zoho.zohopulse.gamification.rewardBadges

import com.zoho.zohopulse.gamification.giveReward.BadgeListModel

/** The rewardable badges and reward responses: memberBadgeHistory carries the result and badges. */
open class RewardBadgeModel {
    var memberBadgeHistory: BadgeListModel? = null
}
