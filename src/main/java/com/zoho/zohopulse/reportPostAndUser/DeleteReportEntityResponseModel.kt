package com.zoho.zohopulse.reportPostAndUser

/** The answer to deleting a reported post. */
class DeleteReportEntityResponseModel : ReportEntityResponseModel()
