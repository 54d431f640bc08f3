package com.zoho.zohopulse.main.model

/** A broadcast's recording; the broadcast screen hands the list on to its attachment row. */
class RecordingModel
