// Stand-in part of the sign-in SDK: the register of the access tokens that the sign-in stand-in
// (ZohoSDK) has issued. The REST server and messaging stand-ins accept exactly these tokens.
package com.zoho.accounts.externalframework;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class IssuedTokens {
    static final long LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> users = new HashMap<>();
    private static final Map<String, Long> expiries = new HashMap<>();

    private IssuedTokens() {
    }

    static synchronized String issue(String userId) {
        String token = String.format("%032x", new java.math.BigInteger(128, random));
        users.put(token, userId);
        expiries.put(token, System.currentTimeMillis() + LIFETIME_MILLIS);
        return token;
    }

    static synchronized long expiryOf(String token) {
        Long expiry = expiries.get(token);
        return expiry == null ? 0 : expiry;
    }

    static synchronized void revoke(String token) {
        users.remove(token);
        expiries.remove(token);
    }

    /**
     * The user the token was issued to, or null when it is unknown, revoked or expired.
     */
    public static synchronized String userOf(String token) {
        return expiryOf(token) > System.currentTimeMillis() ? users.get(token) : null;
    }
}
