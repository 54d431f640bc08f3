package com.zoho.zohopulse.main.tasks

import android.view.View
import android.widget.AdapterView
import android.widget.PopupWindow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AddTaskTimerModel
import com.zoho.zohopulse.volley.AppController

@Suppress("DEPRECATION")
class SingleTaskVM : ViewModel(){
    private val taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> by lazy {
        MutableLiveData()
    }
    /**
     * Starts false and is set true after each status pick.
     */
    private val shouldChangeCustomFields: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }
    private val taskStatus: MutableLiveData<TaskStatusPriorityItemModel> by lazy {
        MutableLiveData()
    }
    private val taskPriority: MutableLiveData<TaskStatusPriorityItemModel> by lazy {
        MutableLiveData()
    }
    private val taskTimerParser: MutableLiveData<AddTaskTimerModel> by lazy {
        MutableLiveData<AddTaskTimerModel>()
    }
    val apiInterface: ApiInterface by lazy {
        APIClient.retrofit.create(ApiInterface::class.java)
    }

    /**
     * Builds the click handler shared by the status and priority popups. The anchor's tag
     * ("status" or "priority") picks the branch. Any other tag only closes the popup.
     */
    private fun getListItemClickListener(taskStatusPriorityItemModels: ArrayList<TaskStatusPriorityItemModel>, pw: PopupWindow): AdapterView.OnItemClickListener{
        return AdapterView.OnItemClickListener { _, view, pos, _ ->
            try {
                // The clicked row carries the anchor view whose tag tells status from priority
                val linearLayout = view?.getTag() as? View
                if (linearLayout != null) {
                    // With no task items in prefs, a click just closes the popup.
                    if (CommonUtils.getTaskItemsFromPrefs() != null) {
                        if (linearLayout.getTag().toString().equals("status")) {
                            if (taskSingleStreamModel.value?.task == null) {
                                // A blank task is created so the status fields below have
                                // somewhere to go.
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            taskSingleStreamModel.value?.task?.let { task ->
                                if (task.links != null && taskSingleStreamModel.value?.task?.links?.parent != null && taskSingleStreamModel.value?.task?.links?.parent!!.size > 0) {
                                    // A status row whose mappingType or id is "4" is refused while
                                    // the task has parent links. The user gets a snackbar, the
                                    // popup closes, and the model is left unchanged.
                                    if (taskStatusPriorityItemModels.get(pos).mappingType.equals("4") || (taskStatusPriorityItemModels.get(pos).id != null && taskStatusPriorityItemModels.get(pos).id.equals("4"))) {
                                        Utils.toastMsgSnackBar(
                                            view.context.getString(R.string.complete_dependent_task_failure),
                                            view.parent as View
                                        )
                                        pw.dismiss()
                                        return@OnItemClickListener
                                    }
                                }
                                taskSingleStreamModel.value?.task?.taskStatus = taskStatusPriorityItemModels.get(pos)
                                taskSingleStreamModel.value?.task?.let{
                                    // A non-empty mappingType decides completion on its own, and
                                    // the id is checked only when mappingType is empty. For
                                    // example, mappingType "2" with id "4" leaves completed false.
                                    if(!StringUtils.isEmpty(taskSingleStreamModel.value?.task?.taskStatus?.mappingType)){
                                        taskSingleStreamModel.value?.task?.completed = taskSingleStreamModel.value?.task?.taskStatus?.mappingType.equals("4")
                                    } else if(taskSingleStreamModel.value?.task?.taskStatus?.id != null  && taskSingleStreamModel.value?.task?.taskStatus?.id.equals("4")){
                                        taskSingleStreamModel.value?.task?.completed = true
                                    } else{
                                        taskSingleStreamModel.value?.task?.completed = false
                                    }
                                }
                                // Reassigning the same instance makes observers see the in-place
                                // task edits above.
                                taskSingleStreamModel.value = taskSingleStreamModel.value
                                // The timer fields are copied into a fresh AddTaskTimerModel so
                                // timer observers get a new value on each status change.
                                var tempHashMap = AddTaskTimerModel()
                                tempHashMap.timeSheetStartTime = taskSingleStreamModel.value?.task?.timeSheetStartTime
                                tempHashMap.timeSheet = taskSingleStreamModel.value?.task?.timeSheet
                                tempHashMap.overallFormattedTimeSheet = taskSingleStreamModel.value?.task?.overallFormattedTimeSheet
                                tempHashMap.overallUserFormattedTimeSheet = taskSingleStreamModel.value?.task?.overallUserFormattedTimeSheet

                                taskTimerParser.value = tempHashMap
                                shouldChangeCustomFields.value = true
                                taskStatus.value = taskStatusPriorityItemModels.get(pos)
                                // In create mode the new status stays local and no request is
                                // sent.
                                if (taskSingleStreamModel.value != null && !taskSingleStreamModel.value?.createMode!!) {
                                    var updateTaskApi = apiInterface.updateTaskApi(
                                        AppController.getInstance().currentScopeId,
                                        taskSingleStreamModel.value?.task?.id!!,
                                        taskSingleStreamModel.value?.task?.taskStatus!!.id,
                                        taskSingleStreamModel.value?.task?.customStatus != null && !(StringUtils.isEmpty(
                                            taskSingleStreamModel.value?.task?.customStatus?.id
                                        )),
                                        null,
                                        null, null, null,
                                        null, null,
                                        null,
                                        null, null,
                                        null, null, null,
                                        null, null,
                                        null, null,
                                        null
                                    )
                                    updateTaskApi.enqueue(
                                        StatusUpdateCallback(
                                            view,
                                            linearLayout
                                        )
                                    )
                                }
                            }
                        } else if (linearLayout.getTag().toString().equals("priority")) {
                            if (taskSingleStreamModel.value?.task == null) {
                                // A blank task is created so the priority can be stored.
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            // Observers get the chosen priority before it is written into the
                            // task.
                            taskPriority.value = taskStatusPriorityItemModels.get(pos)
                            taskSingleStreamModel.value?.task?.taskPriority = taskStatusPriorityItemModels[pos]
                            // As with status, create mode keeps the priority local.
                            if (taskSingleStreamModel.value != null && !taskSingleStreamModel.value?.createMode!!) {
                                var updateTaskApi = apiInterface.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value?.task?.id!!,
                                    null,
                                    taskSingleStreamModel.value?.task?.customPriority != null && !(StringUtils.isEmpty(
                                        taskSingleStreamModel.value?.task?.customPriority?.id
                                    )),
                                    taskSingleStreamModel.value?.task?.taskPriority!!.id,
                                    null, null,
                                    null, null,
                                    null, null,
                                    null, null,
                                    null, null,
                                    null, null, null,
                                    null, null,
                                    null
                                )
                                updateTaskApi.enqueue(
                                    PriorityUpdateCallback(
                                        view,
                                        linearLayout,
                                        this@SingleTaskVM
                                    )
                                )
                            }
                        }
                    }
                }
                // This runs for every handled click except the refused dependent-task case, which
                // returns early after its own dismiss.
                pw.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
