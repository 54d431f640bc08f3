package com.zoho.zohopulse.main.model

/** The note shown when a group or board is shared with client users. */
class ClientSharedInfoModel {
    var msg: String? = null
}
