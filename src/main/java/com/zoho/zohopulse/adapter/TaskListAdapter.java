/*
 * Shows a list of task rows, due-date header rows and an optional loading footer in a
 * RecyclerView, and lets the user complete or reopen a task and open task or board screens from a
 * row. getItemViewType picks one of four view types from each model's due heading and overdue
 * flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and
 * attaches its click listeners. Ticking a checkbox goes through taskActions, which calls the
 * complete or reopen API. On a success response it restyles the row through setActionColor and
 * writes the new state into the row's JSON through setCompletedFlag. The list is held by
 * reference, set by the constructor or setTasksAssignedToModelsList, and rows are read from it by
 * adapter position both at bind time and at click time.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.model.tasks.TasksAssignedToModel;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, holding due-date headers and tasks in one list, so an adapter
     * position indexes straight into it for every slot except the footer.
     */
    private List<TasksAssignedToModel> tasksAssignedToModelsList;
    String taskListType;
    private Activity mContext;

    /**
     * Maps priority keys "0" to "3" to hex colour strings without the leading "#";
     * onBindViewHolder adds the "#" back before tinting the priority circle.
     */
    JSONObject colorCodes;

    //for pagination
    private boolean isFooterEnabled;
    /**
     * Number of rows short of the end that still count as reaching it: with 20 items and the last
     * visible row at position 18, 20 <= 18 + 2, so loading is set.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;

    /**
     * Builds an adapter with no list, so rows appear only after setTasksAssignedToModelsList;
     * until then getItemCount gives 0, or 1 with the footer enabled.
     */
    public TaskListAdapter(Activity context, String type) {
        try {
            mContext = context;
            taskListType = type;
            colorCodes = CommonUtils.getUserScopeColorCodes();
            // An empty scope palette falls back to the four priority colours from app resources,
            // stripped of "#" to match the format the bind step expects.
            if (colorCodes.length() == 0) {
                colorCodes = new JSONObject();
                try {
                    colorCodes.put("0", CommonUtils.getHtmlColorCodeFromColor(context, R.color.none_priority).replace("#", ""));
                    colorCodes.put("1", CommonUtils.getHtmlColorCodeFromColor(context, R.color.low_priority).replace("#", ""));
                    colorCodes.put("2", CommonUtils.getHtmlColorCodeFromColor(context, R.color.medium_priority).replace("#", ""));
                    colorCodes.put("3", CommonUtils.getHtmlColorCodeFromColor(context, R.color.high_priority).replace("#", ""));
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The scroll listener is attached only when the RecyclerView already has a
     * LinearLayoutManager, so the layout manager has to be set before this constructor runs.
     */
    public TaskListAdapter(Activity context, List<TasksAssignedToModel> list, RecyclerView recyclerView) {
        try {
            mContext = context;
            tasksAssignedToModelsList = list;
            colorCodes = CommonUtils.getUserScopeColorCodes();
            if (colorCodes.length() == 0) {
                colorCodes = new JSONObject();
                try {
                    colorCodes.put("0", CommonUtils.getHtmlColorCodeFromColor(context, R.color.none_priority).replace("#", ""));
                    colorCodes.put("1", CommonUtils.getHtmlColorCodeFromColor(context, R.color.low_priority).replace("#", ""));
                    colorCodes.put("2", CommonUtils.getHtmlColorCodeFromColor(context, R.color.medium_priority).replace("#", ""));
                    colorCodes.put("3", CommonUtils.getHtmlColorCodeFromColor(context, R.color.high_priority).replace("#", ""));
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                recyclerView
                        .addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView,
                                                   int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                try {
                                    // Item count and last visible position are read on every
                                    // scroll event; once the last visible row is within
                                    // visibleThreshold of the end, loading becomes true and the
                                    // check is skipped while it stays true.
                                    totalItemCount = linearLayoutManager.getItemCount();
                                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                    if (!loading
                                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                        // End has been reached
                                        loading = true;
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside 0 to 3; getItemViewType returns only those four.
        RecyclerView.ViewHolder viewHolder = null;
        try {
            // Overdue (0) and other (1) items share one layout; only the binding differs, through
            // the isOverDue check.
            if (viewType == 0) {
                View v1;
                v1 = LayoutInflater.from(mContext).inflate(R.layout.task_list_tasksmodel_update, parent, false);
                viewHolder = new ViewHolderItem(v1);
            } else if (viewType == 1) {
                View v1;
                v1 = LayoutInflater.from(mContext).inflate(R.layout.task_list_tasksmodel_update, parent, false);
                viewHolder = new ViewHolderItem(v1);
            } else if (viewType == 3) {
                View v1;
                v1 = LayoutInflater.from(mContext).inflate(R.layout.tasks_list_due_date_layout, parent, false);
                viewHolder = new ViewHolderHeader(v1);
            } else if (viewType == 2) {
                //inflate your layout and pass it to view holder
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_footer_progress, parent, false);

                // Footer holder with a progress spinner, used for the extra slot that getItemCount
                // adds when the footer is enabled.
                viewHolder = new ProgressViewHolder(v);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolderItem) {
                // The list index matches the adapter position because the footer, when present,
                // comes after all list rows.
                final TasksAssignedToModel tasksAssignedToModel = tasksAssignedToModelsList.get(holder.getAdapterPosition());
                // Only rows that can be completed get the checkbox, styling, margin and board
                // details set here; the title, group, date and listeners further down apply to
                // every item row.
                if (tasksAssignedToModel.getTasksListModel().canComplete) {
                    ((ViewHolderItem) holder).task_check.setChecked(false);
                    setActionColor(false, (ViewHolderItem) holder);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((ViewHolderItem) holder).task_details_ll.getLayoutParams();
                    // A plain task keeps a 16dp bottom margin; a checklist item drops it to 0
                    // because the board details row is shown beneath it.
                    lp.bottomMargin = Utils.int2dp(mContext, 16);
                    if (tasksAssignedToModel.getTasksListModel().getChecklistObj()!= null) {
                        lp.bottomMargin = 0;

                        ((ViewHolderItem) holder).boardDetailsLayout.setVisibility(View.VISIBLE);
                        ((ViewHolderItem) holder).sectionName.setVisibility(View.VISIBLE);
                        ((ViewHolderItem) holder).boardDir.setVisibility(View.VISIBLE);

                        // The board name is clickable only when there is a board model with a
                        // non-empty name; its id and name go into view tags so the click listener
                        // reads them back at click time.
                        if(tasksAssignedToModel.getTasksListModel().partitionMainModel != null && !StringUtils.isEmpty(tasksAssignedToModel.getTasksListModel().partitionMainModel.getName())) {
                            ((ViewHolderItem) holder).boardName.setText(tasksAssignedToModel.getTasksListModel().partitionMainModel.getName());
                            ((ViewHolderItem) holder).boardName.setTag(tasksAssignedToModel.getTasksListModel().partitionMainModel.getId());
                            ((ViewHolderItem) holder).boardName.setTag(R.id.tag1, tasksAssignedToModel.getTasksListModel().partitionMainModel.getName());

                            // Width is 0 before the first layout pass, so the split applies only
                            // to a holder that has already been laid out. Example: a 600px row
                            // with a 40px separator gives the board and section names a maximum of
                            // 280px each.
                            if(((ViewHolderItem) holder).boardDetailsLayout.getWidth()>0){
                                int width = ((ViewHolderItem) holder).boardDetailsLayout.getWidth() - ((ViewHolderItem) holder).boardDir.getWidth();
                                width = width / 2;
                                ConstraintSet constraintSet = new ConstraintSet();
                                constraintSet.clone(((ViewHolderItem) holder).boardDetailsLayout);
                                constraintSet.constrainMaxWidth(((ViewHolderItem) holder).boardName.getId(), width);
                                constraintSet.constrainMaxWidth(((ViewHolderItem) holder).sectionName.getId(), width);
                                constraintSet.applyTo(((ViewHolderItem) holder).boardDetailsLayout);
                            }

                            ((ViewHolderItem) holder).boardName.setOnClickListener(v -> {
                                // Opens the board screen with the board id and name stored in the
                                // tags at bind time.
                                if (v != null && v.getTag() != null){
                                    String id = v.getTag().toString();
                                    String name = v.getTag(R.id.tag1).toString();
                                    Intent boardSectionActivity = new Intent(mContext, BoardSectionsActivity.class);
                                    boardSectionActivity.putExtra("id", id);
                                    boardSectionActivity.putExtra("name", name);
                                    mContext.startActivity(boardSectionActivity);
                                }
                            });
                        } else {
                            ((ViewHolderItem) holder).boardDetailsLayout.setVisibility(View.VISIBLE);
                            ((ViewHolderItem) holder).boardName.setText(mContext.getString(R.string.private_txt));
                            ((ViewHolderItem) holder).boardName.setTag(null);
                            ((ViewHolderItem) holder).boardName.setOnClickListener(null);
                            ((ViewHolderItem) holder).boardName.setVisibility(View.VISIBLE);
                            ((ViewHolderItem) holder).sectionName.setVisibility(View.GONE);
                            ((ViewHolderItem) holder).boardDir.setVisibility(View.GONE);
                        }
                        // The section link needs both a board and a named section; its tags carry
                        // the board id, the board name and the section id, and the click passes
                        // all three on.
                        if(tasksAssignedToModel.getTasksListModel().partitionMainModel != null && tasksAssignedToModel.getTasksListModel().sectionMainModel != null && !StringUtils.isEmpty(tasksAssignedToModel.getTasksListModel().sectionMainModel.getName())) {
                            ((ViewHolderItem) holder).sectionName.setText(tasksAssignedToModel.getTasksListModel().sectionMainModel.getName());
                            ((ViewHolderItem) holder).sectionName.setTag(tasksAssignedToModel.getTasksListModel().partitionMainModel.getId());
                            ((ViewHolderItem) holder).sectionName.setTag(R.id.tag1, tasksAssignedToModel.getTasksListModel().partitionMainModel.getName());
                            ((ViewHolderItem) holder).sectionName.setTag(R.id.tag2, tasksAssignedToModel.getTasksListModel().sectionMainModel.getId());
                            ((ViewHolderItem) holder).sectionName.setOnClickListener(v -> {
                                if (v != null && v.getTag() != null){
                                    String id = v.getTag().toString();
                                    String name = v.getTag(R.id.tag1).toString();
                                    String sectionId = v.getTag(R.id.tag2).toString();
                                    Intent boardSectionActivity = new Intent(mContext, BoardSectionsActivity.class);
                                    boardSectionActivity.putExtra("id", id);
                                    boardSectionActivity.putExtra("name", name);
                                    boardSectionActivity.putExtra("sectionId", sectionId);
                                    mContext.startActivity(boardSectionActivity);
                                }
                            });
                        }
                        // The checkbox and strike-through follow the checklist item's isCompleted,
                        // which counts as not completed when the key is absent.
                        setActionColor(tasksAssignedToModel.getTasksListModel().getChecklistObj().optBoolean("isCompleted",false), (ViewHolderItem) holder);
                        ((ViewHolderItem) holder).task_check.setChecked(tasksAssignedToModel.getTasksListModel().getChecklistObj().optBoolean("isCompleted",false));
                    } else if (tasksAssignedToModel.getTasksListModel().getTaskObj() != null) {
                        ((ViewHolderItem) holder).boardDetailsLayout.setVisibility(View.GONE);
                        // Without a checklist object, completion state comes from the task object
                        // instead, the same preference setCompletedFlag uses when it writes the
                        // flag back.
                        setActionColor(tasksAssignedToModel.getTasksListModel().getTaskObj().optBoolean("isCompleted",false), (ViewHolderItem) holder);
                        ((ViewHolderItem) holder).task_check.setChecked(tasksAssignedToModel.getTasksListModel().getTaskObj().optBoolean("isCompleted",false));
                    } else {
                        ((ViewHolderItem) holder).boardDetailsLayout.setVisibility(View.GONE);
                    }
                    ((ViewHolderItem) holder).task_details_ll.setLayoutParams(lp);
                }
                ((ViewHolderItem) holder).task_title.setText(tasksAssignedToModel.getTask_title());
                // Task group text is HTML; API 24 and later use the compact mode, older versions
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((ViewHolderItem) holder).task_group.setText(Html.fromHtml(tasksAssignedToModel.getTask_group(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    //noinspection deprecation
                    ((ViewHolderItem) holder).task_group.setText(Html.fromHtml(tasksAssignedToModel.getTask_group()));
                }
                ((ViewHolderItem) holder).task_date.setText(tasksAssignedToModel.getTask_date());
                // Shows the divider by default; the next check hides it when the following row is
                // a due-date header.
                if (holder.getAdapterPosition() != tasksAssignedToModelsList.size()) {
                    ((ViewHolderItem) holder).task_line.setVisibility(View.VISIBLE);
                }
                // Bounded by size - 1 so position + 1 stays a valid index; when the next row is a
                // header, this row loses its background resources and divider.
                if (holder.getAdapterPosition() < tasksAssignedToModelsList.size() - 1) {
                    if (tasksAssignedToModelsList.get(position + 1).getDue_head() != null) {
                        ((ViewHolderItem) holder).task_details_ll.setBackgroundResource(0);
                        ((ViewHolderItem) holder).task_card_date.setBackgroundResource(0);
                        ((ViewHolderItem) holder).task_line.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderItem) holder).task_line.setVisibility(View.VISIBLE);
                    }
                }
                if (holder.getAdapterPosition() == tasksAssignedToModelsList.size()) {
                    ((ViewHolderItem) holder).task_line.setVisibility(View.GONE);
                }
                if (tasksAssignedToModel.getTaskPriority() != null ) {
                    // The priority's colorType picks the palette key and defaults to "0"; for
                    // example colorType "3" reads the hex under key "3" and tints the circle with
                    // "#" prepended. A key missing from the palette makes getString throw, and the
                    // outer catch then ends binding for this row.
                    CommonUtils.setTintColor(((ViewHolderItem) holder).task_circle, "#" + colorCodes.getString(tasksAssignedToModel.getTaskPriority().optString("colorType", "0")), null);
                }

                ((ViewHolderItem) holder).task_check.setOnClickListener(v -> {
                    try {
                        if (((ViewHolderItem) holder).task_check.isChecked()) {
                            // A checklist item with a non-empty title acts on its own checklist
                            // id; any other row uses the row's task id.
                            if (tasksAssignedToModel.getTasksListModel() != null  && tasksAssignedToModelsList.get(holder.getAdapterPosition()).getTasksListModel().getChecklistObj() != null && !StringUtils.isEmpty(tasksAssignedToModel.getTasksListModel().getChecklistObj().optString("title",""))) {
                                taskActions("Complete", tasksAssignedToModelsList.get(holder.getAdapterPosition()).getTasksListModel().getChecklistObj().optString("id",""), (ViewHolderItem) holder);
                            } else {
                                taskActions("Complete", tasksAssignedToModelsList.get(holder.getAdapterPosition()).getId(), (ViewHolderItem) holder);
                            }
                        } else {
                            if (tasksAssignedToModel.getTasksListModel() != null && tasksAssignedToModel.getTasksListModel().getChecklistObj() != null && !StringUtils.isEmpty(tasksAssignedToModel.getTasksListModel().getChecklistObj().optString("title", ""))) {
                                taskActions("Open", tasksAssignedToModelsList.get(holder.getAdapterPosition()).getTasksListModel().getChecklistObj().optString("id",""), (ViewHolderItem) holder);
                            } else {
                                taskActions("Open", tasksAssignedToModelsList.get(holder.getAdapterPosition()).getId(), (ViewHolderItem) holder);
                            }
                        }
                    } catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                // Overdue rows draw the date in the overdue colour.
                if (tasksAssignedToModelsList.get(position).isOverDue()) {
                    ((ViewHolderItem) holder).task_date.setTextColor(mContext.getResources().getColor(R.color.task_overdue));
                }
                // INVISIBLE hides a date equal to today's date but keeps the space it takes in the
                // layout.
                if (tasksAssignedToModelsList.get(position).getTask_date().equals(tasksAssignedToModel.getToday_date())) {
                    ((ViewHolderItem) holder).task_date.setVisibility(View.INVISIBLE);
                } else {
                    ((ViewHolderItem) holder).task_date.setVisibility(View.VISIBLE);
                }

                ((ViewHolderItem) holder).task_title.setTag(holder);
                ((ViewHolderItem) holder).task_list_card.setTag(holder);

                ((ViewHolderItem) holder).task_title.setOnClickListener(v -> openCreateTaskActivity(v));
                ((ViewHolderItem) holder).task_list_card.setOnClickListener(v -> openCreateTaskActivity(v));

            } else if (holder instanceof ViewHolderHeader) {
                // Header rows carry their label in due_head and show it upper-cased.
                final TasksAssignedToModel tasksAssignedToModel = tasksAssignedToModelsList.get(holder.getAdapterPosition());
                // Only headers after the first row show head_view.
                if (position > 0) {
                    ((ViewHolderHeader) holder).head_view.setVisibility(View.VISIBLE);
                }
                ((ViewHolderHeader) holder).due_name.setText(tasksAssignedToModel.getDue_head().toUpperCase());
                ((ViewHolderHeader) holder).due_name.setTextColor(mContext.getResources().getColor(R.color.feed_username));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the single-task screen for the tapped row in view mode and passes the row position
     * along; the calling Activity gets the outcome through onActivityResult with request code 108.
     */
    private void openCreateTaskActivity(View v) {
        try {
            if(v.getTag() instanceof RecyclerView.ViewHolder){
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
                int adapterPosition = holder.getAdapterPosition();
                TasksAssignedToModel mMainModel = tasksAssignedToModelsList.get(adapterPosition);
                Intent in = new Intent(mContext, ConnectSingleTaskActivity.class);
                in.putExtra("streamId", mMainModel.getStream_id());
                in.putExtra("createMode", false);
                in.putExtra("taskId", mMainModel.getId());
                // Checklist rows add the checklist id and the CHECKLIST type, using the same
                // non-empty title test as the checkbox handler.
                if (mMainModel.getTasksListModel() != null && mMainModel.getTasksListModel().getChecklistObj() != null && !StringUtils.isEmpty(mMainModel.getTasksListModel().getChecklistObj().optString("title", ""))) {
                    in.putExtra("checklist", mMainModel.getTasksListModel().getChecklistObj().optString("id"));
                    in.putExtra("taskType", "CHECKLIST");
                }
                in.putExtra("position", adapterPosition);
                // Board tasks also pass the board and section ids; if either model is null the
                // dereference throws, the catch logs it and no screen opens.
                if (mMainModel.getTasksListModel().isPrivate) {
                    in.putExtra("isBoardTask", false);
                } else {
                    in.putExtra("isBoardTask", true);
                    in.putExtra("boardId", mMainModel.getTasksListModel().partitionMainModel.getId());
                    in.putExtra("sectionId", mMainModel.getTasksListModel().sectionMainModel.getId());
                }
                mContext.startActivityForResult(in, 108);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        try {
            // The footer takes one slot past the list; a null list still yields the footer alone,
            // or 0 without it.
            if (isFooterEnabled){
                return tasksAssignedToModelsList != null ? tasksAssignedToModelsList.size()+1:1;
            } else {
                return tasksAssignedToModelsList != null ? tasksAssignedToModelsList.size() :count;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        // Reached only when the size lookup throws.
        return 0;
    }

    // 0: overdue item, 1: other item, 2: footer, 3: due date header
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer when the footer is enabled; a due
        // heading wins over the overdue flag, and any failure falls back to the plain item type 1.
        try{
            if (isFooterEnabled){
                if (position >= tasksAssignedToModelsList.size()){
                    return 2;
                }
            }
            if (tasksAssignedToModelsList.get(position).getDue_head() != null) {
                return 3;
            } else if (tasksAssignedToModelsList.get(position).isOverDue()) {
                return 0;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return 1;
    }

    /**
     * Replaces only the list reference; views change only after the adapter is notified, as
     * RecyclerView requires.
     */
    public void setTasksAssignedToModelsList(List<TasksAssignedToModel> homeFeedModels) {
        this.tasksAssignedToModelsList = homeFeedModels;
    }

    /**
     * Changes the results of getItemCount and getItemViewType at once, so the adapter has to be
     * notified for the footer slot to appear or go.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.isFooterEnabled = footerEnabled;
    }

    /**
     * Sends the complete or reopen request for the given task or checklist id, chosen by whether
     * taskStatus contains Complete/complete or Open/open; any other status sends nothing.
     */
    public void taskActions(String taskStatus, String taskId, ViewHolderItem holderItem) {
        try {
        ApiUtils apiUtils = new ApiUtils();
        Bundle taskArgs = new Bundle();
            final int pos = holderItem.getAdapterPosition();
            // The row model is fixed before the request, so the callback writes the flag into the
            // row that was tapped; an out-of-range position gives null, which setCompletedFlag
            // ignores.
            final TasksAssignedToModel model = pos >= 0 && pos < tasksAssignedToModelsList.size() ? tasksAssignedToModelsList.get(pos) : null;
            if (taskStatus.contains("Complete") || taskStatus.contains("complete")){
                taskArgs.putString("scopeID", AppController.getInstance().currentScopeId);
                taskArgs.putString("taskId", taskId);
                String completeUrl = ConnectAPIHandler.INSTANCE.getCompleteTaskUrl(taskArgs);
                apiUtils.commonExecutionAPIMethod(mContext, "completeTask", completeUrl, (CallBackString) (result) -> {
                    // Success is judged only by the response text containing both "result" and
                    // "success". On success the styling and the row's stored flag change; the
                    // checkbox has already toggled itself, so otherwise it is set back.
                    if (result.contains("result") && result.contains("success")) {
                        setActionColor(true, holderItem);
                        setCompletedFlag(model, true);
                    } else {
                        holderItem.task_check.setChecked(false);
                    }
                });
            } else if(taskStatus.contains("Open") || taskStatus.contains("open")) {
                taskArgs.putString("scopeID", AppController.getInstance().currentScopeId);
                taskArgs.putString("taskId", taskId);
                String reopenUrl = ConnectAPIHandler.INSTANCE.getReopenTaskUrl(taskArgs);
                apiUtils.commonExecutionAPIMethod(mContext, "reopenTask", reopenUrl, (CallBackString) (result) -> {
                    // Uses the same success test as completion; on failure the checkbox goes back
                    // to checked.
                    if (result.contains("result") && result.contains("success")) {
                        setActionColor(false, holderItem);
                        setCompletedFlag(model, false);
                    } else {
                        holderItem.task_check.setChecked(true);
                    }
                });
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stores the new state in the row's JSON so a later bind shows it; it checks the checklist
     * object first and the task object otherwise, the same order onBindViewHolder reads them.
     */
    private void setCompletedFlag(TasksAssignedToModel model, boolean isCompleted) {
        try {
            if (model == null || model.getTasksListModel() == null) {
                return;
            }
            JSONObject obj = model.getTasksListModel().getChecklistObj() != null ? model.getTasksListModel().getChecklistObj() : model.getTasksListModel().getTaskObj();
            if (obj != null) {
                obj.put("isCompleted", isCompleted);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    // Completed tasks are struck through and greyed out
    public void setActionColor(boolean isCompleted, ViewHolderItem holderItem) {
        try {
            if (isCompleted){
                holderItem.task_title.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holderItem.task_group.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holderItem.task_date.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                holderItem.task_title.setTextColor(mContext.getResources().getColor(R.color.feed_time));
                holderItem.task_group.setTextColor(mContext.getResources().getColor(R.color.feed_time));
            } else {
                holderItem.task_title.setPaintFlags(0);
                holderItem.task_group.setPaintFlags(0);
                holderItem.task_date.setPaintFlags(0);

                holderItem.task_title.setTextColor(mContext.getResources().getColor(R.color.list_title_font));
                holderItem.task_group.setTextColor(mContext.getResources().getColor(R.color.list_content_font));
            }
            // The setPaintFlags calls above replace every flag, so the subpixel and anti-alias
            // flags are ORed back in for both states; the date's colour is never changed here,
            // only its strike-through.
            holderItem.task_title.setPaintFlags(holderItem.task_title.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holderItem.task_group.setPaintFlags(holderItem.task_group.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holderItem.task_date.setPaintFlags(holderItem.task_date.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

public interface OnLoadMoreListener {
    }

    /**
     * Footer holder; it keeps only the spinner reference.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds the views of one item row; the lookups run once per holder and are reused across
     * binds.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {
        public View task_line;
        public CustomTextView task_title;
        public CustomTextView task_group;
        public CustomTextView task_date;
        public ImageView task_circle;
        public LinearLayout task_details_ll;
        public LinearLayout task_card_date;
        public CustomTextView boardName;
        public CustomTextView boardDir;
        public CustomTextView sectionName;
        public CheckBox task_check;
        public CardView task_list_card;
        public ConstraintLayout boardDetailsLayout;

        public ViewHolderItem(View view) {
            super(view);
            try {
                task_line = view.findViewById(R.id.task_line);
                task_title = view.findViewById(R.id.task_title);
                task_group = view.findViewById(R.id.task_group);
                task_date = view.findViewById(R.id.task_date);
                task_circle = view.findViewById(R.id.task_circle);
                task_check = view.findViewById(R.id.task_check);
                task_details_ll = view.findViewById(R.id.task_details_ll);
                task_card_date = view.findViewById(R.id.task_card_date);
                task_list_card = view.findViewById(R.id.task_list_card);
                boardDetailsLayout = view.findViewById(R.id.board_details);
                boardDir = view.findViewById(R.id.board_dir);
                boardName = view.findViewById(R.id.board_name);
                sectionName = view.findViewById(R.id.section_name);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

    }

    /**
     * Holds the due-date header label and the head_view spacer, which binding shows only for
     * headers after the first row.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        public CustomTextView due_name;
        public View head_view;


        public ViewHolderHeader(View view) {
            super(view);
            try {
                due_name = view.findViewById(R.id.due_date_name_text);
                head_view = view.findViewById(R.id.head_view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

}
