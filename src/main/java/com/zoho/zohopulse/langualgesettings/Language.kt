package com.zoho.zohopulse.langualgesettings

/** The user's language (languageId) and the options to choose from. */
class Language {
    var languageId: String? = null
    var options: ArrayList<LanguageItemModel> = ArrayList()
}
