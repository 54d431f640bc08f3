package com.zoho.zohopulse.urlconfiguration;

/**
 * The app's URL settings shared by its screens.
 */
public class UrlConfig {
    private static final UrlConfig instance = new UrlConfig();
    private String redirectScheme;

    public static UrlConfig getInstance() {
        return instance;
    }

    /**
     * The scheme of the links that bring the user back into the app.
     */
    public void setRedirectScheme(String redirectScheme) {
        this.redirectScheme = redirectScheme;
    }
}
