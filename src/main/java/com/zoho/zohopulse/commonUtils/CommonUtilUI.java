/*
 * Static helpers for the screens' UI: toasts, keyboard, progress dialogs, popups, hiding a view as
 * a list scrolls, palette colours and opening links. The colour palettes and the centred loader
 * live in static fields, so every screen shares them; the palettes fill lazily from the
 * application context on first read. Links from web views and from other callers pass through
 * loadDeepLinking, which keeps hosts listed by BuildConstants inside the app. An instance holds a
 * context only for its toast and for the maps of icons and notification channels keyed by label or
 * type.
 */
package com.zoho.zohopulse.commonUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.OtherMsgDisplayActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommonUtilUI {
    /**
     * Null until setPrimaryColorString runs; getPrimaryColorString does not fill it lazily, unlike
     * the palettes below.
     */
    private static String primaryColorString;
    /**
     * Filled on the first getSectionColors call from the section_colors array, with one parsed int
     * for each entry.
     */
    private static int[] sectionColors;
    private final Context context;

    public CommonUtilUI(Context context) {
        this.context = context;
    }

    public void showAppToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        // Uses the application context, so it works with no activity at hand, such as from a
        // callback that arrives after the screen has closed.
        Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        // The keyboard is bound to the focused view's window token; with no focus or no activity
        // there is nothing to hide, and nothing happens.
        View focused = activity != null ? activity.getCurrentFocus() : null;
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity != null && view != null) {
            // Focus comes first, so the input method has a view to attach to when it is asked to
            // show.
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
        // Expects an activity context: unlike openArticle, no new-task flag is added here.
        Intent intent = new Intent(context, OtherMsgDisplayActivity.class);
        // Without a URL the extra is left out entirely rather than set to null.
        if (url != null) {
            intent.putExtra("url", url);
        }
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public static void setPrimaryColorString(Context context) {
        // Stored as "#RRGGBB" text (see getHtmlColorCodeFromColor), ready to drop into HTML or CSS
        // strings.
        primaryColorString = CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorPrimary);
    }

    public static String getPrimaryColorString() {
        return primaryColorString;
    }

    public static void setSectionColors(Context context) {
        // Every entry must be a colour that Color.parseColor accepts, such as "#3F51B5"; a bad
        // entry throws out of the loop.
        String[] colors = context.getResources().getStringArray(R.array.section_colors);
        sectionColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            sectionColors[i] = Color.parseColor(colors[i]);
        }
    }

    public HashMap<String, Integer> getOPTIONS_ICON_LIST() {
        // Keys are the labels in the current language, so a lookup must use the same getString
        // text. Edit and rename share an icon, and so do copy and copy text. If two labels
        // translate to the same text, the later put wins.
        HashMap<String, Integer> icons = new HashMap<>();
        icons.put(context.getString(R.string.edit), R.drawable.ic_edit);
        icons.put(context.getString(R.string.copy), R.drawable.ic_copy_);
        icons.put(context.getString(R.string.copy_text), R.drawable.ic_copy_);
        icons.put(context.getString(R.string.download), R.drawable.ic_download);
        icons.put(context.getString(R.string.move), R.drawable.ic_move_task_post);
        icons.put(context.getString(R.string.rename), R.drawable.ic_edit);
        return icons;
    }

    /**
     * Notification channel ids by the notification's stream type; "OTHERS" for the rest.
     */
    public HashMap<String, String> getNotificationChannelId() {
        HashMap<String, String> channels = new HashMap<>();
        // Locale.ENGLISH keeps the lowercasing stable; in a Turkish locale "QUESTION" would
        // otherwise get a dotless i. Example: "TASK" gives "<package>.task".
        for (String type : NOTIFICATION_TYPES) {
            channels.put(type, context.getPackageName() + "." + type.toLowerCase(Locale.ENGLISH));
        }
        return channels;
    }

    public HashMap<String, String> getNotificationChannelName() {
        HashMap<String, String> channels = new HashMap<>();
        for (String type : NOTIFICATION_TYPES) {
            // The first letter is kept and the rest lowered, so "ANNOUNCEMENT" becomes
            // "Announcement". The keys match getNotificationChannelId's, so the two maps pair up
            // by type.
            channels.put(type, type.charAt(0) + type.substring(1).toLowerCase(Locale.ENGLISH));
        }
        return channels;
    }

    /**
     * Nine stream types, with "OTHERS" last. As a static field it is set when the class loads,
     * before either method above can read it.
     */
    private static final String[] NOTIFICATION_TYPES = {"STATUS", "QUESTION", "IDEA", "ANNOUNCEMENT", "EVENT", "TASK", "MANUAL", "FORUM", "OTHERS"};

    // ---- keyboard ----

    public static void hideKeyboardUsingView(Activity activity, View view) {
        if (activity != null && view != null) {
            // Works from the given view's window token, so the view need not hold focus.
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardInAndroidFragment(View view) {
        if (view != null) {
            // Takes the input method service from the view's own context, so no activity is
            // needed.
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showOnlyKeyboard(Activity activity, View view) {
        // Same as showKeyboard, including the focus request.
        showKeyboard(activity, view);
    }

    /**
     * On the enter key: hides the keyboard and ends the editing.
     */
    public static final View.OnKeyListener doneKeyPressed = (view, keyCode, event) -> {
        // Only the key release ends editing; the focus is dropped as well, so the cursor leaves
        // the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            hideKeyboardInAndroidFragment(view);
            view.clearFocus();
            return true;
        }
        // The enter press itself is consumed too, so no line break reaches the field; every other
        // key passes through.
        return keyCode == KeyEvent.KEYCODE_ENTER;
    };

    public static void setMaxLengthEditText(EditText editText, int maxLength) {
        // Replaces every filter the field had, rather than adding this one to them.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Sets the start (side 0) or top (side 1) padding, keeping the others.
     */
    public static void setPadding(View view, int padding, int side) {
        // Relative padding, so start is the left in left-to-right layouts and the right in
        // right-to-left ones. Any side other than 1 sets the start.
        if (side == 1) {
            view.setPaddingRelative(view.getPaddingStart(), padding, view.getPaddingEnd(), view.getPaddingBottom());
        } else {
            view.setPaddingRelative(padding, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    // ---- progress ----

    public static ProgressDialog showProgressDialog(Context context, boolean cancelable, String title, String message) {
        // Shorthand for an indeterminate dialog with no cancel listener.
        return showProgressDialog(context, title, true, null, message, cancelable);
    }

    public static ProgressDialog showProgressDialog(Context context, String title, boolean indeterminate, DialogInterface.OnCancelListener cancelListener, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null title leaves the dialog untitled.
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // May be null; cancelling then just closes the dialog.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void hideProgressDialog(Dialog dialog) {
        hideDialog(dialog);
    }

    public static void hideDialog(Dialog dialog) {
        try {
            // A dialog that is not showing is skipped. The catch covers a dismiss that throws
            // because the dialog's window is already gone, as after its activity has finished.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Holds only the latest centred spinner. A second spinner replaces the reference, so
     * stopProgressLoader then dismisses only that latest one.
     */
    private static Dialog centerLoader;

    /**
     * A spinner alone in the middle of the screen, until hideDialog or stopProgressLoader.
     */
    public static Dialog showProgressDialogInCenter(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A bare ProgressBar as the whole content, with no title bar.
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            // A transparent window background, so only the spinner shows over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        // Kept so that stopProgressLoader can close it without a reference from the caller.
        centerLoader = dialog;
        return dialog;
    }

    public static void stopProgressLoader(Activity activity) {
        hideDialog(centerLoader);
        // Cleared so a second stop finds nothing and does nothing.
        centerLoader = null;
    }

    public static void initSwipeToRefresh(Context context, SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    // ---- popups and dialogs ----

    public static PopupWindow getPopupWindow(Context context, View popUpView) {
        // Focusable, so the back key and touches outside close it; a background drawable is also
        // set, which older releases need before they notice outside taps.
        PopupWindow popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        popupWindow.setOutsideTouchable(true);
        // An 8 dp shadow, converted through Utils.int2dp.
        popupWindow.setElevation(Utils.int2dp(context, 8));
        return popupWindow;
    }

    /**
     * Lists the options in the popup's "options_list" (a list or a recycler view) and shows it at the selected
     * view where one is given (a toolbar item's view; the anchor that such callers make is in no window), else
     * at the anchor; a tapped option goes to the listener with its position.
     */
    public static void showPopup(Activity activity, View anchor, PopupWindow popupWindow, View popUpView, List<String> options, View selectedView, AdapterView.OnItemClickListener listener, boolean alignEnd) {
        // The layout may hold either a ListView or a RecyclerView under this id; any other view
        // gets no options, but the popup still shows.
        View list = popUpView.findViewById(R.id.options_list);
        if (list instanceof ListView) {
            ((ListView) list).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, options));
            ((ListView) list).setOnItemClickListener(listener);
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).setLayoutManager(new LinearLayoutManager(activity));
            ((RecyclerView) list).setAdapter(new OptionsAdapter(options, listener));
        }
        // Dropped below the chosen view, with its start or its end edge aligned to that view as
        // alignEnd says.
        popupWindow.showAsDropDown(selectedView != null ? selectedView : anchor, 0, 0, alignEnd ? Gravity.END : Gravity.START);
    }

    /**
     * Lets a RecyclerView popup feed the same AdapterView.OnItemClickListener that a ListView
     * would, passing a null parent and the position as the id.
     */
    private static class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> options;
        private final AdapterView.OnItemClickListener listener;

        OptionsAdapter(List<String> options, AdapterView.OnItemClickListener listener) {
            this.options = options;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_item_adapter, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is needed.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.option_text)).setText(options.get(position));
            // The position is read at tap time rather than bind time, so taps stay right after
            // rows move; it is -1 (NO_POSITION) while the row is being removed.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(null, view, holder.getBindingAdapterPosition(), holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }

    /**
     * The sort popup: its radio options are, in order, recent, oldest, A to Z, Z to A; the chosen one goes to the listener.
     */
    public static void showSplitSortPopup(String sortLabel, Activity activity, View parent, PopupWindow popupWindow, View popUpView, int selectedIndex, AdapterView.OnItemClickListener listener) {
        // Buttons are gathered depth-first in layout order, and that order is the index the
        // listener gets. The layout's radio order must therefore match the sort order: recent,
        // oldest, A to Z, Z to A.
        List<RadioButton> options = new ArrayList<>();
        collectRadioButtons(popUpView, options);
        for (int i = 0; i < options.size(); i++) {
            RadioButton option = options.get(i);
            // The old change listener is removed first, so setting the checked state below
            // triggers none.
            option.setOnCheckedChangeListener(null);
            // Only the button at selectedIndex ends up checked; an index out of range leaves none
            // checked.
            option.setChecked(i == selectedIndex);
            int index = i;
            option.setOnClickListener(view -> listener.onItemClick(null, view, index, index));
        }
        // Pinned to the bottom of the parent's window rather than to a view.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private static void collectRadioButtons(View view, List<RadioButton> found) {
        // A RadioButton is a leaf; only ViewGroups are searched further.
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRadioButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * The birthday popup in the given colour, holding the user, its tap sending the wish.
     */
    public static View customizeBDayPopupView(Activity activity, View popUpView, int color, JSONObject user, View.OnClickListener sendWishListener) {
        popUpView.setBackgroundColor(color);
        // The user object rides on the popup view's tag for whoever reads it back. A user without
        // "name" shows an empty name.
        popUpView.setTag(user);
        ((TextView) popUpView.findViewById(R.id.bday_user_name)).setText(user.optString("name", ""));
        popUpView.findViewById(R.id.send_your_wish).setOnClickListener(sendWishListener);
        return popUpView;
    }

    public static void showBdayPopup(Activity activity, View anchor, PopupWindow popupWindow, View popUpView) {
        // Centred over the activity's whole decor view.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Offers to open the app's settings, for a permission the user turned down.
     */
    public static void sendToSettingsDialog(Activity activity, String message, String title, String positiveText, String negativeText) {
        // The positive button opens this app's page in the system settings, built from a "package"
        // URI; the negative one only closes the dialog.
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // ---- toolbar and list scrolling ----

    public static void toolbarAnimateHide(View view) {
        if (view != null) {
            // Slides the view down by its own height plus 16 dp more, so it ends wholly below its
            // place; the accelerating curve speeds it off.
            view.animate().translationY(view.getHeight() + Utils.int2dp(view.getContext(), 16)).setInterpolator(new AccelerateInterpolator(2)).start();
        }
    }

    public static void toolbarAnimateShow(View view) {
        if (view != null) {
            // Returns to its laid-out place, easing to a stop.
            view.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }
    }

    /**
     * Hides the view while the list scrolls down and shows it again on scrolling up.
     */
    public static void setRecLisForToolbar(RecyclerView recyclerView, View view) {
        // With no view to move, no listener is added at all.
        if (view == null) {
            return;
        }
        // Each call adds one more listener, so calling twice on the same list runs the animation
        // twice on each scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // dy > 0 is scrolling toward the end of the list; dy == 0, as from a layout pass,
                // changes nothing.
                if (dy > 0) {
                    toolbarAnimateHide(view);
                } else if (dy < 0) {
                    toolbarAnimateShow(view);
                }
            }
        });
    }

    public static int getScreenHeight(Activity activity) {
        // In pixels, taken from the resources' display metrics.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- colours ----

    private static int[] boardTagColors;

    public static void setBoardTagColors(Context context) {
        String[] colors = context.getResources().getStringArray(R.array.section_colors);
        boardTagColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            boardTagColors[i] = Color.parseColor(colors[i]);
        }
    }

    public static int[] getBoardTagColors() {
        if (boardTagColors == null) {
            // Filled lazily with the application context, so no screen needs to call
            // setBoardTagColors first.
            setBoardTagColors(AppController.getInstance());
        }
        return boardTagColors;
    }

    public static int getBoardTagColor(Context context, int position) {
        int[] colors = getBoardTagColors();
        // Wraps any position onto the palette: with 8 colours, 10 gives index 2 and -3 gives index
        // 3.
        return colors[Math.abs(position) % colors.length];
    }

    public static int[] getSectionColors() {
        if (sectionColors == null) {
            // Filled lazily in the same way as the board tag colours.
            setSectionColors(AppController.getInstance());
        }
        return sectionColors;
    }

    public static int getSectionColor(Context context, int position) {
        int[] colors = getSectionColors();
        // Same wrap-around as getBoardTagColor.
        return colors[Math.abs(position) % colors.length];
    }

    public static int getIdforCustomString(Context context, String name, String type) {
        // Resolves a resource by its name at run time; 0 when no such resource exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // ---- links ----

    public static void customizeWebView(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are turned on so the pages' own code can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        ApiUtils.setUserAgent(webView, settings);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to loadDeepLinking and true is returned, so the web
                // view itself never follows a link.
                loadDeepLinking(url, activity);
                return true;
            }
        });
    }

    /**
     * Opens a link: the network's own links in the app (when a screen of the app handles them), others in a browser.
     */
    public static void loadDeepLinking(String url, Activity activity) {
        // An empty link or a missing activity does nothing.
        if (StringUtils.isEmpty(url) || activity == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(url.contains("://") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") ? url : "https://" + url);
            if ("mailto".equals(uri.getScheme())) {
                // Mail links go to a mail app with only the address part.
                openInMailApp(uri.getSchemeSpecificPart(), activity);
                return;
            }
            // Aimed at this app's own package, so only its activities are candidates.
            Intent inApp = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
            // The link stays in the app only when its host is one of BuildConstants' app
            // authorities and some activity here resolves the intent; otherwise it goes to any app
            // that views the URI.
            if (BuildConstants.getAppAuthorities(false).contains(uri.getAuthority()) && inApp.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(inApp);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            // A link that no app handles throws ActivityNotFoundException; it is logged, and the
            // tap does nothing.
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static void parseDeeplinkingUrl(Activity activity, String url, boolean finishActivity) {
        loadDeepLinking(url, activity);
        // Finishing after the start call leaves the new screen in front.
        if (finishActivity) {
            activity.finish();
        }
    }

    public static void openInMailApp(String mailTo, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailTo));
            // The new-task flag lets a context that is not an activity start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens a manual's article in the manual screen.
     */
    public static void openArticle(String manualUrl, String manualId, Context context, String scopeId, boolean isFromSearch, boolean isArticle) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.zoho.zohopulse.main.ManualDetailActivity");
        try {
            // The manual goes as JSON text, {"id": manualId, "url": manualUrl}; if building that
            // text fails, the extra is simply left out.
            intent.putExtra("manualObject", new JSONObject().put("id", manualId).put("url", manualUrl).toString());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        intent.putExtra("scopeID", scopeId);
        // Only two origins are told apart: "search" and "navbar".
        intent.putExtra("from", isFromSearch ? "search" : "navbar");
        // Starting from a context that is not an activity needs a new task; started from an
        // activity, the screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
