package com.zoho.zohopulse.main.model

/**
 * A group's app tab (FEED, TASK, WEBTAB ...): its name, state, a web tab's configuration, and for
 * TASK the group's boards.
 */
class TabGroupModel(
    var id: String? = null,
    var appname: String? = null,
    var name: String? = null,
    var status: String? = null,
    var configId: String? = null,
    var configurationId: String? = null,
    var iframeUrl: String? = null,
    var canCreateNew: Boolean? = null,
    var boardList: ArrayList<TabGroupModel>? = null
)
