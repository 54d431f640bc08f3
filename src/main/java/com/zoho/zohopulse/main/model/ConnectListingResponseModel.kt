package com.zoho.zohopulse.main.model

import com.zoho.zohopulse.commonUtils.getReactionType

/**
 * The reactions a post may be given, each with the id that the like calls send as likeType.
 */
class ConnectListingResponseModel {
    val reactionModel: ReactionModel? = ReactionModel()

    class ReactionModel {
        val reactionJsonArray: List<Reaction>? = (0..8).map { Reaction(it, getReactionType(it)) }
    }

    class Reaction(val id: Int, val type: String)
}
