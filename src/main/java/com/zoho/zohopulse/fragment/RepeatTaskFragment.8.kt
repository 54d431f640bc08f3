package com.zoho.zohopulse.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import java.text.NumberFormat

class RepeatTaskFragment : Fragment() , DateDialogCallBack {

    private lateinit var binding: RepeatTaskLayoutBinding
    private var repeatTypeRecyclerView : RecyclerView? = null
    private var everyTypeRecyclerListView : RecyclerView? = null
    private var monthRecyclerView : RecyclerView? = null
    private var monthNumberRecyclerView : RecyclerView? = null
    private var monthWeekDaysRecyclerView : RecyclerView? = null
    private lateinit var everyValueArray: Array<String>
    private lateinit var monthValueArray: Array<String>
    private lateinit var monthOption2NumbersArray: Array<String>
    private lateinit var fullWeekDays: Array<String>
    private lateinit var everyValueRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter
    private lateinit var repeatTypeRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter
    private lateinit var monthRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter
    private lateinit var monthlyOption2NumberAdapter: RepeatTaskPopupRecyclerViewAdapter
    private lateinit var monthlyOption2DaysAdapter: RepeatTaskPopupRecyclerViewAdapter
    private lateinit var repeatTaskTypes: Array<String>

    // Returns the values of the list without the one currently shown in the given view.
    private fun getAdapterValueArray(
        textView: View,
        arrayList: Array<String>
    ): Array<String?> {
        // An empty list gives a size of -1, which arrayOfNulls rejects; the repeat type list is
        // checked for emptiness before this is called.
        val LIST_COUNT = (arrayList.size-1)
        val value : Array<String?> = arrayOfNulls(LIST_COUNT)
        var count = 0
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
        // For a view not listed above, the result stays all nulls.
        if(currentItem != null){
            for (i in arrayList) {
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
        try {
            // Skipping an empty list avoids the negative-size array in getAdapterValueArray.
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

            // Holds the choices 1 to 30, formatted in the user's locale.
            everyValueArray = Array(30){
                ""
            }
            val formatter = NumberFormat.getInstance(CommonUtils.getLocaleWithUserLanguage())
            for (i in 0 until 30){
                // The lookahead strips leading zeros but keeps a lone "0", e.g. "07" becomes "7".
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

            // A default must be shown before the adapter is built, since getAdapterValueArray
            // leaves out whatever the view currently shows.
            if(binding.everySpecificValue2.text.isEmpty())
                binding.everySpecificValue2.text = monthValueArray[0]
            monthRecyclerViewAdapter = RepeatTaskPopupRecyclerViewAdapter(context, getAdapterValueArray(binding.everySpecificValue2, monthValueArray),3)
            monthRecyclerView!!.adapter = monthRecyclerViewAdapter

            // Same ordering as above: fill the default first so the list excludes it.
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

            setDayListAdapters()

        }catch (e: Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }


}
