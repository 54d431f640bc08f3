/*
 * Shows the privacy settings screen and wires each control to preferences, analytics tracking, app
 * lock or account closing. onCreate opens the preferences file and editor, onCreateView inflates
 * the binding, and onViewCreated sets initial values before attaching listeners. The usage, crash
 * and email switches all feed setTracking, which turns their three states into one tracking
 * status. Closing the account goes through a confirmation dialog and then a token-fetch callback
 * whose failure path uses the isCloseAccountClicked flag.
 */
package com.zoho.zohopulse.main.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.toyota.mithra.R
import com.zoho.zohopulse.applock.AppLockUtils
import com.zoho.zohopulse.applock.ConnectAppLockActivity
import com.zoho.zohopulse.callback.IAMSupportCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.FragmentPrivacySettingsBinding
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.PrivacyPolicy
import com.zoho.zohopulse.main.privacy.TermsOfServiceMHC
import com.zoho.zohopulse.viewutils.alertdialog.ConnectSimpleAlertDialog
import com.zoho.zohopulse.volley.AppController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacySettingsFragment : Fragment() {

    /**
     * Created once in onCreate from sharedPreferences and reused for every later write, each
     * committed with apply().
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Set to true when the close-account dialog opens and read in the failure callback to decide
     * whether to show a toast.
     */
    var isCloseAccountClicked = false
        private set
    lateinit var binding: FragmentPrivacySettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the application-wide controller rather than the fragment's context, so the file is
        // open in onCreate before any view exists. Because onCreate runs before onViewCreated, the
        // editor is ready before any listener can use it.
        sharedPreferences = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns the lateinit binding, so any code that reads binding before this call throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_settings, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the lock state is read again after returning from
        // ConnectAppLockActivity. isPin ends up null when no lock is set, or true or false for the
        // lock type.
        if (AppLockUtils.isAppLockEnabled()) {
            binding.isPin = AppLockUtils.isLockTypePin()
        } else {
            binding.isPin = null
        }
    }

    private fun setInitialValues() {
        try {
            binding.analyticsGroup.visibility = View.GONE
            // The text-copy row can be shown only when the literal package name differs from all
            // three string resources. If any one of them matches, the row is hidden without
            // checking restrictions.
            if ("com.toyota.mithra" != getString(R.string.max_sampark)
                && "com.toyota.mithra" != getString(R.string.max_sampark_debug)
                && "com.toyota.mithra" != getString(R.string.toyota_mithra)
            ) {
                val isTextCopyRestricted = RestrictionsManagerUtils.isActionRestricted(
                    AppController.getInstance(),
                    "restrict.copy"
                )
                // Comparing with true treats both false and a null result as unrestricted, so the
                // row stays visible.
                if (isTextCopyRestricted == true) {
                    binding.textCopyGroup.visibility = View.GONE
                } else {
                    binding.textCopyGroup.visibility = View.VISIBLE
                }
            } else {
                binding.textCopyGroup.visibility = View.GONE
            }
            // A missing key reads as true, so copying counts as enabled until the user turns it
            // off.
            sharedPreferences?.let {
                binding.textCopySwitch.isChecked =
                    it.getBoolean(PreferenceConstants.TEXT_COPY_IS_ENABLED, true)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the switch listeners are attached, so setting textCopySwitch here does not
        // write back to preferences.
        setInitialValues()
        if (context?.packageName == getString(R.string.max_sampark) || context?.packageName == getString(R.string.max_sampark_debug)) {
            binding.termsOfService.visibility = View.VISIBLE
        } else {
            binding.termsOfService.visibility = View.GONE
        }
        binding.backBtn.setOnClickListener { view: View ->
            if (view.context is BaseActivity) {
                (view.context as BaseActivity).onBackPressed()
            }
        }
        binding.privacyPolicy.setOnClickListener { view: View ->
            val intent = Intent(view.context, PrivacyPolicy::class.java)
            view.context.startActivity(intent)
        }
        binding.termsOfService.setOnClickListener { view: View ->
            if (context?.packageName == getString(R.string.max_sampark) || context?.packageName == getString(R.string.max_sampark_debug)) {
                val intent = Intent(view.context, TermsOfServiceMHC::class.java)
                view.context.startActivity(intent)
            } else {
                val intent = Intent(view.context, PrivacyPolicy::class.java)
                intent.putExtra("content", "TOS")
                view.context.startActivity(intent)
            }
        }
        // Tapping the description text forwards to the closeAccount handler, so both open the same
        // dialog.
        binding.closeAccountDesc.setOnClickListener {
            binding.closeAccount.performClick()
        }
        binding.closeAccount.setOnClickListener {
            showCloseAccountDialog()
        }

        binding.textCopySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (binding.textCopySwitch.isPressed) {
                editor.putBoolean(PreferenceConstants.TEXT_COPY_IS_ENABLED, isChecked).apply()
                AppController.enableCopy = isChecked
            }
        }
        // The usage and crash switches share one listener that only recomputes the combined
        // status. The email switch below first adds or removes the current user id before
        // recomputing.
        binding.shareUsageStatSwitch.setOnCheckedChangeListener(checkedChangeListener)
        binding.crashReportSwitch.setOnCheckedChangeListener(checkedChangeListener)
        binding.includeEmailSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                JanalyticsUtil.addUser(CommonUtils.getUserId())
            }
            else {
                JanalyticsUtil.removeUser(CommonUtils.getUserId())
            }
            setTracking()
        }

        binding.appLock.setOnClickListener {
            val intent = Intent(requireContext(), ConnectAppLockActivity::class.java)
            startActivity(intent)
        }

        binding.appLockDesc.setOnClickListener {
            binding.appLock.performClick()
        }

        binding.appLockType.setOnClickListener {
            binding.appLock.performClick()
        }
    }

    /**
     * This property is initialized when the fragment is constructed, so it is already non-null
     * when onViewCreated passes it to the switches.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        setTracking()
    }

    /**
     * Reads all three switches and sets exactly one status. For example, usage on, crash off and
     * email on gives ONLY_USAGE_TRACKING_WITH_PII. When usage and crash are both off, the email
     * switch is ignored and the result is NO_TRACKING.
     */
    private fun setTracking() {
        if (binding.shareUsageStatSwitch.isChecked) {
            if (binding.crashReportSwitch.isChecked) {
                if (binding.includeEmailSwitch.isChecked) {
                    JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.USAGE_AND_CRASH_TRACKING_WITH_PII)
                }
                else {
                    JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)
                }
            }
            else {
                if (binding.includeEmailSwitch.isChecked) {
                    JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.ONLY_USAGE_TRACKING_WITH_PII)
                }
                else {
                    JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.ONLY_USAGE_TRACKING_WITHOUT_PII)
                }
            }
        }
        else {
            if (binding.crashReportSwitch.isChecked) {
                if (binding.includeEmailSwitch.isChecked) {
                    JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.ONLY_CRASH_TRACKING_WITH_PII)
                }
                else {
                    JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.ONLY_CRASH_TRACKING_WITHOUT_PII)
                }
            }
            else {
                JanalyticsUtil.setTrackingStatus(JanalyticsUtil.TrackingStatus.NO_TRACKING)
            }
        }
    }

    private fun showCloseAccountDialog() {
        // Set before the dialog is shown, so it is already true even if the user then cancels.
        isCloseAccountClicked = true
        val message = getString(R.string.close_account_msg)
        ConnectSimpleAlertDialog.showDialog(
            requireContext(),
            false,
            message,
            getString(R.string.dialog_button_cancel),
            null,
            getString(R.string.close_account),
            { dialogInterface, positionButton ->
                dialogInterface.cancel()
                // The positive button first cancels the dialog and then builds this helper from
                // the host activity. This means requireActivity() throws if the fragment has been
                // detached by then.
                val iamSDKUtils = IAMSDKUtils(requireActivity())
                iamSDKUtils.closeZohoAccount(object : IAMSupportCallback {
                    override fun onTokenFetchInitiated() {

                    }

                    override fun onTokenFetchCompleted(bundle: Bundle?) {
                        // Launches on the main dispatcher and passes this fragment to
                        // handleTokenFetchCompleted.
                        CoroutineScope(Dispatchers.Main).launch {
                            iamSDKUtils.handleTokenFetchCompleted(this@PrivacySettingsFragment)
                        }
                    }

                    override fun onTokenFetchFailed(
                        iamException: Exception?,
                        userId: String?,
                        email: String?
                    ) {
                        // A toast appears only when the flag is set and the exception has a
                        // message without the text "No Exception". For example, a null exception
                        // or a null message shows nothing, and "No Exception found" also shows
                        // nothing.
                        if (isCloseAccountClicked && iamException?.message != null && iamException.message!!.contains(
                                "No Exception"
                            ).not()
                        ) {
                            CommonUtilUI.showToast(getString(R.string.something_went_wrong))
                        }
                        // Any non-null exception is logged, whether or not the toast was shown.
                        if (iamException != null) {
                            PrintStackTrack.printStackTrack(iamException)
                        }
                    }

                })
            }, null)

    }

    companion object {
        @JvmStatic
        fun newInstance() = PrivacySettingsFragment()
    }
}
