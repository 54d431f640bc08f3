package com.zoho.zohopulse.main.tasks

import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.tasks.dependency.DependencyListFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyFragment
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.main.tasks.timelog.ui.UserSelectionListFragment
import com.zoho.zohopulse.main.tasks.timelog.ui.UserTimeLogListFragment
import java.util.Calendar
import java.util.HashMap

/**
 * Single task screen; its back handling closes overlays and fragments first, and only then returns
 * the task's state to the caller.
 */
class ConnectSingleTaskActivity : ParentActivity(),
    GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    onDeleteFileButtonClickListener, OnTimeLogAddListener {
    //Global Variable
    var checklistModel: CheckListModel? = null
    private var isBackpressed: Boolean = false
    /**
     * Defaults to true; nothing shown here reads it.
     */
    private var createMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)
    /**
     * Only the value "CHECKLIST" changes the result code or extras when leaving.
     */
    private var scrollToTaskType = "COMMENT"
    //Global Variable ^

    override fun onBackPressed() {
        // Set before any early return, so it is true even when the back press only closes a panel
        // or fragment.
        isBackpressed = true
        if (currentFocus != null) currentFocus!!.clearFocus()
        binding.root.requestFocus()
        CommonUtilUI.hideKeyboard(this)
        // Each back press handles one layer: the attachment panel, then the fragment in
        // R.id.content, then the activity.
        if (binding.attachmentOuterLayout.outerLayout.visibility == View.VISIBLE) {
            binding.attachmentOuterLayout.outerLayout.visibility = View.GONE
        } else if (supportFragmentManager.findFragmentById(R.id.content) != null) {
            // DependencyListFragment saves its details but is not removed here.
            if (supportFragmentManager.findFragmentById(R.id.content) is DependencyListFragment) {
                (supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).setDependentDetails()
            } else if (supportFragmentManager.findFragmentById(R.id.content) is TaskDependencyFragment) {
                // Child back stack entries are popped first; the fragment itself is saved and
                // removed only once its child stack is empty.
                if ((supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).getChildFragmentManager()!!
                        .getBackStackEntryCount() > 0
                ) {
                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).backFromChildFragment()
                } else {
                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).setDependentDetails()
                    // setDependentDetails runs before removal, while the fragment is still
                    // attached.
                    supportFragmentManager.beginTransaction()
                        .remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
                }
            } else if (supportFragmentManager.findFragmentById(R.id.content) is UserTimeLogListFragment
            ) {
                (supportFragmentManager.findFragmentById(R.id.content) as UserTimeLogListFragment).onBackPressed()
            } else if (supportFragmentManager.findFragmentById(R.id.content) is UserSelectionListFragment
            ) {
                (supportFragmentManager.findFragmentById(R.id.content) as UserSelectionListFragment).onBackPressed()
            }
            else {
                // Any other fragment in the content container is simply removed.
                supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!)
                    .commit()
            }
        } else if (!CommonUtils.hasAnyEntryInStack(this)) {
            CommonUtils.redirectToHome(this)
            finish()
        } else {
            val intent = Intent()
            // Caller extras are added only when the model is not in create mode.
            if (!(getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).createMode) {
                // hasExtra is checked first, so the -1 default is never forwarded.
                if (getIntent().hasExtra("position")) intent.putExtra(
                    "position",
                    getIntent().getIntExtra("position", -1)
                )
                if (getIntent().hasExtra("dependentType")) intent.putExtra(
                    "dependentType",
                    getIntent().getStringExtra("dependentType")
                )
                if (getSingleTaskViewModel() != null && getSingleTaskViewModel().taskSingleStreamModel != null && getSingleTaskViewModel().taskSingleStreamModel.getValue() != null && (getSingleTaskViewModel().taskSingleStreamModel.getValue() as ConnectSingleStreamModel).task != null
                ) {
                    if (getSingleTaskViewModel().customFieldsBuilder != null) {
                        // Custom fields are copied onto the task only when both the list and the
                        // object exist.
                        if (getSingleTaskViewModel().customFieldsBuilder!!.customFieldsAddOrUpdateArrayList != null
                            && getSingleTaskViewModel().customFieldsBuilder!!.customFieldsAddOrUpdateObject != null
                        ) {
                            val task = (getSingleTaskViewModel().taskSingleStreamModel.getValue() as ConnectSingleStreamModel).task!!
                            val customFieldsAddOrUpdateObject =
                                getSingleTaskViewModel().customFieldsBuilder!!.customFieldsAddOrUpdateObject
                            // Custom field values are handed to the task as a map parsed from their JSON form
                            var customRecords: HashMap<*, *>?
                            if (customFieldsAddOrUpdateObject != null) {
                                // A parse failure logs and sets the custom records to null.
                                try {
                                    customRecords = Gson().fromJson(
                                        customFieldsAddOrUpdateObject.toString(),
                                        HashMap::class.java
                                    )
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                    customRecords = null
                                }
                            } else {
                                customRecords = null
                            }
                            // Gson returns a raw HashMap, so this cast to String keys is
                            // unchecked.
                            @Suppress("UNCHECKED_CAST")
                            task.setCustomRecords(customRecords as HashMap<String, Any>?)
                        }
                    }
                    // A failure here is logged, and the result is still sent with whatever extras
                    // were already added.
                    try {
                        // The task summary and filter ids are sent only for a task whose title has
                        // at least one element.
                        if ((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.title != null && (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.title!!.size > 0) {
                            intent.putExtra(
                                "tasksObj",
                                UtilityFunctions.convertModelJsonObject((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task)?.toString()
                            )
                            if ((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.section != null) {
                                if (!StringUtils.isEmpty(
                                        (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.section!!.id
                                    )
                                ) intent.putExtra(
                                    "sectionId",
                                    (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.section!!.id
                                )
                            }
                            if ((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.taskStatus != null) {
                                if (!StringUtils.isEmpty(
                                        (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.taskStatus!!.id
                                    )
                                ) intent.putExtra(
                                    "statusId",
                                    (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.taskStatus!!.id
                                )
                            }
                            if ((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.taskPriority != null) {
                                if (!StringUtils.isEmpty(
                                        (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.taskPriority!!.id
                                    )
                                ) intent.putExtra(
                                    "priorityId",
                                    (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.taskPriority!!.id
                                )
                            }
                            // An end date of zero or less counts as no due date.
                            if ((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.endDateLong > 0) {
                                val endCalendar = Calendar.getInstance()
                                endCalendar.timeInMillis =
                                    (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.endDateLong
                                // Today is tested first, so a due time earlier today stays
                                // "today". For example, due 09:00 and closed at 15:00 the same day
                                // gives "today", not "overdue".
                                if (DateUtils.isToday(endCalendar.timeInMillis)) {
                                    intent.putExtra("duedateId", "today")
                                } else if (Calendar.getInstance()
                                        .time.after(endCalendar.time)
                                ) {
                                    intent.putExtra("duedateId", "overdue")
                                } else if (Calendar.getInstance()
                                        .time.before(endCalendar.time)
                                ) {
                                    intent.putExtra("duedateId", "upcoming")
                                }
                            } else {
                                intent.putExtra("duedateId", "noduedate")
                            }
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
            if (getIntent() != null && getIntent().hasExtra("widget_title")) intent.putExtra(
                "widget_title",
                getIntent().getStringExtra("widget_title")
            )
            // Result code for the caller, depending on create mode and the selected checklist item
            var RESULT: Int
            // This reads the "createMode" intent extra, not the model's flag. Create mode gives
            // 124 with a checklist model and 107 without one. Otherwise the code is 108.
            RESULT =
                if (getIntent() != null && getIntent().hasExtra("createMode") && getIntent().getBooleanExtra(
                        "createMode", false
                    )
                ) if (checklistModel != null) 124 else 107 else 108
            if (!StringUtils.isEmpty(scrollToTaskType)) {
                if (scrollToTaskType == "CHECKLIST") {
                    // In checklist mode with no selected item, 109 replaces the code above.
                    // Otherwise the code is kept and the item is attached.
                    if ((getSingleTaskViewModel() == null || getSingleTaskViewModel().selectedChecklistItem == null || getSingleTaskViewModel().selectedChecklistItem.getValue() == null)) {
                        RESULT = 109
                    } else {
                        intent.putExtra(
                            "checklistObj",
                            UtilityFunctions.convertModelJsonObject(getSingleTaskViewModel().selectedChecklistItem.getValue())
                                ?.toString()
                        )
                    }
                }
            }
            // The result is set before finish so the caller receives it.
            setResult(RESULT, intent)
            finish()
            // Called after finish, this sets only an exit animation and no enter animation.
            overridePendingTransition(0, R.anim.push_right_out)
        }
    }
}
