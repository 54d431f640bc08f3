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

/**
 * Task state lives in LiveData fields and picker dialog references. Popups are built from the
 * context of the View passed in.
 */
class SingleTaskVM : ViewModel() {

    private var customFieldsBuilder: CustomFieldsBuilder? = null

    private var adapter: CheckListAdapter = CheckListAdapter(false, this, arrayListOf(), null)
    /**
     * One Retrofit service instance is created per ViewModel, when the ViewModel is constructed.
     */
    val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    private var tagsListVM: TagsListVM = TagsListVM()
    private var tagListAdapter = TagRecyclerAdapter(tagsListVM)
    private lateinit var appTimeZone: TimeZone
    /**
     * These lateinit LiveData fields throw UninitializedPropertyAccessException if read before
     * they are assigned. openPopup reads taskSingleStreamModel without checking whether it has
     * been assigned.
     */
    private lateinit var boardSectionsModel: MutableLiveData<BoardSectionsModel>
    private lateinit var myBoardsModel: MutableLiveData<MyBoarsModel>
    private lateinit var isDueDate: MutableLiveData<Boolean>
    private lateinit var isStartDate: MutableLiveData<Boolean>
    private lateinit var isLoading: MutableLiveData<Boolean>
    private lateinit var colorCodes: HashMap<String, String>
    private lateinit var shouldChangeCustomFields: MutableLiveData<Boolean>
    private lateinit var isRefreshing: MutableLiveData<Boolean>
    private lateinit var canChangeBoard: MutableLiveData<Boolean>
    private var finalPosition: Int = 0
    private lateinit var taskStatus: MutableLiveData<TaskStatusPriorityItemModel>
    private lateinit var taskPriority: MutableLiveData<TaskStatusPriorityItemModel>
    private lateinit var assignPriority: MutableLiveData<Boolean>
    private lateinit var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>
    private lateinit var timerStartTime: MutableLiveData<Long>
    private lateinit var checklistItems: MutableLiveData<ArrayList<CheckListModel>>
    private lateinit var startDateString: MutableLiveData<String>
    private lateinit var dueDateString: MutableLiveData<String>
    private lateinit var reminderDate: MutableLiveData<String>
    private lateinit var assigneesList: MutableLiveData<ArrayList<UserDetailsMainModel>>
    private lateinit var repetitionMessage: MutableLiveData<String>
    private lateinit var attachCount: MutableLiveData<Int>
    private lateinit var  isBoardGroupVisible: MutableLiveData<Boolean>
    private lateinit var  closeBottomSheet: MutableLiveData<Boolean>
    private lateinit var canCompleteChecklist: MutableLiveData<Boolean>
    private lateinit var selectedChecklistItem: MutableLiveData<CheckListModel>
    private lateinit var descArray: MutableLiveData<ArrayList<HashMap<String, String>>>

    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private var timePickerDialogFragment: TimePickerDialogFragment? = null
    private var startDatePickerDialog: DatePickerDialogFragment? = null
    private var startTimePickerDialog: TimePickerDialogFragment? = null
    private var reminderDatePickerDialog: DatePickerDialogFragment? = null
    private var reminderTimePickerDialog: TimePickerDialogFragment? = null
    private lateinit var taskTimerParser: MutableLiveData<AddTaskTimerModel>
    private lateinit var taskModel: MutableLiveData<TaskSingleStreamModel>
    private lateinit var followersList: MutableLiveData<ArrayList<UserDetailsMainModel>>
    private lateinit var followersIds: MutableLiveData<ArrayList<String>>
    private lateinit var defaultFollowersList: MutableLiveData<ArrayList<String>>

    private lateinit var onAudioRecordReceived:MutableLiveData<AudioRecordListenerModel>

    private var taskComments = ArrayList<CommentsModel>()

    /**
     * Each calendar starts at the current instant in the device's default time zone, independent
     * of appTimeZone.
     */
    private var taskStartDateCal: Calendar = Calendar.getInstance()
    private var taskDueDateCal: Calendar = Calendar.getInstance()
    private var reminderDateCal: Calendar = Calendar.getInstance()

    private lateinit var datePickerListener: View.OnClickListener
    private lateinit var popupListener: View.OnClickListener
    private lateinit var morePopupListener: View.OnClickListener
    private lateinit var repeatTaskLis: View.OnClickListener
    private lateinit var tagListListener: View.OnClickListener
    private lateinit var boardSecChangeListener: View.OnClickListener

    private lateinit var filter: InputFilter
    private var actionDone: Boolean = false
    private lateinit var editorListener: TextView.OnEditorActionListener

    // Shows the board's custom (or the default) status/priority options for the tapped view.
    private fun openPopup(v: View) {
        val inflater = v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.feed_more_option_recview, null, false)
        // The popup is MATCH_PARENT both ways and focusable, so it covers the window. Its
        // main_layout then acts as the backdrop that dismisses it.
        val popUpWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val rvPredefinedTexts = layout.findViewById<RecyclerView>(R.id.options_list)
        rvPredefinedTexts.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.VERTICAL, false)
        val mainLayout = layout.findViewById<RelativeLayout>(R.id.main_layout)
        // list starts empty, not null. A missing tag, missing task items or any other tag value
        // all end with no popup shown.
        var list: ArrayList<TaskStatusPriorityItemModel>? = arrayListOf()
        if (v.tag != null) {
            val taskItems = CommonUtils.getTaskItemsFromPrefs()
            val boardsList = CommonUtils.getBoardsListFromPrefs()
            var jsonArray: JSONArray? = null
            var isCustomOptionExists = false
            val allBoards = CommonUtils.getFlattenedBoardsList(boardsList)
            if (taskItems != null) {
                // The tag is compared as a string, and only "status" and "priority" load options.
                if (v.getTag().toString() == "status") {
                    // The board lookup needs a loaded task with a non-empty partition id. Without
                    // one, only the defaults can apply.
                    if (taskSingleStreamModel.value != null && taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                        if (allBoards != null && allBoards.length() > 0) {
                            for (i in 0 until allBoards.length()) {
                                // The first board whose "id" equals the partition id and has
                                // customStatus.options wins, and the loop stops there.
                                if (allBoards.getJSONObject(i).optString("id", "") == taskSingleStreamModel.value!!.task!!.partition!!.id) {
                                    if (taskSingleStreamModel.value!!.task!!.partition!!.id == allBoards.getJSONObject(i).optString("id", "")) {
                                        if (allBoards.getJSONObject(i).has("customStatus") && allBoards.getJSONObject(i).getJSONObject("customStatus").has("options")) {
                                            jsonArray = allBoards.getJSONObject(i).getJSONObject("customStatus").getJSONArray("options")
                                            list = try {
                                                // TypeToken keeps the element type, so Gson builds
                                                // TaskStatusPriorityItemModel items rather than
                                                // maps. On failure, list becomes null.
                                                Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                                null
                                            }
                                            // Opening the popup also overwrites the task's
                                            // customStatus with the matched board's whole
                                            // customStatus object, so the model holds the same
                                            // options the list shows. If parsing fails,
                                            // customStatus is set to null.
                                            taskSingleStreamModel.value!!.task!!.customStatus = try {
                                                Gson().fromJson(allBoards.getJSONObject(i).getJSONObject("customStatus").toString(), TaskCustomStatusPriorityModel::class.java)
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                                null
                                            }
                                            // The flag is set even when the options failed to
                                            // parse. A matching board with unreadable custom
                                            // options therefore shows no popup and does not fall
                                            // back to the default list.
                                            isCustomOptionExists = true
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // defaultStatus is used only when no matching board carried custom options and
                    // the default array is non-empty. Otherwise list stays empty and nothing is
                    // shown.
                    if (!isCustomOptionExists && taskItems.has("defaultStatus") && taskItems.getJSONArray("defaultStatus").length() > 0) {
                        jsonArray = taskItems.getJSONArray("defaultStatus")
                        list = try {
                            Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }

                        // The default array is wrapped as {"options": [...]} so it deserializes
                        // into the same TaskCustomStatusPriorityModel shape as a board's
                        // customStatus.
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
                    var isCustomPriorityExists = false
                    if (taskSingleStreamModel.value != null && taskSingleStreamModel.value!!.task != null && taskSingleStreamModel.value!!.task!!.partition != null &&  !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.partition!!.id)) {
                        if (allBoards != null && allBoards.length() > 0) {
                            for (i in 0 until allBoards.length()) {
                                if (allBoards.getJSONObject(i) != null) {
                                    // Same first-match rule, using customPriority.options.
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

                    // Same fallback rule for priority, using defaultPriority.
                    if(!isCustomPriorityExists && taskItems.has("defaultPriority") && taskItems.getJSONArray("defaultPriority").length() > 0) {
                        jsonArray = taskItems.getJSONArray("defaultPriority")
                        list = try {
                            Gson().fromJson<ArrayList<TaskStatusPriorityItemModel>>(jsonArray.toString(), object : TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.type)
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                            null
                        }

                        // Same wrapping as for status, giving customPriority the board object
                        // shape.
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
        // A null list (parse failure) or an empty list skips the popup entirely.
        if (list != null && !list.isEmpty()) {
            val adapter = OptionArrayAdapter(v.context, list)
            // The listener receives the same list the adapter displays, plus the popup window.
            adapter.setListItemClickListener(getListItemClickListener(list, popUpWindow))
            // The adapter gets the tapped view, whose tag is "status" or "priority".
            adapter.setTagView(v)
            rvPredefinedTexts.adapter = adapter
            val location = IntArray(2)
            v.getLocationInWindow(location)
            val p = Point()
            p.x = location[0]
            p.y = location[1]
            popUpWindow.isOutsideTouchable = true
            popUpWindow.isFocusable = true
            // Gravity 0 with zero offsets is used. Because the popup fills the window, where it
            // appears does not depend on the tapped view.
            popUpWindow.showAtLocation(v, 0, 0, 0)
            val animation = AnimationUtils.loadAnimation(v.context, R.anim.fade_in)
            // Sets the fade to 200 ms regardless of the duration declared in the animation
            // resource.
            animation.setDuration(200)
            mainLayout.animation = animation
        }
        // Runs whether or not the popup was shown.
        mainLayout.visibility = View.VISIBLE
        // Exceptions from dismiss are only printed, not rethrown.
        mainLayout.setOnClickListener { v -> try {
            popUpWindow.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } }
    }

}
