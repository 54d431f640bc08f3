/*
 * Reports an API call's outcome: success, or failure with a reason.
 */
package com.zoho.zohopulse.pinpost

interface ApiCallListener {
    fun onApiCallSuccess()

    fun onApiCallFailed(reason: String)
}
