package com.zoho.zohopulse.commonUtils

import android.content.Context

/**
 * Managed-device policies: an organisation restricts an action by setting its key to true in the
 * app's restrictions.
 */
class RestrictionsManager {
    object RestrictionsManagerUtils {
        fun isActionRestricted(context: Context, action: String): Boolean {
            val manager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as? android.content.RestrictionsManager
            return manager?.applicationRestrictions?.getBoolean(action, false) ?: false
        }
    }
}
