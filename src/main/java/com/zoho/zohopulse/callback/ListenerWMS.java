package com.zoho.zohopulse.callback;

/**
 * Receives the events of the real-time messaging connection: the connection coming up, and each
 * message pushed to the signed-in user.
 */
public interface ListenerWMS {
    void onConnect();

    void onMessage(String message);
}
