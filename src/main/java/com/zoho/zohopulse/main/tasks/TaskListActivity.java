/*
 * Shows private tasks in two swipeable tabs, "assigned to me" and "assigned to others". Each tab
 * is backed by a TasksToMeFragment built in onCreate, and the pager adapter gives each one a
 * "taskTypeUrl" argument that picks its list. The position field follows the selected tab, and
 * onActivityResult uses it to send results from child screens to the matching fragment, either by
 * patching one row in place or by reloading. Chosen filters pass through
 * setSelectedFilterArrayList, which rebuilds a row of removable chips and pushes the same list
 * into every tab's fragment before refreshing it.
 */
package com.zoho.zohopulse.main.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.tasks.TasksAssignedToModel;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.main.search.SearchActivity;
import com.zoho.zohopulse.viewutils.ConnectCustomViewPager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListActivity extends ParentActivity implements CallBackEmpty {

    ConnectCustomViewPager taskViewPager;
    TabLayout taskTabLayout;
    /**
     * Index of the selected tab. It starts at 0 in onCreate and is rewritten in onTabSelected.
     * onActivityResult reads it to decide which fragment receives a returned task.
     */
    Integer position;
    CoordinatorLayout coordinatorLayout;
    HorizontalScrollView taskFilterScrollview;
    AppBarLayout appBarLayout;
    ViewPagerTasksAdapter viewPagerTasksAdapter;
    FlexboxLayout taskFilterDisplayLayout;
    Context context;
    /**
     * All three are created in onCreate. The adapter hands out only tasksToMeFragment at page 0
     * and tasksToOthersFragment at page 1, so these fields point at the fragments the pager shows.
     */
    TasksToMeFragment tasksToMeFragment, allPrivateTasksFragment, tasksToOthersFragment;
    View filterResultViewLine;
    /**
     * The activity's own copy of the active filters. Chips carry its elements as tags, so removing
     * a chip removes that exact element from this list.
     */
    ArrayList<TasksFilterModel> selectedFilterArrayList;
    /**
     * Used both as the request code for the filter screen and as the result code expected back.
     * onActivityResult applies filters only when both equal 101.
     */
    int myTaskFilterCode = 101;
    Toolbar toolbar;
    CustomTextView toolbarTitle;
    CustomTextView toolbarSubtitle;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Order matters here. intViewID must assign toolbar before setSupportActionBar, and
        // initializeTabs must add the tabs before the adapter is built, because the adapter's page
        // count is read from getTabCount.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.task_privatetasks_fragment);
            context = this;
            intViewID();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            position=0;
            allPrivateTasksFragment = new TasksToMeFragment();
            tasksToMeFragment = new TasksToMeFragment();
            tasksToOthersFragment = new TasksToMeFragment();
            initializeTabs();
            // With two tabs this is min(2, 5) = 2, so the pager keeps both pages alive and either
            // fragment's list can still be reached from onActivityResult.
            taskViewPager.setOffscreenPageLimit(Math.min(taskTabLayout.getTabCount(), 5));
            viewPagerTasksAdapter = new ViewPagerTasksAdapter(getSupportFragmentManager(), this, taskTabLayout.getTabCount());
            taskViewPager.setAdapter(viewPagerTasksAdapter);

            // Keeps the pager and the tab strip in sync both ways. A swipe selects the matching
            // tab, which in turn fires onTabSelected below, so position is updated by swipes as
            // well as by taps.
            taskViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(taskTabLayout));
            taskTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        taskViewPager.setCurrentItem(tab.getPosition());
                        position=tab.getPosition();
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Looks up every view the activity uses and sets the toolbar title. It hides the filter row
     * and its divider until populateSelectedOptionValues has chips to show.
     */
    void intViewID(){
        try {
            toolbar = findViewById(R.id.tool_bar);
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarSubtitle = findViewById(R.id.toolbar_subtitle);
            toolbarTitle.setText(R.string.private_tasks);
            toolbarSubtitle.setVisibility(View.GONE);
            coordinatorLayout = findViewById(R.id.coordinator_layout);
            appBarLayout = findViewById(R.id.appbar_layout);
            taskFilterScrollview = findViewById(R.id.filter_scrollview);
            taskFilterDisplayLayout = findViewById(R.id.selected_values_display);
            filterResultViewLine = findViewById(R.id.filter_items_view_line);
            taskFilterScrollview.setVisibility(View.GONE);
            filterResultViewLine.setVisibility(View.GONE);
            taskTabLayout = findViewById(R.id.private_task_tabs);
            taskViewPager = (ConnectCustomViewPager) findViewById(R.id.viewpager_tasks);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Adds the tabs in a fixed order: index 0 is assigned-to-me and index 1 is assigned-to-others.
     * This order must match the branches in ViewPagerTasksAdapter.getItem and in onActivityResult.
     */
    void initializeTabs(){
        try {
            taskTabLayout.addTab(taskTabLayout.newTab().setText(getString(R.string.assigned_me).toUpperCase()));
            taskTabLayout.addTab(taskTabLayout.newTab().setText(getString(R.string.assigned_others).toUpperCase()));
            taskTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            CommonUtils.changeTabsFont(this, taskTabLayout);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Returns the activity's prebuilt fragments rather than creating new ones. Each time a page is
     * requested it replaces that fragment's arguments with a fresh Bundle.
     */
    private class ViewPagerTasksAdapter extends FragmentStatePagerAdapter {

        Context mContext;
        int mnumOfTabs;
        /**
         * Overwritten on every getItem call, so it only ever holds the most recently built
         * arguments.
         */
        Bundle bundle;

        public ViewPagerTasksAdapter(FragmentManager fm, Context context, int tabsCount) {
            super(fm);
            this.mContext = context;
            this.mnumOfTabs = tabsCount;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                if (position == 0) {
                    bundle = new Bundle();
                    bundle.putString("taskTypeUrl", "privateTasksAssignedToMe");
                    tasksToMeFragment.setArguments(bundle);
                    return tasksToMeFragment;
                } else if (position == 1) {
                    bundle = new Bundle();
                    bundle.putString("taskTypeUrl", "privateTasksAssignedToOthers");
                    tasksToOthersFragment.setArguments(bundle);
                    return tasksToOthersFragment;
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Set from the tab count at construction, which is 2 because initializeTabs runs
            // before the adapter is created.
            return mnumOfTabs;
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
         * is called, so pages are rebuilt rather than reused.
         */
        @Override
        public int getItemPosition(Object object){
            return POSITION_NONE;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        try{
            AppController.getInstance().setCurrentActivity(this);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.task_activity_list_menu, menu);
            menu.findItem(R.id.search_menu).setVisible(false);
            menu.findItem(R.id.filter_menu).setVisible(false);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    break;
                case R.id.search_menu:
                    startActivity(new Intent(this, SearchActivity.class).putExtra("from", "TASKS"));
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right);
                    break;
                case R.id.filter_menu:
                    new JSONArray();
                    Intent intent = new Intent(this, TasksFilterActivity.class);
                    intent.putExtra("filterFor", "privateTasks");
                    // instantiateItem returns the fragment the adapter already holds for the
                    // current page, so the filters read here belong to the visible tab.
                    TasksToMeFragment tasksToMeFragment = (TasksToMeFragment) viewPagerTasksAdapter.instantiateItem(taskViewPager, taskViewPager.getCurrentItem());
                    if (tasksToMeFragment != null) {
                        // "selectedFilters" is attached only when the list exists and is
                        // non-empty. An empty list leaves the extra out.
                        if (tasksToMeFragment.taskListViewController != null && tasksToMeFragment.taskListViewController.getTasksFilterModelArrayList() != null && tasksToMeFragment.taskListViewController.getTasksFilterModelArrayList().size() > 0) {
                            intent.putExtra("selectedFilters", tasksToMeFragment.taskListViewController.getTasksFilterModelArrayList());
                        }
                    }

                    startActivityForResult(intent, myTaskFilterCode);
                    break;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a replacement row model from an edited task's JSON. If "title" is a non-empty array,
     * it joins each segment's text, linkUrl and mailto in order; for example [{"text":"Fix
     * "},{"text":"bug"}] becomes "Fix bug". Otherwise "title" is read as a plain string. If that
     * read throws, the error is caught, the title stays empty and the due-date fields are not
     * touched.
     */
    private TasksAssignedToModel updateAssignedModel(JSONObject innerObj , TasksAssignedToModel tasksAssignedToModel){
        StringBuffer descampus=new StringBuffer();
        try {
                if (innerObj.optJSONArray("title")!=null && innerObj.optJSONArray("title").length() > 0) {
                    JSONArray tagsJsonArray = innerObj.optJSONArray("title");
                    for (int inx = 0; inx < tagsJsonArray.length(); inx++) {
                        JSONObject jsonObject = tagsJsonArray.getJSONObject(inx);
                        descampus.append(jsonObject.optString("text", ""));
                        descampus.append(jsonObject.optString("linkUrl", ""));
                        descampus.append(jsonObject.optString("mailto", ""));
                    }
                } else {
                    descampus.append(innerObj.getString("title"));
                }
            if (innerObj.has("formattedDueDate")) {
                // Writes straight into the old model's TasksListModel. The new model built below
                // reuses that same object, so the old and new rows share it.
                tasksAssignedToModel.getTasksListModel().formattedEndDate = innerObj.getString("formattedDueDate");
            }
            if (innerObj.has("endDateLong")) {
                tasksAssignedToModel.getTasksListModel().endDateLong = innerObj.getString("endDateLong");
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        // Task group and overdue flag are carried over from the old model. The id comes from "id",
        // then from "taskId", and otherwise is empty.
        return new TasksAssignedToModel(descampus.toString(),tasksAssignedToModel.getTask_group(),innerObj.optString("formattedDueDate", ""),tasksToMeFragment.taskAssignedModel.todayFormattedDate,tasksAssignedToModel.isOverDue(),innerObj.optJSONObject("taskPriority"),innerObj.optString("id",innerObj.optString("taskId","")),innerObj.optString("streamId",""),tasksAssignedToModel.getTasksListModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 108) {
                if (resultCode == 108 || resultCode == Activity.RESULT_OK) {
                    // task updated: replace the item at the returned position
                    if (data != null && data.hasExtra("position")&&data.getIntExtra("position", -1)>=0 && data.hasExtra("tasksObj")&& data.getStringExtra("tasksObj")!=null) {
                        // The returned "position" is the row index in the current tab's list, and
                        // "tasksObj" is the task's JSON as a string.
                        JSONObject innerobj = new JSONObject(data.getStringExtra("tasksObj"));
                        if (position == 0) {
                            if (tasksToMeFragment.tasksAssignedToModelsList != null && tasksToMeFragment.taskListAdapter != null) {
                                // Rows outside the list are ignored. For example, position 3 in a
                                // three-item list fails 3 < 3 and nothing changes.
                                if (data.getIntExtra("position", -1) < tasksToMeFragment.tasksAssignedToModelsList.size()) {
                                    tasksToMeFragment.tasksAssignedToModelsList.set(data.getIntExtra("position", -1),updateAssignedModel(innerobj,tasksToMeFragment.tasksAssignedToModelsList.get(data.getIntExtra("position", -1))));
                                    tasksToMeFragment.taskListAdapter.setTasksAssignedToModelsList(tasksToMeFragment.tasksAssignedToModelsList);
                                    tasksToMeFragment.taskListAdapter.notifyItemChanged(data.getIntExtra("position", -1));
                                }
                            }
                        } else if (position == 1 ) {
                            if (tasksToOthersFragment.tasksAssignedToModelsList != null && tasksToOthersFragment.taskListAdapter != null) {
                                if (data.getIntExtra("position", -1) < tasksToOthersFragment.tasksAssignedToModelsList.size()) {
                                    tasksToOthersFragment.tasksAssignedToModelsList.set(data.getIntExtra("position", -1),updateAssignedModel(innerobj,tasksToOthersFragment.tasksAssignedToModelsList.get(data.getIntExtra("position", -1))));
                                    tasksToOthersFragment.taskListAdapter.setTasksAssignedToModelsList(tasksToOthersFragment.tasksAssignedToModelsList);
                                    tasksToOthersFragment.taskListAdapter.notifyItemChanged(data.getIntExtra("position", -1));
                                }
                            }
                            // The others tab also keeps the raw JSON array, so the same index is
                            // replaced there too and the array stays aligned with the row list.
                            // put(index, value) overwrites in place because the index is below
                            // length().
                            if (tasksToOthersFragment.tasksPulseArray != null && tasksToOthersFragment.taskListAdapter != null) {
                                if (data.getIntExtra("position", -1) < tasksToOthersFragment.tasksPulseArray.length()) {
                                    tasksToOthersFragment.tasksPulseArray.put(data.getIntExtra("position", -1), innerobj);
                                    tasksToOthersFragment.taskListAdapter.notifyItemChanged(data.getIntExtra("position", -1));
                                }
                            }
                        }
                    }
                } else if (resultCode == 109) {
                    // task deleted: the tab's list is loaded again without it
                    if (data.hasExtra("position")&&data.getIntExtra("position", -1)>=0) {
                        // Here the position extra only has to be present and non-negative; the
                        // whole tab is reloaded rather than patched.
                        if (position == 0) {
                            tasksToMeFragment.refreshData();
                        } else if (position == 1 ) {
                            tasksToOthersFragment.refreshData();
                        }
                    }
                }
            }else if (requestCode == 107 && resultCode == 107) {
                // task created: the tab's list is loaded again with it
                if (data.hasExtra("tasksObj") && data.getStringExtra("tasksObj")!=null) {
                    // A created task can land anywhere in the list, so the current tab reloads
                    // instead of inserting a row.
                    if (position == 0) {
                        tasksToMeFragment.refreshData();
                    } else if (position == 1) {
                        tasksToOthersFragment.refreshData();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // Reached only for request codes other than 108 and 107. A filter screen returning
                // RESULT_OK (-1) ends up here, not in the filter branch below.
                if (position == 0) {
                    allPrivateTasksFragment.swipeRefresh();
                } else if (position == 1) {
                        tasksToMeFragment.swipeRefresh();
                }else{
                    tasksToOthersFragment.swipeRefresh();
                }
            } else if (resultCode == myTaskFilterCode && requestCode == myTaskFilterCode) {
                if (data != null && data.hasExtra("selectedFilters")) {
                    setSelectedFilterArrayList((ArrayList<TasksFilterModel>) data.getSerializableExtra("selectedFilters"));
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    //filter display
    public void setSelectedFilterArrayList(ArrayList<TasksFilterModel> selectedFilterArrayList) {
        // The field gets a new copy, while the fragments below receive the argument list itself. A
        // null argument makes the ArrayList constructor throw, and nothing here catches it.
        this.selectedFilterArrayList = new ArrayList<>(selectedFilterArrayList);
        populateSelectedOptionValues();
        // Every tab gets the same filter list and reloads, so switching tabs afterwards shows
        // filtered data without another request. An empty list clears the filters in both tabs.
        for (int inx = 0; inx < taskTabLayout.getTabCount(); inx++) {
            TasksToMeFragment fragmentInx = (TasksToMeFragment) viewPagerTasksAdapter.instantiateItem(taskViewPager, inx);
            if (fragmentInx != null) {
                fragmentInx.taskListViewController.setTaskFilterModelArrayList(selectedFilterArrayList);
                fragmentInx.refreshData();
            }
        }
    }

    /**
     * Rebuilds the chip row from scratch on each call. For n filters it adds n + 1 views: a "clear
     * all" chip first, then one chip per filter. With no filters the row and divider are hidden
     * instead.
     */
    public void populateSelectedOptionValues() {
        try {
            taskFilterDisplayLayout.removeAllViews();

            if (selectedFilterArrayList != null && selectedFilterArrayList.size() > 0) {

                filterResultViewLine.setVisibility(View.VISIBLE);
                taskFilterScrollview.setVisibility(View.VISIBLE);
                for (int inx = 0; inx < selectedFilterArrayList.size(); inx++) {
                    // The clear-all chip is added only once, just before the first filter chip. It
                    // therefore appears only when at least one filter exists.
                    if (inx == 0) {
                        CustomTextView clearAllLayout = new CustomTextView(context);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, Utils.int2dp(this, 12), 0);
                        params.setMarginStart(0);
                        params.setMarginEnd(Utils.int2dp(this, 12));
                        clearAllLayout.setLayoutParams(params);
                        clearAllLayout.setPaddingRelative(Utils.int2dp(context, 12), Utils.int2dp(context, 3), Utils.int2dp(context, 8), Utils.int2dp(context, 6));
                        clearAllLayout.setTextColor(getResources().getColor(R.color.colorAccent));
                        clearAllLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        clearAllLayout.setGravity(Gravity.CENTER_VERTICAL);
                        clearAllLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.border_background));
                        clearAllLayout.setText(getString(R.string.clear_all));
                        clearAllLayout.setTypeface(TypeFaceUtil.getFontFromAssets(this, getResources().getString(R.string.semibold_font)));
                        CommonUtils.setCompoundDrawableColor(clearAllLayout,CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent));
                        clearAllLayout.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_filter_clear, null), null);
                        clearAllLayout.setCompoundDrawablePadding(Utils.int2dp(this, 6));
                        // This marker model lets the touch handler tell the clear-all chip apart
                        // from filter chips, whose tags hold real filters.
                        clearAllLayout.setTag(R.id.tag1, new TasksFilterModel("clearFilter"));
                        // Any press anywhere on this chip clears every filter, not only a press on
                        // its icon. It returns false so the touch keeps propagating.
                        clearAllLayout.setOnTouchListener((view, event) -> {
                            try {
                                // index 2 is the end drawable
                                if (event.getAction() == MotionEvent.ACTION_DOWN)
                                    if (((CustomTextView) view).getCompoundDrawablesRelative()[2] != null && ((TasksFilterModel) view.getTag(R.id.tag1)).getFilterName().equalsIgnoreCase("clearFilter")) {
                                        setSelectedFilterArrayList(new ArrayList<>());
                                }
                                return false;
                            } catch (Exception e) {
                                return false;
                            }
                        });
                        taskFilterDisplayLayout.addView(clearAllLayout);
                    }
                    CustomTextView filterTag = new CustomTextView(context);
                    // Every filter chip except the last gets a 12dp end margin. For filters A, B
                    // and C, only A and B get the margin, and C is added with the layout's default
                    // parameters.
                    if(inx != selectedFilterArrayList.size()-1) {
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, Utils.int2dp(this, 12), 0);
                        params.setMarginStart(0);
                        params.setMarginEnd(Utils.int2dp(this, 12));
                        filterTag.setLayoutParams(params);
                    }
                    filterTag.setPaddingRelative(Utils.int2dp(context, 12), Utils.int2dp(context, 3), Utils.int2dp(context, 8), Utils.int2dp(context, 6));
                    filterTag.setTextColor(getResources().getColor(R.color.search_filter_text_color));
                    filterTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    filterTag.setGravity(Gravity.CENTER_VERTICAL);
                    filterTag.setBackground(getResources().getDrawable(R.drawable.border_background));
                    filterTag.setText(selectedFilterArrayList.get(inx).getOptionValue());
                    filterTag.setTypeface(TypeFaceUtil.getFontFromAssets(this, getResources().getString(R.string.semibold_font)));
                    filterTag.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_filter_clear, null), null);
                    filterTag.setCompoundDrawablePadding(Utils.int2dp(this, 6));
                    // The tag holds the filter model itself, so the touch handler can remove
                    // exactly this entry from selectedFilterArrayList.
                    filterTag.setTag(R.id.tag1, selectedFilterArrayList.get(inx));
                    // a touch on the end drawable removes this filter
                    filterTag.setOnTouchListener( (view, event) -> {
                        try {
                            // Index 2 of the relative drawables is the end icon. A removal happens
                            // only when the press lands near it, and any other press returns false
                            // and is not consumed.
                            if(event.getAction() == MotionEvent.ACTION_DOWN ){
                                if (((CustomTextView) view).getCompoundDrawablesRelative()[2]!=null) {
                                    int[] originalPos = new int[2];
                                    view.getLocationOnScreen(originalPos);
                                    // In right-to-left layouts the end icon sits on the left. The
                                    // press must fall within the left edge plus end padding, icon
                                    // width and 10dp. For a 48px icon, 12px padding, 10dp = 20px
                                    // and the chip at x=100, that means rawX ≤ 180.
                                    if (CommonUtils.isRTLLanguage()) {
                                        if (event.getRawX() <= (originalPos[0] + view.getPaddingEnd() + ((CustomTextView) view).getCompoundDrawablesRelative()[2].getBounds().width() + Utils.int2dp(view.getContext(), 10))) {
                                            selectedFilterArrayList.remove(view.getTag(R.id.tag1));
                                            setSelectedFilterArrayList(selectedFilterArrayList);
                                            return true;
                                        }
                                    } else {
                                        // In left-to-right layouts the press must reach the right
                                        // edge minus the icon width minus 5px. For a chip at x=100
                                        // that is 200 wide with a 48px icon, that means rawX ≥
                                        // 247.
                                        if (event.getRawX() >= (originalPos[0] + view.getWidth() - ((CustomTextView) view).getCompoundDrawablesRelative()[2].getBounds().width() - 5)) {
                                            // After removing the entry, the whole flow is rerun
                                            // with the edited list. The chips are rebuilt and both
                                            // tabs reload, and the touch is consumed.
                                            selectedFilterArrayList.remove(view.getTag(R.id.tag1));
                                            setSelectedFilterArrayList(selectedFilterArrayList);
                                            return true;
                                        }
                                    }
                                }
                            }
                            return false;
                        }catch (Exception e){
                            return false;
                        }
                    });
                    taskFilterDisplayLayout.addView(filterTag);
                }
            } else {
                taskFilterScrollview.setVisibility(View.GONE);
                filterResultViewLine.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the current scope id to the base scope before leaving the screen.
        AppController.getInstance().currentScopeId = AppController.getInstance().scopeID;

        // When CommonUtils.hasAnyEntryInStack reports false, the home screen is opened before this
        // activity finishes. The superclass back handling is not called.
        if (!CommonUtils.hasAnyEntryInStack(this))
            CommonUtils.redirectToHome(this);

        finish();
    }

    @Override
    public void onClickBack() {

    }
}
