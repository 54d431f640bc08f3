/*
 * Static helpers used across the app. They read what is kept in preferences after sign-in (user,
 * partition, permissions, groups, boards, favourites), build image and link URLs, colour
 * drawables, and handle files, downloads and uploads. Most readers parse JSON text from
 * PreferenceUtils on each call and fall back to an empty object, an empty array or null, catching
 * parse errors. Background fetches go through fetch, which only logs failures and hands each
 * success to a handler that saves into preferences for those readers. An instance holds only the
 * last video player made by playVideo.
 */
package com.zoho.zohopulse.commonUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.work.WorkManager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.AlertDialogListener;
import com.zoho.zohopulse.callback.AlertDialogSingleActionCallback;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.OnLogoutListener;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.DarkModeConstants;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.IntConsumer;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.work.OneTimeWorkRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.files.ViewFilesInWebView;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.files.comment.CommentActivity;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.FileDownloadedStatusCallBack;
import com.zoho.zohopulse.files.viewallfiles.FileViewPagerActivity;
import com.zoho.zohopulse.main.model.EditProfModel;
import com.zoho.zohopulse.main.model.SocialShareModel;
import com.zoho.zohopulse.main.model.GroupsListModel;
import com.zoho.zohopulse.workmanager.GroupsListFetchWorker;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtils {
    // static preference holding the user's theme choice, a DarkModeConstants name
    public static final String DARK_MODE_SETTING = "dark_mode_setting";

    public static String getUserId() {
        // An empty string, not null, when no user is stored; checkSignInAndProceed treats empty as
        // signed out.
        return PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, "");
    }

    public static DarkModeConstants getDarkModeSettings() {
        // Stored as the enum's name; a missing value reads as SYSTEM_DEFAULT.
        String stored = PreferenceUtils.INSTANCE.getAppStaticPreference().getString(DARK_MODE_SETTING, DarkModeConstants.SYSTEM_DEFAULT.name());
        try {
            return DarkModeConstants.valueOf(stored);
        } catch (IllegalArgumentException e) {
            return DarkModeConstants.SYSTEM_DEFAULT;
        }
    }

    public static void setDarkMode(Activity activity) {
        DarkModeConstants darkMode = getDarkModeSettings();
        // setDefaultNightMode applies app-wide, so every AppCompat activity follows it, not just
        // this one.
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
        // 0 when no setup type was ever stored.
        return PreferenceUtils.INSTANCE.getAppStaticPreference().getInt(PreferenceConstants.SHARED_PREFS_SETUP_TYPE, 0);
    }

    /**
     * The user's networks as stored after the scope call, or null when none are stored.
     */
    public static JSONArray getUserNetworkPortals() {
        try {
            // Read from the static store, where loadAllScopeFetchWorker saves the list; logout
            // leaves that store in place.
            String scopes = PreferenceUtils.INSTANCE.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, "");
            if (!StringUtils.isEmpty(scopes)) {
                return new JSONArray(scopes);
            }
        } catch (Exception e) {
            // Unparsable text is logged and reported as null, the same as when nothing is stored.
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    public static boolean isScopeIdPresentInScopeList(String scopeId) {
        JSONArray scopes = getUserNetworkPortals();
        // A null list loops zero times, so the answer is false; each scope matches on its "id".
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
            // Cancels every notification this app has posted, not only those of one network.
            manager.cancelAll();
        }
    }

    /**
     * Drops what was cached for the current network, so the next network loads its own.
     */
    public static void clearPrefForNetworkChange(Context context) {
        PreferenceUtils prefs = PreferenceUtils.INSTANCE;
        // Each of these keys is overwritten with null: the groups object, the mention list, the
        // user partition object and the notification list. Their readers include getGroupsObject,
        // getMentionUsersListFromPrefs and the partition and scope-meta readers.
        prefs.saveToPreference(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, null);
        prefs.saveToPreference(PreferenceConstants.SHARED_PREFS_MENTION_LIST, null);
        prefs.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, null);
        prefs.saveToPreference(PreferenceConstants.NOTIFICATION_LIST, null);
    }

    public static void cancelWorkManagerRequest(Activity activity) {
        try {
            // Cancels all of the app's queued and running WorkManager work, such as the groups
            // fetch that fetchGroupsList enqueues.
            WorkManager.getInstance(activity).cancelAllWork();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private static JSONObject getPartitionObject() {
        try {
            String partition = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, "");
            // An empty object stands in for a missing or broken one, so every opt call below
            // returns its own default.
            if (!StringUtils.isEmpty(partition)) {
                return new JSONObject(partition);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return new JSONObject();
    }

    public static boolean canShowReactions() {
        // Reactions show unless the partition object says otherwise.
        return getPartitionObject().optBoolean("canShowReactions", true);
    }

    /**
     * In megabytes.
     */
    public static int getAllowedFileAttachmentSize() {
        // 25 MB when the partition gives no limit.
        return getPartitionObject().optInt("allowedFileSize", 25);
    }

    public static int getAllowedAttachmentCount() {
        // 10 attachments when the partition gives no count.
        return getPartitionObject().optInt("allowedAttachmentCount", 10);
    }

    public static JSONArray getMentionUsersListFromPrefs() {
        try {
            String mentions = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_MENTION_LIST, "");
            // Saved by fetchMentionUsersList; an empty array comes back when nothing usable is
            // stored.
            if (!StringUtils.isEmpty(mentions)) {
                return new JSONArray(mentions);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return new JSONArray();
    }

    /**
     * The stored groups (the groups fetch keeps userGroups and publicGroups): the user's, then,
     * unless onlyJoined, the public ones that the user is not in.
     */
    public static JSONArray getGroupsList(boolean onlyJoined) {
        // getUserGroupsFromPrefs builds a fresh array here, so the appends below never change what
        // is stored.
        JSONArray groups = getUserGroupsFromPrefs(false);
        JSONArray publicGroups = getPublicGroupsFromPrefs();
        // With onlyJoined set, the loop stops before its first pass.
        for (int i = 0; !onlyJoined && i < publicGroups.length(); i++) {
            // An entry without isJoined counts as not joined and is added.
            if (!publicGroups.optJSONObject(i).optBoolean("isJoined")) {
                groups.put(publicGroups.opt(i));
            }
        }
        return groups;
    }

    public static String getCurrentDateTime() {
        // Formatted in the device's time zone with English digits.
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static void updateApp(Activity activity) {
        try {
            // The market URI reaches the installed store app; without one the exception is logged
            // and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static JSONArray removeJsonObjectAtJsonArrayIndex(JSONArray array, int index) {
        // Builds a new array rather than removing in place: [a,b,c] with index 1 gives [a,c]. An
        // index out of range gives a full copy, and a null array gives an empty one.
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
        // With no stored language the device's default locale is used.
        if (StringUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        // Both "pt_BR" and "pt-BR" split into a language and a country; "en" gives a locale with
        // only a language.
        String[] parts = language.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static Drawable getTintedDrawable(Drawable drawable, int color) {
        // A null drawable passes straight through as null.
        if (drawable == null) {
            return null;
        }
        // mutate gives the wrapper its own state, so the tint does not spread to every other user
        // of the same drawable resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static String getHtmlColorCodeFromColor(Context context, int colorId) {
        // The mask drops the alpha byte, so 0xFF3F51B5 becomes "#3F51B5".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorId));
    }

    public static void showAlertDialog(Context context, CharSequence message, CharSequence title, String positiveText, String negativeText, boolean cancelable, AlertDialogCallback callback) {
        // Each button closes the dialog after its callback runs. Cancelling with the back key or
        // an outside touch, when cancelable allows it, calls neither callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> callback.positiveCallback())
                .setNegativeButton(negativeText, (dialog, which) -> callback.negativeCallback());
        // An empty or null title leaves the dialog untitled.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showAlertDialog(Context context, CharSequence message, CharSequence title, String positiveText, String negativeText, boolean cancelable, AlertDialogListener listener) {
        // Adapts the listener to AlertDialogCallback, so one builder serves every overload.
        showAlertDialog(context, message, title, positiveText, negativeText, cancelable, new AlertDialogCallback() {
            @Override
            public void positiveCallback() {
                listener.onPositiveButtonClick();
            }

            @Override
            public void negativeCallback() {
                listener.onNegativeButtonClick();
            }
        });
    }

    /**
     * The same dialog, telling which button was pressed: DialogInterface.BUTTON_POSITIVE or
     * BUTTON_NEGATIVE.
     */
    public static void showAlertDialog(Context context, CharSequence message, CharSequence title, String positiveText, String negativeText, boolean cancelable, IntConsumer onButtonClick) {
        // Adapts the consumer in the same way; a cancel still reports nothing.
        showAlertDialog(context, message, title, positiveText, negativeText, cancelable, new AlertDialogCallback() {
            @Override
            public void positiveCallback() {
                onButtonClick.accept(DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void negativeCallback() {
                onButtonClick.accept(DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    /**
     * Signs the user out, forgets what was stored for them and goes back to the sign-in screen.
     */
    public void logout(Context context) {
        logoutTask(context, true);
    }

    public void logoutTask(Context context, boolean isManual) {
        // The preferences are cleared only after the SDK reports success; on failure nothing
        // stored is touched.
        new IAMSDKUtils(context).callLogout(new OnLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                // Clears the per-user store and the app-lock store; the static store, with the
                // theme choice and the network list, is left as it is.
                PreferenceUtils.INSTANCE.getAppPreference().edit().clear().apply();
                PreferenceUtils.INSTANCE.getAppLockPreferences().edit().clear().apply();
                AppController.getInstance().clearDataOnUserLogout();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("forLogout", true);
                // Clearing the task drops every screen behind the new one, so back cannot return
                // to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onLogoutFailure() {
                // A failure only shows a toast; the current screen stays as it is.
                CommonUtilUI.showToast(context.getString(R.string.something_went_wrong));
            }
        }, isManual);
    }

    // ---- user, partition and network details kept after sign-in ----

    private static JSONObject readJSONObjectPref(String key) {
        try {
            // Absent, empty or unparsable text all give null, and parse errors are logged.
            String stored = PreferenceUtils.INSTANCE.getAppPreference().getString(key, "");
            if (!StringUtils.isEmpty(stored)) {
                return new JSONObject(stored);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    private static JSONArray readJSONArrayPref(String key) {
        try {
            String stored = PreferenceUtils.INSTANCE.getAppPreference().getString(key, "");
            if (!StringUtils.isEmpty(stored)) {
                return new JSONArray(stored);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * The stored user partition object: {"userScopeMetaDetails": {"userDetails": {...}, ...}, ...}.
     */
    public static JSONObject getUserScopeMetaDetailsObject() {
        // Written back by loadUserMetaScopeWorker; null when nothing is stored.
        return readJSONObjectPref(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT);
    }

    private static JSONObject getScopeMetaDetails() {
        JSONObject partition = getUserScopeMetaDetailsObject();
        // Each level falls back to an empty object, so callers can chain opt calls without null
        // checks.
        JSONObject meta = partition != null ? partition.optJSONObject("userScopeMetaDetails") : null;
        return meta != null ? meta : new JSONObject();
    }

    private static JSONObject getUserDetails() {
        JSONObject details = getScopeMetaDetails().optJSONObject("userDetails");
        return details != null ? details : new JSONObject();
    }

    public static String getUserName() {
        // null, not an empty string, when the name is missing.
        return getUserDetails().optString("name", null);
    }

    public static boolean hasCustomImage() {
        return getUserDetails().optBoolean("hasCustomImg", false);
    }

    public static String getAccountsTimeZone() {
        // An empty string when the time zone is unknown.
        return getUserDetails().optString("timeZone", "");
    }

    public static boolean isZohoCorpUser() {
        return getUserDetails().optBoolean("isZohoCorpUser", false);
    }

    /**
     * The signed-in user's own partition (their wall): id, name, type, zuid and userDetails.
     */
    public static JSONObject getCurrentUserPartition() {
        try {
            // A stored userPartition wins; otherwise one is put together from userDetails.
            JSONObject partition = getScopeMetaDetails().optJSONObject("userPartition");
            if (partition != null) {
                return partition;
            }
            JSONObject details = getUserDetails();
            // The fallbacks chain: the id is partitionId, else the details' own id, else the
            // stored user id. zuid also falls back to the user id, and type is always "USER".
            return new JSONObject()
                    .put("id", details.optString("partitionId", details.optString("id", getUserId())))
                    .put("name", details.optString("name", ""))
                    .put("type", "USER")
                    .put("zuid", details.optString("zuid", getUserId()))
                    .put("hasCustomImg", details.optBoolean("hasCustomImg", false))
                    .put("userDetails", details);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // null only when building the JSON fails.
            return null;
        }
    }

    public static String getCurrentUserPartitionId() {
        JSONObject partition = getCurrentUserPartition();
        // An empty string rather than null when there is no partition.
        return partition != null ? partition.optString("id", "") : "";
    }

    public static JSONObject getCompanyPartition() {
        // May be null; getCompanyPartitionId turns that into an empty string.
        return getScopeMetaDetails().optJSONObject("companyPartition");
    }

    public static String getCompanyPartitionId() {
        JSONObject company = getCompanyPartition();
        return company != null ? company.optString("id", "") : "";
    }

    public static String getPartitionImage(String partitionId) {
        // Built for the current network's scope id.
        return ConnectAPIHandler.INSTANCE.buildUrl("partitionImage", bundleOf("scopeID", AppController.getInstance().getCurrentScopeId(), "partitionId", partitionId));
    }

    private static Bundle bundleOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Reads the arguments as key and value pairs, and ignores a trailing key with no value, so
        // ("a","1","b") gives only a=1.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    public static JSONObject getUserScopeColorCodes() {
        JSONObject colors = getScopeMetaDetails().optJSONObject("colorCodes");
        // An empty object when the network gives no colour codes.
        return colors != null ? colors : new JSONObject();
    }

    public static JSONObject getMandatoryReadColorCodes() {
        JSONObject colors = getScopeMetaDetails().optJSONObject("mandatoryReadColorCodes");
        // The same empty-object fallback for the mandatory-read colours.
        return colors != null ? colors : new JSONObject();
    }

    public static JSONObject getLandingScreenObject() {
        // Unlike the colour readers, this one and getTaskItemsFromPrefs return null when the key
        // is absent.
        return getScopeMetaDetails().optJSONObject("landingScreen");
    }

    public static JSONObject getTaskItemsFromPrefs() {
        return getScopeMetaDetails().optJSONObject("taskItems");
    }

    private static JSONObject getPermissions() {
        JSONObject permissions = getScopeMetaDetails().optJSONObject("permissions");
        // Without a "permissions" object, the flags are read from the top level of the stored
        // partition object instead.
        return permissions != null ? permissions : getPartitionObject();
    }

    public static boolean canAddPrivateComment() {
        // Each flag has its own default when missing. Private comments, bigger attachments,
        // townhalls, campaigns, chat and the search option default to off; ideas, private posts
        // and voice notes default to on.
        return getPermissions().optBoolean("canAddPrivateComment", false);
    }

    public static boolean canAllowBiggerAttachment() {
        return getPermissions().optBoolean("canAllowBiggerAttachment", false);
    }

    public static boolean canCreateIdeaPost() {
        return getPermissions().optBoolean("canCreateIdea", true);
    }

    public static boolean canCreateTownhall() {
        return getPermissions().optBoolean("canCreateTownhall", false);
    }

    public static boolean canShowCampaign() {
        return getPermissions().optBoolean("canShowCampaign", false);
    }

    public static boolean canShowChatOption() {
        return getPermissions().optBoolean("canShowChat", false);
    }

    public static boolean canShowPrivateOption() {
        return getPermissions().optBoolean("canShowPrivate", true);
    }

    public static boolean canShowVoiceNote() {
        return getPermissions().optBoolean("canShowVoiceNote", true);
    }

    public static boolean canShowZiaSearch() {
        return getPermissions().optBoolean("canShowZiaSearch", false);
    }

    /**
     * Whether the network's menu holds a tab of the given type (BLOGS, TASKS, MANUALS, TOWNHALL ...).
     */
    public static boolean checkIsTabAvailable(String type) {
        // Compares types ignoring case, the main menu first and then the more-apps list; either
        // list may be missing.
        JSONArray menu = getBottomMenuArray();
        for (int i = 0; menu != null && i < menu.length(); i++) {
            JSONObject item = menu.optJSONObject(i);
            if (item != null && type.equalsIgnoreCase(item.optString("type"))) {
                return true;
            }
        }
        JSONArray more = getBottomMenuMoreAppsArray();
        for (int i = 0; more != null && i < more.length(); i++) {
            JSONObject item = more.optJSONObject(i);
            if (item != null && type.equalsIgnoreCase(item.optString("type"))) {
                return true;
            }
        }
        return false;
    }

    // the network's left menu, as the side navigation stored it
    private static final String LEFT_MENU = "shared_prefs_left_menu";

    public void setLeftMenuArrayInPrefs(JSONObject leftMenu) {
        // A null menu is passed on as null, not as the text "null".
        PreferenceUtils.INSTANCE.saveToPreference(LEFT_MENU, leftMenu != null ? leftMenu.toString() : null);
    }

    public static JSONObject getFeedLeftMenu() {
        // Reads the menu back; null when it is absent or unparsable.
        return readJSONObjectPref(LEFT_MENU);
    }

    public static JSONArray getBottomMenuArray() {
        return readJSONArrayPref(PreferenceConstants.SHARED_PREFS_BOTTOM_MENU);
    }

    public static JSONArray getBottomMenuMoreAppsArray() {
        return readJSONArrayPref(PreferenceConstants.SHARED_PREFS_BOTTOM_MENU_MORE_APPS);
    }

    /**
     * Colour of a menu icon: by the item's type, else by its position.
     */
    public int getIconTint(String type, int position) {
        int[] tints = {R.color.colorAccent, R.color.colorPrimary, R.color.event_red, R.color.medium_priority};
        if (!StringUtils.isEmpty(type)) {
            // Hashing the type keeps one colour per type whatever its position; with no type the
            // position picks instead, wrapping over the four tints.
            return tints[Math.abs(type.hashCode()) % tints.length];
        }
        return tints[Math.abs(position) % tints.length];
    }

    public static String getUserLanguage() {
        String language = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_LANGUAGE, "");
        // Only the language part is returned, so "pt-BR" gives "pt"; null when nothing is stored.
        return StringUtils.isEmpty(language) ? null : language.split("[_-]")[0];
    }

    public static void setUserLanguage(String language) {
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_LANGUAGE, language);
    }

    public static boolean isRTLLanguage() {
        // Goes by the stored language rather than the device's, when one is stored.
        return TextUtils.getLayoutDirectionFromLocale(getLocaleWithUserLanguage()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setLocale(Activity activity, String localeCode) {
        // Saved first, because getLocaleWithUserLanguage reads the stored value back.
        setUserLanguage(localeCode);
        Locale locale = getLocaleWithUserLanguage();
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        // Recreating reloads the activity's resources under the new configuration.
        activity.recreate();
    }

    // ---- groups, boards and favourites kept in preferences ----

    private static JSONObject getGroupsObject() {
        JSONObject groups = readJSONObjectPref(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT);
        // Holds "userGroups" and "publicGroups"; an empty object when nothing is stored.
        return groups != null ? groups : new JSONObject();
    }

    private static void saveGroupsObject(JSONObject groups) {
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, groups.toString());
    }

    /**
     * The user's groups; withCategory keeps category entries as they are, else their groups are listed in their place.
     */
    public static JSONArray getUserGroupsFromPrefs(boolean withCategory) {
        JSONArray stored = getGroupsObject().optJSONArray("userGroups");
        // When categories are wanted, or nothing is stored, the stored array (or an empty one)
        // goes back as it is.
        if (stored == null || withCategory) {
            return stored != null ? stored : new JSONArray();
        }
        JSONArray groups = new JSONArray();
        // Flattening turns [{"groups":[g1,g2]}, g3] into [g1, g2, g3]. A category's own entry is
        // dropped, and an entry that is not an object is skipped.
        for (int i = 0; i < stored.length(); i++) {
            JSONObject entry = stored.optJSONObject(i);
            JSONArray inner = entry != null ? entry.optJSONArray("groups") : null;
            if (inner != null) {
                for (int j = 0; j < inner.length(); j++) {
                    groups.put(inner.opt(j));
                }
            } else if (entry != null) {
                groups.put(entry);
            }
        }
        return groups;
    }

    public static JSONArray getPublicGroupsFromPrefs() {
        JSONArray groups = getGroupsObject().optJSONArray("publicGroups");
        return groups != null ? groups : new JSONArray();
    }

    public static void putUserGroupsListInPrefs(JSONArray groups) {
        try {
            // Only userGroups is replaced; publicGroups stays.
            saveGroupsObject(getGroupsObject().put("userGroups", groups));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static JSONObject getEntryFromAllGroupsListPrefs(String groupId) {
        // User groups come first, so a user group shadows a public one with the same id.
        // Categories are flattened, so nested groups are found too.
        JSONArray[] lists = {getUserGroupsFromPrefs(false), getPublicGroupsFromPrefs()};
        for (JSONArray list : lists) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject group = list.optJSONObject(i);
                if (group != null && group.optString("id").equals(groupId)) {
                    return group;
                }
            }
        }
        return null;
    }

    public static JSONObject getGroupsFromPrefs(String groupId) {
        return getEntryFromAllGroupsListPrefs(groupId);
    }

    /**
     * Replaces the stored group that has the given group's id, in the user's and the public lists.
     */
    public static void updateAllGroupsListFromPrefs(JSONObject group) {
        try {
            JSONObject groups = getGroupsObject();
            // Every match is replaced, inside categories and at the top level, in both lists; the
            // object is saved back even when nothing matched.
            for (String key : new String[]{"userGroups", "publicGroups"}) {
                JSONArray list = groups.optJSONArray(key);
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject entry = list.optJSONObject(i);
                    JSONArray inner = entry != null ? entry.optJSONArray("groups") : null;
                    for (int j = 0; inner != null && j < inner.length(); j++) {
                        JSONObject nested = inner.optJSONObject(j);
                        if (nested != null && nested.optString("id").equals(group.optString("id"))) {
                            inner.put(j, group);
                        }
                    }
                    if (entry != null && entry.optString("id").equals(group.optString("id"))) {
                        list.put(i, group);
                    }
                }
            }
            saveGroupsObject(groups);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static void insertNewGroup(JSONObject group) {
        try {
            JSONObject groups = getGroupsObject();
            JSONArray list = groups.optJSONArray("userGroups");
            // The new group goes first, ahead of the stored ones; no check for a duplicate id is
            // made.
            JSONArray updated = new JSONArray().put(group);
            for (int i = 0; list != null && i < list.length(); i++) {
                updated.put(list.get(i));
            }
            saveGroupsObject(groups.put("userGroups", updated));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void removeGroupFromUserGroupPrefs(String groupId) {
        try {
            JSONObject groups = getGroupsObject();
            JSONArray list = groups.optJSONArray("userGroups");
            JSONArray updated = new JSONArray();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                // Only top-level entries are compared, so a group nested in a category's "groups"
                // stays; entries that are not objects are kept.
                if (entry == null || !entry.optString("id").equals(groupId)) {
                    updated.put(list.get(i));
                }
            }
            saveGroupsObject(groups.put("userGroups", updated));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The favourites with each one's stored group values filled in, or null when there are none.
     */
    public JSONArray copyGroupValueFromPrefs(JSONArray favourites) {
        if (favourites == null) {
            return null;
        }
        try {
            JSONArray result = new JSONArray();
            for (int i = 0; i < favourites.length(); i++) {
                // Copies each favourite through its JSON text, so the caller's array is not
                // changed.
                JSONObject favourite = new JSONObject(favourites.getJSONObject(i).toString());
                // Looked up by "id", else by "partitionId".
                JSONObject group = getEntryFromAllGroupsListPrefs(favourite.optString("id", favourite.optString("partitionId")));
                if (group != null) {
                    Iterator<String> keys = group.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Only missing keys are filled, so the favourite's own values win over the
                        // stored group's.
                        if (!favourite.has(key)) {
                            favourite.put(key, group.get(key));
                        }
                    }
                }
                result.put(favourite);
            }
            return result;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // One broken entry makes the whole result null.
            return null;
        }
    }

    public static JSONArray getAppFavourites() {
        JSONArray favourites = readJSONArrayPref(PreferenceConstants.SHARED_PREFS_USER_FAVOURITES);
        return favourites != null ? favourites : new JSONArray();
    }

    /**
     * Adds the item to the stored favourites, or takes it out when isDeleted; an item already there is updated.
     */
    public static void updateAppFavourites(JSONObject item, boolean isDeleted, boolean isNew) {
        JSONArray favourites = getAppFavourites();
        JSONArray updated = new JSONArray();
        boolean found = false;
        for (int i = 0; i < favourites.length(); i++) {
            JSONObject entry = favourites.optJSONObject(i);
            // Matched by "id". Every stored entry with that id is replaced, or dropped when
            // isDeleted.
            if (entry != null && entry.optString("id").equals(item.optString("id"))) {
                found = true;
                if (!isDeleted) {
                    updated.put(item);
                }
            } else {
                updated.put(favourites.opt(i));
            }
        }
        // A new item is added at the end; deleting an item that is not there just saves the list
        // unchanged.
        if (!found && !isDeleted) {
            updated.put(item);
        }
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_FAVOURITES, updated.toString());
    }

    public static JSONArray getBoardsListFromPrefs() {
        // null when nothing is stored.
        return readJSONArrayPref(ApiUtils.BOARDS_LIST);
    }

    public static void putBoardsListInPrefs(JSONArray boards) {
        PreferenceUtils.INSTANCE.saveToPreference(ApiUtils.BOARDS_LIST, boards != null ? boards.toString() : null);
    }

    /**
     * Boards held in categories ("boards" arrays) listed with the others, in order.
     */
    public static JSONArray getFlattenedBoardsList(JSONArray boards) {
        JSONArray flat = new JSONArray();
        // Example: [{"boards":[b1,b2]}, b3] gives [b1, b2, b3]; a null input gives an empty array.
        for (int i = 0; boards != null && i < boards.length(); i++) {
            JSONObject entry = boards.optJSONObject(i);
            JSONArray inner = entry != null ? entry.optJSONArray("boards") : null;
            if (inner != null) {
                for (int j = 0; j < inner.length(); j++) {
                    flat.put(inner.opt(j));
                }
            } else if (entry != null) {
                flat.put(entry);
            }
        }
        return flat;
    }

    /**
     * Replaces (or with isDeleted removes) the stored board with the given id.
     */
    public static void updateBoardItemInPrefs(String boardId, boolean isDeleted, JSONObject board) {
        // The list is flattened before saving, so in what is stored, category entries are replaced
        // by their boards.
        JSONArray boards = getFlattenedBoardsList(getBoardsListFromPrefs());
        JSONArray updated = new JSONArray();
        for (int i = 0; i < boards.length(); i++) {
            JSONObject entry = boards.optJSONObject(i);
            if (entry != null && entry.optString("id").equals(boardId)) {
                if (!isDeleted) {
                    updated.put(board);
                }
            } else {
                updated.put(boards.opt(i));
            }
        }
        putBoardsListInPrefs(updated);
    }

    public static JSONObject getEntryFromMentionUsersListPrefs(String userId) {
        JSONArray users = getMentionUsersListFromPrefs();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            // Matches on "id", falling back to "zuid" for entries without an id.
            if (user != null && userId.equals(user.optString("id", user.optString("zuid")))) {
                return user;
            }
        }
        // An empty object, not null, when no user matches.
        return new JSONObject();
    }

    // ---- images and URLs ----

    public static String getZohoUserImage(String userId) {
        return ConnectAPIHandler.INSTANCE.getUserContactsImageUrl(userId);
    }

    public static String getZohoUserFullImage(String userId) {
        return ConnectAPIHandler.INSTANCE.buildUrl("userImage", bundleOf("userId", userId, "size", "original"));
    }

    public static String getCustomUserImage(String userId) {
        return ConnectAPIHandler.INSTANCE.getUserConnectImageUrl(userId);
    }

    public static String getViewImage(String fileId, Boolean isComment) {
        // A null isComment counts as false.
        return ApiUtils.getImageUrl(fileId, isComment != null && isComment);
    }

    public static String getImagePreviewUrl(String fileId) {
        return ApiUtils.getImageUrl(fileId, false);
    }

    public static String getEditorImagePreviewUrl(String fileId) {
        return ApiUtils.getImageUrl(fileId, false);
    }

    /**
     * A local path is shown as a file URI; a file id as its original image on the server.
     */
    public static String getOriginalImageUrl(String pathOrId) {
        if (pathOrId == null) {
            return null;
        }
        if (pathOrId.startsWith("/")) {
            return Uri.fromFile(new File(pathOrId)).toString();
        }
        if (pathOrId.contains("://")) {
            return pathOrId;
        }
        return ApiUtils.getOriginalImageUrl(pathOrId, false);
    }

    /**
     * Custom-field files change under the same URL, so they are not served from the memory cache.
     */
    public static boolean canSkipMemoryCacheForCustomFieldsFile(String url) {
        return url != null && url.contains("customField");
    }

    public static String getConnectAPIURL(String apiPath) {
        // Plain concatenation onto BuildConstants.pULSE_API_URL; no slash is added between them.
        return BuildConstants.pULSE_API_URL + apiPath;
    }

    public static String getConnectUrl() {
        return getCustomUserImage(getUserId());
    }

    public static String getContactUrl() {
        return getZohoUserImage(getUserId());
    }

    /**
     * The first letters of the first two words, upper-cased: "Sales team" gives "ST".
     */
    public static String getNameLogo(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        // Splits on runs of whitespace after trimming, so "Sales" alone gives "S"; blank or null
        // input gives an empty string.
        String[] words = name.trim().split("\\s+");
        StringBuilder logo = new StringBuilder();
        for (int i = 0; i < words.length && logo.length() < 2; i++) {
            // Whole code points are added. One outside the basic plane takes two chars, so it
            // alone ends the loop.
            logo.appendCodePoint(words[i].codePointAt(0));
        }
        return logo.toString().toUpperCase(Locale.getDefault());
    }

    public static String getDomainName(String url) {
        try {
            String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
            return host != null && host.startsWith("www.") ? host.substring(4) : host;
        } catch (Exception e) {
            // Input that cannot be parsed is returned as it came.
            return url;
        }
    }

    public static boolean isValidURL(String url) {
        // The whole text must be a web URL; stringContainsURL accepts one anywhere inside the
        // text.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean stringContainsURL(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }

    public static boolean isAcceptInvitation(String url) {
        return url != null && url.contains("acceptInvitation");
    }

    /**
     * The link of a private comment, marked so the stream opens on its private comments.
     */
    public static String constructPrivateURL(String linkUrl) {
        if (linkUrl == null) {
            return null;
        }
        // Adds the flag with "&" when a query already exists, so "a?x=1" gives
        // "a?x=1&isPrivate=true".
        return linkUrl + (linkUrl.contains("?") ? "&" : "?") + "isPrivate=true";
    }

    public static String getUrlUsingSocialShareType(String type) {
        if (type == null) {
            return "";
        }
        // Matched ignoring case; any other type gives an empty string.
        switch (type.toLowerCase(Locale.ENGLISH)) {
            case "facebook":
                return "https://www.facebook.com/";
            case "twitter":
                return "https://twitter.com/";
            case "linkedin":
                return "https://www.linkedin.com/in/";
            default:
                return "";
        }
    }

    public static int getImgUsingSocialShareType(String type) {
        return R.drawable.no_img;
    }

    // ---- strings ----

    public static boolean isEmpty(String text) {
        // Treats null, blank text and the literal "null", which org.json gives as a JSON null's
        // text, as empty.
        return text == null || text.trim().isEmpty() || text.equals("null");
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first char changes, so "hELLO" gives "HELLO"; null and empty text come back as
        // they are.
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Keeps the end of a long text: "...report.pdf".
     */
    public static String abbreviateStringElipseLeft(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The result is exactly maxLength long: "quarterly-report.pdf" with 10 gives "...ort.pdf".
        // Text within the limit comes back unchanged.
        return "..." + text.substring(text.length() - (maxLength - 3));
    }

    /**
     * A map in the form "{key1=value1, key2=value2}" (a HashMap's toString) or a JSON object, as a HashMap.
     */
    public static HashMap<String, String> StringToHashMap(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        try {
            // JSON text is tried first; anything the parser rejects falls back to splitting the
            // map's toString form.
            JSONObject object = new JSONObject(text);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception notJson) {
            String body = text.trim();
            if (body.startsWith("{") && body.endsWith("}")) {
                body = body.substring(1, body.length() - 1);
            }
            // Each pair splits at its first '=', so "b=x=y" gives b mapped to "x=y"; a pair with
            // no '=' or with nothing before it is dropped.
            for (String pair : body.split(",\\s*")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    map.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
                }
            }
        }
        return map;
    }

    /**
     * The ids as one comma separated string.
     */
    public static String getUserIdandGroupId(ArrayList<String> ids) {
        // ["a","b"] gives "a,b"; null gives an empty string.
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    /**
     * The stream's own reference id, "<kind>/<id>/<scopeId>", out of a longer one (such as a
     * comment's, which goes on with the comment's parts).
     */
    public static String extractStreamType(String rfid) {
        String[] parts = rfid == null ? new String[0] : rfid.split("/");
        // Example: "sid/12/34/c/56" gives "sid/12/34". Three parts or fewer come back unchanged,
        // and so does null.
        return parts.length > 3 ? parts[0] + "/" + parts[1] + "/" + parts[2] : rfid;
    }

    public static String stringToHtml(String text) {
        // The text is HTML-escaped and wrapped in pre with pre-wrap, so line breaks stay and long
        // lines still wrap.
        return "<html><body><pre style=\"white-space: pre-wrap;\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</pre></body></html>";
    }

    // the search dates are "dd/MM/yyyy"
    private static String datePart(String date, int index) {
        String[] parts = date == null ? new String[0] : date.split("[/-]");
        // parseInt drops leading zeros, so a part like "05" becomes "5"; a date without exactly
        // three parts gives an empty string.
        return parts.length == 3 ? String.valueOf(Integer.parseInt(parts[index])) : "";
    }

    public static String getDay(String date) {
        return datePart(date, 0);
    }

    public static String getMonth(String date) {
        return datePart(date, 1);
    }

    public static String getYear(String date) {
        return datePart(date, 2);
    }

    public static boolean checkHourDiffExpired(int hours, long savedTimeMillis) {
        // Long arithmetic avoids int overflow. 2 hours is 7,200,000 ms, so a time saved 3 hours
        // ago counts as expired.
        return System.currentTimeMillis() - savedTimeMillis > hours * 60L * 60L * 1000L;
    }

    public static boolean isTypePresentInArray(String[] types, String type) {
        if (types == null || type == null) {
            return false;
        }
        for (String each : types) {
            // An exact match that ignores case.
            if (each.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether one of the types occurs within the given type ("docx" in "application/docx").
     */
    public static boolean isArrayPresentInType(String[] types, String type) {
        if (types == null || type == null) {
            return false;
        }
        for (String each : types) {
            // A substring test that ignores case, lowercasing by English rules.
            if (type.toLowerCase(Locale.ENGLISH).contains(each.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    public static void copyText(Context context, String text, String toastMessage) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text"; the toast shows only when a message is given.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (toastMessage != null) {
            CommonUtilUI.showToast(toastMessage);
        }
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppController.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The plain text of a content array (its "text" parts, one line each).
     */
    public static String copyText(JSONArray content) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; content != null && i < content.length(); i++) {
            JSONObject part = content.optJSONObject(i);
            // An object part gives its "text", else its "content"; a plain string entry is used as
            // it is, and empty parts are skipped. [{"text":"Hi"},"there",{}] gives "Hi\nthere".
            String value = part != null ? part.optString("text", part.optString("content", "")) : content.optString(i);
            if (!value.isEmpty()) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    // ---- drawables and colours ----

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getTintedDrawable(Drawable drawable, String color) {
        // Needs a leading '#', unlike the private parseColor below.
        return getTintedDrawable(drawable, Color.parseColor(color));
    }

    private static int parseColor(String color) {
        // Adds a missing '#', so "FF0000" becomes "#FF0000".
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    /**
     * A plain shape: "circle" (an oval) or "rectangle" with the corner radius; a stroke only when strokeColor is given.
     */
    public static Drawable customBackgroundDrawable(String shape, int cornerRadius, String fillColor, String strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        // Any shape other than circle or oval becomes a rectangle, which the corner radius then
        // rounds.
        drawable.setShape("circle".equalsIgnoreCase(shape) || "oval".equalsIgnoreCase(shape) ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        // Without a fill colour the drawable stays unfilled.
        if (!StringUtils.isEmpty(fillColor)) {
            drawable.setColor(parseColor(fillColor));
        }
        if (!StringUtils.isEmpty(strokeColor) && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, parseColor(strokeColor));
        }
        return drawable;
    }

    public static void setTintColor(ImageView imageView, String color, PorterDuff.Mode mode) {
        if (imageView == null || StringUtils.isEmpty(color)) {
            return;
        }
        // SRC_IN by default: the colour replaces the icon's pixels but keeps their alpha.
        imageView.setColorFilter(parseColor(color), mode != null ? mode : PorterDuff.Mode.SRC_IN);
    }

    public static Drawable setTintMenuIcon(MenuItem item, String color) {
        return getTintedDrawable(item.getIcon(), parseColor(color));
    }

    public static void setCompoundDrawableColor(TextView textView, String color) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                // mutate keeps drawables shared with other views in their old colour.
                drawable.mutate().setColorFilter(parseColor(color), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public static Drawable changeDrawableBgColor(Drawable drawable, int color) {
        // A GradientDrawable keeps its shape with a new fill; any other drawable is tinted whole.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public static Drawable changeDrawableBgColor(Context context, Drawable drawable, String color) {
        // An empty colour leaves the drawable untouched.
        return StringUtils.isEmpty(color) ? drawable : changeDrawableBgColor(drawable, parseColor(color));
    }

    public static Drawable changeDrawableStrokColor(Drawable drawable, int color, int strokeWidth) {
        // Only a GradientDrawable gets a stroke; other drawables come back unchanged.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(strokeWidth, color);
        }
        return drawable;
    }

    /**
     * Gives the view the theme's selectable-item ripple.
     */
    public static void setItemSelectableBackground(Context context, View view) {
        TypedValue value = new TypedValue();
        // The borderless variant, whose ripple may spread past the view into its parent.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
        view.setBackgroundResource(value.resourceId);
    }

    /**
     * Shows the drawable in the image view with a short cross-fade.
     */
    public static void transformDrawable(Drawable drawable, ImageView imageView) {
        if (imageView == null || drawable == null) {
            return;
        }
        Drawable current = imageView.getDrawable();
        // With nothing shown yet there is nothing to fade from, so the drawable is set directly.
        if (current == null) {
            imageView.setImageDrawable(drawable);
            return;
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, drawable});
        transition.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transition);
        // A 200 ms cross-fade from the old drawable to the new one.
        transition.startTransition(200);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A bitmap drawable hands back its own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colours, report -1; the floor of 1 gives
        // a 1×1 bitmap instead of failing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes an image file, scaled down by powers of two until it is at most requiredSize wide (0: as large as the screen).
     */
    public static Bitmap decodeFile(File file, int requiredSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // 0 or less means the screen width in pixels.
        int limit = requiredSize > 0 ? requiredSize : Resources.getSystem().getDisplayMetrics().widthPixels;
        int scale = 1;
        // Halves the size while both sides would stay at or above the limit: 4000×3000 with a
        // limit of 1080 stops at scale 2, which gives 2000×1500.
        while (bounds.outWidth / (scale * 2) >= limit && bounds.outHeight / (scale * 2) >= limit) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static void changeTabsFont(Context context, TabLayout tabLayout) {
        // Relies on the TabLayout's first child being the strip that holds the tab views.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            // Each tab's text children get the medium sans-serif face.
            for (int j = 0; j < tab.getChildCount(); j++) {
                if (tab.getChildAt(j) instanceof TextView) {
                    ((TextView) tab.getChildAt(j)).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                }
            }
        }
    }

    public static TextView generateFlexBoxTextView(String text, Context context) {
        TextView textView = new TextView(context);
        textView.setText(text);
        int padding = Utils.int2dp(context, 6);
        // Horizontal padding is twice the vertical.
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        // A pill with 12 dp corners in the flex_bg colour, with no stroke.
        textView.setBackground(customBackgroundDrawable("rectangle", Utils.int2dp(context, 12), getHtmlColorCodeFromColor(context, R.color.flex_bg), "", 0));
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gaps go only at the end and the bottom, so neighbours are spaced once, not twice.
        params.setMargins(0, 0, padding, padding);
        textView.setLayoutParams(params);
        return textView;
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by the platform's resource name; 0 when the platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getToolbarHeight(Context context) {
        TypedValue value = new TypedValue();
        // 0 when the theme defines no action bar size.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public void changeStatusBarColor(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    // ---- navigation ----

    public static boolean hasAnyEntryInStack(Activity activity) {
        // True when other screens sit below this one in its task.
        return !activity.isTaskRoot();
    }

    public static void redirectToHome(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.zoho.zohopulse.main.BaseActivity");
        // CLEAR_TOP brings an existing home screen forward and closes the screens above it; the
        // calling screen finishes as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * On the home screen's back press: leaves the app.
     */
    public void redirectToLanding(Activity activity) {
        // Moves the whole task to the background without finishing it.
        activity.moveTaskToBack(true);
    }

    /**
     * Opens the screen only when the user is signed in, else the sign-in screen with the same extras.
     */
    public static void checkSignInAndProceed(Activity activity, Intent intent) {
        // A signed-in user with a stored user id returns here, and the caller goes on.
        if (new IAMSDKUtils(activity).isUserSignedIn() && !StringUtils.isEmpty(getUserId())) {
            return;
        }
        Intent login = new Intent(activity, LoginActivity.class);
        if (intent != null && intent.getExtras() != null) {
            // The extras and data of the intended screen are handed to the sign-in screen.
            login.putExtras(intent.getExtras());
        }
        login.setData(intent != null ? intent.getData() : null);
        activity.startActivity(login);
        // The current screen finishes, so back does not return to it.
        activity.finish();
    }

    /**
     * Forgets the activity as the current one, when it is.
     */
    public static void clearReferences(Activity activity) {
        Activity current = AppController.getInstance().getCurrentActivity();
        // Clears only when this activity is the current one, so a newer screen that is already
        // current is kept.
        if (current != null && current.equals(activity)) {
            AppController.getInstance().setCurrentActivity(null);
        }
    }

    public static void openInBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static void openCustomTabLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The new-task flag lets any context, not only an activity, start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public static void openYoutubeLink(Context context, String videoId) {
        openCustomTabLink(context, "https://www.youtube.com/watch?v=" + videoId);
    }

    /**
     * Opens the search on the network's site, for the searched text.
     */
    public static void openZiaSearch(String searchText, Context context) {
        // Uri.encode escapes the spaces and symbols in the searched text.
        openCustomTabLink(context, BuildConstants.pULSE_URL + "/search?q=" + Uri.encode(searchText));
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // NameNotFoundException means the package is not installed; flags of 0 ask for nothing
            // extra.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePhotosInstalled(Context context) {
        // Checks for the photos app's package name.
        return isPackageInstalled("com.google.android.apps.photos", context.getPackageManager());
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Takes the notification of the given item (its "id" or "groupById") off the notification drawer.
     */
    public void cancelNotificationFromDrawer(JSONObject item) {
        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // groupById wins over id; an item with neither is left alone.
        String id = item.optString("groupById", item.optString("id", ""));
        if (manager != null && !id.isEmpty()) {
            // Cancels under both keys such a notification may carry: the id as tag with number 0,
            // and the id's hash as the number.
            manager.cancel(id, 0);
            manager.cancel(id.hashCode());
        }
    }

    /**
     * An intent for a reference id, "<kind>/<id>/<scopeId>": "mid" a manual, "sid" a stream, "gid" a group, "zid" a profile.
     */
    public static Intent parseRfid(Context context, String rfid, Bundle extras) {
        String[] parts = rfid == null ? new String[0] : rfid.split("/");
        // Example: "gid/42/7" opens the group screen with partitionstreamId "42" and scopeID "7".
        // Any kind not listed, "sid" among them, opens the conversation details.
        String id = parts.length > 1 ? parts[1] : "";
        Intent intent = new Intent();
        try {
            switch (parts.length > 0 ? parts[0] : "") {
                case "mid":
                    intent.setClassName(context, "com.zoho.zohopulse.main.ManualDetailActivity");
                    intent.putExtra("manualObject", new JSONObject().put("id", id).toString());
                    break;
                case "gid":
                    intent.setClassName(context, "com.zoho.zohopulse.main.GroupDetailActivity");
                    intent.putExtra("partitionstreamId", id);
                    break;
                case "zid":
                    intent.setClassName(context, "com.zoho.zohopulse.main.profile.ProfileDetailActivity");
                    intent.putExtra("user_id", id);
                    break;
                default:
                    intent.setClassName(context, "com.zoho.zohopulse.main.feedconversation.ConversationActivity");
                    intent.putExtra("viewType", "Details");
                    intent.putExtra("streamId", id);
                    break;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // Without a third part, no scopeID is set.
        if (parts.length > 2) {
            intent.putExtra("scopeID", parts[2]);
        }
        if (extras != null) {
            // The caller's extras go on last, so they override the ones set above.
            intent.putExtras(extras);
        }
        // A new task, so a context that is not an activity can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // ---- dialogs ----

    public static AlertDialog getAlertDialog(Context context, String title, String message, String positiveText, String negativeText, boolean cancelable, AlertDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> callback.positiveCallback())
                .setNegativeButton(negativeText, (dialog, which) -> callback.negativeCallback());
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Returns the shown dialog so the caller can dismiss it later.
        return builder.show();
    }

    public static void showAlertSingleDialog(Context context, String title, String message, String buttonText, boolean cancelable, AlertDialogSingleActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    // With a null callback the button just closes the dialog.
                    if (callback != null) {
                        callback.positiveCallback();
                    }
                });
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Asks the sign-in SDK for the named scope when the app doesn't hold it yet, first telling the user why.
     */
    public void checkScopeEnhancement(Context context, String scopeName, IAMSupportCallback callback, AlertDialogCallback alertDialogCallback) {
        // When no enhancement is needed, the callback completes at once with a null bundle.
        if (!IAMSDKUtils.shouldEnhanceUserScope(scopeName)) {
            if (callback != null) {
                callback.onTokenFetchCompleted(null);
            }
            return;
        }
        IAMSDKUtils.showEnhancementAlert(context, callback, alertDialogCallback);
    }

    // ---- requests kept for later screens ----

    private static Bundle scopeParams() {
        // Every request below is scoped to the current network.
        return bundleOf("scopeID", AppController.getInstance().getCurrentScopeId());
    }

    /**
     * Sends a request; its answer goes to onSuccess, a failure is logged.
     */
    private static void fetch(Context context, String apiName, String url, CallBackJSONObject onSuccess) {
        // Failures are only logged: onSuccess is never called, and the caller hears nothing.
        new JsonRequest().requestPost(context, apiName, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                onSuccess.getStringValue(response);
            }

            @Override
            public void onError(String errorResponse) {
                PrintStackTrack.printStackTrack(new Throwable(errorResponse));
            }
        });
    }

    private static void loadToPreference(Context context, String apiName, String preferenceKey) {
        fetch(context, apiName, ConnectAPIHandler.INSTANCE.buildUrl(apiName, scopeParams()), response -> {
            // Saves the part of the answer stored under the API's own name, as text; an answer
            // without it changes nothing.
            Object value = response.opt(apiName);
            if (value != null) {
                PreferenceUtils.INSTANCE.saveToPreference(preferenceKey, value.toString());
            }
        });
    }

    public void loadEventTypes(Context context) {
        // context must be a BaseActivity, whose setEventType receives the answer.
        fetch(context, "eventTypes", ConnectAPIHandler.INSTANCE.buildUrl("eventTypes", scopeParams()), ((BaseActivity) context)::setEventType);
    }

    public void loadBlogCategories(Context context) {
        // The same rule applies: context must be a BaseActivity.
        fetch(context, "blogCategories", ConnectAPIHandler.INSTANCE.blogCategories(scopeParams()), ((BaseActivity) context)::setBlogCategories);
    }

    // the unread counts of the user's other networks
    private static final String SCOPES_BADGE_COUNT = "shared_prefs_scopes_badge_count";

    public void loadBadgeNotificationCount(Context context) {
        // Saves the response's userScopesBadgeCount part under SCOPES_BADGE_COUNT.
        loadToPreference(context, "userScopesBadgeCount", SCOPES_BADGE_COUNT);
    }

    public void fetchMentionUsersList(Context context) {
        fetch(context, "mentionUsers", ConnectAPIHandler.INSTANCE.buildUrl("mentionUsers", scopeParams()), response -> {
            JSONObject mention = response.optJSONObject("mentionUsers");
            // Only the users array under mentionUsers is kept; getMentionUsersListFromPrefs reads
            // it back.
            JSONArray users = mention != null ? mention.optJSONArray("users") : null;
            if (users != null) {
                PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_MENTION_LIST, users.toString());
            }
        });
    }

    public void loadNotificationCount(Context context) {
        fetch(context, "notificationCount", ConnectAPIHandler.INSTANCE.buildUrl("notificationCount", scopeParams()), response -> {
            JSONObject counts = response.optJSONObject("notificationCount");
            // A missing count is 0, which also turns the notification dot off.
            int count = counts != null ? counts.optInt("count", 0) : 0;
            AppController.appNotificationCount = count;
            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_SHOW_NOTIFICATION_DOT, count > 0);
        });
    }

    /**
     * Fetches and keeps the user's networks.
     */
    public void loadAllScopeFetchWorker(Context context) {
        // Not scoped to one network; the list goes to the static store, which logout leaves in
        // place.
        fetch(context, "userScopes", ConnectAPIHandler.INSTANCE.getUserScopes(null), response -> {
            JSONObject scopes = response.optJSONObject("userScopes");
            JSONArray list = scopes != null ? scopes.optJSONArray("scopes") : null;
            if (list != null) {
                PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, list.toString());
            }
        });
    }

    /**
     * Fetches and keeps the user's details for the current network.
     */
    public void loadUserMetaScopeWorker(Context context) {
        fetch(context, "userDetails", ConnectAPIHandler.INSTANCE.getUserDetails(scopeParams()), response -> {
            try {
                JSONObject userDetails = response.optJSONObject("userDetails");
                if (userDetails != null) {
                    JSONObject partition = getUserScopeMetaDetailsObject();
                    if (partition == null) {
                        partition = new JSONObject();
                    }
                    JSONObject meta = partition.optJSONObject("userScopeMetaDetails");
                    // Only userDetails is replaced; the other keys of the stored partition object
                    // stay.
                    partition.put("userScopeMetaDetails", (meta != null ? meta : new JSONObject()).put("userDetails", userDetails));
                    PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, partition.toString());
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });
    }

    // ---- events ----

    /**
     * Sends an event request and hands its answer on as text.
     */
    public static void EventAPI(Context context, String url, String apiName, CallBackString callback) {
        new JsonRequest().requestPost(context, apiName, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // On success, the whole JSON is handed on as text.
                callback.getStringValue(response.toString());
            }

            @Override
            public void onError(String errorResponse) {
                // Errors come through the same method, a null error as an empty string, so the
                // callback can tell the two apart only by their content.
                callback.getStringValue(errorResponse == null ? "" : errorResponse);
            }
        });
    }

    // ---- files ----

    private static File getDownloadDirectory(Context context, String fileId) {
        // Separate folders for each user and network keep their downloads apart.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + context.getString(R.string.app_name)
                + File.separator + getUserId() + File.separator + AppController.getInstance().currentScopeId + File.separator + fileId);
    }

    /**
     * The downloaded copy of the file, kept under Downloads/<app_name>/<userId>/<scopeId>/<fileId>/, or null.
     */
    public static String getFilePathUsingId(String fileId, Context context) {
        File[] files = getDownloadDirectory(context, fileId).listFiles();
        // The first file listed in the folder; null when the folder is missing or empty.
        return files != null && files.length > 0 ? files[0].getAbsolutePath() : null;
    }

    public static boolean ifAttachmentAvailableInLocal(String fileId, Context context) {
        return getFilePathUsingId(fileId, context) != null;
    }

    public static String getRTCPLogsDirectory() {
        // Inside the app's private files directory.
        return AppController.getInstance().getFilesDir() + File.separator + "rtcp_logs";
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = Uri.parse(path).getLastPathSegment();
        return name != null ? name : path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // The provider's display name, when it gives one; otherwise the last segment
                    // of the URI's path.
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        return getFileName(uri.getPath());
    }

    /**
     * A file path for a file URI, or for a content URI the file copied into the app's cache.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Copied under its display name. new File(...).getName() strips any folder parts from that
        // name, so the copy stays in the cache directory.
        File copy = new File(context.getCacheDir(), new File(getFileName(context, uri)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until the end of the stream.
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // Any read or write failure is logged and gives null.
            return null;
        }
    }

    public static InputStream getInputStream(Uri uri) throws IOException {
        // A URI without a scheme is read as a plain path, so the result of
        // Uri.parse("/sdcard/a.txt") works too.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return AppController.getInstance().getContentResolver().openInputStream(uri);
    }

    /**
     * In bytes; a content URI is measured through the content resolver.
     */
    public static long getFileSize(String uriOrPath) {
        Uri uri = Uri.parse(uriOrPath);
        // A content URI is measured through the provider's SIZE column, and gives 0 when the
        // provider has none.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = AppController.getInstance().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (index >= 0) {
                        return cursor.getLong(index);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return 0;
        }
        // A missing file reads as 0 bytes.
        return new File(uri.getPath() != null ? uri.getPath() : uriOrPath).length();
    }

    public static String getFileSizeAsString(String uriOrPath) {
        return String.valueOf(getFileSize(uriOrPath));
    }

    public static String getFileSizeFromUri(Context context, Uri uri) {
        return getFileSizeAsString(uri.toString());
    }

    /**
     * Whether the file is larger than the given number of megabytes.
     */
    public static boolean checkSizeGreaterThan10Mb(String path, int megabytes) {
        // Long arithmetic: 10 gives 10,485,760 bytes.
        return getFileSize(path) > megabytes * 1024L * 1024L;
    }

    public static StringBuffer readInputStream(InputStream inputStream) throws IOException {
        StringBuffer result = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            // Every line, the last included, gets a trailing newline, so "a\nb" reads as "a\nb\n".
            result.append(line).append('\n');
        }
        // Closing the reader closes the stream too.
        reader.close();
        return result;
    }

    public static String readTextFile(String path) {
        try {
            return readInputStream(new FileInputStream(path)).toString();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return "";
        }
    }

    public static String getFileExtensionFromUrl(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // Lowercased, so "Report.PDF" gives "pdf"; a name without a dot gives an empty string.
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "";
    }

    public static String getMimeType(String fileName, Context context) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromUrl(fileName));
        // Unknown extensions count as generic binary.
        return type != null ? type : "application/octet-stream";
    }

    public static String getMimeType(Context context, Uri uri) {
        // A content URI asks its provider first; any other URI goes by its extension.
        String type = "content".equals(uri.getScheme()) ? context.getContentResolver().getType(uri) : null;
        return type != null ? type : getMimeType(uri.toString(), context);
    }

    private static String getFileKind(String fileName, String contentType) {
        String extension = getFileExtensionFromUrl(fileName == null ? "" : fileName);
        String type = (contentType == null ? "" : contentType).toLowerCase(Locale.ENGLISH);
        // The kinds are checked in this order, by content type or by extension each time:
        // "data.csv" with "text/csv" is a sheet, since sheets are tested before documents.
        if (type.startsWith("image") || extension.matches("png|jpe?g|gif|bmp|webp|heic")) {
            return "image";
        }
        if (type.startsWith("video") || extension.matches("mp4|mov|3gp|mkv|avi|webm")) {
            return "video";
        }
        if (type.startsWith("audio") || extension.matches("mp3|m4a|aac|wav|ogg|amr")) {
            return "audio";
        }
        if (type.contains("pdf") || extension.equals("pdf")) {
            return "pdf";
        }
        if (type.contains("sheet") || type.contains("excel") || extension.matches("xlsx?|csv|ods")) {
            return "sheet";
        }
        if (type.contains("presentation") || type.contains("powerpoint") || extension.matches("pptx?|odp")) {
            return "show";
        }
        if (type.contains("zip") || extension.matches("zip|rar|7z|tar|gz")) {
            return "zip";
        }
        if (type.contains("word") || type.contains("writer") || type.startsWith("text") || extension.matches("docx?|odt|rtf|txt")) {
            return "document";
        }
        return "file";
    }

    public static int getFileExtensionIcon(String fileName, String contentType) {
        // Only images, videos and PDFs have their own icons; every other kind gets the blank file
        // icon.
        switch (getFileKind(fileName, contentType)) {
            case "image":
                return R.drawable.no_img;
            case "video":
                return R.drawable.ic_video_broadcast_feed;
            case "pdf":
                return R.drawable.ic_notify_exportpdf;
            default:
                return R.drawable.blank_file;
        }
    }

    /**
     * The editor's icon for the file, an image under the editor's assets.
     */
    public static String getAssertFileIconUsingExtension(String fileName, String contentType) {
        // The kind names the asset, so a PDF gives ".../images/pdf.png".
        return "file:///android_asset/editor/images/" + getFileKind(fileName, contentType) + ".png";
    }

    public static boolean isZohoSheetFile(String fileType, String extension) {
        // The extension goes in getFileKind's file-name slot and fileType in its content-type
        // slot; a fileType of "sheet" also counts.
        return "sheet".equals(getFileKind(extension, fileType)) || "sheet".equalsIgnoreCase(fileType);
    }

    private static Uri getShareUri(File file, Context context) {
        // The authority must match the app's FileProvider declaration, which is the package name
        // plus ".provider"; a file outside the provider's configured paths throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void openFile(File file, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getShareUri(file, context), getMimeType(file.getName(), context));
            // The read grant lets the viewer open the content URI, and the new-task flag lets any
            // context start it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // When there is no viewer, or the file cannot be shared, a toast shows.
            CommonUtilUI.showToast(context.getString(R.string.something_went_wrong));
        }
    }

    public static void shareFile(File file, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(getMimeType(file.getName(), context));
            intent.putExtra(Intent.EXTRA_STREAM, getShareUri(file, context));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A chooser titled with the file name, started in a new task.
            context.startActivity(Intent.createChooser(intent, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the local file in an app that handles it; false when there is no such file or app.
     */
    public static boolean openFileUsingApp(Context context, String localPath, String fileType) {
        if (localPath == null || !new File(localPath).exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getShareUri(new File(localPath), context), getMimeType(localPath, context));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app resolves the intent the answer is false, and nothing starts.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    // ---- picking files ----

    /**
     * Lets the user pick files (several when isMultiple); the result comes to the activity with the request code.
     */
    public void uploadFilesList(Activity activity, int requestCode, boolean isMultiple) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Openable documents only, so each result can be read as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Whether several files can be picked; the result returns to onActivityResult with
        // requestCode.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Lets the user pick images and videos from the gallery; the result comes to the activity with the request code.
     */
    public void openFolder(boolean isMultiple, Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple);
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- viewing images and media ----

    private static String getFileObjectUrl(JSONObject fileObj) {
        // An explicit "url" wins; otherwise the original image URL is built from "id" or "fileId"
        // and the object's own isComment.
        String url = fileObj.optString("url", "");
        if (!url.isEmpty()) {
            return url;
        }
        return ApiUtils.getOriginalImageUrl(fileObj.optString("id", fileObj.optString("fileId")), fileObj.optBoolean("isComment", false));
    }

    /**
     * A view filling its parent that shows the file's image.
     */
    public View showImage(Activity activity, JSONObject fileObj, int position, boolean isComment, boolean centerCrop) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Whether the file belongs to a comment is read from fileObj's isComment, through
        // getFileObjectUrl.
        ApiUtils.setBitmapImage(getFileObjectUrl(fileObj), imageView, -1, R.drawable.no_img, centerCrop);
        return imageView;
    }

    public View playGif(Activity activity, JSONObject fileObj, int position, boolean isComment) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Same as showImage, but through ApiUtils.setGifImage and without a centre crop.
        ApiUtils.setGifImage(getFileObjectUrl(fileObj), imageView, -1, R.drawable.no_img, false);
        return imageView;
    }

    /**
     * The player of the last video shown by playVideo.
     */
    public VideoPlayer phoneStateListener;

    /**
     * Plays or pauses a video view.
     */
    public static class VideoPlayer {
        private final VideoView videoView;

        VideoPlayer(VideoView videoView) {
            this.videoView = videoView;
        }

        public void setPlayWhenReady(boolean play) {
            if (play) {
                // start resumes from where pause left off.
                videoView.start();
            } else {
                videoView.pause();
            }
        }
    }

    /**
     * A video view with controls, playing the file's local path ("videoUri" or "localPath") or URL; it starts at once when autoPlay.
     */
    public View playVideo(Activity activity, JSONObject fileObj, int position, boolean autoPlay) {
        VideoView videoView = new VideoView(activity);
        // Full width, natural height, centred inside a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        videoView.setLayoutParams(params);
        // "videoUri" wins over "localPath"; either one is a file path, turned into a file URI.
        String localPath = fileObj.optString("videoUri", fileObj.optString("localPath", ""));
        videoView.setVideoURI(!localPath.isEmpty() ? Uri.fromFile(new File(localPath)) : Uri.parse(getFileObjectUrl(fileObj)));
        MediaController controller = new MediaController(activity);
        // The controls anchor to the video view and appear over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Replaces any earlier player reference, so only the latest video can be paused through
        // it.
        phoneStateListener = new VideoPlayer(videoView);
        if (autoPlay) {
            videoView.start();
        }
        return videoView;
    }

    public static CommonUtils getInstance() {
        // A new instance on every call, each with its own phoneStateListener.
        return new CommonUtils();
    }


    public static GroupsListModel convertJSONToGroupModel(JSONObject group) {
        GroupsListModel model = new GroupsListModel();
        model.setItemId(group.optString("id"));
        model.setItemType(group.optString("type"));
        model.setType(group.optString("type"));
        model.setName(group.optString("name"));
        model.setGroupDesc(group.optString("desc"));
        model.setLogo(group.optString("logo", null));
        model.setLogoUrl(group.optString("logoUrl", null));
        model.setBgColor(group.optString("bgColor", null));
        model.setMemberCount(group.optInt("memberCount", 0));
        model.setCanJoin(group.optBoolean("canJoin", false));
        model.setCanPost(group.optBoolean("canPost", false));
        // "isMember" wins over "isJoined".
        model.setIsJoined(group.optBoolean("isMember", group.optBoolean("isJoined", false)));
        model.setIsPrivate(group.optBoolean("isPrivate", false));
        model.setIsClosed(group.optBoolean("isClosed", false));
        // Every model made here is marked as a user group.
        model.setIsUserGroup(true);
        return model;
    }

    /**
     * The profile as the profile screens hold it.
     */
    public EditProfModel constructEditProfileModel(JSONObject userProfile, boolean isEdit) {
        EditProfModel model = new EditProfModel();
        model.setProfileFields(userProfile.optJSONArray("profileFields"));
        model.setScopeDateFormat(userProfile.optString("scopeDateFormat"));
        // A missing array becomes the text "null", which Gson reads as a null list.
        model.setSocialShare(new Gson().fromJson(String.valueOf(userProfile.optJSONArray("socialShare")),
                new TypeToken<ArrayList<SocialShareModel>>() { }.getType()));
        model.setIsSocialLinkHidden(userProfile.optBoolean("isSocialLinkHidden"));
        return model;
    }

    public void fetchGroupsList(Context context) {
        // Each call enqueues its own one-time GroupsListFetchWorker run.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(GroupsListFetchWorker.class).build());
    }

    /**
     * Downloads the attachment ("id", "name") into the app's download folder.
     */
    public static void downloadFile(Context context, JSONObject fileObj, boolean isComment) {
        // The id comes from "id", else "fileId"; the name falls back to the id.
        String fileId = fileObj.optString("id", fileObj.optString("fileId"));
        new DownloadManagerFile().downloadFile(fileId, ApiUtils.getFileUrl(fileId, isComment), fileObj.optString("name", fileId), context);
    }

    /**
     * Shows an image in the file viewer; fetches any other file and shows it in the file screens
     * (PDF, document, media or text, else another app).
     */
    public void openFilesUsingExtension(FileModel fileModel, Context context, ProgressBar progressBar) {
        // Images are shown without a download; every other file is fetched first, with no
        // callback.
        if ("image".equalsIgnoreCase(fileModel.getFileType()) || isTypePresentInArray(StringConstants.IMAGE_SUPPORTED_FILES, fileModel.getExtension())) {
            openVideoImgGif(fileModel, context, false);
        } else {
            new DownloadManagerFile().downloadFileData(context, fileModel, progressBar, null);
        }
    }

    /**
     * Fetches the file and hands its local path (or, for text, its HTML) to the callback.
     */
    public void openFileUsingExtensionFeed(FileModel fileModel, Activity activity, ProgressBar progressBar, FileDownloadedStatusCallBack callBack) {
        // The same download, but its result goes back to the callback.
        new DownloadManagerFile().downloadFileData(activity, fileModel, progressBar, callBack);
    }

    /**
     * Images, videos and audio open in the file viewer; other files in the web view screen.
     */
    public static void openFileUsingExtension(FileModel fileModel, Context context) {
        String extension = fileModel.getExtension();
        // Extensions are matched against the supported lists, ignoring case.
        if (isTypePresentInArray(StringConstants.IMAGE_SUPPORTED_FILES, extension) || isTypePresentInArray(StringConstants.VIDEO_SUPPORTED_FILES, extension)
                || isTypePresentInArray(StringConstants.AUDIO_SUPPORTED_FILES, extension)) {
            openVideoImgGif(fileModel, context, false);
        } else {
            Intent intent = new Intent(context, ViewFilesInWebView.class);
            intent.putExtra("fileModel", fileModel);
            context.startActivity(intent);
        }
    }

    public static void openVideoImgGif(FileModel fileModel, Context context, boolean isDownloaded) {
        try {
            // A one-file list for the viewer, opened at index 0.
            JSONObject file = new JSONObject()
                    .put("id", fileModel.getFileId())
                    .put("name", fileModel.getFileName())
                    .put("extension", fileModel.getExtension())
                    .put("type", fileModel.getFileType())
                    .put("previewUrl", fileModel.getPreviewUrl())
                    .put("downloadUrl", fileModel.getDownloadUrl());
            // The local path goes along only when isDownloaded and a path exists.
            if (isDownloaded && fileModel.getFileLocalPath() != null) {
                file.put("localPath", fileModel.getFileLocalPath());
            }
            Intent intent = new Intent(context, FileViewPagerActivity.class);
            intent.putExtra("streamFilesArr", new JSONArray().put(file).toString());
            intent.putExtra("position", 0);
            context.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Asks for a folder name; the name goes to the callback.
     */
    public void addFolderDialog(Activity activity, ApiCallStatusCallBack callBack) {
        EditText nameText = new EditText(activity);
        nameText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(R.string.folder)
                .setView(nameText)
                .setPositiveButton(R.string.create, (dialog, which) -> {
                    String name = nameText.getText().toString().trim();
                    // Input that is blank after trimming counts as an error with an empty code.
                    if (name.isEmpty()) {
                        callBack.onApiCallError("", activity.getString(R.string.something_went_wrong));
                    } else {
                        callBack.onApiCallSuccess(name);
                    }
                })
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Uploads the file with the comment (the URL carries it), then refreshes the comments.
     */
    public static void uploadFile(Uri uri, String url, CommentActivity activity) {
        // A fresh token comes first; the upload starts only in the completion callback.
        IAMSDKUtils.getAccessToken(activity, new IAMSupportCallback() {
            @Override
            public void onTokenFetchInitiated() {
            }

            @Override
            public void onTokenFetchCompleted(Bundle bundle) {
                // The network work runs on its own thread, since the main thread may not open
                // connections.
                new Thread(() -> {
                    try {
                        // The boundary is taken from the current time.
                        String boundary = "----" + System.currentTimeMillis();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        // The token from the bundle's "authtoken" goes in the authorization
                        // header.
                        connection.setRequestProperty("Authorization", "Zoho-oauthtoken " + bundle.getString("authtoken"));
                        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream()); InputStream in = getInputStream(uri)) {
                            // One multipart part named "file", with the URI's display name and
                            // MIME type, followed by the raw bytes and then the closing boundary.
                            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + getFileName(activity, uri)
                                    + "\"\r\nContent-Type: " + getMimeType(activity, uri) + "\r\n\r\n");
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            out.writeBytes("\r\n--" + boundary + "--\r\n");
                        }
                        // Reading the status code sends the request and waits for the answer.
                        int code = connection.getResponseCode();
                        // The results go back to the UI thread: any 2xx code refreshes the
                        // comments, and any other code is reported as an error.
                        activity.runOnUiThread(() -> {
                            if (code >= 200 && code < 300) {
                                activity.pullRefresh();
                            } else {
                                activity.onApiCallError(String.valueOf(code), connection.toString());
                            }
                        });
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                        // Network or read failures report an empty code with the exception's text.
                        activity.runOnUiThread(() -> activity.onApiCallError("", e.toString()));
                    }
                }).start();
            }

            @Override
            public void onTokenFetchFailed(Exception exception, String errorCode, String reason) {
                // A token failure reports the SDK's code and reason, on whatever thread calls it.
                activity.onApiCallError(errorCode, reason);
            }
        });
    }
}
