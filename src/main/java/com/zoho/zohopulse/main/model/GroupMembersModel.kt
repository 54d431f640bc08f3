package com.zoho.zohopulse.main.model

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/** The groupMembers response: the group's members, or result "failure" with a reason. */
class GroupMembersModel {
    var result: String? = null
    var reason: String? = null
    var usersDetails: ArrayList<UserDetailsMainModel>? = null
}

/** The server's answer, which holds the groupMembers response under its name. */
class GroupMembersParser {
    var groupMembers: GroupMembersModel? = null
}
