// Stand-in for the messaging SDK's message handler: hands each real-time message for the user it
// is registered for to the app's listener.
package com.zoho.wms;

import com.zoho.zohopulse.callback.ListenerWMS;

public class WmsMessageHandler {
    private final ListenerWMS listener;

    public WmsMessageHandler(ListenerWMS listener) {
        this.listener = listener;
    }

    public void onMessage(String message) {
        listener.onMessage(message);
    }
}
