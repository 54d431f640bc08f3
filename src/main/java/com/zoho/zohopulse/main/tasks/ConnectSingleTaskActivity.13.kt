package com.zoho.zohopulse.main.tasks

import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.tasks.SectionMainModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.volley.AppController

/**
 * Single-task screen that also serves as the permission, gallery and upload-progress callback for
 * its attachment adapters and description editor.
 */
class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    FileUploadAdapter.onDeleteFileButtonClickListener,
    OnTimeLogAddListener {
    private var currentGalleryRecAdapter: GalleryRecAdapter? = null
    private var boardDetails: BoardModel? = BoardModel()
    private var sectionDetails: SectionMainModel = SectionMainModel()
    private var createMode: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * The first entry gets a different flag in openGallery and openFolder than the others.
     */
    private var galleryAdapterList: ArrayList<GalleryRecAdapter>? = ArrayList()

    private fun callMoveTaskApi() {
        // Runs only once the task exists; while createMode is true (its initial value) nothing is
        // sent. The !! throws if createMode holds null.
        if (!createMode.value!!) {
            val url: String = BuildConstants.pULSE_API_URL

            // Nothing to move when the task already sits in the selected section
            val parameter: String =
                if (singleTaskViewModel.taskSingleStreamModel.value!!.task != null
                    && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section != null
                    && !StringUtils.isEmpty(singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id)
                    && (sectionDetails.id
                            == singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id)
                ) {
                    // This return leaves the whole method from inside the if-expression, so no
                    // request is sent when the chosen section is the task's current one.
                    return
                } else {
                    // The same board as the task's partition means a move inside the board;
                    // anything else, including a null boardDetails (null?.equals of a non-empty id
                    // is false), moves to another board.
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition != null
                        && !StringUtils.isEmpty(
                            singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id
                        )
                        && boardDetails?.id.equals(singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id)
                    ) {
                        "moveTask"
                    } else
                        "moveTaskToBoard"
                }

            // Example: task T in scope S to section X gives "?taskId=T&scopeID=S&sectionId=X",
            // then "&position=1" for moveTask or "&boardId=<id>" for moveTaskToBoard.
            var params = "?taskId=" + singleTaskViewModel.taskSingleStreamModel.value!!.task!!.id +
                    "&scopeID=" + AppController.getInstance().currentScopeId +
                    "&sectionId=" + sectionDetails.id
            // parameter is both the endpoint name added to the base URL and the tag handed to
            // RestRequestCallback, so the two must match.
            if ("moveTask" == parameter) {
                params += "&position=" + 1
            } else
                params += "&boardId=" + boardDetails?.id
            JsonRequest().requestPost(
                this,
                parameter,
                url + parameter + params,
                RestRequestCallback(parameter, this)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // A non-null gallery adapter routes codes 1–3 to it. Otherwise codes 15–17 go to the
        // description editor. Codes from the other group fall through to super.
        if (currentGalleryRecAdapter != null) {
            when (requestCode) {
                1 -> {
                    // On Tiramisu and later, three grants are checked first. If that fails, the
                    // two-grant check below still applies on any version.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openFolder(!currentGalleryRecAdapter!!.canSelectSingle())
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openFolder(!currentGalleryRecAdapter!!.canSelectSingle())
                    } else {
                        // Any denial ends here. The APP_NAME placeholder in the message is
                        // replaced with the app's name.
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                2 -> {
                    // On Tiramisu and later, camera needs only the first result. The fallback
                    // needs three grants.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openCamera()
                    } else if (grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openCamera()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_camera)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                3 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // On Tiramisu and later the gallery opens with false rather than the
                        // adapter's single-select flag.
                        currentGalleryRecAdapter!!.openGallery(false)
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        currentGalleryRecAdapter!!.openGallery(!currentGalleryRecAdapter!!.canSelectSingle())
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                else -> super.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        } else {
            when (requestCode) {
                15 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The permission can be granted while the editor interface is null; the
                        // request is then dropped silently.
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface?.openCamera()
                    } else if (grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openCamera()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_camera)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                16 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openGalleryEmbed()
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openGalleryEmbed()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                17 -> {
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openFolder()
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (binding.taskDescTextView.editorJavascriptInterface != null)
                            binding.taskDescTextView.editorJavascriptInterface!!.openFolder()
                    } else {
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            getString(R.string.permission_not_granted_gallery)
                                .replace("APP_NAME", getString(R.string.app_name)),
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                else -> super.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    override fun openCamera() {
        if (currentGalleryRecAdapter != null)
            currentGalleryRecAdapter?.openCamera()
    }

    /**
     * The flag is true when no adapters are listed or the current adapter is the first one in
     * galleryAdapterList.
     */
    override fun openGallery() {
        if (currentGalleryRecAdapter != null) {
            currentGalleryRecAdapter!!.openGallery(
                galleryAdapterList == null
                        || galleryAdapterList!!.size == 0
                        || currentGalleryRecAdapter == galleryAdapterList!![0]
            )
        }
    }

    override fun openFolder() {
        if (currentGalleryRecAdapter != null && currentGalleryRecAdapter != null) {
            currentGalleryRecAdapter!!.openFolder(
                galleryAdapterList == null
                        || galleryAdapterList!!.size == 0
                        || currentGalleryRecAdapter == galleryAdapterList!![0]
            )
        }

    }

    /**
     * fileName, uploaded and total are ignored; only the adapter's list size drives the views. The
     * !! throws if no adapter is current.
     */
    override fun onUploadInProgress(fileName: String?, uploaded: Int, total: Int) {
        // A copy is taken so the size and index below come from one snapshot.
        val imageUploadModelArrayList =
            ArrayList(currentGalleryRecAdapter!!.imageUploadModelArray)
        if (imageUploadModelArrayList.size > 0) {
            binding.attachmentIcon.visibility = View.GONE
            binding.attachmentsViewText.visibility = View.INVISIBLE
            binding.attachmentsAddText.visibility = View.VISIBLE
            // Shows the newest attachment, e.g. 3 items scrolls to index 2.
            binding.attachmentsRecyclerview.scrollToPosition(imageUploadModelArrayList.size - 1)
        } else {
            // With no attachments, the icon and "view" text come back and the "add" text is
            // hidden.
            binding.attachmentIcon.visibility = View.VISIBLE
            binding.attachmentsViewText.visibility = View.VISIBLE
            binding.attachmentsAddText.visibility = View.GONE
        }
    }

}
