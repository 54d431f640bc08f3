package com.zoho.zohopulse.main.model

/** A date and time as the server sends it; month is 1-based. */
class StartDateModel(
    var year: Int = 0,
    var month: Int = 0,
    var date: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0
)
