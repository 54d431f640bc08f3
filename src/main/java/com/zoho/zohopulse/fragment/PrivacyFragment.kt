/*
 * Shows the privacy policy page in a WebView bound through data binding and lets the user accept
 * or decline it. The URL comes from BuildConstants, and for some application ids its %s
 * placeholder is filled with a host chosen from the device time zone. The PrivacyViewModel's
 * loading, error and message LiveData are mirrored into the binding for the view's lifetime. The
 * OK and cancel buttons report true or false through setSigninValue on a TourFragment or
 * ClientPortalFragment parent, then pop the parent manager's back stack. setDarkWebview reads the
 * WebView settings, so it has to run after onCreateView has inflated the binding.
 */
package com.zoho.zohopulse.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.toyota.mithra.BuildConfig
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.databinding.PrivacyFragmentBinding
import com.zoho.zohopulse.main.login.ClientPortalFragment
import com.zoho.zohopulse.main.login.TourFragment
import java.util.Locale
import java.util.TimeZone

class PrivacyFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, and the fragment reads nothing from a bundle.
         */
        fun newInstance() = PrivacyFragment()
    }
    /**
     * Created in onViewCreated; its LiveData feeds the loading and error values of the binding.
     */
    private lateinit var viewModel: PrivacyViewModel
    private lateinit var privacyFragmentBinding: PrivacyFragmentBinding
    /**
     * Reset from BuildConstants each time the view is created, so the placeholder is filled once
     * per view; the refresh handler reuses the final value.
     */
    private var url = ""
    /**
     * Enables algorithmic darkening where supported. Where force dark is supported, undefined or
     * day mode turns it off, while night mode turns it on and, if the strategy feature exists,
     * limits darkening to user agent darkening.
     */
    @SuppressLint("RestrictedApi")
    private fun setDarkWebview() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(privacyFragmentBinding.webView.settings, true)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Masking uiMode keeps only the night bits, so other mode flags cannot make the when
            // miss its branches.
            val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_UNDEFINED -> WebSettingsCompat.setForceDark(privacyFragmentBinding.webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(privacyFragmentBinding.webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(privacyFragmentBinding.webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                        WebSettingsCompat.setForceDarkStrategy(privacyFragmentBinding.webView.settings, WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY)
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        privacyFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.privacy_fragment, container, false )
        return privacyFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before the placeholder replacement below and before the binding gets the
        // URL.
        url = BuildConstants.getPrivacyPolicyUrl()
        setDarkWebview()
        // Loading stays on until the view model's isLoading observer below pushes a new value.
        privacyFragmentBinding.setIsLoading(true)
        viewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        privacyFragmentBinding.okBtn.setOnClickListener {
            okBtnClick(it)
        }
        privacyFragmentBinding.cancelBtn.setOnClickListener {
            cancelBtnClick(it)
        }
        // Only these six application ids get the placeholder filled; for any other id the URL is
        // used exactly as BuildConstants returns it.
        if (BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect) ||
            BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect_debug) ||
            BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect_client) ||
            BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect_client_debug) ||
            BuildConfig.APPLICATION_ID == getString(R.string.j_connect) ||
            BuildConfig.APPLICATION_ID == getString(R.string.j_connect_debug)
        ) {
            // The policy host depends on the region of the device time zone
            if (TimeZone.getDefault().getDisplayName(Locale.ENGLISH).contains("China"))
                // Display names are taken in English so the match does not depend on the device
                // language; the China and Hong Kong checks both pick the same host.
                url = url.replace("%s", "pulse-cn.example")
            else if (TimeZone.getDefault().getDisplayName(Locale.ENGLISH).contains("Hong Kong"))
                url = url.replace("%s", "pulse-cn.example")
            else
                url = url.replace("%s", "pulse.example")
        }
        // The refresh icon handler later sends this same value again.
        privacyFragmentBinding.setUrl(url)

        privacyFragmentBinding.setViewmodel(viewModel)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // duplicate observers if the view is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                privacyFragmentBinding.setIsLoading(aBoolean)
            }

        })
        viewModel.isError.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                privacyFragmentBinding.setIsError(aBoolean)
            }

        })
        viewModel.errorMsg.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(s: String?) {
                privacyFragmentBinding.setErrorMsg(s)
            }

        })
        viewModel.errorTitle.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(s: String?) {
                privacyFragmentBinding.setErrorTitle(s)
            }

        })
        privacyFragmentBinding.refreshIcon.setOnClickListener {
            // Puts the view model back into the loading, no-error state before the URL is handed
            // to the binding again.
            viewModel.isError.value = false
            viewModel.isLoading.value = true
            privacyFragmentBinding.setUrl(url)
        }
    }

    /**
     * Acts only for the OK button id and only when the parent is a TourFragment or
     * ClientPortalFragment; with any other parent nothing happens. The parent gets true, then the
     * back stack is popped only if it has entries, so with an empty stack this fragment stays
     * shown.
     */
    private fun okBtnClick(view: View) {

        when (view.id) {
            privacyFragmentBinding.okBtn.id -> {
                if (parentFragment != null && parentFragment is TourFragment) {
                    (parentFragment as TourFragment).setSigninValue(true)
                    if (parentFragmentManager != null && parentFragmentManager!!.backStackEntryCount > 0)
                        parentFragmentManager!!.popBackStack()
                }else if (parentFragment != null && parentFragment is ClientPortalFragment){
                    (parentFragment as ClientPortalFragment).setSigninValue(true)
                    if (parentFragmentManager != null && parentFragmentManager!!.backStackEntryCount > 0)
                        parentFragmentManager!!.popBackStack()
                }
            }

        }
    }

    /**
     * Follows the same parent and back stack rules as okBtnClick, but passes false to
     * setSigninValue.
     */
    private fun cancelBtnClick(view: View) {
        when (view.id) {
            privacyFragmentBinding.cancelBtn.id -> {
                if (parentFragment != null && parentFragment is TourFragment) {
                    (parentFragment as TourFragment).setSigninValue(false)
                    if (parentFragmentManager != null && parentFragmentManager!!.backStackEntryCount > 0)
                        parentFragmentManager!!.popBackStack()
                }else if (parentFragment != null && parentFragment is ClientPortalFragment){
                    (parentFragment as ClientPortalFragment).setSigninValue(false)
                    if (parentFragmentManager != null && parentFragmentManager!!.backStackEntryCount > 0)
                        parentFragmentManager!!.popBackStack()
                }
            }

        }
    }


}
