// Stand-in part of the sign-in SDK's networking: receives the answer to an asynchronous post.
package com.zoho.accounts.externalframework.networking;

public interface SuccessListener {
    void onSuccess(IAMResponse response);
}
