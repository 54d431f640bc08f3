package com.zoho.zohopulse.audioRecord.models

/** A finished voice recording: whether to keep it (show the player) and the file it was saved to. */
class AudioRecordListenerModel(val showPlayer: Boolean, val filePath: String)
