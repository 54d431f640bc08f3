package com.zoho.zohopulse.main.event

import android.view.View
import com.zoho.zohopulse.viewutils.ReactionViewMenu

/**
 * Sends the reaction picked in the meeting's reaction popup, and lets the page scroll again.
 */
class LikeReactionCallback(private val activity: ConnectMeetingEventActivity, private val view: View) : ReactionPopupCallBack {

    override fun onActionSelected(id: Int, reactionName: String?) {
        activity.scrollView?.setScrollingEnabled(true)
        if (!reactionName.isNullOrEmpty()) {
            activity.likeReactionView(view, ReactionViewMenu.reactionTypeUsingName(reactionName))
        }
    }
}
