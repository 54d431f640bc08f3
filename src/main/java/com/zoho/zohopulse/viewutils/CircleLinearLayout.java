/*
 * Clips a LinearLayout and its children to a circle whose diameter comes from a styled attribute.
 * Each draw renders the layout into an offscreen bitmap, erases everything outside the circle by
 * drawing a cached mask in CLEAR mode, and copies the result to the real canvas.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.toyota.mithra.R;

public class CircleLinearLayout extends LinearLayout {
    /**
     * Half of the dimension at attribute index 0, or of R.dimen.notfn_user_img when that is unset;
     * stays 0 when no attributes are given.
     */
    private float radius;
    private Paint paint,maskPaint;
    /**
     * Built on the first draw at that canvas size and reused for every later draw.
     */
    private Bitmap maskBitmap;

    public CircleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context,AttributeSet attrs,int defStyle) {
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint=new Paint(Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
        // CLEAR erases destination pixels wherever the mask is opaque, which is outside the
        // circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if(attrs!=null){
            TypedArray a=context.getTheme().obtainStyledAttributes(
                    attrs,com.zoho.zohopulse.R.styleable.CircleLinearLayout,defStyle,0);
            try {
                radius=a.getDimension(0,getResources().getDimension(R.dimen.notfn_user_img))/2.f;
            }finally {
                a.recycle();
            }
        }

        // A ViewGroup marked will-not-draw can have its own draw pass skipped, and then the
        // clipping override would never run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new ARGB bitmap is allocated on every draw so the children's pixels can be masked
        // before they reach the screen canvas.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);
        if (maskBitmap == null) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0, 0, paint);
    }

    /**
     * Creates a mask bitmap which is used to produce the circular clip area.
     */
    private Bitmap createMask(int width, int height){
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        // The mask starts fully opaque; the circle is then cleared out of it, leaving transparency
        // where content should remain visible.
        canvas.drawRect(0,0,width,height,paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The circle is centered at (radius, radius), so it touches the top and left edges; e.g.
        // radius 24 covers 0..48 on both axes.
        canvas.drawCircle(radius,radius,radius,paint);
        return mask;
    }
}
