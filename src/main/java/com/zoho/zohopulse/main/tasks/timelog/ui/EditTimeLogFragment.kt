/*
 * Shows a bottom sheet in which the user adds a new time log for a task or edits an existing one,
 * choosing a start and end date-time and, if board members are known, the member the log belongs
 * to. The caller can pass a shared TimeSheetViewModel, the members, the task id and a listener;
 * otherwise onCreate builds and seeds a ViewModel of its own. One date picker and one time picker
 * are reused for both ends: a click sets isStart, the date pick opens the time pick, and the time
 * pick writes startDateCal or endDateCal and the label. Saving calls the add or update API, and
 * the observer on timeSheetModel then reports the new model and dismisses the sheet.
 */
package com.zoho.zohopulse.main.tasks.timelog.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.UserDetailsAdapter
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.databinding.FragmentEditTimeLogBinding
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel
import com.zoho.zohopulse.main.tasks.timelog.viewmodel.TimeSheetViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class EditTimeLogFragment : BottomSheetDialogFragment(), OnUserSelectedListener {

    lateinit var binding: FragmentEditTimeLogBinding
    /**
     * Members offered in the user picker; their isSelected flags are rewritten on each picker
     * launch.
     */
    private var boardMembers: java.util.ArrayList<UserDetailsMainModel>? = null
    var isEdit: Boolean = false
    private var taskId: String? = null
    /**
     * Gates the timeSheetModel observer: only while true does a new value report back and close
     * the sheet.
     */
    var onFirstArrival: Boolean = false
    var timeSheetViewModel: TimeSheetViewModel? = null
    private var userDetailsAdapter: UserDetailsAdapter? = null
    /**
     * Tells the shared picker callbacks which end is being edited; set by the start and end label
     * clicks before the date picker opens.
     */
    var isStart = false
        private set
    /**
     * Start and end moments sent to the add or update API; in edit mode they are loaded from the
     * model's millis in onViewCreated.
     */
    var startDateCal: Calendar = Calendar.getInstance()
    var endDateCal: Calendar = Calendar.getInstance()
    var onTimeLogAddListener: OnTimeLogAddListener? = null
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment is started.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * One picker instance serves both ends, so min date, current date and min time are set again
     * on every click.
     */
    private val datePickerDialogFragment = DatePickerDialogFragment()
    val timePickerDialogFragment = TimePickerDialogFragment()

    companion object {

        // Request key for user results delivered through the child fragment manager.
        val userListResult = "selectedUser"

        // Fields are assigned directly on the new instance; onCreate builds its own ViewModel
        // whenever none was passed here.
        fun newInstance(
            isEdit: Boolean, viewModel: TimeSheetViewModel?, list: ArrayList<UserDetailsMainModel>?,
            taskId: String?, onTimeLogAddListener: OnTimeLogAddListener?
        ): EditTimeLogFragment {
            val fragment = EditTimeLogFragment()
            fragment.isEdit = isEdit
            fragment.setTaskId(taskId)
            fragment.timeSheetViewModel = viewModel
            fragment.setBoardMembers(list)
            fragment.onTimeLogAddListener = onTimeLogAddListener
            return fragment
        }
    }

    fun setTaskId(taskId: String?) {
        this.taskId = taskId
    }

    fun setBoardMembers(boardMembers: ArrayList<UserDetailsMainModel>?) {
        this.boardMembers = boardMembers
    }

    /**
     * Back presses inside the dialog go through onBackPressed so that edit mode posts its result
     * before dismissing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Pass the custom theme to the BottomSheetDialog
        val theme = theme
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                this@EditTimeLogFragment.onBackPressed()
            }
        }
        // After the dialog shows, the sheet is stretched to full height but opens collapsed at a
        // 400dp peek, so the user can drag it open.
        dialog.setOnShowListener {
            val bottomSheet =
                (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams
                behavior.peekHeight = (Utils.int2dp(requireContext(), 400))
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the expected result code with a "selectedUserDetail" extra is treated as a pick; it
        // goes through onUserSelected like any other selection.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result != null && result.resultCode == 127) {

                if (result.data != null && result.data!!.hasExtra("selectedUserDetail")) {
                    onUserSelected(
                        result.data!!.getParcelableExtra<UserDetailsMainModel>("selectedUserDetail")!!
                    )
                }
            }
        }
        // Adding starts true, so the first value seen counts as the saved log; editing starts
        // false, so the value already loaded does not close the sheet.
        onFirstArrival = !isEdit
        // Without a shared ViewModel, this one is seeded with the board members and, when adding,
        // with the signed-in user and the task id.
        if (timeSheetViewModel == null) {
            timeSheetViewModel = ViewModelProvider(this).get(TimeSheetViewModel::class.java)
            if (boardMembers != null)
                timeSheetViewModel?.boardMembersList?.value = boardMembers
            if (!isEdit) {
                val model = UserTimesheetModel()
                model.id = CommonUtils.getUserId()
                model.name = CommonUtils.getUserName()
                model.hasCustomImg = CommonUtils.hasCustomImage()
                timeSheetViewModel?.userTimeSheetModel?.value = model
                if (taskId != null) {
                    timeSheetViewModel?.taskId = taskId!!
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_time_log, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the edit flag and both models once; later user changes rebind userItem in
        // onUserSelected.
        binding.isEdit = isEdit

        binding.item = timeSheetViewModel?.timeSheetModel?.value
        binding.userItem = timeSheetViewModel?.userTimeSheetModel?.value

        // Editing begins from the stored millis, so untouched ends still send their original
        // times.
        if (isEdit) {
            timeSheetViewModel?.timeSheetModel?.value?.startTime?.let {
                startDateCal.timeInMillis = it
            }
            timeSheetViewModel?.timeSheetModel?.value?.endTime?.let {
                endDateCal.timeInMillis = it
            }
        }
        setDateTimePicker()
        // Runs once when observing starts if a value is already held, then on each later value,
        // such as the one set after the save call.
        timeSheetViewModel?.timeSheetModel?.observe(viewLifecycleOwner) {
            if (onFirstArrival) {
                if (isEdit) {
                    setFragmentResult(
                        UserTimeLogListFragment.editResultKey, bundleOf(
                            "overallUserFormattedTimeSheet" to timeSheetViewModel?.timeSheetModel?.value?.overallUserFormattedTimeSheet,
                            "overallFormattedTimeSheet" to timeSheetViewModel?.timeSheetModel?.value?.overallFormattedTimeSheet
                        )
                    )
                    onBackPressed()
                } else {
                    // A null value in add mode still closes the sheet but is not reported to the
                    // listener.
                    if(it!=null)
                        onTimeLogAddListener?.onTimeLogAdded(it)
                    onBackPressed()
                }
            } else {
                if (isEdit)
                    // In edit mode the first value only flips the flag to true, so the next value
                    // takes the reporting branch above.
                    onFirstArrival = !onFirstArrival
            }
        }
        setListeners()
    }

    /**
     * Sets up the date-then-time chain; dates later than now cannot be chosen.
     */
    fun setDateTimePicker() {
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis())
        datePickerDialogFragment.setDatePickerCallBack(object : DateDialogCallBack {
            override fun onFinishDialog(date: Date?) {
                if (date != null) {
                    val userDateCal = Calendar.getInstance()
                    userDateCal.time = date

                    if (isStart) {
                        // The picked date replaces the whole calendar; the time picker then sets
                        // its hour and minute.
                        startDateCal = userDateCal
                    } else {
                        endDateCal = userDateCal
                        // On a later day than the start, any time may end the log.
                        if (userDateCal.get(Calendar.YEAR) != startDateCal.get(Calendar.YEAR) || userDateCal.get(Calendar.DAY_OF_YEAR) != startDateCal.get(Calendar.DAY_OF_YEAR)) {
                            timePickerDialogFragment.setMinTime(0, 0)
                        }
                    }
                    timePickerDialogFragment.show(
                        requireActivity().supportFragmentManager,
                        "timeDialog"
                    )
                }
            }
            override fun onClearDialog() {
            }
        })

        // Expects "hour:minute" text; for example "14:05" gives hour 14 and minute 5, set on a
        // copy of the chosen end's calendar and copied back.
        timePickerDialogFragment.setTimePickerCallBack(object :TimeDialogCallBack {
            override fun onFinishDialog(selectedTime: String?) {
                if (selectedTime != null) {
                    val hour = Integer.parseInt(selectedTime.split(":")[0])
                    val minute = Integer.parseInt(selectedTime.split(":")[1])
                    val calender = Calendar.getInstance()
                    if(isStart) {
                        calender.time = startDateCal.time
                    } else {
                        calender.time = endDateCal.time
                    }
                    calender.set(Calendar.HOUR_OF_DAY, hour)
                    calender.set(Calendar.MINUTE, minute)
                    if (isStart) {
                        startDateCal.time = calender.time
                    } else {
                        endDateCal.time = calender.time
                    }
                    // Pattern is the app date format plus a 12- or 24-hour time, so 14:05 shows as
                    // "02:05 PM" or "14:05" after the date.
                    val dateFormat =
                        SimpleDateFormat(PulseConstants.dateFormat + ", " + (if (PulseConstants.is12Hour) "hh:mm aa" else "HH:mm"), CommonUtils.getLocaleWithUserLanguage())
                    val formattedTime = dateFormat.format(calender.time)
                    if(isStart)
                        binding.startTimeValue.text = formattedTime
                    else
                        binding.endTimeValue.text = formattedTime
                }

            }
        })
    }

    fun setListeners() {

        childFragmentManager.setFragmentResultListener(
            userListResult,
            viewLifecycleOwner
        ) { requestKey, result ->
            if (requestKey == userListResult && result.containsKey("userDetails")
                && result.getParcelable<UserDetailsMainModel>("userDetails") != null
            ) {
                val model = result.getParcelable<UserDetailsMainModel>("userDetails")
            }

        }

        // Tapping the name acts exactly like tapping the avatar.
        binding.userName.setOnClickListener {
            binding.userImg.performClick()
        }

        // Opens the member picker only once the ViewModel holds a member list; the pick comes back
        // through the launcher to onUserSelected.
        binding.userImg.setOnClickListener {
            if (timeSheetViewModel?.boardMembersList?.value != null) {
                val selectedUserId = timeSheetViewModel?.userTimeSheetModel?.value?.id!!
                boardMembers?.let { list ->
                    for (item in list) {
                        // An item is marked only if it has an id or zuid and that value, id first,
                        // equals the chosen user; for example id null and zuid "7" matches chosen
                        // id "7".
                        item.isSelected = (item?.id != null || item?.zuid != null) &&
                                selectedUserId == (item?.id ?: item?.zuid)
                    }
                }
                userDetailsAdapter?.updateList(boardMembers)

                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "membersList",
                    timeSheetViewModel?.boardMembersList?.value!!
                )
                bundle.putString("selectedUserId", selectedUserId)
                val intent = Intent(requireContext(), UserSelectionListFragmentActivity::class.java)
                intent.putExtras(bundle)
                launcher?.launch(intent)
                // Slides the picker in from the right while the sheet stays still.
                requireActivity().overridePendingTransition(
                    R.anim.activity_enter_from_right,R.anim.no_anim
                )
            }
        }

        // The start may be any date from January 1, 1970 up to now, with no time limit on its day.
        binding.startTimeValue.setOnClickListener {
            isStart = true
            // Only year, month and day are changed, so the minimum keeps the current time of day.
            var calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = 1970 // Set the year
            calendar[Calendar.MONTH] = Calendar.JANUARY // Set the month (January in this case)
            calendar[Calendar.DAY_OF_MONTH] = 1

            datePickerDialogFragment.setMinDate(calendar.timeInMillis)
            datePickerDialogFragment.setCurrentDate(timeSheetViewModel?.timeSheetModel?.value?.startTime ?: System.currentTimeMillis())
            timePickerDialogFragment.setMinTime(0, 0)
            datePickerDialogFragment.show(requireActivity().supportFragmentManager, "dateDialog")
        }

        binding.endTimeValue.setOnClickListener {
            isStart = false

            // Picks where the date picker opens. Example: start 10:00 and saved end 12:00 opens at
            // 12:00; with no saved end (0) it opens at now if the start is in the past, else at
            // start plus 15 minutes (900000 ms).
            var minTime = startDateCal.timeInMillis
            var endTime = timeSheetViewModel?.timeSheetModel?.value?.endTime ?: 0L
            if (minTime < endTime) {
                datePickerDialogFragment.setCurrentDate(timeSheetViewModel?.timeSheetModel?.value?.endTime ?: System.currentTimeMillis())
            } else {
                if (startDateCal.timeInMillis < System.currentTimeMillis()) {
                    datePickerDialogFragment.setCurrentDate(System.currentTimeMillis())
                } else {
                    datePickerDialogFragment.setCurrentDate(startDateCal.timeInMillis + 15 * 60 * 1000)
                }
            }
            // The end cannot fall before the start's day, and on the start's day not before its
            // hour and minute; the date callback lifts the time limit for other days.
            datePickerDialogFragment.setMinDate(startDateCal.timeInMillis)
            timePickerDialogFragment.setMinTime(startDateCal.get(Calendar.HOUR_OF_DAY), startDateCal.get(Calendar.MINUTE))
            datePickerDialogFragment.show(requireActivity().supportFragmentManager, "dateDialog")
        }

        binding.positiveText.setOnClickListener {
            // Both labels must hold text; the time callback is what fills them.
            if (binding.startTimeValue.text.isEmpty()) {
                CommonUtilUI.showToast(getString(R.string.start_time_empty))
            } else if (binding.endTimeValue.text.isEmpty()) {
                CommonUtilUI.showToast(getString(R.string.end_time_empty))
            } else {
                // Both API calls receive the calendars; the result arrives later through the
                // timeSheetModel observer.
                if (isEdit) {
                    timeSheetViewModel?.callUpdateTimeLogApi(requireContext(), startDateCal, endDateCal)
                } else {
                    timeSheetViewModel?.callAddTimeLogApi(requireContext(), startDateCal, endDateCal)
                }
            }
        }
    }



    /**
     * In edit mode the list screen gets the user's formatted total under editResultKey on every
     * close, including after a save.
     */
    fun onBackPressed() {
        if (isEdit) {
            setFragmentResult(UserTimeLogListFragment.editResultKey, bundleOf(
                "formattedTimesheet" to timeSheetViewModel?.timeSheetModel?.value?.overallUserFormattedTimeSheet
            ))
        }
        this.dismiss()
    }

    /**
     * The id is preferred over the zuid; the ViewModel's userId changes only when one of them is
     * present.
     */
    override fun onUserSelected(userDetailsMainModel: UserDetailsMainModel) {
        (userDetailsMainModel.id ?: userDetailsMainModel.zuid)?.let {
            timeSheetViewModel?.userId = userDetailsMainModel.id ?: userDetailsMainModel.zuid!!
        }
        (timeSheetViewModel?.userTimeSheetModel?.value)?.let{
            it.id = userDetailsMainModel.id ?: userDetailsMainModel.zuid
        }
        (timeSheetViewModel?.userTimeSheetModel?.value)?.let{
            it.name = userDetailsMainModel.name
        }
        (timeSheetViewModel?.userTimeSheetModel?.value)?.let{
            it.hasCustomImg = userDetailsMainModel.hasCustomImg
        }
        binding.userItem = timeSheetViewModel?.userTimeSheetModel?.value
    }
}
