package com.zoho.zohopulse.gamification.giveReward

/** Giving a badge answers in the same shape as the rewardable badges list. */
class RewardBadgeModel : com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeModel()
