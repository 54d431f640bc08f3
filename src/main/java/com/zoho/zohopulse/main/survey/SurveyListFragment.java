/*
 * Shows a paged list of surveys under one of four filters: all, published, closed and draft. The
 * string apiName picks the filter, the request filter, the controller singleton and the
 * blank-state text, so it must be set before the view is created, either through setApiName or the
 * "from" argument. A load runs from loadRecentSurveyList through the scope check to callAPI, which
 * hands a URL to the matching controller with this fragment as callback. onApiCallSuccess then
 * reads that controller's stored response into updateAdapter, which appends it to the shared list
 * and creates or refreshes the adapter. A controller page index of -1 is set before a refresh and
 * is read as "no more pages" after a response.
 */
package com.zoho.zohopulse.main.survey;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.survey.controller.AllSurveyListController;
import com.zoho.zohopulse.main.survey.controller.ClosedSurveyListController;
import com.zoho.zohopulse.main.survey.controller.DraftSurveyListController;
import com.zoho.zohopulse.main.survey.controller.PublishedSurveyListController;
import com.zoho.zohopulse.main.survey.model.SurveyModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SurveyListFragment extends Fragment implements View.OnClickListener, ApiCallStatusCallBack{

    ImageView blankStateImage;


    /**
     * The parent fragment's activity when this fragment is nested, otherwise its own activity; the
     * adapter receives it and onClick finishes it.
     */
    Activity activity;
    /**
     * Holds the parent fragment, or null when the fragment is not nested; it is passed unchanged
     * to the adapter.
     */
    Fragment context;

    //Adapter
    public SurveyListAdapter surveyListAdapter;

    //view
    FrameLayout parentLayout;
    ProgressBar progressBar;
    RelativeLayout retryLay;
    CustomTextView retryBtn;
    CustomTextView blankStateText;

    RecyclerView fileRecyclerView;
    RelativeLayout menuBar,parentLay;
    LinearLayout noFileMsg;

    String filterType;

    /**
     * A new view is inflated by setPopupWindow each time the dropdown opens, so an old reference
     * is replaced rather than reused.
     */
    View popUpView;
    CustomTextView listTypeDropdown;
    //Pull refresh
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created only in initRecycle, so it stays null until the first non-empty page arrives.
     */
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Recomputed by hasMoreByType from the controller's page index after each response, and reset
     * to true by pullRefresh.
     */
    boolean hasMore = true;
    /**
     * Set before a request goes out and cleared by updateAdapter or stopLoading, so further scroll
     * events cannot start a second page request while one is in flight.
     */
    boolean isLoadingData = false;
    PopupWindow popupWindow;

    /**
     * Pages accumulate here, and the adapter is handed this same list; pullRefresh replaces it
     * with a new empty list.
     */
    ArrayList<SurveyModel> surveyModelArrayList = new ArrayList<SurveyModel>();

    /**
     * When partitionUrl is set but partitionId is empty, callAPI sends no request; an empty
     * partitionId makes the adapter fall back to the company partition id.
     */
    String partitionId , partitionUrl;

    /**
     * Compared without regard to case against "all", "published", "closed" and "draft"; any other
     * value makes every dispatch below do nothing.
     */
    String apiName;

    /**
     * Only stores the value; the dropdown listener follows it with pullRefresh to reload the list.
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.survey_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getParentFragment();
        if (context != null) {
            activity = context.getActivity();
        } else {
            activity = getActivity();
        }
        parentLayout = view.findViewById(R.id.parent_layout);
        parentLay = view.findViewById(R.id.parent_lay);
        retryLay =  view.findViewById(R.id.retry_lay);
        menuBar =  view.findViewById(R.id.menu_bar);
        menuBar.setVisibility(View.GONE);

        retryBtn =  view.findViewById(R.id.retry_btn);
        listTypeDropdown = (CustomTextView) view.findViewById(R.id.list_type);
        fileRecyclerView =  view.findViewById(R.id.survey_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        // A "from" argument overrides any value set earlier through setApiName.
        if (getArguments() != null && getArguments().containsKey("from")) {
            apiName = getArguments().getString("from");
        }
        noFileMsg = view.findViewById(R.id.blank_state_layout);
        blankStateImage = view.findViewById(R.id.blank_state_image);
        blankStateImage.setImageResource(R.drawable.blank_state_survey);
        blankStateText = view.findViewById(R.id.blank_state_text);
        mSwipeRefreshLayout =  view.findViewById(R.id.pullRefresh);


        // The listener is attached before any adapter or layout manager exists; its try block
        // absorbs scrolls that happen before the first page.
        fileRecyclerView.addOnScrollListener(recyclerViewScrollLis);
        filterType = getContext().getString(R.string.all);
        // Starts the first page load straight away; the centre progress bar is hidden only by a
        // response, a failure or a missing network.
        getFileList();
        listTypeDropdown.setOnClickListener(view1 -> {
            showSurveyListTypeDropDown();
        });

        CommonUtilUI.initSwipeToRefresh(getActivity(),mSwipeRefreshLayout,refreshListener);
    }

    /**
     * The order of the menu items matters: listTypeItemListener maps positions 0 to 3 to All,
     * published, closed and draft. A fresh popup is built on every call.
     */
    public void showSurveyListTypeDropDown() {

        List<String> menuList = new ArrayList<>();
        menuList.add(getString(R.string.all_small));
        menuList.add(getString(R.string.published));
        menuList.add(getString(R.string.closed));
        menuList.add(getString(R.string.draft));
        setPopupWindow();
        CommonUtilUI.showPopup(getActivity(), parentLay, getPopupWindow(), popUpView, menuList, null, listTypeItemListener, false);
    }
    /**
     * Dismisses the popup, relabels the dropdown, switches apiName and calls pullRefresh, which
     * empties the list and loads the first page of the new filter. For example, position 2 sets
     * "closed", so ClosedSurveyListController serves every later request. A position outside 0 to
     * 3 changes nothing after the dismiss.
     */
    AdapterView.OnItemClickListener listTypeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }

                switch (position) {
                    case 0:
                        listTypeDropdown.setText(getString(R.string.all_small));
                        setApiName("All");
                        pullRefresh();
                        break;

                    case 1:
                        listTypeDropdown.setText(getString(R.string.published));
                        setApiName("published");
                        pullRefresh();
                        break;

                    case 2:
                        listTypeDropdown.setText(getString(R.string.closed));
                        setApiName("closed");
                        pullRefresh();
                        break;

                    case 3:
                        listTypeDropdown.setText(getString(R.string.draft));
                        setApiName("draft");
                        pullRefresh();
                        break;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    /**
     * Without a network it shows a snackbar whose action retries the load, and it hides the
     * spinner so it does not spin forever.
     */
    private void getFileList() {

        if(NetworkUtil.isInternetavailable(getContext())){

            loadRecentSurveyList();
        }else{
            Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available),"",snackBarCallBack,parentLay);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the centre progress bar because the swipe indicator already shows the load.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setProgressVisibility(false);
            pullRefresh();

        }
    };

    RecyclerView.OnScrollListener recyclerViewScrollLis = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        }

        // Paging runs only on scroll state changes. The list counts as at its end when the last
        // visible index plus one reaches the item count; with 20 items and index 19 visible, 19+1
        // >= 20 holds. The footer and isLoadingData are set before the request, so repeated state
        // changes do not load twice. Any exception here is swallowed.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (NetworkUtil.isInternetavailable(getContext())) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    boolean lastItem = lastVisibleItem + 1 >= totalItemCount;
                    if (lastItem) {
                        if (hasMore && !isLoadingData) {

                            surveyListAdapter.setFooterEnabled(true);
                            isLoadingData = true;
                            surveyListAdapter.notifyDataSetChanged();
                            loadRecentSurveyList();
                        }
                    }
                } else {
                    surveyListAdapter.setFooterEnabled(false);
                    Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available), "", snackBarCallBack, recyclerView);

                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The snackbar's retry shows the swipe indicator and loads again without clearing the items
     * already shown.
     */
    SnackBarCallBack snackBarCallBack = new SnackBarCallBack() {
        @Override
        public void onClick(View v) {
            try {
                mSwipeRefreshLayout.setRefreshing(true);
                loadRecentSurveyList();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Creates the layout manager and adapter on the first non-empty page. The adapter receives the
     * shared list, a survey type from getTypeByPos and this fragment's partition id, falling back
     * to the company partition id when that is empty.
     */
    public void initRecycle(ArrayList<SurveyModel> filesArrayList,int surveyType) {
        layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, null);
        fileRecyclerView.setLayoutManager(layoutManager);
        surveyListAdapter = new SurveyListAdapter(filesArrayList, activity, context,surveyType, !TextUtils.isEmpty(getPartitionId()) ? getPartitionId() : CommonUtils.getCompanyPartitionId(),SurveyListFragment.this);
        fileRecyclerView.setAdapter(surveyListAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pushes the id into an existing adapter but starts no reload.
     */
    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
        if(surveyListAdapter != null){
            surveyListAdapter.setPartitionId(partitionId);
        }
    }

    public void setPartitionUrl(String partitionUrl) {
        this.partitionUrl = partitionUrl;
    }

    public String getPartitionId() {
        return partitionId;
    }


    AdapterView.OnItemClickListener folderFileSwitch = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                if (getPopupWindow() != null && getPopupWindow().isShowing())
                    getPopupWindow().dismiss();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Runs only while the fragment has a context. It first updates hasMore from the controller and
     * clears the loading flags and spinners. A non-empty ArrayList is appended to the shared list
     * and shown. Anything else, such as an empty list or a JSONObject error, turns the footer off
     * and goes to setNoFileMsg. Exceptions are swallowed.
     */
    public void updateAdapter(Object responseObj,String responseType){
        try{
            if(getContext() != null) {
                hasMoreByType(responseType);
                isLoadingData = false;
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);

                if (responseObj instanceof ArrayList && ((ArrayList<SurveyModel>) responseObj).size() > 0) {

                    surveyModelArrayList.addAll(((ArrayList<SurveyModel>) responseObj));
                    fileRecyclerView.setVisibility(View.VISIBLE);
                    noFileMsg.setVisibility(View.GONE);
                    // The first non-empty page builds the adapter; later pages hide the footer and
                    // hand the grown list back together with the partition id.
                    if (surveyListAdapter == null) {
                        initRecycle(surveyModelArrayList,getTypeByPos(responseType));
                    } else {
                        surveyListAdapter.setFooterEnabled(false);
                        surveyListAdapter.updateValue(surveyModelArrayList, !TextUtils.isEmpty(getPartitionId()) ? getPartitionId() : CommonUtils.getCompanyPartitionId());
                    }

                }else{
                    if(surveyListAdapter != null)
                    surveyListAdapter.setFooterEnabled(false);

                    setNoFileMsg(responseObj);

                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Acts only when nothing has been loaded yet, so an empty later page leaves the rows already
     * shown. A JSONObject whose "response" is "FILES_NOT_ENABLED" also disables the host's action
     * buttons when the host is a BaseActivity.
     */
    public void setNoFileMsg(Object responseObj){

        try{
            if(surveyModelArrayList == null || surveyModelArrayList.size() ==0){

                setBlankStateText();
                if(responseObj != null && responseObj instanceof JSONObject){
                    JSONObject errorResObj = (JSONObject) responseObj;
                    if(errorResObj.has("response") && errorResObj.getString("response").equalsIgnoreCase("FILES_NOT_ENABLED")){

                        setBlankStateText();
                        if(activity instanceof BaseActivity){
                            ((BaseActivity)activity).disableActionButtons();
                        }
                    }
                }

                fileRecyclerView.setVisibility(View.GONE);
                noFileMsg.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){

        }
    }

    /**
     * An empty or unrecognised apiName leaves the blank-state text unchanged.
     */
    public void setBlankStateText(){

        if(!TextUtils.isEmpty(apiName)){
            if(apiName.equalsIgnoreCase("all")){
                blankStateText.setText(getString(R.string.blank_slate_for_all_survey));
            }
            else if(apiName.equalsIgnoreCase("published")){
                blankStateText.setText(getString(R.string.blank_slate_for_published_survey));

            }else  if(apiName.equalsIgnoreCase("closed")){
                blankStateText.setText(getString(R.string.blank_slate_for_closed_survey));

            }else  if(apiName.equalsIgnoreCase("draft")){
                blankStateText.setText(getString(R.string.blank_slate_for_draft_survey));

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * The retry button gets this listener only in showToast; retry hides the retry layout and
     * loads again, and cancel_move closes the host activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.retry_btn){
            retryLay.setVisibility(View.GONE);

            loadRecentSurveyList();
        }else if(id == R.id.cancel_move){

            activity.finish();
        }

    }


    public void setProgressVisibility(boolean visibility){
        progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The order matters: a new empty list is made and given to the adapter so old rows vanish,
     * because updateAdapter appends to whatever list the field holds. Next the controller's page
     * index is reset to -1, hasMore is set to true and the first page is loaded. Offline, it only
     * stops the swipe indicator and offers a snackbar retry.
     */
    public void pullRefresh(){
        try{
            if(NetworkUtil.isInternetavailable(getContext())){
                surveyModelArrayList = new ArrayList<>();

                noFileMsg.setVisibility(View.GONE);

                if(surveyListAdapter != null) {
                    surveyListAdapter.updateValue(surveyModelArrayList, !TextUtils.isEmpty(getPartitionId()) ? getPartitionId() : CommonUtils.getCompanyPartitionId());
                }

                changePageIndex();

                hasMore = true;
                if(surveyModelArrayList != null){
                    surveyModelArrayList.clear();
                }

                isLoadingData = true;
               loadRecentSurveyList();
            }else {
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.snackBarNoNetwork(getResources().getString(R.string.network_not_available),"",snackBarCallBack, mSwipeRefreshLayout);
            }
        }catch(Exception e){

        }
    }

    /**
     * Puts the controller that matches apiName back to page index -1. requireContext throws when
     * the fragment is detached, and pullRefresh's try block catches that.
     */
    public void changePageIndex(){
        if (!TextUtils.isEmpty(apiName)) {
            if (apiName.equalsIgnoreCase("all")) {
                AllSurveyListController.getInstance(requireContext()).setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("published")) {
                PublishedSurveyListController.getInstance(requireContext()).setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("closed")) {
                ClosedSurveyListController.getInstance(requireContext()).setPageIndex(-1);
            } else if (apiName.equalsIgnoreCase("draft")) {
                DraftSurveyListController.getInstance(requireContext()).setPageIndex(-1);
            }
        }
    }

    /**
     * Every load passes a scope check for "survey" first. Success calls callAPI, and a failed
     * token fetch ends the loading state if the fragment is still attached. The dialog's negative
     * choice shows a toast saying there is no survey access. Exceptions are swallowed.
     */
    public void loadRecentSurveyList() {
        try {
                        new CommonUtils().checkScopeEnhancement(getActivity(), "survey", new IAMSupportCallback() {
                            @Override
                            public void onTokenFetchCompleted(Bundle responseBundle) {

                                callAPI();

                            }

                            @Override
                            public void onTokenFetchFailed(Exception ex, String responseCode, String errorResponse) {
                                if (getContext() != null) {
                                    stopLoading();
                                }
                            }

                            @Override
                            public void onTokenFetchInitiated() {

                            }
                        }, new AlertDialogCallback() {
                            @Override
                            public void negativeCallback() {
                                CommonUtilUI.showToast(getResources().getString(R.string.survey_no_access_msg));

                            }

                            @Override
                            public void positiveCallback() {

                            }
                        });

        } catch (Exception e) {

        }
    }

    /**
     * Builds the request from the current scope id, the partition id and the lowercased filter,
     * turns it into a URL through ConnectAPIHandler.surveys, and passes this fragment to the
     * controller as the callback for onApiCallSuccess or onApiCallError.
     */
    void callAPI() {
        // The empty branch sends nothing while a partition URL is known but its id has not been
        // set yet.
        if (!StringUtils.isEmpty(partitionUrl) && StringUtils.isEmpty(partitionId)) {
        } else {

            Bundle params = new Bundle();

            params.putString("scopeID", AppController.getInstance().currentScopeId);
            params.putString("partitionId", partitionId);

            if (apiName.equalsIgnoreCase("All")) {
                params.putString("filter","All".toLowerCase());
                String url = "" + ConnectAPIHandler.INSTANCE.surveys(params);
                AllSurveyListController.getInstance(requireContext()).commonExecutionAPIMethod(url,apiName,this);
            } else if (apiName.equalsIgnoreCase("published")) {
                params.putString("filter","published".toLowerCase());
                String url = "" + ConnectAPIHandler.INSTANCE.surveys(params);
                PublishedSurveyListController.getInstance(requireContext()).commonExecutionAPIMethod(url,apiName,this);
            } else if (apiName.equalsIgnoreCase("closed")) {
                params.putString("filter","closed".toLowerCase());
                String url = "" + ConnectAPIHandler.INSTANCE.surveys(params);
                ClosedSurveyListController.getInstance(requireContext()).commonExecutionAPIMethod(url,apiName,this);
            } else if (apiName.equalsIgnoreCase("draft")) {
                params.putString("filter","draft".toLowerCase());
                String url = "" + ConnectAPIHandler.INSTANCE.surveys(params);
                DraftSurveyListController.getInstance(requireContext()).commonExecutionAPIMethod(url,apiName,this);
            }

        }

        }

    /**
     * Ignores responseType and reads the stored response of the controller that matches the
     * current apiName; it does nothing while the fragment is being removed.
     */
    @Override
    public void onApiCallSuccess(String responseType) {
        if (!isRemoving()) {
            if (apiName.equalsIgnoreCase("all")) {
                updateAdapter(AllSurveyListController.getInstance(requireContext()).getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("published")) {
                updateAdapter(PublishedSurveyListController.getInstance(requireContext()).getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("closed")) {
                updateAdapter(ClosedSurveyListController.getInstance(requireContext()).getResponse(), apiName);
            } else if (apiName.equalsIgnoreCase("draft")) {
                updateAdapter(DraftSurveyListController.getInstance(requireContext()).getResponse(), apiName);
            }

        }
    }
    /**
     * Ends the loading state, then lets showToast decide whether to offer a retry; showToast
     * checks the fragment's own list, not the list passed to it.
     */
    @Override
    public void onApiCallError(String responseType,String responseMsg) {
        if (!isRemoving()) {
            stopLoading();
            if (apiName.equalsIgnoreCase("all")) {
                showToast((ArrayList<SurveyModel>) AllSurveyListController.getInstance(requireContext()).getResponse());
            } else if (apiName.equalsIgnoreCase("published")) {
                showToast((ArrayList<SurveyModel>) PublishedSurveyListController.getInstance(requireContext()).getResponse());
            } else if (apiName.equalsIgnoreCase("closed")) {
                showToast((ArrayList<SurveyModel>) ClosedSurveyListController.getInstance(requireContext()).getResponse());
            } else if (apiName.equalsIgnoreCase("draft")) {
                showToast((ArrayList<SurveyModel>) DraftSurveyListController.getInstance(requireContext()).getResponse());
            }

        }
    }

    /**
     * Ends a load that brought no page: the spinners and the list's loading footer go.
     */
    private void stopLoading() {
        isLoadingData = false;
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        if (surveyListAdapter != null) {
            surveyListAdapter.setFooterEnabled(false);
            // Redraws the list so the loading footer row disappears.
            surveyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With items already shown it only hides the retry layout, keeping the list visible; with
     * nothing loaded it shows the retry layout, wires the retry button and shows an error toast.
     */
    public void showToast(ArrayList<SurveyModel> surveyModelArrayList){
        if (this.surveyModelArrayList!= null && this.surveyModelArrayList.size() > 0){
            retryLay.setVisibility(View.GONE);
        }else {
            retryLay.setVisibility(View.VISIBLE);
            retryBtn.setOnClickListener(this);
            Toast.makeText(getContext(),getString(R.string.something_went_wrong),Toast.LENGTH_LONG).show();
        }

    }
    /**
     * For example, page index -1 on the matching controller sets hasMore to false, so the scroll
     * listener stops requesting pages; any other index sets it to true. An unrecognised type
     * leaves hasMore as it was.
     */
    private void hasMoreByType(String fromType) {
        if (fromType.equalsIgnoreCase("all")) {
            if (AllSurveyListController.getInstance(requireContext())!= null && AllSurveyListController.getInstance(requireContext()).getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (fromType.equalsIgnoreCase("published")) {
            if (PublishedSurveyListController.getInstance(requireContext())!= null &&PublishedSurveyListController.getInstance(requireContext()).getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (fromType.equalsIgnoreCase("closed")) {
            if (ClosedSurveyListController.getInstance(requireContext())!= null &&ClosedSurveyListController.getInstance(requireContext()).getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } else if (fromType.equalsIgnoreCase("draft")) {
            if (DraftSurveyListController.getInstance(requireContext())!= null &&DraftSurveyListController.getInstance(requireContext()).getPageIndex() == -1) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
    }
    /**
     * Maps the filter names to 0 to 3, the same order as the dropdown positions, and anything else
     * to -1; the result is passed to the adapter as the survey type.
     */
    private int getTypeByPos(String fromtype){
        if(fromtype.equalsIgnoreCase("all")){
            return 0;
        }else  if(fromtype.equalsIgnoreCase("published")){
            return 1;
        } else  if(fromtype.equalsIgnoreCase("closed")){
            return 2;
        }  else  if(fromtype.equalsIgnoreCase("draft")){
            return 3;
        }
        return  -1;
    }


    /**
     * Inflates a new content view with no parent each call. If this throws, the previous popup
     * window is kept.
     */
    public void setPopupWindow() {
        try {
            LayoutInflater lInflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            popUpView = lInflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(getActivity(), popUpView);
        } catch (Exception e) {

        }
    }

    /**
     * Null until the dropdown is first opened, which is why the click listener checks it before
     * dismissing.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

}
