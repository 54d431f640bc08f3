package com.zoho.zohopulse.gamification.badgeHistory

/** The badge history lists the member's badges. */
typealias BadgesModel = com.zoho.zohopulse.gamification.BadgesModel
