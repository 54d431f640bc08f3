/*
 * Holds the values that one row of a group, portal or menu list needs, with getters and setters
 * that store values as given and check nothing. It is Parcelable by writing the whole object as a
 * single JSON string with a default Gson and reading it back the same way, so the fields declared
 * here travel in the parcel. No field holds an org.json type, which is why a default Gson
 * suffices.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A row of a group, portal or menu list: the group's name, logo and colour, description, member
 * count and privacy, the user's membership and rights, or a menu item's icon, text style, type and
 * counts.
 */
public class GroupsListModel implements Parcelable {
    private String itemId;
    private String itemType;
    private String type;
    private String name;
    private String title;
    private String groupDesc;
    private String logo;
    private String logoUrl;
    private String bgColor;
    private String iframeUrl;
    private String configurationId;
    private String creatorURL;
    /**
     * Kept as a String rather than a number, so this class does no counting or parsing on it.
     */
    private String notificationCount;
    private int memberCount;
    /**
     * The resource id, tint, text colour and text size are plain ints that default to 0 when
     * unset. Nothing here tells a 0 apart from a real value.
     */
    private int iconRId;
    private int iconTintColor;
    private int textColor;
    private int textSize;
    /**
     * The only boxed flag: it stays null until set, while the primitive flags below default to
     * false.
     */
    private Boolean canJoin;
    private boolean canPost;
    private boolean canMakeAnnouncement;
    private boolean enableShowTime;
    private boolean isJoined;
    private boolean isPrivate;
    private boolean isClosed;
    private boolean isUserGroup;
    private boolean isUserFollow;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getIframeUrl() {
        return iframeUrl;
    }

    public void setIframeUrl(String iframeUrl) {
        this.iframeUrl = iframeUrl;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public String getCreatorURL() {
        return creatorURL;
    }

    public void setCreatorURL(String creatorURL) {
        this.creatorURL = creatorURL;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getIconRId() {
        return iconRId;
    }

    public void setIconRId(int iconRId) {
        this.iconRId = iconRId;
    }

    public int getIconTintColor() {
        return iconTintColor;
    }

    public void setIconTintColor(int iconTintColor) {
        this.iconTintColor = iconTintColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * May return null, and unboxing that null, as in if (getCanJoin()), throws
     * NullPointerException, so callers must check for null or be sure the value was set.
     */
    public Boolean getCanJoin() {
        return canJoin;
    }

    public void setCanJoin(Boolean canJoin) {
        this.canJoin = canJoin;
    }

    public boolean getCanPost() {
        return canPost;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public boolean getCanMakeAnnouncement() {
        return canMakeAnnouncement;
    }

    public void setCanMakeAnnouncement(boolean canMakeAnnouncement) {
        this.canMakeAnnouncement = canMakeAnnouncement;
    }

    public boolean getEnableShowTime() {
        return enableShowTime;
    }

    public void setEnableShowTime(boolean enableShowTime) {
        this.enableShowTime = enableShowTime;
    }

    public boolean getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public boolean getIsUserGroup() {
        return isUserGroup;
    }

    public void setIsUserGroup(boolean isUserGroup) {
        this.isUserGroup = isUserGroup;
    }

    public boolean getIsUserFollow() {
        return isUserFollow;
    }

    public void setIsUserFollow(boolean isUserFollow) {
        this.isUserFollow = isUserFollow;
    }

    @Override
    public int describeContents() {
        // Only a string is written and no file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // By default Gson leaves out null fields. For example, a row whose canJoin is null writes
        // no canJoin key and reads back with canJoin null, while a false canJoin is written and
        // read back as false.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GroupsListModel> CREATOR = new Creator<GroupsListModel>() {
        @Override
        public GroupsListModel createFromParcel(Parcel source) {
            // Must read exactly the one string that writeToParcel wrote. If that string is null,
            // Gson returns null instead of a row.
            return new Gson().fromJson(source.readString(), GroupsListModel.class);
        }

        @Override
        public GroupsListModel[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new GroupsListModel[size];
        }
    };
}
