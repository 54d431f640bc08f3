/*
 * Clips the view to an oval through its outline and center-crops the image. After the image is
 * drawn, it strokes a ring inside the bounds when the border width is above zero; the ring is
 * white unless another colour is set. Both setters store the value in the paint and call
 * invalidate, so a change shows on the next draw.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view cut to a circle, with an optional border.
 */
public class CircularImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the full bounds, so a non-square view clips to an ellipse, while
                // the border circle uses the smaller side.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // This makes the outline clip the drawn content as well, which is what cuts the image to
        // the oval.
        setClipToOutline(true);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the radius is shrunk by half the width. A 100 px
            // view with width 4 gets radius 48, and the ring spans 46 to 50 from the centre,
            // inside the edge.
            float radius = (Math.min(getWidth(), getHeight()) - borderWidth) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
        }
    }
}
