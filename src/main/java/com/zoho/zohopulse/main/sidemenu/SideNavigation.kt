/*
 * Builds and runs a side navigation drawer that shows secondary tabs, favourites and groups, and
 * shows moderation and report badges. Cached preferences and server responses both end up in the
 * feedsLeftMenu LiveData. Its observer pushes each part into the three RecyclerView adapters and
 * redraws the moderation counts on every change. Clicks open detail, board and other screens, many
 * through activity-result launchers. Those results edit feedsLeftMenu in place, save the changed
 * part to preferences and refresh the adapters. The host calls setUp with its DrawerLayout and
 * Toolbar; until then closeDrawer only logs a caught exception, and the badge counts are shared
 * through static fields on AppController, which this fragment both reads and writes.
 */
package com.zoho.zohopulse.main.sidemenu

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.manual.adapter.AppOrganizerItemsAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.retrofit.RetrofitBase
import com.zoho.zohopulse.volley.AppLeftMenuModel
import org.json.JSONArray
import org.json.JSONException
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ApiResultParser
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PreferenceValueUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants.GroupListType
import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.BoardSectionsActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity
import com.zoho.zohopulse.main.SupportIntegrationActivity
import com.zoho.zohopulse.main.customApps.CustomAppStartActivity
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.groups.GroupListViewModel
import com.zoho.zohopulse.main.groups.create.CreateGroupActivity
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity
import com.zoho.zohopulse.main.model.ScheduledEntitiesCountModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity
import com.zoho.zohopulse.main.reportmoderation.ReportModerationActivity
import com.zoho.zohopulse.main.schedule.MyScheduleActivity
import com.zoho.zohopulse.moderation.AllModerationActivity
import com.zoho.zohopulse.moderation.ModerationActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuParser
import com.zoho.zohopulse.volley.MyFavouritesParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Side navigation drawer fragment. Handles the moderation and red-dot badge counts, filters the
// lists as the search text changes, and sets up and syncs the drawer toggle.
@Suppress("DEPRECATION")
class SideNavigation : Fragment(),
        SearchView.OnQueryTextListener,
        OnListTypeItemClickListener,
        OnPartitionListItemClickListener,
        OnPartitionListChangedListener,
        GroupListAdapter.OnGroupListItemClickListener,
        SearchResultCallback {

    companion object

    /**
     * Assigned in onCreateView. Every UI method below reads it, so code outside the fragment must
     * only call those methods once the view exists.
     */
    private lateinit var binding: SideNavigationFragmentBinding
    private lateinit var viewModel: SideNavigationViewModel
    /**
     * Both are set only by setUp. They stay null until the host calls it, and each drawer method
     * below either checks for null or catches the resulting exception.
     */
    private var mDrawerLayout: DrawerLayout? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private lateinit var scheduleCount: ArrayList<SideMenuModel>
    private lateinit var allModerationResultLauncher: ActivityResultLauncher<Intent?>
    lateinit var sideMenuList: ArrayList<SideMenuModel>

    private var favoritesAdapter: MyFavoritesListAdapter? = null

    /**
     * Registered in init and launched for BOARDS and PROJECT favourites with the favourite's
     * position as an extra. The 115 and 116 results read that position back to rename or drop the
     * same favourite.
     */
    private var boardResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Holds the latest favourites read from preferences or from the favourites response.
     * checkAndAddLeftMenuSecondaryTabs copies it into every left-menu response, so favourites that
     * arrive before the menu are not lost when the menu arrives later.
     */
    private var favoritesList: ArrayList<PartitionMainModel>? = null

    /**
     * Attached to the retry text in onViewCreated. It reruns the full load, which shows the
     * offline error again if there is still no network.
     */
    private var retryLis: View.OnClickListener? = null

    /**
     * Created when the fragment object is constructed. The left-menu, favourites and
     * scheduled-count requests all go through this one interface.
     */
    private val apiInterface: ApiInterface = RetrofitBase.getCloudStorageClient().create(ApiInterface::class.java)

    /**
     * Holds the whole menu: secondary tabs, favourites, groups and moderation counts. Code here
     * often changes the current value in place and then sets the same object back, which makes the
     * observer in onViewCreated run again and redraw. As a fragment field, it lives exactly as
     * long as this fragment instance.
     */
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel?>? = MutableLiveData<AppLeftMenuModel?>()
    private var secondaryTabsAdapter: AppOrganizerItemsAdapter? = null
    /**
     * Obtained in onViewCreated from a ViewModelProvider scoped to this fragment. It owns the
     * groups adapter and the groupsArrayList LiveData, which both the cached and the network group
     * loads feed.
     */
    private var groupsController: GroupsController? = null
    /**
     * Registered in init. It is handed to groupsController in onViewCreated and launched by
     * onGroupClick for group, favourite-group and company-wall screens.
     */
    private var detailLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Read once in onViewCreated from PreferenceValueUtils. The menu observer uses it to show or
     * hide the create-group icon on every redraw.
     */
    private var canCreateGroup = false


    /**
     * Launched by the create-group icon. A result carrying an addGroup parcel is passed to
     * addNewGroup, which puts the new group at the top of the groups list.
     */
    private var newGroupLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Attaches the three lists. It reads feedsLeftMenu at the moment it is called, so on a new
     * fragment the adapters start with empty lists. The menu and groups observers fill them later
     * through updateItems, updateList and updateGroupList.
     */
    private fun setListsAdapters() {
        binding.secondaryTabsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.favouritesRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.groupsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        secondaryTabsAdapter = AppOrganizerItemsAdapter(feedsLeftMenu?.value?.secondaryTabs
                ?: ArrayList(), this, AppLeftMenuTypes.FEEDS)
        val items = UtilityFunctions.getListCopy(feedsLeftMenu?.value?.favorites ?: ArrayList())
        favoritesAdapter = MyFavoritesListAdapter(items, StringConstants.ListOrganizersType.ALL_FAVORITES, this, this)
        groupsController?.adapter = GroupListAdapter(requireContext(), StringConstants.GroupListType.GROUP_SIDE_MENU_WITH_CATEGORY,
                UtilityFunctions.getListCopy(feedsLeftMenu?.value?.groups ?: ArrayList()),
                this,
                groupsController)

        // Set up search result callbacks
        favoritesAdapter?.setSearchResultCallback(this)
        // Both filtered lists report their result counts back to onSearchResultCount. That method
        // hides empty sections and shows the empty-search message when nothing matches.
        groupsController?.adapter?.setSearchResultCallback(this)

        binding.secondaryTabsRecyclerview.adapter = secondaryTabsAdapter
        binding.favouritesRecyclerview.adapter = favoritesAdapter
        binding.groupsRecyclerview.adapter = groupsController?.adapter
    }

    /**
     * Removes one entry after a group is left or deleted, then keeps the other list in step. With
     * isFavorite false, a valid parentPosition and an in-range partitionId remove a subgroup of
     * that category; otherwise partitionId indexes the top-level groups. With isFavorite true,
     * partitionId indexes the favourites. Example: parentPosition 2 and partitionId 1 remove the
     * second subgroup of the third entry, while parentPosition -1 and partitionId 1 remove the
     * second top-level group. An index outside the lists removes nothing.
     */
    @Throws(JSONException::class)
    fun removeFromList(partitionId: Int, parentPosition: Int?, isFavorite: Boolean = false) {
        if (!isFavorite) {
            var mainModel: PartitionMainModel? = PartitionMainModel()
            if (parentPosition != null && parentPosition >= 0 && parentPosition < (groupsController?.adapter?.groupList?.size ?: 0) && partitionId >= 0 && partitionId < (groupsController?.adapter?.groupList?.get(parentPosition)?.subPartition?.size ?: 0)) {
                val arrayList = UtilityFunctions.getListCopy(groupsController?.adapter?.groupList)
                if (arrayList != null) {
                    mainModel = arrayList[parentPosition].subPartition?.removeAt(partitionId)
                    // Here only the menu model takes the new list. The groups are saved to
                    // preferences next, and updateGroupList then hands the same list to the
                    // adapter.
                    feedsLeftMenu?.value?.groups = arrayList
                }
                CommonUtils.putUserGroupsListInPrefs(JSONArray(Gson().toJson(feedsLeftMenu?.value?.groups!!)))
                groupsController?.adapter?.updateGroupList(feedsLeftMenu?.value?.groups)
            } else if (partitionId >= 0 && partitionId < (groupsController?.adapter?.groupList?.size ?: 0)) {
                val arrayList = UtilityFunctions.getListCopy(groupsController?.adapter?.groupList)
                if (arrayList != null) {
                    mainModel = arrayList.removeAt(partitionId)
                    // A top-level removal is told to the adapter directly. The adapter's list is
                    // then taken back into the menu, and the value is set again so the observer
                    // redraws the groups section.
                    groupsController?.adapter?.removeItem(mainModel)
                    feedsLeftMenu?.value?.groups = groupsController?.adapter?.copyItemsList
                    feedsLeftMenu?.value = feedsLeftMenu?.value
                }
                CommonUtils.putUserGroupsListInPrefs(JSONArray(Gson().toJson(feedsLeftMenu?.value?.groups!!)))
            }
            // When the removed group was also a favourite, every favourite with the same id is
            // removed too, through removeFavoriteFromList.
            val groupId = mainModel?.id
            if (mainModel?.isFavourite == true && !StringUtils.isEmpty(groupId)) {
                removeFavoriteFromList(groupId!!)
            }
        } else {
            // Starts as an empty model so that the type check below still has an object to read
            // when the position was out of range and nothing was removed.
            var favoriteModel = PartitionMainModel()
            if (partitionId >= 0 && partitionId < (favoritesAdapter?.itemsList?.size ?: 0)) {
                val favoritesListCopy = UtilityFunctions.getListCopy(favoritesAdapter?.itemsList)
                if (favoritesListCopy != null) {
                    favoriteModel = favoritesListCopy.removeAt(partitionId)
                    feedsLeftMenu?.value?.favorites = favoritesListCopy
                }
                favoritesAdapter?.updateList(feedsLeftMenu?.value?.favorites)
                saveFavoritesToPreference()
            }
            // A removed favourite that is a group, with type GROUP or GROUPS, also drops that
            // group from the groups list. removeGroupFromList does this by calling back into this
            // method with isFavorite false.
            if ((favoriteModel.type == "GROUP" || favoriteModel.type == "GROUPS")
                    && !StringUtils.isEmpty(favoriteModel.id)) {
                removeGroupFromList(favoriteModel.id!!)
            }
        }
    }


    /**
     * The three launchers here are registered in the initializer, before the fragment reaches
     * CREATED, as the Activity Result API requires for registerForActivityResult. detailLauncher
     * handles the result of the group detail screen that onGroupClick opens.
     */
    init {
        detailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed && result != null) {
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        val data = result.data
                        // A missing position or parentPosition extra reads as -1, which the range
                        // checks below treat as no position.
                        val itemPosition = if (data!!.hasExtra("position")) data.getIntExtra("position", -1) else -1
                        var parentPosition = -1
                        if (data.hasExtra("parentPosition")) parentPosition = data.getIntExtra("parentPosition", -1)
                        var fromList: String? = ""
                        if (data.hasExtra("listType")) fromList = data.getStringExtra("listType")
                        // When a non-null updateGroupDetail model comes back, exactly one branch
                        // below applies its changes and the callback returns. The leave and delete
                        // checks further down run only when no such model was returned.
                        if (data.hasExtra("updateGroupDetail")) {
                            if (data.getParcelableExtra<PartitionMainModel?>("updateGroupDetail") != null) {
                                val item = data.getParcelableExtra<PartitionMainModel?>("updateGroupDetail")
                                if (item != null) {
                                    // The company wall is a secondary tab, not a group. The first
                                    // tab whose type equals the list type is renamed when its name
                                    // is non-null and differs, and the tab list is then saved. The
                                    // list type is matched here ignoring case, but it is compared
                                    // with the tab type exactly.
                                    if ((fromList != null && fromList.equals("COMPANY_WALL", true))) {
                                        if ((feedsLeftMenu?.getValue()?.secondaryTabs?.size ?: 0) > 0) {
                                            for (i in 0 until feedsLeftMenu?.getValue()?.secondaryTabs?.size!!) {
                                                if ((feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.type.equals(fromList))) {
                                                    if (((feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.name?.equals(item.name) != true) &&
                                                            feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.name != null)) {
                                                        feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.name = item.name
                                                        feedsLeftMenu?.value = feedsLeftMenu?.getValue()
                                                        saveAppLeftMenu()
                                                        return@ActivityResultCallback
                                                    }
                                                    return@ActivityResultCallback
                                                }
                                            }
                                        }
                                        return@ActivityResultCallback
                                    }
                                    // For a favourite, a returned model marked as not favourite
                                    // removes the entry at its position. Otherwise only a changed
                                    // name is copied over. Example: with 5 favourites, position 3
                                    // and isFavourite false remove the fourth entry, and the
                                    // favourites are then saved.
                                    if (fromList == StringConstants.GroupListType.FAVORITE_GROUP.type) {
                                        if ((feedsLeftMenu?.getValue()?.favorites?.size ?: 0) > itemPosition && itemPosition >= 0) {
                                            if (item.isFavourite == false) {
                                                feedsLeftMenu?.getValue()?.favorites?.removeAt(itemPosition)
                                                if (favoritesAdapter != null) favoritesAdapter!!.updateList(feedsLeftMenu?.getValue()?.favorites)
                                                saveFavoritesToPreference()
                                                return@ActivityResultCallback
                                            }
                                            if ((feedsLeftMenu?.getValue()?.favorites?.get(itemPosition)?.name?.equals(item.name) != true &&
                                                    feedsLeftMenu?.getValue()?.favorites?.get(itemPosition) != null &&
                                                    feedsLeftMenu?.getValue()?.favorites?.get(itemPosition)?.name != null)
                                            ) {
                                                feedsLeftMenu?.getValue()?.favorites?.get(itemPosition)?.name = item.name
                                                if (favoritesAdapter != null) favoritesAdapter!!.updateList(feedsLeftMenu?.getValue()?.favorites)
                                                saveFavoritesToPreference()
                                                return@ActivityResultCallback
                                            }
                                        }
                                        return@ActivityResultCallback
                                    }
                                    // A valid parentPosition means the group sits inside a
                                    // category. The child at itemPosition is used when its id
                                    // matches; otherwise the category's children are scanned by
                                    // id, and the last match wins, so a shifted list still finds
                                    // the group. An itemPosition outside the children falls
                                    // through to the top-level lookup below.
                                    if (parentPosition >= 0 && parentPosition >= 0 && parentPosition < (feedsLeftMenu?.getValue()?.groups?.size ?: 0)) {
                                        if ((feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.size ?: 0) > itemPosition && itemPosition >= 0) {
                                            val subGroups: PartitionMainModel? = if (feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.get(itemPosition)?.id == item.id) {
                                                feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.get(itemPosition)
                                            } else {
                                                var selectedItem: PartitionMainModel? = null
                                                for (i in 0 until (feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.size ?: 0)) {
                                                    if (feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.get(i) != null) {
                                                        if (item.id == feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.get(i)?.id) {
                                                            selectedItem = feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.get(i)
                                                        }
                                                    }
                                                }
                                                selectedItem
                                            }
                                            // subGroups is the object held in the list, so these
                                            // assignments change the menu data directly. The
                                            // adapter is then refreshed with the whole groups
                                            // list.
                                            if (subGroups != null) {
                                                subGroups.name = item.name
                                                subGroups.status = item.status
                                                subGroups.logoUrl = item.logoUrl
                                                subGroups.partitionLogoUrl = item.partitionLogoUrl
                                                subGroups.logo = item.logo
                                                subGroups.bgColor = item.bgColor
                                                subGroups.isPrivate = item.isPrivate
                                                subGroups.isClosed = item.isClosed
                                                subGroups.isOpenMembership = item.isOpenMembership
                                                subGroups.isRequested = item.isRequested
                                                subGroups.isRequestPrivate = item.isRequestPrivate
                                                subGroups.isRequestPublic = item.isRequestPublic
                                                if (feedsLeftMenu?.getValue()?.groups?.get(parentPosition) != null &&
                                                    feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition != null
                                                ) feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.let { it[it.indexOfFirst { s -> s === subGroups }] = subGroups }
                                                if (groupsController != null && groupsController?.adapter != null) groupsController?.adapter?.updateGroupList(feedsLeftMenu?.getValue()?.groups)
                                            }
                                            return@ActivityResultCallback
                                        }
                                    }
                                    // Top-level groups are found the same way, by position first
                                    // and then by id. After the returned details are copied, the
                                    // whole groups list is saved to preferences when it is
                                    // non-empty and then pushed to the adapter.
                                    if (itemPosition >= 0 && itemPosition < (feedsLeftMenu?.getValue()?.groups?.size ?: 0)) {
                                        val group: PartitionMainModel? = if (feedsLeftMenu?.getValue()?.groups?.get(itemPosition)?.id == item.id) {
                                            feedsLeftMenu?.getValue()?.groups?.get(itemPosition)
                                        } else {
                                            var selectedItem: PartitionMainModel? = null
                                            for (i in 0 until (feedsLeftMenu?.getValue()?.groups?.size ?: 0)) {
                                                if (feedsLeftMenu?.getValue()?.groups?.get(i) != null) {
                                                    if (item.id == feedsLeftMenu?.getValue()?.groups?.get(i)?.id) {
                                                        selectedItem = feedsLeftMenu?.getValue()?.groups?.get(i)
                                                    }
                                                }
                                            }
                                            selectedItem
                                        }
                                        if (group != null) {
                                            group.name = item.name
                                            group.status = item.status
                                            group.logoUrl = item.logoUrl
                                            group.partitionLogoUrl = item.partitionLogoUrl
                                            group.logo = item.logo
                                            group.bgColor = item.bgColor
                                            group.isPrivate = item.isPrivate
                                            group.isClosed = item.isClosed
                                            group.isOpenMembership = item.isOpenMembership
                                            group.isRequested = item.isRequested
                                            group.isRequestPrivate = item.isRequestPrivate
                                            group.isRequestPublic = item.isRequestPublic
                                            if (feedsLeftMenu?.getValue()?.groups != null) feedsLeftMenu?.getValue()?.groups?.let { it[it.indexOfFirst { g -> g === group }] = group }
                                            if (feedsLeftMenu?.getValue()?.groups != null && (feedsLeftMenu?.getValue()?.groups?.size ?: 0) > 0) {
                                                val gson = Gson()
                                                val json = gson.toJson(feedsLeftMenu?.getValue()?.groups)
                                                CommonUtils.putUserGroupsListInPrefs(JSONArray(json))
                                            }
                                            if (groupsController != null && groupsController?.adapter != null) groupsController?.adapter?.updateGroupList(feedsLeftMenu?.getValue()?.groups)
                                        }
                                        return@ActivityResultCallback
                                    }
                                    return@ActivityResultCallback
                                }
                                return@ActivityResultCallback
                            }
                        }
                        // Leaving or deleting a group removes it from the list it was opened from.
                        // The FAVORITE_GROUP list type decides whether the favourites or the
                        // groups are edited.
                        if (data.hasExtra("isLeaveGroup")) {
                            removeFromList(itemPosition, parentPosition, fromList == StringConstants.GroupListType.FAVORITE_GROUP.type)
                        } else if (data.hasExtra("isDeleted")) {
                            removeFromList(itemPosition, parentPosition, fromList == StringConstants.GroupListType.FAVORITE_GROUP.type)
                        }
                    }
                } else if (result.resultCode == 101) {
                    // 101: the opened item was removed
                    if (result.data != null) {
                        val data = result.data
                        var fromList: String? = ""
                        if (data!!.hasExtra("listType")) fromList = data.getStringExtra("listType")
                        var itemPosition = -1
                        if (data.hasExtra("position")) itemPosition = data.getIntExtra("position", -1)
                        var parentPosition = -1
                        if (data.hasExtra("parentPosition")) parentPosition = data.getIntExtra("parentPosition", -1)
                        // Performs the same removal as the leave and delete path, driven only by
                        // the position, parentPosition and listType extras.
                        removeFromList(itemPosition, parentPosition, fromList == StringConstants.GroupListType.FAVORITE_GROUP.type)
                    }
                }
            }
        })
        retryLis = View.OnClickListener { view: View? ->
            try {
                loadSideMenuData()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // Launched from the awaiting-moderation text and badge. On result 113 the badge is redrawn
        // from AppController.awaitingModerationCount and hidden when that count is 0.
        allModerationResultLauncher = registerForActivityResult<Intent?, ActivityResult?>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                // 113: the moderation count may have changed
                if (result != null && result.resultCode == 113) {
                    binding.awaitingModerationCount.setText("" + AppController.awaitingModerationCount)
                    if (AppController.awaitingModerationCount == 0) {
                        binding.awaitingModerationCount.setVisibility(View.GONE)
                    } else {
                        binding.awaitingModerationCount.setVisibility(View.VISIBLE)
                    }
                }
            })
        boardResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->

            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                // 115: board renamed, 116: board deleted
                if (result.resultCode == 115) {
                    // A rename needs a non-empty name and a position inside the favourites. The
                    // entry is renamed in place and the adapter is given the updated list.
                    if (result.data != null && result.data!!.hasExtra("name")) {
                        if (!StringUtils.isEmpty(result.data!!.getStringExtra("name"))) {
                            if (result.data!!.hasExtra("position")) {
                                val position = result.data!!.getIntExtra("position", -1)
                                if (position >= 0 && position < (feedsLeftMenu?.getValue()?.favorites?.size
                                        ?: 0)
                                ) {
                                    feedsLeftMenu?.getValue()?.favorites?.get(position)?.name =
                                        result.data!!.getStringExtra("name")
                                    if (favoritesAdapter != null) favoritesAdapter!!.updateList(feedsLeftMenu?.getValue()?.favorites)
                                }
                            }
                        }
                    }
                } else if (result.resultCode == 116) {
                    if (result.data != null && result.data!!.getBooleanExtra("isDeleted", false)) {
                        if (result.data!!.hasExtra("position")) {
                            val position = result.data!!.getIntExtra("position", -1)
                            if (position >= 0 && position < (feedsLeftMenu?.getValue()?.favorites?.size
                                    ?: 0)
                            ) {
                                // A deleted board is removed at its position. When no favourites
                                // remain, the value is set again with a fresh empty list so that
                                // the observer hides the favourites label and list.
                                feedsLeftMenu?.getValue()?.favorites?.removeAt(position)
                                if (favoritesAdapter != null) favoritesAdapter!!.updateList(feedsLeftMenu?.getValue()?.favorites)
                                if (feedsLeftMenu?.getValue()?.favorites != null && feedsLeftMenu?.getValue()?.favorites?.size == 0) {
                                    feedsLeftMenu?.value = feedsLeftMenu?.getValue()
                                        .also { it?.favorites = ArrayList() }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    private fun categorizeGroups(groups: ArrayList<PartitionMainModel?>?): ArrayList<PartitionMainModel?>? {
        try {
            val categorizedGroups = ArrayList<PartitionMainModel?>()

            if (groups == null || groups.size == 0) return null
            val size = groups.size
            for (i in 0 until size) {
                if (groups[i]!!.status == 0) {
                    categorizedGroups.add(groups[i])
                    break
                }
            }

            return categorizedGroups
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return null
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this)[SideNavigationViewModel::class.java]
        sideMenuList = arrayListOf()

    }

    /**
     * Inflates the data-bound layout and starts in the loading state. The network callbacks and
     * the error paths clear that state.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.side_navigation_fragment, container, false
        )
        binding.searchView.setOnQueryTextListener(this)
        binding.isLoading = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Read once here, so a change in the permission takes effect only when the view is created
        // again.
        canCreateGroup = PreferenceValueUtils.canCreateGroup()

        binding.awaitingModerationCount.background = CommonUtils.customBackgroundDrawable("circle", 0, "#e27272", "", Color.WHITE)
        binding.reportModerationCount.background = CommonUtils.customBackgroundDrawable("circle", 0, "#e27272", "", Color.WHITE)
        binding.underModerationCount.background = CommonUtils.customBackgroundDrawable("circle", 0, "#e27272", "", Color.WHITE)

        // Scoped to this fragment, so the controller and its group data outlive the recreation of
        // the view. It gets the group detail launcher and the click listener before any list is
        // bound.
        groupsController = ViewModelProvider(this)[GroupsController::class.java]

        groupsController?.setGroupDetailLauncher(detailLauncher)
        groupsController?.setGroupItemClickListener(this)

        binding.retryTxt.setOnClickListener(retryLis)
        // Pull-to-refresh starts all three requests directly, without the Observable wrapper that
        // loadSideMenuData uses.
        binding.swipeRefreshLayout.setOnRefreshListener {
            checkAndAddLeftMenuSecondaryTabs()
        }
        binding.navigationBackBtn.setOnClickListener {closeDrawer()}

        // Runs when the controller's group list changes, from setDataFromPrefs or from the groups
        // request. It does nothing until feedsLeftMenu has a value. Once the groups adapter is
        // attached, the adapter gets the list directly; otherwise the menu value is set again so
        // the menu observer delivers the groups.
        groupsController?.groupsArrayList?.observe(viewLifecycleOwner, Observer {
            groupsList: ArrayList<PartitionMainModel>? ->
            if (feedsLeftMenu?.value != null) {
                if (groupsList != null && groupsList.size > 0) {
                    binding.groupsRecyclerview.visibility = View.VISIBLE
                    binding.noGroupsText.visibility = View.GONE
                } else {
                    binding.noGroupsText.visibility = View.VISIBLE
                    binding.groupsRecyclerview.visibility = View.GONE
                }
                if (binding.groupsRecyclerview.adapter != null) {
                    feedsLeftMenu!!.value?.groups = groupsList
                    groupsController?.adapter?.updateGroupList(groupsList)
                } else {
                    feedsLeftMenu!!.value?.groups = groupsList
                    feedsLeftMenu!!.value = feedsLeftMenu!!.value
                }
            }
        })
        // Central redraw: every value set on feedsLeftMenu passes through here. A result of
        // "failure" shows the reason, or a generic message when the reason is null, and a missing
        // result counts as success. The moderation badges are then redrawn. The tabs are hidden
        // only when they are null, while favourites and groups are hidden when null or empty.
        feedsLeftMenu?.observe(viewLifecycleOwner, Observer { menuModel: AppLeftMenuModel? ->
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                val apiResult: String = menuModel?.result ?: "success"
                if (apiResult == "failure") {
                    binding.isError = true
                    binding.canRetry = false
                    binding.errorMsgText.text =
                        menuModel?.reason ?: requireContext().getString(R.string.something_went_wrong)
                } else {
                    binding.isError = false
                    binding.canRetry = false
                }
                loadModerationCount()
                if (menuModel?.secondaryTabs != null) {
                    secondaryTabsAdapter?.updateItems(menuModel.secondaryTabs)
                } else {
                    binding.secondaryTabsRecyclerview.visibility = View.GONE
                }
                val favorites = menuModel?.favorites
                if (!favorites.isNullOrEmpty()) {
                    binding.favouritesRecyclerview.visibility = View.VISIBLE
                    binding.favoritesLabel.visibility = View.VISIBLE
                    favoritesAdapter?.updateList(favorites)
                } else {
                    binding.favouritesRecyclerview.visibility = View.GONE
                    binding.favoritesLabel.visibility = View.GONE
                }
                if (canCreateGroup){
                    binding.createGroupIcon.visibility = View.VISIBLE
                }else{
                    binding.createGroupIcon.visibility = View.GONE
                }
                binding.groupsLabel.visibility = View.VISIBLE
                val groups = menuModel?.groups
                if (!groups.isNullOrEmpty()) {
                    binding.noGroupsText.visibility = View.GONE
                    binding.groupsRecyclerview.visibility = View.VISIBLE
                    groupsController?.adapter?.updateGroupList(groups)
                } else {
                    binding.groupsRecyclerview.visibility = View.GONE
                    binding.noGroupsText.visibility = View.VISIBLE
                }
            }
        })

        binding.createGroupIcon.setOnClickListener(View.OnClickListener { v: View? ->
            if (newGroupLauncher != null) {
                newGroupLauncher!!.launch(Intent(requireContext(), CreateGroupActivity::class.java).putExtra("activity_type", "addGroup"))
            }
        })

        // setListsAdapters reads feedsLeftMenu before setDataFromPrefs fills it. On a new fragment
        // the adapters therefore start empty and receive the cached lists through the observers
        // above.
        setListsAdapters()
        setDataFromPrefs()
        // A created group comes back as the addGroup parcel. The callback passes it to addNewGroup
        // only when both the RESULT_OK code and the parcel are present.
        newGroupLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult>{
                override fun onActivityResult(result: ActivityResult) {
                    if (result != null && result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.hasExtra("addGroup")) {
                        if (result.data!!.getParcelableExtra<PartitionMainModel>("addGroup") != null) {
                            addNewGroup(result.data!!.getParcelableExtra<PartitionMainModel>("addGroup")!!)
                        }
                    }
                }
            }
        )

    }
    //endregion

    //region Data Persistence & Menu Sync
    private fun saveFavoritesToPreference() {
        // The favourites are serialized with Gson and stored under SHARED_PREFS_USER_FAVOURITES,
        // separate from the menu cache and the group cache.
        val jsonString = Gson().toJson(feedsLeftMenu?.value?.favorites)
        PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_USER_FAVOURITES, jsonString)
    }

    private fun saveGroupsToPreference() {
        // The groups go through Gson and a JSONArray into CommonUtils.putUserGroupsListInPrefs,
        // the same store that setDataFromPrefs reads with getUserGroupsFromPrefs.
        val jsonArray = JSONArray(Gson().toJson(feedsLeftMenu?.value?.groups))
        CommonUtils.putUserGroupsListInPrefs(jsonArray)
    }

    /**
     * Caches only the tabs and the moderation counts, because favourites and groups have their own
     * preferences written by the two methods above. Nothing is written when the menu has no
     * secondary tabs.
     */
    private fun saveAppLeftMenu() {
        val leftMenuModel = AppLeftMenuModel()
        leftMenuModel.secondaryTabs = feedsLeftMenu?.value?.secondaryTabs
        leftMenuModel.moderationCount = feedsLeftMenu?.value?.moderationCount
        leftMenuModel.myModerationCount = feedsLeftMenu?.value?.myModerationCount
        leftMenuModel.reportPostsCount = feedsLeftMenu?.value?.reportPostsCount
        leftMenuModel.reportUsersCount = feedsLeftMenu?.value?.reportUsersCount
        leftMenuModel.requestsCount = feedsLeftMenu?.value?.requestsCount

        if (leftMenuModel.secondaryTabs != null) {
            CommonUtils().setLeftMenuArrayInPrefs(JSONObject(Gson().toJson(leftMenuModel)))
        }
    }

    /**
     * Walks the favourites from the end, so each removal by index leaves the lower indices still
     * to be visited unchanged. Every favourite with the id is removed. Example: matches at 1 and 3
     * among five favourites are removed as 3, then 1.
     */
    private fun removeFavoriteFromList(groupIdToRemove: String) {
        if ((feedsLeftMenu?.value?.favorites?.size ?: 0) > 0) {
            for (index in feedsLeftMenu?.value?.favorites?.size!! - 1 downTo 0) {
                if (feedsLeftMenu?.value?.favorites?.get(index)?.id == groupIdToRemove) {
                    removeFromList(index, null, true)
                }
            }
        }
    }

    /**
     * Checks each top-level entry in order. A matching id removes that entry and stops the walk.
     * An entry of type CATEGORY has its subgroups searched, and the first matching subgroup is
     * removed with the category's index as parent.
     */
    private fun removeGroupFromList(groupIdToRemove: String) {
        if ((groupsController?.adapter?.groupList?.size ?: 0) > 0) {
            for (index in 0 until groupsController?.adapter?.groupList?.size!!) {
                if (groupsController?.adapter?.groupList?.get(index)?.id == groupIdToRemove) {
                    removeFromList(index, null)
                    break
                }

                if (groupsController?.adapter?.groupList?.get(index)?.type == "CATEGORY") {
                    val subPartitionList = groupsController?.adapter?.groupList?.get(index)?.subPartition
                    if (!subPartitionList.isNullOrEmpty()) {

                        for (subIndex in 0 until subPartitionList.size) {
                            if (subPartitionList[subIndex].id == groupIdToRemove) {
                                // Second argument is the position of the parent category
                                removeFromList(subIndex, index)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a loaded menu; without one the new group is dropped. The group goes to index 0, the
     * value is set again to redraw through the observer, and the groups are then saved.
     */
    private fun addNewGroup(group: PartitionMainModel) {
        if (feedsLeftMenu?.value != null){
            val feedsLeftMenuCopy = feedsLeftMenu?.value
            if (feedsLeftMenuCopy?.groups == null) feedsLeftMenuCopy?.groups = ArrayList()
            if ((feedsLeftMenuCopy?.groups?.size ?: 0) > 0) {
                feedsLeftMenuCopy?.groups?.add(0, group)
            } else {
                feedsLeftMenuCopy?.groups?.add(group)
            }
            feedsLeftMenu?.value = feedsLeftMenuCopy

            saveGroupsToPreference()
        }
    }

    /**
     * Public entry for a full reload, also used by the retry text and by setDataFromPrefs when no
     * menu is cached. fromCallable runs checkAndAddLeftMenuSecondaryTabs when subscribe is called,
     * and doOnError shows a generic error if that call throws.
     */
    @SuppressLint("CheckResult")
    fun loadSideMenuData() {
        Observable.fromCallable {
            checkAndAddLeftMenuSecondaryTabs()
        }
            .observeOn(Schedulers.io())
            .doOnError {
                if (activity != null && !this.requireActivity().isFinishing && !this.requireActivity().isDestroyed) {
                    binding.isLoading = false
                    binding.canRetry = false
                    binding.isError = true
                    binding.errorMsgText.text = requireContext().getString(R.string.something_went_wrong)
                }
            }
            .subscribe()
    }

    /**
     * Uses the cached left menu when one exists. It combines the menu with the cached favourites
     * and groups, using empty lists when those preferences are empty, and sets it without making
     * any request. With no cached menu it loads everything from the network.
     */
    private fun setDataFromPrefs(){
        val model = CommonUtils.getFeedLeftMenu()
        if (model != null) {
            val leftMenuModel = Gson().fromJson(model.toString(), AppLeftMenuModel::class.java)
            val favoritesPref = CommonUtils.getAppFavourites()
            if (favoritesPref?.let { it.length() > 0 } == true) {
                favoritesList = Gson().fromJson(
                    favoritesPref.toString(),
                    object : TypeToken<ArrayList<PartitionMainModel?>?>() {}.type
                )
            }else{
                favoritesList = ArrayList()
            }
            val groupPref = CommonUtils.getUserGroupsFromPrefs(true)
            if (groupPref?.let { it.length() > 0 } == true) {
                // The groups go into the controller's LiveData first. The same list is then placed
                // on the menu model, so the groups observer and the menu observer see one list.
                groupsController?.groupsArrayList?.value = Gson().fromJson(
                    groupPref.toString(),
                    object : TypeToken<ArrayList<PartitionMainModel?>?>() {}.type
                )
            } else {
                groupsController?.groupsArrayList?.value = ArrayList()
            }
            leftMenuModel?.groups = groupsController?.groupsArrayList?.value
            leftMenuModel?.favorites = favoritesList
            feedsLeftMenu?.value = leftMenuModel
            loadModerationCount()
        } else {
            loadSideMenuData()
        }
    }


    /**
     * Starts three independent requests: the left menu, the favourites and the user groups, which
     * go through the controller. Each response handler checks that the activity is still alive
     * before it touches the binding. Without a network it shows an offline error with retry
     * instead.
     */
    @SuppressLint("CheckResult")
    private fun checkAndAddLeftMenuSecondaryTabs() {
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed
                ) {
                if (NetworkUtil.isInternetavailable(activity)) {
                    apiInterface.appLeftMenu(AppController.getInstance().currentScopeId, AppLeftMenuTypes.FEEDS.entityName).enqueue(object : Callback<AppLeftMenuParser?> {
                        override fun onFailure(call: Call<AppLeftMenuParser?>, t: Throwable) {
                            // A failed left-menu request only stops the loading indicators.
                            // Whatever the menu already holds stays on screen.
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.isLoading = false
                        }

                        override fun onResponse(call: Call<AppLeftMenuParser?>, response: Response<AppLeftMenuParser?>) {
                            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                binding.swipeRefreshLayout.isRefreshing = false
                                binding.isLoading = false
                                if (response.isSuccessful && response.body() != null) {
                                    // A failure result shows the server's message, but processing
                                    // goes on. The model is still set, and the observer then shows
                                    // its reason in the error area.
                                    if ("failure" == response.body()?.getAppLeftMenu()?.getResult()) {
                                        val jsonObject =
                                            UtilityFunctions.convertModelJsonObject(response.body()?.getAppLeftMenu())
                                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(jsonObject)
                                    }

                                    // The response is given the favourites and groups held
                                    // locally, so setting it does not blank those sections. The
                                    // separate favourites and groups responses update them.
                                    response.body()!!.getAppLeftMenu().setFavorites(favoritesList)
                                    response.body()!!.getAppLeftMenu().setGroups(groupsController?.groupsArrayList?.value as ArrayList<PartitionMainModel?>?)

                                    if (response.body()!!.getAppLeftMenu()?.getSecondaryTabs() != null) {
                                        // Only the first tab of type TEAM_SCHEDULE is removed; the
                                        // loop stops right after it.
                                        var i = 0
                                        while (i < response.body()!!.getAppLeftMenu()?.getSecondaryTabs()!!.size) {
                                            if ("TEAM_SCHEDULE" == response.body()!!.getAppLeftMenu()?.getSecondaryTabs()!![i].getType()) {
                                                response.body()!!.getAppLeftMenu()?.getSecondaryTabs()!!.removeAt(i)
                                                break
                                            }
                                            i++
                                        }
                                        // Builds for this package get an extra desk integration tab
                                        try {
                                            if ("com.toyota.mithra" == requireContext().getString(R.string.max_sampark)
                                                || "com.toyota.mithra" == requireContext().getString(R.string.max_sampark_debug)) {
                                                // Adding at index 2 needs at least two tabs after
                                                // the removal above. With fewer tabs, the
                                                // IndexOutOfBoundsException is caught and logged,
                                                // and no tab is added.
                                                val deskIntegrationTab = SecondaryTabsModel("Saarthi", null, null, "DESK_INTEGRATION")
                                                response.body()!!.getAppLeftMenu().getSecondaryTabs()?.add(2, deskIntegrationTab)
                                            }
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }

                                    // The report counts are stored before the value is set, so
                                    // loadReportModCount, called from the observer, already sees
                                    // them when it draws the report badge.
                                    AppController.reportPostsCount = response.body()!!.getAppLeftMenu()?.getReportPostsCount() ?: 0
                                    AppController.reportUsersCount = response.body()!!.getAppLeftMenu()?.getReportUsersCount() ?: 0
                                    feedsLeftMenu?.setValue(response.body()!!.getAppLeftMenu())
                                    PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_BOTTOM_MENU, response.body()!!.getAppLeftMenu()?.getMenu()?.toString())
                                    PreferenceUtils.saveToPreference(PreferenceConstants.SHARED_PREFS_BOTTOM_MENU_MORE_APPS, response.body()!!.getAppLeftMenu()?.getMoreApps()?.toString())
                                    // The scheduled-counts request is chained after the menu is
                                    // set. It runs on the io scheduler and delivers on the main
                                    // thread, because checkLeftMenuSecondaryTabsCount writes tab
                                    // counts into the menu value. Errors are only logged.
                                    apiInterface.scheduledEntitiesCountApi(AppController.getInstance().currentScopeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext { jsonObject -> checkLeftMenuSecondaryTabsCount(jsonObject) }.subscribe({}, { PrintStackTrack.printStackTrack(it) })
                                }
                            }
                        }
                    })
                    apiInterface.getMyFavorites(AppController.getInstance().currentScopeId, null).enqueue(object : Callback<MyFavouritesParser?> {
                        override fun onFailure(call: Call<MyFavouritesParser?>, t: Throwable) {
                        }

                        override fun onResponse(call: Call<MyFavouritesParser?>, response: Response<MyFavouritesParser?>) {
                            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                if (response.isSuccessful && response.body() != null) {
                                    if ("failure" == response.body()?.getMyFavourites()?.getResult()) {
                                        val jsonObject =
                                            UtilityFunctions.convertModelJsonObject(response.body()?.getMyFavourites())
                                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(jsonObject)
                                    }
                                    for (i in 0 until (response.body()!!.getMyFavourites()?.getFavourites()?.size ?: 0)) {
                                        if ("GROUP" == (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getType() || "GROUPS" == (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getType()) {
                                            // Replace the favourite group with the cached group details, keyed by id or partition id
                                            val groupsJson: JSONObject? = CommonUtils.getGroupsFromPrefs(
                                                (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getId()
                                                    ?: (response.body()!!.getMyFavourites()?.getFavourites()?.get(i))?.getPartitionId())
                                            var groups: PartitionMainModel? = null
                                            try {
                                                if (groupsJson != null) {
                                                    groups = Gson().fromJson(groupsJson.toString(), PartitionMainModel::class.java)
                                                }
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }

                                            // A failed lookup or a parse error leaves the server's
                                            // entry in place.
                                            if (groups != null) {
                                                response.body()!!.getMyFavourites()?.getFavourites()?.set(i, groups)
                                            }
                                        }
                                    }
                                    // The list is kept even when the menu has not arrived yet, and
                                    // the left-menu handler copies it in later. It is applied to
                                    // the menu and saved only when a menu is already loaded.
                                    favoritesList = response.body()!!.getMyFavourites()?.getFavourites()

                                    if (feedsLeftMenu?.getValue() != null) {
                                        val leftMenuModel = feedsLeftMenu?.getValue()
                                        leftMenuModel!!.setFavorites(favoritesList)
                                        feedsLeftMenu!!.setValue(leftMenuModel)
                                        saveFavoritesToPreference()
                                    }
                                }
                            }
                        }
                    })
                    // The groups request goes through the controller, which owns the
                    // groupsArrayList observed in onViewCreated.
                    groupsController?.callUserGroupsWithCategoriesApi(null)
                } else {
                    // Offline case: the loading state ends and the error area shows the no-network
                    // message with retry enabled.
                    binding.isLoading = false
                    binding.isError = true
                    binding.canRetry = true
                    binding.errorMsgText.text = requireContext().getString(R.string.network_not_available)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Copies the server counts onto tabs matched by exact, case-sensitive type. READ_LATER_TAB
     * gets the read-later count and MUST_READ_POST_TAB the must-read count. SCHEDULE or
     * MY_SCHEDULE gets the total plus the townhall, event, task and checklist counts. Missing
     * counts become 0. With a null model or no tabs nothing happens; otherwise the value is set
     * again and the tabs, with their counts, are cached.
     */
    fun setScheduleCountToData(mScheduledEntitiesCountModel: ScheduledEntitiesCountModel?) {
        if (mScheduledEntitiesCountModel != null) {
            if (feedsLeftMenu?.value != null && (feedsLeftMenu?.value?.getSecondaryTabs()
                    ?.size ?: 0) > 0
            ) {
                val leftMenu = feedsLeftMenu?.value
                val size: Int = leftMenu!!.getSecondaryTabs()!!.size
                for (i in 0 until size) {
                    if (leftMenu.getSecondaryTabs()!!
                            .get(i).getType().equals("READ_LATER_TAB", false)
                    ) {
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
                feedsLeftMenu?.value = leftMenu
                saveAppLeftMenu()
            }
        }
    }

    /**
     * Stores the server's scheduled entities counts and shows them on the menu's tabs.
     */
    private fun checkLeftMenuSecondaryTabsCount(jsonObject: JsonObject) {
        // The Gson JsonObject is rebuilt as an org.json JSONObject for ApiResultParser. The counts
        // it hands back are parsed into ScheduledEntitiesCountModel and applied to the tabs.
        ApiResultParser(activity).scheduledEntitiesCountParser(JSONObject(jsonObject.toString())) { counts ->
            setScheduleCountToData(Gson().fromJson(counts.toString(), ScheduledEntitiesCountModel::class.java))
        }
    }

    /**
     * The report counts are static fields on AppController, so the report badge is redrawn each
     * time the fragment resumes.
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
                    // The UI work is posted with runOnUiThread, so callers may be on any thread;
                    // with no attached activity nothing happens. Example: 2 reported posts and 3
                    // reported users show 5, while both at 0 or below hide the badge.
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
                            binding.reportModerationCount.setOnClickListener(View.OnClickListener { binding.reportPost.performClick() })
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
        if (AppController.canReportSpam || AppController.canShowModerationTab) binding.moderationLayout.setVisibility(
            View.VISIBLE
        ) else binding.moderationLayout.setVisibility(View.GONE)
    }

    /**
     * Redraws the moderation section from feedsLeftMenu and the AppController permission flags.
     * Without canShowModerationTab every moderation item is hidden. Otherwise the click targets
     * are set, and when the menu carries a moderation count the awaiting badge, the
     * under-moderation badge and the red dot are derived from it. The results are stored on
     * AppController, where updateNotificationCount and the 113 handler read them.
     */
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

                if (feedsLeftMenu?.value?.moderationCount != null) {
                    // A count of exactly 0 with no pending requests skips every counter update below
                    // and only hides the red dot, so the AppController counts keep whatever values
                    // they held before.
                    if (feedsLeftMenu?.value?.moderationCount?.count == null || feedsLeftMenu?.value?.moderationCount?.count != 0 || (feedsLeftMenu?.value?.requestsCount ?: 0) > 0) {
                        // Reaching this branch with both the count and the requests at zero or
                        // missing resets all three awaiting counts. The badge and red dot are then
                        // hidden through goneRedDotIcon.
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
                            // Example: a count of 4 and 1 request give a post count of 4, a
                            // request count of 1 and a badge of 5. The red dot shows unless the
                            // host's canShowSingle is set.
                            if (moderationCount > 0 || requestCount > 0) {
                                AppController.awaitingModerationPostCount = moderationCount
                                AppController.awaitingRequestsCount = requestCount
                                AppController.awaitingModerationCount = moderationCount + requestCount
                                binding.awaitingModerationCount.text = AppController.awaitingModerationCount.toString()
                                binding.awaitingModerationCount.visibility = View.VISIBLE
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
                        // Example: myModerationCount 2 shows 2 on the under-moderation badge. A
                        // count of 0, a negative count or null hides the badge and resets
                        // AppController.underModerationCount to 0.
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
                // Final pass: when both stored counts are 0, both badges are hidden whatever the
                // branches above did. This also covers a menu with no moderation count, where the
                // stored values come from earlier runs.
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

    /**
     * A non-empty query hides the secondary tabs and disables pull-to-refresh, because only
     * favourites and groups are filtered; clearing the text restores both. Each adapter's filter
     * then reports its count through onSearchResultCount.
     */
    override fun onQueryTextChange(newText: String?): Boolean {

        if (newText != null && newText.isNotEmpty()) {
            binding.swipeRefreshLayout.isEnabled = false
            binding.secondaryTabsRecyclerview.visibility = View.GONE
        } else {
            binding.swipeRefreshLayout.isEnabled = true
            binding.secondaryTabsRecyclerview.visibility = View.VISIBLE
        }
        favoritesAdapter?.filter?.filter(newText)
        groupsController?.adapter?.filter?.filter(newText)

        return true
    }

    /**
     * Called when the drawer opens. It brings the toggle icon in line with the drawer state and
     * rebuilds the host's options menu; with no toggle yet, only the menu is rebuilt.
     */
    internal fun actionsOnDrawerOpen() {
        try {
            if (mDrawerToggle != null) {
                mDrawerToggle!!.syncState()
            }
            requireActivity().invalidateOptionsMenu()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Turning the indicator off makes the toolbar navigation button call onBackPressed on the
     * host; the fragment's context must be an Activity for the cast. ActionBarDrawerToggle uses
     * that listener only while the indicator is disabled, so turning it back on restores the
     * drawer toggle.
     */
    fun setDrawerIndicatorEnabled(enable: Boolean) {
        if (mDrawerToggle != null) mDrawerToggle!!.isDrawerIndicatorEnabled = enable
        if (!enable) {
            if (mDrawerToggle != null) mDrawerToggle!!.toolbarNavigationClickListener =
                View.OnClickListener { _ ->
                    val act = context as Activity
                    act.onBackPressed()
                }
        }
    }

    /**
     * The host must call this before the drawer methods work. The toggle redraws and rebuilds the
     * options menu on open and close. The first syncState is posted to the drawer's message queue,
     * so it runs after the current pass rather than inside this call.
     */
    fun setUp(drawerLayout: DrawerLayout, toolbar: Toolbar) {
        try {
            mDrawerLayout = drawerLayout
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


    /**
     * The close counterpart of actionsOnDrawerOpen. Without setUp the toggle is null and the
     * exception is caught and logged.
     */
    internal fun actionsOnDrawerClose() {
        try {
            mDrawerToggle!!.syncState()
            requireActivity().invalidateOptionsMenu()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Animates the start drawer closed and calls the toggle's onDrawerClosed at once. The icon and
     * options menu update without waiting for the animation, and the listener's own callback runs
     * again when it ends.
     */
    fun closeDrawer() {
        try {
            mDrawerLayout!!.closeDrawer(GravityCompat.START, true)
            mDrawerToggle!!.onDrawerClosed(mDrawerLayout!!)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Hides the awaiting badge and the host's red dot only while
     * AppController.awaitingModerationCount is 0 or below. A positive stored count leaves both as
     * they are.
     */
    private fun goneRedDotIcon() {
        try {
            if (AppController.awaitingModerationCount<=0) {
                binding.awaitingModerationCount!!.visibility = View.GONE
                goneRedDot()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The red dot belongs to the host BaseActivity. Under any other host, or when the dot view is
     * null, nothing happens.
     */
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

    /**
     * Redraws both moderation badges from the AppController counts alone, without reading
     * feedsLeftMenu. Example: awaiting 3 and under-moderation 0 show "3" on the awaiting badge and
     * hide the other badge. The report badge is redrawn afterwards.
     */
    fun updateNotificationCount() {
        try {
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

    /**
     * Public; sets one tab's count. The first tab whose type equals the given type exactly gets
     * the count. For READ_LATER_TAB, MUST_READ_POST_TAB or SCHEDULED_POST_TAB, ignoring case, the
     * cached scheduled-counts object is updated too and passed back to
     * scheduledEntitiesCountParser with no callback. A missing cache is read as an empty JSON
     * object.
     */
    fun updateCountIntNavigation(type: String, count: Int) {
        try {
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                val sharedPref = activity?.getSharedPreferences(
                    PreferenceConstants.PREFS_FILE_NAME,
                    Context.MODE_PRIVATE
                )
                val scheduledcount = sharedPref?.getString(
                    PreferenceConstants.SHARED_PREFS_SCHEDULED_ENTITIES_COUNT_OBJECT,
                    "{}"
                )
                val jsonObject = JSONObject(scheduledcount ?: "{}")
                val list = feedsLeftMenu?.value

                val scheduledCountlist = Gson().fromJson(jsonObject.toString(), ScheduledEntitiesCountModel::class.java)

                if (list?.secondaryTabs != null){
                    for (i in 0 until list.secondaryTabs?.size!!) {
                        if (list.secondaryTabs!![i].type == type) {
                            list.secondaryTabs!![i].setCount(count)
                            break
                        }
                    }
                }

                if (type.equals("READ_LATER_TAB", ignoreCase = true)) {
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
                mResultParser.scheduledEntitiesCountParser(
                    JSONObject().put(
                        "scheduledEntitiesCount", JSONObject(Gson().toJson(scheduledCountlist))
                    ), null
                )
                // The tab count was already changed in place above. The value is set again from a
                // coroutine on the main dispatcher, because LiveData.setValue must run on the main
                // thread.
                requireActivity().lifecycleScope.launch(Dispatchers.Main) {
                    feedsLeftMenu?.value = list
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Routes secondary tab clicks by type. Most screens open through the host BaseActivity's
     * launchers, which the casts need. COMPANY_WALL opens like a group with list type COMPANY_WALL
     * and position -1, which the detail result handler matches in order to rename the tab. Unknown
     * types only close the drawer.
     */
    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {
        try {
            if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                return
            }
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
                    // The feed is loaded only when it is not already showing. With FEED already
                    // selected, a null toolbar title or a title equal to the recent-stream text
                    // counts as already shown.
                    if (context is BaseActivity) {
                        var isRecentStreamShown = false
                        if (AppController.getInstance().navigationClickedOption == AppController.clickMenu.FEED) {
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
                            AppController.getInstance().lastClickedMenu =
                                "FEEDS"
                            AppController.getInstance().navigationClickedOption =
                                AppController.clickMenu.FEED

                            // The tab name goes in as activity_type, and the recent-stream text as
                            // the selected partition name for the feed fragment.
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
            closeDrawer()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    override fun onPartitionListChanged(
        list: ArrayList<PartitionMainModel?>?,
        listOrganizersType: ListOrganizersType?
    ) {
    }

    /**
     * Handles favourites list clicks by type. A group opens through onGroupClick with the
     * FAVORITE_GROUP list type and its favourites position, which the detail result handler uses
     * to rename or drop that favourite. Boards and projects pass their position to
     * boardResultLauncher for the same reason. An article opens only when it has a manual URL, and
     * other types just close the drawer.
     */
    override fun onPartitionClicked(
        partitionMainModel: PartitionMainModel,
        position: Int?,
        listType: ListOrganizersType?,
        favouritePosition: Int?
    ) {

        when (partitionMainModel.type) {
            "GROUPS", "GROUP" -> {
                onGroupClick(partitionMainModel, GroupListType.FAVORITE_GROUP.type, position)
            }

            "CUSTOM_APP" -> {
                // The custom app is described to CustomAppStartActivity as a JSON string. isFav is
                // always true here, because the click comes from the favourites list.
                var customAppObj = JSONObject()
                customAppObj.put("name",partitionMainModel.name)
                customAppObj.put("id",partitionMainModel.id)
                customAppObj.put("creatorlinkurl",partitionMainModel.creatorlinkurl)
                customAppObj.put("isFav",true)
                var intent = Intent(context, CustomAppStartActivity::class.java)
                intent.putExtra("customAppObj", customAppObj.toString())
                intent.putExtra("from", "navbar")
                (context as BaseActivity).noResultLauncher.launch(intent)
            }

            "BOARDS", "PROJECT" ->{
                var boardIntent = Intent(context, BoardSectionsActivity::class.java)
                boardIntent.putExtra("id", partitionMainModel.id)
                boardIntent.putExtra("name", partitionMainModel.name)
                boardIntent.putExtra("position", position)
                boardResultLauncher!!.launch(boardIntent)
            }

            "MANUALS" -> {
                // The manual is opened from a route made of mid/, the manual id and the current
                // scope id, which CommonUtils.parseRfid turns into an intent.
                var intent = CommonUtils.parseRfid(context, "mid/" + partitionMainModel.id + "/" + AppController.getInstance().currentScopeId,null)
                intent?.putExtra("from", "navbar")
                (context as BaseActivity).noResultLauncher.launch(intent)
            }

            "ARTICLES" -> {
                if (!StringUtils.isEmpty(partitionMainModel.manualUrl)) {
                    CommonUtilUI.openArticle(
                        partitionMainModel.manualUrl,
                        partitionMainModel.id,
                        context,
                        AppController.getInstance().currentScopeId,
                        false,
                        true
                    )
                }
            }
        }
        closeDrawer()

    }

    /**
     * This callback only closes the drawer. groupsController was given detailLauncher and this
     * listener in onViewCreated.
     */
    override fun onGroupItemClick(
        partitionMainModel: PartitionMainModel,
        position: Int,
        listType: GroupListType,
        favouritePosition: Int?
    ) {
        closeDrawer()
    }

    override fun onItemClicked(fragmentObj: Fragment) {

    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }

    /**
     * Type names are matched exactly: "Groups" and "favorites". A zero count hides that section.
     * When both lists end up hidden, the error area shows the empty-search message instead of
     * leaving the drawer blank.
     */
    override fun onSearchResultCount(count: Int, type: String) {
        if(activity!= null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if(type.equals("Groups")) {
                if(count == 0) {
                    binding.groupsLabel.visibility = View.GONE
                    binding.groupsRecyclerview.visibility = View.GONE
                } else {
                    binding.groupsLabel.visibility = View.VISIBLE
                    binding.groupsRecyclerview.visibility = View.VISIBLE
                }
            } else if(type.equals("favorites")) {
                if(count == 0) {
                    binding.favoritesLabel.visibility = View.GONE
                    binding.favouritesRecyclerview.visibility = View.GONE
                } else {
                    binding.favoritesLabel.visibility = View.VISIBLE
                    binding.favouritesRecyclerview.visibility = View.VISIBLE
                }
            }
            // Both lists empty: show the empty search result message
            if(binding.favouritesRecyclerview.visibility == View.GONE && binding.groupsRecyclerview.visibility == View.GONE ) {
                binding.isError = true
                binding.canRetry = false
                binding.errorMsgText.text = requireContext().getString(R.string.empty_search_result)
            } else {
                binding.isError = false
                binding.canRetry = false
            }
        }
    }

    /**
     * Opens a group's detail screen through detailLauncher. The position and listType extras set
     * here are the ones its result handler reads to find the entry to update or remove.
     */
    fun onGroupClick(partitionMainModel: PartitionMainModel, listType: String, position: Int?) {
        val intent = Intent(requireContext(), GroupDetailTabActivity::class.java)
        intent.putExtra("partitionstreamId", partitionMainModel.id)
        intent.putExtra("partitionstream", partitionMainModel.name)
        intent.putExtra("position", position)
        intent.putExtra("groupsListModel", partitionMainModel)
        intent.putExtra("listType", listType)
        detailLauncher?.launch(intent)
        closeDrawer()
    }

}
