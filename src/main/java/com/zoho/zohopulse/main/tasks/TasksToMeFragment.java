/*
 * Shows a pull-to-refresh, paged list of tasks of the kind named by the taskTypeUrl argument,
 * grouped under overdue, today, upcoming and no-deadline headings. Loading goes through
 * TaskListViewController: getStream asks it for a page, and when the response is ready it calls
 * callBackEmpty.onClickBack. That handler takes the model, rebuilds the row list in taskListData
 * and hands it to TaskListAdapter. More pages are requested by fetchTasks, either from the scroll
 * listener near the end of the list or right after a response that left fewer than 30 rows. The
 * canExecute flag, cleared when a request is sent and set again in the callback, keeps fetchTasks
 * from sending a second page request while one is pending; duedate and pageIndex decide which page
 * is asked for next.
 */
package com.zoho.zohopulse.main.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.TaskListAdapter;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.controller.TaskListViewController;
import com.zoho.zohopulse.main.model.tasks.TaskAssignedModel;
import com.zoho.zohopulse.main.model.tasks.TasksAssignedToModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ItemShadowDecorator;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TasksToMeFragment extends Fragment implements CallBackEmpty
{
    CoordinatorLayout coordinator_layout;
    Context context;

    /**
     * Becomes true once the server model reports no-due-date tasks, so later page requests ask for
     * those tasks; refreshData sets it back to false.
     */
    Boolean duedate = false;
    public List<TasksAssignedToModel> tasksAssignedToModelsList;
    RecyclerView mRecyclerMyTasks;
    WrapContentLinearLayoutManager llm;
    /**
     * Per-position JSON objects whose commenttvNo value onActivityResult overwrites with the
     * comment count returned by the task screen.
     */
    protected JSONArray tasksPulseArray = new JSONArray();
    /**
     * Page number sent with the next paged request; taskListData moves it forward by one when the
     * model says more can be fetched, and sets it to 0 otherwise or when no-due-date tasks begin.
     */
    private int pageIndex = 0;
    ProgressDialog pDialog;
    String scopeId;
    public boolean hasMore = true;
    LinearLayout progressBarLayout, blankStateLayout;
    ImageView blankStateImage;

    /**
     * List kind read from the fragment arguments; it is passed to the controller and adapter and
     * picks the blank-state message.
     */
    String taskTypeUrl;
    public TaskListAdapter taskListAdapter;
    CustomTextView blankStateText;

    TaskListViewController taskListViewController;

    /**
     * getStream clears this after sending a request and the controller callback sets it again, so
     * fetchTasks sends nothing while a response is pending.
     */
    boolean canExecute = true;
    /**
     * Latest response model taken from the controller in the callback; it is null until the first
     * response, and fetchTasks reads its paging flags.
     */
    TaskAssignedModel taskAssignedModel;
    public String partitionId = "";
    FrameLayout createNewTaskFab;
    ImageButton createNewTaskFabBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Arguments are read before super.onCreate; without the taskTypeUrl key the field
            // stays null.
            if (getArguments() != null) {
                if (getArguments().containsKey("taskTypeUrl")) {
                    taskTypeUrl = getArguments().getString("taskTypeUrl");
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        super.onCreate(savedInstanceState);
    }
    SwipeRefreshLayout.OnRefreshListener refreshListener=()->{
        try {
            // Get the new objects from web and refresh the view
            swipeRefresh();
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    };
    /**
     * Starts a full reload when online; offline it stops the spinner and shows a snackbar whose
     * retry action calls this method again.
     */
    void swipeRefresh(){
        try {
            if (NetworkUtil.isInternetavailable(context)) {
                swipeRefreshLayout.setRefreshing(true);
                refreshData();
            } else {
                snackBar(getString(R.string.network_not_available));
                swipeRefreshLayout.setRefreshing(false);
            }
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }
    void snackBar(String msg){
        try {
            Utils.snackBarNoNetwork(msg, getString(R.string.retry), view -> swipeRefresh(), coordinator_layout);
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void refreshData(){
        try {
            // Restarts from page 0 of the dated tasks. It passes true for calltaskAPI, so a
            // refresh sends a request even while canExecute is false, and true for the show flag.
            pageIndex=0;
            duedate=false;
            getStream(true,false,0,true);
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=null;
        try {
            rootView = inflater.inflate(
                    R.layout.task_recycler, container, false);
            try {
                coordinator_layout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);
                scopeId = AppController.getInstance().scopeID;
                // The context must be set here, before initRecyclerView runs, because that method
                // loads the shadow drawable from it.
                context = getActivity();
                mRecyclerMyTasks = (RecyclerView) rootView.findViewById(R.id.mRecyclerMyTasks);
                pDialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
                // initRecyclerView later sets a plain LinearLayoutManager, so this manager does
                // not stay on the list.
                llm = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false, null);
                // Set LayoutManager
                hasMore = true;
                mRecyclerMyTasks.setLayoutManager(llm);

                // The controller is given the callBackEmpty field, not the fragment itself, so its
                // responses reach that field's handler.
                taskListViewController = new TaskListViewController(context, callBackEmpty, taskTypeUrl);
                // Replaced a few lines below by the adapter that initRecyclerView creates with the
                // row list and the RecyclerView.
                taskListAdapter = new TaskListAdapter(getActivity(), taskTypeUrl);
                initRecyclerView();
                progressBarLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
                blankStateLayout = (LinearLayout) rootView.findViewById(R.id.blank_state_layout);
                blankStateImage = (ImageView) rootView.findViewById(R.id.blank_state_image);
                blankStateText = (CustomTextView)rootView.findViewById(R.id.blank_state_text);
                createNewTaskFab = (FrameLayout) rootView.findViewById(R.id.myfab_main);
                createNewTaskFabBtn = (ImageButton) rootView.findViewById(R.id.myfab_main_btn);
                createNewTaskFab.setVisibility(View.VISIBLE);
                createNewTaskFabBtn.setOnClickListener(createNewTaskLis);
                createNewTaskFab.setOnClickListener(createNewTaskLis);
                swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
                CommonUtilUI.initSwipeToRefresh(getActivity(), swipeRefreshLayout, refreshListener);
                // Posting the first load makes it run after the view is attached and laid out, so
                // the progress views and the swipe layout exist when the load starts or the
                // offline state is shown.
                swipeRefreshLayout.post(new Runnable() { // done on purpose to execute after Onfragment loads
                    @Override
                    public void run() {
                        try {
                            // A new controller is made here, so the one from onCreateView is
                            // dropped before any request is sent.
                            taskListViewController = new TaskListViewController(context, callBackEmpty, taskTypeUrl);
                            if (NetworkUtil.isInternetavailable(context)) {
                                refreshData();
                            } else {
                                // Offline at start, the footer spinner and loading layout are
                                // hidden, and the user gets both a snackbar with retry and a
                                // toast.
                                if (taskListAdapter != null) {
                                    taskListAdapter.setFooterEnabled(false);
                                    taskListAdapter.notifyDataSetChanged();
                                }
                                progressBarLayout.setVisibility(View.GONE);
                                snackBar(getString(R.string.network_not_available));
                                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
                // Loads more tasks near the end of the list and hides/shows the create button while scrolling
                mRecyclerMyTasks.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    int verticalOffset;
                    boolean scrollingUp;
                    // Scroll distances in pixels: the create button hides after more than 120 px
                    // of downward scrolling and comes back after more than 20 px of upward
                    // scrolling.
                    final int hideThreshold = 120;
                    final int hideThresholdDown = 20;
                    int scrolledDistance = 0;
                    boolean controlsVisible = true;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        try {
                            // The last visible position plus 21 is compared with the row count.
                            // With 40 rows and row 20 last visible, 41 > 40 asks for more; with
                            // row 15 last visible, 36 is not greater, and fetchTasks(false) only
                            // hides the footer.
                            int visibleItemCount = ((LinearLayoutManager) mRecyclerMyTasks.getLayoutManager()).findLastVisibleItemPosition() + 21;
                            boolean isMore = tasksAssignedToModelsList != null && visibleItemCount > tasksAssignedToModelsList.size();
                            fetchTasks(isMore);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        try{
                            verticalOffset += dy;
                            scrollingUp = dy > 0;
                            // The check runs before dy is added. For a visible button and dy of 50
                            // on each call, the distance reaches 150 after three calls, and the
                            // fourth call hides it and resets the count to 0.
                            if (scrolledDistance > hideThreshold && controlsVisible) {
                                CommonUtilUI.toolbarAnimateHide(getCreateNewTaskFab());
                                controlsVisible = false;
                                scrolledDistance = 0;
                            } else if (scrolledDistance < -hideThresholdDown && !controlsVisible) {
                                CommonUtilUI.toolbarAnimateShow(getCreateNewTaskFab());
                                controlsVisible = true;
                                scrolledDistance = 0;
                            }
                            // Distance only builds up in the direction that would change the
                            // state: downward while shown, upward while hidden; movement the other
                            // way is ignored.
                            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                                scrolledDistance += dy;
                            }
                        }catch (Exception e)
                        {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
        return rootView;
    }

    /**
     * Decides whether to ask for another page. When the model has neither more dated tasks nor
     * no-due-date tasks, fetching is turned off and an empty list shows the blank state. Otherwise
     * a request is sent through getStream, subject to canExecute.
     */
    void fetchTasks(boolean needToFetch){
        try {
            if (NetworkUtil.isInternetavailable(context))
            {
                // The blank message depends on the case: active filters get the filter message,
                // the two private list kinds get their own texts, and every other kind gets the
                // general one.
                if (!taskAssignedModel.isNoDueTask() && !taskAssignedModel.isFetchMore()) {
                    needToFetch = false;
                    if(taskListAdapter.getItemCount()==0) {
                        blankStateLayout.setVisibility(View.VISIBLE);
                        blankStateImage.setImageResource(R.drawable.task_blankstate);
                        if(taskListViewController.getTasksFilterModelArrayList()!=null && taskListViewController.getTasksFilterModelArrayList().size()>0)
                        {
                            blankStateText.setText(R.string.empty_filter_message);
                        }
                        else if(taskTypeUrl.equals("privateTasksAssignedToMe"))
                        blankStateText.setText(R.string.others_private_task_empty_msg);
                        else if(taskTypeUrl.equals("privateTasksAssignedToOthers"))
                            blankStateText.setText(R.string.my_private_task_empty_msg);
                        else
                            blankStateText.setText(R.string.blank_state_task);
                    }
                    else
                        blankStateLayout.setVisibility(View.GONE);
                }
                // The loading footer is shown first and hidden again below when no request is
                // going to be made.
                if(taskListAdapter!=null){
                    taskListAdapter.setFooterEnabled(true);
                    taskListAdapter.notifyDataSetChanged();
                }
                if(needToFetch) {
                    // Once the model flags no-due-date tasks, the next request and all following
                    // ones ask for them until refreshData resets the flag.
                    if (taskAssignedModel.isNoDueTask()) {
                        duedate = true;
                    }

                    // canExecute is passed as calltaskAPI, so while a request is pending this call
                    // does nothing and the footer stays on until the callback hides it.
                    getStream(canExecute, duedate, pageIndex, false);
                }
                else {
                    if(taskListAdapter!=null){
                        taskListAdapter.setFooterEnabled(false);
                        taskListAdapter.notifyDataSetChanged();
                    }
                }
            }
            else {
                snackBar(getString(R.string.network_not_available));
                if(taskListAdapter!=null){
                    taskListAdapter.setFooterEnabled(false);
                    taskListAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }
    /**
     * Sends a request only when calltaskAPI is true. It stops the swipe spinner first, because the
     * footer or the loading layout shows progress instead, and then blocks further paged calls
     * until the response arrives.
     */
    public void getStream(boolean calltaskAPI, boolean duedate, int pg, boolean show){
        if(calltaskAPI){
            try{
                swipeRefreshLayout.setRefreshing(false);
                taskListViewController.callTasksListAPI(duedate,pg,show, taskTypeUrl);
                canExecute = false;
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    /**
     * Rebuilds the whole row list on each response from the model's full task list, putting a
     * header row before the first task of each group. If the model or its list is null, it asks
     * for another page instead.
     */
    private void taskListData(){

        try {
            tasksAssignedToModelsList = new ArrayList<>();

            if(taskAssignedModel!=null && taskAssignedModel.tasksListModelArrayList!=null) {
                boolean isOverDue = false,isDueToday=false,isUpcomingDue=false,isformattedEndDate=false;
                String categary="No-Group";
                // The page counter is updated once per response, before the rows are built.
                if(taskAssignedModel.isFetchMore())
                    pageIndex++;
                else
                    pageIndex=0;
                // The overdue, today and upcoming checks are a chain, so a task flagged both
                // overdue and due today adds only the overdue header; each header is added at most
                // once per rebuild.
                for (int q = 0; q < taskAssignedModel.tasksListModelArrayList.size(); q++) {

                    // Section headers are added once each, before the first matching task
                    if (taskAssignedModel.tasksListModelArrayList.get(q).isOverDue && !isOverDue) {
                        TasksAssignedToModel dataAttach = new TasksAssignedToModel(getString(R.string.overdue));
                        tasksAssignedToModelsList.add(dataAttach);
                        isOverDue = true;
                    } else if (taskAssignedModel.tasksListModelArrayList.get(q).getTaskObj().optBoolean("isTodayDue", false) && !isDueToday) {
                        TasksAssignedToModel dataAttach = new TasksAssignedToModel(getString(R.string.today));
                        tasksAssignedToModelsList.add(dataAttach);
                        isDueToday = true;
                    } else if (taskAssignedModel.tasksListModelArrayList.get(q).getTaskObj().optBoolean("isUpcomingDue", false) && !isUpcomingDue) {
                        TasksAssignedToModel dataAttach = new TasksAssignedToModel(getString(R.string.upcoming));
                        tasksAssignedToModelsList.add(dataAttach);
                        isUpcomingDue = true;
                    }
                    // The no-deadline header is checked separately from the chain, so the same
                    // task can get a due header and this header before it.
                    if (taskAssignedModel.tasksListModelArrayList.get(q).formattedEndDate.equals("") && !isformattedEndDate) {
                        TasksAssignedToModel dataAttach = new TasksAssignedToModel(getString(R.string.no_deadline));
                        tasksAssignedToModelsList.add(dataAttach);
                        isformattedEndDate = true;
                    }
                    // While no-due-date tasks are being listed, the page counter stays at 0 and
                    // the dated paging stops.
                    if (taskAssignedModel.isNoDueTask()) {
                        duedate = true;
                        pageIndex=0;
                    }

                    // A task that is neither private nor has a partition keeps the category set
                    // for the previous task, or "No-Group" for the first task.
                    if(taskAssignedModel.tasksListModelArrayList.get(q).isPrivate)
                        categary = getString(R.string.private_txt);
                    else if (taskAssignedModel.tasksListModelArrayList.get(q).getPartitionMainModel() != null)
                       categary = taskAssignedModel.tasksListModelArrayList.get(q).getPartitionMainModel().getName();

                    // Each task row carries the model's today date and the full task model, so the
                    // adapter can format dates and open the task.
                    TasksAssignedToModel data = new TasksAssignedToModel(taskAssignedModel.tasksListModelArrayList.get(q).title,categary,
                            taskAssignedModel.tasksListModelArrayList.get(q).formattedEndDate,taskAssignedModel.todayFormattedDate,
                            taskAssignedModel.tasksListModelArrayList.get(q).isOverDue,taskAssignedModel.tasksListModelArrayList.get(q).getTaskPriority(),
                            taskAssignedModel.tasksListModelArrayList.get(q).id,taskAssignedModel.tasksListModelArrayList.get(q).streamId,
                            taskAssignedModel.tasksListModelArrayList.get(q));
                    tasksAssignedToModelsList.add(data);
                }

                taskListAdapter.notifyDataSetChanged();
            } else {
                fetchTasks(true);
            }
        } catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }

    }
    /**
     * Builds the real adapter over the current row list, which is still null on first use, and
     * sets it on the list with a drop-shadow decoration. Calling it again would stack another
     * decoration.
     */
    public void initRecyclerView() {

        try {
            taskListAdapter = new TaskListAdapter(getActivity(), tasksAssignedToModelsList,mRecyclerMyTasks);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            mRecyclerMyTasks.setLayoutManager(llm);
            mRecyclerMyTasks.setNestedScrollingEnabled(false);
            mRecyclerMyTasks.setItemAnimator(new DefaultItemAnimator());
            mRecyclerMyTasks.setAdapter(taskListAdapter);

            mRecyclerMyTasks.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.shape_drop_shadow)));
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs when the controller has a response. It hides all progress, reopens requests by setting
     * canExecute, rebuilds the rows and, if fewer than 30 rows are shown, asks for the next page
     * right away so short pages fill the screen.
     */
    private CallBackEmpty callBackEmpty = new CallBackEmpty() {
        @Override
        public void onClickBack() {
            try{
                progressBarLayout.setVisibility(View.GONE);
                if(taskListAdapter!=null){
                    taskListAdapter.setFooterEnabled(false);
                    taskListAdapter.notifyDataSetChanged();
                }
                canExecute = true;

                if (taskListViewController.getModelObject() != null)
                {
                    taskAssignedModel = taskListViewController.getModelObject();
                    taskListData();
                    taskListAdapter.setTasksAssignedToModelsList(tasksAssignedToModelsList);
                    swipeRefreshLayout.setRefreshing(false);
                    // Header rows count here: 12 tasks under 3 headers give 15 rows, which is
                    // under 30, so another page is requested.
                    if(taskListAdapter.getItemCount()<30) {
                        fetchTasks(true);
                    }else {
                        if(taskListAdapter!=null){
                            taskListAdapter.setFooterEnabled(false);
                            taskListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };
    /**
     * Request code 5 returns a comment count and row position; a position of -1 means no row, and
     * nothing is changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5) {
            try {

                int commentCount = intent.getIntExtra("commentCount", 0);
                int position = intent.getIntExtra("position", -1);
                if (position != -1) {
                    JSONObject finalJson = tasksPulseArray.getJSONObject(position);
                    finalJson.put("commenttvNo", commentCount);
                    taskListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                try {
                    PrintStackTrack.printStackTrack(e);
                } catch (Exception e1) {
                    PrintStackTrack.printStackTrack(e1);
                }
            }
        }
    }


    public FrameLayout getCreateNewTaskFab(){
        return createNewTaskFab;
    }
    public View.OnClickListener createNewTaskLis = v -> {
        try{
            createNewTask();
        }catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    };
    /**
     * Opens the task screen in create mode limited to private tasks. The request goes through the
     * activity, so result code 107 reaches the activity's onActivityResult, not this fragment's.
     */
    public void createNewTask(){
        try {
            Intent intent = new Intent(context, ConnectSingleTaskActivity.class);
            intent.putExtra("createMode", true);
            intent.putExtra("onlyPrivate", true);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, 107);
            }
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Left empty: the controller is given the callBackEmpty field, whose onClickBack holds the
     * response handling.
     */
    @Override
    public void onClickBack() {

    }
}
