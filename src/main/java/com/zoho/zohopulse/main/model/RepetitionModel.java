/*
 * Holds a task's repeat rule as plain fields and makes it Parcelable by turning the whole object
 * into one JSON string with Gson. writeToParcel writes that string, and CREATOR reads it back and
 * has Gson build a new RepetitionModel from it. Because of this, a field added to the class
 * travels through a parcel with no further code. The getters and setters only store and return
 * values; none checks a range or keeps one field consistent with another.
 */
package com.zoho.zohopulse.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * How a task repeats: its type and interval, the days of the week, month or year it falls on, the
 * week type (-1 for none), when it ends (or that it never ends) and the message that describes it.
 */
public class RepetitionModel implements Parcelable {
    private int repetitionType;
    private String repetitionMessage;
    private String repetitionStreamId;
    private int howOftenRepetition;
    /**
     * The list is stored by reference. The list a caller passes in, or later gets back, is the
     * object this model holds, so changes to it show up here and in the next parcel.
     */
    private ArrayList<Integer> repetitionDaysOfWeek;
    private int repetitionDayOfMonth;
    private int repetitionMonthOfYear;
    private int repetitionWeekType;
    private int repetitionEndDate;
    private int repetitionEndMonth;
    private int repetitionEndYear;
    /**
     * The end is kept as a long, unlike the separate end date, month and year ints above. Nothing
     * here keeps the two forms in step, so a caller changing the end must set whichever form the
     * reader uses.
     */
    private long repetitionEndTime;
    private boolean isNeverEndRepetition;

    public int getRepetitionType() {
        return repetitionType;
    }

    public void setRepetitionType(int repetitionType) {
        this.repetitionType = repetitionType;
    }

    public String getRepetitionMessage() {
        return repetitionMessage;
    }

    public void setRepetitionMessage(String repetitionMessage) {
        this.repetitionMessage = repetitionMessage;
    }

    public String getRepetitionStreamId() {
        return repetitionStreamId;
    }

    public void setRepetitionStreamId(String repetitionStreamId) {
        this.repetitionStreamId = repetitionStreamId;
    }

    public int getHowOftenRepetition() {
        return howOftenRepetition;
    }

    public void setHowOftenRepetition(int howOftenRepetition) {
        this.howOftenRepetition = howOftenRepetition;
    }

    public ArrayList<Integer> getRepetitionDaysOfWeek() {
        return repetitionDaysOfWeek;
    }

    public void setRepetitionDaysOfWeek(ArrayList<Integer> repetitionDaysOfWeek) {
        this.repetitionDaysOfWeek = repetitionDaysOfWeek;
    }

    public int getRepetitionDayOfMonth() {
        return repetitionDayOfMonth;
    }

    public void setRepetitionDayOfMonth(int repetitionDayOfMonth) {
        this.repetitionDayOfMonth = repetitionDayOfMonth;
    }

    public int getRepetitionMonthOfYear() {
        return repetitionMonthOfYear;
    }

    public void setRepetitionMonthOfYear(int repetitionMonthOfYear) {
        this.repetitionMonthOfYear = repetitionMonthOfYear;
    }

    public int getRepetitionWeekType() {
        return repetitionWeekType;
    }

    public void setRepetitionWeekType(int repetitionWeekType) {
        this.repetitionWeekType = repetitionWeekType;
    }

    public int getRepetitionEndDate() {
        return repetitionEndDate;
    }

    public void setRepetitionEndDate(int repetitionEndDate) {
        this.repetitionEndDate = repetitionEndDate;
    }

    public int getRepetitionEndMonth() {
        return repetitionEndMonth;
    }

    public void setRepetitionEndMonth(int repetitionEndMonth) {
        this.repetitionEndMonth = repetitionEndMonth;
    }

    public int getRepetitionEndYear() {
        return repetitionEndYear;
    }

    public void setRepetitionEndYear(int repetitionEndYear) {
        this.repetitionEndYear = repetitionEndYear;
    }

    public long getRepetitionEndTime() {
        return repetitionEndTime;
    }

    public void setRepetitionEndTime(long repetitionEndTime) {
        this.repetitionEndTime = repetitionEndTime;
    }

    public boolean isNeverEndRepetition() {
        return isNeverEndRepetition;
    }

    public void setNeverEndRepetition(boolean isNeverEndRepetition) {
        this.isNeverEndRepetition = isNeverEndRepetition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises every field, the days list included, into one string, which createFromParcel
        // below must read back as that same single string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RepetitionModel> CREATOR = new Creator<RepetitionModel>() {
        @Override
        public RepetitionModel createFromParcel(Parcel source) {
            // Reads the one string written above and has Gson build a fresh instance from it. By
            // Gson's default, a days list that was null is left out of the JSON, so it comes back
            // null.
            return new Gson().fromJson(source.readString(), RepetitionModel.class);
        }

        @Override
        public RepetitionModel[] newArray(int size) {
            return new RepetitionModel[size];
        }
    };
}
