/*
 * Backs a view pager with two lists filled in step by addFragment, so position n gives the nth
 * fragment and the nth title, and the count is the number of fragments added.
 */
package com.zoho.zohopulse.gamification.badgefeedlist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The badge feed's tabs, in the order their fragments and titles are added. */
class BadgeFeedListViewPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Adds to both lists together so their indexes stay paired for getItem and getPageTitle.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
