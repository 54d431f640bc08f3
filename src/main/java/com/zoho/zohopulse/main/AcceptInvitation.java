/*
 * Handles an invitation link. When the URL is recognised as an accept-invitation link, it posts
 * the invitee details from its query string to the server and acts on the reply. A progress dialog
 * covers the request and is dismissed on each response path. On success with a scopeId, the user's
 * scopes are reloaded on a worker thread; then, on the UI thread, the app either switches to the
 * new scope and opens LoginActivity or shows a not-a-member message. Failures show a single-button
 * dialog whose OK finishes the caller, so the Context passed in must be an Activity.
 */
package com.zoho.zohopulse.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptInvitation {
    public void acceptInvitationAndProceed(Context context, String url){
        // Any other URL is ignored: no dialog is shown and no request is sent.
        if(CommonUtils.isAcceptInvitation(url)){
            ProgressDialog cDialog = null;
            try {
                cDialog = CommonUtilUI.showProgressDialog(context, true, null, context.getString(R.string.accept_invite_progress_msg));
                Uri uri = Uri.parse(url);
                // em and scopeId always go into the bundle, as null when the parameter is absent.
                // isOffice365 and memberType are added only when non-empty.
                final String emailId = uri.getQueryParameter("em");
                final String scopeId = uri.getQueryParameter("scopeId");
                final String isOffice365 = uri.getQueryParameter("isOffice365");
                final String memberType = uri.getQueryParameter("memberType");
                final Bundle bundle=new Bundle();
                bundle.putString("em", emailId);
                bundle.putString("scopeId", scopeId);
                if (!TextUtils.isEmpty(isOffice365)) {
                    bundle.putString("isOffice365", isOffice365);
                }
                if (!TextUtils.isEmpty(memberType)) {
                    bundle.putString("memberType", memberType);
                }
                // The invitee fields are passed only to this URL builder; the POST body sent below
                // is an empty JSON object.
                String inviteURL=ConnectAPIHandler.INSTANCE.acceptInvitationToNetwork(bundle);
                // cDialog is assigned inside the try, so it is not effectively final. This final
                // copy is what lets the callbacks dismiss it.
                final Dialog finalCDialog = cDialog;
                JSONObject tempObj = new JSONObject();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if(finalCDialog!=null && finalCDialog.isShowing()) {
                            finalCDialog.dismiss();
                        }
                        // A missing acceptInvitationToNetwork key, a JSON error, or a non-failure
                        // result without scopeId all fall back to the generic error dialog.
                        if(jsonObject.has("acceptInvitationToNetwork")) {
                            try {
                                JSONObject acceptInvitationResult = jsonObject.getJSONObject("acceptInvitationToNetwork");
                                // A result of "failure" shows the server's reason when one is
                                // given. Any other result value is treated as success.
                                if(acceptInvitationResult.has("result") && acceptInvitationResult.getString("result").equals("failure")){
                                    if(acceptInvitationResult.has("reason")){
                                        showErrorDialogAcceptInvitation(acceptInvitationResult.getString("reason"), context);
                                    }else{
                                        showErrorDialogAcceptInvitation(context.getString(R.string.error_accepting_invite_msg), context);
                                    }
                                } else {
                                    if(acceptInvitationResult.has("scopeId")){
                                        // The scope list is fetched on a new thread. The
                                        // membership check and navigation run only after
                                        // getAllScopes reports success, and they hop back to the
                                        // UI thread via runOnUiThread.
                                        Toast.makeText(context, context.getString(R.string.invitation_accepted), Toast.LENGTH_LONG).show();
                                        // get user scope list
                                        new Thread(() -> new ApiUtils().getAllScopes(context, new RestRequestCallback() {
                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                ((Activity) context).runOnUiThread(() -> {
                                                    try {
                                                        // Only when the new scope is in the list are
                                                        // notifications and network prefs cleared, both
                                                        // scope fields set to the new id, and login
                                                        // restarted. The activity finishes on every branch,
                                                        // including an exception.
                                                        if(CommonUtils.isScopeIdPresentInScopeList(acceptInvitationResult.optString("scopeId"))){
                                                            CommonUtils.clearPortalNotifications(AppController.getInstance());
                                                            CommonUtils.clearPrefForNetworkChange(AppController.getInstance());
                                                            AppController.getInstance().currentScopeId = acceptInvitationResult.optString("scopeId");
                                                            AppController.getInstance().scopeID = acceptInvitationResult.optString("scopeId");
                                                            context.startActivity(new Intent(context, LoginActivity.class));
                                                        } else {
                                                            // user not part of network
                                                            CommonUtilUI.openOtherMsgDisplayActivity(context, url, context.getString(R.string.user_not_part_of_netowrk));
                                                        }
                                                        ((Activity) context).finish();
                                                    } catch (Exception e){
                                                        PrintStackTrack.printStackTrack(e);
                                                        ((Activity) context).finish();
                                                    }
                                                });
                                            }
                                            // If the scope list cannot be fetched, the activity
                                            // finishes without any message.
                                            @Override
                                            public void onError(String errorMsg) {
                                                ((Activity) context).finish();
                                            }
                                        })).start();
                                    } else {
                                        showErrorDialogAcceptInvitation(context.getString(R.string.error_accepting_invite_msg), context);
                                    }
                                }
                            } catch (JSONException e) {
                                showErrorDialogAcceptInvitation(context.getString(R.string.error_accepting_invite_msg), context);
                                PrintStackTrack.printStackTrack(e);
                            }
                        } else {
                            showErrorDialogAcceptInvitation(context.getString(R.string.error_accepting_invite_msg), context);
                        }
                    }
                    // A request failure dismisses the dialog and shows a toast, but leaves the
                    // activity open, unlike the error-dialog paths.
                    @Override
                    public void onError(String errorMsg) {
                        if(finalCDialog!=null && finalCDialog.isShowing()) {
                            finalCDialog.dismiss();
                        }
                        CommonUtilUI.showToast(context.getResources().getString(R.string.something_went_wrong));
                    }
                };
                JsonRequest jsonObjReq = new JsonRequest();
                // Sends the POST under the name acceptInvitationToNetwork; the outcome arrives
                // through restRequestCallback.
                jsonObjReq.requestPost(context, "acceptInvitationToNetwork",tempObj, 0, inviteURL, restRequestCallback);
            } catch (Exception e) {
                // If setup throws before or while sending, the dialog is dismissed here so it is
                // not left showing.
                if(cDialog != null && cDialog.isShowing()) {
                    cDialog.dismiss();
                }
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    /**
     * Shows msg with an empty title and a single OK button, and OK finishes the activity. The
     * Activity cast throws if context is not an Activity.
     */
    private void showErrorDialogAcceptInvitation(String msg, Context context){
        String dialogOkTxt=context.getString(R.string.dialog_button_ok);
        Activity activity = (Activity) context;
        CommonUtils.showAlertSingleDialog(context,"", msg,dialogOkTxt,true,()->activity.finish());
    }
}
