// Stand-in for the messaging SDK's message side: deliver(userId, message) pushes a real-time
// message (a test plays the server), which reaches the user's registered message handler while
// that user is connected.
package com.zoho.messenger.api;

import com.zoho.wms.WmsMessageHandler;

import java.util.HashMap;
import java.util.Map;

public class ZohoMessenger {
    private static final Map<String, WmsMessageHandler> messageHandlers = new HashMap<>();

    public static synchronized void setMessageHandler(String userId, WmsMessageHandler handler) {
        messageHandlers.put(userId, handler);
    }

    /**
     * Returns whether the message reached a handler.
     */
    public static boolean deliver(String userId, String message) {
        WmsMessageHandler handler;
        synchronized (ZohoMessenger.class) {
            handler = messageHandlers.get(userId);
        }
        if (handler == null || !PEXLibrary.isConnected(userId)) {
            return false;
        }
        handler.onMessage(message);
        return true;
    }
}
