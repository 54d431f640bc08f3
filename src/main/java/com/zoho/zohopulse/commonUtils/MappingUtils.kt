/*
 * Maps stream actions and reactions to drawable, string and color resources. Reaction ids become
 * names through `getReactionType`, and those names feed `getColorCode` and
 * `getResourceIdForReaction`. Each of those two lookups falls back to a default resource for names
 * it does not match.
 */
package com.zoho.zohopulse.commonUtils

import android.content.Context
import com.toyota.mithra.R
import com.zoho.zohopulse.viewmodel.StreamAction
import java.util.Locale

/**
 * Icon for each stream action; `get` returns null for an action that is not listed. Because
 * `hashMapOf` keeps the last pair for a repeated key, MANDATORY_READ resolves to
 * `ic_schedule_post`, not `ic_mandatory_read_lg`.
 */
val streamActionIcons: HashMap<StreamAction, Int> = hashMapOf(
    StreamAction.SHARE to R.drawable.ic_share,
    StreamAction.EDIT to R.drawable.ic_edit,
    StreamAction.DELETE to R.drawable.ic_delete_.toInt(),
    StreamAction.MOVE to R.drawable.ic_move_task_post.toInt(),
    StreamAction.ADD_TASK to R.drawable.ic_addtask_.toInt(),
    StreamAction.FOLLOW to R.drawable.ic_follow_post_task.toInt(),
    StreamAction.UNFOLLOW to R.drawable.ic_unfollow_post_task.toInt(),
    StreamAction.BOOKMARK to R.drawable.ic_bookmark,
    StreamAction.REMOVE_BOOKMARK to R.drawable.ic_remove_bookmarkpost.toInt(),
    StreamAction.TURN_ON_NOTIFICATIONS to R.drawable.ic_turnoffnotification.toInt(),
    StreamAction.TURN_OFF_NOTIFICATIONS to R.drawable.ic_turnoffnotification.toInt(),
    StreamAction.ENABLE_COMMENT to R.drawable.ic_enablecomments.toInt(),
    StreamAction.DISABLE_COMMENT to R.drawable.ic_disablepost.toInt(),
    StreamAction.ENABLE_POLL to R.drawable.ic_disable_poll.toInt(),
    StreamAction.DISABLE_POLL to R.drawable.ic_disable_poll.toInt(),
    StreamAction.ENABLE_ANONYMOUS_COMMENT to R.drawable.ic_anonymous.toInt(),
    StreamAction.DISABLE_ANONYMOUS_COMMENT to R.drawable.ic_anonymous.toInt(),
    StreamAction.COPY_URL to R.drawable.ic_copy_carboncopy_.toInt(),
    StreamAction.COPY_POST to R.drawable.ic_copy_.toInt(),
    StreamAction.REPORT to R.drawable.ic_report_post.toInt(),
    StreamAction.READ_LATER to R.drawable.ic_readlater.toInt(),
    StreamAction.REMOVE_READ_LATER to R.drawable.ic_readlater.toInt(),
    StreamAction.MANDATORY_READ to R.drawable.ic_mandatory_read_lg.toInt(),
    StreamAction.POST_NOW to R.drawable.ic_postnow.toInt(),
    StreamAction.MANDATORY_READ to R.drawable.ic_schedule_post.toInt(),
    StreamAction.RESCHEDULE_POST to R.drawable.ic_schedule_post.toInt(),
)

/**
 * Returns the localized menu label for an action, or null for any action not matched by a branch,
 * so callers must handle a missing label.
 */
fun Context.getActionString(action: StreamAction): String? {
    return when (action) {
        StreamAction.SHARE -> {
            getString(R.string.share)
        }
        StreamAction.EDIT -> {
            getString(R.string.edit_post)
        }
        StreamAction.DELETE -> {
            getString(R.string.delete)
        }
        StreamAction.COPY_POST -> {
            getString(R.string.copy_text)
        }
        StreamAction.COPY_URL -> {
            getString(R.string.copy_post_link)
        }
        StreamAction.REPORT -> {
            getString(R.string.report_post)
        }
        StreamAction.ENABLE_ANONYMOUS_COMMENT -> {
            getString(R.string.enable_anonymous_comment)
        }
        StreamAction.DISABLE_ANONYMOUS_COMMENT -> {
            getString(R.string.disable_anonymous_comment)
        }
        StreamAction.ENABLE_COMMENT -> {
            getString(R.string.enable_comments)
        }
        StreamAction.DISABLE_COMMENT -> {
            getString(R.string.disable_comments)
        }
        StreamAction.ENABLE_POLL -> {
            getString(R.string.enable_poll)
        }
        StreamAction.DISABLE_POLL -> {
            getString(R.string.disable_poll)
        }
        StreamAction.ADD_TASK -> {
            getString(R.string.add_task)
        }
        StreamAction.TURN_OFF_NOTIFICATIONS -> {
            getString(R.string.turn_off_notification)
        }
        StreamAction.TURN_ON_NOTIFICATIONS -> {
            getString(R.string.turn_on_notification)
        }
        StreamAction.FOLLOW -> {
            getString(R.string.follow_post)
        }
        StreamAction.UNFOLLOW -> {
            getString(R.string.unfollow_post)
        }
        StreamAction.BOOKMARK -> {
            getString(R.string.bookmark_post)
        }
        StreamAction.REMOVE_BOOKMARK -> {
            getString(R.string.remove_bookmark)
        }
        StreamAction.READ_LATER -> {
            getString(R.string.read_later)
        }
        StreamAction.REMOVE_READ_LATER -> {
            getString(R.string.remove_from_read_later)
        }
        StreamAction.MOVE -> {
            getString(R.string.move_post)
        }
        StreamAction.MANDATORY_READ -> {
            getString(R.string.manage_mandatory_read)
        }
        StreamAction.RESCHEDULE_POST -> {
            getString(R.string.re_schedule)
        }
        StreamAction.POST_NOW -> {
            getString(R.string.post_now)
        }
        else -> {
            null
        }
    }
}

/**
 * Matching ignores case because the name is uppercased first; for example "love" becomes "LOVE"
 * and yields `love_reaction`. An empty string, an unknown name or "DISLIKE" keeps the
 * `dislike_reaction` default.
 */
fun String.getColorCode(): Int{
    var color = R.color.dislike_reaction
    if (!StringUtils.isEmpty(this)) {
        when (this.uppercase(Locale.getDefault())) {
            "LIKE" -> {
                color = R.color.like_reaction
            }
            "LOVE" -> {
                color = R.color.love_reaction
            }
            "HAHA" -> {
                color = R.color.haha_reaction
            }
            "WOW" -> {
                color = R.color.wow_reaction
            }
            "SAD" -> {
                // SAD shares the WOW color.
                color = R.color.wow_reaction
            }
            "ANGRY" -> {
                color = R.color.angry_reaction
            }
            "DISLIKE" -> {
            }
        }
    }
    return color
}

/**
 * Unlike `getColorCode`, matching here is case-sensitive: "love" falls to the else branch and
 * yields the Like string. UPVOTE and DOWNVOTE from `getReactionType` also yield the Like string.
 */
fun String.getResourceIdForReaction(): Int {
    return when (this) {
        "DISLIKE" -> R.string.dislike
        "SAD" -> R.string.sad
        "WOW" -> R.string.wow
        "HAHA" -> R.string.haha
        "LOVE" -> R.string.love
        "ANGRY" -> R.string.angry
        else -> R.string.like
    }
}

/**
 * Turns a numeric reaction id into the name the functions above expect. An id of 0, a negative id
 * or any id above 8 gives "LIKE"; for example, 3 gives "WOW".
 */
fun getReactionType(reactionId: Int): String {
    return when (reactionId) {
        1 -> "LOVE"
        2 -> "HAHA"
        3 -> "WOW"
        4 -> "SAD"
        5 -> "ANGRY"
        6 -> "DISLIKE"
        7 -> "UPVOTE"
        8 -> "DOWNVOTE"
        else -> "LIKE"
    }
}
