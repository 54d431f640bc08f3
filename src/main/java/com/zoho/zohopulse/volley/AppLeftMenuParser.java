package com.zoho.zohopulse.volley;

/**
 * The answer of the server's "appLeftMenu" call.
 */
public class AppLeftMenuParser {
    private AppLeftMenuModel appLeftMenu;

    public AppLeftMenuModel getAppLeftMenu() {
        return appLeftMenu;
    }
}
