package com.zoho.zohopulse.main.tasks

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AddTaskTimerModel
import com.zoho.zohopulse.volley.AddTaskTimerParser
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// ViewModel of a single task; adds task timers through the API and opens the board and section picker.
class SingleTaskVM:ViewModel() {

    internal var apiInterface: ApiInterface? = null
    private lateinit var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>
    private lateinit var taskTimerParser: MutableLiveData<AddTaskTimerModel>
    private lateinit var canChangeBoard: MutableLiveData<Boolean>

    init {
        apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    }

    fun addTaskTimer(context: Context,startEnd:Boolean?,parentView: View) {


        if (NetworkUtil.isInternetavailable(context)) {

            // With no task id, no request is sent and no message is shown.
            if (!StringUtils.isEmpty(taskSingleStreamModel.value?.task?.id)) {

                // The `!!` cannot fail here because the id was checked as non-empty just above.
                val addTaskTimer: Call<AddTaskTimerParser>? = apiInterface?.addTaskTimer(AppController.getInstance().currentScopeId, taskSingleStreamModel.value?.task?.id!!,startEnd)

                addTaskTimer?.enqueue(object : Callback<AddTaskTimerParser> {
                    override fun onResponse(call: Call<AddTaskTimerParser>, response: Response<AddTaskTimerParser>) {
                        if (response.isSuccessful) {
                            // A missing body or missing addTaskTimer result ends silently, with no
                            // message.
                            if (response.body() != null) {
                                if (response.body()?.addTaskTimer != null) {
                                    if (response.body()?.addTaskTimer?.result != null && response.body()?.addTaskTimer?.result.equals("success")) {
                                        // The first successful response stores the whole model.
                                        // Later responses merge into it, so a field that comes
                                        // back null keeps its earlier value. timeSheetStartTime is
                                        // the exception and is always overwritten, even with null.
                                        if (getTaskTimerParser().value == null) {
                                            getTaskTimerParser().value = response.body()?.addTaskTimer!!

                                        } else {
                                            val timerModel = getTaskTimerParser().value
                                            timerModel?.timeSheetStartTime = response.body()?.addTaskTimer?.timeSheetStartTime
                                            if (response.body()?.addTaskTimer?.overallFormattedTimeSheet != null) {
                                                timerModel?.overallFormattedTimeSheet = response.body()?.addTaskTimer?.overallFormattedTimeSheet
                                            }
                                            if (response.body()?.addTaskTimer?.overallUserFormattedTimeSheet != null) {
                                                timerModel?.overallUserFormattedTimeSheet = response.body()?.addTaskTimer?.overallUserFormattedTimeSheet
                                            }
                                            if (response.body()?.addTaskTimer?.timeSheet != null) {
                                                timerModel?.timeSheet = response.body()?.addTaskTimer?.timeSheet
                                            }
                                            if (timerModel != null) {
                                                // Setting the same instance again still notifies
                                                // observers of the merged fields.
                                                getTaskTimerParser().value = timerModel
                                            }
                                        }
                                    } else {
                                        // The error goes to the shared handler, then a snackbar
                                        // shows the server's reason or the generic fallback.
                                        APIErrorHandler(context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.addTaskTimer))

                                        Utils.toastMsgSnackBar(response.body()?.addTaskTimer?.reason
                                                ?: context.getString(R.string.something_went_wrong), parentView)
                                    }
                                }
                            }
                        } else {
                            // Covers non-2xx responses. onFailure covers transport errors.
                            Utils.toastMsgSnackBar(context.getString(R.string.something_went_wrong), parentView)

                        }
                    }

                    override fun onFailure(call: Call<AddTaskTimerParser>, t: Throwable) {
                        Utils.toastMsgSnackBar(context.getString(R.string.something_went_wrong), parentView)
                    }
                })
            }
        } else {
            Utils.toastMsgSnackBar(context.getString(R.string.network_not_available), parentView)
        }
    }

    fun openBoardSectionFragment(view: View) {
        var context = view.context
        // The view's context must be an AppCompatActivity, or this cast throws ClassCastException.
        val mSupportFragmentManager = (context as AppCompatActivity).supportFragmentManager
        // Create the transaction
        var mFragmentTransaction = mSupportFragmentManager.beginTransaction()
        val bundle = Bundle()

        // Requires the task model to already hold a value, since value!! throws otherwise.
        if (taskSingleStreamModel.value!!.task!=null && taskSingleStreamModel.value!!.task!!.section!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.section!!.id)) {
            bundle.putString("sectionId", taskSingleStreamModel.value?.task!!.section!!.id)

        }

        // The key is only set when canChangeBoard explicitly holds false. A null value leaves it
        // out.
        if(canChangeBoard.value!=null&&!canChangeBoard.value!!){
            bundle.putBoolean("shouldNotChangeBoard", false)
        }

        var defaultBoardData = CommonUtils.getBoardsListFromPrefs()
        var boardsList = CommonUtils.getFlattenedBoardsList(defaultBoardData)
        var newJAry = JSONArray()
        if (boardsList != null && boardsList!!.length() > 0) {

            // Removals go to this copy while checks read the original, so index i always refers to
            // the original board.
            var jsonAray = JSONArray(boardsList!!.toString())
            val len = boardsList!!.length()
            // Walk backwards so removals do not shift the indices still to be checked
            for (i in len - 1 downTo 0) {
                // Example: with three boards where only index 1 lacks canCreateTask, the copy
                // keeps boards 0 and 2.
                if (!boardsList!!.getJSONObject(i).optBoolean("canCreateTask", false)) {
                    jsonAray.remove(i)
                }
            }
            newJAry = JSONArray(jsonAray!!.toString())
            // The boards list is only passed on when the task may be moved to another board
            if (taskSingleStreamModel.value!=null && (!taskSingleStreamModel.value!!.createMode || (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task?.partition?.id))) && (view.id==R.id.sec_name_view)) {

            }else if((canChangeBoard.value!=null&&!canChangeBoard.value!!
                            &&(taskSingleStreamModel.value==null || taskSingleStreamModel.value!!.task == null || (!taskSingleStreamModel.value!!.task!!.canMove&&taskSingleStreamModel.value!!.task!!.canMoveInsideBoard)))){


            }else{
                if((taskSingleStreamModel.value!=null)&&(!taskSingleStreamModel.value!!.createMode&&taskSingleStreamModel.value!!.task != null) && (!taskSingleStreamModel.value!!.task!!.canMove&&taskSingleStreamModel.value!!.task!!.canMoveInsideBoard)) {
                }else{
                    bundle.putString("boardsArray", newJAry!!.toString())
                }
            }
            var sectionArray = JSONArray()
            if (taskSingleStreamModel.value!=null && taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task?.partition?.id)) {
                bundle.putString("boardId", taskSingleStreamModel.value?.task?.partition?.id)
                // If several boards share the id, the last one carrying a sections array wins.
                for (i in 0 until newJAry.length()) {
                    var boardId = newJAry.getJSONObject(i).optString("id","")
                    if (boardId ==taskSingleStreamModel.value?.task?.partition?.id) {
                        if (newJAry.getJSONObject(i).optJSONArray("sections") != null) {
                            sectionArray = newJAry.getJSONObject(i).getJSONArray("sections")
                        }
                    }
                }
            }

            // sectionsArray is only passed when the task's board was found among the creatable
            // boards and has sections.
            if (sectionArray.length() > 0) {
                bundle.putString("sectionsArray", sectionArray.toString())
            }

            val fragment = MoveBoardSectionFragment()
            fragment.arguments = bundle
            // add, not replace, so the picker is layered over whatever R.id.content already shows.
            mFragmentTransaction.add(R.id.content, fragment)
            mFragmentTransaction.commit()
        }else{
            // Reached when the stored boards list is absent or empty. Boards that were all
            // filtered out still open the picker.
            Utils.toastMsgSnackBar(view.context.getString(R.string.no_board), view.parent as View)
        }
    }

}
