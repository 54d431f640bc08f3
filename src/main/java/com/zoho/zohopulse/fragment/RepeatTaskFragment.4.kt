package com.zoho.zohopulse.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.zoho.zohopulse.commonUtils.Utils.int2dp
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.databinding.RepeatTaskLayoutBinding
import com.zoho.zohopulse.viewutils.CustomTextView

class RepeatTaskFragment : Fragment(), DateDialogCallBack {

    lateinit private var binding : RepeatTaskLayoutBinding
    private var repeatTypeRecyclerView: RecyclerView?= null
    private var everyTypeRecyclerListView: RecyclerView?= null
    private lateinit var repeatTaskTypes: Array<String>
    private lateinit var everyValueArray: Array<String>
    private var repeatTypepopupWindow: PopupWindow?= null
    private var everyValuePopupWindow: PopupWindow?= null
    private var repeatTypeRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter?= null
    private var everyValueRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter?= null
    /**
     * This shows the repeat-type picker: a header mirroring the field, a divider, then the shared
     * option list.
     */
    private fun showRepeatTypePopup() {

        (repeatTypeRecyclerViewAdapter)?.setPopUpArrayValues(
            getAdapterValueArray(binding.repeatsValue,repeatTaskTypes)
        )
        // A new window is built on every call; the old reference is overwritten.
        repeatTypepopupWindow = PopupWindow(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        repeatTypepopupWindow?.let {
            // With focus, the popup takes the back key. With outside touch and a background set, a
            // tap outside dismisses it.
            it.isFocusable = true
            it.isOutsideTouchable = true
            it.animationStyle = android.R.style.Animation_Dialog
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))

            // This is lateinit because it is assigned inside apply but read later in the posted
            // callback.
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
                // Fresh LinearLayout params are required because the posted callback casts the
                // list's params to LinearLayout.LayoutParams.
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
                    // The header copies the field's text and colour, so the popup reads as the
                    // field opened in place.
                    text=binding.repeatsValue.text
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, CommonUtils.getTintedDrawable(requireContext().let { ContextCompat.getDrawable(it, 2131231836) }, CommonUtils.getHtmlColorCodeFromColor(context, R.color.bottom_nav_disable_icon_color)), null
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

                // The list view is reused every time the popup opens, and a view can have only one
                // parent. Detach it from the previous popup's layout first, or addView throws
                // IllegalStateException.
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
                val layoutParams = layout.layoutParams
                val recyclerViewLayoutParams = repeatTypeRecyclerView!!.layoutParams as LinearLayout.LayoutParams

                layoutParams.width = maxOf(headertextView.width, repeatTypeRecyclerView!!.width)
                recyclerViewLayoutParams.width = maxOf(headertextView.width, repeatTypeRecyclerView!!.width) // Adjust recyclerView width

                layout.layoutParams = layoutParams
                // This only caps the height and never grows it. A list taller than 250dp is
                // clipped to 250dp and scrolls; a shorter one keeps its measured height.
                if(repeatTypeRecyclerView!!.height > int2dp(context,250)) {
                    recyclerViewLayoutParams.height = int2dp(context,250)
                }
                repeatTypeRecyclerView!!.layoutParams = recyclerViewLayoutParams
            }
            // The popup is placed at the field's x/y position, shifted 20 pixels down.
            it.showAtLocation(binding.repeatsValue, Gravity.NO_GRAVITY, binding.repeatsValue.x.toInt(), binding.repeatsValue.y.toInt()+20)
        }
    }

    /**
     * This shows the every-value picker with the same header, divider and list layout as the
     * repeat-type popup.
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

            // This is assigned inside apply and read later by the posted resize, so it cannot be
            // initialised at declaration.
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
                // LinearLayout params are set here because the posted resize casts to that type.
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
                        null, null, CommonUtils.getTintedDrawable(requireContext().resources.getDrawable(2131231836), CommonUtils.getHtmlColorCodeFromColor(context, R.color.bottom_nav_disable_icon_color)), null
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

                // The list view is reused across openings, so detach it from its old parent first,
                // or addView throws because a view can have only one parent.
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
                // This caps the list at 250dp tall. Shorter lists keep their measured height.
                if(everyTypeRecyclerListView!!.height > int2dp(context,250)) {
                    recyclerViewLayoutParams.height = int2dp(context,250)
                }
                everyTypeRecyclerListView!!.layoutParams = recyclerViewLayoutParams
            }
            it.showAtLocation(binding.everyValue, Gravity.NO_GRAVITY, binding.everyValue.x.toInt(), binding.everyValue.y.toInt()+20)
        }
    }
}
