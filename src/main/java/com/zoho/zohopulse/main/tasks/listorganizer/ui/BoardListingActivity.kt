/*
 * Shows the tasks menu as a fragment with three lists (task type tabs, favourite boards, and
 * boards grouped in categories), all drawn from one AppLeftMenuModel held in a ViewModel's
 * LiveData. On view creation it fills that LiveData from a JSON copy cached in preferences, then
 * asks the ViewModel for fresh data. One observer writes every new value back to preferences and
 * sets list contents, section visibility and the blank state. Boards opened or created come back
 * through an activity result, and the "more" lists opened as overlay fragments come back through a
 * fragment result. Both paths edit the model in place and reassign it to the LiveData so the
 * observer redraws, and onViewCreated must build binding, layout managers and adapters before the
 * observer and listeners attach.
 */
package com.zoho.zohopulse.main.tasks.listorganizer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.BoardListAdapter
import com.zoho.zohopulse.callback.SnackBarCallBack
import com.zoho.zohopulse.callback.listorganizers.OnListTypeItemClickListener
import com.zoho.zohopulse.callback.listorganizers.OnPartitionListItemClickListener
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.constants.StringConstants.ListOrganizersType
import com.zoho.zohopulse.databinding.BoardsListBinding
import com.zoho.zohopulse.main.BaseActivity
import com.zoho.zohopulse.main.BoardSectionsActivity
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.manual.adapter.AppOrganizerItemsAdapter
import com.zoho.zohopulse.main.manual.adapter.MyFavoritesListAdapter
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.main.search.SearchActivity
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.main.tasks.CreateBoardActivity
import com.zoho.zohopulse.main.tasks.MyTaskActivity
import com.zoho.zohopulse.main.tasks.TaskListActivity
import com.zoho.zohopulse.main.tasks.listorganizer.viewmodel.TaskListOrganizerViewModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fragment that is itself the listener for board, favourite and tab clicks and for
 * pull-to-refresh, so the adapters built in setAdapters are handed this instance.
 */
class BoardListingActivity : Fragment(), SwipeRefreshLayout.OnRefreshListener,
        OnBoardItemClickListener, OnBoardListItemChangedListener,
        OnPartitionListItemClickListener, OnListTypeItemClickListener {
    private var taskOrganizerViewModel: TaskListOrganizerViewModel? = null
    private var taskTypesAdapter: AppOrganizerItemsAdapter? = null
    private var favoritesListAdapter: MyFavoritesListAdapter? = null
    /**
     * Readable from outside but only replaced here; its boardsList is what the boards "more"
     * button copies from.
     */
    var boardsListAdapter: BoardListAdapter? = null
        private set
    /**
     * Set in onCreateView; every view access below goes through safe calls, so anything run before
     * inflation does nothing.
     */
    var boardsListBinding: BoardsListBinding? = null
        private set

    private var shouldExecuteOnResume: Boolean = true

    /**
     * The only launcher with a result handler; board opens and board creation both go through it,
     * so their changes flow back into the menu model.
     */
    private var boardResultLauncher: ActivityResultLauncher<Intent>? = null
    private var myTasksResultLauncher: ActivityResultLauncher<Intent>? = null
    private var privateTasksResultLauncher: ActivityResultLauncher<Intent>? = null
    private var allTasksResultLauncher: ActivityResultLauncher<Intent>? = null
    private var checkListsResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        boardsListBinding = DataBindingUtil.inflate(inflater, R.layout.boards_list, container, false)
        return boardsListBinding?.root
    }

    /**
     * Order matters: onActivityCreated sets layout managers and adapters first, setViewModel then
     * attaches the observer that fills them, and setListeners registers the result launchers that
     * clicks need.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onActivityCreated()
        setViewModel()
        setListeners()
    }

    /**
     * Receives the list handed back when an overlay list fragment closes. The listener sits on the
     * activity's fragment manager under the key "MoreItemsFragment" and is tied to
     * viewLifecycleOwner, so it is dropped when this view is destroyed. A result bundle without an
     * "apiName" entry is ignored entirely, including the closing of the overlay.
     */
    private fun setFragmentResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "MoreItemsFragment", viewLifecycleOwner
        ) { requestKey, bundle ->
            when (requestKey) {
                "MoreItemsFragment" -> {
                    if (bundle.containsKey("apiName")) {
                        val apiName = bundle.getString("apiName")
                        // "myFavourites" is the apiName the favourites "more" button passes; every
                        // other name, such as "userPartitionsWithCategory" or "sharedBoards", is
                        // read as a list of BoardModel.
                        if (apiName == "myFavourites") {
                            val listItems = bundle.getParcelableArrayList<PartitionMainModel>("listItems")
                            if (listItems != null) {
                                favoritesListAdapter?.updateList(listItems)
                                // Reassigning the same object still notifies the observer, because
                                // LiveData dispatches on every setValue; that rewrites the
                                // preference cache and redraws the sections.
                                val menuModel = taskOrganizerViewModel?.tasksLeftMenuModel?.value
                                menuModel?.favorites = listItems
                                taskOrganizerViewModel?.tasksLeftMenuModel?.value = menuModel
                            }
                        } else {
                            val listItems = bundle.getParcelableArrayList<BoardModel>("listItems")
                            // Skipped when the boards adapter does not exist yet, and then the
                            // menu model is left untouched as well.
                            if (listItems != null && boardsListAdapter != null) {
                                boardsListAdapter?.updateList(listItems)
                                val menuModel = taskOrganizerViewModel?.tasksLeftMenuModel?.value
                                menuModel?.boards = listItems
                                taskOrganizerViewModel?.tasksLeftMenuModel?.value = menuModel
                            }
                        }
                        // Closes the overlay by removing whatever fragment holds R.id.content and
                        // popping the back stack entry that was added when it opened.
                        val boardsListFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.content)
                        if (boardsListFragment != null) {
                            requireActivity().supportFragmentManager.beginTransaction().remove(boardsListFragment).commit()
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Prepares the view before data arrives: shows the toolbar, sets isLoading until the first
     * observer pass clears it, wires pull-to-refresh, then sets layout managers before adapters,
     * then logs the analytics event.
     */
    private fun onActivityCreated() {
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).invalidateOptionsMenu()
            (requireActivity() as BaseActivity).translateShowToolbar()
        }
        boardsListBinding?.isLoading = true
        CommonUtilUI.initSwipeToRefresh(requireContext(), boardsListBinding?.swipeRefreshLayout, swipeToRefreshListener)
        initRecyclerView()
        setAdapters()
        addAnalyticsEvent()
    }

    /**
     * Loads the menu model and binds the observer that renders it. The create-board text is set up
     * front so the blank state has text before the first data arrives.
     */
    fun setViewModel() {
        val canCreate = canCreateBoard()
        if (canCreate) {
            boardsListBinding?.boardBlankLayout?.blankStateText?.text =
                    requireContext().getString(R.string.new_board_create_message)
        }
        // Scoped to this fragment, so the model outlives configuration changes and is the shared
        // state every method here reads and reassigns.
        taskOrganizerViewModel = ViewModelProvider(this).get(TaskListOrganizerViewModel::class.java)
        if (boardsListBinding?.parentLayout != null) {
            // Cached left menu, read only when it was stored as a string
            val appPreference = PreferenceUtils.appPreference
            // SharedPreferences.getString throws ClassCastException when the key holds another
            // type, so the stored value's type is checked first and anything else counts as no
            // cache.
            val prefString: String? =
                    if (appPreference.contains(PreferenceConstants.TASKS_LEFT_MENU) &&
                            appPreference.all[PreferenceConstants.TASKS_LEFT_MENU] is String) {
                        appPreference.getString(PreferenceConstants.TASKS_LEFT_MENU, "")
                    } else {
                        null
                    }
            // A cached model is shown at once; the observer added below still receives it, since
            // LiveData delivers its current value to a newly active observer.
            if (!StringUtils.isEmpty(prefString)) {
                val model = Gson().fromJson(prefString, AppLeftMenuModel::class.java)
                taskOrganizerViewModel!!.tasksLeftMenuModel?.value = model
            }
            // Offline, a snackbar offers a retry whose callback runs reloadData, which checks the
            // network again.
            if (NetworkUtil.isInternetavailable(requireContext())) {
                reloadData()
            } else {
                Utils.snackBarNoNetwork(requireContext().getString(R.string.network_not_available),
                        requireContext().getString(R.string.retry), SnackBarCallBack { reloadData() },
                        boardsListBinding?.parentLayout)
            }
        }

        // Runs for every new model value, the cached one included and those set after results. It
        // saves the model first, then updates each section; a null model hides all three lists.
        taskOrganizerViewModel!!.tasksLeftMenuModel?.observe(viewLifecycleOwner){ menuModel: AppLeftMenuModel? ->
            PreferenceUtils.saveToPreference(PreferenceConstants.TASKS_LEFT_MENU, Gson().toJson(menuModel))

            when (menuModel?.secondaryTabs.isNullOrEmpty()) {
                false -> {
                    boardsListBinding?.taskTypesList?.visibility = View.VISIBLE
                    // Only the first TIME_SHEET tab is removed, and the loop stops right after:
                    // its bound is fixed at the start, so going on after removeAt would index past
                    // the shortened list. The removal edits the model itself but comes after the
                    // save above, so the JSON stored on this pass still holds the tab.
                    for (i in 0 until (menuModel?.secondaryTabs?.size ?: 0)) {
                        if (menuModel?.secondaryTabs?.get(i)?.type == "TIME_SHEET") {
                            menuModel?.secondaryTabs?.removeAt(i)
                            break
                        }
                    }
                    taskTypesAdapter?.updateItems(menuModel?.secondaryTabs)
                }
                true -> {
                    boardsListBinding?.taskTypesList?.visibility = View.GONE
                }
            }

            when (menuModel?.favorites.isNullOrEmpty()) {
                false -> {
                    boardsListBinding?.boardsFavoritesList?.visibility = View.VISIBLE
                    boardsListBinding?.favoritesLabel?.visibility = View.VISIBLE
                    // The "more" control appears only past five entries: six favourites show it,
                    // five hide it.
                    boardsListBinding?.favoritesMore?.visibility =
                            if (menuModel?.favorites?.size ?: 0 > 5) View.VISIBLE else View.GONE
                    favoritesListAdapter?.updateList(menuModel?.favorites as ArrayList<PartitionMainModel>)
                }
                true -> {
                    boardsListBinding?.boardsFavoritesList?.visibility = View.GONE
                    boardsListBinding?.favoritesLabel?.visibility = View.GONE
                    boardsListBinding?.favoritesMore?.visibility = View.GONE
                }
            }

            when (menuModel?.boards.isNullOrEmpty()) {
                false -> {
                    val boardsArray = JSONArray()
                    menuModel?.boards?.toList()?.forEach {
                        boardsArray.put(UtilityFunctions.toJSONObject(it))
                    }
                    boardsListBinding?.taskBoardsList?.visibility = View.VISIBLE
                    boardsListBinding?.boardsLabel?.visibility = View.VISIBLE
                    // Same rule for boards, counting only top-level entries: seven show the
                    // control, while a single category with ten children hides it.
                    boardsListBinding?.boardsMore?.visibility =
                            if (menuModel?.boards?.size ?: 0 > 5) View.VISIBLE else
                                View.GONE
                    boardsListAdapter?.updateList(menuModel?.boards)
                }
                true -> {
                    boardsListBinding?.taskBoardsList?.visibility = View.GONE
                    boardsListBinding?.boardsLabel?.visibility = View.GONE
                    boardsListBinding?.boardsMore?.visibility = View.GONE
                }
            }

            // This runs after the section rules, so with create permission the boards label is
            // shown even when the boards section just hid it.
            if (canCreateBoard()) {
                boardsListBinding?.boardsLabel?.visibility = View.VISIBLE
                boardsListBinding?.createBoard?.visibility = View.VISIBLE
            } else {
                boardsListBinding?.createBoard?.visibility = View.GONE
            }

            // Blank state: nothing at all, or only the boards section empty
            when {
                // The first branch, no tabs, no favourites and at least one board, hides the blank
                // layout. A null model fails this branch, since its boards count as empty, and
                // also fails the two that need a non-null model, so it ends in the hiding else
                // branch.
                menuModel?.secondaryTabs.isNullOrEmpty() && menuModel?.favorites.isNullOrEmpty() && menuModel?.boards.isNullOrEmpty().not() -> {
                    boardsListBinding?.boardBlankLayout?.blankStateLayout?.visibility = View.GONE
                }

                // With all three sections empty the blank layout shows the create-board text, or,
                // when creation is not allowed, the no-task text with the boards label hidden as
                // well.
                menuModel != null && menuModel.secondaryTabs.isNullOrEmpty() && menuModel.favorites.isNullOrEmpty() && menuModel.boards.isNullOrEmpty() -> {
                    boardsListBinding?.boardsMore?.visibility = View.GONE
                    boardsListBinding?.taskBoardsList?.visibility = View.GONE

                    if (canCreateBoard()) {
                        boardsListBinding?.boardBlankLayout?.blankStateText?.text =
                                requireContext().getString(R.string.new_board_create_message)
                    } else {
                        boardsListBinding?.boardsLabel?.visibility = View.GONE
                        boardsListBinding?.boardBlankLayout?.blankStateText?.text =
                                requireContext().getString(R.string.no_task_found)
                    }

                    boardsListBinding?.boardBlankLayout?.blankStateLayout?.visibility =
                            View.VISIBLE
                }

                // Reached when boards are empty but tabs or favourites are not, for example two
                // tabs, no favourites and no boards; the blank text then reads no_board_found
                // unless boards can be created.
                menuModel != null && menuModel.boards.isNullOrEmpty() -> {
                    boardsListBinding?.boardsMore?.visibility = View.GONE
                    boardsListBinding?.taskBoardsList?.visibility = View.GONE

                    if (canCreateBoard()) {
                        boardsListBinding?.boardBlankLayout?.blankStateText?.text =
                                requireContext().getString(R.string.new_board_create_message)
                    } else {
                        boardsListBinding?.createBoard?.visibility = View.GONE
                        boardsListBinding?.boardsLabel?.visibility = View.VISIBLE
                        boardsListBinding?.boardBlankLayout?.blankStateText?.text =
                                requireContext().getString(R.string.no_board_found)
                    }

                    boardsListBinding?.boardBlankLayout?.blankStateLayout?.visibility =
                            View.VISIBLE
                }

                else -> {
                    boardsListBinding?.boardBlankLayout?.blankStateLayout?.visibility = View.GONE
                }
            }

            // Ends the refresh spinner and the loading flag on every pass, so a cached model
            // already ends the loading state before the network answers.
            boardsListBinding?.swipeRefreshLayout?.isRefreshing = false
            boardsListBinding?.isLoading = false
        }
    }

    /**
     * Wires scrolling, the "more" and create buttons, the fragment result listener and the
     * activity result launchers. It is called from onViewCreated, so the launchers are registered
     * again each time a view is created.
     */
    fun setListeners() {
        setFragmentResultListener()
        boardsListBinding?.nestedScrollview?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (requireActivity() is BaseActivity) {
                    // Scrolling down hides the toolbar; any other change, scrolling up included,
                    // shows it.
                    if (scrollY > oldScrollY) {
                        (requireActivity() as BaseActivity).toolbarAnimateHide()
                    } else {
                        (requireActivity() as BaseActivity).toolbarAnimateShow()
                    }
                }
            }
        )
        boardsListBinding?.favoritesMore?.setOnClickListener {
            val favorites = taskOrganizerViewModel?.tasksLeftMenuModel?.value?.favorites
            // Deep copy through JSON so the opened list can be edited independently
            val favoritesCopy: ArrayList<PartitionMainModel>? = if (favorites != null) {
                // A serialisation failure is logged and the overlay opens with a null list.
                try {
                    val jsonArray = JSONArray(Gson().toJson(favorites))
                    Gson().fromJson<ArrayList<PartitionMainModel>>(jsonArray.toString(),
                            object : TypeToken<ArrayList<PartitionMainModel>>() {}.type)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                    null
                }
            } else {
                null
            }
            // This apiName is the one the fragment result listener checks in order to read the
            // returned list as favourites.
            val boardsListFragment = BoardsListFragment( "myFavourites", favoritesCopy)
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, boardsListFragment)
                    .addToBackStack(null).commit()
        }
        boardsListBinding?.createBoard?.setOnClickListener {
            createNewBoard()
        }
        // The boards copy is taken from the adapter's list, not from the ViewModel model that the
        // favourites copy uses.
        boardsListBinding?.boardsMore?.setOnClickListener {
            val boards = boardsListAdapter?.boardsList
            // Deep copy through JSON so the opened list can be edited independently
            val boardsCopy: ArrayList<BoardModel>? = if (boards != null) {
                try {
                    val jsonArray = JSONArray(Gson().toJson(boards))
                    Gson().fromJson<ArrayList<BoardModel>>(jsonArray.toString(),
                            object : TypeToken<ArrayList<BoardModel>>() {}.type)
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                    null
                }
            } else {
                null
            }
            // Any apiName other than "myFavourites" makes the result listener read the returned
            // list as boards.
            val boardsListFragment = BoardsListFragment( "userPartitionsWithCategory", boardsCopy)
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, boardsListFragment)
                    .addToBackStack(null).commit()
        }

        // Handles results from the board sections and create-board screens. Each accepted result
        // code is paired with its own extra key carrying the changed board, and the same intent
        // then updates both the boards list and the favourites. A result whose code and key do not
        // form one of these pairs changes nothing.
        boardResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.data != null) {
                // Returning after the first match applies a result once, even if the intent
                // carries more than one of the keys.
                if (result.resultCode == 115 && result.data?.getParcelableExtra<BoardModel?>("boardSections") != null) {
                    updateResultOnBoards(result.data!!, result.data!!.getParcelableExtra("boardSections"))
                    updateResultOnFavorites(result.data!!, result.data!!.getParcelableExtra("boardSections"))
                    return@registerForActivityResult
                }
                if (result.resultCode == 116 && result.data?.getParcelableExtra<BoardModel?>("deletedBoard") != null) {
                    updateResultOnBoards(result.data!!, result.data!!.getParcelableExtra("deletedBoard"))
                    updateResultOnFavorites(result.data!!, result.data!!.getParcelableExtra("deletedBoard"))
                    return@registerForActivityResult
                }
                if (result.resultCode == 121 && result.data?.getParcelableExtra<BoardModel?>("addBoard") != null) {
                    updateResultOnBoards(result.data!!, result.data!!.getParcelableExtra("addBoard"))
                    updateResultOnFavorites(result.data!!, result.data!!.getParcelableExtra("addBoard"))
                }
            }
        }

        myTasksResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
        privateTasksResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
        allTasksResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
        checkListsResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }
    }

    /**
     * Merges a returned board into the menu model, with intent extras choosing the target; a
     * missing "position" or "parentPosition" reads as -1 and missing flags as false. A new board
     * is appended at the end. Otherwise board-list and category results try positions first and
     * fall back to an id search, while other list types go straight to the id search. Replacements
     * keep the count of the entry they replace, the model is then reassigned to the LiveData, and
     * only edits of existing boards reach the stored board entry.
     */
    private fun updateResultOnBoards(data: Intent?, model: BoardModel?) {
        val position = data?.getIntExtra("position", -1);
        val parentPosition = data?.getIntExtra("parentPosition", -1);
        val listType = data?.getStringExtra("listType");
        val isDeleted = data?.getBooleanExtra("isDeleted", false);
        val isNewBoard = data?.getBooleanExtra("isNewBoard", false);

        val menuModel = taskOrganizerViewModel?.tasksLeftMenuModel?.value
        if (model != null) {
            // The !! calls hold because callers always pass a non-null intent, and getIntExtra and
            // getBooleanExtra then return their defaults instead of null.
            if (!isNewBoard!!) {
                if (listType == ListOrganizersType.BOARD_LIST.name || listType == ListOrganizersType.BOARD_CATEGORY.name) {
                    // Example: a category result with parentPosition 2 and position 1 replaces
                    // boards[2].subPartition[1]. If position were 7 in a category of three
                    // children, nothing would change, because a valid parent position never falls
                    // back to the id search.
                    if (parentPosition!! >= 0 && parentPosition < (menuModel?.boards?.size ?: 0)) {
                        // A valid parent position always targets the category's sub-partitions
                        if (position!! >= 0 && position < (menuModel?.boards?.get(parentPosition)?.subPartition?.size ?: 0)) {
                            if (isDeleted!!) {
                                menuModel?.boards?.get(parentPosition)?.subPartition?.removeAt(position)
                            } else {
                                model.count = menuModel?.boards?.get(parentPosition)?.subPartition?.get(position)?.count
                                menuModel?.boards?.get(parentPosition)?.subPartition?.set(position, model)
                            }
                        }
                    } else if (position!! >= 0 && position < (menuModel?.boards?.size ?: 0)) {
                        if (isDeleted!!) {
                            menuModel?.boards?.removeAt(position)
                        } else {
                            model.count = menuModel?.boards?.get(position)?.count
                            menuModel?.boards?.set(position, model)
                        }
                    } else {
                        // Out-of-range positions fall back to matching ids, first on top-level
                        // entries and then inside non-empty CATEGORY entries. The inner break
                        // leaves only the inner loop, so scanning goes on across later top-level
                        // entries.
                        for (i in 0 until (menuModel?.boards?.size ?: 0)) {
                            if (model.id != null && model.id == menuModel?.boards?.get(i)?.id) {
                                if (isDeleted!!) {
                                    menuModel?.boards?.removeAt(i)
                                    break
                                }
                                model.count = menuModel?.boards?.get(i)?.count
                                menuModel?.boards?.set(i, model)
                                break
                            } else if (menuModel?.boards?.get(i)?.type.equals("CATEGORY") &&
                                    !menuModel?.boards?.get(i)?.subPartition.isNullOrEmpty()) {
                                for (j in 0 until (menuModel?.boards?.get(i)?.subPartition?.size ?: 0)) {
                                    if (model.id != null && model.id == menuModel?.boards?.get(i)?.subPartition?.get(j)?.id) {
                                        if (isDeleted!!) {
                                            menuModel?.boards?.get(i)?.subPartition?.removeAt(j)
                                            break
                                        }
                                        model.count = menuModel?.boards?.get(i)?.subPartition?.get(j)?.count
                                        menuModel?.boards?.get(i)?.subPartition?.set(j, model)
                                        break
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Same id search for every other list type, favourites results included;
                    // nested boards are searched one level deep only.
                    for (i in 0 until (menuModel?.boards?.size ?: 0)) {
                        if (model.id != null && model.id == menuModel?.boards?.get(i)?.id) {
                            if (isDeleted!!) {
                                menuModel?.boards?.removeAt(i)
                                break
                            }
                            model.count = menuModel?.boards?.get(i)?.count
                            menuModel?.boards?.set(i, model)
                            break
                        } else if (menuModel?.boards?.get(i)?.type.equals("CATEGORY") &&
                                !menuModel?.boards?.get(i)?.subPartition.isNullOrEmpty()) {
                            for (j in 0 until (menuModel?.boards?.get(i)?.subPartition?.size ?: 0)) {
                                if (model.id != null && model.id == menuModel?.boards?.get(i)?.subPartition?.get(j)?.id) {
                                    if (isDeleted!!) {
                                        menuModel?.boards?.get(i)?.subPartition?.removeAt(j)
                                        break
                                    }
                                    model.count = menuModel?.boards?.get(i)?.subPartition?.get(j)?.count
                                    menuModel?.boards?.get(i)?.subPartition?.set(j, model)
                                    break
                                }
                            }
                        }
                    }
                }
            } else {
                // A new board is added even to a model that had no boards list; if the model
                // itself is null nothing is added.
                if (menuModel?.boards == null) {
                    menuModel?.boards = ArrayList()
                }
                menuModel?.boards?.add(model)
            }

            taskOrganizerViewModel?.tasksLeftMenuModel?.value = menuModel
            // Deletions and new boards skip this stored-entry update; only edits of existing
            // boards are written.
            if (!isDeleted!! && !isNewBoard) {
                CommonUtils.updateBoardItemInPrefs(model.id, false, JSONObject(Gson().toJson(model)))
            }
        }
    }

    /**
     * Mirrors a returned board in the favourites list, which holds PartitionMainModel entries, so
     * the board is first converted through JSON, and any failure there leaves the list alone. An
     * entry stays only while it is still marked favourite and not deleted; otherwise it is
     * removed.
     */
    private fun updateResultOnFavorites(data: Intent?, model: BoardModel?) {
        val position = data?.getIntExtra("position", -1);
        val listType = data?.getStringExtra("listType");
        val isDeleted = data?.getBooleanExtra("isDeleted", false);
        val isNewBoard = data?.getBooleanExtra("isNewBoard", false);

        val menuModel = taskOrganizerViewModel?.tasksLeftMenuModel?.value
        if (model != null) {
            val partitionModel: PartitionMainModel? = try {
                val modelJson = UtilityFunctions.convertModelJsonObject(model)
                if (modelJson != null) {
                    try {
                        Gson().fromJson(modelJson.toString(), PartitionMainModel::class.java)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
                null
            }
            if (partitionModel != null) {
                if (!isNewBoard!!) {
                    if (listType == ListOrganizersType.BOARD_FAVORITES.name) {
                        // Example: with listType BOARD_FAVORITES and position 0, a board returned
                        // with isFavourite false is removed from slot 0; if it is still a
                        // favourite, slot 0 is replaced and keeps its old count.
                        if (position!! >= 0 && position < (menuModel?.favorites?.size ?: 0)) {
                            if (isDeleted!! || partitionModel.isFavourite() != true) {
                                menuModel?.favorites?.removeAt(position)
                            } else {
                                partitionModel.count =menuModel?.favorites?.get(position)?.count
                                menuModel?.favorites?.set(position, partitionModel)
                            }
                        } else {
                            // Out-of-range positions fall back to matching by id; when no entry
                            // matches, the list is unchanged.
                            for (i in 0 until (menuModel?.favorites?.size ?: 0)) {
                                if (partitionModel.id != null && partitionModel.id == menuModel?.favorites?.get(i)?.id) {
                                    if (!isDeleted!! && partitionModel.isFavourite() == true) {
                                        partitionModel.count = menuModel?.favorites?.get(i)?.count
                                        menuModel?.favorites?.set(i, partitionModel)
                                    } else {
                                        menuModel?.favorites?.removeAt(i)
                                    }
                                    break
                                }
                            }
                        }
                    } else {
                        // Results from other lists find the favourite by id only, since their
                        // positions index a different list.
                        for (i in 0 until (menuModel?.favorites?.size ?: 0)) {
                            if (partitionModel.id != null && partitionModel.id == menuModel?.favorites?.get(i)?.id) {
                                if (!isDeleted!! && partitionModel.isFavourite() == true) {
                                    partitionModel.count = menuModel?.favorites?.get(i)?.count
                                    menuModel?.favorites?.set(i, partitionModel)
                                } else {
                                    menuModel?.favorites?.removeAt(i)
                                }
                                break
                            }
                        }
                    }
                } else {
                    if (menuModel?.favorites == null) {
                        menuModel?.favorites = ArrayList()
                    }
                    // A new board enters the favourites only if it is already marked favourite.
                    if (partitionModel.isFavourite() == true) {
                        menuModel?.favorites?.add(partitionModel)
                    }
                }

                taskOrganizerViewModel?.tasksLeftMenuModel?.value = menuModel
            }
            // This runs outside the conversion check, so the stored favourites are updated from
            // the original board even when the in-memory list could not be.
            CommonUtils.updateAppFavourites(JSONObject(Gson().toJson(model)), isDeleted!!, isNewBoard!!)
        }
    }

    /**
     * Reads the permission flag from the app's shared preferences file; a missing flag means
     * boards cannot be created.
     */
    private fun canCreateBoard(): Boolean {
        val sharedPreferences = requireActivity().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(PreferenceConstants.SHARED_PREFS_CAN_CREATE_BOARD, false)
    }

    /**
     * Handed to the swipe layout in onActivityCreated; property initializers run at construction,
     * so it exists before that call. Exceptions from the reload are logged and dropped.
     */
    private val swipeToRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            try {
                reloadData()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }

    /**
     * The null checks keep the existing adapters and their items when this runs again, and a
     * recreated view's lists are given them.
     */
    private fun setAdapters() {
        if (taskTypesAdapter == null) {
            taskTypesAdapter = AppOrganizerItemsAdapter(arrayListOf(), this, APIParamConstants.AppLeftMenuTypes.TASK)
        }
        boardsListBinding?.taskTypesList?.adapter = taskTypesAdapter

        if (favoritesListAdapter == null) {
            favoritesListAdapter = MyFavoritesListAdapter(null, ListOrganizersType.BOARD_FAVORITES, this, null, 5)
        }
        boardsListBinding?.boardsFavoritesList?.adapter = favoritesListAdapter

        if (boardsListAdapter == null) {
            boardsListAdapter = BoardListAdapter(null, this, null, null, ListOrganizersType.BOARD_LIST, 5)
        }
        boardsListBinding?.taskBoardsList?.adapter = boardsListAdapter
    }

    /**
     * Records the tasks menu as the current navigation choice in the app-wide AppController
     * instance each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        try {
            AppController.getInstance().lastClickedMenu = "TASKS"
            AppController.getInstance().navigationClickedOption = AppController.clickMenu.TASKS_LIST
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Logs one "List"/"Board" event per onActivityCreated run; failures are only logged.
     */
    fun addAnalyticsEvent() {
        try {
            JanalyticsUtil.trackEvent("List", "Board")
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * One divider decoration instance is shared by all three lists, and if the line drawable
     * cannot be loaded it keeps its default divider. A failure part-way is logged, and lists after
     * that point keep no layout manager.
     */
    fun initRecyclerView() {
        try {
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val lineDrawable = ResourcesCompat.getDrawable(resources, R.drawable.list_bottom_line, null)
            if (lineDrawable != null) {
                dividerItemDecoration.setDrawable(lineDrawable)
            }
            boardsListBinding?.taskTypesList?.layoutManager =
                    WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, null)
            boardsListBinding?.taskTypesList?.addItemDecoration(dividerItemDecoration)
            boardsListBinding?.boardsFavoritesList?.layoutManager =
                    WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, null)
            boardsListBinding?.boardsFavoritesList?.addItemDecoration(dividerItemDecoration)
            boardsListBinding?.taskBoardsList?.layoutManager =
                    WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false, null)
            boardsListBinding?.taskBoardsList?.addItemDecoration(dividerItemDecoration)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * When the host is a BaseActivity, its single-fragment setup is re-applied with this
     * fragment's arguments on every resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (activity is BaseActivity) {
                AppController.getInstance().navigationClickedOption = AppController.clickMenu.TASKS_LIST
                (context as BaseActivity).singleFragmentSetup(arguments)
            }
            if (shouldExecuteOnResume) {
                shouldExecuteOnResume = false
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Passes the host activity to CommonUtils.clearReferences before the superclass call;
     * onDestroy does the same, and failures in either are logged.
     */
    override fun onPause() {
        try {
            CommonUtils.clearReferences(activity)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        super.onPause()
    }

    override fun onDestroy() {
        try {
            CommonUtils.clearReferences(activity)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        super.onDestroy()
    }

    /**
     * Called through the OnRefreshListener interface and behaves like swipeToRefreshListener.
     */
    override fun onRefresh() {
        try {
            reloadData()
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Starts the four ViewModel requests; nothing is cleared here, so the screen keeps its current
     * data until the observer gets a new model. The requests are skipped when the layout is gone,
     * and offline the retry snackbar calls this method again.
     */
    fun reloadData() {
        try {
            if (NetworkUtil.isInternetavailable(requireContext())) {
                if (boardsListBinding?.parentLayout != null) {
                    taskOrganizerViewModel?.callFavoritesApi(boardsListBinding?.parentLayout!!)
                    taskOrganizerViewModel?.callAppLeftMenuApi(boardsListBinding?.parentLayout!!)
                    taskOrganizerViewModel?.callMyBoardsWithCategoriesApi(boardsListBinding?.parentLayout!!)
                    taskOrganizerViewModel?.callTaskCountsApi(boardsListBinding?.parentLayout!!)
                }
            } else {
                Utils.snackBarNoNetwork(requireContext().getString(R.string.network_not_available),
                        requireContext().getString(R.string.retry), SnackBarCallBack { reloadData() },
                        boardsListBinding?.parentLayout)
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * R.id.home is matched but has no action here. The search item opens search with "from" set to
     * TASKS, using the same animation for both halves of overridePendingTransition. The superclass
     * result is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            when (item.itemId) {
                R.id.home -> {}
                R.id.search_menu -> {
                    startActivity(Intent(context, SearchActivity::class.java).putExtra("from", "TASKS"))
                    (context as Activity?)?.overridePendingTransition(
                            R.anim.enter_from_right, R.anim.enter_from_right
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only OK results with data are used. Online the lists reload; offline only a result flagged
     * isDeleted calls reloadData, which then shows the no-network snackbar instead of loading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            try {
                if (NetworkUtil.isInternetavailable(context)) {
                    reloadData()
                } else {
                    if (data.hasExtra("isDeleted") && data.getBooleanExtra("isDeleted", false)) {
                        reloadData()
                    }
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Maps each tab type to a screen, and unrecognised types do nothing. The four MyTaskActivity
     * tabs differ only in the taskType string passed on, and shared boards open as an overlay
     * whose returned list the result listener reads as boards.
     */
    override fun onClickedItem(secondaryTabsModel: SecondaryTabsModel) {
        when(secondaryTabsModel.type) {
            "TIME_SHEET"->{
                CommonUtilUI.showToast("Currently under development")
            }
            "MY_CHECKLISTS"->{
                myTasksListener("checklistsAssignedToMe")
            }
            "TASKS_I_FOLLOW"->{
                myTasksListener("tasksIFollow")
            }
            "ALL_TASKS" -> {
                myTasksListener("allTasks")
            }
            "PRIVATE_TASKS" -> {
                startActivity(Intent(requireContext(), TaskListActivity::class.java))
            }
            "SHARED_BOARDS"->{
                val boardsListFragment = BoardsListFragment<BoardModel>("sharedBoards", null)
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.content, boardsListFragment)
                    .addToBackStack(null).commit()
            }
            "MY_TASKS"->{
                myTasksListener("tasks")
            }
        }
    }
    private fun myTasksListener(taskType:String) {
        val intent = Intent(context, MyTaskActivity::class.java)
        intent.putExtra("taskType", taskType)
        startActivity(intent)
    }

    /**
     * Goes through boardResultLauncher, so the created board returns through the same result
     * handler as edited boards.
     */
    fun createNewBoard() {
        try {
            boardsListBinding?.swipeRefreshLayout?.isRefreshing = false
            val intent = Intent(context, CreateBoardActivity::class.java)
            intent.putExtra("isEditMode", false)
            intent.putExtra("from", "BoardListingActivity")
            boardResultLauncher?.launch(intent)
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Public click listener for views outside this class; exceptions from createNewTask are
     * logged.
     */
    val createNewTaskLis: View.OnClickListener = View.OnClickListener {
        try {
            createNewTask()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Started on the host activity rather than through a launcher, so the result goes to the
     * activity's own onActivityResult under request code 107.
     */
    fun createNewTask() {
        try {
            boardsListBinding?.swipeRefreshLayout?.isRefreshing = false
            val intent = Intent(context, ConnectSingleTaskActivity::class.java)
            intent.putExtra("createMode", true)
            (context as Activity?)?.startActivityForResult(intent, 107)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Back handling is delegated to an open BoardsListFragment; otherwise any fragment in
     * R.id.content is removed and popped. With nothing there, a screen opened with "from" set to
     * "tabGroups" finishes its activity, and any other removes this fragment through BaseActivity.
     */
    fun onBackPressed() {
        try{
            val fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.content)
            if (fragment is BoardsListFragment<*>){
                fragment.onBackPressed()
            } else {
                val boardsListFragment = activity?.supportFragmentManager?.findFragmentById(R.id.content)
                if (boardsListFragment != null) {
                    val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                    fragmentTransaction.remove(boardsListFragment).commit()
                    requireActivity().supportFragmentManager.popBackStack()
                } else {
                    if (requireActivity() is BaseActivity) {
                        if (arguments != null && requireArguments().containsKey("from") && requireArguments().getString("from") == "tabGroups") {
                            (context as BaseActivity).finish()
                        } else {
                            (context as BaseActivity).removeFragment()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * parentPosition is sent only for category children, and listType travels as the enum name,
     * the form updateResultOnBoards compares against.
     */
    override fun onBoardClicked(
            model: BoardModel,
            position: Int?,
            listType: ListOrganizersType?,
            parentPosition: Int?
    ) {
        val intent = Intent(requireContext(), BoardSectionsActivity::class.java)
        intent.putExtra("position", position)
        if (listType == ListOrganizersType.BOARD_CATEGORY) {
            intent.putExtra("parentPosition", parentPosition)
        }
        intent.putExtra("listType", listType?.name)
        intent.putExtra("id", model.id)
        intent.putExtra("name", model.name)
        boardResultLauncher?.launch(intent)
    }

    /**
     * Opens board sections for a favourite the same way onBoardClicked does, passing the
     * favourites list type by name for updateResultOnFavorites to compare.
     */
    override fun onPartitionClicked(
            model: PartitionMainModel,
            position: Int?,
            listType: ListOrganizersType?,
            parentPosition: Int?
    ) {
        val intent = Intent(requireContext(), BoardSectionsActivity::class.java)
        intent.putExtra("position", position)
        if (listType == ListOrganizersType.BOARD_CATEGORY) {
            intent.putExtra("parentPosition", parentPosition)
        }
        intent.putExtra("listType", listType?.name)
        intent.putExtra("id", model.id)
        intent.putExtra("name", model.name)
        boardResultLauncher?.launch(intent)
    }

    override fun onItemClicked(fragment: Fragment) {
    }
}
