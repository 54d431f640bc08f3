package com.zoho.zohopulse.main.tasks

import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.main.JanalyticsUtil
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the user's boards to the task screen and its view model, which then lets the priority be
 * assigned, and keeps them for the board pickers.
 */
class BoardsApiCallback(private val activity: ConnectSingleTaskActivity) : Callback<MyBoarsModel> {

    override fun onResponse(call: Call<MyBoarsModel>, response: Response<MyBoarsModel>) {
        val boards = response.body()
        if (!response.isSuccessful || boards == null) return
        activity.myBoardsModel = boards
        // the boards kept for the screens that pick one (moving a task), boards made since the home screen's start included
        boards.myBoards?.getAsJsonArray("boards")?.let { CommonUtils.putBoardsListInPrefs(JSONArray(it.toString())) }
        activity.singleTaskViewModel.myBoardsModel.value = boards
        activity.singleTaskViewModel.assignPriority.value = true
    }

    override fun onFailure(call: Call<MyBoarsModel>, t: Throwable) {
        JanalyticsUtil.addZanalyticsException(t, null)
    }
}
