package com.zoho.zohopulse.main.event

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.viewutils.CustomTextView
import org.json.JSONArray

class ConnectEventSingleViewActivity: ParentActivity(),CallBackJSONObject, DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    var customEventTypesArray: JSONArray?=null

    // Lists the custom event types, leaving out the currently selected one.
    inner class EventTypeListAdapter:BaseAdapter(){
        override fun getCount(): Int {
            // One entry is held back for the selected type, so an array of one or no types shows
            // no rows, and four types show three.
            if(customEventTypesArray!=null && customEventTypesArray!!.length()>1) {
                return customEventTypesArray!!.length()-1
            }
            else
            {
                return 0
            }
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getView(position: Int, convertView: View, parent: ViewGroup): View? {
            try {
                // A row without a ViewHolder under tag1 is returned unchanged.
                val viewHolder = if (convertView.getTag(R.id.tag1) is ViewHolder) convertView.getTag(R.id.tag1) as ViewHolder else null
                if(viewHolder!=null) {
                    viewHolder.textView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    viewHolder.iconImg!!.visibility = View.GONE
                    viewHolder.typeImg!!.visibility = View.VISIBLE
                    // Positions at or after the selected type are shifted past it
                    var pos=position
                    // For example, with selectedEventTypePos at 1, row 0 shows element 0 and row 1
                    // shows element 2.
                    if (pos>=selectedEventTypePos) pos++
                    if (customEventTypesArray != null && pos<customEventTypesArray!!.length()) {
                        viewHolder.textView!!.text = customEventTypesArray!!.getJSONObject(pos).optString("name","")
                        // The fallback accent color loses its first character so that "#8A" is
                        // followed only by hex digits.
                        viewHolder.typeImg!!.background = CommonUtils.customBackgroundDrawable(
                                "circle",
                                0, "#8A" + customEventTypesArray!!.getJSONObject(pos).optString("colorType",CommonUtils.getHtmlColorCodeFromColor(this@ConnectEventSingleViewActivity,R.color.colorAccent).substring(1)), "", -1
                        )
                        // The plain tag holds the array index, not the row position, and does not
                        // replace the ViewHolder kept under tag1.
                        convertView.setTag(pos)
                    }
                }
                return convertView
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
                return null
            }
        }

    }

    inner class ViewHolder {
        var textView: CustomTextView? = null
        var typeImg: ImageButton? = null
        var iconImg: ImageView? = null
    }
}
