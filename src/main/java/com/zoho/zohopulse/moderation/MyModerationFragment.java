/*
 * Shows the user's own items awaiting moderation as a paged list with pull-to-refresh, retry and
 * empty states. executeCall builds a request URL from the current scope id and the modifiedTime
 * cursor kept on the MyModerationController singleton. The controller runs the request and reports
 * back through onApiCallSuccess or onApiCallError. On success the response array is appended to
 * moderationList, or replaces it after a pull-to-refresh, and the list is handed to the
 * FeedListAdapter. A non-null cursor after a response means another page can be fetched, and
 * isLoadingData blocks overlapping page loads.
 */
package com.zoho.zohopulse.moderation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyModerationFragment extends Fragment implements ApiCallStatusCallBack, View.OnClickListener {
    ImageView blankSlateImg;
    CustomTextView blankStateText;
    LinearLayout noItemLay;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    JSONArray moderationList;
    FeedListAdapter awaitingModerationAdapter;
    RecyclerView recyclerView;
    WrapContentLinearLayoutManager layoutManager;
    CustomTextView noNetworkLay;
    boolean pullRefresh;
    /**
     * Online, this clears the controller's response and cursor so the request fetches the first
     * page again, and sets pullRefresh so the next success replaces the list instead of appending
     * to it. Offline, it stops the spinner and shows a toast if items are already listed, or the
     * no-network layout if nothing is listed.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            try {
                if (NetworkUtil.isInternetavailable(getContext())) {
                    MyModerationController.getInstance().emptyResponse();
                    MyModerationController.getInstance().setModifiedTime(null);
                    pullRefresh = true;
                    executeCall();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    if (moderationList != null && moderationList.length() != 0) {
                        Toast.makeText(getContext(), getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    } else {
                        noNetworkVisibility();
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    /**
     * hasMore is recomputed from the controller's cursor after each successful response;
     * isLoadingData is true from executeCall until either callback runs.
     */
    boolean hasMore = true, isLoadingData = false;
    RecyclerView.OnScrollListener recyclerViewScrollLis = new RecyclerView.OnScrollListener() {

        // Paging is checked when the scroll state changes, not on every scroll delta; onScrolled
        // does nothing.
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (NetworkUtil.isInternetavailable(getContext())) {
                    int count = layoutManager.getItemCount();
                    // Fires when the last visible position reaches the end, e.g. 20 items with
                    // position 19 visible gives 19 + 1 >= 20, provided another page exists and no
                    // request is running. The footer shows loading until a callback turns it off.
                    if ((layoutManager.findLastVisibleItemPosition() + 1 >= count) && hasMore && !isLoadingData) {
                        awaitingModerationAdapter.setFooterEnabled(true);
                        isLoadingData = true;
                        awaitingModerationAdapter.notifyDataSetChanged();
                        executeCall();
                    }
                } else {
                    awaitingModerationAdapter.setFooterEnabled(false);
                    awaitingModerationAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.awaiting_moderation_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The controller is a shared singleton, so the cursor is cleared here and the first
        // request asks for the first page rather than resuming an earlier cursor.
        MyModerationController.getInstance().setModifiedTime(null);
        // initRecycle must follow initView because it uses the recycler and swipe layout found
        // there.
        initRecycle();
        setBlankSlateImg();
    }

    private void setBlankSlateImg() {
        int id = R.drawable.blank_state_views;
        Drawable icon = CommonUtils.getDrawable(getContext(), id);
        blankSlateImg.setImageDrawable(icon);
        blankStateText.setText(getString(R.string.no_item_found_my_moderation));
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        noNetworkLay = view.findViewById(R.id.network_error_layout);
        noItemLay = view.findViewById(R.id.no_item_lay);
        blankSlateImg = view.findViewById(R.id.blank_state_image);
        blankStateText = view.findViewById(R.id.blank_state_text);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    /**
     * The first load starts here, after onViewCreated has built the views and adapter that the
     * callbacks use. The retry click listener is only registered when offline at this point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (NetworkUtil.isInternetavailable(getActivity())) {
            executeCall();
        } else {
            noNetworkVisibility();
            noNetworkLay.setOnClickListener(this);
        }
    }

    private void noItemAvailable() {
        noNetworkLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noItemLay.setVisibility(View.VISIBLE);
    }

    private void noNetworkVisibility() {
        noNetworkLay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noItemLay.setVisibility(View.GONE);
    }

    /**
     * Used on retry: hides the error and empty layouts and shows the progress bar until the
     * response arrives.
     */
    private void recyclerViewVisibility() {
        noNetworkLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        noItemLay.setVisibility(View.GONE);
    }

    private void executeCall() {
        String url = null;
        // Set for every request, so the initial load and refreshes also block scroll-triggered
        // paging.
        isLoadingData = true;
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // With no cursor the parameter is omitted, which requests the first page.
        if (MyModerationController.getInstance() != null && MyModerationController.getInstance().getModifiedTime() != null) {
            bundle.putString("modifiedTime", MyModerationController.getInstance().getModifiedTime());
        }
        url = ConnectAPIHandler.INSTANCE.getUserModerationItemsUrl(bundle);

        // The same "userModerationItems" type is given to the adapter in initRecycle.
        MyModerationController.getInstance().executeApiCall(getActivity(), url, "userModerationItems", MyModerationFragment.this);
    }

    @Override
    public void onApiCallSuccess(String status) {
        try {
            isLoadingData = false;
            progressBar.setVisibility(View.GONE);
            // True only when the controller left a cursor after this response; a null cursor ends
            // paging.
            hasMore = (MyModerationController.getInstance().getModifiedTime() == null ? false : true);
            swipeRefreshLayout.setRefreshing(false);
            awaitingModerationAdapter.setFooterEnabled(false);
            awaitingModerationAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            if (awaitingModerationAdapter != null) {
                if (MyModerationController.getInstance().getResponseObj() != null) {
                    // The controller's response is expected to be a JSONArray here; any other type
                    // throws and is logged by the outer catch.
                    JSONArray listArray = (JSONArray) MyModerationController.getInstance().getResponseObj();
                    if (listArray.length() > 0) {
                        noItemLay.setVisibility(View.GONE);
                        noNetworkLay.setVisibility(View.GONE);
                        // After a pull-to-refresh the old items are dropped only once a non-empty
                        // page arrives.
                        if (pullRefresh) {
                            moderationList = new JSONArray();
                            pullRefresh = false;
                        }
                        // Items that are not JSON objects are logged and skipped, so the rest of
                        // the page is still added.
                        for (int i = 0; i < listArray.length(); i++) {
                            try {
                                moderationList.put(listArray.getJSONObject(i));
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        awaitingModerationAdapter.updateData(moderationList);
                        awaitingModerationAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page clears the refresh flag and shows the empty state only
                        // when nothing is already listed.
                        pullRefresh = false;
                        if (moderationList == null || moderationList.length() == 0) {
                            noItemAvailable();
                        }
                    }
                } else {
                    if (moderationList == null || moderationList.length() == 0) {
                        noItemAvailable();
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stops both loading indicators and resets isLoadingData so a later scroll can retry; the
     * list, cursor and hasMore stay as they were.
     */
    @Override
    public void onApiCallError(String statusCode, String message) {
        try {
            isLoadingData = false;
            swipeRefreshLayout.setRefreshing(false);
            awaitingModerationAdapter.setFooterEnabled(false);
            awaitingModerationAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Creates an empty moderationList, so appends in onApiCallSuccess have a target before any
     * refresh.
     */
    public void initRecycle() {
        layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(recyclerViewScrollLis);
        CommonUtilUI.initSwipeToRefresh(getContext(), swipeRefreshLayout, refreshListener);
        moderationList = new JSONArray();
        awaitingModerationAdapter = new FeedListAdapter(getActivity());
        awaitingModerationAdapter.setIsFromModerationFeed();
        awaitingModerationAdapter.setModerationType("userModerationItems");
        recyclerView.setAdapter(awaitingModerationAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.network_error_layout) {
            executeCall();
            recyclerViewVisibility();
        }
    }

    /**
     * Applies removals recorded in AppController's shared underModerationRemovedList to the local
     * list. When that list has entries, the adapter is refreshed and the method returns without
     * the empty-state check; otherwise the empty state is shown if nothing is listed.
     */
    public void checkAndUpdateList() {
        try {
            if(AppController.getInstance().underModerationRemovedList != null) {
                if (AppController.getInstance().underModerationRemovedList.size() > 0) {
                    for (int i = 0; i < AppController.getInstance().underModerationRemovedList.size(); i++) {
                        removeItemUsingID(AppController.getInstance().underModerationRemovedList.get(i));
                    }
                    awaitingModerationAdapter.updateData(moderationList);
                    awaitingModerationAdapter.notifyDataSetChanged();
                    return;
                }
            }
            if(moderationList == null || moderationList.length() == 0){
                noItemAvailable();
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Matches the "id" field case-insensitively. An item without "id" makes getString throw, which
     * is caught and ends the scan for this id.
     */
    public void removeItemUsingID(String id){
        try {
            for (int i = 0; i < moderationList.length(); i++) {
                JSONObject obj = moderationList.getJSONObject(i);
                if (obj.getString("id").equalsIgnoreCase(id)) {
                    removeItemUsingPos(i);
                }
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    private void removeItemUsingPos(int pos){
        // JSONArray.remove shifts every later item down by one index.
        moderationList.remove(pos);
    }

    /**
     * Replaces the item at position with feedObj; a position past the end pads the array with
     * nulls up to it, and a negative position throws JSONException, which is logged.
     */
    public void updateResultObjectInList(JSONObject feedObj, int position) {
        try {
              moderationList.put(position, feedObj);
                awaitingModerationAdapter.updateData(moderationList);
                awaitingModerationAdapter.notifyDataSetChanged();
        }catch(JSONException je){
            PrintStackTrack.printStackTrack(je);
        }
    }
}
