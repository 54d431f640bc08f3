/*
 * Backs a group list screen. It loads group lists either from JSON cached in preferences or from
 * Retrofit calls, and publishes them through LiveData along with loading, refresh, empty and error
 * flags. Row taps find their item through the RecyclerView.ViewHolder stored in the clicked view's
 * tag, then toggle a category, open the detail screen, or send a join, leave, request or
 * cancel-request call. Each successful network callback changes the matching item in
 * groupsArrayList and reassigns the list so observers redraw, then reports through the click
 * listener. The host must call setGroupItemClickListener and setGroupDetailLauncher first, because
 * toasts, item updates and screen launches are skipped while those are null.
 */
package com.zoho.zohopulse.main.groups

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.main.groups.create.CreateGroupActivity
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.CancelGroupJoinRequest
import com.zoho.zohopulse.volley.GroupsListMainModel
import com.zoho.zohopulse.volley.JoinGroupParser
import com.zoho.zohopulse.volley.LeaveGroupParser
import com.zoho.zohopulse.volley.RequestToJoinGroupModel

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Declared open, so subclasses can reuse its loading and click handling.
 */
open class GroupListViewModel : ConnectBaseViewModel() {

    /**
     * Set from outside and read only by openGroupDetailViewOnClick. While it is null, every bound
     * check there sees size 0 and no screen opens.
     */
    var adapter: GroupListAdapter? = null

    /**
     * Retrofit service used for every group call here. It is created once for each view model
     * instance.
     */
    val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)

    /**
     * The list shown on screen. Handlers change its items in place, then reassign the same list so
     * observers are notified.
     */
    val groupsArrayList = MutableLiveData<ArrayList<PartitionMainModel>>()
    /**
     * Code here only ever clears isRefresh and isLoading, when a list call ends or cached data is
     * shown. Setting them to true is left to callers.
     */
    val isRefresh = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * isEmpty and isError together describe the result: both are false for a non-empty list, empty
     * without error means an empty success, and both true means a failure. reason carries the text
     * for the failure case, but a null response body leaves it unchanged.
     */
    val isEmpty = MutableLiveData<Boolean>()
    val reason = MutableLiveData<String>()
    val isError = MutableLiveData<Boolean>()

    /**
     * Receives toasts, item updates and item clicks. While it is null those callbacks are dropped.
     */
    private var groupItemClickListener: GroupListAdapter.OnGroupListItemClickListener? = null
    /**
     * Launches both the create screen and the detail screen, so the host receives their results.
     * While it is null, both clicks do nothing.
     */
    private var groupDetailLauncher: ActivityResultLauncher<Intent>? = null

    fun setGroupItemClickListener(listener: GroupListAdapter.OnGroupListItemClickListener) {
        groupItemClickListener = listener
    }

    fun setGroupDetailLauncher(groupDetailLauncher: ActivityResultLauncher<Intent>?) {
        this.groupDetailLauncher = groupDetailLauncher
    }

    /**
     * Flips isCollapsed on the category whose holder is in the view's tag. The position check
     * rejects NO_POSITION (-1) and stale indexes: with 3 items, positions 0 to 2 pass and 3 is
     * ignored.
     */
    fun onCategoryClick(view: View?) {
        if (view?.tag is RecyclerView.ViewHolder) {
            val holder = view.tag as RecyclerView.ViewHolder
            if ((groupsArrayList.value?.size ?: 0) > holder.bindingAdapterPosition && holder.bindingAdapterPosition >= 0) {
                val model = groupsArrayList.value?.get(holder.bindingAdapterPosition)
                model?.isCollapsed = groupsArrayList.value?.get(holder.bindingAdapterPosition)?.isCollapsed?.not()
                // The item was changed in place, so reassigning the same list instance is what
                // makes LiveData notify observers.
                groupsArrayList.value?.let { groupsArrayList.value = it }
            }
        }
    }

    /**
     * Opens the create-group screen with activity_type set to addGroup, through the detail
     * launcher so its result returns to the same host. Any exception from building or launching
     * the intent is only logged.
     */
    fun onCreateGroupClick(view: View?) {
        try {
            val intent = Intent(view?.context, CreateGroupActivity::class.java)
            intent.putExtra("activity_type", "addGroup")
            groupDetailLauncher?.launch(intent)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens the detail screen for a row that may be top-level or nested under a category. The
     * view's tags carry the row holder, optionally the enclosing CategoryItemHolder under
     * R.id.parent_position, and the list type string under R.id.item_list_type.
     */
    fun openGroupDetailViewOnClick(view: View?) {
        if (view?.tag is RecyclerView.ViewHolder) {
            val holder = view.tag as RecyclerView.ViewHolder

            // These defaults stand when the view carries no category holder or no list type, and
            // they mark the row as top-level.
            var parentPosition = -1
            var listType = ""

            if (view.getTag(R.id.parent_position) != null && view.getTag(R.id.parent_position) is GroupListAdapter.CategoryItemHolder) {
                val categoryItemHolder = view.getTag(R.id.parent_position) as GroupListAdapter.CategoryItemHolder
                parentPosition = categoryItemHolder.bindingAdapterPosition
            }

            if (view.getTag(R.id.item_list_type) != null) {
                listType = view.getTag(R.id.item_list_type) as String
            }

            // The upper bound comes from the category's subPartition when parentPosition is valid,
            // and from the top-level list otherwise. Example: if parent 1 has 4 sub partitions,
            // child positions 0 to 3 pass, while 4 and -1 open nothing.
            if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < ((if (parentPosition >= 0 && parentPosition < (adapter?.groupList?.size ?: 0)) adapter?.groupList?.get(parentPosition)?.subPartition?.size else adapter?.groupList?.size)
                    ?: 0)
            ) {

                // A placeholder that the branch below replaces with the tapped item, once the same
                // bound checks pass.
                var partitionMainModel = PartitionMainModel()

                // A valid parent position means the item sits inside a category's sub partitions
                if (parentPosition >= 0 && parentPosition < (adapter?.groupList?.size ?: 0)) {
                    if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < (adapter?.groupList?.get(
                            parentPosition
                        )?.subPartition?.size ?: 0)
                    ) {
                        partitionMainModel =
                            adapter?.groupList?.get(parentPosition)?.subPartition?.get(holder.bindingAdapterPosition)!!
                    }
                } else {
                    if (holder.bindingAdapterPosition >= 0 && holder.bindingAdapterPosition < (adapter?.groupList?.size ?: 0)) {
                        partitionMainModel = adapter?.groupList?.get(holder.bindingAdapterPosition)!!
                    }
                }

                // The listener hears of the click before the screen opens. Here a list type string
                // that is unknown or missing falls back to USER_GROUP_WITH_CATEGORY, while the
                // intent still gets the raw string.
                groupItemClickListener?.onGroupItemClick(
                    partitionMainModel,
                    holder.bindingAdapterPosition,
                    StringConstants.GroupListType.valueOfType(listType)
                        ?: StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY,
                    parentPosition
                )

                // Position, parent position and list type go along so the result can be mapped
                // back to this row. The id and name identify the group to show.
                val intent = Intent(view.context, GroupDetailTabActivity::class.java)
                intent.putExtra("position", holder.bindingAdapterPosition)
                intent.putExtra("parentPosition", parentPosition)
                intent.putExtra("listType", listType)
                intent.putExtra("partitionstreamId", partitionMainModel.id)
                intent.putExtra("partitionstream", partitionMainModel.name)
                groupDetailLauncher?.launch(intent)
            }
        }
    }

    /**
     * Chooses one of four calls for the tapped group: cancel a pending join request, send one,
     * leave, or join. A group with canRequestToJoin and either request flag takes the request
     * route and returns early. Every other group toggles membership according to isJoined.
     */
    fun onJoinClicked(view: View?) {
        if (view?.tag is RecyclerView.ViewHolder) {
            val holder = view.tag as RecyclerView.ViewHolder
            // The list type defaults to USER_GROUP and is read from the tag whether it was stored
            // as the enum or as its string form. It is only passed on to onGroupItemUpdate.
            var listType = StringConstants.GroupListType.USER_GROUP
            if (view.getTag(R.id.item_list_type) is StringConstants.GroupListType) {
                listType = view.getTag(R.id.item_list_type) as StringConstants.GroupListType
            } else if (view.getTag(R.id.item_list_type) is String) {
                listType =
                    StringConstants.GroupListType.valueOfType(view.getTag(R.id.item_list_type).toString())
            }

            // getOrNull yields null for -1 or an index past the end. So a stale position or an
            // item without an id makes the tap do nothing.
            if (groupsArrayList.value?.getOrNull(holder.bindingAdapterPosition)?.id != null) {
                // Disabled to block repeat taps while the call runs. Every response and failure
                // callback enables it again first.
                view.isEnabled = false

                if (groupsArrayList.value?.get(holder.bindingAdapterPosition)?.canRequestToJoin == true
                    && (groupsArrayList.value?.get(holder.bindingAdapterPosition)?.isRequestPublic == true
                            || groupsArrayList.value?.get(holder.bindingAdapterPosition)?.isRequestPrivate == true)
                ) {
                    if (groupsArrayList.value?.get(holder.bindingAdapterPosition)?.isRequested == true) {
                        // The user has already requested, so this tap withdraws the request;
                        // success sets isRequested back to false.
                        apiInterface.getCancelGroupJoinRequest(
                            AppController.getInstance().currentScopeId,
                            groupsArrayList.value?.get(holder.bindingAdapterPosition)?.id!!
                        ).enqueue(object : Callback<CancelGroupJoinRequest> {
                            override fun onResponse(
                                call: Call<CancelGroupJoinRequest>,
                                response: Response<CancelGroupJoinRequest>
                            ) {
                                view.isEnabled = true
                                if (response.isSuccessful) {
                                    if (response.body() != null) {
                                        if (response.body()?.cancelGroupJoinRequest?.result.equals(
                                                "success"
                                            )
                                        ) {
                                            groupItemClickListener?.onShowToast(
                                                view.context.getString(R.string.request_cancel_message)
                                            )

                                            // The position is read again when the response
                                            // arrives. If the row is no longer bound it is -1, so
                                            // the local update and the listener call are skipped,
                                            // though the toast still shows.
                                            val tempList = groupsArrayList.value
                                            if (holder.bindingAdapterPosition >= 0) {
                                                tempList?.get(holder.bindingAdapterPosition)!!.isRequested =
                                                    false
                                                groupsArrayList.value = tempList
                                                groupItemClickListener?.onGroupItemUpdate(
                                                    tempList?.get(holder.bindingAdapterPosition)!!,
                                                    holder.bindingAdapterPosition, listType, null
                                                )
                                            }

                                        } else if (response.body()?.cancelGroupJoinRequest?.result.equals(
                                                "failure"
                                            )
                                        ) {
                                            // A failure result shows the server's reason when
                                            // present, otherwise a generic message. Any other
                                            // result string shows nothing and changes nothing.
                                            groupItemClickListener?.onShowToast(
                                                response.body()?.cancelGroupJoinRequest?.reason
                                                    ?: view.context.getString(R.string.something_went_wrong)
                                            )
                                        }
                                    } else {
                                        groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                    }
                                } else {
                                    groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                }
                            }

                            override fun onFailure(
                                call: Call<CancelGroupJoinRequest>,
                                t: Throwable
                            ) {
                                view.isEnabled = true
                                groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                PrintStackTrack.printStackTrack(t)
                            }
                        })
                        // Returning keeps the tap from falling through to the leave or join code
                        // below.
                        return
                    } else {
                        // No request is pending, so this tap sends a join request; success marks
                        // the item isRequested.
                        apiInterface.getRequestToJoinGroup(
                            AppController.getInstance().currentScopeId,
                            groupsArrayList.value?.get(holder.bindingAdapterPosition)?.id!!
                        ).enqueue(object : Callback<RequestToJoinGroupModel> {
                            override fun onResponse(
                                call: Call<RequestToJoinGroupModel>,
                                response: Response<RequestToJoinGroupModel>
                            ) {
                                view.isEnabled = true
                                if (response.isSuccessful) {
                                    if (response.body() != null) {
                                        if (response.body()?.requestToJoinGroup?.result.equals("success")) {
                                            groupItemClickListener?.onShowToast(
                                                view.context.getString(R.string.request_to_join_message)
                                            )

                                            val tempList = groupsArrayList.value
                                            if (holder.bindingAdapterPosition >= 0) {

                                                tempList?.get(holder.bindingAdapterPosition)!!.isRequested =
                                                    true
                                                groupsArrayList.value = tempList
                                                groupItemClickListener?.onGroupItemUpdate(
                                                    tempList?.get(holder.bindingAdapterPosition)!!,
                                                    holder.bindingAdapterPosition, listType, null
                                                )
                                            }

                                        } else if (response.body()?.requestToJoinGroup?.result.equals(
                                                "failure"
                                            )
                                        ) {
                                            groupItemClickListener?.onShowToast(
                                                response.body()?.requestToJoinGroup?.reason
                                                    ?: view.context.getString(R.string.something_went_wrong)
                                            )
                                        }
                                    } else {
                                        groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                    }
                                } else {
                                    groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                }
                            }

                            override fun onFailure(
                                call: Call<RequestToJoinGroupModel>,
                                t: Throwable
                            ) {
                                view.isEnabled = true
                                groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                PrintStackTrack.printStackTrack(t)
                            }
                        })
                        return
                    }
                }

                // Membership route: a joined group is left, and any other group, including one
                // whose isJoined is null, is joined.
                if (groupsArrayList.value?.get(holder.bindingAdapterPosition)?.isJoined == true) {
                    apiInterface.leaveGroupApi(
                        AppController.getInstance().currentScopeId,
                        groupsArrayList.value?.get(holder.bindingAdapterPosition)?.id!!
                    ).enqueue(object : Callback<LeaveGroupParser> {
                        override fun onResponse(
                            call: Call<LeaveGroupParser>,
                            response: Response<LeaveGroupParser>
                        ) {
                            view.isEnabled = true
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    if (response.body()?.leaveGroup?.result.equals("success")) {
                                        groupItemClickListener?.onShowToast(
                                            view.context.getString(R.string.leave_group_success_message)
                                        )

                                        val tempList = groupsArrayList.value
                                        if (holder.bindingAdapterPosition >= 0) {
                                            tempList?.get(holder.bindingAdapterPosition)!!.isJoined =
                                                false
                                            groupsArrayList.value = tempList

                                            // The updated item is serialized with Gson and passed
                                            // to CommonUtils.updateAllGroupsListFromPrefs, so the
                                            // preference cache also holds the new membership. The
                                            // request and cancel routes above leave that cache as
                                            // it was.
                                            val jobj = JSONObject(
                                                Gson().toJson(
                                                    groupsArrayList.value?.get(
                                                        holder.bindingAdapterPosition
                                                    )
                                                )
                                            )
                                            CommonUtils.updateAllGroupsListFromPrefs(jobj)
                                            groupItemClickListener?.onGroupItemUpdate(
                                                tempList!![holder.bindingAdapterPosition],
                                                holder.bindingAdapterPosition, listType, null
                                            )
                                        }
                                    } else if (response.body()?.leaveGroup?.result.equals("failure")) {
                                        groupItemClickListener?.onShowToast(
                                            (response.body()?.leaveGroup?.reason
                                                ?: view.context.getString(R.string.something_went_wrong))
                                        )
                                    } else if (response.body()?.leaveGroup?.assignAdmin == true) {
                                        // Reached when the result is neither success nor failure
                                        // and assignAdmin is set. The server's reason is shown if
                                        // present, otherwise the assign-admin message.
                                        groupItemClickListener?.onShowToast(
                                            (response.body()?.leaveGroup?.reason
                                                ?: view.context.getString(R.string.assign_admin_for_group_message))
                                        )
                                    }
                                } else {
                                    // A successful response with an empty body also shows the
                                    // assign-admin message on this route.
                                    groupItemClickListener?.onShowToast(view.context.getString(R.string.assign_admin_for_group_message))
                                }
                            } else {
                                groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                            }
                        }

                        override fun onFailure(call: Call<LeaveGroupParser>, t: Throwable) {
                            view.isEnabled = true
                            groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                            PrintStackTrack.printStackTrack(t)
                        }
                    })
                } else {
                    // Join mirrors the leave flow: on success isJoined becomes true, the cache is
                    // updated and the listener is told. It has no assignAdmin case.
                    apiInterface.joinGroupApi(
                        AppController.getInstance().currentScopeId,
                        groupsArrayList.value?.get(holder.bindingAdapterPosition)?.id!!
                    ).enqueue(object : Callback<JoinGroupParser> {
                        override fun onResponse(
                            call: Call<JoinGroupParser>,
                            response: Response<JoinGroupParser>
                        ) {
                            view.isEnabled = true
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    if (response.body()?.joinGroup?.result.equals("success")) {
                                        groupItemClickListener?.onShowToast(
                                            view.context.getString(R.string.join_group_success_message)
                                        )

                                        val tempList = groupsArrayList.value
                                        if (holder.bindingAdapterPosition >= 0) {
                                            tempList?.get(holder.bindingAdapterPosition)!!.isJoined =
                                                true
                                            groupsArrayList.value = tempList

                                            val jobj = JSONObject(
                                                Gson().toJson(
                                                    groupsArrayList.value?.get(
                                                        holder.bindingAdapterPosition
                                                    )
                                                )
                                            )
                                            CommonUtils.updateAllGroupsListFromPrefs(jobj)
                                            groupItemClickListener?.onGroupItemUpdate(
                                                tempList?.get(holder.bindingAdapterPosition)!!,
                                                holder.bindingAdapterPosition, listType, null
                                            )
                                        }
                                    } else if (response.body()?.joinGroup?.result.equals("failure")) {
                                        groupItemClickListener?.onShowToast(
                                            (response.body()?.joinGroup?.reason
                                                ?: view.context.getString(R.string.something_went_wrong))
                                        )
                                    }
                                } else {
                                    groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                                }
                            } else {
                                groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                            }
                        }

                        override fun onFailure(call: Call<JoinGroupParser>, t: Throwable) {
                            view.isEnabled = true
                            groupItemClickListener?.onShowToast(view.context.getString(R.string.something_went_wrong))
                            PrintStackTrack.printStackTrack(t)
                        }
                    })
                }

            }
        }
    }

    /**
     * Serves the three cached list types from preference JSON and uses callGroupListApi when the
     * cache is empty. Other list types go to callGroupListApi directly.
     */
    fun callGroupListFromPrefs(
        context: Context,
        listType: StringConstants.GroupListType,
        isRecommended: Boolean?,
        sortOrder: String?
    ) {
        try {
            var jarr = JSONArray()
            when (listType) {
                StringConstants.GroupListType.USER_GROUP -> {
                    // Both user-group cases read the same cache, and the boolean argument is the
                    // only difference between them.
                    jarr = CommonUtils.getUserGroupsFromPrefs(false)
                }
                StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY -> {
                    jarr = CommonUtils.getUserGroupsFromPrefs(true)
                }
                StringConstants.GroupListType.PUBLIC_GROUP -> {
                    jarr = CommonUtils.getPublicGroupsFromPrefs()
                }
                else -> {
                    callGroupListApi(context, listType, isRecommended, sortOrder)
                }
            }

            // A non-empty cache is shown at once and the loading and empty flags are cleared.
            // isError and isRefresh keep their values.
            if (jarr.length() > 0) {
                isLoading.value = false
                isEmpty.value = false
                // TypeToken keeps the generic element type, so Gson builds PartitionMainModel
                // items rather than plain maps.
                val type = object : TypeToken<ArrayList<PartitionMainModel>>() {}.type
                groupsArrayList.value =
                    Gson().fromJson(jarr.toString(), type)
            } else {
                callGroupListApi(context, listType, isRecommended, sortOrder)
            }

        } catch (e: Exception) {
            // An exception while reading or parsing the cache is only logged, and the list keeps
            // its previous value.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Fetches user or public groups for the current scope and maps the response onto the list and
     * state LiveData. It runs asynchronously, and each flag is set in the callbacks.
     */
    fun callGroupListApi(
        context: Context,
        listType: StringConstants.GroupListType,
        isRecommended: Boolean?,
        sortOrder: String?
    ) {
        when (listType) {
            // These four types return without any request, so the list and its flags stay as they
            // were.
            StringConstants.GroupListType.ACTIVE_GROUPS,
            StringConstants.GroupListType.MOST_POPULATED_GROUPS,
            StringConstants.GroupListType.POPULAR_GROUPS,
            StringConstants.GroupListType.RECENT_GROUPS -> {
                return
            }
            else -> {
            }
        }

        val call: Call<GroupsListMainModel> = when (listType) {
            StringConstants.GroupListType.PUBLIC_GROUP -> {
                // For public groups the recent flag is false when sortOrder is null. In the
                // user-group call below it is null instead, since the safe call yields null.
                apiInterface.getPublicGroups(
                    AppController.getInstance().currentScopeId,
                    isRecommended,
                    sortOrder == "recent"
                )
            }
            else -> {
                apiInterface.getUserGroups(
                    AppController.getInstance().currentScopeId,
                    isRecommended,
                    sortOrder?.equals("recent")
                )
            }
        }

        call.enqueue(object : Callback<GroupsListMainModel> {
            override fun onResponse(
                call: Call<GroupsListMainModel>,
                response: Response<GroupsListMainModel>
            ) {
                // Refresh and loading end on every response, whether or not it is usable.
                isRefresh.value = false
                isLoading.value = false
                val groupsMainModel = response.body()
                if (groupsMainModel != null) {
                    // Posted before the checks, so a null groups field clears the shown list.
                    groupsArrayList.value = groupsMainModel.groupsInnerModel.groups

                    if (groupsMainModel.groupsInnerModel.groups != null && groupsMainModel.groupsInnerModel.groups?.size!! > 0) {
                        isEmpty.value = false
                        isError.value = false
                    } else {
                        // Example: an empty list with result failure and a null reason sets
                        // isEmpty and isError and shows the generic message. Any other result on
                        // an empty list shows the empty state without an error.
                        if (groupsMainModel.groupsInnerModel.result != null && groupsMainModel.groupsInnerModel.result
                                .equals("failure")
                        ) {
                            isEmpty.value = true
                            isError.value = true
                            reason.value = groupsMainModel.groupsInnerModel.reason
                                ?: context.getString(R.string.something_went_wrong)
                        } else {
                            isEmpty.value = true
                            isError.value = false
                        }
                    }
                } else {
                    // A null body, as Retrofit gives for a non-2xx response, counts as an error,
                    // but reason keeps its old value.
                    isEmpty.value = true
                    isError.value = true
                }
            }

            // A network or conversion failure sets the empty error state with the generic message.
            override fun onFailure(call: Call<GroupsListMainModel>, t: Throwable) {
                isRefresh.value = false
                isLoading.value = false
                isEmpty.value = true
                isError.value = true
                reason.value = context.getString(R.string.something_went_wrong)
            }
        })
    }
}
