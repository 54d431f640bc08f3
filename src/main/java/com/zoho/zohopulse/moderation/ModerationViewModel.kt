/*
 * Loads moderation data for the current scope and exposes the results and the screen state through
 * LiveData holders that the UI both observes and writes. callModerationItemsApi reads listType to
 * choose between fetching posts awaiting moderation into moderationItems and fetching group join
 * requests into getGroupJoinRequests, which also fills partitionsList when no partition filter is
 * given. listType must therefore be set before that call; otherwise no request is made. Each
 * response callback clears isLoading and then sets isEmpty, isError and errorReason from the
 * outcome. callAcceptAllApi and callRejectAllApi act on every pending join request for the given
 * partitions, report through a snackbar and touch getGroupJoinRequests so observers redraw.
 */
package com.zoho.zohopulse.moderation

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AcceptAllGroupJoinRequestParser
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.GetGroupJoinRequestsParser
import com.zoho.zohopulse.volley.ModerationItemsParser
import com.zoho.zohopulse.volley.RejectAllGroupJoinRequestParser

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class ModerationViewModel : ViewModel() {

    /**
     * One Retrofit service per ViewModel instance; every request below passes AppController's
     * currentScopeId as the scope.
     */
    private val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)

    /**
     * Decides which branch callModerationItemsApi takes; while it is null, or neither POST nor
     * MEMBER, an online call does nothing and isLoading stays as it was.
     */
    private var listType = MutableLiveData<StringConstants.ModerationListType>()
    private var moderationItems = MutableLiveData<ArrayList<ConnectSingleStreamModel>>()
    private var getGroupJoinRequests = MutableLiveData<ArrayList<PartitionRequestMembersModel>>()

    private var partitionIds = MutableLiveData<String>()
    private var partitionsList = MutableLiveData<ArrayList<PartitionMainModel>>()

    private var errorReason = MutableLiveData<String>()
    private var isError = MutableLiveData<Boolean>()
    private var isEmpty = MutableLiveData<Boolean>()
    private var isApiCallProgress = MutableLiveData<Boolean>()
    private var isSearchEmpty = MutableLiveData<Boolean>()
    private var isLoading = MutableLiveData<Boolean>()

    /**
     * The getters hand out the mutable holders themselves, so the Activity or Fragment can set
     * values such as listType and isLoading directly.
     */
    fun getListType(): MutableLiveData<StringConstants.ModerationListType> {
        return listType
    }

    fun getModerationItems(): MutableLiveData<ArrayList<ConnectSingleStreamModel>> {
        return moderationItems
    }

    fun getGetGroupJoinRequests(): MutableLiveData<ArrayList<PartitionRequestMembersModel>> {
        return getGroupJoinRequests
    }

    fun getPartitionIds(): MutableLiveData<String> {
        return partitionIds
    }

    fun getPartitionsList(): MutableLiveData<ArrayList<PartitionMainModel>> {
        return partitionsList
    }

    fun getErrorReason(): MutableLiveData<String> {
        return errorReason
    }

    fun isError(): MutableLiveData<Boolean> {
        return isError
    }

    fun isEmpty(): MutableLiveData<Boolean> {
        return isEmpty
    }

    fun isApiCallProgress(): MutableLiveData<Boolean> {
        return isApiCallProgress
    }

    fun isSearchEmpty(): MutableLiveData<Boolean> {
        return isSearchEmpty
    }

    fun isLoading(): MutableLiveData<Boolean> {
        return isLoading
    }

    /**
     * Only the MEMBER branch uses partitionIds and page, and only the POST branch uses filter; the
     * results arrive later through LiveData, not as a return value.
     */
    fun callModerationItemsApi(context: Context, partitionIds: String?, page: Int?, filter: String?) {
        if (NetworkUtil.isInternetavailable(context)) {
            if(listType.value == StringConstants.ModerationListType.POST) {
                apiInterface.getModerationItems(AppController.getInstance().currentScopeId, filter).enqueue(object : retrofit2.Callback<ModerationItemsParser> {
                    override fun onResponse(call: Call<ModerationItemsParser>, response: Response<ModerationItemsParser>) {
                        // Cleared first in every response, so a non-2xx status or a null body ends
                        // loading without changing any other state.
                        isLoading().value = false
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // A result that is present but not "success" counts as a server
                                // error. Empty and error flags are raised only when
                                // moderationItems already holds an empty list. With a null list or
                                // one that still has items, only the handler's message appears and
                                // the old rows stay on screen.
                                if (response.body()!!.moderationItems.result != null && response.body()!!.moderationItems.result != "success") {
                                    APIErrorHandler(context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.moderationItems))
                                    if (moderationItems.value != null && (moderationItems.value)!!.isEmpty()) {
                                        isEmpty().value = true
                                        isError().value = true
                                        if (response.body()!!.moderationItems.reason != null) {
                                            errorReason.value = response.body()!!.moderationItems.reason
                                        }
                                    }
                                } else if (response.body()!!.moderationItems.items != null) {
                                    // A null result with items present is treated as success. For
                                    // example, a list of 0 items sets isEmpty to true and still
                                    // posts that empty list.
                                    isEmpty().value = response.body()!!.moderationItems.items!!.isEmpty()
                                    isError().value = false
                                    moderationItems.value = response.body()!!.moderationItems.items
                                } else {
                                    // No items field at all is reported as empty but not as an
                                    // error, and the previous moderationItems value is left
                                    // unchanged.
                                    isEmpty().value = true
                                    isError().value = false
                                }
                            }
                        }
                    }
                    // Transport or parsing failures replace any server reason with the generic
                    // string, whatever list is already shown.
                    override fun onFailure(call: Call<ModerationItemsParser>, t: Throwable) {
                        isLoading().value = false
                        isError().value = true
                        errorReason.value = context.getString(R.string.something_went_wrong)
                        PrintStackTrack.printStackTrack(t)
                    }

                })
            }

            else if(listType.value == StringConstants.ModerationListType.MEMBER) {
                apiInterface.getGroupJoinRequests(AppController.getInstance().currentScopeId, partitionIds, page).enqueue(object : retrofit2.Callback<GetGroupJoinRequestsParser> {
                    override fun onResponse(call: Call<GetGroupJoinRequestsParser>, response: Response<GetGroupJoinRequestsParser>) {
                        isLoading().value = false
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                if (response.body()!!.getGroupJoinRequests.result != null && response.body()!!.getGroupJoinRequests.result != "success") {
                                    APIErrorHandler(context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.getGroupJoinRequests))
                                    // This emptiness test reads moderationItems, not
                                    // getGroupJoinRequests, so in the MEMBER flow the flags depend
                                    // on the posts list.
                                    if (getModerationItems().value != null && (getModerationItems().value)!!.isEmpty()) {
                                        isEmpty().value = true
                                        isError().value = true
                                        if (response.body()!!.getGroupJoinRequests.reason != null) {
                                            errorReason.value = response.body()!!.getGroupJoinRequests.reason
                                        }
                                    }
                                } else {
                                    if (response.body()!!.getGroupJoinRequests.requestMembers != null) {
                                        isEmpty().value = response.body()!!.getGroupJoinRequests.requestMembers!!.isEmpty()
                                        isError().value = false
                                        getGetGroupJoinRequests().value = response.body()!!.getGroupJoinRequests.requestMembers
                                    } else {
                                        isEmpty().value = true
                                        isError().value = false
                                        // Posting an empty list, rather than leaving the old one,
                                        // makes observers drop rows from a previous partition.
                                        getGetGroupJoinRequests().value = arrayListOf()
                                    }
                                    // Partitions are taken from the response only when the request
                                    // is unfiltered. Picking one partition therefore keeps the
                                    // full partition list for switching back.
                                    if(partitionIds.isNullOrEmpty()) {
                                        getPartitionsList().value = response.body()!!.getGroupJoinRequests.partitions
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<GetGroupJoinRequestsParser>, t: Throwable) {
                        isLoading().value = false
                        isError().value = true
                        errorReason.value = context.getString(R.string.something_went_wrong)
                        PrintStackTrack.printStackTrack(t)
                    }

                })
            }
        }

        else {
            // Offline handling sets the same error state as a failed call and also shows a toast,
            // which the network callbacks do not.
            isLoading().value = false
            isError().value = true
            errorReason.value = context.getString(R.string.network_not_available)
            CommonUtilUI.showToast(context.getString(R.string.network_not_available))
        }
    }

    /**
     * The try only guards building and enqueuing the call. Code inside the callbacks runs later
     * and is outside this catch.
     */
    fun callAcceptAllApi(view: View, partitionIds: String?) {
        try {
            if (NetworkUtil.isInternetavailable(view.context)) {
                apiInterface.acceptAllGroupJoinRequest(AppController.getInstance().currentScopeId, partitionIds).enqueue(object : retrofit2.Callback<AcceptAllGroupJoinRequestParser> {
                    override fun onResponse(call: Call<AcceptAllGroupJoinRequestParser>, response: Response<AcceptAllGroupJoinRequestParser>) {
                        // A null body (including HTTP error responses) or a missing result shows
                        // nothing to the user.
                        if (response.body()?.acceptAllGroupJoinRequest?.result != null) {
                            if (response.body()?.acceptAllGroupJoinRequest?.result == "success") {
                                showToast(view.context.getString(R.string.working_on_it), view)
                                // Reassigning the same list object notifies observers without
                                // changing its content; the rows themselves are not removed here.
                                getGetGroupJoinRequests().value = getGetGroupJoinRequests().value
                            } else {
                                APIErrorHandler(view.context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.acceptAllGroupJoinRequest))
                                // Analytics prefers devReason and falls back to reason, while the
                                // user-facing message below uses reason or the generic string.
                                addAnalytics("acceptAllGroupJoinRequest", response.body()?.acceptAllGroupJoinRequest?.devReason ?: response.body()?.acceptAllGroupJoinRequest?.reason)
                                showToast(response.body()?.acceptAllGroupJoinRequest?.reason ?: view.context.getString(R.string.something_went_wrong), view)
                            }
                        }
                    }

                    override fun onFailure(call: Call<AcceptAllGroupJoinRequestParser>, t: Throwable) {
                        showToast(view.context.getString(R.string.something_went_wrong), view)
                        PrintStackTrack.printStackTrack(t)
                    }

                })
            } else {
                showToast(view.context.getString(R.string.network_not_available), view)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Mirrors callAcceptAllApi, but on success it clears the local join-request list instead of
     * re-emitting it.
     */
    fun callRejectAllApi(view: View, partitionIds: String?) {
        try {
            if (NetworkUtil.isInternetavailable(view.context)) {
                apiInterface.deleteAllGroupJoinRequest(AppController.getInstance().currentScopeId, partitionIds).enqueue(object : retrofit2.Callback<RejectAllGroupJoinRequestParser> {
                    override fun onResponse(call: Call<RejectAllGroupJoinRequestParser>, response: Response<RejectAllGroupJoinRequestParser>) {
                        if (response.body()?.rejectAllGroupJoinRequest?.result != null) {
                            if (response.body()?.rejectAllGroupJoinRequest?.result == "success") {
                                showToast(view.context.getString(R.string.request_rejected_success_msg), view)
                                // Observers receive an empty list, so the screen empties without a
                                // fresh fetch.
                                getGetGroupJoinRequests().value = arrayListOf()
                            } else {
                                APIErrorHandler(view.context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.rejectAllGroupJoinRequest))
                                addAnalytics("rejectAllGroupJoinRequest", response.body()?.rejectAllGroupJoinRequest?.devReason ?: response.body()?.rejectAllGroupJoinRequest?.reason)
                                showToast(response.body()?.rejectAllGroupJoinRequest?.reason ?: view.context.getString(R.string.something_went_wrong), view)
                            }
                        }
                    }

                    override fun onFailure(call: Call<RejectAllGroupJoinRequestParser>, t: Throwable) {
                        showToast(view.context.getString(R.string.something_went_wrong), view)
                        PrintStackTrack.printStackTrack(t)
                    }

                })
            } else {
                showToast(view.context.getString(R.string.network_not_available), view)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sends one "ApiEvent" in the "GroupModeration" group. A null s makes org.json drop the
     * "Error" key, so the event carries only ApiName.
     */
    fun addAnalytics(apiName: String, s: String?) {
        try {
            val obj = JSONObject()
            obj.put("ApiName", apiName)
            obj.put("Error", s)
            JanalyticsUtil.trackEvent("ApiEvent", "GroupModeration", obj)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The message is shown as a snackbar anchored to the view passed in, so that view must still
     * be attached when the callback fires.
     */
    private fun showToast(s: String, view: View) {
        Utils.toastMsgSnackBar(s,view)
    }

}
