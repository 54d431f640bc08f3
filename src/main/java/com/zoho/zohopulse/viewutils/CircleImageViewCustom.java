/*
 * Adds nothing to CircularImageView; both constructors only pass context and attributes up, so XML
 * inflation works.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The badge screens' round image: a CircularImageView.
 */
public class CircleImageViewCustom extends CircularImageView {

    public CircleImageViewCustom(Context context) {
        super(context);
    }

    public CircleImageViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
