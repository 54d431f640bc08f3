/*
 * Carries one file, or one comment on a file, between the list parsers, the screens and parcels.
 * The parsers fill it from JSON after creating an empty model from a null parcel. writeToParcel
 * and the Parcel constructor write and read the same fields in one fixed order, with the five
 * flags as ints and the map as a Serializable, and CREATOR lets Android rebuild the model from a
 * Bundle or Intent.
 */
package com.zoho.zohopulse.files.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;

/**
 * A file or a file comment: its ids, name, type and extension, urls (download, preview, PDF view),
 * local path, who posted it and when, the client map of a shared file, and what the user may do
 * with it.
 */
public class FileModel implements Parcelable {
    /**
     * Set from the file's "id"; the comment parser leaves it null and fills commentID instead.
     */
    private String fileId;
    private String fileName;
    private String renameTemp;
    private String fileType;
    private String extension;
    private String downloadUrl;
    private String previewUrl;
    private String docsToPdfUrl;
    private String fileLocalPath;
    /**
     * Filled from a file's "formattedTime"; comments keep their time in commentDate.
     */
    private String formatedTime;
    private String userDetailName;
    /**
     * "-1" when the poster's details carry no zuid.
     */
    private String userDetailZuid;
    private String commentID;
    private String commentMessage;
    private String commentDate;
    /**
     * Taken from the poster's "hasCustomImg".
     */
    private boolean hasCustomUserImg;
    /**
     * From the file's "canEdit" and "canDelete" flags; false when a flag is absent.
     */
    private boolean canEdit;
    private boolean canDelete;
    /**
     * Parsed from the server's "isFavorite" key.
     */
    private boolean fav;
    private boolean fromVideoFrag;
    /**
     * Written to and read from the parcel as a Serializable HashMap; it may be null.
     */
    private HashMap<String, String> map;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRenameTemp() {
        return renameTemp;
    }

    public void setRenameTemp(String renameTemp) {
        this.renameTemp = renameTemp;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getDocsToPdfUrl() {
        return docsToPdfUrl;
    }

    public void setDocsToPdfUrl(String docsToPdfUrl) {
        this.docsToPdfUrl = docsToPdfUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFormatedTime() {
        return formatedTime;
    }

    public void setFormatedTime(String formatedTime) {
        this.formatedTime = formatedTime;
    }

    public String getUserDetailName() {
        return userDetailName;
    }

    public void setUserDetailName(String userDetailName) {
        this.userDetailName = userDetailName;
    }

    public String getUserDetailZuid() {
        return userDetailZuid;
    }

    public void setUserDetailZuid(String userDetailZuid) {
        this.userDetailZuid = userDetailZuid;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getCommentMessage() {
        return commentMessage;
    }

    public void setCommentMessage(String commentMessage) {
        this.commentMessage = commentMessage;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public boolean isHasCustomUserImg() {
        return hasCustomUserImg;
    }

    public void setHasCustomUserImg(boolean hasCustomUserImg) {
        this.hasCustomUserImg = hasCustomUserImg;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isFromVideoFrag() {
        return fromVideoFrag;
    }

    public void setFromVideoFrag(boolean fromVideoFrag) {
        this.fromVideoFrag = fromVideoFrag;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    /**
     * Reads a model written by writeToParcel; null gives an empty model.
     */
    public FileModel(Parcel in) {
        // The controllers call new FileModel(null); returning here leaves every string and the map
        // null and every flag false.
        if (in == null) {
            return;
        }
        // The read order must match writeToParcel exactly, because a Parcel has no field names and
        // a swapped or missing step shifts every later value.
        fileId = in.readString();
        fileName = in.readString();
        renameTemp = in.readString();
        fileType = in.readString();
        extension = in.readString();
        downloadUrl = in.readString();
        previewUrl = in.readString();
        docsToPdfUrl = in.readString();
        fileLocalPath = in.readString();
        formatedTime = in.readString();
        userDetailName = in.readString();
        userDetailZuid = in.readString();
        commentID = in.readString();
        commentMessage = in.readString();
        commentDate = in.readString();
        // Flags come back as ints, and only 1 counts as true, matching the 1 or 0 written below.
        hasCustomUserImg = in.readInt() == 1;
        canEdit = in.readInt() == 1;
        canDelete = in.readInt() == 1;
        fav = in.readInt() == 1;
        fromVideoFrag = in.readInt() == 1;
        // The cast assumes a HashMap was written; readSerializable gives null when null was
        // written.
        map = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the constructor at the same position.
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(renameTemp);
        dest.writeString(fileType);
        dest.writeString(extension);
        dest.writeString(downloadUrl);
        dest.writeString(previewUrl);
        dest.writeString(docsToPdfUrl);
        dest.writeString(fileLocalPath);
        dest.writeString(formatedTime);
        dest.writeString(userDetailName);
        dest.writeString(userDetailZuid);
        dest.writeString(commentID);
        dest.writeString(commentMessage);
        dest.writeString(commentDate);
        dest.writeInt(hasCustomUserImg ? 1 : 0);
        dest.writeInt(canEdit ? 1 : 0);
        dest.writeInt(canDelete ? 1 : 0);
        dest.writeInt(fav ? 1 : 0);
        dest.writeInt(fromVideoFrag ? 1 : 0);
        // The map goes last, after the five flag ints, matching the constructor's final read.
        dest.writeSerializable(map);
    }

    /**
     * A Parcelable class needs this static CREATOR so that Android can rebuild instances;
     * createFromParcel goes through the Parcel constructor.
     */
    public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel source) {
            return new FileModel(source);
        }

        @Override
        public FileModel[] newArray(int size) {
            // The new array holds nulls until it is filled.
            return new FileModel[size];
        }
    };
}
