/*
 * Holds one stream's display data as a plain mutable bean: each field has a getter and setter that
 * store and return it directly, with no checks and no derived values. JSON parts such as images,
 * attachments, invitees, likes and reactions stay as org.json arrays or objects instead of model
 * lists. Times are kept both as formatted strings and as long values, so readers pick whichever
 * form they need.
 */
package com.zoho.zohopulse.main.model;

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What every stream (post, event, meeting, showtime, town hall question) carries: its ids, type
 * and url, title, text and description, images and files, author and why it is shown, start and
 * end, invitees, likes and comments, and what the user may do with it.
 */
public class ConnectStreamModel {
    /**
     * id and streamId are separate values; nothing here keeps them equal or fills one from the
     * other.
     */
    private String id;
    private String streamId;
    private String streamType;
    private String streamUrl;
    /**
     * streamTitle and title are two independent fields, each set on its own.
     */
    private String streamTitle;
    private String title;
    private String desc;
    /**
     * The stream's text as one plain string, held apart from desc and from the JSON parts below.
     */
    private String streamStringContent;
    private String commentType;
    private String translateLangCode;
    /**
     * These are org.json arrays, and the getters hand out the same array object, so a caller that
     * edits one edits this model.
     */
    private JSONArray images;
    private JSONArray fileAttachments;
    private UserDetailsMainModel userDetails;
    private String streamAuthorName;
    private String streamFormatedTime;
    /**
     * Unset long fields read 0; the int counts and boolean flags below likewise start as 0 and
     * false.
     */
    private long formattedTimeLong;
    private String reasonMsg;
    /**
     * The reason is kept as a raw JSONObject next to its message text, reasonMsg; neither is built
     * from the other.
     */
    private JSONObject reasonItem;
    private String formatedStartTime;
    /**
     * Start and end are separate longs, and the setters store each as given with no ordering
     * between them.
     */
    private long startTimeLong;
    private long endTimeLong;
    private String eventInviteType;
    private JSONArray invitedMembersArray;
    private String likeType;
    /**
     * likeCount is stored on its own, not counted from likesArray, so a caller that updates one
     * must update the other.
     */
    private int likeCount;
    private JSONArray likesArray;
    private JSONArray reactionsArray;
    /**
     * commentCount and privateCommentCount are separate totals, each set independently.
     */
    private int commentCount;
    private int privateCommentCount;
    private boolean authorLiked;
    private boolean streamLocked;
    /**
     * canTranslate is the only Boolean flag. It can be null, unlike the primitive can* flags, and
     * unboxing a null throws.
     */
    private Boolean canTranslate;
    /**
     * These primitive rights flags are false on a new instance, so a value that is never set reads
     * as not allowed.
     */
    private boolean canEditStream;
    private boolean canDeleteStream;
    private boolean canComment;
    private boolean canAnonymousComment;
    private boolean canLike;
    private boolean canJoin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public void setStreamTitle(String streamTitle) {
        this.streamTitle = streamTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStreamStringContent() {
        return streamStringContent;
    }

    public void setStreamStringContent(String streamStringContent) {
        this.streamStringContent = streamStringContent;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getTranslateLangCode() {
        return translateLangCode;
    }

    public void setTranslateLangCode(String translateLangCode) {
        this.translateLangCode = translateLangCode;
    }

    /**
     * Returns the stored array itself, or null if it was never set.
     */
    public JSONArray getImages() {
        return images;
    }

    public void setImages(JSONArray images) {
        this.images = images;
    }

    public JSONArray getFileAttachments() {
        return fileAttachments;
    }

    public void setFileAttachments(JSONArray fileAttachments) {
        this.fileAttachments = fileAttachments;
    }

    /**
     * userDetails is a model object, unlike the JSON fields, and is returned as the same
     * reference.
     */
    public UserDetailsMainModel getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetailsMainModel userDetails) {
        this.userDetails = userDetails;
    }

    public String getStreamAuthorName() {
        return streamAuthorName;
    }

    public void setStreamAuthorName(String streamAuthorName) {
        this.streamAuthorName = streamAuthorName;
    }

    /**
     * The formatted time string and formattedTimeLong are stored apart, so setting one leaves the
     * other unchanged.
     */
    public String getStreamFormatedTime() {
        return streamFormatedTime;
    }

    public void setStreamFormatedTime(String streamFormatedTime) {
        this.streamFormatedTime = streamFormatedTime;
    }

    public long getFormattedTimeLong() {
        return formattedTimeLong;
    }

    public void setFormattedTimeLong(long formattedTimeLong) {
        this.formattedTimeLong = formattedTimeLong;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }

    public void setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
    }

    /**
     * The stored JSONObject itself is returned, so edits by the caller reach this model.
     */
    public JSONObject getReasonItem() {
        return reasonItem;
    }

    public void setReasonItem(JSONObject reasonItem) {
        this.reasonItem = reasonItem;
    }

    public String getFormatedStartTime() {
        return formatedStartTime;
    }

    public void setFormatedStartTime(String formatedStartTime) {
        this.formatedStartTime = formatedStartTime;
    }

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public void setStartTimeLong(long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public long getEndTimeLong() {
        return endTimeLong;
    }

    public void setEndTimeLong(long endTimeLong) {
        this.endTimeLong = endTimeLong;
    }

    public String getEventInviteType() {
        return eventInviteType;
    }

    public void setEventInviteType(String eventInviteType) {
        this.eventInviteType = eventInviteType;
    }

    /**
     * Invitees stay a JSONArray, with eventInviteType kept as a separate string.
     */
    public JSONArray getInvitedMembersArray() {
        return invitedMembersArray;
    }

    public void setInvitedMembersArray(JSONArray invitedMembersArray) {
        this.invitedMembersArray = invitedMembersArray;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    /**
     * There is no range check: any int, negative numbers included, is stored as given.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public JSONArray getLikesArray() {
        return likesArray;
    }

    public void setLikesArray(JSONArray likesArray) {
        this.likesArray = likesArray;
    }

    public JSONArray getReactionsArray() {
        return reactionsArray;
    }

    public void setReactionsArray(JSONArray reactionsArray) {
        this.reactionsArray = reactionsArray;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPrivateCommentCount() {
        return privateCommentCount;
    }

    public void setPrivateCommentCount(int privateCommentCount) {
        this.privateCommentCount = privateCommentCount;
    }

    /**
     * The primitive boolean authorLiked is read through isAuthorLiked, following the bean
     * is-prefix.
     */
    public boolean isAuthorLiked() {
        return authorLiked;
    }

    public void setAuthorLiked(boolean authorLiked) {
        this.authorLiked = authorLiked;
    }

    public boolean isStreamLocked() {
        return streamLocked;
    }

    public void setStreamLocked(boolean streamLocked) {
        this.streamLocked = streamLocked;
    }

    /**
     * Returns the boxed flag as stored, so a null passes through to the caller.
     */
    public Boolean getCanTranslate() {
        return canTranslate;
    }

    public void setCanTranslate(Boolean canTranslate) {
        this.canTranslate = canTranslate;
    }

    public boolean isCanEditStream() {
        return canEditStream;
    }

    public void setCanEditStream(boolean canEditStream) {
        this.canEditStream = canEditStream;
    }

    public boolean isCanDeleteStream() {
        return canDeleteStream;
    }

    public void setCanDeleteStream(boolean canDeleteStream) {
        this.canDeleteStream = canDeleteStream;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isCanAnonymousComment() {
        return canAnonymousComment;
    }

    public void setCanAnonymousComment(boolean canAnonymousComment) {
        this.canAnonymousComment = canAnonymousComment;
    }

    public boolean isCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    /**
     * Like the other boolean getters, this one uses the is prefix before the field name, so
     * canJoin is read through isCanJoin.
     */
    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }
}
