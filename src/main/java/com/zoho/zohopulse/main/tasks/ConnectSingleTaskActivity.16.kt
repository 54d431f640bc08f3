package com.zoho.zohopulse.main.tasks

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.CustomFieldsModel
import com.zoho.zohopulse.databinding.ActivityConnectSingleTaskBinding
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.TaskDependencyLinkModel
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel
import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.volley.AddTaskTimerModel
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback, FileUploadService.OnFileUploadInProgress, onDeleteFileButtonClickListener, OnTimeLogAddListener {

    private var currentGalleryRecAdapter: GalleryRecAdapter? = null
    private var taskId: String? = null
    /**
     * Starts in create mode, which applies the stricter mandatory check.
     */
    private val createMode = MutableLiveData(true)

    companion object {
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var timeLogFragmentResult: String
    }

    lateinit var binding: ActivityConnectSingleTaskBinding

    /**
     * Stops at the first mandatory field that fails, scrolls to it (40dp lower) and shows a
     * snackbar. An empty list returns false. A null isMandatory, scrollY or createMode value
     * throws.
     */
    private fun isMandatoryAndFieldsIsEmpty(customFieldsArray: java.util.ArrayList<CustomFieldsModel>): Boolean {
        for (index in customFieldsArray.indices) {

            val isCreateMode = createMode.value
            if (isCreateMode!!) {
                val isMandatoryVal = customFieldsArray[index].isMandatory
                if (isMandatoryVal!!) {
                    if (isCustomFieldsValueEmpty(customFieldsArray[index]!!)) {
                        binding.scrollview.smoothScrollTo(
                            0,
                            customFieldsArray[index]!!.scrollY!! + Utils.int2dp(this, 40)
                        )
                        Utils.toastMsgSnackBar(
                            getString(R.string.please_fill_mandatory),
                            binding.taskParentView
                        )
                        return true
                    }
                }
            }
            // In edit mode an empty field still passes if it already holds a saved value
            if (!createMode.value!!){
                val isMandatoryCustomFields = customFieldsArray[index].isMandatory
                if (isMandatoryCustomFields!!) {
                    if (isCustomFieldsValueEmpty(customFieldsArray[index]!!) &&
                        !isNotEmptyMandatoryCheckWithUpdateCase(customFieldsArray[index]!!)
                    ) {
                        binding.scrollview.smoothScrollTo(
                            0,
                            customFieldsArray[index]!!.scrollY!! + Utils.int2dp(this, 40)
                        )
                        Utils.toastMsgSnackBar(
                            getString(R.string.please_fill_mandatory),
                            binding.taskParentView
                        )
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Covers the edit-mode case only. Returns true when the field already holds a saved value of
     * its type. DATE and DATE_TIME are not handled, so they always return false. Any exception is
     * logged and treated as false.
     */
    private fun isNotEmptyMandatoryCheckWithUpdateCase(field: CustomFieldsModel): Boolean {
        try {
            if (field.type.equals("TEXTAREA", ignoreCase = true) ||
                field.type.equals("NUMBER", true) || field.type.equals("TEXT", true)
            ) {
                if (!StringUtils.isEmpty(field.value)) return true
            } else if (field.type.equals("SELECTBOX", ignoreCase = true)) {
                if (!StringUtils.isEmpty(field.optionID)) return true
            } else if (field.type.equals("FILE", ignoreCase = true)) {
                if (!StringUtils.isEmpty(field.uploadFileId)) return true
            } else if (field.type.equals("MULTI_SELECTBOX", ignoreCase = true)) {
                // A multi-select value counts as filled only when it parses as a non-empty JSON
                // array. A value without brackets, or a null one, falls through and returns false.
                if (field!!.multiSelectedOption!!.startsWith("[") && field!!.multiSelectedOption!!.endsWith(
                        "]"
                    )
                ) {
                    if (JSONArray(field.multiSelectedOption).length() > 0) return true
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return false
    }

    /**
     * Dates count as empty when only the year is missing. Unknown types, and any exception, count
     * as not empty.
     */
    private fun isCustomFieldsValueEmpty(field: CustomFieldsModel): Boolean {
        try {
            if (field.type.equals("TEXTAREA", ignoreCase = true) ||
                field.type.equals("NUMBER", true) || field.type.equals("TEXT", true)
            ) {
                if (StringUtils.isEmpty(field.value)) return true
            } else if (field.type.equals("SELECTBOX", ignoreCase = true)) {
                if (StringUtils.isEmpty(field.optionID)) return true
            } else if (field.type.equals("DATE_TIME", ignoreCase = true) || field.type.equals("DATE", true)) {
                if (StringUtils.isEmpty(field.year)) return true
            } else if (field.type.equals("FILE", ignoreCase = true)) {
                if (StringUtils.isEmpty(field.uploadFileId)) return true
            } else if (field.type.equals("MULTI_SELECTBOX", ignoreCase = true)) {
                if (StringUtils.isEmpty(field.multiSelectedOption)) {
                    return true
                } else if (field.multiSelectedOption != null && field.multiSelectedOption!!.startsWith("[") && field.multiSelectedOption!!.endsWith(
                        "]"
                    )
                ) {
                    // For example, "[]" is treated as empty, while a non-bracketed string like "a"
                    // is treated as filled.
                    if (JSONArray(field.multiSelectedOption).length() == 0) {
                        return true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    //For CustomField Posting Start

    fun setCurrentGalleryRecAdapterObject(adapter: GalleryRecAdapter) {
        currentGalleryRecAdapter = adapter
    }

    private fun getUploadCustomServerUrl(obj: CustomFieldsModel?): String? {

        val AddcustomUrlParams = Bundle()
        AddcustomUrlParams.putString(
            "scopeID",
            AppController.getInstance().currentScopeId
        )
        AddcustomUrlParams.putString("fieldId", obj!!.id)
        AddcustomUrlParams.putString("taskId", taskId)
        // An empty uploadFileId means no record exists yet, so the add endpoint is used. Otherwise
        // the update endpoint is used. obj must not be null.
        return if (TextUtils.isEmpty(obj.uploadFileId)) ConnectAPIHandler.addCustomFieldRecord(
            AddcustomUrlParams
        ) else ConnectAPIHandler.updateCustomFieldRecord(AddcustomUrlParams)
    }

    override fun onFileUploadError(message: String?, error: Exception?, requestCode: Int) {
    }

    fun setDependentDetails(
        list: java.util.ArrayList<DependencyTaskModel>,
        dependentType: TaskDependencyViewModel.DependantType,
        isEdit: Boolean?
    ) {
        // Does nothing unless the stream model and its task are both present.
        if (singleTaskViewModel!!.taskSingleStreamModel != null && singleTaskViewModel!!.taskSingleStreamModel!!.value != null && (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)?.task != null) {
            // Creates links lazily, so the parent and child lists can be assigned below.
            if ((singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links == null) {
                (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links =
                    TaskDependencyLinkModel()
            }
            if (dependentType == TaskDependencyViewModel.DependantType.PREDECESSOR) {
                // In edit mode the new items are appended to an existing list. Otherwise the
                // caller's list object itself is stored, so later changes to that list show up in
                // links.
                if (isEdit == true && (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links?.parent != null) {
                    (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links?.parent!!
                        .addAll(list)
                } else {
                    (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links?.parent =
                        list
                }
            } else {
                if (isEdit == true && (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links?.child != null) {
                    (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links?.child!!
                        .addAll(list)
                } else {
                    (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links?.child =
                        list
                }
            }
            // Rebinds so the view reflects the updated links.
            binding.dependencyLinkModel =
                (singleTaskViewModel!!.taskSingleStreamModel!!.value as ConnectSingleStreamModel?)!!.task!!.links
        }
    }

    //---------- Time Log Add Starts Here -------//

    override fun onDestroy() {
        super.onDestroy()
        // Stops the running timer view so it does not keep ticking after the activity is gone.
        binding.taskTimerText.stopTimer()
    }


    /**
     * Copies the new totals into both the timer model and the task, so both views agree.
     */
    override fun onTimeLogAdded(timesheetModel: TimesheetModel) {
        val taskTimer: AddTaskTimerModel? = singleTaskViewModel?.taskTimerParser?.value
        taskTimer?.overallFormattedTimeSheet = timesheetModel.overallFormattedTimeSheet
        taskTimer?.overallUserFormattedTimeSheet = timesheetModel.overallUserFormattedTimeSheet
        taskTimer?.timeSheet = timesheetModel.timeSheet

        if (singleTaskViewModel?.taskSingleStreamModel?.value?.task != null) {
            singleTaskViewModel?.taskSingleStreamModel?.value?.task?.timeSheet =
                timesheetModel.timeSheet
        }
        if (singleTaskViewModel?.taskSingleStreamModel?.value?.task != null) {
            singleTaskViewModel?.taskSingleStreamModel?.value?.task?.timeSheetStartTime =
                timesheetModel.timeSheetStartTime
        }
        // setValue must run on the main thread. It notifies observers even when taskTimer is null.
        singleTaskViewModel.taskTimerParser.setValue(taskTimer)
        // The start time is read from the timer model just set, not from timesheetModel. This
        // method never updates the timer model's own start time, so that value stays whatever it
        // already was.
        singleTaskViewModel.timerStartTime.value =
            singleTaskViewModel.taskTimerParser.value?.timeSheetStartTime
    }
    //----------- Time Log Add Ends Here -----------//
}
