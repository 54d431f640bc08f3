// Stand-in for the low-code apps SDK's settings: keeps the host app's token hook and the creator
// and accounts domains that the app sets.
package com.zoho.creator.framework.apiutil;

public class ZCAPIUtil {
    private static ZCOauthHelper oauthHelper;
    private static String defaultCreatorDomain;
    private static String defaultAccountsDomain;

    public static void setOAuthHelper(ZCOauthHelper helper) {
        oauthHelper = helper;
    }

    public static void setDefaultCreatorDomain(String domain) {
        defaultCreatorDomain = domain;
    }

    public static String getDefaultCreatorDomain() {
        return defaultCreatorDomain;
    }

    public static void setDefaultAccountsDomain(String domain) {
        defaultAccountsDomain = domain;
    }
}
