package com.zoho.zohopulse.commonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.toyota.mithra.R;
import com.zoho.zohopulse.OtherMsgDisplayActivity;
import com.zoho.zohopulse.volley.AppController;

public class CommonUtilUI {
    private static String primaryColorString;
    private static String[] sectionColors;
    private final Context context;

    public CommonUtilUI(Context context) {
        this.context = context;
    }

    public void showAppToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity != null ? activity.getCurrentFocus() : null;
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity != null && view != null) {
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows OtherMsgDisplayActivity with the given message key ("no_network" or a message string)
     * and, when there is one, the URL it is about.
     */
    public static void openOtherMsgDisplayActivity(Context context, String url, String message) {
        Intent intent = new Intent(context, OtherMsgDisplayActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public static void setPrimaryColorString(Context context) {
        primaryColorString = CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorPrimary);
    }

    public static String getPrimaryColorString() {
        return primaryColorString;
    }

    public static void setSectionColors(Context context) {
        sectionColors = context.getResources().getStringArray(R.array.section_colors);
    }
}
