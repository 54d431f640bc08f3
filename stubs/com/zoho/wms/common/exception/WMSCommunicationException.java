// Stand-in for the messaging SDK's error for a connection that cannot be set up.
package com.zoho.wms.common.exception;

public class WMSCommunicationException extends Exception {
    public WMSCommunicationException(String message) {
        super(message);
    }
}
