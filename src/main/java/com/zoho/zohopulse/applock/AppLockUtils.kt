package com.zoho.zohopulse.applock

import androidx.biometric.BiometricManager
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.volley.AppController

/**
 * The app lock's state: the passcode and its type live in the app lock preferences; whether the
 * lock must be shown again is kept for the process.
 */
object AppLockUtils {
    @JvmField
    var isFromBackground = false
    @JvmField
    var isFromAttachment = false
    @JvmField
    var isLoggedInWithAppLock = false

    /**
     * Setting false removes the passcode, its type and the fingerprint choice.
     */
    @set:JvmName("storeAppLock")
    var appLock: Boolean
        get() = isAppLockEnabled()
        set(value) {
            if (!value) {
                PreferenceUtils.saveToApplockPreference(PreferenceConstants.SHARED_PREFS_APPLOCK_PIN, null)
                PreferenceUtils.saveToApplockPreference(PreferenceConstants.SHARED_PREFS_APPLOCK_TYPE, null)
                PreferenceUtils.saveToApplockPreference(PreferenceConstants.SHARED_PREFS_APPLOCK_ENABLE_FINGERPRINT, null)
                resetAppLockAttempt()
            }
        }

    fun setAppLock(enabled: Boolean) {
        appLock = enabled
    }

    val currentPasscode: String
        get() = PreferenceUtils.appLockPreferences.getString(PreferenceConstants.SHARED_PREFS_APPLOCK_PIN, "") ?: ""

    fun isAppLockEnabled(): Boolean = currentPasscode.isNotEmpty()

    val isLockTypePin: Boolean
        get() = PreferenceUtils.appLockPreferences.getString(PreferenceConstants.SHARED_PREFS_APPLOCK_TYPE, "PIN") == "PIN"

    @JvmName("checkLockTypePin")
    fun isLockTypePin(): Boolean = isLockTypePin

    val isBioMetricAvailable: Boolean
        get() = BiometricManager.from(AppController.getInstance())
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    @JvmName("checkBioMetricAvailable")
    fun isBioMetricAvailable(): Boolean = isBioMetricAvailable

    val isFingerPrintEnabledInApp: Boolean?
        get() = PreferenceUtils.appLockPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_APPLOCK_ENABLE_FINGERPRINT, false)

    @JvmName("checkFingerPrintEnabledInApp")
    fun isFingerPrintEnabledInApp(): Boolean? = isFingerPrintEnabledInApp

    /**
     * Forgets the wrong attempts; the lock screen then starts again from its full count.
     */
    fun resetAppLockAttempt() {
        PreferenceUtils.saveToApplockPreference(PreferenceConstants.PREFS_APPLOCK_ATTEMPT, null)
    }

    /**
     * The lock is asked for when one is set, the app came back from the background, and it was
     * not already passed since.
     */
    fun showAppLockForLogin(): Boolean = isAppLockEnabled() && isFromBackground && !isLoggedInWithAppLock
}
