/*
 * Extends the platform's linear layout manager by overriding four of its hooks. Both scroll checks
 * are ANDed with a flag that the owner toggles. A layout pass catches and logs an
 * IndexOutOfBoundsException instead of letting it propagate. The end of each layout is forwarded
 * to an optional listener fixed at construction.
 */
package com.zoho.zohopulse.commonUtils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that survives the list changing under a running layout, can stop
 * scrolling, and tells when a layout has finished.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Null when built with the three-argument constructor; onLayoutCompleted checks for null
     * before calling it.
     */
    private final OnLayoutListener onLayoutListener;
    /**
     * Starts true, so a new manager scrolls along its orientation until setScrollEnabled(false) is
     * called.
     */
    private boolean scrollEnabled = true;
    private RecyclerView currentRecyclerView;

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(context, orientation, reverseLayout, null);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout, OnLayoutListener onLayoutListener) {
        super(context, orientation, reverseLayout);
        this.onLayoutListener = onLayoutListener;
    }

    /**
     * The list this manager lays out, set by its owner.
     */
    public void setCurrentRecyclerView(RecyclerView recyclerView) {
        currentRecyclerView = recyclerView;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // While scrolling is disabled this returns false for both axes; otherwise the super's
        // answer, which follows the orientation, passes through.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the super throws IndexOutOfBoundsException, for example when the item count no
            // longer matches what the layout expects, the exception is logged and this pass ends
            // early instead of crashing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The super runs first, so the listener is called only after the layout has been recorded
        // as complete.
        super.onLayoutCompleted(state);
        if (onLayoutListener != null) {
            onLayoutListener.onLayoutCompleted();
        }
    }
}
