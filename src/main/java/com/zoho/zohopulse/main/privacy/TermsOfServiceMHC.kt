/*
 * Shows a terms-of-service HTML page bundled with the app in a WebView below a toolbar with an up
 * arrow. onCreate inflates the layout, then initView binds the views and installs the toolbar as
 * the action bar, then loadTos sets the title and loads the page. This order matters because
 * setPrivacyUrl dereferences webView with !!, so it needs initView to have run first.
 */
package com.zoho.zohopulse.main.privacy

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.viewutils.CustomTextView

class TermsOfServiceMHC : ParentActivity(), View.OnClickListener {

    private var titleName: CustomTextView? = null
    private var progressBar: ProgressBar? = null
    private var toolbar: Toolbar? = null
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tos_mhc)
        initView()
        loadTos()
    }

    private fun initView() {
        // Any exception while binding views is logged and not rethrown, so onCreate still goes on
        // to loadTos.
        try {
            webView = findViewById(R.id.web_view)
            titleName = findViewById(R.id.title_name)
            progressBar = findViewById(R.id.progress_bar)
            toolbar = findViewById(R.id.tool_bar_rl)
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun loadTos() {
        titleName?.text = getString(R.string.terms_of_service)
        setPrivacyUrl()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back_btn -> finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in initView; the result still comes from the
        // superclass.
        if(item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setPrivacyUrl() {
        webView!!.setScrollContainer(true)
        webView!!.isVerticalScrollBarEnabled = true
        webView!!.isHorizontalScrollBarEnabled = true
        webView!!.settings.setSupportMultipleWindows(true)
        // An empty WebViewClient makes links inside the page load in this WebView instead of going
        // to another app.
        webView!!.webViewClient = object : WebViewClient() {}
        webView!!.loadUrl("file:///android_asset/tos.html")
    }
}
