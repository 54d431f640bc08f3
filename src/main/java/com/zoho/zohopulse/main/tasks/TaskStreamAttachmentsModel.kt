package com.zoho.zohopulse.main.tasks

import com.zoho.zohopulse.main.model.AttachmentsModel

/** A file attached to a task is a stream attachment. */
typealias TaskStreamAttachmentsModel = AttachmentsModel
