package com.zoho.zohopulse.main.tasks

import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AddTaskRepetitionParser
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DeleteTaskRepetitionParser
import com.zoho.zohopulse.volley.UpdateTaskRepetitionParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This screen shows a single task and handles its repetition edits, file uploads, file deletes and
 * time logs through the implemented callbacks.
 */
class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress, onDeleteFileButtonClickListener, OnTimeLogAddListener {

    /**
     * This starts as true. While it is true, repetition changes stay on the local task and are not
     * sent to the server.
     */
    private var createMode = MutableLiveData(true)

    /**
     * The client is built once per activity instance and shared by the add, update and delete
     * calls.
     */
    private val apiInterface: ApiInterface? = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * This applies the repetition chosen in the picker. The never text clears the repetition.
     * Otherwise a saved task gets an add or update request, and a task being created only stores
     * the model. The picker fragment is always removed at the end.
     */
    fun setRepetionObject(repetitionModel: RepetitionModel) {
        singleTaskViewModel.repetitionMessage.value = repetitionModel.repetitionMessage
        //TASK: If only value is "Never", then user want to delete the repetition of existing task
        if (repetitionModel.repetitionMessage == this.getString(R.string.never_text)) {
            if (!createMode.value!! && singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition) {
                apiInterface!!.deleteTaskRepetitionApi(
                    AppController.getInstance().currentScopeId,
                    singleTaskViewModel.taskSingleStreamModel.value?.task?.repetition!!.repetitionStreamId!!

                ).enqueue(object : Callback<DeleteTaskRepetitionParser?> {
                    // Retrofit runs these callbacks on the main thread, so the views and live data
                    // can be changed directly.
                    override fun onResponse(
                        call: Call<DeleteTaskRepetitionParser?>,
                        response: Response<DeleteTaskRepetitionParser?>
                    ) {
                        // Retrofit gives a null body for error HTTP statuses, so those responses
                        // show nothing.
                        if (response.body() != null) {
                            // Only the exact text "failure" takes the error path, so a null result
                            // is handled like a success.
                            if (response.body()!!.deleteTaskRepetition?.result.equals("failure")) {
                                APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                    UtilityFunctions.convertModelJsonObject(
                                        response.body()?.deleteTaskRepetition
                                    )
                                )
                            } else {
                                Utils.toastMsgSnackBar(
                                    resources.getString(R.string.delete_repeat_task_toast_text),
                                    binding.taskParentView
                                )
                                // After a reported delete both permissions are set, so the user
                                // can delete again or add a new repetition.
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition =
                                    true
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canAddRepetition =
                                    true

                            }
                        }
                    }

                    // Network failures show no message and leave the task's flags unchanged.
                    override fun onFailure(call: Call<DeleteTaskRepetitionParser?>, t: Throwable) {
                    }

                })
            } else if (createMode.value!! && singleTaskViewModel.taskSingleStreamModel.value?.task != null) {
                // In create mode, clear the task's repetition
                singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition = null

            }
        } else if (!createMode.value!!) {
            // Only a message that differs from the never text by letter case reaches this check,
            // because an exact match is handled by the first branch.
            if (repetitionModel.repetitionMessage.equals(
                    getString(R.string.never_text),
                    true
                )
            ) {
                if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition) {
                    // The delete request needs a stream id, so nothing is sent when the repetition
                    // or its id is missing.
                    if (singleTaskViewModel.taskSingleStreamModel.value?.task?.repetition != null && singleTaskViewModel.taskSingleStreamModel.value?.task?.repetition?.repetitionStreamId != null) {
                        apiInterface!!.deleteTaskRepetitionApi(
                            AppController.getInstance().currentScopeId,
                            (singleTaskViewModel.taskSingleStreamModel.value?.task?.repetition?.repetitionStreamId)!!
                        ).enqueue(object : Callback<DeleteTaskRepetitionParser?> {
                            override fun onResponse(
                                call: Call<DeleteTaskRepetitionParser?>,
                                response: Response<DeleteTaskRepetitionParser?>
                            ) {
                                if (response.body() != null) {
                                    // The body is copied into a local value so the later checks do
                                    // not call response.body() again.
                                    val responseObject = response.body()
                                    if (responseObject is DeleteTaskRepetitionParser) {
                                        // Any result other than "success", including null, falls
                                        // through to the error messages.
                                        if (responseObject.deleteTaskRepetition.result != null && responseObject.deleteTaskRepetition.result == "success") {
                                            Utils.toastMsgSnackBar(
                                                resources.getString(R.string.delete_repeat_task_toast_text),
                                                binding.taskParentView
                                            )
                                            // This clears the delete permission so the same
                                            // repetition is not deleted twice.
                                            singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition =
                                                false

                                        } else {
                                            // The server reason is passed to the shared error
                                            // handler and is also shown in this view.
                                            if (responseObject.deleteTaskRepetition.reason != null) {
                                                APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                                    UtilityFunctions.convertModelJsonObject(
                                                        response.body()?.deleteTaskRepetition
                                                    )
                                                )
                                                Utils.toastMsgSnackBar(
                                                    responseObject.deleteTaskRepetition.reason!!,
                                                    binding.taskParentView
                                                )
                                            } else {
                                                Utils.toastMsgSnackBar(
                                                    resources.getString(R.string.something_went_wrong),
                                                    binding.taskParentView
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onFailure(call: Call<DeleteTaskRepetitionParser?>, t: Throwable) {
                            }

                        })
                    }
                }
            } else if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canUpdateRepetition) {
                //Update the repetition
                try {
                    apiInterface!!.updateTaskRepetitionApi(
                        AppController.getInstance().currentScopeId,
                        (if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canUpdateRepetition) repetitionModel.repetitionStreamId else singleTaskViewModel.taskSingleStreamModel.value?.task!!.streamId)!!,
                        repetitionModel.repetitionType,
                        repetitionModel.howOftenRepetition,
                        if (repetitionModel.repetitionDaysOfWeek != null && !StringUtils.isEmpty(
                                repetitionModel.repetitionDaysOfWeek.toString()
                            )
                        )
                            repetitionModel.repetitionDaysOfWeek.toString()
                                .replace("[", "").replace("]", "").replace(" ", "") else null,
                        if (repetitionModel.repetitionDayOfMonth > 0) repetitionModel.repetitionDayOfMonth else null,
                        if (repetitionModel.repetitionMonthOfYear > 0) repetitionModel.repetitionMonthOfYear else null,
                        if (repetitionModel.repetitionEndYear > 0) repetitionModel.repetitionEndYear else null,
                        if (repetitionModel.repetitionEndMonth > 0) repetitionModel.repetitionEndMonth else null,
                        if (repetitionModel.repetitionEndDate > 0) repetitionModel.repetitionEndDate else null,
                        if (repetitionModel.repetitionWeekType >= 0) repetitionModel.repetitionWeekType else null
                    ).enqueue(object : Callback<UpdateTaskRepetitionParser?> {
                        override fun onResponse(
                            call: Call<UpdateTaskRepetitionParser?>,
                            response: Response<UpdateTaskRepetitionParser?>
                        ) {
                            if (response.body() != null && response.body() != null) {
                                val responseObject = response.body()
                                // The flags change only on "success". Any other result leaves them
                                // as they were.
                                if (responseObject?.updateTaskRepetition?.result != null && responseObject.updateTaskRepetition.result == "success") {
                                    Utils.toastMsgSnackBar(
                                        resources.getString(R.string.repeat_task_toast_text),
                                        binding.taskParentView
                                    )
                                    singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition =
                                        true

                                } else {
                                    if (responseObject?.updateTaskRepetition?.reason != null) {
                                        APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                            UtilityFunctions.convertModelJsonObject(
                                                response.body()?.updateTaskRepetition
                                            )
                                        )
                                        Utils.toastMsgSnackBar(
                                            responseObject.updateTaskRepetition.reason!!,
                                            binding.taskParentView
                                        )
                                    } else {
                                        Utils.toastMsgSnackBar(
                                            resources.getString(R.string.something_went_wrong),
                                            binding.taskParentView
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(call: Call<UpdateTaskRepetitionParser?>, t: Throwable) {
                        }

                    })

                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canAddRepetition) {
                //Add the repetition
                apiInterface!!.addTaskRepetitionApi(
                    AppController.getInstance().currentScopeId,
                    if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canUpdateRepetition) singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition!!.repetitionStreamId!! else singleTaskViewModel.taskSingleStreamModel.value?.task!!.streamId!!,
                    repetitionModel.repetitionType,
                    repetitionModel.howOftenRepetition,
                    if (repetitionModel.repetitionDaysOfWeek != null && !StringUtils.isEmpty(repetitionModel.repetitionDaysOfWeek.toString())) repetitionModel.repetitionDaysOfWeek.toString()
                        .replace("[", "").replace("]", "").replace(" ", "") else null,
                    if (repetitionModel.repetitionDayOfMonth > 0) repetitionModel.repetitionDayOfMonth else null,
                    if (repetitionModel.repetitionMonthOfYear > 0) repetitionModel.repetitionMonthOfYear else null,
                    if (repetitionModel.repetitionEndYear > 0) repetitionModel.repetitionEndYear else null,
                    if (repetitionModel.repetitionEndMonth > 0) repetitionModel.repetitionEndMonth else null,
                    if (repetitionModel.repetitionEndDate > 0) repetitionModel.repetitionEndDate else null,
                    if (repetitionModel.repetitionWeekType >= 0) repetitionModel.repetitionWeekType else null
                ).enqueue(object : Callback<AddTaskRepetitionParser?> {
                    override fun onResponse(
                        call: Call<AddTaskRepetitionParser?>,
                        response: Response<AddTaskRepetitionParser?>
                    ) {
                        // This condition checks the same thing twice. One non-null body check is
                        // enough to reach the result.
                        if (response.body() != null && response.body() != null) {
                            val responseObject = response.body()
                            if (responseObject?.addTaskRepetition?.result != null && responseObject.addTaskRepetition.result == "success") {
                                Utils.toastMsgSnackBar(
                                    resources.getString(R.string.repeat_task_toast_text),
                                    binding.taskParentView
                                )
                                // The repetition the server returns is kept so later updates and
                                // deletes can use its repetitionStreamId.
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition =
                                    responseObject.addTaskRepetition.repetition
                                // After an add, only update and delete are allowed, so a second
                                // call takes the update branch.
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition =
                                    true
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canAddRepetition =
                                    false
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canUpdateRepetition =
                                    true
                            } else {
                                if (responseObject?.addTaskRepetition?.reason != null) {
                                    APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()?.addTaskRepetition
                                        )
                                    )
                                    Utils.toastMsgSnackBar(
                                        responseObject.addTaskRepetition.reason!!,
                                        binding.taskParentView
                                    )
                                } else {
                                    Utils.toastMsgSnackBar(
                                        resources.getString(R.string.something_went_wrong),
                                        binding.taskParentView
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<AddTaskRepetitionParser?>, t: Throwable) {
                    }

                })
            }
        } else if (singleTaskViewModel.taskSingleStreamModel.value?.task != null) {
            // In create mode, keep the chosen repetition on the task
            singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition = repetitionModel
        }
        // This runs right after the requests are queued, not when they finish, so the fragment in
        // R.id.content is removed whatever the server later answers.
        if (this.supportFragmentManager.findFragmentById(R.id.content) != null) {
            this.supportFragmentManager.beginTransaction()
                .remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
        }
    }

}
