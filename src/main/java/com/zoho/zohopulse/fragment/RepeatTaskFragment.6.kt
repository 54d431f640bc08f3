package com.zoho.zohopulse.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.viewutils.CustomTextView

class RepeatTaskFragment : Fragment(), DateDialogCallBack {
    companion object {

        fun newInstance(bundle: Bundle): RepeatTaskFragment {
            val frag = RepeatTaskFragment()
            return frag

        }

    }

    private lateinit var binding: RepeatTaskLayoutBinding
    private var dayIndex = 0
    private var monthIndex = 0
    private var monthWeekDaysRecyclerView: RecyclerView? = null
    private var monthNumberRecyclerView: RecyclerView? = null
    private var monthOption2WeekDaysPopupWindow: PopupWindow? = null
    private var monthOption2NumbersPopupWindow: PopupWindow? = null
    private var monthlyOption2DaysAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private var monthlyOption2NumberAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private lateinit var monthOption2NumbersArray: Array<String>
    private lateinit var fullWeekDays: Array<String>


    /**
     * Builds and shows a dropdown for the monthly option's first value, anchored on
     * monthOption2Value1. Each call creates a new PopupWindow and replaces the field's previous
     * reference.
     */
    private fun showMonthOption2NumbersPopup() {
        // Reloads the adapter list before every show, so the choices follow the field's current
        // text.
        monthlyOption2NumberAdapter?.setPopUpArrayValues(getAdapterValueArray(binding.monthOption2Value1, monthOption2NumbersArray))

        monthOption2NumbersPopupWindow = PopupWindow(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val popupWindow = monthOption2NumbersPopupWindow
        popupWindow?.apply {
            // Focusable lets the popup take the back key. Outside touches plus a background
            // drawable let a tap outside dismiss it.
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



        // Resets the list to WRAP_CONTENT so a width or height set by an earlier show does not
        // carry over. The list then measures its natural size again before the cap below.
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
        // The header copies the anchor's text and text colours, so the popup reads as the field
        // opened in place.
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
        // The same RecyclerView is reused on every show and may still sit in an older container.
        // addView throws if the child already has a parent, so it is detached first.
        if (monthNumberRecyclerView!!.parent != null)
            (monthNumberRecyclerView!!.parent as ViewGroup).removeView(
                monthNumberRecyclerView
            )
        monthNumberRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        container.addView(monthNumberRecyclerView)

        popupWindow!!.contentView = container
        popupWindow.elevation = Utils.int2dp(requireContext(), 10).toFloat()
        // After layout, give header and list the same width and cap the list height
        container.post {
            val containerParams = container.layoutParams
            val listParams =
                monthNumberRecyclerView!!.layoutParams as LinearLayout.LayoutParams
            // Header and list both take the wider of the two widths. For example, a 180 px header
            // and a 240 px list both become 240 px.
            containerParams.width = Math.max(header.width, monthNumberRecyclerView!!.width)
            listParams.width = Math.max(header.width, monthNumberRecyclerView!!.width)
            container.layoutParams = containerParams
            // Caps the list at 250 dp and leaves shorter lists as they are. At a density of 2 that
            // is 500 px, so a 700 px list scrolls inside 500 px.
            if (monthNumberRecyclerView!!.height > Utils.int2dp(context, 250))
                listParams.height = Utils.int2dp(context, 250)
            monthNumberRecyclerView!!.layoutParams = listParams
        }
        // With NO_GRAVITY, x and y are taken from the window's top-left. The anchor's x and y are
        // relative to its parent, and the extra 20 px moves the popup down from that point.
        popupWindow.showAtLocation(
            binding.monthOption2Value1,
            Gravity.NO_GRAVITY,
            binding.monthOption2Value1.x.toInt(),
            binding.monthOption2Value1.y.toInt() + 20
        )

    }

    /**
     * Same dropdown as showMonthOption2NumbersPopup, but for the weekday field, using fullWeekDays
     * and monthWeekDaysRecyclerView.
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



        // Resets the list to WRAP_CONTENT so the size set by the previous show's cap is measured
        // afresh.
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
        // Detaches the reused list from any earlier container; otherwise addView below throws.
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
            // Matches header and list widths to the wider of the two, as in the numbers popup.
            containerParams.width = Math.max(header.width, monthWeekDaysRecyclerView!!.width)
            listParams.width = Math.max(header.width, monthWeekDaysRecyclerView!!.width)
            container.layoutParams = containerParams
            // Same 250 dp height cap as the numbers list. A shorter weekday list keeps its
            // measured height.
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



}
