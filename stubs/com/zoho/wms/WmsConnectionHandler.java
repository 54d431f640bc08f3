// Stand-in for the messaging SDK's connection handler: tells the app's listener when the
// connection of the user it is registered for is up.
package com.zoho.wms;

import com.zoho.zohopulse.callback.ListenerWMS;

public class WmsConnectionHandler {
    private final ListenerWMS listener;

    public WmsConnectionHandler(ListenerWMS listener) {
        this.listener = listener;
    }

    public void onConnect() {
        listener.onConnect();
    }
}
