package com.zoho.zohopulse.main.model

/** A social campaign being created; the view model keeps one but reads nothing from it yet. */
class SocialCampaignModel
