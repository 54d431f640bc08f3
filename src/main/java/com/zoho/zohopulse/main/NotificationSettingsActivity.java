/*
 * Loads the mobile notification settings for the current scope from the server and shows a single
 * on/off switch built from the first "doNotNotify" entry. onCreate inflates the layout, binds the
 * views and sets up the toolbar before fetching. Pull-to-refresh and the snackbar's retry action
 * both call that same fetch. A successful response hides the loading views and goes to
 * checkAndSetNotificationValue, which also passes the whole response to a WidgetsUtils created
 * once. Toggling the switch posts the inverted value back through updateSettingsAPI, while being
 * offline or getting an error hides the loading views and shows a retry snackbar.
 */
package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationSettingsActivity extends ParentActivity {
    Toolbar toolbar;
    CustomTextView toolbarTitle, notificationText, notificationSubTitle;
    Switch enableNotificationSwitch;
    LinearLayout loadingLayout, notificationsList, notificationsListParent, notificationEnableLay;
    RelativeLayout notificationsLayoutParent;
    WidgetsUtils widgetsUtils;
    /**
     * Pull-to-refresh handler that reruns the same fetch as onCreate; initView attaches it to
     * swipeRefreshLayout once that view is bound.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                fetchNotifications();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Inflates into the parentContainer from ParentActivity instead of calling
            // setContentView; the lookups in initView depend on this running first.
            getLayoutInflater().inflate(R.layout.notification_settings_activity, parentContainer);
            initView();
            initToolbar();
            fetchNotifications();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as AppController's current activity on every resume, not only when
        // it is first created.
        AppController.getInstance().setCurrentActivity(this);
    }


    public void initView() {
        try {
            notificationText = (CustomTextView) findViewById(R.id.enable_notification_text);
            notificationSubTitle = findViewById(R.id.notification_title);
            enableNotificationSwitch = (Switch) findViewById(R.id.notification_switch);
            loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
            notificationsList = (LinearLayout) findViewById(R.id.notifications_list);
            notificationsListParent = findViewById(R.id.notifications_list_layout);
            notificationsLayoutParent = (RelativeLayout) findViewById(R.id.notifications_layout);
            notificationEnableLay = (LinearLayout) findViewById(R.id.notification_enable_lay);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            // Needs swipeRefreshLayout already bound, so this call must stay after the
            // findViewById calls above.
            CommonUtilUI.initSwipeToRefresh(NotificationSettingsActivity.this, swipeRefreshLayout, refreshListener);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void fetchNotifications() {
        try {
            // Builds the URL from AppController's currentScopeId field, whereas updateSettingsAPI
            // reads the scope through getCurrentScopeId().
            String notificationsUrl = ConnectAPIHandler.INSTANCE.mobileNotificationSettings(AppController.getInstance().currentScopeId);
            // When offline, no request is sent: the switch row is hidden and a retry snackbar is
            // shown.
            if (NetworkUtil.isInternetavailable(this)) {
                JsonRequest reqObj = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Stops both the loading layout and the refresh spinner before the
                            // response is applied, so they end even if parsing throws.
                            loadingLayout.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            checkAndSetNotificationValue(response);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String errorResponse) {
                        // The error body is ignored and a generic message is shown;
                        // showErrorAndSnackBar also stops the refresh spinner.
                        loadingLayout.setVisibility(View.GONE);
                        showErrorAndSnackBar(getResources().getString(R.string.something_went_wrong));
                    }
                };
                // Posts an empty JSON body; the result comes back through the callback above.
                reqObj.requestPost(NotificationSettingsActivity.this, "mobileNotificationSettings", new JSONObject(), 0, notificationsUrl, restRequestCallback);
            } else {
                notificationEnableLay.setVisibility(View.GONE);
                showErrorAndSnackBar(getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shared by the offline path and the request error path: it ends the refresh spinner, hides
     * the loading layout and shows the retry snackbar.
     */
    void showErrorAndSnackBar(String errorMessage) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            loadingLayout.setVisibility(View.GONE);
            snackBar(errorMessage);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void snackBar(String msg) {
        try {
            // The retry action calls fetchNotifications again, so a retry follows the same online
            // check and request as the first load.
            Utils.snackBarNoNetwork(msg, getString(R.string.retry), new SnackBarCallBack() {
                @Override
                public void onClick(View v) {
                    fetchNotifications();
                }
            }, notificationsLayoutParent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * WidgetsUtils is bound to notificationsList once and reused on later refreshes; it receives
     * the whole response, not just the settings object.
     */
    void parseNotificationsResponse(JSONObject response) {
        try {
            if (widgetsUtils == null)
                widgetsUtils = new WidgetsUtils(this, notificationsList, null);
            widgetsUtils.checkAndSetNotification(response);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void checkAndSetNotificationValue(JSONObject response) {
        try {
            // A null response or one without "mobileNotificationSettings" is skipped silently, and
            // the views keep their current state.
            if (response != null && response.has("mobileNotificationSettings")) {
                // If "notifications" is absent this is null, and the dereference two lines below
                // throws; the catch logs it after the widget list has already been filled.
                JSONObject notificationNoObject = response.getJSONObject("mobileNotificationSettings").optJSONObject("notifications");
                parseNotificationsResponse(response);
                JSONObject noNotification = notificationNoObject.optJSONObject("noNotification");
                // The title comes from notifications.notification.notifTitle, or an empty string
                // if that key is missing; a missing "notification" object throws and is logged.
                String title = notificationNoObject.optJSONObject("notification").has("notifTitle") ?
                        notificationNoObject.optJSONObject("notification").getString("notifTitle") : "";
                notificationSubTitle.setText(title);
                // The switch row is made visible only when noNotification exists and doNotNotify
                // is non-empty; otherwise its visibility is left as it was, which may be GONE from
                // an earlier offline attempt.
                if (noNotification != null) {
                    // getJSONArray throws if "doNotNotify" is missing, which ends parsing through
                    // the catch below.
                    JSONArray doNotNotify = noNotification.getJSONArray("doNotNotify");
                    if (doNotNotify.length() > 0) {
                        notificationEnableLay.setVisibility(View.VISIBLE);
                        // Only the first doNotNotify entry is used; any further entries are
                        // ignored.
                        JSONObject doNotNotifyObject = doNotNotify.getJSONObject(0);
                        String notificationTextValue = doNotNotifyObject.optString("msg");
                        notificationText.setText(notificationTextValue);
                        // NO_MORE_EMAILS true means notifications are off, so the switch shows the
                        // inverse: true gives unchecked, and false or missing (optBoolean defaults
                        // to false) gives checked.
                        boolean value = doNotNotifyObject.optBoolean("NO_MORE_EMAILS");
                        // On the first load the listener is not yet attached, so setting this
                        // initial value sends no update.
                        enableNotificationSwitch.setChecked(!value);
                        // While the single switch is shown, the per-notification list built by
                        // WidgetsUtils stays hidden.
                        notificationsListParent.setVisibility(View.GONE);

                        // Both branches send the inverse of the switch state: turning it on sends
                        // NO_MORE_EMAILS=false and turning it off sends NO_MORE_EMAILS=true.
                        enableNotificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if(!isChecked){
                                updateSettingsAPI("NO_MORE_EMAILS", !isChecked);
                            }else{
                                updateSettingsAPI("NO_MORE_EMAILS", !isChecked);
                            }
                        });


                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Packs the scope id, preference key and boolean into a Bundle that ConnectAPIHandler turns
     * into the update URL; the callback ignores the response, so the switch keeps whatever the
     * user set.
     */
    public void updateSettingsAPI(String key, boolean isValue){
        Bundle params = new Bundle();
        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        params.putString("preferenceType", key);
        params.putBoolean("preferenceValue", isValue);
        ApiUtils.commonExecutionAPIMethod(this, "updateMobileNotificationSetting", ConnectAPIHandler.INSTANCE.getUpdateMobileNotifSettingUrl(params), (CallBackString) response -> {

        });
    }

    /**
     * Hides the default action bar title and shows the text in the custom toolbar view; the up
     * arrow enabled here is handled in onOptionsItemSelected.
     */
    void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbarTitle = (CustomTextView) findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.notification_settings));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
