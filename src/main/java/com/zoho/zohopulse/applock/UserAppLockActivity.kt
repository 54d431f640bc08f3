/*
 * Locks the app behind a PIN or password screen, and can show a biometric prompt first. onCreate
 * loads the number of tries left from the app-lock preferences and wires the passcode field. It
 * then either starts the biometric prompt or focuses the field and shows the keyboard. Each wrong
 * passcode lowers the counter and saves it: at 1 a warning appears, and at 0 or below the user is
 * logged out. A correct passcode or a biometric success resets the stored counter, sets
 * AppLockUtils.isLoggedInWithAppLock and finishes with RESULT_OK, while back finishes with
 * RESULT_CANCELED.
 */
package com.zoho.zohopulse.applock

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.ActivityUserAppLockBinding

class UserAppLockActivity : AppCompatActivity() {
    lateinit var binding: ActivityUserAppLockBinding
    /**
     * Counts tries left, not tries made, so it goes down on each wrong passcode and is written
     * back to preferences after every decrement.
     */
    private var attempts = 0
    /**
     * Stays null when biometrics are not used, and is set back to null after the handled
     * authentication errors below.
     */
    var biometricPrompt: BiometricPrompt? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_app_lock)
        // Missing key starts at 6 attempts; a stored value of another type counts as 0
        val appLockPreferences = PreferenceUtils.appLockPreferences
        val attemptKey = PreferenceConstants.PREFS_APPLOCK_ATTEMPT
        val storedAttempts: Int? = if (appLockPreferences.contains(attemptKey)) {
            if (appLockPreferences.all[attemptKey] is Int) appLockPreferences.getInt(attemptKey, 0) else null
        } else {
            6
        }
        // With a stored value of 0, or a stored value of another type, the first wrong passcode
        // makes this -1, which falls in the logout range at once.
        attempts = storedAttempts ?: 0
        binding.passcodeText.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.isPin = AppLockUtils.isLockTypePin

        binding.passcodeText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Any edit to the field hides the error, so a message from the last try disappears as
            // soon as the user types again.
            override fun afterTextChanged(p0: Editable?) {
                binding.errorText.clearComposingText()
                binding.isError = false
            }
        })

        // True only when the intent carries "changePin" set to true; a null intent or a missing
        // extra gives false.
        binding.isChangePin =
            intent?.run {
                hasExtra("changePin") && getBooleanExtra("changePin", false)
            } ?: false

        // Only IME_ACTION_DONE is acted on, but the listener returns true for every action id, so
        // each editor action is consumed.
        binding.passcodeText.setOnEditorActionListener { editText, id, event ->
            when (id) {
                EditorInfo.IME_ACTION_DONE -> {
                    // An empty entry shows the hint as the error and does not use up a try.
                    if (editText.text == null || editText.text.toString().isEmpty()) {
                        binding.errorText.text = getString(if (AppLockUtils.isLockTypePin) R.string.pin_hint else R.string.password_hint)
                        binding.isError = true
                    } else {
                        if (AppLockUtils.currentPasscode.equals(editText.text.toString())) {
                            // The stored attempt counter is reset on a correct passcode, as on a
                            // biometric success.
                            AppLockUtils.resetAppLockAttempt()
                            CommonUtilUI.hideKeyboard(this)
                            binding.isError = false
                            AppLockUtils.isLoggedInWithAppLock = true
                            AppLockUtils.isFromBackground = false
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            binding.isError = true
                            binding.errorText.text = if (AppLockUtils.isLockTypePin) getString(R.string.applock_wrong_pin_warning) else getString(R.string.applock_wrong_password_warning)
                            binding.passcodeText.setText("")
                            // Starting from 6, wrong entries give 5 and 4, which match no branch,
                            // then 3 and 2 silently, 1 with a logout warning, and 0 with logout.
                            attempts--
                            PreferenceUtils.saveToApplockPreference(PreferenceConstants.PREFS_APPLOCK_ATTEMPT, attempts)
                            when(attempts) {
                                3,2 -> { }//Nothing to do
                                1 -> Utils.toastMsgSnackBar(getString(R.string.applock_logout_warning), binding.root)
                                in Int.MIN_VALUE..0 -> {
                                    CommonUtilUI.hideKeyboard(this)
                                    CommonUtils().logoutTask(this, false)
                                }
                            }
                        }
                    }
                }
            }
            true
        }
       // The keyboard is shown only when the screen is in change-PIN mode or the biometric prompt
       // was not started.
       if (!binding.isChangePin  && showBiometricIfAvailable()) {
       } else {
           binding.passcodeText.requestFocus()
           CommonUtilUI.showKeyboard(
               this,
               binding.passcodeText
           )
       }
    }


    /**
     * Returns true only when the prompt was actually started; a null isFingerPrintEnabledInApp
     * counts as not enabled.
     */
    private fun showBiometricIfAvailable(): Boolean {
        return if (AppLockUtils.isFingerPrintEnabledInApp == true && AppLockUtils.isBioMetricAvailable) {
            biometricPrompt = BiometricPrompt(
                this,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence
                    ) {
                        super.onAuthenticationError(errorCode, errString)
                        // Only these three error codes drop the prompt and hand over to the
                        // passcode field with the keyboard; any other error leaves the screen
                        // unchanged.
                        if (errorCode == 5 || errorCode == 10 || errorCode == 14) {
                            biometricPrompt?.cancelAuthentication()
                            biometricPrompt = null
                            binding.passcodeText.requestFocus()
                            CommonUtilUI.showKeyboard(
                                this@UserAppLockActivity,
                                binding.passcodeText
                            )

                        }
                    }

                    // Like a correct passcode, this resets the stored counter and returns
                    // RESULT_OK, but it does not change isFromBackground or hide the keyboard.
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        AppLockUtils.resetAppLockAttempt()
                        AppLockUtils.isLoggedInWithAppLock = true
                        setResult(RESULT_OK, intent)
                        finish()
                    }

                    // A rejected biometric leaves the prompt open for another try.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                    }
                })

            // The placeholder token in both strings is replaced with the app name. Because
            // DEVICE_CREDENTIAL is allowed, no negative button is set, which the builder requires
            // for that combination.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.applock_user_title).replace("*^\$@_APPNAME_*^\$@", getString(R.string.app_name)))
                .setDescription(getString(R.string.biometric_desc).replace("*^\$@_APPNAME_*^\$@", getString(R.string.app_name)))
                .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                .build()

            biometricPrompt?.authenticate(promptInfo)
            true
        } else {
            false
        }
    }

    /**
     * Leaves the attempt counter as it is and returns the original intent with RESULT_CANCELED.
     */
    override fun onBackPressed() {
        CommonUtilUI.hideKeyboard(this)
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
