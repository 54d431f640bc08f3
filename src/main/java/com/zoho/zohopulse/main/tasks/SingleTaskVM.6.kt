package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.volley.AppController
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the task shown on a single-task screen and its follower data as LiveData. Follower lists
 * are replaced by fresh copies rather than edited in place, so observers see each change.
 */
class SingleTaskVM : ViewModel() {
    private var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel> = MutableLiveData()
    private var followersList: MutableLiveData<ArrayList<UserDetailsMainModel>> = MutableLiveData()
    private var followersIds: MutableLiveData<ArrayList<String>> = MutableLiveData()
    private var defaultFollowersList: MutableLiveData<ArrayList<String>> = MutableLiveData()

    /**
     * Matches the tapped menu title against localized string resources, so titles must come from
     * the same resources. The first matching branch wins, and an unknown title does nothing. Every
     * branch catches its own exceptions.
     */
    fun streamActions(title : String, view : View ){
        try {
            when {

                title==view.context.resources.getString(R.string.copy_url)->{
                    try {
                        if (taskSingleStreamModel.value!!.url!=null) {
                            val clipboard: ClipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip: ClipData = ClipData.newPlainText("copy", taskSingleStreamModel.value!!.url!!)
                            clipboard.setPrimaryClip(clip)
                            val commonUtilUI = CommonUtilUI(view.context)
                            val msg = view.context.resources.getString(R.string.copied_msg)
                            commonUtilUI.showAppToast(msg)
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.move_task)->{
                    try {
                        openBoardSectionFragment(view)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.add_dependency)->{
                    try {
                        openTaskDependencyFragment(view)
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.follow_task)->{
                    try {
                        val bundle=Bundle()
                        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        // taskId is added only when the task has a non-empty id. Otherwise the URL
                        // is built from the scope id alone.
                        if (taskSingleStreamModel!=null && taskSingleStreamModel.value!=null && taskSingleStreamModel.value!!.task!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.id))
                            bundle.putString("taskId",taskSingleStreamModel.value!!.task!!.id)
                        val followTaskUrl = ConnectAPIHandler.getFollowTaskUrl(bundle)
                        if(NetworkUtil.isInternetavailable(view.context)) {
                            val jsonRequest = JsonRequest()
                            jsonRequest.requestPost(
                                view.context, "followTask",
                                followTaskUrl, object : RestRequestCallback {
                                    override fun onSuccess(response: JSONObject) {
                                        // One catch covers the whole handler. An exception at any
                                        // step skips the later updates, while LiveData values
                                        // already published stay changed.
                                        try {
                                            if (response.has("followTask")) {
                                                // Success requires result to equal "success"
                                                // exactly. A missing result counts as failure, and a
                                                // response without "followTask" changes nothing.
                                                val success: Boolean = response.getJSONObject("followTask").optString("result","") == "success"
                                                if (success) {
                                                    // A null copy, from no list yet or a failed copy,
                                                    // becomes an empty list. After a failed copy,
                                                    // earlier entries are dropped from the published
                                                    // value.
                                                    var defaultFollowersList1 = copyList<ArrayList<String>>(getDefaultFollowersList().value)
                                                    if (defaultFollowersList1 == null)
                                                        defaultFollowersList1 = ArrayList()
                                                    var followersIds1 = copyList<ArrayList<String>>(getFollowersIds().value)
                                                    if (followersIds1 == null)
                                                        followersIds1 = ArrayList()
                                                    val userId = CommonUtils.getUserId()
                                                    if (userId != null) {
                                                        // The id is appended without a duplicate check, so
                                                        // following twice lists the user twice. The unfollow
                                                        // filter removes every occurrence.
                                                        defaultFollowersList1.add(userId)
                                                        getDefaultFollowersList().value = defaultFollowersList1
                                                        followersIds1.add(userId)
                                                        getFollowersIds().value = followersIds1
                                                    }
                                                    var followersList1 = copyList<ArrayList<UserDetailsMainModel>>(getFollowersList().value)
                                                    if (followersList1 == null)
                                                        followersList1 = ArrayList()
                                                    val currentUserPartition = CommonUtils.getCurrentUserPartition()
                                                    if (currentUserPartition!=null) {
                                                        val currentObj = JSONObject()
                                                            .put("name", currentUserPartition.optString("name", ""))
                                                    if (currentUserPartition.has("userDetails") &&
                                                        currentUserPartition.getJSONObject("userDetails").has("id")
                                                    ) {
                                                        // id and zuid are both taken from userDetails.id so
                                                        // the unfollow filter can match this entry by zuid.
                                                        currentObj.put("id", currentUserPartition.getJSONObject("userDetails").getString("id"))
                                                        currentObj.put("zuid", currentUserPartition.getJSONObject("userDetails").getString("id"))
                                                        currentObj.put("canFollow", currentUserPartition.getJSONObject("userDetails").optBoolean("canFollow", false))
                                                        currentObj.put("hasCustomImg", currentUserPartition.getJSONObject("userDetails").optBoolean("hasCustomImg", false))
                                                    }
                                                    currentObj.put(
                                                        "isUserFollow", currentUserPartition.optBoolean("isUserFollow", false)
                                                    )
                                                    currentObj.put("type", currentUserPartition.optString("type", ""))
                                                    currentObj.put("hasCustomImg", currentUserPartition.optBoolean("hasCustomImg", false))
                                                    try {
                                                        // If conversion fails, only the follower entry is
                                                        // lost. The id lists above are already updated.
                                                        val userDetailsMainModel: UserDetailsMainModel? = Gson().fromJson(currentObj.toString(), UserDetailsMainModel::class.java)
                                                        if (userDetailsMainModel!=null)
                                                            followersList1.add(userDetailsMainModel)
                                                    } catch (e: Exception) {
                                                        PrintStackTrack.printStackTrack(e)
                                                    }
                                                    }
                                                    getFollowersList().value = followersList1
                                                    if (view.context != null) {
                                                        var msg = view.context.getString(R.string.follow_post_general_msg)
                                                        val apptype = view.context.getString(R.string.task_text).lowercase()
                                                        // Kotlin's String.replace with a String argument is
                                                        // literal, so the placeholder's symbols are not read
                                                        // as regex syntax.
                                                        msg = msg.replace("*^$@_APPTYPE_*^$@", apptype)
                                                        Utils.toastMsgSnackBar(msg, view.parent as View)
                                                    }
                                                    // Flips the task's flag and relabels the menu option
                                                    // in place in streamOptionsList. The next menu then
                                                    // offers the opposite action. The stream model
                                                    // LiveData is not re-set, so its observers are not
                                                    // notified.
                                                    taskSingleStreamModel.value!!.task!!.isFollowing = true
                                                    if (taskSingleStreamModel.value!!.streamOptionsList!=null && taskSingleStreamModel.value!!.streamOptionsList!!.contains(view.context.resources
                                                            .getString(R.string.follow_task))){
                                                        taskSingleStreamModel.value!!.streamOptionsList!![taskSingleStreamModel.value!!.streamOptionsList!!.indexOf(view.context.resources
                                                            .getString(R.string.follow_task))] = view.context.resources
                                                            .getString(R.string.unfollow_task)
                                                    }
                                                } else {
                                                    if (view.context != null)
                                                        // Assumes the view's context is an Activity. Any
                                                        // other context throws, and the exception is caught
                                                        // below.
                                                        APIErrorHandler(view.context as Activity).handleErrorAndShowMessage(response.getJSONObject("followTask"))
                                                }
                                            }
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }

                                    // Request errors are ignored. Follow state and lists stay
                                    // unchanged.
                                    override fun onError(errorLog: String) {

                                    }

                                })
                        }else{
                            // With no network, only a message is shown and no request is sent.
                            val msg = view.context.resources.getString(R.string.network_not_available)
                            Utils.toastMsgSnackBar(msg, view.parent as View)
                        }
                    }catch (e:Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                title==view.context.resources.getString(R.string.unfollow_task)->{
                    try {
                        val bundle=Bundle()
                        bundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        // Same taskId rule as the follow branch: it is omitted when the task or
                        // its id is missing.
                        if (taskSingleStreamModel!=null && taskSingleStreamModel.value!=null && taskSingleStreamModel.value!!.task!=null && !StringUtils.isEmpty(taskSingleStreamModel.value!!.task!!.id))
                            bundle.putString("taskId",taskSingleStreamModel.value!!.task!!.id)
                        val unfollowTaskUrl = ConnectAPIHandler.getUnfollowTaskUrl(bundle)
                        if(NetworkUtil.isInternetavailable(view.context)) {
                            val jsonRequest = JsonRequest()
                            jsonRequest.requestPost(
                                view.context, "unfollowTask",
                                unfollowTaskUrl, object : RestRequestCallback {
                                    override fun onSuccess(response: JSONObject) {
                                        try {
                                            if (response.has("unfollowTask")) {
                                                val success: Boolean = response.getJSONObject("unfollowTask").optString("result","") == "success"
                                                if (success) {
                                                    // Set before the follower lists are updated. An
                                                    // exception in a later step still leaves the task
                                                    // marked as not followed.
                                                    taskSingleStreamModel.value!!.task!!.isFollowing = false
                                                    val userId = CommonUtils.getUserId()
                                                    if (userId != null) {
                                                        var defaultFollowersListNew = copyList<ArrayList<String>>(getDefaultFollowersList().value)
                                                        // filter removes every occurrence of the user id,
                                                        // including duplicates left by repeated follows.
                                                        defaultFollowersListNew = defaultFollowersListNew?.filter { it!=userId } as ArrayList<String>
                                                        getDefaultFollowersList().value = defaultFollowersListNew
                                                        var followersIdsNew = copyList<ArrayList<String>>(getFollowersIds().value)
                                                        followersIdsNew = followersIdsNew?.filter { it!=userId } as ArrayList<String>
                                                        getFollowersIds().value = followersIdsNew
                                                        var followersListNew = copyList<ArrayList<UserDetailsMainModel>>(getFollowersList().value)
                                                        // Elvis binds tighter than !=, so this reads (zuid
                                                        // ?: id) != userId. It matches on zuid and falls
                                                        // back to id when zuid is null. The follow branch
                                                        // sets both fields to the same value, so entries
                                                        // added there are found.
                                                        followersListNew = followersListNew?.filter { it.zuid ?: it.id!=userId } as ArrayList<UserDetailsMainModel>?
                                                        getFollowersList().value = followersListNew ?: ArrayList()
                                                    }
                                                    if (view.context != null) {
                                                        var msg = view.context.getString(R.string.unfollow_post_general_msg)
                                                        val apptype = view.context.getString(R.string.task_text).lowercase()
                                                        msg = msg.replace("*^$@_APPTYPE_*^$@", apptype)
                                                        Utils.toastMsgSnackBar(msg, view.parent as View)
                                                    }
                                                    // Reverses the relabel done on follow, so the option
                                                    // reads Follow again.
                                                    if (taskSingleStreamModel.value!!.streamOptionsList!=null && taskSingleStreamModel.value!!.streamOptionsList!!.contains(view.context.resources
                                                            .getString(R.string.unfollow_task))){
                                                        taskSingleStreamModel.value!!.streamOptionsList!![taskSingleStreamModel.value!!.streamOptionsList!!.indexOf(view.context.resources
                                                            .getString(R.string.unfollow_task))] = view.context.resources
                                                            .getString(R.string.follow_task)
                                                    }
                                                } else {
                                                    if (view.context != null)
                                                        APIErrorHandler(view.context as Activity).handleErrorAndShowMessage(response.getJSONObject("unfollowTask"))
                                                }
                                            }
                                        } catch (e: Exception) {
                                            PrintStackTrack.printStackTrack(e)
                                        }
                                    }

                                    // Errors are ignored here as well, and nothing is rolled back.
                                    override fun onError(errorLog: String) {

                                    }

                                })
                        }else{
                            val msg = view.context.resources.getString(R.string.network_not_available)
                            Utils.toastMsgSnackBar(msg, view.parent as View)
                        }
                    }catch (e:Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
                // Unlike the other branches, this title is compared ignoring case.
                title.equals(view.context.resources.getString(R.string.delete),true)->{
                    try {
                        // Guarded by the stream model's own id, not the task id. Without it, no
                        // dialog is shown.
                        if (taskSingleStreamModel.value!!.id!=null) {
                            val msgText = view.context.resources.getString(R.string.general_delete_alert_msg)
                            // The lowercased task word fills the message body. The title below
                            // uses it unlowercased.
                            val msg1 = msgText.replace(
                                "*^$@_APPTYPE_*^$@",
                                view.context.getString(R.string.task_text).lowercase()
                            )
                            CommonUtils.showAlertDialog(view.context, msg1,
                                view.context.resources.getString(R.string.delete_general_title).replace(
                                    "*^$@_APPTYPE_*^$@", view.context.getString(R.string.task_text)
                                ), view.context.getString(R.string.delete),
                                view.context.getString(R.string.dialog_button_cancel),
                                false,
                                object : AlertDialogListener {
                                    override fun onPositiveButtonClick() {
                                        // Deletion and the loader start 300 ms after the positive
                                        // button. The no-argument Handler posts to the looper of
                                        // the thread running this callback.
                                        Handler().postDelayed({
                                            try {
                                                postDeleteStream()
                                                showLoaderState()
                                            } catch (e: Exception) {
                                                PrintStackTrack.printStackTrack(e)
                                            }
                                        }, 300)
                                    }

                                    override fun onNegativeButtonClick() {
                                    }

                                }
                            )
                        }
                    }catch (e:Exception){
                        PrintStackTrack.printStackTrack(e)
                    }
                }
            }
        }catch (e:Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    // Copies a list through a JSON round trip so that a new instance is published; null on failure
    private inline fun <reified T> copyList(list: T?): T? {
        // Null in gives null out, so callers need their own fallback.
        if (list == null)
            return null
        return try {
            // The serialized value must be a JSON array. Any other shape throws and yields null.
            val array = JSONArray(Gson().toJson(list))
            // T is reified, so the TypeToken keeps the full generic type.
            // ArrayList<UserDetailsMainModel> therefore comes back with model elements, not
            // generic maps.
            Gson().fromJson<T>(array.toString(), object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
            null
        }
    }
}
