/*
 * Hosts three pages of BadgesFeedListFragment, created with the keys "allBadges", "achievedBadges"
 * and "assignedBadges", in a ViewPager tied to a TabLayout under a toolbar with an up button.
 * redirectToDetail forwards a request to whichever page is currently showing. loadLikedListMembers
 * stacks a LikedMemberListFragment over the pager in R.id.content and records a back stack entry
 * for it. Back presses and the up arrow remove that overlay first and leave the activity only when
 * there is no overlay.
 */
package com.zoho.zohopulse.gamification.badgefeedlist

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.ActivityGamificationBadgeListBinding
import com.zoho.zohopulse.fragment.LikedMemberListFragment

class BadgeFeedListActivity : ParentActivity() {
    lateinit var reportPagerAdapter: BadgeFeedListViewPagerAdapter
    lateinit var binding: ActivityGamificationBadgeListBinding
    lateinit var viewPager: ViewPager
    /**
     * Set while a liked-members overlay is added, and cleared when back removes it.
     */
    private var likedMemberListFragment: LikedMemberListFragment?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated into ParentActivity's parentContainer and attached there
        // immediately, instead of being passed to setContentView.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_gamification_badge_list, parentContainer, true
        )
        // These tabs are replaced when setupWithViewPager below rebuilds the tab list from the
        // adapter's pages.
        addTab()
        reportPagerAdapter = BadgeFeedListViewPagerAdapter(applicationContext, supportFragmentManager)
        // The order of pages here sets the tab order and the positions that redirectToDetail reads
        // through viewPager.currentItem.
        reportPagerAdapter.addFragment(BadgesFeedListFragment("allBadges"), getString(R.string.dash_board))
        reportPagerAdapter.addFragment(BadgesFeedListFragment("achievedBadges"), getString(R.string.badges_got))
        reportPagerAdapter.addFragment(BadgesFeedListFragment("assignedBadges"), getString(R.string.badges_given))
        viewPager = binding.viewPager
        // With three pages, at most two are ever off-screen, so a limit of 3 keeps all pages alive
        // while switching tabs.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = reportPagerAdapter
        var tabLayout: TabLayout = binding.tabs
        binding.toolbar.toolbarTitle.setText(getString(R.string.gamification))
        tabLayout.setupWithViewPager(viewPager)
        setSupportActionBar(binding.toolbar.toolBar)
        val actionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar!!.setHomeButtonEnabled(true)
        }
    }
    override fun onBackPressed() {
        val fragmentManager: FragmentManager = supportFragmentManager
        // Only a LikedMemberListFragment in R.id.content counts as an overlay; any other fragment,
        // or none, falls through to leaving the activity.
        if (fragmentManager.findFragmentById(R.id.content) != null && fragmentManager.findFragmentById(R.id.content) is LikedMemberListFragment){
            val transaction: FragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_down, R.anim.slide_down)
            if (likedMemberListFragment != null) {
                likedMemberListFragment = null
            }
            if(fragmentManager.findFragmentById(R.id.content) != null) {
                val fragment: Fragment = fragmentManager.findFragmentById(R.id.content)!!
                // The overlay is removed with a slide-down animation, and the back stack entry
                // added by addFragmentToContainer is popped as well.
                transaction.remove((fragment as LikedMemberListFragment))
                transaction.commit()
                fragmentManager.popBackStack()
            }
        }else {
            super.onBackPressed()
            finish()
        }

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow behaves exactly like back, overlay handling included; the item is still
            // passed on to super.
            this@BadgeFeedListActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    public fun addTab(){
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.all_badges)))
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.badges_got)))
        binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.badges_given)))
    }

    /**
     * Requires onCreate to have run so that the adapter and pager exist. The cast holds because
     * every page added is a BadgesFeedListFragment.
     */
    fun redirectToDetail(landingType:String, redirectType:Int) {
        var fragment: BadgesFeedListFragment =
            reportPagerAdapter.getItem(viewPager.currentItem) as BadgesFeedListFragment
        fragment.redirectingToDetail(this, landingType, redirectType)
    }

    /**
     * The members string is passed through unparsed, and any failure is only logged.
     */
    fun loadLikedListMembers(membersList: String?, actionType: String?) {
        try {
            val bundle = Bundle()
            bundle.putString("action_type", actionType)
            bundle.putString("badgemembersList", membersList)
            addLikedMemberFragment(bundle)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    private fun addLikedMemberFragment(bundle: Bundle?) {
        try {
            likedMemberListFragment = LikedMemberListFragment()
            addFragmentToContainer("likedList", likedMemberListFragment!!, bundle)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun addFragmentToContainer(cacheTag: String?, fragment: Fragment, bundle: Bundle?) {
        try {
            // The tagged back stack entry is what the popBackStack call in onBackPressed undoes.
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction().addToBackStack(cacheTag)
            transaction.add(R.id.content, fragment)
            // Arguments are set before commit, which is queued, so the fragment already has them
            // when it attaches.
            fragment.arguments = bundle
            transaction.commit()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
