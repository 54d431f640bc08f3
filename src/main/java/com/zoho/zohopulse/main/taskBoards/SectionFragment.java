/*
 * Shows one section of a task board: a coloured header with the section name, task count and an
 * options overlay, above a paged list of the section's tasks. initValues reads the board and
 * section from the fragment arguments. onStart starts the first load through a new
 * SectionTaskController, and onClickBack merges the loaded page into taskModelList and refreshes
 * the adapter. A scroll listener asks the controller for further pages and hides or shows the
 * host's task button. The overlay renames, recolours, archives completed tasks, copies the section
 * link or deletes the section, each by a POST request whose outcome updates the header or makes
 * the host BoardSectionsActivity reload.
 */
package com.zoho.zohopulse.main.taskBoards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.SectionTasksListAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.CallBackEmpty;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.controller.SectionTaskController;
import com.zoho.zohopulse.main.model.SectionTaskModel;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionFragment extends Fragment implements CallBackEmpty {

    /**
     * Set from getActivity() in initValues, together with activity, so both stay null until
     * onViewCreated has run.
     */
    private Context context;

    /**
     * Host cast to BoardSectionsActivity. Refresh state, the task button, snackbars and reloads
     * all go through it.
     */
    private BoardSectionsActivity activity;
    /**
     * Replaced by a new instance on every fetchData call. The scroll listener and updateView read
     * its paging state, so they rely on fetchData having run first.
     */
    public SectionTaskController controller;
    /**
     * Cleared in initValues each time a view is created and set in onStart. The first start after
     * each view creation loads data; later starts do not.
     */
    private boolean isExecutedOnce;

    private String boardName = null;
    private String boardId = null;
    private JSONObject sectionObj;
    private String sectionUrl = null;
    /**
     * The values compared in this class are "sectionView", "assigneeView" and "dueDateView",
     * case-insensitively. Null or empty is treated like the section view for the options icon.
     */
    private String viewType = null;
    private boolean isCustom = false;
    private int taskCount = 0;

    /**
     * Hex colour strings without "#", keyed by the colour type as text. Loaded once in onCreate
     * and read by setSectionHeaderBg.
     */
    private JSONObject colorCodes;

    private LinearLayoutManager layoutManager;
    public SectionTasksListAdapter tasksListAdapter;

    /**
     * Swatch edge lengths in pixels: 24dp when unselected and 40dp when selected. Both are
     * computed in initValues.
     */
    private int normalThemeSize = 0;
    private int selThemeSize = 0;

    /**
     * Shared with the adapter through setTaskModels. While a further page loads, a trailing null
     * entry stands for the loading row, and updateView removes it.
     */
    public ArrayList<SectionTaskModel> taskModelList = new ArrayList<>();

    //View
    private RelativeLayout parentLayout;
    private RelativeLayout sectionEditHeader;

    private CircularImageView assigneeImg;
    private CustomTextView sectionName,taskCountText;
    private CustomEditText sectionEditTitle;

    /**
     * Overlay holding the section actions. Tapping its background closes it through
     * hideSectionOpsLis.
     */
    private FrameLayout sectionOptionsLayout;

    private ImageView sectionOptionImg,clearText;
    private CustomTextView deleteSection, copySectionUrl, renameText,archiveSecTasks;

    /**
     * Rename editor overlay. showSectionEditView shows it; a successful rename or a tap on its
     * background hides it.
     */
    private RelativeLayout sectionTitleEditLayout;
    private ConstraintLayout sectionTitleViewLayout;

    private LinearLayout loadingLayout;
    public LinearLayout blankStateLayout;
    private CustomTextView blankStateText;
    private ImageView blankStateImg;

    public RecyclerView taskRecyclerView;

    /**
     * Parsed from the customFields argument and handed to the adapter before the adapter is
     * attached.
     */
    private JSONArray customFieldsArray;

    /**
     * Copy of the selectedFilters argument. It is passed to each new controller only when it is
     * non-empty.
     */
    private ArrayList<TasksFilterModel> tasksFilterModels;

    //ClickListener
    View.OnClickListener hideSectionOpsLis = view -> {
        // Tapping the options overlay itself closes it and hides the keyboard.
        try{
            hideSectionOptions();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    View.OnClickListener toggleSectionOpsLis = view -> {
        // The options icon opens the overlay when it is gone and closes it otherwise.
        try{
            toggleSectionOptionVis();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    View.OnClickListener changeSectionThemeLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each swatch parent carries its colour index as its tag, set in setSectionColors. The
            // listener looks up the swatch image with the same index, e.g. tag 2 gives
            // color_type_2, and passes it to sectionThemeChangeAPI, which reads the index from
            // that image's own tag.
            try{
                sectionThemeChangeAPI(getView().findViewById(CommonUtilUI.getIdforCustomString(context,"color_type_"+Integer.parseInt(v.getTag().toString()),"id")));
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    View.OnClickListener renameClickLis = view -> {
        try{
            showSectionEditView();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    View.OnClickListener clearTextLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Empties the title and keeps focus in the field, so the keyboard stays up for typing
            // the new name.
            try{
                sectionEditTitle.setText("");
                sectionEditTitle.setSelection(sectionEditTitle.getText().length());
                sectionEditTitle.requestFocus();
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    View.OnClickListener sectionEditBgClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap outside the title field closes both the options and the editor without sending
            // a rename.
            try{
                hideSectionOptions();
                hideSectionEditView();
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    RecyclerView.OnScrollListener scrollSectionTasks = new RecyclerView.OnScrollListener() {

        private int verticalOffset = 0;
        private int scrolledDistance = 0;

        // Hiding the task button needs more than 120 px of downward scroll while it is shown.
        // Showing it again needs more than 20 px of upward scroll while it is hidden.
        private final int hideThreshold = 120;
        private final int hideThresholdDown = 20;
        private boolean controlsVisible = true;
        boolean scrollingUp = false;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try{
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. A drag that starts while the host
                // is refreshing is stopped, so the list holds still while its rows are replaced.
                if (recyclerView.getScrollState() == 1){
                    if (activity.isRefreshing()) {
                        recyclerView.stopScroll();
                    }
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        public void showHideFab(int dy){
            // scrolledDistance grows only in the direction that would flip the button. The
            // threshold is checked before dy is added, so the flip happens on the event after the
            // threshold is passed. Example: with dy 50 per event while shown, the distances run 0,
            // 50, 100, 150. The fourth event sees 150 > 120, hides the button and resets the
            // distance to 0.
            try{
                verticalOffset += dy;

                scrollingUp = dy > 0;
                // Nothing is toggled while the task button is not visible, but the distance still
                // accumulates below.
                if (activity.getTaskFab().getVisibility() == View.VISIBLE) {
                    if (scrolledDistance > hideThreshold && controlsVisible) {
                        CommonUtilUI.toolbarAnimateHide(activity.getTaskFab());
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -hideThresholdDown && !controlsVisible) {
                        CommonUtilUI.toolbarAnimateShow(activity.getTaskFab());
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }
                }

                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try{
                // Paging starts when the controller reports more pages and the first fully visible
                // row is within 21 rows of the end. A null loading row is then appended and the
                // next page requested. Example: with 60 rows the request fires once position 39 is
                // first. getFirstItem returns -1 when no row is fully visible, and for lists of up
                // to 20 rows -1 also passes the check.
                if (controller.isFetchMore()) {
                    int curFirstItem = getFirstItem();
                    if (curFirstItem >= taskModelList.size() - 21) {
                        taskModelList.add(null);
                        // RecyclerView rejects adapter changes made inside a scroll callback, so
                        // the insert notification is posted to run afterwards.
                        recyclerView.post(() -> tasksListAdapter.notifyItemInserted(taskModelList.size() - 1));
                        controller.callSectionTasksAPI();
                    }
                }

                showHideFab(dy);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    TextView.OnEditorActionListener sectionRenameLis = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled and consumed. Other actions return false so the
            // field handles them itself.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try{
                    String text = ((EditText)v).getText().toString();
                    if (text != null && text.length() > 0) {
                        sectionRenameAPI(text);
                    } else {
                        // An empty title hides the keyboard and shows the length toast; no request
                        // is sent.
                        CommonUtilUI.hideKeyboard(activity);
                        CommonUtilUI.showToast(getResources().getString(R.string.section_title_length));
                    }
                    return true;
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                    return false;
                }
            }
            return false;
        }
    };

    View.OnClickListener deleteSectionLis = view -> {
        try{
            // Deleting always goes through the confirmation dialog in showDeleteAlert first.
            showDeleteAlert();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    View.OnClickListener archiveTaskLis = view -> {
        try{archiveCompTasksAPI();}
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    View.OnClickListener copyUrlLis = view -> {
        try{
            // Copies the url read from the section object in initValues. initValues hides this
            // entry when that url is empty.
            CommonUtils.copyText(context, sectionUrl, context.getString(R.string.copied_msg));
            hideSectionOptions();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    };

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The colour codes are read before any view exists and kept for the fragment's
            // lifetime.
            colorCodes = CommonUtils.getUserScopeColorCodes();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the setup after onCreateView has bound the views, so initValues can reach
        // copySectionUrl and the recycler view can be found.
        onActivityCreated();
    }

    public void onActivityCreated() {

        // initValues must run first because it sets context, activity and the section fields that
        // the steps below read.
        initValues();

        // The options icon shows for an empty viewType or "sectionView". Any other view type hides
        // it and gives the count 8dp of end padding in its place.
        if(!StringUtils.isEmpty(viewType) && !viewType.equalsIgnoreCase("sectionView")){
            sectionOptionImg.setVisibility(View.GONE);
            taskCountText.setPaddingRelative(0,0, Utils.int2dp(context,8),0);
        }else{
            sectionOptionImg.setVisibility(View.VISIBLE);
            taskCountText.setPaddingRelative(0,0,0,0);
        }

        initRecyclerView(getView());
    }

    void initValues() {
        // Reads the arguments: board name and id, the section as JSON text, and optionally the
        // selected filters and the custom fields as JSON array text. Any exception is logged and
        // skips the remaining steps, for example a host that is not a BoardSectionsActivity or
        // unparsable customFields.
        try {
            // Cleared here so that a recreated view triggers a fresh load in onStart.
            isExecutedOnce = false;

            context = getActivity();

            activity = (BoardSectionsActivity) getActivity();

            normalThemeSize = Utils.int2dp(context, 24);
            selThemeSize = Utils.int2dp(context, 40);

            if (getArguments() != null) {
                setBoardName(getArguments().getString("name"));
                setBoardId(getArguments().getString("id"));

                // On unparsable text, setSectionObj logs the error and leaves sectionObj as it
                // was.
                setSectionObj(getArguments().getString("sectionObj"));

                if(getSectionObj() != null){
                    sectionUrl = getSectionObj().optString("url");
                    // copySectionUrl is already bound because initViews ran in onCreateView. The
                    // link entry shows only when the section has a non-empty url.
                    if(copySectionUrl != null){
                        if(!StringUtils.isEmpty(sectionUrl)){
                            copySectionUrl.setVisibility(View.VISIBLE);
                        }else{
                            copySectionUrl.setVisibility(View.GONE);
                        }
                    }
                }

                if (getArguments().containsKey("selectedFilters")) {
                    setTasksFilterModels((ArrayList<TasksFilterModel>) getArguments().getSerializable("selectedFilters"));
                }

                if (getArguments().containsKey("customFields")) {
                    customFieldsArray = new JSONArray(getArguments().getString("customFields"));
                }
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when inflating or binding throws. A fragment without a view gets no
        // onViewCreated call, so no setup runs.
        try{
            View view = inflater.inflate(R.layout.section_task_list_layout,container, false);
            initViews(view);
            return view;
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    private void initViews(View view) {
        try{
            parentLayout = view.findViewById(R.id.section_parent_layout);

            sectionTitleViewLayout = view.findViewById(R.id.section_title_view_layout);

            sectionTitleEditLayout = view.findViewById(R.id.section_title_edit_layout);
            sectionEditTitle = view.findViewById(R.id.section_edit_title);

            assigneeImg = view.findViewById(R.id.assignee_img);
            sectionEditTitle.setOnEditorActionListener(sectionRenameLis);
            // The assignee photo is visible only in the assignee view. setViewType has to be
            // called before onCreateView for this check to see the type.
            if(viewType != null && viewType.equalsIgnoreCase("assigneeView")){
                assigneeImg.setVisibility(View.VISIBLE);
            }else{
                assigneeImg.setVisibility(View.GONE);
            }

            sectionEditHeader = view.findViewById(R.id.section_title_header);

            sectionName = view.findViewById(R.id.section_name);
            taskCountText = view.findViewById(R.id.task_count);

            sectionOptionImg = view.findViewById(R.id.section_options_image);

            sectionOptionsLayout = view.findViewById(R.id.section_options_layout);

            sectionOptionImg.setOnClickListener(toggleSectionOpsLis);

            sectionOptionsLayout.setOnClickListener(hideSectionOpsLis);
            sectionTitleEditLayout.setOnClickListener(sectionEditBgClickLis);

            archiveSecTasks = view.findViewById(R.id.archieve_completed_task);
            archiveSecTasks.setOnClickListener(archiveTaskLis);

            copySectionUrl = view.findViewById(R.id.copy_url);
            copySectionUrl.setOnClickListener(copyUrlLis);

            deleteSection = view.findViewById(R.id.delete_section);
            deleteSection.setOnClickListener(deleteSectionLis);

            renameText = view.findViewById(R.id.rename_section);
            renameText.setOnClickListener(renameClickLis);
            renameText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            renameText.setOnKeyListener(CommonUtilUI.doneKeyPressed);

            clearText = view.findViewById(R.id.section_title_clear);
            clearText.setOnClickListener(clearTextLis);

            loadingLayout = view.findViewById(R.id.loading_layout);

            blankStateLayout = view.findViewById(R.id.blank_state_layout);
            // The blank state starts hidden. showNoItemsText reveals it when a load yields no
            // tasks.
            blankStateLayout.setVisibility(View.GONE);
            blankStateText = view.findViewById(R.id.blank_state_text);
            blankStateImg = view.findViewById(R.id.blank_state_image);

            blankStateText.setText(getString(R.string.no_task_found));

            blankStateImg.setImageResource(R.drawable.no_tasks);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setViewType(String viewType){ this.viewType = viewType;}

    public void setCustom(boolean custom){
        this.isCustom = custom;
    }

    public int getTaskCount(){ return this.taskCount;}

    public void setTaskCount(int taskCount){
        // Also refreshes the header text, which does nothing while the count view is not yet
        // bound.
        this.taskCount = taskCount;
        setTaskCountText();
    }

    private void setBoardName(String boardName){
        this.boardName = boardName;
    }

    public JSONObject getSectionObj() {
        return sectionObj;
    }

    public void setSectionObj(JSONObject sectionObj) {
        this.sectionObj = sectionObj;
    }

    public void setSectionObj(String sectionObj) {
        try{
            // Parses the JSON text. On a parse error the exception is logged and the previous
            // object stays.
            setSectionObj(new JSONObject(sectionObj));
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setTasksFilterModels(ArrayList<TasksFilterModel> tasksFilterModels) {
        // Stores a copy, so later changes to the caller's list do not reach this fragment. A null
        // list throws here.
        this.tasksFilterModels = new ArrayList<>(tasksFilterModels);
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            // Shows the loading layout, paints the header and starts the first fetch, once for
            // each created view.
            if(!isExecutedOnce){
                isExecutedOnce = true;
                loadingLayout.setVisibility(View.VISIBLE);
                setSectionDetails();
                fetchData();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setSectionDetails() {
        // Needs the view, because the swatches are looked up through getView().
        try{
            setSectionColors();

            setSectionHeaderBg(getColourType());

            // In the assignee view a real member id loads that member's photo. A missing or empty
            // id, or "Unassigned", gets the placeholder image.
            if(getSectionId() != null && viewType != null && viewType.equalsIgnoreCase("assigneeView")){
                if(getSectionId() != null &&  !StringUtils.isEmpty(getSectionId()) && !getSectionId().equals("Unassigned")){
                    // hasCustomImg selects the custom image URL over the default user image for
                    // the same id.
                    ApiUtils.setBitmapImage(getSectionObj() != null && getSectionObj().optBoolean("hasCustomImg",false)
                            ? CommonUtils.getCustomUserImage(getSectionId())
                            : CommonUtils.getZohoUserImage(getSectionId()), assigneeImg, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                        @Override
                        public void onSuccess() { }

                        @Override
                        public void onError() { }
                    });
                }else{
                    assigneeImg.setImageResource(R.drawable.no_img);
                }
            }

            // A private section gets the tick drawable at the end of its name; otherwise all
            // compound drawables are cleared.
            if(getSectionObj() != null && getSectionObj().optBoolean("isPrivate",false)){
                sectionName.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context,R.drawable.tick),null);
            }else{
                sectionName.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            }

            sectionName.setText(getSectionObj() != null && getSectionObj().has("name") ? getSectionObj().getString("name") : "");
            setTaskCountText();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setTaskCountText(){
        // Does nothing while the count view is unbound. A count of 5 shows "5"; a count of 0 or
        // less hides the view.
        if(taskCountText != null){
            taskCountText.setText(String.valueOf(taskCount));

            if(taskCount > 0){
                taskCountText.setVisibility(View.VISIBLE);
            }else{
                taskCountText.setVisibility(View.GONE);
            }
        }
    }

    public int getColourType() {
        // Reads "colourType", then falls back to "colorType", and returns 0 when neither is
        // present or parsing fails. applySelectedTheme writes "colourType", so that key wins after
        // any colour change.
        int colourType = 0;
        try{
            if (getSectionObj() != null) {
                colourType = getSectionObj().has("colourType") ? getSectionObj().getInt("colourType") : getSectionObj().has("colorType") ? getSectionObj().getInt("colorType") : 0;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return colourType;
    }

    private void setSectionHeaderBg(int colourType) {
        // The title bar colour comes from CommonUtilUI.getSectionColor and the header colour from
        // colorCodes. For example, type 3 uses colorCodes["3"] with "#" in front. If colorCodes is
        // null or lacks the key, the lookup throws, the error is logged and the swatch is not
        // marked selected.
        try{
            int colorInt = CommonUtilUI.getSectionColor(context,colourType);
            if(colorCodes != null && colorCodes.has(String.valueOf(colourType))){
                sectionEditHeader.setBackgroundColor(Color.parseColor("#" + colorCodes.getString(String.valueOf(colourType))));
                sectionTitleViewLayout.setBackgroundColor(colorInt);
            }else{
                sectionEditHeader.setBackgroundColor(Color.parseColor("#" + colorCodes.getString(String.valueOf(colourType))));
                sectionTitleViewLayout.setBackgroundColor(colorInt);
            }
            setSelectedSectionColor(colourType);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initRecyclerView(View view){
        // Any failure here, or in attaching the adapter, switches to the blank state.
        try{
            taskRecyclerView = view.findViewById(R.id.tasks_list);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            taskRecyclerView.setLayoutManager(layoutManager);
            setRecyclerViewAdapter();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
            showNoItemsText();
        }

    }

    private void setRecyclerViewAdapter() {
        try{
            // The adapter gets the host activity and this fragment. Custom fields are set before
            // it is attached, so the first bind already sees them.
            tasksListAdapter = new SectionTasksListAdapter(activity,this);
            tasksListAdapter.setCustomFieldsArray(customFieldsArray);
            taskRecyclerView.setAdapter(tasksListAdapter);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
            showNoItemsText();
        }
    }

    public void showNoItemsText(){
        // Used when a load yields no tasks or list setup fails. The options overlay is closed too.
        try{
            taskRecyclerView.setVisibility(View.GONE);
            blankStateLayout.setVisibility(View.VISIBLE);
            sectionOptionsLayout.setVisibility(View.GONE);
        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
    }

    public void fetchData() {
        // Each call builds a new controller for the board and section ids and passes it the view
        // type, the custom flag and any non-empty filters. This fragment is handed to it as well;
        // onClickBack, its CallBackEmpty method, reads the outcome through controller.isSuccess().
        try {
            if (NetworkUtil.isInternetavailable(context)) {
                controller = new SectionTaskController(context, getBoardId(), getSectionId(), this, 0);

                controller.setViewType(viewType);

                controller.setCustom(isCustom);
                if (tasksFilterModels != null && tasksFilterModels.size() > 0) {
                    controller.setTasksFilterModels(tasksFilterModels);
                }

                // Cleared before the request so that rows from an earlier load do not stay in
                // front of the new first page.
                taskModelList.clear();

                controller.callSectionTasksAPI();
            } else {
                // Offline, the refresh indicator stops and the host shows its snackbar. The
                // current list stays as it is.
                activity.setRefreshing(false);
                activity.snackBar();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClickBack() {
        // The loading layout and refresh indicator are cleared for every outcome. The list is
        // rebuilt only when a controller exists and reports success; otherwise a generic error
        // snackbar shows.
        try{
            loadingLayout.setVisibility(View.GONE);
            activity.setRefreshing(false);
            if(controller != null && controller.isSuccess()){
                updateView();
            }else{
                activity.snackBarWithoutRetry(getResources().getString(R.string.something_went_wrong));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void addTaskToList(ArrayList<SectionTaskModel> taskModels) {
        // Appends a page; a null or empty page adds nothing.
        try {
            if(taskModels != null && taskModels.size() > 0){
                taskModelList.addAll(taskModels);
            }

            // The condition holds only when the list is still empty after the append. Start, end
            // and bottom padding then go to 0, and the top padding is kept.
            if ((controller.isFetchMore() || taskModelList.size() == 0) && taskModelList.size() == 0) {
                taskRecyclerView.setPaddingRelative(0,taskRecyclerView.getPaddingTop(),0,0);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void updateView(){
        // Merges the controller's latest page in order: drop the trailing loading row when paging,
        // clear the list on the first page, append the page, then push the list to the adapter.
        try {
            tasksListAdapter.notifyDataSetChanged();
            if (controller.getPageIndex() > 0 && taskModelList.size() > 0) {
                // drop the loading placeholder appended while paging
                if (taskModelList.get(taskModelList.size() - 1) == null) {
                    taskModelList.remove(taskModelList.size() - 1);
                    tasksListAdapter.setTaskModels(taskModelList);
                    tasksListAdapter.notifyItemRemovedWithHandler(taskModelList.size());
                }
            }

            // Page index 0 means a fresh load, so earlier rows are discarded even though fetchData
            // already cleared them.
            if (controller.getPageIndex() == 0) {
                taskModelList.clear();
                tasksListAdapter.notifyDataSetChangedWithHandler();
            }

            addTaskToList(controller.getTaskModelList());
            tasksListAdapter.setTaskModels(taskModelList);
            tasksListAdapter.notifyItemInsertedWithHandler(taskModelList.size());

            // Removing the listeners before adding keeps exactly one paging listener however many
            // loads finish.
            taskRecyclerView.clearOnScrollListeners();
            taskRecyclerView.addOnScrollListener(scrollSectionTasks);

            // An empty adapter list switches to the blank state.
            if (tasksListAdapter.getTaskModels() == null || tasksListAdapter.getTaskModels().size() == 0) {
                showNoItemsText();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public String getSectionId() {
        // In the due-date view the id is normalised by removing spaces and lower-casing, e.g.
        // "Next Week" becomes "nextweek". Other views return the id as stored, or null when it is
        // absent. Null also comes back when there is no section object.
        try {
            if (getSectionObj() != null) {
                return !StringUtils.isEmpty(viewType) && viewType.equalsIgnoreCase("dueDateView") ? getSectionObj().optString("id","").replace(" ","").toLowerCase() : getSectionObj().optString("id",null);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    public void hideSectionOptions(){
        // Hides the keyboard and closes the overlay. The host decides whether its task button
        // comes back.
        try{
            if(activity != null){
                CommonUtilUI.hideKeyboard(activity);
                activity.setTaskFabVisibility();
            }
            sectionOptionsLayout.setVisibility(View.GONE);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void showSectionOptions(){
        // Hides the host's task button while the overlay is open.
        try{
            if(activity != null){
                activity.getTaskFab().setVisibility(View.GONE);
            }
            sectionOptionsLayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void toggleSectionOptionVis(){
        // Any visibility other than GONE, including INVISIBLE, counts as open, and the toggle
        // closes it.
        try{
            if(sectionOptionsLayout.getVisibility() == View.GONE){
                showSectionOptions();
            }else{
                hideSectionOptions();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setSectionColors(){
        // Resets every swatch to unselected at normal size, paints it with its palette colour and
        // tags its parent with the index for changeSectionThemeLis. The layout must define
        // color_type_parent_N and color_type_N for each palette index N. A missing id throws and
        // stops the loop for the remaining swatches.
        try{
            for(int i=0;i<CommonUtilUI.getSectionColors().length;i++){
                View colorDiv = getView().findViewById(CommonUtilUI.getIdforCustomString(context,"color_type_parent_"+i,"id"));
                ImageView colorImg = (ImageView) getView().findViewById(CommonUtilUI.getIdforCustomString(context,"color_type_"+i,"id"));

                colorDiv.setSelected(false);
                colorDiv.setClickable(true);

                setBgColor(colorImg,CommonUtilUI.getSectionColors()[i]);

                colorDiv.setTag(i);
                colorDiv.setOnClickListener(changeSectionThemeLis);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(normalThemeSize, normalThemeSize);
                colorImg.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setBgColor(View view,int color){
        // The view's background must be a LayerDrawable whose circle_color layer is a
        // GradientDrawable, and only that layer is recoloured. Any other background throws, and
        // the error is logged.
        try{
            GradientDrawable shape = (GradientDrawable) ((LayerDrawable) view.getBackground()).findDrawableByLayerId(R.id.circle_color);
            shape.setColor(color);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setSelectedSectionColor(int colourType){
        // Marks one swatch selected and enlarges it to 40dp. unSelectSectionTheme reverses both
        // steps.
        try{
            View colorImg = getView().findViewById(CommonUtilUI.getIdforCustomString(context,"color_type_"+colourType,"id"));
            colorImg.setSelected(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selThemeSize, selThemeSize);
            colorImg.setLayoutParams(layoutParams);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void showSectionEditView(){
        // Copies the shown name into the editor, places the cursor at its end and opens the
        // keyboard on it.
        try{
            sectionEditTitle.setText(sectionName.getText());
            sectionTitleEditLayout.setVisibility(View.VISIBLE);

            sectionEditTitle.setSelection(sectionEditTitle.getText().length());
            sectionEditTitle.requestFocus();
            CommonUtilUI.showKeyboard(activity,sectionEditTitle);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void hideSectionEditView(){
        try{
            sectionTitleEditLayout.setVisibility(View.GONE);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public int getFirstItem() {
        // Returns -1 when the list is unbound or on error. findFirstCompletelyVisibleItemPosition
        // also returns -1 when no row is fully visible.
        try{
            if (taskRecyclerView != null) {
                return layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return -1;
    }

    void addSectionRenameAnalyticsEvent(String apiName,String error){
        // An empty apiName or error is left out of the payload rather than sent empty. The event
        // is tracked as an Update of a Section.
        try{
            JSONObject jPreferenceEvent = new JSONObject();
            if (!StringUtils.isEmpty(apiName))
                jPreferenceEvent.put("ApiName", apiName);
            if (!StringUtils.isEmpty(error))
                jPreferenceEvent.put("Error", error);
            JanalyticsUtil.trackEvent("Update", "Section",jPreferenceEvent);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void sectionRenameAPI(String sectionTitle) {
        // Titles need at least two characters here. A one-character title that passed the editor
        // check gets the enter-title snackbar, and offline use gets the network snackbar instead.
        try{
            CommonUtilUI.hideKeyboard(activity);
            if (NetworkUtil.isInternetavailable(context) && sectionTitle != null && sectionTitle.length() > 1) {

                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("sectionId", getSectionId());
                // Only the request value is trimmed and URL-encoded as UTF-8. The name stored and
                // shown on success is the text exactly as passed.
                bundle.putString("name", URLEncoder.encode(sectionTitle.trim(), "UTF-8"));

                String url = ConnectAPIHandler.INSTANCE.getUpdateBoardSectionUrl(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A "failure" result is only sent to analytics. The error text is the
                            // first present of devReason, reason, errorCode, then the generic
                            // message. The local name and the open edit view then stay as they are.
                            if (response != null && response.has("updateBoardSection") && response.getJSONObject("updateBoardSection").has("result") && response.getJSONObject("updateBoardSection").getString("result").equalsIgnoreCase("failure")) {
                                addSectionRenameAnalyticsEvent("updateBoardSection", response.getJSONObject("updateBoardSection").optString("devReason",
                                        response.getJSONObject("updateBoardSection").optString("reason", response.getJSONObject("updateBoardSection").optString("errorCode", getString(R.string.something_went_wrong)))));
                                return;
                            }
                            // The section object, both text views and the host's copy are all
                            // updated, so later reads of the name agree.
                            if (sectionObj != null) {
                                sectionObj.put("name", sectionTitle);
                            }
                            sectionEditTitle.setText(sectionTitle);
                            sectionName.setText(sectionTitle);

                            hideSectionOptions();
                            hideSectionEditView();
                            activity.updateCurSectionName(sectionTitle,sectionObj);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    // A request error leaves the name and the open editor unchanged.
                    @Override
                    public void onError(String message) {

                    }
                };
                request.requestPost(requireContext(), "updateBoardSection", url, restRequestCallback);
            } else {
                activity.snackBarWithoutRetry(NetworkUtil.isInternetavailable(context) ? getString(R.string.enter_title) : getString(R.string.network_not_available));
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void archiveCompTasksAPI() {
        // Any successful response makes the host reload; the response body is not inspected. A
        // request error changes nothing.
        try{
            CommonUtilUI.hideKeyboard(activity);
            if (NetworkUtil.isInternetavailable(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("sectionId", getSectionId());

                String url = ConnectAPIHandler.INSTANCE.getArchiveCompSecTasks(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            activity.fetchData();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                };
                request.requestPost(requireContext(), "archiveCompletedSectionTasks", url, restRequestCallback);
            } else {
                activity.snackBarWithoutRetry(getResources().getString(R.string.network_not_available));
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The new colour is previewed before the request is sent. The swatch is disabled until a
     * response arrives. On an error or a "failure" result the colour still stored in the section
     * object is restored.
     */
    public void sectionThemeChangeAPI(View view) {
        try{
            CommonUtilUI.hideKeyboard(activity);

            int tagId = Integer.parseInt(view.getTag().toString());
            // The preview does not touch sectionObj, so getColourType() keeps returning the
            // previous colour until applySelectedTheme stores a new one.
            changeThemeTemp(tagId);
            if (NetworkUtil.isInternetavailable(context)) {
                view.setClickable(false);
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("sectionId", getSectionId());
                // The colour index goes into the bundle as an int, unlike the string values in the
                // other request bundles.
                bundle.putInt("colourType", tagId);

                String url = ConnectAPIHandler.INSTANCE.getUpdateBoardSectionUrl(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            view.setClickable(true);
                            JSONObject result = response != null ? response.optJSONObject("updateBoardSection") : null;
                            applySelectedTheme(result != null && result.optString("result").equalsIgnoreCase("failure") ? getColourType() : tagId);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                            view.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        view.setClickable(true);
                        try{
                            applySelectedTheme(getColourType());
                        }catch (Exception e){PrintStackTrack.printStackTrack(e);}
                    }
                };
                request.requestPost(requireContext(), "updateBoardSection", url, restRequestCallback);
            } else {
                activity.snackBarWithoutRetry(getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void addSectionDeleteAnalyticsEvent(String apiName,String error){
        // Same payload rules as the rename event, tracked as a Delete of a Section.
        try{
            JSONObject jPreferenceEvent = new JSONObject();
            if (!StringUtils.isEmpty(apiName))
                jPreferenceEvent.put("ApiName", apiName);
            if (!StringUtils.isEmpty(error))
                jPreferenceEvent.put("Error", error);
            JanalyticsUtil.trackEvent("Delete", "Section",jPreferenceEvent);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void deleteSectionAPI() {
        // A progress dialog covers the request. It is hidden on a failure result, after success
        // and on a request error.
        try{
            CommonUtilUI.hideKeyboard(activity);
            if (NetworkUtil.isInternetavailable(context)) {
                activity.showProgressDialog();

                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("sectionId", getSectionId());

                String url = ConnectAPIHandler.INSTANCE.getDeleteBoardSectionUrl(bundle);
                JsonRequest request = new JsonRequest();
                RestRequestCallback restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Analytics gets the error text only on a "failure" result and an
                            // empty error otherwise. The success toast and the reload run only
                            // when the result is no failure.
                            if (response != null && response.has("deleteBoardSection") && response.getJSONObject("deleteBoardSection").has("result")) {
                                if(response.getJSONObject("deleteBoardSection").getString("result").equalsIgnoreCase("failure")){
                                    addSectionDeleteAnalyticsEvent("deleteBoardSection", response.getJSONObject("deleteBoardSection").optString("devReason",
                                            response.getJSONObject("deleteBoardSection").optString("reason", response.getJSONObject("deleteBoardSection").optString("errorCode", getString(R.string.something_went_wrong)))));
                                    activity.hideProgressLayout();
                                    return;
                                }else{
                                    addSectionDeleteAnalyticsEvent("deleteBoardSection","");
                                }
                            }else{
                                addSectionDeleteAnalyticsEvent("deleteBoardSection","");
                            }

                            // Only a non-failure outcome reaches this point. The toast replaces
                            // its placeholder with "section", and the host then reloads its
                            // sections.
                            activity.hideProgressLayout();
                            CommonUtilUI.showToast(getResources().getString(R.string.general_delete_success_msg).replace("*^$@_APPTYPE_*^$@","section"));
                            activity.fetchData();
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        activity.hideProgressLayout();
                    }
                };
                request.requestPost(requireContext(), "deleteBoardSection", url, restRequestCallback);
            } else {
                activity.snackBarWithoutRetry(getResources().getString(R.string.network_not_available));
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void applySelectedTheme(int tagId){
        // Previews the colour, then stores it as "colourType" in the section object, which
        // getColourType() returns from then on.
        try{
            changeThemeTemp(tagId);
            if(getSectionObj() != null){
                getSectionObj().put("colourType",tagId);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void changeThemeTemp(int tagId){
        // Unmarks the swatch of the stored colour, then paints the header and marks the given one.
        // Nothing is stored, so getColourType() still returns the colour from before the preview.
        try{
            unSelectSectionTheme(getColourType());
            setSectionHeaderBg(tagId);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void unSelectSectionTheme(int tagId){
        // Returns the swatch for the index to the unselected state and normal size.
        try{
            View colorImg = getView().findViewById(CommonUtilUI.getIdforCustomString(context,"color_type_"+tagId,"id"));
            colorImg.setSelected(false);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(normalThemeSize, normalThemeSize);
            colorImg.setLayoutParams(layoutParams);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void showDeleteAlert(){
        // The message uses the lower-case section label and the title uses the label as is; each
        // replaces the same placeholder. Confirming closes the options and deletes; cancelling
        // does nothing.
        try{
            String msg = getResources().getString(R.string.general_delete_alert_msg).replace("*^$@_APPTYPE_*^$@", getString(R.string.section).toLowerCase());
            CommonUtils.showAlertDialog(activity, msg, getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", getString(R.string.section)), getString(R.string.delete), getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    try{
                        hideSectionOptions();
                        deleteSectionAPI();
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void negativeCallback() { }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes each non-null entry of the adapter's disposables list, so its pending work ends
        // with the fragment.
        if(tasksListAdapter != null && tasksListAdapter.disposables != null){
            for(int i=0; i<tasksListAdapter.disposables.size(); i++){
                if(tasksListAdapter.disposables.get(i) != null){
                    tasksListAdapter.disposables.get(i).dispose();
                }
            }
        }
    }
}
