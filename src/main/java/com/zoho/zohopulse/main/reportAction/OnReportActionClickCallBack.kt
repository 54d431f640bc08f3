/*
 * Tells a report list, by item id, that the moderator allowed or deleted that item.
 */
package com.zoho.zohopulse.main.reportAction

interface OnReportActionClickCallBack {
    fun onAcceptClicked(itemId: String)

    fun onDeleteClicked(itemId: String)
}
