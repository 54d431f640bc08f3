package com.zoho.zohopulse.main.tasks

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customFieldsTask.CustomFieldsModel
import com.zoho.zohopulse.customFieldsTask.CustomFileUploadCallBack
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.viewutils.CustomTextView
import java.util.ArrayList

class ConnectSingleTaskActivity : ParentActivity(),OnTimeLogAddListener,GalleryMethodCallback,FileUploadService.OnFileUploadInProgress, onDeleteFileButtonClickListener {

    //////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////Attachment/////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    private var currentGalleryRecAdapter: GalleryRecAdapter?=null

    private lateinit var galleryAttachmentView: RecyclerView
    var galleryAdapterList:ArrayList<GalleryRecAdapter>?= ArrayList()
    /**
     * streamId starts empty while taskId starts null. Both are passed to every adapter built here
     * as they are at bind time.
     */
    private var streamId: String ?= ""
    private var taskId: String ?= null

    /**
     * Binds the upload controls of a file custom field to its own gallery adapter.
     * Each clickable view keeps the adapter in tag1 and its index in [galleryAdapterList] in tag2.
     */
    fun addUploadFileForCustomFields(customView: View?, isEditable: Boolean, customFieldsModel: CustomFieldsModel?) {
        if (customView != null) {
            val photoViewRecyclerView = customView.findViewById<RecyclerView>(R.id.photo_view_recycler_view)
            // The list is nullable and may have been cleared to null. It is recreated so the index
            // bookkeeping below starts from an empty list.
            if (galleryAdapterList == null) {
                galleryAdapterList = ArrayList()
            }
            val valueTxt = customView.findViewById<CustomTextView>(R.id.value_txt)
            val uploadIcon = customView.findViewById<ImageView>(R.id.upload_icon)
            val arrowIcon = customView.findViewById<ImageView>(R.id.arrow_icon)
            // A non-null view requires a non-null model, since !! throws here. Editability is
            // stored on the model before any adapter reads it.
            customFieldsModel!!.editable = isEditable
            // With a file name, the field shows the arrow and hides the prompt and upload icon.
            // Without one, it shows the prompt and upload icon. Clickability follows isEditable in
            // both cases.
            if (!StringUtils.isEmpty(customFieldsModel.fileName)) {
                val customGallery = CustomGallery()
                customGallery.fileId = customFieldsModel.value
                customGallery.name = customFieldsModel.fileName
                customGallery.contentType = customFieldsModel.contentType
                if (isEditable) {
                    valueTxt.isClickable = true
                    valueTxt.isEnabled = true
                    photoViewRecyclerView.isClickable = true
                    arrowIcon.visibility = View.VISIBLE
                } else {
                    valueTxt.isClickable = false
                    valueTxt.isEnabled = false
                    photoViewRecyclerView.isClickable = false
                    arrowIcon.visibility = View.GONE
                }
                valueTxt.visibility = View.GONE
                uploadIcon.visibility = View.GONE
            } else {
                if (isEditable) {
                    photoViewRecyclerView.isClickable = true
                    valueTxt.isClickable = true
                    valueTxt.isEnabled = true
                    valueTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                } else {
                    photoViewRecyclerView.isClickable = false
                    valueTxt.isEnabled = false
                    valueTxt.isClickable = false
                    valueTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                arrowIcon.visibility = View.GONE
                valueTxt.visibility = View.VISIBLE
                uploadIcon.visibility = View.VISIBLE
            }
            // The listeners only act when the view's plain tag is a CustomFieldsModel, so these
            // tags gate every click.
            photoViewRecyclerView.tag = customFieldsModel
            valueTxt.tag = customFieldsModel
            arrowIcon.tag = customFieldsModel
            arrowIcon.setOnClickListener { v ->
                try {
                    if (null != v && v.tag is CustomFieldsModel) {
                        val uploadAdapter = v.getTag(R.id.tag1)
                        if (uploadAdapter is GalleryRecAdapter) {
                            var position = -1
                            if (v.getTag(R.id.tag2) != null) {
                                // tag2 holds an Int boxed as Any, so it is turned back into an
                                // index through its string form. A missing tag leaves -1, which
                                // the range check below rejects.
                                position = v.getTag(R.id.tag2).toString().toInt()
                            }
                            // Picks the adapter by its stored list index instead of using tag1
                            // directly. Taps on different fields therefore swap the shared
                            // attachment panel between per-field adapters.
                            if (galleryAdapterList != null && galleryAdapterList!!.size >= position && position >= 0 && galleryAdapterList!![position] != null) {
                                if (galleryAdapterList!![position] != null) {
                                    setCurrentGalleryRecAdapterObject(galleryAdapterList!![position])
                                }
                                // Re-applied on every tap so the shared panel enforces this
                                // field's single-file and mandatory rules. isMandatory!! throws on
                                // null here, and the catch below swallows it.
                                currentGalleryRecAdapter!!.isSelectSingle = true
                                if (customFieldsModel != null)
                                    currentGalleryRecAdapter!!.isCustomUploadMandatory = customFieldsModel.isMandatory!!
                                // The per-field upload URL is set only once a task id exists.
                                // Otherwise the adapter keeps what its constructor received.
                                if (!TextUtils.isEmpty(taskId) && customFieldsModel != null) {
                                    currentGalleryRecAdapter!!.taskId = taskId
                                    currentGalleryRecAdapter!!.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                                }
                            }
                            // Runs whether or not the index check passed. In that case the panel
                            // shows whichever adapter was current before.
                            galleryAttachmentView.adapter = currentGalleryRecAdapter
                            CommonUtilUI.hideKeyboard(this)
                            binding.attachmentOuterLayout.outerLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            photoViewRecyclerView.setOnClickListener { v ->
                try {
                    if (null != v && v.tag is CustomFieldsModel) {
                        val commonModel = v.tag as CustomFieldsModel
                        val uploadAdapter = v.getTag(R.id.tag1)
                        if (uploadAdapter is GalleryRecAdapter) {
                            var position = -1
                            if (v.getTag(R.id.tag2) != null) {
                                position = v.getTag(R.id.tag2).toString().toInt()
                            }
                            if (galleryAdapterList != null && galleryAdapterList!!.size >= position && position >= 0 && galleryAdapterList!![position] != null) {
                                if (galleryAdapterList!![position] != null) {
                                    setCurrentGalleryRecAdapterObject(galleryAdapterList!![position])
                                }
                                currentGalleryRecAdapter!!.isSelectSingle = true
                                if (customFieldsModel != null)
                                    currentGalleryRecAdapter!!.isCustomUploadMandatory = customFieldsModel.isMandatory!!
                                if (!TextUtils.isEmpty(taskId) && customFieldsModel != null) {
                                    currentGalleryRecAdapter!!.taskId = taskId
                                    currentGalleryRecAdapter!!.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                                }
                            }
                            galleryAttachmentView.adapter = currentGalleryRecAdapter
                            CommonUtilUI.hideKeyboard(this)
                            binding.attachmentOuterLayout.outerLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            valueTxt.setOnClickListener { v ->
                try {
                    if (null != v && v.tag is CustomFieldsModel) {
                        val commonModel = v.tag as CustomFieldsModel
                        val uploadAdapter = v.getTag(R.id.tag1)
                        if (uploadAdapter is GalleryRecAdapter) {
                            var position = -1
                            if (v.getTag(R.id.tag2) != null) {
                                position = v.getTag(R.id.tag2).toString().toInt()
                            }
                            // This path only swaps the adapter. Its single-select and mandatory
                            // flags are those set when it was built.
                            if (galleryAdapterList != null && galleryAdapterList!!.size > position && position >= 0 && galleryAdapterList!![position] != null) {
                                if (galleryAdapterList!![position] != null) {
                                    setCurrentGalleryRecAdapterObject(galleryAdapterList!![position])
                                }
                                galleryAttachmentView.adapter = currentGalleryRecAdapter
                            }
                            CommonUtilUI.hideKeyboard(this)
                            binding.attachmentOuterLayout.outerLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            }
            val uploadAdapter = GalleryRecAdapter(this, photoViewRecyclerView, ArrayList(), false, this, customFieldsModel, object : CustomFileUploadCallBack {
                // The callback's view is the field's RecyclerView. Its ConstraintLayout parent
                // holds the sibling prompt, upload icon and arrow, which are switched to the "file
                // present" state.
                override fun uploadedFileId(s: String?, customFieldsModel: CustomFieldsModel?, view: View?) {
                    if (view is RecyclerView) {
                        if (view.parent is ConstraintLayout) {
                            val valueTxtView = (view.parent as ConstraintLayout).findViewById<View>(R.id.value_txt) as CustomTextView
                            val uploadIconView = (view.parent as ConstraintLayout).findViewById<View>(R.id.upload_icon) as ImageView
                            val arrayIconView: ImageView = (view.parent as ConstraintLayout).findViewById(R.id.arrow_icon)
                            valueTxtView.visibility = View.GONE
                            uploadIconView.visibility = View.GONE
                            arrayIconView.visibility = View.VISIBLE
                            view.setVisibility(View.VISIBLE)
                        }
                    }
                    if (singleTaskViewModel != null && singleTaskViewModel
                                    .customFieldsBuilder != null && customFieldsModel != null) {
                        customFieldsModel.uploadFileId = s
                        customFieldsModel.value = s
                        // A null createMode value counts as false, so the model is marked local
                        // only when createMode is explicitly true.
                        customFieldsModel.local = createMode.value != null && createMode.value!!
                        // The model is queued for update only when the builder exists. The id is
                        // still written into value, so the field carries the new file id.
                        singleTaskViewModel.customFieldsBuilder?.checkAndAddInUpdateList(customFieldsModel)
                    }
                    if (view is RecyclerView) {
                        if (view.getTag(R.id.tag1) is GalleryRecAdapter) {
                            val uploadAdapter = view.getTag(R.id.tag1) as GalleryRecAdapter
                            // The URL is rebuilt from the model whose value now holds the uploaded
                            // id.
                            uploadAdapter.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                        }
                    }
                }

                override fun uploadedFileDetails(s: String?, customFieldsModel: CustomFieldsModel?) {
                    if (singleTaskViewModel != null && singleTaskViewModel
                                    .customFieldsBuilder != null && customFieldsModel != null) {
                        singleTaskViewModel.customFieldsBuilder?.checkAndAddInUpdateList(customFieldsModel)
                    }
                }

                override fun onDeleted(s: String?, customFieldsModel: CustomFieldsModel?, view: View?) {
                    try {
                        if(view is RecyclerView){
                            if (view.parent is ConstraintLayout) {
                                val valueTxtView = (view.parent as ConstraintLayout).findViewById<View>(R.id.value_txt) as CustomTextView
                                val uploadIconView = (view.parent as ConstraintLayout).findViewById<View>(R.id.upload_icon) as ImageView
                                val arrayIconView: ImageView = (view.parent as ConstraintLayout).findViewById(R.id.arrow_icon)
                                valueTxtView.visibility = View.VISIBLE
                                uploadIconView.visibility = View.VISIBLE
                                arrayIconView.visibility = View.GONE
                                view.setVisibility(View.GONE)
                            }
                        }

                        // Unlike the upload path, clearing also requires the builder's update list
                        // to exist. Otherwise the model keeps its old file id and name.
                        if (singleTaskViewModel != null && singleTaskViewModel
                                        .customFieldsBuilder != null && singleTaskViewModel
                                        .customFieldsBuilder?.customFieldsAddOrUpdateArrayList != null && customFieldsModel != null) {
                            // Id, value and both names are cleared together, so the field reads as
                            // empty both to the update list and to the fileName check at bind
                            // time.
                            customFieldsModel.setUploadFileId(null)
                            customFieldsModel.value = null
                            customFieldsModel.fileName = null
                            customFieldsModel.uploadFileName = null
                            singleTaskViewModel.customFieldsBuilder?.checkAndAddInUpdateList(customFieldsModel)
                            if(view is RecyclerView){
                                if (view.getTag(R.id.tag1) is GalleryRecAdapter) {
                                    val uploadAdapter = view.getTag(R.id.tag1) as GalleryRecAdapter
                                    uploadAdapter.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
                                }
                            }
                        }
                    }catch (e: Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun visibleUploadFile() {}
            }, getUploadCustomServerUrl(customFieldsModel), taskId, streamId)
            // The thumbnail list is visible only when the field already has a file name. The
            // upload and delete callbacks toggle it afterwards.
            if (!StringUtils.isEmpty(customFieldsModel.fileName)) {
                photoViewRecyclerView.visibility = View.VISIBLE
            } else {
                photoViewRecyclerView.visibility = View.GONE
            }
            uploadAdapter.isSelectSingle = true
            // isMandatory!! here is outside any try, so a null flag throws out of this method.
            uploadAdapter.isCustomUploadMandatory = customFieldsModel.isMandatory!!
            if (!TextUtils.isEmpty(taskId)) {
                uploadAdapter.taskId = taskId
                uploadAdapter.fileUploadCustomFieldsUrl = getUploadCustomServerUrl(customFieldsModel)
            }
            // An empty list gets this adapter twice, at index 0 and appended, so indexes stored in
            // tag2 start at 1. The first field gets tag2 = 1 (size 2), the second gets 2 (size 3),
            // and index 0 keeps pointing at the first field's adapter.
            if (galleryAdapterList!!.size == 0) {
                galleryAdapterList!!.add(0, uploadAdapter)
            }
            galleryAdapterList!!.add(uploadAdapter)
            // tag1 and tag2 are set only after the adapter exists, but the click listeners read
            // them at click time. The index stored is the one just appended, size - 1.
            valueTxt.setTag(R.id.tag1, uploadAdapter)
            valueTxt.setTag(R.id.tag2, galleryAdapterList!!.size - 1)
            arrowIcon.setTag(R.id.tag1, uploadAdapter)
            arrowIcon.setTag(R.id.tag2, galleryAdapterList!!.size - 1)
            photoViewRecyclerView.setTag(R.id.tag1, uploadAdapter)
            photoViewRecyclerView.setTag(R.id.tag2, galleryAdapterList!!.size - 1)
        }

    }

}
