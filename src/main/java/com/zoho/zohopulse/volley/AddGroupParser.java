package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "addGroup" call, with the new group's id.
 */
public class AddGroupParser {
    private AddGroup addGroup;

    public AddGroup getAddGroup() {
        return addGroup;
    }

    public static class AddGroup extends ResultModel {
        private String id;

        public String getId() {
            return id;
        }
    }
}
