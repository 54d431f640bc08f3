/*
 * Runs the steps after sign-in as Volley JSON requests and writes each answer into AppController's
 * static fields and the app's preferences. appScopeCall comes first: it stores the list of
 * networks and settles the current network id. loginIntentParser then sends that id when it
 * fetches the user's details, stores the user's rights and the network's permissions, and calls
 * openHomeScreen. openHomeScreen starts the home screen by class name, forwards the sign-in
 * screen's intent and closes that screen. getFragmentToOpenbyType also resolves its screen by
 * name.
 */
package com.zoho.zohopulse.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.UpdateUIOnResponse;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * After sign-in: loads the user's networks, then the user's details in the chosen network, and
 * opens the home screen.
 */
public class LoginUtils {
    // the home screen; named rather than referenced, so sign-in does not depend on its classes
    static final String HOME_SCREEN = "com.zoho.zohopulse.main.BaseActivity";
    /**
     * This context sends the requests, reads strings and starts screens; when it is an Activity,
     * its intent is forwarded and it is closed once the home screen starts.
     */
    private final Context context;

    public LoginUtils(Context context) {
        this.context = context;
    }

    /**
     * Stores the user's networks and picks the current one: the one chosen before if the user is
     * still in it, else the default network, else the first.
     */
    public void appScopeCall(UpdateUIOnResponse updateUIOnResponse) {
        new JsonRequest().requestPost(context, "userScopes", new JSONObject(), Request.Method.GET,
                ConnectAPIHandler.INSTANCE.getUserScopes(null), new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The networks sit at userScopes.scopes. A missing userScopes object
                            // and a missing scopes array both give null here, so the check below
                            // treats a missing list and an empty one alike.
                            JSONArray scopes = response.optJSONObject("userScopes") != null ? response.getJSONObject("userScopes").optJSONArray("scopes") : null;
                            if (scopes == null || scopes.length() == 0) {
                                // The failure text is the userScopes object when the server sent
                                // one, otherwise the whole answer.
                                updateUIOnFailure(response.optJSONObject("userScopes") != null ? response.getJSONObject("userScopes") : response);
                                return;
                            }
                            // The list is kept both in memory and, as JSON text, in the static
                            // preference before the current network is picked.
                            AppController.scopeObj = scopes;
                            PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_SCOPE_LIST, scopes.toString());
                            String scopeId = AppController.getInstance().getCurrentScopeId();
                            // A network id from earlier stays current only while it is still in
                            // the list.
                            if (!CommonUtils.isScopeIdPresentInScopeList(scopeId)) {
                                // Index 0 exists because an empty list has already returned. The
                                // loop lets a default network replace the first, and when several
                                // are marked default the last one wins. Example: [A, B default, C]
                                // gives B, and [A, C] with no default gives A.
                                scopeId = scopes.getJSONObject(0).optString("id");
                                for (int i = 0; i < scopes.length(); i++) {
                                    if (scopes.getJSONObject(i).optBoolean("isDefault", false)) {
                                        scopeId = scopes.getJSONObject(i).optString("id");
                                    }
                                }
                            }
                            // The chosen id is applied before the caller hears of success, so its
                            // UI already sees the new network.
                            setCurrentScope(scopes, scopeId);
                            updateUIOnResponse.updateUIOnSuccess(response.toString());
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                            updateUIOnResponse.updateUIOnFailure(response.toString());
                        }
                    }

                    private void updateUIOnFailure(JSONObject error) {
                        updateUIOnResponse.updateUIOnFailure(error.toString());
                    }

                    @Override
                    public void onError(String errorResponse) {
                        updateUIOnResponse.updateUIOnFailure(errorResponse);
                    }
                });
    }

    /**
     * The screen that a landing screen type of the bottom bar ("FEEDS", "GROUPS" ...) opens: the
     * feed for any other type; null if that screen is not in the app. Named, as HOME_SCREEN.
     */
    public Class getFragmentToOpenbyType(String type) {
        // Every name is built on this package prefix except FILES, whose class is under
        // com.zoho.zohopulse.files.
        String main = "com.zoho.zohopulse.main.";
        String name;
        // A null type is switched on as an empty string, because a switch on a null String throws;
        // it falls to the default feed instead. Example: "PEOPLE" gives
        // com.zoho.zohopulse.main.peoplelist.PeopleListActivity.
        switch (type == null ? "" : type) {
            case "BLOGS": name = main + "BlogListActivity"; break;
            case "GROUPS": name = main + "GroupListActivity"; break;
            case "PEOPLE": name = main + "peoplelist.PeopleListActivity"; break;
            case "CHANNELS": name = main + "ChannelListActivity"; break;
            case "MANUALS": name = main + "manual.ManualsOrganizerFragment"; break;
            case "TASKS": name = main + "tasks.listorganizer.ui.BoardListingActivity"; break;
            case "EVENTS": name = main + "EventActivity"; break;
            case "COMPONENT_APP_GROUP": name = main + "customApps.CustomAppListActivity"; break;
            case "FILES": name = "com.zoho.zohopulse.files.FileMainActivity"; break;
            case "SURVEY": name = main + "survey.SurveyListActivity"; break;
            case "TOWNHALL": name = main + "TownHallListingFragment"; break;
            case "DASHBOARD": name = main + "HomeDashboardFragment"; break;
            case "WEBTAB": name = main + "webtab.ui.main.WebtabFragment"; break;
            default: name = main + "FeedMainActivity";
        }
        try {
            // The class is looked up by name at run time; when the app does not contain it, the
            // lookup throws and null is returned.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Walks the whole list once. The entry whose id equals scopeId supplies the network's name,
     * and each default entry records its id, so with several defaults the last one stays. If no
     * entry matches, the names keep their old values while the ids still change.
     */
    private void setCurrentScope(JSONArray scopes, String scopeId) throws Exception {
        AppController appController = AppController.getInstance();
        for (int i = 0; i < scopes.length(); i++) {
            JSONObject scope = scopes.getJSONObject(i);
            if (scope.optString("id").equals(scopeId)) {
                appController.scopeName = scope.optString("name");
                appController.currentScopeName = scope.optString("name");
            }
            if (scope.optBoolean("isDefault", false)) {
                appController.defaultScopeId = scope.optString("id");
                PreferenceUtils.INSTANCE.saveToStaticPreference(PreferenceConstants.SHARED_PREFS_DEFAULT_SCOPE, appController.defaultScopeId);
            }
        }
        // Both id fields always get the same value.
        appController.scopeID = scopeId;
        appController.currentScopeId = scopeId;
        // The default network is written to the static preference, while the current network is
        // written to the normal one.
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, scopeId);
    }

    /**
     * Opens the home screen; unless the user's details are already stored for the network
     * (isUserDetailsStored), they are fetched and stored first.
     */
    public void loginIntentParser(boolean isUserDetailsStored) {
        // With details already stored, no request is made and the home screen opens at once.
        if (isUserDetailsStored) {
            openHomeScreen();
            return;
        }
        Bundle params = new Bundle();
        // The details are asked for in the network that appScopeCall made current.
        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        new JsonRequest().requestPost(context, "userDetails", new JSONObject(), Request.Method.GET,
                ConnectAPIHandler.INSTANCE.getUserDetails(params), new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject userDetails = response.optJSONObject("userDetails");
                            // An answer without userDetails, or with an empty zuid, goes to
                            // onError and so shows the retry view. optString gives an empty string
                            // for a missing key, so a missing zuid is caught here too.
                            if (userDetails == null || StringUtils.isEmpty(userDetails.optString("zuid"))) {
                                onError(response.toString());
                                return;
                            }
                            // zuid and emailId go both to preferences and to AppController; the
                            // photo URL is kept only in memory.
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USERID, userDetails.getString("zuid"));
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USEREMAILID, userDetails.optString("emailId"));
                            AppController.userZuid = userDetails.getString("zuid");
                            AppController.userEmailId = userDetails.optString("emailId");
                            AppController.userPhotoUrl = userDetails.optString("photoUrl");
                            // the user's rights in the network: reporting spam and moderating reported users
                            AppController.canReportSpam = userDetails.optBoolean("canReportSpam");
                            AppController.canShowReportUserTab = userDetails.optBoolean("canShowReportUserTab");
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_REPORT_SPAM, AppController.canReportSpam);
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_SHOW_REPORT_USER_TAB, AppController.canShowReportUserTab);
                            // and moderating the posts and members of the groups the user moderates
                            AppController.canShowModerationTab = userDetails.optBoolean("canShowModerationTab");
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_SHOW_MODERATION_TAB, AppController.canShowModerationTab);
                            // the network's rights to create public and private groups
                            JSONObject permissions = response.optJSONObject("permissions");
                            // A missing permissions object makes every permission below false.
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PUBLICGRP, permissions != null && permissions.optBoolean("canCreatePublicGroup"));
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PVTGRP, permissions != null && permissions.optBoolean("canCreatePrivateGroup"));
                            // and boards (the tasks screen's create button)
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_CREATE_BOARD, permissions != null && permissions.optBoolean("canCreateBoard"));
                            // and whether the network lets its members post anonymously
                            AppController.canShowAnonymous = permissions != null && permissions.optBoolean("canShowAnonymous");
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_CAN_SHOW_ANONYMOUS, AppController.canShowAnonymous);
                            // the answer is the network's meta details: the user's details, task items, ...
                            JSONObject partition = new JSONObject().put("userScopeMetaDetails", response);
                            PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, partition.toString());
                            // The home screen opens only after every value above is stored.
                            openHomeScreen();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String errorResponse) {
                        PrintStackTrack.printStackTrack(new Throwable(errorResponse));
                        // sign-in cannot go on: the user is told, and the sign-in screen offers its retry
                        CommonUtilUI.showToast(context.getString(R.string.something_went_wrong));
                        // The loading and retry views are switched only when the context is an
                        // Activity; otherwise only the toast shows.
                        if (context instanceof Activity) {
                            ((Activity) context).findViewById(R.id.loading_layout).setVisibility(View.GONE);
                            ((Activity) context).findViewById(R.id.reload_screen).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Starts the home screen with what the sign-in screen was opened with (a shared item, a
     * notification), then closes the sign-in screen; a notification's deep link
     * ("<scheme>://<rfid>") then opens its item over the home screen.
     */
    private void openHomeScreen() {
        // The home screen is started from its class name string; its action, data, type and extras
        // are copied from the intent that opened the sign-in screen.
        Intent intent = new Intent();
        intent.setClassName(context, HOME_SCREEN);
        String deepLink = context.getString(R.string.redir_deeplinking_scheme) + "://";
        String url = null;
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            Intent received = ((Activity) context).getIntent();
            intent.setAction(received.getAction());
            // Data and type are set in one call, because setting either one alone on an Intent
            // clears the other.
            intent.setDataAndType(received.getData(), received.getType());
            if (received.getExtras() != null) {
                intent.putExtras(received.getExtras());
            }
            // Only the url extra is examined for a deep link.
            url = received.getStringExtra("url");
        }
        // The home screen starts before the linked item, so the item opens on top of it.
        context.startActivity(intent);
        if (url != null && url.startsWith(deepLink)) {
            context.startActivity(CommonUtils.parseRfid(context, url.substring(deepLink.length()), null));
        }
        // The sign-in screen is closed last, after both starts.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
