/*
 * Fills three view-model values only when the answer's result is "success". Any other result
 * passes the whole followers object, converted to JSON, to the error handler. A missing body or a
 * failed call leaves the view model unchanged.
 */
package com.zoho.zohopulse.main.tasks

import android.content.Context
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.volley.GetTaskFollowersParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the task's followers, their ids and the default followers to the task screen; a refusal
 * goes to the error handler.
 */
class TaskFollowersCallback(private val context: Context, private val vm: SingleTaskVM) : Callback<GetTaskFollowersParser> {

    override fun onResponse(call: Call<GetTaskFollowersParser>, response: Response<GetTaskFollowersParser>) {
        // No body, or no taskFollowers in it, returns without showing anything.
        val taskFollowers = response.body()?.taskFollowers ?: return
        if (taskFollowers.result == "success") {
            val followers = taskFollowers.followers ?: ArrayList()
            vm.followersList.value = followers
            // Followers without an id are skipped: three followers, one with a null id, give two
            // ids.
            vm.followersIds.value = ArrayList(followers.mapNotNull { it.id })
            vm.defaultFollowersList.value = taskFollowers.defaultFollowers ?: ArrayList()
        } else {
            APIErrorHandler(context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(taskFollowers))
        }
    }

    override fun onFailure(call: Call<GetTaskFollowersParser>, t: Throwable) {
        // A failed call is only logged; the user sees no message.
        JanalyticsUtil.addZanalyticsException(t, null)
    }
}
