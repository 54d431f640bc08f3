package com.zoho.zohopulse.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.getColorCode
import com.zoho.zohopulse.commonUtils.getResourceIdForReaction
import com.zoho.zohopulse.commonUtils.isNotNullorEmpty
import com.zoho.zohopulse.commonUtils.containsTextToCopy
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.main.model.CommentsModel
import com.zoho.zohopulse.viewutils.ReactionUtils
import org.json.JSONArray

// Members used here but declared in other parts of the class:
//   fun launchInMain(block: suspend CoroutineScope.() -> Unit)
//   private fun canShowVoteGroup(model: CommentsModel): Boolean
//   private fun setLikeVisibility(holder: CommentItemHolder, model: CommentsModel)
@SuppressLint("NotifyDataSetChanged")
class CommentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CommentListAdapterListener {

    /**
     * Shows the options button unless every hide condition holds. Any exception is logged and
     * leaves the button's visibility unchanged.
     */
    private fun setMoreOption(holder: CommentItemHolder, model: CommentsModel) {
        try {
            // Falls back to id when zuid is null. Kotlin's nullable equals makes a null value
            // match only a null user id.
            val zuid = model.userDetails?.zuid ?: model.userDetails?.id
            // The option is hidden only when there is nothing the user can do with the comment.
            if ((!zuid.equals(CommonUtils.getUserId(), false) || model.isPrivate != true)
                && !model.url.isNotNullorEmpty()
                && model.content?.containsTextToCopy() != true
                && (model.isApproved != true
                        || (model.canEdit != true && model.canDelete != true && model.canPinComment != true))
            ) {
                holder.commentItemViewBinding.commentStreamOption.visibility = View.GONE
                // Return early so the VISIBLE assignment below never overrides the hide.
                return
            }
            holder.commentItemViewBinding.commentStreamOption.visibility = View.VISIBLE
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Runs in launchInMain because it changes views. Every branch sets visibility, text, colour
     * and image so a recycled holder keeps nothing from an earlier comment.
     */
    private fun setLikeView(holder: CommentItemHolder, model: CommentsModel) {
        launchInMain {
            setLikeVisibility(holder, model)
            // A null likeCount counts as zero. The count row also stays hidden whenever
            // canShowVoteGroup is true.
            if ((model.likeCount ?: 0) > 0 && !canShowVoteGroup(model)) {
                holder.commentItemViewBinding.commentLikeCountTxt.visibility = View.VISIBLE
                holder.commentItemViewBinding.reactionDot.visibility = View.VISIBLE
                holder.commentItemViewBinding.commentLikeCountTxt.text = model.likeCount.toString()
                // Reactions replace the plain like icon. Only one of reactionView and
                // commentLikeImg is visible at a time.
                if (model.reactions?.isNotEmpty() == true) {
                    holder.commentItemViewBinding.reactionView.visibility = View.VISIBLE
                    holder.commentItemViewBinding.commentLikeImg.visibility = View.GONE
                    // A null conversion result falls back to an empty JSONArray.
                    ReactionUtils.addViewToLayLikeReaction(
                        holder.commentItemViewBinding.reactionView,
                        UtilityFunctions.convertListToJsonArray(model.reactions) ?: JSONArray()
                    )
                } else {
                    holder.commentItemViewBinding.commentLikeImg.visibility = View.VISIBLE
                    holder.commentItemViewBinding.reactionView.visibility = View.GONE
                }
            } else {
                holder.commentItemViewBinding.commentLikeCountTxt.visibility = View.GONE
                holder.commentItemViewBinding.reactionDot.visibility = View.GONE
                holder.commentItemViewBinding.commentLikeImg.visibility = View.GONE
                holder.commentItemViewBinding.reactionView.visibility = View.GONE
            }
            // A null isCurrentUserLiked gets the same unliked label, colour and image as false.
            if (model.isCurrentUserLiked != null) {
                if (model.isCurrentUserLiked!!) {
                    holder.commentItemViewBinding.commentLikeTxt.text =
                        if (model.reactionType.isNotNullorEmpty()) {
                            // reactionType was checked non-empty just above, so the !! assertion
                            // holds.
                            holder.itemView.context.getString(getResourceIdForReaction(model.reactionType!!))
                        } else {
                            holder.itemView.context.getString(R.string.liked)
                        }
                    // Without a reaction type the "LIKE" colour is used, matching the plain
                    // "liked" label.
                    holder.commentItemViewBinding.commentLikeTxt.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            getColorCode(model.reactionType ?: "LIKE")
                        )
                    )
                    if (model.reactionType.isNotNullorEmpty()) {
                        holder.commentItemViewBinding.commentLikeImg.setImageResource(2131232144)
                    } else {
                        holder.commentItemViewBinding.commentLikeImg.setImageResource(2131231659)
                    }
                } else {
                    holder.commentItemViewBinding.commentLikeImg.setImageResource(2131231658)
                    holder.commentItemViewBinding.commentLikeTxt.text =
                        holder.itemView.context.getString(R.string.like)
                    holder.commentItemViewBinding.commentLikeTxt.setTextColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.feed_bottom_footer_content_color)
                    )
                }
            } else {
                holder.commentItemViewBinding.commentLikeImg.setImageResource(2131231658)
                holder.commentItemViewBinding.commentLikeTxt.text =
                    holder.itemView.context.getString(R.string.like)
                holder.commentItemViewBinding.commentLikeTxt.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.feed_bottom_footer_content_color)
                )
            }
        }
    }

    fun bindFileAttachments(position: Int, v: View) {
        launchInMain {
        }
    }

}
