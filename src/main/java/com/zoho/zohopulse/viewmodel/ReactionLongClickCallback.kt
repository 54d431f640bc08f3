package com.zoho.zohopulse.viewmodel

import com.zoho.zohopulse.main.event.ReactionPopupCallBack
import com.zoho.zohopulse.viewutils.ReactionViewMenu

/**
 * Sends the reaction picked in the popup for the post, or for its best comment.
 */
class ReactionLongClickCallback(private val isBestComment: Boolean, private val viewModel: StreamViewModel) : ReactionPopupCallBack {

    override fun onActionSelected(id: Int, reactionName: String?) {
        if (reactionName.isNullOrEmpty()) return
        val reactionType = ReactionViewMenu.reactionTypeUsingName(reactionName)
        if (isBestComment) {
            viewModel.onBestCommentLike(reactionType)
        } else {
            viewModel.reactionToPost(reactionType)
        }
    }
}
