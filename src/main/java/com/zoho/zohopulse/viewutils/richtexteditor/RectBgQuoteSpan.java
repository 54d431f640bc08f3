/*
 * Paints a rounded rectangle in the block-quote colour behind each line of the span, with a 4 dp
 * corner radius.
 */
package com.zoho.zohopulse.viewutils.richtexteditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

import androidx.core.content.ContextCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.Utils;

/**
 * A block (such as an attached file's name) on a rounded, shaded background.
 */
public class RectBgQuoteSpan implements LineBackgroundSpan {
    private final int backgroundColor;
    private final float radius;

    public RectBgQuoteSpan(Context context) {
        backgroundColor = ContextCompat.getColor(context, R.color.blockquote_bg_color);
        radius = Utils.int2dp(context, 4);
    }

    /**
     * Called once per line, so each line gets its own rounded box spanning left to right and top
     * to bottom.
     */
    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        // The same paint draws the text afterwards, so its colour is saved and restored.
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);
        paint.setColor(color);
    }
}
