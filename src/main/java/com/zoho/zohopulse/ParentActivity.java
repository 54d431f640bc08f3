/*
 * Base activity that gives each screen a shared frame and its app-wide prompts. onCreate inflates
 * a layout holding a content container, a bottom message banner and a bottom sheet, then runs the
 * root check. Each onResume reapplies dark mode, may start the app-lock screen, finishes a pending
 * notification-permission step, and on the first resume only sets up the bottom sheet and requests
 * the app-version check. The version response can open a forced or optional update dialog, and the
 * optional one can be postponed for 48 hours through preference entries. Show-time alerts stored
 * as a JSON array string are rebuilt into the bottom sheet on every resume, and their join and
 * cancel buttons write the shortened array back. The notification-permission flow runs through one
 * or two dialogs, then a system request or the settings screen, and ends by calling the caller's
 * callback once and clearing it.
 */
package com.zoho.zohopulse;

import static com.zoho.zohopulse.commonUtils.constants.PreferenceConstants.IS_REMIND_LATER;
import static com.zoho.zohopulse.commonUtils.constants.PreferenceConstants.PREFS_FILE_NAME;
import static com.zoho.zohopulse.commonUtils.constants.PreferenceConstants.PREFS_NOTIFICATIONS_PERMISSION;
import static com.zoho.zohopulse.commonUtils.constants.PreferenceConstants.REMIND_LATER;
import static com.zoho.zohopulse.commonUtils.constants.PreferenceConstants.SHARED_PREFS_SHOWTIME_ALERT;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.applock.ConnectAppLockActivity;
import com.zoho.zohopulse.applock.UserAppLockActivity;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RootedSecurityUIUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.viewutils.ContextWrapper;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.alertdialog.ConnectSimpleAlertDialog;
import com.zoho.zohopulse.volley.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the screen frame, update dialog, show-time alert sheet and notification-permission
 * dialogs around AppController's current-activity and isUpdate state. The public view fields and
 * snackbar helpers let code outside the class reach the frame.
 */
public class ParentActivity extends AppCompatActivity {

    /**
     * Passed to setParentView on the first resume and used as the snackbar anchor in
     * toastMsgSnackBarWithClick.
     */
    public FrameLayout parentContainer;
    /**
     * Assigned in attachBaseContext on the non-China-store branch and again in checkIsRooted. The
     * update callback and the skip button read and write remind-later entries through it.
     */
    SharedPreferences prefs = null;
    /**
     * Only its null-ness is read: openShowTimeJoinPopup shows the sheet at the end only when it is
     * set.
     */
    View parentView;
    /**
     * Created once in the first onResume. openShowTimeJoinPopup calls setState on it whenever
     * alerts are stored, so a rebuild must not happen before that setup.
     */
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout notificationBottomSheetLayout;
    /**
     * Holds the most recent update dialog so onDestroy can dismiss it while the activity's window
     * still exists, avoiding a leaked-window error.
     */
    AlertDialog alertDialog;
    public ConstraintLayout bottomMessageLayout;
    public CustomTextView bottomMessageText, bottomMessageOkBtn;
    /**
     * Set when the user is sent to the notification settings screen. The next onResume clears it
     * and runs notificationResumeCallback.
     */
    boolean resumeNotificationPermission = false;
    /**
     * The pending continuation of the notification-permission flow. Every exit path except
     * onResume calls it once and then sets it to null, so it cannot run twice.
     */
    CallBackEmpty notificationResumeCallback = null;
    /**
     * Registered in a field initializer because AndroidX requires registration before the activity
     * reaches STARTED. The result lambda is empty because the return is detected in onResume
     * through resumeNotificationPermission.
     */
    public ActivityResultLauncher<Intent> settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {});

    /**
     * Makes the bottom-sheet setup and the update check in onResume run only once per activity
     * instance.
     */
    boolean isOneTimeLoaded =  false;
    /**
     * Read when the version response arrives. While true, the optional update prompt is shown only
     * to a user who is not signed in.
     */
    boolean isLoadedFromLoginActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first because onResume compares AppController's current activity against the
        // lock and login screens.
        AppController.getInstance().setCurrentActivity(this);
        setContentView(R.layout.parent_activity_view);
        parentContainer = findViewById(R.id.parent_container);
        notificationBottomSheetLayout = findViewById(R.id.join_notification_bottomsheet);
        bottomMessageLayout = findViewById(R.id.bottom_message_layout);
        bottomMessageText = findViewById(R.id.message_bottom_text);
        bottomMessageOkBtn = findViewById(R.id.ok_btn);
        // Tapping OK only hides the banner. The null check lets the listener be skipped if the
        // button is missing from the inflated layout.
        if(bottomMessageOkBtn != null) {
            bottomMessageOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomMessageLayout.setVisibility(View.GONE);
                }
            });
        }
        // The banner starts hidden. Because it and its text and button fields are public, it can
        // be shown from outside the class.
        bottomMessageLayout.setVisibility(View.GONE);
        checkIsRooted();
    }

    /**
     * Records the callback before any branch so that every outcome (no prompt needed, already
     * granted, dialog path) ends by calling it. The prompt path needs API 33 or later (above
     * S_V2), a signed-in user, and a stored flag that reads false. When the flag has never been
     * written, it defaults to areNotificationsEnabled(), so a user whose notifications are already
     * on is never prompted. For example, with no stored flag, notifications off and permission
     * denied, the flag is saved as true and the preview dialog opens.
     */
    public void checkNotificationPermission(CallBackEmpty callBack){
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationResumeCallback = callBack;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && new IAMSDKUtils(this).isUserSignedIn() && !PreferenceUtils.INSTANCE.getAppStaticPreference().getBoolean(PREFS_NOTIFICATIONS_PERMISSION, notificationManager.areNotificationsEnabled())) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // Saved before the dialog opens, so later calls skip straight to the callback
                    // even if the user dismisses every prompt.
                    PreferenceUtils.INSTANCE.saveToStaticPreference(PREFS_NOTIFICATIONS_PERMISSION,true);
                    previewNotificationPermissionAlert();
                } else {
                    if(notificationResumeCallback!=null) {
                        notificationResumeCallback.onClickBack();
                        notificationResumeCallback =  null;
                    }
                }
            } else {
                if(notificationResumeCallback!=null) {
                    notificationResumeCallback.onClickBack();
                    notificationResumeCallback =  null;
                }
            }
    }

    /**
     * Also fills prefs here, because attachBaseContext leaves it null on its China-store branch,
     * and the update flow reads it later.
     */
    private void checkIsRooted() {
        try {
            prefs = getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
            RootedSecurityUIUtils rootedSecurityUIUtils = new RootedSecurityUIUtils();
            rootedSecurityUIUtils.checkIsRooted(this, prefs);
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends a GET request for this package's version record. Results arrive in the callback below,
     * and only there can a dialog be opened.
     */
    private void checkUpdate() {
        try {
            Bundle params = new Bundle();
            params.putString("package", getPackageName());
            String url = ConnectAPIHandler.INSTANCE.getAndroidAppVersionUrl(params);
            RestRequestCallback restRequestCallback = new RestRequestCallback() {
                @Override
                public void onError(String error) {
                    try {
                        // Only a body that looks like a JSON object is parsed, so a plain-text
                        // error message does not reach the JSONObject constructor.
                        if (!StringUtils.isEmpty(error) && error.startsWith("{") && error.endsWith("}")) {
                            JSONObject response = new JSONObject(error);
                            if (response.has("androidAppVersion")) {
                                JSONObject androidAppVersionDetails = response.getJSONObject("androidAppVersion");
                                APIErrorHandler apiErrorHandler = new APIErrorHandler(ParentActivity.this);
                                apiErrorHandler.handleErrorAndShowMessage(androidAppVersionDetails);
                            }
                        }
                    } catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        if (jsonObject != null && jsonObject.has("androidAppVersion")) {
                            JSONObject androidAppVersionDetails = jsonObject.getJSONObject("androidAppVersion");
                            // versionCode is the forced-update target and newAppVersionCode the
                            // optional one; each defaults to -1 when absent.
                            int forceUpdateNewAppVersionCode = androidAppVersionDetails.optInt("versionCode", -1);
                            int newAppVersionCode = androidAppVersionDetails.optInt("newAppVersionCode", -1);
                            int installedVersionCode = ParentActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            // A mandatory update needs versionCode above the installed version and
                            // isMandatory true. It takes precedence over the optional prompt. -1
                            // marks a missing code.
                            if(forceUpdateNewAppVersionCode != -1 && forceUpdateNewAppVersionCode > installedVersionCode && androidAppVersionDetails.has("isMandatory") && androidAppVersionDetails.getBoolean("isMandatory")){
                                openUpdateDialog(true);
                            }
                            else if(newAppVersionCode != -1 && newAppVersionCode > installedVersionCode && !AppController.getInstance().isUpdate){
                                // Reduces to: not opened from login, or opened from login with no
                                // signed-in user. A signed-in user arriving from login is not
                                // shown the optional prompt.
                                if((!isLoadedFromLoginActivity) || (isLoadedFromLoginActivity && !new IAMSDKUtils(ParentActivity.this).isUserSignedIn())){
                                    // IS_REMIND_LATER is written only by the dialog's skip button.
                                    // Without it, the optional prompt opens immediately.
                                    if (prefs.getBoolean(IS_REMIND_LATER, false)) {
                                        String dateTime = prefs.getString(REMIND_LATER, "");
                                        String currentDateTime = CommonUtils.getCurrentDateTime();
                                        // Both the stored and the current time are parsed with one
                                        // pattern. If either parse fails, its Date stays null and
                                        // no prompt is shown.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        Date d1 = null;
                                        Date d2 = null;
                                        try {
                                            d1 = format.parse(dateTime);
                                            d2 = format.parse(currentDateTime);
                                        } catch (ParseException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                        if(d1 != null && d2 != null) {
                                            long diff = d2.getTime() - d1.getTime();
                                            // Integer division truncates, so 48 h 59 min gives 48
                                            // and no prompt, while 49 h gives 49 and the optional
                                            // dialog opens.
                                            long diffHours = diff / (60 * 60 * 1000);
                                            // Ask again only after the reminder has been postponed for more than 48 hours
                                            if (diffHours > 48) {
                                                openUpdateDialog(false);
                                            }
                                        }
                                    }
                                    else {
                                        openUpdateDialog(false);
                                    }
                                }
                            }

                        }
                    } catch (Exception e){
                        // Clears the flag so a later version check is not blocked by a response
                        // that failed partway.
                        AppController.getInstance().isUpdate = false;
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            };
            new JsonRequest(). requestPost(this, new JSONObject(), Request.Method.GET, String.valueOf(System.currentTimeMillis()), "", url, restRequestCallback, new HashMap<>());
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A forced dialog cannot be cancelled and has no skip button, and its update button leaves the
     * dialog open. The optional dialog can be cancelled, and both of its buttons close it.
     */
    void openUpdateDialog(boolean isForceUpdate) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ParentActivity.this, R.style.AlertDialogStyle);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.update_version_layout, null);
            builder.setView(view);
            CustomTextView update_version = view.findViewById(R.id.update_version);
            CustomTextView skip = view.findViewById(R.id.skip_btn);
            CustomTextView desc = view.findViewById(R.id.desc);
            if (isForceUpdate) {
                builder.setCancelable(false);
                skip.setVisibility(View.GONE);
                desc.setText(getString(R.string.force_update));
            } else {
                skip.setVisibility(View.VISIBLE);
                builder.setCancelable(true);
                desc.setText(getString(R.string.new_version_desc));
            }
            alertDialog = builder.create();
            alertDialog.show();
            update_version.setOnClickListener(v -> {
                if(!isForceUpdate){
                    alertDialog.dismiss();
                }
                // Hands off to CommonUtils.updateApp for the actual update step.
                CommonUtils.updateApp(ParentActivity.this);
            });
            // Stores the skip time and the remind-later flag. checkUpdate measures the 48-hour gap
            // from this time on later runs.
            skip.setOnClickListener(v -> {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(REMIND_LATER, CommonUtils.getCurrentDateTime());
                editor.putBoolean(IS_REMIND_LATER, true);
                editor.apply();
                alertDialog.dismiss();
            });
            // Set only after show() returns without throwing. If anything above throws, the catch
            // resets the flag to false.
            AppController.getInstance().isUpdate = true;
        }catch (Exception e){
            AppController.getInstance().isUpdate = false;
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stores the view, then posts a second build of the show-time popup 50 ms later on the main
     * thread. That build sees parentView set and can leave the sheet visible.
     */
    protected void setParentView(View view) {
        parentView = view;
        new Handler().postDelayed(() -> runOnUiThread(this::openShowTimeJoinPopup), 50);
    }

    /**
     * Hides the sheet before rebuilding it so an empty alert list ends with the sheet gone. It
     * does nothing when the layout has no bottom sheet.
     */
    public void recreatePopup() {
        if (notificationBottomSheetLayout != null) {
            notificationBottomSheetLayout.setVisibility(View.GONE);
            openShowTimeJoinPopup();
        }
    }

    @Override
    protected void onResume() {
            super.onResume();
            AppController.getInstance().darkModeForAboveS();
            CommonUtils.setDarkMode(this);
        // Starts the lock screen unless the current activity is the lock screen or login screen.
        // Request code 114 is matched in onActivityResult.
        if (AppLockUtils.INSTANCE.showAppLockForLogin() && (AppController.getInstance().getCurrentActivity() == null || (!(AppController.getInstance().getCurrentActivity() instanceof ConnectAppLockActivity) && !(AppController.getInstance().getCurrentActivity() instanceof LoginActivity)))) {
                Intent intent = new Intent(this, UserAppLockActivity.class);
                startActivityForResult(intent, 114);
            }
        // Reached when returning from the notification settings screen opened by
        // showNotificationPermissionAlert.
        if (resumeNotificationPermission) {
            resumeNotificationPermission = false;
            notificationResumeCallback.onClickBack();
        }
            if(!isOneTimeLoaded){
                isOneTimeLoaded = true;
                bottomSheetBehavior = BottomSheetBehavior.from(notificationBottomSheetLayout);
                // With a peek height of 0, the collapsed state hides the sheet completely.
                bottomSheetBehavior.setPeekHeight(0);
                bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Collapsing the sheet, for example by swiping it down, clears every
                        // stored alert, not only the visible ones.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(SHARED_PREFS_SHOWTIME_ALERT, "");
                            editor.apply();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
                // Runs after the behavior above exists, because the delayed popup build it posts
                // calls setState on that behavior.
                setParentView(parentContainer);
                checkUpdate();
            }
            // Runs on every resume, so alerts stored while the activity was paused appear when it
            // returns.
            recreatePopup();
    }

    /**
     * Rebuilds the sheet from SHARED_PREFS_SHOWTIME_ALERT, a JSON array string whose items carry
     * title, presenter and joinUrl. An empty string hides the sheet. Otherwise each item becomes
     * one row with join and cancel buttons. Any parse or view error is caught and logged, leaving
     * whatever was built so far.
     */
    void openShowTimeJoinPopup() {
        try {
            // Clears rows from the previous build, since this runs on every resume and after each
            // setParentView.
            notificationBottomSheetLayout.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            notificationBottomSheetLayout.addView(linearLayout);

            ScrollView scrollView = new ScrollView(this);
            scrollView.setPaddingRelative(0, Utils.dp2px(getResources(), 10), 0, 0);
            scrollView.setClipToPadding(false);

            LinearLayout alertsLayout = new LinearLayout(this);
            alertsLayout.setOrientation(LinearLayout.VERTICAL);
            alertsLayout.setElevation(Utils.dp2px(getResources(), 10));
            alertsLayout.setGravity(Gravity.BOTTOM);
            alertsLayout.setBackgroundColor(getResources().getColor(R.color.white));
            alertsLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(scrollView);
            scrollView.addView(alertsLayout);
            // A one-element array lets the button lambdas replace the current list while the local
            // variable itself stays effectively final.
            final JSONArray[] jsonArray = {new JSONArray()};
            SharedPreferences prefs = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
            if(StringUtils.isEmpty(prefs.getString(SHARED_PREFS_SHOWTIME_ALERT, ""))){
                notificationBottomSheetLayout.setVisibility(View.GONE);
            }
            else{
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                notificationBottomSheetLayout.setVisibility(View.VISIBLE);
                // Read again here only for the non-empty case. A string that is not a valid array
                // throws, and the catch at the end of the method handles it.
                jsonArray[0] = new JSONArray(prefs.getString(SHARED_PREFS_SHOWTIME_ALERT, ""));
                for (int i = 0; i < jsonArray[0].length(); i++) {
                    JSONObject currentObject = jsonArray[0].getJSONObject(i);

                    RelativeLayout mainLayout = new RelativeLayout(this);
                    mainLayout.setBackgroundColor(getResources().getColor(R.color.white));

                    RelativeLayout layout = new RelativeLayout(this);
                    // Every row reuses the same ids. RelativeLayout rules resolve among siblings,
                    // and the reindex loops below call findViewById within one row at a time, so
                    // the repeated ids do not collide.
                    layout.setId(R.id.content_layout);

                    CustomTextView title = new CustomTextView(this);
                    title.setId(R.id.text_title);
                    title.setPaddingRelative(Utils.dp2px(getResources(), 8), 0, 0, 0);
                    title.setText(getResources().getString(R.string.join_notfn_text));
                    title.setFont(this, getResources().getString(R.string.bold_font));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    title.setTextColor(getResources().getColor(R.color.colorAccent));

                    ImageView close = new ImageView(this);
                    close.setId(R.id.desc_icon);
                    close.setImageResource(R.drawable.ic_show_time_alert);

                    LinearLayout linearLayoutText = new LinearLayout(this);
                    linearLayoutText.setId(R.id.desc_label);
                    linearLayoutText.setPaddingRelative(Utils.dp2px(getResources(), 8), Utils.dp2px(getResources(), 8), Utils.dp2px(getResources(), 16), 0);
                    linearLayoutText.setOrientation(LinearLayout.VERTICAL);

                    CustomTextView titleText = new CustomTextView(this);
                    CustomTextView creator = new CustomTextView(this);
                    titleText.setGravity(Gravity.START);
                    creator.setGravity(Gravity.START);
                    titleText.setMaxLines(1);
                    creator.setMaxLines(1);

                    titleText.setTextColor(getResources().getColor(R.color.show_time_title_color));
                    creator.setTextColor(getResources().getColor(R.color.show_time_creator_color));

                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    creator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    creator.setPaddingRelative(0, Utils.dp2px(getResources(), 4), 0, 0);

                    linearLayoutText.addView(titleText);
                    linearLayoutText.addView(creator);

                    RelativeLayout.LayoutParams layoutParamText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamText.addRule(RelativeLayout.ALIGN_START, linearLayoutText.getId());
                    title.setLayoutParams(layoutParamText);

                    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is the value of RelativeLayout.TRUE, which turns on ALIGN_PARENT_START.
                    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
                    layoutParam.addRule(RelativeLayout.BELOW, title.getId());
                    layoutParam.topMargin = Utils.dp2px(getResources(), 8);
                    close.setLayoutParams(layoutParam);

                    RelativeLayout.LayoutParams layoutParamText1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamText1.addRule(RelativeLayout.BELOW, title.getId());
                    layoutParamText1.addRule(RelativeLayout.END_OF, close.getId());
                    linearLayoutText.setLayoutParams(layoutParamText1);

                    layout.addView(close);
                    layout.addView(title);
                    layout.addView(linearLayoutText);

                    LinearLayout buttonsLayout = new LinearLayout(this);
                    buttonsLayout.setId(R.id.tags_layout);
                    buttonsLayout.setGravity(Gravity.END);
                    RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParam3.addRule(RelativeLayout.BELOW, layout.getId());
                    buttonsLayout.setLayoutParams(layoutParam3);

                    CustomTextView cancelBtn = new CustomTextView(this);
                    cancelBtn.setId(R.id.negative_btn);
                    cancelBtn.setText(getResources().getString(R.string.dialog_button_cancel));
                    cancelBtn.setAllCaps(true);
                    cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    cancelBtn.setTextColor(getResources().getColor(R.color.show_time_cancel_color));
                    cancelBtn.setPaddingRelative(Utils.int2dp(this, 8), Utils.int2dp(this, 6), Utils.int2dp(this, 8), Utils.int2dp(this, 6));

                    CustomTextView joinBtn = new CustomTextView(this);
                    joinBtn.setId(R.id.positive_btn);
                    joinBtn.setText(getResources().getString(R.string.join));
                    joinBtn.setAllCaps(true);
                    joinBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    joinBtn.setTextColor(getResources().getColor(R.color.logo_text_color));
                    joinBtn.setBackground(getResources().getDrawable(R.drawable.advanced_set_rounded_bg));
                    joinBtn.setPaddingRelative(Utils.int2dp(this, 8), Utils.int2dp(this, 6), Utils.int2dp(this, 8), Utils.int2dp(this, 6));
                    LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParam2.setMarginStart(Utils.dp2px(getResources(), 6));
                    joinBtn.setLayoutParams(layoutParam2);

                    buttonsLayout.addView(cancelBtn);
                    buttonsLayout.addView(joinBtn);

                    View view = new View(this);
                    // A one-unit-high separator drawn below the buttons row.
                    RelativeLayout.LayoutParams hr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.int2dp(this, 1));
                    hr.topMargin = Utils.dp2px(getResources(), 8);
                    hr.addRule(RelativeLayout.BELOW, buttonsLayout.getId());
                    view.setLayoutParams(hr);
                    view.setBackgroundColor(getResources().getColor(R.color.card_view_bottom_shadow));

                    layout.setPaddingRelative(Utils.dp2px(getResources(), 16), Utils.dp2px(getResources(), 16), Utils.dp2px(getResources(), 16), 0);
                    buttonsLayout.setPaddingRelative(Utils.dp2px(getResources(), 16), Utils.dp2px(getResources(), 12), Utils.dp2px(getResources(), 16), Utils.dp2px(getResources(), 16));

                    mainLayout.addView(layout);
                    mainLayout.addView(buttonsLayout);
                    mainLayout.addView(view);
                    alertsLayout.addView(mainLayout);

                    titleText.setText(currentObject.optString("title", ""));
                    creator.setText("by " + currentObject.optString("presenter", ""));
                    // Each button holds its item's position in the array as its plain tag. The
                    // join button also holds the URL under R.id.tag1.
                    joinBtn.setTag(i);
                    cancelBtn.setTag(i);
                    joinBtn.setTag(R.id.tag1, currentObject.optString("joinUrl", ""));
                    // Opens the URL with ACTION_VIEW, then drops the item from the array and the
                    // view list and saves the result. For example, with three alerts, joining
                    // index 1 leaves [a0, a2], removes the row at 1, and retags the old a2 row
                    // with index 1 and a2's URL. Joining the last remaining alert instead stores
                    // an empty string and hides the sheet.
                    joinBtn.setOnClickListener(v -> {
                        try {
                            int itemIdx = Integer.parseInt(v.getTag().toString());
                            String joinUrl = v.getTag(R.id.tag1).toString();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(joinUrl));
                            startActivity(intent);
                            // Replaces the holder's array with the shortened array that the helper
                            // returns.
                            jsonArray[0] = CommonUtils.removeJsonObjectAtJsonArrayIndex(jsonArray[0], itemIdx);
                            SharedPreferences.Editor editor = prefs.edit();
                            if (jsonArray[0].length() > 0) {
                                editor.putString(SHARED_PREFS_SHOWTIME_ALERT, jsonArray[0].toString());
                                // Array position and row position stay equal because rows were
                                // added in array order and both lose the same index.
                                alertsLayout.removeViewAt(itemIdx);
                                // Re-index the remaining alerts so their tags match the array positions
                                for (int j = 0; j < jsonArray[0].length(); j++) {
                                    alertsLayout.getChildAt(j).findViewById(R.id.positive_btn).setTag(j);
                                    alertsLayout.getChildAt(j).findViewById(R.id.positive_btn).setTag(R.id.tag1, jsonArray[0].getJSONObject(j).getString("joinUrl"));
                                    alertsLayout.getChildAt(j).findViewById(R.id.negative_btn).setTag(j);
                                }
                            } else {
                                editor.putString(SHARED_PREFS_SHOWTIME_ALERT, "");
                                notificationBottomSheetLayout.setVisibility(View.GONE);
                            }
                            editor.apply();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    });
                    // Removes the item exactly like the join button does, with the same retagging,
                    // but opens nothing.
                    cancelBtn.setOnClickListener(v -> {
                        try {
                            int itemIdx = Integer.parseInt(v.getTag().toString());
                            jsonArray[0] = CommonUtils.removeJsonObjectAtJsonArrayIndex(jsonArray[0], itemIdx);
                            SharedPreferences.Editor editor = prefs.edit();
                            if (jsonArray[0].length() > 0) {
                                alertsLayout.removeViewAt(itemIdx);
                                editor.putString(SHARED_PREFS_SHOWTIME_ALERT, jsonArray[0].toString());
                                for (int j = 0; j < jsonArray[0].length(); j++) {
                                    alertsLayout.getChildAt(j).findViewById(R.id.positive_btn).setTag(j);
                                    alertsLayout.getChildAt(j).findViewById(R.id.positive_btn).setTag(R.id.tag1, jsonArray[0].getJSONObject(j).getString("joinUrl"));
                                    alertsLayout.getChildAt(j).findViewById(R.id.negative_btn).setTag(j);
                                }
                            } else {
                                editor.putString(SHARED_PREFS_SHOWTIME_ALERT, "");
                                notificationBottomSheetLayout.setVisibility(View.GONE);
                            }
                            editor.apply();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                }


                // Even with alerts stored, the sheet stays hidden until setParentView has run.
                if (parentView != null) {
                    notificationBottomSheetLayout.setVisibility(View.VISIBLE);
                } else {
                    notificationBottomSheetLayout.setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Picks the locale before the base context is attached. The device default is used for the
     * China-store build when nobody is signed in; otherwise the user's chosen language is used.
     * Failures are logged, and in that case the activity may keep the unwrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        try{
            Locale newLocale;
            Context context;
            if (AppController.isAppForChinaStore && !(new IAMSDKUtils(this).isUserSignedIn())){
                newLocale = Locale.getDefault();
                new IAMSDKUtils(newBase).setAppticsLanguage(newLocale);
                context = ContextWrapper.wrap(newBase, newLocale);
                super.attachBaseContext(context);
                applyOverrideConfiguration(context.getResources().getConfiguration());
            } else {
                newLocale = CommonUtils.getLocaleWithUserLanguage();
                new IAMSDKUtils(newBase).setAppticsLanguage(newLocale);
                context = ContextWrapper.wrap(newBase, newLocale);
                super.attachBaseContext(context);
                // Only valid after super.attachBaseContext, because before that the activity has
                // no base context to open preferences through.
                if(prefs == null ){
                    prefs = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
                }
                applyOverrideConfiguration(context.getResources().getConfiguration());
                if (prefs != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    // Saves Locale.getDefault() as it reads after wrapping, under the
                    // user-language key.
                    edit.putString(PreferenceConstants.SHARED_PREFS_USER_LANGUAGE, Locale.getDefault().toString());
                    edit.apply();
                }
            }
        }
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Has an effect only if it is called before the version response from the first resume
     * arrives.
     */
    public void setLoadedFromLoginActivity(){
        isLoadedFromLoginActivity =  true;
    }

    public void toastMsgSnackBar(Context context, String type, View view, int duration, int  backgroundColor, int textColor) {
        Utils.toastMsgSnackBarPinPost(context,type,view,duration,backgroundColor,textColor);
    }
    /**
     * Passes extraDetail ahead of content and anchors the snackbar on parentContainer instead of a
     * view from the caller.
     */
    public void toastMsgSnackBarWithClick(Context context, String content, String extraDetail, SnackBarCallBack snackBarCallBack, int duration, int  backgroundColor, int textColor) {
        Utils.toastMsgSnackBarWithClick(context,extraDetail,content,snackBarCallBack,parentContainer,duration,backgroundColor,textColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 114 is the request code used for the app-lock screen started in onResume.
        if (requestCode == 114) {
            if (resultCode == Activity.RESULT_OK) {
                AppLockUtils.isLoggedInWithAppLock = true;
                AppLockUtils.isFromBackground = false;
            } else {
                // Any result other than OK, including backing out of the lock screen, closes this
                // activity.
                finish();
            }
        }
    }

    /**
     * Empty body: calls here, including the two in attachBaseContext, change nothing. The
     * configuration in effect is the one carried by the context passed to super.attachBaseContext.
     */
    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33, so the request is skipped below that. Code 128
     * is matched in onRequestPermissionsResult.
     */
    public void getNotificationPermission(){
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        128);
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback runs once whether the permission was granted or denied.
        if (requestCode == 128) {
            if (notificationResumeCallback != null) {
                notificationResumeCallback.onClickBack();
                notificationResumeCallback =  null;
            }
        }
    }

    /**
     * Explains the request first. "Not now" moves to the settings-route dialog, while "Continue"
     * triggers the system request, whose result ends the flow. If the dialog cannot be shown, the
     * callback still runs so the caller is not left waiting.
     */
    void previewNotificationPermissionAlert(){
        try{
            ConnectSimpleAlertDialog.INSTANCE.showDialog(this, false,
                    getString(R.string.pre_notification_content_33).replace("APP_NAME",getString(R.string.app_name)),
                    getString(R.string.not_now),
                    (dialog, which) -> {
                        dialog.dismiss();
                        showNotificationPermissionAlert();
                    }, getString(R.string.continue_text), (dialog, which) -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getNotificationPermission();

                    }, getString(R.string.permission_required));
        }catch(Exception e){
            if (notificationResumeCallback != null) {
                notificationResumeCallback.onClickBack();
                notificationResumeCallback =  null;
            }
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Second chance after the preview is declined. "Not now" ends the flow through the callback.
     * "Settings" opens this app's notification settings, and the callback then runs in the next
     * onResume.
     */
    void showNotificationPermissionAlert(){
        try{
            ConnectSimpleAlertDialog.INSTANCE.showDialog(this, false,
                    getString(R.string.notification_content_33).replace("APP_NAME",getString(R.string.app_name)),
                    getString(R.string.not_now),
                    (dialog, which) -> {
                        dialog.dismiss();
                        if (notificationResumeCallback != null) {
                            notificationResumeCallback.onClickBack();
                            notificationResumeCallback =  null;
                        }
                    }, getString(R.string.settings), (dialog, which) -> {
                        // Set before launching so the flag is already true when the activity
                        // resumes after the settings screen.
                        resumeNotificationPermission = true;
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        settingLauncher.launch(intent);

                    }, null);
        }catch(Exception e){
            if (notificationResumeCallback != null) {
                notificationResumeCallback.onClickBack();
                notificationResumeCallback =  null;
            }
            PrintStackTrack.printStackTrack(e);
        }
    }
}
