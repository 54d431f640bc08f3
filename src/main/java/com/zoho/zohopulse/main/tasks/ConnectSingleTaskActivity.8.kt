package com.zoho.zohopulse.main.tasks

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.GalleryMethodCallback
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.Utils
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.fileupload.FileUploadAdapter
import com.zoho.zohopulse.fileupload.FileUploadService
import com.zoho.zohopulse.fragment.CommentFragment
import com.zoho.zohopulse.main.model.tasks.BoardSectionsModel
import com.zoho.zohopulse.main.model.tasks.SectionMainModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel
import com.zoho.zohopulse.main.tasks.timelog.ui.OnTimeLogAddListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConnectSingleTaskActivity : ParentActivity(), GalleryMethodCallback,
    FileUploadService.OnFileUploadInProgress,
    FileUploadAdapter.onDeleteFileButtonClickListener, OnTimeLogAddListener {

    private var sectionId: String? = null

    /**
     * Starts in create mode. checkToEnableCreate does nothing while this is false.
     */
    private var createMode = MutableLiveData(true)

    private var sectionDetails = SectionMainModel()

    private var streamId: String = ""
    private var singleCommentId : String = ""
    lateinit var singleTaskViewModel: SingleTaskVM
    private var boardSectionsModel = BoardSectionsModel()
    private val addDirectCommentClicked = _addDirectCommentClicked.asSharedFlow()
    /**
     * Replay of 1 gives a late collector in CommentFragment the latest value.
     */
    private val anonymousCommentFlow = MutableSharedFlow<Boolean>(1)
    private val streamLockedFlow = MutableSharedFlow<Boolean>(1)
    private val privateCommentCountFlow = MutableSharedFlow<Int>(1)
    private val onScrollActive = MutableSharedFlow<Unit>(1)

    // Keeps only the task and checklist assignees that belong to the selected section (private) or to the board members.
    private fun checkAndSetAssigneesForBoards() {
        var details: SectionMainModel?
        if (singleTaskViewModel.taskSingleStreamModel.value != null && singleTaskViewModel.taskSingleStreamModel.value!!.task != null) {
            val taskDetails = singleTaskViewModel.taskSingleStreamModel.value!!
            // When sectionId matches no section, a fresh SectionMainModel is used instead of null.
            // Filtering then follows that model's defaults.
            details = boardSectionsModel.sections?.find { it.id == sectionId } ?: SectionMainModel()
            sectionDetails = details ?: SectionMainModel()
            val assignees =
                if (sectionDetails.isPrivate == true) taskDetails.task!!.assignees?.filter {
                    sectionDetails.secMembers?.contains(
                        it.zuid
                    ) == true
                }
                    ?.toMutableList() as ArrayList<UserDetailsMainModel>?
                else taskDetails.task!!.assignees?.filter {
                    // An empty or null board member list drops every assignee. For example,
                    // assignees [A, B] with members [B] keep [B], and with no members they keep
                    // [].
                    !boardSectionsModel.members.isNullOrEmpty() && boardSectionsModel.members!!.any { member -> member.zuid == it.zuid }
                }
                    ?.toMutableList() as ArrayList<UserDetailsMainModel>?
            taskDetails.task!!.assignees = assignees ?: ArrayList()
            singleTaskViewModel.assigneesList.value = assignees ?: ArrayList()
            if (singleTaskViewModel.checklistItems.value != null) {
                val checklistItems = singleTaskViewModel.checklistItems.value!!
                for (i in checklistItems.indices) {
                    val assigneesForChecklist =
                        if (sectionDetails.isPrivate) checklistItems[i].assignees?.filter {
                            // Checklist assignees are matched by zuid, or by id when zuid is null.
                            sectionDetails.secMembers?.contains(
                                it?.zuid ?: it?.id
                            ) == true
                        }
                            ?.toMutableList()
                                as ArrayList<UserDetailsMainModel>?
                        else checklistItems[i].assignees?.filter {
                            !boardSectionsModel.members.isNullOrEmpty() && boardSectionsModel.members!!.any { member ->
                                member.zuid?.isNotEmpty() == true && member.zuid == it.zuid || member.id?.isNotEmpty() == true && member.id == it.id
                            }
                        }?.toMutableList()
                                as ArrayList<UserDetailsMainModel>?
                    checklistItems[i].assignees = assigneesForChecklist ?: ArrayList()
                }
                singleTaskViewModel.checklistItems.value = checklistItems
                singleTaskViewModel.adapter.updateChecklistItems(checklistItems)
                if (singleTaskViewModel.taskSingleStreamModel != null && singleTaskViewModel.taskSingleStreamModel.value?.task != null) {
                    // Checklist items are copied back into subTasks so the task model matches the
                    // filtered checklist.
                    singleTaskViewModel.taskSingleStreamModel.value?.task?.subTasks =
                        checklistItems
                }
            }
            val updatedTaskDetails = ensureAttachments(taskDetails)
            // The model is published last, so its observers see the filtered assignees and
            // checklist together.
            singleTaskViewModel.taskSingleStreamModel.value = updatedTaskDetails
        }
    }

    private fun setPartitionMembersForComment() {
        // Does nothing unless the comments container holds a CommentFragment.
        if (supportFragmentManager.findFragmentById(binding.commentsContainer.id) is CommentFragment) {
            (supportFragmentManager.findFragmentById(binding.commentsContainer.id) as CommentFragment).setPartitionMembers(
                singleTaskViewModel.partitionMembers
            )
        }
    }

    /**
     * Returns true only in create mode with the menu item present, a title, a type, a valid date
     * pair, and either a private task or non-empty partition and section ids. Each failing check
     * shows the disabled tick. When isFromCreate is set, it also shows a hint or opens the type
     * picker.
     */
    private fun checkToEnableCreate(isFromCreate: Boolean): Boolean {
        if (createMode.value!!) {
            if (binding.toolBar.menu.findItem(R.id.completed_action) != null) {

                if (binding.taskTitleText.text != null && !StringUtils.isEmpty(binding.taskTitleText.text.toString())) {

                    // A start date without an end date blocks creation. For example, start=1 and
                    // end=0 is blocked. A null end date does not trigger this check.
                    if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.startDateLong
                            ?: 0L > 0L && singleTaskViewModel.taskSingleStreamModel.value!!.task?.endDateLong == 0L
                    ) {
                        binding.toolBar.menu.findItem(R.id.completed_action).icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                        if (isFromCreate) Utils.toastMsgSnackBar(
                            getString(R.string.due_date_empty),
                            binding.taskParentView
                        )
                    } else if (binding.taskTypeText.text != null && !StringUtils.isEmpty(
                            binding.taskTypeText.text.toString()
                        )
                    ) {

                        // Private tasks skip the board and section requirement.
                        if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.isPrivate != null && singleTaskViewModel.taskSingleStreamModel.value!!.task!!.isPrivate!!) {
                            binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                ContextCompat.getDrawable(this, R.drawable.ic_tick_enabled)
                            return true

                        } else {
                            if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.partition != null && !StringUtils.isEmpty(
                                    singleTaskViewModel.taskSingleStreamModel.value!!.task!!.partition!!.id
                                )
                            ) {
                                if (singleTaskViewModel.taskSingleStreamModel.value!!.task?.section != null && !StringUtils.isEmpty(
                                        singleTaskViewModel.taskSingleStreamModel.value!!.task!!.section!!.id
                                    )
                                ) {

                                    binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                        ContextCompat.getDrawable(this, R.drawable.ic_tick_enabled)
                                    return true
                                } else {
                                    binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                        ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                                    if (isFromCreate) Utils.toastMsgSnackBar(
                                        getString(R.string.select_section),
                                        binding.taskParentView
                                    )
                                }
                            } else {
                                binding.toolBar.menu.findItem(R.id.completed_action).icon =
                                    ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                                if (isFromCreate) Utils.toastMsgSnackBar(
                                    getString(R.string.select_board_alert),
                                    binding.taskParentView
                                )
                            }
                        }
                    } else {
                        binding.toolBar.menu.findItem(R.id.completed_action).icon =
                            ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                        if (isFromCreate)singleTaskViewModel.openTaskTypeFragment(binding.taskTypeText)
                    }
                } else {
                    binding.toolBar.menu.findItem(R.id.completed_action).icon =
                        ContextCompat.getDrawable(this, R.drawable.ic_tick_disabled)
                    if (isFromCreate) Utils.toastMsgSnackBar(
                        getString(R.string.task_title_empty_warning),
                        binding.taskParentView
                    )
                }
            }
        }
        // Also reached when not in create mode or when the toolbar has no completed_action item.
        return false
    }

    private fun setCommentFragment() {
        // Nothing is shown until streamId is non-empty.
        if (isNotNullorEmpty(streamId)) {
            val commentFragment =
                if (supportFragmentManager.findFragmentById(binding.commentsContainer.id) is CommentFragment) {
                    supportFragmentManager.findFragmentById(binding.commentsContainer.id) as CommentFragment
                } else {
                    CommentFragment(
                        onCommentFragmentInteractionListener = onCommentFragmentInteractionListener,
                        addDirectCommentClicked = addDirectCommentClicked,
                        privateCommentCountFlow = privateCommentCountFlow,
                        anonymousCommentFlow = anonymousCommentFlow,
                        streamLockedFlow = streamLockedFlow,
                        entityId = streamId,
                        entityType = "TASK",
                        singleCommentId = singleCommentId,
                        onScrollActive = onScrollActive,
                        postUserDetails = singleTaskViewModel.taskSingleStreamModel.value?.userDetails,
                    )
                }
            // Refreshes user details, because a reused fragment still holds the values it was
            // created with.
            commentFragment.setPostUserDetails(singleTaskViewModel.taskSingleStreamModel.value?.userDetails)
            // An already added fragment is replaced with itself. Otherwise it is added to the
            // container.
            if (commentFragment.isAdded)
                supportFragmentManager.beginTransaction().replace(
                    binding.commentsContainer.id,
                    commentFragment
                ).commit()
            else
                supportFragmentManager.beginTransaction()
                    .add(binding.commentsContainer.id, commentFragment).commit()

        }
    }
}
