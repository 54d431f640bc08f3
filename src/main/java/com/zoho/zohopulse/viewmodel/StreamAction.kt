/*
 * Names the actions a stream post can offer; the factory's option-menu handlers receive them as
 * lists. reverse pairs seven actions both ways, fourteen entries in all, and maps the other
 * twenty-three to NONE.
 */
package com.zoho.zohopulse.viewmodel

/**
 * NONE is also reverse's answer for any unpaired action. LIKE/UNLIKE and UPVOTE/DOWNVOTE are not
 * paired by reverse and map to NONE.
 */
enum class StreamAction {
    NONE, LIKE, UNLIKE, UPVOTE, DOWNVOTE, COMMENT, SHARE, EDIT, DELETE, COPY_POST, COPY_URL, REPORT,
    ENABLE_ANONYMOUS_COMMENT, DISABLE_ANONYMOUS_COMMENT, ENABLE_COMMENT, DISABLE_COMMENT, ENABLE_POLL, DISABLE_POLL,
    ADD_TASK, TURN_ON_NOTIFICATIONS, TURN_OFF_NOTIFICATIONS, FOLLOW, UNFOLLOW, BOOKMARK, REMOVE_BOOKMARK,
    READ_LATER, REMOVE_READ_LATER, REMINDER_READ_LATER, MOVE, VIEWED_USERS, LIKED_USERS, STREAM_OPTIONS,
    STREAM_OPTIONS_EXTENDED, MANDATORY_READ, RESCHEDULE_POST, POST_NOW, APPROVE
}

/**
 * The option that undoes the given one, shown in its place once the action is done, or NONE when
 * the action has no opposite.
 */
fun reverse(action: StreamAction): StreamAction = when (action) {
    StreamAction.BOOKMARK -> StreamAction.REMOVE_BOOKMARK
    StreamAction.REMOVE_BOOKMARK -> StreamAction.BOOKMARK
    StreamAction.ENABLE_COMMENT -> StreamAction.DISABLE_COMMENT
    StreamAction.DISABLE_COMMENT -> StreamAction.ENABLE_COMMENT
    StreamAction.ENABLE_POLL -> StreamAction.DISABLE_POLL
    StreamAction.DISABLE_POLL -> StreamAction.ENABLE_POLL
    StreamAction.FOLLOW -> StreamAction.UNFOLLOW
    StreamAction.UNFOLLOW -> StreamAction.FOLLOW
    StreamAction.ENABLE_ANONYMOUS_COMMENT -> StreamAction.DISABLE_ANONYMOUS_COMMENT
    StreamAction.DISABLE_ANONYMOUS_COMMENT -> StreamAction.ENABLE_ANONYMOUS_COMMENT
    StreamAction.TURN_ON_NOTIFICATIONS -> StreamAction.TURN_OFF_NOTIFICATIONS
    StreamAction.TURN_OFF_NOTIFICATIONS -> StreamAction.TURN_ON_NOTIFICATIONS
    // Only READ_LATER and REMOVE_READ_LATER swap; REMINDER_READ_LATER falls to the else branch and
    // gives NONE.
    StreamAction.READ_LATER -> StreamAction.REMOVE_READ_LATER
    StreamAction.REMOVE_READ_LATER -> StreamAction.READ_LATER
    else -> StreamAction.NONE
}
