package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "leaveGroup" call; assignAdmin is set when the group's only admin
 * must name another admin first.
 */
public class LeaveGroupParser {
    private LeaveGroup leaveGroup;

    public LeaveGroup getLeaveGroup() {
        return leaveGroup;
    }

    public static class LeaveGroup extends ResultModel {
        private Boolean assignAdmin;

        public Boolean getAssignAdmin() {
            return assignAdmin;
        }
    }
}
