package com.zoho.zohopulse.main.tasks

import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import org.json.JSONException

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback, FileUploadService.OnFileUploadInProgress, onDeleteFileButtonClickListener,
    OnTimeLogAddListener {

    // Removes the deleted file from the task's images or, failing that, its attachments,
    // and lowers the attachment count when a file was removed.
    override fun onDeleteFileButtonClick(gallery: CustomGallery?, path: String, position: Int) {
        if (gallery == null) {
            return
        }
        if (singleTaskViewModel == null || singleTaskViewModel.taskSingleStreamModel.value == null || singleTaskViewModel.taskSingleStreamModel.value!!.task == null) {
            return
        }
        try {
            var isFileRemoved = false
            if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images != null && gallery.fileId != null) {
                // The string check only pre-filters. The loop below still needs an exact fileId
                // match, so a partial match removes nothing and the search falls through to
                // attachments.
                if ("${singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!!}".contains("${gallery.fileId}")) {
                    for (index in 0 until singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!!.size) {

                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!![index].fileId == gallery.fileId) {
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.images!!.removeAt(
                                index)

                            // The model's own images list is assumed to line up with the task's
                            // images by index. The size check leaves a shorter list untouched
                            // instead of throwing.
                            if (singleTaskViewModel.taskSingleStreamModel.value!!.images != null && singleTaskViewModel.taskSingleStreamModel.value!!.images!!.size > index) {
                                singleTaskViewModel.taskSingleStreamModel.value!!.images!!.removeAt(
                                    index)
                            }
                            isFileRemoved = true
                            // Stop here because removeAt shifts later items down, while the loop
                            // range was fixed at the old size. Continuing would index past the
                            // end.
                            break
                        }
                    }
                }
            }
            // Attachments are searched only when no image matched, so at most one entry is ever
            // removed.
            if (!isFileRemoved && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments != null && gallery.fileId != null) {
                if ("${singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!!}".contains("${gallery.fileId}")) {
                    for (index in 0 until singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!!.size) {

                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!![index].fileId == gallery.fileId) {
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachments!!.removeAt(
                                index)

                            if (singleTaskViewModel.taskSingleStreamModel.value!!.attachments != null && singleTaskViewModel.taskSingleStreamModel.value!!.attachments!!.size > index) {
                                singleTaskViewModel.taskSingleStreamModel.value!!.attachments!!.removeAt(
                                    index)
                            }
                            isFileRemoved = true
                            break
                        }
                    }
                }
            }
            // Lower the count by exactly one, then push it to the attachCount LiveData so
            // observers refresh.
            if (isFileRemoved) {
                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachCount =
                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachCount - 1
                singleTaskViewModel.attachCount.value =
                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.attachCount
            }

        } catch (e: JSONException) {
            PrintStackTrack.printStackTrack(e)
        }
    }
}
