package com.zoho.zohopulse.main.tasks

import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.databinding.ActivityConnectSingleTaskBinding
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback, FileUploadService.OnFileUploadInProgress, onDeleteFileButtonClickListener, OnTimeLogAddListener {
    lateinit var binding: ActivityConnectSingleTaskBinding
    private var isBackpressed = false
    var createMode = MutableLiveData<Boolean>(true)
    var streamId: String = ""
    private var myBoardsModel: MyBoarsModel? = MyBoarsModel()
    private var boardSectionsModel: BoardSectionsModel? = BoardSectionsModel()
    var galleryAdapterList = ArrayList<GalleryRecAdapter>()
    var canChangeBoard = true
    // Keeps the latest private comment count for late collectors
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)

    // Sets up the single-task view model: observers, comment-count collector and the initial create or edit state
    private fun setViewModel() {
        val singleTaskViewModel = ViewModelProvider(this).get(
            SingleTaskVM::class.java
        )
        binding.viewmodel = singleTaskViewModel

        // Gives create mode an empty model so the writes further down never find null. A model the
        // view model already holds is kept.
        if (createMode.value!! && singleTaskViewModel.getTaskSingleStreamModel().getValue() == null) {
            singleTaskViewModel.getTaskSingleStreamModel()
                .setValue(ConnectSingleStreamModel())
        }
        if (createMode.value!!) {
            // A new task starts with an empty reminder.
            singleTaskViewModel.reminderDate.setValue("")
        }

        // Runs in viewModelScope, so it lasts as long as the view model. Because of replay = 1, a
        // count emitted earlier is still delivered here, and every count rebuilds the options
        // menu.
        singleTaskViewModel.viewModelScope.launch {

            privateCommentCountFlow.collect {
                invalidateOptionsMenu()
            }

        }


        singleTaskViewModel.descArray.observe(
            this
        ) { stringHashMap -> binding.setDescArray(stringHashMap) }
        singleTaskViewModel.onAudioRecordReceived.observe(
            this
        ) { audioPojo ->
            if (binding.taskDescTextView.editorJavascriptInterface != null) {
                binding.taskDescTextView.editorJavascriptInterface.onUploadFile(
                    this@ConnectSingleTaskActivity,
                    Uri.parse(audioPojo.filePath),
                    21,
                    true
                )
            }
        }
        singleTaskViewModel.taskModel.observe(this) { taskSingleStreamModel ->
            streamId = taskSingleStreamModel.streamId ?: ""
            singleTaskViewModel.callGetTaskFollowersApi(this@ConnectSingleTaskActivity)
            setCommentFragment()

            // A missing private comment count is emitted as 0.
            privateCommentCountFlow.tryEmit(this@ConnectSingleTaskActivity.singleTaskViewModel.taskSingleStreamModel?.value?.privateCommentCount?:0)

            // The view-count row shows only when the count is above 0 and canShowViewCount is
            // true. A missing count counts as 0, so the row is hidden.
            if(this@ConnectSingleTaskActivity.singleTaskViewModel.taskSingleStreamModel?.value?.task?.viewCount?:0 > 0&&this@ConnectSingleTaskActivity.singleTaskViewModel.taskSingleStreamModel?.value?.task?.canShowViewCount ==true)
            {
                binding.viewGroup.visibility = View.VISIBLE
                binding.viewCount.setText(""+(this@ConnectSingleTaskActivity.singleTaskViewModel.taskSingleStreamModel?.value?.task?.viewCount?:0))
            }
            else
            {
                binding.viewGroup.visibility = View.GONE
            }
            binding.canShowTimer = taskSingleStreamModel.canFileTimeSheet
            invalidateOptionsMenu()

        }
        singleTaskViewModel.followersList.observe(
            this
        ) { followersList ->
            binding.setFollowersList(
                followersList
            )
        }
        singleTaskViewModel.taskTimerParser.observe(
            this
        ) { timerParser ->
            binding.isTimerRunning = timerParser != null
        }
        singleTaskViewModel.timerStartTime.observe(
            this
        ) { startTime ->
            if (startTime != null) {
                // Passes the elapsed milliseconds, so the timer resumes mid-run. For example, a
                // start 90000 ms ago makes the timer begin at 1:30.
                binding.taskTimerText
                    .addStartTime(System.currentTimeMillis() - startTime)

                binding.isTimerRunning = true
                binding.taskTimerText.startTimer()
            } else {
                binding.taskTimerText.stopTimer()
            }
        }
        singleTaskViewModel.canChangeBoard.value = canChangeBoard
        if (boardSectionsModel != null)
            singleTaskViewModel.boardSectionsModel.value = boardSectionsModel
        singleTaskViewModel.isLoading.observe(
            this
        ) { aBoolean ->
            if (!createMode.value!!) {
                if (singleTaskViewModel.boardSectionsModel.value != null && singleTaskViewModel.boardSectionsModel.value!!.board != null && !StringUtils.isEmpty(
                        singleTaskViewModel.boardSectionsModel.value!!.board!!.id
                    )
                ) {
                }else {
                    // In edit mode, this runs on every isLoading change while no board with a
                    // non-empty id is set.
                    callBoardSectionsApi("");
                }
            }
            binding.isLoading = aBoolean
            binding.dependencyLinkModel = singleTaskViewModel.getTaskSingleStreamModel().getValue()?.task?.links

        }
        singleTaskViewModel.getCloseBottomSheet().observe(this, Observer<Boolean> { close ->
                if(close)
                {
                    // When a back press has already hidden the sheet, it is left alone. The flag
                    // is reset after each close either way.
                    if(!isBackpressed)
                    binding.attachmentOuterLayout.outerLayout.visibility = View.GONE
                    isBackpressed = false
                }
            })

        singleTaskViewModel.boardSectionsModel.observe(this, Observer {
            model ->
            val taskViewModel = this@ConnectSingleTaskActivity.singleTaskViewModel
            if(taskViewModel!=null && taskViewModel.taskSingleStreamModel!=null && taskViewModel.taskSingleStreamModel?.value!=null)
            {
                // Custom records belong to one board. They are dropped when the task's partition
                // id or the board id is missing, or when the two ids differ.
                if(taskViewModel.taskSingleStreamModel?.value?.task!= null
                        && (taskViewModel.taskSingleStreamModel?.value?.partition== null || StringUtils.isEmpty(taskViewModel.taskSingleStreamModel?.value?.partition!!.id)|| model== null || model?.board == null || StringUtils.isEmpty(model?.board!!.id) || model?.board?.id != taskViewModel.taskSingleStreamModel?.value?.partition!!.id )
                )
                {
                    taskViewModel.taskSingleStreamModel?.value?.task!!.customRecords = null
                }
                if(taskViewModel.taskSingleStreamModel?.value?.task!= null )
                {
                    // Custom fields follow the selected board. With no board fields, the builder's
                    // pending add/update list is cleared as well.
                    if(model?.board != null && model?.board!!.customFields != null)
                    {
                        taskViewModel.taskSingleStreamModel?.value?.task!!.customFields = model?.board!!.customFields
                    }
                    else
                    {
                        taskViewModel.taskSingleStreamModel?.value?.task!!.customFields = null
                        taskViewModel.customFieldsBuilder?.customFieldsAddOrUpdateArrayList = null
                    }
                }
                // Drops adapters bound to a custom field and keeps the rest. A list of one adapter
                // is never touched.
                if(galleryAdapterList!=null && galleryAdapterList!!.size>1)
                    galleryAdapterList.removeAll { adapter -> adapter.customFieldId != null }
                // Tells the view to rebuild its custom fields after the board change.
                taskViewModel.shouldChangeCustomFields.value = true
            }
        })
        // Copies createMode to both the stream model and its task, creating an empty task when
        // none exists.
        if (singleTaskViewModel.getTaskSingleStreamModel().getValue() != null) {
            singleTaskViewModel.taskSingleStreamModel.value!!.createMode = createMode.value!!
            if (singleTaskViewModel.taskSingleStreamModel.value!!.task == null)
                singleTaskViewModel.taskSingleStreamModel.value!!.task =
                    TaskSingleStreamModel()
            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.createMode =
                createMode.value!!
        }
        // Edit mode fetches the task only when streamId is non-empty. Create mode just ends
        // loading.
        if (!createMode.value!!) {
            if (!StringUtils.isEmpty(streamId)) {
                singleTaskViewModel.isLoading.value =true
                singleTaskViewModel.callSingleTaskApi(this, streamId)
            }
        } else {
            singleTaskViewModel.isLoading.value = false
        }
        // The observers above read this field, not the local variable.
        this.singleTaskViewModel = singleTaskViewModel
        if(this.singleTaskViewModel!=null) {
            if (boardSectionsModel != null)
                this.singleTaskViewModel.boardSectionsModel.value = boardSectionsModel
        // assignPriority is set only when a boards model is present.
        if (myBoardsModel != null) {
            this.singleTaskViewModel.myBoardsModel.value = myBoardsModel
            this.singleTaskViewModel.assignPriority.value = true
        }
    }

    }

}
