package com.zoho.zohopulse.apiUtils

import android.os.Bundle
import com.zoho.zohopulse.commonUtils.constants.BuildConstants

/**
 * Builds the URLs of the server's API: the API's name after the API base URL, then the bundle's
 * entries as query parameters, in the form the caller put them in (callers encode their values).
 */
object ConnectAPIHandler {

    private fun buildUrl(apiName: String, params: Bundle?): String {
        val url = StringBuilder(BuildConstants.pULSE_API_URL).append(apiName)
        params?.keySet()?.forEachIndexed { index, key ->
            url.append(if (index == 0) "?" else "&").append(key).append("=").append(params.get(key))
        }
        return url.toString()
    }

    fun getClientPortalDetail(params: Bundle?): String = buildUrl("clientPortalDetails", params)

    fun getAndroidAppVersionUrl(params: Bundle?): String = buildUrl("androidAppVersion", params)

    fun getPushNotificationRegisterUrl(params: Bundle?): String = buildUrl("registerPushNotification", params)

    fun getTourPage(params: Bundle?): String = buildUrl("tourPage", params)

    fun getUserScopes(params: Bundle?): String = buildUrl("userScopes", params)

    fun getUserDetails(params: Bundle?): String = buildUrl("userDetails", params)
}
