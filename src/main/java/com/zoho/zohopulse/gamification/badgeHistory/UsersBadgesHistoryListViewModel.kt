/*
 * Loads one member's history for a badge and revokes badges, publishing each outcome through
 * LiveData fields that the screen observes. getUserBadgeHistoryList shows progress and calls the
 * history endpoint. It then either stores the response body or raises somethingWentWrongError, and
 * when offline it raises isNetworkNotAvailable instead. The onRevokeClicked method asks for
 * confirmation first. revokeBadgeApi then calls the revoke endpoint and posts the badge to the
 * onRevokeClicked field only when the result is "success". Both requests send the app's current
 * scope id.
 */
package com.zoho.zohopulse.gamification.badgeHistory

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.gamification.PointsModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UsersBadgesHistoryListViewModel : ViewModel() {
    private val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    val memberBadgeHistoryModel = MutableLiveData<MemberBadgeHistoryModel?>()
    private val pointsModel = MutableLiveData<PointsModel?>()
    val isProgressShowing = MutableLiveData<Boolean>()
    /**
     * Built with this ViewModel, so it lives as long as the ViewModel rather than as long as a
     * single screen instance.
     */
    val adapter = MemberBadgeHistoryAdapter(this)
    val isNetworkNotAvailable = MutableLiveData<Boolean>()
    val somethingWentWrongError = MutableLiveData<Boolean>()
    val noItemAvailable = MutableLiveData<Boolean>()
    val countChange = MutableLiveData<Int>()
    val onBackClicked = MutableLiveData<Boolean>()
    val userBadgeID = MutableLiveData<String>()

    /**
     * Receives the badge whose revoke request came back with result "success". It shares its name
     * with the onRevokeClicked method, which only opens the confirmation dialog.
     */
    val onRevokeClicked = MutableLiveData<BadgesModel>()


    /************************** Badges History API - Start******************************************************************/
    fun getUserBadgeHistoryList(memberID: String, badgeId: String) {
        // When offline no request is made; isNetworkNotAvailable is set and a toast is shown.
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            // An empty memberID returns silently: no progress, no flag and no toast.
            if (!StringUtils.isEmpty(memberID)) {
                isProgressShowing.value = true
                val call = apiInterface.memberBadgeHistory(
                    AppController.getInstance().currentScopeId,
                    memberID, badgeId
                )
                // Retrofit delivers enqueue callbacks on the Android main thread by default, which
                // lets them assign LiveData.value directly.
                call.enqueue(object : Callback<MemberBadgeHistoryModel?> {
                    override fun onResponse(
                        call: Call<MemberBadgeHistoryModel?>,
                        response: Response<MemberBadgeHistoryModel?>
                    ) {
                        try {
                            // Progress is cleared first, so every branch below, including a thrown
                            // exception, leaves the spinner hidden.
                            isProgressShowing.value = false

                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    // A response with a successful HTTP status can still carry a
                                    // "failure" result. Its payload is converted to JSON so
                                    // APIErrorHandler can show a message, and the return keeps the
                                    // failed body out of memberBadgeHistoryModel.
                                    if (response.body()!!.memberBadgeHistory?.result != null && response.body()!!.memberBadgeHistory?.result == "failure") {
                                        val apiErrorHandler = APIErrorHandler(AppController.getInstance())
                                        apiErrorHandler.handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.memberBadgeHistory))
                                        somethingWentWrongError.value = true
                                        return
                                    }
                                    // Only here does data reach observers; a null result or any
                                    // value other than "failure" is treated as success.
                                    memberBadgeHistoryModel.value = response.body()
                                } else {
                                    somethingWentWrongError.value = true
                                }
                            } else {
                                // A non-2xx status and an empty body both end in the generic error
                                // flag, with no message shown.
                                somethingWentWrongError.value = true
                            }
                        } catch (e: Exception) {
                            somethingWentWrongError.value = true
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    // Transport failures also show a toast, unlike the error branches of
                    // onResponse.
                    override fun onFailure(call: Call<MemberBadgeHistoryModel?>, t: Throwable) {
                        isProgressShowing.value = false
                        somethingWentWrongError.value = true
                        CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                    }
                })
            }

        } else {
            isNetworkNotAvailable.value = true
            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))

        }
    }
    fun onBackButtonClicked() {
        onBackClicked.value = true
    }

    fun onRevokeClicked(v: View, badgesModel: BadgesModel) {
        // The warning text has its "$#$" placeholder replaced with the badge name. badgeName must
        // be non-null, or !! throws before the dialog appears.
        CommonUtils.showAlertDialog(v.context, v.context.getString(R.string.revoke_warning_msg).replace("$#$", badgesModel.badgeName!!), v.context.getString(R.string.empty),
            v.context.getString(R.string.yes), v.context.getString(R.string.no), false, object : AlertDialogCallback {
                override fun positiveCallback() {
                    revokeBadgeApi(badgesModel);
                }

                // Choosing no just closes the dialog, and nothing is sent.
                override fun negativeCallback() {
                }
            });
    }

    /**
     * Unlike the history call, this shows no progress and sets no error flags; its only outward
     * signals are onRevokeClicked and toasts.
     */
    fun revokeBadgeApi(badgesModel: BadgesModel) {
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            // A badge with an empty id is ignored silently.
            if (!StringUtils.isEmpty(badgesModel.id)) {
                val call = apiInterface.revokeBadge(
                    AppController.getInstance().currentScopeId,
                    badgesModel.id
                )
                call.enqueue(object : Callback<RevokeBadgeModel?> {
                    override fun onResponse(
                        call: Call<RevokeBadgeModel?>,
                        response: Response<RevokeBadgeModel?>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            if (response.body()?.revokeModel?.result != null) {
                                // Any other result, an error status or an empty body is dropped
                                // without feedback.
                                if (response.body()?.revokeModel?.result == "success") {
                                    onRevokeClicked.value = badgesModel
                                }
                            }
                        }

                    }

                    override fun onFailure(call: Call<RevokeBadgeModel?>, t: Throwable) {
                        CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                    }
                })
            }

        } else {
            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
        }
    }
}
