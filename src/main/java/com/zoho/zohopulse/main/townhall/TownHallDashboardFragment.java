/*
 * Drives a dashboard screen that shows live, upcoming and completed townhalls in three sections,
 * each with a list and a "more" link. onCreate reads the list type from the arguments, and
 * onViewCreated binds the views and listeners and shows the loading group. onActivityCreated
 * builds the lists, then creates a TownhallListController with this fragment as its
 * CallBackJSONObject and starts the API call. getStringValue receives the JSON result: on success
 * it takes the model from the controller and fills each section, otherwise it shows the blank
 * state. The "more" links switch tabs on the listing fragment that hosts this screen.
 */
package com.zoho.zohopulse.main.townhall;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.TownhallListRecyclerViewAdapter;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.TownHallListingFragment;
import com.zoho.zohopulse.main.model.TownhallDashboardListModel;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.GravitySnapHelper;
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration;

import org.json.JSONObject;

public class TownHallDashboardFragment extends Fragment implements CallBackJSONObject {

    /**
     * Set from the "listType" argument and passed to the controller; it stays null when the
     * argument is absent.
     */
    private String listType;

    private NestedScrollView scrollView;
    private ConstraintLayout outerLayout;
    /**
     * The adapters are created in setRecyclerViews and stay null until onActivityCreated has run.
     */
    public TownhallListRecyclerViewAdapter liveAdapter;
    public RecyclerView liveRecyclerView;
    public RecyclerView upcomingRecyclerView;
    public RecyclerView completedRecyclerView;
    public TownhallListRecyclerViewAdapter upcomingAdapter;
    public TownhallListRecyclerViewAdapter completedAdapter;
    private Context fragmentContext;
    /**
     * Taken from the controller only on a successful response; while it is null, setValuesToViews
     * changes nothing.
     */
    private TownhallDashboardListModel dashboardListModel;
    private CustomTextView completedMoreView, upcomingMoreView, liveMoreView;
    /**
     * Each section's group is shown or hidden as a unit; loadingGroup is shown in initViews and
     * hidden once a non-null response is handled.
     */
    public Group blankStateGroup, liveGroup, upcomingGroup, completedGroup, loadingGroup;
    /**
     * Created in onActivityCreated; getStringValue reads the model from it, so a response must not
     * arrive before it is assigned.
     */
    private TownhallListController townhallListController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onActivityCreated, so listType is already set when the controller is built.
        getArgumentsValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_town_hall_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void getArgumentsValue() {

        // With no arguments, listType keeps its null default.
        if(getArguments() == null){
            return;
        }

        if(getArguments().containsKey("listType")){
            listType = getArguments().getString("listType");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // fragmentContext must be assigned before setRecyclerViews, which passes it to the
        // adapters, layout managers and the dp conversion.
        fragmentContext = getContext();

        setSelectableBackgroundForViews(completedMoreView);
        setSelectableBackgroundForViews(upcomingMoreView);
        setSelectableBackgroundForViews(liveMoreView);

        // The adapters have to exist before the API call, because the response handler hands data
        // straight to them.
        setRecyclerViews();

        townhallListController = new TownhallListController(listType, this, getActivity());

        townhallListController.callTownhallApi();
    }

    private void setSelectableBackgroundForViews(View view) {
        // Does nothing when the fragment is not attached to a context.
        if(getContext() != null){
            CommonUtils.setItemSelectableBackground(getContext(), view);
        }
    }

    private void initViews(View view) {
        // With a null view nothing is bound, and the later steps that use these fields would fail.
        if(view != null){
            scrollView = view.findViewById(R.id.dashboard_townhall_scrollview);
            outerLayout = view.findViewById(R.id.townhall_dashboard_outer_layout);
            blankStateGroup = view.findViewById(R.id.blank_state_group);
            CustomTextView blankStateEmptyText = view.findViewById(R.id.blank_state_text);
            if(getContext() != null){
                blankStateEmptyText.setText(getContext().getResources().getString(R.string.empty_townhall_dashboard));
            }
            liveGroup = view.findViewById(R.id.live_group);
            upcomingGroup = view.findViewById(R.id.upcoming_group);
            completedGroup = view.findViewById(R.id.completed_group);
            loadingGroup = view.findViewById(R.id.progress_layout_group);
            // The spinner stays visible until getStringValue handles a non-null response.
            loadingGroup.setVisibility(View.VISIBLE);

            liveMoreView = view.findViewById(R.id.live_townhall_dashboard_list_more);
            upcomingMoreView = view.findViewById(R.id.upcoming_townhall_dashboard_list_more);
            completedMoreView = view.findViewById(R.id.completed_townhall_dashboard_list_more);

            liveRecyclerView = view.findViewById(R.id.live_townhall_dashboard_recyclerview);
            upcomingRecyclerView = view.findViewById(R.id.upcoming_townhall_dashboard_recyclerview);
            completedRecyclerView = view.findViewById(R.id.completed_townhall_dashboard_recyclerview);

            // Only the completed list gives up nested scrolling, so drags on it move the outer
            // NestedScrollView.
            completedRecyclerView.setNestedScrollingEnabled(false);

            setListeners();

        }
    }

    private void setListeners() {
        // Scrolling down (scrollY larger than before) hides the toolbar, and any other change,
        // including an equal value, shows it; both apply only when the host is a BaseActivity.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(scrollY > oldScrollY){
                // Hide
                if(getContext() instanceof BaseActivity){
                    ((BaseActivity) getContext()).toolbarAnimateHide();
                }
            } else {
                // Show
                if(getContext() instanceof BaseActivity){
                    ((BaseActivity) getContext()).toolbarAnimateShow();
                }
            }
        });

        // Each "more" link looks up the fragment in R.id.fragment_container and, only if it is a
        // TownHallListingFragment, switches it to the matching tab key; otherwise the click does
        // nothing.
        completedMoreView.setOnClickListener(v -> {
            if(getActivity() != null){
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if(fragment instanceof TownHallListingFragment){
                    ((TownHallListingFragment) fragment).changeTab("completedTownhalls");
                }
            }
        });

        upcomingMoreView.setOnClickListener(v -> {
            if(getActivity() != null){
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if(fragment instanceof TownHallListingFragment){
                    ((TownHallListingFragment) fragment).changeTab("upcomingTownhalls");
                }
            }
        });

        liveMoreView.setOnClickListener(v -> {
            if(getActivity() != null){
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if(fragment instanceof TownHallListingFragment){
                    ((TownHallListingFragment) fragment).changeTab("liveTownhalls");
                }
            }
        });
    }

    private void setRecyclerViews(){
        // The live adapter gets its own "dashboard_liveTownhalls" key, while the other two use the
        // same keys as the tabs.
        liveAdapter = new TownhallListRecyclerViewAdapter(fragmentContext, "dashboard_liveTownhalls");
        upcomingAdapter = new TownhallListRecyclerViewAdapter(fragmentContext, "upcomingTownhalls");
        completedAdapter = new TownhallListRecyclerViewAdapter(fragmentContext, "completedTownhalls");

        CustomLinearLayoutManager liveLinearLayoutManager = new CustomLinearLayoutManager(fragmentContext, LinearLayout.HORIZONTAL, false);
        liveRecyclerView.setLayoutManager(liveLinearLayoutManager);
        liveRecyclerView.setAdapter(liveAdapter);

        CustomLinearLayoutManager upcomingLinearLayoutManager = new CustomLinearLayoutManager(fragmentContext, LinearLayout.VERTICAL, false);
        upcomingRecyclerView.setLayoutManager(upcomingLinearLayoutManager);
        // Upcoming and completed are vertical lists separated by 16dp dividers with zero margins,
        // while live scrolls horizontally.
        SimpleDividerItemDecoration upcomingDivider = new SimpleDividerItemDecoration(getResources(), Utils.int2dp(fragmentContext, 16));
        upcomingDivider.setMargin(0,0,0,0);
        upcomingRecyclerView.addItemDecoration(upcomingDivider);
        upcomingRecyclerView.setAdapter(upcomingAdapter);


        CustomLinearLayoutManager completedLinearLayoutManager = new CustomLinearLayoutManager(fragmentContext, LinearLayout.VERTICAL, false);
        completedRecyclerView.setLayoutManager(completedLinearLayoutManager);
        SimpleDividerItemDecoration completedDivider = new SimpleDividerItemDecoration(getResources(), Utils.int2dp(fragmentContext, 16));
        completedDivider.setMargin(0,0,0,0);
        completedRecyclerView.addItemDecoration(completedDivider);
        completedRecyclerView.setAdapter(completedAdapter);


        // Only the live list snaps, aligning each item to its start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(liveRecyclerView);
    }

    @Override
    public void getStringValue(JSONObject jsonObject) {
        // A null object changes nothing, and the loading group stays visible.
        try{
            if(null != jsonObject){

                // A missing "result" counts as "failure", and the match ignores case, so
                // {"result":"SUCCESS"} takes the success branch.
                if (jsonObject.optString("result", "failure").equalsIgnoreCase("success")){
                    dashboardListModel = townhallListController.getDashboardListModel();
                    blankStateGroup.setVisibility(View.GONE);
                    liveGroup.setVisibility(View.VISIBLE);
                    upcomingGroup.setVisibility(View.VISIBLE);
                    completedGroup.setVisibility(View.VISIBLE);
                    // The groups made visible above are provisional; setValuesToViews hides any
                    // section whose list is empty.
                    setValuesToViews();
                } else {

                    blankStateGroup.setVisibility(View.VISIBLE);
                    liveGroup.setVisibility(View.GONE);
                    upcomingGroup.setVisibility(View.GONE);
                    completedGroup.setVisibility(View.GONE);
                    // On failure the "more" links are hidden as well, so none points at an empty
                    // section.
                    completedMoreView.setVisibility(View.GONE);
                    upcomingMoreView.setVisibility(View.GONE);
                    liveMoreView.setVisibility(View.GONE);
                }

                loadingGroup.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // If an exception is thrown before the loading group is hidden, the spinner stays on
            // screen.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Handles each section the same way: a non-null, non-empty array is given to the adapter and
     * refreshed, the section is shown, and its "more" link is shown only when the model's has-more
     * flag is set. A null or empty array hides both the section and its link.
     */
    private void setValuesToViews() {
        if(dashboardListModel != null){
            // Starts true and is cleared by any section that has items.
            boolean blankFlag = true;
            if(dashboardListModel.getLiveArray() != null && dashboardListModel.getLiveArray().size()>0){
                liveAdapter.setTownhallViewModels(dashboardListModel.getLiveArray());
                liveAdapter.notifyDataSetChanged();
                liveMoreView.setVisibility(dashboardListModel.isHasMoreLive() ? View.VISIBLE : View.GONE);
                liveGroup.setVisibility(View.VISIBLE);
                blankFlag = false;
            } else {
                liveGroup.setVisibility(View.GONE);
                liveMoreView.setVisibility(View.GONE);
            }

            if(dashboardListModel.getUpcomingArray() != null && dashboardListModel.getUpcomingArray().size()>0){
                upcomingAdapter.setTownhallViewModels(dashboardListModel.getUpcomingArray());
                upcomingAdapter.notifyDataSetChanged();
                upcomingMoreView.setVisibility(dashboardListModel.isHasMoreUpcoming() ? View.VISIBLE : View.GONE);
                upcomingGroup.setVisibility(View.VISIBLE);
                blankFlag = false;
            } else {
                upcomingGroup.setVisibility(View.GONE);
                upcomingMoreView.setVisibility(View.GONE);
            }

            if(dashboardListModel.getCompletedArray() != null && dashboardListModel.getCompletedArray().size()>0){
                completedAdapter.setTownhallViewModels(dashboardListModel.getCompletedArray());
                completedAdapter.notifyDataSetChanged();
                completedMoreView.setVisibility(dashboardListModel.isHasMoreCompleted() ? View.VISIBLE : View.GONE);
                completedGroup.setVisibility(View.VISIBLE);
                blankFlag = false;
            } else {
                completedGroup.setVisibility(View.GONE);
                completedMoreView.setVisibility(View.GONE);
            }

            // The live list keeps 16dp of bottom padding only while a section below it is visible;
            // with only live items, its bottom padding becomes 0.
            if(completedGroup.getVisibility() == View.GONE && upcomingGroup.getVisibility() == View.GONE){
                liveRecyclerView.setPaddingRelative(liveRecyclerView.getPaddingStart(), liveRecyclerView.getPaddingTop(), liveRecyclerView.getPaddingEnd(), 0);
            } else {
                liveRecyclerView.setPaddingRelative(liveRecyclerView.getPaddingStart(), liveRecyclerView.getPaddingTop(), liveRecyclerView.getPaddingEnd(), Utils.int2dp(fragmentContext,16));
            }

            // Upcoming's bottom padding depends only on whether the completed section follows it.
            if(completedGroup.getVisibility() == View.GONE){
                upcomingRecyclerView.setPaddingRelative(upcomingRecyclerView.getPaddingStart(), upcomingRecyclerView.getPaddingTop(), upcomingRecyclerView.getPaddingEnd(), 0);
            } else {
                upcomingRecyclerView.setPaddingRelative(upcomingRecyclerView.getPaddingStart(), upcomingRecyclerView.getPaddingTop(), upcomingRecyclerView.getPaddingEnd(), Utils.int2dp(fragmentContext,16));
            }

            // blankFlag is still true only when all three arrays were null or empty, and then the
            // blank state is shown even though the response was a success.
            if(blankFlag){
                blankStateGroup.setVisibility(View.VISIBLE);
            } else {
                blankStateGroup.setVisibility(View.GONE);
            }



        }
    }
}
