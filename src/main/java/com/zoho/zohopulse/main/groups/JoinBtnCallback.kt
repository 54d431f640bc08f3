/*
 * Handles the Retrofit reply to joining a group from the group detail screen. On "success" it
 * hides the join button and reloads streams, members, the user's privileges and tabs through
 * GroupDetailViewModel. It then shows a confirmation toast, marks the loaded partition as joined
 * and writes it into the saved list of all groups. On "failure" it hands the result to
 * APIErrorHandler and toasts the server reason or a generic message, and a network failure toasts
 * only the generic message.
 */
package com.zoho.zohopulse.main.groups

import android.view.View
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.JoinGroupParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject

/**
 * The view is the join button itself; it is hidden on success, and its context serves both the API
 * calls and the toasts.
 */
class JoinBtnCallback(private val view: View, private val viewModel: GroupDetailViewModel) : Callback<JoinGroupParser> {

    override fun onResponse(call: Call<JoinGroupParser>, response: Response<JoinGroupParser>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                val result = response.body()?.joinGroup
                // A null result string matches neither branch, so nothing happens.
                if (result != null) {
                    if (result.result.equals("success")) {
                        view.visibility =
                                View.GONE
                        // The reloads are started before the local joined flag is set below.
                        viewModel.callPartitionStreamsApi(view.context)
                        viewModel.callGroupMembersAPI(view.context)
                        viewModel.callpartitionPrivilegeOfUserAPI(view.context)
                        viewModel.callGetGroupTabsAPI(view.context)
                        if(view.context is GroupDetailTabActivity){
                            (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.join_group_success_message))
                        }
                        viewModel.partitionStreamsModel?.value?.partition?.let {
                            viewModel.partitionStreamsModel?.value?.partition?.isJoined = true
                            // The partition is serialised with Gson and parsed into a JSONObject,
                            // so the saved group list receives the entry with isJoined set to
                            // true.
                            CommonUtils.updateAllGroupsListFromPrefs(JSONObject(Gson().toJson(viewModel.partitionStreamsModel?.value?.partition)))

                        }
                    } else if (result.result.equals("failure")) {

                        // The result object is converted to JSON so the shared error handler can
                        // read it.
                        val errorObject = UtilityFunctions.convertModelJsonObject(response.body()?.joinGroup)
                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(errorObject)
                        // A non-empty server reason is shown instead of the generic message.
                        if (!StringUtils.isEmpty(result.reason)) {
                            if(view.context is GroupDetailTabActivity){
                                (view.context as GroupDetailTabActivity).showToast(result.reason!!)
                            }
                        } else {
                            if(view.context is GroupDetailTabActivity){
                                (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a toast is shown here, and the join button stays visible.
     */
    override fun onFailure(call: Call<JoinGroupParser>, t: Throwable) {
        if(view.context is GroupDetailTabActivity){
            (view.context as GroupDetailTabActivity).showToast(view.context.getString(R.string.something_went_wrong))
        }
    }
}
