/*
 * Shows a post's comments or answers in two RecyclerViews, a main list and a pinned list, both
 * driven by a CommentVM view model through a data-binding layout. The host sends events in through
 * optional shared flows (new comment, scroll, sort click, best comment, private list click) and
 * gets counts back through other flows and through listener callbacks. Actions that need another
 * screen start activities via ActivityResultLaunchers registered in onCreate. Their results go
 * into CommentVM, whose callbacks return row positions that this fragment uses to refresh single
 * visible view holders instead of whole lists. onViewCreated wires the view model before the icons
 * and listeners and then loads comments; translation is requested for visible rows after layout,
 * scrolling and additions.
 */
package com.zoho.zohopulse.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.toyota.mithra.R
import com.zoho.zohopulse.adapter.CommentListAdapterListener
import com.zoho.zohopulse.apiUtils.PartitionMembersAPIParser
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.commonUtils.getParsedResponse
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.databinding.CommentRecyclerviewWithHeaderBinding
import com.zoho.zohopulse.main.JanalyticsUtil
import com.zoho.zohopulse.main.StatusActivity
import com.zoho.zohopulse.main.comment.CommentVM
import com.zoho.zohopulse.main.comment.OnCommentActions
import com.zoho.zohopulse.main.comment.getCommentIf
import com.zoho.zohopulse.main.comment.getCommentPosition
import com.zoho.zohopulse.main.model.BoardModel
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity
import com.zoho.zohopulse.pinpost.PinPostActivity
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.viewmodel.CommentViewModelProviderFactory
import com.zoho.zohopulse.volley.AppController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * All behaviour is set through constructor parameters. Each flow parameter is optional, and a null
 * flow turns that channel off: a null flow is never collected and never emitted to. isThread and
 * isRecent default to the AppController values read when the instance is built, and setViewModel
 * copies them into commentVM to choose the starting list layout and order.
 */
class CommentFragment(
    val listType: CommentListType = CommentListType.COMMENT,
    val isInnerComment: Boolean=false,
    var onCommentFragmentInteractionListener: OnCommentFragmentInteractionListener? = null,
    val bestComment: MutableSharedFlow<CommentsModel?>? = null,
    val addComment: SharedFlow<Unit>? = null,
    val privateCommentCountFlow: MutableSharedFlow<Int>?=null,
    private val canAnonymousCommentFlow: SharedFlow<Boolean>?=null,
    private val isStreamLocked: SharedFlow<Boolean>? = null,
    streamId: String?= null,
    private var streamType:String?= null,
    var selectedCommentId:String?= null,
    private val onScrollActive: SharedFlow<Unit>?=null,
    var postUserDetails: UserDetailsMainModel?=null,
    val isPrivateComment:Boolean=false,
    private val manualId:String?=null,
    val privateCommentListClick: MutableSharedFlow<Unit>?=null,
    var showSortingOptions: Boolean = true,
    val showHeader: Boolean = true,
    var isThread:Boolean=AppController.isCommentDetailThreadView,
    var isRecent:Boolean=AppController.isCommentDetailRecentView,
    partitionType:String?=null,
    val sortingOptionClick : SharedFlow<Unit>?=null,
    val commentCountFlow: MutableSharedFlow<Int>? = null,
    failureReasonFlow: MutableSharedFlow<String>? = null

) : Fragment(), OnCommentActions {
    /**
     * These constructor values are re-exposed as properties with private setters, so other classes
     * can read them but only this class can change them. In the shown code they are set only at
     * construction.
     */
    var streamId: String? = streamId
        private set
    var partitionType: String? = partitionType
        private set
    var failureReasonFlow: MutableSharedFlow<String>? = failureReasonFlow
        private set
    private val TAG = "COMMENT_FRAGMENT"
    /**
     * Created lazily on first access and scoped to this fragment, so each fragment instance has
     * its own CommentVM. The factory gets a Retrofit ApiInterface, the private-count flow, which
     * the view model can emit to, and partitionType, which the TOWNHALL title logic later reads
     * back as commentVM.partitionType.
     */
    val commentVM: CommentVM by viewModels {
        val apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)
        CommentViewModelProviderFactory(apiInterface, privateCommentCountFlow, partitionType)
    }
    /**
     * A colour resource id, not a colour value. Call setBgColor before the view is created,
     * because setViewModel and setCommentHeader read it only once, during onViewCreated.
     */
    internal var bgColor = R.color.comment_background
    var canAnonymousComment:Boolean?= null
    /**
     * Like bgColor, this is a resource id that setViewModel reads once, so setCommentHeaderColor
     * has an effect only when called before onViewCreated.
     */
    private var commentHeaderColor = R.color.comment_background
    private var boardDetails:BoardModel?=null
    lateinit var fragmentBinding: CommentRecyclerviewWithHeaderBinding
    /**
     * setCommentHeader reads this flag to show or hide the thread-view toggle icon.
     */
    private var canShowThreadView = true
    /**
     * When non-empty, this text replaces the resource-based title in setCommentHeader.
     */
    private var commentHeaderText:String?= ""
    /**
     * The members offered for mentions and for the private-user picker. It can be filled by
     * setPartitionMembers, by the async fetch in checkAndTakePartitionList, or by the
     * "partitionMembers" argument read in replyAndCmntBtnClick, and whichever runs last wins.
     */
    private var partitionMembers:ArrayList<UserDetailsMainModel>?= null
    private var partitionMembersAPIParser:PartitionMembersAPIParser?=null


    /**
     * The binding receives this lambda as its onLayoutCompleted variable, and onScrollToComment
     * calls it too. Translation runs in an IO coroutine, while the progress flag is cleared right
     * away on the calling thread.
     */
    private val onLayoutCompleted: () -> Unit = {
        launchInIO {
            callForTranslation()
        }
        commentVM.canShowProgress.value = false
    }
    /**
     * Replaces the mention list. It is read when the comment editor or the private-user picker is
     * opened.
     */
    public fun setPartitionMembers(partitionMembers: ArrayList<UserDetailsMainModel>){
        this.partitionMembers = partitionMembers
    }



    /**
     * Lets other classes trigger the same translate-and-hide-progress step that layout completion
     * triggers.
     */
    fun getOnLayoutCompleted() = onLayoutCompleted

    /**
     * Stores a colour resource id for the header background. It must be called before
     * onViewCreated to take effect.
     */
    fun setBgColor(id: Int) {
        this.bgColor = id
    }

    fun setCommentHeaderColor(id: Int) {
        this.commentHeaderColor = id
    }

    /**
     * Requests translation for each visible row, with no position requested twice in one pass. The
     * first and last visible rows go first, then every fully visible row between them except those
     * two. Example: rows 2 to 6 visible and 3 to 5 fully visible give requests for 2, 6, 3, 4 and
     * 5. When at most one row is fully visible, for example both fully visible positions are -1 or
     * both are 3, the loop is skipped and only the two edge rows are requested. The method returns
     * early unless the layout manager is a WrapContentLinearLayoutManager.
     */
    suspend fun callForTranslation() {
        val layoutManager =
            fragmentBinding.commentsRecyclerview.layoutManager as? WrapContentLinearLayoutManager? ?: return
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        onTranslationCalled(firstVisibleItem)
        onTranslationCalled(lastVisibleItem)
        if (lastCompletelyVisibleItemPosition > firstCompletelyVisibleItemPosition
            && firstCompletelyVisibleItemPosition in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
            for (i in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition){
                if(i != firstVisibleItem && i != lastVisibleItem){
                    onTranslationCalled(i)
                }
            }
        }

    }

    /**
     * commentVM decides what to translate and reports three positions back. defaultPos and
     * fetchedPos locate the row in the main list, with fetchedPos preferred whenever it is 0 or
     * more, and pinnedPos locates the row in the pinned list, where a negative value means none.
     * Example: fetchedPos -1 and defaultPos 4 update main row 4. A row that is off screen has no
     * view, so nothing is updated for it. Holder updates are posted to the Main dispatcher because
     * they change views.
     */
    private suspend fun onTranslationCalled(position: Int) {
        commentVM.translateViewCallUsingPos(requireContext(), position) { defaultPos, fetchedPos, pinnedPos ->
            //fetching comment holder
            val commentRecyclerLayout: RecyclerView.LayoutManager?= fragmentBinding.commentsRecyclerview.layoutManager
            val pinCommentRecyclerLayout: RecyclerView.LayoutManager?= fragmentBinding.pinCommentsRecyclerview.layoutManager
            if (commentRecyclerLayout != null) {
                commentRecyclerLayout.findViewByPosition(if (fetchedPos >= 0) fetchedPos else defaultPos)?.also {
                    fragmentBinding.commentsRecyclerview.findContainingViewHolder(it)?.let { holder ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            translateCommentHolder(this@CommentFragment, holder, fetchedPos, defaultPos)
                        }
                    }

                }
            }
            //fetching pinned comment holder
            if(pinnedPos >= 0 && pinCommentRecyclerLayout != null){
                pinCommentRecyclerLayout.findViewByPosition(pinnedPos)?.also { pinCommentView->
                    fragmentBinding.pinCommentsRecyclerview.findContainingViewHolder(pinCommentView)?.let { holder ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            translatePinnedCommentHolder(this@CommentFragment, holder)
                        }
                    }
                }
            }
        }

    }

    /**
     * Shared click handler for the recent-first and old-first icons. A "true" or "false" tag on
     * the clicked view decides the new order when it differs from the current order or when thread
     * view is on. Otherwise the view id decides. Example: with thread view on, tapping the
     * untagged recent icon sets isRecent to true and marks a change. Tapping the already active
     * order while thread view is off changes nothing, so preferences are not written and comments
     * are not reloaded.
     */
    private val recentCommentListener =
        View.OnClickListener { v ->
            var isViewChanged = false
            val sharedPreferences =
                requireContext().getSharedPreferences(
                    PreferenceConstants.PREFS_FILE_NAME,
                    Context.MODE_PRIVATE
                )
            val editor = sharedPreferences.edit()
            when {
                (v.tag != null && ((v.tag.toString().equals("true", true) && !commentVM.isRecent.value!!)
                    || (v.tag.toString().equals("false", true) && commentVM.isRecent.value!!) || commentVM.isThread.value!!)) -> {
                    commentVM.isRecent.value = v.tag.toString().equals("true", true)
                    isViewChanged = true
                }
                v.id == recentFirstIcon.id -> {
                    if (!commentVM.isRecent.value!!|| commentVM.isThread.value!!) {
                        commentVM.isRecent.value = true
                        isViewChanged = true
                    }
                }
                v.id == oldFirstIcon.id -> {
                    if (commentVM.isRecent.value!!|| commentVM.isThread.value!!) {
                        commentVM.isRecent.value = false
                        isViewChanged = true
                    }
                }

            }

            // Both order buttons leave thread view, so this runs whether or not the order changed;
            // the value is persisted only when isViewChanged is true.
            commentVM.isThread.value = false
            if (isViewChanged) {
                // The icon tints are recomputed here, after isThread has been cleared, so the
                // thread icon loses its accent colour.
                setThreadViewIcon()
                editor.putBoolean(
                        PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW,
                        commentVM.isRecent.value!!
                )
                editor.putBoolean(
                        PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW,
                        commentVM.isThread.value!!
                )
                // apply() writes the preferences asynchronously. The reload below does not depend
                // on that write, because it uses the flags already held in commentVM.
                editor.apply()
                callCommentsApi()
            }


    }

    /**
     * fragmentBinding is a lateinit property set here, so any member that reads it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        fragmentBinding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.comment_recyclerview_with_header,
                        container,
                        false
                )
        return fragmentBinding.root
    }
    /**
     * These three icons are assigned in initViews, and setThreadViewIcon, setCommentHeader,
     * setListeners, onActivityCreated and recentCommentListener rely on them being set.
     */
    private lateinit var oldFirstIcon: ImageView
    private lateinit var recentFirstIcon: ImageView
    lateinit private var threadViewIcon: ImageView

    /**
     * The order matters. setViewModel sets isThread and isRecent before initViews calls
     * setThreadViewIcon, which reads isThread.value. initViews assigns the lateinit icons that
     * setCommentHeader, setListeners and onActivityCreated use afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With fixed size off, RecyclerView re-measures each list whenever its content changes.
        fragmentBinding.commentsRecyclerview.setHasFixedSize(false)
        fragmentBinding.pinCommentsRecyclerview.setHasFixedSize(false)
        setViewModel()
        initViews()
        setCommentHeader()
        setListeners()
        setRecyclerScrollListener()
        // This is a plain method of this class called directly here, not a Fragment lifecycle
        // override, so it runs after the binding, view model and icons are set up.
        onActivityCreated()

    }

    /**
     * Registers one scroll listener per list. On each state change, a list reports its first fully
     * visible position to the host. When no row is fully visible, it reports 0 if the first
     * visible row's top is at 0, and -1 otherwise. The main list reports only while the pinned
     * list has no child views, and the pinned list reports only while it has some, so only one of
     * them drives the callback. The try covers only adding the listeners; the casts inside the
     * callbacks run later, outside it.
     */
    private fun setRecyclerScrollListener() {
        try {

            fragmentBinding.commentsRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val firstVisibleItemIndex = (fragmentBinding.commentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findFirstVisibleItemPosition()
                    val secondVisibleItemIndex = (fragmentBinding.commentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findLastVisibleItemPosition()
                    val firstCompletelyVisibleItemPosition = (fragmentBinding.commentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // Example: with an empty pinned list and no fully visible main row, a first
                    // visible row whose top is 0 reports 0, and a top of -40 reports -1.
                    if(fragmentBinding.pinCommentsRecyclerview.childCount <= 0){
                        if (firstCompletelyVisibleItemPosition==-1){
                            (fragmentBinding.commentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findViewByPosition(firstVisibleItemIndex)?.also {
                                if(it.top==0){
                                    onCommentFragmentInteractionListener?.onCommentItemPositionVisible(0)
                                }else{
                                    onCommentFragmentInteractionListener?.onCommentItemPositionVisible(-1)

                                }
                            }?: onCommentFragmentInteractionListener?.onCommentItemPositionVisible(-1)

                        }else
                            onCommentFragmentInteractionListener?.onCommentItemPositionVisible(firstCompletelyVisibleItemPosition)

                    }
                    // Translation is requested only when scrolling has stopped and the adapter has
                    // data, which keeps requests from firing on every drag or fling.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && fragmentBinding.commentsRecyclerview.layoutManager is WrapContentLinearLayoutManager && commentVM.commentListAdapter!=null
                        && commentVM.commentListAdapter!!.commentsModelArrayList != null) {

                        commentVM.commentListAdapter!!.apply {
                            translateViewCallUsingPos(requireContext(),firstVisibleItemIndex)
                            translateViewCallUsingPos(requireContext(),secondVisibleItemIndex)
                            translateViewCallUsingPos(requireContext(),firstCompletelyVisibleItemPosition)
                        }

                    }
                }
            })
            // This mirrors the main-list listener, except that it reports only while the pinned
            // list has child views and translates through the pinned adapter.
            fragmentBinding.pinCommentsRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val firstVisibleItemIndex = (fragmentBinding.pinCommentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findFirstVisibleItemPosition()
                    val secondVisibleItemIndex = (fragmentBinding.pinCommentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findLastVisibleItemPosition()
                    val firstCompletelyVisibleItemPosition = (fragmentBinding.pinCommentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if(fragmentBinding.pinCommentsRecyclerview.childCount > 0) {
                        if (firstCompletelyVisibleItemPosition==-1){
                            (fragmentBinding.pinCommentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).findViewByPosition(firstVisibleItemIndex)?.also {
                                if(it.top==0){
                                    onCommentFragmentInteractionListener?.onCommentItemPositionVisible(0)
                                }else{
                                    onCommentFragmentInteractionListener?.onCommentItemPositionVisible(-1)

                                }
                            }?: onCommentFragmentInteractionListener?.onCommentItemPositionVisible(-1)

                        }else
                            onCommentFragmentInteractionListener?.onCommentItemPositionVisible(firstCompletelyVisibleItemPosition)
                    }
                    if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && fragmentBinding.pinCommentsRecyclerview.layoutManager is WrapContentLinearLayoutManager && commentVM.pinnedCommentListAdapter!=null
                        && commentVM.pinnedCommentListAdapter!!.commentsModelArrayList != null) {

                        commentVM.pinnedCommentListAdapter!!.apply {
                            translateViewCallUsingPos(requireContext(),firstVisibleItemIndex)
                            translateViewCallUsingPos(requireContext(),secondVisibleItemIndex)
                            translateViewCallUsingPos(requireContext(),firstCompletelyVisibleItemPosition)
                        }
                    }
                }
            })
        } catch (e:Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Comments are loaded only while the fragment is attached. The selected comment id is passed
     * to the view model only when it is non-empty, so an empty id leaves the view model's value
     * unchanged. The selectable background needs threadViewIcon, so this must run after initViews.
     */
    fun onActivityCreated() {
        if (context != null) {
            callCommentsApi()
            if (!StringUtils.isEmpty(selectedCommentId) && commentVM != null) {
                commentVM!!.selectedCommentId = selectedCommentId
            }
        }
        CommonUtils.setItemSelectableBackground(context, threadViewIcon)
    }
    /**
     * Activity result launchers must be registered before the fragment reaches STARTED, which is
     * why all four are created in onCreate.
     */
    private lateinit var privateCommentLauncher: ActivityResultLauncher<Intent>
    private lateinit var privateUserLauncher: ActivityResultLauncher<Intent>
    private lateinit var editCommentLauncher: ActivityResultLauncher<Intent>
    private lateinit var pinCommentLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends the private comment count returned by the private comments screen to the host,
        // using 0 when the extra is missing. tryEmit does not suspend; whether the value is kept
        // depends on how the host built the flow.
        privateCommentLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result != null) {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        privateCommentCountFlow?.tryEmit(data.getIntExtra("privateCommentCount", 0))

                    }
                }
            }
        }
        // Runs only when the returned "countObject" extra is a JSON object string. Each entry of
        // its "userDetails" array is parsed with Gson, and an entry that fails to parse is logged
        // and skipped rather than stopping the loop. The parsed users go to the view model with
        // the row positions sent out in addPrivateUser, where -1 means absent. The view model then
        // reports which row to refresh.
        privateUserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activityResult.data?.takeIf { isNotNullorEmpty(it.getStringExtra("countObject")) }
                        ?.let { intent ->
                            intent.getStringExtra("countObject")
                                ?.takeIf { UtilityFunctions.isJSONObject(it) }?.let { countObject ->
                                    val userDetails = ArrayList<UserDetailsMainModel>()
                                    JSONObject(
                                        intent.getStringExtra("countObject")!!
                                    ).optJSONArray("userDetails")?.let { jsonArray ->
                                        for (i in 0 until jsonArray.length()) {
                                            jsonArray.getJSONObject(i)?.let { userObj ->
                                                try {
                                                    Gson().fromJson(
                                                        userObj.toString(),
                                                        UserDetailsMainModel::class.java
                                                    )
                                                } catch (e: Exception) {
                                                    PrintStackTrack.printStackTrack(e)
                                                    null
                                                }

                                            }?.let { userDetails.add(it) }
                                        }
                                    }


                                    commentVM.onPrivateMembersAdded(
                                        requireContext(),
                                        userDetails,
                                        intent.getIntExtra("position", -1),
                                        intent.getIntExtra("parentPosition", -1),
                                        intent.getBooleanExtra("isPinnedList", false)
                                    ) { pos, parent ->
                                        granularupdateComment(pos, parent)
                                    }
                                }
                        }
                }
            }
        }
        // The "result" extra holds the server response as JSON. An actionType of Update_Answer,
        // updateComment or Update_reply routes to updateComment. Any other value, including a
        // missing one, is treated as a new comment or answer. If the parsed response cannot be
        // turned into a CommentsModel, an empty CommentsModel is used instead.
        editCommentLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // besides RESULT_OK, the comment editor may return these result codes
            if (((result != null) && ((result.resultCode == Activity.RESULT_OK) || (result.resultCode == 24) || (result.resultCode == 38) || (result.resultCode == 37) || (result.resultCode == 31)) && (result.data != null))
            ) {
                val type = if (result.data!!.hasExtra("actionType")) result.data!!.getStringExtra("actionType") else null
                val resultObject = result.data!!.getStringExtra("result") ?: ""
                val jsonObject = JSONObject(resultObject)
                val parsedResponse = getParsedResponse(jsonObject)
                // A successful add or blog add makes the main list visible, which covers the case
                // where it was hidden while the list was empty.
                if (jsonObject.has("addComment")) {
                    fragmentBinding.commentsRecyclerview.visibility = View.VISIBLE
                } else if (jsonObject.has("addCommentToBlog")) {
                    fragmentBinding.commentsRecyclerview.visibility = View.VISIBLE
                }
                if (type == "Update_Answer" || type == "updateComment" || type == "Update_reply") {
                    updateComment(
                        parsedResponse?.let {
                            try {
                                Gson().fromJson(it.toString(), CommentsModel::class.java)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                                null
                            }
                        } ?: CommentsModel(),
                            result.data!!.getIntExtra("parentPosition", -1),
                            result.data!!.getIntExtra("position", -1),
                            result.data!!.getBooleanExtra("isPinnedList", false)
                    )
                } else {
                        addComment(
                        parsedResponse?.let {
                            try {
                                Gson().fromJson(it.toString(), CommentsModel::class.java)
                            } catch (e: Exception) {
                                PrintStackTrack.printStackTrack(e)
                                null
                            }
                        } ?: CommentsModel(),
                        result.data!!.getIntExtra("position", -1)
                    )
                    // The header count depends on the layout. In flat view it is the number of
                    // top-level items. In thread view it is computed by sizeWithSublist using only
                    // items that are not private and whose answer is not hidden.
                    val listSize = if(!commentVM.isThread.value!!) commentVM.commentsModelArrayList.value?.size ?: 0 else commentVM.commentsModelArrayList.value?.let { list -> UtilityFunctions.sizeWithSublist(list) { it.isPrivate == false && it.isAnswerHidden != true } } ?: 0
                    fragmentBinding.showSortingOptions = showSortingOptions
                    fragmentBinding.showHeader = showHeader
                    fragmentBinding.listSize = listSize
                    val bundle = Bundle()
                    // The fragment result key depends on listType, and its value is the top-level
                    // list size even in thread view, unlike listSize above. The parent receives it
                    // through a fragment result listener registered for "Comments".
                    bundle.putInt(if(listType== CommentListType.COMMENT) "commentCount" else "answerCount", commentVM.commentsModelArrayList.value?.size ?: 0)
                    setFragmentResult("Comments", bundle)
                }
            }
        }
        // After the pin screen returns OK, the view model updates its state and reports positions.
        // Its callback supplies the parent first, so the arguments are swapped when passed to
        // granularupdateComment, which takes pos first.
        pinCommentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                commentVM.onCommentPinned(
                    result.data?.getIntExtra("position", -1) ?: -1, result.data?.getIntExtra("parentPosition", -1) ?: -1
                ) { parent, pos ->
                    granularupdateComment(pos, parent)
                    // The pinned comment heads the pinned list.
                    fragmentBinding.pinCommentsRecyclerview.adapter?.notifyItemInserted(0)
                }
            }
        }
        // Called from onCreate, so the member fetch starts once the fragment is created, without
        // waiting for the view.
        checkAndTakePartitionList()

    }
    /**
     * Does nothing without a non-empty manualId. The parser is created only once, so later calls
     * never start a second fetch. The fetched users fill partitionMembers asynchronously, so an
     * editor opened before the callback arrives gets whatever list was there before.
     */
    private fun checkAndTakePartitionList() {
        try{
            if (manualId == null || manualId!!.isEmpty()) {
                return;
            }
            if (partitionMembersAPIParser == null) {
                partitionMembersAPIParser = PartitionMembersAPIParser()
                partitionMembersAPIParser!!.getPartitionMembers(
                    context,
                    manualId
                ) { partitionMembersRootModel ->
                    if (partitionMembersRootModel != null) {
                        try {
                            partitionMembers = partitionMembersRootModel.usersDetails
                        } catch (e: java.lang.Exception) {
                            PrintStackTrack.printStackTrack(e)
                        }
                    }
                }
            }
        }catch (e:java.lang.Exception){
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The request runs on the IO dispatcher. Results are not returned here; they arrive through
     * commentVM.commentsModelArrayList, which setViewModel observes.
     */
    fun callCommentsApi() {
        if (context != null) {
            launchInIO {
                commentVM.callCommentsApi(requireContext(),isPrivateComment,isInnerComment)
            }
        }
    }

    /**
     * The title is chosen in this order: the custom header text, then the answers or comments
     * string by listType, then the application's comments string when the fragment is detached.
     * For TOWNHALL answer lists, the list observer in setViewModel later replaces this title with
     * a count.
     */
    private fun setCommentHeader() {
        threadViewIcon.visibility = if(canShowThreadView) View.VISIBLE else View.GONE
        fragmentBinding.commentHeaderLayout.commentHeadingLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), bgColor)
        )
        // Top and bottom padding of 8, converted by Utils.int2dp.
        fragmentBinding.commentHeaderLayout.commentTitle.setPaddingRelative(0, Utils.int2dp(context, 8), 0, Utils.int2dp(context, 8))
        fragmentBinding.commentHeaderLayout.commentTitle.text = when{
            !StringUtils.isEmpty(commentHeaderText) -> commentHeaderText
            context != null -> if(listType== CommentListType.ANSWER) requireContext().getString(R.string.answers).uppercase() else requireContext().getString(R.string.comments).uppercase()
            else -> AppController.getInstance().getString(R.string.comments).uppercase()
        }
    }

    /**
     * Registers this fragment as the view model's OnCommentActions, copies display flags into the
     * binding, and seeds isThread and isRecent, which setThreadViewIcon reads right after. The
     * view model's event loops started here get this fragment's hashCode as mainId. Those loops
     * run in the fragment's lifecycleScope, so they last until the fragment is destroyed, while
     * the LiveData observers are bound to the view lifecycle.
     */
    private fun setViewModel() {
        commentVM.setCommentActions(this@CommentFragment)
        fragmentBinding.showHeader = showHeader
        fragmentBinding.showPrivateCommentCount = !isPrivateComment && !isInnerComment
        fragmentBinding.showSortingOptions = showSortingOptions
        fragmentBinding.commentviewmodel = commentVM
        fragmentBinding.bgColor = bgColor
        fragmentBinding.commentHeaderColor = commentHeaderColor
        fragmentBinding.isPrivateList = isPrivateComment
        fragmentBinding.onLayoutCompleted = onLayoutCompleted
        commentVM.isThread.value = isThread
        commentVM.isRecent.value = isRecent
        launchInIO { commentVM.addOnSortClickListener(mainId = this@CommentFragment.hashCode()) }
        launchInIO { commentVM.addRefreshListener(mainId = this@CommentFragment.hashCode()) }
        launchInIO { commentVM.loadRepliesInPosition(mainId = this@CommentFragment.hashCode()) }
        commentVM.isStreamLocked = this@CommentFragment.isStreamLocked
        commentVM.canAnonymousCommentFlow = canAnonymousCommentFlow
        launchInIO { commentVM.translateFrag(mainId = this@CommentFragment.hashCode())}
        launchInIO { commentVM.translatePinFrag(mainId = this@CommentFragment.hashCode())}
        launchInIO { commentVM.addAdapterCommentFragCallBack(mainId = this@CommentFragment.hashCode()) }
        // Toggles the sort popup. When the popup is showing, the arrow gets the option's
        // toDrawable and the popup hides; otherwise it gets fromDrawable and the popup shows. This
        // runs on Main because it sets LiveData values and changes a view.
        lifecycleScope.launch(Dispatchers.Main) { sortingOptionClick?.collect{
            if(commentVM.sortPopupVisibilityLiveData.value!!){
                CommonUtils.transformDrawable(commentVM.sortingOption.value!!.toDrawable, commentVM.downIconImageView)
                commentVM.sortPopupVisibilityLiveData.value = false
            }else{
                CommonUtils.transformDrawable(commentVM.sortingOption.value!!.fromDrawable, commentVM.downIconImageView)
                commentVM.sortPopupVisibilityLiveData.value = true
            }
        } }
        // Each emission from the host opens the private comments screen, the same action as
        // tapping privateCommentView.
        launchInIO { privateCommentListClick?.collect {
                openPrivateComments()
        } }
        fragmentBinding.itemClickListener = commentVM.onCommentItemClickListener
        commentVM.isInnerComment = isInnerComment
        // Inner comment lists start without the progress indicator; other lists show it until
        // onLayoutCompleted clears it.
        commentVM.canShowProgress.value = !commentVM.isInnerComment
        commentVM.canShowProgress.observe(viewLifecycleOwner){
            fragmentBinding.canShowProgress = it
        }
        commentVM.isPinnedCommentEmpty.observe(viewLifecycleOwner) {
            fragmentBinding.isPinnedListEmpty = it
        }
        // Each new list pushes its top-level size to the host and to the binding. For TOWNHALL
        // answer lists, the header becomes a count with the singular word only for exactly one.
        // Example: size 1 gives "1" with the answer string, and sizes 0 or 3 use the plural
        // answers string.
        commentVM.commentsModelArrayList.observe(viewLifecycleOwner){ it ->
            commentCountFlow?.tryEmit(it.size)
            fragmentBinding.commentsList = it
            fragmentBinding.listSize = it.size
            if(commentVM.partitionType=="TOWNHALL" && listType== CommentListType.ANSWER){
                fragmentBinding.commentHeaderLayout.commentTitle.text = "${it.size} ${if(it.size==1) getString(R.string.answer) else getString(R.string.answers) }"
            }
        }
        commentVM.pinCommentsModelArrayList.observe(viewLifecycleOwner) {
            fragmentBinding.pinnedCommentsList = it
        }
        // streamType and streamId are copied to the view model only when non-empty, so empty
        // values leave its current values in place.
        if (!StringUtils.isEmpty(streamType)) {
            commentVM!!.streamType = streamType
        }
        if (!StringUtils.isEmpty(streamId)) {
            commentVM!!.streamId = streamId
        }
    }



    /**
     * Binds the three header icons, which must happen before setThreadViewIcon reads them.
     * TOWNHALL partitions also get a 14sp bold title in the feed username colour.
     */
    private fun initViews() {
        fragmentBinding.partitionType = partitionType
        threadViewIcon = fragmentBinding.commentHeaderLayout.threadViewIcon
        oldFirstIcon = fragmentBinding.commentHeaderLayout.oldFirstIcon
        recentFirstIcon = fragmentBinding.commentHeaderLayout.recentFirstIcon
        setThreadViewIcon()
        if(partitionType=="TOWNHALL") {
            fragmentBinding.commentHeaderLayout.commentTitle.setTextColor(ContextCompat.getColor(requireContext(),R.color.feed_username))
            fragmentBinding.commentHeaderLayout.commentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            fragmentBinding.commentHeaderLayout.commentTitle.setFont(requireContext(),getString(R.string.bold_font))
        }
    }

    /**
     * Gives the accent colour to exactly one icon and the footer colour to the other two. The
     * thread icon is accented when thread view is on; otherwise the recent or old icon is accented
     * according to isRecent. Both view model values must be non-null, which setViewModel ensures.
     */
    private fun setThreadViewIcon() {


            if(commentVM.isThread.value!!) {
                CommonUtils.setTintColor(threadViewIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent), null)
                CommonUtils.setTintColor(recentFirstIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.feed_bottom_footer_content_color), null)
                CommonUtils.setTintColor(oldFirstIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.feed_bottom_footer_content_color), null)
            } else {
                CommonUtils.setTintColor(threadViewIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.feed_bottom_footer_content_color), null)
                if(commentVM?.isRecent?.value!!) {
                    CommonUtils.setTintColor(recentFirstIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent), null)
                    CommonUtils.setTintColor(oldFirstIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.feed_bottom_footer_content_color), null)
                } else {
                    CommonUtils.setTintColor(recentFirstIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.feed_bottom_footer_content_color), null)
                    CommonUtils.setTintColor(oldFirstIcon, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent), null)
                }
            }


    }

    /**
     * The three host flows are collected in the view lifecycle scope on IO, so collection stops
     * when the view is destroyed. Tapping the thread icon has an effect only when thread view is
     * off. It turns recent order off, saves both flags and reloads the list.
     */
    private fun setListeners() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { bestComment?.collect { updateBestCommentFromDetail(it) } }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { onScrollActive?.collect { callForTranslation() } }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { addComment?.collect { addNewComment(null, streamId) } }
        fragmentBinding.commentHeaderLayout.privateCommentView.setOnClickListener { openPrivateComments() }
        threadViewIcon.setOnClickListener {
            if(!commentVM.isThread.value!!) {
                val sharedPreferences = requireContext().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                commentVM.isThread.value = true
                commentVM.isRecent.value = false
                setThreadViewIcon()
                editor.putBoolean(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_THREAD_VIEW, commentVM.isThread.value!!)
                editor.putBoolean(PreferenceConstants.SHARED_PREFS_IS_COMMENT_DETAIL_RECENT_VIEW, commentVM.isRecent.value!!)
                editor.apply()
                callCommentsApi()
            }
        }
        recentFirstIcon.setOnClickListener(recentCommentListener)
        oldFirstIcon.setOnClickListener(recentCommentListener)
    }


    /**
     * The returned private comment count comes back through privateCommentLauncher.
     */
    fun openPrivateComments() {
        val intent = Intent(context, PrivateCommentsActivity::class.java)
        intent.putExtra("streamType", streamType)
        intent.putExtra("streamId", streamId)
        privateCommentLauncher.launch(intent)
        JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments")
    }

    /**
     * Does nothing for TOWNHALL partitions, matched without regard to case. A given model is
     * marked as best. A null model means the current best answer is looked up in the list and
     * applied again as a copy with bestAnswer set to true. The refresh passes isAppear false, so
     * onBestComment does not emit back into the bestComment flow this method collects from, which
     * keeps the update from looping.
     */
    fun updateBestCommentFromDetail(bestCommentModel: CommentsModel?){
        val isTownHallPartition = partitionType.equals("TOWNHALL",true)
        if(!isTownHallPartition){
           if (bestCommentModel != null) {
               commentVM.onBestCommentUpdate(false,bestCommentModel  ,-1,-1) { _, position, parentPosition ->
                   onBestComment(false, position ?: -1, parentPosition)
               }
           } else {
               val bestComment = commentVM.commentsModelArrayList.value?.getCommentIf { it.bestAnswer == true }
               bestComment?.also {
                   commentVM.onBestCommentUpdate(false,it.copy(bestAnswer = true)  ,-1,-1) { _, position, parentPosition ->
                       onBestComment(false, position ?: -1, parentPosition)
                   }
               }
           }
        }

    }

    /**
     * Opens the editor for a new top-level answer or comment, depending on listType, with no
     * parent or child position (-1).
     */
    fun addNewComment(member:String?,intentType:String?){
      replyAndCmntBtnClick(if(listType== CommentListType.ANSWER) "Answer" else "Comment",member,null,intentType,-1,null,-1)
    }
    /**
     * Builds the StatusActivity editor intent, or shows a toast when offline. Branches are checked
     * in order: "Reply" exactly, "Answer" exactly, anything containing "Update_Answer", anything
     * containing "Comment", "Update_reply" exactly, then a fallback that opens an updateComment
     * editor. Example: "updateComment" matches the Comment branch and, because it starts with
     * "update", edits the comment identified by statusId. "commentDetails" also matches the
     * Comment branch but creates a new comment.
     */
    fun replyAndCmntBtnClick(
        typeComRl: String,
        member:String?,
        statusId: String?,
        intentType:String?,
        childposition:Int,
        commentsParentModel: CommentsModel?,
        parentPosition:Int?=null,
        isPinnedList:Boolean?=false
    ) {
        if (NetworkUtil.isInternetavailable(requireContext())) {
            try {
                val intent = Intent(context, StatusActivity::class.java)
                // The positions and the pinned flag travel with the intent so that
                // editCommentLauncher can read them back from the result and refresh the right
                // row.
                intent.putExtra("parentPosition", parentPosition ?: -1)
                intent.putExtra("position", childposition)
                intent.putExtra("isPinnedList", isPinnedList ?: false)
                if(isPrivateComment) {
                    intent.putExtra("isPrivateComment",true)
                    intent.putExtra("isfromprivateFrag",true)
                    intent.putExtra("onlyGuest",commentsParentModel?.onlyGuest ?:false)
                    intent.putExtra("canAnonymousPrivateComment",commentsParentModel?.isAnonymousEnabled ?:false)
                }
                if(isNotNullorEmpty(manualId)){
                    intent.putExtra("manualId",manualId)
                }
                postUserDetails?.let {
                    intent.putExtra("userDetails",UtilityFunctions.toJSONObject(it).toString())
                }
                var hintMessage: String
                if (typeComRl.equals("Reply", ignoreCase = true)) {
                    hintMessage = resources.getString(R.string.comment_section_reply_hint)
                    if (member != null) {
                        // The reply hint contains a placeholder token that is replaced with the
                        // member name being replied to.
                        hintMessage = hintMessage.replace("*^\$@_USERNAME_*^\$@", member)
                    }
                    if (streamType != null && streamType.equals("BLOG", ignoreCase = true)) {
                        intent.putExtra("blogId", intentType)
                    }
                    // A reply targets statusId when one is given, and otherwise falls back to
                    // intentType.
                    if (!StringUtils.isEmpty(statusId)) {
                        intent.putExtra("streamId", statusId)
                    } else {
                        intent.putExtra("streamId", intentType)
                    }
                    intent.putExtra(
                        "activity_type",
                        if (typeComRl.equals("Reply", ignoreCase = true)) "Reply" else "Update_reply"
                    )
                    intent.putExtra("position", childposition)
                    intent.putExtra("canAnonymousComment", canAnonymousComment)
                    intent.putExtra("hintMessage", hintMessage)
                } else if (typeComRl.equals("Answer", ignoreCase = true)) {
                    intent.putExtra("streamId", intentType)
                    intent.putExtra("activity_type", "Answer")
                    intent.putExtra("canAnonymousComment", canAnonymousComment)
                    hintMessage = resources.getString(R.string.answer_hint)
                    intent.putExtra("hintMessage", hintMessage)
                } else if (typeComRl.contains("Update_Answer", ignoreCase = true)) {
                    if (typeComRl.lowercase().startsWith("update")) {
                        intent.putExtra("streamId", statusId)
                        intent.putExtra("activity_type", "Update_Answer")
                    }
                    hintMessage = resources.getString(R.string.answer_hint)
                    intent.putExtra("hintMessage", hintMessage)
                } else if (typeComRl.contains("Comment", ignoreCase = true) || typeComRl.equals(
                        "Comment", ignoreCase = true
                    ) || typeComRl.equals("commentDetails", ignoreCase = true)
                ) {
                    if (typeComRl.lowercase().startsWith("update")) {
                        intent.putExtra("streamId", statusId)
                        intent.putExtra("activity_type", "updateComment")
                    } else {
                        intent.putExtra("canAnonymousComment", canAnonymousComment)
                        // New comments on BLOG streams send the id as "blogId"; all other stream
                        // types send it as "streamId".
                        if (streamType != null && streamType.equals("BLOG", ignoreCase = true)) {
                            intent.putExtra("blogId", intentType)
                        } else {
                            intent.putExtra("streamId", intentType)
                        }
                        intent.putExtra("activity_type", "Comment")
                    }
                    hintMessage = resources.getString(R.string.comment_section_hint)
                    intent.putExtra("hintMessage", hintMessage)
                } else if(typeComRl.equals("Update_reply",ignoreCase = true)) {
                    hintMessage = resources.getString(R.string.comment_section_reply_hint)
                    intent.putExtra("hintMessage", member?.let {
                        hintMessage.replace("*^\$@_USERNAME_*^\$@", it)} ?: hintMessage)

                    intent.putExtra("commentModel", commentsParentModel)
                    if (typeComRl.lowercase().startsWith("update")) {
                        intent.putExtra("streamId", statusId)
                        intent.putExtra("activity_type", "Update_reply")
                    }

                } else {
                    intent.putExtra("canAnonymousComment", canAnonymousComment)
                    intent.putExtra("streamId", intentType)
                    intent.putExtra("activity_type", "updateComment")
                }
                // The board is serialised with Gson and sent as a JSON string.
                if (boardDetails != null) {
                    val gson = Gson()
                    intent.putExtra(
                        "boardDetails",
                        JSONObject(gson.toJson(boardDetails)).toString()
                    )
                }
                // A "partitionMembers" argument, when present, replaces the field every time the
                // editor opens, overriding members set by other means.
                if (arguments != null && requireArguments().containsKey("partitionMembers")) {
                    partitionMembers = requireArguments().getParcelableArrayList("partitionMembers")
                }
                if (partitionMembers != null) {
                    val gson = Gson()
                    val usersArray = JSONArray(gson.toJson(partitionMembers))
                    intent.putExtra(
                        PreferenceConstants.PREFS_MENTION_USER,
                        usersArray.toString()
                    )
                }
                intent.putExtra("streamType", streamType)
                // For every branch that has a parent model, this puts it as "commentModel",
                // replacing any value a branch set earlier.
                commentsParentModel?.let {
                    intent.putExtra("commentModel", it)
                }
                // The editor's result is handled by the editCommentLauncher callback in onCreate.
                editCommentLauncher.launch(intent)
            } catch (e: java.lang.Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        } else {
            showToast(R.string.network_not_available)
        }
    }

    /**
     * The view model's scroll request is passed to the host as a float offset.
     */
    override fun scrollTo(filterPos: Int) {
        onCommentFragmentInteractionListener?.onScrollBy(filterPos.toFloat())
    }
    /**
     * The pin screen gets the comment id and positions, and isComment marks the target as a
     * comment. Its result is handled by pinCommentLauncher.
     */
    override fun launchPinComment(position: Int,parentPosition:Int?,commentModel: CommentsModel,isPinnedList:Boolean) {
        pinCommentLauncher.launch(Intent(requireContext(), PinPostActivity::class.java).putExtra("id", commentModel.id).putExtra("position",position).putExtra("parentPosition", parentPosition).putExtra("isPinnedList",isPinnedList).putExtra("isComment",true))
    }

    /**
     * Edits go through the same intent builder as replies and new comments.
     */
    override fun launchEditComment(
            typeComRl: String,
            member:String?,
            statusId: String?,
            intentType:String?,
            childposition:Int,
            commentModel: CommentsModel?,
            parentPosition:Int?,
            isPinnedList:Boolean?
    ) {
        replyAndCmntBtnClick(typeComRl,member,statusId,intentType,childposition,commentModel,parentPosition,isPinnedList)
    }

    /**
     * Shows a toast in every case: the error resource when one is given, otherwise the message, or
     * the generic error when the message is empty. When oldPosition is 0 or more, the row at
     * oldPosition is refreshed with parentPosition passed along. Otherwise the row at
     * parentPosition is refreshed with null. Example: oldPosition 3 and parentPosition -1 refresh
     * row 3 with -1. The pinned list is then fully redrawn because an item has left it.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCommentUnPinned(
        message: String?,
        errorResId: Int?,
        oldPosition: Int,
        parentPosition: Int,
        newPosition: Int
    ) {
        when {
            errorResId != null -> CommonUtilUI(context).showAppToast(
                getString(
                    errorResId
                )
            )
            else -> CommonUtilUI(context).showAppToast(message.takeIf { !it.isNullOrEmpty() }
                ?: getString(R.string.something_went_wrong))
        }
        when {
            oldPosition >= 0 || parentPosition >= 0 -> {
                fragmentBinding.commentsRecyclerview.layoutManager?.findViewByPosition(
                    if (oldPosition >= 0) oldPosition else parentPosition
                )?.also {
                    fragmentBinding.commentsRecyclerview.findContainingViewHolder(
                        it
                    )
                        ?.takeIf {
                            fragmentBinding.commentsRecyclerview.adapter is CommentListAdapterListener
                        }?.also { holder ->
                            (fragmentBinding.commentsRecyclerview.adapter as CommentListAdapterListener).onPinChanged(
                                holder,
                                if (oldPosition >= 0) parentPosition else null
                            )
                        }
                }
            }
        }
        fragmentBinding.pinCommentsRecyclerview.adapter?.notifyDataSetChanged()
    }

    /**
     * Shows a string resource as a toast through CommonUtilUI.
     */
    override fun showToast(message: Int) {
        CommonUtilUI.showToast(getString(message))
    }

    /**
     * The callback runs only when the positive button is pressed; Cancel or dismissal leaves the
     * comment in place. The title's placeholder is filled with the word for comment.
     */
    override fun onDeleteCommentCalled(
            commentModel: CommentsModel,
            position: Int,
            parentPosition: Int,
            isPinnedList: Boolean,
            onDeleteCallback: () -> Unit
    ) {
        try {
            CommonUtils.showAlertDialog(
                context,
                getString(R.string.comment_delete_warning_msg),
                getString(R.string.delete_general_title).replace("*^\$@_APPTYPE_*^\$@",getString(R.string.comment)),
                getString(R.string.delete),
                getString(R.string.dialog_button_cancel),
                false
            ) { i ->
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    onDeleteCallback.invoke()
                }
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }

    }



    @SuppressLint("NotifyDataSetChanged")
    override fun onCommentDeleted(
        message: String?,
        commentModel: CommentsModel?,
        errorResId: Int?,
        commentIndices: ArrayList<Pair<Int, Int>>,
        pinnedCommentIndices: ArrayList<Int>
    ) {

            // Inner and private lists show a zero count. In thread view, the host count keeps only
            // items that are not private, whose answer is not hidden, and whose details has an
            // empty second value.
            fragmentBinding.listSize = if(isInnerComment || isPrivateComment)  0 else commentVM.commentsModelArrayList.value?.size ?: 0
            onCommentFragmentInteractionListener?.onCommentAddedOrDeleted(null,listType,if(commentVM.isThread.value!!) commentVM.commentsModelArrayList.value?.let { list -> UtilityFunctions.sizeWithSublist(list) { it.isPrivate == false && it.isAnswerHidden != true && StringUtils.isEmpty(it.details?.second) } } ?: 0  else commentVM.commentsModelArrayList.value?.size ?: 0)
            // These toast branches apply only when commentModel is null. errorResId -1 with no
            // message shows the generic error. A non-empty message is shown as is. Otherwise
            // errorResId is resolved as a string resource, or the generic error when it is null.
            when {
                (message == null || message.isEmpty()) && errorResId != null && errorResId == -1 && commentModel == null -> CommonUtilUI(
                    context
                ).showAppToast(
                    getString(
                        R.string.something_went_wrong
                    )
                )
                message != null && message.isNotEmpty() && commentModel == null -> CommonUtilUI(
                    context
                ).showAppToast(
                    message
                )
                (errorResId == null || errorResId != -1) && commentModel == null -> CommonUtilUI(
                    context
                ).showAppToast(
                    getString(
                        errorResId ?: R.string.something_went_wrong
                    )
                )
                else ->  {
                    // This branch is reached only when commentModel is non-null, because each
                    // null-model case matches one of the branches above, so the not-null assertion
                    // holds.
                    if (commentModel!!.commentType.equals("ANSWER", true)) {
                        CommonUtilUI.showToast(getString(R.string.answer_deleted_msg))
                    } else{
                        CommonUtilUI.showToast(getString(R.string.comment_deleted_msg))
                    }

                }
            }
            // Each list is redrawn only when the view model reports that it removed indices from
            // that list.
            if (commentIndices.isNotEmpty()) fragmentBinding.commentsRecyclerview.adapter?.notifyDataSetChanged()
            if (pinnedCommentIndices.isNotEmpty()) fragmentBinding.pinCommentsRecyclerview.adapter?.notifyDataSetChanged()
    }

    /**
     * onCommentUpdated takes the item position before the parent position.
     */
    private fun updateComment(model: CommentsModel, parentPosition: Int?, position: Int, isPinnedList: Boolean) {
        // The callback returns the main-list position, the parent position and the pinned position
        // for the single-row refresh.
        commentVM.onCommentUpdated(model, position, parentPosition, isPinnedList) { pos, parent, pinnedPos ->
            granularupdateComment(  pos,parent,pinnedPos)
        }
    }


    /**
     * Refreshes only the rows that are on screen. For a reply (parent is 0 or more), the parent
     * row is redrawn and pos is passed as the reply index; a top-level item passes null. Example:
     * parent 2 and pos 1 redraw row 2 with reply 1 and send list[2].replies[1] to the host. The
     * host is notified even when the row is off screen, since that lookup runs outside the view
     * search.
     */
    private fun granularupdateComment( pos:Int , parent:Int = -1, pinnedPos: Int = -1){
        val commentRecyclerLayout = fragmentBinding.commentsRecyclerview.layoutManager
        val pinCommentRecyclerLayout = fragmentBinding.pinCommentsRecyclerview.layoutManager
        if ((parent >= 0 || pos >= 0) &&  commentRecyclerLayout != null) {
            if (fragmentBinding.commentsRecyclerview.adapter is CommentListAdapterListener) {
                commentRecyclerLayout.findViewByPosition(if(parent >= 0) parent else pos)?.also {
                    fragmentBinding.commentsRecyclerview.findContainingViewHolder(it)
                        ?.also { holder ->
                            (fragmentBinding.commentsRecyclerview.adapter as CommentListAdapterListener).onContentEdited(holder,if(parent >= 0) pos else null)
                        }
                }
            }
            (if(parent >= 0) {
                commentVM.commentsModelArrayList.value?.get(parent)?.replies?.get(pos)
            } else commentVM.commentsModelArrayList.value?.get(pos))?.also {
                onCommentFragmentInteractionListener?.onCommentItemUpdated(it)
            }
        }
        // The pinned copy is refreshed separately, only when the view model reports a pinned
        // position.
        if (pinCommentRecyclerLayout != null && pinnedPos >= 0) {
            pinCommentRecyclerLayout.findViewByPosition(pinnedPos)?.also {
                fragmentBinding.pinCommentsRecyclerview.findContainingViewHolder(it)
                    ?.also { holder ->
                        (fragmentBinding.pinCommentsRecyclerview.adapter as CommentListAdapterListener).onCommentUpdated(holder, null)
                    }
                }
        }
    }
    /**
     * The view model adds the model and reports the parent position, the position and canHide.
     * When canHide is false, the host is asked to scroll to the header. Otherwise the host gets
     * the new count, the adapter is told about the new reply or comment, and translation is queued
     * for later. In thread view the count passed to the host applies the public, not-hidden filter
     * only for non-private lists.
     */
    private fun addComment(model: CommentsModel, position: Int) {
        commentVM.onCommentAdded(model,position,{
           parentPos,pos,canHide->
                if(!canHide) onCommentFragmentInteractionListener?.onListScroll(
                    fragmentBinding.commentHeaderLayout.commentHeadingLayout.y,
                    listType
                )
                else{
                    onCommentFragmentInteractionListener?.onCommentAddedOrDeleted(model,listType,if(commentVM.isThread.value!! && !isPrivateComment) commentVM.commentsModelArrayList.value?.let { list -> UtilityFunctions.sizeWithSublist(list) { it.isPrivate == false && it.isAnswerHidden != true } } ?: 0  else commentVM.commentsModelArrayList.value?.size ?: 0)
                    if(fragmentBinding.commentsRecyclerview.adapter is CommentListAdapterListener) {
                        fragmentBinding.commentsRecyclerview.layoutManager?.also {
                            if(parentPos>=0) {
                                (it.findViewByPosition(parentPos))?.also {
                                    fragmentBinding.commentsRecyclerview.findContainingViewHolder(it)?.also {
                                        (fragmentBinding.commentsRecyclerview.adapter as CommentListAdapterListener).onReplyAdded(it)
                                    }
                                }
                            } else (fragmentBinding.commentsRecyclerview.adapter as CommentListAdapterListener).onCommentAdded(pos)
                            // When pos equals the layout manager's child count, the previous row
                            // is used. Example: with 5 child views and pos 5, row 4 is looked up.
                            val view = it.findViewByPosition(
                                if(parentPos >= 0) parentPos else if(pos == it.childCount) pos-1 else pos ,
                            )

                            // remembers where the new item sits before translating the visible items
                            var viewY = 0f
                            // The check records the view's y only while the view is still attached
                            // to this RecyclerView. The second block starts translation when that
                            // y is not negative, and 600 ms is passed as the delay.
                            UtilityFunctions.handleInIOAfterDelay(
                                lifecycleScope,
                                {
                                    if(view?.parent != null && view.parent == fragmentBinding.commentsRecyclerview){
                                        viewY = view.y
                                        true
                                    } else false
                                },
                                {
                                    if (viewY >= 0f) launchInIO { callForTranslation() }
                                }, 600L
                            )


                        }
                    }
                }

            },isPrivateComment)
    }


    /**
     * Uses the same row rule as granularupdateComment, except that the host is notified only when
     * the main row is on screen. The safe casts skip the adapter update when the adapter is not a
     * CommentListAdapterListener. The pinned copy, if shown, is refreshed separately.
     */
    override fun onLikeComment(commentPos: Int, parentPos: Int?, pinCommentPos: Int?) {
        val commentRecyclerLayout = fragmentBinding.commentsRecyclerview.layoutManager
        val pinCommentRecyclerLayout = fragmentBinding.pinCommentsRecyclerview.layoutManager
        if(commentRecyclerLayout != null){
            commentRecyclerLayout.findViewByPosition(if((parentPos ?:-1) >= 0) parentPos!! else commentPos)?.also {
                    fragmentBinding.commentsRecyclerview.findContainingViewHolder(it)?.also {  holder ->
                        (fragmentBinding.commentsRecyclerview.adapter as? CommentListAdapterListener?)?.apply {
                            onCommentLiked(holder,if((parentPos ?: -1) >= 0) commentPos else  null)
                        }
                    }
                    (if((parentPos ?: -1) >= 0) {
                        commentVM.commentsModelArrayList.value?.get(parentPos!!)?.replies?.get(commentPos)
                    } else commentVM.commentsModelArrayList.value?.get(commentPos))?.also {
                        onCommentFragmentInteractionListener?.onCommentItemUpdated(it)
                    }
            }

        }
        if((pinCommentPos ?: -1) >= 0 && pinCommentRecyclerLayout != null){
            pinCommentRecyclerLayout.findViewByPosition(pinCommentPos!!)?.also {
                    fragmentBinding.pinCommentsRecyclerview.findContainingViewHolder(it)?.also {

                        (fragmentBinding.pinCommentsRecyclerview.adapter as? CommentListAdapterListener?)?.apply {
                            onCommentLiked(it,null)
                        }
                    }

            }
        }
    }

    /**
     * Turns scrolling on or off for both lists, where the layout manager supports it, and tells
     * the host.
     */
    override fun canEnableScroll(canEnableScroll: Boolean) {
        if(fragmentBinding.commentsRecyclerview.layoutManager is WrapContentLinearLayoutManager) {
            (fragmentBinding.commentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).setScrollEnabled(
                canEnableScroll
            )
        }
        if(fragmentBinding.pinCommentsRecyclerview.layoutManager is WrapContentLinearLayoutManager) {
            (fragmentBinding.pinCommentsRecyclerview.layoutManager as WrapContentLinearLayoutManager).setScrollEnabled(
                canEnableScroll
            )
        }
        onCommentFragmentInteractionListener?.onScrollEnabled(canEnableScroll)
    }

    /**
     * Stores the id, then reruns the layout-completed step only when the comment is found, meaning
     * either index of the returned pair is 0 or more. Example: a missing id gives (-1, -1), so
     * nothing happens.
     */
    override fun onScrollToComment(commentId:String) {
        selectedCommentId = commentId
        val position = commentVM.commentsModelArrayList.value?.getCommentPosition(commentId, null) ?: Pair(-1,-1)
        when{
            position.first <0 && position.second < 0 ->{}
            else -> {
                onLayoutCompleted()
            }
        }
    }

    /**
     * Redraws the best-answer state of the visible main row and the pinned row. Only when isAppear
     * is true is the model emitted into bestComment, which keeps the refresh path in
     * updateBestCommentFromDetail from sending its own update back out.
     */
    override fun onBestComment(isAppear: Boolean, commentPos: Int, parentPos: Int?, pinCommentPos: Int?) {
        val commentRecyclerLayout = fragmentBinding.commentsRecyclerview.layoutManager
        val pinCommentRecyclerLayout = fragmentBinding.pinCommentsRecyclerview.layoutManager
        if(((parentPos ?:-1) >= 0 || commentPos>=0) && commentRecyclerLayout != null){
            commentRecyclerLayout.findViewByPosition(if((parentPos ?:-1) >= 0) parentPos!! else commentPos)?.also {
                fragmentBinding.commentsRecyclerview.findContainingViewHolder(it)?.also {
                    (fragmentBinding.commentsRecyclerview.adapter as? CommentListAdapterListener?)?.apply {
                        onBestCommentUpdate(it,if((parentPos ?:-1) >= 0) commentPos else null)
                    }
                }
                (if((parentPos ?:-1) >= 0){
                    commentVM.commentsModelArrayList.value?.get(parentPos!!)?.replies?.get(commentPos)
                } else commentVM.commentsModelArrayList.value?.get(commentPos))?.also {
                    if(isAppear) {
                        bestComment?.tryEmit(it)
                    }
                }
            }
        }
        // A pinned position is handled only when it is non-null and 0 or more.
        pinCommentPos?.also{
            if(it>=0) {
                pinCommentRecyclerLayout?.also {
                    it.findViewByPosition(pinCommentPos)?.also {
                        fragmentBinding.pinCommentsRecyclerview.findContainingViewHolder(it)?.also {
                            (fragmentBinding.pinCommentsRecyclerview.adapter as? CommentListAdapterListener?)?.apply {
                                onBestCommentUpdate(it, null)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens the user picker for private comments in create, edit and admin mode. Partition members
     * are attached only when the list is non-empty. Extras from the view model's intent are merged
     * last, and Bundle merging replaces any key that is already present, so the view model's
     * values win. The picked users return through privateUserLauncher.
     */
    override fun addPrivateUser(position: Int, parentPosition: Int?,isPinnedList: Boolean) {
        val intent = Intent(context, UserPartitionActivity::class.java)
        intent.putExtra("usersListType", UserPartitionActivity.Type.PRIVATE_COMMENTS.toString())
        intent.putExtra("isCreateMode", true)
        intent.putExtra("isEditMode", true)
        intent.putExtra("isAdmin", true)
        intent.putExtra("position", position)
        intent.putExtra("parentPosition", parentPosition)
        if (if (partitionMembers == null) true else partitionMembers!!.isEmpty()) {
        } else {
            val usersDetailArray = UtilityFunctions.convertListToJsonArray(partitionMembers)
            intent.putExtra("partitionMembers", usersDetailArray.toString())
        }
        commentVM.getPrivateUserListIntent(position,parentPosition,isPinnedList).extras?.let{
            intent.putExtras(it)
        }
        privateUserLauncher.launch(intent)
    }

    /**
     * Runs the block on the IO dispatcher in the fragment's lifecycleScope, so it is cancelled
     * when the fragment is destroyed, not when its view is.
     */
    private fun launchInIO(function: suspend () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            function()
        }
    }

}
