package com.zoho.zohopulse.creator

import android.content.Context
import com.zoho.creator.framework.apiutil.ZCOauthHelper
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils

/**
 * Hands the low-code apps SDK the app's sign-in token when the SDK asks for one.
 */
class ZCAuthImpl(private val context: Context) : ZCOauthHelper {
    override fun getAccessToken(): String? = IAMSDKUtils(context).getToken(context)
}
