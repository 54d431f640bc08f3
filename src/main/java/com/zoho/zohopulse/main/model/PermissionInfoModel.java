/*
 * Holds four per-group permission flags as plain fields with getters and setters; nothing here
 * combines or checks them.
 */
package com.zoho.zohopulse.main.model;

/**
 * What the user may do in a group: post, create events and tasks, post announcements.
 */
public class PermissionInfoModel {
    /**
     * These are Boolean wrappers, not boolean, so a flag that was never set is null, which is
     * distinct from false. Unboxing a null getter result into a boolean throws
     * NullPointerException, so callers should compare with Boolean.TRUE or check for null first.
     */
    private Boolean canAddPost;
    private Boolean canCreateEvent;
    private Boolean canCreateTask;
    private Boolean canPostAnnouncement;

    public Boolean getCanAddPost() {
        return canAddPost;
    }

    public void setCanAddPost(Boolean canAddPost) {
        this.canAddPost = canAddPost;
    }

    public Boolean getCanCreateEvent() {
        return canCreateEvent;
    }

    public void setCanCreateEvent(Boolean canCreateEvent) {
        this.canCreateEvent = canCreateEvent;
    }

    public Boolean getCanCreateTask() {
        return canCreateTask;
    }

    public void setCanCreateTask(Boolean canCreateTask) {
        this.canCreateTask = canCreateTask;
    }

    public Boolean getCanPostAnnouncement() {
        return canPostAnnouncement;
    }

    public void setCanPostAnnouncement(Boolean canPostAnnouncement) {
        this.canPostAnnouncement = canPostAnnouncement;
    }
}
