/*
 * Outcome of sign-out; logoutTask clears stored data only on success.
 */
package com.zoho.zohopulse.callback;

public interface OnLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure();
}
