/*
 * Shows paged search results for one content category as a feed list, with pull-to-refresh, filter
 * changes and loading more on scroll. A search starts when updateFilterData or the refresh gesture
 * resets the shared paging state (pulseArray, pageIndex, hasMore) and calls getStream. getStream
 * picks an endpoint from the "action_type" argument and posts the request. On success a worker
 * thread runs getData, which appends parsed items to pulseArray, and postExecute returns to the UI
 * thread so loadFromResponse can build or update the adapter. Each request keeps a reference to
 * the pulseArray it was sent for, so results from a search that has since been restarted are
 * dropped.
 */
package com.zoho.zohopulse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.apiUtils.APIErrorHandler;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.FeedResponseParser;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.model.SearchModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click listener itself so the cross-app search label set up in initClick is
 * handled in onClick.
 */
public class SearchStreamFragment extends Fragment implements View.OnClickListener {

    RelativeLayout parentLayout;
    RecyclerView feedListRecyclerView;
    FeedListAdapter feedListAdapter;
    RelativeLayout blankSlateLay;
    SwipeRefreshLayout pullRefresh;
    CustomTextView blankSlatetext;
    private LinearLayout progressLayout;
    /**
     * False until the first non-empty result builds the adapter. After that, later pages and
     * refreshes update the existing adapter instead of rebuilding it, and nothing in this class
     * sets it back to false.
     */
    private boolean isProgress;
    /**
     * True means no page request is pending, so scrolling may start another. getStream sets it
     * false before sending, and postExecute, onError, the offline branch and the no-more-pages
     * branch set it back to true.
     */
    public boolean isLoadingData;
    private WrapContentLinearLayoutManager layoutManager;
    private JSONObject pulseObj;
    /**
     * Collects parsed items across pages, and the adapter holds this same instance. Assigning a
     * new array (onActivityCreated, updateFilterData) also marks responses to earlier requests as
     * stale, because callbacks compare it by identity.
     */
    protected JSONArray pulseArray;
    String type;
    CustomTextView searchAcrossZohoApp;
    ImageView blankSlateImg;
    /**
     * Read from the "action_type" argument and compared case-insensitively with "My feed", "Blog",
     * "Tasks", "MANUALS" and "ARTICLES" to choose the endpoint. Any other value leaves url and
     * apiName empty.
     */
    String actionType;
    private SearchModel searchModel;
    boolean fromFilterUpdate;
    /**
     * Copies of the current filter values, set in updateFilterData. getStream reads the filter
     * from the SearchModel passed to it instead.
     */
    String searchedString,fromDate,toDate,searchByID,searchInID;

    /**
     * Zero-based page number sent with each request. It is advanced once per getStream call and
     * reset to 0 by updateFilterData, so the first call sends 0 and the next scroll load sends 1.
     */
    private int pageIndex=0;
    /**
     * Set false by getData when a page comes back empty and reset to true by updateFilterData.
     * While it is false, scroll paging stops and getStream sends nothing.
     */
    public boolean hasMore = true;
    /**
     * Hides the centre loader in favour of the swipe spinner and reruns the search from page 0
     * with the current filter model.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener =() -> {
        try {
            progressLayout.setVisibility(LinearLayout.GONE);
            pullRefresh.setRefreshing(true);
            updateFilterData(searchModel);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        try {
            // If inflation throws, the exception is logged and null is returned as the view.
            view = inflater.inflate(R.layout.user_search_fragment, container, false);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            parentLayout=(RelativeLayout) view.findViewById(R.id.user_parent_layout);
            feedListRecyclerView = (RecyclerView) view.findViewById(R.id.liked_member_list);
            pullRefresh = (SwipeRefreshLayout)view. findViewById(R.id.pullRefresh);
            progressLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
            searchAcrossZohoApp=(CustomTextView) view.findViewById(R.id.search_across_zoho_app);
            // blankSlateLay is bound here, and every getStream outcome shows or hides it, so this
            // must run before any search. initClick and canShowZiaSearch need searchAcrossZohoApp,
            // which is bound just above.
            initBlankSlate(view);
            initClick();
            canShowZiaSearch();

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    public void canShowZiaSearch()
    {
        // Visibility is decided once, when the view is created, and is not rechecked later.
        if(CommonUtils.canShowZiaSearch())
            searchAcrossZohoApp.setVisibility(View.VISIBLE);
        else
            searchAcrossZohoApp.setVisibility(View.GONE);

    }

    public void initClick()
    {
        searchAcrossZohoApp.setOnClickListener(this);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Runs after onViewCreated, so the views used below are already bound. A missing
            // arguments bundle throws here, and the outer catch logs it.
            actionType=getArguments().getString("action_type");
            pulseArray=new JSONArray();
            searchedString=getArguments().getString("searchedString");
            CommonUtilUI.initSwipeToRefresh(getContext(), pullRefresh, refreshListener);
            feedListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    try {

                        // The adapter exists only after the first non-empty page, so scroll paging
                        // cannot start before initial results arrive.
                        if(feedListAdapter!=null) {
                            if (NetworkUtil.isInternetavailable(getContext())) {
                                // Load the next page once the last item is visible
                                if (layoutManager.getItemCount() - 1
                                        == layoutManager
                                        .findLastVisibleItemPosition()) {
                                    // Both flags must hold: more pages may exist and no request is
                                    // in flight. For example, with 11 items and the last visible
                                    // position at 10, the next page is requested, and a second
                                    // scroll event while that page is loading is ignored.
                                    if (hasMore) {
                                        if (isLoadingData)
                                            getStream(searchModel);
                                    }
                                }
                            } else {
                                // Shown on every scroll state change while offline, without
                                // changing the list.
                                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                            }
                        }


                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }


    /**
     * Builds the query parameters, picks the endpoint by actionType, and posts the request. The
     * result arrives later through the callback, so this method returns before any data is loaded.
     */
    public void getStream(SearchModel searchModel) {
        try {
            String apiName = "";
            String url = "";
            if (NetworkUtil.isInternetavailable(getContext())) {
                blankSlateLay.setVisibility(View.GONE);
                // Marked busy before the request is built, so scroll events that fire meanwhile
                // cannot start a duplicate request.
                isLoadingData = false;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    // Fixed page size of 10 items per request.
                    bundle.putString("limit", "10");
                    // The query and the id filters are URL-encoded as UTF-8. Date filters are
                    // split into separate day, month and year values by CommonUtils.
                    bundle.putString("query", URLEncoder.encode(searchedString.trim(),"UTF-8"));
                    if (searchModel != null) {
                        if (!CommonUtils.isEmpty(searchModel.getSearchById())) {
                            bundle.putString("userId", URLEncoder.encode(searchModel.getSearchById().trim(),"UTF-8"));
                        }

                        if (!CommonUtils.isEmpty(searchModel.getFromDate())) {
                            bundle.putString("fromDate", CommonUtils.getDay(searchModel.getFromDate()));
                            bundle.putString("fromMonth", CommonUtils.getMonth(searchModel.getFromDate()));
                            bundle.putString("fromYear", CommonUtils.getYear(searchModel.getFromDate()));
                        }
                        if (!CommonUtils.isEmpty(searchModel.getToDate())) {
                            bundle.putString("toDate", CommonUtils.getDay(searchModel.getToDate()));
                            bundle.putString("toMonth", CommonUtils.getMonth(searchModel.getToDate()));
                            bundle.putString("toYear", CommonUtils.getYear(searchModel.getToDate()));
                        }
                    }
                    bundle.putInt("version", 1);
                    bundle.putString("sortBy", "date");
                    bundle.putInt("pageIndex", pageIndex);
                    // With a filter model, each category adds its own keys: "My feed", "MANUALS"
                    // and "ARTICLES" send searchInID as partitionId, "Blog" sends groupCategoryId,
                    // and "Tasks" sends board, assignee and status.
                    if (searchModel != null) {
                        if (actionType != null && actionType.equalsIgnoreCase("My feed")) {
                            if (!CommonUtils.isEmpty(searchModel.getSearchInID())) {
                                bundle.putString("partitionId", URLEncoder.encode(searchModel.getSearchInID().trim(),"UTF-8"));
                            }
                            url = ConnectAPIHandler.INSTANCE.searchStreams(bundle);
                            apiName = "searchStreams";
                        } else if (actionType != null && actionType.equalsIgnoreCase("Blog")) {
                            if (!CommonUtils.isEmpty(searchModel.getCategoryId())) {
                                bundle.putString("groupCategoryId", searchModel.getCategoryId());
                            }
                            url = ConnectAPIHandler.INSTANCE.searchBlogs(bundle);
                            apiName = "searchBlogs";
                        } else if (actionType != null && actionType.equalsIgnoreCase("Tasks")) {
                            if (!CommonUtils.isEmpty(searchModel.getBoardId())) {
                                bundle.putString("boardId", searchModel.getBoardId());
                            }
                            if (!CommonUtils.isEmpty(searchModel.getAssigneeId())) {
                                bundle.putString("assigneeId", searchModel.getAssigneeId());
                            }
                            if (!CommonUtils.isEmpty(searchModel.getStatus())) {
                                bundle.putString("taskStatus", searchModel.getStatus());
                            }
                            url = ConnectAPIHandler.INSTANCE.searchTasks(bundle);
                            apiName = "searchTasks";
                        } else if (actionType != null && actionType.equalsIgnoreCase("MANUALS")) {
                            if (!CommonUtils.isEmpty(searchModel.getSearchInID())) {
                                bundle.putString("partitionId", URLEncoder.encode(searchModel.getSearchInID().trim(),"UTF-8"));
                            }
                            url = ConnectAPIHandler.INSTANCE.searchManuals(bundle);
                            apiName = "searchManuals";
                        } else if (actionType != null && actionType.equalsIgnoreCase("ARTICLES")) {
                            if (!CommonUtils.isEmpty(searchModel.getSearchInID())) {
                                bundle.putString("partitionId", URLEncoder.encode(searchModel.getSearchInID().trim(),"UTF-8"));
                            }
                            url = ConnectAPIHandler.INSTANCE.searchArticles(bundle);
                            apiName = "searchArticles";
                        }

                    } else {
                        // Without a filter model, the same endpoints are used with only the common
                        // parameters.
                        if (actionType != null && actionType.equalsIgnoreCase("My feed")) {
                            url = ConnectAPIHandler.INSTANCE.searchStreams(bundle);
                            apiName = "searchStreams";
                        } else if (actionType != null && actionType.equalsIgnoreCase("Blog")) {
                            url = ConnectAPIHandler.INSTANCE.searchBlogs(bundle);
                            apiName = "searchBlogs";
                        } else if (actionType != null && actionType.equalsIgnoreCase("Tasks")) {
                            url = ConnectAPIHandler.INSTANCE.searchTasks(bundle);
                            apiName = "searchTasks";
                        } else if (actionType != null && actionType.equalsIgnoreCase("MANUALS")) {
                            url = ConnectAPIHandler.INSTANCE.searchManuals(bundle);
                            apiName = "searchManuals";
                        } else if (actionType != null && actionType.equalsIgnoreCase("ARTICLES")) {
                            url = ConnectAPIHandler.INSTANCE.searchArticles(bundle);
                            apiName = "searchArticles";
                        }



                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                // Advanced even when building the request threw, so the next call asks for the
                // following page.
                pageIndex = pageIndex + 1;

                JsonRequest jsonRequest = new JsonRequest();
                if (NetworkUtil.isInternetavailable(getContext())) {
                    blankSlateLay.setVisibility(View.GONE);
                    // When no more pages are expected, nothing is sent and the busy flag is
                    // cleared. pageIndex has still been advanced.
                    if ((hasMore)) {
                        if(feedListAdapter!=null)
                        {
                            // Shows the loading footer under the existing items while the request
                            // is running.
                            feedListAdapter.setFooterEnabled(true);
                            feedListAdapter.notifyDataSetChanged();
                        }
                        // Holds the array this request belongs to. updateFilterData assigns a new
                        // array, so a mismatch later means the search was restarted after this
                        // request was sent.
                        final JSONArray requestArray = pulseArray;
                        RestRequestCallback restRequestCallback=new RestRequestCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    // A response for an earlier search is ignored.
                                    if (requestArray != pulseArray) {
                                        return;
                                    }
                                    // An empty response or a non-object body stops the spinners
                                    // without touching the list. An empty response with nothing
                                    // loaded yet shows the no-result blank slate.
                                    if (response != null && response.length() > 0) {
                                        final String strResponse = response.toString();
                                        if (strResponse != null && strResponse.startsWith("{")) {
                                            pulseObj = new JSONObject(strResponse);
                                            try {
                                                // Parse off the UI thread, then update the views
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        // Checked again on the worker thread, because a
                                                        // restart can happen between the callback and the
                                                        // start of this thread.
                                                        if (requestArray != pulseArray) {
                                                            return;
                                                        }
                                                        // getData appends to pulseArray on this worker
                                                        // thread, and postExecute moves handling of its
                                                        // result back to the UI thread.
                                                        final String result = getData(response);
                                                        postExecute(result);
                                                    }
                                                }).start();

                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }


                                        } else {
                                            pullRefresh.setRefreshing(false);
                                            progressLayout.setVisibility(LinearLayout.GONE);
                                        }
                                    } else {
                                        pullRefresh.setRefreshing(false);
                                        progressLayout.setVisibility(LinearLayout.GONE);
                                        if (pulseArray != null && pulseArray.length() <= 0) {
                                            blankSlateLay.setVisibility(View.VISIBLE);
                                            blankSlatetext.setText(getContext().getResources().getString(R.string.search_no_result));
                                        }else {
                                            blankSlateLay.setVisibility(View.GONE);
                                        }

                                        if(feedListAdapter!=null)
                                        {
                                            feedListAdapter.setFooterEnabled(false);
                                            feedListAdapter.notifyDataSetChanged();
                                        }

                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // Clears the busy flag so a later scroll can retry. The error
                                // blank slate is shown even when earlier pages are already in the
                                // list.
                                isLoadingData = true;
                                pullRefresh.setRefreshing(false);
                                progressLayout.setVisibility(LinearLayout.GONE);
                                blankSlateLay.setVisibility(View.VISIBLE);
                                blankSlatetext.setText(getResources().getString(R.string.something_went_wrong));
                                if(feedListAdapter!=null)
                                {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // requireContext throws if the fragment is no longer attached, and the
                        // outer catch logs it, so no request is sent in that case.
                        jsonRequest.requestPost(requireContext(), apiName,url,restRequestCallback);
                    } else {
                        isLoadingData = true;
                    }
                } else {
                    // Offline at send time: stops the spinners, clears the busy flag and shows the
                    // offline blank slate and toast.
                    pullRefresh.setRefreshing(false);
                    progressLayout.setVisibility(LinearLayout.GONE);
                    isLoadingData = true;
                    blankSlateLay.setVisibility(View.VISIBLE);
                    blankSlatetext.setText(getResources().getString(R.string.network_not_available));
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }


            } else {
                // Offline at the start: neither pageIndex nor isLoadingData is changed, so a later
                // attempt repeats the same page.
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                pullRefresh.setRefreshing(false);
                progressLayout.setVisibility(LinearLayout.GONE);
                blankSlateLay.setVisibility(View.VISIBLE);
                blankSlatetext.setText(getResources().getString(R.string.network_not_available));

            }


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_across_zoho_app) {
            CommonUtils.openZiaSearch(searchedString, getContext());
        }

    }


    /**
     * Sorts the result string from getData on the UI thread. If getActivity returns null, the
     * outer catch logs the exception and the UI is not updated.
     */
    private void postExecute(final String result) {
        try {

            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        // Every result, including null, ends the pending request and the spinners.
                        isLoadingData = true;
                        pullRefresh.setRefreshing(false);
                        progressLayout.setVisibility(LinearLayout.GONE);
                        // The result is matched against the same resource strings getData returns.
                        // "No private message" or "no feed" shows the blank slate only when
                        // nothing is loaded; otherwise it just hides the footer. Any other
                        // non-null string, "done" or an API reason, goes to loadFromResponse, and
                        // null does nothing more.
                        if (result != null && result.equals(getResources().getString(R.string.something_went_wrong))) {
                            blankSlateLay.setVisibility(View.VISIBLE);
                            blankSlatetext.setText(getResources().getString(R.string.something_went_wrong));
                        } else if (result != null && (result.equalsIgnoreCase(getResources().getString(R.string.no_private_message))
                                || result.equalsIgnoreCase(getResources().getString(R.string.no_feed)))) {
                            if (pulseArray != null && (pulseArray == null || pulseArray.length() != 0)) {
                                if(feedListAdapter!=null)
                                {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                }
                                blankSlateLay.setVisibility(View.GONE);

                            } else {
                                blankSlateLay.setVisibility(View.VISIBLE);
                                blankSlatetext.setText(getContext().getResources().getString(R.string.search_no_result));

                                if(feedListAdapter!=null)
                                {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            if (result != null) {
                                loadFromResponse();
                            }

                        }


                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Finds the first known wrapper key in the response, then the first known list key inside it,
     * converts each item with FeedResponseParser and appends it to pulseArray. It returns "done",
     * a resource message, an API reason or null, which postExecute interprets.
     */
    public String getData(JSONObject response) {
        try {
            JSONObject jsonObject = null;
            // Keys are tested in this fixed order, so if a response carries several wrappers, the
            // earliest one in this chain wins.
            if (response.has("recentStreams")) {
                jsonObject = response.getJSONObject("recentStreams");
            } else if (response.has("partitionStreams")) {
                jsonObject = response.getJSONObject("partitionStreams");
            } else if (response.has("privateStreams")) {
                jsonObject = response.getJSONObject("privateStreams");
                // A private-streams wrapper without a "streams" list returns the
                // no-private-message string at once.
                if (!jsonObject.has("streams")) {
                    return getResources().getString(R.string.no_private_message);
                }
            } else if (response.has("bookmarkedStreams")) {
                jsonObject = response.getJSONObject("bookmarkedStreams");
            } else if (response.has("mentionsStreams")) {
                jsonObject = response.getJSONObject("mentionsStreams");
            } else if (response.has("tagStreams")) {
                jsonObject = response.getJSONObject("tagStreams");
            } else if (response.has("mentionedItems")) {
                jsonObject = response.getJSONObject("mentionedItems");
            } else if (response.has("searchStreams")) {
                jsonObject = response.getJSONObject("searchStreams");
            } else if (response.has("searchBlogs")) {
                jsonObject = response.getJSONObject("searchBlogs");
            } else if (response.has("searchTasks")) {
                jsonObject = response.getJSONObject("searchTasks");
            } else if (response.has("searchPages")) {
                jsonObject = response.getJSONObject("searchPages");
            } else if (response.has("searchManuals")) {
                jsonObject = response.getJSONObject("searchManuals");
            } else if (response.has("searchArticles")) {
                jsonObject = response.getJSONObject("searchArticles");
            }

            if (jsonObject != null) {
                if (jsonObject.length() > 0) {
                    JSONArray jsonArray = null;
                    String apiname = "";
                    // The list keys recognised are streams, mentions, blogs, pages, manuals and
                    // articles. A wrapper with none of them but with "result" is handled as an API
                    // error below.
                    if (jsonObject.has("streams") || jsonObject.has("mentions") || jsonObject.has("blogs") || jsonObject.has("pages") || jsonObject.has("manuals") || jsonObject.has("articles")) {
                        if (jsonObject.has("streams")) {
                            // The label passed to loadData with each item depends on which list
                            // key matched; pages and articles share the same label.
                            apiname = "stream";
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("streams"));
                            // An empty list ends paging. The same string is parsed a second time
                            // just below to get the array that is used.
                            if (jsonArray1 != null && jsonArray1.length() <= 0) {
                                hasMore = false;
                            }
                            jsonArray = new JSONArray(jsonObject.getString("streams"));
                        } else if (jsonObject.has("mentions")) {
                            apiname = "stream";
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("mentions"));
                            if (jsonArray1 != null && jsonArray1.length() <= 0) {
                                hasMore = false;
                            }
                            jsonArray = new JSONArray(jsonObject.getString("mentions"));
                        } else if (jsonObject.has("blogs")) {
                            apiname = "BLOG";
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("blogs"));
                            if (jsonArray1 != null && jsonArray1.length() <= 0) {
                                hasMore = false;
                            }
                            jsonArray = new JSONArray(jsonObject.getString("blogs"));
                        } else if (jsonObject.has("pages")) {
                            apiname = "fromSearchArticle";
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("pages"));
                            if (jsonArray1 != null && jsonArray1.length() <= 0) {
                                hasMore = false;
                            }
                            jsonArray = new JSONArray(jsonObject.getString("pages"));
                        } else if (jsonObject.has("manuals")) {
                            apiname = "fromSearchManual";
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("manuals"));
                            if (jsonArray1 != null && jsonArray1.length() <= 0) {
                                hasMore = false;
                            }
                            jsonArray = new JSONArray(jsonObject.getString("manuals"));
                        } else if (jsonObject.has("articles")) {
                            apiname = "fromSearchArticle";
                            JSONArray jsonArray1 = new JSONArray(jsonObject.getString("articles"));
                            if (jsonArray1 != null && jsonArray1.length() <= 0) {
                                hasMore = false;
                            }
                            jsonArray = new JSONArray(jsonObject.getString("articles"));

                        }
                        // For a typical page of 10 items, pulseArray grows by 10 and "done" is
                        // returned, which makes postExecute refresh the list.
                        if (jsonArray != null && jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                JSONObject jsonObject2=new FeedResponseParser().loadData(apiname,jsonObject1,null,1);
                               pulseArray.put(jsonObject2);

                            }
                            return "done";
                        } else {
                            // getData runs on a worker thread, so the footer change is posted to
                            // the UI thread.
                            if(feedListAdapter!=null)
                            {
                                getActivity().runOnUiThread(() -> {
                                    feedListAdapter.setFooterEnabled(false);
                                    feedListAdapter.notifyDataSetChanged();
                                });
                            }

                            hasMore = false;
                            // The no-feed marker is returned only when nothing has been loaded. An
                            // empty page after earlier pages falls through and returns null, which
                            // leaves the list unchanged.
                            if (pulseArray != null && pulseArray.length() <= 0) {
                                return getResources().getString(R.string.no_feed);
                            }

                        }
                    } else if (jsonObject.has("result")) {
                        // APIErrorHandler shows the error message. For a non-session error the
                        // server's "reason" is returned as the result; a session error falls
                        // through to null.
                        APIErrorHandler apiErrorHandler = new APIErrorHandler(getActivity());
                        boolean isSessionError = apiErrorHandler.handleErrorAndShowMessage(jsonObject);
                        if (!isSessionError) {
                            return jsonObject.getString("reason");
                        }

                    }

                } else {
                    // An empty wrapper object is treated like an empty list, but only reports no
                    // feed when nothing is loaded.
                    if (pulseArray != null && pulseArray.length() <= 0) {
                        return getResources().getString(R.string.no_feed);
                    }

                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        // Reached when no wrapper key matched, when parsing threw, or when an empty page follows
        // loaded ones.
        return null;
    }

    /**
     * Shows the accumulated items. It creates the adapter on the first non-empty result and
     * afterwards hands the same array to the existing adapter.
     */
    public void loadFromResponse() {
        try {
            if (pulseArray != null && pulseArray.length() > 0) {
                blankSlateLay.setVisibility(View.GONE);
                if (!isProgress) {
                    isProgress = true;
                    initRecyclerView(pulseArray);


                } else {
                    isLoadingData = true;
                    // The same pulseArray instance is passed again, and notifyDataSetChanged
                    // redraws the whole list, not just the new page.
                    feedListAdapter.updateData(pulseArray);
                    feedListAdapter.notifyDataSetChanged();

                }


            } else {
                // Reached, for example, when an API reason string arrives before any items have
                // been loaded.
                blankSlateLay.setVisibility(View.VISIBLE);
                blankSlatetext.setText(getContext().getResources().getString(R.string.search_no_result));
                if(feedListAdapter!=null)
                {
                    feedListAdapter.setFooterEnabled(false);
                    feedListAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * The layout manager is kept in a field because the scroll listener reads the item count and
     * the last visible position from it. The footer starts hidden.
     */
    public void initRecyclerView(JSONArray pulseArray) {
        try {
            layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, null);
            feedListAdapter = new FeedListAdapter(pulseArray, getActivity(), layoutManager);
            feedListAdapter.setFooterEnabled(false);
            feedListRecyclerView.setLayoutManager(layoutManager);
            feedListRecyclerView.setAdapter(feedListAdapter);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Restarts the search with a new filter. A null model keeps the previous searchedString, which
     * comes from the arguments on the first run, and sends no filter keys.
     */
    public void updateFilterData(SearchModel searchModel) {
        try {
            this.searchModel = searchModel;
            if(searchModel!=null)
            {
                searchedString=searchModel.getSearchString();
                searchByID=searchModel.getSearchById();
                searchInID=searchModel.getSearchInID();
                fromDate=searchModel.getFromDate();
                toDate=searchModel.getToDate();

            }

            // A new array instance makes callbacks for earlier requests see a mismatch and stop.
            // The adapter is pointed at the empty array so old items disappear at once.
            pulseArray=new JSONArray();
            if(feedListAdapter!=null)
            {
                feedListAdapter.updateData(pulseArray);
                feedListAdapter.setFooterEnabled(false);
                feedListAdapter.notifyDataSetChanged();
            }
            blankSlateLay.setVisibility(View.GONE);
            // The paging state is reset before getStream, so the first request sends pageIndex 0
            // and is not blocked by a finished earlier search.
            hasMore=true;
            fromFilterUpdate=true;
            pageIndex=0;
            getStream(searchModel);



        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            if (feedListAdapter != null) {
                // Re-enables item clicks on the adapter whenever the fragment resumes.
                feedListAdapter.canClick = true;
            }


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Binds the blank-slate views and sets the default no-result text and image. Later calls only
     * change the text and visibility.
     */
    public void initBlankSlate(View view) {
        blankSlateLay = (RelativeLayout) view.findViewById(R.id.blank_slate_lay);
        blankSlatetext = (CustomTextView) view.findViewById(R.id.blank_state_text);
        blankSlateImg = (ImageView) view.findViewById(R.id.blank_state_image);
        blankSlatetext.setText(getString(R.string.search_no_result));
        blankSlateImg.setImageResource(R.drawable.blank_state_search);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
