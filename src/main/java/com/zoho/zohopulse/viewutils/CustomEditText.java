/*
 * Edit text that loads its typeface from the app's font assets and opts out of autofill on API 26
 * and above. The attribute constructor takes the font name from layout attributes, falling back to
 * the regular font string, while the code-only constructor always applies the regular font.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;

public class CustomEditText extends AppCompatEditText {
    /**
     * Assigned only by the one-argument constructor.
     */
    Typeface face = null;

    public CustomEditText(Context context) {
        super(context);
        try {
            // Instances created in code get the regular font through TypeFaceUtil rather than
            // setFont, so the edit-mode check does not apply here.
            face = TypeFaceUtil.getFontFromAssets(context, context.getResources().getString(R.string.regular_font));
            setTypeface(face);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Reads the CustomTextView attribute set, where index 10 holds the font name; the
            // array is recycled before the font is applied, and failures are only logged.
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
            // Skipped when isInEditMode is true; a font name that is not in the fonts folder
            // throws, and the error is only logged.
            if (!isInEditMode()) {
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    @Override
    public int getAutofillType() {
        // Autofill type NONE on API 26 and above keeps the autofill framework from offering to
        // fill or save this field; older versions have no autofill and defer to the parent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return View.AUTOFILL_TYPE_NONE;
        }else {
            return super.getAutofillType();

        }
    }
}
