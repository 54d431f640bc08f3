/*
 * Shows a dashboard web page inside a WebView and connects that page to native screens. onCreate
 * reads the page URL from the arguments, and onViewCreated sets up the WebView. onViewCreated then
 * starts a calendar-scope token check, and that check's outcome callbacks call loadWebview, so the
 * page loads only after the check ends. Every request the page makes goes through ApiUtils. The
 * page calls back into the JSIf bridge to open images, start file downloads and hide the progress
 * bar. onDestroyView tears down the WebView, so the binding's WebView must not be used after that
 * point.
 */
package com.zoho.zohopulse.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.callback.IAMSupportCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.databinding.FragmentHomeDashboardBinding
import com.zoho.zohopulse.volley.AppController

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Fragment that hosts the dashboard page and reacts to BaseActivity navigation when it is attached
 * to one.
 */
class HomeDashboardFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it may only be used from onCreateView onward.
     */
    private lateinit var binding : FragmentHomeDashboardBinding
    /**
     * Null when no "dashboardUrl" argument was given; loadWebview then does nothing and the blank
     * state stays on screen.
     */
    private var dashboardUrl : String? = null

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dashboardUrl = arguments?.getString("dashboardUrl")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate<FragmentHomeDashboardBinding>(inflater, R.layout.fragment_home_dashboard, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    private fun setDarkWebview() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.dashboardContent.settings, true)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(binding.dashboardContent.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(binding.dashboardContent.settings, WebSettingsCompat.FORCE_DARK_ON)
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(binding.dashboardContent.settings, WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a static switch, so it turns off remote debugging for every WebView in the
        // process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)
        binding.blankStateText.text = getString(R.string.dash_board)
        // Swipe-to-refresh is disabled, so in practice the page reloads only through the refresh
        // menu item; the listener is still wired up in case the swipe is re-enabled.
        binding.swiperefresh.isEnabled = false
        binding.swiperefresh.setOnRefreshListener {loadWebview() }
        setDarkWebview()
        WebView.setWebContentsDebuggingEnabled(false)
        setBaseActivityViews()
        if (context is BaseActivity) {
            binding.toolBar.toolBar.visibility = View.GONE
        }
        // Cached resources are used even when they are stale, and the network is used only on a
        // cache miss.
        binding.dashboardContent.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // The page is loaded on completion, on failure, or when the user declines the dialog.
        // Nothing is loaded from onTokenFetchInitiated or from the positive dialog button.
        CommonUtils().checkScopeEnhancement(requireContext(), "zohocalendar", object : IAMSupportCallback {
            override fun onTokenFetchInitiated() {

            }

            override fun onTokenFetchCompleted(closeConfirmationDialog: Bundle?) {
                loadWebview()
            }

            override fun onTokenFetchFailed(exception: java.lang.Exception?, errorCode: String?, errorMessage: String?) {
                loadWebview()
            }

        }, object : AlertDialogCallback {
            override fun positiveCallback() {

            }

            override fun negativeCallback() {
                loadWebview()
            }
        })
        binding.dashboardContent.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(mWebview: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(mWebview, s, bitmap)
                mWebview?.visibility = View.VISIBLE
                binding.blankStateView.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every link the page tries to open goes to the deep-link handler. Returning true
                // stops the WebView from navigating on its own.
                CommonUtilUI.loadDeepLinking(url, context as Activity?)
                return true
            }

            @SuppressLint("ResourceType")
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    // The colour resource is read as a string, which gives a "#AARRGGBB" form.
                    // removeRange(1, 3) drops index 1 and index 2, so "#FF1A73E8" becomes
                    // "#1A73E8" before it is set as the page's --primaryThemeColor variable.
                    val primaryColor = resources.getString(R.color.colorAccent)
                    // Drop the alpha part of the colour string before handing it to the page
                    var js ="javascript:(function() {document.body.style.setProperty('--primaryThemeColor', '"+primaryColor.removeRange(1, 3).toString()+"');"+
                             "})()"
                    view.evaluateJavascript(js, null)
                    // The refresh indicator is cleared only here, after the theme script has been
                    // sent.
                    binding.swiperefresh.isRefreshing = false
                }catch (e : Exception){
                    PrintStackTrack.printStackTrack(e)
                }
                super.onPageFinished(view, url)
            }

            override fun shouldInterceptRequest(view: WebView, resourceRequest: WebResourceRequest): WebResourceResponse? {
                var response: WebResourceResponse? = null
                try {
                    // Every request is fetched natively with the WebView's own headers. A request
                    // whose last path segment is "nativeDashboard.do" (case-insensitive) is always
                    // sent as GET, whatever method the page used. If the fetch throws, response
                    // stays null and the WebView loads that resource itself.
                    response = ApiUtils().getDashboardWebResourceResponse(resourceRequest.url.toString(), if(resourceRequest.url.lastPathSegment.equals("nativeDashboard.do", false)) "GET" else resourceRequest.method, resourceRequest.requestHeaders)
                }catch (e : Exception){
                    try {
                        PrintStackTrack.printStackTrack(e)
                    } catch (e1: Exception) {
                        PrintStackTrack.printStackTrack(e1)
                        // This is reached only if logging the first exception itself throws.
                        return super.shouldInterceptRequest(view, resourceRequest)
                    }
                }
                return response
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                var errorMsg = ""
                    // Only a failure of the dashboard URL itself replaces the content with the
                    // blank state. If there is no connectivity the generic network message is
                    // shown; otherwise the WebView's error description is shown.
                    if (failingUrl == dashboardUrl) {
                        val isNetwork: Boolean = NetworkUtil.isInternetavailable(context)
                        if (!isNetwork)
                            errorMsg = getString(R.string.network_not_available)
                        else
                            errorMsg = description

                        binding.blankStateText.text = errorMsg
                        binding.dashboardContent.visibility = View.GONE
                        binding.progressbar.visibility = View.GONE
                        binding.blankStateText.visibility = View.VISIBLE
                        binding.blankStateView.visibility = View.VISIBLE
                    }
                // Every reported error is sent to analytics, including failures of sub-resources
                // that left the page visible.
                var jsonReq = JSONObject()
                jsonReq.put("errorCode", "$errorCode")
                jsonReq.put("description", "$description")
                jsonReq.put("failingUrl", "$failingUrl")
                JanalyticsUtil.trackEvent("Error", "HomeDashboard", jsonReq)
            }

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
            }
        })
    }

    private fun setBaseActivityViews(){
        if(context is BaseActivity){
            // The activity rebuilds its options menu, shows its toolbar and hides the main create
            // FAB while this screen is active.
            var baseActivity = context as BaseActivity
            baseActivity.invalidateOptionsMenu()
            baseActivity.translateShowToolbar()
            baseActivity.setCreateMainFabVisibility(false)
        }
    }

    private fun loadWebview(){
        // JavaScript and the bridge are enabled just before loading. Injected interfaces only take
        // effect on the next page load, so they must be set before loadUrl. Each call re-adds the
        // interface under the same "JSIf" name.
        if (!StringUtils.isEmpty(dashboardUrl)) {
            binding.progressbar.visibility = View.VISIBLE
            binding.dashboardContent.settings.javaScriptEnabled = true
            binding.dashboardContent.addJavascriptInterface(JavasciptIf(), "JSIf")
            // loadUrl is launched on the lifecycle scope, which runs on the main thread and is
            // cancelled when the fragment is destroyed.
            lifecycleScope.launch {
                binding.dashboardContent.loadUrl(dashboardUrl!!)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.dashboardContent.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            binding.dashboardContent.onResume()
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.DASH_BOARD_HOME
            if (context is BaseActivity) {
                var from: String? = ""
                // requireArguments throws when the fragment has no arguments; the surrounding
                // catch then logs the error and skips the rest of the bottom-navigation setup.
                if(requireArguments().containsKey("from")){
                    from = requireArguments().getString("from")
                }
                // A fragment opened from "tabGroups" hides the activity's bottom navigation; any
                // other source shows it.
                if((!StringUtils.isEmpty(from) && from.equals("tabGroups",true))){
                    var baseActivity = context as BaseActivity
                    baseActivity.bottomNavigationLl.visibility = View.GONE
                }else{
                    var baseActivity = context as BaseActivity
                    baseActivity.bottomNavigationLl.visibility = View.VISIBLE
                }
                var baseActivity = context as BaseActivity
                baseActivity.singleFragmentSetup(arguments)
            }
        }catch (e : Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun onBackPressed() {
        if(context != null && context is BaseActivity){
            // When opened from "tabGroups" the whole activity is finished. Otherwise only this
            // fragment is removed from the BaseActivity.
            if( arguments != null &&
                requireArguments().containsKey("from") &&
                requireArguments().getString("from") == "tabGroups"){
                var baseActivity = context as Activity
                baseActivity.finish()
            }else {
                var baseActivity = context as BaseActivity
                baseActivity.removeFragment()
            }
        }
    }

    fun getPostUsingString(url : String, arrayList: JSONArray) : Int{
        var postId = 0
        // Returns the index of the first entry whose "src" matches url, ignoring case. Returns 0
        // when nothing matches, when the array is empty, or when an entry cannot be read. For
        // example, a url matching only the third entry gives 2.
        for (i in 0 until arrayList.length()) {
            try {
                if (url.equals(arrayList.getJSONObject(i).optString("src"), true)) {
                    postId = i
                    break
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        return postId

    }

    /**
     * The page calls these methods under the name "JSIf". They run on the WebView's bridge thread,
     * not the main thread, which is why UI changes are posted with runOnUiThread.
     */
    inner class JavasciptIf {
        @JavascriptInterface
        fun loadImg(imgobj : String){
                // Expects JSON such as {"currentImgUrl": "...", "imgArray": [{"src": "..."}]}.
                // Input that does not start with "{" is ignored, and so is an empty or missing
                // image array.
                if(imgobj.startsWith("{")) {
                    try {
                        val jsonObj = JSONObject(imgobj)
                        val currentImgUrl = jsonObj.optString("currentImgUrl","")
                        val imgArray = jsonObj.optJSONArray("imgArray")
                        if (imgArray != null && imgArray.length() > 0) {
                            val attachmentUtils = AttachmentUtils(context as Activity?)
                            attachmentUtils.imageViewer(imgArray, getPostUsingString(currentImgUrl, imgArray), null, false)
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

        }

        @JavascriptInterface
        fun onloadCompleted(isLoadCompleted : String){
            // Only the exact string "true" hides the progress bar.
            if(context != null && isLoadCompleted == "true") {
                (context as Activity).runOnUiThread {
                    binding.progressbar.visibility = View.GONE
                }
            }
        }

        @JavascriptInterface
        fun getDownloadURL(downloadURL : String){
            if(context != null && !StringUtils.isEmpty(downloadURL)){
                var uri = Uri.parse(downloadURL)
                // A download starts only when the URL carries a fileId query parameter, and that
                // fileId is passed along to the downloader.
                if(uri.getQueryParameter("fileId") != null) {
                    val downloadManagerFile = DownloadManagerFile()
                    downloadManagerFile.downloadFile(downloadURL, context, uri.getQueryParameter("fileId"))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            when (item.itemId) {
                // The up button follows the same back logic as onBackPressed, and the refresh item
                // reloads the page.
                android.R.id.home -> {
                    onBackPressed()
                }
                R.id.refresh_menu -> {
                   loadWebview()
                }
            }
        }catch (e : Exception){
            PrintStackTrack.printStackTrack(e)
        }
        // The super result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading is stopped and the page is replaced with a blank document before destroy, so no
        // script or request keeps running on a WebView that is being released.
        binding.dashboardContent.stopLoading()
        binding.dashboardContent.clearHistory()
        binding.dashboardContent.loadUrl("about:blank")
        binding.dashboardContent.destroy()
    }

}
