/*
 * Shows the time-beyond error string as an app toast over the event screen given when constructed.
 */
package com.zoho.zohopulse.main.event

import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI

class UpdateEventTimeErrorToast(activity: ConnectEventSingleViewActivity?) {
    private var activity: ConnectEventSingleViewActivity? = null

    init {
        this.activity = activity
    }

    fun showTimeBeyondError() {
        // Needs a non-null activity at call time; otherwise the !! throws.
        CommonUtilUI(activity).showAppToast(activity!!.getString(R.string.time_beyond_error))
    }
}
