package com.zoho.zohopulse.main.model

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/** The groupMembers response: the group's members, or result "failure" with a reason. */
class GroupMembersModel {
    var result: String? = null
    var reason: String? = null
    var usersDetails: ArrayList<UserDetailsMainModel>? = null
}
