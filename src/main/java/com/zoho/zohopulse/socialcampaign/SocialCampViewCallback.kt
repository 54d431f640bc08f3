package com.zoho.zohopulse.socialcampaign

interface SocialCampViewCallback {
    fun groupClickHandle()
}
