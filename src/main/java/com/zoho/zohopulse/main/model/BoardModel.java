/*
 * Holds one task board as Gson maps it from JSON: its sections, members, custom statuses and
 * priorities, rights flags, and child boards in subPartition. It travels between Android
 * components as a Parcelable by writing itself out as one Gson JSON string and reading that string
 * back, so the parcel and the JSON use the same field names.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.zoho.zohopulse.main.model.tasks.SectionMainModel;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.main.tasks.TaskCustomStatusPriorityModel;
import java.util.ArrayList;

/**
 * A task board as the server lists it: its sections, members, custom statuses and priorities, and
 * the user's rights on it; subPartition holds its children.
 */
public class BoardModel implements Parcelable {
    /**
     * Gson reads and writes these fields by name, not through the getters, so renaming a field
     * changes both the JSON it maps and the parcel contents.
     */
    private String id;
    private String name;
    private String desc;
    private String type;
    private String typeOrd;
    private String subType;
    private String status;
    private String url;
    private String partitionUrl;
    private String logo;
    private String bgColor;
    /**
     * These flags are Boolean, not boolean, so null means the value was not given, and callers
     * must check for null before unboxing.
     */
    private Boolean canCreateTask;
    private Boolean canCreateSection;
    private Boolean canFollow;
    private Boolean isAdmin;
    private Boolean isUserFollow;
    private Boolean isFollowing;
    private Boolean isCollapsed;
    private Boolean isFavourite;
    private Boolean isSelected;
    /**
     * Also nullable; an absent count stays null, not 0.
     */
    private Integer count;
    private ArrayList<UserDetailsMainModel> members;
    private ArrayList<SectionMainModel> sections;
    private TaskCustomStatusPriorityModel customStatus;
    private TaskCustomStatusPriorityModel customPriority;
    private ClientSharedInfoModel clientSharedInfo;
    /**
     * The entries are untyped: Gson turns JSON objects here into maps and every number into a
     * Double, so callers cannot cast them to their own model classes.
     */
    private ArrayList<Object> customFields;
    /**
     * Child boards have the same shape, so the JSON and the parcel nest them to any depth.
     */
    private ArrayList<BoardModel> subPartition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTypeOrd() {
        return typeOrd;
    }

    public void setTypeOrd(String typeOrd) {
        this.typeOrd = typeOrd;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Boolean getCanCreateTask() {
        return canCreateTask;
    }

    public void setCanCreateTask(Boolean canCreateTask) {
        this.canCreateTask = canCreateTask;
    }

    public Boolean getCanCreateSection() {
        return canCreateSection;
    }

    public void setCanCreateSection(Boolean canCreateSection) {
        this.canCreateSection = canCreateSection;
    }

    public Boolean getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(Boolean canFollow) {
        this.canFollow = canFollow;
    }

    /**
     * These accessors have no effect on the JSON key, which stays isAdmin because Gson uses the
     * field.
     */
    public Boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Boolean isUserFollow() {
        return isUserFollow;
    }

    public void setUserFollow(Boolean isUserFollow) {
        this.isUserFollow = isUserFollow;
    }

    public Boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(Boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public Boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(Boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    public Boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Gson builds UserDetailsMainModel objects here, because the field's declared generic type
     * reaches Gson.
     */
    public ArrayList<UserDetailsMainModel> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<UserDetailsMainModel> members) {
        this.members = members;
    }

    /**
     * The list itself is returned and stored, not copied, so edits made through either side change
     * the board.
     */
    public ArrayList<SectionMainModel> getSections() {
        return sections;
    }

    public void setSections(ArrayList<SectionMainModel> sections) {
        this.sections = sections;
    }

    public TaskCustomStatusPriorityModel getCustomStatus() {
        return customStatus;
    }

    public void setCustomStatus(TaskCustomStatusPriorityModel customStatus) {
        this.customStatus = customStatus;
    }

    public TaskCustomStatusPriorityModel getCustomPriority() {
        return customPriority;
    }

    public void setCustomPriority(TaskCustomStatusPriorityModel customPriority) {
        this.customPriority = customPriority;
    }

    public ClientSharedInfoModel getClientSharedInfo() {
        return clientSharedInfo;
    }

    public void setClientSharedInfo(ClientSharedInfoModel clientSharedInfo) {
        this.clientSharedInfo = clientSharedInfo;
    }

    public ArrayList<Object> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(ArrayList<Object> customFields) {
        this.customFields = customFields;
    }

    /**
     * This is null when the board's JSON had no children, not an empty list.
     */
    public ArrayList<BoardModel> getSubPartition() {
        return subPartition;
    }

    public void setSubPartition(ArrayList<BoardModel> subPartition) {
        this.subPartition = subPartition;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole board, children included, goes into one string; flags play no part.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android looks up this Creator by the name CREATOR to rebuild a board from a parcel.
     */
    public static final Creator<BoardModel> CREATOR = new Creator<BoardModel>() {
        @Override
        public BoardModel createFromParcel(Parcel source) {
            // Reads the single string that writeToParcel wrote. Fields missing from that JSON,
            // including nulls that Gson leaves out by default, come back null.
            return new Gson().fromJson(source.readString(), BoardModel.class);
        }

        @Override
        public BoardModel[] newArray(int size) {
            // The slots start null, to be filled by the caller.
            return new BoardModel[size];
        }
    };
}
