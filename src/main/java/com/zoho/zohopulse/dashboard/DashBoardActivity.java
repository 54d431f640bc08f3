/*
 * A fragment that loads the dashboard widgets for the current scope and renders each widget as a
 * titled row of quick links. After the view exists, it clears the response and page index held by
 * CustomwidgetsController and checks token scope through CommonUtils. When the check passes, it
 * asks the controller to run the request with this fragment as the status callback.
 * onApiCallSuccess reads the parsed list from the controller, not from the response string. The
 * fragment switches between progress, widgets, a no-widget message and an error with retry by
 * toggling view visibility.
 */
package com.zoho.zohopulse.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.dashboard.controller.CustomwidgetsController;
import com.zoho.zohopulse.dashboard.model.FeaturedWidgetsModel;
import com.zoho.zohopulse.dashboard.model.QuickLinksDashboardModel;
import com.zoho.zohopulse.files.callback.ApiCallStatusCallBack;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.search.SearchActivity;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

public class DashBoardActivity extends Fragment implements ApiCallStatusCallBack, View.OnClickListener {

    /**
     * Root view inflated in onCreateView.
     */
    View dashBoardView;
    SharedPreferences prefs;
    /**
     * parentLayout receives one inflated row per widget; errorLayout holds the error text and
     * retry button.
     */
    LinearLayout parentLayout, errorLayout;
    /**
     * Container for the message shown when the widget list is empty.
     */
    RelativeLayout errorMsgRl;
    /**
     * Replaced for each widget row, so it only refers to the last row's layout manager.
     */
    CustomLinearLayoutManager llm;
    CustomTextView errorMessageDisplayTxt;
    ProgressBar progressBar;
    CustomTextView retryBtn;


    /**
     * Inflated with attachToRoot false; the fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        dashBoardView = getLayoutInflater().inflate(
                R.layout.dash_board_fragment, container, false);
        return dashBoardView;
    }

    /**
     * Views must be bound before loading, since the state toggles use them. The controller's
     * response and page index are reset so onApiCallSuccess sees only this load's result.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        CustomwidgetsController.getInstance(requireContext()).setResponse(null);
        CustomwidgetsController.getInstance(requireContext()).setPageIndex(-1);
        onActivityCreated();
    }

    /**
     * Called from onViewCreated, not by the framework. It refreshes the BaseActivity toolbar and
     * menu, then starts loading.
     */
    void onActivityCreated() {
        if (getContext() instanceof BaseActivity) {

            ((BaseActivity) getContext()).invalidateOptionsMenu();
            ((BaseActivity) getContext()).translateShowToolbar();
            ((BaseActivity) getContext()).callAnalyticsDialog();
        }
        prefs = getContext().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
        loadDashBoard();
    }

    /**
     * Runs on every resume, so the navigation state marks the dashboard as selected again after
     * returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getContext()instanceof BaseActivity) {
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.DASH_BOARD;
            ((BaseActivity) getContext()).singleFragmentSetup(getArguments());
            ((BaseActivity) getContext()).invalidateOptionsMenu();
        }
    }

    /**
     * Opens search with a slide-in animation; the item is still passed to super, so other handlers
     * see it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_menu) {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.enter_from_right,
                    R.anim.enter_from_right);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When the fragment was opened with argument "from" equal to "tabGroups", back finishes the
     * whole host activity. Otherwise only this fragment is removed. Hosts that are not
     * BaseActivity get no handling.
     */
    public void onBackPressed() {
        if (getContext() != null) {
            if (getContext() instanceof BaseActivity) {
                if(getArguments()!=null && getArguments().containsKey("from") && getArguments().getString("from").equals("tabGroups")){
                    ((BaseActivity) getContext()).finish();
                }else {
                    ((BaseActivity) getContext()).removeFragment();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must run before any visibility method; these fields stay null until it does.
     */
    private void initView(View view){
        parentLayout = (LinearLayout)view.findViewById(R.id.parent_layout);
        errorMsgRl = view.findViewById(R.id.error_msg_rl);
        errorLayout = view.findViewById(R.id.error_layout);
        errorMessageDisplayTxt = view.findViewById(R.id.error_message_display_txt);
        progressBar = view.findViewById(R.id.progress_bar);
        retryBtn = view.findViewById(R.id.retry_btn);

    }

    /**
     * The URL is built from currentScopeId before the token check. The request is sent only from
     * onTokenFetchCompleted, and a failed fetch shows the error state with retry. Declining the
     * access dialog only shows a toast and leaves the view state unchanged.
     */
    private void loadDashBoard() {
        try {
            if (getContext() != null) {
                String finalUrl = ConnectAPIHandler.INSTANCE.dashboardWidgets(AppController.getInstance().currentScopeId);
                new CommonUtils().checkScopeEnhancement(getActivity(), "common", new IAMSupportCallback() {
                    @Override
                    public void onTokenFetchInitiated() {

                    }

                    @Override
                    public void onTokenFetchCompleted(Bundle bundle) {
                        callAPI(finalUrl);
                    }

                    @Override
                    public void onTokenFetchFailed(Exception exception, String action, String friendlyMsg) {
                        hideProgressAndShowErrorMessage(getString(R.string.something_went_wrong));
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
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Passes this fragment as the ApiCallStatusCallBack, so the controller answers through
     * onApiCallSuccess or onApiCallError.
     */
    private void callAPI(String url)
    {
        CustomwidgetsController.getInstance(requireContext()).commonExecutionAPIMethod(url,"dashboardWidgets",this);
    }

    /**
     * The response string is ignored; the controller's stored result decides the state. A
     * non-empty list shows the widgets, and an empty list shows the no-widget message. Anything
     * that is not an ArrayList, including null, shows the generic error.
     */
    @Override
    public void onApiCallSuccess(String response) {
        try {

            if (CustomwidgetsController.getInstance(requireContext()).getResponse() instanceof ArrayList) {
                ArrayList<FeaturedWidgetsModel> featuredWidgetsModels = (ArrayList<FeaturedWidgetsModel>) CustomwidgetsController.getInstance(requireContext()).getResponse();
                if (featuredWidgetsModels != null && featuredWidgetsModels.size() > 0) {
                    visibleParentLayoutAndHideAll();
                    proceedWithResponse(featuredWidgetsModels);
                } else {
                    showNoWidgetMessage();
                }
            } else {
                hideProgressAndShowErrorMessage(getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Both the response and the error text are discarded; the user always sees the generic message
     * with retry.
     */
    @Override
    public void onApiCallError(String response, String error) {
        hideProgressAndShowErrorMessage(getString(R.string.something_went_wrong));
    }

    /**
     * Appends rows in list order, so widgets appear in the order the controller stored them.
     */
    private void proceedWithResponse(ArrayList<FeaturedWidgetsModel> featuredWidgetsModels)
    {
        for (int i = 0; i < featuredWidgetsModels.size() ; i++)
        {
            addViewToParentLayout(featuredWidgetsModels.get(i));
        }
    }

    /**
     * Inflated with a null parent, so the row gets the default layout params of
     * parentLayout.addView. A featured widget uses the fixed "featured" title and shows a More
     * link to FeaturedDashboardListActivity; other widgets use their own name and hide it. A
     * widget with no quick links shows its own empty-row message instead of the list.
     * getQuickLinksModelArrayList must not return null.
     */
    public void addViewToParentLayout(FeaturedWidgetsModel featuredWidgetsModels) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addView = inflater.inflate(R.layout.dashboard_parent_layout, null, false);
        final TextView widgetNameText = (CustomTextView) addView.findViewById(R.id.widget_name_text);
        final TextView widgetMoreName = (CustomTextView) addView.findViewById(R.id.feature_dashboare_more);
        RecyclerView widgetDashBoard = addView.findViewById(R.id.active_recview);
        RelativeLayout errorRl=addView.findViewById(R.id.error_msg_rl);
        String widgetName = featuredWidgetsModels.isFeaturedWidget()?getContext().getString(R.string.featured):featuredWidgetsModels.getWidgetName();
        widgetNameText.setText(widgetName);


        if (featuredWidgetsModels.isFeaturedWidget())
        {
            widgetMoreName.setVisibility(View.VISIBLE);
            widgetMoreName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent planListIntent= new Intent(getActivity(),FeaturedDashboardListActivity.class);
                    startActivity(planListIntent);
                }
            });
        }else{
            widgetMoreName.setVisibility(View.GONE);
        }

        if (featuredWidgetsModels.getQuickLinksModelArrayList().size() > 0) {
            loadAdapterForQuickLinks(widgetDashBoard, featuredWidgetsModels.getQuickLinksModelArrayList(), featuredWidgetsModels);
            errorRl.setVisibility(View.GONE);
            widgetDashBoard.setVisibility(View.VISIBLE);
        } else {
            errorRl.setVisibility(View.VISIBLE);
            widgetDashBoard.setVisibility(View.GONE);
        }

            parentLayout.addView(addView);
    }

    /**
     * Each row gets its own horizontal layout manager and adapter; the slide and featured flags
     * are handed to the adapter.
     */
    private void loadAdapterForQuickLinks(RecyclerView recreview,
                                          ArrayList<QuickLinksDashboardModel> activeProjects,FeaturedWidgetsModel featuredWidgetsModels) {
        llm = new CustomLinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.HORIZONTAL);
        recreview.setLayoutManager(llm);
        WidgetsListAdapter allActiveTeamProjectAdapter = new WidgetsListAdapter(getContext(), activeProjects, featuredWidgetsModels.isSlideWidget(),featuredWidgetsModels.isFeaturedWidget());
        recreview.setAdapter(allActiveTeamProjectAdapter);
    }

    /**
     * Empty state: shows only the no-widget message.
     */
    private void showNoWidgetMessage()
    {
        errorMsgRl.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        parentLayout.setVisibility(View.GONE);
    }

    /**
     * Error state: the retry listener is attached here, so the retry button responds only after an
     * error has been shown.
     */
    private void hideProgressAndShowErrorMessage(String errorMessage) {
        try {
            progressBar.setVisibility(View.GONE);
            errorMsgRl.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorMessageDisplayTxt.setText(errorMessage);
            retryBtn.setOnClickListener(this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Loading state, used when retry restarts the request.
     */
    private void showProgressHideErrorMessage() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
            errorMsgRl.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Content state: shows only the widget rows.
     */
    private void visibleParentLayoutAndHideAll() {
        try {
            progressBar.setVisibility(View.GONE);
            errorMsgRl.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            parentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only the retry button is handled. The old rows are removed before reloading because
     * addViewToParentLayout appends, and a reload would otherwise duplicate every widget.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retry_btn:
                try{
                    showProgressHideErrorMessage();
                    parentLayout.removeAllViews();
                    loadDashBoard();
                }catch(Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
                break;
        }
    }
}
