/*
 * Backs a moderation screen for one reported item, which may be a user, a post or a comment. The
 * screen fills itemID, type and the detail models, and the class reads them at the moment a button
 * is tapped. Delete and disable go through a confirmation dialog and approve does not; each then
 * calls one Retrofit endpoint asynchronously. A successful reply overwrites the report counters on
 * AppController and posts the item id to onDeleteReportedPost or onAcceptReportedPost, and any
 * failure shows a toast. Separately, it pages the list of reporters through
 * ReportedUserPagingSource and opens the matching activity for the reported post or a reporter's
 * profile.
 */
package com.zoho.zohopulse.main.reportAction.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.callback.AlertDialogCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.constants.StringConstants
import com.zoho.zohopulse.main.blog.ForumDetailActivity
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity
import com.zoho.zohopulse.main.feedconversation.ConversationActivity
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.main.reportAction.model.ReportedUsers
import com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity
import com.zoho.zohopulse.reportPostAndUser.ApproveReportEntityResponseModel
import com.zoho.zohopulse.reportPostAndUser.DeleteReportEntityResponseModel
import com.zoho.zohopulse.reportPostAndUser.DisableUserEntityResponseModel
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController

import kotlinx.coroutines.flow.Flow

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportedEntityViewModel : ViewModel() {
    /**
     * Built once per view model, so the Retrofit service is shared by the disable, delete and
     * approve calls of this screen.
     */
    private val apiInterface: ApiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
    val somethingWentWrongError = MutableLiveData<Boolean>()
    /**
     * Id of the reported entity. It is sent as the item id by all three endpoints and is also the
     * value handed to the result LiveData, so observers learn which item was resolved.
     */
    val itemID = MutableLiveData<String>()
    private val commentID = MutableLiveData<String>()
    /**
     * Compared against StringConstants.ReportEntityType entity names: USERS selects the disable
     * path and different dialog texts. For posts and comments the raw value is also sent as the
     * entity type to the delete and approve endpoints.
     */
    val type = MutableLiveData<String>()
    private val isProfile = MutableLiveData<Boolean>()
    /**
     * Only read by openType's fallback branch, where it is passed to ConversationActivity as
     * "singleStreamType".
     */
    val streamtype = MutableLiveData<String>()
    /**
     * Source for "view post" navigation: its streamType, stream_Id and comment_id choose the
     * target screen, and its partitionType separates townhall questions from ordinary ones.
     */
    val reportedPostDetailModel = MutableLiveData<ReportEntityModel>()
    val reportedPostUserDetailModel = MutableLiveData<UserDetailsMainModel>()
    /**
     * Created eagerly with a reference to this view model, so the adapter lives exactly as long as
     * the view model does.
     */
    val adapter = ReportedUserRecyclerViewAdapter(this)
    val onCanceled = MutableLiveData<Boolean>()
    /**
     * This class only ever sets it to true, in getReportUsers; nothing here sets it back to false.
     */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Receives itemID after a successful approve. Observers get the id instead of a bare flag, so
     * they can remove that specific item.
     */
    val onAcceptReportedPost = MutableLiveData<String>()
    /**
     * Receives itemID after a successful delete and after a successful user disable alike.
     * Observers that need to tell the two apart must check type.
     */
    val onDeleteReportedPost = MutableLiveData<String>()
    /**
     * Does not delete anything itself; it only opens the confirmation dialog, and the network call
     * happens from its positive button.
     */
    fun onDeleteClicked(view: View) {
        deleteClicked(view)
    }

    /**
     * Unlike delete, approve has no confirmation step and the view argument is ignored.
     */
    fun onApproveClicked(view: View) {
        approveEntityCall()
    }

    /**
     * Navigation needs the loaded detail model, so a tap before it arrives is ignored.
     */
    fun onViewPostClicked(view: View) {
        if (reportedPostDetailModel.value != null)
        openType(
            view.context,
            reportedPostDetailModel.value?.streamType.toString(),
            reportedPostDetailModel.value?.stream_Id.toString(),
            reportedPostDetailModel.value?.comment_id.toString()
        )
    }

    /**
     * The view supplies the context for starting the profile screen; an empty id is dropped inside
     * redirectToUserProfile.
     */
    fun onProfileViewClicked(view: View, id: String) {
        redirectToUserProfile(view.context, id)
    }

    fun onCancelled() {
        onCanceled.value = true
    }

    /**
     * Sets isLoading and returns a cold Flow: no page is fetched until the caller collects it. The
     * factory lambda builds a new ReportedUserPagingSource every time Paging invalidates, because
     * a source cannot be reused. With pageSize 10 and prefetchDistance 5, the first load brings 10
     * rows, and touching row index 5 or later asks for the next page. With placeholders off, the
     * list grows only as pages arrive.
     */
    fun getReportUsers(id: String, entityType: String): Flow<PagingData<ReportedUsers>> {
        isLoading.value = true
        val response = Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false),
            pagingSourceFactory = {
                ReportedUserPagingSource(
                    id = id,
                    type = entityType,
                    viewModel = this@ReportedEntityViewModel,)
            }
        ).flow
        return response
    }

    /**
     * Dispatches by type at the moment of the call. Only an exact USERS match disables the
     * account; any other value, null included, takes the post or comment delete path.
     */
    fun deleteEntityCall() {
        if (type.value.equals(StringConstants.ReportEntityType.USERS.entityName)) {
            disableProf()
        } else {
            deletePostOrComment()
        }
    }

    /**
     * Asks the server to disable the user in the current scope ("DISABLE" action with the flag
     * true). The call is enqueued, so this returns at once; Retrofit on Android runs the callbacks
     * on the main thread, which is why they can set LiveData .value directly.
     */
    fun disableProf() {
        try {
            if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                apiInterface.manageUsersInNetwork(
                    AppController.getInstance().currentScopeId,
                    itemID.value,
                    "DISABLE",
                    true
                ).enqueue(object : Callback<DisableUserEntityResponseModel> {
                    override fun onResponse(
                        call: Call<DisableUserEntityResponseModel>,
                        response: Response<DisableUserEntityResponseModel>
                    ) {
                        try {
                            if (response.isSuccessful) {
                                // The nullable chain means a missing body, model or result string
                                // fails this check and falls into the error branch.
                                if (response.body()?.reportEntityModel?.result.equals("success")) {
                                    val count =
                                        response.body()?.reportEntityModel?.reportPostsCount
                                    val userCount =
                                        response.body()?.reportEntityModel?.reportUsersCount
                                    // A count missing from the reply resets the global counter to
                                    // 0 instead of keeping the old value. For example, a reply
                                    // with reportPostsCount 4 and no reportUsersCount leaves the
                                    // counters at 4 and 0.
                                    if (count != null)
                                        AppController.reportPostsCount = count
                                    else
                                        AppController.reportPostsCount = 0
                                    if (userCount != null)
                                        AppController.reportUsersCount = userCount
                                    else
                                        AppController.reportUsersCount = 0
                                    // Posted after both counters are updated, so an observer
                                    // reacting to it already sees the new counts.
                                    onDeleteReportedPost.value = itemID.value

                                } else {
                                    // A 2xx reply without "success" still carries the server's
                                    // model. It is turned into JSON so APIErrorHandler can show
                                    // the server's own message, and the generic toast is shown as
                                    // well.
                                    val jsonObject: JSONObject =
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()?.reportEntityModel
                                        )
                                    val errorHandler = APIErrorHandler(AppController.getInstance())
                                    errorHandler.handleErrorAndShowMessage(jsonObject)
                                    CommonUtilUI.showToast(
                                        AppController.getInstance().applicationContext.getString(
                                            R.string.something_went_wrong
                                        )
                                    )
                                }
                            } else {
                                // A non-2xx HTTP status only gets the generic toast; the error
                                // body is not parsed.
                                CommonUtilUI.showToast(
                                    AppController.getInstance().applicationContext.getString(
                                        R.string.something_went_wrong
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // A parsing error is only logged. No LiveData is posted, so the screen
                            // receives no result for this attempt.
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    // Reached on transport errors such as a timeout or a dropped connection; the
                    // user sees the same generic message as for a server-side failure.
                    override fun onFailure(
                        call: Call<DisableUserEntityResponseModel>,
                        t: Throwable
                    ) {
                        CommonUtilUI.showToast(
                            AppController.getInstance().applicationContext.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                });
            } else {
                // When offline, no request is made and only this toast appears.
                CommonUtilUI.showToast(
                    AppController.getInstance().applicationContext.getString(
                        R.string.network_not_available
                    )
                )
            }
        } catch (e: Exception) {
            // Guards the building and enqueuing of the request; errors inside the callbacks are
            // caught separately above.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Same flow as disableProf, but it sends type with the id so the one endpoint can delete
     * either a post or a comment. On success it posts to the same onDeleteReportedPost as a user
     * disable.
     */
    fun deletePostOrComment() {
        try {
            if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
                apiInterface.deleteReportedEntity(
                    AppController.getInstance().currentScopeId,
                    itemID.value,
                    type.value
                ).enqueue(object : Callback<DeleteReportEntityResponseModel> {
                    override fun onResponse(
                        call: Call<DeleteReportEntityResponseModel>,
                        response: Response<DeleteReportEntityResponseModel>
                    ) {
                        try {
                            if (response.isSuccessful) {
                                // As in disableProf, a null body or result counts as failure, not
                                // as success.
                                if (response.body()?.reportEntityModel?.result.equals("success")) {
                                    val count =
                                        response.body()?.reportEntityModel?.reportPostsCount
                                    val userCount =
                                        response.body()?.reportEntityModel?.reportUsersCount
                                    // Counters returned by the delete reply replace the global
                                    // ones outright, with 0 for any missing value.
                                    if (count != null)
                                        AppController.reportPostsCount = count
                                    else
                                        AppController.reportPostsCount = 0
                                    if (userCount != null)
                                        AppController.reportUsersCount = userCount
                                    else
                                        AppController.reportUsersCount = 0
                                    // Signals that the item is gone; an observer typically drops
                                    // it from its list.
                                    onDeleteReportedPost.value = itemID.value

                                } else {
                                    // The server's failure payload is passed to APIErrorHandler
                                    // before the generic toast.
                                    val jsonObject: JSONObject =
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()?.reportEntityModel
                                        )
                                    val errorHandler = APIErrorHandler(AppController.getInstance())
                                    errorHandler.handleErrorAndShowMessage(jsonObject)
                                    CommonUtilUI.showToast(
                                        AppController.getInstance().applicationContext.getString(
                                            R.string.something_went_wrong
                                        )
                                    )
                                }
                            } else {
                                CommonUtilUI.showToast(
                                    AppController.getInstance().applicationContext.getString(
                                        R.string.something_went_wrong
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // Only logged; the screen is not notified.
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onFailure(
                        call: Call<DeleteReportEntityResponseModel>,
                        t: Throwable
                    ) {
                        CommonUtilUI.showToast(
                            AppController.getInstance().applicationContext.getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                });
            } else {
                CommonUtilUI.showToast(
                    AppController.getInstance().applicationContext.getString(
                        R.string.network_not_available
                    )
                )
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Marks the reported item as acceptable, using the same item id and type as delete. Unlike the
     * other two calls, it has no outer try, so an exception thrown while building the request
     * reaches the caller.
     */
    fun approveEntityCall() {
        if (NetworkUtil.isInternetavailable(AppController.getInstance().applicationContext)) {
            apiInterface.approveReportedEntity(
                AppController.getInstance().currentScopeId,
                itemID.value,
                type.value
            ).enqueue(object : Callback<ApproveReportEntityResponseModel> {
                override fun onResponse(
                    call: Call<ApproveReportEntityResponseModel>,
                    response: Response<ApproveReportEntityResponseModel>
                ) {
                    try {
                        if (response.isSuccessful) {
                            // Success requires the literal result "success"; any other value, or a
                            // missing one, goes to the error branch.
                            if (response.body()?.reportEntityModel?.result.equals("success")) {
                                val count =
                                    response.body()?.reportEntityModel?.reportPostsCount
                                val userCount =
                                    response.body()?.reportEntityModel?.reportUsersCount
                                // A missing count again resets the global counter to 0.
                                if (count != null)
                                    AppController.reportPostsCount = count
                                else
                                    AppController.reportPostsCount = 0
                                if (userCount != null)
                                    AppController.reportUsersCount = userCount
                                else
                                    AppController.reportUsersCount = 0
                                // Posted last so observers see the updated counters and can drop
                                // the approved item.
                                onAcceptReportedPost.value = itemID.value
                            } else {
                                // The failure model goes to APIErrorHandler for the server
                                // message, followed by the generic toast.
                                val jsonObject: JSONObject =
                                    UtilityFunctions.convertModelJsonObject(
                                        response.body()?.reportEntityModel
                                    )
                                val errorHandler = APIErrorHandler(AppController.getInstance())
                                errorHandler.handleErrorAndShowMessage(jsonObject)
                                CommonUtilUI.showToast(
                                    AppController.getInstance().applicationContext.getString(
                                        R.string.something_went_wrong
                                    )
                                )
                            }
                        } else {
                            CommonUtilUI.showToast(
                                AppController.getInstance().applicationContext.getString(
                                    R.string.something_went_wrong
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // A failure while reading the reply is only logged and nothing is posted.
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onFailure(
                    call: Call<ApproveReportEntityResponseModel>,
                    t: Throwable
                ) {
                    CommonUtilUI.showToast(
                        AppController.getInstance().applicationContext.getString(
                            R.string.something_went_wrong
                        )
                    )
                }
            })
        } else {
            // No network means no request and no LiveData change.
            CommonUtilUI.showToast(
                AppController.getInstance().applicationContext.getString(
                    R.string.network_not_available
                )
            )
        }
    }

    /**
     * Inside this method, type is the string parameter naming the stream kind; it hides the type
     * LiveData field. Matching is case-insensitive, and an empty type opens nothing. A non-empty
     * commentId is passed as "singleStreamId" to every target except the townhall one, which uses
     * "commentId".
     */
    fun openType(mContext: Context, type: String, id: String, commentId: String) {
        var intent: Intent? = null
        if (!TextUtils.isEmpty(type)) {
            // Tasks open in view mode ("createMode" false) and never as board tasks.
            if (type.equals("task", true)) {
                intent = Intent(mContext, ConnectSingleTaskActivity::class.java)
                intent.putExtra("createMode", false)
                intent.putExtra("streamId", id)
                intent.putExtra("isBoardTask", false)
                mContext.startActivity(intent)
            } else if (type.equals("QUESTION", true)) {
                // The choice depends on the loaded detail model, not on a parameter. If the model
                // or its partitionType is null, the check fails and the ordinary question screen
                // opens.
                if (reportedPostDetailModel.value?.partitionType.equals("TOWNHALL", true)) {
                    intent = Intent(mContext, TownhallQuestionActivity::class.java)
                    intent.putExtra("streamId", id)
                    if (!TextUtils.isEmpty(commentId)) {
                        intent.putExtra("commentId", commentId)
                    }
                    mContext.startActivity(intent)
                } else {
                    intent = Intent(mContext, StreamQuestionActivity::class.java)
                    try {
                        intent.putExtra("streamId", id)
                        if (!TextUtils.isEmpty(commentId)) {
                            intent.putExtra("singleStreamId", commentId)
                        }
                    } catch (e: JSONException) {
                        PrintStackTrack.printStackTrack(e)
                    }
                    // startActivityForResult exists only on Activity, so any other context starts
                    // the screen without waiting for a result.
                    if (mContext is Activity) {
                        mContext.startActivityForResult(intent, 108)
                    } else {
                        mContext.startActivity(intent)
                    }
                }
            } else if (type.equals("Blog", true)) {
                // Blogs use "blogId" instead of "streamId". When a comment is present,
                // "loadRecentlyCommentedItem" is set along with the comment id.
                intent = Intent(mContext, ForumDetailActivity::class.java)
                intent.putExtra("blogId", id)
                if (!TextUtils.isEmpty(commentId)) {
                    intent.putExtra("loadRecentlyCommentedItem", true)
                    intent.putExtra("singleStreamId", commentId)
                }
                intent.putExtra("from", "My feed")
                mContext.startActivity(intent)
            } else if (type.equals("Event", true)) {
                intent = Intent(mContext, ConnectEventSingleViewActivity::class.java)
                intent.putExtra("streamId", id)
                if (!TextUtils.isEmpty(commentId)) {
                    intent.putExtra("singleStreamId", commentId)
                }
                intent.putExtra("from", "My feed")
                mContext.startActivity(intent)
            } else if (type.equals("MEETING_EVENT", true)) {
                intent = Intent(mContext, ConnectMeetingEventActivity::class.java)
                intent.putExtra("streamId", id)
                if (!TextUtils.isEmpty(commentId)) {
                    intent.putExtra("singleStreamId", commentId)
                }
                intent.putExtra("from", "My feed")
                mContext.startActivity(intent)
            } else if (type.equals("SHOWTIME_EVENT", true)) {
                intent = Intent(mContext, ConnectShowtimeEventActivity::class.java)
                intent.putExtra("streamId", id)
                if (!TextUtils.isEmpty(commentId)) {
                    intent.putExtra("singleStreamId", commentId)
                }
                intent.putExtra("from", "My feed")
                mContext.startActivity(intent)
            } else {
                // Fallback for every unmatched type. It is the only branch that passes streamtype,
                // and, like blogs, it flags "loadRecentlyCommentedItem" when a comment id is
                // present.
                intent = Intent(mContext, ConversationActivity::class.java)
                intent.putExtra("streamId", id)
                if (!TextUtils.isEmpty(commentId)) {
                    intent.putExtra("loadRecentlyCommentedItem", true)
                    intent.putExtra("singleStreamId", commentId)
                }
                intent.putExtra("singleStreamType", streamtype.value)
                mContext.startActivity(intent)
            }
        }
    }


    /**
     * An empty id opens nothing, and a null context makes the start call a no-op through the safe
     * call.
     */
    private fun redirectToUserProfile(context: Context?, userId: String) {
        if (!TextUtils.isEmpty(userId)) {
            val intent = Intent(context, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("activity_type", "userProfile")
            context?.startActivity(intent)
        }
    }

    /**
     * Texts depend on type: USERS gets the disable warning with "yes, disable" and cancel buttons;
     * COMMENT gets the comment warning; anything else, null included, gets the post warning. Both
     * non-user cases share the "yes, delete" and "no, keep it" buttons.
     */
    fun deleteClicked(view: View) {
        CommonUtils.showAlertDialog(view.context,
            if (type.value.equals(StringConstants.ReportEntityType.USERS.entityName)) view.context.getString(
                R.string.user_disable_warn_msg
            )
            else if (type.value.equals(StringConstants.ReportEntityType.COMMENT.entityName)) view.context.getString(
                R.string.delete_comment_warning
            )else view.context.getString(
                R.string.delete_post_warning
            ),
            view.context.getString(R.string.empty),
            if (type.value.equals(StringConstants.ReportEntityType.USERS.entityName)) view.context.getString(R.string.yes_disable_it) else view.context.getString(
                R.string.yes_delete_it
            ),
            if (type.value.equals(StringConstants.ReportEntityType.USERS.entityName)) view.context.getString(R.string.dialog_button_cancel) else view.context.getString(
                R.string.no_keep_it
            ),
            false,
            object : AlertDialogCallback {
                override fun positiveCallback() {
                   // Calls deleteEntityCall, which reads type again at confirmation time. A type
                   // changed while the dialog was open therefore decides the call.
                   deleteEntityCall()
                }

                // Declining makes no request and changes no state.
                override fun negativeCallback() {}

            })
    }

}
