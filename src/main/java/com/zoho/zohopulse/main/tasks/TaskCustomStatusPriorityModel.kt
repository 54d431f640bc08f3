package com.zoho.zohopulse.main.tasks

/** A board's set of custom statuses or priorities. */
class TaskCustomStatusPriorityModel {
    var id: String? = null
    var options: ArrayList<TaskStatusPriorityItemModel> = ArrayList()
}
