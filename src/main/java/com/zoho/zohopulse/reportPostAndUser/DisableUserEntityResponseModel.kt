package com.zoho.zohopulse.reportPostAndUser

/** The answer to disabling a reported user. */
class DisableUserEntityResponseModel : ReportEntityResponseModel()
