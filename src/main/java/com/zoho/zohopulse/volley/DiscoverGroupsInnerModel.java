/*
 * Gson model of the discover page's four group lists, reached through
 * GroupsListMainModel.GroupsInnerModel.getGrpDiscoverDetail(). It does not extend ResultModel.
 * Each list has a setter so a caller can replace one section. A list stays null when its key is
 * missing from the answer.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * The sections of the discover groups page.
 */
public class DiscoverGroupsInnerModel {
    /**
     * The singular name must match the JSON key exactly. With no SerializedName annotation,
     * renaming the field would leave it null after parsing.
     */
    private ArrayList<PartitionMainModel> mostActiveGroup;
    private ArrayList<PartitionMainModel> recentGroups;
    private ArrayList<PartitionMainModel> popularGroups;
    private ArrayList<PartitionMainModel> populatedGroups;

    /**
     * Returns the stored list, not a copy, so edits through it change this model.
     */
    public ArrayList<PartitionMainModel> getMostActiveGroup() {
        return mostActiveGroup;
    }

    public void setMostActiveGroup(ArrayList<PartitionMainModel> mostActiveGroup) {
        this.mostActiveGroup = mostActiveGroup;
    }

    public ArrayList<PartitionMainModel> getRecentGroups() {
        return recentGroups;
    }

    public void setRecentGroups(ArrayList<PartitionMainModel> recentGroups) {
        this.recentGroups = recentGroups;
    }

    public ArrayList<PartitionMainModel> getPopularGroups() {
        return popularGroups;
    }

    public void setPopularGroups(ArrayList<PartitionMainModel> popularGroups) {
        this.popularGroups = popularGroups;
    }

    public ArrayList<PartitionMainModel> getPopulatedGroups() {
        return populatedGroups;
    }

    public void setPopulatedGroups(ArrayList<PartitionMainModel> populatedGroups) {
        this.populatedGroups = populatedGroups;
    }
}
