package com.zoho.zohopulse.downloadedFile

import java.io.File

/** A file found in the app's download folder, with its readable size and path. */
class DownloadedFilesModel(
    var id: String?,
    var name: String?,
    var size: String?,
    var path: String?,
    var file: File?
)
