/*
 * Callbacks from time log rows, by position: edit, delete request and finished deletion.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

interface OnTimeLogChangeListener {
    fun onEditTimeLog(position: Int)

    fun onDeleteTimeLog(position: Int)

    fun onDeleted(position: Int)
}
