package com.zoho.zohopulse.main.login

import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.LoggerUtil
import org.json.JSONObject

/**
 * The tour's page views are only reported; nothing on the screen depends on the answer.
 */
class TourActivityRestRequestCallback : RestRequestCallback {
    override fun onSuccess(response: JSONObject) {
    }

    override fun onError(errorResponse: String) {
        LoggerUtil.largeLogger("tourPage", errorResponse)
    }
}
