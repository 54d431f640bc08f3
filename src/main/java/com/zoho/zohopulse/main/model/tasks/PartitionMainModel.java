/*
 * Holds one partition entry together with its children, and moves the whole tree across a Parcel.
 * writeToParcel turns the object into one Gson JSON string in which subPartition nests each child
 * in full, and CREATOR parses that string back into new instances at every level. Most flags and
 * counts are boxed, so a value that was never set stays null, distinct from false or 0. The
 * accessors store and return values as given, with nothing derived or checked here.
 */
package com.zoho.zohopulse.main.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * A group, manual, channel or board as the server lists it, with the user's standing in it;
 * subPartition holds its children.
 */
public class PartitionMainModel implements Parcelable {
    private String id;
    private String partitionId;
    private String name;
    private String desc;
    private String type;
    private String subType;
    private String role;
    /**
     * Boxed, so a missing status is null, and unboxing or switching on it without a check throws.
     */
    private Integer status;
    private String url;
    private String partitionUrl;
    private String logo;
    private String logoUrl;
    private String partitionLogoUrl;
    private String bgColor;
    private String manualUrl;
    private String creatorlinkurl;
    /**
     * Every Boolean here starts as null, and Gson leaves null fields out of the string, so an
     * unset flag stays null across a parcel round trip instead of turning false; unboxing such a
     * flag throws.
     */
    private Boolean canJoin;
    private Boolean createChannel;
    /**
     * Gson uses the field names as keys, so the parcel string holds "isAdmin", "isPrivate" and the
     * like, not the shorter names the accessors suggest, and renaming one of these fields changes
     * the key both sides use.
     */
    private Boolean isAdmin;
    private Boolean isArchive;
    private Boolean isClosed;
    private Boolean isFavourite;
    private Boolean isJoined;
    private Boolean isOpenMembership;
    private Boolean isPrivate;
    private Boolean isRequestPrivate;
    private Boolean isRequestPublic;
    private Boolean isRequested;
    private Boolean isSelected;
    /**
     * These two go through the same Gson string as the server flags, so a parcelled copy keeps
     * whatever selected or collapsed value was set before writing.
     */
    private Boolean isCollapsed;
    private Boolean canRequestToJoin;
    private Boolean canPublish;
    private String accessType;
    // kept in the stored groups for the composer, which reads them from their JSON
    private String anonymousPref;
    private Boolean canPost;
    private Boolean canPostAnnouncement;
    private Boolean canSchedule;
    private Boolean canMarkAsMustRead;
    private String manualName;
    private String nativeUrl;
    /**
     * The counts are boxed too, so null means the value was not set, while 0 is a real count.
     */
    private Integer articleCount;
    private Integer count;
    private Integer groupMembersCount;
    private Integer scopeMembersCount;
    /**
     * Each element is this same class, so a child can carry its own subPartition and the tree may
     * be several levels deep; the Parcel form holds every level.
     */
    private ArrayList<PartitionMainModel> subPartition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getRole() {
        return role;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPartitionUrl() {
        return partitionUrl;
    }

    public void setPartitionUrl(String partitionUrl) {
        this.partitionUrl = partitionUrl;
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

    public String getPartitionLogoUrl() {
        return partitionLogoUrl;
    }

    public void setPartitionLogoUrl(String partitionLogoUrl) {
        this.partitionLogoUrl = partitionLogoUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public String getCreatorlinkurl() {
        return creatorlinkurl;
    }

    public void setCreatorlinkurl(String creatorlinkurl) {
        this.creatorlinkurl = creatorlinkurl;
    }

    public Boolean getCanJoin() {
        return canJoin;
    }

    public void setCanJoin(Boolean canJoin) {
        this.canJoin = canJoin;
    }

    public Boolean getCreateChannel() {
        return createChannel;
    }

    public void setCreateChannel(Boolean createChannel) {
        this.createChannel = createChannel;
    }

    public Boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Boolean isArchive() {
        return isArchive;
    }

    public void setArchive(Boolean isArchive) {
        this.isArchive = isArchive;
    }

    public Boolean isClosed() {
        return isClosed;
    }

    public void setClosed(Boolean isClosed) {
        this.isClosed = isClosed;
    }

    /** The same flag under the name that Kotlin callers write to. */
    public Boolean getClosed() {
        return isClosed;
    }

    public Boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Boolean isJoined() {
        return isJoined;
    }

    public void setJoined(Boolean isJoined) {
        this.isJoined = isJoined;
    }

    public Boolean isOpenMembership() {
        return isOpenMembership;
    }

    public void setOpenMembership(Boolean isOpenMembership) {
        this.isOpenMembership = isOpenMembership;
    }

    /**
     * Returns the same flag as isOpenMembership(). getRequestPrivate and getRequestPublic below
     * likewise repeat their is-prefixed getters, so a change to how one flag is stored reaches
     * both names.
     */
    public Boolean getOpenMembership() {
        return isOpenMembership;
    }

    public Boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Boolean isRequestPrivate() {
        return isRequestPrivate;
    }

    public void setRequestPrivate(Boolean isRequestPrivate) {
        this.isRequestPrivate = isRequestPrivate;
    }

    public Boolean getRequestPrivate() {
        return isRequestPrivate;
    }

    public Boolean isRequestPublic() {
        return isRequestPublic;
    }

    public void setRequestPublic(Boolean isRequestPublic) {
        this.isRequestPublic = isRequestPublic;
    }

    public Boolean getRequestPublic() {
        return isRequestPublic;
    }

    public Boolean isRequested() {
        return isRequested;
    }

    public void setRequested(Boolean isRequested) {
        this.isRequested = isRequested;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(Boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    public Boolean getCanRequestToJoin() {
        return canRequestToJoin;
    }

    public void setCanRequestToJoin(Boolean canRequestToJoin) {
        this.canRequestToJoin = canRequestToJoin;
    }

    public Boolean getCanPublish() {
        return canPublish;
    }

    public void setCanPublish(Boolean canPublish) {
        this.canPublish = canPublish;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getManualName() {
        return manualName;
    }

    public void setManualName(String manualName) {
        this.manualName = manualName;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public Integer getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(Integer articleCount) {
        this.articleCount = articleCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getGroupMembersCount() {
        return groupMembersCount;
    }

    public void setGroupMembersCount(Integer groupMembersCount) {
        this.groupMembersCount = groupMembersCount;
    }

    public Integer getScopeMembersCount() {
        return scopeMembersCount;
    }

    public void setScopeMembersCount(Integer scopeMembersCount) {
        this.scopeMembersCount = scopeMembersCount;
    }

    public ArrayList<PartitionMainModel> getSubPartition() {
        return subPartition;
    }

    public void setSubPartition(ArrayList<PartitionMainModel> subPartition) {
        this.subPartition = subPartition;
    }

    @Override
    public int describeContents() {
        // Only one string is written and no file descriptors, so no content flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson walks subPartition recursively, so the string grows with every descendant. For
        // example, an entry with two children that each have three children writes 1 + 2 + 6 = 9
        // nested objects, and a large tree makes a large Parcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PartitionMainModel> CREATOR = new Creator<PartitionMainModel>() {
        @Override
        public PartitionMainModel createFromParcel(Parcel source) {
            // Rebuilds the root and every child as new objects, so references held to the sender's
            // children do not point into the new tree.
            return new Gson().fromJson(source.readString(), PartitionMainModel.class);
        }

        @Override
        public PartitionMainModel[] newArray(int size) {
            // Parcel calls this when it reads a typed array; the slots start null and are filled
            // one by one.
            return new PartitionMainModel[size];
        }
    };
}
