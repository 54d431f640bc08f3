package com.zoho.zohopulse.viewutils

import android.content.Context
import android.util.AttributeSet

/**
 * A text view as tall as it is wide, such as the round "+3" after a row of member pictures.
 */
class EqualWidthHeightTextview : CustomTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = maxOf(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }
}
