/*
 * Shows an information screen for one of three cases, chosen by the "message" extra: no network
 * found, a URL feature that is not available, or a user who is not part of the network. onCreate
 * inflates the layout, fills the title, description and URL views, and toggles their visibility
 * per case. The copy listener and the sign-out link share urlToDisplay and the logout helper.
 */
package com.zoho.zohopulse

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.toyota.mithra.BuildConfig
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.viewutils.CustomTextView

class OtherMsgDisplayActivity : ParentActivity() {
    /**
     * Filled from the "url" extra. The click listener copies it, so it stays empty when the extra
     * is missing.
     */
    private var urlToDisplay = ""
    private var messageToDisplay = ""

    /**
     * Copies the shown URL as plain text to the clipboard and confirms this with a toast.
     */
    private val onURLClick = View.OnClickListener {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copy", urlToDisplay)
        clipboard.setPrimaryClip(clip)
        CommonUtilUI(this).showAppToast(
            resources.getString(R.string.copied_msg)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.other_msg_display_layout, parentContainer)
        val signoutTV = findViewById<CustomTextView>(R.id.sign_out_text)
        // The OR keeps the view's existing paint flags and adds only the underline.
        signoutTV.setPaintFlags(signoutTV.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)

        if (toolbar != null) {

            findViewById<CustomTextView>(R.id.toolbar_title).text =
                getString(R.string.app_name)

            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        var titleTV:TextView = findViewById<CustomTextView>(R.id.message_text)
        var descTV = findViewById<CustomTextView>(R.id.desc_text)
        var urlTV = findViewById<CustomTextView>(R.id.url_text)
        var descAddTV = findViewById<CustomTextView>(R.id.desc_add_text)
        var titleToDisplay = ""
        var descToDisplay = ""

        if (intent != null && intent.hasExtra("url")) {
            urlToDisplay = intent.getStringExtra("url") ?: ""
            urlTV.text = urlToDisplay
            // A long press delegates to the click listener, so it copies the URL too.
            urlTV.setOnLongClickListener {
                urlTV.performClick()
                true
            }
        }

        urlTV.setOnClickListener(onURLClick)
        signoutTV.setOnClickListener {
            CommonUtils().logout(
                this
            )
        }


        if (intent != null && intent.hasExtra("message")) {
            // A null extra becomes the text "null" through toString, which matches none of the
            // branches below.
            messageToDisplay = intent.getStringExtra("message").toString()
        }

        // Only this case shows sign-out. Its description is empty when the API URL has no
        // authority.
        if(messageToDisplay == "no_network")
        {
            titleToDisplay = getString(R.string.networks_not_found)
            val baseDomain = Uri.parse(BuildConstants.pULSE_API_URL).authority

            if(baseDomain != null)
            {
                descToDisplay = getString(R.string.networks_not_found_desc).replace("APP_NAME", getString(R.string.app_name)).replace("BASE_DOMAIN", Uri.parse(
                    BuildConstants.pULSE_API_URL).authority!!)
            }
            descAddTV.visibility = View.GONE
            urlTV.visibility = View.GONE
            signoutTV.visibility = View.VISIBLE

        }
        else{
            signoutTV.visibility = View.GONE
            // Messages are compared against localized string resources, so the sender must pass
            // the same resource text.
            if(messageToDisplay == getString(R.string.url_not_supported))
            {
                titleToDisplay = getString(R.string.feature_not_available_msg)
                descToDisplay = getString(R.string.feature_not_available_desc_msg)
                urlTV.visibility = View.VISIBLE
                descAddTV.visibility = View.GONE
            }
            else if(messageToDisplay == getString(R.string.user_not_part_of_netowrk))
            {
                titleToDisplay = getString(R.string.url_not_supported_msg)
                descToDisplay = getString(R.string.url_not_supported_desc_msg)

                // The extra description shows only when the application id equals one of six ids
                // held in string resources.
                if (BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect)
                    || BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect_debug)
                    ||BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect_client)
                    ||BuildConfig.APPLICATION_ID == getString(R.string.zoho_connect_client_debug)
                    ||BuildConfig.APPLICATION_ID == getString(R.string.j_connect)
                    ||BuildConfig.APPLICATION_ID == getString(R.string.j_connect_debug)
                ) {
                    descAddTV.text = getString(R.string.url_not_supported_desc_add_msg)
                    descAddTV.visibility = View.VISIBLE
                } else {
                    descAddTV.visibility = View.GONE
                }
            }
        }

        // Any message that matches no case leaves both texts empty.
        titleTV.text = titleToDisplay
        descTV.text = descToDisplay
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
