/*
 * Lists files found under one folder tree and hands them to a list adapter and to LiveData flags
 * that the screen observes. Two entry points pick the root: one builds a downloads folder per app
 * name, user and scope, the other uses a logs folder. Both clear the shared inFiles list, walk the
 * tree on an I/O thread, then call updateUI on the main thread. updateUI fills the adapter or
 * raises the no-files flag. Each row's options popup offers share, which is checked against a
 * restriction, and delete, which goes through a confirmation dialog and a callback that gets this
 * ViewModel.
 */
package com.zoho.zohopulse.downloadedFile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.OptionArrayAdapter
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil
import com.zoho.zohopulse.volley.AppController
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadedFilesViewModel : ViewModel() {
    private val downloadedFileModel = MutableLiveData<List<DownloadedFilesModel>>()
    private val isProgressShowing = MutableLiveData<Boolean>()
    /**
     * The adapter is built with this ViewModel, so it exists for the ViewModel's whole life and
     * gets new data through setData from updateUI.
     */
    private val adapter = DownloadedFilesListAdapter(this)
    private val isNetworkNotAvailable = MutableLiveData<Boolean>()
    private val somethingWentWrongError = MutableLiveData<Boolean>()
    private val noFilesFound = MutableLiveData<Boolean>()
    private val searchNoFilesFound = MutableLiveData<Boolean>()
    private val onBackButtonClicked = MutableLiveData<Boolean>()
    /**
     * Shared accumulator for getListDownload: nested calls add to this same list, and every call
     * returns it. Each listing clears it before the walk starts.
     */
    private val inFiles = ArrayList<DownloadedFilesModel>()

    fun getDownloadedFileModel(): MutableLiveData<List<DownloadedFilesModel>> {
        return downloadedFileModel
    }

    fun isProgressShowing(): MutableLiveData<Boolean> {
        return isProgressShowing
    }

    fun getAdapter(): DownloadedFilesListAdapter {
        return adapter
    }

    fun isNetworkNotAvailable(): MutableLiveData<Boolean> {
        return isNetworkNotAvailable
    }

    fun getSomethingWentWrongError(): MutableLiveData<Boolean> {
        return somethingWentWrongError
    }

    fun getNoFilesFound(): MutableLiveData<Boolean> {
        return noFilesFound
    }

    fun getSearchNoFilesFound(): MutableLiveData<Boolean> {
        return searchNoFilesFound
    }

    fun getOnBackButtonClicked(): MutableLiveData<Boolean> {
        return onBackButtonClicked
    }

    @SuppressLint("CheckResult")
    fun getDownloadedFileList(context: Context){
        try {
            // Progress is switched on first. The else branch, the catch block and updateUI each
            // switch it off again.
            isProgressShowing.value = true
            val appName = AppController.getInstance().getResources().getString(R.string.app_name)
            val userId = CommonUtils.getUserId()
            val currentScopeId = AppController.getInstance().currentScopeId
            // The path is nested as <external downloads dir>/<app name>/<user id>/<scope id>.
            // Files are listed only for the current user and scope, and folders of other users or
            // scopes are never read.
            val downloadedDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                .toString() + File.separator + appName + File.separator + userId + File.separator + currentScopeId
            val downloadedFolderFile: File = File(downloadedDirectory)
            // A missing folder is treated as an empty result, not an error, so the UI shows the
            // no-files state.
            if (downloadedFolderFile.exists()) {

                // inFiles is cleared inside the callable, so it is cleared on the I/O thread just
                // before the walk. The result is copied into a new ArrayList, so the list sent to
                // the UI does not change when the next listing clears inFiles.
                val downloadSingle =
                    Single.fromCallable { inFiles.clear(); ArrayList(getListDownload(context, downloadedFolderFile)) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // observeOn puts this callback on the main thread, and updateUI needs that because
                // it sets LiveData values directly.
                downloadSingle.subscribe { feedDataList: ArrayList<DownloadedFilesModel> ->
                    updateUI(feedDataList)
                }

            } else {
                isProgressShowing.value = false
                noFilesFound.value = true
            }
        } catch (e: Exception) {
            isProgressShowing.value = false
            somethingWentWrongError.value = true
            PrintStackTrack.printStackTrack(e)
        }
    }

    @SuppressLint("CheckResult")
    fun getLogFilesList(context: Context) {
        try {
            isProgressShowing.value = true

            // Same flow as getDownloadedFileList, but the root is the logs directory from
            // CommonUtils and no user or scope subfolders are added.
            val logsFile = CommonUtils.getRTCPLogsDirectory()
            val downloadedFolderFile: File = File(logsFile)
            if (downloadedFolderFile.exists()) {

                val downloadSingle =
                    Single.fromCallable { inFiles.clear(); ArrayList(getListDownload(context, downloadedFolderFile)) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                downloadSingle.subscribe { feedDataList: ArrayList<DownloadedFilesModel> ->
                    updateUI(feedDataList)
                }

            } else {
                isProgressShowing.value = false
                noFilesFound.value = true
            }
        } catch (e: Exception) {
            isProgressShowing.value = false
            somethingWentWrongError.value = true
            PrintStackTrack.printStackTrack(e)
        }
    }


    /**
     * A non-empty list goes to both the adapter and downloadedFileModel. An empty list only raises
     * noFilesFound. Progress is turned off in both cases.
     */
    fun updateUI(fileList: ArrayList<DownloadedFilesModel>) {
        if (fileList.size > 0) {
            adapter.setData(fileList)
            downloadedFileModel.value = fileList
        } else {
            noFilesFound.value = true
        }
        isProgressShowing.value = false
    }


    /**
     * Opens the share/delete popup for one file, with the clicked view as the popup's tag view.
     */
    fun onMoreOptionClicked(view: View, downloadedFilesModel: DownloadedFilesModel){
        openPopUp(view,downloadedFilesModel)
    }


    // Walks the directory tree; files from nested directories are collected into inFiles
    fun getListDownload(context: Context, path: File): ArrayList<DownloadedFilesModel> {
        try {
            // If listFiles returns null, assigning it to the non-null Array type throws. The catch
            // block logs it and inFiles is returned with whatever was gathered so far.
            val files: Array<File> = path.listFiles()
            for (file in files) {
                if (file.isDirectory) {
                    // The return value is ignored because the nested call adds to the same inFiles
                    // list. For example, a root holding a.pdf and sub/b.pdf ends with two entries.
                    getListDownload(context, file)
                } else {
                    // The size is turned into readable text up front. The absolute path and the
                    // File object are kept so open, share and delete can act on the file later.
                    var downFilesModel = DownloadedFilesModel(
                        "", file.name, AttachmentHelperUtil.readableFileSize(
                            CommonUtils.getFileSize(file.absolutePath)
                        ), file.absolutePath, file
                    )
                    inFiles.add(downFilesModel)
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        return inFiles
    }


    @SuppressLint("InflateParams")
    private fun openPopUp(tagView: View, downloadedFilesModel: DownloadedFilesModel) {
        val layoutInflater: LayoutInflater =
            tagView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View =
            layoutInflater.inflate(R.layout.feed_more_option_recview, null, false)
        // The window fills the parent and takes focus, so it covers the screen. Taps on the dimmed
        // area land on mainLayout, whose click listener below closes the popup.
        val pw: PopupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        val mValuesList = popupView.findViewById<RecyclerView>(R.id.options_list)
        mValuesList.layoutManager = LinearLayoutManager(tagView.context, RecyclerView.VERTICAL, false)
        val mainLayout = popupView.findViewById<RelativeLayout>(R.id.main_layout)
        // The order here sets the row order in the popup, share first and delete second. The click
        // listener reads labels by position from this same list.
        val optionsList = listOf(
            tagView.context.getString(R.string.share),
            tagView.context.getString(R.string.delete)
        )

        if (optionsList.isNotEmpty()) {
            val mAdapter: OptionArrayAdapter =
                OptionArrayAdapter(tagView.context, optionsList, true)
            mAdapter.setListItemClickListener(
                getListItemClickListener(
                    optionsList,
                    pw,
                    downloadedFilesModel
                )
            )
            mAdapter.setTagView(tagView)
            mValuesList.adapter = mAdapter
            val locations = IntArray(2)
            tagView.getLocationInWindow(locations)
            val location = Point()
            location.x = locations[0]
            location.y = locations[1]
            pw.isOutsideTouchable = true
            pw.isFocusable = true
            // With NO_GRAVITY at offset 0,0 the full-size popup is drawn from the window's
            // top-left corner, not beside the tapped row.
            pw.showAtLocation(tagView, Gravity.NO_GRAVITY, 0, 0)
            val fadeInAnimation = AnimationUtils.loadAnimation(tagView.context, R.anim.fade_in)
            fadeInAnimation.duration = 200
            mainLayout.animation = fadeInAnimation
        }
        mainLayout.visibility = View.VISIBLE
        mainLayout.setOnClickListener { v: View? ->
            try {
                pw.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    private fun getListItemClickListener(
        objList: List<String>,
        pw: PopupWindow,
        downloadedFilesModel: DownloadedFilesModel
    ): AdapterView.OnItemClickListener {
        // The chosen action is found by comparing the label at the clicked position with the
        // localized strings. A label that does not match either string does nothing.
        return AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, _: Long ->
            try {
                // An action runs only when the clicked row carries a View as its tag. Otherwise
                // the popup just closes.
                if (view?.tag != null && view.tag is View) {
                    if (objList[position] == view.context.getString(R.string.delete)) {
                        deleteFileClicked(view,downloadedFilesModel)
                    } else if (objList[position] == view.context.getString(R.string.share)) {
                        // Sharing is blocked when the "restrict.share" action is restricted. In
                        // that case a long toast is shown and no share is started.
                        if(!RestrictionsManagerUtils.isActionRestricted(view.context,"restrict.share")) {
                            CommonUtils.shareFile(downloadedFilesModel.file, view.context)
                        }else{
                            Toast.makeText(view.context,view.context.getString(
                                R.string.restrict_share_toast), Toast.LENGTH_LONG).show()
                        }
                    }
                }
                // Dismissal happens after any branch, including the no-tag case, so the popup
                // never stays open after an item click.
                pw.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Opening is handed to CommonUtils using the File stored in the model. The view is used only
     * for its context.
     */
    fun openFile(view: View,downloadedFilesModel: DownloadedFilesModel){
        CommonUtils.openFile(downloadedFilesModel.file,view.context)
    }

    /**
     * Nothing is deleted here. The file is removed only when the user confirms in the dialog.
     * DeleteFileClickedCallback gets the view, the model and this ViewModel so it can act after
     * that answer.
     */
    fun deleteFileClicked(view: View, downloadedFilesModel: DownloadedFilesModel) {
        CommonUtils.showAlertDialog(view.context,view.context.getString(R.string.delete_warn_msg),view.context.getString(R.string.empty),view.context.getString(R.string.yes),view.context.getString(R.string.no),false
            , DeleteFileClickedCallback(view, downloadedFilesModel, this))
    }



}
