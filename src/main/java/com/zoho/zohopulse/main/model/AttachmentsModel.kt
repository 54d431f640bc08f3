package com.zoho.zohopulse.main.model

/** A file attached to a post or comment. A third-party file has a tpUrl and tpService. */
class AttachmentsModel {
    var id: String? = null
    var fileId: String? = null
    var name: String? = null
    var size: String? = null
    var contentType: String? = null
    var downloadUrl: String? = null
    var tpUrl: String? = null
    var tpService: TpService? = null
    var isVoiceNote: Boolean? = null

    /** The service a third-party file lives in (e.g. ZOHO_WORKDRIVE). */
    class TpService {
        var type: String? = null
    }
}
