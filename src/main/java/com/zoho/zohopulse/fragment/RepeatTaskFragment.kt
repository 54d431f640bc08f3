/*
 * Edits how a task or event repeats (daily, weekly, monthly, yearly or never) and hands the result
 * back to the host activity. onCreate loads day names. onViewCreated then reads the arguments into
 * the repetition models, builds the popup lists, fills the form, creates the list adapters and
 * attaches listeners, in that order. Each field opens a popup whose shared adapter writes the
 * picked value into that field. Every pick, checkbox or radio change then calls
 * setRepeatTaskFinalTime, which writes the form into repetitionObject and redraws the summary
 * label. The end date comes from a date picker limited to the first possible occurrence.
 */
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
import android.os.Parcelable
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import org.json.JSONObject
import java.text.NumberFormat
import java.text.SimpleDateFormat
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.zoho.zohopulse.commonUtils.Utils.int2dp
import com.zoho.zohopulse.viewutils.CustomTextView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.VERTICAL
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import com.google.gson.reflect.TypeToken
import com.ibm.icu.text.RuleBasedNumberFormat
import java.util.ArrayList
import org.json.JSONArray
import android.text.format.DateFormat
import android.widget.RelativeLayout
import java.util.Date
import java.util.GregorianCalendar

/**
 * Hosts two drop-down popups, one listing day values and one listing month values, each with its
 * own list view and adapter.
 */
// Builds the repeat-task summary sentence from the current repeat settings, stores the
// values on the repetition model, and shows the styled result in the final label.
// It also maps a week position to a number.
class RepeatTaskFragment : Fragment(), DateDialogCallBack {
    /**
     * Inflated in onCreateView. Every method after that reaches the form's views through it, so
     * none of them may run before onCreateView.
     */
    private lateinit var binding: RepeatTaskLayoutBinding
    /**
     * Read only in onViewCreated to seed the data-binding variables; the form edits
     * repetitionObject instead. It is assigned only when arguments are present, so arguments must
     * be set before the view is created, as newInstance does.
     */
    private lateinit var repetitionModel: RepetitionModel
    /**
     * 1 selects by weekday, 2 by day of month and 3 by month and day when the end date limit is
     * worked out.
     * Index 1 matches weekly in getRepetitionType.
     */
    private var repetitionType = 1
    /**
     * Localized short day names from DateFormatSymbols, indexed by the Calendar day constants:
     * index 1 is Sunday and 7 is Saturday, and index 0 is not a day. That is why setListeners
     * labels the checkboxes starting from index 1.
     */
    private lateinit var shortWeekDays: Array<String>
    /**
     * Filled in setInitialFieldValues from the event or task resource array. A picked entry's
     * index in this array becomes repetitionType, so the array order fixes the codes that
     * setRepeatTaskFinalTime switches on: 0 daily, 1 weekly, 2 monthly, 3 yearly and 4 never.
     */
    private lateinit var repeatTaskTypes: Array<String>
    /**
     * Thirty localized numbers, 1 to 30, built in initializeListViewAdapters as the choices for
     * the every value.
     */
    private lateinit var everyValueArray: Array<String>
    /**
     * One localized number per day of the selected month, rebuilt by setDayListAdapters. Its last
     * entry caps the value of the day field.
     */
    private lateinit var dayValueArray: Array<String?>
    /**
     * Twelve localized month names, index 0 to 11, filled by setInitialFieldValues from
     * getLocaleMonthName.
     */
    private lateinit var monthValueArray: Array<String>
    /**
     * Week position choices for the second monthly option. setInitialFieldValues indexes it
     * directly with the stored repetitionWeekType, so each entry's position must equal the code
     * getWeekType returns for that entry's text.
     */
    private lateinit var monthOption2NumbersArray: Array<String>
    /**
     * The repetition being edited. setRepeatTaskFinalTime writes every form change into it, and
     * the positive button hands it to the host activity. Most methods dereference it with !!, so
     * getFragmentArguments must set it first.
     */
    private var repetitionObject: RepetitionModel? = null
    /**
     * Argument "type". The value "event", in any case, selects the event type list and the event
     * wording; the title and summary code below test it for "event" or "task".
     */
    private var repeatType: String? = null
    /**
     * Holds the chosen end date. It starts at now and moves to the stored end date in
     * setInitialFieldValues or to the picked date in onFinishDialog. setRepeatTaskFinalTime copies
     * its day, month and year into the model.
     */
    private val calendar = Calendar.getInstance()
    /**
     * A new PopupWindow is stored here each time its list is shown, so the adapter's click handler
     * can dismiss the one that is open. The other popup window fields follow the same pattern.
     */
    private var everyValuePopupWindow: PopupWindow? = null
    private var repeatTypepopupWindow: PopupWindow? = null
    private var monthPopupWindow: PopupWindow? = null
    private var monthOption2NumbersPopupWindow: PopupWindow? = null
    private var monthOption2WeekDaysPopupWindow: PopupWindow? = null
    /**
     * Found in initViews. Its measured height sets the form's bottom padding after each summary
     * update.
     */
    private var bottomSheetScrollLayout: FrameLayout? = null
    /**
     * Created once in setRecyclerViews and reused. Each time its popup opens, it is detached from
     * the previous popup's layout and added to the new one, since a view can have only one parent.
     */
    private var repeatTypeRecyclerView: RecyclerView? = null
    private var everyTypeRecyclerListView: RecyclerView? = null
    private var dayPopupWindow: PopupWindow? = null
    private var dayRecyclerView: RecyclerView? = null
    private var monthRecyclerView: RecyclerView? = null
    private var monthNumberRecyclerView: RecyclerView? = null
    private var monthWeekDaysRecyclerView: RecyclerView? = null
    /**
     * Built in initializeListViewAdapters with an item type that tells the click handler which
     * field a pick updates: 0 repeat type, 1 every value, 2 or 6 day, 3 month, 4 week position, 5
     * weekday.
     */
    private var monthRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var dayRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var everyValueRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var repeatTypeRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var monthlyOption2NumberAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var monthlyOption2DaysAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    /**
     * Replaced with a new instance on every setRepeatTaskFinalTime call. endsOnClickListener uses
     * it with !!, which works because setInitialFieldValues ends with that call.
     */
    private var dateTimeFunctions: DateTimeFunctions? = null
    /**
     * Created in setInitialFieldValues, which also registers this fragment as its callback, so
     * onFinishDialog receives the picked date.
     */
    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    /**
     * End date in epoch milliseconds. It starts at the time setInitialFieldValues runs and then
     * follows the stored or picked end date.
     */
    private var repetitionEndTime: Long? = null
    /**
     * Full localized day names. onViewCreated drops the null and empty entries, so afterwards
     * index 0 is Sunday and a Calendar day number n maps to index n - 1.
     */
    private lateinit var fullWeekDays: Array<String?>
    private var dayIndex = 0
    private var monthIndex = 0

    // Opens the end date picker, limited to the first date on which the repetition can occur.
    private var endsOnClickListener: View.OnClickListener = View.OnClickListener {
        // The isAdded check keeps a second tap from showing the picker again while it is already
        // on screen. instance starts at now and is moved to the earliest allowed end date for the
        // current repetition type.
        if (!datePickerDialogFragment!!.isAdded) {
            val instance = Calendar.getInstance()
            // Any type other than 1, 2 or 3, including daily, gets a minimum of 24 hours from now.
            when (repetitionType) {
                1 -> {
                    // Checkbox i stands for Calendar day i + 1. The loop runs from Saturday down
                    // to Sunday, and each checked box overwrites daysToAdd, so the lowest checked
                    // index decides. A checked box for today keeps the value from the box before
                    // it. Example: today is Wednesday (4) and Monday and Friday are checked.
                    // Friday gives 6 - 4 = 2, then Monday gives 7 - 4 + 2 = 5, so the minimum is
                    // five days ahead.
                    var daysToAdd = 0
                    for (i in binding.weekDaysLayout.childCount - 1 downTo 0) {
                        if ((binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked) {
                            val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            val dayOfWeek = i + 1
                            if (today < dayOfWeek) {
                                daysToAdd = dayOfWeek - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                            } else if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) > dayOfWeek) {
                                daysToAdd = 7 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + dayOfWeek
                            }
                        }
                    }
                    instance.add(Calendar.DAY_OF_MONTH, daysToAdd)
                }
                // Monthly: the minimum is the chosen day in this month, or in the next month when
                // that day has already passed. Example: today is the 20th and the field shows 15,
                // so the minimum is the 15th of next month.
                2 -> {
                    instance.set(Calendar.DAY_OF_MONTH, binding.everySpecificValue.text.toString().toInt())
                    if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > binding.everySpecificValue.text.toString().toInt()) {
                        instance.add(Calendar.MONTH, 1)
                    }
                }
                // Yearly: month and day come from the two fields. A month later in the year keeps
                // this year, and the same month keeps it unless the day has already passed; an
                // earlier month moves to next year. Example: today is 10 March and the fields show
                // 5 January, so the minimum is 5 January next year.
                3 -> {
                    instance.set(
                        Calendar.MONTH,
                        dateTimeFunctions!!.getLocaleMonthNumber(
                            binding.everySpecificValue2.text.toString()
                        ).toInt() - 1
                    )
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
            // The picker opens on the end date currently held in calendar, while setMinDate stops
            // any earlier date from being picked.
            datePickerDialogFragment!!.setCurrentDate(calendar.timeInMillis)
            datePickerDialogFragment!!.setMinDate(instance.timeInMillis)
            datePickerDialogFragment!!.show(parentFragmentManager, "Date_picker")
        }
    }

    /**
     * Order matters here. Arguments must be read before anything touches repetitionModel or
     * repetitionObject, and the recycler views must exist before adapters are set on them.
     * Listeners are attached last, so setting the initial field values does not fire them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFragmentArguments()
        // Compacts the day names to the seven real days so that fullWeekDays[0] is Sunday; the
        // weekday field starts on that first name.
        val days: MutableList<String?> = ArrayList()
        for (i in fullWeekDays.indices) {
            if (fullWeekDays[i] != null && fullWeekDays[i]!!.length > 0) {
                days.add(fullWeekDays[i]!!)
            }
        }
        fullWeekDays = days.toTypedArray()
        binding.monthOption2Weekdays.setText(fullWeekDays[0])
        // These data-binding variables drive the layout from the stored type. getRepetitionType
        // also switches the monthly layout to its first option when the type is 2.
        binding.repetition = repetitionModel.repetitionType
        binding.repetitionType = getRepetitionType(repetitionModel.repetitionType)
        binding.repetitionTypeLabel = getRepetitionTypeLabel(repetitionModel.repetitionType)
        binding.isNeverEndRepetition = repetitionModel.isNeverEndRepetition
        initViews(view)
        setInitialFieldValues()
        initializeListViewAdapters()
        setListeners()
    }

    /**
     * Day names are loaded here, before any view exists, in the language from
     * CommonUtils.getLocaleWithUserLanguage, which the number and date formatters in this class
     * also use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shortWeekDays = DateFormatSymbols.getInstance(CommonUtils.getLocaleWithUserLanguage()).shortWeekdays
        fullWeekDays = DateFormatSymbols.getInstance(CommonUtils.getLocaleWithUserLanguage()).weekdays
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout uses data binding, and its root becomes the fragment's view.
        binding = DataBindingUtil.inflate(inflater, R.layout.repeat_task_layout, container, false)
        return binding.root
    }

    /**
     * Must run after onCreateView, since it reads both the binding and the view tree.
     */
    fun initViews(view: View) {
        setLayoutTitle()
        bottomSheetScrollLayout = view.findViewById(R.id.bottom_scroll_layout)
        setRecyclerViews()
    }

    /**
     * A type of "event" or "task", in any case, picks the matching title. Any other non-empty type
     * leaves the layout's own title, and a missing or empty type uses the task title.
     */
    private fun setLayoutTitle() {
        if (!StringUtils.isEmpty(repeatType)) {
            when (repeatType!!.lowercase(Locale.ROOT)) {
                "event" -> binding.layoutTitle.text = getString(R.string.repeat_event)
                "task" -> binding.layoutTitle.text = getString(R.string.repeat_task)
            }
        } else {
            binding.layoutTitle.text = getString(R.string.repeat_task)
        }
    }

    /**
     * The six popup lists are built in code rather than in the layout. Each gets 12dp top and 16dp
     * bottom padding and a vertical LinearLayoutManager, since a RecyclerView shows nothing
     * without a layout manager.
     */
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

    /**
     * Called only after setInitialFieldValues, so the initial checks on radios and day boxes run
     * without triggering these listeners.
     */
    fun setListeners() {
        // Back is forwarded only to the two known host activities. In any other host the button
        // does nothing.
        binding.backBtn.setOnClickListener {
            if (context is ConnectSingleTaskActivity) {
                (context as ConnectSingleTaskActivity?)!!.onBackPressed()
            } else if (context is ConnectEventSingleViewActivity) {
                (context as ConnectEventSingleViewActivity?)!!.onBackPressed()
            }
        }

        // option1 and option2 are kept mutually exclusive by hand. Choosing option1 (day of month)
        // clears the stored week days and week position; choosing option2 clears the stored day of
        // month. Either one then rebuilds the summary, which writes the fields again from whatever
        // the new option's template contains.
        binding.option1.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    binding.option2.isChecked = false
                    binding.monthOption1 = true
                    repetitionObject?.repetitionDaysOfWeek = ArrayList()
                    repetitionObject?.repetitionWeekType = -1
                    setRepeatTaskFinalTime()
                }
            }
        })
        binding.option2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    binding.option1.isChecked = false
                    binding.monthOption1 = false
                    repetitionObject?.repetitionDayOfMonth = -1
                    setRepeatTaskFinalTime()
                }
            }
        })

        // The task host receives the model object itself, while the event host receives it
        // converted to a JSONObject through Gson serialization. Hosts of other types receive
        // nothing.
        binding.positiveButton.setOnClickListener(View.OnClickListener {
            if (context is ConnectSingleTaskActivity) {
                (context as ConnectSingleTaskActivity?)!!.setRepetionObject(repetitionObject!!)
            } else if (context is ConnectEventSingleViewActivity) {
                (context as ConnectEventSingleViewActivity?)!!.setRepeatEventObject(
                    JSONObject(
                        Gson().toJson(repetitionObject)
                    )
                )
            }
        })

        // Each field opens its own popup. The two day fields share showSpecificValuePopup, which
        // uses the tapped view as both anchor and header source.
        binding.repeatsValue.setOnClickListener(View.OnClickListener {
            showRepeatTypePopup()
        })
        binding.everyValue.setOnClickListener(View.OnClickListener {
            showEveryValuePopup()
        })
        binding.everySpecificValue.setOnClickListener(View.OnClickListener {
            showSpecificValuePopup(it)
        })
        binding.everySpecificValueMonth.setOnClickListener(View.OnClickListener {
            showSpecificValuePopup(it)
        })
        binding.everySpecificValue2.setOnClickListener(View.OnClickListener {
            showSpecificValue2Popup(it)
        })
        binding.monthOption2Value1.setOnClickListener(View.OnClickListener {
            showMonthOption2NumbersPopup()
        })
        binding.monthOption2Weekdays.setOnClickListener(View.OnClickListener {
            showMonthOption2WeekdaysPopup()
        })
        // The end radios are also kept exclusive by hand. Choosing an end date makes the date text
        // black and tappable; choosing never greys it out and removes the tap. The summary is
        // rebuilt on both check and uncheck, so one switch rebuilds it twice, each time from the
        // current radio state.
        binding.tillOnRadioBtn.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.tillNeverRadioBtn.isChecked = false
                binding.endOnValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                binding.endOnValue.setOnClickListener(endsOnClickListener)
            }
            setRepeatTaskFinalTime()
        }
        binding.tillNeverRadioBtn.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.tillOnRadioBtn.isChecked = false
                binding.endOnValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.bottom_nav_disable_icon_color
                    )
                )
                binding.endOnValue.setOnClickListener(null)
            }
            setRepeatTaskFinalTime()
        }

        // setInitialFieldValues set the radios before these listeners existed, so the end date's
        // click state is set here to match them.
        if (binding.tillOnRadioBtn.isChecked) {
            binding.endOnValue.setOnClickListener(endsOnClickListener)
        } else binding.endOnValue.setOnClickListener(null)


        // Labels the first seven children with short names starting at index 1, so child i - 1 is
        // Calendar day i. weekDaysLayout must hold at least seven CustomCheckBox children.
        for (i in 1..7) {
            (binding.weekDaysLayout.getChildAt(i - 1) as CustomCheckBox).text = shortWeekDays[i]
        }

        for (i in 0 until binding.weekDaysLayout.childCount) {
            val customCheckBox =
                binding.weekDaysLayout.getChildAt(i) as CustomCheckBox
            // Example of the fallback: unchecking the last checked box on a Tuesday (DAY_OF_WEEK
            // 3) rechecks child 2. That recheck fires the box's own listener, which also rebuilds
            // the summary.
            customCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // Keep at least one week day selected; fall back to today's day.
                if (!isChecked) {
                    var needToSelect = true
                    for (j in 0 until binding.weekDaysLayout.childCount) {
                        val customCheckBox1 =
                            binding.weekDaysLayout.getChildAt(j) as CustomCheckBox
                        if (customCheckBox1.isChecked) {
                            needToSelect = false
                            break
                        }
                    }
                    if (needToSelect) {
                        val position = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
                        val customCheckBox1 =
                            binding.weekDaysLayout.getChildAt(position) as CustomCheckBox
                        customCheckBox1.isChecked = true
                    }
                }
                setRepeatTaskFinalTime()
            }
        }
    }

    /**
     * Reads the "repetition" parcelable and the "type" string. When no repetition is passed, both
     * model fields get new empty RepetitionModel instances. With no arguments at all, nothing is
     * assigned. Any exception is logged and swallowed.
     */
    fun getFragmentArguments() {
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("repetition") && requireArguments().getParcelable<Parcelable>(
                        "repetition"
                    ) != null) {
                    repetitionObject = requireArguments().getParcelable("repetition")
                    repetitionModel = requireArguments().getParcelable<RepetitionModel>("repetition")!!
                } else {
                    repetitionObject = RepetitionModel()
                    repetitionModel = RepetitionModel()
                }
                if (requireArguments().getString("type") != null) {
                    repeatType = requireArguments().getString("type")
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    // Fills the repeat form from the stored repetition settings, or applies defaults when there are none.
    private fun setInitialFieldValues() {
        // A local DateTimeFunctions shadows the field here; the field itself is set later by
        // setRepeatTaskFinalTime.
        try {
            val dateTimeFunctions = DateTimeFunctions()
            monthValueArray = Array(12) { _ -> "" }
            monthValueArray.apply {
                for (i in 0..11)
                    this[i] = dateTimeFunctions.getLocaleMonthName(i)
            }

            monthOption2NumbersArray = resources.getStringArray(R.array.repeat_event_month_number_types)

            // The end time starts at now and changes only if a stored end date is found below or a
            // date is picked later.
            repetitionEndTime = Calendar.getInstance().timeInMillis

            // The picker is created here, before setListeners attaches the end date listener that
            // shows it.
            datePickerDialogFragment = DatePickerDialogFragment()
            datePickerDialogFragment?.setDatePickerCallBack(this)

            // Event types use their own list; a missing type or any other value uses the task
            // list.
            repeatTaskTypes = repeatType?.let {
                if (it.lowercase() == "event") requireContext().resources.getStringArray(R.array.repeat_event_types) else requireContext().resources.getStringArray(
                    R.array.repeat_task_types
                )
            } ?: requireContext().resources.getStringArray(R.array.repeat_task_types)

            // "^0+(?!$)" strips leading zeros from the formatted numbers
            if (repetitionObject == null || repetitionObject?.repetitionType ?: -1 < 0) {
                // Defaults when nothing is stored or the stored type is negative: every 1, today's
                // day of month, the current month, never ending with today's date in the end
                // field, and only today's weekday checked. Example: opened on 7 May, the day field
                // shows 7 and the month field May.
                binding.everyValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1).replace("^0+(?!$)".toRegex(), ""))
                binding.everySpecificValue.setText(SimpleDateFormat("d", CommonUtils.getLocaleWithUserLanguage()).format(Calendar.getInstance().time).replace("^0+(?!$)".toRegex(), ""))
                binding.everySpecificValue2.text = dateTimeFunctions.getLocaleMonthName(Calendar.getInstance().get(Calendar.MONTH))
                binding.tillNeverRadioBtn.isChecked = true
                binding.tillOnRadioBtn.isChecked = false
                binding.endOnValue.text = SimpleDateFormat("dd MMM yyyy", CommonUtils.getLocaleWithUserLanguage()).format(Calendar.getInstance().time)
                binding.endOnValue.setOnClickListener(null)

                // Child DAY_OF_WEEK - 1 is today's box, matching the labels that setListeners
                // gives the children.
                for (i in 0 until binding.weekDaysLayout.childCount)
                    (binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked = false
                (binding.weekDaysLayout.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) as CustomCheckBox).isChecked = true
            } else {
                // The stored type is copied first, because setRepeatTaskFinalTime writes
                // repetitionType back into the model.
                repetitionType = repetitionObject!!.repetitionType

                // A stored interval that is zero or negative falls back to 1.
                if (repetitionObject!!.howOftenRepetition > 0)
                    binding.everyValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(repetitionObject!!.howOftenRepetition).replace("^0+(?!$)".toRegex(), ""))
                else
                    binding.everyValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1))


                // Monthly keeps its day in everySpecificValueMonth and the other types in
                // everySpecificValue. With no stored day, the field shows a localized 1.
                if (repetitionObject!!.repetitionDayOfMonth > 0) {
                    if (repetitionObject!!.repetitionType == 2) {
                        binding.everySpecificValueMonth.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(repetitionObject!!.repetitionDayOfMonth).replace("^0+(?!$)".toRegex(), ""))
                    } else
                        binding.everySpecificValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(repetitionObject!!.repetitionDayOfMonth).replace("^0+(?!$)".toRegex(), ""))
                } else {
                    if (repetitionObject!!.repetitionType == 2) {
                        binding.everySpecificValueMonth.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1).replace("^0+(?!$)".toRegex(), "").toInt()).replace("^0+(?!$)".toRegex(), ""))
                    } else
                        binding.everySpecificValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1).replace("^0+(?!$)".toRegex(), "").toInt()).replace("^0+(?!$)".toRegex(), ""))
                }


                // The stored month name is used only when a day of month is also stored. The month
                // value is passed to getLocaleMonthName, which takes the 0-based months that
                // setRepeatTaskFinalTime stores.
                if (repetitionObject!!.repetitionDayOfMonth > 0) {
                    binding.everySpecificValue2.text = dateTimeFunctions.getLocaleMonthName(repetitionObject!!.repetitionMonthOfYear)
                } else {
                    binding.everySpecificValue2.text = dateTimeFunctions.getLocaleMonthName(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1).toInt())
                }

                // A negative week type means none is stored, so the field keeps its text.
                // Otherwise the value is used directly as an index into the week position array.
                if (repetitionObject!!.repetitionWeekType >= 0)
                    binding.monthOption2Value1.setText(monthOption2NumbersArray[repetitionObject!!.repetitionWeekType])

                // Stored week days are Calendar numbers from 1 to 7. For monthly, each entry sets
                // the weekday field, so the last one wins; for other types each entry n checks box
                // n - 1. Example: weekly [2, 4] checks children 1 and 3.
                if (repetitionObject!!.repetitionDaysOfWeek?.size ?: 0 > 0) {
                    for (i in 0 until binding.weekDaysLayout.childCount)
                        (binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked = false

                    for (i in 0 until repetitionObject!!.repetitionDaysOfWeek!!.size) {
                        if (repetitionType == 2 && repetitionObject!!.repetitionDaysOfWeek!![i].toInt() >= 0)
                            binding.monthOption2Weekdays.setText(fullWeekDays[repetitionObject!!.repetitionDaysOfWeek!![i].toInt() - 1])
                        else
                            (binding.weekDaysLayout.getChildAt(repetitionObject!!.repetitionDaysOfWeek!![i].toInt() - 1) as CustomCheckBox).isChecked = true
                    }
                } else {
                    // With no stored days, only today's box is checked.
                    for (i in 0 until binding.weekDaysLayout.childCount)
                        (binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked = false
                    (binding.weekDaysLayout.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) as CustomCheckBox).isChecked = true
                }

                // For monthly, the first option (day of month) is shown unless a week position is
                // stored.
                if (repetitionObject!!.repetitionType == 2)
                    binding.setMonthOption1(!(repetitionObject!!.repetitionWeekType >= 0))


                // A never-ending repetition still fills the disabled end field with today's date.
                if (repetitionObject!!.isNeverEndRepetition) {
                    binding.endOnValue.text = SimpleDateFormat("dd MMM yyyy", CommonUtils.getLocaleWithUserLanguage()).format(Calendar.getInstance().time)
                    binding.tillOnRadioBtn.isChecked = false
                    binding.tillNeverRadioBtn.isChecked = true
                } else if (repetitionObject!!.repetitionEndDate > 0 && repetitionObject!!.repetitionEndMonth > 0 && repetitionObject!!.repetitionEndYear > 0) {
                    // The stored month is 1-based, so Calendar.MONTH gets month - 1; the time of
                    // day in calendar stays as it was. If any stored part is not positive, the end
                    // radios keep their layout defaults.
                    calendar.set(Calendar.DAY_OF_MONTH, repetitionObject!!.repetitionEndDate)
                    calendar.set(Calendar.MONTH, repetitionObject!!.repetitionEndMonth - 1)
                    calendar.set(Calendar.YEAR, repetitionObject!!.repetitionEndYear)
                    repetitionEndTime = calendar.timeInMillis
                    // The model's end time is refreshed from the rebuilt date.
                    repetitionObject!!.setRepetitionEndTime(repetitionEndTime!!)
                    binding.endOnValue.text = SimpleDateFormat("dd MMM yyyy", CommonUtils.getLocaleWithUserLanguage()).format(calendar.time)
                    binding.tillOnRadioBtn.isChecked = true
                    binding.tillNeverRadioBtn.isChecked = false
                }
            }

            // Rebuilds the summary from the filled fields. This also writes them back into
            // repetitionObject and sets the dateTimeFunctions field.
            setRepeatTaskFinalTime()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Refreshes the list to every type except the one shown, then builds a new popup on each call.
     * The popup holds a header repeating the current value with a down arrow, a 1dp divider and
     * the shared list. Being focusable and outside-touchable lets a tap outside close it.
     */
    private fun showRepeatTypePopup() {

        (repeatTypeRecyclerViewAdapter)?.setPopUpArrayValues(
            getAdapterValueArray(binding.repeatsValue,repeatTaskTypes)
        )
        repeatTypepopupWindow = PopupWindow(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        repeatTypepopupWindow?.let {
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.animationStyle = android.R.style.Animation_Dialog
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))

            // lateinit lets the post block below read the header that is created inside the apply
            // block.
            lateinit var headertextView: CustomTextView
            val layout = LinearLayout(context).apply {
                setBackgroundColor(requireContext().resources.getColor(R.color.dropdown_list_bgcolor))
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(10, 10, 10, 10) // Set left, top, right, bottom margins
                    marginStart = 10 // Alternative: Left and right (depending on RTL support)
                    marginEnd = 10
                }
                repeatTypeRecyclerView!!.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                }

                headertextView = CustomTextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text=binding.repeatsValue.text
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, CommonUtils.getTintedDrawable(requireContext().let { ContextCompat.getDrawable(it, R.drawable.ic_repeat_dropdown_arrow) }, CommonUtils.getHtmlColorCodeFromColor(context, R.color.bottom_nav_disable_icon_color)), null
                    )
                    setCompoundDrawablePadding(int2dp(context, 8))
                    setPaddingRelative(
                        int2dp(context,32),
                        int2dp(context,24),
                        int2dp(context,24),
                        int2dp(context,24))
                    setTextColor(binding.repeatsValue.textColors)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F) // Text size 15sp
                }
                addView(headertextView)

                addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        int2dp(context,1)
                    )
                    setBackgroundColor(requireContext().resources.getColor(R.color.list_divider_color))
                })

                // Detaches the list from the previous popup's layout, because adding a view that
                // still has a parent throws IllegalStateException.
                if (repeatTypeRecyclerView!!.parent != null) {
                    (repeatTypeRecyclerView!!.parent as ViewGroup).removeView(repeatTypeRecyclerView)
                }
                repeatTypeRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
                addView(repeatTypeRecyclerView)
            }
            it.contentView = layout
            it.elevation = int2dp(context,10).toFloat()
            // **Ensure the width matches the content dynamically**
            layout.post {
                // Runs after the first layout pass, when measured widths exist. Header and list
                // both get the wider of the two widths, and a list taller than 250dp is capped so
                // it scrolls. Example: a 180px header and a 220px list both end up 220px wide.
                val layoutParams = layout.layoutParams
                val recyclerViewLayoutParams = repeatTypeRecyclerView!!.layoutParams as LinearLayout.LayoutParams

                layoutParams.width = maxOf(headertextView.width, repeatTypeRecyclerView!!.width)
                recyclerViewLayoutParams.width = maxOf(headertextView.width, repeatTypeRecyclerView!!.width) // Adjust recyclerView width

                layout.layoutParams = layoutParams
                if(repeatTypeRecyclerView!!.height > int2dp(context,250)) {
                    recyclerViewLayoutParams.height = int2dp(context,250)
                }
                repeatTypeRecyclerView!!.layoutParams = recyclerViewLayoutParams
            }
            // With NO_GRAVITY the popup is placed at the anchor's x and y, which are its position
            // inside its parent, plus 20px down.
            it.showAtLocation(binding.repeatsValue, Gravity.NO_GRAVITY, binding.repeatsValue.x.toInt(), binding.repeatsValue.y.toInt()+20)
        }
    }

    /**
     * Same structure as the repeat type popup, for the thirty every values minus the current one.
     * The arrow here is loaded through resources.getDrawable rather than ContextCompat.
     */
    private fun showEveryValuePopup() {

        (everyValueRecyclerViewAdapter)?.setPopUpArrayValues(
            getAdapterValueArray(binding.everyValue,everyValueArray)
        )
        everyValuePopupWindow = PopupWindow(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        everyValuePopupWindow?.let {
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.animationStyle = android.R.style.Animation_Dialog
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))

            lateinit var headertextView: CustomTextView
            val layout = LinearLayout(context).apply {
                setBackgroundColor(requireContext().resources.getColor(R.color.dropdown_list_bgcolor))
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(10, 10, 10, 10) // Set left, top, right, bottom margins
                    marginStart = 10 // Alternative: Left and right (depending on RTL support)
                    marginEnd = 10
                }
                everyTypeRecyclerListView!!.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }

                headertextView = CustomTextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text=binding.everyValue.text
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, CommonUtils.getTintedDrawable(requireContext().resources.getDrawable(R.drawable.ic_repeat_dropdown_arrow), CommonUtils.getHtmlColorCodeFromColor(context, R.color.bottom_nav_disable_icon_color)), null
                    )
                    setCompoundDrawablePadding(int2dp(context, 8))
                    setPaddingRelative(
                        int2dp(context,32),
                        int2dp(context,24),
                        int2dp(context,24),
                        int2dp(context,24))
                    setTextColor(binding.everyValue.textColors)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F) // Text size 15sp
                }
                addView(headertextView)

                addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        int2dp(context,1)
                    )
                    setBackgroundColor(requireContext().resources.getColor(R.color.list_divider_color))
                })

                if (everyTypeRecyclerListView!!.parent != null) {
                    (everyTypeRecyclerListView!!.parent as ViewGroup).removeView(everyTypeRecyclerListView)
                }
                everyTypeRecyclerListView!!.overScrollMode = View.OVER_SCROLL_NEVER
                addView(everyTypeRecyclerListView)
            }
            it.contentView = layout
            it.elevation = int2dp(context,10).toFloat()
            // **Ensure the width matches the content dynamically**
            layout.post {
                val layoutParams = layout.layoutParams
                val recyclerViewLayoutParams = everyTypeRecyclerListView!!.layoutParams as LinearLayout.LayoutParams

                layoutParams.width = maxOf(headertextView.width, everyTypeRecyclerListView!!.width)
                recyclerViewLayoutParams.width = maxOf(headertextView.width, everyTypeRecyclerListView!!.width) // Adjust recyclerView width

                layout.layoutParams = layoutParams
                if(everyTypeRecyclerListView!!.height > int2dp(context,250)) {
                    recyclerViewLayoutParams.height = int2dp(context,250)
                }
                everyTypeRecyclerListView!!.layoutParams = recyclerViewLayoutParams
            }
            it.showAtLocation(binding.everyValue, Gravity.NO_GRAVITY, binding.everyValue.x.toInt(), binding.everyValue.y.toInt()+20)
        }
    }

    // Builds and shows the day value list in a popup anchored to the tapped view,
    // with a header repeating the current value and the list capped at 250dp high.
    private fun showSpecificValuePopup(view: View) {
        // The tapped field is first set to the first day value, so the header shows it and the
        // list leaves it out. Opening this popup therefore replaces the field's earlier day with
        // day 1, whether or not another day is then picked.
        if (dayRecyclerViewAdapter != null) {
            if (view is CustomTextView) {
                val textView: CustomTextView = view
                textView.text = dayValueArray[0]
            }
            dayRecyclerViewAdapter!!.setPopUpArrayValues(getAdapterValueArray(view, dayValueArray))
        }

        dayPopupWindow = PopupWindow(WRAP_CONTENT, WRAP_CONTENT)
        dayPopupWindow!!.isFocusable = true
        dayPopupWindow!!.isOutsideTouchable = true
        dayPopupWindow!!.animationStyle = android.R.style.Animation_Dialog
        dayPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.setBackgroundColor(context.resources.getColor(R.color.dropdown_list_bgcolor))
        layout.orientation = VERTICAL
        val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.setMargins(10, 10, 10, 10)
        params.marginStart = 10
        params.marginEnd = 10
        layout.layoutParams = params
        // New WRAP_CONTENT params on each show undo the width and height set by the previous post
        // block.
        val rlparams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        dayRecyclerView!!.layoutParams = rlparams
        val optionView = CustomTextView(context)
        optionView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The header copies text and colour only when the anchor is a CustomTextView.
        if (view is CustomTextView) {
            optionView.text = view.text
            optionView.setTextColor(view.textColors)
        }
        optionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null,
            CommonUtils.getTintedDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_repeat_dropdown_arrow),
                CommonUtils.getHtmlColorCodeFromColor(this.context, R.color.bottom_nav_disable_icon_color)
            ),
            null
        )
        optionView.compoundDrawablePadding = Utils.int2dp(context, 8)
        optionView.setPaddingRelative(
            Utils.int2dp(context, 32), Utils.int2dp(context, 24),
            Utils.int2dp(context, 24), Utils.int2dp(context, 24)
        )
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        layout.addView(optionView)
        val separator = View(context)
        separator.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, Utils.int2dp(context, 1))
        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.list_divider_color))
        layout.addView(separator)
        if (dayRecyclerView!!.parent != null) {
            (dayRecyclerView!!.parent as ViewGroup).removeView(dayRecyclerView)
        }
        dayRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        layout.addView(dayRecyclerView)
        dayPopupWindow!!.contentView = layout
        dayPopupWindow!!.elevation = Utils.int2dp(context, 10).toFloat()

        // coerceAtLeast takes the wider of header and list, the same width rule the other popups
        // use.
        layout.post {
            val layoutParams = layout.layoutParams
            val rlparams = dayRecyclerView!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = optionView.width.coerceAtLeast(dayRecyclerView!!.width)
            rlparams.width = optionView.width.coerceAtLeast(dayRecyclerView!!.width)
            layout.layoutParams = layoutParams
            if (dayRecyclerView!!.height > Utils.int2dp(this.context, 250)) {
                rlparams.height = Utils.int2dp(this.context, 250)
            }
            dayRecyclerView!!.layoutParams = rlparams
        }
        dayPopupWindow!!.showAtLocation(view, Gravity.NO_GRAVITY, view.x.toInt(), (view.y.toInt() + 20))
    }

    // Builds and shows the month value list in a popup anchored to the tapped view.
    private fun showSpecificValue2Popup(view: View) {
        // A local copy lets the null check smart-cast the mutable field.
        val monthRecyclerViewAdapter = this.monthRecyclerViewAdapter
        if (monthRecyclerViewAdapter != null) {
            // The month choices are the twelve names minus the one currently shown.
            monthRecyclerViewAdapter.setPopUpArrayValues(getAdapterValueArray(view, monthValueArray))
        }
        monthPopupWindow = PopupWindow(WRAP_CONTENT, WRAP_CONTENT)
        monthPopupWindow!!.isFocusable = true
        monthPopupWindow!!.isOutsideTouchable = true
        monthPopupWindow!!.animationStyle = android.R.style.Animation_Dialog

        monthPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.setBackgroundColor(context.resources.getColor(R.color.dropdown_list_bgcolor))
        layout.orientation = VERTICAL
        val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.setMargins(10, 10, 10, 10)
        params.marginStart = 10
        params.marginEnd = 10
        layout.layoutParams = params
        val rlparams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        monthRecyclerView!!.layoutParams = rlparams

        val optionView = CustomTextView(context)
        optionView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        if (view is CustomTextView) {
            optionView.text = view.text
            optionView.setTextColor(view.textColors)
        }
        optionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null,
            CommonUtils.getTintedDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_repeat_dropdown_arrow),
                CommonUtils.getHtmlColorCodeFromColor(this.context, R.color.bottom_nav_disable_icon_color)
            ),
            null
        )
        optionView.compoundDrawablePadding = Utils.int2dp(context, 8)
        optionView.setPaddingRelative(
            Utils.int2dp(context, 32), Utils.int2dp(context, 24),
            Utils.int2dp(context, 24), Utils.int2dp(context, 24)
        )
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        layout.addView(optionView)

        val separator = View(context)
        separator.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, Utils.int2dp(context, 1))
        separator.setBackgroundColor(context.resources.getColor(R.color.list_divider_color))
        layout.addView(separator)

        if (monthRecyclerView!!.parent != null) {
            (monthRecyclerView!!.parent as ViewGroup).removeView(monthRecyclerView)
        }
        monthRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        layout.addView(monthRecyclerView)

        monthPopupWindow!!.contentView = layout
        monthPopupWindow!!.elevation = Utils.int2dp(context, 10).toFloat()

        layout.post {
            val layoutParams = layout.layoutParams
            val dropDownRlParams = monthRecyclerView!!.layoutParams as LinearLayout.LayoutParams

            layoutParams.width = optionView.width.coerceAtLeast(monthRecyclerView!!.width)
            dropDownRlParams.width = optionView.width.coerceAtLeast(monthRecyclerView!!.width)
            layout.layoutParams = layoutParams
            if (monthRecyclerView!!.height > Utils.int2dp(this.context, 250)) {
                dropDownRlParams.height = Utils.int2dp(this.context, 250)
            }
            monthRecyclerView!!.layoutParams = dropDownRlParams
        }
        monthPopupWindow!!.showAtLocation(view, Gravity.NO_GRAVITY, view.x.toInt(), (view.y.toInt() + 20))
    }


    /**
     * Lists the week positions other than the current one. Its header uses a different arrow
     * drawable from the day, month and every popups.
     */
    private fun showMonthOption2NumbersPopup() {
        monthlyOption2NumberAdapter?.setPopUpArrayValues(getAdapterValueArray(binding.monthOption2Value1, monthOption2NumbersArray))

        monthOption2NumbersPopupWindow = PopupWindow(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val popupWindow = monthOption2NumbersPopupWindow
        popupWindow?.apply {
            isFocusable = true
            isOutsideTouchable = true
            animationStyle = android.R.style.Animation_Dialog
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        val container = LinearLayout(context).apply {
            setBackgroundColor(requireContext().resources.getColor(R.color.dropdown_list_bgcolor))
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(10, 10, 10, 10)
                marginStart = 10
                marginEnd = 10
            }
        }



        // Resetting the list's params before reuse undoes the width and height that the previous
        // post block set.
        monthNumberRecyclerView!!.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        val header = CustomTextView(requireContext())
        header.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        header.text = binding.monthOption2Value1.text
        val arrowRight = CommonUtils.getTintedDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.arrow_collapsed_black_icon), CommonUtils.getHtmlColorCodeFromColor(getContext(), R.color.bottom_nav_disable_icon_color))
        header.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowRight, null)
        header.compoundDrawablePadding = Utils.int2dp(getContext(), 8)
        header.setPaddingRelative(
            Utils.int2dp(getContext(), 32),
            Utils.int2dp(getContext(), 24),
            Utils.int2dp(getContext(), 24),
            Utils.int2dp(getContext(), 24)
        )
        header.setTextColor(binding.monthOption2Value1.textColors)
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        container.addView(header)

        val space = View(context)
        space.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            Utils.int2dp(context, 1)
        )
        space.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.list_divider_color))
        container.addView(space)
        if (monthNumberRecyclerView!!.parent != null)
            (monthNumberRecyclerView!!.parent as ViewGroup).removeView(
                monthNumberRecyclerView
            )
        monthNumberRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        container.addView(monthNumberRecyclerView)

        // popupWindow is not null here, because it was assigned just above.
        popupWindow!!.contentView = container
        popupWindow.elevation = Utils.int2dp(requireContext(), 10).toFloat()
        // After layout, give header and list the same width and cap the list height
        container.post {
            val containerParams = container.layoutParams
            val listParams =
                monthNumberRecyclerView!!.layoutParams as LinearLayout.LayoutParams
            containerParams.width = Math.max(header.width, monthNumberRecyclerView!!.width)
            listParams.width = Math.max(header.width, monthNumberRecyclerView!!.width)
            container.layoutParams = containerParams
            if (monthNumberRecyclerView!!.height > Utils.int2dp(context, 250))
                listParams.height = Utils.int2dp(context, 250)
            monthNumberRecyclerView!!.layoutParams = listParams
        }
        popupWindow.showAtLocation(
            binding.monthOption2Value1,
            Gravity.NO_GRAVITY,
            binding.monthOption2Value1.x.toInt(),
            binding.monthOption2Value1.y.toInt() + 20
        )

    }

    /**
     * Lists the full day names other than the one shown. fullWeekDays has been compacted by then,
     * so all seven entries are real days.
     */
    private fun showMonthOption2WeekdaysPopup() {
        monthlyOption2DaysAdapter?.setPopUpArrayValues(getAdapterValueArray(binding.monthOption2Weekdays, fullWeekDays))
        monthOption2WeekDaysPopupWindow = PopupWindow(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val popupWindow = monthOption2WeekDaysPopupWindow
        popupWindow?.apply {
            isFocusable = true
            isOutsideTouchable = true
            animationStyle = android.R.style.Animation_Dialog
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        val container = LinearLayout(context).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dropdown_list_bgcolor))
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(10, 10, 10, 10)
                marginStart = 10
                marginEnd = 10
            }
        }



        monthWeekDaysRecyclerView!!.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        val header = CustomTextView(requireContext())
        header.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        header.text = binding.monthOption2Weekdays.text
        val arrowRight = CommonUtils.getTintedDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.arrow_collapsed_black_icon),
            CommonUtils.getHtmlColorCodeFromColor(getContext(), R.color.bottom_nav_disable_icon_color))
        header.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowRight, null)
        header.compoundDrawablePadding = Utils.int2dp(getContext(), 8)
        header.setPaddingRelative(
            Utils.int2dp(getContext(), 32),
            Utils.int2dp(getContext(), 24),
            Utils.int2dp(getContext(), 24),
            Utils.int2dp(getContext(), 24)
        )
        header.setTextColor(binding.monthOption2Weekdays.textColors)
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        container.addView(header)

        val space = View(context)
        space.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            Utils.int2dp(context, 1)
        )
        space.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.list_divider_color))
        container.addView(space)
        if (monthWeekDaysRecyclerView!!.parent != null)
            (monthWeekDaysRecyclerView!!.parent as ViewGroup).removeView(
                monthWeekDaysRecyclerView
            )
        monthWeekDaysRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        container.addView(monthWeekDaysRecyclerView)

        popupWindow!!.contentView = container
        popupWindow.elevation = Utils.int2dp(requireContext(), 10).toFloat()
        // After layout, give header and list the same width and cap the list height
        container.post {
            val containerParams = container.layoutParams
            val listParams =
                monthWeekDaysRecyclerView!!.layoutParams as LinearLayout.LayoutParams
            containerParams.width = Math.max(header.width, monthWeekDaysRecyclerView!!.width)
            listParams.width = Math.max(header.width, monthWeekDaysRecyclerView!!.width)
            container.layoutParams = containerParams
            if (monthWeekDaysRecyclerView!!.height > Utils.int2dp(context, 250))
                listParams.height = Utils.int2dp(context, 250)
            monthWeekDaysRecyclerView!!.layoutParams = listParams
        }
        popupWindow.showAtLocation(
            binding.monthOption2Weekdays,
            Gravity.NO_GRAVITY,
            binding.monthOption2Weekdays.x.toInt(),
            binding.monthOption2Weekdays.y.toInt() + 20
        )

    }

    /**
     * Chooses a summary template by type and interval, fills its placeholders from the fields, and
     * writes each value into repetitionObject along the way. A placeholder missing from the
     * template resets its model field. Every form change calls this method.
     */
    private fun setRepeatTaskFinalTime() {
        try {
            dateTimeFunctions = DateTimeFunctions()
            var finalTime = ""
            // Placeholders in the string resources are splitConstant, then a name, then "_*^$@".
            // They are replaced with the literal String.replace, which does not treat $ or ^ as
            // regex syntax.
            val splitConstant = "*^$@_"
            val repeatTaskDescription = resources.getString(R.string.repeat_task_description)
            // The type is stored before any parsing, so an exception later still leaves it
            // updated.
            repetitionObject!!.repetitionType = repetitionType

            // ICU ordinal formatter in the user's locale, used for the day of month placeholder.
            val rbnfFormat = RuleBasedNumberFormat(
                CommonUtils.getLocaleWithUserLanguage(),
                RuleBasedNumberFormat.ORDINAL
            )
            when (repetitionType) {
                // An interval of 1 selects the singular template and anything else the plural one.
                // The every field must parse with toInt; if it does not, the catch below ends the
                // update.
                0 -> finalTime = if (binding.everyValue.text.toString().toInt() == 1) {
                    resources.getString(R.string.daily_1_description)
                } else {
                    resources.getString(R.string.daily_more_description)
                }
                1 -> finalTime = if (binding.everyValue.text.toString().toInt() == 1) {
                    resources.getString(R.string.weekly_1_description)
                } else {
                    resources.getString(R.string.weekly_more_description)
                }
                // Monthly has two template pairs: option1 for a day of month, and option2 for a
                // week position plus a weekday.
                2 -> finalTime = if (binding.option1.isChecked) {
                    if (binding.everyValue.text.toString().toInt() == 1) {
                        resources.getString(R.string.monthly_1_description)
                    } else {
                        resources.getString(R.string.monthly_more_description)
                    }
                } else {
                    if (binding.everyValue.text.toString().toInt() == 1) {
                        resources.getString(R.string.monthly_2_description)
                    } else {
                        resources.getString(R.string.monthly_2_more_description)
                    }
                }
                3 -> finalTime = if (binding.everyValue.text.toString().toInt() == 1) {
                    resources.getString(R.string.yearly_1_description)
                } else {
                    resources.getString(R.string.yearly_more_description)
                }
                // Never: the message is just the never text, and no placeholder, end date or
                // interval is written.
                4 -> {
                    finalTime = getString(R.string.never_text)
                    repetitionObject?.repetitionMessage = finalTime
                }
            }
            if (repetitionType == 4){
                // The label becomes the delete warning, with its APPTYPE placeholder replaced by
                // the lowercase event or task word.
                val toastText = getString(R.string.delete_repeat_task_toast_text)
                val apptype = if (repeatType!!.lowercase() == "event") {
                    getString(R.string.event_text).lowercase()
                } else {
                    getString(R.string.task_text).lowercase()
                }
                binding.repeatTaskFinalLabel.text =
                    toastText.replace("*^$@_APPTYPE_*^$@", apptype)
            }else {
                // With an end date, the end phrase is appended after a comma and filled with the
                // displayed end date, and the model's day, 1-based month and year come from
                // calendar. Without one, the model is marked never-ending with an end time of 0.
                if (binding.tillOnRadioBtn.isChecked) {
                    finalTime += ", " + resources.getString(R.string.repeat_task_end_time)
                    finalTime = finalTime.replace(splitConstant + "ENDDATE_*^$@", binding.endOnValue.text.toString())
                    repetitionObject?.repetitionEndTime = repetitionEndTime ?: -1L
                    repetitionObject?.setRepetitionEndDate(calendar.get(Calendar.DAY_OF_MONTH))
                    repetitionObject?.setRepetitionEndMonth(calendar.get(Calendar.MONTH) + 1)
                    repetitionObject?.setRepetitionEndYear(calendar.get(Calendar.YEAR))
                    repetitionObject?.isNeverEndRepetition = false
                } else {
                    repetitionObject?.isNeverEndRepetition = true
                    repetitionObject?.repetitionEndTime=0
                }

                // Stores the interval parsed from the every field, then puts the field's text into
                // the template.
                repetitionObject?.setHowOftenRepetition(binding.everyValue.text.toString().toInt())
                if (finalTime.contains(splitConstant + "EVERYVALUE_*^$@")) {
                    finalTime = finalTime.replace(
                        splitConstant + "EVERYVALUE_*^$@",
                        binding.everyValue.text.toString()
                    )
                }

                // Week day option changes
                if (finalTime.contains(splitConstant + "WEEKTYPE_*^$@")) {
                    finalTime = finalTime.replace(
                        splitConstant + "WEEKTYPE_*^$@", binding.monthOption2Value1.text
                        .toString()
                    )
                    // The week position is stored only when the template uses it. The option1
                    // listener is what resets it to -1.
                    repetitionObject?.repetitionWeekType =
                        getWeekType(binding.monthOption2Value1.text.toString())
                }
                // Weekly joins the names of the checked days and stores their Calendar numbers;
                // other types use the single weekday field. Example: Monday and Wednesday checked
                // give [2, 4] and the two names joined by a comma. Without this placeholder the
                // stored days become null.
                if (finalTime.contains(splitConstant + "WEEKDAYS_*^$@")) {
                    var weekDays = ""
                    val jsonArray = JSONArray()
                    if (repetitionType == 1) {
                        for (i in 0 until binding.weekDaysLayout.childCount) {
                            val checkBox: CustomCheckBox =
                                binding.weekDaysLayout.getChildAt(i) as CustomCheckBox
                            if (checkBox.isChecked) {
                                // A separator is added only once some text already exists.
                                if (weekDays.length > 1) {
                                    weekDays += ", "
                                }
                                jsonArray.put(i + 1)
                                weekDays += dateTimeFunctions!!.getLocaleWeekDayName(i + 1)
                            }
                        }
                    } else {
                        weekDays = "" + binding.monthOption2Weekdays.text
                        jsonArray.put(dateTimeFunctions!!.getLocaleWeekDayNumber(binding.monthOption2Weekdays.text.toString()))
                    }
                    // The JSONArray text goes through Gson with the type token to become an
                    // ArrayList of Int. When nothing was collected, the stored days are left as
                    // they were.
                    if (jsonArray.length() > 0)
                        repetitionObject?.repetitionDaysOfWeek =
                            Gson().fromJson(jsonArray.toString(), RepeatTaskFinalTimeTypeToken().type)
                    finalTime = finalTime.replace(splitConstant + "WEEKDAYS_*^$@", weekDays)
                } else
                    repetitionObject?.repetitionDaysOfWeek = null

                // Ordinal day (1st, 2nd, 3rd...) change
                if (finalTime.contains(splitConstant + "SPECIFICDAY_*^$@")) {
                    // Yearly takes the day from everySpecificValue and monthly from
                    // everySpecificValueMonth. The same text is then formatted with the ICU rule
                    // set %digits-ordinal; for example, 3 becomes 3rd in English.
                    if (repetitionObject != null)
                        repetitionObject?.repetitionDayOfMonth =
                            if (repetitionType == 3)
                                binding.everySpecificValue.text.toString().toInt()
                            else binding.everySpecificValueMonth.text.toString().toInt()
                    finalTime = finalTime.replace(
                        splitConstant + "SPECIFICDAY_*^$@",
                        rbnfFormat.format(
                            (if (repetitionType == 3) binding.everySpecificValue.text else binding.everySpecificValueMonth.text).toString()
                                .toLong(), "%digits-ordinal"
                        )
                    )

                } else
                    repetitionObject?.repetitionDayOfMonth = -1


                // Stores the month 0-based (the locale month number minus 1) and shows its name.
                // Without this placeholder the month becomes -1.
                if (finalTime.contains(splitConstant + "SPECIFICMONTH_*^$@")) {
                    if (repetitionObject != null)
                        repetitionObject?.setRepetitionMonthOfYear(
                            dateTimeFunctions!!.getLocaleMonthNumber(binding.everySpecificValue2.text.toString()).toInt() - 1
                        )

                    finalTime = finalTime.replace(
                        splitConstant + "SPECIFICMONTH_*^$@",
                        binding.everySpecificValue2.text.toString()
                    )

                } else
                    repetitionObject?.setRepetitionMonthOfYear(-1)


                val labelText: String
                repetitionObject?.apply {
                    repetitionMessage = finalTime
                }
                // The description and the summary are joined with an HTML line break, which
                // Html.fromHtml parses.
                labelText = repeatTaskDescription + "<br>" + finalTime
                // Only the style of the bold font typeface is used, through StyleSpan; the font
                // file itself is not applied to the text.
                val medium =
                    Typeface.createFromAsset(requireContext().assets, "fonts/" + resources.getString(R.string.bold_font))

                // The "<br>" tag becomes a single line break, so the styled range ends 3 chars earlier
                val spannableString =
                    SpannableString(Html.fromHtml(labelText))
                // Bold style and, below, the 15sp size apply from the end of the description
                // across the summary.
                spannableString.setSpan(
                    StyleSpan(medium.style),
                    repeatTaskDescription.length,
                    labelText.length - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag used for
                // the span above.
                spannableString.setSpan(
                    AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_15sp)),
                    repeatTaskDescription.length,
                    labelText.length - 3,
                    33
                )
                // Parsing the same HTML again gives text with the same offsets as spannableString,
                // so the suffix matches found here can be styled there.
                val spanText: Spanned = Html.fromHtml(labelText)
                val matcher = PATTERN.matcher(spanText)
                // Each ordinal suffix becomes superscript at 70% size. Example: in "3rd" the
                // letters "rd" are raised and shrunk.
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    val superscriptSpan = SuperscriptSpan()
                    val relativeSizeSpan = RelativeSizeSpan(0.7F)
                    spannableString.setSpan(superscriptSpan, start, end, 33)
                    spannableString.setSpan(relativeSizeSpan, start, end, 33)
                }

                binding.repeatTaskFinalLabel.text = spannableString
                // After 100ms, the form gets bottom padding equal to the bottom sheet's height
                // plus 32dp. The height is read after that delay rather than straight away.
                Handler().postDelayed({
                    binding.repeattaskConstraintLayout.setPaddingRelative(
                        0,
                        0,
                        0,
                        bottomSheetScrollLayout!!.height + Utils.int2dp(context, 32)
                    )
                }, 100)
            }
        } catch (e: Exception) {
            // A failure, such as field text that toInt cannot parse, is logged here. The model and
            // label keep whatever had already been written.
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * Turns the shown week position text back into its code by comparing it with the localized
     * strings: last is 0, first to fifth are 1 to 5, and any other text is 6.
     */
    private fun getWeekType(weekType: String): Int {


        when (weekType) {
            getString(R.string.last) -> {
                return 0
            }
            getString(R.string.first) -> {
                return 1
            }
            getString(R.string.second) -> {
                return 2
            }
            getString(R.string.third) -> {
                return 3
            }
            getString(R.string.fourth) -> {
                return 4
            }
            getString(R.string.fifth) -> {
                return 5
            }
            else -> {
                return 6
            }
        }
    }


    /**
     * Gson needs this subclass to keep the ArrayList<Int> type argument at runtime.
     */
    private class RepeatTaskFinalTimeTypeToken : TypeToken<ArrayList<Int>>() {}

    // Returns the values of the list without the one currently shown in the given view.
    private fun getAdapterValueArray(
        textView: View,
        arrayList: Array<out String?>
    ): Array<String?> {
        // The result always has one slot fewer than the source. Example: thirty every values with
        // 5 shown give 1 to 4 and 6 to 30.
        val LIST_COUNT = (arrayList.size-1)
        val value : Array<String?> = arrayOfNulls(LIST_COUNT)
        var count = 0
        // Finds the displayed text for the known fields. Any other view gives null, and the result
        // then stays all nulls.
        val currentItem = when(textView.id){
            binding.repeatsValue.id -> binding.repeatsValue.text.toString()
            binding.everyValue.id -> binding.everyValue.text.toString()
            binding.everySpecificValue.id -> binding.everySpecificValue.text.toString()
            binding.everySpecificValueMonth.id -> binding.everySpecificValueMonth.text.toString()
            binding.everySpecificValue2.id -> binding.everySpecificValue2.text.toString()
            binding.monthOption2Value1.id -> binding.monthOption2Value1.text.toString()
            binding.monthOption2Weekdays.id -> binding.monthOption2Weekdays.text.toString()
            else -> {
                null
            }
        }
        if(currentItem != null){
            for (i in arrayList) {
                // Matching ignores case. If the shown text occurs more than once, every copy is
                // skipped and the trailing slots stay null, which the adapter shows as empty rows.
                if (!i.equals(currentItem,ignoreCase = true)) {
                    // Only the repeat type list skips values beyond the result size
                    if (count < LIST_COUNT || textView.id != binding.repeatsValue.id) {
                        value[count] = i
                    }
                    count++
                }
            }
        }
        return value
    }

    // Sets up the list adapters for the repeat task popup lists and their selectable values.
    private fun initializeListViewAdapters(){
        // Each adapter starts with its list minus the current field text. The month, week position
        // and weekday fields get their first choice when empty, so there is a value to leave out.
        // Exceptions are logged, which can leave later adapters unset.
        try {
            if(repeatTaskTypes.isNotEmpty()) {
                val context = context
                val repeatTaskValueArray = getAdapterValueArray(binding.repeatsValue, repeatTaskTypes)
                repeatTypeRecyclerViewAdapter =
                    RepeatTaskPopupRecyclerViewAdapter(
                        context,
                        repeatTaskValueArray,
                        0
                    )

                repeatTypeRecyclerView!!.adapter = repeatTypeRecyclerViewAdapter

            }

            // Thirty localized numbers, with leading zeros stripped.
            everyValueArray = Array(30){
                ""
            }
            val formatter = NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage())
            for (i in 0 until 30){
                val formatValue = formatter.format((i+1)).replace("^0+(?!$)".toRegex(),"")
                everyValueArray[i] = formatValue
            }

            everyValueRecyclerViewAdapter =
                RepeatTaskPopupRecyclerViewAdapter(
                    context,
                    getAdapterValueArray(binding.everyValue,everyValueArray),
                    1
                )

            everyTypeRecyclerListView!!.adapter = everyValueRecyclerViewAdapter

            if(binding.everySpecificValue2.text.isEmpty())
                binding.everySpecificValue2.text = monthValueArray[0]
            monthRecyclerViewAdapter = RepeatTaskPopupRecyclerViewAdapter(context, getAdapterValueArray(binding.everySpecificValue2, monthValueArray),3)
            monthRecyclerView!!.adapter = monthRecyclerViewAdapter

            if(binding.monthOption2Value1.text.isEmpty()){
                binding.monthOption2Value1.text = monthOption2NumbersArray[0]
            }
            monthlyOption2NumberAdapter = RepeatTaskPopupRecyclerViewAdapter(
                context,
                getAdapterValueArray(binding.monthOption2Value1, monthOption2NumbersArray),
                4
            )
            monthNumberRecyclerView!!.adapter = monthlyOption2NumberAdapter

            if(binding.monthOption2Weekdays.text.isEmpty())
                binding.monthOption2Weekdays.text = fullWeekDays[0]
            monthlyOption2DaysAdapter = RepeatTaskPopupRecyclerViewAdapter(context, getAdapterValueArray(binding.monthOption2Weekdays, fullWeekDays),5)
            monthWeekDaysRecyclerView!!.adapter = monthlyOption2DaysAdapter

            // The day list is built last, once the month field has a value.
            setDayListAdapters()

        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }


    fun setDayListAdapters() {
        // Picks the yearly day field when the repeat type text reads yearly, and the monthly day
        // field otherwise.
        val selectedTextView: CustomTextView = if (binding.repeatsValue.text.toString().equals(getString(R.string.yearly), true)) binding.everySpecificValue else binding.everySpecificValueMonth

        // Year 1 with the selected month (January otherwise) gives the number of days to offer
        val yearlyFlag = binding.repeatsValue.text.toString().equals(getString(R.string.yearly), true)
        val today : Calendar
        if(yearlyFlag){
            today = GregorianCalendar(1,
                DateTimeFunctions().getLocaleMonthNumber(binding.everySpecificValue2.text.toString()).toInt() - 1,
                1)
        }else{
            today = GregorianCalendar(1,
                Calendar.JANUARY,
                1)
        }

        // GregorianCalendar uses Julian rules for year 1, which has no 29 February. So February
        // gives 28 days and April gives 30.
        val daysInMonth1 = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayValueArray = arrayOfNulls(daysInMonth1)

        val format = NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage())
        for (i in 0 until daysInMonth1) {
            dayValueArray[i] = format.format((i + 1).toLong()).replace("^0+(?!$)".toRegex(), "")
        }

        val adapterValueArray = getAdapterValueArray(selectedTextView, dayValueArray)

        // The adapter and its item type (2 for yearly, 6 otherwise) are fixed when it is first
        // created; later calls only replace its values.
        if (dayRecyclerViewAdapter == null) {
            dayRecyclerViewAdapter =
                RepeatTaskPopupRecyclerViewAdapter(context, adapterValueArray, if (selectedTextView.id == binding.everySpecificValue.id) 2 else 6)
        } else {
            dayRecyclerViewAdapter!!.setPopUpArrayValues(adapterValueArray)
        }
        dayRecyclerView!!.adapter = dayRecyclerViewAdapter

        // Clamps the field to the last day of the month. Example: 31 with April selected becomes
        // 30.
        if (selectedTextView.text.toString().toInt() > dayValueArray[dayValueArray.size - 1]!!.toInt()) {
            selectedTextView.text = dayValueArray[dayValueArray.size - 1]!!.replace("^0+(?!$)".toRegex(), "")
        }
    }


    /**
     * Serves every popup list. itemType decides which field a tapped row updates and which popup
     * it closes.
     */
    inner class RepeatTaskPopupRecyclerViewAdapter(context: Context?, private var arrayValues: Array<String?>, private var itemType: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var context: Context? = context
            private set

        /**
         * Replaces the values and redraws the whole list.
         */
        fun setPopUpArrayValues(values: Array<String?>) {
            this.arrayValues = values
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RepeatRecyclerViewHoder(LayoutInflater.from(context).inflate(R.layout.create_task_spinner, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (holder is RepeatRecyclerViewHoder) {
                holder.getImageLayout().visibility = View.GONE
                holder.getParentLayout().layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                var params1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The row's position is stored as its tag and read back in the click handler.
                holder.getParentLayout().tag = position
                holder.getNames().text = arrayValues[position]
                holder.getNames().layoutParams = params1
                holder.getParentLayout().setOnClickListener { view ->
                    val position = view.tag.toString().toInt()
                    when (itemType) {
                        // Sets repetitionType to the tapped text's index in repeatTaskTypes,
                        // compared ignoring case, and updates the layout variables to match.
                        0 -> {
                            run {
                                for (i in repeatTaskTypes.indices) {
                                    if (arrayValues[position].equals(repeatTaskTypes[i], true)) {
                                        repetitionType = i
                                        binding.repetition = i
                                        binding.repetitionType = getRepetitionType(i)
                                        binding.repetitionTypeLabel = getRepetitionTypeLabel(i)
                                    }
                                }
                                repeatTypepopupWindow!!.dismiss()
                            }
                        }

                        1 -> {
                            binding.everyValue.text = arrayValues[position]
                            everyValuePopupWindow!!.dismiss()
                        }
                        // Day picks strip leading zeros. Type 2 writes the yearly field and type 6
                        // the monthly one.
                        6, 2 -> {
                            run {
                                if (2 == itemType) {
                                    (binding.everySpecificValue) .setText(arrayValues[position]!!.replaceFirst("^0+(?!$)".toRegex(), ""))
                                } else {
                                    (binding.everySpecificValueMonth) .setText(arrayValues[position]!!.replaceFirst("^0+(?!$)".toRegex(), ""))
                                }
                            }
                            run {
                                dayPopupWindow!!.dismiss()
                            }
                        }
                        3 -> {
                            (binding.everySpecificValue2) .setText(arrayValues[position]!!.replaceFirst("^0+(?!$)".toRegex(), ""))
                            monthPopupWindow!!.dismiss()
                        }
                        4 -> {
                            (binding.monthOption2Value1) .setText(arrayValues[position]!!.replaceFirst("^0+(?!$)".toRegex(), ""))
                            monthOption2NumbersPopupWindow!!.dismiss()
                        }
                        5 -> {
                            (binding.monthOption2Weekdays) .setText(arrayValues[position]!!.replaceFirst("^0+(?!$)".toRegex(), ""))
                            monthOption2WeekDaysPopupWindow!!.dismiss()
                        }
                    }

                    // After any pick made while weekly, the day boxes are reset to today only,
                    // even when the pick was not the repeat type.
                    if (repetitionType == 1) {
                        for (i in 0 until binding.weekDaysLayout.childCount) {
                            ((binding.weekDaysLayout.getChildAt(i)) as CustomCheckBox).setChecked(false)
                        }
                        ( (binding.weekDaysLayout.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1))as CustomCheckBox).isChecked = true//To check the current day checkbox
                    }

                    // Every pick ends by rebuilding the summary from the updated fields.
                    setRepeatTaskFinalTime()
                }
            }
        }


        override fun getItemCount(): Int {
            // The count includes null slots as well.
            return arrayValues.size
        }

        /**
         * Kotlin runs initializers in declaration order. The first init therefore sees
         * parentLayout, and the second, placed after names, can style the text view.
         */
        inner class RepeatRecyclerViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var parentLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)
            init {
                parentLayout.setPaddingRelative(Utils.int2dp(context, 32), Utils.int2dp(context, 12), Utils.int2dp(context, 24), Utils.int2dp(context, 12))
            }
            private var imageLayout: LinearLayout = itemView.findViewById(R.id.img_layout)
            private var names: CustomTextView = itemView.findViewById(R.id.textView)
            fun getParentLayout(): RelativeLayout {
                return parentLayout
            }

            fun getImageLayout(): LinearLayout {
                return imageLayout
            }

            fun getNames(): CustomTextView {
                return names
            }

            init {
                names.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                names.setFont(requireContext(), requireContext().resources.getString(R.string.regular_font))
                names.setTextColor(requireContext().resources.getColor(R.color.feed_username))
            }
        }
    }

    /**
     * Date picker callback. It stores the picked day in both repetitionEndTime and calendar, shows
     * it as dd MMM yyyy through android.text.format.DateFormat, and rebuilds the summary. A null
     * date changes nothing.
     */
    override fun onFinishDialog(date: Date?) {
        if (date != null) {
            repetitionEndTime = date.time

            calendar.timeInMillis = date.time

            binding.endOnValue.text = DateFormat.format("dd MMM yyyy", date)
            setRepeatTaskFinalTime()
        }
    }

    /**
     * Clearing the picker leaves the end date as it is.
     */
    override fun onClearDialog() {
    }

    /**
     * Text for the repeats field: 0 uses the daily description string, 1 weekly, 2 monthly, 3
     * yearly, and any other value never. Type 2 also switches the binding to the first monthly
     * option.
     */
    private fun getRepetitionType(repetition: Int): String {
        var type = getString(R.string.weekly_text)
        type = when (repetition) {
            0 -> getString(R.string.daily_1_description)
            1 -> getString(R.string.weekly_text)
            2 -> {
                binding.setMonthOption1(true)
                getString(R.string.monthly)
            }
            3 -> getString(R.string.yearly)
            else -> getString(R.string.never_text)
        }
        return type
    }

    /**
     * Unit shown after the interval. Any value other than 0, 1 or 2, including never, gives years.
     */
    private fun getRepetitionTypeLabel(repetition: Int): String {
        return when (repetition) {
            0 -> getString(R.string.days_text)
            1 -> getString(R.string.weeks_text)
            2 -> getString(R.string.months_text)
            else -> getString(R.string.years_text)
        }
    }

    companion object {
        /**
         * Finds st, nd, rd or th right after up to ten digits. The lookbehind has a fixed upper
         * length because Java regex rejects unbounded lookbehind. With zero digits it also matches
         * those letters as a standalone word.
         */
        private val PATTERN: Pattern =
            Pattern.compile("(?<=\\b\\d{0,10})(st|nd|rd|th)(?=\\b)")

        /**
         * The bundle should carry the "repetition" parcelable and the "type" string that
         * getFragmentArguments reads.
         */
        fun newInstance(bundle: Bundle): RepeatTaskFragment {
            val frag = RepeatTaskFragment()
            frag.arguments = bundle
            return frag

        }
    }
}
