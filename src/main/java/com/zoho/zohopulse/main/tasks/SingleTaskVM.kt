/*
 * Runs the single task screen. It keeps the loaded stream, its task and the derived state (dates,
 * checklist, followers, timer) in LiveData that data-binding layouts observe. It turns taps, focus
 * changes and picker results into edits on taskSingleStreamModel's task, and sends each edit to
 * the server through the Retrofit ApiInterface or a JsonRequest POST unless the model is in create
 * mode. Most click handlers first set closeBottomSheet to true, then open a popup, picker,
 * fragment or activity built from the tapped View's context. Observed follower and checklist lists
 * are replaced with JSON-copied lists so observers see a new instance. The companion object holds
 * binding adapters and static helpers that read the view model to set text, visibility, tint,
 * clickability and adapters on task views.
 */
package com.zoho.zohopulse.main.tasks

import android.content.Context
import android.graphics.Point
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.audioRecord.models.AudioRecordListenerModel
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customFieldsTask.CustomFieldsBuilder
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.main.TagRecyclerAdapter
import com.zoho.zohopulse.main.TagsListVM
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AddTaskTimerModel
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.widget.CompoundButton
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import android.app.Activity
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.Utils
import java.util.regex.Matcher
import java.util.regex.Pattern
import android.view.Gravity
import android.view.animation.Animation
import android.widget.AdapterView
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Handler
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.callback.AlertDialogListener
import com.zoho.zohopulse.commonUtils.NetworkUtil
import java.util.Locale
import android.content.Intent
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import androidx.appcompat.app.AppCompatActivity
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.volley.GetTaskFollowersParser
import com.zoho.zohopulse.volley.AddTaskTimerParser
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.fragment.TaskTagAdditionFragment
import com.zoho.zohopulse.main.model.tasks.DependencyTaskModels
import com.zoho.zohopulse.main.tasks.dependency.DependencyListFragment
import com.zoho.zohopulse.main.tasks.dependency.TaskDependencyFragment
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack
import com.zoho.zohopulse.main.model.StartDateModel
import com.zoho.zohopulse.volley.DeleteTaskParser
import com.zoho.zohopulse.volley.UpdateTaskParser
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity
import java.net.URLEncoder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.AttachmentsModel
import android.graphics.Bitmap
import android.graphics.Color
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zoho.zohopulse.apiUtils.ApiUtils
import android.content.res.ColorStateList
import android.os.Build
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import androidx.annotation.RequiresApi
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.main.profile.ProfileDetailActivity

/**
 * Task state lives in LiveData fields and picker dialog references. Popups are built from the
 * context of the View passed in.
 *
 * ViewModel for a single task. Converts the text of task and checklist views into
 * linked content and handles checklist item checkbox changes.
 *
 * ViewModel for the single task screen; it holds the task's state as LiveData for the view to
 * observe, plus a few plain fields.
 *
 * Binds task-detail views to the task stream model. It holds a flag that any focus change or
 * reminder toggle sets to true and never sets back to false here.
 *
 * Holds the task shown on a single-task screen and its follower data as LiveData. Follower lists
 * are replaced by fresh copies rather than edited in place, so observers see each change.
 *
 * Holds the task, its board sections and follower ids, and builds the launch Intents for
 * UserPartitionActivity when assignees are picked or viewed.
 *
 * Holds the task being viewed or created and drives its due date, start date and reminder pickers.
 * Edits are written to the model and LiveData, and are also sent to the server unless the model is
 * in create mode.
 */
// View model backing the single task screen.
// ViewModel of a single task; adds task timers through the API and opens the board and section picker.
// Companion helpers bind visibility, text, images, drawables and custom fields of single task views.
@Suppress("DEPRECATION")
class SingleTaskVM : ViewModel() {
    /**
     * Created on the first setCustomFields bind that has fields. While it is null, the next such
     * bind builds the fields; after that they are rebuilt only when a bind passes shouldCheck as
     * true.
     */
    var customFieldsBuilder: CustomFieldsBuilder? = null
    /**
     * Checklist adapter created with an empty list and a back reference to this view model.
     * setCheckListAdapter installs it on the RecyclerView, editorListener notifies it after a
     * local insert, and onCheckListCheckedChanged hands it a refreshed copy of the items.
     */
    var adapter = CheckListAdapter(false, this, arrayListOf(), null)
    /**
     * One Retrofit service built when the view model is constructed. Every updateTaskApi,
     * reminder, delete, follower, single stream and timer request in this class is enqueued on it.
     */
    val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    /**
     * Shared with tagListAdapter; showTagSelectionFragment reads its tagsArray to pass the tags
     * already on the task.
     */
    private var tagsListVM: TagsListVM = TagsListVM()
    var tagListAdapter = TagRecyclerAdapter(tagsListVM)
    /**
     * Read once at construction from the app's configured zone. openDatePicker makes it the JVM
     * default zone and hands it to every picker, so picked dates and the Calendar fields read from
     * them use the same zone.
     */
    private val appTimeZone = TimeZone.getTimeZone(AppController.getInstance().timeZone)
    /**
     * Board data. Its members feed the assignee and follower pickers and getPartitionMembers, and
     * its tags feed the tag fragment for board tasks. It starts as an empty model, not null.
     */
    var boardSectionsModel: MutableLiveData<BoardSectionsModel> = MutableLiveData(BoardSectionsModel())
    /**
     * Supplies privateUserTags to the tag fragment when the task has no board.
     */
    var myBoardsModel: MutableLiveData<MyBoarsModel> = MutableLiveData(MyBoarsModel())
    /**
     * Tells which picker was opened last: openDatePicker sets it true for the due date and false
     * for start date or reminder. The due date clear callback acts only while it is true.
     */
    var isDueDate: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * True only while the start date picker is the one opened. The start date callback ignores
     * picked dates when it is false.
     */
    private var isStartDate: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Raised by showLoaderState when a delete is confirmed. It is lowered when the delete request
     * answers or fails, or when callSingleTaskApi gives up offline.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Map from a status index, as a string, to a colour code without the leading "#", parsed with
     * Gson from the user scope colour codes. If parsing fails it stays null, and setTaskIconTint
     * and setTaskTextBg then fall back to colorAccent.
     */
    private var colorCodes: HashMap<String, String>? = CommonUtils.getUserScopeColorCodes()!!.let {
        try {
            Gson().fromJson(it.toString(), HashMap::class.java) as HashMap<String, String>?
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            null
        }
    }
    /**
     * Set true after a status change is picked. setCustomFields rebuilds the custom field views
     * when it receives this as true, then sets it back to false.
     */
    var shouldChangeCustomFields: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Bound to the swipe refresh state through setRefreshing; callSingleTaskApi sets it false when
     * it gives up offline.
     */
    var isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts false. openBoardSectionFragment reads it when it decides which arguments the move
     * fragment gets.
     */
    val canChangeBoard = MutableLiveData<Boolean>().apply { value=false }
    private var finalPosition: Int = 0
    /**
     * Last status picked from the popup; the popup handler sets it after writing the same option
     * into the task.
     */
    val taskStatus: MutableLiveData<TaskStatusPriorityItemModel> = MutableLiveData()
    /**
     * Last priority picked from the popup, or the first option chosen as the default by
     * setTaskPriority.
     */
    val taskPriority: MutableLiveData<TaskStatusPriorityItemModel> = MutableLiveData()
    val assignPriority: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The loaded stream and its task, which nearly every method here reads or edits. Most handlers
     * read value with !!, so it must be set before any listener or picker fires. Edits to its task
     * are made in place, so a handler that needs observers to react assigns value back to itself.
     */
    var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> = MutableLiveData()
    val timerStartTime: MutableLiveData<Long> = MutableLiveData()
    /**
     * Items shown by the checklist adapter. editorListener replaces it with a copied list in
     * create mode, while the drag helper reorders the current list in place.
     */
    val checklistItems: MutableLiveData<ArrayList<CheckListModel>> = MutableLiveData()
    val startDateString: MutableLiveData<String> = MutableLiveData()
    val dueDateString: MutableLiveData<String> = MutableLiveData()
    /**
     * Formatted reminder shown on screen. An empty string means no reminder shown, and the
     * reminder picker then gets setClear(true) only if the task still has formattedRemTime.
     */
    var reminderDate: MutableLiveData<String> = MutableLiveData("")
    val assigneesList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    val repetitionMessage: MutableLiveData<String> = MutableLiveData()
    var attachCount: MutableLiveData<Int> = MutableLiveData(0)
    var isBoardGroupVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts true. Each click and focus handler here sets it to true when it is false before doing
     * its own work, so an observer can close an open bottom sheet first.
     */
    var closeBottomSheet: MutableLiveData<Boolean> = MutableLiveData(true)
    /** Set once the server has deleted the task; the screen then closes. */
    val isTaskDeleted: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Written by setCheckListAdapter: false for a completed task and while a task is being
     * created, true otherwise.
     */
    var canCompleteChecklist: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Kept in step by onCheckListCheckedChanged: when its id matches the toggled item, it is
     * replaced with the refreshed copy of that item.
     */
    val selectedChecklistItem: MutableLiveData<CheckListModel> = MutableLiveData()
    val descArray: MutableLiveData<ArrayList<HashMap<String, String>>> = MutableLiveData()

    /**
     * The six picker fragments are created on first use by openDatePicker and reused afterwards.
     * Their callbacks are attached only when each fragment is created, so they keep the View
     * passed to that first call.
     */
    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private var timePickerDialogFragment: TimePickerDialogFragment? = null
    private var startDatePickerDialog: DatePickerDialogFragment? = null
    private var startTimePickerDialog: TimePickerDialogFragment? = null
    private var reminderDatePickerDialog: DatePickerDialogFragment? = null
    private var reminderTimePickerDialog: TimePickerDialogFragment? = null
    /**
     * Timer state for the task. addTaskTimer stores or merges server results into it, and a status
     * change rebuilds it from the task's timesheet fields.
     */
    val taskTimerParser: MutableLiveData<AddTaskTimerModel> = MutableLiveData()
    val taskModel: MutableLiveData<TaskSingleStreamModel> = MutableLiveData()
    /**
     * Follow and unfollow publish copied lists to this field and the next two instead of editing
     * the current ones, and the picker launchers pass their ids as ones to exclude.
     */
    val followersList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    val followersIds: MutableLiveData<ArrayList<String>> = MutableLiveData()
    /**
     * Holds user ids; follow appends the current user and unfollow filters it out, and
     * startFollowersActivity excludes all of them from the picker.
     */
    val defaultFollowersList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val onAudioRecordReceived: MutableLiveData<AudioRecordListenerModel> = MutableLiveData()

    private var taskComments = ArrayList<CommentsModel>()

    /**
     * Working calendars that carry the picked day from a date picker to its time picker: the date
     * callback stores the day, and the time callback copies it, sets the hour and minute, and
     * writes the result back.
     */
    private var taskStartDateCal: Calendar = Calendar.getInstance()
    private var taskDueDateCal: Calendar = Calendar.getInstance()
    private var reminderDateCal: Calendar = Calendar.getInstance()
    /**
     * Close the bottom sheet if it's open, then open the date picker on
     * the selected view.
     *
     * @param v View clicked by the user, which triggers the date picker
     */
    private val datePickerListener = View.OnClickListener { v ->
        if (!closeBottomSheet.value!!) {
            closeBottomSheet.value = true
        }
        openDatePicker(v)
    }
    /**
     * Close the bottom sheet if it's open, then open the popup.
     *
     * @param v View clicked by the user, which triggers the popup
     */
    private val popupListener = View.OnClickListener { v ->
        if (!closeBottomSheet.value!!) {
            closeBottomSheet.value = true
        }
        openPopup(v)
    }
    /**
     * Close the bottom sheet if it's open, then show the options popup.
     */
    private val morePopupListener = View.OnClickListener { v ->
        if (!closeBottomSheet.value!!) {
            closeBottomSheet.value = true
        }
        showOptionsPopup(v)
    }
    /**
     * Closes the bottom sheet if it's open, then checks whether the due
     * date is not empty for displaying the repeat task fragment.
     */
    private val repeatTaskLis = View.OnClickListener { v ->
        if (!closeBottomSheet.value!!) {
            closeBottomSheet.value = true
        }
        // Without a loaded model the fragment opens at once. With one, repeating needs a due date;
        // otherwise a snackbar on the clicked view's parent gives the reason.
        if (taskSingleStreamModel.value != null) {
            if (taskSingleStreamModel.value?.task?.formattedDueDateTime != null && taskSingleStreamModel.value?.task?.formattedDueDateTime?.isEmpty() != true) {
                showRepeatTaskFragment(v)
            } else {
                Utils.toastMsgSnackBar(v.context.getString(R.string.repeate_task_disabled_reason), v.parent as View)
            }
        } else {
            showRepeatTaskFragment(v)
        }
    }
    /**
     * Close the bottom sheet if it's open, then show the tag selection
     * screen.
     */
    private val tagListListener = View.OnClickListener { v ->
        if (!closeBottomSheet.value!!) {
            closeBottomSheet.value = true
        }
        showTagSelectionFragment(v)
    }
    /**
     * Close the bottom sheet if it's open, then open the board section
     * selection screen.
     */
    private val boardSecChangeListener = View.OnClickListener { v ->
        if (!closeBottomSheet.value!!) {
            closeBottomSheet.value = true
        }
        openBoardSectionFragment(v)
    }
    /**
     * Rejects any inserted text that contains whitespace. Returning "" drops the whole insertion,
     * so pasting "a b" adds nothing, while returning null keeps the text as typed, so "ab" goes in
     * unchanged.
     */
    private val filter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) return@InputFilter ""
            }
            null
        }
    /**
     * editorListener does nothing while this is false. It is set false just before a checklist
     * item is sent to the server, so further done actions are ignored in the meantime.
     */
    var actionDone = true
    /*Adds a checklist item (locally in create mode, otherwise through addCheckListItemToServer()),
      updates an edited checklist item, or else hides the keyboard.*/
    val editorListener = TextView.OnEditorActionListener { view, actionId, keyEvent ->
        if (actionDone) {
            // The checklist code below dereferences the task, so an empty task is created first;
            // taskSingleStreamModel.value itself must already be set.
            if (taskSingleStreamModel.value!!.task == null) taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
            val jsonArray = JSONArray()

            if (view.text != null && !StringUtils.isEmpty(view.text.toString())) {
                val message = view.text.toString().trim()
                val pattern: Pattern = Patterns.WEB_URL
                val matcher: Matcher = pattern.matcher(message)
                var lastMatchStart = -1
                while (matcher.find()) {
                    val url = matcher.group()
                    val matchStart = matcher.start()
                    val matchEnd = matcher.end()

                    // Check for plain text
                    if (matchStart - lastMatchStart > 1) {
                        val text = JSONObject()
                        text.put("text", message.substring(if (lastMatchStart < 0) 0 else lastMatchStart, matchStart))
                        jsonArray.put(text)
                    }

                    // Adding Link Object
                    val link = JSONObject()
                    link.put("linkUrl", url)
                    jsonArray.put(link)

                    lastMatchStart = matchEnd
                }
                // With no link found the whole message becomes one text object. Otherwise only
                // text after the last link is added, and nothing when the last link ends the
                // message.
                if (lastMatchStart < 0) lastMatchStart = 0
                if (lastMatchStart <= message.length - 1) {
                    val json = JSONObject()
                    json.put("text", message.substring(lastMatchStart))
                    jsonArray.put(json)
                }

                // The content never ends on a link object; two spaces are appended as a final text
                // node.
                if (jsonArray.length() > 0 && jsonArray.getJSONObject(jsonArray.length() - 1).has("linkUrl")) {
                    val json = JSONObject()
                    json.put("text", "  ")
                    jsonArray.put(json)
                }
            }

            // Only the add-item field adds an item, and only when it has text and the model has a
            // task; an empty field does nothing.
            if (view.id == R.id.add_chk_list_text) {
                if (!view.text?.toString().isNullOrEmpty() && taskSingleStreamModel.value!!.task != null) {
                    // A task being created keeps its checklist locally; an existing task sends the
                    // item to the server instead and adds nothing here.
                    if (taskSingleStreamModel.value!!.task!!.createMode) {
                        val item = CheckListModel()

                        item.title = view.text.toString()

                        if (jsonArray.length() > 0) {
                            try {
                                // The split content is stored as a list of string maps beside the
                                // plain title. A Gson failure leaves content null, so only the
                                // title carries the text.
                                item.content = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                                item.content = null
                            }
                        } else item.content = null

                        // A new local item starts editable, not completable and not completed.
                        item.canEdit = true
                        item.canComplete = false
                        item.completed = false

                        if (taskSingleStreamModel.value!!.task!!.subTasks == null) taskSingleStreamModel.value!!.task!!.subTasks = arrayListOf()

                        if (checklistItems.value == null) checklistItems.value = arrayListOf()

                        // Copy the current checklist through JSON so the live data gets a new list
                        var tempList: ArrayList<CheckListModel>? = null
                        val temp = checklistItems.value
                        if (temp != null) {
                            try {
                                val jsonStr = JSONArray(Gson().toJson(temp))
                                tempList = Gson().fromJson(jsonStr.toString(), object : TypeToken<ArrayList<CheckListModel>>() {}.type)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        if (tempList == null) tempList = arrayListOf()

                        tempList.add(item)

                        checklistItems.value = tempList
                        // The item was appended, so the inserted position is the last index.
                        adapter.notifyItemInserted(tempList.size - 1)
                        // subTasks gets the same item and subTaskCount follows its size, so both
                        // lists grow together.
                        taskSingleStreamModel.value!!.task!!.subTasks!!.add(item)
                        taskSingleStreamModel.value!!.task!!.subTaskCount = taskSingleStreamModel.value!!.task!!.subTasks!!.size

                        // The add field stays visible below 25 items. Adding the 25th item gives a
                        // count of 25 and hides it.
                        if (taskSingleStreamModel.value!!.task!!.subTaskCount < 25) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }

                        view.setText("")
                    } else {
                        // The add is sent to the server; until actionDone is set true again,
                        // further done actions are ignored.
                        actionDone = false
                        val chItem = view.text.toString()
                        addCheckListItemToServer(view, chItem)
                    }
                }
            } else if (view.id == R.id.checklist_text) {
                view.movementMethod = LinkMovementMethod.getInstance()
                val content = ConnectContentBuilder().updateContent(jsonArray, view, 0, false, view.context, view.context, "", null)
                view.setText(content, TextView.BufferType.SPANNABLE)

                updateChecklistItem(view as EditText)

                view.clearFocus()
            } else {
                CommonUtilUI.hideKeyboard(view.context as Activity)
                view.clearFocus()
            }
        }
        // Always returns true, so the IME action is consumed and no default action runs, even
        // while actionDone is false.
        true
    }

    // Shows the board's custom (or the default) status/priority options for the tapped view.
    private fun openPopup(v: View) {
        val inflater = v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.feed_more_option_recview, null, false)
        val popUpWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val rvPredefinedTexts = layout.findViewById<RecyclerView>(R.id.options_list)
        rvPredefinedTexts.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.VERTICAL, false)
        val mainLayout = layout.findViewById<RelativeLayout>(R.id.main_layout)
        // Starts empty. Without a tag, or without task items in prefs, it stays empty and no popup
        // is shown, though the overlay click handler below is still set.
        var list: ArrayList<TaskStatusPriorityItemModel>? = arrayListOf()
        if (v.tag != null) {
            val taskItems = CommonUtils.getTaskItemsFromPrefs()
            val boardsList = CommonUtils.getBoardsListFromPrefs()
            var jsonArray: JSONArray? = null
            var isCustomOptionExists = false
            val allBoards = CommonUtils.getFlattenedBoardsList(boardsList)
            if (taskItems != null) {
                // For status, the task's board is looked up in the flattened boards list. Its
                // customStatus options are used when present, and the first matching board ends
                // the search.
                if (v.getTag().toString() == "status") {
                    if (taskSingleStreamModel.value != null && taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                        if (allBoards != null && allBoards.length() > 0) {
                            for (i in 0 until allBoards.length()) {
                                if (allBoards.getJSONObject(i).optString("id", "") == taskSingleStreamModel.value!!.task!!.partition!!.id) {
                                    if (taskSingleStreamModel.value!!.task!!.partition!!.id == allBoards.getJSONObject(i).optString("id", "")) {
                                        if (allBoards.getJSONObject(i).has("customStatus") && allBoards.getJSONObject(i).getJSONObject("customStatus").has("options")) {
                                            jsonArray = allBoards.getJSONObject(i).getJSONObject("customStatus").getJSONArray("options")
                                            // A Gson failure makes the list null, so no popup is
                                            // shown, while customStatus may still be parsed on the
                                            // next step.
                                            list = try {
                                                Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                                null
                                            }
                                            taskSingleStreamModel.value!!.task!!.customStatus = try {
                                                Gson().fromJson(allBoards.getJSONObject(i).getJSONObject("customStatus").toString(), TaskCustomStatusPriorityModel::class.java)
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                                null
                                            }
                                            isCustomOptionExists = true
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Fallback when the board has no custom status. defaultStatus from prefs is
                    // wrapped as {"options":[...]} so customStatus has the same shape; the wrapper
                    // has no id, so a later status update sends the custom flag as false.
                    if (!isCustomOptionExists && taskItems.has("defaultStatus") && taskItems.getJSONArray("defaultStatus").length() > 0) {
                        jsonArray = taskItems.getJSONArray("defaultStatus")
                        list = try {
                            Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }

                        val defaultObj = JSONObject()
                        defaultObj.put("options", taskItems.getJSONArray("defaultStatus"))
                        taskSingleStreamModel.value!!.task!!.customStatus = try {
                            Gson().fromJson(defaultObj.toString(), TaskCustomStatusPriorityModel::class.java)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                    }
                } else if (v.getTag().toString() == "priority") {
                    // Priority follows the same steps, using the board's customPriority first and
                    // defaultPriority from prefs second.
                    var isCustomPriorityExists = false
                    if (taskSingleStreamModel.value != null && taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null &&  !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                        if (allBoards != null && allBoards.length() > 0) {
                            for (i in 0 until allBoards.length()) {
                                if (allBoards.getJSONObject(i) != null) {
                                    if (allBoards.getJSONObject(i).optString("id", "") == taskSingleStreamModel.value!!.task!!.partition!!.id) {
                                        if (taskSingleStreamModel.value!!.task!!.partition!!.id == allBoards.getJSONObject(i).optString("id", "")) {
                                            if (allBoards.getJSONObject(i).has("customPriority") && allBoards.getJSONObject(i).getJSONObject("customPriority").has("options") ) {
                                                jsonArray = allBoards.getJSONObject(i).getJSONObject("customPriority").getJSONArray("options")
                                                list = try {
                                                    Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                                taskSingleStreamModel.value!!.task!!.customPriority = try {
                                                    Gson().fromJson(allBoards.getJSONObject(i).getJSONObject("customPriority").toString(), TaskCustomStatusPriorityModel::class.java)
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }
                                                isCustomPriorityExists = true
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    if(!isCustomPriorityExists && taskItems.has("defaultPriority") && taskItems.getJSONArray("defaultPriority").length() > 0) {
                        jsonArray = taskItems.getJSONArray("defaultPriority")
                        list = try {
                            Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }

                        val defaultPriorityObj = JSONObject()
                        defaultPriorityObj.put("options", taskItems.getJSONArray("defaultPriority"))
                        taskSingleStreamModel.value!!.task!!.customPriority = try {
                            Gson().fromJson(defaultPriorityObj.toString(), TaskCustomStatusPriorityModel::class.java)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }
                    }
                }
            }
        }
        // The popup is shown only when there are options to list.
        if (list != null && !list.isEmpty()) {
            val adapter = OptionArrayAdapter(v.context, list)
            adapter.setListItemClickListener(getListItemClickListener(list, popUpWindow))
            // The anchor view goes to the adapter. getListItemClickListener reads the clicked
            // row's tag as this view, and this view's own tag, "status" or "priority", to know
            // what was picked.
            adapter.setTagView(v)
            rvPredefinedTexts.adapter = adapter
            val location = IntArray(2)
            v.getLocationInWindow(location)
            val p = Point()
            p.x = location[0]
            p.y = location[1]
            popUpWindow.isOutsideTouchable = true
            popUpWindow.isFocusable = true
            // NO_GRAVITY with zero offsets is used. Because the popup fills the window, where it
            // appears does not depend on the tapped view.
            popUpWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
            // The overlay fades in over 200 ms.
            val animation = AnimationUtils.loadAnimation(v.context, R.anim.fade_in)
            animation.setDuration(200)
            mainLayout.animation = animation
        }
        // The overlay covers the whole window; tapping it outside the list dismisses the popup.
        mainLayout.visibility = View.VISIBLE
        mainLayout.setOnClickListener { v -> try {
            popUpWindow.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } }
    }

    /**
     * Rebuilds the edited text as text and link objects and renders them as spans in the edit text
     * and in the matching read-only view, then shows the read-only view. A changed task title then
     * goes to updateTaskApi outside create mode, and checklist text goes to updateChecklistItem.
     */
    private fun updateTextToArray(text: EditText) {
        val contentStr = text.text.toString().trim()
        val contentArray = JSONArray()
        val urlPattern = Patterns.WEB_URL
        val urlMatcher = urlPattern.matcher(contentStr)
        // -1 marks that no link has been found yet. It becomes the index after each link, and the
        // same splitting and trailing two-space rule as editorListener apply.
        var contentIndex = -1
        var uRLEncodedStr: String? = null
        // Split the content into plain text parts and link parts
        while (urlMatcher.find()) {
            val matchedURL = urlMatcher.group()
            val matchedURLIndex = urlMatcher.start()
            val matchedURLLength = urlMatcher.end()
            if (matchedURLIndex - contentIndex > 1) {
                if (contentIndex < 0) {
                    contentIndex = 0
                }
                val jsonObject = JSONObject()
                uRLEncodedStr = contentStr.substring(contentIndex, matchedURLIndex)
                jsonObject.put("text", uRLEncodedStr)
                contentArray.put(jsonObject)
            }

            val urlObject = JSONObject()
            urlObject.put("linkUrl", matchedURL)
            contentArray.put(urlObject)
            contentIndex = matchedURLLength
        }
        if (contentIndex < 0) {
            contentIndex = 0
        }
        if (contentIndex <= contentStr.length - 1) {
            val jsonObject = JSONObject()
            jsonObject.put("text", contentStr.substring(contentIndex))
            contentArray.put(jsonObject)
        }
        if (contentArray.length() > 0 && contentArray.getJSONObject(contentArray.length() - 1).has("linkUrl")) {
            val jsonObject = JSONObject()
            jsonObject.put("text", "  ")
            contentArray.put(jsonObject)
        }

        text.movementMethod = LinkMovementMethod.getInstance()
        // The edit text is rendered too, so its spans match what the read-only view shows.
        text.setText(ConnectContentBuilder().updateContent(contentArray, text, -1, false, text.context, null, "", null), TextView.BufferType.SPANNABLE)


        if (text.id == R.id.task_title_text) {
            if (text.parent is ConstraintLayout) {
                val constraintLayout = text.parent as ConstraintLayout
                val textView = constraintLayout.findViewById<CustomTextView>(R.id.task_title_text_view)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(ConnectContentBuilder().updateContent(contentArray, text, -1, false, text.context, null, "", null), TextView.BufferType.SPANNABLE)
                textView.visibility = View.VISIBLE
                text.visibility = View.GONE
                if (taskSingleStreamModel?.value != null) {
                    val jsonArray = contentArray
                    var arrayList: ArrayList<Content>? = null
                    try {
                        // The content is parsed into Content objects so it can be compared with
                        // the stored title.
                        arrayList = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<Content>>() {}.type) as ArrayList<Content>
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }

                    // List equality decides whether the title changed; an unchanged title sends
                    // nothing.
                    if (
                        taskSingleStreamModel!!.value!!.task!!.title != arrayList
                    ) {
                        taskSingleStreamModel!!.value!!.task!!.title = arrayList
                        if (!taskSingleStreamModel!!.value!!.createMode) {
                            // Only the trimmed raw text is sent, and every other update argument
                            // is null. UpdateTextCallback receives the edit text.
                            apiInterface.updateTaskApi(
                                AppController.getInstance().currentScopeId, taskSingleStreamModel!!.value!!.task!!.id!!,
                                null, null, null, contentStr, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null
                            ).enqueue(UpdateTextCallback(text))
                        }
                    }
                }

            }

        } else if (text.id == R.id.checklist_text) {
            if (text.parent is ConstraintLayout) {
                val constraintLayout = text.parent as ConstraintLayout
                val textView = constraintLayout.findViewById<CustomTextView>(R.id.checklist_text_view)
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(ConnectContentBuilder().updateContent(contentArray, text, -1, false, text.context, null, "", null), TextView.BufferType.SPANNABLE)
                textView.visibility = View.VISIBLE
                text.visibility = View.GONE
                if (!taskSingleStreamModel!!.value!!.createMode) {
                    updateChecklistItem(text)
                }
            }
        }
    }

    /**
     * Toggles the completion of the checklist row whose ViewHolder is the check box's tag. It
     * refreshes the adapter with a copied list, updates the local subTask flag and
     * completedSubTaskCount, then POSTs completeTask or reopenTask for that item's id.
     */
    fun onCheckListCheckedChanged(checkBox: CompoundButton?, isChecked: Boolean) {
        if (checkBox != null && checkBox.tag != null && checkBox.tag is RecyclerView.ViewHolder) {
            checkBox.requestFocus()
            val viewHolder = checkBox.tag as RecyclerView.ViewHolder
            // The position indexes subTasks directly, so the adapter rows and subTasks must be in
            // the same order.
            val position = viewHolder.bindingAdapterPosition

            // Nothing happens when the stored state already equals isChecked, so a listener fired
            // while rebinding with the same value sends no request.
            if (
                    taskSingleStreamModel!!.value!!.task != null
                    && taskSingleStreamModel!!.value!!.task!!.subTasks != null
                    && taskSingleStreamModel!!.value!!.task!!.subTasks!![position].isCompleted != isChecked
            ) {
                if (taskSingleStreamModel!!.value != null
                        && taskSingleStreamModel!!.value!!.task != null
                        && taskSingleStreamModel!!.value!!.task!!.subTasks != null
                        && taskSingleStreamModel!!.value!!.task!!.subTasks!!.size > position) {

                    // The items are copied through JSON with only this isCompleted changed, so the
                    // adapter receives new objects.
                    val cardChecklistWrapper = UtilityFunctions.convertListToJsonArray(taskSingleStreamModel!!.value!!.task!!.subTasks!!)
                    val checkListItem = cardChecklistWrapper?.getJSONObject(position)
                    checkListItem?.put("isCompleted", isChecked)
                    var checkList: ArrayList<CheckListModel>? = null
                    if (cardChecklistWrapper != null) {
                        try {
                            checkList = Gson().fromJson(cardChecklistWrapper.toString(), object : TypeToken<ArrayList<CheckListModel>>() {}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                    // selectedChecklistItem is swapped for the copy only when it is the toggled
                    // item.
                    if (
                            selectedChecklistItem?.value != null && checkList != null && checkList[position] != null
                        && checkList[position].id == selectedChecklistItem!!.value!!.id) {
                        selectedChecklistItem!!.value = checkList[position]
                    }
                    adapter?.updateChecklistItems(checkList)
                    taskSingleStreamModel!!.value!!.task!!.subTasks!![position].isCompleted = isChecked

                    // Example: with 2 of 5 items done, checking one makes 3; unchecking when the
                    // count is 0 keeps it at 0.
                    if (taskSingleStreamModel!!.value!!.task!!.subTasks!![position].isCompleted) {
                        taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount++
                    } else {
                        if (taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount > 0)
                            taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount--
                        else
                            taskSingleStreamModel!!.value!!.task!!.completedSubTaskCount = 0
                    }
                }

                // The endpoint name is also the request tag passed to requestPost.
                val api = if (isChecked) "completeTask" else "reopenTask"
                val url = BuildConstants.pULSE_API_URL+api+"?scopeID="+AppController.getInstance().scopeID +"&taskId="+taskSingleStreamModel!!.value!!.task!!.subTasks!![position].id
                // The response is not read; the local change made above stands either way.
                val restRequestCallback = object : RestRequestCallback {
                    override fun onSuccess(response: JSONObject?) {

                    }
                    override fun onError(errorResponse: String?) {

                    }
                }
                val jsonRequest = JsonRequest()
                jsonRequest.requestPost(checkBox.context, api, url, restRequestCallback)
            }

        }
    }

    /**
     * Builds the option labels in a fixed order: copy URL, follow or unfollow, add dependency,
     * move, delete. streamActions matches these same string resources. An exception, such as a
     * missing task, returns the labels collected so far.
     */
    private fun getOptionsPopup(context: Context): ArrayList<String> {
        val optionsList = ArrayList<String>()
        try {
            // Copy URL appears only when the stream has a URL.
            if (!StringUtils.isEmpty(taskSingleStreamModel.value?.url)) {
                optionsList.add(context.getString(R.string.copy_url))
            }
            // Follow or unfollow appears only when the task can be followed, and the label depends
            // on whether the user already follows it.
            if (taskSingleStreamModel.value!!.task!!.canFollow) {
                if (taskSingleStreamModel.value!!.task!!.isFollowing) {
                    optionsList.add(context.getString(R.string.unfollow_task))
                } else {
                    optionsList.add(context.getString(R.string.follow_task))
                }
            }
            // Dependencies can only be added to tasks that are not private
            if (taskSingleStreamModel.value!!.task!!.isPrivate == null || !taskSingleStreamModel.value!!.task!!.isPrivate!!) {
                if (taskSingleStreamModel.value!!.task!!.canAddTaskLink != null && taskSingleStreamModel.value!!.task!!.canAddTaskLink!!) {
                    optionsList.add(context.getString(R.string.add_dependency))
                }
            }
            // Move appears when the task can move at all, including a task that can only move
            // inside its board.
            if (taskSingleStreamModel.value!!.task!!.canMove || taskSingleStreamModel.value!!.task!!.canMoveInsideBoard) {
                optionsList.add(context.getString(R.string.move_task))
            }
            if (taskSingleStreamModel.value!!.task!!.canDelete) {
                optionsList.add(context.getString(R.string.delete))
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
        return optionsList
    }

    /**
     * Shows getOptionsPopup's labels in a full-screen popup placed at the window origin; an empty
     * list shows nothing. Any exception is logged.
     */
    private fun showOptionsPopup(view: View) {
        try {
            val optionsList = getOptionsPopup(view.context)
            if (!optionsList.isEmpty()) {
                val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView: View = inflater.inflate(R.layout.feed_more_option_recview, null, false)
                val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                val optionsRecView: RecyclerView = popupView.findViewById(R.id.options_list)
                optionsRecView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                var overlay_layout = popupView.findViewById<View>(R.id.main_layout) as RelativeLayout
                if (optionsList.size > 0) {
                    val optionArrayAdapter = OptionArrayAdapter(view.context, optionsList, true)
                    // The anchor view travels with the rows; getItemClicklistener passes it on to
                    // streamActions.
                    optionArrayAdapter.setTagView(view)
                    optionArrayAdapter.setListItemClickListener(
                        getItemClicklistener(
                            popupWindow,
                            view, optionsList
                        )
                    )
                    optionsRecView.adapter = optionArrayAdapter

                    val location = IntArray(2)

                    view.getLocationInWindow(location)

                    val anchorLoc = Point()
                    anchorLoc.x = location[0]
                    anchorLoc.y = location[1]

                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = true

                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)

                    val fadeInAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
                    fadeInAnimation.setDuration(200)
                    overlay_layout.animation = fadeInAnimation
                }
                overlay_layout.visibility = View.VISIBLE
                // Tapping the overlay outside the list dismisses the popup.
                overlay_layout.setOnClickListener {
                    try {
                        popupWindow.dismiss()
                    }catch (ex:Exception){

                    }
                }

            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Dismisses the popup first, then runs streamActions with the label at the tapped position and
     * the anchor view found in the row's tag. A row without a View tag only dismisses.
     */
    fun getItemClicklistener(
        popupWindow: PopupWindow,
        v: View,
        optionsList: List<String>
    ): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { adapterView, view, pos, id ->
            try {
                popupWindow.dismiss()
                if (view?.tag is View) {
                    streamActions(optionsList[pos], (view!!.tag as View))
                }
            }catch (e:Exception){
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Switches the description from read-only text to the web view editor when the editor is
     * hidden: removes the edit icon from the label, shows the editor and its line, and focuses it.
     * The keyboard is shown only when ConnectSingleTaskActivity reports it was not already open,
     * so the view's context must be that activity.
     */
    private fun onEditorClick(view: View?) {
        if (view != null && view.parent is ConstraintLayout) {
            val taskDescText =
                (view.parent as ConstraintLayout).findViewById<WebViewEnterHandler>(R.id.task_desc_text_view)
            val taskDescLabel =
                (view.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_label)
            val taskDescViewLine =
                (view.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
            val taskDescTextView =
                (view.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_text_view_view)
            if (taskDescText != null && taskDescText.visibility == View.GONE) {
                taskDescLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                taskDescText.visibility = View.VISIBLE
                taskDescViewLine.visibility = View.VISIBLE
                taskDescTextView.visibility = View.GONE
                taskDescText.requestFocus()
                if (!(view.context as ConnectSingleTaskActivity).wasKeyBoardOpened) {
                    CommonUtilUI.showKeyboard(view.context as Activity, taskDescText)
                }

            }
        }
    }

    /**
     * Swaps the read-only title for its edit text. An existing task must be loaded, editable and
     * not completed; in create mode it always opens.
     */
    fun onTitleClick(view: View?) {
        if (view != null && view.parent is ConstraintLayout && view is CustomTextView && taskSingleStreamModel.value != null) {
            if (!taskSingleStreamModel.value!!.createMode) {
                if (taskSingleStreamModel.value!!.task == null || !taskSingleStreamModel.value!!.task!!.canEdit || taskSingleStreamModel.value!!.task!!.isCompleted) {
                    return
                }
            }

            val taskTitle = view as CustomTextView
            // The title view's text is copied into the edit text before it appears; an empty title
            // gives an empty field.
            if (taskTitle.id == R.id.task_title_text_view) {
                val titleEditText =
                    (view.parent as ConstraintLayout).findViewById<CustomEditText>(R.id.task_title_text)

                if (titleEditText != null) {
                    if (taskTitle.text != null && taskTitle.text.length > 0) {
                        titleEditText.setText(taskTitle.text.toString())
                    } else {
                        titleEditText.setText("")
                    }
                    titleEditText.visibility = View.VISIBLE
                    titleEditText.requestFocus()

                }

                taskTitle.visibility = View.GONE
            }else
            {
                // Any other text view shows the title edit text without copying its text.
                val titleEditText =
                    (view.parent as ConstraintLayout).findViewById<CustomEditText>(R.id.task_title_text)
                if (titleEditText != null) {
                    titleEditText.visibility = View.VISIBLE
                    titleEditText.requestFocus()
                }
                taskTitle.visibility = View.GONE
            }

        }

    }

    /**
     * Returns true, consuming the touch, only when it opens the description editor: on a touch of
     * the empty description view, or on a lift inside the end drawable of another text view.
     * Otherwise it returns false.
     */
    fun onNotesEditTouch(v: View?, event: MotionEvent?): Boolean
    {
        v?.let {
            if (v.parent is ConstraintLayout) {
                if (v.getId() == R.id.task_desc_text_view_view && v is CustomTextView) {
                    if (v.text.isEmpty()) {
                        onEditorClick(v)
                        return true
                    }
                } else {
                    // Any view other than the description view is treated as a CustomTextView.
                    val editText = v as CustomTextView
                    val loc = IntArray(2)
                    v.getLocationOnScreen(loc)
                    // A tap on the end drawable opens the editor
                    if (v.compoundDrawablesRelative[2] != null
                    ) {
                        if (event?.action == MotionEvent.ACTION_UP) {
                            if (editText.compoundDrawablesRelative[2] != null
                            ) {
                                // In RTL the end drawable sits on the left, so the touch must fall
                                // at or before the view's screen left plus its end padding,
                                // drawable width, drawable padding and the value Utils.int2dp
                                // gives for 10.
                                if (CommonUtils.isRTLLanguage()) {
                                    if (event.getRawX() <= loc[0] + editText.getPaddingEnd() +
                                        editText.compoundDrawablesRelative[2].bounds.width()
                                        +
                                        editText.compoundDrawablePadding
                                        + Utils.int2dp(
                                            editText.context,
                                            10
                                        )
                                    ) {
                                        onEditorClick(v)
                                        return true
                                    }
                                } else {
                                    // In LTR the touch must lie at or right of the drawable's
                                    // start. Example: right 400, drawable 24, drawable padding 8
                                    // and end padding 16 need a rawX of 352 or more.
                                    if (event.getRawX() >= editText.getRight() -
                                        editText.compoundDrawablesRelative[2].bounds.width() -
                                        editText.compoundDrawablePadding - editText.getPaddingEnd()
                                    ) {
                                        onEditorClick(v)
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Opens the description editor when the empty read-only description view gains focus: it hides
     * that view, shows the web view and its line, focuses the web view and shows the keyboard.
     */
    private fun onRichTextEditor(v: View?)
    {
        if (v != null && v.parent is ConstraintLayout) {
            if (v is CustomTextView) {
                var textView = v as CustomTextView
                if (textView.text == null || textView.text.isEmpty()) {
                    textView.requestFocus()
                    val webView = (textView.parent as ConstraintLayout).findViewById<WebViewEnterHandler>(R.id.task_desc_text_view)
                    var webViewLine = (textView.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
                    if (webView != null && webView.visibility == View.GONE) {
                        webView.visibility = View.VISIBLE
                        webViewLine.visibility = View.VISIBLE
                        textView.visibility = View.GONE
                        webView.requestFocus()
                        CommonUtilUI.showKeyboard(textView.context as Activity, webView)
                    }
                }
            }
        }
    }

    /**
     * On focus loss, the add-item field acts as if done was pressed, so its text is added; any
     * other edit text is saved through updateTextToArray; the web editor hides its menu, asks its
     * interface for content and swaps back to the read-only view. On focus gain, the description
     * view opens the editor, a CustomEditText gets its cursor at the end and the keyboard, and
     * other views except the web editor hide the keyboard.
     */
    fun onFocusChange(v: View?, hasFocus: Boolean)
    {
        val value = closeBottomSheet.value!!
        if (!value) {
            closeBottomSheet.value = true
        }

        if (!hasFocus) {
            if (v != null && (v?.id == R.id.add_chk_list_text)) {
                // A null event is passed; editorListener only reads the view.
                editorListener.onEditorAction(v as EditText, EditorInfo.IME_ACTION_DONE, null)
            } else if (v is EditText) {
                updateTextToArray(v)
            }
            else if (v is WebViewEnterHandler) {

                val webView = v as WebViewEnterHandler

                if (webView.editorMenu != null) {
                    webView.editorMenu.visibility = View.GONE
                }

                if (webView.editorJavascriptInterface != null) {
                    webView.editorJavascriptInterface.getContentAndTitle()
                }

                if (webView.parent is ConstraintLayout) {
                    val textView = (webView.parent as ConstraintLayout).findViewById<CustomTextView>(R.id.task_desc_text_view_view)
                    var webViewLine = (webView.parent as ConstraintLayout).findViewById<View>(R.id.task_desc_view_line)
                    textView.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    webViewLine.visibility = View.GONE
                }

            }

        }else {
            if(v is CustomTextView && v?.id  == R.id.task_desc_text_view_view){
                onRichTextEditor(v)
            }else if (v != null) {

                if (v is CustomEditText) {
                    if (v.text != null && v.text.toString().length > 0)
                        // Places the cursor after the last character.
                        v.setSelection(v.text.toString().length)

                    CommonUtilUI.showOnlyKeyboard(v.context as Activity, v)
                } else if (v !is WebViewEnterHandler) {
                    CommonUtilUI.hideKeyboard(v?.context as Activity)
                }

            }
        }

    }

    /**
     * Checked means reminding everyone, so selfReminder is stored as the opposite. The stored
     * reminder is resent with the new flag only for an existing task with a reminder year above 0;
     * otherwise the flag is only kept locally.
     */
    fun onRemindAllClicked(buttonView: CompoundButton?, isChecked: Boolean)
    {
        val value = closeBottomSheet.value!!
        if (!value) {
            closeBottomSheet.value = true
        }

        if (buttonView != null && taskSingleStreamModel != null &&
            taskSingleStreamModel?.value?.task != null) {

            taskSingleStreamModel.value?.task?.selfReminder = !isChecked

            val task = taskSingleStreamModel.value?.task

            if (!task?.createMode!! && task.id != null &&
                taskSingleStreamModel.value?.task?.reminderYear!! > 0) {

                apiInterface.setTaskReminderApi(
                    AppController.getInstance().currentScopeId,
                    taskSingleStreamModel.value?.task?.id!!, !isChecked,
                    taskSingleStreamModel.value?.task?.reminderYear!!,
                    taskSingleStreamModel.value?.task?.reminderMonth!!,
                    taskSingleStreamModel.value?.task?.reminderDate!!,
                    taskSingleStreamModel.value?.task?.reminderHour!!,
                    taskSingleStreamModel.value?.task?.reminderMinute!!,
                ).enqueue(RemindAllClickedCallback())
            }

        }
    }

    /**
     * Callback for the remind-all request; it ignores both the response and failures.
     */
    inner class RemindAllClickedCallback<T> : Callback<T>
    {

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
        }
    }

    /**
     * Swaps a read-only checklist text for its edit text, copying the text and putting the cursor
     * at the end. An existing task must be loaded, editable and not completed; create mode always
     * opens.
     */
    fun onChecklistEdit(v: View?)
    {
        if (v != null && taskSingleStreamModel != null &&
            taskSingleStreamModel.value != null
        ) {
            if (!taskSingleStreamModel.value?.createMode!!) {
                if(taskSingleStreamModel.value?.task == null)
                    return

                if(!taskSingleStreamModel.value?.task?.canEdit!!)
                    return

                if(taskSingleStreamModel.value?.task?.isCompleted!!)
                    return
            }

            if(v.parent is ConstraintLayout && v is CustomTextView){
                val textView = v as CustomTextView
                val editText = (textView.parent as ConstraintLayout).findViewById<CustomEditText>(R.id.checklist_text)

                editText.visibility = View.VISIBLE

                if (!textView.text.isNullOrEmpty()) {
                    editText.setText(textView.text.toString())
                    editText.setSelection(textView.text.length)
                }
                if(textView.context is Activity)
                    CommonUtilUI.showKeyboard(textView.context as Activity, v)

                editText.requestFocus()
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * On focus loss, hides the keyboard unless focus moved to another EditText, then saves a
     * CustomEditText through updateTextToArray. The context must be an Activity.
     */
    fun onChecklistItemFocusChange(v: View?, hasFocus: Boolean)
    {
        v?.let {
            if (!hasFocus) {
                if ((v.context as Activity).currentFocus != null
                    && (v.context as Activity).currentFocus !is EditText
                ) {
                    CommonUtilUI.hideKeyboard(v.context as Activity)
                } else if ((v.context as Activity).currentFocus == null) {
                    CommonUtilUI.hideKeyboard(v.context as Activity)
                }


                if (v is CustomEditText) {
                    updateTextToArray(v)
                }
            }
        }
    }

    /**
     * Runs the option whose label equals title. The labels must match those built by
     * getOptionsPopup; only delete is matched ignoring case. Any exception is logged.
     */
    fun streamActions(title : String, view : View ){
        try {
            when {

                title==view.context.resources.getString(R.string.copy_url)->{
                    try {
                        // The URL goes to the clipboard with the label "copy", then a toast
                        // confirms.
                        if (taskSingleStreamModel.value!!.url!=null) {
                            val clipboard: ClipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip: ClipData = ClipData.newPlainText("copy", taskSingleStreamModel.value!!.url!!)
                            clipboard.setPrimaryClip(clip)
                            val commonUtilUI = CommonUtilUI(view.context)
                            val msg = view.context.resources.getString(R.string.copied_msg)
                            commonUtilUI.showAppToast(msg)
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.move_task)->{
                    try {
                        openBoardSectionFragment(view)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.add_dependency)->{
                    try {
                        openTaskDependencyFragment(view)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.follow_task)->{
                    try {
                        // The follow URL is built from the scope and, when known, the task id.
                        val bundle=Bundle()
                        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        if (taskSingleStreamModel!=null && taskSingleStreamModel.value!=null && taskSingleStreamModel.value!!.task!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.id))
                            bundle.putString("taskId",taskSingleStreamModel.value!!.task!!.id)
                        val followTaskUrl = ConnectAPIHandler.getFollowTaskUrl(bundle)
                        if(NetworkUtil.isInternetavailable(view.context)) {
                            val jsonRequest = JsonRequest()
                            jsonRequest.requestPost(
                                view.context, "followTask",
                                followTaskUrl, object : RestRequestCallback {
                                    override fun onSuccess(response: JSONObject) {
                                        try {
                                            // Success is read from the result field of the
                                            // followTask object; any other result goes to
                                            // APIErrorHandler.
                                            if (response.has("followTask")) {
                                                val success: Boolean = response.getJSONObject("followTask").optString("result","") == "success"
                                                if (success) {
                                                    // Each list is copied, the user id appended and the
                                                    // copy published. The append is unconditional, so an
                                                    // id already present appears twice.
                                                    var defaultFollowersList1 = copyList<ArrayList<String>>(defaultFollowersList.value)
                                                    if (defaultFollowersList1 == null)
                                                        defaultFollowersList1 = ArrayList()
                                                    var followersIds1 = copyList<ArrayList<String>>(followersIds.value)
                                                    if (followersIds1 == null)
                                                        followersIds1 = ArrayList()
                                                    val userId = CommonUtils.getUserId()
                                                    if (userId != null) {
                                                        defaultFollowersList1.add(userId)
                                                        defaultFollowersList.value = defaultFollowersList1
                                                        followersIds1.add(userId)
                                                        followersIds.value = followersIds1
                                                    }
                                                    var followersList1 = copyList<ArrayList<UserDetailsMainModel>>(followersList.value)
                                                    if (followersList1 == null)
                                                        followersList1 = ArrayList()
                                                    // A follower model for the current user is built
                                                    // from the partition JSON, with id and zuid both
                                                    // taken from userDetails.id.
                                                    val currentUserPartition = CommonUtils.getCurrentUserPartition()
                                                    if (currentUserPartition!=null) {
                                                        val currentObj = JSONObject()
                                                            .put("name", currentUserPartition.optString("name", ""))
                                                    if (currentUserPartition.has("userDetails") &&
                                                        currentUserPartition.getJSONObject("userDetails").has("id")
                                                    ) {
                                                        currentObj.put("id", currentUserPartition.getJSONObject("userDetails").getString("id"))
                                                        currentObj.put("zuid", currentUserPartition.getJSONObject("userDetails").getString("id"))
                                                        currentObj.put("canFollow", currentUserPartition.getJSONObject("userDetails").optBoolean("canFollow", false))
                                                        currentObj.put("hasCustomImg", currentUserPartition.getJSONObject("userDetails").optBoolean("hasCustomImg", false))
                                                    }
                                                    currentObj.put(
                                                        "isUserFollow", currentUserPartition.optBoolean("isUserFollow", false)
                                                    )
                                                    currentObj.put("type", currentUserPartition.optString("type", ""))
                                                    // JSONObject.put replaces the earlier value, so
                                                    // hasCustomImg ends up as the top-level flag, false
                                                    // when absent, not the one from userDetails.
                                                    currentObj.put("hasCustomImg", currentUserPartition.optBoolean("hasCustomImg", false))
                                                    try {
                                                        val userDetailsMainModel: UserDetailsMainModel? = Gson().fromJson(currentObj.toString(), UserDetailsMainModel::class.java)
                                                        if (userDetailsMainModel!=null)
                                                            followersList1.add(userDetailsMainModel)
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                    }
                                                    }
                                                    followersList.value = followersList1
                                                    if (view.context != null) {
                                                        var msg = view.context.getString(R.string.follow_post_general_msg)
                                                        val apptype = view.context.getString(R.string.task_text).lowercase()
                                                        // The placeholder in the message is replaced with
                                                        // the lower-case task word.
                                                        msg = msg.replace("*^$@_APPTYPE_*^$@", apptype)
                                                        Utils.toastMsgSnackBar(msg, view.parent as View)
                                                    }
                                                    // The task is marked as followed and the follow
                                                    // label in streamOptionsList becomes unfollow, so
                                                    // that list offers the opposite action next.
                                                    taskSingleStreamModel.value!!.task!!.isFollowing = true
                                                    if (taskSingleStreamModel.value!!.streamOptionsList!=null && taskSingleStreamModel.value!!.streamOptionsList!!.contains(view.context.resources
                                                            .getString(R.string.follow_task))){
                                                        taskSingleStreamModel.value!!.streamOptionsList!![taskSingleStreamModel.value!!.streamOptionsList!!.indexOf(view.context.resources
                                                            .getString(R.string.follow_task))] = view.context.resources
                                                            .getString(R.string.unfollow_task)
                                                    }
                                                } else {
                                                    if (view.context != null)
                                                        // The context must be an Activity for the error
                                                        // handler.
                                                        APIErrorHandler(view.context as Activity).handleErrorAndShowMessage(response.getJSONObject("followTask"))
                                                }
                                            }
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }

                                    // Request errors are ignored.
                                    override fun onError(errorLog: String) {

                                    }

                                })
                        }else{
                            val msg = view.context.resources.getString(R.string.network_not_available)
                            Utils.toastMsgSnackBar(msg, view.parent as View)
                        }
                    }catch (e:Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.unfollow_task)->{
                    try {
                        val bundle=Bundle()
                        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        if (taskSingleStreamModel!=null && taskSingleStreamModel.value!=null && taskSingleStreamModel.value!!.task!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.id))
                            bundle.putString("taskId",taskSingleStreamModel.value!!.task!!.id)
                        val unfollowTaskUrl = ConnectAPIHandler.getUnfollowTaskUrl(bundle)
                        if(NetworkUtil.isInternetavailable(view.context)) {
                            val jsonRequest = JsonRequest()
                            jsonRequest.requestPost(
                                view.context, "unfollowTask",
                                unfollowTaskUrl, object : RestRequestCallback {
                                    override fun onSuccess(response: JSONObject) {
                                        try {
                                            if (response.has("unfollowTask")) {
                                                val success: Boolean = response.getJSONObject("unfollowTask").optString("result","") == "success"
                                                if (success) {
                                                    // Unfollow mirrors follow: the task is marked not
                                                    // followed, the user id is filtered out of copies of
                                                    // the three lists, and the unfollow label in
                                                    // streamOptionsList becomes follow.
                                                    taskSingleStreamModel.value!!.task!!.isFollowing = false
                                                    val userId = CommonUtils.getUserId()
                                                    if (userId != null) {
                                                        var defaultFollowersListNew = copyList<ArrayList<String>>(defaultFollowersList.value)
                                                        defaultFollowersListNew = defaultFollowersListNew?.filter { it!=userId } as ArrayList<String>
                                                        defaultFollowersList.value = defaultFollowersListNew
                                                        var followersIdsNew = copyList<ArrayList<String>>(followersIds.value)
                                                        followersIdsNew = followersIdsNew?.filter { it!=userId } as ArrayList<String>
                                                        followersIds.value = followersIdsNew
                                                        var followersListNew = copyList<ArrayList<UserDetailsMainModel>>(followersList.value)
                                                        followersListNew = followersListNew?.filter { it.zuid ?: it.id!=userId } as ArrayList<UserDetailsMainModel>?
                                                        followersList.value = followersListNew ?: ArrayList()
                                                    }
                                                    if (view.context != null) {
                                                        var msg = view.context.getString(R.string.unfollow_post_general_msg)
                                                        val apptype = view.context.getString(R.string.task_text).lowercase()
                                                        msg = msg.replace("*^$@_APPTYPE_*^$@", apptype)
                                                        Utils.toastMsgSnackBar(msg, view.parent as View)
                                                    }
                                                    if (taskSingleStreamModel.value!!.streamOptionsList!=null && taskSingleStreamModel.value!!.streamOptionsList!!.contains(view.context.resources
                                                            .getString(R.string.unfollow_task))){
                                                        taskSingleStreamModel.value!!.streamOptionsList!![taskSingleStreamModel.value!!.streamOptionsList!!.indexOf(view.context.resources
                                                            .getString(R.string.unfollow_task))] = view.context.resources
                                                            .getString(R.string.follow_task)
                                                    }
                                                } else {
                                                    if (view.context != null)
                                                        APIErrorHandler(view.context as Activity).handleErrorAndShowMessage(response.getJSONObject("unfollowTask"))
                                                }
                                            }
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }

                                    override fun onError(errorLog: String) {

                                    }

                                })
                        }else{
                            val msg = view.context.resources.getString(R.string.network_not_available)
                            Utils.toastMsgSnackBar(msg, view.parent as View)
                        }
                    }catch (e:Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                // Delete asks for confirmation first, and only when the stream has an id.
                title.equals(view.context.resources.getString(R.string.delete),true)->{
                    try {
                        if (taskSingleStreamModel.value!!.id!=null) {
                            val msgText = view.context.resources.getString(R.string.general_delete_alert_msg)
                            val alertMessage = msgText.replace(
                                "*^$@_APPTYPE_*^$@",
                                view.context.getString(R.string.task_text).lowercase()
                            )
                            CommonUtils.showAlertDialog(view.context, alertMessage,
                                view.context.resources.getString(R.string.delete_general_title).replace(
                                    "*^$@_APPTYPE_*^$@", view.context.getString(R.string.task_text)
                                ), view.context.getString(R.string.delete),
                                view.context.getString(R.string.dialog_button_cancel),
                                false,
                                object : AlertDialogListener {
                                    override fun onPositiveButtonClick() {
                                        // After a 300 ms delay the delete is enqueued and then the
                                        // loader raised. Retrofit on Android delivers the answer
                                        // later on the main thread, so isLoading is already true
                                        // when the response clears it.
                                        Handler().postDelayed({
                                            try {
                                                postDeleteStream()
                                                showLoaderState()
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }
                                        }, 300)
                                    }

                                    override fun onNegativeButtonClick() {
                                    }

                                }
                            )
                        }
                    }catch (e:Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    // Shows the screen's loader while the deletion runs
    private fun showLoaderState() {
        isLoading.value = true
    }

    // Deletes the task's stream; a refusal shows the server's reason
    private fun postDeleteStream() {
        apiInterface.deleteStream(AppController.getInstance().currentScopeId, taskSingleStreamModel.value!!.id!!)
            .enqueue(object : Callback<DeleteTaskParser> {
                override fun onResponse(call: Call<DeleteTaskParser>, response: Response<DeleteTaskParser>) {
                    isLoading.value = false
                    // Only a result of "success" marks the task deleted; any other result, or
                    // none, goes to showTaskFailure with the result as JSON or null.
                    val result = response.body()?.deleteTask
                    if (result?.result == "success") isTaskDeleted.value = true
                    else showTaskFailure(null, if (result != null) UtilityFunctions.convertModelJsonObject(result) else null)
                }

                override fun onFailure(call: Call<DeleteTaskParser>, t: Throwable) {
                    isLoading.value = false
                    showTaskFailure(null, null)
                }
            })
    }

    // Copies a list through a JSON round trip so that a new instance is published; null on failure
    private inline fun <reified T> copyList(list: T?): T? {
        if (list == null)
            return null
        return try {
            // The JSONArray constructor accepts only a JSON array, so T must be a list; any other
            // value throws and null is returned.
            val array = JSONArray(Gson().toJson(list))
            // T is reified, so the TypeToken keeps the element type and Gson builds typed
            // elements, not maps.
            Gson().fromJson<T>(array.toString(), object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            null
        }
    }

    /**
     * For the checklist row whose ViewHolder is the view's tag, either opens UserPartitionActivity
     * to pick assignees with request code 4, or, for a read-only row, lists the current assignees
     * in a fragment.
     */
    fun checklistAssignees(it: View) {
        it.requestFocus()
        if (taskSingleStreamModel.value!!.task != null) {
            val taskMainModel = taskSingleStreamModel.value!!.task!!
            // Starts empty, so a row with no assignees sends a count of 0.
            var usersArray: JSONArray? = JSONArray()
            val outOfListIds: ArrayList<String> = ArrayList()
            if (it.tag != null && it.tag is RecyclerView.ViewHolder) {
                val holder = it.tag as RecyclerView.ViewHolder
                val checklistPosition = holder.bindingAdapterPosition
                if (taskMainModel.subTasks != null && taskMainModel.subTasks!![checklistPosition].assignees != null && taskMainModel.subTasks!![checklistPosition].assignees!!.size > 0) {
                    usersArray = UtilityFunctions.convertListToJsonArray(taskMainModel.subTasks!![checklistPosition].assignees!!)
                    for (i in taskMainModel.subTasks!![checklistPosition].assignees!!.indices) {
                        // Current assignees are passed as ids to exclude; each assignee must have
                        // an id.
                        outOfListIds.add(taskMainModel.subTasks!![checklistPosition].assignees!![i].id!!)
                    }
                }
                // Editable checklist items (or a task still being created) open the assignee picker;
                // otherwise the current assignees are only listed.
                if ((taskMainModel.subTasks != null && !taskMainModel.subTasks!![checklistPosition].isCompleted && taskMainModel.canEdit) || taskMainModel.createMode) {
                    val countObject = JSONObject()
                    val intent = Intent(it.context, UserPartitionActivity::class.java)
                    intent.putExtra(
                        "usersListType",
                        UserPartitionActivity.Type.TASK_CHECKLIST.name
                    )
                    // The row position goes with the intent so the result can be matched to that
                    // row.
                    intent.putExtra("position", checklistPosition)
                    if ((boardSectionsModel.value?.members?.size ?: 0) > 0) {
                        // Private sections restrict the selectable members to the section's members
                        if (taskMainModel.section != null && taskMainModel.section!!.isPrivate && !taskMainModel.section?.id.isNullOrEmpty()) {
                            val filteredList =
                                boardSectionsModel.value!!.members!!.filterTo(ArrayList<UserDetailsMainModel>()) { sec ->
                                    (taskMainModel.section?.secMembers != null
                                            && taskMainModel.section?.secMembers!!.contains(sec.id))
                                }
                            if (filteredList.isNotEmpty()) {
                                val filteredModelJsonArray =
                                    UtilityFunctions.convertListToJsonArray(filteredList)
                                intent.putExtra(
                                    "partitionMembers",
                                    (filteredModelJsonArray ?: JSONArray()).toString()
                                )
                            }
                        } else {
                            val membersModelJsonArray =
                                UtilityFunctions.convertListToJsonArray(boardSectionsModel.value!!.members)
                            intent.putExtra(
                                "partitionMembers",
                                (membersModelJsonArray ?: JSONArray()).toString()
                            )
                        }
                    }
                    // The task's own id decides between create and edit mode for the picker.
                    if (!taskMainModel.id.isNullOrEmpty()) {
                        intent.putExtra("isCreateMode", false)
                        intent.putExtra("isEditMode", true)
                    } else {
                        intent.putExtra("isCreateMode", true)
                        intent.putExtra("isEditMode", false)
                    }
                    if (!StringUtils.isEmpty(taskMainModel.subTasks!![checklistPosition].id))
                        intent.putExtra("streamId", taskMainModel.subTasks!![checklistPosition].id)
                    countObject.put("userDetails", usersArray)
                    countObject.put("userCount", if (usersArray != null) usersArray.length() else 0)
                    if (outOfListIds.size > 0) intent.putExtra(
                        "outOfListIds",
                        outOfListIds
                    )
                    intent.putExtra("countObject", countObject.toString())
                    (it.context as Activity).startActivityForResult(
                        intent,
                        4
                    )
                } else {
                    // A read-only row with no assignees does nothing.
                    if (usersArray != null && usersArray.length() > 0) {
                        loadLikedListMembers(
                            it.context,
                            usersArray.toString(),
                            it.context.getString(R.string.task_chklist_assignee)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the board members, filtered to the members of a private section when the task has
     * one with an id; a member matches by id, or by zuid when the id is null. Returns an empty
     * list when the board has no members.
     */
    fun getPartitionMembers(): ArrayList<UserDetailsMainModel> {
        return if ((boardSectionsModel.value?.members?.size ?: 0) > 0) {
            if (taskSingleStreamModel.value?.task?.section != null && taskSingleStreamModel.value?.task?.section!!.isPrivate && !taskSingleStreamModel.value?.task?.section?.id.isNullOrEmpty()) {
                val filteredList = boardSectionsModel.value?.members!!.filterTo(ArrayList<UserDetailsMainModel>()) { sec ->
                    val sectionMembers = taskSingleStreamModel.value?.task?.section?.secMembers
                    (sectionMembers != null) && sectionMembers.contains(sec.id ?: sec.zuid)
                }
                filteredList
            } else {
                boardSectionsModel.value?.members ?: ArrayList()
            }
        } else {
            ArrayList()
        }
    }

    /**
     * Opens the assignee picker with request code 4, using the checklist list type for
     * assignee_flex and the task type otherwise. Current assignees go in the count object, and
     * both assignees and followers are passed as ids to exclude.
     */
    fun startAssigneesActivity(v: View) {
        if (closeBottomSheet.value!! == false) {
            closeBottomSheet.value = true
        }
        val countObject = JSONObject()
        val intent = Intent(v.context, UserPartitionActivity::class.java)
        if (v.id == R.id.assignee_flex) intent.putExtra(
            "usersListType",
            UserPartitionActivity.Type.TASK_CHECKLIST.name
        )
        else intent.putExtra("usersListType", UserPartitionActivity.Type.TASK.name)

        // The stream id decides between create and edit mode.
        if (taskSingleStreamModel.value!!.id != null && taskSingleStreamModel.value!!.id!!.isNotEmpty()) {
            intent.putExtra("isCreateMode", false)
            intent.putExtra("isEditMode", true)
        } else {
            intent.putExtra("isCreateMode", true)
            intent.putExtra("isEditMode", false)
        }

        if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(
                taskSingleStreamModel.value!!.task!!.id
            )
        ) intent.putExtra("streamId", taskSingleStreamModel.value!!.task!!.id)

        val outOfListIds: ArrayList<String> = ArrayList()
        if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.assignees != null) {
            val assigneeList = taskSingleStreamModel.value!!.task!!.assignees
            if (assigneeList != null && assigneeList.size > 0) {
                countObject.put("userDetails", UtilityFunctions.convertListToJsonArray(assigneeList))
                countObject.put("userCount", assigneeList.size)
            }
        }
        if ((boardSectionsModel.value?.members?.size ?: 0) > 0) {
            // Private sections restrict the selectable members to the section's members
            if (taskSingleStreamModel.value?.task != null && taskSingleStreamModel.value?.task?.section != null && taskSingleStreamModel.value?.task?.section!!.isPrivate && !taskSingleStreamModel.value?.task?.section?.id.isNullOrEmpty()) {
                val filteredList = boardSectionsModel.value!!.members!!.filterTo(ArrayList<UserDetailsMainModel>()) { sec ->
                    val taskData = taskSingleStreamModel.value!!.task
                    if (taskData != null && taskData.section != null) {
                        val sectionMembers = taskData.section!!.secMembers
                        sectionMembers != null && sectionMembers.contains(sec.id)
                    } else {
                        false
                    }
                }
                if (filteredList.isNotEmpty()) {
                    val filteredModelJsonArray =
                        UtilityFunctions.convertListToJsonArray(filteredList)
                    intent.putExtra(
                        "partitionMembers",
                        (filteredModelJsonArray ?: JSONArray()).toString()
                    )
                }

            } else {
                val membersModelJsonArray =
                    UtilityFunctions.convertListToJsonArray(boardSectionsModel.value!!.members)
                intent.putExtra(
                    "partitionMembers",
                    (membersModelJsonArray ?: JSONArray()).toString()
                )
            }
        }

        // Assignee ids and follower ids are both excluded, so nobody already on the task is
        // offered again.
        if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.assigneesIds != null) {
            outOfListIds.addAll(taskSingleStreamModel.value!!.task!!.assigneesIds!!)
        }

        if (this.followersIds.value != null && this.followersIds.value!!.size > 0) {
            outOfListIds.addAll(this.followersIds.value as Collection<String>)
        }
        intent.putExtra("outOfListIds", outOfListIds)
        intent.putExtra("countObject", countObject.toString())
        (v.context as Activity).startActivityForResult(
            intent,
            4
        )
    }

    /**
     * Opens the follower picker with request code 123. Current followers go in the count object;
     * followers, the task owner, assignees and default followers are all excluded.
     */
    fun startFollowersActivity(v: View) {
        if (!closeBottomSheet!!.value!!) {
            closeBottomSheet!!.value = true
        }
        val countObject = JSONObject()
        val intent = Intent(v.context, UserPartitionActivity::class.java)
        intent.putExtra("usersListType", UserPartitionActivity.Type.TASK_FOLLOWERS.name)
        if (taskSingleStreamModel!!.value!!.id != null && taskSingleStreamModel!!.value!!.id!!.isNotEmpty()) {
            intent.putExtra("isCreateMode", false)
            intent.putExtra("isEditMode", true)
        } else {
            intent.putExtra("isCreateMode", true)
            intent.putExtra("isEditMode", false)
        }
        if (taskSingleStreamModel!!.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel!!.value!!.task!!.id)) {
            intent.putExtra("streamId", taskSingleStreamModel!!.value!!.task!!.id)
        }
        val outOfListIds = ArrayList<String>()
        if (followersList != null && followersList!!.value != null && followersList!!.value!!.isNotEmpty()) {
            val userDetails = followersList!!.value
            if (userDetails!!.size > 0) {
                countObject.put("userDetails", UtilityFunctions.convertListToJsonArray(userDetails as List<*>?))
                countObject.put("userCount", userDetails.size)
            }
        }
        val boardSectionsModel = boardSectionsModel!!.value
        var membersCount = 0
        if (boardSectionsModel != null && boardSectionsModel.members != null) {
            val members = boardSectionsModel.members
            membersCount = members!!.size
        }
        if (membersCount > 0) {
            val isPrivate = taskSingleStreamModel!!.value!!.task != null &&
                    taskSingleStreamModel!!.value!!.task!!.section != null &&
                    taskSingleStreamModel!!.value!!.task!!.section!!.isPrivate
            if (isPrivate && (taskSingleStreamModel!!.value!!.task!!.section != null &&
                        taskSingleStreamModel!!.value!!.task!!.section!!.id != null &&
                        taskSingleStreamModel!!.value!!.task!!.section!!.id!!.isNotEmpty())) {
                // Only board members that belong to the private section
                val filteredList: MutableList<UserDetailsMainModel> = boardSectionsModel!!.members!!
                    .filter {
                        taskSingleStreamModel!!.value!!.task != null &&
                                taskSingleStreamModel!!.value!!.task!!.section != null &&
                                taskSingleStreamModel!!.value!!.task!!.section!!.secMembers != null &&
                                taskSingleStreamModel!!.value!!.task!!.section!!.secMembers!!.contains(it.id)
                    }.toMutableList()
                if (filteredList.isNotEmpty()) {
                    val boardMembers = UtilityFunctions.convertListToJsonArray(filteredList as List<*>?)
                    intent.putExtra("partitionMembers", (boardMembers ?: JSONArray()).toString())
                }
            } else {
                val boardMembers = UtilityFunctions.convertListToJsonArray(boardSectionsModel!!.members as List<*>?)
                intent.putExtra("partitionMembers", (boardMembers ?: JSONArray()).toString())
            }
        }
        if (followersIds != null && followersIds!!.value != null && followersIds!!.value!!.isNotEmpty()) {
            outOfListIds.addAll(followersIds!!.value!!)
        }
        // The owner is excluded by id, or by zuid when the id is null.
        if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && taskSingleStreamModel!!.value!!.userDetails != null && taskSingleStreamModel!!.value!!.userDetails!!.id != null) {
            outOfListIds.add(taskSingleStreamModel!!.value!!.userDetails!!.id!!)
        } else if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && (taskSingleStreamModel!!.value!!.userDetails != null && taskSingleStreamModel!!.value!!.userDetails!!.zuid != null)) {
            outOfListIds.add(taskSingleStreamModel!!.value!!.userDetails!!.zuid!!)
        }
        if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && taskSingleStreamModel!!.value!!.task != null && taskSingleStreamModel!!.value!!.task!!.assigneesIds != null) {
            outOfListIds.addAll(taskSingleStreamModel!!.value!!.task!!.assigneesIds!!)
        }
        if (defaultFollowersList!!.value != null) {
            outOfListIds.addAll(defaultFollowersList!!.value!!)
        }
        if (outOfListIds.size > 0) {
            intent.putExtra("outOfListIds", outOfListIds)
        }
        intent.putExtra("countObject", countObject.toString())
        (v.context as Activity).startActivityForResult(intent, 123)
    }

    /**
     * Loads the task through singleStreamApi; SingleTaskApiCallback receives the context and this
     * view model. An empty stream id does nothing. Offline, a failure model carrying the network
     * message is published and both loaders are lowered.
     */
    fun callSingleTaskApi(context: Context, streamId: String) {
        if (NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(streamId)) {
                val map: HashMap<String, String> = HashMap()
                map["version"] = "1"
                map["scopeID"] = AppController.getInstance().currentScopeId
                map["streamId"] = streamId
                // Both flags are sent as the strings "true" or "false".
                map["isThread"] = AppController.isCommentDetailThreadView.toString() + ""
                map["isRecent"] = AppController.isCommentDetailRecentView.toString() + ""
                apiInterface!!.singleStreamApi(map).enqueue(SingleTaskApiCallback(context, this))
            }
        } else {
            val connectSingleStreamModel = ConnectSingleStreamModel()
            connectSingleStreamModel.result = "failure"
            connectSingleStreamModel.errorReason = context.getString(R.string.network_not_available)
            taskSingleStreamModel!!.value = connectSingleStreamModel
            isLoading!!.value = false
            isRefreshing!!.value = false
        }
    }

    /**
     * Loads followers for the stream, using id when present and streamId otherwise; a model with
     * neither sends nothing. Any exception is logged.
     */
    fun callGetTaskFollowersApi(context: Context) {
        try {
            if (NetworkUtil.isInternetavailable(context)) {
                var tasksCall: Call<GetTaskFollowersParser>? = null
                var streamId: String? = null
                if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && taskSingleStreamModel!!.value!!.id != null) {
                    streamId = taskSingleStreamModel!!.value!!.id
                } else if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null) {
                    streamId = taskSingleStreamModel!!.value!!.streamId
                }
                if (streamId != null) {
                    tasksCall = apiInterface?.getTaskFollowers(AppController.getInstance().getCurrentScopeId(), if (taskSingleStreamModel == null || taskSingleStreamModel!!.value == null || taskSingleStreamModel!!.value!!.id == null) taskSingleStreamModel!!.value!!.streamId!! else taskSingleStreamModel!!.value!!.id!!)
                    tasksCall?.enqueue(TaskFollowersCallback(context, this))
                }
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Opens the task type fragment. A focused edit text or web editor first loses focus, which
     * runs onFocusChange and saves its content, and the keyboard is hidden.
     */
    fun openTaskTypeFragment(v: View) {
        if (!closeBottomSheet!!.value!!) {
            closeBottomSheet!!.value = true
        }
        if (v.context is Activity && (v.context as Activity).currentFocus is CustomEditText) {
            CommonUtilUI.hideKeyboardUsingView(v.context as Activity, (v.context as Activity).currentFocus as EditText)
            (v.context as Activity).currentFocus?.clearFocus()
            v.requestFocus()
        } else if (v.context is Activity && (v.context as Activity).currentFocus is WebViewEnterHandler) {
            CommonUtilUI.hideKeyboard(v.context as Activity)
            (v.context as Activity).currentFocus?.clearFocus()
            v.requestFocus()
        }
        val inviteesTypeFragment = InviteesTypeFragment()
        val bundle = Bundle()
        // The current type is passed only when the tapped view shows text and the task's privacy
        // is known: PRIVATE when private, BOARD otherwise.
        if (v is CustomTextView && taskSingleStreamModel!!.value!!.task != null && v.text != null && !StringUtils.isEmpty(v.text.toString())) {
            if (taskSingleStreamModel!!.value!!.task!!.isPrivate != null) {
                bundle.putString(
                    "type",
                    (taskSingleStreamModel!!.value!!.task!!.isPrivate!!
                        .let { if (it) InviteesTypeFragment.inviteType.PRIVATE else InviteesTypeFragment.inviteType.BOARD }).name
                )
            }
        }
        bundle.putString("appType", InviteesTypeFragment.appType.TASK.name)
        inviteesTypeFragment.arguments = bundle
        (v.context as AppCompatActivity).supportFragmentManager.beginTransaction().add(
            R.id.content,
            inviteesTypeFragment
        ).commit()
    }

    /**
     * These getters hand the layout the same listener instance on every call.
     */
    fun getDatePickerListener(): View.OnClickListener? {
        return datePickerListener
    }

    fun getPopupListener(): View.OnClickListener? {
        return popupListener
    }

    fun getMorePopupListener(): View.OnClickListener? {
        return morePopupListener
    }

    fun getRepeatTaskLis(): View.OnClickListener? {
        return repeatTaskLis
    }

    fun getTagListListener(): View.OnClickListener? {
        return tagListListener
    }

    fun getBoardSecChangeListener(): View.OnClickListener? {
        return boardSecChangeListener
    }

    /**
     * Starts or stops the task timer, passing startEnd through. The first success is stored as is;
     * later ones are merged into the current model, which is published again. A failure result
     * shows the server reason or a generic message.
     */
    fun addTaskTimer(context: Context,startEnd:Boolean?,parentView: View) {


        if (NetworkUtil.isInternetavailable(context)) {

            if (!StringUtils.isEmpty(taskSingleStreamModel.value?.task?.id)) {

                val addTaskTimer: Call<AddTaskTimerParser>? = apiInterface?.addTaskTimer(AppController.getInstance().currentScopeId, taskSingleStreamModel.value?.task?.id!!,startEnd)

                addTaskTimer?.enqueue(object : Callback<AddTaskTimerParser> {
                    override fun onResponse(call: Call<AddTaskTimerParser>, response: Response<AddTaskTimerParser>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                if (response.body()?.addTaskTimer != null) {
                                    if (response.body()?.addTaskTimer?.result != null && response.body()?.addTaskTimer?.result.equals("success")) {
                                        if (taskTimerParser.value == null) {
                                            taskTimerParser.value = response.body()?.addTaskTimer!!

                                        } else {
                                            // Example merge: a later answer with timeSheet null
                                            // keeps the previous timeSheet, while
                                            // timeSheetStartTime is always overwritten, even with
                                            // null.
                                            val timerModel = taskTimerParser.value
                                            timerModel?.timeSheetStartTime = response.body()?.addTaskTimer?.timeSheetStartTime
                                            if (response.body()?.addTaskTimer?.overallFormattedTimeSheet != null) {
                                                timerModel?.overallFormattedTimeSheet = response.body()?.addTaskTimer?.overallFormattedTimeSheet
                                            }
                                            if (response.body()?.addTaskTimer?.overallUserFormattedTimeSheet != null) {
                                                timerModel?.overallUserFormattedTimeSheet = response.body()?.addTaskTimer?.overallUserFormattedTimeSheet
                                            }
                                            if (response.body()?.addTaskTimer?.timeSheet != null) {
                                                timerModel?.timeSheet = response.body()?.addTaskTimer?.timeSheet
                                            }
                                            if (timerModel != null) {
                                                taskTimerParser.value = timerModel
                                            }
                                        }
                                    } else {
                                        // A failure result goes to APIErrorHandler and also to a
                                        // snackbar.
                                        APIErrorHandler(context).handleErrorAndShowMessage(UtilityFunctions.convertModelJsonObject(response.body()?.addTaskTimer))

                                        Utils.toastMsgSnackBar(response.body()?.addTaskTimer?.reason
                                                ?: context.getString(R.string.something_went_wrong), parentView)
                                    }
                                }
                            }
                        } else {
                            Utils.toastMsgSnackBar(context.getString(R.string.something_went_wrong), parentView)

                        }
                    }

                    override fun onFailure(call: Call<AddTaskTimerParser>, t: Throwable) {
                        Utils.toastMsgSnackBar(context.getString(R.string.something_went_wrong), parentView)
                    }
                })
            }
        } else {
            Utils.toastMsgSnackBar(context.getString(R.string.network_not_available), parentView)
        }
    }

    /**
     * Opens the move fragment with the task's section id, the boards where tasks can be created,
     * and the sections of the task's board. With no boards it only shows a snackbar.
     */
    fun openBoardSectionFragment(view: View) {
        var context = view.context
        val mSupportFragmentManager = (context as AppCompatActivity).supportFragmentManager
        // Create the transaction
        var mFragmentTransaction = mSupportFragmentManager.beginTransaction()
        val bundle = Bundle()

        if (taskSingleStreamModel.value!!.task!=null && taskSingleStreamModel.value!!.task!!.section!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.section!!.id)) {
            bundle.putString("sectionId", taskSingleStreamModel.value?.task!!.section!!.id)

        }

        if(canChangeBoard.value!=null&&!canChangeBoard.value!!){
            bundle.putBoolean("shouldNotChangeBoard", false)
        }

        var defaultBoardData = CommonUtils.getBoardsListFromPrefs()
        var boardsList = CommonUtils.getFlattenedBoardsList(defaultBoardData)
        var newJAry = JSONArray()
        if (boardsList != null && boardsList!!.length() > 0) {

            var jsonAray = JSONArray(boardsList!!.toString())
            val len = boardsList!!.length()
            // Walk backwards so removals do not shift the indices still to be checked
            for (i in len - 1 downTo 0) {
                // Example: boards [A, B, C] where only B lacks canCreateTask. Index 2 is kept,
                // index 1 is removed from the copy, and index 0 still points at A.
                if (!boardsList!!.getJSONObject(i).optBoolean("canCreateTask", false)) {
                    jsonAray.remove(i)
                }
            }
            newJAry = JSONArray(jsonAray!!.toString())
            // The boards list is only passed on when the task may be moved to another board
            if (taskSingleStreamModel.value!=null && (!taskSingleStreamModel.value!!.createMode || (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task?.partition?.id))) && (view.id==R.id.sec_name_view)) {

            }else if((canChangeBoard.value!=null&&!canChangeBoard.value!!
                            &&(taskSingleStreamModel.value==null || taskSingleStreamModel.value!!.task == null || (!taskSingleStreamModel.value!!.task!!.canMove&&taskSingleStreamModel.value!!.task!!.canMoveInsideBoard)))){


            }else{
                // The boards list is left out for an existing task that can only move inside its
                // board. The branches above also leave it out when opened from the section name
                // view of an existing task or a task that already has a board, and when
                // canChangeBoard is false and the task is missing or limited to its board.
                if((taskSingleStreamModel.value!=null)&&(!taskSingleStreamModel.value!!.createMode&&taskSingleStreamModel.value!!.task != null) && (!taskSingleStreamModel.value!!.task!!.canMove&&taskSingleStreamModel.value!!.task!!.canMoveInsideBoard)) {
                }else{
                    bundle.putString("boardsArray", newJAry!!.toString())
                }
            }
            var sectionArray = JSONArray()
            // Sections come from the task's board in the filtered list, so a board without
            // canCreateTask gives no sections.
            if (taskSingleStreamModel.value!=null && taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task?.partition?.id)) {
                bundle.putString("boardId", taskSingleStreamModel.value?.task?.partition?.id)
                for (i in 0 until newJAry.length()) {
                    var boardId = newJAry.getJSONObject(i).optString("id","")
                    if (boardId ==taskSingleStreamModel.value?.task?.partition?.id) {
                        if (newJAry.getJSONObject(i).optJSONArray("sections") != null) {
                            sectionArray = newJAry.getJSONObject(i).getJSONArray("sections")
                        }
                    }
                }
            }

            if (sectionArray.length() > 0) {
                bundle.putString("sectionsArray", sectionArray.toString())
            }

            val fragment = MoveBoardSectionFragment()
            fragment.arguments = bundle
            mFragmentTransaction.add(R.id.content, fragment)
            mFragmentTransaction.commit()
        }else{
            Utils.toastMsgSnackBar(view.context.getString(R.string.no_board), view.parent as View)
        }
    }

    /**
     * Opens the task dependency fragment for the current task.
     */
    private fun openTaskDependencyFragment(view: View) {
        // The task id must be set; the current links, or null, are passed.
        val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
        val links = if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.links != null) {
            taskSingleStreamModel.value!!.task!!.links
        } else null

        transaction.add(R.id.content, TaskDependencyFragment.newInstance(links, taskSingleStreamModel.value!!.task!!.id!!))
        transaction.commit()
    }

    /**
     * Used to open the dependency list
     */
    fun openTaskDependencyListFragment(view: View) {
        // The predecessor view lists parent links and any other view child links; the chosen list
        // and the task id must be present.
        if (view.context is AppCompatActivity) {
            val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
            val list: ArrayList<DependencyTaskModels.DependencyTaskModel>? = if (view.id == R.id.predecessor_text) taskSingleStreamModel.value!!.task?.links?.parent else taskSingleStreamModel.value!!.task?.links?.child
            transaction.add(R.id.content, DependencyListFragment.newInstance(list!!, if (view.id == R.id.predecessor_text) "predecessor" else "successor", taskSingleStreamModel.value!!.task?.id!!))
            transaction.commit()
        }
    }

    /**
     * Show tag selection page
     */
    private fun showTagSelectionFragment(view: View) {
        // Board tasks get the board id and board tags; tasks without a board get the private flag
        // and the user's private tags. Tags already on the task and the stream id are added when
        // present.
        val tagFragment: TaskTagAdditionFragment
        if (view.context != null && view.context is AppCompatActivity) {
            val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
            val isTagFragmentVisible = (view.context as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment
            if (!isTagFragmentVisible) {
                tagFragment = TaskTagAdditionFragment()
                val tagFragmentBundle = Bundle()
                var tagListArray: JSONArray? = JSONArray()
                if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                    tagFragmentBundle.putString("partitionId", taskSingleStreamModel.value!!.task!!.partition!!.id)
                    if (boardSectionsModel != null && boardSectionsModel!!.value != null && boardSectionsModel!!.value!!.tags != null) {
                        tagListArray = UtilityFunctions.convertListToJsonArray(boardSectionsModel!!.value!!.tags)
                    }
                } else {
                    tagFragmentBundle.putBoolean("isPrivateTag", true)
                    if (myBoardsModel != null && myBoardsModel!!.value != null && myBoardsModel!!.value!!.privateUserTags != null && myBoardsModel!!.value!!.privateUserTags!!.size > 0) {
                        tagListArray = UtilityFunctions.convertListToJsonArray(myBoardsModel!!.value!!.privateUserTags!!)
                    }
                }

                if ((tagListArray?.length() ?: 0) > 0) {
                    tagFragmentBundle.putString("tags", tagListArray?.toString())
                }
                if (tagsListVM.tagsArray.length() > 0) {
                    tagFragmentBundle.putString("assignedTags", tagListAdapter.tagsListVM.tagsArray.toString())
                }
                if (!StringUtils.isEmpty(taskSingleStreamModel.value!!.streamId)) {
                    tagFragmentBundle.putString("streamId", taskSingleStreamModel.value!!.streamId)
                }
                tagFragment.arguments = tagFragmentBundle
                transaction.add(R.id.content, tagFragment)
                transaction.commit()
            }
        }
    }

    /**
     * Show repeat task fragment.
     */
    private fun showRepeatTaskFragment(view: View) {
        // Skips when a RepeatTaskFragment already fills the content container, so repeated taps do
        // not stack copies. The current repetition is passed when the task has one.
        val repeatTaskFragment: RepeatTaskFragment
        if (view.context != null && view.context is AppCompatActivity) {
            val transaction = (view.context as AppCompatActivity).supportFragmentManager.beginTransaction()
            val isrepeatTaskVisible = (view.context as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment
            if (!isrepeatTaskVisible) {
                val repeatTaskBundle = Bundle()
                repeatTaskBundle.putString("type", "task")
                if (taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.repetition != null) {
                    repeatTaskBundle.putParcelable("repetition", taskSingleStreamModel.value!!.task!!.repetition)
                }
                repeatTaskFragment = RepeatTaskFragment()
                repeatTaskFragment.arguments = repeatTaskBundle
                transaction.add(R.id.content, repeatTaskFragment)
                transaction.commit()
            }
        }
    }

    /**
     * Applies a picked status or priority to the task and, outside create mode, sends it through
     * updateTaskApi. The anchor view's tag chooses the branch.
     */
    private fun getListItemClickListener(taskStatusPriorityItemModels: ArrayList<TaskStatusPriorityItemModel>, pw: PopupWindow): AdapterView.OnItemClickListener{
        return AdapterView.OnItemClickListener { _, view, pos, _ ->
            try {
                // The clicked row carries the anchor view whose tag tells status from priority
                val linearLayout = view?.getTag() as? View
                if (linearLayout != null) {
                    if (CommonUtils.getTaskItemsFromPrefs() != null) {
                        if (linearLayout.getTag().toString().equals("status")) {
                            if (taskSingleStreamModel.value?.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            taskSingleStreamModel.value?.task?.let { task ->
                                if (task.links != null && taskSingleStreamModel.value?.task?.links?.parent != null && taskSingleStreamModel.value?.task?.links?.parent!!.size > 0) {
                                    // A task with predecessors cannot take an option whose
                                    // mappingType or id is "4"; a snackbar explains and the popup
                                    // closes with nothing changed.
                                    if (taskStatusPriorityItemModels.get(pos).mappingType.equals("4") || (taskStatusPriorityItemModels.get(pos).id != null && taskStatusPriorityItemModels.get(pos).id.equals("4"))) {
                                        Utils.toastMsgSnackBar(
                                            view.context.getString(R.string.complete_dependent_task_failure),
                                            view.parent as View
                                        )
                                        pw.dismiss()
                                        return@OnItemClickListener
                                    }
                                }
                                taskSingleStreamModel.value?.task?.taskStatus = taskStatusPriorityItemModels.get(pos)
                                taskSingleStreamModel.value?.task?.let{
                                    // completed becomes true exactly when mappingType is "4", or
                                    // when mappingType is empty and the id is "4".
                                    if(!StringUtils.isEmpty(taskSingleStreamModel.value?.task?.taskStatus?.mappingType)){
                                        taskSingleStreamModel.value?.task?.completed = taskSingleStreamModel.value?.task?.taskStatus?.mappingType.equals("4")
                                    } else if(taskSingleStreamModel.value?.task?.taskStatus?.id != null  && taskSingleStreamModel.value?.task?.taskStatus?.id.equals("4")){
                                        taskSingleStreamModel.value?.task?.completed = true
                                    } else{
                                        taskSingleStreamModel.value?.task?.completed = false
                                    }
                                }
                                // The task was changed in place, so reassigning value makes
                                // observers see the change.
                                taskSingleStreamModel.value = taskSingleStreamModel.value
                                // A timer model built from the task's timesheet fields replaces
                                // the published one.
                                var timerModel = AddTaskTimerModel()
                                timerModel.timeSheetStartTime = taskSingleStreamModel.value?.task?.timeSheetStartTime
                                timerModel.timeSheet = taskSingleStreamModel.value?.task?.timeSheet
                                timerModel.overallFormattedTimeSheet = taskSingleStreamModel.value?.task?.overallFormattedTimeSheet
                                timerModel.overallUserFormattedTimeSheet = taskSingleStreamModel.value?.task?.overallUserFormattedTimeSheet

                                taskTimerParser.value = timerModel
                                // Tells setCustomFields to rebuild the custom fields on the next
                                // bind.
                                shouldChangeCustomFields.value = true
                                taskStatus.value = taskStatusPriorityItemModels.get(pos)
                                if (taskSingleStreamModel.value != null && !taskSingleStreamModel.value?.createMode!!) {
                                    // Sends the status id and whether the status comes from a
                                    // custom list with an id.
                                    var updateTaskApi = apiInterface.updateTaskApi(
                                        AppController.getInstance().currentScopeId,
                                        taskSingleStreamModel.value?.task?.id!!,
                                        taskSingleStreamModel.value?.task?.taskStatus!!.id,
                                        taskSingleStreamModel.value?.task?.customStatus != null && !(StringUtils.isEmpty(
                                            taskSingleStreamModel.value?.task?.customStatus?.id
                                        )),
                                        null,
                                        null, null, null,
                                        null, null,
                                        null,
                                        null, null,
                                        null, null, null,
                                        null, null,
                                        null, null,
                                        null
                                    )
                                    updateTaskApi.enqueue(
                                        StatusUpdateCallback(
                                            view,
                                            linearLayout
                                        )
                                    )
                                }
                            }
                        } else if (linearLayout.getTag().toString().equals("priority")) {
                            if (taskSingleStreamModel.value?.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            // The priority is written to the LiveData and the task before the
                            // request.
                            taskPriority.value = taskStatusPriorityItemModels.get(pos)
                            taskSingleStreamModel.value?.task?.taskPriority = taskStatusPriorityItemModels[pos]
                            if (taskSingleStreamModel.value != null && !taskSingleStreamModel.value?.createMode!!) {
                                // Sends the priority id and whether the priority comes from a
                                // custom list with an id.
                                var updateTaskApi = apiInterface.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value?.task?.id!!,
                                    null,
                                    taskSingleStreamModel.value?.task?.customPriority != null && !(StringUtils.isEmpty(
                                        taskSingleStreamModel.value?.task?.customPriority?.id
                                    )),
                                    taskSingleStreamModel.value?.task?.taskPriority!!.id,
                                    null, null,
                                    null, null,
                                    null, null,
                                    null, null,
                                    null, null,
                                    null, null, null,
                                    null, null,
                                    null
                                )
                                updateTaskApi.enqueue(
                                    PriorityUpdateCallback(
                                        view,
                                        linearLayout,
                                        this@SingleTaskVM
                                    )
                                )
                            }
                        }
                    }
                }
                // Closes the popup after either branch; an exception is printed.
                pw.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens the due date, start date or reminder picker depending on the tag of [v].
     * */
    private fun openDatePicker(v: View) {
        // Changes the JVM default zone, so every Calendar.getInstance() below, and elsewhere in
        // the process, uses the app's zone.
        TimeZone.setDefault(appTimeZone)
        v.requestFocus()
        CommonUtilUI.hideKeyboard(v.context as Activity)
        if (taskSingleStreamModel.value!!.task == null) {
            taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
        }
        Calendar.getInstance().timeZone = TimeZone.getDefault()
        if (v.tag.toString() == "duedate") {
            // Created once; its callbacks keep the view from this first call, and later calls only
            // update its dates and clear flag.
            if (datePickerDialogFragment == null) {
                datePickerDialogFragment = DatePickerDialogFragment()
                datePickerDialogFragment?.setTimeZone(appTimeZone)
                datePickerDialogFragment?.setDatePickerCallBack(object : DateDialogCallBack {
                    override fun onFinishDialog(date: Date?) {

                        date?.apply {
                            val selectDate = Calendar.getInstance()
                            selectDate.time = this
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            // The picked day is kept until the time picker finishes.
                            taskDueDateCal.timeInMillis = this.time

                            val startDateCal = Calendar.getInstance()
                            // Without a start date, startDateCal stays at now, so picking today
                            // limits the time to the current time.
                            if (taskSingleStreamModel.value?.task?.startDateLong
                                    ?: 0 > 0
                            ) startDateCal.timeInMillis =
                                taskSingleStreamModel.value?.task?.startDateLong
                                    ?: 0

                            // Example: a start of 10 March 09:30 and a due day of 10 March give a
                            // minimum time of 09:30; any other day allows 00:00.
                            if (selectDate.get(Calendar.YEAR) == startDateCal.get(Calendar.YEAR) && selectDate.get(
                                    Calendar.MONTH
                                ) == startDateCal.get(Calendar.MONTH) && selectDate.get(Calendar.DAY_OF_MONTH) == startDateCal.get(
                                    Calendar.DAY_OF_MONTH
                                )
                            ) {
                                timePickerDialogFragment?.setMinTime(
                                    startDateCal.get(Calendar.HOUR_OF_DAY),
                                    startDateCal.get(Calendar.MINUTE)
                                )
                            } else timePickerDialogFragment?.setMinTime(0, 0)

                            // The stored month is 1-based, hence month - 1. A stored due time on
                            // the same day is preselected; another day preselects 00:00.
                            if (taskSingleStreamModel.value!!.task?.endDate != null
                                && (taskSingleStreamModel.value!!.task?.endDate!!.year ?: 0) > 0
                                && (taskSingleStreamModel.value!!.task?.endDate!!.month ?: 0) > 0
                                && (taskSingleStreamModel.value!!.task?.endDate!!.date
                                    ?: 0) > 0
                            ) {
                                if ((selectDate.get(Calendar.YEAR) == taskSingleStreamModel.value!!.task?.endDate!!.year) && (selectDate.get(
                                        Calendar.MONTH
                                    ) == taskSingleStreamModel.value!!.task?.endDate!!.month - 1) && (selectDate.get(
                                        Calendar.DATE
                                    ) == taskSingleStreamModel.value!!.task?.endDate!!.date)
                                ) {
                                    timePickerDialogFragment?.setCurrentTime(
                                        taskSingleStreamModel.value!!.task?.endDate?.hour ?: 0,
                                        taskSingleStreamModel.value!!.task?.endDate?.minute
                                            ?: 0
                                    )
                                } else {
                                    timePickerDialogFragment?.setCurrentTime(0, 0)
                                }
                            }


                            // The time picker opens only if it is not already added; it is null
                            // until the block below has run once.
                            timePickerDialogFragment?.apply {
                                if (!isAdded) show(
                                    (v.context as AppCompatActivity).supportFragmentManager,
                                    "timepicker"
                                )
                            }
                        }
                    }

                    // Clears only when the due picker was the last one opened. The shown string,
                    // endDateLong and formattedDueDateTime are reset, and an existing task sends
                    // updateTaskApi with a single true flag.
                    override fun onClearDialog() {
                        try {
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            if (isDueDate.value!! && taskSingleStreamModel.value!!.task != null) {
                                dueDateString.value = ""
                                taskSingleStreamModel.value!!.task!!.endDateLong = 0
                                taskSingleStreamModel.value!!.task!!.formattedDueDateTime = ""

                                if (!taskSingleStreamModel.value!!.createMode) apiInterface!!.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value!!.task!!.id!!,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    true,
                                    null,
                                    null,
                                    null
                                )
                                    .enqueue(DueDateClearCallback(v))


                            }
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
            }
            if (timePickerDialogFragment == null) {
                timePickerDialogFragment = TimePickerDialogFragment()
                timePickerDialogFragment?.setTimeZone(appTimeZone)
                timePickerDialogFragment?.setTimePickerCallBack(object : TimeDialogCallBack {
                    override fun onFinishDialog(time: String?) {
                        // The time string is split on ":" into hour of day and minute, so "14:05"
                        // gives 14 and 5. An empty string or "error" is ignored.
                        if (!StringUtils.isEmpty(time) && !time.equals("error")) {

                            val cal: Calendar = Calendar.getInstance()
                            // A 12- or 24-hour time, per the user setting, is appended to the user
                            // date format after ", ".
                            var dateFormat = if (PulseConstants.is12Hour) {
                                PulseConstants.dateFormat + ", hh:mm a"
                            } else {
                                PulseConstants.dateFormat + ", HH:mm"
                            }
                            var sdf: DateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                            cal.timeInMillis = taskDueDateCal.timeInMillis
                            cal.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].trim().toInt())
                            cal.set(Calendar.MINUTE, time.split(":")[1].trim().toInt())

                            // In the current year "yyyy" is removed from the pattern, ignoring
                            // case; for example "MMM dd yyyy, HH:mm" becomes "MMM dd , HH:mm".
                            if (Calendar.getInstance()
                                    .get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                            ) {
                                dateFormat = dateFormat.replace("yyyy", "", ignoreCase = true)
                                sdf = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                            }
                            // Outside create mode a request goes out when no due time was stored
                            // or the new time differs; the same time sends nothing.
                            if (!taskSingleStreamModel.value!!.createMode && (taskSingleStreamModel.value!!.task!!.endDateLong == 0L || taskSingleStreamModel.value!!.task!!.endDateLong != cal.timeInMillis)) {
                                // The month goes as month + 1, since Calendar months start at 0.
                                val call: Call<UpdateTaskParser?> = apiInterface!!.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value!!.task!!.id!!,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DATE),
                                    cal.get(Calendar.HOUR_OF_DAY),
                                    cal.get(Calendar.MINUTE),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                call.enqueue(DueDateUpdateCallback(v, this@SingleTaskVM))
                            }

                            // The model is updated whether or not a request is sent.
                            taskDueDateCal.timeInMillis = cal.timeInMillis

                            taskSingleStreamModel.value!!.task!!.endDateLong =
                                taskDueDateCal.timeInMillis
                            val startDateModel = StartDateModel(
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH) + 1,
                                cal.get(Calendar.DATE),
                                cal.get(Calendar.HOUR_OF_DAY),
                                cal.get(Calendar.MINUTE),
                                0
                            )
                            taskSingleStreamModel.value!!.task!!.endDate = startDateModel
                            taskSingleStreamModel.value!!.task!!.formattedDueDateTime =
                                sdf.format(cal.time)
                            // formattedDueDate is the part before the first comma, so "Mar 10,
                            // 14:05" gives "Mar 10".
                            if (sdf.format(cal.time).split(",").size > 0) taskSingleStreamModel.value!!.task!!.formattedDueDate =
                                sdf.format(cal.time).split(",")[0]
                            taskSingleStreamModel.value!!.task!!.dueDateDay = cal.get(Calendar.DATE)
                            taskSingleStreamModel.value!!.task!!.dueDateMonth =
                                cal.get(Calendar.MONTH) + 1
                            taskSingleStreamModel.value!!.task!!.dueDateYear = cal.get(Calendar.YEAR)
                            taskSingleStreamModel.value!!.task!!.endDateLong = cal.timeInMillis
                            dueDateString.value = sdf.format(cal.time)
                        }
                    }
                })
            }
            // Marks the due picker as the active one.
            isDueDate.value = true
            isStartDate.value = false
            if (taskSingleStreamModel.value!!.task != null) {
                // setClear gets true only when a due date text exists.
                if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedDueDateTime)) datePickerDialogFragment?.setClear(
                    true
                ) else datePickerDialogFragment?.setClear(false)
                // The working calendar starts at the stored due date, from the endDate fields with
                // month - 1, or else from endDateLong; with neither it keeps its last value.
                if (taskSingleStreamModel.value!!.task!!.endDate != null
                    && (taskSingleStreamModel.value!!.task!!.endDate!!.date ?: 0) > 0
                ) {
                    taskDueDateCal.set(
                        taskSingleStreamModel.value!!.task!!.endDate?.year ?: 0,
                        (taskSingleStreamModel.value!!.task!!.endDate?.month
                            ?: 0) - 1,
                        taskSingleStreamModel.value!!.task!!.endDate?.date ?: 0,
                        taskSingleStreamModel.value!!.task!!.endDate?.hour ?: 0,
                        taskSingleStreamModel.value!!.task!!.endDate?.minute ?: 0
                    )
                } else if (taskSingleStreamModel.value!!.task!!.endDateLong > 0) {
                    taskDueDateCal.timeInMillis = taskSingleStreamModel.value!!.task!!.endDateLong
                }
            }
            // The earliest pickable date is the start date, or now when there is none. The picker
            // opens on the due date, or on that minimum when the due date is earlier.
            val minDateCal: Calendar = Calendar.getInstance()
            if (taskSingleStreamModel.value?.task?.startDateLong ?: 0 > 0) {
                minDateCal.timeInMillis = taskSingleStreamModel.value?.task?.startDateLong ?: 0
            }
            datePickerDialogFragment?.setMinDate(minDateCal.timeInMillis)
            if (taskDueDateCal.timeInMillis >= minDateCal.timeInMillis) {
                datePickerDialogFragment?.setCurrentDate(taskDueDateCal.timeInMillis)
            } else {
                datePickerDialogFragment?.setCurrentDate(minDateCal.timeInMillis)
            }
            datePickerDialogFragment?.apply {
                if (!isAdded) show(
                    (v.context as AppCompatActivity).supportFragmentManager,
                    "datePicker"
                )
            }


        } else if (v.tag.toString() == "startdate") {

            isDueDate.value = false
            // Marks the start picker as active, so its date callback acts.
            isStartDate.value = true
            if (startDatePickerDialog == null) {
                startDatePickerDialog = DatePickerDialogFragment()
                startDatePickerDialog?.setTimeZone(appTimeZone)
                startDatePickerDialog?.setDatePickerCallBack(object : DateDialogCallBack {
                    override fun onFinishDialog(date: Date?) {

                        date?.apply {
                            val selectDate = Calendar.getInstance()
                            selectDate.time = this
                            if (isStartDate.value != null && isStartDate.value!!) {
                                taskStartDateCal.timeInMillis = this.time
                                // Picking today limits the start time to the current time; another
                                // day allows 00:00.
                                if (selectDate[Calendar.YEAR] == Calendar.getInstance()
                                        .get(Calendar.YEAR) && selectDate[Calendar.MONTH] == Calendar.getInstance()
                                        .get(
                                            Calendar.MONTH
                                        ) && selectDate[Calendar.DAY_OF_MONTH] == Calendar.getInstance()
                                        .get(
                                            Calendar.DAY_OF_MONTH
                                        )
                                ) startTimePickerDialog?.setMinTime(
                                    Calendar.getInstance()
                                        .get(Calendar.HOUR_OF_DAY),
                                    Calendar.getInstance().get(Calendar.MINUTE)
                                ) else startTimePickerDialog?.setMinTime(0, 0)

                                // A stored start time is preselected when the picked day equals
                                // the stored day, the stored month being 1-based; otherwise 00:00.
                                if (taskSingleStreamModel.value!!.task?.startDate != null
                                    && (taskSingleStreamModel.value!!.task?.startDate!!.year
                                        ?: 0) > 0
                                    && (taskSingleStreamModel.value!!.task?.startDate!!.month
                                        ?: 0) > 0
                                    && (taskSingleStreamModel.value!!.task?.startDate!!.date
                                        ?: 0) > 0
                                ) {
                                    if ((selectDate.get(Calendar.YEAR) == taskSingleStreamModel.value!!.task?.startDate!!.year) && (selectDate.get(
                                            Calendar.MONTH
                                        ) == taskSingleStreamModel.value!!.task?.startDate!!.month - 1) && (selectDate.get(
                                            Calendar.DATE
                                        ) == taskSingleStreamModel.value!!.task?.startDate!!.date)
                                    ) {
                                        startTimePickerDialog?.setCurrentTime(
                                            taskSingleStreamModel.value!!.task?.startDate?.hour ?: 0,
                                            taskSingleStreamModel.value!!.task?.startDate?.minute
                                                ?: 0
                                        )
                                    } else {
                                        startTimePickerDialog?.setCurrentTime(0, 0)
                                    }
                                }
                                startTimePickerDialog?.apply {
                                    if (!isAdded) show(
                                        (v.context as AppCompatActivity).supportFragmentManager,
                                        "timepicker"
                                    )
                                }
                            }
                        }
                    }

                    // Clearing the start date does not check isStartDate. The shown string,
                    // startDateLong and formattedStartDate are reset, and an existing task sends
                    // updateTaskApi with a single true flag.
                    override fun onClearDialog() {
                        try {
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            startDateString.value = ""
                            taskSingleStreamModel.value!!.task!!.startDateLong = 0
                            taskSingleStreamModel.value!!.task!!.formattedStartDate = ""
                            if (!taskSingleStreamModel.value!!.createMode) apiInterface!!.updateTaskApi(
                                AppController.getInstance().currentScopeId,
                                taskSingleStreamModel.value!!.task!!.id!!,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                true,
                                null,
                                null
                            )
                                .enqueue(StartDateClearCallback(v))


                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
            }
            if (startTimePickerDialog == null) {
                startTimePickerDialog = TimePickerDialogFragment()
                startTimePickerDialog?.setTimeZone(appTimeZone)
                startTimePickerDialog?.setTimePickerCallBack(object : TimeDialogCallBack {
                    override fun onFinishDialog(time: String?) {
                        if (!StringUtils.isEmpty(time) && !time.equals("error")) {

                            val cal: Calendar = Calendar.getInstance()
                            cal.timeInMillis = taskStartDateCal.timeInMillis
                            // Same hour and minute parsing as the due time.
                            cal.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].trim().toInt())
                            cal.set(Calendar.MINUTE, time.split(":")[1].trim().toInt())
                            //Check on user app setting 12 hour format or 24 hour format
                            var dateFormat: String = if (PulseConstants.is12Hour) {
                                PulseConstants.dateFormat + ", hh:mm a"
                            } else {
                                PulseConstants.dateFormat + ", HH:mm"
                            }
                            var sdf: DateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())

                            if (Calendar.getInstance()
                                    .get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                            ) {
                                dateFormat = dateFormat.replace("yyyy", "", ignoreCase = true)
                                sdf = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                            }
                            taskStartDateCal.timeInMillis = cal.timeInMillis
                            // Outside create mode the start time is sent when none was stored or
                            // it changed.
                            if (!taskSingleStreamModel.value!!.createMode && (taskSingleStreamModel.value!!.task!!.startDateLong == 0L || taskSingleStreamModel.value!!.task!!.startDateLong != cal.timeInMillis)) {
                                val call: Call<UpdateTaskParser?> = apiInterface!!.updateTaskApi(
                                    AppController.getInstance().currentScopeId,
                                    taskSingleStreamModel.value!!.task!!.id!!,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    cal.get(Calendar.YEAR),
                                    cal.get(Calendar.MONTH) + 1,
                                    cal.get(Calendar.DATE),
                                    cal.get(Calendar.HOUR_OF_DAY),
                                    cal.get(Calendar.MINUTE),
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                call.enqueue(StartDateUpdateCallback(v))
                            }
                            taskSingleStreamModel.value!!.task!!.startDateLong =
                                taskStartDateCal.timeInMillis
                            // With a date format set, the formatted text, the startDate fields
                            // (created if missing, month 1-based) and the shown string are
                            // updated; without one, only startDateLong changes.
                            if (!StringUtils.isEmpty(PulseConstants.dateFormat)) {
                                taskSingleStreamModel.value!!.task!!.formattedStartDate =
                                    sdf.format(
                                        cal.time
                                    )
                                if (taskSingleStreamModel.value!!.task!!.startDate == null) taskSingleStreamModel.value!!.task!!.startDate =
                                    StartDateModel()
                                taskSingleStreamModel.value!!.task!!.startDate?.date =
                                    cal.get(Calendar.DATE)
                                taskSingleStreamModel.value!!.task!!.startDate?.month =
                                    cal.get(Calendar.MONTH) + 1
                                taskSingleStreamModel.value!!.task!!.startDate?.year =
                                    cal.get(Calendar.YEAR)
                                taskSingleStreamModel.value!!.task!!.startDate?.hour =
                                    cal.get(Calendar.HOUR_OF_DAY)
                                taskSingleStreamModel.value!!.task!!.startDate?.minute =
                                    cal.get(Calendar.MINUTE)
                                taskSingleStreamModel.value!!.task!!.startDateLong =
                                    cal.timeInMillis
                                startDateString.value = sdf.format(cal.time)
                            }
                        }
                    }
                })
            }
            // setClear gets true only when a formatted start date exists.
            if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedStartDate)) startDatePickerDialog?.setClear(
                true
            ) else startDatePickerDialog?.setClear(false)
            // The working calendar starts at the stored start date, or at startDateLong; no
            // minimum date is set for this picker here.
            if (taskSingleStreamModel.value!!.task != null) {
                if (taskSingleStreamModel.value!!.task != null && (taskSingleStreamModel.value!!.task!!.startDate?.date
                        ?: 0) > 0 && (taskSingleStreamModel.value!!.task!!.startDate?.month
                        ?: 0) > 0 && (taskSingleStreamModel.value!!.task!!.startDate?.year
                        ?: 0) > 0
                ) {
                    taskStartDateCal.set(
                        taskSingleStreamModel.value!!.task!!.startDate?.year ?: 0,
                        (taskSingleStreamModel.value!!.task!!.startDate?.month
                            ?: 0) - 1,
                        taskSingleStreamModel.value!!.task!!.startDate?.date ?: 0,
                        taskSingleStreamModel.value!!.task!!.startDate?.hour ?: 0,
                        taskSingleStreamModel.value!!.task!!.startDate?.minute ?: 0
                    )
                } else if (taskSingleStreamModel.value!!.task!!.startDateLong > 0) {
                    taskStartDateCal.timeInMillis =
                        taskSingleStreamModel.value!!.task!!.startDateLong
                }
            }

            startDatePickerDialog?.setCurrentDate(taskStartDateCal.timeInMillis)
            startDatePickerDialog?.apply {
                if (!isAdded) show(
                    (v.context as AppCompatActivity).supportFragmentManager,
                    "datePicker"
                )
            }
        } else {

            // Any other tag opens the reminder picker, and both the due and start flags are
            // cleared.
            isDueDate.value = false
            isStartDate.value = false
            // The reminder time picker is created inside this block, so both reminder fragments
            // come into being together on first use.
            if (reminderDatePickerDialog == null) {
                reminderDatePickerDialog = DatePickerDialogFragment()
                reminderDatePickerDialog?.setTimeZone(appTimeZone)
                reminderDatePickerDialog?.setDatePickerCallBack(object : DateDialogCallBack {
                    override fun onFinishDialog(date: Date?) {

                        date?.apply {
                            val selectDate = Calendar.getInstance()
                            selectDate.time = this
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            reminderDateCal.timeInMillis = this.time
                            // This runs only when the time picker exists and is not already
                            // showing.
                            reminderTimePickerDialog?.apply {
                                if (!isAdded) {
                                    if (selectDate[Calendar.YEAR] == Calendar.getInstance()
                                            .get(Calendar.YEAR) && selectDate[Calendar.MONTH] == Calendar.getInstance()
                                            .get(
                                                Calendar.MONTH
                                            ) && selectDate[Calendar.DAY_OF_MONTH] == Calendar.getInstance()
                                            .get(
                                                Calendar.DAY_OF_MONTH
                                            )
                                    ) reminderTimePickerDialog?.setMinTime(
                                        Calendar.getInstance()
                                            .get(Calendar.HOUR_OF_DAY),
                                        Calendar.getInstance().get(Calendar.MINUTE)
                                    ) else reminderTimePickerDialog?.setMinTime(0, 0)

                                    // A stored reminder time is preselected when the picked day
                                    // matches the stored one, the month being 1-based; otherwise
                                    // 00:00.
                                    if ((taskSingleStreamModel.value!!.task?.reminderYear
                                            ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderMonth
                                            ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderDate
                                            ?: 0) > 0
                                    ) {
                                        if (taskSingleStreamModel.value!!.task?.reminderYear != null && (selectDate.get(
                                                Calendar.YEAR
                                            ) == taskSingleStreamModel.value!!.task?.reminderYear) && (selectDate.get(
                                                Calendar.MONTH
                                            ) == taskSingleStreamModel.value!!.task?.reminderMonth?.minus(
                                                1
                                            )) && taskSingleStreamModel.value!!.task?.reminderDate != null && (selectDate.get(
                                                Calendar.DATE
                                            ) == taskSingleStreamModel.value!!.task?.reminderDate)
                                        ) {
                                            reminderTimePickerDialog?.setCurrentTime(
                                                taskSingleStreamModel.value!!.task?.reminderHour ?: 0,
                                                taskSingleStreamModel.value!!.task?.reminderMinute ?: 0
                                            )
                                        } else {
                                            reminderTimePickerDialog?.setCurrentTime(
                                                0,
                                                0
                                            )
                                        }
                                    }
                                    reminderTimePickerDialog?.apply {
                                        if (!isAdded) show(
                                            (v.context as AppCompatActivity).supportFragmentManager,
                                            "timepicker"
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Clearing resets all reminder fields and sets self-reminder to true; the
                    // server reminder is deleted only for an existing task that had one.
                    override fun onClearDialog() {
                        try {
                            if (taskSingleStreamModel.value!!.task == null) {
                                taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                            }
                            // Remember whether a reminder was set before the fields are cleared
                            val hadReminder =
                                !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedRemTime)
                            reminderDate.value = ""
                            taskSingleStreamModel.value!!.task!!.formattedRemTime = ""
                            taskSingleStreamModel.value!!.task!!.reminderDate = 0
                            taskSingleStreamModel.value!!.task!!.reminderMonth = 0
                            taskSingleStreamModel.value!!.task!!.reminderYear = 0
                            taskSingleStreamModel.value!!.task!!.reminderHour = 0
                            taskSingleStreamModel.value!!.task!!.reminderMinute = 0
                            taskSingleStreamModel.value!!.task!!.isSelfReminder = true
                            if (!taskSingleStreamModel.value!!.createMode && taskSingleStreamModel.value!!.task != null && hadReminder
                            ) apiInterface!!.deleteTaskReminderApi(
                                AppController.getInstance().currentScopeId,
                                taskSingleStreamModel.value!!.task!!.id!!
                            ).enqueue(ReminderDeleteCallback())

                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                })
                if (reminderTimePickerDialog == null) {
                    reminderTimePickerDialog = TimePickerDialogFragment()
                    reminderTimePickerDialog?.setTimeZone(appTimeZone)
                    reminderTimePickerDialog?.setTimePickerCallBack(object : TimeDialogCallBack {
                        // Stores the picked reminder in the task (month + 1), formats it, and
                        // outside create mode sends it with isSelfReminder, or true when that is
                        // null. Unlike the due and start formats, the year is kept.
                        override fun onFinishDialog(time: String?) {
                            if (!StringUtils.isEmpty(time) && !time.equals("error")) {
                                val cal: Calendar = Calendar.getInstance()
                                val dateFormat: String = if (PulseConstants.is12Hour) {
                                    PulseConstants.dateFormat + ", hh:mm a"
                                } else {
                                    PulseConstants.dateFormat + ", HH:mm"
                                }

                                val sdf: DateFormat = SimpleDateFormat(dateFormat, CommonUtils.getLocaleWithUserLanguage())
                                cal.timeInMillis = reminderDateCal.timeInMillis
                                cal.set(Calendar.HOUR_OF_DAY, time!!.split(":")[0].trim().toInt())
                                cal.set(Calendar.MINUTE, time.split(":")[1].trim().toInt())
                                reminderDateCal.timeInMillis = cal.timeInMillis
                                if (taskSingleStreamModel.value!!.task == null) {
                                    taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
                                }
                                taskSingleStreamModel.value!!.task!!.reminderDate =
                                    reminderDateCal.get(Calendar.DAY_OF_MONTH)
                                taskSingleStreamModel.value!!.task!!.reminderMonth =
                                    reminderDateCal.get(Calendar.MONTH) + 1
                                taskSingleStreamModel.value!!.task!!.reminderYear =
                                    reminderDateCal.get(Calendar.YEAR)
                                taskSingleStreamModel.value!!.task!!.reminderHour =
                                    reminderDateCal.get(Calendar.HOUR_OF_DAY)
                                taskSingleStreamModel.value!!.task!!.reminderMinute =
                                    reminderDateCal.get(Calendar.MINUTE)
                                taskSingleStreamModel.value!!.task!!.formattedRemTime =
                                    sdf.format(
                                        cal.time
                                    )
                                reminderDate.value =
                                    sdf.format(cal.time)
                                if (!taskSingleStreamModel.value!!.createMode && !StringUtils.isEmpty(PulseConstants.dateFormat)) {
                                    apiInterface!!.setTaskReminderApi(
                                        AppController.getInstance().currentScopeId,
                                        taskSingleStreamModel.value!!.task!!.id!!,
                                        taskSingleStreamModel.value!!.task!!.isSelfReminder
                                            ?: true,
                                        cal.get(Calendar.YEAR),
                                        cal.get(Calendar.MONTH) + 1,
                                        cal.get(Calendar.DATE),
                                        cal.get(Calendar.HOUR_OF_DAY),
                                        cal.get(Calendar.MINUTE)
                                    )
                                        .enqueue(ReminderSetCallback(v))
                                }
                            }
                        }
                    })
                }
            }
            // setClear gets true when a reminder is shown or stored in the task.
            if (reminderDate != null && !StringUtils.isEmpty(reminderDate.value)) reminderDatePickerDialog?.setClear(
                true
            ) else if (taskSingleStreamModel.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.formattedRemTime)) reminderDatePickerDialog?.setClear(
                true
            ) else reminderDatePickerDialog?.setClear(false)

            // Loads a stored reminder into the calendar field by field; the hour and minute checks
            // pass for any stored value of 0 or more.
            if (taskSingleStreamModel.value!!.task != null && (taskSingleStreamModel.value!!.task?.reminderDate
                    ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderMonth
                    ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderYear
                    ?: 0) > 0 && (taskSingleStreamModel.value!!.task?.reminderHour
                    ?: 0) >= 0 && (taskSingleStreamModel.value!!.task?.reminderMinute
                    ?: 0) >= 0
            ) {
                reminderDateCal.set(
                    Calendar.DATE,
                    taskSingleStreamModel.value?.task?.reminderDate ?: 0
                )
                reminderDateCal.set(
                    Calendar.MONTH,
                    (taskSingleStreamModel.value?.task?.reminderMonth ?: 0) - 1
                )
                reminderDateCal.set(
                    Calendar.YEAR,
                    taskSingleStreamModel.value?.task?.reminderYear ?: 0
                )

                reminderDateCal.set(
                    Calendar.HOUR_OF_DAY,
                    taskSingleStreamModel.value?.task?.reminderHour ?: 0
                )
                reminderDateCal.set(
                    Calendar.MINUTE,
                    taskSingleStreamModel.value?.task?.reminderMinute ?: 0
                )
            }
            // The picker opens on the stored reminder when it lies in the future, otherwise on
            // now, and dates before now cannot be picked.
            if (reminderDateCal.timeInMillis > Calendar.getInstance().timeInMillis) reminderDatePickerDialog?.setCurrentDate(
                reminderDateCal.timeInMillis
            ) else reminderDatePickerDialog?.setCurrentDate(
                Calendar.getInstance().timeInMillis
            )
            reminderDatePickerDialog?.setMinDate(Calendar.getInstance().timeInMillis)
            reminderDatePickerDialog?.apply {
                if (!isAdded) show(
                    (v.context as AppCompatActivity).supportFragmentManager,
                    "datePicker"
                )
            }
        }
    }

    /**
     * Opens private comments for the stream with request code 48; owner details are added as JSON
     * only when the owner has an id. Exceptions are logged.
     */
    fun openPrivateComments(v: View) {
        try {

            val privateIntent = Intent(v.context, PrivateCommentsActivity::class.java)
            privateIntent.putExtra("activity_type", "PRIVATE_COMMENT")
            privateIntent.putExtra("streamType", "TASK")
            privateIntent.putExtra("streamId", taskSingleStreamModel!!.value!!.streamId)

            if (isNotNullorEmpty(taskSingleStreamModel?.value?.userDetails?.id)) privateIntent.putExtra(
                    "userDetails",
                    (UtilityFunctions.convertModelJsonObject(taskSingleStreamModel?.value?.userDetails)
                            ?: JSONObject()).toString()
            )
            (v.context as Activity).startActivityForResult(privateIntent, 48)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }




    /**
     * Opens the list of unique viewers when the stream has an id.
     */
    fun onViewCountListener(v: View) {
        try {
            if (taskSingleStreamModel?.value?.id != null) {
                try {
                    val intent = Intent(v.context, UniqueViewedListActivity::class.java)
                    intent.putExtra("streamId", taskSingleStreamModel!!.value!!.id!!)
                    intent.putExtra("action_type", "streamViewUniqueUsers")
                    v.context.startActivity(intent)

                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }

            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * Sends an edited checklist title for an existing task. The stored content is turned back into
     * plain text with getSpannableStringBuilder and compared with the field. For example, stored
     * [{"text":"Buy "},{"linkUrl":"x.com"}] reads "Buy x.com", and a field still reading that
     * sends nothing.
     */
    private fun updateChecklistItem(editText: EditText) {
        try {
            if (!StringUtils.isEmpty(editText.text) && editText.tag != null && editText.tag is RecyclerView.ViewHolder) {
                val holder = editText.tag as RecyclerView.ViewHolder
                val bindingAdapterPosition = holder.bindingAdapterPosition
                    if(!taskSingleStreamModel.value!!.createMode && taskSingleStreamModel.value!!.task !=null && taskSingleStreamModel.value!!.task!!.subTasks!=null &&
                        taskSingleStreamModel.value!!.task!!.subTasks!!.size > bindingAdapterPosition){

                    val jsonContent = UtilityFunctions.convertListToJsonArray(taskSingleStreamModel.value!!.task!!.subTasks!![bindingAdapterPosition].content)
                        if (jsonContent != null && editText.text.toString() != getSpannableStringBuilder(false, jsonContent).toString()) {
                        // The title is URL-encoded as a query parameter, and the item's own id
                        // selects the checklist item.
                        val requestUrl = BuildConstants.pULSE_API_URL + "updateTask?title=" + URLEncoder.encode(editText.text.toString(), "UTF-8") + "&scopeID=" + AppController.getInstance().scopeID + "&taskId=" + taskSingleStreamModel.value!!.task!!.subTasks?.get(bindingAdapterPosition)!!.id
                        // The callback gets the field, this view model and the row position.
                        val update = ChecklistItemUpdateCallback(editText, this , bindingAdapterPosition)
                        JsonRequest().requestPost(editText.context, "updateTask", requestUrl, update)
                    }
                }


            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * POSTs a new checklist item for an existing task with an id, with the content URL-encoded;
     * AddCheckListItemCallback handles the answer. Empty text or create mode sends nothing.
     */
    private fun addCheckListItemToServer(editText: View, string: String) {
        try {
            if (!StringUtils.isEmpty(string) && !taskSingleStreamModel!!.value!!.createMode && taskSingleStreamModel!!.value!!.task!=null && !StringUtils.isEmpty(taskSingleStreamModel!!.value!!.task!!.id)) {
                val requestUrl = (BuildConstants.pULSE_API_URL + "addTaskCheckListItem?scopeID=" + AppController.getInstance().currentScopeId + "&parentTaskId=" + taskSingleStreamModel!!.value!!.task!!.id + "&content=" + URLEncoder.encode(string, "UTF-8"))
                val add = AddCheckListItemCallback(editText, this)
                JsonRequest().requestPost(editText.context, "addTaskCheckListItem", requestUrl, add)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Collects each user's id, or zuid when the id is empty; users with neither are skipped.
     * Example: [{id:"a"}, {zuid:"b"}, {}] gives ["a", "b"]. The ids are stored only when a task
     * exists.
     */
    fun setAssignedIdsList(assignedList: ArrayList<UserDetailsMainModel>?) {
        val assignedIds = ArrayList<String>()
        if (assignedList != null) {
            for (pos in assignedList.indices) {
                if (!StringUtils.isEmpty(assignedList[pos].id)) assignedIds.add(assignedList[pos].id!!) else if (!StringUtils.isEmpty(assignedList[pos].zuid)) assignedIds.add(assignedList[pos].zuid!!)
            }

        }

        if (taskSingleStreamModel?.value != null && taskSingleStreamModel!!.value!!.task!=null) taskSingleStreamModel?.value?.task!!.assigneesIds = assignedIds

    }


    /**
     * Collects follower ids the same way, sets task.following when the current user is among them,
     * and publishes the ids. A null list publishes an empty list and leaves following untouched.
     */
    fun setFollowersIdsList(followersList: ArrayList<UserDetailsMainModel>?) {
        val followersIds = ArrayList<String>()
        val userId = CommonUtils.getUserId()
        var isUserFollowing = false
        if (followersList != null) {
            for (pos in followersList.indices) {
                if (!StringUtils.isEmpty(followersList[pos].id)) {
                    if (userId != null && followersList[pos].id==userId) isUserFollowing=true
                    followersIds.add(followersList[pos].id!!)

                } else if (!StringUtils.isEmpty(followersList[pos].zuid)) {
                    if (userId != null && followersList[pos].zuid==userId) isUserFollowing=true
                    followersIds.add(followersList[pos].zuid!!)
                }
            }
            taskSingleStreamModel?.value!!.task!!.following = isUserFollowing
        }

        this.followersIds.value = followersIds


    }


    companion object {
        /**
         * Turns one file JSON into a CustomGallery marked as fully uploaded at progress 100. Null
         * JSON returns an empty object. A Gson failure makes the next line throw, the empty catch
         * swallows it, and null is returned.
         */
        private fun setCustomGalleryObject(task: TaskSingleStreamModel, fileDetails: JSONObject?): CustomGallery? {
            var customGalleryObject: CustomGallery? = CustomGallery()
            try {
                if (fileDetails != null) {
                    customGalleryObject = try {
                        Gson().fromJson(fileDetails.toString(), CustomGallery::class.java)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }
                    customGalleryObject!!.update = !task.createMode
                    // In create mode files are new and deletable; otherwise they are deletable
                    // only when the task is editable and not completed.
                    if (task.createMode) customGalleryObject!!.addedNew = true.also { customGalleryObject!!.canDelete = it } else customGalleryObject!!.canDelete = task.canEdit && !task.isCompleted

                    // Without an sdcardPath in the JSON, the path becomes the viewImage URL for
                    // the fileId; a path present in the JSON is kept as parsed.
                    if (fileDetails.optString("sdcardPath", "") == "") if (!StringUtils.isEmpty(customGalleryObject!!.fileId)) customGalleryObject!!.sdcardPath = BuildConstants.pULSE_API_URL + "viewImage?fileId=" + fileDetails.getString("fileId") + "&isComment=" + false + "&scopeID=" + AppController.getInstance().currentScopeId else if (!StringUtils.isEmpty(fileDetails.optString("sdcardPath", ""))) customGalleryObject!!.sdcardPath = fileDetails.getString("sdcardPath") else customGalleryObject!!.sdcardPath = BuildConstants.pULSE_API_URL + "viewImage?fileId=" + fileDetails.getString("fileId") + "&isComment=" + false + "&scopeID=" + AppController.getInstance().currentScopeId
                    if (fileDetails.has("tpService")) customGalleryObject!!.serviceType =fileDetails.getJSONObject("tpService").optString("type", "")
                    // A path that does not start with the API URL is treated as a local file.
                    customGalleryObject!!.isLocal = !customGalleryObject!!.sdcardPath!!.startsWith(BuildConstants.pULSE_API_URL)
                    customGalleryObject!!.isRetry = false
                    customGalleryObject!!.isProgressCompleted = true
                    customGalleryObject!!.progress =100

                }

            } catch (e: Exception) {
            }
            return customGalleryObject
        }

        // When the task has no priority yet, takes the first option of the board's custom
        // priority, or else of the default priority list stored in prefs.
        fun setTaskPriority(
            view: CustomTextView,
            singleTaskVM: SingleTaskVM,
            boolHasTaskWriteAccess: Boolean?
        ) {
            // The board lookup here uses the boards list as stored, not flattened as in openPopup.
            val tapperfJSON: JSONObject? = CommonUtils.getTaskItemsFromPrefs()
            val boardsListJSONArray = CommonUtils.getBoardsListFromPrefs()
            // Runs only when the task has no priority yet and the view's tag is "priority".
            if (singleTaskVM.taskSingleStreamModel == null || singleTaskVM.taskSingleStreamModel.value == null || singleTaskVM.taskSingleStreamModel.value!!.task == null || singleTaskVM.taskSingleStreamModel.value!!.task!!.taskPriority == null) {
                if (tapperfJSON != null) {
                    if (view.tag.toString() == "priority") {
                        var isCustomPriorityAppliedFromBoard = false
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
                                                        PrintStackTrack.printStackTrack(e)
                                                        null
                                                    }
                                                // A board's custom priority sets the first option on
                                                // the model and LiveData but leaves the view text
                                                // alone; the default branch below also sets the
                                                // text.
                                                if (singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options != null && singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!!.size > 0) {
                                                    singleTaskVM.taskSingleStreamModel.value!!.task!!.taskPriority =
                                                        singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0]
                                                    singleTaskVM.taskPriority.value =
                                                        singleTaskVM.taskSingleStreamModel.value!!.task!!.customPriority!!.options!![0]
                                                }
                                                isCustomPriorityAppliedFromBoard = true
                                                // The first board with options ends the search, even
                                                // if its options parse as empty.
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
                                    val defaultPriorityObject = JSONObject()
                                    defaultPriorityObject.put(
                                        "options", tapperfJSON.getJSONArray("defaultPriority")
                                    )
                                    // The model and task are created if missing, so the default
                                    // can be stored.
                                    if (singleTaskVM.taskSingleStreamModel.value == null) {
                                        singleTaskVM.taskSingleStreamModel.value =
                                            ConnectSingleStreamModel()
                                    }
                                    if (singleTaskVM.taskSingleStreamModel.value!!.task == null) {
                                        singleTaskVM.taskSingleStreamModel.value!!.task =
                                            TaskSingleStreamModel()
                                    }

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

        /**
         * On the first bind, builds a GalleryRecAdapter for the task's files, registers it in slot
         * 0 of the activity's galleryAdapterList and applies files shared into the screen; later
         * binds reuse slot 0. It then fills the adapter from the task's images and attachments, or
         * clears it when attachCount is 0. The context must implement GalleryMethodCallback and
         * the upload progress interface.
         */
        @JvmStatic
        fun setAttachmentsView(bottomSheetView: View, taskSingleStreamModel: TaskSingleStreamModel?) {
            val galleryRecyclerView: RecyclerView = bottomSheetView.findViewById(R.id.gallery_rec_view)
            // Tapping the bottom sheet hides it.
            bottomSheetView.setOnClickListener { view -> view.visibility = View.GONE }
            val coordinator = bottomSheetView.parent as CoordinatorLayout
            val recAttachment: RecyclerView = coordinator.findViewById(R.id.attachments_recyclerview)
            recAttachment.layoutManager = LinearLayoutManager(bottomSheetView.context, LinearLayoutManager.HORIZONTAL, false)
            var gallery: GalleryRecAdapter? = null
            if (galleryRecyclerView.adapter == null) {
                if (taskSingleStreamModel != null) {
                    // Existing tasks pass their id and streamId and enable updates; a task being
                    // created passes nulls.
                    gallery = GalleryRecAdapter(bottomSheetView.context, recAttachment, null, false, bottomSheetView.context as GalleryMethodCallback, !taskSingleStreamModel.createMode, if (!taskSingleStreamModel.createMode) taskSingleStreamModel.id else null, if (!taskSingleStreamModel.createMode) taskSingleStreamModel.streamId else null, "TASK", bottomSheetView.context as FileUploadService.OnFileUploadInProgress)
                } else {
                    gallery = GalleryRecAdapter(bottomSheetView.context, recAttachment, null, false, bottomSheetView.context as GalleryMethodCallback, false, null, null, "TASK", bottomSheetView.context as FileUploadService.OnFileUploadInProgress)
                }
                if (bottomSheetView.context is FileUploadAdapter.onFileUploadCompleteListener) {
                    gallery.onFileUploadCompleteListener = bottomSheetView.context as FileUploadAdapter.onFileUploadCompleteListener
                }
                if (bottomSheetView.context is FileUploadAdapter.onDeleteFileButtonClickListener) {
                    gallery.onDeleteFileButtonClickListener = bottomSheetView.context as FileUploadAdapter.onDeleteFileButtonClickListener
                }
                if (bottomSheetView.context is ConnectSingleTaskActivity) {
                    if (( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList == null) {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList = ArrayList()
                    }
                    if (( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 0) {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!![0] = gallery
                    } else {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!!.add(gallery)
                    }
                }
                //if any files are shared
                if (!( bottomSheetView.context as ConnectSingleTaskActivity).sharedFilesList.isNullOrEmpty()) {
                    if (( bottomSheetView.context as ConnectSingleTaskActivity).currentGalleryRecAdapter == null) {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).currentGalleryRecAdapter = gallery
                        gallery.onPickFileSharedResultCode(( bottomSheetView.context as ConnectSingleTaskActivity).sharedFilesList)
                        // The shared files are converted to AttachmentsModel and become the task's
                        // images and attachCount.
                        val fileGalleryList = gallery.getImageUploadModelArray()
                        val UpdatedUploadImages = ArrayList<AttachmentsModel>()
                        if (fileGalleryList != null) {
                            for (i in fileGalleryList.indices) {
                                val galleryItem = fileGalleryList[i]
                                var attachment: AttachmentsModel? = null
                                if (galleryItem != null) {
                                    // Convert the gallery item into an attachment model through its JSON form
                                    try {
                                        val json = Gson().toJson(galleryItem)
                                        if (json != null) {
                                            attachment = Gson().fromJson(JSONObject(json).toString(), AttachmentsModel::class.java)
                                        }
                                    } catch (e: Exception) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                                if (attachment != null) {
                                    UpdatedUploadImages.add(attachment)
                                }
                            }
                            if (taskSingleStreamModel != null) {
                                taskSingleStreamModel.attachCount = UpdatedUploadImages.size
                            }
                            if (taskSingleStreamModel != null) {
                                taskSingleStreamModel.images = UpdatedUploadImages
                            }
                        }
                    }
                }
            } else if (bottomSheetView.context is ConnectSingleTaskActivity) {
                gallery = if (( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList != null && ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 0) {
                    ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!![0]
                } else {
                    null
                }
            } else gallery = null
            if (gallery != null) {
                galleryRecyclerView.visibility = View.VISIBLE
                galleryRecyclerView.layoutManager = LinearLayoutManager(bottomSheetView.context, LinearLayoutManager.VERTICAL, false)
                galleryRecyclerView.adapter = gallery
                // Images and attachments are both converted through setCustomGalleryObject; null
                // results are dropped.
                if (taskSingleStreamModel != null && taskSingleStreamModel.attachCount > 0) {
                    val imageUploadModel: ArrayList<CustomGallery> = ArrayList<CustomGallery>()
                    var customGallery: CustomGallery?
                    if (taskSingleStreamModel.images != null && taskSingleStreamModel.images!!.size > 0) {
                        for (i in taskSingleStreamModel.images!!.indices) {
                            customGallery = UtilityFunctions.convertModelJsonObject(taskSingleStreamModel.images!![i])?.let { setCustomGalleryObject(taskSingleStreamModel, JSONObject(it.toString())) }
                            if (customGallery != null) imageUploadModel.add(customGallery)
                        }
                    }
                    if (taskSingleStreamModel.attachments != null && taskSingleStreamModel.attachments!!.size > 0) {
                        for (i in taskSingleStreamModel.attachments!!.indices) {
                            customGallery = UtilityFunctions.convertModelJsonObject(taskSingleStreamModel.attachments!![i])?.let { setCustomGalleryObject(taskSingleStreamModel, JSONObject(it.toString())) }
                            if (customGallery != null) imageUploadModel.add(customGallery)
                        }
                    }
                    // The list is replaced only when it differs, so an equal rebind keeps the
                    // adapter's state.
                    if (gallery.getImageUploadModelArray() != imageUploadModel) gallery.setImageUploadModelArray(imageUploadModel)
                } else if (gallery.getImageUploadModelArray() != null) gallery.setImageUploadModelArray(null)
            }
        }

        /**
         * Sets up the description editor once per web view: the JS interface, action callback and
         * rich text menu are attached only when missing. The first call loads the editor with the
         * task description and a placeholder; later calls load content only when the page has
         * loaded and there is content.
         */
        fun setDescEditor(webViewEnterHandler: WebViewEnterHandler, singleTaskVM: SingleTaskVM?,descriptionContent: ArrayList<HashMap<String, String>>?){
            webViewEnterHandler.setScrollbarFadingEnabled(true)
            webViewEnterHandler.isVerticalScrollBarEnabled=false
            webViewEnterHandler.isHorizontalScrollBarEnabled=false
            var editorJavascriptInterface = EditorJavascriptInterface()
            editorJavascriptInterface.setEditor(true)
            if (webViewEnterHandler.editorJavascriptInterface == null) {
                webViewEnterHandler.setEditorJavascriptInterface(editorJavascriptInterface)
            } else {
                editorJavascriptInterface = webViewEnterHandler.editorJavascriptInterface
            }
            val editorActionCallBackDesc = SetDescEditorCallBack(editorJavascriptInterface, singleTaskVM, webViewEnterHandler)
            webViewEnterHandler.isClickable = true
            val editorRichTextActionTempDesc = if (webViewEnterHandler.editorActionCallBack == null) {
                webViewEnterHandler.setEditorActionCallBack(editorActionCallBackDesc)
                editorActionCallBackDesc
            } else {
                webViewEnterHandler.editorActionCallBack
            }
            // The rich text menu is looked up four parents above the web view, and that ancestor
            // must be a CoordinatorLayout.
            var richTextBar = (webViewEnterHandler.parent.parent.parent.parent as CoordinatorLayout).findViewById<View>(R.id.rich_text_menu_layout)//Rich text layout
            if (webViewEnterHandler.editorMenu == null) {
                webViewEnterHandler.setEditorMenu(richTextBar)
            } else {
                richTextBar = webViewEnterHandler.editorMenu
            }

            //Check and fill desc
            var descSecond  = JSONArray()
            val values = singleTaskVM?.taskSingleStreamModel?.value?.task?.desc
            if (values != null && values.size > 0) {
                descSecond=UtilityFunctions.convertListToJsonArray(values) ?: descSecond
            }

            //load the description once the editor page has finished loading
            editorJavascriptInterface.setOnPageFinishCallback {
                // Each finished page load reloads the description captured by this call.
                editorJavascriptInterface.loadContent(descSecond)
            }

            if (!editorJavascriptInterface.isInitialized) {
                // substring(3) drops the first three characters of the colour code before "#" is
                // added back; for an #AARRGGBB code that leaves RRGGBB.
                editorJavascriptInterface.loadEditor(
                        false, webViewEnterHandler.context, "", webViewEnterHandler.context.getString(
                        R.string.add_task_notes
                ), "#"+ CommonUtils.getHtmlColorCodeFromColor(webViewEnterHandler.context, R.color.feed_time).substring(3), descSecond, webViewEnterHandler,
                        false, false, true,
                        true, "", "TASK_NOTES", richTextBar, editorRichTextActionTempDesc
                )
            } else if (descSecond.length() > 0) {
                if (editorJavascriptInterface.onPageLoaded) {
                    editorJavascriptInterface.loadContent(descSecond)
                }
            }
        }

        /**
         * One lazy helper in the companion, shared by every checklist list it is attached to.
         * Drags move rows up and down; swiping is off.
         */
        private val checkListItemTouchHelper by lazy { ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Moves only between rows of the same type in a CheckListAdapter, and only when
                // the task is editable or being created.
                if (recyclerView.adapter != null && viewHolder.itemViewType == target.itemViewType && recyclerView.adapter is CheckListAdapter) {
                    val adapter = recyclerView.adapter!! as CheckListAdapter
                    if (!(adapter.taskVM.taskSingleStreamModel != null && adapter.taskVM.taskSingleStreamModel.value != null && adapter.taskVM.taskSingleStreamModel.value!!.task != null && adapter.taskVM.taskSingleStreamModel.value!!.task!!.canEdit || adapter.taskVM.taskSingleStreamModel != null && adapter.taskVM.taskSingleStreamModel.value != null && adapter.taskVM.taskSingleStreamModel.value!!.createMode)
                    ) {
                        return false
                    }

                    if (adapter != null) {
                        // A row without a position is treated as itemCount.
                        var itemPosition = viewHolder.adapterPosition
                        if (itemPosition == RecyclerView.NO_POSITION) {
                            itemPosition = adapter!!.itemCount

                        }

                        var targetPosition = target.adapterPosition

                        if (targetPosition == RecyclerView.NO_POSITION) {
                            targetPosition = adapter!!.itemCount

                        }


                        if (adapter.itemCount == 0) {
                            return false
                        }

                        // Example: [A, B, C] dragged from 0 to 2. A is removed, giving [B, C]; the
                        // target 2 is not below the size 2, so k = 1 and A is appended, giving [B,
                        // C, A]. Only checklistItems is reordered here.
                        val item = adapter.taskVM.checklistItems.value!![itemPosition!!]
                        adapter.taskVM.checklistItems.value!!.removeAt(itemPosition)
                        if (targetPosition >= adapter.taskVM.checklistItems.value!!.size) {
                            var k = targetPosition - adapter.taskVM.checklistItems.value!!.size + 1
                            while (k-- > 0) {
                                adapter.taskVM.checklistItems.value!!.add(item)
                            }
                        } else {
                            adapter.taskVM.checklistItems.value!!.add(targetPosition, item)
                        }

                        // Both rows are rebound after the move notice, so their content matches
                        // the new order.
                        if (targetPosition == itemPosition) {
                            adapter?.notifyItemChanged(itemPosition)
                            adapter?.notifyItemChanged(targetPosition)

                        } else {
                            adapter?.notifyItemMoved(itemPosition, targetPosition)
                            adapter?.notifyItemChanged(itemPosition)
                            adapter?.notifyItemChanged(targetPosition)

                        }


                    }

                    return true


                }
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping is disabled for checklist items
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

                try {
                    super.onSelectedChanged(viewHolder, actionState)

                    // While dragging, a checklist row shows its viewDetach overlay, and the input
                    // row is hidden with its map reset.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        if (viewHolder is CheckListAdapter.ChecklistViewHolder) {
                            val checklistViewHolder = viewHolder as CheckListAdapter.ChecklistViewHolder
                            if (checklistViewHolder != null) {
                                checklistViewHolder.viewDetach.visibility = View.VISIBLE
                            }
                        } else if (viewHolder is CheckListAdapter.InputMethodViewHolder) {
                            val inputMethodViewHolder = viewHolder as CheckListAdapter.InputMethodViewHolder
                            if (inputMethodViewHolder != null) {
                                inputMethodViewHolder.itemView.visibility = View.GONE
                                inputMethodViewHolder.checklist = HashMap()
                            }
                        }
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }

            }

            // Restores what onSelectedChanged changed, then rebinds the whole list.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                try {
                    if (viewHolder is CheckListAdapter.ChecklistViewHolder) {
                        val checklistViewHolder = viewHolder as CheckListAdapter.ChecklistViewHolder
                        if (checklistViewHolder != null) {
                            checklistViewHolder.viewDetach.visibility = View.GONE
                        }
                    } else if (viewHolder is CheckListAdapter.InputMethodViewHolder) {
                        val inputMethodViewHolder = viewHolder as CheckListAdapter.InputMethodViewHolder
                        if (inputMethodViewHolder != null) {
                            inputMethodViewHolder.itemView.visibility = View.VISIBLE
                            inputMethodViewHolder.checklist = HashMap()
                        }
                    }
                    super.clearView(recyclerView, viewHolder)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    if (recyclerView != null && recyclerView!!.adapter != null && recyclerView!!.adapter is CheckListAdapter) {

                        val adapter = recyclerView!!.adapter!! as CheckListAdapter

                        adapter.notifyDataSetChanged()

                    }
                } catch (e: Exception) {

                }

            }
        }) }

        /**
         * Hides everything when there is no task. A board task being created shows the board and
         * section names, leaves the label alone and blanks other text views. Otherwise a named
         * board shows on the label and board name views; failing that, only the section name view
         * shows, and only when the section has a name.
         */
        @BindingAdapter("setShowBoard")
        @JvmStatic
        fun setShowBoard(v: View, isShow: Boolean?, model: ConnectSingleStreamModel?) {
            if (model?.task == null) {
                v.visibility = View.GONE
                return;
            }

            if (model.createMode && model.task != null && model.task!!.isPrivate != null && !model.task!!.isPrivate!!) {
                v.visibility = View.VISIBLE
                when {
                    v.id == R.id.board_name_view && model.task!!.partition != null && model.task!!.partition!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.partition!!.name


                    }
                    v.id == R.id.sec_name_view && model.task!!.section != null && model.task!!.section!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.section!!.name

                    }
                    v.id == R.id.task_board_section_label -> {

                    }
                    else -> (v as CustomTextView).text = ""
                }
            } else if (model.task!!.partition != null && model.task!!.partition!!.name != null && (v.id == R.id.task_board_section_label || v.id == R.id.board_name_view)) {
                v.visibility = View.VISIBLE

                when {
                    v.id == R.id.board_name_view && model.task!!.partition != null && model.task!!.partition!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.partition!!.name


                    }
                    v.id == R.id.sec_name_view && model.task!!.section != null && model.task!!.section!!.name != null -> {
                        v.visibility = View.VISIBLE
                        (v as CustomTextView).text = model.task!!.section!!.name

                    }
                    v.id == R.id.task_board_section_label -> {

                    }
                    else -> (v as CustomTextView).text = ""
                }
            } else {
                if (model.task!!.section != null && model.task!!.section!!.name != null && v.id == R.id.sec_name_view) {
                    v.visibility = View.VISIBLE
                    if (model.task!!.section != null && model.task!!.section!!.name != null) {
                        (v as CustomTextView).text = model.task!!.section!!.name


                    } else {
                        (v as CustomTextView).text = ""

                    }
                } else v.visibility = View.GONE
            }

        }


        /**
         * Renders text and link content into a CustomEditText or CustomTextView. The checklist
         * edit field gets one {"s":"start"} at the front and one {"s":"end"} at the back in edit
         * mode and loses them in view mode; this changes the passed list in place.
         */
        @BindingAdapter("spannable_text")
        @JvmStatic
        fun setSpannableText(v: View, text: ArrayList<HashMap<String, String>>?, isEdit: Boolean,canEdit:Boolean?) {
            if (v is CustomEditText || v is CustomTextView) {


                if (text != null) {
                    // Checklist text in edit mode is wrapped with start and end markers
                    if (v is CustomEditText && v.id == R.id.checklist_text && text!!.size > 0) {
                        if (isEdit) {
                            if (!text!!.contains(hashMapOf<String, String>("s" to "start"))) {
                                var hashMap = HashMap<String, String>()
                                hashMap.put("s", "start")

                                text.add(0, hashMap)
                            }
                            if (!text!!.contains(hashMapOf<String, String>("s" to "end"))) {
                                var hashMap = HashMap<String, String>()
                                hashMap.put("s", "end")


                                text.add(text.size, hashMap)
                            }
                        } else {
                            if (text!!.contains(hashMapOf<String, String>("s" to "start"))) {
                                text.remove(hashMapOf<String, String>("s" to "start"))
                            }
                            if (text!!.contains(hashMapOf<String, String>("s" to "end"))) {
                                text.remove(hashMapOf<String, String>("s" to "end"))
                            }
                        }
                    }
                    var jArray: JSONArray? = null;
                    jArray = UtilityFunctions.convertListToJsonArray(text)

                    if (v is CustomEditText) {
                        // A trailing link gets blank text appended after it
                        var check = false
                        // With the end marker last, checklist edit content never ends on a link
                        // here, so it gets no padding.
                        if ((jArray?.length() ?: 0) > 0) {
                            val lastJsonObject = jArray?.getJSONObject(jArray.length() - 1)
                            if (lastJsonObject != null && lastJsonObject.has("linkUrl")) {
                                check = true
                            }
                            if (check) {
                                val displayContent = JSONObject()
                                displayContent.put("text", "  ")
                                jArray?.put(displayContent)
                            }
                        }

                        val checkListText = v as CustomEditText
                        checkListText.setMovementMethod(LinkMovementMethod.getInstance())
                        if (jArray != null) {
                            checkListText.setText(ConnectContentBuilder().updateContent(jArray, v, -1, false, checkListText.context, checkListText.context, "", null), TextView.BufferType.SPANNABLE)
                        } else {
                            checkListText.setText("")
                        }
                    } else if (v is CustomTextView) {

                        val textView = v as CustomTextView

                        textView.setMovementMethod(LinkMovementMethod.getInstance())
                        if (jArray != null) {

                            if (jArray!!.length() > 0 && jArray!!.getJSONObject(jArray!!.length() - 1).has("linkUrl")) {
                                val displayContent = JSONObject()
                                displayContent.put("text", "  ")
                                jArray!!.put(displayContent)

                            }


                            // The read-only view renders with a limit argument of 50, where the
                            // edit text uses -1.
                            textView.setText(ConnectContentBuilder().updateContent(jArray, v, 50, false, textView.context, textView.context, "", null), TextView.BufferType.SPANNABLE)
                        } else {
                            textView.setText("")
                        }

                        // The description label shows the edit icon only when there is content and
                        // canEdit is true.
                        if (textView?.id == R.id.task_desc_text_view_view) {

                            if (textView!!.parent is ConstraintLayout) {
                                val parent = textView!!.parent!! as ConstraintLayout
                                val descriptinLabel = parent.findViewById<CustomTextView>(R.id.task_desc_label)
                                if ((jArray?.length() ?: 0) > 0 && canEdit==true) {

                                        descriptinLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tasknotes_edit, 0);


                                } else descriptinLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        }


                    }
                }
            }
        }

        /**
         * Edit mode makes the field focusable, also by touch, and shows its cursor; view mode
         * turns all three off.
         */
        @BindingAdapter("clickableOnEditView")
        @JvmStatic
        fun setClickableOnEditView(customEditText: CustomEditText, isEdit: Boolean) {
            if (isEdit) {
                customEditText.isFocusable = true
                customEditText.isFocusableInTouchMode = true
                customEditText.isCursorVisible = true
            } else {
                customEditText.isFocusable = false
                customEditText.isFocusableInTouchMode = false
                customEditText.isCursorVisible = false
            }
        }


        /**
         * Null values reach the adapter as an empty list.
         */
        @BindingAdapter("setChecklistValues")
        @JvmStatic
        fun setChecklistValues(recyclerView: RecyclerView, values: ArrayList<CheckListModel>?) {
            if (recyclerView != null && recyclerView!!.adapter != null && recyclerView!!.adapter is CheckListAdapter) {
                (recyclerView!!.adapter!! as CheckListAdapter).updateChecklistItems(values ?: ArrayList());
            }


        }

        /**
         * On the first bind, adds the divider, layout manager, parent view and adapter; later
         * binds refresh the adapter. It then sets canCompleteChecklist and attaches the drag
         * helper for editable existing tasks and for tasks being created.
         */
        @BindingAdapter("setChecklistAdapter")
        @JvmStatic
        fun setCheckListAdapter(recyclerView: RecyclerView, adapter: CheckListAdapter, model: ConnectSingleStreamModel?, callback: (() -> Unit)?) {
            if (recyclerView.adapter == null) {
                val dividerItemDecoration = SimpleDividerItemDecoration(recyclerView.resources, Utils.int2dp(recyclerView.context,86), true, false)
                dividerItemDecoration.setmDivider(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(recyclerView.context, R.color.event_bg_color)))
                recyclerView.addItemDecoration(dividerItemDecoration)
                recyclerView!!.layoutManager = WrapContentLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false) { callback?.invoke() }
                if (recyclerView.parent is View) {
                    adapter?.parentView = recyclerView.parent as View
                }

                recyclerView.adapter = adapter

            } else {
                adapter?.notifyDataSetChanged()
            }

            // The checks below read the task, so an empty one is created first.
            if (adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task == null) {
                adapter?.taskVM?.taskSingleStreamModel?.value!!.task = TaskSingleStreamModel()
            };
            // Completed tasks allow neither checklist completion nor reordering
            if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task!!.isCompleted) {
                adapter?.taskVM?.canCompleteChecklist?.value = false
            } else {
                // In create mode items cannot be completed, as this is false, yet the drag helper
                // is still attached below.
                adapter?.taskVM?.canCompleteChecklist?.value = !(adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.createMode);
                if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && !adapter?.taskVM?.taskSingleStreamModel?.value!!.createMode && adapter?.taskVM?.taskSingleStreamModel?.value!!.task != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task!!.canEdit)
                    checkListItemTouchHelper.attachToRecyclerView(recyclerView);
                else if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.createMode) {
                    checkListItemTouchHelper.attachToRecyclerView(recyclerView);
                }
            }

            if (adapter?.taskVM?.taskSingleStreamModel != null && adapter?.taskVM?.taskSingleStreamModel?.value != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task != null && adapter?.taskVM?.taskSingleStreamModel?.value!!.task!!.subTaskCount > 0) {
                recyclerView.visibility = View.VISIBLE
            } else recyclerView.visibility = View.VISIBLE

        }
        /**
         * Shows the assign icon on a bound row with no assignees; rows without a position, or
         * without a model, hide it. enable sets whether it can be tapped.
         */
        @JvmStatic
        fun setTaskAssigneeIcon(imageView: ImageView, model: CheckListModel?, enable: Boolean) {
            if (imageView.getTag() != null && imageView.getTag() is RecyclerView.ViewHolder) {
                if ((imageView.getTag() as RecyclerView.ViewHolder).adapterPosition < 0)
                    imageView.visibility = View.GONE
                else {
                    if (model != null) {
                        if (model.assignees != null && model.assignees!!.size != 0)
                            imageView.visibility = View.GONE
                        else
                            imageView.visibility = View.VISIBLE
                    } else
                        imageView.visibility = View.GONE
                    if (enable)
                        imageView.isEnabled = true
                    else
                        imageView.isEnabled = false
                }
            } else {
                imageView.visibility = View.GONE
            }
        }

        @JvmStatic
        fun setChecklistUserImage(imageView: ImageView, list: ArrayList<UserDetailsMainModel>?) {
            if (list != null) {
                val id: String
                val name: String
                // user1 shows the first user, user2 the second one only when there are exactly two
                if (imageView.id == R.id.user1) {
                    if (list.size >= 1) {
                        imageView.visibility = View.VISIBLE
                        id = list[0].id!!
                        name = list[0].name!!
                    } else {
                        imageView.visibility = View.GONE
                        id = ""
                        name = ""
                    }
                } else if (imageView.id == R.id.user2) {
                    if (list.size == 2) {
                        imageView.visibility = View.VISIBLE
                        id = list[1].id!!
                        name = list[1].name!!
                    } else {
                        imageView.visibility = View.GONE
                        id = ""
                        name = ""
                    }
                } else {
                    imageView.visibility = View.GONE
                    id = ""
                    name = ""
                }
                // The id and name are kept as view tags, and the user's image is loaded with
                // no_img as the fallback; each listed user must have an id and a name.
                if (!StringUtils.isEmpty(id)) {
                    val zohoUserImage = CommonUtils.getZohoUserImage(id)
                    imageView.setTag(R.id.tag1, id)
                    imageView.setTag(R.id.tag2, name)
                    ApiUtils.setBitmapImage(
                        zohoUserImage,
                        imageView,
                        R.drawable.no_img,
                        R.drawable.no_img,
                        true,
                        object : ApiUtils.BitmapImageCallBack {
                            override fun onImgBitmapLoaded(bmp: Bitmap, context: Context) = imageView.setImageBitmap(bmp)
                            override fun onImgBitmapLoadFailure(canShowDefaultImage: Boolean, vararg elements: Array<Any>) {}
                        })
                } else {
                    imageView.visibility = View.GONE
                }
            } else {
                imageView.visibility = View.GONE
            }
        }

        /**
         * Builds custom field views once per view model and rebuilds them only when shouldCheck is
         * true. Fields are editable in create mode, or when the task is editable and not
         * completed; no fields hides the layout.
         */
        @JvmStatic
        fun setCustomFields(customFieldsLayout: LinearLayout, model: TaskSingleStreamModel?, vm: SingleTaskVM?, shouldCheck: Boolean?) {
            if (model != null && vm != null) {
                var customFieldArray: JSONArray? = JSONArray()
                var customRecordsArray: JSONObject? = JSONObject()
                if (model.customFields != null && model.customFields!!.size > 0) {
                    customFieldArray = UtilityFunctions.convertListToJsonArray(model.customFields)
                    customFieldsLayout.visibility = View.VISIBLE

                    if (model.customRecords != null && model.customRecords!!.size > 0) {
                        customRecordsArray = UtilityFunctions.convertModelJsonObject(model.customRecords)
                    }
                    if (vm!!.customFieldsBuilder == null) {
                        vm!!.customFieldsBuilder = CustomFieldsBuilder()
                        // The first build applies the pending change too, so the next rebind does
                        // not build the fields again and drop a new task's values.
                        vm!!.shouldChangeCustomFields.value = false
                        if (vm!!.customFieldsBuilder != null) {

                            // The activity's galleryAdapterList is cut down to its first entry,
                            // the adapter setAttachmentsView stored there, before the builder
                            // runs; the list must have an entry.
                            if (customFieldsLayout.context is ConnectSingleTaskActivity) {
                                val saveTemp = (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!![0]
                                (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.clear()
                                (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.add(saveTemp)
                                if ((customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList != null && (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 1) {
                                    (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.removeAll {
                                        it == null
                                    }
                                }
                            }
                            vm!!.customFieldsBuilder!!.customFieldParseAndSetValue(
                                customFieldsLayout.getContext(),
                                customFieldsLayout,
                                model!!.id,
                                customFieldArray,
                                customRecordsArray,
                                if (model.createMode || (model.canEdit && model.isCompleted.not())) true else false
                            )
                        }
                    } else {
                        if (shouldCheck != null && shouldCheck!!) {
                            vm!!.shouldChangeCustomFields.value = false
                            // A rebuild removes the old views first.
                            customFieldsLayout.removeAllViews()
                            if ((customFieldArray?.length() ?: 0) > 0) {
                                customFieldsLayout.visibility = View.VISIBLE
                                if (customFieldsLayout.context is ConnectSingleTaskActivity) {
                                    val saveTemp = (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!![0]
                                    (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.clear()
                                    (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.add(saveTemp)
                                    if ((customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList != null && (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 1) {
                                        (customFieldsLayout.context as ConnectSingleTaskActivity).galleryAdapterList!!.removeAll {
                                            it == null
                                        }
                                    }
                                }
                                vm!!.customFieldsBuilder!!.customFieldParseAndSetValue(
                                    customFieldsLayout.getContext(),
                                    customFieldsLayout,
                                    model!!.id,
                                    customFieldArray,
                                    customRecordsArray,
                                    if (model.createMode || (model.canEdit && model.isCompleted.not())) true else false
                                )

                            } else {
                                customFieldsLayout.visibility = View.GONE

                            }
                        }
                    }
                } else {
                    customFieldsLayout.visibility = View.GONE
                }
            } else {
                customFieldsLayout.visibility = View.GONE

            }
        }

        /**
         * Shown only for three or more users, with "+" and one less than the count, so three users
         * show "+2".
         */
        @BindingAdapter(value = ["setUserCount"], requireAll = true)
        @JvmStatic
        fun setUserCount(textview: CustomTextView, users: ArrayList<UserDetailsMainModel>?) {
            if (users != null && users.size > 2) {
                textview.visibility = View.VISIBLE
                textview.text = "+" + (users.size - 1)
            } else
                textview.visibility = View.GONE
        }

        /**
         * Shown only when the base stream has a URL; only task_rc_text also gets the URL as its
         * text.
         */
        @BindingAdapter(value = ["bindBaseStream"], requireAll = true)
        @JvmStatic
        fun setBaseStream(view: View, model: ConnectSingleStreamModel?) {
            if (model?.task != null && model?.task!!.baseStream != null && model?.task!!.baseStream!!.url != null && StringUtils.isEmpty(model?.task!!.baseStream!!.url).not()) {
                if (view is CustomTextView) {
                    if (view.id == R.id.task_rc_text)
                        view.text = model?.task!!.baseStream!!.url
                }
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * In create mode the section view, or any view whose isCompleted is null or true, is
         * enabled with the arrow; every other case disables the view and removes the drawable.
         */
        @JvmStatic
        fun setRightDrawable(textview: CustomTextView, model: TaskSingleStreamModel?, isCompleted: Boolean?) {
            if (model != null && model.createMode && (textview.id == R.id.sec_name_view || isCompleted == null || isCompleted == true)) {
                textview.isEnabled = true
                textview.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(textview.context, R.drawable.ic_arrow_right),
                    null
                )

            } else {
                textview.isEnabled = false
                textview.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )

            }
        }

        /**
         * Sets a vertical layout manager once and shows the list only when tagsArray has tags. An
         * installed TagRecyclerAdapter is refreshed; otherwise the given adapter is installed.
         */
        @JvmStatic
        fun setTagsAdapter(
            recyclerView: RecyclerView,
            tagListAdapter: TagRecyclerAdapter,
            model: ConnectSingleStreamModel?
        ) {
            if (recyclerView.layoutManager == null) {

                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            }
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(recyclerView.getContext().getResources()));
            if (tagListAdapter.tagsListVM.tagsArray!!.length() > 0) {
                recyclerView.visibility = View.VISIBLE
            } else
                recyclerView.visibility = View.GONE
            if (recyclerView.adapter != null && recyclerView.adapter is TagRecyclerAdapter)
                recyclerView.adapter!!.notifyDataSetChanged()
            else
                recyclerView.adapter = tagListAdapter

        }

        /**
         * The repeat text view gets the arrow and is clickable in create mode, for an incomplete
         * task, or with no task. For visibility, create mode shows the view. An existing task
         * shows it when a repetition can be added or updated, or read-only without the arrow when
         * it has a repetition message; otherwise it is hidden.
         */
        @JvmStatic
        fun setManageRepeat(view: View, model: ConnectSingleStreamModel?) {
            if (view.id == R.id.repeat_task_view_text) {
                val repeatText = view as CustomTextView
                repeatText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(repeatText.context, R.drawable.ic_arrow_right),
                    null
                )
                if (model?.task != null) {
                    if (model!!.createMode || !model!!.task!!.isCompleted)
                        repeatText.isClickable = true
                    else
                        repeatText.isClickable = false
                } else {
                    repeatText.isClickable = true
                }
            }

            if (model != null) {
                if (model.createMode)
                    view.visibility = View.VISIBLE
                else if (model.task != null) {
                    if (model.task!!.canAddRepetition || model.task!!.canUpdateRepetition) {
                        view.visibility = View.VISIBLE
                    } else {
                        if (model.task!!.repetition != null && !StringUtils.isEmpty(model.task!!.repetition!!.repetitionMessage)) {
                            view.visibility = View.VISIBLE
                            if (view.id == R.id.repeat_task_view_text) {
                                val repeatText = view as CustomTextView
                                repeatText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            null,
                                            null,
                                            null,
                                            null
                                        )
                                repeatText.isClickable = false
                            }
                        } else
                            view.visibility = View.GONE
                    }
                } else
                    view.visibility = View.GONE
            }
        }


        @BindingAdapter("taskStatus", "bgColor")
        fun setTaskTypeText(textview: CustomTextView, model: TaskSingleStreamModel?) {
            // Starts clickable with the arrow; a task limited to one type removes both below.
            textview.isClickable = true
            textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(textview.context, R.drawable.ic_arrow_right), null)
            // In create mode with no text yet, a type is only shown when the task is limited to one type
            if (model != null && !(model.createMode && (textview.text == null || StringUtils.isEmpty(textview.text.toString())) && !((model.onlyBoard != null && model.onlyBoard == true) || (model.onlyPrivate != null && model.onlyPrivate!!)))) {
                // In create mode, a task limited to private or to board gets that label fixed;
                // otherwise isPrivate picks the private or board label. Existing tasks show
                // "privately" or the board label.
                if (model.createMode) {
                    if (model.onlyPrivate != null && model.onlyPrivate == true) {
                        textview.text = textview.context.getString(R.string.private_type_task_label)
                        textview.isClickable = false
                        textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    } else if (model.onlyBoard != null && model.onlyBoard == true) {
                        textview.text = textview.context.getString(R.string.board_type_task_label)
                        textview.isClickable = false
                        textview.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    } else if (model.isPrivate != null && model.isPrivate == true) {
                        textview.text = textview.context.getString(R.string.private_type_task_label)
                    } else {
                        textview.text = textview.context.getString(R.string.board_type_task_label)
                    }
                } else {
                    if (model.isPrivate != null && model.isPrivate == true) {
                        textview.text = textview.context.getString(R.string.privately)
                    } else {
                        textview.text = textview.context.getString(R.string.board_type_task_label)
                    }
                }
            } else {
                if (textview.text == null || StringUtils.isEmpty(textview.text.toString())) {
                    textview.text = ""
                }
            }
        }

        /**
         * Refresh is enabled exactly when the bound flag is false.
         */
        @BindingAdapter("swipeViewToggle")
        fun setEnableRefresh(swipeRefreshLayout: SwipeRefreshLayout, isEnable: Boolean) {
            swipeRefreshLayout.setEnabled(!isEnable)
        }

        /**
         * Null counts as not refreshing.
         */
        @BindingAdapter("android:refreshState")
        fun setRefreshing(swipeRefreshLayout: SwipeRefreshLayout, state: Boolean?) {
            swipeRefreshLayout.setRefreshing(state != null && state)
        }

        /**
         * Tints with "#" plus the colour code stored for the index; for example index 2 with
         * "1E88E5" stored under "2" gives "#1E88E5". Otherwise colorAccent.
         */
        @BindingAdapter("taskStatusIcon", "bgColor", requireAll = true)
        fun setTaskIconTint(view: ImageView, index: Int?, singleTaskVM: SingleTaskVM) {
            var colorId = CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.colorAccent)
            if (index != null && singleTaskVM.colorCodes != null && singleTaskVM.colorCodes!!.containsKey(index.toString())) {
                colorId = "#" + singleTaskVM.colorCodes!![index.toString()]
            }
            view.setImageTintList(ColorStateList.valueOf(Color.parseColor(colorId)))
        }

        /**
         * A task being created shows tag views once its privacy is known. An existing task shows
         * them when it has tags or may manage tags, null counting as allowed, and the add view
         * needs that permission. With no model or task, visibility is left as it is.
         */
        @BindingAdapter("tagsVisibility")
        fun setTagsVisibility(view: View, model: ConnectSingleStreamModel?) {
            if (model != null && model.task != null) {
                if (model.task!!.createMode && (model.task!!.isPrivate != null)) {
                   view.visibility = View.VISIBLE
                } else if (!model.task!!.createMode && ((model.task!!.tags != null && model.task!!.tags!!.size > 0) ||
                            (model.task!!.canManageTags == null || model.task!!.canManageTags == true))) {
                    if (view.id == R.id.add_tags_list_text) {
                        if (model.task!!.canManageTags == null || model.task!!.canManageTags == true) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }
                    } else {
                        view.visibility = View.VISIBLE
                    }
                } else {
                    view.visibility = View.GONE
                }
            }
        }

        /**
         * Clickable with the arrow when the status may be updated; the background uses the same
         * colour lookup as setTaskIconTint.
         */
        @BindingAdapter("taskStatusBgChange", "taskStatusBgColor", requireAll = true)
        fun setTaskTextBg(view: CustomTextView, index: Int?, singleTaskVM: SingleTaskVM) {
            if (singleTaskVM.taskSingleStreamModel!= null && singleTaskVM.taskSingleStreamModel?.value != null && singleTaskVM.taskSingleStreamModel?.value?.task != null && singleTaskVM.taskSingleStreamModel?.value?.task!!.canUpdateStatus) {
                view.isClickable = true
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_right), null)
            } else {
                view.isClickable = false
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            var colorId = CommonUtils.getHtmlColorCodeFromColor(view.context, R.color.colorAccent)
            if (index != null && singleTaskVM.colorCodes != null && singleTaskVM.colorCodes!!.containsKey(
                    index.toString()
                )
            ) {
                colorId = "#" + singleTaskVM.colorCodes!![index.toString()]
            }
            view.setBgColor(Color.parseColor(colorId))
        }

        /**
         * Runs only on API 23 and later. The add-item field is accented once there are checklist
         * items; other text views are accented when the task has tags.
         */
        @BindingAdapter("tintDrawableModel", "checkListItems", requireAll = true)
        fun setTintDrawable(view: View, model: ConnectSingleStreamModel?, checkListItems: ArrayList<CheckListModel>?) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (view is CustomEditText && view.getId() == R.id.add_chk_list_text) {
                    // The done key hides the keyboard; the text wraps over lines and capitalizes sentences
                    view.imeOptions = EditorInfo.IME_ACTION_DONE
                    view.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    if (checkListItems != null && checkListItems.size > 0) {
                        view.setHintTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
                        view.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorAccent)))
                    } else {
                        view.setHintTextColor(ContextCompat.getColor(view.context, R.color.feed_time))
                        view.setCompoundDrawableTintList(null)
                    }
                } else if (view is CustomTextView) {
                    if (model != null && model.task != null && model.task!!.tags != null && model.task!!.tags!!.size > 0) {
                        view.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.colorAccent)))
                    } else {
                        view.setCompoundDrawableTintList(null)
                    }
                }
            }
        }

        /**
         * The priority view is clickable with no model, in create mode, or for an editable
         * incomplete task; the status view needs canUpdateStatus.
         */
        @BindingAdapter("taskActionPriority", "taskStatusAction")
        fun setTaskPriorityClick(view: CustomTextView, model: ConnectSingleStreamModel?) {
            if (view.getId() == R.id.priority_view_text) {
                if (model == null || model.createMode || (model.task != null && model.task!!.canEdit && !model.task!!.isCompleted)) {
                    view.isClickable = true
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_right), null)
                } else {
                    view.isClickable = false
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            } else if (view.getId() == R.id.status_action_text) {
                if (model != null && model.task != null && model.task!!.canUpdateStatus) {
                    view.isClickable = true
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(view.context, R.drawable.ic_arrow_right), null)
                } else {
                    view.isClickable = false
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @BindingAdapter("assigneesList", "singleTaskVM")
        fun setAssigneesList(flexboxLayout: FlexboxLayout, memberLists: ArrayList<UserDetailsMainModel>?, vm: SingleTaskVM?) {
            // A task being created shows the empty layout, as a tap on it picks the first people.
            val shownEmpty = if (vm?.taskSingleStreamModel?.value?.createMode == true) View.VISIBLE else View.GONE
            // A non-empty list clears the layout and adds an AssigneesLayoutListener, which fills
            // it once layout runs; the action type is followers for the followers layout and
            // assignees otherwise.
            if (memberLists != null) {
                flexboxLayout.removeAllViews()
                val actionType = if (flexboxLayout.id == R.id.followers_layout) flexboxLayout.context.getString(R.string.task_followers) else flexboxLayout.context.getString(
                    R.string.task_assignee
                )
                if (memberLists.size > 0) {
                    flexboxLayout.visibility = View.VISIBLE
                    flexboxLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        AssigneesLayoutListener(flexboxLayout, memberLists, vm, actionType)
                    )
                } else {
                    flexboxLayout.visibility = shownEmpty
                }
            } else {
                flexboxLayout.visibility = shownEmpty
            }
        }

        /**
         * Opens the profile with a zoom animation; the context must be an Activity.
         */
        fun loadProfileActivity(context: Context, id: String, name: String) {
            try {
                val intent = Intent(context, ProfileDetailActivity::class.java)
                intent.putExtra("user_id", id)
                intent.putExtra("selectedPartitionName", name)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        /**
         * For the assignee, checklist assignee and follower actions, the second argument, a users
         * JSON string at the checklist call, is stored with the action type as its key. The
         * fragment is added on the back stack as "likedList".
         */
        fun loadLikedListMembers(context: Context, streamId: String, actionType: String) {
            try {
                val bundle = Bundle()
                if (actionType.equals(context.getString(R.string.task_assignee), true)
                    || actionType.equals(context.getString(R.string.task_chklist_assignee), true)
                    || actionType.equals(context.getString(R.string.task_followers), true)
                ){ bundle.putString(actionType, streamId) }
                bundle.putString("action_type", actionType)
                val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction().addToBackStack("likedList")
                val likedMemberListFragment: LikedMemberListFragment = LikedMemberListFragment()
                likedMemberListFragment.arguments = bundle
                transaction.add(R.id.content, likedMemberListFragment)
                transaction.commit()
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }
        /**
         * Rebuilds the plain text of stored content: a link node adds its linkText, or the URL
         * when there is none, with a clickable span; other nodes add their text after
         * parseSmileys. isDeleted adds a strikethrough.
         */
        private fun getSpannableStringBuilder(isDeleted: Boolean, adds: JSONArray): SpannableStringBuilder {
            val ssb = SpannableStringBuilder()
            val count = adds.length()
            for (i in 0 until count) {
                val node: JSONObject = adds.optJSONObject(i)
                val linkUrl = node.optString("linkUrl")
                if (!TextUtils.isEmpty(linkUrl)) {
                    val start = ssb.length
                    var linkText = node.optString("linkText")
                    if (TextUtils.isEmpty(linkText)) {
                        linkText = linkUrl
                    }
                    ssb.append(linkText)
                    ssb.setSpan(LinkClickableSpan(linkUrl), start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val text: String? = ApiUtils.parseSmileys(node.optString("text"))
                    ssb.append(text)
                }
            }
            if (isDeleted) ssb.setSpan(
                StrikethroughSpan(),
                0,
                ssb.length - 1,
                0
            )
            return ssb
        }
    }

}
