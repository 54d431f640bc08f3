package com.zoho.zohopulse.commonUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.work.WorkManager;

import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.OnLogoutListener;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.DarkModeConstants;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    // static preference holding the user's theme choice, a DarkModeConstants name
    public static final String DARK_MODE_SETTING = "dark_mode_setting";

    public static String getUserId() {
        return PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, "");
    }

    public static DarkModeConstants getDarkModeSettings() {
        String stored = PreferenceUtils.INSTANCE.getAppStaticPreference().getString(DARK_MODE_SETTING, DarkModeConstants.SYSTEM_DEFAULT.name());
        try {
            return DarkModeConstants.valueOf(stored);
        } catch (IllegalArgumentException e) {
            return DarkModeConstants.SYSTEM_DEFAULT;
        }
    }

    public static void setDarkMode(Activity activity) {
        DarkModeConstants darkMode = getDarkModeSettings();
        if (darkMode == DarkModeConstants.ENABLE) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (darkMode == DarkModeConstants.DISABLE) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public static boolean isClientPortalApp() {
        return PulseConstants.isZohoConnectClient();
    }

    public static int getSetupType() {
        return PreferenceUtils.INSTANCE.getAppStaticPreference().getInt(PreferenceConstants.SHARED_PREFS_SETUP_TYPE, 0);
    }

    /**
     * The user's networks as stored after the scope call, or null when none are stored.
     */
    public static JSONArray getUserNetworkPortals() {
        try {
            String scopes = PreferenceUtils.INSTANCE.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, "");
            if (!StringUtils.isEmpty(scopes)) {
                return new JSONArray(scopes);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    public static boolean isScopeIdPresentInScopeList(String scopeId) {
        JSONArray scopes = getUserNetworkPortals();
        for (int i = 0; scopes != null && i < scopes.length(); i++) {
            JSONObject scope = scopes.optJSONObject(i);
            if (scope != null && scope.optString("id", "").equals(scopeId)) {
                return true;
            }
        }
        return false;
    }

    public static void clearPortalNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Drops what was cached for the current network, so the next network loads its own.
     */
    public static void clearPrefForNetworkChange(Context context) {
        PreferenceUtils prefs = PreferenceUtils.INSTANCE;
        prefs.saveToPreference(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, null);
        prefs.saveToPreference(PreferenceConstants.SHARED_PREFS_MENTION_LIST, null);
        prefs.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, null);
        prefs.saveToPreference(PreferenceConstants.NOTIFICATION_LIST, null);
    }

    public static void cancelWorkManagerRequest(Activity activity) {
        try {
            WorkManager.getInstance(activity).cancelAllWork();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private static JSONObject getPartitionObject() {
        try {
            String partition = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, "");
            if (!StringUtils.isEmpty(partition)) {
                return new JSONObject(partition);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return new JSONObject();
    }

    public static boolean canShowReactions() {
        return getPartitionObject().optBoolean("canShowReactions", true);
    }

    /**
     * In megabytes.
     */
    public static int getAllowedFileAttachmentSize() {
        return getPartitionObject().optInt("allowedFileSize", 25);
    }

    public static int getAllowedAttachmentCount() {
        return getPartitionObject().optInt("allowedAttachmentCount", 10);
    }

    public static JSONArray getMentionUsersListFromPrefs() {
        try {
            String mentions = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_MENTION_LIST, "");
            if (!StringUtils.isEmpty(mentions)) {
                return new JSONArray(mentions);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return new JSONArray();
    }

    /**
     * The stored groups; with onlyJoined, just the ones the user is a member of.
     */
    public static JSONArray getGroupsList(boolean onlyJoined) {
        JSONArray groups = new JSONArray();
        try {
            String stored = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, "");
            if (!StringUtils.isEmpty(stored)) {
                JSONArray all = new JSONObject(stored).optJSONArray("groups");
                for (int i = 0; all != null && i < all.length(); i++) {
                    JSONObject group = all.getJSONObject(i);
                    if (!onlyJoined || group.optBoolean("isMember", true)) {
                        groups.put(group);
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return groups;
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static void updateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static JSONArray removeJsonObjectAtJsonArrayIndex(JSONArray array, int index) {
        JSONArray result = new JSONArray();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (i != index) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    public static Locale getLocaleWithUserLanguage() {
        String language = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_LANGUAGE, "");
        if (StringUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static Drawable getTintedDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static String getHtmlColorCodeFromColor(Context context, int colorId) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorId));
    }

    public static void showAlertDialog(Context context, CharSequence message, CharSequence title, String positiveText, String negativeText, boolean cancelable, AlertDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> callback.positiveCallback())
                .setNegativeButton(negativeText, (dialog, which) -> callback.negativeCallback());
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Signs the user out, forgets what was stored for them and goes back to the sign-in screen.
     */
    public void logout(Context context) {
        logoutTask(context, true);
    }

    public void logoutTask(Context context, boolean isManual) {
        new IAMSDKUtils(context).callLogout(new OnLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                PreferenceUtils.INSTANCE.getAppPreference().edit().clear().apply();
                PreferenceUtils.INSTANCE.getAppLockPreferences().edit().clear().apply();
                AppController.getInstance().clearDataOnUserLogout();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("forLogout", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onLogoutFailure() {
                CommonUtilUI.showToast(context.getString(R.string.something_went_wrong));
            }
        }, isManual);
    }
}
