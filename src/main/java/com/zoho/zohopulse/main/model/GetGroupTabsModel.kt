package com.zoho.zohopulse.main.model

/** The getGroupTabs response: the group's tabs, or result "failure" with a reason. */
class GetGroupTabsModel {
    var result: String? = null
    var reason: String? = null
    var tabs: ArrayList<TabGroupModel>? = null
}

/** The server's answer, which holds the getGroupTabs response under its name. */
class GetGroupTabsParser {
    var getGroupTabs: GetGroupTabsModel? = null
}
