package com.zoho.zohopulse.viewmodel

import android.content.Context
import android.content.Intent
import com.zoho.zohopulse.main.ReactionLikedListActivity

/**
 * The screen that lists who reacted to a stream, one tab a reaction.
 */
fun getStreamReactionUsersListIntent(context: Context, streamId: String): Intent =
    Intent(context, ReactionLikedListActivity::class.java)
        .putExtra("streamId", streamId)
        .putExtra("action_type", "streamLikedMembers")
