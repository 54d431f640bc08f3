/*
 * Wraps one SchedulesCount object that holds the side menu's counters. The outer class has nothing
 * but the getter and setter for it, so schedulesCount is null until set.
 */
package com.zoho.zohopulse.main.model;

/**
 * The counts of scheduled items the side menu shows, as stored with the user's preferences.
 */
public class ScheduledEntitiesCountModel {
    private SchedulesCount schedulesCount;

    public SchedulesCount getSchedulesCount() {
        return schedulesCount;
    }

    public void setSchedulesCount(SchedulesCount schedulesCount) {
        this.schedulesCount = schedulesCount;
    }

    /**
     * The counts: read-later and must-read posts, scheduled posts by kind, and their total.
     */
    public static class SchedulesCount {
        /**
         * All counts are ints, so each reads 0 until assigned.
         */
        private int readLaterPostCount;
        private int mustReadPostCount;
        private int scheduledPostCount;
        private int townhallsCount;
        private int eventsCount;
        private int tasksCount;
        private int checklistsCount;
        private int totalCount;

        public int getReadLaterPostCount() {
            return readLaterPostCount;
        }

        public void setReadLaterPostCount(int readLaterPostCount) {
            this.readLaterPostCount = readLaterPostCount;
        }

        public int getMustReadPostCount() {
            return mustReadPostCount;
        }

        public void setMustReadPostCount(int mustReadPostCount) {
            this.mustReadPostCount = mustReadPostCount;
        }

        public int getScheduledPostCount() {
            return scheduledPostCount;
        }

        public void setScheduledPostCount(int scheduledPostCount) {
            this.scheduledPostCount = scheduledPostCount;
        }

        /**
         * The counts from here down have getters but no setters, so code using this class can only
         * read them. They change from 0 only when the fields are filled by some means other than
         * these methods.
         */
        public int getTownhallsCount() {
            return townhallsCount;
        }

        public int getEventsCount() {
            return eventsCount;
        }

        public int getTasksCount() {
            return tasksCount;
        }

        public int getChecklistsCount() {
            return checklistsCount;
        }

        /**
         * Returns the stored total; nothing in this class sums the other counts into it, so it can
         * differ from their sum.
         */
        public int getTotalCount() {
            return totalCount;
        }
    }
}
