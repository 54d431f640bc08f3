/*
 * Static helpers convert between dp, sp and pixels using the display metrics of a given Resources
 * or Context. They also build and show long-duration Material Snackbars with custom colours,
 * optional tinted leading icons, extra line spacing taken from the comment_line_space dimension,
 * and either an action button or clickable text. Every method catches its own exceptions and logs
 * them through PrintStackTrack. The converters return -1 on failure. The snackbar helpers call
 * show last, so any earlier failure means nothing is shown.
 */
package com.zoho.zohopulse.commonUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.SnackBarCallBack;

import kotlin.jvm.functions.Function0;

public class Utils {

    /**
     * Multiplies by density and adds 0.5 before the int cast, which rounds to nearest: 3 dp at
     * density 2.625 gives 7.875 + 0.5 = 8.375, returned as 8. Returns -1 if reading the metrics
     * throws.
     */
    public static int dp2px(Resources resource, float dp) {
        try {
            final float scale = resource.getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return -1;
        }
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale, and it stays an unrounded
     * float: 14 sp at scaledDensity 3.0 gives 42.0.
     */
    public static float sp2px(Resources resources, float sp) {
        try {
            final float scale = resources.getDisplayMetrics().scaledDensity;
            return sp * scale;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return -1;
        }
    }

    /**
     * Multiplies by density and truncates without rounding: 3 at density 2.625 gives 7.875,
     * returned as 7, one less than dp2px returns for the same input.
     */
    public static int int2dp(Context context, int pixel) {
        try {
            float metric = context.getResources().getDisplayMetrics().density;
            return (int) (metric * pixel);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return -1;
        }
    }

    /**
     * Divides by density and truncates: 100 px at density 2.625 gives 38.09, returned as 38.
     */
    public static int px2dp(Context context, int pixel) {
        try {
            float metric = context.getResources().getDisplayMetrics().density;
            return (int) (pixel / metric);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return -1;
        }
    }

    public static void toastMsgSnackBar(String msg, View view) {
        try {
            Snackbar snakbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

            // Styles the Snackbar's own message TextView, found through the snackbar_text id.
            TextView snackbarTextView = (TextView) snakbar.getView().findViewById(R.id.snackbar_text);
            snackbarTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.logo_text_color));
            // With COMPLEX_UNIT_PX, applyDimension returns the dimension's pixel size unchanged,
            // so comment_line_space is added as extra spacing with a multiplier of 1.
            snackbarTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimensionPixelSize(R.dimen.comment_line_space), view.getContext().getResources().getDisplayMetrics()), 1f);
            snakbar.show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * colorCode and textColor are colour resource ids, not ARGB values. A drawable of -1 means no
     * icon; otherwise the icon is added and its padding is 16 dp converted through dp2px.
     */
    public static void toastMsgSnackBarPinPost(Context context, String msg, View view, int colorCode, int textColor, int drawable) {
        try {
            Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, colorCode));
            TextView mTextView = (TextView) sbView.findViewById(R.id.snackbar_text);
            if (drawable != -1) {
                mTextView.setGravity(Gravity.CENTER_VERTICAL);
                Drawable icon = CommonUtils.getDrawable(context, drawable);
                // The icon is tinted to match the text by turning the colour resource into an HTML
                // colour string and parsing it back with Color.parseColor.
                icon = CommonUtils.getTintedDrawable(icon, Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, textColor)));
                mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                mTextView.setCompoundDrawablePadding(dp2px(context.getResources(), 16));
            }

            mTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.comment_line_space), context.getResources().getDisplayMetrics()), 1f);
            mTextView.setTextColor(ContextCompat.getColor(context, textColor));
            snackbar.show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The action button is labelled with text; exceptions thrown by the callback are caught inside
     * the click handler, so they never reach the Snackbar.
     */
    public static void toastMsgSnackBarWithClick(Context context, String msg, String text, SnackBarCallBack back, View view, int colorCode, int textColor, int drawable) {
        try {
            Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                    .setAction(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (back != null) {
                                try {
                                    back.onClick(v);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }
                    });

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, colorCode));
            TextView mTextView = (TextView) sbView.findViewById(R.id.snackbar_text);
            // Unlike the pin-post variant, there is no -1 check here, so a drawable id is always
            // expected.
            Drawable icon = CommonUtils.getDrawable(context, drawable);
            icon = CommonUtils.getTintedDrawable(icon, Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, textColor)));
            mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            // This padding is 16 raw pixels, not dp, and the single-argument setTextSize below is
            // in sp.
            mTextView.setCompoundDrawablePadding(16);
            mTextView.setTextSize(16);

            mTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.comment_line_space), context.getResources().getDisplayMetrics()), 1f);
            mTextView.setTextColor(ContextCompat.getColor(context, textColor));
            snackbar.show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds "first second remaining" joined by single spaces, makes only the second part
     * clickable through the callback, and tints an icon to the text colour.
     */
    public static void toastMsgSnackBarWithClickOnSelectedText(Context context, String firstHalfText, String secondHalfText,String remainingText, SnackBarCallBack snackBarCallBack, View view, int colorCode, int textColor, int drawable) {
        try {
            // Starts with an empty message, because the spannable text replaces it on the message
            // view below.
            Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, colorCode));
            SpannableString spannableString = new SpannableString(firstHalfText+" "+secondHalfText+" "+remainingText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    snackBarCallBack.onClick(textView);
                }
            };
            // The span runs from the space after the first part to the end of the second part. For
            // "Post", "Undo" and "now", the text "Post Undo now" gets span [4, 9), which covers "
            // Undo".
            spannableString.setSpan(clickableSpan, firstHalfText.length(), firstHalfText.length() + secondHalfText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView mTextView = sbView.findViewById(R.id.snackbar_text);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setText(spannableString);
            Drawable icon = CommonUtils.getDrawable(context, drawable);
            icon = CommonUtils.getTintedDrawable(icon, Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, textColor)));
            mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            mTextView.setCompoundDrawablePadding(16);
            mTextView.setTextSize(14);
            mTextView.setTextColor(ContextCompat.getColor(context, textColor));
            snackbar.show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Same layout as the SnackBarCallBack overload, but takes a Kotlin Function0 and invokes it
     * only when it is not null.
     */
    public static void toastMsgSnackBarWithClickOnSelectedText(Context context, String firstHalfText, String secondHalfText,String remainingText, Function0 snackBarCallBack, View view, int colorCode, int textColor, int drawable) {
        try {
            Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context, colorCode));
            SpannableString spannableString = new SpannableString(firstHalfText+" "+secondHalfText+" "+remainingText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    if (snackBarCallBack != null){
                        snackBarCallBack.invoke();
                    }
                }
            };
            // The span uses the same bounds as the other overload: the separating space plus the
            // second part.
            spannableString.setSpan(clickableSpan, firstHalfText.length(), firstHalfText.length() + secondHalfText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView mTextView = sbView.findViewById(R.id.snackbar_text);
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setText(spannableString);
            Drawable icon = CommonUtils.getDrawable(context, drawable);
            icon = CommonUtils.getTintedDrawable(icon, Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, textColor)));
            mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            mTextView.setCompoundDrawablePadding(16);
            mTextView.setTextSize(14);
            mTextView.setTextColor(ContextCompat.getColor(context, textColor));
            snackbar.show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Offline-style Snackbar on the default background, with a red action label and a yellow
     * message; the callback runs only when it is not null, and its exceptions are logged.
     */
    public static void snackBarNoNetwork(String msg, String text, SnackBarCallBack back, View view) {
        try {
            Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                    .setAction(text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (back != null) {
                                try {
                                    back.onClick(v);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
