/*
 * Builds the user-agent label for logs once, as the app name resource followed by " Android".
 */
package com.zoho.zohopulse.commonUtils.constants;

import com.toyota.mithra.R;
import com.zoho.zohopulse.volley.AppController;

public interface ApiConstants {
    public static String USER_AGENT_LOG_VALUE = AppController.getInstance().getString(R.string.app_name) + " Android";
}
