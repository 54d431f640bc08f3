package com.zoho.zohopulse.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack
import com.zoho.zohopulse.audioRecord.renameAduioFile.showRenameDialog
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PopupHelper
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This is a RecyclerView adapter for a post's comments and also serves as its
 * CommentListAdapterListener. The lint suppression covers full-list refreshes through
 * notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter(val context: Context, commentCallback: CommentDigestHelper.CommentCallback?, val currentUserId: String, val postRightsViewModel: ConversationActionViewModel, val currentGroupId: String?, val isBotPost: Boolean, val isAnnonymous: Boolean, fragmentListener: OnFragmentListener, val postId: String, departmentIds: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {

    /**
     * This builds one row per attachment inside v. The row layout depends on whether the entry has
     * a contentType and whether it is a video without a third-party URL.
     */
    fun getAttachments(
        attachArray: JSONArray,
        position: Int,
        v: View,
        itemModel: CommentsModel
    ) {

        try {
            // If v is not a LinearLayout, the cast throws, the outer catch logs it and nothing is
            // shown.
            var insideLayout = v as LinearLayout

            try {
                // With no attachments the container is collapsed, not just emptied.
                if (attachArray.length() <= 0) {
                    insideLayout.visibility = View.GONE
                    return
                }
                insideLayout.visibility = View.VISIBLE
                // Clearing first keeps a rebind from stacking duplicate rows. The empty case above
                // returns before this, so stale rows stay attached but hidden.
                insideLayout.removeAllViews()

                // One try wraps the whole loop, so an exception on any attachment stops the rest
                // from rendering. Rows already added stay in place.
                for (i in 0 until attachArray.length()) {
                    var fileName: CustomTextView?
                    var fileType: String?
                    var fileSize: CustomTextView?
                    var fileTypeImage: ImageView?
                    var deleteUploadedFile: ImageView?
                    var downloadFile: ImageView?
                    var playFile: ImageView?

                    val subItem = attachArray.getJSONObject(i)

                    if (!attachArray.getJSONObject(i).has("contentType")) {
                        val inflater = v.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // The row is inflated with no parent, so its XML root layout params are
                        // dropped. That is why explicit LayoutParams are set before it is added.
                        val addView = inflater.inflate(R.layout.attached_file_view_details, null, false)
                        // The row keeps its index in the tag so the click listener can fetch the
                        // matching entry from attachArray.
                        addView.setTag(i);
                        fileTypeImage = addView.findViewById<ImageView>(R.id.file_type_img)
                        downloadFile = addView.findViewById<ImageView>(R.id.download_file)
                        deleteUploadedFile = addView.findViewById<ImageView>(R.id.delete_file)
                        fileName = addView.findViewById<CustomTextView>(R.id.file_name)
                        fileSize = addView.findViewById<CustomTextView>(R.id.file_size)

                        // The name is shown only when the key exists and is non-empty; otherwise
                        // the text view is collapsed. The size below follows the same rule.
                        if (attachArray.getJSONObject(i).has("name") && !StringUtils.isEmpty(
                                attachArray.getJSONObject(
                                    i
                                ).getString("name")
                            )
                        ) {
                            fileName?.visibility = View.VISIBLE
                            fileName?.setText(attachArray.getJSONObject(i).getString("name"))
                        } else {
                            fileName?.visibility = View.GONE
                        }

                        if (attachArray.getJSONObject(i).has("size") && !StringUtils.isEmpty(
                                attachArray.getJSONObject(
                                    i
                                ).getString("size")
                            )
                        ) {
                            fileSize?.visibility = View.VISIBLE
                            fileSize?.setText(attachArray.getJSONObject(i).getString("size"))
                        } else {
                            fileSize?.visibility = View.GONE
                        }

                        var fileDrawableId = CommonUtils.getFileExtensionIcon(
                            attachArray.getJSONObject(
                                i
                            ).getString("name"),
                            attachArray.getJSONObject(i).getString("contentType")
                        );
                        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        // Each row is spaced 16 dp below the one before it. Start and end margins
                        // are set to 0 explicitly so they also hold when the layout direction is
                        // right to left.
                        layoutParams.setMargins(
                            0,
                            Utils.int2dp(v.getContext(), 16),
                            0, 0
                        );
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);

                        addView.layoutParams = layoutParams

                        addView.setOnClickListener {
                            try {

                                val rowItem =
                                    attachArray.getJSONObject(it.getTag().toString().toInt())

                                // A third-party URL takes precedence over contentType and opens
                                // through ACTION_VIEW. If no app can handle it, the exception is
                                // caught and logged below.
                                if (rowItem.has("tpUrl")) {
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(rowItem.optString("tpUrl"))
                                    )
                                    v.getContext().startActivity(intent)
                                } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                        .contains("image")
                                    )
                                ) {
                                    try {
                                        // The key values are read and written back onto this entry
                                        // before it goes to the viewer. This changes the shared
                                        // attachArray entry, not a copy.
                                        rowItem.put("fileId", rowItem.optString("fileId"))
                                        rowItem.put("name", rowItem.optString("name"))
                                        // The view context must be an Activity; a failed cast ends
                                        // up in the outer catch.
                                        AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                            JSONArray().put(rowItem),
                                            0,
                                            null,
                                            false
                                        )
                                    } catch (e: JSONException) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                        .contains("video") || rowItem.optString("contentType")
                                        .contains("audio"))
                                ) {
                                    try {
                                        AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                            JSONArray().put(rowItem),
                                            0,
                                            null,
                                            true
                                        )
                                    } catch (e: JSONException) {
                                        PrintStackTrack.printStackTrack(e)
                                    }
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }

                        fileTypeImage?.setImageResource(fileDrawableId)
                        insideLayout.addView(addView)
                        downloadFile?.visibility = View.VISIBLE


                        // Only voice notes uploaded by the current user get the three-dot icon and
                        // a Download/Rename menu. Every other file gets a plain download icon.
                        if (canShowMoreOption(attachArray.getJSONObject(i))){
                            downloadFile?.setImageResource(R.drawable.download_3dot)
                        }else{
                            downloadFile?.setImageResource(R.drawable.ic_outline_cloud_download_24px)
                        }

                        // The attachment index also goes under R.id.tag1, so it is kept apart from
                        // the string snapshot in the default tag.
                        downloadFile?.setTag(R.id.tag1, i)
                        // The default tag holds a string snapshot of the attachment taken at bind
                        // time, and the click handler parses it back. Later changes to attachArray
                        // (such as a rename) reach the handler only after the row is bound again.
                        downloadFile?.setTag(attachArray.getJSONObject(i).toString())

                        deleteUploadedFile?.setTag(i)


                        downloadFile?.setOnClickListener {
                            // The snapshot is parsed again on every tap, so the popup callback and
                            // the download get a fresh object each time.
                            val fileValueObj = JSONObject(it.getTag().toString())
                            // The icon choice is tested on the live entry, but the popup and the
                            // download use the bind-time snapshot in fileValueObj.
                            if (canShowMoreOption(subItem)){
                                var mDownload = mutableListOf<String>()
                                var popupHelper = PopupHelper(it.context)
                                mDownload.add(it.context.getString(R.string.download))
                                mDownload.add(it.context.getString(R.string.rename))
                                var callBack = AttachmentOptionCallback(it,this,fileValueObj,attachArray,position)
                                popupHelper.showPopupWithOptions(mDownload,callBack)
                            }else{
                                downloadAttachmentFile(it, fileValueObj, true)
                            }
                        }

                        // The delete request is sent only when a network is available. When
                        // offline, the tap does nothing and gives no feedback.
                        deleteUploadedFile?.setOnClickListener {
                            try {
                                var removeFileRequest = Bundle()
                                removeFileRequest.putString(
                                    "scopeID",
                                    AppController.getInstance().currentScopeId
                                )
                                removeFileRequest.putString(
                                    "fileId",
                                    attachArray.getJSONObject(
                                        it.getTag().toString().toInt()
                                    ).getString("fileId")
                                )
                                val requestdata = ConnectAPIHandler.deleteStreamFile(removeFileRequest);

                                // DeleteRequestCallback gets the container, the tapped view, the
                                // array, the adapter and the comment position for handling the
                                // response.
                                if (NetworkUtil.isInternetavailable(v.context)) {
                                    var jsonRequest = JsonRequest();
                                    jsonRequest.requestPost(
                                        v.context,
                                        "deleteStreamFile",
                                        requestdata, DeleteRequestCallback(insideLayout,it,attachArray,this,position)
                                    );
                                }
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                        }
                    }
                    else {
                        // Videos without a third-party URL get a preview with a play button
                        if (attachArray.getJSONObject(i)
                                .getString("contentType")
                                .contains("video") && !attachArray.getJSONObject(i)
                                .has("tpUrl")
                        ) {
                            // Preview video rows get no index tag and no download or delete
                            // buttons. Playback goes only through the play button.
                            val inflater = v.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val addView =
                                inflater.inflate(R.layout.attached_video_view, null, false)
                            fileTypeImage = addView.findViewById(R.id.file_type_img)
                            playFile = addView.findViewById(R.id.play_file)
                            fileName = addView.findViewById(R.id.file_name)
                            fileSize = addView.findViewById(R.id.file_size)

                            if (attachArray.getJSONObject(i)
                                    .has("name") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("name")
                                )
                            ) {
                                fileName?.visibility = View.VISIBLE
                                fileName?.setText(
                                    attachArray.getJSONObject(i).getString("name")
                                )
                            } else {
                                fileName?.visibility = View.GONE
                            }

                            if (attachArray.getJSONObject(i)
                                    .has("size") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("size")
                                )
                            ) {
                                fileSize?.visibility = View.VISIBLE
                                fileSize?.setText(
                                    attachArray.getJSONObject(i)
                                        .getString("size")
                                )
                            } else {
                                fileSize?.visibility = View.GONE
                            }

                            try {
                                var bitmapCall: Bundle? = Bundle();
                                bitmapCall?.putString(
                                    "scopeID",
                                    AppController.getInstance().currentScopeId
                                )
                                bitmapCall?.putString(
                                    "fileId",
                                    attachArray.getJSONObject(i).getString("fileId")
                                )
                                // Marks the view URL as belonging to a comment attachment, the
                                // same as the isComment flag used for downloads.
                                bitmapCall?.putBoolean("isComment", true)

                                var url = ConnectAPIHandler.viewFile(bitmapCall);


                                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )

                                layoutParams.setMargins(
                                    0,
                                    Utils.int2dp(v.getContext(), 16),
                                    0, 0
                                );
                                layoutParams.setMarginStart(0);
                                layoutParams.setMarginEnd(0);

                                addView.layoutParams = layoutParams

                                // The row is added before the thumbnail load, which has its own
                                // try. A failed thumbnail still leaves the row visible, but if
                                // building the view URL throws, the row is never added.
                                insideLayout.addView(addView)

                                try {
                                    // Width and height are passed as 0, 0 for the preview
                                    // thumbnail.
                                    ApiUtils.setBitmapImage(
                                        url,
                                        fileTypeImage,
                                        0,
                                        0,
                                        true,
                                        null
                                    );
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }

                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                            }
                            // JSONObject.put returns the same object, so the tag is the live
                            // attachment entry, which now also carries isComment set to true; the
                            // play listener reads that flag back from the tag.
                            playFile.tag = attachArray.getJSONObject(i).put("isComment", true)
                            playFile.setOnClickListener { view ->
                                try {
                                    AttachmentUtils(
                                        view.context as Activity,
                                        (view.tag as JSONObject).getBoolean("isComment")
                                    ).imageViewer(
                                        JSONArray().put(view.tag as JSONObject),
                                        0, null, true
                                    )
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }
                        } else {


                            // This branch covers entries that have a contentType but are not a
                            // preview video: either non-video types or videos that have a
                            // third-party URL. They get the same row as entries without a
                            // contentType.
                            val inflater = v.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val addView =
                                inflater.inflate(R.layout.attached_file_view_details, null, false)
                            addView.setTag(i);
                            fileTypeImage = addView.findViewById<ImageView>(R.id.file_type_img)
                            downloadFile = addView.findViewById<ImageView>(R.id.download_file)
                            deleteUploadedFile = addView.findViewById<ImageView>(R.id.delete_file)
                            fileName = addView.findViewById<CustomTextView>(R.id.file_name)
                            fileSize = addView.findViewById<CustomTextView>(R.id.file_size)

                            if (attachArray.getJSONObject(i)
                                    .has("name") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("name")
                                )
                            ) {
                                fileName?.visibility = View.VISIBLE
                                fileName?.setText(
                                    attachArray.getJSONObject(i).getString("name")
                                )
                            } else {
                                fileName?.visibility = View.GONE
                            }

                            if (attachArray.getJSONObject(i)
                                    .has("size") && !StringUtils.isEmpty(
                                    attachArray.getJSONObject(
                                        i
                                    ).getString("size")
                                )
                            ) {
                                fileSize?.visibility = View.VISIBLE
                                fileSize?.setText(
                                    attachArray.getJSONObject(i).getString("size")
                                )
                            } else {
                                fileSize?.visibility = View.GONE
                            }

                            var fileDrawableId = CommonUtils.getFileExtensionIcon(
                                attachArray.getJSONObject(
                                    i
                                ).getString("name"),
                                attachArray.getJSONObject(i).getString("contentType")
                            );
                            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )

                            layoutParams.setMargins(
                                0,
                                Utils.int2dp(v.getContext(), 16),
                                0, 0
                            );
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);

                            addView.layoutParams = layoutParams

                            addView.setOnClickListener {
                                try {

                                    val rowItem =
                                        attachArray.getJSONObject(it.getTag().toString().toInt())

                                    if (rowItem.has("tpUrl")) {
                                        val intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(rowItem.optString("tpUrl"))
                                        )
                                        v.getContext().startActivity(intent)
                                    } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                            .contains("image")
                                        )
                                    ) {
                                        try {
                                            rowItem.put("fileId", rowItem.optString("fileId"))
                                            rowItem.put("name", rowItem.optString("name"))
                                            AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                                JSONArray().put(rowItem),
                                                0,
                                                null,
                                                false
                                            )
                                        } catch (e: JSONException) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    } else if (rowItem.has("contentType") && (rowItem.optString("contentType")
                                            .contains("video") || rowItem.optString("contentType")
                                            .contains("audio"))
                                    ) {
                                        try {
                                            AttachmentUtils(v.getContext() as Activity, true).imageViewer(
                                                JSONArray().put(rowItem),
                                                0,
                                                null,
                                                true
                                            )
                                        } catch (e: JSONException) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }

                            fileTypeImage?.setImageResource(fileDrawableId)
                            insideLayout.addView(addView)
                            downloadFile?.visibility = View.VISIBLE


                            if (canShowMoreOption(attachArray.getJSONObject(i))){
                                downloadFile?.setImageResource(R.drawable.download_3dot)
                            }else{
                                downloadFile?.setImageResource(R.drawable.ic_outline_cloud_download_24px)
                            }

                            downloadFile?.setTag(R.id.tag1, i)
                            downloadFile?.setTag(attachArray.getJSONObject(i).toString())

                            deleteUploadedFile?.setTag(i)

                            downloadFile?.setOnClickListener {
                                val fileValueObj = JSONObject(it.getTag().toString())
                                if (canShowMoreOption(subItem)){
                                    var mDownload = mutableListOf<String>()
                                    var popupHelper = PopupHelper(it.context)
                                    mDownload.add(it.context.getString(R.string.download))
                                    mDownload.add(it.context.getString(R.string.rename))
                                    var callBack = AttachmentOptionCallback(it,this,fileValueObj,attachArray,position)
                                    popupHelper.showPopupWithOptions(mDownload,callBack)
                                }else{
                                    downloadAttachmentFile(it, fileValueObj, true)
                                }
                            }

                            deleteUploadedFile?.setOnClickListener {
                                try {
                                    var removeFileRequest = Bundle()
                                    removeFileRequest.putString(
                                        "scopeID",
                                        AppController.getInstance().currentScopeId
                                    )
                                    removeFileRequest.putString(
                                        "fileId",
                                        attachArray.getJSONObject(
                                            it.getTag().toString().toInt()
                                        ).getString("fileId")
                                    )
                                    val requestdata = ConnectAPIHandler.deleteStreamFile(removeFileRequest);

                                    if (NetworkUtil.isInternetavailable(v.context)) {
                                        var jsonRequest = JsonRequest();
                                        jsonRequest.requestPost(
                                            v.context,
                                            "deleteStreamFile",
                                            requestdata, DeleteRequestCallback(insideLayout,it,attachArray,this,position)
                                        );
                                    }
                                } catch (e: Exception) {
                                    PrintStackTrack.printStackTrack(e)
                                }
                            }


                        }
                    }

                }

            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
            catch (e:Exception){
                PrintStackTrack.printStackTrack(e)
            }
    }

    /**
     * The dialog is prefilled with the current file name. The caller's callback is wrapped
     * together with the file, the isComment flag and the view.
     */
    fun openRenameDialogBox(view:View,fileModel:JSONObject,isComment:Boolean,renameCallBack:RenameCallBack?) {
        try {
            showRenameDialog(view.context, fileModel.optString("name"),RenameDialogCallback(renameCallBack,fileModel,isComment,view))
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Entries with a tpUrl are downloaded from their own downloadUrl field, and fileId stays
     * empty. All other entries need fileId; if it is missing, getString throws, the exception is
     * logged and nothing is downloaded.
     */
    fun downloadAttachmentFile(v: View, fileValueObj: JSONObject, isComment: Boolean) {
        try {
            var fileName = fileValueObj.optString("name")
            var downloadUrl: String?
            var fileId = "";
            val bundle = Bundle()
            if (fileValueObj.has("tpUrl")) {
                downloadUrl = fileValueObj.optString("downloadUrl")
            } else {
                fileId = fileValueObj.getString("fileId")
                bundle.putString("fileId", fileId)


                bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                bundle.putBoolean("isComment", isComment)

                // The download URL is built from fileId, the current scope and the isComment flag.
                downloadUrl = ConnectAPIHandler.downloadFile(bundle)
            }

            // The runtime storage check applies only above LOLLIPOP_MR1 (API 22), i.e. from API 23
            // up, and only while isTiramisuPlus() is false. Below that, the permissions are
            // granted at install time.
            if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The download starts only when both read and write storage permission are already
                // granted.
                if (v.context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && v.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    DownloadManagerFile().downloadFile(
                        fileId,
                        downloadUrl,
                        v.context,
                        fileName
                    )
                } else {                                               // permission is denied, you can ask for permission

                    // Both branches request the same two permissions with request code 3. The
                    // rationale branch only adds a toast first. This method does not retry the
                    // download; the user has to tap again after granting.
                    if ((v.context as Activity).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && (v.context as Activity).shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        CommonUtilUI.showToast(
                            v.context.resources.getString(
                                R.string.read_permission_download
                            )
                        )
                        (v.context as Activity).requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 3
                        )
                    } else {
                        (v.context as Activity).requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 3
                        )
                    }
                }
            } else {
                DownloadManagerFile().downloadFile(
                    fileId,
                    downloadUrl,
                    v.context,
                    fileName
                )
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * This is true only when isVoiceNote is true and uploadedBy matches CommonUtils.getUserId(),
     * ignoring case. If either field is missing, the result is false.
     */
    fun canShowMoreOption(jsonObject:JSONObject):Boolean{
        return jsonObject.optBoolean("isVoiceNote",false) && jsonObject.optString("uploadedBy", "").equals(
            CommonUtils.getUserId(), true
        )
    }

    /**
     * With no anchor view, the viewer is not opened at all.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?) {
        if (view == null) return
        try {
            var videoJsonUrls = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val item = mainUrls.getJSONObject(i)
                // This overwrites each item's contentType in place with the MIME type guessed from
                // its name. The caller's objects are changed, and the new array holds those same
                // objects.
                item.put(
                    "contentType", CommonUtils.getMimeType(item
                        .optString("name", ""), view.context
                    )
                )
                videoJsonUrls.put(item)
            }

            (AttachmentUtils(view.context as Activity, true)).imageViewer(
                videoJsonUrls,
                position,
                view,
                false
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * A null or empty array hides the preview container.
     */
    override fun bindImageAttachments(attArry: JSONArray?, preViewContainer: View) {
        try {
            if (attArry != null && attArry.length() > 0) {
                preViewContainer.visibility = View.VISIBLE
                try {
                    // The container must be a LinearLayout whose first child is also a
                    // LinearLayout. Otherwise the cast fails, the exception is logged, and the
                    // container stays visible with no images.
                    val bottomScroll: LinearLayout =
                        (preViewContainer as LinearLayout).getChildAt(0) as LinearLayout
                    (AttachmentUtils(
                        preViewContainer.context as Activity,
                        true
                    ))!!.showAttachedImages(
                        attArry,
                        bottomScroll
                    )
                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }
            } else {
                preViewContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


}
