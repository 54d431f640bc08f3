/*
 * Loads one member's badges over Retrofit and reports the outcome to the fragment through
 * LiveData. getUserBadgesList checks connectivity first and then the id, then enqueues a call for
 * the current scope. Its callback clears the progress flag and sets either membersBadgeModel or
 * somethingWentWrongError. Click handlers write to onBadgeSelectedLiveData and
 * onBackButtonClicked, which the fragment observes and acts on.
 */
package com.zoho.zohopulse.gamification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UsersBadgesListViewModel  : ViewModel() {
    /**
     * Built once for each view model instance and reused for every load.
     */
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    val membersBadgeModel        = MutableLiveData<MemberBadgesModel>()
    val onBadgeSelectedLiveData  = MutableLiveData<BadgesModel>()
    val onBackButtonClicked      = MutableLiveData<Boolean>()
    val isProgressShowing        = MutableLiveData<Boolean>()
    val isNetworkNotAvailable    = MutableLiveData<Boolean>()
    val somethingWentWrongError  = MutableLiveData<Boolean>()
    /**
     * Created with this view model and kept in it, so the list data lasts as long as the view
     * model does.
     */
    val adapter        = MemberBadgeAdapter(this)
    fun getUserBadgesList(memberID:String) {

        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext))
        {
            // An empty id sends no request and sets no flag, so the screen stays unchanged.
            if (!StringUtils.isEmpty(memberID)) {
                try {
                    isProgressShowing.value = true
                    // On Android, Retrofit runs the callback on the main thread, which is why the
                    // handlers below can assign .value directly.
                    apiInterface.memberBadges(AppController.getInstance().currentScopeId,memberID).enqueue(object :
                        Callback<MemberBadgesModel> {
                        override fun onResponse(
                            call: Call<MemberBadgesModel>,
                            response: Response<MemberBadgesModel>
                        ) {
                            try {
                                isProgressShowing.value = false
                                if (response.isSuccessful) {
                                    // A successful response with a null body sets nothing beyond
                                    // clearing the progress flag.
                                    if (response.body() != null) {
                                        // The match is case-sensitive, so only "failure" counts
                                        // and "Failure" is published as data; return skips
                                        // publishing the body.
                                        if (response.body()?.memberBadges?.result != null && "failure".equals(response.body()?.memberBadges?.result, ignoreCase = false)) {
                                            val apiErrorHandler = APIErrorHandler(AppController.getInstance())
                                            apiErrorHandler.handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.memberBadges))
                                            somethingWentWrongError.value = true
                                            return
                                        }
                                        membersBadgeModel.value = response.body()
                                    }
                                } else {
                                    // Reached for non-2xx HTTP responses.
                                    somethingWentWrongError.value = true
                                }
                            } catch (e: Exception) {
                                somethingWentWrongError.value = true
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        // Reached on transport errors such as timeouts; it sets the error flag and
                        // also shows a toast.
                        override fun onFailure(call: Call<MemberBadgesModel>, t: Throwable) {
                            isProgressShowing.value = false
                            somethingWentWrongError.value = true
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                        }
                    })
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
        }
        else{
            // Set without checking the id, so an empty id still shows the no-network warning when
            // the device is offline.
            isNetworkNotAvailable.value = true
            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))

        }

    }

    fun onBadgeClicked(badgesModel: BadgesModel) {
        // Each assignment notifies observers, even when the same badge is tapped again.
        onBadgeSelectedLiveData.value = badgesModel
    }

    fun onBackButtonClicked() {
        // Always set to true and never reset here.
        onBackButtonClicked.value = true
    }

}
