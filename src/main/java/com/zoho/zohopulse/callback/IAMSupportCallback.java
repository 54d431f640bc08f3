/*
 * Token fetch progress: uploadFile reads the bundle's "authtoken", and checkScopeEnhancement may
 * complete with a null bundle.
 */
package com.zoho.zohopulse.callback;

import android.os.Bundle;

public interface IAMSupportCallback {
    void onTokenFetchInitiated();

    void onTokenFetchCompleted(Bundle bundle);

    void onTokenFetchFailed(Exception exception, String errorCode, String reason);
}
