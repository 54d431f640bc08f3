/*
 * Holds three town hall lists, live, upcoming and completed, each paired with its own hasMore
 * flag. Lists and flags are set independently, so a list's flag is not derived from its size.
 */
package com.zoho.zohopulse.main.model;

import java.util.ArrayList;

/**
 * The town hall dashboard: the live, upcoming and completed town halls, and whether each list has
 * more.
 */
public class TownhallDashboardListModel {
    /**
     * Each list is null until set. The setters store the caller's list itself, so adding to that
     * list later also changes what the getter returns.
     */
    private ArrayList<TownhallViewModel> liveArray;
    private ArrayList<TownhallViewModel> upcomingArray;
    private ArrayList<TownhallViewModel> completedArray;
    /**
     * These are plain booleans, so each reads false until set.
     */
    private boolean hasMoreLive;
    private boolean hasMoreUpcoming;
    private boolean hasMoreCompleted;

    public ArrayList<TownhallViewModel> getLiveArray() {
        return liveArray;
    }

    public void setLiveArray(ArrayList<TownhallViewModel> liveArray) {
        this.liveArray = liveArray;
    }

    public ArrayList<TownhallViewModel> getUpcomingArray() {
        return upcomingArray;
    }

    public void setUpcomingArray(ArrayList<TownhallViewModel> upcomingArray) {
        this.upcomingArray = upcomingArray;
    }

    public ArrayList<TownhallViewModel> getCompletedArray() {
        return completedArray;
    }

    public void setCompletedArray(ArrayList<TownhallViewModel> completedArray) {
        this.completedArray = completedArray;
    }

    public boolean isHasMoreLive() {
        return hasMoreLive;
    }

    public void setHasMoreLive(boolean hasMoreLive) {
        this.hasMoreLive = hasMoreLive;
    }

    public boolean isHasMoreUpcoming() {
        return hasMoreUpcoming;
    }

    public void setHasMoreUpcoming(boolean hasMoreUpcoming) {
        this.hasMoreUpcoming = hasMoreUpcoming;
    }

    public boolean isHasMoreCompleted() {
        return hasMoreCompleted;
    }

    public void setHasMoreCompleted(boolean hasMoreCompleted) {
        this.hasMoreCompleted = hasMoreCompleted;
    }
}
