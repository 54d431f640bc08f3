/*
 * A TextInputEditText with no behaviour of its own. Its three constructors pass their arguments
 * straight to the superclass, including defStyleAttr for themed inflation.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The text field inside the settings screens' labelled inputs.
 */
public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context) {
        super(context);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
