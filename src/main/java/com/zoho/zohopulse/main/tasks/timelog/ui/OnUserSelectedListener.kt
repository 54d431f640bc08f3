/*
 * Callback receiving the member picked from a user selection list.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

interface OnUserSelectedListener {
    fun onUserSelected(userDetailsMainModel: UserDetailsMainModel)
}
