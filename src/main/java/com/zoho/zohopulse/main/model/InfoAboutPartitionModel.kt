package com.zoho.zohopulse.main.model

import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/** The infoAboutPartition response: the group's description and admins, or result "failure" with a reason. */
class InfoAboutPartitionModel {
    var result: String? = null
    var reason: String? = null
    var description: String? = null
    var adminUsersDetails: ArrayList<UserDetailsMainModel>? = null
}

/** The server's answer, which holds the infoAboutPartition response under its name. */
class InfoAboutPartitionParser {
    var infoAboutPartition: InfoAboutPartitionModel? = null
}
