package com.zoho.zohopulse.fragment

import android.content.Context
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.main.event.DateTimeFunctions
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomTextView
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class RepeatTaskFragment : Fragment(), DateDialogCallBack {

    /**
     * Index 1 matches weekly in getRepetitionType.
     */
    private var repetitionType: Int = 1
    private var repetitionEndTime: Long? = null

    private val calendar: Calendar = Calendar.getInstance()

    private var repeatTypepopupWindow: PopupWindow? = null
    private var everyValuePopupWindow: PopupWindow? = null
    private var dayPopupWindow: PopupWindow? = null
    private var monthPopupWindow: PopupWindow? = null
    private var monthOption2NumbersPopupWindow: PopupWindow? = null
    private var monthOption2WeekDaysPopupWindow: PopupWindow? = null

    private var dayRecyclerView: RecyclerView? = null
    private var dayRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null

    private lateinit var dayValueArray: Array<String?>
    private lateinit var repeatTaskTypes: Array<String>


    private lateinit var binding: RepeatTaskLayoutBinding


    fun setDayListAdapters() {
        // The day field to update follows the repeat text: yearly uses everySpecificValue, and
        // anything else uses the monthly field.
        val selectedTextView: CustomTextView = if (binding.repeatsValue.text.toString().equals(getString(R.string.yearly), true)) binding.everySpecificValue else binding.everySpecificValueMonth

        // Year 1 with the selected month (January otherwise) gives the number of days to offer
        val yearlyFlag = binding.repeatsValue.text.toString().equals(getString(R.string.yearly), true)
        val today : Calendar
        if(yearlyFlag){
            // Calendar months are zero-based, hence the minus one. Year 1 is not a leap year, so
            // February offers 28 days.
            today = GregorianCalendar(1,
                DateTimeFunctions().getLocaleMonthNumber(binding.everySpecificValue2.text.toString()).toInt() - 1,
                1)
        }else{
            today = GregorianCalendar(1,
                Calendar.JANUARY,
                1)
        }

        val daysInMonth1 = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayValueArray = arrayOfNulls(daysInMonth1)

        val format = NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage())
        for (i in 0 until daysInMonth1) {
            // The regex strips leading zeros but keeps a lone "0", so "07" becomes "7".
            dayValueArray[i] = format.format((i + 1).toLong()).replace("^0+(?!$)".toRegex(), "")
        }

        val adapterValueArray = getAdapterValueArray(selectedTextView, dayValueArray)

        if (dayRecyclerViewAdapter == null) {
            dayRecyclerViewAdapter =
                RepeatTaskPopupRecyclerViewAdapter(context, adapterValueArray, if (selectedTextView.id == binding.everySpecificValue.id) 2 else 6)
        } else {
            dayRecyclerViewAdapter!!.setPopUpArrayValues(adapterValueArray)
        }
        // dayRecyclerView must already be set before this runs, or the !! throws.
        dayRecyclerView!!.adapter = dayRecyclerViewAdapter

        // A day picked earlier may not exist in the new month, so it is capped at the last day.
        // For example, 31 becomes 30 for April. Both texts must parse as Int.
        if (selectedTextView.text.toString().toInt() > dayValueArray[dayValueArray.size - 1]!!.toInt()) {
            selectedTextView.text = dayValueArray[dayValueArray.size - 1]!!.replace("^0+(?!$)".toRegex(), "")
        }
    }

    companion object


    inner class RepeatTaskPopupRecyclerViewAdapter(context: Context?, private var arrayValues: Array<String?>, private var itemType: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var context: Context? = context
            private set

        fun setPopUpArrayValues(values: Array<String?>) {
            this.arrayValues = values
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RepeatRecyclerViewHoder(LayoutInflater.from(context).inflate(R.layout.create_task_spinner, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (holder is RepeatRecyclerViewHoder) {
                val hoder = holder
                hoder.getImageLayout().visibility = View.GONE
                hoder.getParentLayout().layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                var params1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The position is kept in the tag and read back when the row is clicked.
                hoder.getParentLayout().tag = position
                hoder.getNames().text = arrayValues[position]
                hoder.getNames().layoutParams = params1
                hoder.getParentLayout().setOnClickListener { view ->
                    val position = view.tag.toString().toInt()
                    // Item types: 0 is repeat type, 1 is every value, 2/6 are day, 3 is month, 4
                    // is month-option number and 5 is month-option weekday.
                    when (itemType) {
                        0 -> {
                            run {
                                // The repetition index is the position in repeatTaskTypes, matched
                                // ignoring case. With no match the state stays unchanged, but the
                                // popup still closes.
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

                    // After any pick while weekly is selected, the weekday boxes reset so that
                    // only today is checked.
                    if (repetitionType == 1) {
                        for (i in 0 until binding.weekDaysLayout.childCount) {
                            ((binding.weekDaysLayout.getChildAt(i)) as CustomCheckBox).setChecked(false)
                        }
                        ( (binding.weekDaysLayout.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1))as CustomCheckBox).isChecked = true//To check the current day checkbox
                    }

                    // The final time is recomputed after every selection, whatever the item type.
                    setRepeatTaskFinalTime()
                }
            }
        }


        override fun getItemCount(): Int {
            return arrayValues.size
        }

        inner class RepeatRecyclerViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var parentLayout: RelativeLayout = itemView.findViewById(R.id.parent_layout)
            /**
             * Kotlin runs property initializers and init blocks in source order. This block may
             * only use parentLayout, and the styling block must stay below names.
             */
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

    override fun onFinishDialog(date: Date?) {
        // A null date is ignored, and the previous end time and label stay.
        if (date != null) {
            // Stored as epoch milliseconds, and calendar is moved to the same instant.
            repetitionEndTime = date.time

            calendar.timeInMillis = date.time

            binding.endOnValue.text = DateFormat.format("dd MMM yyyy", date)
            setRepeatTaskFinalTime()
        }
    }

    /**
     * Clearing leaves repetitionEndTime and the shown end date as they were.
     */
    override fun onClearDialog() {
    }

    private fun getRepetitionType(repetition: Int): String {
        var type = getString(R.string.weekly_text)
        // Indexes outside 0..3 show the never text.
        type = when (repetition) {
            0 -> getString(R.string.daily_1_description)
            1 -> getString(R.string.weekly_text)
            2 -> {
                // Choosing monthly also switches the binding to month option 1.
                binding.setMonthOption1(true)
                getString(R.string.monthly)
            }
            3 -> getString(R.string.yearly)
            else -> getString(R.string.never_text)
        }
        return type
    }

    /**
     * Unlike getRepetitionType, every index above 2, including the never case, gets the years
     * label.
     */
    private fun getRepetitionTypeLabel(repetition: Int): String {
        return when (repetition) {
            0 -> getString(R.string.days_text)
            1 -> getString(R.string.weeks_text)
            2 -> getString(R.string.months_text)
            else -> getString(R.string.years_text)
        }
    }


}
