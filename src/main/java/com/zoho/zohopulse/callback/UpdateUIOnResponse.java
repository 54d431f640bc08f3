/*
 * Lets the screen react to a request's response text, split into success and failure.
 */
package com.zoho.zohopulse.callback;

public interface UpdateUIOnResponse {
    void updateUIOnSuccess(String response);

    void updateUIOnFailure(String response);
}
