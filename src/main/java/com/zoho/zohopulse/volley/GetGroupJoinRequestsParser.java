/*
 * Gson target for the join-requests answer. The wrapper holds one inner model that adds the
 * request entries and the groups they belong to on top of ResultModel's result fields.
 */
package com.zoho.zohopulse.volley;

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.moderation.PartitionRequestMembersModel;

import java.util.ArrayList;

/**
 * The requests to join the groups that the user moderates, and those groups.
 */
public class GetGroupJoinRequestsParser {
    /**
     * Named after the key getGroupJoinRequests, which gives the doubled getter name. Having no
     * SerializedName, the field only matches while its name stays exactly this.
     */
    private GroupJoinRequests getGroupJoinRequests;

    public GroupJoinRequests getGetGroupJoinRequests() {
        return getGroupJoinRequests;
    }

    public static class GroupJoinRequests extends ResultModel {
        private ArrayList<PartitionRequestMembersModel> requestMembers;
        /**
         * A separate list of the groups; the request entries do not hold these objects.
         */
        private ArrayList<PartitionMainModel> partitions;

        public ArrayList<PartitionRequestMembersModel> getRequestMembers() {
            return requestMembers;
        }

        public ArrayList<PartitionMainModel> getPartitions() {
            return partitions;
        }
    }
}
