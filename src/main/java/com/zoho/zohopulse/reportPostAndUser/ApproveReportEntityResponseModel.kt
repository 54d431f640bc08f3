package com.zoho.zohopulse.reportPostAndUser

/** The answer to approving a reported post. */
class ApproveReportEntityResponseModel : ReportEntityResponseModel()
