// Stand-in for the sign-in SDK's access token: the token string, the milliseconds it has left and
// its status.
package com.zoho.accounts.externalframework;

public class ZohoToken {
    private final String token;
    private final long expiresIn;
    private final ZohoErrorCodes status;

    ZohoToken(String token, long expiresIn, ZohoErrorCodes status) {
        this.token = token;
        this.expiresIn = expiresIn;
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public ZohoErrorCodes getStatus() {
        return status;
    }
}
