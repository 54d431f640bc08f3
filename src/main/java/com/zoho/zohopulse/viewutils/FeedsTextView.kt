package com.zoho.zohopulse.viewutils

import android.content.Context
import android.util.AttributeSet

/**
 * A post's text. A tap on a span inside it (a snippet to copy, a link) calls preventNextClick, so
 * the same tap doesn't also open the post.
 */
class FeedsTextView : CustomTextView {
    private var skipNextClick = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun preventNextClick() {
        skipNextClick = true
    }

    override fun performClick(): Boolean {
        if (skipNextClick) {
            skipNextClick = false
            return true
        }
        return super.performClick()
    }
}
