/*
 * Shows the app lock options (none, PIN, password and fingerprint) and keeps the binding's
 * isAppLockSet, isPin and biometric visibility in step with AppLockUtils. Choosing PIN or password
 * adds a LockScreenFragment on top in R.id.content. That screen reports back under the
 * "LockScreenResult" key, which refreshes the state, shows a snackbar, and then either finishes
 * the activity (restriction mode) or removes the lock screen. Choosing none turns the lock off at
 * once. The back button sends fragResult, and the host activity answers it with onBackPressed.
 */
package com.zoho.zohopulse.applock

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.FragmentConnectAppLockSetBinding

class ConnectAppLockSetFragment : Fragment() {
    /**
     * When true, any lock screen result finishes the host activity with a result instead of
     * returning to this list.
     */
    private var isFromRestriction = false
    /**
     * Assigned in onCreateView, so touching it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentConnectAppLockSetBinding: FragmentConnectAppLockSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromRestriction = it.getBoolean("isFromRestriction", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentConnectAppLockSetBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect_app_lock_set, container, false)
        return fragmentConnectAppLockSetBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // False when the "enforce.passcode" action is restricted for this context, true otherwise.
        fragmentConnectAppLockSetBinding.showNone = !RestrictionsManagerUtils.isActionRestricted(requireContext(), "enforce.passcode")
        if (AppLockUtils.isAppLockEnabled()) {
            fragmentConnectAppLockSetBinding.isAppLockSet = true
            fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()
            // When no lock is set, isPin is null rather than false, which keeps "no lock" distinct
            // from a password lock.
            fragmentConnectAppLockSetBinding.isPin = AppLockUtils.isLockTypePin()
            // The fingerprint switch and its label show only when a lock is set and biometrics are
            // available.
            fragmentConnectAppLockSetBinding.biometricsLabel.visibility = if (AppLockUtils.isBioMetricAvailable()) View.VISIBLE else View.GONE
            fragmentConnectAppLockSetBinding.typeFingerprint.visibility = if (AppLockUtils.isBioMetricAvailable()) View.VISIBLE else View.GONE
        } else {
            fragmentConnectAppLockSetBinding.isAppLockSet = false
            fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()
            fragmentConnectAppLockSetBinding.isPin = null
            fragmentConnectAppLockSetBinding.biometricsLabel.visibility = View.GONE
            fragmentConnectAppLockSetBinding.typeFingerprint.visibility = View.GONE
        }

        // The == true comparison leaves the switch unchecked for any value other than true.
        fragmentConnectAppLockSetBinding.typeFingerprint.isChecked = AppLockUtils.isFingerPrintEnabledInApp() == true
        setListeners()
    }

    /**
     * Repeats the state refresh from onViewCreated so the rows match AppLockUtils after returning
     * from another screen. showNone and the switch's checked state are not refreshed here.
     */
    override fun onResume() {
        super.onResume()
        if (AppLockUtils.isAppLockEnabled()) {
            fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()
            fragmentConnectAppLockSetBinding.isAppLockSet = true
            fragmentConnectAppLockSetBinding.isPin = AppLockUtils.isLockTypePin()
            fragmentConnectAppLockSetBinding.biometricsLabel.visibility = if (AppLockUtils.isBioMetricAvailable()) View.VISIBLE else View.GONE
            fragmentConnectAppLockSetBinding.typeFingerprint.visibility = if (AppLockUtils.isBioMetricAvailable()) View.VISIBLE else View.GONE
        } else {
            fragmentConnectAppLockSetBinding.isAppLockSet = false
            fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()
            fragmentConnectAppLockSetBinding.isPin = null
            fragmentConnectAppLockSetBinding.biometricsLabel.visibility = View.GONE
            fragmentConnectAppLockSetBinding.typeFingerprint.visibility = View.GONE
        }

    }


    private fun setListeners() {
        // Bound to viewLifecycleOwner, so the listener is dropped with this view and re-added when
        // the view is recreated. It listens on the activity's fragment manager, so the result has
        // to be set there.
        requireActivity().supportFragmentManager.setFragmentResultListener("LockScreenResult", viewLifecycleOwner) { key, result ->
            when (key) {
                "LockScreenResult" -> {
                    if (key == "LockScreenResult") {
                        // Only a bundle whose "result" is "success" refreshes the rows. Any other
                        // result skips straight to the closing steps below.
                        if (result.containsKey("result") && result.getString("result") == "success") {
                            if (AppLockUtils.isAppLockEnabled()) {
                                AppLockUtils.isLoggedInWithAppLock = true
                                AppLockUtils.isFromBackground = false
                                // isUpdate true gives the update message. A false or missing
                                // isUpdate gives the new-passcode message.
                                if (result.containsKey("isUpdate")) {
                                    if (result.getBoolean("isUpdate"))
                                        Utils.toastMsgSnackBar(getString(R.string.update_passcode_success), fragmentConnectAppLockSetBinding.parentLayout)
                                    else
                                        Utils.toastMsgSnackBar(getString(R.string.new_passcode_success), fragmentConnectAppLockSetBinding.parentLayout)
                                } else
                                    Utils.toastMsgSnackBar(getString(R.string.new_passcode_success), fragmentConnectAppLockSetBinding.parentLayout)
                                fragmentConnectAppLockSetBinding.isAppLockSet = true
                                fragmentConnectAppLockSetBinding.isPin = AppLockUtils.isLockTypePin()
                                fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()

                                fragmentConnectAppLockSetBinding.biometricsLabel.visibility = if (AppLockUtils.isBioMetricAvailable()) View.VISIBLE else View.GONE
                                fragmentConnectAppLockSetBinding.typeFingerprint.visibility = if (AppLockUtils.isBioMetricAvailable()) View.VISIBLE else View.GONE
                            } else {
                                // Success was reported but no lock is enabled, so the rows fall
                                // back to the no-lock state.
                                fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()
                                fragmentConnectAppLockSetBinding.isAppLockSet = false
                                fragmentConnectAppLockSetBinding.isPin = null
                                fragmentConnectAppLockSetBinding.biometricsLabel.visibility = View.GONE
                                fragmentConnectAppLockSetBinding.typeFingerprint.visibility = View.GONE
                            }
                        }
                        // Runs for every LockScreenResult, successful or not. In restriction mode,
                        // RESULT_OK is sent only if a lock is now enabled.
                        if (isFromRestriction) {
                            if (AppLockUtils.isAppLockEnabled())
                                requireActivity().setResult(Activity.RESULT_OK)
                            else
                                requireActivity().setResult(Activity.RESULT_CANCELED)
                            requireActivity().finish()
                        } else if (requireActivity().supportFragmentManager.findFragmentById(R.id.content) is LockScreenFragment) {
                            // Removes the lock screen, then pops the back stack entry that was
                            // added when it opened.
                            requireActivity().supportFragmentManager.beginTransaction().remove(requireActivity().supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                            requireActivity().supportFragmentManager.popBackStack()
                        }

                    }
                }
                else -> {}
            }
        }

        fragmentConnectAppLockSetBinding.changePin.setOnClickListener {
            // Passes the mode string and whether a lock is already enabled. The PIN paths tag the
            // screen "lockScreen", while the password paths add theirs without a tag.
            val lockscreen = LockScreenFragment.newInstance("PIN", AppLockUtils.isAppLockEnabled())
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, lockscreen, "lockScreen").addToBackStack(null).commit()
        }
        fragmentConnectAppLockSetBinding.changePassword.setOnClickListener {
            val lockscreen = LockScreenFragment.newInstance("Password", AppLockUtils.isAppLockEnabled())
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, lockscreen).addToBackStack(null).commit()
        }

        fragmentConnectAppLockSetBinding.typeFingerprint.setOnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton.isPressed) {
                PreferenceUtils.saveToApplockPreference(PreferenceConstants.SHARED_PREFS_APPLOCK_ENABLE_FINGERPRINT, checked)
            }
        }

        fragmentConnectAppLockSetBinding.backBtn.setOnClickListener {
            // An empty bundle is enough, because the host's listener looks only at the key.
            setFragmentResult(fragResult, bundleOf())
        }
        fragmentConnectAppLockSetBinding.noneTick.setOnClickListener {
            // The tick, row and description views forward their clicks so the whole row acts like
            // its main option.
            fragmentConnectAppLockSetBinding.typeNone.performClick()
        }
        fragmentConnectAppLockSetBinding.typeNone.setOnClickListener {
            // Does nothing when no lock is set. Otherwise setAppLock(false) disables the lock at
            // once, without opening a lock screen.
            if (AppLockUtils.isAppLockEnabled()) {
                fragmentConnectAppLockSetBinding.isAppLockSet = false
                setToast(getString(R.string.applock_removed_message))
                fragmentConnectAppLockSetBinding.isPin = null
                AppLockUtils.setAppLock(false)
                fragmentConnectAppLockSetBinding.typeFingerprint.requestFocus()
                fragmentConnectAppLockSetBinding.biometricsLabel.visibility = View.GONE
                fragmentConnectAppLockSetBinding.typeFingerprint.visibility = View.GONE
            }
        }
        fragmentConnectAppLockSetBinding.typePin.setOnClickListener {
            val lockScreen = LockScreenFragment.newInstance("PIN", AppLockUtils.isAppLockEnabled())
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, lockScreen, "lockScreen").addToBackStack(null).commit()
        }
        fragmentConnectAppLockSetBinding.pinView.setOnClickListener {
            fragmentConnectAppLockSetBinding.typePin.performClick()
        }
        fragmentConnectAppLockSetBinding.typePinDesc.setOnClickListener {
            fragmentConnectAppLockSetBinding.typePin.performClick()
        }
        fragmentConnectAppLockSetBinding.pinTick.setOnClickListener {
            fragmentConnectAppLockSetBinding.typePin.performClick()
        }
        fragmentConnectAppLockSetBinding.typePassword.setOnClickListener {
            val lockscreen = LockScreenFragment.newInstance("Password", AppLockUtils.isAppLockEnabled())
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, lockscreen).addToBackStack(null).commit()
        }
        fragmentConnectAppLockSetBinding.passwordView.setOnClickListener {
            fragmentConnectAppLockSetBinding.typePassword.performClick()
        }
        fragmentConnectAppLockSetBinding.typePasswordDesc.setOnClickListener {
            fragmentConnectAppLockSetBinding.typePassword.performClick()
        }
        fragmentConnectAppLockSetBinding.passwordTick.setOnClickListener {
            fragmentConnectAppLockSetBinding.typePassword.performClick()
        }
    }

    companion object {
        /**
         * The flag travels in the arguments bundle, which is read back in onCreate.
         */
        fun newInstance(isFromRestriction: Boolean) =
                ConnectAppLockSetFragment().apply {
                    arguments = bundleOf("isFromRestriction" to isFromRestriction)
                }

        /**
         * The result key that ConnectAppLockActivity listens for to close the screen.
         */
        val fragResult = "AppLockResult"
    }


    /**
     * Shown on parentLayout, the same view the lock screen result messages use.
     */
    private fun setToast(message: String) {
        Utils.toastMsgSnackBar(message, fragmentConnectAppLockSetBinding.parentLayout)
    }
}
