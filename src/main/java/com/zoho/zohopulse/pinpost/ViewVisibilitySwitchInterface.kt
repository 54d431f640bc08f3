/*
 * Callbacks to show or hide a date picker and set a date string.
 */
package com.zoho.zohopulse.pinpost

interface ViewVisibilitySwitchInterface {
    fun showDatePickerView()

    fun hideDatePickerView()

    fun setDate(date: String)
}
