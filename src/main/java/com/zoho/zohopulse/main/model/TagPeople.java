/*
 * Describes one pick in the search pickers. It is built only through its four constructors, three
 * of which chain to the nine-argument one, and it has no setters. It is Parcelable by having Gson
 * write the whole object as one JSON string and read it back, so every field travels without
 * field-by-field code.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A user, group or board offered in the search pickers. isGroup and isOrgGroup are 1 for a group
 * (0 for a user), isBoard is 1 for a board; userId holds the user's, group's or board's id.
 */
public class TagPeople implements Parcelable {
    private String name;
    private String imgUrl;
    private String userId;
    private int isGroup;
    private int isOrgGroup;
    private int isBoard;
    private String userMailId;
    private String mobileNo;
    private String logo;
    private String bgColor;
    private boolean hasCustomImg;

    /**
     * Fills logo and bgColor with empty strings and leaves mobileNo null and isBoard 0.
     */
    public TagPeople(String name, String imgUrl, String userId, int isGroup, int isOrgGroup, String userMailId, boolean hasCustomImg) {
        this(name, imgUrl, userId, isGroup, isOrgGroup, userMailId, "", "", hasCustomImg);
    }

    public TagPeople(String name, String imgUrl, String userId, int isGroup, int isOrgGroup, String userMailId, String mobileNo, boolean hasCustomImg) {
        // Chains with an empty logo and bgColor, then sets mobileNo, which the nine-argument
        // constructor does not touch.
        this(name, imgUrl, userId, isGroup, isOrgGroup, userMailId, "", "", hasCustomImg);
        this.mobileNo = mobileNo;
    }

    public TagPeople(String name, String imgUrl, String userId, int isGroup, int isOrgGroup, String userMailId, int isBoard) {
        // Chains with hasCustomImg false and an empty logo and bgColor, then sets isBoard; this is
        // the only constructor that sets it. Passing 1 marks a board, while isGroup still holds
        // whatever the caller passed.
        this(name, imgUrl, userId, isGroup, isOrgGroup, userMailId, "", "", false);
        this.isBoard = isBoard;
    }

    /**
     * Sets everything except mobileNo and isBoard, which stay null and 0 unless a chaining
     * constructor sets them afterwards.
     */
    public TagPeople(String name, String imgUrl, String userId, int isGroup, int isOrgGroup, String userMailId, String logo, String bgColor, boolean hasCustomImg) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.userId = userId;
        this.isGroup = isGroup;
        this.isOrgGroup = isOrgGroup;
        this.userMailId = userMailId;
        this.logo = logo;
        this.bgColor = bgColor;
        this.hasCustomImg = hasCustomImg;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public int getIsOrgGroup() {
        return isOrgGroup;
    }

    public int getIsBoard() {
        return isBoard;
    }

    public String getUserMailId() {
        return userMailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getLogo() {
        return logo;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isHasCustomImg() {
        return hasCustomImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TagPeople> CREATOR = new Creator<TagPeople>() {
        @Override
        public TagPeople createFromParcel(Parcel source) {
            // Rebuilds from the single JSON string written by writeToParcel; the result is a new
            // object, not the one that was written.
            return new Gson().fromJson(source.readString(), TagPeople.class);
        }

        @Override
        public TagPeople[] newArray(int size) {
            return new TagPeople[size];
        }
    };
}
