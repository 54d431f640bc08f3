// Stand-in for the sign-in SDK's error and status codes (only those that the stand-in hands out).
package com.zoho.accounts.externalframework;

public enum ZohoErrorCodes {
    ok("OK"),
    user_cancelled("User cancelled the sign-in"),
    user_not_signed_in("No user is signed in"),
    scope_already_enhanced("The scopes are already granted");

    private final String description;

    ZohoErrorCodes(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
