package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery
import com.zoho.zohopulse.main.UniqueViewedListActivity
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity
import com.zoho.zohopulse.volley.AppController

import java.net.URLEncoder
import java.util.ArrayList

import org.json.JSONObject

class SingleTaskVM() : ViewModel() {
    private lateinit var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>
    private lateinit var followersIds: MutableLiveData<ArrayList<String>>
    var actionDone = false
    var editorListener: TextView.OnEditorActionListener? = null
        private set

    fun openPrivateComments(v: View) {
        try {

            val privateIntent = Intent(v.context, PrivateCommentsActivity::class.java)
            privateIntent.putExtra("activity_type", "PRIVATE_COMMENT")
            privateIntent.putExtra("streamType", "TASK")
            privateIntent.putExtra("streamId", taskSingleStreamModel!!.value!!.streamId)

            // userDetails is passed only when it has an id. A failed conversion sends "{}".
            if (isNotNullorEmpty(taskSingleStreamModel?.value?.userDetails?.id)) privateIntent.putExtra(
                    "userDetails",
                    (UtilityFunctions.convertModelJsonObject(taskSingleStreamModel?.value?.userDetails)
                            ?: JSONObject()).toString()
            )
            (v.context as Activity).startActivityForResult(privateIntent, 48)

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }




    fun onViewCountListener(v: View) {
        try {
            // Without an id there is nothing to list, so no screen opens.
            if (taskSingleStreamModel?.value?.id != null) {
                try {
                    val intent = Intent(v.context, UniqueViewedListActivity::class.java)
                    intent.putExtra("streamId", taskSingleStreamModel!!.value!!.id!!)
                    intent.putExtra("action_type", "streamViewUniqueUsers")
                    v.context.startActivity(intent)

                } catch (e: Exception) {
                    PrintStackTrack.printStackTrack(e)
                }

            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }


    private fun updateChecklistItem(editText: EditText) {
        try {
            // The EditText tag must hold its ViewHolder, so the edited subtask can be located by
            // position.
            if (!StringUtils.isEmpty(editText.text) && editText.tag != null && editText.tag is RecyclerView.ViewHolder) {
                val holder = editText.tag as RecyclerView.ViewHolder
                val bindingAdapterPosition = holder.bindingAdapterPosition
                    // Only saved tasks are updated, and the position must index into subTasks.
                    if(!taskSingleStreamModel.value!!.createMode && taskSingleStreamModel.value!!.task !=null && taskSingleStreamModel.value!!.task!!.subTasks!=null &&
                        taskSingleStreamModel.value!!.task!!.subTasks!!.size > bindingAdapterPosition){

                    val jsonContent = UtilityFunctions.convertListToJsonArray(taskSingleStreamModel.value!!.task!!.subTasks!![bindingAdapterPosition].content)
                        // The request is sent only when the edited text differs from the subtask's
                        // current rendered content.
                        if (jsonContent != null && editText.text.toString() != getSpannableStringBuilder(false, jsonContent).toString()) {
                        val requestUrl = BuildConstants.pULSE_API_URL + "updateTask?title=" + URLEncoder.encode(editText.text.toString(), "UTF-8") + "&scopeID=" + AppController.getInstance().scopeID + "&taskId=" + taskSingleStreamModel.value!!.task!!.subTasks?.get(bindingAdapterPosition)!!.id
                        val update = ChecklistItemUpdateCallback(editText, this , bindingAdapterPosition)
                        JsonRequest().requestPost(editText.context, "updateTask", requestUrl, update)
                    }
                }


            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    private fun addCheckListItemToServer(editText: View, string: String) {
        try {
            // A task still in create mode, or one without an id, sends nothing. Its items stay
            // local.
            if (!StringUtils.isEmpty(string) && !taskSingleStreamModel!!.value!!.createMode && taskSingleStreamModel!!.value!!.task!=null && !StringUtils.isEmpty(taskSingleStreamModel!!.value!!.task!!.id)) {
                val requestUrl = (BuildConstants.pULSE_API_URL + "addTaskCheckListItem?scopeID=" + AppController.getInstance().currentScopeId + "&parentTaskId=" + taskSingleStreamModel!!.value!!.task!!.id + "&content=" + URLEncoder.encode(string, "UTF-8"))
                val add = ChecklistAddCallback(editText, this)
                JsonRequest().requestPost(editText.context, "addTaskCheckListItem", requestUrl, add)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }

    fun setAssignedIdsList(assignedList: ArrayList<UserDetailsMainModel>?) {
        val assignedIds = ArrayList<String>()
        if (assignedList != null) {
            for (pos in assignedList.indices) {
                // Prefers id and falls back to zuid. Entries with neither are skipped.
                if (!StringUtils.isEmpty(assignedList[pos].id)) assignedIds.add(assignedList[pos].id!!) else if (!StringUtils.isEmpty(assignedList[pos].zuid)) assignedIds.add(assignedList[pos].zuid!!)
            }

        }

        // Without a loaded task, the collected ids are dropped.
        if (taskSingleStreamModel?.value != null && taskSingleStreamModel!!.value!!.task!=null) taskSingleStreamModel?.value?.task!!.assigneesIds = assignedIds

    }


    fun setFollowersIdsList(followersList: ArrayList<UserDetailsMainModel>?) {
        val followersIds = ArrayList<String>()
        val userId = CommonUtils.getUserId()
        var isUserFollowing = false
        if (followersList != null) {
            for (pos in followersList.indices) {
                if (!StringUtils.isEmpty(followersList[pos].id)) {
                    // The current user counts as following if either id or zuid matches.
                    if (userId != null && followersList[pos].id==userId) isUserFollowing=true
                    followersIds.add(followersList[pos].id!!)

                } else if (!StringUtils.isEmpty(followersList[pos].zuid)) {
                    if (userId != null && followersList[pos].zuid==userId) isUserFollowing=true
                    followersIds.add(followersList[pos].zuid!!)
                }
            }
            // A null list leaves the following flag unchanged.
            taskSingleStreamModel?.value!!.task!!.following = isUserFollowing
        }

        // Always published, so a null list yields an empty ids list.
        this.followersIds.value = followersIds


    }


    companion object {
        private fun setCustomGalleryObject(task: TaskSingleStreamModel, fileDetails: JSONObject?): CustomGallery? {
            var customGalleryObject: CustomGallery? = CustomGallery()
            try {
                if (fileDetails != null) {
                    // If parsing fails this becomes null. The !! below then throws into the outer
                    // catch, and the method returns null.
                    customGalleryObject = try {
                        Gson().fromJson(fileDetails.toString(), CustomGallery::class.java)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                        null
                    }
                    customGalleryObject!!.update = !task.createMode
                    // Items added in create mode are always new and deletable. Otherwise deletion
                    // needs edit rights on a task that is not completed.
                    if (task.createMode) customGalleryObject!!.addedNew = true.also { customGalleryObject!!.canDelete = it } else customGalleryObject!!.canDelete = task.canEdit && !task.isCompleted

                    // When the JSON has no sdcardPath, a viewImage URL is built from fileId and
                    // the current scope. A non-empty sdcardPath is left as Gson parsed it.
                    if (fileDetails.optString("sdcardPath", "") == "") if (!StringUtils.isEmpty(customGalleryObject!!.fileId)) customGalleryObject!!.sdcardPath = BuildConstants.pULSE_API_URL + "viewImage?fileId=" + fileDetails.getString("fileId") + "&isComment=" + false + "&scopeID=" + AppController.getInstance().currentScopeId else if (!StringUtils.isEmpty(fileDetails.optString("sdcardPath", ""))) customGalleryObject!!.sdcardPath = fileDetails.getString("sdcardPath") else customGalleryObject!!.sdcardPath = BuildConstants.pULSE_API_URL + "viewImage?fileId=" + fileDetails.getString("fileId") + "&isComment=" + false + "&scopeID=" + AppController.getInstance().currentScopeId
                    if (fileDetails.has("tpService")) customGalleryObject!!.serviceType =fileDetails.getJSONObject("tpService").optString("type", "")
                    // A path built from the API URL counts as remote. For example,
                    // "viewImage?fileId=…" gives isLocal false, while a device path gives true.
                    customGalleryObject!!.isLocal = !customGalleryObject!!.sdcardPath!!.startsWith(BuildConstants.pULSE_API_URL)
                    // Attachments read from task data are shown as finished uploads: no retry, and
                    // progress at 100.
                    customGalleryObject!!.isRetry = false
                    customGalleryObject!!.isProgressCompleted = true
                    customGalleryObject!!.progress =100

                }

            } catch (e: Exception) {
            }
            // With null fileDetails this is an empty CustomGallery, not null.
            return customGalleryObject
        }


    }
}
