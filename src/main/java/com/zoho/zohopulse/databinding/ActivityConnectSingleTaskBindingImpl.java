/*
 * Binds the single task screen to a task view model. Each setter stores its variable, sets the one
 * dirty bit and asks for a rebind. executeBindings then reads every variable, plus eight LiveData
 * values taken from the view model, and pushes them into the views in one pass. The eight LiveData
 * objects sit in observation slots 0 to 7, and a change in any of them reaches onFieldChange,
 * which sets the same bit. So any change to any input redraws the whole screen. Views are fetched
 * once in the constructor from a 43-slot array, indexes 0 to 42.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds the single task screen: its toolbar, title, board and section, start and due dates, custom fields, priority, status, followers, tags, checklist, repetition, attachments, timer and the comment bar. The task model is observed from the view model.
 */
public class ActivityConnectSingleTaskBindingImpl extends ActivityConnectSingleTaskBinding  {

    /**
     * No layouts are included here, so this stays null and mapBindings walks only this layout's
     * own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 19 to 34 in the bindings array; the views in the other slots
     * are found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means there are no included layouts to inflate or bind as children.
        sIncludes = null;
        // Slots 0 to 18 and 35 to 42 are not listed, so mapBindings reaches those views by tag,
        // and the constructor clears the tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 19);
        sViewsWithIds.put(R.id.toolbar_title, 20);
        sViewsWithIds.put(R.id.scrollview, 21);
        sViewsWithIds.put(R.id.scrollview_child, 22);
        sViewsWithIds.put(R.id.task_parent_view, 23);
        sViewsWithIds.put(R.id.task_type_text, 24);
        sViewsWithIds.put(R.id.task_desc_text_view, 25);
        sViewsWithIds.put(R.id.view_group, 26);
        sViewsWithIds.put(R.id.view_count, 27);
        sViewsWithIds.put(R.id.attachment_icon, 28);
        sViewsWithIds.put(R.id.attachments_view_text, 29);
        sViewsWithIds.put(R.id.attachments_add_text, 30);
        sViewsWithIds.put(R.id.attachments_recyclerview, 31);
        sViewsWithIds.put(R.id.comments_container, 32);
        sViewsWithIds.put(R.id.comment_img, 33);
        // Slot 34 is the root of an included layout; the constructor wraps it with
        // AttachmentGridLayoutBinding.bind, or passes null when that slot is empty.
        sViewsWithIds.put(R.id.attachment_outer_layout, 34);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Checklist list: it gets its adapter from the view model and its items from the checklist
     * LiveData in slot 3.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView35;
    /**
     * Opens the view model's more popup on click.
     */
    @NonNull
    private final android.widget.ImageView mboundView36;
    /**
     * Start date text, filled from the LiveData in slot 4 and wired to the shared date picker
     * listener.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView37;
    /**
     * Due date text, filled from the LiveData in slot 5 and wired to the same date picker listener
     * as mboundView37.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView38;
    /**
     * Container passed to setCustomFields together with the task and the custom fields flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView39;
    /**
     * Gets the notes touch listener but no text from this binding, unlike mboundView41.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView40;
    /**
     * Shows the task description through setSpannableText, called with false and the task's edit
     * permission.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView41;
    /**
     * Tags list, given the view model's tag list adapter and the current model on each pass.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView42;
    // variables
    // values
    private java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.String>> mOldTaskTitle;
    // listeners
    // Inverse Binding Event Handlers

    public ActivityConnectSingleTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the number of binding slots, indexes 0 to 42; mapBindings fills the array from
        // root, by id through sViewsWithIds and otherwise by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the typed views to the base class in its parameter order; each cast must match that
     * slot's view class in the layout, or a ClassCastException is thrown here.
     */
    private ActivityConnectSingleTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observation slots, one for each LiveData registered in
        // executeBindings (slots 0 to 7).
        super(bindingComponent, root, 8
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , bindings[34] != null ? com.zoho.zohopulse.databinding.AttachmentGridLayoutBinding.bind((android.view.View) bindings[34]) : null
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[29]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.FrameLayout) bindings[32]
            , (com.google.android.flexbox.FlexboxLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.ConnectTimerTextView) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            );
        // Slot 0 is the root view of the layout.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Binding tags are cleared once the views are found, so the views no longer carry the
        // layout's tag strings.
        this.mboundView0.setTag(null);
        this.mboundView35 = (androidx.recyclerview.widget.RecyclerView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.ImageView) bindings[36];
        this.mboundView36.setTag(null);
        // the date pickers tell the start date from the due date by these tags
        this.mboundView37 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[37];
        this.mboundView37.setTag("startdate");
        this.mboundView38 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[38];
        this.mboundView38.setTag("duedate");
        this.mboundView39 = (android.widget.LinearLayout) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (androidx.recyclerview.widget.RecyclerView) bindings[42];
        this.mboundView42.setTag(null);
        this.addChkListText.setTag(null);
        this.addTagsListText.setTag(null);
        this.assigneesLayout.setTag(null);
        this.boardNameView.setTag(null);
        this.commentBottomLayout.setTag(null);
        this.followersLayout.setTag(null);
        this.loadingProgress.setTag(null);
        // priorityViewText and statusActionText get the same popup listener from the view model,
        // so these two tags are what tells the two views apart for that listener.
        this.priorityViewText.setTag("priority");
        this.refreshLayout.setTag(null);
        this.repeatTaskViewText.setTag(null);
        this.secNameView.setTag(null);
        this.statusActionText.setTag("status");
        this.taskBoardSectionLabel.setTag(null);
        this.taskRcText.setTag(null);
        this.taskTimeLogText.setTag(null);
        this.taskTimerText.setTag(null);
        this.taskTitleText.setTag(null);
        this.taskTitleTextView.setTag(null);
        // Records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets bit 0, the only flag, which covers every variable, and schedules a rebind; plain
     * assignment is enough because no other bit exists.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so the rebind request never runs while this object is held.
        requestRebind();
    }

    /**
     * Any set bit means a change has arrived that executeBindings has not yet applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a value by its BR id to the typed setter and returns false for ids this layout
     * does not declare; a value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.canShowTimer == variableId) {
            setCanShowTimer((java.lang.Boolean) variable);
        }
        else if (BR.createMode == variableId) {
            setCreateMode((java.lang.Boolean) variable);
        }
        else if (BR.dependencyLinkModel == variableId) {
            setDependencyLinkModel((com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.TaskDependencyLinkModel) variable);
        }
        else if (BR.descArray == variableId) {
            // The raw ArrayList cast does not check element types here.
            setDescArray((java.util.ArrayList) variable);
        }
        else if (BR.followersList == variableId) {
            setFollowersList((java.util.ArrayList) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (BR.isTimerRunning == variableId) {
            setIsTimerRunning((java.lang.Boolean) variable);
        }
        else if (BR.taskTimerParser == variableId) {
            setTaskTimerParser((com.zoho.zohopulse.volley.AddTaskTimerModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.zoho.zohopulse.main.tasks.SingleTaskVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same steps: store the field, set bit 0 under the lock, notify
     * listeners of this property, then schedule a rebind. Because all setters share one bit, any
     * single change redraws every view.
     */
    public void setCanShowTimer(@Nullable java.lang.Boolean CanShowTimer) {
        this.mCanShowTimer = CanShowTimer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canShowTimer);
        super.requestRebind();
    }
    public void setCreateMode(@Nullable java.lang.Boolean CreateMode) {
        this.mCreateMode = CreateMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createMode);
        super.requestRebind();
    }
    public void setDependencyLinkModel(@Nullable com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.TaskDependencyLinkModel DependencyLinkModel) {
        this.mDependencyLinkModel = DependencyLinkModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dependencyLinkModel);
        super.requestRebind();
    }
    public void setDescArray(@Nullable java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.String>> DescArray) {
        this.mDescArray = DescArray;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.descArray);
        super.requestRebind();
    }
    public void setFollowersList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel> FollowersList) {
        this.mFollowersList = FollowersList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.followersList);
        super.requestRebind();
    }
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    public void setIsTimerRunning(@Nullable java.lang.Boolean IsTimerRunning) {
        this.mIsTimerRunning = IsTimerRunning;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isTimerRunning);
        super.requestRebind();
    }
    public void setTaskTimerParser(@Nullable com.zoho.zohopulse.volley.AddTaskTimerModel TaskTimerParser) {
        this.mTaskTimerParser = TaskTimerParser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskTimerParser);
        super.requestRebind();
    }
    /**
     * Changing the view model changes which LiveData objects the next pass registers in slots 0 to
     * 7, so observation moves to the new view model.
     */
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.tasks.SingleTaskVM Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    /**
     * Slots 0 to 7 are the eight LiveData registered in executeBindings. A change reported with
     * BR._all sets bit 0 and returns true so a rebind follows; other field ids, and any other
     * slot, return false and change nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Reads and clears the flags under the lock, so a change that arrives while the views are
     * being bound sets bit 0 again and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works from one set of values.
        java.lang.Boolean canShowTimer = mCanShowTimer;
        java.lang.Boolean createMode = mCreateMode;
        com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.TaskDependencyLinkModel dependencyLinkModel = mDependencyLinkModel;
        java.util.ArrayList<java.util.HashMap<java.lang.String, java.lang.String>> descArray = mDescArray;
        java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel> followersList = mFollowersList;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.Boolean isTimerRunning = mIsTimerRunning;
        com.zoho.zohopulse.volley.AddTaskTimerModel taskTimerParser = mTaskTimerParser;
        com.zoho.zohopulse.main.tasks.SingleTaskVM viewmodel = mViewmodel;

        // Bit 0 is the only flag, so this block runs on every pass once anything has changed.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each LiveData is taken from the view model and registered in its slot before its
            // value is used; with a null view model every slot is registered with null, and every
            // value read from them is null.
            androidx.lifecycle.LiveData<com.zoho.zohopulse.main.model.ConnectSingleStreamModel> modelLive = viewmodel != null ? viewmodel.getTaskSingleStreamModel() : null;
            updateLiveDataRegistration(0, modelLive);
            // Null until the view model's LiveData holds a task stream, which makes task null as
            // well.
            com.zoho.zohopulse.main.model.ConnectSingleStreamModel model = modelLive != null ? modelLive.getValue() : null;
            androidx.lifecycle.LiveData<com.zoho.zohopulse.main.tasks.TaskStatusPriorityItemModel> statusLive = viewmodel != null ? viewmodel.getTaskStatus() : null;
            updateLiveDataRegistration(1, statusLive);
            androidx.lifecycle.LiveData<com.zoho.zohopulse.main.tasks.TaskStatusPriorityItemModel> priorityLive = viewmodel != null ? viewmodel.getTaskPriority() : null;
            updateLiveDataRegistration(2, priorityLive);
            com.zoho.zohopulse.main.tasks.TaskSingleStreamModel task = model != null ? model.getTask() : null;
            // Outside create mode the title goes to taskTitleTextView with false as the third
            // argument; in create mode it goes to taskTitleText with true.
            if (task != null && !task.getCreateMode()) {
                com.zoho.zohopulse.main.tasks.SingleTaskVM.setSpannableText(this.taskTitleTextView, task.getTitle(), false, task.getCanEdit());
            }
            // a new task's title field starts from the title it is given (a checklist item's), set again only when that title changes
            if (task != null && androidx.databinding.ViewDataBinding.safeUnbox(createMode) && task.getTitle() != mOldTaskTitle) {
                mOldTaskTitle = task.getTitle();
                com.zoho.zohopulse.main.tasks.SingleTaskVM.setSpannableText(this.taskTitleText, mOldTaskTitle, true, task.getCanEdit());
            }
            // A missing LiveData or a null value leaves the text null, and the same holds for
            // priority below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusActionText, statusLive != null && statusLive.getValue() != null ? statusLive.getValue().getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priorityViewText, priorityLive != null && priorityLive.getValue() != null ? priorityLive.getValue().getName() : null);
            androidx.lifecycle.LiveData<java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.CheckListModel>> checklistLive = viewmodel != null ? viewmodel.getChecklistItems() : null;
            updateLiveDataRegistration(3, checklistLive);
            androidx.lifecycle.LiveData<java.lang.String> startDateLive = viewmodel != null ? viewmodel.getStartDateString() : null;
            updateLiveDataRegistration(4, startDateLive);
            androidx.lifecycle.LiveData<java.lang.String> dueDateLive = viewmodel != null ? viewmodel.getDueDateString() : null;
            updateLiveDataRegistration(5, dueDateLive);
            // Date strings come straight from the LiveData values in slots 4 and 5; null clears
            // the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView37, startDateLive != null ? startDateLive.getValue() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView38, dueDateLive != null ? dueDateLive.getValue() : null);
            // Everything in this block needs the view model, so it is skipped while the view model
            // is null, and listeners set by an earlier pass stay on their views.
            if (viewmodel != null) {
                com.zoho.zohopulse.main.tasks.SingleTaskVM.setCheckListAdapter(this.mboundView35, viewmodel.getAdapter(), model, null);
                this.addChkListText.setOnEditorActionListener(viewmodel.getEditorListener());
                this.mboundView36.setOnClickListener(viewmodel.getMorePopupListener());
                this.statusActionText.setOnClickListener(viewmodel.getPopupListener());
                this.priorityViewText.setOnClickListener(viewmodel.getPopupListener());
                this.repeatTaskViewText.setOnClickListener(viewmodel.getRepeatTaskLis());
                this.addTagsListText.setOnClickListener(viewmodel.getTagListListener());
                // A method reference builds a new listener bound to this view model instance on
                // each pass.
                this.assigneesLayout.setOnClickListener(viewmodel::startAssigneesActivity);
                this.mboundView37.setOnClickListener(viewmodel.getDatePickerListener());
                this.mboundView38.setOnClickListener(viewmodel.getDatePickerListener());
                // the description: a touch on its label or text opens the editor, which saves when it loses focus
                this.mboundView40.setOnTouchListener(viewmodel::onNotesEditTouch);
                this.mboundView41.setOnTouchListener(viewmodel::onNotesEditTouch);
                this.taskDescTextView.setOnFocusChangeListener(viewmodel::onFocusChange);
                // Passes descArray as last given to setDescArray, which may be null.
                com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setDescEditor(this.taskDescTextView, viewmodel, descArray);
                androidx.lifecycle.LiveData<java.lang.Boolean> customFieldsLive = viewmodel.getShouldChangeCustomFields();
                updateLiveDataRegistration(6, customFieldsLive);
                // the task's gallery comes first, as the custom fields' file galleries follow it
                com.zoho.zohopulse.main.tasks.SingleTaskVM.setAttachmentsView(this.attachmentOuterLayout.outerLayout, task);
                // Runs on every pass whatever changed, taking the current value of the custom
                // fields LiveData in slot 6 as its last argument.
                com.zoho.zohopulse.main.tasks.SingleTaskVM.setCustomFields(this.mboundView39, task, viewmodel, customFieldsLive.getValue());
            }
            // safeUnbox turns a null Boolean into false, so a null isLoading hides the progress
            // bar.
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Create mode swaps the editable title field in for the read-only title view, and
            // exactly one of the two is visible at a time.
            this.taskTitleText.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(createMode) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.taskTitleTextView.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(createMode) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Example: canShowTimer true and createMode null show the timer and the time log;
            // createMode true hides both whatever canShowTimer is.
            this.taskTimerText.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canShowTimer) && !androidx.databinding.ViewDataBinding.safeUnbox(createMode) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.taskTimeLogText.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canShowTimer) && !androidx.databinding.ViewDataBinding.safeUnbox(createMode) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The comment bar shows only outside create mode; a null createMode counts as not
            // create mode.
            this.commentBottomLayout.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(createMode) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The board label, board name and section name all receive the same model, each with
            // true.
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setShowBoard(this.taskBoardSectionLabel, true, model);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setShowBoard(this.boardNameView, true, model);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setShowBoard(this.secNameView, true, model);
            // Priority and status views both go through the same adapter with the same model.
            com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setTaskPriorityClick(this.priorityViewText, model);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setTaskPriorityClick(this.statusActionText, model);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setTaskTypeText(this.taskTypeText, task);
            if (viewmodel != null) {
                // Assignees come from the loaded task and followers from the followersList
                // variable, both through the same adapter; a null task passes null.
                com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setAssigneesList(this.assigneesLayout, model != null && model.getTask() != null ? model.getTask().getAssignees() : null, viewmodel);
                com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setAssigneesList(this.followersLayout, followersList, viewmodel);
                com.zoho.zohopulse.main.tasks.SingleTaskVM.setTagsAdapter(this.mboundView42, viewmodel.getTagListAdapter(), model);
            }
            // Runs even without a view model, with null when there is no checklist LiveData.
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setChecklistValues(this.mboundView35, checklistLive != null ? checklistLive.getValue() : null);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setTagsVisibility(this.addTagsListText, model);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.Companion.setTintDrawable(this.addChkListText, model, null);
            // the repetition chosen on this screen, else the loaded task's
            androidx.lifecycle.LiveData<java.lang.String> repetitionLive = viewmodel != null ? viewmodel.getRepetitionMessage() : null;
            updateLiveDataRegistration(7, repetitionLive);
            // Example: a repetition LiveData value of "Weekly" wins; if that value is null, the
            // task's own repetition message is used; with no task or no repetition, the text
            // becomes null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatTaskViewText, repetitionLive != null && repetitionLive.getValue() != null ? repetitionLive.getValue() : task != null && task.getRepetition() != null ? task.getRepetition().getRepetitionMessage() : null);
            // Runs after the text is set, with the whole model.
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setManageRepeat(this.repeatTaskViewText, model);
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setBaseStream(this.taskRcText, model);
            // With no task the description is null and the edit argument is false.
            com.zoho.zohopulse.main.tasks.SingleTaskVM.setSpannableText(this.mboundView41, task != null ? task.getDesc() : null, false, task != null && task.getCanEdit());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
