package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.fragment.CommentActions
import com.zoho.zohopulse.main.comment.OnCommentItemClickListener
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip

/**
 * Comment rows for one list. isPinnedList, isThread and isInnerComment change which controls are
 * shown and what is reported to onCommentItemClickListener.
 */
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter(
    private val isPinnedList: Boolean,
    private var isThread: Boolean,
    private val isInnerComment: Boolean,
    private val partitionType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {
    private var animateAnswerView = false
    private var darkFont = 0
    private var commentsModelArrayList: ArrayList<CommentsModel>? = null
    private var canShowScoreBoard = false
    private var canShowVoteGroup = false
    private var canShowSendMsg = false
    private var popup: PopupWindow? = null
    /**
     * Set by the owner. Its id and tag tell commentOptionActions whether this is a thread's reply
     * list, and which parent that list belongs to.
     */
    internal var currentRecyclerView: RecyclerView? = null
    internal var onCommentItemClickListener: OnCommentItemClickListener? = null
    private var unreadSeperatorIndices: ArrayList<Int>? = null

    /**
     * The tag on v must be the adapter position as an Int. Without a bound holder for that
     * position, or with an empty option list, no popup is shown. Any exception is logged and
     * swallowed.
     */
    fun showPopup(v: View) {
        try {
            val holderPos = v.tag

            if (holderPos is Int) {
                val pos = holderPos as Int
                val holder = getViewHolder(pos)
                if (holder != null) {
                    val optionsMenuList = getOptionsList(v.context, commentsModelArrayList!![pos])
                    if (optionsMenuList.isNotEmpty()) {
                        val inflater =
                            v.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
                        val popUpView =
                            inflater!!.inflate(R.layout.feed_more_option_recview, null, false)
                        // A full-screen, focusable popup. It is placed at 0,0, and a tap on the
                        // background layout dismisses it.
                        popup =
                            PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                        val optionsRecyclerView =
                            popUpView.findViewById<RecyclerView>(R.id.options_list)
                        optionsRecyclerView.layoutManager = LinearLayoutManager(
                            v.context,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        val mainPopUpLayout =
                            popUpView.findViewById<RelativeLayout>(R.id.main_layout)
                        val location = IntArray(2)
                        val adapter = OptionArrayAdapter(v.context, optionsMenuList, true)
                        adapter.tagView = v
                        adapter.setListItemClickListener(getOptionItemClickListener(pos, v))
                        optionsRecyclerView.adapter = adapter
                        v.getLocationInWindow(location)
                        popup!!.isOutsideTouchable = true
                        popup!!.isFocusable = true
                        val row: View?
                        row = v
                        popup!!.showAtLocation(row, Gravity.NO_GRAVITY, 0, 0)
                        val fadeInAnimation =
                            AnimationUtils.loadAnimation(v.context, R.anim.fade_in)
                        fadeInAnimation.duration = 200
                        mainPopUpLayout.animation = fadeInAnimation
                        mainPopUpLayout.visibility = View.VISIBLE
                        mainPopUpLayout.setOnClickListener { v1: View? ->
                            popup?.dismiss()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * The option list is rebuilt at click time, and the clicked row's position indexes into it.
     * getOptionsList must return the same items in the same order as when the popup was built, or
     * the wrong action fires.
     */
    private fun getOptionItemClickListener(pos: Int, v: View): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            try {
                // Dismiss before dispatching, so the action runs with the menu already closed.
                popup!!.dismiss()
                val optionList =
                    getOptionsList(v.context, commentsModelArrayList!![pos])
                val optionsTag = view?.tag
                // The row's tag must be the View that opened the menu. That view's own tag, the
                // adapter position, is read again in commentOptionActions.
                if (optionsTag is View) {
                    val clickedOptionView = optionsTag as View
                    commentOptionActions(optionList[position], clickedOptionView)
                }
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
    }

    /**
     * Menu labels are matched against localized strings, so they must differ from each other. The
     * first matching branch wins. "Like", "reply" and the other literal keys are fixed, not
     * localized. Any unmatched text falls through to COMMENT.
     */
    private fun commentOptionActions(text: String, view: View) {
        var pos: Int? = null
        var holder: CommentItemHolder? = null
        if (view.tag is Int) {
            pos = view.tag as Int
            holder = getViewHolder(pos)
        }

        if (holder != null) {
            var isReplyList = false
            // Stays -1 unless this is the thread's reply list and that list carries an Int tag.
            var replyPosition = -1
            // Inside a thread, the reply list carries its parent position as the recycler view's tag
            if (isThread && currentRecyclerView != null && currentRecyclerView!!.id == R.id.stream_answer_reply_recyclerview) {
                isReplyList = true
                if (currentRecyclerView!!.tag is Int) {
                    replyPosition = currentRecyclerView!!.tag as Int
                }
            }
            val action = when (text) {
                view.context.getString(R.string.edit) -> CommentActions.EDIT
                view.context.getString(R.string.delete) -> CommentActions.DELETE
                view.context.getString(R.string.pin_comment) -> CommentActions.PIN
                view.context.getString(R.string.unpin_comment) -> CommentActions.UNPIN
                view.context.getString(R.string.copy_url) -> CommentActions.COPY_URL
                view.context.getString(R.string.copy_text) -> CommentActions.COPY_TEXT
                "Like" -> CommentActions.LIKE
                "unLike" -> CommentActions.UNLIKE
                "reactionStart" -> CommentActions.REACTION_START
                "reactions" -> CommentActions.REACTION_CLICKED
                "reply" -> CommentActions.REPLY
                view.context.getString(R.string.best_ans_townhall), view.context.getString(R.string.not_best_ans_townhall) -> CommentActions.BEST_COMMENT
                view.context.getString(R.string.add_new_private_user) -> CommentActions.ADD_PRIVATE_USER
                else -> CommentActions.COMMENT
            }
            // pos is non-null here, because a holder is only found when the view's tag is an Int.
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener!!.onCommentItemClicked(
                    pos!!,
                    replyPosition,
                    commentsModelArrayList!![pos],
                    action,
                    isPinnedList
                )
            }
        }
    }

    /**
     * The translate bar is shown only when both flags are true and the detected language differs,
     * ignoring case, from the user's language. For example, "EN" against "en" hides it. A null
     * canTranslate or isTranslateDetected throws, because of !!.
     */
    internal fun setTranslateView(item: CommentsModel, holder: CommentItemHolder) {
        if (item.canTranslate!!) {

            if (item.isTranslateDetected!!) {
                holder.commentItemViewBinding.translateViewLayout.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(item.translateLangCode) && !item.translateLangCode.equals(
                            CommonUtils.getUserLanguage(),
                            true
                        )
                    ) {
                        holder.commentItemViewBinding.translateViewLayout.visibility = View.VISIBLE
                        addTranslateView(
                            holder.commentItemViewBinding.translateViewLayout,
                            item,
                            holder.bindingAdapterPosition
                        )
                    } else {
                        holder.commentItemViewBinding.translateViewLayout.visibility = View.GONE
                    }

            } else {
                holder.commentItemViewBinding.translateViewLayout.visibility = View.GONE
            }
        } else {
            holder.commentItemViewBinding.translateViewLayout.visibility = View.GONE
        }
    }

    private fun setPinComment(item: CommentsModel, holder: CommentItemHolder) {
        try {
            // The tooltip is modal, and touches inside or outside do not dismiss it.
            holder.commentItemViewBinding.pinIcon.setOnClickListener { view ->
                PopupTooltip.Builder(view!!.context)
                    .anchorView(view)
                    .modal(true)
                    .dismissOnOutsideTouch(false)
                    .dismissOnInsideTouch(false)
                        .overlayMatchParent(true)
                    .backgroundColor(R.color.tooltip_background)
                    .arrowColor(R.color.tooltip_background)
                    .setWrapText(true)
                    .setWidth(WindowManager.LayoutParams.WRAP_CONTENT).arrowDirection(3).gravity(Gravity.TOP).text(view.context.getString(R.string.comment_pinned_info)).build().show()
            }
            // The pinned list shows the label and tag instead of the icon. Elsewhere the icon
            // appears only when isPinnedComment is true; null counts as not pinned.
            if (isPinnedList) {
                holder.commentItemViewBinding.viewInThreadLabel.visibility = View.VISIBLE
                holder.commentItemViewBinding.pinCommentTag.visibility = View.VISIBLE
                holder.commentItemViewBinding.pinIcon.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.viewInThreadLabel.visibility = View.GONE
                holder.commentItemViewBinding.pinCommentTag.visibility = View.GONE
                if (item.isPinnedComment == true) {
                    holder.commentItemViewBinding.pinIcon.visibility = View.VISIBLE
                } else holder.commentItemViewBinding.pinIcon.visibility = View.GONE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Runs through launchInMain, since it touches views. If canMakeAsBestComment is null, only
     * setBestCommentViews styles the option. The label, colours and icon are left as they were,
     * which may be a recycled holder's state.
     */
    private fun setBestView(item: CommentsModel, holder: CommentItemHolder) {
        launchInMain {
            setBestCommentViews(holder, item)
            if (item.canMakeAsBestComment != null) {
                // false shows the "not best" label in muted colours. true shows the best-answer
                // label in the accent colour.
                if (item.canMakeAsBestComment == false) {
                    holder.commentItemViewBinding.bestAnsOption.setText(holder.itemView.context.getString(R.string.not_best_ans_townhall))
                    holder.commentItemViewBinding.bestAnsOption.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.feed_time
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setBgColor(
                        Color.parseColor(
                            CommonUtils.getHtmlColorCodeFromColor(
                                holder.itemView.context,
                                R.color.translate_bg
                            )
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        CommonUtils.getTintedDrawable(
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_best_ans_feed
                            ), Color.parseColor(
                                CommonUtils.getHtmlColorCodeFromColor(
                                    holder.itemView.context,
                                    R.color.feed_time
                                )
                            )
                        ), null, null, null
                    )
                } else {
                    holder.commentItemViewBinding.bestAnsOption.setText(holder.itemView.context.getString(R.string.best_ans_townhall))
                    holder.commentItemViewBinding.bestAnsOption.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.colorAccent
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setBgColor(
                        Color.parseColor(
                            CommonUtils.getHtmlColorCodeFromColor(
                                holder.itemView.context,
                                R.color.comment_selected_color
                            )
                        )
                    )
                    holder.commentItemViewBinding.bestAnsOption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        CommonUtils.getTintedDrawable(
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_best_comments
                            ), Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(holder.itemView.context, R.color.colorAccent))
                        ), null, null, null
                    )
                }

            }
            // The click handler below reads the position from this tag, not from a captured
            // holder, so a rebound holder dispatches for its current item.
            holder.commentItemViewBinding.bestAnsOption.setTag(holder.bindingAdapterPosition)
            holder.commentItemViewBinding.bestAnsOption.setOnClickListener { view ->
                if (NetworkUtil.isInternetavailable(holder.itemView.context)) {
                    val holderPos = view.getTag()
                    if (holderPos != null) {
                        if (holderPos is Int) {
                            val pos = holderPos as Int
                            // Redraw the option on a copy with the best-answer state flipped, so
                            // the label changes at once without touching the list item. The
                            // label's current text goes to commentOptionActions first. Both
                            // best-answer labels map to BEST_COMMENT.
                            if (view is CustomTextView) {
                                // Redraw the option on a copy with the best-answer state flipped
                                val actualModel = commentsModelArrayList?.get(pos)?.copy()
                                commentOptionActions(view.text.toString(), view)
                                actualModel?.canMakeAsBestComment =
                                    commentsModelArrayList?.get(pos)?.canMakeAsBestComment?.not()
                                getViewHolder(pos)?.let {
                                    if (actualModel != null) {
                                        setBestView(
                                            actualModel,
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else
                    CommonUtilUI.showToast(holder.itemView.context.getString(R.string.network_not_available))
            }
        }
    }

    /**
     * Votes show only on top-level TOWNHALL comments outside an inner list. A null isApproved or
     * canLike counts as allowed; only an explicit false blocks.
     */
    private fun canShowVoteGroup(item: CommentsModel): Boolean {
        return if (item.isApproved != false && item.canLike != false && partitionType == "TOWNHALL") {
            if (isInnerComment) {
                false
            } else if (TextUtils.isEmpty(item.parentCommentId)) {
                true
            } else false
        } else false
    }


    private fun setLikeVisibility(holder: CommentItemHolder, item: CommentsModel) {
        try {
            // Like is hidden whenever the vote group is shown, so the two never appear together.
            if (item.isApproved == false || item.canLike == false || canShowVoteGroup(item)) {
                holder.commentItemViewBinding.commentLikeTxt.visibility = View.GONE
            } else {
                holder.commentItemViewBinding.commentLikeTxt.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

}
