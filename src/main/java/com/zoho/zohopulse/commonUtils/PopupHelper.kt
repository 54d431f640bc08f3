/*
 * Shows a list of strings in a styled alert dialog and passes the tapped string to a
 * caller-supplied listener.
 */
package com.zoho.zohopulse.commonUtils

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.toyota.mithra.R

class PopupHelper (
    private val context: Context
) {

    interface OnOptionSelectedListener {
        fun onOptionSelected(selectedOption: String)
    }

    fun showPopupWithOptions(options: List<String>, callback: OnOptionSelectedListener) {
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, options)
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        // `which` is the tapped row's position in the adapter, which is backed by the same
        // `options` list, so the index always matches the shown text.
        builder.setAdapter(adapter) { _, which ->
            callback.onOptionSelected(options[which])
        }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

}
