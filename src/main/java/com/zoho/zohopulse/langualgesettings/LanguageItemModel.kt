package com.zoho.zohopulse.langualgesettings

/** One language option: its key (the language code saved for the user), its name, and whether it is chosen. */
class LanguageItemModel {
    var key: String? = null
    var value: String? = null
    var isChecked: Boolean = false
}
