// Stand-in for the messaging SDK's connection: connect accepts only a live token that the sign-in
// stand-in issued to the connecting user, marks that user connected and tells the user's
// connection handler.
package com.zoho.messenger.api;

import com.zoho.accounts.externalframework.IssuedTokens;
import com.zoho.messenger.api.config.WmsConfig;
import com.zoho.wms.WmsConnectionHandler;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.credentials.OauthToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class PEXLibrary {
    private static final Map<String, WmsConnectionHandler> connectionHandlers = new HashMap<>();
    private static final Set<String> connectedUsers = new HashSet<>();

    public static synchronized void setConnectionHandler(String userId, WmsConnectionHandler handler) {
        connectionHandlers.put(userId, handler);
    }

    public static void connect(String userId, String instanceId, OauthToken token, WmsService service, WmsConfig config, Hashtable headers) throws PEXException, WMSCommunicationException {
        WmsConnectionHandler handler;
        synchronized (PEXLibrary.class) {
            handler = connectionHandlers.get(userId);
            if (handler == null) {
                throw new WMSCommunicationException("No connection handler for user " + userId);
            }
            if (!userId.equals(IssuedTokens.userOf(token.currentToken()))) {
                throw new PEXException("Invalid OAuth token for user " + userId);
            }
            connectedUsers.add(userId);
        }
        handler.onConnect();
    }

    public static synchronized boolean isConnected(String userId) {
        return connectedUsers.contains(userId);
    }
}
