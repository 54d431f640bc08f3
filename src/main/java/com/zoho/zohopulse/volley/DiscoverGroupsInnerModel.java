package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * The sections of the discover groups page.
 */
public class DiscoverGroupsInnerModel {
    private ArrayList<PartitionMainModel> mostActiveGroup;
    private ArrayList<PartitionMainModel> recentGroups;
    private ArrayList<PartitionMainModel> popularGroups;
    private ArrayList<PartitionMainModel> populatedGroups;

    public ArrayList<PartitionMainModel> getMostActiveGroup() {
        return mostActiveGroup;
    }

    public ArrayList<PartitionMainModel> getRecentGroups() {
        return recentGroups;
    }

    public ArrayList<PartitionMainModel> getPopularGroups() {
        return popularGroups;
    }

    public ArrayList<PartitionMainModel> getPopulatedGroups() {
        return populatedGroups;
    }
}
