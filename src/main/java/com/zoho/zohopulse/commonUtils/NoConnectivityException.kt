/*
 * An IOException whose message is the localized "network not available" string, looked up from the
 * application instance each time `message` is read.
 */
package com.zoho.zohopulse.commonUtils

import com.toyota.mithra.R
import com.zoho.zohopulse.volley.AppController

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = AppController.getInstance().getString(R.string.network_not_available)
}
