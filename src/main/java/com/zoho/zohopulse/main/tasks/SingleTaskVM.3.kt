package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.audioRecord.models.AudioRecordListenerModel
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.TagRecyclerAdapter
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.viewutils.ConnectContentBuilder
import com.zoho.zohopulse.volley.AddTaskTimerModel
import com.zoho.zohopulse.volley.AppController
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

class SingleTaskVM : ViewModel() {
    /**
     * An unrecognised zone id makes TimeZone fall back to GMT.
     */
    private val appTimeZone = TimeZone.getTimeZone(AppController.getInstance().timeZone)

    private var taskStatus: MutableLiveData<TaskStatusPriorityItemModel> = MutableLiveData()
    private var taskPriority: MutableLiveData<TaskStatusPriorityItemModel> = MutableLiveData()
    private var assignPriority: MutableLiveData<Boolean> = MutableLiveData()
    private var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> = MutableLiveData()
    private var timerStartTime: MutableLiveData<Long> = MutableLiveData()
    private var checklistItems: MutableLiveData<ArrayList<CheckListModel>> = MutableLiveData()
    private var startDateString: MutableLiveData<String> = MutableLiveData()
    private var dueDateString: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts empty rather than null, so observers always get a string.
     */
    private var reminderDate: MutableLiveData<String> = MutableLiveData("")
    private var assigneesList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    private var repetitionMessage: MutableLiveData<String> = MutableLiveData()

    private var attachCount: MutableLiveData<Int> = MutableLiveData(0)
    private var isBoardGroupVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private var closeBottomSheet: MutableLiveData<Boolean> = MutableLiveData(true)
    private var canCompleteChecklist: MutableLiveData<Boolean> = MutableLiveData(false)
    private var selectedChecklistItem: MutableLiveData<CheckListModel> = MutableLiveData()
    private var descArray: MutableLiveData<ArrayList<HashMap<String, String>>> = MutableLiveData()

    private var taskTimerParser: MutableLiveData<AddTaskTimerModel> = MutableLiveData()

    private var taskModel: MutableLiveData<TaskSingleStreamModel> = MutableLiveData()
    private var followersList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    private var followersIds: MutableLiveData<ArrayList<String>> = MutableLiveData()
    private var defaultFollowersList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    private var onAudioRecordReceived: MutableLiveData<AudioRecordListenerModel> = MutableLiveData()

    private var taskComments: ArrayList<CommentsModel> = arrayListOf()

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
        if (taskSingleStreamModel.value != null) {
            // Repeat needs a due date when a stream model exists. With no model loaded, the repeat
            // screen opens without this check.
            if (taskSingleStreamModel.value?.task?.formattedDueDateTime != null && taskSingleStreamModel.value?.task?.formattedDueDateTime?.isEmpty() != true) {
                showRepeatTaskFragment(v)
            } else {
                // Assumes the clicked view's parent is a View to host the snackbar.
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
    private val filter =
        InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                // Any whitespace in the inserted text drops the whole insertion; returning null
                // keeps the input as typed.
                if (Character.isWhitespace(source[i])) return@InputFilter ""
            }
            null
        }

    /**
     * While false, the editor listener does nothing but still consumes the action. This stops
     * repeated done presses from sending the same item twice during a server add, until the flag
     * is set back to true.
     */
    private var actionDone = true

    var adapter = CheckListAdapter(false, this, arrayListOf(), null)
    var tagListAdapter = TagRecyclerAdapter(tagsListVM)
    var boardSectionsModel: MutableLiveData<BoardSectionsModel> = MutableLiveData(BoardSectionsModel())
    var myBoardsModel: MutableLiveData<MyBoarsModel> = MutableLiveData(MyBoarsModel())
    var isDueDate: MutableLiveData<Boolean> = MutableLiveData(false)
    private var isStartDate: MutableLiveData<Boolean> = MutableLiveData(false)
    private var isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Throws while the view model is built if no colour codes exist. A parse failure only leaves
     * the map null.
     */
    private var colorCodes: HashMap<String, String>? = CommonUtils.getUserScopeColorCodes()!!.let {
        try {
            Gson().fromJson(it.toString(), HashMap::class.java) as HashMap<String, String>?
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            null
        }
    }
    private var shouldChangeCustomFields: MutableLiveData<Boolean> = MutableLiveData(false)
    private var isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    private var canChangeBoard: MutableLiveData<Boolean?> = MutableLiveData(null)
    private var finalPosition = -1

    /*Adds a checklist item (locally in create mode, otherwise through addCheckListItemToServer()),
      updates an edited checklist item, or else hides the keyboard.*/
    private val editorListener = TextView.OnEditorActionListener { view, actionId, keyEvent ->
        if (actionDone) {
            // Throws if the stream live data is empty. Otherwise it guarantees a task object, so
            // the task null check further down always passes.
            if (taskSingleStreamModel.value!!.task == null) taskSingleStreamModel.value!!.task = TaskSingleStreamModel()
            val jsonArray = JSONArray()

            // Segments are built for every view that fires this listener. Only the checklist
            // fields use them.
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
                        // Before the first link the text starts at 0; after that it starts where
                        // the previous link ended.
                        text.put("text", message.substring(if (lastMatchStart < 0) 0 else lastMatchStart, matchStart))
                        jsonArray.put(text)
                    }

                    // Adding Link Object
                    val link = JSONObject()
                    link.put("linkUrl", url)
                    jsonArray.put(link)

                    lastMatchStart = matchEnd
                }
                // With no link found, the whole message becomes one text segment.
                if (lastMatchStart < 0) lastMatchStart = 0
                // Only characters left after the last link are added as trailing text.
                if (lastMatchStart <= message.length - 1) {
                    val json = JSONObject()
                    json.put("text", message.substring(lastMatchStart))
                    jsonArray.put(json)
                }

                // The content never ends on a link object; a two-space text segment is appended
                // after a trailing link.
                if (jsonArray.length() > 0 && jsonArray.getJSONObject(jsonArray.length() - 1).has("linkUrl")) {
                    val json = JSONObject()
                    json.put("text", "  ")
                    jsonArray.put(json)
                }
            }

            if (view.id == R.id.add_chk_list_text) {
                if (!view.text?.toString().isNullOrEmpty() && taskSingleStreamModel.value!!.task != null) {
                    // In create mode nothing is sent. The item lives only in the local checklist
                    // and the task's subTasks until the task is saved.
                    if (taskSingleStreamModel.value!!.task!!.createMode) {
                        val item = CheckListModel()

                        item.title = view.text.toString()

                        if (jsonArray.length() > 0) {
                            try {
                                // If the segments do not parse into a list of string maps, the
                                // item keeps no rich content and shows only its title.
                                item.content = Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<HashMap<String, String>>>() {}.type)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                                item.content = null
                            }
                        } else item.content = null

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

                        // A failed copy starts from an empty list, so earlier items would drop out
                        // of the live data.
                        if (tempList == null) tempList = arrayListOf()

                        tempList.add(item)

                        checklistItems.value = tempList
                        // The new item is always last, so only that row is inserted.
                        adapter.notifyItemInserted(tempList.size - 1)
                        // subTasks and subTaskCount are kept in step with the checklist;
                        // subTaskCount always equals subTasks' size after an add.
                        taskSingleStreamModel.value!!.task!!.subTasks!!.add(item)
                        taskSingleStreamModel.value!!.task!!.subTaskCount = taskSingleStreamModel.value!!.task!!.subTasks!!.size

                        // The add field is hidden once 25 checklist items exist.
                        if (taskSingleStreamModel.value!!.task!!.subTaskCount < 25) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }

                        view.setText("")
                    } else {
                        // Cleared before the server request so the field ignores further actions
                        // while it is pending.
                        actionDone = false
                        val chItem = view.text.toString()
                        addCheckListItemToServer(view, chItem)
                    }
                }
            } else if (view.id == R.id.checklist_text) {
                view.movementMethod = LinkMovementMethod.getInstance()
                // The edited text is rebuilt from the segments so links show as spans and can be
                // tapped.
                val content = ConnectContentBuilder().updateContent(jsonArray, view, 0, false, view.context, view.context, "", null)
                view.setText(content, TextView.BufferType.SPANNABLE)

                // The server update reads the text after it has been replaced with the built
                // content.
                updateChecklistItem(view as EditText)

                view.clearFocus()
            } else {
                CommonUtilUI.hideKeyboard(view.context as Activity)
                view.clearFocus()
            }
        }
        // Returning true marks the action as handled, so the keyboard's default done behaviour
        // does not also run.
        true
    }

}
