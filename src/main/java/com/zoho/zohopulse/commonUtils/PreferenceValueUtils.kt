package com.zoho.zohopulse.commonUtils

import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants

object PreferenceValueUtils {

    /**
     * Whether the user may create a public or a private group.
     */
    fun canCreateGroup(): Boolean {
        val preferences = PreferenceUtils.appPreference
        return preferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PUBLICGRP, false) ||
            preferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PVTGRP, false)
    }
}
