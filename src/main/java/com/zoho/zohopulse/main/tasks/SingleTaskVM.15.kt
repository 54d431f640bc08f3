package com.zoho.zohopulse.main.tasks

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.connecteditor.EditorJavascriptInterface
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.model.AttachmentsModel
import org.json.JSONArray
import org.json.JSONObject

class SingleTaskVM : ViewModel() {

    private var adapter: CheckListAdapter = CheckListAdapter(false, this, ArrayList(), null)

    companion object {

        // Binds the attachment gallery inside the task bottom sheet. The adapter is built only on
        // the first call for a given gallery view. Later calls reuse the activity's stored adapter
        // and only refresh its items.
        fun setAttachmentsView(bottomSheetView: View, taskSingleStreamModel: TaskSingleStreamModel?) {
            val galleryRecyclerView: RecyclerView = bottomSheetView.findViewById(R.id.gallery_rec_view)
            // Any click on the sheet itself hides it.
            bottomSheetView.setOnClickListener { view -> view.visibility = View.GONE }
            // The bottom sheet's parent must be a CoordinatorLayout, or this cast throws. The
            // horizontal attachments list is looked up from that parent, not from the sheet.
            val coordinator = bottomSheetView.parent as CoordinatorLayout
            val recAttachment: RecyclerView = coordinator.findViewById(R.id.attachments_recyclerview)
            recAttachment.layoutManager = LinearLayoutManager(bottomSheetView.context, LinearLayoutManager.HORIZONTAL, false)
            var gallery: GalleryRecAdapter? = null
            if (galleryRecyclerView.adapter == null) {
                if (taskSingleStreamModel != null) {
                    // Task id and stream id are passed only outside create mode. The context must
                    // implement GalleryMethodCallback and OnFileUploadInProgress, or the casts
                    // throw.
                    gallery = GalleryRecAdapter(bottomSheetView.context, recAttachment, null, false, bottomSheetView.context as GalleryMethodCallback, !taskSingleStreamModel.createMode, if (!taskSingleStreamModel.createMode) taskSingleStreamModel.id else null, if (!taskSingleStreamModel.createMode) taskSingleStreamModel.streamId else null, "TASK", bottomSheetView.context as FileUploadService.OnFileUploadInProgress)
                } else {
                    gallery = GalleryRecAdapter(bottomSheetView.context, recAttachment, null, false, bottomSheetView.context as GalleryMethodCallback, false, null, null, "TASK", bottomSheetView.context as FileUploadService.OnFileUploadInProgress)
                }
                // The upload-complete and delete-button listeners are set only when the context
                // implements them. Otherwise they are left unset.
                if (bottomSheetView.context is FileUploadAdapter.onFileUploadCompleteListener) {
                    gallery.onFileUploadCompleteListener = bottomSheetView.context as FileUploadAdapter.onFileUploadCompleteListener
                }
                if (bottomSheetView.context is FileUploadAdapter.onDeleteFileButtonClickListener) {
                    gallery.onDeleteFileButtonClickListener = bottomSheetView.context as FileUploadAdapter.onDeleteFileButtonClickListener
                }
                if (bottomSheetView.context is ConnectSingleTaskActivity) {
                    if (( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList == null) {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList = ArrayList()
                    }
                    // Slot 0 always holds the task gallery. It is overwritten rather than
                    // appended, so repeated setups never grow the list.
                    if (( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 0) {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!![0] = gallery
                    } else {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!!.add(gallery)
                    }
                }
                //if any files are shared
                if (!( bottomSheetView.context as ConnectSingleTaskActivity).sharedFilesList.isNullOrEmpty()) {
                    // Shared files are handed to the gallery only while no current adapter is set.
                    // Assigning it first makes this run at most once.
                    if (( bottomSheetView.context as ConnectSingleTaskActivity).currentGalleryRecAdapter == null) {
                        ( bottomSheetView.context as ConnectSingleTaskActivity).currentGalleryRecAdapter = gallery
                        gallery.onPickFileSharedResultCode(( bottomSheetView.context as ConnectSingleTaskActivity).sharedFilesList)
                        // Each gallery item is converted to an AttachmentsModel. Null items and
                        // items whose conversion throws are logged and dropped.
                        val fileGalleryList = gallery.getImageUploadModelArray()
                        val UpdatedUploadImages = ArrayList<AttachmentsModel>()
                        if (fileGalleryList != null) {
                            for (i in fileGalleryList.indices) {
                                val temp = fileGalleryList[i]
                                var t: AttachmentsModel? = null
                                if (temp != null) {
                                    // Convert the gallery item into an attachment model through its JSON form
                                    try {
                                        val json = Gson().toJson(temp)
                                        if (json != null) {
                                            t = Gson().fromJson(JSONObject(json).toString(), AttachmentsModel::class.java)
                                        }
                                    } catch (e: Exception) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                                if (t != null) {
                                    UpdatedUploadImages.add(t)
                                }
                            }
                            if (taskSingleStreamModel != null) {
                                // attachCount counts only the converted items. For example, 3
                                // shared files with 1 failing conversion give attachCount 2. This
                                // count gates the refresh below.
                                taskSingleStreamModel.attachCount = UpdatedUploadImages.size
                            }
                            if (taskSingleStreamModel != null) {
                                taskSingleStreamModel.images = UpdatedUploadImages
                            }
                        }
                    }
                }
            } else if (bottomSheetView.context is ConnectSingleTaskActivity) {
                // The recycler already has an adapter, so the first stored one is reused. With no
                // stored list, gallery stays null and nothing is rebound.
                gallery = if (( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList != null && ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!!.size > 0) {
                    ( bottomSheetView.context as ConnectSingleTaskActivity).galleryAdapterList!![0]
                } else {
                    null
                }
            } else gallery = null
            if (gallery != null) {
                galleryRecyclerView.visibility = View.VISIBLE
                galleryRecyclerView.layoutManager = LinearLayoutManager(bottomSheetView.context, LinearLayoutManager.VERTICAL, false)
                galleryRecyclerView.adapter = gallery
                // Images are listed before attachments. When attachCount is 0 or there is no
                // model, any existing items are cleared.
                if (taskSingleStreamModel != null && taskSingleStreamModel.attachCount > 0) {
                    val imageUploadModel: ArrayList<CustomGallery> = ArrayList<CustomGallery>()
                    var customGallery: CustomGallery?
                    if (taskSingleStreamModel.images != null && taskSingleStreamModel.images!!.size > 0) {
                        for (i in taskSingleStreamModel.images!!.indices) {
                            customGallery = UtilityFunctions.convertModelJsonObject(taskSingleStreamModel.images!![i])?.let { setCustomGalleryObject(taskSingleStreamModel, JSONObject(it.toString())) }
                            if (customGallery != null) imageUploadModel.add(customGallery)
                        }
                    }
                    if (taskSingleStreamModel.attachments != null && taskSingleStreamModel.attachments!!.size > 0) {
                        for (i in taskSingleStreamModel.attachments!!.indices) {
                            customGallery = UtilityFunctions.convertModelJsonObject(taskSingleStreamModel.attachments!![i])?.let { setCustomGalleryObject(taskSingleStreamModel, JSONObject(it.toString())) }
                            if (customGallery != null) imageUploadModel.add(customGallery)
                        }
                    }
                    // The array is replaced only when it differs, which avoids resetting an
                    // unchanged gallery.
                    if (gallery.getImageUploadModelArray() != imageUploadModel) gallery.setImageUploadModelArray(imageUploadModel)
                } else if (gallery.getImageUploadModelArray() != null) gallery.setImageUploadModelArray(null)
            }
        }

        // Sets up the description editor. The JS interface, action callback and menu already on
        // the handler are kept, so repeated calls never replace them.
        fun setDescEditor(webViewEnterHandler: WebViewEnterHandler, singleTaskVM: SingleTaskVM?,descriptionContent: ArrayList<HashMap<String, String>>?){
            webViewEnterHandler.setScrollbarFadingEnabled(true)
            webViewEnterHandler.isVerticalScrollBarEnabled=false
            webViewEnterHandler.isHorizontalScrollBarEnabled=false
            var editorJavascriptInterface = EditorJavascriptInterface()
            editorJavascriptInterface.setEditor(true)
            if (webViewEnterHandler.editorJavascriptInterface == null) {
                webViewEnterHandler.setEditorJavascriptInterface(editorJavascriptInterface)
            } else {
                // The instance created above is discarded in favour of the one already attached.
                editorJavascriptInterface = webViewEnterHandler.editorJavascriptInterface
            }
            val editorActionCallBackDesc = DescEditorActionCallBack(editorJavascriptInterface, singleTaskVM, webViewEnterHandler)
            webViewEnterHandler.isClickable = true
            val editorRichTextActionTempDesc = if (webViewEnterHandler.editorActionCallBack == null) {
                webViewEnterHandler.setEditorActionCallBack(editorActionCallBackDesc)
                editorActionCallBackDesc
            } else {
                webViewEnterHandler.editorActionCallBack
            }
            // The rich text menu is found four parents up, and that ancestor must be a
            // CoordinatorLayout.
            var richTextBar = (webViewEnterHandler.parent.parent.parent.parent as CoordinatorLayout).findViewById<View>(R.id.rich_text_menu_layout)//Rich text layout
            if (webViewEnterHandler.editorMenu == null) {
                webViewEnterHandler.setEditorMenu(richTextBar)
            } else {
                richTextBar = webViewEnterHandler.editorMenu
            }

            //Check and fill desc
            var descSecond  = JSONArray()
            // A null or empty description leaves descSecond as an empty array.
            val values = singleTaskVM?.taskSingleStreamModel?.value?.task?.desc
            if (values != null && values.size > 0) {
                descSecond=UtilityFunctions.convertListToJsonArray(values)
            }

            //load the description once the editor page has finished loading
            editorJavascriptInterface.setOnPageFinishCallback {
                // This is reassigned on every call, so the most recent description is loaded when
                // the page finishes.
                editorJavascriptInterface.loadContent(descSecond)
            }

            // The editor page is loaded once. Later calls push content only when the description
            // is non-empty and the page has already loaded. Otherwise the page-finish callback
            // delivers it.
            if (!editorJavascriptInterface.isInitialized) {
                editorJavascriptInterface.loadEditor(
                        false, webViewEnterHandler.context, "", webViewEnterHandler.context.getString(
                        R.string.add_task_notes
                ), "#"+ CommonUtils.getHtmlColorCodeFromColor(webViewEnterHandler.context, R.color.feed_time).substring(3), descSecond, webViewEnterHandler,
                        false, false, true,
                        true, "", "TASK_NOTES", richTextBar, editorRichTextActionTempDesc
                )
            } else if (descSecond.length() > 0) {
                if (editorJavascriptInterface.onPageLoaded) {
                    editorJavascriptInterface.loadContent(descSecond)
                }
            }
        }
    }
}
