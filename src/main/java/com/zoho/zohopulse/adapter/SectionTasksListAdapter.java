/*
 * Shows a board section's tasks in a RecyclerView, giving each position one of three views: a task
 * card, a loading footer or an empty-state view. The owner sets the backing list with
 * setTaskModels and may set custom field definitions with setCustomFieldsArray. onBindViewHolder
 * sends each task row to setTaskDetails, which calls a fixed series of helpers; each helper fills
 * one part of the card from the SectionTaskModel and the color map built in the constructor.
 * Timesheet timers start on bind, their disposables go into a shared list, and they stop when the
 * row is recycled. Tapping a card opens the single-task screen for that row's current position.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.SectionTaskModel;
import com.zoho.zohopulse.main.taskBoards.SectionFragment;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;
import com.zoho.zohopulse.viewutils.ConnectTimerTextView;
import com.zoho.zohopulse.viewutils.CustomTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose backing list may hold null entries, which stand for non-task rows. Nearly every
 * step catches and logs its own exceptions, so one bad field leaves the rest of the card bound
 * instead of failing the whole bind.
 */
public class SectionTasksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private final int zp_VIEW_TASK = 0, zp_VIEW_PROGRESS = 1, zp_VIEW_EMPTY = 2;
    /**
     * Backing list held by reference: setTaskModels stores the caller's list and getTaskModels
     * returns it. A caller that edits it must then call one of the notify methods. A null element
     * marks a progress or empty row.
     */
    private ArrayList<SectionTaskModel> taskModels;
    private SectionFragment fragment;
    private Activity activity;
    /**
     * Map from a colorType string to a hex color without its leading '#'. setPriority and
     * setStatus look colors up here and add the '#' back before calling Color.parseColor.
     */
    private JSONObject colorCodes;
    /**
     * Disposables of timer views that this adapter started. The list is created lazily on the
     * first timer start and is public, so code outside the adapter can reach it.
     */
    public ArrayList<Disposable> disposables;
    /**
     * Board custom field definitions. setCustomFields uses each entry's id as a key into a task's
     * custom field object; a null or empty array hides the custom field row on every card.
     */
    private JSONArray customFieldsArray;

    /**
     * Enables stable ids, prepares the board tag colors that setAssignedTags indexes later, and
     * builds the colorType-to-hex map. A failure is only logged, which leaves the remaining fields
     * unset.
     */
    public SectionTasksListAdapter(Activity activity, SectionFragment fragment) {
        try {
            this.activity = activity;
            this.fragment = fragment;
            // RecyclerView allows setHasStableIds only before an observer is registered. Calling
            // it in the constructor meets that rule, because the adapter cannot be attached yet.
            setHasStableIds(true);
            CommonUtilUI.setBoardTagColors(activity);
            colorCodes = CommonUtils.getUserScopeColorCodes();
            // With no user-scope colors, builds a default map for colorType "0" to "3"; for
            // example, colorType "2" then resolves to the medium_priority color.
            if (colorCodes.length() == 0) {
                // Fall back to the bundled priority colors keyed by color type
                colorCodes = new JSONObject();
                // The '#' is stripped so bundled values have the same form as the user-scope ones,
                // since both lookups add '#' back.
                colorCodes.put("0", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.none_priority).replace("#", ""));
                colorCodes.put("1", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.low_priority).replace("#", ""));
                colorCodes.put("2", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.medium_priority).replace("#", ""));
                colorCodes.put("3", CommonUtils.getHtmlColorCodeFromColor(activity, R.color.high_priority).replace("#", ""));
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void setCustomFieldsArray(JSONArray customFieldsArray) {
        this.customFieldsArray = customFieldsArray;
    }

    /**
     * Posts notifyItemInserted to the main looper so it can be called from any thread. The
     * notification runs after this method returns, so the item must already be in the list at that
     * position by then. If posting throws, it falls back to a full refresh on the calling thread.
     */
    public void notifyItemInsertedWithHandler(int position) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> notifyItemInserted(position));
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
            notifyDataSetChanged();
        }
    }

    /**
     * Main-thread posted version of notifyDataSetChanged; if posting throws, the refresh runs
     * directly on the calling thread.
     */
    public void notifyDataSetChangedWithHandler() {
        try {
            new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged());
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
            notifyDataSetChanged();
        }
    }

    /**
     * Posts notifyItemRemoved to the main looper. Like the insert version, the list must already
     * reflect the removal when the posted call runs.
     */
    public void notifyItemRemovedWithHandler(int position) {
        try {
            new Handler(Looper.getMainLooper()).post(() -> notifyItemRemoved(position));
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
            notifyDataSetChanged();
        }
    }

    /**
     * A non-null entry is a task card. A null entry becomes the progress footer when the list has
     * more than one element, otherwise the empty state. Example: for [task, task, null], position
     * 2 is progress; for [null], position 0 is empty. Any exception, such as a null list, also
     * yields the empty type.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = zp_VIEW_EMPTY;
        try {
            if (taskModels.get(position) != null) {
                viewType = zp_VIEW_TASK;
            } else if (taskModels.size() > 1) {
                viewType = zp_VIEW_PROGRESS;
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return viewType;
    }

    public void setTaskModels(ArrayList<SectionTaskModel> taskModels) {
        this.taskModels = taskModels;
    }

    /**
     * Stable id is the task id parsed as a long, so task ids must be decimal strings that fit in a
     * long; anything else makes Long.parseLong throw from here. Null rows and rows without an id
     * fall back to the superclass, which returns RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int position) {
        if (taskModels != null && taskModels.size() > 0 && position < taskModels.size()
                && taskModels.get(position) != null && !StringUtils.isEmpty(taskModels.get(position).getId())) {
            return Long.parseLong(taskModels.get(position).getId());
        }
        return super.getItemId(position);
    }

    public ArrayList<SectionTaskModel> getTaskModels() {
        return taskModels;
    }

    /**
     * Inflates the layout for the type chosen by getItemViewType; the default case serves
     * zp_VIEW_EMPTY. If inflation throws, the method returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            switch (viewType) {
                case zp_VIEW_TASK: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.section_task_item_layout, parent, false);
                    viewHolder = new TaskHolder(view);
                    break;
                }
                case zp_VIEW_PROGRESS: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recyclerview_footer_progress, parent, false);
                    viewHolder = new ProgressViewHolder(view);
                    break;
                }
                default: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_items_layout
                            ,parent,false);
                    viewHolder = new EmptySectionHolder(view);
                    break;
                }
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
        return viewHolder;
    }

    /**
     * Task cards get full binding and the empty view gets a fixed message and icon. Progress
     * holders have nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof TaskHolder) {
                try {
                    setTaskDetails(((TaskHolder) holder), position);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (holder instanceof EmptySectionHolder) {
                ((EmptySectionHolder)holder).emptySectionText.setText(activity.getResources().getString(R.string.no_task_found));
                ((EmptySectionHolder)holder).emptySectionImage.setImageResource(R.drawable.zp_ic_task_list);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Binds one task card. The order matters only at the end, where the spacer depends on
     * visibilities set by the timer branch and by setStatus.
     */
    private void setTaskDetails(TaskHolder holder, int position) {
        try {
            SectionTaskModel taskModel = getTaskModels().get(position);
            // The holder itself is the tag, not the position, so the click listener reads the
            // holder's current adapter position when tapped rather than a position captured at
            // bind time.
            holder.taskItemLayout.setTag(holder);
            holder.taskTitle.setTag(holder);
            holder.taskDesc.setTag(holder);
            // One shared listener is set on the card, title and description so that a tap on any
            // of them opens the task.
            holder.taskItemLayout.setOnClickListener(taskClickLis);
            holder.taskTitle.setOnClickListener(taskClickLis);
            holder.taskDesc.setOnClickListener(taskClickLis);
            // The timer is shown only when the task allows timesheet filing and has a positive
            // start time; every other case hides it.
            if (taskModel.isCanFileTimeSheet()) {
                if (taskModel.getTimeSheetStartTime() > 0) {
                    holder.timerTextView.setVisibility(View.VISIBLE);
                    // A holder whose timer is already running is left alone, so rebinding does not
                    // add the elapsed time a second time.
                    if (!holder.timerTextView.isRunning()) {
                        // Seeds the timer with the time elapsed since the recorded start; for a
                        // start 10 minutes ago, that is 600000 ms.
                        holder.timerTextView.addStartTime((System.currentTimeMillis() - taskModel.getTimeSheetStartTime()));
                        if(disposables == null){
                            disposables = new ArrayList<>();
                        }
                        holder.timerTextView.startTimer();
                        // The disposable is read after startTimer. The contains check keeps one
                        // entry per timer even across repeated binds.
                        if(holder.timerTextView.getDisposable() != null){
                            if(!disposables.contains(holder.timerTextView.getDisposable())) {
                                disposables.add(holder.timerTextView.getDisposable());
                            }
                        }
                    }
                } else {
                    if(holder.timerTextView.getDisposable() != null){
                        if(!disposables.contains(holder.timerTextView.getDisposable())) {
                            disposables.remove(holder.timerTextView.getDisposable());
                        }
                    }
                    holder.timerTextView.setVisibility(View.GONE);
                }
            } else {
                if(holder.timerTextView.getDisposable() != null){
                    if(!disposables.contains(holder.timerTextView.getDisposable())) {
                        disposables.remove(holder.timerTextView.getDisposable());
                    }
                }
                holder.timerTextView.setVisibility(View.GONE);
            }
            // Each helper shows or hides its own views on every bind, because holders are reused
            // and would otherwise keep state from a previous task.
            setTaskBgColor(holder, taskModel);
            setTaskTitleWithPriority(holder, taskModel);
            setDescriptionView(holder, taskModel);
            setStatus(holder, taskModel.getTaskStatus());
            setPriority(holder, taskModel.getTaskPriority());
            setTaskInfos(holder, taskModel);
            setAssignedTags(holder, taskModel.getAssignedTags());
            setAssgineesLayout(holder, taskModel);
            setCustomFields(holder, taskModel.getCustomFields());
            // The spacer shows only when the status label or the timer is visible, so it must run
            // after both have been set above.
            if (holder.statusText.getVisibility()==View.VISIBLE || holder.timerTextView.getVisibility()==View.VISIBLE){
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.space.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Builds the title span with a 50-character limit through ConnectContentBuilder. Completed
     * tasks are struck through and grayed; other tasks have the strike flag cleared and use black
     * text.
     */
    void setTaskTitleWithPriority(TaskHolder holder, SectionTaskModel taskModel){
        try {
            ConnectContentBuilder contentBuilder = new ConnectContentBuilder();
            SpannableStringBuilder spannableContent = contentBuilder.updateContent(taskModel.getTitle() , holder.taskTitle,50,
                    false, holder.taskTitle.getContext(), this,"",null);
            if (taskModel.isCompleted()){
                holder.taskTitle.setPaintFlags(holder.taskTitle.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                holder.taskTitle.setTextColor(activity.getResources().getColor(R.color.access_desc_color));
            } else {
                // Clearing the flag explicitly matters for reused holders: a card that last showed
                // a completed task would otherwise keep the strike.
                holder.taskTitle.setPaintFlags(holder.taskTitle.getPaintFlags()& ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.taskTitle.setTextColor(activity.getResources().getColor(R.color.black));
            }
            holder.taskTitle.setText(spannableContent, TextView.BufferType.SPANNABLE);
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Shows the first assignee's picture plus a "+N" badge, or a placeholder when there are no
     * assignees. For completed tasks, all three views are hidden regardless of the count.
     */
    private void setAssgineesLayout(TaskHolder holder, SectionTaskModel taskModel) {
        try {
            int assgineesCount = taskModel.getAssigneesCount();
            if (assgineesCount > 0) {
                holder.assigneeNoImg.setVisibility(View.GONE);
                holder.assigneeImg.setVisibility(View.VISIBLE);
                setMoreAssigneesCount(holder, assgineesCount);
                if(taskModel.getAssignees() != null && taskModel.getAssignees().getJSONObject(0) != null) {
                    // Only the first assignee is loaded; its hasCustomImg flag, defaulting to
                    // false, picks the custom image over the standard user image.
                    setAssigneeImage(holder.assigneeImg, taskModel.getAssignees().getJSONObject(0).getString("zuid"),taskModel.getAssignees().getJSONObject(0).optBoolean("hasCustomImg",false));
                }
            } else {
                holder.assigneeNoImg.setVisibility(View.VISIBLE);
                holder.assigneeImg.setVisibility(View.GONE);
                holder.moreAssgineeCount.setVisibility(View.GONE);
            }
            // Runs after the count branch so that completion overrides whatever it made visible.
            if (taskModel.isCompleted()){
                holder.assigneeNoImg.setVisibility(View.GONE);
                holder.assigneeImg.setVisibility(View.GONE);
                holder.moreAssgineeCount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * The badge counts assignees beyond the first one shown: 4 assignees give "+3", and 1 assignee
     * hides the badge.
     */
    private void setMoreAssigneesCount(TaskHolder holder, int assgineesCount) {
        try {
            if (assgineesCount > 1) {
                holder.moreAssgineeCount.setText("+" + (assgineesCount - 1));
                holder.moreAssgineeCount.setVisibility(View.VISIBLE);
            } else {
                holder.moreAssgineeCount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * The no_img drawable is passed both as the placeholder and as the fallback on failure.
     */
    void setAssigneeImage(ImageView assgineeImg, String zuid, boolean hasCustomImage) {
        try {
            ApiUtils.setBitmapImage(hasCustomImage ? CommonUtils.getCustomUserImage(zuid) : CommonUtils.getZohoUserImage(zuid),
                    assgineeImg, R.drawable.no_img, R.drawable.no_img, false, null);
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Fills the footer row. Each helper hides its view when there is nothing to show.
     */
    private void setTaskInfos(TaskHolder holder, SectionTaskModel taskModel) {
        try {
            checkCount(holder.attachCount, taskModel.getAttachCount());
            checkCount(holder.commentCount, taskModel.getCommentCount());
            checkSubTasksCount(holder.subTaskCount, taskModel.getSubTaskCount(), taskModel.getCompletedSubTaskCount());
            checkAndSetDueDate(holder, taskModel.isOverDue(), taskModel.getDueDate());
            checkAttachedImages(holder, taskModel.getAttachedImages());
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }


    /**
     * The description limit drops from 56 to 52 characters when the priority indicator will be
     * visible. This uses the same test as setPriority: mappingType, falling back to id and then
     * "0", must not be "0".
     */
    private void setDescriptionView(TaskHolder holder, SectionTaskModel model) {
        try {
            JSONObject priority = model.getTaskPriority();
            // Shorter description when a priority indicator is shown
            int textLimit = 56;
            if(priority != null){
                String mappingType = priority.optString("mappingType",priority.optString("id","0"));
                if(!mappingType.equals("0")){
                    textLimit = 52;
                }
            }
            ConnectContentBuilder contentBuilder = new ConnectContentBuilder();
            SpannableStringBuilder spannableContent = contentBuilder.updateContent(model.getDesc() , holder.taskDesc,textLimit,
                    false, holder.taskDesc.getContext(), this,"",null);
            // An empty or null span hides the description row; otherwise the strike flag follows
            // completion, as in the title.
            if(spannableContent != null && spannableContent.length() > 0) {
                if (model.isCompleted()){
                    holder.taskDesc.setPaintFlags(holder.taskDesc.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.taskDesc.setPaintFlags(holder.taskDesc.getPaintFlags()& ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.taskDesc.setText(spannableContent, TextView.BufferType.SPANNABLE);
                holder.taskDesc.setVisibility(View.VISIBLE);
            } else {
                holder.taskDesc.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * A count of zero or less hides the view; otherwise the view shows the number.
     */
    private void checkCount(CustomTextView countView, int count) {
        try {
            if (count > 0) {
                countView.setText(String.valueOf(count));
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Shows completed over total, for example "2/5". A total of zero hides the view even if the
     * completed count is positive.
     */
    private void checkSubTasksCount(CustomTextView subTaskCount, int totalCount, int completedCount) {
        try {
            if (totalCount > 0) {
                subTaskCount.setText(completedCount + "/" + totalCount);
                subTaskCount.setVisibility(View.VISIBLE);
            } else {
                subTaskCount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Shows a colored dot when the priority mapping is not "0". The color comes from colorCodes
     * under the priority's colorType, defaulting to "0". If that key is missing, getString throws,
     * the indicator stays visible, and it keeps whatever drawable it had before.
     */
    private void setPriority(TaskHolder holder, JSONObject taskPriority) {
        if (holder != null) {
            if (taskPriority != null && !taskPriority.optString("mappingType",taskPriority.optString("id","0")).equals("0")) {
                holder.priorityIndicator.setVisibility(View.VISIBLE);
                try {
                    Drawable priorityDrawable = ContextCompat.getDrawable(activity, R.drawable.task_priority_indicator);
                    if (priorityDrawable instanceof GradientDrawable) {
                        // mutate gives this drawable its own state, so coloring it does not
                        // recolor other views that load the same resource. A drawable that is not
                        // a GradientDrawable is left unset.
                        GradientDrawable priorityCircle = (GradientDrawable) priorityDrawable.mutate();
                        priorityCircle.setColor(ColorStateList.valueOf(Color.parseColor("#" + colorCodes.getString(taskPriority.optString("colorType","0")))));
                        holder.priorityIndicator.setImageDrawable(priorityCircle.mutate());
                    }
                } catch (JSONException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else {
                holder.priorityIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the custom field row on each bind, with one text view per field shown, in the order
     * of the definitions array. A field is shown when its definition has canShowInList, a
     * non-empty id and a value in the task's object; each view reads "name : value". The row is
     * hidden when nothing was added.
     */
    private void setCustomFields(TaskHolder holder, JSONObject taskCustomFields) {
        if (holder != null) {
            if(customFieldsArray != null && customFieldsArray.length() > 0 && taskCustomFields != null && taskCustomFields.length() > 0) {
                holder.customFieldsLayout.setVisibility(View.VISIBLE);
                holder.customFieldsLayout.removeAllViews();
                for(int i = 0; i < customFieldsArray.length(); i++) {
                    try{
                        // has is checked first, so the later get and getJSONObject calls for this
                        // id do not throw for a missing key.
                        if (customFieldsArray.getJSONObject(i).optBoolean("canShowInList",false) && !StringUtils.isEmpty(customFieldsArray.getJSONObject(i).optString("id","")) && taskCustomFields.has(customFieldsArray.getJSONObject(i).optString("id","")) && taskCustomFields.get(customFieldsArray.getJSONObject(i).optString("id",""))!=null){
                            String fieldName = customFieldsArray.getJSONObject(i).optString("name","");
                            String prefix = customFieldsArray.getJSONObject(i).optString("prefix","");
                            String suffix = customFieldsArray.getJSONObject(i).optString("suffix","");
                            String fieldType = customFieldsArray.getJSONObject(i).optString("type","");
                            // The view is created before it is known whether it will be added.
                            // Only the branches that find a non-empty value add it to the layout.
                            CustomTextView customView = new CustomTextView(activity);
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            params.setMarginStart(Utils.int2dp(activity, 6));
                            params.setMarginEnd(Utils.int2dp(activity, 6));
                            params.setMargins(Utils.int2dp(activity, 6), 0, Utils.int2dp(activity, 6), 0);
                            customView.setLayoutParams(params);
                            customView.setTextColor(activity.getResources().getColor(R.color.list_content_font));
                            customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            StringBuilder builder = new StringBuilder(fieldName + " : ");
                            // An object value holds a single-valued field whose display key
                            // depends on the type. An array value is treated as a multi-select
                            // list of options.
                            if (taskCustomFields.get(customFieldsArray.getJSONObject(i).optString("id",""))instanceof JSONObject){
                                // Selectbox, TextBox, TextArea, File, Number, datetime
                                JSONObject customFieldObject = taskCustomFields.getJSONObject(customFieldsArray.getJSONObject(i).optString("id",""));
                                if (!StringUtils.isEmpty(fieldType)){
                                    // A type that is empty or not listed adds nothing, so such
                                    // fields never appear.
                                    switch (fieldType){
                                        case "TEXTAREA":
                                        case "TEXT": {
                                            if (!StringUtils.isEmpty(customFieldObject.optString("value",""))) {
                                                builder.append(customFieldObject.optString("value",""));
                                                holder.customFieldsLayout.addView(customView);
                                            }
                                            break;
                                        }
                                        case "SELECTBOX": {
                                            if (!StringUtils.isEmpty(customFieldObject.optString("optionName",""))) {
                                                builder.append(customFieldObject.optString("optionName", ""));
                                                holder.customFieldsLayout.addView(customView);
                                            }
                                            break;
                                        }
                                        // Prefix and suffix are joined with single spaces when
                                        // present; for prefix "$", value "12" and suffix "kg"
                                        // under name "Cost", the text is "Cost : $ 12 kg".
                                        case "NUMBER": {
                                            if (!StringUtils.isEmpty(customFieldObject.optString("value", ""))) {
                                                if(!StringUtils.isEmpty(prefix)){
                                                    builder.append(prefix);
                                                    builder.append(" ");
                                                }
                                                builder.append(customFieldObject.optString("value", ""));
                                                if(!StringUtils.isEmpty(suffix)){
                                                    builder.append(" ");
                                                    builder.append(suffix);
                                                }
                                                holder.customFieldsLayout.addView(customView);
                                            }
                                            break;
                                        }
                                        case "FILE": {
                                            if (!StringUtils.isEmpty(customFieldObject.optString("fileName", ""))) {
                                                builder.append(customFieldObject.optString("fileName", ""));
                                                holder.customFieldsLayout.addView(customView);
                                            }
                                            break;
                                        }
                                        case "DATE": {
                                            if (!StringUtils.isEmpty(customFieldObject.optString("date", ""))) {
                                                builder.append(customFieldObject.optString("date", ""));
                                                holder.customFieldsLayout.addView(customView);
                                            }
                                            break;
                                        }
                                        // Shows the date, then ", time" only when a time is
                                        // present; a missing date hides the field even if a time
                                        // exists.
                                        case "DATE_TIME":{
                                            if (!StringUtils.isEmpty(customFieldObject.optString("date", ""))) {
                                                builder.append(customFieldObject.optString("date", ""));
                                                if(!StringUtils.isEmpty(customFieldObject.optString("time", ""))) {
                                                    builder.append(", ");
                                                    builder.append(customFieldObject.optString("time", ""));
                                                }
                                                holder.customFieldsLayout.addView(customView);
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Multi Selectbox
                                if (taskCustomFields.get(customFieldsArray.getJSONObject(i).optString("id",""))instanceof JSONArray  && taskCustomFields.getJSONArray(customFieldsArray.getJSONObject(i).optString("id","")).length() > 0){
                                    // The view is added before its text is built; that works
                                    // because the text is set after the branches. Option names are
                                    // joined with ", ", so options A and B under "Tags" give "Tags
                                    // : A, B". An empty array adds nothing.
                                    holder.customFieldsLayout.addView(customView);
                                    for(int multiSelectPos = 0; multiSelectPos < taskCustomFields.getJSONArray(customFieldsArray.getJSONObject(i).optString("id","")).length(); multiSelectPos++){
                                        builder.append(taskCustomFields.getJSONArray(customFieldsArray.getJSONObject(i).optString("id","")).getJSONObject(multiSelectPos).optString("optionName",""));
                                        if (multiSelectPos < taskCustomFields.getJSONArray(customFieldsArray.getJSONObject(i).optString("id","")).length() - 1){
                                            builder.append(", ");
                                        }
                                    }
                                }
                            }
                            // Text is set once, after every branch, so a view added earlier in a
                            // branch still receives the final built string.
                            customView.setText(builder.toString());
                        }
                    }catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                // Every definition may have been skipped or have had an empty value; in that case
                // the row is hidden rather than left as empty space.
                if (holder.customFieldsLayout.getChildCount() == 0){
                    holder.customFieldsLayout.setVisibility(View.GONE);
                }
            } else {
                holder.customFieldsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the status name, with an outlined circle and a text color both taken from the status
     * colorType, only when canShowInList is true. The two color lookups are in separate try
     * blocks, so a missing color still leaves the name set.
     */
    private void setStatus(TaskHolder holder, JSONObject taskStatus) {
        if (holder != null) {
            if (taskStatus != null && taskStatus.optBoolean("canShowInList",false)) {
                holder.statusText.setVisibility(View.VISIBLE);
                Drawable statusDrawable = ContextCompat.getDrawable(activity, R.drawable.small_outline_circle);
                try {
                    if (statusDrawable instanceof GradientDrawable) {
                        // mutate returns the same instance, so statusDrawable passed below is the
                        // stroked copy; the stroke width is 1dp converted to pixels.
                        GradientDrawable priorityCircle = (GradientDrawable) statusDrawable.mutate();
                        priorityCircle.setStroke(Utils.dp2px(activity.getResources(), 1f),
                                ColorStateList.valueOf(Color.parseColor("#" + colorCodes.getString(taskStatus.optString("colorType","0")))));
                        holder.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(statusDrawable,null,null,null);
                    }
                } catch (JSONException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
                holder.statusText.setText(taskStatus.optString("name",""));
                try {
                    holder.statusText.setTextColor(ColorStateList.valueOf(Color.parseColor("#" + colorCodes.getString(taskStatus.optString("colorType","0")))));
                } catch (JSONException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The icon tint is applied even when the date is hidden. It uses the highlight color only when
     * a date is present and the task is overdue, otherwise the default reminder tint.
     */
    private void checkAndSetDueDate(TaskHolder holder, boolean isOverDue, String dueDate) {
        int tintColor = R.color.reminder_icon_default_tint;
        try {
            if (dueDate != null && dueDate.length() > 0) {
                holder.dueDate.setText(dueDate);
                if (isOverDue){
                    tintColor = R.color.task_reminder_text_highlight;
                    holder.dueDate.setTextColor(activity.getResources().getColor(R.color.task_reminder_text_highlight));
                } else {
                    // The holder captured its original text colors at creation, so a card reused
                    // from an overdue task gets its normal colors back.
                    holder.dueDate.setTextColor(holder.dueDateDefaultColors);
                }
                holder.dueDate.setVisibility(View.VISIBLE);
            } else {
                holder.dueDate.setVisibility(View.GONE);
            }

            String defaultColor = CommonUtils.getHtmlColorCodeFromColor(activity, tintColor);

            CommonUtils.setTintColor(holder.dueDateIcon, defaultColor, null);

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Completed takes precedence over overdue; for example, a task that is both completed and
     * overdue gets the completed background.
     */
    private void setTaskBgColor(TaskHolder holder, SectionTaskModel taskModel) {
        try {
            int bgColor = activity.getResources().getColor(R.color.plain_white);
            if (taskModel.isCompleted()){
                bgColor = activity.getResources().getColor(R.color.task_completed_highlight_bg);
            } else if (taskModel.isOverDue()){
                bgColor = activity.getResources().getColor(R.color.task_due_highlight_bg);
            }
            setTaskItemBg(holder.taskItemLayout, bgColor);
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Recolors only the layer with id task_bg inside the card's background. This requires that
     * background to be a LayerDrawable whose task_bg layer is a GradientDrawable; otherwise the
     * cast throws, the error is logged and the color stays as it was.
     */
    private void setTaskItemBg(View taskLayoutBg, int bgColor) {
        try {
            LayerDrawable ld = (LayerDrawable) taskLayoutBg.getBackground();
            Drawable taskBg = ld.findDrawableByLayerId(R.id.task_bg);
            ((GradientDrawable) taskBg).setColor(bgColor);
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Only the first attached image is shown, loaded by its fileId; -1 is passed for both
     * placeholder and error image. A null or empty array hides the preview.
     */
    private void checkAttachedImages(TaskHolder holder, JSONArray attachedImages) {
        try {
            if (attachedImages != null && attachedImages.length() > 0) {
                ApiUtils.setBitmapImage(CommonUtils.getViewImage(attachedImages.getJSONObject(0).getString("fileId"), Boolean.FALSE),
                        holder.attachedImage, -1, -1, false, null);
                holder.attachedImage.setVisibility(View.VISIBLE);
            } else {
                holder.attachedImage.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Rebuilds one bordered chip per tag, tinting the tag icon with the board color that the tag's
     * colorCode indexes. An index outside the color array throws, and the tags after it are not
     * added. A non-null but empty array leaves the layout visible and empty.
     */
    private void setAssignedTags(TaskHolder holder, JSONArray tagsArray) {
        if (holder != null) {
            try {
                if (tagsArray != null){
                    holder.tagsLayout.setVisibility(View.VISIBLE);
                    holder.tagsLayout.removeAllViews();
                    int[] colorArray = CommonUtilUI.getBoardTagColors();
                    for(int i = 0; i < tagsArray.length(); i++){
                        int colorCode = colorArray[tagsArray.getJSONObject(i).getInt("colorCode")];
                        View tagLayout = activity.getLayoutInflater().inflate(R.layout.textview_with_border, null);
                        CustomTextView tv = tagLayout.findViewById(R.id.content_view);
                        Drawable drawable = CommonUtils.getTintedDrawable(ContextCompat.getDrawable(activity, R.drawable.zp_tag).mutate(), colorCode).mutate();
                        Drawable bg = tv.getBackground();
                        int stroke_color = ContextCompat.getColor(activity, R.color.tag_border_color);
                        // Gives the chip background a 1-unit stroke in the tag border color.
                        final Drawable bgDrawable = CommonUtils.changeDrawableStrokColor(bg, stroke_color, 1);
                        tv.setBackground(bgDrawable);
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                        tv.setText(tagsArray.getJSONObject(i).getString("name"));
                        holder.tagsLayout.addView(tv);
                    }
                } else {
                    holder.tagsLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    }

    /**
     * A null backing list counts as zero rows, so nothing is bound until setTaskModels is called.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            if (taskModels != null) {
                count = taskModels.size();
            } else {
                count = 0;
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }

        return count;
    }

    /**
     * Adds a contentType, derived from each entry's name, to every image object, then opens the
     * attachment image viewer at the given position. The put calls change the caller's objects in
     * place, so the passed array also gains contentType.
     */
    public void imageViewerEmbed(JSONArray imageArray, int position, View view, boolean isEmbededImage){
        try {
            JSONArray imagesWithType = new JSONArray();
            for (int i = 0; i<imageArray.length(); i++){
                JSONObject object = imageArray.getJSONObject(i);
                object.put("contentType", CommonUtils.getMimeType(object.optString("name",""), activity));
                imagesWithType.put(object);
            }
            AttachmentUtils attachmentUtils = new AttachmentUtils(activity, isEmbededImage);
            attachmentUtils.imageViewer(imagesWithType,position,view,false);
        } catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Stops a task row's timer and drops its disposable from the shared list. A later bind then
     * sees the timer as not running and restarts it with a fresh elapsed time.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof TaskHolder) {
            ((TaskHolder) holder).timerTextView.stopTimer();
            if(((TaskHolder) holder).timerTextView.getDisposable() != null){
                if(disposables.contains(((TaskHolder) holder).timerTextView.getDisposable())) {
                    disposables.remove(((TaskHolder) holder).timerTextView.getDisposable());
                }
            }
        }
    }

    /**
     * Holds the views of one task card. Field lookups happen once, and the reset in initAllViews
     * gives new holders a neutral starting state.
     */
    public class TaskHolder extends RecyclerView.ViewHolder {
        ConstraintLayout taskItemLayout;
        Space space;
        CustomTextView taskTitle, taskDesc, statusText, attachCount, commentCount,
                subTaskCount, dueDate, moreAssgineeCount;
        ImageView assigneeImg, priorityIndicator, attachedImage, dueDateIcon, assigneeNoImg;
        FlexboxLayout tagsLayout, customFieldsLayout;
        ConnectTimerTextView timerTextView;
        ColorStateList dueDateDefaultColors;

        TaskHolder(View itemView) {
            super(itemView);
            try {
                taskItemLayout = itemView.findViewById(R.id.section_task_layout);
                space = itemView.findViewById(R.id.space);
                timerTextView = itemView.findViewById(R.id.timer_text);
                taskTitle = itemView.findViewById(R.id.task_title);
                taskDesc = itemView.findViewById(R.id.task_desc);
                statusText = itemView.findViewById(R.id.task_status_text);
                assigneeImg = itemView.findViewById(R.id.assignee_img);
                assigneeNoImg = itemView.findViewById(R.id.assignee_no_img);
                attachedImage = itemView.findViewById(R.id.attached_image);
                priorityIndicator = itemView.findViewById(R.id.task_priority_indicator);
                attachCount = itemView.findViewById(R.id.attach_count);
                commentCount = itemView.findViewById(R.id.comment_count);
                dueDate = itemView.findViewById(R.id.end_date);
                // The layout's original due-date colors are saved here, before any binding changes
                // them, so checkAndSetDueDate can restore them.
                dueDateDefaultColors = dueDate.getTextColors();
                dueDateIcon = itemView.findViewById(R.id.end_icon);
                subTaskCount = itemView.findViewById(R.id.subtask_count);
                moreAssgineeCount = itemView.findViewById(R.id.more_assignee_count);
                tagsLayout = itemView.findViewById(R.id.tags_layout);
                customFieldsLayout = itemView.findViewById(R.id.custom_fields_layout);
                initAllViews();
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }

        /**
         * Hides the optional sections and sets a plain white card background on a new holder;
         * binding later shows the sections as needed.
         */
        void initAllViews(){
            try {
                taskDesc.setVisibility(View.GONE);
                tagsLayout.setVisibility(View.GONE);
                attachedImage.setVisibility(View.GONE);
                moreAssgineeCount.setVisibility(View.GONE);
                setTaskItemBg(taskItemLayout, activity.getResources().getColor(R.color.plain_white));
            } catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }
    }

    /**
     * Holds the blank-state text and image that onBindViewHolder fills for an empty section.
     */
    public class EmptySectionHolder extends RecyclerView.ViewHolder {
        public CustomTextView emptySectionText;
        public ImageView emptySectionImage;

        public EmptySectionHolder(View item) {
            super(item);
            try {
                emptySectionText = (CustomTextView) item.findViewById(R.id.blank_state_text);
                emptySectionImage = (ImageView) item.findViewById(R.id.blank_state_image);
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    }

    static {
        // Runs once when the class loads, letting AppCompat load vector drawables from resources
        // on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Footer row with no views to bind; its layout alone shows the loading state.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Opens the task's detail screen for a result, passing its stream, task, board and section ids
     * and the row position. If the holder has no adapter position at tap time, get(-1) throws, and
     * the exception is caught and logged, so the tap does nothing.
     */
    private View.OnClickListener taskClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(view.getTag() instanceof TaskHolder) {
                    int position = ((TaskHolder) view.getTag()).getAdapterPosition();
                    Intent taskIntent = new Intent(activity, ConnectSingleTaskActivity.class);
                    taskIntent.putExtra("createMode", false);
                    taskIntent.putExtra("streamId", taskModels.get(position).getStreamId());
                    taskIntent.putExtra("taskId", taskModels.get(position).getId());
                    taskIntent.putExtra("isBoardTask", true);
                    taskIntent.putExtra("boardId",fragment.getBoardId());
                    taskIntent.putExtra("sectionId",fragment.getSectionId());
                    // The row position is passed with the request so the result can be matched
                    // back to this row.
                    taskIntent.putExtra("position", position);
                    activity.startActivityForResult(taskIntent, 108);
                }
            } catch (Exception ex) {
                PrintStackTrack.printStackTrack(ex);
            }
        }
    };
    
}
