/*
 * Keeps the state of the task screen's side menu. It fetches task counts, the user's boards, the
 * task left-menu layout, shared boards and favourites over Retrofit, and exposes each result as
 * LiveData. The left-menu result is held in tasksLeftMenuModelValue and is published to
 * tasksLeftMenuModel only once the boards call has finished, whether it succeeded, failed or was
 * skipped offline. At that point the current favourites and boards are copied into it. Because the
 * responses can arrive in any order, each callback reruns the count helpers, which write counts
 * into tabs, boards and favourites in place and then republish. Failures are logged and shown as a
 * snackbar on the view passed in.
 */
package com.zoho.zohopulse.main.tasks.listorganizer.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.APIParamConstants.AppLeftMenuTypes
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.SecondaryTabsModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.AppLeftMenuModel
import com.zoho.zohopulse.volley.AppLeftMenuParser
import com.zoho.zohopulse.volley.MyBoardsParser
import com.zoho.zohopulse.volley.MyFavouritesParser
import com.zoho.zohopulse.volley.MyTasksCountModel
import com.zoho.zohopulse.volley.MyTasksCountParser
import com.zoho.zohopulse.volley.SharedBoardsParser
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskListOrganizerViewModel : ConnectBaseViewModel() {

    /**
     * One Retrofit service per view model instance; every API method below enqueues its call
     * through it.
     */
    private val apiInterface: ApiInterface =
        APIClient.getRetrofit().create<ApiInterface>(ApiInterface::class.java)
    /**
     * The latest counts response. The two count helpers do nothing until it is non-null, so counts
     * arriving after the menu or boards are merged in on the next rerun.
     */
    val tasksCountModel = MutableLiveData<MyTasksCountModel?>()
    /**
     * A gate for publishing the menu. setTaskAppLeftMenuModel publishes only while this is true,
     * and it becomes true after any boards response, any boards failure, or the offline branch.
     */
    val isBoardsCallCompleted = MutableLiveData(false)
    /**
     * Written by both the boards API and the shared boards API; whichever responds last replaces
     * the list. setCountsToBoards mutates its items and sets it again so observers see the counts.
     */
    val boardsListModel = MutableLiveData<ArrayList<BoardModel>?>()
    /**
     * Filled either from stored preferences or from the favourites API, then copied into the menu
     * each time the menu is published.
     */
    val favoritesListModel = MutableLiveData<ArrayList<PartitionMainModel>?>()
    val pageIndex = MutableLiveData<Int?>()
    /**
     * The menu observers see. It is also read as a readiness check: tab counts are applied only
     * after this has been set at least once.
     */
    val tasksLeftMenuModel = MutableLiveData<AppLeftMenuModel?>()
    /**
     * A working copy of the menu that can be filled before it is allowed to be published.
     * setCountsToBoards can repoint it at the published value.
     */
    var tasksLeftMenuModelValue: AppLeftMenuModel? = null
    private val isLoading = MutableLiveData<Boolean?>()
    val isError = MutableLiveData<Boolean?>()
    val fromSearch = MutableLiveData<Boolean?>()
    val isEmpty = MutableLiveData<Boolean>()


    /**
     * Requests the counts for the current scope without checking the network first. On success it
     * stores the counts and pushes them into the menu tabs and boards; API failures and thrown
     * errors end in a snackbar.
     */
    fun callTaskCountsApi(parentView: View) {
        try {
            apiInterface.myTasksCount(AppController.getInstance().currentScopeId)
                .enqueue(object : Callback<MyTasksCountParser?> {
                    override fun onResponse(
                        call: Call<MyTasksCountParser?>,
                        response: Response<MyTasksCountParser?>
                    ) {
                        try {
                            // A result of "failure" is treated as an API error. A null result does
                            // not equal "failure", so it falls into the success branch.
                            if (response.isSuccessful && response.body() != null) {
                                if (response.body()!!
                                        .getMyTasksCount()?.result.equals("failure")
                                ) {
                                    APIErrorHandler(parentView.context).handleErrorAndShowMessage(
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()!!
                                                .getMyTasksCount()
                                        )
                                    )
                                    // Uses the server's reason when present, otherwise the generic
                                    // message, after APIErrorHandler has handled the error object.
                                    showSnackToast(
                                        response.body()?.getMyTasksCount()?.reason
                                            ?: parentView.context.getString(
                                                R.string.something_went_wrong
                                            ), parentView
                                    )
                                } else {
                                    // Stored before the helpers run, because both of them read
                                    // tasksCountModel.value rather than taking the counts as a
                                    // parameter.
                                    tasksCountModel.value = response.body()!!.getMyTasksCount()
                                    setCountsToTaskOrganizerItems(parentView.context)
                                    setCountsToBoards()
                                }
                            } else {
                                showSnackToast(
                                    parentView.context.getString(R.string.something_went_wrong),
                                    parentView
                                )
                            }
                        } catch (e: Exception) {
                            showSnackToast(
                                parentView.context.getString(R.string.something_went_wrong),
                                parentView
                            )
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onFailure(call: Call<MyTasksCountParser?>, t: Throwable) {
                        showSnackToast(
                            parentView.context.getString(R.string.something_went_wrong),
                            parentView
                        )
                        PrintStackTrack.printStackTrack(t)
                    }
                })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun callMyBoardsWithCategoriesApi(parentView: View) {
        if (NetworkUtil.isInternetavailable(parentView.context)) {
            try {
                apiInterface.myBoardsApi(AppController.getInstance().currentScopeId)
                    .enqueue(object : Callback<MyBoardsParser?> {
                        override fun onResponse(
                            call: Call<MyBoardsParser?>,
                            response: Response<MyBoardsParser?>
                        ) {
                            // Set before anything else in the callback so that the
                            // setTaskAppLeftMenuModel calls below are allowed to publish, even
                            // when this response is an error.
                            isBoardsCallCompleted.setValue(true)
                            if (response.isSuccessful && response.body() != null) {
                                if (response.body()
                                        ?.getMyBoards()?.result.equals("failure")
                                ) {
                                    APIErrorHandler(parentView.context).handleErrorAndShowMessage(
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()
                                                ?.getMyBoards()
                                        )
                                    )
                                    showSnackToast(
                                        response.body()?.getMyBoards()?.reason
                                            ?: parentView.context.getString(
                                                R.string.something_went_wrong
                                            ),
                                        parentView
                                    )
                                } else {
                                    // A null boards list from the body is stored as null. The menu
                                    // copy receives the same list reference, so later in-place
                                    // count changes show up in both places.
                                    boardsListModel.setValue(response.body()
                                        ?.getMyBoards()?.boards)
                                    tasksLeftMenuModelValue?.setBoards(boardsListModel.value)
                                    setTaskAppLeftMenuModel()
                                }
                            } else {
                                showSnackToast(
                                    parentView.context.getString(R.string.something_went_wrong),
                                    parentView
                                )
                            }
                            // Runs after every response, including error results, because the
                            // held-back menu, organizer counts and board counts may now be ready.
                            setTaskAppLeftMenuModel()
                            setCountsToTaskOrganizerItems(parentView.context)
                            setCountsToBoards()
                        }

                        override fun onFailure(call: Call<MyBoardsParser?>, t: Throwable) {
                            showSnackToast(
                                parentView.context.getString(R.string.something_went_wrong),
                                parentView
                            )
                            PrintStackTrack.printStackTrack(t)
                            // Failure still opens the gate, so a menu that has already arrived is
                            // shown without boards rather than held back forever.
                            isBoardsCallCompleted.setValue(true)
                            setTaskAppLeftMenuModel()
                            setCountsToTaskOrganizerItems(parentView.context)
                            setCountsToBoards()
                        }
                    })
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else {
            // When offline the gate is opened without a request. The count helpers may then
            // publish a held menu, but no boards list is set.
            isBoardsCallCompleted.setValue(true)
            setCountsToTaskOrganizerItems(parentView.context)
            setCountsToBoards()
            showSnackToast(parentView.context.getString(R.string.network_not_available), parentView)
        }
    }


    /**
     * Loads the task-type left menu for the current scope. On success the response object becomes
     * the working menu after the current favourites and boards are attached, then it is published
     * if the boards gate allows it and counts are applied.
     */
    fun callAppLeftMenuApi(parentView: View) {
        try {
            if (NetworkUtil.isInternetavailable(parentView.context)) {
                apiInterface.appLeftMenu(
                    AppController.getInstance().currentScopeId,
                    AppLeftMenuTypes.TASK.entityName
                )
                    .enqueue(object : Callback<AppLeftMenuParser?> {
                        override fun onResponse(
                            call: Call<AppLeftMenuParser?>,
                            response: Response<AppLeftMenuParser?>
                        ) {
                            if (response.isSuccessful && response.body() != null) {
                                if (response.body()
                                        ?.getAppLeftMenu()?.result.equals("failure")
                                ) {
                                    APIErrorHandler(parentView.context).handleErrorAndShowMessage(
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()?.getAppLeftMenu()
                                        )
                                    )
                                    showSnackToast(
                                        response.body()?.getAppLeftMenu()?.reason
                                            ?: parentView.context.getString(
                                                R.string.something_went_wrong
                                            ),
                                        parentView
                                    )
                                } else {
                                    // Favourites and boards may already have loaded before the
                                    // menu, so they are attached here; otherwise the menu would
                                    // show empty sections until another callback republished it.
                                    response.body()?.getAppLeftMenu()?.setFavorites(favoritesListModel.value)
                                    response.body()?.getAppLeftMenu()?.setBoards(boardsListModel.value)
                                    tasksLeftMenuModelValue = response.body()?.getAppLeftMenu()
                                    setTaskAppLeftMenuModel()
                                    // Counts go to the tabs only if the menu was actually
                                    // published just above. If the boards gate is still closed,
                                    // the boards callback applies them later.
                                    setCountsToTaskOrganizerItems(parentView.context)
                                    setCountsToBoards()
                                }
                            } else {
                                showSnackToast(
                                    parentView.context.getString(R.string.something_went_wrong),
                                    parentView
                                )
                            }
                        }

                        override fun onFailure(call: Call<AppLeftMenuParser?>, t: Throwable) {
                            showSnackToast(
                                parentView.context.getString(R.string.something_went_wrong),
                                parentView
                            )
                            PrintStackTrack.printStackTrack(t)
                        }
                    })
            } else {
                showSnackToast(
                    parentView.context.getString(R.string.network_not_available),
                    parentView
                )
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Publishes the working menu only after the boards call has finished, refreshing its
     * favourites and boards from the LiveData first. It sets the same object again each time, so
     * observers are notified even when only nested counts changed.
     */
    private fun setTaskAppLeftMenuModel() {
        if (isBoardsCallCompleted.value == true) {
            tasksLeftMenuModelValue?.setFavorites(favoritesListModel.value)
            tasksLeftMenuModelValue?.setBoards(boardsListModel.value)
            tasksLeftMenuModelValue?.let {
                tasksLeftMenuModel.setValue(it)
            }
        }
    }


    /**
     * Fetches one page of boards shared with the user. The page value is passed through as given,
     * including null.
     */
    fun callSharedBoardsApi(page: Int?, parentView: View) {
        if (NetworkUtil.isInternetavailable(parentView.context)) {
            try {
                apiInterface.getSharedBoards(AppController.getInstance().currentScopeId, page)
                    .enqueue(object : Callback<SharedBoardsParser?> {
                        override fun onResponse(
                            call: Call<SharedBoardsParser?>,
                            response: Response<SharedBoardsParser?>
                        ) {
                            if (response.isSuccessful && response.body() != null) {
                                if (response.body()
                                        ?.getSharedBoards()?.result.equals("failure")
                                ) {
                                    APIErrorHandler(parentView.context).handleErrorAndShowMessage(
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()
                                                ?.getSharedBoards()
                                        )
                                    )
                                    showSnackToast(
                                        response.body()?.getSharedBoards()?.reason
                                            ?: parentView.context.getString(
                                                R.string.something_went_wrong
                                            ),
                                        parentView
                                    )
                                } else {
                                    // Replaces the whole boards list with this page instead of
                                    // appending to it. The menu and the counts are not updated
                                    // here.
                                    boardsListModel.setValue(
                                        response.body()
                                            ?.getSharedBoards()?.getSharedBoards()
                                    )
                                }
                            } else {
                                showSnackToast(
                                    parentView.context.getString(R.string.something_went_wrong),
                                    parentView
                                )
                            }
                        }

                        override fun onFailure(call: Call<SharedBoardsParser?>, t: Throwable) {
                            showSnackToast(
                                parentView.context.getString(R.string.something_went_wrong),
                                parentView
                            )
                            PrintStackTrack.printStackTrack(t)
                        }
                    })
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else {
            showSnackToast(parentView.context.getString(R.string.network_not_available), parentView)
        }
    }

    /**
     * Loads board and project favourites from the locally stored favourites. If nothing is stored,
     * it requests them from the server instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFavoritesFromPref(parentView: View) {
        try {
            val favoritesStr = CommonUtils.getAppFavourites()
            if (favoritesStr != null && favoritesStr.length() > 0) {
                // A Gson TypeToken keeps the generic element type, so the JSON is read as
                // PartitionMainModel items rather than as untyped maps.
                val listType: Type = object : TypeToken<ArrayList<PartitionMainModel>>() {}.type
                // Keep only board and project favourites
                val favoritesList =
                    Gson().fromJson<ArrayList<PartitionMainModel>>(favoritesStr.toString(), listType)
                    .filter {
                        // Only these three type strings survive. The cast to ArrayList depends on
                        // filter returning an ArrayList; any ClassCastException or parse error is
                        // caught and logged below.
                        it.type == "BOARDS"
                                || it.type == "BOARD"
                                || it.type == "PROJECTS"
                    } as ArrayList<PartitionMainModel>

                // Updates the menu in place only if it has already been published. If it has not,
                // the favourites reach it through favoritesListModel when it is first published.
                tasksLeftMenuModel.value?.apply {
                    setFavorites(favoritesList)
                    tasksLeftMenuModel.setValue(this)
                }
                favoritesListModel.setValue(favoritesList)
            } else {
                // Stored favourites are missing or have zero length, so the server is asked
                // instead.
                callFavoritesApi(parentView)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Requests favourites filtered to "BOARDS" for the current scope. It does not check the
     * network first. On success it stores them and reruns both count helpers, which also republish
     * the menu.
     */
    fun callFavoritesApi(parentView: View) {
        try {
            apiInterface.getMyFavorites(
                AppController.getInstance().currentScopeId,
                "BOARDS"
            )
                .enqueue(object : Callback<MyFavouritesParser?> {
                    override fun onResponse(
                        call: Call<MyFavouritesParser?>,
                        response: Response<MyFavouritesParser?>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            if (response.body()
                                    ?.getMyFavourites()?.result.equals("failure")
                            ) {
                                APIErrorHandler(parentView.context).handleErrorAndShowMessage(
                                    UtilityFunctions.convertModelJsonObject(
                                        response.body()
                                            ?.getMyFavourites()
                                    )
                                )
                                showSnackToast(
                                    response.body()?.getMyFavourites()?.reason
                                        ?: parentView.context.getString(
                                            R.string.something_went_wrong
                                        ), parentView
                                )
                            } else {
                                // Stored without the type filtering that getFavoritesFromPref
                                // applies to stored favourites.
                                favoritesListModel.setValue(
                                    response.body()
                                        ?.getMyFavourites()?.getFavourites()
                                )
                                setCountsToTaskOrganizerItems(parentView.context)
                                setCountsToBoards()
                            }
                        } else {
                            showSnackToast(
                                parentView.context.getString(R.string.something_went_wrong),
                                parentView
                            )
                        }
                    }

                    override fun onFailure(call: Call<MyFavouritesParser?>, t: Throwable) {
                        PrintStackTrack.printStackTrack(t)
                        showSnackToast(
                            parentView.context.getString(R.string.something_went_wrong),
                            parentView
                        )
                    }
                })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Writes counts from tasksCountModel into the menu's secondary tabs by tab type, then
     * republishes. It runs after each response, so it must wait until both the published menu and
     * the working menu have tabs.
     */
    private fun setCountsToTaskOrganizerItems(context: Context) {
        // Returns if the menu has never been published or the working menu has no tabs. This keeps
        // the loop from running before both the menu and its tabs have arrived.
        if(tasksLeftMenuModel.value?.getSecondaryTabs() == null || tasksLeftMenuModelValue?.getSecondaryTabs() == null|| tasksLeftMenuModelValue?.getSecondaryTabs().isNullOrEmpty()){
            return
        }
        val taskOrganizerModel: ArrayList<SecondaryTabsModel?>? = tasksLeftMenuModelValue?.getSecondaryTabs()
        if (tasksCountModel.value != null) {
            // Elvis binds looser than until, so this is indices when the list exists and an empty
            // 0 until 0 range when it does not.
            for (i in taskOrganizerModel?.indices ?: 0 until (taskOrganizerModel?.size ?: 0)) {
                // Tab types not listed here keep their existing count.
                when (taskOrganizerModel?.get(i)?.getType()) {
                    "MY_TASKS" -> taskOrganizerModel.get(i)
                        ?.setCount(tasksCountModel.value!!.myTaskCount)

                    "MY_CHECKLISTS" -> taskOrganizerModel.get(i)
                        ?.setCount(
                            tasksCountModel.value!!
                                .checklistAssignedToMeCount
                        )

                    "ALL_TASKS" -> taskOrganizerModel.get(i)
                        ?.setCount(tasksCountModel.value!!.allTaskCount)

                    "PRIVATE_TASKS" -> {
                        // The final count is allPvtTasksCount when the server sent it. Otherwise
                        // it is the sum of assigned-to-me and assigned-by-me counts, with null
                        // taken as 0; for example 3 and null give 3.
                        taskOrganizerModel.get(i)
                            ?.setCount(
                                (tasksCountModel.value!!
                                    .assignedToMeTaskCount ?: 0) + (tasksCountModel.value!!
                                    .assignedByMeTaskCount ?: 0)
                            )
                        if (tasksCountModel.value!!.allPvtTasksCount != null) {
                            taskOrganizerModel.get(i)
                                ?.setCount(tasksCountModel.value!!.allPvtTasksCount?:0)
                        } else {
                            taskOrganizerModel.get(i)?.setCount((tasksCountModel.value!!
                                .assignedToMeTaskCount ?: 0)
                                    + (tasksCountModel.value!!
                                .assignedByMeTaskCount ?:0))
                        }
                    }
                }
            }
            // The tabs were mutated in place, so setting them back hands the same list to the
            // working menu before it is republished.
            tasksLeftMenuModelValue?.setSecondaryTabs(taskOrganizerModel)
            setTaskAppLeftMenuModel()
        }
    }

    /**
     * Copies per-board task counts from the counts map into board items and favourite items by id,
     * then republishes both lists and the menu. It does nothing until the counts response includes
     * that map.
     */
    private fun setCountsToBoards() {
        val boardsList: ArrayList<BoardModel>? = boardsListModel.value
        val favoritesList: ArrayList<PartitionMainModel>? = favoritesListModel.value
        // Both conditions are needed, because the map lookups below force-unwrap
        // getAssignedTaskCountInBoard().
        if (tasksCountModel.value != null && tasksCountModel.value!!.getAssignedTaskCountInBoard() != null) {
            if (boardsList != null && !boardsList.isEmpty()) {
                for (i in boardsList.indices) {
                    // A project board takes its own count. A board whose id is empty, or is not a
                    // key in the map, keeps its previous count.
                    if (boardsList[i]?.getType() == "PROJECT") {
                        if (!StringUtils.isEmpty(boardsList[i]?.getId()) && tasksCountModel.value!!
                                .getAssignedTaskCountInBoard()?.containsKey(boardsList[i]?.getId()) == true
                        ) {
                            boardsList[i]
                                ?.setCount(
                                    tasksCountModel.value!!
                                        .getAssignedTaskCountInBoard()!![boardsList[i]?.getId()]
                                )
                        }
                    } else if (boardsList[i]?.getType() == "CATEGORY") {
                        // A category has no count of its own; each sub-partition with a matching
                        // id gets the count stored for that id.
                        if (boardsList[i]?.getSubPartition() != null && !boardsList[i]?.getSubPartition()
                                .isNullOrEmpty() == true
                        ) {
                            for (j in boardsList[i]?.getSubPartition()
                                ?.indices ?: 0 until (boardsList[i]?.getSubPartition()?.size ?: 0)) {
                                if (!StringUtils.isEmpty(boardsList[i]?.getSubPartition()?.get(j)?.id)
                                    && tasksCountModel.value!!
                                        .getAssignedTaskCountInBoard()?.containsKey(
                                        boardsList[i]?.getSubPartition()?.get(j)?.id
                                    ) == true
                                ) {
                                    boardsList[i]?.getSubPartition()?.get(j)
                                        ?.setCount(
                                            tasksCountModel.value!!
                                                .getAssignedTaskCountInBoard()!![boardsList[i]?.getSubPartition()
                                                ?.get(j)
                                                ?.id]
                                        )
                                }
                            }
                        }
                    }
                }
                // The same list instance is set again only to notify observers, since its items
                // were changed in place.
                boardsListModel.setValue(boardsList)
            }

            // Favourites get counts only when the board counts map is present, the same condition
            // as for boards.
            if (favoritesList.isNullOrEmpty().not()) {
                for (i in favoritesList?.indices ?: 0..<(favoritesList?.size ?: 0)) {
                    // Only favourites typed "BOARDS" or "PROJECT" are matched against board ids;
                    // others keep their existing count.
                    if (favoritesList?.get(i)?.type == "BOARDS" || favoritesList?.get(i)?.type == "PROJECT") {
                        if (!StringUtils.isEmpty(favoritesList?.get(i)?.id) && tasksCountModel.value!!
                                .getAssignedTaskCountInBoard()?.containsKey(favoritesList?.get(i)?.id) == true
                        ) {
                            favoritesList?.get(i)
                                ?.setCount(
                                    tasksCountModel.value!!
                                        .getAssignedTaskCountInBoard()!![favoritesList?.get(i)?.id]
                                )
                        }
                    }
                }
                favoritesListModel.setValue(favoritesList)
            }
            // If the menu has been published, the updated lists are attached and it becomes the
            // working copy. It is republished through the boards gate, so nothing is shown before
            // the boards call finishes.
            tasksLeftMenuModel.value?.apply {
                setFavorites(favoritesList)
                setBoards(boardsList)
                tasksLeftMenuModelValue = this
                setTaskAppLeftMenuModel()
            }
        }
    }

    /**
     * Shows the message only when a view is available; with a null view the message is dropped
     * silently.
     */
    fun showSnackToast(message: String, view: View?) {
        if (view != null) Utils.toastMsgSnackBar(message, view)
    }

}
