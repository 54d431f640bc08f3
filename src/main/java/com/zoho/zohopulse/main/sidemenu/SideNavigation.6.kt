package com.zoho.zohopulse.main.sidemenu

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.model.ScheduledEntitiesCountModel
import com.zoho.zohopulse.main.reportmoderation.ReportModerationActivity
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel

class SideNavigation() : Fragment(), SearchView.OnQueryTextListener, OnListTypeItemClickListener,
    OnPartitionListItemClickListener, OnPartitionListChangedListener,
    GroupListAdapter.OnGroupListItemClickListener,
    SearchResultCallback {

    private lateinit var binding: SideNavigationFragmentBinding
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel?>? = null

    fun setScheduleCountToData(mScheduledEntitiesCountModel: ScheduledEntitiesCountModel?) {
        if (mScheduledEntitiesCountModel != null) {
            // Nothing changes when there is no menu yet or it has no secondary tabs. The match on
            // tab type is case-sensitive.
            if (feedsLeftMenu?.value != null && (feedsLeftMenu?.value?.getSecondaryTabs()
                    ?.size ?: 0) > 0
            ) {
                val leftMenu = feedsLeftMenu?.value
                val size: Int = leftMenu!!.getSecondaryTabs()!!.size
                for (i in 0 until size) {
                    if (leftMenu.getSecondaryTabs()!!
                            .get(i).getType().equals("READ_LATER_TAB", false)
                    ) {
                        // If the model has no schedules count, the tab's count is reset to 0
                        // rather than left at its old value.
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getReadLaterPostCount() ?: 0)
                    }
                    if (leftMenu.getSecondaryTabs()!!
                            .get(i).getType().equals("MUST_READ_POST_TAB", false)
                    ) {
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getMustReadPostCount() ?: 0)
                    }
                    // Either SCHEDULE or MY_SCHEDULE gets the total plus the townhall, event, task
                    // and checklist breakdown. All other types keep their counts.
                    if (leftMenu.getSecondaryTabs()!!
                            .get(i).getType().equals("SCHEDULE", false) ||
                        leftMenu.getSecondaryTabs()!!
                            .get(i).getType().equals("MY_SCHEDULE", false)
                    ) {
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getTotalCount() ?: 0)
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setTownhallsCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getTownhallsCount() ?: 0)
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setEventsCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getEventsCount() ?: 0)
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setTasksCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getTasksCount() ?: 0)
                        leftMenu.getSecondaryTabs()!!
                            .get(i)
                            .setChecklistsCount(mScheduledEntitiesCountModel.getSchedulesCount()
                                ?.getChecklistsCount() ?: 0)
                    }
                }
                // Assigning the value again notifies observers of the edited tab counts.
                // MutableLiveData requires this assignment on the main thread.
                feedsLeftMenu?.value = leftMenu
                saveAppLeftMenu()
            }
        }
    }

    /**
     * Counts are re-read on every resume, so changes made on other screens appear here.
     */
    override fun onResume() {
        super.onResume()
        loadReportModCount()
    }

    /**
     * method to show Report Post/User count on Left menu
     */
    fun loadReportModCount() {
        run {
            try {
                if (activity != null) {
                    // Views are touched only on the UI thread. When the fragment is not attached
                    // to an activity, nothing is updated.
                    activity!!.runOnUiThread(Runnable {
                        showModerationLayout()
                        if (AppController.canReportSpam) {
                            binding.reportPost.setVisibility(View.VISIBLE)
                            binding.reportPost.setOnClickListener(View.OnClickListener {
                                startActivity(
                                    Intent(
                                        context,
                                        ReportModerationActivity::class.java
                                    )
                                )
                            })
                            // Tapping the badge opens the same screen as the report row.
                            binding.reportModerationCount.setOnClickListener(View.OnClickListener { binding.reportPost.performClick() })
                            // The badge shows the sum of both counts. For example, 2 reported
                            // posts and 3 reported users show "5". It is hidden only when both
                            // counts are zero or below.
                            if (AppController.reportPostsCount <= 0 && AppController.reportUsersCount <= 0) binding.reportModerationCount.setVisibility(
                                View.GONE
                            ) else {
                                binding.reportModerationCount.setText(
                                    "" +
                                            (AppController.reportPostsCount + AppController.reportUsersCount)
                                )
                                binding.reportModerationCount.setVisibility(View.VISIBLE)
                            }
                        } else {
                            binding.reportPost.setVisibility(View.GONE)
                            binding.reportModerationCount.setVisibility(View.GONE)
                        }
                    }
                    )
                }

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * method to show have access to show moderation layout
     */
    private fun showModerationLayout() {
        // Either permission shows the section. A user with only the moderation-tab permission sees
        // the section but not the report row.
        if (AppController.canReportSpam || AppController.canShowModerationTab) binding.moderationLayout.setVisibility(
            View.VISIBLE
        ) else binding.moderationLayout.setVisibility(View.GONE)
    }
}
