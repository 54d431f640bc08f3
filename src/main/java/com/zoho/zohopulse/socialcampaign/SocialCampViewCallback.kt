/*
 * Contract for a social campaign screen: group clicks and successful API answers.
 */
package com.zoho.zohopulse.socialcampaign

import org.json.JSONObject

interface SocialCampViewCallback {
    fun groupClickHandle()

    fun onResponseSuccess(response: JSONObject, streamType: String)
}
