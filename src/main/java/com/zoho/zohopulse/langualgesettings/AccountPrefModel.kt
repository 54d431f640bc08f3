package com.zoho.zohopulse.langualgesettings

/** The account preferences response: getAccountPreferences holds the result and the language. */
class AccountPrefModel {
    var getAccountPreferences: AccountPreferences? = null
}

class AccountPreferences {
    var result: String? = null
    var language: Language? = null
}
