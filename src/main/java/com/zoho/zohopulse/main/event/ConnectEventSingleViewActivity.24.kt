package com.zoho.zohopulse.main.event

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.toyota.mithra.R
import com.zoho.zohopulse.ParentActivity
import com.zoho.zohopulse.callback.CallBackJSONObject
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.RichEditorScroll
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment
import com.zoho.zohopulse.fragment.LikedMemberListFragment
import com.zoho.zohopulse.fragment.RepeatTaskFragment
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity
import com.zoho.zohopulse.main.model.EventStreamModel
import com.zoho.zohopulse.main.profile.ProfileDetailActivity
import com.zoho.zohopulse.viewutils.CustomCheckBox
import com.zoho.zohopulse.viewutils.CustomEditText
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler
import com.zoho.zohopulse.volley.AppController
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow

class ConnectEventSingleViewActivity : ParentActivity(), CallBackJSONObject,
    DatePickerDialogFragment.DateDialogListener, TimePickerDialogFragment.TimeDialogListener {
    private var parentView: CoordinatorLayout? = null
    private var scrollView: RichEditorScroll? = null
    private var eventDescTextView: CustomTextView? = null
    private var startTimeCal: Calendar? = null
    private var endTimeCal: Calendar? = null
    private var eventDescEditView: WebViewEnterHandler? = null
    private var descLabel: CustomTextView? = null
    private var eventTitleEditView: CustomEditText? = null
    private var eventLocEditView: CustomEditText? = null
    private var attachmentViewText: CustomTextView? = null
    private var attachmentAddText: CustomTextView? = null
    private var allDaySwitch: CheckBox? = null
    private var inviteesAddText: CustomTextView? = null
    private var assistantsViewText: CustomTextView? = null
    private var assistantsAddText: CustomTextView? = null
    private var likeCountText: CustomTextView? = null
    private var rsvpRadioGroup: RadioGroup? = null
    private var assistantsInfo: ImageView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var eventStreamModel: EventStreamModel? = null
    private var likeActionText: CustomTextView? = null
    private var commentBtn: ImageView? = null
    private var moreBtn: ImageView? = null
    private var rsvpCheckbox: CustomCheckBox? = null
    private var scrollViewChild: ConstraintLayout? = null
    private var descFrontLabel: CustomTextView? = null
    private var eventDescFrontTextView: CustomTextView? = null
    private var eventDescFrontEditView: WebViewEnterHandler? = null
    private var notesEditTouchListener: View.OnTouchListener? = null
    private lateinit var createOrUpdateListener: OnClickListener
    private lateinit var refreshListener: SwipeRefreshLayout.OnRefreshListener
    private var titleWatcher: TextWatcher? = null
    private var locationWatcher: TextWatcher? = null
    private var focusChangeListener: View.OnFocusChangeListener? = null
    private lateinit var allDaySwitchListener: CompoundButton.OnCheckedChangeListener
    private lateinit var rsvpCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    private var privateCommentImg: ImageView? = null
    private var goingBg: View? = null
    private var notGoingBg: View? = null
    private var mayGoBg: View? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null
    private lateinit var inviteListener: OnClickListener
    private lateinit var repeatEventListener: OnClickListener
    private lateinit var addTaskListener: OnClickListener
    private lateinit var commentListener: OnClickListener
    private lateinit var inviteesStatusListener: OnClickListener
    private lateinit var rsvpCheckListener: RadioGroup.OnCheckedChangeListener
    private var neverRemindTextView: CustomTextView? = null
    private var neverRepeatTextView: CustomTextView? = null
    private lateinit var attachmentOpenListener: OnClickListener
    private lateinit var likeLongClickListener: OnLongClickListener
    private lateinit var likeClickListener: OnClickListener
    private lateinit var likedMembersListopenListener: OnClickListener
    private lateinit var assistantDetailPopupListener: OnClickListener
    private var createActionText: CustomTextView? = null
    private lateinit var reminderListener: OnClickListener
    private var scrollviewListener: NestedScrollView.OnScrollChangeListener? = null
    private lateinit var privateCommentListClick: MutableSharedFlow<Unit>
    /**
     * Opens LikedMemberListFragment over R.id.content. actionType is matched against the three
     * list labels without regard to case.
     */
    fun loadLikedListMembers(streamId: String?, actionType: String) {
        try {
            val bundle = Bundle()
            if (actionType.equals(getString(R.string.invited_members), true) ||
                actionType.equals(getString(R.string.attendees), true) ||
                actionType.equals(getString(R.string.assistants), true)
            ) {
                // For invited members, attendees and assistants, the id is stored under the
                // actionType key itself. Every other type stores it under "streamId".
                bundle.putString(actionType, streamId)
            } else {
                bundle.putString("streamId", streamId)
            }
            bundle.putString("action_type", actionType)
            val fm = supportFragmentManager
            // The back-stack entry lets Back remove the list again.
            val ft = fm.beginTransaction().addToBackStack("likedList")
            var fragment: Fragment = LikedMemberListFragment()
            ft.add(R.id.content, fragment)
            // The arguments are set after add() but before commit(), so the fragment already has
            // them when the transaction runs.
            fragment.arguments = bundle
            // Complete the changes added above
            ft.commit()
        } catch (e: Exception) {
            // Failures are only logged. The caller gets no signal that the list did not open.
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Removes the fragment in R.id.content only when it is a LikedMemberListFragment or a
     * RepeatTaskFragment. Any other fragment there is left alone.
     */
    fun goneFragmentContainer() {
        try {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.findFragmentById(R.id.content) is LikedMemberListFragment) {
                fragmentManager.beginTransaction().remove(
                    fragmentManager.findFragmentById(R.id.content)!!
                ).commit()
            } else if (fragmentManager.findFragmentById(R.id.content) is RepeatTaskFragment) {
                fragmentManager.beginTransaction().remove(
                    fragmentManager.findFragmentById(R.id.content)!!
                ).commit()
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun loadProfileActivity(userId: String?, partitionName: String?) {
        try {
            // A user id of "-1" opens no profile. A null id fails this check, so it still starts
            // the activity, with a null extra.
            if (userId.equals("-1")) {
                return
            }
            val intent = Intent(this, ProfileDetailActivity::class.java)
            intent.putExtra("user_id", userId)
            intent.putExtra("selectedPartitionName", partitionName)
            startActivity(intent)
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun redirectingToSelectedGroup(groupId: String?, groupName: String?) {
        try {
            val intent = Intent(this, GroupDetailTabActivity::class.java)
            // The group name is sent under both "selectedPartitionName" and "partitionstream", and
            // the id under "partitionstreamId".
            intent.putExtra("selectedPartitionName", groupName)
            intent.putExtra("activity_type", "group")
            intent.putExtra("isClickedFromStream", true)
            intent.putExtra("partitionstreamId", groupId)
            intent.putExtra("partitionstream", groupName)
            startActivity(intent)
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in)
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Copies the model's date and time into startTimeCal and endTimeCal. Nothing happens without a
     * model. Both calendars must be non-null when the date parts are set, or the !! calls throw.
     */
    internal fun bindDateTimePickerSetup() {
        if (eventStreamModel == null) {
            return
        }
        var startDate = eventStreamModel!!.startDate;
        var endDate = eventStreamModel!!.endDate;
        var startMonth = eventStreamModel!!.startMonth;
        var endMonth = eventStreamModel!!.endMonth;
        var startYear = eventStreamModel!!.startYear;
        var endYear = eventStreamModel!!.endYear;
        var startHr = eventStreamModel!!.startHour;
        var endHr = eventStreamModel!!.endHour;
        var startMin = eventStreamModel!!.startMin;
        var endMin = eventStreamModel!!.endMin;
        // The date is applied only when all six date parts are positive, so an unset date leaves
        // both calendars as they were. Hour and minute are not checked, because 0 is a valid
        // midnight value.
        if (startDate > 0 && endDate > 0 && startMonth > 0 && endMonth > 0 && startYear > 0 && endYear > 0) {
            // Calendar only resolves set fields on the next read. Because of that, setting DATE
            // before MONTH does not clamp a day such as 31 to the old month's length.
            startTimeCal!!.set(Calendar.DATE, startDate);
            // The model's months count from 1 and Calendar months from 0. For example, startMonth
            // 3 becomes Calendar.MONTH 2, which is March.
            startTimeCal!!.set(Calendar.MONTH, startMonth - 1);
            startTimeCal!!.set(Calendar.YEAR, startYear);
            startTimeCal!!.set(Calendar.HOUR_OF_DAY, startHr);
            startTimeCal!!.set(Calendar.MINUTE, startMin);

            endTimeCal!!.set(Calendar.DATE, endDate);
            endTimeCal!!.set(Calendar.MONTH, endMonth - 1);
            endTimeCal!!.set(Calendar.YEAR, endYear);
            endTimeCal!!.set(Calendar.HOUR_OF_DAY, endHr);
            endTimeCal!!.set(Calendar.MINUTE, endMin);
        }

    }

    /**
     * With horizontal scrolling off and no line limit, the title and location fields wrap instead
     * of scrolling sideways. The Done label is still shown on the keyboard action key.
     */
    private fun setEditViewsBehaviour() {
        eventTitleEditView!!.setHorizontallyScrolling(false)
        eventLocEditView!!.setHorizontallyScrolling(false)
        eventTitleEditView!!.maxLines = Int.MAX_VALUE
        eventLocEditView!!.maxLines = Int.MAX_VALUE
        eventTitleEditView!!.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE)
        eventLocEditView!!.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Every lateinit listener must be assigned before this runs, or access throws
     * UninitializedPropertyAccessException. Every view must already be bound, because of the !!
     * calls. A nullable listener that is still null clears that view's handler.
     */
    private fun setListeners() {
        privateCommentImg?.setOnClickListener {
                // tryEmit never suspends. If the flow cannot take the value at once it returns
                // false, and since the result is ignored, that click is lost.
                privateCommentListClick.tryEmit(Unit)
        }
        createActionText!!.setOnClickListener(createOrUpdateListener)
        descLabel!!.setOnTouchListener(notesEditTouchListener)
        descFrontLabel!!.setOnTouchListener(notesEditTouchListener)
        refreshLayout!!.setOnRefreshListener(refreshListener)
        eventDescTextView!!.setOnTouchListener(notesEditTouchListener)
        eventDescFrontTextView!!.setOnTouchListener(notesEditTouchListener)
        eventLocEditView!!.addTextChangedListener(locationWatcher)
        eventTitleEditView!!.addTextChangedListener(titleWatcher)
        parentView!!.onFocusChangeListener = focusChangeListener
        scrollViewChild!!.onFocusChangeListener = focusChangeListener
        scrollView!!.onFocusChangeListener = focusChangeListener
        attachmentViewText!!.onFocusChangeListener = focusChangeListener
        attachmentAddText!!.onFocusChangeListener = focusChangeListener
        eventTitleEditView!!.onFocusChangeListener = focusChangeListener
        eventDescEditView!!.onFocusChangeListener = focusChangeListener
        eventDescFrontEditView!!.onFocusChangeListener = focusChangeListener
        eventLocEditView!!.onFocusChangeListener = focusChangeListener
        eventTitleEditView!!.setOnEditorActionListener(editorActionListener)
        eventLocEditView!!.setOnEditorActionListener(editorActionListener)
        allDaySwitch!!.setOnCheckedChangeListener(allDaySwitchListener)
        rsvpCheckbox!!.setOnCheckedChangeListener(rsvpCheckedChangeListener)

        inviteesAddText!!.setOnClickListener(inviteListener)
        assistantsViewText!!.setOnClickListener(inviteListener)
        assistantsAddText!!.setOnClickListener(inviteListener)
        attachmentViewText!!.setOnClickListener(attachmentOpenListener)
        attachmentAddText!!.setOnClickListener(attachmentOpenListener)
        neverRepeatTextView!!.setOnClickListener(repeatEventListener)
        // The long-press handler is attached only when reactions can be shown. Otherwise a long
        // press does nothing special.
        if (AppController.canShowReactions) likeActionText!!.setOnLongClickListener(
            likeLongClickListener
        )
        assistantsInfo!!.setOnClickListener(assistantDetailPopupListener)
        assistantsInfo!!.onFocusChangeListener = focusChangeListener
        likeActionText!!.setOnClickListener(likeClickListener)
        likeCountText!!.setOnClickListener(likedMembersListopenListener)
        neverRemindTextView!!.setOnClickListener(reminderListener)
        moreBtn!!.setOnClickListener(addTaskListener)
        commentBtn!!.setOnClickListener(commentListener)
        rsvpRadioGroup!!.setOnCheckedChangeListener(rsvpCheckListener)
        goingBg!!.setOnClickListener(inviteesStatusListener)
        notGoingBg!!.setOnClickListener(inviteesStatusListener)
        mayGoBg!!.setOnClickListener(inviteesStatusListener)
        // This runs after the focus listeners are attached, so the view holding focus reports
        // losing it to focusChangeListener.
        currentFocus?.clearFocus()

        scrollView!!.setOnScrollChangeListener(scrollviewListener)
    }

}
