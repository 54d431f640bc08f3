// Stand-in for the PDF viewer library's (com.github.barteksc.pdfviewer) scroll handle: a label at
// the viewer's right edge that shows the page number, follows the scroll position and scrolls the
// document when dragged.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle extends TextView {
    private PDFView pdfView;

    public DefaultScrollHandle(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        background.setStroke(Math.round(density), Color.GRAY);
        background.setCornerRadius(4 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setMinWidth(Math.round(40 * density));
        setPadding(Math.round(8 * density), Math.round(8 * density), Math.round(8 * density), Math.round(8 * density));
        setVisibility(INVISIBLE);
    }

    public void attachTo(PDFView pdfView) {
        this.pdfView = pdfView;
        pdfView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /** Shows the zero-based page one-based, at the height that scrollFraction (0 to 1) gives. */
    public void showPage(int page, float scrollFraction) {
        setText(String.valueOf(page + 1));
        // Once shown, this stub's label never hides again. The library's handle hides itself
        // shortly after scrolling stops.
        setVisibility(VISIBLE);
        setTranslationY(scrollFraction * track());
    }

    private float track() {
        return Math.max(0, pdfView.getHeight() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (track() > 0) {
                float top = getTranslationY() + event.getY() - getHeight() / 2f;
                pdfView.scrollToFraction(Math.max(0, Math.min(1, top / track())));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
