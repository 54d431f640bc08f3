package com.zoho.zohopulse.main.sidemenu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiResultParser
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity
import com.zoho.zohopulse.main.SupportIntegrationActivity
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity
import com.zoho.zohopulse.main.model.ScheduledEntitiesCountModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity
import com.zoho.zohopulse.main.schedule.MyScheduleActivity
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class SideNavigation : Fragment(), SearchView.OnQueryTextListener,
    OnListTypeItemClickListener, OnPartitionListItemClickListener,
    OnPartitionListChangedListener, GroupListAdapter.OnGroupListItemClickListener,
    SearchResultCallback {

    private lateinit var binding: SideNavigationFragmentBinding
    private var mDrawerLayout: DrawerLayout? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel>? = null

    /**
     * Any missing drawer or toggle throws here and is only logged, so calling this before both are
     * set does nothing visible.
     */
    fun closeDrawer() {
        try {
            mDrawerLayout!!.closeDrawer(GravityCompat.START, true)
            // The toggle is told about the close directly rather than waiting for the drawer's
            // callback, so its indicator is in sync as soon as this returns.
            mDrawerToggle!!.onDrawerClosed(mDrawerLayout!!)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun goneRedDotIcon() {
        try {
            // Only a zero or negative awaiting count hides the badge and the activity's red dot;
            // the under-moderation count plays no part.
            if (AppController.awaitingModerationCount<=0) {
                binding.awaitingModerationCount!!.visibility = View.GONE
                goneRedDot()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun visibleRedDot() {
        if (context is BaseActivity) {
            if ((context as BaseActivity).roundedDot != null) {
                (context as BaseActivity).roundedDot!!.visibility = View.VISIBLE
            }
        }
    }

    private fun goneRedDot() {
        if (context is BaseActivity) {
            if ((context as BaseActivity).roundedDot != null) {
                (context as BaseActivity).roundedDot!!.visibility = View.GONE
            }
        }
    }

    fun updateNotificationCount() {
        try {
            // This block sets the badge texts; the block below decides final visibility.
            if (AppController.awaitingModerationCount > 0) {
                binding.awaitingModerationCount!!.visibility = View.VISIBLE
                binding.awaitingModerationCount!!.text =
                    AppController.awaitingModerationCount.toString()
            } else {
                if (context is BaseActivity) {
                    if ((context as BaseActivity).roundedDot != null) {
                        (context as BaseActivity).roundedDot!!.visibility = View.GONE
                    }
                }

                binding.awaitingModerationCount!!.visibility = View.GONE
            }

            if (AppController.underModerationCount > 0) {
                binding.underModerationCount!!.visibility = View.VISIBLE
                binding.underModerationCount!!.text =
                    AppController.underModerationCount.toString()
            } else {
                binding.underModerationCount!!.visibility = View.GONE
            }

            // Visibility here tests for exactly zero, so it overrides whatever the
            // greater-than-zero checks above chose.
            if (AppController.awaitingModerationCount == 0 && AppController.underModerationCount == 0) {
                binding.underModerationCount!!.visibility = View.GONE
                binding.awaitingModerationCount!!.visibility = View.GONE
            } else {
                binding.underModerationCount!!.visibility = if (AppController.underModerationCount==0){
                    View.GONE
                } else{
                    View.VISIBLE
                }
                binding.awaitingModerationCount!!.visibility = if (AppController.awaitingModerationCount==0){
                    View.GONE
                } else{
                    View.VISIBLE
                }

            }

            loadReportModCount()



        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun updateCountIntNavigation(type: String, count: Int) {
        try {
            // requireActivity() throws once the fragment is detached, so the null check has to
            // come first.
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                val sharedPref = activity?.getSharedPreferences(
                    PreferenceConstants.PREFS_FILE_NAME,
                    Context.MODE_PRIVATE
                )
                // "{}" is the default so a missing preference still parses into an empty model
                // instead of failing.
                val scheduledcount = sharedPref?.getString(
                    PreferenceConstants.SHARED_PREFS_SCHEDULED_ENTITIES_COUNT_OBJECT,
                    "{}"
                )
                val jsonObject = JSONObject(scheduledcount ?: "{}")
                val list = feedsLeftMenu?.value

                val scheduledCountlist = Gson().fromJson(jsonObject.toString(), ScheduledEntitiesCountModel::class.java)

                // Only the first tab whose type matches exactly (case-sensitive) is updated. The
                // type checks below ignore case.
                if (list?.secondaryTabs != null){
                    for (i in 0 until list.secondaryTabs?.size!!) {
                        if (list.secondaryTabs!![i].type == type) {
                            list.secondaryTabs!![i].setCount(count)
                            break
                        }
                    }
                }

                if (type.equals("READ_LATER_TAB", ignoreCase = true)) {
                    // When the stored object has no schedulesCount, these setters are skipped and
                    // the persisted counts stay unchanged.
                    scheduledCountlist.schedulesCount?.setReadLaterPostCount(count)
                } else {
                    if (type.equals("MUST_READ_POST_TAB", ignoreCase = true)) {
                        scheduledCountlist.schedulesCount?.setMustReadPostCount(count)
                    } else {
                        if (type.equals("SCHEDULED_POST_TAB", ignoreCase = true)) {

                            scheduledCountlist.schedulesCount?.setScheduledPostCount(count)
                        }
                    }
                }
                val mResultParser = ApiResultParser(activity)
                // The updated model is re-serialized and wrapped under "scheduledEntitiesCount"
                // before it is handed to the parser.
                mResultParser.scheduledEntitiesCountParser(
                    JSONObject().put(
                        "scheduledEntitiesCount", JSONObject(Gson().toJson(scheduledCountlist))
                    ), null
                )
                // The tab list was changed in place, so it has to be reassigned for observers to
                // redraw. setValue must run on the main thread. Because the coroutine is tied to
                // the activity's lifecycle, it is dropped if the activity is destroyed first.
                requireActivity().lifecycleScope.launch(Dispatchers.Main) {
                    feedsLeftMenu?.value = list
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {
        try {
            // Clicks that arrive while the activity is going away are ignored, and the drawer
            // stays as it is.
            if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                return
            }
            // Types are matched exactly. An unknown type launches nothing but still closes the
            // drawer.
            when (secondaryTabsModel.type) {
                "READ_LATER_TAB" -> {
                    val myIntent = Intent(context, ReadLaterListActivity::class.java)
                    (context as BaseActivity).readLaterLauncher.launch(myIntent)
                    JanalyticsUtil.trackEvent("SideMenu", "OpenReadLater")
                }

                "SCHEDULED_POST_TAB" -> {
                    val myIntent = Intent(context, MyScheduledPostActivity::class.java)
                    (context as BaseActivity).noResultLauncher.launch(myIntent)

                }

                "MUST_READ_POST_TAB" -> {
                    val scheduleIntent = Intent(context, MandatoryReadListActivity::class.java)
                    (context as BaseActivity).noResultLauncher.launch(scheduleIntent)
                    JanalyticsUtil.trackEvent("SideMenu", "OpenMandatoryRead")
                }

                "COMPANY_WALL" -> {
                    val partitionMainModel = PartitionMainModel()
                    partitionMainModel.setId(secondaryTabsModel.id)
                    partitionMainModel.setName(secondaryTabsModel.name)
                    // -1 marks that this group click did not come from a list position.
                    onGroupClick(partitionMainModel, "COMPANY_WALL", -1)
                    JanalyticsUtil.trackEvent("SideMenu", "OpenCompanyWall")
                }

                "DESK_INTEGRATION" -> {
                    val scheduleIntent = Intent(context, SupportIntegrationActivity::class.java)
                    (context as BaseActivity).noResultLauncher.launch(scheduleIntent)
                }

                "MY_SCHEDULE" -> {
                    val myIntent = Intent(context, MyScheduleActivity::class.java)
                    (context as BaseActivity).noResultLauncher.launch(myIntent)
                    JanalyticsUtil.trackEvent("SideMenu", "OpenMySchedule")

                }

                "MY_FEED" -> {
                    if (context is BaseActivity) {
                        var isRecentStreamShown = false
                        if (AppController.getInstance().navigationClickedOption == AppController.clickMenu.FEED) {
                            // A null toolbar title, or a title equal to the recent stream label,
                            // counts as already showing the feed, so no fragment is replaced.
                            if ((context as BaseActivity?)?.toolbarTitle!!.text == null || (
                                !StringUtils.isEmpty((context as BaseActivity?)?.toolbarTitle!!.text.toString()) &&
                                !StringUtils.isEmpty((context as BaseActivity?)?.toolbarTitle!!.text.toString()) && (context as BaseActivity?)?.toolbarTitle!!.text == (context as BaseActivity?)?.getString(
                                    R.string.recent_stream
                                ))
                            ) { // recent stream is already shown, so no navigation is needed
                                isRecentStreamShown = true
                            }
                        }

                        if (!isRecentStreamShown) {
                            // Both the menu name and the clicked option are set before the
                            // fragment swap, because setFragmentInContainer is passed
                            // navigationClickedOption.
                            AppController.getInstance().lastClickedMenu =
                                "FEEDS"
                            AppController.getInstance().navigationClickedOption =
                                AppController.clickMenu.FEED

                            val args = Bundle()
                            args.putString("activity_type", secondaryTabsModel.name)
                            args.putString(
                                "selectedPartitionName",
                                requireContext().getString(R.string.recent_stream)
                            )
                            if (context is BaseActivity) {
                                (context as BaseActivity).setFragmentInContainer(
                                    AppController.getInstance().navigationClickedOption, args
                                )
                            } else {
                                val feedsIntent = Intent(context, BaseActivity::class.java)
                                feedsIntent.putExtras(args)
                                requireContext().startActivity(feedsIntent)
                            }
                        }

                    }
                    JanalyticsUtil.trackEvent("SideMenu", "OpenMyFeed")
                }


            }
            // This runs for every handled type unless an exception was thrown earlier in this
            // block.
            closeDrawer()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


}
