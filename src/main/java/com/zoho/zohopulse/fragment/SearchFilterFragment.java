/*
 * A search-filter screen that collects criteria into a SearchModel and, when Done is tapped,
 * passes that model and the current filterType to SearchResultActivity. Candidate lists of people,
 * groups, boards and blog categories are built as TagPeople entries when the activity is created.
 * Tapping the "by", "in" or "assigned to" row opens an overlay whose RecyclerView is narrowed by
 * the text watcher on searchFilterMct. A choice comes back through a public setter such as
 * setSearchBy, or through a popup option for when, where or status; each of these writes to
 * searchModel and then calls updateFilter, which redraws every row from the model. filterType,
 * read from the "fromFilter" argument and changed by the where and status popups, decides which
 * lists, rows and model fields apply.
 */
package com.zoho.zohopulse.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.adapter.UserSelectionAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackJSONObject;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.main.model.SearchModel;
import com.zoho.zohopulse.main.model.TagPeople;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.MultiContentText;
import com.zoho.zohopulse.volley.AppController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener: every tappable view registered in onActivityCreated is
 * routed into onClick, which branches on the view id.
 */
public class SearchFilterFragment extends Fragment implements View.OnClickListener {
    ImageView closeBtn,clearInBtn,clearByBtn,clearDateBtn,clearAssigneeBtn
            ,clearStatusBtn,clearWhereBtn;
    RelativeLayout searchDateRl,searchWhereRl,searchInRl,searchByRl,searchStatusRl
            ,searchAssigneeRl;
    CustomTextView searchBy,searchWhere,searchIn,searchDate,fromDateText,toDateText,
            searchAssigneeText,searchStatusText,searchWhenText,doneBtn,resetBtn;
    DatePickerDialogFragment dateDialogFrom,dateDialogTo;
    MultiAutoCompleteTextView searchFilterMct;
    RecyclerView list;

    private LinearLayoutManager mLayoutManager_feed;
    UserSelectionAdapter userSelectionAdapter,assigneeAdapter;
    /**
     * People read from MultiContentText on a worker thread; they feed the "by" overlay and are the
     * starting contents of finalAsigneeArray.
     */
    ArrayList<TagPeople> finalUserFilteredArray = new ArrayList<>();
    /**
     * Starts as the same TagPeople objects as the people list, so "assigned to" offers everyone;
     * getAsignee swaps in a new list of board members once a board is chosen.
     */
    ArrayList<TagPeople> finalAsigneeArray = new ArrayList<>();
    /**
     * Holds the company partition entry first, when it allows posting, followed by one entry per
     * group.
     */
    ArrayList<TagPeople> finalGroupFilteredArray = new ArrayList<>();
    /**
     * Boards for the Tasks "in" overlay, built from the flattened board JSON in boardlist.
     */
    ArrayList<TagPeople> finalBoardsFilteredArray = new ArrayList<>();
    /**
     * Blog categories for the Blog "in" overlay, read from shared preferences or fetched and
     * cached first.
     */
    ArrayList<TagPeople> finalForumCategoryFilteredArray = new ArrayList<>();
    /**
     * Initial query passed in as the "searchedString" argument; initMct puts it into the main
     * search box.
     */
    String searchString = "";
    /**
     * Decides which list the overlay watcher filters; it is checked before isSearchIn, so it wins
     * if both are true. updateFilter resets both flags to false.
     */
    boolean isSearchBy=false;
    boolean isSearchIn=false;
    /**
     * Records which date dialog was opened last, so onFinishDialog knows whether the picked date
     * is the start or the end of the range.
     */
    private boolean isFrom;
    /**
     * Holds every chosen criterion. It is replaced by the "searchModelArray" argument when that is
     * present, and by a fresh empty model on reset.
     */
    SearchModel searchModel;
    /**
     * Flattened board JSON filled by setBoardsListValues. It must have "name" and "id" on each
     * entry to become a TagPeople row.
     */
    JSONArray boardlist =new JSONArray();
    public LinearLayout calenderLl,filterOuterLayout,fromDateLl,toDateLl,clearCustomDateLl,searchTextLl
            ,searchByLl,searchInLl,searchWhenLl,searchWhereLl,searchAssignedToLl,searchStatusLl;
    CustomEditText searchTextView;
    PopupWindow popup;
    /**
     * Set by a "when" popup choice; the next updateFilter call skips its date block once and
     * clears this flag.
     */
    private boolean isFromCustomList;
    /**
     * Values used in this code are "Tasks", "Blog", "My feed", "MANUALS", "searchTownhalls" and
     * the empty string. Comparisons against these values ignore case.
     */
    private String filterType;
    SharedPreferences sharedPreferences;
    RecyclerView searchRecyclerView;


    /**
     * Inflates filter_screen without attaching it to the container. If inflation throws, the error
     * is logged and null is returned, so the fragment ends up with no view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.filter_screen, container, false);

            return view;
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Binds every view the rest of the fragment uses. The super call comes last, after the text
     * watcher is attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try{
            searchTextView = view.findViewById(R.id.search_text);
            searchBy = view.findViewById(R.id.search_by_textview);
            searchWhere = view.findViewById(R.id.search_where_textview);
            searchIn = view.findViewById(R.id.search_in_textview);
            searchDate = view.findViewById(R.id.search_date_textview);
            fromDateText = view.findViewById(R.id.from_date_text);
            toDateText = view.findViewById(R.id.to_date_text);
            searchAssigneeText = view.findViewById(R.id.search_assigned_to_textview);
            searchStatusText = view.findViewById(R.id.search_status_textview);
            searchWhenText = view.findViewById(R.id.search_when);
            doneBtn = view.findViewById(R.id.done_btn);
            resetBtn = view.findViewById(R.id.reset_btn);

            calenderLl= view.findViewById(R.id.calender_lay);
            fromDateLl= view.findViewById(R.id.from_date_ll);
            toDateLl= view.findViewById(R.id.to_date_ll);
            searchTextLl= view.findViewById(R.id.search_ll);
            searchByLl= view.findViewById(R.id.search_by_ll);
            searchInLl= view.findViewById(R.id.search_in_ll);
            searchWhenLl= view.findViewById(R.id.search_when_ll);
            searchWhereLl= view.findViewById(R.id.search_where_ll);
            searchStatusLl= view.findViewById(R.id.search_status_ll);
            searchAssignedToLl= view.findViewById(R.id.search_assigned_to_ll);
            clearCustomDateLl= view.findViewById(R.id.clear_custom_date_ll);
            filterOuterLayout= view.findViewById(R.id.filter_outer_layout);


            searchDateRl= view.findViewById(R.id.search_date_rl);
            searchWhereRl= view.findViewById(R.id.search_where_rl);
            searchInRl= view.findViewById(R.id.search_in_rl);
            searchByRl= view.findViewById(R.id.search_by_rl);
            searchStatusRl= view.findViewById(R.id.search_status_rl);
            searchAssigneeRl= view.findViewById(R.id.search_assigned_to_rl);

            closeBtn = view.findViewById(R.id.close_btn);
            clearInBtn = view.findViewById(R.id.in_clear_btn);
            clearByBtn = view.findViewById(R.id.by_clear_btn);
            clearDateBtn = view.findViewById(R.id.date_clear_btn);
            clearAssigneeBtn = view.findViewById(R.id.assigned_to_clear_btn);
            clearStatusBtn = view.findViewById(R.id.status_clear_btn);
            clearWhereBtn = view.findViewById(R.id.where_clear_btn);
            searchRecyclerView = view.findViewById(R.id.filter_recycler_view);
            searchFilterMct = view.findViewById(R.id.search_filter_mct);
            // Keeps the model's search string in step with the main search box on every edit. Done
            // still re-reads and trims the text before sending it.
            searchTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // searchModel is null until onActivityCreated runs, so edits made before then
                    // are not recorded.
                    if(searchModel!=null)
                        searchModel.setSearchString(editable.toString());
                }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Order matters here. An empty model is created before initMct sets the initial query text, so
     * the search-box watcher has a model to write into. The listeners are registered before any
     * passed-in model is restored.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            searchModel = new SearchModel(null);
            // People and groups are read off the main thread while boards and categories load
            // here. An overlay opened right away may therefore find those two lists empty or only
            // partly filled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getPeopleList();
                    getGroupList();
                }
            }).start();

            loadBoardListing();
            loadBlogCategory();
            initMct();
            // Both date labels start as today's date in MM/dd/yyyy form, which is the same format
            // onFinishDialog writes.
            fromDateText.setText(getDiffDateUsingNnumber(0));
            toDateText.setText(getDiffDateUsingNnumber(0));
            searchTextLl.setOnClickListener(this);
            searchByLl.setOnClickListener(this);
            searchInLl.setOnClickListener(this);
            searchWhenLl.setOnClickListener(this);
            searchWhereLl.setOnClickListener(this);
            searchAssignedToLl.setOnClickListener(this);
            searchStatusLl.setOnClickListener(this);
            fromDateLl.setOnClickListener(this);
            toDateLl.setOnClickListener(this);
            filterOuterLayout.setOnClickListener(this);
            searchIn.setOnClickListener(this);
            searchBy.setOnClickListener(this);
            closeBtn.setOnClickListener(this);
            clearInBtn.setOnClickListener(this);
            clearByBtn.setOnClickListener(this);
            clearDateBtn.setOnClickListener(this);
            clearAssigneeBtn.setOnClickListener(this);
            clearStatusBtn.setOnClickListener(this);
            clearWhereBtn.setOnClickListener(this);
            clearCustomDateLl.setOnClickListener(this);
            doneBtn.setOnClickListener(this);
            resetBtn.setOnClickListener(this);
            // Arguments are required. If they are missing, the call throws, the catch logs it, and
            // the rest of this setup is skipped.
            filterType = getArguments().getString("fromFilter");
            changeWhenText();
            // A passed-in model replaces the one created above. The search string written while
            // initMct ran is then lost unless the passed model carries its own, because
            // updateFilter only writes non-empty strings into the box.
            if(getArguments().getParcelable("searchModelArray") !=null) {
                searchModel = getArguments().getParcelable("searchModelArray");
                updateFilter();
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only the Tasks type, matched ignoring case, shows the status and assigned-to rows and labels
     * the date row as a due date. A null or empty filterType falls to the else branch.
     */
    private void changeWhenText() {
        try {
            if(!TextUtils.isEmpty(filterType) && filterType.equalsIgnoreCase("Tasks")){
                searchStatusLl.setVisibility(View.VISIBLE);
                searchAssignedToLl.setVisibility(View.VISIBLE);
                searchWhenText.setText(getResources().getString(R.string.due_date));

            }else{
                searchStatusLl.setVisibility(View.GONE);
                searchAssignedToLl.setVisibility(View.GONE);
                searchWhenText.setText(getResources().getString(R.string.when));
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    /**
     * Turns each cached person JSON object into a TagPeople entry. An entry missing "zuid" or
     * "name" throws inside the inner try and is skipped, while the rest continue.
     */
    private void getPeopleList(){
        try {
            JSONArray peopleList = MultiContentText.getPeopleListData();
            if(peopleList!=null&&peopleList.length()>0){
                for(int x =0; x<peopleList.length(); x++){
                    try{
                        JSONObject userData = peopleList.getJSONObject(x);
                        String userID= userData.getString("zuid");
                        boolean hasCustom = userData.optBoolean("hasCustomImg", false);
                        // People with a custom picture get their image URL from the connect
                        // endpoint; all others get it from the contacts endpoint.
                        String oldImageURl = hasCustom? ConnectAPIHandler.INSTANCE.getUserConnectImageUrl(userID) : ConnectAPIHandler.INSTANCE.getUserContactsImageUrl(userID);
                        String userName =userData.getString("name");
                        String userEmail ="";
                        if(userData.has("emailId")){
                            userEmail =userData.getString("emailId");
                        }
                        // People are built with both numeric arguments set to 0. Group, board and
                        // category entries in this class use 1.
                        TagPeople objSample = new TagPeople(userName, oldImageURl, userID, 0, 0, userEmail,hasCustom);
                        finalUserFilteredArray.add(objSample);

                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                try{
                    // addAll copies references, so both lists hold the same TagPeople objects
                    // until getAsignee replaces the assignee list.
                    finalAsigneeArray.addAll(finalUserFilteredArray);

                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }


            }}catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the "in" list used for every filterType other than Tasks and Blog. A group entry that
     * fails to parse is skipped by the inner catch.
     */
    private void getGroupList(){
        JSONArray groupSuggestionArray;
        JSONObject groupSuggestionJSON;
        try {
            groupSuggestionArray = CommonUtils.getGroupsList(false);
            groupSuggestionJSON = CommonUtils.getCompanyPartition();
            if (groupSuggestionJSON != null) {
                // A missing "canPost" counts as true, so the partition entry is only left out when
                // it is explicitly false.
                boolean canPost = groupSuggestionJSON.optBoolean("canPost", true);
                if (canPost) {
                    TagPeople people = convertJsonToModel(groupSuggestionJSON);
                    if (people != null) {
                        finalGroupFilteredArray.add(people);
                    }
                }
            }
            if (groupSuggestionArray != null && groupSuggestionArray.length() > 0) {
                for (int j = 0; j < groupSuggestionArray.length(); j++) {
                    try {
                        JSONObject groupSuggestionObj = groupSuggestionArray.getJSONObject(j);
                        TagPeople people = convertJsonToModel(groupSuggestionObj);
                        if (people != null) {
                            finalGroupFilteredArray.add(people);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Missing "id", "name", "logo" or "bgColor" values become empty strings through optString.
     * "logoUrl" and "emailId" default to empty strings, so the method returns null only if
     * something throws.
     */
    private TagPeople convertJsonToModel(JSONObject groupObj) {
        try {
            String grpId = groupObj.optString("id");
            String grpImg ="";
            if (groupObj.has("logoUrl")) {
                grpImg = groupObj.getString("logoUrl");
            }
            String grpName = groupObj.optString("name");
            String logo = groupObj.optString("logo");
            String bgColor = groupObj.optString("bgColor");
            String userEmail = "";
            if (groupObj.has("emailId")) {
                userEmail = groupObj.getString("emailId");
            }
            return new TagPeople(grpName, grpImg, grpId, 1, 1, userEmail, logo, bgColor,false
            );
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        try{
            int id = view.getId();

            if (id == R.id.search_by_ll) {
                // Each row opens the overlay only while the overlay is hidden, so tapping a second
                // row while it is open does nothing.
                if(filterOuterLayout.getVisibility() ==View.GONE){
                    isSearchBy =true;
                    // When the people list is still empty, the recycler keeps whatever adapter it
                    // had from an earlier overlay.
                    if(finalUserFilteredArray!=null&&finalUserFilteredArray.size()>0) {

                        loadUserListAdapter(finalUserFilteredArray,searchRecyclerView);
                    }
                    filterOuterLayout.setVisibility(View.VISIBLE);
                    CommonUtilUI.showKeyboard(getActivity(), searchFilterMct);
                }
            } else if (id == R.id.search_in_ll) {
                if(filterOuterLayout.getVisibility() ==View.GONE){
                    isSearchIn =true;
                    isSearchBy=false;
                    // The adapter is replaced before a list is chosen, so the adapter from an
                    // earlier overlay is not reused.
                    loadUserListAdapter(null,searchRecyclerView);
                    // Tasks filters boards, Blog filters categories, and every other filterType
                    // filters groups. The text watcher makes the same split.
                    if(filterType.equalsIgnoreCase("Tasks")){
                        if (finalBoardsFilteredArray != null && finalBoardsFilteredArray.size() > 0) {
                            loadUserListAdapter(finalBoardsFilteredArray,searchRecyclerView);
                        }

                    }else if(filterType.equalsIgnoreCase("Blog")){
                        if (finalForumCategoryFilteredArray != null && finalForumCategoryFilteredArray.size() > 0) {
                            loadUserListAdapter(finalForumCategoryFilteredArray,searchRecyclerView);
                        }

                    }else {
                        if (finalGroupFilteredArray != null && finalGroupFilteredArray.size() > 0) {
                            loadUserListAdapter(finalGroupFilteredArray, searchRecyclerView);
                        }
                    }
                    filterOuterLayout.setVisibility(View.VISIBLE);

                    CommonUtilUI.showKeyboard(getActivity(), searchFilterMct);
                }
            } else if (id == R.id.search_assigned_to_ll) {
                if(filterOuterLayout.getVisibility() ==View.GONE){
                    isSearchBy=true;
                    isSearchIn =false;
                    if(finalAsigneeArray!=null&&finalAsigneeArray.size()>0) {
                        // The assigned-to overlay gets its own adapter flagged for assignees. It
                        // is kept in assigneeAdapter so getAsignee can refresh it when board
                        // members arrive.
                        assigneeAdapter = new UserSelectionAdapter(getActivity(), R.layout.people_list_view, finalAsigneeArray, false);
                        assigneeAdapter.setIsFromAssignee(true);
                        searchRecyclerView.setAdapter(assigneeAdapter);
                    }
                    filterOuterLayout.setVisibility(View.VISIBLE);
                    CommonUtilUI.showKeyboard(getActivity(), searchFilterMct);
                }
            } else if (id == R.id.search_where_ll) {
                try {
                    showPopup(view,getContext().getResources().getString(R.string.where));
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (id == R.id.search_status_ll) {
                try {
                    showPopup(view,getContext().getResources().getString(R.string.status));
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (id == R.id.search_when_ll) {
                try {
                    showPopup(view,getContext().getResources().getString(R.string.when));

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (id == R.id.filter_outer_layout) {
                // Tapping the dimmed overlay area closes it. The redraw from the model hides it,
                // and the query text and keyboard are cleared.
                clearSearchFilter();
            } else if (id == R.id.close_btn) {
                removeItself();
            } else if (id == R.id.by_clear_btn) {
                // Each clear button nulls its model fields and then redraws, and the redraw hides
                // any row whose value became empty.
                searchModel.setSearchBy(null);
                searchModel.setSearchById(null);
                clearSearchFilter();
            } else if (id == R.id.in_clear_btn) {
                // Clearing "in" also drops the assignee, because an assignee is chosen from the
                // members of the selected board.
                searchModel.setSearchIn(null);
                searchModel.setSearchInID(null);
                searchModel.setBoardName(null);
                searchModel.setBoardId(null);
                searchModel.setCategoryId(null);
                searchModel.setCategoryName(null);
                searchModel.setAssignee(null);
                searchModel.setAssigneeId(null);
                clearSearchFilter();
            } else if (id == R.id.status_clear_btn) {
                searchModel.setStatus(null);
                clearSearchFilter();
            } else if (id == R.id.assigned_to_clear_btn) {
                searchModel.setAssignee(null);
                searchModel.setAssigneeId(null);
                clearSearchFilter();
            } else if (id == R.id.from_date_ll) {
                // isFrom must be set before the dialog opens, because the dialog reports back
                // through onFinishDialog, which reads it.
                isFrom =true;
                openDatePickerFrom();
            } else if (id == R.id.to_date_ll) {
                isFrom =false;
                openDatePickerTo();
            } else if (id == R.id.clear_custom_date_ll) {
                // The custom-range clear hides the calendar row, while the preset clear at
                // date_clear_btn hides the preset label row. Both clear the two model dates.
                searchModel.setToDate(null);
                searchModel.setFromDate(null);
                calenderLl.setVisibility(View.GONE);
                clearSearchFilter();
            } else if (id == R.id.date_clear_btn) {
                searchModel.setToDate(null);
                searchModel.setFromDate(null);
                searchDateRl.setVisibility(View.GONE);
                clearSearchFilter();
            } else if (id == R.id.done_btn) {
                // The trimmed query is copied into the model. The result is delivered only when
                // the host is SearchResultActivity, but the fragment removes itself either way.
                if(getActivity() instanceof SearchResultActivity){
                    searchModel.setSearchString(searchTextView.getText().toString().trim());
                    ((SearchResultActivity) getActivity()).updateSearchFilterResult(searchModel,filterType);

                }
                removeItself();
            } else if (id == R.id.reset_btn) {
                // Reset swaps in an empty model but keeps filterType, so the rows for the current
                // type still apply. The search box keeps its text because updateFilter skips empty
                // strings.
                searchModel =new SearchModel(null);
                updateFilter();
            } else if (id == R.id.where_clear_btn) {
                // Falling back to "My feed" makes updateFilter take its general branch: board and
                // category fields are cleared and the Tasks-only rows are hidden.
                filterType = "My feed";
                searchModel.setWhere(null);
                updateFilter();
            }



        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }


    }

    /**
     * updateFilter runs first and sets both search flags to false. The later setText("") therefore
     * fires the overlay watcher without rebuilding any list.
     */
    private void clearSearchFilter() {
        try{
         updateFilter();
        searchFilterMct.setText("");
        CommonUtilUI.hideKeyboard(getActivity());}
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Must run after the views are bound. It sets the initial query, gives the overlay recycler a
     * vertical layout, and attaches the filtering watcher.
     */
    public void initMct(){
        try {
            searchString = getArguments().getString("searchedString");
            searchTextView.setText(searchString);
            mLayoutManager_feed = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            searchRecyclerView.setLayoutManager(mLayoutManager_feed);
            searchFilterMct.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Prefix matches come first, then the remaining name or e-mail matches
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        ArrayList<TagPeople> filteredArray = new ArrayList<TagPeople>();
                        ArrayList<TagPeople> finalUserArray = new ArrayList<TagPeople>();
                        // For each person, a name that starts with the query goes to the first
                        // tier and is recorded by user id. A name or email containing the query
                        // goes to the second tier unless that id is already recorded. For the
                        // query "an", "Anna" is listed before "Dan". An empty query matches every
                        // name as a prefix, so the whole list is shown in its original order.
                        if(isSearchBy){
                            if(finalUserFilteredArray!=null&&finalUserFilteredArray.size()>0){
                                HashMap<String, TagPeople>addedUserHashMap = new HashMap<>();
                        for (int listCount = 0;
                             listCount < finalUserFilteredArray.size(); listCount++) {
                            if (s != null) {
                                if (finalUserFilteredArray.get(listCount).getName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    filteredArray.add(finalUserFilteredArray.get(listCount));
                                    addedUserHashMap.put(finalUserFilteredArray.get(listCount).getUserId(), finalUserFilteredArray.get(listCount));
                                }

                                if ((finalUserFilteredArray.get(listCount).getName().toLowerCase().contains(s.toString().toLowerCase())
                                        ||finalUserFilteredArray.get(listCount).getUserMailId().toLowerCase().contains(s.toString().toLowerCase()))
                                        && !addedUserHashMap.containsKey(finalUserFilteredArray.get(listCount).getUserId())) {
                                    finalUserArray.add(finalUserFilteredArray.get(listCount));

                                }
                            }
                        }
                        filteredArray.addAll(finalUserArray);
                        // An existing adapter is updated in place. Otherwise a new one is built
                        // and stored by loadUserListAdapter.
                        if (userSelectionAdapter != null) {
                           
                            userSelectionAdapter.updateAdapterValues(filteredArray);
                        }else {
                            loadUserListAdapter(filteredArray,searchRecyclerView);
                        }}
                        }else if(isSearchIn){

                            // Ids already placed in the first tier are kept here so the second
                            // tier does not add them again.
                            HashMap<String, TagPeople>addedUserHashMap = new HashMap<>();
                            // In the Blog branch a name containing the query anywhere counts as a
                            // first-tier match, so only matches found through the email field fall
                            // to the second tier.
                            if(filterType.equalsIgnoreCase("Blog")) {
                                if (finalForumCategoryFilteredArray != null && finalForumCategoryFilteredArray.size() > 0) {

                                    for (int listCount = 0;
                                         listCount < finalForumCategoryFilteredArray.size(); listCount++) {
                                        if (s != null) {
                                            if (finalForumCategoryFilteredArray.get(listCount).getName().toLowerCase().startsWith(s.toString().toLowerCase())||finalForumCategoryFilteredArray.get(listCount).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                                filteredArray.add(finalForumCategoryFilteredArray.get(listCount));
                                                addedUserHashMap.put(finalForumCategoryFilteredArray.get(listCount).getUserId(), finalForumCategoryFilteredArray.get(listCount));
                                            }
                                            if ((finalForumCategoryFilteredArray.get(listCount).getName().toLowerCase().contains(s.toString().toLowerCase())
                                                    || finalForumCategoryFilteredArray.get(listCount).getUserMailId().toLowerCase().contains(s.toString().toLowerCase()))
                                                    && !addedUserHashMap.containsKey(finalForumCategoryFilteredArray.get(listCount).getUserId())) {
                                                finalUserArray.add(finalForumCategoryFilteredArray.get(listCount));

                                            }
                                        }
                                    }
                                }

                            }
                            else if(filterType.equalsIgnoreCase("Tasks")) {
                                if (finalBoardsFilteredArray != null && finalBoardsFilteredArray.size() > 0) {

                                    for (int listCount = 0;
                                         listCount < finalBoardsFilteredArray.size(); listCount++) {
                                        if (s != null) {
                                            if (finalBoardsFilteredArray.get(listCount).getName().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                                                    finalBoardsFilteredArray.get(listCount).getUserMailId().toLowerCase().contains(s.toString().toLowerCase())) {
                                                filteredArray.add(finalBoardsFilteredArray.get(listCount));
                                                addedUserHashMap.put(finalBoardsFilteredArray.get(listCount).getUserId(), finalBoardsFilteredArray.get(listCount));
                                            }
                                            if ((finalBoardsFilteredArray.get(listCount).getName().toLowerCase().contains(s.toString().toLowerCase())
                                                    || finalBoardsFilteredArray.get(listCount).getUserMailId().toLowerCase().contains(s.toString().toLowerCase()))
                                                    && !addedUserHashMap.containsKey(finalBoardsFilteredArray.get(listCount).getUserId())) {
                                                finalUserArray.add(finalBoardsFilteredArray.get(listCount));
                                            }
                                        }
                                    }
                                }

                            }else {

                                        // Groups use the same two-tier rule as boards. A group's
                                        // email comes from its "emailId" value when one is
                                        // present.
                                        if (finalGroupFilteredArray != null && finalGroupFilteredArray.size() > 0) {
                                            for (int listCount = 0;
                                                 listCount < finalGroupFilteredArray.size(); listCount++) {
                                                if (s != null) {
                                                    if (finalGroupFilteredArray.get(listCount).getName().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                                                    finalGroupFilteredArray.get(listCount).getUserMailId().toLowerCase().contains(s.toString().toLowerCase())) {
                                                        filteredArray.add(finalGroupFilteredArray.get(listCount));
                                                        addedUserHashMap.put(finalGroupFilteredArray.get(listCount).getUserId(), finalGroupFilteredArray.get(listCount));
                                                    }
                                                    if ((finalGroupFilteredArray.get(listCount).getName().toLowerCase().contains(s.toString().toLowerCase())
                                                            || finalGroupFilteredArray.get(listCount).getUserMailId().toLowerCase().contains(s.toString().toLowerCase()))
                                                            && !addedUserHashMap.containsKey(finalGroupFilteredArray.get(listCount).getUserId())) {
                                                        finalUserArray.add(finalGroupFilteredArray.get(listCount));
                                                    }
                                                }

                                    }
                                }
                            }
                            // The second-tier matches are appended after the first-tier matches,
                            // so prefix hits always sit at the top of the overlay.
                            filteredArray.addAll(finalUserArray);
                            if (userSelectionAdapter != null) {

                                userSelectionAdapter.updateAdapterValues(filteredArray);
                            }else {
                                loadUserListAdapter(filteredArray,searchRecyclerView);
                            }
                        }



                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds a new adapter on every call and keeps it in userSelectionAdapter, so the watcher can
     * later update that adapter in place instead of rebuilding it.
     */
    private void loadUserListAdapter(ArrayList<TagPeople> finalArray, RecyclerView userList) {
        try{

        userSelectionAdapter = new UserSelectionAdapter(getActivity(), R.layout.people_list_view, finalArray, false);
        userList.setAdapter(userSelectionAdapter);}catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void removeItself()  {
        try {
            // Requires the fragment to be attached. Without an activity, the call throws and the
            // catch leaves the fragment in place.
            FragmentManager manager = getActivity().getSupportFragmentManager();
            @SuppressLint("CommitTransaction")
            FragmentTransaction trans = manager.beginTransaction().setCustomAnimations(R.anim.fade_out, R.anim.fade_out);
            trans.remove(this);
            trans.commit();
            // The remove is committed with a fade animation. popBackStack then asynchronously pops
            // the top back-stack entry.
            manager.popBackStack();

            CommonUtilUI.hideKeyboard(getActivity());
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stores the chosen display name and redraws. The matching id arrives separately through
     * setSearchById, which does not redraw.
     */
    public void setSearchBy(String name){

       try{ searchModel.setSearchBy(name);
       clearSearchFilter();}catch (Exception e){
           PrintStackTrack.printStackTrack(e);
       }

    }

    /**
     * Where the chosen name and id are stored depends on filterType: category fields for Blog,
     * board fields for Tasks, and the general "in" fields otherwise.
     */
    public void setSearchIn( String name,String id){

        try {
            if (filterType.equalsIgnoreCase("Blog")) {
                searchModel.setCategoryName(name);
                searchModel.setCategoryId(id);
                clearSearchFilter();
            }
            else if (filterType.equalsIgnoreCase("Tasks")) {
                // Choosing a board clears any earlier assignee and starts fetching that board's
                // members. The redraw happens right away, while the members arrive later through
                // getAsignee's callback.
                searchModel.setBoardId(id);
                searchModel.setBoardName(name);
                searchModel.setAssignee(null);
                searchModel.setAssigneeId(null);
                getAsignee(id);
                clearSearchFilter();

            }
            else {
                    searchModel.setSearchIn(name);
                    searchModel.setSearchInID(id);
                    clearSearchFilter();
                }
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
            }
        }



        /**
         * Sets the assignee id and name together, then closes the overlay and redraws.
         */
        public void setAssigneeData( String assignee,String assigneeID){

       try {
           searchModel.setAssigneeId(assigneeID);
           searchModel.setAssignee(assignee);
           clearSearchFilter();
       }catch (Exception e){
           PrintStackTrack.printStackTrack(e);
       }
    }
    public void setSearchById(String byId){


        searchModel.setSearchById(byId);

    }

    /**
     * The central redraw. It hides the overlay, resets both search flags and rebuilds every row
     * from searchModel. It also clears model fields that belong to a different filterType, so only
     * one kind of scope is sent. For example, switching "where" from a forum to Tasks drops the
     * chosen category.
     */
    public void updateFilter(){
        try {
            filterOuterLayout.setVisibility(View.GONE);
            isSearchBy = false;
            isSearchIn = false;
             resetBtn.setVisibility(View.VISIBLE);
            // An empty model string leaves the search box as it is rather than blanking it.
            if (!TextUtils.isEmpty(searchModel.getSearchString())) {
                searchTextView.setText(searchModel.getSearchString());
            }
            if (!TextUtils.isEmpty(searchModel.getSearchBy())) {
                searchByRl.setVisibility(View.VISIBLE);

                searchBy.setText(searchModel.getSearchBy());
            } else {
                searchByRl.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(searchModel.getWhere())) {
                searchWhereRl.setVisibility(View.VISIBLE);

                searchWhere.setText(searchModel.getWhere());
            } else {
                searchWhere.setText("");
                searchWhereRl.setVisibility(View.GONE);
            }

       // Blog keeps only the category scope; group and board scopes are nulled. The "in" row shows
       // the category name only when a category id is set.
       if(filterType!=null&&filterType.equalsIgnoreCase("Blog")){
           searchModel.setSearchIn(null);
           searchModel.setSearchInID(null);
           searchModel.setBoardName(null);
           searchModel.setBoardId(null);
           if (!TextUtils.isEmpty(searchModel.getCategoryId())) {
               searchInRl.setVisibility(View.VISIBLE);

               searchIn.setText(searchModel.getCategoryName());
           } else {
               searchInRl.setVisibility(View.GONE);
           }
            }else  if(filterType.equalsIgnoreCase("Tasks")) {
           searchModel.setCategoryId(null);
           searchModel.setCategoryName(null);
           searchModel.setSearchIn(null);
           searchModel.setSearchInID(null);
           if (!TextUtils.isEmpty(searchModel.getBoardId())) {
               searchInRl.setVisibility(View.VISIBLE);

               searchIn.setText(searchModel.getBoardName());
           } else {
               searchInRl.setVisibility(View.GONE);
           }
            }else {
                           searchModel.setBoardName(null);
                           searchModel.setBoardId(null);
                           searchModel.setCategoryId(null);
                           searchModel.setCategoryName(null);
           if (!TextUtils.isEmpty(searchModel.getSearchInID())) {
               searchInRl.setVisibility(View.VISIBLE);

               searchIn.setText(searchModel.getSearchIn());
           } else {
               searchInRl.setVisibility(View.GONE);
           }
       }
            // Status and assignee are Tasks-only. For any other type both are cleared from the
            // model and their rows are hidden.
            if(filterType.equalsIgnoreCase("Tasks")) {
                searchStatusLl.setVisibility(View.VISIBLE);
                searchAssignedToLl.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(searchModel.getStatus())) {

                    searchStatusRl.setVisibility(View.VISIBLE);

                    searchStatusText.setText(searchModel.getStatus());
                } else {
                    searchStatusText.setText("");
                    searchStatusRl.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(searchModel.getAssignee())) {

                    searchAssigneeRl.setVisibility(View.VISIBLE);

                    searchAssigneeText.setText(searchModel.getAssignee());
                } else {
                    searchAssigneeText.setText("");

                    searchAssigneeRl.setVisibility(View.GONE);
                }
            }else {
                searchStatusText.setText("");
                searchAssigneeText.setText("");
                searchModel.setStatus(null);
                searchModel.setAssignee(null);
                searchModel.setAssigneeId(null);
                searchStatusLl.setVisibility(View.GONE);
                searchAssignedToLl.setVisibility(View.GONE);
            }

            // After a "when" popup choice, this whole date block is skipped once. This keeps the
            // preset label shown; otherwise a set start date would reveal the custom calendar row.
            // A later redraw with dates present does make calenderLl visible.
            if(!isFromCustomList){
                // Together these two blocks leave calenderLl visible only when the end date is
                // set. The preset row is hidden when either date is empty.
                if (!TextUtils.isEmpty(searchModel.getFromDate())) {
                    calenderLl.setVisibility(View.VISIBLE);

                    fromDateText.setText(searchModel.getFromDate());
                } else {
                    calenderLl.setVisibility(View.GONE);
                    searchDateRl.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(searchModel.getToDate())) {
                    calenderLl.setVisibility(View.VISIBLE);

                    toDateText.setText(searchModel.getToDate());
                } else {
                    calenderLl.setVisibility(View.GONE);
                    searchDateRl.setVisibility(View.GONE);
                }
            }else
                isFromCustomList=false;
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }



    /**
     * Maps a preset label to a range that always ends today. The range starts today, 1 day back, 7
     * days back or 30 days back. Any other label, such as custom range, leaves the model dates
     * unchanged.
     */
    private void getDateFormat(String selectedtime){
        try{
            if(selectedtime.equalsIgnoreCase(getResources().getString(R.string.today))){
                searchModel.setFromDate(getDiffDateUsingNnumber(0));
                searchModel.setToDate(getDiffDateUsingNnumber(0));

            }else if (selectedtime.equalsIgnoreCase(getResources().getString(R.string.yesterday))){
                searchModel.setFromDate(getDiffDateUsingNnumber(1));
                searchModel.setToDate(getDiffDateUsingNnumber(0));

            }else if (selectedtime.equalsIgnoreCase(getResources().getString(R.string.last_week))){
                searchModel.setFromDate(getDiffDateUsingNnumber(7));
                searchModel.setToDate(getDiffDateUsingNnumber(0));

            }
            else if (selectedtime.equalsIgnoreCase(getResources().getString(R.string.last_month))){
                searchModel.setFromDate(getDiffDateUsingNnumber(30));
                searchModel.setToDate(getDiffDateUsingNnumber(0));

            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Steps back a whole number of 24-hour periods from now and formats the result as MM/dd/yyyy.
     * The cast to long comes first because 30 days is 2,592,000,000 ms, which is more than the int
     * maximum of 2,147,483,647. Returns null if formatting fails.
     */
    private String getDiffDateUsingNnumber(int difference) {
        try {
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date current = new Date();
            Date prevDate = new Date(current.getTime() - ((long) difference * 24 * 3600 * 1000));
            return sdf.format(prevDate);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Receives the picked date; a null date is ignored. Picking a start date sets it as the end
     * dialog's minimum, so the end date can't come before the start.
     */
    public void onFinishDialog(Date date) {
        if (date != null) {
            try {
            DateFormat format = new SimpleDateFormat("MM/dd/yyyy");
               if (isFrom) {
               dateDialogTo.setMinDate(date.getTime());
                fromDateText.setText(format.format(date));
                searchModel.setFromDate(format.format(date));
            } else {
                toDateText.setText(format.format(date));
                searchModel.setToDate(format.format(date));
            }
        }catch (Exception e){
        PrintStackTrack.printStackTrack(e);
      }}
    }

    public void onClearDialog() {
    }

    /**
     * Caps the selectable date at now. Both dialogs are created only when custom range is chosen,
     * so before that the call fails inside the try and nothing opens.
     */
    private void openDatePickerFrom(){
        try {

            dateDialogFrom.setMaxDate(Calendar.getInstance().getTimeInMillis());
            dateDialogFrom.show(getActivity().getSupportFragmentManager(),
                    "Date_picker");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    private void openDatePickerTo(){
        try {

            dateDialogTo.setMaxDate(Calendar.getInstance().getTimeInMillis());
            dateDialogTo.show(getActivity().getSupportFragmentManager(),
                    "Date_picker");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the options for the label passed as feedType, then shows them in a full-screen,
     * focusable popup over the tapped row's window.
     */
    public void showPopup(View v,String feedType) throws Exception {
        try {

            List<String> strValues = new ArrayList<String>();
            if (feedType.equalsIgnoreCase(getResources().getString(R.string.when))) {
                strValues.add(getResources().getString(R.string.today));
                strValues.add(getResources().getString(R.string.yesterday));
                strValues.add(getResources().getString(R.string.last_week));
                strValues.add(getResources().getString(R.string.last_month));
                strValues.add(getResources().getString(R.string.custom_range));

            }else if (feedType.equalsIgnoreCase(getResources().getString(R.string.where))) {
                strValues.add(getResources().getString(R.string.feeds));
                // Forums, tasks, manuals and townhall are offered only when CommonUtils reports
                // their tab as available. Feeds is always listed.
                if(CommonUtils.checkIsTabAvailable("BLOGS")) {
                    strValues.add(getResources().getString(R.string.forums));
                }
                if(CommonUtils.checkIsTabAvailable("TASKS")) {
                    strValues.add(getResources().getString(R.string.tasks));
                }
                if(CommonUtils.checkIsTabAvailable("MANUALS")) {
                    strValues.add(getResources().getString(R.string.manuals));
                }
                if(CommonUtils.checkIsTabAvailable("TOWNHALL")) {
                    // The townhall label is shown upper-cased. getSearchTypeUsingStringValue
                    // compares ignoring case, so it still maps the label to "searchTownhalls".
                    strValues.add(getResources().getString(R.string.townhall).toUpperCase());
                }

            }else if (feedType.equalsIgnoreCase(getResources().getString(R.string.status))) {
                strValues.add(getResources().getString(R.string.open));
                strValues.add(getResources().getString(R.string.completed));

            }
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View uponView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
            popup =
                    new PopupWindow(uponView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);

            list = uponView.findViewById(R.id.options_list);
            list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            RelativeLayout blurLayout = uponView.findViewById(R.id.main_layout);
            // For a label with no options, the popup is built but never shown.
            if (strValues.size() > 0) {

                OptionArrayAdapter mAdapter = new OptionArrayAdapter(getContext(), strValues, false);
                mAdapter.setListItemClickListener(getOptionClickListener(strValues,feedType));
                list.setAdapter(mAdapter);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                Point p = new Point();
                p.x = location[0];
                p.y = location[1];
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                popup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                animation.setDuration(200);
                blurLayout.setAnimation(animation);
            }
            blurLayout.setVisibility(View.VISIBLE);


            // Tapping the dimmed background dismisses the popup without making a choice.
            blurLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        popup.dismiss();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private AdapterView.OnItemClickListener getOptionClickListener(List<String> strValues,String feedType) {
        return (parent, view, position, id) -> {
            try {
                // The popup is dismissed before the choice is applied, so the later redraw happens
                // under no popup.
                popup.dismiss();
                String text = strValues.get(position).toString();
                // Both "when" paths set isFromCustomList, so the next updateFilter skips its date
                // block once.
                if(feedType.equals(getResources().getString(R.string.when))) {
                    isFromCustomList =true;
                    if (text.equalsIgnoreCase(getContext().getResources().getString(R.string.custom_range))) {
                        // Custom range starts both dates at today and creates new dialogs, which
                        // drops any minimum or maximum set on earlier ones. The calendar row
                        // replaces the preset label.
                        searchModel.setFromDate(getDiffDateUsingNnumber(0));
                        searchModel.setToDate(getDiffDateUsingNnumber(0));
                        dateDialogFrom = new DatePickerDialogFragment();
                        dateDialogTo = new DatePickerDialogFragment();
                        calenderLl.setVisibility(View.VISIBLE);
                        searchDateRl.setVisibility(View.GONE);
                    } else {
                        calenderLl.setVisibility(View.GONE);
                        searchDateRl.setVisibility(View.VISIBLE);
                        searchDate.setText(text);
                        getDateFormat(text);
                        updateFilter();


                    }
                }else if (feedType.equalsIgnoreCase(getResources().getString(R.string.where))) {

                    // The chosen "where" label sets filterType before the redraw, so updateFilter
                    // clears fields that belong to other types and shows or hides the Tasks rows
                    // to match.
                    filterType =getSearchTypeUsingStringValue(text);
                    searchWhereRl.setVisibility(View.VISIBLE);
                    searchWhere.setText(text);
                    searchModel.setWhere(text);
                   updateFilter();
                } else if (feedType.equalsIgnoreCase(getResources().getString(R.string.status))) {
                    // Choosing a status forces the Tasks type, so the status survives the redraw
                    // instead of being cleared.
                    filterType ="Tasks";
                    searchStatusLl.setVisibility(View.VISIBLE);
                    searchStatusText.setText(text);
                    searchModel.setStatus(text);
                    updateFilter();
                }

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        };

    }

    /**
     * Matching ignores case. An unknown label returns the empty string, which updateFilter and
     * onClick treat like any general feed type.
     */
    private String getSearchTypeUsingStringValue(String value){
        if(value.equalsIgnoreCase(getResources().getString(R.string.forums)))
            return "Blog";
        else if(value.equalsIgnoreCase(getResources().getString(R.string.feeds)))
            return "My feed";
        else if(value.equalsIgnoreCase(getResources().getString(R.string.tasks)))
            return "Tasks";
        else if(value.equalsIgnoreCase(getResources().getString(R.string.manuals)))
            return "MANUALS";
        else if(value.equalsIgnoreCase(getResources().getString(R.string.townhall)))
            return "searchTownhalls";

        else return "";
    }


    /**
     * Reads the cached category array from shared preferences. A non-empty array becomes TagPeople
     * rows; an empty array starts a fetch, which calls this method again after caching.
     */
    private void loadBlogCategory() {
        try {
            int i =0;
            sharedPreferences = getContext().getSharedPreferences( PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);

            String lastUsedCategories = sharedPreferences.getString(PreferenceConstants.BLOG_CATEGORIES_LIST, "");
            JSONArray responsedJson = new JSONArray(lastUsedCategories);
            if(responsedJson.length()>0){
                while (i < responsedJson.length()) {
                        // Each category needs "name" and "id". If either is missing, the throw
                        // lands in the outer catch, which ends the loop and keeps only the earlier
                        // rows.
                        TagPeople objSample = new TagPeople(responsedJson.getJSONObject(i).getString("name"), "", responsedJson.getJSONObject(i).getString("id"), 1, 1,"", false);
                    finalForumCategoryFilteredArray.add(objSample);
                    i++;
                }
            }else
                loadBlogCategories();



        }catch(Exception e){


            PrintStackTrack.printStackTrack(e);

        }
    }
    /**
     * Refreshes boardlist from preferences first. A null or empty result starts a network load;
     * otherwise the boards are converted at once.
     */
    private void loadBoardListing() {
        try{

            setBoardsListValues();
            if(boardlist==null)
                loadBoardList();
            else if(boardlist.length()<=0)
                loadBoardList();
            else {
                try{
                if(boardlist != null && boardlist.length()>0){
                    for(int x=0; x<boardlist.length(); x++){
                            TagPeople objSample = new TagPeople(boardlist.getJSONObject(x).getString("name"), "", boardlist.getJSONObject(x).getString("id"), 1, 1,"", false);
                        finalBoardsFilteredArray.add(objSample);
                    }
                }
            }catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            }

        }catch(Exception e){


            PrintStackTrack.printStackTrack(e);

        }
    }

    /**
     * Requests categories for the current scope. When the response holds
     * blogCategories.categories, that array is saved with a synchronous commit, and
     * loadBlogCategory then re-reads the saved value and builds the list.
     */
    void loadBlogCategories() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().currentScopeId);

            String urlToPost = ConnectAPIHandler.INSTANCE.blogCategories(bundle);

            ApiUtils.commonExecutionAPIMethod(getContext(), "blogCategories", urlToPost, (CallBackString) response -> {
                try {
                    if(response.contains("blogCategories")){
                        JSONObject blogObj = new JSONObject(response);
                       if(blogObj.has("blogCategories")&&blogObj.getJSONObject("blogCategories").has("categories")) {
                           SharedPreferences.Editor editor = sharedPreferences.edit();
                           editor.putString(PreferenceConstants.BLOG_CATEGORIES_LIST, blogObj.getJSONObject("blogCategories").getJSONArray("categories").toString());
                           editor.commit();
                           loadBlogCategory();
                       }


                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);

                }
            });
        } catch (Exception e) {


            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Replaces boardlist with the stored board tree after passing it through
     * CommonUtils.getFlattenedBoardsList.
     */
    void setBoardsListValues() {

                JSONArray boardList = CommonUtils.getBoardsListFromPrefs();

                boardlist = CommonUtils.getFlattenedBoardsList(boardList);

    }
    void loadBoardList() {
        try {
            // The callback does not parse its response. It rebuilds the list from the stored
            // boards through setBoardsListValues and appends each board with a name and id.
            ApiUtils.getBoards(requireContext(), response -> {
                try {
                        setBoardsListValues();
                        if(boardlist != null && boardlist.length()>0){
                            for(int x=0; x<boardlist.length(); x++){
                                TagPeople objSample = new TagPeople(boardlist.getJSONObject(x).getString("name"), "", boardlist.getJSONObject(x).getString("id"), 1, 1,"", false);
                                finalBoardsFilteredArray.add(objSample);
                            }
                        }

                }catch(Exception e){
                    PrintStackTrack.printStackTrack(e);
                }});
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fetches the members of a board for the assigned-to overlay. Without a network connection it
     * only shows a toast and leaves the assignee list unchanged.
     */
    public void getAsignee(String boardId) {
        try {
            if (NetworkUtil.isInternetavailable(getActivity())) {

                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("boardId", boardId);

                String urlToPost = ConnectAPIHandler.INSTANCE.boardSections(bundle);

                CallBackJSONObject boardSectionsCallback = response -> {
                    try {
                        if (response.has("boardSections")) {
                            JSONObject boardObj = response.getJSONObject("boardSections");
                            if (boardObj.has("members")) {
                                JSONArray usersArray = boardObj.getJSONArray("members");
                                // An empty or missing member list leaves the previous assignees in
                                // place. Otherwise a new list object replaces finalAsigneeArray.
                                if(usersArray!=null&&usersArray.length()>0){
                                    finalAsigneeArray =new ArrayList<>();
                                    for(int x=0; x<usersArray.length(); x++){
                                        // Members use the same conversion as getPeopleList. Here,
                                        // though, a member missing "zuid" or "name" stops the loop
                                        // through the outer catch, so the adapter is not
                                        // refreshed.
                                        JSONObject userData = usersArray.getJSONObject(x);
                                        String userID= userData.getString("zuid");
                                        boolean hasCustom = userData.optBoolean("hasCustomImg", false);
                                        String oldImageURl = hasCustom? ConnectAPIHandler.INSTANCE.getUserConnectImageUrl(userID) : ConnectAPIHandler.INSTANCE.getUserContactsImageUrl(userID);
                                        String userName =userData.getString("name");
                                        String userEmail ="";
                                        if(userData.has("emailId")){
                                            userEmail =userData.getString("emailId");
                                        }

                                        TagPeople objSample = new TagPeople(userName, oldImageURl, userID, 0, 0, userEmail,hasCustom);
                                        finalAsigneeArray.add(objSample);

                                    }
                                    // Only an assignee overlay that has already been opened has an
                                    // adapter to refresh. Otherwise the new list is used the next
                                    // time that row is tapped.
                                    if(assigneeAdapter!=null){
                                        assigneeAdapter.updateAdapterValues(finalAsigneeArray);
                                    }


                                }

                            }
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                };
                ApiUtils.commonExecutionAPIMethod(getContext(), "boardSections", urlToPost, boardSectionsCallback);


            } else {
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }


}
