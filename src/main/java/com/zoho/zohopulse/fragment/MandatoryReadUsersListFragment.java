/*
 * Loads a post's read or unread users with a POST to the mustReadUsers url, built from the current
 * scope, streamId, type and any non-empty search, and lists them with pull to refresh. The
 * arguments are read in onViewCreated before the first load. Each load replaces the adapter with a
 * new one built from the answer rather than updating it. After a load, the answer's isRemindAll
 * goes to a public field, and the read and unread counts go to the listener given to the
 * constructor, if there is one.
 */
package com.zoho.zohopulse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.LikedMemberListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Who has read a must-read post ("type" readusers) or not yet ("unreadusers"), for the post in
 * "streamId", narrowed by a search; the counts of both go to the screen that holds it.
 */
public class MandatoryReadUsersListFragment extends Fragment {

    public interface OnReadCountListener {
        void onReadCount(int readCount, int unreadCount);
    }

    /**
     * The default kept when the arguments lack "type".
     */
    public String filterType = "readusers";
    public boolean isRemindAll;
    public LikedMemberListAdapter feedListAdapter;
    /**
     * Null after the no-argument constructor, which the system uses when it re-creates a fragment;
     * counts are then not reported.
     */
    private final OnReadCountListener readCountListener;
    private String streamId;
    /**
     * Empty means no search, and loadUsers then leaves searchString out of the request.
     */
    private String searchString = "";
    private RecyclerView usersList;
    private SwipeRefreshLayout pullRefresh;

    public MandatoryReadUsersListFragment(OnReadCountListener readCountListener) {
        this.readCountListener = readCountListener;
    }

    public MandatoryReadUsersListFragment() {
        this(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            filterType = getArguments().getString("type", filterType);
            streamId = getArguments().getString("streamId");
        }
        usersList = view.findViewById(R.id.feed_list_recycler_view);
        usersList.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty adapter is set at once, so the list has one before the first answer arrives.
        feedListAdapter = new LikedMemberListAdapter(new JSONArray(), getContext(), filterType, streamId);
        usersList.setAdapter(feedListAdapter);
        pullRefresh = view.findViewById(R.id.pullRefresh);
        pullRefresh.setOnRefreshListener(this::loadUsers);
        loadUsers();
    }

    private void loadUsers() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("streamId", streamId);
        bundle.putString("type", filterType);
        if (!searchString.isEmpty()) {
            bundle.putString("searchString", searchString);
        }
        new JsonRequest().requestPost(getContext(), "mustReadUsers", new JSONObject(), 0, ConnectAPIHandler.INSTANCE.mustReadUsers(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("mustReadUsers");
                // Stops when the answer lacks the object or the fragment is no longer attached; in
                // that case the refresh indicator is left as it was.
                if (result == null || !isAdded()) {
                    return;
                }
                isRemindAll = result.optBoolean("isRemindAll", false);
                // A missing users array gives an empty list.
                feedListAdapter = new LikedMemberListAdapter(result.optJSONArray("users") != null ? result.optJSONArray("users") : new JSONArray(), getContext(), filterType, streamId);
                usersList.setAdapter(feedListAdapter);
                pullRefresh.setRefreshing(false);
                if (readCountListener != null) {
                    // optInt gives 0 for a missing count.
                    readCountListener.onReadCount(result.optInt("readCount"), result.optInt("unreadCount"));
                }
            }

            @Override
            public void onError(String errorResponse) {
                if (isAdded()) {
                    pullRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Stores the search and reloads at once; an empty string reloads the unfiltered list.
     */
    public void loadSearchString(String searchString) {
        this.searchString = searchString;
        loadUsers();
    }

    public void clearSearchAndRefresh() {
        loadSearchString("");
    }

    /**
     * The search box opened or closed: the typed search no longer applies.
     */
    public void searchIconClicked() {
        // Only clears the field; nothing is reloaded, so the list keeps its rows until the next
        // load.
        searchString = "";
    }

    public void closeSearchIconClicked() {
        searchString = "";
    }

    /**
     * Everyone who had not read the post was reminded, so no one is left to remind.
     */
    public void remindAll() {
        // Only sets the flag; no request is sent and nothing is reloaded, so the next load
        // overwrites it with the server's value.
        isRemindAll = true;
    }
}
