package com.zoho.zohopulse.fragment

import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity
import com.zoho.zohopulse.main.model.RepetitionModel
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.viewutils.CustomCheckBox
import java.util.Calendar
import org.json.JSONObject

class RepeatTaskFragment : Fragment(), DateDialogCallBack {
    private lateinit var binding: RepeatTaskLayoutBinding
    private var repeatType: String? = null
    private var repetitionModel: RepetitionModel? = null
    private var repetitionObject: RepetitionModel? = null
    private lateinit var shortWeekDays: Array<String>
    private var endsOnClickListener: View.OnClickListener? = null

    fun setListeners() {
        binding.backBtn.setOnClickListener {
            if (context is ConnectSingleTaskActivity) {
                (context as ConnectSingleTaskActivity?)!!.onBackPressed()
            } else if (context is ConnectEventSingleViewActivity) {
                (context as ConnectEventSingleViewActivity?)!!.onBackPressed()
            }
        }

        // option1 and option2 act as a radio pair. Choosing a day of the month clears the
        // weekday-based fields, with -1 marking the week type as unset.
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
        // Choosing the weekday form clears the day of the month to -1. Unchecking option1 runs its
        // listener with isChecked false, which does nothing.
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

        // The task screen takes the model itself, while the event screen takes a JSONObject of its
        // Gson serialization.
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
        // This runs on uncheck as well as check. Because unchecking the other button fires its
        // listener too, one tap refreshes the final time twice.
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

        // The radio listeners react only to later changes, so the click handler for the end date
        // is matched to the current state here.
        if (binding.tillOnRadioBtn.isChecked) {
            binding.endOnValue.setOnClickListener(endsOnClickListener)
        } else binding.endOnValue.setOnClickListener(null)


        // shortWeekDays is read at indexes 1 to 7, so entry 0 is never shown and the array needs
        // at least 8 entries; child i-1 gets entry i.
        for (i in 1..7) {
            (binding.weekDaysLayout.getChildAt(i - 1) as CustomCheckBox).text = shortWeekDays[i]
        }

        for (i in 0 until binding.weekDaysLayout.childCount) {
            val customCheckBox =
                binding.weekDaysLayout.getChildAt(i) as CustomCheckBox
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
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives
                        // a child index from 0 to 6, which assumes the layout's first child is
                        // Sunday. Checking that box fires this same listener again with isChecked
                        // true.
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

    fun getFragmentArguments() {
        try {
            if (arguments != null) {
                // When the key is missing or holds null, both fields start from a new
                // RepetitionModel.
                if (requireArguments().containsKey("repetition") && requireArguments().getParcelable<Parcelable>(
                        "repetition"
                    ) != null) {
                    // Both fields are read from the same "repetition" argument. repetitionObject
                    // is the one edited and handed back on confirm.
                    repetitionObject = requireArguments().getParcelable("repetition")
                    repetitionModel = requireArguments().getParcelable<RepetitionModel>("repetition")!!
                } else {
                    repetitionObject = RepetitionModel()
                    repetitionModel = RepetitionModel()
                }
                // repeatType keeps its previous value when "type" is absent.
                if (requireArguments().getString("type") != null) {
                    repeatType = requireArguments().getString("type")
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the fields keep whatever was set before the error.
            PrintStackTrack.printStackTrack(e)
        }
    }

}
