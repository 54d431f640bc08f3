/*
 * Searches a locally loaded directory of people or groups for text supplied by the host and lists
 * the matches. onActivityCreated, updateList and pull-to-refresh each start an AsyncPeopleList
 * task. Its doInBackground fills finalUserFilteredArray from MultiContentText.getPeopleListData or
 * CommonUtils.getGroupsList, depending on actionType. Its onPostExecute filters that list by
 * searchedString, sorts it by name and hands it to loadUserListAdapter. The adapter is created
 * once and refreshed in place, and a blank slate with an optional search-across button appears
 * when the filter leaves nothing.
 */
package com.zoho.zohopulse.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.UserSelectionAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.model.TagPeople;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.MultiContentText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks; initClick registers only the search-across button.
 */
public class UserSearchListFragment extends Fragment implements View.OnClickListener {
    RecyclerView likedMemberRecyclerView;
    CustomTextView blankSlatetext, searchAcrossZohoApp;
    ImageView blankSlateImg;
    RelativeLayout blankSlateLay,parentLayout;
    LinearLayoutManager layoutManager;
    /**
     * Replaced with a new list, not cleared, at the start of every load and on refresh; the
     * loaders append to whichever list the field holds at that moment.
     */
    ArrayList<TagPeople> finalUserFilteredArray = new ArrayList<>();
    ArrayList<TagPeople> likedMemberList;
    UserSelectionAdapter userSelectionAdapter;
    /**
     * searchedString is the filter text; actionType picks the source, "people" or "Groups",
     * compared ignoring case.
     */
    String searchedString,actionType;
    LinearLayout progressLayout;
    String type;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Only inflates the layout; view lookups happen in onViewCreated against the returned view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
           return inflater.inflate(R.layout.user_search_fragment, container, false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        try {
            parentLayout = (RelativeLayout) view.findViewById(R.id.user_parent_layout);
            likedMemberRecyclerView = (RecyclerView) view.findViewById(R.id.liked_member_list);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pullRefresh);
            progressLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
            initBlankSlate(view);
            initClick();
            CommonUtilUI.initSwipeToRefresh(getContext(),swipeRefreshLayout,refreshListener);

        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void initClick() {
        searchAcrossZohoApp.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
             actionType = getArguments().getString("action_type");
             searchedString = getArguments().getString("searchedString");
            new AsyncPeopleList().execute();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The first non-empty result creates the adapter and layout manager, and later calls reuse
     * that adapter through updateAdapterValues. An empty result shows the blank slate and, if an
     * adapter exists, empties it so old matches do not stay visible.
     */
    private void loadUserListAdapter(ArrayList<TagPeople> finalUserFilteredArray) {

        try {
            if (finalUserFilteredArray != null && finalUserFilteredArray.size() > 0) {
                blankSlateLay.setVisibility(View.GONE);
                if (userSelectionAdapter != null) {
                    userSelectionAdapter.updateAdapterValues(finalUserFilteredArray);
                } else {
                    userSelectionAdapter = new UserSelectionAdapter(getActivity(), R.layout.people_list_view, finalUserFilteredArray, false, "fromSearchList");
                    layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    likedMemberRecyclerView.setLayoutManager(layoutManager);
                    likedMemberRecyclerView.setAdapter(userSelectionAdapter);
                }
            } else {
                blankSlateLay.setVisibility(View.VISIBLE);
                if (userSelectionAdapter != null) {
                    userSelectionAdapter.updateAdapterValues(new ArrayList<TagPeople>());
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hides the full-screen loader because the swipe indicator already shows progress, then
     * reloads with the current search text and source.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try
            {
                progressLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(true);
                finalUserFilteredArray = new ArrayList<>();
                new AsyncPeopleList().execute();
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the current search text to CommonUtils.openZiaSearch to search beyond this
            // list.
            case R.id.search_across_zoho_app:
                CommonUtils.openZiaSearch(searchedString, getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the task's background thread. Entries whose "type" is "CATEGORY", in any case, are
     * skipped, and a missing type defaults to "" so the entry is kept. A malformed entry is logged
     * and skipped without stopping the loop.
     */
    private void getGroupList() {
        try {
            JSONArray groupsList = CommonUtils.getGroupsList(false);
            if (groupsList != null && groupsList.length() > 0) {
                for (int i = 0; i < groupsList.length(); i++) {
                    JSONObject allGroupsObj = null;
                    String type = groupsList.getJSONObject(i).optString("type", "");
                    if (!type.equalsIgnoreCase("CATEGORY")) {
                        try {
                            allGroupsObj = groupsList.getJSONObject(i);
                            finalUserFilteredArray.add(tagPeopleObj(allGroupsObj));
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * zuId falls back from "zuid" to "id" to "", so {"id":"42","name":"Team"} gives zuId "42".
     * logoUrl and mailId stay "" when their keys are absent.
     */
    public TagPeople tagPeopleObj(JSONObject jsonObject) {
        String zuId = jsonObject.optString("zuid", jsonObject.optString("id", ""));
        String logoUrl = "";
        if (jsonObject.has("logoUrl"))
            logoUrl = jsonObject.optString("logoUrl");

        String name = jsonObject.optString("name", "");
        String logo = jsonObject.optString("logo", "");
        String bgColor = jsonObject.optString("bgColor", "");
        String mailId = "";

        if (jsonObject.has("emailId"))
            mailId = jsonObject.optString("emailId");

        return new TagPeople(name, logoUrl, zuId, 1, 1, mailId, logo, bgColor,false);
    }

    private class AsyncPeopleList extends AsyncTask<String, String, String> {

        /**
         * Points at the list this task's doInBackground started with, so onPostExecute reads that
         * list even if a later load has since put a new one in the field.
         */
        ArrayList<TagPeople> loadedList;

        @Override
        protected String doInBackground(String... params) {

            try {
                // Each load starts from a new list so repeated searches don't append duplicates.
                finalUserFilteredArray = new ArrayList<>();
                loadedList = finalUserFilteredArray;
                // Any other actionType, or null, leaves the list empty; onPostExecute then only
                // stops the loading indicators and changes nothing else on screen.
                if (actionType != null && actionType.equalsIgnoreCase("people")) {
                    getPeopleList();
                } else if (actionType != null && actionType.equalsIgnoreCase("Groups")) {
                    getGroupList();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }

        private void getPeopleList() {
            try {
                JSONArray peopleArray = MultiContentText.getPeopleListData();
                if(peopleArray != null && peopleArray.length() > 0) {
                    for (int i = 0; i < peopleArray.length(); i++) {
                        try {
                            JSONObject json = peopleArray.getJSONObject(i);
                            // getString throws when "zuid" or "name" is missing, so such entries
                            // are skipped by the inner catch; "emailId" and "mobile" are optional
                            // and default to "".
                            String peopleId = json.getString("zuid");
                            boolean hasCustomImg = json.optBoolean("hasCustomImg", false);
                            // hasCustomImg chooses between CommonUtils.getCustomUserImage and
                            // getZohoUserImage for the picture URL, both keyed by the user id.
                            String logoUrl = hasCustomImg ? CommonUtils.getCustomUserImage(peopleId) : CommonUtils.getZohoUserImage(peopleId);
                            String peopleName = json.getString("name");
                            String emailId = "";
                            if (json.has("emailId"))
                                emailId = json.getString("emailId");
                            String mobileNo = "";
                            if (json.has("mobile"))
                                mobileNo = json.getString("mobile");
                            TagPeople tagPeopleModel = new TagPeople(peopleName, logoUrl, peopleId, 0,0,emailId,mobileNo, hasCustomImg);
                            finalUserFilteredArray.add(tagPeopleModel);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This local shadows the field, so the loop below works on this task's own list.
            ArrayList<TagPeople> finalUserFilteredArray = loadedList;
            try {
                swipeRefreshLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                if (finalUserFilteredArray != null && finalUserFilteredArray.size() > 0) {
                    likedMemberList = new ArrayList<>();
                    for (int itemCount = 0; itemCount < finalUserFilteredArray.size(); itemCount++) {
                        // A null search text matches nothing, which leaves likedMemberList empty
                        // so the blank slate appears. Together the three branches keep any item
                        // whose lowercased name or email contains the lowercased text. For
                        // example, with "an" both "Andes" and "Titan" match by name.
                        if (searchedString != null) {
                            if (finalUserFilteredArray.get(itemCount).getName().toLowerCase().startsWith(searchedString.toString().toLowerCase())) {
                                likedMemberList.add(finalUserFilteredArray.get(itemCount));
                            } else if (!finalUserFilteredArray.get(itemCount).getName().toLowerCase().startsWith(searchedString.toString().toLowerCase()) &&
                                    finalUserFilteredArray.get(itemCount).getName().toLowerCase().contains(searchedString.toString().toLowerCase())) {
                                likedMemberList.add(finalUserFilteredArray.get(itemCount));
                            } else if (finalUserFilteredArray.get(itemCount).getUserMailId().toLowerCase().contains(searchedString.toString().toLowerCase())) {
                                likedMemberList.add(finalUserFilteredArray.get(itemCount));
                            }
                        }
                    }
                    // String.compareTo is case-sensitive, so uppercase initials sort before
                    // lowercase ones: "Zed" comes before "bob".
                    rearrangeInOrder(likedMemberList);
                    loadUserListAdapter(likedMemberList);

                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Sorts the list in place; a null name throws inside the comparator, and the exception is only
     * logged.
     */
    private void rearrangeInOrder(final ArrayList<TagPeople> tagPeopleList) {

        try {
            Collections.sort(tagPeopleList, new Comparator<TagPeople>() {
                @Override
                public int compare(TagPeople tagPeople1, TagPeople tagPeople2) {
                    return tagPeople1.getName().compareTo(tagPeople2.getName());

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Lets the host rerun the search with new text and source without recreating the fragment. The
     * task runs asynchronously, so the list updates after this method returns.
     */
    public void updateList(String searchText, String searchList) {
        try {
            searchedString = searchText;
            actionType = searchList;
            // The task starts from an empty list so repeated searches don't append duplicates
            new AsyncPeopleList().execute();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The search-across button is shown only when CommonUtils.canShowZiaSearch() allows it;
     * otherwise it is gone and the blank slate holds only the text and image.
     */
    public void initBlankSlate(View view) {
        blankSlateLay = (RelativeLayout) view.findViewById(R.id.blank_slate_lay);
        searchAcrossZohoApp = (CustomTextView) view.findViewById(R.id.search_across_zoho_app);
        blankSlatetext = (CustomTextView) view.findViewById(R.id.blank_state_text);
        blankSlateImg = (ImageView) view.findViewById(R.id.blank_state_image);
        blankSlatetext.setText(getString(R.string.search_no_result));
        blankSlateImg.setImageResource(R.drawable.blank_state_search);
        if (CommonUtils.canShowZiaSearch()) {
            searchAcrossZohoApp.setVisibility(View.VISIBLE);
        } else {
            searchAcrossZohoApp.setVisibility(View.GONE);
        }
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
}
