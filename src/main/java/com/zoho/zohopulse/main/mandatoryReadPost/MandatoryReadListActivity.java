/*
 * Shows mandatory-read posts in two tabs, "unread" and "all". Each tab is a MandatoryReadFragment
 * in a custom view pager that is kept in step with a TabLayout. onCreate runs a fixed order:
 * sign-in check, inflate, find views, wire the back button, build tabs and fragments, attach
 * listeners, and finally set the adapter. Overlay fragments such as the share-post screen or a
 * MandatoryReadDialogFragment are stacked in R.id.content and removed by back press or
 * goneFragmentContainer. Detail and refresh calls are forwarded to the fragment of the current
 * page, and posts open in a poll or status editor by their type.
 */
package com.zoho.zohopulse.main.mandatoryReadPost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.fragment.SharePostFragment;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.profile.ViewPagerProfileAdapter;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.ConnectCustomViewPager;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MandatoryReadListActivity extends ParentActivity implements View.OnClickListener {

    TabLayout profileTabLayout;
    public boolean hasCustomImg=false;
    ConnectCustomViewPager viewpager;
    AppBarLayout mAppBarLayout;
    CircularImageView profileImg;
    CustomTextView titleNameTxt;
    String userId;
    ImageView backBtn;

    SharePostFragment sharePostFragment;
    /**
     * Filled by initializeTabs in the same order as the tabs, so list index i matches tab i; it
     * must be complete before loadViewPager hands it to the adapter.
     */
    ArrayList<Fragment> fragmentArrayList= new ArrayList<Fragment>();

    //Eventlisteners
    TabLayout.OnTabSelectedListener selectprofileTabLis = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {

                // Covers only the tab-to-pager direction; pager swipes update the tabs through the
                // TabLayoutOnPageChangeListener added in initViewPager.
                viewpager.setCurrentItem(tab.getPosition());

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
    };

    ViewPagerProfileAdapter viewPagerProfileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.checkSignInAndProceed(this, getIntent());
        getLayoutInflater().inflate(R.layout.mandatory_read_activity_layout, parentContainer);
        initView();
        initClick();
        // initializeTabs must run before the next two calls, since both read the tab count (2) and
        // the adapter also takes the fragment list built here.
        initializeTabs();
        initViewPager();
        loadViewPager();
    }

    private void initClick() {
        backBtn.setOnClickListener(this::onClick);
    }

    /**
     * These evaluate to 6 and 7.
     */
    int editEvent = 3 * 2;
    int editProfile = 3 * 2 + 1;

    private void initView() {
        profileTabLayout = (TabLayout) findViewById(R.id.profile_activity_tabs);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.id_appbar);
        profileImg = (CircularImageView) findViewById(R.id.profile_img);
        titleNameTxt = (CustomTextView) findViewById(R.id.title_name_txt);
        viewpager = (ConnectCustomViewPager) findViewById(R.id.viewpager);
        backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    void initViewPager() {
        try {
            // The limit equals the tab count of 2, so the one page beside the current one is kept
            // alive and neither fragment is torn down while swiping.
            viewpager.setOffscreenPageLimit(profileTabLayout.getTabCount());
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(profileTabLayout));
            profileTabLayout.addOnTabSelectedListener(selectprofileTabLis);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void loadViewPager() {
        // The adapter receives the two fragments and the tab count of 2, which together give the
        // pager its pages.
        viewPagerProfileAdapter = new ViewPagerProfileAdapter(fragmentArrayList, getSupportFragmentManager(), getApplicationContext(), profileTabLayout.getTabCount(), userId);

        viewpager.setAdapter(viewPagerProfileAdapter);
    }

    void initializeTabs() {
        try {
            // Tab 0 is "unread" and tab 1 is "all"; each addTab is paired with a
            // fragmentArrayList.add so positions stay aligned.
            profileTabLayout.addTab(profileTabLayout.newTab().setText(getString(R.string.unread_text).toUpperCase()));
            MandatoryReadFragment mFragment = new MandatoryReadFragment();
            mFragment.setFilterType("unread");
            fragmentArrayList.add(mFragment);

            MandatoryReadFragment mFragment_all = new MandatoryReadFragment();
            mFragment_all.setFilterType("all");

            profileTabLayout.addTab(profileTabLayout.newTab().setText(getString(R.string.all).toUpperCase()));
            fragmentArrayList.add(mFragment_all);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        CommonUtilUI.hideKeyboard(this);
        // Only a MandatoryReadDialogFragment in the content container is closed here, with a
        // zoom-out animation and a back-stack pop; anything else falls through to the default back
        // handling.
        if (getSupportFragmentManager().findFragmentById(R.id.content) != null && getSupportFragmentManager().findFragmentById(R.id.content) instanceof MandatoryReadDialogFragment) {

            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_out,R.anim.zoom_out).remove(getSupportFragmentManager().findFragmentById(R.id.content)).commit();
            getSupportFragmentManager().popBackStack();

        } else {
            super.onBackPressed();
        }
    }

    public void exitShareFragment() {
        try {
            // An open group-selection panel inside the share screen is closed first, so a second
            // call removes the share screen itself. When sharePostFragment is null the exception
            // is caught and only logged.
            if (sharePostFragment.groupSelectionFrame.getVisibility() == View.VISIBLE)
                sharePostFragment.goneContainer();
            else
                goneFragmentContainer();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void goneFragmentContainer() {
        try {
            CommonUtilUI.hideKeyboard(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {

                // Clearing the reference keeps exitShareFragment from reaching a fragment that is
                // about to be removed.
                if (fragmentManager.findFragmentById(R.id.content) instanceof SharePostFragment) {
                    sharePostFragment = null;
                }
                if (fragmentManager.findFragmentById(R.id.content) != null) {
                    // Pops the back-stack entry made by addFragmentToContainer and also removes
                    // the fragment directly from the container.
                    fragmentManager.popBackStack();
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.content)).commit();
                }

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void loadSharePostFragment(boolean canmove, JSONObject selectedObj) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("canMove", canmove);
            // The JSON is passed as a string, since a Bundle cannot hold a JSONObject; a null
            // selectedObj throws here, is logged, and no share screen is added.
            bundle.putString("selectedObj", selectedObj.toString());
            addSharePostFragment(bundle);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void addSharePostFragment(Bundle bun) {
        try {
            String tag = "sharePost";
            sharePostFragment = new SharePostFragment();
            addFragmentToContainer(tag, sharePostFragment, bun);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void addFragmentToContainer(String tag, Fragment fragment, Bundle bun) {
        try {
            // The back-stack entry lets popBackStack in goneFragmentContainer and onBackPressed
            // undo the add. Arguments are set before commit so the fragment has them when it is
            // created.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(tag);
            transaction.add(R.id.content, fragment);
            fragment.setArguments(bun);
            transaction.commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void redirectingToDetail(String streamId, int position){

        try {

            // Routes to the fragment at the pager's current position, e.g. position 1 gives the
            // "all" fragment; the instanceof check skips any other page type.
            if (viewPagerProfileAdapter.getItem(viewpager.getCurrentItem()) instanceof MandatoryReadFragment) {

                ((MandatoryReadFragment)viewPagerProfileAdapter.getItem(viewpager.getCurrentItem())).redirectingToDetail(streamId,position);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void refreshData() {
        try {
            // Refresh applies only to the visible tab's fragment and passes false to its
            // refreshData.
            if (viewPagerProfileAdapter.getItem(viewpager.getCurrentItem()) instanceof MandatoryReadFragment) {

                ((MandatoryReadFragment)viewPagerProfileAdapter.getItem(viewpager.getCurrentItem())).refreshData(false);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request codes 10 (poll) and 24 (status) get only the superclass handling
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void openPollStatusActivityFromList(JSONObject streamObject) {
        try {
            // "POLL" in any letter case opens the poll editor; every other type, including
            // announcements, questions and ideas, opens the status editor. A missing "type" throws
            // a JSONException, which is logged, and nothing opens.
            if (streamObject.getString("type").equalsIgnoreCase("POLL"))
                openPollActivity(streamObject);
            else
                openStatusActivity(streamObject);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void openPollActivity(JSONObject streamObject) {
        try {
            Intent pintent = new Intent(this, NewPollActivity.class);
            pintent.putExtra("selectedObj", streamObject.toString());
            // UPDATE true makes the poll screen edit the passed post rather than create one.
            pintent.putExtra("UPDATE", true);
            startActivityForResult(pintent, 10);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void openStatusActivity(JSONObject selectedObj) {
        try {
            Intent intent = new Intent(this, StatusActivity.class);
            intent.putExtra("selectedObj", selectedObj.toString());
            // A post without "id" sends an empty streamId.
            intent.putExtra("streamId", (selectedObj.has("id") ? selectedObj.getString("id") : ""));
            try {
                // The inner try means a failed cast of one mention map is logged without stopping
                // the launch; an absent key gives null from opt, and casting null succeeds.
                intent.putExtra("mentionedUsersMap", (HashMap) selectedObj.opt("mentionedUsersMap"));
                intent.putExtra("mentionedGroupsMap", (HashMap) selectedObj.opt("mentionedGroupsMap"));
                intent.putExtra("mentionedOrgUserMap", (HashMap) selectedObj.opt("mentionedOrgUserMap"));
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            // optBoolean defaults to false, so posts lacking "isPrivate" are treated as public and
            // get partition extras, which default to empty strings.
            if (!selectedObj.optBoolean("isPrivate")) {
                intent.putExtra("partitionId", selectedObj.optString("partitionstreamId", ""));
                intent.putExtra("partitionName", selectedObj.optString("partitionstream", ""));
            }
            // isPrivatePost is sent only when the key exists, so the receiver can tell an absent
            // flag from false.
            if (selectedObj.has("isPrivate")) {
                intent.putExtra("isPrivatePost", selectedObj.optBoolean("isPrivate", false));
            }
            // Type is matched ignoring case, e.g. "question" sends "updateQuestion"; unknown types
            // fall back to "Update_Status".
            if (selectedObj.getString("type").equalsIgnoreCase("ANNOUNCEMENT")) {
                intent.putExtra("activity_type", "updateAnnouncement");
            } else if (selectedObj.getString("type").equalsIgnoreCase("QUESTION")) {
                intent.putExtra("activity_type", "updateQuestion");
            } else if (selectedObj.getString("type").equalsIgnoreCase("IDEA")) {
                intent.putExtra("activity_type", "updateIDEA");
            } else {
                intent.putExtra("activity_type", "Update_Status");
            }

            startActivityForResult(intent, 24);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
