/*
 * Drives the sign-in screen: it shows a spinner, works out which portal and OAuth client the
 * identity SDK should use, signs the user in or reuses an existing session, and hands off to
 * LoginUtils to route onward. onViewCreated calls onActivityCreated, which registers the passcode
 * launcher and, when CommonUtils.isClientPortalApp() is true, either reuses stored portal settings
 * or calls getClientPortalId to fetch them before initialising OAuth; every path that succeeds
 * ends in login. login either routes a signed-in user through LoginUtils or sequentialCall, or
 * starts the SDK login with fetchTokenForLogin, whose success path may demand an app-lock passcode
 * before onTokenSuccess. State is shared through AppController fields and PreferenceUtils, and
 * failures switch to the retry view or make LoginActivity show another fragment.
 */
package com.zoho.zohopulse.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.FirebaseMsgService;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.applock.ConnectAppLockActivity;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.UpdateUIOnResponse;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import com.zoho.zohopulse.commonUtils.ScopeCheckUtils;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the login progress UI and runs the sign-in sequence; the casts of its context to
 * LoginActivity and Activity mean it only works when hosted by a LoginActivity.
 */
public class LoginFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and returned to the fragment manager; the retry, progress
     * and message views below are looked up inside it.
     */
    private  View loginLayout;
    /**
     * Cached in onCreateView and used by every later step, including SDK calls and casts to
     * LoginActivity; login does nothing while it is still null.
     */
    private Context fragmentContext;
    /**
     * The progress layout shows while work is pending; each failure branch swaps it for the retry
     * layout, whose click calls LoginActivity.retry().
     */
    private LinearLayout retryLayout, progressLayout;
    private CustomTextView msgTextview;
    /**
     * Portal URL taken from the "clientUrl" argument when that is non-empty, otherwise from the
     * stored client portal URL preference; getClientPortalId sends it to the server, URL-encoded.
     */
    private String clientUrl;
    /**
     * These three start as stored preference values in onActivityCreated and are replaced by the
     * server's clientPortalDetails in getClientPortalId, which saves them back to preferences.
     */
    private String clientPortalId;
    private String accountsUrl;
    private String clientPortalDomain;
    /**
     * Only assigned inside getClientPortalId, from the OAuth client string that matches the setup
     * type.
     */
    private String clientId;
    /**
     * Null until onActivityCreated registers it; launches the app-lock screen when the passcode
     * restriction is enforced and reports the result to the callback registered there.
     */
    ActivityResultLauncher passCodeResultLauncher;

    /**
     * Inflates the login layout and sets the start state: progress visible, message and retry
     * hidden. If any step throws, the stack trace is printed and whatever loginLayout holds at
     * that point is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            fragmentContext = getContext();
            loginLayout = inflater.inflate(R.layout.activity_login_iam, container, false);
            retryLayout = loginLayout.findViewById(R.id.reload_screen);
            progressLayout = loginLayout.findViewById(R.id.loading_layout);
            msgTextview = loginLayout.findViewById(R.id.msg_textview);
            progressLayout.setVisibility(View.VISIBLE);
            msgTextview.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            retryLayout.setOnClickListener(view->{
                ((LoginActivity)fragmentContext).retry();
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return loginLayout;
    }

    /**
     * The sign-in sequence starts once the view exists, so every view field used by the failure
     * branches has already been assigned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onActivityCreated();
    }

    /**
     * Registers the passcode launcher, prepares portal and OAuth settings and starts login; it
     * does nothing when the fragment has no context. Registration happens here, before the
     * fragment starts, because the activity-result API does not accept registrations after that.
     */
    public void
    onActivityCreated() {
        if(getContext() != null) {
            passCodeResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A result other than RESULT_OK relaunches the lock screen, so onTokenSuccess
                    // runs only after the passcode screen finishes with RESULT_OK.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onTokenSuccess();
                    }else{
                        Intent intent = new Intent(requireActivity(), ConnectAppLockActivity.class);
                        intent.putExtra("isFromRestriction",true);
                        passCodeResultLauncher.launch(intent);
                    }
                }
            });

            // Non-portal builds skip all portal and OAuth preparation and go straight to login.
            if (CommonUtils.isClientPortalApp()) {
                // With no current scope and exactly one known scope, that scope becomes current
                // and is persisted, so later steps have a scope ID; with zero or several scopes
                // nothing is chosen here.
                if (StringUtils.isEmpty(AppController.getInstance().currentScopeId) && AppController.scopeObj != null && AppController.scopeObj.length() == 1) {
                    try {
                        AppController.getInstance().currentScopeId = AppController.scopeObj.getJSONObject(0).optString("id", "");
                        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, AppController.getInstance().currentScopeId);
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }


                // A non-empty URL passed in the fragment arguments wins over the stored portal
                // URL.
                if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("clientUrl", null))) {
                    clientUrl  = !getArguments().isEmpty() ? getArguments().getString("clientUrl", null) : null;

                } else {
                    clientUrl  = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALURL, "");
                }


                clientPortalId = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "");
                clientPortalDomain = PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTAL_DOMAIN, "");
                accountsUrl = PreferenceUtils.INSTANCE.getAppPreference().getString("accountsUrl", "");
                // Derives a base domain from the URL host when it has at least three dot-separated
                // labels: for host a.b.c.d the labels from index 2 on are appended, giving the
                // fixed prefix literal followed by ".c.d", which PostLoginFunctions then applies
                // together with the full host.
                if (Uri.parse(clientUrl) != null && Uri.parse(clientUrl).getAuthority() != null && Uri.parse(clientUrl).getAuthority().split("\\.") != null && Uri.parse(clientUrl).getAuthority().split("\\.").length >= 3) {
                    String baseDomain = "zoho";
                    for (int i = 2; i < Uri.parse(clientUrl).getAuthority().split("\\.").length; i++) {
                        baseDomain = baseDomain + "." + Uri.parse(clientUrl).getAuthority().split("\\.")[i];
                    }
                    new PostLoginFunctions().setPrefixAndChangeUrl(baseDomain, Uri.parse(clientUrl).getAuthority());
                }

                // Stored settings are reused only if URL and portal ID are both non-empty, the URL
                // equals the stored portal URL and the stored portal domain equals
                // BuildConstants.baseDomain; any mismatch, such as a different URL passed in the
                // arguments, triggers a fresh server lookup.
                if (StringUtils.isEmpty(clientUrl) || StringUtils.isEmpty(clientPortalId) || PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALURL, "") == null || !clientUrl.equals(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALURL, "")) || !accountsUrl.equals(PreferenceUtils.INSTANCE.getAppPreference().getString("accountsUrl", "")) || !clientPortalDomain.equals(BuildConstants.baseDomain)) {
                    getClientPortalId();

                } else {
                    String setupClientId;
                    // Picks the OAuth client string by setup type: 0 and 1 share one value, 2 has
                    // its own, and every other value falls to the default.
                    switch (CommonUtils.getSetupType()) {
                        case 0:
                        case 1:
                            setupClientId = getString(R.string.c_id_idc);
                            break;
                        case 2:
                            setupClientId = getString(R.string.c_id_local);
                            break;
                        default:
                            setupClientId = getString(R.string.c_id_csez);
                            break;
                    }

                    // The SDK must be initialised with portal ID, client ID, accounts URL and
                    // redirect URL before login checks its sign-in state.
                    new IAMSDKUtils(getContext()).initIAMOAuth(clientPortalId, setupClientId, null, accountsUrl, getString(R.string.redirect_url));
                    login();
                }
            } else {
                login();
            }
        }
    }

    /**
     * Asks the server for the portal's details using the current clientUrl, then stores them and
     * continues to login. Without an internet connection no request is sent and the screen stays
     * on the spinner; encoding or other exceptions are only printed.
     */
    void getClientPortalId() {
        try {
            if (NetworkUtil.isInternetavailable(fragmentContext)) {
                JsonRequest jsonRequest = new JsonRequest();
                Bundle params = new Bundle();
                // The URL is trimmed and UTF-8 encoded before ConnectAPIHandler builds the request
                // URL from it.
                params.putString("scopeUrl", URLEncoder.encode(clientUrl.trim(), "UTF-8"));
                String getCureatOrgUrl = ConnectAPIHandler.INSTANCE.getClientPortalDetail(params);

                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {

                            // A response without a clientPortalDetails key produces no navigation,
                            // toast or state change.
                            if (jsonObject.has("clientPortalDetails")) {

                                // The presence of scopeId marks a valid portal; without it the
                                // user is sent back to the portal-entry fragment.
                                if (jsonObject.getJSONObject("clientPortalDetails").has("scopeId")) {
                                    clientPortalDomain = jsonObject.getJSONObject("clientPortalDetails").optString("baseDomain");
                                    accountsUrl = jsonObject.getJSONObject("clientPortalDetails").optString("accountsUrl");
                                    // For currentScopeId, "scopeID" is used only when "scopeId"
                                    // yields nothing; both missing gives an empty string.
                                    AppController.getInstance().currentScopeId = jsonObject.getJSONObject("clientPortalDetails").optString("scopeId", jsonObject.getJSONObject("clientPortalDetails").optString("scopeID", ""));

                                    AppController.getInstance().scopeID = jsonObject.getJSONObject("clientPortalDetails").optString("scopeId", "");
                                    AppController.getInstance().defaultScopeId = jsonObject.getJSONObject("clientPortalDetails").optString("scopeId", "");
                                    AppController.getInstance().scopeName = jsonObject.getJSONObject("clientPortalDetails").optString("scopeName", "");
                                    AppController.getInstance().currentScopeName = jsonObject.getJSONObject("clientPortalDetails").optString("scopeName", "");
                                    // Portal ID comes from "clientPortalId", falling back to
                                    // "clientZaid", then to an empty string.
                                    clientPortalId = jsonObject.getJSONObject("clientPortalDetails").optString("clientPortalId", jsonObject.getJSONObject("clientPortalDetails").optString("clientZaid", ""));

                                    JSONObject scopeJsonObject = new JSONObject();
                                    scopeJsonObject.put("name", AppController.getInstance().scopeName);
                                    scopeJsonObject.put("id", AppController.getInstance().scopeID);
                                    scopeJsonObject.put("url", jsonObject.getJSONObject("clientPortalDetails").optString("scopeUrl", "").replaceAll("\\\\", "").trim());

                                    // A non-empty base domain from the server replaces the URL
                                    // prefixes and is stored in the static preferences.
                                    if (!StringUtils.isEmpty(jsonObject.getJSONObject("clientPortalDetails").optString("baseDomain", ""))) {
                                        new PostLoginFunctions().setPrefixAndChangeUrl(jsonObject.getJSONObject("clientPortalDetails").optString("baseDomain", ""), "");
                                        PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN, jsonObject.getJSONObject("clientPortalDetails").optString("baseDomain", ""));
                                    }

                                    // The scope list is replaced with a one-element array holding
                                    // this portal's scope, and that list is persisted as JSON
                                    // text.
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray.put(scopeJsonObject);
                                    AppController.scopeObj = jsonArray;
                                    PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, AppController.scopeObj.toString());

                                    // Persisting URL, portal ID and domain lets the next launch
                                    // pass the reuse check in onActivityCreated and skip this
                                    // request.
                                    PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALURL, clientUrl);
                                    PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, clientPortalId);
                                    PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CLIENT_PORTAL_DOMAIN, clientPortalDomain);
                                    PreferenceUtils.INSTANCE.saveToPreference("scopeID", AppController.getInstance().currentScopeId);
                                    PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, AppController.getInstance().currentScopeId);
                                    PreferenceUtils.INSTANCE.saveToPreference("scopeName", AppController.getInstance().scopeName);
                                    PreferenceUtils.INSTANCE.saveToPreference("accountsUrl", accountsUrl);


                                    // Same mapping as in onActivityCreated: 0 and 1 share a client
                                    // string, 2 has its own, 3 and any other value use the default
                                    // one.
                                    switch (CommonUtils.getSetupType()) {
                                        case 0:
                                        case 1:
                                            clientId = getString(R.string.c_id_idc);
                                            break;
                                        case 2:
                                            clientId = getString(R.string.c_id_local);
                                            break;
                                        case 3:
                                            clientId = getString(R.string.c_id_csez);
                                            break;
                                        default:
                                            clientId = getString(R.string.c_id_csez);
                                            break;
                                    }
                                    new IAMSDKUtils(getContext()).initIAMOAuth(clientPortalId, clientId, null, accountsUrl, getString(R.string.redirect_url));
                                    login();

                                } else {
                                    // A "failure" result shows the server's reason, or a generic
                                    // message when none is given, before returning to the
                                    // portal-entry fragment.
                                    if (jsonObject.getJSONObject("clientPortalDetails").has("result") && jsonObject.getJSONObject("clientPortalDetails").getString("result").equalsIgnoreCase("failure")) {
                                        CommonUtilUI.showToast(jsonObject.getJSONObject("clientPortalDetails").optString("reason", getString(R.string.something_went_wrong)));
                                    }
                                    if (getContext() instanceof LoginActivity) {
                                        ((LoginActivity) getContext()).moveToClientPortalFragment(null);
                                    }
                                }
                            }
                        } catch (JSONException ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    }

                    // Any request error is treated as an invalid portal URL: a toast is shown and
                    // LoginActivity shows its tour fragment.
                    @Override
                    public void onError(String errorResponse) {
                        CommonUtilUI.showToast(getString(R.string.client_url_invalid_alert));
                        ((LoginActivity) fragmentContext).moveToTourFragment(null);
                    }
                };
                // Sends a POST with an empty JSON body; the outcome arrives only through
                // restRequestCallback.
                jsonRequest.requestPost(requireContext(), new JSONObject(), 0, "clientPortalDetails", "", getCureatOrgUrl, restRequestCallback, new HashMap<>());
            }
        } catch (UnsupportedEncodingException e) {
            PrintStackTrack.printStackTrack(e);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Decides how sign-in proceeds. A missing SDK instance finishes the host activity; a
     * signed-out user gets the SDK login flow, reported to fetchTokenForLogin; a signed-in user
     * continues through LoginUtils or sequentialCall.
     */
    public void login() {
        if (fragmentContext != null) {
            if (!new IAMSDKUtils(fragmentContext).isSDKInstanceNull()) {
                if (new IAMSDKUtils(fragmentContext).isUserSignedIn()) {

                    // Builds other than the connect client take the base domain from the SDK's DCL
                    // data, when present, and apply and store it.
                    if(!PulseConstants.isZohoConnectClient()){
                        BaseBundle dclData = IAMSDKUtils.getDCLData();
                        if(dclData != null) {
                            new PostLoginFunctions().setPrefixAndChangeUrl(dclData.getString("baseDomain"), "");
                            PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN, dclData.getString("baseDomain"));

                        }
                    }


                    // The stored session is reused only for an "external" user or when the SDK's
                    // current user ID equals the stored user ID; any other user goes through
                    // sequentialCall.
                    if (new IAMSDKUtils(fragmentContext).getCurrentUserId() != null && (new IAMSDKUtils(fragmentContext).getCurrentUserId().equals("external") || CommonUtils.getUserId().equals(new IAMSDKUtils(fragmentContext).getCurrentUserId()))) {

                        // Reloads the known network portals into the shared scope list before
                        // deciding whether the stored partition data is enough.
                        AppController.scopeObj = CommonUtils.getUserNetworkPortals();

                        if (AppController.scopeObj != null && AppController.scopeObj.length() > 0) {
                            // A stored partition object that contains userScopeMetaDetails lets
                            // LoginUtils route straight away with true; an empty preference, an
                            // empty portal list or a partition without that key falls back to
                            // sequentialCall. Unparseable partition JSON is only printed, leaving
                            // the spinner shown.
                            if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, ""))) {
                                try {
                                    JSONObject partitionObject = new JSONObject(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, ""));
                                    if (partitionObject.has("userScopeMetaDetails")) {
                                        new LoginUtils(fragmentContext).loginIntentParser(true);
                                    } else {
                                        sequentialCall();
                                    }
                                } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } else {
                                sequentialCall();
                            }
                        } else {
                            sequentialCall();
                        }
                    } else {
                        sequentialCall();
                    }
                } else {
                    // Not signed in: the SDK login screen is started and its result arrives in
                    // fetchTokenForLogin.
                    new IAMSDKUtils(fragmentContext).callLoginApi(fetchTokenForLogin);
                }
            } else {
                ((Activity) fragmentContext).finish();
            }
        }
    }

    /**
     * Stores the signed-in user ID, skipping "external", then finishes post-login work. Connect
     * clients register push notifications if chat is not yet registered and route at once; others
     * first fetch app scopes through LoginUtils.appScopeCall and route only when that succeeds.
     */
    void sequentialCall() {
        if (new IAMSDKUtils(fragmentContext).getCurrentUserId() != null && !new IAMSDKUtils(fragmentContext).getCurrentUserId().equals("external")) {
            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USERID, new IAMSDKUtils(fragmentContext).getCurrentUserId());
        }
        if (PulseConstants.isZohoConnectClient()) {
            if (!PostLoginFunctions.isChatRegistered()) {
                PostLoginFunctions.pushNotificationRegistration(fragmentContext);
            }
            new LoginUtils(fragmentContext).loginIntentParser(false);
        } else {
            new LoginUtils(fragmentContext).appScopeCall(new UpdateUIOnResponse() {
                @Override
                public void updateUIOnSuccess(String response) {
                    new LoginUtils(fragmentContext).loginIntentParser(false);
                }

                @Override
                public void updateUIOnFailure(String response) {

                    try {
                        // Only text that starts with "{" and ends with "}" is parsed as JSON; any
                        // other text is compared with the network-not-available string or leads to
                        // another fragment.
                        if (response != null && response.startsWith("{") && response.endsWith("}")) {
                            JSONObject responseObject = new JSONObject(response);
                            // APIErrorHandler gets the first chance; when it reports the error as
                            // handled, this method still switches to the retry view.
                            if (!new APIErrorHandler((Activity) fragmentContext).handleErrorAndShowMessage(responseObject)) {
                                // Unhandled errors are read in order: a non-empty "reason" is
                                // shown with the retry view; otherwise an "errorCode" of
                                // NO_NETWORKS_FOUND, or a "msg" containing "no networks found" in
                                // any case, opens the no-network screen; any other code or message
                                // is shown as a toast.
                                if (responseObject.has("reason") && !StringUtils.isEmpty(responseObject.getString("reason"))) {
                                    CommonUtilUI.showToast(responseObject.getString("reason"));
                                    Thread.sleep(0);
                                    retryLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    msgTextview.setVisibility(View.GONE);
                                } else if (responseObject.has("errorCode") && !StringUtils.isEmpty(responseObject.getString("errorCode"))) {
                                    if (responseObject.getString("errorCode").equals("NO_NETWORKS_FOUND")) {

                                        CommonUtilUI.openOtherMsgDisplayActivity(requireContext(), null, "no_network");

                                    } else {
                                        msgTextview.setVisibility(View.GONE);
                                        CommonUtilUI.showToast(responseObject.getString("msg"));
                                    }
                                } else if (responseObject.has("msg") && !StringUtils.isEmpty(responseObject.getString("msg"))) {
                                    if (responseObject.getString("msg").toLowerCase().contains(("No Networks found").toLowerCase())) {

                                        CommonUtilUI.openOtherMsgDisplayActivity(requireContext(), null, "no_network");
                                    } else {
                                        msgTextview.setVisibility(View.GONE);
                                        CommonUtilUI.showToast(responseObject.getString("msg"));
                                    }
                                } else {
                                    // JSON with none of reason, errorCode or msg leaves the user
                                    // on the retry view and prints the raw response.
                                    retryLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    msgTextview.setVisibility(View.GONE);
                                    PrintStackTrack.printStackTrack(new Throwable(response));
                                }
                            } else {
                                retryLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                                msgTextview.setVisibility(View.GONE);
                                PrintStackTrack.printStackTrack(new Throwable(response));
                            }
                        } else if (response.equalsIgnoreCase(fragmentContext.getResources().getString(R.string.network_not_available))) {
                            ((LoginActivity) fragmentContext).snackBar();
                            // Reached when the non-JSON response equals the network-not-available
                            // string: LoginActivity shows its snackbar and the retry view replaces
                            // the spinner.
                            retryLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            msgTextview.setVisibility(View.GONE);
                        } else {
                            // Any other non-JSON failure sends connect clients to the portal-entry
                            // fragment and every other build to the tour fragment.
                            if (PulseConstants.isZohoConnectClient()) {
                                ((LoginActivity) fragmentContext).moveToClientPortalFragment(null);
                            } else {
                                ((LoginActivity) fragmentContext).moveToTourFragment(null);
                            }
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            });
        }
    }


    /**
     * Receives the result of the SDK login started in login. Success stores session data and may
     * require a passcode before onTokenSuccess; failure is tracked and either offers a retry or
     * leaves the login flow.
     */
    public IAMSupportCallback fetchTokenForLogin = new IAMSupportCallback() {
        @Override
        public void onTokenFetchInitiated() {
        }

        @Override
        public void onTokenFetchCompleted(Bundle bundle) {
            try {

                // Marks this login as fresh in the static preferences, alongside setting the
                // enhanced-scope version, before any routing happens.
                ScopeCheckUtils.INSTANCE.setScopeEnhancedVersion();
                PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.PREFS_IS_FRESH_LOGIN, true);

                // For a real user ID, that is not "external", the ID is stored and the message
                // service connection is started with it.
                if (new IAMSDKUtils(fragmentContext).getCurrentUserId() != null && !new IAMSDKUtils(fragmentContext).getCurrentUserId().equals("external")) {
                    PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USERID, new IAMSDKUtils(fragmentContext).getCurrentUserId());
                    new FirebaseMsgService().connectToWMS(new IAMSDKUtils(fragmentContext).getCurrentUserId());
                }


                // Same DCL base-domain handling as in login, so both paths use the same URL
                // prefixes.
                if (!PulseConstants.isZohoConnectClient()) {
                    BaseBundle dclData = IAMSDKUtils.getDCLData();
                    if(dclData != null) {
                        new PostLoginFunctions().setPrefixAndChangeUrl(dclData.getString("baseDomain"), "");
                        PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_BASE_DOMAIN, dclData.getString("baseDomain"));
                    }
                }


                // When the "enforce.passcode" restriction applies, routing waits for the app-lock
                // screen; if the launcher was never registered, nothing further happens and the
                // spinner stays.
                if(RestrictionsManagerUtils.INSTANCE.isActionRestricted(requireActivity(),"enforce.passcode")){
                   Intent intent = new Intent(requireActivity(), ConnectAppLockActivity.class);
                   intent.putExtra("isFromRestriction",true);
                    if(passCodeResultLauncher!=null) {
                        passCodeResultLauncher.launch(intent);
                    }
                }else {
                    onTokenSuccess();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);

            }

        }

        @Override
        public void onTokenFetchFailed(Exception e, String errorCode, String reason) {
            // Every failure is sent to analytics as an "Error" event in "Login", carrying the
            // error code and reason.
            try {
                if (e != null)
                    PrintStackTrack.printStackTrack(e);
                JSONObject errorTracker = new JSONObject();
                errorTracker.put("errorCode", errorCode);
                errorTracker.put("reason", reason);
                JanalyticsUtil.trackEvent("Error", "Login", errorTracker);

                // The "Internet Interrupted" reason is treated as recoverable: retry view plus the
                // activity's snackbar, with no navigation.
                if (reason.equalsIgnoreCase("Internet Interrupted")) {
                    retryLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    msgTextview.setVisibility(View.GONE);
                    ((LoginActivity) fragmentContext).snackBar();
                } else {
                    // Other failures go to APIErrorHandler first; only unhandled ones navigate,
                    // connect clients to the portal-entry fragment and others to the tour
                    // fragment.
                    if (!new APIErrorHandler((Activity) fragmentContext).handleErrorAndShowMessage(errorTracker)) {
                        if (PulseConstants.isZohoConnectClient()) {
                            ((LoginActivity) fragmentContext).moveToClientPortalFragment(null);
                        } else {
                            ((LoginActivity) fragmentContext).moveToTourFragment(null);
                        }
                    }
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };

    /**
     * Continues after tokens are ready and any passcode check has passed. Connect clients route at
     * once; others fetch app scopes first, and a failed fetch is shown with the same reason,
     * errorCode and msg rules as sequentialCall.
     */
    void onTokenSuccess(){
        if (PulseConstants.isZohoConnectClient()) {
            new LoginUtils(fragmentContext).loginIntentParser(false);
        } else {
            new LoginUtils(fragmentContext).appScopeCall(new UpdateUIOnResponse() {
                @Override
                public void updateUIOnSuccess(String response) {
                    new LoginUtils(fragmentContext).loginIntentParser(false);
                }

                @Override
                public void updateUIOnFailure(String response) {
                    try {
                        if (response != null && response.startsWith("{") && response.endsWith("}")) {
                            JSONObject responseObject = new JSONObject(response);
                            // Unlike sequentialCall, an error that APIErrorHandler reports as
                            // handled leaves the views unchanged here.
                            if (!new APIErrorHandler((Activity) fragmentContext).handleErrorAndShowMessage(responseObject)) {
                                // A non-empty "reason" is shown first; then NO_NETWORKS_FOUND, or
                                // a "msg" containing "no networks found", opens the no-network
                                // screen, and any other code or message is shown as a toast.
                                if (responseObject.has("reason") && !StringUtils.isEmpty(responseObject.getString("reason"))) {
                                    CommonUtilUI.showToast(responseObject.getString("reason"));
                                    Thread.sleep(0);
                                    retryLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    msgTextview.setVisibility(View.GONE);
                                } else if (responseObject.has("errorCode") && !StringUtils.isEmpty(responseObject.getString("errorCode"))) {
                                    if (responseObject.getString("errorCode").equals("NO_NETWORKS_FOUND")) {

                                        CommonUtilUI.openOtherMsgDisplayActivity(requireContext(), null, "no_network");
                                    } else {
                                        msgTextview.setVisibility(View.GONE);
                                        CommonUtilUI.showToast(responseObject.getString("msg"));
                                    }
                                } else if (responseObject.has("msg") && !StringUtils.isEmpty(responseObject.getString("msg"))) {
                                    if (responseObject.getString("msg").toLowerCase().contains(("No Networks found").toLowerCase())) {

                                        CommonUtilUI.openOtherMsgDisplayActivity(requireContext(), null, "no_network");
                                    } else {
                                        msgTextview.setVisibility(View.GONE);
                                        CommonUtilUI.showToast(responseObject.getString("msg"));
                                    }
                                } else {
                                    // JSON carrying none of the expected keys falls back to the
                                    // retry view and prints the raw response.
                                    retryLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    msgTextview.setVisibility(View.GONE);
                                    PrintStackTrack.printStackTrack(new Throwable(response));
                                }
                            }
                        } else {
                            // Any response that is not JSON-shaped shows the retry view and prints
                            // the response, without the network check or navigation used in
                            // sequentialCall.
                            retryLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            msgTextview.setVisibility(View.GONE);
                            PrintStackTrack.printStackTrack(new Throwable(response));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            });
        }
    }


}
