/*
 * Reserves a gap below each row in getItemOffsets, and above the first row when asked. onDraw then
 * paints a line into that gap for each child on screen. Both use the same height and margins, so
 * the line fits the gap. drawLine paints with the drawable when one is set, and with the paint's
 * colour otherwise.
 */
package com.zoho.zohopulse.viewutils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;

/**
 * A line between rows: one pixel high unless a height is given, within the given margins.
 * The four-argument form sets the line in from the start by startMargin; with skipLast the last
 * row has none, with showFirst a line is drawn above the first row too.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final Rect margin = new Rect();
    private final boolean skipLast;
    private final boolean showFirst;
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Resources resources) {
        this(resources, 0, 0, false, false);
    }

    public SimpleDividerItemDecoration(Resources resources, int height) {
        this(resources, height, 0, false, false);
    }

    public SimpleDividerItemDecoration(Resources resources, int startMargin, boolean skipLast, boolean showFirst) {
        this(resources, 0, startMargin, skipLast, showFirst);
    }

    private SimpleDividerItemDecoration(Resources resources, int height, int startMargin, boolean skipLast, boolean showFirst) {
        paint.setColor(resources.getColor(R.color.list_divider_color, null));
        // A height of zero or less becomes one density unit rounded down, but at least one pixel.
        // For example, density 2.75 gives 2 px and 0.75 gives 1 px.
        this.height = height > 0 ? height : Math.max(1, (int) resources.getDisplayMetrics().density);
        margin.left = startMargin;
        this.skipLast = skipLast;
        this.showFirst = showFirst;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        margin.set(left, top, right, bottom);
    }

    /** Draws the line with this drawable instead of the plain colour. */
    public void setmDivider(Drawable divider) {
        mDivider = divider;
    }

    /**
     * Changes only the paint's colour, which drawLine uses while no drawable is set.
     */
    public void setmDivider(int color) {
        paint.setColor(color);
    }

    private void drawLine(Canvas canvas, int left, int top, int right, int bottom) {
        if (mDivider == null) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    private boolean isLast(RecyclerView parent, int position) {
        // With no adapter, no row counts as last.
        return parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The gap is the line's height plus the top and bottom margins. A 2 px line with margins
        // of 4 and 4 reserves 10 px.
        outRect.top = showFirst && position == 0 ? height + margin.top + margin.bottom : 0;
        outRect.bottom = skipLast && isLast(parent, position) ? 0 : height + margin.top + margin.bottom;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In right-to-left layouts the left and right margins swap, so startMargin stays on the
        // start side.
        int left = parent.getPaddingLeft() + (rtl ? margin.right : margin.left);
        int right = parent.getWidth() - parent.getPaddingRight() - (rtl ? margin.left : margin.right);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (showFirst && position == 0) {
                // The line above the first row ends margin.bottom above the row's top. The gap
                // then holds margin.top, the line, and margin.bottom in that order.
                int bottom = child.getTop() - margin.bottom;
                drawLine(canvas, left, bottom - height, right, bottom);
            }
            if (!(skipLast && isLast(parent, position))) {
                // Adding the translation makes the line follow a row while it animates. The line
                // starts margin.top below the row.
                int top = child.getBottom() + (int) child.getTranslationY() + margin.top;
                drawLine(canvas, left, top, right, top + height);
            }
        }
    }
}
