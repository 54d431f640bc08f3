package com.zoho.zohopulse.main.tasks

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.adapter.GalleryRecAdapter
import com.zoho.zohopulse.apiUtils.AttachmentUtils
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.fileupload.FileUploadAdapter.onDeleteFileButtonClickListener
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.fragment.InviteesTypeFragment
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    onDeleteFileButtonClickListener, OnTimeLogAddListener {
    lateinit var singleTaskViewModel: SingleTaskVM
    var wasKeyBoardOpened = false

    private var currentGalleryRecAdapter: GalleryRecAdapter? = null
    private lateinit var galleryAttachmentView: RecyclerView
    private var galleryAdapterList: ArrayList<GalleryRecAdapter>? = ArrayList()
    private var streamId: String = ""
    private var singleCommentId: String = ""
    private val createMode = MutableLiveData(true)

    fun openAttachmentView(view: View) {
        singleTaskViewModel.closeBottomSheet.value = false
        // Only the first adapter in the list is shown; an empty or null list leaves the current
        // adapter in place.
        if (galleryAdapterList != null && galleryAdapterList!!.size > 0) {
            currentGalleryRecAdapter = galleryAdapterList!![0]
            galleryAttachmentView.adapter = currentGalleryRecAdapter
            if (currentGalleryRecAdapter != null) {
                // The adapter is told it is updating an existing task only when the screen is not
                // in create mode; createMode starts as true.
                currentGalleryRecAdapter?.isTaskUpdate = createMode.value?.not()!!
                val singleStreamModel = singleTaskViewModel.taskSingleStreamModel.value
                singleStreamModel?.id?.let { currentGalleryRecAdapter?.taskId = it }
                singleStreamModel?.streamId?.let { currentGalleryRecAdapter?.streamID = it }
            }
        }
        CommonUtilUI.hideKeyboard(this)
        binding?.attachmentOuterLayout?.outerLayout?.visibility = View.VISIBLE
    }
    /**
     * Starts the comment translation on the IO dispatcher if a CommentFragment is shown
     * in the comments container.
     */

    private fun processForTranslation() {
        if (binding?.commentsContainer != null) {
            val fragment = supportFragmentManager.findFragmentById(binding?.commentsContainer!!.id)
            if (fragment is CommentFragment) {
                // Translation runs on the IO dispatcher inside lifecycleScope, so it is cancelled
                // when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) { fragment.processCommentTranslation() }
            }
        }
    }
    /**
     * Scrolls to the selected comment and sends the selection to the CommentFragment.
     */
    private fun scrollToSelectedComment() {
        // This assumes binding and the comments container exist; a null binding throws here.
        val fragment = supportFragmentManager.findFragmentById(binding?.commentsContainer!!.id)
        if (fragment is CommentFragment) {
            fragment.setSelectedCommentId(singleCommentId)
            fragment.onLayoutCompleted
        }
    }
    /**
     * Sets the selected comment id for scrolling and focusing and triggers scrolling to that comment.
     */

    fun setSelectedItemId(singleCommentId: String?) {
        if (!StringUtils.isEmpty(singleCommentId) && singleTaskViewModel.taskSingleStreamModel.value != null) {
            // An id equal to the task's own streamId refers to the task itself, so the view
            // scrolls to the top instead of looking for a comment.
            if (!StringUtils.isEmpty(singleTaskViewModel.taskSingleStreamModel.value!!.streamId) && singleCommentId.equals(singleTaskViewModel.taskSingleStreamModel.value!!.streamId)) {
                binding?.scrollview?.scrollTo(0, 0)
            } else {
                // The id is stored before scrolling because scrollToSelectedComment reads the
                // field, not a parameter.
                this.singleCommentId = singleCommentId!!
                scrollToSelectedComment()
            }
        }
    }
    /*******************************Keyboard Listener*********************************** */
    private fun setKeyBoardListener() {
        // Checking Window SoftInputMethod. if the softinputmethod is set to SOFT_INPUT_ADJUST_NOTHING, we
        // can not get keyboard open and close from the view listener, since the windowlayout will not be resized
        if (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) throw IllegalArgumentException(
            "Parameter:activity " + "window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized"
        )
        val contentView: View = getActivityRoot(this)
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            // Reports a change only when the keyboard state differs from the last one seen
            override fun onGlobalLayout() {
                // Insets are null before the view is attached, and that case counts as keyboard
                // closed.
                val isOpen = ViewCompat.getRootWindowInsets(contentView)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                // onGlobalLayout fires on every layout pass, so only a real open/close change is
                // reported.
                if (isOpen != wasKeyBoardOpened) {
                    wasKeyBoardOpened = isOpen
                    onKeyboardVisibiltyChanged(isOpen)
                }
            }
        })
    }
    /**
     * Handles keyboard visibility changes to manage UI layout and padding.
     */

    private fun onKeyboardVisibiltyChanged(visible: Boolean) {
        if (visible) {
            // The comment bar is hidden while typing, so the bottom padding reserved for it is
            // removed.
            binding?.scrollview?.setPadding(0, 0, 0, 0)
            binding?.commentBottomLayout?.visibility = View.GONE
            collapseBottomSheet()
            val focusedView = currentFocus
            if (focusedView != null && focusedView is WebViewEnterHandler) {
                if (focusedView.editorMenu != null) {
                    val editorMenu = (currentFocus as WebViewEnterHandler?)!!.editorMenu
                    editorMenu.visibility = View.VISIBLE
                }
            }


        } else {
            // The comment bar and its padding come back only in edit mode; in create mode they
            // stay hidden.
            if (!createMode.value!!) {
                // After 200 ms on this thread's looper, the padding is set to the comment bar's
                // height as read at that moment; a null binding or bar then throws.
                Handler().postDelayed({
                    binding?.scrollview?.setPadding(
                        0,
                        0,
                        0,
                        binding?.commentBottomLayout?.getHeight()!!
                    )
                    binding?.commentBottomLayout?.visibility = View.VISIBLE
                }, 200)
            }
            val focusedView = currentFocus
            if (focusedView != null && focusedView is WebViewEnterHandler) {
                if (focusedView.editorMenu != null) {
                    val editorMenu = (currentFocus as WebViewEnterHandler?)!!.editorMenu
                    editorMenu.visibility = View.GONE
                }
            }
        }
    }
    /*******************************End*********************************** */
    /**
     * Opens the image viewer to display images from the provided URLs.
     */
    fun imageViewer(mainUrls: JSONArray, position: Int, view: View?) {
        try {
            // Adds each attachment's content type, derived from its name, before opening the viewer
            val array = JSONArray()
            for (i in 0 until mainUrls.length()) {
                val jsonObject = mainUrls.getJSONObject(i)
                // put changes the objects inside mainUrls as well, so the caller's array gains
                // contentType too. A missing name is passed as an empty string.
                jsonObject.put("contentType", CommonUtils.getMimeType(jsonObject.optString("name", ""), this))
                array.put(jsonObject)
            }
            val attachmentUtils = AttachmentUtils(this, false)
            attachmentUtils.imageViewer(array, position, view, false)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Collapses the attachment bottom sheet by hiding it.
     */

    fun collapseBottomSheet() {
        try {
            // Any exception while hiding the sheet is ignored.
            binding?.attachmentOuterLayout?.outerLayout?.visibility = View.GONE
        } catch (ex: Exception) {
        }
    }

    internal fun getActivityRoot(activity: Activity): View {
        // The first child of android.R.id.content is the root of this activity's own layout.
        return (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    }

    /*******************************Select Invite Type*********************************** */
    /**
     * Sets the invite type from the view tag and updates the ViewModel.
     */
    fun setInviteType(v: View) {
        binding?.taskTypeText?.visibility = View.VISIBLE
        if (singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
            var singleStreamModel = singleTaskViewModel.taskSingleStreamModel.value!!
            // Only a tag equal to PRIVATE makes the task private; any other tag makes it a board
            // task.
            singleStreamModel.task!!.isPrivate =
                v.tag.toString() == InviteesTypeFragment.inviteType.PRIVATE.name
            // A private task has no board, so the board partition, section and all custom field
            // data are cleared, including the builder's pending list.
            if (singleStreamModel.task!!.isPrivate!!) {
                singleStreamModel.task!!.partition = null
                singleStreamModel.task!!.section = null
                singleStreamModel.task!!.customRecords = null
                singleStreamModel.task!!.customFields = null
                singleTaskViewModel.customFieldsBuilder?.customFieldsAddOrUpdateArrayList = null
                singleStreamModel.task!!.customStatus = null
                singleStreamModel.task!!.customPriority = null
            }
            singleStreamModel = ensureAttachments(singleStreamModel)
            // Setting the value again notifies observers even though the same model object was
            // changed in place.
            singleTaskViewModel.taskSingleStreamModel.value = singleStreamModel
            // The board group is shown only for board tasks.
            singleTaskViewModel.isBoardGroupVisible.value = !singleStreamModel.task!!.isPrivate!!
            singleTaskViewModel.shouldChangeCustomFields.value = true
            binding?.taskTypeText?.text =
                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate?.let {
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!
                    ) getString(R.string.private_txt) else getString(R.string.board_type_task_label)
                } ?: kotlin.run {

                    getString(R.string.board_type_task_label)
                }
        }
        checkToEnableCreate(false)
        if (supportFragmentManager.findFragmentById(R.id.content) is InviteesTypeFragment) {
            (supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment).setSelecetedView(
                v.tag.toString()
            )
            // The type picker is removed and its back stack entry popped once a type has been
            // chosen.
            supportFragmentManager.beginTransaction()
                .remove(supportFragmentManager.findFragmentById(R.id.content) as InviteesTypeFragment)
                .commit()
            supportFragmentManager.popBackStack()
        }
        // A board task with no partition, or one with an empty id, opens the board and section
        // picker straight away.
        if (!singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!! &&
            (singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition == null || StringUtils.isEmpty(
                singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id))
        ) {
            singleTaskViewModel.openBoardSectionFragment(binding?.boardNameView!!)
        }
    }
}
