package com.zoho.zohopulse.main.event

/**
 * Hears which reaction was picked in the reaction popup.
 */
interface ReactionPopupCallBack {
    fun onActionSelected(id: Int, reactionName: String?)
}
