package com.zoho.zohopulse.main.tasks

/** One task status or priority option: its id, name, colour index and what it maps to (e.g. a closed status). */
class TaskStatusPriorityItemModel {
    var id: String? = null
    var name: String? = null
    var colorType: String? = null
    var mappingType: String? = null
}
