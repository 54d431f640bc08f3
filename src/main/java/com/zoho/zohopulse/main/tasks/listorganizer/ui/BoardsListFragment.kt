/*
 * Shows one of three board listings, chosen by apiName: categorized boards, favourites, or boards
 * shared with the user. It supports search, pull-to-refresh and a back action that hands the list
 * to a caller. onViewCreated runs initViews to pick the title and adapter, setListener to register
 * the activity-result launcher and the search and refresh handlers, setViewModel to load and
 * observe data, and then setToolbar. Lists flow from TaskListOrganizerViewModel's LiveData into
 * the adapter. Tapping an item opens BoardSectionsActivity, and its result edits or removes that
 * item in a Gson deep copy, which goes back to both the adapter and the view model. The fragment
 * is passed to each adapter's constructor, so adapter callbacks land here and update the shared
 * isEmpty state.
 */
package com.zoho.zohopulse.main.tasks.listorganizer.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.BoardListAdapter
import com.zoho.zohopulse.callback.SearchResultCallback
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListChangedListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.databinding.ManualsListingScreenBinding
import com.zoho.zohopulse.main.BoardSectionsActivity
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.main.tasks.listorganizer.viewmodel.TaskListOrganizerViewModel
import java.util.ArrayList
import org.json.JSONArray

/**
 * T is the element type of listValues. fetchData casts the list to BoardModel or
 * PartitionMainModel according to apiName, so the elements a caller passes must match the apiName
 * it gives. A non-null listValues is shown as is on first load, and no list API is called.
 */
class BoardsListFragment<T>(var apiName: String?, private val listValues: ArrayList<T>?) : Fragment(),
    OnPartitionListChangedListener, OnPartitionListItemClickListener, OnBoardListChangedListener,
    OnBoardItemClickListener, OnBoardListItemChangedListener, SearchResultCallback {

    /**
     * Assigned in onCreateView. Every later step reads it, so no view work may run before the view
     * is inflated.
     */
    private lateinit var manualsListingScreenBinding:ManualsListingScreenBinding
    /**
     * Assigned in setViewModel, which runs after setListener. The handlers registered there only
     * read it once an event fires, by which time it is set.
     */
    lateinit var taskListViewModel: TaskListOrganizerViewModel
    /**
     * Only the adapter matching apiName is ever created. The other stays null, so every ?. call
     * made through it does nothing.
     */
    var favoritesAdapter: MyFavoritesListAdapter? = null
        private set
    var boardsAdapter: BoardListAdapter? = null
        private set
    /**
     * Read by setToolbarIcons to decide whether the search menu item is visible. initViews sets it
     * to true.
     */
    private var canSearch: Boolean = false
    /**
     * Registered in setListener during onViewCreated, before any item click can launch
     * BoardSectionsActivity through it.
     */
    private var boardResultLauncher: ActivityResultLauncher<Intent>? = null

    /** The system re-creates the list (a turn, a restored process) through this; onCreate takes back its apiName, and the list is loaded again. */
    constructor() : this(null, null)

    /**
     * Takes apiName back from saved state, falling back to the constructor value. listValues is
     * not saved, so after re-creation it is null and fetchData calls the APIs instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiName = savedInstanceState?.getString("apiName") ?: apiName
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one onCreate reads; otherwise apiName comes back null and no list
        // type is chosen.
        outState.putString("apiName", apiName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        manualsListingScreenBinding = DataBindingUtil.inflate(inflater,R.layout.manuals_listing_screen, container,false)
        return manualsListingScreenBinding.root
    }

    /**
     * Order matters here. initViews creates the adapter before setViewModel's observers feed it,
     * and setToolbar comes after initViews has set canSearch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setListener()
        setViewModel()
        setToolbar()
    }

    private fun setToolbar() {
        // Toolbar menu clicks are sent to onOptionsItemSelected, so the home and search items are
        // handled in one place.
        manualsListingScreenBinding.toolBar?.inflateMenu(R.menu.group_list_menu)
        manualsListingScreenBinding.toolBar?.setOnMenuItemClickListener { item ->
            onOptionsItemSelected(item)
        }
        manualsListingScreenBinding.toolBar?.navigationIcon = ContextCompat.getDrawable(requireContext(),R.drawable.ic_appbar_back)
        // The navigation icon only calls onBackPressed, which posts a fragment result. This
        // fragment does not pop itself.
        manualsListingScreenBinding.toolBar?.setNavigationOnClickListener { onBackPressed() }
        val menu = manualsListingScreenBinding.toolBar?.menu
        // Hides sort and shows search per canSearch. The data observers call this again after each
        // list update.
        setToolbarIcons(menu)
    }

    /**
     * Sets the first binding state: loading is shown until an observer receives a list, sorting is
     * off and searching is on.
     */
    private fun initViews() {
        manualsListingScreenBinding.blankStateLayout.blankStateImage.setImageResource(R.drawable.ic_blank_hub_list)
        manualsListingScreenBinding.isLoading = true
        manualsListingScreenBinding.showToolbar = true
        manualsListingScreenBinding.canSort = false
        manualsListingScreenBinding.canSearch = true
        canSearch = true

        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        val dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.list_bottom_line, null)
        dividerDrawable?.let {
            itemDecoration.setDrawable(it)
        }
        manualsListingScreenBinding.itemDecoration = itemDecoration

        // For any other apiName, including null, no adapter or title is set, and fetchData and
        // reloadData load nothing.
        when(apiName) {
            "userPartitionsWithCategory" -> {
                manualsListingScreenBinding.toolBar?.title = getString(R.string.boards)
                // The adapter is reused when it already exists, so a re-created view keeps the
                // adapter the fragment already holds.
                if (boardsAdapter == null)
                    boardsAdapter = BoardListAdapter(null, this, this, this, StringConstants.ListOrganizersType.BOARD_CATEGORY)
                manualsListingScreenBinding.adapter = boardsAdapter
            }
            "myFavourites" -> {
                manualsListingScreenBinding.toolBar?.title = getString(R.string.favourite)
                if (favoritesAdapter == null)
                    favoritesAdapter = MyFavoritesListAdapter(null,StringConstants.ListOrganizersType.BOARD_FAVORITES, this, this)
                manualsListingScreenBinding.adapter = favoritesAdapter
            }
            "sharedBoards" -> {
                manualsListingScreenBinding.toolBar?.title = getString(R.string.shared_with_me)
                if (boardsAdapter == null)
                    boardsAdapter = BoardListAdapter(null, this, this, this, StringConstants.ListOrganizersType.BOARD_LIST)
                // For shared boards the adapter is attached straight to the RecyclerView, not
                // through the binding's adapter variable.
                manualsListingScreenBinding.listRecyclerview?.adapter = boardsAdapter
            }
        }
    }

    private fun setViewModel() {
        // Scoped to this fragment, so the same view model is returned each time the view is
        // re-created, as long as the fragment lives.
        taskListViewModel = ViewModelProvider(this).get(TaskListOrganizerViewModel::class.java)
        // fetchData runs before the observers below are added. LiveData hands its latest value to
        // an observer when it attaches, so a list set synchronously here still reaches them.
        fetchData()

        // Picks the blank-state text in priority order: search first, then shared boards, then the
        // default. For example, an empty result while fromSearch is true shows empty_search_result
        // even on the shared boards screen.
        taskListViewModel.isEmpty.observe(viewLifecycleOwner, Observer { isEmpty ->
            manualsListingScreenBinding.isEmpty = isEmpty
            if (isEmpty) {
                if (taskListViewModel.fromSearch.value == true)
                    manualsListingScreenBinding.blankStateLayout.blankStateText.setText(getString(R.string.empty_search_result))
                else if (apiName == "sharedBoards")
                    manualsListingScreenBinding.blankStateLayout.blankStateText.setText(getString(R.string.shared_with_me_task_empty_msg))
                else
                    manualsListingScreenBinding.blankStateLayout.blankStateText.setText(getString(R.string.no_board_found))
            }
        })

        taskListViewModel.fromSearch.observe(viewLifecycleOwner, Observer {
            manualsListingScreenBinding.fromSearch = it
        })

        // Runs for each new favourites list. It clears the loading and refresh flags, recomputes
        // isEmpty, and either refreshes the adapter directly or, while a query is typed, only
        // replaces its unfiltered copy.
        taskListViewModel.favoritesListModel?.observe(viewLifecycleOwner, Observer {
            manualsListingScreenBinding.isLoading = false
            manualsListingScreenBinding.isRefresh = false
            val menu = manualsListingScreenBinding.toolBar?.menu
            setToolbarIcons(menu)
            manualsListingScreenBinding.swipeRefreshLayout?.isRefreshing = false
            taskListViewModel.isEmpty.value = it.isNullOrEmpty()

            val query = manualsListingScreenBinding.searchView?.query
            // With a query typed, the new list becomes copyItemsList instead of going through
            // updateList, so the filter call below re-applies the query to it.
            if (query != null && query.isNotEmpty() && favoritesAdapter != null) {
                var list : ArrayList<PartitionMainModel>? = null
                if (it != null) {
                    try {
                        // Serializing to JSON and parsing it back yields new objects, so later
                        // edits to the adapter's copy do not change the objects held in the
                        // LiveData. On any parse error the copy becomes null.
                        val jsonArray = JSONArray(Gson().toJson(it))
                        list = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        list = null
                    }
                }
                favoritesAdapter?.copyItemsList = list
            } else {
                favoritesAdapter?.updateList(it)
            }

            // Re-applies the current query, or a null or empty one, so the visible rows match the
            // search box after every update.
            favoritesAdapter?.filter?.filter(manualsListingScreenBinding.searchView?.query)
        })

        // Same flow as the favourites observer, but for BoardModel lists, using boardsAdapter and
        // its copyValues.
        taskListViewModel.boardsListModel?.observe(viewLifecycleOwner, Observer {
            manualsListingScreenBinding.isLoading = false
            manualsListingScreenBinding.isRefresh = false
            manualsListingScreenBinding.swipeRefreshLayout?.isRefreshing = false
            taskListViewModel.isEmpty.value = it.isNullOrEmpty()
            val menu = manualsListingScreenBinding.toolBar?.menu
            setToolbarIcons(menu)

            val query = manualsListingScreenBinding.searchView?.query
            if (query != null && query.isNotEmpty() && boardsAdapter != null) {
                var list : ArrayList<BoardModel>? = null
                if (it != null) {
                    try {
                        val jsonArray = JSONArray(Gson().toJson(it))
                        list = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<BoardModel>>() {}.type)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        list = null
                    }
                }
                boardsAdapter?.copyValues = list
            } else {
                boardsAdapter?.updateList(it)
            }

            boardsAdapter?.filter?.filter(manualsListingScreenBinding.searchView?.query)
        })

    }

    /**
     * Chooses the first load by apiName. Categories and favourites use listValues when given,
     * while shared boards always call the API. Each path except the listValues one also requests
     * task counts.
     */
    private fun fetchData() {
        when(apiName) {
            "userPartitionsWithCategory" -> {
                if (listValues != null) {
                    // Unchecked cast: a list whose elements are not BoardModel fails only later,
                    // when an element is read as one.
                    taskListViewModel.boardsListModel?.value = listValues as ArrayList<BoardModel>
                } else {
                    taskListViewModel.callTaskCountsApi(manualsListingScreenBinding.mainFrameLayout)
                    taskListViewModel.callMyBoardsWithCategoriesApi(manualsListingScreenBinding.mainFrameLayout)
                }
            }
            "myFavourites" -> {
                if (listValues != null) {
                    taskListViewModel.favoritesListModel?.value = listValues as ArrayList<PartitionMainModel>
                } else {
                    taskListViewModel.callTaskCountsApi(manualsListingScreenBinding.mainFrameLayout)
                    // Favourites load first from stored preferences; a refresh goes to
                    // callFavoritesApi instead.
                    taskListViewModel.getFavoritesFromPref(manualsListingScreenBinding.mainFrameLayout)
                }
            }
            "sharedBoards" -> {
                taskListViewModel.callTaskCountsApi(manualsListingScreenBinding.mainFrameLayout)
                // Shared boards load the page held in the view model's pageIndex, or null if it
                // has no value yet.
                taskListViewModel.callSharedBoardsApi(taskListViewModel.pageIndex?.value, manualsListingScreenBinding.mainFrameLayout)
            }
        }
    }

    /**
     * Triggered by pull-to-refresh. It always calls the APIs and ignores listValues, so a list
     * passed in by the caller is replaced by server data.
     */
    private fun reloadData() {
        if (taskListViewModel != null) {
            taskListViewModel.callTaskCountsApi(manualsListingScreenBinding.mainFrameLayout)
            when (apiName) {
                "userPartitionsWithCategory" -> {
                    taskListViewModel.callMyBoardsWithCategoriesApi(manualsListingScreenBinding.mainFrameLayout)
                }
                "myFavourites" -> {
                    taskListViewModel.callFavoritesApi(manualsListingScreenBinding.mainFrameLayout)
                }
                "sharedBoards" -> {
                    taskListViewModel.callSharedBoardsApi(taskListViewModel.pageIndex?.value, manualsListingScreenBinding.mainFrameLayout)
                }
            }
        }
    }

    private fun setListener() {

        // Handles the result of BoardSectionsActivity. Position and parentPosition default to -1
        // when missing, listType names a ListOrganizersType, and boardSections carries the updated
        // board.
        boardResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                val data = result.data
                if (data != null) {
                    val position = data.getIntExtra("position", -1)
                    val parentPosition = data.getIntExtra("parentPosition", -1)
                    val listType = data.getStringExtra("listType")
                    val name = data.getStringExtra("name")
                    val board = data.getParcelableExtra<BoardModel?>("boardSections")

                    // Result code 115 replaces the clicked item's data in place. It needs a
                    // non-empty name, a position of 0 or more, and a listType.
                    if (result.resultCode == 115) {
                        if (!StringUtils.isEmpty(name) && position >= 0 && !StringUtils.isEmpty(listType)) {
                            // valueOf throws IllegalArgumentException for a string that is not a
                            // constant name. The click handlers put type.name, so it matches what
                            // they sent.
                            when(ListOrganizersType.valueOf(listType!!)) {

                                // Favourites only get the new name. The adapter's own itemsList is
                                // edited directly, and its copyItemsList is then pushed to the
                                // view model.
                                ListOrganizersType.BOARD_FAVORITES -> {
                                    val list = favoritesAdapter?.itemsList
                                    if (!list.isNullOrEmpty() && position < list.size) {
                                        list[position].name = name
                                        favoritesAdapter?.updateList(list)
                                        taskListViewModel.favoritesListModel?.setValue(favoritesAdapter?.copyItemsList)
                                    }
                                }

                                ListOrganizersType.BOARD_CATEGORY, ListOrganizersType.BOARD_LIST -> {
                                    // Work on a deep copy of the adapter's boards
                                    val adapterBoards = boardsAdapter?.boardsList
                                    val boardsList: ArrayList<BoardModel>? = if (adapterBoards != null) {
                                        try {
                                            val jsonArray = JSONArray(Gson().toJson(adapterBoards))
                                            Gson().fromJson<ArrayList<BoardModel>>(jsonArray.toString(), object : TypeToken<ArrayList<BoardModel>>() {}.type)
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                            null
                                        }
                                    } else null
                                    if (!boardsList.isNullOrEmpty()) {
                                        var boardModel : BoardModel? = null

                                        // For categories, a parentPosition of 0 or more means the
                                        // item is inside that category's subPartition; otherwise
                                        // position indexes the top level. Example: parentPosition
                                        // 2 and position 1 select boardsList[2].subPartition[1].
                                        if (ListOrganizersType.valueOf(listType) == ListOrganizersType.BOARD_CATEGORY) {
                                            if (parentPosition >= 0 && parentPosition < boardsList.size) {
                                                if (position >= 0)
                                                    boardModel = if (position < boardsList[parentPosition].subPartition?.size?:0) boardsList[parentPosition].subPartition?.get(position) else null
                                            } else if (position >= 0 && position < boardsList.size) {
                                                boardModel = boardsList[position]
                                            }
                                        } else {
                                            // position is already known to be 0 or more from the
                                            // check above, so only the upper bound is tested.
                                            if (position < boardsList.size)
                                                boardModel = boardsList[position]
                                        }

                                        // Only the fields named here are copied from the returned
                                        // board, so the entry keeps its own id and any field not
                                        // listed.
                                        if (board != null) {
                                            boardModel?.name = board.name
                                            boardModel?.partitionUrl = board.partitionUrl
                                            boardModel?.url = board.url
                                            boardModel?.status = board.status
                                            boardModel?.subType = board.subType
                                            boardModel?.type = board.type
                                            boardModel?.typeOrd = board.typeOrd
                                            boardModel?.members = board.members
                                            boardModel?.isUserFollow = board.isUserFollow
                                            boardModel?.canCreateTask = board.canCreateTask
                                            boardModel?.canCreateSection = board.canCreateSection
                                            boardModel?.isFollowing = board.isFollowing
                                            boardModel?.logo = board.logo
                                            boardModel?.bgColor = board.bgColor
                                            boardModel?.customPriority = board.customPriority
                                            boardModel?.customStatus = board.customStatus
                                            boardModel?.clientSharedInfo = board.clientSharedInfo
                                            boardModel?.isAdmin = board.isAdmin
                                            boardModel?.desc = board.desc
                                            boardModel?.canFollow = board.canFollow
                                            boardModel?.isCollapsed = board.isCollapsed
                                            boardModel?.isFavourite = board.isFavourite
                                            boardModel?.sections = board.sections
                                        }

                                        // Writes the edited board back into the deep copy, then
                                        // gives that copy to the adapter and the adapter's
                                        // copyValues to the view model, so both hold the same
                                        // state.
                                        boardModel?.let {
                                            if (parentPosition >= 0 && parentPosition < boardsList.size) {
                                                // In the category path, position was already checked
                                                // against this subPartition's size when boardModel
                                                // was found; a null boardModel never reaches here.
                                                boardsList[parentPosition].subPartition?.set(position, it)
                                                boardsAdapter?.updateList(boardsList)
                                                taskListViewModel.boardsListModel?.setValue(boardsAdapter?.copyValues)
                                            } else if (position >= 0 && position < boardsList.size) {
                                                boardsList.set(position, it)
                                                boardsAdapter?.updateList(boardsList)
                                                taskListViewModel.boardsListModel?.setValue(boardsAdapter?.copyValues)
                                            }
                                        }
                                    }
                                }

                                else -> {}
                            }
                        }
                    } else if (result.resultCode == 116) {
                        // Result code 116 removes the clicked item. Unlike the update path it
                        // needs no name, only a position of 0 or more and a listType.
                        if (position >= 0 && !StringUtils.isEmpty(listType)) {
                            when(ListOrganizersType.valueOf(listType!!)) {

                                ListOrganizersType.BOARD_FAVORITES -> {
                                    // Work on a deep copy of the adapter's favorites
                                    val itemsList = favoritesAdapter?.itemsList
                                    val favoritesList: ArrayList<PartitionMainModel>? = if (itemsList != null) {
                                        try {
                                            val jsonArray = JSONArray(Gson().toJson(itemsList))
                                            Gson().fromJson<ArrayList<PartitionMainModel>>(jsonArray.toString(), object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                            null
                                        }
                                    } else null
                                    // The element is taken from the deep copy at the same index
                                    // and passed to the adapter's removeItem with that position.
                                    if (!favoritesList.isNullOrEmpty() && position < favoritesList.size) {
                                        favoritesAdapter?.removeItem(position, favoritesList[position])
                                        taskListViewModel.favoritesListModel?.setValue(favoritesAdapter?.copyItemsList)
                                    }
                                }

                                ListOrganizersType.BOARD_CATEGORY, ListOrganizersType.BOARD_LIST -> {
                                    // Work on a deep copy of the adapter's boards
                                    val adapterBoards = boardsAdapter?.boardsList
                                    val boardsList: ArrayList<BoardModel>? = if (adapterBoards != null) {
                                        try {
                                            val jsonArray = JSONArray(Gson().toJson(adapterBoards))
                                            Gson().fromJson<ArrayList<BoardModel>>(jsonArray.toString(), object : TypeToken<ArrayList<BoardModel>>() {}.type)
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                            null
                                        }
                                    } else null
                                    if (!boardsList.isNullOrEmpty()) {
                                        // A sub-item is removed from its category's subPartition,
                                        // and boardModel stays null. A top-level removal keeps the
                                        // removed board for removeItem. In both cases the copy
                                        // then replaces the adapter's list.
                                        if (ListOrganizersType.valueOf(listType) == ListOrganizersType.BOARD_CATEGORY) {
                                            var boardModel : BoardModel? = null
                                            if (parentPosition >= 0 && parentPosition < boardsList.size) {
                                                if (position >= 0 && position < boardsList[parentPosition].subPartition?.size ?: 0)
                                                    boardsList[parentPosition].subPartition?.removeAt(position)
                                            } else if (position < boardsList.size) {
                                                boardModel = boardsList.removeAt(position)
                                            }
                                            boardsAdapter?.removeItem(boardModel)
                                            boardsAdapter?.updateList(boardsList)
                                            taskListViewModel.boardsListModel?.setValue(boardsAdapter?.copyValues)
                                        } else if (position < boardsList.size) {
                                            boardsList.removeAt(position)
                                            boardsAdapter?.updateList(boardsList)
                                            taskListViewModel.boardsListModel?.setValue(boardsAdapter?.copyValues)
                                        }
                                    }
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        })

        // Tapping outside the list clears focus from the search box, which makes the focus
        // listener below hide the keyboard.
        manualsListingScreenBinding.root.setOnClickListener { manualsListingScreenBinding.searchView?.clearFocus() }
        manualsListingScreenBinding.searchView?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                CommonUtilUI.hideKeyboard(requireActivity())
        }

        // Submit and text change do the same work: fromSearch becomes true for non-empty text, and
        // the adapter for the current apiName is filtered. Returning false leaves SearchView's own
        // handling in place.
        manualsListingScreenBinding.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                taskListViewModel.fromSearch.setValue(!newText.isNullOrEmpty() && newText.isNotEmpty())
                when(apiName) {
                    "userPartitionsWithCategory", "sharedBoards" -> {
                        boardsAdapter?.filter?.filter(newText)
                    }
                    "myFavourites" -> {
                        favoritesAdapter?.filter?.filter(newText)
                    }
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                taskListViewModel.fromSearch.setValue(!newText.isNullOrEmpty() && newText.isNotEmpty())
                when(apiName) {
                    "userPartitionsWithCategory", "sharedBoards" -> {
                        boardsAdapter?.filter?.filter(newText)
                    }
                    "myFavourites" -> {
                        favoritesAdapter?.filter?.filter(newText)
                    }
                }
                return false
            }
        })

        // The swipe spinner shows progress, so isLoading is cleared to avoid a second loading
        // state. The observers reset isRefresh when data arrives.
        manualsListingScreenBinding.swipeRefreshLayout?.setOnRefreshListener {
            manualsListingScreenBinding.isRefresh = true
            manualsListingScreenBinding.isLoading = false
            reloadData()
        }
    }

    /**
     * Called from the search menu item. setIconifiedByDefault(false) keeps the search field
     * expanded, and the keyboard is opened for it.
     */
    private fun onSearchClick() {
        manualsListingScreenBinding.searchClick = true
        manualsListingScreenBinding.searchView?.setIconifiedByDefault(false)
        manualsListingScreenBinding.searchView?.requestFocus()
        CommonUtilUI.showKeyboard(requireActivity(), null)
    }

    /**
     * Posts the result under the "MoreItemsFragment" key. Shared boards send only apiName; the
     * other types also send the adapter's current copy, so the caller can keep the edited list.
     */
    fun onBackPressed() {
        val list = if (apiName == "myFavourites") favoritesAdapter?.copyItemsList else boardsAdapter?.copyValues
        if (apiName == "sharedBoards")
            setFragmentResult("MoreItemsFragment", bundleOf(
                "apiName" to apiName
            ))
        else
            setFragmentResult("MoreItemsFragment", bundleOf(
                "listItems" to list,
                "apiName" to apiName
            ))
    }

    /**
     * Adapter callback. The favourites adapter is refreshed only when fromSearch is exactly false;
     * a null value skips it, just as a search does.
     */
    override fun onPartitionListChanged(
        list: ArrayList<PartitionMainModel>?,
        type: StringConstants.ListOrganizersType?
    ) {
        taskListViewModel.isEmpty.value = list.isNullOrEmpty()
        if (type == StringConstants.ListOrganizersType.BOARD_FAVORITES && taskListViewModel.fromSearch.value == false)
            favoritesAdapter?.updateList(list)
    }

    /**
     * Opens BoardSectionsActivity for a favourite. listType is left out when type is null, and the
     * result handler then ignores the result because listType is empty.
     */
    override fun onPartitionClicked(
        partitionMainModel: PartitionMainModel,
        position: Int?,
        type: StringConstants.ListOrganizersType?,
        parentPosition: Int?
    ) {
        val intent = Intent(requireContext(), BoardSectionsActivity::class.java)
        intent.putExtra("id", partitionMainModel.id)
        intent.putExtra("name", partitionMainModel.name)
        if (type != null)
            intent.putExtra("listType", type.name)
        intent.putExtra("parentPosition", parentPosition)
        intent.putExtra("position", position)
        boardResultLauncher?.launch(intent)
    }

    /**
     * Board adapters only report emptiness here; their list is not pushed back.
     */
    override fun onBoardListChanged(list: ArrayList<BoardModel>?, type: ListOrganizersType?) {
        taskListViewModel.isEmpty.value = list.isNullOrEmpty()
    }

    /**
     * Same launch as onPartitionClicked, for boards. The position and parentPosition sent here
     * come back in the result and select the item to update or remove.
     */
    override fun onBoardClicked(
        boardModel: BoardModel,
        position: Int?,
        type: ListOrganizersType?,
        parentPosition: Int?
    ) {
        val intent = Intent(requireContext(), BoardSectionsActivity::class.java)
        intent.putExtra("id", boardModel.id)
        intent.putExtra("name", boardModel.name)
        if (type != null)
            intent.putExtra("listType", type.name)
        intent.putExtra("parentPosition", parentPosition)
        intent.putExtra("position", position)
        boardResultLauncher?.launch(intent)
    }


    /**
     * Reached from the toolbar listener. Home posts the fragment result and search expands the
     * search view; the super call's return value goes back to the toolbar.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.search_menu -> {
                onSearchClick()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * A count of 0 or less marks the list both empty and in error. For example, a filter that
     * matches nothing shows the blank state text chosen by the isEmpty observer.
     */
    override fun onSearchResultCount(count: Int, itemType: String) {
        taskListViewModel.isEmpty.value = count <= 0
        taskListViewModel.isError.value = count <= 0
    }

    /**
     * findItem returns null for an item the menu lacks, so the ?. calls skip it. Sort is always
     * hidden.
     */
    private fun setToolbarIcons(menu: Menu?) {
        if (menu != null) {
            menu.findItem(R.id.sort_menu)?.isVisible = false
            menu.findItem(R.id.search_menu)?.isVisible = canSearch
        }
    }

    companion object
}
