package com.zoho.zohopulse.main.tasks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.databinding.ActivityConnectSingleTaskBinding
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.SectionMainModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import org.json.JSONArray
import org.json.JSONObject

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress, onDeleteFileButtonClickListener, OnTimeLogAddListener {

    lateinit var binding: ActivityConnectSingleTaskBinding
    private var boardId: String? = null
    private var checklistId: String? = null
    var checklistModel: CheckListModel? = null
    var currentGalleryRecAdapter: GalleryRecAdapter? = null
    private lateinit var galleryAttachmentView: RecyclerView
    private var isFromSharedContent: Boolean = false
    var onlyBoardTask: Boolean? = null
        private set
    var onlyPrivateTask: Boolean? = null
        private set
    var sectionId: String? = null
        private set
    var sharedFilesList: ArrayList<Uri>? = null
        private set
    lateinit var singleTaskViewModel: SingleTaskVM
    var taskId: String? = null
    var boardDetails: BoardModel? = BoardModel()
        private set
    var sectionDetails: SectionMainModel = SectionMainModel()
        private set
    var createMode = MutableLiveData<Boolean>(true)
        private set
    var streamId: String = ""
    private var singleCommentId: String = ""
    var galleryAdapterList: ArrayList<GalleryRecAdapter>? = ArrayList()
    var canChangeBoard: Boolean = true
    private var scrollToTaskType = "COMMENT"
    private var baseStreamUrl: String = ""
    private var baseStreamId: String = ""

    // fromBoard is true when a board was picked, false when a section of the board was picked
    fun setBoardAndSection(fromBoard: Boolean, boardSectionObj: JSONObject?) {
        // Picks are ignored unless the board/section picker fragment is the one in R.id.content.
        if (supportFragmentManager.findFragmentById(R.id.content) is MoveBoardSectionFragment) {
            val boardSectionFrag =
                supportFragmentManager.findFragmentById(R.id.content) as MoveBoardSectionFragment
            // Objects without an "id" are ignored entirely.
            if (boardSectionObj != null && boardSectionObj.has("id")) {
                if (fromBoard) {
                    // A parse failure leaves boardDetails null. The lookup below then finds no
                    // match, and the fragment gets an empty sections array.
                    boardDetails = try {
                        Gson().fromJson(boardSectionObj.toString(), BoardModel::class.java)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }

                    // Throws if the stream model or its task is null, so a task must already exist
                    // when a board is picked.
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null)
                        boardSectionFrag.setBoardId(singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id)

                    val tempList = CommonUtils.getFlattenedBoardsList(CommonUtils.getBoardsListFromPrefs())
                    if (tempList != null && tempList.length() > 0) {
                        // Starts empty, so a board not in the flattened list, or one without
                        // "sections", yields no sections.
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
                        // Both branches pass an array, so the fragment's sections are always
                        // replaced, possibly with an empty one.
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

                    if (createMode.value!!) {
                        // In create mode a task model is created if missing, so partition and
                        // section can be assigned below.
                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task == null)
                            singleTaskViewModel.taskSingleStreamModel.value!!.task =
                                TaskSingleStreamModel()

                        // When the board can change, the picked board becomes the task's
                        // partition. Otherwise the task's existing partition wins and is copied
                        // back into boardDetails.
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

                    // Set in every section branch, including the one that keeps an already chosen
                    // board.
                    sectionDetails = tempModel
                    checkToEnableCreate(false)
                    // In edit mode, picking a section moves the task through the API at once. In
                    // create mode, board sections are only reloaded when the board may change.
                    if (createMode.value!! == false) {
                        callMoveTaskApi()
                    } else if (canChangeBoard)
                        callBoardSectionsApi("movetask")
                    // Closes the picker after the move or reload has been started, then shows the
                    // board group.
                    onBackPressed()
                    singleTaskViewModel.isBoardGroupVisible().value = true
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_connect_single_task,
            parentContainer,
            true
        )
        binding.lifecycleOwner = this
        // This must run before binding.createMode is set, because it replaces createMode's initial
        // true with the intent value.
        getIntentValues()
        binding.createMode = createMode.value!!
        callBoardsApi()
        // The view model must be set before setIntentValuesToViewModel and initViews, which read
        // the lateinit singleTaskViewModel and would throw if it were unset.
        setViewModel()
        setIntentValuesToViewModel()
        initViews()
        setToolbar()
        setListeners()
        setKeyBoardListener()
        callBoardSectionsApi("")
    }

    fun getIntentValues() {
        if (intent != null) {
            createMode.value = intent.getBooleanExtra("createMode", true)
            isFromSharedContent = intent.getBooleanExtra(
                "isFromShareContent",
                false
            )
            sharedFilesList = loadSharedContentFileList()
            // Empty when the extra is missing or empty, never null.
            streamId = if (intent.hasExtra("streamId")) {
                if (!StringUtils.isEmpty(intent.getStringExtra("streamId")))
                    intent.getStringExtra("streamId")!! else ""
            } else ""
            singleCommentId = if (intent.hasExtra("singleStreamId")) {
                if (!StringUtils.isEmpty(intent.getStringExtra("singleStreamId")))
                    intent.getStringExtra("singleStreamId")!! else ""
            } else ""
            // May be null if the key exists without a String value; empty only when the key is
            // absent.
            taskId = if (intent.hasExtra("taskId"))
                intent.getStringExtra("taskId") else ""
            onlyPrivateTask = if (intent.hasExtra("onlyPrivate"))
                intent.getBooleanExtra("onlyPrivate", false) else false
            onlyBoardTask = if (intent.hasExtra("onlyBoard"))
                intent.getBooleanExtra("onlyBoard", false) else false
            // canChangeBoard takes the value of the "shouldNotChangeBoard" extra exactly as given,
            // and is true when the extra is absent.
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
            // Throws if the key is present but holds null or a non-String value, since
            // getStringExtra returns null then.
            baseStreamId = if (intent.hasExtra("streamBaseId"))
                intent.getStringExtra("streamBaseId")!! else ""
            baseStreamUrl = if (intent.hasExtra("streamBaseUrl"))
                intent.getStringExtra("streamBaseUrl")!! else ""
            checklistModel=if (intent.hasExtra("checklistModel"))
                // Same rule: a present key with a null or non-CheckListModel value throws.
                intent.getParcelableExtra<CheckListModel>("checklistModel")!! else null
            scrollToTaskType = if (intent.hasExtra("taskType"))
                intent.getStringExtra("taskType")!! else "COMMENT"
            // checklistId is read from the "checklist" extra only when a "taskType" extra is
            // present; otherwise it is empty.
            this.checklistId = if (intent.hasExtra("taskType"))
                intent.getStringExtra("checklist") else ""
        }
    }

    /**
     * Returns null unless the intent is ACTION_SEND or ACTION_SEND_MULTIPLE with a MIME type and a
     * stream. Exceptions are logged and also give null.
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
                    // A single shared URI is wrapped in a one-element list.
                    val mediaUri = intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as Uri
                    filesUriList.add(mediaUri)
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) { // Multiple Images
                // Null when the multiple-send intent carries no EXTRA_STREAM list.
                filesUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

        return filesUriList
    }

    private fun loadSharedContentString(): String? {
        try {
            val intent = intent
            val type = intent.type

            // Only ACTION_SEND with a MIME type containing "text" yields a string; everything else
            // gives null.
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

    private fun initViews() {
        galleryAttachmentView = binding.attachmentOuterLayout.galleryRecView

        if (!createMode.value!!) {
            // The padding is set in a posted runnable so the bottom layout has been laid out and
            // has a real height; read synchronously here it could still be 0.
            binding.commentBottomLayout.post(Runnable {
                binding.scrollview.setPadding(
                    0, 0, 0,
                    binding.commentBottomLayout.height
                )
            })
            binding.commentBottomLayout.visibility = View.VISIBLE

        }
        if (singleTaskViewModel != null && singleTaskViewModel.taskSingleStreamModel.value != null) {
            if (createMode.value!!) {
                // Extra bottom space in create mode, applied only when a task stream model exists.
                binding.scrollviewChild.setPadding(0, 0, 0, Utils.int2dp(this@ConnectSingleTaskActivity, 32))
            } else {
                binding.scrollviewChild.setPadding(0, 0, 0, 0)
            }
        } else {
            binding.scrollviewChild.setPadding(0, 0, 0, 0)
        }
    }
}
