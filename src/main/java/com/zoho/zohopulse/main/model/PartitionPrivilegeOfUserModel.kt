package com.zoho.zohopulse.main.model

/** The partitionPrivilegeOfUser response: what the user may do in the group, or result "failure" with a reason. */
class PartitionPrivilegeOfUserModel {
    var result: String? = null
    var reason: String? = null
    var permissionInfo: PermissionInfoModel? = null
}

/** The server's answer, which holds the partitionPrivilegeOfUser response under its name. */
class PartitionPrivilegeOfUserParser {
    var partitionPrivilegeOfUser: PartitionPrivilegeOfUserModel? = null
}
