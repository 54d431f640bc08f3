/*
 * Shows the townhall screen as a tabbed ViewPager of five pages. LIST_TYPES and TITLES are read by
 * the same index. Page 0 is the dashboard, and every other page is a TownhallListFragment that
 * reads its list from the listType argument. On resume it asks a hosting BaseActivity to set up
 * the toolbar from this fragment's arguments. changeTab picks a page by list type,
 * deleteQuestionFromList makes the pager rebuild its pages, and createTownhallListener opens the
 * create screen under request 30.
 */
package com.zoho.zohopulse.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.main.townhall.TownHallDashboardFragment;
import com.zoho.zohopulse.main.townhall.TownhallCreateEditActivity;
import com.zoho.zohopulse.main.townhall.TownhallListFragment;

import org.json.JSONArray;

/**
 * The townhall tab: the dashboard, then the live, upcoming and completed townhalls and the
 * bookmarked questions, one tab each.
 */
public class TownHallListingFragment extends Fragment {

    /**
     * These two arrays must keep the same length and order, since index i gives both a page's
     * listType and its tab title.
     */
    private static final String[] LIST_TYPES = {"dashboard", "liveTownhalls", "upcomingTownhalls", "completedTownhalls", "bookmarkedTownhallStreams"};
    private static final int[] TITLES = {R.string.dash_board, R.string.live, R.string.upcoming, R.string.completed, R.string.bookmarks};
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_moderation_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.moderation_view_pager);
        // A limit equal to the page count keeps all five pages alive once built, so switching tabs
        // does not tear them down.
        viewPager.setOffscreenPageLimit(LIST_TYPES.length);
        // With this behaviour only the visible page reaches the resumed state; the kept pages stay
        // merely started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = position == 0 ? new TownHallDashboardFragment() : new TownhallListFragment();
                Bundle arguments = new Bundle();
                arguments.putString("listType", LIST_TYPES[position]);
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                return LIST_TYPES.length;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged detach and reattach each page, which
                // rebuilds its view instead of keeping it as it is.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) view.findViewById(R.id.moderation_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the home screen sets its toolbar and create button for the screen shown
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).singleFragmentSetup(getArguments());
        }
    }

    /**
     * Shows the tab of the given list ("liveTownhalls", "upcomingTownhalls", ...).
     */
    public void changeTab(String listType) {
        // The loop goes through every entry; a listType that matches none leaves the current tab
        // unchanged.
        for (int i = 0; i < LIST_TYPES.length; i++) {
            if (LIST_TYPES[i].equals(listType)) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    public View.OnClickListener createTownhallListener = v -> startActivityForResult(new Intent(getActivity(), TownhallCreateEditActivity.class).putExtra("createMode", true), 30);

    /**
     * A question deleted elsewhere: the lists are loaded again.
     */
    public void deleteQuestionFromList(int position) {
        // The adapter is set only in onViewCreated; before that this call does nothing.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void imageViewer(JSONArray images, int position, View view, boolean isComment) {
        new AttachmentUtils(getActivity(), isComment).imageViewer(images, position, view, isComment);
    }

    /**
     * This is not a framework override; it only removes the fragment when the host is a
     * BaseActivity, and does nothing under any other activity.
     */
    public void onBackPressed() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }
}
