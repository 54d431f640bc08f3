/*
 * Makes a run of text act as a link that opens its target through the app's deep-link handling,
 * drawn in the accent color without an underline.
 */
package com.zoho.zohopulse.main.tasks

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.volley.AppController

class LinkClickableSpan(private val link:String) :ClickableSpan(){

    override fun onClick(v: View) {
        // A Boolean tag on the clicked view can switch the link off: only false blocks it, and no
        // tag or a tag of any other type lets it open.
        val isClickableSpanTrue = if (v.getTag() != null && v.getTag() is Boolean) {
            v.getTag() as Boolean
        } else
            true
        if (isClickableSpanTrue) {
            CommonUtilUI.loadDeepLinking(
                link,
                AppController.getInstance().currentActivity
            )
        }
    }
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(
            AppController.getInstance().currentActivity,
            R.color.colorAccent
        )
    }
}
