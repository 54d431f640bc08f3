/*
 * Shows a paged, pull-to-refresh list of featured posts, each of which can be opened.
 * loadDashBoard reads the next page index from the CustomwidgetsController singleton's cached
 * response, builds the request URL and runs a scope check. It then asks the controller to execute
 * the call with this activity as the callback. onApiCallSuccess reads the page back from that same
 * controller, appends it through initRecycle and records whether more pages exist, while
 * onApiCallError shows an error screen or a snackbar. Reaching the last row requests the next
 * page, and a pull-to-refresh clears the list and the controller's cached state before loading
 * again.
 */
package com.zoho.zohopulse.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.dashboard.controller.CustomwidgetsController;
import com.zoho.zohopulse.dashboard.model.FeaturedWidgetsModel;
import com.zoho.zohopulse.dashboard.model.QuickLinksDashboardModel;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

public class FeaturedDashboardListActivity extends ParentActivity implements ApiCallStatusCallBack, View.OnClickListener {

    Toolbar toolBar;
    CustomTextView toolBarTitle;
    ImageView backBtn;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Cleared once the controller reports page index -1; while it is false, the scroll listener
     * requests no more pages.
     */
    public boolean hasMore = true;
    /**
     * Guards against a second page request while one is in flight. The scroll listener and
     * pullRefresh set it before calling loadDashBoard, and both API callbacks clear it.
     */
    public boolean isLoadingData = false;
    FeatureListAdapter featureListAdapter;
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Accumulates every page loaded so far; the adapter holds this same list reference, so
     * appending here and calling updateValue shows the new rows.
     */
    ArrayList<QuickLinksDashboardModel> quickLinksModelArray = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout networkErrorLayout;
    CustomTextView errorMessageDisplayTxt;
    CustomTextView retryBtn;
    RelativeLayout noFeatureWidgetsLay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.featured_list_layout);
        initView();
        initClickListener();
        // Starts with only the progress bar visible until the first response or error arrives.
        visibleProgressAndGoneEveryLay();
        loadDashBoard();
    }

    private void initClickListener() {
        backBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.retry_btn) {
            // Retry restores the loading state before requesting again.
            visibleProgressAndGoneEveryLay();
            loadDashBoard();
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onApiCallSuccess(String response) {
        try {
            // Every response first ends the refresh spinner, releases the loading guard and
            // removes the footer, so the list returns to its item rows alone.
            swipeRefreshLayout.setRefreshing(false);
            isLoadingData = false;
            if (featureListAdapter != null) {
                featureListAdapter.setFooterEnabled(false);
                featureListAdapter.notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
            // The page is not passed in; it is read from the controller, which must have stored it
            // before calling back.
            if (CustomwidgetsController.getInstance(this).getResponse() != null && CustomwidgetsController.getInstance(this).getResponse() instanceof FeaturedWidgetsModel) {
                FeaturedWidgetsModel featuredWidgetsModel = (FeaturedWidgetsModel)
                        CustomwidgetsController.getInstance(this).getResponse();
                if (featuredWidgetsModel != null) {
                    // Example: a response with page index 3 keeps paging on, while a page index of
                    // -1 marks the last page.
                    hasMore = featuredWidgetsModel.getPageIndex() != -1;
                    if (featuredWidgetsModel.getQuickLinksModelArrayList() != null && featuredWidgetsModel.getQuickLinksModelArrayList().size() > 0) {
                        goneErrorLayout();
                        initRecycle(featuredWidgetsModel.getQuickLinksModelArrayList());
                    } else {
                        // An empty page shows the blank state only when nothing has been loaded
                        // yet; after earlier pages, the existing list simply stays.
                        if (quickLinksModelArray != null && quickLinksModelArray.size() == 0) {
                            visibleNoWidgetsAndHideAll();
                        } else {
                            goneErrorLayout();
                        }
                    }
                }
            }else{
                // Without a FeaturedWidgetsModel response, the controller's own page index still
                // decides whether paging ends.
                if(CustomwidgetsController.getInstance(this).getPageIndex() == -1){
                    hasMore = false;
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * This and the three helpers below switch between the blank-state, loading, error and content
     * views; each sets all three overlays, so after a call at most one of them is visible.
     */
    private void visibleNoWidgetsAndHideAll() {
        noFeatureWidgetsLay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    private void goneErrorLayout() {
        noFeatureWidgetsLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    private void visibleProgressAndGoneEveryLay() {
        noFeatureWidgetsLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    private void visibleNetworkLay(String message) {
        noFeatureWidgetsLay.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        errorMessageDisplayTxt.setText(message);
    }
    @Override
    public void onApiCallError(String code, String message) {
        swipeRefreshLayout.setRefreshing(false);
        isLoadingData = false;
        if (featureListAdapter != null) {
            featureListAdapter.setFooterEnabled(false);
            featureListAdapter.notifyDataSetChanged();
        }
        // With nothing on screen, the full error layout and its retry button replace the list;
        // otherwise the loaded rows stay and only a snackbar reports the failure.
        if (quickLinksModelArray == null || quickLinksModelArray.size() == 0) {
            visibleNetworkLay(getString(R.string.something_went_wrong));
        } else {
            progressBar.setVisibility(View.GONE);
            snackBar(getString(R.string.something_went_wrong));
        }
    }

    private void initView() {
        toolBarTitle = (CustomTextView) findViewById(R.id.title_name);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        networkErrorLayout = (LinearLayout) findViewById(R.id.network_error_layout);
        errorMessageDisplayTxt = (CustomTextView) findViewById(R.id.error_message_display_txt);
        retryBtn = (CustomTextView) findViewById(R.id.retry_btn);
        noFeatureWidgetsLay = (RelativeLayout) findViewById(R.id.blank_state_layout);

        // The scroll listener drives paging, and the swipe listener drives full reloads.
        recyclerView.addOnScrollListener(recyclerViewScrollLis);
        CommonUtilUI.initSwipeToRefresh(this, swipeRefreshLayout, refreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                // When offline, the spinner is simply stopped and nothing is cleared.
                if (NetworkUtil.isInternetavailable(FeaturedDashboardListActivity.this)) {
                    pullRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    RecyclerView.OnScrollListener recyclerViewScrollLis = new RecyclerView.OnScrollListener() {
        // Scroll bookkeeping: scrolledDistance accumulates dy in the direction that would flip
        // controlsVisible, measured against the two pixel thresholds below.
        int verticalOffset;
        boolean scrollingUp;
        final int hideThreshold = 120;
        final int hideThresholdDown = 20;
        int scrolledDistance = 0;
        boolean controlsVisible = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (NetworkUtil.isInternetavailable(FeaturedDashboardListActivity.this)) {
                    // Index of the last adapter row, including the footer if it is shown. Example:
                    // 10 items and no footer give 9, so paging starts once
                    // findLastVisibleItemPosition returns 9.
                    int totalItems = layoutManager.getItemCount() - 1;
                    if (totalItems == layoutManager.findLastVisibleItemPosition()) {
                        // The footer is shown and the loading flag is set before the request, so
                        // further scroll-state changes at the bottom do not start duplicate loads.
                        if (hasMore && !isLoadingData) {
                            featureListAdapter.setFooterEnabled(true);
                            isLoadingData = true;
                            featureListAdapter.notifyDataSetChanged();

                            loadDashBoard();

                        }
                    }
                } else {
                    // When offline at the bottom, the footer is turned off and a snackbar is shown
                    // instead of loading.
                    featureListAdapter.setFooterEnabled(false);
                    snackBar(getResources().getString(R.string.network_not_available));
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            verticalOffset += dy;
            scrollingUp = dy > 0;
            // The check runs before this call's dy is added, so the flip happens on the call after
            // the threshold is crossed. Example: while visible, three scrolls of 50 reach 150; the
            // fourth call sees 150 > 120, sets controlsVisible to false and resets the distance to
            // 0.
            if (scrolledDistance > hideThreshold && controlsVisible) {
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -hideThresholdDown && !controlsVisible) {
                controlsVisible = true;
                scrolledDistance = 0;
            }
            // Only movement that could flip the state is counted: downward while visible and
            // upward while hidden. The flip from hidden to visible needs the total to fall below
            // -20.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            }
        }
    };

    public void initRecycle(ArrayList<QuickLinksDashboardModel> quickLinksModelArrayList) {
        // The layout manager and adapter are created on the first non-empty page only, so the
        // scroll listener relies on both existing once rows are shown.
        if (featureListAdapter==null) {
            layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false, null);
            recyclerView.setLayoutManager(layoutManager);

            // Items are copied into the activity's own list, which the adapter then shares.
            quickLinksModelArray.addAll(quickLinksModelArrayList);
            featureListAdapter = new FeatureListAdapter(this, quickLinksModelArray);
            recyclerView.setAdapter(featureListAdapter);
        } else {
            // Later non-empty pages are appended, and the whole list is redrawn.
            if (quickLinksModelArrayList != null && quickLinksModelArrayList.size() > 0) {
                quickLinksModelArray.addAll(quickLinksModelArrayList);
                featureListAdapter.updateValue(quickLinksModelArray);
            }
        }
    }

    public void loadDashBoard() {
        try {
            if (NetworkUtil.isInternetavailable(this)) {
                // -1 is sent when the controller holds no FeaturedWidgetsModel, as after
                // pullRefresh clears it; otherwise the cached response's page index selects the
                // next page.
                int pageIndex = -1;
                if (CustomwidgetsController.getInstance(this).getResponse() instanceof FeaturedWidgetsModel) {
                    if ((FeaturedWidgetsModel) CustomwidgetsController.getInstance(this).getResponse() != null) {
                        pageIndex = ((FeaturedWidgetsModel) CustomwidgetsController.getInstance(this).getResponse()).getPageIndex();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                bundle.putInt("pageIndex", pageIndex);

                String url = ConnectAPIHandler.INSTANCE.featuredPosts(bundle);

                // The request is sent only after the scope check's token fetch completes. A failed
                // fetch shows the error layout, and the dialog's negative choice shows a toast
                // without loading.
                new CommonUtils().checkScopeEnhancement(this, "common", new IAMSupportCallback() {
                    @Override
                    public void onTokenFetchInitiated() {

                    }

                    @Override
                    public void onTokenFetchCompleted(@Nullable Bundle successBundle) {
                        // The URL was built before the check, so it carries the page index read
                        // when loadDashBoard was called.
                        callAPI(url);
                    }

                    @Override
                    public void onTokenFetchFailed(@Nullable Exception exception, @Nullable String error, @Nullable String displayMessage) {
                        visibleNetworkLay(getString(R.string.something_went_wrong));
                    }
                }, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback() {

                    }

                    @Override
                    public void negativeCallback() {
                        CommonUtilUI.showToast(getResources().getString(R.string.files_no_access_msg));
                    }
                });


            } else {
                // When offline, the full network error layout is shown with its retry button.
                visibleNetworkLay(getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void callAPI(String url) {
        // Passes this activity as the ApiCallStatusCallBack, so the result comes back through
        // onApiCallSuccess or onApiCallError.
        CustomwidgetsController.getInstance(FeaturedDashboardListActivity.this).commonExecutionAPIMethod(url, "featuredPosts", this);
    }

    void snackBar(String message) {
        try {
            // parentContainer is inherited from ParentActivity and anchors the snackbar.
            Utils.toastMsgSnackBar(message, parentContainer);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void pullRefresh() {
        try {
            if (NetworkUtil.isInternetavailable(this)) {
                // A fresh list is given to the adapter first so the old rows disappear at once;
                // initRecycle then appends to this new list.
                quickLinksModelArray = new ArrayList<>();
                if (featureListAdapter != null) {
                    featureListAdapter.updateValue(quickLinksModelArray);
                }
                // Clearing the cached response and the page index makes loadDashBoard request with
                // page index -1 again.
                CustomwidgetsController.getInstance(this).setResponse(null);
                CustomwidgetsController.getInstance(this).setPageIndex(-1);
                hasMore = true;
                // Marked as loading so the scroll listener does not start a page load alongside
                // the refresh.
                isLoadingData = true;
                loadDashBoard();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // The snackbar's action reruns the refresh through snackBarCallBack.
                Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "", snackBarCallBack, swipeRefreshLayout);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    SnackBarCallBack snackBarCallBack = new SnackBarCallBack() {
        @Override
        public void onClick(View view) {
            try {
                // Shows the spinner again before retrying, since the offline path stopped it.
                swipeRefreshLayout.setRefreshing(true);
                pullRefresh();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
}
