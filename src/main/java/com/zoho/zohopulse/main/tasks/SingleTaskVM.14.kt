package com.zoho.zohopulse.main.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.viewutils.CustomTextView
import org.json.JSONObject

class SingleTaskVM : ViewModel() {

    /**
     * Holds the loaded task stream. setTaskPriority may create an empty model here when none is
     * loaded.
     */
    var taskSingleStreamModel = MutableLiveData<ConnectSingleStreamModel>()

    /**
     * Emits the priority chosen by setTaskPriority, mirroring task.taskPriority.
     */
    var taskPriority = MutableLiveData<TaskStatusPriorityItemModel>()

    companion object {

        // When the task has no priority yet, takes the first option of the board's custom
        // priority, or else of the default priority list stored in prefs.
        fun setTaskPriority(
            view: CustomTextView,
            singleTaskVM: SingleTaskVM,
            boolHasTaskWriteAccess: Boolean?
        ) {
            // If the prefs hold no task items, the method does nothing.
            val tapperfJSON: JSONObject? = CommonUtils.getTaskItemsFromPrefs()
            val boardsListJSONArray = CommonUtils.getBoardsListFromPrefs()
            // Runs only when no taskPriority is set yet; an existing priority is never replaced
            // here.
            if (singleTaskVM.taskSingleStreamModel == null || singleTaskVM.taskSingleStreamModel.value == null || singleTaskVM.taskSingleStreamModel.value!!.task == null || singleTaskVM.taskSingleStreamModel.value!!.task!!.taskPriority == null) {
                if (tapperfJSON != null) {
                    // Views with any other tag, or no tag, are left untouched.
                    if (view.tag.toString() == "priority") {
                        var isCustomPriorityAppliedFromBoard = false
                        // A board lookup needs a non-empty partition id; otherwise the default
                        // list from prefs is used.
                        if (singleTaskVM.taskSingleStreamModel != null && singleTaskVM.taskSingleStreamModel.value != null && singleTaskVM.taskSingleStreamModel.value!!.task != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(singleTaskVM.taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                            if (boardsListJSONArray != null && boardsListJSONArray.length() > 0) {
                                for (i in 0 until boardsListJSONArray.length()) {
                                    val _id = boardsListJSONArray.getJSONObject(i)
                                        .optString("id", "")
                                    if (_id == singleTaskVM.taskSingleStreamModel.value!!.task!!.partition!!.id) {
                                        if (boardsListJSONArray.getJSONObject(i)
                                                .has("customPriority")
                                        ) {
                                            if (boardsListJSONArray.getJSONObject(i).getJSONObject(
                                                    "customPriority"
                                                ).has("options")
                                            ) {
                                                val customPriorityJSON = boardsListJSONArray.getJSONObject(i)
                                                    .getJSONObject("customPriority")
                                                singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority =
                                                    try {
                                                        Gson().fromJson(
                                                            customPriorityJSON.toString(),
                                                            TaskCustomStatusPriorityModel::class.java
                                                        )
                                                    } catch (e: Exception) {
                                                        // A malformed customPriority leaves customPriority
                                                        // null rather than throwing.
                                                        PrintStackTrack.printStackTrack(e)
                                                        null
                                                    }
                                                // The first option is the default choice. The model
                                                // and the taskPriority LiveData both get the same
                                                // item so observers see it.
                                                if (singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!!.size > 0) {
                                                    singleTaskVM.taskSingleStreamModel.value!!.task!!.taskPriority =
                                                        singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0]
                                                    singleTaskVM.taskPriority.value =
                                                        singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0]
                                                }
                                                // The flag is set once a matching board has an
                                                // "options" key, even when parsing failed or the
                                                // list is empty, so the default-priority fallback
                                                // below is then skipped and no priority is assigned.
                                                isCustomPriorityAppliedFromBoard = true
                                                // Stops at the first board whose id matches the
                                                // partition id.
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!isCustomPriorityAppliedFromBoard) {
                            if (tapperfJSON.has("defaultPriority")) {
                                if (tapperfJSON.getJSONArray("defaultPriority").length() > 0) {
                                    // Wraps the prefs array as {"options": [...]} so it parses
                                    // into the same TaskCustomStatusPriorityModel shape that a
                                    // board's customPriority uses.
                                    val defaultPriorityObject = JSONObject()
                                    defaultPriorityObject.put(
                                        "options", tapperfJSON.getJSONArray("defaultPriority")
                                    )
                                    // The default branch may run with no loaded task, so an empty
                                    // model and task are created here to hold the chosen default.
                                    if (singleTaskVM.taskSingleStreamModel.value == null) {
                                        singleTaskVM.taskSingleStreamModel.value =
                                            ConnectSingleStreamModel()
                                    }
                                    if (singleTaskVM.taskSingleStreamModel.value!!.task == null) {
                                        singleTaskVM.taskSingleStreamModel.value!!.task =
                                            TaskSingleStreamModel()
                                    }

                                    // This overwrites any customPriority already on the task with
                                    // the default list.
                                    singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority =
                                        try {
                                            Gson().fromJson(
                                                defaultPriorityObject.toString(),
                                                TaskCustomStatusPriorityModel::class.java
                                            )
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                            null
                                        }
                                    if (singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!!.size > 0) {
                                        // The view text is set from the first default option only
                                        // on this path.
                                        view.text =
                                            singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0].name
                                        singleTaskVM.taskSingleStreamModel.value!!.task!!.taskPriority =
                                            singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0]
                                        singleTaskVM.taskPriority.value =
                                            singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0]
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
