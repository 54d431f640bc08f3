/*
 * Draws the mention in the paint's link color without underline; a tap starts
 * ProfileDetailActivity with the zuid as "user_id".
 */
package com.zoho.zohopulse.main.event

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.zohopulse.main.profile.ProfileDetailActivity

/**
 * This other name refers to the same class and can be used in its place.
 */
typealias ReasonUserClickableSpan = UserMentionSpan

/**
 * A user named in an event's text; a tap opens that user's profile.
 */
class UserMentionSpan(private val zuid: String, private val context: Context) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        val intent = Intent(context, ProfileDetailActivity::class.java)
        intent.putExtra("user_id", zuid)
        context.startActivity(intent)
    }
}
