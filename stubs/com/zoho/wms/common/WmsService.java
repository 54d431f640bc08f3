// Stand-in for the messaging SDK's list of services a connection is made for.
package com.zoho.wms.common;

public enum WmsService {
    INTRANET
}
