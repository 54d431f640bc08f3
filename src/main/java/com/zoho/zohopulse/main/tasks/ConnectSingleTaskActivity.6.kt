package com.zoho.zohopulse.main.tasks

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.databinding.ActivityConnectSingleTaskBinding
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.main.tasks.timelog.ui.TaskTimeLogListFragment
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.ConnectTimerTextView
import com.zoho.zohopulse.volley.AddTaskTimerModel
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback, FileUploadService.OnFileUploadInProgress, FileUploadAdapter.onDeleteFileButtonClickListener, OnTimeLogAddListener {
    lateinit var binding: ActivityConnectSingleTaskBinding
    private var checklistToTaskResultLauncher: ActivityResultLauncher<Intent>? = null
    private var createMode = MutableLiveData(true)
    private var streamId = ""
    private var boardSectionsModel = BoardSectionsModel()
    private val apiInterface: ApiInterface? = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * replay = 1 keeps the latest click for a collector that subscribes later, so tryEmit from the
     * listener is not lost.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)

    private fun setToolbar() {
        // createMode starts as true, so its value is never null here.
        if (createMode.value!!) {
            binding.toolbarTitle.text = getString(R.string.create_task)
        } else {
            binding.toolbarTitle.text = getString(R.string.task_text)
        }
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setListeners() {
        binding.commentImg.setOnClickListener { _addDirectCommentClicked.tryEmit(Unit) }
        // registerForActivityResult must run before the activity reaches STARTED, so setListeners
        // has to be called during creation.
        checklistToTaskResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            singleTaskViewModel?.adapter?.convertToTask(result)
        }
        // The launcher is handed over only if the adapter already exists when listeners are set.
        if (singleTaskViewModel?.adapter != null) {
            singleTaskViewModel.adapter.setConvertToTaskResultLauncher(checklistToTaskResultLauncher)
        }
        binding.scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY >= binding.scrollviewChild.measuredHeight - binding.commentsContainer.measuredHeight - getDeviceHeight(this)) {
                onScrollActive.tryEmit(Unit)
            }
            // Throws ClassCastException if the scroll view in the layout is not a
            // RichEditorScroll.
            v as RichEditorScroll
            // Bottom is reached when scrollY covers the last child's height minus the visible
            // viewport height.
            if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) {
                // we are the bottom
                processForTranslation()
            }
        })
        supportFragmentManager.setFragmentResultListener(timeLogFragmentResult, this) { requestKey, result ->
            if (requestKey == timeLogFragmentResult) {
                if (result.containsKey("formattedTimesheet")) {
                    val taskTimerParser = (singleTaskViewModel?.taskTimerParser?.value as AddTaskTimerModel?)
                    (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.apply {
                        overallFormattedTimeSheet = result.getString("formattedTimesheet")
                    }
                    taskTimerParser?.overallFormattedTimeSheet = result.getString("formattedTimesheet")
                    // Reassigning the binding variable makes the layout pick up the new formatted
                    // total.
                    binding.taskTimerParser = taskTimerParser
                }
                if (result.containsKey("timeSheetList")) {
                    (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.apply {
                        timeSheet = result.getParcelableArrayList<UserTimesheetModel>("timeSheetList") as ArrayList<UserTimesheetModel>
                    }
                }

            }
        }
        // The dialog opens only when both the time sheet and the task id are present.
        binding.taskTimeLogText.setOnClickListener {
            (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.timeSheet?.apply {
                (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.id?.apply {
                    TaskTimeLogListFragment.newInstance((singleTaskViewModel?.boardSectionsModel?.value as BoardSectionsModel?)?.members,
                        (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.timeSheet!!,
                        (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.overallFormattedTimeSheet ?: "",
                        (singleTaskViewModel?.taskSingleStreamModel?.value as ConnectSingleStreamModel?)?.task?.id!!).show(supportFragmentManager, "taskTimeLog")
                }
            }
        }
        binding.taskTitleText.addTextChangedListener(titleTextWatcher)
        binding.refreshLayout.setOnRefreshListener {
            val model = (singleTaskViewModel.taskSingleStreamModel.value as ConnectSingleStreamModel?)?.task
            model?.let { task ->
                if (!StringUtils.isEmpty(task.streamId)) {
                    singleTaskViewModel.isRefreshing().value = true
                    singleTaskViewModel.callSingleTaskApi(this, task.streamId!!)
                }
            }
        }
        binding.taskTimerText.setOnClickListener {
            it as ConnectTimerTextView
            // Set to the opposite of the current state, because the timer is toggled below.
            binding.isTimerRunning = !it.isRunning()
            // A running timer is stopped and reported with true. Otherwise a new timer is reported
            // with false and restarted from zero.
            if (it.isRunning()) {
                singleTaskViewModel.addTaskTimer(this, true, binding.taskParentView)
                binding.taskTimerText.stopTimer()
            } else {
                singleTaskViewModel.addTaskTimer(this, false, binding.taskParentView)
                binding.taskTimerText.addStartTime(0)
                binding.taskTimerText.startTimer()
            }
        }
    }

    private fun callBoardsApi() {
        lifecycleScope.launch(Dispatchers.IO) {
            apiInterface!!.myBoardsApiWithoutCategories(AppController.getInstance().currentScopeId)
                .enqueue(BoardsApiCallback(this@ConnectSingleTaskActivity))
        }
    }

    companion object {
        // request key for results sent back by the time log fragment
        val timeLogFragmentResult: String = "timeLogFragmentResult"
    }
}
