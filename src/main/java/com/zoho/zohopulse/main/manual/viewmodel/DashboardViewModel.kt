/*
 * Loads the manual dashboard for the current scope through a Retrofit request and publishes the
 * outcome as LiveData for a screen to observe. callDashboardApi either sets the error state at
 * once when there is no network, or enqueues the request and lets the callback route the body. An
 * error result goes to APIErrorHandler, other manuals go to their own model, and groups either
 * replace the group list or are appended to it, depending on groupIndex. The group ids returned by
 * a first load are stored and sent with later requests.
 */
package com.zoho.zohopulse.main.manual.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DashboardGroupManualsParser
import com.zoho.zohopulse.volley.FollowingManualsModel
import com.zoho.zohopulse.volley.ManualDashboardModel
import com.zoho.zohopulse.volley.ManualDashboardParser

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardViewModel() : ConnectBaseViewModel() {
    /**
     * Null or negative means a first load that replaces the group list, while a value of zero or
     * more means the response is a further page.
     */
    val groupIndex = MutableLiveData<Int>()
    val isLoading = MutableLiveData(true)
    val isEmpty = MutableLiveData(false)
    val errorReason = MutableLiveData("")
    val isError = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val dashboardModel = MutableLiveData<ManualDashboardModel>()
    val dashboardGroupsModel = MutableLiveData<ArrayList<DashboardGroupManualsParser>>()
    val otherManualsModel = MutableLiveData<FollowingManualsModel>()
    val otherManualsMore = MutableLiveData<Boolean>()
    // The fragment reads the state above through these functions
    @JvmName("isLoadingData") fun isLoading() = isLoading
    @JvmName("isEmptyData") fun isEmpty() = isEmpty
    @JvmName("isErrorData") fun isError() = isError
    @JvmName("isRefreshingData") fun isRefreshing() = isRefreshing
    private val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * Stays null until it is set from outside or a first load stores manualGroupIds, and it is
     * sent with every dashboard request.
     */
    private var manualEnabledGroupIds: String? = null

    fun setManualEnabledGroupIds(manualEnabledGroupIds: String?) {
        this.manualEnabledGroupIds = manualEnabledGroupIds
    }

    fun callDashboardApi(context: Context, pageToLoad: Int? = null) {
        if (NetworkUtil.isInternetavailable(context)) {
            LoggerUtil.largeLogger("page_to_load=", "$pageToLoad---")
            val currentScopeId = AppController.getInstance().currentScopeId;
            apiInterface.getManualDashboard(currentScopeId, pageToLoad, manualEnabledGroupIds).enqueue(object : Callback<ManualDashboardParser?>{
                override fun onResponse(call: Call<ManualDashboardParser?>, response: Response<ManualDashboardParser?>) {
                    // An unsuccessful HTTP status or a null body changes no state here, so
                    // isLoading keeps its current value.
                    if(response.isSuccessful && response.body() != null){
                        // Only a non-null result other than "success" counts as an error, and a
                        // null result falls through to the success path.
                        if (response.body()?.getManualDashboard?.result != null
                            && response.body()?.getManualDashboard?.result != "success") {
                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.getManualDashboard))
                            // When a further page fails, the loaded model and groups are left
                            // untouched.
                            if((groupIndex.value ?: -1) >= 0) {
                                return@onResponse
                            }
                            // On a first load the error body still becomes dashboardModel so the
                            // observer has something to render.
                            dashboardModel.value = response.body()?.getManualDashboard
                            isLoading.value = false
                            return@onResponse
                        }
                        if (response.body()?.getManualDashboard?.otherManuals != null) {
                            // Only the second constructor argument is filled and the rest are
                            // null.
                            otherManualsModel.value = FollowingManualsModel(null, response.body()?.getManualDashboard
                                ?.otherManuals, null, null, null, null, null)
                            otherManualsMore.value = response.body()?.getManualDashboard?.fetchMoreOtherManuals
                        }
                        // A non-negative group index means further groups are appended to the loaded ones
                        if((groupIndex.value ?: -1) >= 0) {
                            dashboardModel.value = response.body()?.getManualDashboard
                            if(response.body()?.getManualDashboard?.groups?.isNotEmpty() == true) {
                                // The existing list is extended in place and then reassigned so
                                // observers fire, so 3 loaded groups plus 2 new ones give 5. If no
                                // list is held yet, the value is set to null.
                                dashboardGroupsModel.value
                                    ?.apply {
                                        addAll(response.body()?.getManualDashboard?.groups!!)
                                    }.also { dashboardGroupsModel.value = it }
                            }
                            return@onResponse
                        }
                        // The first load records the enabled group ids, so later page requests
                        // send the same filter.
                        setManualEnabledGroupIds(response.body()?.getManualDashboard?.manualGroupIds)
                        dashboardModel.value = response.body()?.getManualDashboard
                        dashboardGroupsModel.value = response.body()?.getManualDashboard?.groups
                    }
                }

                override fun onFailure(call: Call<ManualDashboardParser?>, t: Throwable) {
                    // A failed request ends loading and raises the error flag.
                    isError.value = true
                    isLoading.value = false
                }

            })

        } else {
            // No request is made while offline, and the error carries a readable reason.
            isError.value = true
            errorReason.value = context.getString(R.string.network_not_available)
            isLoading.value = false
        }

    }
}
