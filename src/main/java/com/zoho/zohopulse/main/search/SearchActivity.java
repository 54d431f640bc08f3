/*
 * Shows a search screen where each keystroke filters locally cached users, groups and boards into
 * three sections, and the keyboard search action opens SearchResultActivity with the query.
 * onCreate binds the views and installs the listeners, then starts GetPeopleListAsyn, which fills
 * the three source lists off the main thread and, back on the main thread, creates the adapters
 * and re-applies the incoming query. The TextWatcher reads those shared source lists and pushes
 * the matches into the adapters. When no boards are cached, a network callback appends them later
 * and re-sets the query so the filter runs again. The adapters exist only after onPostExecute, so
 * every use of them is null-checked.
 */
package com.zoho.zohopulse.main.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.UserSelectionAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.fragment.SearchMemberListFragment;
import com.zoho.zohopulse.main.model.TagPeople;
import com.zoho.zohopulse.viewutils.CustomLinearLayoutManager;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.MultiContentText;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the back button, the clear icon and the three "more"
 * labels, and dispatches on the view id in onClick.
 */
public class SearchActivity extends ParentActivity implements View.OnClickListener {

    // Initialize View
    MultiAutoCompleteTextView searchEditText;
    /**
     * Kept as a field so that the back button and the back key can cancel the loader while it is
     * still running.
     */
    GetPeopleListAsyn getPeopleListAsyn;
    RecyclerView groupListView, userListView,boardListView;
    CustomTextView userMoreText, groupMoreText,boardMoreText;
    UserSelectionAdapter userSelectionAdapter, groupSelectionAdapter,boardSelectionAdapter;
    ScrollView searchMainScroll;
    LinearLayout mainLL;
    ImageView backBtn, clearBtn;

    /**
     * Full, unfiltered user source for the watcher, filled once by getPeopleList; the watcher
     * never changes it and builds a fresh filtered list on every change.
     */
    ArrayList<TagPeople> finalUserFilteredArray = new ArrayList<>();

    /**
     * Group source filled by getGroupList; entries of type CATEGORY never reach it.
     */
    ArrayList<TagPeople> finalGroupFilteredArray = new ArrayList<>();
    /**
     * Board source, filled either from cached boards in loadBoardListing or later from the
     * loadBoardList callback.
     */
    ArrayList<TagPeople> finalBoardFilteredArray = new ArrayList<>();

    RelativeLayout userListRl, groupListRl,boardListRl,searchLay;
    FrameLayout parentFrameWork;
    /**
     * Rewritten on every layout pass by the global layout listener; the scroll listener hides the
     * keyboard only while it is true.
     */
    boolean isOpen = true;
    /**
     * Replaced wholesale by setBoardsListValues, so loadBoardListing treats both null and empty as
     * "nothing cached".
     */
    JSONArray boardlist = new JSONArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // Inflates the screen into parentContainer, which ParentActivity supplies, instead of
            // calling setContentView.
            getLayoutInflater().inflate(R.layout.search_main_layout, parentContainer);
            AppController.getInstance().setCurrentActivity(this);

            // initView must run first because every later step dereferences the view fields it
            // assigns. MultiAutoCompleteTextView() clears the text that bindIntentValue just set;
            // onPostExecute calls bindIntentValue again once the lists are loaded, so the query is
            // filtered against real data.
            initView();
            bindIntentValue();
            initClickBtn();
            MultiAutoCompleteTextView();
            scrollAction();

            // The three source lists are filled inside doInBackground, so they stay empty until
            // that work finishes.
            getPeopleListAsyn = new GetPeopleListAsyn();
            getPeopleListAsyn.execute();

            CommonUtilUI.showKeyboard(this, searchEditText);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    String searchType;
    /**
     * Reads the incoming query and the "from" type; it is called from onCreate, onResume and
     * onPostExecute.
     */
    private void bindIntentValue() {
        try {

            // Only a non-empty searchedString replaces the field; clearing first means the text is
            // replaced rather than added to, and each edit fires onTextChanged.
            if (getIntent().hasExtra("searchedString") && !TextUtils.isEmpty(getIntent().getStringExtra("searchedString"))) {
                searchEditText.setText("");
                searchEditText.append(getIntent().getStringExtra("searchedString"));
            }
            // searchType is later forwarded unchanged as the "from" extra when the result screen
            // is opened.
            if (getIntent().hasExtra("from")) {
                searchType = getIntent().getStringExtra("from");
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Installs two cooperating listeners: one tracks whether the layout is wider than tall, the
     * other hides the keyboard on scroll.
     */
    public void scrollAction() {
        try {
            // Using Scroll change Listener
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                searchMainScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Any scroll that leaves the content off the top position counts;
                        // returning to scrollY 0 does nothing.
                        if (scrollY != 0) {
                            try {
                                if (isOpen) {
                                    CommonUtilUI.hideKeyboard(SearchActivity.this);
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                });
            }

            // isOpen is true while the layout is wider than it is tall
            parentFrameWork.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Despite its name, heightDiff is simply the frame height. For example,
                        // 1080 wide by 600 tall gives 1.8, so isOpen is true; 1080 by 1920 gives
                        // 0.5625, so it is false. The division is done in double, so a zero height
                        // gives Infinity (true) or NaN (false) instead of throwing.
                        int heightDiff = parentFrameWork.getHeight();
                        int width = parentFrameWork.getWidth();
                        isOpen = ((width * 1.0 / heightDiff) > 1.0);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            AppController.getInstance().setCurrentActivity(this);
            // Only when this screen was reopened from the result screen does resuming re-read the
            // intent extras and show the keyboard again.
            if (getIntent().getStringExtra("actionType") != null && getIntent().getStringExtra("actionType").equals("searchedResultActivity")) {

                bindIntentValue();
                CommonUtilUI.showKeyboard(this, null);

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Installs the filtering TextWatcher. The text is cleared before the watcher is attached, so
     * that clear does not run a filter.
     */
    private void MultiAutoCompleteTextView() {
        searchEditText.setText("");
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, int count) {

                try {

                    ArrayList<TagPeople> filteredUserstList = new ArrayList<>();
                    ArrayList<TagPeople> filteredUsersList = new ArrayList<>();
                    ArrayList<TagPeople> filteredGroupList = new ArrayList<>();
                    ArrayList<TagPeople> filteredGroupsList = new ArrayList<>();
                    ArrayList<TagPeople> filteredBoardstList = new ArrayList<>();
                    ArrayList<TagPeople> filteredBoardsList = new ArrayList<>();

                    // The clear icon is visible exactly when there is text to clear.
                    if (s.length() > 0) {
                        clearBtn.setVisibility(View.VISIBLE);
                    } else {
                        clearBtn.setVisibility(View.GONE);
                    }

                    // A category whose source is empty is skipped entirely: its section visibility
                    // is left as it was, and its filtered list stays empty for the final
                    // no-results check.
                    if (finalUserFilteredArray != null && finalUserFilteredArray.size() > 0) {
                        // Keyed by userId so that an item already taken as a prefix match is not
                        // added again by the contains check below.
                        HashMap<String, TagPeople> hashMap = new HashMap<>();
                        for (int i = 0; i < finalUserFilteredArray.size(); i++) {
                            if (finalUserFilteredArray.get(i) != null && (finalUserFilteredArray.get(i).getName().toLowerCase().startsWith(s.toString().toLowerCase()))) {
                                filteredUserstList.add(finalUserFilteredArray.get(i));
                                hashMap.put(finalUserFilteredArray.get(i).getUserId(), finalUserFilteredArray.get(i));
                            }
                            if (((finalUserFilteredArray.get(i) != null && finalUserFilteredArray.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()))
                                    || (finalUserFilteredArray.get(i).getUserMailId().toLowerCase().contains(s.toString().toLowerCase()))) && !hashMap.containsKey(finalUserFilteredArray.get(i).getUserId())) {
                                filteredUsersList.add(finalUserFilteredArray.get(i));
                            }
                        }
                        // Prefix matches keep their source order and are followed by the
                        // contains-only matches.
                        filteredUserstList.addAll(filteredUsersList);

                        if (filteredUserstList.size() == 0) {
                            userListRl.setVisibility(View.GONE);
                        } else {
                            userListRl.setVisibility(View.VISIBLE);
                        }
                        if (userSelectionAdapter != null) {
                            userSelectionAdapter.updateAdapterValues(filteredUserstList);
                        }
                        // The "more" label appears only past four matches: five shows it, four
                        // hides it.
                        if (filteredUserstList.size() > 4) {
                            userMoreText.setVisibility(View.VISIBLE);
                        } else {
                            userMoreText.setVisibility(View.GONE);
                        }
                    }

                    // Groups use the same two-pass prefix-then-contains match as users.
                    if (finalGroupFilteredArray != null && finalGroupFilteredArray.size() > 0) {
                        HashMap<String, TagPeople> hashMap = new HashMap<>();
                        for (int i = 0; i < finalGroupFilteredArray.size(); i++) {
                            if (finalGroupFilteredArray.get(i).getName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredGroupList.add(finalGroupFilteredArray.get(i));
                                hashMap.put(finalGroupFilteredArray.get(i).getUserId(), finalGroupFilteredArray.get(i));
                            }
                            if ((finalGroupFilteredArray.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()) || finalGroupFilteredArray.get(i).getUserMailId().toLowerCase().contains(s.toString().toLowerCase())) && !hashMap.containsKey(finalGroupFilteredArray.get(i).getUserId())) {
                                filteredGroupsList.add(finalGroupFilteredArray.get(i));
                            }
                        }
                        filteredGroupList.addAll(filteredGroupsList);
                        if (filteredGroupList.size() == 0) {
                            groupListRl.setVisibility(View.GONE);
                        } else {
                            groupListRl.setVisibility(View.VISIBLE);
                        }
                        if (groupSelectionAdapter != null)
                            groupSelectionAdapter.updateAdapterValues(filteredGroupList);
                        if (filteredGroupList.size() > 4)
                            groupMoreText.setVisibility(View.VISIBLE);
                        else
                            groupMoreText.setVisibility(View.GONE);
                    }
                    // Boards have their own try, so a failure here still lets the no-results check
                    // below run.
                    if (finalBoardFilteredArray != null && finalBoardFilteredArray.size() > 0) {
                        try {
                            HashMap<String, TagPeople> hashMap = new HashMap<>();
                            for (int i = 0; i < finalBoardFilteredArray.size(); i++) {
                                if (finalBoardFilteredArray.get(i).getName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                    filteredBoardstList.add(finalBoardFilteredArray.get(i));
                                    hashMap.put(finalBoardFilteredArray.get(i).getUserId(), finalBoardFilteredArray.get(i));
                                }
                                if ((finalBoardFilteredArray.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()) || finalBoardFilteredArray.get(i).getUserMailId().toLowerCase().contains(s.toString().toLowerCase())) && !hashMap.containsKey(finalBoardFilteredArray.get(i).getUserId())) {
                                    filteredBoardsList.add(finalBoardFilteredArray.get(i));
                                }
                            }
                            filteredBoardstList.addAll(filteredBoardsList);
                            if (filteredBoardstList.size() == 0) {
                                boardListRl.setVisibility(View.GONE);
                            } else {
                                boardListRl.setVisibility(View.VISIBLE);
                            }
                            if (boardSelectionAdapter != null)
                                boardSelectionAdapter .updateAdapterValues(filteredBoardstList);
                            if (filteredBoardstList.size() > 4)
                                boardMoreText.setVisibility(View.VISIBLE);
                            else
                                boardMoreText.setVisibility(View.GONE);
                        } catch (Exception ignored) {
                        }
                    }
                    // The empty-state layout shows only when all three filtered lists are empty,
                    // which includes categories that were skipped because their source was empty.
                    if (filteredGroupList.size() == 0 && filteredUserstList.size() == 0 && filteredBoardstList.size() == 0) {
                        searchLay.setVisibility(View.VISIBLE);
                    } else {
                        searchLay.setVisibility(View.GONE);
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

    /**
     * Wires the five clickable views to onClick and handles the keyboard's search action.
     */
    private void initClickBtn() {
        try {
            backBtn.setOnClickListener(this);
            clearBtn.setOnClickListener(this);
            userMoreText.setOnClickListener(this);
            groupMoreText.setOnClickListener(this);
            boardMoreText.setOnClickListener(this);

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Reacts only to IME_ACTION_SEARCH. Returning false leaves the key event
                    // unconsumed, so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {

                            CommonUtilUI.hideKeyboard(SearchActivity.this);

                            // The check uses the untrimmed text, so a query of spaces passes and
                            // is sent trimmed as an empty string.
                            if (searchEditText.getText().toString().length() > 0) {

                                Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                                // When this screen was opened from the result screen, these flags
                                // bring the existing result activity forward rather than stacking
                                // a new one, and UPDATE tells it the query came from here.
                                if (getIntent().getStringExtra("actionType") != null && getIntent().getStringExtra("actionType").equals("searchedResultActivity")) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("UPDATE", "fromSearchActivity");
                                }
                                if(!TextUtils.isEmpty(searchType)){
                                    intent.putExtra("from", searchType);
                                }
                                intent.putExtra("searchedString", searchEditText.getText().toString().trim());
                                // Request code 1 is the one onActivityResult matches to restore
                                // the query.
                                startActivityForResult(intent, 1);
                            } else {
                                CommonUtilUI.showToast(getResources().getString(R.string.write_something_for_search));
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Looks up every view and sets the search field's font from assets. Each RecyclerView gets its
     * own vertical layout manager, because one manager instance cannot be shared between
     * RecyclerViews.
     */
    private void initView() {
        try {
            backBtn = findViewById(R.id.back_btn);
            clearBtn = findViewById(R.id.clear_text_icon);
            userListView = findViewById(R.id.user_list_view);
            groupListView = findViewById(R.id.group_list_view);
            boardListView = findViewById(R.id.board_list_view);
            userMoreText = findViewById(R.id.user_more_text);
            groupMoreText = findViewById(R.id.group_more_text);
            boardMoreText = findViewById(R.id.board_more_text);
            userListRl = findViewById(R.id.user_list_ll);
            groupListRl = findViewById(R.id.group_list_ll);
            boardListRl = findViewById(R.id.board_list_ll);
            searchMainScroll = findViewById(R.id.search_main_scroll);
            mainLL = findViewById(R.id.main_ll);
            searchLay = findViewById(R.id.search_lay);
            parentFrameWork = findViewById(R.id.frame_parent_lay);
            searchEditText = findViewById(R.id.search_editText);
            String fontName = getResources().getString(R.string.semibold_font);
            Typeface typeface = TypeFaceUtil.getFontFromAssets(this, fontName);
            searchEditText.setTypeface(typeface);

            CustomLinearLayoutManager userLayoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            CustomLinearLayoutManager groupLayoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            CustomLinearLayoutManager boardLayoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
            userListView.setLayoutManager(userLayoutManager);
            groupListView.setLayoutManager(groupLayoutManager);
            boardListView.setLayoutManager(boardLayoutManager);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View v) {

        try {
            int id = v.getId();
            if (id == R.id.back_btn) {
                // cancel(true) also interrupts the background thread while it is filling the
                // lists.
                if (getPeopleListAsyn.getStatus() == AsyncTask.Status.RUNNING) {
                    getPeopleListAsyn.cancel(true);
                }
                CommonUtilUI.hideKeyboard(this);

                // Sets a right-exit animation with no enter animation, then closes the screen.
                overridePendingTransition(0, R.anim.exit_to_right);
                finish();

            } else if (id == R.id.clear_text_icon) {
                searchEditText.setText("");
            } else if (id == R.id.user_more_text) {
                // Passes the adapter's current list, which holds the latest filtered matches
                // rather than the full source, to the full-list fragment.
                if (userSelectionAdapter != null && userSelectionAdapter.arrayDataList.size() > 0) {
                    loadSearchMemberListFragment(userSelectionAdapter.arrayDataList, getResources().getString(R.string.users));
                }
            } else if (id == R.id.group_more_text) {
                if (groupSelectionAdapter != null && groupSelectionAdapter.arrayDataList.size() > 0) {
                    loadSearchMemberListFragment(groupSelectionAdapter.arrayDataList, getResources().getString(R.string.groups));
                }
            }else if (id == R.id.board_more_text) {
                if (boardSelectionAdapter != null && boardSelectionAdapter.arrayDataList.size() > 0) {
                    loadSearchMemberListFragment(boardSelectionAdapter.arrayDataList, getResources().getString(R.string.board));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }


    /**
     * Starts with a null data list; rows arrive only through updateAdapterValues from the watcher.
     */
    private void loadGroupListAdapter() {
        try {
            groupSelectionAdapter = new UserSelectionAdapter(this, R.layout.people_list_view, null, true);
            groupListView.setAdapter(groupSelectionAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    private void loadUserListAdapter() {
        try {
            userSelectionAdapter = new UserSelectionAdapter(this, R.layout.people_list_view, null, true);
            userListView.setAdapter(userSelectionAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    /**
     * Unlike the other two loaders, any exception here is swallowed without being printed.
     */
    private void loadBoardListAdapter() {
        try {
            boardSelectionAdapter = new UserSelectionAdapter(this, R.layout.people_list_view, null, true);
            boardListView.setAdapter(boardSelectionAdapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the three sources in doInBackground, then builds the adapters and re-binds the query
     * in onPostExecute on the main thread.
     */
    private class GetPeopleListAsyn extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // All three loaders share one try, but each one catches its own exceptions, so in
                // practice a failure in one does not skip the next.
                getPeopleList();
                getGroupList();
                loadBoardListing();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The adapters are created before bindIntentValue re-applies the query, so the
                // watcher finds them non-null and fills them. Without a searchedString extra, the
                // text stays empty and the sections stay empty until the user types.
                loadGroupListAdapter();
                loadUserListAdapter();
                loadBoardListAdapter();
                bindIntentValue();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Converts each cached person into a TagPeople. Each entry has its own try, so an entry
     * without "zuid" or "name" (getString throws) is skipped while the rest still load; a missing
     * emailId becomes "".
     */
    public void getPeopleList() {
        try {
            JSONArray peopleList = MultiContentText.getPeopleListData();
            if (peopleList != null && peopleList.length() > 0) {
                for (int i = 0; i < peopleList.length(); i++) {
                    try {
                        JSONObject jsonObject = peopleList.getJSONObject(i);
                        String userId = jsonObject.getString("zuid");
                        boolean hasCustomImg = jsonObject.optBoolean("hasCustomImg", false);
                        // hasCustomImg chooses between the custom image path and the default user
                        // image path built from the same id.
                        String userImagePath = hasCustomImg ? CommonUtils.getCustomUserImage(userId) : CommonUtils.getZohoUserImage(userId);
                        String userName = jsonObject.getString("name");
                        String userMailId = jsonObject.has("emailId") ? jsonObject.getString("emailId") : "";
                        TagPeople tagPeople = new TagPeople(userName, userImagePath, userId, 0, 0, userMailId, hasCustomImg);
                        finalUserFilteredArray.add(tagPeople);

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
     * Adds every cached group whose type is not CATEGORY (compared case-insensitively); an entry
     * with no type counts as a group.
     */
    private void  getGroupList(){
        try{
            JSONArray groupListArray = CommonUtils.getGroupsList(false);
            if (groupListArray != null && groupListArray.length() > 0) {

                for (int i = 0; i < groupListArray.length(); i++) {
                    if(!groupListArray.getJSONObject(i).optString("type", "").equalsIgnoreCase("CATEGORY")) {
                        try {
                            JSONObject jsonObject = groupListArray.getJSONObject(i);
                            TagPeople tagPeople = tagPeopleObj(jsonObject);
                            finalGroupFilteredArray.add(tagPeople);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Maps a group object to a TagPeople. The id comes from "zuid", falls back to "id", and then
     * falls back to "". For example, {"id":"g7","name":"Ops"} yields id "g7", name "Ops", and an
     * empty image path and mail id.
     */
    public TagPeople tagPeopleObj(JSONObject jsonObject) {

        String groupId = jsonObject.optString("zuid", jsonObject.optString("id", ""));
        String groupImagePath = jsonObject.has("logoUrl") ? jsonObject.optString("logoUrl") : "";
        String groupName = jsonObject.optString("name", "");
        String mStaticLogo = jsonObject.optString("logo", "");
        String mBgColor = jsonObject.optString("bgColor", "");
        String userMailId = jsonObject.has("emailId") ? jsonObject.optString("emailId") : "";
        return new TagPeople(groupName, groupImagePath, groupId, 1, 1, userMailId, mStaticLogo, mBgColor, false);

    }


    /**
     * Adds a SearchMemberListFragment over R.id.container and records it on the back stack under
     * "searchList", which is what onBackPressed pops first. The arguments carry the section label
     * as action_type and the list under searchMemberList.
     */
    public void loadSearchMemberListFragment(ArrayList<TagPeople> searchList, String Type) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action_type", Type);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().addToBackStack("searchList");
            fragmentTransaction.setCustomAnimations(R.anim.zoom_in, R.anim.zoom_in);

            Fragment searchMemberListFragment = new SearchMemberListFragment();
            fragmentTransaction.add(R.id.container, searchMemberListFragment);

            bundle.putParcelableArrayList("searchMemberList", searchList);
            searchMemberListFragment.setArguments(bundle);

            fragmentTransaction.commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result of the search launched with request code 1 and a RESULT_OK answer is
        // handled; a missing searchedString restores an empty field.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                searchEditText.setText("");
                // Re-setting the text runs the watcher, so the sections immediately reflect the
                // query the result screen sent back.
                searchEditText.append(data.getStringExtra("searchedString") != null ? data.getStringExtra("searchedString") : "");
                CommonUtilUI.showKeyboard(this, searchEditText);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

    }

    /**
     * This override never calls super. The back key pops a SearchMemberListFragment from the back
     * stack when one is showing, and otherwise finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return;
            }
            // Reached only when no fragment is showing; stops the loader before leaving.
            if (getPeopleListAsyn.getStatus() == AsyncTask.Status.RUNNING) {
                getPeopleListAsyn.cancel(true);
            }

            // Returns the trimmed query with result code 1, which is not Activity.RESULT_OK, only
            // when this screen was opened from the result screen.
            if (getIntent().getStringExtra("actionType") != null && getIntent().getStringExtra("actionType").equals("searchedResultActivity")) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("searchedString", searchEditText.getText().toString().trim());
                setResult(1, returnIntent);
            }
            finish();
            overridePendingTransition(0, R.anim.exit_to_right);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Uses the cached boards when there are any; otherwise requests them from the network, and the
     * callback appends them instead.
     */
    private void loadBoardListing() {
        try {
            setBoardsListValues();
            if (boardlist == null) {
                // The callback refreshes boardlist and fills finalBoardFilteredArray from the
                // fetched boards.
                loadBoardList();
            } else {
                if (boardlist.length() <= 0) {
                    loadBoardList();
                } else {
                    try {
                        if (boardlist != null && boardlist.length() > 0) {
                            for (int i = 0; i < boardlist.length(); i++) {
                                // Each board needs "name" and "id"; the try wraps the whole loop,
                                // so one bad entry stops the boards that follow it from being
                                // added.
                                TagPeople tagPeople = new TagPeople(boardlist.getJSONObject(i).getString("name"), "", boardlist.getJSONObject(i).getString("id"), 0, 0, "", 1);
                                finalBoardFilteredArray.add(tagPeople);
                            }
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
     * Replaces boardlist with the flattened boards read from preferences, discarding any earlier
     * value.
     */
    void setBoardsListValues() {
        boardlist = CommonUtils.getFlattenedBoardsList(CommonUtils.getBoardsListFromPrefs());
    }

    /**
     * Requests the boards over the network. The callback re-reads the cache, appends every board
     * to the board source, and then re-runs the current filter.
     */
    void loadBoardList() {

        try {
            ApiUtils.getBoards(this, object -> {
                try {
                    setBoardsListValues();
                    if (boardlist != null) {
                        for (int i = 0; i < boardlist.length(); i++) {
                            finalBoardFilteredArray.add(new TagPeople(boardlist.getJSONObject(i).getString("name"), "", boardlist.getJSONObject(i).getString("id"), 0, 0, "", 1));
                        }
                    }
                    // Clearing and re-appending the existing query fires onTextChanged again, so
                    // boards that arrived after the user typed show up without further input.
                    if (searchEditText.length() > 0) {
                        String query = searchEditText.getText().toString();
                        searchEditText.setText("");
                        searchEditText.append(query);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
