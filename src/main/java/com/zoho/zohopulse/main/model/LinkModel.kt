package com.zoho.zohopulse.main.model

/** A link preview: the url, its title, description and image width, and for a video its ids. */
class LinkModel {
    var linkurl: String? = null
    var title: String? = null
    var desc: String? = null
    var imgWidth: Int? = null
    var fileId: String? = null
    var videoId: String? = null
    var videoType: String? = null
}
