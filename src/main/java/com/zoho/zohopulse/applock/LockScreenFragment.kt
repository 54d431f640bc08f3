/*
 * Runs a multi-step entry screen that either sets a first app-lock PIN or password or changes an
 * existing one, then saves it and reports back to the host through a fragment result keyed
 * "LockScreenResult". newInstance fixes the mode (isEdit) and the chosen lock type, and
 * onSaveInstanceState carries both across recreation. onCreateView and onViewCreated rebuild the
 * view, choose which view flippers are shown and restore the saved step. setListeners routes every
 * keyboard action to the positive button, whose handler checks the visible step against
 * AppLockUtils values and either shows an error or advances the flippers. onSaveInstanceState
 * packs the current step into one integer that onViewCreated decodes.
 */
package com.zoho.zohopulse.applock

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Display
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.toyota.mithra.R
import com.zoho.zohopulse.applock.AppLockUtils.appLock
import com.zoho.zohopulse.applock.AppLockUtils.currentPasscode
import com.zoho.zohopulse.applock.AppLockUtils.isLockTypePin
import com.zoho.zohopulse.applock.AppLockUtils.resetAppLockAttempt
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.FragmentLockScreenBinding

/**
 * Keeps no step counter of its own: the displayed child of the passcodeText and freshPasscodeText
 * flippers is the step state, and each handler reads it to decide what the button does next.
 */
class LockScreenFragment : Fragment() {

    /**
     * Set in onCreateView and used by every later callback, so it must not be read before the view
     * exists; onSaveInstanceState checks isInitialized for that reason.
     */
    lateinit var fragmentLockScreenBinding: FragmentLockScreenBinding
    /**
     * Null until newInstance or a restored state sets it; every check is written as isEdit ==
     * true, so null acts like the first-time setup flow.
     */
    private var isEdit: Boolean? = null
    /**
     * Compared with "PIN" to pick messages and the isPin binding; any other value, null included,
     * gets password wording, while a null is saved as "PIN".
     */
    private var lockType: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentLockScreenBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_lock_screen,
            container,
            false
        ) as FragmentLockScreenBinding


        // Fields set by newInstance are lost when the system recreates the fragment, so they are
        // read back here from the keys onSaveInstanceState writes; a missing isEdit becomes false.
        if (savedInstanceState != null) {
            isEdit = savedInstanceState.getBoolean("isEdit", false)
            lockType = savedInstanceState.getString("lockType")
        }

        return fragmentLockScreenBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Binding variables drive the layout; isPin is only true for the exact string "PIN".
        fragmentLockScreenBinding.isEdit = isEdit
        fragmentLockScreenBinding.isPin = ((lockType == "PIN"))
        // Masks the first editable field of the chosen flow and opens the soft keyboard so typing
        // can start at once.
        if (isEdit == true) {
            fragmentLockScreenBinding.newChangePasscode.transformationMethod =
                PasswordTransformationMethod.getInstance()
            fragmentLockScreenBinding.currentPasscode.requestFocus()
            CommonUtilUI.showKeyboard(
                requireActivity(),
                fragmentLockScreenBinding.newChangePasscode
            )
        } else {
            fragmentLockScreenBinding.newPasscode.transformationMethod =
                PasswordTransformationMethod.getInstance()
            fragmentLockScreenBinding.newPasscode.requestFocus()
            CommonUtilUI.showKeyboard(requireActivity(), fragmentLockScreenBinding.newPasscode)
        }

        // In setup mode both passcodeText and hint are advanced one child before any restore, and
        // isCurrentTypePin is cleared because there is no stored passcode to describe.
        if (isEdit == true) {
            fragmentLockScreenBinding.isCurrentTypePin = isLockTypePin
        } else {
            fragmentLockScreenBinding.passcodeText.showNext()
            fragmentLockScreenBinding.hint.showNext()
            fragmentLockScreenBinding.isCurrentTypePin = null
        }

        // Restores the step only on recreation; a fresh start stays on the first child of each
        // flipper.
        if (savedInstanceState != null) {
            if (isEdit == true) {

                // Edit mode saves passcodeText.displayedChild directly, so the flipper and hint
                // jump straight to that index, but only when it is inside childCount; for example
                // a saved 2 with three children shows the re-enter field.
                if (fragmentLockScreenBinding.passcodeText.displayedChild != savedInstanceState.getInt(
                        "passcodeFlipper",
                        0
                    )
                ) {
                    if (fragmentLockScreenBinding.passcodeText.displayedChild != savedInstanceState.getInt(
                            "passcodeFlipper",
                            0
                        ) &&
                        savedInstanceState.getInt(
                            "passcodeFlipper",
                            0
                        ) < fragmentLockScreenBinding.passcodeText.childCount
                    ) {
                        fragmentLockScreenBinding.passcodeText.displayedChild =
                            savedInstanceState.getInt("passcodeFlipper", 0)
                        fragmentLockScreenBinding.hint.displayedChild =
                            savedInstanceState.getInt("passcodeFlipper", 0)
                    }

                    // On the last step the button reads done, matching what the click handler sets
                    // when it reaches that step.
                    if (fragmentLockScreenBinding.passcodeText.displayedChild == fragmentLockScreenBinding.passcodeText.childCount - 1) {
                        fragmentLockScreenBinding.positiveBtn.text = getString(R.string.done)
                    }
                }

            } else {
                // Decodes the value written by onSaveInstanceState: with a flipper at child 1
                // after the earlier showNext, a saved 1 means fresh step 0 and nothing changes, a
                // saved 0 means step 1 and one showNext runs, and a saved 2 means step 2 and two
                // run.
                if (fragmentLockScreenBinding.passcodeText.displayedChild != savedInstanceState.getInt(
                        "passcodeFlipper",
                        0
                    ) &&
                    fragmentLockScreenBinding.freshPasscodeText.displayedChild == 0
                ) {
                    if (savedInstanceState.getInt("passcodeFlipper", 0) > 1) {
                        fragmentLockScreenBinding.freshPasscodeText.showNext()
                        fragmentLockScreenBinding.freshHint.showNext()
                    }
                    fragmentLockScreenBinding.freshPasscodeText.showNext()
                    fragmentLockScreenBinding.freshHint.showNext()
                }

                // Same done-label rule as in edit mode, applied to the setup flipper.
                if (fragmentLockScreenBinding.freshPasscodeText.displayedChild == fragmentLockScreenBinding.freshPasscodeText.childCount - 1) {
                    fragmentLockScreenBinding.positiveBtn.text = getString(R.string.done)
                }
            }
        }

        setListeners()
    }

    /**
     * Every entry path ends in positiveBtn, so all validation and saving lives in its click
     * handler and the editor actions just call performClick.
     */
    private fun setListeners() {

        // Warns as soon as the new setup passcode passes 15 characters; the text is not trimmed,
        // and the message stays until the button handler sets errorHint again.
        fragmentLockScreenBinding.newPasscode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.length > 15) {

                    fragmentLockScreenBinding.errorHint.text =
                        if (lockType == "PIN") getString(R.string.pin_max_length_warning)
                        else getString(
                            R.string.password_max_length_warning
                        )

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Same 15-character warning for the new passcode typed during a change.
        fragmentLockScreenBinding.newChangePasscode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.length > 15) {

                    fragmentLockScreenBinding.errorHint.text =
                        if (lockType == "PIN") getString(R.string.pin_max_length_warning)
                        else getString(
                            R.string.password_max_length_warning
                        )

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The current and new fields accept Next or Done as a submit; the listener returns true
        // for every action id, so it always reports the action as handled.
        fragmentLockScreenBinding.currentPasscode.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                fragmentLockScreenBinding.positiveBtn.performClick()
            }
            true
        }

        fragmentLockScreenBinding.newPasscode.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                fragmentLockScreenBinding.positiveBtn.performClick()
            }
            true
        }

        fragmentLockScreenBinding.newChangePasscode.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                fragmentLockScreenBinding.positiveBtn.performClick()
            }
            true
        }


        // Re-enter fields submit only on Done, the final step of each flow.
        fragmentLockScreenBinding.reenterPasscode.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragmentLockScreenBinding.positiveBtn.performClick()
            }
            true

        }

        fragmentLockScreenBinding.reenterChangePasscode.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragmentLockScreenBinding.positiveBtn.performClick()
            }
            true

        }

        // isPassCodeTypePin follows the type being set, while isCurrentPassCodePin follows the
        // stored type, so the current-passcode step words its errors for the old type and the
        // later steps for the new one.
        fragmentLockScreenBinding.positiveBtn.setOnClickListener {
            val isPassCodeTypePin = (lockType == "PIN")
            val isCurrentPassCodePin: Boolean = isLockTypePin

            // Hides the keyboard on non-tablets when isLandscape reports a landscape natural
            // orientation, before any step is checked.
            if (isLandscape(requireContext()) && !resources.getBoolean(R.bool.isTablet)) {
                CommonUtilUI.hideKeyboard(requireActivity())
            }
            if (isEdit == true) {
                // Edit mode branches on which field the passcodeText flipper shows: current
                // passcode, then new passcode, then the re-entry as the final else.
                if (fragmentLockScreenBinding.passcodeText.currentView.id == fragmentLockScreenBinding.currentPasscode.id) {
                    if (fragmentLockScreenBinding.currentPasscode.text?.length ?: 0 > 0) {

                        // A wrong current passcode clears the field and shows a wrong-PIN or
                        // wrong-password message; a match clears the error and moves both flippers
                        // to the new-passcode step.
                        if (fragmentLockScreenBinding.currentPasscode.text.toString() != currentPasscode) {
                            fragmentLockScreenBinding.errorHint.text =
                                if (isCurrentPassCodePin) getString(R.string.applock_wrong_pin_warning)
                                else getString(R.string.applock_wrong_password_warning)
                            fragmentLockScreenBinding.currentPasscode.text = ""
                        } else {
                            fragmentLockScreenBinding.errorHint.text = ""
                            fragmentLockScreenBinding.passcodeText.showNext()
                            fragmentLockScreenBinding.hint.showNext()
                        }

                    } else fragmentLockScreenBinding.errorHint.text =
                        if (isCurrentPassCodePin) getString(R.string.pin_empty_warning)
                        else getString(
                            R.string.password_empty_warning
                        )
                } else if (fragmentLockScreenBinding.passcodeText.currentView.id == fragmentLockScreenBinding.newChangePasscode.id) {
                    // Empty input gets the empty warning; otherwise length is checked first, so 3
                    // characters fail the minimum of 4 and 16 fail the maximum of 15, before the
                    // repeat check.
                    if (fragmentLockScreenBinding.newChangePasscode.text?.length ?: 0 > 0) {

                        if (fragmentLockScreenBinding.newChangePasscode.text.toString().length < 4) fragmentLockScreenBinding.errorHint.text =
                            if (isPassCodeTypePin) getString(R.string.pin_min_length_warning)
                            else getString(
                                R.string.password_min_length_warning
                            )
                        else if (fragmentLockScreenBinding.newChangePasscode.text.toString().length > 15) fragmentLockScreenBinding.errorHint.text =
                            if (isPassCodeTypePin) getString(R.string.pin_max_length_warning)
                            else getString(
                                R.string.password_max_length_warning
                            )
                        else if ((isEdit == true && fragmentLockScreenBinding.newChangePasscode.text.toString() == currentPasscode)) {
                            // A new passcode equal to the current one is rejected and cleared, so
                            // a change must always alter the value.
                            fragmentLockScreenBinding.errorHint.text =
                                if (isPassCodeTypePin) getString(R.string.pin_should_not_repeat)
                                else getString(
                                    R.string.password_should_not_repeat_password
                                )
                            fragmentLockScreenBinding.newChangePasscode.text = ""
                        } else {
                            fragmentLockScreenBinding.errorHint.text = ""
                            // A valid new passcode moves to the re-entry step and relabels the
                            // button done, since the next press saves.
                            fragmentLockScreenBinding.positiveBtn.text = getString(R.string.done)
                            fragmentLockScreenBinding.passcodeText.showNext()
                            fragmentLockScreenBinding.hint.showNext()
                        }

                    } else fragmentLockScreenBinding.errorHint.text = if (isPassCodeTypePin)

                        getString(R.string.pin_empty_warning)
                    else getString(
                        R.string.password_empty_warning
                    )

                } else {
                    // An empty re-entry shows the plain PIN or password hint instead of an error.
                    if (fragmentLockScreenBinding.reenterChangePasscode.text?.length ?: 0 > 0) {
                        // A mismatch clears only the re-entry field, so the new passcode is kept
                        // and the user just types it again.
                        if (fragmentLockScreenBinding.reenterChangePasscode.text.toString() != fragmentLockScreenBinding.newChangePasscode.text.toString()) {
                            fragmentLockScreenBinding.errorHint.text =
                                if (lockType == "PIN") getString(R.string.pin_not_matching_hint)
                                else getString(
                                    R.string.password_not_matching_hint
                                )
                            fragmentLockScreenBinding.reenterChangePasscode.text = ""
                        } else {
                            fragmentLockScreenBinding.errorHint.text = ""
                            // On a match the attempt count is reset first, then the new passcode
                            // and type are saved, with "PIN" when lockType is null.
                            resetAppLockAttempt()
                            PreferenceUtils.saveToApplockPreference(
                               PreferenceConstants. SHARED_PREFS_APPLOCK_PIN,
                                fragmentLockScreenBinding.newChangePasscode.text.toString()
                            )
                            PreferenceUtils.saveToApplockPreference(
                                PreferenceConstants.SHARED_PREFS_APPLOCK_TYPE, lockType ?: "PIN"
                            )
                            // appLock is set only after both preference writes, and the keyboard
                            // is closed before the host is told.
                            appLock = true
                            CommonUtilUI.hideKeyboard(requireActivity())

                            // The host receives result "success" plus isUpdate, which is true here
                            // because this is the change flow.
                            setFragmentResult(
                                "LockScreenResult",
                                bundleOf("result" to "success", "isUpdate" to isEdit)
                            )
                        }
                    } else fragmentLockScreenBinding.errorHint.text = if ((isPassCodeTypePin))
                        getString(R.string.pin_hint)
                    else getString(R.string.password_hint)
                }
            } else {

                // Setup mode uses the freshPasscodeText flipper, with the new-passcode field first
                // and the re-entry field as the else branch.
                if (fragmentLockScreenBinding.freshPasscodeText.currentView.id == fragmentLockScreenBinding.newPasscode.id) {
                    if (fragmentLockScreenBinding.newPasscode.text?.length ?: 0 > 0) {
                        // Same 4 to 15 character rule as the change flow; a valid entry advances
                        // both setup flippers and relabels the button done.
                        if (fragmentLockScreenBinding.newPasscode.text.toString().length < 4) fragmentLockScreenBinding.errorHint.text =
                            if (isPassCodeTypePin) getString(R.string.pin_min_length_warning)
                            else getString(
                                R.string.password_min_length_warning
                            )
                        else if (fragmentLockScreenBinding.newPasscode.text.toString().length > 15) fragmentLockScreenBinding.errorHint.text =
                            if (isPassCodeTypePin) getString(R.string.pin_max_length_warning)
                            else getString(
                                R.string.password_max_length_warning
                            )
                        else if (isEdit == true && fragmentLockScreenBinding.newPasscode.text.toString() == currentPasscode) {
                            fragmentLockScreenBinding.errorHint.text =
                                if (isPassCodeTypePin) getString(R.string.pin_should_not_repeat)
                                else getString(
                                    R.string.password_should_not_repeat_password
                                )
                            fragmentLockScreenBinding.newPasscode.text = ""
                        } else {
                            fragmentLockScreenBinding.errorHint.text = ""
                            fragmentLockScreenBinding.positiveBtn.text = getString(R.string.done)
                            fragmentLockScreenBinding.freshPasscodeText.showNext()
                            fragmentLockScreenBinding.freshHint.showNext()
                        }
                    } else fragmentLockScreenBinding.errorHint.text = if (isPassCodeTypePin)
                        getString(R.string.pin_empty_warning)
                    else getString(
                        R.string.password_empty_warning
                    )
                } else {
                    // Re-entry in setup mirrors the change flow: empty shows the hint, a mismatch
                    // clears the re-entry field, and a match saves.
                    if (fragmentLockScreenBinding.reenterPasscode.text?.length ?: 0 > 0) {
                        if (fragmentLockScreenBinding.reenterPasscode.text.toString() != fragmentLockScreenBinding.newPasscode.text.toString()) {
                            fragmentLockScreenBinding.errorHint.text =
                                if (isPassCodeTypePin) getString(R.string.pin_not_matching_hint)
                                else getString(
                                    R.string.password_not_matching_hint
                                )
                            fragmentLockScreenBinding.reenterPasscode.text = ""
                        } else {
                            fragmentLockScreenBinding.errorHint.text = ""
                            // Same save order as the change flow: reset attempts, store passcode
                            // and type, set appLock, hide the keyboard, then post the result.
                            resetAppLockAttempt()
                            PreferenceUtils.saveToApplockPreference(
                                PreferenceConstants.SHARED_PREFS_APPLOCK_PIN,
                                fragmentLockScreenBinding.newPasscode.text.toString()
                            )
                            PreferenceUtils.saveToApplockPreference(
                                PreferenceConstants.SHARED_PREFS_APPLOCK_TYPE, lockType ?: "PIN"
                            )
                            appLock = true
                            CommonUtilUI.hideKeyboard(requireActivity())
                            // isUpdate is whatever isEdit holds in this branch, which may be false
                            // or null.
                            setFragmentResult(
                                "LockScreenResult",
                                bundleOf("result" to "success", "isUpdate" to isEdit)
                            )
                        }
                    } else fragmentLockScreenBinding.errorHint.text = if (isPassCodeTypePin)
                        getString(R.string.pin_hint)
                    else getString(R.string.password_hint)
                }
            }
        }

        // Back leaves without saving anything and sends result "none" so the host can tell it
        // apart from success.
        fragmentLockScreenBinding.backBtn.setOnClickListener {
            CommonUtilUI.hideKeyboard(requireActivity())

            setFragmentResult("LockScreenResult", bundleOf("result" to "none"))
        }
    }

    // True when the device's natural (unrotated) orientation is landscape.
    private fun isLandscape(context: Context): Boolean {
        // Compares the display rotation with the configuration orientation: rotation 0 or 180 with
        // a landscape config, or 90 or 270 with a portrait config, both mean the unrotated screen
        // is landscape.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay

        // Rotation 0 and 180 keep the display in its natural orientation; 90 and 270 swap width
        // and height.
        fun usingNaturalOrientation(display: Display): Boolean {
            val rotation = display.rotation
            return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
        }

        // For example a phone at ROTATION_90 reporting ORIENTATION_LANDSCAPE has a portrait
        // natural orientation, so this returns false.
        fun naturalOrientationIsLandscape(display: Display): Boolean {
            val config = context.resources.configuration
            return (usingNaturalOrientation(display) && config.orientation == Configuration.ORIENTATION_LANDSCAPE
                    || !usingNaturalOrientation(display) && config.orientation == Configuration.ORIENTATION_PORTRAIT)
        }

        return naturalOrientationIsLandscape(defaultDisplay)
    }

    /**
     * Writes isEdit and lockType because newInstance keeps them in plain fields rather than in
     * arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores false for a null isEdit, so a restored fragment is never left with null.
        outState.putBoolean("isEdit", isEdit == true)
        outState.putString("lockType", lockType)
        // State can be saved before onCreateView has run, and touching the lateinit binding then
        // would throw.
        if (::fragmentLockScreenBinding.isInitialized) {
            val passcodeText = fragmentLockScreenBinding.passcodeText
            val freshPasscodeText = fragmentLockScreenBinding.freshPasscodeText
            // Value is read back by the restore logic in onViewCreated.
            val flipperStep = if (isEdit == true) passcodeText.displayedChild
            else when (freshPasscodeText.displayedChild) {
                0 -> passcodeText.displayedChild
                1 -> 0
                else -> freshPasscodeText.displayedChild
            }
            // Saved even when the restore check ignores it; onViewCreated reads it only when it
            // differs from the flipper's current child.
            outState.putInt("passcodeFlipper", flipperStep)
        }
    }

    companion object {
        /**
         * Type and mode go straight into fields, so they survive recreation only through
         * onSaveInstanceState; a type of "PIN" selects PIN wording and any other string selects
         * password wording.
         */
        fun newInstance(type: String, isEdit: Boolean): LockScreenFragment {
            val lockScreenFragment = LockScreenFragment()
            lockScreenFragment.lockType = type
            lockScreenFragment.isEdit = isEdit
            return lockScreenFragment
        }
    }

}
