package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "getManualDashboard" call.
 */
public class ManualDashboardParser {
    private ManualDashboardModel getManualDashboard;

    public ManualDashboardModel getGetManualDashboard() {
        return getManualDashboard;
    }
}
