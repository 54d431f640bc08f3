// Stand-in for the messaging SDK's error for a connection that the server refuses.
package com.zoho.wms.common.pex;

public class PEXException extends Exception {
    public PEXException(String message) {
        super(message);
    }
}
