/*
 * Supplies ViewPager2 with fragments from a list filled through addFragment, so the tab at
 * position n is the nth fragment added and the tab count is the list size.
 */
package com.zoho.zohopulse.main.profile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The profile's tabs, in the order their fragments are added.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    private final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * No change is signalled to the pager, so a fragment added after the adapter is attached needs
     * a notify call from the caller.
     */
    public void addFragment(Fragment fragment) {
        fragmentArrayList.add(fragment);
    }

    public ArrayList<Fragment> getFragmentArrayList() {
        return fragmentArrayList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentArrayList.size();
    }
}
