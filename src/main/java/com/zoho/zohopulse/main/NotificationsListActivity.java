/*
 * Lists, in a fragment, the notifications fetched for the current scope, with pull-to-refresh.
 * Each load adds an unread-only flag when that filter is on; the response's nested array goes to
 * updateNotifications, which stores it in preferences only under the ALL filter, then fills the
 * adapter and shows or hides the blank-slate view. Loads start when the view is created, on a
 * pull, on a filter switch and on a pushed message. Responses can arrive after the fragment has
 * left its activity, so view work is guarded by isAdded.
 */
package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.NotificationAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The notifications tab of BaseActivity: the user's notifications from the server, all of them
 * or the unread ones (the toolbar title switches), newest first. The full list is kept in the
 * preferences, where the adapter updates a notification marked as read.
 */
public class NotificationsListActivity extends Fragment {

    public enum notificationType {ALL, UNREAD}

    /**
     * Starts at ALL and is shared by the request, the response handler and the adapter.
     */
    private notificationType filterType = notificationType.ALL;
    private NotificationAdapter notificationAdapter;
    private SwipeRefreshLayout pullRefresh;
    private View blankSlateLay;
    private CustomTextView blankSlateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.feed_list_recycler_view);
        pullRefresh = view.findViewById(R.id.pullRefresh);
        blankSlateLay = view.findViewById(R.id.blank_slate_lay);
        blankSlateText = view.findViewById(R.id.blank_state_text);
        notificationAdapter = new NotificationAdapter(getActivity());
        notificationAdapter.setFilterType(filterType);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(notificationAdapter);
        // A pull reuses the same load, whose response or error stops the spinner.
        pullRefresh.setOnRefreshListener(this::loadNotifications);
        loadNotifications();
    }

    /**
     * The toolbar title switches between all and unread notifications.
     */
    public View.OnClickListener filterListener = v -> {
        // Each click flips the filter: ALL becomes UNREAD and UNREAD becomes ALL.
        filterType = filterType == notificationType.ALL ? notificationType.UNREAD : notificationType.ALL;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toolbarSubtitle.setText(filterType == notificationType.ALL ? R.string.all_small : R.string.unread);
        }
        notificationAdapter.setFilterType(filterType);
        loadNotifications();
    };

    private void loadNotifications() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        if (filterType == notificationType.UNREAD) {
            bundle.putBoolean("unreadOnly", true);
        }
        new JsonRequest().requestPost(getActivity(), "", new JSONObject(), 0, ConnectAPIHandler.INSTANCE.notifications(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The list sits two levels down, under notifications.notifications; if either
                // level is missing an empty array is used, which shows the blank slate.
                JSONObject notifications = response.optJSONObject("notifications");
                JSONArray array = notifications != null && notifications.optJSONArray("notifications") != null ? notifications.optJSONArray("notifications") : new JSONArray();
                // Only the full list is stored, and an unread-only result is shown without
                // replacing it; the filter is read when the response arrives, not when the request
                // was sent.
                updateNotifications(array, filterType == notificationType.ALL);
            }

            @Override
            public void onError(String errorResponse) {
                // By the time a request fails the view may be gone, so the views are touched only
                // while the fragment is attached.
                if (isAdded()) {
                    pullRefresh.setRefreshing(false);
                    blankSlateLay.setVisibility(View.VISIBLE);
                    blankSlateText.setText(R.string.something_went_wrong);
                }
            }
        });
    }

    /**
     * Shows the notifications; with save, they are kept as the stored list too.
     */
    public void updateNotifications(JSONArray notifications, boolean save) {
        try {
            if (save) {
                // Stored as an object wrapping the array under "notifications", not as the bare
                // array.
                PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_NOTIFICATIONS_ARRAY, new JSONObject().put("notifications", notifications).toString());
            }
            // Saving comes before this check, so a response that arrives after detaching is still
            // stored.
            if (!isAdded()) {
                return;
            }
            pullRefresh.setRefreshing(false);
            notificationAdapter.updateNotificationArray(notifications);
            notificationAdapter.notifyDataSetChanged();
            blankSlateLay.setVisibility(notifications.length() == 0 ? View.VISIBLE : View.GONE);
            // The empty-list text is set every time, which also replaces an earlier error text; it
            // is seen only when the list is empty.
            blankSlateText.setText(R.string.no_notifications);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A notification arrived or was removed through the messaging service: the list is loaded again.
     */
    public void updateNotificationFromWMS(JSONObject message) {
        // The message itself is not read; any push triggers a full reload, and only while
        // attached.
        if (isAdded()) {
            loadNotifications();
        }
    }

    /**
     * Rows swiped aside are drawn in place again.
     */
    public void recoverSwipedItems() {
        // Rebinding every row draws each swiped row back in its place.
        notificationAdapter.notifyDataSetChanged();
    }

    public void onBackPressed() {
        // Back removes this fragment only when the host is BaseActivity; otherwise it does
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }
}
