package com.zoho.zohopulse.gamification

/** One badge: its id and name, how many users hold it, and the name shown in the history. */
class BadgesModel {
    var id: String? = null
    var name: String? = null
    var badgeName: String? = null
    var count: Int? = null
}
