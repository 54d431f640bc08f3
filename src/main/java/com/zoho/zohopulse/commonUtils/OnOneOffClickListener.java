package com.zoho.zohopulse.commonUtils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one tap and ignores taps that follow it within a second, so a
 * double tap doesn't open a screen twice.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime;

    public abstract void onOneClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onOneClick(v);
    }

    // lets the next tap through at once
    public void reset() {
        lastClickTime = 0;
    }
}
