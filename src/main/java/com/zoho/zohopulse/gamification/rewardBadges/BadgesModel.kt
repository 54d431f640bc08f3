package com.zoho.zohopulse.gamification.rewardBadges

/** A badge that can be given: its id (for its logo) and name. */
class BadgesModel {
    var id: String? = null
    var name: String? = null
}
