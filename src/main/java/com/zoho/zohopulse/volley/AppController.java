/*
 * Serves as the process-wide Android Application object and the central store of session state. It
 * keeps static flags and per-instance scope, token and user fields, fills them from preferences in
 * loadPreferences during onCreate, and resets them in clearDataOnUserLogout. onCreate runs a fixed
 * sequence: activity and process lifecycle hooks, the OAuth helper, preferences, colours,
 * Firebase, then an OAuth setup branch chosen by comparing resource strings with a fixed package
 * string. Process start and stop events toggle the foreground and app-lock flags, and each created
 * activity gets its secure-window flag set or cleared. Network calls go through two lazily built
 * Volley queues, routed by the tag a request already carries.
 */
package com.zoho.zohopulse.volley;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.FirebaseApp;
import com.toyota.mithra.R;
import com.zoho.creator.a.ZCreatorApplication;
import com.zoho.creator.framework.apiutil.ZCAPIUtil;
import com.zoho.zohopulse.GlideApp;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.creator.ZCAuthImpl;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.DarkModeConstants;
import com.zoho.zohopulse.main.login.PostLoginFunctions;
import com.zoho.zohopulse.urlconfiguration.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class implements DefaultLifecycleObserver so that onStart and onStop receive process-level
 * events once onCreate registers it with ProcessLifecycleOwner. It implements
 * Configuration.Provider so that WorkManager takes its settings from getWorkManagerConfiguration.
 */
public class AppController extends ZCreatorApplication implements DefaultLifecycleObserver, Configuration.Provider {
    /**
     * Assigned partway through onCreate; getInstance returns null until that assignment has run.
     */
    private static AppController mInstance;
    public static final String TAG = "AppController";
    // Screens showing a stream, by stream id, and lists of streams, by auth token, told of a change made elsewhere.
    public static final Map<String, StreamActionListener> sWorkStreamMap = new HashMap<>();
    public static final Map<String, StreamAdapterActionListener> sWorkStreamAdapterMap = new HashMap<>();

    /**
     * Callback for an action on a single stream item, carrying its model, the view involved and
     * the stream type; instances are kept in sWorkStreamMap.
     */
    public interface StreamActionListener {
        void onStreamAction(String action, Object streamModel, View view, String streamType);
    }

    /**
     * Adapter-level callback that also carries the item position and an extra payload; instances
     * are kept in sWorkStreamAdapterMap.
     */
    public interface StreamAdapterActionListener {
        void onStreamAdapterAction(int position, Object streamModel, String action, Object extra, String streamType);
    }
    /**
     * Created in onCreate after mInstance is set, and used there for the OAuth and integration
     * setup calls.
     */
    IAMSDKUtils iamSdkUtils;
    public boolean enableRTCPLogs = false;
    public boolean enableBroadcast = true;
    public String csezConnectUrl = "";
    public Boolean isPulseLab = false;
    public String pulseLabUrl = "";
    /**
     * Read from the privacy-policy-accepted flag in static preferences (false if it was never
     * stored); onCreate calls initApptics only when it is true.
     */
    public boolean isAppticsInitialized;

    /**
     * navigationClickedOption holds one of these values and starts at FEED.
     */
    public enum clickMenu{
        FEED,
        PEOPLE,
        NETWORK_WALL,
        GROUPS_LIST,
        FORUMS_LIST,
        EVENTS_LIST,
        NOTIFICATIONS_LIST,
        CHANNELS_LIST,
        MANUALS_LIST,
        TASKS_LIST,
        CUSTOM_APPS_LIST,
        FILES_LIST,
        FEEDBACK,
        PUSH_NOTIFICATION,
        DATA_POLICY,
        SIGN_OUT,
        MORE_NAVIGATION,
        DASH_BOARD,
        DASH_BOARD_HOME,
        TOWNHALL,
        SURVEY_LIST,
        WEB_TAB,
        DOWNLOADED_FILE,
        LOGS_FILE,
    }

    /**
     * loadPreferences fills userEmailId and userZuid from app preferences. Of these three fields,
     * clearDataOnUserLogout resets only userPhotoUrl.
     */
    public static String userEmailId = "";
    public static String userZuid = "";
    public static String userPhotoUrl = "";

    /**
     * setGroupsUsersListBoolean sets the fetched and error flags in pairs from the stored mention
     * and group lists; clearDataOnUserLogout sets all four to false.
     */
    public static boolean isPortalChanged;
    public static boolean isUserDetailFetched;
    public static boolean errorUserDetailFetched;
    public static boolean errorGroupDetailFetched;
    public static boolean isGroupDetailFetched;

    public static int reportUsersCount, reportPostsCount;

    public static boolean canShowEvent;
    public static boolean canShowTask;
    /**
     * Starts true and clearDataOnUserLogout sets it back to true.
     */
    public static boolean canPost = true;
    public static boolean isSwipeShown;
    /**
     * Taken from the first-day-of-week preference, with 1 as the default; logout also resets it to
     * 1.
     */
    public static int calStartingDay = 1;
    public static int appNotificationCount;
    /**
     * onCreate overwrites both values through setIsConnectApp and setIsConnectCleintApp, so their
     * true initial values hold only until then.
     */
    public static boolean isConnectApp = true, isConnectClientApp = true;
    public static String fcmRegisterToken;
    public static boolean isPreLiveSetup;

    /**
     * Parsed from the scope list in static preferences by loadPreferences. It stays null when no
     * list is stored, and logout sets it back to null.
     */
    public static JSONArray scopeObj = null;

    /**
     * loadPreferences gives scopeID and currentScopeId the same stored value. getCurrentScopeId
     * refills currentScopeId when it is empty, and checkIsIntranet compares it with
     * intranetScopeId.
     */
    public String scopeID = "", currentScopeId = "", defaultScopeId = "", intranetScopeId="", scopeName = "", currentScopeName = "";
    /**
     * loadPreferences reads these three from the static keys "authtoken", "fetchTime" and
     * "expires_in". Logout sets token to an empty string, not to null, and sets the two longs to
     * 0.
     */
    public static String token;
    public static long tokenExpiresIn = 0;
    public static long tokenFetchTime = 0;

    public boolean isUpdate = false;

    /**
     * Stays null until loadPreferences finds an entry for the current base domain, or until
     * setInsId is called.
     */
    public String insId = null;

    public String timeZone = "";

    public static boolean isMoreGroup;
    public JSONObject orgGroupsObj = null;
    public static boolean clientHasGroup;
    /**
     * clearModerationCount zeroes only awaitingModerationCount and underModerationCount;
     * updateModerationCount decrements underModerationCount.
     */
    public static int awaitingModerationCount,awaitingRequestsCount, underModerationCount ,awaitingModerationPostCount;
    /**
     * Both lists are null until initModerationList runs, so the add methods depend on that call
     * having happened first.
     */
    public static ArrayList<String> awaitingModerationRemovedList;
    public static ArrayList<String> underModerationRemovedList;

    public static boolean isCommentDetailThreadView;
    public static boolean isCommentDetailRecentView = true;

    public static boolean canShowReactions;

    public static boolean canShowAnonymous;
    public static boolean canReportSpam;

    public static boolean canShowModerationTab;
    public static boolean canShowReportUserTab;

    public static String customDomainUrl = "";
    /**
     * loadPreferences decides this value, and a restriction or a resource match takes precedence
     * over the stored setting.
     */
    public static boolean enableCopy = true;
    public static boolean openInApp = true;
    public String mentionUserObj, userScopeMetaObj, lastClickedMenu;;
    public clickMenu navigationClickedOption  = clickMenu.FEED;
    public int navigationWebtabClickedOption = -1;
    /**
     * getRequestQueue builds mRequestQueue on first use. addToRequestQueue builds
     * mLoginRequestQueue the first time it sees one of its listed tags.
     */
    private RequestQueue mRequestQueue;
    private RequestQueue mLoginRequestQueue;
    /**
     * onCreate sets this from whether the j_connect resource equals the fixed package string;
     * otherwise it is empty.
     */
    public static String preferenceNamePrefix = "";
    public static boolean isAppForChinaStore;
    public int lastAppVersion;

    public static int attachmentFileSize;
    public static int attachmentCount;

    /**
     * Within this class, only setCurrentActivity writes this field.
     */
    private Activity mCurrentActivity = null;
    /**
     * Set to true by onStart and to false by onStop.
     */
    public boolean isAppInForeground;

    boolean canShowApplock =  false;

    /**
     * Clear Data on Logging Out of Users
     */
    public void clearDataOnUserLogout(){
        // Returns session fields to their logged-out defaults, so the next login rebuilds scope,
        // token, group and permission state from scratch. The flags set by loadPreferences are not
        // all covered; for example, enableCopy and canReportSpam keep their values.
        isUserDetailFetched = false;
        errorUserDetailFetched = false;
        errorGroupDetailFetched = false;
        isGroupDetailFetched = false;
        scopeID = "";
        currentScopeId = "";
        defaultScopeId = "";
        intranetScopeId="";
        scopeName = "";
        currentScopeName = "";
        calStartingDay = 1;
        canShowTask = false;
        canShowEvent = false;
        canPost = true;
        isSwipeShown = false;
        fcmRegisterToken = null;
        insId = null;
        userPhotoUrl = "";
        scopeObj = null;
        timeZone = "";
        appNotificationCount = 0;
        orgGroupsObj = null;
        isMoreGroup = false;
        clientHasGroup = false;
        isCommentDetailThreadView = false;
        isCommentDetailRecentView = true;
        canShowReactions = false;
        canShowAnonymous = false;
        tokenExpiresIn = 0;
        token = "";
        tokenFetchTime = 0;
    }

    /**
     * Reads the present scope from app preferences, falling back to the default scope in static
     * preferences and then to "". The result is cached, so once the field is non-empty later
     * preference changes are not seen until the field is cleared. For example, with no present
     * scope and a default of "s1", it returns "s1" and stores it.
     */
    public String getCurrentScopeId(){
        if(StringUtils.isEmpty(currentScopeId)){
            PreferenceUtils preferenceUtils = PreferenceUtils.INSTANCE;
            currentScopeId = preferenceUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, preferenceUtils.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_DEFAULT_SCOPE, ""));
        }
        return currentScopeId;
    }


    /**
     * Every step runs inside a single try block, so an exception in any step, for example in an
     * OAuth init, skips all the later steps, including the moderation count reset and the
     * attachment limits.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A device creates the manifest's startup provider (the process lifecycle) before this; a
            // host that creates it only when it is first resolved has it resolved here.
            getContentResolver().acquireContentProviderClient(getPackageName() + ".androidx-startup").close();
            // Starts true, just as onStop leaves it; onStart clears it only when isFromAttachment
            // is set.
            AppLockUtils.isFromBackground = true;

            // Registered before any activity exists, so the first activity also goes through the
            // secure-flag decision in onActivityCreated.
            setupActivityListener();
            if("com.toyota.mithra".equals(getString(R.string.j_connect))) {
                preferenceNamePrefix = "com.toyota.mithra";
            } else {
                preferenceNamePrefix = "";
            }
            // Gives ZCAPIUtil a ZCAuthImpl built on the application context before any of its API
            // calls can run.
            ZCAPIUtil.setOAuthHelper(new ZCAuthImpl(getApplicationContext()));
            setIsConnectApp();
            setIsConnectCleintApp();
            // Registers this object for the process lifecycle, and from here on onStart and onStop
            // track whether the app is in the foreground.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

            // Code that runs earlier in onCreate and calls getInstance receives null.
            mInstance = this;

            iamSdkUtils = new IAMSDKUtils(this);

            PreferenceUtils prefUtil = PreferenceUtils.INSTANCE;
            isAppticsInitialized = prefUtil.getAppStaticPreference().getBoolean(PreferenceConstants.PREFS_IS_PRIVACY_POLICY_ACCEPTED,false);

            if(isAppticsInitialized) {
                new IAMSDKUtils(this).initApptics(this);
            }

            // loadPreferences catches its own exceptions, so a bad stored value there does not
            // stop the rest of onCreate.
            loadPreferences();

            // Turns off Volley's debug logging for every queue created afterwards.
            VolleyLog.DEBUG = false;

            UrlConfig.getInstance().setRedirectScheme(getResources().getString(R.string.redir_deeplinking_scheme));

            CommonUtilUI.setPrimaryColorString(this);
            CommonUtilUI.setSectionColors(this);

            initFirebase();

            // getIdentifier returns 0 when no string with that name exists in the package; the
            // branches below test for 0 before reading the client id and secret.
            int clientIdResourceId = getResources().getIdentifier("c_id", "string", getPackageName());
            int clientSecretResourceId = getResources().getIdentifier("c_secret", "string", getPackageName());
            int redirectUrlResourceId = getResources().getIdentifier("redir_url", "string", getPackageName());
            boolean apphandles = CommonUtils.isClientPortalApp();
            prefUtil.getAppStaticPreference().getInt(PreferenceConstants.SHARED_PREFS_SETUP_TYPE,0);

            String clientId = null;
            String clientSecret = null;
            String siId = null;
            String accUrl = null;

            // Stored client-portal credentials are used only when all three values, client id,
            // secret and portal id, are non-empty; otherwise all four locals stay null. accUrl
            // falls back to BuildConstants.iAM_CLIENT_PORTAL_URL.
            if(apphandles && !StringUtils.isEmpty(prefUtil.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTAL_CID, null)) && !StringUtils.isEmpty(prefUtil.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTAL_CSEC,null)) && !StringUtils.isEmpty(prefUtil.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,null))){
                clientId = prefUtil.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTAL_CID, null);
                clientSecret = prefUtil.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTAL_CSEC,null);
                siId = prefUtil.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, null);
                accUrl = prefUtil.getAppPreference().getString("accountsUrl", BuildConstants.iAM_CLIENT_PORTAL_URL);
            }


            PostLoginFunctions postLoginFunctions = new PostLoginFunctions();
            // Applies the stored base domain, with an empty second argument, before the OAuth
            // setup.
            postLoginFunctions.setPrefixAndChangeUrl(BuildConstants.getBaseDomainFromPreference(),"");

            // Three-way choice. The first branch needs only the client id resource and passes an
            // empty secret; the second uses the stored client-portal credentials; the third needs
            // both the id and the secret resources.
            if("com.toyota.mithra".equals(getResources().getString(R.string.zoho_connect)) || "com.toyota.mithra".equals(getResources().getString(R.string.zoho_connect_debug)) ||
                    "com.toyota.mithra".equals(getResources().getString(R.string.j_connect)) || "com.toyota.mithra".equals(getResources().getString(R.string.j_connect_debug))){
                if(clientIdResourceId != 0) {
                    iamSdkUtils.initIAMOAuth("AAAServer.profile.READ,ZohoProfile.userphoto.READ,ZohoProfile.userphoto.UPDATE,ZohoSheet.clientAPI.READ,ZohoPulse.files.ALL,ZohoWriter.documenteditor.ALL,ZohoPC.files.ALL,ZohoPulse.networklist.ALL,ZohoPulse.grouplist.ALL,ZohoPulse.feedList.ALL,ZohoPulse.attachments.ALL,ZohoPulse.userDetail.ALL,ZohoContacts.userphoto.READ,ZohoPulse.connectNotifications.ALL,ZohoPulse.pagelist.ALL,ZohoPulse.chatrooms.ALL,ZohoPulse.blogs.ALL,ZohoPulse.tasks.ALL,ZohoCliq.Channels.ALL,ZohoChat.Chats.ALL,ZohoCreator.meta.READ,ZohoPulse.customapps.ALL,ZohoCreator.meta.CREATE,ZohoPulse.events.ALL,ZohoPulse.forums.ALL,ZohoPulse.wikis.ALL,ZohoPulse.gamification.ALL,zohosearch.securesearch.READ,ZohoCliq.Channels.READ,ZohoPulse.survey.All,ZohoSurvey.surveybuilder.All,ZohoFiles.files.READ,WorkDrive.files.READ,ZohoPeople.employee.ALL,TeamDrive.Files.READ,ZohoPeople.attendance.all,ZohoCreator.data.READ,ZohoCreator.data.CREATE,ZohoContacts.contactapi.READ,zohopulse.networkAdmin.UPDATE,ZohoCreator.meta.UPDATE,ZohoCreator.meta.DELETE,ZohoCreator.data.UPDATE,ZohoCreator.data.DELETE,Stratus.stratusop.READ,ZohoCalendar.event.READ,Stratus.fileop.READ,quartz.feedback.READ,zohopulse.attachments.CREATE,zohopulse.attachments.READ,ZohoFiles.files.CREATE",
                            getResources().getString(clientIdResourceId), "", getString(R.string.iam_server_url), getResources().getString(redirectUrlResourceId));
                }
            }
            else if("com.toyota.mithra".equals(getResources().getString(R.string.zoho_connect_client)) || "com.toyota.mithra".equals(getResources().getString(R.string.zoho_connect_client_debug))){
                // Because of the all-three check above, these values are either all set or all
                // null, so this test passes only when the stored credentials were loaded.
                if(!StringUtils.isEmpty(clientId) || !StringUtils.isEmpty(clientSecret) || !StringUtils.isEmpty(siId)){
                    iamSdkUtils.initIAMOAuth(siId, clientId, clientSecret, accUrl, getResources().getString(redirectUrlResourceId));
                }
            }
            else if(clientIdResourceId != 0 && clientSecretResourceId != 0) {
                iamSdkUtils.initIAMOAuth("AAAServer.profile.READ,ZohoProfile.userphoto.READ,ZohoProfile.userphoto.UPDATE,ZohoSheet.clientAPI.READ,ZohoPulse.files.ALL,ZohoWriter.documenteditor.ALL,ZohoPC.files.ALL,ZohoPulse.networklist.ALL,ZohoPulse.grouplist.ALL,ZohoPulse.feedList.ALL,ZohoPulse.attachments.ALL,ZohoPulse.userDetail.ALL,ZohoContacts.userphoto.READ,ZohoPulse.connectNotifications.ALL,ZohoPulse.pagelist.ALL,ZohoPulse.chatrooms.ALL,ZohoPulse.blogs.ALL,ZohoPulse.tasks.ALL,ZohoCliq.Channels.ALL,ZohoChat.Chats.ALL,ZohoCreator.meta.READ,ZohoPulse.customapps.ALL,ZohoCreator.meta.CREATE,ZohoPulse.events.ALL,ZohoPulse.forums.ALL,ZohoPulse.wikis.ALL,ZohoPulse.gamification.ALL,zohosearch.securesearch.READ,ZohoCliq.Channels.READ,ZohoPulse.survey.All,ZohoSurvey.surveybuilder.All,ZohoFiles.files.READ,WorkDrive.files.READ,ZohoPeople.employee.ALL,TeamDrive.Files.READ,ZohoPeople.attendance.all,ZohoCreator.data.READ,ZohoCreator.data.CREATE,ZohoContacts.contactapi.READ,zohopulse.networkAdmin.UPDATE,ZohoCreator.meta.UPDATE,ZohoCreator.meta.DELETE,ZohoCreator.data.UPDATE,ZohoCreator.data.DELETE,Stratus.stratusop.READ,ZohoCalendar.event.READ,Stratus.fileop.READ,quartz.feedback.READ,zohopulse.attachments.CREATE,zohopulse.attachments.READ,ZohoFiles.files.CREATE",
                        getResources().getString(clientIdResourceId), getResources().getString(clientSecretResourceId), getString(R.string.iam_server_url), getResources().getString(redirectUrlResourceId));
            }

            // Desk integration starts only for the matching resources, and only when both the desk
            // app id and desk org id strings exist in the package.
            if("com.toyota.mithra".equals(getResources().getString(R.string.max_sampark)) ||
                    "com.toyota.mithra".equals(getResources().getString(R.string.max_sampark_debug)) ||
                    "com.toyota.mithra".equals(getResources().getString(R.string.rebrand_test)) ||
                    "com.toyota.mithra".equals(getResources().getString(R.string.rebrand_test_debug))){
                int deskAppIdResourceId = getResources().getIdentifier("desk_app_id", "string", getPackageName());
                int deskOrgIdResourceId = getResources().getIdentifier("desk_org_id", "string", getPackageName());
                if(deskAppIdResourceId != 0 && deskOrgIdResourceId != 0) {
                    IAMSDKUtils.initDeskIntegration(getResources().getString(deskAppIdResourceId), getResources().getString(deskOrgIdResourceId));
                }
            }

            if("com.toyota.mithra".equals(getResources().getString(R.string.lulu_bhive)) || "com.toyota.mithra".contains(getResources().getString(R.string.lulu_bhive_debug))) {
                iamSdkUtils.loadInsertPendo(this);
            }

            // The two moderation counters start from zero on every process start.
            clearModerationCount();
            canShowReactions = CommonUtils.canShowReactions();

            // Both attachment limits are read once here and then read from these static fields.
            attachmentFileSize = CommonUtils.getAllowedFileAttachmentSize();
            attachmentCount = CommonUtils.getAllowedAttachmentCount();

        }catch (Exception e){
            // Logs the exception and returns, leaving any steps after the failing one undone.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Applies the app's dark mode setting through UiModeManager on Android S and above
     */
    public void darkModeForAboveS(){
        // UiModeManager.setApplicationNightMode exists only from Android S, so older versions
        // return without changing anything.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        UiModeManager uiManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // A signed-out user always gets the light theme, whatever dark-mode setting is stored.
        if(!new IAMSDKUtils(this).isUserSignedIn()){
            uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
            return;
        }
        DarkModeConstants darkModeConstants = CommonUtils.getDarkModeSettings();

        // ENABLE maps to night mode and DISABLE to day mode; any other setting lets the system
        // choose (MODE_NIGHT_AUTO).
        if(darkModeConstants == DarkModeConstants.ENABLE) {
            uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
        }
        else if(darkModeConstants == DarkModeConstants.DISABLE){
            uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
        }
        else{
            uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
        }
    }

    /**
     * Leaves awaitingRequestsCount and awaitingModerationPostCount unchanged.
     */
    public void clearModerationCount(){
        awaitingModerationCount = 0;
        underModerationCount = 0;
    }


    /**
     * Synchronizes on the class and returns the instance, or null if onCreate has not yet reached
     * the point where it assigns mInstance.
     */
    public static AppController getInstance() {
        synchronized(AppController.class) {
            try {
                if(mInstance != null){
                    return mInstance;
                }
            }catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }
    }

    /** WorkManager starts on its first use, its work run in the app's own process. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

    /**
     * Clearing isFromBackground and marking the app-lock login as done only when isFromAttachment
     * is set means that returning from an attachment does not count as a return from the
     * background.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if(AppLockUtils.isFromAttachment) {
            AppLockUtils.isFromAttachment = false;
            AppLockUtils.isFromBackground = false;
            AppLockUtils.isLoggedInWithAppLock = true;
        }
        isAppInForeground = true;
    }

    /**
     * Runs when the process as a whole leaves the foreground, not when a single activity stops. It
     * marks the next onStart as coming from the background unless isFromAttachment is set by then.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        isAppInForeground = false;
        AppLockUtils.isFromBackground = true;
        AppLockUtils.isLoggedInWithAppLock = false;
    }

    /**
     * Runs on a new thread because Glide's clearDiskCache must not run on the main thread.
     */
    public void clearGlideCache(){
        new Thread(() -> GlideApp.get(getInstance()).clearDiskCache()).start();
    }

    /**
     * getRequestQueue builds the main queue if it is missing, so this may create a queue just to
     * clear it. Only the main queue's disk cache is cleared; the second queue's cache is not.
     */
    public void clearRequestQueue(){
        try {
            getRequestQueue().getCache().clear();
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void initFirebase(){
        try{
            FirebaseApp.initializeApp(this);
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public Activity getCurrentActivity(){
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity){
        this.mCurrentActivity = currentActivity;
    }


    /**
     * Sets insId in memory and rewrites the stored per-domain array so the current base domain has
     * exactly one entry. For example, stored [{a, x}, {b, y}] with base domain x and new id c
     * becomes [{b, y}, {c, x}]. A stored value that is not a bracketed array is dropped. When the
     * base domain is empty, an empty array is saved.
     */
    public void setInsId(String insIds){
        try{
            insId = insIds;
            String baseDomain = BuildConstants.getBaseDomainFromPreference();
            JSONArray allInsIdJsonArray = new JSONArray();
            if(!StringUtils.isEmpty(baseDomain)) {
                JSONObject insIdJsonObj = new JSONObject();
                String preferenceVal = PreferenceUtils.INSTANCE.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_INS_ID, "");
                if(!StringUtils.isEmpty(preferenceVal) && preferenceVal.startsWith("[") && preferenceVal.endsWith("]")) {
                    allInsIdJsonArray = new JSONArray(preferenceVal);
                    // The loop runs from the end so that remove(j) shifts only entries that have
                    // already been checked.
                    for(int j = allInsIdJsonArray.length() - 1; j >= 0; j--) {
                        JSONObject existingObj = allInsIdJsonArray.optJSONObject(j);
                        if(existingObj != null && baseDomain.equalsIgnoreCase(existingObj.optString(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN))) {
                            allInsIdJsonArray.remove(j);
                        }
                    }
                }
                insIdJsonObj.put(PreferenceConstants.SHARED_PREFS_INS_ID,insIds);
                insIdJsonObj.put(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN,baseDomain);
                // Earlier entries for this domain are removed above, so loadPreferences finds only
                // the newest id for it.
                allInsIdJsonArray.put(insIdJsonObj);
            }

            PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_INS_ID, allInsIdJsonArray.toString());

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Every call builds and starts a new queue with its own dispatcher threads; addToRequestQueue
     * calls it once and keeps the result. This queue and the main queue both use getCacheDir() as
     * their DiskBasedCache root.
     */
    public RequestQueue getRequestQueueForLogin() {
        try {
            DiskBasedCache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024 * 1); // 1MB cap
            BasicNetwork network = new BasicNetwork(new HurlStack());
            // One network thread, so requests on this queue run one at a time.
            RequestQueue queue = new RequestQueue(cache, network, 1);
            queue.start();
            return queue;
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Builds the queue lazily with the same settings as the second queue. If construction throws,
     * the field stays null and null is returned.
     */
    public RequestQueue getRequestQueue() {
        try {
            if (mRequestQueue == null) {
                DiskBasedCache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024 * 1); // 1MB cap
                BasicNetwork network = new BasicNetwork(new HurlStack());
                mRequestQueue = new RequestQueue(cache, network, 1);
                mRequestQueue.start();
            }
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return mRequestQueue;
    }

    /**
     * Routing depends on the tag the request already had before this call, not on the tag
     * argument, which then replaces it. For example, a request tagged "userGroups" added with tag
     * "x" goes to the second queue tagged "x". A request with no earlier tag always goes to the
     * main queue.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        String prevTag = null;
        if(req.getTag() != null) {
            prevTag = req.getTag().toString();
        }
        // A null or empty tag becomes TAG, so cancelRequest(TAG) reaches every main-queue request
        // that was added without a tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // Requests with these tags go to a separate queue
        if(prevTag != null && (prevTag.equals("mentionUsers")   || prevTag.equals("userGroups") ||
                prevTag.equals("publicGroups") || prevTag.equals("notificationCount") ||
                prevTag.equals("userScopesBadgeCount") || prevTag.equals("blogCategories") ||
                prevTag.equals("myBoards") || prevTag.equals("orgMembers"))) {
            // These requests share one separate queue, built on first use. cancelRequest reaches
            // only mRequestQueue, so cancelling by tag does not affect them.
            if(mLoginRequestQueue == null) {
                mLoginRequestQueue = getRequestQueueForLogin();
            }
            mLoginRequestQueue.add(req);
        } else if(getRequestQueue() != null) {
            getRequestQueue().add(req);
        }
    }


    /**
     * Does nothing before the main queue has been built.
     */
    public void cancelRequest(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Loads session state from both preference stores and runs small migrations. An exception at
     * any point skips the remaining reads and keeps their fields' earlier values.
     */
    public void loadPreferences() {
        try {
            PreferenceUtils prefsUtils = PreferenceUtils.INSTANCE;
            // When no version is stored the default is 15, so only a stored value below 15 sets
            // the scope-enhanced flag to false. For example, 14 sets it to false and then 15 is
            // written; a fresh install changes nothing.
            lastAppVersion = prefsUtils.getAppStaticPreference().getInt(PreferenceConstants.SHARED_PREFS_LAST_APP_VERSION,15);
            if(lastAppVersion < 15){
                prefsUtils.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_ENHANCED, false);
            }
            prefsUtils.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_LAST_APP_VERSION, 15);

            String preferenceVal = prefsUtils.getAppPreference().getString(PreferenceConstants.NOTIFICATION_LIST, "");
            if(!StringUtils.isEmpty(preferenceVal)) {
                prefsUtils.saveToStaticPreference(preferenceVal,"");
            }

            // Order of precedence: the copy restriction, then a match on the listed resources, and
            // only then the stored flag, which defaults to true.
            if (RestrictionsManagerUtils.INSTANCE.isActionRestricted(this, "restrict.copy")){
                enableCopy = false;
            }
            else if("com.toyota.mithra".equals(getString(R.string.max_sampark)) || "com.toyota.mithra".equals(getString(R.string.max_sampark_debug)) || "com.toyota.mithra".equals(getString(R.string.toyota_mithra))) {
                enableCopy = false;
            } else {
                enableCopy =  prefsUtils.getAppStaticPreference().getBoolean(PreferenceConstants.TEXT_COPY_IS_ENABLED, true);
            }

            openInApp = prefsUtils.getAppStaticPreference().getBoolean(PreferenceConstants.SHARED_PREFS_OPEN_IN_APP_CUSTOMAPP,true);

            lastAppVersion = 15;
            BuildConstants.pULSE_UPLOAD_URL = prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_UPLOAD_SERVER_URL, "");
            BuildConstants.dOWNLOAD_SERVER_URL = prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_DOWNLOAD_SERVER_URL, "");
            // The FCM token is read from the static "property_id" key.
            fcmRegisterToken = prefsUtils.getAppStaticPreference().getString("property_id", "");
            userEmailId = prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USEREMAILID, "");
            userZuid = prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, "");
            canShowEvent = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_SHOWEVENT, false);
            canShowTask = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_SHOWTASK, false);
            calStartingDay = prefsUtils.getAppPreference().getInt(PreferenceConstants.SHARED_PREFS_FIRST_DAY_OF_WEEK, 1);
            isSwipeShown = prefsUtils.getAppStaticPreference().getBoolean(PreferenceConstants.SHARED_PREFS_NOTIF_SWIPE_SHOWN, false);
            tokenFetchTime = prefsUtils.getAppStaticPreference().getLong("fetchTime", 0);
            token = prefsUtils.getAppStaticPreference().getString("authtoken", "");
            tokenExpiresIn = prefsUtils.getAppStaticPreference().getLong("expires_in", 0);
            clientHasGroup = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_CLIENT_HAS_GROUPS, false);
            canShowAnonymous = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_CAN_SHOW_ANONYMOUS, false);
            canReportSpam = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_CAN_REPORT_SPAM, false);
            canShowModerationTab = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_CAN_SHOW_MODERATION_TAB, false);
            canShowReportUserTab = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_CAN_SHOW_REPORT_USER_TAB, false);
            PulseConstants.is12Hour = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_IS_TWELVE_HOURS, false);

            // For a bracketed array, insId takes the first entry whose domain matches the base
            // domain, ignoring case; if none matches, insId is left unchanged. An entry missing
            // either key makes getString throw, which skips every read after this one.
            if (!StringUtils.isEmpty(prefsUtils.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_INS_ID, null))) {
                preferenceVal = prefsUtils.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_INS_ID, null);
                if(!StringUtils.isEmpty(preferenceVal) && preferenceVal.startsWith("[") && preferenceVal.endsWith("]")) {
                    JSONArray insIdJsonArray = new JSONArray(preferenceVal);
                    if(insIdJsonArray.length() > 0){
                        for(int j=0; j<insIdJsonArray.length(); j++){
                            JSONObject jsonObject = insIdJsonArray.getJSONObject(j);
                            if(jsonObject.getString(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN).equalsIgnoreCase(BuildConstants.getBaseDomainFromPreference())){
                                insId = jsonObject.getString(PreferenceConstants.SHARED_PREFS_INS_ID);
                                break;
                            }
                        }
                    }
                } else {
                    // Migrate a plain stored id to the per-domain JSON array format
                    insId = preferenceVal;
                    JSONArray allInsIdJsonArray = new JSONArray();
                    JSONObject insIdJsonObj = new JSONObject().put(PreferenceConstants.SHARED_PREFS_INS_ID, preferenceVal).put(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN, BuildConstants.getBaseDomainFromPreference());
                    allInsIdJsonArray.put(insIdJsonObj);
                    prefsUtils.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_INS_ID, allInsIdJsonArray.toString());
                }
            }
            // Both fields are read with the same keys and fallbacks, so they start out equal.
            scopeID  = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, PreferenceUtils.INSTANCE.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_DEFAULT_SCOPE, ""));
            currentScopeId  = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, PreferenceUtils.INSTANCE.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_DEFAULT_SCOPE, ""));
            isCommentDetailThreadView = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW, false);
            isCommentDetailRecentView = prefsUtils.getAppPreference().getBoolean(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW, true);

            csezConnectUrl = prefsUtils.getAppStaticPreference().getString(PreferenceConstants.CSEZ_USER_NAME, "");
            isPulseLab = prefsUtils.getAppStaticPreference().getBoolean(PreferenceConstants.IS_PULSE_LAB, false);
            pulseLabUrl = prefsUtils.getAppStaticPreference().getString(PreferenceConstants.PULSE_LAB_URL, "lab.example");

            isPreLiveSetup = false;

            // Moves the scope list from app preferences into static preferences and clears the app
            // copy, so later reads use only the static value.
            if(!StringUtils.isEmpty(prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST,""))){
                prefsUtils.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, ""));
                prefsUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_SCOPE_LIST,null);
            }

            // If the stored text is not a valid JSON array, the exception is caught and scopeObj
            // keeps its previous value.
            if(!StringUtils.isEmpty(prefsUtils.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, ""))) {
                scopeObj = new JSONArray(prefsUtils.getAppStaticPreference().getString(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, ""));
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * For the mention list and the groups list, the flags change only when the stored string is
     * non-empty. A non-empty parsed array sets fetched to true and error to false; an empty or
     * null result sets the reverse. With nothing stored, the flags are left as they are.
     */
    public void setGroupsUsersListBoolean(){
        PreferenceUtils prefsUtils = PreferenceUtils.INSTANCE;
        if(!StringUtils.isEmpty(prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_MENTION_LIST, ""))){
            JSONArray mentionArray = CommonUtils.getMentionUsersListFromPrefs();
            if (mentionArray != null && mentionArray.length() > 0) {
                isUserDetailFetched = true;
                errorUserDetailFetched = false;
            }else{
                isUserDetailFetched = false;
                errorUserDetailFetched = true;
            }
        }
        if(!StringUtils.isEmpty(prefsUtils.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, ""))){
            JSONArray groupArray = CommonUtils.getGroupsList(false);
            if (groupArray != null && groupArray.length() > 0) {
                isGroupDetailFetched = true;
                errorGroupDetailFetched = false;
            }else{
                isGroupDetailFetched = false;
                errorGroupDetailFetched = true;
            }
        }
    }

    /**
     * True only when the zoho_connect or zoho_connect_debug resource equals the fixed package
     * string; called from onCreate.
     */
    public void setIsConnectApp(){
        if("com.toyota.mithra".equals(getString(R.string.zoho_connect)) || "com.toyota.mithra".equals(getString(R.string.zoho_connect_debug))){
            isConnectApp = true;
        }
        else{
            isConnectApp = false;
        }
    }

    /**
     * Same test as setIsConnectApp, applied to the client resources.
     */
    public void setIsConnectCleintApp(){
        if("com.toyota.mithra".equals(getString(R.string.zoho_connect_client)) || "com.toyota.mithra".equals(getString(R.string.zoho_connect_client_debug))){
            isConnectClientApp = true;
        }
        else{
            isConnectClientApp = false;
        }
    }

    /**
     * Reads the fields through getInstance rather than this, so if getInstance returns null the
     * exception is caught and the method returns false. The comparison ignores case, so "S1" and
     * "s1" count as intranet.
     */
    public boolean checkIsIntranet() {
        try {
            if(AppController.getInstance().currentScopeId.equalsIgnoreCase(AppController.getInstance().intranetScopeId)) {
                return true;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    /**
     * Only a case-insensitive "userModerationItems" decrements underModerationCount, and there is
     * no floor at zero.
     */
    public void updateModerationCount(String moderationUrl){
        if(moderationUrl != null && moderationUrl.equalsIgnoreCase("userModerationItems")) {
            underModerationCount--;
        }
    }

    /**
     * Each call replaces both lists, discarding any ids recorded earlier.
     */
    public static void initModerationList() {
        awaitingModerationRemovedList = new ArrayList<>();
        underModerationRemovedList = new ArrayList<>();
    }

    public void addRemovedModerationId(String awaitingModerationId){
        awaitingModerationRemovedList.add(awaitingModerationId);
    }

    public void addUserRemovedModerationId(String awaitingModerationId){
        underModerationRemovedList.add(awaitingModerationId);
    }

    /**
     * Only onActivityCreated does any work. It sets FLAG_SECURE, which blocks screenshots and
     * screen recording of the window, or clears it, for each new activity.
     */
    private void setupActivityListener() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                canShowApplock = false;
                if ("com.toyota.mithra".equals(getString(R.string.toyota_mithra))) {
                    PreferenceUtils prefsUtils = PreferenceUtils.INSTANCE;
                    // This reduces to: the key is absent or stored as false, so only a stored true
                    // for scope admin leaves the window unsecured.
                    if (!prefsUtils.getAppPreference().contains(PreferenceConstants.IS_SCOPE_ADMIN_PREFS) || (prefsUtils.getAppPreference().contains(PreferenceConstants.IS_SCOPE_ADMIN_PREFS) && !prefsUtils.getAppPreference().getBoolean(PreferenceConstants.IS_SCOPE_ADMIN_PREFS, false))) {
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    }
                } else if(RestrictionsManagerUtils.INSTANCE.isActionRestricted(activity, "restrict.screen-capture")) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    // The flag is cleared only if it is set, so windows that never had it are left
                    // untouched.
                    if((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {


            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

}
