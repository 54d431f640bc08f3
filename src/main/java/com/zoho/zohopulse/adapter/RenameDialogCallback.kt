/*
 * Implements the rename dialog's listener: onRename checks the typed name and, if it is not empty,
 * starts one RenameAudioFile request. The request is built from the model's fileId and isTemp, the
 * current scope and the isComment flag given at construction, and its outcome goes to
 * renameCallBack.
 */
package com.zoho.zohopulse.adapter

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.audioRecord.renameAduioFile.OnRenameListener
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameAudioFile
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.volley.AppController
import org.json.JSONObject

/**
 * Renames a comment's voice note to the name typed in the rename dialog; an empty name is refused
 * with a toast.
 */
class RenameDialogCallback(
    private val renameCallBack: RenameCallBack?,
    private val fileModel: JSONObject,
    private val isComment: Boolean,
    private val view: View
) : OnRenameListener {

    override fun onRename(newName: String) {
        if (newName.isEmpty()) {
            CommonUtilUI.showToast(view.context.getString(R.string.file_name_empty_msg))
            return
        }
        // A model without isTemp counts as not temporary. The name is checked only for being
        // empty, so whitespace passes through as typed.
        RenameAudioFile().renameAudioFile(
            renameCallBack, AppController.getInstance().currentScopeId, fileModel.optString("fileId"),
            newName, fileModel.optBoolean("isTemp", false), isComment
        )
    }
}
