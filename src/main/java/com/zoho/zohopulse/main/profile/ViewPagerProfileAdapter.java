/*
 * Pages a fixed list of fragments with FragmentStatePagerAdapter;
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page's fragment resumed.
 */
package com.zoho.zohopulse.main.profile;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Tabs over the fragments given, one per tab, in order.
 */
public class ViewPagerProfileAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final int tabCount;

    public ViewPagerProfileAdapter(ArrayList<Fragment> fragments, FragmentManager fragmentManager, Context context, int tabCount, String userId) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Both values cap the count: tabCount 3 with 4 fragments shows 3 pages, and tabCount 5
        // with 3 fragments also shows 3, so getItem never reads past the list.
        return Math.min(tabCount, fragments.size());
    }
}
