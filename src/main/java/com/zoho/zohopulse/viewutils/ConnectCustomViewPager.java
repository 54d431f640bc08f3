/*
 * A plain ViewPager subclass: both constructors only call ViewPager's, so it pages exactly like
 * ViewPager and inflates from XML.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabbed screens' view pager.
 */
public class ConnectCustomViewPager extends ViewPager {

    public ConnectCustomViewPager(Context context) {
        super(context);
    }

    public ConnectCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
