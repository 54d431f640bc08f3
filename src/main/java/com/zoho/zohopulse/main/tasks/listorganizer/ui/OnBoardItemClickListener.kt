/*
 * Callback for a tapped board, with its position, organizer type and parent position, each
 * nullable.
 */
package com.zoho.zohopulse.main.tasks.listorganizer.ui

import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.main.model.BoardModel

interface OnBoardItemClickListener {
    fun onBoardClicked(boardModel: BoardModel, position: Int?, type: ListOrganizersType?, parentPosition: Int?)
}
