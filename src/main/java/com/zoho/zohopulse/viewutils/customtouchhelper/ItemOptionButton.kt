/*
 * Draws one option button into a given rectangle on a Canvas and later reports whether a touch
 * landed inside it. onDraw fills the rectangle with the button colour and centres optional text
 * and an optional bitmap. It also records the rectangle and item position, which onClick and
 * outSideClick then report through ItemOptionButtonClickListener. onClick can only return true
 * after onDraw has run at least once, because the hit area stays null until then.
 */
package com.zoho.zohopulse.viewutils.customtouchhelper

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.TypeFaceUtil

class ItemOptionButton(private val context: Context,
                       private var text: String?,
                       private var imageResId: Int,
                       private var drawablePadding: Int,
                       color: Int,
                       private var textSize: Int,
                       private var clickListener: ItemOptionButtonClickListener?) {
    private var color = 0
    /**
     * Holds the same RectF passed to the last onDraw, not a copy, so the hit area follows the most
     * recent draw.
     */
    private var clickRegion: RectF? = null
    private var pos = 0

    fun onClick(x: Float, y: Float): Boolean {
        if (clickRegion != null && clickRegion!!.contains(x, y)) {
            clickListener!!.onClick(pos)
            return true
        }
        return false
    }

    fun outSideClick() {
        clickListener?.onOutsideClick(pos)
    }

    fun onDraw(c: Canvas, rect: RectF, pos: Int) {
        val p = Paint()
        p.color = color
        c.drawRect(rect, p)

        val rectText = Rect()
        // For a 200x100 rect, halfWidth = 100 and halfHeight = 50.
        val halfHeight = rect.height() / 2
        val halfWidth = rect.width() / 2

        if (!StringUtils.isEmpty(text)) {
            p.color = Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.logo_text_color))
            p.typeface = TypeFaceUtil.getFontFromAssets(context, context.resources.getString(R.string.semibold_font))
            // A textSize of zero or less falls back to 34 pixels.
            if (textSize > 0) {
                p.textSize = textSize.toFloat()
            } else {
                p.textSize = 34.0f
            }
            p.textAlign = Paint.Align.LEFT
            p.getTextBounds(text!!, 0, text!!.length, rectText)

            // Centres the text horizontally. With halfWidth = 100, text width 60 and left bearing 2, px =
            // 100 - 30 - 2 = 68.
            val px = halfWidth - rectText.width() / 2.0f - rectText.left
            // Baseline that vertically centres the text bounds. For example, halfHeight 50, text
            // height 20 and bottom 4 give 50 + 10 - 4 = 56.
            val py = halfHeight + rectText.height() / 2.0f - rectText.bottom
            // When an image is also drawn, the text moves down by drawablePadding so it sits below
            // the image.
            if (imageResId != -1) {
                c.drawText(text!!, rect.left + px, rect.top + py + drawablePadding, p)
            } else {
                c.drawText(text!!, rect.left + px, rect.top + py, p)
            }
        }

        if (imageResId != -1) {
            val bitmap = BitmapFactory.decodeResource(context.resources, imageResId)
            val px: Float = halfWidth - bitmap.width / 2.0f
            // With text, the bitmap ends drawablePadding / 2 above the centre line: halfHeight 50,
            // bitmap height 40 and padding 10 give 50 - 40 - 5 = 5. Without text the bitmap is
            // centred, giving 50 - 20 = 30. drawablePadding / 2 is integer division, so a padding
            // of 7 gives 3.
            val py: Float = if (!StringUtils.isEmpty(text)) ((halfHeight - bitmap.height) - drawablePadding / 2) else halfHeight - bitmap.height / 2
            c.drawBitmap(bitmap, rect.left + px, rect.top + py, p)
        }

        clickRegion = rect
        this.pos = pos
    }

    init {
        this.color = color
    }

    /**
     * Both callbacks receive the position recorded by the last onDraw.
     */
    interface ItemOptionButtonClickListener {
        fun onClick(pos: Int)
        fun onOutsideClick(pos: Int)
    }
}
