/*
 * Holds fixed lists of notification type strings, one list per group. Callers can find a type's
 * group with contains, which needs an exact, case-sensitive match. Arrays.asList makes each list
 * fixed-size: set works, but add and remove throw UnsupportedOperationException.
 */
package com.zoho.zohopulse.commonUtils.constants;

import java.util.Arrays;
import java.util.List;

/**
 * Notification types, grouped by the kind of thing they tell of.
 */
public class NotificationConstants {
    /**
     * REMINDER is grouped here with the checklist types, so a contains check treats it as a task
     * notification.
     */
    public static final List<String> TASK_NOTIFICATION_TYPES = Arrays.asList("CHECKLIST_ASSIGNED", "CHECKLIST_ASSIGNED_OTHERS",
            "CHECKLIST_ASSIGNEE_REMOVED", "CHECKLIST_DUEDATE_CHANGED", "COMPLETED_CHECK_LIST", "REOPENED_CHECK_LIST", "REMINDER");
    public static final List<String> PRIVATE_MSG_TYPES = Arrays.asList("PRIVATE_MESSAGE", "PRIVATE_COMMENT", "NEW_PRIVATE_COMMENT",
            "NEW_PRIVATE_REPLY", "NEW_PRIVATE_MESSAGE_COMMENT", "PRIVATE_COMMENT_MEMBER_ADDED", "MENTION_PRIVATE_COMMENT", "LIKE_PRIVATE_COMMENT");
    public static final List<String> USER_NOTIFICATION_TYPES = Arrays.asList("MEMBER", "FOLLOW_USER", "BADGE_AWARDED");
    public static final List<String> GROUP_NOTIFICATION_TYPES = Arrays.asList("GROUP", "FOLLOW_PARTITION", "GROUP_JOIN_REQUEST");
    public static final List<String> MANUAL_NOTIFICATION_TYPES = Arrays.asList("BLOG", "FORUMS", "MANUAL");
    public static final List<String> NOTIFICATION_INTEGRATION_TYPES = Arrays.asList("ZOHOSURVEY", "ZOOM_MEETING", "MSMEETING");
    /**
     * Holds a single entry, so contains is an equality test against that one value.
     */
    public static final List<String> CHANNEL_NOTIFICATION_TYPES = Arrays.asList("BROADCAST");
}
