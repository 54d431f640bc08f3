package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * The groups that the user is in, and the public groups, as kept in the preferences too.
 */
public class UserPartitionsModel extends ResultModel {
    private ArrayList<PartitionMainModel> userGroups;
    private ArrayList<PartitionMainModel> publicGroups;

    public ArrayList<PartitionMainModel> getUserGroups() {
        return userGroups;
    }

    public ArrayList<PartitionMainModel> getPublicGroups() {
        return publicGroups;
    }
}
