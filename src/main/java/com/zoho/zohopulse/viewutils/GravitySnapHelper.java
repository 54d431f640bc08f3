/*
 * Overrides two LinearSnapHelper steps: which view to snap to, and how far to move it.
 * findSnapView picks the first or last visible row depending on how much of it shows, or returns
 * null when the list is already at the matching end. calculateDistanceToFinalSnap then measures
 * that row's edge against the padded edge of the list. All measurements are horizontal.
 */
package com.zoho.zohopulse.viewutils;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so a row lines up with its start (Gravity.START) or end edge.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private OrientationHelper helper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Caches one horizontal helper and rebuilds it only when a different layout manager is passed.
     */
    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    private boolean snapsToStart(View view) {
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // True for START in left-to-right or for any other gravity in right-to-left. START in RTL
        // therefore aligns right edges.
        return (gravity == Gravity.START) != rtl;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper orientationHelper = getHelper(layoutManager);
        // A row whose left edge is 30 px right of the padded start gives {30, 0}, the scroll that
        // lines them up; y is always 0.
        int distance = snapsToStart(targetView)
                ? orientationHelper.getDecoratedStart(targetView) - orientationHelper.getStartAfterPadding()
                : orientationHelper.getDecoratedEnd(targetView) - orientationHelper.getEndAfterPadding();
        return new int[]{distance, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Any gravity but START takes this end branch. It tests gravity directly, without the RTL
        // swap used for distances.
        if (gravity != Gravity.START) {
            int last = linearLayoutManager.findLastVisibleItemPosition();
            if (last == RecyclerView.NO_POSITION) {
                return null;
            }
            // When the first row is fully visible, the list sits at its start, so it is left where
            // it is.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }
            View lastChild = layoutManager.findViewByPosition(last);
            OrientationHelper endHelper = getHelper(layoutManager);
            // Keeps the last row if at least half of it shows before the padded end. A 200 px row
            // starting 120 px before the end shows 120 ≥ 100 and is kept; otherwise the row before
            // it is chosen.
            if (lastChild != null && endHelper.getEndAfterPadding() - endHelper.getDecoratedStart(lastChild)
                    >= endHelper.getDecoratedMeasurement(lastChild) / 2) {
                return lastChild;
            }
            return layoutManager.findViewByPosition(last - 1);
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // When the last row is fully visible, the list sits at its end, so no start snap happens.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View child = layoutManager.findViewByPosition(first);
        OrientationHelper orientationHelper = getHelper(layoutManager);
        // Keeps the first row if at least half of it still lies past x = 0 and its end is past
        // zero; otherwise the next row is chosen. A 200 px row ending at 80 falls short of 100, so
        // first+1 is returned.
        if (child != null && orientationHelper.getDecoratedEnd(child) >= orientationHelper.getDecoratedMeasurement(child) / 2
                && orientationHelper.getDecoratedEnd(child) > 0) {
            return child;
        }
        return layoutManager.findViewByPosition(first + 1);
    }
}
