package com.zoho.zohopulse.main.event

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.toyota.mithra.databinding.StreamCommentReplyLayoutBinding
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler
import com.zoho.zohopulse.apiUtils.JsonRequest
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.callback.RestRequestCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.model.ConnectPostCommentsListModel
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.main.model.ReplyModel
import com.zoho.zohopulse.volley.AppController
import kotlin.Unit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

/**
 * Screen for one event stream. It hosts the comment list and the invitee panel, sends like and
 * unlike calls, and handles the attachment permission results.
 */
class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    private var streamId: String? = null
    private var eventStreamModel: EventStreamModel? = null
    private var restRequestCallback: RestRequestCallback? = null
    private var eventTypeObject: JSONObject? = null
    private var inviteType_2: String? = null
    private var galleryRecAdapter: GalleryRecAdapter? = null
    private var attachemntsContainer: RecyclerView? = null
    private var commentFragment: CommentFragment? = null
    private var commentFrameLayout: FrameLayout? = null
    /**
     * Declared read-only, so nothing in this class emits to it. It is only handed to
     * CommentFragment.
     */
    private val addDirectCommentClicked: SharedFlow<Unit> = MutableSharedFlow()
    /**
     * These flows have no replay, so a value emitted while nothing collects it is dropped.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>()
    private val streamLockedFlow = MutableSharedFlow<Boolean>()
    private val privateCommentCountFlow = MutableSharedFlow<Int>()
    private val privateCommentListClick = MutableSharedFlow<Unit>()
    private val onScrollActive = MutableSharedFlow<Unit>()
    private var commentId: String? = null
    private val onCommentFragmentInteractionListener: OnCommentFragmentInteractionListener =
        object : OnCommentFragmentInteractionListener {
                    override fun likeCommentReply(
                        streamCommentReplyLayoutBinding: StreamCommentReplyLayoutBinding,
                        connectPostCommentsListModel: ConnectPostCommentsListModel
                    ) {
                        likeUnlikeCommentNReplies(
                            streamCommentReplyLayoutBinding,
                            connectPostCommentsListModel
                        )
                    }

                    override fun likeReply(
                        streamCommentReplyLayoutBinding: StreamCommentReplyLayoutBinding,
                        replyModel: ReplyModel
                    ) {
                        likeUnlikeReply(streamCommentReplyLayoutBinding, replyModel)
                    }

                    override fun openFragment(view: View?) {
                        this@ConnectEventSingleViewActivity.openFragment(view)
                    }

                    // The view argument is ignored here; pinning only collapses the bottom sheet.
                    override fun pinFragment(view: View?) {
                        collapseBottomSheet()
                    }
                }

    /**
     * Attachments scroll sideways. attachemntsContainer must be set before this runs, or the null
     * assertion throws and the error is only logged.
     */
    private fun setAttachmentRecyclerView() {
        try {
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            attachemntsContainer!!.layoutManager = linearLayoutManager
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Does nothing until streamId is non-empty and the comment container has an id.
     */
    internal fun setCommentRecyclerView() {
        try {
            if (this.streamId != null && (!this.streamId!!.isEmpty())) {
                if (commentFrameLayout?.id != null) {
                    // A CommentFragment already in the container is reused, so a second call does
                    // not stack another one on top.
                    this.commentFragment =
                        if (supportFragmentManager.findFragmentById(commentFrameLayout?.id!!) is CommentFragment) {
                            supportFragmentManager.findFragmentById(commentFrameLayout?.id!!) as CommentFragment
                        } else {
                            CommentFragment(
                                null,
                                false,
                                onCommentFragmentInteractionListener,
                                null,
                                addDirectCommentClicked,
                                privateCommentCountFlow,
                                anonymousCommentFlow,
                                streamLockedFlow,
                                this.streamId,
                                "EVENT",
                                commentId,
                                onScrollActive,
                                eventStreamModel?.userDetails,
                                false,
                                null,
                                privateCommentListClick
                            )
                        }
                    // Runs on both the reused and the new fragment, so the post owner's details
                    // follow the current eventStreamModel.
                    this.commentFragment!!.setPostUserDetails(eventStreamModel?.userDetails)
                    // An attached fragment is replaced in place; a new one is added.
                    if (commentFragment!!.isAdded) {
                        supportFragmentManager.beginTransaction()
                            .replace(commentFrameLayout!!.id, commentFragment!!).commit()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .add(commentFrameLayout!!.id, commentFragment!!).commit()
                    }
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sends a like with a chosen reaction. Unlike likeStreamAction, it leaves isAuthorLiked and
     * likeCount unchanged, and does nothing without a network.
     */
    internal fun likeReactionView(view: View, stringReaction: Int) {
        try {
            if (eventStreamModel?.streamId != null && (!eventStreamModel?.streamId!!.isEmpty())) {
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    val dataBundle = Bundle()
                    dataBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                    dataBundle.putString("streamId", eventStreamModel!!.streamId)
                    // -1 means no reaction type, so the likeType parameter is left out.
                    if (stringReaction != -1) {
                        dataBundle.putInt("likeType", stringReaction)
                    }
                    updateLikes(
                        "likeStream",
                        ConnectAPIHandler.getLikeStreamUrl(dataBundle),
                        view
                    )
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Switches the author's like state locally before the request goes out. The model shows the
     * new state even if the call later fails.
     */
    private fun likeStreamAction(view: View, stringReaction: Int) {
        try {
            if (eventStreamModel?.streamId != null && (!eventStreamModel?.streamId!!.isEmpty())) {
                var url: String? = null
                var action: String? = ""
                // Only a plain like (reaction -1) disables the view. Here it is re-enabled only on
                // the offline or exception paths in updateLikes.
                if (stringReaction == -1) {
                    view.isEnabled = false
                }
                if (NetworkUtil.isInternetavailable(applicationContext)) {
                    // The current state chooses the call: liked sends unlikeStream, not liked
                    // sends likeStream. Example: likeCount 4 and not liked becomes liked with 5.
                    if (eventStreamModel!!.isAuthorLiked!!) {
                        val dataBundle = Bundle()
                        dataBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        dataBundle.putString("streamId", eventStreamModel!!.streamId)
                        url = ConnectAPIHandler.getUnLikeStreamUrl(dataBundle)
                        action = "unlikeStream"
                        eventStreamModel!!.isAuthorLiked = false
                    } else {
                        eventStreamModel!!.isAuthorLiked = true
                        eventStreamModel!!.likeCount = eventStreamModel!!.likeCount!! + 1
                        val dataBundle = Bundle()
                        dataBundle.putString("scopeID", AppController.getInstance().currentScopeId)
                        dataBundle.putString("streamId", eventStreamModel!!.streamId)
                        if (stringReaction != -1) {
                            dataBundle.putInt("likeType", stringReaction)
                        }
                        url = ConnectAPIHandler.getLikeStreamUrl(dataBundle)
                        action = "likeStream"
                    }
                    updateLikes(action, url, view)

                } else {
                    Toast.makeText(
                        applicationContext, getString(R.string.network_not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Posts the like or unlike and then tells the stream listeners, so other open screens show the
     * same state.
     */
    fun updateLikes(action: String?, url: String?, v: View) {
        try {
            val jsonRequest = JsonRequest()
            if (NetworkUtil.isInternetavailable(applicationContext)) {
                restRequestCallback = object : RestRequestCallback {
                    // This action comes from the callback and hides the method's own action
                    // parameter.
                    override fun onSuccess(response: JSONObject?, action: String?) {
                        if (action != null) {
                            // The stream listener is looked up by the streamId in the response,
                            // not by this screen's streamId. The response must contain streamId,
                            // or getString throws.
                            val streamListener =
                                AppController.sWorkStreamMap.get(response!!.getString("streamId"))
                            if (streamListener != null) {
                                streamListener.onStreamAction(
                                    action,
                                    eventStreamModel!!,
                                    v,
                                    "EVENT"
                                )
                            }
                            // The adapter listener is keyed by PulseConstants.AUTHTOKEN and is
                            // always told position 0.
                            val streamAdapterListener =
                                AppController.sWorkStreamAdapterMap.get(PulseConstants.AUTHTOKEN)
                            if (streamAdapterListener != null) {
                                streamAdapterListener.onStreamAdapterAction(
                                    0,
                                    eventStreamModel!!,
                                    action, null,
                                    "EVENT"
                                )
                            }
                        }
                        // The loader is stopped on both success and error, even when action is
                        // null and no listener is told.
                        CommonUtilUI.stopProgressLoader(this@ConnectEventSingleViewActivity)
                    }

                    override fun onError(result: String?, action: String?) {
                        CommonUtilUI.stopProgressLoader(this@ConnectEventSingleViewActivity)
                    }


                }
                jsonRequest.requestPost(this, action, url, restRequestCallback)
            } else {
                v.setEnabled(true)
                CommonUtilUI.showToast(resources.getString(R.string.network_not_available))

            }
        } catch (e: Exception) {
            v.setEnabled(true)
        }

    }

    /**
     * Shows the invitee panel on top of R.id.content, after closing the bottom sheet and the
     * keyboard.
     */
    fun openFragment(view: View?) {
        collapseBottomSheet()
        CommonUtilUI.hideKeyboard(this)
        val inviteesTypeFragment = InviteesTypeFragment()
        val dataBundle = Bundle()
        dataBundle.putString("type", inviteType_2)
        try {
            // The default is EVENT. EVENT_NO_INVITEE is used only when fieldPermission exists and
            // canAddInvitees is false or missing.
            if (eventTypeObject != null) {
                if (eventTypeObject!!.has("fieldPermission")) {
                    if (eventTypeObject!!.getJSONObject("fieldPermission")
                            .optBoolean("canAddInvitees", false)
                    ) {
                        dataBundle.putString(
                            "appType",
                            InviteesTypeFragment.appType.EVENT.name
                        )
                    } else {
                        dataBundle.putString(
                            "appType",
                            InviteesTypeFragment.appType.EVENT_NO_INVITEE.name
                        )
                    }
                } else {
                    dataBundle.putString("appType", InviteesTypeFragment.appType.EVENT.name)
                }
            } else {
                dataBundle.putString("appType", InviteesTypeFragment.appType.EVENT.name)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
        inviteesTypeFragment.arguments = dataBundle
        val ft =
            supportFragmentManager.beginTransaction().add(R.id.content, inviteesTypeFragment)
        ft.commit()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            // Request codes: 1 opens the attachment folder, 2 the camera, 3 the gallery.
            when (requestCode) {
                // Attachment folder
                1 -> {
                    // On Tiramisu and later the folder needs three grants. If that check fails,
                    // the two-grant check below still runs on any version.
                    if (PulseConstants.isTiramisuPlus() && grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        galleryRecAdapter!!.openFolder(true)
                    } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        galleryRecAdapter!!.openFolder(true)
                    } else {
                        // The APP_NAME placeholder in the message is replaced with the app's name
                        // before the settings dialog is shown.
                        val dialogMsgGlobal =
                            getString(R.string.permission_not_granted_gallery).replace(
                                "APP_NAME",
                                getString(R.string.app_name)
                            )
                        CommonUtilUI.sendToSettingsDialog(
                            this,
                            dialogMsgGlobal,
                            getString(R.string.allow_permission),
                            getString(R.string.settings),
                            getString(R.string.dialog_button_cancel)
                        )
                    }
                }

                // Gallery
                3 -> if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openGallery(true)
                } else if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openGallery(true)
                } else {
                    val dialogMsgGlobal =
                        getString(R.string.permission_not_granted_gallery).replace(
                            "APP_NAME",
                            getString(R.string.app_name)
                        )
                    CommonUtilUI.sendToSettingsDialog(
                        this,
                        dialogMsgGlobal,
                        getString(R.string.allow_permission),
                        getString(R.string.settings),
                        getString(R.string.dialog_button_cancel)
                    )
                }

                // Camera
                2 -> if (PulseConstants.isTiramisuPlus() && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openCamera()
                } else if (grantResults.size > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter!!.openCamera()
                } else {
                    val dialogMsgGlobal =
                        getString(R.string.permission_not_granted_camera).replace(
                            "APP_NAME",
                            getString(R.string.app_name)
                        )
                    CommonUtilUI.sendToSettingsDialog(
                        this,
                        dialogMsgGlobal,
                        getString(R.string.allow_permission),
                        getString(R.string.settings),
                        getString(R.string.dialog_button_cancel)
                    )
                }

                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }
}
