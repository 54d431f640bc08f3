/*
 * Touch handling goes through one flag: while it is false, both the intercept and touch handlers
 * return false before the parent class sees the event, so drags don't scroll the content.
 * scrollToPos still moves the view from code whatever the flag holds.
 */
package com.zoho.zohopulse.commonUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view around the rich text editor: scrolling can be paused, and the editor scrolls it to a position.
 */
public class RichEditorScroll extends NestedScrollView {
    /**
     * Starts true, so a new view scrolls like a plain NestedScrollView.
     */
    private boolean scrollingEnabled = true;

    public RichEditorScroll(Context context) {
        super(context);
    }

    public RichEditorScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditorScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void scrollToPos(int y) {
        // A negative target is clamped to 0, so scrollToPos(-40) scrolls to the top.
        smoothScrollTo(0, Math.max(y, 0));
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onTouchEvent(event);
    }
}
