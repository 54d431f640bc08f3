/*
 * Runs a screen that either creates a task or shows and edits an existing one, depending on the
 * createMode intent extra. Intent extras are read into fields and copied into the shared
 * SingleTaskVM. Later edits to assignees, board, section, tags, files, description, repetition,
 * dependencies and time logs are written back into the view model's taskSingleStreamModel
 * LiveData, often after ensureAttachments rebuilds the file lists from the first gallery adapter.
 * The board sections fetched from the server decide which priority, status, assignees and custom
 * fields apply. Create mode posts the task through createTask on a background AsyncTask, and
 * leaving the screen packs the task into a result Intent with a coded result.
 */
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
import android.app.Activity
import com.google.gson.JsonObject
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.dependency.DependencyListFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyViewModel
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import android.text.format.DateUtils
import android.view.View
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.main.tasks.timelog.ui.UserSelectionListFragment
import com.zoho.zohopulse.main.tasks.timelog.ui.UserTimeLogListFragment
import java.util.Calendar
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import com.zoho.zohopulse.commonUtils.Utils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.commonUtils.getDeviceHeight
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.ui.TaskTimeLogListFragment
import com.zoho.zohopulse.viewutils.ConnectTimerTextView
import com.zoho.zohopulse.volley.AddTaskTimerModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.volley.BoardSectionsOuterModel
import androidx.core.content.ContextCompat
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fragment.CommentFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.os.Handler
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import com.zoho.zohopulse.main.tasks.timelog.ui.EditTimeLogFragment
import java.lang.ref.WeakReference
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.volley.AddTaskRepetitionParser
import com.zoho.zohopulse.volley.DeleteTaskRepetitionParser
import com.zoho.zohopulse.volley.UpdateTaskRepetitionParser
import com.zoho.zohopulse.volley.UpdateTaskParser
import android.content.pm.PackageManager
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import org.json.JSONException
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.zohopulse.customFieldsTask.CustomFieldsModel
import com.zoho.zohopulse.customFieldsTask.CustomFileUploadCallBack
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.TaskDependencyLinkModel
import com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel
import android.os.AsyncTask
import com.zoho.zohopulse.commonUtils.NetworkUtil
import java.net.URLEncoder

/**
 * Single task screen; its back handling closes overlays and fragments first, and only then returns
 * the task's state to the caller.
 *
 * This screen shows a single task and handles its repetition edits, file uploads, file deletes and
 * time logs through the implemented callbacks.
 *
 * Single-task screen that also serves as the permission, gallery and upload-progress callback for
 * its attachment adapters and description editor.
 */
class ConnectSingleTaskActivity: ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    FileUploadAdapter.onDeleteFileButtonClickListener, OnTimeLogAddListener {

    /**
     * Assigned only at the end of setViewModel, so any code that reads it earlier in onCreate
     * throws UninitializedPropertyAccessException. Most methods here read and write the task
     * through its taskSingleStreamModel LiveData, which acts as the single shared copy of the task
     * for this screen, its fragments and the data-bound layout.
     */
    lateinit var singleTaskViewModel: SingleTaskVM
    /**
     * Kotlin already generates a JVM getter named getSingleTaskViewModel for the property above.
     * The JvmName annotation gives this explicit function a different JVM name so the two
     * signatures do not clash. Kotlin code in this class calls it by its Kotlin name, and it
     * returns the same lateinit value, so it throws in the same way if setViewModel has not run
     * yet.
     */
    @JvmName("singleTaskVM") fun getSingleTaskViewModel() = singleTaskViewModel
    /**
     * Inflated in onCreate into the parent activity's parentContainer rather than set as the
     * content view, and given this activity as lifecycle owner so bound LiveData values refresh
     * the layout on their own.
     */
    lateinit var binding: ActivityConnectSingleTaskBinding
    /**
     * Starts from the boardId extra, or an empty string when it is absent. callBoardSectionsApi
     * overwrites it with the task's partition id whenever one is known, and an empty value means
     * that no board sections request is made.
     */
    private var boardId: String? = null
    //////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////Attachment/////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    var currentGalleryRecAdapter: GalleryRecAdapter? = null
    /**
     * The RecyclerView inside the attachment bottom sheet. It is bound in initViews, and its
     * adapter is swapped to whichever gallery adapter is current before the sheet is shown.
     */
    private lateinit var galleryAttachmentView: RecyclerView
    /**
     * Read from the "checklist" extra only when a "taskType" extra is also present, and otherwise
     * left as an empty string.
     */
    private var checklistId: String? = null
    /**
     * Set from the taskId extra, or an empty string. A non-empty value is handed to custom-field
     * gallery adapters and placed in the custom field record URL built by
     * getUploadCustomServerUrl.
     */
    private var taskId: String? = null
    //Global Variable
    private var checklistModel: CheckListModel? = null
    /**
     * The target section id. It comes from the intent at first, and setBoardAndSection replaces it
     * when the user picks a section. callBoardSectionsApi and checkAndSetAssigneesForBoards look
     * the section up by this id in the fetched board sections.
     */
    private var sectionId: String? = null

    /**
     * Set at the very start of onBackPressed. The closeBottomSheet observer skips hiding the sheet
     * once while this is true and then clears it, so that a back press and a close signal do not
     * both act on the sheet.
     */
    private var isBackpressed = false
    /**
     * Comes from the isFromShareContent extra. When true, setIntentValuesToViewModel turns the
     * shared text into the task description.
     */
    private var isFromSharedContent: Boolean = false
    /**
     * URIs shared into the app through ACTION_SEND or ACTION_SEND_MULTIPLE, read once in
     * getIntentValues. It stays null when nothing was shared. The setter is private, so other
     * classes can only read it.
     */
    var sharedFilesList: ArrayList<Uri>? = null
        private set
    /**
     * The last keyboard state the global layout listener reported, so onKeyboardVisibiltyChanged
     * runs only when the state flips and not on every layout pass.
     */
    var wasKeyBoardOpened = false
    private var parentCommentIdPos: Int?  = -1
    /**
     * Set when the view model reports that the task was deleted. From then on onCreateOptionsMenu
     * clears every menu item.
     */
    private var isTaskDeleted : Boolean = false
    /**
     * The board picked in the board and section picker. It becomes null if Gson fails to parse the
     * picked board. callMoveTaskApi compares its id with the task's current board to choose
     * between moving within a board and moving to another board.
     */
    var boardDetails: BoardModel? = BoardModel()
        private set
    /**
     * The section in effect for moves and assignee filtering. setBoardAndSection sets it from the
     * picked section, and checkAndSetAssigneesForBoards sets it from the fetched sections. It
     * falls back to an empty SectionMainModel, so it is never null.
     */
    var sectionDetails: SectionMainModel = SectionMainModel()
        private set
    /**
     * Both flags come from the onlyPrivate and onlyBoard extras and default to false.
     * callBoardSectionsApi copies them onto the task, and onlyPrivateTask also sets the task's
     * isPrivate flag.
     */
    private var onlyPrivateTask : Boolean? = null
    private var onlyBoardTask : Boolean? = null
    /**
     * Holds true for a new task and false for an existing one. Nearly every method reads its value
     * with a not-null assertion, which is only safe because the LiveData is built with an initial
     * value and getIntentValues always writes a Boolean into it.
     */
    private var createMode : MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * The stream id of the task. It starts from the intent and is replaced by the loaded task's
     * streamId each time the taskModel observer fires. A non-empty value is required before the
     * comment fragment is attached or the task is fetched.
     */
    private var streamId: String = ""
    /**
     * The comment to focus once comments load. It is passed to CommentFragment and can be changed
     * later through setSelectedItemId.
     */
    private var singleCommentId: String = ""
    var myBoardsModel:MyBoarsModel = MyBoarsModel()
    /**
     * Holds the latest board sections response. Its type is non-null and it starts as an empty
     * model, so the checks elsewhere that compare it with null always find a value.
     */
    private var boardSectionsModel : BoardSectionsModel = BoardSectionsModel()
    private val timePickerDialogFragment = TimePickerDialogFragment()
    /**
     * Index 0 holds the adapter for the task's own attachments, and every later entry holds the
     * adapter of one file custom field. ensureAttachments, openAttachmentView and createTask read
     * only index 0. When the first custom field is added to an empty list,
     * addUploadFileForCustomFields places that same adapter at index 0 and at index 1.
     */
    var galleryAdapterList = ArrayList<GalleryRecAdapter>()
    /**
     * Request code for the user picker, which is 4. onActivityResult also treats request code 123
     * the same way.
     */
    private var inviteMembers = 4
    /**
     * Registered in setListeners and handed to the checklist adapter, which uses it to start the
     * screen that converts a checklist item into a task and then receives that screen's result.
     */
    private var checklistToTaskResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Taken as is from the shouldNotChangeBoard extra, and true when the extra is absent. When
     * false, picking a section keeps the task's existing board, and a create-mode section pick
     * does not reload the board sections.
     */
    var canChangeBoard = true
    /**
     * Comes from the taskType extra. The value "CHECKLIST" makes onBackPressed report the selected
     * checklist item, or result 109 when no item is selected.
     */
    private var scrollToTaskType: String = "COMMENT"
    /**
     * The stream that the new task is based on. When the id is non-empty,
     * setIntentValuesToViewModel stores the id and url on the task as baseStream, and createTask
     * then adds the id to the URL as streamId.
     */
    private var baseStreamUrl: String = ""
    private var baseStreamId: String = ""

    /**
     * Each title edit is copied into taskTitleTextView and the create tick is checked again, with
     * false passed so that no warning is shown while the user types.
     */
    private var titleTextWatcher = object : TextWatcher {
        override fun beforeTextChanged( charSequence : CharSequence, start : Int, count : Int, after : Int ) {

        }
        override fun onTextChanged( charSequence : CharSequence, start : Int, before: Int, count : Int ){

        }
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
     * Rebuilds the file lists of the given model, or of a new model when it is null, from the
     * upload list of the adapter at index 0. Each item is sorted into images or attachments by
     * content type and stored both on the outer model and on its task. The same object is returned
     * after it has been changed. For example, items typed "image/png", "application/pdf" and an
     * empty type give one image, two attachments and an attachCount of 3.
     */
    private fun ensureAttachments(model: ConnectSingleStreamModel?): ConnectSingleStreamModel {
        val connectSingleStreamModel = model ?: ConnectSingleStreamModel()

        // The list's type is non-null, so this check always passes. An empty list returns the
        // model unchanged.
        if (galleryAdapterList != null) {
            if (galleryAdapterList!!.size > 0) {
                // A null upload list also leaves the model unchanged.
                val list = galleryAdapterList!![0].getImageUploadModelArray()
                if (list != null) {
                    val array = ArrayList(list)
                    val images = JSONArray()
                    val attachments = JSONArray()
                    for (i in array.indices) {
                        // An item counts as an image when its content type is non-empty and either
                        // contains "image" or matches one of IMAGE_SUPPORTED_FILES. Anything else,
                        // including an item with an empty content type, is stored as an
                        // attachment.
                        if (!StringUtils.isEmpty(array[i].contentType) && (array[i].contentType!!.contains("image") || CommonUtils.isArrayPresentInType(StringConstants.IMAGE_SUPPORTED_FILES, array[i].contentType!!))) {
                            UtilityFunctions.convertModelJsonObject(array[i])?.let { images.put(it) }
                        } else UtilityFunctions.convertModelJsonObject(array[i])?.let { attachments.put(it) }
                    }
                    // The outer model's lists are replaced only when the new list is non-empty.
                    // Removing every file therefore leaves the old outer list in place, while the
                    // task's own lists below are set to an empty list.
                    if (attachments.length() > 0) {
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
                    // The task's lists are always rewritten, because Gson turns "[]" into an empty
                    // list. attachCount becomes the total number of adapter items, images
                    // included.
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
        // Copies the fields read from the intent into the view model's task. It must run after
        // setViewModel has assigned the lateinit view model, which is why onCreate calls it in
        // that order.
        if (singleTaskViewModel != null) {
            // A missing or empty LiveData is replaced with a fresh model, so the code below can
            // rely on value being set.
            if (singleTaskViewModel.taskSingleStreamModel == null || singleTaskViewModel.taskSingleStreamModel.value == null) {
                singleTaskViewModel.taskSingleStreamModel = MutableLiveData(ConnectSingleStreamModel())
            }
            if (singleTaskViewModel.taskSingleStreamModel.value != null) {
                val model: ConnectSingleStreamModel = singleTaskViewModel.taskSingleStreamModel.value!!
                if (model.task == null) {
                    singleTaskViewModel.taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                }
                // The base stream is attached only when the streamBaseId extra was non-empty.
                if (!StringUtils.isEmpty(baseStreamId)){
                    val baseStream = QuickLinksModel()
                    baseStream.id = baseStreamId
                    baseStream.url = baseStreamUrl
                    model.task?.baseStream = baseStream
                }

                // This branch handles a checklist item being converted into a task. The item's
                // title text is turned into the title model list, and a Gson failure leaves a null
                // title. The due date defaults to 0 when it is missing, and assigneesCount is the
                // size of the assignee list, or 0 when the list is null.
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
                    model.task?.endDateLong = checklistModel!!.endDataLong ?: 0
                    model.task?.formattedDueDateTime = checklistModel!!.formattedDueDate
                    model.task?.assignees = checklistModel!!.assignees
                    model.task?.assigneesCount = if (checklistModel!!.assignees != null) checklistModel!!.assignees!!.size else 0

                    // The view model's assignee and due date LiveData are also set, so the bound
                    // chips show the prefilled values before anything is saved.
                    singleTaskViewModel.assigneesList.value = checklistModel!!.assignees
                    singleTaskViewModel.dueDateString.value = checklistModel!!.formattedDueDate
                    // Passing false only refreshes the tick icon and shows no warning.
                    checkToEnableCreate(false)
                }

                // A board id from the intent marks the task as a board task. isPrivate is set to
                // false and the type label shows the board task text, before the board sections
                // request fills in the rest.
                if (!StringUtils.isEmpty(boardId)) {
                    model.task?.isPrivate = false
                    binding.taskTypeText.text = getString(R.string.board_type_task_label)
                }

                // Shared text becomes the description. The raw text is kept in descHtml, the
                // parsed array is kept in desc, and descArray is set too so the bound description
                // view updates. Shared text that is missing or empty leaves the description alone.
                if (isFromSharedContent) {
                    if (model.task == null)
                        model.task = TaskSingleStreamModel()
                    val description = loadSharedContentString()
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
                        singleTaskViewModel.descArray.value = model.task?.desc
                    }
                }
                // Writing the same model back into the LiveData notifies observers of the in-place
                // changes made above.
                singleTaskViewModel.taskSingleStreamModel.value = model
            }
        }
    }

    /**
     * Lets CommentFragment drive the outer scroll view. Positions reported by the fragment are
     * relative to commentsContainer, so the container's y offset is added to turn them into scroll
     * positions.
     */
    private val onCommentFragmentInteractionListener = object : OnCommentFragmentInteractionListener {
        override fun onScrollBy(scrollY: Float) {
            binding.scrollview.scrollBy(0, scrollY.toInt())
        }

        fun onScrollVertical(scrollY: Float, listType: CommentListType) {
            binding.scrollview.scrollTo(0, scrollY.toInt())
        }

        override fun onListScroll(scrollY: Float, listType: CommentListType) {
            // For example, a comment at 120 inside the list with the container at y 800 scrolls
            // the page to 920.
            onScrollVertical(scrollY + binding.commentsContainer!!.y, listType)
        }

        // Scrolls by the distance between the current position and the target. For example, a list
        // position of 100, a container at 800 and a current scroll of 600 scroll the page down by
        // 300.
        override fun scrollRemaining(scrollY: Float, listType: CommentListType) {
            binding.scrollview.scrollBy(
                0,
                (scrollY + (binding.commentsContainer?.y ?: 0f) - binding.scrollview.scrollY).toInt()
            )
        }

        // Passed straight to the scroll view, so the fragment can stop the page from scrolling
        // while its own list handles the gesture.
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
     * Emitted by the comment icon in the bottom bar, and exposed to CommentFragment as a read-only
     * SharedFlow. With replay = 1, a fragment that starts collecting later still receives the last
     * click.
     */
    private val _addDirectCommentClicked = MutableSharedFlow<Unit>(replay = 1)
    private val addDirectCommentClicked = _addDirectCommentClicked.asSharedFlow()
    /**
     * These flows are handed to CommentFragment when it is built. Each keeps its last value for
     * late collectors. The private comment count is emitted when a task loads and when request 48
     * returns a count, and the collector in setViewModel rebuilds the options menu for each count.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val streamLockedFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val privateCommentCountFlow = MutableSharedFlow<Int>(replay = 1)


    /**
     * The Retrofit service used for boards, board sections, task update and repetition calls. It
     * is created once when the activity object is constructed.
     */
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)

    /**
     * Emitted from the scroll listener when the page nears the comments area, so that
     * CommentFragment can react when its list comes into view.
     */
    private val onScrollActive = MutableSharedFlow<Unit>(replay = 1)

        /**
         * Handles results coming back from the user picker, the file and image pickers,
         * the description editor and the dependency screens.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Request codes 4 and 123 are handled first, whatever the result code. After that,
            // RESULT_OK picks the branch by request code, result code 111 brings back the
            // description editor's content, and request code 108 brings back a dependency task
            // that was edited or deleted.
            super.onActivityResult(requestCode, resultCode, data)

            // This branch reads the user picker's result. Missing data is ignored.
            if(requestCode == inviteMembers || requestCode == 123){
                if(data != null){
                    // The list type defaults to task assignees, and position defaults to -1.
                    // Position is only used to index the checklist items in the branch that
                    // handles any other list type.
                    var usersListType : String = UserPartitionActivity.Type.TASK.name
                    var position = -1
                    if(data.hasExtra("position")){
                        position = data.getIntExtra("position",-1)
                    }
                    if(data.hasExtra("usersListType")){
                        usersListType = data.getStringExtra("usersListType")!!

                    }
                    // countObject is a JSON string holding userCount and a userDetails array. Any
                    // parse error is caught by the outer catch, which leaves the task unchanged.
                    if(data.hasExtra("countObject")&&!StringUtils.isEmpty(data.getStringExtra("countObject"))){
                        try {
                            val userDetailsObject = JSONObject(data.getStringExtra("countObject")!!)
                            if(singleTaskViewModel.taskSingleStreamModel.value!!.task != null){
                                // There are three outcomes. Users present means the list is
                                // replaced for the given type. A positive userCount with an empty
                                // userDetails array, or a userCount of 0, means the list is
                                // cleared. The task itself must already exist.
                                if (userDetailsObject.optInt("userCount", 0) > 0) {
                                    if (userDetailsObject.has("userDetails") && userDetailsObject.getJSONArray(
                                            "userDetails"
                                        ).length() > 0
                                    ) {
                                        // For task assignees, the list, the count, the bound
                                        // LiveData and the view model's id list are all replaced,
                                        // so createTask later sends the new userIds.
                                        if (usersListType == UserPartitionActivity.Type.TASK.name) {
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees =
                                                try {
                                                    Gson().fromJson<ArrayList<UserDetailsMainModel>>(
                                                        userDetailsObject.getJSONArray("userDetails").toString(),
                                                        object : TypeToken<ArrayList<UserDetailsMainModel>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesCount =
                                                userDetailsObject.getJSONArray("userDetails").length()
                                            singleTaskViewModel.assigneesList.value =
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                            singleTaskViewModel.setAssignedIdsList(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                            )
                                        } else if (usersListType == UserPartitionActivity.Type.TASK_FOLLOWERS.name) {
                                            singleTaskViewModel.followersList.value =
                                                try {
                                                    Gson().fromJson<ArrayList<UserDetailsMainModel>>(
                                                        userDetailsObject.getJSONArray("userDetails").toString(),
                                                        object : TypeToken<ArrayList<UserDetailsMainModel>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                            singleTaskViewModel.setFollowersIdsList(
                                                singleTaskViewModel.followersList.value
                                            )

                                        } else {
                                            val usersDataArray: ArrayList<UserDetailsMainModel> =
                                                ArrayList()
                                            for (i in 0 until userDetailsObject.getJSONArray(
                                                "userDetails"
                                            ).length()) {
                                                val data = UserDetailsMainModel()
                                                data.id = userDetailsObject.getJSONArray(
                                                    "userDetails"
                                                ).getJSONObject(i).optString(
                                                    "id",
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i).optString("zuid", "")
                                                )
                                                data.name =
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i).optString("name", "")
                                                data.hasCustomImg =
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i)
                                                        .optBoolean("hasCustomImg", false)
                                                data.canFollow =
                                                    userDetailsObject.getJSONArray("userDetails")
                                                        .getJSONObject(i)
                                                        .optBoolean("canFollow", false)
                                                usersDataArray.add(data)
                                            }
                                            val subTasksArray = UtilityFunctions.convertListToJsonArray(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                            )
                                            var data =
                                                UtilityFunctions.convertListToJsonArray(
                                                    usersDataArray
                                                )
                                            if (data == null) {
                                                data = JSONArray()
                                            }
                                            // The item is changed inside a JSON copy of the
                                            // checklist items, and the adapter gets a re-parsed
                                            // copy of that JSON. A position of -1 makes
                                            // getJSONObject throw, and the outer catch logs it, so
                                            // nothing changes.
                                            subTasksArray?.getJSONObject(position)
                                                ?.put("assignees", data)

                                            singleTaskViewModel.adapter.updateChecklistItems(
                                                subTasksArray?.let {
                                                    try {
                                                        Gson().fromJson<ArrayList<CheckListModel>>(
                                                            it.toString(),
                                                            object : TypeToken<ArrayList<CheckListModel>>() {}.type
                                                        )
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                        null
                                                    }
                                                }
                                            )
                                            // The same assignees are also set directly on the
                                            // model's checklist item and pushed to checklistItems,
                                            // so the adapter, the model and the LiveData all
                                            // agree.
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!![position].assignees =
                                                usersDataArray
                                            singleTaskViewModel.checklistItems.value =
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                        }
                                    } else {
                                        if (usersListType == UserPartitionActivity.Type.TASK.name) {
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees =
                                                null
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesCount =
                                                0
                                            singleTaskViewModel.assigneesList.value = ArrayList()
                                            singleTaskViewModel.setAssignedIdsList(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                            )
                                        } else {
                                            val subTasksArray = UtilityFunctions.convertListToJsonArray(
                                                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                            )
                                            subTasksArray?.getJSONObject(position)
                                                ?.put("assignees", JSONArray())
                                            singleTaskViewModel.adapter.updateChecklistItems(
                                                subTasksArray?.let {
                                                    try {
                                                        Gson().fromJson<ArrayList<CheckListModel>>(
                                                            it.toString(),
                                                            object : TypeToken<ArrayList<CheckListModel>>() {}.type
                                                        )
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                        null
                                                    }
                                                }
                                            )
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!![position].assignees =
                                                null
                                        }
                                    }
                                } else {
                                    if (usersListType == UserPartitionActivity.Type.TASK.name) {
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees =
                                            null
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesCount =
                                            0
                                        singleTaskViewModel.assigneesList.value = ArrayList()
                                        singleTaskViewModel.setAssignedIdsList(
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assignees
                                        )
                                    } else if (usersListType == UserPartitionActivity.Type.TASK_FOLLOWERS.name) {
                                        singleTaskViewModel.followersList.value = ArrayList()
                                        singleTaskViewModel.setFollowersIdsList(
                                            singleTaskViewModel.followersList.value
                                        )

                                    } else {
                                        val subTasksArray = UtilityFunctions.convertListToJsonArray(
                                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks
                                        )
                                        subTasksArray?.getJSONObject(position)
                                            ?.put("assignees", JSONArray())
                                        singleTaskViewModel.adapter.updateChecklistItems(
                                            subTasksArray?.let {
                                                try {
                                                    Gson().fromJson<ArrayList<CheckListModel>>(
                                                        it.toString(),
                                                        object : TypeToken<ArrayList<CheckListModel>>() {}.type
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                            }
                                        )
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!![position].assignees =
                                            null
                                    }
                                }
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }
                    }
                }

            }else if(resultCode == Activity.RESULT_OK){
                if (requestCode == 48) {
                    if (data != null && data.hasExtra("privateCommentCount")) {
                        privateCommentCountFlow.tryEmit(data.getIntExtra("privateCommentCount", 0))
                    }
                } else if(currentGalleryRecAdapter != null && (requestCode == 1 || requestCode == 2 || requestCode == 3)) {
                    if (requestCode == 2) {
                        //capture image from camera
                        currentGalleryRecAdapter!!.onCaptureImageResult(data)
                    }else {
                        currentGalleryRecAdapter!!.onPickFileResultCode(data)
                    }
                }else{
                    when (requestCode) {
                        15 -> {
                            //upload the image captured for the description
                            if(binding.taskDescTextView.editorJavascriptInterface != null) {
                                // A camera capture for the editor uploads the URI the editor
                                // stored when it opened the camera, not the result Intent's data.
                                binding.taskDescTextView.editorJavascriptInterface.onUploadFile(this,binding.taskDescTextView.editorJavascriptInterface.getmCapturedImageURI(), requestCode,false)
                            }
                        }
                        16 -> {
                            if (data != null && data.data != null) {
                                if(binding.taskDescTextView.editorJavascriptInterface != null) {
                                    binding.taskDescTextView.editorJavascriptInterface.onUploadFile(this,data.data, requestCode,false)
                                }
                            }
                        }
                        17 -> {
                            if (data != null && data.data != null) {
                                if(binding.taskDescTextView.editorJavascriptInterface != null) {
                                    binding.taskDescTextView.editorJavascriptInterface.onUploadFile(this,data.data, requestCode,false)
                                }
                            }
                        }

                    }
                }
            }else if(resultCode == 111){
                if (data != null && singleTaskViewModel.taskSingleStreamModel.value != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    var streamDataArrayJson = JSONArray()
                    // The text is parsed only when it looks like a JSON array. Anything else
                    // leaves an empty array, which clears the description.
                    if (data.hasExtra("streamContent") && data.getStringExtra(
                            "streamContent"
                        )!!.startsWith("[") && data.getStringExtra(
                            "streamContent"
                        )!!.endsWith("]")
                    ) {
                        streamDataArrayJson = JSONArray(
                            data.getStringExtra("streamContent")
                        )
                    }
                    val streamModel = singleTaskViewModel.taskSingleStreamModel.value
                    streamModel?.let { taskSingleStreamModel ->
                        var pastContent = JSONArray()
                        if (taskSingleStreamModel.task!!.desc != null && taskSingleStreamModel.task!!.desc!!.size > 0) {
                            pastContent = UtilityFunctions.convertListToJsonArray(taskSingleStreamModel.task!!.desc) ?: JSONArray()
                        }
                        if(streamDataArrayJson.length()>0) {
                            taskSingleStreamModel.task!!.desc =
                                try {
                                    Gson().fromJson<ArrayList<HashMap<String, String>>>(
                                        streamDataArrayJson.toString(),
                                        object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type
                                    )
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                    null
                                }
                        }else{
                            taskSingleStreamModel.task!!.desc = null
                        }
                        // A missing rawHtml clears descHtml to an empty string.
                        if (data.hasExtra("rawHtml")) taskSingleStreamModel.task!!.descHtml =
                            data.getStringExtra("rawHtml") else taskSingleStreamModel.task!!.descHtml =
                            ""
                        // Only an existing task whose description actually changed is sent to the
                        // server. updateTaskApi is called with only the description HTML set, and
                        // every other argument is null.
                        if (!createMode.value!! && !pastContent.equals(streamDataArrayJson)) {
                            val req = apiInterface.updateTaskApi(
                                AppController.getInstance().currentScopeId,
                                taskSingleStreamModel.task!!.id!!, null, null, null, null,
                                taskSingleStreamModel.task!!.descHtml, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null
                            )
                            // The local model already holds the new description; a refusal or a
                            // failed call shows the server's reason or the generic message.
                            req.enqueue(object : Callback<UpdateTaskParser?> {
                                override fun onResponse(call: Call<UpdateTaskParser?>, response: Response<UpdateTaskParser?>) {
                                    showTaskUpdateFailure(null, response)
                                }

                                override fun onFailure(call: Call<UpdateTaskParser?>, t: Throwable) {
                                    showTaskUpdateFailure(null, null)
                                }
                            })
                        }
                    }
                    // In both modes the model is written back through ensureAttachments, so the
                    // file lists stay in step with the adapter and bound views refresh.
                    singleTaskViewModel.taskSingleStreamModel.value = ensureAttachments(streamModel)
                }
            }else if(requestCode == 108){
                if(resultCode == 109){
                    if (data != null && data.hasExtra("position")) {
                        var dependantType : TaskDependencyViewModel.DependantType ?= null
                        if(data.hasExtra("dependentType")){
                            dependantType = TaskDependencyViewModel.DependantType.valueOf(data.getStringExtra("dependentType")!!)
                        }
                        if(supportFragmentManager.findFragmentById(R.id.content) != null) {
                            if(supportFragmentManager.findFragmentById(R.id.content) is DependencyListFragment) {
                                if ((supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel.deleteTaskItem(
                                        data.getIntExtra("position",-1),dependantType)
                                }
                            }else if(supportFragmentManager.findFragmentById(R.id.content) is TaskDependencyFragment){
                                if ((supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel.deleteTaskItem(
                                        data.getIntExtra("position",-1),dependantType)
                                }
                            }else {
                                supportFragmentManager.beginTransaction().remove(
                                    supportFragmentManager.findFragmentById(R.id.content)!!
                                )
                                    .commit()
                            }
                        }
                    }
                }else{
                    if (data != null && data.hasExtra("tasksObj") && data.getStringExtra("tasksObj") != null && data.hasExtra("position")) {
                        var dependantType : TaskDependencyViewModel.DependantType ?= null
                        if(data.hasExtra("dependentType")){
                            dependantType = TaskDependencyViewModel.DependantType.valueOf(data.getStringExtra("dependentType")!!)
                        }
                        val tasksObject = JSONObject(
                            data.getStringExtra("tasksObj")!!
                        )
                        // A task JSON that Gson cannot parse leaves streamData null, and in that
                        // case the dependency lists are not updated.
                        val streamData: TaskSingleStreamModel? = try {
                            Gson().fromJson(tasksObject.toString(), TaskSingleStreamModel::class.java)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                        if(supportFragmentManager.findFragmentById(R.id.content) != null) {
                            if(supportFragmentManager.findFragmentById(R.id.content) is DependencyListFragment) {
                                if ((supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel != null
                                    && streamData != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).viewModel.updateTaskItem(streamData,
                                        data.getIntExtra("position",-1),dependantType
                                    )
                                }
                            }else if(supportFragmentManager.findFragmentById(R.id.content) is TaskDependencyFragment) {
                                if ((supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel != null
                                    && streamData != null) {
                                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).viewModel.updateTaskItem(streamData,
                                        data.getIntExtra("position",-1),dependantType
                                    )
                                }
                            }else {
                                supportFragmentManager.beginTransaction().remove(
                                    supportFragmentManager.findFragmentById(R.id.content)!!
                                ).commit()
                            }
                        }
                    }

                }
            }
        }

    /**
     * Called by FileUploadService when a file finishes uploading. Unlike ensureAttachments, it
     * reads the current adapter, which may belong to a custom field. It then splits that adapter's
     * items into images and files by content type, using the same rule as ensureAttachments.
     */
    override fun onFileUploadCompleted(
            name: String?,
            pulseImageId: Int,
            orgId: String?,
            pos: Int
    ) {
        val imageUploadModelArray = currentGalleryRecAdapter!!
                .getImageUploadModelArray()
        val imageList: List<CustomGallery?> = ArrayList(imageUploadModelArray)
        val imagesArray = JSONArray()
        val filesArray = JSONArray()
        // Image uploads go to the images list, everything else to the attachments list
        for (i in imageList.indices) {
            if (!StringUtils.isEmpty(imageList.get(i)!!.getContentType()) && (imageList.get(i)!!
                            .getContentType()!!.contains("image")
                            || CommonUtils.isArrayPresentInType(
                            StringConstants.IMAGE_SUPPORTED_FILES,
                            imageList[i]!!.getContentType()!!
                    ))
            ) {
                val imageJson: JSONObject? = UtilityFunctions.convertModelJsonObject(imageList[i])
                if (imageJson != null) imagesArray.put(imageJson)
            } else {
                val fileJson: JSONObject? = UtilityFunctions.convertModelJsonObject(imageList[i])
                if (fileJson != null) filesArray.put(fileJson)
            }
        }
        // The outer model's lists are replaced only when non-empty. The task's lists below are
        // always rewritten.
        if (filesArray.length() > 0) {
            val currentTaskDetailsModel = singleTaskViewModel.taskSingleStreamModel.getValue()!!
            currentTaskDetailsModel.attachments = UtilityFunctions.convertJsonArrayToList(filesArray)
        }
        if (imagesArray.length() > 0) {
            val currentTaskDetailsModel = singleTaskViewModel.taskSingleStreamModel.getValue()!!
            currentTaskDetailsModel.images =
                    UtilityFunctions.convertJsonArrayToList(
                            imagesArray
                    )
        }
        if (singleTaskViewModel.taskSingleStreamModel.getValue()!!.task != null) {
            val currentTaskDetailsModel = singleTaskViewModel.taskSingleStreamModel.getValue()!!
            currentTaskDetailsModel.task!!
                    .setImages(UtilityFunctions.convertJsonArrayToList(imagesArray))
            currentTaskDetailsModel.task!!
                    .setAttachments(UtilityFunctions.convertJsonArrayToList(filesArray))
            // attachCount counts every item of the current adapter, images included.
            currentTaskDetailsModel.task!!.setAttachCount(imageList.size)
        }
        // LiveData.setValue must run on the main thread, and this callback may arrive on another
        // thread, so the update is posted with runOnUiThread.
        runOnUiThread(Runnable {
            singleTaskViewModel.attachCount
                    .setValue(singleTaskViewModel.taskSingleStreamModel.getValue()!!.task!!.getAttachCount())
        })
    }

    /**
     * Applies the tags chosen in the tag picker. It stores them on the model and the task, gives
     * them to the tag adapter, writes the board's full tag list into the cached boards list for
     * the task's board, and then goes back, which closes the topmost overlay or fragment.
     */
    fun onTagsAssigned(tagsArray: JSONArray, boardTags: JSONArray) {
        val currentTaskDetailsModel = singleTaskViewModel.taskSingleStreamModel.getValue()!!
        currentTaskDetailsModel.tags = UtilityFunctions.convertJsonArrayToList(tagsArray)
        if (currentTaskDetailsModel.task != null) {
            currentTaskDetailsModel.task!!
                    .setTags(UtilityFunctions.convertJsonArrayToList(tagsArray))
        }
        singleTaskViewModel.tagListAdapter.tagsListVM.tagsArray = tagsArray
        if (currentTaskDetailsModel.task != null) {
            // A task with no canManageTags flag is treated as allowed to manage tags.
            if (currentTaskDetailsModel.task!!.getCanManageTags() != null) singleTaskViewModel.tagListAdapter
                    .canManageTags(currentTaskDetailsModel.task!!.getCanManageTags())
            else singleTaskViewModel.tagListAdapter.canManageTags(true)
        }
        // The model is saved through ensureAttachments so that the file lists stay in step while
        // observers refresh.
        val updatedModel = ensureAttachments(currentTaskDetailsModel)
        singleTaskViewModel.taskSingleStreamModel.setValue(updatedModel)
        val boardsList: JSONArray? = CommonUtils.getFlattenedBoardsList(
                CommonUtils.getBoardsListFromPrefs()
        )
        // The cached boards list is saved only when the task has a board id. Only the first board
        // whose id matches gets the new tags.
        if (boardsList != null && boardsList.length() > 0 && updatedModel.task != null && updatedModel.task!!
                        .getPartition() != null && updatedModel.task!!.getPartition()!!.getId() != null
        ) {
            var i = 0
            while (i < boardsList.length()) {
                if (boardsList.getJSONObject(i).optString("id", "")
                                .equals(
                                        updatedModel.task!!.getPartition()!!
                                                .getId()
                                )
                ) {
                    boardsList.getJSONObject(i).put("tags", boardTags)
                    CommonUtils.putBoardsListInPrefs(boardsList)
                    break
                }
                i++
            }
        }
        onBackPressed()
    }

    //Global Variable ^

    override fun onBackPressed() {
        // Each press does only the first step that applies, in this order. It hides the attachment
        // sheet, then deals with a fragment in the content area, then goes home when this is the
        // only screen, and otherwise finishes with a result. The keyboard is always hidden first.
        isBackpressed = true
        if (currentFocus != null) currentFocus!!.clearFocus()
        binding.root.requestFocus()
        CommonUtilUI.hideKeyboard(this)
        if (binding.attachmentOuterLayout.outerLayout.visibility == View.VISIBLE) {
            binding.attachmentOuterLayout.outerLayout.visibility = View.GONE
        } else if (supportFragmentManager.findFragmentById(R.id.content) != null) {
            // A dependency list fragment just saves its dependencies and stays on screen.
            if (supportFragmentManager.findFragmentById(R.id.content) is DependencyListFragment) {
                (supportFragmentManager.findFragmentById(R.id.content) as DependencyListFragment).setDependentDetails()
            } else if (supportFragmentManager.findFragmentById(R.id.content) is TaskDependencyFragment) {
                // A task dependency fragment goes back through its own child back stack first.
                // Only when that stack is empty does it save and get removed.
                if ((supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).getChildFragmentManager()!!
                        .getBackStackEntryCount() > 0
                ) {
                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).backFromChildFragment()
                } else {
                    (supportFragmentManager.findFragmentById(R.id.content) as TaskDependencyFragment).setDependentDetails()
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
                supportFragmentManager.beginTransaction().remove(supportFragmentManager.findFragmentById(R.id.content)!!)
                    .commit()
            }
        } else if (!CommonUtils.hasAnyEntryInStack(this)) {
            CommonUtils.redirectToHome(this)
            finish()
        } else {
            val intent = Intent()
            // Only an existing task returns its position, dependency type and task data. A
            // create-mode result carries just the widget title and the result code.
            if (!(getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).createMode) {
                if (getIntent().hasExtra("position")) intent.putExtra(
                    "position",
                    getIntent().getIntExtra("position", -1)
                )
                if (getIntent().hasExtra("dependentType")) intent.putExtra(
                    "dependentType",
                    getIntent().getStringExtra("dependentType")
                )
                // Custom field edits are folded into the task's customRecords as a map parsed from
                // their JSON, so the caller receives the values the user changed. A Gson failure
                // stores null.
                if (getSingleTaskViewModel() != null && getSingleTaskViewModel().taskSingleStreamModel != null && getSingleTaskViewModel().taskSingleStreamModel.getValue() != null && (getSingleTaskViewModel().taskSingleStreamModel.getValue() as ConnectSingleStreamModel).task != null
                ) {
                    if (getSingleTaskViewModel().customFieldsBuilder != null) {
                        if (getSingleTaskViewModel().customFieldsBuilder!!.customFieldsAddOrUpdateArrayList != null
                            && getSingleTaskViewModel().customFieldsBuilder!!.customFieldsAddOrUpdateObject != null
                        ) {
                            val task = (getSingleTaskViewModel().taskSingleStreamModel.getValue() as ConnectSingleStreamModel).task!!
                            val customFieldsAddOrUpdateObject =
                                getSingleTaskViewModel().customFieldsBuilder!!.customFieldsAddOrUpdateObject
                            // Custom field values are handed to the task as a map parsed from their JSON form
                            var customRecords: HashMap<*, *>?
                            if (customFieldsAddOrUpdateObject != null) {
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
                            @Suppress("UNCHECKED_CAST")
                            task.setCustomRecords(customRecords as HashMap<String, Any>?)
                        }
                    }
                    try {
                        // Task details are sent only when the title is non-empty. They include the
                        // task JSON and the section, status and priority ids, each added only when
                        // it is non-empty.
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
                            // Due date buckets: an end date later today or earlier today gives
                            // "today", because isToday is checked first. A past day gives
                            // "overdue", a future day gives "upcoming", and an endDateLong of 0
                            // gives "noduedate".
                            if ((getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.endDateLong > 0) {
                                val endCalendar = Calendar.getInstance()
                                endCalendar.timeInMillis =
                                    (getSingleTaskViewModel().taskSingleStreamModel.value as ConnectSingleStreamModel).task!!.endDateLong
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
            // When the createMode extra is true, a checklist conversion returns 124 and a new task
            // returns 107. Otherwise the result is 108.
            RESULT =
                if (getIntent() != null && getIntent().hasExtra("createMode") && getIntent().getBooleanExtra(
                        "createMode", false
                    )
                ) if (checklistModel != null) 124 else 107 else 108
            // A screen opened for a checklist returns the selected checklist item. When no item is
            // selected the result becomes 109, the same code the deletion observer uses.
            if (!StringUtils.isEmpty(scrollToTaskType)) {
                if (scrollToTaskType == "CHECKLIST") {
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
            setResult(RESULT, intent)
            finish()
            // The exit animation is set right after finish, so the screen slides out to the right.
            overridePendingTransition(0, R.anim.push_right_out)
        }
    }

    // fromBoard is true when a board was picked, false when a section of the board was picked
    fun setBoardAndSection(fromBoard: Boolean, boardSectionObj: JSONObject?) {
        // Picks are handled only while the board and section picker fragment is on screen. A
        // picked object without an "id" is ignored.
        if (supportFragmentManager.findFragmentById(R.id.content) is MoveBoardSectionFragment) {
            val boardSectionFrag =
                supportFragmentManager.findFragmentById(R.id.content) as MoveBoardSectionFragment
            if (boardSectionObj != null && boardSectionObj.has("id")) {
                // When a board is picked, it is parsed, its sections are looked up in the cached
                // boards list and handed to the picker, with an empty array when none are found,
                // and the picker moves to its second page so a section can be chosen.
                if (fromBoard) {
                    boardDetails = try {
                        Gson().fromJson(boardSectionObj.toString(), BoardModel::class.java)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }

                    // The picker is told the id of the task's current board, not the id of the
                    // board just picked.
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null)
                        boardSectionFrag.setBoardId(singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id)

                    val tempList = CommonUtils.getFlattenedBoardsList(CommonUtils.getBoardsListFromPrefs())
                    if (tempList != null && tempList.length() > 0) {
                        var tempArray = JSONArray()
                        if (!StringUtils.isEmpty(boardDetails?.id)) {
                            for (i in 0 until tempList.length()) {
                                if (tempList.getJSONObject(i).optString("id", "") == boardDetails?.id
                                    && tempList.getJSONObject(i).optJSONArray("sections") != null
                                ) {
                                    tempArray =
                                        tempList.getJSONObject(i).getJSONArray("sections")
                                    break
                                }
                            }
                        }
                        if (tempArray.length() > 0)
                            boardSectionFrag.setSectionsArray(tempArray)
                        else
                            boardSectionFrag.setSectionsArray(JSONArray())
                    }

                    checkToEnableCreate(false)
                    boardSectionFrag.changePagerItem(1)
                } else {
                    val tempModel = SectionMainModel()
                    tempModel.id = boardSectionObj.optString("id", "")
                    sectionId = boardSectionObj.optString("id", "")
                    tempModel.name = boardSectionObj.optString("name", "")
                    tempModel.isPrivate = boardSectionObj.optBoolean("isPrivate", false)

                    // In create mode the picked board and section are written onto the task. When
                    // the board must not change, the task's existing board replaces boardDetails
                    // instead.
                    if (createMode.value!!) {
                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task == null)
                            singleTaskViewModel.taskSingleStreamModel.value!!.task =
                                TaskSingleStreamModel()

                        if (canChangeBoard)
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition =
                                boardDetails
                        else {
                            if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null)
                                boardDetails =
                                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!
                        }

                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section =
                            tempModel

                    } else if (boardDetails != null && !StringUtils.isEmpty(boardDetails?.id)) {
                        // a board is already chosen, keep it
                    } else if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null)
                        boardDetails =
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!

                    sectionDetails = tempModel
                    checkToEnableCreate(false)
                    // An existing task is moved on the server right away. A new task with a
                    // changeable board reloads the board sections with "movetask", so priority and
                    // status are picked again from the new board. The picker is then closed and
                    // the board group is shown.
                    if (createMode.value!! == false) {
                        callMoveTaskApi()
                    } else if (canChangeBoard)
                        callBoardSectionsApi("movetask")
                    onBackPressed()
                    singleTaskViewModel.isBoardGroupVisible.value = true
                }
            }
        }
    }


    /**
     * The order here matters. Intent values must be read before createMode is bound, setViewModel
     * must assign the lateinit view model before anything below reads it, and the final board
     * sections call with an empty tag applies default priority and status only to a task that has
     * no id yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_connect_single_task,
            parentContainer,
            true
        )
        binding.lifecycleOwner = this
        getIntentValues()
        binding.createMode = createMode.value!!
        callBoardsApi()
        setViewModel()
        setIntentValuesToViewModel()
        initViews()
        setToolbar()
        setListeners()
        setKeyBoardListener()
        callBoardSectionsApi("")
    }

    /**
     * Reads every extra once into fields. A missing string extra becomes an empty string, a
     * missing boolean becomes false, and canChangeBoard becomes true.
     */
    fun getIntentValues() {
        if (intent != null) {
            createMode.value = intent.getBooleanExtra("createMode", true)
            isFromSharedContent = intent.getBooleanExtra(
                "isFromShareContent",
                false
            )
            sharedFilesList = loadSharedContentFileList()
            streamId = if (intent.hasExtra("streamId")) {
                if (!StringUtils.isEmpty(intent.getStringExtra("streamId")))
                    intent.getStringExtra("streamId")!! else ""
            } else ""
            singleCommentId = if (intent.hasExtra("singleStreamId")) {
                if (!StringUtils.isEmpty(intent.getStringExtra("singleStreamId")))
                    intent.getStringExtra("singleStreamId")!! else ""
            } else ""
            taskId = if (intent.hasExtra("taskId"))
                intent.getStringExtra("taskId") else ""
            onlyPrivateTask = if (intent.hasExtra("onlyPrivate"))
                intent.getBooleanExtra("onlyPrivate", false) else false
            onlyBoardTask = if (intent.hasExtra("onlyBoard"))
                intent.getBooleanExtra("onlyBoard", false) else false
            canChangeBoard = if (intent.hasExtra("shouldNotChangeBoard"))
                intent.getBooleanExtra("shouldNotChangeBoard", true) else true
            boardId =
                if (intent.hasExtra("boardId")) intent.getStringExtra(
                    "boardId"
                )
                else
                    ""
            sectionId =
                if (intent.hasExtra("sectionId")) intent.getStringExtra(
                    "sectionId"
                )
                else
                    ""
            baseStreamId = if (intent.hasExtra("streamBaseId"))
                intent.getStringExtra("streamBaseId")!! else ""
            baseStreamUrl = if (intent.hasExtra("streamBaseUrl"))
                intent.getStringExtra("streamBaseUrl")!! else ""
            checklistModel=if (intent.hasExtra("checklistModel"))
                intent.getParcelableExtra<CheckListModel>("checklistModel")!! else null
            scrollToTaskType = if (intent.hasExtra("taskType"))
                intent.getStringExtra("taskType")!! else "COMMENT"
            this.checklistId = if (intent.hasExtra("taskType"))
                intent.getStringExtra("checklist") else ""
        }
    }

    /**
     * Files shared into the app. ACTION_SEND gives the single EXTRA_STREAM URI and
     * ACTION_SEND_MULTIPLE gives the whole list. Any other action, a null MIME type or an error
     * gives null.
     */
    private fun loadSharedContentFileList(): ArrayList<Uri>? {
        var filesUriList: ArrayList<Uri>? = null
        try {
            val intent = intent
            val type = intent.type
            val action = intent.action

            if (Intent.ACTION_SEND == action && type != null) {
                if (intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) != null) {
                    filesUriList = ArrayList()
                    val mediaUri = intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as Uri
                    filesUriList.add(mediaUri)
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) { // Multiple Images
                filesUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        return filesUriList
    }

    /**
     * Returns the shared EXTRA_TEXT only for ACTION_SEND with a MIME type that contains "text",
     * and null in every other case.
     */
    private fun loadSharedContentString(): String? {
        try {
            val intent = intent
            val type = intent.type

            if (Intent.ACTION_SEND == intent.action && type != null) {
                if (type.contains("text")) {
                    if (intent.getStringExtra(Intent.EXTRA_TEXT) != null)
                        return intent.getStringExtra(Intent.EXTRA_TEXT)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        return null
    }

    /**
     * An existing task shows the comment bar and pads the scroll view by its height. post delays
     * that until the bar has been measured, because before layout its height would be 0.
     */
    private fun initViews() {
        galleryAttachmentView = binding.attachmentOuterLayout.galleryRecView

        if (!createMode.value!!) {
            binding.commentBottomLayout.post(Runnable {
                binding.scrollview.setPadding(
                    0, 0, 0,
                    binding.commentBottomLayout.height
                )
            })
            binding.commentBottomLayout.visibility = View.VISIBLE

        }
        // New tasks get 32 dp of bottom padding under the form. Existing tasks and a missing model
        // get none.
        if (singleTaskViewModel != null && singleTaskViewModel.taskSingleStreamModel.value != null) {
            if (createMode.value!!) {
                binding.scrollviewChild.setPadding(0, 0, 0, Utils.int2dp(this@ConnectSingleTaskActivity, 32))
            } else {
                binding.scrollviewChild.setPadding(0, 0, 0, 0)
            }
        } else {
            binding.scrollviewChild.setPadding(0, 0, 0, 0)
        }
    }

    private fun setToolbar() {
        if (createMode.value!!) {
            binding.toolbarTitle.text = getString(R.string.create_task)
        } else {
            binding.toolbarTitle.text = getString(R.string.task_text)
        }
        // Installing the toolbar as the action bar is what makes the up arrow call
        // onOptionsItemSelected with android.R.id.home.
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Wires the screen's listeners once, from onCreate after the view model exists.
     */
    private fun setListeners() {
        binding.commentImg.setOnClickListener { _addDirectCommentClicked.tryEmit(Unit) }
        // registerForActivityResult has to be called before the activity reaches the started
        // state, which is why the launcher is registered here and then given to the checklist
        // adapter.
        checklistToTaskResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            singleTaskViewModel?.adapter?.convertToTask(result)
        }
        if (singleTaskViewModel?.adapter != null) {
            singleTaskViewModel.adapter.convertToTaskResultLauncher = checklistToTaskResultLauncher
        }
        // onScrollActive fires once the page is within one screen height of the comments area. For
        // example, content 5000 tall with comments 2000 tall on a 1800 high screen fires from
        // scrollY 1200. Reaching the very bottom starts comment translation.
        binding.scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY >= binding.scrollviewChild.measuredHeight - binding.commentsContainer.measuredHeight - getDeviceHeight(this)) {
                onScrollActive.tryEmit(Unit)
            }
            v as RichEditorScroll
            if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) {
                // we are the bottom
                processForTranslation()
            }
        })
        // Results from the time log fragment. A new formatted total updates the task and the timer
        // model and rebinds the timer, and a new timesheet list replaces the task's timesheet.
        supportFragmentManager.setFragmentResultListener(timeLogFragmentResult, this) { requestKey, result ->
            if (requestKey == timeLogFragmentResult) {
                if (result.containsKey("formattedTimesheet")) {
                    val taskTimerParser = singleTaskViewModel?.taskTimerParser?.value
                    singleTaskViewModel?.taskSingleStreamModel?.value?.task?.apply {
                        overallFormattedTimeSheet = result.getString("formattedTimesheet")
                    }
                    taskTimerParser?.overallFormattedTimeSheet = result.getString("formattedTimesheet")
                    binding.taskTimerParser = taskTimerParser
                }
                if (result.containsKey("timeSheetList")) {
                    singleTaskViewModel?.taskSingleStreamModel?.value?.task?.apply {
                        timeSheet = result.getParcelableArrayList<UserTimesheetModel>("timeSheetList") as ArrayList<UserTimesheetModel>
                    }
                }

            }
        }
        // The time log list opens only when the task has both a timesheet and an id. It is given
        // the board members, the timesheet, the formatted total (empty when missing) and the task
        // id.
        binding.taskTimeLogText.setOnClickListener {
            singleTaskViewModel?.taskSingleStreamModel?.value?.task?.timeSheet?.apply {
                singleTaskViewModel?.taskSingleStreamModel?.value?.task?.id?.apply {
                    TaskTimeLogListFragment.newInstance(singleTaskViewModel?.boardSectionsModel?.value?.members,
                        singleTaskViewModel?.taskSingleStreamModel?.value?.task?.timeSheet!!,
                        singleTaskViewModel?.taskSingleStreamModel?.value?.task?.overallFormattedTimeSheet ?: "",
                        singleTaskViewModel?.taskSingleStreamModel?.value?.task?.id!!).show(supportFragmentManager, "taskTimeLog")
                }
            }
        }
        binding.taskTitleText.addTextChangedListener(titleTextWatcher)
        // Pull-to-refresh reloads only a task that has a stream id. A new task gets no request.
        binding.refreshLayout.setOnRefreshListener {
            val model = singleTaskViewModel.taskSingleStreamModel.value?.task
            model?.let { task ->
                if (!StringUtils.isEmpty(task.streamId)) {
                    singleTaskViewModel.isRefreshing.value = true
                    singleTaskViewModel.callSingleTaskApi(this, task.streamId!!)
                }
            }
        }
        // isRunning is read before the timer changes state. A running timer is saved and stopped,
        // and a stopped one is reported to the server as started and starts counting from 0.
        binding.taskTimerText.setOnClickListener {
            it as ConnectTimerTextView
            binding.isTimerRunning = !it.isRunning()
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

    /**
     * Only the enqueue runs on the IO dispatcher, because enqueue itself is asynchronous. The
     * response goes to BoardsApiCallback.
     */
    private fun callBoardsApi() {
        lifecycleScope.launch(Dispatchers.IO) {
            apiInterface!!.myBoardsApiWithoutCategories(AppController.getInstance().currentScopeId)
                .enqueue(BoardsApiCallback(this@ConnectSingleTaskActivity))
        }
    }

    /**
     * Fetches the sections of the task's board, then settles the task's section, board, privacy
     * flags, priority and status against that board. The tag from is "movetask" after a section
     * change, and empty otherwise.
     */
    internal fun callBoardSectionsApi(from: String?) {
        // A board id already set on the task overrides the one from the intent.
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
                        // A failure result shows the server's message, but the body is still
                        // processed below.
                        if (response.body()?.boardSections?.result == "failure") {
                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.boardSections))
                        }
                        val model = response.body()!!
                        val boardSectionsModel = model.boardSections
                        this@ConnectSingleTaskActivity.boardSectionsModel = model.boardSections

                        // Runs after the field has been replaced, so assignees are filtered
                        // against the new board's members and sections.
                        checkAndSetAssigneesForBoards()

                        var connectSingleStreamModel = getSingleTaskViewModel().taskSingleStreamModel.value

                        if (connectSingleStreamModel == null) {
                            connectSingleStreamModel = ConnectSingleStreamModel()
                        }

                        if (connectSingleStreamModel!!.task == null) {
                            connectSingleStreamModel.task = TaskSingleStreamModel()
                        }
                        // A sectionId that matches none of the board's sections leaves the task
                        // with a null section.
                        if (sectionId != null && sectionId!!.length > 0) {
                            connectSingleStreamModel.task!!.section = boardSectionsModel!!.sections?.firstOrNull { t -> t.id == sectionId }
                        }
                        connectSingleStreamModel.task!!.partition = boardSectionsModel!!.board
                        connectSingleStreamModel.task!!.onlyBoard = onlyBoardTask
                        connectSingleStreamModel.task!!.onlyPrivate = onlyPrivateTask
                        // isPrivate follows onlyPrivateTask, which defaults to false, so a task
                        // placed on a board becomes a board task unless the screen was opened as
                        // private-only.
                        connectSingleStreamModel.task!!.isPrivate = onlyPrivateTask

                        if (boardSectionsModel!!.board != null) {
                            if (boardSectionsModel!!.board!!.customPriority != null) {
                                connectSingleStreamModel.task!!.customPriority = boardSectionsModel!!.board!!.customPriority
                                // && binds tighter than ||, so defaults apply when (from is empty
                                // and the task has no id) or from is "movetask". For example, from
                                // "" with an id "" applies them, from "" with an id "55" does not,
                                // and from "movetask" always does.
                                if (StringUtils.isEmpty(from) && StringUtils.isEmpty(connectSingleStreamModel.task!!.id) || !StringUtils.isEmpty(
                                        from
                                    ) && from == "movetask"
                                ) {
                                    if (boardSectionsModel!!.board!!.customPriority!!.options != null && boardSectionsModel!!.board!!.customPriority!!.options.size > 0) {
                                        // An existing task that already has a priority keeps its
                                        // level by matching mappingType. A priority with no
                                        // mappingType matches when its id equals an option's
                                        // mappingType. In every other case the board's first
                                        // option is chosen.
                                        if (!createMode.value!! && getSingleTaskViewModel().taskPriority != null && getSingleTaskViewModel().taskPriority!!.value != null) {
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
                                // A board without custom priorities uses the app-wide default
                                // priority list from preferences, wrapped as {"options": [...]} so
                                // it parses into the same model.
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
                                            if (!createMode.value!! && getSingleTaskViewModel().taskPriority != null && getSingleTaskViewModel().taskPriority!!.value != null) {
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
                                                // boardSectionsModel always has a value, so the
                                                // first check never holds and the second branch sets
                                                // the first default option.
                                                if (this@ConnectSingleTaskActivity.boardSectionsModel == null && (getSingleTaskViewModel().taskPriority == null || getSingleTaskViewModel().taskPriority!!.value == null)) {
                                                    getSingleTaskViewModel().taskPriority!!.value =
                                                        connectSingleStreamModel.task!!.customPriority!!.options[0]
                                                } else if (this@ConnectSingleTaskActivity.boardSectionsModel != null) {
                                                    getSingleTaskViewModel().taskPriority!!.value =
                                                        connectSingleStreamModel.task!!.customPriority!!.options[0]
                                                }
                                                connectSingleStreamModel.task!!.taskPriority =
                                                    connectSingleStreamModel.task!!.customPriority!!.options[0]
                                            }
                                        }
                                    }
                                }
                            }

                            // Status follows the same matching as priority, with one extra
                            // condition: defaults are applied only while the outer model has no
                            // id.
                            if (boardSectionsModel!!.board!!.customStatus != null) {
                                connectSingleStreamModel.task!!.customStatus = boardSectionsModel!!.board!!.customStatus
                                if (StringUtils.isEmpty(from) && StringUtils.isEmpty(connectSingleStreamModel.task!!.id) || !StringUtils.isEmpty(
                                        from
                                    ) && from == "movetask"
                                ) {
                                    if (connectSingleStreamModel.id == null) {
                                        if (boardSectionsModel!!.board!!.customStatus!!.options != null && boardSectionsModel!!.board!!.customStatus!!.options.size > 0) {
                                            if (!createMode.value!! && getSingleTaskViewModel().taskStatus != null && getSingleTaskViewModel().taskStatus!!.value != null) {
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
                                // A board without custom statuses uses the default status list
                                // from preferences, following the same path as the default
                                // priorities.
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
                                            if (!createMode.value!! && getSingleTaskViewModel().taskStatus != null && getSingleTaskViewModel().taskStatus!!.value != null) {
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

                        // The result is saved to the field, the view model's board LiveData and
                        // the task model in turn, and then the comment fragment gets the board's
                        // members.
                        this@ConnectSingleTaskActivity.boardSectionsModel = boardSectionsModel

                        getSingleTaskViewModel().boardSectionsModel.value =
                            this@ConnectSingleTaskActivity.boardSectionsModel

                        if (getSingleTaskViewModel().taskSingleStreamModel == null) {
                            getSingleTaskViewModel().taskSingleStreamModel =
                                MutableLiveData<ConnectSingleStreamModel>(
                                    ConnectSingleStreamModel()
                                )
                        }
                        getSingleTaskViewModel().taskSingleStreamModel.value =
                            connectSingleStreamModel
                        setPartitionMembersForComment()
                    }
                }

                // A failed request is ignored and leaves the task unchanged.
                override fun onFailure(call: Call<BoardSectionsOuterModel>, t: Throwable) {
                }
            })
        } else {

            // With no board, the task model is only rewritten when the screen was opened as
            // private-only or board-only. In that case the privacy flags are copied onto the task
            // and the files are rebuilt.
            var connectSingleStreamModel = getSingleTaskViewModel().taskSingleStreamModel.value

            if (connectSingleStreamModel == null) {
                connectSingleStreamModel = ConnectSingleStreamModel()
            }

            if (connectSingleStreamModel!!.task == null) {
                connectSingleStreamModel.task = TaskSingleStreamModel()
            }
            if (onlyPrivateTask != null && onlyPrivateTask!! || onlyBoardTask != null && onlyBoardTask!!) {
                if (connectSingleStreamModel.task == null) {
                    connectSingleStreamModel.task = TaskSingleStreamModel()
                }
                connectSingleStreamModel.task!!.onlyBoard = onlyBoardTask
                connectSingleStreamModel.task!!.onlyPrivate = onlyPrivateTask
                connectSingleStreamModel.task!!.isPrivate = onlyPrivateTask

                connectSingleStreamModel = ensureAttachments(connectSingleStreamModel)
                getSingleTaskViewModel().taskSingleStreamModel.value = connectSingleStreamModel
            }

            setPartitionMembersForComment()
        }
    }

    // Keeps only the task and checklist assignees that belong to the selected section (private) or to the board members.
    private fun checkAndSetAssigneesForBoards() {
        // The section is looked up by sectionId, and an empty section is used when none matches. A
        // private section keeps assignees whose zuid is in its secMembers. Otherwise assignees are
        // kept when their zuid matches a board member. For example, board members 1 and 2 with
        // assignees 1 and 3 keep only 1. An empty member list removes everyone.
        var details: SectionMainModel?
        if (singleTaskViewModel.taskSingleStreamModel.value != null && singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
            val taskDetails = singleTaskViewModel.taskSingleStreamModel.value!!
            details = boardSectionsModel.sections?.find { it.id == sectionId } ?: SectionMainModel()
            sectionDetails = details ?: SectionMainModel()
            val assignees =
                if (sectionDetails.isPrivate == true) taskDetails.task!!.assignees?.filter {
                    sectionDetails.secMembers?.contains(
                        it.zuid
                    ) == true
                }
                    ?.toMutableList() as ArrayList<UserDetailsMainModel>?
                else taskDetails.task!!.assignees?.filter {
                    !boardSectionsModel.members.isNullOrEmpty() && boardSectionsModel.members!!.any { member -> member.zuid == it.zuid }
                }
                    ?.toMutableList() as ArrayList<UserDetailsMainModel>?
            taskDetails.task!!.assignees = assignees ?: ArrayList()
            singleTaskViewModel.assigneesList.value = assignees ?: ArrayList()
            // Checklist assignees are filtered the same way, except that a member matches on a
            // non-empty zuid or a non-empty id. The result goes to the LiveData, the adapter and
            // the task's subTasks.
            if (singleTaskViewModel.checklistItems.value != null) {
                val checklistItems = singleTaskViewModel.checklistItems.value!!
                for (i in checklistItems.indices) {
                    val assigneesForChecklist =
                        if (sectionDetails.isPrivate) checklistItems[i].assignees?.filter {
                            sectionDetails.secMembers?.contains(
                                it?.zuid ?: it?.id
                            ) == true
                        }
                            ?.toMutableList()
                                as ArrayList<UserDetailsMainModel>?
                        else checklistItems[i].assignees?.filter {
                            !boardSectionsModel.members.isNullOrEmpty() && boardSectionsModel.members!!.any { member ->
                                member.zuid?.isNotEmpty() == true && member.zuid == it.zuid || member.id?.isNotEmpty() == true && member.id == it.id
                            }
                        }?.toMutableList()
                                as ArrayList<UserDetailsMainModel>?
                    checklistItems[i].assignees = assigneesForChecklist ?: ArrayList()
                }
                singleTaskViewModel.checklistItems.value = checklistItems
                singleTaskViewModel.adapter.updateChecklistItems(checklistItems)
                if (singleTaskViewModel.taskSingleStreamModel != null && singleTaskViewModel.taskSingleStreamModel.value?.task != null) {
                    singleTaskViewModel.taskSingleStreamModel.value?.task?.subTasks =
                        checklistItems
                }
            }
            // The task is written back through ensureAttachments, so the file lists stay in step
            // with the adapter.
            val updatedTaskDetails = ensureAttachments(taskDetails)
            singleTaskViewModel.taskSingleStreamModel.value = updatedTaskDetails
        }
    }

    private fun setPartitionMembersForComment() {
        // Nothing happens until the comment fragment has been attached to its container.
        if (supportFragmentManager.findFragmentById(binding.commentsContainer.id) is CommentFragment) {
            (supportFragmentManager.findFragmentById(binding.commentsContainer.id) as CommentFragment).setPartitionMembers(
                singleTaskViewModel.getPartitionMembers()
            )
        }
    }

    /**
     * Updates the create tick and returns true only when every check passes: create mode, a tick
     * item in the menu, a non-empty title, no start date without an end date, a task type chosen,
     * and either a private task or a board plus a section. With isFromCreate true, each failure
     * also tells the user, or opens the type picker. Edit mode always returns false.
     */
    private fun checkToEnableCreate(isFromCreate: Boolean): Boolean {
        if (createMode.value!!) {
            if (binding.toolBar.menu.findItem(R.id.completed_action) != null) {

                if (binding.taskTitleText.text != null && !StringUtils.isEmpty(binding.taskTitleText.text.toString())) {

                    // A start date with no due date blocks creation. For example, startDateLong
                    // 1000 with endDateLong 0 disables the tick.
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.startDateLong
                            ?: 0L > 0L && singleTaskViewModel.taskSingleStreamModel.value!!.task?.endDateLong == 0L
                    ) {
                        binding.toolBar.menu.findItem(R.id.completed_action).icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                        if (isFromCreate) Utils.toastMsgSnackBar(
                            getString(R.string.due_date_empty),
                            binding.taskParentView
                        )
                    } else if (binding.taskTypeText.text != null && !StringUtils.isEmpty(
                            binding.taskTypeText.text.toString()
                        )
                    ) {

                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.isPrivate != null && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!) {
                            binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                ContextCompat.getDrawable(this, R.drawable.ic_tick_enabled)
                            return true

                        } else {
                            if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.partition != null && !StringUtils.isEmpty(
                                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id
                                )
                            ) {
                                if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.section != null && !StringUtils.isEmpty(
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id
                                    )
                                ) {

                                    binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                        ContextCompat.getDrawable(this, R.drawable.ic_tick_enabled)
                                    return true
                                } else {
                                    binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                        ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                                    if (isFromCreate) Utils.toastMsgSnackBar(
                                        getString(R.string.select_section),
                                        binding.taskParentView
                                    )
                                }
                            } else {
                                binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                    ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                                if (isFromCreate) Utils.toastMsgSnackBar(
                                    getString(R.string.select_board_alert),
                                    binding.taskParentView
                                )
                            }
                        }
                    } else {
                        binding.toolBar.menu.findItem(R.id.completed_action).icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                        if (isFromCreate)singleTaskViewModel.openTaskTypeFragment(binding.taskTypeText)
                    }
                } else {
                    binding.toolBar.menu.findItem(R.id.completed_action).icon =
                        ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                    if (isFromCreate) Utils.toastMsgSnackBar(
                        getString(R.string.task_title_empty_warning),
                        binding.taskParentView
                    )
                }
            }
        }
        return false
    }

    /**
     * Reuses the comment fragment already in the container, or builds one wired to the shared
     * scroll listener and flows. It always refreshes postUserDetails, then replaces the fragment
     * if it is already added and adds it otherwise.
     */
    private fun setCommentFragment() {
        if (isNotNullorEmpty(streamId)) {
            val commentFragment =
                if (supportFragmentManager.findFragmentById(binding.commentsContainer.id) is CommentFragment) {
                    supportFragmentManager.findFragmentById(binding.commentsContainer.id) as CommentFragment
                } else {
                    CommentFragment(
                        onCommentFragmentInteractionListener = onCommentFragmentInteractionListener,
                        addComment = addDirectCommentClicked,
                        privateCommentCountFlow = privateCommentCountFlow,
                        canAnonymousCommentFlow = anonymousCommentFlow,
                        isStreamLocked = streamLockedFlow,
                        streamId = streamId,
                        streamType = "TASK",
                        selectedCommentId = singleCommentId,
                        onScrollActive = onScrollActive,
                        postUserDetails = singleTaskViewModel.taskSingleStreamModel.value?.userDetails,
                    )
                }
            commentFragment.postUserDetails = singleTaskViewModel.taskSingleStreamModel.value?.userDetails
            if (commentFragment.isAdded)
                supportFragmentManager.beginTransaction().replace(
                    binding.commentsContainer.id,
                    commentFragment
                ).commit()
            else
                supportFragmentManager.beginTransaction()
                    .add(binding.commentsContainer.id, commentFragment).commit()

        }
    }

    // Sets up the single-task view model: observers, comment-count collector and the initial create or edit state
    private fun setViewModel() {
        // This local value shadows the field until the field is assigned at the end of the method.
        // The observers below read the field, and LiveData delivers to them only once the activity
        // has started, by which time the field is set.
        val singleTaskViewModel = ViewModelProvider(this).get(
            SingleTaskVM::class.java
        )
        binding.viewmodel = singleTaskViewModel

        // A new task starts from an empty model and an empty reminder date.
        if (createMode.value!! && singleTaskViewModel.taskSingleStreamModel.getValue() == null) {
            singleTaskViewModel.taskSingleStreamModel
                .setValue(ConnectSingleStreamModel())
        }
        if (createMode.value!!) {
            singleTaskViewModel.reminderDate.setValue("")
        }

        // Runs in lifecycleScope, so it ends with this activity. Because of replay = 1, a
        // count emitted earlier is still delivered here, and every count rebuilds the options
        // menu.
        lifecycleScope.launch {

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
        // Fires when the task loads. It picks up the real stream id, loads followers, attaches the
        // comment fragment, publishes the private comment count, shows the view count only when it
        // is above 0 and allowed, enables the timer by permission, and rebuilds the menu.
        singleTaskViewModel.taskModel.observe(this) { taskSingleStreamModel ->
            streamId = taskSingleStreamModel.streamId ?: ""
            singleTaskViewModel.callGetTaskFollowersApi(this@ConnectSingleTaskActivity)
            setCommentFragment()

            privateCommentCountFlow.tryEmit(this@ConnectSingleTaskActivity.singleTaskViewModel.taskSingleStreamModel?.value?.privateCommentCount?:0)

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
        // A deleted task closes the screen, and the caller removes it from its list.
        singleTaskViewModel.isTaskDeleted.observe(this) { deleted ->
            if (deleted) {
                isTaskDeleted = true
                setResult(109, Intent().putExtra("position", intent.getIntExtra("position", -1)))
                finish()
            }
        }
        singleTaskViewModel.followersList.observe(
            this
        ) { followersList ->
            binding.setFollowersList(
                followersList
            )
        }
        // A non-null timer model means a timer is running.
        singleTaskViewModel.taskTimerParser.observe(
            this
        ) { timerParser ->
            binding.isTimerRunning = timerParser != null
        }
        // The timer resumes from the elapsed time. For example, a start 10 minutes ago adds 600000
        // ms before counting starts. A null start stops the timer.
        singleTaskViewModel.timerStartTime.observe(
            this
        ) { startTime ->
            if (startTime != null) {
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
        // In edit mode every loading change fetches the board sections again, unless a board with
        // an id has already been loaded.
        singleTaskViewModel.isLoading.observe(
            this
        ) { aBoolean ->
            if (!createMode.value!!) {
                if (singleTaskViewModel.boardSectionsModel.value != null && singleTaskViewModel.boardSectionsModel.value!!.board != null && !StringUtils.isEmpty(
                        singleTaskViewModel.boardSectionsModel.value!!.board!!.id
                    )
                ) {
                }else {
                    callBoardSectionsApi("");
                }
            }
            binding.isLoading = aBoolean
            binding.dependencyLinkModel = singleTaskViewModel.taskSingleStreamModel.getValue()?.task?.links

        }
        // A true value hides the attachment sheet, except right after a back press, which has
        // already handled it. The back press flag is cleared either way.
        singleTaskViewModel.closeBottomSheet.observe(this, Observer<Boolean> { close ->
                if(close)
                {
                    if(!isBackpressed)
                    binding.attachmentOuterLayout.outerLayout.visibility = View.GONE
                    isBackpressed = false
                }
            })

        // Runs whenever the board sections change. customRecords are dropped when the task has no
        // board or a board different from the loaded one, and custom fields are taken from the
        // board or cleared. Custom-field gallery adapters are removed when more than one adapter
        // exists, and the custom field views are then asked to rebuild.
        singleTaskViewModel.boardSectionsModel.observe(this, Observer {
            model ->
            val taskViewModel = this@ConnectSingleTaskActivity.singleTaskViewModel
            if(taskViewModel!=null && taskViewModel.taskSingleStreamModel!=null && taskViewModel.taskSingleStreamModel?.value!=null)
            {
                if(taskViewModel.taskSingleStreamModel?.value?.task!= null
                        && (taskViewModel.taskSingleStreamModel?.value?.task?.partition== null || StringUtils.isEmpty(taskViewModel.taskSingleStreamModel?.value?.task?.partition!!.id)|| model== null || model?.board == null || StringUtils.isEmpty(model?.board!!.id) || model?.board?.id != taskViewModel.taskSingleStreamModel?.value?.task?.partition!!.id )
                )
                {
                    taskViewModel.taskSingleStreamModel?.value?.task!!.customRecords = null
                }
                if(taskViewModel.taskSingleStreamModel?.value?.task!= null )
                {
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
                if(galleryAdapterList!=null && galleryAdapterList!!.size>1)
                    galleryAdapterList.removeAll { adapter -> adapter.customFieldId != null }
                taskViewModel.shouldChangeCustomFields.value = true
            }
        })
        // The create flag is stored on both the outer model and its task, so the bound layout and
        // the adapters can tell the two modes apart.
        if (singleTaskViewModel.taskSingleStreamModel.getValue() != null) {
            singleTaskViewModel.taskSingleStreamModel.value!!.createMode = createMode.value!!
            if (singleTaskViewModel.taskSingleStreamModel.value!!.task == null)
                singleTaskViewModel.taskSingleStreamModel.value!!.task =
                    TaskSingleStreamModel()
            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.createMode =
                createMode.value!!
        }
        // An existing task with a stream id is loaded from the server with the spinner on. A new
        // task just turns the spinner off.
        if (!createMode.value!!) {
            if (!StringUtils.isEmpty(streamId)) {
                singleTaskViewModel.isLoading.value =true
                singleTaskViewModel.callSingleTaskApi(this, streamId)
            }
        } else {
            singleTaskViewModel.isLoading.value = false
        }
        // The field is assigned here, after which the board sections and boards loaded so far are
        // pushed into the view model and assignPriority is set.
        this.singleTaskViewModel = singleTaskViewModel
        if(this.singleTaskViewModel!=null) {
            if (boardSectionsModel != null)
                this.singleTaskViewModel.boardSectionsModel.value = boardSectionsModel
        if (myBoardsModel != null) {
            this.singleTaskViewModel.myBoardsModel.value = myBoardsModel
            this.singleTaskViewModel.assignPriority.value = true
        }
    }

    }

    /**
     * Task attachments always use the adapter at index 0. It is told whether this is an update,
     * plus the task and stream ids when they are known, before the sheet is shown and the keyboard
     * is hidden.
     */
    fun openAttachmentView(view: View) {
        singleTaskViewModel.closeBottomSheet.value = false
        if (galleryAdapterList != null && galleryAdapterList!!.size > 0) {
            currentGalleryRecAdapter = galleryAdapterList!![0]
            galleryAttachmentView.adapter = currentGalleryRecAdapter
            if (currentGalleryRecAdapter != null) {
                currentGalleryRecAdapter?.isTaskUpdate = createMode.value?.not()!!
                val singleStreamModel = singleTaskViewModel.taskSingleStreamModel.value
                singleStreamModel?.id?.let { currentGalleryRecAdapter?.taskId = it }
                singleStreamModel?.streamId?.let { currentGalleryRecAdapter?.streamID = it }
            }
        }
        CommonUtilUI.hideKeyboard(this)
        binding?.attachmentOuterLayout?.outerLayout?.visibility = View.VISIBLE
    }

    /**
     * Starts the comment translation on the IO dispatcher if a CommentFragment is shown
     * in the comments container.
     */

    private fun processForTranslation() {
        // Only a comment fragment already attached to its container gets the translation request.
        if (binding?.commentsContainer != null) {
            val fragment = supportFragmentManager.findFragmentById(binding?.commentsContainer!!.id)
            if (fragment is CommentFragment) {
                lifecycleScope.launch(Dispatchers.IO) { fragment.callForTranslation() }
            }
        }
    }

    /**
     * Scrolls to the selected comment and sends the selection to the CommentFragment.
     */
    private fun scrollToSelectedComment() {
        // getOnLayoutCompleted returns a function, and the second pair of parentheses calls it
        // right away with the new selected comment id in place.
        val fragment = supportFragmentManager.findFragmentById(binding?.commentsContainer!!.id)
        if (fragment is CommentFragment) {
            fragment.selectedCommentId = singleCommentId
            fragment.getOnLayoutCompleted()()
        }
    }

    /**
     * Sets the selected comment id for scrolling and focusing and triggers scrolling to that comment.
     */

    fun setSelectedItemId(singleCommentId: String?) {
        // An id equal to the task's own stream id means the task itself, so the page scrolls to
        // the top. Any other non-empty id is stored and the comment list scrolls to it. An empty
        // id, or a task that has not loaded, does nothing.
        if (!StringUtils.isEmpty(singleCommentId) && singleTaskViewModel.taskSingleStreamModel.value != null) {
            if (!StringUtils.isEmpty(singleTaskViewModel.taskSingleStreamModel.value!!.streamId) && singleCommentId.equals(singleTaskViewModel.taskSingleStreamModel.value!!.streamId)) {
                binding?.scrollview?.scrollTo(0, 0)
            } else {
                this.singleCommentId = singleCommentId!!
                scrollToSelectedComment()
            }
        }
    }

    /*******************************Keyboard Listener*********************************** */
    private fun setKeyBoardListener() {
        // Checking Window SoftInputMethod. if the softinputmethod is set to SOFT_INPUT_ADJUST_NOTHING, we
        // can not get keyboard open and close from the view listener, since the windowlayout will not be resized
        if (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) throw IllegalArgumentException(
            "Parameter:activity " + "window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized"
        )
        // The first child of the window's content view is where the keyboard insets are read from.
        val contentView: View = getActivityRoot(this)
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            // Reports a change only when the keyboard state differs from the last one seen
            override fun onGlobalLayout() {
                // The keyboard counts as open when the root window insets report the IME as
                // visible. Missing insets count as closed.
                val isOpen = ViewCompat.getRootWindowInsets(contentView)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                if (isOpen != wasKeyBoardOpened) {
                    wasKeyBoardOpened = isOpen
                    onKeyboardVisibiltyChanged(isOpen)
                }
            }
        })
    }

    /**
     * Handles keyboard visibility changes to manage UI layout and padding.
     */

    private fun onKeyboardVisibiltyChanged(visible: Boolean) {
        // When the keyboard opens, the comment bar and its padding are removed, the attachment
        // sheet closes, and the focused rich editor shows its menu. When it closes, that menu is
        // hidden, and existing tasks bring the bar and padding back after 200 ms.
        if (visible) {
            binding?.scrollview?.setPadding(0, 0, 0, 0)
            binding?.commentBottomLayout?.visibility = View.GONE
            collapseBottomSheet()
            val focusedView = currentFocus
            if (focusedView != null && focusedView is WebViewEnterHandler) {
                if (focusedView.editorMenu != null) {
                    val editorMenu = (currentFocus as WebViewEnterHandler?)!!.editorMenu
                    editorMenu.visibility = View.VISIBLE
                }
            }


        } else {
            if (!createMode.value!!) {
                Handler().postDelayed({
                    binding?.scrollview?.setPadding(
                        0,
                        0,
                        0,
                        binding?.commentBottomLayout?.getHeight()!!
                    )
                    binding?.commentBottomLayout?.visibility = View.VISIBLE
                }, 200)
            }
            val focusedView = currentFocus
            if (focusedView != null && focusedView is WebViewEnterHandler) {
                if (focusedView.editorMenu != null) {
                    val editorMenu = (currentFocus as WebViewEnterHandler?)!!.editorMenu
                    editorMenu.visibility = View.GONE
                }
            }
        }
    }

    /*******************************End*********************************** */
    /**
     * Opens the image viewer to display images from the provided URLs.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?) {
        // Adds each attachment's content type before opening the viewer. Any error is logged and
        // the viewer stays closed.
        try {
            // Adds each attachment's content type, derived from its name, before opening the viewer
            val array = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val jsonObject = mainUrls.getJSONObject(i)
                jsonObject.put("contentType", CommonUtils.getMimeType(jsonObject.optString("name", ""), this))
                array.put(jsonObject)
            }
            val attachmentUtils = AttachmentUtils(this, false)
            attachmentUtils.imageViewer(array, position, view, false)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Collapses the attachment bottom sheet by hiding it.
     */

    fun collapseBottomSheet() {
        // Any exception while hiding the sheet is caught and ignored.
        try {
            binding?.attachmentOuterLayout?.outerLayout?.visibility = View.GONE
        } catch (ex: Exception) {
        }
    }

    /**
     * The first child of the window's content frame.
     */
    internal fun getActivityRoot(activity: Activity): View {
        return (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    }

    /*******************************Select Invite Type*********************************** */
    /**
     * Sets the invite type from the view tag and updates the ViewModel.
     */
    fun setInviteType(v: View) {
        // The clicked view's tag decides privacy. A PRIVATE tag makes the task private and clears
        // its board, section, custom fields, custom status and custom priority. The type picker is
        // then removed and popped, and a board task with no board opens the board picker next.
        binding?.taskTypeText?.visibility = View.VISIBLE
        if (singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
            var singleStreamModel = singleTaskViewModel.taskSingleStreamModel.value!!
            singleStreamModel.task!!.isPrivate =
                v.tag.toString() == InviteesTypeFragment.inviteType.PRIVATE.name
            if (singleStreamModel.task!!.isPrivate!!) {
                singleStreamModel.task!!.partition = null
                singleStreamModel.task!!.section = null
                singleStreamModel.task!!.customRecords = null
                singleStreamModel.task!!.customFields = null
                singleTaskViewModel.customFieldsBuilder?.customFieldsAddOrUpdateArrayList = null
                singleStreamModel.task!!.customStatus = null
                singleStreamModel.task!!.customPriority = null
            }
            singleStreamModel = ensureAttachments(singleStreamModel)
            singleTaskViewModel.taskSingleStreamModel.value = singleStreamModel
            singleTaskViewModel.isBoardGroupVisible.value = !singleStreamModel.task!!.isPrivate!!
            singleTaskViewModel.shouldChangeCustomFields.value = true
            binding?.taskTypeText?.text =
                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate?.let {
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!
                    ) getString(R.string.private_txt) else getString(R.string.board_type_task_label)
                } ?: kotlin.run {

                    getString(R.string.board_type_task_label)
                }
        }
        checkToEnableCreate(false)
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            (supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment).setSelecetedView(
                v.tag.toString()
            )
            supportFragmentManager.beginTransaction()
                .remove(supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment)
                .commit()
            supportFragmentManager.popBackStack()
        }
        if (!singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!! &&
            (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition == null || StringUtils.isEmpty(
                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id))
        ) {
            singleTaskViewModel.openBoardSectionFragment(binding?.boardNameView!!)
        }
    }

    /**
     * A deleted task shows no items, because clear runs before the lookups and the lookups then
     * find nothing. The tick is shown only in create mode, and time logging only when the task
     * allows filing timesheets.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_task_menu, menu)


        if (isTaskDeleted)
            menu.clear()

        menu.findItem(R.id.completed_action)?.isVisible = createMode.value!!
        menu.findItem(R.id.add_time_log)?.isVisible = singleTaskViewModel?.taskSingleStreamModel?.value?.task?.canFileTimeSheet?:false


        return super.onCreateOptionsMenu(menu)
    }


    /**
     * While the attachment sheet is open, any item just closes the sheet. Otherwise the item id is
     * matched, and every path returns the result of super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when {
            binding.attachmentOuterLayout.outerLayout.visibility == View.VISIBLE -> {
                binding.attachmentOuterLayout.outerLayout.visibility = View.GONE
                return true
            }
            item.itemId == android.R.id.home -> {

                onBackPressed()

            }
            // Opens the add-time-log dialog with the board members and the task id. Its result
            // comes back through onTimeLogAdded.
            item.itemId == R.id.add_time_log -> {
                EditTimeLogFragment.newInstance(
                    false,
                    null,
                    singleTaskViewModel?.boardSectionsModel?.value?.members, singleTaskViewModel?.taskSingleStreamModel?.value?.task?.id,this
                ).show(supportFragmentManager, "addTimeLog")
            }
            // Private tasks, and tasks without a privacy flag, skip the custom field check. A
            // board task with custom field edits must pass isMandatoryAndFieldsIsEmpty first. Each
            // path then needs checkToEnableCreate(true), turns the spinner on and starts AddTask
            // 100 ms later.
            item.itemId == R.id.completed_action -> {
                CommonUtilUI.hideKeyboard(this@ConnectSingleTaskActivity)
                collapseBottomSheet()
                currentFocus?.clearFocus()

                // Private tasks (or tasks without a visibility flag) skip the mandatory custom-field check
                if (singleTaskViewModel.taskSingleStreamModel != null
                    && singleTaskViewModel.taskSingleStreamModel.value != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task != null
                    && (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate == null
                    || singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!)
                ) {
                    if (checkToEnableCreate(true)) {
                        singleTaskViewModel.isLoading.value = true
                        Handler(Looper.myLooper()!!).postDelayed(
                            { AddTask(WeakReference(this)).execute() }, 100L
                        )
                    }
                } else if (singleTaskViewModel.taskSingleStreamModel != null
                    && singleTaskViewModel.taskSingleStreamModel.value != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task != null
                        && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate != null
                    && !singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!
                ) {

                    if (singleTaskViewModel.customFieldsBuilder != null
                        && singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList != null
                    ) {
                        if (!isMandatoryAndFieldsIsEmpty(singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList)) {
                            if (checkToEnableCreate(true)) {

                                singleTaskViewModel.isLoading.value = true
                                Handler(Looper.myLooper()!!).postDelayed(
                                    { AddTask(WeakReference(this)).execute() }, 100L
                                )

                            }
                        }
                    } else {
                        if (checkToEnableCreate(true)) {

                            singleTaskViewModel.isLoading.value = true
                            Handler().postDelayed(
                                { AddTask(WeakReference(this)).execute() }, 100L
                            )

                        }
                    }

                } else {
                    if (checkToEnableCreate(true)) {

                        singleTaskViewModel.isLoading.value = true
                        Handler().postDelayed(
                            { AddTask(WeakReference(this)).execute() }, 100L
                        )

                    }
                }


            }
        }
        return super.onOptionsItemSelected(item)
    }



    /**
     * Lets a layout click attribute call the normal back handling.
     */
    fun onBackPressed(v:View) {
        onBackPressed()
    }

    /**
     * An exact "Never" removes the repetition: on the server for an existing task that allows it,
     * or locally in create mode. Otherwise an existing task updates the repetition if allowed, or
     * else adds one if allowed, and create mode just stores the model. The picker fragment is
     * closed at the end.
     */
    fun setRepetionObject(repetitionModel: RepetitionModel) {
        singleTaskViewModel.repetitionMessage.value = repetitionModel.repetitionMessage
        //TASK: If only value is "Never", then user want to delete the repetition of existing task
        if (repetitionModel.repetitionMessage == this.getString(R.string.never_text)) {
            // The delete call requires the task to hold a repetition stream id.
            if (!createMode.value!! && singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition) {
                apiInterface!!.deleteTaskRepetitionApi(
                    AppController.getInstance().currentScopeId,
                    singleTaskViewModel.taskSingleStreamModel.value?.task?.repetition!!.repetitionStreamId!!

                ).enqueue(object : Callback<DeleteTaskRepetitionParser?> {
                    override fun onResponse(
                        call: Call<DeleteTaskRepetitionParser?>,
                        response: Response<DeleteTaskRepetitionParser?>
                    ) {
                        if (response.body() != null) {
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
                                // After a successful delete from this path, canDeleteRepetition
                                // and canAddRepetition are both set to true.
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition =
                                    true
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.canAddRepetition =
                                    true

                            }
                        }
                    }

                    // A network failure says that something went wrong and leaves the task's flags unchanged.
                    override fun onFailure(call: Call<DeleteTaskRepetitionParser?>, t: Throwable) {
                        Utils.toastMsgSnackBar(resources.getString(R.string.something_went_wrong), binding.taskParentView)
                    }

                })
            } else if (createMode.value!! && singleTaskViewModel.taskSingleStreamModel.value?.task != null) {
                // In create mode, clear the task's repetition
                singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition = null

            }
        } else if (!createMode.value!!) {
            // An exact "Never" was handled above, so this branch only sees spellings that differ
            // in case, such as "NEVER".
            if (repetitionModel.repetitionMessage.equals(
                    getString(R.string.never_text),
                    true
                )
            ) {
                if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition) {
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
                                    val responseObject = response.body()
                                    if (responseObject is DeleteTaskRepetitionParser) {
                                        // A successful delete from this path sets
                                        // canDeleteRepetition to false. A failure shows the
                                        // server's reason through the error handler and again as a
                                        // snackbar, or the generic message when no reason is
                                        // given.
                                        if (responseObject.deleteTaskRepetition.result != null && responseObject.deleteTaskRepetition.result == "success") {
                                            Utils.toastMsgSnackBar(
                                                resources.getString(R.string.delete_repeat_task_toast_text),
                                                binding.taskParentView
                                            )
                                            singleTaskViewModel.taskSingleStreamModel.value?.task!!.canDeleteRepetition =
                                                false

                                        } else {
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
                                Utils.toastMsgSnackBar(resources.getString(R.string.something_went_wrong), binding.taskParentView)
                            }

                        })
                    }
                }
            } else if (singleTaskViewModel.taskSingleStreamModel.value?.task!!.canUpdateRepetition) {
                //Update the repetition
                try {
                    // The update sends the repetition's own stream id. Days of week go as a comma
                    // list, so [1, 3, 5] becomes "1,3,5". Day, month and end date parts that are 0
                    // or less go as null, and the week type goes when it is 0 or more.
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
                                // Only a "success" result sets canDeleteRepetition. Any other
                                // result shows the server's reason, or the generic message.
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
                            Utils.toastMsgSnackBar(resources.getString(R.string.something_went_wrong), binding.taskParentView)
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
                        if (response.body() != null && response.body() != null) {
                            val responseObject = response.body()
                            if (responseObject?.addTaskRepetition?.result != null && responseObject.addTaskRepetition.result == "success") {
                                Utils.toastMsgSnackBar(
                                    resources.getString(R.string.repeat_task_toast_text),
                                    binding.taskParentView
                                )
                                singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition =
                                    responseObject.addTaskRepetition.repetition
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
                        Utils.toastMsgSnackBar(resources.getString(R.string.something_went_wrong), binding.taskParentView)
                    }

                })
            }
        } else if (singleTaskViewModel.taskSingleStreamModel.value?.task != null) {
            // In create mode, keep the chosen repetition on the task
            singleTaskViewModel.taskSingleStreamModel.value?.task!!.repetition = repetitionModel
        }
        // The repetition picker, or whatever fragment is in the content area, is removed.
        if (this.supportFragmentManager.findFragmentById(R.id.content) != null) {
            this.supportFragmentManager.beginTransaction()
                .remove(supportFragmentManager.findFragmentById(R.id.content)!!).commit()
        }
    }

    /**
     * Runs only for an existing task. The endpoint name becomes both the request tag and part of
     * the URL.
     */
    private fun callMoveTaskApi() {
        if (!createMode.value!!) {
            val url: String = BuildConstants.pULSE_API_URL

            // Nothing to move when the task already sits in the selected section
            val parameter: String =
                if (singleTaskViewModel.taskSingleStreamModel.value!!.task != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section != null
                    && !StringUtils.isEmpty(singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id)
                    && (sectionDetails.id
                            == singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id)
                ) {
                    return
                } else {
                    // Staying on the same board uses moveTask, and a board different from the
                    // task's current one uses moveTaskToBoard.
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null
                        && !StringUtils.isEmpty(
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id
                        )
                        && boardDetails?.id.equals(singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id)
                    ) {
                        "moveTask"
                    } else
                        "moveTaskToBoard"
                }

            // Example: task T in scope S to section X gives "?taskId=T&scopeID=S&sectionId=X",
            // then "&position=1" for moveTask or "&boardId=<id>" for moveTaskToBoard.
            var params = "?taskId=" + singleTaskViewModel.taskSingleStreamModel.value!!.task!!.id +
                    "&scopeID=" + AppController.getInstance().currentScopeId +
                    "&sectionId=" + sectionDetails.id
            if ("moveTask" == parameter) {
                params += "&position=" + 1
            } else
                params += "&boardId=" + boardDetails?.id
            // The POST carries its parameters in the query string, and MoveTaskRequestCallback
            // handles the reply.
            JsonRequest().requestPost(
                this,
                parameter,
                url + parameter + params,
                MoveTaskRequestCallback(parameter, this)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A non-null gallery adapter routes codes 1–3 to it. Otherwise codes 15–17 go to the
        // description editor. Any other code falls through to super.
        if (currentGalleryRecAdapter != null && requestCode in 1..3) {
            when (requestCode) {
                1 -> {
                    // From Android 13 the folder picker needs three grants, and before it two. If
                    // any is refused, a dialog points the user to the app settings, with APP_NAME
                    // replaced by the app name.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openFolder(!currentGalleryRecAdapter!!.canSelectSingle())
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openFolder(!currentGalleryRecAdapter!!.canSelectSingle())
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                2 -> {
                    // The camera needs one grant from Android 13 on, and three grants before it.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openCamera()
                    } else if (grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openCamera()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_camera)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                3 -> {
                    // The gallery needs one grant from Android 13 on, and then always opens in
                    // single-select mode. Before Android 13 it needs two grants and opens in
                    // multi-select unless the adapter is limited to one file.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openGallery(false)
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openGallery(!currentGalleryRecAdapter!!.canSelectSingle())
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                else -> super.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        } else {
            when (requestCode) {
                // The editor camera follows the camera grant rules above, but opens through the
                // description editor's interface.
                15 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface?.openCamera()
                    } else if (grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openCamera()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_camera)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                // The editor gallery embed needs one grant from Android 13 on, or two before it.
                16 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openGalleryEmbed()
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openGalleryEmbed()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                // The editor folder picker needs three grants from Android 13 on, or two before
                // it.
                17 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openFolder()
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openFolder()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                else -> super.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    /**
     * Nothing happens until a gallery adapter has been made current.
     */
    override fun openCamera() {
        if (currentGalleryRecAdapter != null)
            currentGalleryRecAdapter?.openCamera()
    }

    /**
     * Multi-select is allowed only for the task's own adapter at index 0, or when no adapters
     * exist. Custom-field adapters pick one file.
     */
    override fun openGallery() {
        if (currentGalleryRecAdapter != null) {
            currentGalleryRecAdapter!!.openGallery(
                galleryAdapterList == null
                        || galleryAdapterList!!.size == 0
                        || currentGalleryRecAdapter == galleryAdapterList!![0]
            )
        }
    }

    override fun openFolder() {
        if (currentGalleryRecAdapter != null && currentGalleryRecAdapter != null) {
            currentGalleryRecAdapter!!.openFolder(
                galleryAdapterList == null
                        || galleryAdapterList!!.size == 0
                        || currentGalleryRecAdapter == galleryAdapterList!![0]
            )
        }

    }

    /**
     * The byte counts are ignored. Any item in the current adapter switches the header to the add
     * text and scrolls the strip to the newest file, and an empty list shows the icon and the view
     * text again.
     */
    override fun onUploadInProgress(fileName: String?, uploaded: Int, total: Int) {
        val imageUploadModelArrayList =
            ArrayList(currentGalleryRecAdapter!!.imageUploadModelArray)
        if (imageUploadModelArrayList.size > 0) {
            binding.attachmentIcon.visibility = View.GONE
            binding.attachmentsViewText.visibility = View.INVISIBLE
            binding.attachmentsAddText.visibility = View.VISIBLE
            binding.attachmentsRecyclerview.scrollToPosition(imageUploadModelArrayList.size - 1)
        } else {
            binding.attachmentIcon.visibility = View.VISIBLE
            binding.attachmentsViewText.visibility = View.VISIBLE
            binding.attachmentsAddText.visibility = View.GONE
        }
    }

    // Removes the deleted file from the task's images or, failing that, its attachments,
    // and lowers the attachment count when a file was removed.
    override fun onDeleteFileButtonClick(gallery: CustomGallery?, path: String, position: Int) {
        // The file is matched by fileId. The string check on the whole list is only a quick filter
        // before the loop. The outer model's list loses the item at the same index only when it is
        // long enough. Only a JSONException is caught here.
        if (gallery == null) {
            return
        }
        if (singleTaskViewModel == null || singleTaskViewModel.taskSingleStreamModel.value == null || singleTaskViewModel.taskSingleStreamModel.value!!.task == null) {
            return
        }
        try {
            var isFileRemoved = false
            if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images != null && gallery.fileId != null) {
                if ("${singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!!}".contains("${gallery.fileId}")) {
                    for (index in 0 until singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!!.size) {

                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!![index].fileId == gallery.fileId) {
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!!.removeAt(
                                index)

                            if (singleTaskViewModel.taskSingleStreamModel.value!!.images != null && singleTaskViewModel.taskSingleStreamModel.value!!.images!!.size > index) {
                                singleTaskViewModel.taskSingleStreamModel.value!!.images!!.removeAt(
                                    index)
                            }
                            isFileRemoved = true
                            break
                        }
                    }
                }
            }
            if (!isFileRemoved && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments != null && gallery.fileId != null) {
                if ("${singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!!}".contains("${gallery.fileId}")) {
                    for (index in 0 until singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!!.size) {

                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!![index].fileId == gallery.fileId) {
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!!.removeAt(
                                index)

                            if (singleTaskViewModel.taskSingleStreamModel.value!!.attachments != null && singleTaskViewModel.taskSingleStreamModel.value!!.attachments!!.size > index) {
                                singleTaskViewModel.taskSingleStreamModel.value!!.attachments!!.removeAt(
                                    index)
                            }
                            isFileRemoved = true
                            break
                        }
                    }
                }
            }
            // Each removal lowers attachCount by one and publishes the new count.
            if (isFileRemoved) {
                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachCount =
                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachCount - 1
                singleTaskViewModel.attachCount.value =
                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachCount
            }

        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Binds the upload controls of a file custom field to its own gallery adapter.
     * Each clickable view keeps the adapter in tag1 and its index in [galleryAdapterList] in tag2.
     */
    fun addUploadFileForCustomFields(customView: View?, isEditable: Boolean, customFieldsModel: CustomFieldsModel?) {
        // Adds a separate gallery adapter for one file custom field and ties the field's views to
        // it. A field that already holds a file shows its picture strip. An empty field shows the
        // value text and the upload icon. Whether the views are editable decides which of them
        // take clicks.
        if (customView != null) {
            val photoViewRecyclerView = customView.findViewById<RecyclerView>(R.id.photo_view_recycler_view)
            if (galleryAdapterList == null) {
                galleryAdapterList = ArrayList()
            }
            val valueTxt = customView.findViewById<CustomTextView>(R.id.value_txt)
            val uploadIcon = customView.findViewById<ImageView>(R.id.upload_icon)
            val arrowIcon = customView.findViewById<ImageView>(R.id.arrow_icon)
            customFieldsModel!!.editable = isEditable
            if (!StringUtils.isEmpty(customFieldsModel.fileName)) {
                val customGallery = CustomGallery()
                customGallery.fileId = customFieldsModel.value
                customGallery.name = customFieldsModel.fileName
                customGallery.contentType = customFieldsModel.contentType
                if (isEditable) {
                    valueTxt.isClickable = true
                    valueTxt.isEnabled = true
                    photoViewRecyclerView.isClickable = true
                    arrowIcon.visibility = View.VISIBLE
                } else {
                    valueTxt.isClickable = false
                    valueTxt.isEnabled = false
                    photoViewRecyclerView.isClickable = false
                    arrowIcon.visibility = View.GONE
                }
                valueTxt.visibility = View.GONE
                uploadIcon.visibility = View.GONE
            } else {
                if (isEditable) {
                    photoViewRecyclerView.isClickable = true
                    valueTxt.isClickable = true
                    valueTxt.isEnabled = true
                    valueTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                } else {
                    photoViewRecyclerView.isClickable = false
                    valueTxt.isEnabled = false
                    valueTxt.isClickable = false
                    valueTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                arrowIcon.visibility = View.GONE
                valueTxt.visibility = View.VISIBLE
                uploadIcon.visibility = View.VISIBLE
            }
            photoViewRecyclerView.tag = customFieldsModel
            valueTxt.tag = customFieldsModel
            arrowIcon.tag = customFieldsModel
            // The arrow and picture-strip clicks make the field's adapter current, limit it to one
            // file, copy the field's mandatory flag, and set the task id and upload URL when the
            // task id is known. Then the sheet opens. The adapter's index comes from tag2.
            arrowIcon.setOnClickListener { v ->
                try {
                    if (null != v && v.tag is CustomFieldsModel) {
                        val uploadAdapter = v.getTag(R.id.tag1)
                        if (uploadAdapter is GalleryRecAdapter) {
                            var position = -1
                            if (v.getTag(R.id.tag2) != null) {
                                position = v.getTag(R.id.tag2).toString().toInt()
                            }
                            if (galleryAdapterList != null && galleryAdapterList!!.size >= position && position >= 0 && galleryAdapterList!![position] != null) {
                                if (galleryAdapterList!![position] != null) {
                                    setCurrentGalleryRecAdapterObject(galleryAdapterList!![position])
                                }
                                currentGalleryRecAdapter!!.isSelectSingle = true
                                if (customFieldsModel != null)
                                    currentGalleryRecAdapter!!.isCustomUploadMandatory = customFieldsModel.isMandatory!!
                                if (!TextUtils.isEmpty(taskId) && customFieldsModel != null) {
                                    currentGalleryRecAdapter!!.taskId = taskId
                                    currentGalleryRecAdapter!!.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                                }
                            }
                            galleryAttachmentView.adapter = currentGalleryRecAdapter
                            CommonUtilUI.hideKeyboard(this)
                            binding.attachmentOuterLayout.outerLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            photoViewRecyclerView.setOnClickListener { v ->
                try {
                    if (null != v && v.tag is CustomFieldsModel) {
                        val commonModel = v.tag as CustomFieldsModel
                        val uploadAdapter = v.getTag(R.id.tag1)
                        if (uploadAdapter is GalleryRecAdapter) {
                            var position = -1
                            if (v.getTag(R.id.tag2) != null) {
                                position = v.getTag(R.id.tag2).toString().toInt()
                            }
                            if (galleryAdapterList != null && galleryAdapterList!!.size >= position && position >= 0 && galleryAdapterList!![position] != null) {
                                if (galleryAdapterList!![position] != null) {
                                    setCurrentGalleryRecAdapterObject(galleryAdapterList!![position])
                                }
                                currentGalleryRecAdapter!!.isSelectSingle = true
                                if (customFieldsModel != null)
                                    currentGalleryRecAdapter!!.isCustomUploadMandatory = customFieldsModel.isMandatory!!
                                if (!TextUtils.isEmpty(taskId) && customFieldsModel != null) {
                                    currentGalleryRecAdapter!!.taskId = taskId
                                    currentGalleryRecAdapter!!.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                                }
                            }
                            galleryAttachmentView.adapter = currentGalleryRecAdapter
                            CommonUtilUI.hideKeyboard(this)
                            binding.attachmentOuterLayout.outerLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            // A click on the value text only switches to the field's adapter and opens the sheet.
            // It does not change the single-file, mandatory or URL settings.
            valueTxt.setOnClickListener { v ->
                try {
                    if (null != v && v.tag is CustomFieldsModel) {
                        val commonModel = v.tag as CustomFieldsModel
                        val uploadAdapter = v.getTag(R.id.tag1)
                        if (uploadAdapter is GalleryRecAdapter) {
                            var position = -1
                            if (v.getTag(R.id.tag2) != null) {
                                position = v.getTag(R.id.tag2).toString().toInt()
                            }
                            if (galleryAdapterList != null && galleryAdapterList!!.size > position && position >= 0 && galleryAdapterList!![position] != null) {
                                if (galleryAdapterList!![position] != null) {
                                    setCurrentGalleryRecAdapterObject(galleryAdapterList!![position])
                                }
                                galleryAttachmentView.adapter = currentGalleryRecAdapter
                            }
                            CommonUtilUI.hideKeyboard(this)
                            binding.attachmentOuterLayout.outerLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            val uploadAdapter = GalleryRecAdapter(this, photoViewRecyclerView, ArrayList(), false, this, customFieldsModel, object : CustomFileUploadCallBack {
                // After an upload, the field's views swap to the picture strip. The file id is
                // stored as the field's value, marked local in create mode, and queued for saving.
                // Because uploadFileId is now set, the adapter's URL becomes the update URL.
                override fun uploadedFileId(s: String?, customFieldsModel: CustomFieldsModel?, view: View?) {
                    if (view is RecyclerView) {
                        if (view.parent is ConstraintLayout) {
                            val valueTxtView = (view.parent as ConstraintLayout).findViewById<View>(R.id.value_txt) as CustomTextView
                            val uploadIconView = (view.parent as ConstraintLayout).findViewById<View>(R.id.upload_icon) as ImageView
                            val arrayIconView: ImageView = (view.parent as ConstraintLayout).findViewById(R.id.arrow_icon)
                            valueTxtView.visibility = View.GONE
                            uploadIconView.visibility = View.GONE
                            arrayIconView.visibility = View.VISIBLE
                            view.setVisibility(View.VISIBLE)
                        }
                    }
                    if (singleTaskViewModel != null && singleTaskViewModel
                                    .customFieldsBuilder != null && customFieldsModel != null) {
                        customFieldsModel.uploadFileId = s
                        customFieldsModel.value = s
                        customFieldsModel.local = createMode.value != null && createMode.value!!
                        singleTaskViewModel.customFieldsBuilder?.checkAndAddInUpdateList(customFieldsModel)
                    }
                    if (view is RecyclerView) {
                        if (view.getTag(R.id.tag1) is GalleryRecAdapter) {
                            val uploadAdapter = view.getTag(R.id.tag1) as GalleryRecAdapter
                            uploadAdapter.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                        }
                    }
                }

                // Queues the field for saving whenever the view model has a custom field builder.
                override fun uploadedFileDetails(s: String?, customFieldsModel: CustomFieldsModel?) {
                    if (singleTaskViewModel != null && singleTaskViewModel
                                    .customFieldsBuilder != null && customFieldsModel != null) {
                        singleTaskViewModel.customFieldsBuilder?.checkAndAddInUpdateList(customFieldsModel)
                    }
                }

                // After a delete, the views swap back to the upload prompt. The field's file data
                // is cleared and queued for saving, and the adapter's URL turns back into the add
                // URL, since uploadFileId is empty again.
                override fun onDeleted(s: String?, customFieldsModel: CustomFieldsModel?, view: View?) {
                    try {
                        if(view is RecyclerView){
                            if (view.parent is ConstraintLayout) {
                                val valueTxtView = (view.parent as ConstraintLayout).findViewById<View>(R.id.value_txt) as CustomTextView
                                val uploadIconView = (view.parent as ConstraintLayout).findViewById<View>(R.id.upload_icon) as ImageView
                                val arrayIconView: ImageView = (view.parent as ConstraintLayout).findViewById(R.id.arrow_icon)
                                valueTxtView.visibility = View.VISIBLE
                                uploadIconView.visibility = View.VISIBLE
                                arrayIconView.visibility = View.GONE
                                view.setVisibility(View.GONE)
                            }
                        }

                        if (singleTaskViewModel != null && singleTaskViewModel
                                        .customFieldsBuilder != null && singleTaskViewModel
                                        .customFieldsBuilder?.customFieldsAddOrUpdateArrayList != null && customFieldsModel != null) {
                            customFieldsModel.setUploadFileId(null)
                            customFieldsModel.value = null
                            customFieldsModel.fileName = null
                            customFieldsModel.uploadFileName = null
                            singleTaskViewModel.customFieldsBuilder?.checkAndAddInUpdateList(customFieldsModel)
                            if(view is RecyclerView){
                                if (view.getTag(R.id.tag1) is GalleryRecAdapter) {
                                    val uploadAdapter = view.getTag(R.id.tag1) as GalleryRecAdapter
                                    uploadAdapter.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                                }
                            }
                        }
                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun visibleUploadFile() {}
            }, getUploadCustomServerUrl(customFieldsModel), taskId, streamId)
            // The picture strip is visible only when the field already names a file.
            if (!StringUtils.isEmpty(customFieldsModel.fileName)) {
                photoViewRecyclerView.visibility = View.VISIBLE
            } else {
                photoViewRecyclerView.visibility = View.GONE
            }
            uploadAdapter.isSelectSingle = true
            uploadAdapter.isCustomUploadMandatory = customFieldsModel.isMandatory!!
            if (!TextUtils.isEmpty(taskId)) {
                uploadAdapter.taskId = taskId
                uploadAdapter.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
            }
            // When the list is empty, the first adapter is also placed at index 0, which
            // openAttachmentView, ensureAttachments and createTask treat as the task's own
            // adapter. For example, an empty list with adapter A becomes [A, A] with tag2 1, and a
            // next adapter B gives [A, A, B] with tag2 2.
            if (galleryAdapterList!!.size == 0) {
                galleryAdapterList!!.add(0, uploadAdapter)
            }
            galleryAdapterList!!.add(uploadAdapter)
            valueTxt.setTag(R.id.tag1, uploadAdapter)
            valueTxt.setTag(R.id.tag2, galleryAdapterList!!.size - 1)
            arrowIcon.setTag(R.id.tag1, uploadAdapter)
            arrowIcon.setTag(R.id.tag2, galleryAdapterList!!.size - 1)
            photoViewRecyclerView.setTag(R.id.tag1, uploadAdapter)
            photoViewRecyclerView.setTag(R.id.tag2, galleryAdapterList!!.size - 1)
        }

    }

    /**
     * Returns true at the first mandatory field that is empty, after scrolling to it with 40 dp to
     * spare and telling the user. In edit mode an empty field still passes when it already holds a
     * saved value. Optional fields are never checked.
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
     * True when the field already holds a saved value of its type. DATE and DATE_TIME fields
     * always give false, and any parse error, such as a null multi-select value, also gives false.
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
     * True when the value that matters for the field's type is empty. Dates check only the year. A
     * multi-select is empty when its value is blank or an empty JSON array. Unknown types and any
     * exception count as not empty.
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

    /**
     * Builds the custom field record URL from the scope, field and task ids. A field with no
     * uploaded file gets the add-record URL, and a field with one gets the update-record URL.
     */
    private fun getUploadCustomServerUrl(obj: CustomFieldsModel?): String? {

        val AddcustomUrlParams = Bundle()
        AddcustomUrlParams.putString(
            "scopeID",
            AppController.getInstance().currentScopeId
        )
        AddcustomUrlParams.putString("fieldId", obj!!.id)
        AddcustomUrlParams.putString("taskId", taskId)
        return if (TextUtils.isEmpty(obj.uploadFileId)) ConnectAPIHandler.addCustomFieldRecord(
            AddcustomUrlParams
        ) else ConnectAPIHandler.updateCustomFieldRecord(AddcustomUrlParams)
    }

    override fun onFileUploadError(message: String?, error: Exception?, requestCode: Int) {
    }

    /**
     * Predecessor links go to parent, and every other type goes to child. With isEdit true the
     * list is appended to the existing one, and otherwise it replaces it. A link model is created
     * first when the task has none, and the binding is refreshed afterwards.
     */
    fun setDependentDetails(
        list: java.util.ArrayList<DependencyTaskModel>,
        dependentType: TaskDependencyViewModel.DependantType,
        isEdit: Boolean?
    ) {
        if (singleTaskViewModel!!.taskSingleStreamModel != null && singleTaskViewModel!!.taskSingleStreamModel!!.value != null && singleTaskViewModel!!.taskSingleStreamModel!!.value?.task != null) {
            if (singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links == null) {
                singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links =
                    TaskDependencyLinkModel()
            }
            if (dependentType == TaskDependencyViewModel.DependantType.PREDECESSOR) {
                if (isEdit == true && singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links?.parent != null) {
                    singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links?.parent!!
                        .addAll(list)
                } else {
                    singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links?.parent =
                        list
                }
            } else {
                if (isEdit == true && singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links?.child != null) {
                    singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links?.child!!
                        .addAll(list)
                } else {
                    singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links?.child =
                        list
                }
            }
            binding.dependencyLinkModel =
                singleTaskViewModel!!.taskSingleStreamModel!!.value!!.task!!.links
        }
    }

    //---------- Time Log Add Starts Here -------//

    override fun onDestroy() {
        // The timer view is stopped when the screen is destroyed.
        super.onDestroy()
        binding.taskTimerText.stopTimer()
    }


    /**
     * Copies the new totals and timesheet onto the timer model and the task. When no timer model
     * exists, both LiveData values become null, so the observers mark the timer as not running and
     * stop it.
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
        singleTaskViewModel.taskTimerParser.setValue(taskTimer)
        singleTaskViewModel.timerStartTime.value =
            singleTaskViewModel.taskTimerParser.value?.timeSheetStartTime
    }
    //----------- Time Log Add Ends Here -----------//

    companion object {
        // request key for results sent back by the time log fragment
        val timeLogFragmentResult: String = "timeLogFragmentResult"

        // Builds the add-task (or convert-sub-task) request from the current screen state and posts it.
        fun createTask(activityReference:WeakReference<ConnectSingleTaskActivity>){
            // Builds the add-task request as one query string. For example, scope S, board B,
            // section X and the title "Plan A" give
            // addTask?scopeID=S&boardId=B&sectionId=X&position=1&title=Plan+A, because URLEncoder
            // turns spaces into '+'.
            val activity = activityReference.get()

            if(NetworkUtil.isInternetavailable(activity)) {


                // Converting a checklist item uses the convertSubTaskToTask endpoint with
                // subTaskId, partitionId instead of boardId, content instead of title, and no
                // position.
                var url = if (activityReference.get()?.checklistModel != null) BuildConstants.pULSE_API_URL+"convertSubTaskToTask?scopeID" else BuildConstants.pULSE_API_URL+"addTask?scopeID"

                url = url.plus("=").plus(AppController.getInstance().currentScopeId)

                if (activityReference.get()?.checklistModel != null) {
                    url = url.plus("&subTaskId=").plus(activityReference.get()?.checklistModel!!.id)
                }

                if (activity!!.createMode.value!!) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.baseStream != null) {
                            if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.baseStream!!.id!!)) {
                                url = url.plus("&streamId=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.baseStream!!.id)
                            }
                        }
                    }
                }


                // Board and section are sent only for a task explicitly marked non-private that
                // has those ids.
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate != null && !activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!! && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id != null) {
                        url = url.plus(if (activityReference.get()?.checklistModel != null) "&partitionId=" else "&boardId=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id)
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate != null && !activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!&& activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id != null) {
                        url = url.plus("&sectionId=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id)

                        if (activityReference.get()?.checklistModel == null) {
                            //for sub task we not given position
                            url = url.plus("&position=").plus("1")
                        }
                    }
                }

                if (!StringUtils.isEmpty(activity.binding.taskTitleText.text)) {
                    url = url.plus(if (activityReference.get()?.checklistModel != null) "&content=" else "&title=").plus(URLEncoder.encode(activity.binding.taskTitleText.text.toString(), "UTF-8"))

                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.descHtml)) {
                        url = url.plus("&desc=").plus(
                            URLEncoder.encode(
                                activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.descHtml,
                                "UTF-8"
                            )
                        )
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.taskPriority != null) {

                        // The priority id is always sent. isCustomPriority=true is added only when
                        // the task's custom priority has an id.
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.customPriority != null && !StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.customPriority!!.id)) {
                            url = url.plus("&taskPriority=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.taskPriority!!.id)
                            url = url.plus("&isCustomPriority=true")
                        } else {
                            url = url.plus("&taskPriority=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.taskPriority!!.id)
                        }
                    }
                }
                /*To fill assignee idS*/
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task !!.assigneesIds!= null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesIds!!.size > 0) {
                        // The list's text form is flattened, so [a, b] becomes "a,b".
                        val assignees: String = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.assigneesIds.toString().replace("[","").replace("]","").replace(", ",",")

                        url = url.plus("&userIds=").plus(assignees)
                    }
                }
                // Only files added through the adapter at index 0 are sent as fileIds.
                if (activity.galleryAdapterList != null) {
                    if (activity.galleryAdapterList.size > 0) {
                        if (activity.galleryAdapterList.get(0) != null) {
                            if (activity.galleryAdapterList.get(0)!!.addedFileIds != null) {
                                if (activity.galleryAdapterList.get(0)!!.addedFileIds.size > 0) {
                                    val files: String = activity.galleryAdapterList.get(0)!!.addedFileIds.toString().replace(
                                            "[",
                                            ""
                                        )
                                        .replace("]", "").replace(", ",",")

                                    url = url.plus("&fileIds=").plus(files)
                                }
                            }
                        }
                    }
                }

                // Each checklist item becomes {"title", "userIds"}. The title is the value of the
                // first key of each content object, and the last one wins. Each user id is the
                // zuid, or else the id. Items with no content are skipped. For example, content
                // [{"text":"Buy"}] with zuid 9 gives {"title":"Buy","userIds":["9"]}.
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!= null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.size > 0) {
                        val runnable = JSONArray()
                        val size = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.size
                        for (i in 0 until size) {
                            val taskObject = JSONObject()
                            if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).content != null) {
                                val jsonArray = UtilityFunctions.convertListToJsonArray(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).content)
                                val len: Int = if (jsonArray != null) jsonArray.length() else 0

                                if (jsonArray != null) {
                                    for (j in 0 until len) {
                                        if (jsonArray.getJSONObject(j) != null && jsonArray.getJSONObject(j).names() != null) {
                                            val value: String? = jsonArray.getJSONObject(j)
                                                .getString(jsonArray.getJSONObject(j).names()!!
                                                    .getString(0))
                                            taskObject.put("title", value)
                                        }
                                    }
                                }

                                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.size > 0) {
                                    val userIds = JSONArray()
                                    val assigneeSize = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.size
                                    for (j in 0 until assigneeSize) {
                                        if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).zuid)) {
                                            userIds.put(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).zuid)
                                        } else if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).id)) {
                                            userIds.put(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.subTasks!!.get(i).assignees!!.get(j).id)
                                        }
                                    }
                                    if (userIds.length() > 0) {
                                        taskObject.put("userIds", userIds)
                                    }
                                }
                            }
                            if (taskObject.length() > 0) {
                                runnable.put(taskObject)
                            }
                        }
                        if (runnable.length() > 0) {
                            url = url.plus("&checkListJson=").plus(
                                URLEncoder.encode(
                                    runnable.toString(),
                                    "UTF-8"
                                )
                            )
                        }
                    }
                }


                // Tag ids are sent as a comma list, and tags with an empty id are skipped.
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.size > 0) {
                    val tagBuilder = StringBuilder("")
                    val size = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.size
                    for (i in 0 until size) {
                        if (!StringUtils.isEmpty(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.get(i).id)) {
                            if (i > 0) {
                                tagBuilder.append(",")
                            }
                            tagBuilder.append(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.tags!!.get(i).id)
                        }
                    }
                    if (tagBuilder.length > 0) {
                        url = url.plus("&tagIds=").plus(tagBuilder)
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    // Calendar.MONTH counts from 0, so 1 is added. A March due date is sent with
                    // emonth=3. The start date below follows the same rule.
                    if(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.endDateLong > 0) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis=   activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.endDateLong!!
                        url =url.plus("&eyear=").plus(calendar.get(Calendar.YEAR))
                        url = url.plus("&emonth=").plus(calendar.get(Calendar.MONTH)+1)
                        url = url.plus("&edate=").plus(calendar.get(Calendar.DAY_OF_MONTH))

                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.startDateLong > 0) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.startDateLong!!
                        url = url.plus("&syear=").plus(calendar.get(Calendar.YEAR))
                        url = url.plus("&smonth=")
                            .plus(calendar.get(Calendar.MONTH) + 1)
                        url = url.plus("&sdate=").plus(calendar.get(Calendar.DAY_OF_MONTH))
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    // A reminder is sent only when its day, month and year are all positive. When
                    // isSelfReminder is unset, true is sent.
                    if(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderDate > 0 && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderMonth > 0 && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderYear > 0 ) {
                        url =url.plus("&remYear=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderYear)
                        url = url.plus("&remMonth=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderMonth)
                        url = url.plus("&remDay=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderDate)
                        url = url.plus("&remHour=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderHour)
                        url = url.plus("&remMin=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.reminderMinute)
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isSelfReminder != null) {
                            url = url.plus("&isSelfReminder=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isSelfReminder)

                        } else {
                            url = url.plus("&isSelfReminder=").plus("true")

                        }
                    }
                }
                if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
                    // The repetition type is always sent. Interval, days of week, day of month,
                    // month of year and week type are each sent only when they are set, and the
                    // end date parts only when an end time exists.
                    if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition != null) {
                        url = url.plus("&frequency=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionType)
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getHowOftenRepetition() > 0) {
                            url = url.plus("&howOftenRepetition=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getHowOftenRepetition())
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDaysOfWeek != null && activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDaysOfWeek!!.size > 0) {
                            val daysOfWeek: String = activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDaysOfWeek.toString().replace("[","").replace("]","").replace(", ",",")
                            url = url.plus("&dayOfWeek=").plus(daysOfWeek)
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDayOfMonth > 0) {
                            url = url.plus("&dayOfMonth=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionDayOfMonth)
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionMonthOfYear > 0) {
                            url = url.plus("&monthOfYear=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionMonthOfYear)
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionWeekType() >= 0) {
                            url = url.plus("&repeatWeekType=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionWeekType())
                        }
                        if (activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionEndTime > 0) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis=   activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.repetitionEndTime
                            url = url.plus("&repeatEndYear=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionEndYear())
                            url = url.plus("&repeatEndMonth=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionEndMonth())
                            url = url.plus("&repeatEndDate=").plus(activity.singleTaskViewModel.taskSingleStreamModel.value!!.task!!.repetition!!.getRepetitionEndDate())
                        }
                    }
                }


                // Each custom field change becomes an object with its fieldId. Date fields send
                // their year, month, date, hour and minute parts. A multi-select sends a "[v1,v2]"
                // string of URL-encoded values, so values "a b" and "c" give "[a+b,c]", and the
                // whole array is then encoded again.
                if(activity.singleTaskViewModel.customFieldsBuilder != null)
                {
                    if(activity.singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList != null)
                    {
                        val customArray = JSONArray()
                        for (i in 0 until activity.singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList.size){
                            val customFieldsModel = activity.singleTaskViewModel.customFieldsBuilder!!.customFieldsAddOrUpdateArrayList[i]
                            try {
                                if(customFieldsModel.type.equals("TEXTAREA", true) || customFieldsModel.type.equals("NUMBER", true) || customFieldsModel.type.equals("TEXT", true))
                                {
                                    customArray.put(JSONObject().put("recordValue", customFieldsModel.value).put("fieldId", customFieldsModel.id))
                                }else if(customFieldsModel.type.equals("SELECTBOX", true))
                                {
                                    customArray.put(JSONObject().put("recordValue", customFieldsModel.optionID).put("fieldId", customFieldsModel.id))
                                }else if(customFieldsModel.type.equals("DATE_TIME", true) || customFieldsModel.type.equals("DATE", true))
                                {
                                    val jsonObject = JSONObject()
                                    jsonObject.put("year", customFieldsModel.year)
                                    jsonObject.put("month", customFieldsModel.month)
                                    jsonObject.put("date", customFieldsModel.day)
                                    jsonObject.put("hour", customFieldsModel.hour)
                                    jsonObject.put("minute", customFieldsModel.minute)
                                    jsonObject.put("fieldId", customFieldsModel.id)
                                    customArray.put(jsonObject)
                                }else if(customFieldsModel.type.equals("FILE", true))
                                {
                                    customArray.put(JSONObject().put("recordValue", customFieldsModel.uploadFileId).put("fieldId", customFieldsModel.id))
                                }
                                else
                                {
                                    if(customFieldsModel.type.equals("MULTI_SELECTBOX", true))
                                    {
                                        try
                                        {
                                            if (customFieldsModel.multiSelectedOption != null) {
                                                if (customFieldsModel.multiSelectedOption!!.startsWith("[") && customFieldsModel.multiSelectedOption!!.endsWith("]")) {
                                                    val jsonArray= JSONArray(customFieldsModel.multiSelectedOption)
                                                    var optionId =""
                                                    for (i in 0 until jsonArray.length()){
                                                        val id = if(i == jsonArray.length()-1) URLEncoder.encode(jsonArray.optJSONObject(i).optString("value"),"utf-8") else URLEncoder.encode(jsonArray.optJSONObject(i).optString("value"),"utf-8")+","
                                                        optionId +=""+id
                                                    }
                                                    customArray.put(JSONObject().put("optionIds", "[$optionId]").put("fieldId", customFieldsModel.id))
                                                }
                                            }
                                        }
                                        catch (e:Exception)
                                        {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }
                                }
                            }
                            catch (e:Exception)
                            {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                        url = url.plus("&customFields=").plus(URLEncoder.encode(customArray.toString(), "UTF-8"))
                    }
                }
                val requestPostTask = JsonRequest()
                // Sent with the request tag "addTask", and RestRequestCallback handles the reply.
                requestPostTask.requestPost(activity, "addTask", url, RestRequestCallback(activityReference,activity))
            }
            else
            {
                // Without a network nothing is sent. Loading is cleared and a snackbar is shown on
                // the task's parent view, both on the UI thread.
                activity!!.runOnUiThread {
                    activity.singleTaskViewModel.isLoading.value = false
                    Utils.toastMsgSnackBar(activity.getString(R.string.network_not_available),activity.binding.taskParentView)
                }
            }

        }


        /**
         * Builds and sends the task away from the main thread when the tick is pressed.
         * doInBackground runs createTask only in create mode and always returns "success". The
         * WeakReference lets the activity be collected if it is destroyed first.
         */
        class AddTask(private val activityReference:WeakReference<ConnectSingleTaskActivity>):AsyncTask<Void,Void,String>()
        {
            override fun doInBackground(vararg voids: Void?): String {
                if (activityReference.get()!!.createMode.value!!) {
                    createTask(activityReference)
                }
                return "success"
            }

        }
    }


}
