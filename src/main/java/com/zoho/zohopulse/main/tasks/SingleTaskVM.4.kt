package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.audioRecord.models.AudioRecordListenerModel
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customFieldsTask.CustomFieldsBuilder
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.CheckListModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AddTaskTimerModel
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * ViewModel for the single task screen; it holds the task's state as LiveData for the view to
 * observe, plus a few plain fields.
 */
class SingleTaskVM : ViewModel() {
    var customFieldsBuilder: CustomFieldsBuilder? = null
    val isStartDate: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val shouldChangeCustomFields: MutableLiveData<Boolean> = MutableLiveData()
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts as false so observers see a defined value before any task data arrives.
     */
    val canChangeBoard = MutableLiveData<Boolean>().apply { value=false }
    var finalPosition: Int = 0
    val taskStatus: MutableLiveData<TaskStatusPriorityItemModel> = MutableLiveData()
    val taskPriority: MutableLiveData<TaskStatusPriorityItemModel> = MutableLiveData()
    val assignPriority: MutableLiveData<Boolean> = MutableLiveData()
    var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> = MutableLiveData()
    val timerStartTime: MutableLiveData<Long> = MutableLiveData()
    val checklistItems: MutableLiveData<ArrayList<CheckListModel>> = MutableLiveData()
    val startDateString: MutableLiveData<String> = MutableLiveData()
    val dueDateString: MutableLiveData<String> = MutableLiveData()
    val closeBottomSheet: MutableLiveData<Boolean> = MutableLiveData()
    val reminderDate: MutableLiveData<String> = MutableLiveData()
    val canCompleteChecklist: MutableLiveData<Boolean> = MutableLiveData()
    val assigneesList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    val repetitionMessage: MutableLiveData<String> = MutableLiveData()
    val attachCount: MutableLiveData<Int> = MutableLiveData()
    val isBoardGroupVisible: MutableLiveData<Boolean> = MutableLiveData()
    val selectedChecklistItem: MutableLiveData<CheckListModel> = MutableLiveData()
    val descArray: MutableLiveData<ArrayList<HashMap<String, String>>> = MutableLiveData()
    val taskModel: MutableLiveData<TaskSingleStreamModel> = MutableLiveData()
    val followersList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    val followersIds: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val onAudioRecordReceived: MutableLiveData<AudioRecordListenerModel> = MutableLiveData()
    private var adapter = CheckListAdapter(false, this, ArrayList(), null)
    var taskComments: ArrayList<CommentsModel>? = ArrayList()
    val taskTimerParser: MutableLiveData<AddTaskTimerModel> = MutableLiveData()
    val colorCodes: HashMap<String, String> = HashMap()
    /**
     * These calendars start at the current time until task dates are applied to them.
     */
    val taskStartDateCal: Calendar = Calendar.getInstance()
    val taskDueDateCal: Calendar = Calendar.getInstance()
    val reminderDateCal: Calendar = Calendar.getInstance()

    val defaultFollowersList: MutableLiveData<ArrayList<String>> = MutableLiveData()

    /**
     * Builds the labels for the task's overflow menu, in the order they appear. An option is added
     * only when the task's permission flags allow it.
     */
    private fun getOptionsPopup(context: Context): ArrayList<String> {
        val optionsList = ArrayList<String>()
        try {
            if (!StringUtils.isEmpty(taskSingleStreamModel.value?.url)) {
                optionsList.add(context.getString(R.string.copy_url))
            }
            // If the stream model or its task is null, the !! below throws and the catch returns
            // whatever was added so far, at most the copy URL entry.
            if (taskSingleStreamModel.value!!.task!!.canFollow) {
                if (taskSingleStreamModel.value!!.task!!.isFollowing) {
                    optionsList.add(context.getString(R.string.unfollow_task))
                } else {
                    optionsList.add(context.getString(R.string.follow_task))
                }
            }
            // Dependencies can only be added to tasks that are not private
            if (taskSingleStreamModel.value!!.task!!.isPrivate == null || !taskSingleStreamModel.value!!.task!!.isPrivate!!) {
                // A null isPrivate counts as not private above, while a null canAddTaskLink counts
                // as not allowed here.
                if (taskSingleStreamModel.value!!.task!!.canAddTaskLink != null && taskSingleStreamModel.value!!.task!!.canAddTaskLink!!) {
                    optionsList.add(context.getString(R.string.add_dependency))
                }
            }
            // Either kind of move permission shows the same single move entry.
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
     * Opens a full-screen options popup over the window. Nothing is shown when no option applies
     * to the task.
     */
    private fun showOptionsPopup(view: View) {
        try {
            val optionsList = getOptionsPopup(view.context)
            if (!optionsList.isEmpty()) {
                val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView: View = inflater.inflate(R.layout.feed_more_option_recview, null, false)
                // Both dimensions are MATCH_PARENT, so the popup covers the window; the
                // main_layout overlay catches taps outside the list and dismisses the popup.
                val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                val optionsRecView: RecyclerView = popupView.findViewById(R.id.options_list)
                optionsRecView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                var overlay_layout = popupView.findViewById<View>(R.id.main_layout) as RelativeLayout
                if (optionsList.size > 0) {
                    val optionArrayAdapter = OptionArrayAdapter(view.context, optionsList, true)
                    // The tapped view is handed to the adapter so the click listener can get it
                    // back from the row's tag.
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

                    // Shown at the window origin rather than at the anchor, because the popup
                    // fills the whole window.
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)

                    val fadeInAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
                    fadeInAnimation.setDuration(200)
                    overlay_layout.animation = fadeInAnimation
                }
                overlay_layout.visibility = View.VISIBLE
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

    fun getItemClicklistener(
        popupWindow: PopupWindow,
        v: View,
        optionsList: List<String>
    ): AdapterView.OnItemClickListener {
        // The popup always closes first, even when the row tag is not a View and no action runs.
        return AdapterView.OnItemClickListener { adapterView, view, pos, id ->
            try {
                popupWindow.dismiss()
                if (view?.tag is View) {
                    // The action is chosen by the option's label text, so labels must match those
                    // produced by getOptionsPopup.
                    streamActions(optionsList[pos], (view!!.tag as View))
                }
            }catch (e:Exception){
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Swaps the read-only description for the editable editor. It runs only while the editor is
     * hidden, so repeated taps don't reset focus or reopen the keyboard.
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
                // The context must be a ConnectSingleTaskActivity, or this cast throws
                // ClassCastException. The keyboard is skipped when that activity reports it was
                // already opened.
                if (!(view.context as ConnectSingleTaskActivity).wasKeyBoardOpened) {
                    CommonUtilUI.showKeyboard(view.context as Activity, taskDescText)
                }

            }
        }
    }

    /**
     * Swaps a title text view for the title edit field. Create mode skips the permission checks;
     * otherwise the task must exist, be editable and not be completed.
     */
    fun onTitleClick(view: View?) {
        if (view != null && view.parent is ConstraintLayout && view is CustomTextView && taskSingleStreamModel.value != null) {
            if (!taskSingleStreamModel.value!!.createMode) {
                if (taskSingleStreamModel.value!!.task == null || !taskSingleStreamModel.value!!.task!!.canEdit || taskSingleStreamModel.value!!.task!!.isCompleted) {
                    return
                }
            }

            val taskTitle = view as CustomTextView
            // Only the title text view copies its text into the editor; any other view just
            // reveals the edit field with its current contents.
            if (taskTitle.id == R.id.task_title_text_view) {
                val titleEditText =
                    (view.parent as ConstraintLayout).findViewById<CustomEditText>(R.id.task_title_text)

                if (titleEditText != null) {
                    // Null or empty text clears the editor, so no earlier title stays in it.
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

}
