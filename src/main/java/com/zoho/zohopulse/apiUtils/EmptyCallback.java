package com.zoho.zohopulse.apiUtils;

/**
 * Told whether a load or request succeeded, with nothing handed on.
 */
public interface EmptyCallback {
    void onSuccess();

    void onError();
}
