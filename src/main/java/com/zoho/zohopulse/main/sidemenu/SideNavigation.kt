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

class SideNavigation : Fragment(),
        SearchView.OnQueryTextListener,
        OnListTypeItemClickListener,
        OnPartitionListItemClickListener,
        OnPartitionListChangedListener,
        GroupListAdapter.OnGroupListItemClickListener,
        SearchResultCallback {

    companion object

    private lateinit var binding: SideNavigationFragmentBinding
    private lateinit var viewModel: SideNavigationViewModel
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mDrawerToggle: ActionBarDrawerToggle
    private lateinit var scheduleCount: ArrayList<SideMenuModel>
    private lateinit var allModerationResultLauncher: ActivityResultLauncher<Intent>
    lateinit var sideMenuList: ArrayList<SideMenuModel>

    private var favoritesAdapter: MyFavoritesListAdapter? = null

    private var boardResultLauncher: ActivityResultLauncher<Intent>? = null

    private var favoritesList: ArrayList<PartitionMainModel>? = null

    private var retryLis: View.OnClickListener? = null

    private val apiInterface: ApiInterface = RetrofitBase.getCloudStorageClient().create(ApiInterface::class.java)

    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel>? = null
    private var secondaryTabsAdapter: AppOrganizerItemsAdapter? = null
    private var groupsController: GroupsController? = null
    private var detailLauncher: ActivityResultLauncher<Intent>? = null
    private var canCreateGroup = false


    private var newGroupLauncher: ActivityResultLauncher<Intent>? = null

    private fun setListsAdapters() {
        binding.secondaryTabsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.favouritesRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.groupsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        secondaryTabsAdapter = AppOrganizerItemsAdapter(feedsLeftMenu?.value?.secondaryTabs
                ?: ArrayList(), this, AppLeftMenuTypes.FEEDS)
        val items = UtilityFunctions.getListCopy(feedsLeftMenu?.value?.favorites ?: ArrayList())
        favoritesAdapter = MyFavoritesListAdapter(items, StringConstants.ListOrganizersType.ALL_FAVORITES, this, this)
        groupsController?.setAdapter(GroupListAdapter(requireContext(), StringConstants.GroupListType.GROUP_SIDE_MENU_WITH_CATEGORY,
                UtilityFunctions.getListCopy(feedsLeftMenu?.value?.groups ?: ArrayList()),
                this,
                groupsController))

        // Set up search result callbacks
        favoritesAdapter?.setSearchResultCallback(this)
        // This runs after setAdapter so the callback is set on the newly created groups adapter.
        groupsController?.adapter?.setSearchResultCallback(this)

        binding.secondaryTabsRecyclerview.adapter = secondaryTabsAdapter
        binding.favouritesRecyclerview.adapter = favoritesAdapter
        // If groupsController is null, the groups list gets no adapter.
        binding.groupsRecyclerview.adapter = groupsController?.adapter
    }

    /**
     * When isFavorite is false, partitionId is a sub-partition index if parentPosition is a valid
     * group index, and a top-level group index otherwise. When isFavorite is true, it indexes the
     * favorites adapter's items. JSONException can come from building the JSONArray for the prefs
     * copy.
     */
    @Throws(JSONException::class)
    fun removeFromList(partitionId: Int, parentPosition: Int?, isFavorite: Boolean) {
        if (!isFavorite) {
            var mainModel: PartitionMainModel? = PartitionMainModel()
            // Sub-partition removal happens only when parentPosition is non-null and in range and
            // partitionId fits that group's subPartition list. Otherwise the top-level branch is
            // tried.
            if (parentPosition != null && parentPosition >= 0 && parentPosition < (groupsController?.adapter?.groupList?.size ?: 0) && partitionId >= 0 && partitionId < (groupsController?.adapter?.groupList?.get(parentPosition)?.subPartition?.size ?: 0)) {
                // The removal is applied to the list returned by getListCopy, and the adapter only
                // gets it through updateGroupList afterwards.
                val arrayList = UtilityFunctions.getListCopy(groupsController?.adapter?.groupList)
                if (arrayList != null) {
                    mainModel = arrayList[parentPosition].subPartition?.removeAt(partitionId)
                    feedsLeftMenu?.value?.groups = arrayList
                }
                // The stored user groups list is kept in step with the menu model after each
                // removal.
                CommonUtils.putUserGroupsListInPrefs(JSONArray(Gson().toJson(feedsLeftMenu?.value?.groups!!)))
                groupsController?.adapter?.updateGroupList(feedsLeftMenu?.value?.groups)
            } else if (partitionId >= 0 && partitionId < (groupsController?.adapter?.groupList?.size ?: 0)) {
                val arrayList = UtilityFunctions.getListCopy(groupsController?.adapter?.groupList)
                if (arrayList != null) {
                    mainModel = arrayList.removeAt(partitionId)
                    groupsController?.adapter?.removeItem(mainModel)
                    // The model takes the adapter's list after removeItem, so both hold the same
                    // groups.
                    feedsLeftMenu?.value?.groups = groupsController?.adapter?.copyItemsList
                    // Assigning the value to itself makes the LiveData notify its observers after
                    // the in-place change to groups.
                    feedsLeftMenu?.value = feedsLeftMenu?.value
                }
                CommonUtils.putUserGroupsListInPrefs(JSONArray(Gson().toJson(feedsLeftMenu?.value?.groups!!)))
            }
            val groupId = mainModel?.id
            // A removed group that was a favourite is also dropped from favourites, so the two
            // lists stay consistent.
            if (mainModel?.isFavourite == true && !StringUtils.isEmpty(groupId)) {
                removeFavoriteFromList(groupId!!)
            }
        } else {
            var favoriteModel = PartitionMainModel()
            // An out-of-range partitionId leaves the list, adapter and preferences untouched.
            if (partitionId >= 0 && partitionId < (favoritesAdapter?.itemsList?.size ?: 0)) {
                val favoritesListCopy = UtilityFunctions.getListCopy(favoritesAdapter?.itemsList)
                if (favoritesListCopy != null) {
                    favoriteModel = favoritesListCopy.removeAt(partitionId)
                    feedsLeftMenu?.value?.favorites = favoritesListCopy
                }
                favoritesAdapter?.updateList(feedsLeftMenu?.value?.favorites)
                saveFavoritesToPreference()
            }
            // Removing a favourite of type GROUP or GROUPS also removes that group from the groups
            // list.
            if ((favoriteModel.type == "GROUP" || favoriteModel.type == "GROUPS")
                    && !StringUtils.isEmpty(favoriteModel.id)) {
                removeGroupFromList(favoriteModel.id!!)
            }
        }
    }

}
