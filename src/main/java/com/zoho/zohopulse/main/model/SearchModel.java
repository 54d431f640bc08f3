/*
 * Carries the search screen's filter values as fifteen strings and passes them between components
 * as a Parcelable. writeToParcel writes the fields one by one, and the Parcel constructor reads
 * them back in the same order, with CREATOR calling that constructor. The two sequences must stay
 * in step field for field. No field is checked or interpreted here.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The search filters: the text, where and in what to search, by whom, assignee, board, category,
 * status and date range.
 */
public class SearchModel implements Parcelable {
    /**
     * Every filter, the date range included, is kept as a String, and any of them may be null.
     * Null survives a parcel round trip because Parcel.writeString and readString carry null.
     */
    private String searchString;
    private String where;
    private String searchIn;
    private String searchInID;
    private String searchBy;
    private String searchById;
    private String assignee;
    private String assigneeId;
    private String boardId;
    private String boardName;
    private String categoryId;
    private String categoryName;
    private String status;
    /**
     * The dates are stored as text in whatever form the caller gives. Nothing here parses them or
     * compares fromDate with toDate, so a range with toDate before fromDate is kept as is.
     */
    private String fromDate;
    private String toDate;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getSearchIn() {
        return searchIn;
    }

    public void setSearchIn(String searchIn) {
        this.searchIn = searchIn;
    }

    public String getSearchInID() {
        return searchInID;
    }

    public void setSearchInID(String searchInID) {
        this.searchInID = searchInID;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public String getSearchById() {
        return searchById;
    }

    public void setSearchById(String searchById) {
        this.searchById = searchById;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Reads a model written by writeToParcel; null gives an empty model.
     */
    public SearchModel(Parcel in) {
        // There is no no-argument constructor, so passing null here is the only way to build an
        // empty model, with every field null.
        if (in == null) {
            return;
        }
        // Reads in exactly the order writeToParcel writes, from searchString first to toDate last.
        // Parcel strings are read by position, not by name, so swapping two reads, or two writes,
        // silently moves values into the wrong fields; a boardId could be read as an assigneeId.
        searchString = in.readString();
        where = in.readString();
        searchIn = in.readString();
        searchInID = in.readString();
        searchBy = in.readString();
        searchById = in.readString();
        assignee = in.readString();
        assigneeId = in.readString();
        boardId = in.readString();
        boardName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        status = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the constructor above; a new field must go in
        // at the same position in both.
        dest.writeString(searchString);
        dest.writeString(where);
        dest.writeString(searchIn);
        dest.writeString(searchInID);
        dest.writeString(searchBy);
        dest.writeString(searchById);
        dest.writeString(assignee);
        dest.writeString(assigneeId);
        dest.writeString(boardId);
        dest.writeString(boardName);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(status);
        dest.writeString(fromDate);
        dest.writeString(toDate);
    }

    public static final Creator<SearchModel> CREATOR = new Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel source) {
            return new SearchModel(source);
        }

        @Override
        public SearchModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new SearchModel[size];
        }
    };
}
