package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import com.zoho.zohopulse.volley.GetTaskFollowersParser
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

// View model backing the single task screen.
class SingleTaskVM : ViewModel() {
    private val apiInterface: ApiInterface? = APIClient.getRetrofit().create(ApiInterface::class.java)
    private var datePickerListener: View.OnClickListener? = null
    private var popupListener: View.OnClickListener? = null
    private var morePopupListener: View.OnClickListener? = null
    private var repeatTaskLis: View.OnClickListener? = null
    private var tagListListener: View.OnClickListener? = null
    private var boardSecChangeListener: View.OnClickListener? = null

    /**
     * These holders start as null. The methods below dereference several of them with !!, so they
     * must be assigned before use.
     */
    private var boardSectionsModel: MutableLiveData<BoardSectionsModel>? = null
    private var isRefreshing: MutableLiveData<Boolean>? = null
    private var isLoading: MutableLiveData<Boolean>? = null
    private var taskSingleStreamModel: MutableLiveData<ConnectSingleStreamModel>? = null
    private var closeBottomSheet: MutableLiveData<Boolean>? = null
    private var followersList: MutableLiveData<ArrayList<UserDetailsMainModel>>? = null
    private var followersIds: MutableLiveData<ArrayList<String>>? = null
    private var defaultFollowersList: MutableLiveData<ArrayList<String>>? = null

    fun startFollowersActivity(v: View) {
        // closeBottomSheet must already hold a value, or the !! throws. Setting it to true signals
        // observers to dismiss the sheet before the picker opens.
        if (!closeBottomSheet!!.value!!) {
            closeBottomSheet!!.value = true
        }
        val countObject = JSONObject()
        val intent = Intent(v.context, UserPartitionActivity::class.java)
        intent.putExtra("usersListType", UserPartitionActivity.Type.TASK_FOLLOWERS.name)
        // A non-empty id means the task already exists, so the picker opens in edit mode.
        // Otherwise it opens in create mode.
        if (taskSingleStreamModel!!.value!!.id != null && taskSingleStreamModel!!.value!!.id!!.isNotEmpty()) {
            intent.putExtra("isCreateMode", false)
            intent.putExtra("isEditMode", true)
        } else {
            intent.putExtra("isCreateMode", true)
            intent.putExtra("isEditMode", false)
        }
        if (taskSingleStreamModel!!.value!!.task != null && !StringUtils.isEmpty(taskSingleStreamModel!!.value!!.task!!.id)) {
            intent.putExtra("streamId", taskSingleStreamModel!!.value!!.task!!.id)
        }
        val outOfListIds = ArrayList<String>()
        // userDetails and userCount are filled only when there is at least one follower.
        if (followersList != null && followersList!!.value != null && followersList!!.value!!.isNotEmpty()) {
            val userDetails = followersList!!.value
            if (userDetails!!.size > 0) {
                countObject.put("userDetails", UtilityFunctions.convertListToJsonArray(userDetails as List<*>?))
                countObject.put("userCount", userDetails.size)
            }
        }
        val boardSectionsModel = boardSectionsModel!!.value
        var membersCount = 0
        if (boardSectionsModel != null && boardSectionsModel.members != null) {
            val members = boardSectionsModel.members
            membersCount = members!!.size
        }
        // "partitionMembers" is sent only when the board has at least one member.
        if (membersCount > 0) {
            val isPrivate = taskSingleStreamModel!!.value!!.task != null &&
                    taskSingleStreamModel!!.value!!.task!!.section != null &&
                    taskSingleStreamModel!!.value!!.task!!.section!!.isPrivate
            // For a private section with a known id, only board members listed in the section's
            // secMembers are offered. If none match, "partitionMembers" is left out entirely
            // instead of being sent as an empty array.
            if (isPrivate && (taskSingleStreamModel!!.value!!.task!!.section != null &&
                        taskSingleStreamModel!!.value!!.task!!.section!!.id != null &&
                        taskSingleStreamModel!!.value!!.task!!.section!!.id!!.isNotEmpty())) {
                // Only board members that belong to the private section
                val filteredList: MutableList<UserDetailsMainModel> = boardSectionsModel!!.members!!
                    .filter {
                        taskSingleStreamModel!!.value!!.task != null &&
                                taskSingleStreamModel!!.value!!.task!!.section != null &&
                                taskSingleStreamModel!!.value!!.task!!.section!!.secMembers != null &&
                                taskSingleStreamModel!!.value!!.task!!.section!!.secMembers!!.contains(it.id)
                    }.toMutableList()
                if (filteredList.isNotEmpty()) {
                    val boardMembers = UtilityFunctions.convertListToJsonArray(filteredList as List<*>?)
                    intent.putExtra("partitionMembers", (boardMembers ?: JSONArray()).toString())
                }
            } else {
                val boardMembers = UtilityFunctions.convertListToJsonArray(boardSectionsModel!!.members as List<*>?)
                intent.putExtra("partitionMembers", (boardMembers ?: JSONArray()).toString())
            }
        }
        // outOfListIds gathers current followers, the task's user, assignees and default
        // followers. The same id can appear more than once, since no de-duplication is done.
        if (followersIds != null && followersIds!!.value != null && followersIds!!.value!!.isNotEmpty()) {
            outOfListIds.addAll(followersIds!!.value!!)
        }
        // The user's id is preferred. zuid is used only when id is null.
        if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && taskSingleStreamModel!!.value!!.userDetails != null && taskSingleStreamModel!!.value!!.userDetails!!.id != null) {
            outOfListIds.add(taskSingleStreamModel!!.value!!.userDetails!!.id!!)
        } else if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && (taskSingleStreamModel!!.value!!.userDetails != null && taskSingleStreamModel!!.value!!.userDetails!!.zuid != null)) {
            outOfListIds.add(taskSingleStreamModel!!.value!!.userDetails!!.zuid!!)
        }
        if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && taskSingleStreamModel!!.value!!.task != null && taskSingleStreamModel!!.value!!.task!!.assigneesIds != null) {
            outOfListIds.addAll(taskSingleStreamModel!!.value!!.task!!.assigneesIds!!)
        }
        if (defaultFollowersList!!.value != null) {
            outOfListIds.addAll(defaultFollowersList!!.value!!)
        }
        // The extra is attached only when at least one id was collected.
        if (outOfListIds.size > 0) {
            intent.putExtra("outOfListIds", outOfListIds)
        }
        // This is always sent. With no followers it is the empty object "{}".
        intent.putExtra("countObject", countObject.toString())
        (v.context as Activity).startActivityForResult(intent, 123)
    }

    /**
     * Without a network, a failure model carrying the localized error is posted and both loading
     * flags are cleared. With a network but an empty streamId, nothing is requested and the flags
     * stay as they are.
     */
    fun callSingleTaskApi(context: Context, streamId: String) {
        if (NetworkUtil.isInternetavailable(context)) {
            if (!StringUtils.isEmpty(streamId)) {
                val map: HashMap<String, String> = HashMap()
                map["version"] = "1"
                map["scopeID"] = AppController.getInstance().currentScopeId
                map["streamId"] = streamId
                // The flags are sent as "true" or "false". Appending "" does not change the
                // string.
                map["isThread"] = AppController.isCommentDetailThreadView.toString() + ""
                map["isRecent"] = AppController.isCommentDetailRecentView.toString() + ""
                apiInterface!!.singleStreamApi(map).enqueue(SingleTaskApiCallback(context, this))
            }
        } else {
            val connectSingleStreamModel = ConnectSingleStreamModel()
            connectSingleStreamModel.result = "failure"
            connectSingleStreamModel.errorReason = context.getString(R.string.network_not_available)
            taskSingleStreamModel!!.value = connectSingleStreamModel
            isLoading!!.value = false
            isRefreshing!!.value = false
        }
    }

    fun callGetTaskFollowersApi(context: Context) {
        try {
            if (NetworkUtil.isInternetavailable(context)) {
                var tasksCall: Call<GetTaskFollowersParser>? = null
                var streamId: String? = null
                // The model's id takes precedence over streamId. When both are null, no request is
                // made.
                if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null && taskSingleStreamModel!!.value!!.id != null) {
                    streamId = taskSingleStreamModel!!.value!!.id
                } else if (taskSingleStreamModel != null && taskSingleStreamModel!!.value != null) {
                    streamId = taskSingleStreamModel!!.value!!.streamId
                }
                if (streamId != null) {
                    // This repeats the id-over-streamId choice made above.
                    tasksCall = apiInterface?.getTaskFollowers(AppController.getInstance().getCurrentScopeId(), if (taskSingleStreamModel == null || taskSingleStreamModel!!.value == null || taskSingleStreamModel!!.value!!.id == null) taskSingleStreamModel!!.value!!.streamId!! else taskSingleStreamModel!!.value!!.id!!)
                    tasksCall?.enqueue(TaskFollowersCallback(context, this))
                }
            }
        } catch (e: java.lang.Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    fun openTaskTypeFragment(v: View) {
        if (!closeBottomSheet!!.value!!) {
            closeBottomSheet!!.value = true
        }
        // Hiding the keyboard and moving focus to the tapped view keeps the keyboard from staying
        // over the fragment. Both a plain edit field and the rich-text editor are handled.
        if (v.context is Activity && (v.context as Activity).currentFocus is CustomEditText) {
            CommonUtilUI.hideKeyboardUsingView(v.context as Activity, (v.context as Activity).currentFocus as EditText)
            (v.context as Activity).currentFocus?.clearFocus()
            v.requestFocus()
        } else if (v.context is Activity && (v.context as Activity).currentFocus is WebViewEnterHandler) {
            CommonUtilUI.hideKeyboard(v.context as Activity)
            (v.context as Activity).currentFocus?.clearFocus()
            v.requestFocus()
        }
        val inviteesTypeFragment = InviteesTypeFragment()
        val bundle = Bundle()
        // "type" is set only when the tapped view is a CustomTextView with non-empty text and the
        // task's isPrivate is known. True maps to PRIVATE and false maps to BOARD.
        if (v is CustomTextView && taskSingleStreamModel!!.value!!.task != null && v.text != null && !StringUtils.isEmpty(v.text.toString())) {
            if (taskSingleStreamModel!!.value!!.task!!.isPrivate != null) {
                bundle.putString(
                    "type",
                    (taskSingleStreamModel!!.value!!.task!!.isPrivate!!
                        .let { if (it) InviteesTypeFragment.inviteType.PRIVATE else InviteesTypeFragment.inviteType.BOARD }).name
                )
            }
        }
        bundle.putString("appType", InviteesTypeFragment.appType.TASK.name)
        inviteesTypeFragment.arguments = bundle
        (v.context as AppCompatActivity).supportFragmentManager.beginTransaction().add(
            R.id.content,
            inviteesTypeFragment
        ).commit()
    }

    fun getDatePickerListener(): View.OnClickListener? {
        return datePickerListener
    }

    fun getPopupListener(): View.OnClickListener? {
        return popupListener
    }

    fun getMorePopupListener(): View.OnClickListener? {
        return morePopupListener
    }

    fun getRepeatTaskLis(): View.OnClickListener? {
        return repeatTaskLis
    }

    fun getTagListListener(): View.OnClickListener? {
        return tagListListener
    }

    fun getBoardSecChangeListener(): View.OnClickListener? {
        return boardSecChangeListener
    }
}
