package com.zoho.zohopulse.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.LinearLayout.VERTICAL
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack
import com.zoho.zohopulse.viewutils.CustomTextView

/**
 * Hosts two drop-down popups, one listing day values and one listing month values, each with its
 * own list view and adapter.
 */
class RepeatTaskFragment : Fragment(), DateDialogCallBack {

    private var dayPopupWindow: PopupWindow? = null
    private var dayRecyclerView: RecyclerView? = null
    private var dayRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    /**
     * Must be assigned before either popup opens. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dayValueArray: Array<String>
    private var monthPopupWindow: PopupWindow? = null
    private var monthRecyclerView: RecyclerView? = null
    private var monthRecyclerViewAdapter: RepeatTaskPopupRecyclerViewAdapter? = null
    private lateinit var monthValueArray: Array<String>

    // Builds and shows the day value list in a popup anchored to the tapped view,
    // with a header repeating the current value and the list capped at 250dp high.
    private fun showSpecificValuePopup(view: View) {
        // When the adapter exists, the tapped view is reset to the first day value before the list
        // is refilled. This needs dayValueArray to be non-empty.
        if (dayRecyclerViewAdapter != null) {
            if (view is CustomTextView) {
                val textView: CustomTextView = view
                textView.text = dayValueArray[0]
            }
            dayRecyclerViewAdapter!!.setPopUpArrayValues(getAdapterValueArray(view, dayValueArray))
        }

        // A new window is built on every call, and the old reference is dropped. dayRecyclerView
        // must already be set, or the !! throws.
        dayPopupWindow = PopupWindow(WRAP_CONTENT, WRAP_CONTENT)
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it. The
        // background drawable set below is what makes outside touches register on older platform
        // versions.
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
        val rlparams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        dayRecyclerView!!.layoutParams = rlparams
        val optionView = CustomTextView(context)
        optionView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The header copies the text and color of the tapped view. For any other view type, the
        // header stays blank.
        if (view is CustomTextView) {
            optionView.text = view.text
            optionView.setTextColor(view.textColors)
        }
        optionView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null,
            CommonUtils.getTintedDrawable(
                ContextCompat.getDrawable(context, 2131231836),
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
        // The same list view is reused by every popup, and a view can have only one parent.
        // Without detaching it from the previous popup's layout, addView throws
        // IllegalStateException.
        if (dayRecyclerView!!.parent != null) {
            (dayRecyclerView!!.parent as ViewGroup).removeView(dayRecyclerView)
        }
        dayRecyclerView!!.overScrollMode = View.OVER_SCROLL_NEVER
        layout.addView(dayRecyclerView)
        dayPopupWindow!!.contentView = layout
        dayPopupWindow!!.elevation = Utils.int2dp(context, 10).toFloat()

        // Posted so it runs after the first layout pass, when measured widths and heights exist.
        // Before that they read 0. Example: a 180px header and a 220px list both become 220px
        // wide, so the rows line up under the header.
        layout.post {
            val layoutParams = layout.layoutParams
            val rlparams = dayRecyclerView!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = optionView.width.coerceAtLeast(dayRecyclerView!!.width)
            rlparams.width = optionView.width.coerceAtLeast(dayRecyclerView!!.width)
            layout.layoutParams = layoutParams
            // The list is capped only when it is taller than 250dp. A shorter list keeps
            // WRAP_CONTENT, so the popup never leaves empty space.
            if (dayRecyclerView!!.height > Utils.int2dp(this.context, 250)) {
                rlparams.height = Utils.int2dp(this.context, 250)
            }
            dayRecyclerView!!.layoutParams = rlparams
        }
        // view.x and view.y are relative to the tapped view's parent. The popup opens 20px below
        // that point.
        dayPopupWindow!!.showAtLocation(view, Gravity.NO_GRAVITY, view.x.toInt(), (view.y.toInt() + 20))
    }

    // Builds and shows the month value list in a popup anchored to the tapped view.
    private fun showSpecificValue2Popup(view: View) {
        // The local copy allows a smart cast, so no !! is needed on the adapter.
        val monthRecyclerViewAdapter = this.monthRecyclerViewAdapter
        if (monthRecyclerViewAdapter != null) {
            // Unlike the day popup, the tapped view's text is left unchanged here.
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
                ContextCompat.getDrawable(context, 2131231836),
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
}
