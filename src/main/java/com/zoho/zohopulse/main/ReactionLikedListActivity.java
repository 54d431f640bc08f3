/*
 * Shows who reacted to a post or comment, or who answered an event invitation, as one tab and one
 * list page per group. onCreate builds the views, empties the group arrays and reads the launch
 * extras. In invitation mode the lists come straight from the extras. Otherwise one request
 * fetches the users, who are sorted into groups by reaction type. customReactionListPrepare then
 * adds a tab and a LikedMemberReactionListFragment for each non-empty group, binds the pager and
 * opens the tab that matches the requested group.
 */
package com.zoho.zohopulse.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.fragment.LikedMemberReactionListFragment;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactionLikedListActivity extends ParentActivity {
    /**
     * The tabs and pager pages are filled together, so tab i and page i always belong to the same
     * group.
     */
    ViewPager viewPager;
    TabLayout tabLayout;
    ProgressBar progressBar;
    CustomTextView toolbarTitle;
    Toolbar toolbar;
    String requestStreamUrl;
    PagerAdapter adapter;

    /**
     * One array per reaction type, filled by parseArrayAndListReactions. allDetailsList holds
     * every user from the response and stays null in invitation mode.
     */
    JSONArray likeDetailsList, loveDetailsList, hahaDetailsList, wowDetailsList, sadDetailsList, angryDetailsList, downvoteDetailsList, upvoteDetailsList, dislikeDetailsList, allDetailsList;
    /**
     * Reaction type passed in as "selectedObj". It picks the tab to open and hides the "All" tab
     * for UPVOTE or DOWNVOTE.
     */
    String selectedReactionType;

    //for no Reaction / rsvp
    final JsonRequest jsonRequest = new JsonRequest();
    /**
     * Group name passed in as "activity_type". When it equals one of the three invitation strings
     * it switches the screen to invitation mode. It also outranks selectedReactionType when the
     * starting tab is chosen.
     */
    String likePageToNavigate;
    JSONArray goingList, notGoingList, mayGoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentValues reads toolbarTitle, progressBar, the adapter and the
        // empty arrays that the three earlier calls set up.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.reaction_liked_list, parentContainer);
        initView();
        initToolbar();
        initArrayList();
        getIntentValues();
    }

    public void initToolbar() {
        try {
            toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            // Shows the up arrow, which onOptionsItemSelected handles by closing the screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarTitle = (CustomTextView) findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.people_who_like_this));
        } catch (Exception ignore) {
            PrintStackTrack.printStackTrack(ignore);
        }
    }

    private void getIntentValues() {
        String actionType = getIntent().getStringExtra("action_type");
        String streamId = getIntent().getStringExtra("streamId");

        if (getIntent().hasExtra("activity_type")) {
            likePageToNavigate = getIntent().getStringExtra("activity_type");
        }
        if (getIntent().hasExtra("selectedObj")) {
            selectedReactionType = getIntent().getStringExtra("selectedObj");
        }

        // Both endpoints get the current scope. Only the id's key differs, and both keys take the
        // value of the "streamId" extra.
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // When action_type matches neither value, requestStreamUrl stays null.
        if (actionType != null && actionType.equalsIgnoreCase("streamLikedMembers")) {
            bundle.putString("streamId", streamId);
            requestStreamUrl = ConnectAPIHandler.INSTANCE.streamLikedMembers(bundle);
        } else if (actionType != null && actionType.equalsIgnoreCase("commentLikedMembers")) {
            bundle.putString("commentId", streamId);
            requestStreamUrl = ConnectAPIHandler.INSTANCE.commentLikedMembers(bundle);
        }
        // Invitation mode makes no network call. The three lists are built from JSON strings in
        // the extras.
        if (likePageToNavigate != null && (likePageToNavigate.equals(getString(R.string.rsvp_going)) || likePageToNavigate.equals(getString(R.string.rsvp_not_going)) || likePageToNavigate.equals(getString(R.string.rsvp_may_go)))) {
            // Without a "goingList" extra, all three lists stay empty as set by initArrayList. If
            // parsing fails part-way, the lists parsed before the failure keep their data.
            if (getIntent().hasExtra("goingList")) {
                try {
                    goingList = getIntent().getStringExtra("goingList") != null ? new JSONArray(getIntent().getStringExtra("goingList")) : new JSONArray();
                    notGoingList = getIntent().getStringExtra("notGoingList") != null ? new JSONArray(getIntent().getStringExtra("notGoingList")) : new JSONArray();
                    mayGoList = getIntent().getStringExtra("mayGoList") != null ? new JSONArray(getIntent().getStringExtra("mayGoList")) : new JSONArray();
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            toolbarTitle.setText(getString(R.string.invitees));
            // The spinner is hidden here because no request will finish to hide it.
            progressBar.setVisibility(View.GONE);
            customReactionListPrepare();
        } else {
            // actionType is passed along so the callback can find the matching object in the
            // response.
            loadUrlList(requestStreamUrl, actionType);
        }
    }

    private void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        // Scrollable mode lets up to a dozen group tabs fit on a narrow screen.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.pager);
        progressBar = findViewById(R.id.progress_bar);
        // Tabs and pages are added to this adapter before it is bound to the pager in
        // loadViewPager.
        adapter = new PagerAdapter(getSupportFragmentManager());
    }

    private void loadUrlList(String requestUrl, final String actionType) {
        // When offline, no request is sent; the spinner is hidden and a toast is shown instead.
        if (NetworkUtil.isInternetavailable(getApplicationContext())) {
            RestRequestCallback o = new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // The users sit under a key equal to actionType. For example, for
                        // "streamLikedMembers" the path is
                        // response.streamLikedMembers.usersDetails. A response without that key
                        // leaves the screen with no tabs.
                        if (response.has(actionType)) {
                            JSONArray allDetailsList = response.getJSONObject(actionType).optJSONArray("usersDetails");
                            ReactionLikedListActivity.this.allDetailsList = allDetailsList;
                            // Empties every group array, including the three invitation lists,
                            // before sorting. allDetailsList is not reset because it was just
                            // assigned.
                            initArrayList();
                            parseArrayAndListReactions(allDetailsList);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // On error only the spinner is hidden, and no tabs are built.
                    progressBar.setVisibility(View.GONE);
                }
            };
            jsonRequest.requestPost(this, actionType, requestUrl, o);
        } else {
            progressBar.setVisibility(View.GONE);
            CommonUtilUI.showToast(getString(R.string.network_not_available));
        }
    }

    /**
     * Gives every group array an empty value so the length checks in customReactionListPrepare
     * never see null. allDetailsList is left as it is.
     */
    private void initArrayList() {
        likeDetailsList = new JSONArray();
        loveDetailsList = new JSONArray();
        hahaDetailsList = new JSONArray();
        wowDetailsList = new JSONArray();
        sadDetailsList = new JSONArray();
        angryDetailsList = new JSONArray();
        dislikeDetailsList = new JSONArray();
        upvoteDetailsList = new JSONArray();
        downvoteDetailsList = new JSONArray();

        goingList = new JSONArray();
        notGoingList = new JSONArray();
        mayGoList = new JSONArray();


    }

    private void parseArrayAndListReactions(JSONArray responseData) {
        try {

            for (int i = 0; i < responseData.length(); i++) {
                JSONObject jsonObject = responseData.getJSONObject(i);
                // Entries with no reactionType, or with a type not matched below, appear only
                // under the "All" tab.
                if (jsonObject.has("reactionType")) {
                    String reactionType = responseData.getJSONObject(i).getString("reactionType");
                    // Types are matched case-insensitively, so "like" and "LIKE" land in the same
                    // group.
                    if (reactionType.equalsIgnoreCase("LIKE")) {
                        likeDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("LOVE")) {
                        loveDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("HAHA")) {
                        hahaDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("WOW")) {
                        wowDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("SAD")) {
                        sadDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("ANGRY")) {
                        angryDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("DISLIKE")) {
                        dislikeDetailsList.put(jsonObject);
                    } else if (reactionType.equalsIgnoreCase("UPVOTE")) {
                        upvoteDetailsList.put(jsonObject);
                        // Once any vote is found, the title changes to the voting text and stays
                        // that way for the rest of the loop.
                        toolbarTitle.setText(getString(R.string.people_who_vote));
                    } else if (reactionType.equalsIgnoreCase("DOWNVOTE")) {
                        downvoteDetailsList.put(jsonObject);
                        toolbarTitle.setText(getString(R.string.people_who_vote));
                    }
                }
            }
            // Runs after the whole loop, so each tab count is final. An exception while parsing
            // skips tab building altogether.
            customReactionListPrepare();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Tab order is fixed: invitation groups, then "All", then LIKE through DOWNVOTE. Groups with
     * no entries get no tab.
     */
    private void customReactionListPrepare() {
        // Invitation tabs use the text-only overload, which puts the count in brackets after the
        // label.
        if (goingList != null && goingList.length() > 0)
            reactionsAddFragment(getString(R.string.rsvp_going), goingList.length(), goingList.toString(), getString(R.string.rsvp_going));
        if (notGoingList != null && notGoingList.length() > 0)
            reactionsAddFragment(getString(R.string.rsvp_not_going), notGoingList.length(), notGoingList.toString(), getString(R.string.rsvp_not_going));
        if (mayGoList != null && mayGoList.length() > 0)
            reactionsAddFragment(getString(R.string.rsvp_may_go), mayGoList.length(), mayGoList.toString(), getString(R.string.rsvp_may_go));
        if (allDetailsList != null && allDetailsList.length() > 0) {
            // Because && binds tighter than ||, the "All" tab is added when no type was selected
            // or when the selected type is neither UPVOTE nor DOWNVOTE. For example, with "UPVOTE"
            // selected the screen shows only the vote tabs.
            if (StringUtils.isEmpty(selectedReactionType) || !selectedReactionType.equalsIgnoreCase("UPVOTE") && !selectedReactionType.equalsIgnoreCase("DOWNVOTE"))
                reactionsAddFragment(null, getString(R.string.all), allDetailsList.toString(), getString(R.string.all));
        }
        // Reaction tabs show an icon with the count as the label. For example, 4 LIKE entries give
        // a like icon with "4".
        if (likeDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_like), likeDetailsList.length() + "", likeDetailsList.toString(), "LIKE");
        if (loveDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_love), loveDetailsList.length() + "", loveDetailsList.toString(), "LOVE");
        if (hahaDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_haha_tab), hahaDetailsList.length() + "", hahaDetailsList.toString(), "HAHA");
        if (wowDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_wow_tab), wowDetailsList.length() + "", wowDetailsList.toString(), "WOW");
        if (sadDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_sad_tab), sadDetailsList.length() + "", sadDetailsList.toString(), "SAD");
        if (angryDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_angry_tab), angryDetailsList.length() + "", angryDetailsList.toString(), "ANGRY");
        if (dislikeDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_dislike_tab), dislikeDetailsList.length() + "", dislikeDetailsList.toString(), "DISLIKE");
        if (upvoteDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_upvote_tab), upvoteDetailsList.length() + "", upvoteDetailsList.toString(), "UPVOTE");
        if (downvoteDetailsList.length() > 0)
            reactionsAddFragment(CommonUtils.getDrawable(getApplicationContext(), R.drawable.reaction_downvote_tab), downvoteDetailsList.length() + "", downvoteDetailsList.toString(), "DOWNVOTE");
        // The adapter is bound only now, after every tab and fragment has been added.
        loadViewPager();
    }

    /**
     * Icon tab: the label is a count or "All", and a null drawable hides the icon. The
     * fragment gets the group's users as a JSON string plus the group key. Its page title is
     * always null.
     */
    private void reactionsAddFragment(Drawable drawable, String label, String responseData, String actionType) {
        Fragment f;
        Bundle args = new Bundle();
        args.putString("response", responseData);
        args.putString("action_type", actionType);
        // Each tab is added at the same moment as its fragment, which keeps tab positions and
        // adapter positions in step.
        tabLayout.addTab(setTabNameIcon("" + label, drawable, tabLayout));
        f = new LikedMemberReactionListFragment();
        f.setArguments(args);
        adapter.addFragment(f, null);
    }

    /**
     * Text-only tab for invitation groups. The fragment receives the same "response" and
     * "action_type" arguments as the icon overload.
     */
    private void reactionsAddFragment(String rsvpLabel, int labelCount, String response, String actionType) {
        Bundle args = new Bundle();
        args.putString("response", response);
        args.putString("action_type", actionType);
        tabLayout.addTab(setTabNameText(labelCount, rsvpLabel, tabLayout));
        Fragment f = new LikedMemberReactionListFragment();
        f.setArguments(args);
        adapter.addFragment(f, null);
    }

    private TabLayout.Tab setTabNameIcon(String tabName, Drawable imgSrc, TabLayout tabLayout) {
        // Inflated with no parent because the tab takes the view through setCustomView.
        LinearLayout tabWrapper = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_reactions, null);
        CustomTextView tabText = (CustomTextView) tabWrapper.findViewById(R.id.tabContent);
        ImageView tabIcon = (ImageView) tabWrapper.findViewById(R.id.reaction_img);
        tabText.setText(tabName);
        if (imgSrc != null) {
            tabIcon.setVisibility(View.VISIBLE);
            tabIcon.setImageDrawable(imgSrc);
        } else {
            tabIcon.setVisibility(View.GONE);
        }
        return tabLayout.newTab().setCustomView(tabWrapper);
    }

    private TabLayout.Tab setTabNameText(int countRsvp, String typeRsvp, TabLayout tabLayout) {
        LinearLayout tabWrapper = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_reactions, null);
        CustomTextView tabText = (CustomTextView) tabWrapper.findViewById(R.id.tabContent);
        ImageView tabIcon = (ImageView) tabWrapper.findViewById(R.id.reaction_img);
        tabIcon.setVisibility(View.GONE);
        // A count above zero is appended in brackets. For example, label "X" with count 3 becomes
        // "X (3)"; with count 0 the label stays "X".
        typeRsvp = countRsvp > 0 ? typeRsvp + " (" + countRsvp + ")" : typeRsvp;
        tabText.setText(typeRsvp);
        return tabLayout.newTab().setCustomView(tabWrapper);
    }

    private void setCurrentPosition() {
        // The "activity_type" group is tried first. selectedReactionType is used only when no such
        // group was passed.
        if (!StringUtils.isEmpty(likePageToNavigate) && adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // getItem returns fragments in adapter order, so this index refers to the same
                // page the pager shows at position i.
                LikedMemberReactionListFragment tabFragment = (LikedMemberReactionListFragment) adapter.getItem(i);
                if (tabFragment != null) {
                    // Compared with equals, so the case must match the key given to the fragment,
                    // such as "LIKE", or the invitation label string.
                    String reactionType = tabFragment.reactionType;
                    if (reactionType != null && reactionType.equals(likePageToNavigate)) {
                        // Only the first matching page is opened. With no match the pager stays on
                        // page 0.
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        } else {
            if (!StringUtils.isEmpty(selectedReactionType)) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    LikedMemberReactionListFragment tabFragment = (LikedMemberReactionListFragment) adapter.getItem(i);
                    if (tabFragment != null) {
                        String reactionType = tabFragment.reactionType;
                        if (reactionType != null && reactionType.equals(selectedReactionType)) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void loadViewPager() {
        try {
            viewPager.setAdapter(adapter);
            // Pager swipes move the tab selection, and the listener below moves the pager when a
            // tab is tapped, so the two stay in step both ways.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // The limit equals the tab count, so every page's fragment stays alive once created.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        viewPager.setCurrentItem(tab.getPosition());
                    } catch (Exception e) {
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
            // Runs after setAdapter because setCurrentItem needs a bound adapter to move to a
            // page.
            setCurrentPosition();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            // Both the platform home id and the app's own home id close the screen. super is still
            // called afterwards.
            if (id == android.R.id.home) {
                finish();
            } else if (id == R.id.home) {
                finish();
            }
        } catch (Exception ignore) {
            PrintStackTrack.printStackTrack(ignore);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // ViewPager Adapter
    class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: index i holds the fragment and title of page i. Every title added here
         * is null.
         */
        private List<Fragment> mFragmentList;
        private List<String> mFragmentTitleList;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            try {
                mFragmentList = new ArrayList<>();
                mFragmentTitleList = new ArrayList<>();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        public void addFragment(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // If creating a page fails, null is returned in place of the page object.
                return super.instantiateItem(container, position);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return mFragmentTitleList.get(position);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // Positions map straight to indexes in every layout direction, so tab i shows
                // fragment i.
                int pos = position;
                return mFragmentList.get(pos);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return null;
        }

        @Override
        public int getCount() {
            try {
                // Counts only the fragments added so far, so the count is 0 until the first
                // reactionsAddFragment call.
                return mFragmentList != null ? mFragmentList.size() : 0;
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
                return 0;
            }

        }
    }
}
