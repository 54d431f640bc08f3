/*
 * Mutable user record that crosses Android components as a Parcelable by turning itself into JSON:
 * writeToParcel writes the whole object as one Gson string, and CREATOR rebuilds it by reading
 * that string back with Gson. Both sides use Gson's reflection over the fields, so the parcel
 * carries these twelve fields under their Java names, and a field added here is carried with no
 * extra parcel code. The three flags are Boolean objects, so each may be null.
 */
package com.zoho.zohopulse.main.model.tasks;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A user as the server sends one: ids, name, mail, avatar colour and whether a custom photo
 * exists, role and follow right; formattedFirstViewedTime and formattedViewedTime are when the
 * user first and last viewed a post.
 */
public class UserDetailsMainModel implements Parcelable {
    private String id;
    private String zuid;
    private String name;
    private String bgColor;
    private String role;
    private String type;
    private String formattedFirstViewedTime;
    private String formattedViewedTime;
    private String emailId;
    /**
     * These Boolean wrappers hold null when unset, and unboxing a null into boolean throws
     * NullPointerException, so read them with a null check or Boolean.TRUE.equals.
     */
    private Boolean hasCustomImg;
    private Boolean canFollow;
    private Boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZuid() {
        return zuid;
    }

    public void setZuid(String zuid) {
        this.zuid = zuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormattedFirstViewedTime() {
        return formattedFirstViewedTime;
    }

    public void setFormattedFirstViewedTime(String formattedFirstViewedTime) {
        this.formattedFirstViewedTime = formattedFirstViewedTime;
    }

    public String getFormattedViewedTime() {
        return formattedViewedTime;
    }

    public void setFormattedViewedTime(String formattedViewedTime) {
        this.formattedViewedTime = formattedViewedTime;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public Boolean getHasCustomImg() {
        return hasCustomImg;
    }

    public void setHasCustomImg(Boolean hasCustomImg) {
        this.hasCustomImg = hasCustomImg;
    }

    public Boolean getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(Boolean canFollow) {
        this.canFollow = canFollow;
    }

    public Boolean isSelected() {
        return isSelected;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored and a new Gson is made on each call; Gson leaves null fields out of the
        // JSON, so they come back as null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserDetailsMainModel> CREATOR = new Creator<UserDetailsMainModel>() {
        @Override
        public UserDetailsMainModel createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), UserDetailsMainModel.class);
        }

        @Override
        public UserDetailsMainModel[] newArray(int size) {
            return new UserDetailsMainModel[size];
        }
    };
}
