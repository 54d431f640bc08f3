/*
 * Provides the shared behaviour of stream (post) detail screens, while each subclass supplies the
 * view model, permission manager, activity launchers, toast and image preview. The current stream
 * is read from the view model's streamApiResult only when it is a Success. That stream drives the
 * one-time translation detection and the mandatory-read submit strip. Attachments are inflated
 * into a container one row per item. Each row and its buttons are tagged with the item's list
 * index, and click handlers read the tag at click time to find the model. After a delete, the row
 * and the list entry are removed at the same index and the remaining rows are retagged, which
 * keeps tags, child order and list order aligned. The navigation helpers build intents and hand
 * them to the subclass launchers.
 */
package com.zoho.zohopulse.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.DownloadManagerFile
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.permission.Permission
import com.zoho.zohopulse.commonUtils.permission.PermissionManager
import com.zoho.zohopulse.databinding.AttachedFileViewDetailsBinding
import com.zoho.zohopulse.databinding.AttachedVideoViewBinding
import com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding
import com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding
import com.zoho.zohopulse.files.components.ZohoSheetUtils
import com.zoho.zohopulse.files.components.ZohoWriterUtils
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadUsersList
import com.zoho.zohopulse.main.model.AttachmentsModel
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity
import com.zoho.zohopulse.main.translate.TranslateContent
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.OnStreamContentListener
import com.zoho.zohopulse.viewmodel.StreamApiResult
import com.zoho.zohopulse.viewmodel.StreamViewModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.DeleteTaskParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class StreamDetailActivity : ParentActivity() {

    abstract fun getStreamViewModel(): StreamViewModel
    abstract fun getPermissionManager(): PermissionManager
    /**
     * The launchers are nullable; when a subclass returns null, the navigation helpers below
     * quietly do nothing.
     */
    abstract fun getPrivateCommentLauncher(): ActivityResultLauncher<Intent>?
    abstract fun getDefaultLauncher(): ActivityResultLauncher<Intent>?
    private val STREAM_TAG = "StreamDetailActivity"

    // the bookmark button in a stream's detail header: its label, the action it takes, its view
    val streamDetailBookMarkButtonId = R.id.bookmark_icon

    /**
     * Builds the bookmark state as JSON under the keys title, iconCode and viewId; with org.json,
     * a null title or icon code removes that key instead of storing null.
     */
    fun getStreamDetailBookmarkStatusModel(bookMarkTitle: String?, bookMarkIconCode: String?, bookMarkViewId: Int): JSONObject =
        JSONObject().put("title", bookMarkTitle).put("iconCode", bookMarkIconCode).put("viewId", bookMarkViewId)
    abstract fun onStreamImagePreview(
        attachments: JSONArray,
        position: Int,
        fromComment: Boolean
    )
    /**
     * Created from APIClient's Retrofit instance when the activity object is constructed; it is
     * used here for deleting attachment files.
     */
    val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    abstract fun showToast(message: String?, @StringRes stringRes: Int?)

    /**
     * Overrides nothing, so every callback falls back to the interface's default implementations.
     */
    val descriptionClickListener: OnStreamContentListener = object : OnStreamContentListener {}

    /**
     * Starts language detection for the current post at most once per stream object; the result is
     * handled by TranslateContentCallback, which gets the stream, the target view and this
     * activity.
     */
    fun translateContentView(view: ViewGroup) {
        try {
            val streamResult = getStreamViewModel().streamApiResult.value
            val stream = (streamResult as? StreamApiResult.Success)?.data

            // Null flags count as not set, because only an explicit true for isTranslationCalled
            // or isTranslateDetected blocks the call.
            if (stream?.canTranslate == true && stream.isTranslationCalled != true && stream.isTranslateDetected != true) {
                stream.id?.let { id ->
                    stream.isTranslationCalled = true
                    // A stream with no type is sent as "STATUS".
                    TranslateContent().detectContentLanguageForPost(
                        this,
                        id,
                        stream.type ?: "STATUS",
                        false, TranslateContentCallback(stream, view, this)
                    )
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    // The template root holds the files header at index 0 and the attachments container at index 1.
    suspend fun bindFileAttachments(
        binding: FileAttachmentTemplateBinding,
        attachments: ArrayList<AttachmentsModel>?,
        fromComment: Boolean = false
    ) {
        // A null list hides the whole template.
        if (attachments == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        // If the root does not have the expected header/container layout, the root is left visible
        // but nothing is filled in.
        if (binding.root is LinearLayout) {
            val rootView = binding.root as LinearLayout

            if (rootView.getChildAt(0) is CustomTextView) {

                val filesHeader =
                    rootView.getChildAt(0) as CustomTextView

                if (rootView.getChildAt(1) is LinearLayout) {
                    val attachmentsContainer =
                        rootView.getChildAt(1) as LinearLayout

                    // An empty list hides both the root and the container, unlike null, which only
                    // hides the root.
                    if (attachments.isEmpty()) {
                        rootView.visibility = View.GONE
                        attachmentsContainer.visibility = View.GONE
                    } else {
                        try {
                            rootView.visibility = View.VISIBLE
                            attachmentsContainer.visibility = View.VISIBLE
                            filesHeader.visibility = View.VISIBLE
                            getAttachments(
                                attachments, attachmentsContainer,
                                fromComment
                            )
                        } catch (e: Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }

                    }
                }
            }
        }
    }

    /**
     * Third-party files (non-empty tpUrl) download from their stored downloadUrl. For other files,
     * ConnectAPIHandler builds the URL from the file id and the current scope, and isComment is
     * always passed as false here.
     */
    protected fun onFileDownload(view: View, fileModel: AttachmentsModel) {
        try {
            var downloadUrl: String?
            if (isNotNullorEmpty(fileModel.tpUrl)) {
                downloadUrl = fileModel.downloadUrl
            } else {
                val param = Bundle()
                param.putString("fileId", fileModel.fileId)
                param.putString("scopeID", AppController.getInstance().currentScopeId)
                param.putBoolean("isComment", false)
                downloadUrl = ConnectAPIHandler.downloadFile(param)
            }
            val downloadManagerFile = DownloadManagerFile()
            downloadManagerFile.downloadFile(
                fileModel.fileId, downloadUrl,
                view.context, fileModel.name
            )
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Chooses the action in this order: a third-party file opens in a native Sheet or Writer app
     * where possible, otherwise its tpUrl opens in a viewer; an image opens in the image viewer;
     * video or audio opens in the media viewer; anything else is downloaded. A null view or
     * context does nothing.
     */
    private fun onAttachmentClicked(view: View?, file: AttachmentsModel, fromComment: Boolean) {
        view?.let { view ->
            val context = view.context
            context?.let { context ->

                var isTpFile = isNotNullorEmpty(file.tpUrl)
                if (isTpFile) {
                    file.tpService?.let { tpService ->
                        if (isNotNullorEmpty(tpService.type)) {
                            // Service types are compared case-insensitively; only these two
                            // services try the native apps.
                            if (tpService.type.equals("ZOHO_WORKDRIVE", true) || tpService.type.equals("FILES_TAB", true)) {
                                file.id?.let { id ->
                                    if (file.contentType.equals("zohosheet", true)) {
                                        // Returns only when the Sheet app is available. If it is
                                        // missing, control falls through to opening tpUrl with
                                        // ACTION_VIEW.
                                        if (ZohoSheetUtils.checkZohoSheet(context)) {
                                            ZohoSheetUtils.openZohoSheet(
                                                context as Activity,
                                                CommonUtils.isZohoSheetFile(file.contentType, file.contentType),
                                                id,
                                                ""
                                            )
                                            return
                                        }
                                    } else if (file.contentType.equals("writer", true)) {
                                        if (ZohoWriterUtils.checkZohoWriter(context)) {
                                            ZohoWriterUtils.openWriterDocument(context, id, "")
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached for any third-party file not opened natively: another service,
                    // another content type, a null id or a missing app.
                    val uri = Uri.parse(file.tpUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } else if (file.contentType?.contains("image") == true) {
                    try {
                        // The viewer gets a one-element array at position 0, so only this file is
                        // browsable; images pass false where video and audio pass fromComment.
                        AttachmentUtils(
                            context as Activity, false
                        ).imageViewer(
                            JSONArray().put(UtilityFunctions.toJSONObject(file)),
                            0,
                            null,
                            false
                        )
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                } else if (file.contentType?.contains("video") == true || file.contentType?.contains("audio") == true) {
                    try {
                        AttachmentUtils(
                            context as Activity, fromComment
                        ).imageViewer(JSONArray().put(UtilityFunctions.toJSONObject(file)), 0, null, true)
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                } else
                    CommonUtils.downloadFile(
                        context,
                        UtilityFunctions.toJSONObject(file),
                        false
                    )
            }
        }
    }

    /**
     * Resets the tags to each row's current position after a removal, because click handlers index
     * the attachments list by tag. For example, with rows 0, 1 and 2, deleting row 1 makes the
     * former row 2 carry tag 1, which matches attachments[1]. Views without a binding are skipped,
     * and video rows only have playFile retagged.
     */
    private fun retagAttachmentRows(container: LinearLayout) {
        for (index in 0 until container.childCount) {
            when (val rowBinding = DataBindingUtil.getBinding<ViewDataBinding>(container.getChildAt(index))) {
                is AttachedFileViewDetailsBinding -> {
                    rowBinding.root.tag = index
                    rowBinding.deleteFile.tag = index
                    rowBinding.downloadFile.tag = index
                }
                is AttachedVideoViewBinding -> rowBinding.playFile.tag = index
            }
        }
    }

    private fun onVideoClicked(view: View, file: AttachmentsModel) {
        AttachmentUtils(view.context as Activity, false).imageViewer(
            JSONArray().put(UtilityFunctions.toJSONObject(file)),
            0,
            null,
            true
        )
    }

    /**
     * Rebuilds the container from scratch. Every row shares one LayoutParams instance with a 16dp
     * top margin and no side margins, and any failure, including a null inflater hitting the !!
     * assertion, is caught and logged.
     */
    @SuppressLint("InflateParams")
    suspend fun getAttachments(
        attachments: ArrayList<AttachmentsModel>,
        filesContainer: View,
        fromComment: Boolean
    ) {
        try {
            val attachmentContainer = filesContainer as LinearLayout
            attachmentContainer.removeAllViews()
            val mInflater = (filesContainer.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater?)!!
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(
                0,
                Utils.int2dp(filesContainer.context, 16), 0, 0
            )
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            val size = attachments.size

            for (attachmentVal in 0 until size) {
                val attachment: AttachmentsModel = attachments[attachmentVal]
                // Only non-third-party videos that are not voice notes get the video row. Voice
                // notes, third-party videos and every other type use the file row, and a null
                // isVoiceNote counts as not a voice note.
                if (attachment.contentType?.contains("video") == true
                    && attachment.tpUrl.isNullOrEmpty()
                    && attachment.isVoiceNote != true
                ) {
                    val attachedVideoViewBinding = DataBindingUtil.inflate<AttachedVideoViewBinding>(mInflater, R.layout.attached_video_view, null, false)
                    attachedVideoViewBinding.attachment = attachment
                    attachedVideoViewBinding.root.layoutParams = layoutParams
                    attachedVideoViewBinding.playFile.tag = attachmentVal
                    attachedVideoViewBinding.playFile.setOnClickListener { v ->
                        val position = v.tag
                        if (position is Int) {
                            onVideoClicked(v, attachments[position])
                        }
                    }
                    attachmentContainer.addView(attachedVideoViewBinding.root)
                } else {
                    val attachedFileViewDetailsBinding = DataBindingUtil.inflate<AttachedFileViewDetailsBinding>(
                        mInflater,
                        R.layout.attached_file_view_details, null, false
                    )
                    attachedFileViewDetailsBinding.attachment = attachment
                    attachedFileViewDetailsBinding.root.tag = attachmentVal
                    attachedFileViewDetailsBinding.root.layoutParams = layoutParams
                    attachedFileViewDetailsBinding.deleteFile.tag = attachmentVal
                    attachedFileViewDetailsBinding.root.setOnClickListener { v ->
                        val position = v.tag
                        if (position is Int) {
                            onAttachmentClicked(v, attachments[position], fromComment)
                        }
                    }
                    attachedFileViewDetailsBinding.downloadFile.tag = attachmentVal
                    attachmentContainer.addView(attachedFileViewDetailsBinding.root)
                    attachedFileViewDetailsBinding.downloadFile.setOnClickListener { v ->
                        val position = v.tag
                        if (position is Int) {
                            // Asks for storage permission with a rationale. If it is granted the
                            // file downloads; if it is refused the same rationale string is shown
                            // as a toast.
                            getPermissionManager().request(Permission.Storage).rationale(getString(R.string.read_permission_download)).checkPermission { grantResults ->

                                if(grantResults){
                                    onFileDownload(v, attachments[position])
                                }else{
                                    CommonUtilUI.showToast(getString(R.string.read_permission_download))
                                }
                            }
                        }
                    }
                    attachedFileViewDetailsBinding.deleteFile.setOnClickListener { v ->
                        val i = v.tag
                        if (i is Int) {
                            // Attachments without a fileId cannot be deleted; the click does
                            // nothing.
                            attachments[i].fileId?.let { fileId ->
                                val currentScopeId = AppController.getInstance().currentScopeId

                                // The delete runs asynchronously, so the row's position is looked
                                // up again when the response arrives.
                                apiInterface.deleteStreamFile(currentScopeId, fileId)
                                    .enqueue(object : Callback<DeleteTaskParser?> {
                                        override fun onResponse(
                                            call: Call<DeleteTaskParser?>,
                                            response: Response<DeleteTaskParser?>
                                        ) {
                                            if (response.isSuccessful) {
                                                val model = response.body()
                                                // The row is removed only on a successful HTTP
                                                // response whose result equals "success", compared
                                                // case-insensitively. A null body or result, or any
                                                // other outcome, leaves the row in place without a
                                                // message.
                                                if (model?.deleteTask?.result.equals("success", true)) {
                                                    // The position is recomputed because earlier deletes
                                                    // may have shifted this row. The index >= 0 check
                                                    // skips a row that is no longer in the container,
                                                    // for example after the container was rebuilt.
                                                    val index = attachmentContainer.indexOfChild(attachedFileViewDetailsBinding.root)
                                                    if (index >= 0) {
                                                        attachmentContainer.removeViewAt(index)
                                                        // Removing the same index from the list and the
                                                        // container keeps their order in step, and retagging
                                                        // then realigns the click tags.
                                                        attachments.removeAt(index)
                                                        retagAttachmentRows(attachmentContainer)
                                                    }
                                                    // Only the container is hidden when the last file
                                                    // goes; the files header keeps its visibility.
                                                    if (attachments.size == 0) {
                                                        attachmentContainer.setVisibility(
                                                            View.GONE
                                                        )
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(
                                            call: Call<DeleteTaskParser?>,
                                            t: Throwable
                                        ) {
                                            // Only transport failures reach here; unsuccessful
                                            // HTTP responses are handled silently in onResponse.
                                            showToast(null, R.string.something_went_wrong)
                                        }
                                    })
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sets up the mandatory-read strip only when the current stream loaded successfully and has
     * mustRead. It fills the description and button text, colours both views, and wires the submit
     * button.
     */
    fun onAddMandatoryReadSubmitLayout(mandatorySubmitLayoutBinding: MandatorySubmitLayoutBinding) {
        try {
            val streamResult = getStreamViewModel().streamApiResult.value
            val data = (streamResult as? StreamApiResult.Success)?.data
            data?.let { stream ->
                if (stream.mustRead != null) {
                    mandatorySubmitLayoutBinding.submitMandatoryRead.setOnClickListener {
                        gotoMandatoryReadUsersList(stream.id)
                    }
                    mandatorySubmitLayoutBinding.mandatoryDescText.text =
                        stream.mustRead?.description
                    mandatorySubmitLayoutBinding.submitMandatoryRead.text =
                        stream.mustRead?.buttonText
                    stream.mustRead?.let { mustRead ->
                        val colorModel = CommonUtils.getMandatoryReadColorCodes()
                            .getString("" + (mustRead.color - 1))
                        // The code is prefixed with alpha E6 for the button and 30 for the
                        // background, so it must be a six-digit hex RGB value for parseColor to
                        // accept it.
                        val buttonBgColor = Color.parseColor("#E6$colorModel")
                        val backgroundColor = Color.parseColor("#30$colorModel")
                        mandatorySubmitLayoutBinding.backgroundLayout.setBackgroundColor(
                            backgroundColor
                        )
                        mandatorySubmitLayoutBinding.submitMandatoryRead.setBgColor(buttonBgColor)
                    }
                    // setOnClickListener replaces the listener set above, so submitting follows
                    // this checkbox rule.
                    mandatorySubmitLayoutBinding.submitMandatoryRead.setOnClickListener {
                        // Acknowledgement requires the checkbox to be ticked; otherwise the user
                        // is only shown a prompt.
                        if (!mandatorySubmitLayoutBinding.checkIcon.isChecked) showToast(
                            null,
                            R.string.please_select_check_box
                        ) else {
                            getStreamViewModel().acknowledgePostRead()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun reportPost(streamId: String) {
        // Runs ReportPostBlock on the IO dispatcher inside lifecycleScope, so the work is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = ReportPostBlock(streamId, this@StreamDetailActivity))
    }

    fun redirectToTagStream(tagName: String) {
        // Opens BaseActivity hosting FeedMainActivity in hash-tag mode for the given tag, with its
        // fragment hidden and the launch marked as coming from a stream.
        val intent = Intent(this, BaseActivity::class.java)
        intent.putExtra("fragmentToOpen", FeedMainActivity::class.java.name)
        intent.putExtra("tag_name", tagName)
        intent.putExtra("shouldHideFragment", true)
        intent.putExtra("activity_type", "hash_tag")
        intent.putExtra("isClickedFromStream", true)
        getDefaultLauncher()?.launch(intent)
    }

    fun gotoPrivateCommentsList(streamId: String, streamType: String) {
        val privateCommentsIntent = Intent(this, PrivateCommentsActivity::class.java)
        privateCommentsIntent.putExtra("streamType", streamType)
        privateCommentsIntent.putExtra("streamId", streamId)
        getPrivateCommentLauncher()?.launch(privateCommentsIntent)
    }

    fun gotoMandatoryReadUsersList(streamId: String?) {
        // A null stream id launches nothing.
        streamId?.let { streamId ->
            val privateCommentsIntent = Intent(this, MandatoryReadUsersList::class.java)
            privateCommentsIntent.putExtra("streamId", streamId)
            getDefaultLauncher()?.launch(privateCommentsIntent)
        }

    }
}
