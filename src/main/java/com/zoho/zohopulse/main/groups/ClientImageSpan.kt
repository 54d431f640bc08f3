/*
 * Draws a fixed background drawable inline in text, placed vertically against the line's bottom
 * instead of using ImageSpan's default alignment.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.viewutils.CustomTextView

class ClientImageSpan(private val textview: CustomTextView, context: Context) : ImageSpan(context, R.drawable.img_managedby_bg) {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        canvas.save()
        // This aligns the drawable's bottom with the line bottom, lifts it by half the font
        // descent, and then lowers it by 5 dp.
        val transY = (bottom - b.bounds.bottom - paint.fontMetricsInt.descent / 2 + Utils.int2dp(textview.context, 5)).toFloat()
        // The save and restore around this translation keep it from affecting later drawing on the
        // same canvas.
        canvas.translate(x, transY)
        b.draw(canvas)
        canvas.restore()
    }
}
