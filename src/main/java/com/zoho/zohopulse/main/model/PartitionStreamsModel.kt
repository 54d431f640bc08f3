package com.zoho.zohopulse.main.model

import com.zoho.zohopulse.main.model.tasks.PartitionMainModel
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel

/**
 * The partitionStreams response: the group, its client users and shared-with-clients note, who may
 * post anonymously, and whether to offer a join request instead, or result "failure" with a reason.
 */
class PartitionStreamsModel {
    var result: String? = null
    var reason: String? = null
    var partition: PartitionMainModel? = null
    var clientsInfo: ArrayList<UserDetailsMainModel>? = null
    var clientSharedInfo: ClientSharedInfoModel? = null
    var anonymousPref: String? = null
    var canShowPrivateRequestJoin: Boolean? = null
}

/** The server's answer, which holds the partitionStreams response under its name. */
class PartitionStreamsParser {
    var partitionStreams: PartitionStreamsModel? = null
}
