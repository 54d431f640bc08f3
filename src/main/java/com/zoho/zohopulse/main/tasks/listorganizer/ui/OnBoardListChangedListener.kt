/*
 * Callback handing over a changed board list, which may be null, with its organizer type.
 */
package com.zoho.zohopulse.main.tasks.listorganizer.ui

import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.main.model.BoardModel

interface OnBoardListChangedListener {
    fun onBoardListChanged(list: ArrayList<BoardModel>?, type: ListOrganizersType?)
}
