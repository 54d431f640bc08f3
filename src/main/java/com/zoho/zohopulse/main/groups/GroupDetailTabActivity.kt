/*
 * Shows one group's detail screen. It copies the group id, name, url and activity type from the
 * launching Intent, hands them to GroupDetailViewModel, and keeps the data-bound layout in step
 * with the view model's LiveData for stream details, tabs, user privileges, group info and loading
 * state. onCreate must run getIntentValues, setViews, setListeners and setViewModel in that order,
 * because the view model is seeded from the intent fields and later code uses the FAB fields that
 * setViews assigns. Quick-create FAB buttons open post, event, poll and campaign screens and are
 * shown or hidden from the privilege flags, while an overflow popup leads to settings, adding
 * members, leaving or cancelling a join request. Results from child screens are forwarded to the
 * feed page at pager position 0, and back navigation returns the partition and the isChanged flag
 * to the caller.
 */
package com.zoho.zohopulse.main.groups

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.callback.CallBackString
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.ActivityGroupDetailTabBinding
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.SharePostFragment
import com.zoho.zohopulse.main.FeedMainActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.NewPollActivity
import com.zoho.zohopulse.main.StatusActivity
import com.zoho.zohopulse.main.WidgetsActivity
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity
import com.zoho.zohopulse.main.model.GroupsListModel
import com.zoho.zohopulse.main.model.PartitionStreamsModel
import com.zoho.zohopulse.main.model.TabGroupModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.settings.ModuleSettingsActivity
import com.zoho.zohopulse.socialcampaign.CreateSocialCampaign
import com.zoho.zohopulse.viewutils.alertdialog.ConnectSimpleAlertDialog
import com.zoho.zohopulse.volley.AppController

import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class GroupDetailTabActivity : ParentActivity() {

    /**
     * Set when the settings screen (request code 2) returns isDeleted. In its final branch,
     * onBackPressed then reports the group through isDeleted and deletedGroup instead of
     * updateGroupDetail.
     */
    private var isPartitionDeleted = false
    /**
     * Read from the partitionstreamId extra. It stays empty when the screen is opened without that
     * extra; in that case the partitionStreamsModel observer fills it from the returned partition
     * and repeats the id-based API calls.
     */
    var partitionId = ""
    /**
     * Read from the partitionstreamUrl extra; this class only passes it on to the view model in
     * setViewModel.
     */
    private var partitionUrl = ""
    /**
     * Read from the partitionstream extra. It is used as the collapsed toolbar title and as the
     * name extra for the create screens, and it is replaced by the server's name when the id had
     * to be resolved from the stream response.
     */
    var partitionName = ""
    /**
     * Chooses the direction of the next launchReveal call: true runs the opening reveal, false the
     * closing one. It starts true and is flipped after every call, so it relies on menu toggles
     * strictly alternating between open and close.
     */
    private var flag = true
    lateinit var groupDetailViewModel: GroupDetailViewModel
    lateinit var groupDetailTabBinding: ActivityGroupDetailTabBinding
    lateinit var fabMenu: FloatingActionMenu
    /**
     * Starts true and is sent back to the caller as isChanged on back press and after leaving a
     * private group. It is set true on a successful leave, through setChanged, and when a new
     * stream emission differs from the bound partition.
     */
    private var isChanged = true
    lateinit var fabMenuLayout: LinearLayout
    lateinit var statusFab: FloatingActionButton
    lateinit var socialFab: FloatingActionButton
    lateinit var ideaFab: FloatingActionButton
    lateinit var taskFab: FloatingActionButton
    lateinit var questionFab: FloatingActionButton
    lateinit var eventFab: FloatingActionButton
    lateinit var pollFab: FloatingActionButton
    lateinit var announcementFab: FloatingActionButton
    /**
     * Copied from the activity_type extra. The value addGroup makes the stream observer store the
     * group in the local list and makes onBackPressed add isNewGroup; any non-empty value also
     * becomes the result key under which the partition is returned.
     */
    var activityType = ""
        private set
    /**
     * Labels of the popup options currently shown, rebuilt on each showPopup. The item click
     * handler maps the clicked index back to a label in this list, so it must hold the same list
     * the adapter displays.
     */
    private var listItem = ArrayList<String>()
    /**
     * Starts with a single FEED tab so the pager has a page before the tabs API answers; the
     * groupTabsModel observer later binds the full list.
     */
    private var feedTabList = ArrayList<TabGroupModel>()
    /**
     * Used both as the request code for the member picker and as the result code that
     * onActivityResult expects back from it.
     */
    private val addMembers = 8
    /**
     * Result code set by setResultForLeavePrivate. It differs from the Activity.RESULT_OK used by
     * onBackPressed, so the caller can tell a left private group apart from a normal return.
     */
    private val groupDetailClick = 101

    /**
     * Lets code outside this class set the flag that onBackPressed and setResultForLeavePrivate
     * return as isChanged.
     */
    fun setChanged(isChanged: Boolean) {
        this.isChanged = isChanged
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout with attach set to true into parentContainer, which comes from
        // ParentActivity, so this screen's views sit inside the parent's container instead of
        // replacing the content view.
        groupDetailTabBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_group_detail_tab, parentContainer, true)
        setSupportActionBar(groupDetailTabBinding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The placeholder feed tab must exist before setViewModel binds feedTabGroupList.
        feedTabList = arrayListOf(TabGroupModel(appname = "FEED", name = getString(R.string.feeds_small)))
        // Order matters. setViewModel copies the intent fields read here, and setListeners
        // dereferences the lateinit FAB fields that setViews assigns; calling setListeners before
        // setViews would throw UninitializedPropertyAccessException.
        getIntentValues()
        setViews()
        setListeners()
        setViewModel()

        JanalyticsUtil.trackEvent("Detail", "Group")
    }

    /**
     * The FAB panel starts GONE and becomes visible only through launchReveal or canFabVisible.
     * The idea and social buttons are also hidden here, and in this class only setQuickPostOptions
     * shows them again.
     */
    private fun setViews() {
        fabMenuLayout = groupDetailTabBinding.quickCreateFab.linearFabView
        fabMenuLayout.visibility = View.GONE
        fabMenu = groupDetailTabBinding.quickCreateFab.mainFab
        fabMenu.menuIconView.setImageResource(R.drawable.ic_quick_add)
        fabMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        fabMenu.setMenuButtonColorNormalResId(R.color.colorAccent)
        fabMenu.setMenuButtonColorPressedResId(R.color.colorAccent)
        fabMenu.setMenuButtonColorRippleResId(R.color.colorAccent)
        announcementFab = groupDetailTabBinding.quickCreateFab.announcementFab
        questionFab = groupDetailTabBinding.quickCreateFab.questionFab
        taskFab = groupDetailTabBinding.quickCreateFab.taskFab
        eventFab = groupDetailTabBinding.quickCreateFab.eventsFab
        pollFab = groupDetailTabBinding.quickCreateFab.pollFab
        statusFab = groupDetailTabBinding.quickCreateFab.statusFab
        ideaFab = groupDetailTabBinding.quickCreateFab.ideaFab
        socialFab = groupDetailTabBinding.quickCreateFab.socialCampFab
        ideaFab.visibility = View.GONE
        socialFab.visibility = View.GONE
        // Builds the default group button's circle background from the accent and white colours
        // and a 2dp measure converted with Utils.int2dp.
        groupDetailTabBinding.groupDefaultButton.background = CommonUtils.customBackgroundDrawable("circle", -1,
            CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent),
            CommonUtils.getHtmlColorCodeFromColor(this, R.color.white), Utils.int2dp(this, 2))

    }


    /**
     * Resets the menu icon to the add glyph and hides the event, status, poll, task, announcement
     * and question buttons with animation; the idea and social buttons are left as they are. It
     * runs on each menu close and at the end of canFabVisible, so the buttons are re-applied by
     * setQuickPostOptions on the next open.
     */
    private fun onQuickFabClosed() {
        try {
            fabMenu.menuIconView.setImageResource(R.drawable.ic_quick_add)
            eventFab.hideButtonInMenu(true)
            statusFab.hideButtonInMenu(true)
            pollFab.hideButtonInMenu(true)
            taskFab.hideButtonInMenu(true)
            announcementFab.hideButtonInMenu(true)
            questionFab.hideButtonInMenu(true)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Called when the menu opens. A permission flag counts as granted only when it is non-null and
     * true. canAddPost governs the question, status and poll buttons, plus social and idea when
     * CommonUtils allows campaigns and idea posts; event, task and announcement each follow their
     * own flag. With no privilege value or no permissionInfo nothing changes, so the buttons keep
     * the state set by the privilege observer.
     */
    private fun setQuickPostOptions() {
        if (groupDetailViewModel.partitionPrivilegeOfUserModel.value != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo != null) {
            if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canAddPost != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canAddPost!!) {
                questionFab.showButtonInMenu(true)
                statusFab.showButtonInMenu(true)
                pollFab.showButtonInMenu(true)
                // When campaigns are not allowed, the social button is set GONE instead of being
                // hidden in the menu, so it takes no space; the idea branch below does the same.
                if (CommonUtils.canShowCampaign()) {
                    socialFab.showButtonInMenu(true)
                } else {
                    socialFab.visibility = View.GONE
                }
                if (CommonUtils.canCreateIdeaPost()) {
                    ideaFab.showButtonInMenu(true)
                } else {
                    ideaFab.visibility = View.GONE
                }
            } else {
                questionFab.hideButtonInMenu(false)
                statusFab.hideButtonInMenu(false)
                pollFab.hideButtonInMenu(false)
                if (CommonUtils.canShowCampaign()) {
                    socialFab.hideButtonInMenu(false)
                }
                if (CommonUtils.canCreateIdeaPost()) {
                    ideaFab.hideButtonInMenu(false)
                }
            }
            if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateEvent != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateEvent!!) {
                eventFab.showButtonInMenu(true)
            } else {
                eventFab.hideButtonInMenu(false)
            }
            if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateTask != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateTask!!) {
                taskFab.showButtonInMenu(true)
            } else {
                taskFab.hideButtonInMenu(false)
            }
            if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canPostAnnouncement != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canPostAnnouncement!!) {
                announcementFab.showButtonInMenu(true)
            } else {
                announcementFab.hideButtonInMenu(false)
            }
        }
    }

    /**
     * Decides whether the FAB panel appears at all: it becomes VISIBLE when at least one of
     * canAddPost, canCreateEvent, canCreateTask or canPostAnnouncement is true. For example,
     * canAddPost false and canCreateTask true sets question, status, poll, social and idea to
     * GONE, keeps task, and shows the panel. With no privilege value or no permissionInfo the
     * panel is GONE. onQuickFabClosed runs before the visibility is applied, so the buttons start
     * collapsed.
     */
    private fun canFabVisible() {
        if (groupDetailViewModel != null && groupDetailViewModel.partitionPrivilegeOfUserModel != null) {
            var visibleFab = false
            if (groupDetailViewModel.partitionPrivilegeOfUserModel.value != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo != null) {
                if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canAddPost != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canAddPost!!) {
                    visibleFab = true
                } else {
                    visibleFab = false
                    questionFab.visibility = View.GONE
                    statusFab.visibility = View.GONE
                    pollFab.visibility = View.GONE
                    socialFab.visibility = View.GONE
                    ideaFab.visibility = View.GONE
                }
                if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateEvent != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateEvent!!) {
                    visibleFab = true
                } else {
                    eventFab.hideButtonInMenu(false)
                }
                if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateTask != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateTask!!) {
                    visibleFab = true
                } else {
                    taskFab.visibility = View.GONE
                }
                if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canPostAnnouncement != null && groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canPostAnnouncement!!) {
                    visibleFab = true
                } else {
                    announcementFab.visibility = View.GONE
                }

            } else {
                visibleFab = false
            }
            onQuickFabClosed()
            if (visibleFab) {
                fabMenuLayout.visibility = View.VISIBLE
            } else {
                fabMenuLayout.visibility = View.GONE
            }
        }
    }

    /**
     * ViewModelProvider returns the same instance across configuration changes, so the LiveData
     * may already hold values. The null checks below avoid replacing a stream model that is
     * already loaded.
     */
    private fun setViewModel() {
        groupDetailViewModel = ViewModelProvider(this).get(GroupDetailViewModel::class.java)
        groupDetailViewModel.partitionId = partitionId
        groupDetailViewModel.partitionName = partitionName
        groupDetailViewModel.partitionUrl = partitionUrl
        groupDetailTabBinding.viewmodel = groupDetailViewModel
        groupDetailTabBinding.appId = "com.example.app"
        // When a name came with the intent, a partial partition carrying only that name is placed
        // in partitionStreamsModel, so the header can show the name before the stream API answers.
        // If a partition already exists, only its name is replaced.
        if (!StringUtils.isEmpty(partitionName)) {
            if (groupDetailViewModel.partitionStreamsModel.value == null) {
                groupDetailViewModel.partitionStreamsModel.value = PartitionStreamsModel()
            }
            val partition = PartitionMainModel().apply {
                name = partitionName
            }
            if (groupDetailViewModel.partitionStreamsModel.value!!.partition == null) {
                groupDetailViewModel.partitionStreamsModel.value!!.partition = partition
            } else {
                groupDetailViewModel.partitionStreamsModel.value!!.partition!!.name = partitionName
            }
        }
        // These lines bind whatever the LiveData hold right now; the observers registered next
        // keep the binding current as new values arrive.
        groupDetailTabBinding.feedTabGroupList = feedTabList
        groupDetailViewModel.let { groupDetailViewModel ->
            groupDetailTabBinding.infoAbtPartitionModel = groupDetailViewModel.infoAbtPartitionModel.value
            groupDetailTabBinding.partitionPrivilegeOfUserModel =
                groupDetailViewModel.partitionPrivilegeOfUserModel.value
            groupDetailTabBinding.partitionStreamsModel = groupDetailViewModel.partitionStreamsModel.value
            groupDetailTabBinding.isLoading = groupDetailViewModel.isLoading.value
            groupDetailTabBinding.partitionId = groupDetailViewModel.partitionId
            if (groupDetailViewModel.groupTabsModel.value != null) {
                groupDetailTabBinding.tabgrouplist = groupDetailViewModel.groupTabsModel.value!!.tabs
            }
            groupDetailViewModel.canshowRequest.observe(this) {
                groupDetailTabBinding.canshowRequest = it
            }
            groupDetailViewModel.isLoading.observe(this) {
                groupDetailTabBinding.isLoading = it
            }
            groupDetailViewModel.infoAbtPartitionModel.observe(this) {
                groupDetailTabBinding.infoAbtPartitionModel = groupDetailViewModel.infoAbtPartitionModel.value
            }

            // For each permission flag that is null or false, this observer hides the matching
            // buttons in the menu and sets them GONE, then lets canFabVisible decide whether the
            // panel shows. When permissionInfo is null, nothing changes and the panel keeps its
            // current state.
            groupDetailViewModel.partitionPrivilegeOfUserModel.observe(this) {
                groupDetailTabBinding.partitionPrivilegeOfUserModel = it
                if (it.permissionInfo != null) {
                    if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canAddPost == null || groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canAddPost!!.not()) {
                        questionFab.hideButtonInMenu(false)
                        statusFab.hideButtonInMenu(false)
                        pollFab.hideButtonInMenu(false)
                        questionFab.visibility = View.GONE
                        statusFab.visibility = View.GONE
                        pollFab.visibility = View.GONE
                    }
                    if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateEvent == null || groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateEvent!!.not()) {
                        eventFab.hideButtonInMenu(false)
                        eventFab.visibility = View.GONE
                    }
                    if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateTask == null || groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canCreateTask!!.not()) {
                        taskFab.hideButtonInMenu(false)
                        taskFab.visibility = View.GONE
                    }
                    if (groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canPostAnnouncement == null || groupDetailViewModel.partitionPrivilegeOfUserModel.value!!.permissionInfo!!.canPostAnnouncement!!.not()) {
                        announcementFab.hideButtonInMenu(false)
                        announcementFab.visibility = View.GONE
                    }
                    canFabVisible()
                }
            }
            groupDetailViewModel.isRequested.observe(this) {
                groupDetailTabBinding.isRequested = it
            }
            // Central observer for the group stream. A result of failure replaces the header and
            // tabs with the blank state, showing the server's reason or a generic message.
            // Otherwise, when a partition is present, it either shows the private join request
            // fragment or shows the group and updates request, admin, id and local-list state.
            // Logo, colour, member count and the bound model are then refreshed, and the options
            // menu is rebuilt.
            groupDetailViewModel.partitionStreamsModel.observe(this) {
                if (it.result != null && it.result == "failure") {
                    groupDetailTabBinding.blankStateLayout.blankStateLayout.visibility = View.VISIBLE
                    groupDetailTabBinding.groupTemplate.visibility = View.GONE
                    groupDetailTabBinding.tabs.visibility = View.GONE
                    val blankStateText = groupDetailTabBinding.blankStateLayout.blankStateText
                    groupDetailTabBinding.blankStateLayout.blankStateImage.setImageResource(R.drawable.ic_blank_state_hashtag)
                    if (!StringUtils.isEmpty(it.reason)) {
                        blankStateText.text = it.reason
                    } else {
                        blankStateText.text = getString(R.string.something_went_wrong)
                    }
                } else if (it.partition != null) {
                    if (it.canShowPrivateRequestJoin == true) {
                        // The callback passed to the fragment finishes this activity, so the event
                        // the fragment reports through it closes the group screen.
                        val requestFragment = PrivateGroupJoinRequestFragment.newInstance(it.partition!!) { finish() }
                        requestFragment.show(supportFragmentManager, "request_fragment")
                    } else {
                        groupDetailTabBinding.blankStateLayout.blankStateLayout.visibility = View.GONE
                        groupDetailTabBinding.groupTemplate.visibility = View.VISIBLE
                        groupDetailTabBinding.tabs.visibility = View.VISIBLE
                        // Published so the isRequested observer rebinds the request state from the
                        // fresh partition.
                        groupDetailViewModel.isRequested.value = it.partition?.isRequested
                        // isChanged is left as it is only when the bound partition is not joined
                        // and has the same desc and name as the new one. When the bound
                        // partition's isJoined is null, the new partition's isJoined is used
                        // instead. A joined state, a new name or a new description marks the group
                        // changed; the empty branch is the unchanged case.
                        if (groupDetailTabBinding.partitionStreamsModel != null &&
                            groupDetailTabBinding.partitionStreamsModel!!.partition != null) {
                            if (groupDetailTabBinding.partitionStreamsModel!!.partition!!.isJoined.let { boolean ->
                                    boolean
                                        ?: (it.partition != null && it.partition!!.isJoined == true)
                                }.not() && (groupDetailTabBinding.partitionStreamsModel!!.partition!!.desc == it.partition!!.desc &&
                                        groupDetailTabBinding.partitionStreamsModel!!.partition!!.name == it.partition!!.name)) {

                            } else {
                                isChanged = true
                            }
                        }
                        // the user's standing in the group comes with the partition
                        groupDetailViewModel.isAdmin = it.partition!!.isAdmin == true
                        // The binding is written only when the admin flag differs from the bound
                        // value, so repeated emissions do not rebind it.
                        if (groupDetailTabBinding.isAdmin == null || groupDetailTabBinding.isAdmin!! != groupDetailViewModel.isAdmin!!)
                            groupDetailTabBinding.isAdmin = groupDetailViewModel.isAdmin!!
                        // A join request can be shown only while the user is not a member
                        groupDetailTabBinding.canshowRequest =
                            (groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isJoined == null || groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isJoined == false) &&
                                    (groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isRequestPublic == true || groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isRequestPrivate == true || groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isRequested == true)
                        // When the screen was opened without an id, the id and name arrive with
                        // the partition. They are copied to this class, the view model and the
                        // binding, and the four id-dependent calls are repeated. The stream API is
                        // not called again here, and once the id is set this branch no longer
                        // runs.
                        if (StringUtils.isEmpty(groupDetailViewModel.partitionId) && groupDetailViewModel.partitionStreamsModel.value != null && groupDetailViewModel.partitionStreamsModel.value!!.partition != null && !StringUtils.isEmpty(
                                groupDetailViewModel.partitionStreamsModel.value!!.partition!!.id)
                        ) {
                            partitionId = groupDetailViewModel.partitionStreamsModel.value!!.partition!!.id!!
                            partitionName = groupDetailViewModel.partitionStreamsModel.value!!.partition!!.name!!
                            groupDetailViewModel.partitionId = partitionId
                            groupDetailViewModel.partitionName = partitionName
                            groupDetailTabBinding.partitionId = partitionId
                            groupDetailViewModel.callGetGroupTabsAPI(this)
                            groupDetailViewModel.callGroupMembersAPI(this)
                            groupDetailViewModel.callInfoAbtPartitionAPI(this)
                            groupDetailViewModel.callpartitionPrivilegeOfUserAPI(this)
                        }

                        // For screens opened to add a group, the partition is turned into a
                        // GroupsListModel, serialised with Gson and stored through
                        // CommonUtils.insertNewGroup. This happens on every stream emission that
                        // reaches this branch.
                        if (!StringUtils.isEmpty(activityType) && activityType.equals("addGroup", true)) {
                            val model = getGroupListModel()
                            val jsonObject = Gson().toJson(model)
                            if (!StringUtils.isEmpty(jsonObject)) {
                                CommonUtils.insertNewGroup(JSONObject(jsonObject))
                            }
                        }
                    }
                }
                if (it.partition != null) {
                    // Logo and background colour are reassigned only when they differ from the
                    // bound values, which avoids redundant binding updates.
                    if (groupDetailTabBinding.logo != null) {
                        if (!groupDetailTabBinding.logo.equals(it.partition?.logo)) {
                            groupDetailTabBinding.logo = it.partition?.logo
                        }
                    } else {
                        groupDetailTabBinding.logo = it.partition?.logo
                    }
                    if (groupDetailTabBinding.bgColor != null) {
                        if (!groupDetailTabBinding.bgColor.equals(it.partition?.bgColor)) {
                            groupDetailTabBinding.bgColor = it.partition?.bgColor
                        }
                    } else {
                        groupDetailTabBinding.bgColor = it.partition?.bgColor
                    }

                    // The member count is groupMembersCount, else scopeMembersCount, else 0; for
                    // example, null and 12 give 12. If the bound count already equals it, the
                    // model is bound and the menu rebuilt before returning early. Otherwise the
                    // count is written and the same two steps run at the end, so both paths finish
                    // the same way.
                    val memberCount: Boolean = groupDetailTabBinding.membersCount != null &&
                            groupDetailTabBinding.membersCount == (it.partition?.groupMembersCount.let { groupMember ->
                                groupMember ?: it.partition?.scopeMembersCount } ?: 0)
                    if (memberCount.not()) {
                        groupDetailTabBinding.membersCount = it.partition?.groupMembersCount.let { groupMember ->
                            groupMember ?: it.partition?.scopeMembersCount
                        } ?: 0
                    } else {
                        groupDetailTabBinding.partitionStreamsModel = it
                        invalidateOptionsMenu()
                        return@observe
                    }
                }
                groupDetailTabBinding.partitionStreamsModel = it
                invalidateOptionsMenu()
            }
            // Prepends a FEED tab at index 0 of the emitted tab list, changing it in place, or
            // creates a list holding only that tab. It then binds the result and writes it back
            // onto the current LiveData value without posting, so this observer is not triggered
            // again.
            groupDetailViewModel.groupTabsModel.observe(this) {
                val tabModel = TabGroupModel(appname = "FEED", status = "ACTIVE", name = getString(R.string.feeds_small))
                if (it.tabs != null) {
                    it.tabs!!.add(0, tabModel)
                } else {
                    it.tabs = ArrayList()
                    it.tabs!!.add(tabModel)
                }
                groupDetailTabBinding.tabgrouplist = it.tabs
                groupDetailViewModel.groupTabsModel.value?.tabs = it.tabs
                // When exactly one TASK tab exists, each of its boards becomes a BOARD tab model,
                // and the list is published to boardsArrayList. With zero or several TASK tabs,
                // the boards list is left untouched.
                it.tabs?.let { list ->
                    val taskList = ArrayList(list.filter { it.appname == "TASK" })
                    if (taskList.size == 1) {
                        val tempList = ArrayList<TabGroupModel>()
                        taskList.get(0).boardList!!.forEach {
                            val task = TabGroupModel().apply {
                                appname = "BOARD"
                                name = it.name!!
                                id = it.id!!
                            }
                            tempList.add(task)
                        }
                        groupDetailViewModel.boardsArrayList.value = tempList
                    }
                }
            }

            groupDetailViewModel?.infoAbtPartitionModel?.observe(this) {
                groupDetailTabBinding.infoAbtPartitionModel = it
            }
            // The initial loads start only after every observer above is attached, so their
            // responses reach the binding. If partitionId is still empty here, the stream observer
            // repeats the last four calls once the id is known.
            groupDetailViewModel?.callPartitionStreamsApi(this)
            groupDetailViewModel?.callGetGroupTabsAPI(this)
            groupDetailViewModel?.callGroupMembersAPI(this)
            groupDetailViewModel?.callInfoAbtPartitionAPI(this)
            groupDetailViewModel?.callpartitionPrivilegeOfUserAPI(this)
        }
    }

    private fun setListeners() {
        // As the app bar scrolls, the collapse listener fades the group header and swaps the
        // toolbar title.
        groupDetailTabBinding.groupTabAppbarLayout.addOnOffsetChangedListener(collapseLis)
        // Built but never attached to the tabs
        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                groupDetailTabBinding.viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

        }
        // Each toggle runs the circular reveal. Opening then applies the permission flags to the
        // buttons and shows the close icon; closing hides the buttons again.
        fabMenu.setOnMenuToggleListener { isOpened ->
            launchReveal(fabMenu)
            if (isOpened) {
                onQuickFabOpened()
            } else {
                onQuickFabClosed()
            }
        }
        // Each create button first closes the menu with animation, then launches its screen.
        // canAnonymousPost is true only when anonymousPref is POSTS or POSTS_COMMENTS. When
        // clientsInfo is present it is sent as a Gson JSON string under clientUserDetails, and a
        // blank serialisation is not added.
        statusFab.setOnClickListener {
            try {
                fabMenu.toggle(true)

                val intent = Intent(this, StatusActivity::class.java)
                intent.putExtra("partitionName", partitionName)
                intent.putExtra("partitionId", partitionId)
                intent.putExtra("partition", groupDetailViewModel.partitionStreamsModel.value?.partition)
                intent.putExtra(
                    "canAnonymousPost",
                    if (groupDetailViewModel.partitionStreamsModel.value?.anonymousPref == "POSTS" || groupDetailViewModel.partitionStreamsModel.value?.anonymousPref == "POSTS_COMMENTS") true else false)
                if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null
                    && groupDetailViewModel.partitionStreamsModel.value != null
                    && groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo != null) {
                    val obj = Gson().toJson(groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo)
                    if (!StringUtils.isEmpty(obj)) {
                        intent.putExtra("clientUserDetails", obj)
                    }
                }
                statusResultLauncher.launch(intent)
                overridePendingTransition(R.anim.zoom_in, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

        // Announcements reuse StatusActivity with activity_type ANNOUNCEMENT. Unlike status posts,
        // no partition object and no canAnonymousPost extra are sent.
        announcementFab.setOnClickListener {
            try {
                fabMenu.toggle(true)
                val intent = Intent(this, StatusActivity::class.java)
                intent.putExtra("partitionName", partitionName)
                intent.putExtra("partitionId", partitionId)
                if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null
                    && groupDetailViewModel.partitionStreamsModel.value != null
                    && groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo != null) {
                    val obj = Gson().toJson(groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo)
                    if (!StringUtils.isEmpty(obj)) {
                        intent.putExtra("clientUserDetails", obj)
                    }
                }
                intent.putExtra("activity_type", "ANNOUNCEMENT")
                statusResultLauncher.launch(intent)
                overridePendingTransition(R.anim.zoom_in, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // The event editor receives createMode true and the same partitionstreamId and
        // partitionstream keys that this screen reads from its own intent.
        eventFab.setOnClickListener {
            try {
                fabMenu.toggle(true)
                val eventIntent = Intent(this, ConnectEventSingleViewActivity::class.java)
                eventIntent.putExtra("createMode", true)
                eventIntent.putExtra("partitionstreamId", partitionId)
                eventIntent.putExtra("partitionstream", partitionName)
                eventResultLauncher.launch(eventIntent)
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // Questions reuse StatusActivity with activity_type QUESTION and carry the same anonymous
        // and clientUserDetails extras as status posts.
        questionFab.setOnClickListener {
            try {
                fabMenu.toggle(true)
                val intent = Intent(this, StatusActivity::class.java)
                intent.putExtra("activity_type", "QUESTION")
                intent.putExtra("partitionName", partitionName)
                intent.putExtra("partitionId", partitionId)
                intent.putExtra(
                    "canAnonymousPost",
                    if (groupDetailViewModel.partitionStreamsModel.value?.anonymousPref == "POSTS" || groupDetailViewModel.partitionStreamsModel.value?.anonymousPref == "POSTS_COMMENTS") true else false)
                if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null
                    && groupDetailViewModel.partitionStreamsModel.value != null
                    && groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo != null) {
                    val obj = Gson().toJson(groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo)
                    if (!StringUtils.isEmpty(obj)) {
                        intent.putExtra("clientUserDetails", obj)
                    }
                }
                statusResultLauncher.launch(intent)
                overridePendingTransition(R.anim.zoom_in, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // Polls receive only the group name and id and are launched through statusResultLauncher.
        pollFab.setOnClickListener {
            try {
                fabMenu.toggle(true)
                val intent = Intent(this, NewPollActivity::class.java)
                intent.putExtra("partitionName", partitionName)
                intent.putExtra("partitionId", partitionId)
                statusResultLauncher.launch(intent)
                overridePendingTransition(R.anim.zoom_in, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // The inner try means a failure while building or launching the intent still lets the
        // transition override below run.
        socialFab.setOnClickListener {
            try {
                fabMenu.toggle(true)
                try {
                    val intent = Intent(this, CreateSocialCampaign::class.java)
                    intent.putExtra("partitionName", partitionName)
                    intent.putExtra("partitionId", partitionId)
                    intent.putExtra("isFromGroup", true)
                    socialResultLauncher.launch(intent)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // Ideas reuse StatusActivity with activity_type createIDEA, the anonymous flag and
        // isFromGroup, and are launched through ideaResultLauncher.
        ideaFab.setOnClickListener {
            try {
                fabMenu.toggle(true)
                try {
                    val intent = Intent(this, StatusActivity::class.java)
                    intent.putExtra("activity_type", "createIDEA")
                    intent.putExtra("partitionName", partitionName)
                    intent.putExtra("partitionId", partitionId)
                    intent.putExtra(
                        "canAnonymousPost",if (groupDetailViewModel.partitionStreamsModel.value?.anonymousPref == "POSTS" || groupDetailViewModel.partitionStreamsModel.value?.anonymousPref == "POSTS_COMMENTS") true else false
                    )
                    intent.putExtra("isFromGroup", true)
                    ideaResultLauncher.launch(intent)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.no_anim)
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }
    /**
     * A value is copied only when its extra exists and is non-null. Missing extras leave the
     * empty-string defaults, which later code treats as unknown through StringUtils.isEmpty.
     */
    private fun getIntentValues() {
        if (intent != null && intent.extras != null) {
            if (intent.hasExtra("partitionstreamId") && intent.getStringExtra("partitionstreamId") != null) {
                partitionId = intent.getStringExtra("partitionstreamId")!!
            }
            if (intent.hasExtra("partitionstreamUrl") && intent.getStringExtra("partitionstreamUrl") != null) {
                partitionUrl = intent.getStringExtra("partitionstreamUrl")!!
            }
            if (intent.hasExtra("partitionstream") && intent.getStringExtra("partitionstream") != null) {
                partitionName = intent.getStringExtra("partitionstream")!!
            }
            if (intent.hasExtra("activity_type") && intent.getStringExtra("activity_type") != null) {
                activityType = intent.getStringExtra("activity_type")!!
            }
        }
    }

    /**
     * Header opacity falls linearly with scroll: alpha is 1 minus the absolute offset divided by
     * totalScrollRange, so a range of 300 and an offset of -150 give 0.5. The group name becomes
     * the title only when the bar is fully collapsed, where range plus offset equals 0; at any
     * other offset the title is a single space.
     */
    private val collapseLis = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        try {
            val totalScrollRange = appBarLayout.totalScrollRange
            val alphaVal = 1.0f - java.lang.Float.valueOf(Math.abs(verticalOffset.toFloat()) / totalScrollRange)
            try {
                groupDetailTabBinding.groupTabCollapsingToolbar.title = if ((totalScrollRange + verticalOffset) == 0) partitionName
                else " "
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
                groupDetailTabBinding.groupTabCollapsingToolbar.title = " "
            }
            groupDetailTabBinding.groupTemplate.alpha = alphaVal
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Applies the permission flags before switching to the close icon, so the buttons match the
     * user's permissions as the menu expands.
     */
    private fun onQuickFabOpened() {
        setQuickPostOptions()
        fabMenu.menuIconView.setImageResource(R.drawable.ic_quick_close)
    }

    /**
     * Opens the liked-members list as an overlay fragment, with memberId passed as streamId and
     * actionType as action_type.
     */
    fun loadLikedListMembers(memberId: String?, actionType: String?) {
        try {
            val bundle = Bundle()
            bundle.putString("action_type", actionType)
            bundle.putString("streamId", memberId)
            addLikedMemberFragment(bundle)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun addLikedMemberFragment(bundle: Bundle) {
        try {
            addFragmentToContainer("likedList", LikedMemberListFragment(), bundle)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Like addLikedMemberFragment, this places SharePostFragment over the content area with its
     * own back stack tag.
     */
    fun addSharePostFragment(bundle: Bundle) {
        try {
            addFragmentToContainer("sharePost", SharePostFragment(), bundle)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Adds the fragment over R.id.content with a back stack entry named by tag. The arguments are
     * set before commit, which only schedules the transaction, so the fragment has them when it is
     * attached. onBackPressed removes whatever sits in R.id.content and pops this entry.
     */
    private fun addFragmentToContainer(tag: String, fragment: Fragment, bundle: Bundle?) {
        try {
            val backStateName = tag
            val transaction = supportFragmentManager.beginTransaction().addToBackStack(backStateName)
            transaction.add(R.id.content, fragment)
            fragment.arguments = bundle
            transaction.commit()

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Forwards the call to the feed page. instantiateItem on the pager adapter at position 0
     * returns the page object there, and the call goes through only when that page is a
     * FeedMainActivity; otherwise nothing happens. The other feed-forwarding methods below use the
     * same lookup.
     */
    fun startActivityForResultUpdateFeedEvent(type: String, position: Int) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.startActivityForResultUpdateFeedEvent(type, position, false)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Uses the same page 0 lookup and passes type and position to the feed page's
     * startMeetingActivity.
     */
    fun startMeetingActivity(type: String, position: Int) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.startMeetingActivity(type, position)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Uses the same page 0 lookup but calls startActivityForResultUpdateFeed, without the extra
     * false argument that the event variant passes.
     */
    fun startActivityForResultUpdateFeed(type: String, position: Int) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.startActivityForResultUpdateFeed(type, position)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Passes the clientsInfo JSON to the feed page, or an empty string when the stream model or
     * its clientsInfo is missing.
     */
    fun openStatusActivityFromList(selectedObj: JSONObject, type: Int) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                var obj = ""
                if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null
                    && groupDetailViewModel.partitionStreamsModel.value != null
                    && groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo != null) {
                    obj = Gson().toJson(groupDetailViewModel.partitionStreamsModel.value!!.clientsInfo)
                }
                feedFragment.openStatusActivityFromList(selectedObj, type, obj)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * hasShare is stored as canMove, and the post is stored as its JSON text under selectedObj,
     * for SharePostFragment.
     */
    fun loadSharePostFragment(hasShare: Boolean, jsonObject: JSONObject) {
        try {
            val bundle = Bundle()
            bundle.putBoolean("canMove", hasShare)
            bundle.putString("selectedObj", jsonObject.toString())
            addSharePostFragment(bundle)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Shows a snackbar on the root view with the pin-post colours; showToast differs only in using
     * the unpin background colour.
     */
    fun toastMsgSnackBar(message: String?) {
        Utils.toastMsgSnackBarPinPost(this, message, groupDetailTabBinding.root, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,
            -1)
    }


    /**
     * Used by the reveal listeners to disable the toggled view while a reveal runs and to enable
     * it again when the reveal ends or is cancelled, so the view takes no taps mid-animation.
     */
    fun setEnabledAnimView(view: View, isEnabled: Boolean) {
        try {
            view.isEnabled = isEnabled
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Runs a circular reveal on the FAB panel. The centre x sits 44dp (28 plus 16) inside the
     * menu's right edge when fab_menu_position is 0, or inside its left edge otherwise; y is the
     * menu's bottom. For example, density 2 and a right edge of 1000 give x = 912. The radius
     * spans the menu's diagonal, so a width of 200 and a height of 150 give 250.
     */
    private fun launchReveal(view: View) {
        try {
            val dimension = resources.displayMetrics.density
            val x = if (resources.getInteger(R.integer.fab_menu_position) == 0) {
                fabMenu.right
            } else {
                fabMenu.left
            }
            val y = fabMenu.bottom
            val xPos = if (resources.getInteger(R.integer.fab_menu_position) == 0) {
                x - (28 * dimension + 16 * dimension).toInt()
            } else {
                x + (28 * dimension + 16 * dimension).toInt()
            }
            val startRadius = 0f
            val endRadius = Math.hypot(fabMenu.width.toDouble(), fabMenu.height.toDouble()).toInt()

            // Attached to the opening reveal below: it disables the toggled view when the reveal
            // starts and enables it again when the reveal ends or is cancelled.
            val hideAnimatorListener : Animator.AnimatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    try {
                        setEnabledAnimView(view, false)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    try {
                        setEnabledAnimView(view, true)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    try {
                        setEnabledAnimView(view, true)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
            // Attached to the closing reveal. At its end the panel is set GONE, because a reveal
            // only clips drawing while it runs and the panel would otherwise reappear at full
            // size.
            val showAnimatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    setEnabledAnimView(view, false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    try {
                        groupDetailTabBinding.quickCreateFab.linearFabView.visibility = View.GONE
                        setEnabledAnimView(view, true)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    try {
                        setEnabledAnimView(view, true)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
            // Opening sizes the panel to the menu's height, makes it visible and grows it over
            // 400ms; closing shrinks it over 600ms. flag is flipped in both cases.
            if (flag) {
                val params = groupDetailTabBinding.quickCreateFab.linearFabView.layoutParams as FrameLayout.LayoutParams
                params.height = fabMenu.height
                groupDetailTabBinding.quickCreateFab.linearFabView.layoutParams = params
                val anim =
                    ViewAnimationUtils.createCircularReveal(groupDetailTabBinding.quickCreateFab.linearFabView, xPos, y, startRadius, endRadius.toFloat())
                anim.duration = 400
                anim.addListener(hideAnimatorListener)
                groupDetailTabBinding.quickCreateFab.linearFabView.visibility = View.VISIBLE
                anim.start()
            } else {
                val anim =
                    ViewAnimationUtils.createCircularReveal(groupDetailTabBinding.quickCreateFab.linearFabView, xPos, y, endRadius.toFloat(), startRadius)
                anim.duration = 600
                anim.addListener(showAnimatorListener)
                anim.start()
            }
            flag = !flag
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Builds the option labels and shows them in a full-screen, focusable popup with a transparent
     * background. A click dismisses the popup and matches the label against the same string
     * resources that setOptionsList uses. Settings and group info both open the settings screen,
     * add members is compared ignoring case, and cancel request goes to the view model's
     * onCancelRequestListener with the root view.
     */
    fun showPopup() {
        listItem = setOptionsList()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val feedView = inflater.inflate(R.layout.feed_more_option_recview, null, false)
        val popUpView = PopupWindow(feedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popUpView.contentView = feedView
        popUpView.isOutsideTouchable = true
        popUpView.isFocusable = true
        popUpView.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setListItemAdapter(feedView, popUpView, { adapterView, view, i, l ->
            try {
                popUpView.dismiss()
                if (listItem[i] == resources.getString(R.string.settings) || listItem[i] == resources.getString(R.string.group_info))
                    openSettingsActivity()
                else if (listItem[i].equals(resources.getString(R.string.add_members), true)) addMemberToGroup()
                else if (listItem[i] == resources.getString(R.string.leave_group)) showLeaveGroupDialog()
                else if (listItem[i] == resources.getString(R.string.cancel_request_to_join)) {
                    groupDetailViewModel?.onCancelRequestListener?.onClick(groupDetailTabBinding.root)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        })
    }

    /**
     * Shows nothing when the list is empty. Otherwise the options go into a vertical RecyclerView,
     * main_layout fades in over 200ms and a tap on it dismisses the popup, and the popup is placed
     * at 0,0 over the root view because it fills the screen.
     */
    private fun setListItemAdapter(convertView: View, popUpView: PopupWindow, listener: AdapterView.OnItemClickListener) {
        try {
            if (listItem.size > 0) {
                val view = findViewById<View>(R.id.group_menu_settings)
                val location = IntArray(2)
                val optionsList = convertView.findViewById<View>(R.id.options_list) as RecyclerView
                optionsList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                val thisAdapter = OptionArrayAdapter(this, listItem, true)
                thisAdapter.setListItemClickListener(listener)
                optionsList.adapter = thisAdapter
                val fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                fadeAnim.duration = 200
                val mainLayout = convertView.findViewById<View>(R.id.main_layout) as RelativeLayout
                mainLayout.visibility = View.VISIBLE
                mainLayout.setOnClickListener { v ->
                    try {
                        popUpView.dismiss()
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                mainLayout.animation = fadeAnim
                view.getLocationInWindow(location)
                popUpView.showAtLocation(groupDetailTabBinding.root, Gravity.NO_GRAVITY, 0, 0)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Admins get settings, preceded by add members when the type is non-empty and not DEFAULT and
     * the subType is not COMPANY_GROUP; other users get group info. Cancel request follows when
     * join requests are enabled and one is pending, then leave group when the user has joined. For
     * example, a joined admin of a non-DEFAULT group with no subType gets add members, settings
     * and leave group. Without a partition the list is empty.
     */
    private fun setOptionsList(): ArrayList<String> {
        val listOfOptions = ArrayList<String>()
        try {
            if (!isPartitionNull()) {
                if (groupDetailViewModel.isAdmin!!) {
                    if (groupDetailViewModel.partitionStreamsModel.value!!.partition!!.type != null) {
                        if (!StringUtils.isEmpty(groupDetailViewModel.partitionStreamsModel.value!!.partition!!.type) && groupDetailViewModel.partitionStreamsModel.value!!.partition!!.type != "DEFAULT") {
                            if (groupDetailViewModel.partitionStreamsModel.value!!.partition!!.subType == null ||
                                StringUtils.isEmpty(groupDetailViewModel.partitionStreamsModel.value!!.partition!!.subType) || groupDetailViewModel.partitionStreamsModel.value!!.partition!!.subType != "COMPANY_GROUP") {
                                listOfOptions.add(resources.getString(R.string.add_members))
                            }
                        }
                    }
                    listOfOptions.add(resources.getString(R.string.settings))
                } else {
                    listOfOptions.add(resources.getString(R.string.group_info))
                }
                if (groupDetailViewModel.partitionStreamsModel.value?.partition?.isRequestPrivate == true ||
                    groupDetailViewModel.partitionStreamsModel.value?.partition?.isRequestPublic == true) {
                    if (groupDetailViewModel.partitionStreamsModel.value?.partition?.isRequested == true) {
                        listOfOptions.add(resources.getString(R.string.cancel_request_to_join))
                    }
                }
                if (groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isJoined != null && groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isJoined!!) {
                    listOfOptions.add(resources.getString(R.string.leave_group))
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        return listOfOptions
    }

    /**
     * Opens settings with request code 2 and type 2, but only when a partition is loaded.
     * canAddMembers repeats the add-members rule from setOptionsList. Missing closed, private and
     * admin flags default to false, and desc defaults to an empty string.
     */
    private fun openSettingsActivity() {
        try {
            val settingsIntent = Intent(this, ModuleSettingsActivity::class.java)
            settingsIntent.putExtra("type", 2)
            if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null
                && groupDetailViewModel.partitionStreamsModel.value != null
                && groupDetailViewModel.partitionStreamsModel.value!!.partition != null) {
                settingsIntent.putExtra("id", groupDetailViewModel.partitionStreamsModel.value!!.partition!!.id)
                settingsIntent.putExtra("isAdmin", groupDetailViewModel.isAdmin ?: false)
                settingsIntent.putExtra("canAddMembers",
                    groupDetailViewModel.partitionStreamsModel.value!!.partition!!.type != null &&
                            !StringUtils.isEmpty(
                                groupDetailViewModel.partitionStreamsModel.value!!.partition!!.type) &&
                            groupDetailViewModel.partitionStreamsModel.value!!.partition!!.type != "DEFAULT" &&
                            (groupDetailViewModel.partitionStreamsModel.value!!.partition!!.subType == null ||
                                    StringUtils.isEmpty(
                                        groupDetailViewModel.partitionStreamsModel.value!!.partition!!.subType) ||
                                    groupDetailViewModel.partitionStreamsModel.value!!.partition!!.subType != "COMPANY_GROUP"))
                settingsIntent.putExtra("isClosed", groupDetailViewModel.partitionStreamsModel.value?.partition?.isClosed ?: false)
                settingsIntent.putExtra("isPrivate", groupDetailViewModel.partitionStreamsModel.value?.partition?.isPrivate
                    ?: false)
                settingsIntent.putExtra("name", groupDetailViewModel.partitionStreamsModel.value!!.partition!!.name)
                settingsIntent.putExtra("desc", groupDetailViewModel.partitionStreamsModel.value!!.partition!!.desc ?: "")
                settingsIntent.putExtra("isFavorite", groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isFavourite)
                startActivityForResult(settingsIntent, 2)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Opens the user picker in edit mode with request code addMembers. Current members are sent as
     * JSON under countObject, together with a userCount, and their ids (id, falling back to zuid)
     * are sent under outOfListIds. Without a loaded member list, the picker opens without either
     * extra.
     */
    private fun addMemberToGroup() {
        try {
            val intent = Intent(this, UserPartitionActivity::class.java)
            intent.putExtra("usersListType", UserPartitionActivity.Type.GROUP.toString())
            intent.putExtra("isCreateMode", false)
            intent.putExtra("isEditMode", true)
            intent.putExtra("partitionId", partitionId)
            if (groupDetailViewModel != null && groupDetailViewModel.groupMembersModel != null &&
                groupDetailViewModel.groupMembersModel.value != null && groupDetailViewModel.groupMembersModel.value!!.usersDetails != null) {
                val userIdObject = JSONObject()
                var userArray = JSONArray()
                val listOfUserDetail = java.util.ArrayList<String>()
                var userList = Gson().toJson(groupDetailViewModel.groupMembersModel.value!!.usersDetails)
                if (!StringUtils.isEmpty(userList)) {
                    userArray = JSONArray(userList)
                    for (groupMemberModel in groupDetailViewModel.groupMembersModel.value!!.usersDetails!!) {
                        val id = groupMemberModel.id ?: groupMemberModel.zuid
                        listOfUserDetail.add(id!!)
                    }
                    userIdObject.put("userDetails", userArray)
                    userIdObject.put("userCount", listOfUserDetail.size)
                }
                intent.putExtra("countObject", userIdObject.toString())
                intent.putStringArrayListExtra("outOfListIds", listOfUserDetail)
            }
            startActivityForResult(intent, addMembers)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The cancel button only dismisses the dialog; the yes button runs leaveGroupLis, which calls
     * leaveGroupAPI. Both labels are uppercased with Locale.ROOT, so the result does not depend on
     * the device locale.
     */
    private fun showLeaveGroupDialog() {
        try {
            val message = resources.getString(R.string.leave_group_confirmation)
            ConnectSimpleAlertDialog.showDialog(
                this, true, message,
                getString(R.string.dialog_button_cancel).uppercase(Locale.ROOT),
                DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() },
                getString(R.string.yes).uppercase(Locale.ROOT),
                leaveGroupLis
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Both dialog arguments are ignored; confirming starts the leave request.
     */
    private val leaveGroupLis = DialogInterface.OnClickListener { _, _ ->
        leaveGroupAPI()
    }

    /**
     * Sends the leave request for the view model's partitionId within the current scope from
     * AppController, naming the call leaveGroup, and the response reaches leaveGroupCallback. When
     * offline, only a network message is shown.
     */
    private fun leaveGroupAPI() {
        try {
            if (NetworkUtil.isInternetavailable(this)) {
                val params = Bundle()
                params.putString("scopeID", AppController.getInstance().currentScopeId)
                params.putString("partitionId", groupDetailViewModel.partitionId)
                ApiUtils.commonExecutionAPIMethod(
                    this,
                    "leaveGroup",
                    ConnectAPIHandler.getLeaveGroupUrl(params),
                    leaveGroupCallback
                )
            } else {
                showToast(resources.getString(R.string.network_not_available))
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun showToast(title: String) {
        Utils.toastMsgSnackBarPinPost(this, title, groupDetailTabBinding.root, R.color.unpin_post_snack_bar_bg,
            R.color.pin_post_snack_bar_txt, -1)

    }

    /**
     * Turns the response text into a JSONObject and hands it to parseLeaveGroupResp.
     */
    private val leaveGroupCallback = CallBackString {
        parseLeaveGroupResp(JSONObject(it.toString()))
    }

    /**
     * Reads the reply from its leaveGroup object. On success it updates the local group list,
     * marks the in-memory partition as not joined, reloads tabs and either closes a private
     * group's screen or reloads the stream, rebuilds the menu and shows a message; finish does not
     * return from this method, so the last steps still run. Otherwise it shows the reason if one
     * is given, else an assign-admin message when assignAdmin is true. For example,
     * {"leaveGroup":{"result":"SUCCESS"}} counts as success because the match ignores case.
     */
    private fun parseLeaveGroupResp(jsonResponse: JSONObject) {
        try {
            val resultJson = jsonResponse.getJSONObject("leaveGroup")
            val result = resultJson.optString("result", "")
            if (result.equals("success", true)) {
                isChanged = true
                updateAllGroupsTable()
                updateLeftGroupModel()
                updateLeftGroupByType()
                invalidateOptionsMenu()
                showToast(getString(R.string.leave_group_success_message))
            } else if (resultJson.has("reason")) {
                showToast(resultJson.getString("reason"))
            } else if (resultJson.optBoolean("assignAdmin", false)) {
                showToast(getString(R.string.assign_admin_for_group_message))
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Marks the stored entry for this group as not joined and not a user group, writing both
     * values as the string "false", then saves the entry back through CommonUtils.
     */
    private fun updateAllGroupsTable() {
        try {
            val entry = CommonUtils.getEntryFromAllGroupsListPrefs(groupDetailViewModel.partitionId)
            entry.put("isJoined", "false")
            entry.put("isUserGroup", "false")
            CommonUtils.updateAllGroupsListFromPrefs(entry)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Changes isJoined on the existing partition object without posting a new LiveData value, so
     * no observer runs; the menu rebuild that follows reads the new value.
     */
    private fun updateLeftGroupModel() {
        if (groupDetailViewModel != null) {
            if (groupDetailViewModel.partitionStreamsModel != null &&
                groupDetailViewModel.partitionStreamsModel.value != null &&
                groupDetailViewModel.partitionStreamsModel.value!!.partition != null) {
                groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isJoined = false
            }
        }
    }

    /**
     * Tabs are reloaded first. For a private group the screen then closes with a result through
     * setResultForLeavePrivate; otherwise the stream is reloaded and its observer rebinds the
     * group in its left state.
     */
    private fun updateLeftGroupByType() {
        try {
            if (groupDetailViewModel != null) {
                groupDetailViewModel.callGetGroupTabsAPI(this)
            }
            if (groupDetailViewModel.partitionStreamsModel.value != null && groupDetailViewModel.partitionStreamsModel.value!!.partition != null &&
                groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isPrivate != null && groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isPrivate!!
            ) {
                setResultForLeavePrivate()
            } else {
                groupDetailViewModel.callPartitionStreamsApi(this)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Returns result code groupDetailClick with the partition under isLeaveGroup plus isChanged.
     * It also echoes position, parentPosition and listType from the launching intent, with -1 as
     * the default for both positions, then closes the screen.
     */
    private fun setResultForLeavePrivate() {
        try {
            val resultIntent = Intent()
            if (groupDetailViewModel != null &&  groupDetailViewModel.partitionStreamsModel != null &&
                groupDetailViewModel.partitionStreamsModel.value != null &&
                groupDetailViewModel.partitionStreamsModel.value!!.partition != null) {
                resultIntent.putExtra("isLeaveGroup", groupDetailViewModel.partitionStreamsModel.value!!.partition)
                resultIntent.putExtra("isChanged", isChanged)
            }
            if (intent != null && intent.hasExtra("position")) {
                resultIntent.putExtra("position", intent.getIntExtra("position", -1))
            }
            if (intent != null && intent.hasExtra("parentPosition")) {
                resultIntent.putExtra("parentPosition", intent.getIntExtra("parentPosition", -1))
            }
            if (intent != null && intent.hasExtra("listType")) {
                resultIntent.putExtra("listType", intent.getStringExtra("listType"))
            }
            setResult(groupDetailClick, resultIntent)
            overridePendingTransition(R.anim.activity_exit_to_right, R.anim.no_anim)
            finish()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Home goes through onBackPressed, so the same result logic applies as for the back key. The
     * other items open the popup, the info overlay or the widgets screen, and the method returns
     * super's value in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                }
                R.id.group_menu_settings -> {
                    showPopup()
                }
                R.id.show_info -> {
                    groupDetailTabBinding.groupInfoLayout.outerLayout.visibility = View.VISIBLE
                }
                R.id.widgets_menu -> {
                    val intent = Intent(applicationContext, WidgetsActivity::class.java)
                    intent.putExtra("widgetType", "partition")
                    intent.putExtra("partitionId", partitionId)
                    overridePendingTransition(R.anim.enter_from_right, R.anim.no_anim)
                    startActivity(intent)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inflates the group menu, tints the info icon, and makes info and widgets visible; the popup
     * entry is visible only when the loaded partition is joined. invalidateOptionsMenu, called
     * from the stream observer and after leaving a group, rebuilds the menu through this method
     * and onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_menu, menu)
        menu.findItem(R.id.show_info)?.let {
            it.icon = CommonUtils.setTintMenuIcon(menu.findItem(R.id.show_info), CommonUtils.getHtmlColorCodeFromColor(this, R.color.logo_text_color))
        }
        menu.findItem(R.id.show_info)?.let {
            it.isVisible = true
        }
        menu.findItem(R.id.widgets_menu)?.let {
            it.isVisible = true
        }
        if (groupDetailViewModel != null) {
            menu.findItem(R.id.group_menu_settings)?.let {
                it.isVisible = groupDetailViewModel.partitionStreamsModel.value?.partition?.isJoined ?: false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A failed stream load empties the menu. Otherwise the popup entry is shown when isJoined is
     * true, or, when isJoined is null, when isAdmin is true. For example, isJoined null with
     * isAdmin true shows the entry, while isJoined false hides it even for an admin.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (groupDetailViewModel != null) {
            if (groupDetailViewModel.partitionStreamsModel != null &&
                groupDetailViewModel.partitionStreamsModel.value != null &&
                groupDetailViewModel.partitionStreamsModel.value!!.result == "failure"
            ) {
                menu.clear()
                return super.onPrepareOptionsMenu(menu)
            }


            menu.findItem(R.id.group_menu_settings)?.let {
                it.isVisible = groupDetailViewModel.partitionStreamsModel.value?.partition?.isJoined.let { isjoin ->
                    isjoin ?: (groupDetailViewModel.isAdmin)
                        ?: false
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Uses the same page 0 lookup and hands the child screen's result data to the feed page's
     * updateOnResult.
     */
    private fun updateOnResult(data: Intent?) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.updateOnResult(data)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Uses the same page 0 lookup and passes the result data to the feed page's onDeleteStream.
     */
    private fun onDeleteStreamResult(intent: Intent?) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.onDeleteStream(intent)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Public entry point that passes a JSONArray to the feed page's onNotifyAdapter through the
     * same page 0 lookup.
     */
    fun onDeleteStream(jsonarray: JSONArray) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.onNotifyAdapter(jsonarray)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Uses the same page 0 lookup and passes the event result to the feed page's onAddingEvent.
     */
    private fun updateOnAddEvent(data: Intent?) {
        try {
            if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                    groupDetailTabBinding.viewPager,
                    0) is FeedMainActivity) {
                val feedFragment =
                    groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                        0) as FeedMainActivity
                feedFragment.onAddingEvent(data)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Acts only when the data carries a position extra; that position is passed to
     * updatePinPostStream on the feed page together with true.
     */
    private fun updatePinPost(data: Intent?) {
        try {
            if (data != null && data.hasExtra("position")) {
                val position = data.getIntExtra("position", -1)
                if (groupDetailViewModel != null && groupDetailViewModel.groupDetailPagerAdapter != null && groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(
                        groupDetailTabBinding.viewPager,
                        0) is FeedMainActivity) {
                    val feedFragment =
                        groupDetailViewModel.groupDetailPagerAdapter!!.instantiateItem(groupDetailTabBinding.viewPager,
                            0) as FeedMainActivity
                    feedFragment.updatePinPostStream(position, true)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun smoothScrollPosition(position: Int) {

    }

    /**
     * Result codes are checked before request codes: 24, 25, 10 and 42 refresh the feed, 107 adds
     * an event, and 109 removes a stream, whatever the request. Next, request 39 with RESULT_OK
     * updates a pinned post, and request 2 with isDeleted leaves the screen. Request 2 for an
     * admin with RESULT_OK applies settings changes, and request addMembers with result addMembers
     * updates members. For example, settings returning 109 goes to onDeleteStreamResult instead of
     * the settings branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 24 || resultCode == 25 || resultCode == 10
            || resultCode == 42) {
            updateOnResult(data)
        } else if (resultCode == 107) {
            updateOnAddEvent(data)
        }else if (resultCode == 109) {
            onDeleteStreamResult(data)
        } else if (requestCode == 39 && resultCode == Activity.RESULT_OK) {
            updatePinPost(data)
        } else if (requestCode == 2 && data != null && data.getBooleanExtra("isDeleted", false)) {
            isPartitionDeleted = true
            onBackPressed()
        } else if (requestCode == 2 && !isPartitionNull() &&
            groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isAdmin != null &&
            groupDetailViewModel.partitionStreamsModel.value!!.partition!!.isAdmin!!) {
            if (resultCode == Activity.RESULT_OK) {
                onSettingsChanges(data)
            }
        } else if (requestCode == addMembers && resultCode == addMembers) {
            onMembersAdded(data)
        }
    }

    /**
     * Reloads the stream and the group info only when the settings screen reports isChanged as
     * true.
     */
    private fun onSettingsChanges(data: Intent?) {
        if (data != null && data.hasExtra("isChanged")
            && data.getBooleanExtra("isChanged", false) && groupDetailViewModel != null) {
            groupDetailViewModel.callPartitionStreamsApi(this)
            groupDetailViewModel.callInfoAbtPartitionAPI(this)
        }
    }

    /**
     * userIds holds the full member list after editing, so its size becomes the member count on
     * the partition and in the binding. Members are reloaded when the loaded list has a different
     * size, or when a loaded member's id (zuid first) is missing from userIds. For example, 5
     * loaded members and 7 returned ids trigger a reload.
     */
    private fun onMembersAdded(data: Intent?) {
        if (data != null && data.hasExtra("userIds") && data.getStringArrayListExtra("userIds") != null) {
            val listOfUserIds = data.getStringArrayListExtra("userIds")
            if (!isPartitionNull()) {
                groupDetailViewModel.partitionStreamsModel.value!!.partition!!.groupMembersCount = listOfUserIds!!.size
                groupDetailTabBinding.membersCount = listOfUserIds.size
                if (groupDetailViewModel.groupMembersModel != null &&
                    groupDetailViewModel.groupMembersModel.value != null &&
                    groupDetailViewModel.groupMembersModel.value!!.usersDetails != null
                ) {
                    if (groupDetailViewModel.groupMembersModel.value!!.usersDetails!!.size != listOfUserIds.size) {
                        groupDetailViewModel.callGroupMembersAPI(this)
                    } else {
                        for (groupModel in groupDetailViewModel.groupMembersModel.value!!.usersDetails!!) {
                            if (!listOfUserIds.contains((groupModel.zuid ?: groupModel.id)!!)) {
                                groupDetailViewModel.callGroupMembersAPI(this)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Copies the partition into a GroupsListModel through a Gson round trip, so fields with
     * matching JSON names carry over, then sets the display fields explicitly. memberCount uses
     * groupMembersCount, else scopeMembersCount, else 0. With no partition, an empty model is
     * returned.
     */
    private fun getGroupListModel(): GroupsListModel {
        if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null
            && groupDetailViewModel.partitionStreamsModel.value != null
            && groupDetailViewModel.partitionStreamsModel.value!!.partition != null) {
            val jsonObject = Gson().toJson(groupDetailViewModel.partitionStreamsModel.value!!.partition)
            val groupsListModel = Gson().fromJson(jsonObject, GroupsListModel::class.java)
            groupsListModel?.apply {
                logo = groupDetailViewModel.partitionStreamsModel.value?.partition?.logo
                logoUrl = groupDetailViewModel.partitionStreamsModel.value?.partition?.partitionLogoUrl
                bgColor = groupDetailViewModel.partitionStreamsModel.value?.partition?.bgColor
                title = groupDetailViewModel.partitionStreamsModel.value?.partition?.name
                name = groupDetailViewModel.partitionStreamsModel.value?.partition?.name
                isJoined = groupDetailViewModel.partitionStreamsModel.value?.partition?.isJoined ?: false
                canJoin = groupDetailViewModel.partitionStreamsModel.value?.partition?.canJoin ?: false
                itemId = groupDetailViewModel.partitionStreamsModel.value?.partition?.id
                groupDesc = groupDetailViewModel.partitionStreamsModel.value?.partition?.desc
                isUserFollow = groupDetailViewModel.partitionStreamsModel.value?.partition?.isJoined ?: false
                memberCount = groupDetailViewModel.partitionStreamsModel.value?.partition?.groupMembersCount ?:
                        groupDetailViewModel.partitionStreamsModel.value?.partition?.scopeMembersCount ?: 0
            }
            return groupsListModel
        }
        return GroupsListModel()
    }

    /**
     * True when the view model, its stream LiveData, the LiveData's value or the partition is
     * missing; callers check it before their !! chains on the partition.
     */
    private fun isPartitionNull(): Boolean {
        if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null &&
            groupDetailViewModel.partitionStreamsModel.value != null &&
            groupDetailViewModel.partitionStreamsModel.value!!.partition != null) {
            return false
        }
        return true
    }

    /**
     * Handles back in priority order: hide the info overlay, remove the overlay fragment in
     * R.id.content and pop its back stack entry, close an open FAB menu, go home when CommonUtils
     * reports no entry in the stack, and otherwise finish with RESULT_OK. That result carries the
     * partition under isDeleted/deletedGroup, under the activityType key, or under
     * updateGroupDetail, along with the positions, isChanged and listType.
     */
    override fun onBackPressed() {
        when {
            groupDetailTabBinding.groupInfoLayout.outerLayout.visibility == View.VISIBLE -> {
                groupDetailTabBinding.groupInfoLayout.outerLayout.visibility = View.GONE
            }
            supportFragmentManager.findFragmentById(R.id.content) != null -> {
                val backStackCount = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out)
                    .remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                supportFragmentManager.popBackStack()
            }
            fabMenu.isOpened -> {
                fabMenu.toggle(true)
            }
            !CommonUtils.hasAnyEntryInStack(this) -> {
                CommonUtils.redirectToHome(this)
                finish()
            }
            else -> {
                val returnIntent = Intent()
                if (groupDetailViewModel != null && groupDetailViewModel.partitionStreamsModel != null && groupDetailViewModel.partitionStreamsModel.value != null
                    && groupDetailViewModel.partitionStreamsModel.value!!.partition != null && !StringUtils.isEmpty(groupDetailViewModel.partitionStreamsModel.value!!.partition!!.id)) {
                    when {
                        isPartitionDeleted -> {
                            returnIntent.putExtra("isDeleted", true)
                            returnIntent.putExtra("deletedGroup", groupDetailViewModel.partitionStreamsModel.value!!.partition)
                        }
                        !StringUtils.isEmpty(activityType) -> {
                            // activityType is compared case-sensitively here, while the stream
                            // observer ignores case.
                            if (activityType == "addGroup") {
                                returnIntent.putExtra("isNewGroup", true)
                            }
                            returnIntent.putExtra(activityType, groupDetailViewModel.partitionStreamsModel.value!!.partition)
                        }
                        else -> returnIntent.putExtra("updateGroupDetail", groupDetailViewModel.partitionStreamsModel.value!!.partition)
                    }
                }
                if (intent != null && intent.hasExtra("position")) {
                    returnIntent.putExtra("position", intent.getIntExtra("position", -1))
                }
                if (intent != null && intent.hasExtra("parentPosition")) {
                    returnIntent.putExtra("parentPosition", intent.getIntExtra("parentPosition", -1))
                }
                returnIntent.putExtra("isChanged", isChanged)
                if (intent != null && intent.hasExtra("listType")) {
                    returnIntent.putExtra("listType", intent.getStringExtra("listType"))
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
                overridePendingTransition(0, R.anim.push_right_out)
            }
        }
    }

    /**
     * Activity result launchers must be registered before the activity is started, and property
     * initialisers guarantee that. Results of screens started through these launchers arrive in
     * these callbacks, not in onActivityResult.
     */
    private val socialResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private val ideaResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private val statusResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private val eventResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }


}
