package com.zoho.zohopulse.main.tasks

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.BoardSectionsOuterModel
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback, FileUploadService.OnFileUploadInProgress,
    onDeleteFileButtonClickListener, OnTimeLogAddListener {

    /**
     * Kept between calls. If the task model has no partition id, the boardId found on an earlier
     * call is used again.
     */
    private var boardId: String? = null

    private var onlyBoardTask: Boolean? = null
    private var onlyPrivateTask: Boolean? = null

    private var sectionId: String? = null

    /**
     * Starts as an empty model rather than null; each response with a body replaces it.
     */
    private var boardSectionsModel: BoardSectionsModel? = BoardSectionsModel()

    /**
     * One client per activity instance, created at construction.
     */
    private val apiInterface: ApiInterface? = APIClient.getRetrofit().create(ApiInterface::class.java)

    /**
     * Loads the sections of the task's board and copies the board, section, visibility flags and
     * priority and status options onto the task model in getSingleTaskViewModel(). `from` decides
     * whether the chosen priority and status are reapplied.
     */
    internal fun callBoardSectionsApi(from: String?) {
        // boardId is overwritten only when the whole chain from task to partition to id is
        // present.
        if (getSingleTaskViewModel() != null && getSingleTaskViewModel().taskSingleStreamModel != null && getSingleTaskViewModel().taskSingleStreamModel.value != null) {
            if (getSingleTaskViewModel().taskSingleStreamModel.value!!.task != null) {
                if (getSingleTaskViewModel().taskSingleStreamModel.value!!.task!!.partition != null) {
                    if (getSingleTaskViewModel().taskSingleStreamModel.value!!.task!!.partition!!.id != null) {
                        boardId = getSingleTaskViewModel().taskSingleStreamModel.value!!.task!!.partition!!.id
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(boardId)) {

            apiInterface!!.boardSectionsApi(AppController.getInstance().currentScopeId, boardId!!).enqueue(object :
                Callback<BoardSectionsOuterModel> {
                override fun onResponse(call: Call<BoardSectionsOuterModel>, response: Response<BoardSectionsOuterModel>) {
                    if (response.body() != null) {
                        // Showing the error does not end the method; the same body is still
                        // applied below.
                        if (response.body()?.boardSections?.result == "failure") {
                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.boardSections))
                        }
                        val model = response.body()!!
                        val boardSectionsModel = model.boardSections
                        // Set before the calls that follow so they see this response's sections,
                        // while the local name above shadows the field inside this callback.
                        this@ConnectSingleTaskActivity.boardSectionsModel = model.boardSections

                        // Runs after the field has been replaced with this response's sections.
                        checkAndSetAssigneesForBoards()

                        // The shared task model is edited in place. A fresh model is made only
                        // when none exists, and task is made non-null so the task!! accesses below
                        // hold.
                        var connectSingleStreamModel = getSingleTaskViewModel().taskSingleStreamModel.value

                        if (connectSingleStreamModel == null) {
                            connectSingleStreamModel = ConnectSingleStreamModel()
                        }

                        if (connectSingleStreamModel!!.task == null) {
                            connectSingleStreamModel.task = TaskSingleStreamModel()
                        }
                        // With a section id, the task's section becomes the matching section of
                        // this board. It becomes null when none matches or the board has no
                        // sections.
                        if (getSectionId() != null && getSectionId()!!.length > 0) {
                            connectSingleStreamModel.task!!.section = boardSectionsModel!!.sections?.firstOrNull { t -> t.id == getSectionId() }
                        }
                        // Partition and visibility flags are always overwritten from this response
                        // and the activity's flags; isPrivate mirrors onlyPrivate.
                        connectSingleStreamModel.task!!.partition = boardSectionsModel!!.board
                        connectSingleStreamModel.task!!.onlyBoard = getOnlyBoardTask()
                        connectSingleStreamModel.task!!.onlyPrivate = getOnlyPrivateTask()
                        connectSingleStreamModel.task!!.isPrivate = getOnlyPrivateTask()

                        // Priority and status are both handled only inside this block. When the
                        // response carries no board, neither the board's options nor the saved
                        // defaults are written to the task.
                        if (boardSectionsModel!!.board != null) {
                            if (boardSectionsModel!!.board!!.customPriority != null) {
                                connectSingleStreamModel.task!!.customPriority = boardSectionsModel!!.board!!.customPriority
                                // Reads as (no `from` and no task id) or `from` == "movetask",
                                // because && binds tighter than ||. A new task opened without a
                                // caller tag, or a task being moved, gets its priority remapped or
                                // defaulted. Any other case, such as from = "edit" on a task with
                                // an id, only stores the board's priority options and leaves the
                                // chosen priority alone.
                                if (StringUtils.isEmpty(from) && StringUtils.isEmpty(connectSingleStreamModel.task!!.id) || !StringUtils.isEmpty(
                                        from
                                    ) && from == "movetask"
                                ) {
                                    if (boardSectionsModel!!.board!!.customPriority!!.options != null && boardSectionsModel!!.board!!.customPriority!!.options.size > 0) {
                                        // Outside create mode, with a priority already chosen,
                                        // that priority is swapped for the board option with the
                                        // same mappingType. If the current priority has no
                                        // mappingType, its id is compared with each option's
                                        // mappingType instead. Options with an empty mappingType
                                        // never match. The loop does not stop at a hit, so the
                                        // last match wins, and with no match the priority is left
                                        // as it was. In every other case the first option becomes
                                        // the priority.
                                        if (!getCreateMode().value!! && getSingleTaskViewModel().taskPriority != null && getSingleTaskViewModel().taskPriority!!.value != null) {
                                            for (i in boardSectionsModel!!.board!!.customPriority!!.options.indices) {
                                                if (!StringUtils.isEmpty(boardSectionsModel!!.board!!.customPriority!!.options[i].mappingType)) {
                                                    if (!StringUtils.isEmpty(getSingleTaskViewModel().taskPriority!!.value!!.mappingType)) {
                                                        if (boardSectionsModel!!.board!!.customPriority!!.options[i].mappingType == getSingleTaskViewModel().taskPriority!!.value!!.mappingType) {
                                                            getSingleTaskViewModel().taskPriority!!.value =
                                                                boardSectionsModel!!.board!!.customPriority!!.options[i]
                                                            connectSingleStreamModel.task!!.taskPriority =
                                                                boardSectionsModel!!.board!!.customPriority!!.options[i]
                                                        }
                                                    } else if (!StringUtils.isEmpty(getSingleTaskViewModel().taskPriority!!.value!!.id)
                                                        && getSingleTaskViewModel().taskPriority!!.value!!.id == boardSectionsModel!!.board!!.customPriority!!.options[i].mappingType
                                                    ) {
                                                        getSingleTaskViewModel().taskPriority!!.value =
                                                            boardSectionsModel!!.board!!.customPriority!!.options[i]
                                                        connectSingleStreamModel.task!!.taskPriority =
                                                            boardSectionsModel!!.board!!.customPriority!!.options[i]
                                                    }
                                                }
                                            }
                                        } else {
                                            getSingleTaskViewModel().taskPriority!!.value =
                                                boardSectionsModel!!.board!!.customPriority!!.options[0]
                                            connectSingleStreamModel.task!!.taskPriority =
                                                boardSectionsModel!!.board!!.customPriority!!.options[0]
                                        }
                                    }
                                }
                            } else {
                                // The board defines no priorities, so the "defaultPriority" array
                                // saved in prefs is wrapped as {"options": [...]}, the shape Gson
                                // maps onto TaskCustomStatusPriorityModel. For example, [a, b]
                                // becomes {"options": [a, b]}. A parse failure is logged and
                                // leaves customPriority null.
                                val taskItemsPreference = CommonUtils.getTaskItemsFromPrefs()
                                if (taskItemsPreference != null && taskItemsPreference.has(
                                        "defaultPriority"
                                    ) && taskItemsPreference.getJSONArray("defaultPriority").length() > 0
                                ) {
                                    val prioritiesJson = JSONObject()
                                    prioritiesJson.put(
                                        "options",
                                        taskItemsPreference.getJSONArray("defaultPriority")
                                    )
                                    connectSingleStreamModel.task!!.customPriority =
                                        try {
                                            Gson().fromJson(
                                                prioritiesJson.toString(),
                                                TaskCustomStatusPriorityModel::class.java
                                            )
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                            null
                                        }
                                    if (StringUtils.isEmpty(from) && StringUtils.isEmpty(connectSingleStreamModel.task!!.id) || !StringUtils.isEmpty(
                                            from
                                        ) && from == "movetask"
                                    ) {
                                        if (connectSingleStreamModel.task!!.customPriority!!.options != null && connectSingleStreamModel.task!!.customPriority!!.options.size > 0) {
                                            // Same mappingType-then-id matching as for the board's
                                            // own priorities above.
                                            if (!getCreateMode().value!! && getSingleTaskViewModel().taskPriority != null && getSingleTaskViewModel().taskPriority!!.value != null) {
                                                for (i in connectSingleStreamModel.task!!.customPriority!!.options.indices) {
                                                    if (!StringUtils.isEmpty(connectSingleStreamModel.task!!.customPriority!!.options[i].mappingType)) {
                                                        if (!StringUtils.isEmpty(getSingleTaskViewModel().taskPriority!!.value!!.mappingType)) {
                                                            if (connectSingleStreamModel.task!!.customPriority!!.options[i].mappingType == getSingleTaskViewModel().taskPriority!!.value!!.mappingType) {
                                                                getSingleTaskViewModel().taskPriority!!.value =
                                                                    connectSingleStreamModel.task!!.customPriority!!.options[i]
                                                                connectSingleStreamModel.task!!.taskPriority =
                                                                    connectSingleStreamModel.task!!.customPriority!!.options[i]
                                                            }
                                                        } else if (!StringUtils.isEmpty(getSingleTaskViewModel().taskPriority!!.value!!.id)
                                                            && getSingleTaskViewModel().taskPriority!!.value!!.id == connectSingleStreamModel.task!!.customPriority!!.options[i].mappingType
                                                        ) {
                                                            getSingleTaskViewModel().taskPriority!!.value =
                                                                connectSingleStreamModel.task!!.customPriority!!.options[i]
                                                            connectSingleStreamModel.task!!.taskPriority =
                                                                connectSingleStreamModel.task!!.customPriority!!.options[i]
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (this@ConnectSingleTaskActivity.boardSectionsModel == null && (getSingleTaskViewModel().taskPriority == null || getSingleTaskViewModel().taskPriority!!.value == null)) {
                                                    getSingleTaskViewModel().taskPriority!!.value =
                                                        connectSingleStreamModel.task!!.customPriority!!.options[0]
                                                } else if (this@ConnectSingleTaskActivity.boardSectionsModel != null) {
                                                    getSingleTaskViewModel().taskPriority!!.value =
                                                        connectSingleStreamModel.task!!.customPriority!!.options[0]
                                                }
                                                // Whichever view-model branch ran, the task's own
                                                // priority becomes the first default option.
                                                connectSingleStreamModel.task!!.taskPriority =
                                                    connectSingleStreamModel.task!!.customPriority!!.options[0]
                                            }
                                        }
                                    }
                                }
                            }

                            if (boardSectionsModel!!.board!!.customStatus != null) {
                                connectSingleStreamModel.task!!.customStatus = boardSectionsModel!!.board!!.customStatus
                                if (StringUtils.isEmpty(from) && StringUtils.isEmpty(connectSingleStreamModel.task!!.id) || !StringUtils.isEmpty(
                                        from
                                    ) && from == "movetask"
                                ) {
                                    // Unlike priority, status defaults are applied only while the
                                    // stream model itself has no id. The prefs fallback for
                                    // statuses below has no such check.
                                    if (connectSingleStreamModel.id == null) {
                                        if (boardSectionsModel!!.board!!.customStatus!!.options != null && boardSectionsModel!!.board!!.customStatus!!.options.size > 0) {
                                            if (!getCreateMode().value!! && getSingleTaskViewModel().taskStatus != null && getSingleTaskViewModel().taskStatus!!.value != null) {
                                                for (i in boardSectionsModel!!.board!!.customStatus!!.options.indices) {
                                                    if (!StringUtils.isEmpty(boardSectionsModel!!.board!!.customStatus!!.options[i].mappingType)) {
                                                        if (!StringUtils.isEmpty(getSingleTaskViewModel().taskStatus!!.value!!.mappingType)) {
                                                            if (boardSectionsModel!!.board!!.customStatus!!.options[i].mappingType == getSingleTaskViewModel().taskStatus!!.value!!.mappingType) {
                                                                getSingleTaskViewModel().taskStatus!!.value =
                                                                    boardSectionsModel!!.board!!.customStatus!!.options[i]
                                                                connectSingleStreamModel.task!!.taskStatus =
                                                                    boardSectionsModel!!.board!!.customStatus!!.options[i]
                                                            }
                                                        } else if (!StringUtils.isEmpty(getSingleTaskViewModel().taskStatus!!.value!!.id)
                                                            && getSingleTaskViewModel().taskStatus!!.value!!.id == boardSectionsModel!!.board!!.customStatus!!.options[i].mappingType
                                                        ) {
                                                            getSingleTaskViewModel().taskStatus!!.value =
                                                                boardSectionsModel!!.board!!.customStatus!!.options[i]
                                                            connectSingleStreamModel.task!!.taskStatus =
                                                                boardSectionsModel!!.board!!.customStatus!!.options[i]
                                                        }
                                                    }
                                                }
                                            } else {
                                                getSingleTaskViewModel().taskStatus!!.value =
                                                    boardSectionsModel!!.board!!.customStatus!!.options[0]
                                                connectSingleStreamModel.task!!.taskStatus =
                                                    boardSectionsModel!!.board!!.customStatus!!.options[0]
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Same fallback as for priorities, built from the "defaultStatus"
                                // array in prefs.
                                val taskItemsPreference = CommonUtils.getTaskItemsFromPrefs()
                                if (taskItemsPreference != null && taskItemsPreference.has(
                                        "defaultStatus"
                                    ) && taskItemsPreference.getJSONArray("defaultStatus").length() > 0
                                ) {
                                    val statusJson = JSONObject()
                                    statusJson.put(
                                        "options",
                                        taskItemsPreference.getJSONArray("defaultStatus")
                                    )
                                    connectSingleStreamModel.task!!.customStatus =
                                        try {
                                            Gson().fromJson(
                                                statusJson.toString(),
                                                TaskCustomStatusPriorityModel::class.java
                                            )
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                            null
                                        }
                                    if (StringUtils.isEmpty(from) && StringUtils.isEmpty(connectSingleStreamModel.task!!.id) || !StringUtils.isEmpty(
                                            from
                                        ) && from == "movetask"
                                    ) {
                                        if (connectSingleStreamModel.task!!.customStatus!!.options != null && connectSingleStreamModel.task!!.customStatus!!.options.size > 0) {
                                            // Same mappingType-then-id matching as for the board's
                                            // own statuses above.
                                            if (!getCreateMode().value!! && getSingleTaskViewModel().taskStatus != null && getSingleTaskViewModel().taskStatus!!.value != null) {
                                                for (i in connectSingleStreamModel.task!!.customStatus!!.options.indices) {
                                                    if (!StringUtils.isEmpty(connectSingleStreamModel.task!!.customStatus!!.options[i].mappingType)) {
                                                        if (!StringUtils.isEmpty(getSingleTaskViewModel().taskStatus!!.value!!.mappingType)) {
                                                            if (connectSingleStreamModel.task!!.customStatus!!.options[i].mappingType == getSingleTaskViewModel().taskStatus!!.value!!.mappingType) {
                                                                getSingleTaskViewModel().taskStatus!!.value =
                                                                    connectSingleStreamModel.task!!.customStatus!!.options[i]
                                                                connectSingleStreamModel.task!!.taskStatus =
                                                                    connectSingleStreamModel.task!!.customStatus!!.options[i]
                                                            }
                                                        } else if (!StringUtils.isEmpty(getSingleTaskViewModel().taskStatus!!.value!!.id)
                                                            && getSingleTaskViewModel().taskStatus!!.value!!.id == connectSingleStreamModel.task!!.customStatus!!.options[i].mappingType
                                                        ) {
                                                            getSingleTaskViewModel().taskStatus!!.value =
                                                                connectSingleStreamModel.task!!.customStatus!!.options[i]
                                                            connectSingleStreamModel.task!!.taskStatus =
                                                                connectSingleStreamModel.task!!.customStatus!!.options[i]
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (this@ConnectSingleTaskActivity.boardSectionsModel == null && (getSingleTaskViewModel().taskStatus == null || getSingleTaskViewModel().taskStatus!!.value == null)) {
                                                    getSingleTaskViewModel().taskStatus!!.value =
                                                        connectSingleStreamModel.task!!.customStatus!!.options[0]
                                                } else if (this@ConnectSingleTaskActivity.boardSectionsModel != null) {
                                                    getSingleTaskViewModel().taskStatus!!.value =
                                                        connectSingleStreamModel.task!!.customStatus!!.options[0]
                                                }
                                                if (connectSingleStreamModel.task != null) {
                                                    connectSingleStreamModel.task!!.taskStatus =
                                                        connectSingleStreamModel.task!!.customStatus!!.options[0]
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        this@ConnectSingleTaskActivity.boardSectionsModel = boardSectionsModel

                        // setValue needs the main thread, which Retrofit's default Android
                        // callback executor provides. Sections are published before the task
                        // model, so observers of sections fire first.
                        getSingleTaskViewModel().boardSectionsModel.value =
                            this@ConnectSingleTaskActivity.boardSectionsModel

                        if (getSingleTaskViewModel().taskSingleStreamModel == null) {
                            getSingleTaskViewModel().taskSingleStreamModel =
                                MutableLiveData<ConnectSingleStreamModel>(
                                    ConnectSingleStreamModel()
                                )
                        }
                        // Setting the same mutated instance still notifies observers, which is how
                        // the in-place edits above reach them.
                        getSingleTaskViewModel().taskSingleStreamModel.value =
                            connectSingleStreamModel
                        // Reached only with a non-null body. A null body or a failed call skips
                        // it.
                        setPartitionMembersForComment()
                    }
                }

                // A network failure leaves the task model and sections as they were and shows no
                // message.
                override fun onFailure(call: Call<BoardSectionsOuterModel>, t: Throwable) {
                }
            })
        } else {

            // Without a board id nothing is requested, and the model is written back only when a
            // visibility flag is set.
            var connectSingleStreamModel = getSingleTaskViewModel().taskSingleStreamModel.value

            if (connectSingleStreamModel == null) {
                connectSingleStreamModel = ConnectSingleStreamModel()
            }

            if (connectSingleStreamModel!!.task == null) {
                connectSingleStreamModel.task = TaskSingleStreamModel()
            }
            // A null flag counts as false. When neither flag is true, the model is not stored,
            // including one created just above.
            if (onlyPrivateTask != null && onlyPrivateTask!! || onlyBoardTask != null && onlyBoardTask!!) {
                if (connectSingleStreamModel.task == null) {
                    connectSingleStreamModel.task = TaskSingleStreamModel()
                }
                connectSingleStreamModel.task!!.onlyBoard = onlyBoardTask
                connectSingleStreamModel.task!!.onlyPrivate = onlyPrivateTask
                connectSingleStreamModel.task!!.isPrivate = onlyPrivateTask

                // The model returned by ensureAttachments replaces the local one before it is
                // published.
                connectSingleStreamModel = ensureAttachments(connectSingleStreamModel)
                getSingleTaskViewModel().taskSingleStreamModel.value = connectSingleStreamModel
            }

            // Runs in this branch whether or not the model was stored.
            setPartitionMembersForComment()
        }
    }

}
