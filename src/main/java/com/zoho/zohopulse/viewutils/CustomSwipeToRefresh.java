/*
 * Records where each gesture starts. Once a move strays sideways past the touch slop, the layout
 * stops intercepting for the rest of that gesture and leaves it to the child. Before that,
 * SwipeRefreshLayout's own interception decides.
 */
package com.zoho.zohopulse.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that leaves sideways drags to its content (such as a horizontal list).
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private boolean draggingSideways;

    public CustomSwipeToRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                draggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance counts, and the flag stays set until the next
                // ACTION_DOWN. With a slop of 8, a move to startX+10 followed by a straight
                // downward pull still isn't intercepted.
                if (draggingSideways || Math.abs(event.getX() - startX) > touchSlop) {
                    draggingSideways = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
