package com.zoho.zohopulse.gamification

/** A member's points and the level they reach. */
class PointsModel {
    var point: String? = null
    var level: LevelModel? = null
}

class LevelModel {
    var id: String? = null
    var name: String? = null
}
