package com.zoho.zohopulse.fragment

import androidx.fragment.app.Fragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.main.event.DateTimeFunctions
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class RepeatTaskFragment : Fragment(), DateDialogCallBack {
    private lateinit var binding: RepeatTaskLayoutBinding
    private lateinit var repeatTaskTypes: Array<String>
    private lateinit var monthValueArray: Array<String>
    private lateinit var monthOption2NumbersArray: Array<String>
    private lateinit var fullWeekDays: Array<String>
    private var datePickerDialogFragment: DatePickerDialogFragment? = null
    private val calendar: Calendar = Calendar.getInstance()
    private var repeatType: String? = null
    private var repetitionType = 1
    private var repetitionObject: RepetitionModel? = null
    private var repetitionEndTime: Long? = null

    // Fills the repeat form from the stored repetition settings, or applies defaults when there are none.
    private fun setInitialFieldValues() {
        try {
            val dateTimeFunctions = DateTimeFunctions()
            // There are 12 entries indexed 0..11, the same range as Calendar.MONTH.
            monthValueArray = Array(12) { _ -> "" }
            monthValueArray.apply {
                for (i in 0..11)
                    this[i] = dateTimeFunctions.getLocaleMonthName(i)
            }

            monthOption2NumbersArray = resources.getStringArray(R.array.repeat_event_month_number_types)

            // This defaults to now and is replaced only when a complete end date is stored.
            repetitionEndTime = Calendar.getInstance().timeInMillis

            datePickerDialogFragment = DatePickerDialogFragment()
            datePickerDialogFragment?.setDatePickerCallBack(this)

            // "event" is matched case-insensitively. A null or any other type gets the task list.
            repeatTaskTypes = repeatType?.let {
                if (it.lowercase() == "event") requireContext().resources.getStringArray(R.array.repeat_event_types) else requireContext().resources.getStringArray(
                    R.array.repeat_task_types
                )
            } ?: requireContext().resources.getStringArray(R.array.repeat_task_types)

            // "^0+(?!$)" strips leading zeros from the formatted numbers
            if (repetitionObject == null || repetitionObject?.repetitionType ?: -1 < 0) {
                binding.everyValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1).replace("^0+(?!$)".toRegex(), ""))
                binding.everySpecificValue.setText(SimpleDateFormat("d", CommonUtils.getLocaleWithUserLanguage()).format(Calendar.getInstance().time).replace("^0+(?!$)".toRegex(), ""))
                binding.everySpecificValue2.text = dateTimeFunctions.getLocaleMonthName(Calendar.getInstance().get(Calendar.MONTH))
                binding.tillNeverRadioBtn.isChecked = true
                binding.tillOnRadioBtn.isChecked = false
                binding.endOnValue.text = SimpleDateFormat("dd MMM yyyy", CommonUtils.getLocaleWithUserLanguage()).format(Calendar.getInstance().time)
                binding.endOnValue.setOnClickListener(null)

                for (i in 0 until binding.weekDaysLayout.childCount)
                    (binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked = false
                (binding.weekDaysLayout.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) as CustomCheckBox).isChecked = true
            } else {
                repetitionType = repetitionObject!!.repetitionType

                // An interval of zero or less is shown as 1.
                if (repetitionObject!!.howOftenRepetition > 0)
                    binding.everyValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(repetitionObject!!.howOftenRepetition).replace("^0+(?!$)".toRegex(), ""))
                else
                    binding.everyValue.setText(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1))


                if (repetitionObject!!.repetitionDayOfMonth > 0) {
                    // Type 2 puts the day into the month-specific field. All other types use
                    // everySpecificValue.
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


                if (repetitionObject!!.repetitionDayOfMonth > 0) {
                    binding.everySpecificValue2.text = dateTimeFunctions.getLocaleMonthName(repetitionObject!!.repetitionMonthOfYear)
                } else {
                    binding.everySpecificValue2.text = dateTimeFunctions.getLocaleMonthName(NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage()).format(1).toInt())
                }

                if (repetitionObject!!.repetitionWeekType >= 0)
                    // The week type is an index into repeat_event_month_number_types, so it must
                    // be below that array's size.
                    binding.monthOption2Value1.setText(monthOption2NumbersArray[repetitionObject!!.repetitionWeekType])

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
                    for (i in 0 until binding.weekDaysLayout.childCount)
                        (binding.weekDaysLayout.getChildAt(i) as CustomCheckBox).isChecked = false
                    (binding.weekDaysLayout.getChildAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) as CustomCheckBox).isChecked = true
                }

                if (repetitionObject!!.repetitionType == 2)
                    // A negative week type means a day-of-month rule and selects month option 1. A
                    // week type of 0 or more selects option 2.
                    binding.setMonthOption1(!(repetitionObject!!.repetitionWeekType >= 0))


                if (repetitionObject!!.isNeverEndRepetition) {
                    binding.endOnValue.text = SimpleDateFormat("dd MMM yyyy", CommonUtils.getLocaleWithUserLanguage()).format(Calendar.getInstance().time)
                    binding.tillOnRadioBtn.isChecked = false
                    binding.tillNeverRadioBtn.isChecked = true
                } else if (repetitionObject!!.repetitionEndDate > 0 && repetitionObject!!.repetitionEndMonth > 0 && repetitionObject!!.repetitionEndYear > 0) {
                    // repetitionEndMonth is 1-based and Calendar.MONTH is 0-based, so a stored 3
                    // becomes Calendar.MONTH 2, the third month. Only the date fields are set, so
                    // the time of day stays as it was when this fragment's calendar was created.
                    calendar.set(Calendar.DAY_OF_MONTH, repetitionObject!!.repetitionEndDate)
                    calendar.set(Calendar.MONTH, repetitionObject!!.repetitionEndMonth - 1)
                    calendar.set(Calendar.YEAR, repetitionObject!!.repetitionEndYear)
                    repetitionEndTime = calendar.timeInMillis
                    // The computed millis are written back so the model matches the date shown.
                    repetitionObject!!.setRepetitionEndTime(repetitionEndTime!!)
                    binding.endOnValue.text = SimpleDateFormat("dd MMM yyyy", CommonUtils.getLocaleWithUserLanguage()).format(calendar.time)
                    binding.tillOnRadioBtn.isChecked = true
                    binding.tillNeverRadioBtn.isChecked = false
                }
            }

            // This runs after either branch, so it sees the values set above.
            setRepeatTaskFinalTime()
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }


}
