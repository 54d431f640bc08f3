/*
 * A one-method interface whose implementer receives a locale code string.
 */
package com.zoho.zohopulse.langualgesettings

interface RecreateCallBack {
    fun onRecreateCalled(localeCode: String)
}
