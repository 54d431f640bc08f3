/*
 * Reserves the nine-patch's padding as every row's offset, so rows are spaced to fit their
 * shadows. Before the rows are drawn, it paints the shadow behind each attached child, grown by
 * that padding on each side.
 */
package com.zoho.zohopulse.viewutils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the nine-patch shadow around each row, leaving room for it.
 */
public class ItemShadowDecorator extends RecyclerView.ItemDecoration {
    private final NinePatchDrawable shadow;
    private final Rect padding = new Rect();

    public ItemShadowDecorator(NinePatchDrawable shadow) {
        this.shadow = shadow;
        // The padding is read once here, so offsets keep this size for the decorator's lifetime.
        shadow.getPadding(padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(padding.left, padding.top, padding.right, padding.bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation makes the shadow follow rows moved by animations or swipes. A
            // row shifted 40 px right draws its shadow 40 px right too.
            int translationX = (int) child.getTranslationX();
            int translationY = (int) child.getTranslationY();
            shadow.setBounds(child.getLeft() - padding.left + translationX, child.getTop() - padding.top + translationY,
                    child.getRight() + padding.right + translationX, child.getBottom() + padding.bottom + translationY);
            shadow.draw(canvas);
        }
    }
}
