/*
 * Button that loads its typeface from the app's font assets, using the font name set in layout
 * attributes or the regular font string when none is set.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;

public class CustomButton extends AppCompatButton {
    Typeface face = null;


    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Reads the CustomTextView attribute set, where index 10 holds the font name. The
            // array is recycled once the string is read, and any failure is only logged, so the
            // button keeps its default typeface.
            TypedArray ta = context.obtainStyledAttributes(
                    attrs, com.zoho.zohopulse.R.styleable.CustomTextView);
            String fontName = ta.getString(10);
            if (fontName == null) {
                fontName = context.getResources().getString(R.string.regular_font);
            }
            ta.recycle();
            setFont(context, fontName);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void setFont(Context context, String fontName) {
        try {
            // Skipped when isInEditMode is true, as in layout previews; a name that is not in the
            // fonts folder throws, and the error is only logged.
            if (!isInEditMode()) {
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
