/*
 * Carries one quick link's display data as mutable fields. Gson fills these when it parses the
 * list nested in FeaturedWidgetsModel.
 */
package com.zoho.zohopulse.dashboard.model;

/**
 * A quick link on a dashboard widget: its name, url, stream type and counts.
 */
public class QuickLinksDashboardModel {
    private String linkName;
    private String url;
    private String streamType;
    /**
     * The counts are int and start at 0, so a count missing from the parsed JSON reads as 0, not
     * as unknown.
     */
    private int likeCount;
    private int commentCount;
    private int viewCount;

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
