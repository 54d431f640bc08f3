/*
 * Draws a blockquote-style background behind each line of a span: a rounded rectangle across the
 * line, then a band and a thin stripe on the start edge. That edge is on the right when
 * CommonUtils reports a right-to-left language. The leading margin pushes the text past the band,
 * and drawLeadingMargin draws nothing, so all painting happens in drawBackground.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.volley.AppController;

class BorderedSpan implements LeadingMarginSpan, LineBackgroundSpan {
    private final int backgroundColor,stripeColor;
    private final float stripeWidth,gap;
    /**
     * Used only to resolve the color resources into colors at draw time.
     */
    private Context context;

    public BorderedSpan(Context context,int backgroundColor,int stripeColor,float stripeWidth,float gap) {
        this.context=context;
        this.backgroundColor = backgroundColor;
        this.stripeColor = stripeColor;
        this.stripeWidth = stripeWidth;
        this.gap = gap;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Text is indented by the sum truncated to an int; e.g. 4.0 + 12.5 gives 16 pixels.
        return (int) (stripeWidth + gap);
    }

    @Override
    public void drawLeadingMargin(
            Canvas c,Paint p,int x,int dir,int top,
            int baseline,int bottom,CharSequence text,int start,
            int end,boolean first,
            Layout layout) {
    }

    @Override
    public void drawBackground(
            Canvas c,Paint p,int left,int right,
            int top,int baseline,int bottom,CharSequence text,
            int start,int end,int ln) {
        // The caller's paint is also used for the text, so its color is saved here and restored
        // after the rounded background is filled.
        int paintColor = p.getColor();

        // Draw Quote Background
        p.setColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context,R.color.blockquote_bg_color)));
        // Corner radii are a fixed 10 pixels on both axes, regardless of screen density.
        c.drawRoundRect(new RectF(left,top,right,bottom), 10, 10, p);
        p.setColor(paintColor);
        RectF rect=null,rectstripe=null;
        // In right-to-left layouts the band is anchored to the right edge and the 1-unit stripe
        // sits just inside it; if Utils.int2dp maps 38 to 76 and 39 to 78, right = 500 gives a
        // band of 424..500 and a stripe of 422..424.
        if(CommonUtils.isRTLLanguage()) {
            rect=new RectF(right - Utils.int2dp(AppController.getInstance(), 38), top, right, bottom);
            rectstripe=new RectF(right - Utils.int2dp(AppController.getInstance(), 39), top,right -Utils.int2dp(AppController.getInstance(),38), bottom);
        }
        else
        {
            // Otherwise the band ends at the absolute x from the 38 conversion, and the stripe
            // starts 38 past left; with left = 0 they meet, e.g. a band of 0..76 and a stripe of
            // 76..78 under the same conversion.
            rect = new RectF(left, top,  Utils.int2dp(AppController.getInstance(), 38), bottom);
            rectstripe=new RectF(left+Utils.int2dp(AppController.getInstance(),38), top, Utils.int2dp(AppController.getInstance(),38)+Utils.int2dp(AppController.getInstance(),1), bottom);
        }
        // Fresh Paint objects draw the band and the stripe, so the shared paint's state is left
        // unchanged.
        Paint paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context,R.color.code_intend_bg)));
        c.drawRect(rect, paint);


        paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context,R.color.card_view_bottom_shadow)));
        c.drawRect(rectstripe, paint);

    }
}
