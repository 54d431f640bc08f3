package com.zoho.zohopulse.fragment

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
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.icu.text.RuleBasedNumberFormat
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.main.event.DateTimeFunctions
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.viewutils.CustomCheckBox
import java.util.ArrayList
import java.util.Calendar
import java.util.regex.Pattern
import org.json.JSONArray

// Builds the repeat-task summary sentence from the current repeat settings, stores the
// values on the repetition model, and shows the styled result in the final label.
// It also maps a week position to a number.
class RepeatTaskFragment : Fragment(),DateDialogCallBack {

    private lateinit var binding: RepeatTaskLayoutBinding
    private var repetitionType = 1
    private var repetitionObject: RepetitionModel? = null
    private var repetitionEndTime: Long? = null
    private var bottomSheetScrollLayout: FrameLayout? = null
    private var repeatType: String? = null
    private var dateTimeFunctions: DateTimeFunctions? = null
    private val calendar: Calendar = Calendar.getInstance()

    private fun setRepeatTaskFinalTime() {
        try {
            dateTimeFunctions = DateTimeFunctions()
            var finalTime = ""
            val splitConstant = "*^$@_"
            val repeatTaskDescription = resources.getString(R.string.repeat_task_description)
            repetitionObject!!.repetitionType = repetitionType

            // This formatter fills the SPECIFICDAY placeholder using the user's locale. In
            // English, for example, 3 is written as "3rd".
            val rbnfFormat = RuleBasedNumberFormat(
                CommonUtils.getLocaleWithUserLanguage(),
                RuleBasedNumberFormat.ORDINAL
            )
            when (repetitionType) {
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
                // In monthly mode, option1 picks the day-of-month template, and the other option
                // picks the weekday template.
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
                4 -> {
                    finalTime = getString(R.string.never_text)
                    repetitionObject?.repetitionMessage = finalTime
                }
            }
            // For "never", the label shows a delete notice naming the event or task. The end date,
            // how-often value and day fields on the model are not updated.
            if (repetitionType == 4){
                val toastText = getString(R.string.delete_repeat_task_toast_text)
                val apptype = if (repeatType!!.lowercase() == "event") {
                    getString(R.string.event_text).lowercase()
                } else {
                    getString(R.string.task_text).lowercase()
                }
                binding.repeatTaskFinalLabel.text =
                    toastText.replace("*^$@_APPTYPE_*^$@", apptype)
            }else {
                if (binding.tillOnRadioBtn.isChecked) {
                    finalTime += ", " + resources.getString(R.string.repeat_task_end_time)
                    finalTime = finalTime.replace(splitConstant + "ENDDATE_*^$@", binding.endOnValue.text.toString())
                    // If no end time was picked, -1 is stored. Calendar.MONTH counts from 0, so 1
                    // is added to store months as 1 to 12.
                    repetitionObject?.repetitionEndTime = repetitionEndTime ?: -1L
                    repetitionObject?.setRepetitionEndDate(calendar.get(Calendar.DAY_OF_MONTH))
                    repetitionObject?.setRepetitionEndMonth(calendar.get(Calendar.MONTH) + 1)
                    repetitionObject?.setRepetitionEndYear(calendar.get(Calendar.YEAR))
                    repetitionObject?.isNeverEndRepetition = false
                } else {
                    repetitionObject?.isNeverEndRepetition = true
                    // An end time of 0 marks a repetition that never ends.
                    repetitionObject?.repetitionEndTime=0
                }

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
                    repetitionObject?.repetitionWeekType =
                        getWeekType(binding.monthOption2Value1.text.toString())
                }
                if (finalTime.contains(splitConstant + "WEEKDAYS_*^$@")) {
                    var weekDays = ""
                    val jsonArray = JSONArray()
                    if (repetitionType == 1) {
                        // Each child's index i becomes day number i + 1. If children 0 and 2 are
                        // checked, the JSON array is [1,3] and the two names are joined with ", ".
                        for (i in 0 until binding.weekDaysLayout.childCount) {
                            val checkBox: CustomCheckBox =
                                binding.weekDaysLayout.getChildAt(i) as CustomCheckBox
                            if (checkBox.isChecked) {
                                if (weekDays.length > 1) {
                                    weekDays += ", "
                                }
                                jsonArray.put(i + 1)
                                weekDays += dateTimeFunctions!!.getLocaleWeekDayName(i + 1)
                            }
                        }
                    } else {
                        // In the monthly and yearly templates there is a single weekday, taken
                        // from the label's text.
                        weekDays = "" + binding.monthOption2Weekdays.text
                        jsonArray.put(dateTimeFunctions!!.getLocaleWeekDayNumber(binding.monthOption2Weekdays.text.toString()))
                    }
                    // When no day is found, the model's previous list of weekdays is left as it
                    // was.
                    if (jsonArray.length() > 0)
                        repetitionObject?.repetitionDaysOfWeek =
                            Gson().fromJson(jsonArray.toString(), RepeatTaskFinalTimeTypeToken().type)
                    finalTime = finalTime.replace(splitConstant + "WEEKDAYS_*^$@", weekDays)
                } else
                    repetitionObject?.repetitionDaysOfWeek = null

                // Ordinal day (1st, 2nd, 3rd...) change
                if (finalTime.contains(splitConstant + "SPECIFICDAY_*^$@")) {
                    // Yearly repeats read the day from everySpecificValue, and the other types
                    // read it from everySpecificValueMonth. The same field is then formatted as an
                    // ordinal below.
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


                if (finalTime.contains(splitConstant + "SPECIFICMONTH_*^$@")) {
                    if (repetitionObject != null)
                        // One less than the looked-up month number is stored.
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
                labelText = repeatTaskDescription + "<br>" + finalTime
                val medium =
                    Typeface.createFromAsset(requireContext().assets, "fonts/" + resources.getString(R.string.bold_font))

                // The "<br>" tag becomes a single line break, so the styled range ends 3 chars earlier
                val spannableString =
                    SpannableString(Html.fromHtml(labelText))
                // Only the typeface's style flag is applied here; the typeface object itself is
                // never set on the text.
                spannableString.setSpan(
                    StyleSpan(medium.style),
                    repeatTaskDescription.length,
                    labelText.length - 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_15sp)),
                    repeatTaskDescription.length,
                    labelText.length - 3,
                    33
                )
                // The text is parsed a second time from the same HTML, so its offsets match
                // spannableString. The superscript ranges therefore land on the same characters.
                val spanText: Spanned = Html.fromHtml(labelText)
                val matcher = PATTERN.matcher(spanText)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    val superscriptSpan = SuperscriptSpan()
                    val relativeSizeSpan = RelativeSizeSpan(0.7F)
                    spannableString.setSpan(superscriptSpan, start, end, 33)
                    spannableString.setSpan(relativeSizeSpan, start, end, 33)
                }

                binding.repeatTaskFinalLabel.text = spannableString
                // The padding is set 100 ms later rather than now, so it reads the bottom sheet's
                // height at that moment. The bottom padding equals that height plus 32dp, which
                // keeps the content clear of the sheet.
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
            // Any failure, such as an empty or non-numeric value in a number field, ends here. The
            // label then keeps its previous text, and the model keeps whatever fields were already
            // set before the failure.
            PrintStackTrack.printStackTrack(e)
        }

    }

    /**
     * The text is matched against the localized ordinal strings. "last" maps to 0, first to fifth
     * map to 1 to 5, and any other text maps to 6.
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
     * This subclass keeps the generic type ArrayList<Int> available at runtime so Gson can use it.
     */
    private class RepeatTaskFinalTimeTypeToken : TypeToken<ArrayList<Int>>() {}

    companion object {
        private lateinit var PATTERN: Pattern
    }
}
