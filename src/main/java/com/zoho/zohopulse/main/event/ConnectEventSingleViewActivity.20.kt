package com.zoho.zohopulse.main.event

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.model.EventStreamModel
import java.util.ArrayList

/**
 * Single view of an event. Builds the attachment gallery list from the event's images
 * and file attachments, and sets the visibility of the attachment views.
 */
class ConnectEventSingleViewActivity: ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener,
    TimePickerDialogFragment.TimeDialogListener {
    private var galleryRecAdapter: GalleryRecAdapter? = null
    private var attachemntsContainer: RecyclerView? = null
    private var attachmentsGalleryList: ArrayList<CustomGallery>? = ArrayList<CustomGallery>()
    private var attachmentGroup: androidx.constraintlayout.widget.Group? = null
    private var attachmentViewText: com.zoho.zohopulse.viewutils.CustomTextView? = null
    private var attachmentAddText: com.zoho.zohopulse.viewutils.CustomTextView? = null
    private var eventStreamModel: EventStreamModel? = null
    var createMode = false
    private fun setCustomAttachmentGallery(){
        try {
            eventStreamModel?.let {
                // The list is rebuilt on every call, so calling this again replaces the entries
                // instead of appending duplicates.
                attachmentsGalleryList = java.util.ArrayList()
                if(eventStreamModel?.images != null && eventStreamModel?.images?.length()!! >0){
                    eventStreamModel?.images?.let { size ->
                        for(i in 0 until size.length()){
                            val gallery = CustomGallery()
                            try {
                                val `object` = size.getJSONObject(i)
                                gallery.update = true
                                gallery.local = false
                                // Items can be deleted in create mode or when the stream is
                                // editable. Otherwise they are read-only.
                                if(createMode) {
                                    gallery.canDelete = true
                                }else if(eventStreamModel!!.isCanEditStream!!){
                                    gallery.canDelete = true
                                }else{
                                    gallery.canDelete = false
                                }
                                // optString gives a default for a missing download URL. The
                                // getString calls below throw instead, which jumps to the catch.
                                gallery.downloadUrl = `object`.optString("downloadUrl")
                                gallery.name = `object`.getString("name")
                                gallery.size = `object`.getString("size")
                                gallery.contentType = `object`.getString("contentType")
                                gallery.fileId = `object`.getString("fileId")
                                // The preview path is built from the server fileId because these
                                // entries are remote, not local files.
                                gallery.sdcardPath = ApiUtils.getImageUrl(
                                    `object`.getString("fileId"),
                                    false
                                )
                                // These entries already exist on the server, so they are marked as
                                // fully uploaded with no retry.
                                gallery.isRetry = false
                                gallery.isProgressCompleted = true
                                gallery.progress = 100
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            if (this.attachmentsGalleryList == null) {
                                this.attachmentsGalleryList = java.util.ArrayList()
                            }
                            this.attachmentsGalleryList!!.add(gallery)
                        }
                    }

                }
                // File attachments are appended after images, so images always come first in the
                // gallery list.
                if(eventStreamModel?.fileAttachments !=null && eventStreamModel!!.fileAttachments!!.length()>0){
                    eventStreamModel?.fileAttachments?.let {  attachmentJsonArray ->
                        for(i in 0 until attachmentJsonArray.length()) {
                            val gallery = CustomGallery()
                            try {
                                val `object` = attachmentJsonArray.getJSONObject(i)
                                gallery.update = true
                                gallery.local = false
                                if(createMode) {
                                    gallery.canDelete = true
                                }else if(eventStreamModel!!.isCanEditStream!!){
                                    gallery.canDelete = true
                                }else{
                                    gallery.canDelete = false
                                }
                                if(`object`.has("tpService")){
                                    gallery.serviceType = `object`.getJSONObject("tpService").optString("type")
                                }
                                gallery.tpUrl = `object`.optString("tpUrl","")
                                // Only the ZOHO_WORKDRIVE and FILES_TAB service types, in any
                                // letter case, mark the item as coming from a drive.
                                if(`object`.has("tpService") && !StringUtils.isEmpty(`object`.optJSONObject("tpService").optString("type")) &&
                                    (`object`.optJSONObject("tpService").optString("type").equals("ZOHO_WORKDRIVE",ignoreCase = true)
                                            || `object`.optJSONObject("tpService").optString("type").equals("FILES_TAB",ignoreCase = true))){
                                    gallery.isFromDrive = true
                                }
                                gallery.downloadUrl = `object`.optString("downloadUrl")
                                gallery.name = `object`.getString("name")
                                gallery.size = `object`.getString("size")
                                gallery.contentType = `object`.getString("contentType")
                                gallery.fileId = `object`.getString("fileId")
                                gallery.sdcardPath = ApiUtils.getImageUrl(
                                    `object`.getString("fileId"),
                                    false
                                )
                                gallery.isRetry = false
                                gallery.isProgressCompleted = true
                                gallery.progress = 100
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            if (this.attachmentsGalleryList == null) {
                                this.attachmentsGalleryList = java.util.ArrayList()
                            }
                            this.attachmentsGalleryList!!.add(gallery)

                        }
                    }
                }
                // The adapter gets the combined list when either array has entries, and only if
                // the adapter already exists.
                galleryRecAdapter?.let {
                    if (eventStreamModel?.fileAttachments != null && eventStreamModel?.fileAttachments?.length()!! > 0) {
                        galleryRecAdapter?.setImageUploadModelArray(attachmentsGalleryList)
                    } else if (eventStreamModel?.images != null && eventStreamModel?.images?.length()!! > 0) {
                        galleryRecAdapter?.setImageUploadModelArray(attachmentsGalleryList)
                    }
                }
            }
            // This runs even when eventStreamModel is null, so the attachment views still get a
            // visibility state.
            setAttachmentLayoutVisibility()
        }catch (e : Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }
    /**
     * Shows the attachment list when attachments are allowed and the adapter holds at least one
     * item. Otherwise it hides the list and decides whether to show the empty-state text.
     */
    fun setAttachmentLayoutVisibility(){
        if(eventStreamModel != null && eventStreamModel?.isCanAttachment!! && galleryRecAdapter != null &&
            galleryRecAdapter?.imageUploadModelArray != null && galleryRecAdapter?.imageUploadModelArray!!.size >0){
            attachmentGroup!!.visibility = View.VISIBLE
            attachmentViewText!!.visibility = View.GONE
            attachemntsContainer!!.visibility = View.VISIBLE
            // The add text is shown only to users who can change the event: in create mode, or
            // when the stream is editable.
            if(createMode || eventStreamModel != null && eventStreamModel!!.isCanEditStream!!) {
                attachmentAddText!!.visibility = View.VISIBLE
            }else{
                attachmentAddText!!.visibility = View.GONE
            }
        }else{
            attachemntsContainer!!.visibility = View.GONE
            attachmentAddText!!.visibility = View.GONE
            // && binds tighter than ||. The empty state is shown in create mode, with no model, or
            // when the stream is both editable and allows attachments. For example, an editable
            // stream with attachments turned off hides the whole group.
            if(createMode || eventStreamModel == null || eventStreamModel!!.isCanEditStream!! && eventStreamModel?.isCanAttachment!!){
                attachmentGroup!!.visibility = View.VISIBLE
                attachmentViewText!!.visibility = View.VISIBLE
            }else {
                attachmentGroup!!.visibility = View.GONE
                attachmentViewText!!.visibility = View.GONE
            }
        }
    }


}
