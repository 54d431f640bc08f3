/*
 * Shows reported content for moderation in a tabbed pager: a posts tab always, and a members tab
 * only when AppController.canShowReportUserTab is set. Tab labels carry the pending counts held in
 * AppController. When a report is accepted or deleted through OnReportActionClickCallBack,
 * updateCount relabels the tabs from those counts. It then asks the visible
 * ReportModerationFragment to update its list for that item.
 */
package com.zoho.zohopulse.main.reportmoderation

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.ActivityReportModerationBinding
import com.zoho.zohopulse.main.reportAction.OnReportActionClickCallBack
import com.zoho.zohopulse.main.reportmoderation.ui.main.ReportModerationFragment
import com.zoho.zohopulse.main.reportmoderation.ui.main.ReportPagerAdapter
import com.zoho.zohopulse.volley.AppController
import java.util.Locale

class ReportModerationActivity : ParentActivity(), OnReportActionClickCallBack {


    lateinit var viewPager: ViewPager
    lateinit var binding : ActivityReportModerationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_report_moderation, parentContainer, true)

        // Tabs must be added before the visibility check and the adapter setup, since both read
        // tabCount, which is then 1 or 2.
        addTab()

        if (binding.tabs.tabCount == 1) {
            binding.tabs.visibility = View.GONE
        } else {
            binding.tabs.visibility = View.VISIBLE
        }

        val tabCount = binding.tabs.tabCount
        // The adapter gets the same tab count so the pager's pages line up with the tabs.
        val sectionsPagerAdapter = ReportPagerAdapter(this, supportFragmentManager, tabCount)
        viewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs = binding.tabs
        binding.toolbar.toolbarTitle.setText(getString(R.string.report_moderation))
        tabs.setupWithViewPager(viewPager)

        setSupportActionBar(binding.toolbar.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    fun updateCount(itemId : String){
        try {
            if(binding.tabs.childCount > 0 && binding.tabs.getTabAt(0) != null) {
                // The count is appended only when positive. For example, a count of 3 gives "POSTS
                // (3)" if the string reads "Posts", while a count of 0 gives just "POSTS".
                binding.tabs.getTabAt(0)!!.setText((if (AppController.reportPostsCount > 0) getString(R.string.posts) + " (" + AppController.reportPostsCount + ")" else getString(R.string.posts)).uppercase(
                    Locale.ROOT))
            }
            if(binding.tabs.getTabAt(1) != null) {
                binding.tabs.getTabAt(1)!!.setText((if (AppController.reportUsersCount > 0) getString(R.string.members) + " (" + AppController.reportUsersCount + ")" else getString(R.string.members)).uppercase(
                    Locale.ROOT))
            }
            // The current pager index picks a fragment from the fragment manager's list. A failed
            // lookup or cast falls into the catch below, where only the stack trace is printed.
            var fragment = supportFragmentManager.fragments[viewPager.currentItem]
            (fragment as ReportModerationFragment).updateList(itemId)
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // The scope check runs on every resume, but only when the members tab is allowed.
        if (AppController.canShowReportUserTab) {
            CommonUtils().checkScopeEnhancement(
                this,
                "common",
                null,
                null
            )
        }

    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == android.R.id.home) {
            // Home acts like the back button, and the super result is still returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Accept and delete both refresh the view the same way, through updateCount.
     */
    override fun onAcceptClicked(itemId: String) {
        updateCount(itemId)
    }

    override fun onDeleteClicked(itemId: String) {
        updateCount(itemId)
    }

    fun addTab() {
        binding.tabs.addTab(binding.tabs.newTab().setText((if (AppController.reportPostsCount > 0) getString(R.string.posts) + " (" + AppController.reportPostsCount + ")" else getString(R.string.posts)).uppercase(
            Locale.ROOT)))
        // This condition is what makes the tab count 1 or 2.
        if (AppController.canShowReportUserTab) binding.tabs.addTab(binding.tabs.newTab().setText((if (AppController.reportUsersCount > 0) getString(R.string.members) + " (" + AppController.reportUsersCount + ")" else getString(R.string.members)).uppercase(
            Locale.ROOT)))
    }
}
