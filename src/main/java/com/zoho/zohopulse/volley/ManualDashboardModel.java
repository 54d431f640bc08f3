package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * One page of the manuals dashboard: featured, favourite and other manuals, then the groups with
 * their manuals. groupIndex is the next group to load, or negative when all are loaded.
 */
public class ManualDashboardModel extends ResultModel {
    private ArrayList<PartitionMainModel> featured;
    private ArrayList<PartitionMainModel> favourites;
    private ArrayList<PartitionMainModel> otherManuals;
    private ArrayList<DashboardGroupManualsParser> groups;
    private Boolean fetchMoreFavorites;
    private Boolean fetchMoreOtherManuals;
    private Integer groupIndex;
    private String manualGroupIds;

    public ArrayList<PartitionMainModel> getFeatured() {
        return featured;
    }

    public ArrayList<PartitionMainModel> getFavourites() {
        return favourites;
    }

    public ArrayList<PartitionMainModel> getOtherManuals() {
        return otherManuals;
    }

    public ArrayList<DashboardGroupManualsParser> getGroups() {
        return groups;
    }

    public Boolean getFetchMoreFavorites() {
        return fetchMoreFavorites;
    }

    public Boolean getFetchMoreOtherManuals() {
        return fetchMoreOtherManuals;
    }

    public Integer getGroupIndex() {
        return groupIndex;
    }

    public String getManualGroupIds() {
        return manualGroupIds;
    }
}
