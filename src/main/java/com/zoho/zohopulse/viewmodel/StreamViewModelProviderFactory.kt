/*
 * Each public constructor hands the private one a lambda that captures its arguments and builds a
 * StreamQuestionViewModel. create runs that lambda whenever it is asked for a model. The lambdas
 * adapt the caller's snackbar and dialog callbacks to the parameter order the view model calls
 * them with, and pass null for the slots a screen doesn't fill. The first constructor takes the
 * scope id and stream URL from its caller. The second reads the scope id from AppController inside
 * the lambda, so the value is the one current when create runs, and it passes no URL.
 */
package com.zoho.zohopulse.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zoho.zohopulse.commonUtils.permission.PermissionManager
import com.zoho.zohopulse.fragment.OnCommentFragmentInteractionListener
import com.zoho.zohopulse.main.model.ConnectSingleStreamModel
import com.zoho.zohopulse.main.streamquestion.StreamQuestionViewModel
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import org.json.JSONArray

/**
 * Builds a question's StreamQuestionViewModel from the handlers of the screen that shows it: the
 * question screen passes them in its own order, the townhall question screen by name. Each
 * handler goes to the view model's slot of the same use.
 */
class StreamViewModelProviderFactory private constructor(
    private val creator: () -> ViewModel
) : ViewModelProvider.Factory {

    /**
     * Nullable button actions pass through unchanged here, since showSnackbar and showAlertDialog
     * accept null functions.
     */
    constructor(
        apiInterface: ApiInterface,
        permissionManager: PermissionManager,
        scopeId: String,
        streamId: String?,
        selectedCommentId: String?,
        streamUrl: String?,
        showToast: (String?, Int?) -> Unit,
        showAlertDialog: (Int?, Int?, Int?, Int?, (() -> Unit)?, (() -> Unit)?) -> Unit,
        showSnackbar: (Int?, Int?, Int?, Int?, (() -> Unit)?, Int?, Int?, Int?) -> Unit,
        showOptionsMenu: (List<StreamAction>?) -> Unit,
        onSelectedComment: (String) -> Unit,
        onRefreshComplete: () -> Unit,
        onOpenLikedMembersList: () -> Unit,
        onOpenViewedMembersList: () -> Unit,
        onReportPost: () -> Unit,
        onOpenProfile: (String, String?) -> Unit,
        removeFragment: (Int) -> Boolean,
        setDeleted: (Boolean) -> Unit,
        setQuestionAnswerList: () -> Unit,
        commentFragmentInteractionListener: OnCommentFragmentInteractionListener?,
        streamType: String?
    ) : this({
        // The snackbar adapter swaps the fourth and fifth values, so dismissText goes before
        // buttonAction. The dialog adapter reorders (title, positive, negative, message) to
        // (negative, positive, message, title) and keeps both actions last.
        StreamQuestionViewModel(
            apiInterface, permissionManager, scopeId, streamId, selectedCommentId, streamUrl,
            showToast,
            { title, buttonText, description, buttonAction, dismissText, backgroundColor, textColor, icon ->
                showSnackbar(title, buttonText, description, dismissText, buttonAction, backgroundColor, textColor, icon)
            },
            { title, positiveText, negativeText, message, positiveAction, negativeAction ->
                showAlertDialog(negativeText, positiveText, message, title, positiveAction, negativeAction)
            },
            null, null, null, null, null, null,
            onOpenLikedMembersList, onOpenViewedMembersList, showOptionsMenu, onReportPost,
            commentFragmentInteractionListener, streamType, null, setQuestionAnswerList
        )
    })

    /**
     * Its snackbar and dialog callbacks take non-null actions, so the adapters below fill in
     * defaults.
     */
    constructor(
        apiInterface: ApiInterface,
        permissionManager: PermissionManager,
        streamUid: String?,
        streamCommentId: String?,
        postFeedback: (String?, Int?) -> Unit,
        callingActivityForResults: (Intent) -> Unit,
        callingSuccessActivityResults: (Intent?) -> Unit,
        showSnackbarMessage: (Int?, Int?, Int?, Int?, () -> Unit, Int?, Int?, Int?) -> Unit,
        showConformationMessage: (Int?, Int?, Int?, Int?, () -> Unit, () -> Unit) -> Unit,
        startDownload: (JSONArray, Int, Boolean) -> Unit,
        showOptionsMenu: (List<StreamAction>?) -> Unit,
        onEditPost: (ConnectSingleStreamModel.EditableContent) -> Unit,
        onRefresh: () -> Unit,
        onOpenLikedMembersList: () -> Unit,
        onOpenViewedMembersList: () -> Unit,
        removeFragment: (Int) -> Boolean,
        getTaskSource: (String?, Boolean?) -> String,
        streamType: String?,
        originType: String?,
        commentFragmentInteractionListener: OnCommentFragmentInteractionListener?
    ) : this({
        // The snackbar adapter drops the fifth to seventh values and passes icon first, then
        // title, description and buttonText. A null buttonAction becomes an empty lambda, and
        // three nulls end the call. The dialog adapter sends message, positive, negative, title,
        // with empty lambdas for null actions. The edit slot calls onEditPost only for non-null
        // content.
        StreamQuestionViewModel(
            apiInterface, permissionManager, AppController.getInstance().currentScopeId, streamUid, streamCommentId, null,
            postFeedback,
            { title, buttonText, description, buttonAction, _, _, _, icon ->
                showSnackbarMessage(icon, title, description, buttonText, buttonAction ?: {}, null, null, null)
            },
            { title, positiveText, negativeText, message, positiveAction, negativeAction ->
                showConformationMessage(message, positiveText, negativeText, title, positiveAction ?: {}, negativeAction ?: {})
            },
            null, { it?.let(onEditPost) }, null, null, null, null,
            onOpenLikedMembersList, onOpenViewedMembersList, showOptionsMenu, null,
            commentFragmentInteractionListener, streamType, originType
        )
    })

    /**
     * The cast is unchecked. create ignores modelClass and returns whatever creator builds, a new
     * instance on each call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
