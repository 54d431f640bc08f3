/*
 * Holds the state for a screen that gives one user one badge. Screen input (user, badge, message
 * and chosen group) arrives in LiveData fields, and Boolean LiveData events carry clicks and
 * results back out to an observer that acts on them. The reward request reads userID, badgeID,
 * badgeRewardMsg and selectedPartitionId at the moment it is sent, so all of them must be set
 * before it is called. The group list comes from stored preferences: canShowGroupSelection decides
 * whether to offer it, and loadGroupAdapter builds the adapter that onTextChanged later filters.
 */
package com.zoho.zohopulse.gamification.giveReward

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.UserGroupListAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.gamification.bindRecyclerViewAdapter
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RewardUserViewModel : ViewModel() {
    private val apiInterface: ApiInterface
    /**
     * Set to true on every failure path of the reward request: a bad status, a non-success result,
     * an exception, or a transport failure.
     */
    val somethingWentWrongError = MutableLiveData<Boolean>()
    val userName = MutableLiveData<String>()
    val userID = MutableLiveData<String>()
    val badgeName = MutableLiveData<String>()
    val badgeID = MutableLiveData<String>()
    val badgeRewardMsg = MutableLiveData<String>()
    val rewardedSuccessFully = MutableLiveData<Boolean>()
    val onCanceled = MutableLiveData<Boolean>()
    val onGroupSelectClicked = MutableLiveData<Boolean>()
    val onBadgeClicked = MutableLiveData<Boolean>()
    /**
     * Set to true on every way the reward request can end, including the offline case, so the
     * observer can always close its progress indicator.
     */
    val onDismissProgress = MutableLiveData<Boolean>()
    val onPartitionClearClicked = MutableLiveData<Boolean>()
    val canShowGroupSelection = MutableLiveData<Boolean>()
    /**
     * Receives the JSONObject of the group row the user tapped in the adapter built by
     * loadGroupAdapter.
     */
    val onGroupSelected = MutableLiveData<JSONObject?>()

    /**
     * Stays null until loadGroupAdapter runs, so filtering text before that does nothing.
     */
    private var adapter: UserGroupListAdapter? = null
    /**
     * Sent as the last argument of the reward request, and stays null when no group was chosen.
     */
    var selectedPartitionId: String? = null

    init {
        apiInterface = APIClient.getRetrofit().create<ApiInterface>(ApiInterface::class.java)
    }

    /**
     * Has the same parameters as TextWatcher.onTextChanged so a layout can bind to it. Only the
     * new text is used, as the filter query.
     */
    fun onTextChanged(nextString: CharSequence, start: Int, before: Int, count: Int) {
        adapter?.filter?.filter(nextString)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Each click handler only raises an event. The observer does the actual work, and setting
     * value this way must happen on the main thread.
     */
    fun onBadgeClicked() {
        onBadgeClicked.value = true
    }

    fun onGroupSelectClicked() {
        onGroupSelectClicked.value = true
    }

    fun onPartitionClearClicked() {
        onPartitionClearClicked.value = true
    }

    fun onCancelled() {
        onCanceled.value = true
    }


    /**
     * Despite its name, this sends the reward call built from the current scope id, user id, badge
     * id, message and partition. When offline it sends nothing, dismisses progress and shows a
     * toast. Otherwise the outcome is reported through rewardedSuccessFully or
     * somethingWentWrongError.
     */
    fun getMemberRewardableBadgesList() {

            if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                apiInterface.rewardBadge(
                    AppController.getInstance().currentScopeId,
                    userID.value,
                    badgeID.value,
                    badgeRewardMsg.value,
                    selectedPartitionId
                )
                    .enqueue(object : Callback<RewardBadgeModel> {
                        override fun onResponse(call: Call<RewardBadgeModel>, response: Response<RewardBadgeModel>) {
                            try {
                                // Progress is dismissed first so that every branch below closes
                                // it, including the ones that throw.
                                onDismissProgress.value = true
                                if (response.isSuccessful) {

                                    // A successful status with an empty body throws here. The
                                    // catch below turns that into the error flag.
                                    val body = response.body()!!
                                    val memberBadgeHistory: BadgeListModel? =
                                        body.memberBadgeHistory
                                    val result: String? = memberBadgeHistory?.result
                                    // Kotlin's equals on a nullable String returns false for null,
                                    // so a missing history or result falls into the error branch.
                                    if (result.equals("success")) {
                                        rewardedSuccessFully.value = true
                                    } else {
                                        // Passes the server's history object to the shared error
                                        // handler so its message is shown, then also raises the
                                        // error flag.
                                        val helper = APIErrorHandler(AppController.getInstance())
                                        helper.handleErrorAndShowMessage(
                                            UtilityFunctions.convertModelJsonObject(
                                                response.body()?.memberBadgeHistory
                                            )
                                        )
                                        somethingWentWrongError.value = true
                                    }
                                } else {
                                    somethingWentWrongError.value = true
                                }
                            } catch (ex: Exception) {
                                somethingWentWrongError.value = true
                                onDismissProgress.value = true
                                PrintStackTrack.printStackTrack(ex)
                            }
                        }

                        // Network or parsing failure with no usable response. A toast is shown in
                        // addition to the flags.
                        override fun onFailure(call: Call<RewardBadgeModel>, t: Throwable) {
                            somethingWentWrongError.value = true
                            onDismissProgress.value = true
                            CommonUtilUI.showToast(
                                AppController.getInstance().applicationContext.getString(R.string.something_went_wrong)
                            )
                        }
                    })
            } else {
                onDismissProgress.value = true
                CommonUtilUI.showToast(
                    AppController.getInstance().applicationContext.getString(R.string.network_not_available)
                )
            }

    }


    fun canShowGroupSelection(){
        val groupListArray = CommonUtils.getUserGroupsFromPrefs(false)
        // True only when the stored group array exists and has at least one entry. For example, an
        // empty array gives false.
        canShowGroupSelection.value = groupListArray!=null && groupListArray.length()>0
    }

    fun loadGroupAdapter(context: Context?, recyclerView: RecyclerView) {
        // This has no null check, unlike canShowGroupSelection, so it should only run once that
        // check reports groups exist.
        val groupListArray = CommonUtils.getUserGroupsFromPrefs(false)
        val groups = ArrayList<JSONObject?>()
        for (index in 0 until groupListArray.length()) {
            // optJSONObject gives null for entries that are not objects, so the list may hold null
            // items.
            groups.add(groupListArray.optJSONObject(index))
        }
        // The adapter's selection callback pushes the tapped group into onGroupSelected.
        adapter = UserGroupListAdapter(context, groups) {
            onGroupSelected.value = it
        }
        bindRecyclerViewAdapter(recyclerView,adapter!!)
    }


}
