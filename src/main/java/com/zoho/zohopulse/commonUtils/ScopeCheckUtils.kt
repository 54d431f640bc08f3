/*
 * Decides, from values kept in the app's static preferences, whether a given scope type still
 * needs enhancing. shouldEnhanceScope reads a fresh-login flag and a recorded enhanced version,
 * then compares that version with 15 or with per-type minimums from ScopeEnhanceData.
 * setScopeEnhancedVersion writes 15 to the same key, after which every check returns false.
 */
package com.zoho.zohopulse.commonUtils

import android.content.SharedPreferences
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.main.ScopeEnhanceData

object ScopeCheckUtils {
    /*To enhance the Pulse scopes*/
    fun shouldEnhanceScope(type: String, version: Int): Boolean {

        var isFreshLogin = false
        if (PreferenceUtils.appStaticPreference.contains(PreferenceConstants.PREFS_IS_FRESH_LOGIN)) {
            val staticPreference: SharedPreferences = PreferenceUtils.appStaticPreference
            // A stored value of another type counts as not set
            isFreshLogin = staticPreference.all[PreferenceConstants.PREFS_IS_FRESH_LOGIN] is Boolean &&
                    staticPreference.getBoolean(PreferenceConstants.PREFS_IS_FRESH_LOGIN, false)
        }
        // On a fresh login with no usable recorded version (absent, non-Int or 0), this stores 14
        // and reports true. A later call then reads 14, which is below 15, and goes on to the
        // comparisons below.
        if (isFreshLogin) {
            var recordedVersion = 0
            if (PreferenceUtils.appStaticPreference.contains(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION)) {
                val staticPreference: SharedPreferences = PreferenceUtils.appStaticPreference
                recordedVersion =
                    if (staticPreference.all[PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION] is Int) {
                        staticPreference.getInt(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION, 0)
                    } else {
                        0
                    }
            }
            if (recordedVersion == 0) {
                PreferenceUtils.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION, 14)
                return true
            }
        }

        // Outside that case, an absent key falls back to the caller's version, so passing 15 with
        // nothing stored gives false. A non-Int value reads as 0.
        var recordedVersion = version

        if (PreferenceUtils.appStaticPreference.contains(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION)) {
            val staticPreference: SharedPreferences = PreferenceUtils.appStaticPreference
            recordedVersion =
                if (staticPreference.all[PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION] is Int) {
                    staticPreference.getInt(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION, 0)
                } else {
                    0
                }
        }


        //update this and recalculate below for minimum version where scope enhanced in kotlin
        if (15 > recordedVersion) {
            val scopeEnhanceData = ScopeEnhanceData()
            // Destructuring takes component1, component2 and component3 of ScopeEnhanceData in
            // that order, so these names must follow its declaration order.
            val (creatorMinVersion, calendarMinVersion, videoMinVersion) = scopeEnhanceData
            // A listed type returns its own minimum comparison; any other type falls through to
            // the general check.
            when (type) {
                "zohocalendar" -> {
                    return calendarMinVersion > recordedVersion
                }
                "video" -> {
                    return videoMinVersion > recordedVersion
                }
                "creator" -> {
                    return creatorMinVersion > recordedVersion
                }
            }
        }

        // This is 15 > recordedVersion, so it is true for 14 and false once 15 is stored.
        return Integer.parseInt("15") > recordedVersion
    }

    fun setScopeEnhancedVersion() {
        PreferenceUtils.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED_VERSION, 15)
    }
}
