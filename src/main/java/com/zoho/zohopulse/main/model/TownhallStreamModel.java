/*
 * Carries one town hall question across a Parcel by turning the whole object into a single Gson
 * JSON string, fields inherited from ConnectStreamModel included, since Gson also walks superclass
 * fields. writeToParcel writes that one string and CREATOR reads it back into a new instance, so
 * both sides must stay symmetric: one string, no other parcel values. The getters and setters
 * store values as given, with no checks, and the rendered content is the one field left out of the
 * round trip.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * A town hall question in its list: order, author, content, counts of answers, comments and votes,
 * and whether it is answered (by a panelist, or with a best answer), bookmarked or anonymous;
 * canSeeMoreVisible keeps the row's "see more" state.
 */
public class TownhallStreamModel extends ConnectStreamModel implements Parcelable {
    /**
     * Boxed, so an order that was never set stays null rather than 0, and unboxing it without a
     * check throws.
     */
    private Integer orderOfStream;
    private JSONObject partitionDetails;
    /**
     * Gson skips transient fields, so this is never written to the parcel; an instance read back
     * through CREATOR has null here until the content is set again.
     */
    private transient CharSequence streamContent;
    /**
     * The counts are primitives, so a key missing from the JSON leaves 0, and 0 cannot tell an
     * empty count from one that was not sent.
     */
    private int answersCount;
    private int upvoteCount;
    private int downvoteCount;
    private boolean anonymousEnabled;
    private boolean bestAnswered;
    private boolean panelistAnswered;
    private boolean streamBookmarked;
    private boolean canSeeMoreVisible;

    public Integer getOrderOfStream() {
        return orderOfStream;
    }

    public void setOrderOfStream(Integer orderOfStream) {
        this.orderOfStream = orderOfStream;
    }

    public JSONObject getPartitionDetails() {
        return partitionDetails;
    }

    public void setPartitionDetails(JSONObject partitionDetails) {
        this.partitionDetails = partitionDetails;
    }

    public CharSequence getStreamContent() {
        return streamContent;
    }

    public void setStreamContent(CharSequence streamContent) {
        this.streamContent = streamContent;
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public void setAnswersCount(int answersCount) {
        this.answersCount = answersCount;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public int getDownvoteCount() {
        return downvoteCount;
    }

    public void setDownvoteCount(int downvoteCount) {
        this.downvoteCount = downvoteCount;
    }

    public boolean isAnonymousEnabled() {
        return anonymousEnabled;
    }

    public void setAnonymousEnabled(boolean anonymousEnabled) {
        this.anonymousEnabled = anonymousEnabled;
    }

    public boolean isBestAnswered() {
        return bestAnswered;
    }

    public void setBestAnswered(boolean bestAnswered) {
        this.bestAnswered = bestAnswered;
    }

    public boolean isPanelistAnswered() {
        return panelistAnswered;
    }

    public void setPanelistAnswered(boolean panelistAnswered) {
        this.panelistAnswered = panelistAnswered;
    }

    public boolean isStreamBookmarked() {
        return streamBookmarked;
    }

    public void setStreamBookmarked(boolean streamBookmarked) {
        this.streamBookmarked = streamBookmarked;
    }

    public boolean isCanSeeMoreVisible() {
        return canSeeMoreVisible;
    }

    public void setCanSeeMoreVisible(boolean canSeeMoreVisible) {
        this.canSeeMoreVisible = canSeeMoreVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson keys each non-transient field by its field name, so an upvoteCount of 3 becomes
        // "upvoteCount":3; renaming a field changes the key that CREATOR looks for.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TownhallStreamModel> CREATOR = new Creator<TownhallStreamModel>() {
        @Override
        public TownhallStreamModel createFromParcel(Parcel source) {
            // Gson builds a new object from the string, so the receiver holds a copy, and changes
            // made to it never reach the sender's instance.
            return new Gson().fromJson(source.readString(), TownhallStreamModel.class);
        }

        @Override
        public TownhallStreamModel[] newArray(int size) {
            return new TownhallStreamModel[size];
        }
    };
}
