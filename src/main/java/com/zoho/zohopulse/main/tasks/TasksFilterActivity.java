/*
 * Builds a filter picker for task lists and hands the chosen filters back to the calling screen as
 * an activity result. The left list shows filter categories kept in filterOptionArray, one
 * JSONObject per category, each holding an ArrayList of TasksFilterModel option values. The right
 * list shows the values of whichever category is active through TaskFilterSingleOptionAdapter.
 * Switching categories writes the adapter's list back into the category it came from. Chosen
 * values are copied into selectedValuesArray and drawn as removable chips, and the positive button
 * returns them under the "selectedFilters" extra.
 */
package com.zoho.zohopulse.main.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.TaskFilterSingleOptionAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared by all the methods below. Values from the intent are read first, then the category
 * array is built from them, and finally the adapter, the chips and the left list are kept in step
 * with that array.
 */
public class TasksFilterActivity extends ParentActivity {
    Context context;
    RelativeLayout taskFilterToolbar;
    LinearLayout backPressLayoutButton;
    CustomTextView layoutTitle, positiveButton,negativeButton;
    RelativeLayout selectedValuesDisplayLayout;
    HorizontalScrollView filterScrollView;
    LinearLayout selectedValuesDisplay,loadingLayout;
    View filterSelectedItemsViewLine;
    CustomEditText filterSearchEditText;
    LinearLayout filterContentLayout;
    ListView filterOptionsList;
    LinearLayout filterOptionResultLayout;
    RecyclerView singleOptionList;
    TaskFilterSingleOptionAdapter taskFilterSingleOptionAdapter;
    FilterOptionsListAdapter filterOptionsListAdapter;
    /**
     * One JSONObject per category, with name, key, filterId, isActive, isSelected, optionValues
     * and selectedValues. optionValues holds a Java ArrayList stored as a raw object inside the
     * JSONObject, so readers must cast it back rather than treat it as JSON.
     */
    JSONArray filterOptionArray;
    /**
     * Labels of the categories that survive the view-type skip, in display order.
     */
    ArrayList<String> filterOptionsListValues;
    /**
     * Mirror of the adapter's current selection. setSelectedValuesArray sets it to null when
     * nothing is selected, so both null and empty mean "no filters" everywhere it is read.
     */
    ArrayList<TasksFilterModel> selectedValuesArray;
    /**
     * Result codes given to setResult: 100 when filterFor equals "Boards" ignoring case, and 101
     * for every other mode.
     */
    int boardFilterCode=100,myTaskFilterCode=101;
    /**
     * filterFor keeps "MyTasks" unless the intent supplies another value. It chooses the category
     * and API-key arrays. viewType, when set, removes the category that the calling view already
     * groups by.
     */
    String filterFor="MyTasks",viewType;
    LinearLayout noResultLayout;
    CustomTextView noResultText;
    /**
     * Parsed from JSON strings in the intent. Each stays null when its extra is absent, empty or
     * fails to parse, and then the fixed resource lists are used instead.
     */
    JSONArray sectionsArray,customStatusArray,customPriorityArray;
    /**
     * Copied onto every custom priority or status option as its specific filter id.
     */
    String customPriorityId,customStatusId;
    LinearLayout taskFilterMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the container that ParentActivity provides rather
        // than set as the content view.
        getLayoutInflater().inflate(R.layout.task_filter_layout, parentContainer);
        initViews();
        initListeners();
        // Must run before getIntentValues, which hands preselected filters to the adapter created
        // here and would otherwise dereference null.
        initJavaVariables();
        getIntentValues();
        setLayoutTitle();
        // Needs filterFor, viewType and the custom arrays read by getIntentValues. It must also
        // run before initSingleFilterOptionList, which walks the array built here.
        setFilterOptions();
        initSingleFilterOptionList();
    }


    void initViews(){
        taskFilterMainLayout = findViewById(R.id.task_filter_main_layout);
        noResultLayout = findViewById(R.id.no_result_layout);
        taskFilterToolbar = findViewById(R.id.task_filter_toolbar);
        backPressLayoutButton = findViewById(R.id.back_press);
        layoutTitle = findViewById(R.id.layout_title);
        positiveButton = findViewById(R.id.positive_btn);
        negativeButton = findViewById(R.id.negative_btn);
        selectedValuesDisplayLayout = findViewById(R.id.filter_values_layout);
        filterScrollView = findViewById(R.id.filter_scrollview);
        selectedValuesDisplay = findViewById(R.id.selected_values_display);
        filterSelectedItemsViewLine = findViewById(R.id.filter_items_view_line);
        filterSearchEditText = findViewById(R.id.search_edit_text);
        // Shown at start-up. setSingleFilterOptionList then hides it whenever the active category
        // has ten values or fewer.
        filterSearchEditText.setVisibility(View.VISIBLE);
        filterContentLayout = findViewById(R.id.two_segment_layout);
        filterOptionsList = findViewById(R.id.filter_options_list);
        filterOptionResultLayout = findViewById(R.id.filter_result_fragment);
        singleOptionList = findViewById(R.id.single_option_list);
        noResultText = findViewById(R.id.no_result_text);
        loadingLayout=findViewById(R.id.loading_layout);
        // Stays visible until setSingleFilterOptionList runs. If no category has any option
        // values, nothing hides it during start-up.
        loadingLayout.setVisibility(View.VISIBLE);
    }
    void initListeners(){
        negativeButton.setOnClickListener(resetListener);

        backPressLayoutButton.setOnClickListener(v -> onBackPressed());
        positiveButton.setOnClickListener(v -> {
            // Evaluated as (caller sent a non-empty selection AND the current selection is empty)
            // OR (the current selection is non-empty). Example: the caller passed 2 filters and
            // the user removed both, so selectedValuesArray is null. The result is still returned,
            // with a null extra, so the caller learns the filters were cleared.
            if((getIntent().getSerializableExtra("selectedFilters")!=null && ((ArrayList<TasksFilterModel>)getIntent().getSerializableExtra("selectedFilters")).size()>0) && (selectedValuesArray==null|| selectedValuesArray.size()==0) || (selectedValuesArray!=null && selectedValuesArray.size() > 0)) {
                Intent intent = new Intent();
                intent.putExtra("selectedFilters", selectedValuesArray);
                // The result code tells the caller which filter mode produced the list.
                setResult(filterFor.equalsIgnoreCase("Boards") ? boardFilterCode : myTaskFilterCode, intent);
                finish();
            } else {
                // Nothing was chosen and nothing was cleared. The screen closes without calling
                // setResult, so the caller receives the default cancelled result.
                onBackPressed();
            }
        });

        // Handles taps on the clear icon drawn at the end of the search box.
        filterSearchEditText.setOnTouchListener(clearTextLis);
    filterSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the start drawable and shows the clear icon at the end only while text is
                // present. Clearing the text therefore also removes the icon.
                filterSearchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(filterSearchEditText.getCompoundDrawablesRelative()[0], null,s.length() > 0 ? getResources().getDrawable(R.drawable.ic_clear) : null, null);

                // Passes the typed text to the adapter's filter, so only the right-hand values
                // list is narrowed. The category list is not affected.
                taskFilterSingleOptionAdapter.getFilter().filter(s);
                taskFilterSingleOptionAdapter.notifyDataSetChanged();
            }

        });
    }
    /**
     * Copies the caller's extras into fields. Each extra is optional, and a missing one leaves the
     * field's default in place.
     */
    void getIntentValues(){
        if(getIntent()!=null){
            if(getIntent().hasExtra("filterFor")){
                filterFor = getIntent().getStringExtra("filterFor");
            }
            if(getIntent().hasExtra("viewType")){
                viewType=getIntent().getStringExtra("viewType");
            }
            // A parse failure is logged and leaves sectionsArray null.
            if(getIntent().hasExtra("sections") && getIntent().getStringExtra("sections")!=null){
                try{
                    sectionsArray=new JSONArray(getIntent().getStringExtra("sections"));
                }catch (JSONException e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
            // An empty string counts as absent, the same as a missing extra, so the fixed status
            // list is used.
            if(getIntent().hasExtra("customStatus") && !StringUtils.isEmpty(getIntent().getStringExtra("customStatus"))){
                try{
                    customStatusArray=new JSONArray(getIntent().getStringExtra("customStatus"));}
                catch (JSONException e){
                    PrintStackTrack.printStackTrack(e);}}
            if(getIntent().hasExtra("customPriorityId")) {
                customPriorityId = getIntent().getStringExtra("customPriorityId");
            }
            if(getIntent().hasExtra("customStatusId")) {
                customStatusId = getIntent().getStringExtra("customStatusId");
            }
            // Same handling as customStatus: an empty string or a parse failure leaves the fixed
            // priority list in use.
            if(getIntent().hasExtra("customPriority") && !StringUtils.isEmpty(getIntent().getStringExtra("customPriority"))){
                try{
                    customPriorityArray=new JSONArray(getIntent().getStringExtra("customPriority"));}
                catch (JSONException e){
                    PrintStackTrack.printStackTrack(e);}}
            if(getIntent().hasExtra("selectedFilters")){
                // The preselected filters go to the adapter first. setSelectedValuesArray then
                // copies them back out and draws the chips. At this point the category array does
                // not exist yet, so the categories' ticks are set later by initSelectedValues.
                taskFilterSingleOptionAdapter.setSelectedValues((ArrayList<TasksFilterModel>) getIntent().getSerializableExtra("selectedFilters"));
                setSelectedValuesArray();
            }
        }
    }
    void initJavaVariables(){
        context=this;
        selectedValuesArray=new ArrayList<>();
        // The adapter is created here, before any intent value is read, because getIntentValues
        // and the category-switch code both depend on it.
        taskFilterSingleOptionAdapter = new TaskFilterSingleOptionAdapter(context, true);
    }
    void setLayoutTitle(){
        layoutTitle.setText(getString(R.string.filter_by));
    }
    /**
     * Chooses a label array and an API-key array by filterFor. Any unrecognised mode, including
     * "Boards", falls to the board arrays. The two arrays are read by the same index, so they must
     * match in order and length.
     */
    void setFilterOptions(){
        try{
            filterOptionArray=new JSONArray();
            String[] filterOptions;
            if(filterFor.equalsIgnoreCase("MyTasks") || filterFor.equalsIgnoreCase("tasksIFollow")){
                filterOptions = getResources().getStringArray(R.array.task_filter_my_tasks);
            } else if (filterFor.equalsIgnoreCase("checklistsAssignedToMe")) {
                filterOptions = getResources().getStringArray(R.array.task_filter_checklists);
            } else if (filterFor.equalsIgnoreCase("AllTasks")) {
                filterOptions = getResources().getStringArray(R.array.task_filter_all_tasks);
            } else if (filterFor.equalsIgnoreCase("privateTasks")) {
                filterOptions = getResources().getStringArray(R.array.task_filter_private_tasks);
            } else {
                filterOptions = getResources().getStringArray(R.array.task_filter_boards);
            }
            String[] optionKeys;
            if(filterFor.equalsIgnoreCase("MyTasks") || filterFor.equalsIgnoreCase("tasksIFollow")){
                optionKeys = getResources().getStringArray(R.array.task_filter_my_tasks_api_keys);
            } else if (filterFor.equalsIgnoreCase("checklistsAssignedToMe")) {
                optionKeys = getResources().getStringArray(R.array.task_filter_checklists_api_keys);
            } else if (filterFor.equalsIgnoreCase("AllTasks")) {
                optionKeys = getResources().getStringArray(R.array.task_filter_all_tasks_api_keys);
            } else if (filterFor.equalsIgnoreCase("privateTasks")) {
                optionKeys = getResources().getStringArray(R.array.task_filter_private_tasks_api_keys);
            } else {
                optionKeys = getResources().getStringArray(R.array.task_filter_boards_api_keys);
            }
            filterOptionsListValues = new ArrayList<>();
            // Walks the resource labels by index and builds one category object for each label
            // that is not skipped.
            for(int i=0;i<filterOptions.length;i++){
                // The option matching the current view type is already applied by the view itself
                if(!StringUtils.isEmpty(viewType)&&((viewType.equals("priorityView")&&filterOptions[i].equals(getString(R.string.priority)))||(viewType.equals("dueDateView")&&filterOptions[i].equals(getString(R.string.due_date)))
                        ||(viewType.equals("statusView")&&filterOptions[i].equals(getString(R.string.status)))||(viewType.equals("assigneeView")&&filterOptions[i].equals(getString(R.string.assignee))))){
                    continue;
                }
                // Only labels that survive the view-type skip are recorded here.
                filterOptionsListValues.add(filterOptions[i]);
                JSONObject filterOption = new JSONObject();
                filterOption.put("name",filterOptions[i]);
                filterOption.put("key",optionKeys[i]);
                // filterId is the index into the resource array, not the position in the shown
                // list. Example: with viewType "priorityView" and Priority at index 1, the kept
                // categories get filterIds 0, 2, 3 and so on. That is why lookups go through
                // getFilterOption rather than by position.
                filterOption.put("filterId",i);
                // Marks index 0 as the provisional active category. initSingleFilterOptionList
                // later rewrites every isActive flag from the actual values.
                filterOption.put("isActive",i==0);
                filterOption.put("isSelected",false);

                // The label decides the value source: boards from preferences, people from cached
                // users, tags from the intent, and fixed or custom values for everything else.
                if(filterOptions[i].equalsIgnoreCase(getString(R.string.boards))){
                    filterOption.put("optionValues",setBoardsOptionValues(filterOptions[i],i,optionKeys[i]));
                }else if(filterOptions[i].equalsIgnoreCase(getString(R.string.assignee))||filterOptions[i].equalsIgnoreCase(getString(R.string.created_by))){
                    // Fills the cached user list only when it is empty. When both Assignee and
                    // Created by are present, the second call reuses the first call's list.
                    getAssigneesValues();
                    filterOption.put("optionValues",setAssigneesOptionValues(filterOptions[i],i,optionKeys[i]));
                }else if(filterOptions[i].equalsIgnoreCase(getString(R.string.tags))){
                    // Tag values exist only in Boards mode with a "tags" extra. Otherwise the
                    // category has no optionValues key, and initSingleFilterOptionList never
                    // activates it first.
                    if(filterFor.equalsIgnoreCase("Boards") && getIntent().hasExtra("tags"))
                        filterOption.put("optionValues",setTagOptionValues(filterOptions[i],i,optionKeys[i]));
                }else {
                    filterOption.put("optionValues",setStableFilterOptionValues(filterOptions[i],i,optionKeys[i]));
                }
                filterOption.put("selectedValues","");

                filterOptionArray.put(filterOption);
            }
            // The adapter holds the same JSONArray reference, so later edits to the category
            // objects show up after notifyDataSetChanged.
            filterOptionsListAdapter=new FilterOptionsListAdapter(filterOptionArray);
            filterOptionsList.setAdapter(filterOptionsListAdapter);
            // Switches the right-hand list to the tapped category while preserving the selections
            // made in the category being left.
            filterOptionsList.setOnItemClickListener((adapterView, view, i, l) -> {
                try{
                    CommonUtilUI.hideKeyboard(TasksFilterActivity.this);
                    if (filterOptionArray != null && filterOptionArray.getJSONObject(i) != null) {
                        // Tapping the category that is already active only hides the loading view.
                        if (!filterOptionArray.getJSONObject(i).optBoolean("isActive")) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            for (int a = 0; a < filterOptionArray.length(); a++) {
                                if (a != i) {
                                    // Only the category that was active receives the adapter's
                                    // current values and selected flag. This saves the choices
                                    // made there before the adapter is loaded with another
                                    // category's list.
                                    if (filterOptionArray.getJSONObject(a).optBoolean("isActive", false)) {
                                        filterOptionArray.getJSONObject(a).put("optionValues", taskFilterSingleOptionAdapter.getListArrayValues());
                                        filterOptionArray.getJSONObject(a).put("isSelected", taskFilterSingleOptionAdapter.isSelected());
                                    }
                                    filterOptionArray.getJSONObject(a).put("isActive", false);
                                }
                            }
                            filterOptionArray.getJSONObject(i).put("isActive", true);

                            // optionValues is stored as an ArrayList object, hence the cast.
                            // Loading it also hides the loading view and sets the search box
                            // visibility for this list's size.
                            setSingleFilterOptionList(filterOptionArray.getJSONObject(i).getString("name"), (ArrayList<TasksFilterModel>) filterOptionArray.getJSONObject(i).get("optionValues"));
                            // Redraws the left list so the highlight moves to the tapped category
                            // and the tick icons reflect the saved isSelected flags.
                            filterOptionsListAdapter.setFilterOptions(filterOptionArray);
                            filterOptionsListAdapter.notifyDataSetChanged();
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e)
                {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Attaches the adapter, applies the preselected filters, and then activates the first category
     * that has values. Example: Boards has none, Assignee has 5 and Due date has 4. Assignee
     * becomes active and its five values are shown; the other two are marked inactive.
     */
    void initSingleFilterOptionList(){
        try{
            CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            singleOptionList.setLayoutManager(mLayoutManager);
            singleOptionList.setAdapter(taskFilterSingleOptionAdapter);
            // Runs before any category is activated, so the first list shown already carries the
            // ticks for preselected values.
            initSelectedValues();
            boolean isFirstFilterOptionSelected=false;
            for(int i=0;i<filterOptionArray.length();i++){
                // The has check covers categories built without optionValues, such as Tags outside
                // Boards mode. After the first match, the flag sends every later category to the
                // inactive branch.
                if(isFirstFilterOptionSelected!=true && filterOptionArray.getJSONObject(i).has("optionValues") && ((ArrayList<TasksFilterModel>)filterOptionArray.getJSONObject(i).get("optionValues")).size()>0){
                    filterOptionArray.getJSONObject(i).put("isActive",true);
                    setSingleFilterOptionList(filterOptionArray.getJSONObject(i).getString("name"),(ArrayList<TasksFilterModel>)filterOptionArray.getJSONObject(i).get("optionValues"));
                    isFirstFilterOptionSelected=true;
                }else{
                    filterOptionArray.getJSONObject(i).put("isActive",false);
                }
            }
            filterOptionsListAdapter.setFilterOptions(filterOptionArray);
            filterOptionsListAdapter.notifyDataSetChanged();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Draws the category rows from the shared JSONArray. Each row's background and end icon depend
     * on that category's isActive and isSelected flags.
     */
    class FilterOptionsListAdapter extends BaseAdapter{
        JSONArray filterOptions;
        LayoutInflater inflater;
        public FilterOptionsListAdapter(JSONArray filterOptions){
            this.filterOptions=filterOptions;
        }
        /**
         * Callers pass the same filterOptionArray again, so this only swaps the reference the
         * adapter reads from.
         */
        public void setFilterOptions(JSONArray lastTagsArray) {
            filterOptions=lastTagsArray;
        }

        @Override
        public int getCount() {
            return filterOptions.length();
        }

        @Override
        public Object getItem(int i) {
            // The click listener reads filterOptionArray directly by position and never goes
            // through getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return filterOptions.length();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try{
                ViewHolder holder;
                // Standard holder recycling: a row is inflated once, and later calls reuse the
                // views stored in its tag.
                if (view == null) {
                    holder = new ViewHolder();
                    inflater = (LayoutInflater) TasksFilterActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.task_filter_list_item, viewGroup, false);
                    holder.optionText = view.findViewById(R.id.option_text);
                    holder.filterItemLayout=view.findViewById(R.id.filter_item_layout);
                    holder.filterImage=view.findViewById(R.id.filter_item_image);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.optionText.setText(filterOptions.getJSONObject(i).getString("name"));
                // The off background is reset first because a recycled row may still carry the on
                // background from another category.
                holder.filterItemLayout.setBackground(getResources().getDrawable(R.drawable.filter_off_bg));
                // An active row gets the on background and an accent-tinted tick chevron. An
                // inactive row with selected values gets the plain filter chevron, and any other
                // row has no icon.
                if(filterOptions.getJSONObject(i).optBoolean("isActive")){
                    holder.filterItemLayout.setBackground(getResources().getDrawable(R.drawable.filter_on_bg));
                    holder.filterImage.setVisibility(View.VISIBLE);
                    holder.filterImage.setImageDrawable(CommonUtils.getTintedDrawable(
                            context.getResources().getDrawable(R.drawable.ic_tick_chevron_lg), CommonUtils.getHtmlColorCodeFromColor(TasksFilterActivity.this, R.color.colorAccent)));
                }
                else{
                    if(filterOptions.getJSONObject(i).optBoolean("isSelected")){
                        holder.filterImage.setVisibility(View.VISIBLE);
                        holder.filterImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick_filter_chevron));
                    }
                    else{
                        holder.filterImage.setVisibility(View.GONE);
                    }
                }
                // The start icon is chosen by category label. Boards reuses the assignee icon.
                String filterName = filterOptions.getJSONObject(i).optString("name","");
                if(filterName.equalsIgnoreCase(getString(R.string.assignee))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_assignee_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.due_date))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_date_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.start_date))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_date_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.priority))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_priority_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.tags))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_tags_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.created_by))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_createdby_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.status))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_status_lg, 0, 0, 0);
                }else if(filterName.equalsIgnoreCase(getString(R.string.boards))){
                    holder.optionText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_assignee_lg, 0, 0, 0);
                }

                return view;
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            // Reached only when building the row throws.
            return null;
        }
        class ViewHolder {
            CustomTextView optionText;
            LinearLayout filterItemLayout;
            ImageView filterImage;

        }
    }
    /**
     * Runs as a field initialiser when the activity object is constructed, so the preference read
     * happens before onCreate.
     */
    JSONArray mentionUsersArray = CommonUtils.getMentionUsersListFromPrefs();
    /**
     * A raw list of user JSONObjects. When the signed-in user's details exist, that user is entry
     * 0.
     */
    ArrayList assigneesArrayList = new ArrayList();
    /**
     * Fills assigneesArrayList once per activity instance. A later call with a non-empty list
     * returns without rereading anything.
     */
    private void getAssigneesValues() {
        try {
            if (assigneesArrayList == null || assigneesArrayList.isEmpty()) {
                assigneesArrayList = new ArrayList();
                JSONObject currentUserDetails = new JSONObject();
                JSONObject metaDetailsObject = CommonUtils.getUserScopeMetaDetailsObject();
                if (metaDetailsObject != null) {
                    // Both nested objects must exist. Otherwise currentUserDetails stays an empty
                    // object and is not added to the list.
                    if (metaDetailsObject.optJSONObject("userScopeMetaDetails") != null && metaDetailsObject.getJSONObject("userScopeMetaDetails").optJSONObject("userDetails") != null) {
                        currentUserDetails = metaDetailsObject.getJSONObject("userScopeMetaDetails").optJSONObject("userDetails");
                        assigneesArrayList.add(currentUserDetails);
                    }
                }
                // Current user is listed first; skip them among the mentionable users
                if (mentionUsersArray != null && mentionUsersArray.length() > 0) {
                    for (int i = 0; i < mentionUsersArray.length(); i++) {
                        // The mention user's id falls back to zuid, and the current user's zuid
                        // falls back to id. Example: a mention user {id:"7"} and a current user
                        // {zuid:"7"} compare equal, so that entry is skipped and the user is not
                        // listed twice.
                        if (!mentionUsersArray.getJSONObject(i).optString("id", mentionUsersArray.getJSONObject(i).optString("zuid", "")).equals(currentUserDetails.optString("zuid", currentUserDetails.optString("id", "")))) {
                            assigneesArrayList.add(mentionUsersArray.getJSONObject(i));
                        }

                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Swaps the values list for the empty-state message. The placeholder token in the message is
     * replaced with the lower-cased filterActivity text.
     */
    public void setNoResultLayout(boolean visiblity, String filterActivity){
        if(visiblity){
            noResultLayout.setVisibility(View.VISIBLE);
            singleOptionList.setVisibility(View.GONE);
            noResultText.setText(getString(R.string.not_found_general_message).replace("*^$@_APPTYPE_*^$@",filterActivity.toLowerCase()));
            // Text containing "result" is aligned to the top centre with 10dp of top padding. Any
            // other text is fully centred with no padding.
            if(filterActivity.contains("result")){
                noResultText.setGravity(Gravity.CENTER_HORIZONTAL);
                noResultText.setPaddingRelative(0,Utils.int2dp(TasksFilterActivity.this,10),0,0);
            } else {
                noResultText.setGravity(Gravity.CENTER);
                noResultText.setPaddingRelative(0,0,0,0);
            }
        }else{
            noResultLayout.setVisibility(View.GONE);
            singleOptionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one category's values into the right-hand list. This is also the point where the
     * loading view is hidden.
     */
    void setSingleFilterOptionList(String filterName,ArrayList<TasksFilterModel> filterValues){
        // The search box appears only for long lists. Example: 11 values show it and 10 values
        // hide it.
        if(filterValues.size()>10){
            filterSearchEditText.setVisibility(View.VISIBLE);
        }else{
            filterSearchEditText.setVisibility(View.GONE);
        }
            loadingLayout.setVisibility(View.GONE);
        singleOptionList.setVisibility(View.VISIBLE);
        taskFilterSingleOptionAdapter.setFilterName(filterName);
        taskFilterSingleOptionAdapter.setListArrayValues(filterValues);
        taskFilterSingleOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one unselected option per board in the flattened board list from preferences. If a
     * board lacks name or id, the exception is logged and the boards read before it are still
     * returned.
     */
    ArrayList<TasksFilterModel> setBoardsOptionValues(String filterName,int filterId,String key) {
            ArrayList<TasksFilterModel> optionValues = new ArrayList<>();
        try {
            JSONArray boardsArray = CommonUtils.getFlattenedBoardsList(CommonUtils.getBoardsListFromPrefs());
            if (boardsArray != null && boardsArray.length() > 0) {
                for (int a = 0; a < boardsArray.length(); a++) {
                    TasksFilterModel filterValue = new TasksFilterModel();
                    filterValue.setFilterName(filterName);
                    filterValue.setFilterKey(key);
                    filterValue.setFilterId(filterId);
                    filterValue.setOptionValue(boardsArray.getJSONObject(a).getString("name"));
                    filterValue.setOptionId(boardsArray.getJSONObject(a).getString("id"));
                    filterValue.setSelected(false);
                    optionValues.add(filterValue);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return optionValues;
    }
    /**
     * Turns the cached users into options carrying each user's name, id and avatar URL. For the
     * Assignee label an extra "Unassigned" option is placed first. Example: 3 cached users give 4
     * Assignee options but 3 Created by options.
     */
    ArrayList<TasksFilterModel> setAssigneesOptionValues(String filterName,int filterId,String key) {
        ArrayList<TasksFilterModel> optionValues = new ArrayList<>();
        try {
            JSONArray assigneesArray = new JSONArray();
            if (assigneesArrayList != null) {
                for (int a = 0; a < assigneesArrayList.size(); a++) {
                    assigneesArray.put(assigneesArrayList.get(a));
                }
            }
            if (assigneesArray.length() > 0) {
                for (int a = 0; a < assigneesArray.length(); a++) {
                    TasksFilterModel filterValue = new TasksFilterModel();
                    filterValue.setFilterName(filterName);
                    filterValue.setFilterKey(key);
                    filterValue.setFilterId(filterId);
                    // Checked only on the first user, so the Unassigned option is inserted once
                    // and always sits ahead of every person.
                    if(a==0) {
                        if(filterName.equalsIgnoreCase(getString(R.string.assignee))) {
                            TasksFilterModel filterValueUnassigned = new TasksFilterModel();
                            filterValueUnassigned.setFilterName(filterName);
                            filterValueUnassigned.setFilterKey(key);
                            filterValueUnassigned.setFilterId(filterId);
                            filterValueUnassigned.setOptionValue(getString(R.string.unassigned));
                            filterValueUnassigned.setOptionId("Unassigned");
                            optionValues.add(filterValueUnassigned);
                        }
                    }
                    filterValue.setFilterName(filterName);
                    filterValue.setFilterKey(key);
                    filterValue.setFilterId(filterId);
                    filterValue.setOptionValue(assigneesArray.getJSONObject(a).getString("name"));
                    filterValue.setOptionId(assigneesArray.getJSONObject(a).getString("id"));
                    // A user flagged hasCustomImg gets a URL from the custom-image helper. Every
                    // other user gets the default user-image URL built from the same id.
                    if (assigneesArray.getJSONObject(a).optBoolean("hasCustomImg")) {
                        filterValue.setOptionImageUrl(CommonUtils.getCustomUserImage(assigneesArray.getJSONObject(a).getString("id")));
                    } else {
                        filterValue.setOptionImageUrl(CommonUtils.getZohoUserImage(assigneesArray.getJSONObject(a).getString("id")));
                    }
                    filterValue.setSelected(false);
                    optionValues.add(filterValue);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return optionValues;
    }
    /**
     * Parses the "tags" extra into options carrying name, id and colour. colorCode is read with
     * getInt, so a tag without it throws, and only the tags before it are kept.
     */
    ArrayList<TasksFilterModel> setTagOptionValues(String filterName,int filterId,String key) {
        ArrayList<TasksFilterModel> optionValues = new ArrayList<>();
        try{
        JSONArray tagsArray=new JSONArray(getIntent().getStringExtra("tags"));
        if (tagsArray.length() > 0) {
            for (int a = 0; a < tagsArray.length(); a++) {
                TasksFilterModel filterValue = new TasksFilterModel();
                filterValue.setFilterName(filterName);
                filterValue.setFilterKey(key);
                filterValue.setFilterId(filterId);
                filterValue.setOptionValue(tagsArray.getJSONObject(a).getString("name"));
                filterValue.setOptionId(tagsArray.getJSONObject(a).getString("id"));
                filterValue.setColorCode(tagsArray.getJSONObject(a).getInt("colorCode"));
                filterValue.setSelected(false);
                optionValues.add(filterValue);
               }
          }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return optionValues;
    }
    /**
     * Builds values for Due date, Start date, Priority and Status. Any other label returns an
     * empty list because the default array stays empty. Custom priority or status values replace
     * the fixed list and use the key "customFields" instead of the passed key.
     */
    ArrayList<TasksFilterModel> setStableFilterOptionValues(String filterName,int filterId,String key) {
        ArrayList<TasksFilterModel> optionValues = new ArrayList<>();
        // Stays empty when custom values were built, so the fixed-value loop below adds nothing in
        // that case.
        String[] filterOptionValues=new String[]{};
        if (filterName.equalsIgnoreCase(getString(R.string.due_date))) {
            filterOptionValues = getResources().getStringArray(R.array.task_filter_duedate);
        } else if (filterName.equalsIgnoreCase(getString(R.string.start_date))) {
            filterOptionValues = getResources().getStringArray(R.array.task_filter_startdate);
        } else if (filterName.equalsIgnoreCase(getString(R.string.priority))) {
             if (customPriorityArray != null && customPriorityArray.length() > 0) {
                 try{
                     for (int a = 0; a < customPriorityArray.length(); a++) {
                          TasksFilterModel filterValue = new TasksFilterModel();
                          filterValue.setFilterName(filterName);
                          filterValue.setFilterKey("customFields");
                          filterValue.setFilterId(filterId);
                          // The caller's customPriorityId is attached so the filter can name the
                          // custom field being matched.
                          filterValue.setSpecificFilterId(customPriorityId);
                          filterValue.setOptionValue(customPriorityArray.getJSONObject(a).optString("name", ""));
                          filterValue.setOptionId(customPriorityArray.getJSONObject(a).optString("id", ""));
                          // colorType defaults to 0 when missing, and it is stored as the option's
                          // colour code.
                          filterValue.setColorCode(customPriorityArray.getJSONObject(a).optInt("colorType", 0));
                          optionValues.add(filterValue);
                          }
                 }catch (Exception e){
                     PrintStackTrack.printStackTrack(e);
                 }
             }else{
                 filterOptionValues = getResources().getStringArray(R.array.task_filter_priority);
             }

        }
        // A separate if rather than an else-if. Only one branch can match because the two labels
        // differ.
        if (filterName.equalsIgnoreCase(getString(R.string.status))) {
            if (customStatusArray != null && customStatusArray.length() > 0) {
                try{
                    for (int a = 0; a < customStatusArray.length(); a++) {
                        TasksFilterModel filterValue = new TasksFilterModel();
                        filterValue.setFilterName(filterName);
                        filterValue.setFilterId(filterId);
                        filterValue.setFilterKey("customFields");
                        filterValue.setSpecificFilterId(customStatusId);
                        filterValue.setOptionValue(customStatusArray.getJSONObject(a).optString("name", ""));
                        filterValue.setOptionId(customStatusArray.getJSONObject(a).optString("id", ""));
                        filterValue.setColorCode(customStatusArray.getJSONObject(a).optInt("colorType", 0));
                        optionValues.add(filterValue);
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }else{
                filterOptionValues = getResources().getStringArray(R.array.my_task_filter_status);
            }
        }
        if(filterOptionValues!=null){
            for(String value : filterOptionValues){
                TasksFilterModel filterValue = new TasksFilterModel();
                filterValue.setFilterName(filterName);
                filterValue.setFilterKey(key);
                filterValue.setFilterId(filterId);
                filterValue.setOptionValue(value);
                // Maps localised labels to fixed API ids. A label that matches no branch is still
                // added, but without an option id being set.
                if(filterName.equalsIgnoreCase(getString(R.string.due_date)) || filterName.equalsIgnoreCase(getString(R.string.start_date))){
                    // For date categories both Overdue and Started map to "overdue", so a
                    // start-date "Started" option sends the same id as a due-date "Overdue"
                    // option.
                    if(value.equalsIgnoreCase(getString(R.string.overdue))||value.equalsIgnoreCase(getString(R.string.started))){
                        filterValue.setOptionId("overdue");
                    }else{
                        if(value.equalsIgnoreCase(getString(R.string.today))){
                            filterValue.setOptionId("today");
                        }
                        else if(value.equalsIgnoreCase(getString(R.string.tomorrow))){
                            filterValue.setOptionId("tomorrow");
                        }
                        else if(value.equalsIgnoreCase(getString(R.string.upcoming))){
                            filterValue.setOptionId("upcoming");
                        }
                        else if(value.equalsIgnoreCase(getString(R.string.no_duedate))){
                            filterValue.setOptionId("nodue");
                        }
                    }
                }
                else if(filterName.equalsIgnoreCase(getString(R.string.priority))){
                    // Priority ids are the English words None, Low, Medium and High, independent
                    // of the display language.
                    if(value.equalsIgnoreCase(getString(R.string.none))){
                        filterValue.setOptionId("None");
                    }else if(value.equalsIgnoreCase(getString(R.string.low))){
                        filterValue.setOptionId("Low");
                    }else if(value.equalsIgnoreCase(getString(R.string.medium))){
                        filterValue.setOptionId("Medium");
                    }else if(value.equalsIgnoreCase(getString(R.string.high))){
                        filterValue.setOptionId("High");
                    }
                }
                else if(filterName.equalsIgnoreCase(getString(R.string.status))){
                    // Status labels map to the numeric strings 0, 10, 50, 90 and 100, in the order
                    // open, started, in progress, for review and completed.
                    if(value.equalsIgnoreCase(getString(R.string.open))){
                        filterValue.setOptionId("0");
                    }else if(value.equalsIgnoreCase(getString(R.string.started))){
                        filterValue.setOptionId("10");
                    }else if(value.equalsIgnoreCase(getString(R.string.in_progress))){
                        filterValue.setOptionId("50");
                    }else if(value.equalsIgnoreCase(getString(R.string.for_review))){
                        filterValue.setOptionId("90");
                    }else if(value.equalsIgnoreCase(getString(R.string.completed))){
                        filterValue.setOptionId("100");
                    }
                }
                optionValues.add(filterValue);
            }
        }


        return optionValues;
    }

    /**
     * Scrolls the chip row to its right end, where the most recently added chip is drawn in
     * left-to-right layouts.
     */
    public void scrollToRecentItem(){
        if(filterScrollView!=null) {
            filterScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }
   /**
    * Copies the adapter's selection into a new list, so removing a chip changes only this copy and
    * not the adapter's list. With no selection the field becomes null and the reset button is
    * hidden. Either way the chip row is then rebuilt.
    */
   public void setSelectedValuesArray(){
        if(taskFilterSingleOptionAdapter!=null && taskFilterSingleOptionAdapter.getSelectedValues()!=null && taskFilterSingleOptionAdapter.getSelectedValues().size()>0){
            negativeButton.setVisibility(View.VISIBLE);
            selectedValuesArray= new ArrayList<>(taskFilterSingleOptionAdapter.getSelectedValues());
        }else{
            selectedValuesArray= null;
            negativeButton.setVisibility(View.GONE);
        }
        populateSelectedOptionValues();
   }
    /**
     * For each preselected value, marks its category as selected and ticks the option that has the
     * same option id.
     */
    void initSelectedValues(){
        try{
            if(selectedValuesArray!=null){
                for(int a=0;a<selectedValuesArray.size();a++){
                    // Negative filterIds are skipped. Any other filterId is matched to the option
                    // built from that resource entry.
                    if(selectedValuesArray.get(a).getFilterId()>=0) {
                        getFilterOption(selectedValuesArray.get(a).getFilterId()).put("isSelected", true);
                        if (getFilterOption(selectedValuesArray.get(a).getFilterId()).opt("optionValues") != null) {
                            ArrayList<TasksFilterModel> filterValueArray = (ArrayList<TasksFilterModel>) getFilterOption(selectedValuesArray.get(a).getFilterId()).get("optionValues");
                            for (int i = 0; i < filterValueArray.size(); i++) {
                                if (filterValueArray.get(i).getOptionId().equals(selectedValuesArray.get(a).getOptionId())) {
                                    filterValueArray.get(i).setSelected(true);
                                }
                            }
                            // Writes the same list back into the category. The ticks were already
                            // set on its elements in place.
                            getFilterOption(selectedValuesArray.get(a).getFilterId()).put("optionValues", filterValueArray);
                        }
                    }
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Linear search by filterId. Objects without that key compare as -1. When nothing matches, a
     * new empty object is returned rather than null, so callers can chain put and opt safely.
     */
    private JSONObject getFilterOption(int filterId) throws JSONException {
        for (int a = 0; a < filterOptionArray.length(); a++) {
            if (filterOptionArray.getJSONObject(a).optInt("filterId", -1) == filterId) {
                return filterOptionArray.getJSONObject(a);
            }
        }
        return new JSONObject();
    }
    /**
     * May return null after the selection is cleared; see setSelectedValuesArray.
     */
    public ArrayList<TasksFilterModel> getSelectedValuesArray(){
        return selectedValuesArray;
    }
    /**
     * Clears and rebuilds every chip from selectedValuesArray on each call. It also decides the
     * visibility of the chip row and the reset button.
     */
    public void populateSelectedOptionValues(){
        try{
            selectedValuesDisplay.removeAllViews();
            if(selectedValuesArray!=null && selectedValuesArray.size()>0){
                selectedValuesDisplayLayout.setVisibility(View.VISIBLE);
                boolean allTaskValuesAdded=false;
                for(int a=0;a<selectedValuesArray.size();a++){
                    // In AllTasks and checklistsAssignedToMe modes, board values get no chip but
                    // remain in selectedValuesArray, so they are still returned to the caller.
                    if(selectedValuesArray.get(a).getFilterName().equals(getString(R.string.boards)) && (filterFor.equalsIgnoreCase("AllTasks")||filterFor.equalsIgnoreCase("checklistsAssignedToMe"))){
                        continue;
                    }
                    // Set as soon as one chip is created. If every selected value is a skipped
                    // board, the row and the reset button are hidden below.
                    allTaskValuesAdded=true;
                    CustomTextView filterSingleValued = new CustomTextView(context);
                    FlexboxLayout.LayoutParams filterValueBtnParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // Chips are separated by a 12dp end margin, and the last entry of
                    // selectedValuesArray gets none.
                    if(a!=selectedValuesArray.size()-1){
                        filterValueBtnParams.setMargins(0,0, Utils.int2dp(this,12),0);
                        filterValueBtnParams.setMarginEnd(Utils.int2dp(this,12));
                    }else{
                        filterValueBtnParams.setMargins(0,0,0,0);
                        filterValueBtnParams.setMarginEnd(0);
                    }
                    filterValueBtnParams.setMarginStart(0);
                    filterSingleValued.setLayoutParams(filterValueBtnParams);
                    filterSingleValued.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    filterSingleValued.setPaddingRelative(Utils.int2dp(context,12),Utils.int2dp(context,3),Utils.int2dp(context,8),Utils.int2dp(context,3));
                    filterSingleValued.setTextColor(getResources().getColor(R.color.search_filter_text_color));
                    filterSingleValued.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    filterSingleValued.setClickable(true);
                    filterSingleValued.setGravity(Gravity.CENTER_VERTICAL);
                    filterSingleValued.setBgShape(CustomTextView.shape.ROUNDED_RECTANGLE);
                    filterSingleValued.setCornerRadius(Utils.dp2px(getResources(),2));
                    filterSingleValued.setBgColor(ContextCompat.getColor(context, R.color.task_filter_selected_bg));
                    filterSingleValued.setDrawBackground(true);
                    filterSingleValued.setDrawStroke(true);
                    filterSingleValued.setStrokeThickness(Utils.dp2px(getResources(),1));
                    filterSingleValued.setStrokeColor(ContextCompat.getColor(this, R.color.task_filter_selected_border));
                    String filterName= selectedValuesArray.get(a).getFilterName();
                    if(filterName.equalsIgnoreCase(getString(R.string.assignee))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_assignee_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.due_date))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_date_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.start_date))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_date_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.priority))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_priority_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.tags))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_tags_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.created_by))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_createdby_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.status))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_status_sm, 0, R.drawable.ic_filter_clear, 0);
                    }else if(filterName.equalsIgnoreCase(getString(R.string.boards))){
                        filterSingleValued.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_assignee_sm, 0, R.drawable.ic_filter_clear, 0);
                    }
                    filterSingleValued.setText(selectedValuesArray.get(a).getOptionValue());
                    filterSingleValued.setTypeface(TypeFaceUtil.getFontFromAssets(this,getResources().getString(R.string.semibold_font)));
                    filterSingleValued.setCompoundDrawablePadding(Utils.int2dp(this,6));
                    // The model is kept on the chip so the touch handler knows which selected
                    // value to remove.
                    filterSingleValued.setTag(R.id.tag1, selectedValuesArray.get(a));
                    // Tapping the chip's end icon removes that value from the selection
                    filterSingleValued.setOnTouchListener((view, event) -> {
                        try{
                        // Acts on the initial press and checks whether it landed on the clear icon
                        // drawn at the chip's end.
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (((CustomTextView) view).getCompoundDrawablesRelative()[2] != null) {
                                int[] pos = new int[2];
                                view.getLocationOnScreen(pos);
                                if(CommonUtils.isRTLLanguage()) {
                                    // In right-to-left layouts the clear icon sits at the left
                                    // edge. The hit zone runs from the chip's left edge across the
                                    // end padding and the icon width, plus 10dp.
                                    if (event.getRawX() <= (pos[0]+ view.getPaddingEnd() + ((CustomTextView) view).getCompoundDrawablesRelative()[2].getBounds().width()+Utils.int2dp(view.getContext(), 10))) {
                                        TasksFilterModel filterValue = (TasksFilterModel) view.getTag(R.id.tag1);
                                        // The category's option list is found through filterId,
                                        // because the chip carries no position in the left list.
                                        ArrayList<TasksFilterModel> optionValuesArray = (ArrayList<TasksFilterModel>) getFilterOption(filterValue.getFilterId()).opt("optionValues");
                                        if (optionValuesArray != null && optionValuesArray.size() > 0) {
                                            for (int i = 0; i < optionValuesArray.size(); i++) {
                                                if (optionValuesArray.get(i).getOptionId().equals(filterValue.getOptionId())) {
                                                    // The chip's model is unselected and put at the
                                                    // matching position, and then the category's list is
                                                    // written back.
                                                    filterValue.setSelected(false);
                                                    optionValuesArray.set(i, filterValue);
                                                    getFilterOption(filterValue.getFilterId()).put("optionValues", optionValuesArray);
                                                    // When the right-hand list currently shows this
                                                    // category (judged by its first entry's filter
                                                    // name), it is reloaded so the tick disappears. This
                                                    // relies on the adapter's list being non-empty.
                                                    if(taskFilterSingleOptionAdapter.getListArrayValues().get(0).getFilterName().equalsIgnoreCase(filterValue.getFilterName())) {
                                                        taskFilterSingleOptionAdapter.setFilterName(filterValue.getFilterName());
                                                        taskFilterSingleOptionAdapter.setListArrayValues((ArrayList<TasksFilterModel>) getFilterOption(filterValue.getFilterId()).get("optionValues"));
                                                        taskFilterSingleOptionAdapter.notifyDataSetChanged();
                                                    } else {
                                                        // Otherwise the loop stops at the first value still
                                                        // selected. Reaching the last index means none
                                                        // remain, so the category's tick is cleared in the
                                                        // left list.
                                                        for (int j = 0; j < optionValuesArray.size(); j++) {
                                                            if (optionValuesArray.get(j).isSelected() == true) {
                                                                break;
                                                            } else {
                                                                if (j == optionValuesArray.size() - 1) {
                                                                    getFilterOption(filterValue.getFilterId()).put("isSelected", false);
                                                                    filterOptionsListAdapter.setFilterOptions(filterOptionArray);
                                                                    filterOptionsListAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }

                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        // Removes the tagged model from the selection. The chip
                                        // row is then rebuilt, and returning true consumes the
                                        // touch.
                                        selectedValuesArray.remove(view.getTag(R.id.tag1));
                                        populateSelectedOptionValues();
                                        return true;
                                    }
                                }else{
                                    // Left-to-right hit zone: from the icon width plus 5px before
                                    // the chip's right edge. Example: a chip at screen x 100 with
                                    // width 200 and a 24px icon removes on rawX 271 or more.
                                    if (event.getRawX() >= (pos[0] + view.getWidth() - ((CustomTextView) view).getCompoundDrawablesRelative()[2].getBounds().width() - 5)) {
                                        // The same removal steps as the right-to-left branch.
                                        TasksFilterModel filterValue = (TasksFilterModel) view.getTag(R.id.tag1);
                                        ArrayList<TasksFilterModel> optionValuesArray = (ArrayList<TasksFilterModel>) getFilterOption(filterValue.getFilterId()).opt("optionValues");
                                        if (optionValuesArray != null && optionValuesArray.size() > 0) {
                                            for (int i = 0; i < optionValuesArray.size(); i++) {
                                                if (optionValuesArray.get(i).getOptionId().equals(filterValue.getOptionId())) {
                                                    filterValue.setSelected(false);
                                                    optionValuesArray.set(i, filterValue);
                                                    getFilterOption(filterValue.getFilterId()).put("optionValues", optionValuesArray);
                                                    if(taskFilterSingleOptionAdapter.getListArrayValues().get(0).getFilterName().equalsIgnoreCase(filterValue.getFilterName())) {
                                                        taskFilterSingleOptionAdapter.setFilterName(filterValue.getFilterName());
                                                        taskFilterSingleOptionAdapter.setListArrayValues((ArrayList<TasksFilterModel>) getFilterOption(filterValue.getFilterId()).get("optionValues"));
                                                        taskFilterSingleOptionAdapter.notifyDataSetChanged();
                                                    } else {
                                                        for (int j = 0; j < optionValuesArray.size(); j++) {
                                                            if (optionValuesArray.get(j).isSelected() == true) {
                                                                break;
                                                            } else {
                                                                if (j == optionValuesArray.size() - 1) {
                                                                    getFilterOption(filterValue.getFilterId()).put("isSelected", false);
                                                                    filterOptionsListAdapter.setFilterOptions(filterOptionArray);
                                                                    filterOptionsListAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }


                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        selectedValuesArray.remove(view.getTag(R.id.tag1));
                                        populateSelectedOptionValues();
                                        return true;
                                    }
                                }
                            }
                        }
                        }catch (Exception e)
                        {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // Touches outside the clear icon are not consumed, so normal handling of
                        // the chip continues.
                        return false;
                    });
                    selectedValuesDisplay.addView(filterSingleValued);
                }
                // Some chip was drawn, so the row, the reset button and the chip container are
                // shown together.
                if(allTaskValuesAdded){
                    selectedValuesDisplayLayout.setVisibility(View.VISIBLE);
                    negativeButton.setVisibility(View.VISIBLE);
                    selectedValuesDisplay.setVisibility(View.VISIBLE);
                }
                else{
                    selectedValuesDisplayLayout.setVisibility(View.GONE);
                    negativeButton.setVisibility(View.GONE);
                    selectedValuesDisplay.setVisibility(View.GONE);
                }
            }
            else{
                // With no selection the chip row and the reset button are hidden.
                selectedValuesDisplayLayout.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    // Clears the search text when its end drawable is tapped
    View.OnTouchListener clearTextLis=new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                // The keyboard is hidden on every touch of the search box, not only on touches
                // that hit the clear icon.
                CommonUtilUI.hideKeyboard(TasksFilterActivity.this);
                EditText editText = (EditText) v;
                if (editText.getCompoundDrawablesRelative()[2] != null) {
                    // The clear check runs on release, and only while the clear icon is drawn,
                    // which means the box has text.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int[] pos = new int[2];
                        v.getLocationOnScreen(pos);
                        if(CommonUtils.isRTLLanguage()) {
                            // In right-to-left layouts the icon is on the left. The hit zone
                            // covers the end padding and the icon width, plus 10dp.
                            if (event.getRawX() <= (pos[0] + v.getPaddingEnd() + editText.getCompoundDrawablesRelative()[2].getBounds().width()+Utils.int2dp(v.getContext(), 10))) {
                                filterSearchEditText.setText("");
                                return true;
                            }
                        }else{
                            // Setting empty text triggers afterTextChanged, which removes the
                            // clear icon and filters the adapter with an empty query.
                            if (event.getRawX() >= ((v.getRight() - editText.getCompoundDrawablesRelative()[2].getBounds().width()))) {
                                filterSearchEditText.setText("");
                                return true;
                            }
                        }
                    }
                }
            }catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
            return false;
        }
    };

    /**
     * Clears every selection: each option's flag, each category's isSelected and the adapter's
     * selected list. It then refreshes both lists and, through setSelectedValuesArray, sets the
     * mirror to null and hides the chips and the reset button.
     */
    private View.OnClickListener resetListener = new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     try{
                         for(int a=0;a<filterOptionArray.length();a++) {
                            ArrayList<TasksFilterModel> array=  (ArrayList<TasksFilterModel>) filterOptionArray.getJSONObject(a).opt("optionValues");
                            if(array!=null) {
                                for (int b = 0; b < array.size(); b++) {
                                    array.get(b).setSelected(false);
                                }
                            }
                            filterOptionArray.getJSONObject(a).put("isSelected",false);
                            // Only the category currently shown on the right (matched by the
                            // adapter's first entry) is reloaded, so its ticks disappear at once.
                            if(taskFilterSingleOptionAdapter.getListArrayValues().get(0).getFilterName().equalsIgnoreCase(filterOptionArray.getJSONObject(a).getString("name"))) {
                                taskFilterSingleOptionAdapter.setFilterName(filterOptionArray.getJSONObject(a).getString("name"));
                                taskFilterSingleOptionAdapter.setListArrayValues((ArrayList<TasksFilterModel>) filterOptionArray.getJSONObject(a).opt("optionValues"));
                                taskFilterSingleOptionAdapter.notifyDataSetChanged();
                            }
                        }
                         // The adapter's selection must be emptied before setSelectedValuesArray,
                         // which reads it to rebuild the mirror and the chips.
                         taskFilterSingleOptionAdapter.setSelectedValues(new ArrayList<>());
                         filterOptionsListAdapter.notifyDataSetChanged();
                         setSelectedValuesArray();
                     }catch (Exception e)
                     {
                         PrintStackTrack.printStackTrack(e);
                     }
                 }
             };
    /**
     * Closes without calling setResult, so the caller receives the default cancelled result even
     * if filters were changed.
     */
    @Override
    public void onBackPressed() {
        CommonUtilUI.hideKeyboard(TasksFilterActivity.this);
        finish();
    }

}
