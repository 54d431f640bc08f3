/*
 * An exception that holds a fixed type code and a localized generic error hint, read from the
 * application instance when it is constructed.
 */
package com.zoho.zohopulse.commonUtils

import com.toyota.mithra.R
import com.zoho.zohopulse.volley.AppController

class ConnectExceptionHandler : Exception() {
    private val type = 16
    private val messageHint: String = AppController.getInstance().getString(R.string.something_went_wrong)
}
