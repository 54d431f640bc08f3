package com.zoho.zohopulse.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.main.event.DateTimeFunctions
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

class RepeatTaskFragment : Fragment(), DateDialogCallBack {
    private lateinit var binding: RepeatTaskLayoutBinding
    private lateinit var repetitionModel: RepetitionModel
    /**
     * 1 selects by weekday, 2 by day of month and 3 by month and day when the end date limit is
     * worked out.
     */
    private var repetitionType = 1
    private var shortWeekDays: Array<String>? = null
    private var repeatTaskTypes: Array<String>? = null
    private var everyValueArray: Array<String>? = null
    private var dayValueArray: Array<String>? = null
    private var monthValueArray: Array<String>? = null
    private var monthOption2NumbersArray: Array<String>? = null
    private var repetitionObject: RepetitionModel? = null
    private var repeatType: String? = null
    private val calendar = Calendar.getInstance()
    private var everyValuePopupWindow: PopupWindow? = null
    private var repeatTypepopupWindow: PopupWindow? = null
    private var monthPopupWindow: PopupWindow? = null
    private var monthOption2NumbersPopupWindow: PopupWindow? = null
    private var monthOption2WeekDaysPopupWindow: PopupWindow? = null
    private var bottomSheetScrollLayout: FrameLayout? = null
    private var repeatTypeRecyclerView: RecyclerView? = null
    private var everyTypeRecyclerListView: RecyclerView? = null
    private var dayPopupWindow: PopupWindow? = null
    private var dayRecyclerView: RecyclerView? = null
    private var monthRecyclerView: RecyclerView? = null
    private var monthNumberRecyclerView: RecyclerView? = null
    private var monthWeekDaysRecyclerView: RecyclerView? = null
    private var monthRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var dayRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var everyValueRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var repeatTypeRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var monthlyOption2NumberAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var monthlyOption2DaysAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var dateTimeFunctions: DateTimeFunctions? = null
    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private var repetitionEndTime: Long? = null
    private lateinit var fullWeekDays: Array<String?>

    // Opens the end date picker, limited to the first date on which the repetition can occur.
    private var endsOnClickListener: View.OnClickListener = View.OnClickListener {
        // Repeated taps while the picker is showing must not add the same dialog fragment twice.
        if (!datePickerDialogFragment!!.isAdded) {
            val instance = Calendar.getInstance()
            when (repetitionType) {
                1 -> {
                    var daysToAdd = 0
                    // Children run last to first and each checked day other than today overwrites
                    // daysToAdd, so the lowest-index checked day decides. For example, today
                    // Wednesday (4) and only Monday checked gives 7 - 4 + 2 = 5 days ahead.
                    for (i in binding.weekDaysLayout.childCount - 1 downTo 0) {
                        if ((binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked) {
                            val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            // Child index 0 is taken as Calendar.SUNDAY (1), so the weekday boxes
                            // must be laid out Sunday first.
                            val dayOfWeek = i + 1
                            // A checked day equal to today sets nothing, leaving the minimum at
                            // today unless another checked day applies.
                            if (today < dayOfWeek) {
                                daysToAdd = dayOfWeek - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            } else if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) > dayOfWeek) {
                                daysToAdd = 7 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + dayOfWeek
                            }
                        }
                    }
                    instance.add(Calendar.DAY_OF_MONTH, daysToAdd)
                }
                2 -> {
                    // The field must hold a plain integer, or toInt throws NumberFormatException.
                    // A lenient Calendar rolls a day past the month's end into the next month, for
                    // example 31 in April becomes May 1.
                    instance.set(Calendar.DAY_OF_MONTH, binding.everySpecificValue.text.toString().toInt())
                    // A day already passed this month moves the minimum to the same day next
                    // month.
                    if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > binding.everySpecificValue.text.toString().toInt()) {
                        instance.add(Calendar.MONTH, 1)
                    }
                }
                3 -> {
                    instance.set(
                        Calendar.MONTH,
                        dateTimeFunctions!!.getLocaleMonthNumber(
                            binding.everySpecificValue2.text.toString()
                        ).toInt() - 1
                    )
                    // The month is set before the day, so the day is checked against the chosen
                    // month's length.
                    instance.set(Calendar.DAY_OF_MONTH, binding.everySpecificValue.text.toString().toInt())
                    // The locale month number is 1-based, Calendar.MONTH is 0-based
                    if (dateTimeFunctions!!.getLocaleMonthNumber(binding.everySpecificValue2.text.toString()).toInt() - 1
                        >= Calendar.getInstance().get(Calendar.MONTH)
                    ) {
                        if (dateTimeFunctions!!.getLocaleMonthNumber(
                                binding.everySpecificValue2.text.toString()
                            ).toInt() - 1 == Calendar.getInstance().get(Calendar.MONTH)
                        ) {
                            if (binding.everySpecificValue.text.toString().toInt()
                                < Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                            ) {
                                instance.add(Calendar.YEAR, 1)
                            }
                        }
                    } else {
                        instance.add(Calendar.YEAR, 1)
                    }
                }
                else -> instance.add(Calendar.HOUR_OF_DAY, 24)
            }
            // The picker opens on the date held in the calendar field, which can be earlier than
            // the minimum set next.
            datePickerDialogFragment!!.setCurrentDate(calendar.timeInMillis)
            datePickerDialogFragment!!.setMinDate(instance.timeInMillis)
            datePickerDialogFragment!!.show(parentFragmentManager, "Date_picker")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs first because repetitionModel is lateinit and is read just below.
        getFragmentArguments()
        val days: MutableList<String?> = ArrayList()
        // DateFormatSymbols.weekdays has an empty slot at index 0 so names line up with
        // Calendar.DAY_OF_WEEK. Dropping it makes index 0 the first real day name.
        for (i in fullWeekDays.indices) {
            if (fullWeekDays[i] != null && fullWeekDays[i]!!.length > 0) {
                days.add(fullWeekDays[i]!!)
            }
        }
        fullWeekDays = days.toTypedArray()
        binding.monthOption2Weekdays.setText(fullWeekDays[0])
        binding.repetition = repetitionModel.repetitionType
        binding.repetitionType = getRepetitionType(repetitionModel.repetitionType)
        binding.repetitionTypeLabel = getRepetitionTypeLabel(repetitionModel.repetitionType)
        binding.isNeverEndRepetition = repetitionModel.isNeverEndRepetition
        // Views and recycler views are created before the adapters and listeners that use them.
        initViews(view)
        setInitialFieldValues()
        initializeListViewAdapters()
        setListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shortWeekdays keeps its empty slot at index 0 and is still indexed by
        // Calendar.DAY_OF_WEEK.
        shortWeekDays = DateFormatSymbols.getInstance(CommonUtils.getLocaleWithUserLanguage()).shortWeekdays
        fullWeekDays = DateFormatSymbols.getInstance(CommonUtils.getLocaleWithUserLanguage()).weekdays
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.repeat_task_layout, container, false)
        return binding.root
    }

    fun initViews(view: View) {
        setLayoutTitle()
        bottomSheetScrollLayout = view.findViewById(R.id.bottom_scroll_layout)
        setRecyclerViews()
    }

    private fun setLayoutTitle() {
        if (!StringUtils.isEmpty(repeatType)) {
            // Locale.ROOT keeps the lowercase mapping the same in every device language. Any other
            // non-empty type leaves the layout's title unchanged.
            when (repeatType!!.lowercase(Locale.ROOT)) {
                "event" -> binding.layoutTitle.text = getString(R.string.repeat_event)
                "task" -> binding.layoutTitle.text = getString(R.string.repeat_task)
            }
        } else {
            binding.layoutTitle.text = getString(R.string.repeat_task)
        }
    }

    fun setRecyclerViews() {
        repeatTypeRecyclerView = RecyclerView(requireContext())
        everyTypeRecyclerListView = RecyclerView(requireContext())
        dayRecyclerView = RecyclerView(requireContext())
        monthRecyclerView = RecyclerView(requireContext())
        monthNumberRecyclerView = RecyclerView(requireContext())
        monthWeekDaysRecyclerView = RecyclerView(requireContext())
        repeatTypeRecyclerView!!.setPaddingRelative(
            0,
            Utils.int2dp(context, 12),
            0,
            Utils.int2dp(context, 16)
        )
        everyTypeRecyclerListView!!.setPaddingRelative(
            0,
            Utils.int2dp(context, 12),
            0,
            Utils.int2dp(context, 16)
        )
        dayRecyclerView!!.setPaddingRelative(0, Utils.int2dp(context, 12), 0, Utils.int2dp(context, 16))
        monthRecyclerView!!.setPaddingRelative(0, Utils.int2dp(context, 12), 0, Utils.int2dp(context, 16))
        monthNumberRecyclerView!!.setPaddingRelative(0, Utils.int2dp(context, 12), 0, Utils.int2dp(context, 16))
        monthWeekDaysRecyclerView!!.setPaddingRelative(
            0,
            Utils.int2dp(context, 12),
            0,
            Utils.int2dp(context, 16)
        )
        val repeatTypeRecyclerLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val everyTypeRecyclerLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dayRecyclerLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val monthRecyclerLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val monthNumberRecyclerLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val monthWeekDaysRecyclerLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        repeatTypeRecyclerView!!.layoutManager = repeatTypeRecyclerLayoutManager
        everyTypeRecyclerListView!!.layoutManager = everyTypeRecyclerLayoutManager
        dayRecyclerView!!.layoutManager = dayRecyclerLayoutManager
        monthRecyclerView!!.layoutManager = monthRecyclerLayoutManager
        monthNumberRecyclerView!!.layoutManager = monthNumberRecyclerLayoutManager
        monthWeekDaysRecyclerView!!.layoutManager = monthWeekDaysRecyclerLayoutManager
    }

    companion object {
        /**
         * Java look-behind needs a bounded length, hence {0,10}. For example, "21st" matches "st".
         */
        private val PATTERN: Pattern =
            Pattern.compile("(?<=\\b\\d{0,10})(st|nd|rd|th)(?=\\b)")
    }
}
