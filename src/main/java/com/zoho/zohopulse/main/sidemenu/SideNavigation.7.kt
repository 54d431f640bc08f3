package com.zoho.zohopulse.main.sidemenu

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.moderation.AllModerationActivity
import com.zoho.zohopulse.moderation.ModerationActivity
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel

// Side navigation drawer fragment. Handles the moderation and red-dot badge counts, filters the
// lists as the search text changes, and sets up and syncs the drawer toggle.
class SideNavigation : Fragment(), SearchView.OnQueryTextListener,
    OnListTypeItemClickListener, OnPartitionListItemClickListener, OnPartitionListChangedListener,
    GroupListAdapter.OnGroupListItemClickListener, SearchResultCallback {

    private lateinit var binding: SideNavigationFragmentBinding
    private var favoritesAdapter: MyFavoritesListAdapter? = null
    private var groupsController: GroupsController? = null
    private var mDrawerLayout: DrawerLayout? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel>? = null
    private lateinit var allModerationResultLauncher: ActivityResultLauncher<Intent>

    private fun loadModerationCount() {
        try {
            showModerationLayout()
            loadReportModCount()

            if (AppController.canShowModerationTab) {
                binding.moderationLabel.visibility = View.VISIBLE
                binding.awaitingText.visibility = View.VISIBLE
                binding.underModerationText.visibility = View.VISIBLE

                binding.underModerationText.setOnClickListener {
                    startActivity(
                        Intent(context, ModerationActivity::class.java).putExtra(
                            "moderation type",
                            "userModerationItems"
                        )
                    )
                }
                // The awaiting label and its count both open the same screen through the result
                // launcher, while the under-moderation entries use a plain startActivity with no
                // result.
                binding.awaitingText.setOnClickListener {
                    allModerationResultLauncher.launch(
                        Intent(
                            context,
                            AllModerationActivity::class.java
                        )
                    )
                }

                binding.awaitingModerationCount.setOnClickListener {
                    allModerationResultLauncher.launch(
                        Intent(
                            context,
                            AllModerationActivity::class.java
                        )
                    )
                }

                binding.underModerationCount.setOnClickListener {
                    startActivity(
                        Intent(context, ModerationActivity::class.java).putExtra(
                            "moderation type",
                            "userModerationItems"
                        )
                    )
                }

                // Without a moderationCount object, no count is read and only the check below
                // runs.
                if (feedsLeftMenu?.value?.moderationCount != null) {
                    // A count of exactly 0 skips every counter update below and only hides the red
                    // dot, so the AppController counts keep whatever values they held before.
                    if (feedsLeftMenu?.value?.moderationCount?.count == null || feedsLeftMenu?.value?.moderationCount?.count != 0) {
                        // Missing or non-positive values on both sides count as nothing awaiting,
                        // so all three awaiting counters are reset to 0.
                        if ((feedsLeftMenu?.value?.moderationCount?.count == null || feedsLeftMenu!!.value?.moderationCount?.count!! <= 0) &&
                            (feedsLeftMenu?.value?.requestsCount == null || feedsLeftMenu?.value?.requestsCount!! <= 0)
                        ) {
                            AppController.awaitingModerationCount = 0
                            AppController.awaitingModerationPostCount = 0
                            AppController.awaitingRequestsCount = 0
                            goneRedDotIcon()
                        } else {
                            // The awaiting badge combines posts awaiting moderation and pending requests
                            val moderationCount = feedsLeftMenu?.value?.moderationCount?.count ?: 0
                            val requestCount = feedsLeftMenu?.value?.requestsCount ?: 0
                            if (moderationCount > 0 || requestCount > 0) {
                                AppController.awaitingModerationPostCount = moderationCount
                                AppController.awaitingRequestsCount = requestCount
                                // The badge shows the sum, e.g. 3 posts awaiting moderation plus 2
                                // pending requests display as "5".
                                AppController.awaitingModerationCount = moderationCount + requestCount
                                binding.awaitingModerationCount.text = AppController.awaitingModerationCount.toString()
                                binding.awaitingModerationCount.visibility = View.VISIBLE
                                // The red dot is raised only when the host is a BaseActivity whose
                                // canShowSingle is false.
                                if (context is BaseActivity) {
                                    if (!(context as BaseActivity).canShowSingle) {
                                        visibleRedDot()
                                    }
                                }
                            } else {
                                AppController.awaitingModerationCount = 0
                                AppController.awaitingModerationPostCount = 0
                                AppController.awaitingRequestsCount = 0
                                goneRedDotIcon()
                            }
                        }
                        // A missing or negative myModerationCount hides the under-moderation badge
                        // and stores 0.
                        if (feedsLeftMenu?.value?.myModerationCount == null || feedsLeftMenu?.value?.myModerationCount!! < 0) {
                            binding.underModerationCount.visibility = View.GONE
                            AppController.underModerationCount = 0
                        } else {
                            val myModerationCount = feedsLeftMenu?.value?.myModerationCount ?: 0
                            if (myModerationCount > 0) {
                                AppController.underModerationCount = myModerationCount
                                binding.underModerationCount.text = AppController.underModerationCount.toString()
                                binding.underModerationCount.visibility = View.VISIBLE
                            } else {
                                binding.underModerationCount.visibility = View.GONE
                                AppController.underModerationCount = 0
                            }
                        }
                    } else {
                        goneRedDotIcon()
                    }
                }
                // This checks the stored AppController values rather than the menu model, so it
                // also applies when the update above was skipped.
                if (AppController.underModerationCount == 0 && AppController.awaitingModerationCount == 0) {
                    binding.underModerationCount.visibility = View.GONE
                    binding.awaitingModerationCount.visibility = View.GONE
                }
            } else {
                binding.moderationLabel.visibility = View.GONE
                binding.awaitingModerationCount.visibility = View.GONE
                binding.awaitingText.visibility = View.GONE
                binding.underModerationCount.visibility = View.GONE
                binding.underModerationText.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        // A non-empty query disables pull-to-refresh and hides the secondary tabs. A null or empty
        // query restores both.
        if (newText != null && newText.isNotEmpty()) {
            binding.swipeRefreshLayout.isEnabled = false
            binding.secondaryTabsRecyclerview.visibility = View.GONE
        } else {
            binding.swipeRefreshLayout.isEnabled = true
            binding.secondaryTabsRecyclerview.visibility = View.VISIBLE
        }
        // Both lists are filtered with the same text, and true marks the query as handled.
        favoritesAdapter?.filter?.filter(newText)
        groupsController?.adapter?.filter?.filter(newText)

        return true
    }

    internal fun actionsOnDrawerOpen() {
        try {
            if (mDrawerToggle != null) {
                mDrawerToggle!!.syncState()
            }
            // Rebuilds the options menu so it reflects the drawer's new state.
            requireActivity().invalidateOptionsMenu()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    fun setDrawerIndicatorEnabled(enable: Boolean) {
        if (mDrawerToggle != null) mDrawerToggle!!.isDrawerIndicatorEnabled = enable
        // Disabling the indicator makes the toolbar navigation button act as back. Re-enabling it
        // leaves that listener assigned.
        if (!enable) {
            if (mDrawerToggle != null) mDrawerToggle!!.toolbarNavigationClickListener =
                View.OnClickListener { _ ->
                    val act = context as Activity
                    act.onBackPressed()
                }
        }
    }

    fun setUp(drawerLayout: DrawerLayout, toolbar: Toolbar) {
        try {
            mDrawerLayout = drawerLayout
            // Zero is passed for both accessibility description resources.
            mDrawerToggle = object : ActionBarDrawerToggle(
                activity,
                drawerLayout,
                toolbar,
                0,
                0
            ) {
                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                    actionsOnDrawerOpen()
                }

                override fun onDrawerClosed(drawerView: View) {
                    super.onDrawerClosed(drawerView)
                    actionsOnDrawerClose()
                }
            }
            mDrawerLayout!!.addDrawerListener(mDrawerToggle!!)
            // Posting defers syncState until the drawer has been laid out, so the indicator
            // matches its current open or closed state.
            mDrawerLayout!!.post(
                Runnable {
                    try {
                        mDrawerToggle!!.syncState()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }

                })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }


    internal fun actionsOnDrawerClose() {
        try {
            // If setUp was never called, the resulting exception is caught and logged, and the
            // menu is not invalidated.
            mDrawerToggle!!.syncState()
            requireActivity().invalidateOptionsMenu()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }


}
