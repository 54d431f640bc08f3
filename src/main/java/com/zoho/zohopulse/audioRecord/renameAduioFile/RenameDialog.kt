package com.zoho.zohopulse.audioRecord.renameAduioFile

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.toyota.mithra.R

/**
 * Gets the name typed in the rename dialog.
 */
fun interface OnRenameListener {
    fun onRename(newName: String)
}

/**
 * Asks for a file's new name, prefilled with the current one; OK hands the trimmed name on.
 */
fun showRenameDialog(context: Context, currentName: String?, onRename: OnRenameListener) {
    val input = EditText(context).apply {
        setSingleLine()
        setText(currentName)
        setSelection(text.length)
    }
    AlertDialog.Builder(context, R.style.AlertDialogStyle)
        .setTitle(R.string.rename)
        .setView(input)
        .setPositiveButton(R.string.dialog_button_ok) { _, _ -> onRename.onRename(input.text.toString().trim()) }
        .setNegativeButton(R.string.dialog_button_cancel, null)
        .show()
}
