/*
 * Shows a privacy policy page in a WebView through a data binding adapter and reports the page's
 * progress into the LiveData fields of a PrivacyViewModel, which a layout can observe to show a
 * spinner or an error panel. The adapter stores the view model in the WebView tag and installs a
 * WebViewClient whose callbacks read it back to set isLoading, isError, errorTitle and errorMsg.
 * Only after that does it load the URL, and only when the device is online. Links that contain the
 * policy URL stay in the WebView; all other links go to an external app.
 */
package com.zoho.zohopulse.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils

class PrivacyViewModel : ViewModel() {
    /**
     * errorMsg and errorTitle start empty and are filled only when a load fails or the device is
     * offline.
     */
    val errorMsg: MutableLiveData<String> = MutableLiveData("")
    val errorTitle: MutableLiveData<String> = MutableLiveData("")
    /**
     * isLoading starts true so the loading state shows before the first callback; it turns false
     * on page finish, on a main-frame error, or at once when offline.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(true)
    val isError: MutableLiveData<Boolean> = MutableLiveData(false)

    companion object {

        // Data binding generated code calls this adapter when the listed attributes are set on a
        // WebView in a layout.
        @JvmStatic
        @BindingAdapter("setPrivacyContainer", "config", "viewModel")
        fun setPrivacyContainer(
            webView: WebView,
            privacyUrl: String?,
            viewModel: PrivacyViewModel?
        ) {



            // The scrollbar flags set here are assigned again after the client is installed, and
            // those later values are the ones that take effect.
            webView.isScrollContainer = true;

            webView.isVerticalScrollBarEnabled = true;
            webView.isHorizontalScrollBarEnabled = true;
            webView.settings.setSupportMultipleWindows(true)
            webView.settings.useWideViewPort = true;
            webView.settings.loadsImagesAutomatically = true;
            webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY



            // The client callbacks read the view model back from the tag; a null view model leaves
            // the tag null, so the error and finish callbacks then do nothing.
            webView.tag = viewModel

            webView.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView,
                    req: WebResourceRequest,
                    rerr: WebResourceError
                ) {
                    try {
                        // Only main-frame failures set the error state, so a broken image or
                        // script inside the page does not replace the whole page with the error
                        // panel.
                        if (view.tag is ViewModel && req.isForMainFrame) {
                            val viewmodel = view.tag as PrivacyViewModel
                            viewmodel.isError.setValue(true)

                            // Connectivity is checked again to choose between the offline message
                            // and the WebView's own error description.
                            if (!NetworkUtil.isInternetavailable(view.context)) {
                                // the message holds a placeholder for the app name
                                viewmodel.errorMsg.setValue(
                                    view.context.getString(R.string.no_internet_warning_privacypolicy).replace("*^\$@_APPNAME_*^\$@",view.context.getString(
                                        R.string.app_name))
                                )
                                viewmodel.errorTitle.setValue(
                                    view.context.getString(R.string.no_internet_warning_privacypolicy_title)
                                )
                            } else {
                                viewmodel.errorMsg.setValue(rerr.description.toString())
                                viewmodel.errorTitle.setValue(view.context.getString(R.string.no_internet_warning_privacypolicy__general_title))
                            }
                            // Loading is cleared so the error panel replaces the spinner.
                            viewmodel.isLoading.setValue(false)
                        }
                    } catch (ex: Exception) {
                        PrintStackTrack.printStackTrack(ex)
                    }
                }


                // Returning true on every path means the WebView never navigates on its own; each
                // link is either reloaded here or handed off.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        // This is a substring match, so the policy URL with a fragment or query
                        // appended stays in view; a null privacyUrl throws, the throw is logged,
                        // and the link is dropped.
                        if (url.contains(privacyUrl!!)) {
                            view.loadUrl(url)
                        } else {
                            // Any other link opens with ACTION_VIEW in whichever app handles it;
                            // if no app can, the exception is caught and logged.
                            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            view.context.startActivity(i)
                        }
                    } catch (ex: Exception) {
                        PrintStackTrack.printStackTrack(ex)
                    }
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    try {
                        if (view.tag is ViewModel) {
                            val viewmodel = view.tag as PrivacyViewModel
                            viewmodel.isLoading.setValue(false)
                        }
                    } catch (ex: Exception) {
                        PrintStackTrack.printStackTrack(ex)
                    }
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    try {
                        // This uses the captured viewModel rather than the tag, so loading turns
                        // on again for each in-view navigation.
                        viewModel?.isLoading?.setValue(true)
                    } catch (ex: Exception) {
                        PrintStackTrack.printStackTrack(ex)
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    // Same main-frame rule as onReceivedError, applied to HTTP error responses
                    // such as a 404 status.
                    if (view?.tag is ViewModel && request?.isForMainFrame == true) {
                        val viewmodel = view.tag as PrivacyViewModel
                        viewmodel.isError.setValue(true)

                        if (!NetworkUtil.isInternetavailable(view.context)) {
                            viewmodel.errorMsg.setValue(
                                view.context.getString(R.string.no_internet_warning_privacypolicy).replace("*^\$@_APPNAME_*^\$@",view.context.getString(R.string.app_name))
                            )
                            viewmodel.errorTitle.setValue(view.context.getString(R.string.no_internet_warning_privacypolicy_title))
                        } else {
                            // Falls back to the generic something_went_wrong text when the
                            // response has no reason phrase.
                            viewmodel.errorMsg.setValue(errorResponse?.reasonPhrase?: view.context.getString(R.string.something_went_wrong))
                            viewmodel.errorTitle.setValue(view.context.getString(R.string.no_internet_warning_privacypolicy__general_title))
                        }
                        viewmodel.isLoading.setValue(false)

                    }
                }
            }
            // Final scrollbar state: horizontal off, vertical on.
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = true

            // Connectivity is checked before loading; when online with a null or empty URL,
            // nothing loads and isLoading stays true.
            if (NetworkUtil.isInternetavailable(webView.context)) {
                if (!StringUtils.isEmpty(privacyUrl)) {
                    webView.loadUrl(privacyUrl!!)
                }
            } else {
                // The offline path sets the same four values as the error callbacks, without
                // trying to load the page.
                viewModel?.isError?.setValue(true)
                viewModel?.isLoading?.setValue(false)
                viewModel?.errorMsg?.setValue(webView.context.getString(R.string.no_internet_warning_privacypolicy).replace("*^\$@_APPNAME_*^\$@",webView.context.getString(R.string.app_name)))
                viewModel?.errorTitle?.setValue(webView.context.getString(R.string.no_internet_warning_privacypolicy_title))
            }
        }

    }
}
