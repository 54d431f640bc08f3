/*
 * Shows a task's checklist items in a RecyclerView and lets the user swap, delete, date or convert
 * them into full tasks. The adapter never edits its list in place: each change copies the list
 * through a Gson round trip, edits the copy and passes it to updateChecklistItems, which diffs the
 * old list against the new one and then swaps the copy in. A row's more-options button opens a
 * full-window popup whose choices go to optionActions. Due dates pass through a date picker and
 * then a time picker before an update request is sent. Deletes and due-date changes on a saved
 * task change the list only after the server reports success, and the steps share state through
 * currentItem, popup and three Calendar fields.
 */
package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.databinding.TaskChecklistItemBinding
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DeleteTaskParser
import com.zoho.zohopulse.volley.UpdateTaskParser
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckListAdapter(private var canEdit: Boolean, taskVM: SingleTaskVM, checkListItems:ArrayList<CheckListModel>, parentView:View ?=null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View model the adapter reads the task from, through taskSingleStreamModel, and the list it
     * publishes new checklist states to after a delete.
     */
    var taskVM:SingleTaskVM
        private set
    /**
     * Backing list for every position lookup. After construction it is replaced only by
     * updateChecklistItems, which stores a Gson copy, so a list a caller still holds and edits
     * later does not change the rows.
     */
    var checkListItems:ArrayList<CheckListModel>
        private set
    /**
     * View whose context is used for the network check, for showing the date and time dialogs and
     * as the anchor for snackbars. When it is null, messages fall back to strings from
     * AppController and the dialogs are not shown.
     */
    var parentView:View ?= null
    /**
     * Options popup that is currently open. showPopup replaces it on each open, and a tap on an
     * option or on the popup's background dismisses it.
     */
    private var popup: PopupWindow?= null
    /**
     * Retrofit service built once here and reused for the update and delete requests.
     */
    val apiInterface:ApiInterface

    init {
        this.taskVM = taskVM
        this.checkListItems = checkListItems
        this.parentView = parentView
        apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
        // Stable ids come from getItemId, which turns each item's id into a long, so RecyclerView
        // can keep a row's views across diffs and swaps.
        setHasStableIds(true)
    }

    // Deep copy of the list through a Gson round trip
    fun getListValuesFromGson(checkListModel: ArrayList<CheckListModel>?): ArrayList<CheckListModel>? {
        // Serialising to JSON and parsing it back yields new CheckListModel objects, so edits to
        // the result never reach the adapter's list. A null input, or any exception during the
        // round trip, yields null.
        try {
            if (checkListModel != null) {
                val jsonArray = JSONArray(Gson().toJson(checkListModel))
                return Gson().fromJson(jsonArray.toString(), object : TypeToken<ArrayList<CheckListModel>>() {}.type)
            } else {
                return null
            }
        }
        catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
            return null
        }
    }

    /**
     * Copies one item through the same JSON round trip and returns null on null input or on
     * failure. moveItem uses it so that the two swapped slots hold fresh objects.
     */
    private fun getValuesFromGson(checkListModel: CheckListModel?): CheckListModel? {
        try {
            return if (checkListModel != null) {
                val jsonObject = JSONObject(Gson().toJson(checkListModel))
                Gson().fromJson(jsonObject.toString(), CheckListModel::class.java)
            } else {
                null
            }
        }
        catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
            return null
        }
    }

    /**
     * Swaps two rows rather than shifting the ones between them. For example, fromPosition 0 and
     * toPosition 2 in [A, B, C] gives [C, B, A]. Both indices must be below the size, or nothing
     * happens. If either single copy fails, the unchanged copy is still passed on and the diff
     * reports no change.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < checkListItems.size && toPosition < checkListItems.size) {
            val cloneChecklist = getListValuesFromGson(checkListItems)
            if (cloneChecklist != null){
                val fromModel = getValuesFromGson(cloneChecklist.get(fromPosition))
                val toModel = getValuesFromGson(cloneChecklist.get(toPosition))
                if(fromModel != null && toModel != null){
                    cloneChecklist.set(fromPosition,toModel)
                    cloneChecklist.set(toPosition,fromModel)
                }
                // The diff sees A and C swap ids, so RecyclerView animates the swap instead of
                // redrawing every row.
                updateChecklistItems(cloneChecklist)
            }
        }
    }

    /**
     * Order matters here. The diff has to compare the list still stored against the incoming one
     * before the field is replaced. dispatchUpdatesTo runs after the replacement, so getItemCount
     * already reports the new size when RecyclerView applies the changes.
     */
    fun updateChecklistItems(checkListItem:ArrayList<CheckListModel> ?) {
        val diffResult = DiffUtil.calculateDiff(ChecklistItemDiffCallback(checkListItems, checkListItem))
        // The incoming list is copied again, so the caller's clone and the stored list never share
        // objects.
        val clonedCheckList = getListValuesFromGson(checkListItem)
        if(clonedCheckList != null)
            checkListItems = clonedCheckList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Every row uses the same data-bound checklist layout, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate(layoutInflater, R.layout.task_checklist_item, parent, false) as TaskChecklistItemBinding
        return CheckListItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return checkListItems.size
    }

    /**
     * Binds the holder, the view model and the row's item into the layout, then sets the edit
     * flag, the keyboard options, the view tags and the due-date line. Only CheckListItemHolder
     * rows are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CheckListItemHolder) {
            holder.itemBinding?.setViewHolder(holder)
            holder.itemBinding?.setViewmodel(taskVM)
            holder.itemBinding?.setSubTaskListItem(checkListItems[position])
            // Assumes the view model already holds a stream model. A missing task is handled on
            // the next line, where the flag defaults to true.
            val taskModel = taskVM.taskSingleStreamModel.value!!.task
            // A row is editable while the task is being created or when the task allows edits.
            // With no task loaded, both parts default to true.
            holder.itemBinding?.setCanEdit((taskModel?.createMode?:true) || (taskModel?.canEdit?:true))
            // Done on the keyboard, together with plain text input without suggestions, keeps the
            // checklist field to a single line of text.
            holder.itemBinding?.checklistText!!.imeOptions = EditorInfo.IME_ACTION_DONE
            holder.itemBinding?.checklistText!!.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            // The holder is stored on these views so that click handlers can find the row's
            // current position later. showPopup and the option listener read it back from
            // moreOption.
            holder.itemBinding?.assignActionImg?.tag = holder
            holder.itemBinding?.assigneeFlex?.tag = holder
            holder.itemBinding?.moreOption?.tag = holder
            holder.itemBinding?.moreOption?.setOnClickListener(optionsListener)
            // The whole task stream model is stored under R.id.tag1 on assigneeFlex and as the
            // plain tag on checkListComplete, so the layout's handlers can reach the task from the
            // view alone.
            holder.itemBinding?.assigneeFlex?.setTag(R.id.tag1, taskVM.taskSingleStreamModel)
            holder.itemBinding?.checkListComplete?.setTag(taskVM.taskSingleStreamModel)
            val dueDateText = holder.itemBinding?.dueDateText
            // The due-date line is shown only when the item has a formatted due date. Its text is
            // still set either way, which leaves only the label while the line is hidden.
            if (!StringUtils.isEmpty(checkListItems[holder.bindingAdapterPosition].formattedDueDateTime))
                dueDateText?.visibility = View.VISIBLE
            else
                dueDateText?.visibility = View.GONE
            dueDateText?.text = holder.itemView.context.getString(R.string.due_on)+ ": "+checkListItems[holder.bindingAdapterPosition].formattedDueDateTime

        }
    }

    /**
     * One shared listener serves every row, because showPopup finds the row through the clicked
     * view's tag.
     */
    private val optionsListener = View.OnClickListener { v -> showPopup(v) }

    /**
     * Builds the option labels for a row. While the task is in create mode the only option is
     * Delete. For an open item the options are Set or Update due date (Update when a formatted due
     * date exists), then Convert to task, then Delete. A completed item gets Convert to task and
     * Delete. showPopup and the click listener each call this for the same row, so a popup index
     * maps to the same label both times.
     */
    fun optionsList(context: Context, position: Int): ArrayList<String>? {
        val taskModel = taskVM.taskSingleStreamModel.value
        return if (taskModel!= null && taskModel.createMode) {
            arrayListOf(context.getString(R.string.delete))
        } else {
            if (!checkListItems[position].isCompleted) {
                arrayListOf(
                    if (StringUtils.isEmpty(checkListItems[position].formattedDueDateTime)) context.getString(
                        R.string.set_due_date
                    ) else context.getString(R.string.update_due_date),
                    context.getString(R.string.convert_to_task),
                    context.getString(R.string.delete)
                )
            } else {
                arrayListOf(
                    context.getString(R.string.convert_to_task),
                    context.getString(R.string.delete)
                )
            }
        }
    }

    /**
     * Opens the row's options over the whole window. The keyboard is hidden first, so the popup is
     * not covered by the soft input.
     */
    fun showPopup(v: View) {
        try {
            if (v.context is Activity) {
                CommonUtilUI.hideKeyboard(v.context as Activity)
            }
            // Only views tagged with a ViewHolder, as onBindViewHolder tags moreOption, can open
            // the popup. Its position selects the row's options.
            if (v.tag != null && v.tag is RecyclerView.ViewHolder) {
                val list = optionsList(v.context, (v.tag as RecyclerView.ViewHolder).bindingAdapterPosition)
                if (list != null && list.size > 0) {
                    val layoutInflater = v.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupview = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false)
                    // Both sizes are MATCH_PARENT, so the popup covers the window, and a tap on
                    // main_layout outside the list acts as the dismiss area.
                    val screenWidth = WindowManager.LayoutParams.MATCH_PARENT
                    val screenHeight = WindowManager.LayoutParams.MATCH_PARENT
                    val focusable = true
                    popup = PopupWindow(popupview, screenWidth, screenHeight, focusable)
                    val optionsListView = popupview.findViewById<RecyclerView>(R.id.options_list)
                    optionsListView.setLayoutManager(
                        LinearLayoutManager(
                            v.context,
                            RecyclerView.VERTICAL,
                            false
                        )
                    )
                    val mainLayout = popupview.findViewById<RelativeLayout>(R.id.main_layout)
                    val optionListAdapter = OptionArrayAdapter(v.context, list, true)
                    // The clicked more-options view goes to the option adapter, and
                    // getOptionItemClickListener receives the same view to find the row again.
                    optionListAdapter.setTagView(v)
                    optionListAdapter.setListItemClickListener(getOptionItemClickListener(v))
                    optionsListView.setAdapter(optionListAdapter)
                    val clickedLocation = IntArray(2)
                    v.getLocationInWindow(clickedLocation)
                    val p = Point()
                    p.x = clickedLocation[0]
                    p.y = clickedLocation[1]
                    popup!!.setOutsideTouchable(true)
                    popup!!.setFocusable(true)
                    // Shown at 0,0 with no gravity, because the popup already fills the window.
                    popup!!.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
                    // The background fades in over 200 ms when the popup opens.
                    val fadeInAnimationList = AnimationUtils.loadAnimation(v.context, R.anim.fade_in)
                    fadeInAnimationList.setDuration(200)
                    mainLayout.setAnimation(fadeInAnimationList)
                    mainLayout.setVisibility(View.VISIBLE)
                    // A tap on the background closes the popup without picking an option.
                    mainLayout.setOnClickListener(View.OnClickListener {
                        try {
                            popup!!.dismiss()
                        } catch (ex: Exception) {
                            PrintStackTrack.printStackTrack(ex)
                        }
                    })
                }
            }
        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    /**
     * Position of the row whose option was last chosen, or -1 before any choice. It is set in
     * optionActions and read later by the date and time callbacks and by clearDueDate, after the
     * dialogs close, so those checks compare it with the current list size.
     */
    private var currentItem:Int = -1

    fun getCurrentItem():Int{
        return currentItem
    }
    private var datePickerDialogFragment: DatePickerDialogFragment ?= null
    /**
     * Launcher that the owner must set for Convert to task to open the task screen. While it is
     * null, that option does nothing.
     */
    var convertToTaskResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Handles a tap on a popup option. It dismisses the popup, rebuilds the option list for the
     * row and maps the tapped index to its label. The tapped option view's tag must be an
     * ImageView whose own tag is a CheckListItemHolder, as onBindViewHolder sets on moreOption.
     * Otherwise no action runs.
     */
    private fun getOptionItemClickListener(v: View): AdapterView.OnItemClickListener? {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                popup!!.dismiss()
                if (v.tag != null && v.tag is RecyclerView.ViewHolder) {
                    val list = optionsList(v.context, (v.tag as RecyclerView.ViewHolder).bindingAdapterPosition)
                    if (list != null) {
                        if (view?.tag is ImageView) {
                            if ((view.tag as ImageView).tag is CheckListItemHolder) {
                                optionActions(list[position],((view.tag as ImageView).tag as CheckListItemHolder) )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                PrintStackTrack.printStackTrack(ex)
            }
        }
    }

    /**
     * Handles the task screen's result. Only result code 124 with a non-negative position extra
     * removes that row, and optionActions puts that position on the intent from currentItem. The
     * task's subTasks and subTaskCount are then pointed at the new list.
     */
    fun convertToTask(result: ActivityResult) {
        if (result.resultCode == 124) {
            if (result.data != null && result.data!!.hasExtra("position") && result.data!!
                    .getIntExtra("position", -1) >= 0
            ) {
                val cloneChecklist = getListValuesFromGson(checkListItems)
                if (cloneChecklist != null){
                    cloneChecklist.removeAt(result.data!!.getIntExtra("position", -1))
                    updateChecklistItems(cloneChecklist)
                    val taskModel = taskVM.taskSingleStreamModel.value?.task
                    taskModel?.subTasks = checkListItems
                    taskModel?.subTaskCount = checkListItems.size
                }
            }
        }
    }
    /**
     * Time picker opened after a date is chosen. It is kept as a field so the date callback can
     * set its limits after attaching its callback.
     */
    var timePickerDialogFragment: TimePickerDialogFragment? = null
    /**
     * Upper bound for the due date, taken from the task's end date when that is positive. The time
     * picker uses it only when the chosen day is the same calendar day.
     */
    val maxCal = Calendar.getInstance()
    /**
     * Lower bound for the due date, taken from the task's start date when that is positive, and
     * used for the time picker in the same same-day way.
     */
    val minCal = Calendar.getInstance()
    /**
     * Date and time that are built up across the two dialogs. The date callback sets the day, and
     * the time callback sets the hour and minute.
     */
    val selectedDate = Calendar.getInstance()
    /**
     * Runs the chosen option for a row. It compares the label case-insensitively against the same
     * string resources optionsList used, so the matched branch follows the label and not its
     * position.
     */
    private fun optionActions(optionString: String, holder: CheckListItemHolder?){
        if (holder != null) {
            // Saved before any branch runs, because the dialog callbacks below read it only after
            // the user finishes picking.
            currentItem = holder.bindingAdapterPosition

            if (optionString.equals(holder.itemView.resources.getString(R.string.delete), ignoreCase = true)) {
                try {
                    deleteChecklist(holder.bindingAdapterPosition)
                } catch (ex: Exception) {
                    PrintStackTrack.printStackTrack(ex)
                }
            } else if (optionString.equals(holder.itemView.resources.getString(R.string.set_due_date), ignoreCase = true)
                || optionString.equals(holder.itemView.resources.getString(R.string.update_due_date), ignoreCase = true)
            ) {
                // A new date picker is built on each open. Its limits are set from the task
                // further down, before it is shown.
                datePickerDialogFragment = DatePickerDialogFragment()
                datePickerDialogFragment?.setClear(checkListItems[currentItem].endDataLong?:0>0)
                // The date callback stores the day into selectedDate and opens the time picker. A
                // null date does nothing, and a clear from the date picker goes to clearDueDate.
                datePickerDialogFragment?.setDatePickerCallBack(object : DateDialogCallBack{
                    override fun onFinishDialog(date: Date?) {
                        if(date != null) {
                            selectedDate.time = date
                            timePickerDialogFragment = TimePickerDialogFragment()
                            timePickerDialogFragment?.setTimePickerCallBack(object : TimeDialogCallBack{
                                override fun onFinishDialog(time: String?) {
                                    if(time != null) {
                                        // The time arrives as text of the form hour:minute. For
                                        // example "14:30" splits into "14" and "30" and sets
                                        // HOUR_OF_DAY 14 and MINUTE 30. Text without a colon is
                                        // ignored.
                                        val split = time.split(":")
                                        if (split.size > 1) {
                                            selectedDate.set(Calendar.HOUR_OF_DAY, split[0].toInt())
                                            selectedDate.set(Calendar.MINUTE, split[1].toInt())
                                            val connectSingleStreamModel =
                                                taskVM.taskSingleStreamModel.value
                                            // Nothing is sent in create mode or when currentItem
                                            // no longer fits the list. That can happen if rows
                                            // were removed while the dialogs were open.
                                            if (connectSingleStreamModel != null && !connectSingleStreamModel.createMode && currentItem >= 0 && currentItem < checkListItems.size) {
                                                if (NetworkUtil.isInternetavailable(parentView?.context)) {
                                                    // The id is captured now so that the response can
                                                    // find the row again by id, even if positions have
                                                    // shifted.
                                                    val itemId = checkListItems[currentItem].id
                                                    // Only the due date's parts are filled in, and every
                                                    // other field is sent as null. Calendar months are
                                                    // zero-based, so a month index of 2 is sent as 3.
                                                    val call = apiInterface.updateTaskApi(
                                                        AppController.getInstance().currentScopeId,
                                                        checkListItems[currentItem].id!!,
                                                        null, null, null, null, null,
                                                        selectedDate.get(Calendar.YEAR),
                                                        selectedDate.get(Calendar.MONTH) + 1,
                                                        selectedDate.get(Calendar.DAY_OF_MONTH),
                                                        selectedDate.get(Calendar.HOUR_OF_DAY),
                                                        selectedDate.get(Calendar.MINUTE),
                                                        null, null, null, null, null, null, null, null, null
                                                    )
                                                    call.enqueue(object : Callback<UpdateTaskParser> {
                                                        override fun onResponse(
                                                            call: Call<UpdateTaskParser>,
                                                            response: Response<UpdateTaskParser>
                                                        ) {
                                                            val updateTaskParser = response.body()
                                                            if (response.isSuccessful && updateTaskParser != null) {
                                                                if (updateTaskParser.updateTask != null) {
                                                                    if (updateTaskParser.updateTask!!.result == "success"
                                                                    ) {
                                                                        val cloneChecklist =
                                                                            getListValuesFromGson(
                                                                                checkListItems
                                                                            )
                                                                        // The row is looked up by id in a fresh copy of the
                                                                        // current list. A row deleted in the meantime gives
                                                                        // -1, and the list is then left alone.
                                                                        val index = cloneChecklist?.indexOfFirst { it.id == itemId } ?: -1
                                                                        if (cloneChecklist != null && index >= 0) {
                                                                            // The server's formatted text and end time are
                                                                            // stored, not the local picks, so the row shows what
                                                                            // the server saved.
                                                                            cloneChecklist[index].formattedDueDateTime =
                                                                                updateTaskParser.updateTask!!.formattedDueDateTime
                                                                            cloneChecklist[index].endDataLong = updateTaskParser.updateTask!!.endDateLong
                                                                            updateChecklistItems(
                                                                                cloneChecklist
                                                                            )
                                                                        }
                                                                    } else {
                                                                        // A non-success result is passed to the shared error
                                                                        // handler, and the snackbar shows the server's
                                                                        // reason, or a generic message when there is no
                                                                        // reason.
                                                                        APIErrorHandler(
                                                                            AppController.getInstance()
                                                                        ).handleErrorAndShowMessage(
                                                                            UtilityFunctions
                                                                                .convertModelJsonObject(
                                                                                    updateTaskParser.updateTask
                                                                                )
                                                                        )
                                                                        Utils.toastMsgSnackBar(
                                                                            if (updateTaskParser.updateTask!!.reason != null && updateTaskParser.updateTask!!.reason!!.isNotEmpty()) {
                                                                                updateTaskParser.updateTask!!.reason
                                                                            } else {
                                                                                parentView?.context?.getString(
                                                                                    R.string.something_went_wrong
                                                                                ) ?: AppController.getInstance()
                                                                                    .getString(R.string.something_went_wrong)
                                                                            },
                                                                            parentView
                                                                        )
                                                                    }
                                                                } else {
                                                                    // A response body without an updateTask part gets
                                                                    // the generic message.
                                                                    Utils.toastMsgSnackBar(
                                                                        parentView?.context?.getString(
                                                                            R.string.something_went_wrong
                                                                        ) ?: AppController.getInstance()
                                                                            .getString(R.string.something_went_wrong),
                                                                        parentView
                                                                    )
                                                                }
                                                            } else {
                                                                // An unsuccessful HTTP response or an empty body
                                                                // also gets the generic message.
                                                                Utils.toastMsgSnackBar(
                                                                    parentView?.context?.getString(
                                                                        R.string.something_went_wrong
                                                                    ) ?: AppController.getInstance()
                                                                        .getString(R.string.something_went_wrong),
                                                                    parentView
                                                                )
                                                            }
                                                        }

                                                        override fun onFailure(
                                                            call: Call<UpdateTaskParser>,
                                                            t: Throwable
                                                        ) {}
                                                    })
                                                } else {
                                                    Utils.toastMsgSnackBar(
                                                        parentView?.context?.getString(
                                                            R.string.network_not_available
                                                        ) ?: AppController.getInstance()
                                                            .getString(R.string.network_not_available),
                                                        parentView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                            })
                            // The time picker's limits are set only when the chosen day is the
                            // same calendar day as the task's start or end. Then the earliest or
                            // latest allowed time is that day's hour and minute, and any other day
                            // allows any time.
                            val taskModel =taskVM.taskSingleStreamModel.value?.task
                            if(taskModel != null){
                                if (taskModel.startDateLong > 0){

                                    // minCal holds the task start, set before the date picker was
                                    // shown, so the year, month and day comparison tells whether
                                    // the chosen day is the start day.
                                    if(selectedDate.get(Calendar.YEAR) == minCal.get(Calendar.YEAR) && selectedDate.get(Calendar.MONTH) == minCal.get(Calendar.MONTH) && selectedDate.get(Calendar.DAY_OF_MONTH) == minCal.get(Calendar.DAY_OF_MONTH)){
                                        timePickerDialogFragment?.setMinTime(minCal.get(Calendar.HOUR_OF_DAY),minCal.get(Calendar.MINUTE))
                                    }
                                }
                                if (taskModel.endDateLong > 0){
                                    if(selectedDate.get(Calendar.YEAR) == maxCal.get(Calendar.YEAR) && selectedDate.get(Calendar.MONTH) == maxCal.get(Calendar.MONTH) && selectedDate.get(Calendar.DAY_OF_MONTH) == maxCal.get(Calendar.DAY_OF_MONTH)){
                                        timePickerDialogFragment?.setMaxTime(maxCal.get(Calendar.HOUR_OF_DAY),maxCal.get(Calendar.MINUTE))
                                    }
                                }
                            }
                            // The picker needs an AppCompatActivity's fragment manager. Without
                            // one, no time is asked for and nothing is saved.
                            if (parentView != null && parentView!!.context is AppCompatActivity) {
                                timePickerDialogFragment?.show((parentView!!.context as AppCompatActivity).supportFragmentManager, "timepicker")
                            }
                        }

                    }

                    override fun onClearDialog() {
                        clearDueDate()
                    }
                })

                // The task's end and start dates limit the date picker. The same Calendars are
                // reused later as the time limits, so they have to be set before the picker is
                // shown.
                val connectSingleStreamModel = taskVM.taskSingleStreamModel.value
                val taskModel=connectSingleStreamModel?.task
                if(taskModel != null){
                    if (taskModel.endDateLong > 0) {
                        maxCal.timeInMillis = taskModel.endDateLong
                        datePickerDialogFragment?.setMaxDate(maxCal.timeInMillis)
                    }
                    if (taskModel.startDateLong > 0) {
                        minCal.timeInMillis = taskModel.startDateLong
                        datePickerDialogFragment?.setMinDate(minCal.timeInMillis)
                    }
                }

                // An item that already has a due date opens the picker on that date.
                if((checkListItems[currentItem].endDataLong?:0) > 0)
                    datePickerDialogFragment?.setCurrentDate(checkListItems[currentItem].endDataLong)
                if (parentView != null && parentView!!.context is AppCompatActivity) {
                    datePickerDialogFragment?.show((parentView!!.context as AppCompatActivity).supportFragmentManager, "datepicker")
                }

            } else if (optionString.equals(holder.itemView.resources.getString(R.string.convert_to_task), ignoreCase = true)) {
                // Opens the task screen in create mode, filled from this checklist item. It passes
                // the board and, when present, the section of the parent task, along with the
                // row's position, which convertToTask later uses to remove the row.
                val intent = Intent(holder.itemView.context, ConnectSingleTaskActivity::class.java)
                intent.putExtra("createMode", true)
                intent.putExtra("position", currentItem)

                intent.putExtra("boardId", taskVM.taskSingleStreamModel.value?.task?.partition?.id)
                intent.putExtra("boardName", taskVM.taskSingleStreamModel.value?.task?.partition?.name)
                if (taskVM.taskSingleStreamModel.value?.task?.section != null) {
                    intent.putExtra("sectionId", taskVM.taskSingleStreamModel.value?.task?.section?.id)
                    intent.putExtra("sectionName", taskVM.taskSingleStreamModel.value?.task?.section?.name)
                }
                intent.putExtra("checklistModel", checkListItems[holder.bindingAdapterPosition])
                convertToTaskResultLauncher?.launch(intent)
            }
        }
    }

    /**
     * Drops the row's due date on the server. It is guarded the same way as the time callback: no
     * create mode, currentItem in range and a network connection.
     */
    fun clearDueDate() {
        val connectSingleStreamModel = taskVM.taskSingleStreamModel.value
        if (connectSingleStreamModel != null && !connectSingleStreamModel.createMode && currentItem >= 0 && currentItem < checkListItems.size) {
            if (NetworkUtil.isInternetavailable(parentView?.context)) {
                val itemId = checkListItems[currentItem].id
                // Every field is null except the scope, the item id and one true flag. On success
                // the row takes whatever due text and end time the server returns.
                val call = apiInterface.updateTaskApi(
                    AppController.getInstance().currentScopeId,
                    checkListItems[currentItem].id!!,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    true,
                    null, null, null
                )
                call.enqueue(object : Callback<UpdateTaskParser>{
                    override fun onResponse(
                        call: Call<UpdateTaskParser>,
                        response: Response<UpdateTaskParser>
                    ) {
                        val updateTaskParser = response.body()
                        if (response.isSuccessful && updateTaskParser != null) {
                            if (updateTaskParser.updateTask != null) {
                                if (updateTaskParser.updateTask!!.result == "success"
                                ) {
                                    val cloneChecklist =
                                        getListValuesFromGson(checkListItems)
                                    // As with setting a date, the row is found by the id captured
                                    // before the request, so a shifted list still updates the
                                    // right item.
                                    val index = cloneChecklist?.indexOfFirst { it.id == itemId } ?: -1
                                    if (cloneChecklist != null && index >= 0) {
                                        cloneChecklist[index].formattedDueDateTime =
                                            updateTaskParser.updateTask!!.formattedDueDateTime
                                        cloneChecklist[index].endDataLong = updateTaskParser.updateTask!!.endDateLong
                                        updateChecklistItems(
                                            cloneChecklist
                                        )
                                    }
                                } else {
                                    APIErrorHandler(
                                        AppController.getInstance()
                                    ).handleErrorAndShowMessage(
                                        UtilityFunctions
                                            .convertModelJsonObject(
                                                updateTaskParser.updateTask
                                            )
                                    )
                                    Utils.toastMsgSnackBar(
                                        if (updateTaskParser.updateTask!!.reason != null && updateTaskParser.updateTask!!.reason!!.isNotEmpty()) {
                                            updateTaskParser.updateTask!!.reason
                                        } else {
                                            parentView?.context?.getString(
                                                R.string.something_went_wrong
                                            ) ?: AppController.getInstance()
                                                .getString(R.string.something_went_wrong)
                                        },
                                        parentView
                                    )
                                }
                            } else {
                                Utils.toastMsgSnackBar(
                                    parentView?.context?.getString(
                                        R.string.something_went_wrong
                                    ) ?: AppController.getInstance()
                                        .getString(R.string.something_went_wrong),
                                    parentView
                                )
                            }
                        } else {
                            Utils.toastMsgSnackBar(
                                parentView?.context?.getString(
                                    R.string.something_went_wrong
                                ) ?: AppController.getInstance()
                                    .getString(R.string.something_went_wrong),
                                parentView
                            )
                        }
                    }

                    // Unlike the update in optionActions, a failed request here shows the generic
                    // message.
                    override fun onFailure(call: Call<UpdateTaskParser>, t: Throwable) {
                        Utils.toastMsgSnackBar(
                            parentView?.context?.getString(
                                R.string.something_went_wrong
                            ) ?: AppController.getInstance()
                                .getString(R.string.something_went_wrong),
                            parentView
                        )
                    }

                })
            } else {
                Utils.toastMsgSnackBar(
                    parentView?.context?.getString(
                        R.string.network_not_available
                    ) ?: AppController.getInstance()
                        .getString(R.string.network_not_available),
                    parentView
                )
            }
        }
    }

    /**
     * Removes a row. Positions outside the list are ignored. For a saved task the item is deleted
     * on the server first, and only then removed locally. In create mode it is removed locally at
     * once. After either path, the view model's checklistItems, the task's subTasks and
     * subTaskCount all follow the new list.
     */
    fun deleteChecklist(position: Int) {
        try {
            if (position >= checkListItems.size || position < 0) {
                return
            }
            val connectSingleStreamModel = taskVM.taskSingleStreamModel.value
            if (connectSingleStreamModel != null && !connectSingleStreamModel.createMode) {
                // Items without an id, or with an empty id, are not sent to the server, so in that
                // case nothing is removed.
                if (checkListItems[position].id != null && checkListItems[position].id!!.isNotEmpty()) {
                    val itemId = checkListItems[position].id
                    val response = apiInterface.deleteTask(AppController.getInstance().currentScopeId, checkListItems[position].id!!)
                    response.enqueue(object : Callback<DeleteTaskParser> {
                        override fun onResponse(
                            call: Call<DeleteTaskParser>,
                            response: Response<DeleteTaskParser>
                        ) {
                            if (response.isSuccessful && response.body() != null) {
                                if (response.body()?.deleteTask != null && response.body()?.deleteTask?.result == "success"
                                ) {
                                    // The row is found again by its id, because the list may have
                                    // changed while the request was pending.
                                    val index = checkListItems.indexOfFirst { it.id == itemId }
                                    if (index < 0) {
                                        return
                                    }
                                    val cloneChecklist = getListValuesFromGson(checkListItems)
                                    cloneChecklist?.removeAt(index)
                                    updateChecklistItems(cloneChecklist)
                                    // The copy is published to the view model after
                                    // updateChecklistItems has stored its own copy, so the adapter
                                    // and observers hold separate lists.
                                    taskVM.checklistItems.value = cloneChecklist
                                    taskVM.taskSingleStreamModel.value?.task?.subTasks = checkListItems
                                    taskVM.taskSingleStreamModel.value?.task?.subTaskCount = checkListItems.size

                                } else {
                                    // A non-success delete leaves the row in place and shows the
                                    // server's reason, or the generic message when there is none.
                                    APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                        UtilityFunctions
                                            .convertModelJsonObject(response.body()?.deleteTask)
                                    )
                                    Utils.toastMsgSnackBar(
                                        if (response.body()?.deleteTask?.reason != null && response.body()?.deleteTask?.reason!!.isNotEmpty()) {
                                            response.body()?.deleteTask?.reason
                                        } else {
                                            parentView?.context?.getString(R.string.something_went_wrong)
                                        },
                                        parentView
                                    )
                                }
                            } else {
                                Utils.toastMsgSnackBar(
                                    parentView?.context?.getString(R.string.something_went_wrong),
                                    parentView
                                )
                            }
                        }

                        override fun onFailure(call: Call<DeleteTaskParser>, t: Throwable) {}
                    })
                }
            } else if (position < checkListItems.size) {
                // In create mode nothing exists on the server yet, so the row is simply cut from a
                // copy of the list.
                val cloneChecklist = getListValuesFromGson(checkListItems)
                cloneChecklist?.removeAt(position)
                updateChecklistItems(cloneChecklist)
                taskVM.checklistItems.value = cloneChecklist
                taskVM.taskSingleStreamModel.value?.task?.subTasks = cloneChecklist
                taskVM.taskSingleStreamModel.value?.task?.subTaskCount = cloneChecklist?.size?:0

            }


        } catch (ex: Exception) {
            PrintStackTrack.printStackTrack(ex)
        }
    }

    /**
     * Clears focus from a row's text field when the row leaves the window, so a scrolled-away or
     * recycled row does not keep input focus.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if(holder is CheckListItemHolder) {
            val binding = holder.itemBinding
            if (binding != null) {
                if (binding.checklistText.hasFocus()) {
                    binding.checklistText.clearFocus()
                }
            }
        }
    }


    /**
     * Holds the data binding for a checklist row. onBindViewHolder fills it and reads its views
     * through it.
     */
    class CheckListItemHolder(binding: TaskChecklistItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var itemBinding: TaskChecklistItemBinding ?= null
            private set
        init {
            itemBinding = binding
        }
    }

    /** A checklist row as the drag helper sees it: viewDetach shows while the row is dragged. */
    class ChecklistViewHolder(itemView: View, val viewDetach: View) : RecyclerView.ViewHolder(itemView)

    /** The row where a new checklist item is typed; checklist holds the item being typed. */
    class InputMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checklist = HashMap<String, Any?>()
    }

    /**
     * Turns the item's id into a long for stable ids. Positions out of range, or items with no id,
     * fall back to the default from RecyclerView.Adapter, which is NO_ID.
     */
    override fun getItemId(position: Int): Long {
        if(position >= checkListItems.size || position < 0)
            return super.getItemId(position)
        return checkListItems[position].id?.toLong()?:super.getItemId(position)
    }

    /**
     * Lets DiffUtil compare the stored list with a new one. A null list counts as empty, so
     * passing null reports every old row as removed.
     */
    class ChecklistItemDiffCallback(
        private val oldItems: ArrayList<CheckListModel>?,
        private val newItems: ArrayList<CheckListModel>?
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems?.size ?:0
        }

        override fun getNewListSize(): Int {
            return newItems?.size ?:0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A row is matched only when both lists exist and the two items' ids agree.
            if (oldItems == null || newItems == null){
                 return false
            }
            if (oldItems?.get(oldItemPosition) != null && newItems?.get(newItemPosition) != null) {
                if (oldItems?.get(oldItemPosition)?.id != newItems?.get(newItemPosition)?.id) {
                    return false
                }
            }
            return true
        }

        /**
         * Compares the fields a row shows: id, end time, content, completion, assignees, title and
         * due text. A null text counts the same as an empty one, and a null completion flag as
         * false. For example, content null on one side and "" on the other still counts as
         * unchanged, while a different endDataLong triggers a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldItems?.get(oldItemPosition)?.id != newItems?.get(newItemPosition)?.id) {
                return false
            }
            if (oldItems?.get(oldItemPosition)?.endDataLong != newItems?.get(newItemPosition)?.endDataLong) {
                return false
            }
            if ((oldItems?.get(oldItemPosition)?.content?:"") != newItems?.get(newItemPosition)?.content?:"") {
                return false
            }
            if (oldItems?.get(oldItemPosition)?.isCompleted?:false != newItems?.get(newItemPosition)?.isCompleted?:false) {
                return false
            }
            // Assignees are compared with equals, so the result depends on how the list and its
            // items define equality.
            if (oldItems?.get(oldItemPosition)?.assignees != newItems?.get(newItemPosition)?.assignees) {
                return false
            }
            if (oldItems?.get(oldItemPosition)?.title?:""  != newItems?.get(newItemPosition)?.title?:"") {
                return false
            }
            if (oldItems?.get(oldItemPosition)?.formattedDueDateTime?:"" != newItems?.get(newItemPosition)?.formattedDueDateTime?:"") {
                return false
            }
            return true
        }
    }

}
