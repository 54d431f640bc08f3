package com.zoho.zohopulse.main.sidemenu

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.SideNavigationFragmentBinding
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import org.json.JSONArray

class SideNavigation : Fragment(),
    SearchView.OnQueryTextListener, OnListTypeItemClickListener,
    OnPartitionListItemClickListener, OnPartitionListChangedListener,
    GroupListAdapter.OnGroupListItemClickListener, SearchResultCallback {

    private lateinit var binding: SideNavigationFragmentBinding
    private var favoritesAdapter: MyFavoritesListAdapter? = null
    private var groupsController: GroupsController? = null
    /**
     * The Retrofit service is created once, when the fragment is constructed.
     */
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    private var scheduleCount: ArrayList<SideMenuModel?> = ArrayList<SideMenuModel?>()
    /**
     * The callbacks below edit the held AppLeftMenuModel in place. Observers are notified only
     * where the value is assigned again, as in the wall rename or the emptied favourites.
     * Elsewhere the adapters are refreshed directly.
     */
    private var feedsLeftMenu: MutableLiveData<AppLeftMenuModel?>? = MutableLiveData<AppLeftMenuModel?>()
    private lateinit var retryLis: View.OnClickListener
    /**
     * This is declared nullable but is always assigned in init before any use.
     */
    private var detailLauncher: ActivityResultLauncher<Intent?>?
    private lateinit var allModerationResultLauncher: ActivityResultLauncher<Intent?>
    private lateinit var boardResultLauncher: ActivityResultLauncher<Intent?>


    /**
     * Every launcher is registered here, while the fragment is being constructed, because
     * registerForActivityResult must be called before the fragment is created. Registering later,
     * for example from a click, throws IllegalStateException.
     */
    init {
        detailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed && result != null) {
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.getData() != null) {
                        val data = result.getData()
                        // Missing position extras become -1. The list edits below require an index
                        // of at least 0, so an update result without positions changes no list.
                        val itemPosition = if (data!!.hasExtra("position")) data.getIntExtra("position", -1) else -1
                        var parentPosition = -1
                        if (data.hasExtra("parentPosition")) parentPosition = data.getIntExtra("parentPosition", -1)
                        var fromList: String? = ""
                        if (data.hasExtra("listType")) fromList = data.getStringExtra("listType")
                        // When updateGroupDetail carries a group, every branch below returns. So
                        // the leave and delete checks after this block only run when that extra is
                        // absent or holds null.
                        if (data.hasExtra("updateGroupDetail")) {
                            if (data.getParcelableExtra<PartitionMainModel?>("updateGroupDetail") != null) {
                                val item = data.getParcelableExtra<PartitionMainModel?>("updateGroupDetail")
                                if (item != null) {
                                    if ((fromList != null && fromList.equals("COMPANY_WALL", true))) {
                                        if ((feedsLeftMenu?.getValue()?.secondaryTabs?.size ?: 0) > 0) {
                                            // The lookup stops at the first tab whose type equals
                                            // fromList exactly. It returns whether or not that tab
                                            // was renamed, so no later tab is checked.
                                            for (i in 0 until feedsLeftMenu?.getValue()?.secondaryTabs?.size!!) {
                                                if ((feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.type.equals(fromList))) {
                                                    if (((feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.name?.equals(item.name) != true) &&
                                                            feedsLeftMenu?.getValue()?.secondaryTabs?.get(i)?.name != null)) {
                                                        // A tab with a null name is left alone. After a
                                                        // rename the value is assigned back to itself so
                                                        // LiveData observers redraw, and then the menu is
                                                        // saved.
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
                                    if (fromList == StringConstants.GroupListType.FAVORITE_GROUP.type) {
                                        if ((feedsLeftMenu?.getValue()?.favorites?.size ?: 0) > itemPosition && itemPosition >= 0) {
                                            // A group that came back unfavourited is dropped from
                                            // favourites by position, which shifts later entries
                                            // down. For example, removing index 1 of 3 moves the
                                            // old index 2 to 1.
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
                                    // parentPosition marks a subgroup under
                                    // groups[parentPosition]. If itemPosition is outside that
                                    // subgroup list, this block is skipped. The code then falls
                                    // through to the top-level group check with the same
                                    // itemPosition.
                                    if (parentPosition >= 0 && parentPosition >= 0 && parentPosition < (feedsLeftMenu?.getValue()?.groups?.size ?: 0)) {
                                        if ((feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.size ?: 0) > itemPosition && itemPosition >= 0) {
                                            // The stored position is tried first. If the id there
                                            // differs, the whole list is scanned by id, and
                                            // because the loop never breaks, the last match wins.
                                            // A group whose id is not in the list leaves
                                            // everything unchanged.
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
                                            if (subGroups != null) {
                                                // Only these display and membership fields are
                                                // copied from the returned group. Any other field of
                                                // the stored entry keeps its old value.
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
                                                ) feedsLeftMenu?.getValue()?.groups?.get(parentPosition)?.subPartition?.set(itemPosition, subGroups)
                                                if (groupsController != null && groupsController?.adapter != null) groupsController?.adapter?.updateGroupList(feedsLeftMenu?.getValue()?.groups)
                                            }
                                            return@ActivityResultCallback
                                        }
                                    }
                                    if (itemPosition >= 0 && itemPosition < (feedsLeftMenu?.getValue()?.groups?.size ?: 0)) {
                                        // This uses the same pattern as the subgroup lookup: the
                                        // position is tried first, then a full scan by id where
                                        // the last match wins.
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
                                            if (feedsLeftMenu?.getValue()?.groups != null) feedsLeftMenu?.getValue()?.groups?.set(itemPosition, group)
                                            // The full group list is written back to preferences
                                            // as a JSON array. Gson serialises it and JSONArray
                                            // parses the result. An empty list is not written.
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
                        // isLeaveGroup and isDeleted lead to the same removal. The favourites flag
                        // decides which list removeFromList edits.
                        if (data.hasExtra("isLeaveGroup")) {
                            removeFromList(itemPosition, parentPosition, fromList == StringConstants.GroupListType.FAVORITE_GROUP.type)
                        } else if (data.hasExtra("isDeleted")) {
                            removeFromList(itemPosition, parentPosition, fromList == StringConstants.GroupListType.FAVORITE_GROUP.type)
                        }
                    }
                } else if (result.getResultCode() == 101) {
                    // 101: the opened item was removed
                    if (result.getData() != null) {
                        // Missing extras default to -1 and an empty list type, the same as in the
                        // RESULT_OK path.
                        val data = result.getData()
                        var fromList: String? = ""
                        if (data!!.hasExtra("listType")) fromList = data.getStringExtra("listType")
                        var itemPosition = -1
                        if (data.hasExtra("position")) itemPosition = data.getIntExtra("position", -1)
                        var parentPosition = -1
                        if (data.hasExtra("parentPosition")) parentPosition = data.getIntExtra("parentPosition", -1)
                        removeFromList(itemPosition, parentPosition, fromList == StringConstants.GroupListType.FAVORITE_GROUP.type)
                    }
                }
            }
        })
        // Retry reloads the side menu. Any exception is logged, so a failing reload does not crash
        // the click handler.
        retryLis = View.OnClickListener { view: View? ->
            try {
                loadSideMenuData()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        allModerationResultLauncher = registerForActivityResult<Intent?, ActivityResult?>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                // 113: the moderation count may have changed
                if (result != null && result.resultCode == 113) {
                    // The badge text comes from the shared AppController counter, not from the
                    // result Intent. A count of 0 hides the badge.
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
                    // A rename needs a non-empty name and a position inside favourites. Otherwise
                    // the result is ignored.
                    if (result.getData() != null && result.getData()!!.hasExtra("name")) {
                        if (!StringUtils.isEmpty(result.getData()!!.getStringExtra("name"))) {
                            if (result.getData()!!.hasExtra("position")) {
                                val position = result.getData()!!.getIntExtra("position", -1)
                                if (position >= 0 && position < (feedsLeftMenu?.getValue()?.favorites?.size
                                        ?: 0)
                                ) {
                                    feedsLeftMenu?.getValue()?.favorites?.get(position)?.name =
                                        result.getData()!!.getStringExtra("name")
                                    if (favoritesAdapter != null) favoritesAdapter!!.updateList(feedsLeftMenu?.getValue()?.favorites)
                                }
                            }
                        }
                    }
                } else if (result.resultCode == 116) {
                    // A deletion is applied only when isDeleted is true and the position is inside
                    // favourites.
                    if (result.getData() != null && result.getData()!!.getBooleanExtra("isDeleted", false)) {
                        if (result.getData()!!.hasExtra("position")) {
                            val position = result.getData()!!.getIntExtra("position", -1)
                            if (position >= 0 && position < (feedsLeftMenu?.getValue()?.favorites?.size
                                    ?: 0)
                            ) {
                                feedsLeftMenu?.getValue()?.favorites?.removeAt(position)
                                if (favoritesAdapter != null) favoritesAdapter!!.updateList(feedsLeftMenu?.getValue()?.favorites)
                                // Once the last favourite is removed, the list is replaced with a
                                // fresh empty ArrayList and the value is assigned again, so
                                // observers can show the empty state. A removal that leaves
                                // entries only refreshes the adapter.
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
    /**
     * Returns null for a null or empty list. Otherwise it returns a list with at most one group:
     * the first one with status 0. For example, statuses [1, 0, 0] give only the group at index 1,
     * and no status-0 group gives an empty list rather than null.
     */
    private fun categorizeGroups(groups: ArrayList<PartitionMainModel?>?): ArrayList<PartitionMainModel?>? {
        try {
            val categorizedGroups = ArrayList<PartitionMainModel?>()

            if (groups == null || groups.size == 0) return null
            val size = groups.size
            for (i in 0 until size) {
                // A null element throws here. The catch logs it and the method returns null.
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

}
