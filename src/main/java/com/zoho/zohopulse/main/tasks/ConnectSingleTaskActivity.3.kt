package com.zoho.zohopulse.main.tasks

import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import org.json.JSONArray
import org.json.JSONObject

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback,
        FileUploadService.OnFileUploadInProgress, FileUploadAdapter.onDeleteFileButtonClickListener,
        OnTimeLogAddListener {
    private var currentGalleryRecAdapter: GalleryRecAdapter? = null
    override fun onFileUploadCompleted(
            name: String?,
            pulseImageId: Int,
            orgId: String?,
            pos: Int
    ) {
        val imageUploadModelArray = currentGalleryRecAdapter!!
                .getImageUploadModelArray()
        // Copy the adapter's list so the loop runs over a snapshot that later changes to the
        // adapter's array cannot alter.
        val imageList: List<CustomGallery?> = ArrayList(imageUploadModelArray)
        val imagesArray = JSONArray()
        val filesArray = JSONArray()
        // Image uploads go to the images list, everything else to the attachments list
        for (i in imageList.indices) {
            // A null or empty content type fails this check, so such entries are filed as
            // attachments, not images.
            if (!StringUtils.isEmpty(imageList.get(i)!!.getContentType()) && (imageList.get(i)!!
                            .getContentType()!!.contains("image")
                            || CommonUtils.isArrayPresentInType(
                            StringConstants.IMAGE_SUPPORTED_FILES,
                            imageList[i]!!.getContentType()!!
                    ))
            ) {
                val imageJson: JSONObject? = UtilityFunctions.convertModelJsonObject(imageList[i])
                if (imageJson != null) imagesArray.put(imageJson)
            } else {
                val fileJson: JSONObject? = UtilityFunctions.convertModelJsonObject(imageList[i])
                if (fileJson != null) filesArray.put(fileJson)
            }
        }
        if (filesArray.length() > 0) {
            val currentTaskDetailsModel = singleTaskViewModel.getTaskSingleStreamModel().getValue()!!
            currentTaskDetailsModel.setAttachments(UtilityFunctions.convertJsonArrayToList(filesArray))
        }
        if (imagesArray.length() > 0) {
            val currentTaskDetailsModel = singleTaskViewModel.getTaskSingleStreamModel().getValue()!!
            currentTaskDetailsModel.setImages(
                    UtilityFunctions.convertJsonArrayToList(
                            imagesArray
                    )
            )
        }
        // Unlike the stream-level lists above, the task's lists are replaced even when empty, so a
        // task with no images or files ends up with cleared lists.
        if (singleTaskViewModel.getTaskSingleStreamModel().getValue()!!.getTask() != null) {
            val currentTaskDetailsModel = singleTaskViewModel.getTaskSingleStreamModel().getValue()!!
            currentTaskDetailsModel.getTask()!!
                    .setImages(UtilityFunctions.convertJsonArrayToList(imagesArray))
            currentTaskDetailsModel.getTask()!!
                    .setAttachments(UtilityFunctions.convertJsonArrayToList(filesArray))
            // Counts every gallery entry, including any whose JSON conversion returned null and
            // was left out of both arrays.
            currentTaskDetailsModel.getTask()!!.setAttachCount(imageList.size)
        }
        // setValue must run on the main thread, so the count update is posted there. This line
        // assumes the task is non-null.
        runOnUiThread(Runnable {
            singleTaskViewModel.getAttachCount()
                    .setValue(singleTaskViewModel.getTaskSingleStreamModel().getValue()!!.getTask()!!.getAttachCount())
        })
    }

    fun onTagsAssigned(tagsArray: JSONArray, boardTags: JSONArray) {
        val currentTaskDetailsModel = singleTaskViewModel.getTaskSingleStreamModel().getValue()!!
        currentTaskDetailsModel.setTags(UtilityFunctions.convertJsonArrayToList(tagsArray))
        if (currentTaskDetailsModel.getTask() != null) {
            currentTaskDetailsModel.getTask()!!
                    .setTags(UtilityFunctions.convertJsonArrayToList(tagsArray))
        }
        singleTaskViewModel.getTagListAdapter().getTagsListVM().setTagsArray(tagsArray)
        if (currentTaskDetailsModel.getTask() != null) {
            // A null permission defaults to allowing tag management.
            if (currentTaskDetailsModel.getTask()!!.getCanManageTags() != null) singleTaskViewModel.getTagListAdapter()
                    .canManageTags(currentTaskDetailsModel.getTask()!!.getCanManageTags())
            else singleTaskViewModel.getTagListAdapter().canManageTags(true)
        }
        // The model was changed in place; setting it again makes observers refresh.
        val updatedModel = ensureAttachments(currentTaskDetailsModel)
        singleTaskViewModel.getTaskSingleStreamModel().setValue(updatedModel)
        val boardsList: JSONArray? = CommonUtils.getFlattenedBoardsList(
                CommonUtils.getBoardsListFromPrefs()
        )
        // The cached boards are touched only when there is a cached list and the task's board id
        // is known.
        if (boardsList != null && boardsList.length() > 0 && updatedModel.getTask() != null && updatedModel.getTask()!!
                        .getPartition() != null && updatedModel.getTask()!!.getPartition()!!.getId() != null
        ) {
            var i = 0
            while (i < boardsList.length()) {
                if (boardsList.getJSONObject(i).optString("id", "")
                                .equals(
                                        updatedModel.getTask()!!.getPartition()!!
                                                .getId()
                                )
                ) {
                    // Only the first board with a matching id gets the new tags, and the whole
                    // list is written back.
                    boardsList.getJSONObject(i).put("tags", boardTags)
                    CommonUtils.putBoardsListInPrefs(boardsList)
                    break
                }
                i++
            }
        }
        // Back navigation runs only after the model and the cached boards are updated.
        onBackPressed()
    }
}
