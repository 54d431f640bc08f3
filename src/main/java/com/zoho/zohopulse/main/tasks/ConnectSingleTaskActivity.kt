package com.zoho.zohopulse.main.tasks

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.databinding.ActivityConnectSingleTaskBinding
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fragment.CommentListType
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.QuickLinksModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.SectionMainModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import java.util.ArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONArray

class ConnectSingleTaskActivity: ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    FileUploadAdapter.onDeleteFileButtonClickListener, OnTimeLogAddListener {

    lateinit var singleTaskViewModel: SingleTaskVM
    lateinit var binding: ActivityConnectSingleTaskBinding
    private var boardId: String? = null
    private var currentGalleryRecAdapter: GalleryRecAdapter? = null
    private var galleryAttachmentView: RecyclerView? = null
    private var checklistId: String? = null
    private var taskId: String? = null
    private var checklistModel: CheckListModel? = null
    private var sectionId: String? = null

    private var isBackpressed = false
    private var isFromSharedContent: Boolean = false
    private var sharedFilesList: ArrayList<Uri>? = null
    private var wasKeyBoardOpened: Boolean = false
    private var parentCommentIdPos: Int?  = -1
    private var isTaskDeleted : Boolean = false
    private var boardDetails : BoardModel = BoardModel()
    private var sectionDetails : SectionMainModel = SectionMainModel()
    private var onlyPrivateTask : Boolean? = null
    private var onlyBoardTask : Boolean? = null
    /**
     * Starts in create mode until an existing task is loaded.
     */
    private var createMode : MutableLiveData<Boolean> = MutableLiveData(true)
    private var streamId: String = ""
    private var singleCommentId: String = ""
    var myBoardsModel:MyBoarsModel = MyBoarsModel()
    private var boardSectionsModel : BoardSectionsModel = BoardSectionsModel()
    private val timePickerDialogFragment = TimePickerDialogFragment()
    private var galleryAdapterList: ArrayList<GalleryRecAdapter>? = ArrayList()
    private var inviteMembers = 4
    private var checklistToTaskResultLauncher: ActivityResultLauncher<Intent>? = null
    var canChangeBoard = true
    private var scrollToTaskType: String = "COMMENT"
    private var baseStreamUrl: String = ""
    private var baseStreamId: String = ""

    companion object {
        private const val timeLogFragmentResult = "TimeLogResult"
    }

    private var titleTextWatcher = object : TextWatcher {
        override fun beforeTextChanged( charSequence : CharSequence, start : Int, count : Int, after : Int ) {

        }
        override fun onTextChanged( charSequence : CharSequence, start : Int, before: Int, count : Int ){

        }
        // Copies each edit of the title field into taskTitleTextView and re-checks whether
        // creation can be enabled; exceptions are logged and the edit is kept.
        override fun afterTextChanged( editable: Editable) {
            try {
                binding.taskTitleTextView.setText(editable.toString())
                checkToEnableCreate(false)
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the task payload from the first gallery adapter only; a null model is replaced by a
     * new empty one, so the result is never null.
     */
    private fun ensureAttachments(model: ConnectSingleStreamModel?): ConnectSingleStreamModel? {
        val connectSingleStreamModel = model ?: ConnectSingleStreamModel()

        if (galleryAdapterList != null) {
            if (galleryAdapterList!!.size > 0) {
                val list = galleryAdapterList!![0].getImageUploadModelArray()
                if (list != null) {
                    // Works on a copy, so the loop is unaffected if the adapter's list changes
                    // during it.
                    val array = ArrayList(list)
                    val images = JSONArray()
                    val attachments = JSONArray()
                    for (i in array.indices) {
                        // An item is an image when its content type contains "image" or matches
                        // IMAGE_SUPPORTED_FILES; an empty content type always goes to attachments.
                        if (!StringUtils.isEmpty(array[i].contentType) && (array[i].contentType!!.contains("image") || CommonUtils.isArrayPresentInType(StringConstants.IMAGE_SUPPORTED_FILES, array[i].contentType!!))) {
                            UtilityFunctions.convertModelJsonObject(array[i])?.let { images.put(it) }
                        } else UtilityFunctions.convertModelJsonObject(array[i])?.let { attachments.put(it) }
                    }
                    // The stream-level lists are only overwritten when non-empty, so earlier
                    // values survive when nothing of that kind was picked.
                    if (attachments.length() > 0) {
                        // A parse failure logs the error and stores null instead of a partial
                        // list.
                        connectSingleStreamModel.attachments = try {
                            Gson().fromJson<ArrayList<TaskStreamAttachmentsModel>>(attachments.toString(), object: TypeToken<ArrayList<TaskStreamAttachmentsModel>>(){}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                    }
                    if (images.length() > 0) {
                        connectSingleStreamModel.images = try {
                            Gson().fromJson<ArrayList<TaskStreamAttachmentsModel>>(images.toString(), object: TypeToken<ArrayList<TaskStreamAttachmentsModel>>(){}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                    }
                    // Unlike the stream-level lists, the task lists are always overwritten, with
                    // empty lists when nothing of that kind was picked.
                    if (connectSingleStreamModel.task != null){
                        connectSingleStreamModel.task!!.images = try {
                            Gson().fromJson<ArrayList<TaskStreamAttachmentsModel>>(images.toString(), object: TypeToken<ArrayList<TaskStreamAttachmentsModel>>(){}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                        connectSingleStreamModel.task!!.attachments = try {
                            Gson().fromJson<ArrayList<TaskStreamAttachmentsModel>>(attachments.toString(), object: TypeToken<ArrayList<TaskStreamAttachmentsModel>>(){}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                        // Counts every picked item, including any whose JSON conversion returned
                        // null. For example, 2 images and 1 file give 3.
                        connectSingleStreamModel.task!!.attachCount = array.size
                    }
                    return connectSingleStreamModel
                } else {
                    return connectSingleStreamModel
                }
            } else {
                return connectSingleStreamModel
            }
        }
        return connectSingleStreamModel
    }

    // Initialize task stream model from Intent values

    private fun setIntentValuesToViewModel() {
        if (singleTaskViewModel != null) {
            // This replaces the LiveData object itself, so observers attached to an earlier object
            // are not carried over; it has to run before anything observes it.
            if (singleTaskViewModel.taskSingleStreamModel == null || singleTaskViewModel.taskSingleStreamModel.value == null) {
                singleTaskViewModel.taskSingleStreamModel = MutableLiveData(ConnectSingleStreamModel())
            }
            if (singleTaskViewModel.taskSingleStreamModel.value != null) {
                // This is the same object held by the LiveData, so the edits below change it in
                // place; the assignment at the end notifies observers.
                val model: ConnectSingleStreamModel = singleTaskViewModel.taskSingleStreamModel.value!!
                if (model.task == null) {
                    singleTaskViewModel.taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                }
                // The base stream is only attached when an id was passed; the url is copied as is,
                // even when empty.
                if (!StringUtils.isEmpty(baseStreamId)){
                    val baseStream = QuickLinksModel()
                    baseStream.id = baseStreamId
                    baseStream.url = baseStreamUrl
                    model.task?.baseStream = baseStream
                }

                if (checklistModel != null) {

                    if (!StringUtils.isEmpty(checklistModel!!.title)) {
                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task == null) {
                            singleTaskViewModel.taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                        }
                        val titleArray = UtilityFunctions.convertTextToArrayList(checklistModel!!.title!!)
                        model.task?.title = if (titleArray != null) {
                            try {
                                Gson().fromJson<ArrayList<TaskStreamTitleModel?>?>(titleArray.toString(), object: TypeToken<ArrayList<TaskStreamTitleModel?>?>(){}.type)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                                null
                            }
                        } else null
                    }
                    // A checklist with no due date gives 0, not null.
                    model.task?.endDateLong = checklistModel!!.endDataLong ?: 0
                    model.task?.formattedDueDateTime = checklistModel!!.formattedDueDate
                    model.task?.assignees = checklistModel!!.assignees
                    // Null assignees give a count of 0 and a null assignees list.
                    model.task?.assigneesCount = if (checklistModel!!.assignees != null) checklistModel!!.assignees!!.size else 0

                    singleTaskViewModel.assigneesList.value = checklistModel!!.assignees
                    singleTaskViewModel.dueDateString.value = checklistModel!!.formattedDueDate
                    // Re-evaluates the create button now that assignees and due date may be filled
                    // in.
                    checkToEnableCreate(false)
                }

                // Runs after the checklist values, and any board id forces a board task, never a
                // private one.
                if (!StringUtils.isEmpty(boardId)) {
                    model.task?.isPrivate = false
                    binding.taskTypeText.text = getString(R.string.board_type_task_label)
                }

                if (isFromSharedContent) {
                    if (model.task == null)
                        model.task = TaskSingleStreamModel()
                    val description = loadSharedContentString()
                    // Both fields stay untouched when the shared text is empty; descHtml keeps the
                    // raw string and desc holds the parsed form.
                    if (!StringUtils.isEmpty(description)) {
                        model.task?.descHtml = description
                        val descArray = UtilityFunctions.convertTextToArrayList(description!!)
                        model.task?.desc = if (descArray != null) {
                            try {
                                Gson().fromJson<ArrayList<TaskStreamDescModel?>?>(descArray.toString(), object : TypeToken<ArrayList<TaskStreamDescModel?>?>(){}.type)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                                null
                            }
                        } else null
                        // Mirrors the parsed description into the view model only when it was set
                        // above.
                        singleTaskViewModel.descArray.value = model.task?.desc
                    }
                }
                singleTaskViewModel.taskSingleStreamModel.value = model
            }
        }
    }

    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {
        override fun onScrollBy(scrollY: Float) {
            binding.scrollview.scrollBy(0, scrollY.toInt())
        }

        fun onScrollVertical(scrollY: Float, listType: CommentListType) {
            binding.scrollview.scrollTo(0, scrollY.toInt())
        }

        override fun onListScroll(scrollY: Float, listType: CommentListType) {
            // Comment list offsets are relative to the comments container, so its y position is
            // added to get a scroll view position.
            onScrollVertical(scrollY + binding.commentsContainer!!.y, listType)
        }

        override fun scrollRemaining(scrollY: Float, listType: CommentListType) {
            // Scrolls by the gap between the target and the current scroll position, ending at the
            // same point as scrollTo; a missing container counts as y = 0.
            binding.scrollview.scrollBy(
                0,
                (scrollY + (binding.commentsContainer?.y ?: 0f) - binding.scrollview.scrollY).toInt()
            )
        }

        override fun onScrollEnabled(b: Boolean) {
            binding.scrollview.isScrollingEnabled = b
        }

        override fun onListLayoutCompleted() {
        }

        override fun onCommentItemPositionVisible(position: Int) {

        }

        override fun onCommentAddedOrDeleted(
            topLevelCommentObject: CommentsModel?,
            listType: CommentListType,
            lastThreeReplyOnDelete: Int
        ) {
        }

        override fun onCommentItemUpdated(commentsModel: CommentsModel) {

        }
    }

    /**
     * replay = 1 makes a collector that starts late still get the latest click.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val addDirectCommentClicked = _addDirectCommentClicked.asSharedFlow()
    /**
     * These flows also replay their last value, so views created later start from the current
     * anonymous, locked and private-count state.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val streamLockedFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)


    /**
     * The Retrofit interface is created once, when the activity object is built, before onCreate.
     */
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)

    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)


}
