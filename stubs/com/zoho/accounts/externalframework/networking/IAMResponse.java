// Stand-in part of the sign-in SDK's networking: the status and body of an answer to a request
// that NetworkingUtil posts.
package com.zoho.accounts.externalframework.networking;

public class IAMResponse {
    public final int statusCode;
    public final String body;

    IAMResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
