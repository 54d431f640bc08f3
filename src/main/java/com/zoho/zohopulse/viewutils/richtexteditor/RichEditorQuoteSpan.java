/*
 * Draws a quoted block in a text layout by acting as two span kinds at once. As a leading margin
 * it sets each line in and paints a solid stripe at the line's start. As a line background it
 * fills the line's box with a shade. Colours and pixel sizes are resolved once in the constructor,
 * so the span keeps the resources of the context it was made with.
 */
package com.zoho.zohopulse.viewutils.richtexteditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;

import androidx.core.content.ContextCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.Utils;

/**
 * A quoted block: a stripe at its start, its lines set in and shaded.
 */
public class RichEditorQuoteSpan implements LeadingMarginSpan, LineBackgroundSpan {
    private final int stripeColor;
    private final int backgroundColor;
    private final int stripeWidth;
    private final int gap;

    public RichEditorQuoteSpan(Context context) {
        stripeColor = ContextCompat.getColor(context, R.color.colorAccent);
        backgroundColor = ContextCompat.getColor(context, R.color.blockquote_bg_color);
        // Converted to pixels once here; the draw methods reuse these values on every line without
        // touching the context.
        stripeWidth = Utils.int2dp(context, 3);
        gap = Utils.int2dp(context, 10);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The same for first and later lines, so every line of the quote is set in by stripe plus
        // gap, e.g. 3 dp + 10 dp = 13 dp.
        return stripeWidth + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        // The paint is shared with the text drawing, so its style and colour are saved and put
        // back; without FILL, a stroke style left on the paint would outline the stripe instead of
        // filling it.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(stripeColor);
        // dir is 1 for left-to-right and -1 for right-to-left paragraphs, so the stripe extends
        // from x in the paragraph's direction.
        canvas.drawRect(x, top, x + dir * stripeWidth, bottom, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        // Only the colour is swapped, so the fill uses whatever style the paint already has.
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(color);
    }
}
