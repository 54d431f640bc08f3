/*
 * Shows the groups home screen as three sections: shortcut tabs, favorite groups and the user's
 * groups. All three are drawn from the groupsLeftMenuModel LiveData held by a fragment-scoped
 * GroupsController. On start it publishes any cached JSON from preferences, then asks the
 * controller to reload from the network. Changes to groupsArrayList are merged into that model,
 * and its observer redraws every section. Group detail and create-group screens all return through
 * one result launcher, whose results are patched into the in-memory lists and then republished.
 */
package com.zoho.zohopulse.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.CallBackEmpty
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants.GroupListType
import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.databinding.ManualOrganizerFragmentLayoutBinding
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.groups.DiscoverGroupsFragment
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.groups.GroupListAdapter
import com.zoho.zohopulse.main.groups.GroupListAdapter.OnGroupListItemClickListener
import com.zoho.zohopulse.main.groups.GroupListFragment
import com.zoho.zohopulse.main.groups.create.CreateGroupActivity
import com.zoho.zohopulse.main.manual.adapter.AppOrganizerItemsAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.model.GroupsListModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel

import java.util.ArrayList

import org.json.JSONObject

/**
 * A Fragment despite its name; it implements several adapter callback interfaces so the item
 * adapters can report clicks back to it, and a number of those callbacks are empty here.
 */
class GroupListActivity : Fragment(), OnRefreshListener, CallBackEmpty, OnGroupListItemClickListener, OnListTypeItemClickListener, OnPartitionListItemClickListener, OnPartitionListChangedListener {


    /**
     * Assigned in onCreateView; any access before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ManualOrganizerFragmentLayoutBinding
    /**
     * Stays null until onViewCreated fetches it from ViewModelProvider, which is why every use
     * goes through a safe call.
     */
    var groupsController: GroupsController? = null
        private set
    /**
     * Created only when null, so a recreated view reattaches the same adapter instance instead of
     * building a new one.
     */
    var typesListAdapter: AppOrganizerItemsAdapter? = null
        private set
    var favoritesAdapter: MyFavoritesListAdapter? = null
        private set
    /**
     * Index of the last clicked item, with -1 meaning no click has been recorded.
     */
    private var clickedFromPos = -1

    private var prefs: SharedPreferences? = null




    /**
     * Last list type a click came from; onPartitionClicked reads it back as the "listType" extra,
     * so a non-favorite click keeps whatever an earlier click stored.
     */
    private var fromGroupType: GroupListType? = null
    private var isPrivate = false

    /**
     * Custom result code that the group detail screen returns for a leave-group result; it is
     * checked before RESULT_OK.
     */
    val groupDetailClick = 101
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * which registerForActivityResult requires. Create-group, group detail and favorite clicks all
     * launch through it, and results without a data Intent are ignored.
     */
    private val groupDetailResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.data != null) {
            // The leave-group path acts only when the "isLeaveGroup" extra actually carries a
            // PartitionMainModel; the extra's other fields, such as position and listType, steer
            // the update helpers.
            if (result.resultCode == groupDetailClick) {
                if (result.data!!.hasExtra("isLeaveGroup")) {
                    if (result.data!!.getParcelableExtra<PartitionMainModel>("isLeaveGroup") != null) {
                        val model = result.data!!.getParcelableExtra<PartitionMainModel>("isLeaveGroup")
                        updateResultOnGroups(result.data, model)
                        updateResultOnFavorites(result.data, model)
                    }
                }
            } else if (result.resultCode == Activity.RESULT_OK) {
                // Deletion is checked first and returns early, so a deleted group is never also
                // handled by the add or update branches below.
                if (result.data!!.hasExtra("isDeleted") && result.data!!.getBooleanExtra("isDeleted", false)
                    && result.data!!.hasExtra("deletedGroup") && result.data!!.getParcelableExtra<PartitionMainModel>("deletedGroup") != null
                ) {
                    val model = result.data!!.getParcelableExtra<PartitionMainModel>("deletedGroup")
                    updateResultOnGroups(result.data, model)
                    updateResultOnFavorites(result.data, model)
                    return@registerForActivityResult
                }
                // A new group goes to the top of the groups list, and into favorites as well when
                // the model is marked favourite.
                if (result.data!!.getBooleanExtra("isNewGroup", false) && result.data!!.hasExtra("addGroup")) {
                    val model = result.data!!.getParcelableExtra<PartitionMainModel>("addGroup")!!
                    updateResultOnGroups(result.data, model)
                    updateResultOnFavorites(result.data, model)
                    return@registerForActivityResult
                }
                if (result.data!!.hasExtra("updateGroup")) {
                    // When "isChanged" is present and false, the detail screen reports no edits
                    // and the lists are left alone; if the extra is absent, the result is treated
                    // as changed.
                    if (result.data!!.hasExtra("isChanged")) {
                        if (!result.data!!.getBooleanExtra("isChanged", false)) {
                            return@registerForActivityResult
                        }
                    }
                    val model: PartitionMainModel = result.data!!.getParcelableExtra<PartitionMainModel>("updateGroup")!!
                    updateResultOnGroups(result.data, model)
                    updateResultOnFavorites(result.data, model)
                } else if (result.data!!.hasExtra("updateGroupDetail")) {
                    if (result.data!!.hasExtra("isChanged")) {
                        if (!result.data!!.getBooleanExtra("isChanged", false)) {
                            return@registerForActivityResult
                        }
                    }
                    val model = result.data!!.getParcelableExtra<PartitionMainModel>("updateGroupDetail")!!
                    updateResultOnGroups(result.data, model)
                    updateResultOnFavorites(result.data, model)
                }
            }
        }
    }
    /**
     * Public click listener that other views can attach to start group creation; any exception is
     * logged instead of crashing the click.
     */
    val createGroupClickLis = View.OnClickListener {
        try {
            openCreateGroupActivity()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Adds nothing of its own and forwards to the default implementation in
     * OnGroupListItemClickListener.
     */
    override fun onGroupItemUpdate(
        model: PartitionMainModel,
        clickedPosition: Int,
        type: GroupListType,
        parentGroupPosition: Int?
    ) {
        super<OnGroupListItemClickListener>.onGroupItemUpdate(model, clickedPosition, type, parentGroupPosition)
    }

    /**
     * Also forwards to the OnGroupListItemClickListener default.
     */
    override fun onShowToast(msg: String) {
        super<OnGroupListItemClickListener>.onShowToast(msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returning binding.root makes the bound layout this fragment's view, and the later
        // lifecycle steps rely on binding being set here.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.manual_organizer_fragment_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached first; setListeners reads binding, so it must run after
        // onCreateView.
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        onActivityCreated()
        // The loading flag stays on until the groupsLeftMenuModel observer or the offline branch
        // of reloadData clears it.
        binding.isLoading = true
        binding.groupsLabel.text = getString(R.string.my_groups)
        binding.blanksStateLayout.blankStateText.text = getString(R.string.my_groups_empty_state)
        binding.blanksStateLayout.blankStateImage.setImageResource(R.drawable.blank_state_groups)
        // Scoped to this fragment, so the controller, and the group adapter stored inside it,
        // outlive a view recreation.
        groupsController = ViewModelProvider(this)[GroupsController::class.java]
        // Gives the controller the shared launcher, so group detail screens it opens also report
        // back through this fragment.
        groupsController?.setGroupDetailLauncher(groupDetailResultLauncher)
        // One divider decoration instance is shared by all three lists.
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.list_bottom_line,
            null
        )?.let { itemDecoration.setDrawable(it) }
        binding.manualTypesList.layoutManager = WrapContentLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false, null)
        binding.manualTypesList.addItemDecoration(itemDecoration)
        binding.manualGroupsList.layoutManager = WrapContentLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false, null)
        binding.manualGroupsList.addItemDecoration(itemDecoration)
        binding.manualFavoritesList.layoutManager = WrapContentLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false, null)
        binding.manualFavoritesList.addItemDecoration(itemDecoration)
        if (typesListAdapter == null) {
            typesListAdapter = AppOrganizerItemsAdapter(ArrayList(), this, AppLeftMenuTypes.GROUPS)
        }
        binding.manualTypesList.adapter = typesListAdapter
        if (favoritesAdapter == null) {
            favoritesAdapter =
                MyFavoritesListAdapter(ArrayList(), ListOrganizersType.GROUP_FAVORITES, this, null, 5)
        }
        binding.manualFavoritesList.adapter = favoritesAdapter
        // The group adapter is kept on the controller rather than the fragment, so it is created
        // once per controller and then reattached.
        if (groupsController?.adapter == null) {
            groupsController?.adapter = GroupListAdapter(requireContext(), GroupListType.USER_GROUP_WITH_CATEGORY, null, null, groupsController, 5)
        }
        binding.manualGroupsList.adapter = groupsController?.adapter

        // A new groups list is written into the current left-menu model and that same object is
        // set again so its observer redraws. While no left-menu model exists yet, the groups
        // update is dropped.
        groupsController?.groupsArrayList?.observe(viewLifecycleOwner) {
            if (groupsController?.groupsLeftMenuModel?.value != null) {
                val updatedLeftMenuModel = groupsController?.groupsLeftMenuModel?.value
                updatedLeftMenuModel!!.groups = it
                groupsController?.groupsLeftMenuModel?.setValue(updatedLeftMenuModel)
            }
        }

        // Main render step: each section shows only when its list is non-empty, and every emission
        // ends the refresh spinner and the loading state.
        groupsController?.groupsLeftMenuModel?.observe(viewLifecycleOwner) {
            if (!(it.secondaryTabs.isNullOrEmpty())) {
                typesListAdapter?.updateItems(it.secondaryTabs!!)
            } else {
                binding.manualTypesList.visibility = View.GONE
            }
            if (!(it.favorites.isNullOrEmpty())) {
                favoritesAdapter?.updateList(it.favorites!!)
                // With 4 favorites the More button is hidden; with 5 or more it is shown.
                binding.favoritesMore.visibility = if (it.favorites!!.size < 5) View.GONE else View.VISIBLE
                binding.manualFavoritesList.visibility = View.VISIBLE
                binding.favoritesLabel.visibility = View.VISIBLE
            } else {
                binding.favoritesMore.visibility = View.GONE
                binding.manualFavoritesList.visibility = View.GONE
                binding.favoritesLabel.visibility = View.GONE
            }
            if (!(it.groups.isNullOrEmpty())) {
                groupsController?.adapter?.updateGroupList(it.groups!!)
                // Same threshold for groups: 3 groups hide More, and 7 show it.
                binding.groupsMore.visibility = if (it.groups!!.size < 5) View.GONE else View.VISIBLE
                binding.manualGroupsList.visibility = View.VISIBLE
                binding.groupsLabel.visibility = View.VISIBLE
            } else {
                binding.groupsMore.visibility = View.GONE
                binding.manualGroupsList.visibility = View.GONE
                binding.groupsLabel.visibility = View.GONE
            }
            // The blank state only shows when all three lists are present and empty
            if (it.secondaryTabs?.isEmpty() == true && it.groups?.isEmpty() == true && it.favorites?.isEmpty() == true) {
                binding.blanksStateLayout.blankStateLayout.visibility = View.VISIBLE
            } else {
                binding.blanksStateLayout.blankStateLayout.visibility = View.GONE
            }
            // Runs on every emission, whether the data came from the cache or the network.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.isLoading = false
        }
        // Runs after both observers are attached, so cached values published inside it reach the
        // UI straight away.
        onLayoutDataFetch()
    }

    /**
     * Publishes cached data first for a fast first draw, then always triggers a network reload.
     */
    private fun onLayoutDataFetch() {
        val appPreference = PreferenceUtils.appPreference
        // The entry's type is checked before getString, because SharedPreferences.getString throws
        // ClassCastException when the stored value isn't a String.
        val appGroupsList = if (appPreference.contains(PreferenceConstants.GROUPS_LEFT_MENU)
            && appPreference.all[PreferenceConstants.GROUPS_LEFT_MENU] is String
        ) {
            appPreference.getString(PreferenceConstants.GROUPS_LEFT_MENU, "")
        } else {
            null
        }
        // When StringUtils.isEmpty reports the cached value empty, nothing is published and the
        // screen waits for reloadData.
        if (!StringUtils.isEmpty(appGroupsList)) {
            // Setting the model first means the favorites and groups loaded from prefs next can be
            // merged into it by the observers.
            groupsController?.groupsLeftMenuModel?.setValue(Gson().fromJson(appGroupsList, AppLeftMenuModel::class.java))
            groupsController?.getFavoritesListFromPrefs(binding.parentLayout)
            groupsController?.getGroupsFromPrefs(binding.parentLayout)
        }
        // Called whether or not a cache was found.
        reloadData()
    }


    override fun onClickBack() { }

    /**
     * Applies a returned group result to the favorites list in one of three ways. A new favourite
     * is appended. A result from the favorites list with a valid position is edited by index.
     * Anything else is matched by id. The model is then republished and the change is passed to
     * CommonUtils.
     */
    private fun updateResultOnFavorites(data: Intent?, partitionMainModel: PartitionMainModel?) {
        if (data != null && partitionMainModel != null) {
            // -1 is the default, used when the caller put no position extra.
            val position = data.getIntExtra("position", -1)
            val listType = data.getStringExtra("listType")
            val isDeleted = data.getBooleanExtra("isDeleted", false)
            val isNewGroup = data.getBooleanExtra("isNewGroup", false)
            val nestedListItem = groupsController?.groupsLeftMenuModel?.value

            // A new group that isn't favourite falls through to the branches below.
            if (isNewGroup && partitionMainModel.isFavourite == true) {
                nestedListItem?.favorites?.add(partitionMainModel)
            } else if (listType == GroupListType.FAVORITE_GROUP.type && position >= 0 && (nestedListItem?.favorites?.size ?: 0) > position) {
                if (isDeleted) {
                    nestedListItem?.favorites?.removeAt(position)
                } else {
                    // A group whose favourite flag is now off is removed from this list rather
                    // than replaced.
                    if (partitionMainModel.isFavourite == true) {
                        nestedListItem?.favorites?.set(position, partitionMainModel)
                    } else {
                        nestedListItem?.favorites?.removeAt(position)
                    }
                }
            } else {
                for (i in 0 until (nestedListItem?.favorites?.size ?: 0)) {
                    val favorite = nestedListItem?.favorites?.get(i)
                    // Each side's key is its id, falling back to partitionId when id is null.
                    if ((if (partitionMainModel.id != null) partitionMainModel.id else partitionMainModel.partitionId) == (if (favorite?.id != null) favorite.id else favorite?.partitionId)) {
                        if (isDeleted) {
                            nestedListItem?.favorites?.removeAt(i)
                        } else {
                            if (partitionMainModel.isFavourite == true) {
                                nestedListItem?.favorites?.set(i, partitionMainModel)
                            } else {
                                nestedListItem?.favorites?.removeAt(i)
                            }
                        }
                        // Stops right after the first match, so the loop never indexes past a list
                        // shortened by removeAt.
                        break
                    }
                }
            }

            // Reassigning the same object notifies the groupsLeftMenuModel observer, which redraws
            // the favorites section.
            groupsController?.groupsLeftMenuModel?.value = nestedListItem
            // The model is passed as JSON together with the deleted and new flags.
            CommonUtils.updateAppFavourites(JSONObject(Gson().toJson(partitionMainModel)), isDeleted, isNewGroup)
        }
    }


    /**
     * Applies a returned group result to the groups list. A new group is inserted at index 0. For
     * the two user-group list types it tries an exact position first: a nested one inside a
     * category when parentPosition is valid, otherwise a top-level one. When neither position is
     * valid it searches by id. Other list types always search by id. The groups list is then
     * published to groupsArrayList.
     */
    private fun updateResultOnGroups(data: Intent?, partitionMainModel: PartitionMainModel?) {
        if (data != null && partitionMainModel != null) {
            val position = data.getIntExtra("position", -1)
            val parentPosition = data.getIntExtra("parentPosition", -1)
            val listType = data.getStringExtra("listType")
            val isDeleted = data.getBooleanExtra("isDeleted", false)
            val isNewGroup = data.getBooleanExtra("isNewGroup", false)
            val nestedListItem = groupsController?.groupsLeftMenuModel?.value

            if (isNewGroup) {
                // Makes sure a list exists before inserting the first new group.
                if (nestedListItem != null && nestedListItem.groups == null) {
                    nestedListItem.groups = ArrayList()
                }
                nestedListItem?.groups?.add(0, partitionMainModel)
            } else {
                if (listType == GroupListType.USER_GROUP_WITH_CATEGORY.type || listType == GroupListType.USER_GROUP.type) {
                    // Example: with 4 groups and parentPosition 1, the item is looked up in
                    // groups[1].subPartition at the returned position. A key mismatch there
                    // changes nothing, and no search follows.
                    if (parentPosition >= 0 && (nestedListItem?.groups?.size ?: 0) > parentPosition) {
                        val subPartition = nestedListItem?.groups?.get(parentPosition)?.subPartition
                        if (!subPartition.isNullOrEmpty() && position >= 0 && subPartition.size > position
                            && ((if (partitionMainModel.id != null) partitionMainModel.id else partitionMainModel.partitionId) == (if (subPartition[position]?.id != null) subPartition[position]?.id else subPartition[position]?.partitionId))
                        ) {
                            if (isDeleted) {
                                subPartition.removeAt(position)
                            } else {
                                // When the user is no longer joined, the group is removed instead
                                // of updated.
                                if (partitionMainModel.isJoined == true) {
                                    subPartition.set(position, partitionMainModel)
                                } else {
                                    subPartition.removeAt(position)
                                }
                            }
                        }
                    } else if (position >= 0 && (nestedListItem?.groups?.size ?: 0) > position) {
                        val group = nestedListItem?.groups?.get(position)
                        if ((if (partitionMainModel.id != null) partitionMainModel.id else partitionMainModel.partitionId) == (if (group?.id != null) group.id else group?.partitionId)) {
                            if (isDeleted) {
                                nestedListItem?.groups?.removeAt(position)
                            } else {
                                if (partitionMainModel.isJoined == true) {
                                    nestedListItem?.groups?.set(position, partitionMainModel)
                                } else {
                                    nestedListItem?.groups?.removeAt(position)
                                }
                            }
                        }
                    } else {
                        // Search top-level groups first, then the groups nested inside categories
                        groupLoop@ for (i in 0 until (nestedListItem?.groups?.size ?: 0)) {
                            // A null key never matches, so a model with neither id nor partitionId
                            // leaves the list unchanged.
                            val modelId = if (partitionMainModel.id != null) partitionMainModel.id else partitionMainModel.partitionId
                            val group = nestedListItem?.groups?.get(i)
                            if (modelId != null && modelId == (if (group?.id != null) group.id else group?.partitionId)) {
                                if (isDeleted) {
                                    nestedListItem?.groups?.removeAt(i)
                                } else {
                                    if (partitionMainModel.isJoined == true) {
                                        nestedListItem?.groups?.set(i, partitionMainModel)
                                    } else {
                                        nestedListItem?.groups?.removeAt(i)
                                    }
                                }
                                break
                            }
                            // Only entries typed "CATEGORY" are searched for nested groups.
                            if (group?.type == "CATEGORY") {
                                val subPartition = group.subPartition
                                if (!subPartition.isNullOrEmpty()) {
                                    for (j in 0 until subPartition.size) {
                                        val subGroup = subPartition[j]
                                        if (modelId != null && modelId == (if (subGroup?.id != null) subGroup.id else subGroup?.partitionId)) {
                                            if (isDeleted) {
                                                subPartition.removeAt(j)
                                            } else {
                                                if (partitionMainModel.isJoined == true) {
                                                    subPartition.set(j, partitionMainModel)
                                                } else {
                                                    subPartition.removeAt(j)
                                                }
                                            }
                                            // Leaves both loops at once after the first nested
                                            // match.
                                            break@groupLoop
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Results from other list types carry positions that don't index this list, so
                    // they are located by id only, top-level first and then inside categories.
                    groupLoop@ for (i in 0 until (nestedListItem?.groups?.size ?: 0)) {
                        val modelId = if (partitionMainModel.id != null) partitionMainModel.id else partitionMainModel.partitionId
                        val group = nestedListItem?.groups?.get(i)
                        if (modelId != null && modelId == (if (group?.id != null) group.id else group?.partitionId)) {

                            if (isDeleted) {
                                nestedListItem?.groups?.removeAt(i)
                            } else {
                                if (partitionMainModel.isJoined == true) {
                                    nestedListItem?.groups?.set(i, partitionMainModel)
                                } else {
                                    nestedListItem?.groups?.removeAt(i)
                                }
                            }
                            break
                        }
                        if (group?.type == "CATEGORY") {
                            val subPartition = group.subPartition
                            if (!subPartition.isNullOrEmpty()) {
                                for (j in 0 until subPartition.size) {
                                    val subGroup = subPartition[j]
                                    if (modelId != null && modelId == (if (subGroup?.id != null) subGroup.id else subGroup?.partitionId)) {

                                        if (isDeleted) {
                                            subPartition.removeAt(j)
                                        } else {
                                            if (partitionMainModel.isJoined == true) {
                                                subPartition.set(j, partitionMainModel)
                                            } else {
                                                subPartition.removeAt(j)
                                            }
                                        }
                                        break@groupLoop
                                    }
                                }
                            }
                        }
                    }
                }
                // Only updated or left groups are passed on to the stored all-groups list;
                // deletions are not.
                if (!isDeleted) {
                    CommonUtils.updateAllGroupsListFromPrefs(JSONObject(Gson().toJson(partitionMainModel)))
                }
            }
            // Outside the isNewGroup branch, so inserts are published too; the groupsArrayList
            // observer then merges the list into the left-menu model.
            groupsController?.groupsArrayList?.value = nestedListItem?.groups
        }
    }

    /**
     * Registers three fragment-result listeners keyed by list type, for the full-list screens to
     * report back, then wires scroll, refresh and More clicks.
     */
    private fun setListeners() {
        setFragmentResultListener(GroupListType.USER_GROUP.type) { requestKey: String, bundle: Bundle ->
            if (requestKey == GroupListType.USER_GROUP.type) {
                // Public and user group results both rebuild the groups section from the user
                // groups stored in preferences.
                val jsonArray = CommonUtils.getUserGroupsFromPrefs(true)
                var partitionMainModelArrayList = ArrayList<PartitionMainModel>()
                if (jsonArray != null && jsonArray.length() > 0) {
                    val convertedList: ArrayList<PartitionMainModel>? = try {
                        Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }
                    // An empty stored array, or one that fails to parse, publishes an empty list,
                    // which hides the groups section.
                    partitionMainModelArrayList = convertedList ?: ArrayList()
                }
                groupsController?.groupsArrayList?.setValue(partitionMainModelArrayList)
            }
            // Favorites are reloaded from preferences on every result for this key.
            groupsController?.getFavoritesListFromPrefs(binding.parentLayout)
        }
        setFragmentResultListener(GroupListType.PUBLIC_GROUP.type) { requestKey: String, bundle: Bundle ->
            if (requestKey == GroupListType.PUBLIC_GROUP.type) {
                val jsonArray = CommonUtils.getUserGroupsFromPrefs(true)
                var partitionMainModelArrayList = ArrayList<PartitionMainModel>()
                if (jsonArray != null && jsonArray.length() > 0) {
                    val convertedList: ArrayList<PartitionMainModel>? = try {
                        Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }
                    partitionMainModelArrayList = convertedList ?: ArrayList()
                }
                groupsController?.groupsArrayList?.setValue(partitionMainModelArrayList)
            }
            groupsController?.getFavoritesListFromPrefs(binding.parentLayout)
        }
        setFragmentResultListener(GroupListType.USER_GROUP_WITH_CATEGORY.type) { requestKey: String, bundle: Bundle ->
            if (requestKey == GroupListType.USER_GROUP_WITH_CATEGORY.type && bundle.containsKey("list")) {
                groupsController?.groupsArrayList?.setValue(bundle.getParcelableArrayList<PartitionMainModel>("list"))
            }
            groupsController?.getFavoritesListFromPrefs(binding.parentLayout)
        }

        // Scrolling down hides the toolbar; scrolling up or no vertical change shows it. This
        // applies only when the host is a BaseActivity.
        binding.nestedScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (requireActivity() is BaseActivity) {
                if (scrollY > oldScrollY) {
                    (requireActivity() as BaseActivity).toolbarAnimateHide()
                } else {
                    (requireActivity() as BaseActivity).toolbarAnimateShow()
                }
            }
        })

        // Pull-to-refresh calls reloadData directly; the empty onRefresh override is not involved.
        binding.swipeRefreshLayout.setOnRefreshListener { reloadData() }
        // Opens the full favorites list over R.id.content on the back stack, passing the current
        // in-memory favorites, which may be null before any load.
        binding.favoritesMore.setOnClickListener { view ->
            val favoritesList = groupsController?.groupsLeftMenuModel?.value?.favorites
            val groupFragment = GroupListFragment.newInstance(GroupListType.FAVORITE_GROUP, favoritesList)
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.content, groupFragment)
                .addToBackStack(null)
                .commit()
        }
        // Passes the current groupsArrayList value, which is null until a groups list has been
        // published.
        binding.groupsMore.setOnClickListener { view ->
            val arrayList = groupsController?.groupsArrayList?.value
            val groupFragment = GroupListFragment.newInstance(GroupListType.USER_GROUP_WITH_CATEGORY, arrayList)
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.content, groupFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * When online, it starts three controller requests, and the observers end the loading state
     * once the model is published. When offline, it clears the loading state at once and offers a
     * retry.
     */
    private fun reloadData() {
        if (NetworkUtil.isInternetavailable(requireContext())) {
            groupsController?.getAppLeftMenu(binding.parentLayout)
            groupsController?.callFavoritesApi(binding.parentLayout)
            groupsController?.callUserGroupsWithCategoriesApi(binding.parentLayout)
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.isLoading = false
            // The offline blank state depends only on the tab count, so a missing model counts as
            // 0 tabs and shows it.
            if ((groupsController?.groupsLeftMenuModel?.value?.secondaryTabs?.size ?: 0) <= 0) {
                binding.blanksStateLayout.blankStateLayout.visibility = View.VISIBLE
            } else {
                binding.blanksStateLayout.blankStateLayout.visibility = View.GONE
            }
            // The retry action calls reloadData again, repeating the same online check.
            Utils.snackBarNoNetwork(getString(R.string.network_not_available),getString(R.string.retry), {view-> reloadData() }, binding.parentLayout)
        }
    }

    /**
     * Left empty; the swipe layout gets its own lambda in setListeners.
     */
    override fun onRefresh() {}

    /**
     * A private helper, not the old lifecycle callback, called from onViewCreated. It refreshes
     * the host's menu and toolbar and sets the create button from stored permissions, then records
     * the analytics event.
     */
    private fun onActivityCreated() {
        if (requireContext() != null) {
            prefs = requireContext().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE)
            if (requireContext() is BaseActivity) {
                (requireContext() as BaseActivity).invalidateOptionsMenu()
                (requireContext() as BaseActivity).translateShowToolbar()
                if (prefs != null) {
                    // The create button is visible when either the public-group or private-group
                    // permission flag is true; missing flags default to false.
                    if (prefs!!.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PUBLICGRP, false) || prefs!!.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_PVTGRP, false)) {
                        (requireContext() as BaseActivity).setCreateMainFabVisibility(true)
                    } else {
                        (requireContext() as BaseActivity).setCreateMainFabVisibility(false)
                    }
                } else {
                    (requireContext() as BaseActivity).setCreateMainFabVisibility(false)
                }
            }
        }
        addAnalyticsEvent()
    }

    /**
     * Null fragments are ignored; unlike the other navigation code here, it adds through
     * parentFragmentManager.
     */
    fun addNewFragment(fragment: Fragment?) {
        if (fragment != null) {
            parentFragmentManager.beginTransaction().add(R.id.content, fragment).addToBackStack(null).commit()
        }
    }

    /**
     * Records this screen as the last opened menu in AppController; failures are only logged.
     */
    override fun onStart() {
        super.onStart()
        try {
            AppController.getInstance().lastClickedMenu = "MY GROUPS"
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.GROUPS_LIST
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The "addGroup" activity type starts creation mode, and the result comes back to the
     * launcher's isNewGroup branch.
     */
    fun openCreateGroupActivity() {
        try {
            val createGroupIntent = Intent(requireContext(), CreateGroupActivity::class.java)
            createGroupIntent.putExtra("activity_type", "addGroup")
            groupDetailResultLauncher.launch(createGroupIntent)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Wrapped so that a failure in analytics never interrupts screen setup.
     */
    fun addAnalyticsEvent() {
        try {
            JanalyticsUtil.trackEvent("List", "Group")
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * When a fragment sits in R.id.content, it is removed with a zoom-out animation and the back
     * stack is popped. Otherwise the host either finishes, when the arguments say it was opened
     * from "tabGroups", or removes its fragment.
     */
    fun goneFragmentContainer() {
        try {
            val fragmentManager = requireActivity().supportFragmentManager
            if (fragmentManager.findFragmentById(R.id.content) != null && fragmentManager.findFragmentById(R.id.content) != null) {
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.zoom_out, R.anim.zoom_out).remove(fragmentManager.findFragmentById(R.id.content)!!).commit()
                fragmentManager.popBackStack()
            } else if (requireContext() is BaseActivity) {
                if (arguments != null && requireArguments().containsKey("from") && requireArguments().getString("from") == "tabGroups") {
                    (requireContext() as BaseActivity).finish()
                } else {
                    (requireContext() as BaseActivity).removeFragment()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Re-asserts this screen's navigation option on every resume and passes the fragment arguments
     * to the host's single-fragment setup.
     */
    override fun onResume() {
        super.onResume()
        try {
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.GROUPS_LIST
            if (requireContext() is BaseActivity) (requireContext() as BaseActivity).singleFragmentSetup(arguments)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Records the source list type, privacy flag and position, then opens group detail with the
     * given id, name and list model. The result returns through the shared launcher.
     */
    fun onActivityGroupDetail(
        view: View?,
        item: String?,
        name: String?,
        type: GroupListType?,
        clickedFromPos: Int,
        isPrivate: Boolean,
        groupsListModel: GroupsListModel?
    ) {
        try {
            fromGroupType = type
            this.isPrivate = isPrivate
            this.clickedFromPos = clickedFromPos
            val groupDetailIntent = Intent(requireContext(), GroupDetailTabActivity::class.java)
            groupDetailIntent.putExtra("partitionstreamId", item)
            groupDetailIntent.putExtra("partitionstream", name)
            groupDetailIntent.putExtra("activityType", "GroupListActivity")
            groupDetailIntent.putExtra("groupsListModel", groupsListModel)
            if (type != null) {
                groupDetailIntent.putExtra("listType", type.type)
            }
            // The cast assumes the context is an Activity; overridePendingTransition(0, 0) removes
            // the open animation.
            groupDetailResultLauncher.launch(groupDetailIntent)
            (requireContext() as Activity).overridePendingTransition(0, 0)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Not a framework override, so the host must call it; it runs goneFragmentContainer.
     */
    fun onBackPressed() {
        goneFragmentContainer()
    }

    /**
     * Adapter callback for a tapped group; the parent position is passed along so a result can be
     * applied inside the right category.
     */
    override fun onGroupItemClick(partitionMainModel: PartitionMainModel, clickedPosition: Int, type: GroupListType, parentGroupPosition: Int?) {
        fromGroupType = type
        this.clickedFromPos = clickedPosition
        val groupDetailIntent = Intent(requireContext(), GroupDetailTabActivity::class.java)
        groupDetailIntent.putExtra("partitionstreamId", partitionMainModel.id)
        groupDetailIntent.putExtra("partitionstream", partitionMainModel.name)
        groupDetailIntent.putExtra("activityType", "GroupListActivity")
        groupDetailIntent.putExtra("groupsListModel", partitionMainModel)
        groupDetailIntent.putExtra("parentPosition", parentGroupPosition)
        groupDetailIntent.putExtra("listType", type)
        groupDetailResultLauncher.launch(groupDetailIntent)
        (requireContext() as Activity).overridePendingTransition(0, 0)
    }

    /**
     * Maps a shortcut tab to its screen; "USER_GROUPS" and "MY_GROUPS" open the same list, and any
     * other type does nothing.
     */
    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {
        when (secondaryTabsModel.type) {
            "USER_GROUPS", "MY_GROUPS" -> {
                val allUserGroupFragment = GroupListFragment.newInstance(GroupListType.USER_GROUP, null)
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, allUserGroupFragment).addToBackStack(null).commit()
            }
            "DISCOVER_GROUPS" -> {
                val discoverMyGroupFragment = DiscoverGroupsFragment.newInstance()
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, discoverMyGroupFragment).addToBackStack(null).commit()
            }
            "PUBLIC_GROUPS" -> {
                val allPublicGroupFragment = GroupListFragment.newInstance(GroupListType.PUBLIC_GROUP, null)
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, allPublicGroupFragment).addToBackStack(null).commit()
            }
        }
    }

    override fun onItemClicked(fragment: Fragment) { }

    override fun onPartitionListChanged(partitionMainModelArrayList: ArrayList<PartitionMainModel>?, type: ListOrganizersType?) {}

    /**
     * Favorite-list click. A null position becomes -1. Position, parent position and list type are
     * sent so the result can be applied by index: a favorite at index 3 returns position 3 with
     * the favorite list type, and updateResultOnFavorites then replaces or removes favorites[3]
     * directly.
     */
    override fun onPartitionClicked(partitionMainModel: PartitionMainModel, clickedposition: Int?, listType: ListOrganizersType?, parentPosition: Int?) {
        clickedFromPos = clickedposition ?: -1
        if (listType == ListOrganizersType.GROUP_FAVORITES) {
            fromGroupType = GroupListType.FAVORITE_GROUP
        }
        val groupDetailIntent = Intent(requireContext(), GroupDetailTabActivity::class.java)
        groupDetailIntent.putExtra("partitionstreamId", partitionMainModel.id)
        groupDetailIntent.putExtra("partitionstream", partitionMainModel.name)
        groupDetailIntent.putExtra("parentPosition", parentPosition)
        groupDetailIntent.putExtra("position", clickedposition)
        groupDetailIntent.putExtra("activityType", "GroupListActivity")
        if (fromGroupType != null) {
            groupDetailIntent.putExtra("listType", fromGroupType!!.type)
        }
        groupDetailResultLauncher.launch(groupDetailIntent)
        (requireContext() as Activity).overridePendingTransition(0, 0)
    }

}
