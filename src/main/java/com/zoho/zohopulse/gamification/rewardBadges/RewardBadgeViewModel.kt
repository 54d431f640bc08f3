/*
 * Loads the badges a member can be rewarded with in the current scope and exposes the outcome to
 * an observing screen through LiveData fields. getMemberRewardableBadgesList checks connectivity,
 * raises the progress flag and enqueues a Retrofit call. Its callback clears progress and then
 * publishes either the loaded model or one of the error flags. updateAdapter takes such a model
 * and hands its badge list to the adapter, and onGiveBadgeClick publishes a chosen badge on
 * giveBadgeModelOnclick.
 */
package com.zoho.zohopulse.gamification.rewardBadges

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RewardBadgeViewModel : ViewModel(){
    /**
     * The Retrofit service is created once per view model and reused for every request it makes.
     */
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)!!
     val rewardBadgeModel: MutableLiveData<RewardBadgeModel> = MutableLiveData()
    val giveBadgeModelOnclick: MutableLiveData<BadgesModel> = MutableLiveData()
    val isProgressShowing: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The adapter is built with a reference to this view model and lives exactly as long as it
     * does.
     */
    val adapter: RewardBadgeAdapter = RewardBadgeAdapter(this)
    val isNetworkNotAvailable: MutableLiveData<Boolean> = MutableLiveData()
    val somethingWentWrongError: MutableLiveData<Boolean> = MutableLiveData()
    val onBackButtonClicked: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * When offline, no request is sent and progress is never raised; only isNetworkNotAvailable is
     * set and a toast is shown.
     */
    fun getMemberRewardableBadgesList(memberID: String) {
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            isProgressShowing.value = true
            // The scope id is read when this is called, so the request targets whichever scope is
            // current at that moment.
            apiInterface.getMemberRewardableBadges(AppController.getInstance().currentScopeId, memberID).enqueue(object : Callback<RewardBadgeModel?> {
                override fun onResponse(call: Call<RewardBadgeModel?>, response: Response<RewardBadgeModel?>) {
                    try {
                        // Progress is cleared before any checks, so every onResponse outcome,
                        // including the exception path, hides it.
                        isProgressShowing.setValue(false)
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // An HTTP success whose memberBadgeHistory.result equals "failure"
                                // is still treated as an error: the history is converted to JSON
                                // for the error handler's message, and the model is not published.
                                // A null history or any other result passes through.
                                if ((response.body()!!.memberBadgeHistory != null) && response.body()!!.memberBadgeHistory!!.result != null && response.body()!!.memberBadgeHistory?.result.equals("failure")) {
                                    APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.memberBadgeHistory))
                                    somethingWentWrongError.value = true
                                    return
                                }
                                // Only a successful, non-null body that is not a failure result is
                                // published here.
                                rewardBadgeModel.setValue(response.body())
                            } else {
                                somethingWentWrongError.value = true
                            }
                        } else {
                            somethingWentWrongError.value = true
                        }
                    } catch (e: Exception) {
                        // Anything thrown while reading the body ends up as the generic error flag
                        // instead of escaping the callback.
                        somethingWentWrongError.setValue(true)
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                // Unlike the error branches in onResponse, this path also shows a toast.
                override fun onFailure(call: Call<RewardBadgeModel?>, t: Throwable) {
                    somethingWentWrongError.setValue(true)
                    isProgressShowing.setValue(false)
                    CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                }
            })

        } else {
            isNetworkNotAvailable.value = true
            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
        }
    }

    /**
     * A null model or missing history passes null, leaving the adapter to handle an absent list.
     */
    fun updateAdapter(rewardBadgeModel: RewardBadgeModel?) {
        adapter.updateData(rewardBadgeModel?.memberBadgeHistory?.badges)
    }

    fun onGiveBadgeClick(badgesModel: BadgesModel) {
        giveBadgeModelOnclick.value = badgesModel
    }
}
