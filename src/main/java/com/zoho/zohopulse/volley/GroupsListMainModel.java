/*
 * Gson target for several group-list answers. All of them share one wrapper field and one inner
 * model. Each call fills the fields its answer sends, and the rest stay null.
 */
package com.zoho.zohopulse.volley;

import com.google.gson.annotations.SerializedName;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

import java.util.ArrayList;

/**
 * The answer of the group lists: the user's or the public groups, or the discover page's
 * sections.
 */
public class GroupsListMainModel {
    /**
     * Any of the three keys fills this same field. Callers read groups or grpDiscoverDetail
     * according to the call they made and check for null.
     */
    @SerializedName(value = "userGroups", alternate = {"publicGroups", "discoverGroups"})
    private GroupsInnerModel groupsInnerModel;

    public GroupsInnerModel getGroupsInnerModel() {
        return groupsInnerModel;
    }

    public static class GroupsInnerModel extends ResultModel {
        private ArrayList<PartitionMainModel> groups;
        /**
         * Nested model with the discover page's four sections; it is null in answers that do not
         * send it.
         */
        private DiscoverGroupsInnerModel grpDiscoverDetail;

        public ArrayList<PartitionMainModel> getGroups() {
            return groups;
        }

        public DiscoverGroupsInnerModel getGrpDiscoverDetail() {
            return grpDiscoverDetail;
        }
    }
}
