/*
 * Shows one kind of group list in a screen with a toolbar and a refreshable RecyclerView, and
 * picks the title, the data source and which controls are enabled from a GroupListType read from
 * the fragment arguments. Data flows from GroupsController's LiveData (groups, loading, empty,
 * error, reason, refresh) into observers that feed the adapter and the binding flags.
 * setBlankState and setToolbarIcons derive the blank view and the menu visibility from those same
 * values. Search text goes to the adapter's filter, which reports counts back through
 * onSearchResultCount, and a sort choice from a popup reloads through the API. Groups returned
 * from the detail screen come in through detailLauncher and are merged into a Gson copy of the
 * adapter's list before that copy is pushed back.
 */
package com.zoho.zohopulse.main.groups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceValueUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.databinding.RecyclerviewWithRefreshLayoutBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.controller.GroupsController
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import org.json.JSONArray
import org.json.JSONObject

/**
 * The adapter reports item updates to this fragment through the click-listener interface, and
 * reports filter counts through the search callback.
 */
class GroupListFragment: Fragment(), GroupListAdapter.OnGroupListItemClickListener,
    SearchResultCallback {
    companion object{
        /**
         * Only the type's string key goes into the arguments, under "listType", and onCreate maps
         * it back to the enum. The preloaded list is held in a plain field through setGroupList,
         * not in the bundle.
         */
        fun newInstance(type: StringConstants.GroupListType, list: ArrayList<PartitionMainModel>?): GroupListFragment{
            val groupList = GroupListFragment()
            groupList.setGroupList(list)
            val bundle = Bundle()
            bundle.putString("listType", type.type)
            groupList.arguments = bundle
            return groupList
        }
    }
    /**
     * Assigned in onCreateView. Every setup step and listener reads it, so none of them may run
     * before the view is inflated.
     */
    lateinit var binding: RecyclerviewWithRefreshLayoutBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this). It owns the adapter and the
     * LiveData the fragment observes. Only this class can reassign it.
     */
    var groupListViewModel: GroupsController? = null
        private set

    /**
     * Kept as USER_GROUP when the arguments carry no "listType" key.
     */
    private var listType = StringConstants.GroupListType.USER_GROUP
    /**
     * Becomes true only when a sort row is picked in the popup. It drives the dot on the sort
     * icon.
     */
    private var isSortApplied = false
    /**
     * Either "alpha" or "recent". It is passed together with isAscSort to every API and preference
     * load.
     */
    private var sort: String? = "alpha"
    private var isAscSort: Boolean? = true

    /**
     * Both are built once in setPopupWindow and reused each time onSortClicked shows the sort
     * popup. If inflation failed, both stay null.
     */
    private var optionPopupWindow: PopupWindow? = null
    private var popUpView: View? = null

    /**
     * The list handed to newInstance. It seeds the controller's groupsArrayList, seeds the adapter
     * as a separate Gson copy, and decides the empty state for the discover types.
     */
    private var groupList: ArrayList<PartitionMainModel>? = null

    fun setGroupList(groupList: ArrayList<PartitionMainModel>?) {
        this.groupList = groupList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when there are no arguments, so the null check has to come
        // first.
        if(arguments != null && requireArguments().containsKey("listType")){
            listType = StringConstants.GroupListType.valueOfType(requireArguments().getString("listType")!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_with_refresh_layout, container, false)
        return binding.root
    }

    private fun setToolbar(){
        // The toolbar inflates its own menu and sends item clicks to onOptionsItemSelected, so
        // toolbar clicks and host-menu clicks share one handler.
        binding.toolBar.inflateMenu(R.menu.group_list_menu)
        setSortAppliedIcon(binding.toolBar.menu)
        binding.toolBar.setOnMenuItemClickListener {
            onOptionsItemSelected(it)
        }
        binding.toolBar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_appbar_back)
        binding.toolBar.setNavigationOnClickListener {
            onBackBtn()
        }
        // Any type not listed here, such as USER_GROUP or USER_GROUP_WITH_CATEGORY, gets the "my
        // groups" title.
        when(listType){
            StringConstants.GroupListType.ACTIVE_GROUPS -> {binding.toolBar.title =
                getString(R.string.active_groups)}
            StringConstants.GroupListType.RECENT_GROUPS -> {binding.toolBar.title =
                getString(R.string.recently_created_groups)}
            StringConstants.GroupListType.MOST_POPULATED_GROUPS -> {binding.toolBar.title =
                getString(R.string.most_populated_groups)}
            StringConstants.GroupListType.POPULAR_GROUPS -> {binding.toolBar.title =
                getString(R.string.most_popular_groups)}
            StringConstants.GroupListType.PUBLIC_GROUP -> {
                binding.toolBar.title = getString(R.string.public_groups)
            }
            StringConstants.GroupListType.DISCOVER_GROUP -> {
                binding.toolBar.title = getString(R.string.discover_groups)
            }
            StringConstants.GroupListType.FAVORITE_GROUP -> {
                binding.toolBar.title = getString(R.string.favourite)
            }
            else -> {
                binding.toolBar.title = getString(R.string.my_groups) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel()
        setToolbar()
        binding.canShowCreate = PreferenceValueUtils.canCreateGroup()
        // The category and favourite lists load from preferences, so for them loading, sorting and
        // pull-to-refresh start off. Every other type starts in the loading state before
        // callGroupListApi is made at the end of this method.
        binding.isLoading = listType != StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY && listType != StringConstants.GroupListType.FAVORITE_GROUP
        groupListViewModel?.isLoading?.value = listType != StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY && listType != StringConstants.GroupListType.FAVORITE_GROUP
        binding.canSort = listType != StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY && listType != StringConstants.GroupListType.FAVORITE_GROUP
        binding.isSortApplied = isSortApplied
        // The toolbar is hidden when this fragment's view is a page inside a ViewPager.
        binding.showToolbar = view.parent !is ViewPager
        binding.searchClick = false
        binding.canSearch = true
        binding.fromSearch = false
        binding.swipeRefreshLayout.isEnabled = listType != StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY && listType != StringConstants.GroupListType.FAVORITE_GROUP
        // Runs after the flags above, so it can override loading and canSort for the preloaded
        // discover lists.
        setInitialValues()
        setListeners()
        setRecyclerViewAdapter()
        setPopupWindow()
        // Runs last, after the adapter exists. Preference loads serve the category and favourite
        // types, and the API serves the rest, including the four discover types.
        when(listType){
            StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY -> groupListViewModel?.callGroupListFromPrefs(requireContext(), listType, isAscSort, sort)
            StringConstants.GroupListType.FAVORITE_GROUP -> {
                groupListViewModel?.getFavoritesListFromPrefs(binding.outerCoordinatorLayout)
            }
            else -> groupListViewModel?.callGroupListApi(requireContext(), listType, isAscSort, sort)
        }
    }

    private fun setListeners(){
        // Clears the query with submit set to true, so the filter is reset before the controller
        // handles the create click.
        binding.groupCreateFab.setOnClickListener {
            binding.searchView.setQuery("", true)
            binding.searchView.clearFocus()
            groupListViewModel?.onCreateGroupClick(it)
        }
        // Submit and every keystroke both filter the adapter. Returning false leaves the
        // SearchView's default handling in place. fromSearch is true only while the query is
        // non-empty.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(s: String?): Boolean {
                binding.fromSearch = !StringUtils.isEmpty(s)
                groupListViewModel?.adapter?.filter?.filter(s)
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                binding.fromSearch = !StringUtils.isEmpty(s)
                groupListViewModel?.adapter?.filter?.filter(s)
                return false
            }

        })
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshList()
        }
    }

    private fun setInitialValues(){
        // For the four discover types, the preloaded list sets the empty state right away and
        // loading is cleared without waiting. Sorting is also switched off for them.
        if(listType == StringConstants.GroupListType.ACTIVE_GROUPS || listType == StringConstants.GroupListType.MOST_POPULATED_GROUPS
            || listType == StringConstants.GroupListType.POPULAR_GROUPS || listType == StringConstants.GroupListType.RECENT_GROUPS){
            // A null list or an empty list both count as empty. For example, a list of size 0 sets
            // isEmpty to true.
            groupListViewModel?.isEmpty?.value = groupList == null || (groupList != null && groupList!!.isEmpty())
            groupListViewModel?.isLoading?.value = false
            binding.canSort = false
        }

    }

    private fun setViewModel(){
        // Because the controller is scoped to the fragment, it can outlive view recreation. The
        // assignment below then replaces whatever groupsArrayList held with the current preloaded
        // list.
        groupListViewModel = ViewModelProvider(this)[GroupsController::class.java]
        groupListViewModel?.setGroupItemClickListener(this)
        // Detail screens started by the controller return their results through detailLauncher,
        // which ends in updateResultOnGroups.
        groupListViewModel?.setGroupDetailLauncher(detailLauncher)
        groupListViewModel?.groupsArrayList?.value = groupList
        // LiveData delivers only to observers whose view lifecycle is at least started. So the
        // first delivery comes after onViewCreated has created the adapter.
        groupListViewModel?.groupsArrayList?.observe(viewLifecycleOwner){
            // While a search is active only the unfiltered copy is replaced; the filter below refreshes the shown list
            if(binding.searchView.query != null && binding.searchView.query.isNotEmpty()){
                // During an active search, only the adapter's unfiltered list is replaced, with a
                // Gson round-trip copy so it shares no objects with the LiveData list. If the
                // conversion fails, that list becomes null.
                groupListViewModel?.adapter?.copyItemsList = if(it == null) null else try{
                    Gson().fromJson(JSONArray(Gson().toJson(it)).toString(),object : TypeToken<ArrayList<PartitionMainModel>>(){}.type)
                }catch (e: Exception){
                    PrintStackTrack.printStackTrack(e)
                    null
                }
            }else{
                groupListViewModel?.adapter?.updateGroupList(it)
            }

            // The current query, which may be empty, is reapplied in both branches so the shown
            // rows match the new data.
            groupListViewModel?.adapter?.filter?.filter(binding.searchView.query)
        }
        // A change in either the error flag or the empty flag makes setBlankState recompute the
        // blank layout, its text and the menu icons.
        groupListViewModel?.isError?.observe(viewLifecycleOwner){
            binding.isError = it
            setBlankState()
        }
        groupListViewModel?.isEmpty?.observe(viewLifecycleOwner){
            binding.isEmpty = it
            setBlankState()
        }
        // When loading ends, the list jumps back to the top. The menu icons are recomputed because
        // their visibility depends on the loading value.
        groupListViewModel?.isLoading?.observe(viewLifecycleOwner){
            if(it == false) {
                binding.listRecyclerview.scrollToPosition(0)
            }
            setToolbarIcons(binding.toolBar.menu)
            binding.isLoading = it
        }
        groupListViewModel?.reason?.observe(viewLifecycleOwner){
            binding.reason = it
        }
        groupListViewModel?.isRefresh?.observe(viewLifecycleOwner){
            binding.swipeRefreshLayout.isRefreshing = it
        }
    }
    private fun setRecyclerViewAdapter(){
        // The adapter gets its own Gson copy of groupList, so its edits do not touch the field or
        // the LiveData list. The copy is null when groupList is null or the conversion fails.
        groupListViewModel?.adapter = GroupListAdapter(requireContext(), listType, if(groupList == null) null else try{
            Gson().fromJson(JSONArray(Gson().toJson(groupList)).toString(), object : TypeToken<ArrayList<PartitionMainModel>?>(){}.type)
        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
            null
        }, null, groupListViewModel)
        // Filter results come back through onSearchResultCount, which updates the empty state.
        groupListViewModel?.adapter?.setSearchResultCallback(this)

        binding.adapter = groupListViewModel?.adapter
        binding.itemDecorator = SimpleDividerItemDecoration(resources)
    }
    /**
     * Maps the sort state to a popup row. Recent descending is 0, recent ascending is 1, alpha
     * ascending is 2, alpha descending is 3, and -1 means sort is null. The defaults, "alpha" with
     * true, give 2. "recent" with a null direction gives 1, because only an explicit false selects
     * 0.
     */
    private fun onSortClicked(){
        val whichSort = getString(R.string.created_time)
        val selectedIdx = if(sort == null){
            -1
        } else if(sort == "recent"){
            if(isAscSort == false) 0 else 1
        } else{
            if(isAscSort == true) 2 else 3
        }
        CommonUtilUI.showSplitSortPopup(whichSort, activity, binding.root, optionPopupWindow, popUpView, selectedIdx, menuItemClickLis)

    }
    /**
     * Does the inverse of the mapping in onSortClicked. Any row index above 3 also sets alpha
     * descending, but the range check below means only rows 0 to 3 mark the sort as applied and
     * reload.
     */
    private val menuItemClickLis = AdapterView.OnItemClickListener { adapterView, view, i, l ->
        try {
            // The popup is dismissed before the new sort is applied, so it never stays open over
            // the reload.
            if(optionPopupWindow != null && optionPopupWindow!!.isShowing){
                optionPopupWindow?.dismiss()
            }
            when (i) {
                0 -> {
                    sort = "recent"
                    isAscSort = false
                }
                1 -> {
                    sort = "recent"
                    isAscSort =
                        true
                }
                2 -> {
                    sort = "alpha"
                    isAscSort =
                        true
                }
                else -> {
                    sort = "alpha"
                    isAscSort = false
                }
            }

            if (i in 0..3) {
                isSortApplied = true
                binding.isSortApplied = true
                // Loading is set to true before the call, so the loading observer and the toolbar
                // icons reflect the reload while the list is refetched with the new order.
                groupListViewModel?.isLoading?.value = true
                setSortAppliedIcon(binding.toolBar.menu)
                groupListViewModel?.callGroupListApi(requireContext(), listType, isAscSort, sort)
            }
        }catch (e : Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }
    fun setPopupWindow() {
        try {
            val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent because the popup window hosts it. Any failure is only
            // logged, which leaves the popup fields null.
            popUpView = inflater.inflate(R.layout.time_alphabet_sort_layout, null, false)
            optionPopupWindow = CommonUtilUI.getPopupWindow(activity, popUpView)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Registered as a property initializer, so the registration happens while the fragment is
     * being constructed, as registerForActivityResult requires. Only an OK result with data is
     * handled. The extras are checked in order: updateGroupDetail, isLeaveGroup, addGroup, then
     * isDeleted together with deletedGroup. The first match wins, and only that one group is
     * applied.
     */
    private val detailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if( result != null && result.resultCode == Activity.RESULT_OK && result.data != null){
            if(result.data!!.hasExtra("updateGroupDetail") && result.data!!.getParcelableExtra<PartitionMainModel>("updateGroupDetail") != null){
                updateResultOnGroups(result.data, result.data!!.getParcelableExtra("updateGroupDetail"))
            }else if(result.data!!.hasExtra("isLeaveGroup") && result.data!!.getParcelableExtra<PartitionMainModel>("isLeaveGroup") != null){
                updateResultOnGroups(result.data, result.data!!.getParcelableExtra("isLeaveGroup"))
            }else if(result.data!!.hasExtra("addGroup") && ( result.data!!.getParcelableExtra<PartitionMainModel>("addGroup")) != null){
                updateResultOnGroups(result.data, result.data!!.getParcelableExtra("addGroup"))
            }else if((result.data!!.hasExtra("isDeleted")) && result.data!!.getBooleanExtra("isDeleted", false)
                && (result.data!!.hasExtra("deletedGroup")) && ( result.data!!.getParcelableExtra<PartitionMainModel>("deletedGroup")) != null){
                updateResultOnGroups(result.data, result.data!!.getParcelableExtra("deletedGroup"))
            }
        }
    }

    /**
     * Edits a Gson copy of the adapter's list, or of an empty list when the adapter has none. A
     * created group is inserted at the top. Otherwise there are three lookups: inside a category
     * at parentPosition/position, at a top-level position, or by scanning for a matching id. Every
     * lookup matches on id, falling back to partitionId on both sides.
     */
    private fun updateResultOnGroups(data: Intent?, receivedGroup: PartitionMainModel?) {
        if(data != null && receivedGroup != null){
            val position = data.getIntExtra("position", -1)
            val parentPosition = data.getIntExtra("parentPosition", -1)
            val isDeleted = data.getBooleanExtra("isDeleted", false)
            val isCreated = data.getBooleanExtra("isNewGroup", false)
            // If the copy fails, groupsList is null and every list edit below does nothing. The
            // prefs, favourites and removeItem steps still run, and updateGroupList then receives
            // null.
            val groupsList: ArrayList<PartitionMainModel>? = try{
                Gson().fromJson(JSONArray(Gson().toJson(groupListViewModel?.adapter?.groupList ?: ArrayList<PartitionMainModel>())).toString(),
                    object : TypeToken<ArrayList<PartitionMainModel>>(){}.type)
            }catch (e: Exception){
                PrintStackTrack.printStackTrack(e)
                null
            }
            // A created group goes in at index 0. It also skips the all-groups prefs write, which
            // sits inside the else branch.
            if(isCreated){
                groupsList?.add(0, receivedGroup)
            }else{
                // Used when the caller reported both indices. Nothing changes unless the entry
                // found at those indices still carries the returned group's id.
                if(parentPosition >= 0 && parentPosition < (groupsList?.size ?: 0)){
                    if(groupsList?.get(parentPosition)?.subPartition != null && groupsList[parentPosition].subPartition!!.isNotEmpty()
                        && position >= 0 && position < (groupsList[parentPosition].subPartition?.size ?: 0)){
                        val id = receivedGroup.id ?: receivedGroup.partitionId
                        val selectedObjId = if(groupsList[parentPosition].subPartition!![position]?.id == null) groupsList[parentPosition].subPartition!![position]?.partitionId else groupsList[parentPosition].subPartition!![position]?.id
                        if(id.equals(selectedObjId)){
                            if(isDeleted){
                                groupsList[parentPosition].subPartition?.removeAt(position)
                            }else{
                                // In the user's own group lists, a group that comes back with
                                // isJoined true replaces its entry, and any other value removes
                                // the entry. In the other list types, the returned group always
                                // replaces the entry.
                                if(listType == StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY || listType == StringConstants.GroupListType.USER_GROUP){
                                    if(receivedGroup.isJoined == true){
                                        groupsList[parentPosition].subPartition?.set(position, receivedGroup)
                                    }else{
                                        groupsList[parentPosition].subPartition?.removeAt(position)
                                    }
                                }else{
                                    groupsList[parentPosition].subPartition?.set(position, receivedGroup)
                                }
                            }
                        }
                    }
                }else if((position >= 0 && position < (groupsList?.size ?: 0)) ){
                    val id = receivedGroup.id ?: receivedGroup.partitionId
                    val selectedObjId = if(groupsList?.get(position)?.id == null) groupsList?.get(position)?.partitionId else groupsList?.get(position)?.id
                    if(id.equals(selectedObjId)){
                        if(isDeleted){
                            groupsList?.removeAt(position)
                        }else{
                            if(listType == StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY || listType == StringConstants.GroupListType.USER_GROUP){
                                if(receivedGroup.isJoined == true){
                                    groupsList?.set(position, receivedGroup)
                                }else{
                                    groupsList?.removeAt(position)
                                }
                            }else{
                                groupsList?.set(position, receivedGroup)
                            }

                        }
                    }
                }else{
                    // With no usable index, the top-level rows are scanned. A top-level match ends
                    // the scan with a plain break. A match inside a CATEGORY row's subPartition
                    // uses break@outer to leave both loops, so no removal is followed by further
                    // indexing. A null id matches nothing here.
                    outer@ for(i in 0 until (groupsList?.size ?: 0)){
                        val id = receivedGroup.id ?: receivedGroup.partitionId
                        val selectedObjId = if(groupsList?.get(i)?.id == null) groupsList?.get(i)?.partitionId else groupsList?.get(i)?.id
                        if(id != null && id.equals(selectedObjId)){
                            if(isDeleted){
                                groupsList?.removeAt(i)
                            }else{
                                if(listType == StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY || listType == StringConstants.GroupListType.USER_GROUP){
                                    if(receivedGroup.isJoined == true){
                                        groupsList?.set(i, receivedGroup)
                                    }else{
                                        groupsList?.removeAt(i)
                                    }
                                }else{
                                    groupsList?.set(i, receivedGroup)
                                }
                            }
                            break
                        }else if(groupsList != null && groupsList[i].type == "CATEGORY"){
                            if(groupsList[i].subPartition != null && groupsList[i].subPartition!!.isNotEmpty()) {
                                for(j in 0 until (groupsList[i].subPartition?.size ?: 0)){
                                    val id = receivedGroup.id ?: receivedGroup.partitionId
                                    val selectedObjId = if(groupsList[i].subPartition!![j]?.id == null) groupsList[i].subPartition!![j]?.partitionId else groupsList[i].subPartition!![j]?.id
                                    if (id != null && id.equals(selectedObjId)) {
                                        if(isDeleted){
                                            groupsList[i].subPartition?.removeAt(j)
                                        }else{
                                            if(listType == StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY || listType == StringConstants.GroupListType.USER_GROUP){
                                                if(receivedGroup.isJoined == true){
                                                    groupsList[i].subPartition?.set(j, receivedGroup)
                                                    // Besides the copied list, this pushes the updated
                                                    // subPartition into the nested GroupListAdapter of
                                                    // the RecyclerView child at index i, when that
                                                    // child's holder is a CategoryItemHolder. This lets
                                                    // the visible category row show the change.
                                                    binding.listRecyclerview.getChildAt(i)?.let {
                                                        val viewHolder = binding.listRecyclerview.getChildViewHolder(it)
                                                        if(viewHolder is GroupListAdapter.CategoryItemHolder){
                                                            val adapter = viewHolder.categoryItemLayoutBinding.categoriesListView.adapter
                                                            if(adapter is GroupListAdapter) {
                                                                adapter.updateGroupList(groupsList[i].subPartition)
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    groupsList[i].subPartition?.removeAt(j)
                                                }
                                            }else{
                                                groupsList[i].subPartition?.set(j, receivedGroup)
                                                binding.listRecyclerview.getChildAt(i)?.let {
                                                    val viewHolder = binding.listRecyclerview.getChildViewHolder(it)
                                                    if(viewHolder is GroupListAdapter.CategoryItemHolder){
                                                        val adapter = viewHolder.categoryItemLayoutBinding.categoriesListView.adapter
                                                        if(adapter is GroupListAdapter) {
                                                            adapter.updateGroupList(groupsList[i].subPartition)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break@outer
                                    }

                                }
                            }

                        }
                    }

                }

                // Only edited groups that were not deleted are written into the stored all-groups
                // list, as JSON built from the model.
                if (!isDeleted) {
                    CommonUtils.updateAllGroupsListFromPrefs(JSONObject(Gson().toJson(receivedGroup)))
                }
            }

            // Favourites are updated for every returned group, and the deleted and created flags
            // tell that method what happened.
            CommonUtils.updateAppFavourites(
                JSONObject(Gson().toJson(receivedGroup)),
                isDeleted,
                isCreated
            )
            // Deleted groups, and groups that were left in the user's own lists, are also removed
            // from the adapter directly. The edited copy then replaces the adapter content, and
            // the blank state is recomputed.
            if (isDeleted) {
                groupListViewModel?.adapter?.removeItem(receivedGroup)
            } else if ((listType == StringConstants.GroupListType.USER_GROUP || listType == StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY) &&
                receivedGroup.isJoined == false) {
                groupListViewModel?.adapter?.removeItem(receivedGroup)
            }
            groupListViewModel?.adapter?.updateGroupList(groupsList)
            setBlankState()
        }
    }

    /**
     * Hands the adapter's unfiltered list back as a fragment result under the list type's key, or
     * an empty bundle when that list is null or empty. The result is set before the fragment is
     * removed and the back stack is popped.
     */
    fun onBackBtn(){
        val result = Bundle()
        if(!(groupListViewModel?.adapter?.copyItemsList.isNullOrEmpty()) &&
            groupListViewModel?.adapter?.copyItemsList!!.size > 0){
            result.putParcelableArrayList("list", groupListViewModel?.adapter?.copyItemsList)
        }
        requireActivity().supportFragmentManager.setFragmentResult(listType.type, result)
        requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The blank layout shows when isEmpty or isError is true, or when the adapter's list is empty.
     * The text is the empty-search message while a query exists, otherwise a message chosen by
     * list type. The error text is set last, so an error's reason, or the generic message, always
     * wins over the empty text.
     */
    private fun setBlankState(){
        setToolbarIcons(binding.toolBar.menu)
        binding.blankStateLayout.blankStateImage.setImageResource(R.drawable.ic_group)
        val emptyLiveData = groupListViewModel?.isEmpty?.value == true
        if(emptyLiveData || groupListViewModel?.isError?.value == true
            || (groupListViewModel?.adapter != null && groupListViewModel?.adapter?.groupList != null && groupListViewModel?.adapter?.groupList?.isEmpty() == true)){
            binding.blankStateLayout.blankStateLayout.visibility = View.VISIBLE
        }else{
            binding.blankStateLayout.blankStateLayout.visibility = View.GONE
        }
        if(emptyLiveData || (groupListViewModel?.adapter != null && groupListViewModel?.adapter?.groupList != null && groupListViewModel?.adapter?.groupList?.isEmpty() == true)){
            val searchText = binding.searchView.query
            if(searchText != null && searchText.isNotEmpty()){
                binding.blankStateLayout.blankStateText.text = getString(R.string.empty_search_result)
            }else{
                when(listType){
                    StringConstants.GroupListType.ACTIVE_GROUPS, StringConstants.GroupListType.RECENT_GROUPS,
                        StringConstants.GroupListType.MOST_POPULATED_GROUPS, StringConstants.GroupListType.POPULAR_GROUPS -> {
                        binding.blankStateLayout.blankStateText.text = getString(R.string.discover_groups_empty_state)
                    }
                    StringConstants.GroupListType.PUBLIC_GROUP ->{
                        binding.blankStateLayout.blankStateText.text = getString(R.string.public_groups_empty_state)
                    }
                    else ->{
                        binding.blankStateLayout.blankStateText.text = getString(R.string.my_groups_empty_state)
                    }
                }
            }
        }
        if(groupListViewModel?.isError?.value == true){
            binding.blankStateLayout.blankStateText.text =
                if(groupListViewModel?.reason?.value == null) getString(R.string.something_went_wrong)
                else groupListViewModel?.reason?.value
        }
    }

    /**
     * Replaces the item inside the LiveData's current list without calling setValue, so the
     * groupsArrayList observer is not notified. Indices outside the list are skipped; for example,
     * position 5 in a list of 5 changes nothing. parentPosition is not used here.
     */
    override fun onGroupItemUpdate(
        partitionMainModel: PartitionMainModel,
        position: Int,
        type: StringConstants.GroupListType,
        parentPosition: Int?
    ) {
        super.onGroupItemUpdate(partitionMainModel, position, type, parentPosition)
        if(position >= 0 && position < (groupListViewModel?.groupsArrayList?.value?.size ?: 0)){
            groupListViewModel?.groupsArrayList?.value?.set(position, partitionMainModel)
        }
    }

    /**
     * Shows the refresh spinner at once, then reloads from the API with the current sort settings.
     */
    fun refreshList(){
        binding.swipeRefreshLayout.isRefreshing = true
        groupListViewModel?.callGroupListApi(requireContext(), listType, isAscSort, sort)
    }

    /**
     * The snackbar is anchored to the parentContainer of BaseActivity or ParentActivity when the
     * host is one of those, and to this fragment's view otherwise.
     */
    override fun onShowToast(title: String) {
        super.onShowToast(title)
        if(requireActivity() is BaseActivity) {
            Utils.toastMsgSnackBarPinPost(
                context,
                title,
                (requireActivity() as BaseActivity).parentContainer,
                R.color.unpin_post_snack_bar_bg,
                R.color.pin_post_snack_bar_txt,
                -1
            )
        }else if(requireActivity() is ParentActivity){
            Utils.toastMsgSnackBarPinPost(
                context,
                title,
                (requireActivity() as ParentActivity).parentContainer,
                R.color.unpin_post_snack_bar_bg,
                R.color.pin_post_snack_bar_txt,
                -1
            )
        }else{
            Utils.toastMsgSnackBarPinPost(
                context,
                title,
                view,
                R.color.unpin_post_snack_bar_bg,
                R.color.pin_post_snack_bar_txt,
                -1
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.group_list_menu, menu)
        // The sort dot has to be reapplied to each freshly inflated menu, because the new sort
        // item starts without the current isSortApplied state.
        setSortAppliedIcon(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Home goes back, search opens the SearchView and shows the keyboard, and sort opens the
     * popup. The base implementation's return value is passed through, even for items handled
     * here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> onBackBtn()
            R.id.search_menu -> {
                binding.searchClick = true
                binding.searchView.isIconifiedByDefault = false
                binding.searchView.requestFocus()
                CommonUtilUI.showKeyboard(requireActivity(), null)
            }
            R.id.sort_menu -> {
                onSortClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setSortAppliedIcon(menu)
    }
    /**
     * With data present (not empty, no error, not loading), search is shown, and sort is shown
     * only for the API-backed types. The icons are hidden when loading is false, or when loading
     * is true and there is no unfiltered copy. When loading is true and a copy exists, the icons
     * keep their current state. A null loading value with an empty or error state also leaves them
     * unchanged.
     */
    private fun setToolbarIcons(menu: Menu?){
        if(menu != null){
            val sort = menu.findItem(R.id.sort_menu)
            val search = menu.findItem(R.id.search_menu)
            val emptyLiveData = groupListViewModel?.isEmpty?.value == true
            val loading = groupListViewModel?.isLoading?.value
            if(!emptyLiveData && groupListViewModel?.isError?.value != true && loading != true) {
                sort?.isVisible = listType != StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY && listType != StringConstants.GroupListType.FAVORITE_GROUP
                search?.isVisible = true
            }else if(loading == false
                || (loading == true && groupListViewModel?.adapter?.copyItemsList.isNullOrEmpty())){
                sort?.isVisible = false
                search?.isVisible = false
            }
        }
    }
    /**
     * Always makes the sort item visible and toggles its dot from isSortApplied. Whichever of this
     * method and setToolbarIcons runs last decides the item's visibility. The custom action view
     * gets its own click listener because clicks on an action view do not reach the menu-item
     * listener.
     */
    private fun setSortAppliedIcon(menu: Menu?){
        if(menu != null){
            val sort = menu.findItem(R.id.sort_menu)
            if(sort != null){
                sort.isVisible = true
                val sortView = sort.actionView
                if(sortView != null){
                    val sortTV = sortView.findViewById<View>(R.id.sort_dot)
                    if(isSortApplied){
                        sortTV.visibility = View.VISIBLE
                    }else{
                        sortTV.visibility = View.GONE
                    }
                    sortView.setOnClickListener {
                        onOptionsItemSelected(sort)
                    }

                }
            }
        }

    }
    /**
     * A count of zero or less marks the list empty. Clearing the error makes the blank layout show
     * the empty-search text instead of an error; for example, a count of 0 with the query "x"
     * shows the empty-search message.
     */
    override fun onSearchResultCount(filterCount: Int, itemType: String) {
        groupListViewModel?.isEmpty?.value = filterCount <= 0
        groupListViewModel?.isError?.value = false
        setBlankState()
    }

    override fun onGroupItemClick(
        partitionMainModel: PartitionMainModel,
        position: Int,
        type: StringConstants.GroupListType,
        parentPosition: Int?
    ) {
    }
}
