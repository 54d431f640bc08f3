/*
 * Matches the picked label against the localized download and rename strings, so a label that is
 * neither does nothing. The comment list adapter does the download and opens the rename dialog,
 * and this callback edits the shared attachment JSON in place.
 */
package com.zoho.zohopulse.adapter

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PopupHelper
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Download / Rename menu of a comment's voice note. A rename writes the new name into the
 * attachment at the tapped row (tag1 of the view) and redraws the comment.
 */
class AttachmentOptionCallback(
    private val view: View,
    private val adapter: CommentListAdapter,
    private val fileValueObj: JSONObject,
    private val attachArray: JSONArray,
    private val position: Int
) : PopupHelper.OnOptionSelectedListener {

    override fun onOptionSelected(selectedOption: String) {
        val context = view.context
        // Labels are compared as text, so the popup must be built from these same string
        // resources.
        if (selectedOption == context.getString(R.string.download)) {
            adapter.downloadAttachmentFile(view, fileValueObj, true)
        } else if (selectedOption == context.getString(R.string.rename)) {
            adapter.openRenameDialogBox(view, fileValueObj, true, object : RenameCallBack {
                override fun onRenameSuccess(fileName: String?) {
                    // A null or empty name leaves the attachment untouched and shows no toast.
                    if (fileName.isNullOrEmpty()) return
                    try {
                        // tag1 holds the attachment's index in attachArray as text; a missing tag,
                        // a non-number or an index out of range throws, and the catch then skips
                        // the redraw and the success toast.
                        attachArray.getJSONObject(view.getTag(R.id.tag1).toString().toInt()).put("name", fileName)
                        adapter.notifyItemChanged(position)
                        CommonUtilUI.showToast(context.getString(R.string.rename_success))
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onFailure() {
                    CommonUtilUI.showToast(context.getString(R.string.rename_failure))
                }
            })
        }
    }
}
