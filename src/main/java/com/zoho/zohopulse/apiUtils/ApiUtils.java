package com.zoho.zohopulse.apiUtils;

import com.zoho.zohopulse.commonUtils.constants.ApiConstants;

public class ApiUtils {

    public static String getUserAgent() {
        return ApiConstants.USER_AGENT_LOG_VALUE;
    }
}
