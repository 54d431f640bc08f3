/*
 * Wraps the accounts SDK singleton (ZohoSDK) for sign-in, token fetch, scope enhancement, logout
 * and sign-in checks, and uses the token it yields to connect the messaging library (PEXLibrary).
 * Most methods call ZohoSDK.getInstance and turn its asynchronous ZohoTokenCallback results into
 * the app's IAMSupportCallback, packing the token into a Bundle under "authtoken" and, in some
 * paths, "expires_in". Instance methods use the Context given to the constructor, while the static
 * helpers and logout use the AppController application instance. initializeWMS registers the
 * connection and message handlers for the current user first, then connects only after the WMS
 * token arrives.
 */
package com.zoho.zohopulse.flavourSpecific;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.accounts.externalframework.ZohoErrorCodes;
import com.zoho.accounts.externalframework.ZohoSDK;
import com.zoho.accounts.externalframework.ZohoToken;
import com.zoho.accounts.externalframework.ZohoTokenCallback;
import com.zoho.accounts.externalframework.prefsutil.NewSharedPref;
import com.zoho.messenger.api.PEXLibrary;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.messenger.api.config.WmsConfig;
import com.zoho.wms.WmsConnectionHandler;
import com.zoho.wms.WmsMessageHandler;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.credentials.OauthToken;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.IAMPrivacyCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.ListenerWMS;
import com.zoho.zohopulse.callback.OnLogoutListener;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.ScopeCheckUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.volley.AppController;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONObject;

public class IAMSDKUtils {
    /**
     * Key under which callLoginApi sends portalIdValue as a login screen parameter.
     */
    static String portalId = "portal_id";
    static String portalIdValue = "YOUR_PORTAL_ID";
    /**
     * Set to INTRANET by initializeWMS and passed to PEXLibrary.connect, so it stays null until
     * initializeWMS has run.
     */
    WmsService wmsService;
    Context context;
    /**
     * Name of the scope_already_enhanced error, the same case that callScopeEnhancement reports as
     * success.
     */
    public String enhancementNotNeededConstant = ZohoErrorCodes.scope_already_enhanced.name();

    /**
     * The Context is kept for every instance method that calls ZohoSDK.getInstance(context), and
     * handleRedirection casts it to Activity, so that call needs an Activity here.
     */
    public IAMSDKUtils(Context mContext) {
        context = mContext;
    }

    /**
     * Replaced with a fresh default WmsConfig on each initializeWMS call.
     */
    WmsConfig config ;
    /**
     * Both handlers are registered under CommonUtils.getUserId() before the token request starts,
     * so they are in place by the time connect runs. Any exception thrown in this method or in the
     * token callback is caught and logged, not rethrown and not passed to listenerWMS.
     */
    public void initializeWMS(ListenerWMS listenerWMS){
        try{
            wmsService = WmsService.INTRANET;
            config = new WmsConfig();
            PEXLibrary.setConnectionHandler(CommonUtils.getUserId(), new WmsConnectionHandler(listenerWMS));
            ZohoMessenger.setMessageHandler(CommonUtils.getUserId(), new WmsMessageHandler(listenerWMS));

            ZohoSDK sdk = ZohoSDK.getInstance(context);
            // When the SDK singleton is null, no token is requested and no connection is
            // attempted.
            if (sdk != null)
                sdk.getTokenForWMS(new ZohoTokenCallback() {
                    @Override
                    public void onTokenFetchInitiated() {


                    }

                    // The connect happens only in this asynchronous callback, so a failed fetch
                    // (empty handler below) leaves the messaging service unconnected.
                    @Override
                    public void onTokenFetchComplete(ZohoToken token) {
                        try{
                            // When the library asks again, the refresh lambda fetches a new token
                            // for WMS and answers with it.
                            OauthToken oauth =  OauthToken.getInstance(token.getToken(), listener -> {
                                sdk.getTokenForWMS(new ZohoTokenCallback() {
                                    @Override
                                    public void onTokenFetchInitiated() {
                                    }

                                    // The refreshed token reaches the listener twice, as a plain
                                    // string and wrapped in an OauthToken that also carries its
                                    // expiry.
                                    @Override
                                    public void onTokenFetchComplete(ZohoToken newToken) {
                                        (listener).onTokenGot(newToken.getToken(), new OauthToken(newToken.getToken(), newToken.getExpiresIn()));
                                    }

                                    // A failed refresh calls nothing, so the waiting listener
                                    // never receives a token.
                                    @Override
                                    public void onTokenFetchFailed(ZohoErrorCodes mErrorCodes) {
                                    }
                                });
                            });
                            // Org, user and operation scopes are set on the token object before
                            // connect, because connect receives this same object.
                            if(oauth != null) {
                                oauth.setOrgscope("ZohoPulse");
                                oauth.setUserscope("connectNotifications");
                                oauth.setOprscope("ALL");

                                // getCustomHeaders returns null, so the guard skips the copy and
                                // connect gets an empty Hashtable rather than null.
                                HashMap<String,String> hh = getCustomHeaders();
                                Hashtable headerToSend = new Hashtable();
                                if(hh!=null && hh.size()>0){
                                    for (String key: hh.keySet()) {
                                        headerToSend.put(key,hh.get(key));
                                    }
                                }

                                // The two catch blocks are nested so a PEXException and a
                                // WMSCommunicationException are each logged separately, and
                                // neither escapes the callback.
                                try {
                                    try {
                                        // Connects with the user id, the application's insId, the
                                        // scoped token, the INTRANET service, the fresh config and
                                        // the copied headers.
                                        PEXLibrary.connect(CommonUtils.getUserId(), AppController.getInstance().insId, oauth, wmsService, config, headerToSend);
                                    }catch (PEXException pex){
                                        PrintStackTrack.printStackTrack(pex);
                                    }
                                } catch (WMSCommunicationException wms) {
                                    PrintStackTrack.printStackTrack(wms);
                                }
                            }
                        }
                        catch (Exception ex){
                            PrintStackTrack.printStackTrack(ex);
                        }
                    }

                    @Override
                    public void onTokenFetchFailed(ZohoErrorCodes mErrorCodes) {

                    }
                });

            PulseConstants.getBuildType();



        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }


    }

    public void loadInsertPendo(AppController appController) {

    }

    /**
     * Reads the SDK's current token synchronously, and throws NullPointerException if getInstance
     * or getToken returns null.
     */
    public String getToken(Context context) {
        return ZohoSDK.getInstance(context).getToken().getToken();
    }

    /**
     * The SDK's init takes its arguments in a different order from this method: secret, redirect
     * URI, scope, then client id, with multi-account login turned off.
     */
    public void initIAMOAuth(String clientID, String clientSecretKey, String mRedirect_uri, String mScope, String mClient_portal) {
        try{
            boolean isMultiLogin = false;
            ZohoSDK.getInstance(context).init(clientSecretKey,mRedirect_uri,mScope,clientID,isMultiLogin);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * The token arrives only through the callback, and the method itself returns null. The SDK is
     * fetched with the application instance, while mContext is used only for the error handler.
     */
    public static String getAccessToken(Context mContext, final IAMSupportCallback callback) {
        try {
            ZohoSDK.getInstance(AppController.getInstance()).getToken(new ZohoTokenCallback() {
                @Override
                public void onTokenFetchInitiated() {

                }

                @Override
                public void onTokenFetchComplete(ZohoToken token) {
                    Bundle finalBundle = new Bundle();
                    finalBundle.putString("authtoken", token.getToken());
                    finalBundle.putLong("expires_in",token.getExpiresIn());
                    callback.onTokenFetchCompleted(finalBundle);



                }

                @Override
                public void onTokenFetchFailed(final ZohoErrorCodes mErrorCodes) {
                    // Stays false if building the JSON or the handler throws, so the caller still
                    // gets onTokenFetchFailed in that case. If the handler returns true, the
                    // caller gets no failure callback at all.
                    boolean errorCondition = false;
                    try{
                        // The failure is shaped like an API error response (result, reason,
                        // errorCode) so that APIErrorHandler can decide whether to show a message
                        // itself.
                        JSONObject level1Object = new JSONObject();
                        level1Object.put("result","failure");
                        level1Object.put("reason",mErrorCodes.getDescription());
                        level1Object.put("errorCode",mErrorCodes.name());
                        errorCondition =  new APIErrorHandler(mContext).handleErrorAndShowMessage(level1Object);
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }

                    if(!errorCondition) {
                        callback.onTokenFetchFailed(null, mErrorCodes.name(),mErrorCodes.getDescription());
                    }

                }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    public String getTransformUrl(String imageUrl) {
        return BuildConstants.getTransformUrl(imageUrl);
    }

    public boolean isSDKInstanceNull() {
        return ZohoSDK.getInstance(context) == null;
    }

    /**
     * Returns false instead of throwing when the SDK singleton is null.
     */
    public boolean isUserSignedIn() {
        boolean isUserSignedIn = false;
        if(!isSDKInstanceNull()) {
            isUserSignedIn = ZohoSDK.getInstance(context).isUserSignedIn();
        }
        return isUserSignedIn;
    }

    /**
     * Does nothing when the SDK is null, and throws ClassCastException if the stored context is
     * not an Activity.
     */
    public void handleRedirection() {
        if(!isSDKInstanceNull())
            ZohoSDK.getInstance(context).handleRedirection((Activity) context);
    }

    /**
     * Uses the application instance, so revoking does not depend on the stored context. The SDK's
     * success or failure is forwarded one-to-one to the app's listener.
     */
    public void callLogout(final OnLogoutListener onLogoutListener, boolean isManual) {
        ZohoSDK.getInstance(AppController.getInstance()).revoke(new ZohoSDK.OnLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                onLogoutListener.onLogoutSuccess();
            }

            @Override
            public void onLogoutFailed() {

                onLogoutListener.onLogoutFailure();
            }
        });
    }

    public void initApptics(Application context) {

    }

    /**
     * Builds a fixed data-centre bundle: not prefixed, plus a location, a base domain and an
     * accounts URL.
     */
    public static Bundle getDCLData() {
        Bundle dclData = new Bundle();
        dclData.putBoolean("isPrefixed", false);
        dclData.putString("location", "IN"); //Dynamic location for which DC should be switched
        dclData.putString("baseDomain", "zoho.in");
        dclData.putString("accountsUrl", "https://accounts.zoho.in");
        return dclData;
    }

    /**
     * The extra parameters go to the login screen. The darkmode value follows the is_night_mode
     * resource of the current configuration. On success the bundle holds only "authtoken", without
     * the "expires_in" that the other token paths add.
     */
    public void callLoginApi(final IAMSupportCallback callback) {
        HashMap<String, String> customParams = new HashMap<String, String>();
        customParams.put(portalId, portalIdValue);
        customParams.put("hide_signup","true");
        customParams.put("darkmode", context.getResources().getBoolean(R.bool.is_night_mode) ? "true" : "false");
        customParams.put("geticket","false");
        customParams.put("hide_fs","true");
        customParams.put("logout","true");
        ZohoSDK.getInstance(context).presentLoginScreen(context, new ZohoTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {

            }

            @Override
            public void onTokenFetchComplete(ZohoToken token) {
                Bundle data = new Bundle();
                data.putString("authtoken",token.getToken());
                callback.onTokenFetchCompleted(data);
            }

            @Override
            public void onTokenFetchFailed(ZohoErrorCodes mErrorCodes) {
                callback.onTokenFetchFailed(null, mErrorCodes.name(), mErrorCodes.getDescription());
            }
        }, customParams);
    }

    public String getCurrentUserId() {
        return "external";
    }

    /**
     * The stored enhanced_version and the requested scope string are passed to ScopeCheckUtils,
     * which makes the decision.
     */
    public static boolean shouldEnhanceUserScope(String scopeString) {
        int enhancedVersion = new NewSharedPref(AppController.getInstance()).getInt("enhanced_version");
        return ScopeCheckUtils.INSTANCE.shouldEnhanceScope(scopeString,enhancedVersion);
    }

    public static HashMap<String, String> getCustomHeaders() {
        return null;
    }

    public static void initDeskIntegration(String deskAppKey, String appSecret) {

    }

    public void callZanalyticsConsentDialog(Activity context) {

    }

    public void showPrivacyPolicy(AppCompatActivity appCompatActivity, final IAMPrivacyCallback callback) {
    }


    /**
     * The dialog cannot be cancelled, so the user must pick one button. Yes starts
     * callScopeEnhancement with the same callback. No calls negativeCallback before dismissing,
     * and any exception in either handler is only logged.
     */
    public static void showEnhancementAlert(final Context context, final IAMSupportCallback callback, final AlertDialogCallback alertDialogCallback) {
        AlertDialog.Builder builder;

            builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);


        builder.setMessage(context.getResources().getString(R.string.scope_enhancement_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
            try {
                callScopeEnhancement(context,callback);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.no), (dialog, which) -> {
            try {
                alertDialogCallback.negativeCallback();
                dialog.dismiss();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });


        builder.setCancelable(false);
        builder.show();

    }

    public static void callScopeEnhancement(final Context context,final  IAMSupportCallback callback) {
        // Comma-separated scope list requested in one checkAndEnhanceToken call. Extending access
        // means editing this string.
        String scopes = "AAAServer.profile.READ,ZohoProfile.userphoto.READ,ZohoProfile.userphoto.UPDATE,ZohoSheet.clientAPI.READ,ZohoPulse.files.ALL,ZohoWriter.documenteditor.ALL,ZohoPC.files.ALL,ZohoPulse.networklist.ALL,ZohoPulse.grouplist.ALL,ZohoPulse.feedList.ALL,ZohoPulse.attachments.ALL,ZohoPulse.userDetail.ALL,ZohoContacts.userphoto.READ,ZohoPulse.connectNotifications.ALL,ZohoPulse.pagelist.ALL,ZohoPulse.chatrooms.ALL,ZohoPulse.blogs.ALL,ZohoPulse.tasks.ALL,ZohoCliq.Channels.ALL,ZohoChat.Chats.ALL,ZohoCreator.meta.READ,ZohoPulse.customapps.ALL,ZohoCreator.meta.CREATE,ZohoPulse.events.ALL,ZohoPulse.forums.ALL,ZohoPulse.wikis.ALL,ZohoPulse.gamification.ALL,zohosearch.securesearch.READ,ZohoCliq.Channels.READ,ZohoPulse.survey.All,ZohoSurvey.surveybuilder.All,ZohoFiles.files.READ,WorkDrive.files.READ,ZohoPeople.employee.ALL,TeamDrive.Files.READ,ZohoPeople.attendance.all,ZohoCreator.data.READ,ZohoCreator.data.CREATE,ZohoContacts.contactapi.READ,zohopulse.networkAdmin.UPDATE,ZohoCreator.meta.UPDATE,ZohoCreator.meta.DELETE,ZohoCreator.data.UPDATE,ZohoCreator.data.DELETE,Stratus.stratusop.READ,ZohoCalendar.event.READ,Stratus.fileop.READ,quartz.feedback.READ,zohopulse.attachments.CREATE,zohopulse.attachments.READ,ZohoFiles.files.CREATE";
        // The colorPrimary resource is turned into an HTML colour string and parsed back to an
        // ARGB int, the form the SDK call takes for tinting its screen.
        int colorPrimary = Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorPrimary));

        ZohoSDK.getInstance(context).checkAndEnhanceToken(scopes, colorPrimary, new ZohoTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {
                // Initiation is forwarded, unlike the other token paths, so callers can show
                // progress while the enhancement screen runs.
                callback.onTokenFetchInitiated();
            }

            @Override
            public void onTokenFetchComplete(ZohoToken token) {
                Bundle finalBundle = new Bundle();
                finalBundle.putString("authtoken", token.getToken());
                finalBundle.putLong("expires_in",token.getExpiresIn());
                // Besides the token and expiry, the bundle carries the token status description,
                // which the other success paths do not include.
                finalBundle.putString("status",token.getStatus().getDescription());
                callback.onTokenFetchCompleted(finalBundle);

            }

            @Override
            public void onTokenFetchFailed(ZohoErrorCodes mErrorCodes) {
                // Already enhanced scopes are treated as success with the cached token
                if(mErrorCodes == ZohoErrorCodes.scope_already_enhanced){
                    Bundle finalBundle = new Bundle();

                    // The token and expiry come from the static fields on AppController rather
                    // than from the SDK, so they are only as current as those fields.
                    finalBundle.putString("authtoken", AppController.token);
                    finalBundle.putLong("expires_in",AppController.tokenExpiresIn);

                    callback.onTokenFetchCompleted(finalBundle);

                }
                else {
                    callback.onTokenFetchFailed(null, mErrorCodes.name(),mErrorCodes.getDescription());
                }

            }
        });


    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not a ZohoErrorCodes
     * constant, and NullPointerException for null.
     */
    public String getIAMErrorCodes(String iamError) {
        return ZohoErrorCodes.valueOf(iamError).getDescription();
    }

    public void setAppticsLanguage(Locale locale) {
    }

    public void closeZohoAccount(IAMSupportCallback callback) {

    }

    // the account is closed: sign the user out of the app
    public void handleTokenFetchCompleted(Fragment fragment) {
        // requireContext throws IllegalStateException if the fragment is no longer attached, so
        // this must run while the fragment is attached.
        new CommonUtils().logoutTask(fragment.requireContext(), true);
    }
}
