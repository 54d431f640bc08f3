package com.zoho.zohopulse.main;

import com.zoho.zohopulse.main.model.GroupsListModel;

import java.util.ArrayList;

/**
 * The user's networks, as the more menu lists them.
 */
public class UserGroupControllerValue {
    private static ArrayList<GroupsListModel> userPortalList;

    public static void setUserPortalList(ArrayList<GroupsListModel> userPortalList) {
        UserGroupControllerValue.userPortalList = userPortalList;
    }
}
