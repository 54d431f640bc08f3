/*
 * When the delete dialog is confirmed, removes the model's file from storage and gives the view
 * model the list without that entry.
 */
package com.zoho.zohopulse.downloadedFile

import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI

/**
 * On confirmation, deletes the downloaded file and takes it out of the list.
 */
class DeleteFileClickedCallback(
    private val view: View,
    private val downloadedFilesModel: DownloadedFilesModel,
    private val viewModel: DownloadedFilesViewModel
) : AlertDialogCallback {

    override fun positiveCallback() {
        val file = downloadedFilesModel.file
        // A null or already-absent file still leaves the list; only a failed delete keeps the
        // entry and shows a toast.
        if (file != null && file.exists() && !file.delete()) {
            CommonUtilUI.showToast(view.context.getString(R.string.something_went_wrong))
            return
        }
        // Filtering by identity drops only this exact instance; a null list value gives an empty
        // list.
        val remaining = ArrayList(viewModel.getDownloadedFileModel().value?.filter { it !== downloadedFilesModel } ?: emptyList())
        if (remaining.isEmpty()) {
            viewModel.getAdapter().setData(remaining)
        }
        viewModel.updateUI(remaining)
    }
}
