/*
 * Builder collects the anchor, text, colour resource ids, width and flags, and build wraps it.
 * Each show that finds no visible window creates a new PopupWindow from the builder's current
 * values. The content is a vertical LinearLayout holding a rounded text view and a triangle
 * ArrowView: the arrow goes above the text for ARROW_UP and below it otherwise. dismiss and
 * isShowing act on the window created last.
 */
package com.zoho.zohopulse.viewutils.PopupTooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.Utils;

/**
 * A text tooltip with an arrow, shown above (Gravity.TOP) or below the anchor. Arrow directions:
 * 1 up, 3 down. Modal tooltips take the screen's touches and close on back; the dismiss flags let
 * a touch inside or outside close it too.
 */
public class PopupTooltip {
    public static final int ARROW_UP = 1;
    public static final int ARROW_DOWN = 3;

    private final Builder builder;
    /**
     * Null until the first show; afterwards it holds the most recent window.
     */
    private PopupWindow popupWindow;

    private PopupTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        // A second show while visible returns here, so windows never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        Context context = builder.context;
        // Builder colours are resource ids and are resolved against the context at show time.
        int background = ContextCompat.getColor(context, builder.backgroundColor);
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(ContextCompat.getColor(context, builder.textColor));
        int padding = Utils.int2dp(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        // %08X writes the resolved colour as eight hex digits for the background builder, so
        // opaque black gives "#FF000000".
        textView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", Utils.int2dp(context, 6), String.format("#%08X", background), "", 0));
        // Text wraps by default; setWrapText(false) keeps it on one line.
        textView.setSingleLine(!builder.wrapText);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Any direction other than ARROW_UP draws a down arrow, so ARROW_DOWN is also the
        // fallback.
        ArrowView arrow = new ArrowView(context, ContextCompat.getColor(context, builder.arrowColor), builder.arrowDirection == ARROW_UP);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(Utils.int2dp(context, 16), Utils.int2dp(context, 8));
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (builder.arrowDirection == ARROW_UP) {
            content.addView(arrow, arrowParams);
            content.addView(textView);
        } else {
            content.addView(textView);
            content.addView(arrow, arrowParams);
        }
        // The default width of 0 means wrap content. Any other value is used in pixels for both
        // the content and the window.
        int width = builder.width != 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is set even when dismissOnInsideTouch is false; the tap is then consumed
        // without closing the tooltip.
        content.setOnClickListener(view -> {
            if (builder.dismissOnInsideTouch) {
                dismiss();
            }
        });

        // The last argument is the window's focusable flag, which is how modal takes effect.
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, builder.modal);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        // Measured without limits before showing, so its height is known for the TOP offset below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View anchor = builder.anchorView;
        // showAsDropDown puts the window under the anchor, so TOP lifts it by the anchor's height
        // plus its own. A 48 px anchor and a 60 px tooltip give -108, ending flush with the
        // anchor's top; any other gravity stays below.
        int yOffset = builder.gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popupWindow.showAsDropDown(anchor, 0, yOffset);
    }

    /**
     * Does nothing before the first show or after the window has closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * A filled triangle across its whole view: the base runs along one edge and the tip sits at
     * the middle of the other.
     */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean pointsUp;

        ArrowView(Context context, int color, boolean pointsUp) {
            super(context);
            paint.setColor(color);
            this.pointsUp = pointsUp;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Pointing up, the base runs along the bottom and the tip is at the top centre;
            // pointing down is the mirror image.
            Path path = new Path();
            if (pointsUp) {
                path.moveTo(0, getHeight());
                path.lineTo(getWidth() / 2f, 0);
                path.lineTo(getWidth(), getHeight());
            } else {
                path.moveTo(0, 0);
                path.lineTo(getWidth() / 2f, getHeight());
                path.lineTo(getWidth(), 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Each setter only stores its value and returns the builder. anchorView must be set before
     * show, which reads the anchor's height and positions the window against it.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        /**
         * The defaults give white text on a black box with a black arrow.
         */
        private int backgroundColor = android.R.color.black;
        private int arrowColor = android.R.color.black;
        private int textColor = android.R.color.white;
        private int width;
        /**
         * By default the tooltip shows above the anchor with a down arrow, and it is not modal.
         */
        private int arrowDirection = ARROW_DOWN;
        private int gravity = Gravity.TOP;
        private boolean modal;
        private boolean wrapText = true;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder backgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder arrowColor(int colorRes) {
            this.arrowColor = colorRes;
            return this;
        }

        public Builder textColor(int colorRes) {
            this.textColor = colorRes;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder arrowDirection(int arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder setWrapText(boolean wrapText) {
            this.wrapText = wrapText;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        // The tooltip draws no overlay over the screen, so the overlay settings change nothing.
        public Builder overlayMatchParent(boolean matchParent) {
            return this;
        }

        public Builder transparentOverlay(boolean transparent) {
            return this;
        }

        public Builder ignoreOverlay(boolean ignore) {
            return this;
        }

        /**
         * The builder isn't copied: the tooltip reads its fields on every show, so changes made
         * after build take effect on the next show.
         */
        public PopupTooltip build() {
            return new PopupTooltip(this);
        }
    }
}
