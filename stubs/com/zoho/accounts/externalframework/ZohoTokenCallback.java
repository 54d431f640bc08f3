// Stand-in for the sign-in SDK's token callback.
package com.zoho.accounts.externalframework;

public interface ZohoTokenCallback {
    void onTokenFetchInitiated();

    void onTokenFetchComplete(ZohoToken token);

    void onTokenFetchFailed(ZohoErrorCodes errorCode);
}
