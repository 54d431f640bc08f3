package com.zoho.zohopulse.moderation

/** A request to join a group that the user moderates; the moderation list reads nothing from it yet. */
class PartitionRequestMembersModel
