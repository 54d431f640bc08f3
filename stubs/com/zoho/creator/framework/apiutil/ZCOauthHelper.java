// Stand-in for the low-code apps SDK's hook through which the SDK asks the host app for an OAuth
// access token.
package com.zoho.creator.framework.apiutil;

public interface ZCOauthHelper {
    String getAccessToken();
}
