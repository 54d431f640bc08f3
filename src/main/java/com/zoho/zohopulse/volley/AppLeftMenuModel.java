/*
 * Gson model of the side menu answer, extending ResultModel for the call's shared result fields.
 * The counts are boxed Integers and the lists are references that stay null when the server leaves
 * them out, so readers check before unboxing or iterating. Most fields have setters, so later
 * calls can replace parts of the same object in place. The two module arrays have only getters and
 * stay raw Gson trees for the caller to read.
 */
package com.zoho.zohopulse.volley;

import com.google.gson.JsonArray;
import com.zoho.zohopulse.main.model.BoardModel;
import com.zoho.zohopulse.main.model.SecondaryTabsModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * An app's side menu (feeds, groups, tasks or manuals): its tabs with their counts, and the
 * favourites, groups and boards that the app fills in from their own calls.
 */
public class AppLeftMenuModel extends ResultModel {
    private ArrayList<SecondaryTabsModel> secondaryTabs;
    private ArrayList<PartitionMainModel> favorites;
    private ArrayList<PartitionMainModel> groups;
    private ArrayList<BoardModel> boards;
    /**
     * A nested object rather than a plain number, reached as getModerationCount().getCount(); both
     * the object and its count can be null.
     */
    private ModerationCount moderationCount;
    /**
     * A flat count kept beside moderationCount; the two are filled from different keys and nothing
     * here links them.
     */
    private Integer myModerationCount;
    private Integer reportPostsCount;
    private Integer reportUsersCount;
    /**
     * Like the counts above it, this is null when its key is absent, so auto-unboxing into an int
     * needs a null check first.
     */
    private Integer requestsCount;
    /** The network's modules that the bottom bar shows, and those that the More tab lists. */
    private JsonArray menu, moreApps;

    /**
     * Returns the field itself, not a copy, so changes made through the array also show in this
     * model.
     */
    public JsonArray getMenu() {
        return menu;
    }

    public JsonArray getMoreApps() {
        return moreApps;
    }

    public ArrayList<SecondaryTabsModel> getSecondaryTabs() {
        return secondaryTabs;
    }

    public void setSecondaryTabs(ArrayList<SecondaryTabsModel> secondaryTabs) {
        this.secondaryTabs = secondaryTabs;
    }

    public ArrayList<PartitionMainModel> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<PartitionMainModel> favorites) {
        this.favorites = favorites;
    }

    public ArrayList<PartitionMainModel> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<PartitionMainModel> groups) {
        this.groups = groups;
    }

    public ArrayList<BoardModel> getBoards() {
        return boards;
    }

    /**
     * Replaces the list reference as given; the list is not copied, so later edits to the caller's
     * list change this model too.
     */
    public void setBoards(ArrayList<BoardModel> boards) {
        this.boards = boards;
    }

    public ModerationCount getModerationCount() {
        return moderationCount;
    }

    public void setModerationCount(ModerationCount moderationCount) {
        this.moderationCount = moderationCount;
    }

    public Integer getMyModerationCount() {
        return myModerationCount;
    }

    public void setMyModerationCount(Integer myModerationCount) {
        this.myModerationCount = myModerationCount;
    }

    public Integer getReportPostsCount() {
        return reportPostsCount;
    }

    public void setReportPostsCount(Integer reportPostsCount) {
        this.reportPostsCount = reportPostsCount;
    }

    public Integer getReportUsersCount() {
        return reportUsersCount;
    }

    public void setReportUsersCount(Integer reportUsersCount) {
        this.reportUsersCount = reportUsersCount;
    }

    public Integer getRequestsCount() {
        return requestsCount;
    }

    public void setRequestsCount(Integer requestsCount) {
        this.requestsCount = requestsCount;
    }

    // the posts that wait for the user to moderate them
    public static class ModerationCount {
        /**
         * Boxed so a missing key stays null instead of reading as 0.
         */
        private Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
